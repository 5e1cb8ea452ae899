package com.belbefen.dealerpeak.appraisals.appraisals_new.indication_seekbar;

/**
 * Seek parameters hold by a {@link OnSeekChangeListener#onSeeking(SeekParams)}
 */
public class SeekParams {

    /**
     * text of the current tick
     */
    public String tickText;

    /**
     * progress of indicator seekbar.
     */
    public int progress;

    /**
     * progress of indicator seekbar, float type
     */
    public float progressFloat;

    /**
     * current position of thumb
     */
    public int thumbPosition;

    /**
     * triggered from user interaction or not
     */
    public boolean fromUser;

    /**
     * The IndicatorSeekBar these parameters belong to
     */
    public IndicatorSeekBar seekBar;

    /**
     * The constructor is package-private, so only this package creates instances. The other public
     * fields stay at their defaults until set.
     */
    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
