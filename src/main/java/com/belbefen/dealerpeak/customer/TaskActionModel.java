/*
 * Shows the customer's open tasks as a tickable list. For a call, email or text, it forwards to
 * the matching screen with the ticked ids and the chosen lead; any other action shows a note field
 * and saves here instead. onCreate parses the "taskList" extra and seeds the ticked ids in a list
 * shared through the application. It then either jumps straight to the action when there is
 * nothing to tick, or builds the list and fetches the leads. When the action screen returns, the
 * ticked tasks are marked complete only on success (otherwise the ticks are dropped), and the
 * result goes on to whoever opened this screen.
 */
package com.belbefen.dealerpeak.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.HtmlEditor;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.common.CommonIdName;
import com.belbefen.dealerpeak.common.CommonIdNameAdapter;
import com.belbefen.dealerpeak.community.CommunityCallCustomer;
import com.belbefen.dealerpeak.customer.adapter.ActionModelTasksAdapter;
import com.belbefen.dealerpeak.exchange.CallCustomerActivity;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Opened by Global_Application.getTaskModel before a call, email, text or logged activity: the
 * customer's open tasks (from GetTasksDueByCustomerId, passed as "taskList") can be ticked to be
 * completed by the action, and the action can be tied to one of the customer's leads. Continue
 * then opens the action's screen with the extras this screen got; its result is passed back to
 * the caller. A logged activity (or a plain "complete" with no action) is saved here.
 */
public class TaskActionModel extends TaskModel implements View.OnClickListener {

    /**
     * Request code that onActivityResult uses to recognise the reply of the call, email or text
     * screen started by startAction.
     */
    static final int CALL_FOR_ACTION_SCREEN = 1;

    View app;
    Global_Application ga;
    ListView lvTasks;
    TextView tvTasksTitle, tv_nodatafound;
    LinearLayout llLogActivity;
    EditText etActivityNote;
    Button btnContinue;
    /**
     * Id of the lead the action is tied to; "" means none, which is also the id of the "None"
     * spinner entry.
     */
    String workingLeadId = "";
    String customerID = "", action = "";
    /**
     * Task rows from the "taskList" reply; stays empty when the extra is missing, unparsable or
     * its ResponseCode is not "1".
     */
    JSONArray tasks = new JSONArray();
    /**
     * Same list object as the application's, so adding or clearing here is seen by every other
     * reader of it.
     */
    ArrayList<String> checkedTaskIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setSelectedPage(PAGE_CUSTOMER, "");
        ShowBackButton();
        SetBackground(Global_Application.getPrimaryColor());
        getSupportActionBar().setTitle("Open Tasks");
        ga = (Global_Application) getApplicationContext();

        // selectItem inflates the layout into content_frame and sets app; every findViewById below
        // needs app set first.
        if (app == null)
            selectItem(0);
        lvTasks = (ListView) app.findViewById(R.id.lvTasks);
        tvTasksTitle = (TextView) app.findViewById(R.id.tvTasksTitle);
        tv_nodatafound = (TextView) app.findViewById(R.id.tv_nodatafound);
        editAssociateLead = (EditText) app.findViewById(R.id.editAssociateLead);
        spAssociateLead = (Spinner) app.findViewById(R.id.spAssociateLead);
        llLogActivity = (LinearLayout) app.findViewById(R.id.llLogActivity);
        etActivityNote = (EditText) app.findViewById(R.id.etActivityNote);
        btnContinue = (Button) app.findViewById(R.id.btnContinue);
        btnContinue.setOnClickListener(this);
        editAssociateLead.setOnTouchListener(new TaskActionModelTouchListener(this));
        spAssociateLead.setOnItemSelectedListener(new TaskActionModelItemSelectedListener(this));

        Intent intent = getIntent();
        // Falls back to the application's current customer when the caller passed no id.
        customerID = intent.getStringExtra("customerID") != null ? intent.getStringExtra("customerID") : Global_Application.getCustomerId();
        action = intent.getStringExtra(Global_Application.ACTION) != null ? intent.getStringExtra(Global_Application.ACTION) : "";

        try {
            // A missing or malformed extra throws here and is caught, so the screen goes on with
            // no tasks.
            JSONObject taskResponse = new JSONObject(intent.getStringExtra("taskList"));
            if (taskResponse.getString("ResponseCode").equals("1"))
                tasks = taskResponse.getJSONArray("TaskList");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The ticked ids live in the application so that the action's screen can read them too.
        checkedTaskIds = ga.getKellyBlueBookCodes();
        if (checkedTaskIds == null) {
            checkedTaskIds = new ArrayList<String>();
            ga.setKellyBlueBookCodes(checkedTaskIds);
        }
        String taskId = intent.getStringExtra("TaskId");
        // A "TaskId" extra arrives already ticked; the contains check keeps an id from being added
        // twice when the shared list still holds it.
        if (taskId != null && !taskId.equals("") && !checkedTaskIds.contains(taskId))
            checkedTaskIds.add(taskId);

        boolean isAction = isScreenAction();
        // In this case the list, adapter and lead spinner are never set up, so workingLeadId stays
        // "" and only the ids already in checkedTaskIds are passed on.
        if (isAction && tasks.length() == 0) {
            // Nothing to tick: go straight to the action.
            startAction();
            return;
        }

        lvTasks.setAdapter(new ActionModelTasksAdapter(this, tasks, checkedTaskIds));
        tv_nodatafound.setVisibility(tasks.length() == 0 ? View.VISIBLE : View.GONE);
        // The note box is only for logging an activity; a call, email or text carries its own
        // content.
        llLogActivity.setVisibility(isAction ? View.GONE : View.VISIBLE);
        btnContinue.setText(isAction ? "Continue" : "Save");
        // Answers in the background; until it does, the lead spinner has no entries.
        getAssociateLeads();
    }

    /**
     * An empty or any other action value makes this a logging screen that saves through
     * saveActivity.
     */
    boolean isScreenAction() {
        return action.equalsIgnoreCase(Global_Application.ACTION_CALL) || action.equalsIgnoreCase(Global_Application.ACTION_EMAIL)
                || action.equalsIgnoreCase(Global_Application.ACTION_SMS);
    }

    @Override
    public void onClick(View v) {
        if (v == btnContinue) {
            if (isScreenAction()) {
                startAction();
            } else {
                saveActivity();
            }
        }
    }

    /**
     * The call screen is the exchange one when the caller came from there ("screen" = exchange),
     * else the community one.
     */
    void startAction() {
        Intent intent;
        if (action.equalsIgnoreCase(Global_Application.ACTION_CALL)) {
            // A call started from the exchange side ("screen" extra equal to "exchange", in any
            // case) goes to that call screen; any other or missing value uses the community one.
            if ("exchange".equalsIgnoreCase(getIntent().getStringExtra("screen")))
                intent = new Intent(this, CallCustomerActivity.class);
            else
                intent = new Intent(this, CommunityCallCustomer.class);
        } else if (action.equalsIgnoreCase(Global_Application.ACTION_EMAIL)) {
            intent = new Intent(this, HtmlEditor.class);
        } else {
            // Only reached for a text, since startAction runs just when isScreenAction holds; the
            // application picks the messaging screen.
            intent = Global_Application.getMessagingRedirection(this);
        }
        // Every extra this screen got is forwarded. The bulky task reply is then dropped, and the
        // lead and ticked ids are added on top, replacing any extras of the same name.
        if (getIntent().getExtras() != null)
            intent.putExtras(getIntent().getExtras());
        intent.removeExtra("taskList");
        intent.putExtra("WorkingLeadId", workingLeadId);
        // An empty id leaves the application's working lead unchanged.
        if (!workingLeadId.equals(""))
            Global_Application.setWorkingLeadId(workingLeadId);
        intent.putExtra("TaskIds", checkedTaskIds);
        startActivityForResult(intent, CALL_FOR_ACTION_SCREEN);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CALL_FOR_ACTION_SCREEN) {
            boolean done = resultCode == RESULT_OK;
            if (action.equalsIgnoreCase(Global_Application.ACTION_SMS)) {
                // A text counts as done only when the messaging screen also returns
                // IsTaskCompleted "True" (any case); RESULT_OK alone is not enough.
                done = done && data != null && "True".equalsIgnoreCase(data.getStringExtra("IsTaskCompleted"));
            }
            // On failure the ticks are cleared so the shared list does not carry them into the
            // next action. Either way, the child's result code and data go back to this screen's
            // caller.
            if (done)
                markTasks(new ArrayList<String>(checkedTaskIds));
            else
                checkedTaskIds.clear();
            setResult(resultCode, data);
            finish();
        }
    }

    /**
     * Logs the activity as a note (when one is typed) and completes the ticked tasks.
     */
    void saveActivity() {
        String note = etActivityNote.getText().toString().trim();
        // Saving needs at least a note or one ticked task; with neither, an alert shows and
        // nothing is sent.
        if (note.equals("") && checkedTaskIds.isEmpty()) {
            Global_Application.showAlert("Please select a task or enter a note.", getResources().getString(R.string.appName), this);
            return;
        }
        // Tasks are marked before the note is sent, so they are completed even if AddNote later
        // fails; with no note the screen closes at once with RESULT_OK.
        markTasks(new ArrayList<String>(checkedTaskIds));
        if (note.equals("")) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        ArrayList<Arguement> arguements = new ArrayList<Arguement>();
        arguements.add(new Arguement("CustomerID", customerID));
        arguements.add(new Arguement("note", note));
        arguements.add(new Arguement("userId", Global_Application.getDealername() != null ? Global_Application.getDealername() : ""));
        arguements.add(new Arguement("workingLeadId", workingLeadId));
        arguements.add(new Arguement("isNoteFromCall", "false"));
        // The screen closes only on ResponseCode "1"; otherwise the server's ResponseMsg is shown
        // and the typed note stays for another try.
        InteractiveApi.CallMethod(this, "AddNote", arguements, true, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("ResponseCode").equals("1")) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Global_Application.showAlert(DeskingUtils.GetJSONValue(jsonObject, "ResponseMsg"), getResources().getString(R.string.appName), TaskActionModel.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String result) {
                Global_Application.showAlert("Unable to save the note. Please try again.", getResources().getString(R.string.appName), TaskActionModel.this);
            }
        });
    }

    /**
     * Sends one MarkTask call per id without waiting for replies, then empties the shared ticked
     * list straight away. A non-"1" code or an unparsable reply goes to onFailure, which shows one
     * toast per failed task. The application context is used because replies can arrive after this
     * screen has finished.
     */
    void markTasks(ArrayList<String> taskIds) {
        for (String taskId : taskIds) {
            ArrayList<Arguement> param = new ArrayList<Arguement>();
            param.add(new Arguement("taskId", taskId));
            param.add(new Arguement("userID", Global_Application.getDealername() != null ? Global_Application.getDealername() : ""));
            param.add(new Arguement("status", "Mark As Complete"));
            InteractiveApi.CallMethod(getApplicationContext(), "MarkTask", param, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String result) {
                    try {
                        if (!new JSONObject(result).getString("ResponseCode").equals("1"))
                            onFailure(result);
                    } catch (Exception e) {
                        onFailure(result);
                    }
                }

                @Override
                public void onFailure(String result) {
                    Toast.makeText(getApplicationContext(), "Unable to mark the task as complete.", Toast.LENGTH_SHORT).show();
                }
            });
        }
        checkedTaskIds.clear();
    }

    /**
     * The customer's leads, for tying the action to one of them.
     */
    void getAssociateLeads() {
        // Asks for the customer's first 100 interactions in one page. The spinner list starts with
        // a "None" entry of id "", and each lead is labelled with its DisplayType, a space and its
        // CreatedDate. A non-"1" reply leaves only "None"; a failed call leaves the spinner
        // without an adapter.
        ArrayList<Arguement> arguements = new ArrayList<Arguement>();
        arguements.add(new Arguement("customerId", customerID));
        arguements.add(new Arguement("index", "0"));
        arguements.add(new Arguement("count", "100"));
        InteractiveApi.CallMethod(this, "GetCustomerInteractions", arguements, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    ArrayList<CommonIdName> leads = new ArrayList<CommonIdName>();
                    leads.add(new CommonIdName("", "None"));
                    if (jsonObject.getString("ResponseCode").equals("1")) {
                        JSONArray list = jsonObject.getJSONObject("Body").getJSONArray("InteractionList");
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject lead = list.getJSONObject(i);
                            leads.add(new CommonIdName(DeskingUtils.GetJSONValue(lead, "ID"),
                                    DeskingUtils.GetJSONValue(lead, "DisplayType") + " " + DeskingUtils.GetJSONValue(lead, "CreatedDate")));
                        }
                    }
                    spAssociateLead.setAdapter(new CommonIdNameAdapter(leads, TaskActionModel.this));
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
     * The position is ignored; each call inflates a fresh layout and replaces whatever
     * content_frame held.
     */
    @Override
    public void selectItem(int position) {
        app = LayoutInflater.from(this).inflate(R.layout.task_action_model, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);
    }

    @Override
    public void onBackPressed() {
        // Dropping the ticks keeps them from leaking into a later task screen; no result is set,
        // so the caller gets RESULT_CANCELED.
        if (checkedTaskIds != null)
            checkedTaskIds.clear();
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home arrow behaves exactly like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
