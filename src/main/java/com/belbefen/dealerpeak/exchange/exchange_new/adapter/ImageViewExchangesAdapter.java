/*
 * Shows a horizontal strip of attached images, videos and files for an exchange conversation, one
 * row per ImageData entry. The owning screen creates the adapter with a list and later swaps it
 * through refreshChat, which redraws every row. Each bound row reads its entry to pick between
 * delete button and upload spinner, loads a thumbnail or file icon, and shows a duration for
 * videos. Taps are sent back to the hosting ExchangeCommunicationActivity, which the context must
 * be, or open the gallery screen over all paths.
 */
package com.belbefen.dealerpeak.exchange.exchange_new.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.exchange.exchange_new.ExchangeCommunicationActivity;
import com.belbefen.dealerpeak.messages.GalleryViewActvity;
import Utility.ImageData;
import com.belbefen.dealerpeak.messages.image_gallary.utils.Utils;

import ir.mehdiyari.ariv.ui.AspectRatioImageView;

import java.util.ArrayList;

public class ImageViewExchangesAdapter extends RecyclerView.Adapter<ImageViewExchangesAdapter.MyViewHolder> {

    Context ctx;
    LayoutInflater inflator;
    /**
     * Static, so every instance of this adapter and any outside reader share the list that was
     * passed in most recently.
     */
    public static ArrayList<ImageData> jsonArray;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        AspectRatioImageView ivSelectedImage;
        TextView videoTime;
        ImageButton ibBackground;
        ImageView ivDeleteImage;
        ProgressBar progressBar;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.ivSelectedImage = itemView.findViewById(R.id.ivSelectedImage);
            this.ivDeleteImage = itemView.findViewById(R.id.ivDeleteImage);
            this.videoTime = itemView.findViewById(R.id.videoTime);
            this.progressBar = itemView.findViewById(R.id.progressBar);
            this.ibBackground = itemView.findViewById(R.id.ibBackground);
        }
    }


    /**
     * The context is kept both for Glide and for the casts to ExchangeCommunicationActivity in the
     * click handlers, so it must be that activity.
     */
    public ImageViewExchangesAdapter(Context context, ArrayList<ImageData> arChatMainList) {
        jsonArray = arChatMainList;
        ctx = context;
        inflator = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the list outright rather than merging, then redraws every row.
     */
    public void refreshChat(ArrayList<ImageData> arChatMainList) {
        jsonArray = arChatMainList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.exchange_image_row_adapter, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The index comes from the bind call, so the entry deleted is the one at that index when
        // the row was bound.
        holder.ivDeleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ExchangeCommunicationActivity)ctx).deleteImage(jsonArray.get(position),false);
            }
        });

        holder.ivSelectedImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExchangeCommunicationActivity activity = (ExchangeCommunicationActivity) ctx;
                // Does nothing when the list is empty, so no gallery opens without paths.
                if (jsonArray.size() > 0) {
                    String imageUrlList = "";
                    // Joins all paths with commas: paths "a.jpg" and "b.mp4" give "a.jpg,b.mp4",
                    // and the tapped index is sent so the gallery knows which one to show first.
                    for (int i = 0; i < jsonArray.size(); i++) {
                        if (imageUrlList.equalsIgnoreCase("")) {
                            imageUrlList = jsonArray.get(i).getPath();
                        } else {
                            imageUrlList = imageUrlList + "," + jsonArray.get(i).getPath();
                        }
                    }
                    Intent intent = new Intent(ctx, GalleryViewActvity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("screenType", "Exchange");
                    intent.putExtra("ImageURLs", imageUrlList);
                    // The activity receives the result under request code 77.
                    activity.startActivityForResult(intent,77);
                }
            }
        });

        // An uploaded entry can be deleted; one that is not yet uploaded shows the spinner and
        // background instead and cannot be deleted.
        if (jsonArray.get(position).isUpload()){
            holder.ivDeleteImage.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
            holder.ibBackground.setVisibility(View.GONE);
        }else {
            holder.ivDeleteImage.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.ibBackground.setVisibility(View.VISIBLE);
        }

        try {
            // Results 1 and 0 both load the path through Glide; any other result shows the
            // drawable Utils.getFileIcon picks for the path.
            int result = Utils.isPhotoOrVideo(jsonArray.get(position).getPath());
            if (result == 1) {
                try {
                    Glide.with(ctx).load(jsonArray.get(position).getPath()).into(holder.ivSelectedImage);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (result == 0) {
                try {
                    Glide.with(ctx).load(jsonArray.get(position).getPath()).into(holder.ivSelectedImage);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                holder.ivSelectedImage.setImageDrawable(ctx.getResources().getDrawable(Utils.getFileIcon(jsonArray.get(position).getPath())));
            }
            // Duration text is shown only for video entries and hidden otherwise, so a reused row
            // never keeps a previous video's time.
            if (jsonArray.get(position).isVideo()) {
                holder.videoTime.setVisibility(View.VISIBLE);
                holder.videoTime.setText(jsonArray.get(position).getDuration());
            } else {
                holder.videoTime.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // One row per list entry.
        return jsonArray.size();
    }
}
