/*
 * Base adapter that reports every row as swipe-enabled unless a subclass overrides
 * getSwipEnableByPosition.
 */
package cui.LoadmoreSwipeListview;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter {

	public boolean getSwipEnableByPosition(int position){
		return true;
	}

}
