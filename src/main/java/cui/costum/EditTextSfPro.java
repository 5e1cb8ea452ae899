/*
 * Applies a typeface once, while the field is being constructed, and keeps no state afterwards.
 * Every constructor hands its attribute set to init, which reads a font asset path and a style
 * name, loads a font from the app's assets and calls setTypeface. Loading failures are caught and
 * printed, so the field still inflates with its inherited typeface.
 */
package cui.costum;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.belbefen.dealerpeak.R;

/**
 * EditText that applies a custom font asset, or one of the bundled Roboto
 * variants chosen by the textStyle attribute.
 */
public class EditTextSfPro extends AppCompatEditText {
    public EditTextSfPro(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public EditTextSfPro(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Fields built in code have no attribute set, so init applies nothing here.
     */
    public EditTextSfPro(Context context) {
        super(context);
        init(null);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a =
                    getContext().obtainStyledAttributes(attrs, R.styleable.EditTextSfPro);
            // Read by position in the R.styleable.EditTextSfPro array: index 0 is the asset path
            // and index 1 the style name, and each is null when the layout does not set it.
            String fontName = a.getString(0);
            String textStyle = a.getString(1);
            try {
                if (fontName != null) {
                    // The asset path is the attribute value, relative to the assets root, e.g.
                    // "x.ttf".
                    Typeface myTypeface =
                            Typeface.createFromAsset(getContext().getAssets(), fontName);
                    if (myTypeface != null) {
                        // Only Bold and Italic, compared without case, change the style of a
                        // custom font; anything else, SemiBold included, uses the plain call. The
                        // two-argument setTypeface lets the platform fake bold or slant when the
                        // file lacks that face.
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
                    // Example: "semibold" loads Roboto-Medium.ttf, while a null style or an
                    // unlisted name such as "Medium" falls through to Roboto-Regular.ttf.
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
                // createFromAsset throws when the asset cannot be opened; the error is only
                // printed and no typeface is set.
                ex.printStackTrace();
            }
            // Kept after the try so the TypedArray is released whether or not font loading failed.
            a.recycle();
        }
    }
}
