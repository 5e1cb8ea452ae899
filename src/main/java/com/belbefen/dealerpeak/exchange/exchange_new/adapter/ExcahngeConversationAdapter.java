/*
 * RecyclerView adapter for a timeline of TimeLineModel entries. Each row shows the activity type
 * name and date, plus a round badge whose icon and tint are chosen from the activity type code. A
 * divider is shown above every row except the first. getItem gives callers position lookups that
 * return null rather than throw.
 */
package com.belbefen.dealerpeak.exchange.exchange_new.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.exchange.exchange_new.model.TimeLineModel;

import java.util.List;

public class ExcahngeConversationAdapter extends RecyclerView.Adapter<ExcahngeConversationAdapter.ViewHolder> {

    List<TimeLineModel> arList;
    Context context;
    private LayoutInflater mInflater;

    public ExcahngeConversationAdapter(Context context, List<TimeLineModel> List) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.arList = List;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.conversation_row_exchanges, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        TimeLineModel singleItem = null;
        try {
            singleItem = arList.get(position);

        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.txtCoversationType.setText(singleItem.getActivityTypeName());
        holder.txtConversationTime.setText(singleItem.getActivityDate());


        // Hiding the divider on row 0 means a divider appears only between consecutive entries,
        // never above the first one.
        if (position == 0) {
            holder.llDevider.setVisibility(View.GONE);
        } else {
            holder.llDevider.setVisibility(View.VISIBLE);
        }


        // Icon and tint colour depend on the activity type code
        if (singleItem.getActivityType().equalsIgnoreCase("12")) {
            // Every branch sets the background filter, the icon and the icon filter, so a recycled
            // row has all three replaced. SCREEN lightens the round background with the type
            // colour, and SRC_IN recolours only the icon's opaque pixels. Codes "7" and "11" share
            // the blue #0749fb but get different icons, and code "43" takes its colour from the
            // reddish resource instead of a literal.
            holder.llRoundBg.getBackground().setColorFilter(Color.parseColor("#038818"), PorterDuff.Mode.SCREEN);
            holder.ivImage.setImageDrawable(context.getDrawable(R.drawable.user_friends_solid));
            holder.ivImage.setColorFilter(Color.parseColor("#038818"), PorterDuff.Mode.SRC_IN);
        } else if (singleItem.getActivityType().equalsIgnoreCase("7")) {
            holder.llRoundBg.getBackground().setColorFilter(Color.parseColor("#0749fb"), PorterDuff.Mode.SCREEN);
            holder.ivImage.setImageDrawable(context.getDrawable(R.drawable.calendar_plus_solid));
            holder.ivImage.setColorFilter(Color.parseColor("#0749fb"), PorterDuff.Mode.SRC_IN);
        } else if (singleItem.getActivityType().equalsIgnoreCase("11")) {
            holder.llRoundBg.getBackground().setColorFilter(Color.parseColor("#0749fb"), PorterDuff.Mode.SCREEN);
            holder.ivImage.setImageDrawable(context.getDrawable(R.drawable.calendar_check_solid));
            holder.ivImage.setColorFilter(Color.parseColor("#0749fb"), PorterDuff.Mode.SRC_IN);
        } else if (singleItem.getActivityType().equalsIgnoreCase("43")) {
            holder.llRoundBg.getBackground().setColorFilter(context.getColor(R.color.reddish), PorterDuff.Mode.SCREEN);
            holder.ivImage.setImageDrawable(context.getDrawable(R.drawable.calendar_times_solid));
            holder.ivImage.setColorFilter(context.getColor(R.color.reddish), PorterDuff.Mode.SRC_IN);
        } else if (singleItem.getActivityType().equalsIgnoreCase("52")) {
            holder.llRoundBg.getBackground().setColorFilter(Color.parseColor("#4ad991"), PorterDuff.Mode.SCREEN);
            holder.ivImage.setImageDrawable(context.getDrawable(R.drawable.user_plus_solid));
            holder.ivImage.setColorFilter(Color.parseColor("#4ad991"), PorterDuff.Mode.SRC_IN);
        } else if (singleItem.getActivityType().equalsIgnoreCase("14")) {
            holder.llRoundBg.getBackground().setColorFilter(Color.parseColor("#FFCA83"), PorterDuff.Mode.SCREEN);
            holder.ivImage.setImageDrawable(context.getDrawable(R.drawable.car_solid));
            holder.ivImage.setColorFilter(Color.parseColor("#FFCA83"), PorterDuff.Mode.SRC_IN);
        } else if (singleItem.getActivityType().equalsIgnoreCase("23")) {
            holder.llRoundBg.getBackground().setColorFilter(Color.parseColor("#363636"), PorterDuff.Mode.SCREEN);
            holder.ivImage.setImageDrawable(context.getDrawable(R.drawable.credit_card_solid));
            holder.ivImage.setColorFilter(Color.parseColor("#363636"), PorterDuff.Mode.SRC_IN);
        } else if (singleItem.getActivityType().equalsIgnoreCase("13")) {
            holder.llRoundBg.getBackground().setColorFilter(Color.parseColor("#e6a91c"), PorterDuff.Mode.SCREEN);
            holder.ivImage.setImageDrawable(context.getDrawable(R.drawable.file_invoice_dollar_solid));
            holder.ivImage.setColorFilter(Color.parseColor("#e6a91c"), PorterDuff.Mode.SRC_IN);
        } else if (singleItem.getActivityType().equalsIgnoreCase("21")) {
            holder.llRoundBg.getBackground().setColorFilter(Color.parseColor("#000f7d"), PorterDuff.Mode.SCREEN);
            holder.ivImage.setImageDrawable(context.getDrawable(R.drawable.file_import_solid));
            holder.ivImage.setColorFilter(Color.parseColor("#000f7d"), PorterDuff.Mode.SRC_IN);
        } else if (singleItem.getActivityType().equalsIgnoreCase("10")) {
            holder.llRoundBg.getBackground().setColorFilter(Color.parseColor("#007d02"), PorterDuff.Mode.SCREEN);
            holder.ivImage.setImageDrawable(context.getDrawable(R.drawable.check_circle_solid));
            holder.ivImage.setColorFilter(Color.parseColor("#007d02"), PorterDuff.Mode.SRC_IN);
        } else {
            // Codes not listed above clear the badge, so a row reused from a known type shows no
            // leftover icon or tint.
            holder.llRoundBg.getBackground().clearColorFilter();
            holder.ivImage.setImageDrawable(null);
            holder.ivImage.clearColorFilter();
        }


    }

    @Override
    public int getItemCount() {
        return arList.size();
    }

    /**
     * An out-of-range id is caught and logged, and null is returned instead of an exception.
     */
    public TimeLineModel getItem(int id) {
        TimeLineModel singlitem = null;
        try {
            singlitem = arList.get(id);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return singlitem;
    }

    /**
     * Looks up the row views once per inflated row, so binding does not repeat findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llDevider, llRoundBg;
        TextView txtCoversationType, txtConversationTime;
        ImageView ivImage;

        public ViewHolder(View itemView) {
            super(itemView);

            llDevider = itemView.findViewById(R.id.llDevider);
            llRoundBg = itemView.findViewById(R.id.llRoundBg);
            txtCoversationType = itemView.findViewById(R.id.txtCoversationType);
            txtConversationTime = itemView.findViewById(R.id.txtConversationTime);
            ivImage = itemView.findViewById(R.id.ivImage);


        }

    }


}
