package com.belbefen.dealerpeak.exchange.model;

/**
 * A pager tab: its title and the count shown next to it.
 */
public class converseTitleModel {
    String title = "";
    String count = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
