package com.belbefen.dealerpeak.exchange.exchange_new.swipeview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The exchange rows use the same swipe-reveal widget as the rest of the app.
 */
public class SwipeRevealLayout extends com.belbefen.dealerpeak.swipe_layout.SwipeRevealLayout {

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
