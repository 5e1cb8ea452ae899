/*
 * Stand-in for the MaskedEditText library (br.com.sapereaude.maskedEditText), which no registry
 * here serves: an EditText that applies its mask to what is typed.
 */
package br.com.sapereaude.maskedEditText;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * In the mask each '#' takes one typed character and every other character is shown as it stands
 * ("### ###" turns "A1B2C3" into "A1B 2C3"). A literal appears once the character after it is
 * typed, and typing stops when every '#' is filled.
 * Without a mask the text is left as typed.
 */
public class MaskedEditText extends AppCompatEditText {

    private static final char SLOT = '#';

    private String mask;
    private boolean formatting = false;

    public MaskedEditText(Context context) {
        super(context);
        init();
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaskedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting || mask == null) {
                    return;
                }
                String formatted = applyMask(rawOf(s.toString()));
                if (!formatted.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), formatted);
                    formatting = false;
                }
            }
        });
    }

    public void setMask(String mask) {
        this.mask = mask;
        String raw = rawOf(getText() == null ? "" : getText().toString());
        formatting = true;
        setText(applyMask(raw));
        formatting = false;
        if (getText() != null) {
            setSelection(getText().length());
        }
    }

    /** Drops the mask's literal characters (a typed one too: they are separators, not input). */
    private String rawOf(String text) {
        if (mask == null) {
            return text;
        }
        StringBuilder raw = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == SLOT || mask.indexOf(c) < 0) {
                raw.append(c);
            }
        }
        return raw.toString();
    }

    private String applyMask(String raw) {
        StringBuilder out = new StringBuilder();
        int r = 0;
        for (int m = 0; m < mask.length() && r < raw.length(); m++) {
            char mc = mask.charAt(m);
            if (mc == SLOT) {
                out.append(raw.charAt(r++));
            } else {
                out.append(mc);
            }
        }
        return out.toString();
    }
}
