/*
 * Lists regions from a JSON array, showing each element's "desc" next to a CheckedTextView that is
 * checked when "desc" equals Global_Application.getREGION_DESCR() exactly, with case counted.
 * Clicks on the check view go to the listener passed into the constructor, and that view's tag is
 * the element's JSONObject. Size limits for the check view and the text are percentages of the
 * display size, computed when a new row is inflated and kept in fields for rows bound later. The
 * context must be an Activity, because getView reaches the window manager through a cast.
 */
package com.belbefen.dealerpeak.settings.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONNadaDetailAdapter extends BaseAdapter {
	boolean checked;
	CheckedTextView img;
	private JSONArray jsonArray;
	private LayoutInflater inflator;
	public View.OnClickListener clicklistenr;
	private Context ctx;
	Display displaymertic;
	int top_padding = 0, h10, h30, h40, w30, w40, w220, w60, w240, h60, h240, h220;
	int width, height, w200, w5, h5;
	Typeface face1;

	public JSONNadaDetailAdapter(Context ctx, JSONArray jsonobj1,
			View.OnClickListener muliplelistener) {
		jsonArray = jsonobj1;
		this.ctx = ctx;
		inflator = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// One listener object is attached to the check view of every row.
		clicklistenr = muliplelistener;
		Log.i("JSONNadaDetailAdapter", jsonobj1.length() + "jsonArrayLength");
		face1 = Typeface.createFromAsset(ctx.getAssets(),
				Global_Application.ApplicationFontTypeName);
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
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowview = convertView;
		try {

			Log.i("Position==== getView ", "" + position);
			if (convertView == null) {
				rowview = inflator.inflate(R.layout.nadadetail_row_layout, null);
				// The display is measured only when a row is inflated; the results stay in fields,
				// so recycled rows use the most recent values.
				displaymertic = ((Activity) ctx).getWindowManager()
						.getDefaultDisplay();
				height = displaymertic.getHeight();
				width = displaymertic.getWidth();
				// On a display 1920 pixels high, h10 = (int)(1920 * 2.084 / 100) = (int)40.0128 =
				// 40, and h40 = (int)(1920 * 10.42 / 100) = (int)200.064 = 200; the int cast
				// truncates toward zero.
				h10 = (int) ((height * 2.084) / 100);
				h240 = (int) ((height * 81.25) / 100);
				h220 = (int) ((height * 74.48) / 100);
				h40 = (int) ((height * 10.42) / 100);
				h30 = (int) ((height * 9.38) / 100);
				h60 = (int) ((height * 18.75) / 100);

				w30 = (int) ((width * 9.38) / 100);
				w40 = (int) ((width * 15.63) / 100);
				w60 = (int) ((width * 18.75) / 100);
				w220 = (int) ((width * 74.48) / 100);
				w240 = (int) ((width * 81.25) / 100);
				// On a display 1080 pixels wide, w200 = (int)(1080 * 68.75 / 100) = (int)742.5 =
				// 742, the fixed width given to the text below.
				w200 = (int) ((width * 68.75) / 100);
			}

			try {
				Log.i("getView", "  getView" + position);
				JSONObject c = jsonArray.getJSONObject(position);
				Log.i("c ", "" + c);

				// Only a width of exactly 320 pixels selects h10; every other width, including
				// 480, 540 and 720, takes h5.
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
						.findViewById(R.id.tvMedium_dealercompany_row_layout);
				int size = c.length();
				
				// Both "regionID" and "desc" are required; if either is missing, a JSONException
				// skips the rest of the binding and the row keeps its previous content.
				Log.v("id", c.getString("regionID"));
				String roletype = c.getString("desc");
				String id=c.getString("regionID");
				img = (CheckedTextView)rowview.findViewById(R.id.imgicon_row_layout);
				
				img.setMinimumHeight(h40);
				img.setMinimumWidth(w40);
				img.setMaxHeight(h60);
				img.setMaxWidth(w60);
				// equals counts case, so "North" and "NORTH" do not match here.
				if(Global_Application.getREGION_DESCR().equals(roletype)){
					img.setChecked(true);
				}
				else{
					// The explicit uncheck matters because a recycled row may still show the check
					// from the row it displayed before.
					img.setChecked(false);
				}
				TextView tvDealerUserId = (TextView) rowview
			            .findViewById(R.id.tvMedium_nadadetail_row_layout);
				tvDealerUserId.setText(roletype);
				 tvDealerUserId.setTextColor(Color.rgb(110, 109, 109));
				// Setting both the minimum and maximum width to w200 fixes the text width; longer
				// text is cut to one line ending in an ellipsis.
				tvDealerUserId.setMaxWidth(w200);
				tvDealerUserId.setMinimumWidth(w200);
				tvDealerUserId.setMaxLines(1);
				tvDealerUserId.setSingleLine(true);
				tvDealerUserId.setEllipsize(TextUtils.TruncateAt.END);
				tvDealerUserId.setPadding(0, h5, w5, h5);
				// The tag is set before the listener, so a click passes the check view of the row
				// being bound, with its current JSONObject.
				img.setTag(c);
				img.setOnClickListener(clicklistenr);
			} catch (Exception e) {

				e.printStackTrace();
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
		return rowview;
	}
}
