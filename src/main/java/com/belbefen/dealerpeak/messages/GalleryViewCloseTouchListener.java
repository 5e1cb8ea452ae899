/*
 * Closes the gallery as soon as the close control is pressed down, without waiting for the finger
 * to lift.
 */
package com.belbefen.dealerpeak.messages;

import android.view.MotionEvent;
import android.view.View;

class GalleryViewCloseTouchListener implements View.OnTouchListener {
    final GalleryViewActvity activity;

    GalleryViewCloseTouchListener(final GalleryViewActvity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent me) {
        if (me.getAction() == MotionEvent.ACTION_DOWN) {
            activity.supportFinishAfterTransition();
            // Consuming ACTION_DOWN ends the gesture here; every other action returns false and is
            // left to the view.
            return true;
        }

        return false;
    }
}
