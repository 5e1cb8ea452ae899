/*
 * Lists the current customer's vehicles and returns the one the user picks to the activity that
 * started this screen. onCreate puts the search layout into content_frame, reads the
 * "GetCustomerVehicleList" array from the Status_customerVehicles object held on
 * Global_Application, and gives it to SelectVehicleStatusAdapter. A tap on a row reads the object
 * at the same position in that array. It copies that object's fields into Global_Application's
 * service-scheduler setters and finishes with RESULT_OK. Back and the home button finish with
 * RESULT_CANCELED instead.
 */
package com.belbefen.dealerpeak.servicescheduler;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.servicescheduler.adapter.SelectVehicleStatusAdapter;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceSchedulerSelectVehicle extends CustomActionBar implements OnItemClickListener {
	ListView list_Customer;
	SelectVehicleStatusAdapter adapter;
	/**
	 * Both start as empty objects. If reading the array fails in onCreate, jArraySearch keeps its
	 * length of 0, and onItemClick then ignores every tap.
	 */
	JSONObject joArraySearch = new JSONObject();
	JSONArray jArraySearch = new JSONArray();
	Global_Application global_app;
	/**
	 * Root of the inflated layout. It is null on a fresh instance, so onCreate inflates it once;
	 * selectItem always replaces it.
	 */
	View app;
	LayoutInflater inflater;
	String customerName;
	TextView tv_nodatafound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSelectedPage(PAGE_SERVICESCHEDULER, "");
		try {
			inflater = LayoutInflater.from(this);
			getSupportActionBar().setTitle("Vehicle");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			if (app == null) {
				app = inflater.inflate(R.layout.serviceschedularsearchcustomer,
						null);
				FrameLayout frm = (FrameLayout) findViewById(R.id.content_frame);
				frm.removeAllViews();
				frm.addView(app);
			}
			tv_nodatafound = (TextView) app.findViewById(R.id.tv_nodatafound);
			tv_nodatafound.setTypeface(face);
			list_Customer = (android.widget.ListView) app
					.findViewById(R.id.list_Customer);
			global_app = (Global_Application) getApplication();
			list_Customer.setOnItemClickListener(this);
			try {
				// A missing "GetCustomerVehicleList" key throws into the inner catch, so neither
				// the adapter nor the no-data text is set.
				joArraySearch = global_app.Status_customerVehicles;
				jArraySearch = joArraySearch.getJSONArray("GetCustomerVehicleList");
				adapter = new SelectVehicleStatusAdapter(jArraySearch, this);
				// With an empty array the list is hidden and tv_nodatafound is shown in its place.
				if (jArraySearch != null && jArraySearch.length() > 0) {
					list_Customer.setAdapter(adapter);
				} else {
					list_Customer.setVisibility(View.GONE);
					tv_nodatafound.setVisibility(View.VISIBLE);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Some problem occure. Try Again!", Toast.LENGTH_SHORT)
					.show();

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent == list_Customer) {
			// opt returns null for a position outside the array, so this check keeps getJSONObject
			// from throwing.
			if (jArraySearch.length() > 0) {
				if (jArraySearch.opt(position) != null) {
					try {
						JSONObject jsonObject = jArraySearch
								.getJSONObject(position);
						Log.v("TAG", "user click on " + jsonObject.toString());
						// Each getString throws if its key is missing. For example, with no
						// "Mileage" key the four earlier setters have already run, but setResult
						// and finish are skipped, and the screen stays open.
						Global_Application.setServiceSchedulerVehicleId(jsonObject.getString("CustomerVehicleID"));
						Global_Application.setServiceSchedulerYear(jsonObject.getString("Year"));
						Global_Application.setServiceSchedulerMake(jsonObject.getString("Make"));
						Global_Application.setServiceSchedulerModel(jsonObject.getString("Model"));
						Global_Application.setServiceSchedulerMileage(jsonObject.getString("Mileage"));

						// pass back the selected vehicle
						Intent intentBack = getIntent();
						// The launching intent is reused as the result data, with the row index
						// added as "selectedVehicle".
						intentBack.putExtra("selectedVehicle", position);
						setResult(RESULT_OK, intentBack);
						finish();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		Intent intentBack = getIntent();
		setResult(RESULT_CANCELED, intentBack);
		finish();
		// Called after finish so that the closing uses the slide-right animations.
		ServiceSchedulerSelectVehicle.this.overridePendingTransition(
				R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The action-bar home button behaves the same as the back key.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void selectItem(int position) {
		inflater = LayoutInflater.from(this);
		// Only the layout is replaced here. list_Customer and tv_nodatafound still refer to the
		// views inflated in onCreate.
		app = inflater.inflate(R.layout.serviceschedularsearchcustomer, null);
		FrameLayout frm2 = (FrameLayout) findViewById(R.id.content_frame);
		frm2.removeAllViews();
		frm2.addView(app);
	}

}
