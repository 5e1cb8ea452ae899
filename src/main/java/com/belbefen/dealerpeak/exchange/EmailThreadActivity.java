/*
 * Shows a customer's email thread as a list grouped by date, loads older pages when the user
 * scrolls to the top, and opens a compose screen from the action bar. onCreate builds the action
 * bar and content, initView sets up the progress dialog and a bottom-anchored RecyclerView, and
 * GetEmailRepliesByLazyLoading then fetches page 0. Each later page is requested by the scroll
 * listener, put at the front of the shared list, regrouped by getSectionList and redrawn through
 * onLoadEarlierMessages. The fields index, apiCall and loadMore are shared by the scroll listener
 * and the response callbacks, and together they decide whether another page may be requested. A
 * RESULT_OK from the compose screen, or the back key, closes this screen with RESULT_OK.
 */
package com.belbefen.dealerpeak.exchange;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import classes.Arguement;

import com.belbefen.dealerpeak.HtmlEditor;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.exchange.adapter.EmailThreadtListAdapter;
import com.belbefen.dealerpeak.exchange.model.EmailThreadModel;
import com.belbefen.dealerpeak.leads.Model.Inbox;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmailThreadActivity extends CustomActionBar implements EmailThreadtListAdapter.LoadEarlierMessages {

    View app;
    ActionBar actionBar;
    ImageView btnAction;
    LayoutInflater inflater;
    RecyclerView listView;
    Dialog dialog;

    LinearLayoutManager mLinearLayoutManager;

    EmailThreadtListAdapter recyclerAdapter;
    /**
     * Set to this activity in initView, so the response callback reaches onLoadEarlierMessages
     * through this field.
     */
    private EmailThreadtListAdapter.LoadEarlierMessages mLoadEarlierMessages;

    Global_Application global_application;

    /**
     * Zero-based page number sent as the index parameter; the scroll listener raises it by one
     * before each older-page request, and the error paths of a scroll-triggered call lower it
     * again.
     */
    private int index = 0;
    /**
     * Page size sent as the count parameter.
     */
    private int Count = 10;
    /**
     * Blocks overlapping requests: it is true while a request is pending and also from the start,
     * so scrolling cannot ask for page 1 before page 0 has answered.
     */
    private boolean apiCall = true;
    /**
     * Adapter item count recorded just before an older-page request; onLoadEarlierMessages
     * subtracts it from the new count to find where the item that was at the top now sits.
     */
    int oldPosition = 0;
    int newPosition = 0;
    /**
     * All loaded emails; the sectioned copy from getSectionList replaces it after each older page.
     */
    ArrayList<EmailThreadModel> list = new ArrayList<>();
    /**
     * Cleared once the server answers with a code other than 1 while items are already loaded,
     * which stops every later scroll-triggered request.
     */
    boolean loadMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setSelectedPage(CustomActionBar.PAGE_CONVERSE, "");


        try {
            actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle("Email Customer");

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflate the custom view
            View view = inflater.inflate(R.layout.actionbar_call_customer_converse, null);

            btnAction = (ImageView) view.findViewById(R.id.btnDial);
            btnAction.setImageDrawable(getResources().getDrawable(R.drawable.new_mail_compose));

            TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            txtTitle.setText("Email Customer");
            // Set the custom view
            actionBar.setCustomView(view);

            btnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Puts a new blank Inbox in the shared static slot, then opens the editor with
                    // request code 77; onActivityResult closes this screen when that returns
                    // RESULT_OK.
                    Global_Application.SelectedMessage = new Inbox();
                    Intent setAction = new Intent(EmailThreadActivity.this, HtmlEditor.class);
                    setAction.putExtra("isReply", true);
                    setAction.putExtra(Global_Application.hasAttachment, true);
                    setAction.putExtra("isEmail", false);
                    startActivityForResult(setAction, 77);
                    overridePendingTransition(R.anim.slide_left_in,
                            R.anim.slide_left_out);
                }
            });

            ShowBackButton();
            SetBackground(Global_Application.getPrimaryColor());


            // Assigns the new inflater to both the local variable and the field.
            inflater = this.inflater = LayoutInflater.from(this);
            if(app == null)
            {
                app = inflater.inflate(R.layout.all_thread_activity, null);
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);

                frameLayout.removeAllViews();
                frameLayout.addView(app);
            }
            global_application  = (Global_Application) getApplicationContext();

            initView();

            // The first page passes true; the same flag tells the error paths that index was not
            // raised for this call, so they do not lower it.
            GetEmailRepliesByLazyLoading(true);
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("ERROR Setting", e.toString());
        }
    }

    public void initView(){

        mLoadEarlierMessages = this;

        // Progress dialog shown while older pages load: untitled, full-screen, with a transparent
        // background and not cancelled by touches outside it.
        dialog = new Dialog(EmailThreadActivity.this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        dialog.setContentView(R.layout.custom_progressbar);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);

        LinearLayout llCustomProgress = (LinearLayout) dialog.findViewById(R.id.dilg);
        Global_Application.setProgressColor(llCustomProgress);


        listView = (RecyclerView) findViewById(R.id.listEmail_thread_recycleView);

        mLinearLayoutManager = new LinearLayoutManager(EmailThreadActivity.this);
        // Stacking from the end keeps the list anchored at the bottom, so older pages are reached
        // by scrolling up.
        mLinearLayoutManager.setStackFromEnd(true);
        listView.setLayoutManager(mLinearLayoutManager);

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A negative dy means scrolling toward the top; a request starts only when item 0
                // is fully visible, loadMore is still set and no request is pending.
                if ( dy < 0 && mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    if(loadMore) {
                        if (!apiCall) {
                            index += 1;
                            apiCall = true;
                            // Recorded before the load so the view can return to the same item:
                            // for example, 10 items now and 20 after the load gives position 10 in
                            // onLoadEarlierMessages.
                            oldPosition = mLinearLayoutManager.getItemCount();

                            try {
                                dialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            GetEmailRepliesByLazyLoading(false);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void selectItem(int position) {
        // Replaces the content frame with a fresh inflation of the thread layout; initView is not
        // run again here.
        inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.all_thread_activity, null);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);
    }

    @Override
    public void onBackPressed() {
        Intent resultIntent = new Intent();

        // Back also reports RESULT_OK to the caller.
        setResult(Activity.RESULT_OK, resultIntent);
        finish();

        overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_right_out);
    }

    /**
     * Requests one page of the customer's emails by customerId, index and count. A good page is
     * put at the front of list and shown through a new adapter for the first page, or through
     * onLoadEarlierMessages for later pages, and apiCall is cleared 400 ms later. A null, empty or
     * Error result, a parse error or a failure clears apiCall at once.
     */
    public void GetEmailRepliesByLazyLoading(boolean progressDialog) {
        try {
            ArrayList<Arguement> parameters =  new ArrayList<>() ;
            Arguement customerId = new Arguement("customerId",Global_Application.getCustomerId());
            Arguement indexParam = new Arguement("index",index + "");
            Arguement countParam = new Arguement("count",Count + "");

            parameters.add(customerId);
            parameters.add(indexParam);
            parameters.add(countParam);

            InteractiveApi.CallMethod(EmailThreadActivity.this, "GetCustomerEmails", parameters, progressDialog, new InteractiveApi.responseCallBack(){
                @Override
                public void onSuccess(String result) {
                    try {
                        if (result != null && !result.equals("") && !result.equals("Error")) {
                            JSONObject leads_jObj = new JSONObject(result);

                            String responseCode = leads_jObj.get("ResponseCode").toString().trim();

                            if (responseCode.equalsIgnoreCase("1")) {
                                JSONArray jCustEmailAttachmentJsonArray = leads_jObj.getJSONArray("GetCustEmailReplies");

                                // A non-empty list means this reply is an older page being added
                                // above what is already shown.
                                if (list.size() != 0 && list != null) {
                                    try {
                                        // Extract data from json and store into ArrayList as class objects
                                        for (int i = 0; i < jCustEmailAttachmentJsonArray.length(); i++) {
                                            JSONObject json_data = jCustEmailAttachmentJsonArray.getJSONObject(i);

                                            // Inserting each item at position 0 reverses the page:
                                            // for a page a, b, c the list starts c, b, a, followed
                                            // by the earlier items.
                                            list.add(0, getModel(json_data));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // getSectionList returns a new list holding the same objects,
                                    // with their section flags recomputed for the new order.
                                    list = getSectionList(list);
                                    mLoadEarlierMessages.onLoadEarlierMessages();
                                } else {
                                    try {
                                        // Extract data from json and store into ArrayList as class objects
                                        for (int i = 0; i < jCustEmailAttachmentJsonArray.length(); i++) {
                                            JSONObject json_data = jCustEmailAttachmentJsonArray.getJSONObject(i);
                                            list.add(0, getModel(json_data));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // The adapter gets the sectioned copy while list stays
                                    // unsectioned; both hold the same objects, whose flags
                                    // getSectionList set in place.
                                    recyclerAdapter = new EmailThreadtListAdapter(EmailThreadActivity.this, getSectionList(list));
                                    listView.setAdapter(recyclerAdapter);
                                }
                            } else {
                                // A code other than 1 with items already loaded is taken to mean
                                // there are no older emails; with nothing loaded, an empty adapter
                                // is shown.
                                if (list.size() > 0) {
                                    loadMore = false;
                                } else {
                                    recyclerAdapter = new EmailThreadtListAdapter(EmailThreadActivity.this, getSectionList(list));
                                    listView.setAdapter(recyclerAdapter);
                                }

                                try {
                                    dialog.hide();
                                } catch (Exception e) {
                                }
                            }

                            // apiCall stays true for 400 ms, so scroll events that arrive while
                            // the new items are laid out cannot start another request.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    apiCall = false;
                                    recyclerAdapter.setLoadEarlierMsgs(true);
                                }
                            }, 400);

                        } else {
                            // For a null, empty or "Error" result, the current list is shown if no
                            // adapter exists yet, and apiCall is cleared so the same page is asked
                            // for again on the next scroll.
                            if (recyclerAdapter == null) {
                                recyclerAdapter = new EmailThreadtListAdapter(EmailThreadActivity.this, getSectionList(list));
                                listView.setAdapter(recyclerAdapter);
                            }
                            if (!progressDialog) index -= 1;
                            apiCall = false;
                            try {
                                dialog.dismiss();
                            } catch (Exception ignored) {}
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse error also shows the current list and clears apiCall.
                        recyclerAdapter = new EmailThreadtListAdapter(EmailThreadActivity.this, getSectionList(list));
                        listView.setAdapter(recyclerAdapter);
                        try {
                            dialog.hide();
                        } catch (Exception ignored){}
                        if (!progressDialog) index -= 1;
                        apiCall = false;
                    }
                }
                // On failure the dialog is closed and apiCall is cleared.
                @Override
                public void onFailure(String result) {
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {}
                    if (!progressDialog) index -= 1;
                    apiCall = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the text before the first space, which is used as the section date; a value with no
     * space comes back whole.
     */
    private String formatedDate(String strDate){
        String[] dateTime = strDate.split(" ");
        return dateTime[0];
    }

    /*
     * Method to group recyclerView on the basis of sections*/
    private ArrayList<EmailThreadModel> getSectionList(ArrayList<EmailThreadModel> jaSection) {

        // Walks the items in order and compares their date parts without regard to case. The first
        // item of each run of equal date parts becomes a section carrying that date, and the rest
        // become plain rows: for received values X 09:00, X 11:00, Y 08:00, the first and third
        // become sections. The objects are changed in place and collected into a new list, and an
        // empty input gives an empty list.
        ArrayList<EmailThreadModel> jaSectionList = new ArrayList<EmailThreadModel>();
        String strPrevDate = "";

        if (jaSection.size() > 0){
            for(int index = 0; index < jaSection.size(); index++){
                EmailThreadModel  emailThreadModel = jaSection.get(index);

                if(strPrevDate.equalsIgnoreCase(formatedDate(emailThreadModel.getReceived()))){
                    emailThreadModel.setSection(false);
                    jaSectionList.add(emailThreadModel);

                } else{
                    strPrevDate = formatedDate(emailThreadModel.getReceived());
                    emailThreadModel.setSectionDate(strPrevDate);
                    emailThreadModel.setSection(true);
                    jaSectionList.add(emailThreadModel);
                }
            }
        }
        return jaSectionList;
    }

    /*getModel*/
    public EmailThreadModel getModel(JSONObject json_data){
        // Each string field is required: a missing one stops the filling at that point and the
        // partly filled model is still returned. A missing custEmailAttachment array only leaves
        // the attachments unset.
        EmailThreadModel emailThreadModel = null;

        try {
            emailThreadModel = new EmailThreadModel();

            emailThreadModel.setEmailId(json_data.getString("emailId"));
            emailThreadModel.setCustomerId(json_data.getString("customerId"));
            emailThreadModel.setCustomerName(json_data.getString("customerName"));
            emailThreadModel.setSubject(json_data.getString("subject"));
            emailThreadModel.setReceived(json_data.getString("received"));
            emailThreadModel.setIsInboundEmail(json_data.getString("isInboundEmail"));
            emailThreadModel.setEmailContent(json_data.getString("emailContent"));
            emailThreadModel.setShortEmailContent(json_data.getString("emailShortContent"));
            emailThreadModel.setFrom(json_data.getString("from"));
            emailThreadModel.setTo(json_data.getString("to"));

            try {
                JSONArray jArray = json_data.getJSONArray("custEmailAttachment");
                emailThreadModel.setCustEmailAttachment(jArray);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return emailThreadModel;
    }

    @Override
    public void onLoadEarlierMessages() {
        // Refreshes the adapter with the grown list, then moves to the item that was at the top
        // before the load. That item's index is newPosition minus oldPosition, because that many
        // items were put in front of it.
        if(list.size() > 0) {
            // Posted to the RecyclerView so the refresh and scrolling run on a later turn of its
            // message queue.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerAdapter.refresh(list);
                    newPosition = mLinearLayoutManager.getItemCount();

                    mLinearLayoutManager.smoothScrollToPosition(listView, new RecyclerView.State(), newPosition - oldPosition);
                    View v = mLinearLayoutManager.findViewByPosition(newPosition - oldPosition);
                    int top = v == null ? 0 : v.getTop();
                    // Uses the current top of that item's view as the offset, or 0 when the item
                    // is not laid out yet.
                    mLinearLayoutManager.scrollToPositionWithOffset(newPosition - oldPosition, top - 0);

                    // The dialog is closed 300 ms later so it stays up while the scroll settles.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 300);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode,
                                 int resultCode,
                                 Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A RESULT_OK for any request code, such as the compose screen's 77, closes this screen
        // with RESULT_OK as well.
        if (resultCode == Activity.RESULT_OK ) {
            Intent resultIntent = new Intent();

            setResult(Activity.RESULT_OK, resultIntent);
            finish();

            overridePendingTransition(R.anim.slide_right_in,
                    R.anim.slide_right_out);
        }
    }
}
