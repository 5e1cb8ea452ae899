/*
 * A RecyclerView adapter that shows ImageData entries as image tiles in customer_images cells.
 * Binding loads the entry's path with Glide, showing ic_warning on failure, and puts the duration
 * text on the checkbox. A progress overlay shows while isUpload() is false. Checkbox taps call
 * imageSelection and whole-cell taps call selectImage on the hosting ImagesAndFilesActivity, which
 * the constructor requires as its context.
 */
package com.belbefen.dealerpeak.customer.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.customer.ImagesAndFilesActivity;
import Utility.ImageData;

import java.util.ArrayList;

public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.ViewHolder> {
    private ArrayList<ImageData> mData = new ArrayList<ImageData>();
    private LayoutInflater mInflater;
    private Context context;
    ImagesAndFilesActivity activity;

    public ImagesAdapter(Context context, ArrayList<ImageData> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        // The cast throws if the context is not an ImagesAndFilesActivity.
        activity = (ImagesAndFilesActivity) context;
    }

    public void refreshView(ArrayList<ImageData> pData)
    {
        // Replaces the list reference and rebinds every row through notifyDataSetChanged.
        this.mData = pData;
        notifyDataSetChanged();
    }

    // inflates the cell layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.customer_images, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    // binds the data to the views in each cell
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The emptiness test below uses the untrimmed path, while the Glide load uses the trimmed
        // one.
        ImageData  imagePath = mData.get(position);
        // An empty path clears the image and the checkbox listener and hides the progress overlay.
        if(!imagePath.getPath().equalsIgnoreCase("")){
            Glide.with(context)
                    .load(imagePath.getPath().trim())
                    .error(R.drawable.ic_warning)
                    .listener(new RequestListener<Drawable>() {
                        // Both callbacks return false, so Glide still puts the loaded image or
                        // ic_warning into the view.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(holder.imgCar);

            // The listener reads mData at the bound position when tapped, so it sees whatever list
            // is in place at that time.
            holder.cbDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.imageSelection(mData.get(position));
                }
            });
        } else {
            Glide.with(context).clear(holder.imgCar);
            holder.cbDate.setOnClickListener(null);
            holder.rlProgress.setVisibility(View.GONE);
        }
        // The duration text is set for every entry, including ones with an empty path.
        holder.cbDate.setText(imagePath.getDuration());
        // The overlay is set here only for non-empty paths; e.g. a path with isUpload() false
        // shows it, and isUpload() true hides it.
        if(!imagePath.getPath().equalsIgnoreCase("")){
            if(!imagePath.isUpload()){
                holder.rlProgress.setVisibility(View.VISIBLE);
            }else {
                holder.rlProgress.setVisibility(View.GONE);
            }
        }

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

    public void onItemClick(View view, int position) {

        // Builds the log line from the entry's toString and its position.
        Log.i("TAG", "You clicked number " + getItem(position).toString() + ", which is at cell position " + position);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView imgCar;
        RelativeLayout rlProgress;
        CheckBox cbDate;

        public ViewHolder(View itemView) {
            super(itemView);
            imgCar = (ImageView) itemView.findViewById(R.id.imgCar);
            rlProgress=(RelativeLayout)itemView.findViewById(R.id.rlProgress);
            cbDate=(CheckBox)itemView.findViewById(R.id.cbDate);
            // Registered once per holder; getAdapterPosition is read at tap time, so the position
            // stays current after the list changes.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.selectImage(getAdapterPosition(),imgCar);
                }
            });
        }

        @Override
        public void onClick(View view) {
            // Logs the tapped cell through onItemClick.
            onItemClick(view, getAdapterPosition());
        }
    }
}
