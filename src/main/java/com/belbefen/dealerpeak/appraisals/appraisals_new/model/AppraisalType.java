package com.belbefen.dealerpeak.appraisals.appraisals_new.model;

/**
 * A card on the Types page: the type key sent to the list call, its label and its vehicle count.
 */
public class AppraisalType {

    private String type = "";
    private String name = "";
    private String count = "0";

    public AppraisalType() {
    }

    public AppraisalType(String type, String name, String count) {
        this.type = type;
        this.name = name;
        this.count = count;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
