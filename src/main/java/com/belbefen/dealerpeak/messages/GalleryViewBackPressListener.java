/*
 * Handles the back button: it builds the same comma-separated "ImageURLs" extra from every path in
 * imageArray and sets result code 77. It then closes the gallery with its exit transition.
 */
package com.belbefen.dealerpeak.messages;

import android.content.Intent;
import android.view.View;

class GalleryViewBackPressListener implements View.OnClickListener {
    final GalleryViewActvity activity;

    GalleryViewBackPressListener(final GalleryViewActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String s = "";
        try {
            for (int i = 0; i < activity.imageArray.size(); i++) {
                // The first non-empty path starts the string, and each later one is appended after
                // a comma, e.g. x, y and z become "x,y,z".
                if (s.equalsIgnoreCase(""))
                    s = activity.imageArray.get(i).path;
                else
                    s = s + "," + activity.imageArray.get(i).path;
            }
        } catch (Exception e) {
            // If joining fails part way, the partial string is still sent back.
            e.printStackTrace();
        }
        Intent in = new Intent();
        in.putExtra("ImageURLs", s);
        activity.setResult(77, in);
        activity.supportFinishAfterTransition();

    }
}
