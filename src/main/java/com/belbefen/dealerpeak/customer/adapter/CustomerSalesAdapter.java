/*
 * Shows sales records from a JSON array as list rows: deal number, salesperson, VIN, a vehicle
 * label built from Year, Make and Model, and sale price, with "N/A" in place of each empty value.
 * Tapping a row reads the record again, stores the position in
 * Global_Application.callForDetailCommunity, and starts CommunitySalesDetails for a result with
 * request code 4567. Only the DMSSalesRecordID is passed, followed by a slide-in animation.
 */
package com.belbefen.dealerpeak.customer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.community.CommunitySalesDetails;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerSalesAdapter extends BaseAdapter{
	/**
	 * Cast to Activity when a row is tapped, so it must be an Activity.
	 */
	Context context;
	/**
	 * Set only in the constructor. This adapter has no refresh method.
	 */
	JSONArray arList;
	public int selected=0;
	public CustomerSalesAdapter(Context ctx, JSONArray List) {
		context = ctx;
		arList = List;
	}
	
	public int getCount() {
		return arList.length();
	}
	
	public Object getItem(int position) {
		try {
			return arList.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public long getItemId(int position) {
		return 0;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {		
		JSONObject tempObject= null;
		
		// Recycled rows skip inflation. Every text view and the click listener are set again on
		// each bind.
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.customer_sales, null);			
		}
			
		try{
			tempObject = arList.getJSONObject(position);	
		}catch(Exception e){
			e.printStackTrace();
		}

		TextView txtDealno = (TextView) convertView.findViewById(R.id.txtDealno);
		TextView txtPerson = (TextView) convertView.findViewById(R.id.txtPerson);
		TextView txtVIN = (TextView) convertView.findViewById(R.id.txtVIN);
		TextView txtVehicle = (TextView) convertView.findViewById(R.id.txtVehicle);
		TextView txtPrice = (TextView) convertView.findViewById(R.id.txtPrice);
		
		if(DeskingUtils.GetJSONValue(tempObject, "DMSDealNumber").equalsIgnoreCase("")){
			txtDealno.setText("N/A");
		}else{
			txtDealno.setText(DeskingUtils.GetJSONValue(tempObject, "DMSDealNumber"));
		}
		if(DeskingUtils.GetJSONValue(tempObject , "Salesman1Name").equalsIgnoreCase("")){
			txtPerson.setText("N/A");
		}else{			
			txtPerson.setText(DeskingUtils.GetJSONValue(tempObject , "Salesman1Name"));
		}
		if(DeskingUtils.GetJSONValue(tempObject , "VIN").equalsIgnoreCase("")){
			txtVIN.setText("N/A");
		}else{
			txtVIN.setText(DeskingUtils.GetJSONValue(tempObject , "VIN"));
		}

		// Year comes first. Make and Model are each added with a leading space only when
		// non-empty. Example: Year 2019, Make "Ford", Model null gives "2019 Ford". If Year is
		// null and Make is "Ford", the label is " Ford", because the trim below only affects the
		// empty check.
		String temp = "";

		// isNull is true both for a missing key and for a JSON null.
		if(!tempObject.isNull("Year")){
			temp = DeskingUtils.GetJSONValue(tempObject, "Year");
		}

		if(!tempObject.isNull("Make")){
			String t = "";
			try{
				t = DeskingUtils.GetJSONValue(tempObject, "Make");
			}catch(Exception e){
				e.printStackTrace();
			}
			if(!t.equalsIgnoreCase(""))
				temp = temp + " " + t;
		}
		if(!tempObject.isNull("Model")){
			String t = "";
			try{
				t = DeskingUtils.GetJSONValue(tempObject, "Model");
			}catch(Exception e){
				e.printStackTrace();
			}
			if(!t.equalsIgnoreCase(""))
				temp = temp + " " + t;
		}
		// Trimmed only for the test, so a label made only of spaces falls back to "N/A".
		if(temp.trim().equalsIgnoreCase("")){
			txtVehicle.setText("N/A");
		}else{
			txtVehicle.setText(temp);
		}
		if(DeskingUtils.GetJSONValue(tempObject, "SalePrice").equalsIgnoreCase("")){
			txtPrice.setText("N/A");
		}else{
			txtPrice.setText(DeskingUtils.GetJSONValue(tempObject, "SalePrice"));
		}
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Create intent to navigate new screen
				JSONObject tempObject= null;
				try{
					tempObject = arList.getJSONObject(position);	
				}catch(Exception e){
					e.printStackTrace();
				}
				// Stays empty when the key is missing or null, and the detail screen is still
				// started.
				String  DMSSalesRecordID = "";
				try {
					if (!tempObject.isNull("DMSSalesRecordID")){
						DMSSalesRecordID = tempObject.getString("DMSSalesRecordID");
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// Written before the detail screen starts, in a static field shared across the
				// application.
				Global_Application.callForDetailCommunity = position;

		        Intent intent = new Intent(context, CommunitySalesDetails.class);
				intent.putExtra("DMSSalesRecordID", DMSSalesRecordID);
				((Activity) context).startActivityForResult(intent, 4567);
			      
			      
		        //animation
				((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}
		});
				
		return convertView;
	}
	
}
