/*
 * Lists the companies from the DataUserRooftops array of the saved user reply and narrows the list
 * as the user types. JSONDealerCompanyAdapter handles a tapped row. A RESULT_OK that comes back
 * under request 1111 is passed up, and this screen closes too.
 */
package com.belbefen.dealerpeak;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import globaldata.Global_Application;
import listViewTest.JSONDealerCompanyAdapter;

/**
 * Picks the dealer company (the companies of the logged-in user, DataUserRooftops). A row opens
 * Rooftops for that company (JSONDealerCompanyAdapter, request 1111). Extra: isForChange.
 */
public class DealerCompany extends AppCompatActivity {

    ListView lvDealerCompany;
    EditText etSearch;
    JSONDealerCompanyAdapter adapter;
    boolean isForChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dealer_company);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.start_select_company);
        }
        isForChange = getIntent().getBooleanExtra("isForChange", false);

        lvDealerCompany = (ListView) findViewById(R.id.lvDealerCompany);
        etSearch = (EditText) findViewById(R.id.etSearch_dealercompany);

        // Starts empty, so a missing or unparsable reply shows an empty list instead of failing.
        JSONArray companies = new JSONArray();
        try {
            Global_Application application = (Global_Application) getApplication();
            companies = new JSONObject(application.getResponseUserList()).getJSONArray("DataUserRooftops");
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter = new JSONDealerCompanyAdapter(this, companies, isForChange);
        lvDealerCompany.setAdapter(adapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke refilters through the adapter's Filter with the whole current
                // text.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1111 with RESULT_OK ends this screen with RESULT_OK, so the screen that
        // opened DealerCompany learns the choice is complete. A cancelled rooftop screen leaves
        // the company list open.
        if (requestCode == 1111 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back reports RESULT_CANCELED and slides the screen out to the right.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }
}
