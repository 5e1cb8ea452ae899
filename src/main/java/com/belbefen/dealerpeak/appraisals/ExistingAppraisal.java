/*
 * Shows the appraisals on record for a VIN and moves straight on to Vehicle_Mileage when there are
 * none. A scanned VIN goes through DecodeVIN, which saves the vehicle's year, make, model, series
 * and VIN in Global_Application. It then goes through GetExistingAppraisals, whose raw reply is
 * saved too and passed to showList; the other path reads the saved reply directly. selectItem must
 * run before either path, because both write to tvVin, lvAppraisals and tv_nodatafound.
 */
package com.belbefen.dealerpeak.appraisals;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.adapter.JSONExistingAppraisalAdapter;
import com.belbefen.dealerpeak.vin_scan_outer;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import staticstring.StaticString;

/**
 * Lists the appraisals already made for a VIN; the first row creates a new one. From Add_By_Vin
 * the list is already in Global_Application; from the VIN scanner (extra "vincode") the VIN is
 * decoded and looked up here.
 */
public class ExistingAppraisal extends CustomActionBar {

    Global_Application global_app;
    LayoutInflater inflater;
    View app;
    ListView lvAppraisals;
    TextView tvVin, tv_nodatafound;
    /**
     * Kept for openMileage, which passes it to Vehicle_Mileage.
     */
    String vin = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The class of the saved marker object picks which drawer page is highlighted.
        boolean fromScan = Global_Application.getComingFromThisActivity() instanceof vin_scan_outer;
        super.setSelectedPage(fromScan ? PAGE_VIN_SCAN : PAGE_ADD_BY_VIN, "");
        getSupportActionBar().setTitle("Existing Appraisals");
        ShowBackButton();
        SetBackground(Global_Application.getPrimaryColor());

        global_app = (Global_Application) getApplication();
        inflater = LayoutInflater.from(this);
        selectItem(0);

        if (getIntent().hasExtra("vincode")) {
            vin = getIntent().getStringExtra("vincode");
            tvVin.setText(vin);
            DecodeVIN(vin);
        } else {
            // A null saved VIN is shown and forwarded as an empty string.
            vin = global_app.getAppraisalVIN() == null ? "" : global_app.getAppraisalVIN();
            tvVin.setText(vin);
            showList(global_app.getExistingAppraisal());
        }
    }

    @Override
    public void selectItem(int position) {
        // Inflates a fresh layout into content_frame, replacing what it held, and binds the view
        // fields.
        app = inflater.inflate(R.layout.existing_appraisal, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);
        lvAppraisals = (ListView) app.findViewById(R.id.lvAppraisals_existing);
        tvVin = (TextView) app.findViewById(R.id.tvVin_existing);
        tv_nodatafound = (TextView) app.findViewById(R.id.tv_nodatafound);
    }

    /**
     * Shows the stored GetExistingAppraisals response; without appraisals it goes on to the
     * mileage screen.
     */
    void showList(String response) {
        try {
            JSONArray list = new JSONArray();
            if (response != null) {
                JSONObject obj = new JSONObject(response);
                // optString avoids an exception when ResponseCode is missing; any code but 1
                // leaves the list empty.
                if (obj.optString("ResponseCode").equals("1")) {
                    list = Global_Application.getExistAppraisal(obj.getJSONArray("AppraisalList"));
                }
            }
            // A null response, a failed code and an empty list are all treated alike: each goes
            // straight to the mileage screen.
            if (list.length() == 0) {
                openMileage();
                return;
            }
            lvAppraisals.setAdapter(new JSONExistingAppraisalAdapter(this, list));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void openMileage() {
        // The customer picker after the mileage links the new appraisal for these callers.
        if (!(Global_Application.getComingFromThisActivity() instanceof Add_By_Vin)) {
            // A new ExistingAppraisal instance is stored only as a marker for later instanceof
            // checks; a caller already marked as Add_By_Vin keeps its mark.
            Global_Application.setComingFromThisActivity(new ExistingAppraisal());
        }
        Intent mile = new Intent(this, Vehicle_Mileage.class);
        mile.putExtra(StaticString.VIN_CODE, vin);
        startActivity(mile);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        // This screen is finished, so Back from the mileage screen does not return to an empty
        // list.
        finish();
    }

    public void DecodeVIN(final String vin) {
        ArrayList<Arguement> arguements = new ArrayList<Arguement>();
        arguements.add(new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId())));
        arguements.add(new Arguement("vin", vin));
        // Mileage is sent as 0 for the lookup.
        arguements.add(new Arguement("mileage", "0"));
        InteractiveApi.CallMethod(this, "DecodeVIN", arguements, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jresponse = new JSONObject(result);
                    if (jresponse.getString("ResponseCode").equals("1")) {
                        // Only the first reference vehicle is used; an empty array throws, the
                        // exception is caught below, and nothing further is shown.
                        JSONObject vehicle = jresponse.getJSONArray("GetVinReferenceVehicles").getJSONObject(0);
                        global_app.setAppraisalYear(vehicle.getString("Year"));
                        global_app.setAppraisalMake(vehicle.getString("Make"));
                        global_app.setAppraisalModel(vehicle.getString("Model"));
                        global_app.setAppraisalSeries(vehicle.getString("Series"));
                        // The VIN is saved only after a successful decode, and the appraisal
                        // lookup follows.
                        global_app.setAppraisalVIN(vin);
                        GetExistingAppraisal(vin);
                    } else {
                        // Any other code marks the VIN invalid, both on the label and in a toast,
                        // and the flow stops here.
                        tv_nodatafound.setVisibility(View.VISIBLE);
                        tv_nodatafound.setText("Enter Valid VIN");
                        Toast.makeText(ExistingAppraisal.this, "Enter Valid VIN", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed decode call leaves the screen unchanged.
            @Override
            public void onFailure(String result) {
            }
        });
    }

    public void GetExistingAppraisal(String vin) {
        ArrayList<Arguement> arguements = new ArrayList<Arguement>();
        arguements.add(new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId())));
        arguements.add(new Arguement("VIN", vin));
        InteractiveApi.CallMethod(this, "GetExistingAppraisals", arguements, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String result) {
                // The raw reply is stored before showList, which may leave for the mileage screen.
                global_app.setExistingAppraisal(result);
                showList(result);
            }

            @Override
            public void onFailure(String response) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow follows the same path as Back.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }
}
