/*
 * A RelativeLayout that fills its background with the app's primary color when it is constructed.
 * The color comes from Global_Application as a hex string without the leading '#'. Every
 * constructor calls init, and a string Color.parseColor rejects falls back to a fixed color.
 */
package com.belbefen.dealerpeak.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import globaldata.Global_Application;

public class TitleRelativeView extends RelativeLayout {

	public TitleRelativeView(Context context) {
		super(context);
		init();

	}

	public TitleRelativeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TitleRelativeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void init() {
		// Skipped in the layout editor, so the preview keeps the background set by attributes.
		if (!isInEditMode()) {
			String primaryColor = Global_Application.getPrimaryColor();
			// Color.parseColor throws IllegalArgumentException on text it cannot read; a null
			// primary color turns into the string "#null" by concatenation and ends up here as
			// well.
			try {
				setBackgroundColor(Color.parseColor("#" + primaryColor));
			} catch (Exception e) {
				Log.d("TAG",
						"We are unable to parse color so setting default Color");
				e.printStackTrace();
				setBackgroundColor(Color.parseColor("#7cbb00"));
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setBackground(Drawable background) {
		// Only logs the drawable's minimum size when it is non-null; the background itself is set
		// by the parent as usual.
		super.setBackground(background);
		if (background != null) {
			Log.v("TAG",
					"Set background called :" + background.getMinimumHeight()
							+ "::" + background.getMinimumWidth());
		}
	}

	@Override
	public void setBackgroundColor(int color) {
		// Delegates unchanged to the parent.
		super.setBackgroundColor(color);
	}

}
