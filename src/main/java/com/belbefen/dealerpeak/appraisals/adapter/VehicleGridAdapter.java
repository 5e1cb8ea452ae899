/*
 * Binds a JSON array of market vehicles to grid cells, one cell per array element, and routes taps
 * on a cell's two images back out. Each cell fills a ViewHolder kept on the recycled view and
 * shows title, price, mileage, days in stock and distance text in the app font. The close image
 * hands the row's JSON object to the DeleteMarketVehicle callback given at construction. The
 * vehicle image opens the AppraisalCarFax screen when the row has a non-empty SiteURL.
 */
package com.belbefen.dealerpeak.appraisals.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.AppraisalCarFax;
import com.belbefen.dealerpeak.appraisals.AppraisalMarketData;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VehicleGridAdapter extends BaseAdapter {

    private Context ctx;
    private JSONArray jsonArray;
    private final LayoutInflater inflator;
    ViewHolder holder;
    Typeface face;
    AppraisalMarketData.DeleteMarketVehicle mDeleteVehicle;

    /**
     * Keeps the given array itself, so later changes to it show up at the next redraw. The context
     * is later cast to Activity when the vehicle image is tapped, so it has to be an Activity.
     */
    public VehicleGridAdapter(Context context, JSONArray jsonArray2, AppraisalMarketData.DeleteMarketVehicle mDeleteVehicle) {
        jsonArray = jsonArray2;
        ctx = context;
        this.mDeleteVehicle = mDeleteVehicle;
        inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Log.i("VehicleGridAdapter", jsonArray.length() + "  jsonArrayLendght");
    }

    public int getCount() {
        return jsonArray.length();
    }

    /**
     * Returns null, after printing the stack trace, when the index has no value or the value is
     * not a JSON object.
     */
    public JSONObject getItem(int position) {
        Log.i("Position====", "" + position);
        try {
            return jsonArray.getJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Every row reports id 0.
     */
    public long getItemId(int position) {
        return 0L;
    }

    /**
     * Inflates a cell only when no recycled view is given and otherwise reuses the holder stored
     * on that view. It then rebinds every text field and both click listeners for this position.
     * Any exception during binding is printed, and the view is returned in whatever state it
     * reached.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new holder is built on every call, but for a recycled view it is replaced at once by
        // the holder saved in the view's tag.
        holder = new ViewHolder();
        try {
            if (convertView == null) {

                convertView = inflator.inflate(R.layout.vehiclegrid_item_layout, null);

                holder.tvVehicle = convertView.findViewById(R.id.tvVehicle_VehicleGridItem);
                holder.tvPrice = convertView.findViewById(R.id.tvPrice_VehicleGridItem);
                holder.tvMiles = convertView.findViewById(R.id.tvMiles_VehicleGridItem);
                holder.tvStock = convertView.findViewById(R.id.tvStock_VehicleGridItem);
                holder.tvMilesFromZip = convertView.findViewById(R.id.tvMilesFromZip_VehicleGridItem);
                holder.ivClose =  convertView.findViewById(R.id.ivClose_VehicleGridItem);
                holder.ivVehicle =  convertView.findViewById(R.id.ivVehicle_VehicleGridItem);

                // Keyed view tags must use an application resource id as the key, which is why a
                // string resource id serves as the key here.
                convertView.setTag(R.string.addat, holder);
            } else {
                holder = (ViewHolder) convertView.getTag(R.string.addat);
            }
            JSONObject object = jsonArray.getJSONObject(position);

            // The font is loaded from the app's assets again on each bind rather than once per
            // adapter.
            Typeface face = Typeface.createFromAsset(convertView.getContext().getAssets(), Global_Application.ApplicationFontTypeName);

            holder.tvVehicle.setTypeface(face);
            holder.tvPrice.setTypeface(face);
            holder.tvMiles.setTypeface(face);
            holder.tvStock.setTypeface(face);
            holder.tvMilesFromZip.setTypeface(face);

            // Year, Make and Model are joined with single spaces, and a missing key adds an empty
            // piece, for example "2018  Civic" when Make is absent.
            holder.tvVehicle.setText(object.optString("Year") + " " + object.optString("Make") + " " + object.optString("Model"));

            // An empty Price shows "N/A"; otherwise it gets a dollar prefix, so "12500" shows
            // "$12500". A missing key reads as empty, so every field of the row is still set.
            if (object.optString("Price") != null && !TextUtils.isEmpty(object.optString("Price")))
                holder.tvPrice.setText("$" + object.optString("Price"));
            else
                holder.tvPrice.setText("N/A");

            if (object.optString("Mileage") != null && !TextUtils.isEmpty(object.optString("Mileage")))
                holder.tvMiles.setText(object.optString("Mileage"));
            else {
                holder.tvMiles.setText("N/A");
            }
            // The count is used as given, so "45" shows "45 Days In Stock".
            if (object.optString("DaysInStock") != null)
                holder.tvStock.setText(object.optString("DaysInStock") + " Days In Stock");

            // Distance "5" and ZipCode "12345" show "5 Odometer from 12345".
            if (object.optString("Distance") != null && object.optString("ZipCode") != null)
                holder.tvMilesFromZip.setText(object.optString("Distance") + " Odometer from " + object.optString("ZipCode"));

            // The position is stored on the image so that the listener reads the row from the tag
            // at tap time. A recycled view therefore acts on its current row.
            holder.ivClose.setTag(position);
            holder.ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ImageView ivClose = (ImageView) v;
                        int posc = (int) ivClose.getTag();
                        // The row object can be null if the position no longer exists in the
                        // array. The callback is skipped only when none was supplied.
                        JSONObject selAddVeh = getItem(posc);
                        if(mDeleteVehicle != null)
                            mDeleteVehicle.deleteMarketVehicle(selAddVeh);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Same tag scheme as the close image, so the tap opens the row the view currently
            // shows.
            holder.ivVehicle.setTag(position);
            holder.ivVehicle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView ivClose = (ImageView) v;
                    int posc = (int) ivClose.getTag();
                    JSONObject selAddVeh = getItem(posc);
                    try {
                        // getString throws when SiteURL is missing, and the catch below swallows
                        // it, so such a row opens nothing.
                        if (!TextUtils.isEmpty(selAddVeh.getString("SiteURL"))) {
                            // The link travels through a static field on Global_Application and
                            // not as an intent extra, so it is set before the activity starts.
                            Global_Application.CarFaxURL = selAddVeh.getString("SiteURL");
                            Intent carfaxintent = new Intent(ctx, AppraisalCarFax.class);
                            Global_Application.isLoadDefaultValues = false;
                            // The title repeats the cell's Year Make Model text, and request code
                            // 100 sends the result back to the hosting activity's
                            // onActivityResult.
                            carfaxintent.putExtra("title", selAddVeh.getString("Year") + " " + selAddVeh.getString("Make") + " " + selAddVeh.getString("Model"));
                            ((Activity) ctx).startActivityForResult(carfaxintent, 100);
                            ((Activity) ctx).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }


    /**
     * Caches the views of one grid cell so that a recycled cell skips the findViewById lookups.
     */
    public class ViewHolder {
        TextView tvVehicle;
        TextView tvPrice;
        TextView tvMiles;
        TextView tvStock;
        TextView tvMilesFromZip;
        ImageView ivClose;
        LinearLayout llMain;
        ImageView ivVehicle;
    }
}
