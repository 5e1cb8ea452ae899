/*
 * Fills a spinner with a list of year strings, each shown in the row layout's text view in the
 * application font.
 */
package com.belbefen.dealerpeak.community.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;

import globaldata.Global_Application;

import java.util.ArrayList;

public class CommunityInformationYearsSpinnerAdapter
		
		extends BaseAdapter  {

	  private Activity activity;
	  /**
	   * Static, so each new adapter replaces the inflater that every instance uses.
	   */
	  private static LayoutInflater inflater=null;
	  
	  ArrayList<String> arr;

	  
	  public CommunityInformationYearsSpinnerAdapter(Activity a, ArrayList<String> arrr)
	  {
	    activity = a;
	    arr = arrr;
	    inflater = (LayoutInflater)a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    
	  }

	  public int getCount() {
	    return arr.size();
	  }

	  public String getItem(int position) {
	    // ArrayList.get throws for an index outside the list; nothing here catches it.
	    return arr.get(position);
	  }

	  public long getItemId(int position) {
	    return 0;
	  }

	  public View getView(int position, View convertView, ViewGroup parent) {
	    if (convertView == null)
	      convertView = inflater.inflate(R.layout.years, null);
	    // The text view is looked up inside the LL_Years container rather than from the row root.
	    LinearLayout mainll = (LinearLayout) convertView.findViewById(R.id.LL_Years);
	    TextView TV_SpinnerCommunityInformation_years = (TextView) mainll.findViewById(R.id.TV_SpinnerCommunityInformation_years);
	    TV_SpinnerCommunityInformation_years.setText(getItem(position));
	    // The typeface is loaded from assets again on each call rather than cached.
	    TV_SpinnerCommunityInformation_years.setTypeface(Typeface.createFromAsset(activity.getAssets(),Global_Application.ApplicationFontTypeName));
	    return convertView;
	  }
}
