package listViewTest;

import com.belbefen.dealerpeak.settings.adapter.JSONRooftopsDetailsAdapter;

/**
 * Holds one JSONRooftopsDetailsAdapter. The getter returns the same instance that was set.
 */
public class RooftopDetailsListItem {
	JSONRooftopsDetailsAdapter adapter;

	/**
	 * @return the adapter
	 */
	public JSONRooftopsDetailsAdapter getAdapter() {
		return adapter;
	}

	/**
	 * @param adapter
	 *            the adapter to set
	 */
	public void setAdapter(JSONRooftopsDetailsAdapter adapter) {
		this.adapter = adapter;
	}
}
