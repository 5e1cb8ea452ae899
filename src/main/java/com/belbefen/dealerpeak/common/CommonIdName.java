package com.belbefen.dealerpeak.common;

/**
 * An id and a display name, the row type of the generic spinners and filter lists.
 */
public class CommonIdName {

    private String id = "";
    private String name = "";

    public CommonIdName() {
    }

    public CommonIdName(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
