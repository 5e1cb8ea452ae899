/*
 * Backs the sort popup list: each row shows a sort title and an arrow, and tapping either the row
 * or the arrow asks the hosting InventoryListActivity to apply the sort at that position. The row
 * whose title matches the selected item, ignoring case, is drawn in the primary colour with an up
 * or down arrow for its direction; other rows are dark gray with an up arrow. refresh swaps both
 * the list and the selection, then redraws.
 */
package com.belbefen.dealerpeak.inventory;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;

import globaldata.Global_Application;

import java.util.List;

public class SortListPopupWindowAdapter extends BaseAdapter {

    private List<SortListPopupItem> items;
    SortListPopupItem selectedFilterItem;

    public SortListPopupWindowAdapter(List<SortListPopupItem> items, SortListPopupItem selectedFilterItem) {
        this.items = items;
        this.selectedFilterItem = selectedFilterItem;
    }

    public void refresh(List<SortListPopupItem> items, SortListPopupItem selectedFilterItem) {
        this.items = items;
        this.selectedFilterItem = selectedFilterItem;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SortListPopupItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are recycled through a ViewHolder kept in the view's tag, so the child views are
        // looked up only when a row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_popup, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The arrow is reset to up first because a recycled row may still show a down arrow from
        // another position.
        viewHolder.ivImage.setImageResource(R.drawable.ic_filter_up_arrow);
        viewHolder.tvTitle.setText(getItem(position).getTitle());

        if (selectedFilterItem.getTitle().equalsIgnoreCase(getItem(position).getTitle())) {
            // The primary colour is kept as hex digits without a leading "#", so one is prepended
            // before parsing.
            viewHolder.tvTitle.setTextColor(Color.parseColor("#" + Global_Application.getPrimaryColor()));
            if (getItem(position).isAcending()) {
                viewHolder.ivImage.setImageResource(R.drawable.ic_filter_up_arrow);
            } else {
                viewHolder.ivImage.setImageResource(R.drawable.ic_filter_down_arrow);
            }
        } else {
            viewHolder.tvTitle.setTextColor(parent.getContext().getColor(R.color.dark_gray));
        }

        // Both listeners cast the parent's context, so the list must live in an
        // InventoryListActivity or the cast throws; the captured position is the row's index in
        // items.
        viewHolder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InventoryListActivity) parent.getContext()).applySorting(position);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InventoryListActivity) parent.getContext()).applySorting(position);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        TextView tvTitle;
        ImageView ivImage;

        ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.text);
            ivImage = (ImageView) view.findViewById(R.id.image);
        }
    }
}
