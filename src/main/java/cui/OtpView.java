/*
 * Draws a four-box passcode field and collects its digits from the soft keyboard or from hardware
 * keys. A tap focuses the view and asks the input method to show. onCreateInputConnection requests
 * a numeric keyboard and routes committed text and deletions into appendDigit and deleteDigit, as
 * onKeyDown does for key events. The digits live in otp, which onDraw reads to put a dot in each
 * filled box. The listener is called each time an appended digit makes the passcode four digits
 * long.
 */
package cui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

/**
 * A passcode field of four boxes. Digits come from the keyboard; a box shows a dot once filled.
 * When the last box is filled the listener is told, and getOTP returns the digits.
 */
public class OtpView extends View {

    public interface passCodeFinish {
        void reachToLastDigit();
    }

    /**
     * This is both the box count and the passcode length; measuring and drawing divide by it.
     */
    static final int DIGITS = 4;

    private final StringBuilder otp = new StringBuilder();
    private passCodeFinish listener;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OtpView(Context context) {
        this(context, null);
    }

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        boxPaint.setColor(Color.WHITE);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.WHITE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });
    }

    public void setInterface(passCodeFinish listener) {
        this.listener = listener;
    }

    public String getOTP() {
        return otp.toString();
    }

    void showKeyboard() {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Adds one digit; the fourth one reports the passcode. */
    void appendDigit(char c) {
        // Anything past the fourth digit, and any character other than 0-9, is ignored. Committed
        // text "12a4" therefore adds only 1, 2 and 4.
        if (otp.length() >= DIGITS || c < '0' || c > '9')
            return;
        otp.append(c);
        invalidate();
        // The listener fires only on the digit that makes the length four. Later digits are
        // dropped above, so it fires again only after a deletion and a new fourth digit.
        if (otp.length() == DIGITS && listener != null)
            listener.reachToLastDigit();
    }

    void deleteDigit() {
        if (otp.length() > 0) {
            otp.deleteCharAt(otp.length() - 1);
            invalidate();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // The key codes for 0-9 are consecutive, so KEYCODE_7 maps to '0' + 7, which is '7'.
            appendDigit((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            deleteDigit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Returning true tells the input method that this plain View accepts text, so the soft
        // keyboard can attach to it.
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Requests a numeric password keyboard with a Done action.
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        // false makes this connection not a full editor. The overrides below pass the keyboard's
        // text and deletions straight to appendDigit and deleteDigit.
        return new BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                for (int i = 0; i < text.length(); i++)
                    appendDigit(text.charAt(i));
                return true;
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // At least one digit is deleted, even when the keyboard asks to delete zero
                // characters before the cursor.
                for (int i = 0; i < Math.max(1, beforeLength); i++)
                    deleteDigit();
                return true;
            }
        };
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 56 dp per box and 56 dp of height. At density 2 that is 448 x 112 px, which
        // resolveSize then fits to what the parent allows.
        int w = resolveSize((int) (DIGITS * 56 * density), widthMeasureSpec);
        int h = resolveSize((int) (56 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / (float) DIGITS;
        // Each box is 80% of the smaller of its cell width and the view height, centred in its
        // cell. Example: width 448 and height 112 give cells of 112 px and boxes of 89.6 px.
        float size = Math.min(cell, getHeight()) * 0.8f;
        float top = (getHeight() - size) / 2f;
        for (int i = 0; i < DIGITS; i++) {
            float left = i * cell + (cell - size) / 2f;
            canvas.drawRect(left, top, left + size, top + size, boxPaint);
            // Boxes below otp.length() get a dot whose radius is a sixth of the box size.
            if (i < otp.length())
                canvas.drawCircle(left + size / 2f, top + size / 2f, size / 6f, dotPaint);
        }
    }
}
