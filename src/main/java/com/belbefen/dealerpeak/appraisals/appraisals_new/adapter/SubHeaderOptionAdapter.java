/*
 * Lists option groups. Each row shows a group's "Name" and a nested RecyclerView whose adapter is
 * a checkBoxAdapter built from that group's "Oem_option" array. The nested list's layout manager
 * and adapter are recreated on every bind, so a recycled row always shows its current group.
 * Tapping a group name calls notifyDataSetChanged, which rebinds every row and so rebuilds each
 * nested list.
 */
package com.belbefen.dealerpeak.appraisals.appraisals_new.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.dealerpeak.R;

import org.json.JSONArray;

public class SubHeaderOptionAdapter extends RecyclerView.Adapter<SubHeaderOptionAdapter.ViewHolder> {

    private JSONArray mData = new JSONArray();
    private LayoutInflater mInflater;
    Context context;


    public SubHeaderOptionAdapter(Context context, JSONArray data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context=context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = mInflater.inflate(R.layout.sub_header_option_row, parent, false); // Create a new view
        return new ViewHolder(view); // Return a ViewHolder
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        try {
            viewHolder.txtName.setText(mData.getJSONObject(position).getString("Name"));
        }catch (Exception e){
            e.printStackTrace();
        }

        // This tells the nested RecyclerView that adapter changes will not alter its own size.
        viewHolder.rvOptions.setHasFixedSize(true);
        // A new LinearLayoutManager replaces the old one on each bind; recycled rows do not reuse
        // the previous manager.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        viewHolder.rvOptions.setLayoutManager(mLayoutManager);

        try {
            // Builds the nested adapter from this group's option array; a group without
            // "Oem_option" throws here.
            checkBoxAdapter checkboxAdapter = new checkBoxAdapter(context,mData.getJSONObject(position).getJSONArray("Oem_option"));
            viewHolder.rvOptions.setAdapter(checkboxAdapter);
        }catch (Exception e){
            e.printStackTrace();
            // Clearing the adapter on failure stops a recycled row from still listing the previous
            // group's options.
            viewHolder.rvOptions.setAdapter(null);
        }

        viewHolder.txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Rebinds every row, so each group's checkBoxAdapter is recreated from the array.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.length();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtName;
        public RecyclerView rvOptions;

        public ViewHolder(View itemView) {
            super(itemView);
            this.txtName = itemView.findViewById(R.id.txtName);
            this.rvOptions = itemView.findViewById(R.id.rvOptions);

        }
    }

}
