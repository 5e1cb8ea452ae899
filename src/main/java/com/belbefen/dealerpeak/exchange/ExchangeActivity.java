/*
 * Shows a four-tab list of customer exchanges (all, text, email, phone) and filters it by date
 * range, division and agent. onCreate builds the action bar, inflates the layout, wires the filter
 * widgets and starts loading the divisions. Each filter change calls refreshPage, which asks the
 * fragment on the current tab to reload. That fragment then calls
 * GetExchangeCountsAndDataLazyLoading, and the reply flows through fillData and setFragmentData
 * back into a fragment. The filter state (salePersonIds, teamIds, dateFilter, From_date, To_date)
 * lives in fields of this activity and is read when each request is built. The four fragments are
 * reached through static fields, and every dispatch checks them for null.
 */
package com.belbefen.dealerpeak.exchange;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import classes.Arguement;

import com.belbefen.dealerpeak.HtmlEditor;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.Salesperson;
import com.belbefen.dealerpeak.common.CommonIdName;
import com.belbefen.dealerpeak.dialogfragments.PlayConvo;
import com.belbefen.dealerpeak.exchange.adapter.AgentAdapter;
import com.belbefen.dealerpeak.exchange.adapter.PagerAdapter;
import com.belbefen.dealerpeak.exchange.fragment.FragmentAllExchange;
import com.belbefen.dealerpeak.exchange.fragment.FragmentEmailsExchange;
import com.belbefen.dealerpeak.exchange.fragment.FragmentPhoneExchange;
import com.belbefen.dealerpeak.exchange.fragment.FragmentTextExchange;
import com.belbefen.dealerpeak.exchange.model.Exchanges;
import com.belbefen.dealerpeak.exchange.model.converseTitleModel;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hosts the exchange pager and owns every filter value sent to the server; it also handles the
 * clicks for search, calendar and both dropdowns.
 */
public class ExchangeActivity extends CustomActionBar implements View.OnClickListener {
    PagerSlidingTabStrip pagerTabStrip;
    public ViewPager viewPager;
    /**
     * Page indexes that match the order of the tabs built by getTabsData: 0 ALL, 1 TEXT, 2 EMAILS,
     * 3 PHONE.
     */
    private int ALL_EXCHAGE = 0;
    private int TEXT_EXCHAGE = 1;
    private int EMAIL_EXCHAGE = 2;
    private int PHONE_EXCHAGE = 3;
    ImageView btnSearch;
    ImageView btnCalender;
    public RelativeLayout ActionBarTitleView;
    public RelativeLayout rlSearchView;
    /**
     * Request codes passed with the call, email and text intents; onActivityResult refreshes the
     * current tab for any of them.
     */
    private int RESULT_CODE_PHONE = 11;
    private int RESULT_CODE_EMAIL = 22;
    private int RESULT_CODE_TEXT = 33;
    View app;
    LayoutInflater inflater;
    PagerAdapter pagerAdapter;
    /**
     * Static handles to the tab fragments, null until assigned from outside this class; each
     * search, reload and data dispatch checks them before use.
     */
    public static FragmentAllExchange fragmentAllConverse;
    public static FragmentTextExchange fragmentTextConverse;
    public static FragmentEmailsExchange fragmentEmailsConverse;
    public static FragmentPhoneExchange fragmentPhoneConverse;
    ImageView ivDropdown, ivDropdownTeam;
    SearchView search_query;
    ActionBar actionBar;
    PopupMenu menuCalender;
    /**
     * Agent choices for the dropdown: "Select All" (id "all") first, "[Unassigned]" (id "0")
     * second, then the salespeople; getHeaderData rebuilds it.
     */
    ArrayList<CommonIdName> arAgentList = new ArrayList<CommonIdName>();
    ArrayList<CommonIdName> selectedAgentList = new ArrayList<CommonIdName>();
    /**
     * Comma-joined agent ids sent as salespersonId, with the "all" key always left out; empty
     * means no agent filter was built.
     */
    String salePersonIds = "";
    /**
     * Division choices, filled by the GetTeam reply with a "Select All" entry at the head.
     */
    ArrayList<CommonIdName> arTeamlist = new ArrayList<CommonIdName>();
    ArrayList<CommonIdName> selectedTeamList = new ArrayList<CommonIdName>();
    /**
     * Comma-joined division ids sent as rooftopTeamID and GetSalespersons' rooftopTeamId.
     */
    String teamIds = "";

    public TextView txtTeam, txt_Salepersion, txtAll,txtDate;
    Global_Application ga;
    /**
     * Date filter sent as the "status" argument: "All", "Today", "This Week", "This Month", or ""
     * while a custom range is used.
     */
    public String dateFilter = "This Month";
    /**
     * Hold the full year from Calendar until a date is picked; after that mYear holds the year
     * minus 1900, the form Date.setYear expects.
     */
    private int mYear, mMonth, mDay;
    private Date selecteddate;
    /**
     * Id for the managed date picker dialog; the Activity keeps the dialog after the first
     * showDialog, so later openings show the last picked date rather than rereading these fields.
     */
    static final int DATE_DIALOG_ID = 0;


    /**
     * Receives the picked date and hands it to updateDate, which writes it into whichever range
     * field dateType names.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListenerDate = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // The offset of 1900 is removed here because updateDate passes mYear to Date.setYear,
            // which adds 1900 back.
            mYear = year - 1900;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDate();
        }

    };
    /**
     * "from" or "to", set just before the date picker opens, so updateDate knows which field to
     * fill.
     */
    String dateType = "";
    /**
     * From_date and To_date are the applied range sent to the server; the Temp pair collects picks
     * in the custom date dialog and is copied over only when OK is pressed.
     */
    String From_date = "", To_date = "", TempFrom_date = "", TempTo_date = "";
    /**
     * Tab that a server reply belongs to, or -1 when no reply is being handled; setFragmentData
     * prefers it over the current page.
     */
    int replyTab = -1;
    TextView etFromDate_lm, etToDate_lm;

    RelativeLayout rlTeam, rlSaleperson;

    /**
     * Selected items keyed by id; the dialogs edit a copy in hashMapTemp and swap it in on Yes, so
     * Cancel leaves these unchanged.
     */
    HashMap<String, CommonIdName> teamSelection = new HashMap<>();
    HashMap<String, CommonIdName> agentSelection = new HashMap<>();
    public HashMap<String, CommonIdName> hashMapTemp = new HashMap<>();

    /**
     * Tells CustomDialogClass which selection map to copy and which filter to rebuild on Yes.
     */
    int TEAM_SPINNER = 1, AGENT_SPINNER = 2;

    /**
     * The order matters: setCustomActionBar creates btnCalender and txtDate, which initView uses;
     * initView creates pagerAdapter and pagerTabStrip, which setPagerAdapter needs. Any exception
     * is logged and the rest of the setup is skipped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setSelectedPage(CustomActionBar.PAGE_CONVERSE, "");
        try {
            setCustomActionBar();

            inflater = LayoutInflater.from(this);
            // Inflates the layout only once and puts it in content_frame, replacing whatever the
            // base class placed there.
            if (app == null) {
                app = inflater.inflate(R.layout.converse_activity, null);
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
                frameLayout.removeAllViews();
                frameLayout.addView(app);
            }
            ga = (Global_Application) getApplicationContext();
            // Seeds the date picker fields with today's values as full year, zero-based month and
            // day of month.
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            initView();
            setPagerAdapter();
            GetTeam();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.v("ERROR Setting", ex.toString());
        }
    }

    public void initView() {

        viewPager = (ViewPager) app.findViewById(R.id.vpPager);

        ivDropdownTeam = findViewById(R.id.ivDropdownTeam);
        txtTeam = findViewById(R.id.txtTeam);
        txt_Salepersion = findViewById(R.id.sp_Salepersion);
        ivDropdown = findViewById(R.id.ivDropdown);
        txtAll = findViewById(R.id.txtAll);
        rlTeam = findViewById(R.id.rlTeam);
        rlSaleperson = findViewById(R.id.rlSaleperson);
        // Salespeople who are neither admin nor manager get no division or agent dropdowns, so
        // their requests keep the agent ids chosen below.
        if (Global_Application.getIsAdminOrManager().equalsIgnoreCase("false") && Global_Application.isSalesperson.equalsIgnoreCase("true")) {
            rlTeam.setVisibility(View.GONE);
            rlSaleperson.setVisibility(View.GONE);
        }
        // With four tabs, a limit of 4 covers the three pages beside the current one, so the pager
        // keeps all four fragments alive while the user swipes.
        viewPager.setOffscreenPageLimit(4);

        txt_Salepersion.setOnClickListener(this);
        ivDropdown.setOnClickListener(this);
        txtTeam.setOnClickListener(this);
        ivDropdownTeam.setOnClickListener(this);
        txt_Salepersion.setText("Select Agent");
        txtTeam.setText("Select Divisions");

        // The adapter starts with zero counts on every tab; fillData replaces them with the server
        // counts through refreshTabs.
        pagerAdapter = new PagerAdapter(this, getSupportFragmentManager(), getTabsData());
        pagerTabStrip = app.findViewById(R.id.pager_header);
        pagerTabStrip.setBackgroundColor(Color.parseColor("#" + Global_Application.getPrimaryColor()));
        // btnCalender must already exist, because the popup uses it as its anchor.
        menuCalender = new PopupMenu(this, btnCalender);

        menuCalender.getMenu().add("All");
        menuCalender.getMenu().add("Today");
        menuCalender.getMenu().add("This Week");
        menuCalender.getMenu().add("This Month");
        menuCalender.getMenu().add("Custom Date");

        // Maps the chosen title onto dateFilter and reloads the current tab; "Custom Date" opens
        // the range dialog and reloads only when that dialog's OK is pressed.
        menuCalender.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // dateFilter is cleared so that the request depends on From_date and To_date,
                // which are set when the custom dialog is confirmed.
                if (item.getTitle().toString().equalsIgnoreCase("Custom Date")) {
                    dateFilter = "";
                    customDateDialog();
                } else {
                    if (item.getTitle().toString().equalsIgnoreCase("All"))
                        dateFilter = "All";
                    else if (item.getTitle().toString().equalsIgnoreCase("Today"))
                        dateFilter = "Today";
                    else if (item.getTitle().toString().equalsIgnoreCase("This Week"))
                        dateFilter = "This Week";
                    else if (item.getTitle().toString().equalsIgnoreCase("This Month"))
                        dateFilter = "This Month";

                    // The reload starts before the label changes; the fragment builds the request
                    // from the dateFilter that was just set.
                    refreshPage();
                    txtDate.setText(item.getTitle().toString());
                }

                // Returning false reports the click as not consumed; the popup still closes.
                return false;
            }
        });

        // Fills arAgentList first, so the id matching below and the "select all" default have
        // entries to work with.
        getHeaderData(Global_Application.getjArrayAllUsers());

        // intent data
        Bundle bundle = getIntent().getExtras();

        // When opened with extras, the caller's date range, status and agent ids replace the
        // defaults. A missing key reads as "", and each reading is guarded on its own block.
        if (bundle != null) {

            try {
                From_date = bundle.getString("startDate", "");
                To_date = bundle.getString("endDate", "");
                salePersonIds = bundle.getString("salePersonIds", "");
                dateFilter = bundle.getString("status", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!dateFilter.equalsIgnoreCase(""))
                txtDate.setText(dateFilter);

            // Preselects each listed agent whose id matches case-insensitively; for "12,15" the
            // entries with ids 12 and 15 go into agentSelection, and ids that are not found are
            // skipped.
            String[] idsArray = salePersonIds.split(",");
            for (int i = 0; i < idsArray.length; i++) {
                for (int j = 0; j < arAgentList.size(); j++) {
                    if (arAgentList.get(j).getId().equalsIgnoreCase(idsArray[i]))
                        agentSelection.put(arAgentList.get(j).getId(), arAgentList.get(j));
                }
            }

            // Any match shows "Multiple Agent", even when only one agent was matched.
            if (agentSelection.size() > 0) {
                txt_Salepersion.setText("Multiple Agent");
            }

        } else {
            // With no extras every agent is selected, including the "all" and "0" entries.
            if (salePersonIds.equalsIgnoreCase("")) {
                for (int i = 0; i < arAgentList.size(); i++)
                    agentSelection.put(arAgentList.get(i).getId(), arAgentList.get(i));

                try {
                    selectedAgentList = new ArrayList<>();
                    salePersonIds = "";
                    // Builds the id list from the selection in the map's iteration order and skips
                    // the "all" key; with entries all, 0, 12 and 15 the result holds 0, 12 and 15
                    // joined by commas, so unassigned exchanges are included.
                    for (Map.Entry<String, CommonIdName> entry : agentSelection.entrySet()) {

                        String key = entry.getKey();
                        CommonIdName value = entry.getValue();

                        if (!key.equalsIgnoreCase("all")) {

                            selectedAgentList.add(value);
                            if (salePersonIds.equalsIgnoreCase("")) {
                                salePersonIds = key;
                            } else {
                                salePersonIds = salePersonIds + "," + key;
                            }

                        }
                    }
                    txt_Salepersion.setText("All Agents");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Inflates the custom action bar view and keeps references to its search, calendar and date
     * widgets, which onCreate and initView rely on. It must run before initView.
     */
    public void setCustomActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("Exchange");

        // Removing ActionBar elevation
        actionBar.setElevation(0);

        LayoutInflater inflator = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.actionbar_converse, null);

        btnSearch = v.findViewById(R.id.btnSearch);
        btnCalender = v.findViewById(R.id.btnCalender);
        txtDate = v.findViewById(R.id.txtDate);
        ActionBarTitleView = v.findViewById(R.id.ActionBarTitleView);
        rlSearchView = v.findViewById(R.id.rlSearchView);

        // Getting the instance of SearchView and set the properties
        search_query = v.findViewById(R.id.search_query);
        // Each keystroke is sent to the fragment on the visible tab only; the other tabs keep
        // their last filter. Returning false leaves the default SearchView handling in place.
        search_query.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (viewPager.getCurrentItem() == ALL_EXCHAGE) {
                    if (fragmentAllConverse != null) {
                        fragmentAllConverse.setSearchData(newText);
                    }
                } else if (viewPager.getCurrentItem() == TEXT_EXCHAGE) {
                    if (fragmentTextConverse != null) {
                        fragmentTextConverse.setSearchData(newText);
                    }
                } else if (viewPager.getCurrentItem() == EMAIL_EXCHAGE) {
                    if (fragmentEmailsConverse != null) {
                        fragmentEmailsConverse.setSearchData(newText);
                    }
                } else if (viewPager.getCurrentItem() == PHONE_EXCHAGE) {
                    if (fragmentPhoneConverse != null) {
                        fragmentPhoneConverse.setSearchData(newText);
                    }
                }
                return false;
            }
        });
        // The close button puts back the title view and clears the query; clearing the text also
        // fires onQueryTextChange with "", so the current tab's list is filtered by an empty
        // string.
        ImageView closeButton = search_query.findViewById(R.id.search_close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionBar.setDisplayShowHomeEnabled(true);
                ActionBarTitleView.setVisibility(View.VISIBLE);
                rlSearchView.setVisibility(View.GONE);
                search_query.setQuery("", false);
                search_query.clearFocus();
            }
        });

        btnSearch.setOnClickListener(this);
        btnCalender.setOnClickListener(this);

        actionBar.setCustomView(v);
        // Applies the app's primary colour to the action bar, as initView does for the tab strip.
        SetBackground(Global_Application.getPrimaryColor());
    }

    /**
     * Turns a JSON array of users (dealerUserID, dealerUserName) into arAgentList. If an entry
     * fails to parse, the loop stops there and keeps the entries read before it. The list then
     * passes through Global_Application.getSalepersonList before it is converted.
     */
    public void getHeaderData(JSONArray jArr) {
        arAgentList = new ArrayList<>();
        ArrayList<Salesperson> arSalesperson = new ArrayList<>();
        JSONObject myjObject = null;
        try {
            for (int i = 0; i < jArr.length(); i++) {
                myjObject = jArr.getJSONObject(i);
                Salesperson salesperson = new Salesperson();
                salesperson.setSalespersonId(myjObject.getString("dealerUserID"));
                salesperson.setSalespersonName(myjObject.getString("dealerUserName"));
                arSalesperson.add(salesperson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            arSalesperson = Global_Application.getSalepersonList(arSalesperson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < arSalesperson.size(); i++) {
            CommonIdName cIdName = new CommonIdName();

            cIdName.setId(arSalesperson.get(i).SalespersonId);
            cIdName.setName(arSalesperson.get(i).SalespersonName);
            arAgentList.add(cIdName);
        }

        // Two inserts at index 0 leave "Select All" first and "[Unassigned]" second, so
        // arAgentList is never empty after this method.
        CommonIdName cIdName = new CommonIdName();
        cIdName.setId("0");
        cIdName.setName("[Unassigned]");
        arAgentList.add(0, cIdName);

        CommonIdName cIdName1 = new CommonIdName();
        cIdName1.setId("all");
        cIdName1.setName("Select All");

        arAgentList.add(0, cIdName1);

    }

    /**
     * Tab titles with zero counts, in the order the page index constants assume.
     */
    public ArrayList<converseTitleModel> getTabsData() {
        ArrayList<converseTitleModel> arr = new ArrayList<converseTitleModel>();
        converseTitleModel cmodel = new converseTitleModel();
        cmodel.setTitle("ALL");
        cmodel.setCount("0");
        arr.add(cmodel);
        converseTitleModel cmodel1 = new converseTitleModel();
        cmodel1.setTitle("TEXT");
        cmodel1.setCount("0");
        arr.add(cmodel1);
        converseTitleModel cmodel2 = new converseTitleModel();
        cmodel2.setTitle("EMAILS");
        cmodel2.setCount("0");
        arr.add(cmodel2);
        converseTitleModel cmodel3 = new converseTitleModel();
        cmodel3.setTitle("PHONE");
        cmodel3.setCount("0");
        arr.add(cmodel3);
        return arr;
    }

    /**
     * Same tabs with counts from AllCount, TextCount, EmailCount and PhoneCallCount. A missing key
     * ends the list early: if EmailCount is absent, only ALL and TEXT are returned.
     */
    public ArrayList<converseTitleModel> getUpdatedTabsData(JSONObject jObj) {
        ArrayList<converseTitleModel> arr = new ArrayList<converseTitleModel>();
        converseTitleModel cmodel = new converseTitleModel();
        try {
            cmodel.setTitle("ALL");
            cmodel.setCount(jObj.getString("AllCount"));
            arr.add(cmodel);
            converseTitleModel cmodel1 = new converseTitleModel();
            cmodel1.setTitle("TEXT");
            cmodel1.setCount(jObj.getString("TextCount"));
            arr.add(cmodel1);
            converseTitleModel cmodel2 = new converseTitleModel();
            cmodel2.setTitle("EMAILS");
            cmodel2.setCount(jObj.getString("EmailCount"));
            arr.add(cmodel2);
            converseTitleModel cmodel3 = new converseTitleModel();
            cmodel3.setTitle("PHONE");
            cmodel3.setCount(jObj.getString("PhoneCallCount"));
            arr.add(cmodel3);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return arr;
    }

    /**
     * Popup with call, email and text actions for one exchange row. Each action stores the row's
     * customer id globally and builds an intent, then passes it with its request code to
     * Global_Application.getTaskModel.
     */
    public void exchangeOptionMenu(ImageView imageView, final Exchanges aModel) {
        PopupMenu popup = new PopupMenu(this, imageView);
        popup.getMenu().add("Call Customer");
        popup.getMenu().add("Email Customer");
        popup.getMenu().add("Text Customer");

        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Set before the branches, because each getTaskModel call reads the id back
                // through getCustomerId.
                Global_Application.setCustomerId(aModel.getCustomerID());
                if (item.getTitle().toString()
                        .equalsIgnoreCase("Call Customer")) {


                    Intent intent = new Intent(ExchangeActivity.this, CallCustomerActivity.class);
                    intent.putExtra("screen", "exchange");
                    intent.putExtra(Global_Application.ACTION, Global_Application.ACTION_CALL);
                    intent.putExtra(Global_Application.ACTION_TYPE, Global_Application.ACTION_TYPE_NONE);
                    Global_Application.getTaskModel(intent, ExchangeActivity.this, Global_Application.getCustomerId(), RESULT_CODE_PHONE);
                } else if (item.getTitle().toString()
                        .equalsIgnoreCase("Email Customer")) {
                    Global_Application.setCustomerId(aModel.getCustomerID());

                    Intent intent = new Intent(ExchangeActivity.this, HtmlEditor.class);
                    intent.putExtra("isReply", true);
                    intent.putExtra("isExchange", true);
                    intent.putExtra("isEmail", true);
                    intent.putExtra(Global_Application.ACTION, Global_Application.ACTION_EMAIL);
                    intent.putExtra(Global_Application.ACTION_TYPE, Global_Application.ACTION_TYPE_NONE);
                    Global_Application.getTaskModel(intent, ExchangeActivity.this, Global_Application.getCustomerId(), RESULT_CODE_EMAIL);
                } else if (item.getTitle().toString()
                        .equalsIgnoreCase("Text Customer")) {

                    // The messaging intent comes from Global_Application; this method only adds
                    // extras that mark it as opened from Exchange.
                    Intent intent = Global_Application.getMessagingRedirection(ExchangeActivity.this);
                    intent.putExtra("TYPE", "Exchange");
                    intent.putExtra("details", true);
                    intent.putExtra(Global_Application.ACTION, Global_Application.ACTION_SMS);
                    intent.putExtra(Global_Application.ACTION_TYPE, Global_Application.ACTION_TYPE_NONE);
                    Global_Application.getTaskModel(intent, ExchangeActivity.this, Global_Application.getCustomerId(), RESULT_CODE_TEXT);
                }

                return false;
            }
        });
    }

    /**
     * Binds the tab strip after the adapter is set, so the strip can read the tab titles from it.
     */
    private void setPagerAdapter() {
        viewPager.setAdapter(pagerAdapter);
        pagerTabStrip.setViewPager(viewPager);
    }

    /**
     * A click may match more than one check; each check is tested in turn, with no early return.
     */
    @Override
    public void onClick(View view) {
        if (view == btnSearch) {
            actionBar.setDisplayShowHomeEnabled(false);
            ActionBarTitleView.setVisibility(View.GONE);
            rlSearchView.setVisibility(View.VISIBLE);

            // Expands the SearchView and requests focus so typing can start at once; the home icon
            // and title stay hidden until the close button restores them.
            search_query.setIconifiedByDefault(true);
            search_query.setFocusable(true);
            search_query.setIconified(false);
            search_query.requestFocusFromTouch();
        }

        if (view == btnCalender) {
            menuCalender.show();
        }

        // The agent list always holds its two fixed entries once getHeaderData has run, so this
        // check only fails before that point.
        if (view == txt_Salepersion || ivDropdown == view) {
            if (arAgentList.size() != 0) {
                setspinnerDialog(arAgentList, agentSelection, AGENT_SPINNER);
            }
        }
        // The division list stays empty until the GetTeam reply arrives or if that call fails, and
        // then a toast is shown instead of the dialog.
        if (view == txtTeam || ivDropdownTeam == view) {
            if (arTeamlist.size() != 0) {
                setspinnerDialog(arTeamlist, teamSelection, TEAM_SPINNER);
            } else {
                Toast.makeText(ga, "No division found", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Inflates a new copy of the converse layout into content_frame, replacing its current
     * contents.
     */
    @Override
    public void selectItem(int position) {
        inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.converse_activity, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);

    }

    /**
     * Reports cancellation to the caller and plays the slide-right transition as the activity
     * closes.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    /**
     * Only DATE_DIALOG_ID creates a dialog; other ids return null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, mDateSetListenerDate, mYear, mMonth,
                        mDay);
        }
        return null;
    }

    /**
     * Formats the picked date as MM/dd/yyyy with US locale, then stores it in the Temp field and
     * text field for the side named by dateType; anything other than "from" fills the "to" side.
     */
    private void updateDate() {
        selecteddate = new Date();
        // The day is set to 1 before the year and month change, so a current day of 31 cannot roll
        // a 30-day month into the next one; the real day is applied last.
        selecteddate.setDate(1);
        selecteddate.setYear(mYear);
        selecteddate.setMonth(mMonth);
        selecteddate.setDate(mDay);
        SimpleDateFormat sdFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        String departureDate = sdFormat.format(selecteddate);
        if (dateType.equalsIgnoreCase("from")) {
            TempFrom_date = departureDate;
            etFromDate_lm.setText(departureDate);

        } else {
            TempTo_date = departureDate;
            etToDate_lm.setText(departureDate);
        }

    }

    /**
     * Reloads only the fragment on the visible tab; the other tabs pick up the new filters when
     * they reload themselves.
     */
    public void refreshPage() {
        if (viewPager.getCurrentItem() == ALL_EXCHAGE) {
            if (fragmentAllConverse != null) {
                fragmentAllConverse.reloadWithFilter();
            }
        } else if (viewPager.getCurrentItem() == TEXT_EXCHAGE) {
            if (fragmentTextConverse != null) {
                fragmentTextConverse.reloadWithFilter();
            }
        } else if (viewPager.getCurrentItem() == EMAIL_EXCHAGE) {
            if (fragmentEmailsConverse != null) {
                fragmentEmailsConverse.reloadWithFilter();
            }
        } else if (viewPager.getCurrentItem() == PHONE_EXCHAGE) {
            if (fragmentPhoneConverse != null) {
                fragmentPhoneConverse.reloadWithFilter();
            }
        }
    }

    //Team Dropdown
    public void GetTeam() {
        // Loads the divisions for the current rooftop once at startup. Success appends to
        // arTeamlist without clearing it, and a failure leaves the list as it was.
        try {
            ArrayList<Arguement> arrayList = new ArrayList<Arguement>();
            arrayList.add(new Arguement("rooftopId",
                    String.valueOf(Global_Application.getRoofTopId())));

            String methodName = "GetRooftopTeamsByRooftopID";
            InteractiveApi.responseCallBack responseCallBack = new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String objects) {
                    // Empty and "Error" replies are ignored, as are parse errors, which are caught
                    // below.
                    if (objects != null && !objects.equals("")
                            && !objects.equals("Error")) {
                        JSONObject myObject = null;
                        try {
                            myObject = new JSONObject(objects);
                            if (myObject
                                    .getString("ResponseCode")
                                    .equals("1")) {
                                // The global flag is cleared only when ResponseCode is "1".
                                Global_Application.Task_LoadTeam = false;
                                JSONArray jArr = myObject
                                        .getJSONArray("GetRooftopTeam");

                                // "Select All" goes in first, so it heads the division list shown
                                // by the dialog.
                                CommonIdName cIdName1 = new CommonIdName();
                                cIdName1.setId("all");
                                cIdName1.setName("Select All");
                                arTeamlist.add(cIdName1);
                                for (int i = 0; i < jArr.length(); i++) {
                                    CommonIdName cIdName = new CommonIdName();
                                    cIdName.setId(jArr.getJSONObject(i).getString("RooftopTeamID"));
                                    cIdName.setName(jArr.getJSONObject(i).getString("RooftopTeamName"));
                                    arTeamlist.add(cIdName);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(String objects) {


                }
            };
            // The false argument here differs from the true passed by the data request; its
            // meaning is defined by InteractiveApi.
            InteractiveApi.CallMethod(this, methodName, arrayList, false,
                    responseCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one page of exchanges plus the tab counts for the visible tab, using the current
     * filters. index is the page position from the caller, and count is fixed at 20.
     */
    public void GetExchangeCountsAndDataLazyLoading(final boolean isshow, int index) {

        try {
            // Captured before the async call, so the reply is routed to the tab that asked for it,
            // not to the page showing when the reply arrives.
            final int requestTab = viewPager.getCurrentItem();
            String selectedTab = "";
            if (viewPager.getCurrentItem() == ALL_EXCHAGE)
                selectedTab = "All";
            else if (viewPager.getCurrentItem() == TEXT_EXCHAGE)
                selectedTab = "Text";
            else if (viewPager.getCurrentItem() == EMAIL_EXCHAGE)
                selectedTab = "Email";
            else if (viewPager.getCurrentItem() == PHONE_EXCHAGE)
                selectedTab = "Phone";

            // Initializing params
            ArrayList<Arguement> arguementList = new ArrayList<Arguement>();
            Arguement userId = new Arguement("userId",
                    String.valueOf(Global_Application.getDealerUserID()));
            Arguement dealerId = new Arguement("rooftopId",
                    String.valueOf(Global_Application.getRoofTopId()));
            Arguement salespersonId = new Arguement("salespersonId",
                    salePersonIds);
            // A non-empty date gets " 12:00" appended, so "MM/dd/yyyy" becomes "MM/dd/yyyy 12:00";
            // an empty date is sent as "".
            Arguement fromDate = new Arguement("fromDate",
                    From_date.equalsIgnoreCase("") ? "" : From_date + " 12:00");
            Arguement toDate = new Arguement("toDate",
                    To_date.equalsIgnoreCase("") ? "" : To_date + " 12:00");
            Arguement selTab = new Arguement("selectedTab", selectedTab);

            Arguement selDate = new Arguement("status", dateFilter);
            // The status, dates, agent ids and division ids are all sent together, so the server
            // gets both the preset and the custom range.
            Arguement countServerSideIndex = new Arguement("index",
                    index + "");
            Arguement countServerSide = new Arguement("count", "20");

            Arguement rooftopTeamID = new Arguement("rooftopTeamID",
                    teamIds);

            arguementList.add(userId);
            arguementList.add(dealerId);
            arguementList.add(salespersonId);
            arguementList.add(fromDate);
            arguementList.add(toDate);
            arguementList.add(selTab);
            arguementList.add(selDate);
            arguementList.add(countServerSideIndex);
            arguementList.add(countServerSide);
            arguementList.add(rooftopTeamID);

            String methodName = "GetExchangeCountsAndDataLazyLoading";
            InteractiveApi.responseCallBack responseCallBack = new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String result) {

                    // The response goes to the tab that was current when the request was made,
                    // even if the user swipes meanwhile.
                    replyTab = requestTab;
                    if (requestTab == ALL_EXCHAGE) {
                        if (fragmentAllConverse != null) {
                            fragmentAllConverse.setData(result);
                        }
                    } else if (requestTab == TEXT_EXCHAGE) {
                        if (fragmentTextConverse != null) {
                            fragmentTextConverse.setData(result);
                        }
                    } else if (requestTab == EMAIL_EXCHAGE) {
                        if (fragmentEmailsConverse != null) {
                            fragmentEmailsConverse.setData(result);
                        }
                    } else if (requestTab == PHONE_EXCHAGE) {
                        if (fragmentPhoneConverse != null) {
                            fragmentPhoneConverse.setData(result);
                        }
                    }
                    // Resetting to -1 returns setFragmentData to the current page for calls made
                    // outside a reply, such as searches.
                    replyTab = -1;
                }

                @Override
                public void onFailure(String result) {

                    Log.d("onFailure", "onFailure");
                }
            };
            // The isshow parameter is not read here; this call always passes true to
            // InteractiveApi.
            InteractiveApi.CallMethod(this, methodName, arguementList,
                    true, responseCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reloads the agent list for the divisions in teamIds. On success it clears the agent
     * selection and salePersonIds, resets the label, and rebuilds arAgentList through
     * getHeaderData.
     */
    public void GetSalesPersons() {
        try {
            ArrayList<Arguement> arrayList = new ArrayList<Arguement>();

            Arguement rooftopId = new Arguement("rooftopId",
                    String.valueOf(Global_Application.getRoofTopId()));

            Arguement rooftopTeamId = new Arguement("rooftopTeamId",
                    teamIds);

            Arguement userid = new Arguement("userId", Global_Application.getDealername() != null ? Global_Application.getDealername() : "");
            arrayList.add(rooftopId);
            arrayList.add(rooftopTeamId);
            arrayList.add(userid);
            arrayList.add(new Arguement("accessFrom", "Exchange"));

            String methodName = "GetSalespersons";
            InteractiveApi.responseCallBack responseCallBack = new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String objects) {


                    if (objects != null && !objects.equals("")
                            && !objects.equals("Error")) {
                        JSONObject myObject = null;
                        try {
                            myObject = new JSONObject(objects);

                            // Only ResponseCode "1" resets the agent filter; any other reply
                            // leaves the earlier agents and selection in place.
                            if (myObject.getString("ResponseCode").equals("1")) {
                                txt_Salepersion.setText("Select Agent");
                                agentSelection = new HashMap<>();
                                salePersonIds = "";
                                JSONArray jArr = myObject
                                        .getJSONArray("arrSalesperson");
                                getHeaderData(jArr);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }

                @Override
                public void onFailure(String objects) {

                }
            };
            InteractiveApi.CallMethod(this, methodName, arrayList, false,
                    responseCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Filters a loaded list by the query and passes the result to setFragmentData as a search
     * result. A blank or whitespace query passes the full list through.
     */
    public void searchList(String search, ArrayList<Exchanges> aModelFilter) {

        try {
            ArrayList<Exchanges> aModelFilter2 = new ArrayList<Exchanges>();
            if (!search.trim().equalsIgnoreCase("")) {
                for (int i = 0; i < aModelFilter.size(); i++) {
                    Exchanges aModel = aModelFilter.get(i);
                    // The name, note, description, company, email and salesperson fields are
                    // lowercased before matching; the contact number is matched as stored against
                    // the lowercased query.
                    if (aModel.getContactedByNumber().contains(search.toLowerCase())
                            || aModel.getCustomerName().toLowerCase()
                            .contains(search.toLowerCase())
                            || aModel.getNoteContent().toLowerCase()
                            .contains(search.toLowerCase())
                            || aModel.getDescription().toLowerCase()
                            .contains(search.toLowerCase())
                            || aModel.getCompanyName().toLowerCase()
                            .contains(search.toLowerCase())
                            || aModel.getCustomerEmail()
                            .toLowerCase()
                            .contains(search.toLowerCase())
                            || aModel.getSalespersonName1()
                            .toLowerCase()
                            .contains(search.toLowerCase())) {
                        aModelFilter2.add(aModelFilter.get(i));
                    }
                }
                aModelFilter = aModelFilter2;
            }
            setFragmentData(aModelFilter, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Parses a GetExchangeCountsAndDataLazyLoading reply, updates the tab counts, and builds the
     * row list. A chunkIndex of 0 or a null list starts a new list; any other chunk appends to
     * aModelFinal. The result goes to setFragmentData as a non-search fill.
     */
    public void fillData(String result, ArrayList<Exchanges> aModelFinal, boolean isForSearch,
                         int chunkIndex) {
        try {
            String responseCode = "";
            // Empty and "Error" replies return at once, so neither the counts nor the list change.
            if (result == null || result.equals("") || result.equals("Error")) {
                return;
            }
            JSONObject jsonObject = new JSONObject(result);
            responseCode = jsonObject.get("ResponseCode").toString();
            JSONObject myObject = jsonObject.getJSONObject("Body");
            // Tab counts are refreshed before ResponseCode is checked, so a reply with a Body
            // updates the badges even when it holds no rows.
            pagerAdapter.refreshTabs(getUpdatedTabsData(myObject));
            pagerTabStrip.notifyDataSetChanged();
            if (responseCode.trim().equalsIgnoreCase("1")) {
                JSONArray jArrayExchange = myObject
                        .getJSONArray("ExchangeResultSet");
                if (aModelFinal == null || chunkIndex == 0)
                    aModelFinal = new ArrayList<Exchanges>();
                Exchanges aModel;
                for (int i = 0; i < jArrayExchange.length(); i++) {
                    JSONObject jObjectAppointmentDetails = jArrayExchange.getJSONObject(i);
                    aModel = new Exchanges();
                    aModel.setCustomerID(DeskingUtils.GetJSONValue(jObjectAppointmentDetails, "CustomerID"));
                    aModel.setCustomerName(DeskingUtils.GetJSONValue(jObjectAppointmentDetails, "CustomerName"));
                    aModel.setCustomerEmail(DeskingUtils.GetJSONValue(jObjectAppointmentDetails, "CustomerEmail"));
                    aModel.setCustomerActivityID(DeskingUtils.GetJSONValue(jObjectAppointmentDetails, "CustomerActivityID"));
                    aModel.setCellPhone(DeskingUtils.GetJSONValue(jObjectAppointmentDetails, "CellPhone"));
                    aModel.setHomePhone(DeskingUtils.GetJSONValue(jObjectAppointmentDetails, "HomePhone"));
                    aModel.setWorkPhone(DeskingUtils.GetJSONValue(jObjectAppointmentDetails, "WorkPhone"));
                    aModel.setDescription(DeskingUtils.GetJSONValue(jObjectAppointmentDetails, "Description"));
                    aModel.setActivityDate(DeskingUtils.GetJSONValue(jObjectAppointmentDetails, "ActivityDate"));
                    aModel.setActivityDateFormat(DeskingUtils.GetJSONValue(jObjectAppointmentDetails, "ActivityDateFormat"));
                    aModel.setOutboundCallDesc(DeskingUtils.GetJSONValue(jObjectAppointmentDetails, "OutboundCallDesc"));
                    aModel.setActivityTypeValue(DeskingUtils.GetJSONValue(jObjectAppointmentDetails, "ActivityTypeValue"));
                    aModel.setNoteContent(DeskingUtils.GetJSONValue(jObjectAppointmentDetails, "NoteContent"));
                    aModel.setSalespersonName1(DeskingUtils.GetJSONValue(jObjectAppointmentDetails, "SalespersonName"));
                    aModel.setRecordingDuration(DeskingUtils.GetJSONValue(jObjectAppointmentDetails, "RecordingDuration"));
                    aModel.setOverdue(DeskingUtils.GetJSONValue(jObjectAppointmentDetails, "Overdue"));
                    aModel.setIsBusiness(DeskingUtils.GetJSONValue(jObjectAppointmentDetails, "IsBusiness"));
                    aModel.setCompanyName(DeskingUtils.GetJSONValue(jObjectAppointmentDetails, "CompanyName"));
                    // These two fields each have their own guard, so a failure reading them still
                    // adds the row.
                    try {
                        aModel.setContactedByNumber(DeskingUtils.GetJSONValue(jObjectAppointmentDetails, "ContactedByNumber"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        aModel.setEmailID(DeskingUtils.GetJSONValue(jObjectAppointmentDetails, "EmailID"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    aModelFinal.add(aModel);
                }
            } else {
                aModelFinal.size();
            }
            // When ResponseCode is not "1", the list passed on is the one the caller gave.
            setFragmentData(aModelFinal, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends rows to the fragment of replyTab while a reply is being handled, and otherwise to the
     * visible page; an unknown index or a null fragment drops the rows.
     */
    public void setFragmentData(ArrayList<Exchanges> aModelFinal, boolean isSearch) {
        int tab = replyTab < 0 ? viewPager.getCurrentItem() : replyTab;
        if (tab == ALL_EXCHAGE) {
            if (fragmentAllConverse != null) {

                fragmentAllConverse.fillAdapter(aModelFinal, isSearch);
            }
        } else if (tab == TEXT_EXCHAGE) {
            if (fragmentTextConverse != null) {
                fragmentTextConverse.fillAdapter(aModelFinal, isSearch);
            }
        } else if (tab == EMAIL_EXCHAGE) {
            if (fragmentEmailsConverse != null) {
                fragmentEmailsConverse.fillAdapter(aModelFinal, isSearch);
            }
        } else if (tab == PHONE_EXCHAGE) {
            if (fragmentPhoneConverse != null) {
                fragmentPhoneConverse.fillAdapter(aModelFinal, isSearch);
            }
        }
    }

    /**
     * Builds the range dialog. The date pickers write only into the Temp fields and the text
     * views, and OK copies the Temp values into From_date and To_date before reloading.
     */
    public void customDateDialog() {
        final Dialog dialog = new Dialog(this, R.style.NewDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_date_dialog);

        TextView btnCancel = dialog.findViewById(R.id.btnCancel);
        TextView btnOk = dialog.findViewById(R.id.btnOk);
        etFromDate_lm = dialog.findViewById(R.id.etFromDate_lm);
        etToDate_lm = dialog.findViewById(R.id.etToDate_lm);
        ImageView ivFrom = dialog.findViewById(R.id.ivFromDate_lm);
        ImageView ivTo = dialog.findViewById(R.id.ivToDate_lm);

        // Starts from the applied range, so Cancel leaves From_date and To_date as they were.
        etFromDate_lm.setText(From_date);
        etToDate_lm.setText(To_date);
        TempFrom_date = From_date;
        TempTo_date = To_date;
        btnCancel.setBackgroundColor(Color.parseColor("#"
                + Global_Application.getSecondaryColor()));
        btnOk.setBackgroundColor(Color.parseColor("#"
                + Global_Application.getSecondaryColor()));

        // The window is resized after show(), to full width and wrap height at the top of the
        // screen.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.TOP;
        window.setAttributes(wlp);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields must be filled; either one empty shows the same alert and keeps the
                // dialog open.
                if (etFromDate_lm.getText().toString().equalsIgnoreCase(""))
                    Global_Application.showAlert(
                            "Please select date range",
                            "Alert", ExchangeActivity.this);
                else if (etToDate_lm.getText().toString().equalsIgnoreCase(""))
                    Global_Application.showAlert(
                            "Please select date range",
                            "Alert", ExchangeActivity.this);
                else {

                    dialog.dismiss();
                    // Only here does the staged range become the applied one; the reload that
                    // follows sends dateFilter as "", set when "Custom Date" was chosen.
                    From_date = TempFrom_date;
                    To_date = TempTo_date;

                    txtDate.setText("Custom Date");
                    refreshPage();

                }
            }
        });

        // The text field and the icon on each side both set dateType and open the same managed
        // picker.
        etFromDate_lm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateType = "from";
                showDialog(DATE_DIALOG_ID);
            }
        });
        etToDate_lm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateType = "to";
                showDialog(DATE_DIALOG_ID);
            }
        });
        ivFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateType = "from";
                showDialog(DATE_DIALOG_ID);
            }
        });
        ivTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateType = "to";
                showDialog(DATE_DIALOG_ID);
            }
        });
    }

    /**
     * Refreshes the current tab after any returned activity, whatever its request or result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        refreshPage();
    }

    /**
     * Plays a recording in a PlayConvo dialog, passing the path as "url" and an empty "notes"
     * value.
     */
    public void playVoiceCall(String path) {
        try {
            PlayConvo dFrag = new PlayConvo();

            Bundle b = new Bundle();
            b.putString("url", path);
            b.putString("notes", "");
            dFrag.setArguments(b);
            dFrag.show(getSupportFragmentManager(), "Play");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the multi-select dialog for either dropdown, with the list to show and the type that
     * decides which filter Yes rebuilds.
     */
    public void setspinnerDialog(ArrayList<CommonIdName> loc, HashMap<String, CommonIdName> hashMapSelection, int spinnerType) {
        CustomDialogClass cdd = new CustomDialogClass(this, hashMapSelection, spinnerType, loc);
        cdd.show();
    }

    /**
     * Multi-select dialog over one of the two selection maps. It works on the outer hashMapTemp
     * copy, so edits are kept only when Yes swaps the copy in.
     */
    public class CustomDialogClass extends Dialog implements View.OnClickListener {

        public Activity c;
        public Dialog d;
        public TextView yes, no;
        HashMap<String, CommonIdName> hashMapSelection;
        int spinnerType;
        ArrayList<CommonIdName> commonIdNameArrayList;

        /**
         * Stores the selection map passed in, but onCreate copies teamSelection or agentSelection
         * directly, chosen by spinnerType.
         */
        public CustomDialogClass(Activity a, HashMap<String, CommonIdName> hashMapSelection, int spinnerType, ArrayList<CommonIdName> commonIdNameArrayList) {
            super(a);
            this.c = a;
            this.hashMapSelection = hashMapSelection;
            this.spinnerType = spinnerType;
            this.commonIdNameArrayList = commonIdNameArrayList;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.exchange_spinner_dialog);
            yes = (TextView) findViewById(R.id.btn_yes);
            no = (TextView) findViewById(R.id.btn_no);
            ListView lv = findViewById(R.id.listview);
            yes.setOnClickListener(this);
            no.setOnClickListener(this);

            // A fresh copy for each opening, so edits from an earlier cancelled dialog are not
            // carried over.
            hashMapTemp = new HashMap<>();
            if (spinnerType == TEAM_SPINNER) {
                hashMapTemp = addSelectedValue(teamSelection);
                AgentAdapter gradeAdapter = new AgentAdapter(commonIdNameArrayList, c);

                lv.setAdapter(gradeAdapter);
            } else if (spinnerType == AGENT_SPINNER) {
                hashMapTemp = addSelectedValue(agentSelection);

                AgentAdapter gradeAdapter = new AgentAdapter(commonIdNameArrayList, c);

                lv.setAdapter(gradeAdapter);
            }

        }


        @Override
        public void onClick(View v) {
            // Yes replaces the live selection with the copy and rebuilds the matching filter,
            // which reloads the tab. No only closes.
            switch (v.getId()) {

                case R.id.btn_yes:
                    dismiss();
                    if (spinnerType == TEAM_SPINNER) {
                        teamSelection = hashMapTemp;
                        setTeamFilter();
                    } else if (spinnerType == AGENT_SPINNER) {
                        agentSelection = hashMapTemp;
                        setAgentFilter();
                    }

                    break;
                case R.id.btn_no:
                    dismiss();
                    break;
                default:
                    break;
            }
            // Also closes the dialog for the default case; a second dismiss after Yes or No does
            // nothing.
            dismiss();
        }

    }

    /**
     * Shallow copy: new map, same CommonIdName objects, so changing map membership in the copy
     * does not touch the original.
     */
    public HashMap<String, CommonIdName> addSelectedValue(HashMap<String, CommonIdName> hm) {
        HashMap<String, CommonIdName> hashMapTemp = new HashMap<>();
        for (Map.Entry<String, CommonIdName> entry : hm.entrySet()) {

            String key = entry.getKey();
            CommonIdName value = entry.getValue();
            hashMapTemp.put(key, value);

        }

        return hashMapTemp;
    }

    /**
     * Rebuilds teamIds and the division label from teamSelection, with the "all" key left out. It
     * then reloads agents for those divisions and reloads the current tab.
     */
    public void setTeamFilter() {

        try {
            selectedTeamList = new ArrayList<>();
            teamIds = "";
            for (Map.Entry<String, CommonIdName> entry : teamSelection.entrySet()) {
                String key = entry.getKey();
                CommonIdName value = entry.getValue();

                // "all" marks the select-all row, not a division, so it is kept out of the ids
                // sent to the server.
                if (!key.equalsIgnoreCase("all")) {

                    selectedTeamList.add(value);
                    if (teamIds.equalsIgnoreCase(""))
                        teamIds = key;
                    else
                        teamIds = teamIds + "," + key;
                }
            }

            // One division shows its name, several show "Multiple Divisions", and none (or only
            // "all") shows "Select Divisions".
            if (selectedTeamList.size() > 0) {
                if (selectedTeamList.size() == 1)
                    txtTeam.setText(selectedTeamList.get(0).getName());
                else
                    txtTeam.setText("Multiple Divisions");
            } else
                txtTeam.setText("Select Divisions");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // GetSalesPersons replies later, so the reload below still uses the earlier salePersonIds;
        // the agent reset happens when that reply arrives.
        GetSalesPersons();
        refreshPage();
    }

    /**
     * Rebuilds salePersonIds and the agent label from agentSelection. The "all" key is left out of
     * the ids and only sets all_flag.
     */
    public void setAgentFilter() {
        boolean all_flag = false;
        try {
            selectedAgentList = new ArrayList<>();
            salePersonIds = "";
            for (Map.Entry<String, CommonIdName> entry : agentSelection.entrySet()) {

                String key = entry.getKey();
                CommonIdName value = entry.getValue();

                // Ids follow the map's iteration order, so the joined string may not match the
                // list order.
                if (!key.equalsIgnoreCase("all")) {

                    selectedAgentList.add(value);
                    if (salePersonIds.equalsIgnoreCase("")) {
                        salePersonIds = key;
                    } else {
                        salePersonIds = salePersonIds + "," + key;
                    }
                } else {
                    all_flag = true;
                }
            }

            // One agent shows its name even when "all" is also selected (all plus 12 shows agent
            // 12's name). Several agents show "All Agents" if "all" is present and "Multiple
            // Agent" if not; no agents shows "Select Agent".
            if (selectedAgentList.size() > 0) {
                if (selectedAgentList.size() == 1)
                    txt_Salepersion.setText(selectedAgentList.get(0).getName());
                else {
                    if (all_flag) {
                        txt_Salepersion.setText("All Agents");
                    } else
                        txt_Salepersion.setText("Multiple Agent");
                }
            } else
                txt_Salepersion.setText("Select Agent");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        refreshPage();
    }
}
