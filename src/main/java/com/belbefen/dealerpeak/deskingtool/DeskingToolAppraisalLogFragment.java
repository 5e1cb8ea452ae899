/*
 * Loads and shows one appraisal type's log page by page. onCreate maps the section argument to a
 * type string. onCreateView resets paging, wires the list and asks for the first page.
 * GetAppraisalLog sends rooftop, type, page index and page size to the GetAppraisalLogForDesking
 * call. It appends returned rows in place to jaAppraisals, which the adapter also reads. Paging
 * stops after a short page or a non-"1" response code. AppraisalLogLoadMoreListener raises index
 * before each further call, and a failed call lowers it again. Tapping a row opens
 * DeskingTool_LoadTradeInDetail with that row's JSON.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import classes.Arguement;
import com.belbefen.dealerpeak.R;

import connectiondata.InteractiveApi;

import cui.costum.android.widget.LoadMoreListView;

import globaldata.Global_Application;

import java.util.ArrayList;

import listViewTest.TradeInAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One tab of the appraisal log: the appraisals of one type, ten a page. Argument
 * "section_number": 1 Decide Later, 2 Retail, 3 Wholesale, 4 Sight Unseen.
 */
public class DeskingToolAppraisalLogFragment extends Fragment {

    public static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Order matters: section n uses TYPES[n - 1].
     */
    static final String[] TYPES = {"DecideLater", "Retail", "Wholesale", "SightUnseen"};
    /**
     * Page size sent as count; a page shorter than this ends paging.
     */
    static final int COUNT = 10;

    /**
     * Page number sent as "index", starting at 1 and raised by one per load-more.
     */
    int index = 1;
    String sType = "DecideLater";
    int section = 1;
    /**
     * Cleared after a short page or a non-"1" ResponseCode; GetAppraisalLog then makes no more
     * requests.
     */
    boolean loadMore = true;
    LoadMoreListView lvAppraisalLog;
    TextView tvNoData;
    /**
     * The adapter is built on this same array, so rows are appended with put instead of replacing
     * the array.
     */
    JSONArray jaAppraisals = new JSONArray();
    TradeInAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            section = getArguments().getInt(ARG_SECTION_NUMBER, 1);
        // An out-of-range value such as 0 or 5 falls back to 1, keeping TYPES[section - 1] in
        // bounds.
        if (section < 1 || section > TYPES.length)
            section = 1;
        sType = TYPES[section - 1];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.deskingtool_appraisal_log, container, false);
        lvAppraisalLog = (LoadMoreListView) rootView.findViewById(R.id.lvAppraisalLog_dtal);
        tvNoData = (TextView) rootView.findViewById(R.id.tvNoData_dtal);
        // Reset here, since the view can be recreated while the fragment's fields keep an earlier
        // tab's paging state.
        index = 1;
        loadMore = true;
        jaAppraisals = new JSONArray();
        adapter = new TradeInAdapter(getActivity(), jaAppraisals, "" + section);
        lvAppraisalLog.setAdapter(adapter);
        lvAppraisalLog.setOnLoadMoreListener(new AppraisalLogLoadMoreListener(this));
        lvAppraisalLog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // optJSONObject returns null for a position with no object, so such a tap does
                // nothing.
                JSONObject row = jaAppraisals.optJSONObject(position);
                if (row != null) {
                    Intent intent = new Intent(getActivity(), DeskingTool_LoadTradeInDetail.class);
                    intent.putExtra("data", row.toString());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
            }
        });
        GetAppraisalLog(sType);
        return rootView;
    }

    public void GetAppraisalLog(String type) {
        if (!loadMore) {
            // Still ends the list's loading state even though no request is sent.
            lvAppraisalLog.onLoadMoreComplete();
            return;
        }
        try {
            ArrayList<Arguement> list = new ArrayList<Arguement>();
            list.add(new Arguement("rooftopId", "" + Global_Application.getRoofTopId()));
            list.add(new Arguement("appraisalType", type));
            list.add(new Arguement("index", "" + index));
            list.add(new Arguement("count", "" + COUNT));
            InteractiveApi.CallMethod(getActivity(), "GetAppraisalLogForDesking", list, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jo = new JSONObject(result);
                        if (jo.getString("ResponseCode").equals("1")) {
                            JSONArray ja = jo.getJSONArray("GetAppraisalVehicle");
                            for (int i = 0; i < ja.length(); i++)
                                jaAppraisals.put(ja.getJSONObject(i));
                            // For example, 7 rows back from a page of 10 means no more pages. A
                            // last page of exactly 10 rows costs one more request, which returns 0
                            // rows.
                            if (ja.length() < COUNT)
                                loadMore = false;
                            adapter.notifyDataSetChanged();
                        } else {
                            loadMore = false;
                        }
                        // Shows the empty message only when no rows have arrived across all pages.
                        tvNoData.setVisibility(jaAppraisals.length() == 0 ? View.VISIBLE : View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs even when parsing throws, so the list never stays in its loading state.
                    lvAppraisalLog.onLoadMoreComplete();
                }

                @Override
                public void onFailure(String errorMessage) {
                    // Undoes the listener's increment so the next load-more asks for the same page
                    // again; the first page stays at 1.
                    if (index > 1)
                        index--;
                    lvAppraisalLog.onLoadMoreComplete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
