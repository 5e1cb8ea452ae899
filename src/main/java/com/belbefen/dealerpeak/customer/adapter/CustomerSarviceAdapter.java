/*
 * Shows service records from a JSON array as list rows with service advisor, operation
 * descriptions and total sale amount, putting "N/A" in place of each empty value. Tapping a row
 * stores its position in Global_Application.callForDetailCommunity and starts
 * CommunityServiceDetail for a result with request code 4567. Unlike the sales list, it passes the
 * whole record, serialized as JSON text under "serviceDetailsObj".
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
import com.belbefen.dealerpeak.community.CommunityServiceDetail;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerSarviceAdapter extends BaseAdapter{
	/**
	 * Cast to Activity when a row is tapped, so it must be an Activity.
	 */
	Context context;
	JSONArray arList;
	public int selected=0;
	public CustomerSarviceAdapter(Context ctx, JSONArray List) {
		context = ctx;
		arList = List;
	}
	
	public int getCount() {
		return arList.length();
	}
	
	/**
	 * Returns null when the index is out of range or the element is not a JSON object.
	 */
	public Object getItem(int position) {
		try {
			return arList.getJSONObject(position);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public long getItemId(int position) {
		return 0;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {		
		JSONObject tempObject= null;
		
		// Recycled rows skip inflation. Each text view and the click listener are set again on
		// every bind.
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.customer_service, null);			
		}
			
		try{
			tempObject = arList.getJSONObject(position);	
		}catch(JSONException e){
			e.printStackTrace();
		}

		TextView txtAdvisor = (TextView) convertView.findViewById(R.id.txtAdvisor);
		TextView txtDescription = (TextView) convertView.findViewById(R.id.txtDescription);
		TextView txtPrice = (TextView) convertView.findViewById(R.id.txtPrice);
		

		// An empty value from GetJSONValue is shown as "N/A". Any other value is shown as given.
		if(DeskingUtils.GetJSONValue(tempObject, "ServiceAdvisorName").equalsIgnoreCase("")){
			txtAdvisor.setText("N/A");
		}else{
			txtAdvisor.setText(DeskingUtils.GetJSONValue(tempObject, "ServiceAdvisorName"));
		}
		if(DeskingUtils.GetJSONValue(tempObject , "OperationCodeDescriptions").equalsIgnoreCase("")){
			txtDescription.setText("N/A");
		}else{			
			txtDescription.setText(DeskingUtils.GetJSONValue(tempObject , "OperationCodeDescriptions"));
		}		
		if(DeskingUtils.GetJSONValue(tempObject, "TotalSaleAmount").equalsIgnoreCase("")){
			txtPrice.setText("N/A");
		}else{
			txtPrice.setText(DeskingUtils.GetJSONValue(tempObject, "TotalSaleAmount"));
		}
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Create intent to navigate new screen
				try{
					// Set before the record is read. If getJSONObject then throws, the shared
					// position has already changed but no screen is started.
					Global_Application.callForDetailCommunity = position;
			        Intent intent = new Intent(context, CommunityServiceDetail.class);	
					JSONObject tempObject = arList.getJSONObject(position);
					// The receiver gets the whole record as a JSON string and has to parse it
					// back.
					intent.putExtra("serviceDetailsObj",tempObject.toString());
					((Activity) context).startActivityForResult(intent, 4567);
			      
			        //animation
					((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
				
		return convertView;
	}
}
