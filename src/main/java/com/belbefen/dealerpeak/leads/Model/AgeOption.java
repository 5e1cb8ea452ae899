/*
 * Holds two strings, days and daysCount, both starting empty and set through the constructor or
 * setters; nothing here converts or checks their values.
 */
package com.belbefen.dealerpeak.leads.Model;

public class AgeOption {
    String days = "";
    String daysCount ="";

    public AgeOption(String days, String daysCount) {
        this.days = days;
        this.daysCount = daysCount;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getDaysCount() {
        return daysCount;
    }

    public void setDaysCount(String daysCount) {
        this.daysCount = daysCount;
    }
}
