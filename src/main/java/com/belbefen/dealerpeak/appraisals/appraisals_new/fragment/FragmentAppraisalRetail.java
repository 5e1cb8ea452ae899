/*
 * Loads a market analysis for the activity's selected appraisal and shows comparable listings, the
 * rooftop's sold units and a one-line summary. getMarketAnalysis sends the keys of selectedFilters
 * joined by "|" and fills both adapters from the reply. It builds the filter chip row only on the
 * first reply after the filters list has been emptied. The page listener starts a fresh load with
 * no filters only when page 4 is shown for an appraisal other than loadedAppraisalId. The apply
 * button reloads the same appraisal with whatever chips are currently selected.
 */
package com.belbefen.dealerpeak.appraisals.appraisals_new.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.appraisals_new.AppraisalMainActivity;
import com.belbefen.dealerpeak.appraisals.appraisals_new.adapter.DealerAnalysisAdapter;
import com.belbefen.dealerpeak.appraisals.appraisals_new.adapter.MarketAnalysisAdapter;
import com.belbefen.dealerpeak.appraisals.appraisals_new.adapter.MarketFilterRowAdapter;
import com.belbefen.dealerpeak.appraisals.appraisals_new.utils.MarketAnalysisFilter;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Page 4: retail market analysis of the selected appraisal: comparable listings on the market,
 * the rooftop's own sold units, and filter chips that narrow the listings.
 */
public class FragmentAppraisalRetail extends Fragment implements View.OnClickListener {

    AppraisalMainActivity activity;
    TextView tvSummary;
    RecyclerView rvFilters, rvListings, rvSoldUnits;
    Button btnApplyFilters;
    /**
     * Keys are the filter values sent to the server; only the keys are read here. The same map
     * instance is passed to MarketFilterRowAdapter.
     */
    HashMap<String, MarketAnalysisFilter> selectedFilters = new HashMap<String, MarketAnalysisFilter>();
    /**
     * Filled from the first reply for an appraisal. While it is non-empty, later replies do not
     * rebuild the chip row.
     */
    ArrayList<MarketAnalysisFilter> filters = new ArrayList<MarketAnalysisFilter>();
    MarketAnalysisAdapter listingsAdapter;
    DealerAnalysisAdapter soldUnitsAdapter;
    /**
     * An empty string means no appraisal has been loaded. The page listener compares the selected
     * id against this value.
     */
    String loadedAppraisalId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appraisal_retail, container, false);
        activity = (AppraisalMainActivity) getActivity();
        tvSummary = (TextView) view.findViewById(R.id.tvSummary_retail);
        rvFilters = (RecyclerView) view.findViewById(R.id.rvFilters_retail);
        rvListings = (RecyclerView) view.findViewById(R.id.rvListings_retail);
        rvSoldUnits = (RecyclerView) view.findViewById(R.id.rvSoldUnits_retail);
        btnApplyFilters = (Button) view.findViewById(R.id.btnApplyFilters_retail);
        btnApplyFilters.setOnClickListener(this);
        // The filter chips scroll horizontally in a single row.
        rvFilters.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rvListings.setLayoutManager(new LinearLayoutManager(activity));
        rvSoldUnits.setLayoutManager(new LinearLayoutManager(activity));
        listingsAdapter = new MarketAnalysisAdapter(activity, new ArrayList<JSONObject>());
        soldUnitsAdapter = new DealerAnalysisAdapter(activity, new ArrayList<JSONObject>());
        rvListings.setAdapter(listingsAdapter);
        rvSoldUnits.setAdapter(soldUnitsAdapter);

        activity.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A reload happens only when the appraisal changes. Returning to the same
                // appraisal keeps its listings and selected chips.
                if (position == 4 && activity.SELECTED_APPRAISAL_OBJ != null
                        && !activity.SELECTED_APPRAISAL_OBJ.getId().equals(loadedAppraisalId)) {
                    // clear() keeps the map instance the current chip adapter holds. The new empty
                    // filters list makes the next reply rebuild the chips.
                    selectedFilters.clear();
                    filters = new ArrayList<MarketAnalysisFilter>();
                    getMarketAnalysis();
                }
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        // Reloads the same appraisal with the current selection; the chip row is not rebuilt
        // because filters is not empty.
        if (v == btnApplyFilters) getMarketAnalysis();
    }

    public void getMarketAnalysis() {
        // An unsaved appraisal has no id, so no request is made and both lists are emptied.
        if (activity.SELECTED_APPRAISAL_OBJ == null || activity.SELECTED_APPRAISAL_OBJ.getId().equals("")) {
            tvSummary.setText("Save the appraisal to see the market");
            loadedAppraisalId = "";
            listingsAdapter.refresh(new ArrayList<JSONObject>());
            soldUnitsAdapter.refresh(new ArrayList<JSONObject>());
            return;
        }
        // Recorded before the request, so a later page visit treats this appraisal as loaded even
        // if the request fails.
        loadedAppraisalId = activity.SELECTED_APPRAISAL_OBJ.getId();
        StringBuilder filterText = new StringBuilder();
        // HashMap iteration order is unspecified, so keys "A" and "B" may be joined as "A|B" or as
        // "B|A".
        for (String value : selectedFilters.keySet()) {
            if (filterText.length() > 0) filterText.append("|");
            filterText.append(value);
        }
        ArrayList<Arguement> arguments = new ArrayList<Arguement>();
        arguments.add(new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId())));
        arguments.add(new Arguement("appraisalId", loadedAppraisalId));
        arguments.add(new Arguement("filters", filterText.toString()));
        InteractiveApi.CallMethod(activity, "GetMarketAnalysis", arguments, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    ArrayList<JSONObject> listings = new ArrayList<JSONObject>();
                    ArrayList<JSONObject> soldUnits = new ArrayList<JSONObject>();
                    if (json.getString("ResponseCode").equals("1")) {
                        JSONObject body = json.getJSONObject("Body");
                        JSONArray array = body.getJSONArray("Listings");
                        for (int i = 0; i < array.length(); i++) listings.add(array.getJSONObject(i));
                        array = body.getJSONArray("DealerSoldUnits");
                        for (int i = 0; i < array.length(); i++) soldUnits.add(array.getJSONObject(i));
                        // Chips are built once per appraisal, so applying filters keeps the chip
                        // row and its selection.
                        if (filters.isEmpty()) {
                            array = body.getJSONArray("Filters");
                            for (int i = 0; i < array.length(); i++) {
                                filters.add(new MarketAnalysisFilter(DeskingUtils.GetJSONValue(array.getJSONObject(i), "KeyName"),
                                        DeskingUtils.GetJSONValue(array.getJSONObject(i), "Value")));
                            }
                            rvFilters.setAdapter(new MarketFilterRowAdapter(activity, filters, selectedFilters));
                        }
                        // The listing count is the size of the returned array; the averages are
                        // taken from the body as they stand.
                        tvSummary.setText(listings.size() + " listings, average price $" + DeskingUtils.GetJSONValue(body, "AveragePrice")
                                + ", average mileage " + DeskingUtils.GetJSONValue(body, "AverageMileage"));
                    } else {
                        // With no data, both adapters still get empty lists below, which clears
                        // the previous appraisal's rows.
                        tvSummary.setText("No market data found");
                    }
                    listingsAdapter.refresh(listings);
                    soldUnitsAdapter.refresh(soldUnits);
                } catch (Exception e) {
                    // A parse error leaves the previous rows and summary on screen.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {
            }
        });
    }
}
