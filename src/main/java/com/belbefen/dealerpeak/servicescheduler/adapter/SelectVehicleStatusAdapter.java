/*
 * Builds the vehicle rows for ServiceSchedulerSelectVehicle from a JSONArray, one row per element.
 * Each row shows year, make, model, stock number and stock type, with bold labels next to them.
 * Typefaces are loaded once in the constructor and applied when a row is first inflated. A
 * recycled row reuses its Holder from the view tag, and its five value fields are cleared before
 * the new element is written.
 */
package com.belbefen.dealerpeak.servicescheduler.adapter;

import android.content.Context;
import android.graphics.Typeface;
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

public class SelectVehicleStatusAdapter extends BaseAdapter {
	/**
	 * The same array the activity uses for taps, so a row position maps to the same object in both
	 * places.
	 */
	JSONArray jVehicleList;
	Holder holder;
	LayoutInflater inflater;
	Context ctx;
	Typeface faceBold;
	Typeface face;

	public SelectVehicleStatusAdapter(JSONArray jArraySearch, Context ctx) {
		this.ctx = ctx;
		this.jVehicleList = jArraySearch;
		inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		faceBold = Typeface.createFromAsset(ctx.getAssets(),
				Global_Application.ApplicationFontNexaBold);
		face = Typeface.createFromAsset(ctx.getAssets(),
				Global_Application.ApplicationFontTypeName);
	}

	@Override
	public int getCount() {
		// A null array throws here, which is why the activity builds this adapter only after a
		// successful getJSONArray.
		return jVehicleList.length();
	}

	@Override
	public Object getItem(int position) {
		try {
			// An index out of range throws a JSONException, which is logged before null is
			// returned.
			return jVehicleList.get(position);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = new Holder();
		// New rows look up all eight TextViews once. The value fields get the regular face, and
		// the three labels get the bold face.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.customervehicle_row_layout,
					null);
			holder.tvVehicleYear = (TextView) convertView
					.findViewById(R.id.tvVehicleYear_servicescheduler);
			holder.tvVehicleMake = (TextView) convertView
					.findViewById(R.id.tvVehicleMake_servicescheduler);
			holder.tvVehicleModel = (TextView) convertView
					.findViewById(R.id.tvVehicleModel_servicescheduler);
			holder.tvVehicleStock = (TextView) convertView
					.findViewById(R.id.tvVehicleStock_servicescheduler);
			holder.tvVehicleStockType = (TextView) convertView
					.findViewById(R.id.tvVehicleStockType_servicescheduler);

			holder.tvVehicleYear.setTypeface(face);
			holder.tvVehicleMake.setTypeface(face);
			holder.tvVehicleModel.setTypeface(face);
			holder.tvVehicleStock.setTypeface(face);
			holder.tvVehicleStockType.setTypeface(face);

			holder.tvVehicleYearLabel = (TextView) convertView
					.findViewById(R.id.tvVehicleYearLabel_servicescheduler);
			holder.tvVehicleStockLabel = (TextView) convertView
					.findViewById(R.id.tvVehicleStockLabel_servicescheduler);
			holder.tvVehicleStockTypeLabel = (TextView) convertView
					.findViewById(R.id.tvVehicleStockTypeLabel_servicescheduler);

			holder.tvVehicleYearLabel.setTypeface(faceBold);
			holder.tvVehicleStockLabel.setTypeface(faceBold);
			holder.tvVehicleStockTypeLabel.setTypeface(faceBold);
			convertView.setTag(holder);
		} else {
			// The values are cleared first. A recycled row whose new element lacks "Year" then
			// shows all blanks instead of the previous vehicle.
			holder = (Holder) convertView.getTag();
			holder.tvVehicleYear.setText("");
			holder.tvVehicleMake.setText("");
			holder.tvVehicleModel.setText("");
			holder.tvVehicleStock.setText("");
			holder.tvVehicleStockType.setText("");
		}
		try {
			// Fields are set in order. A missing key throws at that field, and the ones after it
			// stay empty.
			JSONObject JsonObject = jVehicleList.getJSONObject(position);
			holder.tvVehicleYear.setText(JsonObject.getString("Year"));
			holder.tvVehicleMake.setText(JsonObject.getString("Make"));
			holder.tvVehicleModel.setText(JsonObject.getString("Model"));
			holder.tvVehicleStock.setText(JsonObject
					.getString("StockNumber"));
			holder.tvVehicleStockType.setText(JsonObject
					.getString("StockType"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Keeps the value and label views of one row in its tag. Only the value views are rewritten on
	 * reuse.
	 */
	public class Holder {
		TextView tvVehicleYear, tvVehicleMake, tvVehicleModel, tvVehicleStock,
				tvVehicleStockType;

		TextView tvVehicleYearLabel, tvVehicleStockLabel,
				tvVehicleStockTypeLabel;
	}
}
