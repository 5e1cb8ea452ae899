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
import com.belbefen.dealerpeak.customer.adapter.CustomerinteractionAdapter;

import connectiondata.InteractiveApi;
import cui.costum.android.widget.LoadMoreListView;

import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Leads tab of the customer profile: the customer's interactions, 20 a page, as in
 * CustomerInteractionList. A row opens the lead (InteractionDetail, request code 4543).
 */
public class FragmentInteraction extends Fragment {

    View view;
    LoadMoreListView lvLeads;
    TextView tv_nodatafound;
    JSONArray arCustomerLeads = new JSONArray();
    CustomerinteractionAdapter adapter;
    int index = 0, count = 20;
    boolean loadMore = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.community_leads, container, false);
        CustomerDetail.fragmentInteraction = this;

        tv_nodatafound = (TextView) view.findViewById(R.id.tv_nodatafound);
        lvLeads = (LoadMoreListView) view.findViewById(R.id.lvLeads_communityleads);
        LinearLayout llLeads = (LinearLayout) view.findViewById(R.id.llLeads);
        llLeads.setVisibility(View.VISIBLE);

        lvLeads.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            public void onLoadMore() {
                if (loadMore) {
                    index++;
                    getCustomerInteractions();
                } else {
                    lvLeads.onLoadMoreComplete();
                }
            }
        });

        reloadCustomerInteraction();
        return view;
    }

    public void reloadCustomerInteraction() {
        arCustomerLeads = new JSONArray();
        index = 0;
        loadMore = true;
        getCustomerInteractions();
    }

    void getCustomerInteractions() {
        if (getActivity() == null)
            return;
        try {
            ArrayList<Arguement> arguements = new ArrayList<Arguement>();
            arguements.add(new Arguement("customerId", Global_Application.getCustomerId()));
            arguements.add(new Arguement("index", "" + index));
            arguements.add(new Arguement("count", "" + count));

            InteractiveApi.CallMethod(getActivity(), "GetCustomerInteractions", arguements, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String jsonString) {
                    try {
                        JSONObject responseObj = new JSONObject(jsonString);
                        String responseCode = responseObj.getString("ResponseCode");
                        if (responseCode.equals("1")) {
                            JSONArray rows = responseObj.getJSONObject("Body").getJSONArray("InteractionList");
                            if (arCustomerLeads.length() == 0) {
                                arCustomerLeads = rows;
                                Global_Application.jaForCommunity = arCustomerLeads;
                                adapter = new CustomerinteractionAdapter(getActivity(), arCustomerLeads);
                                lvLeads.setAdapter(adapter);
                                lvLeads.setVisibility(View.VISIBLE);
                                tv_nodatafound.setVisibility(View.GONE);
                            } else {
                                for (int i = 0; i < rows.length(); i++) {
                                    arCustomerLeads.put(rows.getJSONObject(i));
                                }
                                Global_Application.jaForCommunity = arCustomerLeads;
                                adapter.notifyDataSetChanged();
                            }
                            if (rows.length() < count)
                                loadMore = false;
                            lvLeads.onLoadMoreComplete();
                        } else {
                            loadMore = false;
                            lvLeads.onLoadMoreComplete();
                            if (arCustomerLeads.length() == 0) {
                                lvLeads.setVisibility(View.GONE);
                                tv_nodatafound.setVisibility(View.VISIBLE);
                                tv_nodatafound.setText(responseCode.equals("4") ? "No Customer Interaction Found" : "Unable to Find Customer Interaction");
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
