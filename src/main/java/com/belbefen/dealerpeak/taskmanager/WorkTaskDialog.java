/*
 * Shows four ways to work the current task (call, text, e-mail or log an activity) and turns their
 * outcome into a completion. Call, text and e-mail are launched on the host activity with one of
 * three request codes. onActivityResult matches a RESULT_OK result back to its action, and
 * markComplete posts MarkTask with the task id and dealer name from Global_Application. Logging an
 * activity is finished by LogActivityDialog's own callback instead. Both paths end in
 * TaskManagerDetail._listener.response with a message naming the action.
 */
package com.belbefen.dealerpeak.taskmanager;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belbefen.dealerpeak.HtmlEditor;
import com.belbefen.dealerpeak.R;

import org.json.JSONObject;

import java.util.ArrayList;

import classes.Arguement;
import connectiondata.InteractiveApi;
import globaldata.Global_Application;

/**
 * "Mark As Complete" for a task of TaskManagerDetail: the task is worked by calling, e-mailing or
 * texting the customer, or by logging an activity. A call or e-mail that comes back done, or a text
 * that reports IsTaskCompleted, completes the task (MarkTask); the detail hears of it through
 * TaskManagerDetail._listener.
 */
public class WorkTaskDialog extends DialogFragment {

    /**
     * The three request codes are how onActivityResult tells which action a result belongs to; a
     * result with any other code is ignored.
     */
    static final int CALL_FROM_POPUP = 3423;
    static final int CALL_FOR_SMS = 8762;
    static final int CALL_FOR_EMAIL = 8764;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog is null when the fragment is embedded rather than shown as a dialog; as a
        // dialog, the title is the tag given to show().
        if (getDialog() != null) {
            getDialog().setTitle(getTag());
        }
        View view = inflater.inflate(R.layout.popup_task_activity, container, false);
        LinearLayout llSendSMS = (LinearLayout) view.findViewById(R.id.llSendSMS_taskactivity);
        LinearLayout llEmail = (LinearLayout) view.findViewById(R.id.llEmail_taskactivity);
        LinearLayout llLogActivity = (LinearLayout) view.findViewById(R.id.llLogActivity_taskactivity);
        View ivCall = view.findViewById(R.id.ivCall_taskactivity);
        Button btnClose = (Button) view.findViewById(R.id.btnClose_taskactivity);

        // The log-activity row shows only when the setting is the text "false", ignoring case;
        // null or any other text hides it.
        llLogActivity.setVisibility("false".equalsIgnoreCase(Global_Application.getRequireInSystemAction()) ? View.VISIBLE : View.GONE);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call goes through the detail screen with CALL_FROM_POPUP; under any other
                // host activity the tap does nothing.
                if (getActivity() instanceof TaskManagerDetail) {
                    ((TaskManagerDetail) getActivity()).CallCustomer(CALL_FROM_POPUP);
                }
            }
        });
        llSendSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = Global_Application.getMessagingRedirection(getActivity());
                intent.putExtra("TYPE", "Tasks");
                // Started on the activity rather than the fragment, so the result reaches the
                // host's onActivityResult with this request code as given.
                getActivity().startActivityForResult(intent, CALL_FOR_SMS);
            }
        });
        llEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HtmlEditor.class);
                intent.putExtra("TYPE", "Tasks");
                // Both ids are turned into strings by concatenating them with "".
                intent.putExtra("TaskId", Global_Application.getTaskId() + "");
                intent.putExtra("CustomerId", Global_Application.getCustomerId() + "");
                intent.putExtra("isReply", false);
                intent.putExtra("isExchange", false);
                intent.putExtra("isEmail", false);
                getActivity().startActivityForResult(intent, CALL_FOR_EMAIL);
            }
        });
        llLogActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogActivityDialog logActivityDialog = new LogActivityDialog();
                logActivityDialog.setOntaskCompleteListner(new LogActivityDialog.onTaskCompleteByLogActivity() {
                    @Override
                    public void onTaskComplete(boolean status) {
                        // A false status leaves the task as it is; MarkTask is not called here,
                        // only the listener is told.
                        if (status && TaskManagerDetail._listener != null) {
                            TaskManagerDetail._listener.response("Task Completed By Logging Activity");
                        }
                    }
                });
                logActivityDialog.show(getFragmentManager(), "Log Activity");
            }
        });
        return view;
    }

    /**
     * TaskManagerDetail forwards every result here; only those of this dialog's actions count.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped. A detached fragment is skipped because markComplete needs
        // getActivity().
        if (!isAdded() || resultCode != Activity.RESULT_OK) {
            return;
        }
        // A call or e-mail counts as done on RESULT_OK alone. A text also needs the extra
        // IsTaskCompleted to read "True", ignoring case.
        if (requestCode == CALL_FROM_POPUP) {
            markComplete("Task Completed By Calling Customer");
        } else if (requestCode == CALL_FOR_EMAIL) {
            markComplete("Task Completed By Sending Email");
        } else if (requestCode == CALL_FOR_SMS && data != null && data.getExtras() != null
                && "True".equalsIgnoreCase(data.getExtras().getString("IsTaskCompleted"))) {
            markComplete("Task Completed By Sending SMS");
        }
    }

    void markComplete(final String message) {
        ArrayList<Arguement> list = new ArrayList<Arguement>();
        list.add(new Arguement("taskId", Global_Application.getTaskId()));
        // A null dealer name is sent as an empty string.
        list.add(new Arguement("userID", Global_Application.getDealername() != null ? Global_Application.getDealername() : ""));
        list.add(new Arguement("status", "Mark As Complete"));
        // The activity is captured now so onFailure can still show its toast after the fragment is
        // detached.
        final Activity activity = getActivity();
        InteractiveApi.CallMethod(activity, "MarkTask", list, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Only ResponseCode "1" tells the listener. Other codes, a missing key or
                    // unparsable text end here with just a printed stack trace.
                    if (new JSONObject(result).getString("ResponseCode").equals("1") && TaskManagerDetail._listener != null) {
                        TaskManagerDetail._listener.response(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String result) {
                if (activity != null) {
                    Toast.makeText(activity, "The task could not be marked as complete.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
