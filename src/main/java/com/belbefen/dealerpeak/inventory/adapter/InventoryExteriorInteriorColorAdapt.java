/*
 * Shows one row per colour option in a JSON array: colour name, manufacturer colour name, code,
 * fabric type, primary and secondary RGB text, and a swatch painted from the primary RGB. The view
 * references are adapter fields that are looked up again in every getView, so they point at the
 * row being built only during that call. The constructor takes an Inventory_Detail, which supplies
 * both the application object and the Activity that getView casts to.
 */
package com.belbefen.dealerpeak.inventory.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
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
import java.util.StringTokenizer;

import org.json.JSONArray;

public class InventoryExteriorInteriorColorAdapt extends BaseAdapter {

	private Context ctx;
	private LayoutInflater inflator;

	/**
	 * getCount is this array's length; an entry that is not an object still counts as a row.
	 */
	private JSONArray jaOptionExt;

	Display displaymertic;

	/**
	 * Overwritten on every getView call; they hold no lasting per-row state.
	 */
	View ImgColor;
	ArrayList<String> Temp = new ArrayList<String>();
	Global_Application global_app;

	TextView tvExteriorColorNm, tvManfColorNm, tvCode, tvFabricType,
			tvPriRCBCode, tvSecRCBCode;

	public InventoryExteriorInteriorColorAdapt(Inventory_Detail ctx,
			JSONArray exterioroptionarray) {
		this.ctx = ctx;
		global_app = (Global_Application) ctx.getApplicationContext();
		this.inflator = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		jaOptionExt = exterioroptionarray;

	}

	@Override
	public int getCount() {

		return jaOptionExt.length();

	}

	@Override
	public Object getItem(int i) {

		try {
			// A missing or non-object entry is caught and returned as null.
			return jaOptionExt.getJSONObject(i);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public long getItemId(int i) {
		return i;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (convertView == null) {
			view = this.inflator.inflate(
					R.layout.inventory_int_ext_color_single_element, null);
			// Only read when a new row is inflated, and only possible because ctx is an Activity.
			this.displaymertic = ((Activity) this.ctx).getWindowManager()
					.getDefaultDisplay();

		}
		tvExteriorColorNm = (TextView) view
				.findViewById(R.id.tvExteriorColorNm);
		tvManfColorNm = (TextView) view.findViewById(R.id.tvManfColorNm);
		tvCode = (TextView) view.findViewById(R.id.tvCode);
		tvFabricType = (TextView) view.findViewById(R.id.tvFabricType);
		tvPriRCBCode = (TextView) view.findViewById(R.id.tvPriRCBCode);
		tvSecRCBCode = (TextView) view.findViewById(R.id.tvSecRCBCode);

		ImgColor = view.findViewById(R.id.ImgColor);
		// Clearing first means a recycled row never shows an earlier entry's values when this
		// entry fails partway.
		tvExteriorColorNm.setText("");
		tvManfColorNm.setText("");
		tvCode.setText("");
		tvFabricType.setText("");
		tvPriRCBCode.setText("");
		tvSecRCBCode.setText("");
		ImgColor.setBackgroundColor(Color.TRANSPARENT);
		// The first missing key or bad value stops the rest of this row. Text set before it stays,
		// and the later fields and the swatch stay cleared.
		try {
			tvExteriorColorNm.setText(jaOptionExt.getJSONObject(position)
					.getString("ExtColorName"));
			tvManfColorNm.setText(jaOptionExt.getJSONObject(position).getString(
					"ExtMfrColorName"));
			tvCode.setText(jaOptionExt.getJSONObject(position).getString(
					"ExtColorCode"));
			tvFabricType.setText(jaOptionExt.getJSONObject(position).getString(
					"ExtFabricType"));
			tvPriRCBCode.setText(jaOptionExt.getJSONObject(position).getString(
					"ExtPriRGB"));
			tvSecRCBCode.setText(jaOptionExt.getJSONObject(position).getString(
					"ExtSecRGB"));

			// The primary RGB text is stripped of parentheses and split on commas. For example,
			// "(12,34,56)" becomes "12,34,56" and then Color.rgb(12, 34, 56). Integer.parseInt
			// does not trim, so "(12, 34, 56)" throws. Fewer than three tokens throws
			// NoSuchElementException. Either way the swatch stays transparent.
			String NewValue = jaOptionExt.getJSONObject(position).getString(
					"ExtPriRGB");
			NewValue = NewValue.replace("(", "");
			NewValue = NewValue.replace(")", "");
			Log.e("NEw Value::", "::" + NewValue);
			StringTokenizer st = new StringTokenizer(NewValue, ",");
			String RValue = st.nextToken();
			String GValue = st.nextToken();
			String BValue = st.nextToken();
			Log.e("NEw split Value::", "::" + RValue + ":" + GValue + ":"
					+ BValue);

			ImgColor.setBackgroundColor(Color.rgb(Integer.parseInt(RValue),
					Integer.parseInt(GValue), Integer.parseInt(BValue)));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}
}
