/*
 * Lists dealer companies from a JSON array, one row per object showing its "CompanyName", and
 * narrows the list through a substring filter. jsonArray is the array the list currently shows,
 * while FilterdJsonArray keeps the constructor's array so getFilter can restore it. Tapping a row
 * writes the chosen company and dealer id into the Global_Application instance, then opens
 * Rooftops for a result with the row's JSON attached. The context must be an Activity, because
 * getView and the click handler cast it to one.
 */
package listViewTest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Display;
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
import com.belbefen.dealerpeak.Rooftops;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONDealerCompanyAdapter extends BaseAdapter implements Filterable {

	private final LayoutInflater inflator;
	private final Context ctx;
	private JSONArray jsonArray;
	/**
	 * Holds the constructor's full array; getFilter copies it back into jsonArray before handing
	 * out each new filter.
	 */
	private JSONArray FilterdJsonArray;
	ImageView next;
	Boolean isForChange;
	int height, width;
	Display displaymertic;

	/**
	 * Company that was selected in Global_Application when the adapter was built; the click
	 * handler compares the tapped name with it.
	 */
	String oldDealerCompany = "";

	public JSONDealerCompanyAdapter(Context ctx, JSONArray array,
			Boolean isForChange) {
		this.jsonArray = array;
		this.ctx = ctx;
		this.inflator = (LayoutInflater) this.ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		FilterdJsonArray = new JSONArray();
		FilterdJsonArray = array;
		this.isForChange = isForChange;
		Log.v("DealerCompany", array.length() + "jsonArrayLength");
		// Read only once, so a selection made after construction does not change what later clicks
		// compare against.
		oldDealerCompany = Global_Application.getSelectedDealerCompany();
	}

	@Override
	public int getCount() {
		// Counts the current array, so the row count shrinks after publishResults swaps in a
		// filtered one.
		return this.jsonArray.length();
	}

	@Override
	public JSONObject getItem(int i) {
		Log.i("Position====", i + "");
		JSONObject jsonObject = null;
		try {
			// An index outside the array or a non-object element is logged and the method returns
			// null.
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
	public View getView(int position, View view, ViewGroup parent) {
		Log.i("Position==== getView ", position + "");
		try {
			if (view == null) {
				view = this.inflator.inflate(
						R.layout.dealercompany_row_layout, null);

				// Display size is read only when a fresh row is inflated; recycled rows keep the
				// values from the last inflation.
				displaymertic = ((Activity) ctx).getWindowManager()
						.getDefaultDisplay();
				height = displaymertic.getHeight();
				width = displaymertic.getWidth();
			}
			try {
				JSONObject json_data = jsonArray.getJSONObject(position);
				final String companyName = json_data.getString("CompanyName");
				Global_Application global = (Global_Application) ((Activity) ctx).getApplication();

				TextView textView = (TextView) view
						.findViewById(R.id.tvMedium_dealercompany_row_layout);
				textView.setText(companyName);
				// The row's JSON rides on the TextView, so a click reads the data last bound to
				// this view, not the row it was first inflated for.
				textView.setTag(json_data);
			
				RelativeLayout rlMain_DealerCompany=(RelativeLayout) view.findViewById(R.id.rlMain_DealerCompany);
				rlMain_DealerCompany.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try {
							JSONObject jsonObject = (JSONObject) ((TextView) v.findViewById(R.id.tvMedium_dealercompany_row_layout)).getTag();
							final String companyName = jsonObject.getString("CompanyName");
							// isCompanyChange is true when the tapped company equals the one read
							// at construction and false otherwise; with "A" selected before,
							// tapping "A" sets true and tapping "B" sets false.
							if (companyName.equals(oldDealerCompany)) {
								global.isCompanyChange = true;
							} else {
								global.isCompanyChange = false;
							}
							global.setSelectedDealerCompany(companyName);

							// isNull is true both for a missing key and for JSON null, so either
							// case stores an empty dealer id.
							if(!jsonObject.isNull("dealerId")){
								global.setSelectedDealerAutoID(jsonObject.getString("dealerId"));
							}else
								global.setSelectedDealerAutoID("");
							
							// Request code 1111 lets the calling Activity recognise this result in
							// onActivityResult.
							Intent intent = new Intent(ctx, Rooftops.class);
							intent.putExtra("isForChange", isForChange);

							intent.putExtra("DealerCompany_Details",
									jsonObject.toString());
							((Activity) ctx).startActivityForResult(intent, 1111);
							((Activity) ctx).overridePendingTransition(
									R.anim.slide_left_in,
									R.anim.slide_left_out);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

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
				jsonArray = (JSONArray) results.values; // has the filtered
														// values
				notifyDataSetChanged(); // notifies the data with new filtered
										// values
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults(); // Holds the
																// results of a
				// filtering operation in values
				JSONArray filterArray = new JSONArray();

				// A null or empty constraint passes the current array through unchanged.
				if (constraint == null || constraint.length() == 0) {

					results.count = jsonArray.length();
					results.values = jsonArray;
				} else {
					String key_string = constraint.toString();
					try {
						// Matching is a case-sensitive substring test run over the array shown at
						// filtering time; "Aut" keeps "AutoMax" but not "automax".
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject item = jsonArray.getJSONObject(i);
							// getString throws when an item lacks "CompanyName", and the catch
							// below then leaves results.values unset.
							String value = item.getString("CompanyName");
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
				return results;
			}
		};
		// Restore the unfiltered list before handing out a new filter
		jsonArray = FilterdJsonArray;
		// Redraws the list with the restored full array.
		notifyDataSetChanged();
		return filter;
	}

}
