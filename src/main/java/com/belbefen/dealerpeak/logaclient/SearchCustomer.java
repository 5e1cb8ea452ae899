/*
 * Runs a customer quick-up form that takes a new lead's name or company, address, phone, email,
 * birthday and licence details, either typed in or filled from a scanned licence barcode. onCreate
 * binds the views, then starts loading lead types and ad sources; the ad-source response goes on
 * to load the quick-add settings that decide which fields the search button requires. The search
 * button runs ValidateCustomerInfo, which copies the form into the shared newCustomer object and
 * chains two server searches, SearchCustomers and then GetPossibleMatches, before opening
 * SearchedCustomerList with both result lists. Zip entry can trigger a city and state lookup, and
 * the country radios swap the state list, zip mask and input rules.
 */
package com.belbefen.dealerpeak.logaclient;

import static com.belbefen.dealerpeak.util.DeskingUtils.GetJSONValue;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import classes.Arguement;
import classes.Customer;
import classes.State;
import classes.Vehicle;

import com.belbefen.dealerpeak.ImageUtil;
import com.belbefen.dealerpeak.Pdf417ScanActivity;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.barcode.DrivingLicModel;
import com.belbefen.dealerpeak.logaclient.adapter.Advertisement;
import com.belbefen.dealerpeak.logaclient.adapter.AdvertisementAdapter;
import com.belbefen.dealerpeak.logaclient.adapter.ContactType;
import com.belbefen.dealerpeak.logaclient.adapter.ContactTypeAdapter;
import com.belbefen.dealerpeak.logaclient.adapter.StateAdapter;
import com.belbefen.dealerpeak.util.MyRadioButton;
import com.belbefen.dealerpeak.util.SilentSpinner;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.GlobalDealerRooftopSelection;
import globaldata.Global_Application;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every click, spinner selection and focus change on this screen is routed to the callbacks
 * overridden below, so each callback tells its views apart by identity (==) or equals rather than
 * by id.
 */
public class SearchCustomer extends CustomActionBar implements View.OnClickListener, AdapterView.OnItemSelectedListener,
		View.OnFocusChangeListener {
	// <!-- Radio Button -->
	RadioButton ivPersonal, ivBusiness, ivHome, ivOffice, ivCell;
	/**
	 * Both spinners share onItemSelected, which treats any parent other than SpinnerContactType as
	 * the ad-source spinner, so a third spinner wired to this listener would be cast to
	 * Advertisement.
	 */
	Spinner SpinnerContactType, SpinnerAdvertisingSource;

	/**
	 * Root of the inflated search_customer layout; most views are looked up through it, while the
	 * country row views are looked up through the activity window.
	 */
	View app;
	LayoutInflater inflater;
	Global_Application global_app;

	// <!-- EditText --->

	EditText etcompanyName, etPhone, etEmail, etFirstName, etMiddleName,
			etLastName, etAddress, etCity, etBirthDay, etDLNumber,
			etDLExpirationDate;

	/**
	 * The zip field's mask is switched between five digits for the US and "### ###" for Canada by
	 * the country click branches, and the zip TextWatcher relies on those lengths (5 and 7).
	 */
	MaskedEditText etZipCode;
	// <!-- Button -->
	Button btnSearch, btnDlScan;

	/**
	 * Root layout of the form; tapping empty space on it clears focus from a field and hides the
	 * soft keyboard.
	 */
	LinearLayout llMain_SearchCustomer;

	// <!-- StateSpinner -->
	SilentSpinner spState;

	// <!-- TextView -->
	TextView tvCompanyNameTitle, tvZipCodeTitle, tvStateTitle, tvCityTitle,
			tvAddressTitle, tvLastNameTitle, tvMiddleNameTitle,
			tvFirstNameTitle, tvEmailTitle, tvCellTitle, tvOfficeTitle,
			tvHomeTitle, tvBusinessTitle, tvPersonalTitle, tvPhoneTitle,
			tvAdvertisingSourceTitle, tvContactTypeTitle, tvCustomerTypeTitle,
			tvBirthDayTitle, tvDLNumberTitle, tvDLExpirationDateTitle;

	/**
	 * Country selector rows: the row, its label and its radio each forward clicks to the same
	 * branch of onClick, so a tap anywhere on the row selects that country.
	 */
	private LinearLayout llCustomerCountry_SearchCustomer,
			llCountryUS_SearchCustomer, llCountryCanada_SearchCustomer;
	private TextView tvCountryUS_SearchCustomer,
			tvCountryCanada_SearchCustomer;
	private MyRadioButton ivCountryUS_SearchCustomer,
			ivCountryCanada_SearchCustomer;


	/**
	 * Extra keys used to hand the built customer and the two result lists to SearchedCustomerList.
	 */
	public static String KEY_CUSTOMEROBJ = "CustomerObj";
	public static String KEY_POSSIBLEMATCHES = "PossibleMatches";
	public static String KEY_SEARCHEDCUSTOMERSLIST = "SearchedCustomers";

	/**
	 * Tell updateDate which field receives the picked date; each date field's touch listener sets
	 * exactly one of them to true.
	 */
	boolean expDate = false;
	boolean bdDate = false;
	int check = 0;
	/**
	 * Lead type and ad source descriptions from the spinners; ValidateCustomerInfo compares them
	 * with the placeholder texts "Select Lead Type" and "Select an Advertising Source" to decide
	 * whether to reopen a spinner.
	 */
	String sContactType = "Showroom Visit", aAdvertisingSource = "";
	/**
	 * Ad-source id from the last spinner selection; it is copied into every customer parsed from
	 * either search response.
	 */
	private String aAdvertisingSourceId;

	// <!-- ArrayList Object -->
	ArrayList<Advertisement> arAdvertisingSource = new ArrayList<Advertisement>();
	ArrayList<ContactType> arContactType = new ArrayList<ContactType>();

	/**
	 * Restored from saved state in onCreate; AdvertiseTypeItem is the position selected once the
	 * ad-source list arrives.
	 */
	int contactTypeItem = 5, AdvertiseTypeItem = 0;

	ContactTypeAdapter arrayadapterCT;
	AdvertisementAdapter arrayadapterAS;

	/**
	 * Replaced on each country switch and on scan results; zip lookups and scans resolve the state
	 * position through whichever adapter is current, so it has to match the country radio that is
	 * checked.
	 */
	private StateAdapter stateAdapter;

	/**
	 * Request codes for the licence scanner and for the camera capture; onActivityResult tells
	 * them apart, and the searched-customer list uses 770, permissions 1212 and the settings
	 * screen 111.
	 */
	int SCAN_REQUEST_CODE = 5667;
	int SCAN_REQUEST_COMBINE = 5677;
	/**
	 * Only read for a log line in onActivityResult.
	 */
	HashMap<String, String> myData = new HashMap<String, String>();

	/**
	 * Barcode element keys; onCreate gathers all of them into allKeys.
	 */
	public final String Customer_Family_Name = "DCS";
	public final String Customer_Given_Name = "DCT";
	public final String Name_Suffix = "DCU";
	public final String Street_Address_1 = "DAG";
	public final String City = "DAI";
	public final String Jurisdction_Code = "DAJ";
	public final String Postal_Code = "DAK";
	public final String Country_Identification = "DCG";
	public final String Customer_Id_Number = "DAQ";
	public final String Class = "DCA";
	public final String Restrictions = "DCB";
	public final String Endorsements = "DCD";
	public final String Document_Discriminator = "DCF";
	public final String Vehicle_Code = "DCH";
	public final String Expiration_Date = "DBA";
	public final String Date_Of_Birth = "DBB";
	public final String Sex = "DBC";
	public final String Issue_Date = "DBD";
	public final String Height = "DAU";
	public final String Weight = "DCE";
	public final String Eye_Color = "DAY";
	public final String Control_Number = "ZWA";
	public final String WA_SPECIFIC_ENDORSMENT = "ZWB";
	public final String Transaction_Types = "ZWC";
	public final String Under_18_Until = "ZWD";
	public final String Under_21_Until = "ZWE";
	public final String Revision_Date = "ZWF";
	public final String Customer_Full_Name = "DAA";
	public final String Customer_First_Name = "DAC";
	public final String Customer_Middle_Name = "DAD";
	public final String Street_Address_2 = "DAH";
	public final String Street_Address_1_optional = "DAL";
	public final String Street_Address_2_optional = "DAM";

	ArrayList<String> allKeys = new ArrayList<String>();
	/**
	 * Scratch values taken from a licence scan before they are written into the form; birthday can
	 * also be rewritten by isThisDateValid when its first parse fails.
	 */
	String fname = "", mname = "", lname = "", address = "", city = "",
			State = "", zipcode = "", birthday = "", fullName = "",
			licence_number = "", licence_expire_date = "";

	Boolean isScannerReady = false;
	/**
	 * Receives the picker's full year and stores it offset for Date.setYear, which counts from
	 * 1900.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListenerDate = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Example: picking 1985 stores 85, which updateDate passes to setYear to get 1985
			// back.
			mYear = year - 1900;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDate();
		}
	};

	/**
	 * Seeded with today's date in onCreate and passed to the DatePickerDialog when onCreateDialog
	 * builds it.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;

	/**
	 * Single customer object built up across the screen's life: phone-type radios, the lead-type
	 * spinner and the ad-source spinner write into it as the user taps, and
	 * SetNewCustomerInformation fills in the rest before it is sent to the list screen.
	 */
	Customer newCustomer = new Customer();
	/**
	 * CustomerType is "0" for personal and "1" for business; contacttype holds the phone type code
	 * chosen at validation time ("1" home, "2" office, "3" cell).
	 */
	String CustomerType = "0", contacttype = "";

	int CALL_FOR_SearchedCustomerList = 8888;
	/**
	 * Replaced with new lists on every search response, so stale results never carry into a new
	 * search.
	 */
	ArrayList<Customer> arSearchedCustomers = new ArrayList<Customer>(),
			arPossibleMatches = new ArrayList<Customer>();
	
	/**
	 * Working lists for parsing; they are reassigned for each customer in a response, so every
	 * Customer keeps its own list instance.
	 */
	ArrayList<Vehicle> arrayPastTradeInPossible,arrayTradeInPossible;

	ArrayList<Vehicle> arrayDesireVehicle, arrayDesireVehicleNew,
			arrayTradeIn, arrayPastTradeIn;
	int SelectedContactType = 0;
	/**
	 * Set while a scan result is written into the form so that setting the zip text does not start
	 * a US zip lookup that could overwrite the scanned city.
	 */
	private boolean isfromDl = false;
	/**
	 * Caller tag from the launching intent; "activity_manager" shows the back button here, and
	 * that value or "relationship_activity" is passed on to the list screen.
	 */
	String isFrom = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Setup is wrapped in one try, so a failure part way shows a toast and leaves later views
		// unbound; the country click after the try then runs regardless.
		super.onCreate(savedInstanceState);

		super.setSelectedPage(CustomActionBar.PAGE_LOG_A_CLIENT,
				"RooftopPanel");
		try {
			inflater = LayoutInflater.from(this);
			
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
			isFrom = bundle.getString("isFrom", "");
			}
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);

			getSupportActionBar().setTitle("Customer Quick Up");
		SetBackground(Global_Application.getPrimaryColor());
		if (isFrom.equalsIgnoreCase("activity_manager")) {
			ShowBackButton();
		}

			// Only the spinner positions survive recreation; form text is left to the views' own
			// state saving.
			if (savedInstanceState != null) {
				contactTypeItem = savedInstanceState
						.getInt("contacttype_select");
				AdvertiseTypeItem = savedInstanceState.getInt("advertise_select");

			}

			global_app = (Global_Application) getApplicationContext();

			// On a fresh create app is null, so the layout is inflated and replaces whatever
			// content_frame held.
			if (app == null) {

				app = inflater.inflate(R.layout.search_customer, null);
				FrameLayout content=(FrameLayout) findViewById(R.id.content_frame);
				content.removeAllViews();
				content.addView(app);

			}

			llMain_SearchCustomer = (LinearLayout) app
					.findViewById(R.id.llMain_SearchCustomer);
              llMain_SearchCustomer.setOnClickListener(this);
			// <!-- Driving licence barcode field keys --->
			allKeys.add(Customer_Family_Name);
			allKeys.add(Customer_Given_Name);
			allKeys.add(Name_Suffix);
			allKeys.add(Street_Address_1);
			allKeys.add(City);
			allKeys.add(Jurisdction_Code);
			allKeys.add(Postal_Code);
			allKeys.add(Country_Identification);
			allKeys.add(Customer_Id_Number);
			allKeys.add(Class);
			allKeys.add(Restrictions);
			allKeys.add(Endorsements);
			allKeys.add(Document_Discriminator);
			allKeys.add(Vehicle_Code);
			allKeys.add(Expiration_Date);
			allKeys.add(Date_Of_Birth);
			allKeys.add(Sex);
			allKeys.add(Issue_Date);
			allKeys.add(Height);
			allKeys.add(Weight);
			allKeys.add(Eye_Color);
			allKeys.add(Control_Number);
			allKeys.add(WA_SPECIFIC_ENDORSMENT);
			allKeys.add(Transaction_Types);
			allKeys.add(Under_18_Until);
			allKeys.add(Under_21_Until);
			allKeys.add(Revision_Date);
			allKeys.add(Customer_Full_Name);
			allKeys.add(Customer_First_Name);
			allKeys.add(Customer_Middle_Name);
			allKeys.add(Street_Address_2);
			allKeys.add(Street_Address_1_optional);
			allKeys.add(Street_Address_2_optional);

			
			
			// <!-- Getting Components From Layout By Using Ids --->
			btnSearch = (Button) app.findViewById(R.id.btnSearch_SearchCustomer);
			btnSearch.setOnClickListener(this);

			btnDlScan = (Button) app.findViewById(R.id.btnDlScan_SearchCustomer);
			btnDlScan.setOnClickListener(this);
			// <!-- Textview's --!>

			tvContactTypeTitle = (TextView) app.findViewById(R.id.tvContactTypeTitle_SearchCustomer);
			tvAdvertisingSourceTitle = (TextView) app.findViewById(R.id.tvAdvertisingSourceTitle_SearchCustomer);
			tvCustomerTypeTitle = (TextView) app.findViewById(R.id.tvCustomerTypeTitle_SearchCustomer);
			tvPersonalTitle = (TextView) app.findViewById(R.id.tvPersonal_SearchCustomer);
			tvBusinessTitle = (TextView) app.findViewById(R.id.tvBusiness_SearchCustomer);
			tvCompanyNameTitle = (TextView) app.findViewById(R.id.tvCompanyNameTitle_SearchCustomer);
			tvFirstNameTitle = (TextView) app.findViewById(R.id.tvFirstNameTitle_SearchCustomer);
			tvMiddleNameTitle = (TextView) app.findViewById(R.id.tvMiddleNameTitle_SearchCustomer);
			tvLastNameTitle = (TextView) app.findViewById(R.id.tvLastNameTitle_SearchCustomer);
			tvAddressTitle = (TextView) app.findViewById(R.id.tvAddressTitle_SearchCustomer);
			tvCityTitle = (TextView) app.findViewById(R.id.tvCityTitle_SearchCustomer);
			tvStateTitle = (TextView) app.findViewById(R.id.tvStateTitle_SearchCustomer);
			tvZipCodeTitle = (TextView) app.findViewById(R.id.tvZipCodeTitle_SearchCustomer);
			tvHomeTitle = (TextView) app.findViewById(R.id.tvHome_SearchCustomer);
			tvOfficeTitle = (TextView) app.findViewById(R.id.tvOffice_SearchCustomer);
			tvCellTitle = (TextView) app.findViewById(R.id.tvCell_SearchCustomer);
			tvPhoneTitle = (TextView) app.findViewById(R.id.tvPhoneTitle_SearchCustomer);
			tvEmailTitle = (TextView) app.findViewById(R.id.tvEmailTitle_SearchCustomer);
			tvBirthDayTitle = (TextView) app.findViewById(R.id.tvBirthDayTitle_SearchCustomer);
			tvDLNumberTitle = (TextView) app.findViewById(R.id.tvDLNumberTitle_SearchCustomer);
			tvDLExpirationDateTitle = (TextView) app.findViewById(R.id.tvDLExpirationDateTitle_SearchCustomer);

			// <!-- Spinner's --!>
			SpinnerContactType = (Spinner) app.findViewById(R.id.spinnerContactType_SearchCustomer);
			SpinnerContactType.setOnItemSelectedListener(this);

			SpinnerAdvertisingSource = (Spinner) app.findViewById(R.id.spinnerAdvertisingSource_SearchCustomer);
			SpinnerAdvertisingSource.setOnItemSelectedListener(this);

			// <!-- EditText's --!>
			etcompanyName = (EditText) app.findViewById(R.id.etCompanyName_SearchCustomer);
			etcompanyName.setOnFocusChangeListener(this);
			Global_Application.setCapitalizeTextWatcher(etcompanyName);

			etFirstName = (EditText) app.findViewById(R.id.etFirstName_SearchCustomer);
			etFirstName.setOnFocusChangeListener(this);
			Global_Application.setCapitalizeTextWatcher(etFirstName);

			etMiddleName = (EditText) app.findViewById(R.id.etMiddleName_SearchCustomer);
			etMiddleName.setOnFocusChangeListener(this);
			Global_Application.setCapitalizeTextWatcher(etMiddleName);

			etLastName = (EditText) app.findViewById(R.id.etLastName_SearchCustomer);
			etLastName.setOnFocusChangeListener(this);
			Global_Application.setCapitalizeTextWatcher(etLastName);

			etAddress = (EditText) app.findViewById(R.id.etAddress_SearchCustomer);
			etAddress.setOnFocusChangeListener(this);
			Global_Application.setCapitalizeTextWatcher(etAddress);

			etCity = (EditText) app.findViewById(R.id.etCity_SearchCustomer);
			etCity.setOnFocusChangeListener(this);
			Global_Application.setCapitalizeTextWatcher(etCity);

			spState = (SilentSpinner) app.findViewById(R.id.spState_SearchCustomer);

			spState.setOnFocusChangeListener(this);

			// The first adapter follows the global US/Canada flag; the country performClick at the
			// end of onCreate then replaces it again.
			stateAdapter = new StateAdapter(this, Global_Application.isUSAZipcode);
			spState.setAdapter(stateAdapter);

			
			// These country row views are found through the activity rather than through app.
			llCustomerCountry_SearchCustomer = (LinearLayout) findViewById(R.id.llCustomerCountry_SearchCustomer);
			llCountryUS_SearchCustomer = (LinearLayout) findViewById(R.id.llCountryUS_SearchCustomer);
			ivCountryUS_SearchCustomer = (MyRadioButton) findViewById(R.id.ivCountryUS_SearchCustomer);
			tvCountryUS_SearchCustomer = (TextView) findViewById(R.id.tvCountryUS_SearchCustomer);
			llCountryUS_SearchCustomer.setOnClickListener(this);
			ivCountryUS_SearchCustomer.setOnClickListener(this);
			tvCountryUS_SearchCustomer.setOnClickListener(this);

			llCountryCanada_SearchCustomer = (LinearLayout) findViewById(R.id.llCountryCanada_SearchCustomer);
			ivCountryCanada_SearchCustomer = (MyRadioButton) findViewById(R.id.ivCountryCanada_SearchCustomer);
			tvCountryCanada_SearchCustomer = (TextView) findViewById(R.id.tvCountryCanada_SearchCustomer);
			llCountryCanada_SearchCustomer.setOnClickListener(this);
			ivCountryCanada_SearchCustomer.setOnClickListener(this);
			tvCountryCanada_SearchCustomer.setOnClickListener(this);

		

			etZipCode = (MaskedEditText) app.findViewById(R.id.etZipCode_SearchCustomer);
			etZipCode.setOnFocusChangeListener(this);

			etPhone = (EditText) app.findViewById(R.id.etPhone_SearchCustomer);
			etPhone.setOnFocusChangeListener(this);

			etEmail = (EditText) app.findViewById(R.id.etEmail_SearchCustomer);
			etEmail.setOnFocusChangeListener(this);

			etBirthDay = (EditText) app.findViewById(R.id.etBirthDay_SearchCustomer);
			etBirthDay.setOnFocusChangeListener(this);

			etDLNumber = (EditText) app.findViewById(R.id.etDLNumber_SearchCustomer);
			etDLNumber.setOnFocusChangeListener(this);

			etDLExpirationDate = (EditText) app.findViewById(R.id.etDLExpirationDate_SearchCustomer);
			etDLExpirationDate.setOnFocusChangeListener(this);
			// <!-- Radio Button --!>
			ivPersonal = (RadioButton) app.findViewById(R.id.ivPersonal_SearchCustomer);
			ivBusiness = (RadioButton) app.findViewById(R.id.ivBusiness_SearchCustomer);
			ivHome = (RadioButton) app.findViewById(R.id.ivHome_SearchCustomer);
			ivOffice = (RadioButton) app.findViewById(R.id.ivOffice_SearchCustomer);
			ivCell = (RadioButton) app.findViewById(R.id.ivCell_SearchCustomer);
			// Tags mirror the checked state (1 checked, 0 not) and are kept in step by each radio
			// branch; Home starts checked, which is why the phone type starts as "1".
			ivPersonal.setTag(1);
			ivBusiness.setTag(0);
			ivHome.setTag(1);
			ivOffice.setTag(0);
			ivCell.setTag(0);
			ivHome.setChecked(true);

			newCustomer.setCustomerPhoneType("1");
			ivPersonal.setOnClickListener(this);
			ivBusiness.setOnClickListener(this);
			ivHome.setOnClickListener(this);
			ivOffice.setOnClickListener(this);
			ivCell.setOnClickListener(this);
			// One-element array so the anonymous watcher can change the flag; it keeps the
			// invalid-zip alert from showing again until the text leaves the seven-character
			// state.
			final boolean[] alert = { false };
			etZipCode.addTextChangedListener(new TextWatcher() {

				@Override
				public void afterTextChanged(Editable s) {

					Log.e("text watcher", "" + s);
					// US lookups fire at five characters unless a scan is being written; Canadian
					// lookups fire at seven (the "### ###" mask includes the space) only when
					// isZipValid passes, for example "K1A 0B1", while an invalid code such as "D1A
					// 0B1" shows the alert once.
					if (s.length() == 5
							&& ivCountryUS_SearchCustomer
							.isChecked() && !isfromDl) {
						GetDetailsFromZipcode();

					} else if (s.length() == 7
							&& ivCountryCanada_SearchCustomer.isChecked()) {
						if (isZipValid(s.toString(), false)) {
							GetDetailsFromZipcode();

						} else {
							if (!alert[0]) {
								alert[0] = true;
								AlertDialog.Builder a = new AlertDialog.Builder(
										SearchCustomer.this);
								a.setTitle("DealerPeak Plus");
								a.setMessage("Zip Code Not Valid");
								a.setNeutralButton("OK", null);
								AlertDialog b = a.create();
								b.show();
							}
						}
					} else {
						alert[0] = false;
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}
			});
			// Returning true consumes the touch, so the field never gets the keyboard; each touch
			// only chooses the target field and opens the date dialog with id 0 (DATE_DIALOG_ID).
			etDLExpirationDate.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					expDate = true;
					bdDate = false;
					showDialog(0);
					return true;
				}
			});

			etBirthDay.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					expDate = false;
					bdDate = true;
					showDialog(0);
					return true;
				}
			});

			// Picker defaults to today; these full-year values are what the dialog is first built
			// with.
			Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);


			// Starts both spinner loads; quick-add settings follow only after the ad-source
			// response succeeds.
			GetContentType();

		} catch (Exception e) {


			e.printStackTrace();
			Log.d("myapp", Log.getStackTraceString(e));
			Toast.makeText(getApplicationContext(),
					"Some problem occurred. Try Again!", Toast.LENGTH_SHORT)
					.show();
		}

		// Runs after the try so the country setup (state list, zip mask, state label) happens even
		// if earlier setup threw.
		if (Global_Application.isUSAZipcode) {
			ivCountryUS_SearchCustomer.performClick();
		} else {
			ivCountryCanada_SearchCustomer.performClick();
		}

	}
	String imageFilePath;
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDateSetListenerDate, mYear,
					mMonth, mDay);
		}
		return null;
	}

	static final int DATE_DIALOG_ID = 0;

	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View v) {

		// The branches below are independent ifs rather than else-ifs; each compares the clicked
		// view by identity, so exactly one matches any given click.
		if (v == btnSearch) {
			ValidateCustomerInfo();
		}

		// Only the first field in the chain that passes its test is cleared, because the tests are
		// joined by else-if.
		if (v == llMain_SearchCustomer) {
			// Clears focus of the first field that can take it
			if (etFirstName.isFocusable() || etFirstName.hasFocus()
					|| etFirstName.hasFocusable()) {
				etFirstName.clearFocus();
			} else if (etMiddleName.isFocusable() || etMiddleName.hasFocus()
					|| etMiddleName.hasFocusable()) {
				etMiddleName.clearFocus();
			} else if (etLastName.isFocusable() || etLastName.hasFocus()
					|| etLastName.hasFocusable()) {
				etLastName.clearFocus();
			} else if (etAddress.isFocusable() || etAddress.hasFocus()
					|| etAddress.hasFocusable()) {
				etAddress.clearFocus();
			} else if (etZipCode.isFocusable() || etZipCode.hasFocus()
					|| etZipCode.hasFocusable()) {
				etZipCode.clearFocus();
			} else if (etCity.isFocusable() || etCity.hasFocus() || etCity.hasFocusable()) {
				etCity.clearFocus();
			} else if (spState.isFocusable() || spState.hasFocus()
					|| spState.hasFocusable()) {
				spState.clearFocus();
			} else if (etPhone.isFocusable() || etPhone.hasFocus()
					|| etPhone.hasFocusable()) {
				etPhone.clearFocus();
			} else if (etEmail.isFocusable() || etEmail.hasFocus()
					|| etEmail.hasFocusable()) {
				etEmail.clearFocus();
			} else if (etDLNumber.isFocusable() || etDLNumber.hasFocus()
					|| etDLNumber.hasFocusable()) {
				etDLNumber.clearFocus();
			} else if (etDLExpirationDate.isFocusable() || etDLExpirationDate.hasFocus()
					|| etDLExpirationDate.hasFocusable()) {
				etDLExpirationDate.clearFocus();
			} else if (etBirthDay.isFocusable() || etBirthDay.hasFocus()
					|| etBirthDay.hasFocusable()) {
				etBirthDay.clearFocus();
			}
			// Hides the keyboard from whatever view still holds focus after the clear.
			View view = getCurrentFocus();
			if (view != null) {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}

		// Switching to personal hides and empties the company field and shows the name fields;
		// CustomerType "0" makes validation require first and last names.
		if (v == ivPersonal) {

			tvCompanyNameTitle.setVisibility(View.GONE);
			etcompanyName.setVisibility(View.GONE);
			etcompanyName.setText("");
			ivBusiness.setChecked(false);
			ivPersonal.setChecked(true);
			ivPersonal.setTag(1);
			ivBusiness.setTag(0);
			CustomerType = "0";
			Log.i("CustomerType", CustomerType);
			etFirstName.setVisibility(View.VISIBLE);
			etLastName.setVisibility(View.VISIBLE);
			etMiddleName.setVisibility(View.VISIBLE);
			tvFirstNameTitle.setVisibility(View.VISIBLE);
			tvLastNameTitle.setVisibility(View.VISIBLE);
			tvMiddleNameTitle.setVisibility(View.VISIBLE);
			etcompanyName.setText("");

		}

		// Switching to business shows the company field, hides the name fields and empties them so
		// SetNewCustomerInformation and the searches send blank names.
		if (v == ivBusiness) {

			tvCompanyNameTitle.setVisibility(View.VISIBLE);
			etcompanyName.setVisibility(View.VISIBLE);
			etcompanyName.setFocusable(true);
			ivPersonal.setChecked(false);
			ivBusiness.setChecked(true);
			ivPersonal.setTag(0);
			ivBusiness.setTag(1);
			CustomerType = "1";
			Log.i("CustomerType", CustomerType);
			etFirstName.setVisibility(View.GONE);
			etLastName.setVisibility(View.GONE);
			etMiddleName.setVisibility(View.GONE);
			tvFirstNameTitle.setVisibility(View.GONE);
			tvLastNameTitle.setVisibility(View.GONE);
			tvMiddleNameTitle.setVisibility(View.GONE);
			etFirstName.setText("");
			etLastName.setText("");
			etMiddleName.setText("");

		}

		// The three phone radios behave as one group by hand: each click unchecks the other two,
		// updates the tags and writes its code ("1", "2" or "3") into newCustomer.
		if (v == ivHome) {

			ivOffice.setChecked(false);
			ivCell.setChecked(false);
			ivHome.setChecked(true);
			ivHome.setTag(1);
			ivOffice.setTag(0);
			ivCell.setTag(0);
			newCustomer.setCustomerPhoneType("1");
			Log.i("PhoneType", newCustomer.getCustomerPhoneType());

		}

		if (v == ivOffice) {

			ivHome.setChecked(false);
			ivCell.setChecked(false);
			ivOffice.setChecked(true);
			ivOffice.setTag(1);
			ivHome.setTag(0);
			ivCell.setTag(0);
			newCustomer.setCustomerPhoneType("2");
			Log.i("PhoneType", newCustomer.getCustomerPhoneType());
		}

		if (v == ivCell) {
			ivHome.setChecked(false);
			ivOffice.setChecked(false);
			ivCell.setChecked(true);
			ivCell.setTag(1);
			ivOffice.setTag(0);
			ivHome.setTag(0);
			newCustomer.setCustomerPhoneType("3");
			Log.i("PhoneType", newCustomer.getCustomerPhoneType());
		}

		// Selecting US rebuilds the state list with US entries, clears zip and city, sets a
		// numeric keypad and a five-digit mask, and relabels the state title.
		if (v == llCountryUS_SearchCustomer
				|| v == ivCountryUS_SearchCustomer
				|| v == tvCountryUS_SearchCustomer) {
			ivCountryUS_SearchCustomer.setChecked(true);
			ivCountryUS_SearchCustomer.setTag(1);
			ivCountryCanada_SearchCustomer.setChecked(false);

			ivCountryCanada_SearchCustomer.setTag(0);
			stateAdapter = new StateAdapter(this,
					true);
			spState.setAdapter(stateAdapter);
			spState.setEnabled(true);
			etCity.setEnabled(true);

			etZipCode.setText("");
			etZipCode.setInputType(InputType.TYPE_CLASS_NUMBER);

			etZipCode.setMask("#####");
			etCity.setText("");

			tvStateTitle.setText(getString(R.string.label_state));

		}
		// Selecting Canada rebuilds the state list with provinces, clears zip and city, switches
		// to an upper-case text keyboard with a "### ###" mask, and relabels the title as
		// province.
		if (v == llCountryCanada_SearchCustomer
				|| v == ivCountryCanada_SearchCustomer
				|| v == tvCountryCanada_SearchCustomer) {
			ivCountryUS_SearchCustomer.setChecked(false);
			ivCountryUS_SearchCustomer.setTag(0);
			ivCountryCanada_SearchCustomer.setChecked(true);
			ivCountryCanada_SearchCustomer.setTag(1);
			stateAdapter = new StateAdapter(this,
					false);
			spState.setAdapter(stateAdapter);
			spState.setEnabled(true);
			etCity.setEnabled(true);

			etZipCode.setText("");
			etZipCode
					.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
			// Checks each character of the inserted chunk; one character that is not a letter,
			// digit or whitespace rejects the whole chunk (returns ""), while null keeps the input
			// as typed, so pasting "K1A-0B1" inserts nothing.
			InputFilter alphaNumericAndSpaceFilter = new InputFilter() {
				@Override
				public CharSequence filter(CharSequence source, int start,
						int end, Spanned dest, int dstart, int dend) {
					for (int k = start; k < end; k++) {
						if (!Character.isLetterOrDigit(source.charAt(k))
								&& !Character.isWhitespace(source.charAt(k))) {

							return "";
						}
					}
					return null;
				}
			};
			// setFilters replaces the field's filter array rather than adding to it.
			etZipCode.setFilters(new InputFilter[] { alphaNumericAndSpaceFilter });
			etZipCode.setMask("### ###");
			etCity.setText("");
			tvStateTitle.setText(getString(R.string.label_province));

		}

		// On API 23 and up the camera permission is checked first; older versions open the scanner
		// straight away.
		if (v == btnDlScan) {
			
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )
					checkForPermissionMarshmallow();
				else{
					getRedirectQR(false);
				}
			} catch (Exception e) {
				Log.e("TAG RED LASER","Cause of error is : "+e.getMessage());
				e.printStackTrace();
			}
		
		}


	}

	/**
	 * Builds the scanner intent with its beep, licence key, recognition settings and splash
	 * layout; the combine flag picks the request code and adds a "combine" extra, and calls in
	 * this class pass false.
	 */
	public void getRedirectQR(boolean isCombine) {
		Intent intent = new Intent(this, Pdf417ScanActivity.class);
		intent.putExtra("EXTRAS_BEEP_RESOURCE", R.raw.beep);
		intent.putExtra("EXTRAS_LICENSE_KEY", Global_Application.PDF417_LICENSE_KEY);
        intent.putExtra("EXTRAS_RECOGNITION_SETTINGS", Global_Application.getRecognitionSettings());
		intent.putExtra("EXTRAS_SPLASH_SCREEN_LAYOUT_RESOURCE", R.layout.scan_splash);
		intent.putExtra("EXTRAS_ALLOW_PINCH_TO_ZOOM", true);
		intent.putExtra("EXTRAS_SHOW_FOCUS_RECTANGLE", true);
		intent.putExtra("EXTRAS_SHOW_DIALOG_AFTER_SCAN", false);

		if(isCombine){
			intent.putExtra("combine", true);
			startActivityForResult(intent, SCAN_REQUEST_COMBINE);}
		else
			startActivityForResult(intent, SCAN_REQUEST_CODE);
	}

	/**
	 * Opens the scanner when camera permission is already held; otherwise it requests it with code
	 * 1212.
	 */
	private void checkForPermissionMarshmallow() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int permissionCheckCamera = checkSelfPermission(Manifest.permission.CAMERA);
				if (permissionCheckCamera != PackageManager.PERMISSION_GRANTED) {
				ArrayList<String> permissions = new ArrayList<String>();


				if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
					permissions.add(Manifest.permission.CAMERA);
				}

				String[] permissionArray = new String[permissions.size()];
				int i = 0;
				for (String permission : permissions) {
					permissionArray[i] = permission;
					i++;
				}

				// The list holds at most the camera permission, so the request asks for one
				// permission.
				requestPermissions(permissionArray, 1212);

			}
		else {
				getRedirectQR(false);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		// Only denial is acted on here: the dialog sends the user to the app's settings page and
		// sets fromAppSettingPage so onResume re-runs the permission check on return.
		if (requestCode == 1212) {
		if(grantResults.length> 0)
		{
			boolean isDenied = false;
			for(int i=0;i<grantResults.length;i++)
			{
				if(grantResults[i] == PackageManager.PERMISSION_DENIED)
				{
					isDenied = true;
					break;	
				}
						
			}
			if(isDenied)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(SearchCustomer.this);
			    builder.setMessage("Please enable camera permission from settings");
			    builder.setPositiveButton("OK",
	                    new DialogInterface.OnClickListener() {
	                        public void onClick(
	                                DialogInterface dialog,
	                                int which) {
	                        	Global_Application.fromAppSettingPage = true;
	                        	Intent intent = new Intent();
	                        	intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
	                        	Uri uri = Uri.fromParts("package", getPackageName(), null);
	                        	intent.setData(uri);
	                        	startActivityForResult(intent, 111);
	                        }
	                    });
			    builder.show();
			}	
		}
		}
	}

	boolean RequirePhone, RequireEmail, RequireAdSource;

	/**
	 * Required flags come from the quick-add settings strings ("True", any case) for the current
	 * customer type; while the settings have not loaded they stay at their "False" defaults.
	 */
	public void ValidateCustomerInfo() {

		boolean isvalid = true;

		// <!-- Set Validation As Per Quick Add Settings --!>

		RequirePhone = false;
		RequireEmail = false;
		RequireAdSource = false;

		if (CustomerType.equalsIgnoreCase("0")) // Customertype:0->Personal
		{
			if (RequirePersonalAdSource.equalsIgnoreCase("True")) {
				RequireAdSource = true;
			}
			if (RequirePersonalEmail.equalsIgnoreCase("True")) {
				RequireEmail = true;
			}
			if (RequirePersonalPhone.equalsIgnoreCase("True")) {
				RequirePhone = true;
			}
		} else {
			if (RequireBusinessAdSource.equalsIgnoreCase("True")) {
				RequireAdSource = true;
			}
			if (RequireBusinessEmail.equalsIgnoreCase("True")) {
				RequireEmail = true;
			}
			if (RequireBusinessPhone.equalsIgnoreCase("True")) {
				RequirePhone = true;
			}
		}

		// The else-if chain stops at the first failing check, shows its error and focuses that
		// field; the order is lead type, ad source, first name, last name, same names, company,
		// zip, phone presence, phone format, email presence, email format.
		boolean isUSAZip = !ivCountryCanada_SearchCustomer.isChecked();
		// <!-- Validation -->

		if (sContactType.equals("Select Lead Type")) {

			SpinnerContactType.performClick();
			InputMethodManager imm = (InputMethodManager) SpinnerContactType
					.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(SpinnerContactType.getWindowToken(), 0);

		} else if (aAdvertisingSource.equals("Select an Advertising Source")
				&& RequireAdSource) {

			SpinnerAdvertisingSource.performClick();
			InputMethodManager imm = (InputMethodManager) SpinnerAdvertisingSource
					.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(SpinnerAdvertisingSource.getWindowToken(), 0);

		} else if (etFirstName.getText().toString().equalsIgnoreCase("")
				&& (ivBusiness.isChecked() == false)) {

			// Name checks apply only to personal customers; "Ann" and "ann" count as the same name
			// because equalsIgnoreCase is used.
			etFirstName.setError("First Name required");
			etFirstName.requestFocus();

		} else if (etLastName.getText().toString().equalsIgnoreCase("")
				&& (ivBusiness.isChecked() == false)) {

			etLastName.setError("Last Name required");
			etLastName.requestFocus();

		} else if (etFirstName.getText().toString()
				.equalsIgnoreCase(etLastName.getText().toString())
				&& (ivBusiness.isChecked() == false)) {

			etLastName.setError("First Name and Last Name Should not be same");
			etLastName.requestFocus();

		} else if (etcompanyName.getText().toString()
				.equalsIgnoreCase("")
				&& (ivBusiness.isChecked())) {

			etcompanyName.setError("Company Name required");
			etcompanyName.requestFocus();

		} else if (etZipCode.getText().toString().length() > 0
				&& !isZipValid(etZipCode.getText().toString().trim(), isUSAZip)) {

			// Zip is optional, but when present it must match the pattern for the checked country.
			etZipCode.setError("Valid ZipCode Required");
			etZipCode.requestFocus();

		} else if (RequirePhone && etPhone.getText().toString().trim().equalsIgnoreCase("")) {

			etPhone.setError("Phone Number Required");
			etPhone.requestFocus();

		} else if ((!etPhone.getText().toString().equalsIgnoreCase(""))
				&& (!Pattern.matches("[0-9]+", etPhone.getText().toString()))
				|| (Pattern.matches("[0-9]+", etPhone.getText().toString()) && etPhone
						.getText().toString().length() != 10)) {

			// A non-empty phone must be exactly ten digits: "555123" fails on length and
			// "555-123-4567" fails on the digit pattern, while an empty field passes because
			// "[0-9]+" needs at least one digit.
			etPhone.setError("Valid Phone Number Required");
			etPhone.requestFocus();

		} else if (RequireEmail && etEmail.getText().toString().trim().equalsIgnoreCase("")) {

			etEmail.setError("Email Required");
			etEmail.requestFocus();

		} else if (!etEmail.getText().toString().equalsIgnoreCase("")
				&& !isEmailValid(etEmail.getText().toString().trim())) {

			etEmail.setError("Valid Email Required");
			etEmail.requestFocus();

		} else {
			// isvalid is set to false only when every check passes, and that false value is what
			// starts the search below.
			isvalid = false;

		}



		// <!-- Set Data Into Customer Class And Send it To Next Screen.. --!>
		if (!isvalid) {
			Log.v("Search Customer", "Valid Data");
			newCustomer.setCustomerFirstName(etFirstName.getText().toString());
			newCustomer.setCustomerLastName(etLastName.getText().toString());

			// Phone type is read from the radios at submit time and overrides the value the radio
			// clicks stored, through SetNewCustomerInformation.
			if (ivHome.isChecked()) {
				contacttype = "1";
			} else if (ivOffice.isChecked()) {
				contacttype = "2";
			} else if (ivCell.isChecked()) {
				contacttype = "3";
			}
			SetNewCustomerInformation();
		}


	}

	/**
	 * Matches the whole string case-insensitively; US accepts "12345" or "12345-6789", and Canada
	 * accepts letter-digit-letter, an optional space, then digit-letter-digit.
	 */
	public boolean isZipValid(String email, boolean isUSAZip) {
		boolean isvalid = false;

		String expression = null;
		if (!isUSAZip) {

			// The letter classes leave out some letters, so "D1A 0B1" is rejected and "K1A0B1"
			// without the space is accepted.
			expression = "^[ABCEGHJ-NPRSTVXY]{1}[0-9]{1}[ABCEGHJ-NPRSTV-Z]{1}[ ]?[0-9]{1}[ABCEGHJ-NPRSTV-Z]{1}[0-9]{1}$";

		} else {

			expression = "^[0-9]{5}(-[0-9]{4})?$";
		}

		Pattern p = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(email);
		if (m.matches()) {
			isvalid = true;
		}

		return isvalid;
	}

	/**
	 * Company name is copied only for business customers; name fields are always copied, and they
	 * are blank for business because the business branch empties them.
	 */
	private void SetNewCustomerInformation() {

		newCustomer.setCustomerType(CustomerType);
		if (CustomerType.equals( "1")) {
			newCustomer.setCustomerCompanyName(etcompanyName.getText()
					.toString());
		}
		newCustomer.setCustomerFirstName(etFirstName.getText().toString());
		newCustomer.setCustomerMiddleName(etMiddleName.getText().toString());
		newCustomer.setCustomerLastName(etLastName.getText().toString());
		newCustomer.setCustomerEmail(etEmail.getText().toString());
		newCustomer.setCustomerAddress(etAddress.getText().toString());
		newCustomer.setCustomerCity(etCity.getText().toString());
		// Stores the code of the selected state item, so an adapter must be set on spState before
		// this runs.
		newCustomer.setCustomerState(((State) spState.getSelectedItem()).getCode());
		newCustomer.setCustomerPhoneType(contacttype);
		newCustomer.setCustomerPhone(etPhone.getText().toString());
		newCustomer.setCustomerZipCode(etZipCode.getText().toString());
		newCustomer.setCustomerBirthday(etBirthDay.getText().toString());
		newCustomer.setCustomerSalespersonId("");
		newCustomer.setCustomerSalesperson("");
		newCustomer.setCustomerNotes("N/A");
		newCustomer.setCustomerNoteId("");
		newCustomer.setIsVisited("false");
		// Attaches an empty desired vehicle with every string field set to "" so later screens
		// find a vehicle object rather than nothing.
		Vehicle vehicle = new Vehicle();
		vehicle.setVehicleId("");
		vehicle.setMake("");
		vehicle.setMiles("");
		vehicle.setModel("");
		vehicle.setStockNumber("");
		vehicle.setStockType("");
		vehicle.setVIN("");
		vehicle.setYear("");
		vehicle.setSeries("");
		vehicle.setTrim("");
		vehicle.setAddedFrom("");
		
		newCustomer.setObjDesiredVehicle(vehicle);

		newCustomer.setCustomerDLNumber(etDLNumber.getText().toString());
		newCustomer.setCustomerDLExpirationDate(etDLExpirationDate.getText()
				.toString());

		SearchCustomers();
	}

	public boolean isEmailValid(String email) {
		// Uses the platform email pattern on the trimmed text passed in by ValidateCustomerInfo.
		Boolean result = Patterns.EMAIL_ADDRESS.matcher(email).matches();
		Log.v("TAG", "is " + email + " valid ?" + result);
		return result;
	}

	/**
	 * First of two chained searches; names are sent with white space removed, and only a success
	 * response continues to GetPossibleMatches, while a failure shows an alert and stops the
	 * chain.
	 */
	public void SearchCustomers() {

		try {
			ArrayList<Arguement> arrarg = new ArrayList<Arguement>();
			Arguement arg1 = new Arguement("rooftopId",
					String.valueOf(Global_Application.getRoofTopId()));
			Arguement arg2 = new Arguement("firstName",
					Global_Application.removeWhiteSpaces(etFirstName.getText().toString()));
			Arguement arg3 = new Arguement("lastName",
					Global_Application.removeWhiteSpaces(etLastName.getText().toString()));
			Arguement arg4 = new Arguement("Phone", etPhone.getText().toString());
			Arguement arg5 = new Arguement("email", etEmail.getText().toString());
			Arguement arg6 = new Arguement("address", etAddress.getText().toString());
			Arguement arg7 = new Arguement("zipCode", etZipCode.getText().toString());
			Arguement arg8 = new Arguement("userId",
					(Global_Application.getDealername() != null) ? Global_Application.getDealername() : "");

			arrarg.add(arg1);
			arrarg.add(arg2);
			arrarg.add(arg3);
			arrarg.add(arg4);
			arrarg.add(arg5);
			arrarg.add(arg6);
			arrarg.add(arg7);
			arrarg.add(arg8);

			InteractiveApi.CallMethod(this, "SearchCustomers", arrarg, new InteractiveApi.responseCallBack() {

				@Override
				public void onSuccess(String response) {

					try {

						// Any parse error is caught below and GetPossibleMatches still runs, with
						// arSearchedCustomers holding whatever was parsed before the error.
						JSONObject mObj = new JSONObject(response);
						String ResponseCode = mObj.getString("ResponseCode");

						if (ResponseCode.equals("1") ) {
							JSONArray aGetCustomersList = mObj.getJSONArray("GetCustomers");
							Log.i("CustomersList_search", response);
							arSearchedCustomers = new ArrayList<Customer>();
							for (int i = 0; i < aGetCustomersList.length(); i++) {

								Customer vCustomer = new Customer();

								JSONObject joCustomer = aGetCustomersList.getJSONObject(i);

								vCustomer.setCustomerId(GetJSONValue(joCustomer, "CUSTOMER_INDEX"));
								vCustomer.setCustomerFirstName(GetJSONValue(joCustomer, "FIRST_NAME"));
								vCustomer.setCustomerMiddleName(GetJSONValue(joCustomer, "MIDDLE_NAME"));
								vCustomer.setCustomerLastName(GetJSONValue(joCustomer, "LAST_NAME"));
								vCustomer.setCustomerEmail(GetJSONValue(joCustomer, "EMAIL"));
								vCustomer.setCustomerHomePhone(GetJSONValue(joCustomer, "HomePhone"));
								vCustomer.setCustomerCellPhone(GetJSONValue(joCustomer,
										"CellPhone"));
								vCustomer.setCustomerWorkPhone(GetJSONValue(joCustomer,
										"WorkPhone"));
								vCustomer.setCustomerAddress(GetJSONValue(joCustomer, "ADDRESS"));
								vCustomer.setCustomerAddress2(GetJSONValue(joCustomer, "ADDRESS2"));
								vCustomer.setCustomerCity(GetJSONValue(joCustomer, "CITY"));
								vCustomer.setCustomerState(GetJSONValue(joCustomer, "STATE"));
								vCustomer.setCustomerZipCode(GetJSONValue(joCustomer, "ZIP"));
								vCustomer.setCustomerContactType(GetJSONValue(joCustomer, "ContactType"));
								vCustomer.setCustomerBirthday(GetJSONValue(joCustomer, "Birthday"));
								vCustomer.setCustomerDesiredVehicle(GetJSONValue(joCustomer, "DesiredVehicle"));
								vCustomer.setCustomerNotes("N/A");
								vCustomer.setCustomerNoteId(GetJSONValue(joCustomer, "NoteID"));
								vCustomer.setCustomerSalespersonId(GetJSONValue(joCustomer, "SalespersonId"));
								vCustomer.setCustomerSalesperson(GetJSONValue(joCustomer, "Salesperson"));
								vCustomer.setCustomerSecondarySalespersonId(GetJSONValue(joCustomer,
										"SecondarySalespersonId"));
								
								// Phone type: cell if present, else home, else work, else cell
								
								if(!TextUtils.isEmpty(GetJSONValue(joCustomer, "CellPhone")))
									{
									   vCustomer.setCustomerPhoneType("3");
									}
								else if(!TextUtils.isEmpty(GetJSONValue(joCustomer, "HomePhone")))
									{
									   vCustomer.setCustomerPhoneType("1");
									}
								else if(!TextUtils.isEmpty(GetJSONValue(joCustomer, "WorkPhone")))
								{
									vCustomer.setCustomerPhoneType("2");
								}
								else{
									vCustomer.setCustomerPhoneType("3");
								}
								// Result customers take the ad source currently chosen on this
								// screen rather than one from the response.
								vCustomer.setCustomerAdSource(aAdvertisingSourceId);
								vCustomer.setIsVisited(GetJSONValue(joCustomer, "IsVisited"));

								//Get Desire Vehicle
								
								if (!joCustomer.isNull("DesiredVehiclesDetail")) {
									// A null or missing DesiredVehiclesDetail yields an empty
									// Vehicle instead, so every parsed customer carries a desired
									// vehicle object.
									JSONObject joDVehicle = joCustomer.getJSONObject("DesiredVehiclesDetail");
									
									Vehicle vDVehicle = new Vehicle();

									vDVehicle.setVehicleId(GetJSONValue(joDVehicle, "CustomerVehicleID"));
									vDVehicle.setMake(GetJSONValue(joDVehicle, "Make"));
									vDVehicle.setMiles(GetJSONValue(joDVehicle, "Mileage"));
									vDVehicle.setModel(GetJSONValue(joDVehicle, "Model"));
									vDVehicle.setStockNumber(GetJSONValue(joDVehicle, "StockNumber"));
									vDVehicle.setStockType(GetJSONValue(joDVehicle, "StockType"));
									vDVehicle.setVIN(GetJSONValue(joDVehicle, "Vin"));
									vDVehicle.setYear(GetJSONValue(joDVehicle, "Year"));
									vDVehicle.setSeries(GetJSONValue(joDVehicle, "Series"));
									vDVehicle.setTrim(GetJSONValue(joDVehicle, "Series"));
									try{
										vDVehicle.setAddedFrom(GetJSONValue(joDVehicle,"addedFrom"));
									}catch(Exception ex){ex.printStackTrace();}
									vCustomer.setObjDesiredVehicle(vDVehicle);

								} else {
									Vehicle vDVehicle = new Vehicle();
									
									vCustomer.setObjDesiredVehicle(vDVehicle);
								}
								
							//Get Trade  In
								
								if (!joCustomer.isNull("TradeInVehicles")) {
									JSONArray aJsonTradeInVehicles = joCustomer.getJSONArray("TradeInVehicles");
									
									// A new list per customer stops customers from sharing
									// trade-in lists; a null or missing key yields an empty list.
									arrayTradeIn = new ArrayList<Vehicle>();
									for (int j = 0; j < aJsonTradeInVehicles.length(); j++) {  
										JSONObject joTradeInVehicle = aJsonTradeInVehicles.getJSONObject(j);
										Vehicle vTradeInVehicle = new Vehicle();

										vTradeInVehicle.setVehicleId(GetJSONValue(joTradeInVehicle, "CustomerVehicleID"));
										vTradeInVehicle.setMake(GetJSONValue(joTradeInVehicle, "Make"));
										vTradeInVehicle.setMiles(GetJSONValue(joTradeInVehicle, "Mileage"));
										vTradeInVehicle.setModel(GetJSONValue(joTradeInVehicle, "Model"));
										vTradeInVehicle.setStockNumber(GetJSONValue(joTradeInVehicle, "StockNumber"));
										vTradeInVehicle.setStockType(GetJSONValue(joTradeInVehicle, "StockType"));
										vTradeInVehicle.setVIN(GetJSONValue(joTradeInVehicle, "Vin"));
										vTradeInVehicle.setYear(GetJSONValue(joTradeInVehicle, "Year"));
										vTradeInVehicle.setSeries(GetJSONValue(joTradeInVehicle, "Series"));
										vTradeInVehicle.setTrim(GetJSONValue(joTradeInVehicle, "Series"));
										vTradeInVehicle.setCurrentBid(GetJSONValue(joTradeInVehicle, "IsHaveCurrentBid"));
										try {
											vTradeInVehicle.setAddedFrom(GetJSONValue(joTradeInVehicle,"addedFrom"));
										} catch (Exception e) {
											e.printStackTrace();
										}
										arrayTradeIn.add(vTradeInVehicle);
									}
								
								vCustomer.setArrayTradeInVehicle(arrayTradeIn);
								} else {
									 arrayTradeIn = new ArrayList<Vehicle>();
	                                    vCustomer.setArrayTradeInVehicle(arrayTradeIn);
								}
								
								
								if (!joCustomer.isNull("PastTradeInVehicles")) {
									JSONArray aJsonPastTradeInVehicles = joCustomer.getJSONArray("PastTradeInVehicles");
									
									arrayPastTradeIn = new ArrayList<Vehicle>();
									for (int j = 0; j < aJsonPastTradeInVehicles.length(); j++) {  
										JSONObject joPastTradeInVehicle = aJsonPastTradeInVehicles.getJSONObject(j);
										Vehicle vPastTradeInVehicle = new Vehicle();

										vPastTradeInVehicle.setVehicleId(GetJSONValue(joPastTradeInVehicle, "CustomerVehicleID"));
										vPastTradeInVehicle.setMake(GetJSONValue(joPastTradeInVehicle, "Make"));
										vPastTradeInVehicle.setMiles(GetJSONValue(joPastTradeInVehicle, "Mileage"));
										vPastTradeInVehicle.setModel(GetJSONValue(joPastTradeInVehicle, "Model"));
										vPastTradeInVehicle.setStockNumber(GetJSONValue(joPastTradeInVehicle, "StockNumber"));
										vPastTradeInVehicle.setStockType(GetJSONValue(joPastTradeInVehicle, "StockType"));
										vPastTradeInVehicle.setVIN(GetJSONValue(joPastTradeInVehicle, "Vin"));
										vPastTradeInVehicle.setYear(GetJSONValue(joPastTradeInVehicle, "Year"));
										vPastTradeInVehicle.setSeries(GetJSONValue(joPastTradeInVehicle, "Series"));
										vPastTradeInVehicle.setTrim(GetJSONValue(joPastTradeInVehicle, "Series"));
										vPastTradeInVehicle.setCurrentBid(GetJSONValue(joPastTradeInVehicle, "IsHaveCurrentBid"));
										try {
											vPastTradeInVehicle.setAddedFrom(GetJSONValue(joPastTradeInVehicle,"addedFrom"));
										} catch (Exception e) {
											e.printStackTrace();
										}
										arrayPastTradeIn.add(vPastTradeInVehicle);
									}
									vCustomer.setArrayPastTradeInVehicle(arrayPastTradeIn);
								} else {
									arrayPastTradeIn = new ArrayList<Vehicle>();
									vCustomer.setArrayPastTradeInVehicle(arrayPastTradeIn);
								}
								arSearchedCustomers.add(vCustomer);
							}

							 // The global response code is set to "1" only when this search
							 // succeeds; other codes are copied as received.
							 Global_Application.setResponseCode("1");
						} else {

							arSearchedCustomers = new ArrayList<Customer>();
							Global_Application.setResponseCode(ResponseCode);
						}

					} catch (Exception e) {

						e.printStackTrace();

					}
					// <!-- Possible matches; their response opens SearchedCustomerList --!>
					GetPossibleMatches();

				}

				@Override
				public void onFailure(String problem) {
					// Clears earlier results before alerting, so an old list cannot reach the list
					// screen.
					arSearchedCustomers = new ArrayList<Customer>();
					Global_Application.showAlert("Unable to Search Customers", "DealerPeak Plus", SearchCustomer.this);
				}

			});

		} catch (Exception e) {
			e.printStackTrace();
			Global_Application.showAlert("Unable to Search Customers", "DealerPeak Plus", this);
		}

	}

	/**
	 * Second search; it sends the same fields as SearchCustomers but with names unstripped, and
	 * both its success and failure paths open SearchedCustomerList.
	 */
	public void GetPossibleMatches() {
		try {
			ArrayList<Arguement> arrarg = new ArrayList<Arguement>();
			Arguement arg1 = new Arguement("rooftopId",
					String.valueOf(Global_Application.getRoofTopId()));
			Arguement arg2 = new Arguement("firstName", etFirstName.getText()
					.toString());
			Arguement arg3 = new Arguement("lastName", etLastName.getText()
					.toString());
			Arguement arg4 = new Arguement("Phone", etPhone.getText()
					.toString());
			Arguement arg5 = new Arguement("email", etEmail.getText()
					.toString());
			Arguement arg6 = new Arguement("address",
					etAddress.getText().toString());
			Arguement arg7 = new Arguement("zipCode", etZipCode.getText()
					.toString());
			Arguement arg8 = new Arguement("userId",
					(Global_Application.getDealername() != null) ? Global_Application
							.getDealername() : "");

			arrarg.add(arg1);
			arrarg.add(arg2);
			arrarg.add(arg3);
			arrarg.add(arg4);
			arrarg.add(arg5);
			arrarg.add(arg6);
			arrarg.add(arg7);
			arrarg.add(arg8);

			InteractiveApi.CallMethod(this, "SearchCustomerForUser", arrarg,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String response) {

							try {

								JSONObject mObj = new JSONObject(response);
								String ResponseCode = mObj
										.getString("ResponseCode");

								if (ResponseCode.equals("1")) {
									JSONArray aGetCustomersList = mObj
											.getJSONArray("GetCustomers");
									Log.i("Possible Matches", response);
									// The match list is rebuilt from scratch here, and the parsing
									// mirrors SearchCustomers field for field with separate
									// vehicle lists.
									arPossibleMatches = new ArrayList<Customer>();
									for (int i = 0; i < aGetCustomersList
											.length(); i++) {

										Customer vCustomer = new Customer();

										JSONObject joCustomer = aGetCustomersList
												.getJSONObject(i);

										vCustomer.setCustomerId(GetJSONValue(
												joCustomer, "CUSTOMER_INDEX"));
										vCustomer.setCustomerFirstName(GetJSONValue(
												joCustomer, "FIRST_NAME"));
										vCustomer.setCustomerMiddleName(GetJSONValue(
												joCustomer, "MIDDLE_NAME"));
										vCustomer.setCustomerLastName(GetJSONValue(
												joCustomer, "LAST_NAME"));
										vCustomer.setCustomerEmail(GetJSONValue(
												joCustomer, "EMAIL"));
										vCustomer.setCustomerHomePhone(GetJSONValue(
												joCustomer, "HomePhone"));
										vCustomer.setCustomerCellPhone(GetJSONValue(
												joCustomer, "CellPhone"));
										vCustomer.setCustomerWorkPhone(GetJSONValue(
												joCustomer, "WorkPhone"));
										vCustomer.setCustomerAddress(GetJSONValue(
												joCustomer, "ADDRESS"));
										vCustomer.setCustomerAddress2(GetJSONValue(
												joCustomer, "ADDRESS2"));
										vCustomer.setCustomerCity(GetJSONValue(
												joCustomer, "CITY"));
										vCustomer.setCustomerState(GetJSONValue(
												joCustomer, "STATE"));
										vCustomer.setCustomerZipCode(GetJSONValue(
												joCustomer, "ZIP"));
										vCustomer.setCustomerContactType(GetJSONValue(
												joCustomer, "ContactType"));
										vCustomer.setCustomerBirthday(GetJSONValue(
												joCustomer, "Birthday"));

										vCustomer.setCustomerDesiredVehicle(GetJSONValue(
												joCustomer, "DesiredVehicle"));
										vCustomer.setCustomerNotes("N/A");
										vCustomer.setCustomerNoteId(GetJSONValue(
												joCustomer, "NoteID"));
										vCustomer.setCustomerSalespersonId(GetJSONValue(
												joCustomer, "SalespersonId"));
										vCustomer.setCustomerSalesperson(GetJSONValue(
												joCustomer, "Salesperson"));
										vCustomer.setCustomerSecondarySalespersonId(GetJSONValue(
												joCustomer,
												"SecondarySalespersonId"));

										// Phone type: cell if present, else home, else work, else cell
										
										if(!TextUtils.isEmpty(GetJSONValue(joCustomer, "CellPhone")))
											{
											   vCustomer.setCustomerPhoneType("3");
											}
										else if(!TextUtils.isEmpty(GetJSONValue(joCustomer, "HomePhone")))
											{
											   vCustomer.setCustomerPhoneType("1");
											}
										else if(!TextUtils.isEmpty(GetJSONValue(joCustomer, "WorkPhone")))
										{
											vCustomer.setCustomerPhoneType("2");
										}
										else{
											vCustomer.setCustomerPhoneType("3");
										}
										vCustomer.setCustomerAdSource(aAdvertisingSourceId);
										vCustomer.setIsVisited(GetJSONValue(joCustomer, "IsVisited"));
										
									//Get Desire Vehicle
										
										if (!joCustomer.isNull("DesiredVehiclesDetail")) {
											JSONObject joDVehicle = joCustomer.getJSONObject("DesiredVehiclesDetail");
											
											Vehicle vDVehicle = new Vehicle();

											vDVehicle.setVehicleId(GetJSONValue(joDVehicle, "CustomerVehicleID"));
											vDVehicle.setMake(GetJSONValue(joDVehicle, "Make"));
											vDVehicle.setMiles(GetJSONValue(joDVehicle, "Mileage"));
											vDVehicle.setModel(GetJSONValue(joDVehicle, "Model"));
											vDVehicle.setStockNumber(GetJSONValue(joDVehicle, "StockNumber"));
											vDVehicle.setStockType(GetJSONValue(joDVehicle, "StockType"));
											vDVehicle.setVIN(GetJSONValue(joDVehicle, "Vin"));
											vDVehicle.setYear(GetJSONValue(joDVehicle, "Year"));
											vDVehicle.setSeries(GetJSONValue(joDVehicle, "Series"));
											vDVehicle.setTrim(GetJSONValue(joDVehicle, "Series"));
											
											vCustomer.setObjDesiredVehicle(vDVehicle);

										} else {
											Vehicle vDVehicle = new Vehicle();
											
											vCustomer.setObjDesiredVehicle(vDVehicle);
										}
										
									//Get Trade  In
										
										if (!joCustomer.isNull("TradeInVehicles")) {
											JSONArray aJsonTradeInVehicles = joCustomer.getJSONArray("TradeInVehicles");
											
											arrayTradeInPossible = new ArrayList<Vehicle>();
											for (int j = 0; j < aJsonTradeInVehicles.length(); j++) {  
												JSONObject joTradeInVehicle = aJsonTradeInVehicles.getJSONObject(j);
												Vehicle vTradeInVehicle = new Vehicle();

												vTradeInVehicle.setVehicleId(GetJSONValue(joTradeInVehicle, "CustomerVehicleID"));
												vTradeInVehicle.setMake(GetJSONValue(joTradeInVehicle, "Make"));
												vTradeInVehicle.setMiles(GetJSONValue(joTradeInVehicle, "Mileage"));
												vTradeInVehicle.setModel(GetJSONValue(joTradeInVehicle, "Model"));
												vTradeInVehicle.setStockNumber(GetJSONValue(joTradeInVehicle, "StockNumber"));
												vTradeInVehicle.setStockType(GetJSONValue(joTradeInVehicle, "StockType"));
												vTradeInVehicle.setVIN(GetJSONValue(joTradeInVehicle, "Vin"));
												vTradeInVehicle.setYear(GetJSONValue(joTradeInVehicle, "Year"));
												vTradeInVehicle.setSeries(GetJSONValue(joTradeInVehicle, "Series"));
												vTradeInVehicle.setTrim(GetJSONValue(joTradeInVehicle, "Series"));
												vTradeInVehicle.setCurrentBid(GetJSONValue(joTradeInVehicle, "IsHaveCurrentBid"));
												try {
													vTradeInVehicle.setAddedFrom(GetJSONValue(joTradeInVehicle,"addedFrom"));
												} catch (Exception e) {
													e.printStackTrace();
												}
												arrayTradeInPossible.add(vTradeInVehicle);
											}
											vCustomer.setArrayTradeInVehicle(arrayTradeInPossible);
										} else {
											 arrayTradeInPossible = new ArrayList<Vehicle>();
                                             vCustomer.setArrayTradeInVehicle(arrayTradeInPossible);
										}
										
										
										if (!joCustomer.isNull("PastTradeInVehicles")) {
											JSONArray aJsonPastTradeInVehicles = joCustomer.getJSONArray("PastTradeInVehicles");
											
											arrayPastTradeInPossible = new ArrayList<Vehicle>();
											for (int j = 0; j < aJsonPastTradeInVehicles.length(); j++) {  
												JSONObject joPastTradeInVehicle = aJsonPastTradeInVehicles.getJSONObject(j);
												Vehicle vPastTradeInVehicle = new Vehicle();

												vPastTradeInVehicle.setVehicleId(GetJSONValue(joPastTradeInVehicle, "CustomerVehicleID"));
												vPastTradeInVehicle.setMake(GetJSONValue(joPastTradeInVehicle, "Make"));
												vPastTradeInVehicle.setMiles(GetJSONValue(joPastTradeInVehicle, "Mileage"));
												vPastTradeInVehicle.setModel(GetJSONValue(joPastTradeInVehicle, "Model"));
												vPastTradeInVehicle.setStockNumber(GetJSONValue(joPastTradeInVehicle, "StockNumber"));
												vPastTradeInVehicle.setStockType(GetJSONValue(joPastTradeInVehicle, "StockType"));
												vPastTradeInVehicle.setVIN(GetJSONValue(joPastTradeInVehicle, "Vin"));
												vPastTradeInVehicle.setYear(GetJSONValue(joPastTradeInVehicle, "Year"));
												vPastTradeInVehicle.setSeries(GetJSONValue(joPastTradeInVehicle, "Series"));
												vPastTradeInVehicle.setTrim(GetJSONValue(joPastTradeInVehicle, "Series"));
												try {
													vPastTradeInVehicle.setCurrentBid(GetJSONValue(joPastTradeInVehicle, "IsHaveCurrentBid"));
												} catch (Exception e) {
													e.printStackTrace();
												}
												try {
													vPastTradeInVehicle.setAddedFrom(GetJSONValue(joPastTradeInVehicle,"addedFrom"));
												} catch (Exception e) {
													e.printStackTrace();
												}
												arrayPastTradeInPossible.add(vPastTradeInVehicle);
											}
											vCustomer.setArrayPastTradeInVehicle(arrayPastTradeInPossible);
										} else {
											arrayPastTradeInPossible = new ArrayList<Vehicle>();
											vCustomer.setArrayPastTradeInVehicle(arrayPastTradeInPossible);
										}

										arPossibleMatches.add(vCustomer);
									}

								} else {

									arPossibleMatches = new ArrayList<Customer>();
									Global_Application.setResponseCode(ResponseCode);
								}

							} catch (Exception e) {

								e.printStackTrace();

							}
							// Opened with request code 770; onActivityResult closes this screen
							// with RESULT_OK when the list screen returns OK.
							Intent intent = new Intent(SearchCustomer.this,
									SearchedCustomerList.class);
							Global_Application.setComingFromThisActivity(new SearchCustomer());

							intent.putExtra(KEY_CUSTOMEROBJ, newCustomer);
							intent.putExtra(KEY_SEARCHEDCUSTOMERSLIST,
									arSearchedCustomers);
							intent.putExtra(KEY_POSSIBLEMATCHES,
									arPossibleMatches);
							// The customer is marked new only when both result lists are empty;
							// one hit in either list marks it as existing, both globally and on
							// newCustomer.
							if (arSearchedCustomers.size() != 0
									&& arSearchedCustomers != null
									|| arPossibleMatches.size() != 0
									&& arPossibleMatches != null) {
								Global_Application.isNewCustomer = false;
								newCustomer.setIsNewCustomer(false);
							} else {
								Global_Application.isNewCustomer = true;
								newCustomer.setIsNewCustomer(true);
							}
							// Unlike the failure path, which forwards only "activity_manager",
							// this path also forwards "relationship_activity".
							if (isFrom.equalsIgnoreCase("activity_manager")||isFrom.equalsIgnoreCase("relationship_activity")) {
								intent.putExtra("isFrom", isFrom);
							}
							startActivityForResult(intent,
									770);
							overridePendingTransition(
									R.anim.slide_left_in,
									R.anim.slide_left_out);

						}

						@Override
						public void onFailure(String problem) {
							// Even when the matches call fails, the list screen opens with the
							// current search results and the last match list.
							Intent intent = new Intent(SearchCustomer.this,
									SearchedCustomerList.class);
							Global_Application.setComingFromThisActivity(new SearchCustomer());
							intent.putExtra(KEY_CUSTOMEROBJ, newCustomer);
							intent.putExtra(KEY_SEARCHEDCUSTOMERSLIST,
									arSearchedCustomers);
							intent.putExtra(KEY_POSSIBLEMATCHES,
									arPossibleMatches);
							Bundle extras = getIntent().getExtras();
							if (extras != null) {
								String isFrom = extras.getString("isFrom");
								if (isFrom.equalsIgnoreCase("activity_manager")) {
									intent.putExtra("isFrom", isFrom);
								}

							}
							if (arSearchedCustomers.size() != 0
									&& arSearchedCustomers != null
									|| arPossibleMatches.size() != 0
									&& arPossibleMatches != null) {
								Global_Application.isNewCustomer = false;
								newCustomer.setIsNewCustomer(false);
							} else {
								Global_Application.isNewCustomer = true;
								newCustomer.setIsNewCustomer(true);
							}

							startActivityForResult(intent,
									770);
							overridePendingTransition(
									R.anim.slide_left_in,
									R.anim.slide_left_out);

						}

					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		check++;
		// A lead-type pick writes its description and id into global state and into newCustomer;
		// an ad-source pick updates the id used for result customers and newCustomer's ad source.
		if (parent == SpinnerContactType) {

			ContactType tempAdvt = (ContactType) parent.getItemAtPosition(position);
			sContactType = tempAdvt.getContactTypeDescription();

			Global_Application.ContactTypeString = sContactType;
			Global_Application.ContactTypeint = tempAdvt.getContactTypeID();

			newCustomer.setCustomerContactType(tempAdvt.getContactTypeID());
		}

		else {

			Advertisement tempAdvt = (Advertisement) parent
					.getItemAtPosition(position);
			aAdvertisingSourceId = tempAdvt.getAdSourceID();
			aAdvertisingSource = tempAdvt.getDescription();
			Global_Application.AdvertisingSourceString = aAdvertisingSource;
			newCustomer.setCustomerAdSource(tempAdvt.getAdSourceID());
		}

	}

	// <!-- Webservice Call To Get Advertising Source For Spinner -->

	public void getAdvertisingSource() {
		try {

			ArrayList<Arguement> arrarg = new ArrayList<Arguement>();
			Arguement arg1 = new Arguement("rooftopId",
					String.valueOf(Global_Application.getRoofTopId()));
			arrarg.add(arg1);

			InteractiveApi.CallMethod(this, "GetAdSources", arrarg,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String response) {

							try {
								// Position 0 is always a placeholder whose description
								// ValidateCustomerInfo checks for, so its id " " is never treated
								// as a real source.
								arAdvertisingSource = new ArrayList<Advertisement>();
								Advertisement tempAdvt = new Advertisement();

								tempAdvt.setAdSourceID(" ");
								tempAdvt.setDescription("Select an Advertising Source");
								arAdvertisingSource.add(tempAdvt);

								JSONObject json = new JSONObject(response);

								String ResponseCode = json
										.getString("ResponseCode");

								// On "1" the server list follows the placeholder and the saved
								// position is reselected; on "2" or "4" the spinner shows only the
								// placeholder.
								if (ResponseCode.equals("1")) {
									JSONArray GetAdSourceList = json
											.getJSONArray("GetAdvertisingSourceList");

									Log.v("GetAdSourceList", response);
									for (int i = 0; i < GetAdSourceList
											.length(); i++) {

										Advertisement curAdvt = new Advertisement();

										curAdvt.setAdSourceID(GetAdSourceList
												.getJSONObject(i).getString(
														"AdSourceId"));

										curAdvt.setDescription(GetAdSourceList
												.getJSONObject(i).getString(
														"Description"));

										arAdvertisingSource.add(curAdvt);
									}

									arrayadapterAS = new AdvertisementAdapter(
											SearchCustomer.this,
											arAdvertisingSource);
									SpinnerAdvertisingSource
											.setAdapter(arrayadapterAS);
									SpinnerAdvertisingSource
											.setSelection(AdvertiseTypeItem);

								} else if (ResponseCode.equals("4")) {

									arrayadapterAS = new AdvertisementAdapter(
											SearchCustomer.this,
											arAdvertisingSource);
									SpinnerAdvertisingSource
											.setAdapter(arrayadapterAS);
								} else if (ResponseCode.equals("2")) {

									arrayadapterAS = new AdvertisementAdapter(
											SearchCustomer.this,
											arAdvertisingSource);
									SpinnerAdvertisingSource
											.setAdapter(arrayadapterAS);
								}

							} catch (Exception e) {

								e.printStackTrace();

							}
							// Settings load only after this success path, including after a parse
							// error; on failure the quick-add defaults stay in place.
							GetQuickAddSettings();
						}

						@Override
						public void onFailure(String problem) {

							// On failure the spinner is rebuilt from whatever list is already
							// held, which is empty on the first load.
							arrayadapterAS = new AdvertisementAdapter(
									SearchCustomer.this, arAdvertisingSource);
							SpinnerAdvertisingSource.setAdapter(arrayadapterAS);

						}

					});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// GetQuickAddSetting_Start

	int ActiveShowroomVisitAge = 0;
	/**
	 * Quick-add settings kept as strings; ValidateCustomerInfo treats "True" in any case as
	 * required, and the defaults apply until GetQuickAddSettings succeeds.
	 */
	String DefaultAccountType = "Personal", RequireVerificationOnSearch = "False", RequirePersonalAdSource = "False",
			RequirePersonalEmail = "False", RequirePersonalPhone = "False", RequireBusinessAdSource = "False";
	String RequireBusinessEmail = "False", RequireBusinessPhone = "False";

	/**
	 * Reads only the first settings object; the default account type then sets up the personal or
	 * business form even when the response failed to parse, falling back to "Personal".
	 */
	public void GetQuickAddSettings() {
		try {
			ArrayList<Arguement> al = new ArrayList<Arguement>();
			Arguement argRTID = new Arguement("rooftopID", String.valueOf(Global_Application.getRoofTopId()));

			al.add(argRTID);

			InteractiveApi.CallMethod(this, "GetQuickAddSettings", al, new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String response) {
							try {
								JSONObject job = new JSONObject(response);

								if (job.getString("ResponseCode").equals("1")) {
									JSONObject QuickAddSettings = job.getJSONArray("QuickAddSettings").getJSONObject(0);
									ActiveShowroomVisitAge = QuickAddSettings.getInt("ActiveShowroomVisitAge");
									DefaultAccountType = QuickAddSettings.getString("DefaultAccountType");
									RequireVerificationOnSearch = QuickAddSettings.getString("RequireVerificationOnSearch");
									RequirePersonalAdSource = QuickAddSettings.getString("RequirePersonalAdSource");
									RequirePersonalEmail = QuickAddSettings.getString("RequirePersonalEmail");
									RequirePersonalPhone = QuickAddSettings.getString("RequirePersonalPhone");
									RequireBusinessAdSource = QuickAddSettings.getString("RequireBusinessAdSource");
									RequireBusinessEmail = QuickAddSettings.getString("RequireBusinessEmail");
									RequireBusinessPhone = QuickAddSettings.getString("RequireBusinessPhone");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// The personal branch toggles visibility and radios like the personal
							// click handler but leaves any typed company text in place.
							if (DefaultAccountType.equalsIgnoreCase("Personal")) {

								tvCompanyNameTitle.setVisibility(View.GONE);
								etcompanyName.setVisibility(View.GONE);
								ivBusiness.setChecked(false);
								ivPersonal.setChecked(true);
								ivPersonal.setTag(1);
								ivBusiness.setTag(0);
								CustomerType = "0";
								Log.i("CustomerType", CustomerType);
								etFirstName.setVisibility(View.VISIBLE);
								etLastName.setVisibility(View.VISIBLE);
								etMiddleName.setVisibility(View.VISIBLE);
								tvFirstNameTitle.setVisibility(View.VISIBLE);
								tvLastNameTitle.setVisibility(View.VISIBLE);
								tvMiddleNameTitle.setVisibility(View.VISIBLE);

							} else {
								ivBusiness.setTag(1);
								tvCompanyNameTitle.setVisibility(View.VISIBLE);
								etcompanyName.setVisibility(View.VISIBLE);
								etcompanyName.setFocusable(true);
								ivPersonal.setChecked(false);
								ivBusiness.setChecked(true);
								ivPersonal.setTag(0);
								CustomerType = "1";
								Log.i("CustomerType", CustomerType);
								etFirstName.setVisibility(View.GONE);
								etLastName.setVisibility(View.GONE);
								etMiddleName.setVisibility(View.GONE);
								tvFirstNameTitle.setVisibility(View.GONE);
								tvLastNameTitle.setVisibility(View.GONE);
								tvMiddleNameTitle.setVisibility(View.GONE);
							}

						}

						@Override
						public void onFailure(String problem) {

						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// <!-- Web Service call To Get City and State By using Zip Code--->

	public void GetDetailsFromZipcode() {
		// Sends the zip text exactly as shown in the field; the lookup runs only through the zip
		// TextWatcher.
		try {

			ArrayList<Arguement> arrarg = new ArrayList<Arguement>();
			Arguement arg1 = new Arguement("zipCode", etZipCode.getText()
					.toString());
			arrarg.add(arg1);

			InteractiveApi.CallMethod(this, "GetCityStateFromZip", arrarg,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String response) {

							try {
								JSONObject json = new JSONObject(response);
								String ResponseCode = json
										.getString("ResponseCode");

								if (ResponseCode.equals("1")) {
									JSONArray aStatesList = json
											.getJSONArray("GetZipcodeList");
									Log.i("StateList:", response);

									// Uses the first match only; its state string is turned into a
									// spinner position through the current adapter.
									etCity.setText((aStatesList
											.getJSONObject(0).getString("city")));
									spState.setSelectionSilent(stateAdapter
											.getIndexForState(aStatesList
													.getJSONObject(0)
													.getString("state")));
								} else
								{
									// On a non-"1" code the city is cleared and focused and the
									// state resets to position 0 so the user can enter them by
									// hand.
									etCity.setText("");
									etCity.setEnabled(true);
									etCity.requestFocus();
									spState.setEnabled(true);
									spState.setSelectionSilent(0);
								}

							} catch (Exception e) {

								e.printStackTrace();

							}

						}

						@Override
						public void onFailure(String problem) {

						}

					});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent scanResult) {

		// The branches go by request code: scanner result, camera capture, searched-customer list,
		// and any other code (such as the settings screen) reloads ad sources on RESULT_OK.
		super.onActivityResult(requestCode, resultCode, scanResult);
		try {

			if (requestCode == SCAN_REQUEST_CODE) {
				if (resultCode == RESULT_OK) {
					// The scan returns a DrivingLicModel in the "DL" extra; a missing extra
					// throws, which the outer catch absorbs.
					DrivingLicModel dl = (DrivingLicModel) scanResult.getSerializableExtra("DL");
					lname = dl.getLastName().replace(",", "").trim();
					fname = dl.getFirstName().trim();
					mname = dl.getMiddleName().trim();
					address = dl.getAddressStreet();
					// Commas are stripped from the last name and double quotes from the zip before
					// they reach the form.
					zipcode = dl.getAddressZip().replace("\"", "");
					city = dl.getAddressCity();
					if(TextUtils.isEmpty(city)){
						etCity.setFocusable(true);
						etCity.setClickable(true);
					}

					State = dl.getAddressState();
					licence_number = dl.getLicenseNumber();
					birthday = dl.getBirthDate();
					try {
						Log.v("TAG", "Birth Date\t:" + myData.get(Date_Of_Birth));
						// Assumes an eight-character MMddyyyy birth date: "03121985" becomes
						// "03/12/1985"; when the strict parse fails, isThisDateValid rebuilds
						// birthday from a yyyyMMdd reading instead.
						birthday = dl.getBirthDate().substring(0, 2) + "/"
								+ dl.getBirthDate().substring(2, 4) + "/"
								+ dl.getBirthDate().substring(4);
						if (isThisDateValid(birthday, "MM/dd/yyyy",
								dl.getBirthDate())) {
							Log.e("TAG", "IS VALID");
						} else {
							Log.e("TAG", "IS NOT VALID");
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						// The expiry is reshaped the same way, then passed through
						// Global_Application.makeDateValid with the raw value; a failure in any
						// step leaves the last good value.
						licence_expire_date = dl.getExpiryDate().trim();
						try {
							licence_expire_date = dl.getExpiryDate().substring(0, 2) + "/" +
									dl.getExpiryDate().substring(2, 4) + "/"
									+ dl.getExpiryDate().substring(4);
						} catch (Exception e) {
							e.printStackTrace();
						}
						licence_expire_date = Global_Application.makeDateValid(
								licence_expire_date, "MM/dd/yyyy",
								dl.getExpiryDate());
						Log.e("TAG", "expire date is :" + licence_expire_date);
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						etFirstName.setText(fname.trim());
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						etMiddleName.setText(mname.trim());
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						etLastName.setText(lname.trim());
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						etAddress.setText(address.trim());
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						// The scanned state code picks the country: a match in the US list or the
						// Canadian list clicks that country's radio, which also clears zip and
						// city, so both are written only after this block.
						if (State.length() > 0 || city.length() > 0) {
							for (int i = 0; i < Global_Application.statesUSA
									.size(); i++) {
								if (Global_Application.statesUSA.get(i).getCode()
										.equalsIgnoreCase(State)) {
									stateAdapter = new StateAdapter(this, true);
									spState.setAdapter(stateAdapter);

									ivCountryUS_SearchCustomer.performClick();

								}
							}
							for (int i = 0; i < Global_Application.statesCanada
									.size(); i++) {
								if (Global_Application.statesCanada.get(i)
										.getCode().equalsIgnoreCase(State)) {
									stateAdapter = new StateAdapter(this, false);
									spState.setAdapter(stateAdapter);

									ivCountryCanada_SearchCustomer
											.performClick();

								}
							}
							// Set before the zip is written so the US zip watcher skips its
							// lookup; the Canadian watcher branch does not check this flag.
							isfromDl = true;
						} else {
							isfromDl = false;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						// Spaces are removed before writing; the field's mask then formats the
						// text.
						etZipCode.setText(zipcode.trim().replace(" ", ""));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Cleared straight after the zip write so typed zip changes trigger lookups
					// again.
					isfromDl = false;
					try {
						etCity.setText(city.trim());
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						// Selects the scanned state without a listener pass, using the adapter the
						// country click installed.
						spState.setSelectionSilent(stateAdapter
								.getIndexForState(State.trim()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						etDLNumber.setText(licence_number);
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						etDLExpirationDate.setText(licence_expire_date);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Passes the expiry string and this activity to
					// Global_Application.getDateIsExpire.
					Global_Application.getDateIsExpire(licence_expire_date,
							SearchCustomer.this);

					try {
						etBirthDay.setText(birthday.trim());
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Inside the scanner branch the request code is never the combine code, so the
					// prompt to photograph the licence front follows every successful scan.
					if(requestCode != SCAN_REQUEST_COMBINE) {
						new AlertDialog.Builder(this)
								.setTitle("Driving License scan")
								.setMessage("Would you like to save a copy of front of the license?")
								.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										openCameraIntent();
									}
								})
								.setNegativeButton(android.R.string.no, null)
								.show();
					}

				}
			} else if (requestCode == SCAN_REQUEST_COMBINE ) {
				if (resultCode == RESULT_OK) {
					// imageFilePath was set by createImageFile before the camera opened; the
					// captured photo's file is published through ImageUtil.DL_CAPTURE_FILE.
					ImageUtil.DL_CAPTURE_FILE = new File(imageFilePath);
				}
			} else if (requestCode == 770) {
				if (resultCode == RESULT_OK) {
					// The list screen finished with OK, so this screen passes OK back to its own
					// caller and closes.
					setResult(RESULT_OK);
					this.finish();
				}
			} else {
				if (resultCode == RESULT_OK) {
					// <!-- Reload Advertising Sources --!>
					getAdvertisingSource();
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * When the image file cannot be created the exception is swallowed and the camera does not
	 * open; otherwise the camera writes into that file through a FileProvider URI and the result
	 * arrives under the combine request code.
	 */
	private void openCameraIntent() {
		Intent intent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		Uri photoURI = null;
        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {

        }
            // Continue only if the File was successfully created
        if (photoFile != null) {
            photoURI = FileProvider.getUriForFile(this,
                    "com.belbefen.dealerpeak.production.provider",
                    photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
			startActivityForResult(intent, SCAN_REQUEST_COMBINE);
        }
	}

	private File createImageFile() throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
				.format(new Date());
		String imageFileName = "IMG_" + timeStamp + "_";
		File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		// createTempFile adds a random part between the prefix and ".jpg", so two captures within
		// one second still get distinct files in the app's external pictures folder.
		File image = File.createTempFile(imageFileName,".jpg",storageDir);

		imageFilePath = image.getAbsolutePath();
		return image;
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Coming back from the settings screen re-runs the permission check, which opens the
		// scanner if the camera has been allowed.
		if (Global_Application.fromAppSettingPage) {
			Global_Application.fromAppSettingPage = false;
			checkForPermissionMarshmallow();
		}
		// After a rooftop change the ad sources are reloaded, but only when isCompanyChange is
		// false, and that flag is then set to true.
		if (GlobalDealerRooftopSelection.isForChange) {
			GlobalDealerRooftopSelection.isForChange = false;
			GlobalDealerRooftopSelection.ChangeRooftop();
			if (!Global_Application.isCompanyChange) {
				getAdvertisingSource();
				Global_Application.isCompanyChange = true;
			}
		}
	}

	private Date selecteddate;

	private void updateDate() {
		selecteddate = new Date();
		// The date is built by mutating today's Date with the deprecated setters, in the order
		// day 1, month, year, day. The string is formatted as MM/dd/yyyy in Locale.US. It goes into
		// whichever field the last touch flagged through expDate or bdDate.
		selecteddate.setDate(1);
		// Setting day 1 first stops the month change from rolling over: on the 31st, setMonth(1)
		// would otherwise give March 3 rather than a February date.
		selecteddate.setMonth(mMonth);
		selecteddate.setYear(mYear);
		selecteddate.setDate(mDay);
		SimpleDateFormat simpleDateFormatView = new SimpleDateFormat(
				"MM/dd/yyyy", Locale.US);

		String startDate = simpleDateFormatView.format(selecteddate);
		if (expDate) {
			etDLExpirationDate.setText(startDate);
		} else if (bdDate) {
			etBirthDay.setText(startDate);
		}
	}

	/**
	 * Returns true when the string parses strictly in the given format; on failure it also
	 * rewrites the birthday field from Original read as yyyyMMdd, so "19850312" yields
	 * "03/12/1985".
	 */
	public boolean isThisDateValid(String dateToValidate, String dateFromat,
			String Original) {

		if (dateToValidate == null) {
			return false;
		}

		SimpleDateFormat sdf = new SimpleDateFormat(dateFromat, Locale.US);
		// Strict parsing rejects values such as "13/01/1990" instead of rolling them into the next
		// year.
		sdf.setLenient(false);

		try {

			// if not valid, it will throw ParseException
			Date date = sdf.parse(dateToValidate);
			System.out.println(date);

		} catch (ParseException e) {

			e.printStackTrace();
			String month_year_date = Original.substring(0, 4);
			String date_month_year = Original.substring(4, 6) + "/"
					+ Original.substring(6) + "/" + month_year_date;

			birthday = date_month_year;
			return false;
		}

		return true;
	}

	@Override
	public void onBackPressed() {

		// Back always reports RESULT_CANCELED, so the caller sees no customer chosen.
		setResult(RESULT_CANCELED);
		finish();

		overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);

	}

	/**
	 * Both loads start at once and finish in either order, since each spinner is filled by its own
	 * callback.
	 */
	public void GetContentType() {
		getLeadType();
		getAdvertisingSource();
	}

	public void getLeadType() {
		try {

			InteractiveApi.CallMethod(this, "GetLeadType", new ArrayList<Arguement>(),
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String response) {
							// Defaults to position 0 when no "showroom" entry exists; with several
							// such entries the last one wins.
							int catPosition=0;
							if (response != null && !response.equals("")) {
								try {
									JSONObject job = new JSONObject(
											response);
									String ResponseCode = job
											.getString("ResponseCode");

									if (ResponseCode.equals("1")) {
										arContactType = new ArrayList<ContactType>();
										JSONArray GetAdSourceList = job
												.getJSONArray("Body");
										if (GetAdSourceList != null) {
											for (int i = 0; i < GetAdSourceList
													.length(); i++) {

												ContactType contactType = new ContactType();

												contactType.setContactTypeID(GetJSONValue(GetAdSourceList.getJSONObject(i), "Key"));

												// "showroom" in any case gets " Visit" appended,
												// matching the initial "Showroom Visit" default;
												// every other value gets " Lead".
												if (GetJSONValue(GetAdSourceList.getJSONObject(i), "Value").equalsIgnoreCase("showroom")) {
													contactType.setContactTypeDescription(GetJSONValue(GetAdSourceList.getJSONObject(i),
																	"Value") + " Visit");
													catPosition = i;
												}else{
													contactType.setContactTypeDescription(GetJSONValue(GetAdSourceList.getJSONObject(i),
																	"Value") + " Lead");
												}

												arContactType
														.add(contactType);
											}

											arrayadapterCT = new ContactTypeAdapter(
													SearchCustomer.this,
													arContactType);
											SpinnerContactType
													.setAdapter(arrayadapterCT);

											// Only a "1" response replaces the list and adapter;
											// other codes and failures leave the spinner as it
											// was.
											SpinnerContactType
													.setSelection(catPosition);
										}
									}

								} catch (Exception e) {

									e.printStackTrace();

								}
							}
						}

						@Override
						public void onFailure(String problem) {

						}

					});

		} catch (Exception e)

		{
			e.printStackTrace();
		}

	}

	@Override
	public void selectItem(int position) {
		// Replaces content_frame's children with a fresh inflation of the search_customer layout.
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.search_customer, null);
		FrameLayout content=(FrameLayout) findViewById(R.id.content_frame);
		content.removeAllViews();
		content.addView(app);

	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Only the first and last name fields act on focus loss: first name clears its error when
		// left empty, and last name clears its error once it holds text.
		if (view.equals(etcompanyName)){
		} else if (view.equals(etFirstName)) {
				if (!hasFocus && etFirstName.getText().toString().equalsIgnoreCase("")) {
				etFirstName.setError(null);
			}
		} else if (view.equals(etMiddleName)) {
		} else if (view.equals(etLastName)) {
			if (!hasFocus && !TextUtils.isEmpty(etLastName.getText().toString())) {
				if (etLastName.getError() != null) {
					etLastName.setError(null);
				}
			}
		} else if (view.equals(etAddress)) {
		}

	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	/**
	 * Returns false, so navigation items are not handled here.
	 */
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		return false;
	}

}
