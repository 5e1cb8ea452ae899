package com.belbefen.dealerpeak.appraisals;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;
import com.belbefen.dealerpeak.Salesperson;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;
import java.util.ArrayList;
import org.json.JSONObject;

public class Appraisals_Detail extends CustomActionBar implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener {

    TextView btnEmail;

    EditText tvProfit, tvPack, tvReconditioning, tvSliderPriceToMarketTitle;
    TextView tvDistance;


    FrameLayout flBlackBook, flKBB, flNada;

    LinearLayout blackbook, llKellyBook, llNadaValue, llBlueBik;
    LinearLayout llManheim_appd, blackbookRow, llKellyBookRow, llNadaValueRow;
    LinearLayout llCarFaxRow, llAutoCheckData, llThirdParty;
    SeekBar sbDistance, sbPriceToMarket;
    Spinner spKBBCategory_appd, spBBCategory_appd, spNadaCategory_appd;

    String u_VIN = "";
    boolean skipCatOne = true;
    boolean BBCalled = false;

    String sNadaCategory = "", sBBCategory = "", sKBBCategory = "";

    // Dropdown Category Lists
    ArrayList<Salesperson> arrNadaCategory = new ArrayList<>();
    ArrayList<Salesperson> arrBBCategory = new ArrayList<>();
    ArrayList<Salesperson> arrKBBCategory = new ArrayList<>();

    private boolean hasVIn = true;

    /**
     * This fetches rooftop settings with "GetShowroomVisitCounts". It then sets which valuation
     * providers are visible, fills the default reconditioning, pack and profit amounts, and
     * selects the default category for each provider.
     */
    public void GetAccessPermissions() {
        try {
            ArrayList<Arguement> LstArguements = new ArrayList<Arguement>();
            Arguement objRooftopID = new Arguement("rooftopID", String.valueOf(Global_Application.getRoofTopId()));
            // A null dealer name or external employee id is sent as "" so the argument is always
            // present.
            Arguement objUserID = new Arguement("userID", Global_Application.getDealername() != null ? Global_Application.getDealername() : "");
            Arguement objExternalEmployeeId = new Arguement("externalEmployeeId", Global_Application.getExternalEmployeeId() != null ? Global_Application.getExternalEmployeeId() : "");

            Arguement objIsAll = new Arguement("isAll", "True");


            LstArguements.add(objRooftopID);
            LstArguements.add(objUserID);
            LstArguements.add(objExternalEmployeeId);
            LstArguements.add(objIsAll);


            // onFailure does nothing, so on a failed call the screen keeps its layout defaults.
            InteractiveApi.CallMethod(this, "GetShowroomVisitCounts", LstArguements, false, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String result) {

                    try {
                        JSONObject obj = new JSONObject(result);
                        if (obj.getString("ResponseCode").equals("1")) {
                            Log.i("showroomcounts", result);

                            // A missing or null flag is stored as "", which the "True" checks
                            // below treat as switched off.
                            if (!obj.isNull("UseNADA"))
                                Global_Application.setShowNada(obj.getString("UseNADA"));
                            else
                                Global_Application.setShowNada("");

                            if (!obj.isNull("UseBlackBook"))
                                Global_Application.setShowBlackBook(obj.getString("UseBlackBook"));
                            else
                                Global_Application.setShowBlackBook("");

                            if (!obj.isNull("UseKBB"))
                                Global_Application.setShowKbb(obj.getString("UseKBB"));
                            else
                                Global_Application.setShowKbb("");

                            if (!obj.isNull("UseAuctionNet"))
                                Global_Application.setShowAuctionNet(obj.getString("UseAuctionNet"));
                            else
                                Global_Application.setShowAuctionNet("");

                            // CARFAX
                            if (!obj.isNull("AutoPurchaseCarfaxReports"))
                                Global_Application.showAPCF = obj.getString("AutoPurchaseCarfaxReports");
                            else
                                Global_Application.showAPCF = "";

                            // These server defaults go into global state so other screens can read
                            // them. Amounts fall back to "0", and profit falls back to "$0".
                            Global_Application.ReconditioningValue = DeskingUtils.GetJSONValue(obj, "DefaultReconditioningAmount", "0");
                            Global_Application.PackValue = DeskingUtils.GetJSONValue(obj, "DefaultPackAmount", "0");
                            Global_Application.ProfitValue = DeskingUtils.GetJSONValue(obj, "DefaultProfitAmount", "$0");
                            Global_Application.SliderDistanceValue = DeskingUtils.GetJSONValue(obj, "MarketMileRadius", "0");

                            // The default category names are kept only for matching against the
                            // spinner lists below.
                            sNadaCategory = DeskingUtils.GetJSONValue(obj, "DefaultNADAValueCategory");
                            sBBCategory = DeskingUtils.GetJSONValue(obj, "DefaultBBValueCategory");
                            sKBBCategory = DeskingUtils.GetJSONValue(obj, "DefaultKBBValueCategory");

                            tvReconditioning.setText(Global_Application.ReconditioningValue);
                            tvPack.setText(Global_Application.PackValue);
                            tvProfit.setText(Global_Application.ProfitValue);
                            tvSliderPriceToMarketTitle.setText(
                                    !Global_Application.SliderDistanceValue.equalsIgnoreCase("100") ? "100.00%" : Global_Application.SliderDistanceValue);
                            // If the stored percentage is not an integer, the parse fails and the
                            // slider keeps its current progress.
                            try {
                                sbPriceToMarket.setProgress(Integer.parseInt(Global_Application.SliderPercToMarketValue));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (!Global_Application.getShowBlackBook().equalsIgnoreCase("True")) {
                                blackbookRow.setVisibility(View.GONE);
                                blackbook.setVisibility(View.GONE);
                            }
                            if (!Global_Application.getShowNada().equalsIgnoreCase("True")) {
                                llNadaValueRow.setVisibility(View.GONE);
                                llNadaValue.setVisibility(View.GONE);
                            }
                            if (!Global_Application.getShowKbb().equalsIgnoreCase("True")) {

                                llKellyBookRow.setVisibility(View.GONE);
                                llKellyBook.setVisibility(View.GONE);

                            }
                            // The email button is enabled here only when BlackBook, NADA and KBB
                            // are all switched off. If any of them is shown, this method leaves
                            // the button as it was.
                            if (!Global_Application.getShowBlackBook().equalsIgnoreCase("True") && !Global_Application.getShowNada().equalsIgnoreCase("True") && !Global_Application.getShowKbb().equalsIgnoreCase("True")) {
                                btnEmail.setAlpha(1.0f);
                                btnEmail.setClickable(true);
                                btnEmail.setEnabled(true);
                            }


                            // Non-admin users lose the three value panels but keep their rows
                            // visible. This overrides the hiding done above for providers that are
                            // switched off.
                            if (Global_Application.IsAdminOrManager.equalsIgnoreCase("False")) {
                                blackbook.setVisibility(View.GONE);
                                llKellyBook.setVisibility(View.GONE);

                                llNadaValue.setVisibility(View.GONE);

                                llNadaValueRow.setVisibility(View.VISIBLE);
                                blackbookRow.setVisibility(View.VISIBLE);
                                llKellyBookRow.setVisibility(View.VISIBLE);
                            }

                            // This is reset before the spinners are set from the server defaults.
                            skipCatOne = true;
                            if (!TextUtils.isEmpty(sNadaCategory)) {

                                int nIdx = DeskingUtils.findIndexFromArray(arrNadaCategory, sNadaCategory);
                                // A negative index means the default was not found in the list, so
                                // the spinner keeps its current selection.
                                if (nIdx > -1) {
                                    spNadaCategory_appd.setSelection(nIdx, false);
                                }
                            }

                            if (!TextUtils.isEmpty(sBBCategory)) {

                                int nIdx = DeskingUtils.findIndexFromArray(arrBBCategory, sBBCategory);
                                if (nIdx > -1) {
                                    spBBCategory_appd.setSelection(nIdx, false);
                                    // BBCalled is set before GetBBValues runs, and only when the
                                    // default BlackBook category matched a list entry.
                                    BBCalled = true;
                                    GetBBValues(false);
                                }
                            }


                            // Unlike NADA and BlackBook, a missing or unmatched KBB default still
                            // selects the first entry rather than leaving the spinner as it was.
                            if (!TextUtils.isEmpty(sKBBCategory)) {

                                int nIdx = DeskingUtils.findIndexFromArray(arrKBBCategory, sKBBCategory);
                                if (nIdx > -1) {
                                    spKBBCategory_appd.setSelection(nIdx, false);
                                } else {
                                    spKBBCategory_appd.setSelection(0, false);
                                }

                            } else {
                                spKBBCategory_appd.setSelection(0, false);
                            }


                        }

                        // This check sits outside the ResponseCode test, so it also runs when the
                        // response code is not "1" and the values above were not applied. "N/A"
                        // counts the same as an empty VIN.
                        if (u_VIN != null && !TextUtils.isEmpty(u_VIN) && !u_VIN.equalsIgnoreCase("N/A")) {
                            hasVIn = true;
                            get3rdPartyAppraisersView();
                        } else {
                            llThirdParty.setVisibility(View.GONE);
                            flBlackBook.setVisibility(View.GONE);
                            flNada.setVisibility(View.GONE);
                            flKBB.setVisibility(View.GONE);
                            llCarFaxRow.setVisibility(View.GONE);
                            llAutoCheckData.setVisibility(View.GONE);

                            llManheim_appd.setVisibility(View.GONE);
                            llBlueBik.setVisibility(View.GONE);

                            blackbookRow.setVisibility(View.GONE);
                            blackbook.setVisibility(View.GONE);
                            llKellyBookRow.setVisibility(View.GONE);
                            llKellyBook.setVisibility(View.GONE);


                            // Without a VIN, the market radius is fixed at 100 and all provider
                            // and history sections are hidden.
                            tvDistance.setText("100");
                            sbDistance.setProgress(100);

                            hasVIn = false;
                            btnEmail.setAlpha(1.0f);
                            btnEmail.setClickable(true);
                            btnEmail.setEnabled(true);

                            Toast.makeText(Appraisals_Detail.this, "VIN has not been specified", Toast.LENGTH_LONG).show();

                            // Without a VIN, trims are loaded from make and model instead of the
                            // third-party appraiser views.
                            GetTrimsByMakeAndModel();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void onFailure(String result) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
