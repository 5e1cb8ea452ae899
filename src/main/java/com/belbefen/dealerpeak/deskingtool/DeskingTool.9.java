package com.belbefen.dealerpeak.deskingtool;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import classes.Arguement;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.Salesperson;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

public class DeskingTool extends CustomActionBar implements View.OnClickListener, DeskingTool_MenuListFragment.Callbacks,
        AdapterView.OnItemSelectedListener, SinglePaymentFragment.OnHandleRebateClickListner,
        CompoundButton.OnCheckedChangeListener {

    public static String KEY_LAST_SELECTED_TAB = "last_selected_tab";
    public static String KEY_LAST_SELECTED_RADIO = "last_selected_radio";
    Button btnUnitDetails, btnGetBookOut, btnApplyAdds;
    Spinner spinnerValuationProvider;
    Spinner spinnerSalesperson1, spinnerSalesperson2, spinnerMgr;
    String pbCustomerID = "";
    String pbSalesPerson1ID = "";
    String pbSalesPerson2ID = "";
    String sbMgrID = "";
    int SpinnerSelectedValue;
    ArrayList<String> arSalesPerson = new ArrayList<String>();
    ArrayList<Salesperson> Arr_spinner = new ArrayList<Salesperson>();
    ArrayList<DeskingTool_Lender> arLender = new ArrayList<DeskingTool_Lender>();
    ArrayList<DeskingTool_Lender> arLeaseLender = new ArrayList<DeskingTool_Lender>();
    ArrayList<String> arsLeader = new ArrayList<String>();
    ArrayList<String> arsLeaseLeader = new ArrayList<String>();
    String sDealID = "";
    String sSubDealID = "";
    String sSDealID = "";
    String sSSubDealID = "";
    boolean call_for_clear = false;
    String last_selected_tab = "2";
    String last_selected_radio = "3";
    HashMap<String, String> bundle_for_finance = new HashMap<String, String>();
    boolean isRecallCalled = false;
    boolean isCalledFromOnlyShow = false;
    boolean isCalledFromAsync = false;
    boolean isLoadFromDeals = false;
    boolean byPassAll = false;
    boolean isCallForOpenRebates = false;
    int count1 = 0;
    SinglePaymentFragment objFinanceFragment = null;
    SinglePaymentFragment objLeaseFragment = null;
    String sJODeal = "";
    String sSalesPerson1 = "";
    String sSalesPerson2 = "";
    String sVIN = "";
    String sStyle = "";
    String sDefaultFinBank = "";
    String sDefaultLeaseBank = "";
    String mRadioID = "";
    String mTerm = "0";
    String mMsrp = "0";
    /**
     * Copies each box's checked state onto the other, with tag 0 meaning unchecked and 1 meaning
     * checked. Both tags are read before any setTag, so the two states really swap; reading after
     * the first write would leave both equal. A tag other than 0 or 1 leaves the other box
     * unchanged, and a null tag throws on unboxing.
     */
    public void SwapperIV(CheckBox iv1, CheckBox iv2) {
        Integer iv1_id = (Integer) iv1.getTag();
        Integer iv2_id = (Integer) iv2.getTag();
        if (iv1_id == 0) {
            iv2.setTag(0);
            iv2.setChecked(false);
        } else if (iv1_id == 1) {
            iv2.setTag(1);
            iv2.setChecked(true);
        }
        if (iv2_id == 0) {
            iv1.setTag(0);
            iv1.setChecked(false);
        } else if (iv2_id == 1) {
            iv1.setTag(1);
            iv1.setChecked(true);
        }
    }

    // Swapper for Sales Person Spinners
    public void SwapperSP(Spinner sp1, String position1,
                          ArrayList<Salesperson> mainList) {
        if (sp1 != null
                && !android.text.TextUtils.isEmpty(position1)) {
            // A match at index 0 or no match (-1) does not move the selection, so the spinner
            // keeps its current item.
            int i = mainList.indexOf(position1);
            if (i > 0 && mainList.size() > 0) {
                sp1.setSelection(i);
            }
        }
    }

    /**
     * Loads recalled deals for the current rooftop and customer. Only the first entry of
     * GetVehicleDeals is used. A failure, an empty result or a ResponseCode other than "1" leaves
     * every field as it was. An empty array throws inside the try and is only logged.
     */
    public void GetRecallDealsByCustomerIdForDesking(String sSbCustomerID) {
        try {
            ArrayList<Arguement> arrayList = new ArrayList<Arguement>();
            Arguement obj1 = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
            Arguement obj2 = new Arguement("customerId", sSbCustomerID);
            arrayList.add(obj1);
            arrayList.add(obj2);

            InteractiveApi.CallMethod(DeskingTool.this, "GetRecallDealsByCustomerIdForDesking", arrayList,
                    new InteractiveApi.responseCallBack() {

                        @Override
                        public void onSuccess(String result) {
                            if (result != null && !result.equals("")) {
                                try {
                                    JSONObject jObj = new JSONObject(result);
                                    if (jObj.getString("ResponseCode")
                                            .equals("1")) {
                                        // These recalled IDs go into sSDealID and sSSubDealID, not
                                        // sDealID and sSubDealID.
                                        sSDealID = jObj.getJSONArray("GetVehicleDeals").getJSONObject(0).getString("VehicleDealID");
                                        sSSubDealID = jObj.getJSONArray("GetVehicleDeals").getJSONObject(0).getString("VehicleDealSubDealID");
                                        pbCustomerID = Global_Application.getShowroomCustCustomerID();
                                        // set Salesman in picker according to
                                        // recall
                                        if (!android.text.TextUtils.isEmpty(jObj.getJSONArray("GetVehicleDeals").getJSONObject(0).getString("Salesman1Id"))) {
                                            // An ID found at index 0 or not found does not move
                                            // the spinner, but pbSalesPerson1ID still takes the
                                            // recalled ID, so the field and the spinner can show
                                            // different people.
                                            int i = arSalesPerson.indexOf(jObj.getJSONArray("GetVehicleDeals").getJSONObject(0).getString("Salesman1Id"));
                                            if (i > 0 && arSalesPerson.size() > 0) {
                                                spinnerSalesperson1.setSelection(i);
                                            }
                                            pbSalesPerson1ID = jObj.getJSONArray("GetVehicleDeals").getJSONObject(0).getString("Salesman1Id");
                                        } else spinnerSalesperson1.setSelection(0);
                                        if (!android.text.TextUtils.isEmpty(jObj.getJSONArray("GetVehicleDeals").getJSONObject(0).getString("Salesman2Id"))) {
                                            int i = arSalesPerson.indexOf(jObj.getJSONArray("GetVehicleDeals").getJSONObject(0).getString("Salesman2Id"));
                                            if (i > 0 && arSalesPerson.size() > 0) {
                                                spinnerSalesperson2.setSelection(i);
                                            }
                                            pbSalesPerson2ID = jObj.getJSONArray("GetVehicleDeals").getJSONObject(0).getString("Salesman2Id");
                                        } else spinnerSalesperson2.setSelection(0);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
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

    public HashMap<String, String> returnFragmentData() {

        // Only tabs "1" and "2" refresh the map. Another tab, or no fragment in
        // bottom_nav_details, returns the map already held.
        if (last_selected_tab.equals("1")) {
            objFinanceFragment = (SinglePaymentFragment) getSupportFragmentManager().findFragmentById(R.id.bottom_nav_details);
            if (objFinanceFragment != null) {
                // clear() empties the current map object itself, so a caller still holding the
                // previously returned map sees it empty.
                bundle_for_finance.clear();
                bundle_for_finance = objFinanceFragment
                        .returnDataMaster();
            }

        } else if (last_selected_tab.equals("2")) {
            objLeaseFragment = (SinglePaymentFragment) getSupportFragmentManager().findFragmentById(R.id.bottom_nav_details);
            if (objLeaseFragment != null) {
                bundle_for_finance.clear();
                bundle_for_finance = objLeaseFragment
                        .returnDataMaster();
            }

        }
        return bundle_for_finance;
    }

    /**
     * Pushes the current deal IDs into the displayed fragment, then opens rebates at most once if
     * a request was queued.
     */
    public void FillDealIDs() {
        if (last_selected_tab.equals("1")) {
            // finance
            objFinanceFragment = (SinglePaymentFragment) getSupportFragmentManager().findFragmentById(R.id.bottom_nav_details);
            if (objFinanceFragment != null) {
                objFinanceFragment.updateDeals(sDealID, sSubDealID);
            }

        } else if (last_selected_tab.equals("2")) {
            // lease
            objLeaseFragment = (SinglePaymentFragment) getSupportFragmentManager().findFragmentById(R.id.bottom_nav_details);
            if (objLeaseFragment != null) {
                objLeaseFragment.updateDeals(sDealID, sSubDealID);
            }
        }

        if (isCallForOpenRebates) {
            // The flag is reset before the call, so the queued request runs only once. It uses the
            // stored mRadioID, mTerm and mMsrp.
            isCallForOpenRebates = false;
            onSavedDealRebatesClicked(mRadioID, sDealID, sSubDealID, mTerm, mMsrp);
        }
    }

    @Override
    public void onRadioItemSelected(String radioID) {
        last_selected_radio = radioID;
        if (last_selected_tab.equals("1")) {
            bundle_for_finance = objFinanceFragment.returnData();
            objFinanceFragment.ShowHide(last_selected_tab, radioID);
        } else if (last_selected_tab.equals("2")) {
            bundle_for_finance = objFinanceFragment.returnData();
            objFinanceFragment.ShowHide(last_selected_tab, radioID);
        } else if (last_selected_tab.equals("3")) {
            bundle_for_finance = objFinanceFragment.returnData();
            objFinanceFragment.ShowHide(last_selected_tab, radioID);
        }

    }

    @Override
    public void onItemSelected(String id, String radioID) {
        // Data is captured from the tab being left, before the switch. Leaving any tab other than
        // "1" or "2" captures nothing.
        if (last_selected_tab.equals("1")) {
            bundle_for_finance.clear();
            bundle_for_finance = objFinanceFragment.returnData();
            passSelctedItem(id, radioID);
        } else if (last_selected_tab.equals("2")) {
            bundle_for_finance.clear();
            bundle_for_finance = objFinanceFragment.returnData();
            passSelctedItem(id, radioID);
        } else {
            passSelctedItem(id, radioID);
        }
    }

    public void passSelctedItem(String id, String radioID) {
        last_selected_tab = id;
        last_selected_radio = radioID;
        // Set before ShowHide so the fragment sees the new flag. GetBoolIfSpin may also reset
        // count1.
        Global_Application.isNeedToLoadFromSpinner = GetBoolIfSpin(id);
        objFinanceFragment.ShowHide(id, radioID);
    }

    /**
     * Tabs "1" and "2" both get a fresh fragment tagged "Finance", built with KEY_CLEAR.
     * executePendingTransactions finishes the replace right away, so FillInData below finds the
     * new fragment.
     */
    public void ClearTab(String id) {
        if (id.equals("1")) {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", id);
            bundle.putString("radio_id", last_selected_radio);
            bundle.putString(SinglePaymentFragment.KEY_CLEAR, "clear");
            objFinanceFragment = new SinglePaymentFragment();
            objFinanceFragment.setArguments(bundle);

            FragmentManager fManager = getSupportFragmentManager();
            fManager.beginTransaction().replace(R.id.bottom_nav_details, objFinanceFragment, "Finance")
                    .commit();
            fManager.executePendingTransactions();
        }
        if (id.equals("2")) {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", id);
            bundle.putString("radio_id", last_selected_radio);
            bundle.putString(SinglePaymentFragment.KEY_CLEAR, "clear");
            objFinanceFragment = new SinglePaymentFragment();
            objFinanceFragment.setArguments(bundle);

            FragmentManager fManager = getSupportFragmentManager();
            fManager.beginTransaction().replace(R.id.bottom_nav_details, objFinanceFragment, "Finance")
                    .commit();
            fManager.executePendingTransactions();
        }
        // call_for_clear is one-shot: it reloads managers instead of filling data.
        if (call_for_clear) {
            call_for_clear = false;
            GetSalesManagersByRooftopId();
        } else {
            FillInData(id, true);
        }
    }

    public void FillInData(String id, boolean isFromData) {
        // set when only showing data, so the finance tab loads it as a new deal
        boolean isNewDeal = false;
        // byPassAll overrides every other path and is consumed by this call.
        if (byPassAll) {
            Global_Application.isNeedToLoadFromSpinner = false;
            byPassAll = false;
        } else if (!isFromData) {
            if (isCalledFromOnlyShow) {

                count1 = 0;
                Global_Application.isNeedToLoadFromSpinner = GetBoolIfSpin(id);
                isCalledFromOnlyShow = false;
                isNewDeal = true;
            } else Global_Application.isNeedToLoadFromSpinner = GetBoolIfSpin(id);

            // count1 rises after GetBoolIfSpin has read it. Starting from 0, the first fill of tab
            // 1 or 2 loads from the spinner (0 <= 0), and later fills do not (1 > 0).
            if (id.equals("1"))
                count1++;
            else if (id.equals("2"))
                count1++;

        } else {
            if (isCalledFromAsync) {
                // With isFromData set, the spinner flag changes only when isCalledFromAsync is
                // true; otherwise it keeps its earlier value.
                Global_Application.isNeedToLoadFromSpinner = isCalledFromAsync;
            }
        }

        if (id.equals("1")) {

            FragmentManager fManager = getSupportFragmentManager();
            // Flushes pending commits so findFragmentByTag sees a fragment from a replace that was
            // just committed.
            fManager.executePendingTransactions();
            Fragment frg = fManager.findFragmentByTag("Finance");
            if (frg != null && frg.getTag().equals("Finance")) {
                objFinanceFragment = (SinglePaymentFragment) fManager.findFragmentById(R.id.bottom_nav_details);
                if (objFinanceFragment != null) {
                    // Tab "1" has three outcomes: fill the lender spinners, load a new deal, or
                    // show the saved data. Tab "2" has no new-deal path.
                    if (isFromData) objFinanceFragment.FillLeaseSpinner(arsLeader, arLender, arsLeaseLeader, arLeaseLender, sDefaultFinBank, sDefaultLeaseBank);
                    else if (isNewDeal) objFinanceFragment.newDealLoaded(bundle_for_finance);
                    else
                        objFinanceFragment.ShowData(bundle_for_finance, Global_Application.isNeedToLoadFromSpinner);
                }
            }
        } else if (id.equals("2")) {

            FragmentManager fManager = getSupportFragmentManager();
            fManager.executePendingTransactions();
            Fragment frg = fManager.findFragmentByTag("Finance");
            if (frg != null && frg.getTag().equals("Finance")) {
                objFinanceFragment = (SinglePaymentFragment) fManager.findFragmentById(R.id.bottom_nav_details);
                if (objFinanceFragment != null) {
                    if (isFromData) objFinanceFragment.FillLeaseSpinner(arsLeader, arLender, arsLeaseLeader, arLeaseLender, sDefaultFinBank, sDefaultLeaseBank);
                    else objFinanceFragment.ShowData(bundle_for_finance, Global_Application.isNeedToLoadFromSpinner);
                }
            }
        }
    }

    /**
     * Returns "" for a missing key, a JSON null, or a value that getString cannot read. It never
     * returns null.
     */
    public String GetJSONValue(JSONObject jObj, String Key) {
        String txt = "";
        if (!jObj.isNull(Key)) {
            try {
                txt = jObj.getString(Key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return txt;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View arg1, int position,
                               long arg3) {

        if (parent == spinnerValuationProvider) {
            // With both VIN and style set, the three buttons are disabled whatever the position.
            if (!TextUtils.isEmpty(sVIN) && !TextUtils.isEmpty(sStyle)) {
                btnApplyAdds.setEnabled(false);
                btnGetBookOut.setEnabled(false);
                btnUnitDetails.setEnabled(false);
            } else {
                // Arr_spinner is indexed by this spinner's position, so the two must line up. A
                // non-numeric SalespersonId throws NumberFormatException.
                SpinnerSelectedValue = Integer.parseInt(Arr_spinner.get(
                        position).SalespersonId);

                if (position > 0) {

                    // A position past 0 enables the buttons only when Global_Application.flag is
                    // non-zero and a VIN is present. Otherwise they stay as they were.
                    if (Global_Application.flag != 0 && !TextUtils.isEmpty(sVIN)) {

                        btnApplyAdds.setEnabled(true);
                        btnGetBookOut.setEnabled(true);
                        btnUnitDetails.setEnabled(true);
                    }

                } else {
                    btnApplyAdds.setEnabled(false);
                    btnGetBookOut.setEnabled(false);
                    btnUnitDetails.setEnabled(false);
                }
            }
        }

        if (parent == spinnerSalesperson1) {
            // Each picker's items must be Salesperson objects. Both ID fields follow the
            // selection.
            Salesperson sPerson = (Salesperson) parent.getSelectedItem();
            sSalesPerson1 = sPerson.getSalespersonId();
            pbSalesPerson1ID = sPerson.getSalespersonId();
        }
        if (parent == spinnerSalesperson2) {
            Salesperson sPerson = (Salesperson) parent.getSelectedItem();
            sSalesPerson2 = sPerson.getSalespersonId();
            pbSalesPerson2ID = sPerson.getSalespersonId();
        }
        if (parent == spinnerMgr) {
            Salesperson mngr = (Salesperson) parent.getSelectedItem();
            sbMgrID = mngr.getSalespersonId();
        }
    }

    // Spinner data is loaded only the first time a tab is shown after a recall
    public boolean GetBoolIfSpin(String id) {
        // A pending recall resets count1 once, so the next fill of tab "1" or "2" loads from the
        // spinner again.
        if (isRecallCalled) {
            count1 = 0;
            isRecallCalled = false;
        }
        if (id.equals("1")) {
            return count1 <= 0;
        }
        return id.equals("2") && count1 <= 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The backup is taken on every pause, not only before destroy.
        Global_Application.desking_backup = returnDeskingData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Hands the latest snapshot back to the fragment. Any failure is only logged.
            if (last_selected_tab.equals("1")) {// finance
                if (objFinanceFragment != null)
                    objFinanceFragment.setData(bundle_for_finance);

            } else if (last_selected_tab.equals("2")) { // lease
                if (objFinanceFragment != null)
                    objFinanceFragment.setData(bundle_for_finance);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Only the selected tab survives a configuration change through this path.
        return last_selected_tab;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("OldIsGold", "yes");
        outState.putString(KEY_LAST_SELECTED_TAB, last_selected_tab);
        outState.putString(KEY_LAST_SELECTED_RADIO, last_selected_radio);
        outState.putBoolean("LoadFromJson", isLoadFromDeals);
        // The deal JSON is kept in the application object, not the bundle. It is blanked when the
        // deal did not come from deals, so an earlier deal is not carried over.
        if (isLoadFromDeals) Global_Application.oldDeal = sJODeal;
        else Global_Application.oldDeal = "";
        super.onSaveInstanceState(outState);

    }
}
