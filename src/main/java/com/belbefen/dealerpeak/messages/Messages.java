/*
 * Shows the current rooftop's notification list in pages of 20 fetched through InteractiveApi and
 * opens the screen that matches a tapped item's object type. onCreate inflates the layout, marks
 * the message tile seen, wires the load-more listener and a broadcast receiver, then requests the
 * first page. onResume and onPause register and unregister that receiver, so a push refreshes the
 * list only while the screen is in the foreground. The fields index, list, loadMore and mAdapter
 * are shared by the load-more listener, the receiver, read-all and the response callbacks. Each
 * reset sets index to 0, swaps in a new list and sets loadMore to true before reloading.
 */
package com.belbefen.dealerpeak.messages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;
import classes.XMPPNotification;

import com.belbefen.dealerpeak.CommonUtilities;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.WakeLocker;
import com.belbefen.dealerpeak.appraisals.Appraisals_Detail;
import com.belbefen.dealerpeak.community.CommunityDetail;
import com.belbefen.dealerpeak.logaclient.SearchedCustomerDetail;
import com.belbefen.dealerpeak.messages.adapter.MessagesAdapter;
import com.belbefen.dealerpeak.showroom.ShowroomDetails;
import com.belbefen.dealerpeak.taskmanager.TaskManagerDetail;
import com.belbefen.dealerpeak.taskmanager.TaskManagerList;

import connectiondata.InteractiveApi;

import cui.costum.android.widget.LoadMoreListView;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own item-click listener for the notification list and overrides selectItem,
 * onOptionsItemSelected and the lifecycle methods of the CustomActionBar base.
 */
public class Messages extends CustomActionBar implements AdapterView.OnItemClickListener {
    View app;
    Global_Application ga;

    LayoutInflater inflater;
    private LoadMoreListView listView;
    private MessagesAdapter mAdapter;
    /**
     * Rows the adapter shows. Resets replace this object rather than clearing it, and the paging
     * callback uses its size to choose between building a new adapter and appending.
     */
    private ArrayList<XMPPNotification> list = new ArrayList<>();
    /**
     * Zero-based page number sent to the server as "index". It is raised before each load-more
     * request and lowered again if that request fails.
     */
    private int index = 0;
    /**
     * Page size sent to the server as "count".
     */
    private int Count = 20;
    private String finalphonenum;
    /**
     * Cleared once a later page comes back with a response code other than 1 while rows are
     * already shown. Every reset sets it back to true.
     */
    boolean loadMore = true;
    private BroadcastReceiver mHandleMessageReceiver;
    TextView tvTitleSupport_help, tvPhonenumber_help, tvHeaderContactUs_help, tvEmail_help, tvEmailTitle_help;
    LinearLayout llSupport_help, llEmail_help;

    /**
     * Item from the last tap. The update callback reads its object id and type for the intent
     * extras, and onActivityResult reassigns it.
     */
    private XMPPNotification xmppNotification;

    /**
     * Adapter position of the last tapped row, which onActivityResult uses to mark that row read.
     */
    public int Position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setSelectedPage(CustomActionBar.PAGE_NOTIFICATIONS, "Read All");
        try {

            getSupportActionBar().setTitle(R.string.title_notification);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            SetBackground(Global_Application.getPrimaryColor());

            inflater = LayoutInflater.from(this);
            // On a fresh onCreate app is still null, so the messages layout always replaces
            // whatever content_frame held.
            if (app == null) {
                app = inflater.inflate(R.layout.messages, null);
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
                frameLayout.removeAllViews();
                frameLayout.addView(app);
            }
            // Application object that is later used to show alerts and as the Toast context.
            ga = (Global_Application) getApplicationContext();
            // Sent before the list request. Its reply is only parsed and does not change what is
            // shown.
            MarkMessageTileSeen();

            listView = (LoadMoreListView) findViewById(R.id.lv_messages);
            listView.setOnItemClickListener(this);

            // Reaching the end of the list asks for the next page. For example, after the first
            // page (index 0), the first load-more sends index 1. Once loadMore is false, the
            // listener only ends the load-more state so the list stops waiting.
            listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    if (loadMore) {
                        index = index + 1;
                        // Passes false for isshow, unlike the initial load in onCreate.
                        GetNotificationListByLazyLoading(false);
                    } else {
                        listView.onLoadMoreComplete();
                    }
                }
            });

            // Created here but registered only in onResume, which runs after onCreate, so the
            // receiver always exists before it is registered.
            mHandleMessageReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(final Context context, Intent intent) {
                    try {
                        // An intent without extras throws here. The catch below swallows the
                        // exception, so no refresh happens.
                        String newMessage = intent.getExtras().getString("message");
                        // Waking up mobile if it is sleeping
                        WakeLocker.acquire(getApplicationContext());


                        Log.i("Received Message", newMessage + "\n");

                        // Releasing wake lock
                        WakeLocker.release();
                        // The list is only refreshed when the receiver's context is this screen.
                        // The refresh reloads the list from the first page.
                        if (context instanceof Messages) {
                            index = 0;
                            list = new ArrayList<>();
                            loadMore = true;
                            // Because list has just been replaced with an empty one, the callback
                            // takes the first-page branch and binds a new adapter.
                            GetNotificationListByLazyLoading(false);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            // First request, with index 0 and isshow true. It fills the list through the
            // first-page branch of the callback.
            GetNotificationListByLazyLoading(true);
        } catch (Exception e) {
            // A failure anywhere in setup is only logged, and the screen keeps whatever had been
            // built up to that point.
            e.printStackTrace();
            Log.v("ERROR Setting", e.toString());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A push received while this list is open refreshes it (CommonUtilities.displayMessage).
        IntentFilter filter = new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION);
        // Android 13 (API 33, TIRAMISU) and later accept an export flag. RECEIVER_NOT_EXPORTED
        // limits the receiver to broadcasts sent from this app, while older versions use the
        // overload without the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mHandleMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mHandleMessageReceiver, filter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the registration in onResume, so each foreground period registers the receiver
        // exactly once and removes it once.
        unregisterReceiver(mHandleMessageReceiver);
    }

    private void MarkMessageTileSeen() {
        try {

            ArrayList<Arguement> arguements = new ArrayList<Arguement>();

            // A null dealer name is sent as an empty userId rather than the string "null".
            arguements.add(new Arguement("userId", Global_Application.getDealername() != null ? Global_Application.getDealername() : ""));
            arguements.add(new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId())));

            // Uses the CallMethod overload without the isshow flag.
            InteractiveApi.CallMethod(Messages.this, "MarkMessageTileSeen", arguements, new InteractiveApi.responseCallBack() {

                @Override
                public void onSuccess(String result) {
                    try {
                        {
                            JSONObject jObject = new JSONObject(result);

                            String responseCode = jObject.get("ResponseCode").toString().trim();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

                @Override
                public void onFailure(String result) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the Read All action and returns true so the base class does not also process it.
        // Any other item falls through to super.
        if (item.getItemId() == R.id.action_readAll) {
            MarkReadAll();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Requests page index of size Count for the rooftop and user, passing isshow through to
     * CallMethod. For example, index 2 sends "index"="2" and "count"="20". The callback either
     * builds a new adapter, when the list is empty, or appends rows and notifies the existing one.
     */
    private void GetNotificationListByLazyLoading(final boolean isshow) {
        try {

            ArrayList<Arguement> arguements = new ArrayList<Arguement>();
            arguements.add(new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId())));
            arguements.add(new Arguement("userId", Global_Application.getDealername() != null ? Global_Application.getDealername() : ""));
            arguements.add(new Arguement("index", index + ""));
            arguements.add(new Arguement("count", Count + ""));

            InteractiveApi.CallMethod(Messages.this, "GetXMPPNotificationList", arguements, isshow, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String result) {
                    try {
                        // An empty reply or "Error" counts as no data. The current list is rebound
                        // to a fresh adapter so the view shows what is already held.
                        if (result != null && !result.equals("") && !result.equals("Error")) {
                            JSONObject jObject = new JSONObject(result);

                            String responseCode = jObject.get("ResponseCode").toString().trim();

                            // Only response code 1 carries rows. Any other code is handled as end
                            // of data further down.
                            if (responseCode.equalsIgnoreCase("1")) {

                                JSONArray jArray = jObject.getJSONArray("GetXMPPNotificationsList");

                                // An empty list means this is the first page, after onCreate or a
                                // reset, so the parsed rows go into a new adapter instead of being
                                // appended.
                                if (list.size() == 0 || list == null) {

                                    for (int i = 0; i < jArray.length(); i++) {
                                        try {
                                            JSONObject object = jArray.getJSONObject(i);

                                            XMPPNotification xmppNot = new XMPPNotification();
                                            xmppNot.setXMPPNotificationID(object.getString("XMPPNotificationID"));
                                            xmppNot.setReceipientDUID(object.getString("ReceipientDUID"));
                                            xmppNot.setNotificationContent(object.getString("MessageBody"));

                                            // ObjectType and ObjectID are taken only when both
                                            // keys exist. Otherwise both become empty strings, so
                                            // the type checks below never see null.
                                            if (object.has("ObjectType") && object.has("ObjectID")) {
                                                xmppNot.setXMPPObjectType(object.getString("ObjectType"));
                                                xmppNot.setXMPPObjectId(object.getString("ObjectID"));
                                            } else {
                                                xmppNot.setXMPPObjectType("");
                                                xmppNot.setXMPPObjectId("");
                                            }

                                            // optString returns an empty string when ObjectType is
                                            // missing. SMS and MMS items must also carry SMSType
                                            // or the item throws, while every other type gets "P".
                                            if (object.optString("ObjectType").equalsIgnoreCase("SMS") ||
                                                    object.optString("ObjectType").equalsIgnoreCase("MMS"))
                                                xmppNot.setSMSType(object.getString("SMSType"));
                                            else
                                                xmppNot.setSMSType("P");

                                            // getString throws if any of these keys is missing,
                                            // which sends the item to the catch.
                                            xmppNot.setIsReceived(object.getString("IsReceived"));
                                            xmppNot.setIsRead(object.getString("IsRead"));
                                            xmppNot.setSentDate(object.getString("SentDate"));
                                            xmppNot.setSentBy(object.getString("SentBy"));
                                            xmppNot.setXmppGUID(object.getString("XmppGUID"));
                                            xmppNot.setCountUnreadNotification(object.getString("CountUnreadNotification"));

                                            // Customer items whose ObjectID is "0" or empty are
                                            // dropped and never shown. The type comparison ignores
                                            // case, so "customer" with "0" is skipped too.
                                            if (xmppNot.getXMPPObjectType().equalsIgnoreCase("Customer") && (xmppNot.getXMPPObjectId().equalsIgnoreCase("0")))
                                                continue;

                                            if (xmppNot.getXMPPObjectType().equalsIgnoreCase("Customer") && (xmppNot.getXMPPObjectId().equalsIgnoreCase("")))
                                                continue;

                                            list.add(xmppNot);
                                        } catch (Exception e) {
                                            // A malformed item ends parsing for this page. Rows
                                            // added before it are kept and still bound below.
                                            e.printStackTrace();
                                            break;
                                        }
                                    }

                                    mAdapter = new MessagesAdapter(Messages.this, list);
                                    listView.setAdapter(mAdapter);
                                } else {
                                    // Appending branch for later pages. It parses each item
                                    // exactly as the first-page branch does.
                                    for (int i = 0; i < jArray.length(); i++) {
                                        try {
                                            JSONObject object = jArray.getJSONObject(i);

                                            XMPPNotification xmppNot = new XMPPNotification();
                                            xmppNot.setXMPPNotificationID(object.getString("XMPPNotificationID"));
                                            xmppNot.setReceipientDUID(object.getString("ReceipientDUID"));
                                            xmppNot.setNotificationContent(object.getString("MessageBody"));

                                            if (object.has("ObjectType") && object.has("ObjectID")) {
                                                xmppNot.setXMPPObjectType(object.getString("ObjectType"));
                                                xmppNot.setXMPPObjectId(object.getString("ObjectID"));
                                            } else {
                                                xmppNot.setXMPPObjectType("");
                                                xmppNot.setXMPPObjectId("");
                                            }

                                            if (object.optString("ObjectType").equalsIgnoreCase("SMS") ||
                                                    object.optString("ObjectType").equalsIgnoreCase("MMS"))
                                                xmppNot.setSMSType(object.getString("SMSType"));
                                            else
                                                xmppNot.setSMSType("P");

                                            xmppNot.setIsReceived(object.getString("IsReceived"));
                                            xmppNot.setIsRead(object.getString("IsRead"));
                                            xmppNot.setSentDate(object.getString("SentDate"));
                                            xmppNot.setSentBy(object.getString("SentBy"));
                                            xmppNot.setXmppGUID(object.getString("XmppGUID"));
                                            xmppNot.setCountUnreadNotification(object.getString("CountUnreadNotification"));

                                            if (xmppNot.getXMPPObjectType().equalsIgnoreCase("Customer") && (xmppNot.getXMPPObjectId().equalsIgnoreCase("0")))
                                                continue;

                                            if (xmppNot.getXMPPObjectType().equalsIgnoreCase("Customer") && (xmppNot.getXMPPObjectId().equalsIgnoreCase("")))
                                                continue;

                                            list.add(xmppNot);
                                        } catch (Exception e) {
                                            // A broken item resets the adapter and finishes the load-more
                                            e.printStackTrace();
                                            mAdapter = new MessagesAdapter(Messages.this, list);
                                            listView.setAdapter(mAdapter);
                                            listView.onLoadMoreComplete();
                                            return;
                                        }
                                    }
                                    // Works because mAdapter was built around this same list
                                    // object. A reset replaces list and goes through the
                                    // first-page branch, which rebinds the adapter.
                                    mAdapter.notifyDataSetChanged();
                                    listView.onLoadMoreComplete();
                                }
                            } else {
                                // With rows already shown, a code other than 1 is taken as no more
                                // pages, so loadMore is cleared. With nothing shown, an empty
                                // adapter is bound instead.
                                if (list.size() > 0) {
                                    loadMore = false;
                                    listView.onLoadMoreComplete();
                                } else {
                                    mAdapter = new MessagesAdapter(Messages.this, list);
                                    listView.setAdapter(mAdapter);
                                }
                            }
                        } else {
                            // An empty or "Error" reply rebinds whatever the list already holds.
                            mAdapter = new MessagesAdapter(Messages.this, list);
                            listView.setAdapter(mAdapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse failure of the whole reply, such as a missing ResponseCode, also
                        // rebinds the current list.
                        mAdapter = new MessagesAdapter(Messages.this, list);
                        listView.setAdapter(mAdapter);
                    }
                }

                @Override
                public void onFailure(String result) {
                    // Rolls back the page so the next load-more asks for it again. For example, a
                    // failed request for index 3 leaves index at 2, and the next scroll sends 3
                    // again.
                    if (index > 0)
                        index = index - 1;
                    listView.onLoadMoreComplete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends no arguments. On code 1 it resets paging and reloads the first page with isshow true,
     * so read states come fresh from the server. Any other code shows the server's ResponseMsg in
     * an alert titled with the app name.
     */
    private void MarkReadAll() {
        try {
            ArrayList<Arguement> arguements = new ArrayList<Arguement>();

            InteractiveApi.CallMethod(Messages.this, "MarkNotificationAsReadAll", arguements, true, new InteractiveApi.responseCallBack() {

                @Override
                public void onSuccess(String result) {
                    try {
                        if (result != null && !result.equals("") && !result.equals("Error")) {
                            JSONObject jObject = new JSONObject(result);
                            String responseCode = jObject.get("ResponseCode").toString().trim();
                            if (responseCode.equalsIgnoreCase("1")) {

                                index = 0;
                                loadMore = true;
                                list = new ArrayList<>();
                                GetNotificationListByLazyLoading(true);
                            } else {
                                String strMessage = jObject.getString("ResponseMsg");
                                ga.showAlert(strMessage, getResources().getString(R.string.appName), Messages.this);
                            }
                        } else {
                            // An empty or "Error" reply leaves the notification states unchanged
                            // and just rebinds the current list.
                            mAdapter = new MessagesAdapter(Messages.this, list);
                            listView.setAdapter(mAdapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String result) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void selectItem(int position) {

        // The position argument is not read. The frame is cleared and a new copy of the messages
        // layout is added, and listView and mAdapter are not reassigned here.
        inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.messages, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);

    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_CANCELED to the caller. The slide-right animation is set after finish so
        // it applies to this closing transition.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    // region Update XMPP Notification

    public void UpdateXMPPNotificationByXMPPNotificationID(final String type, final String xmppObjectId) {
        // Reports the tapped unread notification to the server, and only when the reply code is
        // "1" opens the target screen chosen by type and xmppObjectId. Other codes and failures
        // leave the user on the list.
        try {
            ArrayList<Arguement> arguements = new ArrayList<Arguement>();

            Arguement arg1 = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
            // Sends the GUID stored globally, which onItemClick set from the tapped item's
            // notification id just before calling this method.
            Arguement arg2 = new Arguement("XmppNotificationId", Global_Application.getXmppGUID());
            Arguement arg3 = new Arguement("isNotificationPopup", "false");

            arguements.add(arg1);
            arguements.add(arg2);
            arguements.add(arg3);

            InteractiveApi.CallMethod(Messages.this, "UpdateXMPPNotificationByXMPPNotificationID", arguements,
                    new InteractiveApi.responseCallBack() {
                        @Override
                        public void onSuccess(String result) {

                            try {
                                JSONObject object = new JSONObject(result);
                                String responseCode = object.getString("ResponseCode");

                                if (responseCode.equals("1")) {
                                    Intent intent = null;

                                    // Same routing as the read path in onItemClick, except that
                                    // Appointment does not set the task category here and the
                                    // extras omit XmppGUID.
                                    if (type.equalsIgnoreCase("Lead")) {
                                        // An object id of "0" means no single record, so the lead
                                        // manager is opened instead of a lead detail. Appointment
                                        // follows the same rule with TaskManagerList.
                                        if (xmppObjectId.equalsIgnoreCase("0"))
                                            intent = new Intent(Messages.this, Global_Application.getLeadManagerRedirection());
                                        else
                                            intent = new Intent(Messages.this, Global_Application.getLeadDetailRedirection());
                                    } else if (type.equalsIgnoreCase("Customer")) {
                                        intent = new Intent(Messages.this, CommunityDetail.class);
                                    } else if (type.equalsIgnoreCase("Appraisal")) {
                                        // Sets the pending and completed appraisal flags before
                                        // the appraisal detail opens.
                                        Global_Application.isPendingAppraisal = true;
                                        Global_Application.isCompletedAppraisal = false;
                                        intent = new Intent(Messages.this, Appraisals_Detail.class);
                                    } else if (type.equalsIgnoreCase("Quickadd")) {
                                        intent = new Intent(Messages.this, SearchedCustomerDetail.class);
                                    } else if (type.equalsIgnoreCase("Appointment")) {
                                        if (xmppObjectId.equalsIgnoreCase("0"))
                                            intent = new Intent(Messages.this, TaskManagerList.class);
                                        else
                                            intent = new Intent(Messages.this, TaskManagerDetail.class);
                                    } else if (type.equalsIgnoreCase("Showroom")) {
                                        intent = new Intent(Messages.this, ShowroomDetails.class);
                                    } else if (type.equalsIgnoreCase("SMS") || type.equalsIgnoreCase("MMS")) {
                                        // The messaging redirection may return null, and the null
                                        // check below covers that case.
                                        intent = Global_Application.getMessagingRedirection(Messages.this);
                                    } else if (type.equalsIgnoreCase("email")) {
                                        // Email builds no intent. The email detail is fetched, and
                                        // its own callback opens the email, so no animation runs
                                        // here.
                                        GetCustomerEmailDetail(xmppNotification.getXMPPObjectId());
                                    }

                                    if (intent != null) {
                                        // The extras come from the xmppNotification field set in
                                        // onItemClick, which holds the same item as the type and
                                        // id parameters.
                                        intent.putExtra("Id", xmppNotification.getXMPPObjectId());
                                        intent.putExtra("Type", xmppNotification.getXMPPObjectType());
                                        intent.putExtra("fromPush", "true");

                                        // Appraisal launches go through the module authorization
                                        // helper with the same request code 7890. Other types
                                        // start directly, and onActivityResult recognises 7890.
                                        if (type.equalsIgnoreCase("Appraisal"))
                                            Global_Application.getIsAuthorizedToAccessModule(Messages.this, intent, 7890,
                                                    Global_Application.APPRAISAL);
                                        else
                                            startActivityForResult(intent, 7890);

                                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String result) {

                        }
                    });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

// endregion

    // region Getting Email

    private void GetCustomerEmailDetail(String emailsId) {
        // Fetches the email with the given id, with isshow true. Code 1 passes the Body object to
        // redirectToEmail with false, while any other code or an empty or "Error" reply shows a
        // short "Email not found." toast.
        try {
            ArrayList<Arguement> arguements = new ArrayList<Arguement>();

            arguements.add(new Arguement("emailId", emailsId));

            InteractiveApi.CallMethod(Messages.this, "GetCustomerEmailDetail", arguements, true,
                    new InteractiveApi.responseCallBack() {

                        @Override
                        public void onSuccess(String result) {
                            try {
                                if (result != null && !result.equals("") && !result.equals("Error")) {
                                    JSONObject jObject = new JSONObject(result);

                                    String responseCode = jObject.get("ResponseCode").toString().trim();

                                    if (responseCode.equalsIgnoreCase("1")) {
                                        JSONObject JOEmailBody = jObject.getJSONObject("Body");

                                        Global_Application.redirectToEmail(Messages.this, false, JOEmailBody);
                                    } else {
                                        Toast.makeText(ga, "Email not found.", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(ga, "Email not found.", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String result) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // endregion

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Remembers the row for onActivityResult. The XMPP-notification flag is set on every tap,
        // before any other check.
        Position = position;
        Global_Application.isFromXMPPNotification = true;
        // The adapter returns the item from the same list the paging callbacks fill.
        XMPPNotification xmppNotification1 = (XMPPNotification) mAdapter.getItem(position);
        xmppNotification = xmppNotification1;

        // Only SMS and MMS items set the global customer id, which comes from their object id.
        if (xmppNotification1.getXMPPObjectType().equalsIgnoreCase("SMS") ||
                xmppNotification1.getXMPPObjectType().equalsIgnoreCase("MMS"))
            Global_Application.setCustomerId(xmppNotification1.getXMPPObjectId());

        Global_Application.setSMSType(xmppNotification1.getSMSType());
        Global_Application.setPushNotificationObjectId(xmppNotification1.getXMPPObjectId());
        // This global GUID is what UpdateXMPPNotificationByXMPPNotificationID sends as the
        // notification id.
        Global_Application.setXmppGUID(xmppNotification1.getXMPPNotificationID());
        // Only an IsRead value of "false", in any case, triggers the server update first. Any
        // other value navigates at once without contacting the server.
        if (xmppNotification1.getIsRead().equalsIgnoreCase("false")) {
            UpdateXMPPNotificationByXMPPNotificationID(xmppNotification1.getXMPPObjectType(), xmppNotification1.getXMPPObjectId());
        } else {
            Intent intent = null;

            String type = xmppNotification1.getXMPPObjectType();
            if (type.equalsIgnoreCase("Lead")) {
                if (xmppNotification1.getXMPPObjectId().equalsIgnoreCase("0"))
                    intent = new Intent(Messages.this, Global_Application.getLeadManagerRedirection());
                else
                    intent = new Intent(Messages.this, Global_Application.getLeadDetailRedirection());
            } else if (type.equalsIgnoreCase("Customer")) {
                intent = new Intent(Messages.this, CommunityDetail.class);
            } else if (type.equalsIgnoreCase("Appraisal")) {
                Global_Application.isPendingAppraisal = true;
                Global_Application.isCompletedAppraisal = false;
                intent = new Intent(Messages.this, Appraisals_Detail.class);
            } else if (type.equalsIgnoreCase("Quickadd")) {
                intent = new Intent(Messages.this, SearchedCustomerDetail.class);
            } else if (type.equalsIgnoreCase("Appointment")) {
                // The Appointments task category is set only on this already-read path.
                Global_Application.setSelectedTaskCategory("Appointments");
                if (xmppNotification1.getXMPPObjectId().equalsIgnoreCase("0"))
                    intent = new Intent(Messages.this, TaskManagerList.class);
                else
                    intent = new Intent(Messages.this, TaskManagerDetail.class);
            } else if (type.equalsIgnoreCase("Showroom")) {
                intent = new Intent(Messages.this, ShowroomDetails.class);
            } else if (type.equalsIgnoreCase("SMS") || type.equalsIgnoreCase("MMS")) {
                intent = Global_Application.getMessagingRedirection(this);
            } else if (type.equalsIgnoreCase("email")) {
                // Email builds no intent, so neither the launch nor the animation below runs.
                GetCustomerEmailDetail(xmppNotification1.getXMPPObjectId());
            }

            if (intent != null) {
                intent.putExtra("Id", xmppNotification1.getXMPPObjectId());
                intent.putExtra("Type", xmppNotification1.getXMPPObjectType());
                // XmppGUID is passed as an extra only on this path.
                intent.putExtra("XmppGUID", xmppNotification1.getXMPPNotificationID());
                intent.putExtra("fromPush", "true");

                if (type.equalsIgnoreCase("Appraisal"))
                    Global_Application.getIsAuthorizedToAccessModule(Messages.this, intent, 7890,
                            Global_Application.APPRAISAL);
                else
                    startActivityForResult(intent, 7890);

                // The slide-left animation applies to whichever launch happened above.
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles request code 7890, used by both launch paths, and 77, and ignores resultCode.
        // For example, after row 4 is tapped and its screen is closed, row 4's IsRead becomes
        // "true" locally and the adapter redraws. A null adapter or an out-of-range position is
        // caught and only logged.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 7890 || requestCode == 77) {
            try {
                xmppNotification = (XMPPNotification) mAdapter.getItem(Position);
                xmppNotification.setIsRead("true");
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
