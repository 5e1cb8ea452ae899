/*
 * Adapts a list of Stage objects for a list or spinner, showing each stage's name in a stage_item
 * row. It also finds the row matching the stage saved in Global_Application at construction, so a
 * caller can preselect it with getSelected.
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

public class StageAdapter extends BaseAdapter {
	// Declare Variables
	Context c;

	ArrayList<Stage> StageList = new ArrayList<Stage>();
	public int selected = 0;
	String stage = null;
	Typeface face, facebold;

	public StageAdapter(ArrayList<Stage> arStages, Context arContext) {
		c = arContext;
		StageList = arStages;
		// Copied once, so a later change to Global_Application.stage does not affect this
		// adapter's getSelected.
		this.stage = Global_Application.stage;
		facebold = Typeface.createFromAsset(c.getAssets(), Global_Application.ApplicationFontNexaBold);
		face = Typeface.createFromAsset(c.getAssets(), Global_Application.ApplicationFontTypeName);
	}

	/**
	 * Returns the first index whose name equals the saved stage and stores it in selected. With no
	 * match, or a null saved stage, it returns 0 (the same as a match on the first row) and leaves
	 * selected as it was.
	 */
	public int getSelected() {
		for (int i = 0; i < StageList.size(); i++) {
			if (StageList.get(i).getStageName().equals(this.stage)) {
				selected = i;
				return i;
			}
		}
		return 0;
	}

	@Override
	public int getCount() {
		return StageList.size();
	}

	@Override
	public Object getItem(int position) {
		return StageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (rowView == null) {

			LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.stage_item, null);
		}

		TextView txtStage = (TextView) rowView.findViewById(R.id.txtSpinnerItem_Stage);

		txtStage.setText(StageList.get(position).getStageName());

		return rowView;
	}
}
