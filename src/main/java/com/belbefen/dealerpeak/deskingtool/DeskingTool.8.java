package com.belbefen.dealerpeak.deskingtool;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import classes.Arguement;
import com.belbefen.dealerpeak.Salesperson;
import com.belbefen.dealerpeak.SalespersonAdapter;
import com.belbefen.dealerpeak.util.DeskingUtils;
import com.belbefen.dealerpeak.util.MyCheckBox;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Desking screen for a primary and a secondary buyer. On load, three server calls run in a fixed
 * chain (showroom counts, finance lenders, lease lenders) and FillInData runs only after the last
 * one. Every onFailure is empty, so a failed call stops the chain and later lists keep their
 * previous contents.
 */
public class DeskingTool extends CustomActionBar implements View.OnClickListener, DeskingTool_MenuListFragment.Callbacks,
        AdapterView.OnItemSelectedListener, SinglePaymentFragment.OnHandleRebateClickListner, CompoundButton.OnCheckedChangeListener {
    SalespersonAdapter SVAdapter;
    String pbCustomerID = "", pbSalesPerson1ID = "", pbSalesPerson2ID = "", pbMgrID = "";
    String sbCustomerID = "", sbSalesPerson1ID = "", sbSalesPerson2ID = "", sbMgrID = "";
    TextView tvName, tvAddress, tvCity, tvState, tvZip, tvCountry, tvTuDash, tvEXDash, tvEQDash, tvName_SecondaryBuyer,
            tvAddress_SecondaryBuyer, tvCity_SecondaryBuyer, tvState_SecondaryBuyer, tvZip_SecondaryBuyer, tvCountry_SecondaryBuyer,
            tvEXDash_SecondaryBuyer, tvTuDash_SecondaryBuyer, tvEQDash_SecondaryBuyer;
    MyCheckBox ivTU, ivEX, ivEQ;
    CheckBox  ivTU_SecondaryBuyer, ivEX_SecondaryBuyer, ivEQ_SecondaryBuyer;
    Salesperson objSalesperson;
    Spinner spinnerSalesperson1, spinnerSalesperson2, spinnerValuationProvider, spinnerMgr;
    ArrayList<Salesperson> arSalespersonlist = new ArrayList<Salesperson>();
    ArrayList<Salesperson> Arr_spinner = new ArrayList<Salesperson>();
    ArrayList<Salesperson> arMgrlist = new ArrayList<Salesperson>();
    ArrayList<DeskingTool_Lender> arLender = new ArrayList<DeskingTool_Lender>();
    ArrayList<DeskingTool_Lender> arLeaseLender = new ArrayList<DeskingTool_Lender>();
    ArrayList<String> arsLeader = new ArrayList<String>();
    ArrayList<String> arsLeaseLeader = new ArrayList<String>();
    String last_selected_tab = "2";
    HashMap<String, String> bundle_for_finance = new HashMap<String, String>();
    boolean isCalledFromAsync = false, isComingFromCommunity = false, isComingFromShowRoom = false;
    SinglePaymentFragment objFinanceFragment = null;
    String sDefaultFinBank = "", sDefaultLeaseBank = "";

    /**
     * Does nothing until objFinanceFragment has been set. valuation chooses between the showroom
     * fill and the detail fill, and both get the same bundle_for_finance.
     */
    public void simpleFillDeals(String last_selected_tab, boolean valuation) {
        if (objFinanceFragment != null) {
            if (valuation)
                objFinanceFragment.simpleFillShowroom(bundle_for_finance, valuation);
            else
                objFinanceFragment.simpleFillDetail(bundle_for_finance, valuation);
        }
    }

    public void GetShowroomCountsFromWeb() {
        try {
            ArrayList<Arguement> arguements = new ArrayList<Arguement>();
            Arguement arguement = new Arguement("rooftopID", String.valueOf(Global_Application.getRoofTopId()));
            // A null dealer name or external employee ID is sent as "", so every argument always
            // carries a value.
            Arguement arguement1 = new Arguement("userID", Global_Application.getDealername() != null ? Global_Application.getDealername() : "");
            Arguement arguement2 = new Arguement("externalEmployeeId", Global_Application.getExternalEmployeeId() != null ? Global_Application.getExternalEmployeeId() : "");
            Arguement arguement3 = new Arguement("isAll", "True");
            arguements.add(arguement);
            arguements.add(arguement1);
            arguements.add(arguement2);
            arguements.add(arguement3);

            InteractiveApi.CallMethod(this, "GetShowroomVisitCounts", arguements, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String response) {
                    // An empty or null response skips parsing but still moves on to the lender
                    // call below.
                    if (response != null && !response.equals("")) {
                        try {
                            // A new list is built on every response, so repeated calls don't add
                            // duplicate providers.
                            Arr_spinner = new ArrayList<Salesperson>();
                            JSONObject obj = new JSONObject(response);
                            // getString throws if any of these keys is missing. The catch below
                            // then skips the adapter update, but the chain still continues.
                            String ResponseCode = obj.getString("ResponseCode");
                            String NADA = obj.getString("UseNADA");
                            String BlackBook = obj.getString("UseBlackBook");
                            String KBB = obj.getString("UseKBB");
                            // The placeholder always gets ID "0". The providers take "1", "2" and
                            // "3" in this fixed order, and a provider is added only when its flag
                            // is exactly "True".
                            objSalesperson = new Salesperson();
                            objSalesperson.setSalespersonId("0");
                            objSalesperson.setSalespersonName("[Select Valuation Provider]");
                            Arr_spinner.add(objSalesperson);
                            // The adapter is replaced only on code "1". For any other code the
                            // spinner keeps the adapter it already had.
                            if (ResponseCode.equals("1")) {
                                if ("True".equals(NADA)) {
                                    objSalesperson = new Salesperson();
                                    objSalesperson.setSalespersonId("1");
                                    objSalesperson.setSalespersonName("NADA");
                                    Arr_spinner.add(objSalesperson);
                                }
                                if ("True".equals(BlackBook)) {
                                    objSalesperson = new Salesperson();
                                    objSalesperson.setSalespersonId("2");
                                    objSalesperson.setSalespersonName("BlackBook");
                                    Arr_spinner.add(objSalesperson);
                                }
                                if ("True".equals(KBB)) {
                                    objSalesperson = new Salesperson();
                                    objSalesperson.setSalespersonId("3");
                                    objSalesperson.setSalespersonName("KBB");
                                    Arr_spinner.add(objSalesperson);
                                }
                                SVAdapter = new SalespersonAdapter(Arr_spinner, DeskingTool.this);
                                spinnerValuationProvider.setAdapter(SVAdapter);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs even when the response is empty or its parsing threw, so the lender
                    // lists still load without valuation providers.
                    GetFiCosDesking();
                }

                @Override
                public void onFailure(String err) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void GetFiCosDesking() {
        try {
            ArrayList<Arguement> arguements = new ArrayList<Arguement>();
            Arguement arguement = new Arguement("rooftopId", "" + Global_Application.getRoofTopId());
            arguements.add(arguement);
            InteractiveApi.CallMethod(this, "GetLenderForDesking", arguements, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String response) {
                    // Both lists are reset before parsing, so an empty or unparseable response
                    // leaves only the "[Select Bank]" entry added below.
                    arLender = new ArrayList<DeskingTool_Lender>();
                    arsLeader = new ArrayList<String>();
                    if (response != null && !response.equals("")) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            String ResponseCode = obj.getString("ResponseCode");
                            if (ResponseCode.equals("1")) {
                                JSONArray jsonArray = obj.getJSONArray("GetFiCos");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    DeskingTool_Lender objeLender = new DeskingTool_Lender();
                                    String temp = GetJSONValue(jsonObject, "FinanceCompanyName");
                                    objeLender.setFinanceCompanyName(GetJSONValue(jsonObject, "FinanceCompanyName"));
                                    objeLender.setALGCode(GetJSONValue(jsonObject, "ALGCode"));
                                    // "8.9" is passed as the fallback value for DefaultRate.
                                    objeLender.setDefaultRate(DeskingUtils.GetJSONValue(jsonObject, "DefaultRate", "8.9"));
                                    objeLender.setDefaultLMF(GetJSONValue(jsonObject, "DefaultLMF"));
                                    objeLender.setDaysToFirstPayment(GetJSONValue(jsonObject, "DaysToFirstPayment"));
                                    objeLender.setFirstPaymentDate(GetJSONValue(jsonObject, "FirstPaymentDate"));
                                    objeLender.setGap(GetJSONValue(jsonObject, "Gap"));
                                    // Gap is forced to "0" only when the flag is exactly "False".
                                    // Any other value keeps the server's Gap.
                                    if (GetJSONValue(jsonObject, "IsGapAmountRequired").equals("False")) {
                                        objeLender.setGap("0");
                                    }
                                    objeLender.setDefaultTerm(GetJSONValue(jsonObject, "DefaultTerm"));
                                    arLender.add(objeLender);
                                    arsLeader.add(temp);
                                    // Each match overwrites the previous one, so the last lender
                                    // marked "True" becomes the default finance bank.
                                    if (GetJSONValue(jsonObject, "IsDefault").equals("True")) {
                                        sDefaultFinBank = objeLender.getFinanceCompanyName();
                                    }
                                }
                            } else if (ResponseCode.equals("4")) {
                                DeskingTool_Lender objeLender = new DeskingTool_Lender();
                                objeLender.setFinanceCompanyName("[Select Bank]");
                                objeLender.setALGCode("");
                                objeLender.setDefaultRate("0");
                                objeLender.setDefaultLMF("0");
                                objeLender.setDaysToFirstPayment("0");
                                objeLender.setFirstPaymentDate("");
                                objeLender.setGap("0");
                                objeLender.setDefaultTerm("0");
                                arLender.add(objeLender);
                                arsLeader.add("[Select Bank]");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    DeskingTool_Lender objeLender = new DeskingTool_Lender();
                    objeLender.setFinanceCompanyName("[Select Bank]");
                    objeLender.setALGCode("");
                    objeLender.setDefaultRate("0");
                    objeLender.setDefaultLMF("0");
                    objeLender.setDaysToFirstPayment("0");
                    objeLender.setFirstPaymentDate("");
                    objeLender.setGap("0");
                    objeLender.setDefaultTerm("0");
                    // The placeholder is inserted at index 0 of both lists, so an index in
                    // arsLeader always points to the same lender in arLender.
                    arLender.add(0, objeLender);
                    arsLeader.add(0, "[Select Bank]");
                    isCalledFromAsync = true;
                    GetLenderLease();
                }
                @Override
                public void onFailure(String Error) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void GetLenderLease() {
        try {
            ArrayList<Arguement> arguements = new ArrayList<Arguement>();
            Arguement arguement = new Arguement("rooftopId", "" + Global_Application.getRoofTopId());
            arguements.add(arguement);
            InteractiveApi.CallMethod(this, "GetLenderLeaseForDesking", arguements, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String response) {
                    // Same reset as the finance lenders: an empty or failed response leaves only
                    // the placeholder.
                    arLeaseLender = new ArrayList<DeskingTool_Lender>();
                    arsLeaseLeader = new ArrayList<String>();
                    if (response != null && !response.equals("")) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            String ResponseCode = obj.getString("ResponseCode");
                            if (ResponseCode.equals("1")) {
                                JSONArray jsonArray = obj.getJSONArray("GetFiCos");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    DeskingTool_Lender objeLender = new DeskingTool_Lender();
                                    String temp = GetJSONValue(jsonObject, "FinanceCompanyName");
                                    objeLender.setFinanceCompanyName(GetJSONValue(jsonObject, "FinanceCompanyName"));
                                    objeLender.setALGCode(GetJSONValue(jsonObject, "ALGCode"));
                                    objeLender.setDefaultRate(DeskingUtils.GetJSONValue(jsonObject, "DefaultRate", "8.9"));
                                    objeLender.setDefaultLMF(GetJSONValue(jsonObject, "DefaultLMF"));
                                    objeLender.setDaysToFirstPayment(GetJSONValue(jsonObject, "DaysToFirstPayment"));
                                    objeLender.setFirstPaymentDate(GetJSONValue(jsonObject, "FirstPaymentDate"));
                                    objeLender.setGap(GetJSONValue(jsonObject, "Gap"));
                                    if (GetJSONValue(jsonObject, "IsGapAmountRequired").equals("False")) {
                                        objeLender.setGap("0");
                                    }
                                    objeLender.setDefaultTerm(GetJSONValue(jsonObject, "DefaultTerm"));
                                    objeLender.setAcquisitionFee(GetJSONValue(jsonObject, "AcquisitionFee"));
                                    // A missing IsAcquisitionRequired falls back to "True", while
                                    // the placeholder below uses "False".
                                    objeLender.setIsAcquisitionRequired(DeskingUtils.GetJSONValue(jsonObject, "IsAcquisitionRequired", "True"));
                                    arLeaseLender.add(objeLender);
                                    arsLeaseLeader.add(temp);
                                    // The last lease lender marked "True" wins, as with
                                    // sDefaultFinBank.
                                    if (GetJSONValue(jsonObject, "IsDefault").equals("True")) {
                                        sDefaultLeaseBank = objeLender.getFinanceCompanyName();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    DeskingTool_Lender objeLender = new DeskingTool_Lender();
                    objeLender.setFinanceCompanyName("[Select Bank]");
                    objeLender.setALGCode("");
                    objeLender.setDefaultRate("0");
                    objeLender.setDefaultLMF("0");
                    objeLender.setDaysToFirstPayment("0");
                    objeLender.setFirstPaymentDate("");
                    objeLender.setGap("0");
                    objeLender.setDefaultTerm("0");
                    objeLender.setAcquisitionFee("0");
                    objeLender.setIsAcquisitionRequired("False");
                    arLeaseLender.add(0, objeLender);
                    arsLeaseLeader.add(0, "[Select Bank]");
                    isCalledFromAsync = true;
                    // Runs only after both lender lists are rebuilt, with isCalledFromAsync
                    // already true.
                    FillInData(last_selected_tab, true);
                    // The community flag is cleared here, so that path fetches the deal once. The
                    // showroom flag is never cleared here, so every lease load on that path
                    // fetches it again.
                    if (isComingFromCommunity) {
                        isComingFromCommunity = false;
                        GetVehiclDeal();
                    }
                    if (isComingFromShowRoom) {
                        GetVehiclDeal();
                    }
                }

                @Override
                public void onFailure(String Error) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Swaps the primary and secondary buyer data, views and selections
    public void swapper() {
        // Must run before the IDs are swapped below, so it receives the secondary buyer's ID, who
        // becomes the primary buyer.
        GetRecallDealsByCustomerIdForDesking(sbCustomerID);
        SwapperIV(ivTU, ivTU_SecondaryBuyer);
        SwapperIV(ivEX, ivEX_SecondaryBuyer);
        SwapperIV(ivEQ, ivEQ_SecondaryBuyer);
        SwapperTV(tvTuDash, tvTuDash_SecondaryBuyer);
        SwapperTV(tvEXDash, tvEXDash_SecondaryBuyer);
        SwapperTV(tvEQDash, tvEQDash_SecondaryBuyer);
        SwapperTV(tvName, tvName_SecondaryBuyer);
        SwapperTV(tvAddress, tvAddress_SecondaryBuyer);
        SwapperTV(tvCity, tvCity_SecondaryBuyer);

        SwapperTV(tvState, tvState_SecondaryBuyer);
        SwapperTV(tvZip, tvZip_SecondaryBuyer);
        SwapperTV(tvCountry, tvCountry_SecondaryBuyer);

        // Gets the secondary buyer's IDs as they were before the swap below, so the primary
        // spinners take the secondary buyer's selections.
        SwapperSP(spinnerSalesperson1, sbSalesPerson1ID, arSalespersonlist);
        SwapperSP(spinnerSalesperson2, sbSalesPerson2ID, arSalespersonlist);
        SwapperSP(spinnerMgr, sbMgrID, arMgrlist);
        // The IDs are swapped last, after every view has been swapped, each through a temporary
        // variable.
        String id = pbCustomerID;
        pbCustomerID = sbCustomerID;
        sbCustomerID = id;
        id = pbSalesPerson1ID;
        pbSalesPerson1ID = sbSalesPerson1ID;
        sbSalesPerson1ID = id;
        id = pbSalesPerson2ID;
        pbSalesPerson2ID = sbSalesPerson2ID;
        sbSalesPerson2ID = id;
        id = pbMgrID;
        pbMgrID = sbMgrID;
        sbMgrID = id;
    }

    /**
     * Swaps the text of the two views, copied as Strings through a temporary variable.
     */
    public void SwapperTV(TextView id1, TextView id2) {
        String temp = id1.getText().toString();
        id1.setText(id2.getText().toString());
        id2.setText(temp);
    }

}
