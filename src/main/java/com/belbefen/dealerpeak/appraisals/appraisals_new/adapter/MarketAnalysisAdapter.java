/*
 * Lists market listings held as JSON objects and fills five text views from price, mileage,
 * days_on_market, dealer_name and number_price_changes, with N/A for any empty value. Rows whose
 * isOwned flag is true get a translucent primary-color background, and all other rows get white.
 * Tapping a row reads its listing_url from the current list and, if it is not blank, opens it with
 * an ACTION_VIEW intent through the stored context. refresh swaps in a new list and redraws all
 * rows.
 */
package com.belbefen.dealerpeak.appraisals.appraisals_new.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONObject;

public class MarketAnalysisAdapter extends RecyclerView.Adapter<MarketAnalysisAdapter.ViewHolder> {

    private ArrayList<JSONObject> mData = new ArrayList<>();
    private LayoutInflater mInflater;

    // data is passed into the constructor
    Context context;
    public MarketAnalysisAdapter(Context context, ArrayList<JSONObject> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
    }

    /**
     * Keeps the given list reference and redraws every row. Click handlers read from this field,
     * so they use the new list right away.
     */
    public void refresh(ArrayList<JSONObject> list)
    {
        mData=list;
        notifyDataSetChanged();
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.appraisal_new_market_analysis, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the view and textview in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Keys and view names do not match: price goes to txtRetailPrice, mileage to txtOdometer,
        // days on market to txtDays, dealer name to txtDealerShipmName and the price change count
        // to txtPriceChanges.
        JSONObject mapHashMap = mData.get(position);

        if (DeskingUtils.GetJSONValue(mapHashMap,"price").equalsIgnoreCase("")) {
            holder.txtRetailPrice.setText("N/A");
        } else {
            // Only a dollar sign is added, so a stored 18995 shows as $18995.
            holder.txtRetailPrice.setText("$"+DeskingUtils.GetJSONValue(mapHashMap,"price"));
        }

        if (DeskingUtils.GetJSONValue(mapHashMap,"mileage").equalsIgnoreCase("")) {
            holder.txtOdometer.setText("N/A");
        } else {
            holder.txtOdometer.setText(DeskingUtils.GetJSONValue(mapHashMap,"mileage"));
        }

        if (DeskingUtils.GetJSONValue(mapHashMap,"days_on_market").equalsIgnoreCase("")) {
            holder.txtDays.setText("N/A");
        } else {
            holder.txtDays.setText(DeskingUtils.GetJSONValue(mapHashMap,"days_on_market"));
        }

        if (DeskingUtils.GetJSONValue(mapHashMap,"dealer_name").equalsIgnoreCase("")) {
            holder.txtDealerShipmName.setText("N/A");
        } else {
            holder.txtDealerShipmName.setText(DeskingUtils.GetJSONValue(mapHashMap,"dealer_name"));
        }

        if (DeskingUtils.GetJSONValue(mapHashMap,"number_price_changes").equalsIgnoreCase("")) {
            holder.txtPriceChanges.setText("N/A");
        } else {
            holder.txtPriceChanges.setText(DeskingUtils.GetJSONValue(mapHashMap,"number_price_changes"));
        }
        // The background is mutated before coloring, which gives each row its own drawable state.
        // Both branches set a color, so a recycled row never keeps the previous row's owned tint.
        GradientDrawable gd= (GradientDrawable) holder.llMainView.getBackground().mutate();
        if(DeskingUtils.GetJSONValueBoolean(mapHashMap,"isOwned")){
            // Color.parseColor reads eight hex digits as #AARRGGBB. When the primary color has six
            // digits, the 50 prefix sets alpha to 0x50, which is 80 of 255, about 31 percent
            // opacity.
            gd.setColor(Color.parseColor("#50"+ Global_Application.getPrimaryColor()));
        }else {
            gd.setColor(context.getResources().getColor(R.color.white));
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
        LinearLayout llMainView ;


       public ViewHolder(View itemView) {
            super(itemView);
            txtRetailPrice = itemView.findViewById(R.id.txtRetailPrice);
            txtOdometer = itemView.findViewById(R.id.txtOdometer);
            txtDays = itemView.findViewById(R.id.txtDays);
            txtDealerShipmName = itemView.findViewById(R.id.txtDealerShipmName);
            txtPriceChanges = itemView.findViewById(R.id.txtPriceChanges);
            llMainView = itemView.findViewById(R.id.llMainView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts empty so that a failed lookup leaves a blank URL and the tap is
                    // ignored. For example, getAdapterPosition can return -1 during a layout
                    // change, get(-1) throws, and the catch keeps the empty value.
                    String listing_url = "";
                    try {
                      listing_url=  DeskingUtils.GetJSONValue(mData.get(getAdapterPosition()),"listing_url");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A blank URL is ignored. Otherwise an ACTION_VIEW intent is started; if no
                    // app can handle the URI, nothing opens.
                    if(!listing_url.trim().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(listing_url));
                        try {
                            context.startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    // convenience method for getting data at click position
    public JSONObject getItem(int id) {
        return mData.get(id);
    }
}
