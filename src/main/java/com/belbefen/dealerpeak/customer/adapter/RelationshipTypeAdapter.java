/*
 * Backs a multi-select list of id and name entries in which an entry whose id equals "all"
 * (ignoring case) stands for every entry. Each checkbox click updates the hashMapTemp selection
 * keyed by id, then notifyDataSetChanged redraws so getView re-ticks rows from that map. Several
 * paths replace the map with a new object, after which the map given to the constructor no longer
 * follows the selection and only the public field holds it.
 */
package com.belbefen.dealerpeak.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.common.CommonIdName;

import java.util.ArrayList;
import java.util.HashMap;

public class RelationshipTypeAdapter extends BaseAdapter{

	ArrayList<CommonIdName> arList=new ArrayList<CommonIdName>();
	Context c;
	public int selected = 0;
	public HashMap<String, CommonIdName> hashMapTemp = new HashMap<String, CommonIdName>();
	

	public RelationshipTypeAdapter(ArrayList<CommonIdName> List, Context c, HashMap<String, CommonIdName> selectdValue) {
		this.c=c;
		this.arList=List;
		this.hashMapTemp = selectdValue;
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		if(convertView==null)
		{
			LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.spinner_exchange, null);
		}

		final CheckBox checkBox= (CheckBox)convertView.findViewById(R.id.SpinnerItem);
		final CommonIdName commonIdName=arList.get(position);

		checkBox.setText(commonIdName.getName());
		checkBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				if (checkBox.isChecked()) {
					
					// Ticking "all" selects every entry, the "all" entry included.
					if (arList.get(position).getId().equalsIgnoreCase("all")) {
						hashMapTemp = new HashMap<String, CommonIdName>();
						for (int i = 0; i < arList.size(); i++) {
							hashMapTemp.put(arList.get(i).getId(), arList.get(i));
						}
						notifyDataSetChanged();
					} else {
						hashMapTemp.put(arList.get(position).getId(), arList.get(position));
						// When all but one entry are ticked, the selection is completed to
						// everything: with "all" plus A, B and C (size 4), ticking C after A and B
						// gives size 3 = 4 - 1, so all four become selected.
						if (hashMapTemp.size() == (arList.size()-1)) {
							hashMapTemp = new HashMap<String, CommonIdName>();
							for (int i = 0; i < arList.size(); i++) {
								hashMapTemp.put(arList.get(i).getId(), arList.get(i));
							}
							notifyDataSetChanged();
						}
					}

				} else {

					if (arList.get(position).getId().equalsIgnoreCase("all")) {

						// Unticking "all" clears the whole selection, but only when "all" was
						// selected.
						if (hashMapTemp.containsKey(arList.get(position).getId())) {

							hashMapTemp = new HashMap<String, CommonIdName>();
							notifyDataSetChanged();

						}

					} else {
						hashMapTemp.remove(arList.get(position).getId());
						// Unticking any single entry also drops "all", since the selection is no
						// longer complete.
						for (int i = 0; i < arList.size(); i++)
						{
							if (arList.get(i).getId().equalsIgnoreCase("all"))
								hashMapTemp.remove(arList.get(i).getId());
						}
						if(hashMapTemp.size() == 0)
							hashMapTemp = new HashMap<String, CommonIdName>();

						notifyDataSetChanged();

					}

				}

			}
		});


		// Ticks come from the map after the listener is attached; setChecked does not trigger the
		// click listener, so redrawing never changes the selection.
		if (hashMapTemp.containsKey(commonIdName.getId())) {
			checkBox.setChecked(true);
		}else	{
			checkBox.setChecked(false);
		}


		return convertView;
	}
}
