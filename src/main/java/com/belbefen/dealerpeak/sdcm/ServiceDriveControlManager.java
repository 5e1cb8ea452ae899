/*
 * Shows a service-drive dashboard for the current rooftop. On creation it binds the views, fills
 * the pay-type spinner with fixed codes and asks the server for the advisor and technician lists;
 * that request's success handler then asks for the counts. The counts request is built from shared
 * filter fields: names, pay-type code, shop type, date range, interval and an optional count type,
 * which the spinners, radio buttons, interval buttons, date pickers and count tiles set before
 * calling it. Each counts response fills the tiles and totals, rewrites the date fields from the
 * server's range, and stores the record array in Global_Application for the list screen.
 */
package com.belbefen.dealerpeak.sdcm;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import classes.Arguement;

import com.belbefen.dealerpeak.R;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.GlobalDealerRooftopSelection;
import globaldata.Global_Application;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceDriveControlManager extends CustomActionBar  implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    ImageView  ivRepairOrder;
    RadioButton  ivMainShop,  ivExpress,  ivAll;
    /**
     * Heading labels; the code here only gives them the bold typeface and never changes their
     * text.
     */
    TextView tvShopTypeTitle,  tvMainShopTitle,  tvExpressTitle,  tvAllTitle,  tvAdvertisingsourceTitle,  tvTechnicianTitle,  tvPayTypeTitle,  tvShownApptsTitle ,
			tvCustPayROsTitle, tvWarrentyROsTitle,tvInternalROsTitle,tvPremiumROsTitle,tvOneLinerROsTitle ,  llOpenRepairOrdersTitle ,tvTotalRepairOrdersOROTTitle,
			tvTotalCustomersOROTTitle, tvPartsTotalOROTTitle,  tvLaborTotalsOROTTitle ,tvROTotalsOROTTitle,tvTotalHoursOROTTitle,
			tvHoursPerROOROTTitle, tvEffectiveLabourRateOROTTitle,  tvCustomerPayROOROPTitle,  tvTotalCustomersOROPTitle,  tvPartsTotalOROPTitle,
			tvLaborTotalsOROPTitle, tvROTotalsOROPTitle,  tvTotalHoursOROPTitle,  tvHoursPerROOROPTitle,  tvEffectiveLabourRateOROPTitle ,
			llClosedRepairOrdersTitle,  tvTotalRepairOrdersCROTTitle,  tvTotalCustomersCROTTitle  ,tvPartsTotalCROTTitle,tvLaborTotalsCROTTitle,
			tvROTotalsCROTTitle, tvTotalHoursCROTTitle,  tvHoursPerROCROTTitle,  tvEffectiveLabourRateCROTTitle,  tvCustomerPayCROPTitle,
			tvTotalCustomersCROPTitle,  tvPartsTotalCROPTitle  ,tvLaborTotalsCROPTitle,tvROTotalsCROPTitle, tvTotalHoursCROPTitle,
			tvHoursPerROCROPTitle, tvEffectiveLabourRateCROPTitle,  tvRepairOrderTitle  ,llTotalRosTitle,tvPendingApptsTitle,
			tvWaitingTitle, tvCurrentCustomersTitle,  tvNewCustomersTitle,  tvMtdTitle ,tvTodayTitle ;
	
	/**
	 * Count tiles filled from each counts response; tapping one sends its count type and may open
	 * the record list.
	 */
	TextView tvPendingAppts ,
	tvWaiting , tvCurrentCustomers , tvNewCustomers , tvMtd ,
	tvToday;

	EditText etStartDate,etEndDate;
	
	Spinner spAdvertisingSource,spTechnician,spPayType;

	Button  btnToday,btnThisWeek, btnThisMonth, btnPrevDate, btnNextDate, btnFilter;

	/**
	 * Open repair-order figures written from the counts response, with a "$" prefix on money
	 * fields.
	 */
	TextView tvTotalCustomersOROP,  tvPartsTotalOROP,  tvLaborTotalsOROP,  tvTotalHoursOROP ,tvROTotalsOROP,
			tvHoursPerROOROP,  tvEffectiveLabourRateOROP,tvTotalCustomersOROT,tvPartsTotalOROT, tvLaborTotalsOROT,tvROTotalsOROT,
			tvTotalHoursOROT,  tvHoursPerROOROT,  tvEffectiveLabourRateOROT , tvShownAppts, tvCustPayROs,
			tvWarrentyROs,tvInternalROs,tvPremiumROs,tvOneLinerROs;

	/**
	 * Closed repair-order figures and the record-count label, filled the same way as the open
	 * ones.
	 */
	TextView tvTotalCustomersCROT,  tvPartsTotalCROT,  tvLaborTotalsCROT,  tvROTotalsCROT,  tvTotalHoursCROT,  tvHoursPerROCROT,
			tvEffectiveLabourRateCROT,  tvTotalCustomersCROP,  tvPartsTotalCROP,  tvLaborTotalsCROP,  tvTotalHoursCROP,  tvROTotalsCROP,
			tvHoursPerROCROP,  tvEffectiveLabourRateCROP , tvRepairOrder ;

	RelativeLayout rlRepairOrder_sdcm;
	
	/**
	 * The pay-type adapter is built once in onCreate, while the advisor and technician adapters
	 * are rebuilt on each advisor/technician response.
	 */
	AdvisorAndTechAdapter payTypeAdapter;
	AdvisorAndTechAdapter technicianAdapter;
	AdvisorAndTechAdapter advisorAdapter;

	ArrayList<AdvisorAndTech> arAdvisor=new ArrayList<AdvisorAndTech>();
	ArrayList<AdvisorAndTech> arTechnician =new ArrayList<AdvisorAndTech>();
	ArrayList<AdvisorAndTech> arPayType=new ArrayList<AdvisorAndTech>();

	/**
	 * Filter state sent by every counts request; these defaults are what the first request sends:
	 * "All" names, pay type "0", empty shop type and dates, interval "Today" and no count type.
	 */
	String sServiceAdvisorName="All",sTechName="All",sPayType="0",sShopType="",sFromDate="",sToDate="",sInterval="Today",stotalROType = "";
	
	  /**
	   * True while the start field is being edited and false for the end field; the touch
	   * listeners set it and updateDate and ArrangeDate read it.
	   */
	  Boolean flag=true;
	    /**
	     * Parsed forms of the current range, used to seed the date picker; each counts response
	     * and each date pick replaces them.
	     */
	    Date dFromDate=new Date(),dToDate=new Date();
	    /**
	     * isComingFromCount marks the next counts request as triggered by a count tile; the
	     * request reads it and resets it at once.
	     */
	    Boolean isAlreadySelected=false,isComingFromCount=false;
		
	View app;
	LayoutInflater inflater;
	Global_Application global_app;

	/**
	 * Picker state in java.util.Date form, where the year is stored minus 1900 and the month is
	 * zero-based; the touch listeners and onDateSet write these values.
	 */
	private int mDay;
	private int mMonth;
	private int mYear;

	static final int DATE_DIALOG_ID = 0;
	  /**
	   * Starts true, so on the versions that double-fire the first onDateSet call is handled and
	   * the second is skipped.
	   */
	  Boolean callUpdateDate = true;

	public ServiceDriveControlManager() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Marks this page as the selected entry in the base action bar before any views are built.
		super.setSelectedPage(PAGE_SDCM,"RooftopPanel");
		
		try {
			inflater = LayoutInflater.from(ServiceDriveControlManager.this);
			
			getSupportActionBar().setTitle("Service Drive Control");
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
			SetBackground(Global_Application.getPrimaryColor());
			// app is null on a fresh create, so the layout is inflated once and put into the
			// shared content frame; every later lookup goes through app.
			if (app == null) {
				app = inflater.inflate(R.layout.activity_service_drive_control_manager,null);
				FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame); 
				frame.removeAllViews();
				frame.addView(app);
			}
	
			global_app = (Global_Application)getApplication();
			
			ivMainShop=(RadioButton)app.findViewById(R.id.ivMainShop_sdcm);
			ivExpress=(RadioButton)app.findViewById(R.id.ivExpress_sdcm);
			ivAll=(RadioButton)app.findViewById(R.id.ivAll_sdcm);
			ivRepairOrder=(ImageView)app.findViewById(R.id.ivRepairOrder_sdcm);
			
			// Tags act as selection state for the shop-type radios: "1" is the selected one and
			// "0" the others, with All selected by default and an empty shop type to match.
			ivMainShop.setTag("0");ivExpress.setTag("0");ivAll.setTag("1");ivAll.setChecked(true);sShopType = "";
			
			ivMainShop.setOnClickListener(this);
			ivExpress.setOnClickListener(this);
			ivAll.setOnClickListener(this);
			
			tvShopTypeTitle=(TextView)app.findViewById(R.id.tvShopTypeTitle_sdcm);
			tvMainShopTitle=(TextView)app.findViewById(R.id.tvMainShopTitle_sdcm);
			tvExpressTitle=(TextView)app.findViewById(R.id.tvExpressTitle_sdcm);
			tvAllTitle=(TextView)app.findViewById(R.id.tvAllTitle_sdcm);
			tvAdvertisingsourceTitle=(TextView)app.findViewById(R.id.tvAdvertisingsourceTitle_sdcm);
			tvTechnicianTitle=(TextView)app.findViewById(R.id.tvTechnicianTitle_sdcm);
			tvPayTypeTitle=(TextView)app.findViewById(R.id.tvPayTypeTitle_sdcm);
			tvShownApptsTitle=(TextView)app.findViewById(R.id.tvShownApptsTitle_sdcm);
			tvCustPayROsTitle=(TextView)app.findViewById(R.id.tvCustPayROsTitle_sdcm);
			tvWarrentyROsTitle=(TextView)app.findViewById(R.id.tvWarrentyROsTitle_sdcm);
			tvInternalROsTitle=(TextView)app.findViewById(R.id.tvInternalROsTitle_sdcm);
			tvPremiumROsTitle=(TextView)app.findViewById(R.id.tvPremiumROsTitle_sdcm);
			tvOneLinerROsTitle=(TextView)app.findViewById(R.id.tvOneLinerROsTitle_sdcm);
			llOpenRepairOrdersTitle=(TextView)app.findViewById(R.id.llOpenRepairOrdersTitle_sdcm);
			tvTotalRepairOrdersOROTTitle=(TextView)app.findViewById(R.id.tvTotalRepairOrdersOROTTitle_sdcm);
			tvTotalCustomersOROTTitle=(TextView)app.findViewById(R.id.tvTotalCustomersOROTTitle_sdcm);
			tvPartsTotalOROTTitle=(TextView)app.findViewById(R.id.tvPartsTotalOROTTitle_sdcm);
			tvLaborTotalsOROTTitle=(TextView)app.findViewById(R.id.tvLaborTotalsOROTTitle_sdcm);
			tvROTotalsOROTTitle=(TextView)app.findViewById(R.id.tvROTotalsOROTTitle_sdcm);
			tvTotalHoursOROTTitle=(TextView)app.findViewById(R.id.tvTotalHoursOROTTitle_sdcm);
			tvHoursPerROOROTTitle=(TextView)app.findViewById(R.id.tvHoursPerROOROTTitle_sdcm);
			tvEffectiveLabourRateOROTTitle=(TextView)app.findViewById(R.id.tvEffectiveLabourRateOROTTitle_sdcm);
			tvCustomerPayROOROPTitle=(TextView)app.findViewById(R.id.tvCustomerPayROOROPTitle_sdcm);
			tvTotalCustomersOROPTitle=(TextView)app.findViewById(R.id.tvTotalCustomersOROPTitle_sdcm);
			tvPartsTotalOROPTitle=(TextView)app.findViewById(R.id.tvPartsTotalOROPTitle_sdcm);
			tvLaborTotalsOROPTitle=(TextView)app.findViewById(R.id.tvLaborTotalsOROPTitle_sdcm);
			tvROTotalsOROPTitle=(TextView)app.findViewById(R.id.tvROTotalsOROPTitle_sdcm);
			tvTotalHoursOROPTitle=(TextView)app.findViewById(R.id.tvTotalHoursOROPTitle_sdcm);
			tvHoursPerROOROPTitle=(TextView)app.findViewById(R.id.tvHoursPerROOROPTitle_sdcm);
			tvEffectiveLabourRateOROPTitle=(TextView)app.findViewById(R.id.tvEffectiveLabourRateOROPTitle_sdcm);
			llClosedRepairOrdersTitle=(TextView)app.findViewById(R.id.llClosedRepairOrdersTitle_sdcm);
			tvTotalRepairOrdersCROTTitle=(TextView)app.findViewById(R.id.tvTotalRepairOrdersCROTTitle_sdcm);
			tvTotalCustomersCROTTitle=(TextView)app.findViewById(R.id.tvTotalCustomersCROTTitle_sdcm);
			tvPartsTotalCROTTitle=(TextView)app.findViewById(R.id.tvPartsTotalCROTTitle_sdcm);
			tvLaborTotalsCROTTitle=(TextView)app.findViewById(R.id.tvLaborTotalsCROTTitle_sdcm);
			tvROTotalsCROTTitle=(TextView)app.findViewById(R.id.tvROTotalsCROTTitle_sdcm);
			tvTotalHoursCROTTitle=(TextView)app.findViewById(R.id.tvTotalHoursCROTTitle_sdcm);
			tvHoursPerROCROTTitle=(TextView)app.findViewById(R.id.tvHoursPerROCROTTitle_sdcm);
			tvEffectiveLabourRateCROTTitle=(TextView)app.findViewById(R.id.tvEffectiveLabourRateCROTTitle_sdcm);
			tvCustomerPayCROPTitle=(TextView)app.findViewById(R.id.tvCustomerPayCROPTitle_sdcm);
			tvTotalCustomersCROPTitle=(TextView)app.findViewById(R.id.tvTotalCustomersCROPTitle_sdcm);
			tvPartsTotalCROPTitle=(TextView)app.findViewById(R.id.tvPartsTotalCROPTitle_sdcm);
			tvLaborTotalsCROPTitle=(TextView)app.findViewById(R.id.tvLaborTotalsCROPTitle_sdcm);
			tvROTotalsCROPTitle=(TextView)app.findViewById(R.id.tvROTotalsCROPTitle_sdcm);
			tvTotalHoursCROPTitle=(TextView)app.findViewById(R.id.tvTotalHoursCROPTitle_sdcm);
			tvHoursPerROCROPTitle=(TextView)app.findViewById(R.id.tvHoursPerROCROPTitle_sdcm);
			tvEffectiveLabourRateCROPTitle=(TextView)app.findViewById(R.id.tvEffectiveLabourRateCROPTitle_sdcm);
			tvRepairOrderTitle=(TextView)app.findViewById(R.id.tvRepairOrderTitle_sdcm);
			
			btnToday=(Button)app.findViewById(R.id.btnToday_sdcm);
			btnThisWeek=(Button)app.findViewById(R.id.btnThisWeek_sdcm);
			btnThisMonth=(Button)app.findViewById(R.id.btnThisMonth_sdcm);
			btnPrevDate=(Button)app.findViewById(R.id.btnPrevDate_sdcm);
			btnNextDate=(Button)app.findViewById(R.id.btnNextDate_sdcm);
			btnFilter=(Button)app.findViewById(R.id.btnFilter_sdcm);
			
			btnToday.setOnClickListener(this);	btnThisWeek.setOnClickListener(this);	btnThisMonth.setOnClickListener(this);
			btnPrevDate.setOnClickListener(this);	btnNextDate.setOnClickListener(this);
			btnFilter.setOnClickListener(this);
			
			llTotalRosTitle=(TextView)app.findViewById(R.id.llTotalRosTitle_sdcm);
			tvTodayTitle=(TextView)app.findViewById(R.id.tvTodayTitle_sdcm);
			tvMtdTitle=(TextView)app.findViewById(R.id.tvMtdTitle_sdcm);
			tvNewCustomersTitle=(TextView)app.findViewById(R.id.tvNewCustomersTitle_sdcm);
			tvCurrentCustomersTitle=(TextView)app.findViewById(R.id.tvCurrentCustomersTitle_sdcm);
			tvWaitingTitle=(TextView)app.findViewById(R.id.tvWaitingTitle_sdcm);
			tvPendingApptsTitle=(TextView)app.findViewById(R.id.tvPendingApptsTitle_sdcm);
			
			etStartDate=(EditText) app.findViewById(R.id.etStartDate_sdcm);
			etEndDate=(EditText) app.findViewById(R.id.etEndDate_sdcm);
			etStartDate.setOnClickListener(this);
			etEndDate.setOnClickListener(this);
			// Each touch loads the picker fields from the current start date and opens the date
			// dialog; returning true consumes the touch.
			etStartDate.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					flag=true;
					// Date.getYear gives the year minus 1900, which onCreateDialog and
					// onPrepareDialog add back.
					mYear = dFromDate.getYear();
					mMonth = dFromDate.getMonth();
					mDay = dFromDate.getDate();
					showDialog(DATE_DIALOG_ID);
					return true;

				}
			});
			etEndDate.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					flag=false;
					mYear = dToDate.getYear();
					mMonth = dToDate.getMonth();
					mDay = dToDate.getDate();
					showDialog(DATE_DIALOG_ID);
					return true;
				}
			});
			
			// Seeds the picker fields with the full year from Calendar; the touch listeners
			// overwrite them in Date form before the dialog is shown.
			Calendar mCalendar = Calendar.getInstance();
			mYear = mCalendar.get(Calendar.YEAR);
			mMonth = mCalendar.get(Calendar.MONTH);
			mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
			int mHour = mCalendar.get(Calendar.HOUR_OF_DAY);
			int mMinute = mCalendar.get(Calendar.MINUTE);
			

			spAdvertisingSource=(Spinner) app.findViewById(R.id.spAdvertisingSource_sdcm);
			spTechnician=(Spinner) app.findViewById(R.id.spTechnician_sdcm);
			spPayType=(Spinner) app.findViewById(R.id.spPayType_sdcm);
			
			// One listener serves all three spinners; onItemSelected tells them apart by comparing
			// the parent view.
			spAdvertisingSource.setOnItemSelectedListener(this);
			spTechnician.setOnItemSelectedListener(this);
			spPayType.setOnItemSelectedListener(this);
			
			tvToday=(TextView)app.findViewById(R.id.tvToday_sdcm);
			tvMtd=(TextView)app.findViewById(R.id.tvMtd_sdcm);
		    tvNewCustomers=(TextView)app.findViewById(R.id.tvNewCustomers_sdcm);
		    tvCurrentCustomers=(TextView)app.findViewById(R.id.tvCurrentCustomers_sdcm);
		    tvWaiting=(TextView)app.findViewById(R.id.tvWaiting_sdcm);
		    tvPendingAppts=(TextView)app.findViewById(R.id.tvPendingAppts_sdcm);
		    tvShownAppts=(TextView)app.findViewById(R.id.tvShownAppts_sdcm);
		    tvCustPayROs=(TextView)app.findViewById(R.id.tvCustPayROs_sdcm);
		    tvWarrentyROs=(TextView)app.findViewById(R.id.tvWarrentyROs_sdcm);
		    tvInternalROs=(TextView)app.findViewById(R.id.tvInternalROs_sdcm);
		    tvPremiumROs=(TextView)app.findViewById(R.id.tvPremiumROs_sdcm);
		    tvOneLinerROs=(TextView)app.findViewById(R.id.tvOneLinerROs_sdcm);
		    
		    
		    // The count tiles share this activity's click handler, which sets the matching count
		    // type.
		    tvToday.setOnClickListener(this);
		    tvMtd.setOnClickListener(this);
		    tvNewCustomers.setOnClickListener(this);
		    tvCurrentCustomers.setOnClickListener(this);
		    tvWaiting.setOnClickListener(this);
		    tvPendingAppts.setOnClickListener(this);
		    tvShownAppts.setOnClickListener(this);
		    tvCustPayROs.setOnClickListener(this);
		    tvWarrentyROs.setOnClickListener(this);
		    tvInternalROs.setOnClickListener(this);
		    tvPremiumROs.setOnClickListener(this);
		    tvOneLinerROs.setOnClickListener(this);
			
			
			
			tvTotalCustomersOROT=(TextView)app.findViewById(R.id.tvTotalCustomersOROT_sdcm);
			tvPartsTotalOROT=(TextView)app.findViewById(R.id.tvPartsTotalOROT_sdcm);
			tvLaborTotalsOROT=(TextView)app.findViewById(R.id.tvLaborTotalsOROT_sdcm);
			tvROTotalsOROT=(TextView)app.findViewById(R.id.tvROTotalsOROT_sdcm);
			tvTotalHoursOROT=(TextView)app.findViewById(R.id.tvTotalHoursOROT_sdcm);
			tvHoursPerROOROT=(TextView)app.findViewById(R.id.tvHoursPerROOROT_sdcm);
			tvEffectiveLabourRateOROT=(TextView)app.findViewById(R.id.tvEffectiveLabourRateOROT_sdcm);
			tvTotalCustomersOROP=(TextView)app.findViewById(R.id.tvTotalCustomersOROP_sdcm);
			tvPartsTotalOROP=(TextView)app.findViewById(R.id.tvPartsTotalOROP_sdcm);
			tvLaborTotalsOROP=(TextView)app.findViewById(R.id.tvLaborTotalsOROP_sdcm);
			tvTotalHoursOROP=(TextView)app.findViewById(R.id.tvTotalHoursOROP_sdcm);
			tvROTotalsOROP=(TextView)app.findViewById(R.id.tvROTotalsOROP_sdcm);
			tvHoursPerROOROP=(TextView)app.findViewById(R.id.tvHoursPerROOROP_sdcm);
			tvEffectiveLabourRateOROP=(TextView)app.findViewById(R.id.tvEffectiveLabourRateOROP_sdcm);
			tvTotalCustomersCROT=(TextView)app.findViewById(R.id.tvTotalCustomersCROT_sdcm);
			tvPartsTotalCROT=(TextView)app.findViewById(R.id.tvPartsTotalCROT_sdcm);
			tvLaborTotalsCROT=(TextView)app.findViewById(R.id.tvLaborTotalsCROT_sdcm);
			tvROTotalsCROT=(TextView)app.findViewById(R.id.tvROTotalsCROT_sdcm);
			tvTotalHoursCROT=(TextView)app.findViewById(R.id.tvTotalHoursCROT_sdcm);
			tvHoursPerROCROT=(TextView)app.findViewById(R.id.tvHoursPerROCROT_sdcm);
			tvEffectiveLabourRateCROT=(TextView)app.findViewById(R.id.tvEffectiveLabourRateCROT_sdcm);
			tvTotalCustomersCROP=(TextView)app.findViewById(R.id.tvTotalCustomersCROP_sdcm);
			tvPartsTotalCROP=(TextView)app.findViewById(R.id.tvPartsTotalCROP_sdcm);
			tvLaborTotalsCROP=(TextView)app.findViewById(R.id.tvLaborTotalsCROP_sdcm);
			tvTotalHoursCROP=(TextView)app.findViewById(R.id.tvTotalHoursCROP_sdcm);
			tvROTotalsCROP=(TextView)app.findViewById(R.id.tvROTotalsCROP_sdcm);
			tvHoursPerROCROP=(TextView)app.findViewById(R.id.tvHoursPerROCROP_sdcm);
			tvEffectiveLabourRateCROP=(TextView)app.findViewById(R.id.tvEffectiveLabourRateCROP_sdcm);
			
			
			tvRepairOrder=(TextView)app.findViewById(R.id.tvRepairOrder_sdcm);
			
			// faceBold and face are typefaces from the base action bar: bold for headings, regular
			// for values.
			tvShopTypeTitle.setTypeface(faceBold);tvMainShopTitle.setTypeface(faceBold);tvExpressTitle.setTypeface(faceBold);
			tvAllTitle.setTypeface(faceBold);tvAdvertisingsourceTitle.setTypeface(faceBold);tvTechnicianTitle.setTypeface(faceBold);
			tvPayTypeTitle.setTypeface(faceBold);tvShownApptsTitle.setTypeface(faceBold);tvCustPayROsTitle.setTypeface(faceBold);
			tvWarrentyROsTitle.setTypeface(faceBold);tvInternalROsTitle.setTypeface(faceBold);tvPremiumROsTitle.setTypeface(faceBold);
			tvOneLinerROsTitle.setTypeface(faceBold);llOpenRepairOrdersTitle.setTypeface(faceBold);tvTotalRepairOrdersOROTTitle.setTypeface(faceBold);	
			tvTotalCustomersOROTTitle.setTypeface(faceBold);tvPartsTotalOROTTitle.setTypeface(faceBold);tvLaborTotalsOROTTitle.setTypeface(faceBold);	
			tvROTotalsOROTTitle.setTypeface(faceBold);tvTotalHoursOROTTitle.setTypeface(faceBold);tvHoursPerROOROTTitle.setTypeface(faceBold);	
			tvEffectiveLabourRateOROTTitle.setTypeface(faceBold);tvCustomerPayROOROPTitle.setTypeface(faceBold);tvTotalCustomersOROPTitle.setTypeface(faceBold);
			tvPartsTotalOROPTitle.setTypeface(faceBold);tvLaborTotalsOROPTitle.setTypeface(faceBold);tvROTotalsOROPTitle.setTypeface(faceBold);
			tvTotalHoursOROPTitle.setTypeface(faceBold);tvHoursPerROOROPTitle.setTypeface(faceBold);tvEffectiveLabourRateOROPTitle.setTypeface(faceBold);
			llClosedRepairOrdersTitle.setTypeface(faceBold);tvTotalRepairOrdersCROTTitle.setTypeface(faceBold);tvTotalCustomersCROTTitle.setTypeface(faceBold);
			tvPartsTotalCROTTitle.setTypeface(faceBold);tvLaborTotalsCROTTitle.setTypeface(faceBold);tvROTotalsCROTTitle.setTypeface(faceBold);
			tvTotalHoursCROTTitle.setTypeface(faceBold);tvHoursPerROCROTTitle.setTypeface(faceBold);tvEffectiveLabourRateCROTTitle.setTypeface(faceBold);
			tvCustomerPayCROPTitle.setTypeface(faceBold);tvTotalCustomersCROPTitle.setTypeface(faceBold);tvPartsTotalCROPTitle.setTypeface(faceBold);
			tvLaborTotalsCROPTitle.setTypeface(faceBold);tvROTotalsCROPTitle.setTypeface(faceBold);tvTotalHoursCROPTitle.setTypeface(faceBold);
			tvHoursPerROCROPTitle.setTypeface(faceBold);tvEffectiveLabourRateCROPTitle.setTypeface(faceBold);tvRepairOrderTitle.setTypeface(faceBold);
			llTotalRosTitle.setTypeface(faceBold);tvPendingApptsTitle.setTypeface(faceBold);tvWaitingTitle.setTypeface(faceBold);
			tvCurrentCustomersTitle.setTypeface(faceBold);tvNewCustomersTitle.setTypeface(faceBold);tvMtdTitle.setTypeface(faceBold);
			tvTodayTitle.setTypeface(faceBold);
			
			tvToday.setTypeface(face);tvMtd.setTypeface(face);tvNewCustomers.setTypeface(face);
			tvCurrentCustomers.setTypeface(face);tvWaiting.setTypeface(face);tvPendingAppts.setTypeface(face);
			tvShownAppts.setTypeface(face);tvCustPayROs.setTypeface(face);tvWarrentyROs.setTypeface(face);
			tvInternalROs.setTypeface(face);tvPremiumROs.setTypeface(face);tvOneLinerROs.setTypeface(face);
			tvTotalCustomersOROT.setTypeface(face);tvPartsTotalOROT.setTypeface(face);tvLaborTotalsOROT.setTypeface(face);
			tvROTotalsOROT.setTypeface(face);tvTotalHoursOROT.setTypeface(face);tvHoursPerROOROT.setTypeface(face);
			tvEffectiveLabourRateOROT.setTypeface(face);tvTotalCustomersOROP.setTypeface(face);tvPartsTotalOROP.setTypeface(face);
			tvLaborTotalsOROP.setTypeface(face);tvTotalHoursOROP.setTypeface(face);tvROTotalsOROP.setTypeface(face);
			tvHoursPerROOROP.setTypeface(face);tvEffectiveLabourRateOROP.setTypeface(face);tvTotalCustomersCROT.setTypeface(face);
			tvPartsTotalCROT.setTypeface(face);tvLaborTotalsCROT.setTypeface(face);tvROTotalsCROT.setTypeface(face);
			tvTotalHoursCROT.setTypeface(face);tvHoursPerROCROT.setTypeface(face);tvEffectiveLabourRateCROT.setTypeface(face);
			tvTotalCustomersCROP.setTypeface(face);tvPartsTotalCROP.setTypeface(face);tvLaborTotalsCROP.setTypeface(face);
			tvTotalHoursCROP.setTypeface(face);tvROTotalsCROP.setTypeface(face);tvHoursPerROCROP.setTypeface(face);
			tvEffectiveLabourRateCROP.setTypeface(face);tvRepairOrder.setTypeface(face);
			
			
			// The repair-order row opens the record list from whatever array the last counts
			// response stored.
			rlRepairOrder_sdcm=(RelativeLayout)app.findViewById(R.id.rlRepairOrder_sdcm);
			rlRepairOrder_sdcm.setOnClickListener(this);
			
			// Pay types carry a display name and a one-letter code; onItemSelected sends the code,
			// so "All" sends "0", Customer "C", Internal "I" and Warrenty "W".
			AdvisorAndTech obj = new AdvisorAndTech();
			obj.setName("All");
			obj.setNumber("0");
			arPayType.add(obj);

			obj = new AdvisorAndTech();
			obj.setName("Customer");
			obj.setNumber("C");
			arPayType.add(obj);

			obj = new AdvisorAndTech();
			obj.setName("Internal");
			obj.setNumber("I");
			arPayType.add(obj);

			obj = new AdvisorAndTech();
			obj.setName("Warrenty");
			obj.setNumber("W");
			arPayType.add(obj);

			payTypeAdapter = new AdvisorAndTechAdapter(ServiceDriveControlManager.this,arPayType);
			spPayType.setAdapter(payTypeAdapter);
			
			// Starts the load chain: advisors and technicians first, then the counts from the
			// success callback.
			GetDMSServiceAdvisorsAndTechnicians();
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Requests the advisors and technicians for the current rooftop, fills the two spinners from
	 * the reply, then requests the counts. The counts are requested on any success callback, even
	 * an empty or failed-code reply, but not on failure.
	 */
	public void GetDMSServiceAdvisorsAndTechnicians() {
		try {

			ArrayList<Arguement> arl = new ArrayList<Arguement>();
			Arguement ar = new Arguement("rooftopId", "" + Global_Application.getRoofTopId());
			arl.add(ar);

			// The reply arrives through this callback, so the spinners and the counts request run
			// only after the server answers.
			InteractiveApi.CallMethod(ServiceDriveControlManager.this,"GetDMSServiceAdvisorsAndTechnicians",arl,new InteractiveApi.responseCallBack() {
						@Override
						public void onSuccess(String result) {
							// An empty or null reply skips the parsing and the adapter rebuild but
							// still falls through to the counts request below.
							if (result != null && !result.equals("")) {
								try {

									AdvisorAndTech obj;
									JSONObject jsonobj = new JSONObject(result);
									String sResCode = jsonobj.getString("ResponseCode");

									if (sResCode.equals("1")) {
										// start from empty lists so a rooftop change does not append to the old entries
										arAdvisor.clear();
										arTechnician.clear();

										// Each list starts with an "All" entry so the spinner's
										// first choice sends the name "All", the same default as
										// sServiceAdvisorName and sTechName.
										obj = new AdvisorAndTech();

										JSONArray serviceAdvisor = jsonobj.getJSONArray("GetDMSServiceAdvisors");

										obj.setName("All");
										obj.setNumber(" ");

										arAdvisor.add(obj);

										if (serviceAdvisor.length() > 0) {
											for (int i = 0; i < serviceAdvisor.length(); i++) {

												obj = new AdvisorAndTech();
												obj.setName(serviceAdvisor.getJSONObject(i).getString("ServiceAdvisorName"));
												obj.setNumber(serviceAdvisor.getJSONObject(i).getString("ServiceAdvisorNumber"));

												arAdvisor.add(obj);
											}
										}

										JSONArray technicians = jsonobj.getJSONArray("GetDMSTechnicians");

										obj = new AdvisorAndTech();
										obj.setName("All");
										obj.setNumber("All");

										arTechnician.add(obj);

										if (technicians.length() > 0) {
											for (int i = 0; i < technicians.length(); i++) {

												obj = new AdvisorAndTech();
												obj.setName(technicians.getJSONObject(i).getString("TechName"));
												obj.setNumber(technicians.getJSONObject(i).getString("TechNumber"));

												arTechnician.add(obj);
											}
										}
									}

								} catch (Exception e) {
									e.printStackTrace();
								}
								
								// These checks sit outside the parse try, so if parsing fails part
								// way the spinners still get whatever entries were added before
								// the error. If ResponseCode was not "1", the lists were not
								// cleared and the old entries are shown again.
								if(arAdvisor.size()>0){															
									advisorAdapter= new AdvisorAndTechAdapter(ServiceDriveControlManager.this, arAdvisor);
									spAdvertisingSource.setAdapter(advisorAdapter);
								}
								
								if(arTechnician.size()>0){															
									technicianAdapter= new AdvisorAndTechAdapter(ServiceDriveControlManager.this, arTechnician);
									spTechnician.setAdapter(technicianAdapter);
								}
								
							}	
							// Chaining here keeps the counts request from running before the
							// spinners have their entries.
							GetDMSServiceRecordsCounts();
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
	 * Sends every filter field to the server and renders the reply into the tiles, totals, date
	 * fields and record count. A count type is sent only when a count tile started the call, and
	 * only then does a non-empty reply open the list screen.
	 */
	public void GetDMSServiceRecordsCounts() {
		try {

			ArrayList<Arguement> arl = new ArrayList<Arguement>();
			Arguement ar = new Arguement("rooftopId", "" + Global_Application.getRoofTopId());
			arl.add(ar);
			
			// Advisor and technician are sent by display name; pay type by its code.
			ar = new Arguement("serviceAdvisorName", sServiceAdvisorName);
			arl.add(ar);

			ar = new Arguement("techName", sTechName);
			arl.add(ar);
			
			ar = new Arguement("payType", sPayType);
			arl.add(ar);
			
			ar = new Arguement("shopType", sShopType);
			arl.add(ar);
			
			// When an interval button blanks these, the server picks the range and returns it as
			// StartDate and EndDate below.
			ar = new Arguement("fromDate", sFromDate);
			arl.add(ar);

			ar = new Arguement("toDate", sToDate);
			arl.add(ar);

			ar = new Arguement("interval", sInterval);
			arl.add(ar);
			
			// The flag is copied and cleared before the network call, so only this request carries
			// the tile's count type and later requests send an empty one. The callback uses the
			// copy to decide whether to open the list.
			final Boolean fromCount = isComingFromCount;
			isComingFromCount=false;
			if(fromCount){
				ar = new Arguement("totalROType", stotalROType);
				arl.add(ar);	
			}else{
				ar = new Arguement("totalROType", "");
				arl.add(ar);
			}

			InteractiveApi.CallMethod(ServiceDriveControlManager.this,"GetDMSServiceRecordsCounts",arl,new InteractiveApi.responseCallBack() {
						@Override
						public void onSuccess(String result) {
							if (result != null && !result.equals("")) {
								try {

									
									JSONObject jsonobj = new JSONObject(result);
									
									String sResCode = jsonobj.getString("ResponseCode");

									if (sResCode.equals("1")) {
										Log.v("TAG", "Response : "+result);
										JSONArray jsonArray = jsonobj.getJSONArray("GetROCounts");
										
										// Only the first element of GetROCounts is read; an empty
										// array leaves every label, date and stored record array
										// as they were.
										if(jsonArray.length()>0){
											JSONObject jsonobjROCounts=jsonArray.getJSONObject(0);
											
											tvToday.setText(jsonobjROCounts.getString("TodayCount"));
											tvMtd.setText(jsonobjROCounts.getString("MTDCount"));
											tvNewCustomers.setText(jsonobjROCounts.getString("NewCustomersCount"));
											tvCurrentCustomers.setText(jsonobjROCounts.getString("CurCustomersCount"));
											tvWaiting.setText(jsonobjROCounts.getString("WaitingCount"));
											tvPendingAppts.setText(jsonobjROCounts.getString("PendingApptsCount"));
											tvShownAppts.setText(jsonobjROCounts.getString("ShownApptsCount"));
											tvCustPayROs.setText(jsonobjROCounts.getString("CustPayROsCount"));
											tvWarrentyROs.setText(jsonobjROCounts.getString("WarrantyROsCount"));
											tvInternalROs.setText(jsonobjROCounts.getString("InternalROsCount"));
											tvPremiumROs.setText(jsonobjROCounts.getString("PremiumROsCount"));
											tvOneLinerROs.setText(jsonobjROCounts.getString("LinerROsCount"));
											tvTotalCustomersOROT.setText(jsonobjROCounts.getString("OpenRepTotalCust"));
											// Money fields get a "$" prefix on the server's string
											// as is; hours and counts are shown unprefixed.
											tvPartsTotalOROT.setText("$"+jsonobjROCounts.getString("OpenRepPartsTotal"));
											tvLaborTotalsOROT.setText("$"+jsonobjROCounts.getString("OpenRepLaborTotal"));
											tvROTotalsOROT.setText("$"+jsonobjROCounts.getString("OpenRepROTotal"));
											tvTotalHoursOROT.setText(jsonobjROCounts.getString("OpenRepTotHours"));
											tvHoursPerROOROT.setText(jsonobjROCounts.getString("OpenRepHoursRO"));
											tvEffectiveLabourRateOROT.setText("$"+jsonobjROCounts.getString("OpenRepEffLabRate"));
											tvTotalCustomersOROP.setText(jsonobjROCounts.getString("OpenPayTotalCust"));
											tvPartsTotalOROP.setText("$"+jsonobjROCounts.getString("OpenPayPartsTotal"));
											tvLaborTotalsOROP.setText("$"+jsonobjROCounts.getString("OpenPayLaborTotal"));
											tvROTotalsOROP.setText("$"+jsonobjROCounts.getString("OpenPayROTotal"));
											tvTotalHoursOROP.setText(jsonobjROCounts.getString("OpenPayTotHours"));
											tvHoursPerROOROP.setText(jsonobjROCounts.getString("OpenPayHoursRO"));
											tvEffectiveLabourRateOROP.setText("$"+jsonobjROCounts.getString("OpenPayEffLabRate"));
											tvTotalCustomersCROT.setText(jsonobjROCounts.getString("CloseRepTotalCust"));
											tvPartsTotalCROT.setText("$"+jsonobjROCounts.getString("CloseRepPartsTotal"));
											tvLaborTotalsCROT.setText("$"+jsonobjROCounts.getString("CloseRepLaborTotal"));
											tvROTotalsCROT.setText("$"+jsonobjROCounts.getString("CloseRepROTotal"));
											tvTotalHoursCROT.setText(jsonobjROCounts.getString("CloseRepTotHours"));
											tvHoursPerROCROT.setText(jsonobjROCounts.getString("CloseRepHoursRO"));
											tvEffectiveLabourRateCROT.setText("$"+jsonobjROCounts.getString("CloseRepEffLabRate"));
											tvTotalCustomersCROP.setText(jsonobjROCounts.getString("ClosePayTotalCust"));
											tvPartsTotalCROP.setText("$"+jsonobjROCounts.getString("ClosePayPartsTotal"));
											tvLaborTotalsCROP.setText("$"+jsonobjROCounts.getString("ClosePayLaborTotal"));
											tvROTotalsCROP.setText("$"+jsonobjROCounts.getString("ClosePayROTotal"));
											tvTotalHoursCROP.setText(jsonobjROCounts.getString("ClosePayTotHours"));
											tvHoursPerROCROP.setText(jsonobjROCounts.getString("ClosePayHoursRO"));
											tvEffectiveLabourRateCROP.setText("$"+jsonobjROCounts.getString("ClosePayEffLabRate"));
										
											// The server's range replaces the local one in
											// "MM/dd/yyyy" form. A parse failure here is caught
											// below after the labels are already updated, so the
											// date fields keep their old text.
											sFromDate=jsonobj.getString("StartDate");
											SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy",Locale.US);
											dFromDate=sdf.parse(sFromDate);
											etStartDate.setText(sFromDate);
											
											sToDate=jsonobj.getString("EndDate");
											dToDate=sdf.parse(sToDate);
											etEndDate.setText(sToDate);
											
											JSONArray arrRos=jsonobj.getJSONArray("GetDMSServiceRecords");
											
											// The label shows the record count in parentheses, for
											// example "(12)" for twelve records.
											tvRepairOrder.setText("("+arrRos.length()+")");
											// The record array is shared through
											// Global_Application with
											// ServiceDriveControlManagerList and the
											// repair-order tile. It is replaced on every
											// response, so an empty result clears the previous
											// array and the previous count label.
											Global_Application.dmsServiceRecords = arrRos;
											if(arrRos.length()>0){
												// Only a tile-triggered request opens the list,
												// through startActivityForResult with request code
												// 8056; an interval or filter request just refreshes
												// the screen.
												if(fromCount){
													Intent openActivity = new Intent(ServiceDriveControlManager.this,ServiceDriveControlManagerList.class);
													startActivityForResult(openActivity, 8056);
													overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
												}											
											}
										}
										
									}else if(sResCode.equals("4")){
										
									}else if(sResCode.equals("2")){
										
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

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * Stores the chosen filter value without sending a request; the next interval, filter or tile
	 * tap sends it. Spinners also report their first item when an adapter is set, which resets the
	 * value to "All" or "0".
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long arg3) {
		
		if(parent == spAdvertisingSource){
			sServiceAdvisorName = ((AdvisorAndTech) parent.getItemAtPosition(position)).getName();
		}
		if(parent == spTechnician){
			sTechName = ((AdvisorAndTech) parent.getItemAtPosition(position)).getName();
		}
		if(parent == spPayType){
			sPayType = ((AdvisorAndTech) parent.getItemAtPosition(position)).getNumber();
		}
	}

	/**
	 * Routes every click on this screen by comparing the view with each bound field; several
	 * branches start a counts request and the rest only change state.
	 */
	@Override
	public void onClick(View v) {
		// Today, This Week and This Month blank both dates so that the server derives the range
		// from the interval name.
		if(v==btnToday){
			sInterval="Today";
			sFromDate="";
			sToDate="";
			GetDMSServiceRecordsCounts();
		}
		if(v==btnThisWeek){
			sInterval="This Week";
			sFromDate="";
			sToDate="";
			GetDMSServiceRecordsCounts();
		}
		if(v==btnThisMonth){
			sInterval="This Month";
			sFromDate="";
			sToDate="";
			GetDMSServiceRecordsCounts();
		}
		// Previous Day and Next Day keep the current dates in the request alongside the interval
		// name.
		if(v==btnPrevDate){
			sInterval="Previous Day";			
			GetDMSServiceRecordsCounts();
		}
		if(v==btnNextDate){
			sInterval="Next Day";
			GetDMSServiceRecordsCounts();
		}
		// A shop-type radio acts only when its tag is "0": it checks itself, clears the other two,
		// moves the "1" tag to itself and sets the shop type. Main shop sends "S,P", Express "Q"
		// and All an empty string. No request is sent until the next interval, filter or tile tap.
		if(v==ivMainShop){
			if (Integer.parseInt(ivMainShop.getTag().toString()) != 1) {
				if (Integer.parseInt(ivMainShop.getTag().toString()) == 0) {
					ivMainShop.setChecked(true);ivExpress.setChecked(false);ivAll.setChecked(false);
					ivMainShop.setTag("1");ivExpress.setTag("0");ivAll.setTag("0");
					sShopType = "S,P";isAlreadySelected=true;
				}
			}
		}
		if(v==ivExpress){
			if (Integer.parseInt(ivExpress.getTag().toString()) != 1) {
				if (Integer.parseInt(ivExpress.getTag().toString()) == 0) {
					ivExpress.setChecked(true);ivMainShop.setChecked(false);ivAll.setChecked(false);
					ivExpress.setTag("1");ivMainShop.setTag("0");ivAll.setTag("0");
					sShopType = "Q";isAlreadySelected=true;
				}
			}
		}
		if(v==ivAll){
			if (Integer.parseInt(ivAll.getTag().toString()) != 1) {
				if (Integer.parseInt(ivAll.getTag().toString()) == 0) {
					ivAll.setChecked(true);ivMainShop.setChecked(false);ivExpress.setChecked(false);
					ivAll.setTag("1");ivExpress.setTag("0");ivMainShop.setTag("0");
					sShopType = "";isAlreadySelected=true;
				}
			}
		}
		if(v==rlRepairOrder_sdcm){
			// This reads whatever array the last response stored in Global_Application.
			if(Global_Application.dmsServiceRecords.length()>0){
				Intent openActivity = new Intent(ServiceDriveControlManager.this,ServiceDriveControlManagerList.class);
				startActivity(openActivity);
				overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
			}else{
				Global_Application.showAlert("No Orders to display",getResources().getString(R.string.appName),ServiceDriveControlManager.this);
			}
		}
		
		// Filter sends an empty interval with the dates set by the pickers.
		if(v==btnFilter){
			sInterval = "";
			GetDMSServiceRecordsCounts();
		}
		
		// Each count tile sets its count type and marks the request as tile-triggered; for example
		// Today sends totalROType "Today" and opens the list if records come back.
		if(v==tvToday){
			stotalROType = "Today";
			isComingFromCount=true;
			GetDMSServiceRecordsCounts();
		}

		if(v==tvMtd){
			stotalROType = "MTD";
			isComingFromCount=true;
			GetDMSServiceRecordsCounts();
		} 	
		
		if(v==tvNewCustomers){
			stotalROType = "New Customers";
			isComingFromCount=true;
			GetDMSServiceRecordsCounts();
		}
		if(v==tvCurrentCustomers){
			stotalROType = "Current Customers";
			isComingFromCount=true;
			GetDMSServiceRecordsCounts();
		}
		if(v==tvWaiting){
			stotalROType = "Waiting";
			isComingFromCount=true;
			GetDMSServiceRecordsCounts();
		}
		if(v==tvPendingAppts){
			stotalROType = "Pending Appts";
			isComingFromCount=true;
			GetDMSServiceRecordsCounts();
		}
		if(v==tvShownAppts){
			stotalROType = "Shown Appts";
			isComingFromCount=true;
			GetDMSServiceRecordsCounts();
		}
		if(v==tvCustPayROs){
			stotalROType = "Cust Pay ROs";
			isComingFromCount=true;
			GetDMSServiceRecordsCounts();
		}
		if(v==tvWarrentyROs){
			stotalROType = "Warrenty ROs";
			isComingFromCount=true;
			GetDMSServiceRecordsCounts();
		}
		if(v==tvInternalROs){
			stotalROType = "Internal ROs";
			isComingFromCount=true;
			GetDMSServiceRecordsCounts();
		}
		if(v==tvPremiumROs){
			stotalROType = "Premium ROs";
			isComingFromCount=true;
			GetDMSServiceRecordsCounts();
		}
		if(v==tvOneLinerROs){
			stotalROType = "One Liner ROs";
			isComingFromCount=true;
			GetDMSServiceRecordsCounts();
		}
		
    }

	/**
	 * Builds the date dialog once for DATE_DIALOG_ID, adding 1900 to turn the stored year back
	 * into a full year for the picker.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
	switch (id) {
	case DATE_DIALOG_ID:
		return new DatePickerDialog(this, mDateSetListenerDate, mYear + 1900, mMonth, mDay);
	}
	return null;
	}

	/**
	 * Runs each time the dialog is shown, after the touch listener has loaded the fields for the
	 * start or end date.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
	super.onPrepareDialog(id, dialog);
	if (id == DATE_DIALOG_ID) {
		// The cached picker is moved to the date of the field being edited each time it opens.
		((DatePickerDialog) dialog).updateDate(mYear + 1900, mMonth, mDay);
	}
	}

	/**
	 * Stores the picked date in Date form, subtracting 1900 from the year, then applies it to the
	 * field chosen by flag.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListenerDate = new DatePickerDialog.OnDateSetListener() {

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
	
	mYear = year - 1900;
	mMonth = monthOfYear;
	mDay = dayOfMonth;
	
	
	// on these versions the listener fires twice per pick, so only every other call is handled
	if (Global_Application.hasJellyBeanAndAbove()) {
	    if (callUpdateDate) {
	        updateDate(flag);
	    }
	    callUpdateDate = !callUpdateDate;
	} else {
	    updateDate(flag);
	}
	
	}
	};

	private Date selecteddate;

	/**
	 * Builds a Date from the picker fields, writes its "MM/dd/yyyy" text into the start or end
	 * field, then lets ArrangeDate keep the range ordered.
	 */
	private void updateDate(Boolean flag) {

	selecteddate = new Date();
	
	// The day is set to 1 before the month changes so the month cannot roll over. On the 31st,
	// setting a 30-day month directly would overflow into the following month; going through day 1
	// lands in the chosen month before mDay is applied.
	selecteddate.setDate(1);
	selecteddate.setMonth(mMonth);
	selecteddate.setYear(mYear);
	selecteddate.setDate(mDay);
	// The pattern gives a 16-character string, and substring(0, 10) keeps only the "MM/dd/yyyy"
	// part for the fields.
	String strStartDate = new SimpleDateFormat("MM/dd/yyyy 00:00", Locale.US).format(selecteddate);

	// Only a start-date pick is also stored through Global_Application.setTaskStartDate.
	if (flag) {
	    Global_Application.setTaskStartDate(strStartDate);
	    String temp = strStartDate.substring(0, 10);
	    etStartDate.setText(temp);
	    ArrangeDate(flag);
	} else {
	    etEndDate.setText(strStartDate.substring(0, 10));
	    ArrangeDate(flag);
	}

	}

	/**
	 * Keeps start no later than end by copying the just-edited field onto the other when they
	 * cross. It then re-parses both fields into dFromDate, sFromDate, dToDate and sToDate; no
	 * request is sent here.
	 */
	public void ArrangeDate(Boolean flagindication) {

	Date strStartDate;
	Date strEndDate;
	SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
	try {
	    strStartDate = sdf.parse(etStartDate.getText().toString());
	    strEndDate = sdf.parse(etEndDate.getText().toString());

	    // The branch is chosen by the field flag, which updateDate receives and passes on
	    // unchanged. A later start pulls the end up to it, and an earlier end pulls the start down
	    // to it.
	    if (flag) {
	        if (strStartDate.after(strEndDate)) {
	            Log.e("date comparison", "start date is before");
	            etEndDate.setText(etStartDate.getText().toString().substring(0, 10));
	        }

	    } else {
	        if (strEndDate.before(strStartDate)) {
	            etStartDate.setText(etEndDate.getText().toString().substring(0, 10));
	        }
	    }

		// Both fields are read again because the branch above may have changed either one.
		dFromDate = sdf.parse(etStartDate.getText().toString());
		sFromDate = sdf.format(dFromDate);

		dToDate = sdf.parse(etEndDate.getText().toString());
		sToDate = sdf.format(dToDate);
	    
	} catch (ParseException e) {
	    e.printStackTrace();
	}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * A rooftop change made on another screen is applied on return. The flag is cleared first so
	 * it runs once, and then the advisor, technician and count data are reloaded for the new
	 * rooftop.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (GlobalDealerRooftopSelection.isForChange) {
			GlobalDealerRooftopSelection.isForChange = false;
			GlobalDealerRooftopSelection.ChangeRooftop();
			GetDMSServiceAdvisorsAndTechnicians();
		}
	}
	
	/**
	 * Returns RESULT_CANCELED to the caller and slides out to the right, the reverse of the
	 * slide-left used when opening the list.
	 */
	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
	
	/**
	 * Replaces the content frame with a newly inflated copy of this screen's layout and stores it
	 * in app, as onCreate does when app is null.
	 */
	@Override
	public void selectItem(int position) {
		inflater = LayoutInflater.from(ServiceDriveControlManager.this);
		app = inflater.inflate(R.layout.activity_service_drive_control_manager,null);
		FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame); 
		frame.removeAllViews();
		frame.addView(app);
		
	}
	
	/**
	 * Holds one spinner entry: a display name and a code. The code is a number for advisors and
	 * technicians and a letter for pay types.
	 */
	class AdvisorAndTech {
		String name, number;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getNumber() {
			return number;
		}

		public void setNumber(String number) {
			this.number = number;
		}

	}
	
	/**
	 * Spinner adapter over a list of AdvisorAndTech that shows only each entry's name. It keeps
	 * the list it is given, so changes to that list show once the spinner redraws.
	 */
	class AdvisorAndTechAdapter extends BaseAdapter {
		private LayoutInflater inflator;
		private Context ctx;
		Typeface facebold, face;
		Display displaymertic;	
		private ArrayList<AdvisorAndTech> arData;
		
		public AdvisorAndTechAdapter(Context ctx, ArrayList<AdvisorAndTech> arData) {
			this.ctx = ctx;
			inflator = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.arData=arData;

			// Both typefaces are loaded from the app's font assets each time an adapter is built;
			// getView uses only the regular one.
			facebold = Typeface.createFromAsset(this.ctx.getAssets(),Global_Application.ApplicationFontNexaBold);
			face = Typeface.createFromAsset(this.ctx.getAssets(),Global_Application.ApplicationFontTypeName);
		}
		
		@Override
		public int getCount() {
			return this.arData.size();
		}

		@Override
		public Object getItem(int position) {
			return this.arData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView when the spinner offers one, so the layout is inflated only for new
		 * rows; the text and typeface are reset every time because a reused row still shows its
		 * last entry.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			if (convertView == null) {
				convertView = inflator.inflate(R.layout.salesperson_item, null);
			}

			TextView txtSalesPerson = (TextView) convertView.findViewById(R.id.txtSpinnerItem_Salesperson);
			txtSalesPerson.setText(arData.get(position).getName());
			txtSalesPerson.setTypeface(face);

			return convertView;
		}
		
	}
}
