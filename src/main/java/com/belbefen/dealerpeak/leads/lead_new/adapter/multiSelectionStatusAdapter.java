/*
 * Lists status groups, each row holding a group checkbox above a nested list of item checkboxes
 * driven by a CheckboxAdapter, alongside a select-all checkbox held outside the list. Every part
 * reads and writes the activity's hashMapTemp, keyed by item id, so the context must be
 * LeadManagerActivity. Clicking a group box adds or removes all of that group's item ids and
 * rebinds every row. Each bind then recomputes the group box with getSelected and the select-all
 * box with getSelectedALl, so the map alone decides what is shown.
 */
package com.belbefen.dealerpeak.leads.lead_new.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.common.CommonIdName;
import com.belbefen.dealerpeak.leads.Model.StatusSelection;
import com.belbefen.dealerpeak.leads.lead_new.LeadManagerActivity;

import java.util.ArrayList;

public class multiSelectionStatusAdapter extends RecyclerView.Adapter<multiSelectionStatusAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    Context context;
    ArrayList<StatusSelection> arList;
    LeadManagerActivity activity;
    CheckBox checkBoxAll;

    // data is passed into the constructor
    public multiSelectionStatusAdapter(Context context, ArrayList<StatusSelection> List, CheckBox checkboxAll) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        arList = List;
        activity = (LeadManagerActivity) context;
        checkBoxAll = checkboxAll;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.status_spinner_lead, parent, false);
        return new ViewHolder(view);
    }

    // binds the group checkbox and its nested item list in each row
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        StatusSelection tempObject = null;
        try {
            tempObject = arList.get(position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A new nested adapter is created on every bind and given the shared map, this adapter and
        // the select-all box.
        CheckboxAdapter checkboxAdapter = new CheckboxAdapter(activity, tempObject.getCommonIdNameArrayList(), activity.hashMapTemp, this, checkBoxAll);
        holder.recyclerView.setAdapter(checkboxAdapter);

        holder.checkbox.setText(tempObject.getCommonIdName().getName());
        // Effectively final copy so the anonymous click listener can capture the row's group.
        StatusSelection finalTempObject = tempObject;
        holder.checkbox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (holder.checkbox.isChecked()) {
                    for (int i = 0; i < finalTempObject.getCommonIdNameArrayList().size(); i++) {
                        activity.hashMapTemp.put(finalTempObject.getCommonIdNameArrayList().get(i).getId(), finalTempObject.getCommonIdNameArrayList().get(i));
                    }
                    // Rebinding every row lets the group boxes and the select-all box recompute
                    // from the updated map.
                    notifyDataSetChanged();
                } else {
                    // Unchecking any group clears the activity's all-selected flag and the
                    // select-all box at once, before the rebind recomputes them.
                    activity.isAllStatusSelected = false;
                    checkBoxAll.setChecked(false);
                    for (int i = 0; i < finalTempObject.getCommonIdNameArrayList().size(); i++) {
                        activity.hashMapTemp.remove(finalTempObject.getCommonIdNameArrayList().get(i).getId());
                    }
                    notifyDataSetChanged();
                }
            }
        });

        if (getSelected(arList.get(position).getCommonIdNameArrayList())) {
            holder.checkbox.setChecked(true);
        } else {
            holder.checkbox.setChecked(false);
        }

        // The result does not depend on position, so each bound row sets the select-all box to the
        // same value.
        if (getSelectedALl(arList)) {
            checkBoxAll.setChecked(true);
        } else {
            checkBoxAll.setChecked(false);
        }
    }

    /**
     * True only when the map is non-empty and holds every item id of every group; e.g. groups {a,
     * b} and {c} with map {a, c} give false because b is missing. The loops keep scanning after a
     * miss.
     */
    public boolean getSelectedALl(ArrayList<StatusSelection> data) {
        boolean isSelected = true;

        if (activity.hashMapTemp.size() == 0) {
            isSelected = false;
        } else {
            for (int i = 0; i < data.size(); i++) {
                for (int j = 0; j < data.get(i).getCommonIdNameArrayList().size(); j++) {
                    if (!activity.hashMapTemp.containsKey(data.get(i).getCommonIdNameArrayList().get(j).getId())) {
                        isSelected = false;
                    }
                }
            }
        }
        return isSelected;
    }

    /**
     * Same test for a single group; with a non-empty map, a group with no items counts as
     * selected.
     */
    public boolean getSelected(ArrayList<CommonIdName> data) {
        boolean isSelected = true;

        if (activity.hashMapTemp.size() == 0) {
            isSelected = false;
        } else {
            for (int i = 0; i < data.size(); i++) {
                if (!activity.hashMapTemp.containsKey(data.get(i).getId())) {
                    isSelected = false;
                }
            }
        }
        return isSelected;
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return arList.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkbox;
        RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            checkbox = itemView.findViewById(R.id.SpinnerItem);

            recyclerView = itemView.findViewById(R.id.recyclerView);
            // Nested scrolling is off so the inner list moves with the outer one rather than
            // scrolling on its own.
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setNestedScrollingEnabled(false);
        }
    }


    /**
     * An index out of range is caught and logged, giving null instead of an exception.
     */
    public StatusSelection getItem(int id) {
        try {
            return arList.get(id);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
