/*
 * Backs a list of option rows held in a JSON array, each row showing a description, a price
 * adjustment and a check box. Selection lives in two lists of OptionID strings, one for selected
 * and one for unselected. getView reads the selected list to draw each box, and a tap moves the
 * row's OptionID from one list to the other, then rewrites that row's fields and its "Selected"
 * flag in place. The caller reads the results back through returnSelected and returnFilterArray,
 * and since both array fields hold the same JSONArray, edits made on a tap also show in getItem
 * and later getView calls.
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
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;

import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeskingToolKBBDetailListAdapter extends BaseAdapter {
	private JSONArray jaKBB = new JSONArray();
	Typeface face,facebold;

    private LayoutInflater inflator;

	JSONArray farReabateVehicles;

	CheckedTextView check;

	/**
	 * Both constructors assign this the same array as jaKBB, so the in-place edits made by the
	 * click handler change the rows getView reads.
	 */
	JSONArray filteredJsonArray = new JSONArray();

	/**
	 * OptionIDs currently checked. The first constructor leaves both lists empty, while the second
	 * uses the caller's own list objects.
	 */
	ArrayList<String> code = new ArrayList<String>();
	ArrayList<String> unSelectedCode = new ArrayList<String>();

	public DeskingToolKBBDetailListAdapter(Activity act, JSONArray jaKBB) {
		this.jaKBB = jaKBB;
		this.filteredJsonArray = jaKBB;
		inflator = (LayoutInflater)act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		facebold = Typeface.createFromAsset(act.getAssets(), Global_Application.ApplicationFontNexaBold);
		face = Typeface.createFromAsset(act.getAssets(),
				Global_Application.ApplicationFontTypeName);
	}

	/**
	 * Keeps the caller's two lists by reference, so every tap adds to and removes from the very
	 * lists the caller passed in.
	 */
	public DeskingToolKBBDetailListAdapter(Activity act, JSONArray jaKBB,
										   ArrayList<String> code, ArrayList<String> unSelectedCode) {
		this.jaKBB = jaKBB;
		this.filteredJsonArray = jaKBB;
		inflator = (LayoutInflater)act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		facebold = Typeface.createFromAsset(act.getAssets(), Global_Application.ApplicationFontNexaBold);
		face = Typeface.createFromAsset(act.getAssets(),
				Global_Application.ApplicationFontTypeName);
		this.code = code;
		this.unSelectedCode = unSelectedCode;
	}

	public int getCount() {
		return jaKBB.length();
	}

	public Object getItem(int i) {
		try {
			return jaKBB.getJSONObject(i);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public long getItemId(int i) {
		return 0;
	}

	public boolean isEmpty() {
		if (jaKBB.length() == 0)
			return true;
		else
			return false;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflator.inflate(R.layout.deskingtoolkbb_single_element, null);
		final LinearLayout llSingleElement = (LinearLayout) convertView.findViewById(R.id.llSingleElement);
		// Even positions get white and odd positions light grey, so row 0 is white and row 1 is
		// grey. The colour is set on every call because a recycled view keeps the colour of the
		// row it last showed.
		if (position % 2 == 0) {
			Log.e("Even","::"+position);
			llSingleElement.setBackgroundColor(Color.parseColor("#FFFFFF"));
		} else {
			Log.e("oDD","::"+position);
			llSingleElement.setBackgroundColor(Color.parseColor("#E9E9E9"));
		}

		 check = (CheckedTextView) convertView
				.findViewById(R.id.imgCheckUncheck_KBB);
		// The position goes under its own key, apart from the plain tag that holds "check" or
		// "uncheck", so the handler finds its row even after the view is recycled.
		check.setTag(R.string.index, position);
		check.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Global_Application.flagJson=3;
				CheckedTextView checkedTextView = (CheckedTextView) v;
				int pos = Integer.parseInt(v.getTag(R.string.index).toString());
				Log.e("pos",""+position);
				// The plain tag flipped here is what later decides the "Selected" value written
				// below, while the drawn checked state is set again from the code list.
				if (checkedTextView.getTag() != null
						&& !checkedTextView.getTag().toString()
								.equals("uncheck")) {
					checkedTextView.setChecked(false);
					checkedTextView.setTag("uncheck");
				} else {
					checkedTextView.setChecked(true);
					checkedTextView.setTag("check");
				}

				 
				 farReabateVehicles=new JSONArray();

				try {
					JSONObject obFilterJSon = filteredJsonArray.getJSONObject(pos);
					// An OptionID already in code is moved to unSelectedCode, and any other is
					// moved the other way. ArrayList.remove drops only the first equal entry, and
					// add does not check for duplicates.
					if(code.contains( obFilterJSon.getString("OptionID"))){
						checkedTextView.setChecked(false);
						code.remove(obFilterJSon.getString("OptionID"));
						unSelectedCode.add(obFilterJSon.getString("OptionID"));
					}
					else{
						checkedTextView.setChecked(true);
						code.add(obFilterJSon.getString("OptionID"));
						unSelectedCode.remove(obFilterJSon.getString("OptionID"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				 
				try {
					
					JSONObject ob = filteredJsonArray.getJSONObject(pos);
 
					// Strips commas and parentheses from five fields, so a PriceAdjustment of
					// "(1,250)" becomes "1250". If any key is missing, getString throws and the
					// remaining fields, including Selected, are left unchanged.
					ob.put("IsDefaultConfig", ob.getString("IsDefaultConfig").toString().replace(",","").replace("(","").replace(")",""));
					ob.put("PriceAdjustment", ob.getString("PriceAdjustment").toString().replace(",","").replace("(","").replace(")",""));
					ob.put("Description", ob.getString("Description").toString().replace(",","").replace("(","").replace(")",""));
					ob.put("Visible",  ob.getString("Visible").toString().replace(",","").replace("(","").replace(")",""));
					ob.put("OptionID",  ob.getString("OptionID").toString().replace(",","").replace("(","").replace(")",""));
					if(checkedTextView.getTag().toString().equals("uncheck"))
						ob.put("Selected","False");
					else
						ob.put("Selected","True");
				 
					// Puts the same object back at its own index, replacing the entry with itself.
					filteredJsonArray.put(pos, ob);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				 Log.e("New json",""+farReabateVehicles);
				Global_Application.NewJson = farReabateVehicles.toString();
			}
		});

		TextView tvDescription = (TextView) convertView
				.findViewById(R.id.tvDescription_KBB);
		TextView tvAmt = (TextView) convertView.findViewById(R.id.tvAmt_KBB);

		tvDescription.setTypeface(face);
		tvAmt.setTypeface(face);


		try {
			tvDescription.setText(jaKBB.getJSONObject(position).getString("Description"));
			tvAmt.setText(jaKBB.getJSONObject(position).getString("PriceAdjustment"));
			
			String isSelected=filteredJsonArray.getJSONObject(position).getString("Selected");
			String isVisibleVal = jaKBB.getJSONObject(position).getString("Visible");
			// The box shows only when Visible is exactly "True". INVISIBLE keeps its space, so the
			// row layout does not shift.
			if (isVisibleVal.equals("True")) {
				check.setVisibility(View.VISIBLE);
			} else {
				check.setVisibility(View.INVISIBLE);
				Log.e("Visible",position+" "+isVisibleVal);
			}
			
			// Checked state and tag come from membership in code, not from the row's "Selected"
			// field, so each redraw follows the list.
			if(code.contains( jaKBB.getJSONObject(position).getString("OptionID"))){
				check.setChecked(true);
				check.setTag("check");
				Log.e("Selected true::",position+" "+isSelected);
				
			}else{
				check.setChecked(false);
				check.setTag("uncheck");
				Log.e("Selected false",position+" "+isSelected);
			}
	
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}
	
	/**
	 * Returns the shared array object with any in-place edits, not a copy.
	 */
	public JSONArray returnFilterArray(){
		return filteredJsonArray;	
	}

	/**
	 * Hands back the live list objects, not copies.
	 */
	public ArrayList<String> returnSelected(boolean isSelected) {
		if(isSelected) {
			return code;
		} else {
			return unSelectedCode;
		}
	}
}
