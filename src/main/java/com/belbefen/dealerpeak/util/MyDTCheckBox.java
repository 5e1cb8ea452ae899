/*
 * Turns a RelativeLayout into a square check mark drawn entirely through its background. onMeasure
 * records the size, and onLayout calls init. init builds checked, unchecked and grey layer
 * drawables, then installs a StateListDrawable over the first two as the background, which the
 * view sizes to its bounds. The checked and enabled flags are kept in fields and reported through
 * onCreateDrawableState as state_checked and the custom dtenable state, so setChecked and
 * setMyEnabled refresh which entry is shown. No listener is notified when the state changes.
 */
package com.belbefen.dealerpeak.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import com.belbefen.dealerpeak.R;

import globaldata.Global_Application;

public class MyDTCheckBox extends RelativeLayout implements Checkable {

    /**
     * Merged in onCreateDrawableState while mChecked is true.
     */
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    /**
     * Custom state merged while mIsEnable is true, next to the checked state.
     */
    private static final int[] ENABLED_STATE_SET = {
            R.attr.dtenable
    };

    /**
     * Measured size from onMeasure, read by init, which uses height for the horizontal offset and
     * width for the vertical offset of the shape bounds.
     */
    int height, width;
    ShapeDrawable mCheckedDrawable, mDrawable, mDrawable1, mCheckedDrawable1, mDisDrawable, mDisDrawable1;
    /**
     * Installed as the background by init; null until both main layer drawables are built.
     */
    StateListDrawable states;
    LayerDrawable checkedDrawable = null;
    LayerDrawable unCheckedDrawable = null;
    LayerDrawable disableUnCheckedDrawable = null;


    private boolean mChecked = false;
    /**
     * Starts false; only setMyEnabled changes it, and while it is true the dtenable state is
     * reported.
     */
    private boolean mIsEnable = false;

    public MyDTCheckBox(Context context) {
        super(context);
    }

    public MyDTCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyDTCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs on every onLayout pass and installs a fresh StateListDrawable as the background, so a
     * drawable set through setDisabledDrawable stays only until the next layout when the build
     * succeeds.
     */
    public void init() {

        if (!isInEditMode()) {

            int mx = height;
            int my = width;

            try {
                mCheckedDrawable = new ShapeDrawable(new RectShape());
                mCheckedDrawable.getPaint().setColor(getContext()
                        .getResources().getColor(android.R.color.white));
                mCheckedDrawable.getPaint().setStrokeWidth(3);
                mCheckedDrawable.getPaint().setStyle(Paint.Style.STROKE);
                mCheckedDrawable.getPaint().setAntiAlias(true);
                // setBounds takes left, top, right and bottom, so a 100 by 100 view gives
                // 25,25,50,50; the LayerDrawable resets each layer's bounds from its own bounds
                // and insets once the view sizes the background.
                mCheckedDrawable.setBounds((mx / 2) - 25, (my / 2) - 25, 50, 50);

                mCheckedDrawable1 = new ShapeDrawable(new RectShape());
                // No stroke style, so this fills with the primary color parsed from a hex string;
                // a parse failure is caught below and leaves checkedDrawable as it was.
                mCheckedDrawable1.getPaint().setColor(Color.parseColor("#" + Global_Application.getPrimaryColor()));
                mCheckedDrawable1.getPaint().setStrokeWidth(3);
                mCheckedDrawable1.getPaint().setAntiAlias(true);
                mCheckedDrawable1.setBounds((mx / 2) - 25 + 5, (my / 2) - 25 + 5, 45, 45);

                Drawable checkedArray[] = {mCheckedDrawable1, mCheckedDrawable};
                checkedDrawable = new LayerDrawable(checkedArray);
                // The fill sits 2 pixels and the white outline 5 pixels inside the background's
                // edge.
                checkedDrawable.setLayerInset(0, 2, 2, 2, 2);
                checkedDrawable.setLayerInset(1, 5, 5, 5, 5);


            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                mDrawable = new ShapeDrawable(new RectShape());
                // Unchecked look: a dark red outline inset 5 drawn over a white outline inset 2,
                // both unfilled.
                mDrawable.getPaint().setColor(getContext()
                        .getResources().getColor(android.R.color.holo_red_dark));
                mDrawable.getPaint().setStrokeWidth(3);
                mDrawable.getPaint().setStyle(Paint.Style.STROKE);
                mDrawable.getPaint().setAntiAlias(true);
                mDrawable.setBounds((mx / 2) - 25, (my / 2) - 25, 50, 50);

                mDrawable1 = new ShapeDrawable(new RectShape());
                mDrawable1.getPaint().setColor(getContext()
                        .getResources().getColor(android.R.color.white));
                mDrawable1.setBounds((mx / 2) - 25 + 5, (my / 2) - 25 + 5, 45, 45);
                mDrawable1.getPaint().setStrokeWidth(3);
                mDrawable1.getPaint().setStyle(Paint.Style.STROKE);
                mDrawable1.getPaint().setAntiAlias(true);
                mDrawable1.setBounds((mx / 2) - 25 + 5, (my / 2) - 25 + 5, 45, 45);

                Drawable notCheckedArray[] = {mDrawable1, mDrawable};
                unCheckedDrawable = new LayerDrawable(notCheckedArray);
                unCheckedDrawable.setLayerInset(0, 2, 2, 2, 2);
                unCheckedDrawable.setLayerInset(1, 5, 5, 5, 5);


            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // Grey pair with the same geometry and insets as the unchecked pair.
                mDisDrawable = new ShapeDrawable(new RectShape());
                mDisDrawable.getPaint().setColor(getContext()
                        .getResources().getColor(android.R.color.darker_gray));
                mDisDrawable.getPaint().setStrokeWidth(3);
                mDisDrawable.getPaint().setStyle(Paint.Style.STROKE);
                mDisDrawable.getPaint().setAntiAlias(true);
                mDisDrawable.setBounds((mx / 2) - 25, (my / 2) - 25, 50, 50);

                mDisDrawable1 = new ShapeDrawable(new RectShape());
                mDisDrawable1.getPaint().setColor(getContext().getResources().getColor(android.R.color.darker_gray));
                mDisDrawable1.setBounds((mx / 2) - 25 + 5, (my / 2) - 25 + 5, 45, 45);
                mDisDrawable1.getPaint().setStrokeWidth(3);
                mDisDrawable1.getPaint().setStyle(Paint.Style.STROKE);
                mDisDrawable1.getPaint().setAntiAlias(true);
                mDisDrawable1.setBounds((mx / 2) - 25 + 5, (my / 2) - 25 + 5, 45, 45);

                Drawable DisnotCheckedArray[] = {mDisDrawable1, mDisDrawable};
                disableUnCheckedDrawable = new LayerDrawable(DisnotCheckedArray);
                disableUnCheckedDrawable.setLayerInset(0, 2, 2, 2, 2);
                disableUnCheckedDrawable.setLayerInset(1, 5, 5, 5, 5);

            } catch (Exception e) {
                e.printStackTrace();
            }


            // Without both main drawables no StateListDrawable is installed, and the previous
            // background stays.
            if (checkedDrawable != null && unCheckedDrawable != null) {

                // The first matching entry wins, and entries are tried in the order added:
                // checked, not checked, dtenable, then the empty catch-all.
                states = new StateListDrawable();
                states.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
                states.addState(new int[]{-(android.R.attr.state_checked)}, unCheckedDrawable);
                states.addState(new int[]{R.attr.dtenable}, new ColorDrawable(Color.MAGENTA));
                states.addState(new int[]{}, unCheckedDrawable);

                // Both branches install states as the background, which the view stretches to its
                // full bounds.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    setBackground(states);
                } else {
                    setBackgroundDrawable(states);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Exact specs are used as given, AT_MOST is capped at 100 pixels and UNSPECIFIED gives
        // 100; super.onMeasure is not called, so only this view's own size is set here.
        if (widthMode == MeasureSpec.EXACTLY) {//Must be this size
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {//Can't be bigger than...
            width = Math.min(100, widthSize);
        } else {//Be whatever you want
            width = 100;
        }

        //Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {//Must be this size
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {//Can't be bigger than...
            height = Math.min(100, heightSize);
        } else {//Be whatever you want
            height = 100;
        }


        setMeasuredDimension(width, height);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rebuilds and reinstalls the background after every layout pass.
        init();

    }

    @Override
    public void setChecked(boolean checked) {
        // Only a real change refreshes the drawable state; no listener is called.
        if (checked != mChecked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // When mIsEnable is set, dtenable is merged, and state_checked too if the box is checked.
        if (mIsEnable) {
            // Two slots are reserved because up to two states, dtenable and state_checked, are
            // merged.
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 2);
            Log.d("TAG", "It is not enabled");
            mergeDrawableStates(drawableState, ENABLED_STATE_SET);
            if (isChecked()) {
                mergeDrawableStates(drawableState, CHECKED_STATE_SET);
            }
            return drawableState;
        } else if (isChecked()) {
            // One slot, for state_checked.
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
            return drawableState;
        } else {

            final int[] drawableState = super.onCreateDrawableState(extraSpace);
            return drawableState;
        }
    }

    public void setDisabledDrawable(int resId) {
        try {
            Drawable d = getResources().getDrawable(resId);
            // A missing resource is caught and printed, and the background stays unchanged.
            setDisabledDrawable(d);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void setDisabledDrawable(Drawable drawable) {
        // disable the view by setting the given drawable as background

        try {
            // Either branch makes the given drawable the background; the next init call installs
            // states over it again.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(drawable);
            } else {
                setBackgroundDrawable(drawable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMyEnabled(boolean enableFlag) {

        // Refreshes only on a change, so repeated calls with the same flag do nothing.
        if (this.mIsEnable != enableFlag) {
            Log.d("TAG", "Set My Enable change to :" + enableFlag);
            this.mIsEnable = enableFlag;
            refreshDrawableState();
        }

    }


}
