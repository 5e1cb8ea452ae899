/*
 * Shows syndication providers from a JSON array. Each row shows the provider's logo, loaded
 * through Glide from the Logo field, or the ProviderName text when there is no logo or the load
 * fails. Each branch hides one of the two views and shows the other. Views are looked up on every
 * bind rather than kept in a holder.
 */
package com.belbefen.dealerpeak.inventory.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyndicationsList extends BaseAdapter {

	private LayoutInflater inflator;
	private Context ctx;
	JSONArray syndicationList=new JSONArray();
	Global_Application global_app;
	AQuery aq;
	Display displaymertic;
	ImageView CarImage;
	TextView CompanyName;  
	public SyndicationsList(Context inventoryDetails,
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
	public int getCount() {
		
		return syndicationList.length();
	}

	@Override
	public Object getItem(int position) {

		try {
			// get returns whatever value sits at the index, which need not be a JSON object. Any
			// failure yields null.
			return  syndicationList.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		JSONObject jsonObject = null;

		if (convertView == null) {
			convertView = inflator.inflate(R.layout.inventory_sampleimage, null);
			displaymertic=((Activity)ctx).getWindowManager().getDefaultDisplay();
		}
		
		// These fields hold the views of whichever row was bound last, which is why the load
		// listener below copies them into locals.
		CarImage = (ImageView) convertView.findViewById(R.id.Img_SampleImages);
		CompanyName = (TextView)convertView.findViewById(R.id.tvCompanyName);
		
		try {
			jsonObject = syndicationList.getJSONObject(position);

		} catch (JSONException e) {

			e.printStackTrace();
		}
		// Any non-empty Logo, whatever its case, takes the Glide path. Only an empty value falls
		// back to the text.
		if (!DeskingUtils.GetJSONValue(jsonObject, "Logo").equalsIgnoreCase("")) {
			Log.d("syndi_url", DeskingUtils.GetJSONValue(jsonObject, "Logo"));
			CarImage.setVisibility(View.VISIBLE);
			CompanyName.setVisibility(View.GONE);

			// Views of this row, so a late failure does not touch another row
			final ImageView rowImage = CarImage;
			final TextView rowName = CompanyName;
  
			Glide.with(ctx)
					.load(DeskingUtils.GetJSONValue(jsonObject, "Logo"))
					.error(R.drawable.ic_warning )
					.listener(new RequestListener<Drawable>() {
						@Override
						public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
							// Swaps to the provider name inside this row only. Returning false
							// still lets Glide apply the error drawable to the now-hidden image.
							rowImage.setVisibility(View.GONE);
							rowName.setVisibility(View.VISIBLE);
							try {
								// The entry is read again by the captured position because
								// jsonObject is not final.
								rowName.setText(DeskingUtils.GetJSONValue(syndicationList.getJSONObject(position), "ProviderName"));
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							return false;
						}

						@Override
						public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
							// Returning false lets Glide place the loaded logo into the view as
							// usual.
							return false;
						}
					})
					.into(CarImage);
			
		}
		else {
			CarImage.setVisibility(View.GONE);
			CompanyName.setVisibility(View.VISIBLE);
			CompanyName.setText(DeskingUtils.GetJSONValue(jsonObject, "ProviderName"));
			// Cancels any logo load still pending on a recycled view and replaces any logo left on
			// it while it is hidden.
			Glide.with(ctx).clear(CarImage);
			CarImage.setImageResource(R.drawable.carbio_emunds);
		}
		return convertView;
	}

}
