/*
 * Shows a manufacturer color palette as named swatches, for exterior or interior colors depending
 * on the flag passed in. Each entry is a JSON object: its "Primary_rgb_code"."Hex" sets the swatch
 * fill, and its "Mfr_color_name" is displayed and compared with the selected appraisal's vehicle.
 * The current choice is read from and written to SELECTED_APPRAISAL_OBJ on the hosting
 * AppraisalMainActivity. The matching swatch shows a check mark, and tapping a swatch stores its
 * name on the vehicle and redraws the list so the mark moves. Each JSON lookup has its own try
 * block, so a bad field skips only that step.
 */
package com.belbefen.dealerpeak.appraisals.appraisals_new.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.appraisals_new.AppraisalMainActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class ColorsAdapter extends RecyclerView.Adapter<ColorsAdapter.ViewHolder>
{

    private JSONArray mData = new JSONArray();
    private LayoutInflater mInflater;
    Context context;
    /**
     * Selects which vehicle field is compared and set: the exterior color when true, the interior
     * color when false.
     */
    boolean isExteriorColors;


    // data is passed into the constructor
    public ColorsAdapter(Context context, JSONArray data, boolean isExteriorColors)
    {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        this.isExteriorColors =isExteriorColors;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = mInflater.inflate(R.layout.appraisal_colors_row, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {

        JSONObject arrayObject = null;
        try
        {
            // If this fails, arrayObject stays null and the later lookups throw inside their own
            // try blocks, leaving those parts of the row unchanged.
            arrayObject = mData.getJSONObject(position);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // mutate gives each swatch its own fill; without it, rows sharing the background resource
        // would all show the last color set.
        GradientDrawable gd_5 = (GradientDrawable) holder.imgColor.getBackground().mutate();
        gd_5.setStroke(2, context.getResources().getColor(R.color.black));

        try
        {
            // "#" is prefixed, so the JSON holds bare hex digits; for example "FFFFFF" becomes
            // white. An invalid value makes parseColor throw, which is caught, and the fill is
            // left as it was.
            gd_5.setColor(Color.parseColor("#" + arrayObject.getJSONObject("Primary_rgb_code").getString("Hex")));
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            holder.txtName.setText(arrayObject.getString("Mfr_color_name"));
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        AppraisalMainActivity appraisalMainActivity = null;
        try
        {
            // The cast failure is caught, so in any other context the swatches and names still
            // appear but check marks and selection are skipped.
            appraisalMainActivity = (AppraisalMainActivity) context;
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        if (appraisalMainActivity != null)
        {
            if (isExteriorColors)
            {
                try
                {
                    // The match ignores case. Clearing the image on rows that do not match is
                    // needed because a recycled holder may still show the mark from an earlier
                    // item.
                    if (appraisalMainActivity.SELECTED_APPRAISAL_OBJ.getVehicle().getExteriorColor().equalsIgnoreCase(arrayObject.getString("Mfr_color_name")))
                    {
                        holder.imgColor.setImageDrawable(context.getDrawable(R.drawable.ic_done_white_24dp));
                    } else
                    {
                        holder.imgColor.setImageResource(0);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                try
                {
                    if (appraisalMainActivity.SELECTED_APPRAISAL_OBJ.getVehicle().getInteriorColor().equalsIgnoreCase(arrayObject.getString("Mfr_color_name")))
                    {
                        holder.imgColor.setImageDrawable(context.getDrawable(R.drawable.ic_done_white_24dp));
                    } else
                    {
                        holder.imgColor.setImageResource(0);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }


        // A new listener replaces the old one on every bind, and it captures the position from
        // that bind.
        holder.imgColor.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                AppraisalMainActivity appraisalMainActivity = null;
                try
                {
                    appraisalMainActivity = (AppraisalMainActivity) context;
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                if (appraisalMainActivity != null)
                {
                    try
                    {
                        if (isExteriorColors)
                        {
                            appraisalMainActivity.SELECTED_APPRAISAL_OBJ.getVehicle().setExteriorColor(mData.getJSONObject(position).getString("Mfr_color_name"));
                        }
                        else
                        {
                            appraisalMainActivity.SELECTED_APPRAISAL_OBJ.getVehicle().setInteriorColor(mData.getJSONObject(position).getString("Mfr_color_name"));
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                // Redraws every row so the old check mark clears and the new one appears; this
                // runs even when the context is not the activity.
                notifyDataSetChanged();
            }
        });


    }

    // total number of rows
    @Override
    public int getItemCount()
    {
        return mData.length();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView imgColor;
        public TextView txtName;
        public LinearLayout llRootView;

        public ViewHolder(View itemView)
        {
            super(itemView);

            llRootView = itemView.findViewById(R.id.llRootView);

            imgColor = itemView.findViewById(R.id.imgColor);
            txtName = itemView.findViewById(R.id.txtName);
            // The row itself gets an empty click listener, so only a tap on the swatch image
            // changes the selection.
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                }
            });
        }
    }


}
