/*
 * Shows auction sale records from a JSONArray, filling ten text fields per row from fixed keys of
 * the object at that position. Rows are reused through convertView. The ten TextView fields are
 * shared by all rows and looked up again on every getView call, so they point only at the row
 * being bound. Every field is blanked before it is filled, so a recycled row never keeps text from
 * an earlier record when a later key is missing. The Context must be an Activity whenever a fresh
 * row is inflated, since getView casts it then.
 */
package com.belbefen.dealerpeak.inventory.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;

import org.json.JSONArray;
import org.json.JSONException;

public class EditAuctionNetAdapt extends BaseAdapter
{	
	private JSONArray jsonArray;
    private Context ctx;
    private LayoutInflater inflator;
	Display displaymertic;
	/**
	 * Shared across rows and reassigned on each getView, so outside that call they refer to
	 * whichever row was bound last.
	 */
	TextView  tvSaleWeek,tvYear,tvMake,tvSubMake,tvModel,tvSeries,tvSalePrice,tvMileage,tvRegion,tvSaleType;
	
	
	public EditAuctionNetAdapt(Context auctionNet,JSONArray array)
    {
        jsonArray           =   array;
        ctx             =   auctionNet;
        inflator        =   (LayoutInflater) auctionNet.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
 
    }
	@Override
	public int getCount() 
	{ 
	    return jsonArray.length();
	}
	

	@Override
	public Object getItem(int position) 
	{
		// An index outside the array returns null instead of throwing.
		try {
			return jsonArray.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

	}

	
	@Override
	public long getItemId(int position)
	{
		// Ids are positions, so they shift when the array changes.
		return position;
	}

	
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Inflate only when no recycled row is offered; a recycled one already has this layout.
		if(convertView == null)
	    {
	        convertView = inflator.inflate(R.layout.auction_net_single_element, null);
	        displaymertic = ((Activity) ctx).getWindowManager().getDefaultDisplay();
	    }

		tvSaleWeek      =   (TextView) convertView.findViewById(R.id.tvSaleWeek);
		tvYear    	    =   (TextView) convertView.findViewById(R.id.tvYear);
		tvMake          =   (TextView) convertView.findViewById(R.id.tvMake);
		tvSubMake       =   (TextView) convertView.findViewById(R.id.tvSubMake);
		tvModel         =   (TextView) convertView.findViewById(R.id.tvModel);
		tvSeries        =   (TextView) convertView.findViewById(R.id.tvSeries);
		tvSalePrice     =   (TextView) convertView.findViewById(R.id.tvSalePrice);
		tvMileage       =   (TextView) convertView.findViewById(R.id.tvMileage);
		tvRegion        =   (TextView) convertView.findViewById(R.id.tvRegion);
		tvSaleType      =   (TextView) convertView.findViewById(R.id.tvSaleType);
	
		

        try
        {

			// getString turns numbers into text, so a numeric Year or SalePrice still shows. A
			// missing key throws, and the fields after it stay blank.
			tvSaleWeek.setText("");
			tvYear.setText("");
			tvMake.setText("");
			tvSubMake.setText("");
			tvModel.setText("");
			tvSeries.setText("");
			tvSalePrice.setText("");
			tvMileage.setText("");
			tvRegion.setText("");
			tvSaleType.setText("");
			// The object is looked up again for each key. Keys are case sensitive, so the source
			// must use "Submake" exactly as written here.
			tvSaleWeek.setText(jsonArray.getJSONObject(position).getString("SaleWeek"));
			tvYear.setText(jsonArray.getJSONObject(position).getString("Year"));
			tvMake.setText(jsonArray.getJSONObject(position).getString("Make"));
			tvSubMake.setText(jsonArray.getJSONObject(position).getString("Submake"));
			tvModel.setText(jsonArray.getJSONObject(position).getString("Model"));
			tvSeries.setText(jsonArray.getJSONObject(position).getString("Series"));
			tvSalePrice.setText(jsonArray.getJSONObject(position).getString("SalePrice"));
			tvMileage.setText(jsonArray.getJSONObject(position).getString("Mileage"));
			tvRegion.setText(jsonArray.getJSONObject(position).getString("Region"));
			tvSaleType.setText(jsonArray.getJSONObject(position).getString("SaleType"));

					
						
        } 
        catch (Exception e) 
        {
			// Catching Exception covers JSON errors and an out-of-range position alike. The row is
			// still returned with whatever was filled before the failure.
			e.printStackTrace();
		}

            
		return convertView;
    }
}
