/*
 * Shows rooftops from a JSON array, one row per object with its "RooftopName", and narrows them
 * with a substring filter. jsonArray holds what the list currently shows and FilterdJsonArray the
 * constructor's array, which getFilter copies back before returning a new filter. Each bound row
 * stores its JSON text as a tag on the row layout, and no click handling happens in this class.
 */
package listViewTest;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONRooftopsAdapter extends BaseAdapter implements Filterable {

	private final LayoutInflater inflator;
	private final Context ctx;
	private JSONArray jsonArray;
	/**
	 * Original array, kept so getFilter can undo an earlier filtering.
	 */
	private JSONArray FilterdJsonArray;
	ImageView next;
	Boolean isForChange;
	String oldRooftopName = "";

	public JSONRooftopsAdapter(Context ctx, JSONArray array, Boolean isForChange) {
		this.jsonArray = array;
		this.ctx = ctx;
		this.inflator = (LayoutInflater) this.ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		FilterdJsonArray = new JSONArray();
		FilterdJsonArray = array;
		this.isForChange = isForChange;
		Log.v("Rooftops", array.length() + "  jsonArrayLendgth");
		// Rooftop name selected at construction, read once from a static getter on
		// Global_Application.
		oldRooftopName = Global_Application.getRoofTopName();
	}

	@Override
	public int getCount() {
		// Reflects the current array, which shrinks after a filter result is published.
		return this.jsonArray.length();
	}

	@Override
	public JSONObject getItem(int i) {
		Log.i("Position====", i + "");
		JSONObject jsonObject = null;
		try {
			// Out-of-range or non-object entries log the error and yield null.
			jsonObject = this.jsonArray.getJSONObject(i);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		try {
			Log.i("Position==== getView ", i + "");
			if (view == null) {
				view = this.inflator.inflate(R.layout.rooftops_row_layout, null);
			}
			try {
				JSONObject json_data = jsonArray.getJSONObject(i);
				// getString throws on a missing "RooftopName"; the row then keeps whatever text a
				// recycled view already had.
				final String rooftopName = json_data.getString("RooftopName");

				TextView textView = (TextView) view
						.findViewById(R.id.tvMedium_rooftops_row_layout);
				textView.setText(rooftopName);
				
				 RelativeLayout rlMain_Rooftop = (RelativeLayout) view.findViewById(R.id.rlMain_Rooftop);
				 // Stored as a String, not the JSONObject, so a reader must parse it back with new
				 // JSONObject(...).
				 rlMain_Rooftop.setTag(json_data.toString());
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public Filter getFilter() {
		Filter filter = new Filter() {

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// The filtered array becomes the shown one until the next getFilter call restores
				// the full list.
				jsonArray = (JSONArray) results.values; // has the filtered
														// values
				notifyDataSetChanged(); // notifies the data with new filtered
										// values
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults(); // Holds the
																// results of a
				// filtering operation in
				// values
				try {
					JSONArray filterArray = new JSONArray();

					// Null or empty input returns the current array as it is.
					if (constraint == null || constraint.length() == 0) {

						results.count = jsonArray.length();
						results.values = jsonArray;
					} else {
						String key_string = constraint.toString();
						try {
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject item = jsonArray.getJSONObject(i);
								// optString yields "" for a missing name, so such items never
								// match a non-empty constraint; the test is a case-sensitive
								// substring check.
								String value = item.optString("RooftopName");
								if (value.contains(key_string)
										|| value.contains(key_string)) {
									filterArray.put(item);
								}
							}
							results.count = filterArray.length();
							results.values = filterArray;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return results;
			}
		};
		// Restore the unfiltered list before handing out a new filter
		jsonArray = FilterdJsonArray;
		notifyDataSetChanged();
		return filter;
	}

}
