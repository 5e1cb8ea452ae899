/*
 * Holds one email row of a customer's thread, filled field by field through setters rather than by
 * a JSON mapper. The same type also serves as a date header row in the list: the section flag
 * marks such a row, and sectionDate carries its date text. Every string starts empty and the
 * attachment array starts empty. A setter given null stores null, and the getters pass that null
 * on unchanged.
 */
package com.belbefen.dealerpeak.exchange.model;

import org.json.JSONArray;

/**
 * One email of a customer's thread (GetCustomerEmails row), plus the date-section header flag.
 */
public class EmailThreadModel {
    String emailId = "";
    String customerId = "";
    String customerName = "";
    String subject = "";
    String received = "";
    /**
     * Direction is kept as the text the reply gives, so callers compare strings rather than test a
     * boolean.
     */
    String isInboundEmail = "";
    String emailContent = "";
    String shortEmailContent = "";
    String from = "";
    String to = "";
    /**
     * Each instance starts with its own empty array; setCustEmailAttachment stores the caller's
     * array itself, so later changes to that array show here.
     */
    JSONArray custEmailAttachment = new JSONArray();
    /**
     * False for an email row; a header row sets it to true and fills sectionDate.
     */
    boolean section = false;
    String sectionDate = "";

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getReceived() {
        return received;
    }

    public void setReceived(String received) {
        this.received = received;
    }

    public String getIsInboundEmail() {
        return isInboundEmail;
    }

    public void setIsInboundEmail(String isInboundEmail) {
        this.isInboundEmail = isInboundEmail;
    }

    public String getEmailContent() {
        return emailContent;
    }

    public void setEmailContent(String emailContent) {
        this.emailContent = emailContent;
    }

    public String getShortEmailContent() {
        return shortEmailContent;
    }

    public void setShortEmailContent(String shortEmailContent) {
        this.shortEmailContent = shortEmailContent;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public JSONArray getCustEmailAttachment() {
        return custEmailAttachment;
    }

    public void setCustEmailAttachment(JSONArray custEmailAttachment) {
        this.custEmailAttachment = custEmailAttachment;
    }

    public boolean isSection() {
        return section;
    }

    public void setSection(boolean section) {
        this.section = section;
    }

    public String getSectionDate() {
        return sectionDate;
    }

    public void setSectionDate(String sectionDate) {
        this.sectionDate = sectionDate;
    }
}
