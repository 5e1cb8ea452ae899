/*
 * Holds one appraisal photo as three string fields that Gson reads from and writes to the JSON
 * keys ID, URL and Sequence. Each field starts as "", so a key absent from the JSON leaves empty
 * text rather than null.
 */
package com.belbefen.dealerpeak.appraisals.appraisals_new.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One photo of an appraisal (keys ID, URL, Sequence).
 */
public class AppraisalImage {

    @Expose
    @SerializedName("ID")
    private String id = "";

    @Expose
    @SerializedName("URL")
    private String url = "";

    /**
     * Sequence is stored as a String, as the JSON gives it, not as a number.
     */
    @Expose
    @SerializedName("Sequence")
    private String sequence = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }
}
