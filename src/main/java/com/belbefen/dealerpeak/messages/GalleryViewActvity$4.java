package com.belbefen.dealerpeak.messages;

import android.content.Intent;
import android.view.View;

class GalleryViewActvity$4 implements View.OnClickListener {
    final GalleryViewActvity this$0;

    GalleryViewActvity$4(final GalleryViewActvity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View view) {
        // Joins the remaining paths with commas, e.g. "a.jpg,b.jpg". No images gives "". A leading
        // empty path is replaced, not followed by a comma.
        String s = "";
        try {
            for (int i = 0; i < this$0.imageArray.size(); i++) {
                if (s.equalsIgnoreCase(""))
                    s = this$0.imageArray.get(i).path;
                else
                    s = s + "," + this$0.imageArray.get(i).path;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent in = new Intent();
        in.putExtra("ImageURLs", s);
        // Uses result code 77, the same code the delete of the last image returns.
        this$0.setResult(77, in);
        this$0.supportFinishAfterTransition();
    }
}
