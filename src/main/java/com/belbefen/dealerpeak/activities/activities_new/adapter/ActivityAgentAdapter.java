package com.belbefen.dealerpeak.activities.activities_new.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.activities.activities_new.ActivityManagerOverview;
import com.belbefen.dealerpeak.common.CommonIdName;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows each CommonIdName as a checkbox. Which ones are checked is kept in the activity's
 * hashMapTemp, keyed by id, and the "all" entry stands for every entry at once.
 */
public class ActivityAgentAdapter extends BaseAdapter {
    Context context;
    ArrayList<CommonIdName> arList = new ArrayList<>();
    public int selected = 0;
    ActivityManagerOverview activity;

    public ActivityAgentAdapter(ArrayList<CommonIdName> List, Context ctx) {
        context = ctx;
        arList = List;
        // The context must be an ActivityManagerOverview, or this cast throws when the adapter is
        // built.
        activity = (ActivityManagerOverview) ctx;
    }

    @Override
    public int getCount() {
        return arList.size();
    }

    @Override
    public Object getItem(int position) {
        return arList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.spinner_exchange, null);

        }

        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.SpinnerItem);
        CommonIdName e = arList.get(position);
        checkBox.setText(e.getName());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    // Checking "all" (id matched ignoring case) fills the map with every entry,
                    // "all" included.
                    if (arList.get(position).getId().equalsIgnoreCase("all")) {
                        activity.hashMapTemp = new HashMap<>();
                        for (int i = 0; i < arList.size(); i++) {
                            activity.hashMapTemp.put(arList.get(i).getId(), arList.get(i));
                        }
                        // Redraw every row so each checkbox picks up the new state from the map.
                        notifyDataSetChanged();
                    } else {
                        activity.hashMapTemp.put(arList.get(position).getId(), arList.get(position));
                        // Every entry except "all" is checked, so check "all" as well
                        if (activity.hashMapTemp.size() == (arList.size() - 1)) {
                            // Rebuild from the whole list so the "all" key is added too.
                            activity.hashMapTemp = new HashMap<>();
                            for (int i = 0; i < arList.size(); i++) {
                                activity.hashMapTemp.put(arList.get(i).getId(), arList.get(i));
                            }
                            notifyDataSetChanged();
                        }
                    }
                } else {

                    if (arList.get(position).getId().equalsIgnoreCase("all")) {
                        // Unchecking "all" clears the selection only if "all" was in it.
                        if (activity.hashMapTemp.containsKey(arList.get(position).getId())) {
                            activity.hashMapTemp = new HashMap<>();
                            notifyDataSetChanged();
                        }
                    } else {
                        activity.hashMapTemp.remove(arList.get(position).getId());
                        // Once any single entry is unchecked, "all" no longer holds.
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

        // Check state always comes from the map, since a recycled row may still show another
        // entry's state. setChecked does not fire the click listener, so this never changes the
        // map.
        if (activity.hashMapTemp.containsKey(e.getId())) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        return convertView;
    }
}
