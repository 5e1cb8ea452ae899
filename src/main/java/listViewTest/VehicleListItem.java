package listViewTest;

import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Holds a list row's vehicle image view and the adapter that owns the row.
 */
public class VehicleListItem {
	BaseAdapter adapter;
	ImageView iv;

	public BaseAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView getIv() {
		return iv;
	}

	public void setIv(ImageView iv) {
		this.iv = iv;
	}
}
