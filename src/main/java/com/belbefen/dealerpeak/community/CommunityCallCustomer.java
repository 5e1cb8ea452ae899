/*
 * Runs a two-step call flow for the customer whose id Global_Application holds. The activity first
 * hosts the Customer fragment and pushes Notes onto the back stack after a landline dial. Customer
 * loads the customer record and the open tasks page by page, and hands the task adapter the
 * activity's checkedTaskIds list; markTasks completes whatever ids that list holds. The landline
 * path ends in saveCallNotes, which adds a call note and then marks the tasks. The internet path
 * starts CallCustomerActivity and, on RESULT_OK, marks the tasks before passing the result on and
 * finishing.
 */
package com.belbefen.dealerpeak.community;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.community.adapter.CommunityCallTasksAdapter;
import com.belbefen.dealerpeak.exchange.CallCustomerActivity;
import com.belbefen.dealerpeak.util.DeskingUtils;
import com.belbefen.dealerpeak.util.MyRadioButton;

import connectiondata.InteractiveApi;
import cui.costum.android.widget.LoadMoreListView;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The community call screen for the customer held in Global_Application. The Customer page shows
 * the customer's numbers, the call method (internet or landline) and the open tasks that the call
 * completes; after a landline call the Notes page takes the call notes, which are saved as a note
 * from a call, and the ticked tasks are marked complete. An internet call is made through the
 * app's call screen (CallCustomerActivity), whose result is passed back.
 */
public class CommunityCallCustomer extends CustomActionBar {

    /**
     * Request code for CallCustomerActivity; onActivityResult acts only on this code.
     */
    static final int CALL_FOR_INTERNET_CALL = 1;

    /**
     * Root of the activity layout, set by selectItem; onCreate inflates the layout while this is
     * still null.
     */
    View app;
    /**
     * Set by the Customer fragment once GetCustomerByCustomerId succeeds, and null until then.
     */
    JSONObject customerObj;
    /**
     * Ids of the tasks to complete. The adapter gets this same list object, and markTasks removes
     * each id once the server confirms it.
     */
    ArrayList<String> checkedTaskIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setSelectedPage(PAGE_COMMUNITY, "");
        ShowBackButton();
        SetBackground(Global_Application.getPrimaryColor());
        getSupportActionBar().setTitle("Call Customer");
        if (app == null)
            selectItem(0);

        // Ticked ids survive recreation; a fresh start or a missing key gives an empty list.
        checkedTaskIds = savedInstanceState != null ? savedInstanceState.getStringArrayList("checkedTaskIds") : null;
        if (checkedTaskIds == null) {
            checkedTaskIds = new ArrayList<String>();
        }
        // The fragment manager restores its fragments itself after recreation, so Customer is
        // added only on a fresh start, which leaves a restored page in place.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.flCallCustomer, new Customer()).commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("checkedTaskIds", checkedTaskIds);
    }

    /**
     * Pushed onto the back stack, so Back returns to the Customer page instead of leaving the
     * screen.
     */
    void showNotes() {
        getSupportFragmentManager().beginTransaction().replace(R.id.flCallCustomer, new Notes()).addToBackStack("notes").commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever the result code, it is forwarded to this activity's caller and the screen
        // closes; tasks are marked only on RESULT_OK.
        if (requestCode == CALL_FOR_INTERNET_CALL) {
            if (resultCode == RESULT_OK)
                markTasks();
            setResult(resultCode, data);
            finish();
        }
    }

    /**
     * Saves the call notes as a note from a call and completes the ticked tasks.
     */
    void saveCallNotes(String note) {
        // A blank note becomes "Called " plus the formatted number, which the landline button
        // stores in CallToNumber before dialling.
        if (note.trim().equals("")) {
            note = "Called " + Global_Application.getFormattedPhoneNumber(Global_Application.CallToNumber);
        }
        // Tasks are marked and RESULT_OK is set only inside the Runnable handed to addCallNote.
        // This method does not finish the activity.
        CallCustomerActivity.addCallNote(this, Global_Application.getCustomerId(), note, new Runnable() {
            public void run() {
                markTasks();
                setResult(RESULT_OK);
            }
        });
    }

    void markTasks() {
        // Loops over a copy because each success callback removes its id from checkedTaskIds,
        // which could otherwise change the list during the loop.
        for (final String taskId : new ArrayList<String>(checkedTaskIds)) {
            ArrayList<Arguement> param = new ArrayList<Arguement>();
            // Sends one MarkTask request per ticked id, all started without waiting for one
            // another.
            param.add(new Arguement("taskId", taskId));
            param.add(new Arguement("userID", Global_Application.getDealername() != null ? Global_Application.getDealername() : ""));
            param.add(new Arguement("status", "Mark As Complete"));
            InteractiveApi.CallMethod(getApplicationContext(), "MarkTask", param, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String result) {
                    try {
                        // Only ResponseCode "1" counts as done and removes the id. Any other code
                        // or a parse error falls through to onFailure, which shows a toast and
                        // leaves the id in the list.
                        if (new JSONObject(result).getString("ResponseCode").equals("1")) {
                            checkedTaskIds.remove(taskId);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    onFailure(result);
                }

                @Override
                public void onFailure(String result) {
                    Toast.makeText(getApplicationContext(), "Could not mark task as complete", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void selectItem(int position) {
        // Inflates the activity layout into content_frame, replacing whatever it held.
        app = LayoutInflater.from(this).inflate(R.layout.community_call_customer, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);
    }

    @Override
    public void onBackPressed() {
        // Back first pops the Notes page if it is on the stack; only from the Customer page does
        // it close the screen with a slide-right animation.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home button behaves exactly like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The call page: numbers, call method and the open tasks, 20 a page.
     */
    public static class Customer extends Fragment implements View.OnClickListener {

        View view;
        TextView tvCustomerName, tvPhoneNumber, tv_nodatafound;
        LinearLayout llInternetCall, llLandlineCall;
        MyRadioButton rbInternetCall, rbLandlineCall;
        Button btnInternetCall, btnLandlineCall;
        LoadMoreListView lvTasks;
        String CallMethod = "1";
        String phoneNumber = "";
        /**
         * Cleared once a reply has fewer rows than count or a code other than "1".
         */
        boolean loadMore = true;
        /**
         * index is sent unchanged with each request and count is the page size. With count 20, a
         * reply of 20 rows leaves loadMore true, and 19 or fewer clear it.
         */
        int index = 0, count = 20;
        /**
         * Holds every task loaded so far. The adapter is built over the first page's array, and
         * later pages are appended into that same array.
         */
        JSONArray arTasks = new JSONArray();
        CommunityCallTasksAdapter adapter;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            view = inflater.inflate(R.layout.community_call_customer_page, container, false);
            tvCustomerName = (TextView) view.findViewById(R.id.tvCustomerName_ccc);
            tvPhoneNumber = (TextView) view.findViewById(R.id.tvPhoneNumber_ccc);
            tv_nodatafound = (TextView) view.findViewById(R.id.tv_nodatafound);
            llInternetCall = (LinearLayout) view.findViewById(R.id.llInternetCall_ccc);
            llLandlineCall = (LinearLayout) view.findViewById(R.id.llLandlineCall_ccc);
            rbInternetCall = (MyRadioButton) view.findViewById(R.id.rbInternetCall_ccc);
            rbLandlineCall = (MyRadioButton) view.findViewById(R.id.rbLandlineCall_ccc);
            btnInternetCall = (Button) view.findViewById(R.id.btnInternetCall_ccc);
            btnLandlineCall = (Button) view.findViewById(R.id.btnLandlineCall_ccc);
            lvTasks = (LoadMoreListView) view.findViewById(R.id.lvTasks_ccc);
            RadioGroup rgCallMethod = (RadioGroup) view.findViewById(R.id.rgCallMethod_ccc);

            rgCallMethod.setOnCheckedChangeListener(new CustomerCallMethodListener(this));
            rbInternetCall.setOnCheckedChangeListener(new CustomerInternetCallListener(this));
            rbLandlineCall.setOnCheckedChangeListener(new CustomerLandlineCallListener(this));
            lvTasks.setOnLoadMoreListener(new CustomerLoadMoreListener(this));
            btnInternetCall.setOnClickListener(this);
            btnLandlineCall.setOnClickListener(this);

            rbLandlineCall.setChecked(true);
            // Requests the customer and the first task page together; either reply may arrive
            // first.
            getCustomer();
            GetTaskListFromWeb();
            return view;
        }

        void getCustomer() {
            ArrayList<Arguement> arguements = new ArrayList<Arguement>();
            arguements.add(new Arguement("rooftopID", String.valueOf(Global_Application.getRoofTopId())));
            arguements.add(new Arguement("UserId", Global_Application.getDealername() != null ? Global_Application.getDealername() : ""));
            arguements.add(new Arguement("customerId", Global_Application.getCustomerId()));
            arguements.add(new Arguement("dealerAutoID", Global_Application.getSelectedDealerAutoID()));
            InteractiveApi.CallMethod(getActivity(), "GetCustomerByCustomerId", arguements, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getString("ResponseCode").equals("1")) {
                            // Uses only the first row of GetCustomers and stores it on the
                            // activity as customerObj.
                            JSONObject customer = jsonObject.getJSONArray("GetCustomers").getJSONObject(0);
                            ((CommunityCallCustomer) getActivity()).customerObj = customer;
                            tvCustomerName.setText(DeskingUtils.GetJSONValue(customer, "CustomerFullname"));
                            phoneNumber = "";
                            // Takes the first number that is neither blank nor "0" after
                            // simplifying, in the order cell, home, work. For example, an empty
                            // cell phone and a filled home phone pick home.
                            for (String key : new String[]{"CellPhone", "HomePhone", "WorkPhone"}) {
                                String simple = Global_Application.GetSimplePhoneNumber(DeskingUtils.GetJSONValue(customer, key));
                                if (!simple.trim().equals("") && !simple.equals("0")) {
                                    phoneNumber = simple;
                                    break;
                                }
                            }
                            tvPhoneNumber.setText(phoneNumber.equals("") ? "No phone number" : Global_Application.getFormattedPhoneNumber(phoneNumber));
                            // Enables the landline button only when a number was found. A failed
                            // reply or one with another code leaves the name, number text and
                            // button as the layout set them.
                            btnLandlineCall.setEnabled(!phoneNumber.equals(""));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String result) {
                }
            });
        }

        /**
         * One page of the customer's open tasks.
         */
        void GetTaskListFromWeb() {
            // Skipped when the fragment has no activity, since the request and the adapter both
            // need one.
            if (getActivity() == null)
                return;
            ArrayList<Arguement> arguements = new ArrayList<Arguement>();
            arguements.add(new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId())));
            arguements.add(new Arguement("customerId", Global_Application.getCustomerId()));
            arguements.add(new Arguement("userId", Global_Application.getDealername() != null ? Global_Application.getDealername() : ""));
            arguements.add(new Arguement("index", "" + index));
            arguements.add(new Arguement("count", "" + count));
            arguements.add(new Arguement("taskId", ""));
            InteractiveApi.CallMethod(getActivity(), "GetTasksDueByCustomerId", arguements, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getString("ResponseCode").equals("1")) {
                            JSONArray rows = jsonObject.getJSONArray("TaskList");
                            // An empty arTasks means no rows have arrived yet, so the reply array
                            // becomes arTasks and a new adapter is set over it.
                            if (arTasks.length() == 0) {
                                arTasks = rows;
                                adapter = new CommunityCallTasksAdapter(getActivity(), arTasks, ((CommunityCallCustomer) getActivity()).checkedTaskIds);
                                lvTasks.setAdapter(adapter);
                            } else {
                                // Later pages are appended into the adapter's own array, then
                                // notifyDataSetChanged redraws the list.
                                for (int i = 0; i < rows.length(); i++) {
                                    arTasks.put(rows.getJSONObject(i));
                                }
                                adapter.notifyDataSetChanged();
                            }
                            if (rows.length() < count)
                                loadMore = false;
                        } else {
                            loadMore = false;
                        }
                        // Resets the load-more footer after every parsed reply; the empty-state
                        // text shows only while no task is loaded.
                        lvTasks.onLoadMoreComplete();
                        tv_nodatafound.setVisibility(arTasks.length() == 0 ? View.VISIBLE : View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String result) {
                    // A failed later page steps index back by one; a failed first request changes
                    // nothing.
                    if (index > 0) {
                        index--;
                        lvTasks.onLoadMoreComplete();
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            CommunityCallCustomer activity = (CommunityCallCustomer) getActivity();
            if (v == btnLandlineCall) {
                // Stored globally so saveCallNotes can name the number in its default note.
                Global_Application.CallToNumber = phoneNumber;
                try {
                    // ACTION_DIAL only opens the dialler with the number filled in; if no app
                    // handles it, the error is printed and the Notes page still opens.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Opens Notes straight away, without waiting for the call to end.
                activity.showNotes();
            } else if (v == btnInternetCall) {
                Intent intent = new Intent(activity, CallCustomerActivity.class);
                // Forwards this activity's own extras to CallCustomerActivity.
                if (activity.getIntent().getExtras() != null)
                    intent.putExtras(activity.getIntent().getExtras());
                // Started from the activity rather than the fragment, so
                // CommunityCallCustomer.onActivityResult receives the request code unchanged.
                activity.startActivityForResult(intent, CALL_FOR_INTERNET_CALL);
                activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        }
    }

    /**
     * The call notes page: up to 255 characters.
     */
    public static class Notes extends Fragment implements View.OnClickListener {

        View view;
        EditText etNotes;
        TextView TvCharaterleft;
        Button btnSaveNotes, btnBack;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            view = inflater.inflate(R.layout.community_call_notes, container, false);
            etNotes = (EditText) view.findViewById(R.id.etNotes_ccc);
            TvCharaterleft = (TextView) view.findViewById(R.id.TvCharaterleft_ccc);
            btnSaveNotes = (Button) view.findViewById(R.id.btnSaveNotes_ccc);
            btnBack = (Button) view.findViewById(R.id.btnBack_ccc);
            etNotes.addTextChangedListener(new NotesCharacterCountWatcher(this));
            btnBack.setOnClickListener(new NotesBackClickListener(this));
            btnSaveNotes.setOnClickListener(this);
            return view;
        }

        @Override
        public void onClick(View v) {
            // Passes the raw text to the activity, which turns blank text into the default note.
            if (v == btnSaveNotes) {
                ((CommunityCallCustomer) getActivity()).saveCallNotes(etNotes.getText().toString());
            }
        }
    }
}
