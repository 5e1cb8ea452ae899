/*
 * A Button whose background, font and optional left icon are set in code. The two-argument
 * constructor reads a button type before init runs. init builds a pressed/disabled state list from
 * the Global_Application colors, then loads a Roboto asset font. The left icon is captured by
 * setCompoundDrawablesWithIntrinsicBounds, painted by hand in onDraw, and onMeasure makes the
 * button tall enough to fit it.
 */
package com.belbefen.dealerpeak.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;

import com.belbefen.dealerpeak.R;

import globaldata.Global_Application;

public class CustomButton extends Button {

    private static final int LEFT = 0;
    private static final int TOP = 1;
    private static final int RIGHT = 2;
    private static final int BOTTOM = 3;

    /**
     * Icon kept here instead of being handed to TextView; while it is null, onDraw and onMeasure
     * act like a plain button.
     */
    private Drawable mLeftDrawable;
    /**
     * 0 picks the primary color and any other value the secondary. It stays 1 under the
     * three-argument constructor, which never reads the attribute.
     */
    int mButtonType = 1;
    private Rect textBounds = new Rect();
    private Rect drawableBounds = new Rect();

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.CustomButton,
                0, 0);

        try {
            mButtonType = a.getInt(0, 1);

        } catch (Exception e){
            e.printStackTrace();
        } finally {
            a.recycle();
        }
        // init must run after mButtonType is read, because the color choice depends on it.
        init(attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public void init(AttributeSet attrs) {

        if(!isInEditMode()){

            String primaryColor = Global_Application.getSecondaryColor();
            String color = primaryColor ;

            if(mButtonType == 0){
                color = Global_Application.getPrimaryColor();
            }
            try{

                // A null or malformed stored color throws here, so no state list is built.
                int colorInt = Color.parseColor("#" + color);

                ColorDrawable normalDrawable = new ColorDrawable(colorInt);

                float[] hsv = new float[3];
                Color.colorToHSV(colorInt, hsv);
                Log.d("TAG","Hsv is :"+hsv[0]+"::"+hsv[1]+"::"+hsv[2]);


                // Darken the value by 5% for the pressed state
                float i = (float) 5.0;

                float temp=0;
                // V is lowered by 5% of itself: V = 0.80 gives temp 4.0 and hsvtemp 0.04, so the
                // pressed V is 0.76.
                temp = i * hsv[2];
                float hsvtemp=temp/100;
                hsv[2]=hsv[2]- hsvtemp;

                int xColor = Color.HSVToColor(hsv);
                Log.d("TAG","Hsv now is :"+hsv[0]+"::"+hsv[1]+"::"+hsv[2]);

                ColorDrawable pressedDrawable = new ColorDrawable(xColor);

                // The darkened color with alpha 80 of 255 gives the disabled button a faded look.
                ColorDrawable disableDrawable = new ColorDrawable(Color.HSVToColor(80, hsv));



                // A StateListDrawable uses the first entry whose states all match. Pressed and
                // focused must therefore precede enabled, and the empty set goes last as the
                // catch-all.
                StateListDrawable colorList = new StateListDrawable();

                colorList.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
                colorList.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
                colorList.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
                colorList.addState(new int[]{-android.R.attr.state_enabled}, disableDrawable);
                colorList.addState(new int[]{}, normalDrawable);


                setBackground(colorList);
            }
            catch (Exception e){
                Log.d("TAG", "We are unable to parse color so setting default Color");
                e.printStackTrace();
                setBackgroundColor(Color.parseColor(Global_Application.getSecondaryColor()));
            }
        }

        // The font name is index 1 of the TextViewSfPro styleable; an absent or unknown name falls
        // through to Roboto-Regular.
        TypedArray customFont = getContext().obtainStyledAttributes(attrs, R.styleable.TextViewSfPro);
        String font = customFont.getString(1);
        customFont.recycle();
        Typeface tf;

        if (font != null && font.equalsIgnoreCase("Bold")) {
            tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Bold.ttf");
        } else if (font != null && font.equalsIgnoreCase("SemiBold")) {
            tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Medium.ttf");
        } else if (font != null && font.equalsIgnoreCase("Italic")) {
            tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Italic.ttf");
        } else if (font != null && font.equalsIgnoreCase("Thin")) {
            tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Thin.ttf");
        } else if (font != null && font.equalsIgnoreCase("Light")) {
            tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Light.ttf");
        } else if (font != null && font.equalsIgnoreCase("ThinItalic")) {
            tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-ThinItalic.ttf");
        } else {
            tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf");
        }
        // The two-argument setTypeface is a no-op, so this one-argument super call is what
        // actually applies the font.
        super.setTypeface(tf);
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        // Ignored so the custom font set in init() is kept
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Only the left drawable is stored, and nothing reaches super, so top, right and bottom
        // are dropped. A null left leaves any earlier icon in place.
        if (left == null) {
            return;
        }

        left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
        mLeftDrawable = left;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (mLeftDrawable != null) {
            canvas.save();
            // Text is shifted right by half the icon width plus 2 px.
            canvas.translate((mLeftDrawable.getIntrinsicWidth() / 2) + 2, 0);
            super.onDraw(canvas);
            canvas.restore();
            canvas.save();
            int textWidth = (int) getPaint().measureText(getText().toString());
            // The icon is centred vertically. For a 200 px wide button with 80 px of text and a 24
            // px icon, its left edge lands at (200 + 80) / 2 - 24 - 2 = 114.
            canvas.translate(((getWidth() + textWidth)/ 2) - mLeftDrawable.getIntrinsicWidth()- 2,
                    ( getHeight() - mLeftDrawable.getIntrinsicHeight()) / 2);
            mLeftDrawable.draw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = getMeasuredHeight();
        // Height is at least the padding plus the icon height, for example 8 + 8 + 24 = 40 px.
        height = Math.max(height , getPaddingTop()
                + getPaddingBottom()
                + (mLeftDrawable != null ? mLeftDrawable.getIntrinsicHeight() : 0));

        setMeasuredDimension(getMeasuredWidth(), height);
    }

}
