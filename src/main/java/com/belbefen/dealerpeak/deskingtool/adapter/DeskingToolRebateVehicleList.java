/*
 * Lists candidate vehicles from a JSON array; each row shows a vehicle's identifying fields and a
 * select button. Pressing select stores the row's VehicleID in the static DescVehicleId and passes
 * VehicleID and VehicleIndex to the OnSelectButtonClickListener. The incentive program adapter
 * later sends DescVehicleId as its descVehicleId argument.
 */
package com.belbefen.dealerpeak.deskingtool.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.deskingtool.DeskingTool_OptionList;
import com.belbefen.dealerpeak.deskingtool.OnSelectButtonClickListener;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;

public class DeskingToolRebateVehicleList extends BaseAdapter
{

	private Context ctx;
	private LayoutInflater inflator;
	/**
	 * Static, so the incentive program adapter can read it; it stays empty until a vehicle is
	 * selected and then keeps the last selection.
	 */
	public static String DescVehicleId = "";
	String VehicleIndex = "";
	Global_Application global_app;
	/**
	 * These fields are reassigned on every bind and hold only the views of the row bound most
	 * recently.
	 */
	TextView tvVehicleID_DTRV, tvMFRModelCode_DTRV, tvYear_DTRV, tvModel_DTRV, tvBody_DTRV, tvTrim_DTRV,tvOptionGroup_DTRV;
	Button select;

	Display displaymertic;
	public static JSONArray DeskingToolRbateVIPL ;
	private JSONArray jaOption;
	DeskingToolRebateVehicleIncentiveProgramList adapter;
	DeskingTool_OptionList.DeskingToolOptionsAdapter.ViewHolder holder;
	OnSelectButtonClickListener mSbc;
	public DeskingToolRebateVehicleList(Context context, JSONArray jsonarray,OnSelectButtonClickListener sbc)
	{
		ctx = context;
		global_app = (Global_Application) ctx.getApplicationContext();
		inflator = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		jaOption = jsonarray;
		this.mSbc=sbc;

	}


	@Override
	public int getCount()
	{
		return jaOption.length();
	}

	@Override
	public Object getItem(int position)
	{
		try
		{
			return jaOption.getJSONObject(position);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent)
	{
		// No holder is used, so the views are found again on every bind, recycled or new.
		if (v == null) 
		{
			v = inflator.inflate(R.layout.deskingtoolrebate_vehicle_singleitem, null);
			displaymertic = ((Activity) ctx).getWindowManager().getDefaultDisplay();
			
			
		}

		tvVehicleID_DTRV = (TextView) v.findViewById(R.id.tvVehicleID_DTRV);
		tvMFRModelCode_DTRV = (TextView) v.findViewById(R.id.tvMFRModelCode_DTRV);
		tvYear_DTRV = (TextView) v.findViewById(R.id.tvYear_DTRV);
		tvModel_DTRV = (TextView) v.findViewById(R.id.tvModel_DTRV);
		tvModel_DTRV = (TextView) v.findViewById(R.id.tvModel_DTRV);
		tvOptionGroup_DTRV = (TextView) v.findViewById(R.id.tvOptionGroup_DTRV);
		tvBody_DTRV = (TextView) v.findViewById(R.id.tvBody_DTRV);
		tvTrim_DTRV = (TextView) v.findViewById(R.id.tvTrim_DTRV);

		
		select = (Button) v.findViewById(R.id.imgSelect);

		
		

		// Attached again on every bind, capturing this call's position, so a recycled button
		// selects the vehicle its row now shows.
		select.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				try {
					Log.e("pos::", "" + position);
					Log.e("Vehicle id::", ""+ jaOption.getJSONObject(position).getString("VehicleID"));
					Log.e("Vehicle Index::", ""+ jaOption.getJSONObject(position).getString("VehicleIndex"));
					Log.e("ZipCode::", "" + global_app.getNewzipcode());

					// Set before the callback so that anything the callback starts reads this
					// vehicle's ID. If VehicleID or VehicleIndex is missing, getString throws and
					// the callback is skipped; the user is told the vehicle could not be selected.
					DescVehicleId = jaOption.getJSONObject(position).getString("VehicleID");
					VehicleIndex = jaOption.getJSONObject(position).getString("VehicleIndex");
					

					mSbc.OnSelectButtonClick(DescVehicleId,VehicleIndex);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(ctx, "This vehicle could not be selected.", Toast.LENGTH_SHORT).show();
				}




			}
		});



		// Only getJSONObject can throw here; if the entry at position is not an object, the row
		// keeps the texts it already had.
		try {

			// A missing key shows as empty text, so no field keeps the text of whatever row
			// last used this view.
			tvVehicleID_DTRV.setText(jaOption.getJSONObject(position).optString("VehicleID"));
			tvMFRModelCode_DTRV.setText(jaOption.getJSONObject(position).optString("MfrModelCode"));
			tvYear_DTRV.setText(jaOption.getJSONObject(position).optString("Year"));
			tvModel_DTRV.setText(jaOption.getJSONObject(position).optString("Model"));
			tvOptionGroup_DTRV.setText(jaOption.getJSONObject(position).optString("OptionGroup"));
			tvBody_DTRV.setText(jaOption.getJSONObject(position).optString("Body"));
			tvTrim_DTRV.setText(jaOption.getJSONObject(position).optString("Trim"));	

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return v;

	}


	public void cancelAll()
	{

	}

}
