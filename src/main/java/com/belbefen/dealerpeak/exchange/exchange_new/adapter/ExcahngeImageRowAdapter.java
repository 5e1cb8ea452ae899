/*
 * RecyclerView adapter for a gallery dialog of ImageGalleryRow items, each shown as one image
 * loaded by Glide. Video items load their thumbnail URL and show a play icon; every other type
 * loads the full image URL with the play icon hidden. imageLoder shows a progress bar until Glide
 * reports the result, and the image view's enabled state records whether that load succeeded.
 */
package com.belbefen.dealerpeak.exchange.exchange_new.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.exchange.exchange_new.model.ImageGalleryRow;

import java.util.ArrayList;

public class ExcahngeImageRowAdapter extends RecyclerView.Adapter<ExcahngeImageRowAdapter.ViewHolder> {

    ArrayList<ImageGalleryRow> arList;
    Context context;
    private LayoutInflater mInflater;

    public ExcahngeImageRowAdapter(Context context, ArrayList<ImageGalleryRow> List) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.arList = List;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.exchange_view_gallery_row_dialog, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        ImageGalleryRow singleItem = null;
        try {
            singleItem = arList.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The type is compared to "video" case-insensitively; any other value, including an
        // unknown one, takes the image branch.
        if (singleItem.getType().equalsIgnoreCase("video")) {
            imageLoder(singleItem.getThumb_Url(), holder.ivImage, holder.progressBar);
            holder.ivPlay.setVisibility(View.VISIBLE);
        } else {
            imageLoder(singleItem.getImageUrl(), holder.ivImage, holder.progressBar);
            holder.ivPlay.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return arList.size();
    }

    /**
     * An out-of-range id is caught and logged, and null is returned instead of an exception.
     */
    public ImageGalleryRow getItem(int id) {
        ImageGalleryRow singlitem = null;
        try {
            singlitem = arList.get(id);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return singlitem;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImage, ivPlay;
        ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);

            ivImage = itemView.findViewById(R.id.imageView);
            progressBar = itemView.findViewById(R.id.progressBar);
            ivPlay = itemView.findViewById(R.id.ivPlay);
        }

    }


    /**
     * The progress bar is shown before the request starts and hidden in both callbacks, so it
     * disappears on success and on failure alike. On failure Glide displays ic_warning and the
     * view is disabled; a later successful load into the same view enables it again.
     */
    public void imageLoder(String path, final ImageView imgView, final ProgressBar progress) {
        progress.setVisibility(View.VISIBLE);
        // Trimming drops leading and trailing whitespace from the URL before the request is built.
        Glide.with(context).load(path.trim()).error(R.drawable.ic_warning).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progress.setVisibility(View.GONE);
                imgView.setEnabled(false);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progress.setVisibility(View.GONE);
                imgView.setEnabled(true);

                return false;
            }
        }).into(imgView);
    }
}
