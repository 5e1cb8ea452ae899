package com.belbefen.dealerpeak.logaclient;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import classes.Customer;
import classes.Vehicle;
import classes.vehicledetails;
import com.belbefen.dealerpeak.ImageUtil;
import com.belbefen.dealerpeak.Pdf417ScanActivity;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.logaclient.adapter.CustomerVehicleAppraisalAdapter;
import com.belbefen.dealerpeak.util.SilentSpinner;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Depending on the screen and type it was opened for, the class handles
 * a customer's vehicle: desired vehicle, trade-in etc.
 */
public class CustomerVehicle extends CustomActionBar implements
		View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener,
		View.OnTouchListener, View.OnFocusChangeListener {

	Customer objCustomer;
	vehicledetails vehicle;
	Vehicle desirevehicle;
	Vehicle vehicleInfo;
	LinearLayout llMain_CV;
	Button btnSearchDesiredVehicle, btnSave, btnVinScan;
	CheckBox cbAddtoWishList;
	public int CALL_FOR_SearchDesireVehicle = 3583;
	EditText etStockNo, etVin, etMiles;
	SilentSpinner spMake, spModel, spTrim, spYear;
	Spinner SpinnerStockType;

	String strCurrStockNo = "", strCurrStockType = "";
	ArrayList<Vehicle> arTradeIn, arPastTradeIn;
	CustomerVehicleAppraisalAdapter adModel, adTrim;

	ArrayList<Vehicle> arModel = new ArrayList<Vehicle>();
	ArrayList<Vehicle> arTrim = new ArrayList<Vehicle>();
	/**
	 * These placeholder texts mean "nothing chosen". LeadSave compares against these exact strings
	 * and sends "" in their place, so a changed spinner placeholder must be matched here.
	 */
	String strYear = "[Select Year]", strMake = "[Select Make]",
			strModel = "[Select Model]", strTrim = "[Select Trim]";
	Customer newCustomer;
	int position;

	Global_Application global_app;
	Dialog dialog = null;
	boolean isNew;
	String FromScreen = "", FromType = "";
	boolean IS_UPDATE = false, isTradeInAdded = false,
			isCurrentAppraisal = false;
	String stringType = "";
	String addedFrom = "";

	private int SCAN_REQUEST_CODE = 6989;
	boolean isFromVinScan=false;
	/**
	 * Sets up the form from the launching intent. Each extra is read in its own try, so one bad
	 * extra leaves the others and the field defaults in place. The form setup runs only when
	 * IS_UPDATE is true, but the wish-list checkbox and the year list are always handled.
	 */
	public void loadVehicalAppraisal() {

		try {
			isNew = (boolean) getIntent().getBooleanExtra("isNew", true);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		try {
			isCurrentAppraisal = (boolean) getIntent().getBooleanExtra("isCurrentAppraisal", false);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		try {
			isTradeInAdded = (boolean) getIntent().getBooleanExtra(
					"isTradeInAdded", isTradeInAdded);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			newCustomer = (Customer) getIntent().getSerializableExtra(
					SearchCustomer.KEY_CUSTOMEROBJ);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			objCustomer = (Customer) getIntent().getSerializableExtra(
					SearchCustomer.KEY_SEARCHEDCUSTOMERSLIST);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			arTradeIn = (ArrayList<Vehicle>) getIntent()
					.getSerializableExtra("arrayTradeIn");
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			arPastTradeIn = (ArrayList<Vehicle>) getIntent()
					.getSerializableExtra("arrayPastTradeIn");
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// Everything up to the wish-list handling is skipped unless IS_UPDATE is set.
		if (IS_UPDATE) {
			btnSearchDesiredVehicle.setVisibility(View.GONE);
			btnVinScan.setVisibility(View.GONE);
			if (!isNew) {
				
				if (!isCurrentAppraisal) {
					btnSave.setText("Save");
					getSupportActionBar().setTitle("Add Appraisal");
				}else {
					
					Vehicle vehice = (Vehicle) getIntent().getSerializableExtra(
							"vehicle");
					vehicleInfo = vehice;
					desirevehicle = vehice;
					
					if (vehice.getCurrentBid().equalsIgnoreCase("true")) {
						btnSave.setText("Appraisals");
						getSupportActionBar().setTitle("Appraisals");
					}else {
						btnSave.setText("Save");
						getSupportActionBar().setTitle("Update Appraisal");
					}
					
					
				}
				
				
			}

			// Order matters: this overrides the button text set just above, and the "type" extra
			// below can override it again.
			if (FromType.equalsIgnoreCase(ImageUtil.TRAID_IN))
				btnSave.setText("Save");
			else if (FromType.equalsIgnoreCase(ImageUtil.DESIRED))
				btnSave.setText("Update Desired Vehicle");
			else if (FromType.equalsIgnoreCase(ImageUtil.OWNED)
					|| FromType.equalsIgnoreCase(ImageUtil.NO_LONGER_OWNS))
				btnSave.setText("Edit Vehicle");

			try {
				Bundle extras = getIntent().getExtras();
				if (extras != null) {
					stringType = extras.getString("type");
					// Bundle.getString gives null for a missing "type" extra. That throws here, is
					// caught, and keeps the earlier title and button text.
					if (stringType.equalsIgnoreCase("desire_vehicle")) {
						getSupportActionBar().setTitle("Desired Vehicle");
						btnSave.setText("Add Desired Vehicle");
					} else if (stringType.equalsIgnoreCase("traid_in")) {
						getSupportActionBar().setTitle("Trade-In Vehicle");
						btnSave.setText("Add Trade-In");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A new vehicle with no trade-in yet gets the make list, and the model and trim
			// spinners get a single placeholder each. Their names equal strModel and strTrim, so
			// saving before a make is chosen sends "".
			if (isNew ==true && isTradeInAdded ==false) {

				GetAllVehicleMakesApparasal();

				// placeholder entries until a make is chosen
				Vehicle vehicleModel = new Vehicle();
				arModel = new ArrayList<Vehicle>();
				vehicleModel.setId("");
				vehicleModel.setName("[Select Model]");

				arModel.add(vehicleModel);

				adModel = new CustomerVehicleAppraisalAdapter(this, arModel);
				spModel.setAdapter(adModel);

				Vehicle vehicleTrim = new Vehicle();
				arTrim = new ArrayList<Vehicle>();
				vehicleTrim.setId("");
				vehicleTrim.setName("[Select Trim]");

				arTrim.add(vehicleTrim);

				adTrim = new CustomerVehicleAppraisalAdapter(this, arTrim);
				spTrim.setAdapter(adTrim);

			} else {

				position = getIntent().getIntExtra("selectedPosition", 0);

				Vehicle vehicle = (Vehicle) getIntent().getSerializableExtra(
						"vehicle");

				vehicleInfo = vehicle;
				desirevehicle = vehicle;

				if (vehicleInfo != null) {
					try {
						if (!vehicleInfo.getVIN().equalsIgnoreCase(""))
							isFromVinScan = true;
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					etVin.setText(vehicleInfo.getVIN().toUpperCase(Locale.US));
					etMiles.setText(vehicleInfo.getMiles());
					etStockNo.setText(vehicleInfo.getStockNumber());
					try {
						strCurrStockType = vehicleInfo.getStockType();
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (strCurrStockType != null
							&& !TextUtils.isEmpty(strCurrStockType)) {
						ArrayAdapter ad = (ArrayAdapter) SpinnerStockType
								.getAdapter();
						// getPosition matches with equals, so the stored stock type must match an
						// adapter entry's case exactly, unlike the equalsIgnoreCase checks
						// elsewhere.
						int selectedPosition = ad
								.getPosition(strCurrStockType);
						SpinnerStockType.setSelection(selectedPosition);
					}
					String currentBid=vehicleInfo.getCurrentBid();
					// With no VIN and no stock number, the vehicle is filled in by hand from year
					// and make. Otherwise it is looked up, and VIN and stock number are locked.
					if (etVin.getText().toString().equalsIgnoreCase("")
							&& etStockNo.getText().toString()
									.equalsIgnoreCase("")) {
						ArrayAdapter ad = (ArrayAdapter) spYear
								.getAdapter();
						int selectedPosition = ad.getPosition(vehicleInfo.getYear());
						spYear.setSelection(selectedPosition);
						
						// Only a currentBid of exactly "false" (any case) unlocks VIN, make, model
						// and year and shows Save.
						if(currentBid.equalsIgnoreCase("false"))
						{
							if(IS_UPDATE)
							{
								btnVinScan.setVisibility(View.GONE);
							}else{
								btnVinScan.setVisibility(View.VISIBLE);
							}
							
							etVin.setClickable(true);
							etVin.setEnabled(true);

							spMake.setEnabled(true);
							spMake.setClickable(true);
							spModel.setEnabled(true);
							spModel.setClickable(true);
							spYear.setEnabled(true);
							spYear.setClickable(true);
							btnSave.setVisibility(View.VISIBLE);
							
						}

						// dialog starts as null, so it must be created before this method runs or
						// this call throws.
						dialog.show();

						GetAllVehicleMakesApparasal();
						
						
					} else {
						
						 Global_Application.setVin(vehicleInfo.getVIN().toUpperCase(Locale.US));
						
						btnVinScan.setVisibility(View.GONE);

						etVin.setClickable(false);
						etVin.setEnabled(false);
						etVin.setTextColor(getResources().getColor(R.color.gray5));

						etStockNo.setClickable(false);
						etStockNo.setEnabled(false);
						etStockNo.setTextColor(getResources().getColor(
								R.color.gray5));
						
						// A vehicle that has a current bid, opened as the current appraisal, is
						// read-only: Save is hidden and trim, stock type and miles are disabled.
						if(currentBid.equalsIgnoreCase("true") && isCurrentAppraisal){
							btnSave.setVisibility(View.GONE);
							spTrim.setEnabled(false);
							spTrim.setClickable(false);
							
							SpinnerStockType.setEnabled(false);
							SpinnerStockType.setClickable(false);
							
							etMiles.setClickable(false);
							etMiles.setEnabled(false);
							etMiles.setTextColor(getResources().getColor(
									R.color.gray5));
						}
						dialog.show();
						// The VIN wins over the stock number when both are present.
						if (!etVin.getText().toString().equalsIgnoreCase("")) {
							VinScan();
						} else {
							GetDetailsFromStockNo(false);
						}
					}
				}
			}
		}
		// The wish-list option applies only to desired vehicles without a stock number. If
		// desirevehicle is null for a desired type, the last branch shows the box unchecked.
		if (desirevehicle != null
				&& (FromType.equalsIgnoreCase(ImageUtil.INTERACTION_DESIRED) || FromType
						.equalsIgnoreCase(ImageUtil.DESIRED))) {

			if (desirevehicle.getStockNumber().trim()
					.equalsIgnoreCase("")) {
				cbAddtoWishList.setVisibility(View.VISIBLE);

				if (desirevehicle.getIsWishlisted()
						.equalsIgnoreCase("true")) {
					cbAddtoWishList.setChecked(true);
				} else
					cbAddtoWishList.setChecked(false);

			} else {
				cbAddtoWishList.setVisibility(View.GONE);
			}
		} else if (!FromType
				.equalsIgnoreCase(ImageUtil.INTERACTION_DESIRED)
				&& !FromType.equalsIgnoreCase(ImageUtil.DESIRED)) {
			cbAddtoWishList.setVisibility(View.GONE);
		} else {
			cbAddtoWishList.setVisibility(View.VISIBLE);
		}
		GetAllYearList();
	}

	/**
	 * Returns the form to the caller in the original intent with result code 101. Placeholders
	 * become "": for example strYear "[Select Year]" becomes "", and a literal "null" in miles
	 * becomes "".
	 */
	public void LeadSave() {
		try {
			Intent in = getIntent();
			in.putExtra("vin", "" + etVin.getText().toString());
			in.putExtra("year",
					strYear.equalsIgnoreCase("[Select Year]") ? "" : strYear);
			in.putExtra("make",
					strMake.equalsIgnoreCase("[Select Make]") ? "" : strMake);
			in.putExtra("model",
					strModel.equalsIgnoreCase("[Select Model]") ? "" : strModel);
			in.putExtra("series",
					strTrim.equalsIgnoreCase("[Select Trim]") ? "" : strTrim);
			in.putExtra("miles",
					etMiles.getText().toString().equalsIgnoreCase("null") ? ""
							: etMiles.getText().toString());

			if (strCurrStockType == null) {
				in.putExtra("stockType", "");
			} else {
				// The stock-type placeholder is "Select Stock Type", without brackets, unlike the
				// spinner placeholders above.
				in.putExtra(
						"stockType",
						strCurrStockType.equalsIgnoreCase("Select Stock Type") ? ""
								: strCurrStockType);
			}

			if (strCurrStockNo == null) {
				in.putExtra("stockNumber", "");
			} else {
				in.putExtra("stockNumber", strCurrStockNo);
			}
			// CustomerVehicleID is sent only on update. If vehicleInfo is null, the exception is
			// caught, the extra is left out, and the result is still set.
			try {
				in.putExtra("CustomerVehicleID",
						IS_UPDATE ? vehicleInfo.getVehicleId() : "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The result must be set before finish() for the caller to receive it.
			setResult(101, in);

			finish();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Routes Save by screen first, then type. Screen/type pairs not listed here do nothing.
	 * TRAID_IN from the customer screens goes to AddAppraisals, and LEAD ignores the type.
	 */
	public void SaveButtonClick() {
		if (FromScreen.equalsIgnoreCase(ImageUtil.SHOWROOM)
				|| FromScreen.equalsIgnoreCase(ImageUtil.CUSTOMER_INFO)
				|| FromScreen.equalsIgnoreCase(ImageUtil.CUSTOMER_DETAIL)
				|| FromScreen.equalsIgnoreCase(ImageUtil.INVENTORY_SEARCH)) {
			if (FromType.equalsIgnoreCase(ImageUtil.TRAID_IN)) {
				AddAppraisals();
			} else if (FromType.equalsIgnoreCase(ImageUtil.DESIRED)
					|| FromType.equalsIgnoreCase(ImageUtil.INTERACTION_TRADE_IN)
					|| FromType.equalsIgnoreCase(ImageUtil.INTERACTION_SERVICE)
					|| FromType.equalsIgnoreCase(ImageUtil.OWNED)
					|| FromType.equalsIgnoreCase(ImageUtil.NO_LONGER_OWNS)
					|| FromType.equalsIgnoreCase(ImageUtil.INTERACTION_TRADE_IN)) {
				SaveCustomerVehicle();
			}
		} else if (FromScreen
				.equalsIgnoreCase(ImageUtil.INTERACTION_DETAIL)
				&& (FromType.equalsIgnoreCase(ImageUtil.INTERACTION_TRADE_IN)
						|| FromType.equalsIgnoreCase(ImageUtil.INTERACTION_SERVICE)
						|| FromType
								.equalsIgnoreCase(ImageUtil.INTERACTION_DESIRED))) {
			SaveCustomerVehicle();
		} else if (FromScreen.equalsIgnoreCase(ImageUtil.LEAD)) {
			LeadSave();
		}
	}

	/**
	 * INVENTORY_SEARCH counts as "Customer". Any other screen leaves addedFrom as it was, "" by
	 * default.
	 */
	public void setTitle() {
		if (FromType.equalsIgnoreCase(ImageUtil.TRAID_IN)
				|| FromType.equalsIgnoreCase(ImageUtil.INTERACTION_TRADE_IN)) {
			getSupportActionBar().setTitle("Trade-Ins");
		} else if (FromType.equalsIgnoreCase(ImageUtil.DESIRED)
				|| FromType
						.equalsIgnoreCase(ImageUtil.INTERACTION_DESIRED)) {
			getSupportActionBar().setTitle("Desired Vehicle");
		} else if (FromType
				.equalsIgnoreCase(ImageUtil.INTERACTION_SERVICE)) {
			getSupportActionBar().setTitle("Service Vehicle");
		} else if (FromType.equalsIgnoreCase(ImageUtil.OWNED)) {
			getSupportActionBar().setTitle("Owned Vehicle");
		} else if (FromType.equalsIgnoreCase(ImageUtil.NO_LONGER_OWNS)) {
			getSupportActionBar().setTitle("No Longer Owns Vehicle");
		}

		if (FromScreen.equalsIgnoreCase(ImageUtil.CUSTOMER_INFO)
				|| FromScreen.equalsIgnoreCase(ImageUtil.CUSTOMER_DETAIL)
				|| FromScreen.equalsIgnoreCase(ImageUtil.INVENTORY_SEARCH)) {
			addedFrom = "Customer";
		} else if (FromScreen.equalsIgnoreCase(ImageUtil.SHOWROOM)) {
			addedFrom = "Showroom";
		} else if (FromScreen.equalsIgnoreCase(ImageUtil.LEAD)) {
			addedFrom = "Lead";
		}
	}

	/**
	 * Sets the static flags in the inventory Vehicle class so exactly one is true for the listed
	 * screens. Other screens leave both flags unchanged, though isNewCustomer is always cleared.
	 */
	public void searchInventory() {
		Global_Application.isNewCustomer = false;
		if (FromScreen.equalsIgnoreCase(ImageUtil.SHOWROOM)
				|| FromScreen.equalsIgnoreCase(ImageUtil.CUSTOMER_INFO)
				|| FromScreen.equalsIgnoreCase(ImageUtil.CUSTOMER_DETAIL)
				|| FromScreen.equalsIgnoreCase(ImageUtil.INVENTORY_SEARCH)) {

			if (FromType.equalsIgnoreCase(ImageUtil.TRAID_IN)) {
				com.belbefen.dealerpeak.inventory.Vehicle.IsComingFromCustomerVehicle = false;
				com.belbefen.dealerpeak.inventory.Vehicle.IsComingFromLeadeCustomerVehicle = true;
			} else {
				com.belbefen.dealerpeak.inventory.Vehicle.IsComingFromCustomerVehicle = true;
				com.belbefen.dealerpeak.inventory.Vehicle.IsComingFromLeadeCustomerVehicle = false;
			}
		} else if (FromScreen.equalsIgnoreCase(ImageUtil.LEAD)) {
			com.belbefen.dealerpeak.inventory.Vehicle.IsComingFromCustomerVehicle = false;
			com.belbefen.dealerpeak.inventory.Vehicle.IsComingFromLeadeCustomerVehicle = true;
		}

	}

	@Override
	public void onClick(View v) {
		if (btnSave == v) {

			// Save goes through validation rather than straight to SaveButtonClick.
			ValidateVehicleInfo();

		}

		if (v == btnSearchDesiredVehicle) {

			searchInventory();

			Intent in1 = new Intent(this, SearchVehicle.class);
			CustomerVehicle objActivity = new CustomerVehicle();

			Global_Application.setComingFromThisActivity(objActivity);
			global_app.setSet_Mode("");
			Global_Application.isGotoInventoryList = true;
			Global_Application.isComingFromSearchInventory = true;

			in1.putExtra(SearchCustomer.KEY_CUSTOMEROBJ, newCustomer);
			in1.putExtra(SearchCustomer.KEY_SEARCHEDCUSTOMERSLIST, objCustomer);
			in1.putExtra(ImageUtil.FROM_SCCREEN, FromScreen);
			in1.putExtra(ImageUtil.FROM_TYPE, FromType);
			in1.putExtra("Addedfrom", addedFrom);
			in1.putExtra("ComingFromCustomerVehicle", "True");
			// The chosen vehicle comes back under CALL_FOR_SearchDesireVehicle (3583).
			startActivityForResult(in1, CALL_FOR_SearchDesireVehicle);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
		}
		if (v == llMain_CV) {
			// tapping the background clears focus and hides the keyboard
			if (etStockNo.isFocusable() || etStockNo.hasFocus()
					|| etStockNo.hasFocusable()) {
				etStockNo.clearFocus();
			} else if (etMiles.isFocusable() || etMiles.hasFocus()
					|| etMiles.hasFocusable()) {
				etMiles.clearFocus();
			}

			InputMethodManager imm = (InputMethodManager) llMain_CV
					.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(llMain_CV.getWindowToken(), 0);
		}
		if (v == btnVinScan) {
			
			Global_Application.setComingFromThisActivity(new CustomerVehicle());
		
		// On Android M and later, starting the scanner waits on the runtime permission check.
		// Earlier versions start it directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

					checkForPermissionMarshmallow();
				} else {
					Intent intentPDF417Scan = new Intent(this, Pdf417ScanActivity.class);

					// set your beep resource
					intentPDF417Scan.putExtra("EXTRAS_BEEP_RESOURCE", R.raw.beep);

					intentPDF417Scan.putExtra("EXTRAS_LICENSE_KEY",
							Global_Application.PDF417_LICENSE_KEY);

					// set recognition settings
					intentPDF417Scan.putExtra("EXTRAS_RECOGNITION_SETTINGS",
							Global_Application.getRecognitionSettings());

					// set your own layout to be used for splash screen
					intentPDF417Scan
							.putExtra("EXTRAS_SPLASH_SCREEN_LAYOUT_RESOURCE", R.layout.scan_splash);

					// setup pinch-to-zoom availability
					intentPDF417Scan.putExtra("EXTRAS_ALLOW_PINCH_TO_ZOOM", true);

					// draw a focus rectangle on the bar code location
					intentPDF417Scan.putExtra("EXTRAS_SHOW_FOCUS_RECTANGLE", true);

					// With no dialog after the scan, the result goes straight back under
					// SCAN_REQUEST_CODE (6989).
					intentPDF417Scan.putExtra("EXTRAS_SHOW_DIALOG_AFTER_SCAN", false);

					// set this extra only if you are scanning barcodes
					intentPDF417Scan.putExtra("EXTRAS_BARCODE_SCAN", true);

					startActivityForResult(intentPDF417Scan, SCAN_REQUEST_CODE);
				}
		
			
		}
	}

}
