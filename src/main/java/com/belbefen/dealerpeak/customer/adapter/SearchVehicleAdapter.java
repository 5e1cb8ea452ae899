/*
 * Binds a JSON array of vehicle search results to list rows. Each row shows a title built from
 * year, make, model and trim, plus VIN and odometer, and each falls back to N/A when empty. A
 * row's add button passes the tapped vehicle to Global_Application.addVehicle together with the
 * lead ID, the source type and the dealer name. The hosting activity must be a SearchVehicles for
 * that step to succeed. refresh swaps the backing array and redraws the list.
 */
package com.belbefen.dealerpeak.customer.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.customer.SearchVehicles;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.Global_Application;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchVehicleAdapter extends BaseAdapter{

	
	Global_Application global_app;
	private final Activity ctx;
    
	private JSONArray jsonArray;
	private final LayoutInflater inflator;
	Display displaymertic;

	/**
	 * The constructor replaces this empty map with the caller's map, so adapter and caller share
	 * one instance.
	 */
	HashMap<String, JSONObject> selectedVehicle =new HashMap<String, JSONObject>();

	/**
	 * The array must be non-null, since getCount calls length() on it.
	 */
	public SearchVehicleAdapter(Activity ctx,final JSONArray jsonArray2,HashMap<String, JSONObject> selctedVehicle){
		this.jsonArray = jsonArray2;
		this.ctx = ctx;
		inflator = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		displaymertic = wm.getDefaultDisplay();
		selectedVehicle = selctedVehicle;

	}

	/**
	 * Replaces the array reference and notifies the list so that every row is bound again from the
	 * new data.
	 */
	public void refresh(JSONArray array) {
		jsonArray = array;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return jsonArray.length();
	}

	@Override
	public JSONObject getItem(int position) {
		// Returns null when position is out of range or the entry is not an object, since
		// getJSONObject's JSONException is caught.
		try {
			return jsonArray.getJSONObject(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int  position, View convertView, ViewGroup parent) {
		// Fetched again from the activity on every bind.
		global_app = (Global_Application) ctx.getApplication();
		try {
			if(convertView==null)
			{
				convertView= inflator.inflate(R.layout.search_vehicle_row_layout, null);
				WindowManager wm = ctx.getWindowManager();
				displaymertic = wm.getDefaultDisplay();
			}
			// If this read fails, the outer catch prints the error, skips the rest of the binding
			// and still returns the view.
			JSONObject json =jsonArray.getJSONObject(position);

			// Builds "Year Make Model Trim" from the non-empty parts
			String StrMake = "";
			String StrModel ="";
			// A key that is absent or JSON null is skipped. For example, Year 2018, Make Honda, an
			// empty Model and Trim EX give "2018 Honda EX". StrModel is reused as scratch for each
			// part and reset to "" when a read fails.
			if(!json.isNull("Year"))
				StrMake= DeskingUtils.GetJSONValue(json , "Year");
			if(!json.isNull("Make")) 
			{
				try {
					StrModel =DeskingUtils.GetJSONValue(json, "Make");
				} catch (Exception e) { e.printStackTrace(); StrModel = "";}
				if(!StrModel.equalsIgnoreCase(""))
				{
					StrMake +=" " + StrModel ;
				}
			}
			if(!json.isNull("Model")) 
			{
				try {
					StrModel = DeskingUtils.GetJSONValue(json, "Model");
				} catch (Exception e) { e.printStackTrace(); StrModel = "";}
				if(!StrModel.equalsIgnoreCase(""))
				{
					StrMake += " " + StrModel ;
				}
			}
			if(!json.isNull("Trim"))
			{
				try
				{
					StrModel = DeskingUtils.GetJSONValue(json, "Trim");
				} catch (Exception e) {	e.printStackTrace(); StrModel = ""; }

				if(!StrModel.equalsIgnoreCase(""))
				{
					StrMake += " " + StrModel ;
				}
			}
			
			TextView tvMedium_vehi_row=(TextView) convertView.findViewById(R.id.tvMedium_vehi_row_layout);
			TextView tvSmall_vehi_row=(TextView) convertView.findViewById(R.id.tvSmall_vehi_row_layout);
			TextView tvOdometer=(TextView) convertView.findViewById(R.id.tvOdometer);
			TextView btnADD=(TextView) convertView.findViewById(R.id.btnADD);

			// Attached again on each bind so the tap uses this row's position. leadId and fromType
			// are read from the activity at tap time. Any failure, including a host that is not
			// SearchVehicles, is printed and ignored.
			btnADD.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try 
					{
						SearchVehicles searchvehicles = (SearchVehicles) ctx;
						String parentId=searchvehicles.leadId;
						JSONObject vehicleData=jsonArray.getJSONObject(position);
						String fromType = searchvehicles.fromType;
						Global_Application.addVehicle(parentId,vehicleData,searchvehicles, fromType,Global_Application.getDealername());
						
					}catch (Exception e) { e.printStackTrace();	}
					
				}
			});

			
			
			// The trim check makes a title with every part missing or empty show N/A.
			if(StrMake.trim().equalsIgnoreCase("")){ tvMedium_vehi_row.setText("N/A");	}
			else {	tvMedium_vehi_row.setText(StrMake); }

			// GetJSONValue is called twice, once to test the VIN and once to display it. An empty
			// VIN shows "VIN: N/A".
			if(DeskingUtils.GetJSONValue(json, "VIN").equalsIgnoreCase("")){ tvSmall_vehi_row.setText("VIN: N/A");	}
			else { 	tvSmall_vehi_row.setText("VIN: " + DeskingUtils.GetJSONValue(json, "VIN"));	}

			// An empty Odometer value shows "Odometer: N/A"; otherwise the raw string is shown
			// after the label.
			if(DeskingUtils.GetJSONValue(json, "Odometer").equalsIgnoreCase("")){ tvOdometer.setText("Odometer: N/A");	}
			else { tvOdometer.setText("Odometer: " + DeskingUtils.GetJSONValue(json, "Odometer"));	}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

}
