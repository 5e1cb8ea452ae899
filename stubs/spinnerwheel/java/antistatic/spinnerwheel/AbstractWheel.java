/*
 * Stand-in for the android-spinnerwheel library (antistatic.spinnerwheel), which no registry here
 * serves: a wheel picker, only the members this app calls.
 */
package antistatic.spinnerwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

/**
 * A vertical wheel of items with the current one in the middle row. Dragging or flinging turns
 * it item by item (each step is a change: OnWheelChangedListener), it settles on an item when
 * released (OnWheelScrollListener brackets the turn), and a tap on an item reports it
 * (OnWheelClickedListener). A cyclic wheel goes on from the last item to the first.
 */
public abstract class AbstractWheel extends View {

    private static final int VISIBLE_ITEMS = 5;

    private AbstractWheelTextAdapter viewAdapter;
    private int currentItem = 0;
    private boolean isCyclic = false;
    /** How far the wheel has turned past the current item, in pixels (positive: towards the next). */
    private float scrollOffset = 0;
    private boolean isScrolling = false;
    private boolean isFlinging = false;
    private int lastFlingY;

    private final int itemHeight;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final GestureDetector gestureDetector;
    private final OverScroller scroller;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(density);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (isFlinging) {
                    scroller.forceFinished(true);
                    isFlinging = false;
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                doScroll(distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                lastFlingY = 0;
                isFlinging = true;
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -itemHeight * 1000, itemHeight * 1000);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int rows = Math.round((e.getY() - getHeight() / 2f + scrollOffset) / itemHeight);
                int index = viewAdapter == null ? -1 : itemAt(rows);
                if (index >= 0) {
                    for (OnWheelClickedListener listener : new ArrayList<>(clickingListeners)) {
                        listener.onItemClicked(AbstractWheel.this, index);
                    }
                }
                return true;
            }
        });
    }

    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        currentItem = 0;
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    /** true: turning past the last item comes back to the first, and the other way round. */
    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    /** The item shown rows away from the current one, or -1 past the ends of a non-cyclic wheel. */
    private int itemAt(int rows) {
        int count = viewAdapter.getItemsCount();
        int index = currentItem + rows;
        if (isCyclic && count > 0) {
            return ((index % count) + count) % count;
        }
        return index >= 0 && index < count ? index : -1;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Makes the item current (clamped to the items there are) and tells the change listeners. */
    public void setCurrentItem(int index, boolean animated) {
        // This stub ignores the animated flag and always jumps straight to the item, whereas the
        // library scrolls to it with an animation when the flag is true.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        scrollOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChanged(old, index);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    private void notifyChanged(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private void startScrolling() {
        if (!isScrolling) {
            isScrolling = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        scrollOffset = 0;
        invalidate();
        if (isScrolling) {
            isScrolling = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }

    /** Turns the wheel by delta pixels, stepping the current item each half item passed. */
    private void doScroll(float delta) {
        if (viewAdapter == null) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        scrollOffset += delta;
        while (scrollOffset > itemHeight / 2f && (isCyclic || currentItem < count - 1)) {
            scrollOffset -= itemHeight;
            int old = currentItem;
            currentItem = itemAt(1);
            notifyChanged(old, currentItem);
        }
        while (scrollOffset < -itemHeight / 2f && (isCyclic || currentItem > 0)) {
            scrollOffset += itemHeight;
            int old = currentItem;
            currentItem = itemAt(-1);
            notifyChanged(old, currentItem);
        }
        // a non-cyclic wheel does not turn past its first or last item
        if (!isCyclic && ((currentItem == 0 && scrollOffset < 0) || (currentItem == count - 1 && scrollOffset > 0))) {
            scrollOffset = 0;
            if (isFlinging) {
                scroller.forceFinished(true);
            }
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (!isFlinging) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            doScroll(y - lastFlingY);
            lastFlingY = y;
            postInvalidateOnAnimation();
        } else {
            isFlinging = false;
            finishScrolling();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        if ((event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL) && !isFlinging) {
            finishScrolling();
        }
        return handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        if (viewAdapter != null) {
            for (int i = 0; i < viewAdapter.getItemsCount(); i++) {
                CharSequence text = viewAdapter.getItemText(i);
                if (text != null) {
                    width = Math.max(width, (int) textPaint.measureText(text.toString()));
                }
            }
        }
        width += getPaddingLeft() + getPaddingRight() + itemHeight / 2;
        int height = VISIBLE_ITEMS * itemHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (viewAdapter == null) {
            return;
        }
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int row = -half; row <= half; row++) {
            int index = itemAt(row);
            if (index < 0) {
                continue;
            }
            CharSequence text = viewAdapter.getItemText(index);
            if (text == null) {
                continue;
            }
            float y = centerY + row * itemHeight - scrollOffset;
            boolean current = row == 0;
            textPaint.setColor(current ? Color.BLACK : Color.GRAY);
            textPaint.setTypeface(current ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            canvas.drawText(text.toString(), centerX, y - textOffset, textPaint);
        }
    }
}
