/*
 * Lists a vehicle's options as checkable rows, each reading "name- MSRP : x Invoice : y". The
 * checked state is kept in the static Global_Application.checkedOptions collection, keyed by
 * OptionID, so it survives row recycling and the re-creation of this adapter. Toggling a row adds
 * or subtracts that option's MSRP and invoice from running totals held on the application object.
 */
package com.belbefen.dealerpeak.appraisals.adapter;

import android.content.Context;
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
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppraisalsOptionsDetailsAdapter extends BaseAdapter{

	private LayoutInflater inflator;
	private JSONArray jaAppraisalOptiondetails;
	Display displaymertic;
	private Context ctx;
	Typeface facebold, face;
	Global_Application ga;
	
	/**
	 * The application context must be a Global_Application for the totals to be kept. If that cast
	 * fails, the exception is printed and ga stays null.
	 */
	public AppraisalsOptionsDetailsAdapter(Context ctx,JSONArray jarray){
		this.ctx = ctx;
		this.jaAppraisalOptiondetails = jarray;
		inflator=(LayoutInflater) (ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		facebold=Typeface.createFromAsset(this.ctx.getAssets(), Global_Application.ApplicationFontNexaBold);
		face=Typeface.createFromAsset(this.ctx.getAssets(), Global_Application.ApplicationFontTypeName);
		try{
			  ga=((Global_Application) ctx.getApplicationContext());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public int getCount() {
		return jaAppraisalOptiondetails.length();
	}
	
	@Override
	public Object getItem(int position) {
		try {
			return jaAppraisalOptiondetails.getJSONObject(position);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only the inflated layout is reused; the views are looked up with findViewById on every
		// bind.
		if(convertView==null){
				convertView=inflator.inflate(R.layout.appraisals_optionsdetails_row, null);
		}
		
		TextView tvOption = (TextView) convertView.findViewById(R.id.tvOption_appraisaloptiondetails);
		
		
		try {
			String strFinal = "";
			
			//********* For MSRP/Invoice ***************

			String optionName="",optionMSRP="",optionInv="";
			if (!jaAppraisalOptiondetails.getJSONObject(position).isNull("OptionName"))
	    	{
				optionName = jaAppraisalOptiondetails.getJSONObject(position).getString("OptionName");
				
	    	}
			
			
			// For OptionName "Sunroof", OptionMsrp "995" and a null OptionInvoice, the text
			// becomes "Sunroof- MSRP : 995 Invoice : 0". A JSON null appends the int 0 in place of
			// the value.
			strFinal+=optionName+"- MSRP : ";
			
			
			if (!jaAppraisalOptiondetails.getJSONObject(position).isNull("OptionMsrp"))
	    	{
	    		optionMSRP = jaAppraisalOptiondetails.getJSONObject(position).getString("OptionMsrp");
	    		strFinal+=optionMSRP;
	    		
	    	}
			else{
				strFinal+=0;
			}
			
			strFinal+=" Invoice : ";
			
			if (!jaAppraisalOptiondetails.getJSONObject(position).isNull("OptionInvoice"))
	    	{
	    		optionInv = jaAppraisalOptiondetails.getJSONObject(position).getString("OptionInvoice");
	    		strFinal+=optionInv;
	    		
	    	}
			
			else{
				strFinal+=0;
			}
			
			
			if (strFinal.trim().length() > 0){
				tvOption.setText(strFinal);
			}else{
				tvOption.setText("");
			}
			
			CheckedTextView ivCheckBox = (CheckedTextView) convertView.findViewById(R.id.ivCheckBox_appraisaloptiondetails);
			// The position is stored on the checkbox so the click handler can fetch this row's
			// object again.
			ivCheckBox.setTag(position);
			
			final String id = DeskingUtils.GetJSONValue(jaAppraisalOptiondetails.getJSONObject(position), "OptionID");
			// The checked state is set on every bind, so a recycled view shows the current row's
			// state and not the previous one's.
			ivCheckBox.setChecked(Global_Application.checkedOptions.contains(id));
			
			
			
			ivCheckBox.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						CheckedTextView ivCheckBox = (CheckedTextView) v;
						int position = (Integer) ivCheckBox.getTag();
						JSONObject jObjFinal = (JSONObject) getItem(position);
						final String id = DeskingUtils.GetJSONValue(jObjFinal, "OptionID");
						// A missing MSRP or invoice defaults to "0.00", so the totals change by 0.
						// A non-numeric value throws NumberFormatException before anything is
						// changed, which makes the click a no-op.
						final double msrp = Double.parseDouble(DeskingUtils.GetJSONValue(jObjFinal, "OptionMsrp","0.00"));
						final double inv = Double.parseDouble(DeskingUtils.GetJSONValue(jObjFinal,"OptionInvoice","0.00"));
						
						// Options with no OptionID are never toggled or counted.
						if(!TextUtils.isEmpty(id)){
							// For example, with ga.optionMSRP at 1000 and an option MSRP of 995,
							// checking gives 1995 and unchecking returns to 1000. Both directions
							// use the same parsed values, so a round trip restores the totals.
							if(Global_Application.checkedOptions.contains(id))
							{
								ivCheckBox.setChecked(false);
								Global_Application.checkedOptions.remove(id);
								ga.optionMSRP=ga.optionMSRP-msrp;
								ga.optionINV=ga.optionINV-inv;
							}else{
								ivCheckBox.setChecked(true);
								if(! Global_Application.checkedOptions.contains(id))
								{
									Global_Application.checkedOptions.add(id);
									
									 ga.optionMSRP=ga.optionMSRP+msrp;
									 ga.optionINV=ga.optionINV+inv;
								}
							}
							Log.v("TAG", "NOW Option MSRP :"+ga.optionMSRP+"");
							Log.d("TAG", "NOW option INV :"+ga.optionINV+"");
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			});

			} catch (JSONException e) {
				e.printStackTrace();
		} 
		
		
		// This sits outside the try, so the font is applied even when reading the JSON failed
		// partway.
		tvOption.setTypeface(face);
		
		return convertView;
	}


}
