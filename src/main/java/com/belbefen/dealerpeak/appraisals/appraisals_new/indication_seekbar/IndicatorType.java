package com.belbefen.dealerpeak.appraisals.appraisals_new.indication_seekbar;

/**
 * These are int constants, not an enum, and only 0 to 4 are defined.
 */
public interface IndicatorType {
    /**
     * No indicator
     */
    int NONE = 0;
    /**
     * Circular bubble indicator
     */
    int CIRCULAR_BUBBLE = 1;
    /**
     * Rounded rectangle indicator
     */
    int ROUNDED_RECTANGLE = 2;
    /**
     * Rectangle indicator
     */
    int RECTANGLE = 3;
    /**
     * Custom indicator
     */
    int CUSTOM = 4;
}
