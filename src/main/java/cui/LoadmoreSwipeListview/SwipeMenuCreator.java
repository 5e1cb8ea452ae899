/*
 * Callback interface whose single method is handed a SwipeMenu instance.
 */
package cui.LoadmoreSwipeListview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
