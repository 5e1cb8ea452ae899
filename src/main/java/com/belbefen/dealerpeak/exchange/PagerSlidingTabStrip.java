/*
 * Draws a scrollable tab row bound to a ViewPager and keeps it in step with the pager in both
 * directions. setViewPager registers a page listener and builds the tabs. After that, the listener
 * updates currentPosition and currentPositionOffset as pages move, and onDraw slides the underline
 * between tabs from those two fields. Each tab's click listener calls back into the pager, using
 * disableTab at click time to decide whether the change is animated. apprisalTab is read only
 * while the tabs are built, so changing it rebuilds them.
 */
package com.belbefen.dealerpeak.exchange;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs over a ViewPager: one tab per page, titled by the adapter's getPageTitle, with a
 * line under the selected tab. Tapping a tab shows its page; with the tabs disabled it shows it
 * without the sliding animation.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The strip's single child, which holds one TextView per page. HorizontalScrollView allows
     * only one direct child, so the tabs live inside this container.
     */
    private LinearLayout tabsContainer;
    private ViewPager pager;
    private int currentPosition = 0;
    /**
     * How far the pager has moved from currentPosition toward the next page, from 0 to 1. onDraw
     * uses it to place the underline partway between two tabs.
     */
    private float currentPositionOffset = 0f;
    private boolean disableTab = false;
    private boolean apprisalTab = false;
    private Paint indicatorPaint;
    private int indicatorHeight;
    private int tabPadding;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the container stretch to the strip's width when the tabs are narrower. This is what
        // gives weighted tabs room to share.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default. Without this the underline would never be painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        // 3dp and 16dp converted to pixels for the current screen. For example, at a density of 2
        // they become 6 and 32 pixels.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called repeatedly during a swipe. Redrawing each time moves the underline with
                // the finger.
                currentPosition = position;
                currentPositionOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // The offset is reset so the underline rests fully under the selected tab. The
                // alpha is refreshed and the strip scrolls to show that tab.
                currentPositionOffset = 0f;
                updateTabStyles();
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    // Leaves one padding's width of room to the tab's left. Math.max keeps the
                    // scroll at 0 for the first tab, whose left minus padding would be negative.
                    smoothScrollTo(Math.max(0, tab.getLeft() - tabPadding), 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Tabs are built right away, so the pager should already have its adapter when it is
        // passed in.
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager adapter's titles. */
    public void notifyDataSetChanged() {
        // With no pager or no adapter there is nothing to show, and the existing tabs are left as
        // they are.
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        tabsContainer.removeAllViews();
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            // Each listener needs its own copy of the index. The loop variable changes on every
            // pass.
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = pager.getAdapter().getPageTitle(i);
            // A null page title gives an empty tab rather than failing.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextColor(Color.WHITE);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // disableTab is read when the tab is tapped, not when it is built, so
                    // setDisableTab takes effect without a rebuild. setCurrentItem's second
                    // argument turns the slide animation on or off.
                    pager.setCurrentItem(position, !disableTab);
                }
            });
            LinearLayout.LayoutParams params;
            if (apprisalTab) {
                // Zero width with weight 1 makes every tab the same share. For example, 3 tabs on
                // a 900px strip are 300px each. Otherwise each tab is as wide as its text and
                // padding.
                params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
            } else {
                params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            tabsContainer.addView(tab, position, params);
        }
        // Taken from the pager so the highlight and underline match the page showing after a
        // rebuild.
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
        invalidate();
    }

    /** With true, a tapped tab's page is shown at once rather than slid in. */
    public void setDisableTab(boolean disableTab) {
        this.disableTab = disableTab;
    }

    /** With true, the tabs share the strip's width equally. */
    public void setApprisalTab(boolean apprisalTab) {
        this.apprisalTab = apprisalTab;
        // Layout params are fixed when tabs are created, so the tabs are rebuilt to apply the new
        // sizing.
        notifyDataSetChanged();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View v = tabsContainer.getChildAt(i);
            // The selected tab is fully opaque and the others are dimmed to 70%.
            v.setAlpha(i == currentPosition ? 1.0f : 0.7f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        // getChildAt returns null for an out-of-range position, for example when a rebuild left
        // fewer tabs, so nothing is drawn then.
        View currentTab = tabsContainer.getChildAt(currentPosition);
        if (currentTab == null) {
            return;
        }
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        // Interpolates only when there is a next tab. Example: offset 0.25, current tab spanning 0
        // to 100 and next spanning 100 to 300, gives an underline from 25 to 150.
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
        }
        int height = getHeight();
        // The underline sits along the bottom edge of the strip, indicatorHeight pixels tall.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }
}
