/*
 * Requests GetSalesHistory for the current rooftop and for the appraisal ID held in
 * Global_Application, and lists the returned vehicles through AppraisalsSalesHistoryAdapter.
 * onCreate inflates the layout through selectItem before sending the request, because the reply
 * callback writes into lvSales and tv_nodatafound.
 */
package com.belbefen.dealerpeak.appraisals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.adapter.AppraisalsSalesHistoryAdapter;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sales history of vehicles like the current appraisal's; a row opens AppraisalsSalesHistoryDetail.
 */
public class Appraisals_saleshistory extends CustomActionBar {

    Global_Application global_app;
    LayoutInflater inflater;
    View app;
    ListView lvSales;
    TextView tv_nodatafound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the pending-appraisals page in the drawer.
        super.setSelectedPage(PAGE_PENDING_APPRAISALS, "");
        getSupportActionBar().setTitle("Sales History");
        ShowBackButton();
        SetBackground(Global_Application.getPrimaryColor());
        global_app = (Global_Application) getApplication();
        inflater = LayoutInflater.from(this);
        selectItem(0);
        GetSalesHistory();
    }

    @Override
    public void selectItem(int position) {
        // Each call inflates a fresh layout, replaces everything in content_frame and re-binds the
        // list and label fields.
        app = inflater.inflate(R.layout.appraisals_saleshistory, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);
        lvSales = (ListView) app.findViewById(R.id.lvSales_saleshistory);
        tv_nodatafound = (TextView) app.findViewById(R.id.tv_nodatafound);
    }

    public void GetSalesHistory() {
        ArrayList<Arguement> arguments = new ArrayList<Arguement>();
        arguments.add(new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId())));
        // The appraisal ID comes from the shared application state, not from the intent.
        arguments.add(new Arguement("appraisalId", global_app.getAppraisalID()));
        InteractiveApi.CallMethod(this, "GetSalesHistory", arguments, true, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // Any ResponseCode other than 1 is shown as an empty list, so the no-data
                    // label appears.
                    JSONArray list = obj.getString("ResponseCode").equals("1") ? obj.getJSONArray("SalesHistoryVehiclesList") : new JSONArray();
                    lvSales.setAdapter(new AppraisalsSalesHistoryAdapter(Appraisals_saleshistory.this, list));
                    tv_nodatafound.setVisibility(list.length() == 0 ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed call also leaves the screen as inflated, with no message.
            @Override
            public void onFailure(String response) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home arrow simply finishes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
