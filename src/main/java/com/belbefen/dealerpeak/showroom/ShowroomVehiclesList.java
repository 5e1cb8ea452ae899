/*
 * Shows the vehicles of one kind, desired or trade-in, attached to the current working lead, and
 * lets the user add, edit or remove them through the server. onCreate reads the mode and the
 * caller's context from the intent, builds the screen and calls GetDesiredVehicle, which fills the
 * list from the server response. The search button, a scanned VIN and updateVehicle each open
 * another screen for a result. When request 9005 or the edit request comes back with result code
 * 101, onActivityResult passes the returned data to addVehecle, which posts it and reloads the
 * list on success; deleteVehecle reloads the same way. The mode fields set in onCreate
 * (stringType, isTradIn) decide which JSON array is read, which parser is used and which
 * vehicleType label is sent, so they must be set before any server call.
 */
package com.belbefen.dealerpeak.showroom;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;
import classes.Customer;
import classes.Vehicle;

import com.belbefen.dealerpeak.Home_Screen;
import com.belbefen.dealerpeak.ImageUtil;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.leads.adapter.LeadDesireVehicleAdapter;
import com.belbefen.dealerpeak.logaclient.CustomerVehicle;
import com.belbefen.dealerpeak.logaclient.SearchCustomer;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowroomVehiclesList extends CustomActionBar implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	EditText etVehicleSearch_ld;
	Button btnSearchAddVehicle_ld, btnVINAddVehicle_ld;

	LeadDesireVehicleAdapter adapter;
	ListView lvVehicles;
	/**
	 * Mode text from the FROM_TYPE extra; stays empty when there are no extras, so every
	 * DESIRED/TRAID_IN comparison fails and the list shows the no-data view.
	 */
	String stringType = "";
	/**
	 * True only in trade-in mode; picks getTraidInVehical over getVehical, tells the adapter which
	 * layout to use, and makes addVehecle send "Trade-In" instead of "Desired".
	 */
	boolean isTradIn = false;
	LayoutInflater inflater;
	TextView tv_nodatafound;
	View app;
	String barcodeResult = "";
	/**
	 * Caller context, forwarded unchanged to CustomerVehicle; normalized to "" in onCreate so the
	 * extras sent on never carry null.
	 */
	String FromScreen="",FromType="";
	Customer newCustomer=null;
	Global_Application global_app;
	/**
	 * Request code for editing an existing vehicle; a 101 result on it is handled the same way as
	 * request 9005.
	 */
	int CALL_FOR_AppraisalVehicleWithData = 3585;
	/**
	 * Request code that onActivityResult treats as a barcode scan result.
	 */
	private int SCAN_REQUEST_CODE = 6989;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSelectedPage(PAGE_SHOWROOM, "HomeDirect");
		try {
			Bundle b = getIntent().getExtras();
			if (b != null) {
				// The title, and whether this is trade-in mode, both follow from this extra; any
				// other value keeps the default title and desired mode.
				stringType = b.getString(ImageUtil.FROM_TYPE);
				if (stringType.equalsIgnoreCase(ImageUtil.DESIRED)) {
					getSupportActionBar().setTitle("Desired Vehicle");
					isTradIn = false;
				} else if (stringType.equalsIgnoreCase(ImageUtil.TRAID_IN)) {
					getSupportActionBar().setTitle("Trade-In Vehicle");
					isTradIn = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Each extra is read in its own try so that one failing read does not stop the others
			// from being read.
			try {

				try {
					FromScreen=getIntent().getStringExtra(ImageUtil.FROM_SCCREEN);


				} 	catch (Exception e) {
					e.printStackTrace();
				}

				try {
					FromType=getIntent().getStringExtra(ImageUtil.FROM_TYPE);
					
				} 	catch (Exception e) {
					e.printStackTrace();
				}
				
				if(FromScreen==null)
					FromScreen="";
				
				if(FromType==null)
					FromType="";
				
				
				try {
					newCustomer=(Customer) getIntent().getSerializableExtra(SearchCustomer.KEY_CUSTOMEROBJ);
				} 	catch (Exception e) {
					e.printStackTrace();
				}
										
			} catch (Exception e) {
			}
			
			// The action bar and background are set up before setContentView, and the views are
			// looked up only after it, since findViewById needs the inflated layout.
			super.ShowBackButton();
			super.SetBackground(Global_Application.getPrimaryColor());
			global_app = (Global_Application) getApplication();

			setContentView(R.layout.showroom_vehicleslist);

			etVehicleSearch_ld = (EditText) findViewById(R.id.etVehicleSearch_ld);
			btnSearchAddVehicle_ld = (Button) findViewById(R.id.btnSearchAddVehicle_ld);
			btnSearchAddVehicle_ld.setOnClickListener(this);
			tv_nodatafound = (TextView) findViewById(R.id.tv_nodatafound);
			tv_nodatafound.setTypeface(face);
			lvVehicles = (ListView) findViewById(R.id.listVehicles_LV);
			lvVehicles.setOnItemClickListener(this);
			btnVINAddVehicle_ld = (Button) findViewById(R.id.btnVINAddVehicle_ld);
			btnVINAddVehicle_ld.setOnClickListener(this);

			// The button text repeats the mode check because the title block above may have been
			// skipped by an exception.
			if (stringType.equalsIgnoreCase(ImageUtil.DESIRED)) {
				btnVINAddVehicle_ld.setText("Add Desired Vehicle");
			} else if (stringType.equalsIgnoreCase(ImageUtil.TRAID_IN)) {
				btnVINAddVehicle_ld.setText("Add Trade-In");
			}

			// The first load happens only after all views and listeners exist, since the response
			// callback writes to lvVehicles and tv_nodatafound.
			GetDesiredVehicle();
		} 	catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		// Listener views are compared by reference; a blank or whitespace-only search box makes
		// the search button do nothing.
		if (btnSearchAddVehicle_ld == v) {
			if(!etVehicleSearch_ld.getText().toString().trim().equalsIgnoreCase("")){
				Intent SearchInventoryVehicles = new Intent(
						this, ShowroomVehiclesSearch.class);
				SearchInventoryVehicles.putExtra("type", stringType);
				SearchInventoryVehicles.putExtra("searchKey", etVehicleSearch_ld.getText().toString());
				// Request code 9005 is shared with the add-vehicle screen below, so a 101 result
				// from either one ends in addVehecle.
				startActivityForResult(SearchInventoryVehicles, 9005);

				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_left_out);
			}
		} else if (btnVINAddVehicle_ld == v) {
			Intent AddLeadVehicles = new Intent(this,
					CustomerVehicle.class);
			AddLeadVehicles.putExtra("type", stringType);
			AddLeadVehicles.putExtra("searchKey", etVehicleSearch_ld.getText().toString());
			AddLeadVehicles.putExtra("from", stringType);
			AddLeadVehicles.putExtra(ImageUtil.FROM_SCCREEN, FromScreen);
			AddLeadVehicles.putExtra(ImageUtil.FROM_TYPE,FromType);
			// The same customer object is sent under both customer keys, plus the mode under
			// "type" and "from".
			AddLeadVehicles.putExtra(SearchCustomer.KEY_CUSTOMEROBJ, newCustomer);
			AddLeadVehicles.putExtra(SearchCustomer.KEY_SEARCHEDCUSTOMERSLIST, newCustomer);
			AddLeadVehicles.putExtra("fromScreen","ShowroomVehicalList");
			startActivityForResult(AddLeadVehicles, 9005);

			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		// Only request 1212 is handled. The flag is set when at least one permission was denied:
		// for results [GRANTED, DENIED] the loop stops at index 1 and the dialog is shown, while
		// an empty result array shows nothing.
		if(requestCode == 1212){
			boolean permission = false;
			if(grantResults.length >0){
				for (int k = 0; k< grantResults.length; k++){
					if(grantResults[k] == PackageManager.PERMISSION_DENIED){
						permission = true;
						break;
					}
				}

			}
			if(permission){
				AlertDialog.Builder alertDialog=new AlertDialog.Builder(ShowroomVehiclesList.this);
				alertDialog.setMessage("Please enable camera permission from settings");
				alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// The global flag is set before leaving the app, so other code can tell
						// that the user comes back from the system settings page.
						Global_Application.fromAppSettingPage = true;
						Intent intent = new Intent();
						intent.setAction(
								Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						// A "package" URI built from this app's package name opens this app's own
						// details page rather than the general settings list.
						Uri uri = Uri.fromParts("package", ShowroomVehiclesList.this.getPackageName(), null);
						intent.setData(uri);
						startActivityForResult(intent, 111);

					}
				});
				alertDialog.show();
			}
		}

	}

	@Override
	public void onBackPressed() {
		// The original intent is returned with RESULT_CANCELED, so the caller gets no vehicle data
		// back from the back key.
		setResult(RESULT_CANCELED, getIntent());
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	/**
	 * Builds a Vehicle from one desired-vehicle JSON row. Each key is read on its own, so a
	 * missing key only blanks that field and never aborts the row. With org.json a JSON null comes
	 * back as the text "null", which the setters below turn into "". CurrentBid is always blank.
	 */
	public Vehicle getVehical(final JSONObject vehicalObj) {
		Vehicle vehical = new Vehicle();
		String Year, Mileage, Make, Model, Series, StockNumber, StockType, Trim, VehicleId, Vin, DispalyName, addedFrom;
		try {
			Year = vehicalObj.getString("Year");
		} catch (Exception e) {
			e.printStackTrace();
			Year = "";
		}
		try {
			Model = vehicalObj.getString("Model");
		} catch (Exception e) {
			e.printStackTrace();
			Model = "";
		}
		try {
			Make = vehicalObj.getString("Make");
		} catch (Exception e) {
			e.printStackTrace();
			Make = "";
		}
		try {
			Mileage = vehicalObj.getString("Mileage");
		} catch (Exception e) {
			e.printStackTrace();
			Mileage = "";
		}
		try {
			DispalyName = vehicalObj.getString("DispalyName");
		} catch (Exception e) {
			e.printStackTrace();
			DispalyName = "";
		}
		try {
			Series = vehicalObj.getString("Trim");
		} catch (Exception e) {
			e.printStackTrace();
			Series = "";
		}
		// series and trim come from the same field
		Trim = Series;
		try {
			StockType = vehicalObj.getString("StockType");
		} catch (Exception e) {
			e.printStackTrace();
			StockType = "";
		}
		try {
			StockNumber = vehicalObj.getString("StockNumber");
		} catch (Exception e) {
			e.printStackTrace();
			StockNumber = "";
		}
		try {
			VehicleId = vehicalObj.getString("CustomerVehicleID");
		} catch (Exception e) {
			e.printStackTrace();
			VehicleId = "";
		}
		try {
			Vin = vehicalObj.getString("Vin");
		} catch (Exception e) {
			e.printStackTrace();
			Vin = "";
		}
		try {
			addedFrom = vehicalObj.getString("addedFrom");
		} catch (Exception e) {
			e.printStackTrace();
			addedFrom = "";
		}
		vehical.setYear(Year.equalsIgnoreCase("null") ? "" : Year);
		vehical.setCurrentBid("");
		vehical.setModel(Model.equalsIgnoreCase("null") ? "" : Model);
		vehical.setMake(Make.equalsIgnoreCase("null") ? "" : Make);
		vehical.setMiles(Mileage.equalsIgnoreCase("null") ? "" : Mileage);
		vehical.setName(DispalyName.equalsIgnoreCase("null") ? "" : DispalyName);
		vehical.setSeries(Series.equalsIgnoreCase("null") ? "" : Series);
		vehical.setStockNumber(StockNumber.equalsIgnoreCase("null") ? ""
				: StockNumber);
		vehical.setStockType(StockType.equalsIgnoreCase("null") ? "" : StockType);
		vehical.setTrim(Trim.equalsIgnoreCase("null") ? "" : Trim);
		vehical.setVehicleId(VehicleId.equalsIgnoreCase("null") ? "" : VehicleId);
		vehical.setVIN(Vin.equalsIgnoreCase("null") ? "" : Vin);
		// The id is set twice; the value that stays is addedFrom, or "" when it is missing or
		// "null".
		vehical.setId("");
		vehical.setId(addedFrom.equalsIgnoreCase("null") ? "" : addedFrom);
		return vehical;

	}

	/**
	 * The trade-in version of getVehical. Year, model, make, mileage and trim come from
	 * "TradeIn"-prefixed keys and the source from "AddedFrom" with a capital A, while DispalyName,
	 * StockType, StockNumber, CustomerVehicleID and Vin use the same keys as desired rows.
	 */
	public Vehicle getTraidInVehical(final JSONObject vehicalObj) {
		Vehicle vehical = new Vehicle();
		String Year, Mileage, Make, Model, Series, StockNumber, StockType, Trim, VehicleId, Vin, DispalyName, addedFrom;
		try {
			Year = vehicalObj.getString("TradeInYear");
		} catch (Exception e) {
			e.printStackTrace();
			Year = "";
		}
		try {
			Model = vehicalObj.getString("TradeInModel");
		} catch (Exception e) {
			e.printStackTrace();
			Model = "";
		}
		try {
			Make = vehicalObj.getString("TradeInMake");
		} catch (Exception e) {
			e.printStackTrace();
			Make = "";
		}
		try {
			Mileage = vehicalObj.getString("TradeInMileage");
		} catch (Exception e) {
			e.printStackTrace();
			Mileage = "";
		}
		try {
			DispalyName = vehicalObj.getString("DispalyName");
		} catch (Exception e) {
			e.printStackTrace();
			DispalyName = "";
		}
		try {
			Series = vehicalObj.getString("TradeInTrim");
		} catch (Exception e) {
			e.printStackTrace();
			Series = "";
		}
		// series and trim come from the same field
		Trim = Series;
		try {
			StockType = vehicalObj.getString("StockType");
		} catch (Exception e) {
			e.printStackTrace();
			StockType = "";
		}
		try {
			StockNumber = vehicalObj.getString("StockNumber");
		} catch (Exception e) {
			e.printStackTrace();
			StockNumber = "";
		}
		try {
			VehicleId = vehicalObj.getString("CustomerVehicleID");
		} catch (Exception e) {
			e.printStackTrace();
			VehicleId = "";
		}
		try {
			Vin = vehicalObj.getString("Vin");
		} catch (Exception e) {
			e.printStackTrace();
			Vin = "";
		}
		try {
			addedFrom = vehicalObj.getString("AddedFrom");
		} catch (Exception e) {
			e.printStackTrace();
			addedFrom = "";
		}
		vehical.setYear(Year.equalsIgnoreCase("null") ? "" : Year);
		vehical.setCurrentBid("");
		vehical.setModel(Model.equalsIgnoreCase("null") ? "" : Model);
		vehical.setMake(Make.equalsIgnoreCase("null") ? "" : Make);
		vehical.setMiles(Mileage.equalsIgnoreCase("null") ? "" : Mileage);
		vehical.setName(DispalyName.equalsIgnoreCase("null") ? "" : DispalyName);
		vehical.setSeries(Series.equalsIgnoreCase("null") ? "" : Series);
		vehical.setStockNumber(StockNumber.equalsIgnoreCase("null") ? ""
				: StockNumber);
		vehical.setStockType(StockType.equalsIgnoreCase("null") ? "" : StockType);
		vehical.setTrim(Trim.equalsIgnoreCase("null") ? "" : Trim);
		vehical.setVehicleId(VehicleId.equalsIgnoreCase("null") ? "" : VehicleId);
		vehical.setVIN(Vin.equalsIgnoreCase("null") ? "" : Vin);
		vehical.setId("");
		vehical.setId(addedFrom.equalsIgnoreCase("null") ? "" : addedFrom);
		return vehical;

	}

	/**
	 * Opens CustomerVehicle in edit mode ("isNew" false, "update" true) with the parsed vehicle
	 * and the caller's context. A null row returns before any screen is started. The edit request
	 * code sends a 101 result back through addVehecle.
	 */
	public void updateVehicle(final JSONObject vehicalObj) {
		Intent AddLeadVehicles = new Intent(this,
				CustomerVehicle.class);
		AddLeadVehicles.putExtra("isNew", false);
		final Vehicle vehical;
		if (vehicalObj != null) {
			// The parser must match the mode, because desired and trade-in rows name their year,
			// make, model, mileage and trim keys differently.
			if (isTradIn) {
				vehical = getTraidInVehical(vehicalObj);
			} else {
				vehical = getVehical(vehicalObj);
			}
		} else {
			vehical = null;
		}
		if (vehical == null) {
			return;
		}
		AddLeadVehicles.putExtra(ImageUtil.FROM_SCCREEN, FromScreen);
		AddLeadVehicles.putExtra(ImageUtil.FROM_TYPE,FromType);
		AddLeadVehicles.putExtra(SearchCustomer.KEY_CUSTOMEROBJ, newCustomer);
		AddLeadVehicles.putExtra(SearchCustomer.KEY_SEARCHEDCUSTOMERSLIST, newCustomer);
		
		AddLeadVehicles.putExtra("vehicle", vehical);
		AddLeadVehicles.putExtra("update", true);
		startActivityForResult(AddLeadVehicles, CALL_FOR_AppraisalVehicleWithData);

		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		} else if (item.getItemId() == R.id.action_home_direct) {
			Intent home = new Intent(this, Home_Screen.class);
			home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(home);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void selectItem(int position) {
		// Replaces everything inside content_frame with a freshly inflated lead_vehicleslist
		// layout; the position argument is not used.
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.lead_vehicleslist, null);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("Vehicleonactivityresult", "" + resultCode);
		// A scan result is accepted only when the parsed VIN is exactly 17 characters; any other
		// length shows a toast and stops before the VIN is stored or searched.
		if (requestCode == SCAN_REQUEST_CODE && resultCode == RESULT_OK) {
			barcodeResult = Global_Application.getVINParser(data);

			try {
				String vin = barcodeResult;
				if (vin.length() != 17) {
					Toast.makeText(this, "Invalid VIN. Please try again", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}

			Global_Application.setVin(barcodeResult);


			// Locale.US uppercasing keeps the VIN in plain ASCII capitals whatever the device
			// locale is.
			etVehicleSearch_ld.setText(barcodeResult.toUpperCase(Locale.US));

			// A valid scan starts the same inventory search as the search button, with the scanned
			// VIN as the search key.
			if (!etVehicleSearch_ld.getText().toString().trim().equalsIgnoreCase("")) {
				Intent SearchInventoryVehicles = new Intent(this, ShowroomVehiclesSearch.class);
				SearchInventoryVehicles.putExtra("type", stringType);
				SearchInventoryVehicles.putExtra("searchKey", etVehicleSearch_ld.getText().toString());
				startActivityForResult(SearchInventoryVehicles, 9005);
				overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
			}

		} else if (requestCode == SCAN_REQUEST_CODE && resultCode == 1) {
			Log.v("Nothing", "Nothing");
		}
		// Only result code 101 leads to a save; any other result from these requests leaves the
		// list as it is.
		if (requestCode == 9005 && resultCode ==101) {
			addVehecle(data);
		} else if (requestCode == CALL_FOR_AppraisalVehicleWithData
				&& resultCode ==101) {
			addVehecle(data);
		} 

	}

	/**
	 * Loads both lists for the working lead in one call and shows the one that matches the mode.
	 * ResponseCode "1" builds a new adapter that replaces the old one, "2" shows "Unable to Search
	 * Vehicles" and "4" shows "No Vehicles Found". Any other code leaves the list visible with its
	 * previous adapter, and onFailure changes nothing.
	 */
	public void GetDesiredVehicle() {
		try {
			ArrayList<Arguement> arrayList = new ArrayList<Arguement>();
			arrayList.add(new Arguement("workingLeadID", Global_Application.getWorkingLeadId()));
			InteractiveApi.CallMethod(ShowroomVehiclesList.this,
					"GetDesireAndTradeInVehicle", arrayList,
					new InteractiveApi.responseCallBack() {
						@Override
						public void onSuccess(String response) {
							if (response!=null && !TextUtils.isEmpty(response)) {
								try {

									try {
										if (response != null && !response.equals("")) {
											// The list is made visible before the response is
											// parsed, so a parse error leaves it visible with
											// whatever it showed before.
											lvVehicles.setVisibility(View.VISIBLE);
											tv_nodatafound.setVisibility(View.GONE);
											try {
												JSONObject jsonObject = new JSONObject(response);
												String responseCode = jsonObject.getString("ResponseCode");

												if (responseCode.equals("1")) {
													JSONArray jArr = null;
													try {

														if (stringType.equalsIgnoreCase(ImageUtil.DESIRED)) {
															jArr = jsonObject.getJSONArray("DesiredVehicleList");
														} else if (stringType.equalsIgnoreCase(ImageUtil.TRAID_IN)) {
															jArr = jsonObject.getJSONArray("TradeInVehicleList");
														}
													} catch (Exception e) {
														e.printStackTrace();
													}

													// When the mode matches neither list, or the
													// expected array key is missing, jArr stays null and
													// the no-data view is shown with its existing text.
													if (jArr != null) {
														adapter = new LeadDesireVehicleAdapter(ShowroomVehiclesList.this, jArr, isTradIn);
														lvVehicles.setAdapter(adapter);
													} else {
														lvVehicles.setVisibility(View.GONE);
														tv_nodatafound.setVisibility(View.VISIBLE);

													}

												} else if (responseCode.equals("2")) {
													lvVehicles.setVisibility(View.GONE);
													tv_nodatafound.setVisibility(View.VISIBLE);
													tv_nodatafound.setText("Unable to Search Vehicles");
												} else if (responseCode.equals("4")) {
													lvVehicles.setVisibility(View.GONE);
													tv_nodatafound.setVisibility(View.VISIBLE);
													tv_nodatafound.setText("No Vehicles Found");
												}
											} catch (Exception e) {
												Log.e("TAG", "" + e.getMessage());

											}

										} else {
											lvVehicles.setVisibility(View.GONE);
											tv_nodatafound.setVisibility(View.VISIBLE);
											tv_nodatafound.setText("No Vehicles Found");
										}

									} catch (Exception e) {

										e.printStackTrace();

									}

								} catch (Exception e) {
									e.printStackTrace();

								}

							}

						}

						@Override
						public void onFailure(String message) {

						}
					});
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Posts the vehicle returned by a child screen to AddVehicleForLeadMOB and reloads the list
	 * when ResponseCode is "1". A null intent does nothing.
	 */
	public void addVehecle(Intent data) {
		if (data == null) {
			return;
		}
		String vin, year, make, model, series, miles, vehicleType, stockType, stockNumber, customerVehicleID;
		try {
			Global_Application.getDealerUserID();
		} catch (Exception e) {
			e.printStackTrace();

		}
		try {
			vin = data.getStringExtra("vin");
		} catch (Exception e) {
			e.printStackTrace();
			vin = "";
		}

		try {
			year = data.getStringExtra("year");
		} catch (Exception e) {
			e.printStackTrace();
			year = "";
		}

		try {
			make = data.getStringExtra("make");
		} catch (Exception e) {
			e.printStackTrace();
			make = "";
		}

		try {
			model = data.getStringExtra("model");
		} catch (Exception e) {
			e.printStackTrace();
			model = "";
		}

		try {
			series = data.getStringExtra("series");
		} catch (Exception e) {
			e.printStackTrace();
			series = "";
		}
		// "[Select Trim]" is a placeholder choice, so it is sent as an empty trim rather than as a
		// trim name.
		if (series.equalsIgnoreCase("[Select Trim]")) {
			series = "";
		}

		try {
			miles = data.getStringExtra("miles");
		} catch (Exception e) {
			e.printStackTrace();
			miles = "";
		}

		// The vehicle type comes from this screen's mode, not from the returned data.
		vehicleType = "Desired";
		if (isTradIn) {
			vehicleType = "Trade-In";
		}

		try {
			stockType = data.getStringExtra("stockType");
		} catch (Exception e) {
			e.printStackTrace();
			stockType = "";
		}

		try {
			stockNumber = data.getStringExtra("stockNumber");
		} catch (Exception e) {
			e.printStackTrace();
			stockNumber = "";
		}

		try {
			customerVehicleID = data.getStringExtra("CustomerVehicleID");
		} catch (Exception e) {
			e.printStackTrace();
			customerVehicleID = "";
		}

		ArrayList<Arguement> arrayList = new ArrayList<Arguement>();
		Arguement arg1 = new Arguement("workingLeadID",
				Global_Application.getWorkingLeadId());
		Arguement arg2 = new Arguement("vehicleType", vehicleType);// vehicleType-
																	// Desired/Trade-In(Required)
		Arguement arg3 = new Arguement("vin", vin);// vin
		Arguement arg4 = new Arguement("year", year);// year
		Arguement arg5 = new Arguement("make", make);// make
		Arguement arg6 = new Arguement("model", model);// model
		Arguement arg7 = new Arguement("trim", series);// trim
		Arguement arg8 = new Arguement("mileage", miles);// mileage
		Arguement arg9 = new Arguement("stockType", stockType);// stocktype
		Arguement arg10 = new Arguement("stockNumber", stockNumber);// stocknumber
		// Eleven arguments go in a fixed order, with the working lead id first; CustomerVehicleID
		// is passed on as returned, so an edit sends the id it was started with.
		Arguement arg11 = new Arguement("CustomerVehicleID", customerVehicleID);

		arrayList.add(arg1);
		arrayList.add(arg2);
		arrayList.add(arg3);
		arrayList.add(arg4);
		arrayList.add(arg5);
		arrayList.add(arg6);
		arrayList.add(arg7);
		arrayList.add(arg8);
		arrayList.add(arg9);
		arrayList.add(arg10);
		arrayList.add(arg11);

		try {
			InteractiveApi.CallMethod(ShowroomVehiclesList.this,
					"AddVehicleForLeadMOB", arrayList, new InteractiveApi.responseCallBack() {
						@Override
						public void onSuccess(String response) {
							if (response!=null && !TextUtils.isEmpty(response)) {
								try {

									JSONObject obj = new JSONObject(response);
									String responseCode = obj.getString("ResponseCode");
									if (responseCode.equals("1")) {
										GetDesiredVehicle();
									} else {
										// msg starts as "" so a missing ResponseMsg skips the
										// duplicate check. The else branch then reads the key
										// again, that read throws, and the outer catch swallows
										// it, so no alert appears.
										String msg="";
										try {
											msg =obj.getString("ResponseMsg");
										} catch (Exception e) {
											e.printStackTrace();

										}

										// A server message containing the duplicate text is
										// swapped for a shorter wording; every other failure shows
										// the server's own message.
										if(msg.contains("Duplicate customer vehicle addition")){

											global_app.showAlert("Vehicle you are trying to add is already exists.",
													getResources().getString(R.string.appName), ShowroomVehiclesList.this);

										}else {
											global_app.showAlert(obj.getString("ResponseMsg"),getResources().getString(R.string.appName), ShowroomVehiclesList.this);
										}
									}

								} catch (Exception e) {
									e.printStackTrace();

								}

							}

						}

						@Override
						public void onFailure(String message) {

						}
					});
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Removes one vehicle from the lead. A missing colour-combination or customer-vehicle id is
	 * sent as "". type is passed through unchanged as vehicleType. Only ResponseCode "1" reloads
	 * the list; any other code and any failure are ignored without a message.
	 */
	public void deleteVehecle(JSONObject res, String type) {
		String ColorCombination = "", CustVehID = "";
		try {
			ColorCombination = res.getString("VehicleColorCombinationID");
		} catch (Exception e) {
			e.printStackTrace();
			ColorCombination = "";
		}

		try {
			CustVehID = res.getString("CustomerVehicleID");
		} catch (Exception e) {
			e.printStackTrace();

		}
		try {
			ArrayList<Arguement> arrayList = new ArrayList<Arguement>();
			Arguement arg1 = new Arguement("workingLeadID",
					Global_Application.getWorkingLeadId());
			Arguement arg2 = new Arguement("vehicleType", type);
			Arguement arg3 = new Arguement("customerVehicleID", CustVehID);
			Arguement arg4 = new Arguement("customerVehicleColorCombinationID",
					ColorCombination);
			arrayList.add(arg1);
			arrayList.add(arg2);
			arrayList.add(arg3);
			arrayList.add(arg4);
			InteractiveApi.CallMethod(ShowroomVehiclesList.this,
					"DeleteVehicleListForLead", arrayList,
					new InteractiveApi.responseCallBack() {
						@Override
						public void onSuccess(String response) {
							if (response!=null && !TextUtils.isEmpty(response)) {
								try {
									JSONObject obj = new JSONObject(response);

									String responseCode = obj
											.getString("ResponseCode");
									if (responseCode.equals("1")) {

										GetDesiredVehicle();

									}

								} catch (Exception e) {
									e.printStackTrace();

								}

							}

						}

						@Override
						public void onFailure(String message) {

						}
					});
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Tapping a row does nothing here.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
