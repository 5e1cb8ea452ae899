/*
 * Lets the user enter a VIN and, once the field holds 17 characters, asks the server to decode it,
 * stores the decoded vehicle data in the application object, then asks whether appraisals already
 * exist for that VIN. Control runs from the text watcher through checkindatabase and DecodeVIN,
 * whose success callback calls GetExistingAppraisal, whose callback passes the reply to
 * checkresExistingAppraisal, which opens either the existing-appraisal list or the mileage screen.
 * Customer details passed in the starting intent are copied into Global_Application before any
 * lookup. Both server calls are asynchronous and their failure callbacks are empty, so a failed
 * call leaves the screen unchanged with no message.
 */
package com.belbefen.dealerpeak.appraisals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;
import classes.vehicledetails;

import com.belbefen.dealerpeak.R;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.GlobalDealerRooftopSelection;
import globaldata.Global_Application;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import staticstring.StaticString;

public class Add_By_Vin extends CustomActionBar 
{	
	Global_Application global_app;
	TextView tvSelectCustomer;
	
	LayoutInflater inflater;
	View app;
	/**
	 * Static, so it is shared by every instance of this screen; it is set again on each onCreate
	 * and used to hide the keyboard when a VIN is rejected.
	 */
	static InputMethodManager inputMethodManager;
	
	EditText txtVinCode;
	
	vehicledetails vehical_detail;
	HashMap<String, String> map;
	
	String appraisalId;
	String rescode="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		super.setSelectedPage(PAGE_ADD_BY_VIN,"RooftopPanel");
		
		try
		{
			inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			inflater = LayoutInflater.from(this);
			
			getSupportActionBar().setTitle("Add by VIN");
			
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
			SetBackground(Global_Application.getPrimaryColor());
			
			global_app = (Global_Application) this.getApplication();
			
			// Puts this screen's layout into the base activity's content_frame, removing whatever
			// was there first.
			if(app == null)
			{
				app = inflater.inflate(R.layout.add_by_vin, null);
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
				frameLayout.removeAllViews();
				frameLayout.addView(app);
			}
			
			
			vehical_detail = new vehicledetails();
			map = new HashMap<String, String>();
			TextView lblAddByVin = (TextView) findViewById(R.id.tvLabel_addbyvin);
			lblAddByVin.setTypeface(faceBold);
			
			txtVinCode = (EditText) findViewById(R.id.Entervincode);
			txtVinCode.setTypeface(face);
			tvSelectCustomer = (TextView) findViewById(R.id.tvSelectCustomer_addbyvin);
			
			TextWatcher textWatcher = new TextWatcher()
			{
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {};
				public void onTextChanged(CharSequence s, int start, int before, int count) {};
			
				public synchronized void afterTextChanged(Editable s) 
				{
					// a complete VIN has 17 characters
					if(s.length() == 17)
					{
						// The length test counts the raw text while the VIN sent is trimmed, so 16
						// characters plus a trailing space reach 17 and send a 16-character VIN;
						// typing an 18th character starts no call, and deleting back to 17 starts
						// a new one.
						checkindatabase(txtVinCode.getText().toString().trim());
						
						Log.v("rescode for checking",rescode);
					}
				}
			};
			// The watcher is attached before the intent is read, so the VIN prefilled below goes
			// through the same check and starts a lookup at once if it is 17 characters long.
			txtVinCode.addTextChangedListener(textWatcher);
			
			
			// The extra is a JSON string; a missing FIRST_NAME, LAST_NAME or CUSTOMER_INDEX key
			// throws JSONException, which is printed, and any fields already set before it keep
			// their new values.
			if(getIntent().hasExtra("customer_detail"))
			{
				if(getIntent().getExtras().getString("customer_detail")!=null)
				{
					try 
					{
						JSONObject custDetail = new JSONObject(getIntent().getExtras().getString("customer_detail"));
						
						tvSelectCustomer.setText(custDetail.getString("FIRST_NAME") + " " + custDetail.getString("LAST_NAME"));
						
						Global_Application.setCUST_CODE(custDetail.getString("CUSTOMER_INDEX"));
						global_app.setAppraisedByCustomerFN(custDetail.getString("FIRST_NAME"));
						global_app.setAppraisedByCustomerLN(custDetail.getString("LAST_NAME"));
						// The appraisal date is the device's current date and time in the default
						// locale's date-time format.
						global_app.setAppraisedByDate(DateFormat.getDateTimeInstance().format(new Date()));
						
						txtVinCode.setText(Global_Application.add_by_vin_Customer);
					} 
					catch (JSONException e) 
					{
						e.printStackTrace();
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Some problem occured. Try Again!", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * Reads vehicle fields from the top level of the reply: code 1 stores them with the trimmed
	 * VIN and moves on to the existing-appraisal check, code 2 shows the invalid-VIN dialog, and
	 * any other code does nothing. Parse errors are caught and printed inside, so the declared
	 * JSONException does not escape.
	 */
	public void checkres(String strRes) throws JSONException
	{
		Log.v("check res",strRes);
		
		JSONObject jresponse = null;
		JSONObject jObject=null;
		try
		{
			jresponse  = new JSONObject(strRes);
			String resCode = jresponse.get("ResponseCode").toString();
			Log.v("check res code",resCode);
			
			if(resCode.trim().equalsIgnoreCase("1") )
			{
				jObject = new JSONObject(strRes);
				
				String UID = jObject.getString("Uid");
				String BodyDescr = jObject.getString("BodyDescr");
				String Year = jObject.getString("Year");
				String MakeDescr = jObject.getString("MakeDescr");
				String SeriesDescr = jObject.getString("SeriesDescr");
				
				Log.i("Uid :", UID);
				Log.i("BodyDescr :", BodyDescr);
				Log.i("Year :", Year);
				Log.i("MakeDescr :", MakeDescr);
				Log.i("SeriesDescr :", SeriesDescr);
				
				global_app.setAddbyvinUid(UID);
				global_app.setAppraisalBodyStyle(BodyDescr);
				global_app.setAppraisalYear(Year);
				global_app.setAppraisalMake(MakeDescr);
				global_app.setAppraisalSeries(SeriesDescr);
				global_app.setAppraisalVIN(txtVinCode.getText().toString().trim());
				
				GetExistingAppraisal(txtVinCode.getText().toString().trim());
			}
			else if(resCode.trim().equalsIgnoreCase("2"))
			{
				AlertDialog.Builder dlg = new AlertDialog.Builder(this);
				dlg.setTitle("DealerPeak Plus");
				dlg.setMessage("Enter Valid VIN");
				dlg.setNeutralButton("OK", null);
				dlg.create().show();
				
				inputMethodManager.hideSoftInputFromWindow(txtVinCode.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Only forwards to DecodeVIN; the result arrives later in its callback, not on return.
	 */
	public void checkindatabase(String vin)
	{
		DecodeVIN(vin);
	}

	/*
	 * Service Method : DecodeVIN
	 * Response String : Vehicle Decode
	 */
	public void DecodeVIN(final String vin)
	{
		// Sends the rooftop id from the application-wide selection, the VIN as passed in, and a
		// mileage of 0.
		ArrayList<Arguement> arguements =  new ArrayList<Arguement>();
		Arguement rooftopId = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));		
		Arguement vinArg = new Arguement("vin", vin);
		Arguement milage = new Arguement("mileage", "0");
		
		arguements.add(rooftopId);
		arguements.add(vinArg);
		arguements.add(milage);
		
		InteractiveApi.CallMethod(this, "DecodeVIN", arguements, new InteractiveApi.responseCallBack()
		{
			@Override
			public void onSuccess(String result)
			{
				try
				{
					JSONObject jresponse  = new JSONObject(result);
					if(jresponse.getString("ResponseCode").equals("1"))
					{
						// Only the first vehicle in GetVinReferenceVehicles is used; an empty
						// array throws JSONException, which is caught below and ends the flow with
						// no message.
						JSONArray gjResult = jresponse.getJSONArray("GetVinReferenceVehicles");
						
						JSONObject jPricingData = gjResult.getJSONObject(0);
						
						String year = jPricingData.getString("Year");
						String make = jPricingData.getString("Make");
						String model = jPricingData.getString("Model");
						String series = jPricingData.getString("Series");
						
						global_app.setAppraisalYear(year);
						global_app.setAppraisalMake(make);
						global_app.setAppraisalModel(model);
						global_app.setAppraisalSeries(series);
						
						global_app.setAppraisalVIN(vin);
						
						// The VIN is read again from the field rather than taken from vin, so text
						// edited while the call was in flight is what gets checked.
						GetExistingAppraisal(txtVinCode.getText().toString().trim());
					}
					else if(jresponse.getString("ResponseCode").trim().equalsIgnoreCase("2"))
					{
						AlertDialog.Builder dlg = new AlertDialog.Builder(Add_By_Vin.this);
						dlg.setTitle("DealerPeak Plus");
						dlg.setMessage("Enter Valid VIN");
						dlg.setNeutralButton("OK", null);
						dlg.create().show();
						
						inputMethodManager.hideSoftInputFromWindow(txtVinCode.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(String result)
			{
			}
		});
	}
	
	/*
	 * Service Method : GetExistingAppraisals
	 * Response String : Get Existing Appraisals
	 */
	public void GetExistingAppraisal(final String vin)
	{
		// Sends the rooftop id and the VIN under the key VIN; the reply goes to
		// checkresExistingAppraisal, and any JSONException escaping it is printed.
		ArrayList<Arguement> arguements = new ArrayList<Arguement>();
		Arguement rooftopId = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
		Arguement vinArg = new Arguement("VIN", vin);
			
		arguements.add(rooftopId);
		arguements.add(vinArg);
		
		InteractiveApi.CallMethod(this, "GetExistingAppraisals", arguements, new InteractiveApi.responseCallBack() 
		{
			@Override
			public void onSuccess(String result) 
			{
				try 
				{
					checkresExistingAppraisal(result);
				}
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(String response) {}
		});
	}	
	
	/**
	 * Chooses the next screen: code 1 stores the raw reply and filters AppraisalList through
	 * Global_Application.getExistAppraisal, opening ExistingAppraisal if anything remains and
	 * Vehicle_Mileage if not. Code 4 also opens Vehicle_Mileage, but without recording this screen
	 * as the origin. Any other code, or a parse error, leaves the user here.
	 */
	public void checkresExistingAppraisal(String response) throws JSONException
	{		
		try
		{
			JSONObject jresponse = null;
			jresponse  = new JSONObject(response);
			String resCode = jresponse.get("ResponseCode").toString();
			if(resCode.trim().equalsIgnoreCase("1"))
			{
				Log.i("Responsecode :", "1");
				global_app.setExistingAppraisal(response);
				
				JSONArray jArr = jresponse.getJSONArray("AppraisalList");
				JSONArray jNewArr = new JSONArray();
				jNewArr = Global_Application.getExistAppraisal(jArr);
				
				if(jNewArr.length() > 0)
				{
					// Records this screen as the origin for the next one; a new instance serves
					// only for its type, which is tested by instanceof elsewhere, as in the
					// gallery screen.
					Global_Application.setComingFromThisActivity(new Add_By_Vin());
					
					Intent cust = new Intent(getApplicationContext(),ExistingAppraisal.class);
					startActivity(cust);
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				}
				else
				{
					global_app.setAddbyvinVINCODE(txtVinCode.getText().toString().trim());
					global_app.setAddbyvinUid(String.valueOf(vehical_detail.getUid()));
					
					Global_Application.setComingFromThisActivity(new Add_By_Vin());
					
					Intent mile = new Intent(getApplicationContext(),Vehicle_Mileage.class);
					
					mile.putExtra(StaticString.VIN_CODE, txtVinCode.getText().toString().trim());
					mile.putExtra(StaticString.UID, String.valueOf(vehical_detail.getUid()));
					mile.putExtra(StaticString.VEHICLE_DETAIL_OBJ, map);
					
					startActivity(mile);
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				}
			}
			else if(resCode.trim().equalsIgnoreCase("4"))
			{
				global_app.setAddbyvinVINCODE(txtVinCode.getText().toString().trim());
				global_app.setAddbyvinUid(String.valueOf(vehical_detail.getUid()));
				
				Intent mile = new Intent(getApplicationContext(),Vehicle_Mileage.class);
								
				mile.putExtra(StaticString.VIN_CODE, txtVinCode.getText().toString().trim());
				mile.putExtra(StaticString.UID, String.valueOf(vehical_detail.getUid()));
				mile.putExtra(StaticString.VEHICLE_DETAIL_OBJ, map);
					
				startActivity(mile);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}							
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();

		// The flag is cleared before ChangeRooftop runs, so one request is applied once even if
		// this screen resumes again.
		if(GlobalDealerRooftopSelection.isForChange)
		{
			GlobalDealerRooftopSelection.isForChange = false;
			GlobalDealerRooftopSelection.ChangeRooftop();
		}
	}
	
	@Override
	public void onBackPressed()
	{
		// Reports RESULT_CANCELED to the caller, then plays the slide-right exit animation after
		// finish.
		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
	
	@Override
	public void selectItem(int position)
	{			
		// Rebuilds content_frame from a fresh layout, without the listener and typefaces that
		// onCreate attaches.
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.add_by_vin, null);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);
	}
}
