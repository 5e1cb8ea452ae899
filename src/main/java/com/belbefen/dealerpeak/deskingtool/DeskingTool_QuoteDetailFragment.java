/*
 * Loads the recalled deals for one tab from the GetRecallDealsForDesking service and appends them,
 * ten per request, to a load-more list. onCreateView resets the page counter and the rows, then
 * asks for the first page. Later pages are requested through the list's load-more listener, which
 * is given this fragment. Each reply adds rows to arQuotes, the list the adapter was built on,
 * then refreshes the adapter and ends the list's loading state.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import classes.Arguement;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.deskingtool.adapter.DeskingToolQuotesAdapter;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import cui.costum.android.widget.LoadMoreListView;

import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The recalled deals of one tab (argument "item_id": "1" working, "2" all, "3" closed), paged
 * ten at a time.
 */
public class DeskingTool_QuoteDetailFragment extends Fragment {

    /**
     * Page size sent as "count". A page with fewer rows than this marks the end of the data.
     */
    static final int COUNT = 10;

    /**
     * Cleared by a short page or by a response code other than "1". It is set back to true only
     * when the view is re-created.
     */
    boolean loadMore = true;
    /**
     * One-based page number, sent as "index".
     */
    int index = 1;
    LoadMoreListView lvQuotes_dtrq;
    TextView tvNoData_dtrq;
    String itemId = "1";
    ArrayList<DeskingTool_Quotes> arQuotes = new ArrayList<DeskingTool_Quotes>();
    DeskingToolQuotesAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("item_id"))
            itemId = getArguments().getString("item_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.deskingtool_quote_detail, container, false);
        lvQuotes_dtrq = (LoadMoreListView) rootView.findViewById(R.id.lvQuotes_dtrq);
        tvNoData_dtrq = (TextView) rootView.findViewById(R.id.tvNoData_dtrq);
        lvQuotes_dtrq.setOnLoadMoreListener(new QuoteDetailLoadMoreListener(this));
        // The view may be re-created on the same instance, so paging and rows start over here. The
        // adapter must be built on this new arQuotes, because onSuccess adds to whichever list the
        // field holds.
        index = 1;
        loadMore = true;
        arQuotes = new ArrayList<DeskingTool_Quotes>();
        adapter = new DeskingToolQuotesAdapter(getActivity(), arQuotes, itemId);
        lvQuotes_dtrq.setAdapter(adapter);
        GetQuotes();
        return rootView;
    }

    /**
     * Status sent: "1" working, "0" closed, "" all.
     */
    public void GetQuotes() {
        try {
            // Example: itemId "3" sends "0" and "1" sends "1". An itemId of "2", or any other
            // value, sends an empty status.
            String status = itemId.equals("1") ? "1" : itemId.equals("3") ? "0" : "";
            ArrayList<Arguement> list = new ArrayList<Arguement>();
            list.add(new Arguement("rooftopId", "" + Global_Application.getRoofTopId()));
            list.add(new Arguement("status", status));
            list.add(new Arguement("index", "" + index));
            list.add(new Arguement("count", "" + COUNT));
            InteractiveApi.CallMethod(getActivity(), "GetRecallDealsForDesking", list, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jo = new JSONObject(result);
                        String code = jo.getString("ResponseCode");
                        if (code.equals("1")) {
                            JSONArray ja = jo.getJSONArray("GetVehicleDeals");
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject d = ja.getJSONObject(i);
                                DeskingTool_Quotes q = new DeskingTool_Quotes();
                                q.setDealID(DeskingUtils.GetJSONValue(d, "VehicleDealID"));
                                q.setFirstName(DeskingUtils.GetJSONValue(d, "CustomerFirstname"));
                                q.setLastName(DeskingUtils.GetJSONValue(d, "CustomerLastname"));
                                q.setStatus(DeskingUtils.GetJSONValue(d, "Status", "1"));
                                arQuotes.add(q);
                            }
                            // With 23 deals the pages return 10, 10 and 3 rows, and the third one
                            // sets loadMore to false. With exactly 20, a third request is still
                            // made, and its empty or failed reply stops paging.
                            if (ja.length() < COUNT)
                                loadMore = false;
                            adapter.notifyDataSetChanged();
                        } else {
                            loadMore = false;
                        }
                        // The empty-state text follows the total row count, not the last page, so
                        // a later empty page does not hide rows already shown.
                        tvNoData_dtrq.setVisibility(arQuotes.size() == 0 ? View.VISIBLE : View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Placed outside the try so the list leaves its loading state even when the
                    // reply cannot be parsed.
                    lvQuotes_dtrq.onLoadMoreComplete();
                }

                @Override
                public void onFailure(String errorMessage) {
                    // The page number is lowered by one but never below 1. If it was advanced for
                    // this request, it then points back at the page that failed.
                    if (index > 1)
                        index--;
                    lvQuotes_dtrq.onLoadMoreComplete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
