/*
 * Holds the settings for one swipe-menu button. The caller sets them through the public setters,
 * and SwipeMenuListView reads them back through the package-private getters when it builds each
 * row's buttons.
 */
package cui.LoadmoreSwipeListview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a row's swipe menu: its background, width in pixels and icon.
 */
public class SwipeMenuItem {

    private final Context mContext;
    private Drawable background;
    private int width;
    /**
     * This is a drawable resource id. 0 means no icon, because the row builder skips
     * setImageResource when the id is 0.
     */
    private int icon;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    Drawable getBackground() {
        return background;
    }

    int getWidth() {
        return width;
    }

    int getIcon() {
        return icon;
    }
}
