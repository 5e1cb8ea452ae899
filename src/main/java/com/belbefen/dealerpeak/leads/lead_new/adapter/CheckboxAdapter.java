/*
 * Binds a list of id/name pairs to checkbox rows for a multi-select status filter. The selection
 * lives in LeadManagerActivity's hashMapTemp, keyed by id. Each bind reads a row's checked state
 * from that map, and each tap writes it back. Unchecking any row also clears the separate
 * select-all checkbox and the activity's isAllStatusSelected flag, and every tap asks the other
 * passed-in adapter to redraw.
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

public class CheckboxAdapter extends RecyclerView.Adapter<CheckboxAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    ArrayList<CommonIdName> arList;
    Context context;
    HashMap<String, CommonIdName> hashMap;
    multiSelectionStatusAdapter adapter;
    LeadManagerActivity activity;
    CheckBox checkBoxAll;

    // data is passed into the constructor
    public CheckboxAdapter(Context context, ArrayList<CommonIdName> List, HashMap<String, CommonIdName> hashMap, multiSelectionStatusAdapter adapter, CheckBox checkBoxAll) {
        this.mInflater = LayoutInflater.from(context);
        this.arList = List;
        this.context = context;
        this.hashMap = hashMap;
        this.adapter = adapter;
        // The cast requires the context to be a LeadManagerActivity. Any other context fails when
        // the adapter is built.
        this.activity = (LeadManagerActivity) context;
        this.checkBoxAll = checkBoxAll;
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
        // The checked state comes from the shared map on every bind, so a recycled holder never
        // keeps the checkmark of a different row.
        if (activity.hashMapTemp.containsKey(val.getId())) {
            holder.checkbox.setChecked(true);
        } else {
            holder.checkbox.setChecked(false);
        }

        holder.checkbox.setText(val.getName());

        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // The click listener runs after the CheckBox has toggled itself, so
                    // isChecked() is the new state. A check adds id to item, and an uncheck
                    // removes it.
                    if (holder.checkbox.isChecked()) {
                        activity.hashMapTemp.put(arList.get(position).getId(), arList.get(position));
                    } else {
                        // Unchecking any single status means "all" is no longer true, so the
                        // select-all box and flag are reset.
                        checkBoxAll.setChecked(false);
                        activity.isAllStatusSelected = false;
                        activity.hashMapTemp.remove(arList.get(position).getId());
                    }


                    // The other adapter is refreshed so any view that draws from the same
                    // selection reflects this change.
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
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
