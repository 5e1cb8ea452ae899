/*
 * Runs the customer detail screen: a tabbed pager whose tab list is built once from the lead and
 * task view settings and then filled in with counts from service responses. onCreate builds the
 * tab models and the action bar, then starts GetCustomerByCustomerId and
 * GetTaskLogActivitySettings. The customer response sets the contact flags and Global_Application
 * fields, builds objCustomer, creates or refreshes the pager, writes the task and notes counts,
 * and then chains to GetCustomerVehicles. The overflow menu and the per-task menu read those flags
 * to hide actions, and launch call, email, text, note, task, appraisal and vehicle screens with
 * request codes. onActivityResult maps each returning code to a reload of the customer data or of
 * the fragments held in static fields.
 */
package com.belbefen.dealerpeak.customer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import classes.Arguement;
import classes.Customer;
import classes.Vehicle;

import com.belbefen.dealerpeak.HtmlEditor;
import com.belbefen.dealerpeak.ImageUtil;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.appraisals_new.AppraisalMainActivity;
import com.belbefen.dealerpeak.community.CommunityLogVisit;
import com.belbefen.dealerpeak.community.CommunityNotesDetail;
import com.belbefen.dealerpeak.customer.adapter.CustomerPagerAdapter;
import com.belbefen.dealerpeak.customer.adapter.CustomerRelationshipAdapter;
import com.belbefen.dealerpeak.customer.fragment.FragmentActivity;
import com.belbefen.dealerpeak.customer.fragment.FragmentDetails;
import com.belbefen.dealerpeak.customer.fragment.FragmentInteraction;
import com.belbefen.dealerpeak.customer.fragment.FragmentLifeTimeValues;
import com.belbefen.dealerpeak.customer.fragment.FragmentNotes;
import com.belbefen.dealerpeak.customer.fragment.FragmentRelationship;
import com.belbefen.dealerpeak.customer.fragment.FragmentTasks;
import com.belbefen.dealerpeak.customer.fragment.FragmentVehicle;
import com.belbefen.dealerpeak.customer.utils.CustomerPagerSlidingTabStrip;
import com.belbefen.dealerpeak.exchange.CallCustomerActivity;
import com.belbefen.dealerpeak.exchange.model.converseTitleModel;
import com.belbefen.dealerpeak.logaclient.CustomerVehicle;
import com.belbefen.dealerpeak.logaclient.SearchCustomer;
import com.belbefen.dealerpeak.taskmanager.TaskManagerAdd;
import com.belbefen.dealerpeak.taskmanager.TaskManagerList;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds on the app's CustomActionBar screen through its setSelectedPage, ShowBackButton,
 * SetBackground and selectItem hooks. The tab model list, the contact flags and the fetched JSON
 * are instance state shared by the menus, the response callbacks and onActivityResult.
 */
public class CustomerDetail extends CustomActionBar {

    /**
     * Intent extra key under which loadNewAppraisal passes a vehicle's JSON text to the appraisal
     * screen.
     */
    public static String KEY_VEHICLEOBJ = "VehicleObj";
    public static int CALL_TO_ACTIVITY;
    /**
     * Fragment references that the response callbacks and onActivityResult call into. This class
     * reads them but never assigns any of them, so each may be null when used; most uses are
     * null-checked or wrapped in a try.
     */
    public static FragmentTasks fragmentTasks;
    public static FragmentDetails fragmentDetails;
    public static FragmentLifeTimeValues fragmentLifeTimeValues;
    public static FragmentActivity fragmentActivity;
    public static FragmentRelationship fragmentRelationship;
    public static FragmentInteraction fragmentInteraction;
    public static FragmentNotes fragmentNotes;
    public static FragmentVehicle fragmentVehicle;
    /**
     * Set to the running instance in onCreate so the live screen can be reached statically; a
     * newer instance overwrites it.
     */
    public static CustomerDetail customerDetail;

    /**
     * Created on the first successful customer response, not in onCreate; setPagerAdapter uses its
     * null state to decide between building the adapter and refreshing it.
     */
    CustomerPagerAdapter pagerAdapter;
    LayoutInflater inflater;
    public ViewPager viewPager;
    CustomerPagerSlidingTabStrip pagerTabStrip;
    ActionBar actionBar;
    /**
     * Request code shared by vehicle add and update and by every appraisal launch; any return
     * under it reloads the vehicles and the activity list.
     */
    public int CALL_FOR_ADD_UPDATE_VEHICLES = 3584;
    public Customer objCustomer;
    public JSONObject vehicleData;
    View app;
    /**
     * Request code for markTaskAsComplete; only an OK result leads to markTask.
     */
    int CALL_FOR_ACTION = 7764;
    /**
     * Request codes for the task popup's call, email and text actions; onActivityResult uses them
     * to decide whether and how the tapped task is marked.
     */
    private int RESULT_CODE_PHONE_TASK =11;
    private int RESULT_CODE_EMAIL_TASK =22;
    private int RESULT_CODE_TEXT_TASK  =33;
    /**
     * Request codes for the overflow menu's call, email and text actions; each return reloads the
     * customer, and an OK phone return also goes through markTask.
     */
    private int RESULT_CODE_PHONE =71;
    private int RESULT_CODE_EMAIL =72;
    private int RESULT_CODE_TEXT =73;
    ImageView btnMore;
    Global_Application globalApplication;
    /**
     * Tab models in pager order. With leads shown the order is Details 0, Leads 1, Activity 2,
     * Notes 3, Vehicles 4, Values 5, Tasks 6 when tasks are shown, then Relationship; without
     * leads every tab after Details shifts down one. The count updaters replace entries at these
     * fixed indexes, so the order built in getTabsData must stay in step with them.
     */
    public ArrayList<converseTitleModel> arrayList = new ArrayList<converseTitleModel>();
    /**
     * Whole GetCustomerByCustomerId response, read by fragmentDetails.loadView and by the Add Task
     * action; null until the first successful response.
     */
    public JSONObject CustomerJsonObj = null;
    /**
     * Contact flags set from the customer response and read by both popup menus. Until that
     * response arrives the defaults show call and email but hide text.
     */
    boolean isDoNotCall = false, isDoNotEmail = false, hasTextPermission;
    /**
     * Task state used when a task action returns: taskID comes from the tapped task or from
     * Global_Application.callForTaskID, and completedUsing records the channel that finished it.
     */
    String taskID = "", status = "Mark As Complete", completedUsing = "";

    /**
     * Request codes for the overflow menu's note, task, appointment, log visit and files actions;
     * onActivityResult gives each its own reload.
     */
    int CALL_FOR_ADD_NOTE=74, CALL_FOR_ADD_TASK=75, CALL_FOR_ADD_ACTIVITY=76, CALL_FOR_LOG_VISIT=79,CALL_FOR_FILES_IMAGES = 77;
    /**
     * Holds the server's RequireInSystemAction text. Only the value "false", ignoring case,
     * enables manual activity logging, so while it is still empty, before
     * GetTaskLogActivitySettings answers or when that call fails, the action stays hidden.
     */
    String requireInSystemAction = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Base class set-up runs first: it selects the customer page and applies the back button
        // and primary color before this screen's layout is placed in the content frame.
        super.onCreate(savedInstanceState);

        super.setSelectedPage(PAGE_CUSTOMER, "");
        ShowBackButton();
        SetBackground(Global_Application.getPrimaryColor());

        customerDetail = this;
        inflater = LayoutInflater.from(this);

        // Inflates and attaches the layout only once; initView below finds its views through app,
        // so app must be set before it runs.
        if (app == null) {
            app = inflater.inflate(R.layout.customer_detail_activity, null);
            FrameLayout contentFrame = (FrameLayout) findViewById(R.id.content_frame);

            // Clears whatever the frame already holds so only this screen's layout is shown.
            contentFrame.removeAllViews();
            contentFrame.addView(app);
        }

        globalApplication = (Global_Application) getApplicationContext();
        // Order matters: initView finds the pager views, getTabsData fills arrayList before any
        // adapter reads it, and only then are the two requests started, whose callbacks build the
        // pager and set requireInSystemAction.
        initView();
        getTabsData();
        setCustomActionBar();
        getCustomerDetails();
        getTaskLogActivitySettings();

    }

    public void initView() {
        viewPager = (ViewPager) app.findViewById(R.id.vpPager);
        // Keeps up to five pages on each side of the current one alive, so most tab fragments stay
        // in memory while the user swipes and can be refreshed in place.
        viewPager.setOffscreenPageLimit(5);
        pagerTabStrip = (CustomerPagerSlidingTabStrip) app.findViewById(R.id.pager_header);
        // The stored primary color has "#" put in front because Color.parseColor needs the hash
        // form.
        pagerTabStrip.setBackgroundColor(Color.parseColor("#" + Global_Application.getPrimaryColor()));
    }

    /**
     * Appends one model per tab to arrayList and returns that same list. It appends rather than
     * replaces, so a second call would duplicate every tab; onCreate calls it once. Leads and
     * Tasks are added only when their view settings are "true", which fixes the indexes the count
     * updaters use. Vehicles and Tasks start with a one-space count instead of an empty one.
     */
    public ArrayList<converseTitleModel> getTabsData() {
        converseTitleModel obj = new converseTitleModel();

        obj = new converseTitleModel();
        obj.setTitle("Details");
        obj.setCount("");
        arrayList.add(obj);

        if (Global_Application.getViewLeads().equalsIgnoreCase("true")) {
            obj = new converseTitleModel();
            obj.setTitle("Leads");
            obj.setCount("");
            arrayList.add(obj);
        }

        obj = new converseTitleModel();
        obj.setTitle("Activity");
        obj.setCount("");
        arrayList.add(obj);

        obj = new converseTitleModel();
        obj.setTitle("Notes");
        obj.setCount("");
        arrayList.add(obj);

        obj = new converseTitleModel();
        obj.setTitle("Vehicles");
        obj.setCount(" ");
        arrayList.add(obj);

        obj = new converseTitleModel();
        obj.setTitle("Values");
        obj.setCount("");
        arrayList.add(obj);

        if (Global_Application.getViewTask().equalsIgnoreCase("true")) {
            obj = new converseTitleModel();
            obj.setTitle("Tasks");
            obj.setCount(" ");
            arrayList.add(obj);
        }

        obj = new converseTitleModel();
        obj.setTitle("Relationship");
        obj.setCount("");
        arrayList.add(obj);

        return arrayList;
    }

    /**
     * Replaces the plain action bar title with a custom view holding the title text and the more
     * button; a tap on that button opens the overflow menu built in showPopup.
     */
    public void setCustomActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("Customer Detail");
        actionBar.setElevation(0);

        LayoutInflater inflator = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.actionbar_customer, null);
        btnMore = (ImageView) v.findViewById(R.id.btnMore);
        TextView txtTitleName = v.findViewById(R.id.txtTitleName);
        txtTitleName.setText("Customer Detail");
        actionBar.setCustomView(v);
        SetBackground(Global_Application.getPrimaryColor());

        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(btnMore);
            }
        });



    }

    /**
     * The first call builds the adapter over arrayList and binds the tab strip to the pager; later
     * calls hand the updated list to refreshTabs and redraw the strip so new counts show. Both
     * response callbacks call it, several times per refresh, so it has to stay safe to call
     * repeatedly.
     */
    public void setPagerAdapter() {

        if (pagerAdapter == null) {
            pagerAdapter = new CustomerPagerAdapter(this, getSupportFragmentManager(), arrayList);
            viewPager.setAdapter(pagerAdapter);
            pagerTabStrip.setViewPager(viewPager);
        } else {

            pagerAdapter.refreshTabs(arrayList);
            pagerTabStrip.notifyDataSetChanged();
        }

    }

    /**
     * Fetches the customer by the global customer ID. On ResponseCode "1" it parses the first
     * entry of GetCustomers into the contact flags, the Global_Application showroom fields and
     * objCustomer, rebuilds the pager, writes the task and notes counts into their tabs and then
     * requests the vehicles. Codes "2" and "4" and failures leave the screen as it was. Most steps
     * sit in their own try, so one bad field skips only the step around it.
     */
    public void getCustomerDetails() {
        try {
            ArrayList<Arguement> arguements = new ArrayList<Arguement>();
            Arguement arguement = new Arguement("rooftopID", String.valueOf(Global_Application.getRoofTopId()));
            // A null dealer name is sent as an empty UserId.
            Arguement arguement1 = new Arguement("UserId", Global_Application.getDealername() != null ? Global_Application.getDealername() : "");
            Arguement arguement2 = new Arguement("customerId", Global_Application.getCustomerId());
            Arguement arguement3 = new Arguement("dealerAutoID", Global_Application.getSelectedDealerAutoID());
            arguements.add(arguement);
            arguements.add(arguement1);
            arguements.add(arguement2);
            arguements.add(arguement3);
            InteractiveApi.CallMethod(this, "GetCustomerByCustomerId", arguements, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String result) {
                    try {

                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("ResponseCode");
                        switch (code) {
                            case "1":
                                JSONArray jsonArray = jsonObject.getJSONArray("GetCustomers");

                                Log.i("GetCustomers",result);
                                // Stored before any field parsing so the Details fragment and Add
                                // Task can use the raw response even if a later step fails.
                                CustomerJsonObj=jsonObject;

                                try {
                                    // Texting is offered only when a cell number exists; an empty
                                    // value or "0" counts as no number.
                                    if (DeskingUtils.GetJSONValue(jsonArray.getJSONObject(0), "CellPhone").equalsIgnoreCase("") ||
                                            DeskingUtils.GetJSONValue(jsonArray.getJSONObject(0), "CellPhone").equalsIgnoreCase("0")) {
                                        hasTextPermission = false;
                                    } else {
                                        hasTextPermission = true;
                                    }

                                    // Only the text "true", in any case, sets a do-not flag; any
                                    // other value clears it, so a later refresh can bring an
                                    // action back.
                                    if (DeskingUtils.GetJSONValue(jsonArray.getJSONObject(0), "IsNoCall").equalsIgnoreCase("true")) {
                                        isDoNotCall = true;
                                    } else {
                                        isDoNotCall = false;
                                    }

                                    if (DeskingUtils.GetJSONValue(jsonArray.getJSONObject(0), "IsNoEmail").equalsIgnoreCase("true")) {
                                        isDoNotEmail = true;
                                    } else {
                                        isDoNotEmail = false;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Copies the customer's name parts into the Global_Application
                                // showroom fields.
                                Global_Application.setShowroomCustFirstName(jsonArray.getJSONObject(0).getString("FIRST_NAME") != null ? jsonArray.getJSONObject(0).getString("FIRST_NAME") : "");
                                Global_Application.setShowroomCustMiddleName(jsonArray.getJSONObject(0).getString("FIRST_NAME") != null ? jsonArray.getJSONObject(0).getString("MIDDLE_NAME") : "");
                                Global_Application.setShowroomCustLastName(jsonArray.getJSONObject(0).getString("FIRST_NAME") != null ? jsonArray.getJSONObject(0).getString("LAST_NAME") : "");

                                // The full name prefers CustomerFullname. A missing key leaves it
                                // empty and a JSON null read back as "null" is cleared, after
                                // which first, middle and last names are joined with single
                                // spaces, so an empty middle name leaves two spaces between first
                                // and last.
                                String getFullname = "";

                                try {
                                    getFullname = jsonArray.getJSONObject(0).getString("CustomerFullname");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    if (getFullname.equalsIgnoreCase("null")) {
                                        getFullname = "";
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (getFullname.equalsIgnoreCase("")) {
                                        getFullname = jsonArray.getJSONObject(0).getString("FIRST_NAME") + " " +
                                                jsonArray.getJSONObject(0).getString("MIDDLE_NAME") + " " + jsonArray.getJSONObject(0).getString("LAST_NAME");
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                // The resulting full name becomes the global lead customer name.
                                Global_Application.setLeadCustomer(getFullname);
                                Global_Application.setShowroomCustCustomerID(jsonArray.getJSONObject(0).getString("CUSTOMER_INDEX") != null ? jsonArray.getJSONObject(0).getString("CUSTOMER_INDEX") : "");

                                try {
                                    // A new Customer is built on every response. The setters share
                                    // one try, and getString throws on a missing key, so one
                                    // absent field skips the remaining setters, the vehicle
                                    // parsing and the new-customer flags below.
                                    objCustomer = new Customer();
                                    objCustomer.setCustomerId(jsonArray.getJSONObject(0).getString("CUSTOMER_INDEX") != null ? jsonArray.getJSONObject(0).getString("CUSTOMER_INDEX") : "");
                                    Global_Application.setShowroomCustCustomerID(jsonArray.getJSONObject(0).getString("CUSTOMER_INDEX") != null ? jsonArray.getJSONObject(0).getString("CUSTOMER_INDEX") : "");
                                    objCustomer.setDesiredVehicleList(jsonArray.getJSONObject(0).getString("DesiredVehicleList") != null ? jsonArray.getJSONObject(0).getString("DesiredVehicleList") : null);
                                    objCustomer.setCustomerFirstName(jsonArray.getJSONObject(0).getString("FIRST_NAME") != null ? jsonArray.getJSONObject(0).getString("FIRST_NAME") : "");
                                    objCustomer.setCustomerMiddleName(jsonArray.getJSONObject(0).getString("MIDDLE_NAME") != null ? jsonArray.getJSONObject(0).getString("MIDDLE_NAME") : "");
                                    objCustomer.setCustomerLastName(jsonArray.getJSONObject(0).getString("LAST_NAME") != null ? jsonArray.getJSONObject(0).getString("LAST_NAME") : "");
                                    objCustomer.setCustomerEmail(jsonArray.getJSONObject(0).getString("EMAIL") != null ? jsonArray.getJSONObject(0).getString("EMAIL") : "");
                                    objCustomer.setCustomerHomePhone(jsonArray.getJSONObject(0).getString("HomePhone") != null ? jsonArray.getJSONObject(0).getString("HomePhone") : "");
                                    objCustomer.setCustomerCellPhone(jsonArray.getJSONObject(0).getString("CellPhone") != null ? jsonArray.getJSONObject(0).getString("CellPhone") : "");
                                    objCustomer.setCustomerWorkPhone(jsonArray.getJSONObject(0).getString("WorkPhone") != null ? jsonArray.getJSONObject(0).getString("WorkPhone") : "");
                                    objCustomer.setCustomerAddress(jsonArray.getJSONObject(0).getString("ADDRESS") != null ? jsonArray.getJSONObject(0).getString("ADDRESS") : "");
                                    objCustomer.setCustomerAddress2(jsonArray.getJSONObject(0).getString("ADDRESS2") != null ? jsonArray.getJSONObject(0).getString("ADDRESS2") : "");
                                    objCustomer.setCustomerCity(jsonArray.getJSONObject(0).getString("CITY") != null ? jsonArray.getJSONObject(0).getString("CITY") : "");
                                    objCustomer.setCustomerState(jsonArray.getJSONObject(0).getString("STATE") != null ? jsonArray.getJSONObject(0).getString("STATE") : "");
                                    objCustomer.setCustomerBirthday(jsonArray.getJSONObject(0).getString("Birthday") != null ? jsonArray.getJSONObject(0).getString("Birthday") : "");
                                    objCustomer.setCustomerZipCode(jsonArray.getJSONObject(0).getString("ZIP") != null ? jsonArray.getJSONObject(0).getString("ZIP") : "");
                                    objCustomer.setCustomerDesiredVehicle(jsonArray.getJSONObject(0).getString("DesiredVehicle") != null ? jsonArray.getJSONObject(0).getString("DesiredVehicle") : "");
                                    objCustomer.setCustomerTradeIn(jsonArray.getJSONObject(0).getString("TradeInVehicles") != null ? jsonArray.getJSONObject(0).getString("TradeInVehicles") : "");
                                    objCustomer.setCustomerPastTradeIn(jsonArray.getJSONObject(0).getString("PastTradeInVehicles") != null ? jsonArray.getJSONObject(0).getString("PastTradeInVehicles") : "");
                                    objCustomer.setCustomerNotes(jsonArray.getJSONObject(0).getString("CustomerNote") != null ? jsonArray.getJSONObject(0).getString("CustomerNote") : "");
                                    objCustomer.setCustomerNoteId(jsonArray.getJSONObject(0).getString("NoteID") != null ? jsonArray.getJSONObject(0).getString("NoteID") : "");
                                    objCustomer.setCustomerSalespersonId(jsonArray.getJSONObject(0).getString("SalespersonId") != null ? jsonArray.getJSONObject(0).getString("SalespersonId") : "");
                                    objCustomer.setCustomerSecondarySalespersonId(jsonArray.getJSONObject(0).getString("SecondarySalespersonId") != null ? jsonArray.getJSONObject(0).getString("SecondarySalespersonId") : "");
                                    objCustomer.setIsVisited(jsonArray.getJSONObject(0).getString("IsVisited") != null ? jsonArray.getJSONObject(0).getString("IsVisited") : "false");
                                    objCustomer.setDesiredVehicle(jsonArray.getJSONObject(0).getString("DesiredVehicle") != null ? jsonArray.getJSONObject(0).getString("DesiredVehicle") : "");
                                    objCustomer.setCustomerEmail2(jsonArray.getJSONObject(0).getString("Email2") != null ? jsonArray.getJSONObject(0).getString("Email2") : "");

                                    // The desired vehicle detail is optional: when it is absent or
                                    // null an empty Vehicle is stored, so readers get an object
                                    // rather than null. Series fills both series and trim.
                                    try {
                                        JSONObject desiredVehicle;
                                        Vehicle taketobj;
                                        if (jsonArray.getJSONObject(0).isNull("DesiredVehiclesDetail")) {
                                            taketobj = new Vehicle();
                                            objCustomer.setObjDesiredVehicle(taketobj);
                                        } else {
                                            desiredVehicle = jsonArray.getJSONObject(0).getJSONObject("DesiredVehiclesDetail");
                                            taketobj = new Vehicle();
                                            taketobj.setVehicleId(DeskingUtils.GetJSONValue(desiredVehicle, "CustomerVehicleID"));
                                            taketobj.setMake(DeskingUtils.GetJSONValue(desiredVehicle, "Make"));
                                            taketobj.setMiles(DeskingUtils.GetJSONValue(desiredVehicle, "Mileage"));
                                            taketobj.setModel(DeskingUtils.GetJSONValue(desiredVehicle, "Model"));
                                            taketobj.setStockNumber(DeskingUtils.GetJSONValue(desiredVehicle, "StockNumber"));
                                            taketobj.setStockType(DeskingUtils.GetJSONValue(desiredVehicle, "StockType"));
                                            taketobj.setVIN(DeskingUtils.GetJSONValue(desiredVehicle, "Vin"));
                                            taketobj.setYear(DeskingUtils.GetJSONValue(desiredVehicle, "Year"));
                                            taketobj.setSeries(DeskingUtils.GetJSONValue(desiredVehicle, "Series"));
                                            taketobj.setTrim(DeskingUtils.GetJSONValue(desiredVehicle, "Series"));
                                            try {
                                                taketobj.setAddedFrom(DeskingUtils.GetJSONValue(desiredVehicle, "addedFrom"));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            objCustomer.setObjDesiredVehicle(taketobj);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Current and past trade-ins are parsed with the same field
                                    // mapping into new lists, and a null key gives an empty list.
                                    // Unlike the desired vehicle, each entry also carries
                                    // IsHaveCurrentBid as its current bid.
                                    try {

                                        if (jsonArray.getJSONObject(0).isNull("TradeInVehicles")) {
                                            ArrayList<Vehicle> tradeVehiceList = new ArrayList<Vehicle>();
                                            objCustomer.setArrayTradeInVehicle(tradeVehiceList);
                                        } else {
                                            JSONArray tradeInVehicle = jsonArray.getJSONObject(0).getJSONArray("TradeInVehicles");
                                            ArrayList<Vehicle> tradeVehiceList = new ArrayList<Vehicle>();
                                            // Each array element becomes one Vehicle in the same
                                            // order, so a three-entry array gives a three-item
                                            // list.
                                            for (int i = 0; i < tradeInVehicle.length(); i++) {
                                                JSONObject desiredVehicle = tradeInVehicle.getJSONObject(i);
                                                Vehicle taketobj = new Vehicle();
                                                taketobj.setVehicleId(DeskingUtils.GetJSONValue(desiredVehicle, "CustomerVehicleID"));
                                                taketobj.setMake(DeskingUtils.GetJSONValue(desiredVehicle, "Make"));
                                                taketobj.setMiles(DeskingUtils.GetJSONValue(desiredVehicle, "Mileage"));
                                                taketobj.setModel(DeskingUtils.GetJSONValue(desiredVehicle, "Model"));
                                                taketobj.setStockNumber(DeskingUtils.GetJSONValue(desiredVehicle, "StockNumber"));
                                                taketobj.setStockType(DeskingUtils.GetJSONValue(desiredVehicle, "StockType"));
                                                taketobj.setVIN(DeskingUtils.GetJSONValue(desiredVehicle, "Vin"));
                                                taketobj.setYear(DeskingUtils.GetJSONValue(desiredVehicle, "Year"));
                                                taketobj.setSeries(DeskingUtils.GetJSONValue(desiredVehicle, "Series"));
                                                taketobj.setTrim(DeskingUtils.GetJSONValue(desiredVehicle, "Series"));
                                                taketobj.setCurrentBid(DeskingUtils.GetJSONValue(desiredVehicle, "IsHaveCurrentBid"));
                                                try {
                                                    taketobj.setAddedFrom(DeskingUtils.GetJSONValue(desiredVehicle, "addedFrom"));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                tradeVehiceList.add(taketobj);
                                            }
                                            objCustomer.setArrayTradeInVehicle(tradeVehiceList);
                                        }

                                        if (jsonArray.getJSONObject(0).isNull("PastTradeInVehicles")) {
                                            ArrayList<Vehicle> tradeVehiceList = new ArrayList<Vehicle>();
                                            objCustomer.setArrayPastTradeInVehicle(tradeVehiceList);
                                        } else {
                                            JSONArray tradeInVehicle = jsonArray.getJSONObject(0).getJSONArray("PastTradeInVehicles");
                                            ArrayList<Vehicle> tradeVehiceList = new ArrayList<Vehicle>();
                                            for (int i = 0; i < tradeInVehicle.length(); i++) {
                                                JSONObject desiredVehicle = tradeInVehicle.getJSONObject(i);
                                                Vehicle taketobj = new Vehicle();
                                                taketobj.setVehicleId(DeskingUtils.GetJSONValue(desiredVehicle, "CustomerVehicleID"));
                                                taketobj.setMake(DeskingUtils.GetJSONValue(desiredVehicle, "Make"));
                                                taketobj.setMiles(DeskingUtils.GetJSONValue(desiredVehicle, "Mileage"));
                                                taketobj.setModel(DeskingUtils.GetJSONValue(desiredVehicle, "Model"));
                                                taketobj.setStockNumber(DeskingUtils.GetJSONValue(desiredVehicle, "StockNumber"));
                                                taketobj.setStockType(DeskingUtils.GetJSONValue(desiredVehicle, "StockType"));
                                                taketobj.setVIN(DeskingUtils.GetJSONValue(desiredVehicle, "Vin"));
                                                taketobj.setYear(DeskingUtils.GetJSONValue(desiredVehicle, "Year"));
                                                taketobj.setSeries(DeskingUtils.GetJSONValue(desiredVehicle, "Series"));
                                                taketobj.setTrim(DeskingUtils.GetJSONValue(desiredVehicle, "Series"));
                                                taketobj.setCurrentBid(DeskingUtils.GetJSONValue(desiredVehicle, "IsHaveCurrentBid"));
                                                try {
                                                    taketobj.setAddedFrom(DeskingUtils.GetJSONValue(desiredVehicle, "addedFrom"));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                tradeVehiceList.add(taketobj);
                                            }
                                            objCustomer.setArrayPastTradeInVehicle(tradeVehiceList);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The customer is marked as existing, both globally and on the
                                    // object, only once parsing reaches this point.
                                    Global_Application.isNewCustomer = false;
                                    objCustomer.setIsNewCustomer(false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // First call creates the pager now that the tab list exists, so
                                // the visible fragment can be refreshed below.
                                setPagerAdapter();
                                try {
                                    // Refreshes a fragment chosen by the pager's current index: 0
                                    // and 4 reload the details with the stored response, 3 reloads
                                    // the lifetime values, and 1, 2 and indexes above 4 get
                                    // nothing here. A null fragment throws inside this try and is
                                    // ignored.
                                    if (viewPager.getCurrentItem() == 0) {
                                        fragmentDetails.loadView(CustomerJsonObj);
                                    } else if (viewPager.getCurrentItem() == 1 || viewPager.getCurrentItem() == 2) {

                                    } else if (viewPager.getCurrentItem() == 3) {
                                        fragmentLifeTimeValues.loadView();
                                    } else if (viewPager.getCurrentItem() == 4) {
                                        fragmentDetails.loadView(CustomerJsonObj);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {

                                    // Counts come from TaskCount and NotesCount, and each new
                                    // model replaces the tab at its index: with leads shown Tasks
                                    // is 6 and Notes 3, without leads 5 and 2. For example, with
                                    // leads hidden and tasks shown, a TaskCount of "4" replaces
                                    // entry 5 with Tasks/4. The Tasks entry is only replaced when
                                    // tasks are shown, because otherwise that index holds
                                    // Relationship.
                                    String tasksCount = DeskingUtils.GetJSONValue(jsonArray.getJSONObject(0), "TaskCount");
                                    converseTitleModel taskObj = new converseTitleModel();
                                    taskObj.setCount(tasksCount);
                                    taskObj.setTitle("Tasks");

                                    if (Global_Application.getViewLeads().equalsIgnoreCase("true")) {
                                        if (Global_Application.getViewTask().equalsIgnoreCase("true"))
                                            arrayList.set(6, taskObj);
                                    } else {
                                        if (Global_Application.getViewTask().equalsIgnoreCase("true"))
                                            arrayList.set(5, taskObj);
                                    }

                                    String notesCount = DeskingUtils.GetJSONValue(jsonArray.getJSONObject(0), "NotesCount");
                                    converseTitleModel notesObj = new converseTitleModel();
                                    notesObj.setCount(notesCount);
                                    notesObj.setTitle("Notes");

                                    if (Global_Application.getViewLeads().equalsIgnoreCase("true")) {
                                        arrayList.set(3, notesObj);
                                    } else {
                                        arrayList.set(2, notesObj);
                                    }


                                    // A second refresh pushes the new counts to the tab strip; the
                                    // vehicles request is chained here so its count update runs
                                    // after the list and pager exist.
                                    setPagerAdapter();
                                    getCustomerVehicles();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "4":
                                break;
                            case "2":
                                break;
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

    /**
     * Opens the vehicle editor in update mode for an existing vehicle; a null vehicle returns
     * before anything launches. canFrom picks the FROM_TYPE extra among trade-in, desired, owned
     * and no-longer-owns, and any other value sends none. The editor returns under
     * CALL_FOR_ADD_UPDATE_VEHICLES, which reloads the vehicles.
     */
    public void onUpdateVehicles(Vehicle objVehicle, String canFrom) {

        Intent intobj = new Intent(this, CustomerVehicle.class);
        intobj.putExtra("isNew", false);
        if (objVehicle == null) {
            return;
        }
        String fromSCreen = "";
        try {
            // The "from" extra is forwarded only when this screen was itself opened with
            // "showroom"; when it is absent getStringExtra gives null, the comparison throws
            // inside the try, and nothing is forwarded.
            Intent fromIntent = getIntent();
            fromSCreen = fromIntent.getStringExtra("from");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (fromSCreen.equalsIgnoreCase("showroom")) {
                intobj.putExtra("from", fromSCreen);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String addedFrom = "";

        try {
            addedFrom = objVehicle.getAddedFrom();
        } catch (Exception e) {
            e.printStackTrace();
        }

        intobj.putExtra("update", true);

        intobj.putExtra(ImageUtil.FROM_SCCREEN, ImageUtil.CUSTOMER_INFO);

        if (ImageUtil.TRAID_IN.equalsIgnoreCase(canFrom)) {
            intobj.putExtra(ImageUtil.FROM_TYPE, ImageUtil.TRAID_IN);
        } else if (ImageUtil.DESIRED.equalsIgnoreCase(canFrom)) {
            intobj.putExtra(ImageUtil.FROM_TYPE, ImageUtil.DESIRED);
        } else if (ImageUtil.OWNED.equalsIgnoreCase(canFrom)) {
            intobj.putExtra(ImageUtil.FROM_TYPE, ImageUtil.OWNED);
        } else if (ImageUtil.NO_LONGER_OWNS.equalsIgnoreCase(canFrom)) {
            intobj.putExtra(ImageUtil.FROM_TYPE, ImageUtil.NO_LONGER_OWNS);
        }
        // The customer goes under both the customer key and the searched-customers key.
        intobj.putExtra(SearchCustomer.KEY_CUSTOMEROBJ, objCustomer);
        intobj.putExtra(SearchCustomer.KEY_SEARCHEDCUSTOMERSLIST, objCustomer);
        intobj.putExtra("vehicle", objVehicle);
        intobj.putExtra("AddedFrom", addedFrom);

        startActivityForResult(intobj, CALL_FOR_ADD_UPDATE_VEHICLES);
        CustomerDetail.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * Builds a Vehicle from a vehicle JSON object. Each key is read in its own try, so a missing
     * key leaves only that field empty, and a JSON null, which getString hands back as the text
     * "null", is turned into an empty string. istradein chooses Series for trade-ins and Trim
     * otherwise, and that one value fills both series and trim. Id and current bid are always
     * blank.
     */
    public Vehicle getVehical(JSONObject jsonobj, boolean istradein) {
        String addedFrom = "", relationType = "", isWishList = "";
        Vehicle taketobj = new Vehicle();

        String year = "", model = "", make = "", milage = "", dispalyName = "", trimOSeries = "", stockType = "",
                stockNumber = "", vehicleID = "", VIN = "";
        try {
            year = jsonobj.getString("Year");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            model = jsonobj.getString("Model");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            make = jsonobj.getString("Make");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            milage = jsonobj.getString("Odometer");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            dispalyName = jsonobj.getString("DispalyName");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (istradein) {

                trimOSeries = jsonobj.getString("Series");
            } else {
                trimOSeries = jsonobj.getString("Trim");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            stockType = jsonobj.getString("StockType");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            stockNumber = jsonobj.getString("StockNumber");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            vehicleID = jsonobj.getString("ID");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            VIN = jsonobj.getString("VIN");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            addedFrom = jsonobj.getString("AddedFrom");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            relationType = jsonobj.getString("RelationshipType");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            isWishList = DeskingUtils.GetJSONValue(jsonobj, "IsWishListed");
        } catch (Exception e) {
            e.printStackTrace();
        }


        taketobj.setYear(year.equalsIgnoreCase("null") ? "" : year);
        taketobj.setCurrentBid("");
        taketobj.setModel(model.equalsIgnoreCase("null") ? "" : model);
        taketobj.setMake(make.equalsIgnoreCase("null") ? "" : make);
        taketobj.setMiles(milage.equalsIgnoreCase("null") ? "" : milage);
        taketobj.setName(dispalyName.equalsIgnoreCase("null") ? "" : dispalyName);
        taketobj.setSeries(trimOSeries.equalsIgnoreCase("null") ? "" : trimOSeries);
        taketobj.setStockNumber(stockNumber.equalsIgnoreCase("null") ? "" : stockNumber);
        taketobj.setStockType(stockType.equalsIgnoreCase("null") ? "" : stockType);
        taketobj.setTrim(trimOSeries.equalsIgnoreCase("null") ? "" : trimOSeries);
        taketobj.setVehicleId(vehicleID.equalsIgnoreCase("null") ? "" : vehicleID);
        taketobj.setVIN(VIN.equalsIgnoreCase("null") ? "" : VIN);
        taketobj.setId("");
        taketobj.setAddedFrom(addedFrom.equalsIgnoreCase("null") ? "" : addedFrom);
        taketobj.setRelationType(relationType.equalsIgnoreCase("null") ? "" : relationType);
        taketobj.setIsWishlisted(isWishList);
        return taketobj;
    }

    /**
     * Asks for confirmation and calls deleteVehecle only on Yes; No just closes the dialog. The ID
     * is copied to a final local so the anonymous listener can capture it.
     */
    public void deleteVehicle(String vehecleID) {

        final String tempVehecleID = vehecleID;
        AlertDialog.Builder obj = new AlertDialog.Builder(this);
        obj.setTitle(getResources().getString(R.string.appName));
        obj.setMessage("Are you sure want delete?");
        obj.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteVehecle(tempVehecleID);
            }
        });
        obj.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        obj.create().show();
    }

    /**
     * Deletes one customer vehicle by its ID and, on ResponseCode "1", reloads the vehicles so the
     * Vehicles count and fragment refresh. An empty response, other codes and failures change
     * nothing.
     */
    public void deleteVehecle(String vehicleID) {
        try {

            ArrayList<Arguement> argArray = new ArrayList<Arguement>();
            Arguement arg = new Arguement("customerVehicleID", vehicleID);
            argArray.add(arg);
            InteractiveApi.CallMethod(CustomerDetail.this, "DeleteShowroomDesiredAndTradeinVehicle", argArray, new InteractiveApi.responseCallBack() {

                @Override
                public void onSuccess(String result) {
                    try {
                        if(result !=null && !TextUtils.isEmpty(result)) {
                            JSONObject json = new JSONObject(result);
                            String code = json.getString("ResponseCode");
                            if(code.equals("1")) {
                                getCustomerVehicles();
                                Log.e("Search","onSuccess: data deleted : ");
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

    /**
     * Starts adding a vehicle. Desired vehicles are picked through inventory search; every other
     * value opens the vehicle editor as new, tagged trade-in or owned, with anything unmatched
     * falling back to desired. Both paths return under CALL_FOR_ADD_UPDATE_VEHICLES.
     */
    public void addVehicles(String canFrom) {


        if (canFrom.equalsIgnoreCase(ImageUtil.DESIRED)) {
            Intent intObj = new Intent(CustomerDetail.this, SearchInventoryVehicle.class);
            intObj.putExtra("isNew", true);
            intObj.putExtra(SearchCustomer.KEY_CUSTOMEROBJ, objCustomer);
            intObj.putExtra(SearchCustomer.KEY_SEARCHEDCUSTOMERSLIST, objCustomer);
            intObj.putExtra("fromscreen", ImageUtil.CUSTOMER_INFO);
            intObj.putExtra(ImageUtil.FROM_SCCREEN, ImageUtil.CUSTOMER_INFO);
            startActivityForResult(intObj, CALL_FOR_ADD_UPDATE_VEHICLES);
            CustomerDetail.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        } else {

            Intent intobj = new Intent(CustomerDetail.this, CustomerVehicle.class);
            intobj.putExtra("isNew", true);
            intobj.putExtra(SearchCustomer.KEY_CUSTOMEROBJ, objCustomer);
            intobj.putExtra(SearchCustomer.KEY_SEARCHEDCUSTOMERSLIST, objCustomer);
            intobj.putExtra("fromscreen", ImageUtil.CUSTOMER_INFO);
            intobj.putExtra(ImageUtil.FROM_SCCREEN, ImageUtil.CUSTOMER_INFO);
            if (ImageUtil.TRAID_IN.equalsIgnoreCase(canFrom)) {
                intobj.putExtra(ImageUtil.FROM_TYPE, ImageUtil.TRAID_IN);
            } else if (ImageUtil.OWNED.equalsIgnoreCase(canFrom)) {
                intobj.putExtra(ImageUtil.FROM_TYPE, ImageUtil.OWNED);
            } else {

                intobj.putExtra(ImageUtil.FROM_TYPE, ImageUtil.DESIRED);
            }
            startActivityForResult(intobj, CALL_FOR_ADD_UPDATE_VEHICLES);
            CustomerDetail.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
    }

    /**
     * Opens the appraisal for the customer's first trade-in from the last GetCustomerVehicles
     * response. If vehicleData is still null, or Body or tradeIn is missing, the reads throw
     * inside their tries and loc stays the empty array, so a new blank appraisal starts instead.
     * When there are several trade-ins only element 0 is used.
     */
    public void checkAppraisalTrade() {
        JSONArray loc = new JSONArray();
        JSONObject response = null;

        try {
            response = vehicleData.getJSONObject("Body");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            loc = response.getJSONArray("tradeIn");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (loc.length() != 0) {
            try {

                // This response uses lowercase keys such as make, vin and appraisalId, unlike the
                // keys read from the customer response.
                JSONObject jsonobj = loc.getJSONObject(0);

                Vehicle taketobj = new Vehicle();

                taketobj.setVehicleId(DeskingUtils.GetJSONValue(jsonobj, "id"));
                taketobj.setMake(DeskingUtils.GetJSONValue(jsonobj, "make"));
                taketobj.setMiles(DeskingUtils.GetJSONValue(jsonobj, "odometer"));
                taketobj.setModel(DeskingUtils.GetJSONValue(jsonobj, "model"));
                taketobj.setStockNumber(DeskingUtils.GetJSONValue(jsonobj, "stocknumber"));
                taketobj.setStockType(DeskingUtils.GetJSONValue(jsonobj, "stocktype"));
                taketobj.setVIN(DeskingUtils.GetJSONValue(jsonobj, "vin"));

                taketobj.setYear(DeskingUtils.GetJSONValue(jsonobj, "year"));
                taketobj.setSeries(DeskingUtils.GetJSONValue(jsonobj, "trim"));
                taketobj.setTrim(DeskingUtils.GetJSONValue(jsonobj, "trim"));
                taketobj.setCurrentBid(DeskingUtils.GetJSONValue(jsonobj, "IsHaveCurrentBid"));
                taketobj.setAppraisalID(DeskingUtils.GetJSONValue(jsonobj, "appraisalId"));
                taketobj.setExteriorColor(DeskingUtils.GetJSONValue(jsonobj, "exteriorColor"));
                taketobj.setInteriorColor(DeskingUtils.GetJSONValue(jsonobj, "interiorColor"));
                taketobj.setVehicleImage(DeskingUtils.GetJSONValue(jsonobj, "vehicleImage"));
                taketobj.setOptions(DeskingUtils.GetJSONValue(jsonobj, "options"));
                taketobj.setCondition(DeskingUtils.GetJSONValue(jsonobj, "condition"));

                taketobj.setDealID(DeskingUtils.GetJSONValue(jsonobj, "dealID"));
                taketobj.setAddedFrom(DeskingUtils.GetJSONValue(jsonobj, "AddedFrom"));

                // Routes on whether this trade-in already has an appraisal ID.
                redirectAppraisalDetail(taketobj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            loadNewAppraisal(null);
        }
    }

    /**
     * Starts a blank appraisal: the global appraisal ID is cleared and the Id and vin extras are
     * empty. A non-null vehicle goes along as its JSON text under KEY_VEHICLEOBJ;
     * checkAppraisalTrade passes null. The launch goes through
     * Global_Application.getIsAuthorizedToAccessModule for the APPRAISAL module instead of
     * startActivityForResult.
     */
    public void loadNewAppraisal(JSONObject vehicle) {

        globalApplication.setAppraisalID("");

        Intent intobj = new Intent(CustomerDetail.this, AppraisalMainActivity.class);
        intobj.putExtra("Id", "");
        intobj.putExtra("Type", "Appraisal");
        intobj.putExtra("fromPush", "details");
        if (vehicle != null) {
            intobj.putExtra(KEY_VEHICLEOBJ, vehicle.toString());
        }
        intobj.putExtra(SearchCustomer.KEY_CUSTOMEROBJ, objCustomer);
        intobj.putExtra("vin", "");

        Global_Application.getIsAuthorizedToAccessModule(CustomerDetail.this, intobj, CALL_FOR_ADD_UPDATE_VEHICLES, Global_Application.APPRAISAL);
        CustomerDetail.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * Without an appraisal ID, one is first created on the server through addAppraisalFromLead;
     * with one, the ID is stored globally and the existing appraisal opens with the vehicle's VIN.
     */
    public void redirectAppraisalDetail(Vehicle objVehicle) {

        String appraisID = "", vin = "";
        try {
            appraisID = objVehicle.getAppraisalID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            vin = objVehicle.getVIN();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (appraisID.equalsIgnoreCase("")) {
                addAppraisalFromLead(objVehicle);
            } else {
                globalApplication.setAppraisalID(appraisID);
                Intent intobj = new Intent(CustomerDetail.this, AppraisalMainActivity.class);
                intobj.putExtra("Id", appraisID);
                intobj.putExtra("Type", "Appraisal");
                intobj.putExtra("fromPush", "details");
                intobj.putExtra("vin", vin);
                Global_Application.getIsAuthorizedToAccessModule(CustomerDetail.this, intobj, CALL_FOR_ADD_UPDATE_VEHICLES, Global_Application.APPRAISAL);
                CustomerDetail.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates an appraisal from the vehicle and opens it once the server returns its ID. Each
     * field read is guarded and the text "null" is cleared, except that mileage falls back to "0",
     * so a vehicle whose miles read "null" is sent with MILEAGE 0.
     */
    public void addAppraisalFromLead(Vehicle taketobj) {

        String vin = "", miles = "";
        String Year = "", make = "", model = "", series = "", vehicleId = "";
        try {
            vin = taketobj.getVIN();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (vin.equalsIgnoreCase("null")) {
            vin = "";
        }

        try {
            make = taketobj.getMake();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (make.equalsIgnoreCase("null")) {
            make = "";
        }

        try {
            model = taketobj.getModel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (model.equalsIgnoreCase("null")) {
            model = "";
        }

        try {
            series = taketobj.getTrim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (series.equalsIgnoreCase("null")) {
            series = "";
        }

        try {
            Year = taketobj.getYear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Year.equalsIgnoreCase("null")) {
            Year = "";
        }

        try {
            miles = taketobj.getMiles();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (miles.equalsIgnoreCase("null")) {
            miles = "0";
        }

        try {
            vehicleId = taketobj.getVehicleId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (vehicleId.equalsIgnoreCase("null")) {
            vehicleId = "";
        }

        try {

            ArrayList<Arguement> argArray = new ArrayList<Arguement>();
            Arguement arg = new Arguement("CustomerID", Global_Application.getCustomerId());
            Arguement arg1 = new Arguement("CustomerVehicleID", vehicleId);
            Arguement arg2 = new Arguement("VIN", vin);
            Arguement arg3 = new Arguement("MILEAGE", miles);
            Arguement arg5 = new Arguement("MAKE", make);
            Arguement arg8 = new Arguement("YEAR", Year);
            Arguement arg10 = new Arguement("SERIES", series);

            argArray.add(arg);
            argArray.add(arg1);
            argArray.add(arg2);
            argArray.add(arg3);

            argArray.add(arg8);
            argArray.add(arg5);
            argArray.add(arg10);

            // A final copy lets the response callback pass the VIN on to the appraisal screen.
            final String finalVin = vin;
            InteractiveApi.CallMethod(CustomerDetail.this, "AddAppraisalFromLead", argArray, new InteractiveApi.responseCallBack() {

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject Json = new JSONObject(result);
                        String code = Json.getString("ResponseCode");
                        switch (code) {
                            case "1":
                                String appraisalID = Json.getString("AppraisalID");
                                // An empty AppraisalID under code "1" opens nothing; any other
                                // code shows the trade-in data alert.
                                if (!appraisalID.equalsIgnoreCase("")) {
                                    globalApplication.setAppraisalID(appraisalID);

                                    Intent intobj = new Intent(CustomerDetail.this, AppraisalMainActivity.class);
                                    intobj.putExtra("Id", appraisalID);
                                    intobj.putExtra("Type", "Appraisal");
                                    intobj.putExtra("fromPush", "details");
                                    intobj.putExtra("vin", finalVin);
                                    Global_Application.getIsAuthorizedToAccessModule(CustomerDetail.this, intobj, CALL_FOR_ADD_UPDATE_VEHICLES, Global_Application.APPRAISAL);
                                    CustomerDetail.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                                }
                                break;
                            default:
                                Global_Application.showAlert("Unable to Retrive Customer Trade-Ins Data", getResources().getString(R.string.appName), CustomerDetail.this);

                                break;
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

    /**
     * Builds the per-task popup from the current contact flags: call and email unless blocked,
     * text only with a cell number, and manual logging only when requireInSystemAction is "false".
     * Items are matched by title, so the titles added here and the ones compared in the listener
     * must stay identical. The task ID is stored locally and globally before any action runs, and
     * the request code chosen decides how onActivityResult marks the task.
     */
    public void getTaskOptionMenu(ImageView im, final JSONObject finalTempObject) {


        PopupMenu popup = new PopupMenu(CustomerDetail.this, im);

        if (!isDoNotCall)
            popup.getMenu().add("Call Customer");
        if (!isDoNotEmail)
            popup.getMenu().add("Email Customer");
        if (hasTextPermission)
            popup.getMenu().add("Text Customer");

        if (requireInSystemAction.equalsIgnoreCase("false"))
            popup.getMenu().add("Log Manual Activity");

        //registering popup with OnMenuItemClickListener
        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                globalApplication.setKellyBlueBookCodes(new ArrayList<>());
                taskID = DeskingUtils.GetJSONValue(finalTempObject, "TaskId");
                globaldata.Global_Application.setTaskId(taskID);
                if (menuItem.getTitle().toString().equalsIgnoreCase("Call Customer")) {
                    // The call action also records the task in Global_Application, so
                    // onActivityResult can take the ID from callForTaskID when the call screen
                    // returns.
                    globaldata.Global_Application.rescode = 1;
                    globaldata.Global_Application.callInternalComingFrom = "TaskDetail";
                    globaldata.Global_Application.callForTaskID = DeskingUtils.GetJSONValue(finalTempObject, "TaskId");
                    Intent intent = new Intent(CustomerDetail.this, CallCustomerActivity.class);
                    intent.putExtra("TYPE", "Tasks");
                    intent.putExtra("screen", "exchange");
                    intent.putExtra(Global_Application.ACTION, Global_Application.ACTION_CALL);
                    intent.putExtra(Global_Application.ACTION_TYPE, Global_Application.ACTION_TYPE_NONE);
                    Global_Application.getTaskModel(intent, CustomerDetail.this, Global_Application.getCustomerId(), RESULT_CODE_PHONE_TASK);
                } else if (menuItem.getTitle().toString().equalsIgnoreCase("Email Customer")) {


                    // Email opens the HTML editor carrying the task and customer IDs.
                    Intent intent1 = new Intent(CustomerDetail.this, HtmlEditor.class);
                    intent1.putExtra("TYPE", "Tasks");


                    intent1.putExtra("TaskId", DeskingUtils.GetJSONValue(finalTempObject, "TaskId"));

                    intent1.putExtra("CustomerId", "" + Global_Application.getCustomerId());

                    intent1.putExtra(Global_Application.ACTION, Global_Application.ACTION_EMAIL);
                    intent1.putExtra(Global_Application.ACTION_TYPE, Global_Application.ACTION_TYPE_NONE);
                    Global_Application.getTaskModel(intent1, CustomerDetail.this, Global_Application.getCustomerId(), RESULT_CODE_EMAIL_TASK);
                } else if (menuItem.getTitle().toString().equalsIgnoreCase("Text Customer")) {
                    // Text opens the messaging screen returned by
                    // Global_Application.getMessagingRedirection, tagged with the Tasks type and
                    // the details flag.
                    Intent messagingRedirection = Global_Application.getMessagingRedirection(CustomerDetail.this);
                    messagingRedirection.putExtra("TYPE", "Tasks");
                    messagingRedirection.putExtra("details", true);

                    messagingRedirection.putExtra(Global_Application.ACTION, Global_Application.ACTION_SMS);
                    messagingRedirection.putExtra(Global_Application.ACTION_TYPE, Global_Application.ACTION_TYPE_NONE);
                    Global_Application.getTaskModel(messagingRedirection, CustomerDetail.this, Global_Application.getCustomerId(), RESULT_CODE_TEXT_TASK);
                } else if (menuItem.getTitle().toString().equalsIgnoreCase("Log Manual Activity")) {
                    Intent intent8 = new Intent();
                    intent8.putExtra(Global_Application.ACTION, Global_Application.ACTION_LOG_ACTIVITY);
                    intent8.putExtra(Global_Application.ACTION_TYPE, Global_Application.ACTION_TYPE_NONE);
                    // 2006 is the request code onActivityResult treats as a logged activity,
                    // reloading the customer and the task list.
                    Global_Application.getTaskModel(intent8, CustomerDetail.this, Global_Application.getCustomerId(), 2006);
                }
                // Returning false reports the tap as not consumed by this listener.
                return false;
            }
        });


    }

    /**
     * Shows a relationship row's menu with icons. Delete calls the service for that row; Edit sets
     * isEditable on the row's JSON object and notifies the adapter so the row redraws. position
     * must index finalTempArray; a bad index throws and, for Edit, is caught before the notify.
     */
    public void getRelationsOptionMenu(ImageView im, final JSONArray finalTempArray, final int position, final CustomerRelationshipAdapter adapter) {


        ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.popupMenuStyle);
        final PopupMenu popup = new PopupMenu(wrapper, im);

        //   Adds icon with menu item
        setForceShowIcon(popup);
        //Inflating the Popup using xml file
        popup.getMenuInflater().inflate(R.menu.customer_relationship_menu, popup.getMenu());
        insertMenuItemIcons(popup);



        //registering popup with OnMenuItemClickListener
        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_DeleteRelationship:
                        deleteCustomerRelationships(finalTempArray, position);
                        break;
                    case R.id.action_EditRelationship:

                        try {
                            // The flag is written straight into the JSON array the adapter
                            // displays, so no copy needs syncing.
                            finalTempArray.getJSONObject(position).put("isEditable", true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();
                        break;

                }
                return false;
            }
        });
    }

    /**
     * Deletes the relationship between the row's CustomerID and RelatedCustomerID, and reloads
     * fragmentRelationship only when the code is "1" and Body is present. A missing key throws
     * before any request is sent.
     */
    public void deleteCustomerRelationships(JSONArray tempArray, int position) {
        try {
            ArrayList<Arguement> argArray = new ArrayList<Arguement>();


            Arguement arg = new Arguement("customerID", tempArray.getJSONObject(position).getString("CustomerID"));
            Arguement arg1 = new Arguement("relatedCustomerID", tempArray.getJSONObject(position).getString("RelatedCustomerID"));


            argArray.add(arg);
            argArray.add(arg1);
            InteractiveApi.CallMethod(CustomerDetail.this, "DeleteCustomerRelationships", argArray, true, new InteractiveApi.responseCallBack() {

                @Override
                public void onSuccess(String result) {

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("ResponseCode");
                        if (code.equals("1") && !jsonObject.isNull("Body")) {
                            fragmentRelationship.reloadData();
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

    /**
     * Loads the email behind one customer activity and opens it through
     * Global_Application.redirectToEmail with the first result's CustEmail; an empty GetEmail
     * array or any code but "1" opens nothing.
     */
    public void getEmailByCustomerActivityId(String customerActivityId) {
        try {


            ArrayList<Arguement> argArray = new ArrayList<Arguement>();

            Arguement arg = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
            Arguement arg1 = new Arguement("customerId", Global_Application.getCustomerId());
            Arguement arg2 = new Arguement("customerActivityId", customerActivityId);
            argArray.add(arg);
            argArray.add(arg1);
            argArray.add(arg2);

            InteractiveApi.CallMethod(CustomerDetail.this, "GetEmailByCustomerActivityId", argArray, true, new InteractiveApi.responseCallBack() {

                @Override
                public void onSuccess(String result) {

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("ResponseCode");
                        switch (code) {
                            case "1":

                                Log.i("customer activities", result);
                                JSONArray emailDetail = jsonObject.getJSONArray("GetEmail");
                                if (emailDetail.length()>0) {
                                    JSONObject jsonCust = emailDetail.getJSONObject(0).getJSONObject("CustEmail");
                                    Global_Application.redirectToEmail(CustomerDetail.this, false, jsonCust);
                                }
                                break;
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

    /**
     * Moves each item's icon into its title, but only when at least one item has an icon; a menu
     * without icons is left untouched.
     */
    public void insertMenuItemIcons(PopupMenu popupMenu) {
        Menu menu = popupMenu.getMenu();

        if (hasIcon(menu)) {
            for (int i = 0; i < menu.size(); i++) {
                insertMenuItemIcon(this, menu.getItem(i));
            }
        }
    }

    private boolean hasIcon(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getIcon() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Draws an icon inside the title text. An item without an icon gets a transparent square of
     * the same size so all titles line up. Bounds must be set because ImageSpan draws the drawable
     * within its bounds, and the item's own icon is cleared afterwards so it isn't drawn twice.
     * For a title "Call" the text becomes seven spaces plus "Call", and the character at index 1
     * renders as the icon.
     */
    private static void insertMenuItemIcon(Context context, MenuItem menuItem) {
        Drawable drawable = menuItem.getIcon();

        if (drawable == null) {
            // Add padding only.
            drawable = new ColorDrawable(Color.TRANSPARENT);
        }

        // getDimensionPixelSize turns the dimension resource into whole pixels for a square icon.
        int iconSize = context.getResources().getDimensionPixelSize(R.dimen.menu_item_icon_size);

        drawable.setBounds(0, 0, iconSize, iconSize);

        ImageSpan imageSpan = new ImageSpan(drawable);

        // Add a space placeholder and set the span to the space. A padding with an actual space character " " doesn't work.
        final SpannableStringBuilder ssb = new SpannableStringBuilder("       " + menuItem.getTitle());
        ssb.setSpan(imageSpan, 1, 2, 0);

        menuItem.setTitle(ssb);
        menuItem.setIcon(null);
    }

    /**
     * Builds the overflow menu from XML and hides what the current state forbids: call and email
     * when blocked, text without a cell number, manual logging unless requireInSystemAction is
     * "false", and the task, appointment and appraisal items when those view settings are "false".
     * All hiding shares one try, so if an ID is missing from the menu the remaining checks are
     * skipped.
     */
    private void showPopup(ImageView im) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.popupMenuStyle);
        final PopupMenu popup = new PopupMenu(wrapper, im);

       //   Adds icon with menu item
        setForceShowIcon(popup);
        //Inflating the Popup using xml file
        popup.getMenuInflater().inflate(R.menu.customer_menu, popup.getMenu());

        insertMenuItemIcons(popup);
        try {


            if (isDoNotCall) {
                popup.getMenu().findItem(R.id.action_Call_Customer).setVisible(false);
            }

            if (isDoNotEmail) {
                popup.getMenu().findItem(R.id.action_Emai_Customer).setVisible(false);
            }

            if (!hasTextPermission) {
                popup.getMenu().findItem(R.id.action_Send_SMS).setVisible(false);
            }


            if (!requireInSystemAction.equalsIgnoreCase("false")) {
                popup.getMenu().findItem(R.id.action_Log_Activity).setVisible(false);
            }

            // Unlike the tab list, which adds Tasks only on "true", these checks hide an item only
            // on an explicit "false".
            if(Global_Application.getViewTask().equalsIgnoreCase("false")) {
                popup.getMenu().findItem(R.id.action_Add_Task).setVisible(false);
            }

            if(Global_Application.getViewAppointment().equalsIgnoreCase("false")) {
                popup.getMenu().findItem(R.id.action_Add_Appointment).setVisible(false);
            }

            if(Global_Application.getViewAppraiseVehicles().equalsIgnoreCase("false")) {
                popup.getMenu().findItem(R.id.action_Appraise_Trade).setVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //registering popup with OnMenuItemClickListener
        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                Intent intobj = null;
                Intent intent2 = null;
                Intent messagingRedirection = null;
                switch (item.getItemId()) {


                    case R.id.action_Call_Customer:
                        // Kelly Blue Book codes are reset to an empty list before the call screen
                        // opens, as every task popup action also does.
                        globalApplication.setKellyBlueBookCodes(new ArrayList<>());
                        intobj = new Intent(CustomerDetail.this, CallCustomerActivity.class);
                        intobj.putExtra("screen", "exchange");
                        intobj.putExtra(Global_Application.ACTION, Global_Application.ACTION_CALL);
                        intobj.putExtra(Global_Application.ACTION_TYPE, Global_Application.ACTION_TYPE_NONE);
                        Global_Application.getTaskModel(intobj, CustomerDetail.this, Global_Application.getCustomerId(), RESULT_CODE_PHONE);

                        break;
                    case R.id.action_Emai_Customer:
                        intent2 = new Intent(CustomerDetail.this, HtmlEditor.class);
                        // The overflow email opens the editor flagged as a reply in exchange email
                        // mode, with no task ID attached.
                        intent2.putExtra("isReply", true);
                        intent2.putExtra("isExchange", true);
                        intent2.putExtra("isEmail", true);

                        intent2.putExtra(Global_Application.ACTION, Global_Application.ACTION_EMAIL);
                        intent2.putExtra(Global_Application.ACTION_TYPE, Global_Application.ACTION_TYPE_NONE);
                        Global_Application.getTaskModel(intent2, CustomerDetail.this, Global_Application.getCustomerId(), RESULT_CODE_EMAIL);

                        break;
                    case R.id.action_Send_SMS:
                        messagingRedirection = Global_Application.getMessagingRedirection(CustomerDetail.this);
                        // The overflow text is tagged Exchange, where the task popup tags its text
                        // action Tasks.
                        messagingRedirection.putExtra("TYPE", "Exchange");
                        messagingRedirection.putExtra("details", true);

                        messagingRedirection.putExtra(Global_Application.ACTION, Global_Application.ACTION_SMS);
                        messagingRedirection.putExtra(Global_Application.ACTION_TYPE, Global_Application.ACTION_TYPE_NONE);
                        Global_Application.getTaskModel(messagingRedirection, CustomerDetail.this, Global_Application.getCustomerId(), RESULT_CODE_TEXT);
                        break;
                    case R.id.action_Log_Visit:
                        // Log visit returns under CALL_FOR_LOG_VISIT, which reloads interactions
                        // and activities on any result.
                        intobj = new Intent(CustomerDetail.this, CommunityLogVisit.class);
                        startActivityForResult(intobj, CALL_FOR_LOG_VISIT);
                        CustomerDetail.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

                        break;
                    case R.id.action_Add_Appointment:
                        // Appointments open the task manager list with the selected category set
                        // to Appointments and isEditTask false, returning under
                        // CALL_FOR_ADD_ACTIVITY.
                        Global_Application.setSelectedTaskCategory("Appointments");
                        intobj = new Intent(CustomerDetail.this, TaskManagerList.class);
                        Global_Application.setComingFromThisActivity(new CustomerDetail());
                        intobj.putExtra("FromCommunity", "True");
                        intobj.putExtra("fromPush", "customer");
                        Global_Application.isEditTask = false;
                        startActivityForResult(intobj, CALL_FOR_ADD_ACTIVITY);
                        CustomerDetail.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        break;
                    case R.id.action_addNote:
                        // Cleared so a screen recorded earlier (Add Appointment) doesn't open the note read-only.
                        Global_Application.setComingFromThisActivity(null);
                        intobj = new Intent(CustomerDetail.this, CommunityNotesDetail.class);
                        intobj.putExtra("Empty", 1);
                        startActivityForResult(intobj, CALL_FOR_ADD_NOTE);
                        CustomerDetail.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        break;
                    case R.id.action_Add_Task:

                        // The full name comes from the cached customer response; if it hasn't
                        // arrived, object stays null and is passed on as it is.
                        JSONObject object = null;
                        try {
                            object = CustomerJsonObj.getJSONArray("GetCustomers").getJSONObject(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Global_Application.setCustomerFullName(DeskingUtils.GetJSONValue(object, "CustomerFullname"));
                        Global_Application.setSelectedTaskCategory("All");
                        intobj = new Intent(CustomerDetail.this, TaskManagerAdd.class);
                        intobj.putExtra("FromCommunity", "True");
                        Global_Application.isEditTask = false;
                        startActivityForResult(intobj, CALL_FOR_ADD_TASK);
                        CustomerDetail.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        break;
                    case R.id.action_file:
                        intobj = new Intent(CustomerDetail.this, ImagesAndFilesActivity.class);
                        startActivityForResult(intobj, CALL_FOR_FILES_IMAGES);
                        CustomerDetail.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        break;
                    case R.id.action_Appraise_Trade:
                        // Relies on vehicleData from GetCustomerVehicles to find a trade-in;
                        // without it a new appraisal starts.
                        checkAppraisalTrade();
                        break;
                    case R.id.action_Log_Activity:
                        // Checked again at tap time; otherwise an alert names the rooftop that
                        // requires in-system actions.
                        if (requireInSystemAction.equalsIgnoreCase("false")) {

                            Intent intent8 = new Intent();
                            intent8.putExtra("TYPE", "Tasks");

                            intent8.putExtra(Global_Application.ACTION, Global_Application.ACTION_LOG_ACTIVITY);
                            intent8.putExtra(Global_Application.ACTION_TYPE, Global_Application.ACTION_TYPE_NONE);
                            Global_Application.getTaskModel(intent8, CustomerDetail.this, Global_Application.getCustomerId(), 2006);

                        } else {
                            globaldata.Global_Application.showAlert(globaldata.Global_Application.getRoofTopName() + " requires in-system actions", getResources().getString(R.string.appName), CustomerDetail.this);
                        }

                        break;
                }
                return false;
            }
        });
    }

    /**
     * Reaches PopupMenu's private mPopup helper by reflection and calls its setForceShowIcon(true)
     * so icons from the menu XML are shown. Any failure, such as the field not existing, is caught
     * as Throwable and printed, and the menu shows without forced icons.
     */
    private void setForceShowIcon(PopupMenu popupMenu) {
        try {
            Field[] fields = popupMenu.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the task action screen for the global task and customer with ACTION_TYPE_ALL; an OK
     * return under CALL_FOR_ACTION calls markTask.
     */
    public void markTaskAsComplete() {
        Intent intent1 = new Intent(this, TaskActionModel.class);
        intent1.putExtra("TYPE", "Tasks");
        intent1.putExtra("TaskId", "" + Global_Application.getTaskId());

        intent1.putExtra("CustomerId", "" + Global_Application.getCustomerId());
        intent1.putExtra(Global_Application.ACTION, Global_Application.ACTION);
        intent1.putExtra(Global_Application.ACTION_TYPE, Global_Application.ACTION_TYPE_ALL);
        Global_Application.getTaskModel(intent1, this, Global_Application.getCustomerId(), CALL_FOR_ACTION);
    }

    /**
     * Dispatches each returning request code to its reloads. The checks are mostly independent
     * ifs, so one code can match several: an overflow call return (RESULT_CODE_PHONE) reloads the
     * customer and lists in the first phone block and, when OK, runs markTask, which reloads them
     * again. Only the two else-if chains, phone, email-task and 4567, and text-task and 2006, are
     * exclusive.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Vehicle edits and appraisals reload the vehicle count and list whatever the result code,
        // and refresh the activity list when it exists.
        if(requestCode == CALL_FOR_ADD_UPDATE_VEHICLES || requestCode == 7004){
            getCustomerVehicles();
            if(fragmentActivity!=null)
                fragmentActivity.realoadList();
        }
        // Only an OK result from the task action screen marks the task.
        if (CALL_FOR_ACTION == requestCode) {
            if (resultCode == RESULT_OK) {

                markTask(taskID,status);
            }
        }

        // A new note refreshes the notes fragment only on OK.
        if(requestCode==CALL_FOR_ADD_NOTE){
            if(resultCode==RESULT_OK){
                fragmentNotes.getNotes();
            }
        }
        // A saved task reloads the customer, which rewrites the Tasks count, and then the task
        // list.
        if(requestCode==CALL_FOR_ADD_TASK){
            if(resultCode==RESULT_OK){
                getCustomerDetails();
                try {
                    fragmentTasks.reloadData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Overflow call, text and email returns and appointment returns reload the customer on any
        // result, so counts and contact flags refresh.
        if(requestCode==RESULT_CODE_PHONE || requestCode==RESULT_CODE_TEXT || requestCode==RESULT_CODE_EMAIL || requestCode==CALL_FOR_ADD_ACTIVITY){

            getCustomerDetails();
            if(fragmentActivity!=null)
                fragmentActivity.realoadList();

            // The task list reloads only on OK, while the customer and activity list reload on any
            // result.
            if(fragmentTasks!=null)
                if(resultCode==RESULT_OK)
                    fragmentTasks.reloadData();

        }


        // A logged visit refreshes interactions and activities, whatever the result code.
        if(requestCode==CALL_FOR_LOG_VISIT){
            if(fragmentInteraction!=null) {
                fragmentInteraction.reloadCustomerInteraction();
            }
            if(fragmentActivity!=null)
                fragmentActivity.realoadList();
        }

        // Returns from the files screen refresh interactions and reload the vehicles, whatever the
        // result code.
        if(requestCode==4543 || requestCode==CALL_FOR_FILES_IMAGES) {

            if(fragmentInteraction!=null) {
                fragmentInteraction.reloadCustomerInteraction();

            }
            getCustomerVehicles();

        }



        // Call and email returns with OK record the channel in completedUsing and prefer the task
        // ID saved in callForTaskID, keeping the tapped task's ID when that is empty.
        if (requestCode == RESULT_CODE_PHONE_TASK  || requestCode==RESULT_CODE_PHONE) {

            if (resultCode == RESULT_OK) {



                completedUsing = "Task Completed By Calling Customer";
                if (!Global_Application.callForTaskID.equalsIgnoreCase("")) {
                    taskID = Global_Application.callForTaskID;
                }
                markTask(taskID, status);
            }
        } else if (requestCode == RESULT_CODE_EMAIL_TASK ) {
            if (resultCode == RESULT_OK) {

                completedUsing = "Task Completed By Sending Email";
                if (!Global_Application.callForTaskID.equalsIgnoreCase("")) {
                    taskID = Global_Application.callForTaskID;
                }
                markTask(taskID, status);
            }
        } else if (requestCode == 4567) {
            // On OK the lifetime values fragment reloads its values, when it exists.
            if (resultCode == RESULT_OK) {

                if(fragmentLifeTimeValues != null){
                    fragmentLifeTimeValues.getValues();
                }
            }
        }

        // A text return counts as finishing the task only when the result carries IsTaskCompleted
        // "True"; missing extras or a missing key leave the task alone.
        if (requestCode == RESULT_CODE_TEXT_TASK) {
            if (resultCode == RESULT_OK) {

                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        if (extras.containsKey("IsTaskCompleted")) {
                            if (extras.getString("IsTaskCompleted").equalsIgnoreCase("True")) {
                                completedUsing = "Task Completed By Sending SMS";
                                if (!Global_Application.callForTaskID.equalsIgnoreCase("")) {
                                    taskID = Global_Application.callForTaskID;
                                }
                                markTask(taskID, status);
                            }
                        }
                    }
                }
            }
        }
        else if (requestCode == 2006 ) {
            // Returns from the manual activity actions reload on any result; a null fragmentTasks
            // throws inside this try after the customer reload has already started.
            try {
                getCustomerDetails();
                fragmentTasks.reloadData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Refreshes the customer, the activity list and the task list after a task action; only
     * fragments that exist are reloaded.
     */
    void markTask(String mTaskID, String mStatus) {
        try {

            getCustomerDetails();
            if(fragmentActivity!=null)
                fragmentActivity.realoadList();
            if(fragmentTasks!=null)
                fragmentTasks.reloadData();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the customer's vehicles, keeps the whole response in vehicleData for the appraisal
     * action, and writes Body.Total into the Vehicles tab at index 4 with leads shown or 3
     * without. The Vehicles fragment is reloaded only when it is the visible page, by the same
     * index rule; for example, with leads hidden and page 3 showing, the new data goes into it at
     * once.
     */
    public void getCustomerVehicles() {
        try {

            ArrayList<Arguement> argArray = new ArrayList<Arguement>();
            Arguement arg1 = new Arguement("customerId", Global_Application.getCustomerId());
            argArray.add(arg1);

            InteractiveApi.CallMethod(this, "GetCustomerVehicles", argArray, new InteractiveApi.responseCallBack() {

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonobj = new JSONObject(result);
                        String code = jsonobj.getString("ResponseCode");
                        switch (code) {
                            case "1":
                                vehicleData = jsonobj;
                                JSONObject body = jsonobj.getJSONObject("Body");
                                String vehicleNum = DeskingUtils.GetJSONValue(body, "Total");
                                converseTitleModel vehicleObj = new converseTitleModel();
                                vehicleObj.setCount(vehicleNum);
                                vehicleObj.setTitle("Vehicles");
                                if (Global_Application.getViewLeads().equalsIgnoreCase("true")) {
                                    arrayList.set(4, vehicleObj);
                                } else {
                                    arrayList.set(3, vehicleObj);
                                }


                                setPagerAdapter();
                                if (viewPager.getCurrentItem() == (Global_Application.getViewLeads().equalsIgnoreCase("true") ? 4 : 3)) {
                                    fragmentVehicle.loadView(vehicleData);
                                }
                                break;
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

    /**
     * Reads the rooftop's RequireInSystemAction setting with no arguments. On code "1" the field
     * is reset before the read, so a response lacking the key leaves it empty and hides manual
     * logging; other codes keep the previous value.
     */
    public void getTaskLogActivitySettings() {
        try {

            InteractiveApi.CallMethod(this, "GetTaskLogActivitySettings", new ArrayList<Arguement>(), new InteractiveApi.responseCallBack() {

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonobj = new JSONObject(result);
                        String code = "";
                        try {
                            code = jsonobj.getString("ResponseCode");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A missing ResponseCode leaves code empty, which is treated like any code
                        // other than "1".
                        if (code.equalsIgnoreCase("1")) {
                            requireInSystemAction = "";
                            try {
                                requireInSystemAction = jsonobj.getString("RequireInSystemAction");
                            } catch (Exception e) {
                                e.printStackTrace();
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

    /**
     * Base class hook that swaps the content frame for a newly inflated copy of the detail layout
     * on every call, without the null check onCreate uses, and stores that copy in app.
     */
    @Override
    public void selectItem(int position) {
        inflater = LayoutInflater.from(this);

        app = inflater.inflate(R.layout.customer_detail_activity, null);
        FrameLayout contentFrame = (FrameLayout) findViewById(R.id.content_frame);

        contentFrame.removeAllViews();
        contentFrame.addView(app);

    }

    /**
     * Maps an activity type name to its icon, ignoring case; the first matching branch wins and
     * unknown names keep the general activity icon. Several names share one icon, for example
     * OutBoundCall and ContactedByPhone both give the received-phone icon. A null name throws
     * NullPointerException at the first comparison.
     */
    public static int getImageActivity(String activityStr){
        int img = R.drawable.ic_general_activity_customer;
        if (activityStr.equalsIgnoreCase("GeneralActivity")) {
            img = R.drawable.ic_general_activity_customer;
        } else if (activityStr.equalsIgnoreCase("AssignedToSalesperson")) {
            img = R.drawable.ic_assigned_salesperson;
        } else if (activityStr.equalsIgnoreCase("Contacted")) {
            img = R.drawable.ic_contacted;
        } else if (activityStr.equalsIgnoreCase("ContactedByPhone")) {
            img = R.drawable.ic_phone_recieve_customer;
        } else if (activityStr.equalsIgnoreCase("ContactedByEmail") || activityStr.equalsIgnoreCase("OutBoundEmail")) {
            img = R.drawable.ic_contact_email;
        } else if (activityStr.equalsIgnoreCase("StatusChanged")) {
            img = R.drawable.ic_status_change;
        } else if (activityStr.equalsIgnoreCase("NotesUpdated")) {
            img = R.drawable.ic_notes_updates;
        } else if (activityStr.equalsIgnoreCase("AppointmentScheduled")) {
            img = R.drawable.ic_appt_scheduled;
        } else if (activityStr.equalsIgnoreCase("AppointmentConfirmed")) {
            img = R.drawable.ic_appt_confirmed;
        } else if (activityStr.equalsIgnoreCase("AppointmentCancelled")) {
            img = R.drawable.ic_appt_canceled;
        } else if (activityStr.equalsIgnoreCase("Sold")) {
            img = R.drawable.ic_sold;
        } else if (activityStr.equalsIgnoreCase("AppointmentUpdated")) {
            img = R.drawable.ic_appointment_updated;
        } else if (activityStr.equalsIgnoreCase("ShowroomVisit")) {
            img = R.drawable.ic_showroom_visit;
        } else if (activityStr.equalsIgnoreCase("QuoteCreated")) {
            img = R.drawable.ic_quate_customer;
        } else if (activityStr.equalsIgnoreCase("VehicleAppraised")) {
            img = R.drawable.ic_vehicle_appraised;
        } else if (activityStr.equalsIgnoreCase("LetterPrinted")) {
            img = R.drawable.ic_letter_printed;
        } else if (activityStr.equalsIgnoreCase("OutBoundCall") || activityStr.equalsIgnoreCase("OutboundCallRecording")) {
            img = R.drawable.ic_phone_recieve_customer;
        } else if (activityStr.equalsIgnoreCase("OutBoundSMS")) {
            img = R.drawable.ic_text_sent;
        } else if (activityStr.equalsIgnoreCase("AutomatedTriggerActivity")) {
            img = R.drawable.ic_system;
        } else if (activityStr.equalsIgnoreCase("OutBoundMMS")) {
            img = R.drawable.ic_outbound_mms;
        } else if (activityStr.equalsIgnoreCase("InBoundSMS") || activityStr.equalsIgnoreCase("Text")) {
            // Short names such as Text, MMS, Call and Email share icons with their full inbound
            // forms.
            img = R.drawable.ic_text_received;
        } else if (activityStr.equalsIgnoreCase("DealPush")) {
            img = R.drawable.ic_deal_push;
        } else if (activityStr.equalsIgnoreCase("InBoundMMS")  || activityStr.equalsIgnoreCase("MMS") ) {
            img = R.drawable.ic_inbound_mms;
        } else if (activityStr.equalsIgnoreCase("CreditReport")) {
            img = R.drawable.ic_credit_report;
        } else if (activityStr.equalsIgnoreCase("UnassignedFromSalesperson")) {
            img = R.drawable.ic_unassigned;
        } else if (activityStr.equalsIgnoreCase("InBoundCall") || activityStr.equalsIgnoreCase("Call")) {
            img = R.drawable.ic_phone_forwarded_customer;
        } else if (activityStr.equalsIgnoreCase("LoggedPhoneCall")) {
            img = R.drawable.ic_contacted_phone;
        } else if (activityStr.equalsIgnoreCase("LoggedEmail")) {
            img = R.drawable.ic_contact_email;
        } else if (activityStr.equalsIgnoreCase("LoggedContact")) {
            img = R.drawable.ic_contacted;
        } else if (activityStr.equalsIgnoreCase("LoggedGeneralActivity")) {
            img = R.drawable.ic_general_activity_customer;
        } else if (activityStr.equalsIgnoreCase("MarketingOptOut")) {
            img = R.drawable.ic_do_not_market;
        } else if(activityStr.equalsIgnoreCase("CustomerLinked")){
            img = R.drawable.ic_customer_linked;
        }else if(activityStr.equalsIgnoreCase("AutomatedTriggerEmailActivity") || activityStr.equalsIgnoreCase("AutomatedTriggerSMSActivity") ||
                activityStr.equalsIgnoreCase("AutomatedTriggerTaskActivity") || activityStr.equalsIgnoreCase("AutomatedTriggerDispositionActivity") ||
                        activityStr.equalsIgnoreCase("AutomatedTriggerPrintLetterActivity")){
                    // Every AutomatedTrigger variant listed here shows the same system icon as
                    // AutomatedTriggerActivity.
                    img = R.drawable.ic_system;
        }else if(activityStr.equalsIgnoreCase("DealUpdated")){
            img = R.drawable.ic_deal_updated;
        } else if (activityStr.equalsIgnoreCase("Route1Push") || activityStr.equalsIgnoreCase("FinanceLogPush")) {
            img = R.drawable.ic_route_push_financ_elog_push;
        } else if (activityStr.equalsIgnoreCase("NoteAdded")) {
            img = R.drawable.ic_note_added;
        }else if (activityStr.equalsIgnoreCase("EmailReceived")  || activityStr.equalsIgnoreCase("Email") ) {
            img = R.drawable.ic_email_sent_customer;
        }
        else if (activityStr.equalsIgnoreCase("OemLeadReportActivity")) {
            img = R.drawable.ic_oem_lead_report_activity;
        } else if(activityStr.equalsIgnoreCase("UnkownActivity")){
            img = R.drawable.ic_unkown_activity;
        }else if (activityStr.equalsIgnoreCase("LeadAssigned")){
            img = R.drawable.ic_lead_assigned;
        }else if (activityStr.equalsIgnoreCase("LeadAccepted")){
            img = R.drawable.ic_lead_accepted;
        }else if (activityStr.equalsIgnoreCase("LeadContacted")){
            // Lead contact names reuse the plain contact icons: LeadContacted gets the contacted
            // icon, and LeadContactedByPhone and LeadContactedByEmail get the logged phone and
            // email icons.
            img = R.drawable.ic_contacted;
        }else if (activityStr.equalsIgnoreCase("StageChanged")){
            img = R.drawable.ic_stage_change;
        }else if (activityStr.equalsIgnoreCase("LeadUnassigned")){
            img = R.drawable.ic_unassigned;
        }else if (activityStr.equalsIgnoreCase("LeadImported")){
            img = R.drawable.ic_lead_imported;
        }else if (activityStr.equalsIgnoreCase("LeadContactedByPhone")){
            img = R.drawable.ic_contacted_phone;
        }else if(activityStr.equalsIgnoreCase("LeadContactedByEmail")){
            img = R.drawable.ic_contact_email;
        }else if(activityStr.equalsIgnoreCase("ShowroomVisitMade")){
            img = R.drawable.ic_showroom_visit;
        } else if (activityStr.equalsIgnoreCase("CallReviewed")){
            img = R.drawable.ic_call_reviewed;
        }else if (activityStr.equalsIgnoreCase("LeadLinked")){
            img = R.drawable.ic_customer_linked;
        }else if(activityStr.equalsIgnoreCase("AutomatedTriggerDispositionActivity") ||
                activityStr.equalsIgnoreCase("AutomatedTriggerPrintLetterActivity")){
            img = R.drawable.ic_system;
        }else if(activityStr.equalsIgnoreCase("QuotePushed")){
            img = R.drawable.ic_deal_updated;
        }else if(activityStr.equalsIgnoreCase("LeadContactedByLetter")){
            img = R.drawable.ic_lead_contacted_by_letter;
        }else if(activityStr.equalsIgnoreCase("LeadContactedBySMS")){
            img = R.drawable.ic_text_sent;
        }else if(activityStr.equalsIgnoreCase("AppointmentMissed")){
            img = R.drawable.ic_appt_missed;
        }else if(activityStr.equalsIgnoreCase("SmsReceived")){
            img = R.drawable.ic_text_received;
        }else if(activityStr.equalsIgnoreCase("PhoneCallNoAnswer")){
            img = R.drawable.ic_phone_call_no_answer;
        }else if(activityStr.equalsIgnoreCase("PhoneCallLeftVM")){
            img = R.drawable.ic_phone_call_left_vm;
        }else if(activityStr.equalsIgnoreCase("CampaignEmailSent")){
            img = R.drawable.ic_campaign_email_sent;
        }else if(activityStr.equalsIgnoreCase("CampaignSMSSent")){
            img = R.drawable.ic_campaign_sms_sent;
        }

        return img;
    }

    /**
     * Splits a camel-case name into words by putting a space before each capital that starts a
     * word, while keeping runs of capitals together. A capital followed by a lowercase letter
     * always gets a space, so "OutBoundSMS" becomes " Out Bound SMS" with a leading space. A
     * capital inside a run, at the very start of a run, or as the last character is appended as
     * is, so "SMSReceived" becomes "SMS Received" and "abC" stays "abC". A null argument throws
     * from str.length().
     */
    public static String amendSentence(String str) {
        String strtext = "";
        for (int i = 0; i < str.length(); i++) {
            try {
                Character currentchar = str.charAt(i);
                if (Character.isUpperCase(currentchar)) {
                    if ((i + 1) < str.length()) {

                        Character nextchar = str.charAt(i + 1);
                        Character prevchar = null;
                        try {
                            // At index 0, charAt(-1) throws and is caught, leaving prevchar null,
                            // which marks the start of the string.
                            prevchar = str.charAt(i - 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (Character.isUpperCase(nextchar)) {
                            if (prevchar != null) {
                                if (Character.isUpperCase(prevchar)) {
                                    strtext += currentchar;
                                } else {
                                    strtext += " " + currentchar;
                                }
                            } else {
                                strtext += currentchar;
                            }

                        } else {
                            strtext += " " + currentchar;
                        }
                    } else {
                        strtext += currentchar;
                    }

                } else {
                    strtext += currentchar;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
      return strtext;
    }

    /**
     * Back returns result code 100 with an empty intent to the caller, then closes this screen.
     */
    @Override
    public void onBackPressed() {
        setResult(100, new Intent());
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if(item.getItemId() == android.R.id.home) {
            // The home arrow goes through onBackPressed, so it also returns 100.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
