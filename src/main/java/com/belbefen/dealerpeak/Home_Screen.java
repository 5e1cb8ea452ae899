/*
 * Builds the home dashboard whenever selectItem runs. It inflates the layout into content_frame,
 * builds the tile lists from permission flags and wires two drag-sort adapters and a drop zone
 * that adds favourites. The tile order is read from per-user preferences with the server order as
 * fallback; unknown ids are skipped and tiles not named are added at the end. Counts are fetched
 * on every resume and applied to both lists by matching tile titles. The notification badge
 * broadcast is received only between onResume and onPause.
 */
package com.belbefen.dealerpeak;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.dealerpeak.activities.activities_new.ActivityManagerOverview;
import com.belbefen.dealerpeak.appointment.SalesAppointment;
import com.belbefen.dealerpeak.appointment.ServiceAppointment;
import com.belbefen.dealerpeak.appraisals.Appraisals;
import com.belbefen.dealerpeak.community.MyCommunity;
import com.belbefen.dealerpeak.deskingtool.DeskingTool;
import com.belbefen.dealerpeak.exchange.ExchangeActivity;
import com.belbefen.dealerpeak.exchange.exchange_new.NewExchangeActivity;
import com.belbefen.dealerpeak.inventory.InventoryListActivity;
import com.belbefen.dealerpeak.leads.LeadInboxList;
import com.belbefen.dealerpeak.leads.lead_new.LeadManagerActivity;
import com.belbefen.dealerpeak.logaclient.SearchCustomer;
import com.belbefen.dealerpeak.messages.Messages;
import com.belbefen.dealerpeak.sdcm.ServiceDriveControlManager;
import com.belbefen.dealerpeak.showroom.ShowroomList;
import com.belbefen.dealerpeak.taskmanager.TaskManager;
import com.belbefen.dealerpeak.taskmanager.TaskManagerList;
import com.belbefen.dealerpeak.util.DeskingUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import classes.Arguement;
import connectiondata.InteractiveApi;
import globaldata.CustomActionBar;
import globaldata.Global_Application;
import listViewTest.HomeScreen_griditem;

/**
 * The dashboard: a grid of module tiles (the ones the user's permissions allow) and a row of
 * favourite tiles. Tiles are reordered by dragging; the order and the favourites are kept in the
 * preferences Global_Application.favSharedPref. Counts come from GetDashboardCounts, the
 * notifications count also from the "dashboard_notification_received" broadcast.
 */
public class Home_Screen extends CustomActionBar {

    /**
     * Request code sent with the start-up permission prompt.
     */
    private static final int REQUEST_PERMISSIONS = 4040;
    /**
     * Upper bound on favTiles; addToFavorites refuses a fifth tile with a toast.
     */
    private static final int MAX_FAVORITES = 4;

    public Animation animation;

    LayoutInflater inflater;
    View app;
    RecyclerView rvTiles, rvFavTiles;
    LinearLayout llFavDrop;
    Home_rv_Adapter adapter;
    Home_rv_fav_Adapter favAdapter;
    /**
     * The adapter is given this same list object, so buildTiles refills it in place; findTile and
     * setTileCount also search it.
     */
    ArrayList<HomeScreen_griditem> tiles = new ArrayList<>();
    /**
     * Holds copies made by copyTile, not the main tile objects, so counts must be set on both
     * lists separately.
     */
    ArrayList<HomeScreen_griditem> favTiles = new ArrayList<>();
    Global_Application global_app;
    /**
     * Body of the last GetDashboardCounts reply whose ResponseCode was "1".
     */
    JSONObject lastCounts;

    private final BroadcastReceiver badgeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The badge is read as an int extra, 0 when absent, and goes to the tile whose title
            // equals the notification title.
            setTileCount(getString(R.string.title_notification), String.valueOf(intent.getIntExtra("badge", 0)));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        global_app = (Global_Application) getApplication();
        animation = new AlphaAnimation(0.2f, 1.0f);
        animation.setDuration(600);

        // setSelectedPage fills the page through selectItem
        super.setSelectedPage(PAGE_HOME, "RooftopPanel");
        SetBackground(Global_Application.getPrimaryColor());
        // Only permissions not yet granted are requested.
        askPermissions();
    }

    @Override
    public void selectItem(int position) {
        inflater = LayoutInflater.from(this);
        // A fresh layout replaces whatever content_frame held, so every view field is looked up
        // again below.
        app = inflater.inflate(R.layout.home_screen, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);

        rvTiles = (RecyclerView) app.findViewById(R.id.rvTiles_home);
        rvFavTiles = (RecyclerView) app.findViewById(R.id.rvFavTiles_home);
        llFavDrop = (LinearLayout) app.findViewById(R.id.llFavDrop_home);

        // Three columns for the main tiles; favourites sit in one horizontal row.
        rvTiles.setLayoutManager(new GridLayoutManager(this, 3));
        rvFavTiles.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Must run before the adapters are made, since they are handed the filled lists.
        buildTiles();
        adapter = new Home_rv_Adapter(this, rvTiles, tiles);
        rvTiles.setAdapter(adapter);
        favAdapter = new Home_rv_fav_Adapter(this, rvFavTiles, favTiles);
        rvFavTiles.setAdapter(favAdapter);
        // The favourites row takes no space while it is empty.
        rvFavTiles.setVisibility(favTiles.isEmpty() ? View.GONE : View.VISIBLE);

        // The drop zone starts hidden. setDeleteDisible shows it during a tile drag, and
        // DRAG_ENDED or resetOrder hides it again.
        llFavDrop.setVisibility(View.GONE);
        llFavDrop.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        // Accepting every drag start is what lets drops from either list reach
                        // this zone.
                        return true;
                    case DragEvent.ACTION_DROP:
                        ClipData clip = event.getClipData();
                        // The first clip item's text is the label given to startDrag;
                        // addToFavorites expects it to be a tile id.
                        if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
                            addToFavorites(clip.getItemAt(0).getText().toString());
                        }
                        return true;
                    case DragEvent.ACTION_DRAG_ENDED:
                        // Hidden on every drag end, whether or not the drop landed here.
                        llFavDrop.setVisibility(View.GONE);
                        return true;
                    default:
                        return true;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on resume and removed on pause, so badge updates are applied only while the
        // screen is in front.
        LocalBroadcastManager.getInstance(this).registerReceiver(badgeReceiver,
                new IntentFilter("dashboard_notification_received"));
        // Counts are fetched again each time the screen returns to the front.
        loadCounts();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(badgeReceiver);
    }

    private boolean allowed(String flag) {
        // Flags arrive as strings; only "true" in any letter case grants, while null or any other
        // text denies.
        return flag != null && flag.equalsIgnoreCase("true");
    }

    /**
     * The tiles the user may see, in the order kept from the last drag (or the server's
     * UserMobileTileOrder), and the favourites.
     */
    private void buildTiles() {
        ArrayList<HomeScreen_griditem> all = new ArrayList<>();
        // Ids 1 to 20 are the keys stored in the saved order and favourites JSON; changing one
        // detaches the saved entries from its tile.
        addTile(all, 1, R.string.title_inbox, allowed(Global_Application.getviewInbox()), "#1E88E5");
        addTile(all, 2, R.string.label_title_payment_calculator, allowed(Global_Application.getViewPaymentCalculator()), "#43A047");
        // The log-client tile appears if either quick-add or customer viewing is allowed.
        addTile(all, 3, R.string.title_logclient, allowed(Global_Application.getViewQuickAdd()) || allowed(global_app.getViewCustomers()), "#FB8C00");
        addTile(all, 4, R.string.title_appraisal, allowed(Global_Application.getViewAppraiseVehicles()), "#8E24AA");
        addTile(all, 5, R.string.title_showroom, allowed(Global_Application.getViewShowroom()), "#00897B");
        addTile(all, 6, R.string.title_taskmanager, allowed(Global_Application.getViewTask()), "#E53935");
        addTile(all, 7, R.string.title_leadmanager, allowed(Global_Application.getViewLeads()), "#3949AB");
        addTile(all, 8, R.string.title_appointment, allowed(Global_Application.getViewAppointment()), "#6D4C41");
        addTile(all, 9, R.string.title_customers, allowed(global_app.getViewCustomers()), "#00ACC1");
        addTile(all, 10, R.string.title_activity, allowed(Global_Application.getViewAMO()), "#7CB342");
        addTile(all, 11, R.string.title_inventory, allowed(Global_Application.getViewInventory()), "#F4511E");
        addTile(all, 12, R.string.title_messages, allowed(Global_Application.getviewExchange()), "#5E35B1");
        // The notification and help tiles are passed true, so every user gets them.
        addTile(all, 13, R.string.title_notification, true, "#FDD835");
        // The title follows the current state: check-out when checked in, check-in when false or
        // null.
        addTile(all, 14, Global_Application.isCheckIn != null && Global_Application.isCheckIn
                ? R.string.title_check_out : R.string.title_check_in, allowed(Global_Application.getViewCheckIn()), "#546E7A");
        addTile(all, 15, R.string.label_title_deskingtool, allowed(Global_Application.getViewDeskingTool()), "#D81B60");
        addTile(all, 16, R.string.title_service_drive_control, allowed(Global_Application.getViewServiceDriveControl()), "#039BE5");
        addTile(all, 17, R.string.title_rebates, allowed(Global_Application.getViewRebates()), "#C0CA33");
        addTile(all, 18, R.string.label_EquityManager, allowed(Global_Application.getViewEquityManager()), "#FFB300");
        addTile(all, 19, R.string.title_setting, allowed(Global_Application.getViewSettings()), "#757575");
        addTile(all, 20, R.string.title_help, true, "#8D6E63");

        SharedPreferences preferences = getSharedPreferences(Global_Application.favSharedPref, MODE_PRIVATE);
        // The key is mainList, "_" and the username, so each user on the device keeps an own
        // order; a missing key gives "".
        String order = preferences.getString(Global_Application.mainList + "_" + Global_Application.username, "");
        // Without a saved order, the server's tile order is used when it exists.
        if (order.equalsIgnoreCase("") && Global_Application.getUserMobileTileOrder() != null) {
            order = Global_Application.getUserMobileTileOrder();
        }
        tiles.clear();
        try {
            // Walks the saved ids in order and moves each matching tile out of all into tiles.
            // Removing from all stops a duplicate id from adding a tile twice. Saved ids [5, 1,
            // 99] with tiles 1 to 6 give 5, 1, and 99 is skipped.
            JSONArray saved = new JSONArray(order);
            for (int i = 0; i < saved.length(); i++) {
                long id = saved.getJSONObject(i).getLong("Id");
                for (int j = 0; j < all.size(); j++) {
                    if (all.get(j).getId() == id) {
                        tiles.add(all.remove(j));
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // no order kept yet
        }
        // Tiles the saved order did not name go last in build order: all of them when nothing was
        // saved or parsing failed at once. Continuing the example gives 5, 1, 2, 3, 4, 6.
        tiles.addAll(all);
        for (int i = 0; i < tiles.size(); i++) {
            // orderNum is renumbered 0 to n-1 to match the list position.
            tiles.get(i).setOrderNum(i);
        }

        favTiles.clear();
        try {
            // Stored under favList, "_" and the username; the default "[]" means no favourites.
            JSONArray favorites = new JSONArray(preferences.getString(Global_Application.favList + "_" + Global_Application.username, "[]"));
            for (int i = 0; i < favorites.length(); i++) {
                // Favourites are looked up among visible tiles only, so one whose tile the user
                // can no longer see is dropped.
                HomeScreen_griditem tile = findTile(favorites.getJSONObject(i).getLong("Id"));
                if (tile != null) {
                    // Marks the main tile as a favourite so addToFavorites will not add it again;
                    // the row gets a copy.
                    tile.setAddedToFavorite(true);
                    favTiles.add(copyTile(tile));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addTile(ArrayList<HomeScreen_griditem> list, long id, int titleRes, boolean allowed, String color) {
        if (!allowed) {
            return;
        }
        HomeScreen_griditem item = new HomeScreen_griditem();
        item.setId(id);
        item.setTitle(getString(titleRes));
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(Color.parseColor(color));
        // A 96 by 96 pixel circle; Color.parseColor reads the #RRGGBB strings given above.
        drawable.setSize(96, 96);
        item.setBackgroudDrawablle(drawable);
        item.setCountRequired(true);
        // Counts start empty until loadCounts or the badge broadcast fills them.
        item.setCounts("");
        list.add(item);
    }

    private HomeScreen_griditem findTile(long id) {
        for (HomeScreen_griditem tile : tiles) {
            if (tile.getId() == id) {
                return tile;
            }
        }
        return null;
    }

    private HomeScreen_griditem copyTile(HomeScreen_griditem tile) {
        HomeScreen_griditem copy = new HomeScreen_griditem();
        copy.setId(tile.getId());
        copy.setTitle(tile.getTitle());
        // The drawable is rebuilt from its constant state and mutated, so the copy's circle does
        // not share state with the main tile's.
        copy.setBackgroudDrawablle(tile.getBackgroudDrawablle().getConstantState().newDrawable().mutate());
        copy.setCounts(tile.getCounts());
        copy.setCountRequired(tile.getCountRequired());
        copy.setAddedToFavorite(true);
        return copy;
    }

    private void addToFavorites(String label) {
        try {
            // The label must be a decimal tile id, spaces around it allowed. Any other text throws
            // NumberFormatException, which is caught, and nothing is added.
            HomeScreen_griditem tile = findTile(Long.parseLong(label.trim()));
            // Unknown ids and tiles already among the favourites are ignored.
            if (tile == null || tile.getAddedToFavorite()) {
                return;
            }
            if (favTiles.size() >= MAX_FAVORITES) {
                Toast.makeText(this, R.string.start_favorites_full, Toast.LENGTH_SHORT).show();
                return;
            }
            tile.setAddedToFavorite(true);
            favTiles.add(copyTile(tile));
            favAdapter.notifyDataSetChanged();
            // The row may have been hidden while the list was empty.
            rvFavTiles.setVisibility(View.VISIBLE);
            // commit writes synchronously; the stored list is the full favourites list in its
            // current order.
            getSharedPreferences(Global_Application.favSharedPref, MODE_PRIVATE).edit()
                    .putString(Global_Application.favList + "_" + Global_Application.username, CommonUtilities.getJsonTileOrder(favTiles))
                    .commit();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called while a main tile is dragged: shows the favourites drop zone.
     */
    public void setDeleteDisible() {
        llFavDrop.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the order of the main tiles after a drag.
     */
    public void resetOrder(ArrayList<HomeScreen_griditem> data) {
        // The list is stored in the order given; buildTiles reads it back on the next build.
        getSharedPreferences(Global_Application.favSharedPref, MODE_PRIVATE).edit()
                .putString(Global_Application.mainList + "_" + Global_Application.username, CommonUtilities.getJsonTileOrder(data))
                .commit();
        llFavDrop.setVisibility(View.GONE);
    }

    private void setTileCount(String title, String count) {
        for (HomeScreen_griditem tile : tiles) {
            // Matches titles ignoring case, so every tile with that title in either list gets the
            // count; a title no tile has changes nothing.
            if (tile.getTitle().equalsIgnoreCase(title)) {
                tile.setCounts(count);
            }
        }
        for (HomeScreen_griditem tile : favTiles) {
            if (tile.getTitle().equalsIgnoreCase(title)) {
                tile.setCounts(count);
            }
        }
        // Skips the redraw while the adapters do not exist yet; favAdapter is made right after
        // adapter, so one check covers both.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            favAdapter.notifyDataSetChanged();
        }
    }

    private void loadCounts() {
        ArrayList<Arguement> arguements = new ArrayList<>();
        arguements.add(new Arguement("rooftopID", String.valueOf(Global_Application.getRoofTopId())));
        arguements.add(new Arguement("userID", Global_Application.getDealerUserID()));
        // Asks for this rooftop's and user's counts; each count in the reply's Body is routed to a
        // tile by its title.
        InteractiveApi.CallMethod(this, "GetDashboardCounts", arguements, false, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject reply = new JSONObject(result);
                    // Only ResponseCode "1" updates; any other reply or a parse error leaves the
                    // old counts showing.
                    if (reply.getString("ResponseCode").equals("1")) {
                        lastCounts = reply.getJSONObject("Body");
                        setTileCount(getString(R.string.title_inbox), DeskingUtils.GetJSONValue(lastCounts, "InboxCount"));
                        setTileCount(getString(R.string.title_taskmanager), DeskingUtils.GetJSONValue(lastCounts, "TaskCount"));
                        setTileCount(getString(R.string.title_appointment), DeskingUtils.GetJSONValue(lastCounts, "AppointmentCount"));
                        setTileCount(getString(R.string.title_notification), DeskingUtils.GetJSONValue(lastCounts, "NotificationCount"));
                        setTileCount(getString(R.string.title_showroom), DeskingUtils.GetJSONValue(lastCounts, "ShowroomCount"));
                        setTileCount(getString(R.string.title_appraisal), DeskingUtils.GetJSONValue(lastCounts, "AppraisalCount"));
                        setTileCount(getString(R.string.title_leadmanager), DeskingUtils.GetJSONValue(lastCounts, "LeadCount"));
                        setTileCount(getString(R.string.title_messages), DeskingUtils.GetJSONValue(lastCounts, "MessageCount"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failure is ignored, and the tiles keep their previous counts.
            @Override
            public void onFailure(String result) {
            }
        });
    }

    private void askPermissions() {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // All missing permissions go in one prompt; none is shown when every permission is already
        // granted.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    private void open(Intent intent) {
        startActivity(intent);
        // Each screen opens with the slide-left animation pair.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    public void onInboxClick() {
        open(new Intent(this, LeadInboxList.class));
    }

    public void onPaymentCalculatorClick() {
        open(new Intent(this, PaymentCalculator.class));
    }

    public void onLogClientClick() {
        open(new Intent(this, SearchCustomer.class));
    }

    public void onAppriasalClick() {
        // Global_Application is set to the pending appraisals before the screen starts.
        Global_Application.setComingFromThisActivity(new Appraisals());
        Global_Application.isPendingAppraisal = true;
        Global_Application.isCompletedAppraisal = false;
        open(new Intent(this, Appraisals.class));
    }

    public void onShowRoomClick() {
        Global_Application.setComingFromThisActivity(new ShowroomList());
        open(new Intent(this, ShowroomList.class));
    }

    public void onTaskManagerClick() {
        Global_Application.setComingFromThisActivity(new TaskManager());
        open(new Intent(this, TaskManager.class));
    }

    public void onLeadManagerClick() {
        Global_Application.setComingFromThisActivity(new LeadManagerActivity());
        // The target class comes from Global_Application, not from this screen.
        open(new Intent(this, Global_Application.getLeadManagerRedirection()));
    }

    public void onAppoinmentClick() {
        // Null counts as false and opens the service appointment screen; true opens the task list
        // with the "Appointments" category.
        if (Global_Application.isComingFromSalesAppt != null && Global_Application.isComingFromSalesAppt) {
            Global_Application.setComingFromThisActivity(new SalesAppointment());
            Global_Application.setSelectedTaskCategory("Appointments");
            open(new Intent(this, TaskManagerList.class));
        } else {
            open(new Intent(this, ServiceAppointment.class));
        }
    }

    public void onCommunityClick() {
        open(new Intent(this, MyCommunity.class));
    }

    public void onActivityClick() {
        open(new Intent(this, ActivityManagerOverview.class));
    }

    public void onInventoryClick() {
        open(new Intent(this, InventoryListActivity.class));
    }

    public void onStatusClick() {
        // No status screen exists; the tile is never built.
    }

    public void onMessageClick() {
        open(new Intent(this, NewExchangeActivity.class));
    }

    public void onNotificationsClick() {
        open(new Intent(this, Messages.class));
    }

    public void onDeskingToolClick() {
        Global_Application.setComingFromThisActivity(new DeskingTool());
        open(new Intent(this, DeskingTool.class));
    }

    public void onDriveServiceClick() {
        open(new Intent(this, ServiceDriveControlManager.class));
    }

    public void onConverseClick() {
        open(new Intent(this, ExchangeActivity.class));
    }

    /**
     * Checks the user in or out at the rooftop (CheckInCheckOut), then relabels the tile.
     */
    public void onCheckInClickStatus(final int adapterPosition) {
        // Requests the opposite of the current state; a null state counts as checked out, so the
        // first call checks in.
        final boolean checkIn = !(Global_Application.isCheckIn != null && Global_Application.isCheckIn);
        ArrayList<Arguement> arguements = new ArrayList<>();
        arguements.add(new Arguement("rooftopID", String.valueOf(Global_Application.getRoofTopId())));
        arguements.add(new Arguement("userID", Global_Application.getDealerUserID()));
        arguements.add(new Arguement("isCheckIn", checkIn ? "true" : "false"));
        InteractiveApi.CallMethod(this, "CheckInCheckOut", arguements, true, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject reply = new JSONObject(result);
                    if (reply.getString("ResponseCode").equals("1")) {
                        // The new state comes from the reply's IsCheckIn, compared with "true"
                        // ignoring case.
                        Global_Application.isCheckIn = DeskingUtils.GetJSONValue(reply, "IsCheckIn", checkIn ? "true" : "false")
                                .equalsIgnoreCase("true");
                        // Retitles the tile at the position handed in with the click, if the
                        // adapter has an item there.
                        HomeScreen_griditem tile = adapter.getItemAtPosition(adapterPosition);
                        if (tile != null) {
                            tile.setTitle(getString(Global_Application.isCheckIn ? R.string.title_check_out : R.string.title_check_in));
                            adapter.notifyItemChanged(adapterPosition);
                        }
                        String message = DeskingUtils.GetJSONValue(reply, "ResponseMsg");
                        // The server's message is shown only when it is not empty.
                        if (!message.equalsIgnoreCase("")) {
                            Toast.makeText(Home_Screen.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Any ResponseCode other than "1" shows the server's message in an alert.
                        Global_Application.showAlert(DeskingUtils.GetJSONValue(reply, "ResponseMsg"),
                                getString(R.string.app_name), Home_Screen.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String result) {
                // On a failed call the check-in state and title stay as they were.
                Toast.makeText(Home_Screen.this, R.string.start_server_error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
