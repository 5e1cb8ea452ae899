/*
 * Shows a list of vehicles passed in as a JSON array string under the "data" intent extra and lets
 * the user narrow it with a typed search. onCreate places the search layout in the content frame,
 * parses the extra into mainArrayListVehicle and binds it to the list. The search button calls
 * search(), which on a background thread runs each vehicle through FilterData, which calls
 * checkAllAppliedFilter and getSearchMatchResult. The UI thread then shows either the matches or a
 * "not found" message. Leaving the screen always reports a cancelled result.
 */
package com.belbefen.dealerpeak.exchange.exchange_new;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.common.base.Predicate;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.belbefen.dealerpeak.BitmapManager;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.exchange.exchange_new.adapter.ExchangeNewInvetoryAdapter;
import com.belbefen.dealerpeak.util.DeskingUtils;

import cui.costum.android.widget.LoadMoreListView;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExchangeNewInvetory extends CustomActionBar implements View.OnClickListener {

    View app;
    LayoutInflater inflater;
    /**
     * Starts as an empty array, so if parsing the extra fails the copy loop below runs zero times
     * and the list is bound empty.
     */
    JSONArray jaVehicles = new JSONArray();
    /**
     * The full, unfiltered vehicle list, filled once in onCreate; every search filters this list,
     * so earlier searches never narrow later ones.
     */
    ArrayList<JSONObject> mainArrayListVehicle = new ArrayList<JSONObject>();

    EditText etSearch;
    Button btnSerach;
    TextView tv_nodatafound;
    LoadMoreListView lvVehicles;
    Global_Application ga;
    /**
     * Replaced by the background thread and read on the UI thread. It starts empty, so a search
     * with no loaded vehicles shows the not-found message.
     */
    ArrayList<JSONObject> filterVehicleList = new ArrayList<JSONObject>();
    /**
     * Volatile because search() writes it on the UI thread and the filter reads it on the
     * background thread.
     */
    volatile String searchText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setSelectedPage(CustomActionBar.PAGE_INVENTORY, "");
        inflater = LayoutInflater.from(this);

        getSupportActionBar().setTitle("Search Inventory");
        ShowBackButton();
        SetBackground(Global_Application.getPrimaryColor());

        // On first creation app is null, so the search layout is inflated and replaces whatever
        // the content frame held before the views below are looked up in it.
        if (app == null) {
            app = inflater.inflate(R.layout.search_vehicle, null);
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
            frameLayout.removeAllViews();
            frameLayout.addView(app);
        }

        Bundle extras = getIntent().getExtras();

        ga = (Global_Application) getApplicationContext();

        etSearch  = (EditText) app.findViewById(R.id.etSearchVehicle);
        btnSerach = (Button) app.findViewById(R.id.btnSearchVehicle);
        btnSerach.setOnClickListener(this);
        tv_nodatafound = (TextView) app.findViewById(R.id.tv_nodatafound);
        lvVehicles = (LoadMoreListView) app.findViewById(R.id.list_vehicle_test);

        BitmapManager.INSTANCE.setPlaceholder(BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.default_car));

        if (extras != null) {
            String data = extras.getString("data", "");
            // A missing or empty "data" extra skips parsing entirely, leaving the list without an
            // adapter.
            if (!data.equalsIgnoreCase("")) {
                try {
                    jaVehicles = new JSONArray(data);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // A bad element is logged and skipped; the remaining elements are still added.
                for (int i = 0; i < jaVehicles.length(); i++) {
                    try {
                        mainArrayListVehicle.add(jaVehicles.getJSONObject(i));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                ExchangeNewInvetoryAdapter adapter = new ExchangeNewInvetoryAdapter(ExchangeNewInvetory.this, mainArrayListVehicle);
                lvVehicles.setAdapter(adapter);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id_custom = item.getItemId();
        // The up button goes through onBackPressed so it gets the same cancel result and slide
        // animation; any other item returns false.
        if (id_custom == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == btnSerach) {
            // Only fully empty text is rejected here; whitespace-only text passes, but
            // checkAllAppliedFilter then rejects every vehicle, so the not-found message appears.
            if (!etSearch.getText().toString().equalsIgnoreCase("")) {
                search();
            } else {
                Global_Application.showAlert("Please enter text to Search", "Search Inventory", this);
            }
        }
    }

    /* Filters the loaded vehicles by the search text on a background thread and shows the result */
    public void search() {
        // Captured before the thread starts so the filter reads the text as it was when the button
        // was pressed.
        searchText = etSearch.getText().toString();
        Thread background = new Thread(new Runnable() {
            public void run() {
                if (mainArrayListVehicle.size() != 0) {
                    filterVehicleList = getFilteredList(new FilterData());
                }
                // View changes are posted to the UI thread, since views cannot be touched from the
                // background thread.
                ExchangeNewInvetory.this.runOnUiThread(new Runnable() {
                    public void run() {
                        if (filterVehicleList.size() == 0) {
                            tv_nodatafound.setVisibility(View.VISIBLE);
                            lvVehicles.setVisibility(View.GONE);
                            tv_nodatafound.setText("search criteria not found");
                        } else {
                            tv_nodatafound.setVisibility(View.GONE);
                            lvVehicles.setVisibility(View.VISIBLE);
                            ExchangeNewInvetoryAdapter adapter = new ExchangeNewInvetoryAdapter(ExchangeNewInvetory.this, filterVehicleList);
                            lvVehicles.setAdapter(adapter);
                        }
                    }
                });
            }
        });
        background.start();
    }

    private ArrayList<JSONObject> getFilteredList(Predicate<JSONObject> search) {
        ArrayList<JSONObject> filteredList = new ArrayList<JSONObject>();
        // Matches keep the order of the main list.
        for (JSONObject jo : mainArrayListVehicle) {
            if (search.apply(jo)) {
                filteredList.add(jo);
            }
        }
        return filteredList;
    }

    public boolean checkAllAppliedFilter(JSONObject jsonObj) {
        boolean status = false;
        // Blank search text matches no vehicle.
        if (!searchText.trim().equalsIgnoreCase("")) {
            status = getSearchMatchResult(jsonObj);
        } else {
            status = false;
        }
        return status;
    }

    public boolean getSearchMatchResult(JSONObject jsonObj) {
        boolean status = false;
        // Joins the listed fields with single spaces into one description so each search word can
        // be found in any field, e.g. year 2018, make Ford, model F-150 gives "... 2018 Ford F-150
        // ...".
        String vehicle_name = DeskingUtils.GetJSONValue(jsonObj, "stockType") + " " + DeskingUtils.GetJSONValue(jsonObj, "year")
                + " " + DeskingUtils.GetJSONValue(jsonObj, "make") + " " + DeskingUtils.GetJSONValue(jsonObj, "model")
                + " " + DeskingUtils.GetJSONValue(jsonObj, "trim") + " " + DeskingUtils.GetJSONValue(jsonObj, "vin")
                + " " + DeskingUtils.GetJSONValue(jsonObj, "style") + " " + DeskingUtils.GetJSONValue(jsonObj, "exteriorColor")
                + " " + DeskingUtils.GetJSONValue(jsonObj, "interiorColor") + " " + DeskingUtils.GetJSONValue(jsonObj, "odometer")
                + " " + DeskingUtils.GetJSONValue(jsonObj, "stockNo");

        String search_1 = searchText.toLowerCase().trim();
        // Splitting on a single space means a double space yields an empty word, and contains("")
        // is always true, so empty words count as matched.
        String[] spl_search = search_1.split(" ");

        // A single word is a plain substring test, so "for" matches a make of Ford.
        if (spl_search.length == 1) {
            if (vehicle_name.toLowerCase().contains(spl_search[0].toLowerCase())) {
                status = true;
            } else {
                status = false;
            }
        } else {
            // every search word must appear in the vehicle description
            ArrayList<Boolean> list = new ArrayList<Boolean>();
            for (int i = 0; i < spl_search.length; i++) {
                try {
                    if (vehicle_name.toLowerCase().contains(spl_search[i].toLowerCase())) {
                        list.add(true);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Each matched word adds one entry, so equal sizes mean all words matched in any
            // order: "ford 2018" against the Ford example matches both words and returns true,
            // while "ford red" fails if no field contains "red".
            if (list.size() == spl_search.length) {
                status = true;
            } else {
                status = false;
            }
        }
        return status;
    }

    @Override
    public void onBackPressed() {
        // The launching activity always gets RESULT_CANCELED, whether the user pressed back or the
        // up button.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    @Override
    public void selectItem(final int position) {
        // Inflates a fresh copy of the search layout, keeps it in app and swaps it into the
        // content frame in place of the current views.
        inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.search_vehicle, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);
    }

    /**
     * Adapts checkAllAppliedFilter to the Guava Predicate interface that getFilteredList takes;
     * any exception during a check is logged and treated as no match, so one bad vehicle cannot
     * stop the search.
     */
    class FilterData implements Predicate<JSONObject> {
        @Override
        public boolean apply(JSONObject object) {
            try {
                return checkAllAppliedFilter(object);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }
}
