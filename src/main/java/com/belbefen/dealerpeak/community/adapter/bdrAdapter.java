/*
 * Adapts a list of BDR entries for a list or spinner, showing each name in a salesperson_item row.
 * It finds the row whose name matches the salesperson saved in Global_Application at construction.
 */
package com.belbefen.dealerpeak.community.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;

import globaldata.Global_Application;

import java.util.ArrayList;

public class bdrAdapter extends BaseAdapter {
	// Declare Variables
	Display displaymertic;
	Context c;
	ArrayList<BDR> SalespersonList = new ArrayList<BDR>();
	public int selected = 0;
	String salesperson = null;

	public bdrAdapter(ArrayList<BDR> arStages, Context arContext) {
		c = arContext;
		SalespersonList = arStages;
		this.salesperson = Global_Application.salesperson;
		Log.e("selected", "salesperson " + salesperson);
	}

	/**
	 * Returns the first index whose name equals the saved salesperson and keeps it in selected,
	 * logging the match. No match, or a null saved value, gives 0 and leaves selected untouched.
	 */
	public int getSelected() {
		for (int i = 0; i < SalespersonList.size(); i++) {
			if (SalespersonList.get(i).getBDRName().equals(this.salesperson)) {
				selected = i;
				Log.e("selected in loop", Global_Application.salesperson);
				Log.e("selected in loop", "" + i);
				return i;
			}
		}
		return 0;
	}

	@Override
	public int getCount() {
		return SalespersonList.size();
	}

	@Override
	public Object getItem(int position) {
		return SalespersonList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Unlike the stage and status adapters, the id here is the row position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// A new row is inflated only when none is recycled; either way only the name text is set.
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.salesperson_item, null);
		}

		TextView txtSalesperson = (TextView) rowView.findViewById(R.id.txtSpinnerItem_Salesperson);
		txtSalesperson.setText(SalespersonList.get(position).getBDRName());

		return rowView;
	}
}
