/*
 * Fills list rows from a JSON array, one row per element, showing each object's
 * LeadStageDescription in a text view. Each row uses the font named by
 * Global_Application.RobotoThinFontTypeName. The array is held by reference, so getCount follows
 * its current length.
 */
package com.belbefen.dealerpeak.leads.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeadStageAdapter extends BaseAdapter {

    Context context ;
    JSONArray SalespersonList=new JSONArray();
    public LeadStageAdapter(JSONArray salespersonList,Context ctx) {
       context=ctx;
       this.SalespersonList=salespersonList;
    }

    @Override
    public int getCount() {
        return SalespersonList.length();
    }

    @Override
    public Object getItem(int i) {
        Object item=null;
        try {
            // Returns the raw element, or null when the index is out of range, because the
            // exception is only logged.
            return SalespersonList.get(i);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return item;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.salesperson_item, null);
            }
            TextView _salesPerson=( TextView) view.findViewById(R.id.txtSpinnerItem_Salesperson);
            _salesPerson.setTypeface(Typeface.createFromAsset(context.getAssets(), Global_Application.RobotoThinFontTypeName));
        String leadStageDes="";
        try {
            JSONObject obj=SalespersonList.getJSONObject(i);
            // A missing LeadStageDescription or an element that is not an object leaves the row
            // text empty instead of failing the bind.
            leadStageDes=obj.getString("LeadStageDescription");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        _salesPerson.setText(leadStageDes);
        return view;
    }
}
