/*
 * Renders a JSONArray of header groups. Each row shows its HeaderName and Name strings and embeds
 * a vertical nested RecyclerView that a checkBoxAdapter fills from the row's Oem_option array.
 * Every JSON read sits in its own try block, so a missing key skips only that one step and the
 * rest of the row still binds.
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

public class HeaderOptionAdapter extends RecyclerView.Adapter<HeaderOptionAdapter.ViewHolder> {

    private JSONArray mData = new JSONArray();
    private LayoutInflater mInflater;

    Context context;

    public HeaderOptionAdapter(Context context, JSONArray data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.header_option_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        try {
            holder.txtName.setText(mData.getJSONObject(position).getString("HeaderName"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            holder.txtsubName.setText(mData.getJSONObject(position).getString("Name"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // An empty HeaderName hides the header text. If the key is missing, the exception
            // comes before either branch, so the recycled view keeps its earlier visibility.
            if (mData.getJSONObject(position).getString("HeaderName").equalsIgnoreCase("")) {
                holder.txtName.setVisibility(View.GONE);
            } else {
                holder.txtName.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new layout manager and a new checkBoxAdapter are made on every bind, so the nested
        // list is rebuilt from Oem_option each time the row is shown.
        holder.rvHeaderview.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        holder.rvHeaderview.setLayoutManager(linearLayoutManager);

        try {
            checkBoxAdapter checkBoxAdapter = new checkBoxAdapter(context, mData.getJSONObject(position).getJSONArray("Oem_option"));
            holder.rvHeaderview.setAdapter(checkBoxAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the header rebinds all rows, which also rebuilds every nested option
                // list.
                notifyDataSetChanged();
            }
        });


    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.length();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtName;
        public TextView txtsubName;
        public RecyclerView rvHeaderview;


        public ViewHolder(View itemView) {
            super(itemView);

            txtName = itemView.findViewById(R.id.txtName);
            txtsubName = itemView.findViewById(R.id.txtsubName);
            rvHeaderview = itemView.findViewById(R.id.rvHeaderview);
        }


    }


}
