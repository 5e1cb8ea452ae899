/*
 * Lets the user search the location's vehicle inventory and attach the chosen vehicles to the
 * current showroom customer as desired vehicles, or hand off to CustomerVehicle to enter a new
 * one. onCreate wires the views and runs a first search. searchInventory then requests pages of 30
 * rows by index, appends each reply to jaVehicles and feeds that array to a single
 * InventoryVehicleAdapter, while the load-more listener advances index until loadMore turns false.
 * The adapter is given the selectedVehicle map; the add button either posts the joined VINs held
 * in that map through addDesiredVehicle or starts CustomerVehicle for a result, and a RESULT_OK
 * from it closes this screen with RESULT_OK too.
 */
package com.belbefen.dealerpeak.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.belbefen.dealerpeak.BitmapManager;
import com.belbefen.dealerpeak.Home_Screen;
import com.belbefen.dealerpeak.ImageUtil;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.customer.adapter.InventoryVehicleAdapter;
import com.belbefen.dealerpeak.logaclient.CustomerVehicle;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import cui.costum.android.widget.LoadMoreListView;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hosts its layout inside the content_frame of CustomActionBar and overrides that class's
 * selectItem at the end.
 */
public class SearchInventoryVehicle extends CustomActionBar implements
        View.OnClickListener {

    EditText etSearch;
    Button btnSerach, btnAddVehicle;
    View app;
    public Global_Application ga;
    LayoutInflater inflater;

    LoadMoreListView lvVehicles;
    TextView tv_nodatafound;
    InventoryVehicleAdapter inventoryVehicleAdapter;
    /**
     * Every page received since the last new search, in arrival order; replaced by a new empty
     * array when the search button is pressed, and handed whole to the adapter on each refresh.
     */
    JSONArray jaVehicles = new JSONArray();
    /**
     * Vehicles picked in the list, keyed by a string; this same map object is given to the adapter
     * at construction, and its values are read for their VIN fields when the add button is
     * pressed.
     */
    HashMap<String, JSONObject> selectedVehicle = new HashMap<String, JSONObject>();

    /**
     * Zero-based page number sent as "index"; each load-more adds one, a new search resets it to
     * 0, and a failed request takes one back.
     */
    private int index = 0;
    /**
     * Page size sent as "count" with every request.
     */
    private int Count = 30;
    private String searchText = "";
    /**
     * Cleared when the server sends an empty page or a non-success code; while it is false,
     * reaching the end of the list sends no request.
     */
    boolean loadMore = true;
    /**
     * Caller's screen from the "fromscreen" extra; when it equals INTERACTION_DETAIL, the add
     * button opens CustomerVehicle for the lead whatever is selected.
     */
    String fromScreen = "";
    String fromType = "";
    public String leadId = "";
    /**
     * Request code used by both CustomerVehicle launches so onActivityResult can recognise their
     * replies.
     */
    int ADD_DESIRED_VEHICLE = 76;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        super.setSelectedPage(PAGE_INVENTORY, "");
        try {
            inflater = LayoutInflater.from(this);
            getSupportActionBar().setTitle("Search Inventory");
            ShowBackButton();
            SetBackground(Global_Application.getPrimaryColor());

            // app is null on creation, so this inflates the layout and replaces whatever
            // content_frame held.
            if (app == null) {
                app = inflater.inflate(R.layout.search_inventory_vehicle, null);
                FrameLayout content_frame = (FrameLayout) findViewById(R.id.content_frame);
                content_frame.removeAllViews();
                content_frame.addView(app);
            }
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                fromScreen = extras.getString("fromscreen");
                leadId = extras.getString("leadId");
            }

            try {
                // getStringExtra gives null when the extra is absent; the check below turns that
                // into "" so the comparisons cannot meet a null.
                fromType = getIntent().getStringExtra(ImageUtil.FROM_TYPE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fromType == null) {
                fromType = "";
            }
            // Only "Service" and "TradeIn", in any case, replace the "Search Inventory" title set
            // above.
            if (fromType.equalsIgnoreCase("Service")) {
                getSupportActionBar().setTitle("Currently Owned Vehicle");
            } else if (fromType.equalsIgnoreCase("TradeIn")) {
                getSupportActionBar().setTitle("Trade In Vehicle");
            }

            ShowBackButton();


            ga = ((Global_Application) getApplicationContext());

            etSearch = (EditText) app.findViewById(R.id.etSearchVehicle);
            btnSerach = (Button) app.findViewById(R.id.btnSearchVehicle);
            btnSerach.setOnClickListener(this);

            btnAddVehicle = (Button) app.findViewById(R.id.btnAddVehicle);
            btnAddVehicle.setOnClickListener(this);

            tv_nodatafound = (TextView) app.findViewById(R.id.tv_nodatafound);

            lvVehicles = (LoadMoreListView) app.findViewById(R.id.list_vehicle_test);
            lvVehicles.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // When paging has ended, onLoadMoreComplete is still called so the list leaves
                    // its loading state without a request being sent.
                    if (loadMore) {
                        index = index + 1;
                        searchInventory();
                    } else {
                        lvVehicles.onLoadMoreComplete();
                    }
                }
            });

            // Gives the shared BitmapManager the default car drawable as its placeholder image.
            BitmapManager.INSTANCE.setPlaceholder(BitmapFactoryInstrumentation.decodeResource(
                    getResources(), R.drawable.default_car));

            // The first search runs at index 0 with whatever the search field holds at this point.
            searchInventory();

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home-direct item starts Home_Screen in a new task but does not return true, so
        // control falls through to the final return false.
        if (item.getItemId() == R.id.action_home_direct) {
            Intent intentMainLanding = new Intent(this, Home_Screen.class);
            intentMainLanding.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intentMainLanding);
        }
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == btnSerach) {
            // A new search restarts paging at page 0 with a fresh result array; an existing
            // adapter is refreshed with that array when the reply arrives.
            index = 0;
            loadMore = true;
            jaVehicles = new JSONArray();
            searchInventory();
        } else if (btnAddVehicle == v) {
            // From an interaction detail screen, the lead id is forwarded and the current
            // selection is not used.
            if (fromScreen.equalsIgnoreCase(ImageUtil.INTERACTION_DETAIL)) {
                Intent i = new Intent(this, CustomerVehicle.class);
                i.putExtra("isNew", true);
                i.putExtra(ImageUtil.FROM_SCCREEN,
                        ImageUtil.INTERACTION_DETAIL);
                i.putExtra(ImageUtil.FROM_TYPE,
                        ImageUtil.INTERACTION_DESIRED);
                i.putExtra("leadId", leadId);
                startActivityForResult(i, ADD_DESIRED_VEHICLE);

                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            } else {
                // With nothing selected, the user is sent to enter a new vehicle instead of
                // posting an empty VIN list.
                if (selectedVehicle.size() == 0) {
                    Intent i = new Intent(this, CustomerVehicle.class);
                    i.putExtra("isNew", true);
                    i.putExtra(ImageUtil.FROM_SCCREEN,
                            ImageUtil.INVENTORY_SEARCH);
                    i.putExtra(ImageUtil.FROM_TYPE, ImageUtil.DESIRED);
                    startActivityForResult(i, ADD_DESIRED_VEHICLE);

                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                } else {
                    // Join the VINs of all selected vehicles with commas
                    String vin = "";
                    Iterator myVeryOwnIterator = selectedVehicle.entrySet()
                            .iterator();
                    while (myVeryOwnIterator.hasNext()) {
                        Map.Entry<String, JSONObject> map = (Map.Entry<String, JSONObject>) myVeryOwnIterator
                                .next();
                        // Example: two entries whose VIN fields are X and Y give "X,Y" or "Y,X",
                        // since HashMap iteration order is not fixed.
                        if (vin.equalsIgnoreCase("")) {
                            vin = DeskingUtils.GetJSONValue(map.getValue(),
                                    "VIN");
                        } else {
                            vin += ","
                                    + DeskingUtils.GetJSONValue(map.getValue(),
                                    "VIN");
                        }
                    }
                    addDesiredVehicle(vin);
                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_CANCELED to the caller before closing.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply to ADD_DESIRED_VEHICLE closes this screen, passing RESULT_OK on;
        // any other reply leaves the search in place.
        if (ADD_DESIRED_VEHICLE == requestCode) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            }
        }
    }

    /**
     * Posts the comma-joined VINs with the showroom customer's id to AddDesiredVehicle. On
     * ResponseCode "1" it closes the screen; otherwise it shows the server's ResponseMsg in an
     * alert titled with the app name. A null or empty reply is ignored, and a parse error is only
     * logged.
     */
    public void addDesiredVehicle(String vinIDS) {
        try {
            ArrayList<Arguement> arrArgList = new ArrayList<Arguement>();
            Arguement userIdArg = new Arguement("customerID",
                    Global_Application.getShowroomCustCustomerID());
            Arguement vehicleVin = new Arguement("vehicleVin",
                    vinIDS);
            arrArgList.add(userIdArg);
            arrArgList.add(vehicleVin);

            InteractiveApi.CallMethod(this, "AddDesiredVehicle", arrArgList,
                    new InteractiveApi.responseCallBack() {

                        @Override
                        public void onSuccess(String result) {
                            if (result != null && !result.equals("")) {
                                try {
                                    JSONObject response = new JSONObject(result);
                                    if (response.getString("ResponseCode")
                                            .equals("1")) {
                                        finish();
                                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                                    } else {
                                        Global_Application.showAlert(
                                                DeskingUtils.GetJSONValue(
                                                        response, "ResponseMsg"),
                                                getResources().getString(
                                                        R.string.appName),
                                                SearchInventoryVehicle.this);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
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


    /*
    * SearchDesiredVehiclesByString
	*
	* This function searches for the vehicles. Data returned in the
	* InventoryList array
	*
	* Args: rooftopId Rooftop/location ID TextString String for the search
	* index The index for the search result pages, like for pagination count
	* Number of records to return per page
	*
	* */
    public void searchInventory() {
        try {
            ArrayList<Arguement> arrArgList = new ArrayList<Arguement>();
            // The location id comes from global application state on each call, not from this
            // screen.
            Arguement rooftopId = new Arguement("rooftopID", String
                    .valueOf(Global_Application.getRoofTopId()));
            // The text is read when a search starts at page 0 and kept, so load-more pages use
            // the same text as the first page.
            if (index == 0) {
                searchText = etSearch.getText().toString();
            }
            Arguement txtSearch = new Arguement("TextString", searchText);
            arrArgList.add(rooftopId);
            arrArgList.add(txtSearch);
            // Example: the third page of a search is sent as index "2" with count "30".
            arrArgList.add(new Arguement("index", "" + index));
            arrArgList.add(new Arguement("count", Count + ""));
            InteractiveApi.CallMethod(this, "SearchDesiredVehiclesByString",
                    arrArgList, new InteractiveApi.responseCallBack() {

                        @Override
                        public void onSuccess(String result) {
                            if (result != null && !result.equals("")) {
                                try {
                                    JSONObject response = new JSONObject(result);
                                    if (response.getString("ResponseCode").equals("1")) {
                                        // getJSONArray throws when InventoryList is missing; the
                                        // catch below then leaves the list as it was, and
                                        // load-more is still marked complete.
                                        JSONArray jaInventoryList = response.getJSONArray("InventoryList");

                                        for (int i = 0; i < jaInventoryList.length(); i++) {
                                            jaVehicles.put(jaInventoryList.getJSONObject(i));
                                        }

                                        // Only an empty page ends paging; a short one does not.
                                        // Example: 45 matches arrive as 30 rows at index 0, 15 at
                                        // index 1 and 0 at index 2, and only that third reply sets
                                        // loadMore to false.
                                        if (jaInventoryList.length() == 0) {
                                            loadMore = false;
                                        }

                                        tv_nodatafound.setVisibility(View.GONE);
                                        lvVehicles.setVisibility(View.VISIBLE);

                                        // The adapter is built once; later replies, including
                                        // those after a new search has swapped in a new
                                        // jaVehicles, go through refresh with the current array.
                                        if (inventoryVehicleAdapter == null) {
                                            inventoryVehicleAdapter = new InventoryVehicleAdapter(SearchInventoryVehicle.this, jaVehicles, selectedVehicle, fromScreen);
                                            lvVehicles.setAdapter(inventoryVehicleAdapter);
                                        } else {
                                            inventoryVehicleAdapter.refresh(jaVehicles);
                                        }

                                    } else {
                                        // Any code other than "1" ends paging; rows already loaded
                                        // stay visible, and the empty message appears only when
                                        // none were loaded.
                                        loadMore = false;
                                        if (jaVehicles.length() == 0) {
                                            lvVehicles.setVisibility(View.GONE);
                                            tv_nodatafound.setVisibility(View.VISIBLE);
                                            tv_nodatafound.setText("No Vehicles Found");
                                        } else {
                                            if (inventoryVehicleAdapter == null) {
                                                inventoryVehicleAdapter = new InventoryVehicleAdapter(SearchInventoryVehicle.this, jaVehicles, selectedVehicle, fromScreen);
                                                lvVehicles.setAdapter(inventoryVehicleAdapter);
                                            } else {
                                                inventoryVehicleAdapter.refresh(jaVehicles);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                                // Runs even after a parse error.
                                lvVehicles.onLoadMoreComplete();
                            } else {
                                // A null or empty reply is shown as no data only when nothing
                                // was loaded before.
                                if (jaVehicles.length() == 0) {
                                    lvVehicles.setVisibility(View.GONE);
                                    tv_nodatafound.setVisibility(View.VISIBLE);
                                    tv_nodatafound.setText("No Vehicles Found");
                                }
                                lvVehicles.onLoadMoreComplete();
                            }
                        }

                        @Override
                        public void onFailure(String result) {
                            // Undoes the increment made by onLoadMore so the next scroll asks for
                            // the same page again. Example: a failed request for index 3 sets
                            // index back to 2, and the next load-more requests 3 again; at index 0
                            // it stays 0.
                            if (index > 0) {
                                index = index - 1;
                            }
                            lvVehicles.onLoadMoreComplete();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void selectItem(int position) {
        // Replaces content_frame's children with a new inflation of the same layout and stores it
        // in app, without the null check that onCreate uses.
        inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.search_inventory_vehicle, null);
        FrameLayout content_frame = (FrameLayout) findViewById(R.id.content_frame);
        content_frame.removeAllViews();
        content_frame.addView(app);
    }

}
