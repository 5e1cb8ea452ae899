/*
 * Feeds vehicle images (invImages) to a grid. Each cell loads its URL with AQuery and has a check
 * toggle. A toggle updates the item's selected flag, writes it back into the list and mirrors the
 * state into the GridView's checked items. isSelected(pos) reports that image's URL or an empty
 * string. The list given to the constructor is shared by the ArrayAdapter superclass and both list
 * fields, so changes made through one are seen by all of them.
 */
package com.belbefen.dealerpeak.inventory.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.inventory.Inventory_SendMMS.invImages;

import java.util.ArrayList;
import java.util.List;

public class InventoryImageAdapter extends ArrayAdapter<invImages> {

    Display displaymertic;
    int width, height;
    int w30, w240, w220, w5, w60;
    ViewHolder holder;
    ImageView imgNext;

    LayoutInflater inflator;
    Context ctx;
    String City, State, Zip;
    String USername;
    AQuery aq;

    List<invImages> arOptionItems = new ArrayList<invImages>();
    /**
     * After the constructor this is the same list object as arOptionItems, so the set in the click
     * handler changes the list getView reads.
     */
    List<invImages> FilterdJsonArray = new ArrayList<invImages>();


    public InventoryImageAdapter(Context ctx, List<invImages> jsonArray) {

        super(ctx, R.layout.inventory_image_row, jsonArray);
        this.arOptionItems = jsonArray;
        FilterdJsonArray = jsonArray;

        this.ctx = ctx;
        this.inflator = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A single AQuery bound to the adapter's context loads every cell's image.
        aq = new AQuery(this.ctx);

    }


    @Override
    public int getCount() {
        return this.arOptionItems.size();

    }

    @Override
    public invImages getItem(int position) {
        return this.arOptionItems.get(position);

    }

    List<String> ItemToAdd = new ArrayList<String>();

    int IS_CHECKED = 0;

    int IS_UNCHECKED = 1;

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {

        holder = new ViewHolder();

        if (view == null) {

            view = inflator.inflate(R.layout.inventory_image_row, parent, false);

            holder.ivCheck = (CheckedTextView) view.findViewById(R.id.ivCheck_invsm);
            holder.ivVehicle = (ImageView) view.findViewById(R.id.ivVehicle_invsm);

            holder.ivVehicle.setScaleType(ImageView.ScaleType.CENTER_CROP);

            holder.ivVehicle.setDrawingCacheEnabled(true);


            // The listener is attached once per inflated view and reads position, item and URL
            // from the tags at click time. It therefore acts on whatever item the recycled view
            // was last bound to.
            holder.ivCheck.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    CheckedTextView ch = (CheckedTextView) v;
                    // The state is flipped first, so every later read of isChecked sees the new
                    // value.
                    ch.setChecked(!ch.isChecked());

                    int from = Integer.parseInt(v.getTag(R.string.index).toString());
                    invImages obj = (invImages) v.getTag();
                    String addAt = v.getTag(R.string.addat).toString();

                    obj.setSelected(ch.isChecked());
                    // addAt was taken from this item's own URL at bind time, so the URL normally
                    // stays the same.
                    obj.setImg_url(addAt);

                    FilterdJsonArray.set(from, obj);

                    Log.v("TAG", "We change position :" + from + ":to:" + ch.isChecked());

                    // The parent is cast to GridView; with any other parent the cast fails and is
                    // caught, leaving only the item's flag updated.
                    try {
                        ((GridView) parent).setItemChecked(from, ch.isChecked());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            view.setTag(holder);

        } else {

            holder = (ViewHolder) view.getTag();

        }
        invImages response = arOptionItems.get(position);
        // Tags are rewritten on every bind so the shared click listener always sees this cell's
        // current item, index and URL.
        holder.ivCheck.setTag(response);

        holder.ivCheck.setTag(R.string.index, position);
        holder.ivCheck.setTag(R.string.addat, response.getImg_url());
        try {


            Log.e("URL", "we are setting image for :" + position + "and it is:" + response.isSelected() + ":and url is:" + response.getImg_url());
            // AQuery arguments: no memory cache, file cache on, target width 150 px, and
            // default_car shown when loading fails. Any exception is swallowed, so the cell keeps
            // whatever image it had.
            aq.id(holder.ivVehicle).image(response.getImg_url(), false, true, 150, R.drawable.default_car);


        } catch (Exception e) {

        }

        // The check state is restored from the item on every bind, because a recycled cell would
        // otherwise keep the previous item's check.
        holder.ivCheck.setChecked(FilterdJsonArray.get(position).isSelected());


        return view;
    }

    /**
     * Returns the URL for a selected image and "" otherwise, e.g. a selected item with URL u gives
     * u.
     */
    public String isSelected(int pos) {
        if (FilterdJsonArray.get(pos).isSelected())
            return FilterdJsonArray.get(pos).getImg_url();
        else
            return "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {

        ImageView ivVehicle;
        CheckedTextView ivCheck;

    }

}
