/*
 * Displays the appraised trade-in vehicles for the current rooftop in a list. onCreate places the
 * layout in the shared content frame, applies an optional title, and then calls
 * GetLoadTradeOneDesking. That method asks the remote method for the vehicles, and its success
 * callback either binds the returned array to the list or shows an alert, depending on the
 * response code. Leaving the screen finishes it with RESULT_CANCELED and a slide-right animation.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.deskingtool.adapter.DeskingToolLoadTradeOneListAdapter;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeskingToolLoadTradeOneList  extends CustomActionBar implements View.OnClickListener {

	View app;
	TextView tvSave;
	ListView LsLoadTrade;
	LayoutInflater inflater;
	Global_Application global_app;
	DeskingToolLoadTradeOneListAdapter Adapter;
	/**
	 * Holds the GetAppraisalVehicle array from the latest successful response and stays null until
	 * one arrives.
	 */
	JSONArray jsonarray;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSelectedPage(CustomActionBar.PAGE_DESKINGTOOL, "");
		
		try {
			
			inflater = LayoutInflater.from(this);
			
			getSupportActionBar().setTitle("Trade-In 1");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			
			// app is null on first creation, so the layout is inflated and put into the content
			// frame only once here.
			if (app == null) {
				app = inflater.inflate(R.layout.deskingtool_loadtrade_one, null);
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
				frameLayout.removeAllViews();
				frameLayout.addView(app);
			}
			
			// A "Title" extra, when present, replaces the default "Trade-In 1" title set above.
			Bundle b = getIntent().getExtras();
			if (b != null) {
				String title = b.getString("Title");
				if(title != null) {
					getSupportActionBar().setTitle(title);
				}
			}
			
			global_app = (Global_Application) getApplication();
			
			LsLoadTrade = (ListView) app.findViewById(R.id.LsLoadTrade);
			
			// This must run after LsLoadTrade is looked up, because the success callback sets the
			// adapter on it.
			GetLoadTradeOneDesking();
			
		} catch (Exception e) {
			// Any exception during setup ends in this toast, and the list load may never have
			// started.
			Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onBackPressed() {
		// The calling activity gets RESULT_CANCELED and no data back.
		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	public void onClick(View v) {
		
	}
	
	public void GetLoadTradeOneDesking() {
		try {
			ArrayList<Arguement> List = new ArrayList<Arguement>();
			// The request carries a single argument, the rooftop id as a string.
			List.add(new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId())));
			InteractiveApi.CallMethod(DeskingToolLoadTradeOneList.this, "GetAppraisalVehiclesForDesking", List, 		
			new InteractiveApi.responseCallBack() {
		@Override
		public void onSuccess(String result)	{
			// A null or empty result skips JSON parsing and goes straight to the "No Trades
			// Found." alert.
			if (result != null && !result.equals("")) {
				try {
					JSONObject jsonobj = new JSONObject(result);
					Log.e("result", jsonobj + "");
					String ResponseCode = jsonobj.getString("ResponseCode");
					// Code "1" fills the list, "4" and "2" show alerts, and any other code leaves
					// the screen unchanged.
					if (ResponseCode.equals("1")) {
						jsonarray = jsonobj.getJSONArray("GetAppraisalVehicle");
						Adapter = new DeskingToolLoadTradeOneListAdapter(DeskingToolLoadTradeOneList.this, jsonarray);
						LsLoadTrade.setAdapter(Adapter);
						} else if(ResponseCode.equals("4")) {
							global_app.showAlert("No Trades Found", "DealerPeak Plus", DeskingToolLoadTradeOneList.this, true);
						} else if(ResponseCode.equals("2")) {
							global_app.showAlert("Unable to find Trades", "DealerPeak Plus", DeskingToolLoadTradeOneList.this, true);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Global_Application.showAlert("No Trades Found.", "DealerPeak Plus",
					DeskingToolLoadTradeOneList.this);
					}
				}
	
				@Override
				public void onFailure(String result) {
		
				} } ); } catch (Exception e) {
						e.printStackTrace(); } }
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		// The action bar's home button goes through onBackPressed, so it gets the same cancel
		// result and animation.
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void selectItem(int position) {
		inflater = LayoutInflater.from(DeskingToolLoadTradeOneList.this);
		// Every call inflates a new copy of the layout and replaces whatever the content frame
		// holds.
		app = inflater.inflate(R.layout.deskingtool_loadtrade_one, null);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);
	}
	

}
