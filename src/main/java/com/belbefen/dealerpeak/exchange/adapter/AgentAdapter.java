package com.belbefen.dealerpeak.exchange.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.common.CommonIdName;
import com.belbefen.dealerpeak.exchange.ExchangeActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows each CommonIdName as a checkbox. Which ones are checked is kept in the host activity's
 * hashMapTemp, keyed by id, and the "all" entry stands for every entry at once. The host here is
 * ExchangeActivity; ActivityAgentAdapter reuses this with ActivityManagerOverview as host.
 */
public class AgentAdapter extends BaseAdapter {
    Context context;
    ArrayList<CommonIdName> arList = new ArrayList<>();

    public AgentAdapter(ArrayList<CommonIdName> List, Context ctx) {
        context = ctx;
        arList = List;
    }

    /** The host's selection map. */
    protected HashMap<String, CommonIdName> getSelection() {
        return ((ExchangeActivity) context).hashMapTemp;
    }

    protected void setSelection(HashMap<String, CommonIdName> selection) {
        ((ExchangeActivity) context).hashMapTemp = selection;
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
                    // Checking "all" fills the map with every entry, "all" included.
                    if (arList.get(position).getId().equalsIgnoreCase("all")) {
                        setSelection(new HashMap<String, CommonIdName>());
                        for (int i = 0; i < arList.size(); i++) {
                            getSelection().put(arList.get(i).getId(), arList.get(i));
                        }
                        notifyDataSetChanged();
                    } else {
                        getSelection().put(arList.get(position).getId(), arList.get(position));
                        // Every entry except "all" is checked, so check "all" as well
                        if (getSelection().size() == (arList.size() - 1)) {
                            setSelection(new HashMap<String, CommonIdName>());
                            for (int i = 0; i < arList.size(); i++) {
                                getSelection().put(arList.get(i).getId(), arList.get(i));
                            }
                            notifyDataSetChanged();
                        }
                    }
                } else {

                    if (arList.get(position).getId().equalsIgnoreCase("all")) {
                        // Unchecking "all" clears the selection only if "all" was in it.
                        if (getSelection().containsKey(arList.get(position).getId())) {
                            setSelection(new HashMap<String, CommonIdName>());
                            notifyDataSetChanged();
                        }
                    } else {
                        getSelection().remove(arList.get(position).getId());
                        // Once any single entry is unchecked, "all" no longer holds.
                        if (getSelection().containsKey("all")) {
                            getSelection().remove("all");
                        }

                        if (getSelection().size() == 0) {
                            setSelection(new HashMap<String, CommonIdName>());
                        }
                        notifyDataSetChanged();
                    }

                }
            }
        });

        // Check state always comes from the map, since a recycled row may still show another
        // entry's state.
        if (getSelection().containsKey(e.getId())) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        return convertView;
    }
}
