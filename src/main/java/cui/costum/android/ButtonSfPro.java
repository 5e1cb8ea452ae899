/*
 * Sets a button's typeface from two XML attributes during construction and stores nothing
 * afterwards. Each of the three constructors forwards its attribute set to init. With no font
 * path, a bundled Roboto file is picked by style name; otherwise the named asset is loaded and
 * optionally styled bold or italic. Any exception while loading is printed and swallowed.
 */
package cui.costum.android;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.belbefen.dealerpeak.R;

public class ButtonSfPro extends Button {


    /**
     * Calls the four-argument Button constructor, which exists only from API level 21.
     */
    public ButtonSfPro(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(attrs);
    }

    public ButtonSfPro(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(attrs);
    }


    /**
     * There is no Context-only constructor; a null attribute set passed here makes init do
     * nothing.
     */
    public ButtonSfPro(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);

    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a =
                    getContext().obtainStyledAttributes(attrs, R.styleable.ButtonSfPro);
            // By position in R.styleable.ButtonSfPro, 0 gives the asset path and 1 the style name;
            // either is null when absent from the layout.
            String fontName = a.getString(0);
            String textStyle = a.getString(1);
            try {
                if (fontName != null) {
                    Typeface myTypeface =
                            Typeface.createFromAsset(getContext().getAssets(), fontName);
                    if (myTypeface != null) {
                        // Only Bold and Italic, ignoring case, style a custom font, with the
                        // platform faking the face if the file lacks it; "SemiBold", for example,
                        // applies the font plain.
                        if (textStyle != null && textStyle.equalsIgnoreCase("Bold")) {
                            setTypeface(myTypeface, Typeface.BOLD);
                        } else if (textStyle != null && textStyle.equalsIgnoreCase("Italic")) {
                            setTypeface(myTypeface, Typeface.ITALIC);
                        } else {
                            setTypeface(myTypeface);
                        }
                    }
                } else {
                    // No font file given: use the bundled Roboto variant for the style
                    Typeface myTypeface;
                    // With no font path, "light" loads Roboto-Light.ttf and "SemiBold" loads
                    // Roboto-Medium.ttf; null or any unlisted name ends at Roboto-Regular.ttf.
                    if (textStyle != null && textStyle.equalsIgnoreCase("Bold")) {
                        myTypeface =
                                Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Bold.ttf");
                    } else if (textStyle != null && textStyle.equalsIgnoreCase("SemiBold")) {
                        myTypeface =
                                Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Medium.ttf");
                    } else if (textStyle != null && textStyle.equalsIgnoreCase("Italic")) {
                        myTypeface =
                                Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Italic.ttf");
                    } else if (textStyle != null && textStyle.equalsIgnoreCase("Thin")) {
                        myTypeface =
                                Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Thin.ttf");
                    } else if (textStyle != null && textStyle.equalsIgnoreCase("Light")) {
                        myTypeface =
                                Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Light.ttf");
                    } else if (textStyle != null && textStyle.equalsIgnoreCase("ThinItalic")) {
                        myTypeface =
                                Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-ThinItalic.ttf");
                    } else {
                        myTypeface =
                                Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf");
                    }
                    setTypeface(myTypeface);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Runs after the catch, so the TypedArray is released even if createFromAsset threw
            // for a missing asset.
            a.recycle();
        }
    }
}
