/*
 * Gson-mapped holder of an appraisal's customer identity and contact fields, every one a String
 * with plain getters and setters. @Expose marks each field for a Gson instance that excludes
 * unexposed fields. @SerializedName gives JSON keys spelled exactly like the field names. Each
 * field starts as "", so keys missing from the JSON read back as empty strings rather than null.
 * Setters store whatever they are given, with no checks.
 */
package com.belbefen.dealerpeak.appraisals.appraisals_new.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Customer part of an appraisal, keyed like the "customer" object of GetAppraisalById.
 */
public class AppraisalCustomer {

    /**
     * The id is kept as a string, exactly as it appears in the JSON.
     */
    @Expose
    @SerializedName("customerId")
    private String customerId = "";

    @Expose
    @SerializedName("firstName")
    private String firstName = "";

    @Expose
    @SerializedName("lastName")
    private String lastName = "";

    @Expose
    @SerializedName("address")
    private String address = "";

    @Expose
    @SerializedName("city")
    private String city = "";

    @Expose
    @SerializedName("state")
    private String state = "";

    /**
     * A String keeps leading zeros, so "01234" is not shortened to 1234.
     */
    @Expose
    @SerializedName("zipcode")
    private String zipcode = "";

    @Expose
    @SerializedName("email")
    private String email = "";

    @Expose
    @SerializedName("email2")
    private String email2 = "";

    /**
     * Phone numbers are strings, so any formatting characters are kept as sent.
     */
    @Expose
    @SerializedName("homephone")
    private String homephone = "";

    @Expose
    @SerializedName("cellphone")
    private String cellphone = "";

    @Expose
    @SerializedName("workphone")
    private String workphone = "";

    public String getCustomerId() {
        return customerId;
    }

    /**
     * No validation: the getter returns exactly what was last set here, including null.
     */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail2() {
        return email2;
    }

    public void setEmail2(String email2) {
        this.email2 = email2;
    }

    public String getHomephone() {
        return homephone;
    }

    public void setHomephone(String homephone) {
        this.homephone = homephone;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getWorkphone() {
        return workphone;
    }

    public void setWorkphone(String workphone) {
        this.workphone = workphone;
    }
}
