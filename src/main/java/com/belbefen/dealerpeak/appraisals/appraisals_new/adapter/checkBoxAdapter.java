/*
 * Shows a scrolling list of checkboxes, one per JSON object in the data array, each labelled with
 * that object's "Name" string. Each row's checked state comes from the host activity's
 * selectedOptionsHashMap, keyed by name. Clicking a row toggles that name in two places: the map
 * and the oem options list of the activity's SELECTED_APPRAISAL_OBJ vehicle. It then rebinds every
 * row. Checked state and clicks only work when the context passed in is an AppraisalMainActivity.
 */
package com.belbefen.dealerpeak.appraisals.appraisals_new.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.appraisals_new.AppraisalMainActivity;

import org.json.JSONArray;

public class checkBoxAdapter extends RecyclerView.Adapter<checkBoxAdapter.ViewHolder> {

    /**
     * Overwritten by the constructor, so the empty array never shows; a null data array would make
     * getItemCount throw.
     */
    private JSONArray mData = new JSONArray();
    private LayoutInflater mInflater;
    /**
     * Kept so each bind can cast it to the activity that owns the shared selection map.
     */
    Context context;

    // data is passed into the constructor
    public checkBoxAdapter(Context context, JSONArray data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.option_row, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to each view
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        try {
            // If the object at this position is missing or lacks "Name", the exception is only
            // logged and the recycled view keeps the text from its previous binding.
            holder.cbName.setText(mData.getJSONObject(position).getString("Name"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppraisalMainActivity activity = null;

        try {
            // Any other context type throws ClassCastException here; it is caught, activity stays
            // null, and the checked state below is left as the recycled view had it.
            activity = ((AppraisalMainActivity) context);
        }
        catch (Exception e){
            e.printStackTrace();
        }

        if(activity != null){
            try {
                // Both branches are needed because views are recycled: a row reused from a checked
                // option must be explicitly unchecked.
                if(activity.selectedOptionsHashMap.containsKey(mData.getJSONObject(position).getString("Name"))){
                    holder.cbName.setChecked(true);
                }else{
                    holder.cbName.setChecked(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Effectively final copy so the anonymous click listener can capture it; it may be null,
        // in which case the click's NullPointerException is caught and logged.
        AppraisalMainActivity finalActivity = activity;
        holder.cbName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // If the name is already selected it is removed from both the vehicle's option
                    // list and the map, otherwise it is added to both, so the two stay in step;
                    // clicking "Sunroof" twice adds it and then removes it.
                    if(finalActivity.selectedOptionsHashMap.containsKey(mData.getJSONObject(position).getString("Name"))){
                        finalActivity.SELECTED_APPRAISAL_OBJ.getVehicle().getOemOptions().remove(mData.getJSONObject(position).getString("Name"));
                        finalActivity.selectedOptionsHashMap.remove(mData.getJSONObject(position).getString("Name"));
                    }else{
                        finalActivity.SELECTED_APPRAISAL_OBJ.getVehicle().getOemOptions().add(mData.getJSONObject(position).getString("Name"));
                        finalActivity.selectedOptionsHashMap.put(mData.getJSONObject(position).getString("Name"), mData.getJSONObject(position).getString("Name"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Rebinds every row so each checkbox re-reads its state from the map and listeners
                // get fresh positions.
                notifyDataSetChanged();

            }
        });
    }


    // total number of rows
    @Override
    public int getItemCount() {
        return mData.length();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        public CheckBox cbName;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looks up the checkbox in the option_row layout inflated in onCreateViewHolder.
            cbName = (CheckBox) itemView.findViewById(R.id.cbName);
        }
    }


}
