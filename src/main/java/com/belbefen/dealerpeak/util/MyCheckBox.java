/*
 * Draws a square check box whose look is built in code rather than taken from the CheckBox theme.
 * onMeasure stores a size, onLayout calls init, and init builds checked and unchecked
 * LayerDrawables of rectangles in the app's primary color and white, then wraps them in a
 * StateListDrawable that onDraw paints centred. The checked flag lives in mChecked instead of
 * CheckBox, and onCreateDrawableState reports it as state_checked so the StateListDrawable picks
 * the matching layers. setChecked notifies the stored listener directly, while setCheckedSlient
 * changes the state silently. A box built with enable false sets the dt_na resource as its button
 * drawable and builds no states.
 */
package com.belbefen.dealerpeak.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.belbefen.dealerpeak.R;

import globaldata.Global_Application;

public class MyCheckBox extends CheckBox {

    /**
     * Single-entry state array that onCreateDrawableState merges while mChecked is true, so
     * drawables keyed on state_checked match.
     */
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    /**
     * Measured size written by onMeasure and read by init and onDraw; both stay 0 until the first
     * measure pass.
     */
    int height, width;
    /**
     * Side of the drawn box in pixels, set in init: radioWidth is capped by height and radioHeight
     * by width, and onDraw uses them as the vertical and horizontal extents.
     */
    int radioHeight, radioWidth;
    ShapeDrawable mCheckedDrawable, mDrawable, mDrawable1, mCheckedDrawable1;
    /**
     * Built by init and painted by onDraw; null until init completes with mEnable true and both
     * layer drawables built.
     */
    StateListDrawable states;
    LayerDrawable checkedDrawable = null;
    LayerDrawable unCheckedDrawable = null;


    /**
     * Kept here because setChecked calls it directly instead of leaving it to CheckBox.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;

    /**
     * Checked flag used in place of CheckBox's own; isChecked, toggle and onCreateDrawableState
     * all read it.
     */
    private boolean mChecked = false;
    private boolean mEnable = true;

    public MyCheckBox(Context context) {
        super(context);
    }

    public MyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only way to start with mEnable false; nothing else in this class changes it.
     */
    public MyCheckBox(Context context, boolean _enable) {
        super(context);
        this.mEnable = _enable;
    }


    /**
     * Runs on every onLayout pass and rebuilds all drawables from the measured size, so it needs
     * onMeasure first; with width and height still 0 the box size becomes 0.
     */
    public void init() {

        if (!isInEditMode()) {

            // getDimension returns pixels, which are used as they are. For example, rb_size of
            // 24dp at density 2.0 gives 48.
            int maxradio = (int) (getResources().getDimension(R.dimen.rb_size));
            int maxradio1 = (int) (getResources().getDimension(R.dimen.rb_size));
            int mx = height;
            int my = width;

            // Example: a 100 by 100 view with rb_size resolving to 48 gives 48 for both; a view 30
            // pixels tall caps radioWidth at 30.
            radioWidth = Math.min(height, maxradio);
            radioHeight = Math.min(width, maxradio1);

            try {


                mCheckedDrawable = new ShapeDrawable(new RectShape());
                mCheckedDrawable.getPaint().setColor(getContext()
                        .getResources().getColor(android.R.color.white));
                mCheckedDrawable.getPaint().setStrokeWidth(3);
                mCheckedDrawable.getPaint().setStyle(Paint.Style.STROKE);
                mCheckedDrawable.getPaint().setAntiAlias(true);
                mCheckedDrawable.setBounds(((mx / 2) - (radioWidth / 2)),
                        ((my / 2) - (radioHeight / 2)), radioWidth, radioHeight);

                // No stroke style is set, so this rectangle is filled in the primary color and
                // forms the body of the checked box.
                mCheckedDrawable1 = new ShapeDrawable(new RectShape());
                // The primary color is read as a hex string and prefixed with '#'; an unparsable
                // value throws, the catch prints it, and checkedDrawable keeps its earlier value
                // (null on the first pass).
                mCheckedDrawable1.getPaint().setColor(Color.parseColor("#" + Global_Application.getPrimaryColor()));
                mCheckedDrawable1.getPaint().setStrokeWidth(3);
                mCheckedDrawable1.getPaint().setAntiAlias(true);
                mCheckedDrawable1.setBounds(((mx / 2) - (radioWidth / 2)) + 5,
                        ((my / 2) - (radioHeight / 2)) + 5, radioWidth - 5, radioHeight - 5);

                Drawable checkedArray[] = {mCheckedDrawable1, mCheckedDrawable};
                checkedDrawable = new LayerDrawable(checkedArray);
                // Layer 0 (fill) sits 2 pixels and layer 1 (white outline) 5 pixels inside the
                // bounds the LayerDrawable gets, so a white frame shows inside the colored square.
                checkedDrawable.setLayerInset(0, 2, 2, 2, 2);
                checkedDrawable.setLayerInset(1, 5, 5, 5, 5);


            } catch (Exception e) {
                e.printStackTrace();
            }


            try {


                // Unchecked look: a white outline inset 2 under a primary-color outline inset 5,
                // both unfilled.
                mDrawable = new ShapeDrawable(new RectShape());
                mDrawable.getPaint().setColor(Color.parseColor("#" + Global_Application.getPrimaryColor()));
                mDrawable.getPaint().setStrokeWidth(3);
                mDrawable.getPaint().setStyle(Paint.Style.STROKE);
                mDrawable.getPaint().setAntiAlias(true);
                mDrawable.setBounds(((mx / 2) - (radioWidth / 2)),
                        ((my / 2) - (radioHeight / 2)), radioWidth, radioHeight);


                mDrawable1 = new ShapeDrawable(new RectShape());
                mDrawable1.getPaint().setColor(getContext().getResources().getColor(android.R.color.white));
                mDrawable1.setBounds((((mx / 2) - (radioWidth / 2)) + 5),
                        ((my / 2) - (radioHeight / 2)) + 5, radioWidth - 5, radioHeight - 5);
                mDrawable1.getPaint().setStrokeWidth(3);
                mDrawable1.getPaint().setStyle(Paint.Style.STROKE);
                mDrawable1.getPaint().setAntiAlias(true);
                mDrawable1.setBounds((((mx / 2) - (radioWidth / 2)) + 5),
                        ((my / 2) - (radioHeight / 2)) + 5, radioWidth - 5, radioHeight - 5);

                Drawable notCheckedArray[] = {mDrawable1, mDrawable};
                unCheckedDrawable = new LayerDrawable(notCheckedArray);
                unCheckedDrawable.setLayerInset(0, 2, 2, 2, 2);
                unCheckedDrawable.setLayerInset(1, 5, 5, 5, 5);


            } catch (Exception e) {
                e.printStackTrace();
            }

            // With mEnable false no StateListDrawable is built, so states stays null and onDraw
            // paints nothing.
            if (mEnable) {
                if (checkedDrawable != null && unCheckedDrawable != null) {
                    // StateListDrawable uses the first entry that matches: checked, then not
                    // checked, then the empty set as a catch-all.
                    states = new StateListDrawable();
                    states.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
                    states.addState(new int[]{-(android.R.attr.state_checked)}, unCheckedDrawable);
                    states.addState(new int[]{}, unCheckedDrawable);
                    setButtonDrawable(states);
                }
            } else {
                setButtonDrawable(getResources().getDrawable(R.drawable.dt_na));
            }
        }
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // A null listener does not clear the stored one; whatever is stored is handed to super
        // again.
        if (null != listener)
            this.mOnCheckedChangeListener = listener;
        super.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Exact specs are used as given, AT_MOST is capped at 100 pixels and UNSPECIFIED gives
        // 100; for example AT_MOST 80 gives 80 and AT_MOST 300 gives 100.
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
        // Drawables are rebuilt after each layout from the size stored in onMeasure.
        init();

    }

    @Override
    public void setChecked(boolean checked) {
        // The drawable state is refreshed only on a real change, but the listener below runs on
        // every call, even when the value is unchanged.
        if (checked != mChecked) {
            mChecked = checked;
            refreshDrawableState();
        }
        if (mOnCheckedChangeListener != null)
            mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
    }

    /**
     * Same state change as setChecked, but no listener is called.
     */
    public void setCheckedSlient(boolean checked) {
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
        // One extra slot is reserved so there is room to merge state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    public void setDisabledDrawable(int resId){
        try {
            // A missing resource is caught and printed, and nothing changes.
            Drawable d = getResources().getDrawable(resId);
            setDisabledDrawable(d);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void setDisabledDrawable(Drawable drawable) {
        // disable the button by setting background and disabled image

        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(new ColorDrawable(Color.WHITE));
            } else {
                setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            }
            // After the white background is set, the button drawable is replaced and the view
            // disabled; the next onLayout runs init, which sets the button drawable to states or
            // dt_na again.
            setButtonDrawable(drawable);
            setEnabled(false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Only states is painted; super.onDraw is not called, so no other CheckBox drawing happens
        // here.
        if (states != null) {

            // Centres the box: a 100 by 100 view with a 48 pixel box gives dTop and dLeft of 26,
            // so the bounds run from 26,26 to 74,74.
            int dTop = (height - radioWidth) / 2;
            int dLeft = (width - radioHeight) / 2;

            states.setBounds(dLeft, dTop, radioHeight + dLeft, radioWidth
                    + dTop);
            states.draw(canvas);

        }
    }
}
