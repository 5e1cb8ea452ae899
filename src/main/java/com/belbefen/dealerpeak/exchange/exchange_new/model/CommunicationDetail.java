/*
 * Holds one message of a customer thread as Gson fills it. A field whose key is missing from the
 * reply keeps its empty default, but Gson writes an explicit JSON null over that default. For that
 * reason a few getters turn null back into an empty string or array, while the other getters
 * return the field as stored, null included. The setters let a caller replace the description,
 * note, type and direction text, and keep the earlier texts in the original* fields.
 */
package com.belbefen.dealerpeak.exchange.exchange_new.model;

import com.google.gson.JsonArray;

/**
 * One message of a customer's thread, read with Gson from the "communications" array of
 * Exchange/Detail. The original* fields and ignoreMsg are filled by the screen.
 */
public class CommunicationDetail {
    String customerActivityID = "";
    String activityType = "";
    String activityTypeValue = "";
    String activityDate = "";
    String activityDateFormat = "";
    String customerName = "";
    String sentBy = "";
    /**
     * Direction is kept as the text the server sends, not as a boolean, so callers compare
     * strings.
     */
    String isInbound = "";
    String emailSubject = "";
    String description = "";
    String noteContent = "";
    String outboundCallDesc = "";
    /**
     * When this is null, getMediaURLs returns a new empty array that is not stored here, so items
     * added to that result are lost.
     */
    JsonArray mediaURLs = new JsonArray();
    String originalDescription = "";
    String originalNoteContent = "";
    /**
     * Starts false, and within this class only setIgnoreMsg changes it.
     */
    boolean ignoreMsg = false;

    public String getCustomerActivityID() {
        return customerActivityID;
    }

    public String getActivityType() {
        return activityType == null ? "" : activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getActivityTypeValue() {
        return activityTypeValue == null ? "" : activityTypeValue;
    }

    public String getActivityDate() {
        return activityDate == null ? "" : activityDate;
    }

    public String getActivityDateFormat() {
        return activityDateFormat;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getSentBy() {
        return sentBy;
    }

    public String getIsInbound() {
        return isInbound == null ? "" : isInbound;
    }

    public void setIsInbound(String isInbound) {
        this.isInbound = isInbound;
    }

    public String getEmailSubject() {
        return emailSubject;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNoteContent() {
        return noteContent;
    }

    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }

    public String getOutboundCallDesc() {
        return outboundCallDesc;
    }

    public JsonArray getMediaURLs() {
        return mediaURLs == null ? new JsonArray() : mediaURLs;
    }

    public String getOriginalDescription() {
        return originalDescription;
    }

    public void setOriginalDescription(String originalDescription) {
        this.originalDescription = originalDescription;
    }

    public String getOriginalNoteContent() {
        return originalNoteContent;
    }

    public void setOriginalNoteContent(String originalNoteContent) {
        this.originalNoteContent = originalNoteContent;
    }

    public boolean isIgnoreMsg() {
        return ignoreMsg;
    }

    public void setIgnoreMsg(boolean ignoreMsg) {
        this.ignoreMsg = ignoreMsg;
    }
}
