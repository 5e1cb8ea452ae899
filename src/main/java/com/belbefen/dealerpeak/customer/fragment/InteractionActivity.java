/*
 * Shows a lead's activity history as a paged RecyclerView. realodActivity resets the paging state
 * and fetches page 0. The scroll listener asks for the next page once the last loaded row is
 * visible. The first page creates the adapter over arActivity, and later pages are appended to
 * that same array before notifyDataSetChanged. The isLoading flag blocks overlapping requests, and
 * loadMore stops paging after a short page or a code other than 1.
 */
package com.belbefen.dealerpeak.customer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.customer.InteractionDetail;
import com.belbefen.dealerpeak.customer.adapter.workingLeadActivityRowAdapter;

import connectiondata.InteractiveApi;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ACTIVITIES tab of the lead (InteractionDetail): the lead's activity history, 20 a page, loaded
 * further when the list is scrolled to its end.
 */
public class InteractionActivity extends Fragment {

    /**
     * Holds the most recently created instance so other screens can reach it, for example to call
     * realodActivity.
     */
    public static InteractionActivity interactionActivity;

    View view;
    RecyclerView rvActivity;
    TextView tv_nodatafound;
    JSONArray arActivity = new JSONArray();
    workingLeadActivityRowAdapter adapter;
    /**
     * index is a page number raised by one for each page; count is the page size sent with every
     * request.
     */
    int index = 0, count = 20;
    boolean loadMore = true, isLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.customer_recycler_fragment, container, false);
        interactionActivity = this;

        rvActivity = (RecyclerView) view.findViewById(R.id.rvItems);
        tv_nodatafound = (TextView) view.findViewById(R.id.tv_nodatafound);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvActivity.setLayoutManager(layoutManager);
        rvActivity.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires only when scrolling down. For example, with 20 rows loaded, last visible
                // position 19 is at least 19, so page 1 is requested.
                if (loadMore && !isLoading && dy > 0
                        && layoutManager.findLastVisibleItemPosition() >= arActivity.length() - 1) {
                    index++;
                    getActivities();
                }
            }
        });

        realodActivity();
        return view;
    }

    public void realodActivity() {
        // A fresh array makes the next success take the first-page branch and build a new adapter.
        arActivity = new JSONArray();
        index = 0;
        loadMore = true;
        getActivities();
    }

    void getActivities() {
        if (getActivity() == null || InteractionDetail.interactionDetail == null)
            return;
        // Set before the request so that scroll events during it do not ask for the same page
        // again.
        isLoading = true;
        ArrayList<Arguement> arguements = new ArrayList<Arguement>();
        arguements.add(new Arguement("leadID", InteractionDetail.interactionDetail.workingLeadId));
        arguements.add(new Arguement("index", "" + index));
        arguements.add(new Arguement("count", "" + count));

        InteractiveApi.CallMethod(getActivity(), "GetCustomerInteractionsActivities", arguements, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String jsonString) {
                isLoading = false;
                try {
                    JSONObject responseObj = new JSONObject(jsonString);
                    String responseCode = responseObj.getString("ResponseCode");
                    if (responseCode.equals("1")) {
                        JSONArray rows = responseObj.getJSONArray("Body");
                        // An empty array marks the first page of a load.
                        if (arActivity.length() == 0) {
                            arActivity = rows;
                            // The adapter holds arActivity itself, so rows appended to it later
                            // show up after notifyDataSetChanged.
                            adapter = new workingLeadActivityRowAdapter(getActivity(), arActivity);
                            rvActivity.setAdapter(adapter);
                            rvActivity.setVisibility(View.VISIBLE);
                            tv_nodatafound.setVisibility(View.GONE);
                        } else {
                            for (int i = 0; i < rows.length(); i++) {
                                arActivity.put(rows.getJSONObject(i));
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // A short page ends paging; for example, 7 rows against a count of 20
                        // means there is no next page.
                        if (rows.length() < count)
                            loadMore = false;
                    } else {
                        // Any code other than 1 stops paging. The message is shown only when
                        // nothing has loaded yet, and code 4 is worded as no activity rather than
                        // as a failure.
                        loadMore = false;
                        if (arActivity.length() == 0) {
                            rvActivity.setVisibility(View.GONE);
                            tv_nodatafound.setVisibility(View.VISIBLE);
                            tv_nodatafound.setText(responseCode.equals("4") ? "No Activity Found" : "Unable to retrieve Activity");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                isLoading = false;
                // Rolls back the page that failed so that the next scroll asks for it again; page
                // 0 stays at 0.
                if (index > 0)
                    index--;
            }
        });
    }
}
