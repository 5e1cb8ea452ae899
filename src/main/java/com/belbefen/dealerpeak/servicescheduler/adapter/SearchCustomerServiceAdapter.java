/*
 * Fills a list with customer search results from a JSONArray, one row per element, showing first
 * and last name, address, city, state and email. Both typefaces are loaded from assets once, in
 * the constructor, and applied only when a row is first inflated. Later calls reuse the row's
 * views through the Holder kept in its tag. Each field is written on every call, and an empty
 * string is used for a null key, so recycled rows show only the current element.
 */
package com.belbefen.dealerpeak.servicescheduler.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchCustomerServiceAdapter extends BaseAdapter {
	private JSONArray jsonArray;
	/**
	 * Shared field. getView reassigns it on every call, so it holds only the row being bound.
	 */
	SearchCustomerServiceAdapter.Holder holder;
	private Context ctx;
	private LayoutInflater inflator;
	Display displaymertic;
	Typeface faceBold;
	Typeface face;

	/**
	 * jArraySearch must be non-null, because getCount calls length() on it with no check.
	 */
	public SearchCustomerServiceAdapter(JSONArray jArraySearch, Context ctx) {
		this.ctx = ctx;
		this.jsonArray = jArraySearch;
		inflator = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		faceBold = Typeface.createFromAsset(this.ctx.getAssets(),
				Global_Application.ApplicationFontNexaBold);
		face = Typeface.createFromAsset(this.ctx.getAssets(),
				Global_Application.ApplicationFontTypeName);

	}

	@Override
	public int getCount() {
		return jsonArray.length();
	}

	@Override
	public Object getItem(int position) {
		try {
			// JSONArray.get throws for an index out of range; that case is logged and returns
			// null.
			return jsonArray.get(position);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow the array order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = new Holder();
		// Only a newly inflated row looks up its TextViews and sets their typefaces. A recycled
		// row keeps them through the tag.
		if (convertView == null) {
			convertView = inflator.inflate(R.layout.searchcustomer_item, null);
			holder.tvCustomerFirstName = (TextView) convertView
					.findViewById(R.id.tvCustomerFirstName_servicescheduler);
			holder.tvCustomerLastName = (TextView) convertView
					.findViewById(R.id.tvCustomerLastName_servicescheduler);
			holder.tvCustomerAddress = (TextView) convertView
					.findViewById(R.id.tvCustomerAddress_servicescheduler);
			holder.tvCustomerCity = (TextView) convertView
					.findViewById(R.id.tvCustomerCity_servicescheduler);
			holder.tvCustomerState = (TextView) convertView
					.findViewById(R.id.tvCustomerState_servicescheduler);
			holder.tvCustomerEmail = (TextView) convertView
					.findViewById(R.id.tvCustomerEmail_servicescheduler);
			// Names use the bold face; the address, city, state and email use the regular face.
			holder.tvCustomerFirstName.setTypeface(faceBold);
			holder.tvCustomerLastName.setTypeface(faceBold);
			holder.tvCustomerAddress.setTypeface(face);
			holder.tvCustomerCity.setTypeface(face);
			holder.tvCustomerState.setTypeface(face);
			holder.tvCustomerEmail.setTypeface(face);
			convertView.setTag(holder);
		} else {
			holder = (SearchCustomerServiceAdapter.Holder) convertView.getTag();
		}

		try {
			// If the element is not a JSON object this throws, and the row keeps the text it last
			// showed.
			JSONObject jsonObject = jsonArray.getJSONObject(position);

			// A null or missing key empties the TextView, so a recycled row does not show the
			// earlier row's value.
			if (!jsonObject.isNull("FIRST_NAME")) {
				holder.tvCustomerFirstName.setText(jsonObject
						.getString("FIRST_NAME"));
			} else {
				holder.tvCustomerFirstName.setText("");
			}

			if (!jsonObject.isNull("LAST_NAME")) {
				holder.tvCustomerLastName.setText(jsonObject
						.getString("LAST_NAME"));
			} else {
				holder.tvCustomerLastName.setText("");
			}

			if (!jsonObject.isNull("ADDRESS")) {
				holder.tvCustomerAddress.setText(jsonObject
						.getString("ADDRESS"));
			} else {
				holder.tvCustomerAddress.setText("");
			}

			if (!jsonObject.isNull("CITY")) {
				holder.tvCustomerCity.setText(jsonObject.getString("CITY"));
			} else {
				holder.tvCustomerCity.setText("");
			}

			if (!jsonObject.isNull("STATE")) {
				holder.tvCustomerState.setText(jsonObject.getString("STATE"));
			} else {
				holder.tvCustomerState.setText("");
			}

			if (!jsonObject.isNull("EMAIL")) {
				holder.tvCustomerEmail.setText(jsonObject.getString("EMAIL"));
			} else {
				holder.tvCustomerEmail.setText("");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Holds the six TextViews of one row, so findViewById runs only once per inflated row.
	 */
	public class Holder {
		TextView tvCustomerFirstName, tvCustomerLastName, tvCustomerAddress,
				tvCustomerCity, tvCustomerState, tvCustomerEmail;

	}
}
