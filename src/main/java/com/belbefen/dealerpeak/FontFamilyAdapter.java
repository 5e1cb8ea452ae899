/*
 * A spinner adapter over a fixed array of strings that shows each one in an html_editor_item row.
 * The entry at the selected index is drawn in white and all others in black.
 */
package com.belbefen.dealerpeak;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class FontFamilyAdapter extends BaseAdapter {
	public int selected = 0;
	String salesperson = null;
	boolean mredFirstItem = false;
	Context context;
	String []SalespersonList;
	
	public FontFamilyAdapter(Context ctx,String []SalespersonList) {
		context = ctx;
		this.SalespersonList = SalespersonList;
		
	} 

	public void setSelectedItem(int pos) {
		selected = pos;
	}
	
	/**
	 * Returns the index of the first equal entry. An unknown or null value gives 0, the same
	 * result as a match on the first item.
	 */
	public int getPosition(String salesperson)
	{
		for(int i=0;i<SalespersonList.length;i++)
		{
			if(SalespersonList[i].equals(salesperson))
				return i;
		}
		
		return 0;
	}

	@Override
	public int getCount() {
		return SalespersonList.length;
	}

	@Override
	public Object getItem(int position) {
		return SalespersonList[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused; the text and colour are set on every call, so a reused row
		// keeps no highlight from an earlier position.
		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflator.inflate(R.layout.html_editor_item, null);
		}

		TextView mTextView = (TextView) convertView
				.findViewById(R.id.txtSpinnerItem_htmleditor);
		mTextView.setText(SalespersonList[position]);

		if (position == selected) {
			mTextView.setTextColor(Color.WHITE);
		} else {
			mTextView.setTextColor(Color.BLACK);
		}
		return convertView;
	}
}
