package com.belbefen.dealerpeak.appraisals.appraisals_new.indication_seekbar;

/**
 * onSeeking reports each progress change, and the start and stop calls bracket a single touch
 * gesture.
 */
public interface OnSeekChangeListener {

    /**
     * Notification that the progress level has changed.
     *
     * @param seekParams a {@link SeekParams} instance hold the seek parameters
     */
    void onSeeking(SeekParams seekParams);

    /**
     * Notification that the user has started a touch gesture.
     *
     * @param seekBar The SeekBar in which the touch gesture began
     */
    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    /**
     * Notification that the user has finished a touch gesture.
     *
     * @param seekBar The SeekBar in which the touch gesture ended
     */
    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
