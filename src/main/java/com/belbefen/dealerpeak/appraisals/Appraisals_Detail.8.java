package com.belbefen.dealerpeak.appraisals;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import classes.Arguement;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * Activity that loads NADA and Black Book values for the current appraisal. Each lookup can hand
 * off to the next through MasterSkipper, so one call can run several lookups in sequence.
 */
public class Appraisals_Detail extends CustomActionBar implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        AdapterView.OnItemSelectedListener {
    LinearLayout llNada, llBlackBook;
    TextView tvAverageRetailPrice, tvBaseNada_apd, tvAdjNada_apd, tvBookValueNada_apd;
    TextView btnEmail;
    public String u_Series = "";

    Global_Application global_app;
    Spinner spNadaCategory_appd;
    ProgressBar pbnada, pbblackbook;

    TextView tvAddsNada_apd, tvAdjBB_apd, tvAddsBB_apd, tvBaseBB_apd, tvBookValueBB_apd;
    TextView txtBBAdds, txtBBavgRetails, txtBBbase, txtBBmiles;
    Spinner spBBCategory_appd;

    /**
     * Codes passed to MasterSkipper when a lookup finishes and needToCallOther is set. NADA hands
     * off with callToBB and Black Book with callTOKBB.
     */
    int callToBB = 3445;
    int callTOKBB = 3446;

    String NadaRegion = "3", sNadaCategory = "", sBBCategory = "", sState = "TX", sNadaResponse = "", sBBResponse = "";


    //NADA 1
    public String strNadaRetailClean = "N/A";
    public String strNadaRetailAdjusted = "N/A";

    //NADA 2
    public String strNadaLoanClean = "N/A";
    public String strNadaLoanAdjusted = "N/A";

    //NADA 3
    public String strNadaTradeInClean = "N/A";
    public String strNadaTradeInAdjusted = "N/A";

    //NADA 4
    public String strNadaAverageClean = "N/A";
    public String strNadaAverageAdjusted = "N/A";

    //NADA 5
    public String strNadaRoughClean = "N/A";
    public String strNadaRoughAdjusted = "N/A";
    //NADA 6
    public String strNadaMileAdjustment = "N/A";
    //NADA 7
    public String strNadaMsrp = "N/A";


    //BB 1
    public String strBBRetailExtraClean = "N/A";
    public String strBBTradeInExtraClean = "N/A";

    //BB 2
    public String strBBRetailClean = "N/A";
    public String strBBTradeInClean = "N/A";

    //BB 3
    public String strBBRetailAverage = "N/A";
    public String strBBTradeInAverage = "N/A";


    //BB 4
    public String strBBRetailRough = "N/A";
    public String strBBTradeInRough = "N/A";

    //BB 5
    public String strBBRetailMileageAdj = "N/A";


    /**
     * Requests NADA values for the current appraisal. The NADA panel, its category spinner and the
     * progress bar are reset the same way on success, on a parse error and on failure. When
     * needToCallOther is true, the email button is left as it is and control passes to
     * MasterSkipper(callToBB). Otherwise the email button is enabled here.
     */
    public void GetNADAValues(final boolean needToCallOther) {
        try {
            ArrayList<Arguement> arguements = new ArrayList<>();

            Arguement rooftopId = new Arguement("rooftopId", "" + Global_Application.getRoofTopId());
            Log.e("App ID :", global_app.getAppraisalID());
            Arguement appraisalID = new Arguement("appraisalID", global_app.getAppraisalID());
            Arguement vin = null;

            // Quick-add appraisals are looked up without VIN and series
            if (Global_Application.getComingFromThisActivity() instanceof Quickadd) {
                vin = new Arguement("vin", "");
            } else {
                vin = new Arguement("vin", global_app.getAppraisalVIN());
            }
            // Blank or whitespace-only mileage is sent as "0". For example, "  " becomes "0". Any
            // other value is sent untrimmed, so " 42000" stays " 42000".
            Arguement mileage = new Arguement("mileage", global_app.getAppraisalMileage().trim().equalsIgnoreCase("") ? "0" : global_app.getAppraisalMileage());
            Arguement year = new Arguement("year", global_app.getAppraisalYear());
            Arguement make = new Arguement("make", global_app.getAppraisalMake());

            Arguement model = null;

            model = new Arguement("model", global_app.getAppraisalModel());

            Arguement series = null;
            // Same Quickadd check as for the VIN: quick-add lookups send an empty series instead
            // of u_Series.
            if (Global_Application.getComingFromThisActivity() instanceof Quickadd) {
                series = new Arguement("series", "");
            } else {
                series = new Arguement("series", u_Series);
            }

            // Region, state and category come from fields, with defaults of "3", "TX" and "" until
            // changed.
            Arguement latlong = new Arguement("region", "" + NadaRegion);

            Arguement uid = new Arguement("uid", Global_Application.UID);

            Arguement state = new Arguement("stateCode", "" + sState);

            Arguement category = new Arguement("nadaCategory", "" + sNadaCategory);

            // Empty add lists and the string "False" make this a plain lookup, not an apply-adds
            // request.
            Arguement checkedAdds = new Arguement("nadaCheckedAdds", "");
            Arguement uncheckedAdds = new Arguement("nadaUncheckedAdds", "");
            Arguement isFromApplyAdds = new Arguement("isFromApplyAdds", "False");


            arguements.add(rooftopId);
            arguements.add(appraisalID);
            arguements.add(vin);
            arguements.add(mileage);
            arguements.add(year);
            arguements.add(make);
            arguements.add(model);
            arguements.add(series);
            arguements.add(latlong);
            arguements.add(uid);
            arguements.add(state);
            arguements.add(category);

            arguements.add(checkedAdds);
            arguements.add(uncheckedAdds);
            arguements.add(isFromApplyAdds);

            InteractiveApi.CallMethod(Appraisals_Detail.this, "FetchNADAValues", arguements, false, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The raw response is stored once it parses as JSON, even when
                        // ResponseCode is not "1". A body that fails to parse is not stored.
                        global_app.setResponseappraisalwithnada(result);
                        sNadaResponse = result;
                        if (jsonObject.getString("ResponseCode").equals("1")) {
                            Log.v("TAG", "nada values :" + result);
                            if (!jsonObject.isNull("GetNADAValues") || !jsonObject.getJSONArray("GetNADAValues").isNull(0)) {
                                // Only the first entry of GetNADAValues is read.
                                JSONObject nada = jsonObject.getJSONArray("GetNADAValues").getJSONObject(0);
                                tvBaseNada_apd.setText(DeskingUtils.GetJSONValue(nada, "NADABase", "$0"));
                                tvAddsNada_apd.setText(DeskingUtils.GetJSONValue(nada, "NADAAdds", "$0"));
                                tvAdjNada_apd.setText(DeskingUtils.GetJSONValue(nada, "NADAMileAdjustment", "$0"));
                                // A negative adjustment is detected textually, either with a minus
                                // sign or in accounting parentheses. Both "-250" and "(250)" turn
                                // red. If the key is missing, getString throws, the remaining
                                // fields are skipped, and the catch block still unlocks the panel.
                                if (nada.getString("NADAMileAdjustment").contains("-") || nada.getString("NADAMileAdjustment").contains("(")) {
                                    tvAdjNada_apd.setTextColor(getResources().getColor(R.color.reddish));
                                }
                                tvBookValueNada_apd.setText(DeskingUtils.GetJSONValue(nada, "NADAPrice"));


                                // isNull is true for both JSON null and a missing key, so either
                                // keeps the previous value.
                                if (!nada.isNull("NADARetailClean")) {
                                    strNadaRetailClean = DeskingUtils.GetJSONValue(nada, "NADARetailClean");
                                }
                                if (!nada.isNull("NADARetailAdj")) {
                                    strNadaRetailAdjusted = DeskingUtils.GetJSONValue(nada, "NADARetailAdj");
                                }

                                if (!nada.isNull("NADALoanClean")) {
                                    strNadaLoanClean = DeskingUtils.GetJSONValue(nada, "NADALoanClean");
                                }

                                if (!nada.isNull("NADALoanAdj")) {
                                    strNadaLoanAdjusted = DeskingUtils.GetJSONValue(nada, "NADALoanAdj");
                                }

                                if (!nada.isNull("NADATradeInClean")) {
                                    strNadaTradeInClean = DeskingUtils.GetJSONValue(nada, "NADATradeInClean");
                                }

                                if (!nada.isNull("NADATradeInAdj")) {
                                    strNadaTradeInAdjusted = DeskingUtils.GetJSONValue(nada, "NADATradeInAdj");
                                }

                                if (!nada.isNull("NADAAverageClean")) {
                                    strNadaAverageClean = DeskingUtils.GetJSONValue(nada, "NADAAverageClean");
                                }

                                if (!nada.isNull("NADAAverageAdj")) {
                                    strNadaAverageAdjusted = DeskingUtils.GetJSONValue(nada, "NADAAverageAdj");
                                }

                                if (!nada.isNull("NADARoughClean")) {
                                    strNadaRoughClean = DeskingUtils.GetJSONValue(nada, "NADARoughClean");
                                }

                                if (!nada.isNull("NADARoughAdj")) {
                                    strNadaRoughAdjusted = DeskingUtils.GetJSONValue(nada, "NADARoughAdj");
                                }

                                if (!nada.isNull("NADAMileAdjustment")) {
                                    strNadaMileAdjustment = DeskingUtils.GetJSONValue(nada, "NADAMileAdjustment");
                                }

                                if (!nada.isNull("NADAMSRP")) {
                                    strNadaMsrp = DeskingUtils.GetJSONValue(nada, "NADAMSRP");
                                }


                            }
                        }
                        // The unlock steps and hand-off are repeated in the catch and onFailure
                        // paths. Any change here has to be made in all three places, or the panel
                        // can stay disabled.
                        spNadaCategory_appd.setEnabled(true);
                        spNadaCategory_appd.setClickable(true);
                        pbnada.setVisibility(View.GONE);
                        llNada.setAlpha(1);
                        llNada.setClickable(true);
                        llNada.setEnabled(true);

                        // Hand off to the Black Book lookup when chaining. Otherwise this is the
                        // last step and the email button is enabled.
                        if (needToCallOther) {
                            MasterSkipper(callToBB);
                        } else {
                            btnEmail.setAlpha(1);
                            btnEmail.setClickable(true);
                            btnEmail.setEnabled(true);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        spNadaCategory_appd.setEnabled(true);
                        spNadaCategory_appd.setClickable(true);
                        pbnada.setVisibility(View.GONE);
                        llNada.setAlpha(1);
                        llNada.setClickable(true);
                        llNada.setEnabled(true);
                        if (needToCallOther) {
                            MasterSkipper(callToBB);
                        } else {
                            btnEmail.setAlpha(1);
                            btnEmail.setClickable(true);
                            btnEmail.setEnabled(true);
                        }

                    }
                }

                @Override
                public void onFailure(String result) {
                    spNadaCategory_appd.setEnabled(true);
                    spNadaCategory_appd.setClickable(true);
                    pbnada.setVisibility(View.GONE);
                    llNada.setAlpha(1);
                    llNada.setClickable(true);
                    llNada.setEnabled(true);
                    if (needToCallOther) {
                        MasterSkipper(callToBB);
                    } else {
                        btnEmail.setAlpha(1);
                        btnEmail.setClickable(true);
                        btnEmail.setEnabled(true);
                    }

                }
            });


        } catch (Exception e) {
            // Only a failure while building the request reaches this catch, for example a null
            // mileage before trim(). No request is sent and nothing is unlocked, so the panel
            // keeps whatever state the caller set.
            e.printStackTrace();
        }

    }

    /**
     * Requests Black Book values and follows the same unlock and hand-off pattern as
     * GetNADAValues. When chaining, it passes callTOKBB to MasterSkipper.
     */
    public void GetBBValues(final boolean needToCallOther) {
        try {
            ArrayList<Arguement> arguements = new ArrayList<>();
            Arguement rooftopId = new Arguement("rooftopId", "" + Global_Application.getRoofTopId());
            Log.e("App ID :", global_app.getAppraisalID());
            Arguement appraisalID = new Arguement("appraisalID", global_app.getAppraisalID());
            // Unlike the NADA call, VIN and series are always sent here, including for Quickadd.
            Arguement vin = new Arguement("vin", global_app.getAppraisalVIN());
            // TextUtils.isEmpty does not trim, so a whitespace-only mileage is sent as is here,
            // while the NADA call sends "0".
            Arguement mileage = new Arguement("mileage", TextUtils.isEmpty(global_app.getAppraisalMileage()) ? "0" : global_app.getAppraisalMileage());
            Arguement year = new Arguement("year", global_app.getAppraisalYear());
            Arguement make = new Arguement("make", global_app.getAppraisalMake());
            Arguement model = new Arguement("model", global_app.getAppraisalModel());

            Arguement series = new Arguement("series", u_Series);

            Arguement category = new Arguement("bbCategory", "" + sBBCategory);
            Arguement checkedAdds = new Arguement("bbCheckedAdds", "");
            Arguement uncheckedAdds = new Arguement("bbUncheckedAdds", "");
            Arguement isFromApplyAdds = new Arguement("isFromApplyAdds", "False");

            arguements.add(rooftopId);
            arguements.add(appraisalID);
            arguements.add(vin);
            arguements.add(mileage);
            arguements.add(year);
            arguements.add(make);
            arguements.add(model);
            arguements.add(series);
            arguements.add(category);
            arguements.add(checkedAdds);
            arguements.add(uncheckedAdds);
            arguements.add(isFromApplyAdds);

            InteractiveApi.CallMethod(Appraisals_Detail.this, "FetchBlackBookValues", arguements, false, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String result) {

                    // Stored before parsing, so even a body that is not JSON replaces the previous
                    // Black Book response.
                    sBBResponse = result;
                    global_app.setResponseappraisalwithblackbook(result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getString("ResponseCode").equals("1")) {

                            Log.v("TAG", "nada values :" + result);

                            if (!jsonObject.isNull("GetBlackBookValues") || !jsonObject.getJSONArray("GetBlackBookValues").isNull(0)) {
                                // Only the first entry of GetBlackBookValues is read.
                                JSONObject blackBook = jsonObject.getJSONArray("GetBlackBookValues").getJSONObject(0);

                                tvBaseBB_apd.setText(DeskingUtils.GetJSONValue(blackBook, "BlackBookBase"));
                                tvAddsBB_apd.setText(DeskingUtils.GetJSONValue(blackBook, "BlackBookAddTotal"));
                                tvAdjBB_apd.setText(DeskingUtils.GetJSONValue(blackBook, "BlackBookMileadjustment"));

                                txtBBbase.setText("Base: " + DeskingUtils.GetJSONValue(blackBook, "BBAvgRetailBase"));
                                txtBBAdds.setText("Adds: " + DeskingUtils.GetJSONValue(blackBook, "BBAvgRetailAdds"));
                                txtBBmiles.setText("Odometer: " + DeskingUtils.GetJSONValue(blackBook, "BBAvgRetailMiles"));
                                txtBBavgRetails.setText(" " + DeskingUtils.GetJSONValue(blackBook, "BBAvgRetail"));

                                tvAverageRetailPrice.setText(DeskingUtils.GetJSONValue(blackBook, "BBAvgRetail"));

                                // Same textual negative check as for NADA. A missing
                                // BlackBookMileadjustment throws here, after the text views above
                                // are already filled, and skips the value fields below.
                                if (blackBook.getString("BlackBookMileadjustment").contains("-") || blackBook.getString("BlackBookMileadjustment").contains("(")) {
                                    tvAdjBB_apd.setTextColor(getResources().getColor(R.color.reddish));
                                }

                                // The book value view shows BBMSRP.
                                tvBookValueBB_apd.setText(DeskingUtils.GetJSONValue(blackBook, "BBMSRP"));


                                // These keys are stored with getString, not
                                // DeskingUtils.GetJSONValue, so they keep the server's raw text.
                                // The BBWholesale* keys fill the strBBRetail* fields.
                                if (!blackBook.isNull("BBWholesaleXC")) {
                                    strBBRetailExtraClean = blackBook.getString("BBWholesaleXC");
                                }

                                if (!blackBook.isNull("BBTradeInXC")) {
                                    strBBTradeInExtraClean = blackBook.getString("BBTradeInXC");
                                }

                                if (!blackBook.isNull("BBWholesaleClean")) {
                                    strBBRetailClean = blackBook.getString("BBWholesaleClean");
                                }

                                if (!blackBook.isNull("BBTradeInClean")) {
                                    strBBTradeInClean = blackBook.getString("BBTradeInClean");
                                }

                                if (!blackBook.isNull("BBWholesaleAverage")) {
                                    strBBRetailAverage = blackBook.getString("BBWholesaleAverage");
                                }

                                if (!blackBook.isNull("BBTradeInAverage")) {
                                    strBBTradeInAverage = blackBook.getString("BBTradeInAverage");
                                }

                                if (!blackBook.isNull("BBWholesaleRough")) {
                                    strBBRetailRough = blackBook.getString("BBWholesaleRough");
                                }

                                if (!blackBook.isNull("BBTradeInRough")) {
                                    strBBTradeInRough = blackBook.getString("BBTradeInRough");
                                }

                                // Unlike the fields above, this one is always overwritten, with no
                                // isNull guard.
                                strBBRetailMileageAdj = DeskingUtils.GetJSONValue(blackBook, "BlackBookMileadjustment");

                            }
                        }

                        // Unlocking the Black Book panel is repeated in the catch and onFailure
                        // paths and must stay in step across all three.
                        spBBCategory_appd.setEnabled(true);
                        spBBCategory_appd.setClickable(true);
                        pbblackbook.setVisibility(View.GONE);
                        llBlackBook.setAlpha(1);
                        llBlackBook.setClickable(true);
                        llBlackBook.setEnabled(true);


                        if (needToCallOther) {
                            MasterSkipper(callTOKBB);
                        } else {
                            btnEmail.setAlpha(1);
                            btnEmail.setClickable(true);
                            btnEmail.setEnabled(true);
                        }


                    } catch (Exception e) {
                        // A parse error still unlocks the panel and continues the chain, so a bad
                        // Black Book response does not stop the next lookup.
                        e.printStackTrace();

                        spBBCategory_appd.setEnabled(true);
                        spBBCategory_appd.setClickable(true);
                        pbblackbook.setVisibility(View.GONE);
                        llBlackBook.setAlpha(1);
                        llBlackBook.setClickable(true);
                        llBlackBook.setEnabled(true);
                        if (needToCallOther) {
                            MasterSkipper(callTOKBB);
                        } else {
                            btnEmail.setAlpha(1);
                            btnEmail.setClickable(true);
                            btnEmail.setEnabled(true);
                        }

                    }
                }

                @Override
                public void onFailure(String result) {
                    spBBCategory_appd.setEnabled(true);
                    spBBCategory_appd.setClickable(true);
                    pbblackbook.setVisibility(View.GONE);
                    llBlackBook.setAlpha(1);
                    llBlackBook.setClickable(true);
                    llBlackBook.setEnabled(true);

                    if (needToCallOther) {
                        MasterSkipper(callTOKBB);
                    } else {
                        btnEmail.setAlpha(1);
                        btnEmail.setClickable(true);
                        btnEmail.setEnabled(true);
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
