/*
 * Lists phoneNumber models as single text rows in the salesperson_item layout, reusing a recycled
 * row when one is passed in. Each row shows the formatted number, prefixed by its phone type
 * unless that type is Custom or empty.
 */
package com.belbefen.dealerpeak.exchange.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.exchange.model.phoneNumber;

import java.util.ArrayList;

/**
 * This is Custom Adapter. This has been used for displaying phone Number on the
 * page layout.
 */
public class PhoneAdapter extends BaseAdapter {

	ArrayList<phoneNumber> arList = new ArrayList<phoneNumber>();
	Context context;
	public int selected = 0;

	public PhoneAdapter(ArrayList<phoneNumber> arList2, Context context) {
		this.context = context;
		arList = arList2;
	}

	@Override
	public int getCount() {
		return arList.size();
	}

	@Override
	public Object getItem(int position) {
		return arList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.salesperson_item, null);
		}
		TextView txt = (TextView) convertView
				.findViewById(R.id.txtSpinnerItem_Salesperson);

		phoneNumber model = arList.get(position);
		// The type is compared ignoring case: "custom" or an empty type shows only the formatted
		// number, while a type such as Work gives "Work: " followed by the number.
		if (model.getPhoneType().equalsIgnoreCase("Custom")) {
			String formatedPhoneNo = model.getFormatedNumber();
			txt.setText(formatedPhoneNo);
		} else if (model.getPhoneType().equalsIgnoreCase("")) {
			String formatedPhoneNo = model.getFormatedNumber();
			txt.setText(formatedPhoneNo);
		} else {
			String formatedPhoneNo = model.getFormatedNumber();

			txt.setText(model.getPhoneType() + ": " + formatedPhoneNo);

		}

		return convertView;
	}
}
