/*
 * Maps one reconditioning line between JSON and Java with Gson as three string fields under the
 * keys ID, Cost and Description, each defaulting to "" when its key is absent.
 */
package com.belbefen.dealerpeak.appraisals.appraisals_new.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One reconditioning line of an appraisal (keys ID, Cost, Description).
 */
public class ReconditioningItem {

    @Expose
    @SerializedName("ID")
    private String id = "";

    /**
     * Cost is kept as the text the JSON holds, so any sum over items must parse it and handle "".
     */
    @Expose
    @SerializedName("Cost")
    private String cost = "";

    @Expose
    @SerializedName("Description")
    private String description = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
