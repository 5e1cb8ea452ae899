/*
 * A RecyclerView adapter that shows ImageData file entries in customer_files rows. Each row sits
 * in a SwipeRevealLayout that exposes delete and download actions. On bind, the entry's image id,
 * duration and base64 values go into the name, date and type views. Delete and download taps go to
 * the hosting ImagesAndFilesActivity, which the constructor requires as its context. refreshView
 * swaps in a new list and rebinds every row.
 */
package com.belbefen.dealerpeak.customer.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.customer.ImagesAndFilesActivity;
import Utility.ImageData;
import com.belbefen.dealerpeak.swipe_layout.SwipeRevealLayout;
import com.belbefen.dealerpeak.swipe_layout.ViewBinderHelper;

import java.util.ArrayList;

public class FilesAdapter extends RecyclerView.Adapter<FilesAdapter.ViewHolder> {
    /**
     * The empty initial list is replaced by the constructor's argument.
     */
    private ArrayList<ImageData> mData = new ArrayList<ImageData>();
    private LayoutInflater mInflater;
    private Context context;
    ImagesAndFilesActivity activity;
    /**
     * Tracks the open or closed state of each row's swipe layout by a string key.
     */
    private ViewBinderHelper binderHelper;

    public FilesAdapter(Context context, ArrayList<ImageData> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        // The cast throws if the context is not an ImagesAndFilesActivity.
        activity = (ImagesAndFilesActivity) context;
        binderHelper =new ViewBinderHelper();

    }

    /**
     * Replaces the list reference and rebinds every visible row through notifyDataSetChanged.
     */
    public void refreshView(ArrayList<ImageData> pData)
    {
        this.mData = pData;
        notifyDataSetChanged();
    }

    // inflates the cell layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.customer_files, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    // binds the data to the TextView in each cell
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
       // Declared final so the click listeners below capture this row's entry.
       final ImageData  imagePath = mData.get(position);
        holder.txtName.setText(imagePath.getImageId());
        holder.txtDateModified.setText(imagePath.getDuration());
        holder.txtType.setText(imagePath.getBase64());

            // The key is the position as text, e.g. "3". Open-only-one lets one row's swipe close
            // another, and close(true) resets each bound row to closed.
            binderHelper.bind(holder.swipeLayout, "" + position);
            binderHelper.setOpenOnlyOne(true);
            holder.swipeLayout.close(true);

        holder.txtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete passes the whole entry, while download passes only its path.
                activity.deleteImages(imagePath);
            }
        });
        holder.txtDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.downloadImageNew(imagePath.getPath());
            }
        });

    }


    // total number of cells
    @Override

    public int getItemCount() {
        return mData.size();

    }

    // convenience method for getting data at click position
    public ImageData getItem(int id) {
        // ArrayList.get throws IndexOutOfBoundsException for a position outside the list.
        return mData.get(id);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView txtName,txtDateModified,txtType,txtDelete,txtDownload;
        View reply_layout,frontView;
        SwipeRevealLayout swipeLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            txtName = (TextView) itemView.findViewById(R.id.txtName);
            txtDateModified = (TextView) itemView.findViewById(R.id.txtDateModified);
            txtType = (TextView) itemView.findViewById(R.id.txtType);
            swipeLayout = (SwipeRevealLayout) itemView.findViewById(R.id.swipe_layout);
            frontView = itemView.findViewById(R.id.front_layout);
            reply_layout = itemView.findViewById(R.id.reply_layout);
            txtDownload= (TextView) itemView.findViewById(R.id.txtDownload);
            txtDelete= (TextView) itemView.findViewById(R.id.txtDelete);
        }

        /**
         * Logs the tapped row through onItemClick using the holder's current adapter position.
         */
        @Override
        public void onClick(View view) {
            onItemClick(view, getAdapterPosition());
        }
    }

    public void onItemClick(View view, int position) {

        // Builds the log line from the entry's toString and its position.
        Log.i("TAG", "You clicked number " + getItem(position).toString() + ", which is at cell position " + position);
    }
}
