/*
 * Gives a TextView a typeface loaded from the app's assets, chosen by two string attributes read
 * from the MyTextView styleable at indexes 0 and 1. Every constructor funnels into init, which
 * does nothing when no attributes are supplied, so a view built in code keeps the default
 * typeface. A font path at index 0 takes precedence; otherwise the style string at index 1 selects
 * one of several bundled Roboto files. Loading failures are printed and swallowed, leaving the
 * current typeface in place.
 */
package com.belbefen.dealerpeak;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView {
	public MyTextView(final Context context, final AttributeSet attrs, final int defStyle, final int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		init(attrs);
	}

	public MyTextView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	public MyTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public MyTextView(final Context context) {
		super(context);
		init(null);
	}

	private void init(final AttributeSet attrs) {
		if (attrs != null) {
			// The array is recycled after the catch, so a caught loading failure still reaches the
			// recycle call.
			final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MyTextView);
			final String fontName = a.getString(0);
			final String fontStyle = a.getString(1);
			try {

				if (fontName != null) {
					// The name is used as a path relative to the assets root.
					final Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), fontName);
					if (myTypeface != null) {
						// With an explicit font, only "Bold" and "Italic" (any case) change the
						// style, passed as a style flag on the loaded face; any other value, such
						// as "Thin", applies the font unstyled.
						if (fontStyle != null && fontStyle.equalsIgnoreCase("Bold")) {
							setTypeface(myTypeface, Typeface.BOLD);
						} else if (fontStyle != null && fontStyle.equalsIgnoreCase("Italic")) {
							setTypeface(myTypeface, Typeface.ITALIC);
						} else {
							setTypeface(myTypeface);
						}

					}
				} else {
					// Without a font path the style picks a whole file instead: for example
					// "semibold" matches case-insensitively and loads Roboto-Medium, while null or
					// an unlisted style such as "BoldItalic" falls through to Roboto-Regular.
					if (fontStyle != null && fontStyle.equalsIgnoreCase("Bold")) {
						final Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Bold.ttf");
						setTypeface(myTypeface);
					} else if (fontStyle != null && fontStyle.equalsIgnoreCase("SemiBold")) {
						final Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Medium.ttf");
						setTypeface(myTypeface);
					} else if (fontStyle != null && fontStyle.equalsIgnoreCase("Italic")) {
						final Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Italic.ttf");
						setTypeface(myTypeface);
					} else if (fontStyle != null && fontStyle.equalsIgnoreCase("Thin")) {
						final Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Thin.ttf");
						setTypeface(myTypeface);
					} else if (fontStyle != null && fontStyle.equalsIgnoreCase("Light")) {
						final Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Light.ttf");
						setTypeface(myTypeface);
					} else if (fontStyle != null && fontStyle.equalsIgnoreCase("ThinItalic")) {
						final Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-ThinItalic.ttf");
						setTypeface(myTypeface);
					} else {
						final Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf");
						setTypeface(myTypeface);
					}
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
			a.recycle();
		}
	}
}
