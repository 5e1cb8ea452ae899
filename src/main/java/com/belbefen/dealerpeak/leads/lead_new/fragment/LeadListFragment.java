/*
 * Base class for each lead category tab. It fetches one page of leads at a time and shows them in
 * a load-more list. A subclass supplies register, which stores the fragment on the host, and
 * getCategory; the host LeadManagerActivity builds the request path and holds the page size.
 * Loading restarts at page 1 when the view is created while visible and each time the tab becomes
 * visible. Scrolling to the end asks for the next page while loadMore is true, and showPage either
 * replaces the list or appends to it, depending on pageNo.
 */
package com.belbefen.dealerpeak.leads.lead_new.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.leads.lead_new.LeadManagerActivity;
import com.belbefen.dealerpeak.leads.lead_new.adapter.LeadListAdapter;

import connectiondata.InteractiveWebApi;

import cui.costum.android.widget.LoadMoreListView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One category tab of the lead manager: the category's leads, a page at a time
 * (Leads/LeadsByCategory with the grid settings of the host). Pages are 1-based.
 */
public abstract class LeadListFragment extends Fragment {
    LeadManagerActivity activity;
    LoadMoreListView listView;
    TextView txtNoData;
    /**
     * Collects every page loaded since the last reload; the adapter shows this array.
     */
    JSONArray list = new JSONArray();
    LeadListAdapter adapter;
    /**
     * The page being requested or last shown. It is raised before a load-more request and lowered
     * again when that request fails.
     */
    int pageNo = 1;
    /**
     * False once a page comes back shorter than the page size, which stops further load-more
     * requests until the next reload.
     */
    boolean loadMore = true;

    /** Puts this fragment in the host's field for its tab. */
    abstract void register();

    /** The category name the server knows, e.g. "New". */
    abstract String getCategory();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lead_fragment_list, container, false);
        activity = (LeadManagerActivity) getActivity();
        listView = (LoadMoreListView) view.findViewById(R.id.lvLeads);
        txtNoData = (TextView) view.findViewById(R.id.txtNoData);
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (loadMore) {
                    pageNo++;
                    getLeads();
                } else {
                    // The loading footer is still closed when no more pages exist, so the list
                    // does not stay in its loading state.
                    listView.onLoadMoreComplete();
                }
            }
        });
        register();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This and setUserVisibleHint split the first load: the hint can arrive before the view
        // exists, when listView is still null, so the visible tab loads here instead.
        if (getUserVisibleHint()) {
            realoadList();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && listView != null) {
            realoadList();
        }
    }

    /** Loads the first page again. */
    public void realoadList() {
        pageNo = 1;
        loadMore = true;
        getLeads();
    }

    void getLeads() {
        // A GET with an empty body; the path for this category and page comes from the host, and
        // the fourth argument is true only for the first page.
        InteractiveWebApi.CallJsonObjectMethod(activity, activity.getRequestParams(getCategory(), pageNo), new JSONObject(), pageNo == 1, "get", new InteractiveWebApi.responseCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONArray array = new JSONArray(result);
                    showPage(array);
                } catch (Exception e) {
                    e.printStackTrace();
                    // An unparsable response is treated as an empty page, so page 1 shows the
                    // no-data text and load-more stops.
                    showPage(new JSONArray());
                }
            }

            @Override
            public void onFailure(String result) {
                Log.d("TAG", "Got Response:" + result);
                if (pageNo > 1) {
                    pageNo--;
                }
                listView.onLoadMoreComplete();
            }
        });
    }

    /** Shows a page: the first replaces the list, later ones are appended. */
    void showPage(JSONArray array) {
        if (pageNo == 1) {
            list = new JSONArray();
        }
        for (int i = 0; i < array.length(); i++) {
            try {
                list.put(array.getJSONObject(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Falls back to 20 when the host's page size is not a number. For example, with a size of
        // 20, a page of 20 rows keeps loadMore true and a page of 7 sets it false.
        int pageSize = 20;
        try {
            pageSize = Integer.parseInt(activity.page_size_count);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadMore = array.length() >= pageSize;
        // The adapter is created once and refreshed with the grown list after that.
        if (adapter == null) {
            adapter = new LeadListAdapter(activity, list);
            listView.setAdapter(adapter);
        } else {
            adapter.refresh(list);
        }
        txtNoData.setVisibility(list.length() == 0 ? View.VISIBLE : View.GONE);
        listView.onLoadMoreComplete();
    }
}
