/*
 * Binds a JSON array of sales-history records to list rows. Each row shows year/make/model, a name
 * and a mileage, and tapping a row's sales layout opens a detail screen. getView inflates or
 * reuses a row and reads its holder back from the view's tag. It applies the two fonts loaded once
 * in the constructor, fills the text from the record at that position, and stores that record on
 * the layout so the click listener can pass it on. The year, make and model fields are shared by
 * all getView calls and are reset for each row.
 */
package com.belbefen.dealerpeak.appraisals.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.AppraisalsSalesHistoryDetail;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppraisalsSalesHistoryAdapter extends BaseAdapter {
    Global_Application global_app;
    Context ctx;
    LayoutInflater inflator;
    ViewHolder holder;
    Display displaymertic;
    Typeface facebold, face;

    String year = "", make = "", model = "";
    private JSONArray jaAppSales;

    /**
     * Both typefaces are read once here from the asset paths held on Global_Application, not per
     * row. ctx is later cast to Activity when a row is tapped, so it must be an Activity for taps
     * to work.
     */
    public AppraisalsSalesHistoryAdapter(Context ctx, JSONArray jaAppSales) {
        this.jaAppSales = jaAppSales;
        this.ctx = ctx;
        inflator = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        facebold = Typeface.createFromAsset(this.ctx.getAssets(), Global_Application.ApplicationFontNexaBold);
        face = Typeface.createFromAsset(this.ctx.getAssets(), Global_Application.ApplicationFontTypeName);
    }

    @Override
    public int getCount() {
        return jaAppSales.length();
    }

    @Override
    public Object getItem(int position) {
        try {
            // JSONArray.get throws on a bad position instead of returning null, so the catch turns
            // that case into a null item.
            return jaAppSales.get(position);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids only stay stable while the array is unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflator.inflate(R.layout.appraisalsaleshistoryrow, null);
            holder.tvVehicleInfo = (TextView) convertView.findViewById(R.id.tvvehicle_yearmakemodel_appraisalsaleshistory);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name_appraisalsaleshistory);
            holder.tvMilesTitle = (TextView) convertView.findViewById(R.id.tv_milestitle_appraisalsaleshistory);
            holder.tvMiles = (TextView) convertView.findViewById(R.id.tv_miles_appraisalsaleshistory);
            holder.llSalesLayout = (LinearLayout) convertView.findViewById(R.id.llSalesLayout_apsaleshistory);

            // The holder is stored under a resource-id key, and the else branch reads it back with
            // the same key, so the two keys must match.
            convertView.setTag(R.string._0_, holder);
        } else
            holder = (ViewHolder) convertView.getTag(R.string._0_);


        holder.tvVehicleInfo.setTypeface(facebold);
        holder.tvName.setTypeface(facebold);
        holder.tvMilesTitle.setTypeface(face);
        holder.tvMiles.setTypeface(facebold);


        /**
         * set the data  to resource
         */
        try {
            JSONObject jo = jaAppSales.getJSONObject(position);

            // These are fields, so the reset is needed: without it, a record lacking Year would
            // show the previous row's year.
            year = "";
            make = "";
            model = "";

            if (!jo.isNull("Year")) {
                year = jo.getString("Year");
            }

            if (!jo.isNull("Make")) {
                make = jo.getString("Make");
            }

            if (!jo.isNull("Model")) {
                model = jo.getString("Model");
            }

            // Falls back to "N/A" only when all three are empty. Otherwise they are joined by
            // single spaces, so Year "2015", no Make and Model "Civic" shows "2015  Civic" with
            // two spaces.
            if (year.equalsIgnoreCase("") && make.equalsIgnoreCase("") && model.equalsIgnoreCase("")) {
                holder.tvVehicleInfo.setText("N/A");
            } else {
                holder.tvVehicleInfo.setText(year + " " + make + " " + model);
            }


            if (!jo.isNull("Name")) {
                holder.tvName.setText(jo.getString("Name"));
            } else {
                holder.tvName.setText("N/A");
            }

            if (!jo.isNull("Mileage")) {
                holder.tvMiles.setText(jo.getString("Mileage"));
            } else {
                holder.tvMiles.setText("N/A");
            }

            // Attaching the record here lets the click handler, which is built afresh on every
            // getView, find this row's data without holding the position.
            holder.llSalesLayout.setTag(R.string.label_ro_tag, jo);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        holder.llSalesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View viewCodesLayout) {
                if (viewCodesLayout.getTag(R.string.label_ro_tag) != null) {
                    JSONObject salesJO = (JSONObject) viewCodesLayout.getTag(R.string.label_ro_tag);
                    Intent intent = new Intent(ctx, AppraisalsSalesHistoryDetail.class);
                    // salesJO is non-null at this point, so the instanceof test is true and the
                    // record is always serialized through the instrumentation helper's toString.
                    intent.putExtra("vehiclesaleshistory", !(salesJO instanceof JSONObject) ? salesJO.toString() : JSONObjectInstrumentation.toString(salesJO));
                    ((Activity) ctx).startActivityForResult(intent, 200);
                    ((Activity) ctx).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
            }
        });


        return convertView;

    }

    class ViewHolder {


        TextView tvVehicleInfo, tvName, tvMiles, tvMilesTitle;

        LinearLayout llSalesLayout;

    }

}
