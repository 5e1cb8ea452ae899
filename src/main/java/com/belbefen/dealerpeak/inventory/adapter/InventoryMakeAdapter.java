/*
 * Shows each make entry of a JSONArray as a row with the make name, then its count in brackets,
 * and a right-arrow image. Row views are recycled through a holder stored in each view's tag. The
 * make name is also set as the tag of the row's LinearLayout.
 */
package com.belbefen.dealerpeak.inventory.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InventoryMakeAdapter extends BaseAdapter {

	private Context ctx;
	private JSONArray jaMake;
	private LayoutInflater inflator;
	ViewHoder holder;
	Typeface face, facebold;
	String Condition, Status, MakeCount, MakeName, GetMakeCounts;
	Global_Application ga;

	/**
	 * Both typefaces are loaded from assets named by Global_Application constants.
	 * Typeface.createFromAsset throws a RuntimeException when such an asset is missing, so
	 * construction fails in that case.
	 */
	public InventoryMakeAdapter(Context serviceTicketList, JSONArray jsonarray)
	{
		ctx = serviceTicketList;
		jaMake = jsonarray;
		inflator = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.facebold = Typeface.createFromAsset(this.ctx.getAssets(), Global_Application.ApplicationFontNexaBold);
		face = Typeface.createFromAsset(this.ctx.getAssets(), Global_Application.ApplicationFontTypeName);

		ga = (Global_Application) serviceTicketList.getApplicationContext();
	}

	@Override
	public int getCount() {
		return jaMake.length();
	}

	@Override
	public Object getItem(int position) {
		try {
			return jaMake.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is made on every call, but it is replaced by the tagged one when a view
		// is recycled. The field only ever points at the last row bound.
		holder = new ViewHoder();
		if (convertView == null) {
			convertView = inflator.inflate(R.layout.inventory_make_row, null);
			holder.tvMake = (TextView) convertView.findViewById(R.id.tvMake_inv);
			holder.ivRightArrow = (ImageView) convertView.findViewById(R.id.ivMake_inv);
			holder.llMake = (LinearLayout) convertView.findViewById(R.id.llMake_inv);
			// Storing the holder in the tag lets a recycled view skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHoder) convertView.getTag();
		}

		try {
			JSONObject jobj = jaMake.getJSONObject(position);
			Condition = DeskingUtils.GetJSONValue(jobj, "Condition");
			Status = DeskingUtils.GetJSONValue(jobj, "Status");
			MakeName = DeskingUtils.GetJSONValue(jobj, "MakeName");
			MakeCount = DeskingUtils.GetJSONValue(jobj, "MakeCount");
			holder.llMake.setTag(MakeName);
			// For example, with MakeName "Ford" and MakeCount "12" the label reads "Ford(12)".
			holder.tvMake.setText(MakeName + "(" + MakeCount + ")");

		} catch (JSONException e) {
			// When this fails, a recycled row keeps the text and tag of the entry it showed
			// before.
			e.printStackTrace();
		}

		// This is set on every bind, outside the try, so the arrow appears even when the entry
		// could not be read.
		holder.ivRightArrow.setImageResource(R.drawable.selector_rightarrow);

		return convertView;
	}

	class ViewHoder {
		TextView tvMake;
		ImageView ivRightArrow;
		LinearLayout llMake;
	}
}
