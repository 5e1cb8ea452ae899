/*
 * Spinner adapter that draws each item as a one-line platform row whose text comes from label.
 * getItem returns the raw object and getItemId its position. Subclasses change only label to show
 * other item types.
 */
package com.belbefen.dealerpeak.logaclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Ad source spinner rows; getItem gives the Advertisement itself. ContactTypeAdapter shows its
 * items through the same rows with another label.
 */
public class AdvertisementAdapter extends BaseAdapter {
    LayoutInflater layoutInflater;
    ArrayList<?> items;

    public AdvertisementAdapter(Context context, ArrayList<?> items) {
        this.layoutInflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the spinner offers one, so only new rows are inflated.
        View view = convertView != null ? convertView
                : layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        TextView lbl = (TextView) view.findViewById(android.R.id.text1);
        lbl.setText(label(items.get(position)));
        return view;
    }

    /**
     * Items must be Advertisement objects unless a subclass overrides this method; any other type
     * fails the cast.
     */
    String label(Object item) {
        return ((Advertisement) item).getDescription();
    }
}
