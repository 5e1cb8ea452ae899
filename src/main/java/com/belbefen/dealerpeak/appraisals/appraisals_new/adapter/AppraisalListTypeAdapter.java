/*
 * Shows appraisal types as tiles in the primary color, each with a name and a "<count> Vehicles"
 * badge. The hosting context must be an AppraisalMainActivity. Tapping a tile passes that type to
 * the activity's getSelectedType. Unlike the appraisal row adapter, this adapter keeps no
 * selection state and does not redraw after a tap.
 */
package com.belbefen.dealerpeak.appraisals.appraisals_new.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.appraisals_new.AppraisalMainActivity;
import com.belbefen.dealerpeak.appraisals.appraisals_new.model.AppraisalType;

import globaldata.Global_Application;

import java.util.ArrayList;

public class AppraisalListTypeAdapter extends RecyclerView.Adapter<AppraisalListTypeAdapter.ViewHolder>
{

    private ArrayList<AppraisalType> mData = new ArrayList<AppraisalType>();
    private LayoutInflater mInflater;
    Context context;
    /**
     * Cast from the constructor's context; any other kind of context causes a ClassCastException.
     */
    AppraisalMainActivity activity;

    // data is passed into the constructor
    public AppraisalListTypeAdapter(Context context, ArrayList<AppraisalType> mData)
    {
        this.mInflater = LayoutInflater.from(context);
        this.mData = mData;
        this.context = context;
        activity = (AppraisalMainActivity) context;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = mInflater.inflate(R.layout.list_appraisal_type, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position)
    {

        AppraisalType appraisalType = mData.get(position);

        // The tile gets the primary color for both its outline and its fill, with "#" prefixed to
        // the stored hex digits. The count badge below keeps the primary outline on a white fill.
        GradientDrawable gd_3 = (GradientDrawable) holder.llRootView.getBackground();
        gd_3.setStroke(1, Color.parseColor("#" + Global_Application.getPrimaryColor()));
        gd_3.setColor(Color.parseColor("#" + Global_Application.getPrimaryColor()));

        GradientDrawable gd_4 = (GradientDrawable) holder.txtvehicleCount.getBackground();
        gd_4.setStroke(1, Color.parseColor("#" + Global_Application.getPrimaryColor()));
        gd_4.setColor(Color.parseColor("#FFFFFF"));

        // The count is concatenated directly, so 5 gives "5 Vehicles" and 1 gives "1 Vehicles".
        holder.txtvehicleCount.setText(appraisalType.getCount() + " Vehicles");
        holder.txtName.setText(appraisalType.getName());
    }

    // total number of rows
    @Override
    public int getItemCount()
    {
        return mData.size();
    }

    // convenience method for getting data at click position
    public AppraisalType getItem(int id)
    {
        return mData.get(id);
    }

    public void onItemClick(View view, int position)
    {
        Log.i("TAG", "You clicked number " + getItem(position).toString() + ", which is at cell position " + position);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public TextView txtName;
        public TextView txtvehicleCount;
        public LinearLayout llRootView;

        public ViewHolder(View itemView)
        {
            super(itemView);

            llRootView = itemView.findViewById(R.id.llRootView);


            txtName = itemView.findViewById(R.id.txtName);
            txtvehicleCount = itemView.findViewById(R.id.txtvehicleCount);
            // A tap on the tile reads the item at the holder's current adapter position and hands
            // it to the activity.
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    AppraisalType appraisalType = mData.get(getAdapterPosition());
                    activity.getSelectedType(appraisalType);
                }
            });
        }

        @Override
        public void onClick(View view)
        {
            onItemClick(view, getAdapterPosition());
        }
    }
}
