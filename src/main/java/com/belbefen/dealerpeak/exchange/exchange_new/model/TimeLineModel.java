/*
 * Holds one timeline entry's type code, type name and date as text; a missing key leaves the field
 * empty, while an explicit null reaches callers as null.
 */
package com.belbefen.dealerpeak.exchange.exchange_new.model;

/**
 * One timeline entry, read with Gson from Exchange/Timeline/{customerId}.
 */
public class TimeLineModel {
    String activityType = "";
    String activityTypeName = "";
    String activityDate = "";

    public String getActivityType() {
        return activityType;
    }

    public String getActivityTypeName() {
        return activityTypeName;
    }

    public String getActivityDate() {
        return activityDate;
    }
}
