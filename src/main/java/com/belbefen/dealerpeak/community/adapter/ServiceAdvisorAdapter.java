/*
 * Backs a spinner of ServiceAdvisor names. At construction it takes the current
 * Global_Application.serviceadvisor name, and getSelected uses it to find the row to preselect.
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

public class ServiceAdvisorAdapter extends BaseAdapter
{

	Context c;
	ArrayList<ServiceAdvisor> ServiceAdvisorList = new ArrayList<ServiceAdvisor>();
	Typeface facebold;
	Typeface face;
	public int selected = 0;
	String serviceadvisor = null;


	public ServiceAdvisorAdapter(ArrayList<ServiceAdvisor> ServiceAdvisorList, Context c)
	{
		this.c = c;
		this.ServiceAdvisorList = ServiceAdvisorList;
		// Read once, so later changes to the global value are not seen by this adapter.
		this.serviceadvisor = Global_Application.serviceadvisor;
		facebold = Typeface.createFromAsset(c.getAssets(), Global_Application.ApplicationFontNexaBold);
		face = Typeface.createFromAsset(c.getAssets(),  Global_Application.ApplicationFontTypeName);
	}
	/**
	 * Scans from the start and returns the first name equal to the saved one; for example, [A, B,
	 * C] with "B" gives 1. With no match it returns 0 and leaves selected unchanged. A null name
	 * in the list throws.
	 */
	public int getSelected()
	{
		for (int i = 0; i < ServiceAdvisorList.size(); i++)
		{
			if(ServiceAdvisorList.get(i).getServiceAdvisorName().equals(serviceadvisor))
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
		return ServiceAdvisorList.size();
	}
	@Override
	public Object getItem(int arg0)
	{
		return ServiceAdvisorList.get(arg0);
	}
	@Override
	public long getItemId(int arg0)
	{
		return 0;
	}
	@Override
	public View getView(int pos, View view, ViewGroup parent)
	{
		// Only a null view is inflated; a recycled view is simply given the new name.
		if(view == null)
		{
			LayoutInflater inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.serviceadvisor_item, null);
		}
		TextView txtSpinnerItem = (TextView)view.findViewById(R.id.txtSpinnerItem_Serviceadvisor);
		txtSpinnerItem.setText(ServiceAdvisorList.get(pos).getServiceAdvisorName());
		return view;
	}

}
