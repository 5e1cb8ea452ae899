/*
 * Builds a drop-down list of checkbox rows whose checked state lives in the activity's
 * hashMapTemp, keyed by item id and shared with LeadManagerActivity, which the context must be.
 * Clicking a row edits that map and usually calls notifyDataSetChanged so the rows rebind from it.
 * An entry whose id equals all, ignoring case, stands for the whole list: checking it fills the
 * map with every entry, unchecking it empties the map, and unchecking any other entry drops the
 * key all.
 */
package com.belbefen.dealerpeak.leads.lead_new.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.common.CommonIdName;
import com.belbefen.dealerpeak.leads.lead_new.LeadManagerActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class MultiSelectionAdapter extends BaseAdapter {

    Context context;
    LeadManagerActivity activity;
    public int selected = 0;
    ArrayList<CommonIdName> arList = new ArrayList<>();

    public MultiSelectionAdapter(ArrayList<CommonIdName> List, Context ctx) {
        this.context = ctx;
        arList = List;
        activity = (LeadManagerActivity) ctx;
    }

    @Override
    public int getCount() {
        return arList.size();
    }

    @Override
    public Object getItem(int i) {
        return arList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        // Recycled rows are reused, so the listener and checked state below must be reset on every
        // bind.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.spinner_exchange, null);
        }

        final CheckBox checkBox = view.findViewById(R.id.SpinnerItem);
        final CommonIdName tempObject = arList.get(position);

        checkBox.setText(tempObject.getName());

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox.isChecked()) {

                    if (arList.get(position).getId().equalsIgnoreCase("all")) {

                        // The map is replaced with a new one holding every entry, including the
                        // all entry, before the rows are redrawn.
                        activity.hashMapTemp = new HashMap<>();

                        for (int i = 0; i < arList.size(); i++) {
                            activity.hashMapTemp.put(arList.get(i).getId(), arList.get(i));
                        }
                        notifyDataSetChanged();
                    } else {
                        activity.hashMapTemp.put(arList.get(position).getId(), arList.get(position));

                        // every item except "all" is checked, so check "all" as well
                        if (activity.hashMapTemp.size() == (arList.size() - 1)) {

                            // The count works because the map then holds only ids from this list;
                            // e.g. five entries with four ordinary ones checked gives size 4,
                            // equal to 5 − 1, and the map is rebuilt to include all.
                            activity.hashMapTemp = new HashMap<>();

                            for (int i = 0; i < arList.size(); i++) {
                                activity.hashMapTemp.put(arList.get(i).getId(), arList.get(i));
                            }
                            notifyDataSetChanged();
                        }
                    }
                } else {
                    if (arList.get(position).getId().equalsIgnoreCase("all")) {
                        // The map is cleared only if all was in it, so unchecking a box that was
                        // not recorded as checked leaves the selection alone.
                        if (activity.hashMapTemp.containsKey(arList.get(position).getId())) {
                            activity.hashMapTemp = new HashMap<>();
                            notifyDataSetChanged();
                        }
                    } else {
                        activity.hashMapTemp.remove(arList.get(position).getId());

                        if (activity.hashMapTemp.containsKey("all")) {
                            activity.hashMapTemp.remove("all");
                        }

                        if (activity.hashMapTemp.size() == 0) {
                            activity.hashMapTemp = new HashMap<>();
                        }
                        notifyDataSetChanged();
                    }
                }
            }
        });

        // The checked state is set after the listener; setChecked does not fire an
        // OnClickListener, so binding never edits the map.
        if (activity.hashMapTemp.containsKey((tempObject.getId()))) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        return view;
    }
}
