/*
 * Shows the dealer's vehicle inventory, fetched from the web API, as a paged list that can be
 * filtered and sorted. getInventory loads every vehicle JSON object into mainArrayListVehicle,
 * builds the year, make, model and trim spinner options from it, and calls filterData. filterData
 * runs the FilterData predicate and sortData on a background thread to produce filterVehicleList,
 * then LazyLoading copies pages of count items into lazyloadingList, which backs the RecyclerView
 * adapter. Spinner, switch, search and menu changes update the selection fields and call
 * resetDataFilter, which clears the paging state and reruns the filter. A generation counter lets
 * only the newest filter run replace the list on the UI thread.
 */
package com.belbefen.dealerpeak.inventory;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import classes.Arguement;

import com.google.common.base.Predicate;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.common.CommonIdName;
import com.belbefen.dealerpeak.common.CommonIdNameAdapter;
import com.belbefen.dealerpeak.inventory.adapter.InventoryAdapter;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveWebApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InventoryListActivity extends CustomActionBar implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Request code passed to startActivityForResult for Inventory_add; onActivityResult matches it
     * to reload the inventory after a successful add.
     */
    public static final int ADD_INVENTORY = 1;
    Global_Application ga;
    View app;
    LinearLayout llFilterVehicle, llFilterView;
    LayoutInflater inflater;
    TextView txtfilter, txt_apportunity_found;
    ImageView ivFilterDropdown, btnFilterByAges, btnStockType, btnYear, btnMake, btnModel, btnTrim;
    RecyclerView lvInventory;
    EditText editSearch, editStockType, txtYear, txtMake, txtModle, txtTrim;
    Spinner spinnerStockType, spinnerYear, spinnerMake, spinnerModel, spinnerTrim;
    NestedScrollView nestedScrollView;
    InventoryAdapter inventoryAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * Position in filterVehicleList of the next item LazyLoading will append; -1 marks paging as
     * stopped after an exception, and the scroll listener then stops asking for pages.
     */
    int index = 0;
    /**
     * Page size: each LazyLoading call appends at most this many vehicles, so 45 matches load as
     * pages of 20, 20 and 5.
     */
    int count = 20;
    SwitchCompat cbExportOnly, cbDisaplaySold;
    /**
     * Current selections; an empty string means nothing is chosen for that level, which the check
     * methods and getVehicleMatch rely on.
     */
    String StockType = "";
    String SelectedYear = "";
    String SelectedMake = "";
    String SelectedModel = "";
    String SelectedSeries = "";
    /**
     * Set by a click on the year, make, model or trim field just before opening its spinner;
     * onItemSelected handles those four spinners only while it is true, so selection callbacks
     * caused by replacing their adapters are ignored.
     */
    boolean isTouch = false;
    /**
     * Minimum photo count read from the inventory response; checkMissingPhotosFilter flags
     * vehicles whose imageCount is below it.
     */
    int imagesRequired = 0;
    /**
     * Scratch values for the paging check in the scroll listener.
     */
    int visibleItemCount, totalItemCount, pastVisiblesItems;

    /**
     * Binds the views of the inflated layout, registers this activity as click and item-selected
     * listener, and wires the search box and scroll paging. It must run after app is inflated and
     * before getInventory and stockType, which use these views, and it creates the progress dialog
     * that filterData and LazyLoading show.
     */
    public void initView() {

        ivFilterDropdown = app.findViewById(R.id.ivFilterDropdown);
        ivFilterDropdown.setOnClickListener(this);
        llFilterVehicle = app.findViewById(R.id.llFilterVehicle);
        txtfilter = app.findViewById(R.id.txtfilter);
        txt_apportunity_found = app.findViewById(R.id.txt_apportunity_found);
        txtfilter.setOnClickListener(this);
        btnFilterByAges = app.findViewById(R.id.btnFilterByAges);
        btnFilterByAges.setOnClickListener(this);
        nestedScrollView = app.findViewById(R.id.nestedScrollView);
        lvInventory = app.findViewById(R.id.lvInventory);
        // With nested scrolling disabled, the list scrolls as part of the NestedScrollView, so
        // paging is driven by that scroll view's listener below instead of by the RecyclerView.
        lvInventory.setHasFixedSize(true);
        lvInventory.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mLayoutManager = layoutManager;

        lvInventory.setLayoutManager(layoutManager);
        llFilterView = app.findViewById(R.id.llFilterView);
        cbExportOnly = app.findViewById(R.id.cbExportOnly);
        cbExportOnly.setOnClickListener(this);
        cbDisaplaySold = app.findViewById(R.id.cbDisaplaySold);
        cbDisaplaySold.setOnClickListener(this);

        editSearch = app.findViewById(R.id.editSearch);
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit resets paging and refilters without the progress dialog; fast typing
                // starts several filter threads, but only the last generation reaches the screen.
                index = 0;
                filterVehicleList = new ArrayList<>();
                lazyloadingList = new ArrayList<>();
                filterData(false);
            }
        });
        editStockType = app.findViewById(R.id.editStockType);
        editStockType.setOnClickListener(this);
        txtYear = app.findViewById(R.id.txtYear);
        txtYear.setOnClickListener(this);
        txtMake = app.findViewById(R.id.txtMake);
        txtMake.setOnClickListener(this);
        txtModle = app.findViewById(R.id.txtModle);
        txtModle.setOnClickListener(this);
        txtTrim = app.findViewById(R.id.txtTrim);
        txtTrim.setOnClickListener(this);

        btnStockType = app.findViewById(R.id.btnStockType);
        btnStockType.setOnClickListener(this);
        btnYear = app.findViewById(R.id.btnYear);
        btnYear.setOnClickListener(this);

        spinnerStockType = app.findViewById(R.id.spinnerStockType);
        spinnerStockType.setOnItemSelectedListener(this);
        spinnerYear = app.findViewById(R.id.spinnerYear);
        spinnerYear.setOnItemSelectedListener(this);
        spinnerMake = app.findViewById(R.id.spinnerMake);
        spinnerMake.setOnItemSelectedListener(this);
        spinnerModel = app.findViewById(R.id.spinnerModel);
        spinnerModel.setOnItemSelectedListener(this);
        spinnerTrim = app.findViewById(R.id.spinnerTrim);
        spinnerTrim.setOnItemSelectedListener(this);
        // The dialog must exist before any filterData(true) or LazyLoading(true) call shows it.
        progressBar();
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Load the next page once scrolled down to the bottom
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // Reached the bottom when scrollY is at least the content height minus the
                    // viewport height, and only while scrolling down; with content of 3000px and a
                    // viewport of 1000px this fires from scrollY 2000.
                    if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() -
                            v.getMeasuredHeight()) && scrollY > oldScrollY) {
                        // Visible count plus first visible position reaching the item count means
                        // the last loaded row is on screen; for example 5 visible from position 15
                        // of 20 gives 20 >= 20, so the next page loads.
                        visibleItemCount = mLayoutManager.getChildCount();
                        totalItemCount = mLayoutManager.getItemCount();
                        pastVisiblesItems = ((LinearLayoutManager) lvInventory.getLayoutManager()).findFirstVisibleItemPosition();

                        if (index != -1) {
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                LazyLoading(true);
                            }
                        }
                    }
                }
            }
        });
        initFilterView();
    }

    /**
     * Rebuilds the four sort choices in their starting state, discarding any direction flag
     * toggled earlier; applySorting and the All Vehicles action call it before flipping the flag
     * of one entry.
     */
    public void initFilterView() {
        listPopupItems = new ArrayList<>();
        listPopupItems.add(new SortListPopupItem("Sort By: Age", R.drawable.ic_filter_down_arrow, true));
        listPopupItems.add(new SortListPopupItem("Sort By: Year", R.drawable.ic_filter_down_arrow, false));
        listPopupItems.add(new SortListPopupItem("Sort By: Asking Price", R.drawable.ic_filter_down_arrow, false));
        listPopupItems.add(new SortListPopupItem("Sort By: Mileage", R.drawable.ic_filter_down_arrow, false));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page id is handed to the base class before any view setup.
        super.onCreate(savedInstanceState);
        super.setSelectedPage(PAGE_INVENTORY, "");
        try {
            setCustomActionBar();
            inflater = LayoutInflater.from(this);

            // Inflates the inventory layout into the base class's content_frame only when it has
            // not been inflated yet.
            if (app == null) {
                app = inflater.inflate(R.layout.inventory_list_activity, null);
                FrameLayout frameLayout = findViewById(R.id.content_frame);
                frameLayout.removeAllViews();
                frameLayout.addView(app);
            }
            ga = ((Global_Application) getApplicationContext());
            // Order matters: views are bound first, the inventory request then starts
            // asynchronously, and stockType fills the stock type spinner right away while the
            // request is still running.
            initView();
            getInventory();
            stockType();
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("ERROR Setting", e.toString());
        }
    }

    ActionBar actionBar;

    /**
     * Replaces the action bar title area with a custom view whose more button opens
     * inventoryOptionMenu, then applies the app's primary colour.
     */
    public void setCustomActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("Inventory");
        actionBar.setElevation(0);
        LayoutInflater li = (LayoutInflater) getSystemService(getBaseContext().LAYOUT_INFLATER_SERVICE);
        final View v = li.inflate(R.layout.actionbar_inventory, null);
        final ImageView btnmore = (ImageView) v.findViewById(R.id.btnMore);
        btnmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inventoryOptionMenu(btnmore);
            }
        });

        actionBar.setCustomView(v);
        SetBackground(Global_Application.getPrimaryColor());
    }

    /**
     * Offers four actions and dispatches on the clicked item's title, so each title string here
     * must match the one compared in the listener, ignoring case. The listener returns false for
     * every item.
     */
    public void inventoryOptionMenu(ImageView btnMore) {
        final PopupMenu popup = new PopupMenu(InventoryListActivity.this, btnMore);
        popup.getMenu().add("All Vehicles");
        popup.getMenu().add("Filter Vehicles");
        popup.getMenu().add("Missing Photos");
        popup.getMenu().add("Add Vehicle");
        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getTitle().toString().equalsIgnoreCase("Filter Vehicles")) {
                    // Opens the filter panel, scrolls to the top and reruns the filter with the
                    // current selections; isMissingPhotos keeps its current value.
                    llFilterView.setVisibility(View.VISIBLE);
                    if (llFilterVehicle.getVisibility() != View.VISIBLE) {
                        llFilterVehicle.setVisibility(View.VISIBLE);
                        Global_Application.rotateImage(ivFilterDropdown, false);
                    }
                    nestedScrollView.scrollTo(0, 0);
                    resetDataFilter();
                } else if (item.getTitle().toString().equalsIgnoreCase("Missing Photos")) {
                    if (llFilterVehicle.getVisibility() != View.VISIBLE) {
                        llFilterVehicle.setVisibility(View.VISIBLE);
                        Global_Application.rotateImage(ivFilterDropdown, false);
                    }
                    nestedScrollView.scrollTo(0, 0);
                    // Adds the missing-photos test on top of the current selections and search
                    // text, through checkAllAppliedFilter.
                    isMissingPhotos = true;
                    resetDataFilter();
                } else if (item.getTitle().toString().equalsIgnoreCase("Add Vehicle")) {
                    Intent i = new Intent(InventoryListActivity.this, Inventory_add.class);
                    startActivityForResult(i, ADD_INVENTORY);
                    overridePendingTransition(R.anim.slide_left_in,
                            R.anim.slide_left_out);
                } else if (item.getTitle().toString().equalsIgnoreCase("All Vehicles")) {
                    // Clears every selection, both switches and the missing-photos flag, so only
                    // the search text can still narrow the list.
                    spinnerStockType.setSelection(0);
                    cbDisaplaySold.setChecked(false);
                    cbExportOnly.setChecked(false);
                    StockType = "";
                    SelectedYear = "";
                    SelectedMake = "";
                    SelectedModel = "";
                    SelectedSeries = "";
                    isMissingPhotos = false;
                    try {
                        // Sorting returns to Age, and the popup's Age entry gets the opposite of
                        // selectedFilterItem's direction flag, the same toggle applySorting
                        // performs, so the next pick of Age reverses the order.
                        selectedFilterItem = new SortListPopupItem("Sort By: Age", R.drawable.ic_filter_up_arrow, true);
                        initFilterView();
                        if (selectedFilterItem.isAcending()) {
                            listPopupItems.get(0).setAcending(false);
                        } else {
                            listPopupItems.get(0).setAcending(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Rebuilds all four spinner option lists from the full inventory, since every
                    // selection was just cleared.
                    getYearMakeModelTrim();
                    resetDataFilter();
                }
                return false;
            }
        });
    }

    /**
     * Starts a full refilter with the progress dialog from page zero; every filter control funnels
     * through here.
     */
    public void resetDataFilter() {
        index = 0;
        filterVehicleList = new ArrayList<>();
        lazyloadingList = new ArrayList<>();
        filterData(true);
    }

    /**
     * Applies the two switches to one vehicle. A status counts as sold when it contains "sold" in
     * any case. Both on: only vehicles with isExcludedFromExports equal to "true" pass. Export
     * only: excluded vehicles pass unless sold. Sold only: every vehicle passes. Neither: every
     * vehicle that is not sold passes.
     */
    public boolean getSoldOrExportOnly(JSONObject jb) {

        if (cbDisaplaySold.isChecked() && cbExportOnly.isChecked()) {
            if (DeskingUtils.GetJSONValue(jb, "isExcludedFromExports").equalsIgnoreCase("true")) {
                return true;
            } else {

                return false;
            }
        } else if (cbExportOnly.isChecked()) {
            if (DeskingUtils.GetJSONValue(jb, "isExcludedFromExports").equalsIgnoreCase("true")) {
                if (cbDisaplaySold.isChecked()) {
                    return true;
                } else {
                    if (DeskingUtils.GetJSONValue(jb, "status").toLowerCase().contains("sold")) {
                        return false;
                    } else {
                        return true;
                    }
                }
            } else {
                return false;
            }
        } else {
            if (cbDisaplaySold.isChecked()) {
                return true;
            } else {
                if (DeskingUtils.GetJSONValue(jb, "status").toLowerCase().contains("sold")) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * Picks the most specific chain of non-empty selections, year, then make, model and trim,
     * optionally with stock type. It requires a case-insensitive equal match on each chosen field
     * and then applies the sold and export rule. For example, Used with 2019 and no make takes the
     * checkYear branch and keeps Used 2019 vehicles. A make chosen without a year is not compared,
     * and nothing selected returns false.
     */
    public boolean getVehicleMatch(JSONObject jb) {
        if (checkStockTypeYearMakeMoldeTrim()) {
            // The five-field branch runs only when stock type is set as well; with stock type
            // empty, the next branch compares the four year-to-trim fields alone.
            if (StockType.equalsIgnoreCase(DeskingUtils.GetJSONValue(jb, "stockType")) &&
                    SelectedYear.equalsIgnoreCase(DeskingUtils.GetJSONValue(jb, "year")) &&
                    SelectedMake.equalsIgnoreCase(DeskingUtils.GetJSONValue(jb, "make")) &&
                    SelectedModel.equalsIgnoreCase(DeskingUtils.GetJSONValue(jb, "model")) &&
                    SelectedSeries.equalsIgnoreCase(DeskingUtils.GetJSONValue(jb, "trim"))) {
                return getSoldOrExportOnly(jb);
            }
        } else if (checkYearMakeMoldeTrim()) {
            if (SelectedYear.equalsIgnoreCase(DeskingUtils.GetJSONValue(jb, "year")) &&
                    SelectedMake.equalsIgnoreCase(DeskingUtils.GetJSONValue(jb, "make")) &&
                    SelectedModel.equalsIgnoreCase(DeskingUtils.GetJSONValue(jb, "model")) &&
                    SelectedSeries.equalsIgnoreCase(DeskingUtils.GetJSONValue(jb, "trim"))) {
                return getSoldOrExportOnly(jb);
            }
        } else if (checkYearMakeMolde()) {
            if (checkStockType()) {
                if (StockType.equalsIgnoreCase(DeskingUtils.GetJSONValue(jb, "stockType")) &&
                        SelectedYear.equalsIgnoreCase(DeskingUtils.GetJSONValue(jb, "year")) &&
                        SelectedMake.equalsIgnoreCase(DeskingUtils.GetJSONValue(jb, "make")) &&
                        SelectedModel.equalsIgnoreCase(DeskingUtils.GetJSONValue(jb, "model"))) {
                    return getSoldOrExportOnly(jb);
                }
            } else {
                if (SelectedYear.equalsIgnoreCase(DeskingUtils.GetJSONValue(jb, "year")) &&
                        SelectedMake.equalsIgnoreCase(DeskingUtils.GetJSONValue(jb, "make")) &&
                        SelectedModel.equalsIgnoreCase(DeskingUtils.GetJSONValue(jb, "model"))) {
                    return getSoldOrExportOnly(jb);
                }
            }
        } else if (checkYearMake()) {
            if (checkStockType()) {
                if (StockType.equalsIgnoreCase(DeskingUtils.GetJSONValue(jb, "stockType")) &&
                        SelectedYear.equalsIgnoreCase(DeskingUtils.GetJSONValue(jb, "year")) &&
                        SelectedMake.equalsIgnoreCase(DeskingUtils.GetJSONValue(jb, "make"))) {
                    return getSoldOrExportOnly(jb);
                }
            } else {
                if (SelectedYear.equalsIgnoreCase(DeskingUtils.GetJSONValue(jb, "year")) &&
                        SelectedMake.equalsIgnoreCase(DeskingUtils.GetJSONValue(jb, "make"))) {
                    return getSoldOrExportOnly(jb);
                }
            }
        } else if (checkYear()) {
            if (checkStockType()) {
                if (StockType.equalsIgnoreCase(DeskingUtils.GetJSONValue(jb, "stockType")) &&
                        SelectedYear.equalsIgnoreCase(DeskingUtils.GetJSONValue(jb, "year"))) {
                    return getSoldOrExportOnly(jb);
                }
            } else {
                if (SelectedYear.equalsIgnoreCase(DeskingUtils.GetJSONValue(jb, "year"))) {
                    return getSoldOrExportOnly(jb);
                }
            }
        } else if (checkStockType()) {
            if (StockType.equalsIgnoreCase(DeskingUtils.GetJSONValue(jb, "stockType"))) {
                return getSoldOrExportOnly(jb);
            }
        }
        return false;
    }

    /**
     * True when at least one of the five selections is non-empty.
     */
    public boolean isVehicleSelected() {
        if (StockType.equalsIgnoreCase("") && SelectedYear.equalsIgnoreCase("") &&
                SelectedMake.equalsIgnoreCase("") &&
                SelectedModel.equalsIgnoreCase("") &&
                SelectedSeries.equalsIgnoreCase("")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * True only when all five selections are non-empty; the checks below test shorter chains that
     * start at year.
     */
    public boolean checkStockTypeYearMakeMoldeTrim() {
        if (!StockType.equalsIgnoreCase("") && !SelectedYear.equalsIgnoreCase("") &&
                !SelectedMake.equalsIgnoreCase("") &&
                !SelectedModel.equalsIgnoreCase("") &&
                !SelectedSeries.equalsIgnoreCase("")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean checkYearMakeMoldeTrim() {
        if (!SelectedYear.equalsIgnoreCase("") &&
                !SelectedMake.equalsIgnoreCase("") &&
                !SelectedModel.equalsIgnoreCase("") &&
                !SelectedSeries.equalsIgnoreCase("")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean checkYearMakeMolde() {
        if (!SelectedYear.equalsIgnoreCase("") &&
                !SelectedMake.equalsIgnoreCase("") &&
                !SelectedModel.equalsIgnoreCase("")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean checkYearMake() {
        if (!SelectedYear.equalsIgnoreCase("") &&
                !SelectedMake.equalsIgnoreCase("")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean checkYear() {
        if (!SelectedYear.equalsIgnoreCase("")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean checkStockType() {
        if (!StockType.equalsIgnoreCase("")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds one space-joined string from eleven vehicle fields and requires every space-separated
     * token of the lower-cased, trimmed query to occur somewhere in it, not necessarily in the
     * same field. For "2019 civic", both "2019" and "civic" must be found. Repeated spaces give
     * empty tokens, which every string contains, so they never reject a vehicle. Callers use this
     * only when the query is not blank.
     */
    public boolean getSearchMatchResult(JSONObject jb) {
        String vehicleName = "";
        vehicleName = vehicleName + DeskingUtils.GetJSONValue(jb, "stockType");
        vehicleName = vehicleName + " " + DeskingUtils.GetJSONValue(jb, "year");
        vehicleName = vehicleName + " " + DeskingUtils.GetJSONValue(jb, "make");
        vehicleName = vehicleName + " " + DeskingUtils.GetJSONValue(jb, "model");
        vehicleName = vehicleName + " " + DeskingUtils.GetJSONValue(jb, "trim");
        vehicleName = vehicleName + " " + DeskingUtils.GetJSONValue(jb, "vin");
        vehicleName = vehicleName + " " + DeskingUtils.GetJSONValue(jb, "style");
        vehicleName = vehicleName + " " + DeskingUtils.GetJSONValue(jb, "exteriorColor");
        vehicleName = vehicleName + " " + DeskingUtils.GetJSONValue(jb, "interiorColor");
        vehicleName = vehicleName + " " + DeskingUtils.GetJSONValue(jb, "odometer");
        vehicleName = vehicleName + " " + DeskingUtils.GetJSONValue(jb, "stockNo");
        String[] splitText = editSearch.getText().toString().toLowerCase().trim().split(" ");
        if (splitText.length == 1) {
            if (!vehicleName.toLowerCase().contains(splitText[0].toLowerCase())) {
                return false;
            }
        } else {
            ArrayList<Boolean> matchList = new ArrayList<>();
            for (int i = 0; i < splitText.length; i++) {
                try {
                    if (vehicleName.toLowerCase().contains(splitText[i].toLowerCase())) {
                        matchList.add(true);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // One true is added per token found, so a count below the token count means at least
            // one token is missing.
            if (matchList.size() != splitText.length) {
                return false;
            }
        }
        return true;
    }

    /**
     * A vehicle counts as missing photos when imageCount is below imagesRequired, imageUrl is
     * empty or points to default.png, and isWholesale equals "false" in any case. For example,
     * with imagesRequired 10, a count of 3, an empty URL and "false", it returns true. Any
     * exception returns false.
     */
    public boolean checkMissingPhotosFilter(JSONObject jb) {
        try {
            int imageCount = DeskingUtils.GetIntValue(jb, "imageCount");
            String isWholesale = DeskingUtils.GetJSONValue(jb, "isWholesale");
            String imageUrl = DeskingUtils.GetJSONValue(jb, "imageUrl");
            if (imageCount < imagesRequired && (imageUrl.equalsIgnoreCase("") || imageUrl.toLowerCase().contains("default.png")) && isWholesale.equalsIgnoreCase("false")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Applied after the selection and switch rules: a non-blank search must match first, then the
     * missing-photos test applies when that mode is on.
     */
    public boolean checkAllAppliedFilter(JSONObject jb) {
        if (!editSearch.getText().toString().trim().equalsIgnoreCase("")) {
            if (getSearchMatchResult(jb)) {
                if (isMissingPhotos) {
                    return checkMissingPhotosFilter(jb);
                } else {
                    return true;
                }
            }
            return false;
        } else {
            if (isMissingPhotos) {
                return checkMissingPhotosFilter(jb);
            } else {
                return true;
            }
        }
    }

    /**
     * Walks the full inventory in its loaded order and returns a new list of the vehicles the
     * predicate accepts; it runs on the filter thread.
     */
    private ArrayList<JSONObject> getFilteredList(Predicate<JSONObject> object) {
        ArrayList<JSONObject> filteredList = new ArrayList<>();
        for (JSONObject jb : mainArrayListVehicle) {
            if (object.apply(jb)) {
                filteredList.add(jb);
            }
        }
        return filteredList;
    }

    /**
     * Predicate that keeps only the missing-photos test, ignoring selections, switches and search.
     */
    class MissingPhotoFilterData implements Predicate<JSONObject> {

        @Override
        public boolean apply(JSONObject jb) {
            try {
                boolean isData = checkMissingPhotosFilter(jb);
                return isData;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Resets paging and fills filterVehicleList on a background thread with the vehicles that fail
     * the photo requirement, without sorting and without the generation check, then shows the
     * first page on the UI thread.
     */
    public void getMissingPhotosList() {
        index = 0;
        filterVehicleList = new ArrayList<>();
        lazyloadingList = new ArrayList<>();
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An empty inventory leaves the list empty, so LazyLoading shows "No data found".
                if (mainArrayListVehicle.size() != 0) {
                    filterVehicleList = getFilteredList(new MissingPhotoFilterData());
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LazyLoading(false);
                    }
                });
            }
        }).start();
    }

    /**
     * A vehicle passes this stage when it matches the current selection, or when neither stock
     * type nor year is selected and it passes the sold/export rule. Search and missing-photo filters then decide
     * the result. Any exception excludes the vehicle.
     */
    class FilterData implements Predicate<JSONObject> {
        @Override
        public boolean apply(JSONObject jb) {
            try {
                boolean isMatch = getVehicleMatch(jb);
                boolean isSoldExport = getSoldOrExportOnly(jb);
                if (isMatch) {
                    return checkAllAppliedFilter(jb);
                } else if (isSoldExport && !checkYear() && !checkStockType()) {
                    return checkAllAppliedFilter(jb);
                } else if (!cbDisaplaySold.isChecked() && !cbExportOnly.isChecked() &&
                        !checkYear() && !checkStockType() && !DeskingUtils.GetJSONValue(jb, "status").toLowerCase().contains("sold")) {
                    return checkAllAppliedFilter(jb);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Captures a new generation number on the calling thread, then filters and sorts on a worker
     * thread. The lock keeps two runs from sorting filterVehicleList at once, and the sort works
     * on that field in place, so the assignment and the sort stay together inside the lock. A run
     * already superseded skips the work and posts an empty list, which the UI-thread check then
     * discards.
     */
    public void filterData(final boolean showProgress) {
        if (showProgress) {
            dialog.show();
        }
        final int generation = ++filterGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<JSONObject> sorted = new ArrayList<>();
                synchronized (filterLock) {
                    // An empty inventory also skips the work, so the result stays an empty list.
                    if (generation == filterGeneration && mainArrayListVehicle.size() != 0) {
                        filterVehicleList = getFilteredList(new FilterData());
                        sortData();
                        sorted = filterVehicleList;
                    }
                }
                final ArrayList<JSONObject> result = sorted;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the most recent filter request is shown.
                        if (generation == filterGeneration) {
                            // Paging state is reset again on the UI thread, because search edits
                            // and other resets also write these fields there.
                            index = 0;
                            filterVehicleList = result;
                            lazyloadingList = new ArrayList<>();
                            LazyLoading(false);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Sorts filterVehicleList in place by the integer value of the field, using
     * selectedFilterItem's direction. Ascending ages of 10 and 30 compare as 10 - 30 = -20, so the
     * vehicle aged 10 comes first.
     */
    public void integerSorting(final String fieldName) {
        Collections.sort(filterVehicleList, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject o1, JSONObject o2) {
                int v2 = DeskingUtils.GetIntValue(o2, fieldName);
                int v1 = DeskingUtils.GetIntValue(o1, fieldName);
                if (selectedFilterItem.isAcending()) {
                    return v1 - v2;
                } else {
                    return v2 - v1;
                }
            }
        });
    }

    /**
     * Sorts filterVehicleList in place by the field's string value, ignoring case, in the
     * direction selectedFilterItem gives.
     */
    public void stringSorting(final String fieldName) {
        Collections.sort(filterVehicleList, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject o1, JSONObject o2) {
                String v1 = DeskingUtils.GetJSONValue(o1, fieldName);
                String v2 = DeskingUtils.GetJSONValue(o2, fieldName);
                if (selectedFilterItem.isAcending()) {
                    return v1.compareToIgnoreCase(v2);
                } else {
                    return v2.compareToIgnoreCase(v1);
                }
            }
        });
    }

    /**
     * Maps the selected sort title to its JSON field and sorts numerically; a title matching none
     * of these leaves the filtered order as loaded.
     */
    public void sortData() {
        if (selectedFilterItem.getTitle().equalsIgnoreCase("Sort By: Age")) {
            integerSorting("age");
        } else if (selectedFilterItem.getTitle().equalsIgnoreCase("Sort By: Year")) {
            integerSorting("year");
        } else if (selectedFilterItem.getTitle().equalsIgnoreCase("Sort By: Asking Price")) {
            integerSorting("askingPrice");
        } else if (selectedFilterItem.getTitle().equalsIgnoreCase("Sort By: Mileage")) {
            integerSorting("odometer");
        } else if (selectedFilterItem.getTitle().equalsIgnoreCase("Sort By: Lead Count")) {
            integerSorting("webLeads");
        } else if (selectedFilterItem.getTitle().equalsIgnoreCase("Sort By: Quote Count")) {
            integerSorting("quotes");
        } else if (selectedFilterItem.getTitle().equalsIgnoreCase("Sort By: Demo Count")) {
            integerSorting("demos");
        }
    }

    /**
     * Full inventory as received. getInventory appends to it, so a reload must replace it first,
     * as onActivityResult does.
     */
    ArrayList<JSONObject> mainArrayListVehicle = new ArrayList<>();
    boolean isMissingPhotos = false;
    /**
     * Volatile so the filter thread sees the newest generation set on the UI thread.
     */
    volatile int filterGeneration = 0;
    final Object filterLock = new Object();

    /**
     * Appends the next page, up to count vehicles from index, to lazyloadingList and advances
     * index. It then shows either the list or "No data found". With 45 matches, successive calls
     * load items 0-19, 20-39 and 40-44, leaving index at 45. Later calls append nothing but still
     * refresh the views. The adapter is created once with lazyloadingList and refreshed
     * afterwards.
     */
    public void LazyLoading(boolean showProgress) {
        if (showProgress) {
            dialog.show();
        }
        // runOnUiThread runs at once when already on the UI thread, and filterData and the scroll
        // listener call this from the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (filterVehicleList.size() != 0) {
                    try {
                        int counter = 0;
                        for (int i = index; i < filterVehicleList.size(); i++) {
                            JSONObject jb = filterVehicleList.get(i);
                            if (counter == count) {
                                break;
                            }
                            try {
                                lazyloadingList.add(jb);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            index++;
                            counter++;
                        }
                    } catch (Exception ex) {
                        // Any failure while paging sets index to -1, which stops the scroll
                        // listener from asking for more pages.
                        index = -1;
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (lazyloadingList.size() == 0) {
                            txt_apportunity_found.setText("No data found");
                            txt_apportunity_found.setVisibility(View.VISIBLE);
                            lvInventory.setVisibility(View.GONE);
                        } else {
                            txt_apportunity_found.setVisibility(View.GONE);
                            lvInventory.setVisibility(View.VISIBLE);
                            if (inventoryAdapter == null) {
                                inventoryAdapter = new InventoryAdapter(InventoryListActivity.this, lazyloadingList);
                                lvInventory.setAdapter(inventoryAdapter);
                            } else {
                                inventoryAdapter.refresh(lazyloadingList);
                            }
                        }

                        // The dialog closes half a second after the list updates, whether or not
                        // this call showed it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        }, 500);
                    }
                });
            }
        });
    }

    Dialog dialog = null;

    /**
     * Builds a reusable progress dialog with no title, full screen and a transparent background;
     * requestFeature must come before setContentView, and touches outside it do not close it.
     */
    public void progressBar() {
        try {
            dialog = new Dialog(this);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.setContentView(R.layout.custom_progressbar);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(false);
            LinearLayout dilg = dialog.findViewById(R.id.dilg);
            Global_Application.setProgressColor(dilg);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    ArrayList<JSONObject> filterVehicleList = new ArrayList<>();
    ArrayList<JSONObject> lazyloadingList = new ArrayList<>();

    /**
     * Issues a GET for "Inventory" with no arguments through InteractiveWebApi. On a response that
     * is not empty or "Error", it appends each vehicleList entry to mainArrayListVehicle and reads
     * imagesRequired. It then toggles the empty message, rebuilds the spinners and runs the
     * filter. A failure response does nothing.
     */
    public void getInventory() {
        try {
            ArrayList<Arguement> argList = new ArrayList<>();
            InteractiveWebApi.CallMethod(this, "Inventory", argList, true, "get", new InteractiveWebApi.responseCallBack() {
                @Override
                public void onSuccess(String result) {
                    if (result != null && !result.equalsIgnoreCase("") && !result.equalsIgnoreCase("Error")) {
                        try {
                            JSONObject jb = new JSONObject(result);
                            Log.v("TAG", "response is :" + result);
                            try {
                                // If vehicleList or imagesRequired cannot be read, vehicles
                                // already appended are kept and imagesRequired keeps its previous
                                // value.
                                JSONArray arrayVehicle = jb.getJSONArray("vehicleList");
                                for (int i = 0; i < arrayVehicle.length(); i++) {
                                    mainArrayListVehicle.add(arrayVehicle.getJSONObject(i));
                                }
                                imagesRequired = jb.getInt("imagesRequired");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            if (mainArrayListVehicle.size() != 0) {
                                txt_apportunity_found.setVisibility(View.GONE);
                                lvInventory.setVisibility(View.VISIBLE);
                            } else {
                                txt_apportunity_found.setText("No data found");
                                txt_apportunity_found.setVisibility(View.VISIBLE);
                                lvInventory.setVisibility(View.GONE);
                            }
                            getYearMakeModelTrim();
                            filterData(true);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                }

                @Override
                public void onFailure(String result) {

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Dispatches by view identity through independent checks. The year, make, model and trim
     * fields set isTouch before opening their spinner, so onItemSelected treats the next pick as
     * the user's; the stock type spinner does not need the flag.
     */
    @Override
    public void onClick(View v) {
        if (v == ivFilterDropdown || txtfilter == v) {
            if (llFilterVehicle.getVisibility() == View.VISIBLE) {
                llFilterVehicle.setVisibility(View.GONE);
                Global_Application.rotateImage(ivFilterDropdown, true);
            } else {
                llFilterVehicle.setVisibility(View.VISIBLE);
                Global_Application.rotateImage(ivFilterDropdown, false);
            }
        }
        // Opens the sort popup anchored to this button.
        if (v == btnFilterByAges) {
            showListPopupWindow(btnFilterByAges);
        }

        if (v == editStockType || v == btnStockType) {
            spinnerStockType.performClick();
        }
        if (v == txtYear || v == btnYear) {
            isTouch = true;
            spinnerYear.performClick();
        }
        if (v == txtMake || v == btnMake) {
            isTouch = true;
            spinnerMake.performClick();
        }
        if (v == txtModle || v == btnModel) {
            isTouch = true;
            spinnerModel.performClick();
        }
        if (v == txtTrim || v == btnTrim) {
            isTouch = true;
            spinnerTrim.performClick();
        }
        // Both switches rerun the filter, since getSoldOrExportOnly reads their checked state on
        // every vehicle.
        if (v == cbDisaplaySold) {
            resetDataFilter();
        }
        if (v == cbExportOnly) {
            resetDataFilter();
        }
    }

    /**
     * Replaces content_frame with a newly inflated inventory layout and points app at it.
     */
    @Override
    public void selectItem(int position) {
        inflater = LayoutInflater.from(InventoryListActivity.this);
        app = inflater.inflate(R.layout.inventory_list_activity, null);
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);
    }

    @Override
    public void onBackPressed() {
        // Reports no result to the caller, then closes with a slide-right animation.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_right_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful add triggers a reload. Every list is replaced first, because
        // getInventory appends to mainArrayListVehicle and would otherwise duplicate vehicles, and
        // the view scrolls back to the top.
        if (ADD_INVENTORY == requestCode) {
            if (resultCode == RESULT_OK) {
                index = 0;
                filterVehicleList = new ArrayList<>();
                lazyloadingList = new ArrayList<>();
                mainArrayListVehicle = new ArrayList<>();
                nestedScrollView.scrollTo(0, 0);
                getInventory();
            }
        }
    }

    ListPopupWindow listPopupWindow;

    /**
     * Builds a fresh 200dp-wide sort popup anchored to the given view, with a new adapter each
     * time, and shows it.
     */
    private void showListPopupWindow(View anchor) {
        listPopupWindow = createListPopupWindow(
                anchor, convertDpToPixel(200), listPopupItems);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        listPopupWindow.show();
    }

    /**
     * Makes the chosen entry the active sort, rebuilds the popup entries and gives the new entry
     * at that position the opposite direction flag. Picking Year while its flag is false sorts
     * descending and sets the new entry to true, so the next pick of Year sorts ascending.
     * sortAdapter must already exist, which happens once the popup has been shown.
     */
    public void applySorting(int position) {
        selectedFilterItem = listPopupItems.get(position);
        initFilterView();
        if (selectedFilterItem.isAcending()) {
            listPopupItems.get(position).setAcending(false);
        } else {
            listPopupItems.get(position).setAcending(true);
        }
        sortAdapter.refresh(listPopupItems, selectedFilterItem);
        resetDataFilter();
    }

    SortListPopupWindowAdapter sortAdapter;
    List<SortListPopupItem> listPopupItems = new ArrayList<>();
    SortListPopupItem selectedFilterItem = new SortListPopupItem("Sort By: Age", R.drawable.ic_filter_up_arrow, true);

    /**
     * Scales by densityDpi / 160 and truncates; 200dp at 480dpi gives 600px.
     */
    public int convertDpToPixel(float dp) {
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return (int) px;
    }

    /**
     * Inverse of convertDpToPixel, truncated; 600px at 480dpi gives 200dp.
     */
    public int convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return (int) dp;
    }

    private ListPopupWindow createListPopupWindow(View anchor, int width,
                                                  List<SortListPopupItem> listPopupItems) {
        final ListPopupWindow popup = new ListPopupWindow(this);
        // The adapter is kept in sortAdapter so applySorting can refresh the one most recently
        // shown.
        sortAdapter = new SortListPopupWindowAdapter(listPopupItems, selectedFilterItem);

        popup.setAnchorView(anchor);
        popup.setWidth(width);

        popup.setAdapter(sortAdapter);

        return popup;
    }

    /**
     * Fills the stock type spinner with a placeholder whose id is empty plus New, Used and
     * Wholesale; the ids are compared with each vehicle's stockType. With a fresh adapter the
     * selected position is 0, so StockType starts empty.
     */
    public void stockType() {
        ArrayList<CommonIdName> nameList = new ArrayList<CommonIdName>();
        CommonIdName ls = new CommonIdName();
        ls.setId("");
        ls.setName("[Select Stock Type]");
        nameList.add(ls);

        ls = new CommonIdName();
        ls.setId("New");
        ls.setName("New Vehicle");
        nameList.add(ls);

        ls = new CommonIdName();
        ls.setId("Used");
        ls.setName("Used Vehicles");
        nameList.add(ls);

        ls = new CommonIdName();
        ls.setId("Wholesale");
        ls.setName("Wholesale Vehicles");
        nameList.add(ls);
        CommonIdNameAdapter spin = new CommonIdNameAdapter(nameList, this);
        spinnerStockType.setAdapter(spin);
        StockType = nameList.get(spinnerStockType.getSelectedItemPosition()).getId();
        editStockType.setText(nameList.get(spinnerStockType.getSelectedItemPosition()).getName());
    }

    /**
     * Years are ordered newest first by numeric id, for example 2021, 2019, 2015, and the
     * placeholder is inserted at the top after sorting. Every year must parse as an integer, or
     * parseInt throws out of the sort. The field text is reset to the placeholder.
     */
    public void getYearList(HashMap<String, String> yearList) {
        ArrayList<CommonIdName> nameList = getListFromHashmap(yearList);
        Collections.sort(nameList, new Comparator<CommonIdName>() {
            @Override
            public int compare(CommonIdName o1, CommonIdName o2) {
                return Integer.parseInt(o2.getId()) - Integer.parseInt(o1.getId());
            }
        });
        CommonIdName ls = new CommonIdName();
        ls.setId("");
        ls.setName("[Select a Year]");
        nameList.add(0, ls);
        CommonIdNameAdapter spin = new CommonIdNameAdapter(nameList, this);
        spinnerYear.setAdapter(spin);
        txtYear.setText(ls.getName());
    }

    /**
     * Makes are sorted alphabetically ignoring case, with the placeholder inserted first and shown
     * in the field.
     */
    public void getMakeList(HashMap<String, String> makeList) {
        ArrayList<CommonIdName> nameList = getListFromHashmap(makeList);
        Collections.sort(nameList, new Comparator<CommonIdName>() {
            @Override
            public int compare(CommonIdName s1, CommonIdName s2) {
                return s1.getName().compareToIgnoreCase(s2.getName());

            }
        });
        CommonIdName ls = new CommonIdName();
        ls.setId("");
        ls.setName("[Select a Make]");
        nameList.add(0, ls);
        CommonIdNameAdapter spin = new CommonIdNameAdapter(nameList, this);
        spinnerMake.setAdapter(spin);
        txtMake.setText(ls.getName());
    }

    /**
     * Same pattern as the make list: sorted alphabetically ignoring case, with the placeholder
     * first and shown.
     */
    public void getModelList(HashMap<String, String> modelList) {
        ArrayList<CommonIdName> nameList = getListFromHashmap(modelList);
        Collections.sort(nameList, new Comparator<CommonIdName>() {
            @Override
            public int compare(CommonIdName s1, CommonIdName s2) {
                return s1.getName().compareToIgnoreCase(s2.getName());
            }
        });
        CommonIdName ls = new CommonIdName();
        ls.setId("");
        ls.setName("[Select a Model]");
        nameList.add(0, ls);
        CommonIdNameAdapter spin = new CommonIdNameAdapter(nameList, this);
        spinnerModel.setAdapter(spin);
        txtModle.setText(ls.getName());
    }

    /**
     * Same pattern for trims: sorted alphabetically ignoring case, with the placeholder first and
     * shown.
     */
    public void getTrimList(HashMap<String, String> trimList) {
        ArrayList<CommonIdName> nameList = getListFromHashmap(trimList);
        Collections.sort(nameList, new Comparator<CommonIdName>() {
            @Override
            public int compare(CommonIdName s1, CommonIdName s2) {
                return s1.getName().compareToIgnoreCase(s2.getName());
            }
        });
        CommonIdName ls = new CommonIdName();
        ls.setId("");
        ls.setName("[Select a Trim]");
        nameList.add(0, ls);
        CommonIdNameAdapter spin = new CommonIdNameAdapter(nameList, this);
        spinnerTrim.setAdapter(spin);
        txtTrim.setText(ls.getName());
    }

    /**
     * Collects distinct makes, models and trims of vehicles from SelectedYear, also limited to
     * StockType when one is set; HashMap keys remove duplicates. Models and trims come from every
     * make of that year. The three spinners are rebuilt only when a year is chosen.
     */
    public void getMakeModelTrimFromYear() {
        HashMap<String, String> MakelistString = new HashMap<String, String>();
        HashMap<String, String> ModellistString = new HashMap<String, String>();
        HashMap<String, String> TrimListString = new HashMap<String, String>();

        for (int i = 0; i < mainArrayListVehicle.size(); i++) {
            try {
                JSONObject job = mainArrayListVehicle.get(i);
                if (!StockType.equalsIgnoreCase("")) {
                    if (StockType.equalsIgnoreCase(DeskingUtils.GetJSONValue(job, "stockType"))) {
                        if (DeskingUtils.GetJSONValue(job, "year").equalsIgnoreCase(SelectedYear)) {
                            MakelistString.put(DeskingUtils.GetJSONValue(job, "make"), DeskingUtils.GetJSONValue(job, "make"));
                            TrimListString.put(DeskingUtils.GetJSONValue(job, "trim"), DeskingUtils.GetJSONValue(job, "trim"));
                            ModellistString.put(DeskingUtils.GetJSONValue(job, "model"), DeskingUtils.GetJSONValue(job, "model"));
                        }
                    }
                } else {
                    if (DeskingUtils.GetJSONValue(job, "year").equalsIgnoreCase(SelectedYear)) {
                        MakelistString.put(DeskingUtils.GetJSONValue(job, "make"), DeskingUtils.GetJSONValue(job, "make"));
                        TrimListString.put(DeskingUtils.GetJSONValue(job, "trim"), DeskingUtils.GetJSONValue(job, "trim"));
                        ModellistString.put(DeskingUtils.GetJSONValue(job, "model"), DeskingUtils.GetJSONValue(job, "model"));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (!SelectedYear.equalsIgnoreCase("")) {
            getMakeList(MakelistString);
            getModelList(ModellistString);
            getTrimList(TrimListString);
        }
    }

    /**
     * Narrows models and trims to vehicles matching the chosen year and make, and the stock type
     * when set; they are rebuilt only when both year and make are chosen.
     */
    public void getModelTrimFromMake() {
        HashMap<String, String> ModellistString = new HashMap<String, String>();
        HashMap<String, String> TrimListString = new HashMap<String, String>();
        for (int i = 0; i < mainArrayListVehicle.size(); i++) {
            try {
                JSONObject job = mainArrayListVehicle.get(i);
                if (!StockType.equalsIgnoreCase("")) {
                    if (StockType.equalsIgnoreCase(DeskingUtils.GetJSONValue(job, "stockType"))) {
                        if (DeskingUtils.GetJSONValue(job, "year").equalsIgnoreCase(SelectedYear)) {
                            if (DeskingUtils.GetJSONValue(job, "make").equalsIgnoreCase(SelectedMake)) {
                                TrimListString.put(DeskingUtils.GetJSONValue(job, "trim"), DeskingUtils.GetJSONValue(job, "trim"));
                                ModellistString.put(DeskingUtils.GetJSONValue(job, "model"), DeskingUtils.GetJSONValue(job, "model"));
                            }
                        }
                    }
                } else {
                    if (DeskingUtils.GetJSONValue(job, "year").equalsIgnoreCase(SelectedYear)) {
                        if (DeskingUtils.GetJSONValue(job, "make").equalsIgnoreCase(SelectedMake)) {
                            TrimListString.put(DeskingUtils.GetJSONValue(job, "trim"), DeskingUtils.GetJSONValue(job, "trim"));
                            ModellistString.put(DeskingUtils.GetJSONValue(job, "model"), DeskingUtils.GetJSONValue(job, "model"));
                        }
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (!SelectedYear.equalsIgnoreCase("")) {
            if (!SelectedMake.equalsIgnoreCase("")) {
                getModelList(ModellistString);
                getTrimList(TrimListString);
            }
        }
    }

    /**
     * Collects trims of vehicles matching year, make and model, and the stock type when set; the
     * trim spinner is rebuilt only when all three are chosen.
     */
    public void getTrimFromModel() {
        HashMap<String, String> TrimListString = new HashMap<String, String>();
        for (int i = 0; i < mainArrayListVehicle.size(); i++) {
            try {
                JSONObject job = mainArrayListVehicle.get(i);
                if (!StockType.equalsIgnoreCase("")) {
                    // Without braces, this stock type check governs the whole nested year check
                    // that follows.
                    if (StockType.equalsIgnoreCase(DeskingUtils.GetJSONValue(job, "stockType")))
                    if (DeskingUtils.GetJSONValue(job, "year").equalsIgnoreCase(SelectedYear)) {
                        if (DeskingUtils.GetJSONValue(job, "make").equalsIgnoreCase(SelectedMake)) {
                            if (DeskingUtils.GetJSONValue(job, "model").equalsIgnoreCase(SelectedModel)) {
                                TrimListString.put(DeskingUtils.GetJSONValue(job, "trim"), DeskingUtils.GetJSONValue(job, "trim"));
                            }
                        }
                    }
                } else {
                    if (DeskingUtils.GetJSONValue(job, "year").equalsIgnoreCase(SelectedYear)) {
                        if (DeskingUtils.GetJSONValue(job, "make").equalsIgnoreCase(SelectedMake)) {
                            if (DeskingUtils.GetJSONValue(job, "model").equalsIgnoreCase(SelectedModel)) {
                                TrimListString.put(DeskingUtils.GetJSONValue(job, "trim"), DeskingUtils.GetJSONValue(job, "trim"));
                            }
                        }
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (!SelectedYear.equalsIgnoreCase("")) {
            if (!SelectedMake.equalsIgnoreCase("")) {
                if (!SelectedModel.equalsIgnoreCase("")) {
                    getTrimList(TrimListString);
                }
            }
        }
    }


    /**
     * Collects the distinct years of vehicles with the chosen stock type and rebuilds only the
     * year spinner; the make, model and trim spinners keep their current options.
     */
    public void getYearFromStockType() {
        HashMap<String, String> YearString = new HashMap<String, String>();
        for (int i = 0; i < mainArrayListVehicle.size(); i++) {
            try {
                JSONObject job = mainArrayListVehicle.get(i);
                if (DeskingUtils.GetJSONValue(job, "stockType").equalsIgnoreCase(StockType)) {
                    YearString.put(DeskingUtils.GetJSONValue(job, "year"), DeskingUtils.GetJSONValue(job, "year"));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (!StockType.equalsIgnoreCase("")) {
            getYearList(YearString);
        }
    }

    /**
     * Rebuilds all four spinners from every vehicle, or from only those of the chosen stock type
     * when one is set.
     */
    public void getYearMakeModelTrim() {
        HashMap<String, String> YearString = new HashMap<String, String>();
        HashMap<String, String> MakelistString = new HashMap<String, String>();
        HashMap<String, String> ModellistString = new HashMap<String, String>();
        HashMap<String, String> TrimListString = new HashMap<String, String>();

        for (int i = 0; i < mainArrayListVehicle.size(); i++) {
            try {
                JSONObject job = mainArrayListVehicle.get(i);
                if (!StockType.equalsIgnoreCase("")) {
                    if (StockType.equalsIgnoreCase(DeskingUtils.GetJSONValue(job, "stockType"))) {
                        YearString.put(DeskingUtils.GetJSONValue(job, "year"), DeskingUtils.GetJSONValue(job, "year"));
                        MakelistString.put(DeskingUtils.GetJSONValue(job, "make"), DeskingUtils.GetJSONValue(job, "make"));
                        TrimListString.put(DeskingUtils.GetJSONValue(job, "trim"), DeskingUtils.GetJSONValue(job, "trim"));
                        ModellistString.put(DeskingUtils.GetJSONValue(job, "model"), DeskingUtils.GetJSONValue(job, "model"));
                    }
                } else {
                    YearString.put(DeskingUtils.GetJSONValue(job, "year"), DeskingUtils.GetJSONValue(job, "year"));
                    MakelistString.put(DeskingUtils.GetJSONValue(job, "make"), DeskingUtils.GetJSONValue(job, "make"));
                    TrimListString.put(DeskingUtils.GetJSONValue(job, "trim"), DeskingUtils.GetJSONValue(job, "trim"));
                    ModellistString.put(DeskingUtils.GetJSONValue(job, "model"), DeskingUtils.GetJSONValue(job, "model"));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        getYearList(YearString);
        getMakeList(MakelistString);
        getModelList(ModellistString);
        getTrimList(TrimListString);
    }

    /**
     * Turns map values into options whose id and name are both the value. Blank values are
     * dropped, for example vehicles with no trim, so the empty-id placeholder stays the only empty
     * option. Map order is unspecified, which is why every caller sorts the result.
     */
    public ArrayList<CommonIdName> getListFromHashmap(HashMap<String, String> lsHashMap) {
        ArrayList<CommonIdName> lsNameId = new ArrayList<>();
        Iterator it = lsHashMap.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            String value = lsHashMap.get(key);
            if (!value.trim().equalsIgnoreCase("")) {
                CommonIdName ls = new CommonIdName();
                ls.setName(value);
                ls.setId(value);
                lsNameId.add(ls);
            }
        }
        return lsNameId;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A year pick clears the lower selections, starts the refilter, and then narrows the lower
        // spinners, or restores all options when the placeholder was picked. Rebuilding those
        // spinners resets their fields to placeholders, and their selection callbacks are ignored
        // because isTouch is already false.
        if (parent == spinnerYear && isTouch) {
            isTouch = false;
            Log.e("TAG CALLED", "Year is set " + position);
            CommonIdName ls = (CommonIdName) parent.getItemAtPosition(position);
            SelectedYear = ls.getId();
            txtYear.setText(ls.getName());
            SelectedMake = "";
            SelectedModel = "";
            SelectedSeries = "";
            resetDataFilter();
            if (!SelectedYear.equalsIgnoreCase("")) {
                getMakeModelTrimFromYear();
            } else {
                getYearMakeModelTrim();
            }
        } else if (parent == spinnerMake && isTouch) {
            // A make pick clears model and trim and narrows them; picking the placeholder restores
            // the lists for the current year.
            isTouch = false;
            CommonIdName ls = (CommonIdName) parent.getItemAtPosition(position);
            SelectedMake = ls.getId();
            txtMake.setText(ls.getName());
            SelectedModel = "";
            SelectedSeries = "";
            resetDataFilter();
            if (!SelectedMake.equalsIgnoreCase("")) {
                getModelTrimFromMake();
            } else {
                getMakeModelTrimFromYear();
            }
        } else if (parent == spinnerModel && isTouch) {
            // A model pick clears trim and narrows it; picking the placeholder restores the model
            // and trim lists for the current year and make.
            isTouch = false;
            CommonIdName ls = (CommonIdName) parent.getItemAtPosition(position);
            SelectedModel = ls.getId();
            txtModle.setText(ls.getName());
            SelectedSeries = "";
            resetDataFilter();
            if (!SelectedModel.equalsIgnoreCase("")) {
                getTrimFromModel();
            } else {
                getModelTrimFromMake();
            }
        } else if (parent == spinnerTrim && isTouch) {
            isTouch = false;
            CommonIdName ls = (CommonIdName) parent.getItemAtPosition(position);
            SelectedSeries = ls.getId();
            txtTrim.setText(ls.getName());
            resetDataFilter();
        } else if (parent == spinnerStockType) {
            CommonIdName ls = (CommonIdName) parent.getItemAtPosition(position);
            StockType = ls.getId();
            SelectedMake = "";
            SelectedYear = "";
            SelectedModel = "";
            SelectedSeries = "";
            editStockType.setText(ls.getName());
            resetDataFilter();
            if (!StockType.equalsIgnoreCase("")) {
                getYearFromStockType();
            } else {
                getYearMakeModelTrim();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Clears the flag so a later selection made by code is not taken for the user's pick.
        isTouch = false;
    }
}
