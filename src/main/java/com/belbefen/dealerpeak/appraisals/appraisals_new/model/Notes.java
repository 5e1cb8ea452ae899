/*
 * Maps one appraisal note between JSON and Java with Gson as five string fields under the keys ID,
 * CreatedBy, CreatedOn, UserID and Note. Each field defaults to "", so absent keys read as empty
 * text. The getters and setters only store and return values, with no parsing or checking.
 */
package com.belbefen.dealerpeak.appraisals.appraisals_new.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One note of an appraisal. CreatedOnUtc holds the date already formatted for display.
 */
public class Notes {

    @Expose
    @SerializedName("ID")
    private String ID = "";

    @Expose
    @SerializedName("CreatedBy")
    private String CreatedBy = "";

    /**
     * Bound to the JSON key CreatedOn; the field and its accessors carry a Utc suffix that the key
     * does not have.
     */
    @Expose
    @SerializedName("CreatedOn")
    private String CreatedOnUtc = "";

    @Expose
    @SerializedName("UserID")
    private String UserID = "";

    @Expose
    @SerializedName("Note")
    private String Note = "";

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public String getCreatedOnUtc() {
        return CreatedOnUtc;
    }

    /**
     * Stores whatever text it is given; no date parsing or formatting happens here.
     */
    public void setCreatedOnUtc(String createdOnUtc) {
        CreatedOnUtc = createdOnUtc;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }
}
