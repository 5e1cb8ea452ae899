/*
 * Shows adjustment rows from a JSONArray, each with description, amount, code and a check image
 * whose visibility follows the row's Visible value and whose state follows Selected. Tapping a
 * check toggles it, writes the new Selected into the backing array, and rebuilds a cleaned copy of
 * every row into Global_Application.NewJson as a string, setting flagJson to 1. The backing array
 * is changed in place, so later binds show the toggled state.
 */
package com.belbefen.dealerpeak.deskingtool.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.belbefen.dealerpeak.R;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeskingToolBBDetailListAdapter extends BaseAdapter{
	private JSONArray DeskingTool;
	Typeface facebold,face;
	JSONArray farReabateVehicles;
	/**
	 * Reassigned on each bind to that row's check image; the click handler works on the tapped
	 * view instead, so it does not depend on which row bound last.
	 */
	ImageView check;
	private LayoutInflater inflator;
	public DeskingToolBBDetailListAdapter(Activity activity, JSONArray jArray) {
		DeskingTool=jArray;
		inflator=(LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		facebold=Typeface.createFromAsset(activity.getAssets(), Global_Application.ApplicationFontNexaBold);
		face=Typeface.createFromAsset(activity.getAssets(), Global_Application.ApplicationFontTypeName);
	}

	@Override
	public int getCount() {
		return DeskingTool.length();
	}

	@Override
	public Object getItem(int position) {
		JSONObject object = null;
		try {
			object = DeskingTool.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
	    }
		return object;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (vi == null) {

			vi = inflator.inflate(R.layout.dsab_listsingle_element, null);
		}
		LinearLayout ll = (LinearLayout) vi.findViewById(R.id.llSingleElement_dsab);
		// Set on every bind because rows are recycled.
		ll.setBackgroundColor(Color.parseColor("#E9E9E9"));
		check = (ImageView) vi.findViewById(R.id.imgCheckUncheck_dsab);
		// position is captured per bind, so a recycled view's listener is replaced with one for
		// its new row.
		check.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Global_Application.flagJson=1;
				
				ImageView imgCheck=(ImageView) v;
				// The tag mirrors the Selected value shown when the row was bound; a null tag
				// counts as unchecked.
				if(imgCheck.getTag() != null && (!imgCheck.getTag().toString().equals("uncheck"))){
					imgCheck.setImageResource(R.drawable.uncheck);
					imgCheck.setTag("uncheck");
				}else{
					imgCheck.setImageResource(R.drawable.checked);
					imgCheck.setTag("check");
				}
				
				// The tapped row's new Selected value is stored back into DeskingTool, and every
				// other row copies its stored Selected.
				farReabateVehicles = new JSONArray();
				for(int i =0 ;i <DeskingTool.length(); i++){
					JSONObject j = new JSONObject ();
					
					try {
						if(i == position){
							

						// Commas and parentheses are stripped from Code, AddDescription, Visible
						// and IsIncluded, but only commas from AdjustmentAmount: Code "A(1)"
						// becomes "A1" while an amount "(1,250.00)" becomes "(1250.00)".
						j.put("Code", DeskingTool.getJSONObject(i).getString("Code").toString().replace(",","").replace("(","").replace(")",""));
						j.put("AddDescription", DeskingTool.getJSONObject(i).getString("AddDescription").toString().replace(",","").replace("(","").replace(")",""));
						j.put("AdjustmentAmount", DeskingTool.getJSONObject(i).getString("AdjustmentAmount").toString().replace(",",""));
						j.put("Visible", DeskingTool.getJSONObject(i).getString("Visible").toString().replace(",","").replace("(","").replace(")",""));
						j.put("IsIncluded", DeskingTool.getJSONObject(i).getString("IsIncluded").toString().replace(",","").replace("(","").replace(")",""));
						
					
						if(imgCheck.getTag().toString().equals("uncheck")){
							j.put("Selected", "False");
							DeskingTool.getJSONObject(i).put("Selected", "False");
						}else{
							j.put("Selected", "True");
							DeskingTool.getJSONObject(i).put("Selected", "True");
						}
						}else{
							
							
							j.put("Code", DeskingTool.getJSONObject(i).getString("Code").toString().replace(",","").replace("(","").replace(")",""));
							j.put("AddDescription", DeskingTool.getJSONObject(i).getString("AddDescription").toString().replace(",","").replace("(","").replace(")",""));
							j.put("AdjustmentAmount", DeskingTool.getJSONObject(i).getString("AdjustmentAmount").toString().replace(",",""));
							j.put("Visible", DeskingTool.getJSONObject(i).getString("Visible").toString().replace(",","").replace("(","").replace(")",""));
							j.put("IsIncluded", DeskingTool.getJSONObject(i).getString("IsIncluded").toString().replace(",","").replace("(","").replace(")",""));
							j.put("Selected", DeskingTool.getJSONObject(i).getString("Selected").toString());
							
						}
						// Added only after every field is copied, so a row with a missing key is
						// left out of the rebuilt array; for the tapped row, a missing key before
						// the Selected step also leaves its stored Selected unchanged.
						farReabateVehicles.put(j);
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				Log.e("New json", ""+farReabateVehicles);
				// NewJson holds the serialized array of all rows as they stand after this tap.
				Global_Application.NewJson = !(farReabateVehicles instanceof JSONArray) ? farReabateVehicles.toString(): JSONArrayInstrumentation.toString(farReabateVehicles );
			}
		});
		
		TextView tvDescription = (TextView) vi.findViewById(R.id.tvDescription_dsab);
		TextView tvAmount = (TextView) vi.findViewById(R.id.tvAmount_dsab);
		TextView tvCode = (TextView) vi.findViewById(R.id.tvCode_dsab);
		try {
			tvDescription.setText(DeskingTool.getJSONObject(position).getString("AddDescription"));
			tvAmount.setText(DeskingTool.getJSONObject(position).getString("AdjustmentAmount"));
			tvCode.setText(DeskingTool.getJSONObject(position).getString("Code"));
			
			String str = DeskingTool.getJSONObject(position).getString("Selected");
			
			// Only the exact string "True" shows the check; anything else hides it with INVISIBLE,
			// which keeps its space in the row.
			if (DeskingTool.getJSONObject(position).getString("Visible").equals("True")) {
				check.setVisibility(View.VISIBLE);
			} else {
				check.setVisibility(View.INVISIBLE);
			}
			
			// The tag is set to match the image so the click toggle above starts from the bound
			// state.
			if(str.equals("True")) {
				check.setImageResource(R.drawable.checked);
				check.setTag("check");
			} else {
				check.setImageResource(R.drawable.uncheck);
				check.setTag("uncheck");
			}
				
			
			
		} catch (JSONException e) {
			// A missing key leaves the rest of this row's texts and the check's visibility and
			// image as they were.
			e.printStackTrace();
		}
		return vi;
	}

}
