/*
 * Backs a customer-search list in which each row shows a customer's name, phone and address and
 * has two tap targets. Tapping the left area hands that customer back to the calling activity as a
 * result and closes it. Tapping the check mark toggles the customer in a selection that survives
 * scrolling. The selection lives in an id list and an id-to-customer map, both passed in by the
 * caller and changed in place, so the caller sees each toggle through its own references or
 * through the two return methods.
 */
package com.belbefen.dealerpeak.inventory.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.inventory.Inventory_searchCustomer.InvCustomer;

import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.HashMap;

public class InventorySearchedCustomerAdapter extends BaseAdapter {

	private final LayoutInflater inflator;
	ViewHolder holder = null;
	private final Context ctx;
	ArrayList<InvCustomer> jsonArray;
	Global_Application global_app;
	/**
	 * Ids of checked customers. getView reads only this list to restore each row's check state, so
	 * it must stay in step with the map below.
	 */
	ArrayList<String> selectedCust = new ArrayList<>();

	Typeface face, faceBold;
	/**
	 * Same ids as selectedCust, mapped to the customer objects, kept in step by AddOrRemove.
	 */
	HashMap<String, InvCustomer> selectedCustWithName = new HashMap<String, InvCustomer>();
	Display displaymertic;

	public InventorySearchedCustomerAdapter(Context context,
											ArrayList<InvCustomer> jArray, ArrayList<String> selected,
											HashMap<String, InvCustomer> selectedwithname) {

		jsonArray = jArray;
		ctx = context;
		inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.selectedCust = selected;
		this.selectedCustWithName = selectedwithname;
		// The context must be an Activity, because this cast and the casts in getView and the
		// left-area click would otherwise throw ClassCastException.
		this.global_app = (Global_Application) ((Activity) ctx).getApplication();
		face = Typeface.createFromAsset(context.getAssets(), global_app.ApplicationFontTypeName);
		faceBold = Typeface.createFromAsset(ctx.getAssets(),global_app.ApplicationFontNexaBold);
		Log.i("SearchedCustomerAdapter", jArray.size()+"  jsonArrayLendght");
	}

	class ViewHolder {
		CheckedTextView cbRightArrow;
		TextView tvCustomerName;
		TextView tvAddress;
		TextView tvPhone;

		LinearLayout llLeft_invsc;

	}

	@Override
	public int getCount() {
		return jsonArray.size();
	}

	@Override
	public InvCustomer getItem(int position) {

		Log.i("Position====", position + "");
		return jsonArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		holder = new ViewHolder();
		Log.i("Position==== getView ", position + "");
		InvCustomer json_data;
		json_data = jsonArray.get(position);
		Log.i("object ", json_data.toString());
		
		
		// Listeners are attached only when a row is first inflated. They read the customer from
		// view tags rather than capturing position, so a reused row acts on whichever customer was
		// bound to it last.
		if (convertView == null) {

			convertView = inflator.inflate(R.layout.inventorysc_row_layout,
					null);
			displaymertic=((Activity)ctx).getWindowManager().getDefaultDisplay();

			holder.cbRightArrow = (CheckedTextView) convertView
					.findViewById(R.id.cbRightArrow_invsc);
			holder.tvCustomerName = (TextView) convertView
					.findViewById(R.id.tvCustomerName_invsc);
			holder.tvAddress = (TextView) convertView
					.findViewById(R.id.tvAddress_invsc);
			holder.tvPhone = (TextView) convertView
					.findViewById(R.id.tvPhone_invsc);
			holder.llLeft_invsc = (LinearLayout) convertView
					.findViewById(R.id.llLeft_invsc);
			holder.llLeft_invsc.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Return the chosen customer to the calling activity
					Intent intent=new Intent();
					
					InvCustomer shown = (InvCustomer) v.getTag();
					intent.putExtra("name", shown.getName());
					// The caller receives result code 200 with the extras name and id, then the
					// activity finishes.
					intent.putExtra("id", shown.getId());
					((Activity)ctx).setResult(200, intent);
					((Activity)ctx).finish();
					
				}
			});
			
			holder.cbRightArrow
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							CheckedTextView cb = (CheckedTextView) v;
							// The check state is flipped by hand and read back, so tempVal holds
							// the new state.
							boolean parent = cb.isChecked();
							cb.setChecked(!parent);
							boolean tempVal = cb.isChecked();

							String addID = v.getTag(R.string.addat)
									.toString();
							
							InvCustomer cst =  (InvCustomer) v.getTag();
							
							// The contains guards keep the id list free of duplicates.
							// remove(Object) drops only the first match.
							if (tempVal) {
								if (!selectedCust.contains(addID)) {
									selectedCust.add(addID);

								}
							} else {
								if (selectedCust.contains(addID)) {
									selectedCust.remove(addID);
								}
							}
							AddOrRemove(addID, cst, tempVal);

						}

					});
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// Tags are rewritten on every bind because the click handlers, set once per inflated view,
		// depend on them for the current customer.
		holder.cbRightArrow.setTag(R.string.index, position);
		holder.cbRightArrow.setTag(R.string.addat, json_data.getId());
		holder.cbRightArrow.setTag(R.string.label_name, json_data.getName());
		
		holder.cbRightArrow.setTag(json_data);
		holder.llLeft_invsc.setTag(json_data);

		holder.tvCustomerName.setText(json_data.getName());
		holder.tvPhone.setText(json_data.getPhone());
		// An address that is empty after trimming, such as three spaces, shows as N/A.
		if (json_data.getAddress().trim().equalsIgnoreCase("")) {

			holder.tvAddress.setText("N/A");
		} else {
			holder.tvAddress.setText(json_data.getAddress());
		}

		String id = json_data.getId();
		// The check state comes only from selectedCust, so a row reused from a checked customer is
		// cleared when it now shows an unchecked one.
		if (selectedCust.contains(id)) {
			holder.cbRightArrow.setChecked(true);

		} else {
			holder.cbRightArrow.setChecked(false);
		}

		return convertView;
	}

	public ArrayList<String> returnSelectedID() {
		return selectedCust;
	}
	
	public HashMap<String, InvCustomer> returnSelectedCustWithName() {
		return selectedCustWithName;
	}

	/**
	 * true puts the customer under its id, replacing any earlier entry, and false removes the id.
	 * Both leave selectedCust to the caller.
	 */
	public void AddOrRemove(String id,InvCustomer cust_obj, boolean addOrRemove) {
		if (addOrRemove) {
			selectedCustWithName.put(id, cust_obj);
		}

		else {

			selectedCustWithName.remove(id);
		}
	}

}
