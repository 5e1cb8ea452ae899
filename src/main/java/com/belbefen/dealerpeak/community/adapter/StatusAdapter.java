/*
 * Adapts a list of Status objects for a list or spinner, each status_item row showing the status
 * name. It can also report which row matches the status saved in Global_Application when the
 * adapter was created.
 */
package com.belbefen.dealerpeak.community.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;

import globaldata.Global_Application;

import java.util.ArrayList;

public class StatusAdapter extends BaseAdapter {
	// Declare Variables
	Context c;

	ArrayList<Status> StatusList = new ArrayList<Status>();
	public int selected = 0;
	String status = null;
	Typeface face, facebold;

	public StatusAdapter(ArrayList<Status> arStatus, Context arContext) {
		c = arContext;
		StatusList = arStatus;
		this.status = Global_Application.Status;
		facebold = Typeface.createFromAsset(c.getAssets(), Global_Application.ApplicationFontNexaBold);
		face = Typeface.createFromAsset(c.getAssets(), Global_Application.ApplicationFontTypeName);

	}

	/**
	 * Scans in order and returns the first index whose name equals the saved status, also keeping
	 * it in selected. For example, if entries 1 and 3 both match, the result is 1; no match gives
	 * 0.
	 */
	public int getSelected() {
		for (int i = 0; i < StatusList.size(); i++) {
			if (StatusList.get(i).getStatusName().equals(this.status)) {
				selected = i;
				return i;
			}
		}
		return 0;
	}

	@Override
	public int getCount() {
		return StatusList.size();
	}

	@Override
	public Object getItem(int position) {
		return StatusList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// Recycled rows are reused as they are and only their text is replaced, so anything else
		// set on a row carries over to the next position it shows.
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.status_item, null);
		}
		TextView txtStatus = (TextView) rowView.findViewById(R.id.txtSpinnerItem_Status);
		txtStatus.setText(StatusList.get(position).getStatusName());
		return rowView;
	}
}
