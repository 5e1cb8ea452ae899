/*
 * Shows the history entries of the current appraisal and lets the user post a new one.
 * onCreateView turns the JSON held in the fragment arguments into one text block and hands both
 * buttons to separate listener objects built with this fragment. Close leads to dismiss and Save
 * leads to SaveHistory. SaveHistory takes the appraisal id from the application object and the
 * typed text, and its callback closes the dialog only when the server answers with code "1".
 */
package com.belbefen.dealerpeak.appraisals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import classes.Arguement;

import com.belbefen.dealerpeak.R;

import connectiondata.InteractiveApi;

import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Vehicle history popup. The FetchHistory response arrives in the "result" argument; its
 * HistoryList entries are listed, and Save adds the typed entry.
 */
public class HistoryDialog extends DialogFragment {

    /**
     * Both views are assigned in onCreateView, so SaveHistory depends on the view having been
     * created first.
     */
    TextView tvHistory;
    EditText etHistory;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.history_dialog, container, false);
        getDialog().setTitle("History");
        tvHistory = (TextView) view.findViewById(R.id.tvHistory_dialog);
        etHistory = (EditText) view.findViewById(R.id.etHistory_dialog);
        ((Button) view.findViewById(R.id.btnClose_historydialog)).setOnClickListener(new HistoryDialogCloseClickListener(this));
        ((Button) view.findViewById(R.id.btnSave_historydialog)).setOnClickListener(new HistoryDialogSaveClickListener(this));

        // Each row becomes "Date, two spaces, History, newline". For example, rows
        // {Date:"a",History:"b"} and {Date:"c",History:"d"} give "a  b\nc  d\n".
        StringBuilder text = new StringBuilder();
        try {
            // A missing argument, unparseable JSON or an absent HistoryList throws into the catch.
            // Rows appended before the failure stay in the builder, and an empty builder shows "No
            // history".
            JSONArray list = new JSONObject(getArguments().getString("result")).getJSONArray("HistoryList");
            for (int i = 0; i < list.length(); i++) {
                JSONObject row = list.getJSONObject(i);
                // optString yields "" for a missing key, so a row without Date still prints the
                // two spaces before its history text.
                text.append(row.optString("Date")).append("  ").append(row.optString("History")).append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvHistory.setText(text.length() == 0 ? "No history" : text.toString());
        return view;
    }

    public void SaveHistory() {
        ArrayList<Arguement> arguments = new ArrayList<Arguement>();
        arguments.add(new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId())));
        // The id is whatever appraisal was last stored on the application instance, not anything
        // read from this dialog's arguments.
        arguments.add(new Arguement("appraisalId", ((Global_Application) getActivity().getApplication()).getAppraisalID()));
        arguments.add(new Arguement("history", etHistory.getText().toString()));
        InteractiveApi.CallMethod(getActivity(), "SaveHistory", arguments, new SaveCallBack());
    }

    // A named class, like the click listeners HistoryDialogCloseClickListener and HistoryDialogSaveClickListener.
    class SaveCallBack implements InteractiveApi.responseCallBack {
        @Override
        public void onSuccess(String response) {
            try {
                // Any other code leaves the dialog open with no message, and a reply that is not
                // JSON or lacks ResponseCode ends in the catch.
                if (new JSONObject(response).getString("ResponseCode").equals("1")) {
                    Toast.makeText(getActivity(), "History saved", Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String response) {
        }
    }
}
