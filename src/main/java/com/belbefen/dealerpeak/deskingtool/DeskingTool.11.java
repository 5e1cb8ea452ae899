package com.belbefen.dealerpeak.deskingtool;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.belbefen.dealerpeak.util.MyCheckBox;

import globaldata.CustomActionBar;

public class DeskingTool extends CustomActionBar implements View.OnClickListener, DeskingTool_MenuListFragment.Callbacks
        ,AdapterView.OnItemSelectedListener, SinglePaymentFragment.OnHandleRebateClickListner ,CompoundButton.OnCheckedChangeListener {

    /**
     * These two request codes tell the returning rebates result apart: 5686 for "1", 5687 for "2".
     */
    public static int CALL_FOR_REBATES  =   5686;
    public static int CALL_FOR_REBATES_LEASE  =   5687;

    public static String KEY_DEAL_ID = "VehicleDealID";
    public static String KEY_SUBDEAL_ID = "VehicleDealSubDealID";
    public static String KEY_PB_CUST_ID = "CustomerId";
    public static String KEY_DS_STOCK_TYPE = "StockType";
    public static String KEY_DS_STOCK = "VehicleDealStockNumber";


    MyCheckBox ivTU, ivEX, ivEQ;
    CheckBox ivTU_SecondaryBuyer, ivEX_SecondaryBuyer, ivEQ_SecondaryBuyer;
    TextView tvStockNumber,tvNewUsedCertified;

    /**
     * All six flags start as "True" before any toggle.
     */
    String isTU = "True", isEX = "True", isEQ = "True";
    String isTUSB = "True", isEXSB = "True", isEQSB = "True"; // Secondary buyer CheckBox state
    String pbCustomerID = "";
    DeskingTool_MenuListFragment objMenuListFragment = null;
    String mRadioID = "", mDealID = "", mSubDealID = "",mTerm = "0",mMsrp = "0";


    /**
     * This overload always saves the deal before rebates open, whatever IDs it is given.
     */
    @Override
    public void onRebatesClicked(String radioID, String dealID, String subDealID, String term, String msrp) {

        mRadioID = radioID;
        mDealID = dealID;
        mSubDealID = subDealID;
        mTerm = term;
        mMsrp = msrp;
        // The flag is set before SaveDealDesking runs so the save is marked as one requested for
        // rebates.
        isCallForOpenRebates = true;
        SaveDealDesking();

    }
    boolean isCallForOpenRebates = false;

    @Override
    public void onRebatesClicked(String radioID, String dealID, String subDealID) {
        // A deal without both IDs is saved first with the given radio ID kept. Only a deal with
        // both IDs opens the rebates screen at once.
        if(TextUtils.isEmpty(dealID) || TextUtils.isEmpty(subDealID) ){
            mRadioID = radioID;
            mDealID = dealID;
            mSubDealID = subDealID;
            isCallForOpenRebates = true;
            SaveDealDesking();
        }else{
           Intent i = new Intent(this, DeskingTool_rebates.class);
        i.putExtra(KEY_DEAL_ID, dealID);
        i.putExtra(KEY_SUBDEAL_ID, subDealID);
        i.putExtra(KEY_PB_CUST_ID, pbCustomerID);
        // Both text views must already be set up, since their current text is read here.
        i.putExtra(KEY_DS_STOCK_TYPE, tvNewUsedCertified.getText().toString());
        i.putExtra(KEY_DS_STOCK, tvStockNumber.getText().toString());

        // Only "1" and "2" start the screen; any other radio ID does nothing. A null radioID
        // throws here.
        if (radioID.equals("1"))
            startActivityForResult(i, CALL_FOR_REBATES);
        else if(radioID.equals("2"))
            startActivityForResult(i, CALL_FOR_REBATES_LEASE);
        }
    }

    @Override
    public void onRebatesClicked(String radioID) {
        if(radioID.equals("1") || radioID.equals("2")){
        Intent i = new Intent(this, DeskingTool_rebates.class);
        // These IDs come from fields that start as "", not from the caller.
        i.putExtra(KEY_DEAL_ID, sDealID);
        i.putExtra(KEY_SUBDEAL_ID, sSubDealID);
        i.putExtra(KEY_PB_CUST_ID, pbCustomerID);
        i.putExtra(KEY_DS_STOCK_TYPE, tvNewUsedCertified.getText().toString());
        i.putExtra(KEY_DS_STOCK, tvStockNumber.getText().toString());

        if (radioID.equals("1"))
            startActivityForResult(i, CALL_FOR_REBATES);
        else if(radioID.equals("2"))
            startActivityForResult(i, CALL_FOR_REBATES_LEASE);
        }
    }

    String sDealID = "", sSubDealID = "";
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    /**
     * Nothing opens unless both IDs are non-empty.
     */
    public void onSavedDealRebatesClicked(String radioID, String dealID, String subDealID, String term, String msrp) {

        if (!TextUtils.isEmpty(dealID) && !TextUtils.isEmpty(subDealID)) {

            Intent i = new Intent(this, DeskingTool_rebates.class);
            i.putExtra(KEY_DEAL_ID, dealID);
            i.putExtra(KEY_SUBDEAL_ID, subDealID);
            i.putExtra(KEY_PB_CUST_ID, pbCustomerID);
            i.putExtra(KEY_DS_STOCK_TYPE, tvNewUsedCertified.getText().toString());
            i.putExtra(KEY_DS_STOCK, tvStockNumber.getText().toString());
            // Concatenation turns a null term or msrp into the text "null".
            i.putExtra("Term"  , ""+term);
            i.putExtra("Msrp"  , ""+msrp);
            if (radioID.equals("1"))
                startActivityForResult(i, CALL_FOR_REBATES);
            else if(radioID.equals("2"))
                startActivityForResult(i, CALL_FOR_REBATES_LEASE);
        }

    }

    @Override
    public void ChangeTab(String NewTab, String NewSubTab) {
        if (objMenuListFragment != null)
            objMenuListFragment.SelectTab(NewTab, NewSubTab);
    }
    /**
     * Each toggle sends only the box that changed: its flag becomes "True" or "False" and the
     * other two of the same buyer are blanked to "". Set "1" means the primary buyer and "2" the
     * secondary buyer.
     */
    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        // Primary buyer checkboxes
        if (v == ivTU) {
            if (isChecked){
                // The tag mirrors the checked state as 1 or 0.
                ivTU.setTag(1);
                isTU = "True";
                isEX = "";
                isEQ = "";
            }else{
                ivTU.setTag(0);
                isTU = "False";
                isEX = "";
                isEQ = "";
            }
            GetCheckBox(isTU, isEX, isEQ, "1");
        }
        if (v == ivEX) {
            if (isChecked){
                ivEX.setTag(1);
                isTU = "";
                isEX = "True";
                isEQ = "";
            }else{
                ivEX.setTag(0);
                isTU = "";
                isEX = "False";
                isEQ = "";
            }
            GetCheckBox(isTU, isEX, isEQ, "1");
        }
        if (v == ivEQ) {
            if (isChecked){
                ivEQ.setTag(1);
                isTU = "";
                isEX = "";
                isEQ = "True";
            }else{
                ivEQ.setTag(0);
                isTU = "";
                isEX = "";
                isEQ = "False";
            }
            GetCheckBox(isTU, isEX, isEQ, "1");
        }

        // Secondary buyer checkboxes
        if (v == ivTU_SecondaryBuyer) {
            if (isChecked){
                ivTU_SecondaryBuyer.setTag(1);
                isTUSB = "True";
                isEXSB = "";
                isEQSB = "";
            }else{
                ivTU_SecondaryBuyer.setTag(0);
                isTUSB = "False";
                isEXSB = "";
                isEQSB = "";
            }
            // The secondary set keeps its own flags, so it never overwrites the primary ones.
            GetCheckBox(isTUSB, isEXSB, isEQSB, "2");
        }
        if (v == ivEX_SecondaryBuyer) {
            if (isChecked){
                ivEX_SecondaryBuyer.setTag(1);
                isTUSB = "";
                isEXSB = "True";
                isEQSB = "";
            }else{
                ivEX_SecondaryBuyer.setTag(0);
                isTUSB = "";
                isEXSB = "False";
                isEQSB = "";
            }
            GetCheckBox(isTUSB, isEXSB, isEQSB, "2");
        }
        if (v == ivEQ_SecondaryBuyer) {
            if (isChecked){
                ivEQ_SecondaryBuyer.setTag(1);
                isTUSB = "";
                isEXSB = "";
                isEQSB = "True";
            }else{
                ivEQ_SecondaryBuyer.setTag(0);
                isTUSB = "";
                isEXSB = "";
                isEQSB = "False";
            }
            GetCheckBox(isTUSB, isEXSB, isEQSB, "2");
        }
    }
}
