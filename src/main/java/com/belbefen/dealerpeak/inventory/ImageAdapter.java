/*
 * Supplies the Inventory_Image_Gallary strip with one ImageView per bitmap, in list order, with a
 * fixed size, padding and border. The list is held by reference, so changes the caller makes to it
 * show on the next layout pass.
 */
package com.belbefen.dealerpeak.inventory;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.belbefen.dealerpeak.R;

import java.util.ArrayList;

/**
 * Feeds the gallery strip of Inventory_Image_Gallary with one bordered ImageView per bitmap.
 */
public class ImageAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<Bitmap> bitmaps;

    public ImageAdapter(Context c, ArrayList<Bitmap> bitmaps) {
        mContext = c;
        this.bitmaps = bitmaps;
    }

    public int getCount() {
        return bitmaps.size();
    }

    public Object getItem(int position) {
        return bitmaps.get(position);
    }

    public long getItemId(int position) {
        // The id is the position itself, since bitmaps carry no ids of their own.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // Only new views get size, scale, padding and border; a recycled view keeps those
        // settings, and only its bitmap is swapped.
        if (convertView == null) {
            imageView = new ImageView(mContext);
            // These sizes are raw pixels, not density-independent units, so thumbnails look
            // smaller on denser screens.
            imageView.setLayoutParams(new Gallery.LayoutParams(150, 110));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setPadding(3, 3, 3, 3);
            imageView.setBackgroundResource(R.drawable.image_border);
        } else {
            imageView = (ImageView) convertView;
        }
        imageView.setImageBitmap(bitmaps.get(position));
        return imageView;
    }
}
