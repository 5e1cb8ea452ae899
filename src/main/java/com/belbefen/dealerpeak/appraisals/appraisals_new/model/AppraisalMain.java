/*
 * Appraisal record mapped to JSON by Gson, with each field's @SerializedName giving its JSON key
 * and @Expose marking it for Gson when exposure filtering is enabled. Every field starts as an
 * empty string or a fresh object or list, so a newly built instance can be read through chains
 * such as getVehicle().getOemOptions() without null checks. Keys missing from the JSON keep these
 * defaults when Gson builds the object through the implicit no-arg constructor. Getters return the
 * stored objects themselves, so callers that change a returned vehicle, customer or list change
 * this appraisal.
 */
package com.belbefen.dealerpeak.appraisals.appraisals_new.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AppraisalMain {

    @Expose
    @SerializedName("type")
    private String type = "";

    @Expose
    @SerializedName("id")
    private String id = "";

    /**
     * Starts as a fresh vehicle so its option list exists before any data is loaded.
     */
    @Expose
    @SerializedName("vehicle")
    private AppraisalVehicle vehicle = new AppraisalVehicle();

    /**
     * Money and flag values such as this one, isPending and profitAmount are held as unparsed
     * strings; callers must convert them before doing arithmetic or logic.
     */
    @Expose
    @SerializedName("currentBid")
    private String currentBid = "";

    @Expose
    @SerializedName("dateLastUpdated")
    private String dateLastUpdated = "";

    @Expose
    @SerializedName("dateSubmitted")
    private String dateSubmitted = "";

    @Expose
    @SerializedName("customer")
    private AppraisalCustomer customer = new AppraisalCustomer();

    @Expose
    @SerializedName("isPending")
    private String isPending = "";

    @Expose
    @SerializedName("nadaRegion")
    private String nadaRegion = "";

    /**
     * Lists start empty rather than null, so callers can iterate or add without checking.
     */
    @Expose
    @SerializedName("images")
    private List<AppraisalImage> images = new ArrayList<>();

    @Expose
    @SerializedName("profitAmount")
    private String profitAmount = "";

    @Expose
    @SerializedName("notes")
    private List<Notes> notes = new ArrayList<>();

    @Expose
    @SerializedName("reconditioningItems")
    private List<ReconditioningItem> reconditioningItems = new ArrayList<>();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the stored instance, not a copy; the option checkbox adapter adds and removes names
     * on it directly.
     */
    public AppraisalVehicle getVehicle() {
        return vehicle;
    }

    /**
     * Replaces the whole vehicle, and a null here would break getVehicle() chains that rely on the
     * non-null default.
     */
    public void setVehicle(AppraisalVehicle vehicle) {
        this.vehicle = vehicle;
    }

    public String getCurrentBid() {
        return currentBid;
    }

    public void setCurrentBid(String currentBid) {
        this.currentBid = currentBid;
    }

    public String getDateLastUpdated() {
        return dateLastUpdated;
    }

    public void setDateLastUpdated(String dateLastUpdated) {
        this.dateLastUpdated = dateLastUpdated;
    }

    public String getDateSubmitted() {
        return dateSubmitted;
    }

    public void setDateSubmitted(String dateSubmitted) {
        this.dateSubmitted = dateSubmitted;
    }

    public AppraisalCustomer getCustomer() {
        return customer;
    }

    public void setCustomer(AppraisalCustomer customer) {
        this.customer = customer;
    }

    /**
     * Returns the live list, so adding to it changes this appraisal.
     */
    public List<AppraisalImage> getImages() {
        return images;
    }

    public void setImages(List<AppraisalImage> images) {
        this.images = images;
    }

    public List<ReconditioningItem> getReconditioningItems() {
        return reconditioningItems;
    }

    public void setReconditioningItems(List<ReconditioningItem> reconditioningItems) {
        this.reconditioningItems = reconditioningItems;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsPending() {
        return isPending;
    }

    public void setIsPending(String isPending) {
        this.isPending = isPending;
    }

    public String getProfitAmount() {
        return profitAmount;
    }

    public void setProfitAmount(String profitAmount) {
        this.profitAmount = profitAmount;
    }

    public String getNadaRegion() {
        return nadaRegion;
    }

    public void setNadaRegion(String nadaRegion) {
        this.nadaRegion = nadaRegion;
    }

    public List<Notes> getNotes() {
        return notes;
    }

    public void setNotes(List<Notes> notes) {
        this.notes = notes;
    }
}
