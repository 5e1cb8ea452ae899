/*
 * Creates a new appraisal from vehicle details typed by hand. onCreate sets up the shared action
 * bar and calls selectItem, which inflates the form into content_frame and binds the fields.
 * onClick checks the required fields before SaveAppraisal posts them. On a "1" response the new
 * appraisal id and vehicle values are written both to the application instance and to the static
 * Quickadd slots of Global_Application, and then the customer picker is started.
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
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Quick add of an appraisal from the vehicle's year, make, model, series and mileage (VIN
 * optional). After saving, the customer picker links a customer and the appraisal list opens.
 */
public class Quickadd extends CustomActionBar implements View.OnClickListener {

    /**
     * Application instance holding the current appraisal. It is cast once in onCreate and written
     * by the save callback.
     */
    Global_Application global_app;
    LayoutInflater inflater;
    View app;
    /**
     * etMsrp is not part of the SaveAppraisal request. Its trimmed text is only stored in
     * Global_Application after a successful save.
     */
    EditText etVin, etYear, etMake, etModel, etSeries, etMileage, etMsrp;
    Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setSelectedPage(PAGE_QUICKADD, "");
        getSupportActionBar().setTitle("Quick Add");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        SetBackground(Global_Application.getPrimaryColor());
        global_app = (Global_Application) getApplication();
        inflater = LayoutInflater.from(this);
        // selectItem has to run here because it assigns every field and the btnSave reference that
        // onClick compares against. Its position argument is ignored.
        selectItem(0);
    }

    @Override
    public void selectItem(int position) {
        // Inflating a fresh layout replaces the whole form, so a second call to selectItem would
        // drop anything already typed.
        app = inflater.inflate(R.layout.quickadd, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);

        etVin = (EditText) app.findViewById(R.id.etVin_quickadd);
        etYear = (EditText) app.findViewById(R.id.etYear_quickadd);
        etMake = (EditText) app.findViewById(R.id.etMake_quickadd);
        etModel = (EditText) app.findViewById(R.id.etModel_quickadd);
        etSeries = (EditText) app.findViewById(R.id.etSeries_quickadd);
        etMileage = (EditText) app.findViewById(R.id.etMileage_quickadd);
        etMsrp = (EditText) app.findViewById(R.id.etMsrp_quickadd);
        btnSave = (Button) app.findViewById(R.id.btnSave_quickadd);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Year, make, model and mileage are required after trimming, while VIN and series may be
        // empty. For example, a year field holding only spaces counts as empty and shows the
        // toast.
        if (v == btnSave) {
            if (etYear.getText().toString().trim().length() == 0 || etMake.getText().toString().trim().length() == 0
                    || etModel.getText().toString().trim().length() == 0 || etMileage.getText().toString().trim().length() == 0) {
                Toast.makeText(this, "Please enter year, make, model and mileage", Toast.LENGTH_SHORT).show();
                return;
            }
            SaveAppraisal();
        }
    }

    public void SaveAppraisal() {
        // The values are captured as final locals before the request so the callback stores
        // exactly what was sent, even if the fields change while the call is pending.
        final String vin = etVin.getText().toString().trim();
        final String year = etYear.getText().toString().trim();
        final String make = etMake.getText().toString().trim();
        final String model = etModel.getText().toString().trim();
        final String series = etSeries.getText().toString().trim();
        final String mileage = etMileage.getText().toString().trim();

        ArrayList<Arguement> arguments = new ArrayList<Arguement>();
        arguments.add(new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId())));
        // appraisalId "0" and customerId "0" go with a new appraisal that has no customer yet. The
        // customer is chosen on the AppraisalSelectCustomer screen started after success.
        arguments.add(new Arguement("appraisalId", "0"));
        arguments.add(new Arguement("notes", ""));
        // A null dealer user id is replaced by an empty string before it is wrapped.
        arguments.add(new Arguement("userId", Global_Application.getDealerUserID() == null ? "" : Global_Application.getDealerUserID()));
        arguments.add(new Arguement("vin", vin));
        arguments.add(new Arguement("year", year));
        arguments.add(new Arguement("make", make));
        arguments.add(new Arguement("model", model));
        arguments.add(new Arguement("series", series));
        arguments.add(new Arguement("mileage", mileage));
        arguments.add(new Arguement("customerId", "0"));

        InteractiveApi.CallMethod(this, "SaveAppraisal", arguments, true, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getString("ResponseCode").equals("1")) {
                        // Only the first AppraisalList entry is read for AppraisalID. A missing
                        // list or id throws into the catch, so nothing is stored and no screen
                        // opens.
                        JSONObject appraisal = obj.getJSONArray("AppraisalList").getJSONObject(0);
                        String appraisalId = appraisal.getString("AppraisalID");
                        global_app.setAppraisalID(appraisalId);
                        global_app.setAppraisalVIN(vin);
                        global_app.setAppraisalYear(year);
                        global_app.setAppraisalMake(make);
                        global_app.setAppraisalModel(model);
                        global_app.setAppraisalSeries(series);
                        global_app.setAppraisalMileage(mileage);
                        // The id, make, series and mileage are duplicated into the static Quickadd
                        // slots, together with the MSRP, which the instance setters never receive.
                        Global_Application.setQuickaddAppraisalID(appraisalId);
                        Global_Application.setQuickaddmake(make);
                        Global_Application.setQuickaddseries(series);
                        Global_Application.setQuickaddMileage(mileage);
                        Global_Application.setQuickaddMsrp(etMsrp.getText().toString().trim());

                        Global_Application.setComingFromThisActivity(new Quickadd());
                        Intent intent = new Intent(Quickadd.this, AppraisalSelectCustomer.class);
                        startActivity(intent);
                        // Quickadd is not finished here, unlike Vehicle_Mileage, so it stays on
                        // the back stack with its filled form.
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    } else {
                        // The server's ResponseMsg is shown when present, otherwise the fallback
                        // text.
                        Toast.makeText(Quickadd.this, obj.optString("ResponseMsg", "Appraisal not saved"), Toast.LENGTH_SHORT).show();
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
        // The action bar's home/up button behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
