/*
 * Plays one video from the "videoUrl" extra in a VideoView with standard playback controls, and
 * wires the back image to a BackClickListener.
 */
package com.belbefen.dealerpeak.messages;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.belbefen.dealerpeak.R;

/**
 * Plays the video given in the "videoUrl" extra (a URL or a local path) full screen.
 */
public class VideoPlayerActvity extends AppCompatActivity {
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player_activity);

        videoView = (VideoView) findViewById(R.id.videoView);
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new BackClickListener(this));

        String url = "";
        if (getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString("videoUrl", "");
        }
        // With no URL, no controller or source is set and the player stays blank.
        if (!url.equalsIgnoreCase("")) {
            MediaController mediaController = new MediaController(this);
            // Anchoring the controller to the video view places the play, pause and seek bar over
            // the video.
            mediaController.setAnchorView(videoView);
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(Uri.parse(url));
            // start may be called right after setVideoURI; playback begins once the source is
            // prepared.
            videoView.start();
        }
    }
}
