/*
 * Loads one list of the customer's records page by page into a LoadMoreListView. Each subclass
 * supplies the server call, the path to the rows, the adapter and the empty texts. onCreateView
 * inflates the shared layout, lets the subclass set up, wires the load-more scroll and loads the
 * first page; each later page is appended to the same array the adapter holds. A short page or a
 * non-"1" reply stops paging, and a failed call steps the page back so the next scroll retries it.
 */
package com.belbefen.dealerpeak.customer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import classes.Arguement;

import com.belbefen.dealerpeak.R;

import connectiondata.InteractiveApi;
import cui.costum.android.widget.LoadMoreListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A list tab of the customer profile (community_leads layout): the customer's rows, 20 a page.
 * Each tab names its server method, the rows of a reply, its adapter and the texts shown when
 * nothing comes back.
 */
abstract class CustomerListFragment extends Fragment {

    View view;
    LoadMoreListView listView;
    TextView tv_nodatafound;
    JSONArray rows = new JSONArray();
    BaseAdapter adapter;
    /**
     * index counts pages, not rows: it goes up by one per page and is sent as is, together with a
     * count of 20.
     */
    int index = 0, count = 20;
    /**
     * Cleared once a page comes back shorter than count or with a non-"1" code; reload sets it
     * again.
     */
    boolean loadMore = true;

    abstract String method();

    abstract ArrayList<Arguement> arguements();

    abstract JSONArray rowsOf(JSONObject response) throws JSONException;

    abstract BaseAdapter newAdapter(JSONArray rows);

    abstract String noneFound(boolean codeFour);

    /** Registers the tab with CustomerDetail and shows its part of the layout. */
    abstract void setUp();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.community_leads, container, false);
        tv_nodatafound = (TextView) view.findViewById(R.id.tv_nodatafound);
        listView = (LoadMoreListView) view.findViewById(R.id.lvLeads_communityleads);
        setUp();

        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            public void onLoadMore() {
                if (loadMore) {
                    // Bumped before the call so arguements() sends the next page; onFailure undoes
                    // it.
                    index++;
                    load();
                } else {
                    listView.onLoadMoreComplete();
                }
            }
        });

        reload();
        return view;
    }

    /**
     * Starts again from the first page, e.g. after a row was added.
     */
    void reload() {
        // A fresh empty array makes the next reply count as a first page, which builds a new
        // adapter.
        rows = new JSONArray();
        index = 0;
        loadMore = true;
        load();
    }

    void load() {
        // A detached fragment has no activity to make the call with, so nothing is requested.
        if (getActivity() == null)
            return;
        try {
            InteractiveApi.CallMethod(getActivity(), method(), arguements(), new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String jsonString) {
                    try {
                        JSONObject responseObj = new JSONObject(jsonString);
                        String responseCode = responseObj.getString("ResponseCode");
                        if (responseCode.equals("1")) {
                            JSONArray page = rowsOf(responseObj);
                            // The first page becomes the adapter's array; later pages are copied
                            // into that same array, so notifying the adapter is enough. For
                            // example, 45 rows arrive as pages of 20, 20 and 5, and the page of 5
                            // stops paging.
                            if (rows.length() == 0) {
                                rows = page;
                                adapter = newAdapter(rows);
                                listView.setAdapter(adapter);
                                listView.setVisibility(View.VISIBLE);
                                tv_nodatafound.setVisibility(View.GONE);
                            } else {
                                for (int i = 0; i < page.length(); i++) {
                                    rows.put(page.getJSONObject(i));
                                }
                                adapter.notifyDataSetChanged();
                            }
                            if (page.length() < count)
                                loadMore = false;
                            listView.onLoadMoreComplete();
                        } else {
                            loadMore = false;
                            listView.onLoadMoreComplete();
                            // The empty text replaces the list only when nothing was loaded
                            // before; code "4" picks the subclass's "none found" text, and any
                            // other code its error text.
                            if (rows.length() == 0) {
                                listView.setVisibility(View.GONE);
                                tv_nodatafound.setVisibility(View.VISIBLE);
                                tv_nodatafound.setText(noneFound(responseCode.equals("4")));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String message) {
                    // Stepping back makes the next scroll ask for the failed page again; the first
                    // page stays at 0.
                    if (index > 0)
                        index--;
                    listView.onLoadMoreComplete();
                    if (getActivity() != null && message != null)
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
