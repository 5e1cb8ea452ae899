/*
 * Lists appraisals matching a chosen customer and an optional VIN. selectItem builds the screen
 * and binds the customer label and the search button. showCustomer fills that label from the
 * customer name held in Global_Application statics, and onResume repeats it so a choice made on
 * another screen appears on return. Search posts the rooftop, the customer code and the VIN, and
 * binds the returned AppraisalList to a JSONAppraisalAdapter.
 */
package com.belbefen.dealerpeak.appraisals;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.adapter.JSONAppraisalAdapter;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Searches appraisals by customer (picked in AppraisalSelectCustomer, which comes back here) and
 * VIN. Rows open the appraisal like the appraisal list does.
 */
public class SearchAppraisal extends CustomActionBar implements View.OnClickListener {

    LayoutInflater inflater;
    View app;
    TextView tvCustomer, tv_nodatafound;
    EditText etVin;
    Button btnSearch;
    ListView lvAppraisals;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setSelectedPage(PAGE_PENDING_APPRAISALS, "");
        getSupportActionBar().setTitle("Search Appraisal");
        ShowBackButton();
        SetBackground(Global_Application.getPrimaryColor());
        inflater = LayoutInflater.from(this);
        // selectItem must run before onResume or any click, because it assigns the views that
        // showCustomer and Search use.
        selectItem(0);
    }

    @Override
    public void selectItem(int position) {
        app = inflater.inflate(R.layout.search_appraisal, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);

        tvCustomer = (TextView) app.findViewById(R.id.tvCustomer_searchappraisal);
        etVin = (EditText) app.findViewById(R.id.etVin_searchappraisal);
        btnSearch = (Button) app.findViewById(R.id.btnSearch_searchappraisal);
        lvAppraisals = (ListView) app.findViewById(R.id.lvAppraisals_searchappraisal);
        tv_nodatafound = (TextView) app.findViewById(R.id.tv_nodatafound);
        tvCustomer.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        showCustomer();
    }

    void showCustomer() {
        String first = Global_Application.getAppraisalCustomerFirstName();
        String last = Global_Application.getAppraisalCustomerLastName();
        // Null parts become empty and the result is trimmed. First name "Ann" with a null last
        // name shows "Ann", and both null show "Select Customer".
        String name = ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim();
        tvCustomer.setText(name.length() == 0 ? "Select Customer" : name);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The statics are read again on every resume, which picks up a customer set while another
        // screen was in front. The call in selectItem covers the first display.
        showCustomer();
    }

    @Override
    public void onClick(View v) {
        if (v == tvCustomer) {
            Global_Application.setComingFromThisActivity(new SearchAppraisal());
            startActivityForResult(new Intent(this, AppraisalSelectCustomer.class), 8042);
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        } else if (v == btnSearch) {
            Search();
        }
    }

    public void Search() {
        ArrayList<Arguement> arguments = new ArrayList<Arguement>();
        arguments.add(new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId())));
        // The filter uses CUST_CODE, while the label shows the stored first and last names, so the
        // two come from separate statics. A null code is sent as an empty string, and an empty VIN
        // field is sent as "".
        arguments.add(new Arguement("customerId", Global_Application.getCUST_CODE() == null ? "" : Global_Application.getCUST_CODE()));
        arguments.add(new Arguement("vin", etVin.getText().toString().trim()));
        InteractiveApi.CallMethod(this, "SearchAppraisals", arguments, true, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // A code other than "1" is treated as no results. An empty array still
                    // replaces the adapter, which clears the previous list.
                    JSONArray list = obj.getString("ResponseCode").equals("1") ? obj.getJSONArray("AppraisalList") : new JSONArray();
                    lvAppraisals.setAdapter(new JSONAppraisalAdapter(SearchAppraisal.this, list));
                    // The "no data" text shows only for zero rows and is hidden whenever at least
                    // one row comes back.
                    tv_nodatafound.setVisibility(list.length() == 0 ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
