/*
 * Binds a JSON array of market vehicles to grid cells, one JSONObject per cell, showing year, make
 * and model, price, mileage, days in stock and distance from a zip code. Each new cell stores its
 * looked-up views in a ViewHolder under a keyed tag, and recycled cells read that holder back
 * instead of searching again. Tapping the close icon passes the cell's JSON object to the
 * DeleteMarketVehicle callback given by the caller. Tapping the vehicle image stores the row's
 * SiteURL in Global_Application and opens AppraisalCarFax.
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
import com.belbefen.dealerpeak.appraisals.Appraisals_Detail;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppraisalVehicleGridAdapter extends BaseAdapter {
    Typeface face;
    /**
     * Kept by reference. getCount, getView and both click handlers read it at the time they run,
     * so a click resolves its row against the array as it is then.
     */
    private JSONArray jsonArray;
    private final LayoutInflater inflator;
    private Context ctx;
    ViewHolder holder;
    /**
     * May be null, in which case tapping the close icon does nothing.
     */
    Appraisals_Detail.DeleteMarketVehicle mDeleteVehicle;

    /**
     * ctx must be an Activity because the image click casts it to start the next screen, and
     * jsonArray must be non-null because its length is read here.
     */
    public AppraisalVehicleGridAdapter(Context ctx, JSONArray jsonArray, Appraisals_Detail.DeleteMarketVehicle nDelete) {
        this.jsonArray = jsonArray;
        this.ctx = ctx;
        this.mDeleteVehicle = nDelete;
        inflator = (LayoutInflater) this.ctx.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        Log.i("VehicleGridAdapter", jsonArray.length() + "  jsonArrayLendght");
    }

    @Override
    public int getCount() {
        return jsonArray.length();
    }

    @Override
    public JSONObject getItem(int position) {
        Log.i("Position====", position + "");
        try {
            return jsonArray.getJSONObject(position);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the ids cannot be used to tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = new ViewHolder();
        try {
            // The holder is stored with setTag(key, value) under the R.string.addat id rather than
            // the plain tag, so recycled cells must read it back with that same key.
            if (convertView == null) {
                convertView = inflator.inflate(R.layout.vehiclegrid_item_layout, null);

                holder.tvVehicle = (TextView) convertView.findViewById(R.id.tvVehicle_VehicleGridItem);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice_VehicleGridItem);
                holder.tvMiles = (TextView) convertView.findViewById(R.id.tvMiles_VehicleGridItem);
                holder.tvStock = (TextView) convertView.findViewById(R.id.tvStock_VehicleGridItem);
                holder.tvMilesFromZip = (TextView) convertView.findViewById(R.id.tvMilesFromZip_VehicleGridItem);
                holder.ivClose = (ImageView) convertView.findViewById(R.id.ivClose_VehicleGridItem);
                holder.ivVehicle = (ImageView) convertView.findViewById(R.id.ivVehicle_VehicleGridItem);
                convertView.setTag(R.string.addat, holder);
            } else {
                holder = (ViewHolder) convertView.getTag(R.string.addat);
            }
            // getString throws for a missing key instead of returning null. Any such JSONException
            // from here on jumps to the outer catch, and the remaining views keep whatever the
            // recycled cell last showed.
            final JSONObject jsnobj = jsonArray.getJSONObject(position);
            // The font is loaded from assets again on every bind and applied to all five text
            // views.
            Typeface myTypeface = Typeface.createFromAsset(convertView.getContext().getAssets(), Global_Application.ApplicationFontTypeName);
            holder.tvVehicle.setTypeface(myTypeface);
            holder.tvPrice.setTypeface(myTypeface);
            holder.tvMiles.setTypeface(myTypeface);
            holder.tvStock.setTypeface(myTypeface);
            holder.tvMilesFromZip.setTypeface(myTypeface);
            // For example, Year "2016", Make "A" and Model "B" give "2016 A B".
            holder.tvVehicle.setText(jsnobj.getString("Year") + " " + jsnobj.getString("Make") + " " + jsnobj.getString("Model"));
            // A Price of "12500" is shown as "$12500", and an empty string is shown as "N/A".
            if (jsnobj.getString("Price") != null && !TextUtils.isEmpty(jsnobj.getString("Price"))) {
                holder.tvPrice.setText("$" + jsnobj.getString("Price"));
            } else {
                holder.tvPrice.setText("N/A");
            }
            if (jsnobj.getString("Mileage") != null && !TextUtils.isEmpty(jsnobj.getString("Mileage"))) {
                holder.tvMiles.setText(jsnobj.getString("Mileage"));
            } else {
                holder.tvMiles.setText("N/A");
            }
            // A value of "45" is shown as "45 Days In Stock".
            if (jsnobj.getString("DaysInStock") != null) {
                holder.tvStock.setText(jsnobj.getString("DaysInStock") + " Days In Stock");
            }
            // Distance "12" with ZipCode "30301" is shown as "12 Odometer from 30301".
            if (jsnobj.getString("Distance") != null && jsnobj.getString("ZipCode") != null) {
                holder.tvMilesFromZip.setText(jsnobj.getString("Distance") + " Odometer from " + jsnobj.getString("ZipCode"));
            }

            // The position goes on the view's tag, and the listener reads it back when clicked, so
            // the tap acts on the row this cell was last bound to.
            holder.ivClose.setTag(position);
            holder.ivClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // If the index no longer exists, getItem returns null and the callback
                        // receives null.
                        int n1 = (Integer) v.getTag();
                        JSONObject nVehicleObj = getItem(n1);
                        if (mDeleteVehicle != null) {
                            mDeleteVehicle.deleteMarketVehicle(nVehicleObj);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.ivVehicle.setTag(position);
            holder.ivVehicle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int n1 = (Integer) v.getTag();
                    JSONObject nVehicleObj = getItem(n1);
                    try {
                        // An empty SiteURL means no navigation. A missing SiteURL key throws and
                        // is caught below.
                        if (!TextUtils.isEmpty(nVehicleObj.getString("SiteURL"))) {
                            // The URL is handed over through a static field and not the intent, so
                            // it is assigned before the activity starts.
                            Global_Application.CarFaxURL = nVehicleObj.getString("SiteURL");
                            Intent ia = new Intent(ctx, AppraisalCarFax.class);
                            Global_Application.isLoadDefaultValues = false;
                            // The title uses the same "Year Make Model" text as the cell. Request
                            // code 100 lets the hosting Activity recognise this return in
                            // onActivityResult.
                            ia.putExtra("title", nVehicleObj.getString("Year") + " " + nVehicleObj.getString("Make") + " " + nVehicleObj.getString("Model"));
                            ((Activity) ctx).startActivityForResult(ia, 100);
                            ((Activity) ctx).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Any failure while binding is printed, and the cell is returned as far as it was
            // filled.
            e.printStackTrace();
        }
        return convertView;
    }

    public class ViewHolder {
        TextView tvVehicle, tvPrice, tvMiles, tvStock, tvMilesFromZip;
        LinearLayout llMain;
        ImageView ivClose, ivVehicle;
    }

}
