/*
 * Shows each entry of a JSONArray as a tickable CheckedTextView row and records each row's tick in
 * a SparseBooleanArray keyed by list position. getView reads the tick from that map on every bind,
 * and the row's click listener flips both the view and the map.
 */
package com.belbefen.dealerpeak.deskingtool.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.belbefen.dealerpeak.R;

import org.json.JSONArray;

/**
 * One tickable row per feature name of the array.
 */
public class DeskingToolSelectAdditionalFeatAdapter extends BaseAdapter {

    private JSONArray list;
    private LayoutInflater inflator;
    /**
     * Tick state per list position; a position never toggled reads as false through get's default.
     */
    private SparseBooleanArray checkedItems = new SparseBooleanArray();

    public DeskingToolSelectAdditionalFeatAdapter(Context ctx, JSONArray list) {
        this.list = list;
        inflator = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return list.length();
    }

    public Object getItem(int i) {
        // opt returns null for an out-of-range index rather than throwing.
        return list.opt(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflator.inflate(R.layout.deskingtool_select_addtional_features_item, null);
        final CheckedTextView ctvFeature = (CheckedTextView) convertView.findViewById(R.id.ctvFeature_dsaf);
        // Final copy so the click listener captures this row's position; the listener is replaced
        // on every bind, so a recycled view always writes to its current position.
        final int pos = position;
        // optString gives an empty string for a missing or null entry.
        ctvFeature.setText(list.optString(position));
        // Restores the tick from the map, because a recycled view may still show another
        // position's tick.
        ctvFeature.setChecked(checkedItems.get(position));
        ctvFeature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the view first, then stores its new state, so view and map stay equal.
                ctvFeature.setChecked(!ctvFeature.isChecked());
                checkedItems.put(pos, ctvFeature.isChecked());
            }
        });
        return convertView;
    }
}
