/*
 * Picker filter that rejects a GIF that is too small in either dimension or too large in bytes. It
 * explains the limits in a dialog. Returning null means the item is accepted.
 */
package com.belbefen.dealerpeak.messages.image_gallary.utils;

import android.content.Context;
import android.graphics.Point;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Refuses GIFs smaller than minWidth x minHeight or larger than maxSize bytes in the picker.
 */
public class GifSizeFilter extends Filter {

    private int mMinWidth;
    private int mMinHeight;
    private int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    public Set<MimeType> constraintTypes() {
        // Only GIF is listed, so needFiltering lets every other type through unchecked.
        Set<MimeType> types = new HashSet<>();
        types.add(MimeType.GIF);
        return types;
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        if (!needFiltering(context, item))
            return null;

        // Reads only the image bounds from the content URI, without decoding the full bitmap.
        Point size = PhotoMetadataUtils.getBitmapBound(context.getContentResolver(), item.getContentUri());
        // Example: with a 320x320 minimum, a 300x400 GIF fails on width alone. A failing item gets
        // a dialog-style IncapableCause that states the minimum size and the limit.
        if (size.x < mMinWidth || size.y < mMinHeight || item.size > mMaxSize) {
            return new IncapableCause(IncapableCause.DIALOG, "The GIF must be at least " + mMinWidth + "x" + mMinHeight
                    + " and at most " + (mMaxSize / (K * K)) + " MB.");
        }
        return null;
    }
}
