/*
 * setHtml replaces the page with the given HTML string, read as UTF-8 with no base URL; null gives
 * an empty page.
 */
package com.belbefen.dealerpeak.util;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that shows a mail's HTML body.
 */
public class RichEditor extends WebView {

    public RichEditor(Context context) {
        super(context);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtml(String contents) {
        loadDataWithBaseURL(null, contents == null ? "" : contents, "text/html", "UTF-8", null);
    }
}
