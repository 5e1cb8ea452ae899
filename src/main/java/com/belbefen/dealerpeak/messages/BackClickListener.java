/*
 * Back-button click handler that finishes the video player activity through
 * supportFinishAfterTransition, so any exit transition plays.
 */
package com.belbefen.dealerpeak.messages;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final VideoPlayerActvity activity;

    BackClickListener(final VideoPlayerActvity videoPlayerActvity) {
        this.activity = videoPlayerActvity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.supportFinishAfterTransition();
    }
}
