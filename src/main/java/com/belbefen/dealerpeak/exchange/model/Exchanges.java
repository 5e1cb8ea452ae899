/*
 * Holds one exchange row as plain strings: customer and company identity, three phone numbers,
 * email, note text, the activity date in two forms, activity type, two salesperson names,
 * recording duration, and the overdue and business flags. Every field starts as an empty string,
 * so a getter returns "" rather than null until its setter runs. Setters store whatever they
 * receive, null included, with no checks or trimming.
 */
package com.belbefen.dealerpeak.exchange.model;

/**
 * A mutable holder with no logic. Each getter and setter reads or writes one field directly, so
 * changing one field never updates another.
 */
public class Exchanges {
    String CustomerName = "";
    String CustomerID = "";
    String CustomerActivityID = "";
    String Description = "";
    /**
     * ActivityDate and ActivityDateFormat are separate fields with no conversion between them.
     * Callers that need both forms must set both.
     */
    String ActivityDate = "";
    String ActivityDateFormat = "";
    String OutboundCallDesc = "";
    /**
     * Cell, home and work numbers are kept apart and stored exactly as given. No formatting or
     * deduplication happens here.
     */
    String CellPhone = "";
    String HomePhone = "";
    String WorkPhone = "";
    String NoteContent = "";
    String CustomerEmail = "";
    String ActivityTypeValue = "";
    /**
     * The two salesperson names are independent. An empty second name is just the default "" and
     * not a marker of any kind.
     */
    String SalespersonName1 = "";
    String SalespersonName2 = "";
    /**
     * The duration is kept as text, and no unit or number parsing is done in this class.
     */
    String RecordingDuration = "";
    /**
     * Overdue and IsBusiness hold text rather than booleans, so callers decide what counts as true
     * by comparing strings.
     */
    String Overdue = "";
    String IsBusiness = "";
    String CompanyName = "";
    String ContactedByNumber = "";
    String EmailID = "";

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public String getCustomerActivityID() {
        return CustomerActivityID;
    }

    public void setCustomerActivityID(String customerActivityID) {
        CustomerActivityID = customerActivityID;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getActivityDate() {
        return ActivityDate;
    }

    public void setActivityDate(String activityDate) {
        ActivityDate = activityDate;
    }

    public String getActivityDateFormat() {
        return ActivityDateFormat;
    }

    public void setActivityDateFormat(String activityDateFormat) {
        ActivityDateFormat = activityDateFormat;
    }

    public String getOutboundCallDesc() {
        return OutboundCallDesc;
    }

    public void setOutboundCallDesc(String outboundCallDesc) {
        OutboundCallDesc = outboundCallDesc;
    }

    public String getCellPhone() {
        return CellPhone;
    }

    public void setCellPhone(String cellPhone) {
        CellPhone = cellPhone;
    }

    public String getHomePhone() {
        return HomePhone;
    }

    public void setHomePhone(String homePhone) {
        HomePhone = homePhone;
    }

    public String getWorkPhone() {
        return WorkPhone;
    }

    public void setWorkPhone(String workPhone) {
        WorkPhone = workPhone;
    }

    public String getNoteContent() {
        return NoteContent;
    }

    public void setNoteContent(String noteContent) {
        NoteContent = noteContent;
    }

    public String getCustomerEmail() {
        return CustomerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        CustomerEmail = customerEmail;
    }

    public String getActivityTypeValue() {
        return ActivityTypeValue;
    }

    public void setActivityTypeValue(String activityTypeValue) {
        ActivityTypeValue = activityTypeValue;
    }

    public String getSalespersonName1() {
        return SalespersonName1;
    }

    public void setSalespersonName1(String salespersonName1) {
        SalespersonName1 = salespersonName1;
    }

    public String getSalespersonName2() {
        return SalespersonName2;
    }

    public void setSalespersonName2(String salespersonName2) {
        SalespersonName2 = salespersonName2;
    }

    public String getRecordingDuration() {
        return RecordingDuration;
    }

    public void setRecordingDuration(String recordingDuration) {
        RecordingDuration = recordingDuration;
    }

    public String getOverdue() {
        return Overdue;
    }

    public void setOverdue(String overdue) {
        Overdue = overdue;
    }

    public String getIsBusiness() {
        return IsBusiness;
    }

    public void setIsBusiness(String isBusiness) {
        IsBusiness = isBusiness;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getContactedByNumber() {
        return ContactedByNumber;
    }

    public void setContactedByNumber(String contactedByNumber) {
        ContactedByNumber = contactedByNumber;
    }

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }
}
