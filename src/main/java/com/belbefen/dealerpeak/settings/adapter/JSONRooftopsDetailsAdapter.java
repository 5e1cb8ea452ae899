/*
 * Lists rooftops from a JSON array, showing each element's "RooftopName" and checking the row's
 * CheckedTextView when its "RooftopID" string matches, ignoring case, the text form of
 * Global_Application.getRoofTopId(). The row layout's tag is the element serialized to a JSON
 * string, not the JSONObject itself, so code reading it must parse it again. Display size is read
 * when a new row is inflated, while RooftopID and NAME are fields overwritten on every bind.
 * getItemId returns the position.
 */
package com.belbefen.dealerpeak.settings.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONRooftopsDetailsAdapter extends BaseAdapter {
	Button btnRooftops;
	private JSONArray jsonArray;
	private LayoutInflater inflator;
	private Context ctx;
	int top_padding = 0;
	int width, height;
	/**
	 * Both are overwritten on each getView call, so they hold only the values of the row bound
	 * most recently.
	 */
	String RooftopID,NAME;
	Display displaymertic;
	int h10; 
	int h5;

	public JSONRooftopsDetailsAdapter(Context ctx, JSONArray obj) {

		jsonArray = obj;
		this.ctx = ctx;
		inflator = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Log.i("JSONRooftopsDetailsAdar",
				"" + obj.length() + "  jsonArrayLendgth");
	}

	@Override
	public int getCount() {
		return jsonArray.length();
	}

	@Override
	public JSONObject getItem(int position) {
		Log.i("Position====", "" + position);
		try {
			return jsonArray.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		// Unlike the other adapters, the id is the position itself.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View rowview = convertView;
		try {
			Log.i("Position==== getView ", "" + position);
			if (convertView == null) {
				rowview = inflator.inflate(R.layout.rooftopdetail_row_layout,
						null);
				// The display is measured only when a new row is inflated; recycled rows reuse the
				// stored height and width.
				displaymertic = ((Activity) ctx).getWindowManager()
						.getDefaultDisplay();
				height = displaymertic.getHeight();
				width = displaymertic.getWidth();
				// On a display 1280 pixels high, h10 = (int)(1280 * 2.084 / 100) = (int)26.6752 =
				// 26.
				h10 = (int) ((height * 2.084) / 100);
						}
      try {
				Log.i("getView", "  getView" + position);
				JSONObject c = jsonArray.getJSONObject(position);
				Log.i("c ", "" + c);
				Log.v("id", c.getString("RooftopID"));
				
				// A missing "RooftopID" or "RooftopName" throws JSONException; the inner catch
				// logs it and the row keeps its earlier content.
				RooftopID = c.getString("RooftopID");
				 NAME = c.getString("RooftopName");
				// Only a width of exactly 320 pixels selects h10; all other widths take h5.
				if (width == 320) {
					top_padding = h10;
				} else if (width == 480 || width == 540) {
					top_padding = h5;
				} else if (width == 720) {
					top_padding = h5;
				} else {
					top_padding = h5;
				}
				TextView tvDealerUser = (TextView) rowview
						.findViewById(R.id.tvDealerUser_rooftopdetails);

				CheckedTextView ivSelectUser = (CheckedTextView) rowview
						.findViewById(R.id.ivSelectUser_rooftopdetails);
				Typeface face1 = Typeface.createFromAsset(rowview.getContext()
						.getAssets(), Global_Application.ApplicationFontTypeName);
				tvDealerUser.setTypeface(face1);

				TextView tvDealerUserId = new TextView((Activity)ctx);
				tvDealerUserId.setText(RooftopID);
				Log.e("RooftopID :",tvDealerUserId.getText().toString());
				tvDealerUserId.setVisibility(View.GONE);
				tvDealerUser.setText(NAME);
				// String.valueOf turns the stored ID into text before the comparison, so a stored
				// ID of 12 becomes "12" and checks the row whose "RooftopID" is "12".
				if(String.valueOf(Global_Application.getRoofTopId()).equalsIgnoreCase(RooftopID)){
					ivSelectUser.setChecked(true);
				}else {
					// A recycled row is explicitly unchecked so it does not keep the check of the
					// row it showed before.
					ivSelectUser.setChecked(false);
				}
				LinearLayout login_main = (LinearLayout) rowview
						.findViewById(R.id.linear_Layout_row_layout_rooftopdetails);
				// The tag is the JSON text of the element, so a reader gets a String and must
				// parse it back into an object.
				login_main.setTag(c.toString());
			} catch (Exception e) {

				e.printStackTrace();
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		return rowview;
	}

}
