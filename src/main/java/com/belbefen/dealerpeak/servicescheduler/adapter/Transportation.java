/*
 * Plain value holder for one transportation choice: a name, a description and a value. Each starts
 * as an empty string, so its getter returns "" until the setter runs.
 */
package com.belbefen.dealerpeak.servicescheduler.adapter;

/**
 * One immediate-transportation option of the service scheduler (GetTranspotations: Name,
 * Desctription, value).
 */
public class Transportation {

    private String name = "";
    private String description = "";
    private String value = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getValue() {
        return value;
    }

    /**
     * Each setter stores its argument as given, so passing null makes the matching getter return
     * null.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
