package com.belbefen.dealerpeak.appraisals;

import android.text.TextUtils;
import android.util.Log;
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

/**
 * Appraisal detail screen. Each section shows its progress bar while locked, and is unlocked by
 * hiding the bar and restoring alpha 1, clickable and enabled. Trims load first, and market values
 * are requested only once a trim is known.
 */
public class Appraisals_Detail extends CustomActionBar implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener {

    SilentSpinner spSeries;
    Global_Application global_app;
    ProgressBar pbVehicleInfo, pbOptions, pbSoldMArketValue, pbWorkSheet, pbVehicleImages, pbThirdParty;
    LinearLayout llThirdParty, Container, llOptions, llSoldMArketValue, llVehicleInfo, llWorkSheet;
    AppraisalVehicleGridAdapter adapter;
    TextView btnEmail, tvAvgRetailMarketPrice;
    /**
     * These start empty rather than null and are sent as the style and mileage parameters of the
     * market-value request.
     */
    String u_Series = "", u_MILEAGE = "";
    FrameLayout flNada, flBlackBook, flKBB;
    ArrayList<String> arlSeries = new ArrayList<>();
    boolean skipCatOne = true;
    private boolean isFromKBBMarketValue = false;

    /**
     * Fills the trim spinner for the appraisal's make and model. Every outcome (success, non-"1"
     * code, parse error or network failure) ends by unlocking the vehicle info and third-party
     * sections, so the screen never stays locked.
     */
    public void GetTrimsByMakeAndModel() {
        try {

            ArrayList<Arguement> arrPrm = new ArrayList<>();
            Arguement ar1 = new Arguement("vehicleMakeName", global_app.getAppraisalMake());
            Arguement ar2 = new Arguement("vehicleModelName", global_app.getAppraisalModel());

            arrPrm.add(ar1);
            arrPrm.add(ar2);

            InteractiveApi.CallMethod(Appraisals_Detail.this, "GetTrimsByMakeAndModel", arrPrm, false, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String string) {
                    try {
                        JSONObject jBj = new JSONObject(string);
                        String ResponseCode = jBj.getString("ResponseCode");
                        // Any code other than "1" takes the placeholder-only path in the else
                        // branch.
                        if (ResponseCode.equals("1")) {

                            JSONArray jsonArray = jBj.getJSONArray("SeriesList");
                            arlSeries = new ArrayList<String>();
                            // The "Select Trim" placeholder is added only when there is a real
                            // choice. With exactly one trim the list has size 1 and that trim is
                            // auto-selected below. With zero trims the list is empty.
                            if (jsonArray.length() > 1) {
                                arlSeries.add(0, "Select Trim");
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                arlSeries.add(jsonArray.getJSONObject(i).getString("trimName"));
                            }


                            ArrayAdapter adapter = new ArrayAdapter(Appraisals_Detail.this, R.layout.salesperson_item,
                                    R.id.txtSpinnerItem_Salesperson, arlSeries);
                            spSeries.setAdapter(adapter);
                            // When no trim is stored yet, the email button and the three valuation
                            // frames are made available and the user is asked to pick a trim. Both
                            // "[Select Trim]" and "Select Trim" count as no trim.
                            if ((u_Series == null) || (TextUtils.isEmpty(u_Series) || u_Series.equalsIgnoreCase("[Select Trim]") || u_Series.equalsIgnoreCase("Select Trim"))) {

                                btnEmail.setAlpha(1f);
                                btnEmail.setClickable(true);
                                btnEmail.setEnabled(true);


                                flNada.setVisibility(View.VISIBLE);
                                flBlackBook.setVisibility(View.VISIBLE);
                                flKBB.setVisibility(View.VISIBLE);
                                Toast.makeText(Appraisals_Detail.this, "Please Select a Trim", Toast.LENGTH_LONG).show();
                            }
                            if (arlSeries.size() == 1) {
                                // Silent selection sets the only trim without going through the
                                // normal item-selected handling.
                                spSeries.setSelectionSilent(0);
                            } else {

                                // The regex "\\\\" matches one literal backslash. Removing
                                // backslashes lets the stored trim compare equal to the plain
                                // names from SeriesList.
                                u_Series = u_Series.replaceAll("\\\\", "");

                                global_app.setAppraisalSeries(u_Series);
                                // indexOf is an exact, case-sensitive match. On -1 the spinner
                                // keeps its first entry.
                                int defSel = arlSeries.indexOf(u_Series);
                                if (defSel > -1) {
                                    // Set before the silent selection so the flag is already in
                                    // place when the selection lands.
                                    skipCatOne = true;
                                    spSeries.setSelectionSilent(defSel);
                                }
                            }
                        } else {
                            btnEmail.setAlpha(1f);
                            btnEmail.setClickable(true);
                            btnEmail.setEnabled(true);

                            arlSeries = new ArrayList<String>();
                            arlSeries.add(0, "Select Trim");
                            ArrayAdapter adapter = new ArrayAdapter(Appraisals_Detail.this, R.layout.salesperson_item,
                                    R.id.txtSpinnerItem_Salesperson, arlSeries);
                            spSeries.setAdapter(adapter);

                            flNada.setVisibility(View.VISIBLE);
                            flBlackBook.setVisibility(View.VISIBLE);
                            flKBB.setVisibility(View.VISIBLE);
                            Toast.makeText(Appraisals_Detail.this, "Please Select a Trim", Toast.LENGTH_LONG).show();
                        }

                        // This check runs after either branch above. With no stored trim, the
                        // spinner is reset to the single placeholder and the remaining sections
                        // are unlocked here without the market-value call. Otherwise that call's
                        // callback unlocks the sold market value section.
                        if (u_Series == null || TextUtils.isEmpty(u_Series) || u_Series.equalsIgnoreCase("[Select Trim]") || u_Series.equalsIgnoreCase("Select Trim")) {

                            btnEmail.setAlpha(1f);
                            btnEmail.setClickable(true);
                            btnEmail.setEnabled(true);

                            arlSeries = new ArrayList<String>();
                            arlSeries.add(0, "Select Trim");
                            ArrayAdapter adapter = new ArrayAdapter(Appraisals_Detail.this, R.layout.salesperson_item,
                                    R.id.txtSpinnerItem_Salesperson, arlSeries);
                            spSeries.setAdapter(adapter);
                            flNada.setVisibility(View.VISIBLE);
                            flBlackBook.setVisibility(View.VISIBLE);
                            flKBB.setVisibility(View.VISIBLE);
                            Toast.makeText(Appraisals_Detail.this, "Please Select a Trim", Toast.LENGTH_LONG).show();
                            pbSoldMArketValue.setVisibility(View.GONE);
                            llSoldMArketValue.setAlpha(1f);
                            llSoldMArketValue.setClickable(true);
                            llSoldMArketValue.setEnabled(true);

                            pbWorkSheet.setVisibility(View.GONE);
                            llWorkSheet.setAlpha(1f);
                            llWorkSheet.setClickable(true);
                            llWorkSheet.setEnabled(true);

                            pbVehicleImages.setVisibility(View.GONE);
                            Container.setAlpha(1f);
                            Container.setClickable(true);
                            Container.setEnabled(true);

                            pbOptions.setVisibility(View.GONE);
                            llOptions.setAlpha(1f);
                            llOptions.setClickable(true);
                            llOptions.setEnabled(true);

                        } else {
                            PopulateSoldRetailValues(true);
                        }

                        // Vehicle info and third-party sections are unlocked on every path,
                        // whether or not a trim is known.
                        pbVehicleInfo.setVisibility(View.GONE);
                        llVehicleInfo.setAlpha(1f);
                        llVehicleInfo.setClickable(true);
                        llVehicleInfo.setEnabled(true);

                        pbThirdParty.setVisibility(View.GONE);
                        llThirdParty.setAlpha(1f);
                        llThirdParty.setClickable(true);
                        llThirdParty.setEnabled(true);
                    } catch (Exception e) {
                        e.printStackTrace();

                        if (u_Series == null || TextUtils.isEmpty(u_Series) || u_Series.equalsIgnoreCase("[Select Trim]") || u_Series.equalsIgnoreCase("Select Trim")) {

                            btnEmail.setAlpha(1f);
                            btnEmail.setClickable(true);
                            btnEmail.setEnabled(true);

                            arlSeries = new ArrayList<String>();
                            arlSeries.add(0, "Select Trim");
                            ArrayAdapter adapter = new ArrayAdapter(Appraisals_Detail.this, R.layout.salesperson_item,
                                    R.id.txtSpinnerItem_Salesperson, arlSeries);
                            spSeries.setAdapter(adapter);
                            flNada.setVisibility(View.VISIBLE);
                            flBlackBook.setVisibility(View.VISIBLE);
                            flKBB.setVisibility(View.VISIBLE);
                            Toast.makeText(Appraisals_Detail.this, "Please Select a Trim", Toast.LENGTH_LONG).show();
                            pbSoldMArketValue.setVisibility(View.GONE);
                            llSoldMArketValue.setAlpha(1f);
                            llSoldMArketValue.setClickable(true);
                            llSoldMArketValue.setEnabled(true);

                            pbWorkSheet.setVisibility(View.GONE);
                            llWorkSheet.setAlpha(1f);
                            llWorkSheet.setClickable(true);
                            llWorkSheet.setEnabled(true);

                            pbVehicleImages.setVisibility(View.GONE);
                            Container.setAlpha(1f);
                            Container.setClickable(true);
                            Container.setEnabled(true);

                            pbOptions.setVisibility(View.GONE);
                            llOptions.setAlpha(1f);
                            llOptions.setClickable(true);
                            llOptions.setEnabled(true);

                        } else {
                            PopulateSoldRetailValues(true);
                        }

                        pbVehicleInfo.setVisibility(View.GONE);
                        llVehicleInfo.setAlpha(1f);
                        llVehicleInfo.setClickable(true);
                        llVehicleInfo.setEnabled(true);

                        pbThirdParty.setVisibility(View.GONE);
                        llThirdParty.setAlpha(1f);
                        llThirdParty.setClickable(true);
                        llThirdParty.setEnabled(true);
                    }
                }

                // A network failure is handled the same as the no-trim or market-value paths
                // above, so the screen is never left with spinning progress bars.
                @Override
                public void onFailure(String string) {
                    if (u_Series == null || TextUtils.isEmpty(u_Series) || u_Series.equalsIgnoreCase("[Select Trim]") || u_Series.equalsIgnoreCase("Select Trim")) {

                        btnEmail.setAlpha(1f);
                        btnEmail.setClickable(true);
                        btnEmail.setEnabled(true);

                        arlSeries = new ArrayList<String>();
                        arlSeries.add(0, "Select Trim");
                        ArrayAdapter adapter = new ArrayAdapter(Appraisals_Detail.this, R.layout.salesperson_item,
                                R.id.txtSpinnerItem_Salesperson, arlSeries);
                        spSeries.setAdapter(adapter);
                        flNada.setVisibility(View.VISIBLE);
                        flBlackBook.setVisibility(View.VISIBLE);
                        flKBB.setVisibility(View.VISIBLE);
                        Toast.makeText(Appraisals_Detail.this, "Please Select a Trim", Toast.LENGTH_LONG).show();
                        pbSoldMArketValue.setVisibility(View.GONE);
                        llSoldMArketValue.setAlpha(1f);
                        llSoldMArketValue.setClickable(true);
                        llSoldMArketValue.setEnabled(true);

                        pbWorkSheet.setVisibility(View.GONE);
                        llWorkSheet.setAlpha(1f);
                        llWorkSheet.setClickable(true);
                        llWorkSheet.setEnabled(true);

                        pbVehicleImages.setVisibility(View.GONE);
                        Container.setAlpha(1f);
                        Container.setClickable(true);
                        Container.setEnabled(true);

                        pbOptions.setVisibility(View.GONE);
                        llOptions.setAlpha(1f);
                        llOptions.setClickable(true);
                        llOptions.setEnabled(true);

                    } else {
                        PopulateSoldRetailValues(true);
                    }

                    pbVehicleInfo.setVisibility(View.GONE);
                    llVehicleInfo.setAlpha(1f);
                    llVehicleInfo.setClickable(true);
                    llVehicleInfo.setEnabled(true);

                    pbThirdParty.setVisibility(View.GONE);
                    llThirdParty.setAlpha(1f);
                    llThirdParty.setClickable(true);
                    llThirdParty.setEnabled(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Requests the retail market average for the current VIN, style and mileage. needToCallOther
     * decides whether MasterSkipper(5678) runs after any outcome, whether success, parse error or
     * failure.
     */
    public void PopulateSoldRetailValues(final boolean needToCallOther) {
        try {

            ArrayList<Arguement> arrPrm = new ArrayList<>();
            Arguement ar1 = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
            Log.e("App ID :", global_app.getAppraisalID());
            Arguement ar2 = new Arguement("appraisalId", global_app.getAppraisalID());
            Arguement ar3 = new Arguement("VIN", global_app.getAppraisalVIN());
            // This text is sent as an empty style. The field itself is cleared, so later checks on
            // u_Series see it as empty.
            if (u_Series.equalsIgnoreCase("Trim not available.")) {
                u_Series = "";
            }
            Arguement ar4 = new Arguement("style", u_Series);
            Arguement ar5 = new Arguement("mileage", u_MILEAGE);
            arrPrm.add(ar1);
            arrPrm.add(ar2);
            arrPrm.add(ar3);
            arrPrm.add(ar4);
            arrPrm.add(ar5);

            InteractiveApi.CallMethod(Appraisals_Detail.this, "PopulateSoldRetailValues", arrPrm, false, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String string) {
                    try {
                        JSONObject jBj = new JSONObject(string);
                        String ResponseCode = jBj.getString("ResponseCode");
                        if (ResponseCode.equals("1")) {
                            // Only the first GetKBBValues entry is read. Any JSON exception while
                            // reading it falls to the catch below, which shows "N/A".
                            if (!jBj.isNull("GetKBBValues") || !jBj.getJSONArray("GetKBBValues").isNull(0)) {
                                JSONObject MarketValues_JO = (JSONObject) (jBj.getJSONArray("GetKBBValues")).getJSONObject(0);
                                tvAvgRetailMarketPrice.setText(MarketValues_JO.getString("RetailMarketAveragePrice"));
                            }
                        }
                        // The flag is set on every outcome (values shown, parse error or request
                        // failure), so it marks that the request finished, not that a price
                        // arrived.
                        isFromKBBMarketValue = true;
                        pbSoldMArketValue.setVisibility(View.GONE);
                        llSoldMArketValue.setAlpha(1f);
                        llSoldMArketValue.setClickable(true);
                        llSoldMArketValue.setEnabled(true);

                        if (needToCallOther) {
                            MasterSkipper(5678);
                        }
                    } catch (Exception e) {
                        // The parse-error path mirrors success except the price text becomes
                        // "N/A".
                        tvAvgRetailMarketPrice.setText("N/A");
                        isFromKBBMarketValue = true;
                        pbSoldMArketValue.setVisibility(View.GONE);
                        llSoldMArketValue.setAlpha(1f);
                        llSoldMArketValue.setClickable(true);
                        llSoldMArketValue.setEnabled(true);

                        if (needToCallOther) {
                            MasterSkipper(5678);
                        }
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String string) {
                    // On failure the price shows "N/A" and the section is still unlocked before
                    // any chained call.
                    tvAvgRetailMarketPrice.setText("N/A");
                    pbSoldMArketValue.setVisibility(View.GONE);
                    llSoldMArketValue.setAlpha(1f);
                    llSoldMArketValue.setClickable(true);
                    llSoldMArketValue.setEnabled(true);
                    isFromKBBMarketValue = true;
                    if (needToCallOther) {
                        MasterSkipper(5678);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
