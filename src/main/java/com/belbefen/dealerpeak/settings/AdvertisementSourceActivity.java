/*
 * Shows the advertising sources of the current rooftop in a list and opens AddAdSource to edit one
 * or add a new one. onCreate inflates the list layout and calls GetAdSource. Its callback fills
 * two parallel lists, descriptions and ids at matching indexes, and binds the descriptions to the
 * ListView, or hides the list and shows a message label. A row tap copies that row's id and
 * description into the static Global_Application fields AddAdSource reads on creation. The add
 * menu item clears them to empty strings so AddAdSource opens in insert mode.
 */
package com.belbefen.dealerpeak.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdvertisementSourceActivity extends CustomActionBar implements View.OnClickListener {
    View app;
    LayoutInflater inflater;
    private ListView list_adsource;
    /**
     * Descriptions and ids are appended together in the same loop, so index i in both refers to
     * the same source; nothing in this class clears them.
     */
    ArrayList<String> list = new ArrayList<String>();
    ArrayList<String> listIds = new ArrayList<String>();
    Global_Application ga;
    /**
     * Holds the raw array from the last successful GetAdSources reply.
     */
    JSONArray arDealerCompanyList;
    TextView tv_nodatafound;

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setSelectedPage(CustomActionBar.PAGE_SETTING, "Add");
        try {
            inflater = LayoutInflater.from(this);

            getSupportActionBar().setTitle("Ad Source");
            ShowBackButton();
            SetBackground(Global_Application.getPrimaryColor());

            // A new activity always has app null here, so the list layout is inflated and placed
            // in content_frame.
            if (app == null) {
                app = inflater.inflate(R.layout.advertisingsourcelist, null);
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
                frameLayout.removeAllViews();
                frameLayout.addView(app);
            }

            ga = (Global_Application) getApplication();
            // Views are looked up on the inflated root; both must be assigned before GetAdSource,
            // whose callback uses them.
            tv_nodatafound = (TextView) app.findViewById(R.id.tv_nodatafound);
            list_adsource = (ListView) app.findViewById(R.id.list_addsource);
            list_adsource.setOnItemClickListener(listviewItemClickListner);
            GetAdSource();


        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Requests GetAdSources for the current rooftop id and fills the ListView from the
     * GetAdvertisingSourceList array, or shows a message in tv_nodatafound.
     */
    public void GetAdSource(){
        try {
            ArrayList<Arguement> ar_param = new ArrayList<Arguement>();
            Arguement obj = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));

            ar_param.add(obj);
            InteractiveApi.CallMethod(AdvertisementSourceActivity.this, "GetAdSources",
                    ar_param, new InteractiveApi.responseCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            String responsecode = "";
                            try {
                                if (result != null && !result.equals("")) {
                                    try {
                                        JSONObject jsonResponse = new JSONObject(result);
                                        responsecode = jsonResponse.getString("ResponseCode");

                                        // Only ResponseCode "1" reads the array; a missing key or
                                        // malformed JSON throws into the inner catch and leaves
                                        // the screen unchanged.
                                        if (responsecode.equals("1")) {

                                            JSONArray arAdSourceList = jsonResponse
                                                    .getJSONArray("GetAdvertisingSourceList");
                                            arDealerCompanyList = arAdSourceList;
                                            // Example: an array of two objects with descriptions
                                            // "Radio" and "Web" and ids "5" and "9" gives list
                                            // [Radio, Web] and listIds [5, 9], so a tap on
                                            // position 1 opens id 9.
                                            for (int i = 0; i < arAdSourceList.length(); i++) {

                                                JSONObject adSource = arAdSourceList
                                                        .getJSONObject(i);

                                                list.add(adSource.getString("Description"));
                                                listIds.add(adSource.getString("AdSourceId"));



                                            }
                                            // Each row uses the c_list layout, and the description
                                            // is written into its android.R.id.text1 view.
                                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(AdvertisementSourceActivity.this,
                                                    R.layout.c_list,
                                                    android.R.id.text1, list) {


                                                public View getView(int position, View convertView, ViewGroup parent) {
                                                    View view = super.getView(position, convertView, parent);


                                                    // The cast requires the root of c_list to be a
                                                    // TextView; otherwise getView throws.
                                                    TextView tv = (TextView) view;
                                                    return tv;
                                                }


                                            };
                                            // An empty array gives an empty list; the not-found
                                            // label is not touched on this path.
                                            list_adsource.setAdapter(adapter);


                                        } else if (responsecode.equals("4")) {
                                            list_adsource.setVisibility(View.GONE);
                                            tv_nodatafound.setVisibility(View.VISIBLE);
                                            tv_nodatafound.setText("No Advertising Source Found.");
                                        } else if (responsecode.equals("2")) {
                                            list_adsource.setVisibility(View.GONE);
                                            tv_nodatafound.setVisibility(View.VISIBLE);
                                            tv_nodatafound.setText("Unable to retrieve Advertising Source.");
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                } else {
                                    list_adsource.setVisibility(View.GONE);
                                    tv_nodatafound.setVisibility(View.VISIBLE);
                                    tv_nodatafound.setText("No Advertising Source Found.");
                                }
                            } catch (Exception localException) {
                                localException.printStackTrace();
                            }
                        }

                        // A failed call hides the list and shows the retrieval error text.
                        @Override
                        public void onFailure(final String result) {
                            list_adsource.setVisibility(View.GONE);
                            tv_nodatafound.setVisibility(View.VISIBLE);
                            tv_nodatafound.setText("Unable to retrieve Advertising Source.");
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * arg2 is the tapped position, used to index both parallel lists.
     */
    AdapterView.OnItemClickListener listviewItemClickListner = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {
            Intent gotoaddsource = new Intent(AdvertisementSourceActivity.this, AddAdSource.class);
            // The statics must be set before startActivity, because AddAdSource copies them in its
            // onCreate.
            Global_Application.AdSourceId = listIds.get(arg2);
            Global_Application.AdSourceDesc = list.get(arg2);
            startActivity(gotoaddsource);
            overridePendingTransition(com.belbefen.dealerpeak.R.anim.slide_left_in, com.belbefen.dealerpeak.R.anim.slide_left_out);
        }

    };

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Finishes with RESULT_CANCELED and the slide-right transition; the home item routes here too.
     */
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        finish();
        overridePendingTransition(com.belbefen.dealerpeak.R.anim.slide_right_in,
                com.belbefen.dealerpeak.R.anim.slide_right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // The add action passes ComingFromAdSourceList = 1 and empties both statics so
        // AddAdSource's onCreate sees no id and starts in insert mode.
        if (item.getItemId() == R.id.action_add) {

            Intent gotoAddAdSource = new Intent(AdvertisementSourceActivity.this, AddAdSource.class);
            gotoAddAdSource.putExtra("ComingFromAdSourceList", 1);
            Global_Application.AdSourceId = "";
            Global_Application.AdSourceDesc = "";
            startActivityForResult(gotoAddAdSource, 8062);
            overridePendingTransition(com.belbefen.dealerpeak.R.anim.slide_left_in, com.belbefen.dealerpeak.R.anim.slide_left_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the frame's contents with a fresh list layout without calling GetAdSource, so it
     * holds no rows until something loads them.
     */
    @Override
    public void selectItem(int position) {

        inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.advertisingsourcelist, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);
    }
}
