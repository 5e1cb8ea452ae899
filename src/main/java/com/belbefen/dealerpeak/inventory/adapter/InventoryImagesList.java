/*
 * Binds a JSONArray of image entries to list rows, one ImageView per entry, and fills each row
 * from the entry's IMG_URL through a single AQuery instance. The bitmap callback decides what the
 * row finally shows: the downloaded bitmap when the status message contains "OK", or the
 * default_car drawable otherwise. The same drawable is used when the URL lookup itself fails. The
 * context must be an Activity whose application is a Global_Application, because both casts are
 * made without a check.
 */
package com.belbefen.dealerpeak.inventory.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.belbefen.dealerpeak.R;

import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class InventoryImagesList extends BaseAdapter {
	ArrayList<String> Temp = new ArrayList<String>();
	ImageView CarImage;

	Display displaymertic;

	/**
	 * One AQuery instance is bound to the context and reused for every row.
	 */
	AQuery aq;

	private Context ctx;
	private JSONArray jaOption;
	Global_Application global_app;

	private LayoutInflater inflator;

	/**
	 * The array is kept by reference, so later changes made to it by the caller show up in
	 * getCount and getView. A context whose application is not a Global_Application fails here
	 * with a ClassCastException.
	 */
	public InventoryImagesList(Context inventoryDetails, JSONArray jsonarray) {

		this.ctx = inventoryDetails;
		global_app = (Global_Application) inventoryDetails
				.getApplicationContext();
		inflator = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		jaOption = jsonarray;
		aq = new AQuery(ctx);
	}

	@Override
	public int getCount() {
		return jaOption.length();
	}

	@Override
	public Object getItem(int position) {

		try {
			// JSONException covers both an index past the end and a slot that does not hold an
			// object. In either case the caller gets null instead of an exception.
			return jaOption.getJSONObject(position);
		} catch (JSONException e) {

			e.printStackTrace();
			return null;
		}
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflation happens only for a fresh row; a recycled view keeps its inflated layout. The
		// cast below needs ctx to be an Activity.
		if (convertView == null) {
			convertView = inflator.inflate(R.layout.inventory_sampleimage, null);
			displaymertic = ((Activity) ctx).getWindowManager()
					.getDefaultDisplay();
		}

		// CarImage is reassigned on every bind, so it only tracks the last row bound. The callback
		// below uses its own iv argument instead of this field.
		CarImage = (ImageView) convertView
				.findViewById(R.id.Img_SampleImages);

		try {
			Log.e("URL",
					""
							+ jaOption.getJSONObject(position).getString(
									"IMG_URL"));
			// The two true flags ask AQuery to cache the bitmap in memory and on file, so a row
			// that asks again for the same URL can be served from the cache.
			aq.id(CarImage)
					.image(jaOption.getJSONObject(position).getString("IMG_URL"),
							true, true, 0, 0, new BitmapAjaxCallback() {
								@Override
								public void callback(String url, ImageView iv,
										Bitmap bm, AjaxStatus status) {

									if (status.getMessage().contains("OK")) {
										Log.i("In Else ", "Setting Default: msg: "+status.getMessage()+" Code:"+status);
										Log.i("Callback Bitmap bm:", "Hight : "+bm.getHeight()+" width:"+bm.getWidth());
										iv.setImageBitmap(bm);

									} else {
										Log.i("In IF ", "Setting URL Image : msg: "+status.getMessage()+" Code:"+status.getCode());
										iv.setImageResource(R.drawable.default_car);
									}

								}
							});
		} catch (Exception ex) {
			Log.e("URL", "Image entry could not be loaded", ex);
			CarImage.setImageResource(R.drawable.default_car);
		}

		// If IMG_URL is missing, the JSON lookup throws and the exception is logged. The view
		// then shows the default_car drawable.
		return convertView;
	}

}
