/*
 * Shows a customer's desired vehicles from a JSONArray as list rows, one JSON object per row, with
 * year/make/model, stock number and VIN. Each getView fills a possibly recycled row and attaches
 * its listeners. Tapping the stock number or the row opens inventory for that stock number, the
 * edit icon hands the row's object to the hosting ShowroomDesireVehiclesList, and a long press
 * goes through deleteVehicle's confirmation dialog before the same activity deletes it. The
 * context must be that activity, since the edit and delete paths cast it.
 */
package com.belbefen.dealerpeak.leads.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.showroom.ShowroomDesireVehiclesList;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeadVehicleAdapter extends BaseAdapter {
	private final LayoutInflater inflator;
	private JSONArray jsonArray;
	private final Context ctx;
	Display displaymertic;

	/**
	 * The array must be non-null: the log here and getCount both call length() on it.
	 */
	public LeadVehicleAdapter(Context _ctx, JSONArray jsonarray) {
		this.jsonArray = jsonarray;
		this.ctx = _ctx;
		inflator = (LayoutInflater) _ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Log.i("LeadVehicleAdapter", jsonarray.length() + "  jsonArrayLendght");
	}

	@Override
	public int getCount() {
		return jsonArray.length();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public JSONObject getItem(int position) {
		Log.i("Position====", position + "");
		try {
			return jsonArray.getJSONObject(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public View getView(final int position, View oneViewInflated,
			ViewGroup arg2) {

		// jObject is only logged. If the lookup throws, it stays the empty object created here, so
		// the log call below never sees null.
		JSONObject jObject = new JSONObject();
		Log.i("Position==== getView ", position + "");

		try {
			jObject = jsonArray.getJSONObject(position);
			Log.i("object ",
					!(jObject instanceof JSONObject) ? jObject.toString()
			: JSONObjectInstrumentation.toString(jObject));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// A recycled row is reused as is. The display is read only when a new row is inflated, and
		// that needs ctx to be an Activity.
		if (oneViewInflated == null) {
			oneViewInflated = inflator.inflate(
					R.layout.leadvehicle_row_layout,
					null);
			displaymertic = ((Activity) ctx).getWindowManager()
					.getDefaultDisplay();
		}

		// Both typefaces are loaded from assets again on every call, and every field uses the
		// regular face except the VIN.
		Typeface font = Typeface.createFromAsset(
				oneViewInflated.getContext().getAssets(),
				Global_Application.ApplicationFontNexaBold);

		Typeface face = Typeface.createFromAsset(
				oneViewInflated.getContext().getAssets(),
				Global_Application.ApplicationFontTypeName);

		LinearLayout llMain = (LinearLayout) oneViewInflated.findViewById(R.id.llMain_LV);
		TextView tvVehicleHeading = (TextView) oneViewInflated.findViewById(R.id.tvVehicleTitle_LV);
		TextView tvStockNoHead = (TextView) oneViewInflated.findViewById(R.id.tvStockNoTitle_LV);
		TextView tvVinHead = (TextView) oneViewInflated.findViewById(R.id.tvVINTitle_LV);
		TextView tvVehicle = (TextView) oneViewInflated.findViewById(R.id.tvVehicle_LV);
		TextView tvStockNo = (TextView) oneViewInflated.findViewById(R.id.tvStockNo_LV);
		TextView tvVin = (TextView) oneViewInflated.findViewById(R.id.tvVIN_LV);
		ImageView imgBtnEdit = (ImageView) oneViewInflated.findViewById(R.id.btnEdit);

		tvVehicleHeading.setTypeface(face);
		tvStockNoHead.setTypeface(face);
		tvVinHead.setTypeface(face);
		tvVehicle.setTypeface(face);
		tvStockNo.setTypeface(face);
		tvVin.setTypeface(font);

		// Texts and listeners are cleared first because a recycled row still holds the previous
		// row's values. If any lookup below throws, the row shows blanks with no handlers instead
		// of another vehicle's data.
		tvVehicle.setText("");
		tvStockNo.setText("");
		tvVin.setText("");
		tvStockNo.setOnClickListener(null);
		imgBtnEdit.setOnClickListener(null);
		llMain.setOnClickListener(null);
		llMain.setOnLongClickListener(null);

		try {
			llMain.setTag(position);
			tvVehicle.setText(jsonArray.getJSONObject(position).getString("Year") + " "+ jsonArray.getJSONObject(position).getString("Make") + " " + jsonArray.getJSONObject(position).getString("Model"));
			tvStockNo.setText(jsonArray.getJSONObject(position).getString("StockNumber"));

			// A stock number that is blank after trimming is shown as "N/A". For example,
			// StockNumber "" displays "N/A".
			if (tvStockNo.getText().toString().trim().trim().equalsIgnoreCase("")){
				tvStockNo.setText("N/A");
			}

			String finalStockNumber=null;
			try
			{
				// The raw field is read again for the click handler, so the handler sees "" rather
				// than the displayed "N/A" and does nothing.
				finalStockNumber=jsonArray.getJSONObject(position).getString("StockNumber");
			} catch (JSONException e) {
				finalStockNumber="";
				e.printStackTrace();
			}
			final String finalStockNumber1 = finalStockNumber;

			tvStockNo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!finalStockNumber1.equalsIgnoreCase("N/A")&& !finalStockNumber1.equalsIgnoreCase(""))
					{
						Global_Application.SendToInventory(ctx,finalStockNumber1);
					} 				
				}
			});

			String vin = jsonArray.getJSONObject(position).getString("Vin");
			tvVin.setText(vin);

			// This overwrites the position tag set above, so the row's tag ends up holding the
			// row's JSON value.
			llMain.setTag(jsonArray.get(position));

			imgBtnEdit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						((ShowroomDesireVehiclesList)ctx).onUpdateDesiredVehicle(jsonArray.getJSONObject(position));

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			String strstockNumber="";
			try
			{
				strstockNumber=jsonArray.getJSONObject(position).getString("StockNumber");
			} catch (JSONException e) {
				strstockNumber="";
				e.printStackTrace();
			}
			final String finalStrstockNumber = strstockNumber;
			llMain.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!finalStrstockNumber.equalsIgnoreCase("N/A") && !finalStrstockNumber.equalsIgnoreCase("")) {
						Global_Application.SendToInventory(ctx,finalStrstockNumber);
					}
				}
			});

			llMain.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {

					try {
						// A long press looks up CustomerVehicleID at press time and passes it with
						// the position. A missing key throws, which is printed, and no dialog is
						// shown.
						deleteVehicle(jsonArray.getJSONObject(position)
								.getString("CustomerVehicleID"),position,ctx);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Returning true consumes the long press, so releasing it does not also
					// fire the click listener above.
					return true;
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

		return oneViewInflated;
	}

	/**
	 * Builds a Yes/No confirmation. Only Yes dismisses the dialog and delegates to the context's
	 * deleteVehecle with the id and position, so the context must be a ShowroomDesireVehiclesList.
	 * No just dismisses.
	 */
	public void deleteVehicle(final String customerVehicleID,final int position,final Context context){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getResources().getString(R.string.appName));
		builder.setMessage("Are you sure want delete?");

		builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int arg1) {
				dialog.dismiss();
				((ShowroomDesireVehiclesList)context).deleteVehecle(customerVehicleID,position);

			}
		});

		builder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int arg1) {
				dialog.dismiss();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();

	}

}
