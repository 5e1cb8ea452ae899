/*
 * Supplies the task-specific parts of the paged list in CustomerListFragment: the
 * GetTasksByCustomerId method and its arguments, the TaskList array from the response, a
 * CustomerTaskAdapter and the empty-list messages. setUp reveals the filter button, which opens
 * CommunityCustomerTask. Coming back from that screen always reloads this list.
 */
package com.belbefen.dealerpeak.customer.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.community.CommunityCustomerTask;
import com.belbefen.dealerpeak.customer.CustomerDetail;
import com.belbefen.dealerpeak.customer.adapter.CustomerTaskAdapter;

import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tasks tab of the customer profile: all the customer's tasks, 20 a page. An open task's row
 * starts the mark-as-complete flow of CustomerDetail. Filter opens the task list with its status
 * and date filters (CommunityCustomerTask).
 */
public class FragmentTasks extends CustomerListFragment {

    /**
     * Request code that ties the filter screen's return to the reload in onActivityResult.
     */
    static final int CALL_FOR_TASK_FILTER = 81;

    void setUp() {
        CustomerDetail.fragmentTasks = this;
        View btnFilterTasks = view.findViewById(R.id.btnFilterTasks);
        btnFilterTasks.setVisibility(View.VISIBLE);
        btnFilterTasks.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), CommunityCustomerTask.class), CALL_FOR_TASK_FILTER);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so any result, including a cancel, reloads the list.
        if (requestCode == CALL_FOR_TASK_FILTER)
            reloadData();
    }

    public void reloadData() {
        reload();
    }

    String method() {
        return "GetTasksByCustomerId";
    }

    ArrayList<Arguement> arguements() {
        ArrayList<Arguement> arguements = new ArrayList<Arguement>();
        arguements.add(new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId())));
        arguements.add(new Arguement("customerId", Global_Application.getCustomerId()));
        // The user id falls back to an empty string when getDealername returns null.
        arguements.add(new Arguement("userId", Global_Application.getDealername() != null ? Global_Application.getDealername() : ""));
        arguements.add(new Arguement("index", "" + index));
        arguements.add(new Arguement("count", "" + count));
        // The request always sends the same filters: every status, no date range, and neither
        // overdue-only nor future-only. As a result the list shows all of the customer's tasks.
        arguements.add(new Arguement("status", "All"));
        arguements.add(new Arguement("MinDate", ""));
        arguements.add(new Arguement("MaxDate", ""));
        arguements.add(new Arguement("IsoverDue", "false"));
        arguements.add(new Arguement("IsFuture", "false"));
        return arguements;
    }

    JSONArray rowsOf(JSONObject response) throws JSONException {
        return response.getJSONArray("TaskList");
    }

    BaseAdapter newAdapter(JSONArray rows) {
        return new CustomerTaskAdapter(rows, getActivity());
    }

    /**
     * True selects the no-data message; false selects the retrieval-failure message.
     */
    String noneFound(boolean codeFour) {
        return codeFour ? "No Tasks Found" : "Unable to retrieve Tasks";
    }
}
