package com.belbefen.dealerpeak.customer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.community.CommunityCustomerTask;
import com.belbefen.dealerpeak.customer.CustomerDetail;
import com.belbefen.dealerpeak.customer.adapter.CustomerTaskAdapter;

import connectiondata.InteractiveApi;
import cui.costum.android.widget.LoadMoreListView;

import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tasks tab of the customer profile: all the customer's tasks, 20 a page. An open task's row
 * starts the mark-as-complete flow of CustomerDetail. Filter opens the task list with its status
 * and date filters (CommunityCustomerTask).
 */
public class FragmentTasks extends Fragment {

    static final int CALL_FOR_TASK_FILTER = 81;

    View view;
    LoadMoreListView lvTasks;
    TextView tv_nodatafound;
    Button btnFilterTasks;
    JSONArray arTasks = new JSONArray();
    CustomerTaskAdapter adapter;
    int index = 0, count = 20;
    boolean loadMore = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.community_leads, container, false);
        CustomerDetail.fragmentTasks = this;

        tv_nodatafound = (TextView) view.findViewById(R.id.tv_nodatafound);
        lvTasks = (LoadMoreListView) view.findViewById(R.id.lvLeads_communityleads);
        btnFilterTasks = (Button) view.findViewById(R.id.btnFilterTasks);
        btnFilterTasks.setVisibility(View.VISIBLE);
        btnFilterTasks.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), CommunityCustomerTask.class), CALL_FOR_TASK_FILTER);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });

        lvTasks.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            public void onLoadMore() {
                if (loadMore) {
                    index++;
                    getTasks();
                } else {
                    lvTasks.onLoadMoreComplete();
                }
            }
        });

        reloadData();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CALL_FOR_TASK_FILTER)
            reloadData();
    }

    public void reloadData() {
        arTasks = new JSONArray();
        index = 0;
        loadMore = true;
        getTasks();
    }

    void getTasks() {
        if (getActivity() == null)
            return;
        try {
            ArrayList<Arguement> arguements = new ArrayList<Arguement>();
            arguements.add(new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId())));
            arguements.add(new Arguement("customerId", Global_Application.getCustomerId()));
            arguements.add(new Arguement("userId", Global_Application.getDealername() != null ? Global_Application.getDealername() : ""));
            arguements.add(new Arguement("index", "" + index));
            arguements.add(new Arguement("count", "" + count));
            arguements.add(new Arguement("status", "All"));
            arguements.add(new Arguement("MinDate", ""));
            arguements.add(new Arguement("MaxDate", ""));
            arguements.add(new Arguement("IsoverDue", "false"));
            arguements.add(new Arguement("IsFuture", "false"));

            InteractiveApi.CallMethod(getActivity(), "GetTasksByCustomerId", arguements, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String jsonString) {
                    try {
                        JSONObject responseObj = new JSONObject(jsonString);
                        String responseCode = responseObj.getString("ResponseCode");
                        if (responseCode.equals("1")) {
                            JSONArray rows = responseObj.getJSONArray("TaskList");
                            if (arTasks.length() == 0) {
                                arTasks = rows;
                                adapter = new CustomerTaskAdapter(arTasks, getActivity());
                                lvTasks.setAdapter(adapter);
                                lvTasks.setVisibility(View.VISIBLE);
                                tv_nodatafound.setVisibility(View.GONE);
                            } else {
                                for (int i = 0; i < rows.length(); i++) {
                                    arTasks.put(rows.getJSONObject(i));
                                }
                                adapter.notifyDataSetChanged();
                            }
                            if (rows.length() < count)
                                loadMore = false;
                            lvTasks.onLoadMoreComplete();
                        } else {
                            loadMore = false;
                            lvTasks.onLoadMoreComplete();
                            if (arTasks.length() == 0) {
                                lvTasks.setVisibility(View.GONE);
                                tv_nodatafound.setVisibility(View.VISIBLE);
                                tv_nodatafound.setText(responseCode.equals("4") ? "No Tasks Found" : "Unable to retrieve Tasks");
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
