/*
 * Binds a JSONArray of rows to a list in which each row shows AddDescription, Retail, Trade and
 * Loan next to a check box. Tapping a box moves the row's Code between the selected and unselected
 * code lists, strips commas and parentheses from that row's fields and sets its Selected flag. It
 * then publishes the whole array as a string in Global_Application.NewJson. Both constructors
 * point jaNadaAds and filteredJsonArray at the same array, so edits made by the click handler
 * appear when getView redraws. The selected list alone decides each box's state on redraw, and
 * returnFilteredArray and returnSelected hand the edited data back.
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
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeskingToolNadaDetailListAdapter extends BaseAdapter {
	private JSONArray jaNadaAds;
	private LayoutInflater inflator;
	Typeface facebold,face;
	CheckedTextView check;
	/**
	 * Starts as an empty array, but every constructor replaces it with the same reference as
	 * jaNadaAds.
	 */
	JSONArray filteredJsonArray=new JSONArray();
	/**
	 * Membership here decides whether a row's box is drawn checked; the four-argument constructor
	 * uses the caller's lists, so the caller sees every change.
	 */
	ArrayList<String> mSelectedCode = new ArrayList<String>();
	ArrayList<String> mUnSelectedCode = new ArrayList<String>();
	JSONArray farReabateVehicles;
	public DeskingToolNadaDetailListAdapter(Activity context,JSONArray jaNadaAds) {
		this.jaNadaAds=jaNadaAds;
		this.filteredJsonArray=jaNadaAds;
		inflator=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		facebold =Typeface.createFromAsset(context.getAssets(), Global_Application.ApplicationFontNexaBold);
		face =Typeface.createFromAsset(context.getAssets(), Global_Application.ApplicationFontTypeName);
	}
	/**
	 * Same as the two-argument constructor but adopts existing code lists, so boxes reopen in
	 * their earlier state.
	 */
	public DeskingToolNadaDetailListAdapter(Activity context,JSONArray jaNadaAds,ArrayList<String> mSelectedCode,ArrayList<String> mUnSelectedCode  ) {
		this.jaNadaAds=jaNadaAds;
		this.filteredJsonArray=jaNadaAds;
		inflator=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		facebold =Typeface.createFromAsset(context.getAssets(), Global_Application.ApplicationFontNexaBold);
		face =Typeface.createFromAsset(context.getAssets(), Global_Application.ApplicationFontTypeName);
		this.mSelectedCode=mSelectedCode;
		this.mUnSelectedCode=mUnSelectedCode;
	}
	@Override
	public int getCount() {
		return jaNadaAds.length();
	}

	@Override
	public Object getItem(int position) {
		try {
			// Returns null when the index has no JSON object, for example past the end of the
			// array.
			return jaNadaAds.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEmpty()
	{
		Log.e("TAG","in is empty :"+(jaNadaAds.length()==0));
		return jaNadaAds.length()==0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=inflator.inflate(R.layout.dsaf_listsingle_element, null);
		}
		
		LinearLayout llSigleElement=(LinearLayout)convertView.findViewById(R.id.llSingleElement);
		// Alternates row colours: position 0 white, position 1 light grey, position 2 white again.
		if(position%2==0)
		 {
		  Log.e("Even","::"+position);
		  llSigleElement.setBackgroundColor(Color.parseColor("#FFFFFF"));
		 }else {
		  Log.e("oDD","::"+position);
		  llSigleElement.setBackgroundColor(Color.parseColor("#E9E9E9"));
		 }
		// This field ends up holding the box of the most recently bound row, so the click handler
		// works on the clicked view v instead.
		check =(CheckedTextView) convertView.findViewById(R.id.imgCheckUncheck_dsaf);
		// The position is stored under a key so it does not clash with the "check"/"uncheck" text
		// tag; rebinding a recycled view overwrites it.
		check.setTag(R.string.index, position);
		check.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				Global_Application.flagJson = 1;
				CheckedTextView ctv =(CheckedTextView)v;
				int pos=Integer.parseInt(v.getTag(R.string.index).toString());
				// A null tag counts as unchecked. The checked state set here is set again below
				// from mSelectedCode, which is the final say.
				if (ctv.getTag()!=null) {
					if (ctv.getTag().toString().equals("uncheck")) {
						ctv.setChecked(true);
						ctv.setTag("check");
					
					}else{
						ctv.setChecked(false);
						ctv.setTag("uncheck");
					}
				}else{
					ctv.setChecked(true);
					ctv.setTag("check");
				}
				
				farReabateVehicles=new JSONArray();
				try {
					JSONObject o = filteredJsonArray.getJSONObject(pos);
					// Toggles by list membership: if code "A" is in mSelectedCode it moves to
					// mUnSelectedCode and the box unchecks, otherwise it moves back and the box
					// checks.
					if(mSelectedCode.contains(o.getString("Code")))
					{
						ctv.setChecked(false);
						mSelectedCode.remove(o.getString("Code"));
						mUnSelectedCode.add(DeskingUtils.GetJSONValue(o, "Code"));
						
					}else{
						ctv.setChecked(true);
						mSelectedCode.add(o.getString("Code"));
						mUnSelectedCode.remove(DeskingUtils.GetJSONValue(o, "Code"));
					}

				
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				try {
					// strip commas and parentheses from the stored values
					JSONObject jObj = filteredJsonArray.getJSONObject(pos);
					// For example "(1,200)" becomes "1200". If any of these fields is missing,
					// getString throws and the Selected flag below is not written.
					jObj.put("Code", jObj.getString("Code").toString().replace(",", "").replace("(", "").replace(")", ""));
					jObj.put("AddDescription", jObj.getString("AddDescription").toString().replace(",", "").replace("(", "").replace(")", ""));
					jObj.put("Trade", jObj.getString("Trade").toString().replace(",", "").replace("(", "").replace(")", ""));
					jObj.put("Retail", jObj.getString("Retail").toString().replace(",", "").replace("(", "").replace(")", ""));
					jObj.put("Loan", jObj.getString("Loan").toString().replace(",", "").replace("(", "").replace(")", ""));
					jObj.put("Visible", jObj.getString("Visible").toString().replace(",", "").replace("(", "").replace(")", ""));
					jObj.put("IsIncluded", jObj.getString("IsIncluded").toString().replace(",", "").replace("(", "").replace(")", ""));
					jObj.put("IsAdded", jObj.getString("IsAdded").toString().replace(",", "").replace("(", "").replace(")", ""));

					
				// The text tag, flipped above, decides the stored flag; it agrees with the list
				// only because getView sets the tag from list membership.
				if(ctv.getTag().toString().equals("uncheck")){
					
						jObj.put("Selected","False");
						
					}else{
						jObj.put("Selected","True");
					}
					filteredJsonArray.put(pos,jObj);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				Log.e("New json",""+filteredJsonArray);
				
				
				// flagJson = 1, set at the start of the click, and this string are the only ways
				// the change leaves the adapter.
				Global_Application.NewJson =filteredJsonArray.toString();
			}
		});

			TextView tvFrom = (TextView) convertView
					.findViewById(R.id.column2);
			TextView tvMiles = (TextView) convertView
					.findViewById(R.id.column3);
			TextView tvEXPdate = (TextView) convertView
					.findViewById(R.id.column4);
			TextView tvNum = (TextView) convertView
					.findViewById(R.id.column5);

			tvFrom.setTypeface(face);
			tvMiles.setTypeface(face);
			tvEXPdate.setTypeface(face);
			tvNum.setTypeface(face);
		
		try {
			Log.v("TAG", "We are displaying this object :"+jaNadaAds.getJSONObject(position));
			tvFrom.setText(jaNadaAds.getJSONObject(position).getString("AddDescription"));
			tvMiles.setText(jaNadaAds.getJSONObject(position).getString("Retail"));
			tvEXPdate.setText(jaNadaAds.getJSONObject(position).getString("Trade"));
			tvNum.setText(jaNadaAds.getJSONObject(position).getString("Loan"));
			
			// INVISIBLE rather than GONE keeps the box's space, so columns stay aligned on rows
			// that cannot be chosen.
			if (!jaNadaAds.getJSONObject(position).getString("Visible").equals("True")) {
					check.setVisibility(View.INVISIBLE);
				} else {
					check.setVisibility(View.VISIBLE);
				}
			
			// The tag is synced with the checked state so that the next click on a recycled box
			// toggles from the right starting point.
			if(mSelectedCode.contains(jaNadaAds.getJSONObject(position).getString("Code"))){
				check.setChecked(true);
				check.setTag("check");
			}else{
				check.setChecked(false);
				check.setTag("uncheck");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return convertView;
	}
	 public JSONArray returnFilteredArray()
	    {
	    	return filteredJsonArray;
	    }
	    /**
	     * true returns the selected codes, false the unselected ones; both are the live lists.
	     */
	    public ArrayList<String> returnSelected(boolean isSelected)
	    {
	    	if(isSelected)
	    	return mSelectedCode;
	    	else
	    		return mUnSelectedCode;
	    }

}
