/*
 * Lets a user record one vehicle for a customer, either through cascading year, make, model and
 * trim spinners fed by remote lookups, or by looking up a typed or scanned VIN or a stock number,
 * and then saves it or returns it to the caller. Intent extras read at creation, chiefly
 * FromScreen, FromType and the update flag, decide which fields show and which save path runs.
 * Each lookup callback starts the next level, but user selections cascade only after onTouch sets
 * isTouch. Saving runs ValidateVehicleInfo, then SaveButtonClick, which calls AddAppraisals,
 * SaveCustomerVehicle or LeadSave, and results return via setResult.
 */
package com.belbefen.dealerpeak.logaclient;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import classes.Customer;
import classes.Vehicle;
import classes.vehicledetails;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.common.CommonIdName;
import com.belbefen.dealerpeak.community.CommunityNotesDetail;
import com.belbefen.dealerpeak.logaclient.adapter.CustomerVehicleAppraisalAdapter;
import com.belbefen.dealerpeak.util.SilentSpinner;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;
import com.belbefen.dealerpeak.ImageUtil;
import java.util.Calendar;
import java.util.List;
import android.content.Context;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;
import com.belbefen.dealerpeak.Pdf417ScanActivity;
import java.util.Locale;
import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import classes.Arguement;
import com.belbefen.dealerpeak.common.CommonIdNameAdapter;
import com.belbefen.dealerpeak.util.DeskingUtils;
import connectiondata.InteractiveApi;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONException;
import android.view.MenuItem;
import com.belbefen.dealerpeak.Home_Screen;
import android.view.MotionEvent;

/**
 * The activity builds on the app's action-bar base class and registers itself as the click,
 * item-selection, checked-change, touch and focus listener. Because of that, onClick,
 * onItemSelected and the other handlers compare the incoming view against fields to tell which
 * widget raised the event. A newly wired widget needs its own branch in the matching handler, or
 * its events fall through without effect.
 */
public class CustomerVehicle extends CustomActionBar implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, View.OnTouchListener, View.OnFocusChangeListener {

	/**
	 * Request codes for startActivityForResult, matched again in onActivityResult. CALL_FOR_ADD
	 * goes with the notes screen in OnNextClick, and CALL_FOR_AppraisalVehicle goes with the
	 * appraisal screen. CALL_FOR_SearchDesireVehicle goes with SearchVehicle, whose result is read
	 * both for RESULT_OK and for result code 77. They must stay distinct from SCAN_REQUEST_CODE
	 * and from 111 and 1239, which are also used as request codes below.
	 */
	public int CALL_FOR_ADD = 2582;
	public int CALL_FOR_VinScan = 3582;
	public int CALL_FOR_SearchDesireVehicle = 3583;
	public int CALL_FOR_AppraisalVehicle = 3584;

	/**
	 * isNew comes from the isNew extra and marks a new appraisal. isFromStockNo becomes true after
	 * a successful stock-number lookup and makes the make and model callbacks preselect MAKE_NAME
	 * and MODEL. A user change of year, make or model for an existing customer clears it again.
	 */
	boolean isNew, isFromStockNo = false;
	/**
	 * Set by a successful VIN or stock-number lookup. While it is set, the first deletion in the
	 * stock-number or VIN field, with the other field empty, resets and unlocks the spinners and
	 * empties trim and miles. It also clears this flag, so the reset happens once.
	 */
	boolean isSerched = false;
	/**
	 * Vehicle values from the last VIN lookup or decode. Being static, they are shared by every
	 * instance of this class and keep their values after the screen closes. The make and model
	 * callbacks only read them while isFromScan is set.
	 */
	static String makeFromVIN, modelFromVIN, yearFromVIN, trimFromVIN;
	static String trim = "";
	EditText etStockNo, etVin, etYear, etMake, etModel, etMiles;
	/**
	 * Label of the chosen stock type, or empty for the placeholder. It is written in
	 * onItemSelected together with strCurrStockType.
	 */
	static String StockType = "";
	/**
	 * Overwritten in onItemSelected with the text of whichever item was selected in any spinner
	 * using this listener, before the per-spinner branches run.
	 */
	static String AdditionalTradeInNo = "0";
	TextView tvTrimTitle, tvTradeTitle;
	LayoutInflater inflater;
	Button btnSearchDesiredVehicle, btnVinScan;
	ArrayList<Vehicle> arPastTradeIn, arTradeIn;
	/**
	 * ivTrade drives the Trade flag used by OnNextClick. cbNolongerOwned decides the vehicleType
	 * that SaveCustomerVehicle sends for owned vehicles. cbAddtoWishList supplies isWishlisted and
	 * is shown only for desired vehicles without a stock number.
	 */
	CheckBox cbAddtoWishList, cbNolongerOwned, ivTrade;
	View app;
	/**
	 * newCustomer holds the customer details passed in by the caller. objCustomer is the searched
	 * or saved customer record: it is created empty for a new customer and is updated by
	 * CallLogVisit and by the search result in onActivityResult.
	 */
	Customer newCustomer, objCustomer;
	Button btnSave;
	vehicledetails vehicle;
	TextView tvYearTitle, tvMakeTitle, tvModelTitle, tvStockNoTitle;
	TextView tvMilesTitle, tvStockTypeTitle;
	String Trim = "";
	Spinner SpinnerStockType, SpinnerTrim;
	private String barcodeResult;
	/**
	 * Index of the vehicle in the caller's list, taken from the selectedPosition extra. It is
	 * handed back unchanged in handleBackPress and in the quick-add state.
	 */
	int position;

	/**
	 * Year, make, model and trim spinners of the project's SilentSpinner type, plus the
	 * relationship spinner. Make, model and trim items are Vehicle objects whose placeholder has
	 * an empty id, and the selection handler checks that id before fetching the next level.
	 */
	SilentSpinner spRelationshipType, spMake, spModel, spTrim, spYear;
	String TrimId, TrimName;
	String ModelId, ModelName;
	String MakeId, MakeName;
	/**
	 * Inventory values from the last stock-number lookup, static like the VIN values. The make and
	 * model callbacks compare their lists against MAKE_NAME and MODEL while isFromStockNo is set.
	 * STOCKTYPE is also written by the VIN inventory lookup and copied into strCurrStockType by
	 * DecodeVin.
	 */
	static String MAKE_NAME, MODEL, TRIM, YEAR, STOCKTYPE;
	String SelectedMake, SelectedYear;
	/**
	 * check counts every onItemSelected call across all spinners, and the stock-type branch only
	 * acts once it exceeds 1, so the first selection event raised after the adapters are laid out
	 * is not treated as a user choice. checkstockno counts focus changes of the stock-number field
	 * in the same way.
	 */
	int check = 0, checkstockno = 0;
	/**
	 * Holds "True" or "False" as set from the ivTrade checkbox. OnNextClick compares it with
	 * "True" exactly, so the empty starting value counts as not a trade.
	 */
	String Trade = "";
	ArrayList<String> list = new ArrayList<String>();
	Global_Application global_app;
	String SelectedModel;
	int check1 = 0, check2 = 0, check3 = 0, check4 = 0, check5 = 0, check6 = 0, check7 = 0;
	Customer obj;
	/**
	 * Backing lists for the make, model and trim adapters. Each lookup callback replaces the list
	 * object and builds a new adapter instead of editing the old list, so an earlier reference to
	 * a list no longer matches the spinner.
	 */
	ArrayList<Vehicle> arMake = new ArrayList<Vehicle>();
	ArrayList<Vehicle> arModel = new ArrayList<Vehicle>();
	ArrayList<Vehicle> arTrim = new ArrayList<Vehicle>();
	/**
	 * co is the Vehicle built after a successful save and returned to the caller. vehicleInfo is
	 * the vehicle passed in for editing, and its getVehicleId supplies customerVehicleId on
	 * updates.
	 */
	Vehicle co, vehicleInfo;
	/**
	 * Current selections kept as labels. They start as the placeholder texts and are overwritten
	 * by onItemSelected and the lookups. The save methods turn a placeholder back into an empty
	 * string: LeadSave compares the exact placeholder, and SaveCustomerVehicle checks whether the
	 * text contains "[Select".
	 */
	String strYear = "[Select Year]";
	String strMake = "[Select Make]";
	String strModel = "[Select Model]";
	/**
	 * The strCurr values hold what the last lookup or user choice set. ValidateVehicleInfo checks
	 * both these and the str values, and the selection handlers compare a new choice against them
	 * to detect a change. strVIN holds the VIN from the inventory search result.
	 */
	String strTrim = "[Select Trim]", strCurrYear = "", strVIN = "", strCurrMake = "", strCurrModel = "", strCurrTrim = "", strCurrStockNo = "";
	ArrayAdapter<String> makeYearAdapter;
	CustomerVehicleAppraisalAdapter adTrim, adModel, adMake;
	/**
	 * Id of the make entry that a make lookup left selected, read from the adapter at that
	 * position. It is the placeholder's empty id when no make matched.
	 */
	String LatestId = "", LatestModelId = "";
	/**
	 * strCurrMiles is the mileage from the last inventory lookup, which the miles watcher compares
	 * against. strRelationshipType is the id of the chosen relationship type, sent as
	 * relationType. strCurrStockType is the stock-type label the save methods send, with the
	 * placeholder mapped to empty.
	 */
	String strCurrMiles = "", strRelationshipType = "", strCurrStockType = "";
	/**
	 * Relationship types shown in spRelationshipType, beginning with a placeholder whose id is
	 * empty; getCustomerRelationshipTypes appends to this list.
	 */
	ArrayList<CommonIdName> customerRelationshipType = new ArrayList<CommonIdName>();
	/**
	 * Shared full-screen progress dialog. Callers show it before starting a lookup and the lookup
	 * callbacks dismiss it, some only under conditions, so a chained lookup keeps it visible until
	 * a later step closes it.
	 */
	Dialog dialog = null;
	/**
	 * The vehicle the screen edits: the customer's desired vehicle, or the vehicle extra when
	 * updating. Many selection and lookup steps compare against it and check it for null, since a
	 * new customer has none.
	 */
	Vehicle desirevehicle;
	/**
	 * isReloadData records that the user changed something from what was loaded, or that a save
	 * succeeded; handleBackPress uses it to choose RESULT_OK with data over RESULT_CANCELED.
	 * isCustomerAdded marks a customer created by CallLogVisit. isDesiredVehicleAdded decides in
	 * several callbacks whether the dialog is dismissed.
	 */
	boolean isReloadData, isCustomerAdded = false, isDesiredVehicleAdded = false;
	/**
	 * isFromVIN is set once DecodeVin succeeds and stops the trim lookup from replacing the
	 * decoded trim list. isFromScan is set by a successful VIN inventory lookup, so DecodeVin
	 * keeps the inventory values. isAlertShown records that the overwrite warning was shown or a
	 * user change already happened.
	 */
	boolean isFromVIN = false, isAlertShown = false, isFromScan = false;
	/**
	 * FromScreen and FromType come from intent extras and are set to empty strings when missing,
	 * so the many equalsIgnoreCase checks on them never see null. addedFromUpdate is read from the
	 * AddedFrom extra only in update mode.
	 */
	String from = "", FromScreen = "", addedFromUpdate = "";
	String FromType = "";
	/**
	 * IS_UPDATE comes from the update extra and makes the saves send the existing
	 * customerVehicleId. isVinChanged and isNewAdded are set after a successful appraisal save.
	 * isCurrentAppraisal comes from the intent and, together with a current bid, makes the screen
	 * read-only.
	 */
	boolean IS_UPDATE = false, isTradeInAdded = false, isVinChanged = false, isNewAdded = false, isCurrentAppraisal = false;

	LinearLayout llMain_CV, llCustomerRelationshipType;

	/**
	 * Value of the type extra in update mode; desire_vehicle and traid_in switch the title and
	 * button to the adding wording.
	 */
	String stringType = "";
	/**
	 * pastPos and havePast are handed back in handleBackPress and in the quick-add state; pastPos
	 * is only added to the result when havePast is true.
	 */
	int pastPos = 0;
	private boolean isfromvinscan = false;
	private boolean isScannerReady = false;
	/**
	 * Request code for the barcode scanner activity, checked first in onActivityResult.
	 */
	private int SCAN_REQUEST_CODE = 6989;
	/**
	 * CustomerVehicleID returned by the appraisal save. It is sent back in handleBackPress and
	 * used as the returned vehicle's id.
	 */
	private String custVehicleID = "";
	private boolean oldButNew = false;
	private boolean havePast = false;
	/**
	 * Lead id from the intent, sent as leadID only for the interaction trade-in, service and
	 * desired types.
	 */
	String leadId = "";
	/**
	 * Set by onTouch when the user touches the year, make or model spinner. The selection handler
	 * fetches the next level only while it is set and clears it when it does, so selections made
	 * by code do not start a lookup chain.
	 */
	boolean isTouch = false;
	/**
	 * Stays false until the first successful stock-number lookup sets it; GetDetailsFromStockNo
	 * uses it to decide whether to overwrite the miles field.
	 */
	boolean isfirst = false;
	/**
	 * When true, a 17-character VIN put into the field does not start a lookup from the text
	 * watcher. It is set before the field is filled from a scan or a stored vehicle, and VinScan
	 * clears it.
	 */
	boolean isFromVinScan = false;

	/**
	 * Source label sent as addedFrom. setTitle sets it from FromScreen to Customer, Showroom or
	 * Lead, and other screens leave it empty.
	 */
	String addedFrom = "";

	/**
	 * Moves on from this screen: a checked trade box opens the appraisal screen, and anything else
	 * opens the notes screen with Empty set to 2. Both paths first register a new CustomerVehicle
	 * object as the activity the next screen came from.
	 */
	public void OnNextClick() {

		Global_Application.setComingFromThisActivity(new CustomerVehicle());

		if (Trade.equals("True")){

			Intent i = new Intent(CustomerVehicle.this, CustomerVehicleAppraisal.class);
			startActivityForResult(i, CALL_FOR_AppraisalVehicle);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
		else {

			Intent intent = new Intent(CustomerVehicle.this, CommunityNotesDetail.class);
			intent.putExtra("Empty", 2);
			startActivityForResult(intent, CALL_FOR_ADD);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
	}

	/**
	 * Builds the screen: it reads the caller's extras, inflates the layout into the content frame,
	 * wires the listeners and starts the first lookups. The stock-number and miles listeners are
	 * attached after the prefill, so setting the stored miles and stock number does not count as a
	 * user edit. An exception in the setup block only shows a toast, and loadVehicalAppraisal,
	 * setTitle and the visibility rules still run afterwards.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try
		{
			FromScreen = getIntent().getStringExtra(ImageUtil.FROM_SCCREEN);
		}
		catch(Exception e)
		{
			e.printStackTrace(); 
		}
		
		// Screens opened from an interaction detail select the log-a-client page without the
		// HomeDirect tag; every other entry point passes it.
		if(FromScreen != null && FromScreen.equalsIgnoreCase(ImageUtil.INTERACTION_DETAIL))
		{
			super.setSelectedPage(CustomActionBar.PAGE_LOG_A_CLIENT, "");
		}
		else
		{
			super.setSelectedPage(CustomActionBar.PAGE_LOG_A_CLIENT, "HomeDirect");
		}
		
		try
		{
			inflater = LayoutInflater.from(this);
			getSupportActionBar().setTitle("Desired Vehicle");
			ShowBackButton();

			SetBackground(Global_Application.getPrimaryColor());
			// Clears the VIN held in the application object. VinScan, DecodeVin and
			// SaveCustomerVehicle read the VIN from there rather than from the field, so a VIN
			// left over from an earlier screen would otherwise be looked up or saved.
			Global_Application.setVin("");
			global_app = (Global_Application) getApplication();
			// The layout is inflated once into the content frame; app is the root that every
			// findViewById call below searches.
			if (app == null) {
				app = inflater.inflate(R.layout.customer_vehicle, null);
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);

				frameLayout.removeAllViews();
				frameLayout.addView(app);
			}
			
			try
			{
				FromScreen = getIntent().getStringExtra(ImageUtil.FROM_SCCREEN);
			}
			catch(Exception e)
			{
				e.printStackTrace(); 
			}
			
			
			try
			{
				FromType = getIntent().getStringExtra(ImageUtil.FROM_TYPE);
			}
			catch(Exception e)
			{
				e.printStackTrace(); 
			}
			
			try
			{
				leadId = getIntent().getStringExtra("leadId");
			}
			catch(Exception e)
			{
				e.printStackTrace(); 
			}
			
			try
			{
				IS_UPDATE = getIntent().getBooleanExtra("update", false);
			}
			catch(Exception e)
			{
				e.printStackTrace(); 
			}
			
			try
			{
				if(IS_UPDATE)
				{
					// The AddedFrom extra is read only in update mode, and the saves send it back
					// unchanged as addedFrom.
					addedFromUpdate = getIntent().getStringExtra("AddedFrom");
				}
				
			}
			catch(Exception e)
			{
				e.printStackTrace(); 
			}
			
			if(FromScreen == null)FromScreen = "";
			if(FromType == null)FromType = "";
			
			try
			{
				from = getIntent().getStringExtra("fromType");
			}
			catch(Exception e)
			{
				e.printStackTrace(); 
			}

			// Sets up the progress dialog. requestFeature has to run before setContentView, which
			// the platform enforces. The transparent background and the disabled outside-touch
			// cancel keep the dialog as a blocking overlay while lookups run.
			dialog = new Dialog(this);
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			dialog.setContentView(R.layout.custom_progressbar);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setCanceledOnTouchOutside(false);
			Global_Application.setProgressColor((LinearLayout)dialog.findViewById(R.id.dilg));

			newCustomer = (Customer) getIntent().getSerializableExtra(SearchCustomer.KEY_CUSTOMEROBJ);
			
			isDesiredVehicleAdded = getIntent().getBooleanExtra("isDesiredVehicleAdded",false);

			// A new customer starts with an empty Customer. Otherwise the searched customer comes
			// from the intent, and its desired vehicle seeds the form further down.
			if (Global_Application.isNewCustomer)
				objCustomer = new Customer();
			else {
				objCustomer = (Customer) getIntent().getSerializableExtra(
						SearchCustomer.KEY_SEARCHEDCUSTOMERSLIST);
			}

			etVin = (EditText) app.findViewById(R.id.etVIN_custVehicleAppraisal);
			etVin.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				
				}
				
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				
				}
				
				// A complete 17-character VIN triggers a lookup unless it came from a scan
				@Override
				public void afterTextChanged(Editable editable) {
					if (!TextUtils.isEmpty(etVin.getText().toString().trim()) 
							&& etVin.getText().toString().trim().length() == 17 
							&& !isFromVinScan) {
				
						// The VIN is stored globally because VinScan and DecodeVin read it from
						// there. The dialog is shown first so that the lookup chain can dismiss
						// it.
						Global_Application.setVin(etVin.getText().toString());
						dialog.show();
						VinScan();
					}
				}
			});
			
			llMain_CV = (LinearLayout) app.findViewById(R.id.llMain_CV);
			llMain_CV.setOnClickListener(this);

			ivTrade = (CheckBox) app.findViewById(R.id.ivTrade_CV);
			// The tag mirrors the checked state as 0 or 1, and onCheckedChanged keeps it in step
			// with the Trade flag.
			ivTrade.setTag(0);
			ivTrade.setChecked(false);
			ivTrade.setOnCheckedChangeListener(this);
			btnVinScan = (Button) app.findViewById(R.id.btnVinScan_CV);
			btnVinScan.setOnClickListener(this);
			btnSearchDesiredVehicle = (Button) app.findViewById(R.id.btnSearchVehicle_CV);
			btnSearchDesiredVehicle.setOnClickListener(this);
			btnSave = (Button) app.findViewById(R.id.btnSave_CV);
			btnSave.setOnClickListener(this);
			tvTradeTitle = (TextView) app.findViewById(R.id.tvTradeTitle_CV);
			tvYearTitle = (TextView) app.findViewById(R.id.tvyearTitle_CV);
			tvMakeTitle = (TextView) app.findViewById(R.id.tvMakeTitle_CV);
			tvModelTitle = (TextView) app.findViewById(R.id.tvmodelTitle_CV);
			tvTrimTitle = (TextView) app.findViewById(R.id.tvTRIMTitle_CV);
			tvStockNoTitle = (TextView) app.findViewById(R.id.tvstockNoTitle_CV);
			
			cbNolongerOwned = (CheckBox)app.findViewById(R.id.cbNolongerOwned);
			
			cbAddtoWishList = (CheckBox)app.findViewById(R.id.cbAddtoWishList);
			
			
			tvStockTypeTitle = (TextView) app.findViewById(R.id.tvstocktypeTitle_CV);
			
			tvMilesTitle = (TextView)app.findViewById(R.id.tvMilesTitle_CV);
			
			spRelationshipType = (SilentSpinner)app.findViewById(R.id.spRelationshipType);
			llCustomerRelationshipType = (LinearLayout) app.findViewById(R.id.llCustomerRelationshipType);
			spRelationshipType.setOnItemSelectedListener(this);
			
			
			
			SpinnerStockType = (Spinner) app.findViewById(R.id.SpinnerStockType_CV);
			SpinnerStockType.setOnItemSelectedListener(this);
			// Stock-type labels. The first entry is the placeholder that onItemSelected and the
			// saves match by its exact text. Lookups select entries with ArrayAdapter.getPosition,
			// which matches the whole label, so a stock type returned by the server is only
			// selected when it equals one of these labels.
			list = new ArrayList<String>();
			list.add("Select Stock Type");
			list.add("New");
			list.add("Used");
			list.add("Certified");
			list.add("Order");
			list.add("Locate");

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					CustomerVehicle.this, R.layout.salesperson_item,
					R.id.txtSpinnerItem_Salesperson, list);
			SpinnerStockType.setAdapter(adapter);

			etYear = (EditText) app.findViewById(R.id.etyear_CV);
			etMake = (EditText) app.findViewById(R.id.etmake_CV);
			etModel = (EditText) app.findViewById(R.id.etmodel_CV);
			etStockNo = (EditText) app.findViewById(R.id.etstock_CV);
			etStockNo.clearFocus();
			SpinnerTrim = (Spinner) app.findViewById(R.id.SpinnerTrim_CV);
			SpinnerTrim.setOnItemSelectedListener(this);
			etMiles = (EditText) app.findViewById(R.id.etMiles_CV);

			spYear = (SilentSpinner) app.findViewById(R.id.spYear_customervehicleappraisal);
			spMake = (SilentSpinner) app.findViewById(R.id.spMake_customervehicleappraisal);
			spModel = (SilentSpinner) app.findViewById(R.id.spModel_customervehicleappraisal);
			spTrim = (SilentSpinner) app.findViewById(R.id.spTrim_customervehicleappraisal);

			// Only year, make and model get the touch listener, so only these can set isTouch and
			// start the next lookup; a trim selection just records its value.
			spYear.setOnTouchListener(this);
			spMake.setOnTouchListener(this);
			spModel.setOnTouchListener(this);

			spYear.setOnItemSelectedListener(this);
			spMake.setOnItemSelectedListener(this);
			spModel.setOnItemSelectedListener(this);
			spTrim.setOnItemSelectedListener(this);

			Calendar.getInstance().get(Calendar.YEAR);
			// The year spinner starts with only the placeholder, and GetAllYearList replaces the
			// adapter once the server answers.
			List<String> lst = new ArrayList<String>();
			lst.add("[Select Year]");
			makeYearAdapter = new ArrayAdapter<String>(CustomerVehicle.this, R.layout.salesperson_item, R.id.txtSpinnerItem_Salesperson, lst);
			spYear.setAdapter(makeYearAdapter);
			
			// An existing customer, or a new one who already added a desired vehicle, gets the
			// form prefilled from the desired vehicle, or from the vehicle extra in update mode. A
			// stock number then triggers an inventory lookup; otherwise the year list loads. The
			// year is looked up here in the placeholder-only adapter, and GetAllYearList selects
			// it again once the real list arrives.
			if (!Global_Application.isNewCustomer || isDesiredVehicleAdded) {
				dialog.show();
				try
				{
					desirevehicle = objCustomer.getObjDesiredVehicle();
				}
				catch(Exception e)
				{
					e.printStackTrace(); 
				}
				
				if(IS_UPDATE)
				{
					vehicleInfo = (Vehicle) getIntent().getSerializableExtra("vehicle");
					desirevehicle = vehicleInfo;
					
				}
				
				if (desirevehicle != null) {
					etMiles.setText(desirevehicle.getMiles());
					etStockNo.setText(desirevehicle.getStockNumber());
					strCurrStockNo = desirevehicle.getStockNumber();
					String stocktype = desirevehicle.getStockType();
					int spinnerPosition = ((ArrayAdapter<String>) SpinnerStockType.getAdapter()).getPosition(stocktype);
					SpinnerStockType.setSelection(spinnerPosition);
					int visitorypos = ((ArrayAdapter<String>) spYear.getAdapter()).getPosition(desirevehicle.getYear());
					spYear.setSelection(visitorypos);
				}
				if (!etStockNo.getText().toString().equalsIgnoreCase("")) {
					GetDetailsFromStockNo(false);
				} else {
					GetAllYearList();
				}
			} else {
				dialog.show();
				Vehicle emptyvehicle = new Vehicle();
				emptyvehicle.setId("");
				emptyvehicle.setName("[Select Make]");
				arMake = new ArrayList<Vehicle>();
				arMake.add(emptyvehicle);
				adMake = new CustomerVehicleAppraisalAdapter(CustomerVehicle.this, arMake);
				spMake.setAdapter(adMake);

				Vehicle emptymodel = new Vehicle();
				emptymodel.setId("");
				emptymodel.setName("[Select Model]");
				arModel = new ArrayList<Vehicle>();
				arModel.add(emptymodel);
				adModel = new CustomerVehicleAppraisalAdapter(CustomerVehicle.this, arModel);
				spModel.setAdapter(adModel);

				Vehicle emptytrim = new Vehicle();
				emptytrim.setId("");
				emptytrim.setName("[Select Trim]");
				arTrim = new ArrayList<Vehicle>();
				arTrim.add(emptytrim);
				adTrim = new CustomerVehicleAppraisalAdapter(CustomerVehicle.this, arTrim);
				spTrim.setAdapter(adTrim);
				
				GetAllYearList();
			}

			// Stock-number focus handling. On the first focus change it only warns, and only when
			// a desired vehicle was already added, that a new stock number overwrites data. From
			// the second change on, leaving the field with text starts a lookup, and leaving it
			// empty with no desired vehicle clears the lookup flags and may reload the year list.
			etStockNo
					.setOnFocusChangeListener(new View.OnFocusChangeListener() {

						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							checkstockno++;
							if (checkstockno > 1) {
								if (!hasFocus) {
									if(desirevehicle != null)
									{
										// With a desired vehicle, both branches end in the same
										// lookup, so any non-empty stock number is looked up when
										// the field loses focus, whether or not it differs from
										// the stored one.
										if (!TextUtils.isEmpty(etStockNo.getText().toString())
												&& !etStockNo.getText().toString().equalsIgnoreCase(desirevehicle.getStockNumber())) {
											GetDetailsFromStockNo(false);
										} else if (!TextUtils.isEmpty(etStockNo.getText().toString())) {
											GetDetailsFromStockNo(false);
										}
									}
									else
									{
										if (!TextUtils.isEmpty(etStockNo.getText().toString()))
										{
											GetDetailsFromStockNo(false);
										}
										else
										{
											// An emptied field drops the flags that tie the
											// spinners to a lookup, so later make and model
											// callbacks stop preselecting inventory values.
											isFromVIN = false;
											isFromScan = false;
											isFromStockNo = false;
											
											if (Global_Application.isNewCustomer
													|| !isDesiredVehicleAdded)
											{
												GetAllYearList();
											}
										}
									}
								} 
								else 
								{
									// Focusing a filled field warns existing customers, or new
									// ones with an added desired vehicle, before they edit it.
									if(etStockNo.getText().toString().length() > 0)
									{
										if(isDesiredVehicleAdded || !Global_Application.isNewCustomer)
										{
											global_app.showAlert("Changing the Stock Number will overwrite data with information from inventory if available", "Showroom Assist", CustomerVehicle.this);
										}
									}
								}
							} 
							else if(hasFocus)
							{
								if(isDesiredVehicleAdded)
								{
									global_app.showAlert("Changing the Stock Number will overwrite data with information from inventory if available", "Showroom Assist", CustomerVehicle.this);
								}		
							}

						}
					});

			etStockNo.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					// count is 0 for a deletion, so the first deletion after a lookup, while the
					// VIN field is empty, undoes the lookup. The spinners go back to their first
					// entry and are re-enabled, trim gets an empty adapter, and miles are cleared.
					// Clearing isSerched makes later deletions leave the form alone.
					if (isSerched && count == 0 && etVin.getText().toString().length()==0) {
						isSerched = false;
						SpinnerStockType.setEnabled(true);
						SpinnerStockType.setSelection(0);
						spYear.setEnabled(true);
						spYear.setSelection(0);
						spMake.setEnabled(true);
						spMake.setSelection(0);
						spModel.setEnabled(true);
						spModel.setSelection(0);
						spTrim.setAdapter(new CustomerVehicleAppraisalAdapter(CustomerVehicle.this, new ArrayList<Vehicle>()));
						etMiles.setText("");
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
			
			etVin.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence charSequence, int i, int before, int count) {
				
					
					// Same reset as the stock-number watcher, triggered from the VIN field while
					// the stock number is empty.
					if (isSerched && count == 0 && etStockNo.getText().toString().length()==0) {
						isSerched = false;
						SpinnerStockType.setEnabled(true);
						SpinnerStockType.setSelection(0);
						spYear.setEnabled(true);
						spYear.setSelection(0);
						spMake.setEnabled(true);
						spMake.setSelection(0);
						spModel.setEnabled(true);
						spModel.setSelection(0);
						spTrim.setAdapter(new CustomerVehicleAppraisalAdapter(CustomerVehicle.this, new ArrayList<Vehicle>()));
						etMiles.setText("");
					}
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				
				}
				
				@Override
				public void afterTextChanged(Editable editable) {
				
				}
			});

			etMiles.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Miles text that differs from strCurrMiles, the mileage of the last inventory
					// lookup, marks the form as changed. Typing the same value back clears the
					// mark again, because the comparison runs on every edit.
					isReloadData = strCurrMiles.equalsIgnoreCase(s.toString()) ? false
							: true;
				}
			});

		}
		catch(Exception e)
		{
			// A setup failure ends in a toast. The remaining setup lines are skipped, while
			// loadVehicalAppraisal, setTitle and the visibility rules below still run.
			Toast.makeText(this,"Some problem occured. Try Again!",Toast.LENGTH_SHORT).show();
		}	
		// loadVehicalAppraisal reads the remaining extras and may start more lookups. setTitle
		// then sets the title and addedFrom, so the save paths only see addedFrom from this point
		// on.
		loadVehicalAppraisal();
		setTitle();
		
		// Desired vehicles from an interaction hide the ownership checkbox, the inventory search
		// button, the relationship type and the mileage.
		if(FromType.equalsIgnoreCase(ImageUtil.INTERACTION_DESIRED))
		{
			cbNolongerOwned.setVisibility(View.GONE);
			btnSearchDesiredVehicle.setVisibility(View.GONE);
			llCustomerRelationshipType.setVisibility(View.GONE);
			((TextView)app.findViewById(R.id.tvMilesTitle_CV)).setVisibility(View.GONE);
			etMiles.setVisibility(View.GONE);
		}
		// Trade-in, service, owned and no-longer-owned vehicles hide stock type, stock number, the
		// ownership checkbox and inventory search. Service and the two ownership types then show
		// the relationship type and load its list.
		if(FromType.equalsIgnoreCase(ImageUtil.TRAID_IN) || FromType.equalsIgnoreCase(ImageUtil.INTERACTION_TRADE_IN) || FromType.equalsIgnoreCase(ImageUtil.INTERACTION_SERVICE) || FromType.equalsIgnoreCase(ImageUtil.OWNED) || FromType.equalsIgnoreCase(ImageUtil.NO_LONGER_OWNS) )
		{
			tvStockTypeTitle.setVisibility(View.GONE);
			SpinnerStockType.setVisibility(View.GONE);
			tvStockNoTitle.setVisibility(View.GONE);
			etStockNo.setVisibility(View.GONE);
			cbNolongerOwned.setVisibility(View.GONE);
			btnSearchDesiredVehicle.setVisibility(View.GONE);
			
			if(FromType.equalsIgnoreCase(ImageUtil.INTERACTION_SERVICE))
			{
				llCustomerRelationshipType.setVisibility(View.VISIBLE);
				getCustomerRelationshipTypes();	
			}
			
			if(FromType.equalsIgnoreCase(ImageUtil.OWNED) || FromType.equalsIgnoreCase(ImageUtil.NO_LONGER_OWNS) )
			{
				llCustomerRelationshipType.setVisibility(View.VISIBLE);
				cbNolongerOwned.setVisibility(View.VISIBLE);
				getCustomerRelationshipTypes();	
				
				// The ownership checkbox starts from the entry type, and SaveCustomerVehicle later
				// reads it to send own or nolongerown.
				if(FromType.equalsIgnoreCase(ImageUtil.OWNED))
				{
					cbNolongerOwned.setChecked(false);
				}
				else
				{
					cbNolongerOwned.setChecked(true);
				}

			}
		
		}
		else
		{
			// For the remaining types, the inventory search button is hidden when the screen was
			// opened from inventory search.
			if(FromScreen.equalsIgnoreCase(ImageUtil.INVENTORY_SEARCH) || FromType.equalsIgnoreCase(ImageUtil.INTERACTION_TRADE_IN) || FromType.equalsIgnoreCase(ImageUtil.INTERACTION_SERVICE) )
			{
				btnSearchDesiredVehicle.setVisibility(View.GONE);
			}
		
			
		}
		
		// Vehicles opened from inventory search and plain desired vehicles do not take mileage.
		if(FromScreen.equalsIgnoreCase(ImageUtil.INVENTORY_SEARCH) || FromType.equalsIgnoreCase(ImageUtil.DESIRED))
		{
			((TextView)app.findViewById(R.id.tvMilesTitle_CV)).setVisibility(View.GONE);
			etMiles.setVisibility(View.GONE);		
		}
		
		
	}

	/**
	 * Reads the remaining extras. In update mode it sets the button and title and decides how to
	 * fill the form: a new appraisal gets the make list and placeholders, while an existing
	 * vehicle is either unlocked for editing when it has no VIN and no stock number, or locked and
	 * looked up by VIN or stock number. It then sets the wishlist checkbox and ends by requesting
	 * the year list, so this request can run alongside lookups onCreate already started.
	 */
	public void loadVehicalAppraisal() {

		try {
			// isNew defaults to true, so a caller that omits the extra is treated as adding a new
			// vehicle.
			isNew = getIntent().getBooleanExtra("isNew", true);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		try {
			isCurrentAppraisal = getIntent().getBooleanExtra("isCurrentAppraisal", false);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		try {
			isTradeInAdded = getIntent().getBooleanExtra(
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
					
					// A vehicle whose current bid is true opens as the Appraisals view; any other
					// value opens as an update.
					if (vehice.getCurrentBid().equalsIgnoreCase("true")) {
						btnSave.setText("Appraisals");
						getSupportActionBar().setTitle("Appraisals");
					}else {
						btnSave.setText("Save");
						getSupportActionBar().setTitle("Update Appraisal");
					}
					
					
				}
				
				
			}

			// Labels are set in order and later ones win: the FromType label replaces the
			// appraisal one, and the type extra replaces both. For example, an update with
			// FromType DESIRED and type desire_vehicle ends with the Add Desired Vehicle label.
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
					// stringType is compared directly, so a Bundle without a type key gives null;
					// the resulting exception is caught and only logged, and the earlier labels
					// stay.
					stringType = extras.getString("type");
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

			// A new appraisal with no trade-in yet loads the full make list and leaves model and
			// trim at placeholders until the user picks a make.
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
						// A stored VIN sets isFromVinScan so that filling the field below does not
						// start a lookup from the text watcher; the explicit VinScan call further
						// down starts the lookup instead.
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
						int selectedPosition = ad
								.getPosition(strCurrStockType);
						SpinnerStockType.setSelection(selectedPosition);
					}
					String currentBid=vehicleInfo.getCurrentBid();
					// With neither VIN nor stock number, the vehicle was entered by hand. Only the
					// year is preselected, and when there is no current bid the fields are
					// unlocked and the make list is loaded for editing.
					if (etVin.getText().toString().equalsIgnoreCase("")
							&& etStockNo.getText().toString()
									.equalsIgnoreCase("")) {
						ArrayAdapter ad = (ArrayAdapter) spYear
								.getAdapter();
						int selectedPosition = ad.getPosition(vehicleInfo.getYear());
						spYear.setSelection(selectedPosition);
						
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

						dialog.show();

						GetAllVehicleMakesApparasal();
						
						
					} else {
						
						 // A vehicle with a VIN or stock number is locked to those values. The VIN
						 // goes to the application object first because VinScan and DecodeVin read
						 // it from there.
						 Global_Application.setVin(vehicleInfo.getVIN().toUpperCase(Locale.US));
						
						btnVinScan.setVisibility(View.GONE);

						etVin.setClickable(false);
						etVin.setEnabled(false);
						etVin.setTextColor(getResources().getColor(R.color.gray5));

						etStockNo.setClickable(false);
						etStockNo.setEnabled(false);
						etStockNo.setTextColor(getResources().getColor(
								R.color.gray5));
						
						// A current appraisal with an active bid becomes read-only: trim, stock
						// type and miles are locked and the save button is hidden.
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
						// The VIN takes priority; the stock number is only looked up when the VIN
						// field is empty.
						if (!etVin.getText().toString().equalsIgnoreCase("")) {
							VinScan();
						} else {
							GetDetailsFromStockNo(false);
						}
					}
				}
			}
		}
		// The wishlist checkbox is shown for desired vehicles without a stock number, and it
		// starts checked when the stored vehicle is wishlisted. Other types hide it, and a desired
		// type with no stored vehicle shows it.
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
		// The year list is requested last; its callback reselects the stored year and starts the
		// make lookup.
		GetAllYearList();
	}

	/**
	 * Returns the vehicle to a lead screen instead of saving it. The fields go into the launching
	 * intent under result code 101, placeholders become empty strings, and a miles value of the
	 * text null becomes empty. CustomerVehicleID is only filled in update mode; a failure there is
	 * logged and the rest is still returned.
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
			try {
				in.putExtra("CustomerVehicleID",
						IS_UPDATE ? vehicleInfo.getVehicleId() : "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			setResult(101, in);

			finish();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Routes a validated save by where the screen was opened from and what it edits. For example,
	 * FromScreen SHOWROOM with FromType TRAID_IN calls AddAppraisals, and SHOWROOM with OWNED
	 * calls SaveCustomerVehicle. INTERACTION_DETAIL with INTERACTION_DESIRED also saves the
	 * customer vehicle, and LEAD returns the data through LeadSave. Any other combination does
	 * nothing on save.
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
	 * Sets the action-bar title from FromType and the addedFrom source from FromScreen. Types and
	 * screens not listed keep the earlier title and an empty addedFrom.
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
	 * Sets the inventory screen's static entry flags before SearchVehicle opens. Trade-ins and
	 * leads set the lead-side flag and other customer-side types set the customer flag; every
	 * branch that sets them sets the two to opposite values. The method also clears isNewCustomer.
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
		// A save always goes through validation first, and validation only calls SaveButtonClick
		// when year, make and model are chosen.
		if (btnSave == v) {

			ValidateVehicleInfo();

		}

		if (v == btnSearchDesiredVehicle) {

			// The inventory search gets both customer objects plus the screen and type. The chosen
			// vehicle comes back in onActivityResult under CALL_FOR_SearchDesireVehicle.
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
		// Scanning a VIN needs the camera. On API level M and newer, the runtime permission is
		// checked first; older versions start the scanner right away with the same settings.
		if (v == btnVinScan) {
			
			Global_Application.setComingFromThisActivity(new CustomerVehicle());
		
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

					intentPDF417Scan.putExtra("EXTRAS_SHOW_DIALOG_AFTER_SCAN", false);

					// set this extra only if you are scanning barcodes
					intentPDF417Scan.putExtra("EXTRAS_BARCODE_SCAN", true);

					startActivityForResult(intentPDF417Scan, SCAN_REQUEST_CODE);
				}
		
			
		}
	}

	// asks for the camera permission, or starts the barcode scanner once it is granted
	private void checkForPermissionMarshmallow() {
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			
			int resultCamera = checkSelfPermission(Manifest.permission.CAMERA);
			if (resultCamera != PackageManager.PERMISSION_GRANTED) {
				// Collects the still-missing permissions into an array for requestPermissions.
				// Only the camera is checked, so the array holds one entry.
				ArrayList<String> currentPermissions = new ArrayList<>();
				if(checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
					currentPermissions.add(Manifest.permission.CAMERA);
				
				String[] strArr=new String[currentPermissions.size()];
				int i=0;
				for(String s: currentPermissions){
					strArr[i]=s;
					i++;
				}
				
				// Request code 1212 ties this request to the matching branch in
				// onRequestPermissionsResult.
				requestPermissions(strArr, 1212);
			}else{
				Intent intent = new Intent(CustomerVehicle.this, Pdf417ScanActivity.class);
		        
				intent.putExtra("EXTRAS_BEEP_RESOURCE", R.raw.beep);
				
				// set license key
				intent.putExtra("EXTRAS_LICENSE_KEY", Global_Application.PDF417_LICENSE_KEY);
				
				// set recognition settings
				intent.putExtra("EXTRAS_RECOGNITION_SETTINGS", Global_Application.getRecognitionSettings());
				
				// set splash screen layout resource for activity
				intent.putExtra("EXTRAS_SPLASH_SCREEN_LAYOUT_RESOURCE", R.layout.scan_splash);
				
				// set if zoom feature is allowed
				intent.putExtra("EXTRAS_ALLOW_PINCH_TO_ZOOM", true);
				
				// set if focus rectangle is shown
				intent.putExtra("EXTRAS_SHOW_FOCUS_RECTANGLE", true);
				
				// set if popup dialog with result is automatically shown after scan
				intent.putExtra("EXTRAS_SHOW_DIALOG_AFTER_SCAN", false);
				
				intent.putExtra("EXTRAS_BARCODE_SCAN", true);
		        
		        startActivityForResult(intent, SCAN_REQUEST_CODE);
			}
		}
	}

	/**
	 * Handles the camera permission answer. A denied entry, which the platform reports as -1,
	 * stops the loop and shows a dialog that opens this app's settings page. An empty result array
	 * counts as allowed and shows nothing. A grant does not launch the scanner from here.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 1212:
			boolean isAllow=true;
			if ((grantResults.length > 0)) {
				
				for (int i = 0; i < grantResults.length; i++) {
					int result = grantResults[i];
					if(result==-1){
						isAllow=false;
						break;
					}
				}
				
			}
			
			if(!isAllow){
				AlertDialog.Builder builder=new AlertDialog.Builder(this);
				builder.setMessage("Please enable camera permission from settings");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The flag tells onResume that the user is coming back from settings, so
						// the permission is checked again there.
						Global_Application.fromAppSettingPage=true;
						Intent i = new Intent();
						i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						i.setData(Uri.fromParts("package", getPackageName(), null));
						startActivityForResult(i, 111);
						
					}
				});
				
				builder.show();
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After a visit to the app settings, the permission check runs again and starts the
		// scanner if the camera is now granted. The flag is cleared first so this runs once.
		if(Global_Application.fromAppSettingPage){
			Global_Application.fromAppSettingPage=false;
			checkForPermissionMarshmallow();
		}
	}

	/**
	 * Central selection handler for all spinners. It records the chosen label in the str and
	 * strCurr fields and marks the form changed when the choice differs from the loaded vehicle.
	 * Only when isTouch shows the user touched the spinner does it request the next level. For
	 * example, touching the year spinner and picking a year sets strYear and runs
	 * GetAllVehicleMakes for it; picking a make with a non-empty id then fetches models for that
	 * year and make.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long itemId) {
		
			try{
				AdditionalTradeInNo = parent.getItemAtPosition(position).toString();
			}catch(Exception e){
				e.printStackTrace();
			}
		
		
		check++;
		
		// Stock type is only handled from the second selection event on, so the event raised when
		// the adapter is first laid out does not mark the form changed. The placeholder maps to an
		// empty stock type.
		if (check > 1 && parent==SpinnerStockType) {
			String label="";
		    
		    try {
				
		    	label=parent.getItemAtPosition(position).toString();
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
		    
		    if(Global_Application.isNewCustomer && !isDesiredVehicleAdded && (!label.equalsIgnoreCase("Select Stock Type"))){
 
		    	isReloadData=true;
		    }else if(desirevehicle != null){
		    	if(!label.equalsIgnoreCase(desirevehicle.getStockType()))
		    		isReloadData=true;
		    }
		    
		    if(label.equalsIgnoreCase("Select Stock Type")){
		    	StockType = "";
		    	strCurrStockType = "";
		    }
		    else{
		    	StockType = label;
		    	strCurrStockType=label;
		    }
			
		}
		
		if(parent == spYear){
			String label=spYear.getSelectedItem().toString();
			
			// A real year marks a new customer's form as changed; for a stored vehicle, only a
			// year that differs from the stored one does.
			if(Global_Application.isNewCustomer && !isDesiredVehicleAdded){
				if(!label.equalsIgnoreCase("[Select Year]"))
					isReloadData=true;
			}else if(desirevehicle != null){
				if(!label.equalsIgnoreCase(desirevehicle.getYear()) && (!label.equalsIgnoreCase("[Select Year]"))){
					isReloadData=true;
				}
			}
			
			// For existing customers, picking a year different from strCurrYear, after a year was
			// already chosen, breaks the link to the looked-up vehicle by clearing the scan, VIN
			// and stock flags.
			if(!Global_Application.isNewCustomer){
		    	if(!strCurrYear.equalsIgnoreCase(label) && !strYear.equalsIgnoreCase("[Select Year]")){
		    			isAlertShown=true;
		    			isFromScan=false;
		    			isFromVIN=false;
		    			isFromStockNo=false;
		    	}
		    }
			
			
			if(label.equalsIgnoreCase("[Select Year]")){
				strYear="";
				strCurrYear="";
			}
			else{
				strYear=label;
				strCurrYear=label;
			}
			
			SelectedYear= label;
			
			// Only user-driven selections fetch makes. isTouch is cleared first, so the selections
			// the make callback makes itself do not cascade.
			if(isTouch){
				isTouch=false;
				GetAllVehicleMakes(strYear);
			}
			
			Log.d("Year name--", strYear);
		}
		
		if(parent == spMake){
			String label="";
			// The label is read here only to decide whether the form changed; the store branches
			// below read the item again.
			if(Global_Application.isNewCustomer && !isDesiredVehicleAdded){
				
				 try {
						
					 	Vehicle vehicle= (Vehicle) parent.getItemAtPosition(position);
						vehicle.getId();
						label = vehicle.getName();
						
					} 
					catch (Exception e) {
						e.printStackTrace();
						label = "";
					}
				if(!label.equalsIgnoreCase("[Select Make]"))
					isReloadData=true;
				
			}else{
				
				 try {
						
					 	Vehicle vehicle= (Vehicle) parent.getItemAtPosition(position);
						vehicle.getId();
						label = vehicle.getName();
						
					} 
					catch (Exception e) {
						e.printStackTrace();
						label = "";
					}
				if(desirevehicle != null){
					if(!label.equalsIgnoreCase(desirevehicle.getMake()))
						isReloadData=true;
				}
			}
			
			// New customers outside a stock lookup just take the chosen make. The placeholder has
			// an empty id, so choosing it fetches nothing.
			if(Global_Application.isNewCustomer && !isFromStockNo){
				String id ="";
				try {
					
					
					Vehicle vehicle= (Vehicle) parent.getItemAtPosition(position);
					id = vehicle.getId();
					label = vehicle.getName();
					
				} 
				catch (Exception e) {
					e.printStackTrace();
					label = "";
				}
				
				strMake=label;
				strCurrMake=label;
				SelectedMake = label;
				
				Log.d("new Make name--", label);
				
				if(!id.equalsIgnoreCase("") && isTouch){
						isTouch=false;
						GetAllVehicleModelsByVehicleMakeId(strYear, strMake);
				}
				
				
			}else{
				String id ="";
				
				 try {
						
					 	Vehicle vehicle= (Vehicle) parent.getItemAtPosition(position);
						id = vehicle.getId();
						label = vehicle.getName();
						
					} 
					catch (Exception e) {
						e.printStackTrace();
						label = "";
					}
				SelectedMake = label;
				strMake=label;
				
			    // For existing customers or a stock lookup, a make that differs from strCurrMake
			    // clears the lookup flags before strCurrMake takes the new value.
			    if(!strCurrMake.equalsIgnoreCase(label) && !strMake.equalsIgnoreCase("[Select Make]")){
		    			isAlertShown=true;
		    			isFromScan=false;
		    			isFromVIN=false;
		    			isFromStockNo=false;
		    	}
				
				
				strCurrMake=label;
				
				if(!id.equalsIgnoreCase("") && isTouch){
						isTouch=false;
						GetAllVehicleModelsByVehicleMakeId(strYear, strMake);
				}
			}
		}
		
		if(parent == spModel){
			String label="";
			if(Global_Application.isNewCustomer && !isDesiredVehicleAdded){
				
				 try {
						
					 	Vehicle vehicle= (Vehicle) parent.getItemAtPosition(position);
						vehicle.getId();
						label = vehicle.getName();
						
					} 
					catch (Exception e) {
						e.printStackTrace();
						label = "";
					}
				if(!label.equalsIgnoreCase("[Select Model]"))
					isReloadData=true;
			}else{
				
				 try {
						
					 	Vehicle vehicle= (Vehicle) parent.getItemAtPosition(position);
						vehicle.getId();
						label = vehicle.getName();
						
					} 
					catch (Exception e) {
						e.printStackTrace();
						label = "";
					}
				if(desirevehicle != null){
					if(!label.equalsIgnoreCase(desirevehicle.getModel()))
						isReloadData=true;
				}
			}
				
			// Model handling mirrors make: the label is stored, and trims for the current year,
			// make and model are fetched only after a touched selection with a real id.
			if(Global_Application.isNewCustomer && !isFromStockNo){
				String id ="";
				try {
					
					
					Vehicle vehicle= (Vehicle) parent.getItemAtPosition(position);
					id = vehicle.getId();
					label = vehicle.getName();
					
				} 
				catch (Exception e) {
					e.printStackTrace();
					label = "";
				}
				strModel=label;
				strCurrModel=label;
				SelectedModel = label;
				
				Log.d("new Model name--", label);
				
				if(!id.equalsIgnoreCase("") && isTouch){
						isTouch=false;
						GetAllVehicleTrimsByVehicleModelId(strYear, strMake, strModel);
				}
				
			}else{
				String id ="";
				
				 try {
						
					 	Vehicle vehicle= (Vehicle) parent.getItemAtPosition(position);
						id = vehicle.getId();
						label = vehicle.getName();
						
					} 
					catch (Exception e) {
						e.printStackTrace();
						label = "";
					}
				
				SelectedModel = label;
				strModel=label;
			    if(!strCurrModel.equalsIgnoreCase(label) && !strModel.equalsIgnoreCase("[Select Model]")){
		    			isAlertShown=true;
		    			isFromScan=false;
		    			isFromVIN=false;
		    			isFromStockNo=false;
		    	}
				
				strCurrModel=label;
				
				if(!id.equalsIgnoreCase("") && isTouch){
						isTouch=false;
						GetAllVehicleTrimsByVehicleModelId(strYear, strMake, strModel);
				}
				
			}
			
		}
		
		// Trim is the last level, so it only stores the label and marks the form changed. For
		// stored vehicles the comparison is against strCurrTrim rather than against the stored
		// vehicle.
		if(parent == spTrim){
			String label="";
			if(Global_Application.isNewCustomer && !isDesiredVehicleAdded){
				
				 try {
						
					 	Vehicle vehicle= (Vehicle) parent.getItemAtPosition(position);
						vehicle.getId();
						label = vehicle.getName();
						
					} 
					catch (Exception e) {
						e.printStackTrace();
						label = "";
					}
				
				if(!label.equalsIgnoreCase("[Select Trim]"))
					isReloadData=true;
			}else{
				
				 try {
						
					 	Vehicle vehicle= (Vehicle) parent.getItemAtPosition(position);
						vehicle.getId();
						label = vehicle.getName();
						
					} 
					catch (Exception e) {
						e.printStackTrace();
						label = "";
					}
				
				if(!label.equalsIgnoreCase(strCurrTrim))
					isReloadData=true;
			}
			
			if(Global_Application.isNewCustomer && !isFromStockNo){
				try {
					
					
					Vehicle vehicle= (Vehicle) parent.getItemAtPosition(position);
					vehicle.getId();
					label = vehicle.getName();
					
				} 
				catch (Exception e) {
					e.printStackTrace();
					label = "";
				}
				strTrim=label;
				strCurrTrim=label;
			}else{
				try {
					
					Vehicle vehicle= (Vehicle) parent.getItemAtPosition(position);
					vehicle.getId();
					label = vehicle.getName();
					
				} 
				catch (Exception e) {
					e.printStackTrace();
					label = "";
				}
				strTrim=label;
				
				strCurrTrim=label;
			}
		}
		
		// The relationship type sends its id, not its name; the placeholder's empty id means no
		// type.
		if(parent==spRelationshipType){
			try {
				
				CommonIdName commonIdName = (CommonIdName) parent.getItemAtPosition(position);
				strRelationshipType = commonIdName.getId();
				commonIdName.getName();
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
	}

	/**
	 * Clearing isTouch here stops an earlier touch from making a later programmatic selection
	 * start a lookup.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		isTouch=false;
	}

	/**
	 * Loads the relationship types into spRelationshipType: a placeholder with an empty id goes
	 * first, then one entry per Key and Value pair from the Body array. The list is appended to,
	 * not recreated. A response code other than 1 still gets an adapter with whatever the list
	 * holds.
	 */
	public void getCustomerRelationshipTypes() {
		try {
			InteractiveApi.CallMethod(this, "GetCustomerRelationshipTypes", new ArrayList<Arguement>(), isNew,
					new InteractiveApi.responseCallBack() {
						@Override
						public void onSuccess(String response) {
							try {
								JSONObject jsnobject = new JSONObject(response);
								String ResponseCode=jsnobject.getString("ResponseCode");

								CommonIdName commonIdName2 = new CommonIdName();
								commonIdName2.setId("");
								commonIdName2.setName("[Select Relationship Type]");
								customerRelationshipType.add(commonIdName2);

								int pos=0;
								if (ResponseCode.equals("1")) {
									if(!jsnobject.isNull("Body")) {
										JSONArray jsonArray = jsnobject.getJSONArray("Body");
										for (int i = 0; i < jsonArray.length(); i++) {

											JSONObject object = jsonArray.getJSONObject(i);

											CommonIdName commonIdName = new CommonIdName();
											commonIdName.setId(DeskingUtils.GetJSONValue(object, "Key"));
											commonIdName.setName(DeskingUtils.GetJSONValue(object, "Value"));
											customerRelationshipType.add(commonIdName);
										}
									}

									CommonIdNameAdapter adapter = new CommonIdNameAdapter(customerRelationshipType,CustomerVehicle.this);
									spRelationshipType.setAdapter(adapter);
									if(desirevehicle!=null) {
										for (int i = 0; i < customerRelationshipType.size(); i++) {
											// Matching compares ids, ignoring case, against the
											// stored relation type; with no match pos stays 0, the
											// placeholder.
											if(desirevehicle.getRelationType().equalsIgnoreCase(customerRelationshipType.get(i).getId())) {
												pos = i;
												break;
											}
										}
										spRelationshipType.setSelectionSilent(pos);
									}
								}else{
									CommonIdNameAdapter adapter = new CommonIdNameAdapter(customerRelationshipType,CustomerVehicle.this);
									spRelationshipType.setAdapter(adapter);
								}
								if (dialog != null && dialog.isShowing()){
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
						public void onFailure(String response) {
							if (dialog != null && dialog.isShowing()){
								try {
									dialog.dismiss();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}

					});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Requests the makes for one year and rebuilds the make list with a placeholder first. For
	 * existing customers or after a stock lookup, it preselects a make, preferring the VIN
	 * lookup's make, then the stock lookup's, then the stored vehicle's. It sets strCurrMake to
	 * that value even when nothing matched. Whenever strCurrMake is non-empty, it then requests
	 * the models, carrying the cascade on.
	 */
	public void GetAllVehicleMakes(String sYear) {
		try {
			ArrayList<Arguement> list = new ArrayList<Arguement>();
			Arguement year1 = new Arguement("year", sYear);
			list.add(year1);
			InteractiveApi.CallMethod(this, "GetNadaMakes", list, true, new InteractiveApi.responseCallBack() {
				@Override
				public void onSuccess(String result) {
					try {
						String ResponseCode;
						JSONObject obj = new JSONObject(result);
						ResponseCode = obj.getString("ResponseCode");
						int position = 0;
						Vehicle vehicle = new Vehicle();
						arMake = new ArrayList<Vehicle>();
						vehicle.setId("");
						vehicle.setName("[Select Make]");
						arMake.add(vehicle);
						if (ResponseCode.equals("1")) {
							if (!obj.isNull("Body")) {
								JSONArray body = obj.getJSONArray("Body");
								for (int i = 0; i < body.length(); i++) {
									JSONObject jSonResponse = body.getJSONObject(i);
									Vehicle g = new Vehicle();
									MakeId = jSonResponse.getString("Code");
									MakeName = jSonResponse.getString("Descr");
									g.setId(MakeId);
									g.setName(MakeName);
									arMake.add(g);
								}
							}

							adMake = new CustomerVehicleAppraisalAdapter(CustomerVehicle.this, arMake);
							spMake.setAdapter(adMake);
							if (!Global_Application.isNewCustomer || isFromStockNo) {
								String compareValue = "";
							    if (isFromScan) {
							    	compareValue = makeFromVIN;
								}else if(isFromStockNo){
									compareValue = MAKE_NAME;
								} else if(desirevehicle != null){
									compareValue = desirevehicle.getMake();
								}
								
								// Matching ignores case on the name. For example, a list of
								// placeholder, Make A and Make B with compare value make b gives
								// position 2. With no match the position stays 0, the placeholder,
								// while strCurrMake still holds the compare value.
								for (int i = 0; i < arMake.size(); i++) {
							
									Log.e("Tag", arMake.get(i).getName()+ "->" + compareValue	);
									if (arMake.get(i).getName()
											.equalsIgnoreCase(compareValue)) {
										position = i;
										break;
									}

								}
								strCurrMake = compareValue;
								spMake.setSelection(position);
								
							}
							// LatestId comes from the item at the chosen position, which is the
							// placeholder's empty id when nothing was preselected.
							Vehicle ov = (Vehicle) ((CustomerVehicleAppraisalAdapter) spMake.getAdapter()).getItem(position);
							 LatestId = ov.getId();
							if (!strCurrMake.equalsIgnoreCase("")) {
								GetAllVehicleModelsByVehicleMakeId(strYear, strCurrMake);
							}
							
						}else{
							adMake = new CustomerVehicleAppraisalAdapter(CustomerVehicle.this, arMake);
							spMake.setAdapter(adMake);
						}
						try{
							dialog.dismiss();
						}catch (Exception e) {
							e.printStackTrace();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				
				
				

				// On failure the dialog is only closed when no desired vehicle was added;
				// otherwise it stays open.
				@Override
				public void onFailure(String msg) {
					if(!isDesiredVehicleAdded){
						if(dialog != null && dialog.isShowing()){
							try {
								dialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests the models for a year and make and rebuilds the model list. For existing customers
	 * or stock lookups, it picks the model to show, preferring the VIN lookup, then the stock
	 * lookup, then the stored vehicle, and then asks for trims with strMake and that model.
	 */
	public void GetAllVehicleModelsByVehicleMakeId(String pYear, String pMake) {
		try {
			ArrayList<Arguement> list = new ArrayList<Arguement>();
			Arguement year1 = new Arguement("year", pYear);
			Arguement year2 = new Arguement("make", pMake);
			list.add(year1);
			list.add(year2);
			InteractiveApi.CallMethod(this, "GetNadaModels", list, true, new InteractiveApi.responseCallBack() {
				@Override
				public void onSuccess(String result) {
					try {
						String ResponseCode;
						JSONObject obj = new JSONObject(result);
						ResponseCode = obj.getString("ResponseCode");
						int position = 0;
						Vehicle vehicle = new Vehicle();
						arModel = new ArrayList<Vehicle>();
						vehicle.setId("");
						vehicle.setName("[Select Model]");
						arModel.add(vehicle);
						if (ResponseCode.equals("1")) {
							if (!obj.isNull("Body")) {
								JSONArray body = obj.getJSONArray("Body");
								// One model in the body removes the placeholder, leaving just that
								// model at index 0; two models give the placeholder plus both,
								// three entries.
								if (body.length() == 1) {
									arModel.remove(0);
								}
								for (int i = 0; i < body.length(); i++) {
									JSONObject jSonResponse = body.getJSONObject(i);
									vehicle = new Vehicle();
									ModelId = jSonResponse.getString("Code");
									ModelName = jSonResponse.getString("Descr");
									vehicle.setId(ModelId);
									vehicle.setName(ModelName);
									arModel.add(vehicle);
								}
							}
							if (!Global_Application.isNewCustomer || isFromStockNo) {
								String compareValue = "";
								if (isFromScan) {
									compareValue = modelFromVIN;
								}else if(isFromStockNo){
									compareValue = MODEL;
								} else if(desirevehicle != null){
									compareValue = desirevehicle.getModel();
								}
								int i=0;
								for (i = 0; i < arModel.size(); i++) {
									Log.e("Tag", arModel.get(i).getName() + "->"+compareValue);
									if (arModel.get(i).getName()
											.equalsIgnoreCase(compareValue)) {
										position = i;
										break;
									 }

								}
								// No match (or match at the top): put the wanted model first
								if(position ==0 && !compareValue.equalsIgnoreCase("")){
									// For example, a list of placeholder, Model A and Model B with
									// compare value Model C finds no match, so Model C is inserted
									// at index 0 with an empty id and selected, giving four
									// entries. Its empty id means picking it by hand does not
									// fetch trims.
									vehicle = new Vehicle();
									vehicle.setId("");
									vehicle.setName(compareValue);
									arModel.add(0, vehicle);
									
								}
								adModel = new CustomerVehicleAppraisalAdapter(CustomerVehicle.this, arModel);
								spModel.setAdapter(adModel);
								strCurrModel = compareValue;
								spModel.setSelection(position);
								if (!strCurrModel.equalsIgnoreCase("")) {
									GetAllVehicleTrimsByVehicleModelId(strYear, strMake, strCurrModel);
								}
					
							} else {
								adModel = new CustomerVehicleAppraisalAdapter(CustomerVehicle.this, arModel);
								spModel.setAdapter(adModel);
								
							}
						}else{
							adModel = new CustomerVehicleAppraisalAdapter(CustomerVehicle.this, arModel);
							spModel.setAdapter(adModel); 
						}
						
						// The dialog is only closed here when a stock lookup drove the chain for
						// an existing vehicle or an added desired vehicle; otherwise it is left
						// for later steps.
						if((!Global_Application.isNewCustomer || isDesiredVehicleAdded) && isFromStockNo ){
							if(dialog != null && dialog.isShowing()){
								try {
									dialog.dismiss();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(String msg) {
					if( (!Global_Application.isNewCustomer || isDesiredVehicleAdded) && isFromStockNo ){
						if(dialog != null && dialog.isShowing()){
							try {
								dialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
		 
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests trims for a year, make and model, and a single returned trim replaces the
	 * placeholder. New customers just get the list. Existing customers outside a VIN decode get
	 * the list with the stored vehicle's trim preselected. After a VIN decode, a successful
	 * response leaves the decoded trims in place. Each entry takes its id and name from the same
	 * response field.
	 */
	public void GetAllVehicleTrimsByVehicleModelId(String pYear, String pMake, String pModel) {
		try {
			ArrayList<Arguement> list = new ArrayList<Arguement>();
			Arguement year1 = new Arguement("year", pYear);
			Arguement year2 = new Arguement("make", pMake);
			Arguement year3 = new Arguement("model", pModel);
			list.add(year1);
			list.add(year2);
			list.add(year3);
			InteractiveApi.CallMethod(this, "GetNadaTrims", list, true, new InteractiveApi.responseCallBack() {

				
				@Override
				public void onSuccess(String result) {
					try {
						String ResponseCode;
						JSONObject obj = new JSONObject(result);
						ResponseCode = obj.getString("ResponseCode");
						int position = 0;
						Vehicle vehicle = new Vehicle();
						arTrim = new ArrayList<Vehicle>();
						vehicle.setId("");
						vehicle.setName("[Select Trim]");
						arTrim.add(vehicle);
						if (ResponseCode.equals("1")) {
							if (!obj.isNull("Body")) {
								JSONArray body = obj.getJSONArray("Body");
								if (body.length() == 1) {
									arTrim.remove(0);
								}
								for (int i = 0; i < body.length(); i++) {
									JSONObject jSonResponse = body.getJSONObject(i);
									vehicle = new Vehicle();
									TrimId = jSonResponse.getString("Body");
									TrimName = jSonResponse.getString("Body");
									vehicle.setId(TrimId);
									vehicle.setName(TrimName);
									arTrim.add(vehicle);
								}

							}

							if (Global_Application.isNewCustomer) {
								adTrim = new CustomerVehicleAppraisalAdapter(CustomerVehicle.this, arTrim);
								spTrim.setAdapter(adTrim);
							} else if(!isFromVIN){
								adTrim = new CustomerVehicleAppraisalAdapter(CustomerVehicle.this, arTrim);
								spTrim.setAdapter(adTrim);
								String compareValue = "";
								// Without a stored vehicle, the getTrim call fails and the error
								// is logged; the empty compare value then leaves position 0.
								try {
									compareValue = desirevehicle.getTrim();
								} catch (Exception e) {
									e.printStackTrace();
								}
								for (int i = 0; i < arTrim.size(); i++) {
									Log.e("Tagg", arTrim.get(i).getName() + "->"+compareValue);
									if (arTrim.get(i).getName().equalsIgnoreCase(compareValue)) {
										position = i;
										break;
									}
								}
								
								strCurrTrim = compareValue;
								spTrim.setSelection(position);
							}
						} else if(!isFromVIN){
							adTrim = new CustomerVehicleAppraisalAdapter(CustomerVehicle.this, arTrim);
							spTrim.setAdapter(adTrim);
						}
						// The dialog closes unless a desired vehicle was added and a stock lookup
						// is in progress.
						if ((!isDesiredVehicleAdded) || (isDesiredVehicleAdded && !isFromStockNo)) {
							if(dialog != null && dialog.isShowing()){
								try {
									dialog.dismiss();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(String msg) {
					if(!Global_Application.isNewCustomer || isDesiredVehicleAdded){
						if(dialog != null && dialog.isShowing()){
							try {
								dialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Saves the customer record before the vehicle. A new customer is built from newCustomer with
     * empty fallbacks; an existing one is taken from objCustomer, with newCustomer as a per-field
     * fallback. On a success code the returned ids are stored globally and the saved record is
     * copied into objCustomer. Success or not, it then calls SaveCustomerVehicle, which sends the
     * customer id held in the application object, so that id must be stored before the call.
     */
    private void CallLogVisit() {
        try {

            ArrayList<Arguement> list = new ArrayList<>();
            Arguement argCustomerIndex = null, argFirstName = null, argMiddleName = null,
                    argLastName = null, argPhone = null, argEmail = null, argState = null, argAddress = null,
                    argCity = null, argZipCode = null, argContactType = null, argCustomerType = null,
                    argCompanyName = null, argIsUpdate = null, argNote = null, argDLNumber = null, argDLExpDate = null, argBirthDate = null,
                    argUserID = null, argAdSource = null, argPhoneType = null;


            Arguement argRooftopId = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));

            if (Global_Application.isNewCustomer) {
                argCustomerIndex = new Arguement("customerId", "");

                argFirstName = new Arguement("firstName", TextUtils.isEmpty(newCustomer.getCustomerFirstName()) ? "" : newCustomer.getCustomerFirstName());
                argMiddleName = new Arguement("middleName", TextUtils.isEmpty(newCustomer.getCustomerMiddleName()) ? "" : newCustomer.getCustomerMiddleName());
                argLastName = new Arguement("lastName", TextUtils.isEmpty(newCustomer.getCustomerLastName()) ? "" : newCustomer.getCustomerLastName());
                argPhone = new Arguement("phone", TextUtils.isEmpty(newCustomer.getCustomerPhone()) ? "" : newCustomer.getCustomerPhone());
                argEmail = new Arguement("email", TextUtils.isEmpty(newCustomer.getCustomerEmail()) ? "" : newCustomer.getCustomerEmail());
                argState = new Arguement("state", TextUtils.isEmpty(newCustomer.getCustomerState()) ? "" : newCustomer.getCustomerState());
                argAddress = new Arguement("address", TextUtils.isEmpty(newCustomer.getCustomerAddress()) ? "" : newCustomer.getCustomerAddress());
                argCity = new Arguement("city", TextUtils.isEmpty(newCustomer.getCustomerCity()) ? "" : newCustomer.getCustomerCity());
                argZipCode = new Arguement("zipCode", TextUtils.isEmpty(newCustomer.getCustomerZipCode()) ? "" : newCustomer.getCustomerZipCode());
                argContactType = new Arguement("contactType", TextUtils.isEmpty(newCustomer.getCustomerContactType()) ? "" : newCustomer.getCustomerContactType());
                argCustomerType = new Arguement("customerType", TextUtils.isEmpty(newCustomer.getCustomerType()) ? "" : newCustomer.getCustomerType());
                argCompanyName = new Arguement("companyName", TextUtils.isEmpty(newCustomer.getCustomerCompanyName()) ? "" : newCustomer.getCustomerCompanyName());
                argPhoneType = new Arguement("phoneType", TextUtils.isEmpty(newCustomer.getCustomerPhoneType()) ? "" : newCustomer.getCustomerPhoneType());
                argAdSource = new Arguement("adSource", TextUtils.isEmpty(newCustomer.getCustomerAdSource()) ? "" : newCustomer.getCustomerAdSource());
                argUserID = new Arguement("userId", Global_Application.getDealername() != null ? Global_Application.getDealername() : "");
                argBirthDate = new Arguement("birthDate", TextUtils.isEmpty(newCustomer.getCustomerBirthday()) ? "" : newCustomer.getCustomerBirthday());
                argDLNumber = new Arguement("DLNumber", TextUtils.isEmpty(newCustomer.getCustomerDLNumber()) ? "" : newCustomer.getCustomerDLNumber());
                argDLExpDate = new Arguement("DLExpirationDate", TextUtils.isEmpty(newCustomer.getCustomerDLExpirationDate()) ? "" : newCustomer.getCustomerDLExpirationDate());

                // A new customer is always sent with isUpdate false and an empty note.
                argIsUpdate = new Arguement("isUpdate", "false");
                argNote = new Arguement("note", "");

            } else if (objCustomer != null) {
                argCustomerIndex = new Arguement("customerId", TextUtils.isEmpty(objCustomer.getCustomerId()) ? "" : objCustomer.getCustomerId());

                argFirstName = new Arguement("firstName", TextUtils.isEmpty(objCustomer.getCustomerFirstName()) ? (TextUtils.isEmpty(newCustomer.getCustomerFirstName()) ? "" : newCustomer.getCustomerFirstName()) : objCustomer.getCustomerFirstName());
                argMiddleName = new Arguement("middleName", TextUtils.isEmpty(objCustomer.getCustomerMiddleName()) ? (TextUtils.isEmpty(newCustomer.getCustomerMiddleName()) ? "" : newCustomer.getCustomerMiddleName()) : objCustomer.getCustomerMiddleName());
                argLastName = new Arguement("lastName", TextUtils.isEmpty(objCustomer.getCustomerLastName()) ? (TextUtils.isEmpty(newCustomer.getCustomerLastName()) ? "" : newCustomer.getCustomerLastName()) : objCustomer.getCustomerLastName());
                argPhone = new Arguement("phone", TextUtils.isEmpty(objCustomer.getCustomerPhone()) ? (TextUtils.isEmpty(newCustomer.getCustomerPhone()) ? "" : newCustomer.getCustomerPhone()) : objCustomer.getCustomerPhone());
                argEmail = new Arguement("email", TextUtils.isEmpty(objCustomer.getCustomerEmail()) ? (TextUtils.isEmpty(newCustomer.getCustomerEmail()) ? "" : newCustomer.getCustomerEmail()) : objCustomer.getCustomerEmail());
                argState = new Arguement("state", TextUtils.isEmpty(objCustomer.getCustomerState()) ? (TextUtils.isEmpty(newCustomer.getCustomerState()) ? "" : newCustomer.getCustomerState()) : objCustomer.getCustomerState());
                argAddress = new Arguement("address", TextUtils.isEmpty(objCustomer.getCustomerAddress()) ? (TextUtils.isEmpty(newCustomer.getCustomerAddress()) ? "" : newCustomer.getCustomerAddress()) : objCustomer.getCustomerAddress());
                argCity = new Arguement("city", TextUtils.isEmpty(objCustomer.getCustomerCity()) ? (TextUtils.isEmpty(newCustomer.getCustomerCity()) ? "" : newCustomer.getCustomerCity()) : objCustomer.getCustomerCity());
                argZipCode = new Arguement("zipCode", TextUtils.isEmpty(objCustomer.getCustomerZipCode()) ? (TextUtils.isEmpty(newCustomer.getCustomerZipCode()) ? "" : newCustomer.getCustomerZipCode()) : objCustomer.getCustomerZipCode());
                // Contact type 46 is sent as 5 and other values pass through; unlike the
                // neighbouring fields, this one has no newCustomer fallback.
                argContactType = new Arguement("contactType", objCustomer.getCustomerContactType().equalsIgnoreCase("46") ? ("5") : (TextUtils.isEmpty(objCustomer.getCustomerContactType()) ? "" : objCustomer.getCustomerContactType()));
                argCustomerType = new Arguement("customerType", TextUtils.isEmpty(objCustomer.getCustomerType()) ? (TextUtils.isEmpty(newCustomer.getCustomerType()) ? "" : newCustomer.getCustomerType()) : objCustomer.getCustomerType());
                argCompanyName = new Arguement("companyName", TextUtils.isEmpty(objCustomer.getCustomerCompanyName()) ? (TextUtils.isEmpty(newCustomer.getCustomerCompanyName()) ? "" : newCustomer.getCustomerCompanyName()) : objCustomer.getCustomerCompanyName());
                argPhoneType = new Arguement("phoneType", TextUtils.isEmpty(objCustomer.getCustomerPhoneType()) ? (TextUtils.isEmpty(newCustomer.getCustomerPhoneType()) ? "" : newCustomer.getCustomerPhoneType()) : objCustomer.getCustomerPhoneType());
                // The ad source always comes from newCustomer, even for an existing customer.
                argAdSource = new Arguement("adSource", TextUtils.isEmpty(newCustomer.getCustomerAdSource()) ? "" : newCustomer.getCustomerAdSource());
                argUserID = new Arguement("userId", Global_Application.getDealername() != null ? Global_Application.getDealername() : "");
                argBirthDate = new Arguement("birthDate", TextUtils.isEmpty(objCustomer.getCustomerBirthday()) ? (TextUtils.isEmpty(newCustomer.getCustomerBirthday()) ? "" : newCustomer.getCustomerBirthday()) : objCustomer.getCustomerBirthday());
                argDLNumber = new Arguement("DLNumber", TextUtils.isEmpty(objCustomer.getCustomerDLNumber()) ? (TextUtils.isEmpty(newCustomer.getCustomerDLNumber()) ? "" : newCustomer.getCustomerDLNumber()) : objCustomer.getCustomerDLNumber());
                argDLExpDate = new Arguement("DLExpirationDate", TextUtils.isEmpty(objCustomer.getCustomerDLExpirationDate()) ? (TextUtils.isEmpty(newCustomer.getCustomerDLExpirationDate()) ? "" : newCustomer.getCustomerDLExpirationDate()) : objCustomer.getCustomerDLExpirationDate());

                // isUpdate is true only when objCustomer already has a customer id.
                boolean isUpdate = !TextUtils.isEmpty(objCustomer.getCustomerId());
                argIsUpdate = new Arguement("isUpdate", isUpdate ? "true" : "false");
                argNote = new Arguement("note", Global_Application.getCustomerNote());
            }

            list.add(argCustomerIndex);
            list.add(argRooftopId);

            list.add(argFirstName);
            list.add(argMiddleName);
            list.add(argLastName);
            list.add(argPhone);
            list.add(argEmail);
            list.add(argState);
            list.add(argAddress);
            list.add(argCity);
            list.add(argZipCode);
            list.add(argContactType);
            list.add(argCustomerType);
            list.add(argCompanyName);
            list.add(argPhoneType);
            list.add(argAdSource);
            list.add(argUserID);
            list.add(argBirthDate);
            list.add(argDLNumber);
            list.add(argDLExpDate);

            list.add(argIsUpdate);
            list.add(argNote);

            InteractiveApi.CallMethod(this, "SaveCustomerLogVisit", list, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("ResponseCode").equals("1")) {

                            isReloadData = true;
                            isCustomerAdded = true;
                            // Once saved, the customer no longer counts as new, which changes how
                            // later lookups and selections on this screen branch.
                            Global_Application.isNewCustomer = false;

                            JSONArray jsonArray = jsonObject.getJSONArray("GetCustomers");

                            // The first returned customer supplies the ids kept in the application
                            // object, and SaveCustomerVehicle reads the showroom customer id from
                            // there.
                            Global_Application.setShowroomCustCustomerID(jsonArray.getJSONObject(0).getString("CUSTOMER_INDEX"));

                            Global_Application.setCustomerId(jsonArray.getJSONObject(0).getString("CUSTOMER_INDEX"));

                            Global_Application.CustNoteId = jsonArray.getJSONObject(0).getString("NoteID");

                            Global_Application.setCustSalespersonId(jsonArray.getJSONObject(0).getString("SalespersonId"));
                            Global_Application.setCustSecondarySalespersonId(jsonArray.getJSONObject(0).getString("SecondarySalespersonId"));

                            objCustomer.setCustomerId(jsonArray.getJSONObject(0).getString("CUSTOMER_INDEX") != null ? jsonArray.getJSONObject(0).getString("CUSTOMER_INDEX") : "");
                            objCustomer.setCustomerFirstName(jsonArray.getJSONObject(0).getString("FIRST_NAME") != null ? jsonArray.getJSONObject(0).getString("FIRST_NAME") : "");
                            objCustomer.setCustomerMiddleName(jsonArray.getJSONObject(0).getString("MIDDLE_NAME") != null ? jsonArray.getJSONObject(0).getString("MIDDLE_NAME") : "");
                            objCustomer.setCustomerLastName(jsonArray.getJSONObject(0).getString("LAST_NAME") != null ? jsonArray.getJSONObject(0).getString("LAST_NAME") : "");
                            objCustomer.setCustomerEmail(jsonArray.getJSONObject(0).getString("EMAIL") != null ? jsonArray.getJSONObject(0).getString("EMAIL") : "");
                            objCustomer.setCustomerHomePhone(jsonArray.getJSONObject(0).getString("HomePhone") != null ? jsonArray.getJSONObject(0).getString("HomePhone") : "");
                            objCustomer.setCustomerCellPhone(jsonArray.getJSONObject(0).getString("CellPhone") != null ? jsonArray.getJSONObject(0).getString("CellPhone") : "");
                            objCustomer.setCustomerWorkPhone(jsonArray.getJSONObject(0).getString("WorkPhone") != null ? jsonArray.getJSONObject(0).getString("WorkPhone") : "");
                            objCustomer.setCustomerAddress(jsonArray.getJSONObject(0).getString("ADDRESS") != null ? jsonArray.getJSONObject(0).getString("ADDRESS") : "");
                            objCustomer.setCustomerAddress2(jsonArray.getJSONObject(0).getString("ADDRESS2") != null ? jsonArray.getJSONObject(0).getString("ADDRESS2") : "");
                            objCustomer.setCustomerCity(jsonArray.getJSONObject(0).getString("CITY") != null ? jsonArray.getJSONObject(0).getString("CITY") : "");
                            objCustomer.setCustomerState(jsonArray.getJSONObject(0).getString("STATE") != null ? jsonArray.getJSONObject(0).getString("STATE") : "");
                            objCustomer.setCustomerBirthday(jsonArray.getJSONObject(0).getString("Birthday") != null ? jsonArray.getJSONObject(0).getString("Birthday") : "");

                            objCustomer.setCustomerZipCode(jsonArray.getJSONObject(0).getString("ZIP") != null ? jsonArray.getJSONObject(0).getString("ZIP") : "");
                            objCustomer.setCustomerDesiredVehicle(jsonArray.getJSONObject(0).getString("DesiredVehicle") != null ? jsonArray.getJSONObject(0).getString("DesiredVehicle") : "");

                            objCustomer.setCustomerTradeIn(jsonArray.getJSONObject(0).getString("TradeInVehicles") != null ? jsonArray.getJSONObject(0).getString("TradeInVehicles") : "");
                            objCustomer.setCustomerPastTradeIn(jsonArray.getJSONObject(0).getString("PastTradeInVehicles") != null ? jsonArray.getJSONObject(0).getString("PastTradeInVehicles") : "");

                            objCustomer.setCustomerNotes(jsonArray.getJSONObject(0).getString("CustomerNote") != null ? jsonArray.getJSONObject(0).getString("CustomerNote") : "");
                            objCustomer.setCustomerNoteId(jsonArray.getJSONObject(0).getString("NoteID") != null ? jsonArray.getJSONObject(0).getString("NoteID") : "");

                            objCustomer.setCustomerSalespersonId(jsonArray.getJSONObject(0).getString("SalespersonId") != null ? jsonArray.getJSONObject(0).getString("SalespersonId") : "");
                            objCustomer.setCustomerSecondarySalespersonId(jsonArray.getJSONObject(0).getString("SecondarySalespersonId") != null ? jsonArray.getJSONObject(0).getString("SecondarySalespersonId") : "");
                            // Contact type, phone type and ad source are not read from the
                            // response, so they are copied from newCustomer.
                            objCustomer.setCustomerContactType(newCustomer.getCustomerContactType());
                            objCustomer.setCustomerPhoneType(newCustomer.getCustomerPhoneType());
                            objCustomer.setCustomerAdSource(newCustomer.getCustomerAdSource());
                            objCustomer.setIsVisited(jsonArray.getJSONObject(0).getString("IsVisited") != null ? jsonArray.getJSONObject(0).getString("IsVisited") : "false");

                        } else {
                            Global_Application.showAlert("Your log is not Visited" + "\n" + jsonObject.getString("ResponseMsg"), "Log Visit", CustomerVehicle.this);
                        }
                        // The vehicle save runs after either outcome; a failed customer save only
                        // shows an alert first.
                        SaveCustomerVehicle();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errResponse) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Loads the year list, or generates one when the response code is not 1. It then reselects the
	 * stored vehicle's year and starts the make lookup for strYear. With no year chosen, it closes
	 * the dialog and the cascade stops there.
	 */
	public void GetAllYearList() {
		try {
			InteractiveApi.CallMethod(CustomerVehicle.this, "GetInventoryYear", new ArrayList<Arguement>(),
					true, new InteractiveApi.responseCallBack() {
						@Override
						public void onSuccess(String result) {
							try {
								JSONObject job = new JSONObject(result);
								if (job.getString("ResponseCode").equalsIgnoreCase("1")) {
									List<String> yearlist = new ArrayList<>();
									yearlist.add("[Select Year]");
									// Each entry's desc text becomes one spinner item after the
									// placeholder.
									JSONArray jsonYearListArr = job.getJSONArray("YearList");
									if (jsonYearListArr != null) {
										for (int i = 0; i < jsonYearListArr.length(); i++) {
											JSONObject obj = jsonYearListArr.getJSONObject(i);
											yearlist.add(obj.getString("desc"));
										}
									}
									makeYearAdapter = new ArrayAdapter<>(CustomerVehicle.this,
											R.layout.salesperson_item, R.id.txtSpinnerItem_Salesperson, yearlist);
									spYear.setAdapter(makeYearAdapter);
								} else {
									// Fall back to a generated list: next year plus the last 30 years
									int mYear = Calendar.getInstance().get(Calendar.YEAR);
									List<String> yearlist = new ArrayList<>();
									yearlist.add("[Select Year]");
									// yearCount runs from -1 to 29, so with current year Y the
									// list holds Y+1, Y, Y-1 and so on down to Y-29, which is 31
									// years after the placeholder.
									for (int yearCount = -1; yearCount < 30; yearCount++) {
										yearlist.add((mYear - yearCount) + "");
									}
									makeYearAdapter = new ArrayAdapter<>(CustomerVehicle.this,
											R.layout.salesperson_item, R.id.txtSpinnerItem_Salesperson, yearlist);
									spYear.setAdapter(makeYearAdapter);
								}

								if (desirevehicle != null) {
									ArrayAdapter adapter = (ArrayAdapter) spYear.getAdapter();
									// The assignment inside the call sets strYear to the stored
									// vehicle's year before it is looked up, so the make lookup
									// below uses that year even when it is not in the list and
									// getPosition returns -1.
									int spinner_pos = adapter
											.getPosition(strYear = desirevehicle.getYear());
									spYear.setSelection(spinner_pos);
								}
								// An empty strYear, which the year handler sets when the
								// placeholder is selected, ends the chain here and closes the
								// dialog.
								if(!strYear.equalsIgnoreCase("")){
									GetAllVehicleMakes(strYear);
								} else {
									if(dialog!=null && dialog.isShowing()){
										try {
											dialog.dismiss();
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}

							} catch (Exception e) {
								e.printStackTrace();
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
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the vehicle to AddCustomerVehicle. Placeholders become empty strings, the VIN comes
	 * from the application object, customerVehicleId is empty for new vehicles, and FromType
	 * decides vehicleType and whether leadID is sent. On success code 1, the saved vehicle and
	 * customer go back to the caller with RESULT_OK and the screen closes. Any other code shows
	 * the server message and the screen stays open.
	 */
	public void SaveCustomerVehicle() {
		try {

			ArrayList<Arguement> arlArg = new ArrayList<>();

			String stockType = "";
			if (strCurrStockType != null && !strCurrStockType.equalsIgnoreCase("Select Stock Type")) {
				stockType = strCurrStockType;
			}

			Arguement arg0 = new Arguement("customerId", Global_Application.getShowroomCustCustomerID());
			Arguement arg1 = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
			Arguement arg2 = new Arguement("stockType", stockType);
			Arguement arg3 = new Arguement("year", strYear.equalsIgnoreCase("[Select Year]") ? "" : strYear);
			// Make, model and series are sent empty whenever they contain the placeholder prefix,
			// so a value like [Select Make] never reaches the server.
			Arguement arg4 = new Arguement("make", strMake.contains("[Select") ? "" : strMake);
			Arguement arg5 = new Arguement("model", strModel.contains("[Select") ? "" : strModel);
			Arguement arg6 = new Arguement("series", strTrim.contains("[Select") ? "" : strTrim);
			Arguement arg7 = new Arguement("stockNo", etStockNo.getText().toString());
			Arguement arg8 = new Arguement("vin", Global_Application.getVin() == null ? "" : Global_Application.getVin());
			Arguement arg9 = new Arguement("miles", etMiles.getText().toString());
			Arguement arg10 = new Arguement("userId", Global_Application.getDealername() != null ? Global_Application.getDealername() : "");
			Arguement arg11 = new Arguement("isWishlisted", cbAddtoWishList.isChecked() ? "true" : "false");

			arlArg.add(arg0);
			arlArg.add(arg1);
			arlArg.add(arg2);
			arlArg.add(arg3);
			arlArg.add(arg4);
			arlArg.add(arg5);
			arlArg.add(arg6);
			arlArg.add(arg7);
			arlArg.add(arg8);
			arlArg.add(arg9);
			arlArg.add(arg10);

			if (!IS_UPDATE) {
				arlArg.add(new Arguement("customerVehicleId", ""));
			} else {
				arlArg.add(new Arguement("customerVehicleId", vehicleInfo.getVehicleId()));
			}

			arlArg.add(new Arguement("relationType", strRelationshipType));

			// addedFrom comes from the caller in update mode and is empty for customer-side and
			// inventory screens; otherwise it uses the source setTitle derived.
			try {
				if (IS_UPDATE) {
					arlArg.add(new Arguement("addedFrom", addedFromUpdate.equalsIgnoreCase("") ? "" : addedFromUpdate));
				} else if (FromScreen.equalsIgnoreCase(ImageUtil.CUSTOMER_DETAIL)
						|| FromScreen.equalsIgnoreCase(ImageUtil.CUSTOMER_INFO)
						|| FromScreen.equalsIgnoreCase(ImageUtil.INVENTORY_SEARCH)) {
					arlArg.add(new Arguement("addedFrom", ""));
				} else {
					arlArg.add(new Arguement("addedFrom", addedFrom));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// vehicleType is own or nolongerown from the checkbox for the owned types, tradein or
			// own for interaction trade-in and service, and empty otherwise. The interaction types
			// also carry the lead id.
			if (FromType.equalsIgnoreCase(ImageUtil.OWNED)
					|| FromType.equalsIgnoreCase(ImageUtil.NO_LONGER_OWNS)) {
				if (cbNolongerOwned.isChecked()) {
					arlArg.add(new Arguement("vehicleType", "nolongerown"));
				} else {
					arlArg.add(new Arguement("vehicleType", "own"));
				}
			} else if (FromType.equalsIgnoreCase(ImageUtil.INTERACTION_TRADE_IN)) {
				arlArg.add(new Arguement("vehicleType", "tradein"));
				arlArg.add(new Arguement("leadID", leadId));
			} else if (FromType.equalsIgnoreCase(ImageUtil.INTERACTION_SERVICE)) {
				arlArg.add(new Arguement("vehicleType", "own"));
				arlArg.add(new Arguement("leadID", leadId));
			} else if (FromType.equalsIgnoreCase(ImageUtil.INTERACTION_DESIRED)) {
				arlArg.add(new Arguement("vehicleType", ""));
				arlArg.add(new Arguement("leadID", leadId));
			} else {
				arlArg.add(new Arguement("vehicleType", ""));
			}

			arlArg.add(arg11);

			InteractiveApi.CallMethod(CustomerVehicle.this, "AddCustomerVehicle", arlArg, true,
					new InteractiveApi.responseCallBack() {
						@Override
						public void onSuccess(String result) {
							try {
								String msg = "";
								JSONObject jb = new JSONObject(result);
								String responsecode = jb.getString("ResponseCode");
								// The returned Vehicle is built from the form values before the
								// code is checked, and it only gets the server's CustomerVehicleID
								// on success.
								Global_Application.setComingFromThisActivity(new CustomerVehicle());
								co = new Vehicle();
								co.setStockType(strCurrStockType);
								co.setStockNumber(etStockNo.getText().toString());
								co.setYear(strYear);
								co.setMake(strMake);
								co.setModel(strModel);
								co.setTrim(strTrim);
								co.setMiles(etMiles.getText().toString());

								if (responsecode.equals("1")) {
									isDesiredVehicleAdded = true;
									co.setVehicleId(jb.getString("CustomerVehicleID"));
									Intent i = getIntent();
									i.putExtra("isfromsearch", false);
									i.putExtra("vehicle", co);
									i.putExtra("isCustomerAdded", isCustomerAdded);
									i.putExtra("objCustomer", objCustomer);
									setResult(RESULT_OK, i);
									finish();
									overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
								} else {
									co.setVehicleId("");
									try {
										msg = jb.getString("ResponseMsg");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									Toast.makeText(CustomerVehicle.this, msg, Toast.LENGTH_SHORT).show();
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
	 * Updates an owned vehicle's year, make, model, series, VIN and miles. Unlike
	 * SaveCustomerVehicle, it returns RESULT_OK and closes the screen for any response code, with
	 * an empty vehicle id when the code is not 1. The returned stock type is the spinner's label,
	 * placeholder included.
	 */
	public void UpdateCustomerOwnedVehicle() {
		try {
			ArrayList<Arguement> arlArg = new ArrayList<>();
			Arguement arg3 = new Arguement("year", strYear.equalsIgnoreCase("[Select Year]") ? "" : strYear);
			Arguement arg4 = new Arguement("make", strMake.contains("[Select") ? "" : strMake);
			Arguement arg5 = new Arguement("model", strModel.contains("[Select") ? "" : strModel);
			Arguement arg6 = new Arguement("series", strTrim.contains("[Select") ? "" : strTrim);
			Arguement arg8 = new Arguement("vin", Global_Application.getVin() == null ? "" : Global_Application.getVin());
			Arguement arg9 = new Arguement("miles", etMiles.getText().toString());
			arlArg.add(arg3);
			arlArg.add(arg4);
			arlArg.add(arg5);
			arlArg.add(arg6);
			arlArg.add(arg8);
			arlArg.add(arg9);
			if (!IS_UPDATE) {
				arlArg.add(new Arguement("customerVehicleId", ""));
			} else {
				arlArg.add(new Arguement("customerVehicleId", vehicleInfo.getVehicleId()));
			}

			InteractiveApi.CallMethod(CustomerVehicle.this,
					"UpdateCustomerOwnedVehicle", arlArg, true, new InteractiveApi.responseCallBack() {
						@Override
						public void onSuccess(String result) {
							try {
								JSONObject jb = new JSONObject(result);
								String responsecode = jb.getString("ResponseCode");
								Global_Application.setComingFromThisActivity(new CustomerVehicle());
								co = new Vehicle();
								co.setStockType(SpinnerStockType.getSelectedItem().toString());
								co.setStockNumber(etStockNo.getText().toString());
								co.setYear(strYear);
								co.setMake(strMake);
								co.setModel(strModel);
								co.setTrim(strTrim);
								co.setMiles(etMiles.getText().toString());
								if (responsecode.equals("1")) {
									isDesiredVehicleAdded = true;
									co.setVehicleId(jb.getString("CustomerVehicleID"));
								} else {
									co.setVehicleId("");
								}
								Intent i = getIntent();
								i.putExtra("isfromsearch", false);
								i.putExtra("vehicle", co);
								i.putExtra("isCustomerAdded", isCustomerAdded);
								i.putExtra("objCustomer", objCustomer);
								setResult(RESULT_OK, i);
								finish();
								overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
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
	 * Starts a VIN lookup. Trade-in and service vehicles go straight to DecodeVin. Other types
	 * first look the VIN up in inventory; a hit fills stock number, miles and stock type and locks
	 * the spinners. It then decodes the VIN inventory returned when that VIN is 17 characters
	 * long, or reloads the year list when it is not. A miss closes the dialog and shows that no
	 * data is available.
	 */
	public void VinScan() {
		try {
			// Clearing the flag lets the next 17-character VIN typed into the field start a lookup
			// again.
			isFromVinScan = false;
			if (FromType
					.equalsIgnoreCase(ImageUtil.TRAID_IN)
					|| FromType
					.equalsIgnoreCase(ImageUtil.INTERACTION_TRADE_IN)
					|| FromType
					.equalsIgnoreCase(ImageUtil.INTERACTION_SERVICE)) {
				DecodeVin();
			} else {
				ArrayList<Arguement> arrayList = new ArrayList<>();
				Arguement arg0 = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
				Arguement arg1 = new Arguement("VIN", Global_Application.getVin());
				arrayList.add(arg0);
				arrayList.add(arg1);
				InteractiveApi.CallMethod(CustomerVehicle.this,
						"GetInventoryFromVIN", arrayList, new InteractiveApi.responseCallBack() {

							@Override
							public void onSuccess(String result) {
								try {
									JSONObject job = new JSONObject(result);
									if (job.getString("ResponseCode").equals(
											"1")) {
										// isFromScan makes DecodeVin keep these inventory values
										// instead of its own decoded ones, and it makes the make
										// and model callbacks select makeFromVIN and modelFromVIN.
										isFromScan = true;
										isReloadData = true;
										isSerched = true;
										JSONObject obj = job.getJSONArray(
												"InventoryList").getJSONObject(
												0);
										yearFromVIN = obj.getString("YEAR");
										makeFromVIN = obj
												.getString("MAKE_NAME");
										modelFromVIN = obj.getString("SERIES");
										trimFromVIN = obj.getString("Trim");
										STOCKTYPE = obj.getString("StockType");
										String miles = obj.getString("MILEAGE");
										String stockNo = obj
												.getString("STOCK_NO");
										strCurrStockNo = stockNo;
										strCurrYear = yearFromVIN;
										strCurrMake = makeFromVIN;
										strCurrModel = modelFromVIN;
										strCurrTrim = trimFromVIN;
										strCurrStockType = STOCKTYPE;

										etStockNo.setText(stockNo);
										etMiles.setText(miles);

										// Only a vehicle without a stock number can be wishlisted,
										// and only for the desired types.
										if (stockNo.equalsIgnoreCase("")) {
											if (FromType.equalsIgnoreCase(ImageUtil.INTERACTION_DESIRED)
													|| FromType.equalsIgnoreCase(ImageUtil.DESIRED)) {
												cbAddtoWishList.setVisibility(View.VISIBLE);
											} else {
												cbAddtoWishList
														.setVisibility(View.GONE);
											}
										} else {
											cbAddtoWishList
													.setVisibility(View.GONE);
										}

										SpinnerStockType.setEnabled(false);
										spYear.setEnabled(false);
										spMake.setEnabled(false);
										spModel.setEnabled(false);

										if (STOCKTYPE != null
												&& !TextUtils
														.isEmpty((STOCKTYPE))) {
											ArrayAdapter myAdap1 = (ArrayAdapter) SpinnerStockType
													.getAdapter();//cast to an ArrayAdapter
											int spinnerPosition1 = myAdap1
													.getPosition(STOCKTYPE);
											SpinnerStockType
													.setSelection(spinnerPosition1);
										}
										ArrayAdapter myAdap = (ArrayAdapter) spYear
												.getAdapter();//cast to an ArrayAdapter
										int spinnerPosition = myAdap
												.getPosition(yearFromVIN);
										spYear.setSelection(spinnerPosition);

										String decodedVIN = obj
												.getString("VIN");
										if (decodedVIN != null
												&& !decodedVIN.equalsIgnoreCase("")
												&& decodedVIN.length() == 17) {
											Global_Application
													.setVin(decodedVIN);
											DecodeVin();
										} else {
											isFromVIN = false;
											GetAllYearList();
										}
									} else {
										if(dialog!=null && dialog.isShowing()){
											try {
												dialog.dismiss();
											} catch (Exception e) {
												e.printStackTrace();
											}
										}

										Global_Application.showAlert(
												"Vehicle Data Not Available",
												"Showroom Desk",
												CustomerVehicle.this);
									}
								} catch (Exception e) {
									e.printStackTrace();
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
								Toast.makeText(CustomerVehicle.this, "Some problem occured. Try Again!", Toast.LENGTH_SHORT).show();
								
							}
						});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Decodes the VIN held in the application object, sending mileage 0 when the miles field is
	 * blank. On success, the year, make and model spinners each get a single entry, the trims come
	 * from the GetSeries array, and the spinners are locked. A failed code closes the dialog and
	 * shows an alert.
	 */
	public void DecodeVin() {
		try {
			ArrayList<Arguement> Arguement_Vector = new ArrayList<Arguement>();

			Arguement Arguement_rooftopId = new Arguement("rooftopId",
					String.valueOf(Global_Application.getRoofTopId()));
			Arguement Arguement_vin = new Arguement("vin", Global_Application.getVin());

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
										// strCurrStockType takes the static STOCKTYPE, the stock
										// type of the last inventory lookup.
										strCurrStockType = STOCKTYPE;
									}
									// A trim already stored on the vehicle wins over the decoded
									// series, so editing keeps the saved trim.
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

									// The year, make and model adapters each hold just one value,
									// so no other choice can be picked; the spinners are also
									// disabled further down.
									List<String> list = new ArrayList<String>();
									list.add(strCurrYear);

									makeYearAdapter = new ArrayAdapter<String>(CustomerVehicle.this,
											R.layout.salesperson_item, R.id.txtSpinnerItem_Salesperson, list);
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

									// For example, GetSeries with one entry removes the
									// placeholder on the only pass, leaving that series alone. Two
									// entries S1 and S2 give placeholder, S1, S2; with strCurrTrim
									// S2 the loop below selects index 2, and with no match it
									// selects 0.
									JSONArray jsonArray_trim = json.getJSONArray("GetSeries");
									for (int i = 0; i < jsonArray_trim.length(); i++) {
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
							if (dialog != null && dialog.isShowing()) {
								try {
									dialog.dismiss();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							Toast.makeText(CustomerVehicle.this, "Some problem occured. Try Again!", Toast.LENGTH_SHORT).show();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks the stock number up in inventory. A hit stores the values in the static and strCurr
	 * fields, selects stock type and year, and locks the spinners. It then decodes the inventory
	 * VIN when there is one; otherwise it reloads the year list, whose callbacks select MAKE_NAME
	 * and MODEL through isFromStockNo.
	 */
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

									if (STOCKTYPE != null && !TextUtils.isEmpty(STOCKTYPE)) {
										ArrayAdapter myAdap = (ArrayAdapter) SpinnerStockType.getAdapter();
										int spinnerPosition = myAdap.getPosition(STOCKTYPE);
										SpinnerStockType.setSelection(spinnerPosition);
									}

									// The year is selected in whatever list the spinner holds at
									// this moment; when the VIN is decoded, the spinner is later
									// replaced by a single-year list.
									if (YEAR != null && !TextUtils.isEmpty(YEAR)) {
										ArrayAdapter myAdap = (ArrayAdapter) spYear.getAdapter();
										int spinnerPosition = myAdap.getPosition(YEAR);
										spYear.setSelection(spinnerPosition);
									}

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

									// The first successful lookup keeps the miles already in the
									// field, such as the stored vehicle's miles set in onCreate.
									// Later lookups overwrite them with the inventory mileage.
									if (!isfirst) {
										isfirst = true;
									} else {
										etMiles.setText(strCurrMiles);
									}

									String vin = json.getString("VIN");

									// A VIN from inventory is shown and decoded, so the trims come
									// from the decode. Without one, the year-list reload drives
									// the make and model cascade instead.
									if (vin != null && !vin.equalsIgnoreCase("")) {
										etVin.setText(vin);

										Global_Application.setVin(vin);
										DecodeVin();
									} else {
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
	 * Checks year, make, model and then, for trade-ins, the odometer. It shows one alert for the
	 * first missing item and focuses its spinner or field, and calls SaveButtonClick only when all
	 * checks pass. For example, an empty strYear stops at the year alert even if make and model
	 * are also missing. Trim is never required.
	 */
	public void ValidateVehicleInfo() {
		boolean isValidate = false;

		if (strCurrYear.equalsIgnoreCase("[Select Year]") || strYear.equalsIgnoreCase("[Select Year]") || strYear.equalsIgnoreCase("")) {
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

	/**
	 * The up arrow goes through the same back handling as the device back key. The home shortcut
	 * opens the home screen as a new task and then still falls through to the base class.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;

		case R.id.action_home_direct:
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
	 * Decides how the screen closes. From customer, showroom or inventory screens, it returns
	 * RESULT_OK with the trade-in vehicle and flags when something changed or was saved, and
	 * RESULT_CANCELED otherwise. From other screens, it asks whether to save only when something
	 * changed and a barcode was scanned.
	 */
	public void handleBackPress() {
		if (FromScreen.equalsIgnoreCase(ImageUtil.CUSTOMER_DETAIL)
				|| FromScreen.equalsIgnoreCase(ImageUtil.CUSTOMER_INFO)
				|| FromScreen.equalsIgnoreCase(ImageUtil.SHOWROOM)
				|| FromScreen.equalsIgnoreCase(ImageUtil.INVENTORY_SEARCH)) {
			// The result is put on the intent that launched this screen, so the caller's original
			// extras travel back with it.
			Intent returnIntent = getIntent();
			if (isReloadData) {
				returnIntent.putExtra("vehicleTradeIn", co);
				returnIntent.putExtra("isVinChanged", isVinChanged);
				returnIntent.putExtra("isCustomerAdded", isCustomerAdded);
				returnIntent.putExtra("selectedPosition", position);
				returnIntent.putExtra("custVehicleID", custVehicleID);
				returnIntent.putExtra("oldButNew", oldButNew);
				returnIntent.putExtra("havePast", havePast);
				if (havePast) {
					returnIntent.putExtra("pastPos", pastPos);
				}
				returnIntent.putExtra("isNewAdded", isNewAdded);
				returnIntent.putExtra("isCurrentAppraisal", isCurrentAppraisal);
				if (isCustomerAdded) {
					returnIntent.putExtra("newCustInfo", newCustomer);
				}
				returnIntent.putExtra("from", "showroom");

				setResult(RESULT_OK, returnIntent);
			} else {
				setResult(RESULT_CANCELED, returnIntent);
			}
			finish();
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
	 * Yes runs the normal validation and save, which may close the screen; No returns
	 * RESULT_CANCELED and closes it without saving.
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

	/**
	 * Handles results from the scanner and the inventory search. A scanned barcode must parse to a
	 * 17-character VIN, or the method shows a toast and returns before the base class sees the
	 * result. An inventory search result either returns the picked vehicle straight to the caller
	 * with RESULT_OK, or, with code 77 and a JSON record, fills the form and saves it or hands it
	 * to a lead.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == SCAN_REQUEST_CODE && resultCode == RESULT_OK) {
			barcodeResult = Global_Application.getVINParser(data);

			try {
				if (barcodeResult.length() != 17)
				{
					Toast.makeText(this, "Invalid VIN. Please try again",
							Toast.LENGTH_SHORT).show();

					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			Toast.makeText(this, barcodeResult, Toast.LENGTH_SHORT).show();
			Global_Application.setVin(barcodeResult);
			dialog.show();
			// isFromVinScan is set before the text changes, so the field watcher does not start a
			// second lookup; VinScan is called directly and clears the flag.
			isFromVinScan = true;
			etVin.setText(barcodeResult);
			VinScan();
		} else if (requestCode == SCAN_REQUEST_CODE && resultCode == RESULT_FIRST_USER) {
			Log.v("Nothing", "Nothing");
		}

		if (requestCode == CALL_FOR_VinScan && resultCode == RESULT_OK) {
			dialog.show();
			VinScan();
		}

		if (requestCode == CALL_FOR_SearchDesireVehicle && resultCode == RESULT_OK
				&& data.hasExtra("vehicle")) {

			Vehicle resVehicle = (Vehicle) data.getSerializableExtra("vehicle");
			boolean isfromsearch = data.getBooleanExtra("isfromsearch", false);
			// The desired vehicle is attached to the returned customer and summarised as year,
			// make and model joined by single spaces.
			objCustomer = (Customer) data.getSerializableExtra("objCustomer");
			objCustomer.setObjDesiredVehicle(resVehicle);

			objCustomer.setCustomerDesiredVehicle(resVehicle.getYear() + " "
					+ resVehicle.getMake() + " " + resVehicle.getModel());

			Intent i = getIntent();

			i.putExtra("vehicle", resVehicle);
			i.putExtra("isfromsearch", isfromsearch);
			i.putExtra("objCustomer", objCustomer);
			setResult(RESULT_OK, i);
			finish();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
		}

		if (requestCode == CALL_FOR_SearchDesireVehicle && resultCode == 77 && data.hasExtra("result")) {

			JSONObject obj = null;

			try {
				obj = new JSONObject(data.getStringExtra("result"));

			} catch (Exception e1) {
				e1.printStackTrace();
			}

			if (obj != null) {

				// Each key is read in its own try, so a missing key only leaves that one field at
				// its previous value.
				try {
					strVIN = obj.getString("VIN");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					strCurrStockNo = obj.getString("STOCK_NO");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				try {
					strCurrStockType = obj.getString("StockType");
				}catch (JSONException e) {
					e.printStackTrace();
				}

				try {
					strCurrYear = obj.getString("YEAR");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				try {
					strCurrMake = obj.getString("MAKE_NAME");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				try {
					strCurrModel = obj.getString("SERIES");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				try {
					strCurrMiles = obj.getString("MILEAGE");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				try {
					strCurrTrim = obj.getString("Trim");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Outside leads, the record fills the form and is saved at once: as an appraisal
				// for trade-ins and as a customer vehicle otherwise. Leads get the record back
				// under result code 101, as LeadSave does.
				if (!FromScreen.equalsIgnoreCase(ImageUtil.LEAD)) {
					etStockNo.setText(strCurrStockNo);
					etVin.setText(strVIN);
					etMiles.setText(strCurrMiles);
					strYear = strCurrYear;
					strMake = strCurrMake;
					strModel = strCurrModel;
					strTrim = strCurrTrim;
					if (FromType.equalsIgnoreCase(ImageUtil.TRAID_IN)) {

						AddAppraisals();

					} else {
						SaveCustomerVehicle();
					}

				} else {

					try {
						Intent i = getIntent();
						i.putExtra("vin", "" + strVIN);
						i.putExtra("year", strCurrYear);
						i.putExtra("make", strCurrMake);
						i.putExtra("model", strCurrModel);
						i.putExtra("series", strCurrTrim);
						i.putExtra("miles", strCurrMiles);
						i.putExtra("stockType", strCurrStockType.equalsIgnoreCase("Select Stock Type") ? "" : strCurrStockType);
						i.putExtra("stockNumber", strCurrStockNo);
						i.putExtra("CustomerVehicleID", IS_UPDATE ? vehicleInfo.getVehicleId() : "");
						setResult(101, i);
						finish();
						overridePendingTransition(R.anim.slide_right_in,
								R.anim.slide_right_out);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Only the trade checkbox is handled; its state becomes the Trade string that OnNextClick
	 * reads.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView == ivTrade) {
			ivTrade.setTag(isChecked == true ? 1 : 0);
			if (isChecked)
				Trade = "True";
			else
				Trade = "False";
		}

	}

	/**
	 * Navigation callback from the base class: it inflates a fresh copy of the layout into the
	 * content frame and makes it the new app root.
	 */
	@Override
	public void selectItem(int position) {

		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.customer_vehicle, null);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);

	}

	/**
	 * Marks user interaction on the year, make and model spinners. On the press, it warns existing
	 * customers who have a stock number that changes may be overwritten, then opens the spinner
	 * with performClick. Returning true consumes every touch, so the spinner opens only through
	 * that call.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		{
			if (v == spYear || v == spMake || v == spModel) {
				isTouch = true;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					if (!Global_Application.isNewCustomer && !etStockNo.getText().toString().equalsIgnoreCase("")) {
						isAlertShown = true;
						Global_Application
								.showAlert(
										"Changing the Stock Number will overwrite data with information from inventory if available",
										"DealerPeak Plus", CustomerVehicle.this);
					}

					v.performClick();
				}

			}
		}
		return true;
	}

	/**
	 * Shows the overwrite warning once, the first time the year, make or model spinner gains focus
	 * for an existing customer; isAlertShown stops repeats.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		{
			if (v == spYear || v == spMake || v == spModel) {
				if (hasFocus && !Global_Application.isNewCustomer && !isAlertShown) {
					isAlertShown = true;
					Global_Application
							.showAlert(
									"Changing the Stock Number will overwrite data with information from inventory if available",
									"DealerPeak Plus", CustomerVehicle.this);

				}
			}
		}

	}

	/**
	 * Saves a trade-in appraisal. Showroom, customer and inventory screens use the showroom
	 * method; other screens use the general one and also send the imported lead id. Response code
	 * 1 builds the returned vehicle and asks about photos, and codes 2, 4 and 9 show a duplicate
	 * alert. Other codes show the server message for new appraisals or a failure dialog for
	 * updates. A network failure clears isReloadData and goes back.
	 */
	public void AddAppraisals() {

		try {

			ArrayList<Arguement> list = new ArrayList<>();
			list.add(new Arguement("rooftopId", String
					.valueOf(Global_Application.getRoofTopId())));
			list.add(new Arguement("customerId", Global_Application
					.getShowroomCustCustomerID()));
			if (IS_UPDATE) {
				list.add(new Arguement("customerVehicleId", vehicleInfo
						.getVehicleId()));
			} else {
				list.add(new Arguement("customerVehicleId", ""));
			}
			try {
				// A placeholder trim is cleared in strTrim itself, so later reads also see an
				// empty trim; year, make and model are sent as they are.
				if (strTrim.equalsIgnoreCase("[Select Trim]")) {
					strTrim = "";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			list.add(new Arguement("userId", Global_Application.getDealername() != null ? Global_Application.getDealername() : ""));
			list.add(new Arguement("vin", etVin.getText().toString()));
			list.add(new Arguement("year", strYear));
			list.add(new Arguement("make", strMake));
			list.add(new Arguement("model", strModel));
			list.add(new Arguement("series", strTrim));
			list.add(new Arguement("miles", etMiles.getText().toString()));

			String salesPersonId = "";

			// The primary salesperson is used when present, else the secondary, else an empty id.
			if (!TextUtils.isEmpty(Global_Application.getCustSalespersonId())
					&& Global_Application.getCustSalespersonId() != null) {
				salesPersonId = Global_Application.getCustSalespersonId();
			} else if (!TextUtils.isEmpty(Global_Application
					.getCustSecondarySalespersonId())
					&& Global_Application.getCustSecondarySalespersonId() != null) {
				salesPersonId = Global_Application
						.getCustSecondarySalespersonId();
			}
			list.add(new Arguement("salespersonId", salesPersonId));

			// A missing lead id, or the text null, is stored back as an empty string in the
			// application object before it can be sent.
			if (Global_Application.getImportedADFLeadId() == null
					|| Global_Application.getImportedADFLeadId().equalsIgnoreCase("null")) {
				Global_Application.setImportedADFLeadId("");
			}

			String methodName = "";

			try {
				getIntent().getStringExtra("from");
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (FromScreen.equalsIgnoreCase(ImageUtil.SHOWROOM) || FromScreen.equalsIgnoreCase(ImageUtil.CUSTOMER_INFO) || FromScreen.equalsIgnoreCase(ImageUtil.CUSTOMER_DETAIL) || FromScreen.equalsIgnoreCase(ImageUtil.INVENTORY_SEARCH)) {
				methodName = "SaveCustomerAppraisalFromShowRoom";
			} else {
				methodName = "SaveCustomerAppraisal";
				list.add(new Arguement("importedADFLeadId", Global_Application.getImportedADFLeadId()));
			}

			try {
				if (IS_UPDATE) {
					list.add(new Arguement("addedFrom",
							addedFromUpdate.equalsIgnoreCase("") ? "" : addedFromUpdate));

				} else {

					if (FromScreen.equalsIgnoreCase(ImageUtil.CUSTOMER_DETAIL) || FromScreen.equalsIgnoreCase(ImageUtil.CUSTOMER_INFO) || FromScreen.equalsIgnoreCase(ImageUtil.INVENTORY_SEARCH)) {
						list.add(new Arguement("addedFrom",
								""));

					} else {
						list.add(new Arguement("addedFrom", addedFrom));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				String stockType = "";
				// Trade-ins send an empty stock type; other types send the spinner's label unless
				// it is the placeholder.
				if (!FromType.equalsIgnoreCase(ImageUtil.TRAID_IN)) {
					try {
						if (!SpinnerStockType.getSelectedItem().toString().equalsIgnoreCase("Select Stock Type")) {
							stockType = SpinnerStockType.getSelectedItem().toString();
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
				list.add(new Arguement("StokeNumber", etStockNo.getText().toString()));
				list.add(new Arguement("StockType", stockType));

				InteractiveApi.CallMethod(CustomerVehicle.this, methodName, list,
						new InteractiveApi.responseCallBack() {

							@Override
							public void onSuccess(String result) {

								try {

									// The appraisal id and customer vehicle id are read before the
									// response code is checked. getString throws when a key is
									// absent, which ends in the outer catch and skips all the
									// response handling below.
									JSONObject obj = new JSONObject(result);

									global_app.setAppraisal_details(obj);
									global_app.setAppraisalID(obj
											.getString("RooftopAppraisalID"));
									custVehicleID = obj
											.getString("CustomerVehicleID");
									global_app.setAppraisalVIN(etVin.getText()
											.toString());

									String responseCode = obj
											.getString("ResponseCode");

									if (responseCode != null
											&& responseCode.equals("1")) {

										isReloadData = true;

										// A new appraisal sets isNewAdded. An update sets
										// isVinChanged only when the VIN in the field differs from
										// the stored one, ignoring case.
										if (isNew)
											isNewAdded = true;
										else if (!vehicleInfo.getVIN()
												.equalsIgnoreCase(
														etVin.getText().toString()))
											isVinChanged = true;

										co = new Vehicle();

										co
												.setVehicleId(custVehicleID);
										co.setMake(strMake);
										co.setMiles(etMiles.getText()
												.toString());
										co.setModel(strModel);
										co.setVIN(etVin.getText()
												.toString());
										co.setYear(strYear);
										co.setTrim(strTrim);
										co.setCurrentBid("false");

										AlertDialog.Builder b = new AlertDialog.Builder(
												CustomerVehicle.this);
										b.setTitle("Add Photos?");
										b.setMessage("Would you like to add photos to this trade-in now?");

										// No is placed on the positive button and closes through
										// onBackPressed, which returns RESULT_OK with co because
										// isReloadData is set; Yes is placed on the negative
										// button.
										b.setPositiveButton("No",
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {

														dialog.dismiss();

														onBackPressed();

													}
												});

										b.setNegativeButton("Yes",
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {

														// Before leaving for the photo grid, the values
														// handleBackPress would return are stored in the
														// application object, so they outlive this screen,
														// which finishes right after starting the photo
														// screen.
														Global_Application
																.setQuickAddVehicleTradeIn(co);
														Global_Application
																.setQuickAddIsVinChanged(isVinChanged);
														Global_Application
																.setQuickAddIsCustomerAdded(isCustomerAdded);
														Global_Application
																.setQuickAddPosition(position);
														Global_Application
																.setQuickAddCustVehicleId(custVehicleID);
														Global_Application
																.setQuickAddOldButNew(oldButNew);
														Global_Application
																.setQuickAddHavePast(havePast);
														Global_Application
																.setQuickAddPastPosition(pastPos);
														Global_Application
																.setQuickAddIsNewAdded(isNewAdded);
														Global_Application
																.setQuickAddIsCUrrentAppraisal(isCurrentAppraisal);
														Global_Application
																.setQuickAddNewCustomer(newCustomer);

														dialog.dismiss();

														Intent photo = new Intent(
																CustomerVehicle.this,
																LogClient_Photogrid.class);
														Global_Application
																.setComingFromThisActivity(new CustomerVehicleAppraisal());
														Global_Application.isLoadDefaultValues = false;
														startActivityForResult(
																photo, 1239);
														overridePendingTransition(
																R.anim.slide_up_in,
																R.anim.slide_up_out);
														finish();
													}
												});

										AlertDialog a = b.create();
										a.show();

									} else if (responseCode.equals("4")) {
										isReloadData = false;
										Global_Application
												.showAlert(
														"Vehicle with same information already exists",
														"DealerPeak Plus",
														CustomerVehicle.this);
									} else if (responseCode.equals("2")) {
										isReloadData = false;
										Global_Application
												.showAlert(
														"Vehicle with same information already exists",
														"DealerPeak Plus",
														CustomerVehicle.this);
									} else if (responseCode.equals("9")) {
										isReloadData = false;
										Global_Application
												.showAlert(
														"Vehicle with same information already exists",
														"DealerPeak Plus",
														CustomerVehicle.this);
									} else if (isNew) {
										isReloadData = false;
										String msg = "Something went wrong.";
										try {
											msg = obj.getString("ResponseMsg");
										} catch (JSONException e) {
											e.printStackTrace();
										}

										Global_Application.showAlert(msg,
												"DealerPeak Plus", CustomerVehicle.this);
									} else {
										AlertDialog.Builder b = new AlertDialog.Builder(
												CustomerVehicle.this);
										b.setTitle("DealerPeak Plus");
										b.setMessage("Failed to Update Appraisal");

										b.setPositiveButton("Ok",
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {

														dialog.dismiss();
														isReloadData = false;
													}
												});

										AlertDialog a = b.create();
										a.show();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

							}

							@Override
							public void onFailure(String result) {
								isReloadData = false;
								onBackPressed();

							}
						});

			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    // Decode VIN and fill data .
    public void DecodeVinFillData() {
        try {
            ArrayList<Arguement> arguements = new ArrayList<>();
            Arguement arguement = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
            Arguement arguement1 = new Arguement("vin", etVin.getText().toString());
            String miles = "";
            if (etMiles.getText().toString().equalsIgnoreCase("")) {
                miles = "0";
            } else {
                miles = etMiles.getText().toString();
            }
            Arguement arguement2 = new Arguement("mileage", miles);
            arguements.add(arguement);
            arguements.add(arguement1);
            arguements.add(arguement2);
            InteractiveApi.CallMethod(this, "DecodeVIN", arguements, false, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject mainObject = new JSONObject(response);
                        String responceCode = mainObject.getString("ResponseCode");
                        Vehicle vehicle = new Vehicle();
                        // The trim list is reset to a lone placeholder before the response code is
                        // checked, but only a successful response puts it into the spinner.
                        arTrim = new ArrayList<Vehicle>();
                        vehicle.setId("");
                        vehicle.setName("[Select Trim]");
                        arTrim.add(vehicle);
                        if (responceCode.equals("1")) {
                            isFromVIN = true;
                            spMake.setEnabled(false);
                            spMake.setClickable(false);
                            spModel.setEnabled(false);
                            spModel.setClickable(false);
                            spYear.setEnabled(false);
                            spYear.setClickable(false);
                            JSONArray array = mainObject.getJSONArray("GetVinReferenceVehicles");
                            JSONObject getVinReferenceVehiclesObject = array.getJSONObject(0);

                            if (isFromScan || !isCurrentAppraisal) {
                                if (!isCurrentAppraisal && vehicleInfo != null) {
                                    yearFromVIN = vehicleInfo.getYear();
                                    makeFromVIN = vehicleInfo.getMake();
                                    modelFromVIN = vehicleInfo.getModel();
                                    trimFromVIN = vehicleInfo.getTrim();
                                } else {
                                    try {
                                        yearFromVIN = getVinReferenceVehiclesObject.getString("Year");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        makeFromVIN = getVinReferenceVehiclesObject.getString("Make");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        modelFromVIN = getVinReferenceVehiclesObject.getString("Model");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        trimFromVIN = getVinReferenceVehiclesObject.getString("Series");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        if (trimFromVIN.equalsIgnoreCase("")) {
                                            if (vehicleInfo != null) {
                                                trimFromVIN = vehicleInfo.getTrim();
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                            } else {
                                try {
                                    yearFromVIN = getVinReferenceVehiclesObject.getString("Year");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    makeFromVIN = getVinReferenceVehiclesObject.getString("Make");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    modelFromVIN = getVinReferenceVehiclesObject.getString("Model");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    trimFromVIN = getVinReferenceVehiclesObject.getString("Series");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (trimFromVIN.equalsIgnoreCase("")) {
                                        if (vehicleInfo != null) {
                                            trimFromVIN = vehicleInfo.getTrim();
                                        }
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            ArrayList<String> l = new ArrayList<String>();
                            l.add(yearFromVIN);
                            ArrayAdapter<String> ad = new ArrayAdapter<String>(CustomerVehicle.this, R.layout.salesperson_item, R.id.txtSpinnerItem_Salesperson, l);
                            spYear.setAdapter(ad);
                            strYear = yearFromVIN;
                            ArrayList<String> lis = new ArrayList<String>();
                            lis.add(makeFromVIN);
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(CustomerVehicle.this, R.layout.salesperson_item, R.id.txtSpinnerItem_Salesperson, lis);
                            spMake.setAdapter(adapter);
                            strMake = makeFromVIN;
                            ArrayList<String> array1 = new ArrayList<String>();
                            array1.add(modelFromVIN);
                            ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(CustomerVehicle.this, R.layout.salesperson_item, R.id.txtSpinnerItem_Salesperson, array1);
                            spModel.setAdapter(adapter1);
                            strModel = modelFromVIN;
                            JSONArray Getseries_array = null;
                            try {
                                Getseries_array = getVinReferenceVehiclesObject.getJSONArray("GetSeries");
                                for (int j = 0; j < Getseries_array.length(); j++) {
                                    // A single series replaces the "[Select Trim]" placeholder
                                    if (Getseries_array.length() == 1) {
                                        arTrim.remove(0);
                                    }
                                    Vehicle bean = new Vehicle();
                                    bean.setId("");

                                    bean.setName(Getseries_array.getString(j));
                                    arTrim.add(bean);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            adTrim = new CustomerVehicleAppraisalAdapter(CustomerVehicle.this, arTrim);
                            spTrim.setAdapter(adTrim);

                            try {
                                // With exactly one series, the placeholder was removed, so index 0
                                // is that series. Otherwise strTrim is only set when a series
                                // matching trimFromVIN is found.
                                if (Getseries_array.length() != 1) {
                                    for (int j = 0; j < arTrim.size(); j++) {
                                        if (arTrim.get(j).getName().equalsIgnoreCase(trimFromVIN)) {
                                            strTrim = trimFromVIN;
                                            spTrim.setSelection(j);
                                            break;
                                        }
                                    }
                                } else {
                                    spTrim.setSelectionSilent(0);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }


                        }
                        if (dialog != null && dialog.isShowing())
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    } catch (Exception je) {
                        je.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String error) {
                    if (dialog != null && dialog.isShowing())
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            });
        } catch (Exception j) {
            j.printStackTrace();
        }
    }

    // Make list .
    public void GetAllVehicleMakesApparasal() {
        try {
            ArrayList<Arguement> arguements = new ArrayList<Arguement>();
            InteractiveApi.CallMethod(this, "GetAllVehicleMakes", arguements, isNew, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject mainObject = new JSONObject(response);
                        String responceCode = mainObject.getString("ResponseCode");
                        Vehicle vehicle = new Vehicle();
                        arMake = new ArrayList<Vehicle>();
                        vehicle.setId("");
                        vehicle.setName("[Select Make]");
                        if (responceCode.equals("1")) {
                            if (!mainObject.isNull("MakeList")) {
                                JSONArray newArray = mainObject.getJSONArray("MakeList");
                                arMake.add(vehicle);
                                for (int i = 0; i < newArray.length(); i++) {
                                    JSONObject finalObject = newArray.getJSONObject(i);
                                    Vehicle bean = new Vehicle();
                                    MakeId = finalObject.getString("makeID");
                                    MakeName = finalObject.getString("makeName");
                                    bean.setId(MakeId);
                                    bean.setName(MakeName);
                                    arMake.add(bean);
                                }
                            }
                            adMake = new CustomerVehicleAppraisalAdapter(CustomerVehicle.this, arMake);
                            spMake.setAdapter(adMake);

                            try {
                                if (!Global_Application.isNewCustomer && !isNew && !isNew && !isFromVIN) {
                                    String make = vehicleInfo.getMake();
                                    int selPos = 0;
                                    for (int i = 0; i < arMake.size(); i++) {
                                        Log.e("Tag", arMake.get(i).getName() + "->" + make);
                                        if (arMake.get(i).getName().equalsIgnoreCase(make)) {
                                            selPos = i;
                                            break;
                                        }
                                    }
                                    spMake.setSelection(selPos);
                                    CustomerVehicleAppraisalAdapter adapter = (CustomerVehicleAppraisalAdapter) spMake.getAdapter();
                                    Vehicle item = (Vehicle) adapter.getItem(selPos);
                                    LatestId = item.getId();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            adMake = new CustomerVehicleAppraisalAdapter(CustomerVehicle.this, arMake);
                            spMake.setAdapter(adMake);
                        }
                        if (dialog != null && dialog.isShowing())
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    } catch (Exception je) {
                        je.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String error) {
                    if (dialog != null && dialog.isShowing())
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            });
        } catch (Exception j) {
            j.printStackTrace();
        }
    }
}
