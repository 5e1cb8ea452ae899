package com.belbefen.dealerpeak.customer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.customer.CustomerDetail;
import com.belbefen.dealerpeak.customer.adapter.CustomerActivityAdapter;

import connectiondata.InteractiveApi;
import cui.costum.android.widget.LoadMoreListView;

import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity tab of the customer profile: the customer's activity history, newest first, 20 a page.
 */
public class FragmentActivity extends Fragment {

    View view;
    LoadMoreListView lvActivity;
    TextView tv_nodatafound;
    JSONArray arActivity = new JSONArray();
    CustomerActivityAdapter adapter;
    int index = 0, count = 20;
    boolean loadMore = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.community_leads, container, false);
        CustomerDetail.fragmentActivity = this;

        tv_nodatafound = (TextView) view.findViewById(R.id.tv_nodatafound);
        lvActivity = (LoadMoreListView) view.findViewById(R.id.lvLeads_communityleads);

        lvActivity.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            public void onLoadMore() {
                if (loadMore) {
                    index++;
                    getActivities();
                } else {
                    lvActivity.onLoadMoreComplete();
                }
            }
        });

        realoadList();
        return view;
    }

    public void realoadList() {
        arActivity = new JSONArray();
        index = 0;
        loadMore = true;
        getActivities();
    }

    void getActivities() {
        if (getActivity() == null)
            return;
        try {
            ArrayList<Arguement> arguements = new ArrayList<Arguement>();
            arguements.add(new Arguement("customerId", Global_Application.getCustomerId()));
            arguements.add(new Arguement("index", "" + index));
            arguements.add(new Arguement("count", "" + count));

            InteractiveApi.CallMethod(getActivity(), "GetCustomerActivities", arguements, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String jsonString) {
                    try {
                        JSONObject responseObj = new JSONObject(jsonString);
                        String responseCode = responseObj.getString("ResponseCode");
                        if (responseCode.equals("1")) {
                            JSONArray rows = responseObj.getJSONArray("Body");
                            if (arActivity.length() == 0) {
                                arActivity = rows;
                                adapter = new CustomerActivityAdapter(arActivity, getActivity());
                                lvActivity.setAdapter(adapter);
                                lvActivity.setVisibility(View.VISIBLE);
                                tv_nodatafound.setVisibility(View.GONE);
                            } else {
                                for (int i = 0; i < rows.length(); i++) {
                                    arActivity.put(rows.getJSONObject(i));
                                }
                                adapter.notifyDataSetChanged();
                            }
                            if (rows.length() < count)
                                loadMore = false;
                            lvActivity.onLoadMoreComplete();
                        } else {
                            loadMore = false;
                            lvActivity.onLoadMoreComplete();
                            if (arActivity.length() == 0) {
                                lvActivity.setVisibility(View.GONE);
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
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
