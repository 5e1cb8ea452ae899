package com.belbefen.dealerpeak.customer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.customer.CustomerDetail;
import com.belbefen.dealerpeak.customer.adapter.CustomerNotesAdapter;

import connectiondata.InteractiveApi;
import cui.costum.android.widget.LoadMoreListView;

import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Notes tab of the customer profile: the customer's notes, 20 a page, as in NotestList.
 */
public class FragmentNotes extends Fragment {

    View view;
    LoadMoreListView lvNotes;
    TextView tv_nodatafound;
    JSONArray arNotes = new JSONArray();
    CustomerNotesAdapter noteAdapter;
    int noteIndex = 0, noteCount = 20;
    boolean loadMore = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.community_leads, container, false);
        CustomerDetail.fragmentNotes = this;

        tv_nodatafound = (TextView) view.findViewById(R.id.tv_nodatafound);
        lvNotes = (LoadMoreListView) view.findViewById(R.id.lvLeads_communityleads);
        LinearLayout llNoteList = (LinearLayout) view.findViewById(R.id.llNoteList);
        llNoteList.setVisibility(View.VISIBLE);

        lvNotes.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            public void onLoadMore() {
                if (loadMore) {
                    noteIndex++;
                    loadNotes();
                } else {
                    lvNotes.onLoadMoreComplete();
                }
            }
        });

        getNotes();
        return view;
    }

    /**
     * Starts again from the first page, e.g. after a note was added.
     */
    public void getNotes() {
        arNotes = new JSONArray();
        noteIndex = 0;
        loadMore = true;
        loadNotes();
    }

    void loadNotes() {
        if (getActivity() == null)
            return;
        try {
            ArrayList<Arguement> arguements = new ArrayList<Arguement>();
            arguements.add(new Arguement("CustomerID", Global_Application.getCustomerId()));
            arguements.add(new Arguement("index", "" + noteIndex));
            arguements.add(new Arguement("count", "" + noteCount));

            InteractiveApi.CallMethod(getActivity(), "GetNotesByCustomerIDLazyLoading", arguements, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String jsonString) {
                    try {
                        JSONObject responseObj = new JSONObject(jsonString);
                        String responseCode = responseObj.getString("ResponseCode");
                        if (responseCode.equals("1")) {
                            JSONArray rows = responseObj.getJSONArray("GetCustomersNotes");
                            if (arNotes.length() == 0) {
                                arNotes = rows;
                                noteAdapter = new CustomerNotesAdapter(getActivity(), arNotes);
                                lvNotes.setAdapter(noteAdapter);
                                lvNotes.setVisibility(View.VISIBLE);
                                tv_nodatafound.setVisibility(View.GONE);
                            } else {
                                for (int i = 0; i < rows.length(); i++) {
                                    arNotes.put(rows.getJSONObject(i));
                                }
                                noteAdapter.notifyDataSetChanged();
                            }
                            if (rows.length() < noteCount)
                                loadMore = false;
                            lvNotes.onLoadMoreComplete();
                        } else {
                            loadMore = false;
                            lvNotes.onLoadMoreComplete();
                            if (arNotes.length() == 0) {
                                lvNotes.setVisibility(View.GONE);
                                tv_nodatafound.setVisibility(View.VISIBLE);
                                tv_nodatafound.setText(responseCode.equals("4") ? "No Notes Found" : "Unable to retrieve Notes");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String message) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
