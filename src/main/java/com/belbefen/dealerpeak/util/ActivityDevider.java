/*
 * A plain View used as a divider, whose background is painted with the app's primary color.
 * Global_Application stores that color as a hex string without the leading '#'. Every constructor
 * calls init, which skips the lookup in the layout editor and uses a fixed fallback color when the
 * stored value cannot be parsed.
 */
package com.belbefen.dealerpeak.util;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import globaldata.Global_Application;

public class ActivityDevider extends View {

    public ActivityDevider(Context context) {
        super(context);
        init();
    }

    public ActivityDevider(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ActivityDevider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public void init(){

        // Returning here keeps the editor preview from reaching Global_Application, so the preview
        // shows the default background.
        if(isInEditMode()){
            return;
        }

        String primaryColor = Global_Application.getPrimaryColor();

        try{
            // The stored value carries no '#', so one is prefixed. A null value becomes "#null",
            // which throws just as any malformed value does, and the catch applies the fallback.
            setBackgroundColor(Color.parseColor("#"+primaryColor));
        }
        catch (Exception e){
            Log.d("TAG", "We are unable to parse color so setting default Color");
            e.printStackTrace();
            setBackgroundColor(Color.parseColor("#7cbb00"));
        }
    }
}
