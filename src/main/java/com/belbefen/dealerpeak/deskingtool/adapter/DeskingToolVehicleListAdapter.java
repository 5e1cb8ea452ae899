/*
 * Lists vehicles from a JSONArray of JSON objects; each row shows year, make, series and style,
 * plus stock number, VIN and list price, all read through DeskingUtils.GetJSONValue. Tapping a row
 * copies that vehicle's fields into a result Intent and finishes the hosting screen. The Context
 * given to the constructor is therefore both the inflater source and the Activity that is
 * finished, so it must be an Activity that was started for a result.
 */
package com.belbefen.dealerpeak.deskingtool.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows of the desking vehicle search (SearchVehiclesForDesking InventoryList). A tap returns the
 * vehicle to the desired-vehicle screen with RESULT_OK and the extras Price, MSPR, Type, Trim,
 * Model, Make, Year, VIN, Stock and Miles.
 */
public class DeskingToolVehicleListAdapter extends BaseAdapter {

    private JSONArray jaVehicles;
    /**
     * Kept because the row click casts it to Activity to set the result and finish.
     */
    private Context ctx;
    private LayoutInflater inflator;

    public DeskingToolVehicleListAdapter(Context ctx, JSONArray jaVehicles) {
        this.ctx = ctx;
        this.jaVehicles = jaVehicles;
        inflator = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return jaVehicles.length();
    }

    /**
     * getJSONObject throws when the entry is not a JSON object; the caller then gets null instead
     * of an exception.
     */
    public Object getItem(int i) {
        try {
            return jaVehicles.getJSONObject(i);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row view when given one; otherwise inflates a fresh row.
        if (convertView == null)
            convertView = inflator.inflate(R.layout.deskingtool_vehicle_list_item, null);
        TextView tvVehicle = (TextView) convertView.findViewById(R.id.tvVehicle_dtvl);
        TextView tvStock = (TextView) convertView.findViewById(R.id.tvStock_dtvl);
        TextView tvVIN = (TextView) convertView.findViewById(R.id.tvVIN_dtvl);
        TextView tvPrice = (TextView) convertView.findViewById(R.id.tvPrice_dtvl);
        try {
            // If this entry is not a JSON object, the exception skips all text setting and
            // listener binding below, and the catch only prints the stack trace.
            final JSONObject jo = jaVehicles.getJSONObject(position);
            // The four values are joined with single spaces into one title line.
            tvVehicle.setText(DeskingUtils.GetJSONValue(jo, "YEAR") + " " + DeskingUtils.GetJSONValue(jo, "MAKE_NAME") + " "
                    + DeskingUtils.GetJSONValue(jo, "SERIES") + " " + DeskingUtils.GetJSONValue(jo, "STYLE"));
            tvStock.setText(DeskingUtils.GetJSONValue(jo, "STOCK_NO"));
            tvVIN.setText(DeskingUtils.GetJSONValue(jo, "VIN"));
            tvPrice.setText(DeskingUtils.GetJSONValue(jo, "LIST_PRICE"));
            // Set on the whole row and replaced on each bind, so the captured jo is always the
            // vehicle this row now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast throws ClassCastException unless the adapter was built with an
                    // Activity context.
                    Activity act = (Activity) ctx;
                    Intent intent = new Intent();
                    intent.putExtra("Price", DeskingUtils.GetJSONValue(jo, "LIST_PRICE"));
                    // The extra key is "MSPR" while the field read is "MSRP"; a receiver must read
                    // the key as spelled here.
                    intent.putExtra("MSPR", DeskingUtils.GetJSONValue(jo, "MSRP"));
                    intent.putExtra("Type", DeskingUtils.GetJSONValue(jo, "StockType"));
                    intent.putExtra("Trim", DeskingUtils.GetJSONValue(jo, "STYLE"));
                    intent.putExtra("Model", DeskingUtils.GetJSONValue(jo, "SERIES"));
                    intent.putExtra("Make", DeskingUtils.GetJSONValue(jo, "MAKE_NAME"));
                    intent.putExtra("Year", DeskingUtils.GetJSONValue(jo, "YEAR"));
                    intent.putExtra("VIN", DeskingUtils.GetJSONValue(jo, "VIN"));
                    intent.putExtra("Stock", DeskingUtils.GetJSONValue(jo, "STOCK_NO"));
                    intent.putExtra("Miles", DeskingUtils.GetJSONValue(jo, "MILEAGE"));
                    // The result must be set before finish so it is delivered to the screen that
                    // started this one.
                    act.setResult(Activity.RESULT_OK, intent);
                    act.finish();
                    // Called right after finish so the slide-right animation is used for this
                    // exit.
                    act.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
