package com.belbefen.dealerpeak.deskingtool;

/**
 * One recalled deal in the quote list: its deal ID, the buyer's names and the status index of
 * the Closed ("0") / Working ("1") spinner.
 */
public class DeskingTool_Quotes {
    String DealID = "";
    String FirstName = "";
    String LastName = "";
    String Status = "1";

    public String getDealID() {
        return DealID;
    }

    public void setDealID(String dealID) {
        DealID = dealID;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    @Override
    public String toString() {
        return DealID + " " + FirstName + " " + LastName + " " + Status;
    }
}
