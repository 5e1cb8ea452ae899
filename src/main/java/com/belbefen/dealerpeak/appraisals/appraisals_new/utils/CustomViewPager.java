/*
 * Puts every touch event through isSwipeAllowed before ViewPager handles it, both when the pager
 * intercepts touches from its children and when it handles its own. A false result means the pager
 * neither scrolls nor takes the gesture. The allowed direction is set with
 * setAllowedSwipeDirection and defaults to all.
 */
package com.belbefen.dealerpeak.appraisals.appraisals_new.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be limited to one direction or turned off.
 */
public class CustomViewPager extends ViewPager {

    public enum SwipeDirection {
        all, left, right, none
    }

    private float initialXValue;
    private SwipeDirection direction = SwipeDirection.all;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllowedSwipeDirection(SwipeDirection direction) {
        this.direction = direction;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isSwipeAllowed(event) && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isSwipeAllowed(event) && super.onInterceptTouchEvent(event);
    }

    private boolean isSwipeAllowed(MotionEvent event) {
        if (direction == SwipeDirection.all) return true;
        if (direction == SwipeDirection.none) return false;

        // The down position is recorded so each later move is measured from where the finger first
        // touched.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            initialXValue = event.getX();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Example: down at x=100 and a move to x=140 give diffX=40, which is blocked when
            // direction is right; a move to x=60 gives -40, blocked when direction is left.
            float diffX = event.getX() - initialXValue;
            // a move to the right shows the page on the left
            if (diffX > 0 && direction == SwipeDirection.right) return false;
            if (diffX < 0 && direction == SwipeDirection.left) return false;
        }
        // Up, cancel and other actions, and moves with diffX of zero or in the permitted sign,
        // reach ViewPager.
        return true;
    }
}
