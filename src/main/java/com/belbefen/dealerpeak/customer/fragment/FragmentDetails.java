/*
 * Fills the details tab's text fields from the first customer in a GetCustomerByCustomerId
 * response. That response comes from CustomerDetail at creation or is passed in later to loadView.
 * Empty values show as "N/A", the name and address are built from their parts, and the two
 * do-not-contact flags become one line of text.
 */
package com.belbefen.dealerpeak.customer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.customer.CustomerDetail;
import com.belbefen.dealerpeak.util.DeskingUtils;

import org.json.JSONObject;

/**
 * Details tab of the customer profile: contact data, address and assignment of the customer
 * loaded by CustomerDetail (GetCustomerByCustomerId).
 */
public class FragmentDetails extends Fragment {

    View view;
    TextView txtCustomerName, txtCompany, txtEmail, txtEmail2, txtCellPhone, txtHomePhone, txtWorkPhone,
            txtAddress, txtBirthday, txtSalesperson, txtStage, txtStatus, txtSource, txtContactPreference, txtNote;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.customer_details_fragment, container, false);
        // Registered before the views are found, so CustomerDetail can reach this tab through its
        // static field.
        CustomerDetail.fragmentDetails = this;

        txtCustomerName = (TextView) view.findViewById(R.id.txtCustomerName);
        txtCompany = (TextView) view.findViewById(R.id.txtCompany);
        txtEmail = (TextView) view.findViewById(R.id.txtEmail);
        txtEmail2 = (TextView) view.findViewById(R.id.txtEmail2);
        txtCellPhone = (TextView) view.findViewById(R.id.txtCellPhone);
        txtHomePhone = (TextView) view.findViewById(R.id.txtHomePhone);
        txtWorkPhone = (TextView) view.findViewById(R.id.txtWorkPhone);
        txtAddress = (TextView) view.findViewById(R.id.txtAddress);
        txtBirthday = (TextView) view.findViewById(R.id.txtBirthday);
        txtSalesperson = (TextView) view.findViewById(R.id.txtSalesperson);
        txtStage = (TextView) view.findViewById(R.id.txtStage);
        txtStatus = (TextView) view.findViewById(R.id.txtStatus);
        txtSource = (TextView) view.findViewById(R.id.txtSource);
        txtContactPreference = (TextView) view.findViewById(R.id.txtContactPreference);
        txtNote = (TextView) view.findViewById(R.id.txtNote);

        // Shows data at once if CustomerDetail already holds a response; otherwise the tab stays
        // blank until loadView is called.
        if (CustomerDetail.customerDetail != null && CustomerDetail.customerDetail.CustomerJsonObj != null)
            loadView(CustomerDetail.customerDetail.CustomerJsonObj);
        return view;
    }

    /**
     * Takes the whole GetCustomerByCustomerId response and shows its GetCustomers[0].
     */
    public void loadView(JSONObject response) {
        // A call that arrives before onCreateView, or with no response, does nothing.
        if (view == null || response == null)
            return;
        try {
            // Only the first customer in GetCustomers is shown; an empty or missing array throws
            // and is caught, leaving the fields as they were.
            JSONObject c = response.getJSONArray("GetCustomers").getJSONObject(0);

            String name = DeskingUtils.GetJSONValue(c, "CustomerFullname");
            // With no full name, first, middle and last are joined and runs of spaces collapsed,
            // e.g. "Ann", "" and "Lee" give "Ann  Lee", then "Ann Lee".
            if (name.equals("")) {
                name = (DeskingUtils.GetJSONValue(c, "FIRST_NAME") + " " + DeskingUtils.GetJSONValue(c, "MIDDLE_NAME")
                        + " " + DeskingUtils.GetJSONValue(c, "LAST_NAME")).replaceAll(" +", " ").trim();
            }
            setValue(txtCustomerName, name);
            setValue(txtCompany, DeskingUtils.GetJSONValue(c, "CompanyName"));
            setValue(txtEmail, DeskingUtils.GetJSONValue(c, "EMAIL"));
            setValue(txtEmail2, DeskingUtils.GetJSONValue(c, "Email2"));
            setValue(txtCellPhone, DeskingUtils.GetJSONValue(c, "CellPhone"));
            setValue(txtHomePhone, DeskingUtils.GetJSONValue(c, "HomePhone"));
            setValue(txtWorkPhone, DeskingUtils.GetJSONValue(c, "WorkPhone"));

            String address = DeskingUtils.GetJSONValue(c, "ADDRESS");
            // A second address line goes on its own line.
            if (!DeskingUtils.GetJSONValue(c, "ADDRESS2").equals(""))
                address += "\n" + DeskingUtils.GetJSONValue(c, "ADDRESS2");
            // With city, state and zip all empty this is ", " plus " ", which trims to ","; that
            // case adds nothing. For example, "Austin", "TX" and "" give "Austin, TX".
            String cityLine = (DeskingUtils.GetJSONValue(c, "CITY") + ", " + DeskingUtils.GetJSONValue(c, "STATE")
                    + " " + DeskingUtils.GetJSONValue(c, "ZIP")).trim();
            if (!cityLine.equals(","))
                address += (address.equals("") ? "" : "\n") + cityLine;
            setValue(txtAddress, address);

            setValue(txtBirthday, DeskingUtils.GetJSONValue(c, "Birthday"));
            setValue(txtSalesperson, DeskingUtils.GetJSONValue(c, "Salesperson"));
            setValue(txtStage, DeskingUtils.GetJSONValue(c, "Stage"));
            setValue(txtStatus, DeskingUtils.GetJSONValue(c, "Status"));
            setValue(txtSource, DeskingUtils.GetJSONValue(c, "Source"));

            String preference = "";
            // Both flags give "Do not call, Do not email"; neither gives "", which shows as "N/A".
            if (DeskingUtils.GetJSONValue(c, "IsNoCall").equalsIgnoreCase("true"))
                preference += "Do not call";
            if (DeskingUtils.GetJSONValue(c, "IsNoEmail").equalsIgnoreCase("true"))
                preference += (preference.equals("") ? "" : ", ") + "Do not email";
            setValue(txtContactPreference, preference);
            setValue(txtNote, DeskingUtils.GetJSONValue(c, "CustomerNote"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every field goes through here, so an empty value always reads "N/A".
     */
    private void setValue(TextView textView, String value) {
        textView.setText(value.equals("") ? "N/A" : value);
    }
}
