package com.belbefen.dealerpeak.messages;

import android.view.MotionEvent;
import android.view.View;

class GalleryViewActvity$2 implements View.OnTouchListener {
    final GalleryViewActvity this$0;

    GalleryViewActvity$2(final GalleryViewActvity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent me) {
        // Only the down event is consumed and closes the screen with its shared-element
        // transition. Other actions pass through.
        if (me.getAction() == MotionEvent.ACTION_DOWN) {
            this$0.supportFinishAfterTransition();
            return true;
        }

        return false;
    }
}
