/*
 * Collects an activity type from a fixed list and a required note, then calls LogTaskActivity with
 * the task id, customer id and dealer name held in Global_Application. On a success response it
 * tells the listener true and dismisses. On a call failure it tells the listener false and stays
 * open. A rejected request only shows the server's message in a toast.
 */
package com.belbefen.dealerpeak.taskmanager;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import org.json.JSONObject;

import java.util.ArrayList;

import classes.Arguement;
import connectiondata.InteractiveApi;
import globaldata.Global_Application;

/**
 * Logs an activity (type and note) against the current task (Global_Application.getTaskId()) and
 * its customer, which completes the task (LogTaskActivity). The caller hears of it through
 * onTaskCompleteByLogActivity.
 */
public class LogActivityDialog extends DialogFragment {

    /**
     * Receives true after a successful log and false after a failed call; nothing is reported when
     * the server rejects the request.
     */
    public interface onTaskCompleteByLogActivity {
        void onTaskComplete(boolean status);
    }

    /**
     * The spinner adapter is built from this array, so the selected position indexes straight into
     * it, and that entry's text is what gets sent.
     */
    static final String[] ACTIVITY_TYPES = {"Phone Call", "Email", "Text Message", "Showroom Visit", "Other"};

    onTaskCompleteByLogActivity listener;
    Spinner spActivityType;
    EditText etNote;

    public void setOntaskCompleteListner(onTaskCompleteByLogActivity listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().setTitle("Log Activity");
        }
        View view = inflater.inflate(R.layout.log_activity_dialog, container, false);
        spActivityType = (Spinner) view.findViewById(R.id.spActivityType_logactivity);
        etNote = (EditText) view.findViewById(R.id.etNote_logactivity);
        Button btnSave = (Button) view.findViewById(R.id.btnSave_logactivity);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel_logactivity);

        // Rebuilt on each onCreateView, so the spinner always shows exactly these five entries in
        // this order.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, ACTIVITY_TYPES);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spActivityType.setAdapter(adapter);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        return view;
    }

    void save() {
        final String note = etNote.getText().toString().trim();
        // An empty or blank note stops the save with a toast and makes no server call.
        if (note.equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Please enter a note.", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<Arguement> list = new ArrayList<Arguement>();
        list.add(new Arguement("taskId", Global_Application.getTaskId()));
        list.add(new Arguement("customerId", Global_Application.getCustomerId()));
        // The dealer name is sent as userID, or an empty string when none is stored.
        list.add(new Arguement("userID", Global_Application.getDealername() != null ? Global_Application.getDealername() : ""));
        list.add(new Arguement("activityType", ACTIVITY_TYPES[spActivityType.getSelectedItemPosition()]));
        list.add(new Arguement("note", note));
        InteractiveApi.CallMethod(getActivity(), "LogTaskActivity", list, true, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    boolean ok = obj.getString("ResponseCode").equals("1");
                    if (!ok) {
                        Toast.makeText(getActivity(), DeskingUtils.GetJSONValue(obj, "ResponseMsg"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (listener != null) {
                        // The listener is told before the dialog closes.
                        listener.onTaskComplete(true);
                    }
                    dismiss();
                } catch (Exception e) {
                    // A malformed response is only logged, and the dialog stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String result) {
                if (listener != null) {
                    // The dialog is not dismissed after a failed call.
                    listener.onTaskComplete(false);
                }
            }
        });
    }
}
