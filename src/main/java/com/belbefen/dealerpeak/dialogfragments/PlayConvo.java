/*
 * Streams a recorded call through MediaPlayer inside a dialog with a play/pause image, a seek bar
 * and a time label. onCreateView wires the views and calls startPlayer, which prepares
 * asynchronously; onPrepared then sets the prepared flag, enables the button, starts playback and
 * starts a progress loop on a main-thread Handler. The player reference and the prepared flag
 * together gate seeking, pause/resume taps and the loop, so nothing touches the player before it
 * is ready or after it is released. onDestroyView stops the loop and releases the player.
 */
package com.belbefen.dealerpeak.dialogfragments;

import android.app.Dialog;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.belbefen.dealerpeak.R;

import java.util.Locale;

/**
 * Plays a recorded call. The arguments carry the recording's "url" and the call's "notes" (shown
 * above the player when not empty). Playback starts once the recording is loaded; the button
 * pauses and resumes it, the bar seeks, and closing the dialog stops it.
 */
public class PlayConvo extends DialogFragment implements View.OnClickListener {

    private MediaPlayer mediaPlayer;
    /**
     * True only from onPrepared until an error or release; every call that MediaPlayer allows only
     * after preparation checks it.
     */
    private boolean prepared = false;
    private ImageView ivPlay;
    private SeekBar sbProgress;
    private TextView tvTime;
    private Button btnClose;
    /**
     * Bound to the main looper, so the progress loop updates views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Refreshes bar and label, then reposts itself every 500 ms only while playing; the loop ends
     * on pause or completion and is restarted by onPrepared and by the resume branch of onClick.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && prepared) {
                sbProgress.setProgress(mediaPlayer.getCurrentPosition());
                // Shows position over length, e.g. 65000 ms of 125400 ms reads "1:05 / 2:05".
                tvTime.setText(formatTime(mediaPlayer.getCurrentPosition()) + " / "
                        + formatTime(mediaPlayer.getDuration()));
                if (mediaPlayer.isPlaying()) {
                    handler.postDelayed(this, 500);
                }
            }
        }
    };

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before content is set, which is why it is done on the
        // fresh dialog here.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_play_convo, container, false);
        TextView tvNotes = (TextView) view.findViewById(R.id.tvNotes_playconvo);
        ivPlay = (ImageView) view.findViewById(R.id.ivPlay_playconvo);
        sbProgress = (SeekBar) view.findViewById(R.id.sbProgress_playconvo);
        tvTime = (TextView) view.findViewById(R.id.tvTime_playconvo);
        btnClose = (Button) view.findViewById(R.id.btnClose_playconvo);

        // Missing arguments yield null, which startPlayer treats as no recording.
        String url = getArguments() != null ? getArguments().getString("url") : null;
        String notes = getArguments() != null ? getArguments().getString("notes") : null;
        // Hides the notes label for both null and empty notes.
        if (TextUtils.isEmpty(notes)) {
            tvNotes.setVisibility(View.GONE);
        } else {
            tvNotes.setText(notes);
        }
        tvTime.setText("Loading...");
        // Disabled until onPrepared, so taps before loading do nothing.
        ivPlay.setEnabled(false);
        ivPlay.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress calls from the progress loop also arrive here; without the fromUser
                // check every tick would seek the player to where it already is.
                if (fromUser && mediaPlayer != null && prepared) {
                    mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        startPlayer(url);
        return view;
    }

    private void startPlayer(String url) {
        // No player is created, so mediaPlayer stays null and the play button and seek bar stay
        // inert.
        if (TextUtils.isEmpty(url)) {
            tvTime.setText("No recording.");
            return;
        }
        mediaPlayer = new MediaPlayer();
        // Attributes are set before setDataSource and prepare, while the player is still idle.
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                ivPlay.setEnabled(true);
                // The bar's range is the length in milliseconds, so its progress values pass
                // straight to seekTo.
                sbProgress.setMax(mp.getDuration());
                mp.start();
                ivPlay.setImageResource(android.R.drawable.ic_media_pause);
                handler.post(progressUpdater);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // After completion isPlaying is false, so the loop stops by itself; the bar is
                // reset to 0 and a later play tap starts again.
                ivPlay.setImageResource(android.R.drawable.ic_media_play);
                sbProgress.setProgress(0);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                prepared = false;
                tvTime.setText("The recording could not be played.");
                ivPlay.setEnabled(false);
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            // Returns at once; onPrepared or onError follows later on the listener thread.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            tvTime.setText("The recording could not be played.");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnClose) {
            dismiss();
        } else if (v == ivPlay && mediaPlayer != null && prepared) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                ivPlay.setImageResource(android.R.drawable.ic_media_play);
            } else {
                mediaPlayer.start();
                ivPlay.setImageResource(android.R.drawable.ic_media_pause);
                // The loop stopped reposting when playback paused, so it has to be posted again.
                handler.post(progressUpdater);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Removed first so no pending tick runs against a released player or destroyed views.
        handler.removeCallbacks(progressUpdater);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Clearing the reference and the flag makes later checks in the loop, seek listener
            // and onClick fail.
            mediaPlayer = null;
            prepared = false;
        }
        super.onDestroyView();
    }

    private static String formatTime(int millis) {
        // Whole seconds are split into minutes and zero-padded seconds, e.g. 125400 ms gives 125 s
        // and "2:05"; minutes are not capped, so 3725000 ms gives "62:05".
        int seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
