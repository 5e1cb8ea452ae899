/*
 * Feeds the customer's leads into the paged list: GetCustomerInteractions for the current
 * customer, with rows from Body.InteractionList shown through CustomerinteractionAdapter. It also
 * shows the leads part of the shared layout and publishes the row array through
 * Global_Application.jaForCommunity.
 */
package com.belbefen.dealerpeak.customer.fragment;

import android.view.View;
import android.widget.BaseAdapter;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.customer.CustomerDetail;
import com.belbefen.dealerpeak.customer.adapter.CustomerinteractionAdapter;

import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Leads tab of the customer profile: the customer's interactions, 20 a page, as in
 * CustomerInteractionList. A row opens the lead (InteractionDetail, request code 4543).
 */
public class FragmentInteraction extends CustomerListFragment {

    void setUp() {
        // Makes this instance reachable as CustomerDetail.fragmentInteraction.
        CustomerDetail.fragmentInteraction = this;
        // Only this tab makes llLeads visible in the shared community_leads layout.
        view.findViewById(R.id.llLeads).setVisibility(View.VISIBLE);
    }

    /**
     * Public entry that restarts the list from its first page.
     */
    public void reloadCustomerInteraction() {
        reload();
    }

    String method() {
        return "GetCustomerInteractions";
    }

    ArrayList<Arguement> arguements() {
        ArrayList<Arguement> arguements = new ArrayList<Arguement>();
        arguements.add(new Arguement("customerId", Global_Application.getCustomerId()));
        arguements.add(new Arguement("index", "" + index));
        arguements.add(new Arguement("count", "" + count));
        return arguements;
    }

    JSONArray rowsOf(JSONObject response) throws JSONException {
        // Here the rows sit one level down, under Body.InteractionList.
        return response.getJSONObject("Body").getJSONArray("InteractionList");
    }

    BaseAdapter newAdapter(JSONArray rows) {
        // Later pages are added to this same array.
        Global_Application.jaForCommunity = rows;
        return new CustomerinteractionAdapter(getActivity(), rows);
    }

    String noneFound(boolean codeFour) {
        // Code "4" gets the "none found" text; any other failing code gets the error text.
        return codeFour ? "No Customer Interaction Found" : "Unable to Find Customer Interaction";
    }
}
