/*
 * Supplies the notes-specific parts of the paged list in CustomerListFragment: the
 * GetNotesByCustomerIDLazyLoading method, its CustomerID, index and count arguments, the
 * GetCustomersNotes array taken from each response, a CustomerNotesAdapter for those rows and the
 * two empty-list messages. Paging, loading and display are left to the inherited code.
 */
package com.belbefen.dealerpeak.customer.fragment;

import android.view.View;
import android.widget.BaseAdapter;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.customer.CustomerDetail;
import com.belbefen.dealerpeak.customer.adapter.CustomerNotesAdapter;

import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Notes tab of the customer profile: the customer's notes, 20 a page, as in NotestList.
 */
public class FragmentNotes extends CustomerListFragment {

    void setUp() {
        // Registers this instance in a static field of CustomerDetail so the activity can reach
        // the tab; a later instance replaces it.
        CustomerDetail.fragmentNotes = this;
        view.findViewById(R.id.llNoteList).setVisibility(View.VISIBLE);
    }

    /**
     * Public refresh entry point that does nothing but delegate to the inherited reload.
     */
    public void getNotes() {
        reload();
    }

    String method() {
        return "GetNotesByCustomerIDLazyLoading";
    }

    ArrayList<Arguement> arguements() {
        ArrayList<Arguement> arguements = new ArrayList<Arguement>();
        arguements.add(new Arguement("CustomerID", Global_Application.getCustomerId()));
        arguements.add(new Arguement("index", "" + index));
        arguements.add(new Arguement("count", "" + count));
        return arguements;
    }

    JSONArray rowsOf(JSONObject response) throws JSONException {
        return response.getJSONArray("GetCustomersNotes");
    }

    BaseAdapter newAdapter(JSONArray rows) {
        return new CustomerNotesAdapter(getActivity(), rows);
    }

    /**
     * True selects the no-data message; false selects the retrieval-failure message.
     */
    String noneFound(boolean codeFour) {
        return codeFour ? "No Notes Found" : "Unable to retrieve Notes";
    }
}
