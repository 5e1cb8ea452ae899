/*
 * Shows the appraisals of one section as grid cards, each with the vehicle's year, make and model,
 * the first photo and a last-updated time. AppraisalListSectionAdapter creates one of these for
 * each non-empty section and passes itself in, so a tap on a card can refresh both the row list
 * and the section list. Selection state lives in the hosting AppraisalMainActivity. A tap hands
 * the appraisal to getSelectedAppraisal, and on rebinding the card whose id matches
 * SELECTED_APPRAISAL_ID gets an outline in the primary color. The context must therefore be an
 * AppraisalMainActivity, or the constructor's cast fails.
 */
package com.belbefen.dealerpeak.appraisals.appraisals_new.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.appraisals_new.AppraisalMainActivity;
import com.belbefen.dealerpeak.appraisals.appraisals_new.model.AppraisalImage;
import com.belbefen.dealerpeak.appraisals.appraisals_new.model.AppraisalMain;
import com.belbefen.dealerpeak.appraisals.appraisals_new.model.AppraisalVehicle;

import globaldata.Global_Application;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AppraisalListRowAdapter extends RecyclerView.Adapter<AppraisalListRowAdapter.ViewHolder>
{

    /**
     * The constructor stores the caller's list itself rather than a copy, so later changes by the
     * caller show up here once the adapter is notified.
     */
    private ArrayList<AppraisalMain> mData = new ArrayList<AppraisalMain>();
    private LayoutInflater mInflater;
    Context context;
    AppraisalMainActivity activity;
    AppraisalListSectionAdapter appraisalListSectionAdapter;
    /**
     * True for the "Today" section, where getDateTime drops the date and keeps only the time.
     */
    boolean isToday = false;

    // data is passed into the constructor
    public AppraisalListRowAdapter(Context context, ArrayList<AppraisalMain> data, AppraisalListSectionAdapter appraisalListSectionAdapter, boolean isToday)
    {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        this.appraisalListSectionAdapter = appraisalListSectionAdapter;
        // Throws ClassCastException if the adapter is built with any other kind of context.
        activity = (AppraisalMainActivity) context;
        this.isToday = isToday;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = mInflater.inflate(R.layout.list_appraisal_new, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position)
    {
        AppraisalMain appraisalMain = mData.get(position);

        // mutate gives this card its own drawable state, so changing its stroke does not restyle
        // other cards that share the same background resource.
        GradientDrawable gd_3 = (GradientDrawable) holder.llRootView.getBackground().mutate();

        // The fill is gray4 in both branches and only the 3-pixel stroke differs. The selected
        // appraisal gets the primary color, which is prefixed with "#" and so is expected as bare
        // hex digits. Every other card gets gray4, so its outline blends into the fill.
        if (activity.SELECTED_APPRAISAL_ID.equalsIgnoreCase(appraisalMain.getId()))
        {
            gd_3.setStroke(3, Color.parseColor("#" + Global_Application.getPrimaryColor()));
            gd_3.setColor(context.getResources().getColor(R.color.gray4));
        } else
        {
            gd_3.setStroke(3, context.getResources().getColor(R.color.gray4));
            gd_3.setColor(context.getResources().getColor(R.color.gray4));
        }

        String DateLastUpdated = appraisalMain.getDateLastUpdated();

        // Seconds are always dropped; the Today section also drops the date.
        holder.txtTime.setText(getDateTime(DateLastUpdated, isToday));

        AppraisalVehicle vehicle = null;

        try
        {
            vehicle = appraisalMain.getVehicle();
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // Builds the title from the non-empty parts, each appended after a space. For example,
        // year "2018", make "Make" and an empty model give "2018 Make", while an empty year with
        // make "Make" and model "Model" gives " Make Model" with a leading space.
        String name = "";
        if (!vehicle.getYear().equalsIgnoreCase("")) name = vehicle.getYear();
        if (!vehicle.getMake().equalsIgnoreCase("")) name = name + " " + vehicle.getMake();
        if (!vehicle.getModel().equalsIgnoreCase("")) name = name + " " + vehicle.getModel();

        holder.txtName.setText(name);


        // Defaults to an empty list so that if getImages throws, the code falls through to the
        // clear branch.
        List<AppraisalImage> listImages = new ArrayList<AppraisalImage>();

        try
        {
            listImages = appraisalMain.getImages();
        } catch (Exception e)
        {
            e.printStackTrace();
        }


        try
        {
            // Only the first image is loaded. With no images any pending request is cleared, and
            // imgCar is left empty.
            if (listImages.size() != 0)
            {
                // When a load fails, Glide shows the default car drawable. Both listener callbacks
                // return false, so Glide still updates the ImageView itself.
                Glide.with(context).load(listImages.get(0).getUrl()).error(R.drawable.ic_new_appraisal_default_car)
                        .listener(new RequestListener<Drawable>()
                        {

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
                            {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
                            {
                                return false;
                            }
                        }).into(holder.imgCar);
            } else
            {
                Glide.with(context).clear(holder.imgCar);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // total number of rows
    @Override
    public int getItemCount()
    {
        return mData.size();
    }

    // convenience method for getting data at click position
    public AppraisalMain getItem(int id)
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
        public TextView txtTime;
        public ImageView imgCar;
        public TextView txtName;
        public LinearLayout llRootView;

        public ViewHolder(View itemView)
        {
            super(itemView);


            llRootView = itemView.findViewById(R.id.llRootView);
            txtTime = itemView.findViewById(R.id.txtTime);
            imgCar = itemView.findViewById(R.id.imgCar);
            txtName = itemView.findViewById(R.id.txtName);
            // Any tap on the card looks up the item at the holder's current adapter position and
            // passes it to the activity. It then refreshes this list and the whole section list,
            // so every card, including those in other sections, redraws its selection outline.
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    AppraisalMain appraisalMain = mData.get(getAdapterPosition());
                    activity.getSelectedAppraisal(appraisalMain);
                    notifyDataSetChanged();
                    appraisalListSectionAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onClick(View view)
        {
            onItemClick(view, getAdapterPosition());
        }
    }


    /**
     * Parses the stored "MM/dd/yyyy hh:mm:ss aa" text and reformats it without seconds, also
     * dropping the date when isToday is true. A null or unparseable input is caught and gives ""
     * instead of throwing.
     */
    public String getDateTime(String DATE_LAST_UPDATED, boolean isToday)
    {
        String pattern = "MM/dd/yyyy hh:mm aa";
        if (isToday)
        {
            pattern = "hh:mm aa";
        }

        Date date_debug = null;
        try
        {
            // Locale.US makes the AM/PM markers parse and print in English whatever the device
            // language.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);
            date_debug = sdf.parse(DATE_LAST_UPDATED);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
        String DateTime = "";
        if (date_debug != null) DateTime = sdf.format(date_debug);
        return DateTime;
    }
}
