/*
 * Drives the row of favourite tiles with the same bind, tap-routing and drag pattern as the main
 * tile grid. Differences: the title is always shown as stored, the badge hides only for a null or
 * empty count, the dragged tile is not hidden while it moves, and a long press starts a drag with
 * an empty state string. Nothing here renumbers or saves the order after a drop; move reorders the
 * shared list in place, and the drop itself is left to DragSortAdapter.
 */
package com.belbefen.dealerpeak;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.dealerpeak.DragAndDropRV.DragSortAdapter;
import com.belbefen.dealerpeak.DragAndDropRV.NoForegroundShadowBuilder;
import com.belbefen.dealerpeak.settings.Setting;

import java.util.ArrayList;

import listViewTest.HomeScreen_griditem;

public class Home_rv_fav_Adapter extends DragSortAdapter<Home_rv_fav_Adapter.MainViewHolder1> {
    public static final String TAG = "Home_rv_fav_Adapter";
    /**
     * Final and held by reference, so the caller's list is the one move reorders; with no refresh
     * method, new content must go into this same list.
     */
    private final ArrayList<HomeScreen_griditem> data;
    Context context;
    Home_Screen home_screen;


    /**
     * The one Home_Screen is kept twice, as a Context for resources and as Home_Screen for its
     * callbacks.
     */
    public Home_rv_fav_Adapter(Home_Screen context, RecyclerView rv, ArrayList<HomeScreen_griditem> data) {
        super(rv);
        this.data = data;
        this.context = context;
        this.home_screen = context;
    }


    @Override
    public MainViewHolder1 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_dashboard_fav_tiles, parent, false);
        MainViewHolder1 holder = new MainViewHolder1(home_screen, this, view);
        view.setOnClickListener(holder);
        view.setOnLongClickListener(holder);
        return holder;
    }


    @Override
    public void onBindViewHolder(final MainViewHolder1 holder, final int position) {

        data.get(position).getId();

        holder.tvTitle.setText(data.get(position).getTitle());
        holder.tvTitle.setTag(data.get(position).getTitle());
        holder.tvCount.setText(data.get(position).getCounts());
        // TextUtils.isEmpty is true for both null and ""; e.g. null gives INVISIBLE, while "0" is
        // non-empty and gives VISIBLE, unlike the main grid.
        if (TextUtils.isEmpty(data.get(position).getCounts())) {
            holder.tvCount.setVisibility(View.INVISIBLE);
        } else {
            holder.tvCount.setVisibility(View.VISIBLE);
        }

        holder.img.setImageDrawable(data.get(position).getBackgroudDrawablle());

    }

    @Override
    public long getItemId(int position) {
        return data.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Public, unlike the main grid's holder; context and home_screen are the same Home_Screen
     * object.
     */
    public static class MainViewHolder1 extends DragSortAdapter.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {
        TextView tvTitle, tvCount;
        ImageView img;
        ViewGroup container;
        Home_Screen home_screen;
        Context context;

        public MainViewHolder1(Home_Screen con, DragSortAdapter adapter, View convertView) {
            super(adapter, convertView);
            tvCount = (TextView) convertView.findViewById(R.id.tv_tile_count);
            tvTitle = (TextView) convertView.findViewById(R.id.tv_tile_name);
            img = (ImageView) convertView.findViewById(R.id.img_tiles);
            container = (ViewGroup) convertView.findViewById(R.id.container);
            context = con;
            home_screen = con;
        }

        @Override
        public void onClick(View v) {
            Log.d(TAG, tvTitle.getText() + " clicked!");
            // Tags are matched case-insensitively, in order, against string resources, and the
            // first match wins; an unmatched tag does nothing, and this list has no converse
            // entry.
            if (tvTitle.getTag().toString().equalsIgnoreCase(context.getResources().getString(R.string.title_inbox)))
            {
                home_screen.onInboxClick();
            }
            else if(tvTitle.getTag().toString().equalsIgnoreCase(context.getResources().getString(R.string.label_title_payment_calculator)))
            {
                home_screen.onPaymentCalculatorClick();
            }else if(tvTitle.getTag().toString().equalsIgnoreCase(context.getResources().getString(R.string.title_logclient)))
            {
                home_screen.onLogClientClick();
            }else if(tvTitle.getTag().toString().equalsIgnoreCase(context.getResources().getString(R.string.title_appraisal)))
            {
                home_screen.onAppriasalClick();
            }else if(tvTitle.getTag().toString().equalsIgnoreCase(context.getResources().getString(R.string.title_showroom)))
            {
                home_screen.onShowRoomClick();
            }else if(tvTitle.getTag().toString().equalsIgnoreCase(context.getResources().getString(R.string.title_taskmanager)))
            {
                home_screen.onTaskManagerClick();
            }else if(tvTitle.getTag().toString().equalsIgnoreCase(context.getResources().getString(R.string.title_leadmanager)))
            {
                home_screen.onLeadManagerClick();
            }else if((tvTitle.getTag().toString().equalsIgnoreCase(context.getResources().getString(R.string.title_appointment_leftmenu))) ||
                    (tvTitle.getTag().toString().equalsIgnoreCase(context.getResources().getString(R.string.title_appointment))))
            {
                home_screen.onAppoinmentClick();
            }else if (tvTitle.getTag().toString().equalsIgnoreCase(context.getResources().getString(R.string.title_customers)))
            {
                home_screen.onCommunityClick();
            }else if(tvTitle.getTag().toString().equalsIgnoreCase(context.getResources().getString(R.string.title_activity)) ||
                    (tvTitle.getTag().toString().equalsIgnoreCase(context.getResources().getString(R.string.title_amo))))
            {
                home_screen.onActivityClick();
            }else if(tvTitle.getTag().toString().equalsIgnoreCase(context.getResources().getString(R.string.title_inventory)))
            {
                home_screen.onInventoryClick();
            }else if(tvTitle.getTag().toString().equalsIgnoreCase(context.getResources().getString(R.string.title_status)))
            {
                home_screen.onStatusClick();
            }
            else if(tvTitle.getTag().toString().equalsIgnoreCase(context.getResources().getString(R.string.title_rebates)))
            {
                // The rebates tile has no action.
            }else if(tvTitle.getTag().toString().equalsIgnoreCase(context.getResources().getString(R.string.title_setting)))
            {
                // The cast to Activity holds because context is the Home_Screen given to the
                // holder.
                Intent intent = new Intent(context, Setting.class);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }else if(tvTitle.getTag().toString().equalsIgnoreCase(context.getResources().getString(R.string.title_help)))
            {
                Intent intent1 = new Intent(context, Help.class);
                context.startActivity(intent1);
                ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            } else if(tvTitle.getTag().toString().equalsIgnoreCase(context.getResources().getString(R.string.title_messages)))
            {
                home_screen.onMessageClick();
            }else if(tvTitle.getTag().toString().equalsIgnoreCase(context.getResources().getString(R.string.title_notification)))
            {
                home_screen.onNotificationsClick();
            }else if(tvTitle.getTag().toString().equalsIgnoreCase(context.getResources().getString(R.string.title_check_out)) ||
                    (tvTitle.getTag().toString().equalsIgnoreCase(context.getResources().getString(R.string.title_check_in))))
            {
                // The tile position is passed to Home_Screen; unlike the main grid, no animation
                // is started.
                home_screen.onCheckInClickStatus(getAdapterPosition());
            }else if(tvTitle.getTag().toString().equalsIgnoreCase(context.getResources().getString(R.string.label_title_deskingtool)))
            {
                home_screen.onDeskingToolClick();
            }else if(tvTitle.getTag().toString().equalsIgnoreCase(context.getResources().getString(R.string.label_EquityManager)))
            {
                // The equity manager tile has no action.
            } else if (tvTitle.getTag().toString().equalsIgnoreCase(context.getResources().getString(R.string.title_service_drive_control))) {
                home_screen.onDriveServiceClick();
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // The drag carries an empty state string, not the item id, and Home_Screen is not told
            // a drag began.
            startDrag("");
            // Returning true consumes the long press, so no click fires when it ends.
            return true;
        }

        @Override
        public View.DragShadowBuilder getShadowBuilder(View itemView, Point touchPoint) {
            return new NoForegroundShadowBuilder(itemView, touchPoint);
        }
    }

    @Override
    public int getPositionForId(long id) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean move(final int fromPosition, final int toPosition) {

        // Remove and then insert; e.g. [A,B,C] with move(2,0) gives [C,A,B]; the result is always
        // true.
        data.add(toPosition, data.remove(fromPosition));

        return true;
    }



}
