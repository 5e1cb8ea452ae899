/*
 * RecyclerView adapter for a grid of local images and videos, where each cell shows a Glide-loaded
 * thumbnail, a video icon with duration for videos, and a tick with a dark overlay when selected.
 * Selection is read from a map keyed by file path, both when a row is bound and when it is tapped.
 * A tap never edits that map itself; it updates the cell's look and passes the item to the hosting
 * ExchangeCommunicationActivity, through getcompressVideo to select or deleteImage to deselect.
 * The Context given to the constructor must therefore be that activity for taps to work.
 * refreshGallary swaps in a new list and map together and redraws every row.
 */
package com.belbefen.dealerpeak.exchange.exchange_new.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.exchange.exchange_new.ExchangeCommunicationActivity;
import Utility.ImageData;

import globaldata.Global_Application;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class CameraGallaryViewExchangeAdapter extends RecyclerView.Adapter<CameraGallaryViewExchangeAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<ImageData> imageUrls;
    /**
     * Keys are the file paths of selected items; only key presence is checked in this adapter, and
     * the values are never read.
     */
    private HashMap<String, String> mSparseBooleanArray;
    private boolean isCustomGalleryActivity;

    public CameraGallaryViewExchangeAdapter(Context context, ArrayList<ImageData> imageUrls,
                                   HashMap<String, String> mSparseBooleanArray, boolean isCustomGalleryActivity) {

        this.context = context;
        this.imageUrls = imageUrls;
        this.mSparseBooleanArray = mSparseBooleanArray;
        this.isCustomGalleryActivity = isCustomGalleryActivity;
    }

    /**
     * Both fields are replaced by reference, not copied, so this map is what later binds and taps
     * consult to decide whether an item counts as selected.
     */
    public void refreshGallary(ArrayList<ImageData> moviesList, HashMap<String, String> mSparseBooleanArray){

        this.imageUrls = moviesList;
        this.mSparseBooleanArray = mSparseBooleanArray;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView, tickMark;
        ImageButton selectedImageButon;
        TextView videoTime;
        public ImageView videoIcon;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.galleryImageView);
            tickMark = (ImageView) view.findViewById(R.id.tickMark);
            selectedImageButon = view.findViewById(R.id.selectedImageButon);
            videoTime = view.findViewById(R.id.videoTime);
            videoIcon = view.findViewById(R.id.videoIcon);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallary_customgridview_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A new listener is set on every bind, replacing the one left from whatever item this
        // holder showed before.
        holder.selectedImageButon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If the Context is not an ExchangeCommunicationActivity, this cast throws,
                    // the catch below prints the trace, and the tap has no effect.
                    final ExchangeCommunicationActivity activity = (ExchangeCommunicationActivity) context;

                    // A path missing from the map means a select attempt; a path already present
                    // means a deselect.
                    if (!mSparseBooleanArray.containsKey(imageUrls.get(position).getPath())) {

                        if (new File(imageUrls.get(position).getPath()).exists()) {
                            Log.d("path", imageUrls.get(position).getPath());
                            // The limit is read from the activity's uploadArray: once it holds 10
                            // entries, an 11th tap only shows the alert and leaves the cell
                            // unselected.
                            if (activity.uploadArray.size() >= 10) {
                                Global_Application.showAlert("You can select only 10 media items.", context.getResources().getString(R.string.appName), activity);
                            } else {
                                holder.tickMark.setVisibility(View.VISIBLE);
                                // #70000000 is translucent black (alpha 0x70) drawn over the
                                // thumbnail, while #00000000 is fully transparent and removes the
                                // overlay.
                                holder.selectedImageButon.setBackgroundColor(Color.parseColor("#70000000"));
                                activity.getcompressVideo(imageUrls.get(position), true);
                            }
                        } else {
                            Toast.makeText(activity, "File not exist.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        holder.selectedImageButon.setBackgroundColor(Color.parseColor("#00000000"));
                        holder.tickMark.setVisibility(View.INVISIBLE);
                        activity.deleteImage(imageUrls.get(position), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Both branches set the icon and the text, so a recycled cell that showed a video never
        // keeps an old duration when it is reused for an image.
        try {
            if (imageUrls.get(position).isVideo()) {
                holder.videoIcon.setVisibility(View.VISIBLE);
                holder.videoTime.setText(imageUrls.get(position).getDuration());
            } else {
                holder.videoIcon.setVisibility(View.GONE);
                holder.videoTime.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            // Tick and overlay are restored from the selection map in either mode, so a recycled
            // row never keeps the previous item's selection.
            if (mSparseBooleanArray.containsKey(imageUrls.get(position).getPath())) {
                holder.tickMark.setVisibility(View.VISIBLE);
                holder.selectedImageButon.setBackgroundColor(Color.parseColor("#70000000"));
            } else {
                holder.selectedImageButon.setBackgroundColor(Color.parseColor("#00000000"));
                holder.tickMark.setVisibility(View.INVISIBLE);
            }

            // The listener only logs the outcome; returning false in both callbacks leaves Glide
            // to set the image or handle the failure in its usual way.
            Glide.with(context).load(imageUrls.get(position).getPath()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    Log.d("error","true");
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    Log.d("error","false");
                    return false;
                }
            }).into(holder.imageView);
        }catch(Exception e){e.printStackTrace();}
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }
}
