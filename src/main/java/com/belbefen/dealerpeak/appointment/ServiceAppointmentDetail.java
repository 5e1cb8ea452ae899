/*
 * Shows the detail of one service appointment whose values were stored earlier in
 * Global_Application's static fields. onCreate fills the customer, phone, vehicle, due date and
 * equity fields from those values, with "N/A" for blanks. It then calls
 * GetServiceAppointmentFromWeb, which asks GetEquity for this rooftop and appointment id and
 * writes the equity text and the EquityImage/EmailImage flags back to Global_Application. onClick
 * reads those stored flags, so before the reply arrives a tap follows whatever flags were stored
 * earlier. A flag of "1" lets the equity row or email row open its detail screen. The phone row
 * places a call unless the number shows "N/A". Back and the home button both return
 * RESULT_CANCELED.
 */
package com.belbefen.dealerpeak.appointment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;

import connectiondata.InteractiveApi;
import connectiondata.InteractiveApi.responseCallBack;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceAppointmentDetail extends CustomActionBar implements OnClickListener {

	LayoutInflater inflater;
	View app;
	Global_Application global_app;
	/**
	 * The plain views show the values and the *Title views show their bold labels;
	 * tvServiceApptDetail is only given a typeface.
	 */
	TextView tvCustomer, tvHomePhone, tvVehicle, tvDueDate, tvEquity,
			tvCustomerTitle, tvHomePhoneTitle, tvVehicleTitle,
			tvDueDateTitle, tvEquityTitle, tvEmailTitle, tvServiceApptDetail;
	/**
	 * These are the three tappable rows. onClick tells them apart by reference, comparing v
	 * against these fields.
	 */
	LinearLayout trEquity, trEmail, llHomePhone;
	/**
	 * These icons are hidden when the server reports a flag other than "1" or the request does not
	 * succeed.
	 */
	ImageView ivEquity, ivEmail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setSelectedPage(CustomActionBar.PAGE_APPOINTMENTS, "");

		try {
			inflater = LayoutInflater.from(com.belbefen.dealerpeak.appointment.ServiceAppointmentDetail.this);
			getSupportActionBar().setTitle("Service Appointment");
	        ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			global_app = ((Global_Application) getApplication());

			if (app == null) {
				// get the service appointment detail layout
				app = inflater.inflate(R.layout.serviceappointment_detail, null);

				// put the layout in the main content frame
				// (so it fills area below toolbar)
				FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
				contentFrameLayout.removeAllViews();
				contentFrameLayout.addView(app);
			}
			
			tvServiceApptDetail = (TextView) app.findViewById(R.id.tvServiceApptDetail_serviceapptdetail);
			trEquity = (LinearLayout) app.findViewById(R.id.trEquity_serviceapptdetail);
			// Each row registers this activity as its listener, so all taps arrive in onClick.
			trEquity.setOnClickListener(this);
			trEmail = (LinearLayout) app.findViewById(R.id.trEmail_serviceapptdetail);
			trEmail.setOnClickListener(this);
			llHomePhone = (LinearLayout) app.findViewById(R.id.llHomePhone_serviceapptdetail);
			llHomePhone.setOnClickListener(this);
			tvCustomer = (TextView) app.findViewById(R.id.tvCustomer_serviceapptdetail);
			tvHomePhone = (TextView) app.findViewById(R.id.tvHomePhone_serviceapptdetail);
			tvVehicle = (TextView) app.findViewById(R.id.tvvehicle_serviceapptdetail);
			tvDueDate = (TextView) app.findViewById(R.id.tvDueDate_serviceapptdetail);
			ivEquity = (ImageView) app.findViewById(R.id.ivEquity_serviceapptdetail);
			ivEmail = (ImageView) app.findViewById(R.id.ivEmail_serviceapptdetail);
			
			tvCustomerTitle = (TextView) app.findViewById(R.id.tvCustomerTitle_serviceapptdetail);
			tvHomePhoneTitle = (TextView) app.findViewById(R.id.tvHomePhoneTitle_serviceapptdetail);
			tvVehicleTitle = (TextView) app.findViewById(R.id.tvvehicleTitle_serviceapptdetail);
			tvDueDateTitle = (TextView) app.findViewById(R.id.tvDueDateTitle_serviceapptdetail);
			tvEquityTitle = (TextView) app.findViewById(R.id.tvEquityTitle_serviceapptdetail);
			tvEmailTitle = (TextView) app.findViewById(R.id.tvEmailTitle_serviceapptdetail);
			tvEquity = (TextView) app.findViewById(R.id.tvEquity_serviceapptdetail);
			
			//Set font family
			
			tvServiceApptDetail.setTypeface(faceBold);
			tvCustomer.setTypeface(face);
			tvHomePhone.setTypeface(face);
			tvVehicle.setTypeface(face);
			tvDueDate.setTypeface(face);
			tvEquity.setTypeface(face);
			
			tvCustomerTitle.setTypeface(faceBold);
			tvHomePhoneTitle.setTypeface(faceBold);
			tvVehicleTitle.setTypeface(faceBold);
			tvDueDateTitle.setTypeface(faceBold);
			tvEquityTitle.setTypeface(faceBold);
			tvEmailTitle.setTypeface(faceBold);
			
			// Set data to the variable
			
			tvCustomer.setText(Global_Application.getServiceApptCustomer().equals("")?"N/A":Global_Application.getServiceApptCustomer().toUpperCase(Locale.US));
			// The "N/A" text set here is what onClick later checks to refuse a call.
			tvHomePhone.setText(Global_Application.getServiceApptHomePhone().equals("")?"N/A":Global_Application.getServiceApptHomePhone());
			// "N/A" appears only when year, make and model are all empty. Otherwise they are
			// joined with single spaces even if one is blank, so year "Y", empty make and model
			// "M" give "Y  M".
			tvVehicle.setText((Global_Application.getServiceApptVehicleYear().equals("")&&Global_Application.getServiceApptVehicleMake().equals("")&&Global_Application.getServiceApptVehicleModel().equals("")) ?"N/A":Global_Application.getServiceApptVehicleYear() + " " + Global_Application.getServiceApptVehicleMake()+ " " +Global_Application.getServiceApptVehicleModel());
			tvDueDate.setText(!Global_Application.getServiceApptDueDate().equals("")?Global_Application.getServiceApptDueDate():"N/A");
			// Equity has no "N/A" placeholder; an empty value shows blank until the GetEquity
			// reply overwrites it.
			tvEquity.setText(!Global_Application.getServiceApptEquity().equals("")?Global_Application.getServiceApptEquity():"");

			// Call function to get the equity details from webserver
			GetServiceAppointmentFromWeb();
			
		} catch (Exception e) {
			// Any failure during setup, such as a missing view or a null stored value, shows a
			// short toast and leaves the screen partly filled.
			Toast.makeText(getApplicationContext(), "Some problem occure. Try Again!",Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	// Method call when email/equity/home phone cliked
	
	@Override
	public void onClick(View v) {
		
		// Click Equity 
		
		if (v == trEquity) {
			// The flag is compared case-insensitively; any value other than "1" makes the tap do
			// nothing.
			if(Global_Application.getServiceApptEquityImage().equalsIgnoreCase("1")) {
				Intent i = new Intent(ServiceAppointmentDetail.this,ServiceApptEquityVehicles.class);
				// The request is started for a result with code 512, while the email screen uses
				// 513.
				startActivityForResult(i, 512);
				// The slide-left animation pairs with the slide-right one played in onBackPressed.
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}
		}
		
		// Click email
		
		if (v == trEmail) {
			if(Global_Application.getServiceApptEmailImage().equalsIgnoreCase("1")) {
				Intent i = new Intent(ServiceAppointmentDetail.this,ServiceApptEmailDetails.class);
				startActivityForResult(i, 513);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}
		}
		
		// Click Call
		
		if(v == llHomePhone) {
			// The displayed text is checked rather than the stored value, so only the "N/A"
			// placeholder from onCreate blocks the call.
			if(!tvHomePhone.getText().toString().equalsIgnoreCase("N/A")) {
				
				try {
					// ACTION_CALL dials without user confirmation and needs the CALL_PHONE
					// permission. If that permission is refused, the SecurityException is caught
					// here and only printed.
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:" +tvHomePhone.getText().toString()));
					startActivity(callIntent);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	
	/**
	 * Gets the equity and the equity/email flags of the service appointment
	 * from the server. Called from onCreate();
	 */
	public void GetServiceAppointmentFromWeb() {

		try {
			ArrayList<Arguement> Data = new ArrayList<Arguement>();
			Arguement paramsRooftopid = new Arguement("rooftopID", "" +Global_Application.getRoofTopId());
			// The appointment id comes from the shared application state, so it must be set before
			// this screen is started.
			Arguement paramsServiceApptId = new Arguement("importedServiceAppointmentId", Global_Application.getServiceApptId());

			Data.add(paramsRooftopid);
			Data.add(paramsServiceApptId);

			InteractiveApi.CallMethod(com.belbefen.dealerpeak.appointment.ServiceAppointmentDetail.this, "GetEquity", Data, new responseCallBack() 
			{
				@Override
				public void onSuccess(String result) {
					JSONObject jObj;
					try
					{
						// A malformed reply or missing ResponseCode throws, and the catch only
						// prints it. The stored flags and icons then stay as they were.
						jObj = new JSONObject(result);
						String response = jObj.getString("ResponseCode");
						
						if (response.equals("1"))
						{
							// Only the first element is read. An empty array throws before
							// anything is stored, leaving the earlier equity and flags in place.
							JSONArray jresponse = jObj.getJSONArray("GetServiceAppointments");
							Log.i("GetServiceAppointments", result);
							
							// Set data to the variable
							Global_Application.setServiceApptEquity(jresponse.getJSONObject(0).getString("Equity"));
							tvEquity.setText(Global_Application.getServiceApptEquity());
							// Both flags are saved before the icons are checked, so onClick uses
							// the server's values from now on.
							Global_Application.setServiceApptEquityImage(jresponse.getJSONObject(0).getString("EquityImage"));
							Global_Application.setServiceApptEmailImage(jresponse.getJSONObject(0).getString("EmailImage"));
							
							// These checks only hide icons; nothing here makes an icon visible
							// again.
							if(!jresponse.getJSONObject(0).getString("EquityImage").equalsIgnoreCase("1")) {
								ivEquity.setVisibility(View.GONE);
							}
							if(!jresponse.getJSONObject(0).getString("EmailImage").equalsIgnoreCase("1")) {
								ivEmail.setVisibility(View.GONE);
							}
							
						} else if (response.equals("4")) {
							
							// Code "4" hides both icons and alerts, but it leaves the stored flags
							// untouched, so taps still follow the earlier flag values.
							Global_Application.showAlert("No Data Found","DealerPeak Plus",com.belbefen.dealerpeak.appointment.ServiceAppointmentDetail.this);
							ivEquity.setVisibility(View.GONE);
							ivEmail.setVisibility(View.GONE);
						} else if (response.equals("2")) {
							// Code "2" differs from "4" only in the alert text.
							Global_Application.showAlert("Unable to retrieve data","DealerPeak Plus",com.belbefen.dealerpeak.appointment.ServiceAppointmentDetail.this);
							ivEquity.setVisibility(View.GONE);
							ivEmail.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(String result) {
					// A failed call shows the same alert as code "4" and hides both icons.
					Global_Application.showAlert("No Data Found","DealerPeak Plus",com.belbefen.dealerpeak.appointment.ServiceAppointmentDetail.this);
					ivEquity.setVisibility(View.GONE);
					ivEmail.setVisibility(View.GONE);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//================================		Onpause & Onbackpress		===================================//
	
	
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	// On click back press
	
	@Override
	public void onBackPressed() {
		// RESULT_CANCELED is always returned to the caller, whatever happened on this screen.
		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
	
	// on click home button
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            // The home button goes through onBackPressed, so both exits set the same result and
            // play the same animation.
            onBackPressed();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
	
	@Override
	public void selectItem(int position) {

		// The position is ignored. A new copy of the detail layout replaces app in the content
		// frame, and its views are not bound or filled here.
		inflater = LayoutInflater.from(com.belbefen.dealerpeak.appointment.ServiceAppointmentDetail.this);
		app = inflater.inflate(R.layout.serviceappointment_detail, null);

		// put the layout in the main content frame
		// (so it fills area below toolbar)
		FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
		contentFrameLayout.removeAllViews();
		contentFrameLayout.addView(app);

	}

}
