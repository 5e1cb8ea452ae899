/*
 * Lays out a list of Inventory_option_item as category header rows and checkable option rows. An
 * option shows as checked when its name is in FilterdJsonArray. A tap toggles it according to
 * whether ItemToAdd holds its "Category: Option" string, updates both lists together, and then
 * asks the hosting Inventory_Detail to recompute its category descriptions. The lists and set
 * given to the five-argument constructor are kept by reference, and returnFilteredarry and
 * returnItemToAdd hand back those same live lists. The context must be an Inventory_Detail,
 * because the click handler casts it.
 */
package com.belbefen.dealerpeak.inventory.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.inventory.Inventory_Detail;
import com.belbefen.dealerpeak.inventory.Inventory_option_item;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InventoryOptionsAdapter extends BaseAdapter {

	List<String> FilterdJsonArray = new ArrayList<String>();
	Context ctx;
	int w240, w220, w60, w30, w5, width, height;
	List<Inventory_option_item> arOptionItems;
	LayoutInflater inflator;
	Display displaymertic;
	String City, State, Zip, USername;
	/**
	 * Swaps in a new option list and redraws. The selection lists are left as they were, so
	 * checked state is matched against the new items by option name.
	 */
	public void refreshAdapter(List<Inventory_option_item> options) {
		this.arOptionItems = options;
		this.notifyDataSetChanged();
	}

	/**
	 * With this constructor both selection lists stay as the empty lists created by their field
	 * initializers.
	 */
	public InventoryOptionsAdapter(Context serviceTicketList, final List<Inventory_option_item> jsonArray) {
		this.arOptionItems = jsonArray;
		this.ctx = serviceTicketList;
		this.inflator = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * Field initializers run before this body whatever their position in the class, so these
	 * assignments replace the default empty collections.
	 */
	public InventoryOptionsAdapter(Context serviceTicketList, final List<Inventory_option_item> jsonArray,
			List<String> filterdJsonArray, List<String> itemToAdd, Set<String> setCategory) {
		this.arOptionItems = jsonArray;
		this.ctx = serviceTicketList;
		this.inflator = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.FilterdJsonArray = filterdJsonArray;
		this.categoryToSend = setCategory;
		this.ItemToAdd = itemToAdd;

	}

	public List<String> returnFilteredarry() {
		return FilterdJsonArray;
	}

	public List<String> returnItemToAdd() {
		return ItemToAdd;

	}

	/********* Create a holder Class to contain inflated xml file elements *********/
	ViewHolder holder;

	ImageView imgNext;

	/**
	 * These are the values stored as the CheckedTextView's untagged tag. The row index is kept
	 * separately under the R.string.index key.
	 */
	int IS_CHECKED = 0;
	int IS_UNCHECKED = 1;

	List<String> ItemToAdd = new ArrayList<String>();

	Set<String> categoryToSend = new HashSet<String>();

	@Override
	public int getCount() {
		return arOptionItems.size();
	}

	@Override
	public Object getItem(int position) {
		return arOptionItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		holder = new ViewHolder();

		// The item is read before any view work, so a position past the end of the list throws an
		// IndexOutOfBoundsException.
		final Inventory_option_item jObject = arOptionItems.get(position);

		if (convertView == null) {
			convertView = this.inflator.inflate(R.layout.table_row, parent, false);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle_inv);
			holder.tvOption = (TextView) convertView.findViewById(R.id.tvStateImission_inv);
			holder.ivCheck = (CheckedTextView) convertView.findViewById(R.id.iv_StateImissions_inv);
			
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
	

		// A null item leaves a recycled view showing whatever row it last displayed.
		if (jObject != null) {

			
						
			if (jObject.isHeader()) {

				holder.tvTitle.setVisibility(View.VISIBLE);
				holder.tvOption.setVisibility(View.GONE);
				holder.ivCheck.setVisibility(View.GONE);
				holder.tvTitle.setText(jObject.getCategoryName());
				
				if(jObject.getIsEnabled()!=null &&  jObject.getIsEnabled().equalsIgnoreCase("false") ){
					holder.ivCheck.setEnabled(false);
				}else{
					holder.ivCheck.setEnabled(true);
				}
				
			} else {
				holder.tvTitle.setVisibility(View.GONE);
				holder.tvOption.setVisibility(View.VISIBLE);
				holder.ivCheck.setVisibility(View.VISIBLE);
				holder.tvOption.setText(jObject.getOptionName());
				holder.ivCheck.setEnabled(jObject.getIsEnabled() == null || !jObject.getIsEnabled().equalsIgnoreCase("false"));
				// The click handler reads this keyed tag to find which item the tapped view
				// belongs to.
				holder.ivCheck.setTag(R.string.index, position);
				if(FilterdJsonArray.size() > 0)
				{
				// Matching uses the option name alone, so options with the same name in different
				// categories show the same checked state.
				if (FilterdJsonArray.contains(jObject.getOptionName())) {
					
					holder.ivCheck.setChecked(true);
					holder.ivCheck.setTag(IS_CHECKED);
				} else {
					
					holder.ivCheck.setChecked(false);
					holder.ivCheck.setTag(IS_UNCHECKED);
				}
				}else{
					holder.ivCheck.setChecked(false);
					holder.ivCheck.setTag(IS_UNCHECKED);
				}
				
				holder.ivCheck.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CheckedTextView ivCheck = ((CheckedTextView) v);
						int tag = Integer.parseInt(((v.getTag(R.string.index)).toString()));
						String value = arOptionItems.get(tag).getCategoryName()+": " + arOptionItems.get(tag).getOptionName();
						
						// The toggle follows ItemToAdd, not the view's checked state. For category
						// "Audio" and option "CD" the key is "Audio: CD". If that key is present
						// it is removed, together with "CD" from FilterdJsonArray; otherwise both
						// are added. After either branch the host Inventory_Detail recomputes its
						// descriptions.
						if(ItemToAdd.contains(value)){
							ivCheck.setChecked(false);
							ivCheck.setTag(IS_UNCHECKED);
							ItemToAdd.remove(value);
							// List.remove(Object) drops only the first matching entry.
							FilterdJsonArray.remove(arOptionItems.get(tag).getOptionName());							
						}
						else{
							ivCheck.setChecked(true);
							ivCheck.setTag(IS_CHECKED);						
							ItemToAdd.add(value);
							FilterdJsonArray.add(arOptionItems.get(tag).getOptionName());							
						}					
						((Inventory_Detail) ctx).GetCategoryWiseDescriptionForInventory();
						
						Log.d("TAG", "-----------------STATUS----------");
						Log.i("TAG","We need to send Options :" + ItemToAdd.toString());
						Log.i("TAG","We need to send Options :" + FilterdJsonArray.toString());
						Log.d("TAG", "-----------------STATUS COMPLETED----------");
					}
				});
			}
		}

		return convertView;
	}

	class ViewHolder {
		TextView tvTitle;
		TextView tvOption;
		CheckedTextView ivCheck;
	}
}
