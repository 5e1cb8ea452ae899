/*
 * Draws a fixed prefix string, taken from the view's tag, before the typed text, and tints the box
 * background by focus. On the first measure, the left padding grows by the prefix's drawn width so
 * typed text starts after it; each draw then paints the prefix at the original left padding. The
 * tag must hold a String before the first measure, because both steps cast it and use it. The
 * background is built from the app's primary color, with a drawable resource as fallback if
 * building it fails.
 */
package com.belbefen.dealerpeak.customer.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.belbefen.dealerpeak.R;

import globaldata.Global_Application;

public class PrefixEditText extends AppCompatEditText {

    GradientDrawable focusDrawable, simpleDrawable;
    StateListDrawable stateList;
    /**
     * -1 marks that the prefix padding is not yet applied. After the first measure it holds the
     * compound left padding from before the prefix width was added, which is also the x position
     * where onDraw draws the prefix.
     */
    float mOriginalLeftPadding = -1;
    public String TAG = "TAG CALLED";

    public PrefixEditText(Context context) {
        super(context);
        init();
    }

    public PrefixEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PrefixEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        calculatePrefix();
    }

    private void calculatePrefix() {
        // Runs only once per view, so a later change of tag or text size does not resize the
        // padding.
        if (mOriginalLeftPadding == -1) {
            // the prefix text is taken from the view's tag; shift the text right by its width
            String prefix = (String)getTag();
            // Adds up per-character widths from the current paint. Example: widths 9 and 7 with a
            // 16 px original padding give a left padding of 32, and the prefix is drawn at x = 16.
            float[] widths = new float[prefix.length()];
            getPaint().getTextWidths(prefix, widths);
            float textWidth = 0;
            for (float w : widths) {
                textWidth += w;
            }
            mOriginalLeftPadding = getCompoundPaddingLeft();
            setPadding((int) (textWidth + mOriginalLeftPadding),
                    getPaddingTop(),
                    getPaddingRight(),
                    getPaddingBottom());
        }
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getLineBounds returns the baseline of the first line, so the prefix sits on the same
        // baseline as the typed text.
        canvas.drawText((String)getTag(), mOriginalLeftPadding, getLineBounds(0, null), getPaint());
    }

    private String current = "";

    private void init(){
        // Skipped in the layout editor preview, which keeps the default background.
        if(!isInEditMode()) {
            try{
                // The stored primary color gets a '#' prepended before parsing. A malformed value
                // makes parseColor throw, and the catch falls back to the resource background.
                int color = Color.parseColor("#"+ Global_Application.getPrimaryColor());

                // Alpha 30 of 255 (about 12% opacity) on the primary color's hue, saturation and
                // value gives the faint fill used while the box is focused.
                int transparent = 30;
                float[] hsv = new float[3];
                Color.colorToHSV(color, hsv);
                int transparentBlue = Color.HSVToColor(transparent, hsv);

                focusDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,new int[]{transparentBlue, transparentBlue});
                focusDrawable.setStroke(2, color);

                simpleDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.WHITE, Color.WHITE});
                simpleDrawable.setStroke(2, Color.parseColor("#919191"));

                stateList = new StateListDrawable();
                // States are matched in order. Focused gets the tinted fill with a 2 px
                // primary-colored stroke. Unfocused, and the empty catch-all state, get white with
                // a gray stroke.
                stateList.addState(new int[] {android.R.attr.state_focused }, focusDrawable);
                stateList.addState(new int[] {-android.R.attr.state_focused }, simpleDrawable);
                stateList.addState(new int[] { }, simpleDrawable);

                setBackground(stateList);
            }
            catch(Exception ex){
                ex.printStackTrace();
                setBackgroundResource(R.drawable.customer_textbox);
            }
        }
    }
}
