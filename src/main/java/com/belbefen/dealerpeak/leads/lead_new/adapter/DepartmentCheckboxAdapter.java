/*
 * Binds id/name pairs to checkbox rows for picking departments, keeping the picked items in
 * LeadManagerActivity's hashMapDepartmentTemp keyed by id. Binding reads the checked state from
 * that map and tapping writes it back, so the map is the only record of the selection. Unlike the
 * status list, there is no select-all box, and taps do not refresh any other adapter.
 */
package com.belbefen.dealerpeak.leads.lead_new.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.common.CommonIdName;
import com.belbefen.dealerpeak.leads.lead_new.LeadManagerActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class DepartmentCheckboxAdapter extends RecyclerView.Adapter<DepartmentCheckboxAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    ArrayList<CommonIdName> arList;
    Context context;
    HashMap<String, CommonIdName> hashMap;
    multiSelectionStatusAdapter adapter;
    LeadManagerActivity activity;

    // data is passed into the constructor
    public DepartmentCheckboxAdapter(Context context, ArrayList<CommonIdName> List, HashMap<String, CommonIdName> hashMap, multiSelectionStatusAdapter adapter) {
        this.mInflater = LayoutInflater.from(context);
        this.arList = List;
        this.context = context;
        this.hashMap = hashMap;
        this.adapter = adapter;
        // Requires the context to be a LeadManagerActivity, since the selection map is read from
        // it.
        this.activity = (LeadManagerActivity) context;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.department_checkbox_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        CommonIdName val = null;
        try {
            val = arList.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Checked state is rebuilt from the map on each bind, so recycled holders show the right
        // state when scrolled.
        if (activity.hashMapDepartmentTemp.containsKey(val.getId())) {
            holder.checkbox.setChecked(true);
        } else {
            holder.checkbox.setChecked(false);
        }

        holder.checkbox.setText(val.getName());

        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // By the time the click listener runs the box has already toggled. Checked
                    // adds the item under its id, and unchecked removes it, which does nothing if
                    // it is absent.
                    if (holder.checkbox.isChecked()) {
                        activity.hashMapDepartmentTemp.put(arList.get(position).getId(), arList.get(position));
                    } else {
                        activity.hashMapDepartmentTemp.remove(arList.get(position).getId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return arList.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkbox;

        public ViewHolder(View itemView) {
            super(itemView);
            checkbox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }
    }

    // convenience method for getting data at click position
    public CommonIdName getItem(int id) {
        try {
            return arList.get(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
