/*
 * Draws one clickable oval view for each adapter page of an attached ViewPager and recolours the
 * ovals as pages change. setViewPager adds a page-change listener that calls refreshDots and, when
 * the pager already has an adapter, a data-set observer that calls buildDots. buildDots always
 * ends with refreshDots, so a rebuild keeps the colours matched to the current item. The colour
 * setters recolour existing dots at once.
 */
package com.belbefen.dealerpeak.appraisals.appraisals_new.viewpagerdotsindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one per page of the attached ViewPager; the current page's dot is drawn in the
 * selected colour.
 */
public class DotsIndicator extends LinearLayout {

    private ViewPager viewPager;
    private int selectedPointColor = Color.DKGRAY;
    private int pointsColor = Color.LTGRAY;

    public DotsIndicator(Context context) {
        super(context);
        init();
    }

    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setSelectedPointColor(int color) {
        selectedPointColor = color;
        refreshDots();
    }

    public void setPointsColor(int color) {
        pointsColor = color;
        refreshDots();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Each call adds another listener to the pager; none is removed here.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshDots();
            }
        });
        // Only an adapter already set at attach time is observed, and the observer is tied to that
        // adapter object.
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    buildDots();
                }
            });
        }
        buildDots();
    }

    private void buildDots() {
        // Old dots are cleared first so a rebuild after a data change never leaves extra ones;
        // with no pager or adapter the row stays empty.
        removeAllViews();
        if (viewPager == null || viewPager.getAdapter() == null) return;
        // 8 dp converted to pixels: at density 2.0 a dot is 16 px across, with 8 px margins on
        // each side, so each dot takes 32 px of width.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            dot.setLayoutParams(params);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            // A final copy of the loop index lets each click listener scroll smoothly to its own
            // page.
            final int page = i;
            dot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page, true);
                }
            });
            addView(dot);
        }
        refreshDots();
    }

    private void refreshDots() {
        // With no pager attached, index 0 counts as current.
        int current = viewPager == null ? 0 : viewPager.getCurrentItem();
        for (int i = 0; i < getChildCount(); i++) {
            // The cast holds because buildDots gives every child a GradientDrawable background.
            // Colour setters called before any dots exist loop over zero children.
            GradientDrawable shape = (GradientDrawable) getChildAt(i).getBackground();
            shape.setColor(i == current ? selectedPointColor : pointsColor);
        }
    }
}
