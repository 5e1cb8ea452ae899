/*
 * Edits the payoff details of the current appraisal in a dialog fragment. onCreateView fills three
 * fields from the first PayoffInfo entry of the JSON in the "result" argument and attaches save
 * and cancel listener objects constructed with this fragment. SavePayoffInfo sends the current
 * text of those fields with the rooftop and appraisal ids, and the response callback dismisses the
 * dialog after a "1" response code.
 */
package com.belbefen.dealerpeak.appraisals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import classes.Arguement;

import com.belbefen.dealerpeak.R;

import connectiondata.InteractiveApi;

import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Payoff popup: lien holder, payoff amount and good-through date from the FetchPayoffInfo
 * response ("result" argument); Save sends them back.
 */
public class PayoffDialog extends DialogFragment {

    /**
     * All three fields are set in onCreateView and read by SavePayoffInfo, so saving depends on
     * the view having been created.
     */
    EditText etLienHolder, etPayoffAmount, etGoodThrough;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.payoff_dialog, container, false);
        getDialog().setTitle("Payoff Info");
        etLienHolder = (EditText) view.findViewById(R.id.etLienHolder_payoff);
        etPayoffAmount = (EditText) view.findViewById(R.id.etPayoffAmount_payoff);
        etGoodThrough = (EditText) view.findViewById(R.id.etGoodThrough_payoff);
        ((Button) view.findViewById(R.id.btnSave_payoff)).setOnClickListener(new PayoffDialogSaveClickListener(this));
        ((Button) view.findViewById(R.id.btnCancel_payoff)).setOnClickListener(new PayoffDialogCancelClickListener(this));
        try {
            // Only index 0 of PayoffInfo is read. An empty array, a missing key or an unparseable
            // result throws into the catch, and the fields keep whatever the inflated layout gave
            // them.
            JSONObject info = new JSONObject(getArguments().getString("result")).getJSONArray("PayoffInfo").getJSONObject(0);
            etLienHolder.setText(info.optString("LienHolder"));
            etPayoffAmount.setText(info.optString("PayoffAmount"));
            etGoodThrough.setText(info.optString("GoodThrough"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public void SavePayoffInfo() {
        ArrayList<Arguement> arguments = new ArrayList<Arguement>();
        arguments.add(new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId())));
        arguments.add(new Arguement("appraisalId", ((Global_Application) getActivity().getApplication()).getAppraisalID()));
        // The values go out exactly as typed, untrimmed and as strings, so the amount and date
        // formats are whatever the user entered.
        arguments.add(new Arguement("lienHolder", etLienHolder.getText().toString()));
        arguments.add(new Arguement("payoffAmount", etPayoffAmount.getText().toString()));
        arguments.add(new Arguement("goodThrough", etGoodThrough.getText().toString()));
        InteractiveApi.CallMethod(getActivity(), "SavePayoffInfo", arguments, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    // A code other than "1" keeps the dialog open with the edits still in place.
                    if (new JSONObject(response).getString("ResponseCode").equals("1")) {
                        Toast.makeText(getActivity(), "Payoff saved", Toast.LENGTH_SHORT).show();
                        dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {
            }
        });
    }
}
