/*
 * Feeds the customer's activity history into the paged list: GetCustomerActivities for the current
 * customer, with rows taken straight from Body and shown through CustomerActivityAdapter.
 */
package com.belbefen.dealerpeak.customer.fragment;

import android.widget.BaseAdapter;

import classes.Arguement;

import com.belbefen.dealerpeak.customer.CustomerDetail;
import com.belbefen.dealerpeak.customer.adapter.CustomerActivityAdapter;

import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity tab of the customer profile: the customer's activity history, newest first, 20 a page.
 */
public class FragmentActivity extends CustomerListFragment {

    void setUp() {
        // Makes this instance reachable as CustomerDetail.fragmentActivity.
        CustomerDetail.fragmentActivity = this;
    }

    /**
     * Public entry that restarts the list from its first page.
     */
    public void realoadList() {
        reload();
    }

    String method() {
        return "GetCustomerActivities";
    }

    ArrayList<Arguement> arguements() {
        ArrayList<Arguement> arguements = new ArrayList<Arguement>();
        arguements.add(new Arguement("customerId", Global_Application.getCustomerId()));
        arguements.add(new Arguement("index", "" + index));
        arguements.add(new Arguement("count", "" + count));
        return arguements;
    }

    JSONArray rowsOf(JSONObject response) throws JSONException {
        // Here Body itself is the array of rows.
        return response.getJSONArray("Body");
    }

    BaseAdapter newAdapter(JSONArray rows) {
        return new CustomerActivityAdapter(rows, getActivity());
    }

    String noneFound(boolean codeFour) {
        // Code "4" gets the "none found" text; any other failing code gets the error text.
        return codeFour ? "No Activity Found" : "Unable to retrieve Activity";
    }
}
