/*
 * Adapter that lists the states of either the USA or Canada from shared lists on
 * Global_Application, one name per simple text row. getIndexForState maps a state code back to a
 * position so a caller can preselect it.
 */
package com.belbefen.dealerpeak.logaclient.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import classes.State;

import globaldata.Global_Application;

import java.util.ArrayList;

public class StateAdapter extends BaseAdapter {
    Context context;
    LayoutInflater layoutInflater;
    ArrayList<State> states;

    public StateAdapter(Context context,boolean isUsa) {
        this.context = context;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The shared list itself is used, not a copy, so changes to it show up here.
        if(isUsa){
            states=Global_Application.statesUSA;
        }else {
            states=Global_Application.statesCanada;
        }


    }

    @Override
    public int getCount() {
        return states.size();
    }

    @Override
    public Object getItem(int pos) {
        return states.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated and the font is loaded on every call; convertView is not reused.
        View view = layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        TextView lbl = (TextView) view.findViewById(android.R.id.text1);
        lbl.setText(states.get(position).getName());
        Typeface face= Typeface.createFromAsset(context.getAssets(), Global_Application.RobotoThinFontTypeName);
        lbl.setTypeface(face);
        return view;
    }

    /**
     * Matches codes case-insensitively, so "on" finds "ON". The last match wins, and an unknown
     * code returns 0, the same result as a match on the first entry.
     */
    public int getIndexForState(String state){
        int index=0;
        for(int i=0;i<states.size();i++) {
            if(states.get(i).getCode().equalsIgnoreCase(state)){
                index=i;
            }
        }
        return index;
    }



}
