/*
 * Numeric percentage input that keeps its text formatted: while focused it shows a plain grouped
 * number, and when focus leaves it shows a US percent string with fixed decimals, clamped to
 * MinValue and MaxValue. Two inner pieces do the work, tvWatcher on every edit and
 * FocusChangeListener on focus changes, and both are installed by overriding the public
 * registration methods, which ignore the listener they are given. The background is built from the
 * application's primary colour and switches with focus, and the caret is kept at the end of the
 * text.
 */
package com.belbefen.dealerpeak;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.belbefen.dealerpeak.util.OnReFocusChangeListener;

import globaldata.Global_Application;

import java.text.NumberFormat;
import java.util.Locale;

public class PercentEditText extends EditText {

    public String TAG = "TAG CALLED";
    GradientDrawable simpleDrawable;
    GradientDrawable focusDrawable;
    StateListDrawable stateList;
    Context mContext;
    boolean mIsCurrency = false;
    boolean mNeedFour = false;

    /**
     * Bounds in percent units, used by both the live and the focus-lost formatting; the attribute
     * constructor sets MinValue's default to 0, while the other constructors keep the negative
     * default.
     */
    int MaxValue = 9999999;
    int MinValue = -9999999;

    public PercentEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public PercentEditText(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public PercentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray Ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DeskingEditText, 0, 0);
        try {
            // mIsCurrency and mNeedFour are read from the same index 3, so they hold the same
            // value; indexes 0 and 1 give the bounds.
            mIsCurrency = Ta.getBoolean(3, false);
            MaxValue = Ta.getInteger(0, 9999999);
            MinValue = Ta.getInteger(1, 0);
            mNeedFour = Ta.getBoolean(3, false);
        } catch (Exception ex) {
        } finally {
            Ta.recycle();
        }


        init();
    }

    private void init() {
        if (!isInEditMode()) {
            try {
                // When focused the fill is the primary colour at alpha 30 of 255 with a 2-pixel
                // stroke in the full colour, and otherwise it is white with a grey stroke; a bad
                // colour string or any other failure falls back to the customer_textbox drawable.
                int baseColor = Color.parseColor("#" + Global_Application.getPrimaryColor());
                float[] hsv = new float[3];
                Color.colorToHSV(baseColor, hsv);
                int idleDrawableColor = Color.HSVToColor(30, hsv);

                focusDrawable = new GradientDrawable(
                        GradientDrawable.Orientation.BOTTOM_TOP,
                        new int[]{idleDrawableColor, idleDrawableColor});
                focusDrawable.setStroke(2, baseColor);

                simpleDrawable = new GradientDrawable(
                        GradientDrawable.Orientation.BOTTOM_TOP,
                        new int[]{Color.WHITE, Color.WHITE});
                simpleDrawable.setStroke(2, Color.parseColor("#919191"));

                //Build the StateListDrawable
                stateList = new StateListDrawable();

                stateList.addState(new int[]{android.R.attr.state_focused}, focusDrawable);
                stateList.addState(new int[]{-android.R.attr.state_focused}, simpleDrawable);
                // StateListDrawable uses the first matching entry, so this empty state set acts
                // only as the final fallback.
                stateList.addState(new int[]{}, simpleDrawable);

                this.setBackground(stateList);
            } catch (Exception ex) {
                ex.printStackTrace();
                this.setBackgroundResource(R.drawable.customer_textbox);
            }
        }
        //Load the default font
        setFonts();
    }

    /**
     * For example "1,234.50%" becomes "1234.50"; the result is not checked to be a number.
     */
    public String getPureString() {
        String zStr = getText().toString();
        try {
            zStr = zStr.replaceAll("[$%,]", "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return zStr;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        CharSequence text = getText();
        // The unbraced if makes the inner check its body: a caret or selection away from the end
        // is moved back to the end, and that setSelection re-enters this method with end
        // positions, which then reach super.
        if (text != null)

            //Always leave the selection at the end of the string
            if (selStart != text.length() || selEnd != text.length()) {
                setSelection(text.length(), text.length());
                return;
            }

        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        // The argument is ignored and tvWatcher is registered instead; tvWatcher also re-registers
        // itself through this method.
        super.addTextChangedListener(tvWatcher);
    }

    TextWatcher tvWatcher = new TextWatcher() {
        private String current = "";
        boolean isAddDot = false;
        boolean isAddDotZero = false;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.v("TAG CALLED", "start : " + start + ":before:" + before + ":count:" + count);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.v("TAG CALLED", "start : " + start + ":after:" + after);
        }

        @Override
        public synchronized void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                if (!s.toString().trim().startsWith("%")) {
                    Log.v(TAG, "need to compare :" + s.toString() + ":and:" + current);
                    if (!s.toString().equals(current)) {
                        // Detaching the watcher keeps the setText below from re-entering this
                        // method; each later exit reattaches it, including the parse-failure path,
                        // which leaves text such as "-" unchanged.
                        removeTextChangedListener(tvWatcher);
                        String FormatString = "";
                        FormatString = s.toString().replaceAll("[$%,]", "");

                        if (FormatString.equals(".")) {
                            FormatString = "0.";
                        }
                        // Formatting a double drops a trailing "." or ".0", so both are remembered
                        // and appended again: "12." parses to 12, formats as "12" and is restored
                        // to "12.".
                        if (FormatString.endsWith(".")) {
                            isAddDot = true;
                        } else {
                            isAddDot = false;
                        }
                        if (FormatString.endsWith(".0")) {
                            isAddDotZero = true;
                        } else {
                            isAddDotZero = false;
                        }

                        Log.v(TAG, "sTRING TO FORMAT IS :" + FormatString);
                        double parsed;
                        try {
                            parsed = Double.parseDouble(FormatString.toString());
                        } catch (NumberFormatException nx) {
                            addTextChangedListener(tvWatcher);
                            return;
                        }
                        // The US formatter inserts grouping commas, so 1234 shows as "1,234";
                        // without focus it shows exactly two fraction digits, or two to six when
                        // mNeedFour is set, and a "%" is appended.
                        NumberFormat formatter = NumberFormat.getInstance(Locale.US);
                        if (!hasFocus()) {
                            formatter.setMinimumFractionDigits(2);
                            formatter.setMaximumFractionDigits(2);
                            if (mNeedFour) {
                                formatter.setMaximumFractionDigits(6);
                            }

                        }
                        // Out-of-range input becomes the bound itself: 12345678 with the default
                        // MaxValue becomes "9,999,999".
                        if (parsed < MinValue)
                            FormatString = formatter.format(MinValue);
                        else if (parsed > MaxValue)
                            FormatString = formatter.format(MaxValue);
                        else
                            FormatString = formatter.format(parsed);
                        if (isAddDot) {
                            FormatString += ".";
                        }
                        if (isAddDotZero) {
                            FormatString += ".0";
                        }
                        if (!hasFocus()) {
                            FormatString = FormatString + "%";
                        }
                        Log.v("TAG CALLED", "formatted string is :" + FormatString);
                        current = FormatString;
                        setText(FormatString);
                        setSelection(getText().toString().length());
                        addTextChangedListener(tvWatcher);
                    }
                } else {
                    current = "";
                }

            } else {
                current = "";
            }
        }
    };

    OnReFocusChangeListener mfc = null;

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // The argument is ignored and the internal listener installed; outside code is notified
        // through setOnReFocusChangeListener instead.
        super.setOnFocusChangeListener(new FocusChangeListener());
    }

    public void setOnReFocusChangeListener(OnReFocusChangeListener fc) {
        this.mfc = fc;
    }

    class FocusChangeListener implements OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                String mStr = getText().toString();

                if (!TextUtils.isEmpty(mStr)) {
                    try {
                        // Text is stripped of "%" and commas, divided by 100 and printed by the
                        // percent formatter, which multiplies back and adds the sign: "12.5"
                        // becomes "12.50%", "1234" becomes "1,234.00%". Text that fails to parse
                        // is left unchanged.
                        Double mDbl = Double.parseDouble(mStr.replaceAll("[%,]", ""));
                        NumberFormat mFormatter = NumberFormat.getPercentInstance(Locale.US);
                        mFormatter.setMaximumFractionDigits(2);
                        if (mNeedFour) {
                            mFormatter.setMaximumFractionDigits(6);
                        }
                        mFormatter.setMinimumFractionDigits(2);
                        mStr = "";
                        mDbl = mDbl / 100;
                        // Bounds are scaled the same way, so with MinValue 0 a negative entry
                        // shows as "0.00%".
                        if (mDbl < MinValue / 100.0)
                            mStr = mFormatter.format(MinValue / 100.0);
                        else if (mDbl > MaxValue / 100.0)
                            mStr = mFormatter.format(MaxValue / 100.0);
                        else
                            mStr = mFormatter.format(mDbl);
                        Log.v("TAG CALLED", "formatted string is :" + mStr);
                        setText(mStr);
                    } catch (NumberFormatException nx) {
                        nx.printStackTrace();
                    }
                }
            } else if (hasFocus) {
                // On gaining focus the text returns to its bare form, for example "12.50%" becomes
                // "12.50".
                String pstr = getPureString();
                setText(pstr);
            }

            // The external listener runs after the text is rewritten, so it sees the formatted
            // value.
            if (mfc != null) {

                mfc.onFocusChange(v, hasFocus);
            }
        }
    }

    void setFonts() {
        try {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
