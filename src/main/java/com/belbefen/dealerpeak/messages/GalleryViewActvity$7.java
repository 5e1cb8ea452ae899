package com.belbefen.dealerpeak.messages;

import android.os.Build;
import android.view.View;

class GalleryViewActvity$7 implements View.OnClickListener {
    final GalleryViewActvity this$0;

    GalleryViewActvity$7(final GalleryViewActvity this$0) {
        this.this$0= this$0;
    }

    @Override
    public void onClick(View v) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        // From API 23, permissions are granted at runtime, so the gallery opens only once the
        // check passes. Otherwise a request is made. Older versions grant at install.
        if (currentAPIVersion >= Build.VERSION_CODES.M) {
            if (this$0.checkPermission()) {
                this$0.openGallery();
            } else {
                this$0.requestPermission(); // Code for permission
            }
        } else {
            this$0.openGallery();
        }

    }
}
