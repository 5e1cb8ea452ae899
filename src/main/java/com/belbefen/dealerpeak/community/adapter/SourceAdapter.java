/*
 * Backs a spinner of Source entries by name. At construction it takes the current
 * Global_Application.source, and getSelected uses it to find the row to preselect.
 */
package com.belbefen.dealerpeak.community.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;

import globaldata.Global_Application;

import java.util.ArrayList;

public class SourceAdapter extends BaseAdapter
{

	Context c;
	ArrayList<Source> SourceList = new ArrayList<Source>();
	Typeface facebold;
	Typeface face;
	public int selected = 0;

	String source =	null;

	public SourceAdapter(ArrayList<Source> SourceList, Context c)
	{
		this.c = c;
		this.SourceList = SourceList;
		// Read once at construction, so a later change to the global value does not move the
		// selection.
		this.source = Global_Application.source;
		
		Log.e("selected", "source "+source);
		
		facebold = Typeface.createFromAsset(c.getAssets(), Global_Application.ApplicationFontNexaBold);
		face = Typeface.createFromAsset(c.getAssets(),  Global_Application.ApplicationFontTypeName);
	
	}

	/**
	 * Returns the index of the first entry whose name equals the saved source; for example, a
	 * match in the third entry gives 2. With no match it returns 0 and leaves selected as it was.
	 */
	public int getSelected()
	{
		for (int i = 0; i < SourceList.size(); i++)
		{
			if(SourceList.get(i).getSourceName().equals(source ))
			{
				selected = i;
				return i;
			}
		}
		return 0;
	}
	@Override
	public int getCount()
	{
		return SourceList.size();
	}
	@Override
	public Object getItem(int pos)
	{
		return SourceList.get(pos);
	}
	@Override
	public long getItemId(int pos)
	{
		return 0;
	}
	@Override
	public View getView(int pos, View view, ViewGroup p)
	{
		// Inflates only when nothing is offered to recycle; a reused view has its text replaced
		// below.
		if(view == null)
		{
			LayoutInflater inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.source_item, null);
		}
		TextView txtSpinnerItem = (TextView)view.findViewById(R.id.txtSpinnerItem_Source);
		txtSpinnerItem.setText(SourceList.get(pos).getSourceName());
		return view;
	}
}
