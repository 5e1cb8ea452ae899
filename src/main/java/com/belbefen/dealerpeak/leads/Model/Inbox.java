package com.belbefen.dealerpeak.leads.Model;

import org.json.JSONArray;

/**
 * One mail item in the lead inbox. Every field except Uid starts null until its setter runs, so
 * readers such as the inbox filter get null for anything the loader did not set.
 */
public class Inbox {
    private String Index;
    private String Subject;
    private String CC;
    private String To;
    private String Received;
    private String Content;
    private String From;
    /**
     * Uid alone defaults to empty rather than null.
     */
    private String Uid = "";
    private String Size;
    /**
     * Defaults to false, so a new item counts as unseen and is drawn in bold until it is marked
     * seen.
     */
    private boolean IsSeen;
    /**
     * Stays null until set. No default empty array is created.
     */
    private JSONArray custEmailAttachment;

    /**
     * To check whether mail is seen or unseen.
     * @return <code>true</code> if seen and <code>false</code> if unseen
     */
    public boolean isSeen() {
        return IsSeen;
    }

    /**
     *
     * @param seen whether seen or unseen
     */
    public void setSeen(boolean seen) {
        IsSeen = seen;
    }
    /**
     *
     * @return little identifier for inbox item
     */
    public String getIndex() {
        return Index;
    }

    public void setIndex(String index) {
        Index = index;
    }

    /**
     *
     * @return text describing inbox item mail
     */
    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    /**
     *
     * @return text describing inbox CC item mail
     */
    public String getCC() {
        return CC;
    }

    public void setCC(String CC) {
        this.CC = CC;
    }

    /**
     *
     * @return text describing inbox To item mail
     */
    public String getTo() {
        return To;
    }

    public void setTo(String to) {
        To = to;
    }

    /**
     * 
     * @return text describing receive date and time
     */
    public String getReceived() {
        return Received;
    }

    public void setReceived(String received) {
        Received = received;
    }

    /**
     *
     * @return text describing body text of inbox item mail
     */
    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    /**
     *
     * @return text describing from of inbox item mail
     */
    public String getFrom() {
        return From;
    }

    public void setFrom(String from) {
        From = from;
    }

    /**
     * 
     * @return text describing unique id of inbox item mail
     */
    public String getUid() {
        return Uid;
    }

    public void setUid(String uid) {
        Uid = uid;
    }

    /**
     * 
     * @return text describing mail size
     */
    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    public JSONArray getCustEmailAttachment() {
        return custEmailAttachment;
    }

    public void setCustEmailAttachment(JSONArray custEmailAttachment) {
        this.custEmailAttachment = custEmailAttachment;
    }
}
