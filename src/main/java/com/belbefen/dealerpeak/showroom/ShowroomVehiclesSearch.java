/*
 * Searches the current rooftop's vehicles by free text or by a scanned VIN, and returns the tapped
 * vehicle's JSON to the screen that launched it. onCreate wires the views and, when the launching
 * intent carries extras, titles the bar from "type" and runs a first search with "searchKey".
 * GetVehicleBySearch calls the remote "GetVehicleBySearchStringForLeads" method and either fills
 * the list or shows a message, depending on ResponseCode. The scan path checks camera permission
 * on Android M and later, starts Pdf417ScanActivity, and feeds a 17-character VIN back into the
 * same search.
 */
package com.belbefen.dealerpeak.showroom;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.Pdf417ScanActivity;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.inventory.Vehicle;
import com.belbefen.dealerpeak.leads.adapter.LeadVehicleAdapter;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowroomVehiclesSearch extends CustomActionBar implements View.OnClickListener, AdapterView.OnItemClickListener {
	// This page shows the Vehicle Search
	LinearLayout llDesiredVehicle;
	View app;
	EditText etVehicleSearch_ld;
	Button btnSearchAddVehicle_ld, btnVINAddVehicle_ld;
	ListView lvVehicles;
	TextView tv_nodatafound;
	Global_Application global_app;
	LeadVehicleAdapter adapter;
	LayoutInflater inflater;
	String stringToSearch = "";
	// Barcode
	private int SCAN_REQUEST_CODE = 6989;
	/**
	 * VIN parsed from the most recent successful scan.
	 */
	String barcodeResult = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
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
			// The scan button starts hidden, so the scanner path runs only once the button is made
			// visible.
			btnVINAddVehicle_ld.setVisibility(View.GONE);

			llDesiredVehicle = (LinearLayout) findViewById(R.id.llDesiredVehicle);
			llDesiredVehicle.setVisibility(View.GONE);
			try {
				Bundle bundle = getIntent().getExtras();
				if (bundle != null) {
					String type = bundle.getString("type");
					String searchKey = bundle.getString("searchKey");

					// If the extras lack "type", this call throws and the inner catch logs it, so
					// no initial search runs and the title is unchanged.
					if(type.equalsIgnoreCase("desire_vehicle")){
						getSupportActionBar().setTitle("Desired Vehicle");
					} else if(type.equalsIgnoreCase("traid_in")){
						getSupportActionBar().setTitle("Trade-In Vehicle");
					}
					// A missing "searchKey" arrives as null, and the trim inside
					// GetVehicleBySearch then throws and is caught there.
					GetVehicleBySearch(searchKey);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (btnSearchAddVehicle_ld == v) {
			// Input that is empty after trimming starts no request; the untrimmed text is passed
			// on because GetVehicleBySearch trims it.
			if (!etVehicleSearch_ld.getText().toString().trim().equalsIgnoreCase("")) {
				GetVehicleBySearch(etVehicleSearch_ld.getText().toString());
			}
		} else if (btnVINAddVehicle_ld == v) {
			// Stores a fresh Vehicle and sets IsbarCode to 1 in static application state before
			// any scanner launch.
			Global_Application.setComingFromThisActivity(new Vehicle());
			Global_Application.IsbarCode = 1;
			// From M onward the camera permission is granted at runtime, so the launch goes
			// through the permission check.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				checkForPermissionMarshmallow();
			} else {
				Intent intent = new Intent(this, Pdf417ScanActivity.class);
				// Extras read by Pdf417ScanActivity; the same set is built again in
				// checkForPermissionMarshmallow.
				intent.putExtra("EXTRAS_BEEP_RESOURCE", R.raw.beep);
				intent.putExtra("EXTRAS_LICENSE_KEY", Global_Application.PDF417_LICENSE_KEY);
				intent.putExtra("EXTRAS_RECOGNITION_SETTINGS", Global_Application.getRecognitionSettings());
				intent.putExtra("EXTRAS_SPLASH_SCREEN_LAYOUT_RESOURCE", R.layout.scan_splash);
				intent.putExtra("EXTRAS_ALLOW_PINCH_TO_ZOOM", true);
				intent.putExtra("EXTRAS_SHOW_FOCUS_RECTANGLE", true);
				intent.putExtra("EXTRAS_SHOW_DIALOG_AFTER_SCAN", false);
				intent.putExtra("EXTRAS_BARCODE_SCAN", true);
				startActivityForResult(intent, SCAN_REQUEST_CODE);
			}
		}
	}

	private void checkForPermissionMarshmallow() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int hasCameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
			if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
				// Collects only the permissions still missing; with just CAMERA checked, the array
				// holds one entry.
				List<String> permissions = new ArrayList<String>();
				if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
					permissions.add(Manifest.permission.CAMERA);
				}

				String[] permissionNeeded = new String[permissions.size()];

				int index = 0;
				for (String permission : permissions) {
					permissionNeeded[index] = permission;
					index++;
				}

				// Request code 1212 is matched in onRequestPermissionsResult.
				requestPermissions(permissionNeeded, 1212);
				// Returns without scanning, and a later grant does not start the scanner either,
				// so the user taps the button again.
				return;
			}

			Intent intent = new Intent(this, Pdf417ScanActivity.class);
			intent.putExtra("EXTRAS_BEEP_RESOURCE", R.raw.beep);
			intent.putExtra("EXTRAS_LICENSE_KEY", Global_Application.PDF417_LICENSE_KEY);
			intent.putExtra("EXTRAS_RECOGNITION_SETTINGS", Global_Application.getRecognitionSettings());
			intent.putExtra("EXTRAS_SPLASH_SCREEN_LAYOUT_RESOURCE", R.layout.scan_splash);
			intent.putExtra("EXTRAS_ALLOW_PINCH_TO_ZOOM", true);
			intent.putExtra("EXTRAS_SHOW_FOCUS_RECTANGLE", true);
			intent.putExtra("EXTRAS_SHOW_DIALOG_AFTER_SCAN", false);
			intent.putExtra("EXTRAS_BARCODE_SCAN", true);
			startActivityForResult(intent, SCAN_REQUEST_CODE);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		if (requestCode == 1212) {
			boolean needToInstruct = false;
			// An empty grantResults, as when the request is interrupted, leaves needToInstruct
			// false and shows no dialog.
			if (grantResults.length > 0) {
				for (int i = 0; i < grantResults.length; i++) {
					if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
						needToInstruct = true;
						break;
					}
				}
			}

			if (needToInstruct) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("Please enable camera permission from settings");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Sets a static flag before the system app-details screen opens.
						Global_Application.fromAppSettingPage = true;
						Intent intent = new Intent();
						intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						intent.setData(Uri.fromParts("package", getPackageName(), null));
						// Request code 111 has no branch in onActivityResult, so returning from
						// settings does nothing here.
						startActivityForResult(intent, 111);
					}
				});
				builder.show();
			}
		}

	}

	@Override
	public void onBackPressed() {
		// Hands the launching intent back unchanged with RESULT_CANCELED, so the caller gets no
		// "result" extra.
		setResult(RESULT_CANCELED, getIntent());
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	public void GetVehicleBySearch(String stringToSearch) {

		try {
			ArrayList<Arguement> arg = new ArrayList<Arguement>();
			// Concatenating with "" turns the rooftop id into its string form.
			Arguement d = new Arguement("rooftopId", Global_Application.getRoofTopId() + "");
			Arguement d1 = new Arguement("searchString", stringToSearch.trim());
			arg.add(d);
			arg.add(d1);

			InteractiveApi.CallMethod(ShowroomVehiclesSearch.this, "GetVehicleBySearchStringForLeads", arg, new InteractiveApi.responseCallBack() {

				@Override
				public void onSuccess(String response) {
					// A null or empty body is treated as no matches rather than as an error.
					if (response != null && !response.equals("")) {
						lvVehicles.setVisibility(View.VISIBLE);
						tv_nodatafound.setVisibility(View.GONE);
						Log.v("TAG", "Get All Model :" + response);
						try {
							JSONObject respObj = new JSONObject(response);
							String responseCode = respObj.getString("ResponseCode");
							// "1" fills the list, "2" and "4" show a message, and any other code
							// leaves the list visible and the message hidden as set just above.
							if (responseCode.equals("1")) {
								Log.d("TAG", "We got search result :" + response);
								// success
								if (!respObj.isNull("GetCustomerVehicleList")) {
									JSONArray vehicle_info = respObj.getJSONArray("GetCustomerVehicleList");
									adapter = new LeadVehicleAdapter(ShowroomVehiclesSearch.this, vehicle_info);
									lvVehicles.setAdapter(adapter);
								}

							} else if (responseCode.equals("2")) {
								// failure
								lvVehicles.setVisibility(View.GONE);
								tv_nodatafound.setVisibility(View.VISIBLE);
								tv_nodatafound.setText("Unable to Search Vehicles");
							} else if (responseCode.equals("4")) {
								lvVehicles.setVisibility(View.GONE);
								tv_nodatafound.setVisibility(View.VISIBLE);
								tv_nodatafound.setText("No Vehicles Found");
							}
						} catch (Exception e) {
							// Parse errors are only logged, and the views keep the visible-list
							// state set above.
							Log.e("TAG", "" + e.getMessage());
						}
					} else {
						lvVehicles.setVisibility(View.GONE);
						tv_nodatafound.setVisibility(View.VISIBLE);
						tv_nodatafound.setText("No Vehicles Found");
					}

				}

				@Override
				public void onFailure(String response) {
					// Network or call failure shows the same message as response code 2.
					lvVehicles.setVisibility(View.GONE);
					tv_nodatafound.setVisibility(View.VISIBLE);
					tv_nodatafound.setText("Unable to Search Vehicles");

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the JSONObject stored as the tag of the row's llMain_LV view.
		LinearLayout llRowMain = (LinearLayout) view.findViewById(R.id.llMain_LV);
		JSONObject tag = (JSONObject) llRowMain.getTag();
		try {
			// A row without a tag throws here and is caught, so the screen stays open.
			Log.d("TAG", "Selectd Vehicle is:" + tag.toString());
			// Reusing the launching intent returns the caller's own extras along with "result".
			Intent returnIntent = getIntent();
			returnIntent.putExtra("result", "" + tag.toString());
			setResult(RESULT_OK, returnIntent);
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The action bar's up arrow goes through onBackPressed, so it also returns
		// RESULT_CANCELED.
		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void selectItem(int position) {
		// Inflates lead_vehicleslist and puts it in place of everything currently in
		// content_frame.
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.lead_vehicleslist, null);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);

	}

	// Barcode result
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("Vehicleonactivityresult", "" + resultCode);
		if (requestCode == SCAN_REQUEST_CODE && resultCode == RESULT_OK) {
			barcodeResult = Global_Application.getVINParser(data);
			try {
				// A VIN must be exactly 17 characters; a 16-character parse shows the toast and
				// stops before any search.
				if (barcodeResult.length() != 17) {
					Toast.makeText(ShowroomVehiclesSearch.this, "Invalid VIN. Please try again", Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			Global_Application.setVin(barcodeResult);
			etVehicleSearch_ld.setText(barcodeResult.toUpperCase(Locale.US));
			if (!etVehicleSearch_ld.getText().toString().trim().equalsIgnoreCase("")) {
				GetVehicleBySearch(etVehicleSearch_ld.getText().toString());
			}
		} else if (requestCode == SCAN_REQUEST_CODE && resultCode == 1) {
			Log.v("Nothing", "Nothing");
		}
	}

}
