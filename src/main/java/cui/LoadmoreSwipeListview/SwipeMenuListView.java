/*
 * Adds left-swipe menus to the rows of a load-more list. setAdapter wraps the caller's adapter in
 * MenuAdapter, whose getView puts each row view inside a SwipeMenuLayout: the content plus a
 * horizontal strip of menu buttons laid out beyond the right edge, which swiping scrolls into
 * view. Touch handling keeps state across calls. startTouch, on ACTION_DOWN, records the start
 * point and the row under the finger and closes any other open row. decideDirection locks the
 * gesture to horizontal or vertical once it passes the touch slop. ACTION_UP or ACTION_CANCEL
 * snaps the row fully open or shut. mOpenView remembers the one row left open between gestures.
 */
package cui.LoadmoreSwipeListview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import cui.costum.android.widget.LoadMoreListView;

/**
 * A load-more list whose rows uncover a menu of buttons (built by the SwipeMenuCreator) when they
 * are swiped to the left. A tap on a button calls OnMenuItemClickListener with the row position,
 * the menu and the button index; when it returns false the row closes again. Only one row is open
 * at a time. An adapter extending BaseSwipListAdapter can turn swiping off per row.
 */
public class SwipeMenuListView extends LoadMoreListView {

    /**
     * Return true to keep the row open after the tap. Returning false, or having no listener at
     * all, slides the row shut.
     */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * These are the gesture lock states. A gesture stays TOUCH_NONE until the finger passes the
     * slop, then stays TOUCH_X (row swipe) or TOUCH_Y (list scroll) until the finger lifts.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_X = 1;
    private static final int TOUCH_Y = 2;

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    /**
     * The distance in pixels a finger must move before a gesture counts as a drag, scaled for the
     * screen by ViewConfiguration.
     */
    private final int mTouchSlop;

    private float mDownX;
    private float mDownY;
    private int mTouchState = TOUCH_NONE;
    /**
     * The scroll offset of mTouchView at ACTION_DOWN. A drag on a row that is already open
     * continues from its open position instead of jumping back to 0.
     */
    private int mStartScroll;
    /**
     * The row under the current gesture. It is null when the finger is not on a row that can
     * swipe, and startTouch resets it on every ACTION_DOWN.
     */
    private SwipeMenuLayout mTouchView;
    /**
     * The row left open after the last gesture, or null. startTouch closes it when a different row
     * is touched, so at most one row stays open.
     */
    private SwipeMenuLayout mOpenView;

    public SwipeMenuListView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The creator runs in each new SwipeMenuLayout's constructor. Rows built while it is null get
     * an empty menu, which measures to zero width and so can't swipe.
     */
    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every row goes through MenuAdapter so that it becomes a SwipeMenuLayout. A null adapter
        // stays null, so clearing the list still works.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down point is recorded here as well, because when a child consumes the touch,
        // onTouchEvent never sees the ACTION_DOWN. Returning true once the move is locked
        // horizontal takes the rest of the gesture away from the row's children.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && decideDirection(ev) == TOUCH_X) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (decideDirection(ev) == TOUCH_X) {
                    // Dragging left raises the scroll. Example: a row starts closed (mStartScroll
                    // 0) with the finger down at x=300; with the finger now at x=220 the scroll is
                    // 80, and swipeTo clamps it to 0..menu width.
                    int scroll = mStartScroll + (int) (mDownX - ev.getX());
                    // mTouchView is not null here, because decideDirection reaches TOUCH_X only
                    // when startTouch found a row that can swipe.
                    mTouchView.swipeTo(scroll);
                    // The event is consumed so the list neither scrolls nor starts a click while
                    // the row moves.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == TOUCH_X) {
                    // The row snaps to whichever end is nearer. With a 240 px menu, 130 px
                    // uncovered opens it fully, while 120 px is not over half and closes it.
                    if (mTouchView.getScrollX() > mTouchView.getMenuWidth() / 2) {
                        mTouchView.swipeTo(mTouchView.getMenuWidth());
                        mOpenView = mTouchView;
                    } else {
                        mTouchView.swipeTo(0);
                        if (mOpenView == mTouchView) {
                            mOpenView = null;
                        }
                    }
                    mTouchState = TOUCH_NONE;
                    // ListView receives a cancel copied from this event, so it drops the pressed
                    // state and the click it may have begun. The copy is recycled straight after.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                // A vertical or undecided lock is cleared so the next gesture starts fresh.
                mTouchState = TOUCH_NONE;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startTouch(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mTouchState = TOUCH_NONE;
        mTouchView = null;
        // pointToPosition gives -1 when the point is off every row. getChildAt then gets an
        // out-of-range index and returns null, which fails the instanceof check, as header and
        // footer children do too.
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child instanceof SwipeMenuLayout && ((SwipeMenuLayout) child).canSwipe()) {
            mTouchView = (SwipeMenuLayout) child;
        }
        // Touching anywhere except the open row closes it. Touching the open row itself keeps it
        // open, so it can be dragged shut.
        if (mOpenView != null && mOpenView != mTouchView) {
            mOpenView.swipeTo(0);
            mOpenView = null;
        }
        mStartScroll = mTouchView == null ? 0 : mTouchView.getScrollX();
    }

    private int decideDirection(MotionEvent ev) {
        // The direction is decided once per gesture. With no row that can swipe, the state stays
        // TOUCH_NONE and the list handles the gesture as usual.
        if (mTouchState == TOUCH_NONE && mTouchView != null) {
            float dx = Math.abs(ev.getX() - mDownX);
            float dy = Math.abs(ev.getY() - mDownY);
            // Horizontal wins only when the move is past the slop and more sideways than vertical.
            // Example with slop 16: dx 20, dy 10 gives TOUCH_X, while dx 20, dy 25 gives TOUCH_Y.
            if (dx > mTouchSlop && dx > dy) {
                mTouchState = TOUCH_X;
                // This keeps parent views, such as a pager, from taking the rest of the horizontal
                // drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            } else if (dy > mTouchSlop) {
                mTouchState = TOUCH_Y;
            }
        }
        return mTouchState;
    }

    /** A row: the adapter's view, with the menu laid out just beyond its right edge. */
    class SwipeMenuLayout extends FrameLayout {

        private View mContentView;
        private final LinearLayout mMenuView;
        private final SwipeMenu mMenu;
        /**
         * The adapter position of the last bind, passed to the click listener. It changes each
         * time the list recycles this view for another row.
         */
        private int mPosition;
        private boolean mSwipeEnabled = true;

        SwipeMenuLayout(Context context) {
            super(context);
            mMenu = new SwipeMenu();
            // The menu is built once per row view. Recycled rows keep the buttons made here,
            // whichever position they are later bound to.
            if (mMenuCreator != null) {
                mMenuCreator.create(mMenu);
            }
            mMenuView = new LinearLayout(context);
            mMenuView.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < mMenu.getMenuItems().size(); i++) {
                SwipeMenuItem item = mMenu.getMenuItems().get(i);
                ImageView button = new ImageView(context);
                button.setScaleType(ImageView.ScaleType.CENTER);
                // When the background is null or the icon is 0, that setting is skipped and the
                // ImageView keeps its default.
                if (item.getBackground() != null) {
                    button.setBackground(item.getBackground());
                }
                if (item.getIcon() != 0) {
                    button.setImageResource(item.getIcon());
                }
                // The index is copied into a final local so each button's listener reports its own
                // position in the menu.
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is asked only when one is set. A false result, or no
                        // listener, closes the row and clears mOpenView if this row was the open
                        // one.
                        boolean keepOpen = mOnMenuItemClickListener != null
                                && mOnMenuItemClickListener.onMenuItemClick(mPosition, mMenu, index);
                        if (!keepOpen) {
                            swipeTo(0);
                            if (mOpenView == SwipeMenuLayout.this) {
                                mOpenView = null;
                            }
                        }
                    }
                });
                // Each button takes its item's width in pixels and the full height of the row.
                mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(),
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // onLayout ignores this gravity and places the menu itself beyond the right edge.
            addView(mMenuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.START));
        }

        void bind(View content, int position, boolean swipeEnabled) {
            // The content is swapped only when the adapter returned a different view, so a reused
            // content view stays attached. Index 0 puts it first in drawing order, below the menu.
            // It keeps its own height when it has layout params and wraps otherwise.
            if (content != mContentView) {
                if (mContentView != null) {
                    removeView(mContentView);
                }
                mContentView = content;
                ViewGroup.LayoutParams lp = content.getLayoutParams();
                int height = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height;
                addView(content, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            mPosition = position;
            mSwipeEnabled = swipeEnabled;
            // Every bind shows the row closed, because a recycled view may have been left scrolled
            // open.
            scrollTo(0, 0);
        }

        View getContentView() {
            return mContentView;
        }

        boolean canSwipe() {
            // A row whose menu has no buttons measures to zero width and can't be swiped, even
            // when swiping is enabled.
            return mSwipeEnabled && getMenuWidth() > 0;
        }

        int getMenuWidth() {
            // The value is valid only after a measure pass; before one it is 0, so canSwipe
            // returns false.
            return mMenuView.getMeasuredWidth();
        }

        void swipeTo(int scroll) {
            // The scroll is clamped to 0..menu width. With a 240 px menu, a request of 300 gives
            // 240 and a request of -20 gives 0.
            scrollTo(Math.max(0, Math.min(scroll, getMenuWidth())), 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The row takes the full offered width but only the content's height. The menu is
            // measured at its natural width with its height forced to match, so the buttons fill
            // the row vertically.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            if (mContentView != null) {
                measureChild(mContentView, widthMeasureSpec, heightMeasureSpec);
            }
            int height = mContentView == null ? 0 : mContentView.getMeasuredHeight();
            mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int width = right - left;
            if (mContentView != null) {
                mContentView.layout(0, 0, width, mContentView.getMeasuredHeight());
            }
            // The menu starts at x = width, off screen to the right. Scrolling the layout right by
            // up to the menu width brings it into view.
            mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), mMenuView.getMeasuredHeight());
        }
    }

    /** Wraps each row of the caller's adapter in a SwipeMenuLayout. */
    class MenuAdapter implements ListAdapter {

        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A SwipeMenuLayout handed back by the list is reused. Its old content view is passed
            // to the caller's adapter as that adapter's convertView.
            SwipeMenuLayout layout = convertView instanceof SwipeMenuLayout
                    ? (SwipeMenuLayout) convertView : new SwipeMenuLayout(getContext());
            View content = mAdapter.getView(position, layout.getContentView(), layout);
            // Swiping defaults to on. Only a BaseSwipListAdapter can turn it off, per position.
            boolean swipeEnabled = !(mAdapter instanceof BaseSwipListAdapter)
                    || ((BaseSwipListAdapter) mAdapter).getSwipEnableByPosition(position);
            layout.bind(content, position, swipeEnabled);
            // bind has just closed this row, so it no longer counts as the open one.
            if (mOpenView == layout) {
                mOpenView = null;
            }
            return layout;
        }

        @Override
        public int getCount() {
            // Apart from getView, every method forwards to the wrapped adapter, so counts, ids,
            // view types and enabled states match the caller's adapter.
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go to the wrapped adapter, so its notifyDataSetChanged reaches the list
            // directly.
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }
    }
}
