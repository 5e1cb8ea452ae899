/*
 * Shows one lead from InteractionDetail.leadJsonObj: customer contact lines, lead fields, and
 * three RecyclerViews for its desired, trade-in and service vehicles. loadView can be called again
 * with new data, and it keeps the lead for the edit button, which sends the lead id and JSON to
 * InteractionDetailActivity. showAlert confirms a vehicle removal. deleteVehicle then calls the
 * server and, on success, asks InteractionDetail to fetch the lead again.
 */
package com.belbefen.dealerpeak.customer.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.customer.InteractionDetail;
import com.belbefen.dealerpeak.customer.InteractionDetailActivity;
import com.belbefen.dealerpeak.customer.adapter.InteractionVehiclesRowAdapter;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * INFORMATION tab of the lead (InteractionDetail): the lead's customer, its department, type,
 * status, stage, staff and source, and its desired, trade-in and service vehicles. Edit opens the
 * lead form (InteractionDetailActivity).
 */
public class InteractionInformation extends Fragment implements View.OnClickListener {

    /**
     * Holds the most recently created instance so other screens can reach it.
     */
    public static InteractionInformation interactionInformation;

    /**
     * Request code passed when opening the lead edit form.
     */
    static final int CALL_FOR_EDIT_LEAD = 78;

    View view;
    TextView txtCustomerName, txtPhone, txtEmail, txtDepartment, txtType, txtStatus, txtStage, txtSalesperson,
            txtSource, txtHotLead, txtCreatedDate;
    RecyclerView rvDesired, rvTradeIn, rvService;
    Button btnEditLead;
    /**
     * Last lead handed to loadView; the edit button sends it as a string.
     */
    JSONObject lead;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.interaction_information_fragment, container, false);
        interactionInformation = this;

        txtCustomerName = (TextView) view.findViewById(R.id.txtCustomerName);
        txtPhone = (TextView) view.findViewById(R.id.txtPhone);
        txtEmail = (TextView) view.findViewById(R.id.txtEmail);
        txtDepartment = (TextView) view.findViewById(R.id.txtDepartment);
        txtType = (TextView) view.findViewById(R.id.txtType);
        txtStatus = (TextView) view.findViewById(R.id.txtStatus);
        txtStage = (TextView) view.findViewById(R.id.txtStage);
        txtSalesperson = (TextView) view.findViewById(R.id.txtSalesperson);
        txtSource = (TextView) view.findViewById(R.id.txtSource);
        txtHotLead = (TextView) view.findViewById(R.id.txtHotLead);
        txtCreatedDate = (TextView) view.findViewById(R.id.txtCreatedDate);
        rvDesired = (RecyclerView) view.findViewById(R.id.rvDesired);
        rvTradeIn = (RecyclerView) view.findViewById(R.id.rvTradeIn);
        rvService = (RecyclerView) view.findViewById(R.id.rvService);
        // Layout managers are set once here, and loadView only swaps adapters.
        rvDesired.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvTradeIn.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvService.setLayoutManager(new LinearLayoutManager(getActivity()));
        btnEditLead = (Button) view.findViewById(R.id.btnEditLead);
        btnEditLead.setOnClickListener(this);

        if (InteractionDetail.interactionDetail != null && InteractionDetail.interactionDetail.leadJsonObj != null)
            loadView(InteractionDetail.interactionDetail.leadJsonObj);
        return view;
    }

    /**
     * Shows the Body of GetInteractionDetailByID.
     */
    public void loadView(JSONObject lead) {
        // The lead is stored before the guard, so the edit button works even when it arrives
        // before the views exist.
        this.lead = lead;
        if (view == null || lead == null || getActivity() == null)
            return;
        JSONObject customer = new JSONObject();
        try {
            // If LeadCustomer is missing, the empty object stays, so the customer lines read from
            // it without throwing.
            customer = lead.getJSONObject("LeadCustomer");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Joins the three name parts, collapses runs of spaces and trims. For example, "Ann", ""
        // and "Lee" give "Ann  Lee", which becomes "Ann Lee".
        txtCustomerName.setText((DeskingUtils.GetJSONValue(customer, "GivenName") + " " + DeskingUtils.GetJSONValue(customer, "MiddleName")
                + " " + DeskingUtils.GetJSONValue(customer, "FamilyName")).replaceAll(" +", " ").trim());
        // Uses the first non-empty phone, checking cell, then home, then work.
        String phone = DeskingUtils.GetJSONValue(customer, "CellPhone");
        if (phone.equals(""))
            phone = DeskingUtils.GetJSONValue(customer, "HomePhone");
        if (phone.equals(""))
            phone = DeskingUtils.GetJSONValue(customer, "WorkPhone");
        setValue(txtPhone, phone);
        setValue(txtEmail, DeskingUtils.GetJSONValue(customer, "PrimaryEmail"));
        setValue(txtDepartment, DeskingUtils.GetJSONValue(lead, "DepartmentName"));
        setValue(txtType, DeskingUtils.GetJSONValue(lead, "DisplayType"));
        setValue(txtStatus, DeskingUtils.GetJSONValue(lead, "DisplayStatus"));
        setValue(txtStage, DeskingUtils.GetJSONValue(lead, "StageName"));
        setValue(txtSalesperson, DeskingUtils.GetJSONValue(lead, "Staff"));
        setValue(txtSource, DeskingUtils.GetJSONValue(lead, "LeadSource"));
        setValue(txtCreatedDate, DeskingUtils.GetJSONValue(lead, "CreatedDate"));
        // Only "true" in any letter case shows Yes; any other value, including a missing one,
        // shows No.
        txtHotLead.setText(DeskingUtils.GetJSONValue(lead, "IsHotLead").equalsIgnoreCase("true") ? "Yes" : "No");

        // The last argument, 1, 2 or 3, tells the shared adapter which vehicle list it is showing.
        rvDesired.setAdapter(new InteractionVehiclesRowAdapter(getActivity(), getArray(lead, "DesiredVehicles"), 1));
        rvTradeIn.setAdapter(new InteractionVehiclesRowAdapter(getActivity(), getArray(lead, "TradeInVehicles"), 2));
        rvService.setAdapter(new InteractionVehiclesRowAdapter(getActivity(), getArray(lead, "ServiceVehicles"), 3));
    }

    /**
     * A missing key or JSON null gives an empty array. A value that is not an array throws, the
     * exception is caught, and an empty array is returned as well.
     */
    private JSONArray getArray(JSONObject object, String key) {
        try {
            if (!object.isNull(key))
                return object.getJSONArray(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONArray();
    }

    private void setValue(TextView textView, String value) {
        // An empty value is shown as "N/A".
        textView.setText(value.equals("") ? "N/A" : value);
    }

    @Override
    public void onClick(View v) {
        // Does nothing until a lead has been handed to loadView.
        if (v == btnEditLead && lead != null) {
            Intent intent = new Intent(getActivity(), InteractionDetailActivity.class);
            intent.putExtra("Id", InteractionDetail.interactionDetail.workingLeadId);
            intent.putExtra("workingLead_Obj", lead.toString());
            startActivityForResult(intent, CALL_FOR_EDIT_LEAD);
            getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
    }

    /**
     * Confirms, then removes the vehicle from the lead and reloads the lead.
     */
    public void showAlert(final Context context, final String vehicleId) {
        // The given context is used both for the dialog and for the delete request.
        new AlertDialog.Builder(context)
                .setTitle(context.getResources().getString(R.string.appName))
                .setMessage("Are you sure want delete?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteVehicle(context, vehicleId);
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    void deleteVehicle(Context context, String vehicleId) {
        ArrayList<Arguement> arguements = new ArrayList<Arguement>();
        arguements.add(new Arguement("customerVehicleID", vehicleId));
        InteractiveApi.CallMethod(context, "DeleteShowroomDesiredAndTradeinVehicle", arguements, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The lead is reloaded only on code 1 and only while InteractionDetail still
                    // exists; other codes and failures change nothing on screen.
                    if (new JSONObject(result).getString("ResponseCode").equals("1") && InteractionDetail.interactionDetail != null) {
                        InteractionDetail.interactionDetail.getInteractionDetailByID(true);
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
}
