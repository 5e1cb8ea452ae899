/*
 * Runs the lead manager screen. It shows a ViewPager with seven lead category tabs and, once a
 * search or filter is applied, an eighth "SEARCH RESULTS" tab; action-bar buttons open a customer
 * search dialog, a filter dialog and a settings dialog. Creation starts fetches for the lookup
 * lists (vehicles, salespeople, sources, statuses, lead types, departments) and for the grid
 * defaults, and the defaults feed GetLeadListCount, whose response rebuilds the tab titles and
 * reloads the visible tab. Search and filter choices are written into the shared filterObject and
 * then tab index 7 is focused, while page size, active-lead days, salespeople and departments from
 * the defaults shape every count and page URL. Multi-select dialogs edit a working copy in
 * hashMapTemp that replaces the live selection map only when confirmed.
 */
package com.belbefen.dealerpeak.leads.lead_new;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import classes.Arguement;

import com.belbefen.dealerpeak.HtmlEditor;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.common.CommonIdName;
import com.belbefen.dealerpeak.common.CommonIdNameAdapter;
import com.belbefen.dealerpeak.customer.utils.CustomerPagerSlidingTabStrip;
import com.belbefen.dealerpeak.exchange.CallCustomerActivity;
import com.belbefen.dealerpeak.exchange.model.converseTitleModel;
import com.belbefen.dealerpeak.leads.Model.StatusSelection;
import com.belbefen.dealerpeak.leads.LeadSelectVehicle;
import com.belbefen.dealerpeak.leads.LeadTaskManagerAdd;
import com.belbefen.dealerpeak.leads.lead_new.adapter.DepartmentCheckboxAdapter;
import com.belbefen.dealerpeak.leads.lead_new.adapter.LeadPagerAdapter;
import com.belbefen.dealerpeak.leads.lead_new.adapter.LeadSearchCustomerAdapter;
import com.belbefen.dealerpeak.leads.lead_new.adapter.MultiSelectionAdapter;
import com.belbefen.dealerpeak.leads.lead_new.adapter.multiSelectionStatusAdapter;
import com.belbefen.dealerpeak.leads.lead_new.fragment.FragmentActiveLeadList;
import com.belbefen.dealerpeak.leads.lead_new.fragment.FragmentCredAppLeadList;
import com.belbefen.dealerpeak.leads.lead_new.fragment.FragmentForgottenLeadList;
import com.belbefen.dealerpeak.leads.lead_new.fragment.FragmentFutureLeadList;
import com.belbefen.dealerpeak.leads.lead_new.fragment.FragmentNewLeadList;
import com.belbefen.dealerpeak.leads.lead_new.fragment.FragmentSearchLead;
import com.belbefen.dealerpeak.leads.lead_new.fragment.FragmentSoldLeadList;
import com.belbefen.dealerpeak.leads.lead_new.fragment.FragmentTrashLeadList;
import com.belbefen.dealerpeak.taskmanager.TaskManagerDetail;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;
import connectiondata.InteractiveWebApi;

import cui.costum.android.widget.LoadMoreListView;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds on CustomActionBar, which supplies the content_frame container, setSelectedPage,
 * SetBackground and the selectItem hook overridden at the end; most lookup lists below are fetched
 * once and then served from their fields while they are non-empty.
 */
public class LeadManagerActivity extends CustomActionBar {


    LayoutInflater inflater;
    LeadPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    /**
     * Tab titles and counts in pager order: 0 NEW, 1 ACTIVE, 2 FORGOTTEN, 3 CREDIT APPS, 4 FUTURE,
     * 5 SOLD, 6 TRASH and, once isSearchTabAdded is set, 7 SEARCH RESULTS; reloadList and the
     * search flow rely on these same indices.
     */
    public ArrayList<converseTitleModel> arrayList = new ArrayList<converseTitleModel>();
    CustomerPagerSlidingTabStrip pagerTabStrip;
    /**
     * One fragment per tab; reloadList picks among them by the pager's current index, so the order
     * of these fields mirrors arrayList.
     */
    public FragmentNewLeadList fragmentNewLeadList;
    public FragmentActiveLeadList fragmentActiveLeadList;
    public FragmentForgottenLeadList fragmentForgottenLeadList;
    public FragmentCredAppLeadList fragmentCredAppLeadList;
    public FragmentFutureLeadList fragmentFutureLeadList;
    public FragmentSoldLeadList fragmentSoldLeadList;
    public FragmentTrashLeadList fragmentTrashLeadList;
    public FragmentSearchLead fragmentSearchLead;
    /**
     * Self reference assigned in onCreate, exposed publicly so holders of the activity can reach
     * it through a field.
     */
    public LeadManagerActivity leadManagerActivity;
    View app;
    Global_Application globalApplication;
    /**
     * Salesperson choices for both the filter and the settings dialog, always starting with "All"
     * (id "all") and "Unassigned" (id "0"); GetCurrentUser may shrink it to those two plus the
     * current user.
     */
    ArrayList<CommonIdName> arSalePersonList = new ArrayList<CommonIdName>();
    /**
     * Confirmed filter salespeople, refreshed on filter Save and used to rebuild
     * salesPersonSelection each time the filter dialog opens, which drops choices made in a dialog
     * that was then cancelled.
     */
    ArrayList<CommonIdName> selectedSalesPersonsList = new ArrayList<CommonIdName>();
    /**
     * Comma-joined ids of the settings dialog's salespeople, rebuilt by
     * setSalesPersonsGlobalFilter and split again by the settings Save button, e.g. "0,12,15".
     */
    String salesPersonGloblaIds = "";
    ArrayList<CommonIdName> arLeadStatusList = new ArrayList<CommonIdName>();
    /**
     * Confirmed lead statuses from the last filter Save, including any "all" entry; used like
     * selectedSalesPersonsList to restore lead_status_Selection.
     */
    ArrayList<CommonIdName> selectedLeadStatusList = new ArrayList<CommonIdName>();
    ArrayList<CommonIdName> arLeadDepartmentlist = new ArrayList<CommonIdName>();
    ArrayList<CommonIdName> arLeadTypelist = new ArrayList<CommonIdName>();
    /**
     * Confirmed lead types from the last filter Save, restored into lead_Type_Selection when the
     * filter dialog opens.
     */
    ArrayList<CommonIdName> selectedLeadTypeList = new ArrayList<CommonIdName>();

    /**
     * Count shown in the SEARCH RESULTS tab title; both updateCount and the code that first adds
     * the tab read it.
     */
    public String searchCount = "";


    /**
     * Ids of single-choice filter values; the empty string means no restriction and matches the
     * placeholder or "All" entry whose id is "", so spinners fall back to position 0.
     */
    String selectedLeadType = "";
    String selectedSource = "";
    String selectedRepresentative = "";
    String selectedYear = "";
    String selectedMake = "";
    String selectedModel = "";
    String selectedTrim = "";
    String selectedDateFilter = "";
    String selectedStockNumber = "";

    /**
     * Live multi-select maps keyed by item id; an "all" key may sit among them but is skipped
     * whenever the maps are turned into text or request arrays.
     */
    HashMap<String, CommonIdName> lead_status_Selection = new HashMap<String, CommonIdName>();
    HashMap<String, CommonIdName> salesPersonSelection = new HashMap<String, CommonIdName>();
    HashMap<String, CommonIdName> salesPersonGlobalSelection = new HashMap<String, CommonIdName>();
    HashMap<String, CommonIdName> lead_Type_Selection = new HashMap<String, CommonIdName>();
    /**
     * Working copy a CustomDialogClass edits while open; on Yes it becomes the live map for that
     * dialog's spinner type.
     */
    public HashMap<String, CommonIdName> hashMapTemp = new HashMap<String, CommonIdName>();
    /**
     * Working copy of department checkboxes, seeded by getDepartments from the settings or filter
     * map and committed by that dialog's Save button.
     */
    public HashMap<String, CommonIdName> hashMapDepartmentTemp = new HashMap<String, CommonIdName>();

    /**
     * Spinner type codes that tell CustomDialogClass which live map to copy, which list to draw
     * and which summary method to call on confirm.
     */
    int LEAD_STATUS_SPINNER = 1;
    int SALESPERSON_SPINNER = 2;
    int LEAD_TYPE_SPINNER = 3;
    int SALESPERSON_GLOBAL_SPINNER = 4;


    public boolean isFirstCallSearch = true;

    ArrayList<CommonIdName> arYear = new ArrayList<CommonIdName>();
    ArrayList<CommonIdName> arMake = new ArrayList<CommonIdName>();
    ArrayList<CommonIdName> arModel = new ArrayList<CommonIdName>();
    ArrayList<CommonIdName> arTrim = new ArrayList<CommonIdName>();


    /**
     * Debounce handler for the search box; a new one is created for each non-empty edit, and
     * removeCallbacks is called on the latest one.
     */
    private Handler handler;
    ImageView btnSearch, btnFilter, btnSettings;
    ActionBar actionBar;
    /**
     * Values from the launching or new intent; fromPush is "true" when the screen was opened from
     * a notification, and XmppGUID identifies that notification.
     */
    String fromPush = "";
    String id = "";
    String type = "";
    String XmppGUID = "";

    /**
     * Starts a fresh search from page 0 with an emptied result array; afterTextChanged replaces
     * this runnable on every edit, so handler.removeCallbacks always targets the most recently
     * scheduled instance.
     */
    private Runnable myRunnable = new Runnable() {
        public void run() {
            if (listViewSearch != null) {
                indexCustomer = 0;
                jsonArraySearchCustomer = new JSONArray();
                loadMoreCustomer = true;
                GetLeadCustomerSearch(editSearch.getText().toString(), progressBarSearch, false);
            }
        }
    };
    LeadSearchCustomerAdapter adapter;
    /**
     * Paging state for the customer search: indexCustomer is the zero-based page, CountCustomer
     * the page size of 50, and loadMoreCustomer turns false after an empty page or a failed call
     * so scrolling stops requesting.
     */
    boolean loadMoreCustomer = true;
    int indexCustomer = 0, CountCustomer = 50;

    Dialog dialogSearchCustomer;
    EditText editSearch;
    LoadMoreListView listViewSearch;
    ProgressBar progressBarSearch;


    /**
     * Customer rows accumulated across pages of the current search; reset to empty whenever a new
     * search starts.
     */
    JSONArray jsonArraySearchCustomer = new JSONArray();


    /**
     * Department selections kept apart for the settings dialog and the filter dialog, each keyed
     * by department id.
     */
    public HashMap<String, CommonIdName> hashMapSettingDeparment = new HashMap<String, CommonIdName>();
    public HashMap<String, CommonIdName> hashMapFilterDeparment = new HashMap<String, CommonIdName>();
    /**
     * Page size sent with each category request; starts at "20", is overwritten by the server
     * defaults and by the settings dialog's choices of 20, 35, 50, 75 or 100.
     */
    public String page_size_count = "20";
    /**
     * Grid defaults holding activeLeadDays, pageSize, salesPersons and departments; null until the
     * defaults call succeeds, in which case counts and page URLs are built without those
     * parameters.
     */
    public JSONObject defaultSettingLead;
    /**
     * Current search/filter criteria, first filled with blanks in initView, replaced on filter
     * Save and updated in its name fields by customer search.
     */
    public JSONObject filterObject;
    /**
     * Cached vehicle lookup with "years", "makes", "models" and "series" arrays; null forces
     * GetYearMakeModelTrim to fetch it, and the cascade code overwrites single arrays in place.
     */
    JSONObject objLeadYearMakeModelTrim;
    /**
     * Customer row last picked in the search dialog; the filter Save copies its id and names so a
     * saved filter keeps the chosen customer.
     */
    JSONObject selectedCustomer;
    public boolean firstCall;
    /**
     * Set once the SEARCH RESULTS tab has been appended; keeps the tab from being added twice and
     * makes updateCount keep it when rebuilding.
     */
    boolean isSearchTabAdded = false;


    /**
     * Marks that the user opened a year, make or model spinner through its text field, so the next
     * onItemSelected is treated as a user choice that clears dependent values; programmatic
     * setSelection calls leave it false and cause no refetch.
     */
    boolean isTouch;
    ArrayList<CommonIdName> arLeadSources = new ArrayList<CommonIdName>();
    EditText editStartDate, editEndDate;

    /**
     * Mirrors the "select all" box of the status dialog so reopening it shows the same state.
     */
    public boolean isAllStatusSelected = false;
    /**
     * Status groups, each holding a group id/name and its list of statuses; the status dialog
     * draws from it, and a non-empty list marks it as loaded.
     */
    ArrayList<StatusSelection> statusSelectionArrayList = new ArrayList<StatusSelection>();
    /**
     * Date range strings copied from the date fields on filter Save and written into DateRangeMin
     * and DateRangeMax.
     */
    String fromDate, toDate;
    /**
     * Department checkbox states of the filter dialog, saved on Save and restored on the next
     * open.
     */
    boolean isParts, isPurchase, isSales, isService, isBDR;
    /**
     * Stock radio states; on Save they map to TypeOfStock "" for all, "New" or "Used", and the
     * action menu's vehicle search reads them too.
     */
    boolean isStockNew, isStockUsed, isStockAll;
    /**
     * Dates behind the pickers, created at the end of onCreate with today's date; mdc keeps toCal
     * on or after fromCal.
     */
    Calendar fromCal, toCal;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: initView finds the pager and starts lookups, setCustomActionBar
        // wires the buttons, and setLeadDefaultSettings starts the defaults call whose success
        // triggers the first count and attaches the pager adapter.
        super.onCreate(savedInstanceState);
        setSelectedPage(PAGE_LEAD_MANAGER, "");
        SetBackground(Global_Application.getPrimaryColor());
        leadManagerActivity = this;

        inflater = LayoutInflater.from(this);
        // Inflates the shared layout into the parent's content_frame only when no root view exists
        // yet; selectItem repeats the same inflation unconditionally.
        if (app == null) {
            app = inflater.inflate(R.layout.customer_detail_activity, null);
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
            frameLayout.removeAllViews();
            frameLayout.addView(app);
        }

        globalApplication = (Global_Application) getApplicationContext();

        initView();
        // Fills arrayList with seven zero-count tabs; updateCount later replaces the list with
        // real counts.
        getTabsData();

        setCustomActionBar();
        setLeadDefaultSettings(null, null);

        // Runs the launch intent through the same extras handling as later intents, so a
        // notification launch also marks its notification.
        onNewIntent(getIntent());

        // Both calendars start at today; date pickers open on these values and mdc updates them.
        fromCal = Calendar.getInstance();
        toCal = Calendar.getInstance();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reads the push extras; fromPush defaults to "false" and Id and Type to "", and only a
        // "true" fromPush triggers the notification update call.
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            fromPush = extras.getString("fromPush", "false");
            id = extras.getString("Id", "");
            type = extras.getString("Type", "");
            XmppGUID = extras.getString("XmppGUID");

            if (fromPush.equalsIgnoreCase("true")) {
                UpdateXMPPNotificationByXMPPNotificationID();
            }
        }
    }

    /**
     * Reports the notification identified by XmppGUID through the legacy InteractiveApi, sending
     * rooftopId, XmppNotificationId and isNotificationPopup="true"; it is skipped for an empty id,
     * and a failure callback does nothing.
     */
    public void UpdateXMPPNotificationByXMPPNotificationID() {
        try {
            if (!XmppGUID.equalsIgnoreCase("")) {
                ArrayList<Arguement> arguements = new ArrayList<Arguement>();
                Arguement a1 = new Arguement("rooftopId", String.valueOf(globalApplication.getRoofTopId()));
                Arguement a2 = new Arguement("XmppNotificationId", XmppGUID);
                Arguement a3 = new Arguement("isNotificationPopup", "true");
                arguements.add(a1);
                arguements.add(a2);
                arguements.add(a3);
                InteractiveApi.CallMethod(this, "UpdateXMPPNotificationByXMPPNotificationID", arguements, new InteractiveApi.responseCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // The reply is only parsed; the screen does not change based on its
                            // ResponseCode.
                            JSONObject jsonObject = new JSONObject(result);
                            jsonObject.getString("ResponseCode").equals("1");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //########### Multi-selection spinner dialog ####################
    public class CustomDialogClass extends Dialog implements View.OnClickListener {


        public Activity c;
        public Dialog d;
        public TextView yes, no;
        HashMap<String, CommonIdName> hashMapSelection;
        int spinnerType;
        ArrayList<CommonIdName> commonIdNameArrayList;
        EditText editText;

        public CustomDialogClass(Activity a, HashMap<String, CommonIdName> hashMapSelection, int spinnerType, ArrayList<CommonIdName> commonIdNameArrayList, EditText editText) {
            super(a);
            this.c = a;
            this.hashMapSelection = hashMapSelection;
            this.spinnerType = spinnerType;
            this.commonIdNameArrayList = commonIdNameArrayList;
            this.editText = editText;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.exchange_spinner_dialog);
            yes = (TextView) findViewById(R.id.btn_yes);
            no = (TextView) findViewById(R.id.btn_no);
            TextView title = (TextView) findViewById(R.id.title);

            CheckBox checkboxAll = (CheckBox) findViewById(R.id.checkboxAll);


            ListView listView = (ListView) findViewById(R.id.listview);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycleView);
            final NestedScrollView llRecycleView = (NestedScrollView) findViewById(R.id.llRecycleView);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(LeadManagerActivity.this));
            recyclerView.setNestedScrollingEnabled(false);
            yes.setOnClickListener(this);
            no.setOnClickListener(this);

            // A fresh working map each time the dialog opens, so unconfirmed edits from an earlier
            // opening are discarded.
            hashMapTemp = new HashMap<String, CommonIdName>();

            // Statuses are grouped, so only this branch shows the RecyclerView in its
            // NestedScrollView; the other types use the plain ListView.
            if (spinnerType == LEAD_STATUS_SPINNER) {
                llRecycleView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                hashMapTemp = addSelectedValue(lead_status_Selection);
                final multiSelectionStatusAdapter adapter = new multiSelectionStatusAdapter(c, statusSelectionArrayList, checkboxAll);
                recyclerView.setAdapter(adapter);
                // Scrolls the NestedScrollView back to the top 300 ms after the adapter is set,
                // giving the RecyclerView time to lay out inside it first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llRecycleView.scrollTo(0, 0);
                    }
                }, 300);

                if (isAllStatusSelected) {
                    checkboxAll.setChecked(true);
                } else {
                    checkboxAll.setChecked(false);
                }

                // Checking "all" copies every status of every group into the working map, and
                // unchecking removes every one; keys are status ids, so a status appearing in two
                // groups is stored once, and the adapter is redrawn to show the new state.
                checkboxAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkboxAll.isChecked()) {
                            isAllStatusSelected = true;
                            for (int i = 0; i < statusSelectionArrayList.size(); i++) {
                                for (int j = 0; j < statusSelectionArrayList.get(i).getCommonIdNameArrayList().size(); j++) {
                                    hashMapTemp.put(statusSelectionArrayList.get(i).getCommonIdNameArrayList().get(j).getId(), statusSelectionArrayList.get(i).getCommonIdNameArrayList().get(j));
                                }
                            }
                        } else {
                            isAllStatusSelected = false;
                            for (int i = 0; i < statusSelectionArrayList.size(); i++) {
                                for (int j = 0; j < statusSelectionArrayList.get(i).getCommonIdNameArrayList().size(); j++) {
                                    hashMapTemp.remove(statusSelectionArrayList.get(i).getCommonIdNameArrayList().get(j).getId());
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });

            } else if (spinnerType == SALESPERSON_SPINNER) {
                hashMapTemp = addSelectedValue(salesPersonSelection);
                MultiSelectionAdapter adapter = new MultiSelectionAdapter(commonIdNameArrayList, c);
                listView.setAdapter(adapter);
            } else if (spinnerType == LEAD_TYPE_SPINNER) {
                hashMapTemp = addSelectedValue(lead_Type_Selection);
                MultiSelectionAdapter adapter = new MultiSelectionAdapter(commonIdNameArrayList, c);
                listView.setAdapter(adapter);
            } else if (spinnerType == SALESPERSON_GLOBAL_SPINNER) {
                hashMapTemp = addSelectedValue(salesPersonGlobalSelection);
                // "All" is pre-selected only when every other entry is already selected
                boolean flag = true;
                // Example: with the list [all, 0, 12, 15] and the working map {0, 12, 15}, no
                // entry is missing, flag stays true and index 0 is added as "All"; with the map
                // {12} entry 0 is missing and flag turns false; an empty map never pre-selects
                // "All". Index 0 is the "All" entry because getSalesperson puts it first.
                if (hashMapTemp.size() == 0) {
                    flag = false;
                } else {
                    for (int i = 0; i < commonIdNameArrayList.size(); i++) {
                        if (!hashMapTemp.containsKey(commonIdNameArrayList.get(i).getId()) && !commonIdNameArrayList.get(i).getId().equalsIgnoreCase("all")) {
                            flag = false;
                        }
                    }
                }
                if (flag) {
                    hashMapTemp.put(commonIdNameArrayList.get(0).getId(), commonIdNameArrayList.get(0));
                }

                MultiSelectionAdapter adapter = new MultiSelectionAdapter(commonIdNameArrayList, c);
                listView.setAdapter(adapter);
            }


        }

        @Override
        public void onClick(View v) {
            // Yes hands the working map itself to the live field (no copy) and rewrites the
            // summary; the next opening copies it again through addSelectedValue, which keeps
            // later edits apart.
            int id = v.getId();
            if (id == R.id.btn_yes) {
                dismiss();
                if (spinnerType == LEAD_STATUS_SPINNER) {
                    lead_status_Selection = hashMapTemp;
                    setLeadStatusFilter(editText);
                } else if (spinnerType == SALESPERSON_SPINNER) {
                    salesPersonSelection = hashMapTemp;
                    setSalesPersonsFilter(editText);
                } else if (spinnerType == LEAD_TYPE_SPINNER) {
                    lead_Type_Selection = hashMapTemp;
                    setLeadTypeFilter(editText);
                } else if (spinnerType == SALESPERSON_GLOBAL_SPINNER) {
                    salesPersonGlobalSelection = hashMapTemp;
                    setSalesPersonsGlobalFilter(editText);
                }
            } else if (id == R.id.btn_no) {
                dismiss();
            }
            dismiss();
        }
    }

    /**
     * Returns a new map with the same keys and the same CommonIdName objects, so the map can
     * change without touching the original while the items stay shared.
     */
    public HashMap<String, CommonIdName> addSelectedValue(HashMap<String, CommonIdName> salesPersonSelection) {
        HashMap<String, CommonIdName> hashtempSelection = new HashMap<String, CommonIdName>();
        for (Map.Entry<String, CommonIdName> entry : salesPersonSelection.entrySet()) {
            String key = entry.getKey();
            CommonIdName commonIdName = entry.getValue();
            hashtempSelection.put(key, commonIdName);
        }
        return hashtempSelection;
    }

    /**
     * Writes the chosen status names, joined by ", ", into the field, leaving out the "all" key;
     * e.g. {all, 3: Open, 5: Won} shows "Open, Won" in HashMap order, which is not fixed, and an
     * empty selection shows "Select lead status".
     */
    public void setLeadStatusFilter(EditText status) {
        try {

            ArrayList<CommonIdName> arstatusList = new ArrayList<CommonIdName>();
            for (Map.Entry<String, CommonIdName> entry : lead_status_Selection.entrySet()) {
                String key = entry.getKey();
                CommonIdName commonIdName = entry.getValue();
                if (!key.equalsIgnoreCase("all")) {
                    arstatusList.add(commonIdName);
                }
            }

            if (arstatusList.size() > 0) {
                String str = "";
                for (int i = 0; i < arstatusList.size(); i++) {
                    if (str.equalsIgnoreCase("")) {
                        str = arstatusList.get(i).getName();
                    } else {
                        str = str + ", " + arstatusList.get(i).getName();
                    }
                }
                status.setText(str);
            } else {
                status.setText("Select lead status");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same joining as setLeadStatusFilter for the filter's salesperson map, with the placeholder
     * "Select sales persons" when nothing but "all" is chosen.
     */
    public void setSalesPersonsFilter(EditText representative) {
        try {

            ArrayList<CommonIdName> asrPersonList = new ArrayList<CommonIdName>();
            for (Map.Entry<String, CommonIdName> entry : salesPersonSelection.entrySet()) {
                String key = entry.getKey();
                CommonIdName commonIdName = entry.getValue();
                if (!key.equalsIgnoreCase("all")) {
                    asrPersonList.add(commonIdName);
                }
            }

            if (asrPersonList.size() > 0) {
                String str = "";
                for (int i = 0; i < asrPersonList.size(); i++) {
                    if (str.equalsIgnoreCase("")) {
                        str = asrPersonList.get(i).getName();
                    } else {
                        str = str + ", " + asrPersonList.get(i).getName();
                    }
                }
                representative.setText(str);
            } else {
                representative.setText("Select sales persons");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides the summary text, rebuilds salesPersonGloblaIds from the keys other than "all"; e.g.
     * {all, 0, 12} gives "0,12", which the settings Save button splits back into an array.
     */
    public void setSalesPersonsGlobalFilter(EditText representative) {
        try {

            ArrayList<CommonIdName> arstatusList = new ArrayList<CommonIdName>();
            salesPersonGloblaIds = "";
            for (Map.Entry<String, CommonIdName> entry : salesPersonGlobalSelection.entrySet()) {
                String key = entry.getKey();
                CommonIdName commonIdName = entry.getValue();
                if (!key.equalsIgnoreCase("all")) {
                    arstatusList.add(commonIdName);
                    if (salesPersonGloblaIds.equalsIgnoreCase("")) {
                        salesPersonGloblaIds = key;
                    } else {
                        salesPersonGloblaIds = salesPersonGloblaIds + "," + key;
                    }
                }
            }

            if (arstatusList.size() > 0) {
                String str = "";
                for (int i = 0; i < arstatusList.size(); i++) {
                    if (str.equalsIgnoreCase("")) {
                        str = arstatusList.get(i).getName();
                    } else {
                        str = str + ", " + arstatusList.get(i).getName();
                    }
                }
                representative.setText(str);
            } else {
                representative.setText("Select sales persons");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the single name alone for one type, or ", "-joined names for several; "all" is never
     * listed, and an empty choice shows "Select lead type".
     */
    public void setLeadTypeFilter(EditText type) {
        try {

            ArrayList<CommonIdName> arTypeList = new ArrayList<CommonIdName>();
            for (Map.Entry<String, CommonIdName> entry : lead_Type_Selection.entrySet()) {
                String key = entry.getKey();
                CommonIdName commonIdName = entry.getValue();
                if (!key.equalsIgnoreCase("all")) {
                    arTypeList.add(commonIdName);
                }
            }

            if (arTypeList.size() > 0) {
                if (arTypeList.size() == 1) {
                    type.setText(arTypeList.get(0).getName());
                } else {
                    String str = "";
                    for (int i = 0; i < arTypeList.size(); i++) {
                        if (str.equalsIgnoreCase("")) {
                            str = arTypeList.get(i).getName();
                        } else {
                            str = str + ", " + arTypeList.get(i).getName();
                        }
                    }
                    type.setText(str);
                }
            } else {
                type.setText("Select lead type");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads hasLeadViewAllPermission and userID for the current user; a missing field stays "", so
     * anything other than a "true" permission narrows the salesperson list.
     */
    public void GetCurrentUser() {
        try {
            ArrayList<Arguement> arguements = new ArrayList<Arguement>();
            InteractiveWebApi.CallMethod(this, "Users/CurrentUser", arguements, false, "get", new InteractiveWebApi.responseCallBack() {
                @Override
                public void onSuccess(String result) {
                    if (result == null || result.equals("") || result.equals("null")) {
                        globalApplication.showAlert("No Data Found", getResources().getString(R.string.appName), LeadManagerActivity.this);
                    } else {
                        String hasLeadViewAllPermission = "";
                        String salesPersonId = "";
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            try {
                                hasLeadViewAllPermission = jsonObject.getString("hasLeadViewAllPermission");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                salesPersonId = jsonObject.getString("userID");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Without the view-all permission only the current user is offered
                            if (!hasLeadViewAllPermission.equalsIgnoreCase("true")) {
                                // The narrowed list is All, Unassigned and, if found by id in the
                                // full list, the current user; it relies on arSalePersonList
                                // already being filled, which is why getSalesperson calls this
                                // only after its own fetch.
                                ArrayList<CommonIdName> respersonList = new ArrayList<CommonIdName>();

                                CommonIdName s = new CommonIdName();
                                s.setId("all");
                                s.setName("All");
                                respersonList.add(s);

                                s = new CommonIdName();
                                s.setId("0");
                                s.setName("Unassigned");
                                respersonList.add(s);


                                for (int i = 0; i < arSalePersonList.size(); i++) {
                                    if (salesPersonId.equalsIgnoreCase(arSalePersonList.get(i).getId())) {
                                        respersonList.add(arSalePersonList.get(i));
                                        break;
                                    }
                                }
                                arSalePersonList = respersonList;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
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
     * Fills the salesperson spinner and chains the source, status and type loads. The first call
     * fetches the rooftop's users with the Salesperson role; later calls reuse the cached list.
     * The spinner lands on selectedRepresentative's position or on 0 ("All"). On a failed or empty
     * first fetch the chained loads do not start from here.
     */
    public void getSalesperson(final Spinner spinnerSalesPersons, final Spinner spLeadSource_lm, final Spinner spCurrentStatus, final Spinner leadType) {
        try {

            if (arSalePersonList.size() == 0) {
                ArrayList<Arguement> arguements = new ArrayList<Arguement>();
                InteractiveWebApi.CallMethod(this, "users?rooftopID=" + globalApplication.getRoofTopId() + "&roles=Salesperson", arguements, false, "get", new InteractiveWebApi.responseCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        if (result == null || result.equals("") || result.equals("null")) {
                            globalApplication.showAlert("No Data Found", getResources().getString(R.string.appName), LeadManagerActivity.this);
                        } else {
                            try {
                                JSONArray jsonArray = new JSONArray(result);
                                // The list is rebuilt from scratch, starting with the "all" and
                                // "0" entries that the multi-select code and the summaries treat
                                // specially.
                                arSalePersonList = new ArrayList<CommonIdName>();
                                CommonIdName s = new CommonIdName();
                                s.setId("all");
                                s.setName("All");
                                arSalePersonList.add(s);

                                s = new CommonIdName();
                                s.setId("0");
                                s.setName("Unassigned");
                                arSalePersonList.add(s);

                                int selection = 0;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    CommonIdName commonIdName = new CommonIdName();
                                    commonIdName.setId(DeskingUtils.GetJSONValue(jsonObject, "userID"));
                                    commonIdName.setName(DeskingUtils.GetJSONValue(jsonObject, "fullName"));
                                    arSalePersonList.add(commonIdName);
                                }

                                if (spinnerSalesPersons != null) {
                                    CommonIdNameAdapter adapter = new CommonIdNameAdapter(arSalePersonList, LeadManagerActivity.this);
                                    spinnerSalesPersons.setAdapter(adapter);
                                    for (int i = 0; i < arSalePersonList.size(); i++) {
                                        if (arSalePersonList.get(i).getId().equalsIgnoreCase(selectedRepresentative)) {
                                            selection = i;
                                            break;
                                        }
                                    }
                                    spinnerSalesPersons.setSelection(selection);
                                }
                                // Runs only after a fresh fetch so the permission check can look
                                // the user up in the just-built list; the cached branch below
                                // skips it.
                                GetCurrentUser();
                                GetSource(spLeadSource_lm);
                                getLeadStatus();
                                getLeadType(leadType);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        Log.d("TAG", "Got Response:" + result);
                    }
                });
            } else {
                if (spinnerSalesPersons != null) {
                    spinnerSalesPersons.setAdapter(new CommonIdNameAdapter(arSalePersonList, LeadManagerActivity.this));
                    int selection = 0;
                    for (int i = 0; i < arSalePersonList.size(); i++) {
                        if (arSalePersonList.get(i).getId().equalsIgnoreCase(selectedRepresentative)) {
                            selection = i;
                            break;
                        }
                    }
                    spinnerSalesPersons.setSelection(selection);
                }
                GetSource(spLeadSource_lm);
                getLeadStatus();
                getLeadType(leadType);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads lead sources once, using serviceName as both id and label, behind an "All" entry whose
     * id "" matches an unset selectedSource. If the server returns no sources the cache holds only
     * "All" and the spinner is left without an adapter on that call.
     */
    public void GetSource(final Spinner spLeadSource_lm) {
        try {
            if (arLeadSources.size() == 0) {
                ArrayList<Arguement> arguements = new ArrayList<Arguement>();
                InteractiveWebApi.CallMethod(this, "leadsources", arguements, false, "get", new InteractiveWebApi.responseCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        if (result == null || result.equals("") || result.equals("null")) {
                            globalApplication.showAlert("No Data Found", getResources().getString(R.string.appName), LeadManagerActivity.this);
                        } else {
                            try {
                                arLeadSources = new ArrayList<CommonIdName>();
                                JSONArray jsonArray = new JSONArray(result);
                                arLeadSources.add(new CommonIdName("", "All"));
                                if (jsonArray.length() > 0) {
                                    int selection = 0;
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        arLeadSources.add(new CommonIdName(DeskingUtils.GetJSONValue(jsonObject, "serviceName"), DeskingUtils.GetJSONValue(jsonObject, "serviceName")));
                                    }
                                    if (spLeadSource_lm != null) {
                                        CommonIdNameAdapter adapter = new CommonIdNameAdapter(arLeadSources, LeadManagerActivity.this);
                                        spLeadSource_lm.setAdapter(adapter);
                                        for (int i = 0; i < arLeadSources.size(); i++) {
                                            if (arLeadSources.get(i).getId().equalsIgnoreCase(selectedSource)) {
                                                selection = i;
                                                break;
                                            }
                                        }
                                        spLeadSource_lm.setSelection(selection);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        Log.d("TAG", "Got Response:" + result);
                    }

                });
            } else {
                if (spLeadSource_lm != null) {
                    spLeadSource_lm.setAdapter(new CommonIdNameAdapter(arLeadSources, LeadManagerActivity.this));
                    int selection = 0;
                    for (int i = 0; i < arLeadSources.size(); i++) {
                        if (arLeadSources.get(i).getId().equalsIgnoreCase(selectedSource)) {
                            selection = i;
                            break;
                        }
                    }
                    spLeadSource_lm.setSelection(selection);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates and shows a multi-select dialog for the given list and type; the live map passed in
     * is stored on the dialog, while the working copy is taken from the activity's field for that
     * type.
     */
    public void setspinnerDialog(ArrayList<CommonIdName> al, HashMap<String, CommonIdName> hashMapSelection, int SPINNER_TYPE, EditText editText) {
        CustomDialogClass cdd = new CustomDialogClass(LeadManagerActivity.this, hashMapSelection, SPINNER_TYPE, al, editText);
        cdd.show();
    }

    /**
     * Loads lead statuses once as groups, each with its id/name and the leadStatuses it contains;
     * a group with no leadStatuses array throws, keeping only the groups parsed before it.
     */
    public void getLeadStatus() {
        try {
            if (statusSelectionArrayList.size() == 0) {
                ArrayList<Arguement> arguements = new ArrayList<Arguement>();
                InteractiveWebApi.CallMethod(this, "LeadStatuses/GroupLeadStatuses", arguements, false, "get", new InteractiveWebApi.responseCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        if (result == null || result.equals("") || result.equals("null")) {
                            globalApplication.showAlert("No Data Found", getResources().getString(R.string.appName), LeadManagerActivity.this);
                        } else {
                            try {
                                statusSelectionArrayList = new ArrayList<StatusSelection>();
                                JSONArray jsonArray = new JSONArray(result);

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    StatusSelection statusSelection = new StatusSelection();

                                    CommonIdName cnt = new CommonIdName();
                                    cnt.setId(DeskingUtils.GetJSONValue(jsonArray.getJSONObject(i), "leadStatusGroupID"));
                                    cnt.setName(DeskingUtils.GetJSONValue(jsonArray.getJSONObject(i), "leadStatusGroupName"));
                                    statusSelection.setCommonIdName(cnt);

                                    ArrayList<CommonIdName> arrayList = new ArrayList<CommonIdName>();
                                    for (int j = 0; j < jsonArray.getJSONObject(i).getJSONArray("leadStatuses").length(); j++) {
                                        CommonIdName cnts = new CommonIdName();
                                        cnts.setId(DeskingUtils.GetJSONValue(jsonArray.getJSONObject(i).getJSONArray("leadStatuses").getJSONObject(j), "leadStatusID"));
                                        cnts.setName(DeskingUtils.GetJSONValue(jsonArray.getJSONObject(i).getJSONArray("leadStatuses").getJSONObject(j), "status"));
                                        arrayList.add(cnts);
                                    }
                                    statusSelection.setCommonIdNameArrayList(arrayList);
                                    statusSelectionArrayList.add(statusSelection);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        Log.d("TAG", "Got Response:" + result);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads lead types once with an "all" entry first, taking ids from "key" and labels from
     * "value", and selects selectedLeadType or falls back to position 0.
     */
    public void getLeadType(final Spinner leadType) {
        try {
            if (arLeadTypelist.size() == 0) {
                ArrayList<Arguement> arguements = new ArrayList<Arguement>();
                InteractiveWebApi.CallMethod(this, "enumerations/leadtypes", arguements, false, "get", new InteractiveWebApi.responseCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        if (result == null || result.equals("") || result.equals("null")) {
                            globalApplication.showAlert("No Data Found", getResources().getString(R.string.appName), LeadManagerActivity.this);
                        } else {
                            try {
                                arLeadTypelist = new ArrayList<CommonIdName>();
                                arLeadTypelist.add(new CommonIdName("all", "All"));
                                JSONArray jsonArray = new JSONArray(result);
                                int selection = 0;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    CommonIdName commonIdName = new CommonIdName();
                                    commonIdName.setId(DeskingUtils.GetJSONValue(jsonObject, "key"));
                                    commonIdName.setName(DeskingUtils.GetJSONValue(jsonObject, "value"));
                                    arLeadTypelist.add(commonIdName);
                                }

                                if (leadType != null) {
                                    CommonIdNameAdapter adapter = new CommonIdNameAdapter(arLeadTypelist, LeadManagerActivity.this);
                                    leadType.setAdapter(adapter);

                                    for (int i = 0; i < arLeadTypelist.size(); i++) {
                                        if (arLeadTypelist.get(i).getId().equalsIgnoreCase(selectedLeadType)) {
                                            selection = i;
                                            break;
                                        }
                                    }
                                    leadType.setSelection(selection);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        Log.d("TAG", "Got Response:" + result);
                    }
                });
            } else {

                if (leadType != null) {
                    leadType.setAdapter(new CommonIdNameAdapter(arLeadTypelist, LeadManagerActivity.this));
                    int i1 = 0;
                    for (int i = 0; i < arLeadTypelist.size(); i++) {
                        if (arLeadTypelist.get(i).getId().equalsIgnoreCase(selectedLeadType)) {
                            i1 = i;
                            break;
                        }
                    }
                    leadType.setSelection(i1);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Looks up a department id by case-insensitive name; returns "" when no name matches or the
     * list is not loaded yet.
     */
    public String getDepartmentID(String name) {
        String id = "";
        for (int i = 0; i < arLeadDepartmentlist.size(); i++) {
            if (name.toLowerCase().equalsIgnoreCase(arLeadDepartmentlist.get(i).getName().toLowerCase())) {
                id = arLeadDepartmentlist.get(i).getId();
                break;
            }
        }
        return id;
    }


    /**
     * With departments cached, seeds hashMapDepartmentTemp from the map for the given type
     * ("filter" or "setting") and binds the checkbox grid. With nothing cached it only fetches the
     * list and binds nothing, so a dialog opened before the list arrives shows no departments;
     * initView calls it with "" to fill the cache early.
     */
    public void getDepartments(String type, RecyclerView recycleViewdDeparment) {
        if (arLeadDepartmentlist.size() != 0) {
            if (type.equalsIgnoreCase("filter")) {
                hashMapDepartmentTemp = addSelectedValue(hashMapFilterDeparment);
                recycleViewdDeparment.setAdapter(new DepartmentCheckboxAdapter(LeadManagerActivity.this, arLeadDepartmentlist, hashMapFilterDeparment, null));
            } else if (type.equalsIgnoreCase("setting")) {
                hashMapDepartmentTemp = addSelectedValue(hashMapSettingDeparment);
                recycleViewdDeparment.setAdapter(new DepartmentCheckboxAdapter(LeadManagerActivity.this, arLeadDepartmentlist, hashMapSettingDeparment, null));
            }
        } else {
            try {
                ArrayList<Arguement> arguements = new ArrayList<Arguement>();
                InteractiveWebApi.CallMethod(this, "enumerations/departments", arguements, false, "get", new InteractiveWebApi.responseCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        if (result == null || result.equals("") || result.equals("null")) {
                            globalApplication.showAlert("No Data Found", getResources().getString(R.string.appName), LeadManagerActivity.this);
                        } else {
                            try {
                                JSONArray jsonArray = new JSONArray(result);
                                arLeadDepartmentlist.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    CommonIdName commonIdName = new CommonIdName();
                                    commonIdName.setId(DeskingUtils.GetJSONValue(jsonArray.getJSONObject(i), "key"));
                                    commonIdName.setName(DeskingUtils.GetJSONValue(jsonArray.getJSONObject(i), "value"));
                                    arLeadDepartmentlist.add(commonIdName);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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


    }


    public void initView() {
        viewPager = (ViewPager) app.findViewById(R.id.vpPager);
        // A ViewPager keeps this many pages on each side of the current one, and with at most
        // eight tabs a limit of 7 keeps every tab's fragment alive.
        viewPager.setOffscreenPageLimit(7);
        pagerTabStrip = (CustomerPagerSlidingTabStrip) app.findViewById(R.id.pager_header);
        pagerTabStrip.setBackgroundColor(getResources().getColor(R.color.gray));
        // Fills the vehicle and salesperson caches with no spinners attached, so the filter dialog
        // can later bind from memory.
        GetYearMakeModelTrim(null, null, null, null);
        getSalesperson(null, null, null, null);

        getDepartments("", null);
        try {
            // Blank criteria so filterObject is never null before the first search or filter;
            // customer search writes into its name fields and the filter Save replaces it.
            JSONObject initialFilter = new JSONObject();
            initialFilter.put("Department", new JSONArray());
            initialFilter.put("RooftopID", globalApplication.getRoofTopId());
            initialFilter.put("CustomerID", "");
            initialFilter.put("FirstName", "");
            initialFilter.put("MiddleName", "");
            initialFilter.put("LastName", "");
            initialFilter.put("StockType", "");
            initialFilter.put("StockNumber", "");
            initialFilter.put("Year", "");
            initialFilter.put("Make", "");
            initialFilter.put("Model", "");
            initialFilter.put("Trim", "");
            initialFilter.put("LeadTypes", new JSONArray());
            initialFilter.put("Statuses", new JSONArray());
            initialFilter.put("RooftopLeadSourceID", "");
            initialFilter.put("AssignedDealerUserIDs", new JSONArray());
            initialFilter.put("DateRangeMin", "");
            initialFilter.put("DateRangeMax", "");
            filterObject = initialFilter;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Seven zero-count tabs in the index order that reloadList and updateCount use.
     */
    public ArrayList<converseTitleModel> getTabsData() {
        converseTitleModel ctm1 = new converseTitleModel();
        ctm1.setTitle("NEW");
        ctm1.setCount("0");
        arrayList.add(ctm1);


        converseTitleModel ctm2 = new converseTitleModel();
        ctm2.setTitle("ACTIVE");
        ctm2.setCount("0");
        arrayList.add(ctm2);


        converseTitleModel ctm3 = new converseTitleModel();
        ctm3.setTitle("FORGOTTEN");
        ctm3.setCount("0");
        arrayList.add(ctm3);


        converseTitleModel ctm4 = new converseTitleModel();
        ctm4.setTitle("CREDIT APPS");
        ctm4.setCount("0");
        arrayList.add(ctm4);

        converseTitleModel ctm5 = new converseTitleModel();
        ctm5.setTitle("FUTURE");
        ctm5.setCount("0");
        arrayList.add(ctm5);


        converseTitleModel ctm6 = new converseTitleModel();
        ctm6.setTitle("SOLD");
        ctm6.setCount("0");
        arrayList.add(ctm6);


        converseTitleModel ctm7 = new converseTitleModel();
        ctm7.setTitle("TRASH");
        ctm7.setCount("0");
        arrayList.add(ctm7);

        // The search tab is not added by default; it is added once a search is made

        return arrayList;
    }

    /**
     * Rebuilds the tab list from a fresh JSON object of category counts, keeping the same titles
     * and order, re-appending the search tab when it was already added, and pushes the list into
     * the pager through setPagerAdapter.
     */
    public void updateCount(JSONObject jsonObject) {
        arrayList = new ArrayList<converseTitleModel>();
        converseTitleModel ctm1 = new converseTitleModel();
        ctm1.setTitle("NEW");
        ctm1.setCount(DeskingUtils.GetJSONValue(jsonObject, "newLeadsCount"));
        arrayList.add(ctm1);


        converseTitleModel ctm2 = new converseTitleModel();
        ctm2.setTitle("ACTIVE");
        ctm2.setCount(DeskingUtils.GetJSONValue(jsonObject, "activeLeadsCount"));
        arrayList.add(ctm2);


        converseTitleModel ctm3 = new converseTitleModel();
        ctm3.setTitle("FORGOTTEN");
        ctm3.setCount(DeskingUtils.GetJSONValue(jsonObject, "forgottenLeadsCount"));
        arrayList.add(ctm3);


        converseTitleModel ctm4 = new converseTitleModel();
        ctm4.setTitle("CREDIT APPS");
        ctm4.setCount(DeskingUtils.GetJSONValue(jsonObject, "creditLeadsCount"));
        arrayList.add(ctm4);

        converseTitleModel ctm5 = new converseTitleModel();
        ctm5.setTitle("FUTURE");
        ctm5.setCount(DeskingUtils.GetJSONValue(jsonObject, "futureLeadsCount"));
        arrayList.add(ctm5);


        converseTitleModel ctm6 = new converseTitleModel();
        ctm6.setTitle("SOLD");
        ctm6.setCount(DeskingUtils.GetJSONValue(jsonObject, "soldLeadsCount"));
        arrayList.add(ctm6);


        converseTitleModel ctm7 = new converseTitleModel();
        ctm7.setTitle("TRASH");
        ctm7.setCount(DeskingUtils.GetJSONValue(jsonObject, "trashLeadsCount"));
        arrayList.add(ctm7);

        if (isSearchTabAdded) {
            converseTitleModel ctm8 = new converseTitleModel();
            ctm8.setTitle("SEARCH RESULTS");
            ctm8.setCount(searchCount);
            arrayList.add(ctm8);
        }

        setPagerAdapter();
    }

    /**
     * Handles a customer picked in the search dialog: it only acts while that dialog exists,
     * writes the customer's id and names into filterObject, adds the search tab if needed and then
     * shows tab 7.
     */
    public void selectedCustomer(JSONObject jsonObject) {
        if (dialogSearchCustomer != null) {
            selectedCustomer = jsonObject;
            dialogSearchCustomer.dismiss();
            try {
                filterObject.put("CustomerID", DeskingUtils.GetJSONValue(jsonObject, "customerID"));
                filterObject.put("FirstName", DeskingUtils.GetJSONValue(jsonObject, "firstName"));
                filterObject.put("MiddleName", "");
                filterObject.put("LastName", DeskingUtils.GetJSONValue(jsonObject, "lastName"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            //######### Creating and Focusing Search Tab
            if (!isSearchTabAdded) {
                // The tab is appended in place and the pager refreshed before moving to index 7,
                // since that index does not exist until the eighth title is there.
                isSearchTabAdded = true;
                converseTitleModel ctm8 = new converseTitleModel();
                ctm8.setTitle("SEARCH RESULTS");
                ctm8.setCount(searchCount);
                arrayList.add(ctm8);
                setPagerAdapter();
            }
            // setCurrentItem on the page already shown causes no change, so the search fragment is
            // reloaded directly instead.
            if (viewPager.getCurrentItem() == 7) {
                fragmentSearchLead.realoadList();
            } else {
                viewPager.setCurrentItem(7);
            }
        }
    }


    /**
     * Requests one page of customers matching the lower-cased, URL-encoded text, e.g. "John Smith"
     * with page 0 asks for keyword=john%20smith&page=0&size=50. A non-lazy call replaces the list
     * adapter; a lazy call (from scrolling) refreshes the existing adapter with the grown array.
     */
    public void GetLeadCustomerSearch(String customer_name, final ProgressBar progressBar, final boolean lazyload) {
        Log.d("searcCustomerAPICall", "calling");
        JSONObject jsonObject = new JSONObject();
        InteractiveWebApi.CallJsonObjectMethod(this, "/customers/searchstring?keyword=" + Uri.encode(customer_name.toLowerCase()) + "&page=" + indexCustomer + "&size=" + CountCustomer, jsonObject, false, "get", new InteractiveWebApi.responseCallBack() {
            @Override
            public void onSuccess(String result) {
                progressBar.setVisibility(View.GONE);
                if (result == null || result.equals("") || result.equals("null")) {
                    globalApplication.showAlert("No Data Found", getResources().getString(R.string.appName), LeadManagerActivity.this);
                } else {
                    if (listViewSearch != null) {
                        listViewSearch.setVisibility(View.VISIBLE);
                    }
                    try {
                        JSONObject joCustomer = new JSONObject(result);

                        JSONArray jsonArray = new JSONArray();
                        try {
                            jsonArray = joCustomer.getJSONArray("customers");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (jsonArray.length() != 0) {
                            // The first page is taken as is; later pages are appended one row at a
                            // time onto the accumulated array.
                            if (jsonArraySearchCustomer.length() == 0) {
                                jsonArraySearchCustomer = jsonArray;
                            } else {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonArraySearchCustomer.put(jsonArray.getJSONObject(i));
                                }
                            }
                        } else {
                            // An empty page means the end of the results, so further load-more
                            // requests are refused.
                            loadMoreCustomer = false;
                            listViewSearch.onLoadMoreComplete();
                        }

                        if (jsonArraySearchCustomer.length() != 0) {
                            if (lazyload) {
                                adapter.refresh(jsonArraySearchCustomer);
                            } else {
                                adapter = new LeadSearchCustomerAdapter(LeadManagerActivity.this, jsonArraySearchCustomer);
                                if (listViewSearch != null) {
                                    listViewSearch.setAdapter(adapter);
                                }
                            }
                        } else {
                            // With nothing accumulated at all the list is hidden and a toast says
                            // no customer was found.
                            if (listViewSearch != null) {
                                listViewSearch.setVisibility(View.GONE);
                            }
                            Toast.makeText(LeadManagerActivity.this, "Search customer not found", Toast.LENGTH_LONG).show();
                        }

                        if (listViewSearch != null) {
                            listViewSearch.onLoadMoreComplete();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // A failed call stops paging and still shows whatever earlier pages collected, or the
            // not-found toast when there are none.
            @Override
            public void onFailure(String result) {
                Log.d("TAG", "Got Response:" + result);
                progressBar.setVisibility(View.GONE);
                loadMoreCustomer = false;

                if (jsonArraySearchCustomer.length() != 0) {
                    if (lazyload) {
                        adapter.refresh(jsonArraySearchCustomer);
                    } else {
                        adapter = new LeadSearchCustomerAdapter(LeadManagerActivity.this, jsonArraySearchCustomer);
                        if (listViewSearch != null) {
                            listViewSearch.setAdapter(adapter);
                        }
                    }
                } else {
                    Toast.makeText(LeadManagerActivity.this, "Search customer not found", Toast.LENGTH_LONG).show();
                }

                if (listViewSearch != null) {
                    listViewSearch.onLoadMoreComplete();
                }
            }
        });
    }


    /**
     * Replaces the title with a custom view that has search, filter and settings buttons, each
     * opening its dialog; the primary colour is applied after the view is set.
     */
    public void setCustomActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("Lead Manager");
        actionBar.setElevation(0);
        LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View mCustomView = mInflater.inflate(R.layout.actionbar_lead_manager, null);
        btnSearch = (ImageView) mCustomView.findViewById(R.id.btnSearch);
        btnFilter = (ImageView) mCustomView.findViewById(R.id.btnFilter);
        btnSettings = (ImageView) mCustomView.findViewById(R.id.btnSettings);

        TextView txtTitle = (TextView) mCustomView.findViewById(R.id.txtTitleName);
        txtTitle.setText("Lead Manager");

        actionBar.setCustomView(mCustomView);

        SetBackground(globalApplication.getPrimaryColor());

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSearchDialog();
            }
        });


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
     * Builds a new search dialog on each tap and points editSearch, progressBarSearch and
     * listViewSearch at its views, so the paging and search callbacks work on the latest dialog.
     */
    private void showSearchDialog() {

        dialogSearchCustomer = new Dialog(this);
        dialogSearchCustomer.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSearchCustomer.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogSearchCustomer.setContentView(R.layout.lead_search_dialog);
        dialogSearchCustomer.setCanceledOnTouchOutside(true);
        dialogSearchCustomer.setCancelable(true);
        dialogSearchCustomer.onBackPressed();

        editSearch = (EditText) dialogSearchCustomer.findViewById(R.id.editSearch);
        progressBarSearch = (ProgressBar) dialogSearchCustomer.findViewById(R.id.progressBarSearch);

        ImageView ivSearch = (ImageView) dialogSearchCustomer.findViewById(R.id.ivSearch);
        listViewSearch = (LoadMoreListView) dialogSearchCustomer.findViewById(R.id.listview);


        // Prefills the box with the last chosen customer's first and last names; with both blank,
        // the trimmed text is "" and the cursor goes to the end. This happens before the text
        // watcher is added, so prefilling does not start a search.
        if (filterObject != null) {
            String searchString = DeskingUtils.GetJSONValue(filterObject, "FirstName") + " " + DeskingUtils.GetJSONValue(filterObject, "LastName");
            editSearch.setText(searchString.trim());
            int pos = editSearch.length();
            Editable etext = editSearch.getText();
            Selection.setSelection(etext, pos);
            editSearch.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editSearch, InputMethodManager.SHOW_IMPLICIT);
        }


        // Asks for page indexCustomer + 1 while more pages are expected, appending through a lazy
        // load; otherwise it just ends the load-more spinner.
        listViewSearch.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load the next page when the end of the list is reached
                if (loadMoreCustomer) {
                    indexCustomer = indexCustomer + 1;
                    GetLeadCustomerSearch(editSearch.getText().toString(), progressBarSearch, true);
                } else {
                    listViewSearch.onLoadMoreComplete();
                }
            }
        });

        listViewSearch.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Hides the keyboard once scrolling stops so it does not cover the results.
                if (scrollState == SCROLL_STATE_IDLE) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        // Debounces typing: each change shows the progress bar, cancels the pending search and
        // schedules a new one. Example: typing "Jo" then "Joh" within 1.5 s removes the "Jo"
        // runnable, so only "Joh" is searched, from page 0.
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                progressBarSearch.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (handler != null) {
                    Log.d("searcCustomerAPICall", "API cancel");
                    handler.removeCallbacks(myRunnable);
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.d("searcCustomerAPICall", "typing");
                myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        indexCustomer = 0;
                        jsonArraySearchCustomer = new JSONArray();
                        loadMoreCustomer = true;
                        GetLeadCustomerSearch(editSearch.getText().toString(), progressBarSearch, false);
                    }
                };

                // Clearing the box hides the results and removes the customer from filterObject,
                // and the search tab is reloaded if it is the one showing.
                if (editSearch.getText().toString().trim().equalsIgnoreCase("")) {
                    listViewSearch.setVisibility(View.GONE);
                    progressBarSearch.setVisibility(View.GONE);
                    try {
                        filterObject.put("CustomerID", "");
                        filterObject.put("FirstName", "");
                        filterObject.put("MiddleName", "");
                        filterObject.put("LastName", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (viewPager.getCurrentItem() == 7) {
                        fragmentSearchLead.realoadList();
                    }
                } else {
                    // Debounce: search only after typing pauses
                    handler = new Handler();
                    handler.postDelayed(myRunnable, 1500);
                }

            }
        });

        editSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Swallows Enter on key down so it cannot put a line break into the search text.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (i) {
                        case KeyEvent.KEYCODE_ENTER:
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                promptSpeechInput();
            }
        });

        dialogSearchCustomer.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                // Back dismisses the dialog; the listener reports every key event as handled.
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    dialogSearchCustomer.dismiss();
                }
                return true;
            }
        });

        Window window = dialogSearchCustomer.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // The dialog sits at the top of the screen at 80% of the screen width, with its height
        // following its content.
        wlp.gravity = Gravity.TOP;
        window.setAttributes(wlp);

        if (dialogSearchCustomer != null) {
            int width = (int) (getScreenWidth() * .80);
            dialogSearchCustomer.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialogSearchCustomer.show();
    }

    //########### To reload the list ######################
    public void reloadList() {
        // Reloads only the fragment of the tab now showing, by index; any exception, such as one
        // from a fragment field that is still null, is logged rather than thrown.
        try {
            if (viewPager.getCurrentItem() == 0) {
                fragmentNewLeadList.realoadList();
            } else if (viewPager.getCurrentItem() == 1) {
                fragmentActiveLeadList.realoadList();
            } else if (viewPager.getCurrentItem() == 2) {
                fragmentForgottenLeadList.realoadList();
            } else if (viewPager.getCurrentItem() == 3) {
                fragmentCredAppLeadList.realoadList();
            } else if (viewPager.getCurrentItem() == 4) {
                fragmentFutureLeadList.realoadList();
            } else if (viewPager.getCurrentItem() == 5) {
                fragmentSoldLeadList.realoadList();
            } else if (viewPager.getCurrentItem() == 6) {
                fragmentTrashLeadList.realoadList();
            } else if (viewPager.getCurrentItem() == 7) {
                fragmentSearchLead.realoadList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the grid settings dialog: page size, active-lead days, default salespeople and
     * default departments, saved to the server through saveLeadGridSettings.
     */
    private void showSettingsDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.lead_setting_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.onBackPressed();

        TextView txtRooftopName = (TextView) dialog.findViewById(R.id.txtRooftopName);
        final EditText editActiveLeads = (EditText) dialog.findViewById(R.id.editActiveLeads);
        final EditText editSalesperson = (EditText) dialog.findViewById(R.id.editSalesperson);
        final EditText editPageSize = (EditText) dialog.findViewById(R.id.editPageSize);

        final Spinner spPageSize = (Spinner) dialog.findViewById(R.id.spPageSize);
        final ArrayList<CommonIdName> pageSizeArrayList = new ArrayList<CommonIdName>();
        CommonIdName commonIdName = new CommonIdName();
        commonIdName.setId("20");
        commonIdName.setName("20");
        pageSizeArrayList.add(commonIdName);

        commonIdName = new CommonIdName();
        commonIdName.setId("35");
        commonIdName.setName("35");
        pageSizeArrayList.add(commonIdName);

        commonIdName = new CommonIdName();
        commonIdName.setId("50");
        commonIdName.setName("50");
        pageSizeArrayList.add(commonIdName);

        commonIdName = new CommonIdName();
        commonIdName.setId("75");
        commonIdName.setName("75");
        pageSizeArrayList.add(commonIdName);

        commonIdName = new CommonIdName();
        commonIdName.setId("100");
        commonIdName.setName("100");
        pageSizeArrayList.add(commonIdName);

        CommonIdNameAdapter adapterPageSize = new CommonIdNameAdapter(pageSizeArrayList, this);
        spPageSize.setAdapter(adapterPageSize);

        // Selects the entry equal to page_size_count; with no match, such as "25", the spinner
        // stays on its first entry.
        for (int i = 0; i < pageSizeArrayList.size(); i++) {
            if (pageSizeArrayList.get(i).getId().equalsIgnoreCase(page_size_count)) {
                spPageSize.setSelection(i);
                break;
            }
        }

        // Also fires for the spinner's first selection, writing the shown size back into
        // page_size_count and the text field, so opening the dialog can change the size even
        // without a save.
        spPageSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                page_size_count = pageSizeArrayList.get(i).getName();
                editPageSize.setText(page_size_count);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        editPageSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spPageSize.performClick();
            }
        });


        final RecyclerView recycleViewdDeparment = (RecyclerView) dialog.findViewById(R.id.recycleViewdDeparment);
        // Departments in a three-column grid; the list sits inside the dialog's scrolling layout,
        // so its own nested scrolling is turned off.
        recycleViewdDeparment.setLayoutManager(new GridLayoutManager(LeadManagerActivity.this, 3));
        recycleViewdDeparment.setNestedScrollingEnabled(false);
        recycleViewdDeparment.setHasFixedSize(true);
        ImageView ivCancel = (ImageView) dialog.findViewById(R.id.ivCancel);
        TextView btnSave = (TextView) dialog.findViewById(R.id.btnSave);
        btnSave.setBackgroundColor(Color.parseColor("#" + globalApplication.getPrimaryColor()));
        // Collects the settings: salesperson ids from salesPersonGloblaIds without "all",
        // departments from the committed working map without "all", days as typed and the chosen
        // page size, then posts them and closes the dialog.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    JSONObject settingObject = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    if (!salesPersonGloblaIds.equalsIgnoreCase("")) {
                        for (int i = 0; i < salesPersonGloblaIds.split(",").length; i++) {
                            if (!salesPersonGloblaIds.split(",")[i].equalsIgnoreCase("all")) {
                                jsonArray.put(salesPersonGloblaIds.split(",")[i]);
                            }
                        }
                    }


                    // The working department map becomes the settings map here, so checkbox edits
                    // apply only on Save.
                    hashMapSettingDeparment = hashMapDepartmentTemp;
                    JSONArray jsonArrayDepartment = new JSONArray();
                    for (Map.Entry<String, CommonIdName> entry : hashMapSettingDeparment.entrySet()) {
                        String key = entry.getKey();
                        if (!key.equalsIgnoreCase("all")) {
                            jsonArrayDepartment.put(key);
                        }
                    }


                    settingObject.put("activeLeadDays", editActiveLeads.getText().toString());
                    settingObject.put("salesPersons", jsonArray);
                    settingObject.put("departments", jsonArrayDepartment);
                    settingObject.put("pageSize", page_size_count);

                    saveLeadGridSettings(settingObject);
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        editSalesperson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (arSalePersonList.size() != 0) {
                    setspinnerDialog(arSalePersonList, salesPersonGlobalSelection, SALESPERSON_GLOBAL_SPINNER, editSalesperson);
                }
            }
        });


        // With defaults loaded, binds departments and days and adds the default salespeople found
        // in the list to salesPersonGlobalSelection; e.g. defaults ["12"] with user 12 listed add
        // key 12. Entries are only added here, never removed.
        if (defaultSettingLead != null) {
            try {
                getDepartments("setting", recycleViewdDeparment);
                editActiveLeads.setText(DeskingUtils.GetJSONValue(defaultSettingLead, "activeLeadDays"));

                try {

                    JSONArray jsonArray = defaultSettingLead.getJSONArray("salesPersons");
                    if (arSalePersonList.size() != 0) {
                        for (int i = 0; i < arSalePersonList.size(); i++) {
                            for (int j = 0; j < jsonArray.length(); j++) {
                                if (jsonArray.getString(j).equalsIgnoreCase(arSalePersonList.get(i).getId())) {
                                    salesPersonGlobalSelection.put(arSalePersonList.get(i).getId(), arSalePersonList.get(i));
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Without defaults yet, the defaults are requested and the dialog fields are filled
            // once they arrive.
            setLeadDefaultSettings(txtRooftopName, editActiveLeads);
        }
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    dialog.dismiss();
                }
                return true;
            }
        });

        if (dialog != null) {
            int width = (int) (getScreenWidth() * .90);
            dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        // Run after show so the salesperson field and salesPersonGloblaIds reflect the map just
        // filled from the defaults.
        setSalesPersonsGlobalFilter(editSalesperson);
    }


    /**
     * Posts the settings to Users/LeadGridSettings with a missing department array sent as empty;
     * only a non-empty success makes the posted object the new defaults and recounts the tabs.
     */
    public void saveLeadGridSettings(final JSONObject settingObject) {
        JSONObject postParams = new JSONObject();
        try {
            postParams.put("activeLeadDays", settingObject.getString("activeLeadDays"));
            postParams.put("salesPersons", settingObject.getJSONArray("salesPersons"));
            postParams.put("pageSize", settingObject.getString("pageSize"));
            JSONArray jsonArrayDep = new JSONArray();
            try {
                jsonArrayDep = settingObject.getJSONArray("departments");
            } catch (Exception e) {
                e.printStackTrace();
            }
            postParams.put("departments", jsonArrayDep);
        } catch (Exception e) {
            e.printStackTrace();
        }
        InteractiveWebApi.CallJsonObjectMethod(this, "Users/LeadGridSettings", postParams, true, "post", new InteractiveWebApi.responseCallBack() {
            @Override
            public void onSuccess(String result) {
                if (result == null || result.equals("") || result.equals("null")) {
                    globalApplication.showAlert("No Data Found", getResources().getString(R.string.appName), LeadManagerActivity.this);
                } else {
                    defaultSettingLead = settingObject;
                    GetLeadListCount();
                }
            }

            @Override
            public void onFailure(String result) {
                Log.d("TAG", "Got Response:" + result);
            }
        });
    }


    /**
     * Builds the filter dialog, which outside touches cannot cancel. Its fields start from the
     * values confirmed by the last Save, its lookup spinners are filled after it is shown, and
     * Save turns everything into a new filterObject and shows the search tab.
     */
    private void showFilterDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.lead_filter_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.onBackPressed();
        final EditText editLeadType = (EditText) dialog.findViewById(R.id.editLeadType);
        final EditText editLeadStatus = (EditText) dialog.findViewById(R.id.editLeadStatus);
        final EditText editSource = (EditText) dialog.findViewById(R.id.editSource);
        final EditText editRepresentative = (EditText) dialog.findViewById(R.id.editRepresentative);
        final EditText editDateFilter = (EditText) dialog.findViewById(R.id.editDateFilter);
        final EditText editStockNo = (EditText) dialog.findViewById(R.id.editStockNo);


        final EditText editYear = (EditText) dialog.findViewById(R.id.editYear);
        final EditText editMake = (EditText) dialog.findViewById(R.id.editMake);
        final EditText editModel = (EditText) dialog.findViewById(R.id.editModel);
        final EditText editTrim = (EditText) dialog.findViewById(R.id.editTrim);

        Spinner spLeadType = (Spinner) dialog.findViewById(R.id.spLeadType);
        Spinner spLeadStatus = (Spinner) dialog.findViewById(R.id.spLeadStatus);
        final Spinner spSource = (Spinner) dialog.findViewById(R.id.spSource);
        Spinner spRepresentative = (Spinner) dialog.findViewById(R.id.spRepresentative);
        final Spinner spDateFilter = (Spinner) dialog.findViewById(R.id.spDateFilter);

        final Spinner spYear = (Spinner) dialog.findViewById(R.id.spYear);
        final Spinner spMake = (Spinner) dialog.findViewById(R.id.spMake);
        final Spinner spModel = (Spinner) dialog.findViewById(R.id.spModel);
        final Spinner spTrim = (Spinner) dialog.findViewById(R.id.spTrim);

        final CheckBox cb_purchase = (CheckBox) dialog.findViewById(R.id.cbPurchase);
        final CheckBox cb_parts = (CheckBox) dialog.findViewById(R.id.cbParts);
        final CheckBox cb_sales = (CheckBox) dialog.findViewById(R.id.cbSales);
        final CheckBox cb_service = (CheckBox) dialog.findViewById(R.id.cbService);
        final CheckBox cb_bdr = (CheckBox) dialog.findViewById(R.id.cbBDR);

        final RadioButton rdAll = (RadioButton) dialog.findViewById(R.id.rdAll);
        final RadioButton rdNew = (RadioButton) dialog.findViewById(R.id.rdNew);
        final RadioButton rdUsed = (RadioButton) dialog.findViewById(R.id.rdUsed);

        final LinearLayout llDateRange = (LinearLayout) dialog.findViewById(R.id.llDateRange);
        editStartDate = (EditText) dialog.findViewById(R.id.editStartDate);
        editEndDate = (EditText) dialog.findViewById(R.id.editEndDate);

        // Restores the checkbox, radio, date and stock-number states saved by the last Save, so
        // reopening shows the filter in force.
        cb_purchase.setChecked(isPurchase);
        cb_parts.setChecked(isParts);
        cb_service.setChecked(isService);
        cb_sales.setChecked(isSales);
        cb_bdr.setChecked(isBDR);

        rdAll.setChecked(isStockAll);
        rdNew.setChecked(isStockNew);
        rdUsed.setChecked(isStockUsed);

        editStartDate.setText(fromDate);
        editEndDate.setText(toDate);

        editStockNo.setText(selectedStockNumber);


        //################## Recyclelist Department #####################
        final RecyclerView recyleviewDepartment = (RecyclerView) dialog.findViewById(R.id.recyleviewDepartment);
        // Department grid in three columns; getDepartments seeds hashMapDepartmentTemp from the
        // filter map and binds the list when departments are cached.
        recyleviewDepartment.setLayoutManager(new GridLayoutManager(LeadManagerActivity.this, 3));
        recyleviewDepartment.setNestedScrollingEnabled(false);
        recyleviewDepartment.setHasFixedSize(true);
        getDepartments("filter", recyleviewDepartment);


        ImageView ivCancel = (ImageView) dialog.findViewById(R.id.ivCancel);
        TextView btnSave = (TextView) dialog.findViewById(R.id.btnSave);
        btnSave.setBackgroundColor(Color.parseColor("#" + globalApplication.getPrimaryColor()));

        ImageView ivEndDate = (ImageView) dialog.findViewById(R.id.ivEndDate);
        ImageView ivStartDate = (ImageView) dialog.findViewById(R.id.ivStartDate);

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        //################ Save Action filter Implement ##################
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Commits every dialog value to its field first, so reopening the dialog shows
                // exactly what was applied.
                dialog.dismiss();
                hashMapFilterDeparment = hashMapDepartmentTemp;
                isParts = cb_parts.isChecked();
                isPurchase = cb_purchase.isChecked();
                isSales = cb_sales.isChecked();
                isBDR = cb_bdr.isChecked();
                isService = cb_service.isChecked();

                isStockAll = rdAll.isChecked();
                isStockNew = rdNew.isChecked();
                isStockUsed = rdUsed.isChecked();

                fromDate = editStartDate.getText().toString();
                toDate = editEndDate.getText().toString();
                selectedStockNumber = editStockNo.getText().toString();


                // The selected lists keep every entry, "all" included, for restoring the dialog,
                // while the JSON arrays sent with the filter leave "all" out.
                selectedLeadStatusList = new ArrayList<CommonIdName>();
                JSONArray jsonArrayLeaStatus = new JSONArray();
                for (Map.Entry<String, CommonIdName> entry : lead_status_Selection.entrySet()) {
                    String key = entry.getKey();
                    CommonIdName commonIdName = entry.getValue();
                    selectedLeadStatusList.add(commonIdName);
                    if (!key.equalsIgnoreCase("all")) {
                        jsonArrayLeaStatus.put(key);
                    }
                }

                selectedSalesPersonsList = new ArrayList<CommonIdName>();
                JSONArray jsonArraySalesPersons = new JSONArray();
                for (Map.Entry<String, CommonIdName> entry : salesPersonSelection.entrySet()) {
                    String key = entry.getKey();
                    CommonIdName commonIdName = entry.getValue();
                    selectedSalesPersonsList.add(commonIdName);
                    if (!key.equalsIgnoreCase("all")) {
                        jsonArraySalesPersons.put(key);
                    }
                }

                selectedLeadTypeList = new ArrayList<CommonIdName>();
                JSONArray jsonArrayLeadTypes = new JSONArray();
                for (Map.Entry<String, CommonIdName> entry : lead_Type_Selection.entrySet()) {
                    String key = entry.getKey();
                    CommonIdName commonIdName = entry.getValue();
                    selectedLeadTypeList.add(commonIdName);
                    if (!key.equalsIgnoreCase("all")) {
                        jsonArrayLeadTypes.put(key);
                    }
                }


                JSONArray jsonArray = new JSONArray();
                // Unlike the other maps, department keys are all sent; the department grid's keys
                // come from the department list, which has no "all" entry in the shown parsing.
                for (Map.Entry<String, CommonIdName> entry : hashMapFilterDeparment.entrySet()) {
                    String key = entry.getKey();
                    jsonArray.put(key);
                }

                JSONObject orderObject = null;
                try {
                    orderObject = new JSONObject();
                    orderObject.put("Departments", jsonArray);
                    orderObject.put("RooftopID", globalApplication.getRoofTopId());

                    // A customer picked in the search dialog stays part of the filter; otherwise
                    // the name fields are sent blank.
                    if (selectedCustomer != null) {
                        orderObject.put("CustomerID", DeskingUtils.GetJSONValue(selectedCustomer, "customerID"));
                        orderObject.put("FirstName", DeskingUtils.GetJSONValue(selectedCustomer, "firstName"));
                        orderObject.put("MiddleName", "");
                        orderObject.put("LastName", DeskingUtils.GetJSONValue(selectedCustomer, "lastName"));
                    } else {
                        orderObject.put("CustomerID", "");
                        orderObject.put("FirstName", "");
                        orderObject.put("MiddleName", "");
                        orderObject.put("LastName", "");
                    }


                    // Stock type goes "" for all, "New" or "Used", and "" also when no radio is
                    // checked.
                    if (isStockAll) {
                        orderObject.put("TypeOfStock", "");
                    } else if (isStockNew) {
                        orderObject.put("TypeOfStock", "New");
                    } else if (isStockUsed) {
                        orderObject.put("TypeOfStock", "Used");
                    } else {
                        orderObject.put("TypeOfStock", "");
                    }

                    orderObject.put("StockNumber", selectedStockNumber);
                    orderObject.put("Year", selectedYear);
                    orderObject.put("Make", selectedMake);
                    orderObject.put("Model", selectedModel);
                    orderObject.put("Trim", selectedTrim);
                    orderObject.put("LeadTypes", jsonArrayLeadTypes);
                    orderObject.put("Statuses", jsonArrayLeaStatus);
                    orderObject.put("RooftopLeadSourceID", selectedSource);
                    orderObject.put("AssignedDealerUserIDs", jsonArraySalesPersons);
                    orderObject.put("DateRangeMin", fromDate);
                    orderObject.put("DateRangeMax", toDate);
                    orderObject.put("DateStatus", selectedDateFilter);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                filterObject = orderObject;

                //######### Creating and Focusing Search Tab
                if (!isSearchTabAdded) {
                    // The search tab is added only once; after that the same tab is reused for
                    // each new filter.
                    isSearchTabAdded = true;
                    converseTitleModel ctm8 = new converseTitleModel();
                    ctm8.setTitle("SEARCH RESULTS");
                    ctm8.setCount(searchCount);
                    arrayList.add(ctm8);
                    setPagerAdapter();
                }

                if (viewPager.getCurrentItem() == 7) {
                    fragmentSearchLead.realoadList();
                } else {
                    viewPager.setCurrentItem(7);
                }
            }
        });


        editLeadType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The multi-select opens only once the lead types have loaded, so an empty list
                // never reaches the dialog.
                if (arLeadTypelist.size() != 0) {
                    setspinnerDialog(arLeadTypelist, lead_Type_Selection, LEAD_TYPE_SPINNER, editLeadType);
                }
            }
        });

        editLeadStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The status dialog draws from the grouped statuses, so loading is checked on that
                // list rather than on the flat list passed in.
                if (statusSelectionArrayList.size() != 0) {
                    setspinnerDialog(arLeadStatusList, lead_status_Selection, LEAD_STATUS_SPINNER, editLeadStatus);
                }
            }
        });

        editSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spSource.performClick();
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


        //####################### Start Date and End Date Selection ############################

        ivStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the picker for the start date; the end-date handlers pass false and use
                // toCal.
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


        //####################### Year, Make, Model, Trim Selection ########################

        editYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before opening the spinner so the selection that follows counts as the
                // user's choice and cascades.
                isTouch = true;
                spYear.performClick();
            }
        });


        // Every selection updates the year and its field, but only a user choice clears make,
        // model and trim together with their cached arrays and asks for the makes of the new year.
        // Example: choosing 2020 requests year=2020&make=&model= and replaces "makes".
        spYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                CommonIdName commonIdName = (CommonIdName) adapterView.getItemAtPosition(i);
                selectedYear = commonIdName.getId();
                editYear.setText(commonIdName.getName());

                if (isTouch) {
                    isTouch = false;
                    selectedModel = "";
                    selectedTrim = "";
                    selectedMake = "";

                    try {
                        objLeadYearMakeModelTrim.put("makes", new JSONArray());
                        objLeadYearMakeModelTrim.put("models", new JSONArray());
                        objLeadYearMakeModelTrim.put("series", new JSONArray());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    GetMakeModelTrim(spYear, spMake, spModel, spTrim, "make");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                isTouch = false;
            }
        });

        editMake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isTouch = true;
                spMake.performClick();
            }
        });


        // A user-chosen make clears model and trim and their cached arrays, then asks for the
        // models of the chosen year and make.
        spMake.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                CommonIdName commonIdName = (CommonIdName) adapterView.getItemAtPosition(i);
                selectedMake = commonIdName.getId();
                editMake.setText(commonIdName.getName());
                if (isTouch) {
                    isTouch = false;
                    selectedModel = "";
                    selectedTrim = "";

                    try {
                        objLeadYearMakeModelTrim.put("models", new JSONArray());
                        objLeadYearMakeModelTrim.put("series", new JSONArray());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    GetMakeModelTrim(spYear, spMake, spModel, spTrim, "model");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                isTouch = false;
            }
        });

        editModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isTouch = true;
                spModel.performClick();
            }
        });

        // A user-chosen model clears the cached trims and asks for the series of the chosen year,
        // make and model; selectedTrim is not cleared here.
        spModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                CommonIdName commonIdName = (CommonIdName) adapterView.getItemAtPosition(i);
                selectedModel = commonIdName.getId();
                editModel.setText(commonIdName.getName());

                if (isTouch) {
                    isTouch = false;
                    try {
                        objLeadYearMakeModelTrim.put("series", new JSONArray());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    GetMakeModelTrim(spYear, spMake, spModel, spTrim, "trim");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                isTouch = false;
            }
        });


        editDateFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spDateFilter.performClick();
            }
        });

        // Only "Custom" (compared without case) shows the start and end date fields; other choices
        // hide them while keeping any dates already typed.
        spDateFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                CommonIdName commonIdName = (CommonIdName) adapterView.getItemAtPosition(i);
                selectedDateFilter = commonIdName.getId();
                editDateFilter.setText(commonIdName.getName());
                if (selectedDateFilter.equalsIgnoreCase("custom")) {
                    llDateRange.setVisibility(View.VISIBLE);
                } else {
                    llDateRange.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                isTouch = false;
            }
        });

        editTrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spTrim.performClick();
            }
        });

        // Trim is the last level, so choosing one cascades nothing.
        spTrim.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                CommonIdName commonIdName = (CommonIdName) adapterView.getItemAtPosition(i);
                selectedTrim = commonIdName.getId();
                editTrim.setText(commonIdName.getName());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                isTouch = false;
            }
        });


        // Stores the source id, which for sources is the serviceName itself.
        spSource.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                CommonIdName commonIdName = (CommonIdName) adapterView.getItemAtPosition(i);
                selectedSource = commonIdName.getId();
                editSource.setText(commonIdName.getName());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    dialog.dismiss();
                }
                return true;
            }
        });

        if (dialog != null) {
            int width = (int) (getScreenWidth() * .90);
            dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();

        // Filled after show; each loader uses its cache when present and otherwise fetches, and
        // each reselects the value saved in its selected* field.
        getSalesperson(spRepresentative, spSource, spLeadStatus, spLeadType);
        GetYearMakeModelTrim(spYear, spMake, spModel, spTrim);
        loadDatefiter(spDateFilter);


        // Rebuilds the live maps from the lists saved by the last Save, so choices confirmed in a
        // multi-select but never saved with the filter are dropped.
        salesPersonSelection = new HashMap<String, CommonIdName>();
        for (int i = 0; i < selectedSalesPersonsList.size(); i++) {
            try {
                salesPersonSelection.put(selectedSalesPersonsList.get(i).getId(), selectedSalesPersonsList.get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        lead_status_Selection = new HashMap<String, CommonIdName>();
        for (int i = 0; i < selectedLeadStatusList.size(); i++) {
            lead_status_Selection.put(selectedLeadStatusList.get(i).getId(), selectedLeadStatusList.get(i));
        }

        lead_Type_Selection = new HashMap<String, CommonIdName>();
        for (int i = 0; i < selectedLeadTypeList.size(); i++) {
            lead_Type_Selection.put(selectedLeadTypeList.get(i).getId(), selectedLeadTypeList.get(i));
        }

        // Writes the restored selections into their fields as comma-joined names or placeholders.
        setSalesPersonsFilter(editRepresentative);
        setLeadStatusFilter(editLeadStatus);
        setLeadTypeFilter(editLeadType);
    }

    /**
     * Fills the date filter with fixed ranges; "All" has id "", matching an unset
     * selectedDateFilter, and "Custom" is the choice that shows the date range fields.
     */
    public void loadDatefiter(Spinner spDateFilter) {
        ArrayList<CommonIdName> dateFilterList = new ArrayList<CommonIdName>();
        dateFilterList.add(new CommonIdName("", "All"));


        dateFilterList.add(new CommonIdName("Today", "Today"));
        dateFilterList.add(new CommonIdName("Yesterday", "Yesterday"));
        dateFilterList.add(new CommonIdName("This Week", "This Week"));
        dateFilterList.add(new CommonIdName("Last Week", "Last Week"));
        dateFilterList.add(new CommonIdName("This Month", "This Month"));
        dateFilterList.add(new CommonIdName("Last Month", "Last Month"));
        dateFilterList.add(new CommonIdName("Custom", "Custom"));

        if (spDateFilter != null) {
            spDateFilter.setAdapter(new CommonIdNameAdapter(dateFilterList, this));
            int position = 0;
            for (int i = 0; i < dateFilterList.size(); i++) {
                if (dateFilterList.get(i).getId().equalsIgnoreCase(selectedDateFilter)) {
                    position = i;
                    break;
                }
            }
            spDateFilter.setSelection(position);
        }
    }

    /**
     * Rebuilds the four vehicle lists from the cache, each with an id "" placeholder first, and
     * selects the saved value in any spinner given. Missing arrays become empty. Example: years
     * ["2021", "2020"] with selectedYear "2020" give [Select Year, 2021, 2020] and position 2.
     */
    public void loadVehicleFilter(final Spinner spYear, Spinner spMake, Spinner spModel, Spinner spTrim) {
        try {
            JSONArray jsonArrayYear = new JSONArray();
            try {
                jsonArrayYear = objLeadYearMakeModelTrim.getJSONArray("years");
            } catch (Exception e) {
                e.printStackTrace();
            }

            JSONArray jsonArrayMake = new JSONArray();
            try {
                jsonArrayMake = objLeadYearMakeModelTrim.getJSONArray("makes");
            } catch (Exception e) {
                e.printStackTrace();
            }

            JSONArray jsonArrayModel = new JSONArray();
            try {
                jsonArrayModel = objLeadYearMakeModelTrim.getJSONArray("models");
            } catch (Exception e) {
                e.printStackTrace();
            }

            JSONArray jsonArrayTrim = new JSONArray();
            try {
                jsonArrayTrim = objLeadYearMakeModelTrim.getJSONArray("series");
            } catch (Exception e) {
                e.printStackTrace();
            }

            int position = 0;
            arYear = new ArrayList<CommonIdName>();

            CommonIdName commonIdName = new CommonIdName();
            commonIdName.setId("");
            commonIdName.setName("Select Year");
            arYear.add(commonIdName);

            position = 0;
            for (int i = 0; i < jsonArrayYear.length(); i++) {
                commonIdName = new CommonIdName();
                commonIdName.setId(jsonArrayYear.getString(i));
                commonIdName.setName(jsonArrayYear.getString(i));
                arYear.add(commonIdName);
            }

            if (spYear != null) {
                spYear.setAdapter(new CommonIdNameAdapter(arYear, this));
                for (int i = 0; i < arYear.size(); i++) {
                    if (arYear.get(i).getId().equalsIgnoreCase(selectedYear)) {
                        position = i;
                        break;
                    }
                }
                spYear.setSelection(position);
            }


            arMake = new ArrayList<CommonIdName>();

            commonIdName = new CommonIdName();
            commonIdName.setId("");
            commonIdName.setName("Select Make");
            arMake.add(commonIdName);

            position = 0;
            for (int i = 0; i < jsonArrayMake.length(); i++) {
                commonIdName = new CommonIdName();
                commonIdName.setId(jsonArrayMake.getString(i));
                commonIdName.setName(jsonArrayMake.getString(i));
                arMake.add(commonIdName);
            }

            if (spMake != null) {
                spMake.setAdapter(new CommonIdNameAdapter(arMake, this));
                for (int i = 0; i < arMake.size(); i++) {
                    if (arMake.get(i).getId().equalsIgnoreCase(selectedMake)) {
                        position = i;
                        break;
                    }
                }
                spMake.setSelection(position);
            }


            arModel = new ArrayList<CommonIdName>();

            commonIdName = new CommonIdName();
            commonIdName.setId("");
            commonIdName.setName("Select Model");
            arModel.add(commonIdName);
            position = 0;
            for (int i = 0; i < jsonArrayModel.length(); i++) {
                commonIdName = new CommonIdName();
                commonIdName.setId(jsonArrayModel.getString(i));
                commonIdName.setName(jsonArrayModel.getString(i));
                arModel.add(commonIdName);
            }

            if (spModel != null) {
                spModel.setAdapter(new CommonIdNameAdapter(arModel, this));
                for (int i = 0; i < arModel.size(); i++) {
                    if (arModel.get(i).getId().equalsIgnoreCase(selectedModel)) {
                        position = i;
                        break;
                    }
                }
                spModel.setSelection(position);
            }

            arTrim = new ArrayList<CommonIdName>();

            commonIdName = new CommonIdName();
            commonIdName.setId("");
            commonIdName.setName("Select Trim");
            arTrim.add(commonIdName);

            position = 0;
            for (int i = 0; i < jsonArrayTrim.length(); i++) {
                commonIdName = new CommonIdName();
                commonIdName.setId(jsonArrayTrim.getString(i));
                commonIdName.setName(jsonArrayTrim.getString(i));
                arTrim.add(commonIdName);
            }

            if (spTrim != null) {
                spTrim.setAdapter(new CommonIdNameAdapter(arTrim, this));
                for (int i = 0; i < arTrim.size(); i++) {
                    if (arTrim.get(i).getId().equalsIgnoreCase(selectedTrim)) {
                        position = i;
                        break;
                    }
                }
                spTrim.setSelection(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the cached vehicle lookup when present; otherwise fetches it with the current year,
     * make and model (blank on the first call), stores it and fills the spinners.
     */
    public void GetYearMakeModelTrim(final Spinner spYear, final Spinner spMake, final Spinner spModel, final Spinner spTrim) {
        try {
            if (objLeadYearMakeModelTrim != null) {
                loadVehicleFilter(spYear, spMake, spModel, spTrim);
            } else {
                ArrayList<Arguement> arguements = new ArrayList<Arguement>();
                InteractiveWebApi.CallMethod(this, "Leads/DistinctLeadVehicles?year=" + selectedYear + "&make=" + Uri.encode(selectedMake) + "&model=" + Uri.encode(selectedModel), arguements, false, "get", new InteractiveWebApi.responseCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        if (result == null || result.equals("") || result.equals("null")) {
                            globalApplication.showAlert("No Data Found", getResources().getString(R.string.appName), LeadManagerActivity.this);
                        } else {
                            try {
                                objLeadYearMakeModelTrim = new JSONObject(result);
                                loadVehicleFilter(spYear, spMake, spModel, spTrim);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        Log.d("TAG", "Got Response:" + result);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the next level of the cascade for the current year, make and model and copies just
     * one array ("makes", "models" or "series" by type) into the cache before redrawing all four
     * spinners. The cache must already exist; if it is null the put throws and the spinners are
     * not redrawn.
     */
    public void GetMakeModelTrim(final Spinner spYear, final Spinner spMake, final Spinner spModel, final Spinner spTrim, final String type) {
        try {
            ArrayList<Arguement> arguements = new ArrayList<Arguement>();
            InteractiveWebApi.CallMethod(this, "Leads/DistinctLeadVehicles?year=" + selectedYear + "&make=" + Uri.encode(selectedMake) + "&model=" + Uri.encode(selectedModel), arguements, true, "get", new InteractiveWebApi.responseCallBack() {
                @Override
                public void onSuccess(String result) {
                    if (result == null || result.equals("") || result.equals("null")) {
                        globalApplication.showAlert("No Data Found", getResources().getString(R.string.appName), LeadManagerActivity.this);
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(result);

                            if (type.equalsIgnoreCase("make")) {
                                JSONArray jsonArrayMake = jsonObject.getJSONArray("makes");
                                objLeadYearMakeModelTrim.put("makes", jsonArrayMake);
                            } else if (type.equalsIgnoreCase("model")) {
                                JSONArray jsonArrayModels = jsonObject.getJSONArray("models");
                                objLeadYearMakeModelTrim.put("models", jsonArrayModels);
                            } else if (type.equalsIgnoreCase("trim")) {
                                JSONArray jsonArrayTrim = jsonObject.getJSONArray("series");
                                objLeadYearMakeModelTrim.put("series", jsonArrayTrim);
                            }

                            loadVehicleFilter(spYear, spMake, spModel, spTrim);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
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
     * Shows the date picker with the calendar for the chosen end, passing whether it is the start
     * date so the result is routed to fromCal or toCal.
     */
    public void selectFromDate(boolean flag) {
        MyDatePicker mDatePicker = new MyDatePicker();
        Bundle b = new Bundle();
        b.putBoolean("isFromDate", flag);
        b.putSerializable("cal", flag ? fromCal : toCal);
        mDatePicker.setArguments(b);
        if (flag) {
            mDatePicker.show(getSupportFragmentManager(), "From");
        } else {
            mDatePicker.show(getSupportFragmentManager(), "To");
        }
    }

    /**
     * Static so the fragment manager can re-create it without an outer instance. "isFromDate" and
     * the "cal" date arrive through its arguments; the callback is the hosting activity's mdc.
     */
    public static class MyDatePicker extends DialogFragment {

        /**
         * Callback, from-date flag and starting date, all taken from the arguments and host in
         * onCreateDialog.
         */
        MyDateChanger mDateChanger;
        boolean mIsFromDate = false;
        Calendar calendar = Calendar.getInstance();

        /**
         * Forwards the picked date, with its month zero-based as Calendar gives it, to the host's
         * mdc.
         */
        DatePickerDialog.OnDateSetListener listner = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker arg0, int year, int month, int day) {
                if (mDateChanger != null) {
                    mDateChanger.onDateChanged(year, month, day, mIsFromDate);


                }
            }
        };

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Requires the host to be a LeadManagerActivity, since the callback is read from its
            // mdc field; the dialog opens on the passed calendar's date.
            mIsFromDate = this.getArguments().getBoolean("isFromDate");
            mDateChanger = ((LeadManagerActivity) getActivity()).mdc;
            calendar = (Calendar) this.getArguments().getSerializable("cal");
            Log.d("TAG", "Dialog created :");
            Log.d("TAG", "We got date :" + Global_Application.getmmddyyyyStringFromDate(calendar.getTime()));

            int day = calendar.get(Calendar.DATE);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            return new DatePickerDialog(getActivity(), listner, year, month, day);
        }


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
     * Applies picked dates and keeps the range ordered. Example: with the end at 5 March, picking
     * 10 March as start moves the end to 10 March and updates its field; picking an end before the
     * start snaps it to the start date. Both fields show the date through
     * getmmddyyyyStringFromDate.
     */
    MyDateChanger mdc = new MyDateChanger() {

        @Override
        public void onDateChanged(int year, int month, int day, boolean isFromDate) {
            if (isFromDate) {
                fromCal.set(year, month, day);

                // The end date never precedes the start date
                if (toCal.before(fromCal)) {
                    toCal.set(fromCal.get(Calendar.YEAR),
                            fromCal.get(Calendar.MONTH),
                            fromCal.get(Calendar.DATE));
                    editEndDate.setText(Global_Application.getmmddyyyyStringFromDate(toCal.getTime()));
                }
                editStartDate.setText(Global_Application.getmmddyyyyStringFromDate(fromCal.getTime()));
                Log.d("TAG", "We set from date :" + fromCal.getTime());
            } else {
                toCal.set(year, month, day);

                if (toCal.before(fromCal)) {
                    toCal.set(fromCal.get(Calendar.YEAR),
                            fromCal.get(Calendar.MONTH),
                            fromCal.get(Calendar.DATE));
                }
                editEndDate.setText(Global_Application.getmmddyyyyStringFromDate(toCal.getTime()));
                Log.d("TAG", "We set to date :" + toCal.getTime());
            }
        }
    };

    /**
     * Serializable, so an implementation can be stored wherever a Serializable is needed, such as
     * a Bundle.
     */
    public interface MyDateChanger extends Serializable {
        void onDateChanged(int year, int month, int day, boolean isFromDate);
    }

    /**
     * Grid defaults handling; the fetch branch reads Users/LeadGridDefaults, stores
     * activeLeadDays, pageSize, salesPersons and departments in defaultSettingLead, adopts the
     * page size, and then recounts the tabs.
     */
    public void setLeadDefaultSettings(final TextView txtRooftopName, final EditText editActiveLeads) {
        if (txtRooftopName != txtRooftopName && editActiveLeads != null && defaultSettingLead != null) {
            txtRooftopName.setText("Lead Manager Defaults");
            editActiveLeads.setText(DeskingUtils.GetJSONValue(defaultSettingLead, "activeLeadDays"));
        } else {
            try {
                ArrayList<Arguement> arguements = new ArrayList<Arguement>();
                InteractiveWebApi.CallMethod(this, "Users/LeadGridDefaults", arguements, true, "get", new InteractiveWebApi.responseCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        if (result == null || result.equals("") || result.equals("null")) {
                            globalApplication.showAlert("No Data Found", getResources().getString(R.string.appName), LeadManagerActivity.this);
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                JSONObject defaultObjectLead= new JSONObject();
                                defaultObjectLead.put("activeLeadDays",DeskingUtils.GetJSONValue(jsonObject, "activeLeadDays"));
                                defaultObjectLead.put("pageSize",DeskingUtils.GetJSONValue(jsonObject, "pageSize"));
                                // The server's page size replaces the current one, so the settings
                                // dialog and every category URL follow the defaults.
                                page_size_count= DeskingUtils.GetJSONValue(jsonObject, "pageSize");
                                try {
                                    // A missing salesPersons array throws and leaves the key out
                                    // of the defaults, and GetLeadListCount then catches its own
                                    // lookup failure and sends no salesperson parameter.
                                    if (jsonObject.getJSONArray("salesPersons") != null) {
                                        defaultObjectLead.put("salesPersons", jsonObject.getJSONArray("salesPersons"));
                                    }else{
                                        defaultObjectLead.put("salesPersons", new JSONArray());
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                                JSONArray jsonArray = new JSONArray();
                                try {
                                    jsonArray = jsonObject.getJSONArray("departments");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Departments join the settings map with blank names; entries
                                // already there stay, so repeated calls only add ids.
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        CommonIdName commonIdName = new CommonIdName();
                                        commonIdName.setId(jsonArray.getString(i));
                                        commonIdName.setName("");
                                        hashMapSettingDeparment.put(jsonArray.getString(i), commonIdName);
                                    }
                                }
                                defaultObjectLead.put("departments", jsonArray);


                                // The dialog fields are filled only when the settings dialog
                                // passed them in.
                                if (txtRooftopName != null && editActiveLeads != null) {
                                    txtRooftopName.setText("Lead Manager Defaults");
                                    editActiveLeads.setText(DeskingUtils.GetJSONValue(jsonObject, "activeLeadDays"));
                                }
                                defaultSettingLead = defaultObjectLead;
                                GetLeadListCount();
                                Log.d("LeadDefaultSettings",jsonObject.toString());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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
    }



    /**
     * Requests per-category counts using the defaults; e.g. 30 days, salespeople ["12", "15"] and
     * departments ["1"] give
     * "Leads/LeadCountsByCategory?&activeLeadDays=30&salespersonIDs=12,15&departments=1". Without
     * defaults the days value is blank and both lists are omitted.
     */
    public void GetLeadListCount() {
        ArrayList<Arguement> arguements = new ArrayList<Arguement>();
        String departmentParams = "", salesPersonparams = "", activeLeadDays = "";
        JSONArray jsonArrayDep = new JSONArray();

        if (defaultSettingLead != null) {

            activeLeadDays = DeskingUtils.GetJSONValue(defaultSettingLead, "activeLeadDays");

            try {
                JSONArray salesPerson = defaultSettingLead.getJSONArray("salesPersons");

                if (salesPerson != null) {
                    for (int i = 0; i < salesPerson.length(); i++) {
                        if (salesPersonparams.equalsIgnoreCase("")) {
                            salesPersonparams = "&salespersonIDs=" + salesPerson.getString(i);
                        } else {
                            salesPersonparams = salesPersonparams + "," + salesPerson.getString(i);
                        }
                    }
                }

            } catch (Exception e1) {
                e1.printStackTrace();
            }

            try {
                jsonArrayDep = defaultSettingLead.getJSONArray("departments");
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0; i < jsonArrayDep.length(); i++) {
                try {
                    if (departmentParams.equalsIgnoreCase("")) {
                        departmentParams = "&departments=" + jsonArrayDep.getString(i);
                    } else {
                        departmentParams = departmentParams + "," + jsonArrayDep.getString(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        InteractiveWebApi.CallMethod(this, "Leads/LeadCountsByCategory?&activeLeadDays=" + activeLeadDays + salesPersonparams + departmentParams, arguements, true, "get", new InteractiveWebApi.responseCallBack() {
            @Override
            public void onSuccess(String result) {
                if (result != null && !result.equals("") && !result.equals("null")) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Counts update the tabs first, which creates the pager adapter on the
                        // first success, and only then is the visible fragment reloaded.
                        updateCount(jsonObject);
                        reloadList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String result) {
                Log.d("TAG", "Got Response:" + result);
            }
        });

    }

    /**
     * Builds the page URL for one category with the same defaults as the count call plus page
     * number and page size; e.g. page 2 at size 20 with 30 days gives
     * "...&pageNo=2&count=20&activeLeadDays=30", followed by the salesperson and department lists
     * when the defaults hold any.
     */
    public String getRequestParams(String category, int pageNo) {

        String departmentParams = "", salesPersonparams = "", activeLeadDays = "";
        JSONArray jsonArrayDep = new JSONArray();

        if (defaultSettingLead != null) {

            activeLeadDays = DeskingUtils.GetJSONValue(defaultSettingLead, "activeLeadDays");

            try {
                JSONArray salesPerson = defaultSettingLead.getJSONArray("salesPersons");

                if (salesPerson != null) {
                    for (int i = 0; i < salesPerson.length(); i++) {
                        if (salesPersonparams.equalsIgnoreCase("")) {
                            salesPersonparams = "&salespersonIDs=" + salesPerson.getString(i);
                        } else {
                            salesPersonparams = salesPersonparams + "," + salesPerson.getString(i);
                        }
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            try {
                jsonArrayDep = defaultSettingLead.getJSONArray("departments");
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0; i < jsonArrayDep.length(); i++) {
                try {
                    if (departmentParams.equalsIgnoreCase("")) {
                        departmentParams = "&departments=" + jsonArrayDep.getString(i);
                    } else {
                        departmentParams = departmentParams + "," + jsonArrayDep.getString(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        String requestParams = "Leads/LeadsByCategory?category=" + category + "&pageNo=" + pageNo + "&count=" + page_size_count + "&activeLeadDays=" + activeLeadDays + salesPersonparams + departmentParams;
        Log.d("LeadsByCategory", requestParams);

        return requestParams;
    }

    /**
     * Screen width in pixels, used to size the dialogs at 80% and 90% of it.
     */
    public int getScreenWidth() {
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        return size.x;
    }

    /**
     * Creates the adapter once and links the tab strip; later calls refresh the titles in place,
     * so the same adapter and pages stay in use.
     */
    public void setPagerAdapter() {

        if (pagerAdapter == null) {
            pagerAdapter = new LeadPagerAdapter(LeadManagerActivity.this, getSupportFragmentManager(), arrayList);
            viewPager.setAdapter(pagerAdapter);
            pagerTabStrip.setViewPager(viewPager);
        } else {
            pagerAdapter.refreshTabs(arrayList);
            pagerTabStrip.notifyDataSetChanged();
        }
    }

    /**
     * Request codes for the call, email and text screens started through getTaskModel; a RESULT_OK
     * return for any of them recounts the tabs.
     */
    private int RESULT_CODE_PHONE_TASK = 11, RESULT_CODE_EMAIL_TASK = 22, RESULT_CODE_TEXT_TASK = 33;

    /**
     * Shows a lead row's action menu: call, text and email appear only when the row's matching
     * flag is "true", while view, vehicle and task always appear. Items are matched by their
     * titles, so the strings used to add them and to handle them must stay identical.
     */
    public void getleadActionMenu(ImageView ivMore, final JSONObject finalTempObject) {

        PopupMenu popup = new PopupMenu(LeadManagerActivity.this, ivMore);

        if (DeskingUtils.GetJSONValue(finalTempObject, "showCall").equalsIgnoreCase("true")) {
            popup.getMenu().add("Call Customer");
        }
        if (DeskingUtils.GetJSONValue(finalTempObject, "showMessage").equalsIgnoreCase("true")) {
            popup.getMenu().add("Text Customer");
        }
        if (DeskingUtils.GetJSONValue(finalTempObject, "showEmail").equalsIgnoreCase("true")) {
            popup.getMenu().add("Email Customer");
        }
        popup.getMenu().add("View Customer");
        popup.getMenu().add("Select Vehicle");
        popup.getMenu().add("Add Task");

        popup.show();

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem item) {

                // Before any action the shared application state is reset for the lead: a list
                // held by the application object is emptied and the working lead and customer ids
                // are set from the row.
                globalApplication.setKellyBlueBookCodes(new ArrayList<>());
                globalApplication.setWorkingLeadId(DeskingUtils.GetJSONValue(finalTempObject, "workingLeadID"));
                globalApplication.setCustomerId(DeskingUtils.GetJSONValue(finalTempObject, "relatedCustomerID"));


                if (item.getTitle().toString().equalsIgnoreCase("Call Customer")) {
                    Global_Application.rescode = 1;
                    Global_Application.callInternalComingFrom = "TaskDetail";
                    Intent intent = new Intent(LeadManagerActivity.this, CallCustomerActivity.class);
                    intent.putExtra("TYPE", "Tasks");
                    intent.putExtra("screen", "exchange");
                    intent.putExtra(Global_Application.ACTION, Global_Application.ACTION_CALL);
                    intent.putExtra(Global_Application.ACTION_TYPE, Global_Application.ACTION_TYPE_NONE);
                    Global_Application.getTaskModel(intent, LeadManagerActivity.this, globalApplication.getCustomerId(), RESULT_CODE_PHONE_TASK);

                } else if (item.getTitle().toString().equalsIgnoreCase("Email Customer")) {
                    Intent intent = new Intent(LeadManagerActivity.this, HtmlEditor.class);
                    intent.putExtra("TYPE", "Tasks");
                    intent.putExtra("TaskId", DeskingUtils.GetJSONValue(finalTempObject, "TaskId"));
                    intent.putExtra("CustomerId", "" + globalApplication.getCustomerId());
                    intent.putExtra(Global_Application.ACTION, Global_Application.ACTION_EMAIL);
                    intent.putExtra(Global_Application.ACTION_TYPE, Global_Application.ACTION_TYPE_NONE);
                    Global_Application.getTaskModel(intent, LeadManagerActivity.this, globalApplication.getCustomerId(), RESULT_CODE_EMAIL_TASK);
                } else if (item.getTitle().toString().equalsIgnoreCase("Text Customer")) {
                    Intent intent = Global_Application.getMessagingRedirection(LeadManagerActivity.this);
                    intent.putExtra("TYPE", "Tasks");
                    intent.putExtra("details", true);
                    intent.putExtra(Global_Application.ACTION, Global_Application.ACTION_SMS);
                    intent.putExtra(Global_Application.ACTION_TYPE, Global_Application.ACTION_TYPE_NONE);
                    Global_Application.getTaskModel(intent, LeadManagerActivity.this, globalApplication.getCustomerId(), RESULT_CODE_TEXT_TASK);
                } else if (item.getTitle().toString().equalsIgnoreCase("View Customer")) {
                    Intent i = Global_Application.getCustomerProfile(LeadManagerActivity.this);
                    globalApplication.setComingFromThisActivity(new TaskManagerDetail());
                    startActivityForResult(i, 715);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                } else if (item.getTitle().toString().equalsIgnoreCase("Select Vehicle")) {
                    // The vehicle search uses the stock type and year/make/model chosen in the filter.
                    Intent intent = new Intent(LeadManagerActivity.this, LeadSelectVehicle.class);
                    // Stock type follows the filter's radios: "New", "Used", or "" when "All" or
                    // none is chosen.
                    intent.putExtra("stockType", isStockNew ? "New" : isStockUsed ? "Used" : "");
                    intent.putExtra("year", selectedYear);
                    intent.putExtra("make", selectedMake);
                    intent.putExtra("model", selectedModel);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                } else if (item.getTitle().toString().equalsIgnoreCase("Add Task")) {
                    Global_Application.isEditTask = false;
                    Intent intent = new Intent(LeadManagerActivity.this, LeadTaskManagerAdd.class);
                    intent.putExtra("WorkingLeadId", DeskingUtils.GetJSONValue(finalTempObject, "workingLeadID"));
                    intent.putExtra("customerID", DeskingUtils.GetJSONValue(finalTempObject, "relatedCustomerID"));
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
                // Returning false leaves the click unconsumed by this listener.
                return false;
            }
        });

    }


    //################ Voice to Text Search ########################
    static final int REQ_CODE_SPEECH_INPUT = 14;

    /**
     * Every return recounts the tabs exactly once: the matched task codes and 123 recount
     * themselves and set flag, and everything else, including speech input, recounts through the
     * final check. Request 123 returning code 77 also drops and refetches the vehicle cache.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean flag = false;
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Puts the first recognised phrase into the search box; because the watcher is
                    // attached, this schedules a debounced search for it.
                    editSearch.setText(result.get(0));
                }
                break;
            }
            default: {
                if (requestCode == RESULT_CODE_PHONE_TASK && resultCode == RESULT_OK) {
                    flag = true;
                    GetLeadListCount();
                } else if (requestCode == RESULT_CODE_EMAIL_TASK && resultCode == RESULT_OK) {
                    flag = true;
                    GetLeadListCount();
                } else if (requestCode == RESULT_CODE_TEXT_TASK && resultCode == RESULT_OK) {
                    flag = true;
                    GetLeadListCount();
                } else if (requestCode == 123 && resultCode == 77) {
                    GetLeadListCount();
                    objLeadYearMakeModelTrim = null;
                    GetYearMakeModelTrim(null, null, null, null);
                    flag = true;
                }
                break;
            }
        }
        if (!flag) {
            GetLeadListCount();
        }
    }


    /**
     * Asks the platform recognizer for free-form speech in the device language, showing a toast
     * when no activity can handle the request.
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Replaces the content frame with a fresh inflation of the layout and points app at the new
     * root.
     */
    @Override
    public void selectItem(int position) {
        inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.customer_detail_activity, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);
    }

    /**
     * Leaves with result code 100 and an empty intent; finish alone closes the screen, since the
     * superclass method is not called.
     */
    @Override
    public void onBackPressed() {
        Intent backIntent = new Intent();
        setResult(100,
                backIntent);
        finish();
    }
}
