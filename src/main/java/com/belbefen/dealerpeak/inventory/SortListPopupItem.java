package com.belbefen.dealerpeak.inventory;

/**
 * One entry of the inventory sort popup: its title, its arrow icon and the sort direction.
 */
public class SortListPopupItem {
    private String title;
    private int imageRes;
    private boolean acending;

    public SortListPopupItem(String title, int imageRes, boolean acending) {
        this.title = title;
        this.imageRes = imageRes;
        this.acending = acending;
    }

    public String getTitle() {
        return title;
    }

    public int getImageRes() {
        return imageRes;
    }

    public boolean isAcending() {
        return acending;
    }

    public void setAcending(boolean acending) {
        this.acending = acending;
    }
}
