/*
 * Lists vehicle series from a JSON array, one row per object, showing SeriesName followed by
 * SeriesCount in parentheses next to a right-arrow image. Row views are inflated once and reused
 * through a holder kept in the view's tag. Each row's LinearLayout is tagged with its series name,
 * so anything reading that tag gets the series of that row.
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

public class InventorySeriesAdapter extends BaseAdapter {

	private LayoutInflater inflator;
	private Context ctx;
	private JSONArray jaMake;
	Typeface face,facebold;
	String MakeName ,MakeCount,GetMakeCounts; 
	Global_Application ga;
	public InventorySeriesAdapter(Context ctx, JSONArray jaMake) {
		this.ctx = ctx;
		this.jaMake = jaMake;

		inflator = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
		facebold = Typeface.createFromAsset(this.ctx.getAssets(),
				Global_Application.ApplicationFontNexaBold);
		face = Typeface.createFromAsset(this.ctx.getAssets(),
				Global_Application.ApplicationFontTypeName);
		
		ga = (Global_Application) ctx.getApplicationContext();
		
	}

	class ViewHoder {
		TextView tvMake;
		ImageView ivRightArrow;
		LinearLayout llMake;
	}

	@Override
	public int getCount() {
		return jaMake.length();
	}

	@Override
	public Object getItem(int position) {
		JSONObject dob = null;
		try {
			// The exception is only logged, so an index that holds no JSON object yields null.
			dob = jaMake.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dob;

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	ViewHoder holder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = new ViewHoder();
		if (convertView == null) {

			convertView = inflator.inflate(R.layout.inventory_make_row, null);
			holder.tvMake = (TextView) convertView
					.findViewById(R.id.tvMake_inv);
			holder.ivRightArrow = (ImageView) convertView
					.findViewById(R.id.ivMake_inv);
			holder.llMake = (LinearLayout) convertView
					.findViewById(R.id.llMake_inv);

			convertView.setTag(holder);

		} else {
			holder = (ViewHoder) convertView.getTag();

		}
		try {
			JSONObject jMake = jaMake.getJSONObject(position);
			// For SeriesName "Civic" and SeriesCount "12" the label becomes Civic(12), with no
			// space before the parenthesis.
			MakeName = DeskingUtils.GetJSONValue(jMake, "SeriesName");
			MakeCount = DeskingUtils.GetJSONValue(jMake, "SeriesCount");
			
			
			holder.llMake.setTag(MakeName);
			
			holder.tvMake.setText(MakeName+ "(" + MakeCount + ")");
		    
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// The arrow selector is set on every bind, whether the view is new or reused.
		holder.ivRightArrow.setImageResource(R.drawable.selector_rightarrow);
		return convertView;
	}

}
