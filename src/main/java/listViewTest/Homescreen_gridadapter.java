/*
 * Feeds a list of HomeScreen_griditem objects to a grid, one inflated tile per item. getView
 * recycles tiles through a ViewHolder kept as the view's tag. It then sets each tile's background,
 * title, optional count badge and tag strings from the item at that position. One asset font,
 * loaded once in the constructor, is shared by all tiles.
 */
package listViewTest;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;

import globaldata.Global_Application;

import java.util.ArrayList;

public class Homescreen_gridadapter extends BaseAdapter {

    Activity mActivity;
    ArrayList<HomeScreen_griditem> mGridItems;
    private LayoutInflater inflator;
    ViewHolder holder;
    Typeface face;

    public Homescreen_gridadapter(Activity mActivity, ArrayList<HomeScreen_griditem> mGridItems) {
        this.mActivity = mActivity;
        this.mGridItems = mGridItems;
        this.inflator = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The font is loaded once here and reused for every tile, rather than loaded on each bind.
        face = Typeface.createFromAsset(mActivity.getApplicationContext().getAssets(),
                Global_Application.ApplicationFontNexaBold);
    }

    @Override
    public int getCount() {
        return mGridItems.size();
    }

    @Override
    public HomeScreen_griditem getItem(int position) {
        return mGridItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is made on each call, but on recycle it is swapped for the one stored in
        // the view's tag. As a result, lookups by id happen only when a tile is first inflated.
        holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflator.inflate(R.layout.homescreen_grid_item, null);
            holder.home_llMain = (LinearLayout) convertView.findViewById(R.id.home_llMain_gridItem);
            holder.home_ll = (LinearLayout) convertView.findViewById(R.id.home_ll_gridItem);
            holder.home_tvCounts = (TextView) convertView.findViewById(R.id.home_tvCounts_gridItem);
            holder.home_tvTitle = (TextView) convertView.findViewById(R.id.home_tvTitle_gridItem);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HomeScreen_griditem currentItem = getItem(position);
        holder.home_ll.setBackground(currentItem.getBackgroudDrawablle());
        // This unboxes the item's Boolean, so a null countRequired throws here. The badge always
        // starts at "0", not at the item's count text.
        if (currentItem.getCountRequired()) {
            holder.home_tvCounts.setText("0");
            holder.home_tvCounts.setVisibility(View.VISIBLE);
        } else {
            holder.home_tvCounts.setVisibility(View.GONE);
        }
        // Tags are derived from the title: a tile titled "Inventory" tags its layout "Inventory"
        // and its badge "Inventory_counts", so views from different tiles can be told apart by
        // title.
        holder.home_ll.setTag(currentItem.getTitle());
        holder.home_tvCounts.setTag(currentItem.getTitle()+"_counts");
        holder.home_tvTitle.setText(currentItem.getTitle());
        holder.home_tvCounts.setTypeface(face);
        holder.home_tvTitle.setTypeface(face);
        return convertView;
    }

    class ViewHolder {
        LinearLayout home_llMain, home_ll;
        TextView home_tvTitle, home_tvCounts;
    }
}
