/*
 * Lists customer search results from a JSONArray, one row per record with an uppercased full name,
 * the email and a space-joined address. Tapping a row copies that record's fields into
 * Global_Application's static customer and desking values, then finishes the hosting Activity with
 * RESULT_OK and a slide-right transition. The context passed in must be an Activity, since it is
 * cast to reach the application, the display and finish.
 */
package com.belbefen.dealerpeak.deskingtool.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.Global_Application;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DTSearchedCustomerAdapter extends BaseAdapter implements Filterable{
	private JSONArray jsonArray;
	private final LayoutInflater inflator ;
	private final Context ctx;
	Display displaymertic;
	String webmethodurl;
	Global_Application global_app;
	Typeface face,faceBold;
	
	@SuppressWarnings("deprecation")
	public DTSearchedCustomerAdapter(Context context, JSONArray jArray) {
		jsonArray = jArray;
		ctx = context;
		inflator = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		global_app=(Global_Application)((Activity) ctx).getApplication();
		face=Typeface.createFromAsset(ctx.getAssets(), Global_Application.ApplicationFontTypeName);
		faceBold=Typeface.createFromAsset(ctx.getAssets(), Global_Application.ApplicationFontNexaBold);
		Log.i("SearchedCustomerAdapter", jArray.length()+"  jsonArrayLendght");
	}

	@Override
	public int getCount() {
		return jsonArray.length();
	}

	@Override
	public JSONObject getItem(int position) {
		Log.i("Position====", position+"");
		JSONObject object=null;
		try{
			object= jsonArray.getJSONObject(position);
		}catch (JSONException e) {
			e.printStackTrace();
		}
		 
		return object;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressWarnings("static-access")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Starts as an empty object so the row tag is never null even if the lookup below fails.
		JSONObject object = new JSONObject();
		Log.i("Position==== getView ", position+"");
		try{
			object= jsonArray.getJSONObject(position);
			Log.i("object ",  !(object instanceof JSONObject) ? object.toString() : JSONObjectInstrumentation.toString(object));
		}catch (JSONException e) {
			e.printStackTrace();
		}
		// Recycled rows skip inflation, so every text, tag and listener below is reassigned on
		// each bind.
		if (convertView == null)  {
			convertView = inflator.inflate(R.layout.searchedcustlist_row_layout, null);
			displaymertic = ((Activity) ctx).getWindowManager().getDefaultDisplay();
		}

		TextView tvEmail = (TextView) convertView.findViewById(R.id.tvEmail_SCL);
		TextView tvAddress = (TextView) convertView.findViewById(R.id.tvAddress_SCL);
		TextView tvCustomerName = (TextView) convertView.findViewById(R.id.tvCustomerName_SCL);
		
		tvEmail.setTypeface(face);
		tvAddress.setTypeface(face);
		tvCustomerName.setTypeface(faceBold);

		try {
			// First name is uppercased with Locale.US and last name with the default locale, so
			// "Ann" and "lee" give "ANN LEE". Any missing key throws out of this block, skipping
			// the remaining text and the tag and click handler below.
			tvCustomerName.setText(""
							+ jsonArray.getJSONObject(position).getString("FIRST_NAME").toUpperCase(Locale.US)
							+ " "
							+ jsonArray.getJSONObject(position).getString("LAST_NAME").toUpperCase());
			tvEmail.setText(""
							+ jsonArray.getJSONObject(position).getString(
									"EMAIL"));
			// Parts are joined with single spaces, so an empty part leaves a double space: "12
			// Main", "", "Springfield", "IL" becomes "12 Main  Springfield IL".
			tvAddress.setText(""
							+ jsonArray.getJSONObject(position).getString(
									"ADDRESS")
							+ " "
							+ jsonArray.getJSONObject(position).getString(
									"ADDRESS2")
							+ " "
							+ jsonArray.getJSONObject(position).getString(
									"CITY")
							+ " "
							+ jsonArray.getJSONObject(position).getString(
									"STATE"));
			
			LinearLayout relativeLayout=(LinearLayout)convertView.findViewById(R.id.llCustMain_SCL);
			final JSONObject object2=object;
			
			// The record rides on the view's tag, so the click handler reads the row's data from
			// the tapped view rather than from position.
			relativeLayout.setTag(object2);
			relativeLayout.setBackground(ctx.getResources().getDrawable(R.drawable.tablerow_behaviour_drawble));
			relativeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					LinearLayout relativeLayout2=(LinearLayout) v;
					JSONObject jsonObject =(JSONObject) relativeLayout2.getTag();
					
					JSONObject object = jsonObject;
					// The setters run in order; a missing key throws and leaves the values after
					// it unchanged, yet the Activity still finishes with RESULT_OK. The result
					// carries no Intent data; the chosen customer travels only through the
					// Global_Application values set here.
					try {
						Global_Application.setShowroomCustCustomerID(object.getString("CUSTOMER_INDEX"));
						Global_Application.setShowroomCustFirstName(object.getString("FIRST_NAME"));
						Global_Application.setShowroomCustMiddleName(object.getString("MIDDLE_NAME"));
						Global_Application.setShowroomCustLastName(object.getString("LAST_NAME"));
						Global_Application.setShowroomCustEmail(object.getString("EMAIL"));
						Global_Application.setShowroomCustHomePhone(object.getString("HomePhone"));
						Global_Application.setShowroomCustCellPhone(object.getString("CellPhone"));
						Global_Application.setShowroomCustAddress(object.getString("ADDRESS"));
						Global_Application.setShowroomCustAddress2(object.getString("ADDRESS2"));
						Global_Application.setShowroomCustCity(object.getString("CITY"));
						Global_Application.setShowroomCustState(object.getString("STATE"));
						Global_Application.setShowroomCustZipCode(object.getString("ZIP"));
						Global_Application.setShowroomCustBirthDay(object.getString("Birthday"));
						Global_Application.setCustcheckedTU(object.getString("CustcheckedTU"));
						Global_Application.setCustcheckedTUValue(object.getString("CustcheckedTUValue"));
						Global_Application.setCustcheckedEX(object.getString("CustcheckedEX"));
						Global_Application.setCustcheckedEXValue(object.getString("CustcheckedEXValue"));
						Global_Application.setCustcheckedEQ(object.getString("CustcheckedEQ"));
						Global_Application.setCustcheckedEQValue(object.getString("CustcheckedEQValue"));
						
						// isNull is true for an absent key or a JSON null, and both store an empty
						// salesperson id.
						if(!object.isNull("SalespersonId")){
							Global_Application.DeskToolCustSalesPerson1=object.getString("SalespersonId");
						}else{
							Global_Application.DeskToolCustSalesPerson1="";
						}
						if(!object.isNull("SecondarySalespersonId")){
							Global_Application.DeskToolCustSalesPerson2=object.getString("SecondarySalespersonId");
						}else{
							Global_Application.DeskToolCustSalesPerson2="";
						}
						
						Global_Application.DeskingToolDealID = DeskingUtils.GetJSONValue(object, "DealID");
						Global_Application.DeskingToolSubDealID = DeskingUtils.GetJSONValue(object, "SubDealID");

					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					((Activity) ctx).setResult(Activity.RESULT_OK);
					((Activity) ctx).finish();
					((Activity) ctx).overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return convertView;
	}

	@Override
	public Filter getFilter() {
		return null;
	}
}
