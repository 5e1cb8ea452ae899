/*
 * Opens the gallery on an add-image tap, first checking the storage permission on Android 6.0 and
 * later and requesting it if it has not been granted.
 */
package com.belbefen.dealerpeak.messages;

import android.os.Build;
import android.view.View;

class GalleryViewAddImageClickListener implements View.OnClickListener {
    final GalleryViewActvity activity;

    GalleryViewAddImageClickListener(final GalleryViewActvity activity) {
        this.activity= activity;
    }

    @Override
    public void onClick(View v) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        // Runtime permissions start at API 23; earlier releases grant them at install, so the
        // gallery opens directly.
        if (currentAPIVersion >= Build.VERSION_CODES.M) {
            if (activity.checkPermission()) {
                activity.openGallery();
            } else {
                activity.requestPermission(); // Code for permission
            }
        } else {
            activity.openGallery();
        }

    }
}
