/*
 * Runs an activity dashboard that shows counts and two paged lists, appointments and lead
 * activity, along with task and unanswered-response counts. Every request is filtered by a date
 * choice, a set of salespeople and per-category exclusion toggles. onCreate inflates the layout,
 * and initView wires every tile and filter to the shared onClick. loadActivityManager then builds
 * the agent list, and through setAgentFilter(true) it fires the appointment, lead, task and
 * response-count requests. All filter state lives in fields that each request reads when it is
 * built, so a handler must update those fields before it calls a reload method. Each paged list
 * keeps a JSONArray buffer and a page index, and a reply is used only if the buffer it was
 * requested for is still the current one.
 */
package com.belbefen.dealerpeak.activities.activities_new;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Slide;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.Salesperson;
import com.belbefen.dealerpeak.activities.activities_new.adapter.ActivityAgentAdapter;
import com.belbefen.dealerpeak.activities.activities_new.adapter.AppointmentsAdapter;
import com.belbefen.dealerpeak.activities.activities_new.adapter.OpportunitiesAdapter;
import com.belbefen.dealerpeak.common.CommonIdName;
import com.belbefen.dealerpeak.common.CommonIdNameAdapter;
import com.belbefen.dealerpeak.exchange.exchange_new.NewExchangeActivity;
import com.belbefen.dealerpeak.logaclient.SearchCustomer;
import com.belbefen.dealerpeak.util.DeskingUtils;
import com.belbefen.dealerpeak.util.SilentSpinner;

import connectiondata.InteractiveApi;
import connectiondata.InteractiveWebApi;

import globaldata.CustomActionBar;
import globaldata.GlobalDealerRooftopSelection;
import globaldata.Global_Application;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityManagerOverview extends CustomActionBar implements View.OnClickListener {
    /**
     * 0 while the side panel (redLayout) is hidden and 1 while it is shown. The llSideButton click
     * flips it and calls toggle to match.
     */
    int visible = 0;
    LinearLayout llSideButton, llKept, llNoShow, llResched, llOverDue, llPhoneLead, llTextLead, llWebLead, llShowroom, llOnSite, llCustomDate, llCurrentTask, llForgottenTask, llDoneTask, llResponsesTask;
    LinearLayout llOpportunities, llTasks, llQuickUp, llReset;

    TextView txtKeptCount, txtKeptLable, txtNoShowCount, txtNoShowLable, txtReschedCount, txtReschedLable, txtOverDueCount, txtOverDueLable,
            txtPhoneLeadCount, txtPhoneLeadLable, txtTextLeadCount, txtTextLeadLable, txtWebLeadCount, txtWebLeadLable, txtShowroomCount, txtShowroomLable,
            txtOnSiteCount, txtOnSiteLable, txtConfCount, txtTotalCount, txtSalesCount, txtOpportunitiesCount, txtDoneTaskCount, txtForgottenTaskCount, txtCurrentTaskCount, txtResponsesTaskCount, txtResetTime;
    TextView txtOpportunities, txtTasks, txt_Salepersion, txt_apportunity_found, txt_appointment_found;

    ImageButton imageButton;
    LayoutInflater inflater;
    /**
     * Rows of the agent picker, rebuilt by getsalePersonList. It holds "Select All" (id "all") at
     * index 0, followed by "[Unassigned]" (id "0") and the users.
     */
    ArrayList<CommonIdName> arAgentList = new ArrayList<>();
    /**
     * Rebuilt by setAgentFilter from agentSelection with the "all" entry left out. Its size
     * chooses the label shown on txt_Salepersion.
     */
    ArrayList<CommonIdName> selectedAgentList = new ArrayList<>();
    /**
     * Spinner type that CustomDialogClass compares against to know it is editing agentSelection.
     * setspinnerDialog passes it in.
     */
    int AGENT_SPINNER = 2;
    /**
     * Chosen agents, keyed by id. getsalePersonList puts every entry in it, including "all", so
     * each load or reset starts with everyone selected.
     */
    HashMap<String, CommonIdName> agentSelection = new HashMap<>();
    /**
     * Working copy made from agentSelection when the agent dialog opens. On Yes it becomes
     * agentSelection; on No agentSelection keeps its old contents.
     */
    public HashMap<String, CommonIdName> hashMapTemp = new HashMap<>();
    /**
     * salePersonIds is the comma-separated list sent as salespersonIDs, or "0" when no agent is
     * chosen. toManagerId is "" when no TO manager is picked. status holds one of the date filter
     * names, and startDate/endDate are filled only by the custom date dialog.
     */
    String salePersonIds = "", toManagerId = "",status="Today", startDate="", endDate="";
    /**
     * The index of each list grows by one for every extra page requested, while count stays at 20.
     * indexLeadActivity is set to -1 once an empty lead page arrives, which stops further lead
     * paging until a reload sets it back to 0.
     */
    int indexAppointment = 0, countAppointment = 20,indexLeadActivity=0,countLeadActivity=20;
    /**
     * Seed dates for the date pickers. initView and Reset set both to now, and the mdc callback
     * moves them when a date is picked.
     */
    Calendar fromCal, toCal;
    /**
     * Cache of TO managers, which stays null until a GetUserRoleList reply arrives. Once set,
     * getManagersById reuses it instead of asking the server again.
     */
    ArrayList<CommonIdName> arrayToManager=null;

    TextView txtToday, txtYesterday, txtLastWeek, txtThisWeek, txtCustomDate;
    ImageView ivOpportunitiesDropdown, ivTaskDropdown, ivDropdown, ivCustomDate;
    /**
     * Root of the inflated dashboard layout. Every view lookup in initView goes through it, and
     * onCreate inflates it only when it is still null.
     */
    View app;
    Global_Application global_app;
    CheckBox cbInStoreOnly;
    SwipeRefreshLayout mSwipeRefreshLead;
    RecyclerView.LayoutManager mLayoutManager;
    OpportunitiesAdapter opportunityAdapter;
    AppointmentsAdapter appointmentsAdapter;
    /**
     * Scratch values for the lead-list paging check in the NestedScrollView listener. They are
     * refreshed on each scroll that reaches the bottom.
     */
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    NestedScrollView nestedScrollView;
    /**
     * loadMore must be true for the scroll listener to fetch more lead pages. Each is...Enable
     * flag is true while its category is included; when it is false, that category's code is added
     * to the excludeFilter argument of the matching request.
     */
    boolean loadMore=true,isKeptEnable=true,isNoShowEnable=true,isRescheEnable=true,isOverDueEnable=true,isPhoneLeadEnable=true,isTextLeadEnable=true,isWebLeadEnable=true,isShowroomEnable=true,isOnSiteEnable=true;
    EditText editAction;
    Spinner spAction;
    /**
     * Id of the chosen action type, sent as actionFilter. "" stands for the "Any" row.
     */
    String actionID="";
    public static String KEY_ACTIVITYOBJ = "ActivityObj";
    public static String KEY_ACTIVITYLIST = "ActivityList";
    public static String KEY_LEADOBJ = "LeadObj";
    public static String KEY_LEADLIST = "LeadList";
    public static String KEY_TASKOBJ = "TaskObj";
    public static String KEY_TASKLIST = "TaskList";
    public static String KEY_SHOWROOMOBJ = "ShowroomObj";
    public static String KEY_SHOWROOMLIST = "ShowroomList";

    /**
     * Road-to-sale flags of the visit dialog. updateVisit sets them from the server result, the
     * dialog rows toggle them, and OK turns them into "true"/"false" strings.
     */
    boolean isDemoSelected=false,isDeliveredSelected=false,isTOSelected =false,isOfferSelected=false,isWriteupSelected=false,isSoldSelected=false;
    /**
     * Guards appointment paging. It is set just after a next-page request goes out and cleared in
     * both callbacks of getAppointmentActivityReport, so scrolling cannot queue a second page
     * while one is pending.
     */
    boolean isLoading=false;

    //set activity status constants
    String NO_SHOW = "4", KEPT = "3", RESCHEDULE = "1", OVERDUE= "5";
    /**
     * Lead source codes sent in the excludeFilter of getLeadActivityReport, the same way the
     * status codes above go into the appointment request.
     */
    String PHONE_LEAD= "PH", TEXT_LEAD = "TXT", WEB_LEAD = "WEB", SHOWROOM="SR";

    /**
     * Page buffers for the two lists. A reload replaces the reference, and callbacks compare
     * against the reference they captured to drop replies to older requests.
     */
    JSONArray JsonLeadActivity = new JSONArray();
    JSONArray JsonArrayAppointment = new JSONArray();
    RecyclerView lvOpportunityList,recyclerViewAppointment;

    /**
     * Request codes for startActivityForResult. onActivityResult matches them to decide which
     * counts or list to refresh.
     */
    int RESULT_EXCHANGE = 779, RESULT_TASK_REPORT = 771,RESULT_QUICKUP = 770, RESULT_CUSTOMER_DETAIL=775;

    /**
     * Sets up the action bar and inflates the dashboard into content_frame once. initView must run
     * before loadActivityManager, because the loader writes to the views that initView looks up;
     * any exception in this setup is only printed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setSelectedPage(CustomActionBar.PAGE_ACTIVITY, "");
        try {
            inflater = LayoutInflater.from(ActivityManagerOverview.this);
            getSupportActionBar().setTitle("Activity");

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            SetBackground(Global_Application.getPrimaryColor());

            global_app = (Global_Application) getApplication();
            // app is null on a fresh instance, so the layout is inflated here and placed as the
            // only child of content_frame.
            if (app == null) {
                app = inflater.inflate(R.layout.activity_manager_overview, null);
                FrameLayout frameLayout = findViewById(R.id.content_frame);
                frameLayout.removeAllViews();
                frameLayout.addView(app);

            }
            initView();
            loadActivityManager();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binds every view, styles the tiles, fills the action-type spinner, sets the default date
     * tab, hides the side panel and installs the paging listeners. Several tile methods cast the
     * view background to GradientDrawable, so those layout backgrounds must be shape drawables or
     * the cast throws.
     */
    public void initView() {
        llCustomDate = app.findViewById(R.id.llCustomDate);
        txtCustomDate = app.findViewById(R.id.txtCustomDate);
        ivCustomDate= app.findViewById(R.id.ivCustomDate);

        txtToday = app.findViewById(R.id.txtToday);
        txtYesterday = app.findViewById(R.id.txtYesterday);
        txtLastWeek = app.findViewById(R.id.txtLastWeek);
        txtThisWeek = app.findViewById(R.id.txtThisWeek);

        llSideButton = app.findViewById(R.id.llSideButton);
        // The side button uses the grey unselected style; its colour never changes afterwards.
        setUnselectedTab(llSideButton);
        llResponsesTask = app.findViewById(R.id.llResponsesTask);
        llCurrentTask = app.findViewById(R.id.llCurrentTask);
        llForgottenTask = app.findViewById(R.id.llForgottenTask);
        llDoneTask = app.findViewById(R.id.llDoneTask);

        llPhoneLead = app.findViewById(R.id.llPhoneLead);
        llTextLead = app.findViewById(R.id.llTextLead);
        llWebLead = app.findViewById(R.id.llWebLead);
        llShowroom = app.findViewById(R.id.llShowroom);
        llOnSite = app.findViewById(R.id.llOnSite);

        llKept = app.findViewById(R.id.llKept);
        llNoShow = app.findViewById(R.id.llNoShow);
        llResched = app.findViewById(R.id.llResched);
        llOverDue = app.findViewById(R.id.llOverDue);

        llQuickUp = app.findViewById(R.id.llQuickUp);
        txtOverDueCount = app.findViewById(R.id.txtOverDueCount);
        txtOverDueLable = app.findViewById(R.id.txtOverDueLable);
        txtReschedCount = app.findViewById(R.id.txtReschedCount);
        txtReschedLable = app.findViewById(R.id.txtReschedLable);
        txtNoShowCount = app.findViewById(R.id.txtNoShowCount);
        txtNoShowLable = app.findViewById(R.id.txtNoShowLable);

        txtKeptCount = app.findViewById(R.id.txtKeptCount);
        txtKeptLable = app.findViewById(R.id.txtKeptLable);

        txtPhoneLeadCount = app.findViewById(R.id.txtPhoneLeadCount);
        txtPhoneLeadLable = app.findViewById(R.id.txtPhoneLeadLable);
        txtTextLeadCount = app.findViewById(R.id.txtTextLeadCount);
        txtTextLeadLable = app.findViewById(R.id.txtTextLeadLable);
        txtWebLeadCount = app.findViewById(R.id.txtWebLeadCount);
        txtWebLeadLable = app.findViewById(R.id.txtWebLeadLable);
        txtShowroomCount = app.findViewById(R.id.txtShowroomCount);
        txtShowroomLable = app.findViewById(R.id.txtShowroomLable);
        txtOnSiteCount = app.findViewById(R.id.txtOnSiteCount);
        txtOnSiteLable = app.findViewById(R.id.txtOnSiteLable);

        txtConfCount = app.findViewById(R.id.txtConfCount);
        txtTotalCount = app.findViewById(R.id.txtTotalCount);
        txtSalesCount = app.findViewById(R.id.txtSalesCount);
        txtOpportunitiesCount = app.findViewById(R.id.txtOpportunitiesCount);

        txtDoneTaskCount = app.findViewById(R.id.txtDoneTaskCount);
        txtForgottenTaskCount = app.findViewById(R.id.txtForgottenTaskCount);
        txtCurrentTaskCount = app.findViewById(R.id.txtCurrentTaskCount);
        txtResponsesTaskCount = app.findViewById(R.id.txtResponsesTaskCount);
        txtResetTime = app.findViewById(R.id.txtResetTime);
        imageButton = app.findViewById(R.id.imageButton);
        nestedScrollView = app.findViewById(R.id.nestedScrollView);

        recyclerViewAppointment = app.findViewById(R.id.recyclerViewAppointment);
        recyclerViewAppointment.setHasFixedSize(true);
        // Nested scrolling is turned off on both lists so the surrounding NestedScrollView scrolls
        // them together. For that reason, lead paging is driven by the NestedScrollView listener
        // rather than by the RecyclerView.
        recyclerViewAppointment.setNestedScrollingEnabled(false);
        recyclerViewAppointment.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        lvOpportunityList =  app.findViewById(R.id.lvOpportunityList);
        lvOpportunityList.setHasFixedSize(true);
        lvOpportunityList.setNestedScrollingEnabled(false);
        mLayoutManager= new LinearLayoutManager(getApplicationContext());
        lvOpportunityList.setLayoutManager(mLayoutManager);
        LinearLayout rlLayout= findViewById(R.id.rlLayout);
        // Both settings are compared as strings. A user who is not an admin or manager but is a
        // salesperson gets rlLayout hidden.
        if ((Global_Application.getIsAdminOrManager().equalsIgnoreCase("false"))
                && (Global_Application.isSalesperson.equalsIgnoreCase("true"))) {
            rlLayout.setVisibility(View.GONE);
        }

        txt_apportunity_found = app.findViewById(R.id.txt_apportunity_found);
        txt_appointment_found = app.findViewById(R.id.txt_appointment_found);

        // These three are looked up from the activity window rather than from app, because they
        // are reached through the activity's own findViewById.
        txt_Salepersion = findViewById(R.id.sp_Salepersion);
        ivDropdown = findViewById(R.id.ivDropdown);
        cbInStoreOnly = findViewById(R.id.cbInStoreOnly);


        mSwipeRefreshLead =  app.findViewById(R.id.pullToRefreshLead);
        llReset = app.findViewById(R.id.llReset);
        // Chooses the colour of the pull-to-refresh indicator based on the application's branding
        // check.
        if (Global_Application.isCardog(ActivityManagerOverview.this)) {
            mSwipeRefreshLead.setColorSchemeResources(R.color.cardog_bg);
        } else {
            mSwipeRefreshLead.setColorSchemeResources(R.color.colorPrimary);
        }

        editAction =  app.findViewById(R.id.editAction);
        spAction =  app.findViewById(R.id.spAction);

        // The EditText acts only as a face for the spinner: tapping it opens the spinner's
        // dropdown.
        editAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spAction.performClick();
            }
        });

        // Action types offered as a filter. The id goes to the server as actionFilter and the name
        // is shown in editAction; "Any" has id "", which sends an empty filter.
        ArrayList<CommonIdName> arActionTypeList = new ArrayList<>();
        CommonIdName typeAll = new CommonIdName();
        typeAll.setId("");
        typeAll.setName("Any");
        arActionTypeList.add(typeAll);

        CommonIdName typeUp = new CommonIdName();
        typeUp.setId("Up");
        typeUp.setName("Up");
        arActionTypeList.add(typeUp);

        CommonIdName typeSet = new CommonIdName();
        typeSet.setId("Set");
        typeSet.setName("Appt. Set");
        arActionTypeList.add(typeSet);

        CommonIdName typeKept = new CommonIdName();
        typeKept.setId("Kept");
        typeKept.setName("Appt. Kept");
        arActionTypeList.add(typeKept);

        CommonIdName typeDemo = new CommonIdName();
        typeDemo.setId("Demo");
        typeDemo.setName("Demo");
        arActionTypeList.add(typeDemo);

        CommonIdName typeWriteUp = new CommonIdName();
        typeWriteUp.setId("Write Up");
        typeWriteUp.setName("Write Up");
        arActionTypeList.add(typeWriteUp);

        CommonIdName typeSale = new CommonIdName();
        typeSale.setId("Sale");
        typeSale.setName("Sale");
        arActionTypeList.add(typeSale);

        CommonIdNameAdapter arrayAdapterA = new CommonIdNameAdapter(arActionTypeList, ActivityManagerOverview.this);
        spAction.setAdapter(arrayAdapterA);

        // Android also reports the initial position 0 once the spinner is laid out, so this runs
        // at startup with actionID "" and issues one more lead reload. Because the reload replaces
        // JsonLeadActivity, any earlier lead reply still in flight is dropped.
        spAction.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                CommonIdName objActionType = (CommonIdName) adapterView.getItemAtPosition(i);
                actionID=objActionType.getId();
                editAction.setText(objActionType.getName());
                indexLeadActivity = 0;
                reloadWithType();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });



        txtOpportunities =  app.findViewById(R.id.txtOpportunities);
        txtTasks =  app.findViewById(R.id.txtTasks);
        llTasks = app.findViewById(R.id.llTasks);
        llOpportunities = (LinearLayout) app.findViewById(R.id.llOpportunities);
        ivOpportunitiesDropdown = (ImageView) app.findViewById(R.id.ivOpportunitiesDropdown);
        ivTaskDropdown = (ImageView) app.findViewById(R.id.ivTaskDropdown);
        // Every tile, label, count and filter view shares the single onClick below, which
        // identifies the view by reference.
        txtOpportunities.setOnClickListener(this);
        txtTasks.setOnClickListener(this);
        llReset.setOnClickListener(this);
        llQuickUp.setOnClickListener(this);
        cbInStoreOnly.setOnClickListener(this);
        txt_Salepersion.setOnClickListener(this);
        ivDropdown.setOnClickListener(this);
        txtOverDueCount.setOnClickListener(this);
        txtOverDueLable.setOnClickListener(this);
        txtReschedCount.setOnClickListener(this);
        txtReschedLable.setOnClickListener(this);
        txtNoShowCount.setOnClickListener(this);
        txtNoShowLable.setOnClickListener(this);
        txtKeptCount.setOnClickListener(this);
        txtKeptLable.setOnClickListener(this);

        txtToday.setOnClickListener(this);
        txtYesterday.setOnClickListener(this);
        txtLastWeek.setOnClickListener(this);
        txtThisWeek.setOnClickListener(this);
        llCustomDate.setOnClickListener(this);
        txtCustomDate.setOnClickListener(this);
        ivCustomDate.setOnClickListener(this);

        llSideButton.setOnClickListener(this);
        llKept.setOnClickListener(this);
        llNoShow.setOnClickListener(this);
        llResched.setOnClickListener(this);
        llOverDue.setOnClickListener(this);
        llResponsesTask.setOnClickListener(this);
        llCurrentTask.setOnClickListener(this);
        llForgottenTask.setOnClickListener(this);
        llDoneTask.setOnClickListener(this);

        llPhoneLead.setOnClickListener(this);
        llTextLead.setOnClickListener(this);
        llWebLead.setOnClickListener(this);
        llShowroom.setOnClickListener(this);

        txtPhoneLeadCount.setOnClickListener(this);
        txtPhoneLeadLable.setOnClickListener(this);
        txtTextLeadCount.setOnClickListener(this);
        txtTextLeadLable.setOnClickListener(this);
        txtWebLeadCount.setOnClickListener(this);
        txtWebLeadLable.setOnClickListener(this);
        txtShowroomCount.setOnClickListener(this);
        txtShowroomLable.setOnClickListener(this);
        // Picks the starting date tab and status from the saved default before any request is
        // built.
        defaultDateFilter();

        // Applies the included-state colour to every tile. llOnSite gets its colour here but has
        // no click listener, so it is never toggled.
        setGreenTab(llKept);
        setRedTab(llNoShow);
        setOrangeTab(llOverDue);
        setBlueTab(llResched);
        setGreenTab(llDoneTask);
        setRedTab(llForgottenTask);
        setOrangeTab(llResponsesTask);
        setBlueTab(llCurrentTask);
        setGreenTab(llPhoneLead);
        setRedTab(llTextLead);
        setOrangeTab(llShowroom);
        setBlueTab(llWebLead);
        setYellowTab(llOnSite);

        // Both picker seeds start at the current moment.
        fromCal = Calendar.getInstance();
        toCal = Calendar.getInstance();
        // Starts with the side panel hidden; visible 0 matches toggle(false).
        visible = 0;
        imageButton.setVisibility(View.GONE);
        toggle(false);

        initScrollListener();

    }
    /**
     * Greys all five date tabs, then highlights the one that matches the saved default from
     * Global_Application. If the saved value matches none of the names, the Today tab is
     * highlighted.
     */
    public void defaultDateFilter() {
        setUnselectedTab(txtToday);
        setUnselectedTab(llCustomDate);
        setUnselectedTab(txtYesterday);
        setUnselectedTab(txtLastWeek);
        setUnselectedTab(txtThisWeek);

        // Each reload reads status from this field, so it must be set before loadActivityManager
        // builds the first requests.
        status = Global_Application.getAMODefaultDateFilter();

        if (status.equalsIgnoreCase("Today") ){
            setSelectedTab(txtToday);
        } else if (status.equalsIgnoreCase("Yesterday") ) {
            setSelectedTab(txtYesterday);
        }else if (status.equalsIgnoreCase("Last Week") ) {
            setSelectedTab(txtLastWeek);
        }else if (status.equalsIgnoreCase("This Week") ) {
            setSelectedTab(txtThisWeek);
        }
        else if (status.equalsIgnoreCase("Custom") ) {
            setSelectedTab(llCustomDate);
        } else{
            setSelectedTab(txtToday);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * After a rooftop change made elsewhere, the change is applied here. The dashboard reloads
     * only when isCompanyChange is false, and the flag is then set back to true.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (GlobalDealerRooftopSelection.isForChange) {
            GlobalDealerRooftopSelection.isForChange = false;
            GlobalDealerRooftopSelection.ChangeRooftop();
            if (!Global_Application.isCompanyChange) {

                loadActivityManager();
                Global_Application.isCompanyChange = true;
            }
        }
    }

    /**
     * Installs the three ways more data is fetched: appointment paging from the appointment list's
     * own scrolling, lead paging from the outer scroll view reaching the bottom, and a full reset
     * on pull-to-refresh.
     */
    private void initScrollListener() {

        recyclerViewAppointment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Loads the next appointment page when the last fully visible row is the last
                // buffered row. For example, with 20 buffered rows and row 19 fully visible,
                // indexAppointment goes from 0 to 1 and page 1 is requested.
                if (!isLoading) {
                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == JsonArrayAppointment.length() - 1) {
                        indexAppointment++;
                        getAppointmentActivityReport();
                        // isLoading is set after the call, which is safe because CallMethod
                        // answers through a callback. Until that callback clears it, further
                        // scrolls do nothing.
                        isLoading = true;
                    }
                }
            }
        });

        // Lead paging listener. It reacts only when the outer scroll view is scrolled down to the
        // bottom of its last child.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // Bottom test: for a 3000 px child in a 1000 px viewport, any downward scroll
                    // with scrollY of 2000 or more qualifies.
                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) &&
                            scrollY > oldScrollY) {

                        visibleItemCount = mLayoutManager.getChildCount();
                        totalItemCount = mLayoutManager.getItemCount();
                        pastVisiblesItems = ((LinearLayoutManager) lvOpportunityList.getLayoutManager()).findFirstVisibleItemPosition();

                        // A page is requested only when lead paging is on and has not reached its
                        // end (-1). The rows seen must also cover every item: for example, 20
                        // laid-out children plus a first visible position of 0 reaches a total of
                        // 20.
                        if (loadMore) {
                            if (indexLeadActivity != -1) {
                                if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                    indexLeadActivity++;
                                    getLeadActivityReport();
                                }
                            }
                        }
                    }
                }
            }
        });

        // Drops both buffers, restarts both lists at page 0 and refreshes every count.
        mSwipeRefreshLead.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                JsonArrayAppointment = new JSONArray();
                indexAppointment = 0;
                JsonLeadActivity = new JSONArray();
                indexLeadActivity = 0;
                getAppointmentActivityReport();
                getLeadActivityReport();
                getTaskActivityReport();
                getExchangeCountsAndDataLazyLoading();
                // The spinner is stopped after a fixed 2 seconds, whether or not the replies have
                // arrived.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLead.setRefreshing(false);
                    }
                }, 2000);
            }
        });
    }



    /**
     * Zeroes the visible counts before the first replies arrive. It rebuilds the agent list with
     * everyone selected, then starts the data requests.
     */
    public void loadActivityManager() {

        txtKeptCount.setText("0");
        txtNoShowCount.setText("0");
        txtReschedCount.setText("0");
        txtOverDueCount.setText("0");
        txtConfCount.setText("0");
        txtTotalCount.setText("0");
        txtPhoneLeadCount.setText("0");
        txtTextLeadCount.setText("0");
        txtWebLeadCount.setText("0");
        txtShowroomCount.setText("0");
        txtOnSiteCount.setText("0");
        txtSalesCount.setText("0");
        txtOpportunitiesCount.setText("0");

        getsalePersonList();
        // With true, this also resets both lists and fires the appointment, lead, task and
        // response-count requests, so the agent list must be built on the line before.
        setAgentFilter(true);
        // Prefetches the TO manager list into arrayToManager ahead of the visit dialog; the null
        // spinner argument is skipped when the reply arrives. It also shows the rooftop time on
        // txtResetTime.
        getManagersById(null, null, true);
        getCurrentRooftopTime();

    }

    /**
     * Requests one page of appointments for the current agents, date filter and excluded statuses.
     * It updates the appointment counts, adds the page to JsonArrayAppointment and refreshes the
     * adapter.
     */
    public void getAppointmentActivityReport(){
        try {
            String filter = "";

            // The exclusion list is built in the fixed order NoShow, Kept, Resched, Overdue, with
            // commas only between codes. For example, with Kept and Resched switched off, the
            // filter is "3,1"; with everything on, it is "".
            if(!isNoShowEnable){
                filter = NO_SHOW;
            }
            if(!isKeptEnable){
                if (!filter.equalsIgnoreCase("")){
                    filter = filter + ","+KEPT;
                }else{
                    filter = filter + KEPT;
                }
            }
            if(!isRescheEnable){
                if (!filter.equalsIgnoreCase("")) {
                    filter = filter + "," + RESCHEDULE;
                } else {
                    filter = filter + RESCHEDULE;
                }
            }
            if(!isOverDueEnable){
                if (!filter.equalsIgnoreCase("")) {
                    filter = filter + "," + OVERDUE;
                } else {
                    filter = filter + OVERDUE;
                }
            }

            ArrayList<Arguement> nameValueList = new ArrayList<>();
            Arguement salespersonIDs = new Arguement("salespersonIDs", salePersonIds);
            nameValueList.add(salespersonIDs);
            Arguement index = new Arguement("index", indexAppointment+"");
            nameValueList.add(index);
            Arguement count = new Arguement("count", countAppointment+"");
            nameValueList.add(count);
            Arguement status1 = new Arguement("status", status);
            nameValueList.add(status1);
            Arguement startDate1 = new Arguement("fromDate", startDate);
            nameValueList.add(startDate1);
            Arguement endDate1 = new Arguement("toDate", endDate);
            nameValueList.add(endDate1);
            Arguement filter1 = new Arguement("excludeFilter", filter);
            nameValueList.add(filter1);
            // Captures the buffer this request belongs to. Any reload after this point swaps the
            // field to a new array, which makes this reply stale.
            final JSONArray requestBuffer = JsonArrayAppointment;

            InteractiveApi.CallMethod(ActivityManagerOverview.this, "GetAppointmentActivityReport", nameValueList, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(final String response) {
                    // A stale reply is ignored. isLoading is not touched in this case.
                    if (requestBuffer != JsonArrayAppointment) {
                        return;
                    }
                    // Clears the paging guard so the next scroll can request another page.
                    isLoading = false;
                    String strresponse = response;
                    if (strresponse != null && !strresponse.equals("")) {
                        try {
                        // The list is shown before parsing; the empty-result branches below hide
                        // it again when needed.
                        recyclerViewAppointment.setVisibility(View.VISIBLE);
                        txt_appointment_found.setVisibility(View.GONE);
                        JSONObject jsonObject = new JSONObject(strresponse);
                        String ResponseCode = jsonObject.getString("ResponseCode");
                        if (ResponseCode.equals("1")) {
                            JSONObject jObj = jsonObject.getJSONObject("Body");
                            JSONArray jArray = jObj.getJSONArray("AppointmentResultSet");

                            // Counts cover the whole filtered result, not just this page. They
                            // come from the Body via DeskingUtils.GetJSONValue.
                            txtKeptCount.setText(DeskingUtils.GetJSONValue(jObj, "KeptCount"));
                            txtNoShowCount.setText(DeskingUtils.GetJSONValue(jObj, "NoShowCount"));
                            txtReschedCount.setText(DeskingUtils.GetJSONValue(jObj, "ReschedCount"));
                            txtOverDueCount.setText(DeskingUtils.GetJSONValue(jObj, "OverdueCount"));
                            txtConfCount.setText(DeskingUtils.GetJSONValue(jObj, "ConfirmedCount"));
                            txtTotalCount.setText(DeskingUtils.GetJSONValue(jObj, "AllCount"));
                            // The first page replaces the empty buffer outright, which changes its
                            // reference. Later pages are appended row by row.
                            if(JsonArrayAppointment.length() == 0){
                                JsonArrayAppointment = jArray;
                            }else {
                                for (int i = 0; i < jArray.length(); i++) {
                                    JsonArrayAppointment.put(jArray.getJSONObject(i));
                                }
                            }
                            // The adapter is created once and afterwards handed the whole buffer.
                            if (appointmentsAdapter == null) {
                                appointmentsAdapter = new AppointmentsAdapter(ActivityManagerOverview.this, JsonArrayAppointment);
                                recyclerViewAppointment.setAdapter(appointmentsAdapter);
                            } else {
                                appointmentsAdapter.refresh(JsonArrayAppointment);
                            }

                            // The empty message is shown only when the buffer holds no rows at
                            // all, not when a single page comes back empty.
                            if(JsonArrayAppointment.length() == 0){
                                recyclerViewAppointment.setVisibility(View.GONE);
                                txt_appointment_found.setVisibility(View.VISIBLE);
                                txt_appointment_found.setText("No appointment found");
                            }
                        } else {
                            // Code "4" leaves the list and counts as they are. Any other failure
                            // code shows the empty message under a fresh adapter over a new empty
                            // array.
                            if (ResponseCode.equals("4")) {

                            } else {
                                // The new adapter is not bound to JsonArrayAppointment. A later
                                // successful page creates no adapter but refreshes this one with
                                // the buffer.
                                recyclerViewAppointment.setVisibility(View.GONE);
                                txt_appointment_found.setVisibility(View.VISIBLE);
                                txt_appointment_found.setText("No appointment found");
                                JSONArray jArray = new JSONArray();
                                appointmentsAdapter = new AppointmentsAdapter(ActivityManagerOverview.this, jArray);
                                recyclerViewAppointment.setAdapter(appointmentsAdapter);
                            }
                        }
                        }catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(final String response) {
                    // A failed request clears the paging guard; nothing else changes.
                    isLoading = false;
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Requests one page of lead activity for the current agents, dates, excluded sources,
     * store-only flag and action type. It fills the lead counts and appends the page to
     * JsonLeadActivity.
     */
    public void getLeadActivityReport() {
        try {
            String filter = "";

            // Same comma-joining as the appointment filter, in the order PH, TXT, WEB, SR. For
            // example, with only Web and Showroom off, the filter is "WEB,SR".
            if(!isPhoneLeadEnable){
                filter = PHONE_LEAD;
            }
            if(!isTextLeadEnable){
                if (!filter.equalsIgnoreCase("")){
                    filter = filter + ","+TEXT_LEAD;
                }else{
                    filter = filter + TEXT_LEAD;
                }
            }
            if(!isWebLeadEnable){
                if (!filter.equalsIgnoreCase("")) {
                    filter = filter + "," + WEB_LEAD;
                } else {
                    filter = filter + WEB_LEAD;
                }
            }
            if(!isShowroomEnable){
                if (!filter.equalsIgnoreCase("")) {
                    filter = filter + "," + SHOWROOM;
                } else {
                    filter = filter + SHOWROOM;
                }
            }
            ArrayList<Arguement> nameValueList = new ArrayList<>();
            Arguement salespersonIDs = new Arguement("salespersonIDs", salePersonIds);
            nameValueList.add(salespersonIDs);
            Arguement index = new Arguement("index", indexLeadActivity+"");
            nameValueList.add(index);
            Arguement count = new Arguement("count", countLeadActivity+"");
            nameValueList.add(count);
            Arguement status1 = new Arguement("status", status);
            nameValueList.add(status1);
            Arguement startDate1 = new Arguement("fromDate", startDate);
            nameValueList.add(startDate1);
            Arguement endDate1 = new Arguement("toDate", endDate);
            nameValueList.add(endDate1);
            Arguement excludeFilter = new Arguement("excludeFilter", filter);
            nameValueList.add(excludeFilter);
            // The in-store checkbox is sent as the strings "true" or "false".
            Arguement isStoreOnly = new Arguement("isStoreOnly", cbInStoreOnly.isChecked()?"true":"false");
            nameValueList.add(isStoreOnly);
            // actionID is "" for "Any", otherwise the id chosen in spAction, such as "Kept".
            Arguement actionFilter = new Arguement("actionFilter", actionID);
            nameValueList.add(actionFilter);
            // Buffer identity captured for the stale-reply check in onSuccess.
            final JSONArray requestBuffer = JsonLeadActivity;

            InteractiveApi.CallMethod(ActivityManagerOverview.this, "GetLeadActivityReport", nameValueList, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(final String response) {
                    // A reply to a request made before the last reload is ignored.
                    if (requestBuffer != JsonLeadActivity) {
                        return;
                    }
                    String strresponse = response;
                    if (strresponse != null && !strresponse.equals("")) {

                        // The list is shown before parsing; the branches below hide it when
                        // nothing is found.
                        lvOpportunityList.setVisibility(View.VISIBLE);
                        txt_apportunity_found.setVisibility(View.GONE);

                        try {
                            JSONObject jsonObject = new JSONObject(strresponse);
                            String ResponseCode = jsonObject.getString("ResponseCode");
                            if (ResponseCode.equals("1")) {
                                JSONObject jObj = jsonObject.getJSONObject("Body");
                                // A Body without LeadActivityResultSet counts as an empty page,
                                // which also ends paging below.
                                JSONArray jArray = new JSONArray();
                                try {
                                    jArray = jObj.getJSONArray("LeadActivityResultSet");
                                }catch(Exception ex){
                                    ex.printStackTrace();
                                }

                                // These counts describe the whole filtered result and are
                                // rewritten on every page.
                                txtPhoneLeadCount.setText(DeskingUtils.GetJSONValue(jObj, "PhoneLeadCount"));
                                txtTextLeadCount.setText(DeskingUtils.GetJSONValue(jObj, "TextLeadCount"));
                                txtWebLeadCount.setText(DeskingUtils.GetJSONValue(jObj, "WebLeadCount"));
                                txtShowroomCount.setText(DeskingUtils.GetJSONValue(jObj, "ShowroomLeadCount"));
                                txtOnSiteCount.setText(DeskingUtils.GetJSONValue(jObj, "OnSiteCount"));
                                txtSalesCount.setText(DeskingUtils.GetJSONValue(jObj, "SaleCount"));
                                txtOpportunitiesCount.setText(DeskingUtils.GetJSONValue(jObj, "AllCount"));

                                // Every page is appended to the buffer, which only a reload
                                // replaces, so a reply to a request made before the reload is
                                // dropped above. The adapter is created once and afterwards
                                // refreshed with the whole buffer.
                                for (int i = 0; i < jArray.length(); i++) {
                                    JsonLeadActivity.put(jArray.getJSONObject(i));
                                }
                                if (opportunityAdapter == null) {
                                    opportunityAdapter = new OpportunitiesAdapter(ActivityManagerOverview.this, JsonLeadActivity);
                                    lvOpportunityList.setAdapter(opportunityAdapter);
                                } else {
                                    opportunityAdapter.refresh(JsonLeadActivity);
                                }

                                if (JsonLeadActivity.length() == 0) {
                                    lvOpportunityList.setVisibility(View.GONE);
                                    txt_apportunity_found.setVisibility(View.VISIBLE);
                                    txt_apportunity_found.setText("No opportunities found");
                                }
                                // an empty page means there is nothing more to load
                                if (jArray.length() == 0) {
                                    indexLeadActivity = -1;
                                }
                            } else {

                                // Code "4" leaves the list untouched. Other codes show the empty
                                // message under a fresh adapter over a new empty array.
                                if (ResponseCode.equals("4")) {
                                } else {
                                    lvOpportunityList.setVisibility(View.GONE);
                                    txt_apportunity_found.setVisibility(View.VISIBLE);
                                    txt_apportunity_found.setText("No opportunities found");

                                    JSONArray jArray = new JSONArray();
                                    opportunityAdapter = new OpportunitiesAdapter(ActivityManagerOverview.this, jArray);
                                    lvOpportunityList.setAdapter(opportunityAdapter);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(final String response) {
                }
            });
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Fetches only the task counts for the current agents and date filter. The page arguments are
     * fixed at index 0 and count 20, and getcount is "true".
     */
    public void getTaskActivityReport() {
        try {
            ArrayList<Arguement> nameValueList = new ArrayList<>();
            Arguement salespersonIDs = new Arguement("salespersonIDs", salePersonIds);
            nameValueList.add(salespersonIDs);
            // The rows of this reply are not read; only the three counts in the Body are used.
            Arguement index = new Arguement("index", "0");
            nameValueList.add(index);
            Arguement count = new Arguement("count", "20");
            nameValueList.add(count);
            Arguement getCount = new Arguement("getcount", "true");
            nameValueList.add(getCount);
            Arguement type = new Arguement("type", "TasksCompleted");
            nameValueList.add(type);
            Arguement status1 = new Arguement("status", status);
            nameValueList.add(status1);
            Arguement startDate1 = new Arguement("fromDate", startDate);
            nameValueList.add(startDate1);
            Arguement endDate1 = new Arguement("toDate", endDate);
            nameValueList.add(endDate1);

            InteractiveApi.CallMethod(ActivityManagerOverview.this, "GetTaskActivityReport", nameValueList, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(final String response) {
                    String strresponse = response;
                    if (strresponse != null && !strresponse.equals("")) {
                        try {

                            JSONObject jsonObject = new JSONObject(strresponse);
                            String ResponseCode = jsonObject.getString("ResponseCode");
                            // Any code other than "1" resets the three task counts to "0". The
                            // response count is handled by getExchangeCountsAndDataLazyLoading
                            // instead.
                            if(ResponseCode.equals("1")){
                                JSONObject jObj = jsonObject.getJSONObject("Body");
                                txtDoneTaskCount.setText(DeskingUtils.GetJSONValue(jObj, "TaskCompletedCount"));
                                txtForgottenTaskCount.setText(DeskingUtils.GetJSONValue(jObj, "TaskForgottenCount"));
                                txtCurrentTaskCount.setText(DeskingUtils.GetJSONValue(jObj, "TodayCurrentTaskCount"));
                            }else{
                                txtDoneTaskCount.setText("0");
                                txtForgottenTaskCount.setText("0");
                                txtCurrentTaskCount.setText("0");
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(final String response) {
                    Log.d("log", response);
                }
            });
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Asks the server for the rooftop's current time and shows it in txtResetTime. It sends no
     * arguments.
     */
    public void getCurrentRooftopTime() {
        try {
            ArrayList<Arguement> nameValueList = new ArrayList<>();

            InteractiveApi.CallMethod(ActivityManagerOverview.this, "GetCurrentRooftopTime", nameValueList, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(final String response) {
                    String strresponse = response;
                    if (strresponse != null && !strresponse.equals("")) {
                        try {

                            JSONObject jsonObject = new JSONObject(strresponse);
                            String ResponseCode = jsonObject.getString("ResponseCode");
                            if(ResponseCode.equals("1")){
                                JSONObject jObj = jsonObject.getJSONObject("Body");
                                // CurrentDateTime is expected as two parts joined by "|". For
                                // example, "A|B" shows "B".
                                String strDateTime = DeskingUtils.GetJSONValue(jObj, "CurrentDateTime");
                                String time = "";
                                try{
                                    // Without a "|", index 1 is out of range; the exception is
                                    // caught and time stays "".
                                    time = strDateTime.split("\\|")[1];
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                // An empty time string is still written, so a value without "|"
                                // blanks the label.
                                txtResetTime.setText(time);
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(final String response) {
                    Log.d("log", response);
                }
            });
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Reads the unanswered response count with a GET to Exchange/UnansweredCount. The raw reply
     * body is the count.
     */
    public void getExchangeCountsAndDataLazyLoading() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The request body is an empty JSON object.
            InteractiveWebApi.CallJsonObjectMethod(ActivityManagerOverview.this, "Exchange/UnansweredCount", jsonObject, true, "get", new InteractiveWebApi.responseCallBack() {
                @Override
                public void onSuccess(String response) {
                    String strresponse = response;
                    // An empty or "null" reply shows a "No Data Found" alert instead of changing
                    // the count.
                    if (strresponse != null && !strresponse.equals("") && !strresponse.equals("null")) {
                        try {

                            if (strresponse.equalsIgnoreCase("")) {
                                txtResponsesTaskCount.setText("0");
                            } else {
                                // The text is shown as returned. The llResponsesTask click
                                // compares it with "0" to decide whether to open the exchange
                                // screen.
                                txtResponsesTaskCount.setText(strresponse);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }else {
                        Global_Application.showAlert("No Data Found", "DealerPeak Plus", ActivityManagerOverview.this);
                    }
                }

                @Override
                public void onFailure(String response) {
                    Log.d("TAG", "Got Response:" + response);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //#region Update Visit
    public void getCustomerCurrentVisitDetail(final CheckBox cbOnSite, final JSONObject jsonObj, String status){
        // Loads the customer's current visit by the CustomerID in jsonObj and opens the visit
        // dialog for it. The status parameter is not read.
        try{
            ArrayList<Arguement> nameValueList = new ArrayList<>();
            Arguement customerId = new Arguement("customerId",DeskingUtils.GetJSONValue(jsonObj,"CustomerID"));
            nameValueList.add(customerId);

            InteractiveApi.CallMethod(ActivityManagerOverview.this, "GetCustomerCurrentVisitDetail", nameValueList, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(final String response) {
                    String strresponse=response;
                    if (strresponse != null && !strresponse.equals("")) {
                        try {
                            JSONObject jobj=new JSONObject(strresponse);
                            String ResponseCode = jobj.getString("ResponseCode");
                            if(ResponseCode.equals("1")) {
                                JSONObject jResult = jobj.getJSONObject("Body");
                                // Code "1" pre-fills the dialog from the returned Body.
                                updateVisit(cbOnSite, jsonObj, jResult,"false");
                            }else{
                                if(ResponseCode.equals("4")) {
                                    // Code "4" still opens the dialog, but with a null result to
                                    // pre-fill from. Other codes open nothing.
                                    updateVisit(cbOnSite, jsonObj, null,"false");
                                }
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                @Override
                public void onFailure(final String response) {
                    Log.d("log",response);
                }
            });
        }catch(Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Builds and shows the visit dialog with six road-to-sale steps. Each step's shared flag and
     * its black or grey colour start from jsonObjResult, and taps flip them. OK sends the flags
     * with the picked TO manager and the lead's WorkingLeadID.
     */
    public void updateVisit(final CheckBox cbOnSite, final JSONObject jsonObj, final JSONObject jsonObjResult, String status){
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityManagerOverview.this);
        LayoutInflater inflater = getLayoutInflater();
        builder.setTitle("Update Visit");
        builder.setCancelable(false);
        final View dialogLayout = inflater.inflate(R.layout.update_log_visit_dialog, null);
        final TextView txtDemo = dialogLayout.findViewById(R.id.txtDemo);
        final ImageView ivDemo = dialogLayout.findViewById(R.id.ivDemo);
        final TextView txtWriteUp = dialogLayout.findViewById(R.id.txtWriteUp);
        final ImageView ivWriteUp = dialogLayout.findViewById(R.id.ivWriteUp);
        final TextView txtOffer = dialogLayout.findViewById(R.id.txtOffer);
        final ImageView ivOffer = dialogLayout.findViewById(R.id.ivOffer);
        final TextView txtTO = dialogLayout.findViewById(R.id.txtTO);
        final ImageView ivTO = dialogLayout.findViewById(R.id.ivTO);
        final TextView txtSold = dialogLayout.findViewById(R.id.txtSold);
        final ImageView ivSold = dialogLayout.findViewById(R.id.ivSold);
        final TextView txtDelivered = dialogLayout.findViewById(R.id.txtDelivered);
        final ImageView ivDelivered = dialogLayout.findViewById(R.id.ivDelivered);

        LinearLayout llDelivered,llDemo,llTO,llOffer,llSold,llWriteUp;
        llDelivered = dialogLayout.findViewById(R.id.llDelivered);
        llDemo = dialogLayout.findViewById(R.id.llDemo);
        llTO = dialogLayout.findViewById(R.id.llTO);
        llOffer = dialogLayout.findViewById(R.id.llOffer);
        llWriteUp = dialogLayout.findViewById(R.id.llWriteUp);
        llSold = dialogLayout.findViewById(R.id.llSold);
        // Starts each dialog with no TO manager picked, so OK sends "" unless the spinner is used.
        toManagerId = "";

        final SilentSpinner spToManager = dialogLayout.findViewById(R.id.spToManager);
        // Picking a manager marks TO as done, and picking the "" placeholder clears it. This runs
        // only through the spinner, which the llTO tap opens.
        spToManager.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                CommonIdName manager = (CommonIdName) adapterView.getItemAtPosition(i);
                toManagerId=manager.getId();
                // The placeholder row has id "", so choosing it counts as no manager.
                if(toManagerId.equalsIgnoreCase(""))
                {
                    isTOSelected =false;
                    txtTO.setTextColor(getResources().getColor(R.color.gray5));
                    ivTO.setColorFilter(getColor(R.color.gray5));
                }else{
                    isTOSelected =true;
                    txtTO.setTextColor(getResources().getColor(R.color.black));
                    ivTO.setColorFilter(getColor(R.color.black));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Each step is marked done only when the result holds the string "true", compared without
        // regard to case. Anything else leaves it grey and false.
        if(DeskingUtils.GetJSONValue(jsonObjResult,"Demo").equalsIgnoreCase("true")){
            isDemoSelected=true;
            txtDemo.setTextColor(getResources().getColor(R.color.black));
            ivDemo.setColorFilter(getColor(R.color.black));
        }else{
            isDemoSelected=false;
            txtDemo.setTextColor(getResources().getColor(R.color.gray5));
            ivDemo.setColorFilter(getColor(R.color.gray5));
        }
        if(DeskingUtils.GetJSONValue(jsonObjResult,"Delivered").equalsIgnoreCase("true")) {
            isDeliveredSelected = true;
            txtDelivered.setTextColor(getResources().getColor(R.color.black));
            ivDelivered.setColorFilter(getColor(R.color.black));
        }else{
            isDeliveredSelected=false;
            txtDelivered.setTextColor(getResources().getColor(R.color.gray5));
            ivDelivered.setColorFilter(getColor(R.color.gray5));
        }
        if(DeskingUtils.GetJSONValue(jsonObjResult,"TO").equalsIgnoreCase("true")) {
            isTOSelected = true;
            txtTO.setTextColor(getResources().getColor(R.color.black));
            ivTO.setColorFilter(getColor(R.color.black));
        }else{
            isTOSelected=false;
            txtTO.setTextColor(getResources().getColor(R.color.gray5));
            ivTO.setColorFilter(getColor(R.color.gray5));
        }
        if(DeskingUtils.GetJSONValue(jsonObjResult,"TO").equalsIgnoreCase("true")) {
            isTOSelected = true;
            txtTO.setTextColor(getResources().getColor(R.color.black));
            ivTO.setColorFilter(getColor(R.color.black));
        }else{
            isTOSelected=false;
            txtTO.setTextColor(getResources().getColor(R.color.gray5));
            ivTO.setColorFilter(getColor(R.color.gray5));
        }
        if(DeskingUtils.GetJSONValue(jsonObjResult,"Offer").equalsIgnoreCase("true")) {
            isOfferSelected = true;
            txtOffer.setTextColor(getResources().getColor(R.color.black));
            ivOffer.setColorFilter(getColor(R.color.black));
        }else{
            isOfferSelected=false;
            txtOffer.setTextColor(getResources().getColor(R.color.gray5));
            ivOffer.setColorFilter(getColor(R.color.gray5));
        }
        if(DeskingUtils.GetJSONValue(jsonObjResult,"WriteUp").equalsIgnoreCase("true")) {
            isWriteupSelected = true;
            txtWriteUp.setTextColor(getResources().getColor(R.color.black));
            ivWriteUp.setColorFilter(getColor(R.color.black));
        }else{
            isWriteupSelected=false;
            txtWriteUp.setTextColor(getResources().getColor(R.color.gray5));
            ivWriteUp.setColorFilter(getColor(R.color.gray5));
        }
        if(DeskingUtils.GetJSONValue(jsonObjResult,"Sold").equalsIgnoreCase("true")) {
            isSoldSelected = true;
            txtSold.setTextColor(getResources().getColor(R.color.black));
            ivSold.setColorFilter(getColor(R.color.black));
        }else{
            isSoldSelected=false;
            txtSold.setTextColor(getResources().getColor(R.color.gray5));
            ivSold.setColorFilter(getColor(R.color.gray5));
        }

        // Delivered, Demo, WriteUp, Offer and Sold toggle on tap. TO is handled differently: its
        // tap opens the manager spinner.
        llDelivered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDeliveredSelected) {
                    isDeliveredSelected = false;
                    txtDelivered.setTextColor(getResources().getColor(R.color.gray5));
                    ivDelivered.setColorFilter(getColor(R.color.gray5));
                }else{
                    isDeliveredSelected = true;
                    txtDelivered.setTextColor(getResources().getColor(R.color.black));
                    ivDelivered.setColorFilter(getColor(R.color.black));
                }
            }
        });
        llDemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDemoSelected) {
                    isDemoSelected = false;
                    txtDemo.setTextColor(getResources().getColor(R.color.gray5));
                    ivDemo.setColorFilter(getColor(R.color.gray5));
                }else{
                    isDemoSelected = true;
                    txtDemo.setTextColor(getResources().getColor(R.color.black));
                    ivDemo.setColorFilter(getColor(R.color.black));
                }
            }
        });
        llWriteUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isWriteupSelected) {
                    isWriteupSelected = false;
                    txtWriteUp.setTextColor(getResources().getColor(R.color.gray5));
                    ivWriteUp.setColorFilter(getColor(R.color.gray5));
                }else{
                    isWriteupSelected = true;
                    txtWriteUp.setTextColor(getResources().getColor(R.color.black));
                    ivWriteUp.setColorFilter(getColor(R.color.black));
                }
            }
        });
        // Loads or reuses the manager list, preselects the customer's ManagerDUID and opens the
        // dropdown. TO then follows the selection listener above.
        llTO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getManagersById(jsonObj, spToManager,true);
            }
        });
        llOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOfferSelected) {
                    isOfferSelected = false;
                    txtOffer.setTextColor(getResources().getColor(R.color.gray5));
                    ivOffer.setColorFilter(getColor(R.color.gray5));
                }else{
                    isOfferSelected = true;
                    txtOffer.setTextColor(getResources().getColor(R.color.black));
                    ivOffer.setColorFilter(getColor(R.color.black));
                }
            }
        });

        llSold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSoldSelected) {
                    isSoldSelected = false;
                    txtSold.setTextColor(getResources().getColor(R.color.gray5));
                    ivSold.setColorFilter(getColor(R.color.gray5));
                }else{
                    isSoldSelected = true;
                    txtSold.setTextColor(getResources().getColor(R.color.black));
                    ivSold.setColorFilter(getColor(R.color.black));
                }
            }
        });
        // The dialog is not cancelable, so it closes only through these two buttons.
        builder.setView(dialogLayout)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // Cancel ticks the caller's on-site checkbox again.
                        cbOnSite.setChecked(true);
                    }
                })
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                         dialog.dismiss();

                        // Flags are sent as "true"/"false" strings together with the chosen
                        // manager id and the row's WorkingLeadID.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("AssignedTOManagerID", toManagerId);
                            jsonObject.put("Demo", isDemoSelected == true ? "true" : "false");
                            jsonObject.put("WriteUp", isWriteupSelected == true ? "true" : "false");
                            jsonObject.put("Offer", isOfferSelected == true ? "true" : "false");
                            jsonObject.put("TO", isTOSelected == true ? "true" : "false");
                            jsonObject.put("Sold", isSoldSelected == true ? "true" : "false");
                            jsonObject.put("Delivered", isDeliveredSelected == true ? "true" : "false");
                            jsonObject.put("WorkingLeadID", DeskingUtils.GetJSONValue(jsonObj,"WorkingLeadID"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }

                        try {
                            // "false" is passed as isVisited. On success, that method ticks the
                            // checkbox and reloads the lead list.
                            createOrUpdateShowroomVisit(cbOnSite, jsonObj, jsonObject, "false");
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Fills spToManager with TO managers and opens it preselected on jsonObj's ManagerDUID. It
     * fetches the list once through GetUserRoleList and serves later calls from arrayToManager.
     */
    public void getManagersById(final JSONObject jsonObj, final SilentSpinner spToManager,  final boolean isCallFromDialog){
        try{
            // From the cache, for example with rows ["" placeholder, "12", "34"] and ManagerDUID
            // "34", position 2 is selected; with no match, position 0, the placeholder, is
            // selected.
            if(arrayToManager !=null){
                if(isCallFromDialog) {
                    CommonIdNameAdapter spToManagerAdapter = new CommonIdNameAdapter(arrayToManager, ActivityManagerOverview.this);
                    spToManager.setAdapter(spToManagerAdapter);
                    int position = 0;
                    for (int i = 0; i < arrayToManager.size(); i++) {
                        if (arrayToManager.get(i).getId().equals(DeskingUtils.GetJSONValue(jsonObj, "ManagerDUID"))) {
                            position = i;
                            break;
                        }
                    }
                    spToManager.setSelectionSilent(position);
                    // performClick opens the dropdown at once, so the user sees the list right
                    // after tapping TO.
                    spToManager.performClick();
                }
            }else {
                ArrayList<Arguement> nameValueList = new ArrayList<>();
                Arguement roles = new Arguement("roles", "");
                nameValueList.add(roles);

                // The roles argument is sent empty.
                InteractiveApi.CallMethod(ActivityManagerOverview.this, "GetUserRoleList", nameValueList, true, new InteractiveApi.responseCallBack() {
                    @Override
                    public void onSuccess(final String response) {
                        String strresponse = response;
                        // Any successful reply replaces the cache, even an empty or unparsable
                        // one, so later calls reuse it without asking again. onFailure leaves it
                        // null, so the next call retries.
                        arrayToManager = new ArrayList<CommonIdName>();
                        CommonIdName userRole = new CommonIdName();
                        if (strresponse != null && !strresponse.equals("")) {
                            try {

                                JSONObject jsonObject = new JSONObject(strresponse);
                                String ResponseCode = jsonObject.getString("ResponseCode");
                                if (ResponseCode.equals("1")) {
                                    JSONObject jObj = jsonObject.getJSONObject("Body");
                                    JSONArray jArray = null;
                                    try{
                                        jArray = jObj.getJSONArray("ToManager");
                                    }catch(Exception ex){
                                        ex.printStackTrace();
                                    }

                                    // The placeholder with id "" always comes first, so position 0
                                    // means no manager.
                                    userRole = new CommonIdName();
                                    userRole.setId("");
                                    userRole.setName("[Select TO Manager]");
                                    arrayToManager.add(userRole);

                                    // A Body without a ToManager array leaves only the placeholder
                                    // in the list.
                                    if (jArray != null) {
                                        for (int i = 0; i < jArray.length(); i++) {
                                            JSONObject jsonObj = jArray.getJSONObject(i);
                                            userRole = new CommonIdName();
                                            userRole.setId(DeskingUtils.GetJSONValue(jsonObj, "DealerUserID"));
                                            userRole.setName(DeskingUtils.GetJSONValue(jsonObj, "DealerUserFullName"));
                                            arrayToManager.add(userRole);
                                        }
                                    }

                                    // When the caller passes no spinner, as loadActivityManager
                                    // does, the list is only cached.
                                    if(isCallFromDialog) {
                                        CommonIdNameAdapter spToManagerAdapter = new CommonIdNameAdapter(arrayToManager, ActivityManagerOverview.this);
                                        if(spToManager != null) {
                                            spToManager.setAdapter(spToManagerAdapter);
                                            int position = 0;
                                            for (int i = 0; i < arrayToManager.size(); i++) {
                                                if (arrayToManager.get(i).getId().equals(DeskingUtils.GetJSONValue(jsonObj, "ManagerDUID"))) {
                                                    position = i;
                                                    break;
                                                }
                                            }
                                            spToManager.setSelectionSilent(position);
                                            spToManager.performClick();
                                        }
                                    }
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    // On failure arrayToManager stays null and nothing is shown.
                    @Override
                    public void onFailure(String response) {

                    }
                });
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Sends the visit update for the customer in jsonObject, with status as isVisited and
     * jsonObjectRoadToSale as roadTosaleDetail. Success ticks the checkbox and reloads only the
     * lead list.
     */
    public void createOrUpdateShowroomVisit(final CheckBox cbOnSite, JSONObject jsonObject, JSONObject jsonObjectRoadToSale, String status){
        try{
            ArrayList<Arguement> nameValueList = new ArrayList<>();
            Arguement customerId = new Arguement("customerId",DeskingUtils.GetJSONValue(jsonObject,"CustomerID"));
            Arguement isVisited = new Arguement("isVisited",status);
            nameValueList.add(customerId);
            nameValueList.add(isVisited);
            // The road-to-sale details are passed as a JSON object rather than a string.
            Arguement roadToSaleDetail = new Arguement("roadTosaleDetail",jsonObjectRoadToSale);
            nameValueList.add(roadToSaleDetail);

            InteractiveApi.CallMethod(ActivityManagerOverview.this, "CreateOrUpdateShowroomVisit", nameValueList, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(final String response) {
                    String strresponse=response;
                    if (strresponse != null && !strresponse.equals("")) {
                        try {

                            JSONObject jObj=new JSONObject(strresponse);
                            String ResponseCode = jObj.getString("ResponseCode");
                            // Code "1" is the only success path.
                            if(ResponseCode.equals("1")) {
                                cbOnSite.setChecked(true);
                                reloadWithType();
                            }else {
                                // Code "4" shows the server's ResponseMsg; other codes are silent.
                                if (ResponseCode.equals("4")) {
                                    Toast.makeText(global_app, DeskingUtils.GetJSONValue(jObj, "ResponseMsg"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                @Override
                public void onFailure(final String response) {
                    Log.d("log",response);
                }
            });
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Closes the screen with RESULT_CANCELED and a slide-right animation.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    /**
     * Replaces the content frame with a newly inflated copy of the dashboard and stores it in app.
     * initView is not run here.
     */
    @Override
    public void selectItem(int position) {

        inflater = LayoutInflater.from(ActivityManagerOverview.this);
        app = inflater.inflate(R.layout.activity_manager_overview, null);

        FrameLayout frameLayout = findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);
    }

    //endregion
    public void reloadListWithAppointFilter(){
        // Used when the preset date tab or the reset changes. It clears the custom dates, restarts
        // both lists at page 0 and refreshes every count.
        startDate="";
        endDate="";
        JsonArrayAppointment = new JSONArray();
        indexAppointment = 0;
        JsonLeadActivity = new JSONArray();
        indexLeadActivity = 0;
        getAppointmentActivityReport();
        getLeadActivityReport();
        getTaskActivityReport();
        getExchangeCountsAndDataLazyLoading();
    }

    /**
     * Restarts only the appointment list at page 0, for example after a status tile toggle or an
     * appointment update.
     */
    public void reloadListWithStatus(){
        JsonArrayAppointment = new JSONArray();
        indexAppointment = 0;
        getAppointmentActivityReport();
    }

    /**
     * Restarts only the lead list at page 0. The lead tiles, the action spinner and lead-affecting
     * returns call it.
     */
    public void reloadWithType(){
        JsonLeadActivity = new JSONArray();
        indexLeadActivity = 0;
        getLeadActivityReport();
    }

    /**
     * Matches the clicked view by reference against each control. Every block is a separate if,
     * and a view matches at most one of them.
     */
    @Override
    public void onClick(View v) {
        //filter
        if(llCustomDate==v || txtCustomDate==v || ivCustomDate==v)
        {
            // The Custom tab only opens the date dialog. status changes only when Apply is pressed
            // there.
            dialogDateFilter();
        }
        // Each preset tab recolours the tabs. It reloads only when status actually changes, so
        // tapping the tab that is already active sends nothing.
        if(txtToday==v){
            setSelectedTab(txtToday);
            setUnselectedTab(llCustomDate);
            setUnselectedTab(txtYesterday);
            setUnselectedTab(txtLastWeek);
            setUnselectedTab(txtThisWeek);

             if(!status.equalsIgnoreCase("Today") ){
                status = "Today";
                reloadListWithAppointFilter();
            }
        }
        if(txtYesterday==v){
            setSelectedTab(txtYesterday);
            setUnselectedTab(llCustomDate);
            setUnselectedTab(txtToday);
            setUnselectedTab(txtLastWeek);
            setUnselectedTab(txtThisWeek);
            if(!status.equalsIgnoreCase("Yesterday") ){
                status = "Yesterday";
                reloadListWithAppointFilter();
            }
        }
        if(txtLastWeek==v){
            setSelectedTab(txtLastWeek);
            setUnselectedTab(llCustomDate);
            setUnselectedTab(txtToday);
            setUnselectedTab(txtYesterday);
            setUnselectedTab(txtThisWeek);
            if(!status.equalsIgnoreCase("Last Week") ){
                status = "Last Week";
                reloadListWithAppointFilter();
            }
        }
        if(txtThisWeek==v){
            setSelectedTab(txtThisWeek);
            setUnselectedTab(llCustomDate);
            setUnselectedTab(txtToday);
            setUnselectedTab(txtYesterday);
            setUnselectedTab(txtLastWeek);
            if(!status.equalsIgnoreCase("This Week") ){
                status = "This Week";
                reloadListWithAppointFilter();
            }
        }

        //appointment count
        if(llSideButton==v){
            // Flips the side panel and the imageButton together.
            if (visible == 1) { //visible
                visible = 0;
                imageButton.setVisibility(View.GONE);
                toggle(false);
            } else {
                visible = 1;
                imageButton.setVisibility(View.VISIBLE);
                toggle(true);
            }
        }
        // Each status tile flips whether its code is excluded and recolours the tile. It then
        // reloads only the appointment list.
        if(llKept==v || txtKeptLable==v || txtKeptCount==v){
            if(isKeptEnable){
                isKeptEnable=false;
                setUnselectedTab(llKept);
                // setDisableText and setEnableText give both TextViews the same colour, so the
                // swapped argument order across tiles has no effect.
                setDisableText(txtKeptLable, txtKeptCount);
            }else {
                isKeptEnable=true;
                setGreenTab(llKept);
                setEnableText(txtKeptLable, txtKeptCount);
            }
            reloadListWithStatus();
        }
        if(llNoShow==v || txtNoShowCount==v || txtNoShowLable==v){
            if(isNoShowEnable){
                isNoShowEnable=false;
                setUnselectedTab(llNoShow);
                setDisableText(txtNoShowCount, txtNoShowLable);
            }else {
                isNoShowEnable=true;
                setRedTab(llNoShow);
                setEnableText(txtNoShowCount, txtNoShowLable);
            }
            reloadListWithStatus();
        }
        if(llResched==v || txtReschedCount==v || txtReschedLable==v){
            if(isRescheEnable){
                isRescheEnable=false;
                setUnselectedTab(llResched);
                setDisableText(txtReschedCount, txtReschedLable);
            }else {
                isRescheEnable=true;
                setBlueTab(llResched);
                setEnableText(txtReschedCount, txtReschedLable);
            }
            reloadListWithStatus();
        }
        if(llOverDue==v || txtOverDueCount==v || txtOverDueLable==v){
            if(isOverDueEnable){
                isOverDueEnable=false;
                setUnselectedTab(llOverDue);
                setDisableText(txtOverDueCount, txtOverDueLable);
            }else {
                isOverDueEnable=true;
                setOrangeTab(llOverDue);
                setEnableText(txtOverDueCount, txtOverDueLable);
            }
            reloadListWithStatus();
        }

        //task
        if(v==llResponsesTask){
            // A task tile opens its list only when its count is not "0". Otherwise it shows a
            // toast.
            if(!txtResponsesTaskCount.getText().toString().equalsIgnoreCase("0")) {
                Intent intent = new Intent(ActivityManagerOverview.this, NewExchangeActivity.class);
                // The detail screen receives the same date range, agents and status. Its result is
                // caught in onActivityResult as RESULT_EXCHANGE.
                intent.putExtra("startDate", startDate);
                intent.putExtra("endDate", endDate);
                intent.putExtra("salePersonIds", salePersonIds);
                intent.putExtra("status", status);
                startActivityForResult(intent, RESULT_EXCHANGE);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }else{
                Global_Application.getToastMessage(ActivityManagerOverview.this, "No records to show Unanswered Responses");
            }
        }

        // Current, forgotten and done tasks all open LeadTaskActivity, told apart by taskType. All
        // three return under RESULT_TASK_REPORT.
        if(v==llCurrentTask){
            if(!txtCurrentTaskCount.getText().toString().equalsIgnoreCase("0")) {
                Intent intent = new Intent(ActivityManagerOverview.this, LeadTaskActivity.class);
                intent.putExtra("taskType", "current");
                intent.putExtra("startDate", startDate);
                intent.putExtra("endDate", endDate);
                intent.putExtra("salePersonIds", salePersonIds);
                intent.putExtra("status", status);
                startActivityForResult(intent, RESULT_TASK_REPORT);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }else{
                Global_Application.getToastMessage(ActivityManagerOverview.this, "No records to show Current Tasks");
            }
        }
        if(v==llForgottenTask){
            if(!txtForgottenTaskCount.getText().toString().equalsIgnoreCase("0")) {
                Intent intent = new Intent(ActivityManagerOverview.this, LeadTaskActivity.class);
                intent.putExtra("taskType", "forgotten");
                intent.putExtra("startDate", startDate);
                intent.putExtra("endDate", endDate);
                intent.putExtra("salePersonIds", salePersonIds);
                intent.putExtra("status", status);
                startActivityForResult(intent, RESULT_TASK_REPORT);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }else{
                Global_Application.getToastMessage(ActivityManagerOverview.this, "No records to show Tasks Forgotten");
            }
        }
        if(v==llDoneTask){
            if(!txtDoneTaskCount.getText().toString().equalsIgnoreCase("0")) {
                Intent intent = new Intent(ActivityManagerOverview.this, LeadTaskActivity.class);
                intent.putExtra("taskType", "done");
                intent.putExtra("startDate", startDate);
                intent.putExtra("endDate", endDate);
                intent.putExtra("salePersonIds", salePersonIds);
                intent.putExtra("status", status);
                startActivityForResult(intent, RESULT_TASK_REPORT);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }else{
                Global_Application.getToastMessage(ActivityManagerOverview.this, "No records to show Tasks Done");
            }
        }

        //opportunity
        if(llPhoneLead==v || txtPhoneLeadCount==v || txtPhoneLeadLable==v){
            // Each lead source tile flips whether its code is excluded and recolours the tile. It
            // then reloads only the lead list.
            if(isPhoneLeadEnable){
                isPhoneLeadEnable=false;
                setUnselectedTab(llPhoneLead);
                setDisableText(txtPhoneLeadCount, txtPhoneLeadLable);
            }else {
                isPhoneLeadEnable=true;
                setGreenTab(llPhoneLead);
                setEnableText(txtPhoneLeadCount, txtPhoneLeadLable);
            }
            reloadWithType();
        }
        if(llTextLead==v || txtTextLeadCount==v || txtTextLeadLable==v){
            if(isTextLeadEnable){
                isTextLeadEnable=false;
                setUnselectedTab(llTextLead);
                setDisableText(txtTextLeadCount, txtTextLeadLable);
            }else {
                isTextLeadEnable=true;
                setRedTab(llTextLead);
                setEnableText(txtTextLeadCount, txtTextLeadLable);
            }
            reloadWithType();
        }

        if(llWebLead==v || txtWebLeadCount==v || txtWebLeadLable==v){
            if(isWebLeadEnable){
                isWebLeadEnable=false;
                setUnselectedTab(llWebLead);
                setDisableText(txtWebLeadCount, txtWebLeadLable);
            }else {
                isWebLeadEnable=true;
                setBlueTab(llWebLead);
                setEnableText(txtWebLeadCount, txtWebLeadLable);
            }
            reloadWithType();
        }

        if(llShowroom==v || txtShowroomCount==v || txtShowroomLable==v){
            if(isShowroomEnable){
                isShowroomEnable=false;
                setUnselectedTab(llShowroom);
                setDisableText(txtShowroomCount, txtShowroomLable);
            }else {
                isShowroomEnable=true;
                setOrangeTab(llShowroom);
                setEnableText(txtShowroomCount, txtShowroomLable);
            }
            reloadWithType();
        }

        // Opens the agent picker over arAgentList and the current agentSelection.
        if (v == txt_Salepersion || v == ivDropdown) {
            setspinnerDialog(arAgentList, agentSelection, AGENT_SPINNER);
        }

        // The checkbox has already changed when the click arrives, so the reload sends its new
        // state.
        if (v == cbInStoreOnly) {
            JsonLeadActivity = new JSONArray();
            indexLeadActivity = 0;
            getLeadActivityReport();
        }
        // The search screen returns under RESULT_QUICKUP, and only RESULT_OK reloads the leads.
        if(llQuickUp==v){
            Intent intent = new Intent(ActivityManagerOverview.this, SearchCustomer.class);
            intent.putExtra("isFrom", "activity_manager");
            startActivityForResult(intent, RESULT_QUICKUP);
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }

        //reset default
        if (llReset == v) {
            // Reset turns every status and source category back on and restores their colours. It
            // leaves the action spinner and actionID as they are.
            isKeptEnable=true;
            isNoShowEnable=true;
            isRescheEnable=true;
            isOverDueEnable=true;
            isPhoneLeadEnable=true;
            isTextLeadEnable=true;
            isWebLeadEnable=true;
            isShowroomEnable=true;

            setEnableText(txtShowroomCount, txtShowroomLable);
            setEnableText(txtWebLeadCount, txtWebLeadLable);
            setEnableText(txtTextLeadCount, txtTextLeadLable);
            setEnableText(txtPhoneLeadCount, txtPhoneLeadLable);
            setEnableText(txtOverDueCount, txtOverDueLable);
            setEnableText(txtReschedCount, txtReschedLable);
            setEnableText(txtNoShowCount, txtNoShowLable);
            setEnableText(txtKeptLable, txtKeptCount);

            setGreenTab(llKept);
            setRedTab(llNoShow);
            setBlueTab(llResched);
            setOrangeTab(llOverDue);

            setGreenTab(llPhoneLead);
            setRedTab(llTextLead);
            setBlueTab(llWebLead);
            setOrangeTab(llShowroom);

            // Picker seeds go back to now.
            fromCal = Calendar.getInstance();
            toCal  = Calendar.getInstance();
            // Rebuilds the agent list with everyone selected.
            getsalePersonList();
            // false recalculates salePersonIds and the label without sending requests; the single
            // reload below does that.
            setAgentFilter(false);

            // setChecked does not fire the click listener, so this causes no extra request.
            cbInStoreOnly.setChecked(false);
            // Restores the saved default date tab and status before the reload reads them.
            defaultDateFilter();
            // Clears the custom dates and fires the appointment, lead, task and response-count
            // requests once.
            reloadListWithAppointFilter();
            getCurrentRooftopTime();

        }


        // Collapses or expands the opportunity and task sections and rotates their arrows.
        if (txtOpportunities == v) {
            if (llOpportunities.getVisibility() == View.VISIBLE) {
                llOpportunities.setVisibility(View.GONE);
                Global_Application.rotateImage(ivOpportunitiesDropdown, false);
            } else {
                llOpportunities.setVisibility(View.VISIBLE);
                Global_Application.rotateImage(ivOpportunitiesDropdown, true);
            }
        }
        if (txtTasks == v) {
            if (llTasks.getVisibility() == View.VISIBLE) {
                llTasks.setVisibility(View.GONE);
                Global_Application.rotateImage(ivTaskDropdown, true);
            } else {
                llTasks.setVisibility(View.VISIBLE);
                Global_Application.rotateImage(ivTaskDropdown, false);
            }
        }

    }

    /**
     * Rebuilds arAgentList as "Select All", "[Unassigned]" and the users, then selects every entry
     * in a new agentSelection. For example, users 7 and 9 give keys all, 0, 7 and 9, which
     * setAgentFilter turns into ids 0, 7 and 9 in HashMap order.
     */
    public void getsalePersonList() {
        JSONArray jUser = Global_Application.getjArrayAllUsers();
        CommonIdName commonIdName;
        arAgentList = new ArrayList<>();
        ArrayList<Salesperson> arSales= new ArrayList<>();

        //set default Unassigned value
        Salesperson obj = new Salesperson();
        // "[Unassigned]" uses id "0", the same id setAgentFilter sends when nothing is selected.
        obj.setSalespersonId("0");
        obj.setSalespersonName("[Unassigned]");
        arSales.add(obj);

        try {
            // Rows come from the global user array as dealerUserID and dealerUserName. A row
            // missing either key stops the loop, keeping only the rows read before it.
            for (int i = 0; i < jUser.length(); i++) {
                JSONObject row = jUser.getJSONObject(i);
                Salesperson sp = new Salesperson();
                sp.setSalespersonId(row.getString("dealerUserID"));
                sp.setSalespersonName(row.getString("dealerUserName"));
                arSales.add(sp);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // The list is passed through Global_Application.getSalepersonList before it becomes
            // the picker rows. If that call throws, the unprocessed list is used.
            arSales = Global_Application.getSalepersonList(arSales);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        for(int i =0; i< arSales.size();i++){
            commonIdName = new CommonIdName();
            commonIdName.setId(arSales.get(i).SalespersonId);
            commonIdName.setName(arSales.get(i).SalespersonName);
            arAgentList.add(commonIdName);
        }

        //add select all at position 0
        commonIdName = new CommonIdName();
        // Inserted after the loop so that it always sits at position 0. setAgentFilter skips its
        // "all" key.
        commonIdName.setId("all");
        commonIdName.setName("Select All");
        arAgentList.add(0,commonIdName);

        hashMapTemp = new HashMap<>();
        agentSelection = new HashMap<>();

        // Every entry is put in the selection, so a fresh list starts with all agents chosen.
        for(int i=0; i<arAgentList.size();i++){
            agentSelection.put(arAgentList.get(i).getId(),arAgentList.get(i));
        }
    }

    /**
     * Shows a From/To date dialog at 90% of the screen width, pre-filled with the current custom
     * dates. Apply needs both fields and then switches to the Custom filter.
     */
    public void dialogDateFilter() {
        Dialog Dialogdialog = new Dialog(ActivityManagerOverview.this);
        Dialogdialog.setContentView(R.layout.activity_date_filter_dialog);
        final EditText editFromDate = (EditText) Dialogdialog.findViewById(R.id.editFromDate);
        final EditText editToDate = (EditText) Dialogdialog.findViewById(R.id.editToDate);
        final TextView txtApply = (TextView) Dialogdialog.findViewById(R.id.txtApply);
        final TextView txtCancel = (TextView) Dialogdialog.findViewById(R.id.txtCancel);
        // After a preset tab has cleared the dates, both fields open empty.
        editFromDate.setText(startDate);
        editToDate.setText(endDate);

        txtApply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Blank or whitespace-only fields are refused with a toast; the dates themselves
                // are not checked.
                if (editFromDate.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(global_app, "Please select From date", Toast.LENGTH_SHORT).show();

                } else if (editToDate.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(global_app, "Please select To date", Toast.LENGTH_SHORT).show();

                } else {
                    Dialogdialog.dismiss();
                     // Selects the Custom tab, sets status to Custom and then reloads both lists
                     // plus the task and exchange counts with the chosen dates.
                    setSelectedTab(llCustomDate);
                    setUnselectedTab(txtToday);
                    setUnselectedTab(txtYesterday);
                    setUnselectedTab(txtLastWeek);
                    setUnselectedTab(txtThisWeek);
                     status = "Custom";
                    startDate=editFromDate.getText().toString();
                    endDate=editToDate.getText().toString();
                    reloadListWithStatus();
                    reloadWithType();
                    getTaskActivityReport();
                    getExchangeCountsAndDataLazyLoading();
                }
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Dialogdialog.dismiss();
            }
        });
        // Both fields open the same picker fragment, seeded from toCal or fromCal. The picked date
        // comes back through mdc into the field that was tapped.
        editToDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyDatePickerCustomerDetails newFragment2 = new MyDatePickerCustomerDetails();
                newFragment2.MyDatePickerCustomerDetails(editToDate);

                Bundle arguments = new Bundle();
                arguments.putBoolean("isFromDate", false);// boolean - true or false
                // The callback is assigned directly rather than passed through the "mdc" argument.
                newFragment2.mDateChanger = mdc;
                arguments.putSerializable("cal", toCal);
                newFragment2.setArguments(arguments);

                newFragment2.show(getSupportFragmentManager(), "To");

            }
        });

        editFromDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                MyDatePickerCustomerDetails newFragment1 = new MyDatePickerCustomerDetails();
                newFragment1.MyDatePickerCustomerDetails(editFromDate);
                Bundle arguments = new Bundle();
                arguments.putBoolean("isFromDate", false);// boolean - true or false
                newFragment1.mDateChanger = mdc;
                arguments.putSerializable("cal", fromCal);
                newFragment1.setArguments(arguments);
                newFragment1.show(getSupportFragmentManager(), "from");

            }

        });
        // The window width is set to 90% of the display width; the height wraps the content.
        Dialogdialog.getWindow().setLayout((int) (getScreenWidth(ActivityManagerOverview.this) * .9), LinearLayout.LayoutParams.WRAP_CONTENT);
        Dialogdialog.show();
    }

    /**
     * Asks for a new date and time for the appointment in tempObject. Apply sends a "Reschedule"
     * update for its CRMTaskID and closes both this dialog and Confirmdialog.
     */
    public void dialogDateTimeFilter(final Dialog Confirmdialog, final JSONObject tempObject) {
        Dialog Dialogdialog = new Dialog(ActivityManagerOverview.this);
        Dialogdialog.setContentView(R.layout.activity_date_time_filter_dialog);
        final EditText editFromDate = (EditText) Dialogdialog.findViewById(R.id.editFromDate);
        final EditText editTime = (EditText) Dialogdialog.findViewById(R.id.editTime);
        final TextView txtApply = (TextView) Dialogdialog.findViewById(R.id.txtApply);
        final TextView txtCancel = (TextView) Dialogdialog.findViewById(R.id.txtCancel);

        txtApply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both fields must be non-empty before the update is sent.
                if (editFromDate.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(ActivityManagerOverview.this, "Please select date for reschedule appointment.", Toast.LENGTH_SHORT).show();
                } else if (editTime.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(ActivityManagerOverview.this, "Please select time for reschedule appointment.", Toast.LENGTH_SHORT).show();

                } else {
                    Dialogdialog.dismiss();
                    // The caller's confirm dialog closes together with this one.
                    Confirmdialog.dismiss();
                    String crmTaskID = DeskingUtils.GetJSONValue(tempObject, "CRMTaskID");
                    String strdatetime=editFromDate.getText().toString()+" "+editTime.getText().toString();
                    updateAppointment("Reschedule",crmTaskID,strdatetime);
                }

            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Dialogdialog.dismiss();
            }
        });
        editTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker = new TimePickerDialog(ActivityManagerOverview.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // The time is written in 24-hour form without zero padding. For example, 9
                        // hours and 5 minutes become "9:5", which is joined to the date with a
                        // space.
                        editTime.setText( selectedHour + ":" + selectedMinute);
                    }
                }, hour, minute, true);//Yes 24 hour time
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
            }
        });

        editFromDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                MyDatePickerCustomerDetails newFragment1 = new MyDatePickerCustomerDetails();
                newFragment1.MyDatePickerCustomerDetails(editFromDate);
                Bundle arguments = new Bundle();
                arguments.putBoolean("isFromDate", false);// boolean - true or false
                // isReschedule removes the upper date limit in the picker, so future dates can be
                // chosen.
                arguments.putBoolean("isReschedule", true);
                newFragment1.mDateChanger = mdc;
                arguments.putSerializable("cal", fromCal);
                newFragment1.setArguments(arguments);
                newFragment1.show(getSupportFragmentManager(), "from");

            }

        });
        Dialogdialog.getWindow().setLayout((int) (getScreenWidth(ActivityManagerOverview.this) * .9), LinearLayout.LayoutParams.WRAP_CONTENT);
        Dialogdialog.show();
    }

    /**
     * Returns the width of the default display in pixels through Display.getSize.
     */
    public int getScreenWidth(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size.x;
    }

    /**
     * Slides redLayout in from the left or out to the left over 300 ms. TransitionManager animates
     * the visibility change made right after beginDelayedTransition.
     */
    private void toggle(boolean show) {
        View form = findViewById(R.id.redLayout);
        ViewGroup parent =  findViewById(R.id.parent);
        Transition transition = new Slide(Gravity.LEFT);
        transition.setDuration(300);
        transition.addTarget(R.id.redLayout);

        // The transition must begin before the visibility change, or the change happens without
        // animation.
        TransitionManager.beginDelayedTransition(parent, transition);
        form.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The tile-colour helpers set a 2 px stroke and a fill of the same colour on the view's
     * GradientDrawable background. They are the included look for the tiles.
     */
    public void setGreenTab(View v) {
        GradientDrawable drawable = (GradientDrawable) v.getBackground();
        drawable.setStroke(2, getResources().getColor(R.color.green_light));
        drawable.setColor(getResources().getColor(R.color.green_light));
    }

    public void setRedTab(View v) {
        GradientDrawable drawable = (GradientDrawable) v.getBackground();
        drawable.setStroke(2, getResources().getColor(R.color.red_light));
        drawable.setColor(getResources().getColor(R.color.red_light));
    }

    public void setBlueTab(View v) {
        GradientDrawable drawable = (GradientDrawable) v.getBackground();
        drawable.setStroke(2, getResources().getColor(R.color.community_backgroundcolor));
        drawable.setColor(getResources().getColor(R.color.community_backgroundcolor));
    }

    public void setYellowTab(View v) {
        GradientDrawable drawable = (GradientDrawable) v.getBackground();
        drawable.setStroke(2, getResources().getColor(R.color.yellow_light1));
        drawable.setColor(getResources().getColor(R.color.yellow_light1));
    }
        public void setOrangeTab(View v) {
        GradientDrawable drawable = (GradientDrawable) v.getBackground();
        drawable.setStroke(2, getResources().getColor(R.color.orange));
        drawable.setColor(getResources().getColor(R.color.orange));
    }

    /**
     * Active date tab: the stroke and the fill use two different colours.
     */
    public void setSelectedTab(View v) {
        GradientDrawable drawable = (GradientDrawable) v.getBackground();
        drawable.setStroke(2, getResources().getColor(R.color.showroom_backgroundcolor));
        drawable.setColor(getResources().getColor(R.color.community_backgroundcolor));
    }

    /**
     * Grey look, used for inactive date tabs and for excluded tiles.
     */
    public void setUnselectedTab(View v) {
        GradientDrawable drawable = (GradientDrawable) v.getBackground();
        drawable.setStroke(2, getResources().getColor(R.color.gray_dark_in_under_action_bar));
        drawable.setColor(getResources().getColor(R.color.gray_1));
    }

    /**
     * Excluded tiles get black text on the grey background.
     */
    public void setDisableText(TextView label, TextView count) {
        label.setTextColor(getResources().getColor(R.color.black));
        count.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Included tiles get white text on the coloured background.
     */
    public void setEnableText(TextView label, TextView count) {
        label.setTextColor(getResources().getColor(R.color.white));
        count.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Opens the multi-select dialog for the given rows. spinnertype tells it which selection map
     * to update.
     */
    public void setspinnerDialog(ArrayList<CommonIdName> arSpinnerSelection, HashMap<String, CommonIdName> hashSelection, int spinnertype){
        new CustomDialogClass(ActivityManagerOverview.this, hashSelection, spinnertype, arSpinnerSelection).show();
    }

    /**
     * Multi-select dialog over arSpinnerSelection. It works on the activity's hashMapTemp and, for
     * the agent type, copies it back to agentSelection and reloads when Yes is pressed.
     */
    public class CustomDialogClass extends Dialog implements View.OnClickListener {

        public Activity c;
        public Dialog d;
        public TextView yes, no;
        HashMap<String, CommonIdName> hashMapSelection;
        int spinnerType;
        ArrayList<CommonIdName> arSpinnerSelection;
        public CustomDialogClass(Activity a, HashMap<String, CommonIdName> hashSelection, int spinnertype,ArrayList<CommonIdName> arSpinnerSelection) {
            super(a);
            this.c = a;
            this.hashMapSelection = hashSelection;
            this.spinnerType=spinnertype;
            this.arSpinnerSelection =arSpinnerSelection;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.exchange_spinner_dialog);
            yes = findViewById(R.id.btn_yes);
            no = findViewById(R.id.btn_no);
            ListView listView= findViewById(R.id.listview);
            yes.setOnClickListener(this);
            no.setOnClickListener(this);
            // Each opening starts from a fresh copy of agentSelection, so choices left by an
            // earlier cancelled dialog are not carried over.
            hashMapTemp = new HashMap<>();
            if(spinnerType == AGENT_SPINNER)
            {
                // addSelectedValue creates a new map with the same entries, so editing the map's
                // membership does not touch agentSelection until Yes is pressed.
                hashMapTemp = addSelectedValue(agentSelection);
                listView.setAdapter(new ActivityAgentAdapter(arSpinnerSelection, c));
            }
        }

        @Override
        public void onClick(View v) {
            // Only Yes applies the choice; both buttons close the dialog.
            if (v.getId() == R.id.btn_yes) {
                dismiss();
                if(spinnerType == AGENT_SPINNER)
                {
                    // The working copy becomes the selection, and setAgentFilter(true) rebuilds
                    // the ids and reloads everything.
                    agentSelection = hashMapTemp;
                    setAgentFilter(true);
                }
            }
            dismiss();
        }
    }


    /**
     * Date callback shared by every picker in this screen. It stores the picked day in fromCal and
     * writes fromCal, formatted by getmmddyyyyStringFromDate, into the field that opened the
     * picker.
     */
    MyDatechangeComunity mdc = new MyDatechangeComunity() {

        @Override
        public void onDateChanged(int year, int monthOfYear, int dayOfMonth, EditText lable) {

            // Hour and minute keep the values already in fromCal; only the date part is replaced.
            fromCal.set(year, monthOfYear, dayOfMonth);
            // If toCal is now earlier than fromCal, toCal is moved to the same day. For example, a
            // picked From day later than toCal's day drags toCal forward to it.
            if(toCal.before(fromCal)){
                toCal.set(fromCal.get(Calendar.YEAR), fromCal.get(Calendar.MONTH), fromCal.get(Calendar.DAY_OF_MONTH));
                lable.setText(Global_Application.getmmddyyyyStringFromDate(toCal.getTime()));
            }
            // This write always comes last, so the field shows fromCal's date.
            lable.setText(Global_Application.getmmddyyyyStringFromDate(fromCal.getTime()));

        }

    };

    /**
     * Callback for a picked date. It is Serializable so that it can travel in the picker's "mdc"
     * argument.
     */
    public interface MyDatechangeComunity extends Serializable {
        void onDateChanged(int year, int monthOfYear, int dayOfMonth, EditText lable);
    }

    /**
     * Date picker limited to the last three months up to today, or from three months ago onward
     * for a reschedule. It writes through mDateChanger into the EditText set by
     * MyDatePickerCustomerDetails(EditText).
     */
    public static class MyDatePickerCustomerDetails extends DialogFragment {

        /**
         * Read from the isFromDate argument in onCreateDialog.
         */
        boolean mIsFromDate = false;
        /**
         * Target of picked dates; null means a pick is ignored.
         */
        MyDatechangeComunity mDateChanger;
        /**
         * Field passed to the callback with each picked date.
         */
        EditText lable;
        /**
         * Replaced by the cal argument in onCreateDialog; the picker opens on that date.
         */
        Calendar c = Calendar.getInstance();

        /**
         * This is an ordinary method, not a constructor, so callers must call it after new to set
         * the target field.
         */
        public void MyDatePickerCustomerDetails(EditText lab) {
            this.lable = lab;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The arguments must hold isFromDate and cal, and may hold mdc. Without cal, c is null
            // and the getTime() call below throws.
            mIsFromDate = getArguments().getBoolean("isFromDate");
            if (getArguments().containsKey("mdc")) {
                mDateChanger = (MyDatechangeComunity) getArguments().getSerializable("mdc");
            }
            c=(Calendar) getArguments().getSerializable("cal");
            Log.d("TAG", "Dialog created :");
            Log.d("TAG", "We got date :" + Global_Application.getmmddyyyyStringFromDate(c.getTime()));
            int day = c.get(Calendar.DAY_OF_MONTH);
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            // The dialog opens on the day, month and year from the cal argument and reports picks
            // to listner.
            DatePickerDialog dp = new DatePickerDialog(getActivity(), listner, year, month, day);

            // selectable range: from three months ago up to today, with no upper limit for a reschedule
            Calendar mStartDate = Calendar.getInstance();
            Calendar mEndDate = Calendar.getInstance();
            // Calendar is lenient, so the month rolls back across years. For example, month index
            // 1 minus 3 gives -2, which becomes the previous year's month index 10; a day that
            // does not exist in the target month carries into the next month.
            mStartDate.set(Calendar.MONTH, mStartDate.get(Calendar.MONTH) - 3);
            // Apart from the reschedule case, both branches set the same range, so isFromDate does
            // not change which dates can be picked.
            if (mIsFromDate) {
                dp.getDatePicker().setMinDate(mStartDate.getTimeInMillis());
                dp.getDatePicker().setMaxDate(mEndDate.getTimeInMillis());

            } else {
                dp.getDatePicker().setMinDate(mStartDate.getTimeInMillis());
                if (!getArguments().getBoolean("isReschedule")) {
                    dp.getDatePicker().setMaxDate(mEndDate.getTimeInMillis());
                }
            }

            return dp;
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onStop() {
            super.onStop();
        }

        DatePickerDialog.OnDateSetListener listner = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // mDateChanger is null when no callback was given, for example after the fragment
                // is recreated. In that case the picked date is dropped.
                if (mDateChanger != null) {
                    mDateChanger.onDateChanged(year, month, day,lable);
                }

            }
        };

    }

    /**
     * Returns a new HashMap with the same keys and the same CommonIdName objects as the one given.
     * An empty map gives an empty map.
     */
    public HashMap<String, CommonIdName> addSelectedValue(HashMap<String, CommonIdName> hashMapTemp){
        HashMap<String, CommonIdName> hashMapSelection= new HashMap<>();
        for(Map.Entry m:hashMapTemp.entrySet()) {
            hashMapSelection.put( m.getKey().toString(),hashMapTemp.get( m.getKey().toString()));
        }
        return hashMapSelection;
    }

    /**
     * Rebuilds salePersonIds, selectedAgentList and the agent label from agentSelection. With
     * isChanged true, it also resets both lists and fires all four data requests.
     */
    public void setAgentFilter(boolean isChanged)
    {
        try {
            selectedAgentList = new ArrayList<>();
            salePersonIds = "";
            for (Map.Entry<String, CommonIdName> entry : agentSelection.entrySet()) {
                String key = entry.getKey();
                CommonIdName commonIdName = entry.getValue();
                // The "Select All" key is skipped. For example, keys all and 7 give salePersonIds
                // "7", and the label shows agent 7's name.
                if (!key.equalsIgnoreCase("all")) {
                    selectedAgentList.add(commonIdName);
                    if (salePersonIds.equalsIgnoreCase("")) {
                        salePersonIds = key;
                    } else {
                        salePersonIds = salePersonIds + "," + key;
                    }
                }
            }
            // One agent shows its name, several show "Multiple Agent", and none shows "Select
            // Agent".
            if(selectedAgentList.size() >0) {
                if(selectedAgentList.size() == 1){
                    txt_Salepersion.setText(selectedAgentList.get(0).getName());
                }else{
                    txt_Salepersion.setText("Multiple Agent");
                }
            }else{
                // With nothing chosen, "0" is sent, which is also the "[Unassigned]" id.
                txt_Salepersion.setText("Select Agent");
                salePersonIds = "0";
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // With false, only the ids and label change, and the caller is expected to reload.
        if(isChanged) {
            indexAppointment = 0;
            indexLeadActivity = 0;
            JsonLeadActivity = new JSONArray();
            JsonArrayAppointment = new JSONArray();
            getAppointmentActivityReport();
            getLeadActivityReport();
            getTaskActivityReport();
            getExchangeCountsAndDataLazyLoading();
        }
    }

    /**
     * Sends an appointment status change, with an empty note, for the given CRMTaskID. On success
     * it reloads only the appointment list.
     */
    public void updateAppointment(String status, String crmTaskID, String rescheduleDateTime){
        try{

            ArrayList<Arguement> nameValueList = new ArrayList<Arguement>();
            Arguement appointmentID = new Arguement("appointmentID", crmTaskID);
            Arguement status1 = new Arguement("status", status);
            Arguement note = new Arguement("note", "");
            nameValueList.add(appointmentID);
            nameValueList.add(status1);
            nameValueList.add(note);
            // rescheduleDateTime is sent only when it is not empty, so callers without a new time
            // pass "".
            if(!rescheduleDateTime.equalsIgnoreCase("")) {
                Arguement rescheduleDateTime1 = new Arguement("rescheduleDateTime", rescheduleDateTime);
                nameValueList.add(rescheduleDateTime1);
            }
            InteractiveApi.CallMethod(this, "UpdateAppointment", nameValueList, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(final String response) {
                    try {
                        String strresponse=response;
                        // The reply is parsed without an empty check; a null or malformed reply
                        // throws, and the exception is caught below.
                        JSONObject jObject = new JSONObject(strresponse);
                        String ResponseCode = jObject.getString("ResponseCode");
                        // Code "1" reloads the appointments; any other code shows ResponseMsg.
                        if(ResponseCode.equals("1")){
                            reloadListWithStatus();
                        }else{
                            Toast.makeText(global_app,DeskingUtils.GetJSONValue(jObject,"ResponseMsg"),Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                @Override
                public void onFailure(final String response) {
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Refreshes whatever the returning screen may have changed, chosen by request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == RESULT_EXCHANGE){
            getExchangeCountsAndDataLazyLoading();
        }
        if(requestCode == RESULT_TASK_REPORT){
            getTaskActivityReport();
        }
        // The search screen reloads the leads only when it returns RESULT_OK.
        if(requestCode==RESULT_QUICKUP && resultCode == RESULT_OK) {
            reloadWithType();
        }
        // A return from the customer detail screen reloads the leads whatever the result code.
        if(requestCode == RESULT_CUSTOMER_DETAIL){
            reloadWithType();
        }
	}
}
