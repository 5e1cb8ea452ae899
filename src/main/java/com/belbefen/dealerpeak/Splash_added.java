/*
 * Plays an entrance animation on the image, then after 1500 ms on the activity's Handler runs
 * SplashAppraisalRunnable and finishes.
 */
package com.belbefen.dealerpeak;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import globaldata.Global_Application;

/**
 * Short "appraisal added" screen shown after a new appraisal is saved. After the animation it
 * opens the customer picker (SplashAppraisalRunnable) and closes.
 */
public class Splash_added extends Activity {

    /**
     * Static, and replaced on each onCreate by the application object.
     */
    static Global_Application global_app;

    /**
     * Handler() binds to the looper of the thread that creates the activity, which is the main
     * thread here.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_added);

        global_app = (Global_Application) getApplication();

        ImageView ivAdded = (ImageView) findViewById(R.id.ivAdded_splash);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
        animation.setAnimationListener(new SplashAnimationListener(this));
        ivAdded.startAnimation(animation);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new SplashAppraisalRunnable(Splash_added.this).run();
                finish();
            }
        }, 1500);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending 1500 ms task, so a screen closed early does not open the customer
        // picker afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
