/*
 * Supplies a list of CommonIdName entries to an Android adapter view, showing each entry's name in
 * the salesperson_item layout's text view. The caller's list is kept by reference.
 * Global_Application.name is read once at construction, and getSelected matches it against the
 * entry names to pick a starting position.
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

public class CommonIdNameAdapter extends BaseAdapter{
	ArrayList<CommonIdName> IdNameList = new ArrayList<CommonIdName>();
	public int selected = 0;
	Context c; 
	String name = null;
	boolean mredFirstItem = false;
    
    public CommonIdNameAdapter(ArrayList<CommonIdName> data, Context context)
    {
        c = context;
        IdNameList = data;
        // Read only here, so a later change to Global_Application.name is not seen by getSelected.
        name = Global_Application.name;
    }
    public CommonIdNameAdapter(ArrayList<CommonIdName> data, Context context,boolean redFirstItem)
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
	 * Scans in order for the first entry whose name equals the stored name; with names A, B, B and
	 * name B it returns 1 and stores 1 in selected.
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
		// With no match it gives position 0 but leaves selected at its earlier value.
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
		
		
		if(item == null)
		{
			LayoutInflater mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			item = mInflater.inflate(R.layout.salesperson_item, null);
		}
		TextView txtLabel = (TextView) item.findViewById(R.id.txtSpinnerItem_Salesperson);
			
		CommonIdName idname = IdNameList.get(pos);
		txtLabel.setText(idname.getName());
		
		return item;
	}

}
