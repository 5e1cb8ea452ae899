package com.belbefen.dealerpeak.logaclient;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import classes.Arguement;
import classes.Customer;
import classes.Vehicle;
import classes.vehicledetails;
import com.belbefen.dealerpeak.Home_Screen;
import com.belbefen.dealerpeak.ImageUtil;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.logaclient.adapter.CustomerVehicleAppraisalAdapter;
import com.belbefen.dealerpeak.util.SilentSpinner;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// This file is an excerpt of the CustomerVehicle class. It covers VIN decoding, stock number lookup,
// vehicle field validation, and the back-press and save-prompt handling. The members used here but
// declared elsewhere in the class are:
//   public void SaveButtonClick()
//   public void setTitle()
//   public void GetAllYearList()
public class CustomerVehicle extends CustomActionBar implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, View.OnTouchListener,
		View.OnFocusChangeListener {
	Global_Application global_app;
	Vehicle co, desirevehicle;
	static String YEAR, MAKE_NAME, MODEL, TRIM, STOCKTYPE;

	EditText etVin, etMiles, etStockNo;

	ArrayAdapter<String> makeYearAdapter;

	SilentSpinner spYear, spMake, spModel, spTrim;
	Spinner SpinnerStockType;

	boolean isFromStockNo = false, isSerched = false;
	int position;
	vehicledetails vehicle;

	ArrayList<String> list = new ArrayList<String>();
	String strCurrYear = "", strCurrMake = "", strCurrModel = "", strCurrTrim = "", strCurrMiles = "",
			strCurrStockType = "";
	static String yearFromVIN, makeFromVIN, modelFromVIN, trimFromVIN;
	boolean isReloadData = false, isCustomerAdded = false, isFromVIN = false, isFromScan = false;
	CustomerVehicleAppraisalAdapter adMake, adModel, adTrim;
	ArrayList<Vehicle> arMake = new ArrayList<Vehicle>();
	ArrayList<Vehicle> arModel = new ArrayList<Vehicle>();
	ArrayList<Vehicle> arTrim = new ArrayList<Vehicle>();
	String strYear = "[Select Year]";
	String strMake = "[Select Make]";
	String strModel = "[Select Model]";

	Dialog dialog = null;

	Customer newCustomer;

	String FromScreen = "", FromType = "";
	boolean isVinChanged = false, isNewAdded = false;
	boolean isCurrentAppraisal = false;

	int pastPos = 0;
	private String custVehicleID = "";
	private boolean oldButNew = false;
	private boolean havePast = false;

	private String barcodeResult;

	public void DecodeVin() {
		try {
			ArrayList<Arguement> Arguement_Vector = new ArrayList<Arguement>();

			Arguement Arguement_rooftopId = new Arguement("rooftopId",
					String.valueOf(Global_Application.getRoofTopId()));
			Arguement Arguement_vin = new Arguement("vin", Global_Application.getVin());

			// An empty odometer field is sent as mileage "0".
			String miles = etMiles.getText().toString().equalsIgnoreCase("") ? "0" : etMiles.getText().toString();

			Arguement Arguement_mileage = new Arguement("mileage", miles);

			Arguement_Vector.add(Arguement_rooftopId);
			Arguement_Vector.add(Arguement_vin);
			Arguement_Vector.add(Arguement_mileage);

			InteractiveApi.CallMethod(CustomerVehicle.this, "DecodeVIN", Arguement_Vector, true,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String result) {
							try {
								JSONObject jsonObject = new JSONObject(result);

								if (jsonObject.getString("ResponseCode").equals("1")) {

									isFromVIN = true;
									JSONArray jsonArray = jsonObject.getJSONArray("GetVinReferenceVehicles");
									JSONObject json = jsonArray.getJSONObject(0);

									// take the decoded values only when the vehicle did not come from a scan
									if (!isFromScan) {
										yearFromVIN = json.getString("Year");
										makeFromVIN = json.getString("Make");
										modelFromVIN = json.getString("Model");
										trimFromVIN = json.getString("Series");

										strCurrYear = yearFromVIN;
										strCurrMake = makeFromVIN;
										strCurrModel = modelFromVIN;
										strCurrTrim = trimFromVIN;
										// STOCKTYPE is static and is only assigned by
										// GetDetailsFromStockNo, so this copies whatever the last
										// stock lookup set.
										strCurrStockType = STOCKTYPE;
									}
									// A non-empty trim on desirevehicle overrides the decoded
									// series. This applies even when isFromScan kept the earlier
									// values.
									try {
										if (desirevehicle != null) {
											if (desirevehicle.getTrim() != null
													&& !desirevehicle.getTrim().equalsIgnoreCase("")) {
												trimFromVIN = desirevehicle.getTrim();
												strCurrTrim = trimFromVIN;
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}

									// Year, make and model each get a one-entry adapter holding
									// the current value. With the spinners disabled below, the
									// decoded vehicle cannot be changed by hand.
									List<String> list = new ArrayList<String>();
									list.add(strCurrYear);

									makeYearAdapter = new ArrayAdapter<String>(CustomerVehicle.this,
											R.layout.salesperson_item, R.ViewIds.txtSpinnerItem_Salesperson, list);
									spYear.setAdapter(makeYearAdapter);

									// display make
									arMake = new ArrayList<Vehicle>();
									Vehicle cb = new Vehicle();
									cb.setId("");
									cb.setName(strCurrMake);
									arMake.add(cb);
									adMake = new CustomerVehicleAppraisalAdapter(CustomerVehicle.this, arMake);
									spMake.setAdapter(adMake);

									// display model
									arModel = new ArrayList<Vehicle>();
									Vehicle cb1 = new Vehicle();
									cb1.setId("");
									cb1.setName(strCurrModel);
									arModel.add(cb1);
									adModel = new CustomerVehicleAppraisalAdapter(CustomerVehicle.this, arModel);
									spModel.setAdapter(adModel);

									// display trim
									arTrim = new ArrayList<Vehicle>();
									Vehicle v = new Vehicle();
									v.setId("");
									v.setName("[Select Trim]");
									arTrim.add(v);

									JSONArray jsonArray_trim = json.getJSONArray("GetSeries");
									for (int i = 0; i < jsonArray_trim.length(); i++) {
										// With exactly one series, the "[Select Trim]" placeholder
										// is dropped on the first pass so that series is the only
										// choice. For example, ["LX"] gives [LX], while
										// ["LX","EX"] gives [[Select Trim], LX, EX].
										if (jsonArray_trim.length() == 1) {
											arTrim.remove(0);
										}
										Vehicle trim = new Vehicle();
										trim.setId("");
										trim.setName(jsonArray_trim.getString(i));
										arTrim.add(trim);
									}
									adTrim = new CustomerVehicleAppraisalAdapter(CustomerVehicle.this, arTrim);
									spTrim.setAdapter(adTrim);

									// The match ignores case. If nothing matches, index stays 0,
									// which selects the placeholder, or the single series when the
									// placeholder was removed.
									int index = 0;
									for (int i = 0; i < arTrim.size(); i++) {
										Log.e("Tagg", arTrim.get(i).getName() + "->" + strCurrTrim);
										if (arTrim.get(i).getName().equalsIgnoreCase(strCurrTrim)) {
											index = i;
											break;
										}
									}
									spTrim.setSelection(index);
									SpinnerStockType.setEnabled(false);
									spYear.setEnabled(false);
									spMake.setEnabled(false);
									spModel.setEnabled(false);

									// The progress dialog is closed on both the success and the
									// error branch. The dismiss is wrapped because the window may
									// already be gone.
									if (dialog != null)
										if (dialog.isShowing())
											try {
												dialog.dismiss();
											} catch (Exception e) {
												e.printStackTrace();
											}
								} else {
									if (dialog != null)
										if (dialog.isShowing())
											try {
												dialog.dismiss();
											} catch (Exception e) {

												e.printStackTrace();
											}

									Global_Application.showAlert("Vehicle Data Not Available", "DealerPeak Plus",
											CustomerVehicle.this);
								}
							} catch (Exception e) {
								e.printStackTrace();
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

	public void GetDetailsFromStockNo(final boolean isFromTradeScan) {
		try {

			ArrayList<Arguement> Arguement_Vector = new ArrayList<Arguement>();

			Arguement Arguement_rooftopId = new Arguement("rooftopId",
					String.valueOf(Global_Application.getRoofTopId()));
			Arguement Arguement_profileId = new Arguement("stockNo", etStockNo.getText().toString());

			Arguement_Vector.add(Arguement_rooftopId);
			Arguement_Vector.add(Arguement_profileId);

			InteractiveApi.CallMethod(CustomerVehicle.this, "GetInventoryFromStockNo", Arguement_Vector,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String result) {
							try {
								JSONObject jsonObject = new JSONObject(result);

								if (jsonObject.getString("ResponseCode").equals("1")) {
									isFromStockNo = true;
									isSerched = true;
									JSONArray jsonArray = jsonObject.getJSONArray("InventoryList");
									JSONObject json = (JSONObject) jsonArray.get(0);

									YEAR = json.getString("YEAR");
									MAKE_NAME = json.getString("MAKE_NAME");
									MODEL = json.getString("SERIES");
									TRIM = json.getString("Trim");
									STOCKTYPE = json.getString("StockType");

									// The stock type and year are selected by matching their text
									// against the spinner adapters' entries.
									if (STOCKTYPE != null && !TextUtils.isEmpty(STOCKTYPE)) {
										ArrayAdapter myAdap = (ArrayAdapter) SpinnerStockType.getAdapter();
										int spinnerPosition = myAdap.getPosition(STOCKTYPE);
										SpinnerStockType.setSelection(spinnerPosition);
									}

									if (YEAR != null && !TextUtils.isEmpty(YEAR)) {
										ArrayAdapter myAdap = (ArrayAdapter) spYear.getAdapter();
										int spinnerPosition = myAdap.getPosition(YEAR);
										spYear.setSelection(spinnerPosition);
									}

									// These values stand until DecodeVin runs below, which
									// replaces them with decoded ones unless isFromScan is set.
									strCurrYear = YEAR;
									strCurrMake = MAKE_NAME;
									strCurrModel = MODEL;
									strCurrTrim = TRIM;
									strCurrStockType = STOCKTYPE;

									try {
										strCurrMiles = json.getString("MILEAGE");
									} catch (JSONException e) {
										e.printStackTrace();
									}

									SpinnerStockType.setEnabled(false);
									spYear.setEnabled(false);
									spMake.setEnabled(false);
									spModel.setEnabled(false);

									// The first successful lookup only sets isfirst and leaves the
									// odometer field as typed. Later lookups overwrite it with the
									// inventory mileage.
									if (!isfirst) {
										isfirst = true;
									} else {
										etMiles.setText(strCurrMiles);
									}

									String vin = json.getString("VIN");

									if (vin != null && !vin.equalsIgnoreCase("")) {
										etVin.setText(vin);

										// This must be stored before DecodeVin, which reads the
										// VIN from Global_Application rather than from etVin.
										Global_Application.setVin(vin);
										DecodeVin();
									} else {
										// Without a VIN there is nothing to decode, so the full
										// year list is reloaded and the VIN lock flag is cleared.
										isFromVIN = false;
										GetAllYearList();
									}

								} else {

									if (dialog != null)
										if (dialog.isShowing())
											try {
												dialog.dismiss();
											} catch (Exception e) {
												e.printStackTrace();
											}
								}
							} catch (Exception e) {
								e.printStackTrace();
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

	/**
	 * Set by the first successful stock number lookup. Controls whether later lookups overwrite
	 * the odometer.
	 */
	boolean isfirst = false;

	/**
	 * Checks year, make, model and then odometer in that order. Only the first failure is shown
	 * and its field focused. Save runs only when every check passes. Each selection is rejected if
	 * either the current value or the matching strYear, strMake or strModel field still holds its
	 * placeholder.
	 */
	public void ValidateVehicleInfo() {
		boolean isValidate = false;

		if (strCurrYear.equalsIgnoreCase("[Select Year]") || strYear.equalsIgnoreCase("[Select Year]")) {
			isValidate = true;
			AlertDialog.Builder b88 = new AlertDialog.Builder(CustomerVehicle.this);
			b88.setTitle("DealerPeak Plus");
			b88.setMessage("Please Select a Year");
			b88.setNeutralButton("OK", null);
			spYear.requestFocus();
			b88.create().show();
		} else if (strCurrMake.equalsIgnoreCase("[Select Make]") || strMake.equalsIgnoreCase("[Select Make]")) {
			isValidate = true;
			AlertDialog.Builder b88 = new AlertDialog.Builder(CustomerVehicle.this);
			b88.setTitle("DealerPeak Plus");
			b88.setMessage("Please Select a Make");
			b88.setNeutralButton("OK", null);
			spMake.requestFocus();
			b88.create().show();
		} else if (strCurrModel.equalsIgnoreCase("[Select Model]") || strModel.equalsIgnoreCase("[Select Model]")) {
			isValidate = true;
			AlertDialog.Builder b88 = new AlertDialog.Builder(CustomerVehicle.this);
			b88.setTitle("DealerPeak Plus");
			b88.setMessage("Please Select a Model");
			b88.setNeutralButton("OK", null);
			spModel.requestFocus();
			b88.create().show();
		} else if (etMiles.getText().toString().equalsIgnoreCase("") && (FromType.equalsIgnoreCase(ImageUtil.TRAID_IN))) {
			isValidate = true;
			AlertDialog.Builder b88 = new AlertDialog.Builder(CustomerVehicle.this);
			b88.setTitle("DealerPeak Plus");
			b88.setMessage("Odometer is required");
			b88.setNeutralButton("OK", null);
			etMiles.requestFocus();
			b88.create().show();
		}

		if (!isValidate) {
			SaveButtonClick();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;

		// After starting Home_Screen in a new task, this case falls through to the superclass
		// handler instead of returning true.
		case R.ViewIds.action_home_direct:
			Intent i = new Intent(this, Home_Screen.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);

			break;

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		handleBackPress();
	}

	/**
	 * Callers in the listed screens always get a result. It is RESULT_OK with the vehicle extras
	 * only when isReloadData is set, and RESULT_CANCELED otherwise. Any other caller is asked to
	 * save first, but only when data was reloaded and a barcode result exists.
	 */
	public void handleBackPress() {
		if (FromScreen.equalsIgnoreCase(ImageUtil.CUSTOMER_DETAIL)
				|| FromScreen.equalsIgnoreCase(ImageUtil.CUSTOMER_INFO)
				|| FromScreen.equalsIgnoreCase(ImageUtil.SHOWROOM)
				|| FromScreen.equalsIgnoreCase(ImageUtil.INVENTORY_SEARCH)) {
			// The incoming intent is reused as the result, so its original extras return to the
			// caller along with the new ones.
			Intent returnIntent = getIntent();
			if (isReloadData) {
				returnIntent.putExtra("vehicleTradeIn", co);
				returnIntent.putExtra("isVinChanged", isVinChanged);
				returnIntent.putExtra("isCustomerAdded", isCustomerAdded);
				returnIntent.putExtra("selectedPosition", position);
				returnIntent.putExtra("custVehicleID", custVehicleID);
				returnIntent.putExtra("oldButNew", oldButNew);
				returnIntent.putExtra("havePast", havePast);
				// pastPos is included only when havePast is true, and newCustInfo only when a
				// customer was added.
				if (havePast) {
					returnIntent.putExtra("pastPos", pastPos);
				}
				returnIntent.putExtra("isNewAdded", isNewAdded);
				returnIntent.putExtra("isCurrentAppraisal", isCurrentAppraisal);
				if (isCustomerAdded) {
					returnIntent.putExtra("newCustInfo", newCustomer);
				}
				// The reply is tagged "showroom" for every screen in this branch.
				returnIntent.putExtra("from", "showroom");

				setResult(RESULT_OK, returnIntent);
			} else {
				setResult(RESULT_CANCELED, returnIntent);
			}
			finish();
			// The slide transition must follow finish() to replace the default exit animation.
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
		} else {
			if (isReloadData && barcodeResult != null) {
				saveVehicalDialog();
			} else {
				setResult(RESULT_CANCELED, getIntent());
				finish();
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			}
		}
	}

	/**
	 * "Yes" runs validation, which saves only when every field passes, and does not finish the
	 * screen here. "No" closes it with RESULT_CANCELED.
	 */
	public void saveVehicalDialog() {
		AlertDialog.Builder b1 = new AlertDialog.Builder(this);
		b1.setTitle("DealerPeak Plus");
		b1.setMessage("Would you like to save this desired vehicle before closing?");
		b1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {
				ValidateVehicleInfo();
				dialog.dismiss();
			}
		});

		b1.setNegativeButton("No", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				Intent returnIntent = getIntent();
				setResult(RESULT_CANCELED, returnIntent);
				finish();
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
				dialog.dismiss();
			}
		});
		b1.show();
	}

}
