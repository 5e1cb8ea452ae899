/*
 * Binds a list of JSON objects, one per row, to five text views of a dealer analysis row. Each
 * value is read through DeskingUtils.GetJSONValue, and the view shows N/A whenever that value is
 * empty. getDateTime cuts the sold date from a 12-hour date-time with seconds and AM/PM down to
 * month/day/year, and the gross gets a dollar sign prefix. refresh replaces the list and redraws
 * all rows.
 */
package com.belbefen.dealerpeak.appraisals.appraisals_new.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class DealerAnalysisAdapter extends RecyclerView.Adapter<DealerAnalysisAdapter.ViewHolder> {

    private ArrayList<JSONObject> mData = new ArrayList<>();
    private LayoutInflater mInflater;

    // data is passed into the constructor
    Context context;

    public DealerAnalysisAdapter(Context context, ArrayList<JSONObject> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
    }

    /**
     * Keeps the given list reference and redraws every row.
     */
    public void refresh(ArrayList<JSONObject> list)
    {
        mData=list;
        notifyDataSetChanged();
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.appraisal_new_dealer_analysis, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the view and textview in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Keys and view names do not match: the sold date goes to txtRetailPrice, gross to
        // txtOdometer, mileage to txtDays, year to txtDealerShipmName and days in stock to
        // txtPriceChanges.
        JSONObject mapHashMap = mData.get(position);

        if (DeskingUtils.GetJSONValue(mapHashMap, "SoldDateFormat").equalsIgnoreCase("")) {
            holder.txtRetailPrice.setText("N/A");
        } else {
            // If the date text cannot be parsed, getDateTime returns an empty string, so the cell
            // is blank and does not show N/A.
            holder.txtRetailPrice.setText(getDateTime(DeskingUtils.GetJSONValue(mapHashMap, "SoldDateFormat")));
        }

        if (DeskingUtils.GetJSONValue(mapHashMap, "TotalGross").equalsIgnoreCase("")) {
            holder.txtOdometer.setText("N/A");
        } else {
            // The gross is shown as stored with only a dollar sign added and no number formatting,
            // so 1500.5 becomes $1500.5.
            holder.txtOdometer.setText("$" + DeskingUtils.GetJSONValue(mapHashMap, "TotalGross"));
        }

        if (DeskingUtils.GetJSONValue(mapHashMap, "Mileage").equalsIgnoreCase("")) {
            holder.txtDays.setText("N/A");
        } else {
            holder.txtDays.setText(DeskingUtils.GetJSONValue(mapHashMap, "Mileage"));
        }

        if (DeskingUtils.GetJSONValue(mapHashMap, "Year").equalsIgnoreCase("")) {
            holder.txtDealerShipmName.setText("N/A");
        } else {
            holder.txtDealerShipmName.setText(DeskingUtils.GetJSONValue(mapHashMap, "Year"));
        }

        if (DeskingUtils.GetJSONValue(mapHashMap, "DaysInStock").equalsIgnoreCase("")) {
            holder.txtPriceChanges.setText("N/A");
        } else {
            holder.txtPriceChanges.setText(DeskingUtils.GetJSONValue(mapHashMap, "DaysInStock"));
        }


    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtRetailPrice, txtOdometer, txtDays, txtDealerShipmName, txtPriceChanges;
        LinearLayout llMainView;


        public ViewHolder(View itemView) {
            super(itemView);
            txtRetailPrice = itemView.findViewById(R.id.txtRetailPrice);
            txtOdometer = itemView.findViewById(R.id.txtOdometer);
            txtDays = itemView.findViewById(R.id.txtDays);
            txtDealerShipmName = itemView.findViewById(R.id.txtDealerShipmName);
            txtPriceChanges = itemView.findViewById(R.id.txtPriceChanges);
            llMainView = itemView.findViewById(R.id.llMainView);
        }
    }

    // convenience method for getting data at click position
    public JSONObject getItem(int id) {
        return mData.get(id);
    }

    /**
     * Parses with the US-locale pattern MM/dd/yyyy hh:mm:ss aa (12-hour clock with an English
     * AM/PM marker), then formats only the month/day/year part, dropping the time. A parse
     * failure, or a null argument, is caught and printed and leaves date null, so the method
     * returns an empty string.
     */
    public String getDateTime(String Date_time) {

        Date date = null;

        try {

            date = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US).parse(Date_time);
        } catch (Exception e) {

            e.printStackTrace();
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        if (date != null) {
            return sdf.format(date);
        }
        return "";
    }
}
