/*
 * Shows the list of sales appointments for the current rooftop. onCreate inflates the
 * sales_appointment layout into the content frame and binds the list and the no-data text. It then
 * calls GetSalesApptListFromWeb, which sends a Get_Tasks request through InteractiveApi. The
 * response callback either fills the list through SalesAppointmentAdapter or switches to the
 * no-data text. onResume repeats the fetch when the shared rooftop-change flag is set, and
 * selectItem swaps a fresh copy of the layout into the frame.
 */
package com.belbefen.dealerpeak.appointment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import classes.Arguement;

import com.belbefen.dealerpeak.R;

import connectiondata.InteractiveApi;
import connectiondata.InteractiveApi.responseCallBack;

import globaldata.CustomActionBar;
import globaldata.GlobalDealerRooftopSelection;
import globaldata.Global_Application;

import java.util.ArrayList;

import listViewTest.SalesAppointmentAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class SalesAppointment extends CustomActionBar implements
		OnClickListener {

	LayoutInflater inflater;
	/**
	 * Root view of the screen; it stays null until onCreate inflates it, so the null check there
	 * inflates and attaches the layout only once per instance.
	 */
	View app;
	Global_Application global_app;
	TextView tv_nodatafound;
	ListView listSalesAppt;
	/**
	 * Holds the TaskList array from the last reply whose ResponseCode was "1"; each later success
	 * replaces it along with the adapter.
	 */
	JSONArray arSalesAppt;

	@Override
	// On Create Method
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setSelectedPage(CustomActionBar.PAGE_APPOINTMENTS,
				"RooftopPanel", "Add");

		try {
			inflater = LayoutInflater.from(SalesAppointment.this);
			
			getSupportActionBar().setTitle("Sales Apointment");
	        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	        getSupportActionBar().setHomeButtonEnabled(true);
			SetBackground(Global_Application.getPrimaryColor());
			global_app = ((Global_Application) getApplication());

			if (app == null) {
				// get the sales appointment layout
				app = inflater.inflate(R.layout.sales_appointment, null);

				// put the layout in the main content frame
				// (so it fills area below toolbar)
				FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
				contentFrameLayout.removeAllViews();
				contentFrameLayout.addView(app);
			}
			// These lookups must follow the addView above, because the list is found through the
			// activity's own view tree, which only contains it once app is attached.
			tv_nodatafound = (TextView) app.findViewById(R.id.tv_nodatafound);
			tv_nodatafound.setTypeface(face);
			listSalesAppt = (ListView) findViewById(R.id.listSalesAppt_salesapptlist);
			// The fetch comes last because both response paths write to listSalesAppt and
			// tv_nodatafound, which must already be bound.
			GetSalesApptListFromWeb();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void GetSalesApptListFromWeb() {

		try {
			ArrayList<Arguement> Data = new ArrayList<Arguement>();
			// Concatenating with "" sends the rooftop id in its string form.
			Arguement rooftopID = new Arguement("rooftopID", Global_Application.getRoofTopId() + "");
			Arguement assignedDealerUserID = new Arguement("assignedDealerUserID", "");
			Arguement userID;
			// A null dealer name is sent as an empty userID instead of null.
			if(Global_Application.getDealername()!=null){
				 userID = new Arguement("userID", Global_Application.getDealername());
			} else {
				userID = new Arguement("userID", "");
			}
			
			// Apart from rooftopID, userID and the fixed "Appointments" category, every argument
			// is sent as an empty string.
			Arguement relatedCustomerId = new Arguement("relatedCustomerId", "");
			Arguement taskCategory = new Arguement("taskCategory", "Appointments");
			Arguement status = new Arguement("status", "");
			Arguement startDate = new Arguement("startDate", "");
			Arguement endDate = new Arguement("endDate", "");
			Data.add(rooftopID);
			Data.add(assignedDealerUserID);
			Data.add(userID);
			Data.add(relatedCustomerId);
			Data.add(taskCategory);
			Data.add(status);
			Data.add(startDate);
			Data.add(endDate);

			InteractiveApi.CallMethod(SalesAppointment.this, "Get_Tasks", Data,
					new responseCallBack() {

						@Override
						public void onSuccess(String result) {
							JSONObject jObj;
							try {
								// Malformed JSON or a missing ResponseCode throws here. The catch
								// below only prints it, so the screen keeps whatever it showed
								// before.
								jObj = new JSONObject(result);
								String response = jObj
										.getString("ResponseCode");
								// "1" sets the adapter and shows the list.
								// "4", "2" and a failed call all show the no-data view. Any other
								// code leaves the screen unchanged.
								if (response
										.equals("1")) {

									// A "1" reply without a TaskList array throws before the
									// adapter is set, so neither view changes.
									JSONArray jresponse = jObj
											.getJSONArray("TaskList");
									Log.i("TaskList", result);
									arSalesAppt = jresponse;
									// A new adapter is built on every successful fetch, so a
									// reload after a rooftop change replaces the old rows rather
									// than adding to them.
									SalesAppointmentAdapter adapter = new SalesAppointmentAdapter(
											SalesAppointment.this,arSalesAppt);
									listSalesAppt.setAdapter(adapter);
									listSalesAppt.setVisibility(View.VISIBLE);
									tv_nodatafound.setVisibility(View.GONE);

								} else if (response
										.equals("4")) {
									listSalesAppt.setVisibility(View.GONE);
									tv_nodatafound.setVisibility(View.VISIBLE);
								} else if (response
										.equals("2")) {
									listSalesAppt.setVisibility(View.GONE);
									tv_nodatafound.setVisibility(View.VISIBLE);

								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(String result) {
							// A failed call is handled the same way as codes "4" and "2".
							listSalesAppt.setVisibility(View.GONE);
							tv_nodatafound.setVisibility(View.VISIBLE);
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The override is empty and does not call super, so the back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// reload the list when the rooftop was changed
		if (GlobalDealerRooftopSelection.isForChange) {
			// The flag is cleared before the reload, so one rooftop change causes only one refetch
			// even if onResume runs again.
			GlobalDealerRooftopSelection.isForChange = false;
			GlobalDealerRooftopSelection.ChangeRooftop();
			GetSalesApptListFromWeb();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	public void selectItem(int position) {
		
		// The position is ignored; app is replaced by a newly inflated layout, and the content
		// frame is emptied before it is added.
		inflater = LayoutInflater.from(SalesAppointment.this);
		app = inflater.inflate(R.layout.sales_appointment, null);

		// put the layout in the main content frame
		// (so it fills area below toolbar)
		FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
		contentFrameLayout.removeAllViews();
		contentFrameLayout.addView(app);

	}

	@Override
	public void onClick(View v) {

	}

}
