/*
 * Shows each entry of a JSONArray as a single text row holding that entry's PriceHistory string.
 * refresh swaps in a new array and redraws the list. The constructor requires an Inventory_Detail
 * whose application is a Global_Application.
 */
package com.belbefen.dealerpeak.inventory.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.inventory.Inventory_Detail;

import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;

public class InventoryPriceHistoryAdapt extends BaseAdapter {
	TextView history;

	ArrayList<String> Temp = new ArrayList<String>();

	Display displaymertic;

	private Context ctx;
	private JSONArray jaOption;
	Global_Application global_app;

	private LayoutInflater inflator;

	public InventoryPriceHistoryAdapt(Inventory_Detail inventoryDetails, JSONArray jsonarray) {

		this.ctx = inventoryDetails;
		global_app = (Global_Application) inventoryDetails
				.getApplicationContext();
		inflator = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		jaOption = jsonarray;
		
	}
	
	/**
	 * This replaces the array reference rather than merging into it, so the list then shows only
	 * the new array's entries.
	 */
	public void refresh(JSONArray jsonarray){
		this.jaOption = jsonarray;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return jaOption.length();
	}

	@Override
	public Object getItem(int position) {

		// Any failure, including an index past the end, returns null without logging.
		try {
			return jaOption.getJSONObject(position);
		} catch (Exception ex) {
			return null;
		}

	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflation happens only for a fresh row. The cast below needs ctx to be an Activity.
		if (convertView == null) {
			convertView = inflator.inflate(R.layout.inventory_pricehistory_single_element, null);
			displaymertic = ((Activity) ctx).getWindowManager()
					.getDefaultDisplay();
		}

		// The field is reassigned on every bind and refers only to the last row's TextView.
		history = (TextView) convertView
				.findViewById(R.id.tvPriceHistory);

		try {
			// If "PriceHistory" is missing, the row's text is cleared.
			history.setText(jaOption.getJSONObject(position).getString("PriceHistory"));
		} catch (Exception ex) {
			ex.printStackTrace();
			history.setText("");
		}

		return convertView;
	}

}
