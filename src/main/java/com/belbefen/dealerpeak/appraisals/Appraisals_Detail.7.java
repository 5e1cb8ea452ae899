package com.belbefen.dealerpeak.appraisals;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.adapter.AppraisalVehicleGridAdapter;
import com.belbefen.dealerpeak.util.SilentSpinner;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// This file is an excerpt of the Appraisals_Detail class. This part holds the vehicle
// lookup and the sequencing of the third-party valuation calls (NADA, Black Book, KBB).
// Members used here but declared elsewhere in the class:
//   public void GetNADAValues(final boolean needToCallOther)
//   public void GetBBValues(final boolean needToCallOther)
//   public void GetKBBValues(final boolean needToCallOther)
//   public void CalculateSummary(final String mSingle)
//   public void GetCarFaxData()
//   private void GetAutoCheckData()
public class Appraisals_Detail extends CustomActionBar implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener
{
    TextView tvVehicle, tvVIN, tvMileage, btnEmail;
    LinearLayout Container, llVehicleInfo, llThirdParty, llManheim_appd;
    LinearLayout llWorkSheet, llSoldMArketValue, llOptions, llAutoCheckData;
    LinearLayout llCarFaxRow;
    TextView Titlecar;
    Global_Application global_app;
    ArrayList<String> arlSeries = new ArrayList<>();
    AppraisalVehicleGridAdapter adapter;
    ProgressBar pbVehicleImages, pbVehicleInfo, pbThirdParty, pbWorkSheet;
    ProgressBar pbSoldMArketValue, pbOptions;
    String u_Series = "";
    private String makeFromVIN, modelFromVIN, trimFromVIN, yearFromVIN;
    FrameLayout flNada, flBlackBook, flKBB;
    /**
     * When a flag is set, MasterSkipper passes straight to the next source in the chain. KBB has
     * no such flag and is always called.
     */
    boolean skipNada = false, skipBB = false;
    /**
     * These codes are only compared for equality in MasterSkipper, so they must stay distinct from
     * each other and from the summary code 5678.
     */
    int callToNada = 3444;
    int callToBB = 3445;
    int callTOKBB = 3446;
    SilentSpinner spSeries;
    private boolean isFromUpdatedVIN = false;
    private boolean hasVIn = true;
    private boolean isFromVIN=false;
    private String isTargetRetailPriceChange = "false";

    /**
     * Asks which third-party report providers are enabled for this rooftop and customer, shows the
     * CarFax, AutoCheck and Manheim rows that are on, and starts their data loads. When isFromVIN
     * is false it then hands off to DecodeVin, which starts the valuation chain.
     */
    private void get3rdPartyAppraisersView()
    {
        try
        {
            final ArrayList<Arguement> arrayList = new ArrayList<>();
            Arguement argRoofTopId = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
            Arguement argCust = new Arguement("customerId", String.valueOf(Global_Application.getCUST_CODE()));
            arrayList.add(argRoofTopId);
            arrayList.add(argCust);

            InteractiveApi.CallMethod(Appraisals_Detail.this,
                    "View3rdPartyAppraisers", arrayList, false,
                    new InteractiveApi.responseCallBack()
                    {
                        @Override
                        public void onSuccess(String response)
                        {
                            // All flags start false, so a response code other than "1" or a parse
                            // error leaves every optional provider row hidden.
                            boolean isCarFax = false, isAutoCheck = false;
                            boolean isManheim = false, isFordStickers = false, isLincoln = false;

                            try
                            {
                                JSONObject json1 = new JSONObject(response);
                                if (json1.getString("ResponseCode").equals("1"))
                                {
                                    JSONArray jsonArray_AppraisalDetail;

                                    jsonArray_AppraisalDetail = json1.getJSONArray("Get3rdPartyAppraisers");
                                    // Only the first element is read. An empty array throws here,
                                    // and the catch below handles it.
                                    JSONObject jsonObject = jsonArray_AppraisalDetail.getJSONObject(0);    //get json object according to index

                                    // parseBoolean is true only for "true" in any letter case, so
                                    // "1" or "yes" reads as false. A missing key makes getString
                                    // throw, which skips every row after it.
                                    isCarFax = Boolean.parseBoolean(jsonObject.getString("IsCarFax"));
                                    isAutoCheck = Boolean.parseBoolean(jsonObject.getString("IsAutoCheck"));
                                    isManheim = Boolean.parseBoolean(jsonObject.getString("IsManheim"));
                                    isFordStickers = Boolean.parseBoolean(jsonObject.getString("IsFordStickers"));
                                    isLincoln = Boolean.parseBoolean(jsonObject.getString("IsLincoln"));

                                    // On this path the third-party section is unlocked only when
                                    // ResponseCode is "1". On other paths the DecodeVin callbacks
                                    // unlock it.
                                    pbThirdParty.setVisibility(View.GONE);
                                    llThirdParty.setAlpha(1.0f);
                                    llThirdParty.setClickable(true);
                                    llThirdParty.setEnabled(true);

                                    if (isCarFax)
                                    {
                                        llCarFaxRow.setVisibility(View.VISIBLE);
                                        GetCarFaxData();
                                    }
                                    if (isAutoCheck)
                                    {
                                        llAutoCheckData.setVisibility(View.VISIBLE);
                                        GetAutoCheckData();
                                    }
                                    if (isManheim)
                                    {
                                        llManheim_appd.setVisibility(View.VISIBLE);
                                    }

                                }

                            } catch (Exception e)
                            {
                                e.printStackTrace();
                                if(!isFromVIN){
                                    DecodeVin();
                                }
                            }
                            // This is reached whether or not ResponseCode is "1", so the VIN
                            // decode and the valuations do not depend on the provider lookup
                            // succeeding.
                            if(!isFromVIN){
                                DecodeVin();
                            }
                        }

                        @Override
                        public void onFailure(String response)
                        {
                            // A failed provider lookup still goes on to decode the VIN, unless the
                            // screen was opened from a VIN.
                            if(!isFromVIN){
                                DecodeVin();
                            }
                        }
                    });
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the VIN shown in tvVIN and fills the trim spinner. Every callback outcome (success,
     * non-"1" code, parse exception, failure) ends in MasterSkipper(callToNada), so the valuation
     * chain always starts once the request is made.
     */
    public void DecodeVin()
    {
        try
        {
            ArrayList<Arguement> arrayList = new ArrayList<>();
            Arguement argRoofTopId = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));

            // A VIN shown as "N/A" is sent as an empty string, not as the literal text.
            String vin = "";
            if(!tvVIN.getText().toString().equalsIgnoreCase("N/A")){
                vin = tvVIN.getText().toString();
            }

            String mileage ;

            // Mileage shown as "N/A" is sent as "0".
            if(tvMileage.getText().toString().equalsIgnoreCase("N/A")){
                mileage = "0";
            }
            else {
                mileage = tvMileage.getText().toString();
            }

            // Blank or whitespace-only mileage is also sent as "0". A non-blank value is sent
            // untrimmed.
            if(mileage.trim().equalsIgnoreCase("")){
                mileage = "0";
            }

            Arguement vinNo = new Arguement("vin", vin);
            Arguement milage = new Arguement("mileage", mileage);

            arrayList.add(argRoofTopId);
            arrayList.add(vinNo);
            arrayList.add(milage);

            InteractiveApi.CallMethod(Appraisals_Detail.this,
                    "DecodeVIN", arrayList, true,
                    new InteractiveApi.responseCallBack() {
                        @Override
                        public void onSuccess(String response) {
                            try
                            {
                                JSONObject json1 = new JSONObject(response);
                                if(json1.getString("ResponseCode").equals("1"))
                                {
                                    JSONArray jsonArray_AppraisalDetail;

                                    jsonArray_AppraisalDetail = json1.getJSONArray("GetVinReferenceVehicles");
                                    JSONObject jsonObject = jsonArray_AppraisalDetail.getJSONObject(0);    //get json object according to index

                                    // After a VIN update, the year, make, model and series already
                                    // stored are kept. Only engine and transmission below are
                                    // refreshed from the decode.
                                    if (!isFromUpdatedVIN) {
                                        yearFromVIN=jsonObject.getString("Year");
                                        makeFromVIN=jsonObject.getString("Make");
                                        modelFromVIN=jsonObject.getString("Model");
                                        trimFromVIN=jsonObject.getString("Series");

                                        global_app.setAppraisalYear(yearFromVIN);
                                        global_app.setAppraisalMake(makeFromVIN);
                                        global_app.setAppraisalModel(modelFromVIN);
                                        global_app.setAppraisalSeries(trimFromVIN);

                                        Titlecar.setText("#" + global_app.getAppraisalID() + " " + global_app.getAppraisalYear() + " " + global_app.getAppraisalMake() + " " + global_app.getAppraisalModel());
                                        tvVehicle.setText(global_app.getAppraisalYear() + " " + global_app.getAppraisalMake() + " " + global_app.getAppraisalModel() + " " + global_app.getAppraisalSeries()+ " " +global_app.getAppraisalMileage()+" Odometer");
                                        tvMileage.setText(global_app.getAppraisalMileage());
                                    }

                                    // Engine and transmission are overwritten on every successful
                                    // decode, whatever isFromUpdatedVIN is.
                                    global_app.setAppraisalEngine(jsonObject.getString("EngineName"));
                                    global_app.setAppraisalTransmission(jsonObject.getString("TransmissionName"));

                                    jsonArray_AppraisalDetail = json1.getJSONArray("GetVinReferenceVehicles");
                                    jsonObject = jsonArray_AppraisalDetail.getJSONObject(0);    //get json object according to index

                                    JSONArray jArraySeries = jsonObject.getJSONArray("GetSeries");

                                    // A fresh list is built on each decode, so trims from an
                                    // earlier VIN never remain in the spinner.
                                    arlSeries = new ArrayList<>();

                                    //set Default value
                                    if(jArraySeries.length()>1){
                                        arlSeries.add(0, "Select Trim");
                                    }

                                    for (int i = 0; i < jArraySeries.length(); i++) {
                                        arlSeries.add(jArraySeries.getString(i));
                                    }

                                    ArrayAdapter adp = new ArrayAdapter<String>
                                            (Appraisals_Detail.this, R.layout.salesperson_item, R.id.txtSpinnerItem_Salesperson, arlSeries);
                                    spSeries.setAdapter(adp);

                                    //check the .length Of spinner
                                    if (jArraySeries.length() != 1) {

                                        MasterSkipper(callToNada);

                                        // Select the previously chosen trim, if it is in the list
                                        int xx = 0;
                                        for(int i = 0;i<arlSeries.size();i++)
                                        {
                                            if (arlSeries.get(i).equalsIgnoreCase(u_Series))
                                            {
                                                spSeries.setSelectionSilent(i);
                                                xx = i;
                                                break;
                                            }
                                        }

                                        // With no real trim chosen, every section is unlocked so
                                        // the user can pick a trim and keep working.
                                        if (xx == 0)
                                        {
                                            btnEmail.setAlpha(1.0f);
                                            btnEmail.setClickable(true);
                                            btnEmail.setEnabled(true);

                                            // Clears the earlier trim so a value that is not in
                                            // the new list is not carried forward.
                                            u_Series = "";

                                                flNada.setVisibility(View.VISIBLE);
                                                flBlackBook.setVisibility(View.VISIBLE);
                                            flKBB.setVisibility(View.VISIBLE);

                                            Toast.makeText(Appraisals_Detail.this, "Please Select a Trim", Toast.LENGTH_LONG).show();

                                            pbVehicleImages.setVisibility(View.GONE);

                                            Container.setAlpha(1.0f);
                                            Container.setClickable(true);
                                            Container.setEnabled(true);

                                            pbVehicleInfo.setVisibility(View.GONE);
                                            llVehicleInfo.setAlpha(1.0f);
                                            llVehicleInfo.setClickable(true);
                                            llVehicleInfo.setEnabled(true);

                                            pbThirdParty.setVisibility(View.GONE);
                                            llThirdParty.setAlpha(1.0f);
                                            llThirdParty.setClickable(true);
                                            llThirdParty.setEnabled(true);

                                            pbWorkSheet.setVisibility(View.GONE);
                                            llWorkSheet.setAlpha(1.0f);
                                            llWorkSheet.setClickable(true);
                                            llWorkSheet.setEnabled(true);

                                            pbSoldMArketValue.setVisibility(View.GONE);
                                            llSoldMArketValue.setAlpha(1.0f);
                                            llSoldMArketValue.setClickable(true);
                                            llSoldMArketValue.setEnabled(true);

                                            pbOptions.setVisibility(View.GONE);
                                            llOptions.setAlpha(1.0f);
                                            llOptions.setClickable(true);
                                            llOptions.setEnabled(true);
                                        }
                                        else {
                                            tvVehicle.setText(global_app.getAppraisalYear()+" "+global_app.getAppraisalMake()+" "+global_app.getAppraisalModel()+" "+global_app.getAppraisalSeries()+" "+global_app.getAppraisalMileage()+" Odometer");
                                            Titlecar.setText("#"+global_app.getAppraisalID()+" "+global_app.getAppraisalYear()+" "+global_app.getAppraisalMake()+" "+global_app.getAppraisalModel());
                                            tvVehicle.setText(global_app.getAppraisalYear()+" "+global_app.getAppraisalMake()+" "+global_app.getAppraisalModel()+" "+global_app.getAppraisalSeries()+" "+global_app.getAppraisalMileage()+" Odometer");

                                            pbThirdParty.setVisibility(View.GONE);
                                            llThirdParty.setAlpha(1.0f);
                                            llThirdParty.setClickable(true);
                                            llThirdParty.setEnabled(true);

                                                flNada.setVisibility(View.VISIBLE);
                                                flBlackBook.setVisibility(View.VISIBLE);
                                            flKBB.setVisibility(View.VISIBLE);

                                            MasterSkipper(callToNada);

                                        }
                                    }
                                    else {

                                        // With a single trim there is no placeholder, so index 0
                                        // is taken as the trim without asking the user.
                                        spSeries.setSelectionSilent(0);
                                        // u_Series is set from the list, not from the decode's
                                        // Series field.
                                        u_Series = arlSeries.get(0);

                                        MasterSkipper(callToNada);
                                    }

                                    pbVehicleInfo.setVisibility(View.GONE);
                                    llVehicleInfo.setAlpha(1.0f);
                                    llVehicleInfo.setClickable(true);
                                    llVehicleInfo.setEnabled(true);
                                }
                                else
                                {
                                    // A non-"1" response still unlocks the vehicle and third-party
                                    // sections and starts the valuations, using whatever vehicle
                                    // data is already stored.
                                    pbVehicleInfo.setVisibility(View.GONE);
                                    llVehicleInfo.setAlpha(1.0f);
                                    llVehicleInfo.setClickable(true);
                                    llVehicleInfo.setEnabled(true);

                                    pbThirdParty.setVisibility(View.GONE);
                                    llThirdParty.setAlpha(1.0f);
                                    llThirdParty.setClickable(true);
                                    llThirdParty.setEnabled(true);

                                    MasterSkipper(callToNada);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                                pbVehicleInfo.setVisibility(View.GONE);
                                llVehicleInfo.setAlpha(1.0f);
                                llVehicleInfo.setClickable(true);
                                llVehicleInfo.setEnabled(true);

                                pbThirdParty.setVisibility(View.GONE);
                                llThirdParty.setAlpha(1.0f);
                                llThirdParty.setClickable(true);
                                llThirdParty.setEnabled(true);

                                MasterSkipper(callToNada);
                            }
                        }

                        @Override
                        public void onFailure(String response) {
                            // Network failure is handled like a non-"1" response, so the screen
                            // never stays locked waiting on the decode.
                            pbVehicleInfo.setVisibility(View.GONE);
                            llVehicleInfo.setAlpha(1.0f);
                            llVehicleInfo.setClickable(true);
                            llVehicleInfo.setEnabled(true);

                            pbThirdParty.setVisibility(View.GONE);
                            llThirdParty.setAlpha(1.0f);
                            llThirdParty.setClickable(true);
                            llThirdParty.setEnabled(true);

                            MasterSkipper(callToNada);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Runs the next valuation call in the chain NADA -> Black Book -> KBB, or the summary (5678)
    public void MasterSkipper(int apiNo)
    {
        // Skipping recurses to the next code. With both skipNada and skipBB set, a call with
        // callToNada goes straight to GetKBBValues.
        if(apiNo == callToNada)
        {
            if(!skipNada)
                GetNADAValues(true);
            else
                MasterSkipper(callToBB);
        }
        else if(apiNo == callToBB)
        {
            if(!skipBB)
                GetBBValues(true);
            else
                MasterSkipper(callTOKBB);
        }
        else if(apiNo == callTOKBB)
        {
            // KBB has no skip check, so reaching this code always requests KBB values.
            GetKBBValues(true);
        }
        else if(apiNo == 5678)
        {
            // isTargetRetailPriceChange is reset to "false" on both paths before the summary runs.
            // The argument is "" only when a VIN exists and did not come from an update; otherwise
            // it is "from". Any apiNo other than the four codes does nothing.
            if(hasVIn && !isFromUpdatedVIN)
            {
                isTargetRetailPriceChange = "false";
                CalculateSummary("");
            }
            else {
                isTargetRetailPriceChange = "false";
                CalculateSummary("from");
            }
        }
    }


}
