/*
 * Lists the service appointments for the current rooftop. onCreate attaches the
 * service_appointment layout to the content frame and binds the list and the no-data text. It then
 * calls GetServiceAppointmentFromWeb, which sends only the rooftop id to GetServiceAppointments.
 * The callback fills the list through ServiceAppointmentAdapter or shows the no-data text.
 * onResume reloads when the shared rooftop-change flag is set.
 */
package com.belbefen.dealerpeak.appointment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appointment.adapter.ServiceAppointmentAdapter;

import connectiondata.InteractiveApi;
import connectiondata.InteractiveApi.responseCallBack;

import globaldata.CustomActionBar;
import globaldata.GlobalDealerRooftopSelection;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceAppointment extends CustomActionBar  {

	LayoutInflater inflater;
	View app;
	Global_Application global_app;
	ListView listServiceAppt;
	TextView tv_nodatafound;
	/**
	 * Holds the GetServiceAppointments array from the last reply with code "1"; it is replaced on
	 * each successful fetch.
	 */
	JSONArray arServiceAppt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setSelectedPage(CustomActionBar.PAGE_APPOINTMENTS,
				"RooftopPanel");

		try {
			inflater = LayoutInflater.from(com.belbefen.dealerpeak.appointment.ServiceAppointment.this);
			
			getSupportActionBar().setTitle("Service Appointment");
	        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	        getSupportActionBar().setHomeButtonEnabled(true);
			SetBackground(Global_Application.getPrimaryColor());
			global_app = ((Global_Application) getApplication());

			if (app == null) {
				// get the service appointment layout
				app = inflater.inflate(R.layout.service_appointment, null);

				// put the layout in the main content frame
				// (so it fills area below toolbar)
				FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
				contentFrameLayout.removeAllViews();
				contentFrameLayout.addView(app);
			}
			// The list is found through the activity rather than through app, which works only
			// because app was added to the content frame above.
			tv_nodatafound = (TextView) app.findViewById(R.id.tv_nodatafound);
			tv_nodatafound.setTypeface(face);
			listServiceAppt = (ListView) findViewById(R.id.listServiceAppt__serviceapptlist);
			// This is called after both views are bound, since every response branch changes their
			// visibility.
			GetServiceAppointmentFromWeb();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Gets the Service Appointments from the server.
	 * Called from onCreate() and onResume().
	 */
	
	public void GetServiceAppointmentFromWeb() {
		
		try {
			ArrayList<Arguement> Data = new ArrayList<Arguement>();
			// The rooftop id is the only argument this request sends.
			Arguement paramsCompanyID = new Arguement("rooftopID", "" +Global_Application.getRoofTopId());
			

			Data.add(paramsCompanyID);

			InteractiveApi.CallMethod(com.belbefen.dealerpeak.appointment.ServiceAppointment.this, "GetServiceAppointments", Data, new responseCallBack() {

				@Override
				public void onSuccess(String result) {
					JSONObject jObj;
					try {
						// Malformed JSON or a missing ResponseCode throws here. The catch only
						// prints it, so the current views stay as they are.
						jObj = new JSONObject(result);
						//Get response object
						String response = jObj.getString("ResponseCode");
						// "1" sets the adapter, shows the list and hides the no-data text. "4", "2"
						// and a failed call all hide the list and show the no-data text. Other
						// codes change nothing.
						if (response.equals("1")) {
							// The array is read under the key "GetServiceAppointments". If it is
							// missing, the exception skips the adapter and visibility changes.
							JSONArray jresponse = jObj.getJSONArray("GetServiceAppointments");
							Log.i("GetCustomers", result);
							
							arServiceAppt = jresponse;
							ServiceAppointmentAdapter adapter = new ServiceAppointmentAdapter(com.belbefen.dealerpeak.appointment.ServiceAppointment.this,arServiceAppt);
							
							// A fresh adapter is set each time, so a reload replaces the earlier
							// rows.
							listServiceAppt.setAdapter(adapter);
							listServiceAppt.setVisibility(View.VISIBLE);
							tv_nodatafound.setVisibility(View.GONE);
						}
						else if (response.equals("4")) {
							listServiceAppt.setVisibility(View.GONE);
							tv_nodatafound.setVisibility(View.VISIBLE);
						} else if (response.equals("2")) {
							listServiceAppt.setVisibility(View.GONE);
							tv_nodatafound.setVisibility(View.VISIBLE);
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(String result) {
					// A failed call hides the list just as codes "4" and "2" do.
					listServiceAppt.setVisibility(View.GONE);
					tv_nodatafound.setVisibility(View.VISIBLE);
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
	protected void onResume() {
		super.onResume();
		if (GlobalDealerRooftopSelection.isForChange) {
			// The flag is reset before ChangeRooftop and the reload, so a single change leads to a
			// single refetch.
			GlobalDealerRooftopSelection.isForChange = false;
			GlobalDealerRooftopSelection.ChangeRooftop();
			GetServiceAppointmentFromWeb();
		}
	}

 
	
	/**
	 * The override is empty and does not call super, so pressing back has no effect here.
	 */
	@Override
	public void onBackPressed() {
		
	}

	@Override
	public void selectItem(int position) {

		// The position is ignored; a new service_appointment layout replaces app and whatever the
		// content frame held.
		inflater = LayoutInflater.from(com.belbefen.dealerpeak.appointment.ServiceAppointment.this);
		app = inflater.inflate(R.layout.service_appointment, null);

		// put the layout in the main content frame
		// (so it fills area below toolbar)
		FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
		contentFrameLayout.removeAllViews();
		contentFrameLayout.addView(app);

	}

}
