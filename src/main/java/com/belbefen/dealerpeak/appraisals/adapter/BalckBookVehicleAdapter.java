/*
 * Fills the nested list inside each category row with one text line per feature. Each line is the
 * OptionName of the matching object in the features array, and the category name passed in is kept
 * in Optiontype.
 */
package com.belbefen.dealerpeak.appraisals.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.dealerpeak.R;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONObject;

public class BalckBookVehicleAdapter extends RecyclerView.Adapter<BalckBookVehicleAdapter.MyViewHolder> {
    private JSONArray moviesList;
    Context context;
    String Optiontype = "";



    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView ctvOption;


        public MyViewHolder(View view) {
            super(view);
            ctvOption = (TextView) view.findViewById(R.id.tvOption_marketdata);

        }
    }


    public BalckBookVehicleAdapter(Context context, JSONArray moviesList, String attr) {
        this.moviesList = moviesList;
        this.context = context;
        Optiontype = attr;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.marketdata_row_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Stays null if the element is not an object, and the row is then not bound at all.
        JSONObject data = null;
        try {
            data = moviesList.getJSONObject(position);
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (data != null) {
            try {



                // The font is loaded from assets on every bind, not once per adapter.
                Typeface font = Typeface.createFromAsset(context.getAssets(), Global_Application.ApplicationFontTypeName);
                holder.ctvOption.setTypeface(font);

                if (moviesList.length() == 0){
                    holder.ctvOption.setText("N/A");
                }else {
                    // A feature object without OptionName throws here. The catch below absorbs it,
                    // so the row keeps its previous text.
                    holder.ctvOption.setText(data.getString("OptionName"));
                }




            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // RecyclerView only passes onBindViewHolder positions below this count.
        return moviesList.length();
    }
}
