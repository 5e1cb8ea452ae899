package com.belbefen.dealerpeak.appraisals.appraisals_new.indication_seekbar;

/**
 * These are int constants, not an enum, and only 0 to 3 are defined.
 */
public interface TickMarkType {
    /**
     * No tick-mark.
     */
    int NONE = 0;

    /**
     * Oval tick-mark.
     */
    int OVAL = 1;

    /**
     * Square tick-mark.
     */
    int SQUARE = 2;

    /**
     * The tick works as the divider.
     */
    int DIVIDER = 3;
}
