/*
 * RecyclerView form of the syndication list. Each bind sets the entry's ProviderName text and,
 * when a Logo URL is present, loads it through Picasso, hiding the name once the logo arrives or
 * hiding the image if it fails. Both views are made visible at the start of each bind, so a reused
 * holder always starts from that state before the branch decides.
 */
package com.belbefen.dealerpeak.inventory.adapter;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class syndicationListAdapter extends RecyclerView.Adapter<syndicationListAdapter.MyViewHolder> {

     private Context ctx;
     JSONArray syndicationList=new JSONArray();
     Global_Application global_app;
     AQuery aq;
     Display displaymertic;

     private LayoutInflater inflator;

     @Override
     public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
         // Inflating with the parent but attach=false gives the row the parent's layout params
         // without adding it, which RecyclerView does itself.
         View view = LayoutInflater.from(parent.getContext())
                 .inflate(R.layout.inventory_sampleimage, parent, false);

         return new MyViewHolder(view);
     }
     
     public syndicationListAdapter(Context inventoryDetails,
   			JSONArray arr_images) {
   		
   		this.ctx = inventoryDetails;

   		global_app = (Global_Application) inventoryDetails
   				.getApplicationContext();

   		syndicationList = arr_images;
   		this.inflator = (LayoutInflater) ctx
   				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
   		aq = new AQuery(ctx);
   	}
    
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
    	
        TextView CompanyName = holder.CompanyName;
        ImageView CarImage = holder.CarImage;

        JSONObject jsonObject = null;
		try {
			jsonObject = syndicationList.getJSONObject(listPosition);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		
		try {
			// The name is set before the branch, so it stays visible as the fallback while a logo
			// is loading.
			CompanyName.setText(DeskingUtils.GetJSONValue( syndicationList.getJSONObject(listPosition), "ProviderName"));
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		
		// Resets visibility that a previous entry's callback may have changed on this reused
		// holder.
		CarImage.setVisibility(View.VISIBLE);
		CompanyName.setVisibility(View.VISIBLE);
		if (!DeskingUtils.GetJSONValue(jsonObject, "Logo").equalsIgnoreCase("")) {
			Picasso.with(ctx)
			.load(DeskingUtils.GetJSONValue(jsonObject, "Logo")).into(CarImage, new Callback() {
				@Override
				public void onSuccess() {
					
					// The callbacks act on this holder's views, captured as locals at bind time.
					CompanyName.setVisibility(View.GONE);
				}

				@Override
				public void onError() {
					
					CarImage.setVisibility(View.GONE);
				}
			});
        } else {
			// Cancels any Picasso load still pending on this reused image view, so it no longer
			// fills the image or fires its callback for this entry.
			Picasso.with(ctx).cancelRequest(CarImage);
			CarImage.setVisibility(View.GONE);
			CompanyName.setVisibility(View.VISIBLE);
			CompanyName.setText(DeskingUtils.GetJSONValue(jsonObject, "ProviderName"));
			CarImage.setImageResource(R.drawable.carbio_emunds);
        }


    }

    @Override
    public int getItemCount() {
        return syndicationList.length();
    }

    /**
     * Looks up the name and image views once per inflated row, so binds reuse them.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

		TextView CompanyName;
		ImageView CarImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.CompanyName = (TextView)itemView.findViewById(R.id.tvCompanyName);
            this.CarImage = (ImageView) itemView.findViewById(R.id.Img_SampleImages);
        }
    }


}
