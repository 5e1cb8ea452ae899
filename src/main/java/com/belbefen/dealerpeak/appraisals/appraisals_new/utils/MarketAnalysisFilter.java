package com.belbefen.dealerpeak.appraisals.appraisals_new.utils;

/**
 * A market analysis filter chip: a label and the value sent with the market search.
 */
public class MarketAnalysisFilter {

    private String keyName = "";
    private String value = "";

    public MarketAnalysisFilter(String keyName, String value) {
        this.keyName = keyName;
        this.value = value;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getValue() {
        return value;
    }
}
