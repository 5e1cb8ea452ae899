/*
 * Bridges the platform SeekBar listener to OnSeekChangeListener. Each progress change is packed
 * into a SeekParams, and touch start and stop are forwarded with this bar. Progress stays an
 * integer, and its tick text is just that number.
 */
package com.belbefen.dealerpeak.appraisals.appraisals_new.indication_seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A SeekBar that reports its changes through OnSeekChangeListener with SeekParams.
 */
public class IndicatorSeekBar extends SeekBar {

    /**
     * Read on each callback, so it can be set to null later to silence the bridge.
     */
    private OnSeekChangeListener seekChangeListener;

    public IndicatorSeekBar(Context context) {
        super(context);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.seekChangeListener = listener;
        // Installs the platform listener every time, replacing any listener that was set directly
        // with setOnSeekBarChangeListener.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekChangeListener == null) return;
                SeekParams params = new SeekParams(IndicatorSeekBar.this);
                params.progress = progress;
                // Mirrors the integer progress: 37 gives 37.0 here and "37" as the tick text.
                params.progressFloat = progress;
                params.fromUser = fromUser;
                params.tickText = String.valueOf(progress);
                seekChangeListener.onSeeking(params);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (seekChangeListener != null) seekChangeListener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekChangeListener != null) seekChangeListener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }
}
