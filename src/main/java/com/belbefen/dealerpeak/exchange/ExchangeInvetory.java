/*
 * Lets the user search the rooftop's inventory by free text and shows the matching vehicles in a
 * list. onCreate inflates the search layout into the content frame, binds the field, button,
 * empty-state text and list, and sets the placeholder image used by BitmapManager. A button click
 * with non-empty text calls SearchInventory, which sends the rooftop id and the text to
 * SearchDesiredVehiclesByString. Depending on the reply, it shows either the vehicle list or the
 * No Vehicles Found text.
 */
package com.belbefen.dealerpeak.exchange;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import classes.Arguement;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.belbefen.dealerpeak.BitmapManager;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.exchange.adapter.ExchangeInvetoryAdapter;

import connectiondata.InteractiveApi;

import cui.costum.android.widget.LoadMoreListView;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExchangeInvetory extends CustomActionBar implements View.OnClickListener{

	View app;
	LayoutInflater inflater;
	EditText etSearch;
	Button btnSerach;
	TextView tv_nodatafound;
	LoadMoreListView lvVehicles;
	
	Global_Application ga; 
	/**
	 * InventoryList from the last successful search; arVehicleList refers to the same array.
	 */
	JSONArray jaVehicles = new JSONArray();
	JSONArray arVehicleList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		super.setSelectedPage(CustomActionBar.PAGE_INVENTORY,"");

		inflater = LayoutInflater.from(this);

		getSupportActionBar().setTitle("Search Inventory");
		ShowBackButton();
		SetBackground(Global_Application.getPrimaryColor());
		
		if(app == null)
		{
			app = inflater.inflate(R.layout.search_vehicle, null);
			
			FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
			frameLayout.removeAllViews();
			frameLayout.addView(app);
		}
		
		ga = (Global_Application) getApplicationContext();
		
		etSearch = (EditText) app.findViewById(R.id.etSearchVehicle);
		btnSerach = (Button) app.findViewById(R.id.btnSearchVehicle);
		btnSerach.setOnClickListener(this);
		tv_nodatafound = (TextView) app.findViewById(R.id.tv_nodatafound);
		lvVehicles = (LoadMoreListView) app.findViewById(R.id.list_vehicle_test);
		
		// Sets the placeholder on the shared BitmapManager.INSTANCE to the default car image, so
		// it applies to every later user of that instance.
		BitmapManager.INSTANCE.setPlaceholder(BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.default_car));
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        case android.R.id.home:
	        	onBackPressed();
	            return true;
	        default:
	            return false;
	    }
	}

	@Override
	public void onClick(View v) 
	{
		
		if(v==btnSerach)
		{
			// Only an empty string is rejected; text made only of spaces is still sent to the
			// server.
			if(!etSearch.getText().toString().equalsIgnoreCase(""))
			{
				SearchInventory();
			}else
			{
				Global_Application.showAlert("Please enter text to Search", "Search Inventory", ExchangeInvetory.this);
			}
		}
	}
	
	@Override
	public void onBackPressed() {  
		
		// Back reports RESULT_CANCELED to the caller.
		setResult(Activity.RESULT_CANCELED);
		finish();
		
		overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);
	return;
	   
	}
	
	public void SearchInventory()
	{
		try 
		{
			ArrayList<Arguement> arrayList = new ArrayList<Arguement>();
			Arguement A1 = new Arguement("rooftopID", String.valueOf(Global_Application.getRoofTopId()));
			Arguement A2 = new Arguement("TextString", etSearch.getText().toString());
			arrayList.add(A1);
			arrayList.add(A2);
			
			// ResponseCode 1 shows a new adapter over InventoryList; any other code, or a null or
			// empty reply, hides the list and shows No Vehicles Found. A parse error only prints
			// the stack trace, and onFailure leaves the screen unchanged.
			InteractiveApi.CallMethod(ExchangeInvetory.this, "SearchDesiredVehiclesByString", arrayList, new InteractiveApi.responseCallBack() 
			{
				@Override
				public void onSuccess(String result) 
				{
					if(result != null && !result.equals(""))
					{
						try 
						{
							JSONObject jo = new JSONObject(result);
							if(jo.getString("ResponseCode").equals("1"))
							{
								jaVehicles = jo.getJSONArray("InventoryList");
								arVehicleList = jaVehicles;
								tv_nodatafound.setVisibility(View.GONE);
								lvVehicles.setVisibility(View.VISIBLE);
								ExchangeInvetoryAdapter adapter = new ExchangeInvetoryAdapter(ExchangeInvetory.this, jaVehicles);
								lvVehicles.setAdapter(adapter);
							}
							else
							{
								lvVehicles.setVisibility(View.GONE);
								tv_nodatafound.setVisibility(View.VISIBLE);
								tv_nodatafound.setText("No Vehicles Found");
							}
						} catch (Exception e) 
						{
							e.printStackTrace();
						}
					}else
					{
						lvVehicles.setVisibility(View.GONE);
						tv_nodatafound.setVisibility(View.VISIBLE);
						tv_nodatafound.setText("No Vehicles Found");
					}
				}
				
				@Override
				public void onFailure(String result) {
				}
			});
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	@Override
	public void selectItem(int position) 
	{
		inflater = LayoutInflater.from(this);
		// Replaces the content frame with a fresh search layout; the views bound in onCreate are
		// not rebound here.
		app = inflater.inflate(R.layout.search_vehicle, null);
		
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);
	}
}
