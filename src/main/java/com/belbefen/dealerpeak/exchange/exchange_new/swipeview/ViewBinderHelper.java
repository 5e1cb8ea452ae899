package com.belbefen.dealerpeak.exchange.exchange_new.swipeview;

/**
 * The exchange adapters use the same open/close state keeper as the rest of the app.
 */
public class ViewBinderHelper extends com.belbefen.dealerpeak.swipe_layout.ViewBinderHelper {
}
