/*
 * Lets a user search vehicle inventory for the current customer, then either add the checked
 * vehicles as desired vehicles or open a screen to create a new one. onCreate inflates the layout
 * into the shared content frame and reads the launch extras to pick the title and vehicleType
 * filter. It then wires the search and add buttons and fires the first searchInventory call. Each
 * search result is deduplicated and shown through SearchVehicleAdapter, which receives the same
 * selectedVehicle map that the add button later reads VINs from. The screen closes after a
 * successful AddDesiredVehicle call, on back with a cancelled result, or when the create-vehicle
 * screen returns OK.
 */
package com.belbefen.dealerpeak.customer;

import android.app.Activity;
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
import classes.Vehicle;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.belbefen.dealerpeak.BitmapManager;
import com.belbefen.dealerpeak.Home_Screen;
import com.belbefen.dealerpeak.ImageUtil;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.customer.adapter.SearchVehicleAdapter;
import com.belbefen.dealerpeak.logaclient.CustomerVehicle;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import cui.costum.android.widget.LoadMoreListView;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchVehicles extends CustomActionBar implements View.OnClickListener{

	/**
	 * Root of the inflated search layout; every view lookup goes through it, and onCreate inflates
	 * it only while it is still null.
	 */
	View app;
	
	LoadMoreListView lvVehicles;
	TextView tv_nodatafound;
	/**
	 * Vehicles currently listed, after duplicate removal; replaced wholesale by each non-empty
	 * search result and reset to empty by the search button.
	 */
	JSONArray jaVehicles = new JSONArray();
	/**
	 * Vehicles checked in the list; this same map instance is handed to the adapter, and its size
	 * decides whether the add button creates a new vehicle or submits the checked VINs.
	 */
	HashMap<String, JSONObject> selectedVehicle = new HashMap<String, JSONObject>();
	
	/**
	 * Page counter: incremented on each load-more event and reset to 0 by the search button.
	 */
	private int index = 0;
	private int Count = 30;
	EditText etSearch;
	Button btnSerach, btnAddVehicle;
	/**
	 * Gate for load-more events; every parsed response clears it, so later scroll-end events only
	 * close the footer until the search button sets it true again.
	 */
	boolean loadMore = true;
	public Global_Application ga;
	LayoutInflater inflater;
	String fromScreen = "";
	public String fromType = "", leadId = "";
	/**
	 * Sent as the vehicleType filter: service or tradeIn depending on fromType, otherwise left
	 * empty.
	 */
	String vehicleType = "";
	
	SearchVehicleAdapter inventoryVehicleAdapter;

	/**
	 * Request code for the create-vehicle screen; onActivityResult acts only on this code paired
	 * with RESULT_OK.
	 */
	int ADD_DESIRED_VEHICLE = 76;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Marks the inventory page as selected in the shared action bar before the layout is
		// built.
		super.setSelectedPage(CustomActionBar.PAGE_INVENTORY,"");
		// The outer catch turns any failure during setup, such as a missing view, into a toast
		// instead of a crash.
		try {
		inflater = LayoutInflater.from(this);

		getSupportActionBar().setTitle("Search Inventory");
		this.ShowBackButton();
		SetBackground(Global_Application.getPrimaryColor());

		// app starts null, so on a fresh create the layout is inflated and replaces whatever the
		// content frame held.
		if (app == null) {
			
			app = inflater.inflate(R.layout.search_inventory_vehicle, null);
			FrameLayout layout = (FrameLayout)findViewById(R.id.content_frame);
			layout.removeAllViews();
			layout.addView(app);
		}
		// Without extras, fromScreen and leadId stay empty; a bundle lacking either key leaves
		// that field null.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			fromScreen = extras.getString("fromscreen");
			leadId = extras.getString("leadId");
			
		}
		try {
			fromType = getIntent().getStringExtra(ImageUtil.FROM_TYPE);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// A missing FROM_TYPE becomes empty, so the equalsIgnoreCase checks below and in onClick
		// cannot throw.
		if (fromType == null)
			fromType = "";
		btnAddVehicle = (Button) app.findViewById(R.id.btnAddVehicle);
		btnAddVehicle.setOnClickListener(this);
		
		// Service and TradeIn launches retitle the screen, show the ADD NEW button and set the
		// server filter; any other value keeps the inventory title and leaves the button as the
		// layout defines it.
		if (fromType.equalsIgnoreCase("Service")) {

			getSupportActionBar().setTitle("Add Vehicle");
			btnAddVehicle.setVisibility(View.VISIBLE);
			btnAddVehicle.setText("ADD NEW");
			vehicleType = "service";
		} else if (fromType.equalsIgnoreCase("TradeIn")) {
			getSupportActionBar().setTitle("Add Vehicle");
			btnAddVehicle.setVisibility(View.VISIBLE);
			btnAddVehicle.setText("ADD NEW");
			vehicleType = "tradeIn";
		}
		
		ga = (Global_Application) getApplicationContext();

		etSearch = (EditText) app.findViewById(R.id.etSearchVehicle);
		btnSerach = (Button) app.findViewById(R.id.btnSearchVehicle);
		btnSerach.setOnClickListener(this);
		tv_nodatafound = (TextView) app.findViewById(R.id.tv_nodatafound);
		
		lvVehicles = (LoadMoreListView) app.findViewById(R.id.list_vehicle_test);
		app.findViewById(R.id.llSearch_DealerCompany).setVisibility(View.GONE);
		// Scroll-end callback: while loadMore is true it advances index and searches again;
		// otherwise it just completes the footer so the list stops showing a loading state.
		lvVehicles.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			public void onLoadMore() {
				// Do the work to load more items at the end of list
				if (loadMore) {
					index++;
					searchInventory();
				} else {
					// Tell to the adapter that load is completed
					lvVehicles.onLoadMoreComplete();
				}
			}
		});
		// Registers the default car drawable as BitmapManager's placeholder before the first
		// search fills the list.
		BitmapManager.INSTANCE.setPlaceholder(BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.default_car));
		
		searchInventory();
		} catch (Exception e) {
            // Display notice to user...
			Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
        }
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The home action opens Home_Screen in a new task but still falls through to the switch,
		// so the method returns false for it.
		if (item.getItemId() == R.id.action_home_direct) {
			Intent intent = new Intent(SearchVehicles.this, Home_Screen.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		switch (item.getItemId()) {
		case android.R.id.home:

			onBackPressed();
			return true;
		}
		return false;
	}

	

	@Override
	public void onClick(View v) {
		// A new search restarts from the first page with an empty list and re-enables load-more.
		if(v == btnSerach) {
			index = 0;
			loadMore = true;
			jaVehicles = new JSONArray();
			searchInventory();
		} else if(btnAddVehicle == v) {
			// With nothing checked, the button opens CustomerVehicle to create a vehicle, passing
			// the lead and the interaction type mapped from fromType; the result comes back
			// through onActivityResult.
			if(selectedVehicle.size() == 0) {
				Intent intent = new Intent(SearchVehicles.this,
				CustomerVehicle.class);
				intent.putExtra("isNew", true);
				intent.putExtra(ImageUtil.FROM_SCCREEN,
					ImageUtil.INTERACTION_DETAIL);
				if (fromType.equalsIgnoreCase("Service")) {
					intent.putExtra(ImageUtil.FROM_TYPE,
							ImageUtil.INTERACTION_SERVICE);
				} else if (fromType
						.equalsIgnoreCase("TradeIn")) {
					intent.putExtra(ImageUtil.FROM_TYPE,
							ImageUtil.INTERACTION_TRADE_IN);
				}
				intent.putExtra("leadId", leadId);

				startActivityForResult(intent, ADD_DESIRED_VEHICLE);
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_left_out);
			} else {
				// Joins the VIN of every checked vehicle with commas, e.g. checked VINs A and B
				// give "A,B"; the order follows HashMap iteration, not the order in which they
				// were checked.
				String vins = "";
				for (Map.Entry<String, JSONObject> entry : selectedVehicle.entrySet()) {
					if(vins.equalsIgnoreCase("")) {
						vins = DeskingUtils.GetJSONValue(entry.getValue(), "VIN");
					}else
						vins = vins + "," + DeskingUtils.GetJSONValue(entry.getValue(), "VIN");
				}
				addDesiredVehicle(vins);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		setResult(Activity.RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful create is handled: the new vehicle, if it could be read, is put on
		// this screen's own launch intent, which is returned as the result before closing.
		if (ADD_DESIRED_VEHICLE == requestCode
				&& resultCode == Activity.RESULT_OK) {
			Vehicle vehicle = null;
			try {
				vehicle = (Vehicle) data
						.getSerializableExtra("vehicle");
			} catch (Exception e) {
				e.printStackTrace();
			}
			Intent i = getIntent();
			if (vehicle != null)
				i.putExtra("vehicle", vehicle);
			setResult(Activity.RESULT_OK, i);
			finish();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
		}
	}
	
	/**
	 * Posts the comma-separated VINs to AddDesiredVehicle under the showroom customer id, a
	 * different getter from the one searchInventory uses; ResponseCode 1 closes the screen, and
	 * any other code shows the server's ResponseMsg in an alert.
	 */
	public void addDesiredVehicle(String vinIDs) {
		try {
			ArrayList<Arguement> params = new ArrayList<Arguement>();
			Arguement arg = new Arguement("customerID",Global_Application.getShowroomCustCustomerID());
			params.add(arg);
			Arguement arg1 = new Arguement("vehicleVin",vinIDs);
			params.add(arg1);

			InteractiveApi.CallMethod(SearchVehicles.this,
					"AddDesiredVehicle", params,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String response) {
							// A null or empty response does nothing and leaves the screen open
							// with no message.
							if (response != null
									&& !response.equals("")) {
								try {
									JSONObject jmainObject = new JSONObject(
											response);
									String ResponseCode = jmainObject
											.getString("ResponseCode");
									if (ResponseCode.equals("1")) {
										
										finish();
										overridePendingTransition(R.anim.slide_right_in,
												R.anim.slide_right_out);
										
									} else {
										Global_Application.showAlert(
												DeskingUtils
														.GetJSONValue(
																jmainObject,
																"ResponseMsg"),
												getResources()
														.getString(
																R.string.appName),
												SearchVehicles.this);
									}

								} catch (Exception e) {
									e.printStackTrace();
									Toast.makeText(SearchVehicles.this, "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
								}
							}

						}

						@Override
						public void onFailure(
								String error_response) {
							Toast.makeText(SearchVehicles.this, "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
			
		}
	}
	
	/**
	 * Requests vehicles for the current customer, filtered by vehicleType and the typed search
	 * text. index is not part of the parameters, so every call asks for the same set.
	 */
	public void searchInventory() {
		try {
			ArrayList<Arguement> params = new ArrayList<Arguement>();

			Arguement arg = new Arguement("customerID",
					Global_Application.getCustomerId());
			params.add(arg);
			Arguement arg1 = new Arguement("vehicleType",
					vehicleType);
			params.add(arg1);
			Arguement arg2 = new Arguement("TextString",
					etSearch.getText().toString());
			params.add(arg2);
			InteractiveApi.CallMethod(SearchVehicles.this,
					"GetLeadFilteredVehicles", params,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String response) {

							if (response != null
									&& !response.equals("")) {
								try {
									JSONObject jmainObject = new JSONObject(response);
									String ResponseCode = jmainObject.getString("ResponseCode");
									if (ResponseCode.equals("1")) {
										JSONArray jsonbodyarray = new JSONArray();
										try {
											jsonbodyarray = jmainObject.getJSONArray("Body");
										} catch (Exception e) {
											e.printStackTrace();
										}
										// A code-1 response with no Body, or with a Body that
										// cannot be read, lands here as an empty array and shows
										// the no-data text.
										if (jsonbodyarray.length() == 0) {
											loadMore = false;
											tv_nodatafound.setVisibility(View.VISIBLE);
											lvVehicles.setVisibility(View.GONE);
										} else {
											loadMore = false;
											tv_nodatafound.setVisibility(View.GONE);
											lvVehicles.setVisibility(View.VISIBLE);
											
											// Drop duplicate vehicles (same VIN, year, make and model)
											JSONArray js = new JSONArray();
											// The key is the plain concatenation of VIN, year,
											// make and model, e.g. VIN "X", 2019, "M", "N" give
											// "X2019MN"; the first row with a key is kept and
											// later ones are dropped.
											HashMap<String, String> hashVehicle = new HashMap<String, String>();
											for (int i = 0; i < jsonbodyarray.length(); i++) {
												
												String modelYear = DeskingUtils.GetJSONValue(jsonbodyarray.getJSONObject(i), "Year");
												String make = DeskingUtils.GetJSONValue(jsonbodyarray.getJSONObject(i), "Make");
												String model = DeskingUtils.GetJSONValue(jsonbodyarray.getJSONObject(i), "Model");
												String vin = DeskingUtils.GetJSONValue(jsonbodyarray.getJSONObject(i), "VIN");
												
												String vehicleName = vin + modelYear + make
														+ model;
												if (!hashVehicle
														.containsKey(vehicleName)) {
													hashVehicle.put(vehicleName, "");
													js.put(jsonbodyarray.getJSONObject(i));
												}
											}
											
											// The deduplicated page replaces the list rather than
											// appending to it; the adapter is created once and
											// refreshed on later searches.
											jaVehicles = js;
											if (inventoryVehicleAdapter == null) {
												inventoryVehicleAdapter = new SearchVehicleAdapter(SearchVehicles.this,
														jaVehicles, selectedVehicle);
												lvVehicles.setAdapter(inventoryVehicleAdapter);
											} else {
												inventoryVehicleAdapter.refresh(jaVehicles);
											}
										}
									} else {
										
										// Any code other than 1 keeps whatever is already listed;
										// only an empty list switches to the "No vehicle found"
										// text.
										loadMore = false;
										if (jaVehicles.length() == 0) {
											lvVehicles.setVisibility(View.GONE);
											tv_nodatafound.setVisibility(View.VISIBLE);
											tv_nodatafound.setText("No vehicle found");
										} else {
											if (inventoryVehicleAdapter == null) {
												inventoryVehicleAdapter = new SearchVehicleAdapter(SearchVehicles.this,
														jaVehicles, selectedVehicle);
												lvVehicles.setAdapter(inventoryVehicleAdapter);
											} else {
												inventoryVehicleAdapter.refresh(jaVehicles);
											}
										}
									}

								} catch (Exception e) {
									e.printStackTrace();
									
								}
								// Completes the load-more footer for every non-empty response,
								// including when parsing threw.
								lvVehicles.onLoadMoreComplete();
							} else {
								// A null or empty response shows the no-data text without
								// completing the load-more footer.
								lvVehicles.setVisibility(View.GONE);
								tv_nodatafound.setVisibility(View.VISIBLE);
								tv_nodatafound.setText("No vehicle found");
							}
						}

						@Override
						public void onFailure(
								String error_response) {
							lvVehicles.onLoadMoreComplete();
							Toast.makeText(SearchVehicles.this, "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
			
		}
	}

	

	/**
	 * Overrides the base action bar's selectItem by swapping a newly inflated copy of the search
	 * layout into the content frame.
	 */
	@Override
	public void selectItem(int position) {
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(
				R.layout.search_inventory_vehicle, null);
		FrameLayout layout = (FrameLayout)findViewById(R.id.content_frame);
		layout.removeAllViews();
		layout.addView(app);
	}

}
