/*
 * Adapts a list of Salesperson objects for a list or spinner, showing each name in a
 * salesperson_item row, and maps names to positions so a caller can preselect one. The name to
 * preselect is copied from Global_Application.salesperson when the adapter is built, so later
 * changes to that value are not seen here.
 */
package com.belbefen.dealerpeak;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import globaldata.Global_Application;

import java.util.ArrayList;

public class SalespersonAdapter extends BaseAdapter {
  ArrayList<Salesperson> SalespersonList = new ArrayList<Salesperson>();
  Context c;
  public int selected = 0;
  String salesperson = null;
  boolean mredFirstItem = false;

  public SalespersonAdapter(ArrayList<Salesperson> companies, Context context) {
    super();
    this.c = context;
    this.SalespersonList = companies;
    salesperson = Global_Application.salesperson;
    Log.e("selected", "salesperson " + salesperson);
  }

  public SalespersonAdapter(ArrayList<Salesperson> companies, Context context, boolean val) {
    super();
    this.c = context;
    this.SalespersonList = companies;
    salesperson = Global_Application.salesperson;
    Log.e("selected", "salesperson " + salesperson);
    mredFirstItem = val;
  }

  /**
   * Returns the first index whose name equals the stored name and records it in selected; with no
   * match or an empty list it returns 0 and leaves selected unchanged. Each name checked must be
   * non-null, since equals is called on it.
   */
  public int getSelected() {

    for (int i = 0; i < SalespersonList.size(); i++) {
      if (SalespersonList.get(i).getSalespersonName().equals(salesperson)) {

        selected = i;
        return i;
      }

    }
    return 0;
  }

  /**
   * Same lookup for any name; a result of 0 means either the first item or no match.
   */
  public int getPosition(String sVal) {

    for (int i = 0; i < SalespersonList.size(); i++) {
      if (SalespersonList.get(i).getSalespersonName().equals(sVal)) {

        return i;
      }

    }
    return 0;

  }

  public int getCount() {

    return SalespersonList.size();
  }

  @Override
  public Object getItem(int arg0) {
    return SalespersonList.get(arg0);
  }

  @Override
  public long getItemId(int arg0) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    // A row is inflated only when no recycled view is offered; the typeface is loaded from assets
    // on every call.
    if (convertView == null) {
      LayoutInflater mLayoutInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = mLayoutInflater.inflate(R.layout.salesperson_item, null);

    }

    TextView txtSalesperson = (TextView) convertView.findViewById(R.id.txtSpinnerItem_Salesperson);
    txtSalesperson.setTypeface(Typeface.createFromAsset(c.getAssets(), Global_Application.RobotoThinFontTypeName));
    txtSalesperson.setText(SalespersonList.get(position).getSalespersonName());

    return convertView;
  }

}
