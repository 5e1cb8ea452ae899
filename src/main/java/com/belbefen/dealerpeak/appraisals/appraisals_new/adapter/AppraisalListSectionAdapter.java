/*
 * Lists appraisal sections, each a title above either a three-column grid of its appraisals or a
 * "No Appraisal Found For <title>" message when the section is empty. For every non-empty section
 * that is bound, a new AppraisalListRowAdapter is created with this adapter as its parent, so taps
 * on rows can refresh this outer list. A section titled "Today", compared without case, gets
 * time-only timestamps. refreshList swaps in a new list of sections and redraws everything.
 */
package com.belbefen.dealerpeak.appraisals.appraisals_new.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.appraisals_new.model.setctionListModel;

import java.util.ArrayList;

public class AppraisalListSectionAdapter extends RecyclerView.Adapter<AppraisalListSectionAdapter.ViewHolder>
{

    private ArrayList<setctionListModel> mData = new ArrayList<setctionListModel>();
    private LayoutInflater mInflater;
    Context ctx;
    /**
     * Column count used for each section's inner grid.
     */
    int numberOfColumns = 3;

    // data is passed into the constructor
    public AppraisalListSectionAdapter(Context context, ArrayList<setctionListModel> data)
    {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        ctx = context;
    }

    public void refreshList(ArrayList<setctionListModel> data)
    {
        // Keeps the caller's list by reference rather than copying it, then rebinds every section.
        mData = data;
        notifyDataSetChanged();
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = mInflater.inflate(R.layout.appraisals_section_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position)
    {

        setctionListModel setctionListModel = mData.get(position);
        holder.title.setText(setctionListModel.getTitle());
        // Both views get their visibility set in each branch because holders are recycled. A
        // holder last used for an empty section must show its grid again, and one last used for a
        // full section must hide it.
        if (setctionListModel.getSectionList().size() == 0)
        {
            holder.txtNoDataFound.setVisibility(View.VISIBLE);
            holder.recyle_listview.setVisibility(View.GONE);
            holder.txtNoDataFound.setText("No Appraisal Found For " + setctionListModel.getTitle());
        } else
        {
            boolean isToday = setctionListModel.getTitle().equalsIgnoreCase("Today");
            holder.txtNoDataFound.setVisibility(View.GONE);
            holder.recyle_listview.setVisibility(View.VISIBLE);
            // The layout manager and row adapter are rebuilt on every bind, so when a row tap
            // calls notifyDataSetChanged each section's grid is recreated from its current list.
            holder.recyle_listview.setHasFixedSize(true);
            holder.recyle_listview.setNestedScrollingEnabled(false);
            RecyclerView.LayoutManager layoutManager3 = new GridLayoutManager(ctx, numberOfColumns);
            holder.recyle_listview.setLayoutManager(layoutManager3);
            AppraisalListRowAdapter rowAdapter = new AppraisalListRowAdapter(ctx, setctionListModel.getSectionList(), this, isToday);
            holder.recyle_listview.setAdapter(rowAdapter);
        }


    }

    // total number of rows
    @Override
    public int getItemCount()
    {
        return mData.size();
    }

    // convenience method for getting data at click position
    public setctionListModel getItem(int id)
    {
        return mData.get(id);
    }

    public void onItemClick(View view, int position)
    {
        Log.i("TAG", "You clicked number " + getItem(position).toString() + ", which is at cell position " + position);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public TextView title;
        public TextView txtNoDataFound;
        public RecyclerView recyle_listview;

        public ViewHolder(View itemView)
        {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            txtNoDataFound = itemView.findViewById(R.id.txtNoDataFound);
            recyle_listview = itemView.findViewById(R.id.recyle_listview);

        }

        @Override
        public void onClick(View view)
        {
            onItemClick(view, getAdapterPosition());
        }
    }
}
