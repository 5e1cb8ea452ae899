/*
 * Lists trade entries from a JSON array, showing date submitted, VIN, current bid, last updated,
 * year, make and model, and lets the user pick one. Tapping an entry's select image adds that
 * entry's fields as extras to the hosting activity's own intent, sets that intent as a RESULT_OK
 * result and finishes the activity, so whoever started it receives the chosen trade. The select
 * image shows for every entry whose "isSelect" is not exactly "False".
 */
package com.belbefen.dealerpeak.deskingtool.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;

public class DeskingToolLoadTradeOneListAdapter extends BaseAdapter {

	/**
	 * Each entry must carry string values under the keys read in getView and onClick. A missing
	 * key throws JSONException, which is caught and logged.
	 */
	private JSONArray jaTrade;
	Typeface face, facebold;

	private LayoutInflater inflator;

	JSONArray farReabateVehicles;

	/**
	 * These view fields are reassigned on every getView call, so they only ever refer to the row
	 * bound most recently and hold no state for any other row.
	 */
	TextView labelDateSubmitted_LoadTrade1, labelVIN_LoadTrade1,
			labelCurrentBid_LoadTrade1, labelLastUpdated_LoadTrade1;
	TextView tvDateSubmitted_LoadTrade1, tvVIN_LoadTrade1,
			tvCurrentBid_LoadTrade1, tvLastUpdated_LoadTrade1;

	TextView labelYear_LoadTrade1, labelMake_LoadTrade1,
			labelModel_LoadTrade1;
	TextView tvYear_LoadTrade1, tvMake_LoadTrade1, tvModel_LoadTrade1;


	ImageView check;

	// Activity Object
	Activity mactivity;

	public DeskingToolLoadTradeOneListAdapter(Activity act, JSONArray jaTrade) {
		this.jaTrade = jaTrade;

		this.mactivity = act;

		inflator = (LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		facebold = Typeface.createFromAsset(act.getAssets(),
				Global_Application.ApplicationFontNexaBold);
		face = Typeface.createFromAsset(act.getAssets(),
				Global_Application.ApplicationFontTypeName);
	}

	public int getCount() {
		return jaTrade.length();
	}

	public Object getItem(int i) {
		try {
			return jaTrade.getJSONObject(i);
		} catch (JSONException e) {

			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Every row reports id 0.
	 */
	public long getItemId(int i) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is given. Inflating with a null parent means the row
		// layout's own root layout parameters are not applied.
		if (convertView == null)
			convertView = inflator.inflate(R.layout.deskingtool_loadtrade1_single_item, null);

		final ImageView IMgSelect = (ImageView) convertView
				.findViewById(R.id.IMg_Select);

		labelDateSubmitted_LoadTrade1 = (TextView) convertView
				.findViewById(R.id.labelDateSubmitted_LoadTrade1);
		labelVIN_LoadTrade1 = (TextView) convertView
				.findViewById(R.id.labelVIN_LoadTrade1);
		labelCurrentBid_LoadTrade1 = (TextView) convertView
				.findViewById(R.id.labelCurrentBid_LoadTrade1);
		labelLastUpdated_LoadTrade1 = (TextView) convertView
				.findViewById(R.id.labelLastUpdated_LoadTrade1);

		tvDateSubmitted_LoadTrade1 = (TextView) convertView
				.findViewById(R.id.tvDateSubmitted_LoadTrade1);
		tvVIN_LoadTrade1 = (TextView) convertView
				.findViewById(R.id.tvVIN_LoadTrade1);
		tvCurrentBid_LoadTrade1 = (TextView) convertView
				.findViewById(R.id.tvCurrentBid_LoadTrade1);
		tvLastUpdated_LoadTrade1 = (TextView) convertView
				.findViewById(R.id.tvLastUpdated_LoadTrade1);

		labelYear_LoadTrade1 = (TextView) convertView
				.findViewById(R.id.labelYear_LoadTrade1);
		labelMake_LoadTrade1 = (TextView) convertView
				.findViewById(R.id.labelMake_LoadTrade1);
		labelModel_LoadTrade1 = (TextView) convertView
				.findViewById(R.id.labelModel_LoadTrade1);

		tvYear_LoadTrade1 = (TextView) convertView
				.findViewById(R.id.tvYear_LoadTrade1);
		tvMake_LoadTrade1 = (TextView) convertView
				.findViewById(R.id.tvMake_LoadTrade1);
		tvModel_LoadTrade1 = (TextView) convertView
				.findViewById(R.id.tvModel_LoadTrade1);

		// Labels get the bold face and values the regular face, set again on each bind because
		// rows are recycled.
		labelDateSubmitted_LoadTrade1.setTypeface(facebold);
		labelVIN_LoadTrade1.setTypeface(facebold);
		labelCurrentBid_LoadTrade1.setTypeface(facebold);
		labelLastUpdated_LoadTrade1.setTypeface(facebold);

		tvDateSubmitted_LoadTrade1.setTypeface(face);
		tvVIN_LoadTrade1.setTypeface(face);
		tvCurrentBid_LoadTrade1.setTypeface(face);
		tvLastUpdated_LoadTrade1.setTypeface(face);

		labelYear_LoadTrade1.setTypeface(facebold);
		labelMake_LoadTrade1.setTypeface(facebold);
		labelModel_LoadTrade1.setTypeface(facebold);

		tvYear_LoadTrade1.setTypeface(face);
		tvMake_LoadTrade1.setTypeface(face);
		tvModel_LoadTrade1.setTypeface(face);

		// All fields are read inside one try block, so the first missing key stops the rest. A
		// recycled row may then keep text from the entry it showed before.
		try {

			tvDateSubmitted_LoadTrade1.setText(jaTrade.getJSONObject(position)
					.getString("DateSubmitted"));
			tvVIN_LoadTrade1.setText(jaTrade.getJSONObject(position).getString(
					"VIN"));
			tvCurrentBid_LoadTrade1.setText(jaTrade.getJSONObject(position)
					.getString("CurrentBid"));
			tvLastUpdated_LoadTrade1.setText(jaTrade.getJSONObject(position)
					.getString("LastUpdated"));

			tvYear_LoadTrade1.setText(jaTrade.getJSONObject(position)
					.getString("Year"));
			tvMake_LoadTrade1.setText(jaTrade.getJSONObject(position)
					.getString("Make"));
			tvModel_LoadTrade1.setText(jaTrade.getJSONObject(position)
					.getString("Model"));
			
			// The comparison is exact, so any value other than "False", "false" included, makes
			// the image visible. INVISIBLE keeps its space in the layout.
			if (jaTrade.getJSONObject(position).getString("isSelect")
					.equals("False"))
				IMgSelect.setVisibility(View.INVISIBLE);

			else
				IMgSelect.setVisibility(View.VISIBLE);

			// A new listener replaces the old one on each bind and captures this call's final
			// position, so a recycled view always acts on the entry it currently shows.
			IMgSelect.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					try {
						// getIntent returns the intent that started this activity. The extras
						// added here join any extras it already carried, and all of them go back
						// to the caller.
						Intent intent = mactivity.getIntent();
						Log.e("date submit", ""	+ jaTrade.getJSONObject(position).getString("DateSubmitted"));
						Log.e("VIN", ""	+ jaTrade.getJSONObject(position).getString("VIN"));
						Log.e("currentbid", ""	+ jaTrade.getJSONObject(position).getString("CurrentBid"));
						Log.e("last update", ""+ jaTrade.getJSONObject(position).getString("LastUpdated"));
						Log.e("Year", ""+ jaTrade.getJSONObject(position).getString("Year"));
						Log.e("Make", ""+ jaTrade.getJSONObject(position).getString("Make"));
						Log.e("Model", ""+ jaTrade.getJSONObject(position).getString("Model"));

						// Keys such as "date submit" and "last update" contain spaces, and the
						// receiving side must use these exact strings.
						intent.putExtra("AppraisalID",""+ jaTrade.getJSONObject(position).getString("AppraisalID"));
						intent.putExtra("date submit",""+ jaTrade.getJSONObject(position).getString("DateSubmitted"));
						intent.putExtra("VIN", ""+ jaTrade.getJSONObject(position).getString("VIN"));
						intent.putExtra("currentbid", ""+ jaTrade.getJSONObject(position).getString("CurrentBid"));
						intent.putExtra("last update",""+ jaTrade.getJSONObject(position).getString("LastUpdated"));
						intent.putExtra("Year", ""+ jaTrade.getJSONObject(position).getString("Year"));
						intent.putExtra("Make", ""+ jaTrade.getJSONObject(position).getString("Make"));
						intent.putExtra("Model", ""+ jaTrade.getJSONObject(position).getString("Model"));

					
						// Trim and Miles are returned but never displayed. If either key is
						// missing, the exception skips setResult and finish, so the activity stays
						// open.
						intent.putExtra("Trim", ""+ jaTrade.getJSONObject(position).getString("Trim"));
						intent.putExtra("Miles", ""+ jaTrade.getJSONObject(position).getString("Miles"));
					  
						// This second AppraisalID extra replaces the one put above, so the caller
						// receives the value from DeskingUtils.GetJSONValue.
						intent.putExtra("AppraisalID", "" + DeskingUtils.GetJSONValue(jaTrade.getJSONObject(position),"AppraisalID"));
						
						// The result has to be set before finish() for
						// the caller to receive it.
						mactivity.setResult(Activity.RESULT_OK, intent);
						mactivity.finish();
					} catch (JSONException e) {

						e.printStackTrace();
					}

				}
			});

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return convertView;
	}
}
