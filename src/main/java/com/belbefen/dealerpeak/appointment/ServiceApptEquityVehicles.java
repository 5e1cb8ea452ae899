/*
 * Lists the vehicles the server returns for the current rooftop and the stored service-appointment
 * equity, along with a count and the formatted equity. onCreate binds the views and then calls
 * GetServiceApptEquityVehiclesFromWeb. On response code "1", that call's callback fills the count
 * and equity text and attaches an EquityVehicleAdapter to the list. On codes "2" or "4", or on a
 * failed call, it hides the list and shows the no-data message instead.
 */
package com.belbefen.dealerpeak.appointment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appointment.adapter.EquityVehicleAdapter;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceApptEquityVehicles extends CustomActionBar implements OnClickListener{
	
	TextView tvEquity, tvEquityVehiclesCount, tvEquityVehicleTitle;
	TextView tvEquityTitle, tv_nodatafound;
	/**
	 * The InventoryList array from the last successful reply, shared with the adapter; it is null
	 * until then.
	 */
	JSONArray arServiceApptEquityVehicle;
	ListView listServiceApptEquityVehicle;
	LayoutInflater inflater;	
	Global_Application global_app;
	View app;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		super.setSelectedPage(CustomActionBar.PAGE_APPOINTMENTS, "");
		
		try{
			inflater = LayoutInflater.from(ServiceApptEquityVehicles.this);
			getSupportActionBar().setTitle("Service Appt Equity Vehicles"); // set the top title
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			global_app = (Global_Application) this.getApplication();
			
			if(app == null){
				// Inflated only when no view is held yet, replacing the content of content_frame.
				app = inflater.inflate(R.layout.equity_vehicles, null);
	    		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
	    		frameLayout.removeAllViews();
	    		frameLayout.addView(app);
			}
						
			tv_nodatafound = (TextView) app.findViewById(R.id.tv_nodatafound);
			tv_nodatafound.setTypeface(face);
			tvEquityVehiclesCount = (TextView) app.findViewById(R.id.tvVehicleCounts_equityvehicles);
			tvEquityVehicleTitle = (TextView) app.findViewById(R.id.tvVehicleCountsTitle_equityvehicles);
			tvEquity = (TextView) app.findViewById(R.id.tvEquity_equityvehicles);
			tvEquityTitle = (TextView) app.findViewById(R.id.tvEquityTitle_equityvehicles);
			listServiceApptEquityVehicle = (ListView) app.findViewById(R.id.listEquityVehicles_equityvehicles);
			tvEquityVehiclesCount.setTypeface(face);
			tvEquityVehicleTitle.setTypeface(face);
			tvEquity.setTypeface(face);
			tvEquityTitle.setTypeface(face);
			
			// Runs after every view is bound, because the callback writes to those views.
			GetServiceApptEquityVehiclesFromWeb();
		}catch (Exception ex) {
			Toast.makeText(getApplicationContext(), "Some problem occure. Try Again!", Toast.LENGTH_SHORT).show();
		}
	}
	
	public void GetServiceApptEquityVehiclesFromWeb(){
		try{
		    ArrayList<Arguement> arLogin = new ArrayList<Arguement>();
		    Arguement arg1 = new Arguement("rooftopID", String.valueOf(Global_Application.getRoofTopId()));
		    // Either branch passes the stored equity unchanged; an empty value stays empty. A null
		    // value throws here and is caught below, so no call is made.
		    Arguement arg2 = new Arguement("equity", (!Global_Application.getServiceApptEquity().equalsIgnoreCase("")) ? Global_Application.getServiceApptEquity() : "");
		    arLogin.add(arg1);
		    arLogin.add(arg2);
		    
			InteractiveApi.CallMethod(ServiceApptEquityVehicles.this, "GetServiceApptEquityVehicles", arLogin, new InteractiveApi.responseCallBack() {
					
				@Override
				public void onSuccess(String result) {
					try {
						JSONObject json = new JSONObject(result);
						String ResponseCode = json.getString("ResponseCode");
						if(ResponseCode.equals("1")){
							JSONArray arVehicle = json.getJSONArray("InventoryList");
							Log.i("GetInventory", result);
							arServiceApptEquityVehicle = arVehicle;
							
							tvEquityVehiclesCount.setText(String.valueOf(arVehicle.length()));
							// Parsing happens after the count is shown. A non-numeric equity
							// throws, leaving the count set but no adapter attached. The "#.00"
							// pattern gives two decimals and drops a leading zero: 1234.5 becomes
							// "$1234.50" and 0.5 becomes "$.50".
							Double Equity = Double.parseDouble(Global_Application.getServiceApptEquity());
							DecimalFormat format = new DecimalFormat("#.00");
							tvEquity.setText("$" + format.format(Equity));
							
							// The list is looked up again in the current app view, so the adapter
							// goes to whichever layout copy is shown now.
							listServiceApptEquityVehicle = (ListView)app.findViewById(R.id.listEquityVehicles_equityvehicles);
							EquityVehicleAdapter adpater = new EquityVehicleAdapter(ServiceApptEquityVehicles.this, arServiceApptEquityVehicle);
							listServiceApptEquityVehicle.setAdapter(adpater);
						} else if(ResponseCode.equals("4")) {
							// Codes "4" and "2" both swap the list for the no-data message. Any
							// other code leaves the screen unchanged.
							listServiceApptEquityVehicle.setVisibility(View.GONE);
					    	tv_nodatafound.setVisibility(View.VISIBLE);
						} else if(ResponseCode.equals("2")) {
							listServiceApptEquityVehicle.setVisibility(View.GONE);
					    	tv_nodatafound.setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(String result) {
					// A failed call is shown the same way as an empty result.
					listServiceApptEquityVehicle.setVisibility(View.GONE);
			    	tv_nodatafound.setVisibility(View.VISIBLE);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	}
	
	@Override
    public void onBackPressed() {
		// The transition call must directly follow finish to take
		// effect.
		setResult(RESULT_CANCELED);
		finish();  
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }
		
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
	        // The home (up) button behaves like back.
	        case android.R.id.home:
	            onBackPressed();
	            return true;
	        default:
	            return super.onOptionsItemSelected(menuItem);
	    }
	}

	@Override
	public void selectItem(int position) {
		// Swaps in a fresh copy of the layout. Nothing refetches data for it, so its list starts
		// empty.
		inflater = LayoutInflater.from(ServiceApptEquityVehicles.this);
		app = inflater.inflate(R.layout.equity_vehicles, null);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);
	}

}
