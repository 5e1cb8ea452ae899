/*
 * Fills the search results tab with leads that match the host's filterObject, one page at a time.
 * It reuses the paging and display of LeadListFragment but replaces the request: a POST to
 * Leads/SearchLeads with the filter as the body. The total count from the response is stored on
 * the host and written into the tab title.
 */
package com.belbefen.dealerpeak.leads.lead_new.fragment;

import android.util.Log;

import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveWebApi;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The "SEARCH RESULTS" tab: leads matching the host's filterObject (filter dialog or the chosen
 * customer), a page at a time, with the total shown in the tab title.
 */
public class FragmentSearchLead extends LeadListFragment {

    @Override
    void register() {
        activity.fragmentSearchLead = this;
    }

    @Override
    String getCategory() {
        return "Search";
    }

    @Override
    void getLeads() {
        // The page number and the host's page size go in the query string, while the filter object
        // is posted as the request body.
        String path = "Leads/SearchLeads?pageNo=" + pageNo + "&count=" + activity.page_size_count;
        InteractiveWebApi.CallJsonObjectMethod(activity, path, activity.filterObject, pageNo == 1, "post", new InteractiveWebApi.responseCallBack() {
            @Override
            public void onSuccess(String result) {
                // Starts as an empty array, so that a parse failure still reaches showPage; on
                // page 1 this clears the list.
                JSONArray array = new JSONArray();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    array = jsonObject.getJSONArray("leads");
                    String total = DeskingUtils.GetJSONValue(jsonObject, "totalCount");
                    // Updates the title only when the total has changed and the host has an eighth
                    // tab entry, at index 7, which this code treats as the search tab. Rebuilding
                    // the pager happens only in that case.
                    if (!total.equalsIgnoreCase(activity.searchCount) && activity.arrayList.size() > 7) {
                        activity.searchCount = total;
                        activity.arrayList.get(7).setCount(total);
                        activity.setPagerAdapter();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showPage(array);
            }

            @Override
            public void onFailure(String result) {
                Log.d("TAG", "Got Response:" + result);
                // Steps back so the next load-more asks for the same page again; page 1 is never
                // lowered.
                if (pageNo > 1) {
                    pageNo--;
                }
                listView.onLoadMoreComplete();
            }
        });
    }
}
