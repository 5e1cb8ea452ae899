/*
 * Base activity for the app's screens. It builds the side drawer of permitted modules, the action
 * bar with a back icon and an optional dealer/rooftop panel, the menu items each screen asks for,
 * and a top banner for pushes. setSelectedPage records the page and its mode strings, checks the
 * page's drawer row, rebuilds the panel, refreshes the options menu and calls selectItem, which
 * subclasses override to fill the content; onPrepareOptionsMenu later reads the same modes through
 * hasMode. The receiver for NOTIFICATION_RECEIVED broadcasts is registered only between onResume
 * and onPause. A drawer tap either starts an activity directly or hands the page to
 * Global_Application.showAlert.
 */
package globaldata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belbefen.dealerpeak.Help;
import com.belbefen.dealerpeak.Home_Screen;
import com.belbefen.dealerpeak.PaymentCalculator;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.Appraisals;
import com.belbefen.dealerpeak.appraisals.Appraisals_Detail;
import com.belbefen.dealerpeak.community.CommunityDetail;
import com.belbefen.dealerpeak.community.CommunityEmailReplies;
import com.belbefen.dealerpeak.exchange.ExchangeActivity;
import com.belbefen.dealerpeak.fcm_service.NotificationUtils;
import com.belbefen.dealerpeak.leads.LeadInboxList;
import com.belbefen.dealerpeak.logaclient.SearchedCustomerDetail;
import com.belbefen.dealerpeak.messages.Messages;
import com.belbefen.dealerpeak.showroom.ShowroomDetails;
import com.belbefen.dealerpeak.taskmanager.TaskManagerDetail;
import com.belbefen.dealerpeak.taskmanager.TaskManagerList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base of the app's screens: an action bar with the menu items a screen asks for, a drawer that
 * lists the modules, the dealer/rooftop panel and the in-app banner for pushes. A screen calls
 * setSelectedPage(PAGE_X, modes...) right after super.onCreate and fills R.id.content_frame in
 * its selectItem.
 */
public class CustomActionBar extends AppCompatActivity implements ActionBar.OnNavigationListener {

    /**
     * Page ids. They are stored in selectedPage, matched against the drawer entries, and passed to
     * selectItem and to showAlert.
     */
    public static final int PAGE_HOME = 0;
    public static final int PAGE_QUICKADD = 1;
    public static final int PAGE_ADD_BY_VIN = 2;
    public static final int PAGE_VIN_SCAN = 3;
    public static final int PAGE_LOG_A_CLIENT = 4;
    public static final int PAGE_LEAD_MANAGER = 5;
    public static final int PAGE_INVENTORY = 6;
    public static final int PAGE_SETTING = 7;
    public static final int PAGE_SHOWROOM = 8;
    public static final int PAGE_TASK_MANAGER = 9;
    public static final int PAGE_COMMUNITY = 10;
    public static final int PAGE_ACTIVITY = 11;
    public static final int PAGE_SERVICESCHEDULER = 12;
    public static final int PAGE_APPOINTMENTS = 13;
    public static final int PAGE_PENDING_APPRAISALS = 14;
    public static final int PAGE_COMPLETE_APPRAISALS = 15;
    public static final int PAGE_SDCM = 16;
    public static final int PAGE_DESKINGTOOL = 17;
    public static final int PAGE_CONVERSE = 18;
    public static final int PAGE_INBOX = 19;
    public static final int PAGE_HELP = 20;
    public static final int PAGE_APPRAISALS = 21;
    public static final int PAGE_NOTIFICATIONS = 22;
    public static final int PAGE_CUSTOMER = 23;
    public static final int PAGE_PAYMENT_CALCULATOR = 24;
    public static final int PAGE_MESSAGES = 25;

    /** The broadcast the push services send while a screen is in front. */
    public static final String NOTIFICATION_RECEIVED = "notification_received";

    /** How long the push banner stays up. */
    static final long BANNER_MILLIS = 5000;

    /**
     * Fonts loaded from the app's assets in onCreate, with the system defaults as the fallback.
     * Subclasses can use them only after super.onCreate.
     */
    protected Typeface face, faceBold;
    protected ActionBarDrawerToggle mDrawerToggle;
    protected DrawerLayout mDrawerLayout;
    protected ListView mDrawerList;
    protected ImageView ivBack;
    protected TableLayout tlRooftopPanel;
    /**
     * This stays -1 until setSelectedPage runs. No page id is -1, so until then no drawer tap
     * counts as the current page.
     */
    protected int selectedPage = -1;
    /**
     * The mode names from the last setSelectedPage call, which hasMode compares
     * case-insensitively.
     */
    protected List<String> selectedModes = new ArrayList<String>();

    // the last push shown in the banner
    String push_id, push_type, title, description, xmppGUID, fromPush;
    DialogSharing dialogSharing;

    private CustomActionBarPushReceiver pushReceiver;
    /**
     * The drawer rows in display order. The adapter shows this same list, so a tapped row's
     * position indexes it directly.
     */
    private final List<DrawerEntry> drawerEntries = new ArrayList<DrawerEntry>();
    /**
     * The banner currently on screen, or null. At most one banner is shown at a time.
     */
    private View bannerView;
    /**
     * A handler on the main thread that removes the banner after BANNER_MILLIS.
     */
    private final Handler bannerHandler = new Handler(Looper.getMainLooper());

    /** One module in the drawer. */
    static class DrawerEntry {
        final int page;
        final String title;

        DrawerEntry(int page, String title) {
            this.page = page;
            this.title = title;
        }

        @Override
        public String toString() {
            // ArrayAdapter displays toString(), so each drawer row shows its title.
            return title;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the shared layout that the lookups below read, including drawer_layout, left_drawer
        // and tvDrawerRooftop_cab.
        setContentView(R.layout.custom_action_bar_main);
        try {
            // If either font fails to load, both fall back to the system faces. The stack trace is
            // only printed.
            face = Typeface.createFromAsset(getAssets(), Global_Application.ApplicationFontTypeName);
            faceBold = Typeface.createFromAsset(getAssets(), Global_Application.ApplicationFontNexaBold);
        } catch (Exception e) {
            e.printStackTrace();
            face = Typeface.DEFAULT;
            faceBold = Typeface.DEFAULT_BOLD;
        }

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        // The entries are built before the adapter is set, so the list starts with only the
        // permitted modules.
        buildDrawerEntries();
        mDrawerList.setAdapter(new ArrayAdapter<DrawerEntry>(this, R.layout.drawer_list_item, drawerEntries));
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the tapped row to its page through the same list the adapter shows.
                onDrawerItemClicked(drawerEntries.get(position).page);
            }
        });
        TextView tvDrawerRooftop = (TextView) findViewById(R.id.tvDrawerRooftop_cab);
        // Shows an empty label when no rooftop name is set.
        tvDrawerRooftop.setText(Global_Application.getRoofTopName() == null ? "" : Global_Application.getRoofTopName());
        tvDrawerRooftop.setTypeface(faceBold);

        // The toggle ties the action bar's drawer icon to the drawer's open and close state.
        mDrawerToggle = new CustomActionBarDrawerToggle(this, this, mDrawerLayout,
                R.string.cab_drawer_open, R.string.cab_drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);

        // Without a support action bar, ivBack and tlRooftopPanel stay null. setSelectedPage
        // checks the panel for null; ShowBackButton and SetBackground check the bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            View custom = LayoutInflater.from(this).inflate(R.layout.custom_action_bar, null);
            ivBack = (ImageView) custom.findViewById(R.id.ivBack_cab);
            tlRooftopPanel = (TableLayout) custom.findViewById(R.id.tlRooftopPanel_cab);
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // The custom view sits at the end of the bar, centred vertically, next to the standard
            // drawer or up icon.
            actionBar.setCustomView(custom, new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
            actionBar.setDisplayShowCustomEnabled(true);
        }
        // Created once here, then registered in onResume and unregistered in onPause.
        pushReceiver = new CustomActionBarPushReceiver(this);
    }

    /**
     * Sets up the screen as the given module's page. The modes name the action-bar extras: "Save",
     * "Add", "HomeDirect", "Print", "Cancel", "Delete", "Reply", "Read All", "Close" add the matching
     * menu item; "RooftopPanel" adds the dealer/rooftop panel. Then selectItem fills the content.
     */
    public void setSelectedPage(int page, String... modes) {
        // Each call replaces the earlier modes instead of adding to them, so a call must name the
        // screen's full set. A null varargs array gives no modes.
        selectedPage = page;
        selectedModes = new ArrayList<String>();
        if (modes != null)
            selectedModes.addAll(Arrays.asList(modes));

        // Checks the drawer row whose page matches. A page with no drawer row, such as a hidden
        // module, leaves the checked row unchanged.
        for (int i = 0; i < drawerEntries.size(); i++) {
            if (drawerEntries.get(i).page == page)
                mDrawerList.setItemChecked(i, true);
        }
        // The panel is cleared first, so a second call does not stack two panels.
        if (tlRooftopPanel != null) {
            tlRooftopPanel.removeAllViews();
            if (hasMode("RooftopPanel"))
                GlobalDealerRooftopSelection.CreateDealerRooftopPanel(this, tlRooftopPanel);
        }
        // Makes onPrepareOptionsMenu run again with the new modes.
        invalidateOptionsMenu();
        // Most screens fill content_frame here; a few do it later in their onCreate, with
        // fields their selectItem needs not yet set, so a failure here is only logged.
        try {
            // selectItem runs after the modes, drawer check and panel are in place, so an override
            // can rely on them.
            selectItem(page);
        } catch (RuntimeException e) {
            // Only unchecked exceptions are caught. They are logged with the stack trace, and
            // setSelectedPage still returns normally.
            Log.w("CustomActionBar", "selectItem before the screen was ready", e);
        }
    }

    /**
     * The match ignores case and skips null entries, so "save" given as a mode matches the "Save"
     * menu item.
     */
    boolean hasMode(String mode) {
        for (String m : selectedModes) {
            if (m != null && m.equalsIgnoreCase(mode))
                return true;
        }
        return false;
    }

    /**
     * Fills R.id.content_frame; screens override it with their own layout.
     */
    public void selectItem(int position) {
    }

    /**
     * Shows the up arrow instead of the drawer icon; up then goes back.
     */
    public void ShowBackButton() {
        // With the drawer indicator off, the toggle shows the up arrow and no longer handles the
        // home tap. onOptionsItemSelected then sends that tap to onBackPressed.
        if (mDrawerToggle != null)
            mDrawerToggle.setDrawerIndicatorEnabled(false);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    /**
     * Colours the action bar and the status bar. The colour is hex without '#', e.g. "611A19".
     */
    public void SetBackground(String colour) {
        int color;
        try {
            // When the string doesn't parse, for example because it has a stray '#' or non-hex
            // text, the app's primary colour is used instead.
            color = Color.parseColor("#" + colour);
        } catch (Exception e) {
            color = Color.parseColor("#" + Global_Application.getPrimaryColor());
        }
        if (getSupportActionBar() != null)
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // The status bar keeps the same hue at 80% brightness. For example, an HSV value of 0.5
        // becomes 0.4.
        hsv[2] *= 0.8f;
        getWindow().setStatusBarColor(Color.HSVToColor(hsv));
        // The drawer header takes the same colour when the layout contains it.
        View header = findViewById(R.id.llDrawerHeader_cab);
        if (header != null)
            header.setBackgroundColor(color);
    }

    /** Screens with an action-bar list navigation override this. */
    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        return false;
    }

    public void hideSoftKeyboardBase() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // With nothing focused, the decor view's window token is used so the keyboard still
            // closes. Any failure is only printed.
            View focus = getCurrentFocus();
            if (focus == null)
                focus = getWindow().getDecorView();
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the drawer icon with the open or closed state that the activity restored.
        if (mDrawerToggle != null)
            mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes configuration changes, such as rotation, to the toggle so its icon stays in step.
        if (mDrawerToggle != null)
            mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pushes reach this screen only while it is in front. onPause unregisters the same
        // receiver object.
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver,
                new IntentFilter(NOTIFICATION_RECEIVED));
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause, mirroring the order used in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.custom_action_bar_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // An open drawer hides every extra item. Otherwise an item shows only when its mode was
        // given to setSelectedPage.
        boolean drawerOpen = mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START);
        showItem(menu, R.id.action_Save, "Save", drawerOpen);
        showItem(menu, R.id.action_add, "Add", drawerOpen);
        showItem(menu, R.id.action_home_direct, "HomeDirect", drawerOpen);
        showItem(menu, R.id.action_Print, "Print", drawerOpen);
        showItem(menu, R.id.action_Cancel, "Cancel", drawerOpen);
        showItem(menu, R.id.action_Delete, "Delete", drawerOpen);
        showItem(menu, R.id.action_reply, "Reply", drawerOpen);
        showItem(menu, R.id.action_readAll, "Read All", drawerOpen);
        showItem(menu, R.id.action_close, "Close", drawerOpen);
        return super.onPrepareOptionsMenu(menu);
    }

    private void showItem(Menu menu, int id, String mode, boolean drawerOpen) {
        MenuItem item = menu.findItem(id);
        // Ids missing from the inflated menu are skipped instead of failing.
        if (item != null)
            item.setVisible(!drawerOpen && hasMode(mode));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // with the drawer icon showing, the home button opens and closes the drawer
        if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item))
            return true;
        // Reached when the toggle is absent or shows the up arrow, as after ShowBackButton. Up
        // then behaves like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the screen on a later press.
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        super.onBackPressed();
    }

    /** The modules the user may open, in drawer order. */
    private void buildDrawerEntries() {
        drawerEntries.clear();
        // The third argument is the permission flag; Home, Notifications and Help pass "true" and
        // always appear. Several modules share a flag, e.g. pending and completed appraisals,
        // quick add, add by VIN and VIN scan all follow getViewAppraiseVehicles, and Messages and
        // Converse both follow getviewExchange.
        addEntry(PAGE_HOME, R.string.cab_drawer_home, "true");
        addEntry(PAGE_COMMUNITY, R.string.cab_drawer_customers, Global_Application.ViewCustomers);
        addEntry(PAGE_LEAD_MANAGER, R.string.cab_drawer_leads, Global_Application.getViewLeads());
        addEntry(PAGE_INBOX, R.string.cab_drawer_inbox, Global_Application.getviewInbox());
        addEntry(PAGE_MESSAGES, R.string.cab_drawer_messages, Global_Application.getviewExchange());
        addEntry(PAGE_CONVERSE, R.string.cab_drawer_converse, Global_Application.getviewExchange());
        addEntry(PAGE_LOG_A_CLIENT, R.string.cab_drawer_log_a_client, Global_Application.getViewQuickAdd());
        addEntry(PAGE_PENDING_APPRAISALS, R.string.cab_drawer_pending_appraisals, Global_Application.getViewAppraiseVehicles());
        addEntry(PAGE_COMPLETE_APPRAISALS, R.string.cab_drawer_completed_appraisals, Global_Application.getViewAppraiseVehicles());
        addEntry(PAGE_QUICKADD, R.string.cab_drawer_quickadd, Global_Application.getViewAppraiseVehicles());
        addEntry(PAGE_ADD_BY_VIN, R.string.cab_drawer_add_by_vin, Global_Application.getViewAppraiseVehicles());
        addEntry(PAGE_VIN_SCAN, R.string.cab_drawer_vin_scan, Global_Application.getViewAppraiseVehicles());
        addEntry(PAGE_SHOWROOM, R.string.cab_drawer_showroom, Global_Application.ViewShowroom);
        addEntry(PAGE_TASK_MANAGER, R.string.cab_drawer_tasks, Global_Application.ViewTask);
        addEntry(PAGE_APPOINTMENTS, R.string.cab_drawer_appointments, Global_Application.getViewAppointment());
        addEntry(PAGE_ACTIVITY, R.string.cab_drawer_activity, Global_Application.getViewAMO());
        addEntry(PAGE_INVENTORY, R.string.cab_drawer_inventory, Global_Application.getViewInventory());
        addEntry(PAGE_DESKINGTOOL, R.string.cab_drawer_desking_tool, Global_Application.getViewDeskingTool());
        addEntry(PAGE_PAYMENT_CALCULATOR, R.string.cab_drawer_payment_calculator, Global_Application.viewPaymentCalculator);
        addEntry(PAGE_SERVICESCHEDULER, R.string.cab_drawer_service_scheduler, Global_Application.getViewScheduleService());
        addEntry(PAGE_SDCM, R.string.cab_drawer_service_drive, Global_Application.getViewServiceDriveControl());
        addEntry(PAGE_NOTIFICATIONS, R.string.cab_drawer_notifications, "true");
        addEntry(PAGE_SETTING, R.string.cab_drawer_settings, Global_Application.ViewSettings);
        addEntry(PAGE_HELP, R.string.cab_drawer_help, "true");
    }

    /** A module is listed unless the user's permission flag says "false". */
    private void addEntry(int page, int titleRes, String permission) {
        // Only a case-insensitive "false" hides a module. A null flag or any other value lists it.
        if (permission != null && permission.equalsIgnoreCase("false"))
            return;
        // Titles are resolved from string resources once, when the drawer is built in onCreate.
        drawerEntries.add(new DrawerEntry(page, getString(titleRes)));
    }

    /**
     * Opens the picked module. The pages Global_Application routes are confirmed there first; the
     * others open at once.
     */
    protected void onDrawerItemClicked(int page) {
        // The drawer closes even when nothing opens, such as when the current page is tapped.
        mDrawerLayout.closeDrawer(GravityCompat.START);
        if (page == selectedPage)
            return;
        Intent intent = null;
        // Only these six pages get an intent here. Every other page, such as Home, Leads or
        // Settings, falls to default with none.
        switch (page) {
            case PAGE_INBOX:
                intent = new Intent(this, LeadInboxList.class);
                break;
            case PAGE_MESSAGES:
                intent = Global_Application.getNewExchange(this);
                break;
            case PAGE_CONVERSE:
                intent = new Intent(this, ExchangeActivity.class);
                break;
            case PAGE_PAYMENT_CALCULATOR:
                intent = new Intent(this, PaymentCalculator.class);
                break;
            case PAGE_NOTIFICATIONS:
                intent = new Intent(this, Messages.class);
                break;
            case PAGE_HELP:
                intent = new Intent(this, Help.class);
                break;
            default:
                break;
        }
        // With no intent, the page id goes to showAlert together with the leave-page message and
        // the app name.
        if (intent != null) {
            startActivity(intent);
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        } else {
            ((Global_Application) getApplication()).showAlert(getString(R.string.cab_leave_page_message),
                    getString(R.string.appName), this, page);
        }
    }

    /**
     * Shows a push that arrived while this screen is in front as a banner over the top of the
     * screen; tapping it opens the screen its type names, with the push's id, as a tapped
     * notification does.
     */
    void showBannerNotification(final String id, final String type, String title, String description,
                                final String xmppGUID, final String fromPush) {
        // The content root. The banner is added to it on top of the screen's own views.
        final FrameLayout decor = (FrameLayout) findViewById(android.R.id.content);
        if (decor == null)
            return;
        // Any banner still showing is removed first, so a new push never stacks a second one.
        if (bannerView != null)
            decor.removeView(bannerView);
        // Inflated against the content root for its layout params but not attached; addView below
        // attaches it at the top.
        bannerView = LayoutInflater.from(this).inflate(R.layout.custom_action_bar_banner, decor, false);
        TextView tvTitle = (TextView) bannerView.findViewById(R.id.tvBannerTitle_cab);
        TextView tvDescription = (TextView) bannerView.findViewById(R.id.tvBannerDescription_cab);
        tvTitle.setText(title);
        tvTitle.setTypeface(faceBold);
        tvDescription.setText(description);
        tvDescription.setTypeface(face);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        decor.addView(bannerView, lp);
        // A final copy for the click and timer callbacks, which compare against it so they act on
        // this banner only.
        final View shown = bannerView;
        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decor.removeView(shown);
                bannerView = null;
                // Routing goes through getPushIntent. An unknown type gives no intent, and then
                // the tap only dismisses the banner.
                Intent intent = getPushIntent(CustomActionBar.this, id, type, xmppGUID);
                if (intent != null) {
                    intent.putExtra("Id", id);
                    intent.putExtra("Type", type);
                    // fromPush is always sent as "true" here, whatever the fromPush argument was.
                    intent.putExtra("fromPush", "true");
                    intent.putExtra("XmppGUID", xmppGUID);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
            }
        });
        // Auto-dismiss after BANNER_MILLIS, five seconds.
        bannerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The banner is removed only if it is still the current one. One that was tapped
                // or replaced is already gone and is left alone.
                if (bannerView == shown) {
                    decor.removeView(shown);
                    bannerView = null;
                }
            }
        }, BANNER_MILLIS);
    }

    /** The screen a push of this type opens, as the push services route a tapped notification. */
    public static Intent getPushIntent(Activity act, String objectId, String objectType, String xmppGUID) {
        if (objectType == null)
            return null;
        // Types compare case-insensitively. A null or "0" id opens the list screen instead of a
        // detail screen, and Appointment below does the same.
        if (objectType.equalsIgnoreCase("Lead")) {
            if (objectId == null || objectId.equalsIgnoreCase("0"))
                return new Intent(act, Global_Application.getLeadManagerRedirection());
            return new Intent(act, Global_Application.getLeadDetailRedirection());
        } else if (objectType.equalsIgnoreCase("Appraisal")) {
            // These static flags on Global_Application and Appraisals are set as a side effect,
            // even when the caller never starts the returned intent.
            Global_Application.isPendingAppraisal = true;
            Global_Application.isCompletedAppraisal = false;
            Appraisals.IsBackToMenu = true;
            return new Intent(act, Appraisals_Detail.class);
        } else if (objectType.equalsIgnoreCase("Showroom")) {
            return new Intent(act, ShowroomDetails.class);
        } else if (objectType.equalsIgnoreCase("Customer")) {
            return new Intent(act, CommunityDetail.class);
        } else if (objectType.equalsIgnoreCase("Quickadd")) {
            return new Intent(act, SearchedCustomerDetail.class);
        } else if (objectType.equalsIgnoreCase("Appointment")) {
            if (objectId == null || objectId.equalsIgnoreCase("0"))
                return new Intent(act, TaskManagerList.class);
            return new Intent(act, TaskManagerDetail.class);
        } else if (objectType.equalsIgnoreCase("SMS") || objectType.equalsIgnoreCase("MMS")) {
            // SMS, MMS and Email pushes store the id as the current customer id before routing.
            Global_Application.setCustomerId(objectId);
            return Global_Application.getMessagingRedirection(act);
        } else if (objectType.equalsIgnoreCase(NotificationUtils.CRMCheckOut)
                || objectType.equalsIgnoreCase(NotificationUtils.CRMCheckIn)) {
            // CRM check-in and check-out pushes open the home screen.
            return new Intent(act, Home_Screen.class);
        } else if (objectType.equalsIgnoreCase("Email")) {
            Global_Application.setCustomerId(objectId);
            return new Intent(act, CommunityEmailReplies.class);
        }
        // Any other type gives null, and callers then start nothing.
        return null;
    }
}
