package cui.LoadmoreSwipeListview;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons that a swipe to the left uncovers on a row, in the order they were added (the index
 * OnMenuItemClickListener receives).
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
