/*
 * Shows customer images in a RecyclerView, where an entry with an empty path becomes a placeholder
 * tile and any other path is loaded through Glide with a delete button. Taps on a tile and on its
 * delete button are sent to the static FragmentAppraisalCustomer.fragmentCustomer, so that
 * instance must be set before rows are tapped. When the activity's SELECTED_APPRAISAL_ID is
 * non-empty, each real image shows a progress overlay instead of its delete button until its
 * isUpload flag is true. refreshView swaps in a whole new list.
 */
package com.belbefen.dealerpeak.appraisals.appraisals_new.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.appraisals_new.AppraisalMainActivity;
import com.belbefen.dealerpeak.appraisals.appraisals_new.fragment.FragmentAppraisalCustomer;
import Utility.ImageData;

import globaldata.Global_Application;

import java.util.ArrayList;

public class CustomerImageAdapter extends RecyclerView.Adapter<CustomerImageAdapter.ViewHolder> {

    private ArrayList<ImageData> mData = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Set by casting the constructor's context, so the adapter can only be built from an
     * AppraisalMainActivity; any other Context throws ClassCastException. onBindViewHolder reads
     * SELECTED_APPRAISAL_ID from it.
     */
    AppraisalMainActivity activity;


    // data is passed into the constructor
    public CustomerImageAdapter(Context context, ArrayList<ImageData> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        activity=(AppraisalMainActivity) context;
    }

    /**
     * Keeps the given list reference as the backing data and redraws every row. Later edits to
     * that same list object appear only after another notify call.
     */
    public void refreshView(ArrayList<ImageData> list) {
        mData = list;
        notifyDataSetChanged();
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.appraisal_add_images, parent, false);
        return new ViewHolder(view);
    }

    // binds the image data to the views in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        ImageData imageData = mData.get(position);
        // An empty path marks the placeholder tile: primary-color tint, white border and fill, no
        // delete button, and the default image. Glide.clear cancels any load still bound to this
        // recycled view, so a late result cannot replace the placeholder.
        if (imageData.getPath().equalsIgnoreCase("")) {
            holder.imgCar.setColorFilter(Color.parseColor("#" + Global_Application.getPrimaryColor()), PorterDuff.Mode.SRC_IN);
            // mutate() gives this row its own copy of the background drawable state, so changing
            // stroke and fill does not alter other views that share the drawable.
            GradientDrawable gd = (GradientDrawable) holder.imgCar.getBackground().mutate();
            gd.setStroke(3, Color.parseColor("#FFFFFF"));
            gd.setColor(Color.parseColor("#FFFFFF"));
            holder.btnDelete.setVisibility(View.GONE);
            Glide.with(context).clear(holder.imgCar);
            holder.imgCar.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_new_appraisal_default_image));
        } else {

            holder.btnDelete.setVisibility(View.VISIBLE);
            // Clears the tint a recycled placeholder row may have set; without this, the photo
            // would be drawn in a single color.
            holder.imgCar.setColorFilter(null);
            GradientDrawable gd = (GradientDrawable) holder.imgCar.getBackground().mutate();
            gd.setStroke(3, Color.parseColor("#" + Global_Application.getPrimaryColor()));
            gd.setColor(Color.parseColor("#FFFFFF"));
            // Loads the trimmed path and shows ic_warning on failure. Both listener callbacks
            // return false, so Glide still sets the loaded or error drawable on the view itself.
            Glide.with(context).
                    load(imageData.getPath().trim()).
                    error(R.drawable.ic_warning).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).
                    into(holder.imgCar);

            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index sent to deleteImage is the position this row was last bound with,
                    // captured by the listener.
                    FragmentAppraisalCustomer.fragmentCustomer.deleteImage(position);
                }
            });
        }


        // The overlay starts hidden on every bind. It is shown only when an appraisal is selected
        // and the image has a path but is not yet uploaded. Example: non-empty ID, set path,
        // isUpload false gives overlay visible and delete hidden; isUpload true brings the delete
        // button back.
        holder.rlProgress.setVisibility(View.GONE);
        if(!activity.SELECTED_APPRAISAL_ID.equalsIgnoreCase(""))
        {
                if(!imageData.getPath().equalsIgnoreCase("")) {
                    if (!imageData.isUpload()) {

                        holder.btnDelete.setVisibility(View.GONE);
                        holder.rlProgress.setVisibility(View.VISIBLE);
                    } else {
                        holder.rlProgress.setVisibility(View.GONE);

                        holder.btnDelete.setVisibility(View.VISIBLE);
                    }
                }
        }


    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imgCar;
        public ImageView btnDelete;
        RelativeLayout rlProgress;


        public ViewHolder(View itemView) {
            super(itemView);
            imgCar = itemView.findViewById(R.id.imgCar);
            btnDelete = itemView.findViewById(R.id.btnDelete);
            rlProgress = itemView.findViewById(R.id.rlProgress);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row tap sends the current adapter position and this row's ImageView to the
                    // fragment's selectImage.
                    FragmentAppraisalCustomer.fragmentCustomer.selectImage(getAdapterPosition(),imgCar);
                }
            });
        }

        @Override
        public void onClick(View view) {
            onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    public ImageData getItem(int id) {
        return mData.get(id);
    }

    // logs the clicked item
    public void onItemClick(View view, int position) {
        // Looks up the item by position and logs its toString; a position outside the list throws
        // from ArrayList.get.
        Log.i("TAG", "You clicked number " + getItem(position).toString() + ", which is at cell position " + position);
    }
}
