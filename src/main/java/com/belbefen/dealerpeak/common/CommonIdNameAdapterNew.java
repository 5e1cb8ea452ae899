/*
 * Supplies a list of CommonIdName entries to an Android adapter view, showing each name in the
 * salesperson_item_new layout. getSelected picks a starting position by matching entry names
 * against Global_Application.name as it stood when the adapter was built.
 */
package com.belbefen.dealerpeak.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;

import globaldata.Global_Application;

import java.util.ArrayList;

public class CommonIdNameAdapterNew extends BaseAdapter{
	ArrayList<CommonIdName> IdNameList = new ArrayList<CommonIdName>();
	public int selected = 0;
	Context c; 
	String name = null;
	boolean mredFirstItem = false;
    
    public CommonIdNameAdapterNew(ArrayList<CommonIdName> data, Context context)
    {
        c = context;
        IdNameList = data;
        // Taken once here; getSelected compares against this copy of the reference, not the
        // current global.
        name = Global_Application.name;
    }
    public CommonIdNameAdapterNew(ArrayList<CommonIdName> data, Context context,boolean redFirstItem)
    {
        c = context;
        IdNameList = data;
        mredFirstItem = redFirstItem;
        name = Global_Application.name;
    }
	@Override
	public int getCount() 
	{
		return IdNameList.size();
	}
	
	/**
	 * Returns the index of the first exact, case-sensitive name match and records it in selected;
	 * for names X, Y with name Y the result is 1.
	 */
	public int getSelected()
	{
		for(int i=0; i<IdNameList.size(); i++)
		{
			if(IdNameList.get(i).getName().equals(name))
			{
				selected = i;
				return i;
			}
		}
		// An empty list or no match both give 0, and selected is not updated.
		return 0;
	}

	@Override
	public Object getItem(int position) 
	{
		return IdNameList.get(position);
	}

	@Override
	public long getItemId(int pos) 
	{
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) 
	{
		View item = null;
		item = convertView;
		
		
		// Only a missing row is inflated; a recycled row is reused, and its label is always
		// rewritten for pos below.
		if(item == null)
		{
			LayoutInflater mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			item = mInflater.inflate(R.layout.salesperson_item_new, null);
		}
		TextView txtLabel = (TextView) item.findViewById(R.id.txtSpinnerItem_Salesperson);
			
		CommonIdName idname = IdNameList.get(pos);
		txtLabel.setText(idname.getName());
		
		return item;
	}

}
