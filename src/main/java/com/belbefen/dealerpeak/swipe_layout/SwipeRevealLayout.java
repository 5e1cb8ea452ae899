/*
 * Lays out up to two children: the first is pinned to the right edge, and the second is full width
 * on top. The top child moves horizontally between 0 and minus the first child's width.
 * ViewDragHelper handles touch drags through DragCallback, which clamps that range and, on
 * release, settles open or closed, records the state in mIsOpen and tells the SwipeListener. open
 * and close set mIsOpen and move the view with or without animation; onLayout reads mIsOpen, so
 * the chosen state survives a relayout. Animated moves advance frame by frame in computeScroll.
 */
package com.belbefen.dealerpeak.swipe_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A list row that slides open to the left. It holds two children: the first is the secondary
 * view (the actions, kept at the right edge), the second the main view drawn on top of it. Dragging
 * the main view to the left uncovers the secondary view; on release it settles open or closed.
 */
public class SwipeRevealLayout extends ViewGroup {

    /** Told when a layout settles open or closed (used by ViewBinderHelper). */
    interface SwipeListener {
        void onOpened(SwipeRevealLayout view);

        void onClosed(SwipeRevealLayout view);
    }

    private View mMainView;
    private View mSecondaryView;
    private final ViewDragHelper mDragHelper;
    private boolean mLockDrag = false;
    /**
     * Read by onLayout to place the main view; set by open, close and each drag release.
     */
    private boolean mIsOpen = false;
    private SwipeListener mSwipeListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A sensitivity of 1.0 keeps the helper's default touch slop.
        mDragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    void setSwipeListener(SwipeListener listener) {
        mSwipeListener = listener;
    }

    /** true: the row cannot be dragged (it stays as it is). */
    public void setLockDrag(boolean lock) {
        mLockDrag = lock;
    }

    void open(boolean animation) {
        mIsOpen = true;
        // Before the first measure, secondaryWidth() is 0 and the view does not move; mIsOpen is
        // already true, so the next onLayout places it open.
        moveMainTo(-secondaryWidth(), animation);
    }

    public void close(boolean animation) {
        mIsOpen = false;
        moveMainTo(0, animation);
    }

    private void moveMainTo(int left, boolean animation) {
        if (mMainView == null) {
            return;
        }
        // Ends any drag or settle still running so the new target replaces it.
        mDragHelper.abort();
        if (animation) {
            mDragHelper.smoothSlideViewTo(mMainView, left, mMainView.getTop());
            // Starts the frame loop that computeScroll continues.
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            // Offsets by the difference from the current left: moving from 0 to -200 offsets by
            // -200.
            mMainView.offsetLeftAndRight(left - mMainView.getLeft());
        }
    }

    private int secondaryWidth() {
        return mSecondaryView == null ? 0 : mSecondaryView.getMeasuredWidth();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With one child there is no secondary view, so tryCaptureView refuses every drag.
        if (getChildCount() >= 2) {
            mSecondaryView = getChildAt(0);
            mMainView = getChildAt(1);
        } else if (getChildCount() == 1) {
            mMainView = getChildAt(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        // the secondary view takes the main view's height
        if (mSecondaryView != null && mMainView != null
                && mSecondaryView.getMeasuredHeight() != mMainView.getMeasuredHeight()) {
            // With a main view 72 tall and a secondary 60 tall, the secondary is re-measured to 72
            // at its own width, and the layout reports 72.
            mSecondaryView.measure(MeasureSpec.makeMeasureSpec(mSecondaryView.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mMainView.getMeasuredHeight(), MeasureSpec.EXACTLY));
            height = mMainView.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        if (mSecondaryView != null) {
            mSecondaryView.layout(width - mSecondaryView.getMeasuredWidth(), 0, width,
                    mSecondaryView.getMeasuredHeight());
        }
        if (mMainView != null) {
            // A closed row sits at 0 and an open one at minus the secondary width, such as -200
            // for a 200-wide secondary.
            int left = mIsOpen ? -secondaryWidth() : 0;
            mMainView.layout(left, 0, left + width, mMainView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mLockDrag || mMainView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLockDrag || mMainView == null) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void computeScroll() {
        // Moves the settling view one step; while this returns true, another frame is requested.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return !mLockDrag && child == mMainView && mSecondaryView != null;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the main view between fully open and closed: with a 200-wide secondary, a left
            // of 30 becomes 0 and -350 becomes -200.
            return Math.max(-secondaryWidth(), Math.min(0, left));
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper treat horizontal movement as a drag of this view.
            return secondaryWidth();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_DRAGGING && getParent() != null) {
                // Stops an enclosing list from taking over the gesture once the drag has started.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean open;
            // A leftward fling opens and a rightward one closes, wherever the view is. With no
            // velocity, the halfway mark decides: for a 200-wide secondary, -120 opens (120 > 100)
            // and -100 closes.
            if (xvel < 0) {
                open = true;
            } else if (xvel > 0) {
                open = false;
            } else {
                open = -releasedChild.getLeft() > secondaryWidth() / 2;
            }
            mIsOpen = open;
            mDragHelper.settleCapturedViewAt(open ? -secondaryWidth() : 0, releasedChild.getTop());
            ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
            // The listener hears the outcome at release, before the settle animation ends, and
            // also when the state did not change.
            if (mSwipeListener != null) {
                if (open) {
                    mSwipeListener.onOpened(SwipeRevealLayout.this);
                } else {
                    mSwipeListener.onClosed(SwipeRevealLayout.this);
                }
            }
        }
    }
}
