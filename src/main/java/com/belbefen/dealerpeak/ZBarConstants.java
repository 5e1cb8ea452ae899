/*
 * String keys for the scan modes, the scan result and the scan result type.
 */
package com.belbefen.dealerpeak;

public interface ZBarConstants {
    static final String SCAN_MODES = "SCAN_MODES";

    static final String SCAN_RESULT = "SCAN_RESULT";
    static final String SCAN_RESULT_TYPE = "SCAN_RESULT_TYPE";
}
