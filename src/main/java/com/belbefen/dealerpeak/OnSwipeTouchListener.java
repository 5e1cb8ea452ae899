/*
 * Turns raw touch events into four directional swipe callbacks by feeding them through a
 * GestureDetector whose listener classifies each fling. The callbacks are empty hooks meant to be
 * overridden, and each receives the view passed to the constructor rather than the view that was
 * touched.
 */
package com.belbefen.dealerpeak;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnSwipeTouchListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;
    private final View view;

    public OnSwipeTouchListener(final Context ctx, final View view) {
        gestureDetector = new GestureDetector(ctx, new GestureListener());
        this.view = view;
    }

    public boolean onTouch(final View v, final MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

	    private static final int SWIPE_DISTANCE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        @Override
        public boolean onDown(final MotionEvent e) {
            // Claiming the down event makes onTouch return true, so the view keeps delivering the
            // rest of the gesture and a fling can be reported.
            return true;
        }

        @Override
        public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
            boolean result = false;
            try {
                final float diffY = e2.getY() - e1.getY();
                final float diffX = e2.getX() - e1.getX();
                // The larger displacement picks the axis, with ties going vertical; that axis then
                // needs more than 100 pixels of travel and more than 100 pixels per second. For
                // example diffX -150, diffY 40 and velocityX -800 report a left swipe.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {
                        if (diffX > 0) {
                            OnSwipeTouchListener.this.onSwipeRight(view);
                        } else {
                            OnSwipeTouchListener.this.onSwipeLeft(view);
                        }
                        result = true;
                    }
                } else if (Math.abs(diffY) > 100 && Math.abs(velocityY) > 100) {
                    if (diffY > 0) {
                        OnSwipeTouchListener.this.onSwipeBottom(view);
                    } else {
                        OnSwipeTouchListener.this.onSwipeTop(view);
                    }
                    result = true;
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    public void onSwipeRight(final View view) {
    }

    public void onSwipeLeft(final View view) {
    }

    public void onSwipeTop(final View view) {
    }

    public void onSwipeBottom(final View view) {
    }

}
