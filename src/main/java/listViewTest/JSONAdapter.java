/*
 * Lists customers from a JSONArray, one row per object, showing the username and a city, state and
 * zip line; a Filter can narrow the rows by first name. Tapping a row stores the dealer name and
 * customer index in Global_Application. Depending on two global flags, the tap then opens the
 * add-by-VIN screen or the dealer company screen for that customer. The context passed in must be
 * an Activity whose application is a Global_Application, since both are cast. The jsonArray field
 * holds what is shown: the filter replaces it, and getFilter resets it to the constructor's array.
 */
package listViewTest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.belbefen.dealerpeak.DealerCompany;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.Add_By_Vin;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import staticstring.StaticString;

public class JSONAdapter extends BaseAdapter implements Filterable {
	Display displaymertic;
	int height, width, w240, w220, w30, w5, w60;
	/**
	 * Keeps the array given to the constructor, so getFilter can restore the full list after
	 * filtering has replaced jsonArray.
	 */
	private JSONArray FilterdJsonArray;
	private JSONArray jsonArray;

	private Context ctx;

	ImageView imgNext;
	private LayoutInflater inflator;
	String USername, City, State, Zip;

	public JSONAdapter() {
	}

	public JSONAdapter(Context ctx, JSONArray jsonArray) {
		this.jsonArray = jsonArray;
		this.ctx = ctx;
		inflator = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		FilterdJsonArray = new JSONArray();
		FilterdJsonArray = jsonArray;
		Log.i("JSONAdapter", jsonArray.length() + "  length()");
	}

	@Override
	public int getCount() {
		// Counts the current array, so after filtering only the matching rows are shown.
		return jsonArray.length();
	}

	@Override
	public JSONObject getItem(int position) {
		
		Log.i("Position====", ""+position);
		try {
			// An out-of-range position makes getJSONObject throw, and null is returned instead.
			return jsonArray.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same ID of 0.
		return 0;
	}

	@Override
	public View getView(final int posi, View convertView, ViewGroup parent) {
		try {

			Log.i("JSONAdapter", posi + "  position");

			// Screen size and the derived widths are read only when a row is first inflated;
			// recycled rows reuse the last values. For example, a display 480 pixels wide gives
			// w240 = 480 * 81.25 / 100 = 390.
			if (convertView == null) {
				convertView = inflator.inflate(R.layout.customer_list_row, null);
				displaymertic = ((Activity) ctx).getWindowManager()
						.getDefaultDisplay();
				height = displaymertic.getHeight();
				width = displaymertic.getWidth();

				w240 = (int) ((width * 81.25) / 100);
				w220 = (int) ((width * 74.48) / 100);
				w60 = (int) ((width * 18.75) / 100);
				w30 = (int) ((width * 9.38) / 100);

			}

			try {

				final JSONObject jsonObject = jsonArray.getJSONObject(posi);

				// hidden view that keeps the row's JSON for the click handler
				final TextView tvObject = new TextView((Activity) ctx);

				// The row's object is serialized to JSON text here, and the click handler parses
				// that text back to read DealerName and CUSTOMER_INDEX.
				String emails = "";
				if (jsonObject instanceof JSONObject)
					emails = JSONObjectInstrumentation.toString(jsonObject);
				else
					emails = jsonObject.toString();


				tvObject.setText(emails);
				tvObject.setVisibility(View.GONE);


				if (null != jsonArray) {

					TextView txt_customer_name, txt_address;

					txt_customer_name = (TextView) convertView
							.findViewById(R.id.c_name);
					txt_address = (TextView) convertView
							.findViewById(R.id.address);

					txt_customer_name.setTextColor(Color.parseColor("#8D8D8D"));
					txt_address.setTextColor(Color.parseColor("#8D8D8D"));

					imgNext = (ImageView) convertView
							.findViewById(R.id.imgicon_row_layout);

					if (null != txt_customer_name) {

						txt_customer_name.setText(jsonObject.getString("Username"));

						// Text size is picked by exact pixel width: 320 gives 15, 480 and 540 give
						// 17, 720 gives 19, and any other width, wider ones included, gives 13.
						if (width == 320) {

							txt_customer_name.setTextSize(15);
							txt_customer_name.setPadding(0, 0, 0, 0);

						} else if (width == 480) {

							txt_customer_name.setTextSize(17);
							txt_customer_name.setPadding(0, 0, 0, 0);

						} else if (width == 540) {

							txt_customer_name.setTextSize(17);
							txt_customer_name.setPadding(0, 0, 0, 0);

						} else if (width == 720) {

							txt_customer_name.setTextSize(19);
							txt_customer_name.setPadding(0, 0, 0, 0);

						} else {

							txt_customer_name.setTextSize(13);
							txt_customer_name.setPadding(0, 0, 0, 0);

						}

						// Setting the minimum and maximum width to the same value fixes the name
						// column at w240.
						txt_customer_name.setMaxWidth(w240);
						txt_customer_name.setMinimumWidth(w240);

						Typeface typeface = Typeface.createFromAsset(
								ctx.getAssets(),
								Global_Application.ApplicationFontNexaBold);

						txt_customer_name
								.setTypeface(typeface, Typeface.BOLD);

						txt_address
								.setTypeface(typeface, Typeface.BOLD);

					}

					if (null != txt_address) {
						// getString throws if CITY, STATE or ZIP is missing. The JSONException
						// catch then skips the rest of this row's setup, the click handler
						// included.
						txt_address.setText(jsonObject.getString("CITY") + " "
								+ jsonObject.getString("STATE") + " "
								+ jsonObject.getString("ZIP"));
					}

				}

				final Global_Application ga = (Global_Application) ctx.getApplicationContext();

				LinearLayout linearCustomerlist = (LinearLayout) convertView
						.findViewById(R.id.linear_Layout_row_layout_customer);

				linearCustomerlist.setBackgroundColor(Color.rgb(255, 255, 255));
				linearCustomerlist
						.setBackground(ctx
								.getResources()
								.getDrawable(
										R.drawable.tablerow_behaviour_drawble));

				// The listener captures this row's position and its hidden JSON view. It is set
				// again on each bind, replacing the listener a recycled row had before.
				linearCustomerlist.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							String txt = tvObject.getText().toString();
							// A missing DealerName throws here, and the outer catch ends the tap
							// with nothing else done.
							String obj = new JSONObject(txt).getString("DealerName");
							ga.setDealername(obj);

							final JSONObject info = jsonArray.getJSONObject(posi);

							// The customer index is read in its own try, so a failure here still
							// lets the navigation below run.
							try {
								String txt_home = tvObject.getText().toString();
								String obj_home = new JSONObject(txt_home).getString("CUSTOMER_INDEX");
								ga.setCustomerID(obj_home);
								ga.setAppraisalAddCustomerID(obj_home);
								Log.e("customer id:", ga.getCustomerID());
							} catch (Exception e) {
								e.printStackTrace();
							}

							// Only one branch runs, and the redirect flag takes precedence; if
							// neither flag is 1, the tap only stores the values above. The
							// redirect branch finishes this activity and clears its flag. The scan
							// branch leaves its flag set and copies the vehicle detail from this
							// activity's intent extras.
							if (Global_Application
									.getFLAG_ADD_VIN_REDIRECTION() == 1) {
								Intent intent = new Intent(ctx,
										Add_By_Vin.class);
								intent.putExtra("customer_detail", (info instanceof JSONObject) ? JSONObjectInstrumentation.toString(info) : info.toString());
								ctx.startActivity(intent);
								((Activity) ctx).finish();
								Global_Application
										.setFLAG_ADD_VIN_REDIRECTION(0);
							} else if (Global_Application
									.getFLAG_ADD_VIN_SCAN() == 1) {
								JSONObject j_customerdetails = new JSONObject((info instanceof JSONObject) ? JSONObjectInstrumentation.toString(info) : info.toString());
								Intent intent = new Intent(ctx,
										DealerCompany.class);
								intent.putExtra(StaticString.VIN_CODE,
										Global_Application.getVINCODE());
								intent.putExtra(
										StaticString.VEHICLE_DETAIL_OBJ,
										((Activity) ctx).getIntent()
												.getExtras()
												.getSerializable(
														StaticString.VEHICLE_DETAIL_OBJ));
								
								Global_Application
										.setCUST_CODE(j_customerdetails
												.getString("CUSTOMER_INDEX"));
								
								ctx.startActivity(intent);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	@Override
	public Filter getFilter() {

		Filter filter = new Filter() {

			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {

				// NOTE: this function is *always* called from the UI thread.
				jsonArray = (JSONArray) results.values;
				notifyDataSetChanged();
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				JSONArray myList = new JSONArray();
				try {
					// A null or empty constraint returns the current array unchanged.
					if (constraint == null || constraint.length() == 0) {

						// No filter implemented we return all the list
						results.values = jsonArray;
						results.count = jsonArray.length();

					} else {
						// We perform filtering operation
						String filterString = constraint.toString();
						Log.v("Search string=====", filterString + " " + myList);

						try {

							for (int i = 0; i < jsonArray.length(); i++) {

								JSONObject jsonObject1 = jsonArray
										.getJSONObject(i);
								// Matching is a case-sensitive substring test on FIRST_NAME, not
								// on the Username shown in the row: "Jo" keeps "John" and "Joan"
								// but not "john". optString gives "" for a missing name, which no
								// non-empty constraint matches.
								if (jsonObject1.optString("FIRST_NAME")
										.contains(filterString.toString())) {

									Log.v("Search string========",
											(myList instanceof JSONArray) ? JSONArrayInstrumentation.toString(myList) : myList.toString());

									myList.put(jsonObject1);

								}

							}

							results.count = myList.length();
							results.values = myList;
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
		// Each call to getFilter puts the constructor's full array back in jsonArray. So a filter
		// obtained from a fresh call searches the complete list, not the last filtered one.
		jsonArray = FilterdJsonArray;
		return filter;

	}

}
