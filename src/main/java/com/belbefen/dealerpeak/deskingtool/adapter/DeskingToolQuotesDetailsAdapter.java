/*
 * Shows a JSON array of deal quotes as list rows, each giving the vehicle, salesperson, stock
 * number, trade make, gross and sub-deal ID. getView fills a new or recycled row from the object
 * at its position and tags the row's load view with that object. Tapping the load view ends the
 * hosting activity with that object, as a JSON string, in the "Data" extra of its launching
 * intent, after copying the row's stock number into the shared application object. The context
 * must be an Activity, because both getView and the click handler cast it to one.
 */
package com.belbefen.dealerpeak.deskingtool.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.Salesperson;
import com.belbefen.dealerpeak.SalespersonAdapter;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeskingToolQuotesDetailsAdapter extends BaseAdapter {
	
	private final Context ctx;
	private final LayoutInflater inflator;
	/**
	 * Rows in display order; getCount, getItem and getView all index into this array by list
	 * position, and it is the caller's array, held by reference.
	 */
	JSONArray jsonArray;
	
	SalespersonAdapter adapterStatus;
	/**
	 * Shared across getView calls and reassigned on each one, so it only refers to the row being
	 * bound during the current call.
	 */
	ViewHolder holder = null;
	Typeface face, faceBold;
	Display displaymertic;
	
	ArrayList<Salesperson> arrStatus = new ArrayList<Salesperson>();
	Global_Application global_app; 		// GLobal variable
	String CallFor = "0";
	
	public DeskingToolQuotesDetailsAdapter(Context ctx,JSONArray arrayHIstory,String _CallFor) {
		this.jsonArray = arrayHIstory;
		this.ctx = ctx;
		inflator = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		faceBold = Typeface.createFromAsset(ctx.getAssets(), Global_Application.ApplicationFontNexaBold);
		face = Typeface.createFromAsset(ctx.getAssets(), Global_Application.ApplicationFontTypeName);
		
		global_app = (Global_Application) ctx.getApplicationContext();
		
		
		Salesperson objWork = new Salesperson();
		objWork.setSalespersonId("0");
		objWork.setSalespersonName("Working");
		arrStatus.add(objWork);
		
		Salesperson objClose = new Salesperson();
		objClose.setSalespersonId("1");
		objClose.setSalespersonName("Closed");
		arrStatus.add(objClose);
		
		CallFor = _CallFor;
	}

	@Override
	public int getCount() {
		return jsonArray.length();
	}

	@Override
	public JSONObject getItem(int position) {
		Log.i("Position====", "" + position);
		try 
		{
			return jsonArray.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached when the position is outside the array or the entry is not a JSON object; the
		// stack trace is printed and null is returned.
		return null;
		
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEmpty() {
		return getCount() == 0;
	}


	@Override
	public View getView(int position, View view, ViewGroup parent) {
		holder = new ViewHolder();
		if (view == null)
		{
			// A row is inflated only when there is no recycled view; the lookups and typefaces
			// below then run once per inflated row and are kept in the holder stored as the view's
			// tag.
			view = inflator.inflate(R.layout.deskingtool_roqdetails_row_layout, null);

			displaymertic = ((Activity) ctx).getWindowManager().getDefaultDisplay();
			holder.llMain = (LinearLayout) view.findViewById(R.id.llMain_dtqr);
			holder.tvVehicleTitle = (TextView) view.findViewById(R.id.tvVehicleTitle_dtqr);
			holder.tvVehicle = (TextView) view.findViewById(R.id.tvVehicle_dtqr);
			
			holder.tvSalesmanTitle = (TextView) view.findViewById(R.id.tvSalesmanTitle_dtqr);
			holder.tvSalesman = (TextView) view.findViewById(R.id.tvSalesman_dtqr);
			
			holder.tvStockTitle = (TextView) view.findViewById(R.id.tvStockTitle_dtqr);
			holder.tvStock = (TextView) view.findViewById(R.id.tvStock_dtqr);
			
			holder.tvTradeTitle = (TextView) view.findViewById(R.id.tvTradeTitle_dtqr);
			holder.tvTrade = (TextView) view.findViewById(R.id.tvTrade_dtqr);
			
			holder.tvGrossTitle = (TextView) view.findViewById(R.id.tvGrossTitle_dtqr);
			holder.tvGross = (TextView) view.findViewById(R.id.tvGross_dtqr);
			
			holder.tvLoad = (TextView) view.findViewById(R.id.tvLoad_dtqr);
			holder.tvSubDealID_dtqr 			= (TextView) view.findViewById(R.id.tvSubDealID_dtqr);
			
			holder.tvVehicleTitle.setTypeface(faceBold);
			holder.tvSalesmanTitle.setTypeface(faceBold);
			holder.tvStockTitle.setTypeface(faceBold);
			holder.tvTradeTitle.setTypeface(faceBold);
			holder.tvGrossTitle.setTypeface(faceBold);
			
			holder.tvVehicle.setTypeface(face);
			holder.tvSalesman.setTypeface(face);
			holder.tvStock.setTypeface(face);
			holder.tvTrade.setTypeface(face);
			holder.tvGross.setTypeface(face);
			
			view.setTag(holder);
		} else
		{
			holder = (ViewHolder) view.getTag();
		}

		
		
		// Starts as an empty object so that, if reading the row fails, the load view is tagged
		// with {} rather than with the previous row's data.
		JSONObject object = new JSONObject();
		
		Log.i("Position==== getView ", "" + position);
		try {
			// Clears the fields that are set only conditionally below, since a recycled row still
			// shows the text of the row it last held; vehicle and salesman text is always
			// rewritten.
			holder.tvSubDealID_dtqr.setText("");
			holder.tvStock.setText("");
			holder.tvTrade.setText("");
			holder.tvGross.setText("");
			object = jsonArray.getJSONObject(position);
			
			// A missing or JSON-null field leaves that view's text empty.
			if(!object.isNull("VehicleDealSubDealID"))
			{
				holder.tvSubDealID_dtqr.setText(object.getString("VehicleDealSubDealID"));
			}
			
			// Joins year, make and model with single spaces, e.g. 2018, Ford and Focus give "2018
			// Ford Focus"; a missing year leaves a leading space before the make.
			String Vehicle ="";
			if(!object.isNull("VehicleYear"))
			{
				String strYear = object.getString("VehicleYear");
				Vehicle = strYear;
			}
			
			if(!object.isNull("VehicleMake"))
			{
				String strVehicleMake = object.getString("VehicleMake");
				Vehicle = Vehicle + " " + strVehicleMake;
			}
			
			if(!object.isNull("VehicleModel"))
			{
				String strVehicleModel = object.getString("VehicleModel");
				Vehicle = Vehicle + " " + strVehicleModel;
			}
			holder.tvVehicle.setText(Vehicle);
			
			
			
			// Built the same way as the vehicle text: the first name, then a space and the last
			// name when present.
			String FullName ="";
			
			if(!object.isNull("Salesman1FirstName"))
			{
				String strFirstName = object.getString("Salesman1FirstName");
				FullName = strFirstName;
			}
			
			
			if(!object.isNull("Salesman1LastName"))
			{
				String strLastName = object.getString("Salesman1LastName");
				FullName = FullName + " " + strLastName;
			}
			holder.tvSalesman.setText(FullName);
			
			
			
			if(!object.isNull("VehicleDealStockNumber"))
			{
				String strStock = object.getString("VehicleDealStockNumber");
				holder.tvStock.setText(strStock);
			}
			
			
			if(!object.isNull("TradeMake"))
			{
				String strTradeMake = object.getString("TradeMake");
				holder.tvTrade.setText(strTradeMake);
			}
			
			
			
			if(!object.isNull("Gross"))
			{
				String strGross = object.getString("Gross");
				holder.tvGross.setText(strGross);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("object ", object instanceof JSONObject ? JSONObjectInstrumentation.toString(object) : object.toString());
		// The click handler reads the row's data back from this tag, so a recycled row must be
		// retagged on every bind.
		holder.tvLoad.setTag(object);
		holder.position = position;
		// The position goes under a separate key, which leaves the plain tag holding the JSON
		// object.
		holder.tvLoad.setTag(R.string.index, position);
		holder.llMain.setBackgroundColor(Color.rgb(255, 255, 255));
		// This drawable replaces the plain white background set on the line before.
		holder.llMain.setBackground(ctx.getResources().getDrawable(R.drawable.tablerow_behaviour_drawble));
		
		// A new listener is attached on each bind; it takes its data from the clicked view's tag
		// rather than from this call's position.
		holder.tvLoad.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				JSONObject objData = (JSONObject) ((TextView)v).getTag();
				// The intent that started the activity is reused as the result intent, with the
				// row's JSON added under "Data".
				Intent returnIntent = ((Activity)ctx).getIntent();
				returnIntent.putExtra("Data", objData instanceof JSONObject ? JSONObjectInstrumentation.toString(objData) : objData.toString());
				Log.e("Stock json obj", "::"+(objData instanceof JSONObject ? JSONObjectInstrumentation.toString(objData) : objData.toString()));
				// The tapped row's stock number is copied into the application-wide field before
				// the result is set and the activity finishes.
				global_app.DeskingToolStockNumber = DeskingUtils.GetJSONValue(objData, "VehicleDealStockNumber");
				((Activity)ctx).setResult(Activity.RESULT_OK, returnIntent);
				((Activity)ctx).finish();
				((Activity)ctx).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			
			}
		});
			
	
		return view;
	}


	class ViewHolder {
		LinearLayout llMain;
		TextView tvVehicleTitle, tvVehicle, 
				 tvSalesmanTitle, tvSalesman ,
				 tvStockTitle, tvStock,
				 tvTradeTitle, tvTrade,
				 tvGrossTitle, tvGross,tvLoad,tvSubDealID_dtqr;

		int position;
	}
	
	
}
