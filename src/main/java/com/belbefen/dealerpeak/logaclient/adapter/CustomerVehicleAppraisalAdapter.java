/*
 * Builds list rows for Vehicle items. It reuses a recycled row when one is given and otherwise
 * inflates salesperson_item, then tags the text view with its position and shows the vehicle name.
 * The list is kept by reference, so the count and items follow any later changes to it.
 */
package com.belbefen.dealerpeak.logaclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import classes.Vehicle;

import com.belbefen.dealerpeak.R;

import java.util.ArrayList;

public class CustomerVehicleAppraisalAdapter extends BaseAdapter{

	Context mContext;
	ArrayList<Vehicle> arrayList;
	/**
	 * Only the three-argument constructor sets Value; Position is never changed here, so
	 * getPosition returns 0.
	 */
	String Value = "";
	int Position = 0;

	public CustomerVehicleAppraisalAdapter(Context context, ArrayList<Vehicle> arrayList) {
		this.mContext = context;
		this.arrayList = arrayList;
	}

	public CustomerVehicleAppraisalAdapter(Context context, ArrayList<Vehicle> arrayList,String value) {
		this.mContext = context;
		this.arrayList = arrayList;
		this.Value = value;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, whatever its position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater inflater =(LayoutInflater) mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
			convertView = inflater.inflate(R.layout.salesperson_item, null);
		}
		TextView txtItem = (TextView) convertView.findViewById(R.id.txtSpinnerItem_Salesperson);
		// The tag keeps the row index; for the third row it is 2.
		txtItem.setTag(new Integer(position));
		arrayList.get(position).getId();
		txtItem.setText(arrayList.get(position).getName());

		return convertView;
	}

	public int getPosition() {
		return Position;
	}
}
