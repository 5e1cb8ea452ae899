/*
 * Shows a list of Transportation objects as one-line rows, each with that object's description. It
 * uses the serviceadvisor_item layout, left-aligned, in the regular app typeface. The list is held
 * by the reference passed to the constructor, so the row count follows that list's size.
 */
package com.belbefen.dealerpeak.servicescheduler.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;

import globaldata.Global_Application;

import java.util.ArrayList;

public class TransportationAdapter extends BaseAdapter {

	ArrayList<Transportation> TransportationList = new ArrayList<Transportation>();
	Context c;
	Typeface faceBold;
	Typeface face;
	public int selected = 0;
	String Transportation = null;

	public TransportationAdapter(
			ArrayList<Transportation> transposrtationList, Context c) {
		this.c = c;
		// The caller's list itself is kept, not a copy, so changes to it change what getCount and
		// getView return.
		TransportationList = transposrtationList;
		faceBold = Typeface.createFromAsset(c.getAssets(),
				Global_Application.ApplicationFontNexaBold);
		face = Typeface.createFromAsset(c.getAssets(),
				Global_Application.ApplicationFontTypeName);
	}

	@Override
	public int getCount() {
		return TransportationList.size();
	}

	@Override
	public Object getItem(int position) {
		// ArrayList.get throws IndexOutOfBoundsException for a position outside the list.
		return TransportationList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so the ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Only a null convertView is inflated. The typeface, gravity and text are set on every
		// call, so a recycled row is fully rewritten.
		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) c
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflator.inflate(R.layout.serviceadvisor_item, null);
		}
		TextView names = (TextView) convertView
				.findViewById(R.id.txtSpinnerItem_Serviceadvisor);
		names.setTypeface(face);
		names.setGravity(Gravity.LEFT);

		names.setText(TransportationList.get(position).getDescription());
		return convertView;
	}
}
