/*
 * Lets the user search customers by keyword in pages of 50 and return one of them to the caller.
 * The search button resets paging and calls SearchCustomer, and the load-more listener advances
 * index while loadMore holds. Each successful reply is appended to arSearchedCustomers and shown
 * through a SearchRelationshipAdapter. onItemClick copies a row's customer fields into
 * Global_Application, then finishes with result code 77 and the customer JSON as an extra; the add
 * button instead opens the SearchCustomer screen. onCreate itself starts no search.
 */
package com.belbefen.dealerpeak.customer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.customer.adapter.SearchRelationshipAdapter;
import com.belbefen.dealerpeak.logaclient.SearchCustomer;

import connectiondata.InteractiveApi;

import cui.costum.android.widget.LoadMoreListView;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchRelationshipCustomer extends CustomActionBar implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    EditText etSearchCustomer;
    Button btnSearch, btnAddCustomer;
    LoadMoreListView listCustomers;
    View app;
    /**
     * Accumulated rows of the current search; null until the first successful reply, and set back
     * to null by the search button so the next reply replaces instead of appends.
     */
    JSONArray arSearchedCustomers;
    SearchRelationshipAdapter adapter = null;
    Global_Application global_app;
    TextView tv_nodatafound;
    LayoutInflater inflater;
    /**
     * Zero-based page number sent as "page"; incremented by load-more, reset by a new search, and
     * taken back by a failure.
     */
    int index = 0;
    /**
     * Page size sent as "size"; a successful reply with fewer rows than this ends paging.
     */
    int Count = 50;
    boolean loadMore = true;

    /**
     * Set from the isFromExchange extra; stays false when the extra is absent, since getBoolean
     * defaults to false.
     */
    public boolean isFromExchange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            inflater = LayoutInflater.from(this);
            getSupportActionBar().setTitle("Customers Search");
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            SetBackground(Global_Application.getPrimaryColor());


            global_app = (Global_Application) getApplication();
            if (app == null) {
                app = inflater.inflate(R.layout.search_relationship_customer,
                        null);
                FrameLayout content_frame = (FrameLayout) findViewById(R.id.content_frame);
                content_frame.removeAllViews();
                content_frame.addView(app);
            }

            tv_nodatafound = (TextView) app.findViewById(R.id.tv_nodatafound);
            // face is not declared in this class and comes from the superclass.
            tv_nodatafound.setTypeface(face);
            etSearchCustomer = (EditText) app.findViewById(R.id.etSearchCustomer);
            btnSearch = (Button) app.findViewById(R.id.btnSearchCustomer);
            btnSearch.setOnClickListener(this);
            listCustomers = (LoadMoreListView) app.findViewById(R.id.listCustomers);
            btnAddCustomer = (Button) app.findViewById(R.id.btnAddCustomer);
            btnAddCustomer.setOnClickListener(this);
            listCustomers.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // When paging has ended, onLoadMoreComplete is called at once and no request
                    // is sent.
                    if (loadMore) {
                        index++;
                        SearchCustomer();
                    } else {
                        listCustomers.onLoadMoreComplete();
                    }
                }
            });

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                try {
                    isFromExchange = extras.getBoolean("isFromExchange");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ShowBackButton();

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onClick(View view) {
        if (view == btnSearch) {
            // Clearing the array makes the next successful reply replace the list instead of being
            // added to old results.
            index = 0;
            loadMore = true;
            arSearchedCustomers = null;
            SearchCustomer();
        } else if (view == btnAddCustomer) {
            // Starts the SearchCustomer screen, marked as coming from this screen, with request
            // code 72.
            Intent i = new Intent(this, SearchCustomer.class);
            i.putExtra("isFrom", "relationship_activity");
            startActivityForResult(i, 72);
        }

    }


    /**
     * Sends the keyword, page and size to GetCustomersBySearchString. The keyword is read from the
     * field on every call, so a load-more page uses whatever the field holds at that moment.
     * Response code "1" adds rows, "4" ends paging or shows the empty message, and "2" shows the
     * empty message; other codes change nothing.
     */
    public void SearchCustomer() {

        try {
            ArrayList<Arguement> arrArgList = new ArrayList<Arguement>();
            Arguement searchString = new Arguement("keyword",
                    etSearchCustomer.getText().toString());
            Arguement indexid = new Arguement("page", "" + index);
            Arguement countId = new Arguement("size", "" + Count);
            arrArgList.add(searchString);
            arrArgList.add(indexid);
            arrArgList.add(countId);

            InteractiveApi.CallMethod(this, "GetCustomersBySearchString",
                    arrArgList, new InteractiveApi.responseCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            // A null or non-JSON reply throws in the JSONObject constructor and
                            // ends in the catch below, where it is only logged.
                            try {
                                JSONObject response = new JSONObject(result);
                                String responseCode = response
                                        .getString("ResponseCode");
                                if (responseCode.equals("1")) {
                                    listCustomers.setVisibility(View.VISIBLE);
                                    tv_nodatafound.setVisibility(View.GONE);

                                    JSONObject body = response.getJSONObject("Body");
                                    JSONArray jasearchCustomerInfo = body
                                            .getJSONArray("Customers");
                                    Log.i("CustomersList", result);
                                    // Example: with size 50, a page of 50 rows leaves loadMore
                                    // true so another page may be requested, while a page of 20
                                    // sets it to false.
                                    if (jasearchCustomerInfo != null
                                            && jasearchCustomerInfo.length() < Count) {
                                        loadMore = false;
                                        listCustomers.onLoadMoreComplete();
                                    }
                                    // After the first reply, each new page is appended to the
                                    // rows already loaded.
                                    if (arSearchedCustomers != null) {
                                        for (int i = 0; i < jasearchCustomerInfo.length(); i++) {
                                            arSearchedCustomers.put(jasearchCustomerInfo.getJSONObject(i));
                                        }
                                    } else {
                                        // The first reply's array itself becomes the store, and
                                        // later pages are put into it.
                                        arSearchedCustomers = jasearchCustomerInfo;
                                    }

                                    if (adapter == null) {
                                        adapter = new SearchRelationshipAdapter(
                                                SearchRelationshipCustomer.this,
                                                arSearchedCustomers);
                                        listCustomers.setAdapter(adapter);
                                    } else {
                                        adapter.refresh(arSearchedCustomers);
                                    }
                                    listCustomers.onLoadMoreComplete();

                                } else if (responseCode.equals("4")) {
                                    // With rows already loaded, code "4" stops paging; with none,
                                    // it shows "No Customers Found". In both cases a new adapter
                                    // is then built over the current array and set on the list.
                                    if (arSearchedCustomers == null) arSearchedCustomers = new JSONArray();
                                    if (arSearchedCustomers.length() > 0) {
                                        loadMore = false;
                                        listCustomers.onLoadMoreComplete();
                                    } else {
                                        listCustomers.setVisibility(View.GONE);
                                        tv_nodatafound.setVisibility(View.VISIBLE);

                                        tv_nodatafound
                                                .setText("No Customers Found");
                                    }

                                    adapter = new SearchRelationshipAdapter(
                                            SearchRelationshipCustomer.this,
                                            arSearchedCustomers);
                                    listCustomers.setAdapter(adapter);
                                } else if (responseCode.equals("2")) {
                                    listCustomers.setVisibility(View.GONE);
                                    tv_nodatafound.setVisibility(View.VISIBLE);
                                    tv_nodatafound.setText("No Customers Found");

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String result) {
                            // Undoes the load-more increment so the same page is asked for again.
                            // Example: a failed request for page 2 sets index to 1, and the next
                            // load-more asks for page 2.
                            if (index > 0) {
                                index--;
                            }
                            listCustomers.onLoadMoreComplete();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the screen reporting RESULT_OK with an empty intent, unlike the row handler, which
     * uses result code 77.
     */
    public void finishMyActivity() {
        Intent returnIntent = new Intent();
        setResult(RESULT_OK, returnIntent);
        finish();
    }


    /**
     * Expects the row view to contain llCustMain_SCL with the customer's JSONObject as its tag.
     * Fields are copied into Global_Application in order; a missing key throws JSONException,
     * which keeps the earlier setters applied, skips the later ones, and still returns the result.
     * Example: a customer without "EMAIL" gets code and names set, but not email, address, city,
     * state or zip.
     */
    @Override
    public void onItemClick(AdapterView<?> a, View v, int position, long id) {

        LinearLayout llSearchCustomerinfo = (LinearLayout) v
                .findViewById(R.id.llCustMain_SCL);
        JSONObject o = (JSONObject) llSearchCustomerinfo.getTag();
        try {
            Global_Application.setCUST_CODE(o.getString("CUSTOMER_INDEX"));
            Global_Application.setAppraisalCustomerFirstName(o.getString("FIRST_NAME"));
            Global_Application.setAppraisalCustomerLastName(o.getString("LAST_NAME"));
            Global_Application.setAppraisalCustomerEmail(o.getString("EMAIL"));
            Global_Application.setAppraisalCustomerAddress(o.getString("ADDRESS"));
            Global_Application.setAppraisalCustomerCity(o.getString("CITY"));
            Global_Application.setAppraisalCustomerState(o.getString("STATE"));
            Global_Application.setAppraisalCustomerZip(o.getString("ZIP"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Result code 77 carries the whole customer object as a JSON string under KEY_CUSTOMEROBJ.
        Intent i = new Intent();
        i.putExtra(SearchCustomer.KEY_CUSTOMEROBJ, o.toString());
        setResult(77, i);
        finish();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Back finishes without setting a result, so the caller receives Android's default
     * RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // The cancel item closes the screen the same way as back; all other items go to the
        // superclass.
        if (item.getItemId() == R.id.action_Cancel) {
            finish();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void selectItem(int position) {
        // Replaces content_frame's children with a new inflation of the search layout and stores
        // it in app.
        inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.search_relationship_customer, null);
        FrameLayout content_frame = (FrameLayout) findViewById(R.id.content_frame);
        content_frame.removeAllViews();
        content_frame.addView(app);
    }
}
