/*
 * Lists age bands from a JSONArray, one row per object showing its label and unit count, and opens
 * the Vehicle screen when a row is tapped. getView binds each row and stores that row's JSONObject
 * as the tag of its main layout. The click listener reads that tag rather than a position, so a
 * recycled row acts on the object it last showed. Before starting the activity, the listener
 * writes the mode, the chosen band label and two cleared values into the shared
 * Global_Application. The Context passed in must be an Activity, because it is cast to one in the
 * constructor, in getView and on click.
 */
package com.belbefen.dealerpeak.inventory.adapter;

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

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.inventory.Vehicle;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgeAdapter extends BaseAdapter {

	private JSONArray jsonArray;
	private Context ctx;
	private LayoutInflater inflator;
	Display displaymertic;
	/**
	 * Application object shared across screens; the row click writes the selection into it.
	 */
	Global_Application global_app;

	public AgeAdapter(Context con, JSONArray array) {

		jsonArray = array;
		ctx = con;
		inflator = (LayoutInflater) con
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Throws ClassCastException unless con is an Activity.
		global_app = (Global_Application) ((Activity) ctx).getApplication();
		Log.i("AgeAdapter", array.length() + "  jsonArrayLendght");
	}

	@Override
	public int getCount() {

		return jsonArray.length();
	}

	@Override
	public JSONObject getItem(int position) {
		Log.i("Position====", "" + position);

		// An index the array rejects yields null instead of throwing.
		try {
			return jsonArray.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

	}

	@Override
	public long getItemId(int position) {

		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Starts as an empty object so the tag set below is never null, even if the lookup fails.
		JSONObject jobj = new JSONObject();
		try {
			jobj = jsonArray.getJSONObject(position);
			Log.i("Position==== getView ", position + " "
					+ jobj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Inflate only when no recycled row is offered. A recycled one keeps the listener and tag
		// from its last bind until they are set again below.
		if (convertView == null) {
			convertView = inflator.inflate(
					R.layout.age_row_layout, null);
			displaymertic = ((Activity) ctx).getWindowManager()
					.getDefaultDisplay();
		}

		Typeface typeFacebold = Typeface
				.createFromAsset(convertView.getContext().getAssets(),
								 Global_Application.ApplicationFontNexaBold);

		final TextView tvDays = (TextView) convertView
				.findViewById(R.id.tvDays_age);
		tvDays.setTypeface(typeFacebold);
		try {

			// A BandLabel of "0-30" with a UnitCount of 12 shows as "0-30(12)". A missing key
			// throws, and the catch below still puts this row's JSON on the tag.
			tvDays.setText(jsonArray.getJSONObject(position)
					.getString("BandLabel") + "("
					+ jsonArray.getJSONObject(position).getString("UnitCount")
					+ ")");

			LinearLayout llMain = (LinearLayout) convertView
					.findViewById(R.id.llMain_age);
			llMain.setTag(jobj);
			llMain.setBackgroundColor(Color.rgb(255, 255, 255));
			llMain.setBackground(ctx.getResources().getDrawable(
					R.drawable.tablerow_behaviour_drawble));
			llMain.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tag holds the object stored at bind time, so a reused row acts on the
					// record it currently shows.
					LinearLayout parent = (LinearLayout) v;
					JSONObject jobj = (JSONObject) parent.getTag();

					try {

						// The mode is written before BandLabel is read, so if that read throws,
						// the mode stays changed but no screen opens.
						global_app.setSet_Mode("Missing");
						global_app.setdelerAgevalue(jobj
								.getString("BandLabel"));
						global_app.setStatus("");
						global_app.setdelercellvalue("");

						// Vehicle is started from the adapter's Activity context, and the slide
						// animation then replaces the default transition.
						Intent iv = new Intent(ctx, Vehicle.class);
						ctx.startActivity(iv);
						((Activity) ctx).overridePendingTransition(
								R.anim.slide_left_in, R.anim.slide_left_out);

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			});

		} catch (JSONException e) {
			// A recycled row keeps the listener from an earlier bind, which reads this object from
			// the tag.
			convertView.findViewById(R.id.llMain_age).setTag(jobj);

			e.printStackTrace();
		}


		return convertView;

	}
}
