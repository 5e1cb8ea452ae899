/*
 * ListView adapter that shows CommonIdName entries as checkboxes. Which entries are checked is
 * held in a HashMap keyed by id. The map is passed in by the caller and stored by reference, so
 * toggles here change the caller's map directly. Each getView sets the checkbox text, attaches a
 * toggle listener, and then sets the checked state from the map.
 */
package com.belbefen.dealerpeak.appraisals.appraisals_new.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.common.CommonIdName;

import java.util.ArrayList;
import java.util.HashMap;

public class TrimAdapter extends BaseAdapter {

    Context c;
    ArrayList<CommonIdName> arList = new ArrayList<>();
    public int selected = 0;
    /**
     * Selected entries keyed by getId(). The constructor replaces this initializer with the
     * caller's map, and the map is the only source of check state.
     */
    HashMap<String, CommonIdName> hashMapTemp = new HashMap<>();

    public TrimAdapter(ArrayList<CommonIdName> List, Context ctx, HashMap<String, CommonIdName> hashMapTemp) {
        c=ctx;
        arList=List;
        this.hashMapTemp = hashMapTemp;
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
            LayoutInflater infalInflater = (LayoutInflater) c
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.spinner_exchange,
                    null);
        }

        final CheckBox checkBox = convertView.findViewById(R.id.SpinnerItem);

        final CommonIdName name = arList.get(position);

        checkBox.setText(name.getName());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At onClick the checkbox has already toggled, so isChecked() is the new state.
                // For example, ticking an unticked box adds its entry under its id.
                if(checkBox.isChecked()){
                    hashMapTemp.put(arList.get(position).getId(),arList.get(position));
                }else {
                    hashMapTemp.remove(arList.get(position).getId());
                }
                // The redraw makes every visible checkbox match the map again.
                notifyDataSetChanged();
            }
        });

        // The state is set on every call because a recycled convertView still carries the previous
        // row's check. Since the listener is an OnClickListener, setChecked here does not trigger
        // it.
        if (hashMapTemp.containsKey(name.getId())) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        return convertView;
    }
}
