/*
 * Runs an inventory search screen. onCreate reads three launch extras into static fields and
 * inflates the search layout into the shared content frame. It also resolves the two customer
 * objects that every result adapter receives. Pressing the search button with non-empty text calls
 * SearchInventory, which sends the rooftop id and the typed text to a remote method. The reply is
 * then either bound to the load-more list or replaced by a "No Vehicles Found" label.
 */
package com.belbefen.dealerpeak.logaclient;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;
import classes.Customer;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.belbefen.dealerpeak.BitmapManager;
import com.belbefen.dealerpeak.Home_Screen;
import com.belbefen.dealerpeak.ImageUtil;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.inventory.adapter.JSONVehicleAdapter;

import connectiondata.InteractiveApi;

import cui.costum.android.widget.LoadMoreListView;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchVehicle extends CustomActionBar implements View.OnClickListener {

	/**
	 * These are static, so they keep the values from the last launch after this activity finishes;
	 * onCreate turns each missing extra into an empty string.
	 */
	public static String FromScreen = "", FromType = "", Addedfrom = "";

	EditText etSearch;
	Button btnSerach;
	TextView tv_nodatafound;
	/**
	 * After a successful search both names point to the same returned InventoryList array;
	 * jaVehicles starts as an empty array, so it is not null before the first search.
	 */
	JSONArray arVehicleList, jaVehicles = new JSONArray();
	LoadMoreListView lvVehicles;
	Customer newCustomer, objCustomer;
	Global_Application ga;

	LayoutInflater inflater;
	View app;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		super.setSelectedPage(PAGE_INVENTORY, "");
		super.setSelectedPage(PAGE_SHOWROOM, "HomeDirect");
		
		try {
			inflater = LayoutInflater.from(this);
			getSupportActionBar().setTitle("Search Inventory");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());

			// Each extra is read in its own try, so an exception on one still lets the other two
			// be read.
			try {
				FromScreen = getIntent().getStringExtra(ImageUtil.FROM_SCCREEN);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				FromType = getIntent().getStringExtra(ImageUtil.FROM_TYPE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				Addedfrom = getIntent().getStringExtra("Addedfrom");
			} catch (Exception e) {
				e.printStackTrace();
			}

			// getStringExtra returns null for an absent extra, so this replaces null with an empty
			// string before later string comparisons run.
			if (Addedfrom == null)
				Addedfrom = "";
			if (FromScreen == null)
				FromScreen = "";
			if (FromType == null)
				FromType = "";

			// On a fresh instance app is null, so the layout is inflated once and replaces
			// everything in the content frame.
			if (app == null) {
				app = inflater.inflate(R.layout.search_vehicle, null);
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
				frameLayout.removeAllViews();
				frameLayout.addView(app);
			}

			ga = (Global_Application) getApplicationContext();
			newCustomer = (Customer) getIntent().getSerializableExtra(SearchCustomer.KEY_CUSTOMEROBJ);
			// When the global new-customer flag is set, a blank Customer is used instead of the
			// one passed under the searched-customers key.
			if (Global_Application.isNewCustomer) {
				objCustomer = new Customer();
			} else {
				objCustomer = (Customer) getIntent().getSerializableExtra(SearchCustomer.KEY_SEARCHEDCUSTOMERSLIST);
			}

			etSearch = (EditText) app.findViewById(R.id.etSearchVehicle);

			btnSerach = (Button) app.findViewById(R.id.btnSearchVehicle);
			btnSerach.setOnClickListener(this);

			tv_nodatafound = (TextView) app.findViewById(R.id.tv_nodatafound);

			lvVehicles = (LoadMoreListView) app.findViewById(R.id.list_vehicle_test);

			// The placeholder is set before any result rows exist, so rows whose car image has not
			// loaded can show the default car drawable.
			BitmapManager.INSTANCE.setPlaceholder(BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.default_car));

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
        // This branch does not return, so it falls through to the final return false after
        // starting Home_Screen.
        if (item.getItemId() == R.id.action_home_direct ) {
            Intent intent = new Intent(this, Home_Screen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);
        }
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
        }
        return false;
	}

	@Override
	public void onClick(View v) {
		if (v == btnSerach) {

			// The text is not trimmed, so a single space counts as input and starts a search.
			if (!etSearch.getText().toString().equalsIgnoreCase("")) {
				SearchInventory();
			} else {
				Global_Application.showAlert("Please enter text to Search", "Search Inventory", SearchVehicle.this);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The slide animation is applied after finish().
		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	/**
	 * Sends rooftopID and TextString, in that order, to SearchDesiredVehiclesByString; the
	 * callback updates the list or the empty-result label.
	 */
	public void SearchInventory() {
		try {
			ArrayList<Arguement> objArguements = new ArrayList<Arguement>();
			Arguement obj1 = new Arguement("rooftopID", String.valueOf(Global_Application.getRoofTopId()));
			Arguement obj2 = new Arguement("TextString", etSearch.getText().toString());

			objArguements.add(obj1);
			objArguements.add(obj2);

			InteractiveApi.CallMethod(SearchVehicle.this, "SearchDesiredVehiclesByString", objArguements, new InteractiveApi.responseCallBack() {

				@Override
				public void onSuccess(String result) {
					if ((result != null) && (!result.equals(""))) {
						try {
							JSONObject obj = new JSONObject(result);

							// Only a ResponseCode of exactly "1" shows results; for example "0"
							// shows the no-data label instead.
							if (obj.getString("ResponseCode").equals("1")) {
								JSONArray jArr = obj.getJSONArray("InventoryList");
								jaVehicles = jArr;

								arVehicleList = jaVehicles;

								tv_nodatafound.setVisibility(View.GONE);
								lvVehicles.setVisibility(View.VISIBLE);
								JSONVehicleAdapter adpVehicles = new JSONVehicleAdapter(SearchVehicle.this, jaVehicles, newCustomer, objCustomer);
								lvVehicles.setAdapter(adpVehicles);
							} else {
								lvVehicles.setVisibility(View.GONE);
								tv_nodatafound.setVisibility(View.VISIBLE);
								tv_nodatafound.setText("No Vehicles Found");
							}

						} catch (Exception e) {
							// A malformed reply or a missing key is only printed, so the list and
							// label keep whatever they showed before.
							e.printStackTrace();
						}
					} else {
						lvVehicles.setVisibility(View.GONE);
						tv_nodatafound.setVisibility(View.VISIBLE);
						tv_nodatafound.setText("No Vehicles Found");
					}
				}

				@Override
				public void onFailure(String result) {
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void selectItem(int itemId) {
			inflater = LayoutInflater.from(this);
			app = inflater.inflate(R.layout.search_vehicle, null);
			FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
			frameLayout.removeAllViews();
			frameLayout.addView(app);

	}
}
