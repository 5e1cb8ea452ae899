/*
 * Binds a list of Customer objects to list rows that show the customer id, DMS id, upper-cased
 * full name and salesperson. Tapping a row stores that customer's id and text permission in
 * Global_Application. It then takes one of two paths, chosen by the isForDesking flag given at
 * construction. With the flag set, it closes the hosting Activity with RESULT_OK. Otherwise it
 * opens the customer profile screen, passing the Customer as an extra. The Context must be an
 * Activity, because getView and the click handler both cast it.
 */
package com.belbefen.dealerpeak.community.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import classes.Customer;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.logaclient.SearchCustomer;

import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.Locale;

public class CommunityAdapter extends BaseAdapter
{

	private final Context ctx;
	private final LayoutInflater inflator;
	Display displaymertic;
	ArrayList<Customer> arCustomer;
	Typeface face, faceBold;
	
	/**
	 * Shared by every getView call; it holds only the holder of the row being bound at that
	 * moment.
	 */
	ViewHolder holder = null;
	
	/**
	 * Stays false for the two-argument constructor, so rows open the profile screen unless the
	 * three-argument constructor asks otherwise.
	 */
	Boolean isForDesking = false;
	
	class ViewHolder
	{
		TextView tvCustomerIdTitle, tvDMSIdTitle, tvCustomerId, tvDMSId, tvCustomerName
		, tvSalespersonName;
		LinearLayout llMain;
	}
	
	/**
	 * The list is kept by reference, so changes the caller makes to it show up at the next
	 * getCount or getView.
	 */
	public CommunityAdapter(Context ctx, ArrayList<Customer> arCustomerSet)
	{

		this.arCustomer = arCustomerSet;
		this.ctx = ctx;
		inflator = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		
		Log.i("CommunityAdapter", arCustomer.size()+"  jsonArrayLendght");
		
		
		face = Typeface.createFromAsset(ctx.getAssets(), Global_Application.ApplicationFontTypeName);
		faceBold = Typeface.createFromAsset(ctx.getAssets(), Global_Application.ApplicationFontNexaBold);

	}
	
	public CommunityAdapter(Context ctx, ArrayList<Customer> arCustomerSet, boolean isForDesking)
	{

		this.arCustomer = arCustomerSet;
		this.ctx = ctx;
		this.isForDesking = isForDesking;
		inflator = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		
		Log.i("CommunityAdapter", arCustomer.size()+"  jsonArrayLendght");
		
		
		face = Typeface.createFromAsset(ctx.getAssets(), Global_Application.ApplicationFontTypeName);
		faceBold = Typeface.createFromAsset(ctx.getAssets(), Global_Application.ApplicationFontNexaBold);

	}
	
	@Override
	public int getCount()
	{
		Log.i("Customers Length", ""+arCustomer.size());
		return arCustomer.size();
	}

	@Override
	public Customer getItem(int index)
	{

		Log.i("Position====", ""+index );
		// An out-of-range index is caught here and gives null rather than an exception.
		try
		{
			return arCustomer.get(index);
		}

		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// A fresh holder is filled only for a newly inflated row; a recycled row replaces it with
		// the holder stored in its tag.
		holder = new ViewHolder();
		Log.i("Position==== getView ",  ""+ position);
		if (convertView == null)
		{
			convertView = inflator.inflate(R.layout.community_row_layout, null);
			displaymertic =  ((Activity)ctx).getWindowManager().getDefaultDisplay();
			
			holder.tvCustomerIdTitle = (TextView) convertView.findViewById(R.id.tvCustomerIdTitle_communitylist);
			holder.tvDMSIdTitle = (TextView) convertView.findViewById(R.id.tvDMSIdTitle_communitylist);
			
			holder.tvCustomerId = (TextView) convertView.findViewById(R.id.tvCustomerId_communitylist);
			holder.tvDMSId = (TextView) convertView.findViewById(R.id.tvDMSId_communitylist);
			holder.tvCustomerName = (TextView) convertView.findViewById(R.id.tvCustomerName_communitylist);
			holder.tvSalespersonName = (TextView) convertView.findViewById(R.id.tvSalespersonName_communitylist);
			holder.llMain = (LinearLayout) convertView.findViewById(R.id.llMain_communitylist);
			
			// Storing the holder lets a recycled row skip the findViewById lookups.
			convertView.setTag(holder);
		}else
			holder = (ViewHolder) convertView.getTag();

		try
		{
				// If any getter or call in this block throws, the rest of the binding is skipped,
				// including the tag and the click listener.
				holder.tvCustomerId.setText(arCustomer.get(position).getCustomerId());
				holder.tvDMSId.setText(arCustomer.get(position).getCustomerDMSId());
				// A fixed Locale.US keeps the upper-casing the same on every device, whatever its
				// default locale.
				holder.tvCustomerName.setText(arCustomer.get(position).getCustomerFullName().toUpperCase(Locale.US));
				holder.tvSalespersonName.setText(arCustomer.get(position).getCustomerSalespersonName());
				
				// The row's position travels with the view so the shared listener code can find
				// its customer, because recycled rows change position.
				holder.llMain.setTag(position);
			
				holder.llMain.setBackgroundColor(Color.rgb(255, 255, 255));
				// This drawable replaces the plain white color set just before as the row's
				// background.
				holder.llMain.setBackground(ctx.getResources().getDrawable(R.drawable.tablerow_behaviour_drawble));
				
				holder.llMain.setOnClickListener(new View.OnClickListener()
				{
					
					@Override
					public void onClick(View arg0)
					{
						// The tag is read back through its string form; for example, a row tagged
						// 3 becomes "3", then 3, and then getItem(3).
						int index = Integer.parseInt(arg0.getTag().toString());
						Customer c = getItem(index);
						
						try 
						{
							// A failure here, such as a null customer from getItem, is logged, and
							// the code still goes on to the branch below.
							Global_Application.setCustomerId(c.getCustomerId());
							Global_Application.setCustomerPermissionToText(c.getPermissionToText());
	
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						
						// In desking mode the caller gets RESULT_OK and reads the chosen customer
						// from Global_Application, since no data Intent is set.
						if (isForDesking)
						{
							
							((Activity)ctx).setResult(Activity.RESULT_OK);
							((Activity)ctx).finish();
							((Activity)ctx).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
							
						}
						
						else
						{
							Intent dIntent = Global_Application.getCustomerProfile(ctx);
							dIntent.putExtra(SearchCustomer.KEY_CUSTOMEROBJ, c);
							((Activity)ctx).startActivityForResult(dIntent, 8011);
							((Activity)ctx).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);	
						}
						
						
					}
				});
		}catch (Exception e)
		{e.printStackTrace();}
		return convertView;
	}


}
