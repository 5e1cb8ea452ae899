/*
 * Logs a verbose message when an animation starts and when it ends, does nothing on repeat, and
 * holds the Splash_added instance passed to its constructor.
 */
package com.belbefen.dealerpeak;

import android.util.Log;
import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
    final Splash_added splashAdded;

    SplashAnimationListener(final Splash_added splashAdded) {
        this.splashAdded=splashAdded;
    }

    public void onAnimationStart(Animation animation) {
        Log.v("TAG", "Animation started");
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        Log.v("TAG", "Animation End");
    }

}
