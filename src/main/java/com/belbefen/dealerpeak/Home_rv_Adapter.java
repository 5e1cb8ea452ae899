/*
 * Drives the home screen's grid of tiles. Each HomeScreen_griditem is bound to an inflated tile
 * that shows a title, a count badge and an image. A tap is routed to a Home_Screen method chosen
 * by the tile's title tag. A long press starts a drag through DragSortAdapter, which finds
 * positions by id through getPositionForId and reorders the list through move. On drop, each
 * item's order number is set to its new index, Home_Screen gets the reordered list, and the order
 * is stored as JSON through Global_Application.
 */
package com.belbefen.dealerpeak;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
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

import globaldata.Global_Application;

import java.util.ArrayList;

import listViewTest.HomeScreen_griditem;

public class Home_rv_Adapter extends DragSortAdapter<Home_rv_Adapter.MainViewHolder> {
    public static final String TAG = "Home_rv_Adapter";
    /**
     * Held by reference, so move reorders the caller's list in place until refreshView swaps in
     * another list; list order is the on-screen order.
     */
    private ArrayList<HomeScreen_griditem> data;
    Context context;
    Home_Screen home_screen;


    /**
     * The one Home_Screen is kept twice, as a plain Context for resources and as Home_Screen for
     * its callbacks.
     */
    public Home_rv_Adapter(Home_Screen context, RecyclerView rv, ArrayList<HomeScreen_griditem> data) {
        super(rv);
        this.data = data;
        this.context = context;
        this.home_screen = context;
    }

    /**
     * Only the reference is replaced and every row is rebound; later drags and drops act on the
     * new list.
     */
    public void refreshView(ArrayList<HomeScreen_griditem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_dashboard_tiles, parent, false);
        MainViewHolder holder = new MainViewHolder(home_screen, this, view);
        view.setOnClickListener(holder);
        view.setOnLongClickListener(holder);
        return holder;
    }


    @Override
    public void onBindViewHolder(final MainViewHolder holder, final int position) {
        // The id is narrowed to int so it can be compared with the int drag id below.
        int itemId = (int) data.get(position).getId();

        // The tile being dragged is made INVISIBLE, which keeps its slot, so only the drag shadow
        // is seen; e.g. while id 5 is dragged, the row bound to id 5 shows an empty gap and every
        // other row is VISIBLE.
        final int dragId = getDraggingId();
        holder.container.setVisibility(dragId == itemId ? View.INVISIBLE : View.VISIBLE);
        holder.container.postInvalidate();

        // onClick matches on the tag, not the shown text, so the tag is always set together with
        // the text; with AMO enabled an "activity" title in any case becomes "AMO".
        if (Global_Application.getEnableAMO().equalsIgnoreCase("true") &&
                data.get(position).getTitle().equalsIgnoreCase("activity")) {
            holder.tvTitle.setText("AMO");
            holder.tvTitle.setTag("AMO");
        } else {
            holder.tvTitle.setText(data.get(position).getTitle());
            holder.tvTitle.setTag(data.get(position).getTitle());
        }
        // The container tag holds the item id, which onLongClick passes as the drag state string.
        holder.container.setTag(data.get(position).getId());
        holder.tvCount.setText(data.get(position).getCounts());
        // If the badge background is not a GradientDrawable or the primary colour does not parse,
        // the exception is printed and the badge keeps its layout look.
        try {
            GradientDrawable gradientDrawable = (GradientDrawable) holder.tvCount.getBackground();
            // A one-pixel stroke in the primary colour; the "#" is prepended here, so the stored
            // value is the bare hex digits.
            gradientDrawable.setStroke(1, Color.parseColor("#" + Global_Application.getPrimaryColor()));
            if (Global_Application.isCardog(context)) {
                gradientDrawable.setColor(context.getColor(R.color.blue));
            } else {
                gradientDrawable.setColor(context.getResources().getColor(R.color.blue));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The badge is hidden for a null, empty or "0" count; e.g. "0" gives INVISIBLE and "3"
        // gives VISIBLE, and INVISIBLE keeps the badge's space in the layout.
        if (data.get(position).getCounts() != null) {
            if (data.get(position).getCounts().equalsIgnoreCase("") || data.get(position).getCounts().equalsIgnoreCase("0")) {
                holder.tvCount.setVisibility(View.INVISIBLE);
            } else {
                holder.tvCount.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tvCount.setVisibility(View.INVISIBLE);
        }

         holder.img.setImageDrawable(data.get(position).getBackgroudDrawablle());

    }

    /**
     * Returns the item's own id rather than its position, so an item keeps the same id as it
     * moves.
     */
    @Override
    public long getItemId(int position) {
        return data.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Listens for its own taps and long presses; context and home_screen are the same object
     * passed in by the adapter.
     */
    static class MainViewHolder extends DragSortAdapter.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {
        TextView tvTitle, tvCount;
        ImageView img;
        ViewGroup container;
        Home_Screen home_screen;
        Context context;

        public MainViewHolder(Home_Screen con, DragSortAdapter adapter, View convertView) {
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
            // The tag is compared case-insensitively with string resources, top to bottom, and the
            // first match wins; appointment, activity and check in/out each accept two strings,
            // and a tag that matches none does nothing.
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
                // Settings and Help are opened here, not through Home_Screen; the cast to Activity
                // holds because context is the Home_Screen passed in.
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
                // The adapter position tells Home_Screen which tile was tapped, and the tile image
                // then plays Home_Screen's shared animation.
                home_screen.onCheckInClickStatus(getAdapterPosition());
                img.startAnimation(home_screen.animation);

            }else if(tvTitle.getTag().toString().equalsIgnoreCase(context.getResources().getString(R.string.label_title_deskingtool)))
            {
                home_screen.onDeskingToolClick();
            }else if(tvTitle.getTag().toString().equalsIgnoreCase(context.getResources().getString(R.string.label_EquityManager)))
            {
                // The equity manager tile has no action.
            } else if (tvTitle.getTag().toString().equalsIgnoreCase(context.getResources().getString(R.string.title_service_drive_control))) {
                home_screen.onDriveServiceClick();
            }else if(tvTitle.getTag().toString().equalsIgnoreCase(context.getResources().getString(R.string.title_converse)))
            {
                home_screen.onConverseClick();
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // The drag state is the item id as a string, taken from the container tag set in
            // onBindViewHolder.
            startDrag(""+container.getTag());
            home_screen.setDeleteDisible();
            // Returning true consumes the long press, so no click fires when it ends.
            return true;
        }

        @Override
        public View.DragShadowBuilder getShadowBuilder(View itemView, Point touchPoint) {
            return new NoForegroundShadowBuilder(itemView, touchPoint);
        }
    }

    /**
     * An out-of-range position is caught and gives null instead of an exception, so callers must
     * check for null.
     */
    public HomeScreen_griditem getItemAtPosition(int position) {
        try {
            return data.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    @Override
    public int getPositionForId(long id) {
        // A linear search by id that returns the first match, or -1 when no item has that id.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean move(final int fromPosition, final int toPosition) {

        // Remove and then insert; e.g. [A,B,C,D] with move(0,2) removes A to give [B,C,D], then
        // inserts it at 2 to give [B,C,A,D]; the result is always true.
        data.add(toPosition, data.remove(fromPosition));

        return true;
    }

    @Override
    public void onDrop() {
        // The base drop handling runs first, then each order number is set to its index; e.g.
        // [B,C,A,D] gets 0,1,2,3.
        super.onDrop();
        for (int i = 0; i <getItemCount() ; i++) {
            data.get(i).setOrderNum(i);
        }
        // Home_Screen receives the same list object, already renumbered.
        home_screen.resetOrder(data);

        // The renumbered list is turned into JSON and stored as the user's tile order, so the
        // order applies the next time it is read.
        String orderList=CommonUtilities.getJsonTileOrder(data);
        Global_Application.setUserMobileTileOrder(orderList);
        try {
            Log.d("favoriteTile",orderList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
