/*
 * Shows a JSONArray of tasks as checkbox rows and keeps the TaskIds of checked rows in the code
 * list. getView labels each checkbox from Description and sets its checked state from whether its
 * TaskId is in code, so recycled rows show the right state. A click toggles that id in code and
 * stores the whole list on the application through setKellyBlueBookCodes. When the adapter is
 * built with a list, that same list object is read and changed, so the caller sees every check.
 */
package com.belbefen.dealerpeak.exchange.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;

import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpenTasksAdapter extends BaseAdapter {
	private final Context ctx;
	private JSONArray jsonArray;
	private final LayoutInflater inflator;

	/**
	 * Holds the default display, captured when a row is first inflated.
	 */
	Display displaymertic;
	ViewHolder holder = null;
	Typeface face;
	Typeface faceBold;
	/**
	 * TaskIds of the checked rows; the constructor without a list starts it empty.
	 */
	ArrayList<String> code;
	Global_Application global_app;

	public OpenTasksAdapter(Context ctx, JSONArray jsonArray) {
		this.jsonArray = jsonArray;
		this.ctx = ctx;
		inflator = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Log.i("CommunityTasksAdapter", jsonArray.length() + "  jsonArrayLendght");

		faceBold = Typeface.createFromAsset(ctx.getAssets(),
				Global_Application.ApplicationFontNexaBold);
		face = Typeface.createFromAsset(ctx.getAssets(),
				Global_Application.ApplicationFontTypeName);
		global_app = (Global_Application) ctx.getApplicationContext();
		code = new ArrayList<String>();
	}

	/**
	 * Keeps the caller's list by reference, so rows already checked by the caller show as checked.
	 */
	public OpenTasksAdapter(Context ctx, JSONArray jsonArray, ArrayList<String> list) {
		this.jsonArray = jsonArray;
		this.ctx = ctx;
		inflator = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Log.i("CommunityTasksAdapter", jsonArray.length() + "  jsonArrayLendght");

		faceBold = Typeface.createFromAsset(ctx.getAssets(),
				Global_Application.ApplicationFontNexaBold);
		face = Typeface.createFromAsset(ctx.getAssets(),
				Global_Application.ApplicationFontTypeName);
		global_app = (Global_Application) ctx.getApplicationContext();
		code = list;
	}

	@Override
	public int getCount() {
		return jsonArray.length();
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
	public long getItemId(int position) {

		// Every row reports the same id, 0.
		return 0;
	}

	@Override
	public boolean isEmpty() {
		return getCount() == 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		holder = new ViewHolder();
		Log.i("Position==== getView ", position + "");
		// If the record cannot be read, c stays empty and getString("TaskId") below throws into
		// the outer catch, so the row gets no tags and no listener.
		JSONObject c = new JSONObject();

		try {
			c = jsonArray.getJSONObject(position);

			Log.i("object ", c.toString());

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		if (convertView == null) {

			convertView = inflator.inflate(R.layout.open_task_row_converse,
					null);

			// The context is cast to Activity outside any try, so a context that is not an
			// Activity throws out of getView.
			Display mDisplay = ((Activity) ctx).getWindowManager()
					.getDefaultDisplay();

			displaymertic = mDisplay;
		}
		final CheckBox cb = (CheckBox) convertView
				.findViewById(R.id.cbCheck);
		try {

			try {
				cb.setText(jsonArray.getJSONObject(position).getString("Description"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// This is called for every row bound, so the value left behind is the TaskId of the
			// last row bound.
			Global_Application.setTaskId(jsonArray.getJSONObject(position).getString("TaskId"));
			cb.setTag(c);
			// The plain tag holds the record for the click handler; the keyed tag stores the
			// position.
			cb.setTag(R.string.index, Integer.valueOf(position));

			// The state is set both ways because a recycled checkbox may still carry the previous
			// row's state.
			if (code.contains(c.getString("TaskId")))
				cb.setChecked(true);
			else
				cb.setChecked(false);

			cb.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					JSONObject object = (JSONObject) v.getTag();
					try {
						// A click removes the id if present and adds it otherwise, then pushes the
						// updated list to the application.
						if (code.contains(object.getString("TaskId")))
							code.remove(object.getString("TaskId"));
						else
							code.add(object.getString("TaskId"));

						global_app.setKellyBlueBookCodes(code);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		} catch (Exception e) {

			e.printStackTrace();
		}

		return convertView;
	}

	class ViewHolder {
		LinearLayout llMain;
		ImageView ivCheck;
		TextView tvDesc;
		int position;

	}

}
