/*
 * Shows one row per feature category. Each row sets the category name as a header and fills a
 * nested vertical list with that category's features through BalckBookVehicleAdapter. Every
 * element of the array is expected to be an object with a CategoryName and a GetFeatures array.
 */
package com.belbefen.dealerpeak.appraisals.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.dealerpeak.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class BalckBookMainListVehicleAdapter extends RecyclerView.Adapter<BalckBookMainListVehicleAdapter.MyViewHolder> {
    private JSONArray moviesList;
    Context context;
    String Optiontype = "";



    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView ctvOption;
        RecyclerView listView;


        public MyViewHolder(View view) {
            super(view);
            ctvOption = (TextView) view.findViewById(R.id.tvOption_marketdata);
            listView = (RecyclerView) view.findViewById(R.id.optionlist);
        }
    }


    public BalckBookMainListVehicleAdapter(Context context, JSONArray moviesList, String attr) {
        this.moviesList = moviesList;
        this.context = context;
        Optiontype = attr;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.blackbook_row_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Stays null if the element at this position is not an object. The row is then left
        // showing whatever a recycled holder held before.
        JSONObject data = null;
        try {
            data = moviesList.getJSONObject(position);
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (data != null) {
            try {


                // This is read before the header, so a category without GetFeatures throws here
                // and its CategoryName is never set on the row.
                JSONArray variantdata = data.getJSONArray("GetFeatures");


                String cate_type = data.getString("CategoryName");
                holder.ctvOption.setText(cate_type);

                // A fresh layout manager and child adapter are made on every bind, so a recycled
                // holder's nested list is pointed at the new category's features.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                holder.listView.setLayoutManager(layoutManager);

                BalckBookVehicleAdapter listview = new BalckBookVehicleAdapter(context, variantdata, cate_type);
                holder.listView.setAdapter(listview);




            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return moviesList.length();
    }
}
