/*
 * Shows the Exchange list of customer conversations for the current rooftop. Rows are fetched page
 * by page from the Exchange/List endpoint into the static list and shown through
 * ExchangesRVAdapter. Nearly every query value comes from the shared JSONObject getFilterObject,
 * which the defaults request, the filter dialog and the settings dialog replace or edit before
 * reloadList or getExchangeCountsAndDataLazyLoading rebuilds the request. Paging works by cursor:
 * a websocket message, an ignore or a return from the detail screen asks for rows "Newer" than the
 * first row's activityDate, and reaching the bottom of the scroll view asks for rows "Older" than
 * the last one. Returned rows are merged by customerID and re-sorted newest first. onResume opens
 * a websocket, which a repeating one-minute ping timer keeps alive, and registers a broadcast
 * receiver; onPause tears both down again.
 */
package com.belbefen.dealerpeak.exchange.exchange_new;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.WakeLocker;
import com.belbefen.dealerpeak.common.CommonIdName;
import com.belbefen.dealerpeak.common.CommonIdNameAdapter;
import com.belbefen.dealerpeak.customer.SearchRelationshipCustomer;
import com.belbefen.dealerpeak.exchange.exchange_new.adapter.ExchangeMultiSelectionAdapter;
import com.belbefen.dealerpeak.exchange.exchange_new.adapter.ExchangesRVAdapter;
import com.belbefen.dealerpeak.exchange.model.converseTitleModel;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveWebApi;

import cui.costum.android.widget.LoadMoreListView;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hosts its layout inside the content_frame of the CustomActionBar base class, which also supplies
 * setSelectedPage, SetBackground, PAGE_MESSAGES and the selectItem hook overridden further down.
 */
public class NewExchangeActivity extends CustomActionBar {
    Global_Application globalApplication;
    private NestedScrollView nestedSV;
    /**
     * Static handle to the live instance. onCreate sets it and onDestroy clears it, so code
     * elsewhere that reads it gets null once the screen is destroyed.
     */
    public static NewExchangeActivity newExchangeActivity;
    /**
     * The inflated exchange_list_activity layout. onCreate inflates it only while it is still
     * null, but selectItem inflates and installs a fresh copy every time it is called.
     */
    View app;
    LoadMoreListView lv_messages;
    ExchangesRVAdapter adapter;
    LayoutInflater inflater;
    RecyclerView listRV;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    ImageView btnSearchVehicle, btnCompose, btnFilter, btnSettings, btn_close_text;
    TextView txtNoData;
    ActionBar actionBar;
    CheckBox cbShowUnAnswered;
    private static final int TIME_TO_AUTOMATICALLY_DISMISS_ITEM = 3000; //3 seconds
    EditText etSearchCustomer;
    public ArrayList<converseTitleModel> arrayList = new ArrayList<>();
    /**
     * Choices for the representative picker. getSalesperson rebuilds it with the fixed "all" and
     * "0" (Unassigned) entries first. GetCurrentUser then shrinks it when the user may not view
     * all customers.
     */
    ArrayList<CommonIdName> arSalePersonList = new ArrayList<>();
    /**
     * Snapshot of the picked representatives, "all" included, taken when the filter dialog is
     * saved. showFilterDialog rebuilds salesPersonSelection from it every time the dialog opens.
     */
    ArrayList<CommonIdName> selectedSalesPersonsList = new ArrayList<>();
    /**
     * Comma-joined ids from salesPersonGlobalSelection without "all". setSalesPersonsGlobalFilter
     * rebuilds it, and the settings save turns it into the current rooftop's agentsFilter entry.
     */
    String salesPersonGloblaIds = "";
    /**
     * Page size, placed in the Exchange/List path, e.g. "Exchange/List/20?...".
     */
    public int searchCount = 20;
    /**
     * Representatives picked in the filter dialog, keyed by id. An "all" key may be present; it is
     * skipped whenever ids or labels are built from the map.
     */
    HashMap<String, CommonIdName> salesPersonSelection = new HashMap<>();
    /**
     * Salespeople read from the current rooftop's entry of agentsFilter in the saved defaults.
     * getExchangeDefaultSettings creates these entries with an id only and no name.
     */
    HashMap<String, CommonIdName> salesPersonGlobalSelection = new HashMap<>();
    /**
     * Picked rooftops keyed by rooftopID. They are seeded from rooftopFilter in the defaults, and
     * getSalesperson later swaps in named entries for keys that are already present.
     */
    HashMap<String, CommonIdName> roofTofSelection = new HashMap<>();
    /**
     * Rooftop picker choices with "All" first, filled by getSalesperson. The settings dialog opens
     * the rooftop picker only when this list is non-empty.
     */
    ArrayList<CommonIdName> arRoofTopList = new ArrayList<>();
    /**
     * Working copy built when a CustomDialogClass opens. Pressing OK assigns this same map to the
     * matching selection field; Cancel leaves the field as it was.
     */
    public HashMap<String, CommonIdName> hashMapTemp = new HashMap<>();
    /**
     * Picker type codes handed to setspinnerDialog. CustomDialogClass compares against them to
     * choose which selection map to copy on open and which field and label setter to update on OK.
     */
    int SALESPERSON_SPINNER = 2;
    int SALESPERSON_GLOBAL_SPINNER = 4;
    int ROOFTOP_SPINNER = 7;
    /**
     * Built in onCreate, registered in onResume and unregistered in onPause, so it only receives
     * broadcasts while the screen is in the foreground.
     */
    private BroadcastReceiver mHandleMessageReceiver;

    /**
     * Keep-alive countdown created by timestart. onPause cancels it; onResume restarts the same
     * instance, or creates one when none exists yet.
     */
    CountDownTimer waitTimer;

    /**
     * A new client is created by connectWebSocket on every onResume and closed in onPause. It
     * stays unchanged when the socket URI cannot be parsed.
     */
    WebSocketClient mWebSocketClient;
    /**
     * Whether older pages may still be requested. An empty "Older" or first-page response sets it
     * false; reloadList and any "Newer" response set it true again.
     */
    Boolean loadMore = true;
    private int index = 0;
    /**
     * defaultSettingExchange holds the Users/ExchangeDefaults response. currentUserObject holds
     * the Users/CurrentUser response and is passed as a string extra to
     * ExchangeCommunicationActivity.
     */
    public JSONObject defaultSettingExchange, currentUserObject;

    /**
     * Id of the chosen date-filter entry: "" means All, and "Custom" reveals the date range row.
     * It is sent as dateFilter and used to reselect the spinner when the filter dialog reopens.
     */
    String selectedDateFilter = "";
    /**
     * canViewAllCustomers comes from the current user. When false, the filter dialog hides the
     * representative row and the picker shrinks to All, Unassigned and the user. showNotes is
     * recomputed on every list request and passed to the detail screen.
     */
    public boolean canViewAllCustomers = false, showNotes = false;
    /**
     * Set from Users/CurrentUser. Swipe-to-ignore is offered only when it is true.
     */
    public static boolean canExchangeIgnore = false;
    /**
     * Position of the row most recently opened by redirecToDetails.
     */
    public int selectedPosition = -1;
    /**
     * Current filter and settings as one JSON object, read by every list request. initView puts in
     * a placeholder, the defaults response replaces it, each filter-dialog save replaces it again,
     * and the settings dialog edits it in place.
     */
    JSONObject getFilterObject = null;

    /**
     * Whether the next list request shows a progress indicator. Background refreshes set it false,
     * and both request callbacks set it back to true.
     */
    boolean isShowProgress = true;
    /**
     * objectID of the most recent Exchange customer message received over the websocket.
     */
    String objectID = "";
    /**
     * Comma-joined selected rooftop ids without "all", rebuilt by setRoofTopFilter and turned into
     * the integer rooftopFilter array by the settings save. Local variables with the same name in
     * getExchangeDefaultSettings and getExchangeCountsAndDataLazyLoading shadow this field.
     */
    String roofTopIds = "";
    /**
     * Text of the custom date range as last saved from the filter dialog. It is sent as
     * DateRangeMin and DateRangeMax and written back into the date fields when the dialog reopens;
     * both start out null.
     */
    String fromDate, toDate;

    //for converting date format
    public static String TIME_FORMATE = "yyyy-MM-dd'T'HH:mm:ss.SSS";
    /**
     * Pattern for timestamps without fractional seconds. getUTCDate picks it when the text has no
     * '.', and TIME_FORMATE otherwise.
     */
    public static String TIME_FORMATE1 = "yyyy-MM-dd'T'HH:mm:ss";


    /**
     * Order matters here. initView must run before getExchangeDefaultSettings, because it creates
     * cbShowUnAnswered, etSearchCustomer and the placeholder getFilterObject that the defaults
     * callback and the list request read. fromCal and toCal must exist before the filter dialog's
     * date pickers can open.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the messages page as the selected entry in the base class navigation.
        super.setSelectedPage(PAGE_MESSAGES, "");
        SetBackground(Global_Application.getPrimaryColor());

        inflater = LayoutInflater.from(this);
        // app starts null, so the first onCreate always inflates the layout and swaps it in as the
        // only child of content_frame.
        if (app == null) {
            app = inflater.inflate(R.layout.exchange_list_activity, null);
            FrameLayout frameLayout = findViewById(R.id.content_frame);
            frameLayout.removeAllViews();
            frameLayout.addView(app);
        }

        newExchangeActivity = this;
        globalApplication = (Global_Application) getApplicationContext();

        initView();
        setCustomActionBar();
        getExchangeDefaultSettings(null, null);
        fromCal = Calendar.getInstance();
        toCal = Calendar.getInstance();

        // Push notifications arrive as local broadcasts. Only a message of smsType Exchange about
        // a Customer acts, and it runs a full reload: reloadList resets direction and
        // lastActivityDate, so the "Newer" value set just before it does not reach the request.
        mHandleMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // getExtras() is null for an intent without extras; the NullPointerException
                    // that follows is absorbed by the surrounding catch, and nothing reloads.
                    String newMessage = intent.getExtras().getString("Id", "");
                    final String getType = intent.getExtras().getString("Type", "");
                    String SmsType;
                    SmsType = intent.getExtras().getString("smsType", "");

                    WakeLocker.acquire(getApplicationContext());
                    WakeLocker.release();
                    if (SmsType.equalsIgnoreCase("Exchange") && getType.equalsIgnoreCase("Customer")) {
                        direction = "Newer";
                        isShowProgress = false;
                        reloadList();
                        //get last activity time
                        Date date = new Date();
                        // Stamps the refresh time as a UTC string in TIME_FORMATE, in the same way
                        // reloadList does.
                        SimpleDateFormat df = new SimpleDateFormat(TIME_FORMATE, Locale.US);
                        df.setTimeZone(TimeZone.getTimeZone("utc"));
                        String createdate = df.format(date);
                        lastActivityRefreshDate = createdate;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }


    /**
     * Undoes what onResume set up: the websocket is closed, the ping timer cancelled and the
     * receiver unregistered, so no refresh starts while the screen is in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mWebSocketClient != null)
            mWebSocketClient.close();
        if (waitTimer != null)
            waitTimer.cancel();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mHandleMessageReceiver);
    }

    @Override
    protected void onResume() {
        // A new websocket is created on each resume. An existing timer restarts from a full
        // minute; with no timer yet, timestart creates one.
        super.onResume();
        connectWebSocket();
        // Pushes reach the open screen as the local "notification_received" broadcast.
        LocalBroadcastManager.getInstance(this).registerReceiver(mHandleMessageReceiver, new IntentFilter("notification_received"));
        if (waitTimer != null)
            waitTimer.start();
        else
            timestart();
    }


    @Override
    protected void onDestroy() {
        // Drops the client and timer references, then clears the static handle, so later reads of
        // newExchangeActivity see null.
        super.onDestroy();
        try {
            mWebSocketClient.close();
            mWebSocketClient = null;
            if (waitTimer != null) {
                waitTimer.cancel();
                waitTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        newExchangeActivity = null;
    }

    /**
     * Sends one ping per minute. Each 60-second countdown ticks every second; when it finishes it
     * pings if the socket is open and starts a fresh countdown, as long as a client exists. A tick
     * that finds the socket closed cancels the timer, which suppresses onFinish and ends the chain
     * until onResume starts it again.
     */
    public void timestart() {
        waitTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {

                if (mWebSocketClient != null && mWebSocketClient.isClosed() && waitTimer != null)
                    waitTimer.cancel();
            }

            public void onFinish() {
                if (mWebSocketClient != null) {
                    // A closed socket at finish sends no ping, but the chain still continues with
                    // a new countdown.
                    if (!mWebSocketClient.isClosed())
                        mWebSocketClient.send("{\"action\":\"ping\"}");
                    timestart();
                }
            }
        }.start();
    }

    /**
     * The socket address is SOCKET_URL with the dealer user id appended. An address that does not
     * parse returns early, before any client is built or connected.
     */
    private void connectWebSocket() {
        String userId = Global_Application.SOCKET_URL + Global_Application.getDealerUserID();
        URI uri;
        try {
            uri = new URI(userId);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return;
        }

        // Draft_6455 is the standard RFC 6455 handshake. connect() below returns at once and the
        // library runs the connection on its own thread, so these callbacks arrive off the UI
        // thread.
        mWebSocketClient = new WebSocketClient(uri, new Draft_6455()) {
            @Override
            public void onOpen(ServerHandshake serverHandshake) {
                Log.i("Websocket", "Opened");
            }

            @Override
            public void onMessage(final String message) {

                // The message handler touches list, the adapter and views, so it runs on the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("Websocket_msg", message);

                        JSONObject jsonObject = null;
                        try {
                            // A message that is not valid JSON leaves jsonObject null; the parse
                            // error is only printed.
                            jsonObject = new JSONObject(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        final boolean isExchangeType = DeskingUtils.GetJSONValueBoolean(jsonObject, "isExchange");
                        final String isType = DeskingUtils.GetJSONValue(jsonObject, "objectType");

                        // Only Exchange messages about a Customer trigger a refresh. Every other
                        // message is only logged.
                        if (isExchangeType && isType.equalsIgnoreCase("Customer")) {

                            final String activityDate = DeskingUtils.GetJSONValue(jsonObject, "activityDate");
                            objectID = DeskingUtils.GetJSONValue(jsonObject, "objectID");

                            WakeLocker.acquire(getApplicationContext());
                            WakeLocker.release();

                            // The newest row's activityDate becomes the cursor, so the "Newer"
                            // request asks only for rows after it. With an empty list, get(0)
                            // throws, the catch leaves firstObject null, and the cursor comes from
                            // a null object.
                            JSONObject firstObject = null;
                            try {
                                firstObject = list.get(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            lastActivityDate = DeskingUtils.GetJSONValue(firstObject, "activityDate");

                            direction = "Newer";
                            isShowProgress = false;
                            getExchangeCountsAndDataLazyLoading();

                        }
                    }
                });
            }

            @Override
            public void onClose(int i, String s, boolean b) {
                Log.i("Websocket", "Closed " + s);
            }

            @Override
            public void onError(Exception e) {
                Log.i("Websocket", "Error " + e.getMessage());
            }
        };
        mWebSocketClient.connect();
    }

    /**
     * Edits the saved defaults: active-lead day limit, show-notes flag and rooftop selection. Save
     * writes them into getFilterObject in place and posts them through
     * saveExchangeDefaultSettings, which reloads the list when the server replies.
     */
    private void showSettingsDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.exchange_setting_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        dialog.onBackPressed();

        EditText editActiveLeads, editSalesperson;
        CheckBox cbShowNotes;
        ImageView ivCancel;
        TextView btnSave;
        LinearLayout llRepresentative;

        editActiveLeads = dialog.findViewById(R.id.editActiveLeads);
        editSalesperson = dialog.findViewById(R.id.editSalesperson);
        cbShowNotes = dialog.findViewById(R.id.cbShowNotes);

        llRepresentative = dialog.findViewById(R.id.llRepresentative);
        ivCancel = dialog.findViewById(R.id.ivCancel);
        btnSave = dialog.findViewById(R.id.btnSave);
        // The button takes the app's primary color, a hex string that is prefixed with '#' here;
        // Color.parseColor throws on a malformed value.
        btnSave.setBackgroundColor(Color.parseColor("#" + Global_Application.getPrimaryColor()));
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String agentsFilter = DeskingUtils.GetJSONValue(defaultSettingExchange, "agentsFilter");

                    // agents of the other rooftops are kept
                    String tempIds = "";

                    // Worked example of the loop below, with current rooftop 5: "5|1,2:8|3" splits
                    // into "5|1,2" and "8|3", and only "8|3" is kept, so tempIds becomes "8|3".
                    try {
                        if (!agentsFilter.equalsIgnoreCase("")) {
                            if (agentsFilter.contains(":")) {
                                String tempValue[] = agentsFilter.split(":");

                                for (int k = 0; k < tempValue.length; k++) {
                                    String roofValue[] = tempValue[k].split("\\|");

                                    String tempID = roofValue[0];

                                    if (!tempID.equalsIgnoreCase("" + Global_Application.getRoofTopId())) {
                                        if (tempIds.equalsIgnoreCase("")) {
                                            tempIds = tempValue[k];
                                        } else {
                                            tempIds = tempIds + ":" + tempValue[k];
                                        }
                                    }
                                }
                            } else {
                                // Without ':' there is a single entry, kept whole only when its
                                // rooftop id differs from the current one; "5|1,2" with rooftop 5
                                // leaves tempIds empty.
                                String tempValue[] = agentsFilter.split("\\|");

                                String tempID = tempValue[0];

                                if (!tempID.equalsIgnoreCase("" + Global_Application.getRoofTopId())) {
                                    tempIds = agentsFilter;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    JSONArray array = new JSONArray();
                    String ids = "";

                    // Joins the global salesperson ids and drops any "all", so "all,12,15" gives
                    // "12,15".
                    if (!salesPersonGloblaIds.equalsIgnoreCase("")) {
                        for (int k = 0; k < salesPersonGloblaIds.split(",").length; k++) {
                            if (!salesPersonGloblaIds.split(",")[k].equalsIgnoreCase("all")) {
                                if (ids.equalsIgnoreCase("")) {
                                    ids = salesPersonGloblaIds.split(",")[k];
                                } else {
                                    ids = ids + "," + salesPersonGloblaIds.split(",")[k];
                                }
                            }
                        }
                    }

                    // Puts the current rooftop's entry first. With rooftop 5, ids "12,15" and kept
                    // "8|3" the result is "5|12,15:8|3"; with no kept entries it is "5|12,15";
                    // with no ids only the other rooftops remain.
                    tempIds = ids.equalsIgnoreCase("") ? tempIds
                            : tempIds.equalsIgnoreCase("") ? Global_Application.getRoofTopId() + "|" + ids : Global_Application.getRoofTopId() + "|" + ids + ":" + tempIds;

                    // Each selected rooftop id goes into the array as an integer. An id that does
                    // not parse is printed and added as 0.
                    if (!roofTopIds.equalsIgnoreCase("")) {
                        for (int k = 0; k < roofTopIds.split(",").length; k++) {
                            if (!roofTopIds.split(",")[k].equalsIgnoreCase("all")) {
                                int id = 0;
                                try {
                                    id = Integer.parseInt(roofTopIds.split(",")[k]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                array.put(id);
                            }
                        }
                    }

                    // Written into the shared getFilterObject in place, so later list requests use
                    // them even before the post answers. daysLimit is stored as the raw text of
                    // the field. agentsFilter is not among the values saveExchangeDefaultSettings
                    // posts; it only shapes later list requests.
                    getFilterObject.put("daysLimit", editActiveLeads.getText().toString());
                    getFilterObject.put("showNotes", cbShowNotes.isChecked());
                    getFilterObject.put("agentsFilter", tempIds);
                    getFilterObject.put("rooftopFilter", array);

                    saveExchangeDefaultSettings();

                    // Hides the soft keyboard from whichever view holds focus before the dialog
                    // closes.
                    View view1 = getCurrentFocus();
                    if (view1 != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                    }

                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // This field opens the rooftop picker (ROOFTOP_SPINNER), and the picker's OK writes the
        // chosen rooftop names back into it.
        editSalesperson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (arRoofTopList.size() != 0) {
                    setspinnerDialog(arRoofTopList, roofTofSelection, ROOFTOP_SPINNER, editSalesperson);
                }
            }
        });

        // Fills the fields from the loaded defaults. If none have arrived yet, the defaults
        // request is sent again and its callback fills these two views, and it also runs the whole
        // getSalesperson chain.
        cbShowNotes.setChecked(DeskingUtils.GetJSONValueBoolean(defaultSettingExchange, "showNotes"));
        editActiveLeads.setText(DeskingUtils.GetJSONValue(defaultSettingExchange, "daysLimit"));
        if (defaultSettingExchange == null)
            getExchangeDefaultSettings(editActiveLeads, cbShowNotes);

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View view1 = getCurrentFocus();
                if (view1 != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                }
                dialog.dismiss();
            }
        });
        // Returning true consumes every key event while the dialog has focus; Back additionally
        // dismisses it.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    dialog.dismiss();
                }
                return true;
            }
        });

        // The dialog takes 90% of the screen width, e.g. 972 px on a 1080 px display, and wraps
        // its height.
        dialog.getWindow().setLayout((int) (getScreenWidth() * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

        // Shows the selected rooftop names and rebuilds roofTopIds from roofTofSelection, so Save
        // sends the saved rooftops even when the picker is never opened.
        setRoofTopFilter(editSalesperson);
    }

    /**
     * Marks a customer's exchange as ignored with an empty PUT to Exchange/Ignore/{customerID}.
     * Any non-empty reply starts a silent "Newer" refresh anchored on the newest row; an empty or
     * "null" reply shows the No Data alert.
     */
    public void getIgnoreMsg(String customerID, final int position) {
        try {
            InteractiveWebApi.CallJsonObjectMethod(this, "Exchange/Ignore/" + customerID, new JSONObject(), true, "put", new InteractiveWebApi.responseCallBack() {
                @Override
                public void onSuccess(String result) {
                    if (result != null && !result.equals("") && !result.equals("null")) {
                        try {

                            Date date = new Date();
                            SimpleDateFormat df = new SimpleDateFormat(TIME_FORMATE, Locale.US);
                            df.setTimeZone(TimeZone.getTimeZone("utc"));
                            String createdate = df.format(date);
                            JSONObject firstObject = null;
                            try {
                                firstObject = list.get(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            lastActivityDate = DeskingUtils.GetJSONValue(firstObject, "activityDate");
                            direction = "Newer";
                            isShowProgress = false;
                            getExchangeCountsAndDataLazyLoading();


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Global_Application.showAlert("No Data Found", getResources().getString(R.string.appName), NewExchangeActivity.this);
                    }
                }

                @Override
                public void onFailure(String result) {
                    Log.d("TAG", "Got Response:" + result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Kept as fields because MyDateChanger writes the picked dates into them; they point at the
     * views of the most recently opened filter dialog.
     */
    EditText editStartDate, editEndDate;

    /**
     * Edits the channel, representative and date filters. Save builds a new filter object, carries
     * daysLimit, showNotes and rooftopFilter over from the old one, replaces getFilterObject and
     * reloads; nothing is posted to the server. The date spinner writes selectedDateFilter as soon
     * as an item is picked, so that choice reaches the next request even if the dialog is
     * cancelled.
     */
    private void showFilterDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.exchange_filter_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.onBackPressed();

        TextView btnSave;
        ImageView ivCancel, ivEndDate, ivStartDate;

        CheckBox cbAll, cbEmail, cbPhone, cbText;

        btnSave = dialog.findViewById(R.id.btnSave);
        ivCancel = dialog.findViewById(R.id.ivCancel);
        ivEndDate = dialog.findViewById(R.id.ivEndDate);
        ivStartDate = dialog.findViewById(R.id.ivStartDate);

        cbAll = dialog.findViewById(R.id.cbAll);
        cbEmail = dialog.findViewById(R.id.cbEmail);
        cbPhone = dialog.findViewById(R.id.cbPhone);
        cbText = dialog.findViewById(R.id.cbText);

        // The checkboxes reflect the current filter object, which after a defaults load is the
        // server's object itself.
        cbAll.setChecked(DeskingUtils.GetJSONValueBoolean(getFilterObject, "all"));
        cbEmail.setChecked(DeskingUtils.GetJSONValueBoolean(getFilterObject, "Email"));
        cbText.setChecked(DeskingUtils.GetJSONValueBoolean(getFilterObject, "Text"));
        cbPhone.setChecked(DeskingUtils.GetJSONValueBoolean(getFilterObject, "Phone"));

        LinearLayout llDateRange;

        llDateRange = dialog.findViewById(R.id.llDateRange);

        editStartDate = dialog.findViewById(R.id.editStartDate);
        editEndDate = dialog.findViewById(R.id.editEndDate);

        EditText editRepresentative;
        final EditText editDateFilter;
        final Spinner spDateFilter;

        editRepresentative = dialog.findViewById(R.id.editRepresentative);
        editDateFilter = dialog.findViewById(R.id.editDateFilter);
        spDateFilter = dialog.findViewById(R.id.spDateFilter);


        RelativeLayout rlRepresentative = dialog.findViewById(R.id.rlRepresentative);

        // Users limited to their own customers get no representative picker.
        if (!canViewAllCustomers) {
            rlRepresentative.setVisibility(View.GONE);
        }

        editStartDate.setText(fromDate);
        editEndDate.setText(toDate);

        btnSave.setBackgroundColor(Color.parseColor("#" + Global_Application.getPrimaryColor()));
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both range fields are read on every Save whatever date filter is chosen, so a
                // range picked earlier is still sent after switching back to a preset.
                dialog.dismiss();
                fromDate = editStartDate.getText().toString();
                toDate = editEndDate.getText().toString();

                // Snapshots the picked representatives, "all" included, so the next opening of the
                // dialog can restore salesPersonSelection from them.
                selectedSalesPersonsList = new ArrayList<>();

                String ids = "";
                JSONObject obj = null;
                JSONArray array = new JSONArray();

                // Builds the id list for agentsFilter, skipping "all". HashMap iteration decides
                // the order, so picks {all, 0, 12} give "0,12" or "12,0".
                for (Map.Entry<String, CommonIdName> entry : salesPersonSelection.entrySet()) {
                    String string = entry.getKey();
                    CommonIdName spILList = entry.getValue();
                    selectedSalesPersonsList.add(spILList);

                    if (string.equalsIgnoreCase("all")) {
                    } else {
                        if (ids.equalsIgnoreCase(""))
                            ids = spILList.getId();
                        else
                            ids = ids + "," + spILList.getId();
                        array.put(string);
                    }
                }

                try {
                    obj = new JSONObject();
                    obj.put("all", cbAll.isChecked());
                    obj.put("Email", cbEmail.isChecked());
                    obj.put("Text", cbText.isChecked());
                    obj.put("Phone", cbPhone.isChecked());
                    // Unlike the settings save, this holds only the current rooftop's entry: other
                    // rooftops' entries are dropped, and with no picks it becomes e.g. "5|" for
                    // rooftop 5.
                    obj.put("agentsFilter", Global_Application.getRoofTopId() + "|" + ids);
                    obj.put("DateRangeMin", fromDate);
                    obj.put("DateRangeMax", toDate);
                    // the saved settings stay (saveExchangeDefaultSettings and the list read them)
                    obj.put("daysLimit", DeskingUtils.GetJSONValue(getFilterObject, "daysLimit"));
                    obj.put("showNotes", DeskingUtils.GetJSONValueBoolean(getFilterObject, "showNotes"));
                    // Put last, so if getJSONArray throws (the initView placeholder has no
                    // rooftopFilter) only that key is missing from the new object.
                    obj.put("rooftopFilter", getFilterObject.getJSONArray("rooftopFilter"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Replacing the reference means the settings-dialog values survive only through
                // the copies made above.
                getFilterObject = obj;
                reloadList();
            }
        });

        editRepresentative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (arSalePersonList.size() != 0) {
                    setspinnerDialog(arSalePersonList, salesPersonSelection, SALESPERSON_SPINNER, editRepresentative);
                }
            }
        });

        ivStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectFromDate(true);
            }
        });

        ivEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectFromDate(false);
            }
        });

        editStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectFromDate(true);
            }
        });

        editEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectFromDate(false);
            }
        });

        editDateFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the text field opens the spinner's dropdown; the field shows the chosen
                // entry's name.
                spDateFilter.performClick();
            }
        });

        spDateFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                CommonIdName obj = (CommonIdName) parent.getItemAtPosition(position);
                selectedDateFilter = obj.getId();
                editDateFilter.setText(obj.getName());

                // The "Custom" entry shows the date range row; every other entry hides it.
                if (selectedDateFilter.equalsIgnoreCase("custom")) {
                    llDateRange.setVisibility(View.VISIBLE);
                } else {
                    llDateRange.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return true;
            }
        });

        // loadDatefilter runs after show(). Setting the adapter and selection makes the spinner
        // report its selection, which fills editDateFilter and shows or hides the range row.
        dialog.getWindow().setLayout((int) (getScreenWidth() * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        loadDatefilter(spDateFilter);

        //load selected spinner
        salesPersonSelection = new HashMap<>();
        for (int j = 0; j < selectedSalesPersonsList.size(); j++) {
            try {
                salesPersonSelection.put(selectedSalesPersonsList.get(j).getId(), selectedSalesPersonsList.get(j));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Shows the restored names in the field, or the prompt text when only "all" or nothing is
        // picked.
        setSalesPersonsFilter(editRepresentative);

    }

    /**
     * Loads the picker data only while arSalePersonList is empty; otherwise it does nothing, and
     * GetCurrentUser and the first list load do not run from here. It loads the user's Exchange
     * rooftops, then the current rooftop's salespeople, then calls GetCurrentUser. GetCurrentUser
     * runs after the salespeople request whether it succeeds or fails, but a failed or empty
     * rooftops response stops the chain.
     */
    public void getSalesperson() {
        try {
            if (arSalePersonList.size() == 0) {
                InteractiveWebApi.CallJsonObjectMethod(this, "Users/CurrentUser/Rooftops?accessFrom=Exchange", new JSONObject(), true, "get", new InteractiveWebApi.responseCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        if (result != null && !result.equals("") && !result.equals("null")) {

                            try {
                                JSONArray dataArray = new JSONArray(result);

                                arRoofTopList = new ArrayList<>();

                                CommonIdName allPersons = new CommonIdName();
                                allPersons.setId("all");
                                allPersons.setName("All");
                                arRoofTopList.add(allPersons);

                                if (dataArray.length() != 0) {
                                    for (int dataIndex = 0; dataIndex < dataArray.length(); dataIndex++) {

                                        JSONObject mObj = dataArray.getJSONObject(dataIndex);

                                        String id = DeskingUtils.GetJSONValue(mObj, "rooftopID");
                                        String name = DeskingUtils.GetJSONValue(mObj, "rooftop");

                                        CommonIdName spILList = new CommonIdName();
                                        spILList.setId(id);
                                        spILList.setName(name);
                                        arRoofTopList.add(spILList);

                                        // Only rooftops already selected in the saved defaults are
                                        // replaced, so those id-only entries pick up their names.
                                        if (roofTofSelection.containsKey(id)) {
                                            roofTofSelection.put(id, spILList);
                                        }
                                    }
                                }

                                // The representatives: "All", "Unassigned" (id "0") and the
                                // rooftop's salespeople, before the current user cuts them down.
                                InteractiveWebApi.CallMethod(NewExchangeActivity.this, "users?rooftopID=" + Global_Application.getRoofTopId() + "&roles=Salesperson", new ArrayList<Arguement>(), true, "get", new InteractiveWebApi.responseCallBack() {
                                    @Override
                                    public void onSuccess(String result) {
                                        try {
                                            // A response that does not parse leaves
                                            // arSalePersonList as it was; a failure while reading
                                            // a user leaves it partly filled after the two fixed
                                            // entries.
                                            JSONArray users = new JSONArray(result);
                                            arSalePersonList = new ArrayList<>();
                                            arSalePersonList.add(new CommonIdName("all", "All"));
                                            arSalePersonList.add(new CommonIdName("0", "Unassigned"));
                                            for (int u = 0; u < users.length(); u++) {
                                                arSalePersonList.add(new CommonIdName(DeskingUtils.GetJSONValue(users.getJSONObject(u), "userID"), DeskingUtils.GetJSONValue(users.getJSONObject(u), "fullName")));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        GetCurrentUser();
                                    }

                                    @Override
                                    public void onFailure(String result) {
                                        Log.d("TAG", "Got Response:" + result);
                                        GetCurrentUser();
                                    }
                                });

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Global_Application.showAlert("No Data Found", getResources().getString(R.string.appName), NewExchangeActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        Log.d("TAG", "Got Response:" + result);
                    }
                });
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the user's permissions, then starts the first full list load through reloadList. It
     * must run after arSalePersonList is filled: without canViewAllCustomers the list shrinks to
     * All, Unassigned and the user's own entry.
     */
    public void GetCurrentUser() {
        try {
            ArrayList<Arguement> argList = new ArrayList<>();

            InteractiveWebApi.CallMethod(this, "Users/CurrentUser", argList, true, "get", new InteractiveWebApi.responseCallBack() {
                @Override
                public void onSuccess(String result) {
                    if (result != null && !result.equals("") && !result.equals("null")) {

                        try {

                            JSONObject obj = new JSONObject(result);
                            String currentUserId = "";
                            currentUserObject = obj;

                            canExchangeIgnore = DeskingUtils.GetJSONValueBoolean(obj, "canExchangeIgnore");
                            canViewAllCustomers = DeskingUtils.GetJSONValueBoolean(obj, "canViewAllCustomers");

                            try {
                                currentUserId = obj.getString("userID");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (!canViewAllCustomers) {
                                ArrayList<CommonIdName> salespersonFilter = new ArrayList<>();
                                CommonIdName allPersons = new CommonIdName();
                                allPersons.setId("all");
                                allPersons.setName("All");
                                salespersonFilter.add(allPersons);

                                CommonIdName unAssignedPersons = new CommonIdName();
                                unAssignedPersons.setId("0");
                                unAssignedPersons.setName("Unassigned");
                                salespersonFilter.add(unAssignedPersons);

                                // Stops at the first matching id. A user missing from the
                                // rooftop's salespeople leaves only the two fixed entries.
                                for (int a = 0; a < arSalePersonList.size(); a++) {
                                    if (currentUserId.equalsIgnoreCase(arSalePersonList.get(a).getId())) {
                                        salespersonFilter.add(arSalePersonList.get(a));
                                        break;
                                    }
                                }
                                arSalePersonList = salespersonFilter;
                            }
                            reloadList();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        Global_Application.showAlert("No Data Found", getResources().getString(R.string.appName), NewExchangeActivity.this);
                    }
                }


                @Override
                public void onFailure(String result) {
                    Log.d("TAG", "Got Response:" + result);
                }
            });

        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the multi-select picker for one kind of selection. The dialog copies the matching
     * field map itself according to spinnerType and writes the result back only on OK.
     */
    public void setspinnerDialog(ArrayList<CommonIdName> dataList, HashMap<String, CommonIdName> spinnerSelection, int spinnerType, EditText editText) {
        CustomDialogClass cdd = new CustomDialogClass(NewExchangeActivity.this, spinnerSelection, spinnerType, dataList, editText);
        cdd.show();
    }

    /**
     * Shallow copy: a new map holding the same key and value objects, so adding or removing
     * entries in the copy leaves the original untouched.
     */
    public HashMap<String, CommonIdName> addSelectedValue(HashMap<String, CommonIdName> spinnerSelection) {
        HashMap<String, CommonIdName> temp = new HashMap<>();

        for (Map.Entry<String, CommonIdName> entry : spinnerSelection.entrySet()) {
            temp.put(entry.getKey(), entry.getValue());
        }

        return temp;
    }

    /**
     * Multi-select list dialog shared by the pickers. spinnerType decides which selection map is
     * copied into hashMapTemp on open and which field and label setter OK updates.
     */
    public class CustomDialogClass extends Dialog implements View.OnClickListener {
        public Activity c;
        public Dialog d;
        public TextView yes, no;
        HashMap<String, CommonIdName> hashMapSelection;
        int spinnerType;
        ArrayList<CommonIdName> arList;
        EditText editText;

        public CustomDialogClass(Activity a, HashMap<String, CommonIdName> hashMapSelection, int spinnerType, ArrayList<CommonIdName> arList, EditText editText) {
            super(a);

            this.c = a;
            this.hashMapSelection = hashMapSelection;
            this.spinnerType = spinnerType;
            this.arList = arList;
            this.editText = editText;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.exchange_spinner_dialog);
            yes = (TextView) findViewById(R.id.btn_yes);
            no = (TextView) findViewById(R.id.btn_no);
            ListView list = findViewById(R.id.listview);
            yes.setOnClickListener(this);
            no.setOnClickListener(this);

            //adapter multi selection
            hashMapTemp = new HashMap<>();
            // For representatives the saved picks are copied unchanged, without ticking "all"
            // automatically.
            if (spinnerType == SALESPERSON_SPINNER) {
                hashMapTemp = addSelectedValue(salesPersonSelection);
                list.setAdapter(new ExchangeMultiSelectionAdapter(arList, c));
            } else if (spinnerType == SALESPERSON_GLOBAL_SPINNER) {
                hashMapTemp = addSelectedValue(salesPersonGlobalSelection);
                // "All" is ticked on open only when every non-"all" choice is already selected; an
                // empty selection never counts. arList.get(0) is taken as the "All" entry, which
                // getSalesperson puts first. Example: choices All, A and B with A and B selected
                // adds the "all" key.
                boolean checkAll = true;
                if (hashMapTemp.size() == 0) {
                    checkAll = false;
                } else {
                    for (int a = 0; a < arList.size(); a++) {
                        if (!hashMapTemp.containsKey(arList.get(a).getId()) && !arList.get(a).getId().equalsIgnoreCase("all")) {
                            checkAll = false;
                        }
                    }
                }

                if (checkAll)
                    hashMapTemp.put(arList.get(0).getId(), arList.get(0));

                list.setAdapter(new ExchangeMultiSelectionAdapter(arList, c));
            } else if (spinnerType == ROOFTOP_SPINNER) {
                // Same "all" rule as the branch above, applied to the saved rooftop selection.
                hashMapTemp = addSelectedValue(roofTofSelection);
                boolean checkAll = true;
                if (hashMapTemp.size() == 0) {
                    checkAll = false;
                } else {
                    for (int a = 0; a < arList.size(); a++) {
                        if (!hashMapTemp.containsKey(arList.get(a).getId()) && !arList.get(a).getId().equalsIgnoreCase("all")) {
                            checkAll = false;
                        }
                    }
                }

                if (checkAll)
                    hashMapTemp.put(arList.get(0).getId(), arList.get(0));

                list.setAdapter(new ExchangeMultiSelectionAdapter(arList, c));
            }
        }

        /**
         * OK replaces the target selection with hashMapTemp and refreshes the field's label. Both
         * buttons dismiss, and the final dismiss() is a no-op for a dialog that is already
         * dismissed.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_yes) {
                dismiss();
                if (spinnerType == SALESPERSON_SPINNER) {

                    salesPersonSelection = hashMapTemp;
                    setSalesPersonsFilter(editText);
                } else if (spinnerType == SALESPERSON_GLOBAL_SPINNER) {

                    salesPersonGlobalSelection = hashMapTemp;
                    setSalesPersonsGlobalFilter(editText);
                } else if (spinnerType == ROOFTOP_SPINNER) {

                    roofTofSelection = hashMapTemp;
                    setRoofTopFilter(editText);
                }
            } else if (id == R.id.btn_no) {
                dismiss();
            }
            dismiss();
        }
    }

    /**
     * Writes the picked names into the field as a comma list in map order, skipping "all". Picks
     * {all, 0 "Unassigned", 12 "Name A"} show "Unassigned, Name A" or the reverse; nothing picked,
     * or only "all", shows the prompt text.
     */
    public void setSalesPersonsFilter(EditText editText) {

        try {
            ArrayList<CommonIdName> tempList = new ArrayList<>();
            for (Map.Entry<String, CommonIdName> entry : salesPersonSelection.entrySet()) {
                String string = entry.getKey();
                CommonIdName spILList = entry.getValue();

                if (string.equalsIgnoreCase("all")) {
                } else {
                    tempList.add(spILList);
                }
            }

            if (tempList.size() > 0) {
                String name = "";
                for (int i = 0; i < tempList.size(); i++) {
                    if (name.equalsIgnoreCase(""))
                        name = tempList.get(i).getName();
                    else
                        name = name + ", " + tempList.get(i).getName();
                }
                editText.setText(name);
            } else {
                editText.setText("Select sales persons");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the same kind of label as setSalesPersonsFilter and also rebuilds
     * salesPersonGloblaIds from the map keys, e.g. "12,15".
     */
    public void setSalesPersonsGlobalFilter(EditText editText) {

        try {
            ArrayList<CommonIdName> tempList = new ArrayList<>();
            salesPersonGloblaIds = "";
            for (Map.Entry<String, CommonIdName> entry : salesPersonGlobalSelection.entrySet()) {
                String string = entry.getKey();
                CommonIdName spILList = entry.getValue();

                if (string.equalsIgnoreCase("all")) {
                } else {
                    tempList.add(spILList);
                    if (salesPersonGloblaIds.equalsIgnoreCase(""))
                        salesPersonGloblaIds = string;
                    else
                        salesPersonGloblaIds = salesPersonGloblaIds + "," + string;
                }
            }

            if (tempList.size() > 0) {
                String name = "";
                for (int i = 0; i < tempList.size(); i++) {
                    if (name.equalsIgnoreCase(""))
                        name = tempList.get(i).getName();
                    else
                        name = name + ", " + tempList.get(i).getName();
                }
                editText.setText(name);
            } else {
                editText.setText("Select sales persons");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds roofTopIds from the selection keys and shows the rooftop names. With nothing picked
     * the field is left empty instead of showing a prompt.
     */
    public void setRoofTopFilter(EditText editText) {

        try {
            ArrayList<CommonIdName> tempList = new ArrayList<>();
            roofTopIds = "";
            for (Map.Entry<String, CommonIdName> entry : roofTofSelection.entrySet()) {
                String string = entry.getKey();
                CommonIdName spILList = entry.getValue();

                if (string.equalsIgnoreCase("all")) {
                } else {
                    tempList.add(spILList);
                    if (roofTopIds.equalsIgnoreCase(""))
                        roofTopIds = string;
                    else
                        roofTopIds = roofTopIds + "," + string;
                }
            }

            if (tempList.size() > 0) {
                String name = "";
                for (int i = 0; i < tempList.size(); i++) {
                    if (name.equalsIgnoreCase(""))
                        name = tempList.get(i).getName();
                    else
                        name = name + ", " + tempList.get(i).getName();
                }
                editText.setText(name);
            } else {
                editText.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The entry ids double as the dateFilter query value, and All uses "" so no date filter is
     * sent. The spinner selects the entry matching selectedDateFilter, ignoring case, or All at
     * position 0 when nothing matches.
     */
    public void loadDatefilter(Spinner spDateFilter) {
        ArrayList<CommonIdName> categories = new ArrayList<>();
        categories.add(new CommonIdName("", "All"));
        categories.add(new CommonIdName("Today", "Today"));
        categories.add(new CommonIdName("Yesterday", "Yesterday"));
        categories.add(new CommonIdName("This Week", "This Week"));
        categories.add(new CommonIdName("Last Week", "Last Week"));
        categories.add(new CommonIdName("This Month", "This Month"));
        categories.add(new CommonIdName("Last Month", "Last Month"));
        categories.add(new CommonIdName("Custom", "Custom"));
        // This local shadows the selectedPosition field, which stays unchanged.
        int selectedPosition = 0;
        if (spDateFilter != null) {
            spDateFilter.setAdapter(new CommonIdNameAdapter(categories, NewExchangeActivity.this));
            for (int i = 0; i < categories.size(); i++) {
                CommonIdName obj = categories.get(i);
                if (obj.getId().equalsIgnoreCase(selectedDateFilter)) {
                    selectedPosition = i;
                    break;
                }
            }
            spDateFilter.setSelection(selectedPosition);
        }
    }


    /**
     * With views given and defaults already loaded, it only fills those views. Otherwise it
     * fetches Users/ExchangeDefaults and stores the parsed object as both defaultSettingExchange
     * and getFilterObject. They are then the same object, so in-place puts from the settings
     * dialog show in both until a filter save replaces getFilterObject. It then seeds the
     * selections and calls getSalesperson.
     */
    public void getExchangeDefaultSettings(final EditText editActiveLeads, final CheckBox cbShowNotes) {
        if (editActiveLeads != null && defaultSettingExchange != null) {
            editActiveLeads.setText(DeskingUtils.GetJSONValue(defaultSettingExchange, "daysLimit"));
            cbShowNotes.setChecked(DeskingUtils.GetJSONValueBoolean(defaultSettingExchange, "showNotes"));
        } else {
            try {

                String methodName = "Users/ExchangeDefaults";
                ArrayList<Arguement> arguementArray = new ArrayList<Arguement>();

                InteractiveWebApi.CallMethod(this, methodName, arguementArray, true, "get", new InteractiveWebApi.responseCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        if (result != null && !result.equals("") && !result.equals("null")) {
                            try {
                                JSONObject obj = new JSONObject(result);
                                defaultSettingExchange = obj;
                                getFilterObject = obj;
                                if (editActiveLeads != null) {
                                    editActiveLeads.setText(DeskingUtils.GetJSONValue(defaultSettingExchange, "daysLimit"));
                                    cbShowNotes.setChecked(DeskingUtils.GetJSONValueBoolean(defaultSettingExchange, "showNotes"));
                                }
                                // showOnlyUnanswered lives in the checkbox, not in the filter
                                // object; saveExchangeDefaultSettings and each list request read
                                // the checkbox.
                                cbShowUnAnswered.setChecked(DeskingUtils.GetJSONValueBoolean(defaultSettingExchange, "showOnlyUnanswered"));

                                // "rooftopID|agentIDs" entries separated by ':'
                                String roofTopIds = DeskingUtils.GetJSONValue(getFilterObject, "agentsFilter");

                                // tempIds receives the agent ids from the current rooftop's entry.
                                // With rooftop 5, "8|3:5|12,15" gives tempIds "12,15". An entry
                                // like "5|" splits into one element, so reading index 1 throws and
                                // the catch ends parsing with whatever was found so far.
                                String tempIds = "";
                                String otherIds = "";

                                try {
                                    if (!roofTopIds.equalsIgnoreCase("")) {
                                        if (roofTopIds.contains(":")) {
                                            String tempValue[] = roofTopIds.split(":");

                                            for (int k = 0; k < tempValue.length; k++) {
                                                String roofValue[] = tempValue[k].split("\\|");

                                                String tempID = roofValue[0];

                                                if (tempID.equalsIgnoreCase("" + Global_Application.getRoofTopId())) {
                                                    tempIds = roofValue[1];
                                                } else {
                                                    if (otherIds.equalsIgnoreCase("")) {
                                                        otherIds = tempValue[k];
                                                    } else {
                                                        otherIds = otherIds + ":" + tempValue[k];
                                                    }
                                                }
                                            }
                                        } else {
                                            String tempValue[] = roofTopIds.split("\\|");

                                            String tempID = tempValue[0];

                                            if (tempID.equalsIgnoreCase("" + Global_Application.getRoofTopId())) {
                                                tempIds = tempValue[1];
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Only a non-empty id list replaces salesPersonGlobalSelection;
                                // otherwise the previous selection stays.
                                if (!tempIds.equalsIgnoreCase("")) {

                                    salesPersonGlobalSelection = new HashMap<>();

                                    if (tempIds.contains(",")) {
                                        for (int k = 0; k < tempIds.split(",").length; k++) {

                                            CommonIdName spILList = new CommonIdName();
                                            spILList.setId(tempIds.split(",")[k]);
                                            salesPersonGlobalSelection.put(spILList.getId(), spILList);

                                        }
                                    } else {
                                        CommonIdName spILList = new CommonIdName();
                                        spILList.setId(tempIds);
                                        salesPersonGlobalSelection.put(spILList.getId(), spILList);
                                    }
                                }

                                // The rooftop selection is always reset, then filled from
                                // rooftopFilter; if that key is missing or not an array, it stays
                                // empty.
                                roofTofSelection = new HashMap<>();
                                try {
                                    JSONArray array = getFilterObject.getJSONArray("rooftopFilter");
                                    for (int k = 0; k < array.length(); k++) {
                                        CommonIdName spILList = new CommonIdName();
                                        spILList.setId(array.getString(k));
                                        roofTofSelection.put(spILList.getId(), spILList);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Startup runs as a chain: defaults, then rooftops and
                                // salespeople (getSalesperson), then the current user (GetCurrentUser), then
                                // the first list load. The list load waits for the filter and the
                                // permissions to be in place.
                                getSalesperson();
                                Log.d("LeadDefaultSettings", obj.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Global_Application.showAlert("No Data Found", getResources().getString(R.string.appName), NewExchangeActivity.this);
                        }
                    }


                    @Override
                    public void onFailure(String result) {
                        Log.d("TAG", "Got Response:" + result);
                    }
                });
            } catch (
                    Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Posts four settings: daysLimit, rooftopFilter, showNotes in the string form GetJSONValue
     * returns, and the unanswered checkbox. The list reloads after a non-empty reply. While
     * getFilterObject still has no rooftopFilter array, getJSONArray throws into the outer catch
     * and nothing is posted.
     */
    public void saveExchangeDefaultSettings() {
        try {

            String methodName = "Users/ExchangeDefaults";

            JSONObject newObj = new JSONObject();
            newObj.put("daysLimit", DeskingUtils.GetJSONValue(getFilterObject, "daysLimit"));
            newObj.put("rooftopFilter", getFilterObject.getJSONArray("rooftopFilter"));
            newObj.put("showNotes", DeskingUtils.GetJSONValue(getFilterObject, "showNotes"));
            newObj.put("showOnlyUnanswered", cbShowUnAnswered.isChecked());

            InteractiveWebApi.CallJsonObjectMethod(this, methodName, newObj, true, "post", new InteractiveWebApi.responseCallBack() {
                @Override
                public void onSuccess(String result) {
                    if (result != null && !result.equals("") && !result.equals("null")) {
                        try {
                            reloadList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Global_Application.showAlert("No Data Found", getResources().getString(R.string.appName), NewExchangeActivity.this);
                    }
                }

                @Override
                public void onFailure(String result) {
                    Log.d("TAG", "Got Response:" + result);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dates shown by the pickers, created in onCreate and kept across dialog openings.
     * MyDateChanger keeps toCal on or after fromCal.
     */
    Calendar fromCal, toCal;

    /**
     * The picker opens on the date held in fromCal or toCal. The chosen date comes back through
     * mdc, not through the bundle.
     */
    public void selectFromDate(boolean isFromDate) {
        MyDatePicker dobPicker = new MyDatePicker();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromDate", isFromDate);
        bundle.putSerializable("cal", isFromDate ? fromCal : toCal);

        dobPicker.setArguments(bundle);
        if (isFromDate)
            dobPicker.show(getSupportFragmentManager(), "From");
        else
            dobPicker.show(getSupportFragmentManager(), "To");
    }

    /**
     * The date callback is read by MyDatePicker from its host activity.
     */
    MyDateChanger mdc = new MyDateChanger() {

        // Keeps the range ordered. A start after the end moves the end up to the start, and an end
        // before the start is raised to the start. Example: with the start on the 10th, picking
        // the 3rd as the end sets the end to the 10th.
        @Override
        public void onDateChanged(int year, int monthOfYear, int dayOfMonth, boolean isFromDate) {
            if (isFromDate) {
                fromCal.set(year, monthOfYear, dayOfMonth);
                if (toCal.before(fromCal)) {
                    toCal.set(fromCal.get(Calendar.YEAR), fromCal.get(Calendar.MONTH), fromCal.get(Calendar.DAY_OF_MONTH));
                    editEndDate.setText(Global_Application.getmmddyyyyStringFromDate(toCal.getTime()));
                }
                editStartDate.setText(Global_Application.getmmddyyyyStringFromDate(fromCal.getTime()));
                Log.d("TAG", "We set from date :" + fromCal.getTime());

            } else {
                toCal.set(year, monthOfYear, dayOfMonth);
                if (toCal.before(fromCal)) {
                    toCal.set(fromCal.get(Calendar.YEAR), fromCal.get(Calendar.MONTH), fromCal.get(Calendar.DAY_OF_MONTH));
                }
                editEndDate.setText(Global_Application.getmmddyyyyStringFromDate(toCal.getTime()));
                Log.d("TAG", "We set to date :" + toCal.getTime());

            }
        }
    };

    /**
     * Width of the default display in pixels, used to size both dialogs at 90%.
     */
    public int getScreenWidth() {
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        return size.x;
    }

    /**
     * Date picker fragment. It is a static nested class so the FragmentManager can recreate it
     * without an outer instance, and it reaches the host's mdc through getActivity().
     */
    public static class MyDatePicker extends DialogFragment {
        MyDateChanger mDateChanger;
        boolean mIsFromDate = false;
        Calendar c = Calendar.getInstance();

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Create a new instance of DatePickerDialog and return it
            mIsFromDate = getArguments().getBoolean("isFromDate");
            if (getActivity() instanceof NewExchangeActivity)
                mDateChanger = ((NewExchangeActivity) getActivity()).mdc;
            // Seeds the picker with year, month and day from the passed calendar. Month is
            // zero-based in Calendar and DatePickerDialog alike, so no conversion is needed.
            c = (Calendar) getArguments().getSerializable("cal");

            Log.d("TAG", "Dialog created :");
            Log.d("TAG", "We got date :" + Global_Application.getmmddyyyyStringFromDate(c.getTime()));

            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(getActivity(), listner, year, month, day);

        }

        DatePickerDialog.OnDateSetListener listner = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // A picker not hosted by NewExchangeActivity gets a null changer, so picking a date
                // then does nothing.
                if (mDateChanger != null)
                    mDateChanger.onDateChanged(year, monthOfYear, dayOfMonth, mIsFromDate);
            }
        };

        @Override
        public void onStart() {
            super.onStart();

        }

        @Override
        public void onStop() {
            super.onStop();
        }
    }

    /**
     * Silent incremental refresh: asks for rows newer than the first row's activityDate and merges
     * them into the current list by customerID.
     */
    public void reloadData() {
        JSONObject firstObject = null;
        try {
            firstObject = list.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        lastActivityDate = DeskingUtils.GetJSONValue(firstObject, "activityDate");
        direction = "Newer";
        isShowProgress = false;
        getExchangeCountsAndDataLazyLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 56 (the detail screen started here) always refreshes newer rows, whatever
        // result it returns; 123 does so only with result 77. Code 71 is the customer search from
        // btnCompose: with result 11 it opens the detail screen for the returned customer, which
        // reports back under 56.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 123 && resultCode == 77) {
            //reload data
            reloadData();
        } else if (requestCode == 56) {
            reloadData();
        } else if (requestCode == 71 && resultCode == 11) {
            String customerID = "", customerName = "";
            try {
                // If data is null, both reads throw and are caught, leaving the id and name as "".
                customerID = data.getStringExtra("customerID");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                customerName = data.getStringExtra("customerName");
            } catch (Exception e) {
                e.printStackTrace();
            }
            JSONObject customerObj = new JSONObject();
            // With an empty customerID, customerObj stays "{}", and the detail screen is still
            // opened.
            if (!customerID.equalsIgnoreCase("")) {
                try {
                    customerObj.put("CustomerID", customerID);
                    customerObj.put("customerName", customerName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                Global_Application.setCustomerId(customerID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent newActivity = new Intent(NewExchangeActivity.this, ExchangeCommunicationActivity.class);
            try {
                newActivity.putExtra("customerObj", customerObj.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // currentUserObject is null until GetCurrentUser has answered; toString() then
                // throws, and the catch only skips this extra.
                newActivity.putExtra("currentUserObject", currentUserObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            newActivity.putExtra("isShowNotes", showNotes);
            startActivityForResult(newActivity, 56);
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
    }


    /**
     * Base-class hook: inflates a new exchange_list_activity and swaps it into content_frame in
     * place of the current layout, without calling initView.
     */
    @Override
    public void selectItem(int position) {
        inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.exchange_list_activity, null);
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);
    }

    /**
     * Always finishes with result code 100 and an empty intent, in place of the default Back
     * handling.
     */
    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        setResult(100, returnIntent);
        finish();
    }

    /**
     * Sent as the direction query value: "" after reloadList, "Newer" for refreshes anchored on
     * the first row, and "Older" for pages anchored on the last row.
     */
    String direction = "";
    /**
     * activityDate of the anchor row, sent as lastActivityDate; reloadList resets it to "".
     */
    String lastActivityDate = "";
    /**
     * customerIDs already placed in list. A repeated customerID replaces the existing row instead
     * of adding another; reloadList clears the map.
     */
    HashMap<String, JSONObject> dataCheck = new HashMap<>();

    /**
     * Builds one Exchange/List GET from getFilterObject, the search box, the unanswered checkbox,
     * selectedDateFilter and the paging cursor, then merges the returned array into the static
     * list and hands it to the adapter.
     */
    public void getExchangeCountsAndDataLazyLoading() {
        try {
            // The ticked channels, e.g. "Email,Text"; "all" or none ticked sends none, which lists
            // every channel.
            String channels = "";
            if (!DeskingUtils.GetJSONValueBoolean(getFilterObject, "all")) {
                for (String channel : new String[]{"Email", "Text", "Phone"}) {
                    if (DeskingUtils.GetJSONValueBoolean(getFilterObject, channel))
                        channels = channels.equalsIgnoreCase("") ? channel : channels + "," + channel;
                }
            }

            // Sets showNotes to the filter's showNotes flag, false when the flag is unset.
            showNotes = false;
            if (DeskingUtils.GetJSONValueBoolean(getFilterObject, "showNotes")) {
                showNotes = DeskingUtils.GetJSONValueBoolean(getFilterObject, "showNotes");
            }

            String tempIds = "";

            String roofTopIds = DeskingUtils.GetJSONValue(getFilterObject, "agentsFilter");

            try {
                if (!roofTopIds.equalsIgnoreCase("")) {
                    if (roofTopIds.contains(":")) {
                        String tempValue[] = roofTopIds.split(":");

                        for (int k = 0; k < tempValue.length; k++) {
                            String roofValue[] = tempValue[k].split("\\|");

                            String tempID = roofValue[0];

                            if (!tempID.equalsIgnoreCase("" + Global_Application.getRoofTopId())) {
                                if (tempIds.equalsIgnoreCase("")) {
                                    tempIds = tempValue[k];
                                } else {
                                    tempIds = tempIds + ":" + tempValue[k];
                                }
                            }
                        }
                    } else {
                        String tempValue[] = roofTopIds.split("\\|");

                        String tempID = tempValue[0];
                        tempID.equalsIgnoreCase("" + Global_Application.getRoofTopId());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            JSONArray tempArray = null;

            try {
                tempArray = getFilterObject.getJSONArray("rooftopFilter");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The rooftopFilter array becomes a comma list: [3, 8] gives "3,8". An entry that is
            // not a number makes getInt throw, which ends the loop with the ids gathered so far.
            String tempArray1 = "";
            if (tempArray != null) {
                try {
                    for (int k = 0; k < tempArray.length(); k++) {
                        String id = tempArray.getInt(k) + "";
                        if (tempArray1.equalsIgnoreCase("")) {
                            tempArray1 = id;
                        } else {
                            tempArray1 = tempArray1 + "," + id;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The search text is trimmed; an empty box sends an empty customerName.
            String customerName = etSearchCustomer.getText().toString().trim();
            String dateFilter = selectedDateFilter;
            // The unanswered checkbox maps to status "unanswered"; unchecked sends an empty
            // status.
            String status = cbShowUnAnswered.isChecked() ? "unanswered" : "";

            if (dateFilter.equalsIgnoreCase(""))
                dateFilter = "";

            //day filter
            String minDate = DeskingUtils.GetJSONValue(getFilterObject, "DateRangeMin");
            String maxDate = DeskingUtils.GetJSONValue(getFilterObject, "DateRangeMax");

            if (minDate.equalsIgnoreCase(""))
                minDate = "";

            if (maxDate.equalsIgnoreCase(""))
                maxDate = "";

            // Only customerName, agentsFilter and dateFilter are URI-encoded; the cursor, the date
            // range and the other values go in as they are. agentsFilter is sent as the whole
            // stored string, e.g. "5|12,15:8|3".
            String methodName = "Exchange/List/" + searchCount + "?customerName=" + Uri.encode(customerName) + "&status=" + status + "&lastActivityDate=" + lastActivityDate + "&direction=" + direction + "&rooftopFilter=" + tempArray1
                    + "&channels=" + channels + "&agentsFilter=" + Uri.encode(roofTopIds) + "&dateFilter=" + Uri.encode(dateFilter) + "&dateRangeMin=" + minDate + "&dateRangeMax=" + maxDate;

            // isShowProgress is read when the request starts, and both callbacks reset it to true,
            // so a silent refresh hides the indicator only for that one request.
            InteractiveWebApi.CallJsonObjectMethod(this, methodName, new JSONObject(), isShowProgress, "get", new InteractiveWebApi.responseCallBack() {
                @Override
                public void onSuccess(String result) {
                    isShowProgress = true;
                    if (result != null && !result.equals("") && !result.equals("null")) {
                        try {
                            JSONArray array = new JSONArray(result);

                            // The empty-state text appears only when a first-page load, which has
                            // no cursor, returns nothing. Any non-empty page, and any empty
                            // "Newer" or "Older" page, hides it and keeps the rows.
                            if (array.length() == 0 && lastActivityDate.equalsIgnoreCase("")) {
                                txtNoData.setVisibility(View.VISIBLE);
                                lv_messages.hideLine(false);

                            } else {
                                lv_messages.hideLine(true);
                                txtNoData.setVisibility(View.GONE);
                            }

                            // reloadList always leaves a list, so this only matters if list was
                            // never assigned.
                            if (list == null)
                                list = new ArrayList<>();

                            if (array.length() != 0) {
                                if (list == null) {
                                    for (int i = 0; i < array.length(); i++) {
                                        list.add(array.getJSONObject(i));
                                    }
                                } else {
                                    //1. check for duplication
                                    for (int i = 0; i < array.length(); i++) {
                                        String customerID = DeskingUtils.GetJSONValue(array.getJSONObject(i), "customerID");
                                        if (!dataCheck.containsKey(customerID)) {
                                            list.add(array.getJSONObject(i));
                                            dataCheck.put(customerID, array.getJSONObject(i));
                                        } else {

                                            for (int k = 0; k < list.size(); k++) {

                                                if (DeskingUtils.GetJSONValue(list.get(k), "customerID").equalsIgnoreCase(customerID)) {
                                                    list.set(k, array.getJSONObject(i));
                                                }
                                            }
                                        }
                                    }

                                    // Sorts by activityDate, newest first, so fresh rows rise to
                                    // the top and list.get(0) stays the anchor for the next
                                    // "Newer" refresh. A date that fails to parse counts as the
                                    // current time (see getUTCDate), so such a row sorts near the
                                    // top.
                                    Collections.sort(list, new Comparator<JSONObject>() {
                                        @Override
                                        public int compare(JSONObject lhs, JSONObject rhs) {
                                            Date lhsDate = getUTCDate(DeskingUtils.GetJSONValue(lhs, "activityDate"));
                                            Date rhsDate = getUTCDate(DeskingUtils.GetJSONValue(rhs, "activityDate"));
                                            return rhsDate.compareTo(lhsDate);
                                        }
                                    });

                                    // A non-empty "Newer" page re-enables older paging; a
                                    // non-empty "Older" page leaves loadMore as it was.
                                    if (direction.equalsIgnoreCase("Newer"))
                                        loadMore = true;
                                }
                            } else {
                                // An empty page turns loadMore off for "Older" and first-page
                                // requests but not for "Newer" ones; the LoadMoreListView footer
                                // is closed either way.
                                if (direction.equalsIgnoreCase("Newer")) {
                                    loadMore = true;

                                } else {
                                    loadMore = false;
                                }

                                lv_messages.onLoadMoreComplete();
                            }

                            // The adapter is created once around the static list. Later responses
                            // pass it the current list object, which reloadList replaces with a
                            // new ArrayList.
                            if (adapter == null) {
                                adapter = new ExchangesRVAdapter(NewExchangeActivity.this, list);
                                listRV.setAdapter(adapter);
                            } else {
                                adapter.refreshAdapter(list);
                            }

                            // Reached only on a parsed successful reply; a failure or an empty
                            // reply leaves the swipe indicator as it is.
                            mSwipeRefreshLayout.setRefreshing(false);


                            Log.d("Exchange_List", array.toString());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Global_Application.showAlert("No Data Found", getResources().getString(R.string.appName), NewExchangeActivity.this);
                    }
                }


                @Override
                public void onFailure(String result) {
                    isShowProgress = true;
                    Log.d("TAG", "Got Response:" + result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the conversation for a row. It sets the global customer id and passes the row JSON,
     * the current-user JSON and the notes flag as extras. Request code 56 makes the return refresh
     * newer rows. A position outside list throws into the first two catches, and the screen still
     * opens without the customer extra.
     */
    public void redirecToDetails(int position) {
        try {
            Global_Application.setCustomerId(DeskingUtils.GetJSONValue(list.get(position), "customerID"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent newActivity = new Intent(NewExchangeActivity.this, ExchangeCommunicationActivity.class);
        try {
            JSONObject customerObj = list.get(position);
            newActivity.putExtra("customerObj", customerObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            newActivity.putExtra("currentUserObject", currentUserObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        selectedPosition = position;
        newActivity.putExtra("isShowNotes", showNotes);
        startActivityForResult(newActivity, 56);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }


    /////////////////////////////////////////////////////////////////////////////////////////////////////////

    private void setUpAnimationDecoratorHelper() {
        // Fills the gap that rows leave while the item animator runs, such as the space of a
        // removed row while its neighbours close in. Nothing extra is drawn when no animation is
        // running.
        listRV.addItemDecoration(new RecyclerView.ItemDecoration() {

            // we want to cache this and not allocate anything repeatedly in the onDraw method
            Drawable background;
            boolean initiated;

            private void init() {
                background = new ColorDrawable(Color.RED);
                initiated = true;
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

                if (!initiated) {
                    init();
                }

                // only if animation is in progress
                if (parent.getItemAnimator().isRunning()) {

                    // some items might be animating down and some items might be animating up to close the gap left by the removed item
                    // this is not exclusive, both movement can be happening at the same time

                    // find first child with translationY > 0
                    // and last one with translationY < 0
                    // we're after a rect that is not covered in recycler-view views at this point in time
                    View lastViewComingDown = null;
                    View firstViewComingUp = null;

                    // this is fixed
                    int left = 0;
                    int right = parent.getWidth();

                    // this we need to find out
                    int top = 0;
                    int bottom = 0;

                    // find relevant translating views
                    int childCount = parent.getLayoutManager().getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View child = parent.getLayoutManager().getChildAt(i);
                        if (child.getTranslationY() < 0) {
                            // view is coming down
                            lastViewComingDown = child;
                        } else if (child.getTranslationY() > 0) {
                            // view is coming up
                            if (firstViewComingUp == null) {
                                firstViewComingUp = child;
                            }
                        }
                    }

                    // Worked example: the last row moving down has bottom 400 and translationY
                    // -100, and the first row moving up has top 500 and translationY 50, so the
                    // red band spans y 300 to 550.
                    if (lastViewComingDown != null && firstViewComingUp != null) {
                        // views are coming down AND going up to fill the void
                        top = lastViewComingDown.getBottom() + (int) lastViewComingDown.getTranslationY();
                        bottom = firstViewComingUp.getTop() + (int) firstViewComingUp.getTranslationY();
                    } else if (lastViewComingDown != null) {
                        // views are going down to fill the void
                        top = lastViewComingDown.getBottom() + (int) lastViewComingDown.getTranslationY();
                        bottom = lastViewComingDown.getBottom();
                    } else if (firstViewComingUp != null) {
                        // views are coming up to fill the void
                        top = firstViewComingUp.getTop();
                        bottom = firstViewComingUp.getTop() + (int) firstViewComingUp.getTranslationY();
                    }

                    // With no translating view found, top and bottom stay 0 and the band has no
                    // height.
                    background.setBounds(left, top, right, bottom);
                    background.draw(c);

                }
                super.onDraw(c, parent, state);
            }

        });
    }

    /**
     * Wires the list views and controls and installs the placeholder filter. It must run before
     * any list request, because getExchangeCountsAndDataLazyLoading reads etSearchCustomer,
     * cbShowUnAnswered, txtNoData and getFilterObject.
     */
    public void initView() {

        nestedSV = findViewById(R.id.nestedSV);
        lv_messages = findViewById(R.id.lv_messages);

        listRV = findViewById(R.id.rv_messages);
        listRV.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);

        listRV.setLayoutManager(layoutManager);

        mSwipeRefreshLayout = findViewById(R.id.swipe_container);

        // Both helpers attach to listRV, so its layout manager is set first.
        setUpItemTouchHelper();
        setUpAnimationDecoratorHelper();

        // The outer NestedScrollView drives older paging. When scrollY equals the child's height
        // minus the viewport height, e.g. 2400 - 1600 = 800, the last row's activityDate becomes
        // the cursor for an "Older" request.
        nestedSV.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    if (loadMore) {
                        index = index + searchCount;

                        JSONObject lastObject = null;

                        try {
                            // With an empty list, get(-1) throws and the cursor comes from a null
                            // object.
                            lastObject = list.get(list.size() - 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        lastActivityDate = DeskingUtils.GetJSONValue(lastObject, "activityDate");
                        direction = "Older";
                        getExchangeCountsAndDataLazyLoading();
                    }
                }
            }
        });

        txtNoData = findViewById(R.id.txtNoData);
        etSearchCustomer = findViewById(R.id.etSearchVehicle);
        btnCompose = findViewById(R.id.btnCompose);

        btn_close_text = findViewById(R.id.btn_close_text);
        btn_close_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Clearing the text fires afterTextChanged below, which hides this button again
                // and reloads the unfiltered list.
                etSearchCustomer.setText("");
                btn_close_text.setVisibility(View.GONE);

            }
        });


        etSearchCustomer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing only shows the clear button; a search runs on btnSearchVehicle, while
                // emptying the box reloads at once.
                if (etSearchCustomer.getText().toString().trim().equalsIgnoreCase("")) {
                    btn_close_text.setVisibility(View.GONE);
                    reloadList();
                } else {
                    btn_close_text.setVisibility(View.VISIBLE);
                }
            }
        });

        btnSearchVehicle = findViewById(R.id.btnSearchVehicle);
        btnCompose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens customer search to start a new conversation; the result comes back in
                // onActivityResult under request code 71.
                Intent intent = new Intent(NewExchangeActivity.this, SearchRelationshipCustomer.class);
                intent.putExtra("isFromExchange", true);
                startActivityForResult(intent, 71);
            }
        });

        btnSearchVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadList();
            }
        });


        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadList();
            }
        });


        cbShowUnAnswered = findViewById(R.id.cbShowUnAnswered);
        // Ticking the checkbox saves showOnlyUnanswered to the server, and the list reloads when
        // the save replies.
        cbShowUnAnswered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveExchangeDefaultSettings();
            }
        });
        // Second older-paging path with the same cursor logic as the scroll listener; when
        // loadMore is false it only closes the footer.
        lv_messages.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Do the work to load more items at the end of list
                // here

                if (loadMore) {
                    index = index + searchCount;

                    JSONObject lastObject = null;
                    try {
                        lastObject = list.get(list.size() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    lastActivityDate = DeskingUtils.GetJSONValue(lastObject, "activityDate");
                    direction = "Older";
                    getExchangeCountsAndDataLazyLoading();
                } else {
                    lv_messages.onLoadMoreComplete();
                }
            }
        });

        // Placeholder filter with every channel off, so no channel filter is sent until the
        // defaults or the filter dialog supply one. It has no rooftopFilter key, so
        // getJSONArray("rooftopFilter") on it throws into the caller's catch.
        try {
            JSONObject obj = new JSONObject();

            obj.put("all", false);
            obj.put("Email", false);
            obj.put("Text", false);
            obj.put("Phone", false);
            obj.put("showNotes", false);
            obj.put("daysLimit", "");
            obj.put("agentsFilter", new JSONArray());
            obj.put("DateRangeMin", "");
            obj.put("DateRangeMax", "");
            obj.put("DateStatus", "");
            getFilterObject = obj;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a server timestamp with or without milliseconds, choosing the pattern by whether the
     * text contains '.'. The formatter keeps the device time zone. Null or unparsable input is
     * caught and returns the current time.
     */
    private Date getUTCDate(String time) {
        Date serverDate = new Date(); // initialize calendar to system time now

        try {
            SimpleDateFormat utcFormat;
            if (!time.contains(".")) {
                utcFormat = new SimpleDateFormat(TIME_FORMATE1, Locale.US);
            } else {
                utcFormat = new SimpleDateFormat(TIME_FORMATE, Locale.US);
            }

            serverDate = utcFormat.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return serverDate;
    }

    /**
     * Starts over from the first page: clears the merge map, cursor and direction, gives list a
     * new ArrayList and re-enables paging before the request. The adapter keeps its old list until
     * the response hands it the new one.
     */
    public void reloadList() {

        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat(TIME_FORMATE, Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("utc"));
        String createdate = df.format(date);

        lastActivityRefreshDate = createdate;

        dataCheck = new HashMap<>();
        direction = "";
        lastActivityDate = "";
        index = 0;
        list = new ArrayList<>();
        loadMore = true;
        getExchangeCountsAndDataLazyLoading();
    }

    String lastActivityRefreshDate = "";

    private void setUpItemTouchHelper() {

        // Left swipe marks an unanswered conversation as "No Reply Needed". getSwipeDirs allows
        // the swipe only for users with canExchangeIgnore, on rows whose status is not Answered.
        // onSwiped then calls getIgnoreMsg, unless the adapter's undo mode defers the row with
        // pendingRemoval.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback =
                new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
                    // we want to cache these and not allocate anything repeatedly in the onChildDraw method
                    Drawable background;
                    Drawable xMark;
                    int xMarkMargin;
                    boolean initiated;


                    private void init() {
                        background = new ColorDrawable(Color.RED);
                        xMark = new TextDrawable(getResources(), "No Reply Needed");
                        xMarkMargin = (int) getResources().getDimension(R.dimen.ic_clear_margin);
                        initiated = true;
                    }

                    // not important, we don't want drag & drop
                    @Override
                    public boolean onMove(RecyclerView recyclerView,
                                          RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                        return false;
                    }

                    @Override
                    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                        int position = viewHolder.getAdapterPosition();

                        // In undo mode, a row already pending removal cannot be swiped again.
                        if (adapter.isUndoOn() && adapter.isPendingRemoval(position)) {
                            return 0;
                        } else {

                            boolean showDelete = false;

                            try {
                                if (canExchangeIgnore) {
                                    // A position outside list throws into the catch, leaving
                                    // showDelete false, so the row cannot be swiped.
                                    String status = DeskingUtils.GetJSONValue(list.get(viewHolder.getAdapterPosition()), "status");
                                    showDelete = status.equalsIgnoreCase("Answered") ? false : true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (showDelete)
                                return super.getSwipeDirs(recyclerView, viewHolder);
                            else
                                return 0;
                        }
                    }

                    @Override
                    public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
                        // list is not changed here; the row data changes only through the refresh
                        // started by getIgnoreMsg's reply.
                        int swipedPosition = viewHolder.getAdapterPosition();

                        if (adapter.isUndoOn()) {
                            adapter.pendingRemoval(swipedPosition);
                        } else {
                            if (canExchangeIgnore) {
                                String status = DeskingUtils.GetJSONValue(list.get(swipedPosition), "status");
                                if (!status.equalsIgnoreCase("Answered"))
                                    getIgnoreMsg(DeskingUtils.GetJSONValue(list.get(swipedPosition), "customerID"), swipedPosition);
                            }
                        }
                    }

                    @Override
                    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                        View itemView = viewHolder.itemView;

                        // this method gets called for viewholders that are already swiped away
                        if (viewHolder.getAdapterPosition() == -1) {
                            // not interested in those
                            return;
                        }

                        if (!initiated) {
                            init();
                        }


                        int itemWidth = itemView.getRight();


                        // draw red background
                        background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemWidth, itemView.getBottom());
                        background.draw(c);

                        // draw x mark
                        int itemHeight = itemView.getBottom() - itemView.getTop();
                        int intrinsicWidth = xMark.getIntrinsicWidth();
                        int intrinsicHeight = xMark.getIntrinsicWidth();

                        // The label is right-aligned inside xMarkMargin and centred vertically,
                        // using its intrinsic width for both width and height, with its top then
                        // pushed down 25 px. A 200 px label, margin 40 and right edge 1080 give x
                        // 840 to 1040.
                        int xMarkLeft = itemView.getRight() - xMarkMargin - intrinsicWidth;
                        int xMarkRight = itemView.getRight() - xMarkMargin;
                        int xMarkTop = itemView.getTop() + (itemHeight - intrinsicHeight) / 2;
                        int xMarkBottom = xMarkTop + intrinsicHeight;
                        xMark.setBounds(xMarkLeft, xMarkTop + 25, xMarkRight, xMarkBottom);

                        xMark.draw(c);

                        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                    }


                };

        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        mItemTouchHelper.attachToRecyclerView(listRV);
    }


    /////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static ArrayList<JSONObject> list;

    /**
     * Draws one line of text centred on its bounds; used as the swipe label. Its intrinsic width
     * is the measured text width and its intrinsic height the font's line spacing.
     */
    public class TextDrawable extends Drawable {

        /**
         * Converted to pixels with the display's scaling in the constructor; at a scale of 2.0, 15
         * sp becomes 30 px.
         */
        private static final int DEFAULT_TEXTSIZE = 15; // sp
        private static final int DEFAULT_COLOR = Color.WHITE;

        private CharSequence mText;
        private Paint mPaint;
        private int mIntrinsicWidth;
        private int mIntrinsicHeight;

        /**
         * Constructor with text to draw and resources provide textsize and
         * color.
         *
         * @param res <code>Resources</code> object.
         * @param text Text to draw in canvas.
         */
        public TextDrawable(Resources res, CharSequence text) {
            mText = text;
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(DEFAULT_COLOR);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextSize(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXTSIZE,
                    res.getDisplayMetrics()));
            // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 120.6 becomes 121.
            mIntrinsicWidth = (int) (mPaint.measureText(mText, 0, mText.length()) + 0.5);
            // getFontMetricsInt(null) returns the recommended line spacing for the paint's font
            // and size.
            mIntrinsicHeight = mPaint.getFontMetricsInt(null);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();

            // CENTER alignment centres the text on centerX; the y value is the baseline, so the
            // glyphs sit above the vertical centre.
            canvas.drawText(mText, 0, mText.length(), bounds.centerX(),
                    bounds.centerY(), mPaint);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public int getIntrinsicWidth() {
            return mIntrinsicWidth;
        }

        @Override
        public int getIntrinsicHeight() {
            return mIntrinsicHeight;
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            mPaint.setColorFilter(cf);
        }

    }

    /**
     * Installs the custom action bar view with the filter and settings buttons, and hides the
     * built-in title and the layout's search button.
     */
    public void setCustomActionBar() {
        actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("Exchange");
        actionBar.setElevation(0);

        LayoutInflater inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View customNav = inflater.inflate(R.layout.actionbar_lead_manager, null);

        ImageView btnSearch;

        btnFilter = (ImageView) customNav.findViewById(R.id.btnFilter);
        btnSettings = (ImageView) customNav.findViewById(R.id.btnSettings);

        TextView actionBarTitle = (TextView) customNav.findViewById(R.id.txtTitleName);
        btnSearch = customNav.findViewById(R.id.btnSearch);
        btnSearch.setVisibility(View.GONE);

        actionBarTitle.setText("Exchange");

        actionBar.setCustomView(customNav);
        SetBackground(Global_Application.getPrimaryColor());
        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterDialog();
            }
        });

        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSettingsDialog();
            }
        });
    }

    /**
     * Callback from MyDatePicker to the activity, with monthOfYear zero-based as DatePickerDialog
     * reports it.
     */
    public interface MyDateChanger extends Serializable {
        void onDateChanged(int year, int monthOfYear, int dayOfMonth, boolean isFromDate);
    }
}
