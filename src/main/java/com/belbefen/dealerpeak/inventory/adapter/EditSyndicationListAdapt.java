/*
 * Shows a list of syndication entries, each with a checkbox. It keeps every entry's selected flag
 * in step with its checkbox and with the ListView's checked state, and it hides entries whose
 * visible flag is false. Both instance lists are the list passed to the constructor, so a toggle
 * written through one is seen through the other and by the caller holding that list. The status
 * list is stored both per instance and in a static field, so the static field holds whatever list
 * the most recently built adapter received. Callers read selections back through the two
 * isSelected methods.
 */
package com.belbefen.dealerpeak.inventory.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.inventory.EditSyndicationsList;

import globaldata.Global_Application;

import java.util.ArrayList;

public class EditSyndicationListAdapt extends ArrayAdapter<EditSyndicationsList.Syndication>
{
	/**
	 * The constructor replaces this empty list, so this field and mArr_SyndicationsList end up as
	 * the same list object.
	 */
	ArrayList<EditSyndicationsList.Syndication> arr_SyndicationsList = new ArrayList<>();
	/**
	 * Static, so it is shared by every instance and overwritten by each constructor call.
	 */
	public static ArrayList<String> arr_SyndicationsListFinal        =  new ArrayList<>();

	
	ArrayList<EditSyndicationsList.Syndication> mArr_SyndicationsList = new ArrayList<>();
	final ArrayList<String> arr_SyndicationsListStatus;

	ViewHolder holder=null;
    private Context ctx;
    private LayoutInflater inflator;
    Display displaymertic;
	Global_Application global_app;

    public EditSyndicationListAdapt(Context cc, ArrayList<EditSyndicationsList.Syndication> arraylist, ArrayList<String> mListStatus)
    {
		// The superclass gets the same list and row layout, but getCount, getItem and getView
		// below are overridden.
		super(cc, R.layout.editsyndicationlist_single_element, arraylist);

		ctx                  = cc;
		// The application object must be a Global_Application, or this cast throws.
		global_app =   (Global_Application) cc.getApplicationContext();
        inflator             =  (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.arr_SyndicationsList = arraylist;
		this.mArr_SyndicationsList = arraylist;
		this.arr_SyndicationsListStatus = mListStatus;
		arr_SyndicationsListFinal = mListStatus;

    }

	@Override
	public int getCount() {

			return    arr_SyndicationsList.size();
	}
 

	@Override
	public EditSyndicationsList.Syndication getItem(int position)
	{
		try {
			// An out-of-range index is caught and turns into null.
			return arr_SyndicationsList.get(position);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}


	public View getView(final int position, View convertView, final ViewGroup parent)
	{
		// A fresh holder is built on every call, even for a recycled row; the tag round trip below
		// returns this same object.
		holder  =  new ViewHolder();

		if(convertView == null)
	    {
	        convertView = inflator.inflate(R.layout.editsyndicationlist_single_element, null);
	        // Requires an Activity context whenever a fresh row is inflated.
	        displaymertic = ((Activity) ctx).getWindowManager().getDefaultDisplay();
	    }

		holder.CompanyName  =   (TextView) convertView.findViewById(R.id.tvCompanyNm);
		holder.mCheckBox    =   (CheckBox) convertView.findViewById(R.id.ImgCheckAll);

		holder.llMain_invsynd   =   (LinearLayout) convertView.findViewById(R.id.llMain_invsynd);


			// Each bind replaces the previous listener, so the captured position always matches
			// the row now shown.
			holder.mCheckBox.setOnClickListener( new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{

					try {
							EditSyndicationsList.Syndication syndication =   arr_SyndicationsList.get(position);

							// Toggles the model. The CheckBox has already flipped its own state on
							// click, so the two stay equal as long as getView set them equal.
							syndication.setSelected(!syndication.isSelected());

							mArr_SyndicationsList.set(position, syndication);

							try {
								// setItemChecked shows only when the ListView has a choice mode
								// set. A parent that is not a ListView throws ClassCastException,
								// which is caught here.
								ListView mListView = (ListView) parent;
								mListView.setItemChecked(position, mArr_SyndicationsList.get(position).isSelected());
							} catch (Exception e) {
								e.printStackTrace();
							}

						} catch (NumberFormatException e) {
							e.printStackTrace();
						}

				}
			});

		holder.mCheckBox.setTag(arr_SyndicationsList.get(position));


		convertView.setTag(holder);

		holder = (ViewHolder) convertView.getTag();

		holder.mCheckBox.setTag(arr_SyndicationsList.get(position));
		holder.mPosition = position;

		// A keyed tag holding the position, kept apart from the plain tag that holds the
		// Syndication.
		holder.mCheckBox.setTag(R.string.index,position);

		holder.CompanyName.setText(arr_SyndicationsList.get(position).getmSyndicationName());
		// The checked state is taken from the model on every bind, which overrides any state left
		// on a recycled checkbox.
		holder.mCheckBox.setChecked(   mArr_SyndicationsList.get(position).isSelected() );


		try {

			ListView mListView = (ListView) parent;
			mListView.setItemChecked(position, mArr_SyndicationsList.get(position).isSelected());

		} catch (Exception e) {
			e.printStackTrace();
		}

		// visible/invisible


		if(arr_SyndicationsList.get(position).isVisible())
		{
			// GONE rather than INVISIBLE, so hidden entries take no space in the list.
			holder.llMain_invsynd.setVisibility(LinearLayout.VISIBLE);
		}
		else
		{
			holder.llMain_invsynd.setVisibility(LinearLayout.GONE);
		}


		return convertView;
    }

	public boolean isSelected(int pos)
	{
		// Reads the model flag, not the CheckBox, so the result is correct even for rows that are
		// off screen.
		return mArr_SyndicationsList.get(pos).isSelected();
	}

	/**
	 * Returns the text "True" when the entry at pos is selected and "False" otherwise.
	 */
	public String isSelected(int pos , String mString)
	{

		String getSelectedStatus;

		if(mArr_SyndicationsList.get(pos).isSelected())
		{
			getSelectedStatus = "True";
		}
		else
		{
			getSelectedStatus = "False";
		}

		return getSelectedStatus;
	}

    public void checkAll(boolean b)
	{

    }


	/**
	 * Holds the row's views and the position from the latest bind.
	 */
	class ViewHolder
	{
		TextView CompanyName;
		CheckBox mCheckBox;
		int     mPosition;
		LinearLayout llMain_invsynd;
	}


}
