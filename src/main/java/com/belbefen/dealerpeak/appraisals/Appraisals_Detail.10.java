package com.belbefen.dealerpeak.appraisals;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;
import com.belbefen.dealerpeak.Pdf417ScanActivity;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.adapter.AppraisalVehicleGridAdapter;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Appraisals_Detail  extends CustomActionBar implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener {

	JSONArray arMarketVehicles = new JSONArray();

	private int SCAN_REQUEST_CODE = 6989;

	String RetailMarketAverageMiles = "N/A";
	String RetailMarketAveragePrice = "N/A";
	String strDeleteVehicleData = "";
	/**
	 * This is sent as a string flag with every market-vehicle request, together with
	 * strDeleteVehicleData.
	 */
	String IsDelete = "False";
	private int index = 0;
	/**
	 * This is the page size sent as "count" with each GetMarketVehicles request, starting from
	 * "index".
	 */
	private int count = 15;

	private boolean loading = true;

	public interface DeleteMarketVehicle {
		void deleteMarketVehicle(JSONObject obj);
	}

	public void GetMarketVehicles() {
		try {
			ArrayList<Arguement> argList = new ArrayList<Arguement>();

			Arguement arg_rooftopId = new Arguement("rooftopId",
					String.valueOf(Global_Application.getRoofTopId()));
			Arguement arg_appraisalId = new Arguement("appraisalId",
					global_app.getAppraisalID());
			// The symbols are stripped only when a "%" is present. "10%" is sent as "10" and
			// "$10%" as "10", but "$500" with no "%" is sent unchanged as "$500".
			Arguement arg_priceToMarket = new Arguement(
					"priceToMarket",
					""
							+ (Global_Application.SliderPercToMarketValue
									.contains("%") == true ? Global_Application.SliderPercToMarketValue
									.replace("%", "").replace("$","")
									: Global_Application.SliderPercToMarketValue));
			// Only the "$" is removed, so "$25,000" is sent as "25,000" with the comma kept.
			Arguement arg_averageRetailPrice = new Arguement(
					"averageRetailPrice",
					tvAverageRetailPrice.getText().toString().contains("$") == true ? tvAverageRetailPrice.getText().toString().replace("$", "")
							: tvAverageRetailPrice.getText().toString());
			Arguement arg_distance = new Arguement("distance", tvDistance
					.getText().toString());
			Arguement arg_isFilter = new Arguement("isFilter", IsFilter);
			Arguement arg_engineData = new Arguement("engineData",
					Global_Application.EngineData);
			Arguement arg_transmissionData = new Arguement(
					"transmissionData", Global_Application.TransmissionData);
			Arguement arg_trimData = new Arguement("trimData",
					Global_Application.TrimData);
			Arguement arg_styleData = new Arguement("styleData",
					Global_Application.StyleData);
			Arguement arg_driveTypeData = new Arguement("driveTypeData",
					Global_Application.DriveType);
			Arguement arg_vehicleTypeData = new Arguement("vehicleTypeData",
					Global_Application.VehicleType);
			Arguement arg_source = new Arguement("source", this.Source);
			Arguement arg_sortBy = new Arguement("sort", SortBy);
			Arguement arg_IsDelete = new Arguement("isDelete", IsDelete);
			Arguement arg_DeleteVehicle = new Arguement("deleteVehicleData",
					strDeleteVehicleData);
			Arguement arg_index = new Arguement("index", index + "");
			Arguement arg_count = new Arguement("count", count + "");

			argList.add(arg_rooftopId);
			argList.add(arg_appraisalId);
			argList.add(arg_priceToMarket);
			argList.add(arg_averageRetailPrice);
			argList.add(arg_distance);
			argList.add(arg_isFilter);
			argList.add(arg_engineData);
			argList.add(arg_transmissionData);
			argList.add(arg_trimData);
			argList.add(arg_styleData);

			argList.add(arg_driveTypeData);
			argList.add(arg_vehicleTypeData);
			argList.add(arg_source);
			argList.add(arg_sortBy);
			argList.add(arg_IsDelete);
			argList.add(arg_DeleteVehicle);
			argList.add(arg_index);
			argList.add(arg_count);

			InteractiveApi.CallMethod(Appraisals_Detail.this,
					"GetMarketVehicles", argList, false,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String response) {
							try {

								JSONObject objResponse = new JSONObject(
										response);

								// Only ResponseCode "1" counts as success. Any other code is shown
								// as zero matches with an empty grid.
								if (objResponse.getString("ResponseCode")
										.equals("1")) {
									try {

										JSONArray arMarketVehicles_TEMP = objResponse
												.getJSONArray("GetMarketVehicles");

										// Paging hinges on the accumulated array being empty, not
										// on index. The first non-empty page replaces
										// arMarketVehicles and builds a new adapter. Later pages
										// are appended. A first page that comes back empty leaves
										// the list empty, so the next response is again treated as
										// a first page.
										if (arMarketVehicles.length() == 0) {
											// The same JSONArray object is both stored here and
											// handed to the adapter below. That is why put() in
											// the append branch plus notifyDataSetChanged()
											// updates the grid without building a new adapter.
											arMarketVehicles = arMarketVehicles_TEMP;
											adapter = new AppraisalVehicleGridAdapter(
													Appraisals_Detail.this,
													arMarketVehicles_TEMP,
													nDelete);
										} else {
											// An empty page means there is nothing more to load
											if (arMarketVehicles_TEMP.length() == 0){
												// This stops further page requests. It is also
												// cleared on every failure path, but only an empty
												// page in append mode clears it on success.
												loading = false;
											}

											for (int i = 0; i < arMarketVehicles_TEMP
													.length(); i++) {
												JSONObject marketVehicle = arMarketVehicles_TEMP
														.getJSONObject(i);
												arMarketVehicles
														.put(marketVehicle);
												adapter.notifyDataSetChanged();
											}
										}

										JSONArray arrGetSummary = objResponse
												.getJSONArray("GetSummary");

										// The count comes from the first GetSummary entry. A
										// missing or empty summary throws into the catch below,
										// which empties the grid even if vehicles were parsed.
										mTVVehicleWithinMilesOfZip
												.setText(arrGetSummary
														.getJSONObject(0)
														.getString(
																"MarketVehiclesCount")
														+ " matches within "
														+ Global_Application.Distance
														+ " Odometer of "
														+ global_app
																.getNewzipcode());

									} catch (Exception e) {

										e.printStackTrace();
										loading = false;
										adapter = new AppraisalVehicleGridAdapter(
												Appraisals_Detail.this,
												new JSONArray(), nDelete);

									}

								} else {
									loading = false;
									adapter = new AppraisalVehicleGridAdapter(
											Appraisals_Detail.this,
											new JSONArray(), nDelete);
									tvPriceRank.setText("0 of 0");
									tvMileageRank.setText("0 of 0");
									RetailMarketAverageMiles = "N/A";
									RetailMarketAveragePrice = "N/A";
									mTVVehicleWithinMilesOfZip
											.setText("0 matches within "
													+ Global_Application.Distance
													+ " Odometer of "
													+ global_app
															.getNewzipcode());
								}
								
								// This runs on success and on a non-"1" code. In append mode it
								// re-sets the same adapter instance.
								GridVehicles.setAdapter(adapter);

								pbOptions.setVisibility(View.GONE);

								// Every outcome, including the catches and onFailure, hides the
								// progress bar and makes llOptions usable again.
								llOptions.setAlpha(1f);
								llOptions.setClickable(true);
								llOptions.setEnabled(true);

							} catch (Exception e) {
								e.printStackTrace();
								loading = false;
								adapter = new AppraisalVehicleGridAdapter(
										Appraisals_Detail.this,
										new JSONArray(), nDelete);
								tvPriceRank.setText("0 of 0");
								tvMileageRank.setText("0 of 0");
								RetailMarketAverageMiles = "N/A";
								RetailMarketAveragePrice = "N/A";
								mTVVehicleWithinMilesOfZip
										.setText("0 matches within "
												+ Global_Application.Distance
												+ " Odometer of "
												+ global_app.getNewzipcode());

								pbOptions.setVisibility(View.GONE);
								llOptions.setAlpha(1f);
								llOptions.setClickable(true);
								llOptions.setEnabled(true);
							}

						}

						@Override
						public void onFailure(String response) {

							loading = false;
							adapter = new AppraisalVehicleGridAdapter(
									Appraisals_Detail.this, new JSONArray(),
									nDelete);
							tvPriceRank.setText("0 of 0");
							tvMileageRank.setText("0 of 0");
							RetailMarketAverageMiles = "N/A";
							RetailMarketAveragePrice = "N/A";
							mTVVehicleWithinMilesOfZip
									.setText("0 matches within "
											+ Global_Application.Distance
											+ " Odometer of "
											+ global_app.getNewzipcode());

							pbOptions.setVisibility(View.GONE);
							llOptions.setAlpha(1f);
							llOptions.setClickable(true);
							llOptions.setEnabled(true);
						}

					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void AddBid() {
		try {
			ArrayList<Arguement> argList = new ArrayList<Arguement>();

			Arguement arg_rooftopId = new Arguement("rooftopId",
					String.valueOf(Global_Application.getRoofTopId()));
			Arguement arg_appraisalId = new Arguement("appraisalId",
					global_app.getAppraisalID());
			Arguement arg_actualBid;
			// Drop everything up to and including the currency sign
			String sActualBidValue = tvActualBid.getText().toString();
			// If there is no "$", indexOf returns -1 and substring(0) keeps the whole text.
			// "$1,200" becomes "1,200" and "1200" stays "1200".
			int posDollar = sActualBidValue.indexOf("$");
			sActualBidValue = sActualBidValue.substring(posDollar + 1);

			// The global keeps the raw field text, currency sign included, unlike the value sent
			// as actualBid.
			Global_Application.ActualBidValue = tvActualBid.getText()
					.toString();

			arg_actualBid = new Arguement("actualBid", sActualBidValue);

			// A null dealer name is sent as an empty userId rather than omitted.
			Arguement arg_userId = new Arguement("userId",
					Global_Application.getDealername() != null ? Global_Application
							.getDealername() : "");

			argList.add(arg_rooftopId);
			argList.add(arg_appraisalId);
			argList.add(arg_actualBid);
			argList.add(arg_userId);

			InteractiveApi.CallMethod(Appraisals_Detail.this, "AddBid",
					argList, new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String response) {

							try {
								Log.v("TAG",
										"Populate cars dot com and auto traders:"
												+ response);

								JSONObject objResponse = new JSONObject(
										response);

								if (objResponse.getString("ResponseCode")
										.equals("1")) {
									// This flags that the list should be reloaded after a bid is
									// stored. A failed AddBid changes nothing and shows nothing.
									needToReloadList = true;

									Toast.makeText(Appraisals_Detail.this,
											"Bid Successfully Added",
											Toast.LENGTH_SHORT).show();

								}

							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(String response) {

						}

					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	GridView GridVehicles;
	AppraisalVehicleGridAdapter adapter;
	Global_Application global_app;
	LinearLayout llOptions;
	ProgressBar pbOptions;
	boolean needToReloadList = false;
	EditText tvActualBid;
	TextView tvPriceRank, tvMileageRank, tvAverageRetailPrice, tvDistance,
	mTVVehicleWithinMilesOfZip;
	String IsFilter = "False";
	String SortBy = "";
	String Source = "";

	/**
	 * This does nothing below API 23, so callers must launch the scanner themselves on older
	 * versions, as VIN_edit_alert does. Request code 1212 must match onRequestPermissionsResult.
	 */
	private void checkForPermissionMarshmallow() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
				ArrayList<String> permissions = new ArrayList<>();

				if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
					permissions.add(Manifest.permission.CAMERA);
				}

				String[] permissionsArray = new String[permissions.size()];
				int i = 0;
				for (String temp : permissions) {
					permissionsArray[i++] = temp;
				}

				// If permission is granted from this prompt, this method does not start the
				// scanner. Only a later call through onResume does.
				requestPermissions(permissionsArray, 1212);
			} else {
				Intent intent = new Intent(this,Pdf417ScanActivity.class);
				intent.putExtra("EXTRAS_BEEP_RESOURCE",R.raw.beep);
				intent.putExtra("EXTRAS_LICENSE_KEY", Global_Application.PDF417_LICENSE_KEY);
				intent.putExtra("EXTRAS_RECOGNITION_SETTINGS",Global_Application.getRecognitionSettings());
				intent.putExtra("EXTRAS_SPLASH_SCREEN_LAYOUT_RESOURCE",R.layout.scan_splash);
				intent.putExtra("EXTRAS_ALLOW_PINCH_TO_ZOOM",true);
				intent.putExtra("EXTRAS_SHOW_FOCUS_RECTANGLE", true);
				intent.putExtra("EXTRAS_SHOW_DIALOG_AFTER_SCAN", false);
				intent.putExtra("EXTRAS_BARCODE_SCAN", true);
				startActivityForResult(intent, SCAN_REQUEST_CODE);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		if (requestCode == 1212) {
			boolean callMethod = false;
			// An empty result array, as when the request is interrupted, shows no dialog.
			if (grantResults.length > 0) {
				for (int i = 0; i < grantResults.length; i++) {
					if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
						callMethod = true;
						break;
					}
				}
			}
			if (callMethod) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("Please enable camera permission from settings");
				builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// This is set before leaving for the settings screen so that onResume
						// rechecks the permission on return.
						Global_Application.fromAppSettingPage = true;
						Intent intent = new Intent();
						intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						Uri uri = Uri.fromParts("package", getPackageName(),
								null);
						intent.setData(uri);
						startActivityForResult(intent, 111);
					}
				});
				builder.show();
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Retry the camera permission check after returning from the app settings screen
		if (Global_Application.fromAppSettingPage) {
			Global_Application.fromAppSettingPage = false;
			checkForPermissionMarshmallow();
		}
	}

	public void VIN_edit_alert() {

		final ArrayList<CharSequence> arrItems_temp = new ArrayList<CharSequence>();

		arrItems_temp.add("Add VIN by Keyboard");
		arrItems_temp.add("Add VIN by Scan");
		arrItems_temp.add("Cancel");

		final CharSequence[] items = arrItems_temp
				.toArray(new CharSequence[arrItems_temp.size()]);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Update VIN ");
		builder.setItems(items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int item) {

				// The choice is matched by label text, so any label change must be made in both
				// the list above and these comparisons.
				if (items[item].equals("Add VIN by Keyboard")) {
					Intent in = new Intent(Appraisals_Detail.this, Edit_VIN_Keyboard.class);
					// Both VIN options clear this global before leaving the screen.
					Global_Application.isLoadDefaultValues = false;
					dialog.dismiss();
					startActivityForResult(in, 2);

				} else if (items[item].equals("Add VIN by Scan")) {
					Global_Application.isLoadDefaultValues = false;
					Global_Application.setEditVinByVINScan("true");
					// On API 23 and later the scan starts only once the camera permission is
					// granted. Older versions launch the scanner directly with the same extras.
					if (Build.VERSION.SDK_INT >= 23){

						checkForPermissionMarshmallow();

					}else{
						Intent intent = new Intent(Appraisals_Detail.this,Pdf417ScanActivity.class);
						intent.putExtra("EXTRAS_BEEP_RESOURCE",R.raw.beep);
						intent.putExtra("EXTRAS_LICENSE_KEY", Global_Application.PDF417_LICENSE_KEY);
						intent.putExtra("EXTRAS_RECOGNITION_SETTINGS",Global_Application.getRecognitionSettings());
						intent.putExtra("EXTRAS_SPLASH_SCREEN_LAYOUT_RESOURCE",R.layout.scan_splash);
						intent.putExtra("EXTRAS_ALLOW_PINCH_TO_ZOOM",true);
						intent.putExtra("EXTRAS_SHOW_FOCUS_RECTANGLE",true);
						intent.putExtra("EXTRAS_SHOW_DIALOG_AFTER_SCAN",false);
						intent.putExtra("EXTRAS_BARCODE_SCAN",true);
						// Both scan launches use SCAN_REQUEST_CODE, so results from either path
						// arrive under one request code.
						startActivityForResult(intent, SCAN_REQUEST_CODE);
					}
				} else if (items[item].equals("Cancel")) {
					dialog.dismiss();
				}
			}
		});
		final AlertDialog alert = builder.create();
		alert.show();
	}
}
