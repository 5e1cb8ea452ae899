/*
 * Screen that fetches the current rooftop's dealer users from the server and lists them, passing
 * the already chosen recipient ids to the list adapter. onCreate places the layout in the content
 * frame and binds the list and the no-data text. It then calls GetDealerUsers, whose asynchronous
 * success callback either sets the adapter or hides the list and shows the no-data text. Recipient
 * ids are shared through Global_Application: they are read as a comma-separated string and, in
 * community mode, written back there. Leaving through back or the home button sets global flags
 * and returns RESULT_OK to the caller.
 */
package com.belbefen.dealerpeak.taskmanager;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.taskmanager.adapter.TaskDealerUserAdapter;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskDealerUsersList extends CustomActionBar implements View.OnClickListener {

    Global_Application global_app;
    LayoutInflater inflater;
    View app;

    ListView listDealerUsers;
    TextView tv_nodatafound;

    /**
     * Dealer users array from the last response with code "1"; it stays null until such a response
     * arrives.
     */
    JSONArray arDealerUsers;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setSelectedPage(PAGE_TASK_MANAGER, "");

        try {
            inflater = LayoutInflater.from(this);

            getSupportActionBar().setTitle("Notification List");
            ShowBackButton();
            SetBackground(Global_Application.getPrimaryColor());
            global_app = (Global_Application) this.getApplication();

            // Inflates only while app is unset, so a layout already placed by selectItem is kept
            // rather than replaced.
            if (app == null) {
                app = inflater.inflate(R.layout.task_dealeruserslist, null);
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
                frameLayout.removeAllViews();
                frameLayout.addView(app);
            }

            //===========Widgets========================//

            listDealerUsers = (ListView) app.findViewById(R.id.listDealerUsers_taskdealeruser);
            tv_nodatafound = (TextView) app.findViewById(R.id.tv_nodatafound);

            // Runs after both widget lookups because the response callback writes to these views.
            GetDealerUsers();
        } catch (Exception e) {

            // Any setup failure, such as a missing content frame, only shows a toast; the activity
            // stays open.
            Toast.makeText(getApplicationContext(), "Some problem occur. Try Again!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the rooftop id as the single "rooftopID" argument; the outcome is handled only inside
     * the callback, so the list fills some time after this method returns.
     */
    public void GetDealerUsers() {
        try {
            ArrayList<Arguement> list = new ArrayList<>();
            list.add(new Arguement("rooftopID", String.valueOf(Global_Application.getRoofTopId())));
            InteractiveApi.CallMethod(TaskDealerUsersList.this, "GetDealerUsers", list, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String response) {
                    // A null or empty body counts as no data: the list is hidden and the no-data
                    // text shown.
                    if (response != null && !response.equals("")) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String ResponseCode = object.getString("ResponseCode");
                            // Code "1" fills the list, codes "4" and "2" hide it, and any other
                            // code leaves the screen unchanged.
                            if (ResponseCode.equals("1")) {
                                JSONArray arLeads = object.getJSONArray("GetDealerUsersList");
                                Log.i("GetDealerUsersList", response);
                                arDealerUsers = arLeads;
                                Log.i("arDealerUsers", "" + arDealerUsers.length());

                                List<String> recipientId = new ArrayList<String>();
                                // The trim check keeps a blank string from becoming a one-element
                                // list holding an empty id.
                                if (Global_Application.getTaskDealerUserRecepients().trim().length() > 0) {
                                    // Splits on commas with any surrounding whitespace, for
                                    // example "12 , 7,3" gives "12", "7" and "3"; Arrays.asList
                                    // returns a fixed-size list backed by this array.
                                    String[] s = Global_Application.getTaskDealerUserRecepients().split("\\s*,\\s*");
                                    recipientId = Arrays.asList(s);
                                }
                                // In community mode a non-empty global id list replaces the parsed
                                // ids. The result is written back comma-separated, as read above.
                                if (Global_Application.isForCommunity) {
									if(Global_Application.getArdealerUserIds().size()>0){
										recipientId = Global_Application.getArdealerUserIds();
									}
                                    Global_Application.setTaskDealerUserRecepients(android.text.TextUtils.join(",", recipientId));
                                }
                                // Copies the ids into a new ArrayList, so the adapter gets a
                                // resizable list that is separate from the fixed-size split result
                                // and from the global list.
                                ArrayList<String> copyList = new ArrayList<>(recipientId);
                                TaskDealerUserAdapter adapter = new TaskDealerUserAdapter(TaskDealerUsersList.this, arDealerUsers, copyList);
                                listDealerUsers.setAdapter(adapter);
                            } else if (ResponseCode.equals("4")) //No Data Found
                            {
                                listDealerUsers.setVisibility(View.GONE);
                                tv_nodatafound.setVisibility(View.VISIBLE);
                            } else if (ResponseCode.equals("2")) {
                                listDealerUsers.setVisibility(View.GONE);
                                tv_nodatafound.setVisibility(View.VISIBLE);
                                // Code "2" also replaces the no-data message with a retrieval
                                // error.
                                tv_nodatafound.setText("Unable to retrieve data");
                            }
                        } catch (Exception e) {
                            // JSON errors, such as a missing ResponseCode, are only logged and
                            // leave the screen as it was.
                            e.printStackTrace();
                        }
                    } else {
                        listDealerUsers.setVisibility(View.GONE);
                        tv_nodatafound.setVisibility(View.VISIBLE);
                    }
                }

                // Failures are ignored, so the list stays empty with no message.
                @Override
                public void onFailure(String response) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        Global_Application.isNotificationList = true;
        // Records an instance of this class as the origin, so later screens can test where
        // navigation came from by its type.
        Global_Application.setComingFromThisActivity(new TaskDealerUsersList());
        setResult(RESULT_OK, returnIntent);
        finish();
        overridePendingTransition(R.anim.slide_down_out, R.anim.slide_down_in);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Returns true for every item, so all menu selections count as handled, not only home.
        return true;
    }


    /**
     * Builds a fresh copy of the same layout in the content frame and stores it in app; the list
     * and text fields are bound only in onCreate.
     */
    @Override
    public void selectItem(int position) {
        inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.task_dealeruserslist, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);
    }

    @Override
    public void onClick(View v) {

    }

}
