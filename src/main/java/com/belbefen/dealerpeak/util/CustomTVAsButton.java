/*
 * A TextView made to look like a button, with a flat background color and an asset font. The
 * two-argument constructor reads the button type from the CustomButton styleable first. init then
 * uses the primary color for type 0 and the secondary otherwise, with a fixed fallback when
 * parsing fails. It also loads the Roboto file named at index 1 of the CustomTVAsButton styleable,
 * with Regular as the default.
 */
package com.belbefen.dealerpeak.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;

import globaldata.Global_Application;

/*
* For those cases where we need to put button functionality on TextView*/

public class CustomTVAsButton extends TextView {

    /**
     * Stays 1, the secondary color, under the three-argument constructor, which does not read the
     * attribute.
     */
    int mButtonType = 1;

    public CustomTVAsButton(Context context, AttributeSet attrs) {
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
        init(attrs);
    }

    public CustomTVAsButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public void init (AttributeSet attrs) {

        if(!isInEditMode()){
            String color;

            String secondaryColor = Global_Application.getSecondaryColor();
            color = secondaryColor;

            if(mButtonType == 0){
                color = Global_Application.getPrimaryColor();
            }

            try{
                // Stored colors lack the '#'; a null or malformed value throws, and the catch
                // applies the fixed fallback.
                setBackgroundColor(Color.parseColor("#"+color));
            }
            catch (Exception e){
                Log.d("TAG", "We are unable to parse color so setting default Color");
                e.printStackTrace();
                setBackgroundColor(Color.parseColor("#1176BC"));
            }
        }


        TypedArray customFont = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTVAsButton);
        customFont.getString(0);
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

        // The one-argument setTypeface is not overridden, so this call applies the font. The
        // two-argument override below is empty, so later style-based calls cannot replace it.
        setTypeface(tf);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    @Override
    public void setTypeface(Typeface tf, int style) {

    }

}
