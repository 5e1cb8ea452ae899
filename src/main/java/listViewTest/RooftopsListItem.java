package listViewTest;

/**
 * Holds one JSONRooftopsAdapter and returns the same instance that was set.
 */
public class RooftopsListItem {
	JSONRooftopsAdapter adapter;

	/**
	 * @return the adapter
	 */
	public JSONRooftopsAdapter getAdapter() {
		return adapter;
	}

	/**
	 * @param adapter
	 *            the adapter to set
	 */
	public void setAdapter(JSONRooftopsAdapter adapter) {
		this.adapter = adapter;
	}
}
