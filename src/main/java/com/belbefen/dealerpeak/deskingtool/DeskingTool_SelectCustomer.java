/*
 * Lists the customers held in Global_Application.jaMyCommunity inside the shared content frame of
 * the CustomActionBar screen. The layout is built by bindViews. It is reached through selectItem
 * while setSelectedPage runs, or directly from onCreate if that has not happened. Both the back
 * arrow and the back key close the screen with RESULT_CANCELED.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.deskingtool.adapter.DTSearchedCustomerAdapter;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import org.json.JSONArray;

/**
 * Lists the customers found by DeskingTool_SearchCustomer (Global_Application.jaMyCommunity). A
 * tap on a row stores the customer and closes this screen with RESULT_OK (done by the adapter).
 */
public class DeskingTool_SelectCustomer extends CustomActionBar {

    LayoutInflater inflater;
    View app;
    ListView lvCustomers;
    DTSearchedCustomerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setSelectedPage ends by calling selectItem, which lays out the screen.
        super.setSelectedPage(PAGE_DESKINGTOOL, "");
        try {
            // bindViews has normally run already through selectItem. This check builds the screen
            // only when it has not, which avoids inflating it a second time.
            if (app == null)
                bindViews();
            getSupportActionBar().setTitle("Select Customer");
            ShowBackButton();
            SetBackground(Global_Application.getPrimaryColor());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void bindViews() {
        inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.deskingtool_select_customer, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        // Whatever the frame held before is removed, so each call replaces the screen instead of
        // stacking another copy.
        frameLayout.removeAllViews();
        frameLayout.addView(app);
        lvCustomers = (ListView) app.findViewById(R.id.lvCustomers_dtsc);
        // A missing search result shows an empty list instead of failing.
        JSONArray customers = Global_Application.jaMyCommunity != null ? Global_Application.jaMyCommunity : new JSONArray();
        adapter = new DTSearchedCustomerAdapter(this, customers);
        lvCustomers.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // RESULT_CANCELED tells the caller that no customer was picked on this path.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void selectItem(int position) {
        bindViews();
    }
}
