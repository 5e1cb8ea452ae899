/*
 * Shows sold auction vehicles, held as AuctionNetVehicle objects, one per list row with year,
 * make, model, trim, region, sale price and mileage. Tapping a row copies that vehicle's fields
 * into static Global_Application fields ending in _aanv, replacing empty strings with "N/A". It
 * then starts AppraisalsAuctionnetVehiclesDetail with the remaining fields as string extras. The
 * static fields are always written before the activity is started.
 */
package com.belbefen.dealerpeak.appraisals.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.AppraisalsAuctionnetVehicles;
import com.belbefen.dealerpeak.appraisals.AppraisalsAuctionnetVehiclesDetail;

import globaldata.Global_Application;

import java.util.ArrayList;

public class AppraisalsSalesAuctionnetVehiclesAdapter extends BaseAdapter {
    Display displaymertic;
    Global_Application global_app;
    ViewHolder holder;
    /**
     * Kept by reference, so the row count and the row contents follow the list as it is at each
     * call.
     */
    private ArrayList<AppraisalsAuctionnetVehicles.AuctionNetVehicle> jaAppAuctionnet;
    Context ctx;
    LayoutInflater inflator;
    Typeface facebold, face;

    /**
     * ctx must be an Activity because the row tap casts it to start the detail screen.
     */
    public AppraisalsSalesAuctionnetVehiclesAdapter(Context ctx, ArrayList<AppraisalsAuctionnetVehicles.AuctionNetVehicle> arAuctionNet) {
        jaAppAuctionnet = arAuctionNet;
        this.ctx = ctx;
        inflator = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        facebold = Typeface.createFromAsset(this.ctx.getAssets(), Global_Application.ApplicationFontNexaBold);
        face = Typeface.createFromAsset(this.ctx.getAssets(), Global_Application.ApplicationFontTypeName);
        Log.v("TAG", "Adapter called");
    }

    @Override
    public int getCount() {
        return jaAppAuctionnet.size();
    }

    @Override
    public Object getItem(int position) {
        // ArrayList.get throws IndexOutOfBoundsException for a bad position. A null element is
        // only logged and is still returned.
        if (jaAppAuctionnet.get(position) == null) {
            Log.v("TAG", "Got null");
        }
        return jaAppAuctionnet.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = new ViewHolder();
        if (convertView == null) {
            // Passing the parent with false gives the row the parent's layout params without
            // attaching it, because the list attaches rows itself.
            convertView = inflator.inflate(R.layout.appraisal_auctionnet_vehicles_row, parent, false);
            holder.tvYear = (TextView) convertView.findViewById(R.id.tvYear_avr);
            holder.tvMake = (TextView) convertView.findViewById(R.id.tvMake_avr);
            holder.tvModel = (TextView) convertView.findViewById(R.id.tvModel_avr);
            holder.tvTrim = (TextView) convertView.findViewById(R.id.tvTrim_avr);
            holder.tvRegion = (TextView) convertView.findViewById(R.id.tvRegion_avr);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvSalesPrice_avr);
            holder.tvMiles = (TextView) convertView.findViewById(R.id.tvMiles_avr);
            holder.llSalesLayout = (RelativeLayout) convertView.findViewById(R.id.llSalesLayout_aav);
            // Here the holder uses the plain tag. This is unlike the grid adapter, which uses a
            // keyed tag.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on every bind because recycled rows still hold the previous vehicle's
        // text.
        AppraisalsAuctionnetVehicles.AuctionNetVehicle vehicle = (AppraisalsAuctionnetVehicles.AuctionNetVehicle) getItem(position);
        holder.tvYear.setText(vehicle.getYear());
        // A price of "8400" is shown as "$ 8400".
        holder.tvPrice.setText("$ " + vehicle.getPrice());
        holder.tvMake.setText(vehicle.getMake());
        holder.tvModel.setText(vehicle.getModel());
        holder.tvTrim.setText(vehicle.getTrim());
        holder.tvRegion.setText(vehicle.getRegion());
        holder.tvMiles.setText(vehicle.getMileage());
        // The whole vehicle object is put on the row layout, so the tap handler gets the vehicle
        // from the latest bind without holding the position.
        holder.llSalesLayout.setTag(vehicle);
        holder.llSalesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppraisalsAuctionnetVehicles.AuctionNetVehicle selected = (AppraisalsAuctionnetVehicles.AuctionNetVehicle) v.getTag();
                if (selected != null) {
                    // Empty values are shown as "N/A" on the detail screen
                    if (!selected.getId().equals("")) {
                        Global_Application.AuctionNetVehicleId_aanv = selected.getId();
                    } else {
                        Global_Application.AuctionNetVehicleId_aanv = "N/A";
                    }
                    if (!selected.getYear().equals("")) {
                        Global_Application.year_aanv = selected.getYear();
                    } else {
                        Global_Application.year_aanv = "N/A";
                    }
                    if (!selected.getMake().equals("")) {
                        Global_Application.make_aanv = selected.getMake();
                    } else {
                        Global_Application.make_aanv = "N/A";
                    }
                    if (!selected.getModel().equals("")) {
                        Global_Application.model_aanv = selected.getModel();
                    } else {
                        Global_Application.model_aanv = "N/A";
                    }
                    // Series has no text view in the row and reaches the detail screen only
                    // through this static field.
                    if (!selected.getSeries().equals("")) {
                        Global_Application.series_aanv = selected.getSeries();
                    } else {
                        Global_Application.series_aanv = "N/A";
                    }
                    // The trim value is stored in bodystyle_aanv. Only an exact empty string
                    // becomes "N/A"; whitespace is kept as it is.
                    if (!selected.getTrim().equals("")) {
                        Global_Application.bodystyle_aanv = selected.getTrim();
                    } else {
                        Global_Application.bodystyle_aanv = "N/A";
                    }
                    if (!selected.getPrice().equals("")) {
                        Global_Application.saleprice_aanv = selected.getPrice();
                    } else {
                        Global_Application.saleprice_aanv = "N/A";
                    }
                    if (!selected.getMileage().equals("")) {
                        Global_Application.mileage_aanv = selected.getMileage();
                    } else {
                        Global_Application.mileage_aanv = "N/A";
                    }
                    Intent intent = new Intent((Activity) ctx, AppraisalsAuctionnetVehiclesDetail.class);
                    // Prefixing with "" turns each value into a String, so a null becomes "null".
                    // The getScurubber value goes under the "Scrubbed" key.
                    intent.putExtra("SaleWeek", "" + selected.getSaleWeek());
                    intent.putExtra("Scrubbed", "" + selected.getScurubber());
                    intent.putExtra("DieselDriveTrain", "" + selected.getDDT());
                    intent.putExtra("Region", "" + selected.getRegion());
                    // Request code 200 lets the hosting Activity recognise the return from the
                    // detail screen.
                    intent.putExtra("SaleType", "" + selected.getSaleType());
                    ((Activity) ctx).startActivityForResult(intent, 200);
                    ((Activity) ctx).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else {
                    Log.e("TAG", "TAG is null :");
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tvYear, tvMake, tvModel, tvTrim, tvRegion, tvPrice, tvMiles;
        RelativeLayout llSalesLayout;
    }
}
