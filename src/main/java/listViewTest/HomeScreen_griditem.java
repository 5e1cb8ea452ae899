/*
 * Holds the data for one home-screen grid tile: its title, background drawable and count text, and
 * whether a count badge is shown. It also holds a favorite flag, a tag string and two ordering
 * numbers, which callers set and read through paired getters and setters.
 */
package listViewTest;

import android.graphics.drawable.Drawable;

public class HomeScreen_griditem {
    private int left, top, right, bottom;
    private String title;
    private Drawable backgroud;
    private String counts;
    /**
     * This field is boxed and null until set. Homescreen_gridadapter unboxes it in an if test, so
     * it must be set before a tile is bound.
     */
    private Boolean countRequired;
    long id;

    /**
     * Defaults: not a favorite, an empty tag, and -1 for both order values until a caller sets
     * them.
     */
    private Boolean isAddedToFavorite = false;
    private String tagToDiff = "";
    private int orderNum = -1;
    private int OrderId = -1;

    public HomeScreen_griditem() {

    }

    public void setPadding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getOrderId() {
        return OrderId;
    }

    public void setOrderId(int orderId) {
        OrderId = orderId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getBackgroudDrawablle() {
        return backgroud;
    }

    public void setBackgroudDrawablle(Drawable backgroud) {
        this.backgroud = backgroud;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public Boolean getCountRequired() {
        return countRequired;
    }

    public void setCountRequired(Boolean countRequired) {
        this.countRequired = countRequired;
    }

    /**
     * The id field is package-visible, unlike the other fields, so classes in listViewTest can
     * also read it directly.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTagToDiff() {
        return tagToDiff;
    }

    public void setTagToDiff(String tagToDiff) {
        this.tagToDiff = tagToDiff;
    }

    public Boolean getAddedToFavorite() {
        return isAddedToFavorite;
    }

    public void setAddedToFavorite(Boolean addedToFavorite) {
        isAddedToFavorite = addedToFavorite;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }
}
