/*
 * Shows the customer number and task for a call, opens the phone screen with that number, and can
 * mark the task complete. onCreate chooses the number and task id, then fills the views that
 * selectItem inflated, so selectItem must have run before that point. onClick either starts
 * BasicPhoneActivity or sends MarkTask. A "1" response code returns RESULT_OK with KEY_ISCHANGE
 * "True", the key TaskManagerList checks before it reloads.
 */
package com.belbefen.dealerpeak.taskmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import org.json.JSONObject;

import java.util.ArrayList;

import classes.Arguement;
import connectiondata.InteractiveApi;
import globaldata.CustomActionBar;
import globaldata.Global_Application;

/**
 * Calls the customer for a task: the number comes as "Number" (or Global_Application.CallToNumber),
 * the task as Global_Application.callForTaskID ("0": a call tied to no task). After the call the
 * task can be marked complete (MarkTask).
 */
public class TaskManagerCalling extends CustomActionBar implements View.OnClickListener {

    LayoutInflater inflater;
    View app;
    TextView tvNumber, tvTask;
    Button btnCall, btnComplete;
    /**
     * Stays "" when neither the extra nor CallToNumber gives a number; onCreate and onClick test
     * for "" rather than null.
     */
    String number = "";
    /**
     * Both "" and "0" mean the call belongs to no task, and both are treated the same below.
     */
    String taskId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setSelectedPage(PAGE_TASK_MANAGER, "");
        ShowBackButton();
        SetBackground(Global_Application.getPrimaryColor());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Call Customer");
        }
        // An empty "Number" extra counts as missing, like null, so CallToNumber is used then too.
        number = getIntent().getStringExtra("Number");
        if (number == null || number.equalsIgnoreCase("")) {
            number = Global_Application.CallToNumber == null ? "" : Global_Application.CallToNumber;
        }
        taskId = Global_Application.callForTaskID == null ? "" : Global_Application.callForTaskID;
        // tvNumber, tvTask and btnComplete are assigned in selectItem, and these lines need that
        // to have happened during the setup above. An empty number shows "N/A". Formatting is for
        // display only: onClick sends the raw number.
        tvNumber.setText(number.equalsIgnoreCase("") ? "N/A" : Global_Application.getFormattedPhoneNumber(number));
        tvTask.setText(taskId.equalsIgnoreCase("") || taskId.equalsIgnoreCase("0") ? "No task" : "Task " + taskId);
        // Example: taskId "42" shows "Task 42" with Complete visible, while "0" or "" shows "No
        // task" and hides Complete, so MarkTask cannot be sent from here without a task id.
        btnComplete.setVisibility(taskId.equalsIgnoreCase("") || taskId.equalsIgnoreCase("0") ? View.GONE : View.VISIBLE);
    }

    @Override
    public void selectItem(int position) {
        inflater = LayoutInflater.from(this);
        // Inflated without a parent and added to content_frame after clearing it, so a second call
        // replaces the layout instead of stacking another copy.
        app = inflater.inflate(R.layout.task_calling, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);
        tvNumber = (TextView) app.findViewById(R.id.tvNumber_taskcalling);
        tvTask = (TextView) app.findViewById(R.id.tvTask_taskcalling);
        btnCall = (Button) app.findViewById(R.id.btnCall_taskcalling);
        btnComplete = (Button) app.findViewById(R.id.btnComplete_taskcalling);
        btnCall.setOnClickListener(this);
        btnComplete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnCall) {
            // With no number the Call button does nothing.
            if (!number.equalsIgnoreCase("")) {
                startActivity(new Intent(this, com.belbefen.dealerpeak.twillio.BasicPhoneActivity.class).putExtra("Number", number));
            }
        } else if (v == btnComplete) {
            ArrayList<Arguement> list = new ArrayList<Arguement>();
            list.add(new Arguement("taskId", taskId));
            // The user is identified by getDealername(), or by "" when that is null.
            list.add(new Arguement("userID", Global_Application.getDealername() != null ? Global_Application.getDealername() : ""));
            list.add(new Arguement("status", "Mark As Complete"));
            InteractiveApi.CallMethod(this, "MarkTask", list, true, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        if (obj.getString("ResponseCode").equals("1")) {
                            // The result goes back on the intent this screen was started with, so
                            // its original extras return along with KEY_ISCHANGE.
                            Intent intent = getIntent();
                            intent.putExtra(TaskManagerList.KEY_ISCHANGE, "True");
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            // Any other response code keeps the screen open and shows the server's
                            // ResponseMsg.
                            Global_Application.showAlert(DeskingUtils.GetJSONValue(obj, "ResponseMsg"), "Call Customer", TaskManagerCalling.this);
                        }
                    } catch (Exception e) {
                        // A response that is not JSON or lacks ResponseCode ends here and leaves
                        // the screen open with no message.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String result) {
                }
            });
        }
    }
}
