/*
 * Fetches the customer's sales, service and parts records with GetCustomerLifeTimeValues and shows
 * each section with its total beside it. Each section is drawn by writing every adapter row
 * straight into its LinearLayout. getValues stores the reply's Body and calls loadView, which can
 * also be called alone to redraw from the last reply. Missing sections and totals fall back to
 * empty lists and "$0.00".
 */
package com.belbefen.dealerpeak.customer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.customer.CustomerDetail;
import com.belbefen.dealerpeak.customer.adapter.CustomerPartsAdapter;
import com.belbefen.dealerpeak.customer.adapter.CustomerSalesAdapter;
import com.belbefen.dealerpeak.customer.adapter.CustomerSarviceAdapter;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Values tab of the customer profile: the customer's DMS sales, service and parts records with
 * their totals. A row opens the record's detail screen (request code 4567).
 */
public class FragmentLifeTimeValues extends Fragment {

    View view;
    LinearLayout llSales, llService, llParts;
    TextView txtTotalSales, txtTotalService, txtTotalParts, txtSalesEmpty, txtServiceEmpty, txtPartsEmpty;
    /**
     * Null until the first reply; loadView does nothing while it is null.
     */
    JSONObject valuesBody;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.customer_values_fragment, container, false);
        CustomerDetail.fragmentLifeTimeValues = this;

        llSales = (LinearLayout) view.findViewById(R.id.llSales);
        llService = (LinearLayout) view.findViewById(R.id.llService);
        llParts = (LinearLayout) view.findViewById(R.id.llParts);
        txtTotalSales = (TextView) view.findViewById(R.id.txtTotalSales);
        txtTotalService = (TextView) view.findViewById(R.id.txtTotalService);
        txtTotalParts = (TextView) view.findViewById(R.id.txtTotalParts);
        txtSalesEmpty = (TextView) view.findViewById(R.id.txtSalesEmpty);
        txtServiceEmpty = (TextView) view.findViewById(R.id.txtServiceEmpty);
        txtPartsEmpty = (TextView) view.findViewById(R.id.txtPartsEmpty);

        getValues();
        return view;
    }

    /**
     * Fetches the records again, e.g. after a sale record was edited.
     */
    public void getValues() {
        if (getActivity() == null)
            return;
        try {
            ArrayList<Arguement> arguements = new ArrayList<Arguement>();
            arguements.add(new Arguement("customerId", Global_Application.getCustomerId()));

            InteractiveApi.CallMethod(getActivity(), "GetCustomerLifeTimeValues", arguements, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String jsonString) {
                    try {
                        JSONObject responseObj = new JSONObject(jsonString);
                        // A non-"1" reply stores an empty object, so every section shows empty and
                        // every total reads "$0.00".
                        if (responseObj.getString("ResponseCode").equals("1")) {
                            valuesBody = responseObj.getJSONObject("Body");
                        } else {
                            valuesBody = new JSONObject();
                        }
                        loadView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A failed call leaves the values last shown in place.
                @Override
                public void onFailure(String message) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the records last fetched.
     */
    public void loadView() {
        // Guards against a call before the views exist, before any reply, or after the fragment is
        // detached.
        if (view == null || valuesBody == null || getActivity() == null)
            return;
        fill(llSales, txtSalesEmpty, new CustomerSalesAdapter(getActivity(), getArray("Sales")));
        fill(llService, txtServiceEmpty, new CustomerSarviceAdapter(getActivity(), getArray("Service")));
        fill(llParts, txtPartsEmpty, new CustomerPartsAdapter(getActivity(), getArray("Parts")));
        txtTotalSales.setText(getTotal("TotalSales"));
        txtTotalService.setText(getTotal("TotalService"));
        txtTotalParts.setText(getTotal("TotalParts"));
    }

    private String getTotal(String key) {
        String value = DeskingUtils.GetJSONValue(valuesBody, key);
        // A missing or empty total reads "$0.00"; any other value is shown as sent.
        return value.equals("") ? "$0.00" : value;
    }

    /**
     * A missing or null key, or one that is not an array, yields an empty array instead of an
     * error.
     */
    private JSONArray getArray(String key) {
        try {
            if (!valuesBody.isNull(key))
                return valuesBody.getJSONArray(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONArray();
    }

    /**
     * Clears the previous rows, then adds each row as a plain view through one getView call per
     * item, with no recycling. The empty label shows only when the adapter has no rows.
     */
    private void fill(LinearLayout container, TextView empty, BaseAdapter adapter) {
        container.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            container.addView(adapter.getView(i, null, container));
        }
        empty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
