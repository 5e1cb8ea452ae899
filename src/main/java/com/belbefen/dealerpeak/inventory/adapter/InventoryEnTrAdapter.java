/*
 * A ListView adapter for Inventory_option_item entries that draws header rows and option rows from
 * one layout by switching which views are visible. A selected option name, given to the
 * three-argument constructor, marks each row with that option name as selected on every getView
 * call. refreshAdapter replaces the list and redraws.
 */
package com.belbefen.dealerpeak.inventory.adapter;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.inventory.Inventory_option_item;

import java.util.ArrayList;
import java.util.List;

public class InventoryEnTrAdapter extends BaseAdapter {

    LayoutInflater inflator;
    Context ctx;
    int w30, w240, w220, w5, w60;
    Display displaymertic;
    int width, height;
    ViewHolder holder;
    List<Inventory_option_item> arOptionItems;

    ImageView imgNext;

    String City, State, Zip;
    String USername;

    public InventoryEnTrAdapter(Context ctx, List<Inventory_option_item> jsonArray) {
        this.arOptionItems = jsonArray;
        this.ctx = ctx;
        this.inflator = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public InventoryEnTrAdapter(Context ctx, List<Inventory_option_item> jsonArray, String mfr) {
        this.arOptionItems = jsonArray;
        this.ctx = ctx;
        this.inflator = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Field initialisers run before the constructor body, so this value replaces the ""
        // default below.
        selectedOptionName = mfr;

    }

    public void refreshAdapter(List<Inventory_option_item> jsonArray) {
        this.arOptionItems = jsonArray;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return arOptionItems.size();

    }

    @Override
    public Object getItem(int position) {

        return arOptionItems.get(position);

    }

    List<String> ItemToAdd = new ArrayList<>();

    /**
     * Empty means no row is selected, because getView checks the length before comparing.
     */
    String selectedOptionName = "";

    int IS_CHECKED = 0;

    int IS_UNCHECKED = 1;

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // The fresh holder is only used when a view is inflated; a recycled view supplies the
        // holder stored in its tag.
        holder = new ViewHolder();

        Inventory_option_item obj = arOptionItems.get(position);

        if (view == null) {
            view = inflator.inflate(R.layout.inventory_en_tr_row, parent, false);

            holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle_invet);
            holder.tvHeader = (TextView) view.findViewById(R.id.tvTitle_inv);

            holder.ivCheck = (CheckedTextView) view.findViewById(R.id.ivCheck_invdet);
            // Made non-clickable so taps reach the list row's own item click handling instead of
            // stopping at the check view.
            holder.ivCheck.setClickable(false);
            view.setTag(holder);

        } else {

            holder = (ViewHolder) view.getTag();

        }
        // A header shows only tvHeader; an option row shows the check and tvTitle.
        if (obj.isHeader()) {

            holder.ivCheck.setVisibility(View.GONE);
            holder.tvHeader.setVisibility(View.VISIBLE);
            holder.tvTitle.setVisibility(View.GONE);

            holder.tvHeader.setText(obj.getCategoryName());

        } else {

            holder.ivCheck.setVisibility(View.VISIBLE);
            holder.tvHeader.setVisibility(View.GONE);
            holder.tvTitle.setVisibility(View.VISIBLE);

        }
        // Set for both kinds of row; on headers tvTitle is hidden.
        holder.tvTitle.setText(obj.getCategoryName());

        holder.ivCheck.setTag(R.string.index, position);

        // A match is by option name, e.g. "Sunroof" selects every row whose option name is
        // "Sunroof". Other rows are explicitly cleared, because a recycled view keeps its old
        // selected state.
        if (selectedOptionName.length() > 0) {
            if (selectedOptionName.equals(obj.getOptionName())) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        } else {
            view.setSelected(false);
        }
        return view;
    }

    @Override
    public long getItemId(int position) {

        return position;

    }

    class ViewHolder {

        TextView tvTitle;
        TextView tvHeader;
        CheckedTextView ivCheck;

    }

}
