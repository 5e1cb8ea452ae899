/*
 * Shows customer search results held in a JSONArray as list rows with name, email and address,
 * using Nexa Bold on every text view. Which JSON keys are read depends on
 * Global_Application.isImportedADFLead: when it is true the keys are mixed case (FirstName, Email,
 * AddressLine1), and otherwise they are upper case (FIRST_NAME, EMAIL, ADDRESS). The flag is read
 * once when a row is bound and again when it is tapped, so the two must agree for a tap to find
 * its keys. A tap copies the row's fields into Global_Application setters and then starts
 * ShowroomSearchedCustomerDetail for a result with request code 8003.
 */
package com.belbefen.dealerpeak.showroom.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.showroom.ShowroomSearchedCustomerDetail;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowroomSearchedCustomerAdapter extends BaseAdapter {
    Display displaymertic;
    private final LayoutInflater inflator;
    private final Context ctx;
    private JSONArray jsonArray;

    /**
     * Keeps the JSONArray by reference. ctx must be an Activity, because getView casts it both for
     * the display and to start the detail screen.
     */
    public ShowroomSearchedCustomerAdapter(Context ctx, JSONArray jsonArray) {
        this.jsonArray = jsonArray;
        this.ctx = ctx;
        this.inflator = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Log.i("SearchedCustomers", jsonArray.length() + "  jsonArrayLendght");
    }

    @Override
    public int getCount() {
        return jsonArray.length();


    }

    @Override
    public JSONObject getItem(int position) {
        Log.i("Position====", "" + position);
        JSONObject jobj = null;
        try {

            jobj = jsonArray.getJSONObject(position);


        } catch (JSONException e) {
            e.printStackTrace();

        }
        return jobj;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // object starts as an empty JSONObject, so when the fetch fails the row's tag is an empty
        // object rather than null. Tapping that row throws on the first getString, the catch skips
        // every setter, and the detail screen still opens.
        JSONObject object = new JSONObject();
        Log.i("Position==== getView ", "" + position);
        try {

            object = jsonArray.getJSONObject(position);

            Log.i("object ", object.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The display is fetched only when a new row is inflated. Recycled rows skip this step.
        if (convertView == null) {
            convertView = inflator.inflate(R.layout.searchedcustomer_row_layout, null);
            displaymertic = ((Activity) ctx).getWindowManager()
                    .getDefaultDisplay();
        }

        // The typeface is loaded from assets on every bind and applied in bold to all five text
        // views, recycled ones included.
        Typeface helveticaFont = Typeface.createFromAsset(convertView.getContext().getAssets(), Global_Application.ApplicationFontNexaBold);

        TextView tvEmailTitle = (TextView) convertView.findViewById(R.id.tvEmailTitle_SSCL);

        TextView tvAddressTitle = (TextView) convertView.findViewById(R.id.tvAddressTitle_SSCL);

        TextView tvEmailValue = (TextView) convertView.findViewById(R.id.tvEmail_SSCL);

        TextView tvAddressValue = (TextView) convertView.findViewById(R.id.tvAddress_SSCL);

        TextView tvPName = (TextView) convertView.findViewById(R.id.tvCustomerName_SSCL);

        tvEmailTitle.setTypeface(helveticaFont, Typeface.BOLD);
        tvAddressTitle.setTypeface(helveticaFont, Typeface.BOLD);
        tvEmailValue.setTypeface(helveticaFont, Typeface.BOLD);
        tvAddressValue.setTypeface(helveticaFont, Typeface.BOLD);
        tvPName.setTypeface(helveticaFont, Typeface.BOLD);
        // org.json getString throws JSONException for a missing key. One missing field ends the
        // rest of this bind, including the tag and listener, so a recycled row keeps the tag and
        // click target of its earlier position.
        try {
            if(Global_Application.isImportedADFLead){
                // Parts are joined with single spaces. FirstName "Ana" and LastName "Ruiz" give
                // "Ana Ruiz", and an empty AddressLine2 leaves a double space, as in "12 Main St
                // Austin TX".
                tvPName.setText(jsonArray.getJSONObject(position).getString("FirstName")
                        + " " + jsonArray.getJSONObject(position).getString("LastName"));
                tvEmailValue.setText(jsonArray.getJSONObject(position).getString("Email"));
                tvAddressValue.setText(jsonArray.getJSONObject(position).getString("AddressLine1") + " "
                        + jsonArray.getJSONObject(position).getString("AddressLine2") + " "
                        + jsonArray.getJSONObject(position).getString("City") + " "
                        + jsonArray.getJSONObject(position).getString("State"));
            }else{
                // Same layout as above, built from the upper-case keys.
                tvPName.setText(jsonArray.getJSONObject(position).getString("FIRST_NAME")
                        + " " + jsonArray.getJSONObject(position).getString("LAST_NAME"));
                tvEmailValue.setText(jsonArray.getJSONObject(position).getString("EMAIL"));
                tvAddressValue.setText(jsonArray.getJSONObject(position).getString("ADDRESS") + " "
                        + jsonArray.getJSONObject(position).getString("ADDRESS2") + " "
                        + jsonArray.getJSONObject(position).getString("CITY") + " "
                        + jsonArray.getJSONObject(position).getString("STATE"));

            }


            LinearLayout llCustMain = (LinearLayout) convertView.findViewById(R.id.llCustMain_SSCL);
            // The row's own JSONObject rides on the tag, so the click handler reads its data from
            // the tag and needs no position.
            llCustMain.setTag(object);
            llCustMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The cast assumes this listener is attached only to llCustMain.
                    JSONObject dao = (JSONObject) ((LinearLayout) v).getTag();

                    // The setters run in order. The first missing key throws, so every later
                    // global keeps whatever an earlier tap left in it, and because the catch falls
                    // through, the detail screen still opens.
                    try {
                        if(Global_Application.isImportedADFLead){
                            // For ADF leads the lead id is stored in place of a customer id, and
                            // the vehicle fields come from the record.
                            Global_Application.setShowroomCustImportedADFLeadID(dao.getString("ImportedADFLeadID"));
                            Global_Application.setShowroomCustFirstName(dao.getString("FirstName"));
                            Global_Application.setShowroomCustLastName(dao.getString("LastName"));
                            Global_Application.setShowroomCustEmail(dao.getString("Email"));

                            // HomePhone and CellPhone use the same mixed-case keys in both
                            // branches.
                            Global_Application.setShowroomCustHomePhone(dao.getString("HomePhone"));
                            Global_Application.setShowroomCustCellPhone(dao.getString("CellPhone"));
                            Global_Application.setShowroomCustAddress(dao.getString("AddressLine1"));
                            Global_Application.setShowroomCustAddress2(dao.getString("AddressLine2"));
                            Global_Application.setShowroomCustCity(dao.getString("City"));
                            Global_Application.setShowroomCustState(dao.getString("State"));

                            Global_Application.setShowroomCustVehicleInterest(dao.getString("VehicleInterest"));
                            Global_Application.setShowroomCustVehicleMake(dao.getString("VehicleMake"));
                            Global_Application.setShowroomCustVehicleModel(dao.getString("VehicleModel"));
                            Global_Application.setShowroomCustVehicleStockNo(dao.getString("VehicleStockNo"));
                            Global_Application.setShowroomCustVehicleStockType(dao.getString("VehicleStockType"));
                            Global_Application.setShowroomCustVehicleYear(dao.getString("VehicleYear"));
                            // The combined vehicle text joins year, make and model with spaces, so
                            // "2020", "Ford" and "Focus" become "2020 Ford Focus".
                            Global_Application.setShowroomCustVehicle(dao.getString("VehicleYear") + " " + dao.getString("VehicleMake") + " " + dao.getString("VehicleModel"));

                        }else{
                            // For ordinary customers the customer id comes from CUSTOMER_INDEX.
                            Global_Application.setShowroomCustCustomerID(dao.getString("CUSTOMER_INDEX"));
                            Global_Application.setShowroomCustFirstName(dao.getString("FIRST_NAME"));
                            Global_Application.setShowroomCustLastName(dao.getString("LAST_NAME"));
                            Global_Application.setShowroomCustEmail(dao.getString("EMAIL"));

                            Global_Application.setShowroomCustHomePhone(dao.getString("HomePhone"));
                            Global_Application.setShowroomCustCellPhone(dao.getString("CellPhone"));
                            Global_Application.setShowroomCustAddress(dao.getString("ADDRESS"));
                            Global_Application.setShowroomCustAddress2(dao.getString("ADDRESS2"));
                            Global_Application.setShowroomCustCity(dao.getString("CITY"));
                            Global_Application.setShowroomCustState(dao.getString("STATE"));

                            // Each vehicle global is set to "" so that vehicle data stored by an
                            // earlier ADF-lead tap does not carry over to this customer.
                            Global_Application.setShowroomCustVehicleInterest("");
                            Global_Application.setShowroomCustVehicleMake("");
                            Global_Application.setShowroomCustVehicleModel("");
                            Global_Application.setShowroomCustVehicleStockNo("");
                            Global_Application.setShowroomCustVehicleStockType("");
                            Global_Application.setShowroomCustVehicleYear("");
                            Global_Application.setShowroomCustVehicle("");

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The intent carries no extras. The selected customer is recorded only in the
                    // Global_Application values set above, and the result returns to the hosting
                    // Activity with request code 8003.
                    Intent intentSSCD = new Intent(ctx,
                            ShowroomSearchedCustomerDetail.class);
                    ((Activity)ctx).startActivityForResult(intentSSCD, 8003);
                    ((Activity) ctx).overridePendingTransition(R.anim.slide_left_in,
                            R.anim.slide_left_out);
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
