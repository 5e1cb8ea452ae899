package com.belbefen.dealerpeak.deskingtool;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import classes.Arguement;
import com.belbefen.dealerpeak.Salesperson;
import com.belbefen.dealerpeak.SalespersonAdapter;
import com.belbefen.dealerpeak.util.MyCheckBox;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.GlobalDealerRooftopSelection;
import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeskingTool extends CustomActionBar implements View.OnClickListener,
        DeskingTool_MenuListFragment.Callbacks, AdapterView.OnItemSelectedListener, SinglePaymentFragment.OnHandleRebateClickListner, CompoundButton.OnCheckedChangeListener {

    TextView tvDealID, tvSubDealID, tvStockNumber, tvNewUsedCertified, tvYear, tvMake, tvModel, tvTrim, tvMiles;
    TextView tvTradeIn1Year, tvTradeIn1Make, tvTradeIn1Model, tvTradeIn1Trim, tvTradeIn1Miles;
    TextView tvTradeIn2Year, tvTradeIn2Make, tvTradeIn2Model, tvTradeIn2Trim, tvTradeIn2Miles;
    TextView tvName, tvAddress, tvCity, tvState, tvZip, tvCountry;
    TextView tvName_SecondaryBuyer, tvAddress_SecondaryBuyer, tvCity_SecondaryBuyer, tvState_SecondaryBuyer, tvZip_SecondaryBuyer, tvCountry_SecondaryBuyer;
    MyCheckBox ivTU, ivEX, ivEQ;
    CheckBox ivTU_SecondaryBuyer, ivEX_SecondaryBuyer, ivEQ_SecondaryBuyer;
    TextView tvTuDash, tvEXDash, tvEQDash, tvTuDash_SecondaryBuyer, tvEXDash_SecondaryBuyer, tvEQDash_SecondaryBuyer;
    Spinner spinnerSalesperson1, spinnerSalesperson2, spinnerMgr, spinnerValuationProvider;
    ScrollView scrollview_deskingtool;
    JSONObject jObj;
    //variables to store details for persistent data control
    String pbCustomerID = "", pbMgrID = "", pbCell = "", pbHome = "", pbEmail = "", pbFN = "", pbLN = "";
    String sbCustomerID = "", sbMgrID = "", sbCell = "", sbHome = "", sbEmail = "", sbFN = "", sbLN = "";
    Salesperson objSalesperson;
    ArrayList<Salesperson> arSalespersonlist = new ArrayList<>();
    ArrayList<String> arSalesPerson = new ArrayList<String>();
    SalespersonAdapter salespersonadapter;

    ArrayList<String> arSMgrlist = new ArrayList<>();
    ArrayList<Salesperson> arMgrlist = new ArrayList<>();
    String sAutoDealId = "";
    Button btnApplyAdds, btnGetBookOut, btnUnitDetails;

    boolean call_for_clear = false;
    SalespersonAdapter Mgradapter;

    String last_selected_tab = "2";
    boolean isLoadFromDeals = false;
    SinglePaymentFragment objFinanceFragment = null;
    String sVIN = "";
    String sStyle = "";

    /**
     * Resets the screen to an empty deal. The salesperson lists are rebuilt from the global array
     * only when call_for_clear is set; onResume sets it after a rooftop change.
     */
    public void ClearAll() {
        if (call_for_clear) {
            arSalesPerson.clear();
            arSalespersonlist.clear();
            objSalesperson = new Salesperson();
            objSalesperson.setSalespersonId("");
            objSalesperson.setSalespersonName("[Select a Sales Person]");
            // The empty ID at index 0 pairs with the placeholder entry, so selecting position 0
            // means no salesperson.
            arSalesPerson.add("");
            arSalespersonlist.add(objSalesperson);
            try {
                for (int i = 0; i < Global_Application.getjArraySalesperson().length(); i++) {
                    jObj = Global_Application.getjArraySalesperson().getJSONObject(i);
                    objSalesperson = new Salesperson();
                    arSalesPerson.add(jObj.getString("dealerUserID"));
                    objSalesperson.setSalespersonId(jObj.getString("dealerUserID"));
                    objSalesperson.setSalespersonName(jObj.getString("dealerUserName"));
                    arSalespersonlist.add(objSalesperson);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The placeholder makes the size at least 1, so both spinners always get a fresh
            // adapter. If a JSONException occurs, that adapter holds only the rows read before it.
            if (arSalespersonlist.size() > 0) {
                arSalespersonlist = Global_Application.getSalepersonList(arSalespersonlist);
                salespersonadapter = new SalespersonAdapter(arSalespersonlist, DeskingTool.this);
                spinnerSalesperson1.setAdapter(salespersonadapter);
                spinnerSalesperson2.setAdapter(salespersonadapter);
            }
        }
        isLoadFromDeals = false;
        // Every credit check box is reset to tag 1, checked, with "--" in its result field, for
        // both buyers.
        ivTU.setTag(1);
        ivTU.setChecked(true);
        tvTuDash.setText("--");
        ivEX.setTag(1);
        ivEX.setChecked(true);
        tvEXDash.setText("--");
        ivEQ.setTag(1);
        ivEQ.setChecked(true);
        tvEQDash.setText("--");

        ivTU_SecondaryBuyer.setTag(1);
        ivTU_SecondaryBuyer.setChecked(true);
        tvTuDash_SecondaryBuyer.setText("--");
        ivEX_SecondaryBuyer.setTag(1);
        ivEX_SecondaryBuyer.setChecked(true);
        tvEXDash_SecondaryBuyer.setText("--");
        ivEQ_SecondaryBuyer.setTag(1);
        ivEQ_SecondaryBuyer.setChecked(true);
        tvEQDash_SecondaryBuyer.setText("--");

        tvDealID.setText("0");
        tvSubDealID.setText("0");

        //clear customer / secondary buyer details
        tvName.setText("");
        tvAddress.setText("");
        tvCity.setText("");
        tvState.setText("");
        tvZip.setText("");
        tvCountry.setText("");
        pbCustomerID = "";
        pbFN = "";
        pbLN = "";
        pbHome = "";
        pbCell = "";
        pbEmail = "";
        pbMgrID = "";
        tvName_SecondaryBuyer.setText("");
        tvAddress_SecondaryBuyer.setText("");
        tvCity_SecondaryBuyer.setText("");
        tvState_SecondaryBuyer.setText("");
        tvZip_SecondaryBuyer.setText("");
        tvCountry_SecondaryBuyer.setText("");
        sbCustomerID = "";
        sbFN = "";
        sbLN = "";
        sbHome = "";
        sbCell = "";
        sbEmail = "";
        sbMgrID = "";
        spinnerSalesperson1.setSelection(0, true);
        spinnerSalesperson2.setSelection(0, true);
        spinnerMgr.setSelection(0);
        tvStockNumber.setText("");
        tvNewUsedCertified.setText("");
        spinnerValuationProvider.setSelection(0);
        btnApplyAdds.setEnabled(false);
        btnGetBookOut.setEnabled(false);
        btnUnitDetails.setEnabled(false);
        sAutoDealId = "";

        //vehicle details
        tvYear.setText("");
        tvMake.setText("");
        tvModel.setText("");
        tvTrim.setText("");
        tvMiles.setText("");

        tvTradeIn1Year.setText("");
        tvTradeIn1Make.setText("");
        tvTradeIn1Model.setText("");
        tvTradeIn1Trim.setText("");
        tvTradeIn1Miles.setText("");
        tvTradeIn2Year.setText("");
        tvTradeIn2Make.setText("");
        tvTradeIn2Model.setText("");
        tvTradeIn2Trim.setText("");
        tvTradeIn2Miles.setText("");
        tvDealID.setText("");
        tvSubDealID.setText("");
        sStyle = "";
        sVIN = "";
        // A new empty map replaces the global desking backup, so no saved values carry over into
        // the cleared deal.
        Global_Application.desking_backup = new HashMap<>();
        // Only the tab in last_selected_tab is cleared, which defaults to "2".
        ClearTab(last_selected_tab);
    }

    /**
     * Sends the four check values for the customer to "SetChecks". The reply is ignored on both
     * success and failure. Only errors raised while building the request are caught here.
     */
    public void GetCheckBox(String customerID, String valueTU, String valueEX, String valueEQ) {
        try {

            ArrayList<Arguement> arrPropertyList = new ArrayList<Arguement>();
            Arguement obj1 = new Arguement("customerId", customerID);
            Arguement obj2 = new Arguement("valueTU", valueTU);
            Arguement obj3 = new Arguement("valueEX", valueEX);
            Arguement obj4 = new Arguement("valueEQ", valueEQ);
            arrPropertyList.add(obj1);
            arrPropertyList.add(obj2);
            arrPropertyList.add(obj3);
            arrPropertyList.add(obj4);
            InteractiveApi.CallMethod(DeskingTool.this, "SetChecks", arrPropertyList, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String result) {

                }

                @Override
                public void onFailure(String result) {
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void GetSalesManagersByRooftopId() {
        try {

            ArrayList<Arguement> arrPropertyList = new ArrayList<Arguement>();
            Arguement obj = new Arguement("rooftopId", "" + Global_Application.getRoofTopId());
            arrPropertyList.add(obj);
            InteractiveApi.CallMethod(DeskingTool.this, "GetSalesManagersByRooftopId", arrPropertyList, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String result) {
                    // The placeholder goes in first so spinner position 0 means no manager.
                    // arSMgrlist holds IDs in the same order as arMgrlist, so an ID's index there
                    // is its spinner position.
                    objSalesperson = new Salesperson();
                    objSalesperson.setSalespersonId("");
                    objSalesperson.setSalespersonName("[Select Sales Manager]");
                    arSMgrlist.add("[Select Sales Manger]");
                    arMgrlist.add(objSalesperson);
                    if (result != null && !result.equals("")) {
                        try {
                            // This local jObj holds the whole response and shadows the field. Each
                            // row is written to the field through DeskingTool.this.
                            JSONObject jObj = new JSONObject(result);
                            if (jObj.getString("ResponseCode").equals("1")) {
                                JSONArray jArray = jObj.getJSONArray("GetSalesManagers");
                                for (int i = 0; i < jArray.length(); i++) {
                                    DeskingTool.this.jObj = jArray.getJSONObject(i);
                                    objSalesperson = new Salesperson();
                                    objSalesperson.setSalespersonId(DeskingTool.this.jObj.getString("DealerUserID"));
                                    objSalesperson.setSalespersonName(DeskingTool.this.jObj.getString("DealerUserFullName"));
                                    arSMgrlist.add(objSalesperson.getSalespersonId());
                                    arMgrlist.add(objSalesperson);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // The adapter is set even on a non-"1" ResponseCode, a parse error or an empty
                    // result. In those cases the spinner holds only the placeholder.
                    Mgradapter = new SalespersonAdapter(arMgrlist, DeskingTool.this);
                    spinnerMgr.setAdapter(Mgradapter);
                    // The primary buyer's manager ID is copied from the secondary buyer's value
                    // before any selection is made.
                    pbMgrID = sbMgrID;

                    if (!TextUtils.isEmpty(sbMgrID)) {
                        int pos = arSMgrlist.indexOf(sbMgrID);
                        // indexOf returns -1 when the ID is absent and 0 for the placeholder, so
                        // pos > 0 only selects a real manager; otherwise the spinner stays on the
                        // placeholder.
                        if (pos > 0 && arSMgrlist.size() > 0) {
                            spinnerMgr.setSelection(pos);
                        }
                    }
                    // Showroom counts are fetched only after the manager spinner is filled.
                    // onFailure does nothing, so a failed manager call never reaches this step.
                    GetShowroomCountsFromWeb();
                }

                @Override
                public void onFailure(String result) {
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Every resume scrolls the form back to the top.
        if (scrollview_deskingtool != null) {
            scrollview_deskingtool.fullScroll(ScrollView.FOCUS_UP);
        }
        // The rooftop-change work runs once for each time isForChange is set, because the flag is
        // reset before ChangeRooftop is called.
        if (GlobalDealerRooftopSelection.isForChange) {
            call_for_clear = true;
            // Quote recall is stopped before the rooftop changes and the screen is cleared.
            if (objFinanceFragment != null) {
                objFinanceFragment.recallQuotesStarted(false);
            }

            GlobalDealerRooftopSelection.isForChange = false;
            GlobalDealerRooftopSelection.ChangeRooftop();
            // ClearAll runs only when isCompanyChange is false, and then the flag is set to true.
            if (!Global_Application.isCompanyChange) {
                ClearAll();
                Global_Application.isCompanyChange = true;
            }
        }
    }


}
