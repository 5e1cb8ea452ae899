/*
 * Shows a JSON array of vehicle records as list rows and turns a tap on a row into a detail
 * screen. getView inflates or reuses a row, fills the stock number, a "year make series" line and
 * the color, and stores the record on the row layout's tag. The click handler reads that tag,
 * copies the record's fields into static setters on Global_Application, and then starts
 * ServiceApptEquityVehicleDetails for a result. The array is held by reference, so getCount reads
 * its current length on every call.
 */
package com.belbefen.dealerpeak.appointment.adapter;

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
import com.belbefen.dealerpeak.appointment.ServiceApptEquityVehicleDetails;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EquityVehicleAdapter extends BaseAdapter
{

	private JSONArray jsonArray;
	private final LayoutInflater inflator;
	private final Context ctx;

	Display displaymertic;

	/**
	 * The context must be an Activity, because getView casts it to reach the window manager and
	 * the click handler casts it to start the next screen.
	 */
	public EquityVehicleAdapter(Context ctx, JSONArray jsonArray)
	{

		this.jsonArray = jsonArray;
		this.ctx = ctx;
		inflator = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Log.i("EquityVehicleAdapter", jsonArray.length() + "  jsonArrayLendght");
	}

	@Override
	public int getCount()
	{
		return jsonArray.length();
	}

	/**
	 * Returns null when the element at the position is missing or is not a JSON object, because
	 * JSONArray.getJSONObject throws JSONException in both cases.
	 */
	@Override
	public JSONObject getItem(int position)
	{
		Log.i("Position====", "" + position);

		try
		{
			return jsonArray.getJSONObject(position);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		JSONObject selectedObject = new JSONObject();

		Log.i("Position==== getView ", "" + position);
		try
		{
			selectedObject = jsonArray.getJSONObject(position);
			Log.i("object ", !(selectedObject instanceof JSONObject) ? selectedObject.toString() : JSONObjectInstrumentation.toString(selectedObject));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		// Only a fresh row is inflated here, so the text and the tag below are set on every call
		// to replace what a recycled row still shows from its last position.
		if (convertView == null)
		{

			convertView = inflator.inflate(R.layout.equityvehicle_row_layout, null);
			displaymertic = ((Activity) ctx).getWindowManager().getDefaultDisplay();

		}

		Typeface faceBold = Typeface.createFromAsset(convertView.getContext().getAssets(), Global_Application.ApplicationFontNexaBold);
		Typeface face = Typeface.createFromAsset(convertView.getContext().getAssets(), Global_Application.ApplicationFontTypeName);

		TextView tvStockNoTitle = (TextView) convertView.findViewById(R.id.tvStockNoTitle_equityvehicle);
		TextView tvColorTitle = (TextView) convertView.findViewById(R.id.tvColorTitle_equityvehicle);
		TextView tvStockNo = (TextView) convertView.findViewById(R.id.tvStockNo_equityvehicle);
		TextView tvVehicle = (TextView) convertView.findViewById(R.id.tvVehicle_equityvehicle);
		TextView tvColor = (TextView) convertView.findViewById(R.id.tvColor_equityvehicle);

		tvStockNoTitle.setTypeface(faceBold);
		tvColorTitle.setTypeface(faceBold);
		tvStockNo.setTypeface(face);
		tvVehicle.setTypeface(faceBold);
		tvColor.setTypeface(face);

		try
		{
			// getString throws when a key is absent, which ends this block at that field, so any
			// later texts and the click handler are not set for that row.
			tvStockNo.setText(jsonArray.getJSONObject(position).getString("STOCK_NO"));
			// For example, YEAR 2018, MAKE_NAME "A" and SERIES "B" give the line "2018 A B".
			tvVehicle.setText(jsonArray.getJSONObject(position).getString("YEAR") + " " + jsonArray.getJSONObject(position).getString("MAKE_NAME") + " " + jsonArray.getJSONObject(position).getString("SERIES"));
			tvColor.setText(jsonArray.getJSONObject(position).getString("COLOR"));

			final LinearLayout llMain = (LinearLayout) convertView.findViewById(R.id.llMain_equityvehicle);
			// The handler reads the record from this tag and not from a captured variable, so a
			// recycled row always opens the record it was bound to most recently.
			llMain.setTag(selectedObject);
			llMain.setBackgroundColor(Color.rgb(255, 255, 255));
			llMain.setBackground(ctx.getResources().getDrawable(R.drawable.tablerow_behaviour_drawble));
			llMain.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					JSONObject _obj = (JSONObject) ((LinearLayout) v).getTag();

					try
					{
						// A missing key stops the copying at that field, but the detail screen
						// still starts, and the later globals keep the values they held before.
						Global_Application.setServiceApptEquityVehicleId(_obj.getString("ID"));
						Global_Application.setServiceApptEquityVehicleStockNo(_obj.getString("STOCK_NO"));
						Global_Application.setServiceApptEquityVehicleYear(_obj.getString("YEAR"));
						Global_Application.setServiceApptEquityVehicleMake(_obj.getString("MAKE_NAME"));
						Global_Application.setServiceApptEquityVehicleModel(_obj.getString("SERIES"));
						Global_Application.setServiceApptEquityVehicleColor(_obj.getString("COLOR"));
						Global_Application.setServiceApptEquityVehiclePrice(_obj.getString("LIST_PRICE"));
						Global_Application.setServiceApptEquityVehicleCost(_obj.getString("COST"));
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}

					// Request code 554 is what the hosting activity sees in onActivityResult when
					// this screen returns.
					Intent in = new Intent(ctx, ServiceApptEquityVehicleDetails.class);
					((Activity) ctx).startActivityForResult(in, 554);
					((Activity) ctx).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				}
			});

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return convertView;
	}

}
