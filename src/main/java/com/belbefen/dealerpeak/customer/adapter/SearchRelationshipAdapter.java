/*
 * Binds a JSON array of customer search results to list rows that show first name, last name and
 * salesperson, and handles taps on each row. Tapping the add icon finishes the hosting
 * SearchRelationshipCustomer activity with result code 11, carrying the row's CustomerID and
 * CustomerName. A row tap does the same when that activity's isFromExchange is set; otherwise it
 * opens a dialog with the customer's address details. The context must be that activity, because
 * it is cast to Activity in the constructor and to SearchRelationshipCustomer on clicks. refresh
 * swaps the backing array and redraws the list.
 */
package com.belbefen.dealerpeak.customer.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.customer.SearchRelationshipCustomer;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchRelationshipAdapter extends BaseAdapter {
	/**
	 * Must be non-null by the time the constructor logs or getCount runs, since both call length()
	 * on it.
	 */
	JSONArray arCustomers = null;
    Global_Application global_app;
    
	LayoutInflater inflator;
	Display displaymertic;
	Context ctx;
	
	
	/**
	 * ctx must be an Activity, because the constructor casts it to reach the application object.
	 */
	public SearchRelationshipAdapter(Context ctx, JSONArray array) 
	{
		arCustomers = array;
		this.ctx = ctx;
		inflator = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		global_app = (Global_Application) ((Activity) ctx).getApplication();
		Log.i("SearchedCustomerAdapter", "" + arCustomers.length() + "  jsonArrayLendght");
	}

	/**
	 * Replaces the array reference rather than merging, then notifies the list so it calls
	 * getCount and getView again.
	 */
	public void refresh(JSONArray array) {
		arCustomers = array;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return arCustomers.length();
	}

	@Override
	public JSONObject getItem(int position) {
		// Returns null instead of throwing when position is outside the array or the entry is not
		// a JSON object, because getJSONObject's JSONException is caught.
		Log.i("Position====", "" + position);
		try
		{
			return arCustomers.getJSONObject(position);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the ID, so an ID refers to whatever sits at that index after a
		// refresh.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		View vi = convertView;
		Log.i("Position==== getView ", "" + position);
		JSONObject json = null;
		
		
		try 
		{
			json = arCustomers.getJSONObject(position);
			Log.i("object ", json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only a new row is inflated; a recycled convertView already holds the same child views,
		// so the lookups below work either way.
		if (vi == null) {
			
			vi = inflator.inflate(R.layout.search_customer_relationship_row, null);
			displaymertic = ((Activity) ctx).getWindowManager().getDefaultDisplay();
		}
		TextView txtFirstName = (TextView) vi.findViewById(R.id.txtFirstName);
        TextView txtLastName = (TextView) vi.findViewById(R.id.txtLastName);
        TextView txtSalesperson = (TextView) vi.findViewById(R.id.txtSalesperson);
        ImageView ivAddCustomer = (ImageView) vi.findViewById(R.id.ivAddCustomer);
        LinearLayout llLeadMain = (LinearLayout) vi.findViewById(R.id.llLeadMain);
        
		
        txtFirstName.setText(DeskingUtils.GetJSONValue(json,"FirstName").trim());
        txtLastName.setText(DeskingUtils.GetJSONValue(json,"LastName").trim());
        txtSalesperson.setText(DeskingUtils.GetJSONValue(json,"SalespersonName").trim());
        
        
        // Listeners are set again on every bind, so a recycled row acts on its current position.
        // They read arCustomers at tap time, so after refresh the position indexes the new array.
        llLeadMain.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				SearchRelationshipCustomer cAct = ((SearchRelationshipCustomer) ctx);
				// isFromExchange decides between returning the customer to the caller and only
				// showing its details.
				if(cAct.isFromExchange)
				{
					Intent intent = new Intent();
					try
					{
						// If the entry cannot be read, the error is printed and the intent is
						// still returned, without the extras.
						intent.putExtra("customerID", DeskingUtils.GetJSONValue(arCustomers.getJSONObject(position), "CustomerID"));
						intent.putExtra("customerName", DeskingUtils.GetJSONValue(arCustomers.getJSONObject(position), "CustomerName"));
					}catch(Exception e){e.printStackTrace();}
					if(cAct!=null)
					{
						// The caller receives result code 11 with the customerID and customerName
						// extras, and finish closes the search screen straight after.
						cAct.setResult(11, intent);
						cAct.finish();
					}
				}
				else
				{
					try
					{
						dialogDetail(arCustomers.getJSONObject(position), position);
					}catch(Exception e){e.printStackTrace();}
					
				}
			}
		});
        
		
        // The add icon returns the customer whatever isFromExchange holds.
        ivAddCustomer.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				
				Intent intent = new Intent();
				try
				{
					intent.putExtra("customerID", DeskingUtils.GetJSONValue(arCustomers.getJSONObject(position), "CustomerID"));
					intent.putExtra("customerName", DeskingUtils.GetJSONValue(arCustomers.getJSONObject(position), "CustomerName"));
				}catch(Exception e){e.printStackTrace();}
				SearchRelationshipCustomer cAct = ((SearchRelationshipCustomer) ctx);
				
				if(cAct!=null)
				{
					cAct.setResult(11, intent);
					cAct.finish();
				}
			}
		});
		
		return vi;
	}

	
	/**
	 * Name and salesperson are trimmed, while address, city, state and zip are shown as
	 * GetJSONValue returns them. The position parameter is not read in the body.
	 */
	public void dialogDetail(final JSONObject jObj, final int position)
	{
		Dialog d = new Dialog(ctx);
		d.setContentView(R.layout.customer_relationship_detail_dialog);
		TextView txtFirstName = (TextView) d.findViewById(R.id.txtFirstName);
		TextView txtLastName = (TextView) d.findViewById(R.id.txtLastName);
		TextView txtAddress = (TextView) d.findViewById(R.id.txtAddress);
		TextView txtCity = (TextView) d.findViewById(R.id.txtCity);
		TextView txtState = (TextView) d.findViewById(R.id.txtState);
		TextView txtZipcode = (TextView) d.findViewById(R.id.txtZipcode);
		TextView txtSalesperson = (TextView) d.findViewById(R.id.txtSalesperson);
		
		
		txtFirstName.setText(DeskingUtils.GetJSONValue(jObj, "FirstName").trim());
		txtLastName.setText(DeskingUtils.GetJSONValue(jObj, "LastName").trim());
		
		txtAddress.setText(DeskingUtils.GetJSONValue(jObj, "Address"));
		txtCity.setText(DeskingUtils.GetJSONValue(jObj, "City"));
		txtState.setText(DeskingUtils.GetJSONValue(jObj, "State"));
		txtZipcode.setText(DeskingUtils.GetJSONValue(jObj, "ZipCode"));
		txtSalesperson.setText(DeskingUtils.GetJSONValue(jObj, "SalespersonName").trim());
		// Sizing comes after setContentView and before show. For example, a 1080-pixel-wide
		// display gives a dialog 972 pixels wide, and the height wraps its content.
		d.getWindow().setLayout((int) (getScreenWidth((Activity) ctx) * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
		d.show();
	}
	
	/**
     * @param activity
     *            : the calling activity
     * @return the width in pixel of the current activity
     */
    public int getScreenWidth(Activity activity) {
            Point size = new Point();
            // getSize writes the display size into the passed Point, and only its x is returned.
            activity.getWindowManager().getDefaultDisplay().getSize(size);
            return size.x;
    }

}
