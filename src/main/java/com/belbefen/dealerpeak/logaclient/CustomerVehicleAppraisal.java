/*
 * Runs a screen where a salesperson enters a customer's vehicle in one of several ways. The
 * vehicle can be picked from cascading year, make, model and trim spinners filled by web service
 * calls. It can also come from a 17-character VIN, typed or scanned, that a service decodes into
 * fixed year, make and model, or from a stock number lookup or an inventory search. Intent extras
 * decide whether the screen adds a new vehicle, edits or updates an existing appraisal, or only
 * hands the chosen values back to its caller with result code 101. Saving goes through
 * ValidateVehicleInfo and then AddAppraisals, whose reply leads to a photo grid screen or straight
 * back, with the outcome written into the launching intent. The spinner callbacks, the service
 * callbacks and the shared flags isNew, isFromVIN and isFromScan together decide which spinner
 * gets which adapter, so the order in which responses arrive matters.
 */
package com.belbefen.dealerpeak.logaclient;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;
import classes.Customer;
import classes.Vehicle;

import com.belbefen.dealerpeak.Pdf417ScanActivity;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.logaclient.adapter.CustomerVehicleAppraisalAdapter;
import com.belbefen.dealerpeak.util.SilentSpinner;

import connectiondata.InteractiveApi;
import connectiondata.InteractiveApi.responseCallBack;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both the click and the item-selected listener itself, so onClick and onItemSelected
 * compare the source view against the fields to tell the buttons and spinners apart.
 */
public class CustomerVehicleAppraisal extends CustomActionBar implements OnClickListener, OnItemSelectedListener {

	LayoutInflater inflater;
	View app;
	Spinner SpinnerTrim, SpinnerStockType;
	LinearLayout llMainCustomerVehicleAppraisal;
	/**
	 * Static, so its value is shared by every instance and kept across launches within the
	 * process; onItemSelected overwrites it with the string form of whatever item was last picked
	 * in any spinner, and the btnSave branch of onClick parses it as an integer.
	 */
	static String AdditionalTradeInNo = "0";
	int cnt = 0;
	EditText etYear, etMake, etModel, etVin, etMiles, etStockNo;
	Button btnSave, btnAddAnotherTradeIn, btnSearchDesiredVehicle, btnSaveVehicle, btnVinScan;
	TextView tvYearTitle, tvMakeTitle, tvModelTitle, tvTrimTitle, tvVinTitle, tvMilesTitle;
	CustomerVehicleAppraisalAdapter adMake, adModel, adTrim;
	ArrayList<Vehicle> arTradeIn, arPastTradeIn;
	/**
	 * Static copies of the first inventory entry found by GetDetailsFromStockNo; being static they
	 * are shared by all instances of this screen.
	 */
	static String YEAR;
	static String MAKE_NAME = "";
	static String MODEL = "";
	static String STOCKTYPE = "";
	static String TRIM = "";
	ArrayAdapter<String> makeYearAdapter;
	/**
	 * Scratch holders overwritten for each list item while make, model and trim responses are
	 * parsed; after parsing they hold the last item's values.
	 */
	String MakeId, MakeName, ModelId, ModelName, TrimId, TrimName;
	/**
	 * Choosing a make loads its models and choosing a model loads its trims through
	 * onItemSelected; after a VIN decode the year, make and model spinners hold one-item String
	 * adapters instead of Vehicle adapters.
	 */
	SilentSpinner spYear, spMake, spModel, spTrim;
	String SelectedMake, SelectedModel, SelectedYear;
	String URL;
	String SOAP_ACTION = "http://webservice.nada.com/getYears";
	boolean gotoNotes = false;
	/**
	 * Request code that onActivityResult answers by showing the progress dialog and calling
	 * VinScan when the result is RESULT_OK.
	 */
	public int CALL_FOR_VinScan = 3585;
	ProgressDialog dialog2;
	Global_Application global_app;
	/**
	 * newCustomer comes from the KEY_CUSTOMEROBJ extra and objCustomer from
	 * KEY_SEARCHEDCUSTOMERSLIST; both are forwarded to the search screen and used by CallLogVisit
	 * to fill the customer fields.
	 */
	Customer newCustomer, objCustomer;
	/**
	 * vehicleInfo is the vehicle passed in the vehicle extra when editing, and is the source of
	 * the original year, make, model, trim and VIN that AddAppraisals and the spinner cascade
	 * compare against.
	 */
	Vehicle vehicleInfo, co;
	String ErrorMessage;
	/**
	 * isFromVIN turns true once a VIN lookup or decode succeeds and then stops onItemSelected from
	 * loading models and trims; isFromScan marks that VinScan, not an existing vehicle, started
	 * the decode.
	 */
	boolean isFromVIN = false, isFromScan = false;
	/**
	 * These flags are reported back to the caller by onBackPressed or through the photo grid path;
	 * isReloadData decides between RESULT_OK with the extras and RESULT_CANCELED.
	 */
	boolean isReloadData = false, isCustomerAdded = false, isTradeInAdded = false, isVinChanged = false, isDisplayed = false, isNewAdded = false, isCurrentAppraisal = false;
	/**
	 * oldButNew is set when a saved vehicle reuses a VIN already in the trade-in lists or when an
	 * edit changes year, make, model or VIN; havePast marks a VIN match in the past trade-in list,
	 * whose index goes in pastPos.
	 */
	private boolean oldButNew = false, havePast = false;
	int pastPos = 0;
	boolean isNew;
	/**
	 * Index of the edited vehicle in the caller's list, read from the selectedPosition extra and
	 * sent back unchanged.
	 */
	int position;
	private boolean isDialogShowing = false;
	private String barcodeResult;
	/**
	 * Id of the saved vehicle as returned by the appraisal save call; empty until that call
	 * replies.
	 */
	private String custVehicleID = "";
	/**
	 * Full-screen transparent progress dialog built in onCreate; the make, VIN and stock lookups
	 * dismiss it in their callbacks when their flow ends.
	 */
	Dialog dialog = null;

	private boolean isScannerReady = false;
	/**
	 * Request code for the barcode scanner activity; its result is handled near the end of
	 * onActivityResult.
	 */
	private int SCAN_REQUEST_CODE = 6989;

	static String StockType = "";
	/**
	 * Static results of the latest VIN lookup or decode, shared across instances; DecodeVin copies
	 * them into the spinners and into strYear, strMake, strModel and strTrim.
	 */
	static String makeFromVIN = "";
	static String modelFromVIN = "";
	static String trimFromVIN = "";
	static String yearFromVIN = "";
	static String trim = "";
	static String Trim = "";
	/**
	 * Value of the type extra; it picks the screen title and the add-button text.
	 */
	String stringType = "";
	/**
	 * Request code for the inventory search screen; a reply with result code 77 carries the chosen
	 * vehicle as JSON.
	 */
	int CALL_FOR_SearchDesireVehicle = 358;

	/**
	 * Counts focus changes on the stock number field; the lookup only runs from the second change
	 * onward, so the first callback is ignored.
	 */
	int checkstockno = 0;
	ArrayList<String> list = new ArrayList<String>();
	/**
	 * Value of the from extra; traid_in and desire_vehicle make ValidateVehicleInfo and the search
	 * result return the chosen values to the caller with result code 101 instead of saving.
	 */
	String from = "";
	/**
	 * When true, a failed VinScan lookup restores the year selection from strCurrYear and reloads
	 * the make list.
	 */
	boolean fromResult = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSelectedPage(CustomActionBar.PAGE_LOG_A_CLIENT, "");

		try {


			inflater = LayoutInflater.from(this);
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());

			try {
				from = getIntent().getStringExtra("from");
			} catch (Exception e) {
				e.printStackTrace();
			}
			global_app = (Global_Application) getApplication();
			// The layout is inflated only once and placed in the base class's content frame,
			// replacing whatever the frame held.
			if (app == null) {
				app = inflater.inflate(R.layout.customer_vehicle_appraisal, null);
				FrameLayout fl = (FrameLayout) findViewById(R.id.content_frame);
				fl.removeAllViews();
				fl.addView(app);
			}
			// 1. initiate Progress Dialog

			dialog = new Dialog(this);
			// The feature request has to come before setContentView, which the window requires;
			// the dialog ends up fullscreen, transparent and deaf to taps outside it.
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			dialog.setContentView(R.layout.custom_progressbar);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0)); // Transparent
			dialog.setCanceledOnTouchOutside(false);
			LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.dilg);
			Global_Application.setProgressColor(layout);
			URL = Global_Application.getNADAVehiclelurl();
			llMainCustomerVehicleAppraisal = (LinearLayout) app.findViewById(R.id.llMainCustomerVehicleAppraisal);
			llMainCustomerVehicleAppraisal.setOnClickListener(this);
			// isNew defaults to true, so a launch without extras behaves as adding a new vehicle;
			// isCurrentAppraisal defaults to false.
			isNew = getIntent().getBooleanExtra("isNew", true);
			isCurrentAppraisal = getIntent().getBooleanExtra("isCurrentAppraisal", false);
			// The field's own value, false, is kept when the extra is absent.
			isTradeInAdded = getIntent().getBooleanExtra("isTradeInAdded", isTradeInAdded);
			newCustomer = (Customer) getIntent().getSerializableExtra(SearchCustomer.KEY_CUSTOMEROBJ);
			objCustomer = (Customer) getIntent().getSerializableExtra(SearchCustomer.KEY_SEARCHEDCUSTOMERSLIST);

			// Either list may be null when the caller did not pass it; ValidateVehicleInfo checks
			// for null before scanning them for matching VINs.
			arTradeIn = (ArrayList<Vehicle>) getIntent().getSerializableExtra("arrayTradeIn");
			arPastTradeIn = (ArrayList<Vehicle>) getIntent().getSerializableExtra("arrayPastTradeIn");

			btnSearchDesiredVehicle = (Button) app.findViewById(R.id.btnSearchVehicle_CV);
			btnSearchDesiredVehicle.setOnClickListener(this);
			etStockNo = (EditText) app.findViewById(R.id.etstock_CV);
			etStockNo.clearFocus();
			SpinnerStockType = (Spinner) app.findViewById(R.id.SpinnerStockType_CV);
			SpinnerStockType.setOnItemSelectedListener(this);

			// Index 0 is a prompt; the other texts must match stock type values from the server
			// exactly, because selection later uses ArrayAdapter.getPosition, which compares with
			// equals.
			list = new ArrayList<String>();
			list.add("Select Stock Type");
			list.add("New");
			list.add("Used");
			list.add("Certified");
			list.add("Order");
			list.add("Locate");

			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.salesperson_item, R.id.txtSpinnerItem_Salesperson,
					list);
			SpinnerStockType.setAdapter(dataAdapter);

			// When the stock field loses focus with text in it, the inventory is looked up by that
			// stock number; the counter makes the first focus event do nothing.
			etStockNo.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {

					checkstockno++;
					if (checkstockno > 1) {
						if (!hasFocus) {
							if (!TextUtils.isEmpty(etStockNo.getText().toString())) {
								GetDetailsFromStockNo(etStockNo.getText().toString());
							}
						}
					}
				}

			});

			btnAddAnotherTradeIn = (Button) app.findViewById(R.id.btnAddAnotherVehicle_custVehicleAppraisal);
			btnAddAnotherTradeIn.setOnClickListener(this);
			// Title and add-button text when editing: Add Appraisal when this is not the current
			// appraisal, otherwise Appraisals when the vehicle's current bid is true and Update
			// Appraisal when not.
			if (!isNew) {
				if (!isCurrentAppraisal) {
					btnAddAnotherTradeIn.setText("Add Appraisal");
					getSupportActionBar().setTitle("Add Appraisal");
				} else {
					// The vehicle is read here as well because this branch needs its current bid
					// before the later vehicleInfo assignment.
					vehicleInfo = (Vehicle) getIntent().getSerializableExtra("vehicle");
					if (vehicleInfo.getCurrentBid().equalsIgnoreCase("true")) {
						btnAddAnotherTradeIn.setText("Appraisals");
						getSupportActionBar().setTitle("Appraisals");
					} else {
						btnAddAnotherTradeIn.setText("Update Appraisal");
						getSupportActionBar().setTitle("Update Appraisal");
					}
				}
			}
			// The type extra overrides the titles set above; if extras exist but type is absent,
			// getString returns null, the call on it throws, and the catch leaves the earlier
			// titles.
			try {
				Bundle extras = getIntent().getExtras();
				if (extras != null) {
					stringType = extras.getString("type");
					if (stringType.equalsIgnoreCase("desire_vehicle")) {
						getSupportActionBar().setTitle("Desired Vehicle");
						btnAddAnotherTradeIn.setText("Add Desired Vehicle");
					} else if (stringType.equalsIgnoreCase("traid_in")) {
						getSupportActionBar().setTitle("Trade-In Vehicle");
						btnAddAnotherTradeIn.setText("Add Trade-In");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			btnSaveVehicle = (Button) app.findViewById(R.id.btnSaveVehicle_custVehicleAppraisal);
			btnSaveVehicle.setOnClickListener(this);
			btnVinScan = (Button) app.findViewById(R.id.btnVinScan_custVehicleAppraisal);
			btnVinScan.setOnClickListener(this);
			tvYearTitle = (TextView) app.findViewById(R.id.tvYearTitle_custVehicleAppraisal);
			tvMakeTitle = (TextView) app.findViewById(R.id.tvMakeTitle_custVehicleAppraisal);
			tvModelTitle = (TextView) app.findViewById(R.id.tvModelTitle_custVehicleAppraisal);
			tvTrimTitle = (TextView) app.findViewById(R.id.tvTRIMTitle_custVehicleAppraisal);
			tvVinTitle = (TextView) app.findViewById(R.id.tvVINTitle_custVehicleAppraisal);
			tvMilesTitle = (TextView) app.findViewById(R.id.tvMilesTitle_custVehicleAppraisal);

			tvYearTitle.setTypeface(face);
			tvMakeTitle.setTypeface(face);
			tvModelTitle.setTypeface(face);
			tvTrimTitle.setTypeface(face);
			tvVinTitle.setTypeface(face);
			tvMilesTitle.setTypeface(face);

			etYear = (EditText) app.findViewById(R.id.etYear_custVehicleAppraisal);
			etMake = (EditText) app.findViewById(R.id.etMake_custVehicleAppraisal);
			etModel = (EditText) app.findViewById(R.id.etModel_custVehicleAppraisal);
			etVin = (EditText) app.findViewById(R.id.etVIN_custVehicleAppraisal);
			etMiles = (EditText) app.findViewById(R.id.etMiles_custVehicleAppraisal);
			SpinnerTrim = (Spinner) app.findViewById(R.id.SpinnerTrim_custVehicleAppraisal);
			spYear = (SilentSpinner) app.findViewById(R.id.spYear_customervehicleappraisal);
			spMake = (SilentSpinner) app.findViewById(R.id.spMake_customervehicleappraisal);
			spModel = (SilentSpinner) app.findViewById(R.id.spModel_customervehicleappraisal);
			spTrim = (SilentSpinner) app.findViewById(R.id.spTrim_customervehicleappraisal);

			spYear.setOnItemSelectedListener(this);
			spMake.setOnItemSelectedListener(this);
			spModel.setOnItemSelectedListener(this);
			spTrim.setOnItemSelectedListener(this);

			// Year choices are the prompt, then next year down to 29 years back, 31 years in all;
			// for current year Y the list reads prompt, Y+1, Y, Y-1 and so on to Y-29.
			int thisYear = Calendar.getInstance().get(Calendar.YEAR);
			List<String> years = new ArrayList<String>();
			years.add("[Select Year]");
			for (int i = -1; i < 30; i++) {
				years.add("" + (thisYear - i));
			}
			makeYearAdapter = new ArrayAdapter<String>(this, R.layout.salesperson_item, R.id.txtSpinnerItem_Salesperson, years);
			spYear.setAdapter(makeYearAdapter);

			etYear.setTypeface(faceBold);
			etMake.setTypeface(faceBold);
			etModel.setTypeface(faceBold);
			etVin.setTypeface(face);
			etMiles.setTypeface(face);

			// Leaving the VIN field with exactly 17 characters starts VinScan with the progress
			// dialog up until the lookup chain ends; any other length, including empty, shows an
			// alert instead.
			etVin.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (!hasFocus) {
						if (!TextUtils.isEmpty(etVin.getText().toString()) && etVin.getText().toString().length() == 17) {
							// VinScan reads the VIN from this global, not from the field.
							Global_Application.setVin(etVin.getText().toString());
							isDialogShowing = true;
							dialog.show();
							VinScan();
						} else {
							Global_Application.showAlert("VIN number should be of 17 characters",
									CustomerVehicleAppraisal.this.getResources().getString(R.string.appName), CustomerVehicleAppraisal.this);
						}
					}
				}
			});

			// A new vehicle starts with makes from the server and placeholder-only model and trim
			// spinners; picking a make fills the models in onItemSelected.
			if (isNew && !isTradeInAdded) {
				GetAllVehicleMakes();
				Vehicle v = new Vehicle();
				arModel = new ArrayList<Vehicle>();
				v.setId("");
				v.setName("[Select Model]");
				arModel.add(v);
				adModel = new CustomerVehicleAppraisalAdapter(this, arModel);
				spModel.setAdapter(adModel);
				v = new Vehicle();
				arTrim = new ArrayList<Vehicle>();
				v.setId("");
				v.setName("[Select Trim]");
				arTrim.add(v);
				adTrim = new CustomerVehicleAppraisalAdapter(this, arTrim);
				spTrim.setAdapter(adTrim);
			} else {
				// Otherwise the screen is prefilled from the vehicle extra; if that extra is null,
				// nothing is prefilled and no lists are loaded.
				position = getIntent().getIntExtra("selectedPosition", 0);
				vehicleInfo = (Vehicle) getIntent().getSerializableExtra("vehicle");

				if (vehicleInfo != null) {
					etVin.setText(vehicleInfo.getVIN().toUpperCase(Locale.US));
					etMiles.setText(vehicleInfo.getMiles());
					etStockNo.setText(vehicleInfo.getStockNumber());

					try {
						strCurrStockType = vehicleInfo.getStockType();
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Selects the saved stock type by its exact text.
					if (strCurrStockType != null && !TextUtils.isEmpty(strCurrStockType)) {
						ArrayAdapter dataAdapter4 = (ArrayAdapter) SpinnerStockType.getAdapter();
						int spinnerPosition4 = dataAdapter4.getPosition(strCurrStockType);
						SpinnerStockType.setSelection(spinnerPosition4);
					}
					String s = vehicleInfo.getCurrentBid();
					// A vehicle with a VIN is locked to that VIN and decoded, which fixes year,
					// make and model; one without a VIN gets its year selected and the make list
					// reloaded so the cascade can reselect make, model and trim by name.
					if (!etVin.getText().toString().equalsIgnoreCase("")) {
						btnVinScan.setVisibility(View.GONE);
						etVin.setClickable(false);
						etVin.setEnabled(false);
						etVin.setTextColor(getResources().getColor(R.color.gray5));
						// A current appraisal whose bid is true is read-only: the add button is
						// hidden and trim and miles can't be changed.
						if (s.equalsIgnoreCase("true") && isCurrentAppraisal) {
							btnAddAnotherTradeIn.setVisibility(View.GONE);
							spTrim.setEnabled(false);
							spTrim.setClickable(false);
							etMiles.setClickable(false);
							etMiles.setEnabled(false);
							etMiles.setTextColor(getResources().getColor(R.color.gray5));
						}
						dialog.show();
						isDialogShowing = true;
						// DecodeVin dismisses the progress dialog when its response arrives.
						DecodeVin();
					} else {
						// Matches the saved year text against the year list; GetAllVehicleMakes
						// and the model and trim callbacks then select make, model and trim by
						// name.
						ArrayAdapter yearAdapter = (ArrayAdapter) spYear.getAdapter();
						int spinnerPosition = yearAdapter.getPosition(vehicleInfo.getYear());
						spYear.setSelection(spinnerPosition);

						// Only a current bid of false re-enables the VIN field, the scan button,
						// the spinners and the add button.
						if (s.equalsIgnoreCase("false")) {
							btnVinScan.setVisibility(View.VISIBLE);
							etVin.setClickable(true);
							etVin.setEnabled(true);
							spMake.setEnabled(true);
							spMake.setClickable(true);
							spModel.setEnabled(true);
							spModel.setClickable(true);
							spYear.setEnabled(true);
							spYear.setClickable(true);
							btnAddAnotherTradeIn.setVisibility(View.VISIBLE);
						}
						dialog.show();
						GetAllVehicleMakes();
					}
				}
			}
		} catch (Exception e) {
			// Any exception during setup ends in this toast, and the screen stays open in whatever
			// state it reached.
			Toast.makeText(getApplicationContext(), "Some problem occured. Try Again!", Toast.LENGTH_SHORT).show();

		}

	}

	/**
	 * Replaces the frame's content with a freshly inflated copy of the layout; the widget fields
	 * and listeners set in onCreate are not rebound to it.
	 */
	@Override
	public void selectItem(int position) {
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.customer_vehicle_appraisal, null);
		FrameLayout fl = (FrameLayout) findViewById(R.id.content_frame);
		fl.removeAllViews();
		fl.addView(app);
	}

	// ***************************** Handle Action Bar Item
	// Clicks ****************************
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home button is handled, acting like Back; the method returns true for every
		// item.
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		}
		return true;
	}

	// ***************************** Handle ONCLICK events
	// **********************************

	@Override
	public void onClick(View v) {
		if (v == btnSave) {
			if ((Integer.parseInt(AdditionalTradeInNo) + 1) == cnt) {
				Global_Application.showAlert("You Cannot Add More Vehicle", getResources().getString(R.string.appName), this);
			} else {
				ValidateVehicleInfo();
			}
		}
		// The add and save buttons run the same validation and save, and differ only in the
		// gotoNotes value they set.
		if (v == btnAddAnotherTradeIn) {
			gotoNotes = false;
			ValidateVehicleInfo();
		}
		if (v == btnSearchDesiredVehicle) {
			// Opens the inventory search with flags set on globals and on the inventory Vehicle
			// class so that screen knows where it came from; its choice comes back under
			// CALL_FOR_SearchDesireVehicle.
			Intent it = new Intent(this, SearchVehicle.class);
			Global_Application.setComingFromThisActivity(new CustomerVehicleAppraisal());
			global_app.setSet_Mode("");
			Global_Application.isGotoInventoryList = true;
			Global_Application.isComingFromSearchInventory = true;
			com.belbefen.dealerpeak.inventory.Vehicle.IsComingFromCustomerVehicle = false;
			com.belbefen.dealerpeak.inventory.Vehicle.IsComingFromLeadeCustomerVehicle = true;
			it.putExtra(SearchCustomer.KEY_CUSTOMEROBJ, newCustomer);
			it.putExtra(SearchCustomer.KEY_SEARCHEDCUSTOMERSLIST, objCustomer);
			it.putExtra("ComingFromLeadCustomerVehicle", true);
			startActivityForResult(it, CALL_FOR_SearchDesireVehicle);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
		if (v == btnSaveVehicle) {
			gotoNotes = true;
			ValidateVehicleInfo();
		}
		// A tap on the background clears focus so the VIN focus listener can run, then hides the
		// keyboard; because isFocusable is checked first, the VIN field is cleared whenever it is
		// focusable and miles only otherwise.
		if (v == llMainCustomerVehicleAppraisal) {
			if (etVin.isFocusable() || etVin.hasFocus() || etVin.hasFocusable()) {
				etVin.clearFocus();
			} else if (etMiles.isFocusable() || etMiles.hasFocus() || etMiles.hasFocusable()) {
				etMiles.clearFocus();
			}
			InputMethodManager imm = (InputMethodManager) llMainCustomerVehicleAppraisal.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(llMainCustomerVehicleAppraisal.getWindowToken(), 0);
		}

		// From API level M the camera permission is checked at runtime before the scanner opens;
		// older versions open it directly.
		if (v == btnVinScan) {
			// Vin scan button
			Global_Application.setComingFromThisActivity(new CustomerVehicleAppraisal());
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				checkForPermissionMarshmallow();
			} else {
				// The scanner is configured entirely through these extras, including the license
				// key and recognition settings from Global_Application; its reply comes back under
				// SCAN_REQUEST_CODE.
				Intent intent = new Intent(CustomerVehicleAppraisal.this, Pdf417ScanActivity.class);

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

	//****************************- * Request for Permission
	//********************************************
	private void checkForPermissionMarshmallow() {
		// Requests only the camera permission; when it is already granted the scanner opens with
		// the same extras as in onClick.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int cameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
			if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
				List<String> permissionsNeeded = new ArrayList<>();

				if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
					permissionsNeeded.add(Manifest.permission.CAMERA);
				String[] permission = new String[permissionsNeeded.size()];
				int permCount = 0;
				for (String perm : permissionsNeeded) {
					permission[permCount] = perm;
					permCount++;
				}
				// Same request code that onRequestPermissionsResult matches.
				final int REQUEST_CODE_ASK_PERMISSIONS = 1212;
				requestPermissions(permission, REQUEST_CODE_ASK_PERMISSIONS);
			} else {
				Intent intent = new Intent(CustomerVehicleAppraisal.this, Pdf417ScanActivity.class);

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

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// On a denial the user is sent to this app's system settings page, and fromAppSettingPage
		// tells onResume to check again on return; when the grant succeeds nothing starts here, so
		// the user taps scan again.
		switch (requestCode) {
		case 1212: {
			boolean denied = false;

			// An empty result array counts as not denied.
			if (grantResults.length > 0) {
				for (int i = 0; i < grantResults.length; i++) {
					if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
						denied = true;
						break;
					}
				}

			}
			if (denied) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("Please enable camera permission from settings");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						Global_Application.fromAppSettingPage = true;
						Intent i = new Intent();
						i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						// The package URI opens this app's own details page.
						i.setData(Uri.fromParts("package", CustomerVehicleAppraisal.this.getPackageName(), null));
						startActivityForResult(i, 111);
					}
				});
				builder.show();
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs only after returning from the settings page; clearing the flag first keeps the
		// check from repeating on later resumes, and the check opens the scanner if the permission
		// is now granted or asks again if not.
		if (Global_Application.fromAppSettingPage) {
			Global_Application.fromAppSettingPage = false;
			checkForPermissionMarshmallow();
		}
		
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Runs for every spinner, stock type included, so this static holds the string form of the
		// item most recently picked anywhere.
		AdditionalTradeInNo = parent.getItemAtPosition(position).toString();

		// Only the year text is recorded; the year does not filter the makes.
		if (parent == spYear) {
			strYear = spYear.getSelectedItem().toString();
			Log.d("Year name--", strYear);
		}
		// While a VIN decode is in force spMake holds a String adapter, so the Vehicle casts below
		// would fail; the isFromVIN checks skip them. New entries ignore the placeholder, whose id
		// is empty, while edits pass even that id on to the model request.
		if (parent == spMake) {
			if (isNew && !isFromVIN) {
				Vehicle v = (Vehicle) parent.getItemAtPosition(position);
				String id1 = v.getId();
				strMake = v.getName();
				Log.d("new Make name--", strMake);
				if (!id1.equalsIgnoreCase("")) {
					GetAllVehicleModelsByVehicleMakeId(id1);
				}
			} else {
				if (!isFromVIN) {
					Vehicle tmp = (Vehicle) spMake.getAdapter().getItem(position);
					// LatestId keeps the chosen make's id.
					LatestId = tmp.getId();
					strMake = tmp.getName();
					Log.d("make name--", strMake);
					GetAllVehicleModelsByVehicleMakeId(LatestId);
				}
			}
		}
		// Same pattern one level down: a chosen model loads its trims.
		if (parent == spModel) {
			if (isNew && !isFromVIN) {
				Vehicle v = (Vehicle) parent.getItemAtPosition(position);
				String id1 = v.getId();
				strModel = v.getName();
				Log.d("new model name--", strModel);
				if (!id1.equalsIgnoreCase("")) {
					GetAllVehicleTrimsByVehicleModelId(id1);
				}
			} else {
				if (!isFromVIN) {
					Vehicle tmp = (Vehicle) spModel.getAdapter().getItem(position);
					LatestModelId = tmp.getId();
					strModel = tmp.getName();
					Log.d("Model name--", strModel);
					GetAllVehicleTrimsByVehicleModelId(LatestModelId);
				}
			}
		}
		// The trim spinner keeps a Vehicle adapter even after DecodeVin, so here the cast also
		// runs while isFromVIN is set and strTrim follows the user's trim choice.
		if (parent == spTrim) {
			if (isNew && !isFromVIN) {
				Vehicle v = (Vehicle) parent.getItemAtPosition(position);
				v.getId();
				strTrim = v.getName();
				Log.d("new trim name--", strTrim);
			} else {
				Vehicle tmp = (Vehicle) spTrim.getAdapter().getItem(position);
				strTrim = tmp.getName();
			}
			Log.d("trim name--", strTrim);
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Saves the customer visit through SaveCustomerLogVisit and then saves the vehicle with
	 * AddAppraisals; each customer field becomes one argument, with an empty string for a blank
	 * value.
	 */
	private void CallLogVisit() {
		Arguement pairs, pairs1, pairs2, pairs3, pairs4, pairs5, pairs6, pairs7, pairs8, pairs9, pairs10, pairs11, pairs12, pairs13, pairs14, pairs15, pairs16, pairs17, pairs18, pairs19, pairs20, pairs21;
		try {

			ArrayList<Arguement> argList = new ArrayList<Arguement>();
			String rooftopId_Value = "" + Global_Application.getRoofTopId();
			pairs = new Arguement("rooftopId", rooftopId_Value);

			// A new customer is sent without an id, with isUpdate false and an empty note, and
			// every field taken from newCustomer.
			if (Global_Application.isNewCustomer) {
				pairs19 = new Arguement("customerId", "");

				String strCustFName = "";
				if (!TextUtils.isEmpty(newCustomer.getCustomerFirstName())) {
					strCustFName = newCustomer.getCustomerFirstName();
				}

				pairs1 = new Arguement("firstName", strCustFName);

				String strCustMName = "";
				if (!TextUtils.isEmpty(newCustomer.getCustomerMiddleName())) {
					strCustMName = newCustomer.getCustomerMiddleName();
				}
				pairs20 = new Arguement("middleName", strCustMName);

				String strCustLName = "";
				if (!TextUtils.isEmpty(newCustomer.getCustomerLastName())) {
					strCustLName = newCustomer.getCustomerLastName();
				}
				pairs2 = new Arguement("lastName", strCustLName);

				String strCustPrimaryPhone = "";
				if (!TextUtils.isEmpty(newCustomer.getCustomerPhone())) {
					strCustPrimaryPhone = newCustomer.getCustomerPhone();
				}
				pairs3 = new Arguement("phone", strCustPrimaryPhone);

				String strCustEmail = "";
				if (!TextUtils.isEmpty(newCustomer.getCustomerEmail())) {
					strCustEmail = newCustomer.getCustomerEmail();
				}
				pairs4 = new Arguement("email", strCustEmail);

				String strCustState = "";
				if (!TextUtils.isEmpty(newCustomer.getCustomerState())) {
					strCustState = newCustomer.getCustomerState();
				}
				pairs5 = new Arguement("state", strCustState);

				String strCustAddress = "";
				if (!TextUtils.isEmpty(newCustomer.getCustomerAddress())) {
					strCustAddress = newCustomer.getCustomerAddress();
				}
				pairs6 = new Arguement("address", strCustAddress);

				String strCustCity = "";
				if (!TextUtils.isEmpty(newCustomer.getCustomerCity())) {
					strCustCity = newCustomer.getCustomerCity();
				}
				pairs12 = new Arguement("city", strCustCity);

				String strCustZipCode = "";
				if (!TextUtils.isEmpty(newCustomer.getCustomerZipCode())) {
					strCustZipCode = newCustomer.getCustomerZipCode();
				}
				pairs7 = new Arguement("zipCode", strCustZipCode);

				String strCustContactType = "";
				if (!TextUtils.isEmpty(newCustomer.getCustomerContactType())) {
					strCustContactType = newCustomer.getCustomerContactType();
				}
				pairs8 = new Arguement("contactType", strCustContactType);

				String strCusttype = "";
				if (!TextUtils.isEmpty(newCustomer.getCustomerType())) {
					strCusttype = newCustomer.getCustomerType();
				}
				pairs9 = new Arguement("customerType", strCusttype);

				String strCustCompanyName = "";
				if (!TextUtils.isEmpty(newCustomer.getCustomerCompanyName())) {
					strCustCompanyName = newCustomer.getCustomerCompanyName();
				}
				pairs10 = new Arguement("companyName", strCustCompanyName);

				String strCusPhoneType = "";
				if (!TextUtils.isEmpty(newCustomer.getCustomerPhoneType())) {
					strCusPhoneType = newCustomer.getCustomerPhoneType();
				}
				pairs18 = new Arguement("phoneType", strCusPhoneType);

				String strCustSource = "";
				if (!TextUtils.isEmpty(newCustomer.getCustomerAdSource())) {
					strCustSource = newCustomer.getCustomerAdSource();
				}
				pairs17 = new Arguement("adSource", strCustSource);

				String strUser = "";
				if (Global_Application.getDealername() != null) {
					strUser = Global_Application.getDealername();
				}
				pairs16 = new Arguement("userId", strUser);

				String strBirthDate = "";
				if (!TextUtils.isEmpty(newCustomer.getCustomerBirthday())) {
					strBirthDate = newCustomer.getCustomerBirthday();
				}
				pairs15 = new Arguement("birthDate", strBirthDate);

				String strDL_Number = "";
				if (!TextUtils.isEmpty(newCustomer.getCustomerDLNumber())) {
					strDL_Number = newCustomer.getCustomerDLNumber();
				}
				pairs14 = new Arguement("DLNumber", strDL_Number);

				String strDL_Expiration_Date = "";
				if (!TextUtils.isEmpty(newCustomer.getCustomerDLExpirationDate())) {
					strDL_Expiration_Date = newCustomer.getCustomerDLExpirationDate();
				}
				pairs21 = new Arguement("DLExpirationDate", strDL_Expiration_Date);

				pairs13 = new Arguement("isUpdate", "false");
				pairs11 = new Arguement("note", "");
			} else {
				// For an existing customer each field prefers objCustomer, falls back to
				// newCustomer, and ends as an empty string; a blank objCustomer email with a
				// newCustomer email set sends the newCustomer email.
				if (objCustomer != null) {
					String strCustomerId = "";
					if (!TextUtils.isEmpty(objCustomer.getCustomerId())) {
						strCustomerId = objCustomer.getCustomerId();
					}
					pairs19 = new Arguement("customerId", strCustomerId);

					String strFirstName = "";
					if (!TextUtils.isEmpty(objCustomer.getCustomerFirstName())) {
						strFirstName = objCustomer.getCustomerFirstName();
					} else if (TextUtils.isEmpty(newCustomer.getCustomerFirstName())) {
						strFirstName = "";
					} else {
						strFirstName = newCustomer.getCustomerFirstName();
					}
					pairs1 = new Arguement("firstName", strFirstName);

					String strMiddleName = "";
					if (!TextUtils.isEmpty(this.objCustomer.getCustomerMiddleName())) {
						strMiddleName = this.objCustomer.getCustomerMiddleName();
					} else if (TextUtils.isEmpty(this.newCustomer.getCustomerMiddleName())) {
						strMiddleName = "";
					} else {
						strMiddleName = this.newCustomer.getCustomerMiddleName();
					}
					pairs20 = new Arguement("middleName", strMiddleName);

					String strCustLName = "";
					if (!TextUtils.isEmpty(this.objCustomer.getCustomerLastName())) {
						strCustLName = objCustomer.getCustomerLastName();
					} else if (TextUtils.isEmpty(newCustomer.getCustomerLastName())) {
						strCustLName = "";
					} else {
						strCustLName = newCustomer.getCustomerLastName();
					}
					pairs2 = new Arguement("lastName", strCustLName);

					String strCustPrimaryPhone = "";
					if (!TextUtils.isEmpty(objCustomer.getCustomerPhone())) {
						strCustPrimaryPhone = objCustomer.getCustomerPhone();
					} else if (TextUtils.isEmpty(newCustomer.getCustomerPhone())) {
						strCustPrimaryPhone = "";
					} else {
						strCustPrimaryPhone = newCustomer.getCustomerPhone();
					}
					pairs3 = new Arguement("phone", strCustPrimaryPhone);

					String strCustEmail = "";
					if (!TextUtils.isEmpty(objCustomer.getCustomerEmail())) {
						strCustEmail = objCustomer.getCustomerEmail();
					} else if (TextUtils.isEmpty(newCustomer.getCustomerEmail())) {
						strCustEmail = "";
					} else {
						strCustEmail = newCustomer.getCustomerEmail();
					}
					pairs4 = new Arguement("email", strCustEmail);

					String strCustState = "";
					if (!TextUtils.isEmpty(objCustomer.getCustomerState())) {
						strCustState = objCustomer.getCustomerState();
					} else if (TextUtils.isEmpty(newCustomer.getCustomerState())) {
						strCustState = "";
					} else {
						strCustState = newCustomer.getCustomerState();
					}
					pairs5 = new Arguement("state", strCustState);

					String strCustAddress = "";
					if (!TextUtils.isEmpty(objCustomer.getCustomerAddress())) {
						strCustAddress = objCustomer.getCustomerAddress();
					} else if (TextUtils.isEmpty(newCustomer.getCustomerAddress())) {
						strCustAddress = "";
					} else {
						strCustAddress = newCustomer.getCustomerAddress();
					}
					pairs6 = new Arguement("address", strCustAddress);

					String strCustCity = "";
					if (!TextUtils.isEmpty(objCustomer.getCustomerCity())) {
						strCustCity = objCustomer.getCustomerCity();
					} else if (TextUtils.isEmpty(newCustomer.getCustomerCity())) {
						strCustCity = "";
					} else {
						strCustCity = newCustomer.getCustomerCity();
					}
					pairs12 = new Arguement("city", strCustCity);

					String strCustZipCode = "";
					if (!TextUtils.isEmpty(objCustomer.getCustomerZipCode())) {
						strCustZipCode = objCustomer.getCustomerZipCode();
					} else if (TextUtils.isEmpty(newCustomer.getCustomerZipCode())) {
						strCustZipCode = "";
					} else {
						strCustZipCode = newCustomer.getCustomerZipCode();
					}
					pairs7 = new Arguement("zipCode", strCustZipCode);

					// A contact type of 46 is sent as 5; other values go through unchanged, with
					// no fallback to newCustomer.
					if (objCustomer.getCustomerContactType().equalsIgnoreCase("46")) {
						pairs8 = new Arguement("contactType", "5");
					} else {
						String strCustContactType = "";
						if (!TextUtils.isEmpty(objCustomer.getCustomerContactType())) {
							strCustContactType = objCustomer.getCustomerContactType();
						}

						pairs8 = new Arguement("contactType", strCustContactType);
					}

					String strCusttype = "";
					if (!TextUtils.isEmpty(objCustomer.getCustomerType())) {
						strCusttype = objCustomer.getCustomerType();
					} else if (TextUtils.isEmpty(newCustomer.getCustomerType())) {
						strCusttype = "";
					} else {
						strCusttype = newCustomer.getCustomerType();
					}
					pairs9 = new Arguement("customerType", strCusttype);

					String strCustCompanyName = "";
					if (!TextUtils.isEmpty(objCustomer.getCustomerCompanyName())) {
						strCustCompanyName = objCustomer.getCustomerCompanyName();
					} else if (TextUtils.isEmpty(newCustomer.getCustomerCompanyName())) {
						strCustCompanyName = "";
					} else {
						strCustCompanyName = newCustomer.getCustomerCompanyName();
					}
					pairs10 = new Arguement("companyName", strCustCompanyName);

					String strCusPhoneType = "";
					if (!TextUtils.isEmpty(objCustomer.getCustomerPhoneType())) {
						strCusPhoneType = objCustomer.getCustomerPhoneType();
					} else if (TextUtils.isEmpty(newCustomer.getCustomerPhoneType())) {
						strCusPhoneType = "";
					} else {
						strCusPhoneType = newCustomer.getCustomerPhoneType();
					}
					pairs18 = new Arguement("phoneType", strCusPhoneType);

					// In this branch the ad source is taken only from newCustomer.
					String strCustSource = "";
					if (!TextUtils.isEmpty(newCustomer.getCustomerAdSource())) {
						strCustSource = newCustomer.getCustomerAdSource();
					}
					pairs17 = new Arguement("adSource", strCustSource);

					String strUser = "";
					if (Global_Application.getDealername() != null) {
						strUser = Global_Application.getDealername();
					}
					pairs16 = new Arguement("userId", strUser);

					String strBirthDate = "";
					if (!TextUtils.isEmpty(this.objCustomer.getCustomerBirthday())) {
						strBirthDate = this.objCustomer.getCustomerBirthday();
					} else if (TextUtils.isEmpty(this.newCustomer.getCustomerBirthday())) {
						strBirthDate = "";
					} else {
						strBirthDate = this.newCustomer.getCustomerBirthday();
					}
					pairs15 = new Arguement("birthDate", strBirthDate);

					String strDL_Number = "";
					if (!TextUtils.isEmpty(this.objCustomer.getCustomerDLNumber())) {
						strDL_Number = this.objCustomer.getCustomerDLNumber();
					} else if (TextUtils.isEmpty(this.newCustomer.getCustomerDLNumber())) {
						strDL_Number = "";
					} else {
						strDL_Number = this.newCustomer.getCustomerDLNumber();
					}
					pairs14 = new Arguement("DLNumber", strDL_Number);

					String strDL_Expiration_Date = "";
					if (!TextUtils.isEmpty(objCustomer.getCustomerDLExpirationDate())) {
						strDL_Expiration_Date = objCustomer.getCustomerDLExpirationDate();
					} else if (TextUtils.isEmpty(newCustomer.getCustomerDLExpirationDate())) {
						strDL_Expiration_Date = "";
					} else {
						strDL_Expiration_Date = newCustomer.getCustomerDLExpirationDate();
					}
					pairs21 = new Arguement("DLExpirationDate", strDL_Expiration_Date);

					// isUpdate is true whenever objCustomer already has an id.
					String strIsUpdate = "false";
					if (!TextUtils.isEmpty(objCustomer.getCustomerId())) {
						strIsUpdate = "true";
					}

					pairs13 = new Arguement("isUpdate", strIsUpdate);
					String notes = Global_Application.getCustomerNote();
					pairs11 = new Arguement("note", notes);
				} else {
					// Without objCustomer every field except rooftopId is null, and the nulls are
					// still added to the list below.
					pairs5 = null;
					pairs6 = null;
					pairs19 = null;
					pairs4 = null;
					pairs3 = null;
					pairs2 = null;
					pairs20 = null;
					pairs1 = null;
					pairs9 = null;
					pairs12 = null;
					pairs18 = null;
					pairs10 = null;
					pairs8 = null;
					pairs7 = null;
					pairs17 = null;
					pairs16 = null;
					pairs15 = null;
					pairs14 = null;
					pairs21 = null;
					pairs13 = null;
					pairs11 = null;
				}
			}

			// Fixed order of the arguments sent to the service, with customerId first.
			argList.add(pairs19);
			argList.add(pairs);
			argList.add(pairs1);
			argList.add(pairs20);
			argList.add(pairs2);
			argList.add(pairs3);
			argList.add(pairs4);
			argList.add(pairs5);
			argList.add(pairs6);
			argList.add(pairs12);
			argList.add(pairs7);
			argList.add(pairs8);
			argList.add(pairs9);
			argList.add(pairs10);
			argList.add(pairs18);
			argList.add(pairs17);
			argList.add(pairs16);
			argList.add(pairs15);
			argList.add(pairs14);
			argList.add(pairs21);
			argList.add(pairs13);
			argList.add(pairs11);
			InteractiveApi.CallMethod(this, "SaveCustomerLogVisit", argList, new responseCallBack() {

				@Override
				public void onSuccess(String result) {
					try {
						JSONObject jObj = new JSONObject(result);
						String responseCode = jObj.getString("ResponseCode");
						// A response code other than 1 only shows the server message, and
						// AddAppraisals still runs after it.
						if (!responseCode.equals("1")) {
							Global_Application.showAlert("Your log is not Visited\n" + jObj.getString("ResponseMsg"), "Log Visit",
									CustomerVehicleAppraisal.this);
						} else {

							// On success the first customer in GetCustomers becomes current: its
							// ids go into Global_Application, where AddAppraisals reads customerId
							// and salespersonId, and its fields are copied into objCustomer.
							isReloadData = true;

							isCustomerAdded = true;
							Global_Application.isNewCustomer = false;

							JSONArray customerListAry = jObj.getJSONArray("GetCustomers");

							Global_Application.setShowroomCustCustomerID(customerListAry.getJSONObject(0).getString("CUSTOMER_INDEX"));
							Global_Application.setCustomerId(customerListAry.getJSONObject(0).getString("CUSTOMER_INDEX"));
							Global_Application.CustNoteId = customerListAry.getJSONObject(0).getString("NoteID");

							Global_Application.setCustSalespersonId(customerListAry.getJSONObject(0).getString("SalespersonId"));

							Global_Application.setCustSecondarySalespersonId(customerListAry.getJSONObject(0).getString("SecondarySalespersonId"));

							// getString throws JSONException when a key is missing, so a reply
							// lacking any of these keys ends in the catch and AddAppraisals is not
							// called.
							objCustomer.setCustomerId(
									customerListAry.getJSONObject(0).getString("CUSTOMER_INDEX") != null
											? customerListAry.getJSONObject(0).getString("CUSTOMER_INDEX")
											: "");

							objCustomer.setCustomerFirstName(customerListAry.getJSONObject(0).getString("FIRST_NAME") != null
									? customerListAry.getJSONObject(0).getString("FIRST_NAME")
									: "");
							objCustomer.setCustomerMiddleName(customerListAry.getJSONObject(0).getString("MIDDLE_NAME") != null
									? customerListAry.getJSONObject(0).getString("MIDDLE_NAME")
									: "");
							objCustomer.setCustomerLastName(customerListAry.getJSONObject(0).getString("LAST_NAME") != null
									? customerListAry.getJSONObject(0).getString("LAST_NAME")
									: "");
							objCustomer.setCustomerEmail(customerListAry.getJSONObject(0).getString("EMAIL") != null
									? customerListAry.getJSONObject(0).getString("EMAIL")
									: "");
							objCustomer.setCustomerHomePhone(customerListAry.getJSONObject(0).getString("HomePhone") != null
									? customerListAry.getJSONObject(0).getString("HomePhone")
									: "");
							objCustomer.setCustomerCellPhone(customerListAry.getJSONObject(0).getString("CellPhone") != null
									? customerListAry.getJSONObject(0).getString("CellPhone")
									: "");
							objCustomer.setCustomerWorkPhone(customerListAry.getJSONObject(0).getString("WorkPhone") != null
									? customerListAry.getJSONObject(0).getString("WorkPhone")
									: "");
							objCustomer.setCustomerAddress(customerListAry.getJSONObject(0).getString("ADDRESS") != null
									? customerListAry.getJSONObject(0).getString("ADDRESS")
									: "");
							objCustomer.setCustomerAddress2(customerListAry.getJSONObject(0).getString("ADDRESS2") != null
									? customerListAry.getJSONObject(0).getString("ADDRESS2")
									: "");
							objCustomer.setCustomerCity(customerListAry.getJSONObject(0).getString("CITY") != null
									? customerListAry.getJSONObject(0).getString("CITY")
									: "");
							objCustomer.setCustomerState(customerListAry.getJSONObject(0).getString("STATE") != null
									? customerListAry.getJSONObject(0).getString("STATE")
									: "");
							objCustomer.setCustomerBirthday(customerListAry.getJSONObject(0).getString("Birthday") != null
									? customerListAry.getJSONObject(0).getString("Birthday")
									: "");
							objCustomer.setCustomerZipCode(customerListAry.getJSONObject(0).getString("ZIP") != null
									? customerListAry.getJSONObject(0).getString("ZIP")
									: "");
							objCustomer.setCustomerDesiredVehicle(customerListAry.getJSONObject(0).getString("DesiredVehicle") != null
									? customerListAry.getJSONObject(0).getString("DesiredVehicle")
									: "");

							objCustomer.setCustomerTradeIn(customerListAry.getJSONObject(0).getString("TradeInVehicles") != null
									? customerListAry.getJSONObject(0).getString("TradeInVehicles")
									: "");

							objCustomer.setCustomerPastTradeIn(customerListAry.getJSONObject(0).getString("PastTradeInVehicles") != null
									? customerListAry.getJSONObject(0).getString("PastTradeInVehicles")
									: "");

							objCustomer.setCustomerNotes(customerListAry.getJSONObject(0).getString("CustomerNote") != null
									? customerListAry.getJSONObject(0).getString("CustomerNote")
									: "");

							objCustomer.setCustomerNoteId(customerListAry.getJSONObject(0).getString("NoteID") != null
									? customerListAry.getJSONObject(0).getString("NoteID")
									: "");
							objCustomer.setCustomerSalespersonId(customerListAry.getJSONObject(0).getString("SalespersonId") != null
									? customerListAry.getJSONObject(0).getString("SalespersonId")
									: "");
							objCustomer.setCustomerSecondarySalespersonId(
									customerListAry.getJSONObject(0).getString("SecondarySalespersonId") != null
											? customerListAry.getJSONObject(0).getString("SecondarySalespersonId")
											: "");
							// Contact type, phone type and ad source are not read from the reply;
							// they are copied from newCustomer.
							objCustomer.setCustomerContactType(newCustomer.getCustomerContactType());
							objCustomer.setCustomerPhoneType(newCustomer.getCustomerPhoneType());
							objCustomer.setCustomerAdSource(newCustomer.getCustomerAdSource());
							objCustomer.setIsVisited(customerListAry.getJSONObject(0).getString("IsVisited") != null
									? customerListAry.getJSONObject(0).getString("IsVisited")
									: "false");
						}
						// Runs for success and failure codes alike, as long as the reply parsed.
						AddAppraisals();
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}

				// A failed call stops the flow here without saving the vehicle.
				@Override
				public void onFailure(String result) {
				}
			});
		} catch (Exception es) {
			es.printStackTrace();
		}
	}

	/**
	 * Sends the vehicle on the form to the appraisal save service for the current customer and
	 * handles the reply, ending either on the photo grid or back at the caller.
	 */
	public void AddAppraisals() {
		Arguement pairs, pairs1, pairs3, pairs4, pairs5, pairs6, pairs7, pairs8, pairs9, pairs10, pairs11, pairs12, pairs13, pairs14;
		try {

			ArrayList<Arguement> argList = new ArrayList<Arguement>();
			String rooftopId_Value = "" + Global_Application.getRoofTopId();
			pairs = new Arguement("rooftopId", rooftopId_Value);
			// The customer id comes from Global_Application, set by the screens that lead here or
			// by CallLogVisit.
			String customerId_Value = Global_Application.getShowroomCustCustomerID();
			pairs13 = new Arguement("customerId", customerId_Value);

			// When editing, the original vehicle id is reused only if year, make, model and VIN
			// all still match, ignoring case; changing the make from the stored one sends an empty
			// id and sets oldButNew.
			if (!isNew) {
				String year = vehicleInfo.getYear();
				String make = vehicleInfo.getMake();
				String model = vehicleInfo.getModel();
				String vin = vehicleInfo.getVIN();

				if (strYear.equalsIgnoreCase(year) && strMake.equalsIgnoreCase(make) && strModel.equalsIgnoreCase(model)
						&& etVin.getText().toString().equalsIgnoreCase(vin)) {
					String CustomerVehicle_Value = vehicleInfo.getVehicleId();
					pairs14 = new Arguement("customerVehicleId", CustomerVehicle_Value);
				} else {
					if (!isNew) {
						oldButNew = true;
					}
					pairs14 = new Arguement("customerVehicleId", "");
				}
			} else {
				pairs14 = new Arguement("customerVehicleId", "");
			}

			// The trim prompt is sent as an empty series; the catch covers a null strTrim.
			try {
				if (strTrim.equalsIgnoreCase("[Select Trim]")) {
					strTrim = "";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			String userId_Value = "";
			if (Global_Application.getDealername() != null) {
				String dealerName = Global_Application.getDealername();
				userId_Value = dealerName;
			}
			pairs3 = new Arguement("userId", userId_Value);
			String vin_Value = "" + etVin.getText().toString();
			pairs4 = new Arguement("vin", vin_Value);
			String year_Value = strYear;
			pairs5 = new Arguement("year", year_Value);
			String make_Value = strMake;
			pairs6 = new Arguement("make", make_Value);
			String model_Value = strModel;
			pairs7 = new Arguement("model", model_Value);
			String trim_Value = strTrim;
			pairs8 = new Arguement("series", trim_Value);
			String miles_Value = "" + etMiles.getText().toString();
			pairs9 = new Arguement("miles", miles_Value);

			// Primary salesperson first, then secondary, else empty.
			String strSalesPerson = "";
			if (!TextUtils.isEmpty(Global_Application.getCustSalespersonId())
					&& Global_Application.getCustSalespersonId() != null) {
				strSalesPerson = "" + Global_Application.getCustSalespersonId();
			} else if (!TextUtils.isEmpty(Global_Application.getCustSecondarySalespersonId())
					&& Global_Application.getCustSecondarySalespersonId() != null) {
				strSalesPerson = Global_Application.getCustSecondarySalespersonId();
			} else {
				strSalesPerson = "";
			}
			pairs10 = new Arguement("salespersonId", strSalesPerson);

			// A null lead id or the literal text null is replaced by an empty string before it is
			// sent.
			if (Global_Application.getImportedADFLeadId() != null) {
				if (Global_Application.getImportedADFLeadId().equalsIgnoreCase("null")) {
					Global_Application.setImportedADFLeadId("");
				}

			} else {
				Global_Application.setImportedADFLeadId("");
			}

			// Order of the common arguments; the lead id is appended last, and only for the
			// non-showroom method.
			argList.add(pairs);
			argList.add(pairs13);// customerId
			argList.add(pairs14);// customerVehicleID
			argList.add(pairs3);// userId
			argList.add(pairs4);// vin
			argList.add(pairs5);// year
			argList.add(pairs6);// make
			argList.add(pairs7);// model
			argList.add(pairs8);// trim
			argList.add(pairs9);// miles
			argList.add(pairs10);// salespersonid
			String strFrom = "";
			try {
				strFrom = getIntent().getStringExtra("from");
			} catch (Exception e) {
				e.printStackTrace();
			}
			String methodName = "SaveCustomerAppraisal";

			// from equal to showroom switches to the showroom save method, which takes no lead id.
			if (strFrom.equalsIgnoreCase("showroom")) {
				methodName = "SaveCustomerAppraisalFromShowRoom";
			} else {
				pairs12 = new Arguement("importedADFLeadId", Global_Application.getImportedADFLeadId());
				argList.add(pairs12);// importedADFLeadId
			}

			InteractiveApi.CallMethod(this, methodName, argList, new responseCallBack() {

				@Override
				public void onSuccess(String result) {

					try {

						// The reply and its appraisal id, vehicle id and VIN are stored before the
						// response code is checked, so a reply missing RooftopAppraisalID or
						// CustomerVehicleID throws into the catch and shows nothing.
						JSONObject jObj = new JSONObject(result);

						global_app.setAppraisal_details(jObj);

						global_app.setAppraisalID(jObj.getString("RooftopAppraisalID"));

						custVehicleID = jObj.getString("CustomerVehicleID");

						global_app.setAppraisalVIN(etVin.getText().toString());

						String responseCode = jObj.getString("ResponseCode");
						// Code 1 marks the data for reload, records whether this was a new vehicle
						// or an edit with a changed VIN, and builds the vehicle handed back to the
						// caller.
						if (responseCode != null && responseCode.equals("1")) {
							isReloadData = true;
							if (isNew) {
								isNewAdded = true;
							} else if (!vehicleInfo.getVIN().equalsIgnoreCase(etVin.getText().toString())) {
								isVinChanged = true;
							}
							co = new Vehicle();
							String tmpCustVehicleId = custVehicleID;
							co.setVehicleId(tmpCustVehicleId);
							co.setMake(strMake);
							co.setMiles(etMiles.getText().toString());
							co.setModel(strModel);
							co.setVIN(etVin.getText().toString());
							co.setYear(strYear);
							co.setTrim(strTrim);
							co.setCurrentBid("false");
							// The positive button is labelled No and returns at once through
							// onBackPressed; the negative one, labelled Yes, opens the photo grid.
							AlertDialog.Builder alert = new AlertDialog.Builder(CustomerVehicleAppraisal.this);
							alert.setTitle("Add Photos?");
							alert.setMessage("Would you like to add photos to this trade-in now?");
							alert.setPositiveButton("No", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									dialog.dismiss();
									onBackPressed();
								}
							});

							alert.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {

									// Everything onBackPressed would send back is parked in
									// Global_Application, because the result for request 1239 is
									// built from these values in onActivityResult.
									Global_Application.setQuickAddVehicleTradeIn(co);
									Global_Application.setQuickAddIsVinChanged(isVinChanged);
									Global_Application.setQuickAddIsCustomerAdded(isCustomerAdded);
									Global_Application.setQuickAddPosition(position);
									Global_Application.setQuickAddCustVehicleId(custVehicleID);
									Global_Application.setQuickAddOldButNew(oldButNew);
									Global_Application.setQuickAddHavePast(havePast);
									Global_Application.setQuickAddPastPosition(pastPos);
									Global_Application.setQuickAddIsNewAdded(isNewAdded);
									Global_Application.setQuickAddIsCUrrentAppraisal(isCurrentAppraisal);
									Global_Application.setQuickAddNewCustomer(newCustomer);

									dialog.dismiss();
									Intent in = new Intent(CustomerVehicleAppraisal.this, LogClient_Photogrid.class);
									Global_Application.setComingFromThisActivity(new CustomerVehicleAppraisal());
									Global_Application.isLoadDefaultValues = false;
									startActivityForResult(in, 1239);
									overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
								}
							});
							alert.create().show();
						} else if (responseCode.equals("4")) {
							isReloadData = false;
							Global_Application.showAlert("Vehicle with same information already exists", getResources().getString(R.string.appName),
									CustomerVehicleAppraisal.this);
						} else if (responseCode.equals("2")) {
							// vehicle already exist
							isReloadData = false;
							Global_Application.showAlert("Vehicle with same information already exists", getResources().getString(R.string.appName),
									CustomerVehicleAppraisal.this);
						} else if (responseCode.equals("9")) {
							// vehicle already exist
							isReloadData = false;
							Global_Application.showAlert("Vehicle with same information already exists", getResources().getString(R.string.appName),
									CustomerVehicleAppraisal.this);
						} else {
							// Any other code shows the server message for a new vehicle or a fixed
							// failure text for an edit.
							if (isNew) {
								isReloadData = false;
								String responseMsg = "Something went wrong.";
								try {
									responseMsg = jObj.getString("ResponseMsg");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								Global_Application.showAlert(responseMsg, getResources().getString(R.string.appName), CustomerVehicleAppraisal.this);
							} else {
								AlertDialog.Builder alert = new AlertDialog.Builder(CustomerVehicleAppraisal.this);
								alert.setTitle(getResources().getString(R.string.appName));
								alert.setMessage("Failed to Update Appraisal");
								alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										dialog.dismiss();
										isReloadData = false;
									}
								});
								alert.create().show();
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}

				@Override
				public void onFailure(String result) {
					// A failed call closes the screen with RESULT_CANCELED, since isReloadData is
					// now false.
					isReloadData = false;
					onBackPressed();
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Backing lists for the make, model and trim adapters; each response replaces its list with a
	 * new one, placeholder first.
	 */
	ArrayList<Vehicle> arMake = new ArrayList<Vehicle>();
	ArrayList<Vehicle> arModel = new ArrayList<Vehicle>();
	ArrayList<Vehicle> arTrim = new ArrayList<Vehicle>();

	/**
	 * These start as the prompt texts so ValidateVehicleInfo can tell when nothing was chosen;
	 * onItemSelected, DecodeVin and the search result overwrite them.
	 */
	String strYear = "[Select Year]", strMake = "[Select Make]", strModel = "[Select Model]", strTrim = "[Select Trim]";
	/**
	 * Ids of the make and model last chosen while editing.
	 */
	String LatestId = "", LatestModelId = "";

	/**
	 * Loads all makes into spMake; when editing it reselects the stored make by name, which
	 * through onItemSelected leads on to models and trims.
	 */
	public void GetAllVehicleMakes() {
		try {
			ArrayList<Arguement> argList = new ArrayList<Arguement>();
			InteractiveApi.CallMethod(this, "GetAllVehicleMakes", argList, isNew, new responseCallBack() {

				@Override
				public void onSuccess(String result) {
					try {
						JSONObject jObj = new JSONObject(result);
						String responseCode = jObj.getString("ResponseCode");
						Vehicle v = new Vehicle();
						arMake = new ArrayList<Vehicle>();
						v.setId("");
						v.setName("[Select Make]");
						// The placeholder is added only when MakeList is present, so a reply with
						// another code or no list leaves spMake with an empty adapter.
						if (responseCode.equals("1")) {
							if (!jObj.isNull("MakeList")) {
								JSONArray dataArray = jObj.getJSONArray("MakeList");
								arMake.add(v);
								for (int i = 0; i < dataArray.length(); i++) {
									JSONObject c = dataArray.getJSONObject(i);
									v = new Vehicle();

									MakeId = c.getString("makeID");
									MakeName = c.getString("makeName");
									v.setId(MakeId);
									v.setName(MakeName);
									arMake.add(v);
								}
							}
							adMake = new CustomerVehicleAppraisalAdapter(CustomerVehicleAppraisal.this, arMake);
							spMake.setAdapter(adMake);
							try {
								// The stored make is reselected only when editing an existing
								// customer's vehicle without a decoded VIN; a name that is not
								// found leaves index 0, the placeholder.
								if (!Global_Application.isNewCustomer && !isNew && !isNew && !isFromVIN) {
									String vehiclemake = vehicleInfo.getMake();
									int selectedPos = 0;
									for (int i = 0; i < arMake.size(); i++) {
										Log.e("Tag", arMake.get(i).getName() + "->" + vehiclemake);
										if (arMake.get(i).getName().equalsIgnoreCase(vehiclemake)) {
											selectedPos = i;
											break;
										}
									}
									// Matching by name, ignoring case, keeps the edited vehicle's
									// make; LatestId records its id.
									spMake.setSelection(selectedPos);
									Vehicle tmp = (Vehicle) spMake.getAdapter().getItem(selectedPos);

									LatestId = tmp.getId();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							adMake = new CustomerVehicleAppraisalAdapter(CustomerVehicleAppraisal.this, arMake);
							spMake.setAdapter(adMake);
						}
						// The progress dialog closes whether or not makes were found.
						if (dialog != null && dialog.isShowing()) {
							try {
								dialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				@Override
				public void onFailure(String result) {
					if (dialog != null && dialog.isShowing()) {
						try {
							dialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Display Model Data
	public void GetAllVehicleModelsByVehicleMakeId(String Id) {
		// Loads the models of one make into spModel.
		try {
			ArrayList<Arguement> argList = new ArrayList<Arguement>();
			Arguement pairs;

			String vehicleId_Value = Id;
			pairs = new Arguement("vehicleMakeId", vehicleId_Value);
			argList.add(pairs);
			boolean isProgress = true;
			if (isFromScan || isFromVIN) {
				isProgress = false;
			}
			InteractiveApi.CallMethod(this, "GetAllVehicleModelsByVehicleMakeId", argList, isProgress, new responseCallBack() {

				@Override
				public void onSuccess(String result) {
					try {
						JSONObject jObj = new JSONObject(result);
						String responseCode = jObj.getString("ResponseCode");
						Vehicle v = new Vehicle();
						arModel = new ArrayList<Vehicle>();
						v.setId("");
						v.setName("[Select Model]");
						arModel.add(v);
						if (responseCode.equals("1")) {
							if (!jObj.isNull("ModelList")) {
								JSONArray dataArray = jObj.getJSONArray("ModelList");

								// With exactly one model the placeholder is dropped, so that model
								// sits at index 0 and becomes the selection without a user choice;
								// for ModelList holding only X the list is just X.
								if (dataArray.length() == 1) {
									arModel.remove(0);
								}

								for (int i = 0; i < dataArray.length(); i++) {
									JSONObject c = dataArray.getJSONObject(i);
									v = new Vehicle();

									ModelId = c.getString("modelID");
									ModelName = c.getString("modelName");
									v.setId(ModelId);
									v.setName(ModelName);
									arModel.add(v);
								}
							}

							// New entries and decoded VINs show the list as is; edits also select
							// the stored model by name, or index 0 when no name matches.
							if (isNew || isFromVIN) {
								adModel = new CustomerVehicleAppraisalAdapter(CustomerVehicleAppraisal.this, arModel);
								spModel.setAdapter(adModel);
							} else {
								String vehiclemodel = vehicleInfo.getModel();
								int selectedPos = 0;
								for (int i = 0; i < arModel.size(); i++) {
									Log.e("Tagg", arModel.get(i).getName() + "->" + vehiclemodel);
									if (arModel.get(i).getName().equalsIgnoreCase(vehiclemodel)) {
										selectedPos = i;
										Log.e("Tagg", "Match >" + arModel.get(i).getName() + "->" + selectedPos);
										break;
									}
								}
								adModel = new CustomerVehicleAppraisalAdapter(CustomerVehicleAppraisal.this, arModel);
								spModel.setAdapter(adModel);
								Vehicle tmp = (Vehicle) spModel.getAdapter().getItem(selectedPos);
								spModel.setSelection(selectedPos);
							}
						} else {
							adModel = new CustomerVehicleAppraisalAdapter(CustomerVehicleAppraisal.this, arModel);
							spModel.setAdapter(adModel);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				// A failed call leaves the previous model list in place.
				@Override
				public void onFailure(String result) {
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Display Trim Data
	public void GetAllVehicleTrimsByVehicleModelId(String Id) {
		// Loads the trims of one model into spTrim, dropping the placeholder when exactly one trim
		// comes back, as for models.
		try {
			ArrayList<Arguement> argList = new ArrayList<Arguement>();
			Arguement pairs;
			String vehicleId_Value = Id;
			pairs = new Arguement("vehicleModelId", vehicleId_Value);
			argList.add(pairs);
			boolean isProgress = true;
			if (isFromScan || isFromVIN) {
				isProgress = false;
			}
			InteractiveApi.CallMethod(this, "GetAllVehicleTrimsByVehicleModelId", argList, isProgress, new responseCallBack() {

				@Override
				public void onSuccess(String result) {
					try {
						JSONObject jObj = new JSONObject(result);
						String responseCode = jObj.getString("ResponseCode");
						Vehicle v = new Vehicle();
						arTrim = new ArrayList<Vehicle>();
						v.setId("");
						v.setName("[Select Trim]");
						arTrim.add(v);
						if (responseCode.equals("1")) {
							if (!jObj.isNull("SeriesList")) {
								JSONArray dataArray = jObj.getJSONArray("SeriesList");

								if (dataArray.length() == 1) {
									arTrim.remove(0);
								}

								for (int i = 0; i < dataArray.length(); i++) {
									JSONObject c = dataArray.getJSONObject(i);
									v = new Vehicle();

									TrimId = c.getString("trimID");
									TrimName = c.getString("trimName");
									v.setId(TrimId);
									v.setName(TrimName);
									arTrim.add(v);
								}
							}
							adTrim = new CustomerVehicleAppraisalAdapter(CustomerVehicleAppraisal.this, arTrim);
							spTrim.setAdapter(adTrim);
							// When editing without a decoded VIN, the stored trim is selected by
							// name, falling back to index 0.
							if (!isNew && !isFromVIN) {
								String vehicletrim = vehicleInfo.getTrim();
								int selectedPos = 0;
								for (int i = 0; i < arTrim.size(); i++) {
									if (arTrim.get(i).getName().equalsIgnoreCase(vehicletrim)) {
										selectedPos = i;
										break;
									}
								}
								CustomerVehicleAppraisalAdapter tmp = (CustomerVehicleAppraisalAdapter) spModel.getAdapter();

								spTrim.setSelection(selectedPos);
							}
						} else {
							adTrim = new CustomerVehicleAppraisalAdapter(CustomerVehicleAppraisal.this, arTrim);
							spTrim.setAdapter(adTrim);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				@Override
				public void onFailure(String result) {
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Decodes the VIN in etVin through the DecodeVIN service, then fixes year, make and model to
	 * the decoded values and fills the trim list from the reply's series.
	 */
	public void DecodeVin() {
		Arguement pairs, pairs1, pairs2;
		try {
			ArrayList<Arguement> argList = new ArrayList<Arguement>();
			String rooftopId_Value = "" + Global_Application.getRoofTopId();
			pairs = new Arguement("rooftopId", rooftopId_Value);
			String vin_Value = "" + etVin.getText().toString();
			pairs1 = new Arguement("vin", vin_Value);
			String mileage_Value;
			// An empty mileage is sent as 0.
			if (etMiles.getText().toString().equalsIgnoreCase("")) {
				mileage_Value = "0";
			} else {
				mileage_Value = "" + etMiles.getText().toString();
			}
			pairs2 = new Arguement("mileage", mileage_Value);
			argList.add(pairs);
			argList.add(pairs1);
			argList.add(pairs2);
			InteractiveApi.CallMethod(this, "DecodeVIN", argList, false, new responseCallBack() {

				@Override
				public void onSuccess(String result) {
					try {
						JSONObject jObj = new JSONObject(result);
						String responseCode = jObj.getString("ResponseCode");
						Vehicle v = new Vehicle();
						arTrim = new ArrayList<Vehicle>();
						v.setId("");
						v.setName("[Select Trim]");
						arTrim.add(v);
						if (responseCode.equals("1")) {
							// On success the year, make and model spinners are locked, and
							// isFromVIN stops onItemSelected from reloading models and trims.
							isFromVIN = true;
							spMake.setEnabled(false);
							spMake.setClickable(false);
							spModel.setEnabled(false);
							spModel.setClickable(false);
							spYear.setEnabled(false);
							spYear.setClickable(false);

							JSONArray dataArray = jObj.getJSONArray("GetVinReferenceVehicles");
							// Only the first reference vehicle is used.
							JSONObject vi = dataArray.getJSONObject(0);

							// The values come from the reply for a current appraisal that was not
							// scanned, from the stored vehicle when it is not a current appraisal,
							// and from the reply in all other cases, including after a scan. An
							// empty series falls back to the stored trim.
							if (!isFromScan && isCurrentAppraisal) {
								try {
									yearFromVIN = vi.getString("Year");
								} catch (JSONException e1) {
									e1.printStackTrace();
								}
								try {
									makeFromVIN = vi.getString("Make");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								try {
									modelFromVIN = vi.getString("Model");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								try {
									trimFromVIN = vi.getString("Series");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								try {
									if (trimFromVIN.equalsIgnoreCase("") && vehicleInfo != null) {
										trimFromVIN = vehicleInfo.getTrim();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else if (!isCurrentAppraisal && vehicleInfo != null) {
								yearFromVIN = vehicleInfo.getYear();
								makeFromVIN = vehicleInfo.getMake();
								modelFromVIN = vehicleInfo.getModel();
								trimFromVIN = vehicleInfo.getTrim();
							} else {
								try {
									yearFromVIN = vi.getString("Year");
								} catch (JSONException e1) {
									e1.printStackTrace();
								}
								try {
									makeFromVIN = vi.getString("Make");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								try {
									modelFromVIN = vi.getString("Model");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								try {
									trimFromVIN = vi.getString("Series");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								try {
									if (trimFromVIN.equalsIgnoreCase("") && vehicleInfo != null) {
										trimFromVIN = vehicleInfo.getTrim();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							// Year, make and model each get a one-item String adapter, and the
							// matching str field is set directly, since onItemSelected does not
							// update them while isFromVIN is set.
							List<String> list1 = new ArrayList<String>();
							list1.add(yearFromVIN);
							ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(CustomerVehicleAppraisal.this, R.layout.salesperson_item,
									R.id.txtSpinnerItem_Salesperson, list1);
							spYear.setAdapter(dataAdapter1);
							strYear = yearFromVIN;

							List<String> list2 = new ArrayList<String>();
							list2.add(makeFromVIN);
							ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(CustomerVehicleAppraisal.this, R.layout.salesperson_item,
									R.id.txtSpinnerItem_Salesperson, list2);
							spMake.setAdapter(dataAdapter2);
							strMake = makeFromVIN;

							List<String> list3 = new ArrayList<String>();
							list3.add(modelFromVIN);
							ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(CustomerVehicleAppraisal.this, R.layout.salesperson_item,
									R.id.txtSpinnerItem_Salesperson, list3);
							spModel.setAdapter(dataAdapter3);
							strModel = modelFromVIN;

							// Trim names come from GetSeries with empty ids, and a single series
							// replaces the placeholder; if GetSeries is missing the JSONException
							// is caught and only the placeholder remains.
							JSONArray trimfromVinList = null;
							try {

								trimfromVinList = vi.getJSONArray("GetSeries");
								for (int i = 0; i < trimfromVinList.length(); i++) {
									if (trimfromVinList.length() == 1) {
										arTrim.remove(0);
									}
									v = new Vehicle();
									v.setId("");
									v.setName(trimfromVinList.getString(i));
									arTrim.add(v);
								}
							} catch (JSONException e1) {
								e1.printStackTrace();
							}

							adTrim = new CustomerVehicleAppraisalAdapter(CustomerVehicleAppraisal.this, arTrim);

							spTrim.setAdapter(adTrim);
							try {
								// With several series the one matching the decoded trim is
								// selected and stored in strTrim, and with none matching strTrim
								// keeps its old value; a missing GetSeries makes the length call
								// throw, which the catch absorbs.
								if (trimfromVinList.length() != 1) {
									for (int i = 0; i < arTrim.size(); i++) {
										if (arTrim.get(i).getName().equalsIgnoreCase(trimFromVIN)) {
											strTrim = trimFromVIN;
											spTrim.setSelection(i);
											break;
										}
									}
								} else {
									// A single series sits at index 0 and is selected with
									// setSelectionSilent.
									spTrim.setSelectionSilent(0);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// The dialog is dismissed whatever the response code.
						if (dialog != null && dialog.isShowing()) {
							try {
								dialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				@Override
				public void onFailure(String result) {
					if (dialog != null && dialog.isShowing()) {
						try {
							dialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Looks up the VIN stored in Global_Application; on success it writes that VIN into etVin and
	 * hands over to DecodeVin, which keeps the progress dialog open until it finishes.
	 */
	public void VinScan() {
		Arguement pairs;
		try {
			ArrayList<Arguement> argList = new ArrayList<Arguement>();
			String VIN_Value = Global_Application.getVin();
			pairs = new Arguement("VIN", VIN_Value);

			argList.add(pairs);
			InteractiveApi.CallMethod(this, "GetVehicleDataFromVIN", argList, false, new responseCallBack() {

				@Override
				public void onSuccess(String result) {
					try {
						JSONObject jObj = new JSONObject(result);
						String responseCode = jObj.getString("ResponseCode");
						if (responseCode.equals("1")) {

							isFromVIN = true;

							JSONArray InventoryListVinScanResultArray = jObj.getJSONArray("VinReferenceList");
							JSONObject vi = InventoryListVinScanResultArray.getJSONObject(0);

							// DecodeVin overwrites these with its own reply or the stored vehicle,
							// but keeps them for any field its reply lacks, since each read there
							// has its own catch.
							yearFromVIN = vi.getString("Year");
							makeFromVIN = vi.getString("Make");
							modelFromVIN = vi.getString("Model");
							trimFromVIN = vi.getString("Series");
							isFromScan = true;

							// The field must hold the VIN before DecodeVin runs, because DecodeVin
							// reads it from etVin.
							etVin.setText(Global_Application.getVin().toUpperCase(Locale.US));

							DecodeVin();
						} else {
							// A failed lookup closes the dialog; with fromResult set it also
							// restores the year from strCurrYear and reloads the makes.
							if (fromResult) {
								if (strCurrYear != null && !TextUtils.isEmpty(strCurrYear)) {
									ArrayAdapter dataAdapter = (ArrayAdapter) spYear.getAdapter();
									int spinnerPosition = dataAdapter.getPosition(strCurrYear);
									spYear.setSelection(spinnerPosition);
								}
								GetAllVehicleMakes();
							}
							if (dialog != null && dialog.isShowing()) {
								try {
									dialog.dismiss();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				@Override
				public void onFailure(String result) {
					if (dialog != null && dialog.isShowing()) {
						try {
							dialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Checks the form and shows one alert for the first problem found; otherwise it returns the
	 * values to the caller, updates an appraisal or adds a new one.
	 */
	public void ValidateVehicleInfo() {

		boolean flag = false;
		// Each of year, make and model is checked both on the spinner's shown item and on the
		// stored str value, because DecodeVin and the search result set the str fields directly,
		// without a selection event.
		if (spYear.getSelectedItem().toString().equalsIgnoreCase("[Select Year]")) {
			flag = true;

			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(getResources().getString(R.string.appName));
			alert.setMessage("Please Select a Year");
			alert.setNeutralButton("OK", null);
			spYear.requestFocus();
			alert.create().show();

		} else if (strYear.equalsIgnoreCase("[Select Year]")) {
			flag = true;

			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(getResources().getString(R.string.appName));
			alert.setMessage("Please Select a Year");
			alert.setNeutralButton("OK", null);
			spYear.requestFocus();
			alert.create().show();
		} else if (spMake.getSelectedItem().toString().equalsIgnoreCase("[Select Make]")) {
			flag = true;

			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(getResources().getString(R.string.appName));
			alert.setMessage("Please Select a Make");
			alert.setNeutralButton("OK", null);
			spMake.requestFocus();
			alert.create().show();
		} else if (strMake.equalsIgnoreCase("[Select Make]")) {
			flag = true;

			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(getResources().getString(R.string.appName));
			alert.setMessage("Please Select a Make");
			alert.setNeutralButton("OK", null);
			spMake.requestFocus();
			alert.create().show();

		} else if (spModel.getSelectedItem().toString().equalsIgnoreCase("[Select Model]")) {
			flag = true;

			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(getResources().getString(R.string.appName));
			alert.setMessage("Please Select a Model");
			alert.setNeutralButton("OK", null);
			spModel.requestFocus();
			alert.create().show();
		} else if (strModel.equalsIgnoreCase("[Select Model]")) {
			flag = true;

			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(getResources().getString(R.string.appName));
			alert.setMessage("Please Select a Model");
			alert.setNeutralButton("OK", null);
			spModel.requestFocus();
			alert.create().show();
		} else if (etMiles.getText().toString().equalsIgnoreCase("") && etVin.getText().toString().trim().equalsIgnoreCase("")) {
			flag = true;

			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(getResources().getString(R.string.appName));
			alert.setMessage("Valid Mileage Required");
			alert.setNeutralButton("OK", null);
			etMiles.requestFocus();
			alert.create().show();
		}
		if (!flag) {
			// For trade-in or desired-vehicle pickers the values go back to the caller with result
			// code 101, and nothing is saved here.
			if (from.equalsIgnoreCase("traid_in") || from.equalsIgnoreCase("desire_vehicle")) {

				try {
					Intent intent = getIntent();
					intent.putExtra("vin", "" + etVin.getText().toString());
					intent.putExtra("year", strYear);
					intent.putExtra("make", strMake);
					intent.putExtra("model", strModel);
					intent.putExtra("series", strTrim);
					intent.putExtra("miles", etMiles.getText().toString());
					setResult(101, intent);
					finish();
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			else if (!isNew) {
				// Edits save directly, without the duplicate checks below.
				AddAppraisals();
			} else {
				// For a new vehicle, a VIN found among the past trade-ins records its index and
				// marks the vehicle as seen before.
				if (arPastTradeIn != null) {
					// When several entries match, the last one wins for pastPos and pos.
					if (arPastTradeIn.size() >= 1) {
						for (int i = 0; i < arPastTradeIn.size(); i++) {
							Vehicle tmpV = arPastTradeIn.get(i);
							String tmpVin = tmpV.getVIN();
							if (etVin.getText().toString().equalsIgnoreCase(tmpVin) && !tmpVin.equalsIgnoreCase("")) {
								havePast = true;
								pastPos = i;
								oldButNew = true;
								isNewAdded = false;
							}
						}
					}
				}
				// This local cnt counts matches among current trade-ins and hides the field of the
				// same name.
				int pos = 0, cnt = 0;
				if (arTradeIn != null) {
					if (arTradeIn.size() >= 1) {
						for (int i = 0; i < arTradeIn.size(); i++) {
							Vehicle tmpV = arTradeIn.get(i);
							String tmpVin = tmpV.getVIN();
							if (etVin.getText().toString().equalsIgnoreCase(tmpVin) && !tmpVin.equalsIgnoreCase("")) {
								cnt++;
								oldButNew = true;
								isNewAdded = false;
								pos = i;
							}
						}
					}
				}
				if (arTradeIn != null) {
					// If the VIN matches a current trade-in and the last match holds a current bid
					// of true, the save is refused and the screen closes without reload; otherwise
					// a new appraisal is saved.
					if (cnt > 0 && arTradeIn.size() >= 1 && arTradeIn.get(pos).getCurrentBid().equalsIgnoreCase("true")) {
						AlertDialog.Builder alert = new AlertDialog.Builder(CustomerVehicleAppraisal.this);
						alert.setTitle(getResources().getString(R.string.appName));
						alert.setMessage("Current Appraisal already exists");
						alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.dismiss();
								isReloadData = false;
								onBackPressed();
							}
						});
						alert.create().show();
					} else {
						// new appraisal
						AddAppraisals();
					}
				} else {
					// new appraisal
					AddAppraisals();
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Results go back on the launching intent itself; with isReloadData set the caller gets
	 * RESULT_OK and the save outcome, otherwise RESULT_CANCELED. pastPos and newCustInfo are added
	 * only when their flags are set, and from only when it is showroom.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = getIntent();
		if (isReloadData) {
			intent.putExtra("vehicleTradeIn", co);
			intent.putExtra("isVinChanged", isVinChanged);
			intent.putExtra("isCustomerAdded", isCustomerAdded);
			intent.putExtra("selectedPosition", position);
			intent.putExtra("custVehicleID", custVehicleID);
			intent.putExtra("oldButNew", oldButNew);
			intent.putExtra("havePast", havePast);
			if (havePast) {
				intent.putExtra("pastPos", pastPos);
			}
			intent.putExtra("isNewAdded", isNewAdded);
			intent.putExtra("isCurrentAppraisal", isCurrentAppraisal);
			if (isCustomerAdded) {
				intent.putExtra("newCustInfo", newCustomer);
			}
			String strFrom = "";
			try {
				strFrom = getIntent().getStringExtra("from");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (strFrom.equalsIgnoreCase("showroom")) {
				intent.putExtra("from", strFrom);
			}

			setResult(RESULT_OK, intent);
		} else {
			setResult(RESULT_CANCELED, intent);
		}

		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The extras are not read; VinScan uses the VIN already in Global_Application.
		if (resultCode == RESULT_OK && requestCode == CALL_FOR_VinScan) {
			dialog.show();
			VinScan();
		}
		// Return from the photo grid, whatever its result code: the outcome parked in
		// Global_Application by AddAppraisals is sent to the caller and this screen closes.
		if (requestCode == 1239) {
			Intent intent = getIntent();
			intent.putExtra("vehicleTradeIn", Global_Application.getQuickAddVehicleTradeIn());
			intent.putExtra("isVinChanged", Global_Application.isQuickAddIsVinChanged());
			intent.putExtra("isCustomerAdded", Global_Application.isQuickAddIsCustomerAdded());
			intent.putExtra("selectedPosition", Global_Application.getQuickAddPosition());
			intent.putExtra("custVehicleID", Global_Application.getQuickAddCustVehicleId());
			intent.putExtra("oldButNew", Global_Application.isQuickAddOldButNew());
			intent.putExtra("havePast", Global_Application.isQuickAddHavePast());
			if (Global_Application.isQuickAddHavePast()) {
				intent.putExtra("pastPos", Global_Application.getQuickAddPastPosition());
			}
			intent.putExtra("isNewAdded", Global_Application.isQuickAddIsNewAdded());
			intent.putExtra("isCurrentAppraisal", Global_Application.isQuickAddIsCUrrentAppraisal());
			if (Global_Application.isQuickAddIsCustomerAdded()) {
				intent.putExtra("newCustInfo", Global_Application.getQuickAddNewCustomer());
			}

			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
		}
		if (requestCode == CALL_FOR_SearchDesireVehicle) {
			// Result code 77 with a result extra carries the chosen inventory vehicle as JSON;
			// each field is read on its own, so a missing key leaves only that field unchanged.
			if (resultCode == 77 && data.hasExtra("result")) {
				String strResult = data.getStringExtra("result");
				JSONObject jResult = null;
				try {
					jResult = new JSONObject(strResult);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (jResult != null) {
					try {
						strVIN = jResult.getString("VIN");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						strCurrStockNo = jResult.getString("STOCK_NO");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						strCurrStockType = jResult.getString("StockType");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						strCurrYear = jResult.getString("YEAR");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						strCurrMake = jResult.getString("MAKE_NAME");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						// The model comes from SERIES and the trim from STYLE.
						strCurrModel = jResult.getString("SERIES");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						strCurrMiles = jResult.getString("MILEAGE");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						strCurrTrim = jResult.getString("STYLE");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Pickers return the vehicle with result code 101; otherwise the form is
					// filled and the appraisal saved at once, without ValidateVehicleInfo.
					if (from.equalsIgnoreCase("traid_in") || from.equalsIgnoreCase("desire_vehicle")) {
						try {
							Intent intent = getIntent();
							intent.putExtra("vin", "" + strVIN);
							intent.putExtra("year", strCurrYear);
							intent.putExtra("make", strCurrMake);
							intent.putExtra("model", strCurrModel);
							intent.putExtra("series", strCurrTrim);
							intent.putExtra("miles", strCurrMiles);
							setResult(101, intent);
							finish();
							overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						etStockNo.setText(strCurrStockNo);
						etVin.setText(strVIN);
						etMiles.setText(strCurrMiles);

						strYear = strCurrYear;
						strMake = strCurrMake;
						strModel = strCurrModel;
						strTrim = strCurrTrim;

						AddAppraisals();

					}
				}
			}

		}
		// The scanned VIN must have exactly 17 characters; any other length shows a toast and
		// returns before super.onActivityResult.
		if (requestCode == SCAN_REQUEST_CODE && resultCode == RESULT_OK) {

			barcodeResult = Global_Application.getVINParser(data);
			try {
				if (barcodeResult.length() != 17) {
					Toast.makeText(this, "Invalid VIN. Please try again", Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Shows the VIN, stores it globally and starts the same lookup chain as a typed VIN.
			Toast.makeText(this, barcodeResult, Toast.LENGTH_SHORT).show();
			Global_Application.setVin(barcodeResult);

			dialog.show();
			VinScan();
		} else if (requestCode == SCAN_REQUEST_CODE && resultCode == RESULT_FIRST_USER) {
			Log.v("Nothing", "Nothing");
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Values from the inventory search result or the stock number lookup; strCurrStockType also
	 * holds the edited vehicle's stock type.
	 */
	String strVIN = "", strCurrStockNo = "", strCurrYear = "", strCurrMake = "", strCurrModel = "", strCurrTrim = "", strCurrMiles = "", strCurrStockType = "";

	boolean isFromStockNo = false;

	/**
	 * Looks up a stock number in the rooftop's inventory and selects its stock type and year. It
	 * then decodes the VIN when there is one, or reloads makes for manual selection when there is
	 * not.
	 */
	public void GetDetailsFromStockNo(final String strCurrStockNo1) {
		try {
			ArrayList<Arguement> argList = new ArrayList<Arguement>();
			Arguement pairs1 = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
			Arguement pairs2 = new Arguement("stockNo", strCurrStockNo1);
			argList.add(pairs1);
			argList.add(pairs2);

			InteractiveApi.CallMethod(this, "GetInventoryFromStockNo", argList, new responseCallBack() {

				@Override
				public void onSuccess(String result) {

					try {

						JSONObject jObj = new JSONObject(result);
						String responseCode = jObj.getString("ResponseCode");

						if (responseCode.equals("1")) {
							isFromStockNo = true;

							JSONArray InventoryListAry = jObj.getJSONArray("InventoryList");

							// Only the first inventory entry is used; its values go into the
							// static fields and into the strCurr fields.
							JSONObject jObjInventoryList = (JSONObject) InventoryListAry.get(0);
							YEAR = jObjInventoryList.getString("YEAR");
							MAKE_NAME = jObjInventoryList.getString("MAKE_NAME");
							MODEL = jObjInventoryList.getString("SERIES");
							TRIM = jObjInventoryList.getString("Trim");

							STOCKTYPE = jObjInventoryList.getString("StockType");
							// Spinners are matched by exact text, and getPosition gives -1 for a
							// value that is not in the list.
							if (STOCKTYPE != null && !TextUtils.isEmpty(STOCKTYPE)) {
								ArrayAdapter dataAdapter2 = (ArrayAdapter) SpinnerStockType.getAdapter();
								int spinnerPosition2 = dataAdapter2.getPosition(STOCKTYPE);
								SpinnerStockType.setSelection(spinnerPosition2);
							}

							if (YEAR != null && !TextUtils.isEmpty(YEAR)) {
								ArrayAdapter dataAdapter2 = (ArrayAdapter) spYear.getAdapter();
								int spinnerPosition2 = dataAdapter2.getPosition(YEAR);
								spYear.setSelection(spinnerPosition2);
							}

							strCurrYear = YEAR;
							strCurrMake = MAKE_NAME;
							strCurrModel = MODEL;
							strCurrTrim = TRIM;
							strCurrStockType = STOCKTYPE;

							String vin = jObjInventoryList.getString("VIN");

							// With a VIN, DecodeVin fixes year, make and model; without one,
							// isFromVIN is cleared so the make, model and trim cascade works
							// again.
							if (vin != null && !vin.equalsIgnoreCase("")) {
								Global_Application.setVin(vin);
								etVin.setText(vin);
								DecodeVin();
							} else {
								isFromVIN = false;
								GetAllVehicleMakes();
							}
						} else {
							// A lookup without a match only closes the dialog if it is showing.
							if (dialog != null && dialog.isShowing()) {
								try {
									dialog.dismiss();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				// A failed call changes nothing.
				@Override
				public void onFailure(String result) {
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
