/*
 * Runs the Add Inventory screen, a vehicle form whose VIN is typed or scanned, looked up with the
 * RetrieveInventory call, and then submitted with AddInventory. A code 1 lookup reply fills the
 * year, make and model spinners with single fixed entries, plus a series entry or list. A code 4
 * reply resets the form and starts over from GetYear. From there, each year, make or model pick
 * fetches the next list through GetMake, GetInventoryModel and GetInventorySeries, and each list
 * has a placeholder at position 0. While the isSearch flag holds, those fetches chain on their own
 * until GetInventorySeries clears it. The label fields, the radios, the certified spinner and the
 * date picker feed the 31 values AddInventory sends, while onRequestPermissionsResult, onResume
 * and onActivityResult handle camera permission and the scan result.
 */
package com.belbefen.dealerpeak.inventory;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.DeskingEditText;
import com.belbefen.dealerpeak.Pdf417ScanActivity;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.MyRadioButton;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import listViewTest.MakeAdapter;
import listViewTest.MakeItem;
import listViewTest.ModelAdapter;
import listViewTest.ModelItem;
import listViewTest.Series;
import listViewTest.SeriesAdapter;
import listViewTest.Year;
import listViewTest.YearAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, spinner-selection and checked-change listener, so onClick,
 * onItemSelected and onCheckedChanged tell sources apart by comparing the passed view to the
 * fields bound in initializeUI.
 */
public class Inventory_add extends CustomActionBar implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Id that the invoice-date field's touch handler passes to showDialog and that onCreateDialog
	 * matches to build the date picker.
	 */
	static final int DATE_DIALOG_ID = 0;

	EditText etVinNumber, etExteriorColor, etInvoiceDate	, etEngine, etVehicleType, etTrim, etDriveType, etTransmission, etOrderCode, etVehicleID, etStock;
	/**
	 * AddInventory reads these fields through getPureString rather than getText; the other fields
	 * are read with getText.
	 */
	DeskingEditText etMSRP, etCost, etWebPrice, etRetail, etMileage, etDoor, etCityMPG, etHighwayMPG, etCombineMPG;
	TextView tvStockTypeTitle, tvNewTitle, tvUsedTitle, tvExcludeFromFieldTitle, tvVinTitle, tvYearTitle,
	tvMakeTitle, tvModelTitle, tvSeriesTitle, tvCertifiedTypeTitle, tvMSRPTitle, tvCostTitle, tvWebPriceTitle,
	tvRetailTitle, tvExteriorColorTitle, tvMileageTitle, tvInvoiceDateTitle, tvStockTitle, tvEngineTitle, tvVehicleTypeTitle,
	tvTrimTitle, tvDoorTitle, tvDriveTypeTitle, tvTransmissionTitle, tvOrderCodeTitle, tvVehicleIDTitle,
			tvCityMPGTitle, tvHighwayMPGTitle, tvCombineMPGTitle, tvErrorMessage;

	MyRadioButton ivUsed, ivNew;
	CheckBox ivExcludeFromFeed;
	Button btnAddInventory, btnRetriveInventory, btnVinScanButton;
	Spinner spinnerCertifiedType, spinnerMakeYear, spinnerMake, spinnerModel, spinnerSeries;

	LayoutInflater inflater;
	View app;
	Global_Application global_app;

	MakeAdapter makeadapter;
	ModelAdapter modeladapter;
	SeriesAdapter seriesadapter;
	YearAdapter yearadapter;

	/**
	 * Picks the result code on every exit path: RESULT_OK when true and RESULT_CANCELED otherwise.
	 * It starts false.
	 */
	Boolean isWebserviceCall = false;

	/**
	 * Server ids for the current choice at each level. They are sent as lookup keys to GetMake,
	 * GetInventoryModel and GetInventorySeries, and matched against the ids in those replies to
	 * restore a selection.
	 */
	String SelectedYear = "", SelectedMake = "", SelectedModel = "", SelectedSeries = "";
	/**
	 * Display labels for the same four choices. These, not the ids, are what AddInventory sends,
	 * and onClick checks them against the placeholder text before submitting.
	 */
	String Year = "", Make = "", Model = "", Series = "";
	/**
	 * isSearch starts true and is set true again before each VIN lookup. While it is true, each
	 * fetch's success callback chains into the next level; GetInventorySeries sets it false and
	 * sets all four is*Selected flags true.
	 */
	Boolean isYearSelected = false, isMakeSelected = false, isModelSelected = false, isSeriesSelected = false, isSearch = true,
			isComingFromParent = false;
	/**
	 * String values that AddInventory sends as they are. ExceptionDataOne and ExceptionMPG become
	 * "true" only after a code 3 or 5 reply to AddInventory, and a VIN lookup answered with code 1
	 * or 4 resets them to "false".
	 */
	String ExceptionDataOne = "false", ExceptionMPG = "false", StockType = "New", ExcludeFromFeed = "false",
			CertifiedType = "None", InVoiceDate = "";

	/**
	 * llFirst, llFourth and the add button are hidden by clearValue and shown after a VIN lookup;
	 * llDataOne and llMPG are revealed only by a code 3 or 5 reply to AddInventory.
	 */
	LinearLayout llFirst, llFourth, llDataOne, llMPG;

	/**
	 * Request code for the Pdf417ScanActivity launch, checked in onActivityResult together with
	 * RESULT_OK.
	 */
	private int SCAN_REQUEST_CODE = 6989;

	/**
	 * Request code for a second scanner path whose result carries the VIN in an extra named VIN.
	 */
	private static final int ZBAR_SCANNER_REQUEST = 12543;
	/**
	 * Stays true while initializeUI runs, so onCheckedChanged ignores checked-state events raised
	 * during setup. It is cleared at the end of the try block, so if setup throws first it stays
	 * true and the radios and checkbox never update StockType or ExcludeFromFeed.
	 */
	private boolean isInitialize = true;

	/**
	 * Seed values for the date picker. They hold today's calendar fields after setup, and after a
	 * pick mYear holds the year minus 1900, the form Date.setYear expects.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private Date selecteddate;

	private String barcodeResult;

	private boolean isScannerReady = false;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		// The page selection goes to the base class before initializeUI inflates and binds the
		// form.
		super.setSelectedPage(PAGE_INVENTORY ,"");

		initializeUI();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	private void initializeUI() {
		try {
			// Every findViewById below searches the inflated form held in app, so app must be set
			// before any lookup.
			inflater = (LayoutInflater) this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

			getSupportActionBar().setTitle("Add Inventory");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());

			// Inflation happens only when app is still null, so a view already assigned by
			// selectItem is reused rather than inflated again.
			if (app == null) {
				app = inflater.inflate(R.layout.activity_inventory_add, null);

				FrameLayout content_frame = (FrameLayout) findViewById(R.id.content_frame);
				// Clearing the frame first leaves this form as its only child.
				content_frame.removeAllViews();
				content_frame.addView(app);
			}

			global_app = (Global_Application) getApplication();

			// defined all views

			tvStockTypeTitle = (TextView) app.findViewById(R.id.tvStockTypeTitle_invadd);
			tvNewTitle = (TextView) app.findViewById(R.id.tvNewTitle_invadd);
			tvUsedTitle = (TextView) app.findViewById(R.id.tvUsedTitle_invadd);
			tvExcludeFromFieldTitle = (TextView) app.findViewById(R.id.tvExcludeFromFieldTitle_invadd);
			tvVinTitle = (TextView) app.findViewById(R.id.tvVinTitle_invadd);

			tvYearTitle = (TextView) app.findViewById(R.id.tvYearTitle_invadd);
			tvMakeTitle = (TextView) app.findViewById(R.id.tvMakeTitle_invadd);
			tvModelTitle = (TextView) app.findViewById(R.id.tvModelTitle_invadd);
			tvSeriesTitle = (TextView) app.findViewById(R.id.tvSeriesTitle_invadd);
			tvCertifiedTypeTitle = (TextView) app.findViewById(R.id.tvCertifiedTypeTitle_invadd);
			tvMSRPTitle = (TextView) app.findViewById(R.id.tvMSRPTitle_invadd);
			tvCostTitle = (TextView) app.findViewById(R.id.tvCostTitle_invadd);

			tvWebPriceTitle = (TextView) app.findViewById(R.id.tvWebPriceTitle_invadd);
			tvRetailTitle = (TextView) app.findViewById(R.id.tvRetailTitle_invadd);
			tvExteriorColorTitle = (TextView) app.findViewById(R.id.tvExteriorColorTitle_invadd);

			tvMileageTitle = (TextView) app.findViewById(R.id.tvMileageTitle_invadd);
			tvInvoiceDateTitle = (TextView) app.findViewById(R.id.tvInvoiceDateTitle_invadd);

			tvEngineTitle = (TextView) app.findViewById(R.id.tvEngineTitle_invadd);
			tvVehicleTypeTitle = (TextView) app.findViewById(R.id.tvVehicleTypeTitle_invadd);

			tvTrimTitle = (TextView) app.findViewById(R.id.tvTrimTitle_invadd);
			tvDoorTitle = (TextView) app.findViewById(R.id.tvDoorTitle_invadd);
			tvDriveTypeTitle = (TextView) app.findViewById(R.id.tvDriveTypeTitle_invadd);

			tvTransmissionTitle = (TextView) app.findViewById(R.id.tvTransmissionTitle_invadd);
			tvOrderCodeTitle = (TextView) app.findViewById(R.id.tvOrderCodeTitle_invadd);
			tvVehicleIDTitle = (TextView) app.findViewById(R.id.tvVehicleIDTitle_invadd);

			tvCityMPGTitle = (TextView) app.findViewById(R.id.tvCityMPGTitle_invadd);
			tvHighwayMPGTitle = (TextView) app.findViewById(R.id.tvHighwayMPGTitle_invadd);
			tvCombineMPGTitle = (TextView) app.findViewById(R.id.tvCombineMPGTitle_invadd);
			tvErrorMessage = (TextView) app.findViewById(R.id.tvErrorMessage_invadd);

			ivNew = (MyRadioButton) app.findViewById(R.id.rbNew_invadd);
			ivUsed = (MyRadioButton) app.findViewById(R.id.rbUsed_invadd);

			ivExcludeFromFeed = (CheckBox) app.findViewById(R.id.ivExcludeFromField_invadd);

			btnVinScanButton = (Button) app.findViewById(R.id.btnVinScanButton_invadd);
			btnAddInventory = (Button) app.findViewById(R.id.btnAddInventory_invadd);
			btnRetriveInventory = (Button) app.findViewById(R.id.btnRetriveInventory_invadd);

			etVinNumber = (EditText) app.findViewById(R.id.etVinNumber_invadd);
			etMSRP = (DeskingEditText) app.findViewById(R.id.etMSRP_invadd);
			etCost = (DeskingEditText) app.findViewById(R.id.etCost_invadd);
			etWebPrice = (DeskingEditText) app.findViewById(R.id.etWebPrice_invadd);
			etRetail = (DeskingEditText) app.findViewById(R.id.etRetail_invadd);
			etExteriorColor = (EditText) app.findViewById(R.id.etExteriorColor_invadd);
			etMileage = (DeskingEditText) app.findViewById(R.id.etMileage_invadd);
			etInvoiceDate = (EditText) app.findViewById(R.id.etInvoiceDate_invadd);
			tvStockTitle = (TextView) app.findViewById(R.id.tvStockTitle_invadd);
			etStock = (EditText) app.findViewById(R.id.etStock_invadd);
			etEngine = (EditText) app.findViewById(R.id.etEngine_invadd);
			etVehicleType = (EditText) app.findViewById(R.id.etVehicleType_invadd);
			etTrim = (EditText) app.findViewById(R.id.etTrim_invadd);
			etDoor = (DeskingEditText) app.findViewById(R.id.etDoor_invadd);
			etDriveType = (EditText) app.findViewById(R.id.etDriveType_invadd);
			etTransmission = (EditText) app.findViewById(R.id.etTransmission_invadd);
			etOrderCode = (EditText) app.findViewById(R.id.etOrderCode_invadd);
			etVehicleID = (EditText) app.findViewById(R.id.etVehicleID_invadd);
			etCityMPG = (DeskingEditText) app.findViewById(R.id.etCityMPG_invadd);
			etHighwayMPG = (DeskingEditText) app.findViewById(R.id.etHighwayMPG_invadd);
			etCombineMPG = (DeskingEditText) app.findViewById(R.id.etCombineMPG_invadd);

			// Must run after the DeskingEditText lookups above, because it attaches listeners to
			// those fields.
			setTextChanger();

			// defined spinners
			spinnerMakeYear = (Spinner) app.findViewById(R.id.spinnerMakeYear_invadd);
			spinnerMake = (Spinner) app.findViewById(R.id.spinnerMake_invadd);
			spinnerModel = (Spinner) app.findViewById(R.id.spinnerModel_invadd);
			spinnerSeries = (Spinner) app.findViewById(R.id.spinnerSeries_invadd);
			spinnerCertifiedType = (Spinner) app.findViewById(R.id.spinnerCertifiedType_invadd);

			// All five spinners share this activity as listener, and onItemSelected separates them
			// by identity.
			spinnerMakeYear.setOnItemSelectedListener(Inventory_add.this);
			spinnerMake.setOnItemSelectedListener(Inventory_add.this);
			spinnerModel.setOnItemSelectedListener(Inventory_add.this);
			spinnerSeries.setOnItemSelectedListener(Inventory_add.this);
			spinnerCertifiedType.setOnItemSelectedListener(Inventory_add.this);

			llFirst = (LinearLayout) app.findViewById(R.id.llFirst_invadd);
			llFourth = (LinearLayout) app.findViewById(R.id.llFourth_invadd);
			llDataOne = (LinearLayout) app.findViewById(R.id.llSecondPart);
			llMPG = (LinearLayout) app.findViewById(R.id.llThirdPart);

			// face is inherited from the base class and is applied only to the titles, the error
			// text and the retrieve button.
			tvStockTypeTitle.setTypeface(face);
			tvNewTitle.setTypeface(face);
			tvUsedTitle.setTypeface(face);
			tvExcludeFromFieldTitle.setTypeface(face);
			tvVinTitle.setTypeface(face);

			btnRetriveInventory.setTypeface(face);
			tvYearTitle.setTypeface(face);
			tvMakeTitle.setTypeface(face);
			tvModelTitle.setTypeface(face);
			tvSeriesTitle.setTypeface(face);

			tvCertifiedTypeTitle.setTypeface(face);
			tvMSRPTitle.setTypeface(face);
			tvCostTitle.setTypeface(face);
			tvWebPriceTitle.setTypeface(face);
			tvRetailTitle.setTypeface(face);
			tvExteriorColorTitle.setTypeface(face);
			tvMileageTitle.setTypeface(face);
			tvInvoiceDateTitle.setTypeface(face);
			tvEngineTitle.setTypeface(face);
			tvVehicleTypeTitle.setTypeface(face);
			tvTrimTitle.setTypeface(face);
			tvDoorTitle.setTypeface(face);
			tvDriveTypeTitle.setTypeface(face);
			tvTransmissionTitle.setTypeface(face);
			tvOrderCodeTitle.setTypeface(face);
			tvVehicleIDTitle.setTypeface(face);
			tvCityMPGTitle.setTypeface(face);
			tvHighwayMPGTitle.setTypeface(face);
			tvCombineMPGTitle.setTypeface(face);
			tvErrorMessage.setTypeface(face);

			// Tags mirror the checked state as 1 or 0, and onCheckedChanged keeps them in step
			// with StockType and ExcludeFromFeed.
			ivNew.setTag(1);
			ivUsed.setTag(0);
			ivExcludeFromFeed.setTag(0);

			ivNew.setOnCheckedChangeListener(this);
			ivUsed.setOnCheckedChangeListener(this);
			ivExcludeFromFeed.setOnCheckedChangeListener(this);

			btnVinScanButton.setOnClickListener(this);
			btnRetriveInventory.setOnClickListener(this);
			btnAddInventory.setOnClickListener(this);

			// Returning true consumes every touch, so the field never takes focus or typed input
			// and only the date dialog sets it. showDialog is called for each touch event, whether
			// down or up.
			etInvoiceDate.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					showDialog(DATE_DIALOG_ID);
					return true;
				}
			});

			// Today's date seeds the first picker shown.
			final Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);

			// Order matters here: None at position 0 matches CertifiedType's default, and
			// clearValue resets the choice by selecting position 0.
			List<String> certifiedlist = new ArrayList<String>();
			certifiedlist.add("None");
			certifiedlist.add("Factory");
			certifiedlist.add("Dealer");

			ArrayAdapter<String> certifiedadapter = new ArrayAdapter<String>(this, R.layout.salesperson_item,
					R.id.txtSpinnerItem_Salesperson, certifiedlist);
			spinnerCertifiedType.setAdapter(certifiedadapter);

			// Only from here on does onCheckedChanged react to the radios and checkbox.
			isInitialize = false;

		} catch (Exception e) {
			// Any exception during setup ends it with a short toast, and views after the failing
			// line stay unbound.
			Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Attaches the shared tvWatcher and one focus listener to the eight numeric DeskingEditText
	 * fields; the door field gets neither.
	 */
	private void setTextChanger() {

		etMSRP.addTextChangedListener(tvWatcher);
		etCost.addTextChangedListener(tvWatcher);
		etWebPrice.addTextChangedListener(tvWatcher);
		etRetail.addTextChangedListener(tvWatcher);
		etMileage.addTextChangedListener(tvWatcher);
		etCityMPG.addTextChangedListener(tvWatcher);
		etHighwayMPG.addTextChangedListener(tvWatcher);
		etCombineMPG.addTextChangedListener(tvWatcher);

		MyFocusChangeListener focusChangeListener = new MyFocusChangeListener();

		etMSRP.setOnFocusChangeListener(focusChangeListener);
		etCost.setOnFocusChangeListener(focusChangeListener);
		etWebPrice.setOnFocusChangeListener(focusChangeListener);
		etRetail.setOnFocusChangeListener(focusChangeListener);
		etMileage.setOnFocusChangeListener(focusChangeListener);
		etCityMPG.setOnFocusChangeListener(focusChangeListener);
		etHighwayMPG.setOnFocusChangeListener(focusChangeListener);
		etCombineMPG.setOnFocusChangeListener(focusChangeListener);

	}

	TextWatcher tvWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	};

	/**
	 * Only the MSRP field has a case. On any focus change, gained or lost, it asks the input
	 * method to show the keyboard for that field, and the other seven fields fall through the
	 * switch.
	 */
	private class MyFocusChangeListener implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			switch (v.getId()) {
			case R.id.etMSRP_invadd:
				InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.showSoftInput(etMSRP, InputMethodManager.SHOW_IMPLICIT);
				break;
			}

		}

	}

	/**
	 * Builds the date picker for DATE_DIALOG_ID from mYear, mMonth and mDay; any other id yields
	 * null. Activity's managed dialogs call this once per id and reuse the dialog after that.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDateSetListenerDate, mYear, mMonth, mDay);
		}
		return null;
	}

	// the callback received when the user "sets" the date in the dialog
	private DatePickerDialog.OnDateSetListener mDateSetListenerDate = new DatePickerDialog.OnDateSetListener() {
		// The month arrives zero-based, which is what Date.setMonth takes, so it is stored
		// unchanged; only the year is shifted.
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			mYear = year - 1900;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDate();

		}
	};

	private void updateDate()
	{
		// The date starts from today and gets its fields overwritten. The day is set to 1 before
		// the month and year, and the picked day last, so that neither today's day nor a short
		// month can roll the date forward.
		selecteddate = new Date();
		selecteddate.setDate(1);
		selecteddate.setMonth(mMonth);
		selecteddate.setYear(mYear);
		selecteddate.setDate(mDay);
		// Example: month index 2 and day 5 format as 03/05 followed by the four-digit year. This
		// string is both shown in the field and sent as invoiceDate.
		InVoiceDate = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(selecteddate);
		etInvoiceDate.setText(InVoiceDate);
	}

	@Override
	public void onClick(View v) {

		// The checks compare the label fields, not the ids, to the placeholder text that
		// clearValue and the Get* fetches put at position 0. A label that is empty or holds a real
		// name passes, and the series is not checked.
		if (v == btnAddInventory) {

			if (Year.equalsIgnoreCase("[Select a Year]")) {
				Global_Application.showAlert("Select a Year", getResources().getString(R.string.appName), Inventory_add.this);
			} else if (Make.equalsIgnoreCase("[Select a Make]")) {
				Global_Application.showAlert("Select a Make", getResources().getString(R.string.appName), Inventory_add.this);

			} else if (Model.equalsIgnoreCase("[Select a Model]")) {
				Global_Application.showAlert("Select a Model", getResources().getString(R.string.appName), Inventory_add.this);

			} else {
				AddInventory();
			}
		}

		// ivBack is inherited, and this exit matches onBackPressed.
		if (v == ivBack) {
			if (isWebserviceCall)
				setResult(RESULT_OK);
			else
				setResult(RESULT_CANCELED);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}

		if (v == btnRetriveInventory) {
			// A VIN counts as valid only by length: exactly 17 characters after trimming. Before
			// the lookup, isSearch is set so the fetch chain can run, and every id and selection
			// flag is cleared so that choices left from an earlier VIN cannot match entries in the
			// new replies.
			if (etVinNumber.getText().toString().trim().length() == 17) {
				isSearch = true;
				isYearSelected = false;
				isMakeSelected = false;
				isModelSelected = false;
				isSeriesSelected = false;
				SelectedYear = "";
				SelectedMake = "";
				SelectedModel = "";
				SelectedSeries = "";

				RetrieveInventory();
			} else {
				Global_Application.showAlert("Please enter valid VIN", "Carlot Manager", Inventory_add.this);
			}
		}

		// The screen and IsbarCode = 1 are recorded in Global_Application before scanning. From
		// API 23 the camera permission is checked first; below it, the scanner starts here
		// directly with the same extras that checkForPermissionMarshmallow uses.
		if (v == btnVinScanButton) {
			Global_Application.setComingFromThisActivity(new Inventory_add());
			Global_Application.IsbarCode = 1;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

				checkForPermissionMarshmallow();
			} else {
				Intent intent = new Intent(this, Pdf417ScanActivity.class);
				intent.putExtra("EXTRAS_BEEP_RESOURCE", R.raw.beep);
				intent.putExtra("EXTRAS_LICENSE_KEY", Global_Application.PDF417_LICENSE_KEY);
				intent.putExtra("EXTRAS_RECOGNITION_SETTINGS",
						Global_Application.getRecognitionSettings());
				intent.putExtra("EXTRAS_SPLASH_SCREEN_LAYOUT_RESOURCE", R.layout.scan_splash);
				intent.putExtra("EXTRAS_ALLOW_PINCH_TO_ZOOM", true);
				intent.putExtra("EXTRAS_SHOW_FOCUS_RECTANGLE", true);
				intent.putExtra("EXTRAS_SHOW_DIALOG_AFTER_SCAN", false);
				intent.putExtra("EXTRAS_BARCODE_SCAN", true);
				this.startActivityForResult(intent, SCAN_REQUEST_CODE);
			}

		}

	}

	/**
	 * When CAMERA is not granted, requests it under code 1212; otherwise starts the scanner for
	 * SCAN_REQUEST_CODE. The permission list can only ever hold CAMERA.
	 */
	private void checkForPermissionMarshmallow() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			int hasCameraPermission = checkSelfPermission(Manifest.permission.CAMERA);

			if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
				List<String> permissions = new ArrayList<String>();

				if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
					permissions.add(Manifest.permission.CAMERA);

				// The list is copied into an array because requestPermissions takes a String[].
				String[] params = new String[permissions.size()];

				int i = 0;
				for (String perm : permissions) {
					params[i] = perm;
					i++;
				}

				requestPermissions(params, 1212);
			} else {

				Intent intent = new Intent(Inventory_add.this, Pdf417ScanActivity.class);
				intent.putExtra("EXTRAS_BEEP_RESOURCE", R.raw.beep);
				intent.putExtra("EXTRAS_LICENSE_KEY", Global_Application.PDF417_LICENSE_KEY);
				intent.putExtra("EXTRAS_RECOGNITION_SETTINGS",
						Global_Application.getRecognitionSettings());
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
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		// Only a denial under code 1212 is acted on here. Any denied entry shows a dialog whose OK
		// sets fromAppSettingPage and opens this app's settings page, so onResume checks again on
		// return. An empty grantResults array counts as no denial.
		if (requestCode == 1212) {

			boolean hasDeniedPermissions = false;

			if (grantResults.length > 0) {
				for (int i = 0; i < grantResults.length; i++)
					// Check if user has denied any permissions
					if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
						hasDeniedPermissions = true;
						break;
					}
			}

			if (hasDeniedPermissions) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("Please enable camera permission from settings");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Global_Application.fromAppSettingPage = true;
						Intent i = new Intent();
						i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

						i.setData(Uri.fromParts("package", getPackageName(), null));
						startActivityForResult(i, 111);
					}
				});
				builder.show();
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The flag is cleared before the check, so the check runs once per settings visit. If the
		// permission is now granted the scanner opens; otherwise it is requested again.
		if (Global_Application.fromAppSettingPage)
		{
			Global_Application.fromAppSettingPage = false;
			checkForPermissionMarshmallow();
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Every year selection, position 0 included, copies the item's id and label into
		// SelectedYear and Year. Only a real entry (position above 0 with a non-empty id) fetches
		// makes. Setting the model and series spinners to position 0 selects their placeholder, or
		// the only entry on the one-item lists from loadValue.
		if (parent == spinnerMakeYear) {

			Log.e("TAG CALLED", "Year is set " + position);
			Year item = (Year) parent.getItemAtPosition(position);
			SelectedYear = item.getYearId();
			Year = item.getYearDesc();

			if (position > 0 && !TextUtils.isEmpty(SelectedYear)) {
				SelectedMake = "";
				isMakeSelected = false;
				spinnerModel.setSelection(0);
				spinnerSeries.setSelection(0);
				GetMake(SelectedYear);
			}
		} else if (parent == spinnerMake) {
			Log.e("TAG CALLED", "make is set " + position);
			MakeItem item2 = (MakeItem) parent.getItemAtPosition(position);
			SelectedMake = item2.getVehicleMakeId();
			Make = item2.getMakeName();
			// A make fetch needs both ids. It clears only isModelSelected and the series position,
			// and GetInventoryModel reads the ids as they stand.
			if (position > 0 && !TextUtils.isEmpty(SelectedYear) && !TextUtils.isEmpty(SelectedMake)) {
				isModelSelected = false;
				spinnerSeries.setSelection(0);
				GetInventoryModel(SelectedYear, SelectedMake);
			}
		} else if (parent == spinnerModel) {
			Log.e("TAG CALLED", "model is set " + position);
			ModelItem item1 = (ModelItem) parent.getItemAtPosition(position);
			SelectedModel = item1.getModelId();
			Model = item1.getModelName();

			// Needs all three ids. The series fetch that follows is the last level, and its
			// callback ends any running search.
			if (position > 0 && !TextUtils.isEmpty(SelectedYear) && !TextUtils.isEmpty(SelectedMake)
					&& !TextUtils.isEmpty(SelectedModel)) {
				isSeriesSelected = false;
				GetInventorySeries(SelectedYear, SelectedMake, SelectedModel);
			}
		} else if (parent == spinnerSeries) {
			Log.e("TAG CALLED", "series is set " + position);
			// A series pick only records the id and the label; no further fetch follows.
			Series item = (Series) parent.getItemAtPosition(position);
			SelectedSeries = item.getSeriesId();
			Series = item.getSeriesDesc();
		} else if (parent == spinnerCertifiedType) {

			// CertifiedType takes the shown text, None, Factory or Dealer, which AddInventory
			// sends.
			CertifiedType = parent.getItemAtPosition(position).toString();

		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Looks up the trimmed VIN for the current rooftop. Each Arguement is built from a parameter
	 * name and a string value, and the list goes to InteractiveApi under the method name.
	 */
	public void RetrieveInventory() {
		try {

			ArrayList<Arguement> arguements = new ArrayList<Arguement>();
			Arguement arugeement0 = null;
			Arguement arugeement1 = null;

			arugeement0 = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
			arugeement1 = new Arguement("vin", etVinNumber.getText().toString().trim());

			arguements.add(arugeement0);
			arguements.add(arugeement1);

			InteractiveApi.CallMethod(Inventory_add.this, "RetrieveInventory", arguements,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String result) {
							// A null or empty reply, or a failure, leaves the form as it was.
							if (result != null && !result.equals("")) {
								try {
									JSONObject jsonObject = new JSONObject(result);
									String Status = jsonObject.getString("ResponseCode");
									if (Status.equals("1")) {
										JSONArray yearArray = jsonObject.getJSONArray("InventoryList");
										Log.i("InventoryList:", result);

										// The first InventoryList entry carries the year, make and
										// model as text, and these go into the id fields.
										SelectedYear = yearArray.getJSONObject(0).getString("SelectedYear");
										SelectedMake = yearArray.getJSONObject(0).getString("SelectedMake");
										SelectedModel = yearArray.getJSONObject(0).getString("SelectedModel");

										ArrayList<Series> seriesArray = new ArrayList<Series>();
										try {

											// SelectedSeries is a JSON array. One entry becomes
											// SelectedSeries directly. Any other count, zero
											// included, builds a list with the placeholder first
											// and each entry as a label with an empty id, so zero
											// entries leave only the placeholder. A missing key
											// throws into the inner catch and leaves the series
											// spinner as it was.
											JSONArray SeriesArray = yearArray.getJSONObject(0).getJSONArray("SelectedSeries");
											Log.i("YearList:", result);

											if (SeriesArray != null) {
												if (SeriesArray.length() == 1) {
													SelectedSeries = SeriesArray.getString(0);
												} else {
													try {
														Series seriesObject;

														seriesObject = new Series();
														seriesObject.setSeriesId(" ");
														seriesObject.setSeriesDesc("[Select a Series]");
														seriesArray.add(seriesObject);

														for (int i = 0; i < SeriesArray.length(); i++) {
															String seriesDesc = SeriesArray.getString(i);
															seriesObject = new Series();
															seriesObject.setSeriesId("");
															seriesObject.setSeriesDesc(seriesDesc);
															seriesArray.add(seriesObject);

														}

													} catch (JSONException e) {
														e.printStackTrace();
													}
													seriesadapter = new SeriesAdapter(seriesArray, Inventory_add.this);
													spinnerSeries.setAdapter(seriesadapter);
												}
											}

										} catch (Exception e) {
											e.printStackTrace();
										}

										// Reveals the form and hides both exception sections, and
										// resets their flags so the next submission starts without
										// either exception.
										llFirst.setVisibility(View.VISIBLE);
										llFourth.setVisibility(View.VISIBLE);
										btnAddInventory.setVisibility(View.VISIBLE);
										tvErrorMessage.setVisibility(View.VISIBLE);
										llDataOne.setVisibility(View.GONE);
										llMPG.setVisibility(View.GONE);
										ExceptionDataOne = "false";
										ExceptionMPG = "false";

										// The labels take the same text as the ids, so onClick's
										// placeholder checks pass and AddInventory sends these
										// strings.
										Year = SelectedYear;
										Make = SelectedMake;
										Model = SelectedModel;
										Series = SelectedSeries;

										loadValue();

									} else if (Status.equals("3")) {
										global_app.showAlert(jsonObject.getString("ResponseMsg"), "Carlot Manager",
												Inventory_add.this);
									} else if (Status.equals("4")) {

										global_app.showAlert(
												"VIN information not available on DataOne. Please add invetory manually.",
												"Carlot Manager", Inventory_add.this);

										clearValue();
										llFirst.setVisibility(View.VISIBLE);
										llFourth.setVisibility(View.VISIBLE);
										btnAddInventory.setVisibility(View.VISIBLE);
										tvErrorMessage.setVisibility(View.VISIBLE);
										llDataOne.setVisibility(View.GONE);
										llMPG.setVisibility(View.GONE);
										ExceptionDataOne = "false";
										ExceptionMPG = "false";

										GetYear();

									} else {
										global_app.showAlert(jsonObject.getString("ResponseMsg"), "Carlot Manager",
												Inventory_add.this);
									}

								} catch (Exception e) {
									e.printStackTrace();
								}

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
	 * Replaces the year, make and model adapters with one item each whose label is the looked-up
	 * text, so no other value can be picked. The series adapter is replaced only when
	 * SelectedSeries is non-blank; otherwise the list built in RetrieveInventory stays. When one
	 * of these items is reported at position 0, onItemSelected copies its id into the id field,
	 * but the position guards stop any fetch.
	 */
	public void loadValue() {
		ArrayList<Year> yearArray = new ArrayList<Year>();
		Year yearObject;
		yearObject = new Year();
		yearObject.setYearId("");
		yearObject.setYearDesc(SelectedYear);
		yearArray.add(yearObject);

		yearadapter = new YearAdapter(yearArray, Inventory_add.this);
		spinnerMakeYear.setAdapter(yearadapter);

		ArrayList<MakeItem> makeArray = new ArrayList<MakeItem>();
		MakeItem makeObject = null;
		makeObject = new MakeItem();
		makeObject.setVehicleMakeId(" ");
		makeObject.setMakeName(SelectedMake);
		makeArray.add(makeObject);

		makeadapter = new MakeAdapter(makeArray, Inventory_add.this);
		spinnerMake.setAdapter(makeadapter);

		ArrayList<ModelItem> modelArray = new ArrayList<ModelItem>();
		ModelItem modelObject = null;
		modelObject = new ModelItem();
		modelObject.setModelId(" ");
		modelObject.setModelName(SelectedModel);

		modelArray.add(modelObject);

		modeladapter = new ModelAdapter(modelArray, Inventory_add.this);
		spinnerModel.setAdapter(modeladapter);

		if (!SelectedSeries.trim().equalsIgnoreCase("")) {

			ArrayList<Series> seriesArray = new ArrayList<Series>();
			Series seriesObject;
			seriesObject = new Series();
			seriesObject.setSeriesId(" ");
			seriesObject.setSeriesDesc(SelectedSeries);

			seriesArray.add(seriesObject);

			seriesadapter = new SeriesAdapter(seriesArray, Inventory_add.this);
			spinnerSeries.setAdapter(seriesadapter);
		}

	}

	/**
	 * Hides the form's main sections and puts placeholder-only adapters on all four vehicle
	 * spinners. It resets the certified type to None, the money and mileage fields to 0, and the
	 * colour, invoice date and stock number to empty. The VIN, the descriptive fields such as
	 * engine and trim, and the stock-type and exclude choices are left as they are.
	 */
	public void clearValue() {

		llFirst.setVisibility(View.GONE);
		llFourth.setVisibility(View.GONE);
		btnAddInventory.setVisibility(View.GONE);
		tvErrorMessage.setVisibility(View.GONE);

		ArrayList<Year> yearArray = new ArrayList<Year>();
		Year yearObject;
		yearObject = new Year();
		yearObject.setYearId("");
		yearObject.setYearDesc("[Select a Year]");
		yearArray.add(yearObject);

		yearadapter = new YearAdapter(yearArray, Inventory_add.this);
		spinnerMakeYear.setAdapter(yearadapter);

		ArrayList<MakeItem> makeArray = new ArrayList<MakeItem>();
		MakeItem makeObject = null;
		makeObject = new MakeItem();
		makeObject.setVehicleMakeId(" ");
		makeObject.setMakeName("[Select a Make]");
		makeArray.add(makeObject);

		makeadapter = new MakeAdapter(makeArray, Inventory_add.this);
		spinnerMake.setAdapter(makeadapter);

		ArrayList<ModelItem> modelArray = new ArrayList<ModelItem>();
		ModelItem modelObject = null;
		modelObject = new ModelItem();
		modelObject.setModelId(" ");
		modelObject.setModelName("[Select a Model]");

		modelArray.add(modelObject);

		modeladapter = new ModelAdapter(modelArray, Inventory_add.this);
		spinnerModel.setAdapter(modeladapter);

		ArrayList<Series> seriesArray = new ArrayList<Series>();
		Series seriesObject;
		seriesObject = new Series();
		seriesObject.setSeriesId(" ");
		seriesObject.setSeriesDesc("[Select a Series]");
		seriesArray.add(seriesObject);

		seriesadapter = new SeriesAdapter(seriesArray, Inventory_add.this);
		spinnerSeries.setAdapter(seriesadapter);

		spinnerCertifiedType.setSelection(0);
		etMSRP.setText("0");
		etCost.setText("0");
		etWebPrice.setText("0");
		etRetail.setText("0");
		etExteriorColor.setText("");
		etMileage.setText("0");
		etInvoiceDate.setText("");
		InVoiceDate = "";
		etStock.setText("");
	}

	/**
	 * Sends 31 named values in a fixed order. The MSRP, cost, web price, retail and mileage fields
	 * fall back to "0" when their getPureString text is empty. Doors and the three MPG fields are
	 * sent as read, empty or not. userId is the dealer name from Global_Application, or empty when
	 * that is null.
	 */
	public void AddInventory() {
		try {

			ArrayList<Arguement> arguements = new ArrayList<Arguement>();
			Arguement arugeement0 = null;
			Arguement arugeement1 = null;
			Arguement arugeement2 = null;
			Arguement arugeement3= null;
			Arguement arugeement4 = null;
			Arguement arugeement5 = null;
			Arguement arugeement6 = null;
			Arguement arugeement7 = null;
			Arguement arugeement8 = null;
			Arguement arugeement9 = null;
			Arguement arugeement10 = null;
			Arguement arugeement11 = null;
			Arguement arugeement12 = null;
			Arguement arugeement13 = null;
			Arguement arugeement14 = null;
			Arguement arugeement15 = null;
			Arguement arugeement16 = null;
			Arguement arugeement17 = null;
			Arguement arugeement18 = null;
			Arguement arugeement19 = null;
			Arguement arugeement20 = null;
			Arguement arugeement21 = null;
			Arguement arugeement22 = null;
			Arguement arugeement23 = null;
			Arguement arugeement24 = null;
			Arguement arugeement25 = null;
			Arguement arugeement26 = null;
			Arguement arugeement27 = null;
			Arguement arugeement28 = null;
			Arguement arugeement29 = null;
			Arguement arugeement30 = null;

			arugeement0 = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
			arugeement1 = new Arguement("userId",
					Global_Application.getDealername() != null ? Global_Application.getDealername() : "");
			arugeement2 = new Arguement("stockType", StockType);
			arugeement3 = new Arguement("excludeFromFeed", ExcludeFromFeed);
			arugeement4 = new Arguement("vin", etVinNumber.getText().toString().trim());
			arugeement5 = new Arguement("year", Year);
			arugeement6 = new Arguement("make", Make);
			arugeement7 = new Arguement("model", Model);
			arugeement8 = new Arguement("series", Series);
			arugeement9 = new Arguement("certifiedType", CertifiedType);
			String Msrp = etMSRP.getPureString().toString();
			if (TextUtils.isEmpty(Msrp)) {
				Msrp = "0";
			}
			arugeement10 = new Arguement("msrp", Msrp);
			String Cost = etCost.getPureString().toString();
			if (TextUtils.isEmpty(Cost)) {
				Cost = "0";
			}
			arugeement11 = new Arguement("cost", Cost);
			String WebPrice = etWebPrice.getPureString().toString();
			if (TextUtils.isEmpty(WebPrice)) {
				WebPrice = "0";
			}
			arugeement12 = new Arguement("webprice", WebPrice);
			String Retail = etRetail.getPureString().toString();
			if (TextUtils.isEmpty(Retail)) {
				Retail = "0";
			}
			arugeement13 = new Arguement("retail", Retail);
			arugeement14 = new Arguement("exteriorColor", etExteriorColor.getText().toString());
			String Mileage = etMileage.getPureString().toString();
			if (TextUtils.isEmpty(Mileage)) {
				Mileage = "0";
			}
			arugeement15 = new Arguement("mileage", Mileage);
			arugeement16 = new Arguement("engine", etEngine.getText().toString());
			arugeement17 = new Arguement("vehicleType", etVehicleType.getText().toString());
			arugeement18 = new Arguement("trim", etTrim.getText().toString());
			arugeement19 = new Arguement("doors", etDoor.getPureString().toString());
			arugeement20 = new Arguement("driveType", etDriveType.getText().toString());
			arugeement21 = new Arguement("transmission", etTransmission.getText().toString());
			arugeement22 = new Arguement("orderCode", etOrderCode.getText().toString());
			arugeement23 = new Arguement("vehicleId", etVehicleID.getText().toString());
			arugeement24 = new Arguement("cityMPG", etCityMPG.getPureString().toString());
			arugeement25 = new Arguement("highwayMPG", etHighwayMPG.getPureString().toString());
			arugeement26 = new Arguement("combinedMPG", etCombineMPG.getPureString().toString());
			// InVoiceDate stays empty until a date is picked and is cleared again by clearValue.
			arugeement27 = new Arguement("invoiceDate", InVoiceDate);
			arugeement28 = new Arguement("stockno", etStock.getText().toString());
			arugeement29 = new Arguement("exceptionDataOne", ExceptionDataOne);
			arugeement30 = new Arguement("exceptionMPG", ExceptionMPG);

			arguements.add(arugeement0);
			arguements.add(arugeement1);
			arguements.add(arugeement2);
			arguements.add(arugeement3);
			arguements.add(arugeement4);
			arguements.add(arugeement5);
			arguements.add(arugeement6);
			arguements.add(arugeement7);
			arguements.add(arugeement8);
			arguements.add(arugeement9);
			arguements.add(arugeement10);
			arguements.add(arugeement11);
			arguements.add(arugeement12);
			arguements.add(arugeement13);
			arguements.add(arugeement14);
			arguements.add(arugeement15);
			arguements.add(arugeement16);
			arguements.add(arugeement17);
			arguements.add(arugeement18);
			arguements.add(arugeement19);
			arguements.add(arugeement20);
			arguements.add(arugeement21);
			arguements.add(arugeement22);
			arguements.add(arugeement23);
			arguements.add(arugeement24);
			arguements.add(arugeement25);
			arguements.add(arugeement26);
			arguements.add(arugeement27);
			arguements.add(arugeement28);
			arguements.add(arugeement29);
			arguements.add(arugeement30);

			InteractiveApi.CallMethod(Inventory_add.this, "AddInventory", arguements,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String result) {
							if (result != null && !result.equals("")) {
								try {
									JSONObject jsonObject = new JSONObject(result);
									String Status = jsonObject.getString("ResponseCode");
									// Code 1 shows a confirmation. Its OK dismisses the dialog and
									// closes the screen, choosing the result code the same way as
									// the back path.
									if (Status.equals("1")) {
										AlertDialog.Builder pdRequest = new AlertDialog.Builder(Inventory_add.this);

										pdRequest.setTitle("Carlot Manager");
										pdRequest.setMessage("Inventory Saved successfully!");
										pdRequest.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
												if (isWebserviceCall)
													setResult(RESULT_OK);
												else
													setResult(RESULT_CANCELED);
												finish();
												overridePendingTransition(R.anim.push_right_in,
														R.anim.push_right_out);
											}

										});

										pdRequest.show();

									} else if (Status.equals("4")) {
										global_app.showAlert("No Data Found", "Carlot Manager", Inventory_add.this);
									} else if (Status.equals("2")) {
										global_app.showAlert("Server Side Error - ata", "Carlot Manager",
												Inventory_add.this);
									} else if (Status.equals("3")) {
										// Code 3 reveals llDataOne and marks ExceptionDataOne, so
										// the next submission sends exceptionDataOne as true,
										// along with the values from that section.
										llDataOne.setVisibility(View.VISIBLE);
										ExceptionDataOne = "true";
										global_app.showAlert(jsonObject.getString("ResponseMsg"), "Carlot Manager",
												Inventory_add.this);
									} else if (Status.equals("5")) {
										// Code 5 does the same for the MPG section: llMPG becomes
										// visible and exceptionMPG is sent as true from then on.
										llMPG.setVisibility(View.VISIBLE);
										ExceptionMPG = "true";
										global_app.showAlert(jsonObject.getString("ResponseMsg"), "Carlot Manager",
												Inventory_add.this);
									} else if (Status.equals("6")) {
										global_app.showAlert(jsonObject.getString("ResponseMsg"), "Carlot Manager",
												Inventory_add.this);
									}

								} catch (Exception e) {
									e.printStackTrace();
								}

							} else {
								// A null or empty reply is reported as no data.
								global_app.showAlert("No Data Found", "Carlot Manager", Inventory_add.this);
							}

							// Runs after every success callback, including replies whose JSON
							// fails to parse.
							btnAddInventory.setClickable(true);

						}

						@Override
						public void onFailure(String result) {
							global_app.showAlert("Unable to add inventory. Please try again.", "Carlot Manager", Inventory_add.this);
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches every year with no parameters and lists them after the placeholder. If SelectedYear
	 * matches a yearID (ignoring case) at JSON index 2, the spinner selects position 3, because
	 * position 0 is the placeholder; Year then takes that entry's desc.
	 */
	public void GetYear() {
		try {

			ArrayList<Arguement> arguements = new ArrayList<Arguement>();
			InteractiveApi.CallMethod(Inventory_add.this, "GetInventoryYear", arguements,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String result) {
							if (result != null && !result.equals("")) {
								ArrayList<Year> yearArray = new ArrayList<Year>();
								try {
									JSONObject jsonObject = new JSONObject(result);
									String Status = jsonObject.getString("ResponseCode");
									if (Status.equals("1")) {
										JSONArray YearArray = jsonObject.getJSONArray("YearList");
										Log.i("YearList:", result);

										try {
											Year yearObject;

											yearObject = new Year();
											yearObject.setYearId("");
											yearObject.setYearDesc("[Select a Year]");
											yearArray.add(yearObject);

											for (int i = 0; i < YearArray.length(); i++) {
												JSONObject jsonobject = YearArray.getJSONObject(i);
												yearObject = new Year();
												yearObject.setYearId(jsonobject.getString("yearID"));
												yearObject.setYearDesc(jsonobject.getString("desc"));
												yearArray.add(yearObject);

											}

										} catch (JSONException e) {
											e.printStackTrace();
										}
										yearadapter = new YearAdapter(yearArray, Inventory_add.this);
										spinnerMakeYear.setAdapter(yearadapter);

										if (!SelectedYear.trim().equalsIgnoreCase("")) {
											for (int i = 0; i < YearArray.length(); i++) {
												JSONObject jsonobject = YearArray.getJSONObject(i);
												if (jsonobject.getString("yearID").equalsIgnoreCase(SelectedYear)) {
													isYearSelected = false;
													spinnerMakeYear.setSelection(i + 1);
													Year = jsonobject.getString("desc");
													break;
												}
											}
										}

									}

								} catch (Exception e) {
									e.printStackTrace();
								}

							}

							// Chains to GetMake only while isSearch holds and a year id is known.
							// After a code 4 lookup the ids were cleared, so the chain waits for
							// the user's pick.
							if (isSearch == true && !TextUtils.isEmpty(SelectedYear)) {
								GetMake(SelectedYear);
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
	 * Fetches makes for one year id. The match against SelectedMake is case-sensitive, unlike the
	 * model and series matches, and with no break the last matching entry wins. Make takes that
	 * entry's desc, and the spinner selects the match index plus one.
	 */
	public void GetMake(String sYear) {
		try {

			ArrayList<Arguement> arguements = new ArrayList<Arguement>();
			Arguement arugeement0 = null;

			arugeement0 = new Arguement("year", sYear);

			arguements.add(arugeement0);

			InteractiveApi.CallMethod(Inventory_add.this, "GetInventoryMake", arguements,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String result) {
							if (result != null && !result.equals("")) {
								ArrayList<MakeItem> makeArray = new ArrayList<MakeItem>();
								try {
									JSONObject jsonObject = new JSONObject(result);
									String Status = jsonObject.getString("ResponseCode");
									if (Status.equals("1")) {
										JSONArray MakeArray = jsonObject.getJSONArray("MakeList");
										Log.i("YearList:", result);
										int index = -1;
										try {
											MakeItem makeObject;
											makeObject = new MakeItem();
											makeObject.setVehicleMakeId(" ");
											makeObject.setMakeName("[Select a Make]");
											makeArray.add(makeObject);

											for (int i = 0; i < MakeArray.length(); i++) {

												JSONObject jsonobject = MakeArray.getJSONObject(i);
												makeObject = new MakeItem();
												makeObject.setVehicleMakeId(jsonobject.getString("makeID"));
												makeObject.setMakeName(jsonobject.getString("desc"));
												makeArray.add(makeObject);
												if (jsonobject.getString("makeID").equals(SelectedMake)) {
													index = i;
													Make = jsonobject.getString("desc");
													Log.v("TAG", "selected make is : " + index);
												}
											}

										} catch (JSONException e) {
											e.printStackTrace();
										}

										makeadapter = new MakeAdapter(makeArray, Inventory_add.this);
										spinnerMake.setAdapter(makeadapter);

										if (isSearch == true) {
											isMakeSelected = false;
										}

										if (index >= 0) {

											spinnerMake.setSelection(index + 1);
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							// Runs after any success reply. During a search it chains to the model
							// fetch even when the make list did not load; otherwise it only marks
							// the make as chosen.
							if (isSearch == true) {
								GetInventoryModel(SelectedYear, SelectedMake);
							} else {
								isMakeSelected = true;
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
	 * Fetches models for a year and make id. An entry whose modelID matches SelectedModel,
	 * ignoring case, is selected at its index plus one, and its modelName becomes Model.
	 */
	public void GetInventoryModel(String pYear, String pMake) {
		try {

			ArrayList<Arguement> arguements = new ArrayList<Arguement>();
			Arguement arugeement0 = null;
			Arguement arugeement1 = null;

			arugeement0 = new Arguement("year", pYear);
			arugeement1 = new Arguement("make", pMake);

			arguements.add(arugeement0);
			arguements.add(arugeement1);

			InteractiveApi.CallMethod(Inventory_add.this, "GetInventoryModel", arguements,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String result) {
							ArrayList<ModelItem> modelArray = new ArrayList<ModelItem>();
							if (result != null && !result.equals("")) {
								try {
									JSONObject jsonObject = new JSONObject(result);
									String Status = jsonObject.getString("ResponseCode");
									if (Status.equals("1")) {
										JSONArray modelArray1 = jsonObject.getJSONArray("ModelList");
										Log.i("YearList:", result);
										int index = -1;
										try {
											ModelItem modelObject;

											modelObject = new ModelItem();
											modelObject.setModelId(" ");
											modelObject.setModelName("[Select a Model]");
											modelArray.add(modelObject);

											for (int i = 0; i < modelArray1.length(); i++) {
												JSONObject jsonobject = modelArray1.getJSONObject(i);
												modelObject = new ModelItem();
												modelObject.setModelId(jsonobject.getString("modelID"));
												modelObject.setModelName(jsonobject.getString("modelName"));
												modelArray.add(modelObject);
												if (jsonobject.getString("modelID")
														.equalsIgnoreCase(SelectedModel)) {
													index = i;
													Model = jsonobject.getString("modelName");
													Log.v("TAG", "selected Model is : " + index);
												}
											}

										} catch (JSONException e) {
											e.printStackTrace();
										}

										modeladapter = new ModelAdapter(modelArray, Inventory_add.this);
										spinnerModel.setAdapter(modeladapter);

										if (isSearch == true) {
											isModelSelected = false;
										}

										if (index >= 0) {

											spinnerModel.setSelection(index + 1);
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							// As with makes, a search chains straight on to the series fetch using
							// the current ids; outside a search the model is only marked as
							// chosen.
							if (isSearch == true) {
								GetInventorySeries(SelectedYear, SelectedMake, SelectedModel);
							} else {
								isModelSelected = true;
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
	 * Last level of the cascade. An entry whose seriesID matches SelectedSeries, ignoring case, is
	 * selected at index plus one, and its desc becomes Series.
	 */
	public void GetInventorySeries(String pYear, String pMake, String pModel) {
		try {

			ArrayList<Arguement> arguements = new ArrayList<Arguement>();
			Arguement arugeement0 = null;
			Arguement arugeement1 = null;
			Arguement arugeement2 = null;

			arugeement0 = new Arguement("year", pYear);
			arugeement1 = new Arguement("make", pMake);
			arugeement2 = new Arguement("model", pModel);

			arguements.add(arugeement0);
			arguements.add(arugeement1);
			arguements.add(arugeement2);

			InteractiveApi.CallMethod(Inventory_add.this, "GetInventorySeries", arguements,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String result) {
							ArrayList<Series> seriesArray = new ArrayList<Series>();
							if (result != null && !result.equals("")) {
								try {
									JSONObject jsonObject = new JSONObject(result);
									String Status = jsonObject.getString("ResponseCode");
									if (Status.equals("1")) {
										JSONArray SeriesArray = jsonObject.getJSONArray("SeriesList");
										Log.i("YearList:", result);
										int index = -1;
										try {
											Series seriesObject;

											seriesObject = new Series();
											seriesObject.setSeriesId(" ");
											seriesObject.setSeriesDesc("[Select a Series]");
											seriesArray.add(seriesObject);

											for (int i = 0; i < SeriesArray.length(); i++) {
												JSONObject jsonobject = SeriesArray.getJSONObject(i);
												seriesObject = new Series();
												seriesObject.setSeriesId(jsonobject.getString("seriesID"));
												seriesObject.setSeriesDesc(jsonobject.getString("desc"));
												seriesArray.add(seriesObject);
												if (jsonobject.getString("seriesID")
														.equalsIgnoreCase(SelectedSeries)) {
													index = i;
													Series = jsonobject.getString("desc");
													Log.v("TAG", "selected Series is : " + index);

												}
											}

										} catch (JSONException e) {
											e.printStackTrace();
										}

										seriesadapter = new SeriesAdapter(seriesArray, Inventory_add.this);
										spinnerSeries.setAdapter(seriesadapter);

										if (isSearch == true) {
											isSeriesSelected = false;
										}

										if (index >= 0) {

											spinnerSeries.setSelection(index + 1);
										}
									}

								} catch (Exception e) {
									e.printStackTrace();
								}

							}
							// Ends the search. From here on GetMake and GetInventoryModel stop
							// chaining, and user picks drive each fetch. This runs after any
							// success reply, parsed or not, but not on failure, so a failed
							// request leaves isSearch true.
							isSearch = false;
							isYearSelected = true;
							isMakeSelected = true;
							isModelSelected = true;
							isSeriesSelected = true;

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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SCAN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			// getVINParser takes the VIN out of the scanner's result intent, and anything other
			// than 17 characters shows a toast and stops here.
			barcodeResult = Global_Application.getVINParser(data);
			try {
				if (barcodeResult.length() != 17) {
					Toast.makeText(Inventory_add.this, "Invalid VIN. Please try again", Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			Toast.makeText(Inventory_add.this, barcodeResult, Toast.LENGTH_SHORT).show();
			Global_Application.setVin(barcodeResult);
			// clearValue runs before the VIN is written, so the form returns to its hidden,
			// placeholder state and a new lookup is needed for the scanned VIN. The VIN is also
			// stored in Global_Application and shown in upper case.
			clearValue();
			etVinNumber.setText(barcodeResult.toUpperCase(Locale.US));

		} else if (requestCode == SCAN_REQUEST_CODE && resultCode == Activity.RESULT_FIRST_USER) {
			Log.v("Nothing", "Nothing");
		}

		// This path reads the VIN extra and writes it unchanged, without the length check or the
		// clearValue reset used for the other scanner.
		if (requestCode == ZBAR_SCANNER_REQUEST && resultCode == Activity.RESULT_OK) {

			Log.v("DATA", " " + data.toString());

			if (data != null) {
				String results = data.getExtras().getString("VIN");
				if (results != null) {
					etVinNumber.setText(results);
				}
			}

		}

	}

	@Override
	public void onBackPressed() {

		// Every exit from the screen ends here or in an identical block, with the result code
		// chosen by isWebserviceCall and a right-push transition.
		if (isWebserviceCall)
			setResult(RESULT_OK);
		else
			setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onCheckedChanged(CompoundButton v, boolean isChecked) {

		// The two radios act as a pair that always has one checked: checking either unchecks the
		// other, and unchecking either checks the other. Each flip goes through setCheckedSilent,
		// and the tags and StockType are updated to match. Example: unchecking New leaves Used
		// checked and StockType set to "Used".
		if (!isInitialize) {
			if (v == ivNew) {
				if (isChecked) {
					ivNew.setTag(1);
					ivUsed.setCheckedSilent(false);
					ivUsed.setTag(0);
					StockType = "New";

				} else  {
					ivNew.setTag(0);
					ivUsed.setCheckedSilent(true);
					ivUsed.setTag(1);
					StockType = "Used";
				}
			}
			if (v == ivUsed) {

				if (isChecked) {
					ivUsed.setTag(1);
					ivNew.setCheckedSilent(false);
					ivNew.setTag(0);
					StockType = "Used";
				} else  {

					ivNew.setTag(1);
					ivNew.setCheckedSilent(true);
					ivUsed.setTag(0);
					StockType = "New";
				}
			}
			// The checkbox maps straight onto ExcludeFromFeed as "true" or "false", with the tag
			// mirroring it as 1 or 0.
			if (v == ivExcludeFromFeed) {
				if (isChecked) {
					ExcludeFromFeed = "true";
					ivExcludeFromFeed.setTag(1);
				} else {
					ivExcludeFromFeed.setTag(0);
					ExcludeFromFeed = "false";
				}

			}
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int ID = item.getItemId();
		// The action-bar home arrow takes the same exit as the back key.
		if (ID == android.R.id.home) {
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	};

	@Override
	public void selectItem(int position) {

		// Replaces the content frame with a fresh inflation of the same layout and stores it in
		// app.
		inflater = (LayoutInflater) this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		app = inflater.inflate(R.layout.activity_inventory_add, null);

		FrameLayout content_frame = (FrameLayout) findViewById(R.id.content_frame);
		content_frame.removeAllViews();
		content_frame.addView(app);

	}

}
