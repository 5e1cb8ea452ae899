/*
 * Gives a TextView a typeface chosen from two XML attributes, once, at construction. The
 * constructors differ only in which super constructor they call; each then passes its attribute
 * set to init, which resolves a font from the app's assets and applies it, printing and ignoring
 * any error. No fields are kept, so a later call to setTypeface simply replaces what init chose.
 */
package cui.costum;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;

public class TextViewSfPro extends TextView {
    /**
     * The four-argument TextView constructor exists only from API level 21, so this constructor is
     * usable only there.
     */
    public TextViewSfPro(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(attrs);
    }

    public TextViewSfPro(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public TextViewSfPro(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * No attribute set here, so init leaves the default typeface in place.
     */
    public TextViewSfPro(Context context) {
        super(context);
        init(null);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a =
                    getContext().obtainStyledAttributes(attrs, R.styleable.TextViewSfPro);
            // Index 0 is the font asset path and index 1 the style name, by position in the
            // R.styleable.TextViewSfPro array; unset attributes read as null.
            String fontName = a.getString(0);
            String textStyle = a.getString(1);
            try {
                if (fontName != null) {
                    Typeface myTypeface =
                            Typeface.createFromAsset(getContext().getAssets(), fontName);
                    if (myTypeface != null) {
                        // For a custom font, Bold and Italic (any case) request that style, which
                        // the platform fakes if the file has no such face; other names such as
                        // Light apply the font unstyled.
                        if (textStyle != null && textStyle.equalsIgnoreCase("Bold")) {
                            setTypeface(myTypeface, Typeface.BOLD);
                        } else if (textStyle != null && textStyle.equalsIgnoreCase("Italic")) {
                            setTypeface(myTypeface, Typeface.ITALIC);
                        } else {
                            setTypeface(myTypeface);
                        }
                    }
                }else {
                    // No font file given: use the bundled Roboto variant for the style
                    Typeface myTypeface;
                    // Maps the style name, ignoring case, to a bundled file, e.g. "THIN" to
                    // Roboto-Thin.ttf and "SemiBold" to Roboto-Medium.ttf; null or unknown names
                    // load Roboto-Regular.ttf.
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
                // A missing asset makes createFromAsset throw; the error is printed and the view
                // keeps its prior typeface.
                ex.printStackTrace();
            }
            // Runs after the catch, so the array is recycled on both the success and the failure
            // path.
            a.recycle();
        }
    }
}
