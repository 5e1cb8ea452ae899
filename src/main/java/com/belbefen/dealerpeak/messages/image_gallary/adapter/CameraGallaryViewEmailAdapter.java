/*
 * A RecyclerView adapter shows a grid of local images and videos, loading each thumbnail with
 * Glide from its file path and adding a video icon and duration for video items. Selection is
 * tracked in a map keyed by file path, and any path present in the map is drawn with a tick mark
 * and a translucent dark overlay. Tapping an item's button toggles it. A selected item is passed
 * back to the hosting HtmlEditor's deleteImage. An unselected item is checked to exist on disk and
 * checked against the activity's limit of 10 uploads before it goes to getcompressVideo. The
 * caller owns both the list and the map and can replace them through refreshGallary.
 */
package com.belbefen.dealerpeak.messages.image_gallary.adapter;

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
import com.belbefen.dealerpeak.HtmlEditor;
import com.belbefen.dealerpeak.R;
import Utility.ImageData;

import globaldata.Global_Application;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class CameraGallaryViewEmailAdapter extends RecyclerView.Adapter<CameraGallaryViewEmailAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<ImageData> imageUrls;
    /**
     * Despite its name, this is a map keyed by item file path, and only the presence of a key is
     * read here, never its value.
     */
    private HashMap<String, String> mSparseBooleanArray;
    private boolean isCustomGalleryActivity = false;

    public CameraGallaryViewEmailAdapter(Context context, ArrayList<ImageData> imageUrls, HashMap<String, String> mSparseBooleanArray, boolean isCustomGalleryActivity) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.mSparseBooleanArray = mSparseBooleanArray;
        this.isCustomGalleryActivity = isCustomGalleryActivity;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, so tick marks and overlays follow the new
     * map straight away.
     */
    public void refreshGallary(ArrayList<ImageData> moviesList, HashMap<String, String> mSparseBooleanArray) {
        imageUrls = moviesList;
        this.mSparseBooleanArray = mSparseBooleanArray;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView, videoIcon, tickMark;

        ImageButton selectedImageButon;
        TextView videoTime;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.galleryImageView);
            tickMark = (ImageView) view.findViewById(R.id.tickMark);
            selectedImageButon = (ImageButton) view.findViewById(R.id.selectedImageButon);
            videoTime = (TextView) view.findViewById(R.id.videoTime);
            videoIcon = (ImageView) view.findViewById(R.id.videoIcon);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallary_customgridview_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // A new listener is set on each bind, replacing the one a recycled holder had for its
        // previous item.
        holder.selectedImageButon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // If the context is not an HtmlEditor, the cast throws and the catch below
                    // swallows it, so the tap does nothing visible.
                    HtmlEditor activity = (HtmlEditor) context;
                    if (mSparseBooleanArray.containsKey(imageUrls.get(position).getPath())) {

                        // The row is restyled at once instead of waiting for a rebind, while the
                        // map is not changed anywhere in this adapter.
                        holder.selectedImageButon.setBackgroundColor(Color.parseColor("#00000000"));
                        holder.tickMark.setVisibility(View.INVISIBLE);

                        activity.deleteImage(imageUrls.get(position), true);
                    } else {

                        if (!(new File(imageUrls.get(position).getPath()).exists())) {
                            Toast.makeText(activity, "File not exist.", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.d("path", (imageUrls.get(position).getPath()));

                            // The limit counts the activity's uploadArray, not the map. With 10
                            // items already queued, an 11th tap shows the alert and leaves the row
                            // unhighlighted.
                            if (activity.uploadArray.size() >= 10) {

                                Global_Application.showAlert("You can select only 10 media items.",
                                        context.getResources().getString(R.string.appName), activity);

                            } else {
                                holder.tickMark.setVisibility(View.VISIBLE);
                                // In the ARGB colour, the alpha is 0x70 (about 44% opaque) black,
                                // and the transparent value above removes the overlay.
                                holder.selectedImageButon.setBackgroundColor(Color.parseColor("#70000000"));

                                activity.getcompressVideo(imageUrls.get(position), true);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        try {
            // Each try block here stands on its own, so a failure reading video data still lets
            // the selection styling and the image load run.
            if (imageUrls.get(position).isVideo()) {
                holder.videoIcon.setVisibility(View.VISIBLE);
                holder.videoTime.setText(imageUrls.get(position).getDuration());
            } else {
                holder.videoIcon.setVisibility(View.GONE);
                // The text is cleared because a recycled holder may still show the duration of a
                // previous video.
                holder.videoTime.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The highlight is restored from the map, which the caller keeps up to date.
            if (mSparseBooleanArray.containsKey(imageUrls.get(position).getPath())) {
                holder.tickMark.setVisibility(View.VISIBLE);
                holder.selectedImageButon.setBackgroundColor(Color.parseColor("#70000000"));
            } else {
                // Both branches set both views, since a recycled holder can arrive carrying the
                // opposite state.
                holder.selectedImageButon.setBackgroundColor(Color.parseColor("#00000000"));
                holder.tickMark.setVisibility(View.INVISIBLE);
            }

            // Both callbacks return false, so Glide still applies its normal handling: the image
            // is set on success and its failure handling runs on error, and the listener only
            // logs.
            Glide.with(context).load(imageUrls.get(position).getPath()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    Log.d("error", "true");
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    Log.d("error", "false");
                    return false;
                }
            }).into(holder.imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count is read from the current list, so it changes as soon as refreshGallary swaps
        // the reference.
        return imageUrls.size();
    }
}
