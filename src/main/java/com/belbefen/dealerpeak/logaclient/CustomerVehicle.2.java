package com.belbefen.dealerpeak.logaclient;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import classes.Customer;
import classes.Vehicle;
import classes.vehicledetails;
import com.belbefen.dealerpeak.ImageUtil;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.logaclient.adapter.CustomerVehicleAppraisalAdapter;
import com.belbefen.dealerpeak.util.SilentSpinner;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Screen for entering or editing a customer's vehicle: desired, trade-in, service or owned. It
 * fills year, make, model and trim from a VIN, a scan or a stock-number lookup.
 */
public class CustomerVehicle extends CustomActionBar implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, View.OnTouchListener, View.OnFocusChangeListener {

	static String trim = "";
	Dialog dialog;
	TextView tvTradeTitle, tvStockNoTitle, tvYearTitle, tvMakeTitle,
			tvModelTitle, tvTrimTitle;
	EditText etVin, etYear, etMake, etMiles;
	EditText etModel;
	EditText etStockNo;
	TextView tvStockTypeTitle,tvMilesTitle;
	
	CheckBox cbNolongerOwned,cbAddtoWishList;
	
	CheckBox ivTrade;
	Spinner SpinnerTrim, SpinnerStockType;
	Button btnVinScan, btnSearchDesiredVehicle, btnSave;
	LinearLayout llMain_CV,llCustomerRelationshipType;

	SilentSpinner spYear, spMake, spModel, spTrim, spRelationshipType;
	CustomerVehicleAppraisalAdapter adTrim, adMake, adModel;
	Global_Application global_app;
	LayoutInflater inflater;
	View app;
	Customer newCustomer;
	Customer objCustomer;
	ArrayAdapter<String> makeYearAdapter;
	Vehicle desirevehicle;
	Vehicle vehicleInfo;
	vehicledetails vehicle;
	int position;
	boolean isFromStockNo = false;
	/**
	 * While true, clearing text in the stock number or VIN (with the other field empty) resets and
	 * re-enables the vehicle fields.
	 */
	boolean isSerched = false;
	/**
	 * Number of focus changes seen on the stock-number field. It gates the lookup in its focus
	 * listener.
	 */
	int checkstockno = 0;
	ArrayList<String> list = new ArrayList<String>();
	String strCurrStockNo = "", strCurrMiles = "";
	boolean isReloadData = false;
	boolean isDesiredVehicleAdded = false;
	boolean isFromVIN = false;
	boolean isFromScan = false;
	ArrayList<Vehicle> arMake = new ArrayList<Vehicle>();
	ArrayList<Vehicle> arModel = new ArrayList<Vehicle>();
	ArrayList<Vehicle> arTrim = new ArrayList<Vehicle>();
	
	String from = "";
	
	String FromScreen = "";
	
	String addedFromUpdate = "";
	String FromType = "";
	
	
	boolean IS_UPDATE = false;
	String leadId = "";
	
	/**
	 * While true, a 17-character VIN in the VIN field does not start a lookup.
	 */
	boolean isFromVinScan = false;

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
		
		// This runs before the null defaults below are applied, so it checks null itself.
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
			Global_Application.setVin("");
			global_app = (Global_Application) getApplication();
			// The layout is inflated into content_frame only when no view exists yet. Existing
			// children of the frame are removed first.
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
					addedFromUpdate = getIntent().getStringExtra("AddedFrom");
				}
				
			}
			catch(Exception e)
			{
				e.printStackTrace(); 
			}
			
			// getStringExtra returns null when the extra is absent. The equalsIgnoreCase calls
			// after setup rely on these two fields being non-null, because they dereference them
			// directly.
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

			dialog = new Dialog(this);
			// requestFeature must come before setContentView, or the window rejects the feature
			// change.
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			dialog.setContentView(R.layout.custom_progressbar);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setCanceledOnTouchOutside(false);
			// This is the shared progress dialog. It is shown before each lookup and cannot be
			// dismissed by an outside touch.
			Global_Application.setProgressColor((LinearLayout)dialog.findViewById(R.id.dilg));

			newCustomer = (Customer) getIntent().getSerializableExtra(SearchCustomer.KEY_CUSTOMEROBJ);
			
			isDesiredVehicleAdded = getIntent().getBooleanExtra("isDesiredVehicleAdded",false);

			// A new customer starts from an empty Customer. Otherwise the customer comes from the
			// search-result extra and supplies the desired vehicle below.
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
					// The length is checked on trimmed text, but setVin below stores the untrimmed
					// text. A VIN set while isFromVinScan is true does not fire this lookup.
					if (!TextUtils.isEmpty(etVin.getText().toString().trim()) 
							&& etVin.getText().toString().trim().length() == 17 
							&& !isFromVinScan) {
				
						Global_Application.setVin(etVin.getText().toString());
						dialog.show();
						VinScan();
					}
				}
			});
			
			llMain_CV = (LinearLayout) app.findViewById(R.id.llMain_CV);
			llMain_CV.setOnClickListener(this);

			ivTrade = (CheckBox) app.findViewById(R.id.ivTrade_CV);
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
			list = new ArrayList<String>();
			// Index 0 is the placeholder. The reset handlers select index 0 to clear the stock
			// type.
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

			spYear.setOnTouchListener(this);
			spMake.setOnTouchListener(this);
			spModel.setOnTouchListener(this);

			spYear.setOnItemSelectedListener(this);
			spMake.setOnItemSelectedListener(this);
			spModel.setOnItemSelectedListener(this);
			spTrim.setOnItemSelectedListener(this);

			Calendar.getInstance().get(Calendar.YEAR);
			List<String> lst = new ArrayList<String>();
			// The year spinner starts with only this placeholder entry.
			lst.add("[Select Year]");
			makeYearAdapter = new ArrayAdapter<String>(CustomerVehicle.this, R.layout.salesperson_item, R.id.txtSpinnerItem_Salesperson, lst);
			spYear.setAdapter(makeYearAdapter);
			
			// Existing vehicle data is loaded for a known customer, or when the caller flags a
			// desired vehicle as already added.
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
				
				// On update, the vehicle passed in the "vehicle" extra takes the place of the
				// customer's desired vehicle.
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
					// The stock type is matched by exact text against the entries of the
					// stock-type list.
					int spinnerPosition = ((ArrayAdapter<String>) SpinnerStockType.getAdapter()).getPosition(stocktype);
					SpinnerStockType.setSelection(spinnerPosition);
					int visitorypos = ((ArrayAdapter<String>) spYear.getAdapter()).getPosition(desirevehicle.getYear());
					spYear.setSelection(visitorypos);
				}
				// A saved stock number lets inventory fill in the fields. Without one, only the
				// year list is fetched.
				if (!etStockNo.getText().toString().equalsIgnoreCase("")) {
					GetDetailsFromStockNo(false);
				} else {
					GetAllYearList();
				}
			} else {
				// New customers get placeholder-only make, model and trim spinners until a year
				// list is fetched and a year is chosen.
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

			etStockNo
					.setOnFocusChangeListener(new View.OnFocusChangeListener() {

						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							// Counts every focus change of the stock-number field. The first event
							// never runs a lookup; it can only show the overwrite alert. Lookups
							// and the reset branch start from the second event onward.
							checkstockno++;
							if (checkstockno > 1) {
								// When focus leaves with a non-empty stock number, an inventory
								// lookup always runs, whether or not the number matches the
								// desired vehicle's.
								if (!hasFocus) {
									if(desirevehicle != null)
									{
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
											// Clearing the stock number with no desired vehicle
											// drops all three source flags, so the form no longer
											// counts as filled from stock number, VIN or scan.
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
									// When the field regains focus with text in it, existing
									// customer data triggers a warning that a new stock number may
									// overwrite fields from inventory.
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
									// On the very first focus gain, the warning appears only when
									// a desired vehicle was already added.
									global_app.showAlert("Changing the Stock Number will overwrite data with information from inventory if available", "Showroom Assist", CustomerVehicle.this);
								}		
							}

						}
					});

			etStockNo.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					// A count of 0 means this edit removed characters without inserting any. After
					// a search, any deletion in the stock number while the VIN is empty unlocks
					// and clears the vehicle fields. The VIN watcher below mirrors this with the
					// two fields swapped.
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
						// Trim gets a new empty adapter instead of a selection reset, so no trim
						// choice remains after the reset.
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
					// Marks data for reload whenever the miles text differs from strCurrMiles,
					// ignoring case. Typing the same value back clears the flag.
					isReloadData = strCurrMiles.equalsIgnoreCase(s.toString()) ? false
							: true;
				}
			});

		}
		catch(Exception e)
		{
			Toast.makeText(this,"Some problem occured. Try Again!",Toast.LENGTH_SHORT).show();
		}	
		loadVehicalAppraisal();
		setTitle();
		
		// A desired vehicle from an interaction hides ownership, search, relationship and miles
		// controls.
		if(FromType.equalsIgnoreCase(ImageUtil.INTERACTION_DESIRED))
		{
			cbNolongerOwned.setVisibility(View.GONE);
			btnSearchDesiredVehicle.setVisibility(View.GONE);
			llCustomerRelationshipType.setVisibility(View.GONE);
			((TextView)app.findViewById(R.id.tvMilesTitle_CV)).setVisibility(View.GONE);
			etMiles.setVisibility(View.GONE);
		}
		// Trade-in, service and owned-vehicle flows hide the stock type and stock number fields
		// and the vehicle search.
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
			
			// Owned and no-longer-owns share one form. The checkbox is preset from the flow type,
			// and relationship types are fetched for both.
			if(FromType.equalsIgnoreCase(ImageUtil.OWNED) || FromType.equalsIgnoreCase(ImageUtil.NO_LONGER_OWNS) )
			{
				llCustomerRelationshipType.setVisibility(View.VISIBLE);
				cbNolongerOwned.setVisibility(View.VISIBLE);
				getCustomerRelationshipTypes();	
				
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
			// Only the search button is hidden here. The stock fields stay visible for these
			// sources.
			if(FromScreen.equalsIgnoreCase(ImageUtil.INVENTORY_SEARCH) || FromType.equalsIgnoreCase(ImageUtil.INTERACTION_TRADE_IN) || FromType.equalsIgnoreCase(ImageUtil.INTERACTION_SERVICE) )
			{
				btnSearchDesiredVehicle.setVisibility(View.GONE);
			}
		
			
		}
		
		// Miles are hidden when coming from inventory search or a desired-vehicle flow, in
		// addition to any earlier hiding.
		if(FromScreen.equalsIgnoreCase(ImageUtil.INVENTORY_SEARCH) || FromType.equalsIgnoreCase(ImageUtil.DESIRED))
		{
			((TextView)app.findViewById(R.id.tvMilesTitle_CV)).setVisibility(View.GONE);
			etMiles.setVisibility(View.GONE);		
		}
		
		
	}
	
}
