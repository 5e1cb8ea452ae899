/*
 * Pairs a phone number as received with a formatted form, a type label and an exists flag. The
 * strings start empty and the flag starts false. Nothing here derives one field from another, so
 * callers must set the formatted form themselves.
 */
package com.belbefen.dealerpeak.exchange.model;

public class phoneNumber {
    String originalNumber="";
    String formatedNumber="";
    boolean isExist;

    String phoneType="";

    public String getOriginalNumber() {
        return originalNumber;
    }

    public void setOriginalNumber(String originalNumber) {
        this.originalNumber = originalNumber;
    }

    public String getFormatedNumber() {
        return formatedNumber;
    }

    public void setFormatedNumber(String formatedNumber) {
        this.formatedNumber = formatedNumber;
    }

    public boolean isExist() {
        return isExist;
    }

    public void setExist(boolean exist) {
        isExist = exist;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }
}
