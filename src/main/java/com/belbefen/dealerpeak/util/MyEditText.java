/*
 * Sets an EditText's typeface at inflation from two XML attributes: a font asset path and a style
 * keyword. A given path is loaded and optionally made bold or italic. Without a path, the keyword
 * picks one of several Roboto files from assets, with Regular as the default. A view built in code
 * without attributes keeps its default typeface.
 */
package com.belbefen.dealerpeak.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.belbefen.dealerpeak.R;

public class MyEditText extends AppCompatEditText {


    public MyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MyEditText(Context context) {
        super(context);

        init(null);
    }

    private void init(AttributeSet attrs) {

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MyEditText);
            // Positions 0 and 1 of the MyEditText styleable array hold the font path and the style
            // keyword; either may be null.
            String fontName = a.getString(0);

            String attri = a.getString(1);

            try {

                if (fontName != null) {

                    Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), fontName);
                    if (myTypeface != null) {
                        // Keywords are matched ignoring case; with a custom font only Bold and
                        // Italic change the style, and any other keyword applies the font plainly.
                        if (attri != null && attri.equalsIgnoreCase("Bold")) {
                            setTypeface(myTypeface, Typeface.BOLD);
                        } else if (attri != null && attri.equalsIgnoreCase("Italic")) {
                            setTypeface(myTypeface, Typeface.ITALIC);
                        } else
                            setTypeface(myTypeface);
                    }
                } else {
                    Typeface tf = null;
                    // Each keyword picks its own Roboto file, with SemiBold using the Medium file;
                    // a null or unknown keyword falls through to Regular.
                    if (attri != null && attri.equalsIgnoreCase("Bold")) {
                        tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Bold.ttf");
                    } else if (attri != null && attri.equalsIgnoreCase("SemiBold")) {
                        tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Medium.ttf");
                    } else if (attri != null && attri.equalsIgnoreCase("Italic")) {
                        tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Italic.ttf");
                    } else if (attri != null && attri.equalsIgnoreCase("Thin")) {
                        tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Thin.ttf");
                    } else if (attri != null && attri.equalsIgnoreCase("Light")) {
                        tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Light.ttf");
                    } else if (attri != null && attri.equalsIgnoreCase("ThinItalic")) {
                        tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-ThinItalic.ttf");
                    } else
                        tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf");

                    setTypeface(tf);
                }
            } catch (Exception e) {
                // A font that cannot be loaded is printed here and the typeface stays unchanged;
                // recycle below still runs.
                e.printStackTrace();
            }
            // Returns the TypedArray for reuse, so a must not be read after this line.
            a.recycle();

        }

    }
}
