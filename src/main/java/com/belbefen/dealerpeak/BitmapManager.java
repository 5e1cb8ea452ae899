package com.belbefen.dealerpeak;

import android.graphics.Bitmap;

/**
 * App-wide holder of the placeholder image that vehicle lists show until a photo is there.
 */
public enum BitmapManager {
    INSTANCE;

    private Bitmap placeholder;

    public void setPlaceholder(Bitmap bmp) {
        placeholder = bmp;
    }
}
