/*
 * Shows market analysis filter options as toggle rows and keeps the selection in a HashMap keyed
 * by each filter's value string. The map is the one the caller passed in, held by reference, so
 * the caller sees each toggle as soon as it happens. Binding checks the map to fill selected rows
 * with a tinted primary color and the others with light gray. A tap adds or removes the row's
 * filter and then redraws every row.
 */
package com.belbefen.dealerpeak.appraisals.appraisals_new.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.appraisals_new.utils.MarketAnalysisFilter;

import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.HashMap;

public class MarketFilterRowAdapter extends RecyclerView.Adapter<MarketFilterRowAdapter.ViewHolder> {

    private ArrayList<MarketAnalysisFilter> mData = new ArrayList<>();
    /**
     * A filter counts as selected while its getValue() string is a key here. Two filters with the
     * same value share one entry, so both display as selected or not selected together.
     */
    HashMap<String,MarketAnalysisFilter> marketAnalysisFilterHashMap = new HashMap<>();
    private LayoutInflater mInflater;

    // data is passed into the constructor
    Context context;
    public MarketFilterRowAdapter(Context context, ArrayList<MarketAnalysisFilter> data, HashMap<String,MarketAnalysisFilter> marketAnalysisFilterHashMap) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        this.marketAnalysisFilterHashMap=marketAnalysisFilterHashMap;
    }


    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.market_filter_row, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the view and textview in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MarketAnalysisFilter mapHashMap = mData.get(position);

        // The stroke is the same in both branches; only the fill changes. With a six-digit primary
        // color, the #30 prefix gives alpha 0x30, which is 48 of 255.
        GradientDrawable gd=(GradientDrawable)holder.llRootView.getBackground().mutate();
        if(marketAnalysisFilterHashMap.containsKey(mapHashMap.getValue())){
            gd.setStroke(3,Color.parseColor("#aaaaaa"));
            gd.setColor(Color.parseColor("#30"+Global_Application.getPrimaryColor()));
        }else{
            gd.setStroke(3,Color.parseColor("#aaaaaa"));
            gd.setColor(Color.parseColor("#f3f3f3"));
        }


        // For these three values only the key name is shown. Other filters show as "key name:
        // value", so a key name Color with value Red displays "Color: Red".
        if(mapHashMap.getValue().equalsIgnoreCase("has_navigation")||
                mapHashMap.getValue().equalsIgnoreCase("has_leather")||
                mapHashMap.getValue().equalsIgnoreCase("certified")){
            holder.txtName.setText(mapHashMap.getKeyName());
        }else {
            holder.txtName.setText(mapHashMap.getKeyName() +": " + mapHashMap.getValue());
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtName;
        LinearLayout llRootView ;

        public ViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            llRootView = itemView.findViewById(R.id.llRootView);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                int position = getAdapterPosition();
                // NO_POSITION (-1) is returned while the adapter is being updated. Returning early
                // stops mData.get(-1) from throwing.
                if(position == RecyclerView.NO_POSITION){
                    return;
                }
                MarketAnalysisFilter marketAnalysisFilter=    mData.get(position);
                    // Toggles the selection: adds the filter when its value is absent and removes
                    // the entry when it is present.
                    if(!marketAnalysisFilterHashMap.containsKey(marketAnalysisFilter.getValue())){
                        marketAnalysisFilterHashMap.put(marketAnalysisFilter.getValue(),marketAnalysisFilter);
                    }else {
                        marketAnalysisFilterHashMap.remove(marketAnalysisFilter.getValue());
                    }

                    // Redraws all rows, so every row whose value matches the toggled key repaints
                    // as well.
                    notifyDataSetChanged();
                }
            });
        }

    }

    // convenience method for getting data at click position
    public MarketAnalysisFilter getItem(int id) {
        return mData.get(id);
    }
}
