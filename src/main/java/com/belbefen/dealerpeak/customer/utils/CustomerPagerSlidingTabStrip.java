package com.belbefen.dealerpeak.customer.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.belbefen.dealerpeak.exchange.PagerSlidingTabStrip;

/**
 * The customer and lead screens' tab strip: the same widget as the exchange one.
 */
public class CustomerPagerSlidingTabStrip extends PagerSlidingTabStrip {

    public CustomerPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
