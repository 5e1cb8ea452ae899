/*
 * Creates an appraisal once the user enters the odometer reading for a vehicle whose VIN and
 * decoded year, make, model and series are already known. onCreate inflates the form through
 * selectItem, then takes the VIN from the intent extra or the application instance and shows it
 * with the stored vehicle description. onClick requires a mileage before SaveAppraisal posts the
 * request. A "1" response stores the new appraisal on the application instance, marks it pending,
 * hands the response to Splash_added and finishes this screen.
 */
package com.belbefen.dealerpeak.appraisals;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.Splash_added;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONObject;

import staticstring.StaticString;

/**
 * Asks for the odometer reading of a decoded VIN and creates the appraisal. The new appraisal is
 * kept in Global_Application and Splash_added then leads on to the customer picker.
 */
public class Vehicle_Mileage extends CustomActionBar implements View.OnClickListener {

    Global_Application global_app;
    LayoutInflater inflater;
    View app;
    TextView tvVin, tvVehicle;
    EditText etMileage;
    Button btnSave;
    /**
     * Starts as "" so a screen opened with neither an extra nor a stored VIN sends an empty VIN
     * instead of null.
     */
    String vin = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setSelectedPage(PAGE_ADD_BY_VIN, "");
        getSupportActionBar().setTitle("Mileage");
        ShowBackButton();
        SetBackground(Global_Application.getPrimaryColor());

        global_app = (Global_Application) getApplication();
        inflater = LayoutInflater.from(this);
        // selectItem has to run before the VIN lookup below, because it assigns tvVin and
        // tvVehicle.
        selectItem(0);

        // The VIN comes from Add_By_Vin's extra, or from the VIN decoded before (create-new row).
        Bundle extras = getIntent().getExtras();
        // The extra takes priority over the stored VIN. A bundle without a VIN_CODE entry falls
        // through to the application value, and if both are absent the "" default stays.
        if (extras != null && extras.getString(StaticString.VIN_CODE) != null) {
            vin = extras.getString(StaticString.VIN_CODE);
        } else if (global_app.getAppraisalVIN() != null) {
            vin = global_app.getAppraisalVIN();
        }
        tvVin.setText(vin);
        // Each null part shows as "". With only the year set, the text is that year followed by
        // three spaces.
        tvVehicle.setText(nz(global_app.getAppraisalYear()) + " " + nz(global_app.getAppraisalMake()) + " "
                + nz(global_app.getAppraisalModel()) + " " + nz(global_app.getAppraisalSeries()));
    }

    /**
     * Null-to-empty helper shared by the display and the request, so no request value is null.
     */
    private static String nz(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void selectItem(int position) {
        app = inflater.inflate(R.layout.vehicle_mileage, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);

        tvVin = (TextView) app.findViewById(R.id.tvVin_vehiclemileage);
        tvVehicle = (TextView) app.findViewById(R.id.tvVehicle_vehiclemileage);
        etMileage = (EditText) app.findViewById(R.id.etMileage_vehiclemileage);
        btnSave = (Button) app.findViewById(R.id.btnSave_vehiclemileage);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnSave) {
            String mileage = etMileage.getText().toString().trim();
            // Only emptiness after trimming is checked, and the string goes to the server as
            // typed, without numeric parsing.
            if (mileage.length() == 0) {
                Toast.makeText(this, "Please enter the mileage", Toast.LENGTH_SHORT).show();
                return;
            }
            SaveAppraisal(mileage);
        }
    }

    /**
     * Creates the appraisal (appraisalId "0") for the VIN, the decoded vehicle and the mileage.
     */
    public void SaveAppraisal(final String mileage) {
        ArrayList<Arguement> arguments = new ArrayList<Arguement>();
        arguments.add(new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId())));
        arguments.add(new Arguement("appraisalId", "0"));
        arguments.add(new Arguement("notes", ""));
        // Year, make, model and series come from the application instance, not from this screen,
        // so they are the values stored before it opened.
        arguments.add(new Arguement("userId", nz(Global_Application.getDealerUserID())));
        arguments.add(new Arguement("vin", vin));
        arguments.add(new Arguement("year", nz(global_app.getAppraisalYear())));
        arguments.add(new Arguement("make", nz(global_app.getAppraisalMake())));
        arguments.add(new Arguement("model", nz(global_app.getAppraisalModel())));
        arguments.add(new Arguement("series", nz(global_app.getAppraisalSeries())));
        arguments.add(new Arguement("mileage", mileage));
        arguments.add(new Arguement("customerId", "0"));

        InteractiveApi.CallMethod(this, "SaveAppraisal", arguments, true, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getString("ResponseCode").equals("1")) {
                        JSONObject appraisal = obj.getJSONArray("AppraisalList").getJSONObject(0);
                        // The id, the VIN and the mileage that were sent are stored together, and
                        // the whole first AppraisalList object is also kept on the application
                        // instance.
                        global_app.setAppraisalID(appraisal.getString("AppraisalID"));
                        global_app.setAppraisalVIN(vin);
                        global_app.setAppraisalMileage(mileage);
                        global_app.setAppraisal_details_fromvehiclemileage(appraisal);
                        // These static flags mark the new appraisal as pending rather than
                        // completed.
                        Global_Application.isPendingAppraisal = true;
                        Global_Application.isCompletedAppraisal = false;

                        Intent intent = new Intent(Vehicle_Mileage.this, Splash_added.class);
                        // The appraisal object and the raw response travel as strings, since an
                        // Intent extra cannot hold a JSONObject directly.
                        intent.putExtra("Appraisal_details_fromvehiclemileage", appraisal.toString());
                        intent.putExtra("ResponseVahicle_Mileage", response);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        // Finishing removes this screen from the back stack, so leaving
                        // Splash_added does not return to the mileage form.
                        finish();
                    } else {
                        // Any other code keeps the form open and shows the server's ResponseMsg or
                        // the fallback text.
                        Toast.makeText(Vehicle_Mileage.this, obj.optString("ResponseMsg", "Appraisal not saved"), Toast.LENGTH_SHORT).show();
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen with the right-sliding animation, the reverse of the left slide
        // used when moving forward.
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }
}
