package com.belbefen.dealerpeak.appraisals.appraisals_new.indication_seekbar;

/**
 * Implementations write section-track colors into the given array in place.
 */
public interface ColorCollector {


    /**
     * Collect custom section-track colors from outside.
     *
     * @param colors array to fill with the section-track colors
     */
    boolean collectSectionTrackColor(int[] colors);

}
