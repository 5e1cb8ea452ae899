/*
 * RecyclerView adapter for a list of Notes. Each row shows creator, date and text through a cached
 * ViewHolder. Tapping a row's delete icon passes that note's ID to deleteNotesAlert on the
 * fragment instance held statically in FragmentAppraisalCustomer.fragmentCustomer. The list is
 * held by reference, so changes the caller makes appear after a notify.
 */
package com.belbefen.dealerpeak.appraisals.appraisals_new.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.appraisals_new.fragment.FragmentAppraisalCustomer;
import com.belbefen.dealerpeak.appraisals.appraisals_new.model.Notes;

import java.util.ArrayList;
import java.util.List;

public class NotesRVAdapter extends RecyclerView.Adapter<NotesRVAdapter.ViewHolder> {

    private List<Notes> mData = new ArrayList<>();
    private LayoutInflater mInflater;
    Context context;

    public NotesRVAdapter(Context context, List<Notes> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = mInflater.inflate(R.layout.appraisal_notes_row, parent, false); // Create a new view
        return new ViewHolder(view); // Return a ViewHolder
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // If get throws, note stays null for the setters below.
        Notes note = null;
        try {
            note = mData.get(position);
        }catch (Exception e){
            e.printStackTrace();
        }

        viewHolder.tvDealerName.setText(note.getCreatedBy());
        viewHolder.tvDate.setText(note.getCreatedOnUtc());
        viewHolder.tvNotes.setText(note.getNote());

        // The listener captures the bind-time position and reads mData at click time. Any
        // exception, such as that position being out of range after the list shrinks, is printed
        // and no alert opens.
        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    FragmentAppraisalCustomer.fragmentCustomer.deleteNotesAlert(mData.get(position).getID());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Caches the three text views and the delete icon once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvDealerName,tvDate,tvNotes;
        ImageView ivDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tvDealerName = itemView.findViewById(R.id.tvDealerName);
            this.tvDate = itemView.findViewById(R.id.tvDate);
            this.tvNotes = itemView.findViewById(R.id.tvNotes);
            this.ivDelete = itemView.findViewById(R.id.ivDelete);
        }
    }

}
