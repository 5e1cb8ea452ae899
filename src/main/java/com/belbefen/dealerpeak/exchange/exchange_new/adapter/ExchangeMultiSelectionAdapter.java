/*
 * Spinner adapter that shows a list of CommonIdName items as check boxes. Their checked state is
 * kept in the hosting NewExchangeActivity's hashMapTemp, keyed by item id, so the Context passed
 * in must be that activity. An item whose id is "all" acts as select-all. Every tap updates the
 * map and then calls notifyDataSetChanged, and each getView sets its box's checked state from the
 * map.
 */
package com.belbefen.dealerpeak.exchange.exchange_new.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.common.CommonIdName;
import com.belbefen.dealerpeak.exchange.exchange_new.NewExchangeActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ExchangeMultiSelectionAdapter extends BaseAdapter {
    Context context;
    ArrayList<CommonIdName> arList = new ArrayList<>();
    public int selected = 0;
    NewExchangeActivity activity;

    public ExchangeMultiSelectionAdapter(ArrayList<CommonIdName> List, Context ctx) {
        context = ctx;
        arList = List;
        this.activity = (NewExchangeActivity) ctx;
    }

    public int getCount() {
        return arList.size();
    }

    public Object getItem(int position) {
        return arList.get(position);

    }

    public long getItemId(int id) {
        return 0;
    }

    /**
     * The same row view is reused; its listener is replaced, and its checked state is reset from
     * the map at the end, so a reused row always shows the current selection.
     */
    public View getView(final int position, View contentView, ViewGroup arg2) {

        if (contentView == null) {

            LayoutInflater heightScreenInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = heightScreenInflater.inflate(R.layout.spinner_exchange, null);

        }

        final CheckBox checkBox = contentView
                .findViewById(R.id.SpinnerItem);

        /** Here get the data according to position from Array list ***/
        final CommonIdName data = arList.get(position);

        checkBox.setText(data.getName());

        checkBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Example with items [all, A, B, C]: checking A and then B gives a map of size 2.
                // Checking C makes it 3, which equals 4 - 1, so the map is rebuilt with all four
                // items and the "all" box turns checked too.
                if (checkBox.isChecked()) {
                    if (arList.get(position).getId().equalsIgnoreCase("all")) {
                        // hashMapTemp is replaced with a new map rather than cleared, so code
                        // holding the earlier map reference keeps the old contents.
                        activity.hashMapTemp = new HashMap<>();
                        for (int i = 0; i < arList.size(); i++) {
                            activity.hashMapTemp.put(arList.get(i).getId(), arList.get(i));
                        }
                        notifyDataSetChanged();
                    } else {
                        activity.hashMapTemp.put(arList.get(position).getId(), arList.get(position));

                        if (activity.hashMapTemp.size() == (arList.size() - 1)) {
                            activity.hashMapTemp = new HashMap<>();
                            for (int i = 0; i < arList.size(); i++) {
                                activity.hashMapTemp.put(arList.get(i).getId(), arList.get(i));
                            }
                            notifyDataSetChanged();
                        }
                    }

                } else {

                    // Unchecking "all" empties the selection only when "all" was recorded in the
                    // map.
                    if (arList.get(position).getId().equalsIgnoreCase("all")) {

                        if (activity.hashMapTemp.containsKey(arList.get(position).getId())) {
                            activity.hashMapTemp = new HashMap<>();
                            notifyDataSetChanged();
                        }
                    } else {
                        // Removing any single item also removes "all", because the selection is no
                        // longer complete.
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

        /* Reflect the current selection state in the check box */

        if (activity.hashMapTemp.containsKey(data.getId())) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        return contentView;
    }
}
