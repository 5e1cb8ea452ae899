/*
 * Shows one customer's conversation timeline: a header built from a customer JSON passed in the
 * launch intent, and a list filled from a GET to Exchange/Timeline for the globally stored
 * customer id. onCreate inflates the layout, sets up the action bar and parses the extra, then
 * initView wires the views and draws the header before getTimeLine fetches the list. A popup menu
 * opens other screens for a result, and every returning result reloads the timeline; the profile
 * screen's result also refetches customer details into customerObj and redraws the header.
 * customerObj is shared state: the ignore call and the detail fetch change it, and onBackPressed
 * hands it back to the caller.
 */
package com.belbefen.dealerpeak.exchange.exchange_new;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belbefen.dealerpeak.HtmlEditor;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.community.CommunityLogVisit;
import com.belbefen.dealerpeak.exchange.CallCustomerActivity;
import com.belbefen.dealerpeak.exchange.exchange_new.adapter.ExcahngeConversationAdapter;
import com.belbefen.dealerpeak.exchange.exchange_new.model.TimeLineModel;
import com.belbefen.dealerpeak.taskmanager.TaskManagerAdd;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveWebApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Works in two layers: the inflated layout sits inside the content_frame that CustomActionBar
 * provides, and a custom action bar view is placed above it.
 */
public class ExchangeTimelineActivity extends CustomActionBar implements View.OnClickListener {
    /**
     * Request codes for the screens opened from the popup menu; onActivityResult checks none of
     * them and handles only the literal 715 as a special case.
     */
    int CALL_FOR_LOG_VISIT = 79;
    int CALL_FOR_ADD_TASK = 75;
    int CALL_FOR_ADD_ACTIVITY = 76;
    /**
     * Passed to Global_Application.getTaskModel as the last argument for the call and email
     * buttons.
     */
    private int RESULT_CODE_PHONE = 71;
    private int RESULT_CODE_EMAIL = 72;
    TextView txtName;
    RecyclerView recyclerView;
    ExcahngeConversationAdapter adapter;
    LayoutInflater inflater;
    View app;
    ActionBar actionBar;
    ImageView btnMore;
    Global_Application global_application;
    TextView txtNameInitials, txtStatus, txtPnoneNumbr, txtEmail;
    JSONObject customerObj;
    ImageView btnEmail, btnCall;
    /**
     * Has no zone suffix, so the UTC string and the local string built from it in getIgnoreMsg
     * look alike, and only the JSON key tells them apart.
     */
    public static String TIME_FORMATE = "yyyy-MM-dd'T'HH:mm:ss.SSS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setSelectedPage(CustomActionBar.PAGE_CONVERSE, "");

        try {
            inflater = LayoutInflater.from(this);
            // On a freshly created activity app is always null here, so the layout is always
            // inflated, and it replaces whatever content_frame held before.
            if (app == null) {
                app = inflater.inflate(R.layout.exchange_conversation_thread_activity, null);
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
                frameLayout.removeAllViews();
                frameLayout.addView(app);
            }

            global_application = ((Global_Application) getApplicationContext());
            actionBarSetup();
            // Any exception in this block, such as unparsable JSON in the extra, jumps straight to
            // the catch, so initView and getTimeLine are skipped and the screen keeps no listeners
            // or list. With no extras at all, customerObj stays null and loadview draws nothing.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                customerObj = new JSONObject(bundle.getString("customerObj"));
            }
            initView();
            getTimeLine();
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("ERROR Setting", e.toString());
        }
    }

    /**
     * Each successful call builds a new adapter and replaces the old one, so repeated refreshes
     * from onActivityResult show the latest list rather than appending to it. An empty body or the
     * text "null" shows an alert, a parse error is only printed, and a network failure is only
     * logged.
     */
    public void getTimeLine() {
        try {
            JSONObject graphParam = new JSONObject();
            InteractiveWebApi.CallJsonObjectMethod(this, "Exchange/Timeline/" + Global_Application.getCustomerId(), graphParam, true, "get", new InteractiveWebApi.responseCallBack() {
                @Override
                public void onSuccess(String data) {
                    if (data != null && !data.equals("") && !data.equals("null")) {
                        try {
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the full List<TimeLineModel>
                            // type, which Gson needs because the generic parameter is erased at
                            // runtime.
                            java.lang.reflect.Type type = new TypeToken<List<TimeLineModel>>() {
                            }.getType();
                            List<TimeLineModel> details_LIst = gson.fromJson(data, type);
                            adapter = new ExcahngeConversationAdapter(ExchangeTimelineActivity.this, details_LIst);
                            recyclerView.setAdapter(adapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Global_Application.showAlert("No Data Found", ExchangeTimelineActivity.this.getString(R.string.app_name), ExchangeTimelineActivity.this);
                    }
                }

                @Override
                public void onFailure(String fault) {
                    Log.d("TAG", "Got Response:" + fault);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void actionBarSetup() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        // The title is set both on the native title and on the custom view's txtTitle, since title
        // and custom display are both enabled.
        actionBar.setTitle("Conversation Thread");

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.actionbar_exchanges_conrversation, null);
        TextView txtTitle = ((TextView) v.findViewById(R.id.txtTitle));
        txtTitle.setText("Conversation Thread");
        actionBar.setCustomView(v);
        ShowBackButton();
        SetBackground(Global_Application.getPrimaryColor());
    }

    /**
     * Must run after onCreate has added the layout, because findViewById searches the activity's
     * current view tree and would return null before that.
     */
    public void initView() {
        txtName = (TextView) findViewById(R.id.txtName);
        btnMore = (ImageView) findViewById(R.id.btnMore);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        txtNameInitials = (TextView) findViewById(R.id.txtNameInitials);
        txtStatus = (TextView) findViewById(R.id.txtStatus);
        txtPnoneNumbr = (TextView) findViewById(R.id.txtPnoneNumbr);
        txtEmail = (TextView) findViewById(R.id.txtEmail);
        txtName = (TextView) findViewById(R.id.txtName);
        btnEmail = (ImageView) findViewById(R.id.btnEmail);
        btnCall = (ImageView) findViewById(R.id.btnCall);

        btnCall.setOnClickListener(this);
        btnMore.setOnClickListener(this);
        btnEmail.setOnClickListener(this);
        loadview();

    }

    public void loadview() {
        if (customerObj != null) {
            String StrCustomerName = DeskingUtils.GetJSONValue(customerObj, "customerName");
            // First letter of the first and last word
            String customerNameInitials = StrCustomerName.replaceAll("^\\s*([a-zA-Z])(?:.*\\s+([a-zA-Z])\\S*)?.*$", "$1$2").toUpperCase();
            // The regex keeps the first letter of the first word and the first letter of the last
            // word, so "  john michael smith" gives "JS" and "Madonna" gives "M". If the name does
            // not start with a letter the pattern does not match, and the whole name comes back
            // uppercased, e.g. "1st Choice" becomes "1ST CHOICE".
            txtNameInitials.setText(customerNameInitials);
            txtName.setText(StrCustomerName);

            String StrCustomerPhone = DeskingUtils.GetJSONValue(customerObj, "cellPhone");
            String StrCustomerWorkPhone = DeskingUtils.GetJSONValue(customerObj, "workPhone");
            String StrCustomerHomePhone = DeskingUtils.GetJSONValue(customerObj, "homePhone");

            // Fall back to home phone, then work phone
            if (StrCustomerPhone.trim().equalsIgnoreCase("") || StrCustomerPhone.equalsIgnoreCase("0")) {
                // A cell phone of "0" counts as missing, and home phone is preferred over work
                // phone. Home and work values are not trimmed, so with cell "0", home "   " and
                // work "5551234567" the blank home value is chosen, the trimmed check below treats
                // it as empty, and the header shows no phone.
                if (!StrCustomerHomePhone.equalsIgnoreCase("")) {
                    StrCustomerPhone = StrCustomerHomePhone;
                } else if (!StrCustomerWorkPhone.equalsIgnoreCase("")) {
                    StrCustomerPhone = StrCustomerWorkPhone;
                } else {
                    StrCustomerPhone = "";
                }
            }

            // Same test as above, now applied to the chosen number; the "N/A" text is set but the
            // view is then hidden along with the call button.
            if ((StrCustomerPhone.trim().equalsIgnoreCase("") || StrCustomerPhone.equalsIgnoreCase("0"))) {
                txtPnoneNumbr.setText("Phone: N/A");
                txtPnoneNumbr.setVisibility(View.GONE);
                btnCall.setVisibility(View.GONE);
            } else {
                txtPnoneNumbr.setVisibility(View.VISIBLE);
                btnCall.setVisibility(View.VISIBLE);
                txtPnoneNumbr.setText("Phone: " + Global_Application.getFormattedPhoneNumber(StrCustomerPhone));
            }

            String email = DeskingUtils.GetJSONValue(customerObj, "customerEmail");
            // Email is not trimmed, so a whitespace-only value still shows the email row and
            // button.
            if (email.equalsIgnoreCase("")) {
                txtEmail.setVisibility(View.GONE);
                btnEmail.setVisibility(View.GONE);
            } else {
                txtEmail.setVisibility(View.VISIBLE);
                btnEmail.setVisibility(View.VISIBLE);
                txtEmail.setText("Email: " + email);
            }

            // The header reads "customerStatus", while the popup menu reads a different key,
            // "status"; the two are kept separately in customerObj.
            String status = DeskingUtils.GetJSONValue(customerObj, "customerStatus");
            if (status.equalsIgnoreCase("")) {
                txtStatus.setVisibility(View.GONE);
            } else {
                txtStatus.setVisibility(View.VISIBLE);
                txtStatus.setText(status);
            }
        }
    }

    /**
     * Menu items are matched by their title text in the listener, so a title renamed here must be
     * renamed in the matching branch as well.
     */
    public void getOptionMenu(ImageView btnDrop) {
        PopupMenu popup = new PopupMenu(this, btnDrop);
        popup.getMenu().add("View Profile");
        popup.getMenu().add("Log Visit");
        popup.getMenu().add("Schedule Appt");
        popup.getMenu().add("Add Task");
        String status = DeskingUtils.GetJSONValue(customerObj, "status");
        // "No Reply Needed" is offered only while status is not "Answered"; after a successful
        // getIgnoreMsg the status becomes "Answered", so the item no longer appears the next time
        // the menu opens.
        if (!status.equalsIgnoreCase("Answered")) {
            popup.getMenu().add("No Reply Needed");
        }
        popup.show();
        // The listener is attached after show, which works because a click can only arrive after
        // this method returns.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Runs before the title checks, so the working lead id is cleared for every
                // selection.
                Global_Application.setWorkingLeadID("");

                if (item.getTitle().toString().equalsIgnoreCase("View Profile")) {

                    Intent iProfile = Global_Application.getCustomerProfile(ExchangeTimelineActivity.this);
                    Global_Application.setComingFromThisActivity(new ExchangeTimelineActivity());
                    // 715 is the code onActivityResult uses to also reload customer details after
                    // the profile screen returns.
                    startActivityForResult(iProfile,715);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }else if (item.getTitle().toString().equalsIgnoreCase("Log Visit")) {
                    Intent iCustomerlovVisit = new Intent(ExchangeTimelineActivity.this, CommunityLogVisit.class);
                    startActivityForResult(iCustomerlovVisit, CALL_FOR_LOG_VISIT);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                } else if (item.getTitle().toString().equalsIgnoreCase("Schedule Appt")) {

                    String firstName = DeskingUtils.GetJSONValue(customerObj, "customerName");
                    Global_Application.setCustomerFullName(firstName);
                    // Appointments use the global customer id and a working lead id of "0", while
                    // Add Task below passes only the "FromCommunity" flag.
                    Global_Application.setShowroomCustCustomerID(Global_Application.getCustomerId());
                    Global_Application.setSelectedTaskCategory("Appointments");
                    Global_Application.setTaskCategory("Appointments");
                    Intent taskManager = new Intent(ExchangeTimelineActivity.this, TaskManagerAdd.class);
                    taskManager.putExtra("WorkingLeadId", "0");
                    taskManager.putExtra("customerID", Global_Application.getCustomerId());
                    taskManager.putExtra("CustomerInfo", firstName);
                    startActivityForResult(taskManager, CALL_FOR_ADD_ACTIVITY);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                } else if (item.getTitle().toString().equalsIgnoreCase("Add Task")) {

                    String firstName = DeskingUtils.GetJSONValue(customerObj, "customerName");
                    Global_Application.setCustomerFullName(firstName);
                    Global_Application.setSelectedTaskCategory("All");

                    Intent taskManager = new Intent(ExchangeTimelineActivity.this, TaskManagerAdd.class);
                    taskManager.putExtra("FromCommunity", "True");
                    Global_Application.isEditTask = false;
                    startActivityForResult(taskManager, CALL_FOR_ADD_TASK);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                } else if (item.getTitle().toString().equalsIgnoreCase("No Reply Needed")) {
                    String customerID = DeskingUtils.GetJSONValue(customerObj, "customerID");
                    // Uses the customer id from customerObj, not the global id that the timeline
                    // and detail calls use.
                    getIgnoreMsg(customerID);
                }
                // Returning false reports the click as not consumed.
                return false;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home goes through onBackPressed so the updated customerObj is returned; super is still
        // called afterwards.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends a PUT to Exchange/Ignore/{id}. On a non-empty response it updates customerObj only in
     * memory and does not call loadview, so the change shows on the next menu open and reaches the
     * caller through onBackPressed.
     */
    public void getIgnoreMsg(String id) {
        try {
            JSONObject graphParam = new JSONObject();
            InteractiveWebApi.CallJsonObjectMethod(this, "Exchange/Ignore/" + id, graphParam, true, "put", new InteractiveWebApi.responseCallBack() {
                @Override
                public void onSuccess(String data) {
                    if (data != null && !data.equals("") && !data.equals("null")) {
                        Date nowUtc = new Date();
                        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMATE, Locale.US);
                        sdf.setTimeZone(TimeZone.getTimeZone("utc")); // Format in UTC
                        final String inputStringGMT = sdf.format(nowUtc);
                        // Has no zone set, so it formats the same instant in the device's default
                        // zone; the two strings differ only by the zone offset.
                        SimpleDateFormat sdf1 = new SimpleDateFormat(TIME_FORMATE, Locale.US);
                        final String inputStringLocal = sdf1.format(nowUtc); // Format in local time zone
                        try {
                            customerObj.put("status", "Answered");
                            customerObj.put("noResponseNeeded", inputStringGMT);
                            customerObj.put("noResponseNeededLocal", inputStringLocal);
                            customerObj.put("salespersonName", Global_Application.getCUST_FNAME());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        Global_Application.showAlert("No Data Found", getResources().getString(R.string.appName), ExchangeTimelineActivity.this);
                    }
                }

                @Override
                public void onFailure(String fault) {
                    Log.d("TAG", "Got Response:" + fault);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Replaces content_frame with a fresh inflation of the same layout used in onCreate; initView
     * is not run here.
     */
    @Override
    public void selectItem(int position) {
        inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.exchange_conversation_thread_activity, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);
    }

    /**
     * Always reports RESULT_OK and includes customerObj when present, so the caller receives any
     * status or contact fields changed on this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        if (customerObj != null) {
            intent.putExtra("customerObj", customerObj.toString());
        }
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    /**
     * The timeline is refetched for every request code and result code, including cancelled
     * results and the call and email codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getTimeLine();

        if(requestCode == 715){
            GetExchangeRepliesByLazyLoading();
        }
    }

    @Override
    public void onClick(View v) {
        // Compares view references, so only the three buttons registered in initView are handled.
        if (btnMore == v) {
            getOptionMenu(btnMore);
        } else if (btnCall == v) {
            Intent i = new Intent(this, CallCustomerActivity.class);
            i.putExtra("screen", "exchange");
            i.putExtra("ICallFrom", "Mobile");
            i.putExtra(Global_Application.ACTION, Global_Application.ACTION_CALL);
            i.putExtra(Global_Application.ACTION_TYPE, Global_Application.ACTION_TYPE_MOBILE);
            // RESULT_CODE_PHONE is handed over as the request code, and any result that comes back
            // refreshes the timeline in onActivityResult.
            Global_Application.getTaskModel(i, this, Global_Application.getCustomerId(), RESULT_CODE_PHONE);
        } else if (btnEmail == v) {
            Intent intent = new Intent(this, HtmlEditor.class);
            intent.putExtra("isReply", true);
            intent.putExtra("isExchange", true);
            intent.putExtra("isEmail", true);
            intent.putExtra(Global_Application.ACTION, Global_Application.ACTION_EMAIL);
            intent.putExtra(Global_Application.ACTION_TYPE, Global_Application.ACTION_TYPE_NONE);
            Global_Application.getTaskModel(intent, this, Global_Application.getCustomerId(), RESULT_CODE_EMAIL);
        }
    }

    /**
     * Fetches the first page of details: take 20 with empty lastActivityDate and direction, e.g.
     * "Exchange/Detail/123/20?includeNotes=false&lastActivityDate=&direction=". Only the customer
     * header fields are used; a failure is silent.
     */
    public void GetExchangeRepliesByLazyLoading() {
        try {
            JSONObject graphParam = new JSONObject();
            int take = 20;
            String lastActivityDate = "";
            String direction = "";
            String includeNotes = "false";
            String url = "Exchange/Detail/" + Global_Application.getCustomerId() + "/" + take + "?includeNotes=" + includeNotes + "&lastActivityDate=" + lastActivityDate + "&direction=" + direction;
            InteractiveWebApi.CallJsonObjectMethod(this, url, graphParam, false, "get", new InteractiveWebApi.responseCallBack() {
                @Override
                public void onSuccess(String data) {
                    try {
                        JSONObject jsonObject=new JSONObject(data);

                        try {
                            // Copies nine contact and status keys into customerObj; "status" is
                            // not among them, so this refresh does not change whether the menu
                            // offers "No Reply Needed". If customerObj is null, the first put
                            // throws and the inner catch skips all updates.
                            customerObj.put("cellPhone", DeskingUtils.GetJSONValue(jsonObject, "cellPhone"));
                            customerObj.put("homePhone", DeskingUtils.GetJSONValue(jsonObject, "homePhone"));
                            customerObj.put("workPhone", DeskingUtils.GetJSONValue(jsonObject, "workPhone"));
                            customerObj.put("customerEmail", DeskingUtils.GetJSONValue(jsonObject, "customerEmail"));
                            customerObj.put("customerStatus", DeskingUtils.GetJSONValue(jsonObject, "customerStatus"));
                            customerObj.put("noResponseNeeded", DeskingUtils.GetJSONValue(jsonObject, "noResponseNeeded"));
                            customerObj.put("customerName", DeskingUtils.GetJSONValue(jsonObject, "customerName"));
                            customerObj.put("ignoredBy", DeskingUtils.GetJSONValue(jsonObject, "ignoredBy"));
                            customerObj.put("noResponseNeededLocal", DeskingUtils.GetJSONValue(jsonObject, "noResponseNeededLocal"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Redraws the header from the updated customerObj; it does nothing when
                        // customerObj is null.
                        loadview();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String fault) {

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
