/*
 * Supplies a spinner-style list of trim-and-style entries using the salesperson_item layout's
 * single text view. Each row shows the entry's trim or its style name, chosen by the isTrim flag.
 */
package com.belbefen.dealerpeak.inventory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.inventory.TrimAndStyle;

import java.util.ArrayList;

public class TrimStyleAdapter extends BaseAdapter {

	Context context;
	ArrayList<TrimAndStyle> arList = new ArrayList<TrimAndStyle>();
	/**
	 * Public and read on every bind, so a caller may change it and the next drawn rows follow the
	 * new choice.
	 */
	public boolean isTrim = false;

	public TrimStyleAdapter(Context ctx, ArrayList<TrimAndStyle> List,
			boolean isTrim) {

		this.context = ctx;
		this.arList = List;
		this.isTrim = isTrim;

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

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The layout is inflated only when there is no view to reuse. The text is rewritten on
		// every bind.
		if (convertView == null) {
			LayoutInflater layoutinflator = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutinflator.inflate(R.layout.salesperson_item,
					null);
		}

		TextView tv = (TextView) convertView
				.findViewById(R.id.txtSpinnerItem_Salesperson);
		TrimAndStyle rowItem = arList.get(position);
		// isTrim true shows getVehicleStyleTrim. Otherwise getVehicleStyleName is shown.
		if (isTrim)
			tv.setText(rowItem.getVehicleStyleTrim());
		else
			tv.setText(rowItem.getVehicleStyleName());
		return convertView;
	}

}
