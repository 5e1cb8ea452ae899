/*
 * Holds one deal's figures in a string map, fills the payment screen's fields from it and reads
 * the fields back. It asks the GetpaymentCalculatorValues service for finance and lease payments.
 * FillViews writes the map to the fields and returnData reads the fields into it. The calculation,
 * the child screens for taxes, fees, trade and options, and the host's rebate flow all work from
 * that map. The lender spinners come from parallel name and lender lists supplied by the host, and
 * a new lender choice rewrites the rates and terms.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import classes.Arguement;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The payment panel of the desking screen. Tab ("item_id"): "1" single payment, "2" multiple
 * payments (the same deal over several terms), "3" cash. Radio ("radio_id"): "1" finance,
 * "2" lease, "3" both. It holds the deal figures under the KEY_* names (the names the server
 * uses for a saved deal), opens taxes, fees, trade allowance, options and rebates, and asks the
 * server (GetpaymentCalculatorValues) for the payments.
 */
public class SinglePaymentFragment extends Fragment implements View.OnClickListener {

    /**
     * These keys name both the map entries and the server's deal fields, so LoadDealFigures can
     * copy every field of a recalled deal under its own name.
     */
    public static String KEY_DEAL_ID = "VehicleDealID";
    public static String KEY_SUBDEAL_ID = "VehicleDealSubDealID";
    public static String KEY_STOCK = "VehicleDealStockNumber";
    public static String KEY_VIN = "VehicleVIN";
    public static String KEY_DEAL_TYPE = "DealType";
    public static String KEY_MSRP = "VehicleMSRP";
    public static String KEY_SELLING = "VehiclePrice";
    public static String KEY_RETAIL_REBATE = "SingleRebate";
    public static String KEY_ESC = "EscAmount";
    public static String KEY_MAINTAIN = "Maintenance";
    public static String KEY_SHOW_APR = "IsAprCheck";
    public static String KEY_SHOW_GROUP = "IsGroupCheck";
    public static String KEY_SHOW_TRADE_DIFF = "IsShowTradeCheck";
    public static String KEY_SHOW_TAX_SAVE = "IsShowTaxSavings";
    public static String KEY_INV_TAX = "InvTax";
    public static String KEY_CITY_TAX = "CityTax";
    public static String KEY_COUNTRY_TAX = "CountyTax";
    public static String KEY_STATE_TAX = "StateTax";
    public static String KEY_FLAT_TAX = "FlatTax";
    public static String KEY_PROP_TAX = "PropTax";
    public static String KEY_OTHER_TAX = "OtherTax";
    public static String KEY_TITLE_FEES = "TitleFee";
    public static String KEY_EMI_FEES = "EmissionFee";
    public static String KEY_INSPECTION_FEES = "InspectionFee";
    public static String KEY_RDB_FEES = "RdBridgeFee";
    public static String KEY_DEPUTY_FEES = "DeputyFee";
    public static String KEY_MOBILITY_FEES = "MobilityFee";
    public static String KEY_TRANSFER_FEES = "TransferFee";
    public static String KEY_DPS_FEES = "DPSFee";
    public static String KEY_RTA_FEES = "RTAFee";
    public static String KEY_SURCHARGE_FEES = "SurchargeFee";
    public static String KEY_PAYOFF = "TradePayoff";
    public static String KEY_TRADE_ALLOWANCE = "TradeAllow";
    public static String KEY_AMOUNT_FINANCED = "AmountFinanced";
    /**
     * Holds the finance bank's name, not an amount: returnData stores spFinanceBank's item under
     * it, and FillViews selects the spinner row by it. The finance cash down is kept under
     * KEY_FIN_CASH_DOWN.
     */
    public static String KEY_CASH_DOWN = "FinanceLender";
    public static String KEY_FIN_GAP = "FinanceGap";
    public static String KEY_FIN_TERM = "FinanceTerm";
    public static String KEY_REBATES = "FinanceRebate";
    public static String KEY_FIN_APR = "FinanceAPR";
    public static String KEY_FIN_BUYRATE = "FinanceBuyRate";
    public static String KEY_DAYS_TO_1ST_PAY = "FinanceDaysToFirstPayment";
    public static String KEY_FIN_CASH_DOWN = "FinanceCashdown";
    public static String KEY_LEASE_BANK = "LeaseLender";
    public static String KEY_LEASE_TERM = "LeaseTerm";
    public static String KEY_LEASE_APR = "LeaseAPR";
    public static String KEY_LEASE_LMF = "LeaseLMF";
    public static String KEY_LEASE_REBATES = "LeaseRebate";
    public static String KEY_LEASE_RESIDUAL = "LeaseResidual";
    public static String KEY_LEASE_RESIDUAL_ADJ = "LeaseResidualAdjustment";
    public static String KEY_LEASE_CASH_DOWN = "LeaseCashDown";
    public static String KEY_LEASE_ACQU_FEE = "LeaseAcqFee";
    public static String KEY_LEASE_ISWAIVE = "LeaseIsWaiveChecked";
    /**
     * KEY_LS_ANTICIPITED_MILES has the same value, so both constants read and write one map entry.
     */
    public static String KEY_LEASE_ANTICIPATED_MILES = "LeaseAnticipatedMiles";
    public static String KEY_LS_ANTICIPITED_MILES = "LeaseAnticipatedMiles";
    public static String KEY_FIN_MP_BANK = "FinanceLender2";
    public static String KEY_FIN_MP_DATA = "FinanceMultiPaymentData";
    public static String KEY_LS_MP_BANK = "LeaseLender2";
    public static String KEY_LS_MP_DATA = "LeaseMultiPaymentData";
    /**
     * Only the presence of an argument under this name matters. It clears the figures once and is
     * then removed, so a later view re-creation keeps them.
     */
    public static String KEY_CLEAR = "KEY_CLEAR";

    /**
     * Totals and results that have no editor. They come from the child screens or the server and
     * are only displayed.
     */
    static final String KEY_TOTAL_TAXES = "TotalTaxes";
    static final String KEY_TOTAL_FEES = "TotalFees";
    static final String KEY_OPTIONS = "Options";
    static final String KEY_FIN_PAYMENT = "FinancePayment";
    static final String KEY_LEASE_PAYMENT = "LeasePayment";

    /**
     * Request codes for the child screens; onActivityResult uses them to choose which extras to
     * read.
     */
    static final int CALL_FOR_TAXES = 11;
    static final int CALL_FOR_FEES = 12;
    static final int CALL_FOR_TRADE = 13;
    static final int CALL_FOR_OPTIONS = 14;
    /**
     * On the multiple-payments tab, one extra request is made per term here. Each sends the same
     * term for finance and lease.
     */
    static final String[] MULTI_TERMS = {"36", "48", "60", "72"};
    /**
     * Shown when the host has supplied no lenders. ApplyLenderDefaults skips any name that starts
     * with "[Select Bank".
     */
    static final String SELECT_BANK = "[Select Bank]";

    /**
     * Implemented by the desking screen: open the rebates for the finance ("1") or lease ("2")
     * figures, saving the deal first when it has no IDs, and switch the menu's tab.
     */
    public interface OnHandleRebateClickListner {
        void onRebatesClicked(String radioID);

        void onRebatesClicked(String radioID, String dealID, String subDealID);

        void onRebatesClicked(String radioID, String dealID, String subDealID, String term, String msrp);

        void ChangeTab(String NewTab, String NewSubTab);
    }

    /**
     * Null when the host activity does not implement the interface, in which case rebate taps do
     * nothing.
     */
    OnHandleRebateClickListner mListener;
    /**
     * Missing keys read as empty strings through Get, and values that are not numbers read as 0
     * through Num.
     */
    HashMap<String, String> data = new HashMap<String, String>();
    /**
     * Defaults to the single-payment tab with both finance and lease shown.
     */
    String tab = "1", radio = "3";

    View rootView;
    LinearLayout llFinance, llLease, llCash, llMultiPayment;
    Spinner spDealType, spFinanceBank, spLeaseBank;
    TextView tvTaxes, tvFees, tvOptions, tvTradeAllowance, tvPayoff, tvFinRebates, tvLeaseRebates;
    TextView tvFinPayment, tvLeasePayment, tvAmountFinanced, tvCashTotal, tvMultiPayment;
    CheckBox cbWaive;
    Button btnCalculate;
    /**
     * Maps each editable key to its field and is rebuilt with every view. Filling and reading go
     * through the same entries in the same order.
     */
    Map<String, EditText> editors = new LinkedHashMap<String, EditText>();

    /**
     * Names and lenders are parallel lists: spinner position i shows name i and takes its defaults
     * from lender i. Both lists must therefore share order and length, placeholder included.
     */
    ArrayList<String> arsFinance = new ArrayList<String>(), arsLease = new ArrayList<String>();
    ArrayList<DeskingTool_Lender> arFinance = new ArrayList<DeskingTool_Lender>(), arLease = new ArrayList<DeskingTool_Lender>();
    /**
     * True while the code itself sets spinner contents, so the bank listener does not treat that
     * as a user's choice.
     */
    boolean fillingViews = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnHandleRebateClickListner)
            mListener = (OnHandleRebateClickListner) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            if (args.getString("item_id") != null)
                tab = args.getString("item_id");
            if (args.getString("radio_id") != null)
                radio = args.getString("radio_id");
        }
        // Figures saved by onSaveInstanceState come back here and replace the empty map; the tab
        // and radio still come from the arguments.
        if (savedInstanceState != null && savedInstanceState.getSerializable("data") != null)
            data = (HashMap<String, String>) savedInstanceState.getSerializable("data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.desking_single_payment, container, false);
        llFinance = (LinearLayout) rootView.findViewById(R.id.llFinance_dsp);
        llLease = (LinearLayout) rootView.findViewById(R.id.llLease_dsp);
        llCash = (LinearLayout) rootView.findViewById(R.id.llCash_dsp);
        llMultiPayment = (LinearLayout) rootView.findViewById(R.id.llMultiPayment_dsp);
        spDealType = (Spinner) rootView.findViewById(R.id.spDealType_dsp);
        spFinanceBank = (Spinner) rootView.findViewById(R.id.spFinanceBank_dsp);
        spLeaseBank = (Spinner) rootView.findViewById(R.id.spLeaseBank_dsp);
        tvTaxes = (TextView) rootView.findViewById(R.id.tvTaxes_dsp);
        tvFees = (TextView) rootView.findViewById(R.id.tvFees_dsp);
        tvOptions = (TextView) rootView.findViewById(R.id.tvOptions_dsp);
        tvTradeAllowance = (TextView) rootView.findViewById(R.id.tvTradeAllowance_dsp);
        tvPayoff = (TextView) rootView.findViewById(R.id.tvPayoff_dsp);
        tvFinRebates = (TextView) rootView.findViewById(R.id.tvFinRebates_dsp);
        tvLeaseRebates = (TextView) rootView.findViewById(R.id.tvLeaseRebates_dsp);
        tvFinPayment = (TextView) rootView.findViewById(R.id.tvFinPayment_dsp);
        tvLeasePayment = (TextView) rootView.findViewById(R.id.tvLeasePayment_dsp);
        tvAmountFinanced = (TextView) rootView.findViewById(R.id.tvAmountFinanced_dsp);
        tvCashTotal = (TextView) rootView.findViewById(R.id.tvCashTotal_dsp);
        tvMultiPayment = (TextView) rootView.findViewById(R.id.tvMultiPayment_dsp);
        cbWaive = (CheckBox) rootView.findViewById(R.id.cbWaive_dsp);
        btnCalculate = (Button) rootView.findViewById(R.id.btnCalculate_dsp);

        // The fields belong to the view just inflated, so entries pointing at an older view are
        // dropped first.
        editors.clear();
        editors.put(KEY_MSRP, (EditText) rootView.findViewById(R.id.etMSRP_dsp));
        editors.put(KEY_SELLING, (EditText) rootView.findViewById(R.id.etSelling_dsp));
        editors.put(KEY_RETAIL_REBATE, (EditText) rootView.findViewById(R.id.etRetailRebate_dsp));
        editors.put(KEY_ESC, (EditText) rootView.findViewById(R.id.etESC_dsp));
        editors.put(KEY_MAINTAIN, (EditText) rootView.findViewById(R.id.etMaintenance_dsp));
        editors.put(KEY_FIN_TERM, (EditText) rootView.findViewById(R.id.etFinTerm_dsp));
        editors.put(KEY_FIN_APR, (EditText) rootView.findViewById(R.id.etFinAPR_dsp));
        editors.put(KEY_FIN_BUYRATE, (EditText) rootView.findViewById(R.id.etFinBuyRate_dsp));
        editors.put(KEY_FIN_CASH_DOWN, (EditText) rootView.findViewById(R.id.etFinCashDown_dsp));
        editors.put(KEY_DAYS_TO_1ST_PAY, (EditText) rootView.findViewById(R.id.etDaysToFirstPay_dsp));
        editors.put(KEY_FIN_GAP, (EditText) rootView.findViewById(R.id.etFinGap_dsp));
        editors.put(KEY_LEASE_TERM, (EditText) rootView.findViewById(R.id.etLeaseTerm_dsp));
        editors.put(KEY_LEASE_APR, (EditText) rootView.findViewById(R.id.etLeaseAPR_dsp));
        editors.put(KEY_LEASE_LMF, (EditText) rootView.findViewById(R.id.etLeaseLMF_dsp));
        editors.put(KEY_LEASE_RESIDUAL, (EditText) rootView.findViewById(R.id.etLeaseResidual_dsp));
        editors.put(KEY_LEASE_RESIDUAL_ADJ, (EditText) rootView.findViewById(R.id.etLeaseResidualAdj_dsp));
        editors.put(KEY_LEASE_CASH_DOWN, (EditText) rootView.findViewById(R.id.etLeaseCashDown_dsp));
        editors.put(KEY_LEASE_ACQU_FEE, (EditText) rootView.findViewById(R.id.etLeaseAcqFee_dsp));
        editors.put(KEY_LEASE_ANTICIPATED_MILES, (EditText) rootView.findViewById(R.id.etLeaseMiles_dsp));

        // Position 0 is Retail and position 1 is Wholesale. FillViews selects by that order, and
        // returnData stores the item text.
        ArrayAdapter<String> dealTypes = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,
                new String[]{"Retail", "Wholesale"});
        dealTypes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spDealType.setAdapter(dealTypes);

        tvTaxes.setOnClickListener(this);
        tvFees.setOnClickListener(this);
        tvOptions.setOnClickListener(this);
        tvTradeAllowance.setOnClickListener(this);
        tvFinRebates.setOnClickListener(this);
        tvLeaseRebates.setOnClickListener(this);
        btnCalculate.setOnClickListener(this);

        AdapterView.OnItemSelectedListener bankListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Lender defaults apply only on a real change. That excludes fills made by the
                // code and any selection equal to the name already stored, which is the row
                // FillViews selects.
                if (!fillingViews && !parent.getItemAtPosition(position).toString()
                        .equals(Get(parent == spFinanceBank ? KEY_CASH_DOWN : KEY_LEASE_BANK)))
                    ApplyLenderDefaults(parent == spFinanceBank, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        spFinanceBank.setOnItemSelectedListener(bankListener);
        spLeaseBank.setOnItemSelectedListener(bankListener);

        // The spinners get their entries before FillViews runs, so SelectByText can find the
        // stored bank names.
        FillBankSpinners();
        // Runs after the restore in onCreate, so a clear request overrides saved figures.
        if (getArguments() != null && getArguments().getString(KEY_CLEAR) != null) {
            data = new HashMap<String, String>();
            getArguments().remove(KEY_CLEAR);
        }
        FillViews();
        ShowHide(tab, radio);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The screen is read first, so edits not yet copied into the map survive a re-creation.
        if (rootView != null)
            returnData();
        outState.putSerializable("data", data);
    }

    /**
     * Shows the sections of the given tab and radio.
     */
    public void ShowHide(String tab, String radio) {
        // A null argument keeps the current value. Without a view the values are only stored, and
        // they are applied in onCreateView.
        if (tab != null)
            this.tab = tab;
        if (radio != null)
            this.radio = radio;
        if (rootView == null)
            return;
        // Tab "3" shows only the cash section. Otherwise radio "1" shows finance only, "2" lease
        // only, and "3" or any other value shows both. The multiple-payment panel appears on tab
        // "2" alongside them.
        boolean cash = this.tab.equals("3");
        llCash.setVisibility(cash ? View.VISIBLE : View.GONE);
        llFinance.setVisibility(!cash && !this.radio.equals("2") ? View.VISIBLE : View.GONE);
        llLease.setVisibility(!cash && !this.radio.equals("1") ? View.VISIBLE : View.GONE);
        llMultiPayment.setVisibility(this.tab.equals("2") ? View.VISIBLE : View.GONE);
    }

    /**
     * The figures held now, without reading the screen.
     */
    public HashMap<String, String> getData() {
        // Returns a copy, so callers cannot change the held figures through it.
        return new HashMap<String, String>(data);
    }

    /**
     * Reads the screen into the figures and returns them.
     */
    public HashMap<String, String> returnData() {
        if (rootView != null) {
            for (Map.Entry<String, EditText> e : editors.entrySet())
                data.put(e.getKey(), e.getValue().getText().toString().replace("$", "").replace(",", "").replace("%", "").trim());
            data.put(KEY_DEAL_TYPE, spDealType.getSelectedItem() != null ? spDealType.getSelectedItem().toString() : "Retail");
            data.put(KEY_CASH_DOWN, spFinanceBank.getSelectedItem() != null ? spFinanceBank.getSelectedItem().toString() : "");
            data.put(KEY_LEASE_BANK, spLeaseBank.getSelectedItem() != null ? spLeaseBank.getSelectedItem().toString() : "");
            // The multiple-payment lenders always mirror the single-payment choices.
            data.put(KEY_FIN_MP_BANK, data.get(KEY_CASH_DOWN));
            data.put(KEY_LS_MP_BANK, data.get(KEY_LEASE_BANK));
            data.put(KEY_LEASE_ISWAIVE, cbWaive.isChecked() ? "True" : "False");
            // These display flags are always sent as "False", whatever was stored before.
            data.put(KEY_SHOW_APR, "False");
            data.put(KEY_SHOW_GROUP, "False");
            data.put(KEY_SHOW_TRADE_DIFF, "False");
            data.put(KEY_SHOW_TAX_SAVE, "False");
        }
        // Published even when there is no view, from whatever the map holds.
        Global_Application.LeaseTerm = Get(KEY_LEASE_TERM);
        return new HashMap<String, String>(data);
    }

    /**
     * Everything the desking screen saves or pushes: the screen's figures plus the computed
     * amount financed.
     */
    public HashMap<String, String> returnDataMaster() {
        HashMap<String, String> map = returnData();
        // Put explicitly so the key is always present. It is an empty string until a
        // single-payment reply has stored financeTotal.
        map.put(KEY_AMOUNT_FINANCED, Get(KEY_AMOUNT_FINANCED));
        return map;
    }

    public void setData(HashMap<String, String> map) {
        // A null map keeps the current figures but still refills the screen.
        if (map != null)
            data = new HashMap<String, String>(map);
        FillViews();
    }

    /**
     * Shows the given figures; with loadFromSpinner the selected lenders' defaults fill the
     * rates and terms that are still empty.
     */
    public void ShowData(HashMap<String, String> map, boolean loadFromSpinner) {
        if (map != null)
            data.putAll(map);
        FillViews();
        if (loadFromSpinner && rootView != null) {
            // Only empty rates are filled, so a deal that has its own finance APR or lease LMF
            // keeps it.
            if (TextUtils.isEmpty(Get(KEY_FIN_APR)))
                ApplyLenderDefaults(true, spFinanceBank.getSelectedItemPosition());
            if (TextUtils.isEmpty(Get(KEY_LEASE_LMF)))
                ApplyLenderDefaults(false, spLeaseBank.getSelectedItemPosition());
        }
        Calculate();
    }

    /**
     * A deal just loaded: its figures replace the held ones, then the lenders' defaults apply.
     */
    public void newDealLoaded(HashMap<String, String> map) {
        data = map != null ? new HashMap<String, String>(map) : new HashMap<String, String>();
        FillViews();
        if (rootView != null) {
            // Unlike ShowData, this applies the defaults whatever the map held. Rate, term, days
            // to first payment, gap, LMF and acquisition fee are replaced whenever a real lender
            // is selected.
            ApplyLenderDefaults(true, spFinanceBank.getSelectedItemPosition());
            ApplyLenderDefaults(false, spLeaseBank.getSelectedItemPosition());
        }
        Calculate();
    }

    /**
     * Vehicle figures from a showroom visit (MSRP, selling price, trade allowance).
     */
    public void simpleFillShowroom(HashMap<String, String> map, boolean valuation) {
        if (map != null)
            data.putAll(map);
        // flag becomes 1 when the figures carry a VIN and 0 otherwise.
        Global_Application.flag = TextUtils.isEmpty(Get(KEY_VIN)) ? 0 : 1;
        FillViews();
        Calculate();
    }

    /**
     * A saved deal was recalled: its IDs come in the map, its figures from the server.
     */
    public void simpleFillDetail(HashMap<String, String> map, boolean valuation) {
        if (map != null)
            data.putAll(map);
        Global_Application.flag = TextUtils.isEmpty(Get(KEY_VIN)) ? 0 : 1;
        FillViews();
        LoadDealFigures();
    }

    void LoadDealFigures() {
        // Without a deal ID there is nothing to recall, and the merged figures stay as they are.
        if (TextUtils.isEmpty(Get(KEY_DEAL_ID)))
            return;
        try {
            ArrayList<Arguement> list = new ArrayList<Arguement>();
            list.add(new Arguement("rooftopId", "" + Global_Application.getRoofTopId()));
            list.add(new Arguement("dealID", Get(KEY_DEAL_ID)));
            list.add(new Arguement("dealSubId", Get(KEY_SUBDEAL_ID)));
            InteractiveApi.CallMethod(getActivity(), "GetVehicleDealInformationForDesking", list, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jo = new JSONObject(result);
                        if (jo.getString("ResponseCode").equals("1")) {
                            // Only the first deal row is used. Every field in it overwrites the
                            // entry of the same name, which is why the key constants use the
                            // server's field names.
                            JSONObject jDeal = jo.getJSONArray("GetVehicleDeals").getJSONObject(0);
                            JSONArray names = jDeal.names();
                            for (int i = 0; names != null && i < names.length(); i++) {
                                String key = names.getString(i);
                                data.put(key, DeskingUtils.GetJSONValue(jDeal, key));
                            }
                            FillViews();
                            Calculate();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void FillLeaseSpinner(ArrayList<String> arsLeader, ArrayList<DeskingTool_Lender> arLender,
                                 ArrayList<String> arsLeaseLeader, ArrayList<DeskingTool_Lender> arLeaseLender,
                                 String defFin, String defLease) {
        // A null list becomes an empty one; an empty name list leaves only the placeholder in the
        // spinner.
        arsFinance = arsLeader != null ? arsLeader : new ArrayList<String>();
        arFinance = arLender != null ? arLender : new ArrayList<DeskingTool_Lender>();
        arsLease = arsLeaseLeader != null ? arsLeaseLeader : new ArrayList<String>();
        arLease = arLeaseLender != null ? arLeaseLender : new ArrayList<DeskingTool_Lender>();
        // A default bank is used only when none is stored yet. It is stored before the spinners
        // are rebuilt, so FillViews selects it.
        if (TextUtils.isEmpty(Get(KEY_CASH_DOWN)) && defFin != null)
            data.put(KEY_CASH_DOWN, defFin);
        if (TextUtils.isEmpty(Get(KEY_LEASE_BANK)) && defLease != null)
            data.put(KEY_LEASE_BANK, defLease);
        FillBankSpinners();
        FillViews();
    }

    /**
     * The banks picked in the rebates screen (JSON rows of the incentive finance and lease data).
     */
    public void fillRebates(String finBank, String leaseBank, boolean calculateOnly) {
        try {
            if (!TextUtils.isEmpty(finBank)) {
                JSONObject jo = new JSONObject(finBank);
                // Example: NationalRebate 1000, RegionalRebate 500 and DealerCash 250 store
                // "1750.00". A missing or unreadable value counts as 0.
                double rebate = Num(DeskingUtils.GetJSONValue(jo, "NationalRebate")) + Num(DeskingUtils.GetJSONValue(jo, "RegionalRebate"))
                        + Num(DeskingUtils.GetJSONValue(jo, "DealerCash"));
                data.put(KEY_REBATES, Fmt(rebate));
                JSONArray tiers = jo.optJSONArray("GetIncentiveFinanceTiersData");
                // Only the first tier supplies the term and the rate.
                if (tiers != null && tiers.length() > 0) {
                    data.put(KEY_FIN_TERM, DeskingUtils.GetJSONValue(tiers.getJSONObject(0), "Term"));
                    data.put(KEY_FIN_APR, DeskingUtils.GetJSONValue(tiers.getJSONObject(0), "APR"));
                }
            }
            if (!TextUtils.isEmpty(leaseBank)) {
                JSONObject jo = new JSONObject(leaseBank);
                // The lease rebate is the LeaseCCR amount alone.
                data.put(KEY_LEASE_REBATES, Fmt(Num(DeskingUtils.GetJSONValue(jo, "LeaseCCR"))));
                JSONArray tiers = jo.optJSONArray("GetIncentiveLeaseTiersData");
                if (tiers != null && tiers.length() > 0) {
                    data.put(KEY_LEASE_TERM, DeskingUtils.GetJSONValue(tiers.getJSONObject(0), "Term"));
                    data.put(KEY_LEASE_LMF, DeskingUtils.GetJSONValue(tiers.getJSONObject(0), "LMF"));
                    data.put(KEY_LEASE_RESIDUAL, DeskingUtils.GetJSONValue(tiers.getJSONObject(0), "Residual"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after a parse error, and updates made before the error are kept.
        FillViews();
        Calculate();
    }

    public void updateDeals(String dealId, String subDealId) {
        // Only the map changes. No field shows these IDs, but later child screens and rebate taps
        // send them.
        data.put(KEY_DEAL_ID, dealId);
        data.put(KEY_SUBDEAL_ID, subDealId);
    }

    /**
     * While a recalled quote loads, the calculation stays off.
     */
    public void recallQuotesStarted(boolean started) {
        if (btnCalculate != null)
            btnCalculate.setEnabled(!started);
    }

    String Get(String key) {
        // A missing key reads as an empty string, never null.
        String s = data.get(key);
        return s == null ? "" : s;
    }

    static double Num(String s) {
        try {
            // Strips currency, grouping and percent signs before parsing: "$1,234.50" gives 1234.5
            // and "4.9%" gives 4.9. Null, empty or other text gives 0.
            return Double.parseDouble(s.replace("$", "").replace(",", "").replace("%", "").trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static String Fmt(double d) {
        // Always two decimals with a dot, whatever the device locale, so 1750 gives "1750.00". No
        // grouping commas are added, so the values stay readable in the pipe-separated request
        // strings.
        return String.format(Locale.US, "%.2f", d);
    }

    void FillBankSpinners() {
        if (rootView == null)
            return;
        fillingViews = true;
        // The desking screen's lists already start with its "[Select Bank]" entry.
        ArrayList<String> fin = new ArrayList<String>(arsFinance);
        // The adapters get copies, so they do not hold the host's lists. An empty list shows only
        // the placeholder.
        if (fin.isEmpty())
            fin.add(SELECT_BANK);
        ArrayList<String> lease = new ArrayList<String>(arsLease);
        if (lease.isEmpty())
            lease.add(SELECT_BANK);
        ArrayAdapter<String> a1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, fin);
        a1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spFinanceBank.setAdapter(a1);
        ArrayAdapter<String> a2 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, lease);
        a2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spLeaseBank.setAdapter(a2);
        fillingViews = false;
    }

    void FillViews() {
        if (rootView == null)
            return;
        fillingViews = true;
        for (Map.Entry<String, EditText> e : editors.entrySet())
            e.getValue().setText(Get(e.getKey()));
        // Any deal type other than Wholesale, compared without case, selects Retail.
        spDealType.setSelection(Get(KEY_DEAL_TYPE).equalsIgnoreCase("Wholesale") ? 1 : 0);
        SelectByText(spFinanceBank, Get(KEY_CASH_DOWN));
        SelectByText(spLeaseBank, Get(KEY_LEASE_BANK));
        cbWaive.setChecked(Get(KEY_LEASE_ISWAIVE).equalsIgnoreCase("True"));
        // Totals are shown formatted, so a stored "2100" shows as "2100.00". Payments and the
        // amount financed show the server's strings unchanged.
        tvTaxes.setText(Fmt(Num(Get(KEY_TOTAL_TAXES))));
        tvFees.setText(Fmt(Num(Get(KEY_TOTAL_FEES))));
        tvOptions.setText(Fmt(Num(Get(KEY_OPTIONS))));
        tvTradeAllowance.setText(Fmt(Num(Get(KEY_TRADE_ALLOWANCE))));
        tvPayoff.setText(Fmt(Num(Get(KEY_PAYOFF))));
        tvFinRebates.setText(Fmt(Num(Get(KEY_REBATES))));
        tvLeaseRebates.setText(Fmt(Num(Get(KEY_LEASE_REBATES))));
        tvFinPayment.setText(Get(KEY_FIN_PAYMENT));
        tvLeasePayment.setText(Get(KEY_LEASE_PAYMENT));
        tvAmountFinanced.setText(Get(KEY_AMOUNT_FINANCED));
        fillingViews = false;
    }

    void SelectByText(Spinner sp, String text) {
        for (int i = 0; i < sp.getCount(); i++) {
            // Matches the item text exactly and with case. When nothing matches, the spinner keeps
            // its current row.
            if (sp.getItemAtPosition(i).toString().equals(text)) {
                sp.setSelection(i);
                return;
            }
        }
    }

    /**
     * A lender's defaults: rate (or money factor), term, days to first payment, gap and
     * acquisition fee. The lender list runs parallel to the names, "[Select Bank]" included.
     */
    void ApplyLenderDefaults(boolean finance, int position) {
        ArrayList<DeskingTool_Lender> lenders = finance ? arFinance : arLease;
        // A position outside the lender list changes nothing. That covers -1 for no selection, or
        // a placeholder row with no lender behind it.
        if (position < 0 || position >= lenders.size())
            return;
        DeskingTool_Lender l = lenders.get(position);
        if (l.getFinanceCompanyName() == null || l.getFinanceCompanyName().startsWith("[Select Bank"))
            return;
        // The screen is read first because FillViews below rewrites every field from the map,
        // which would otherwise drop unsaved edits.
        returnData();
        // Existing values are overwritten, and a lender field that is null becomes an empty
        // string.
        if (finance) {
            data.put(KEY_FIN_APR, Nz(l.getDefaultRate()));
            data.put(KEY_FIN_TERM, Nz(l.getDefaultTerm()));
            data.put(KEY_DAYS_TO_1ST_PAY, Nz(l.getDaysToFirstPayment()));
            data.put(KEY_FIN_GAP, Nz(l.getGap()));
        } else {
            data.put(KEY_LEASE_LMF, Nz(l.getDefaultLMF()));
            data.put(KEY_LEASE_TERM, Nz(l.getDefaultTerm()));
            data.put(KEY_LEASE_ACQU_FEE, Nz(l.getAcquisitionFee()));
        }
        FillViews();
    }

    static String Nz(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void onClick(View v) {
        // Every tap first copies the screen into the map, so the child screens and the calculation
        // see current figures.
        returnData();
        // The child screens are told "Lease" only when lease alone is shown. Finance-only and
        // both-shown send "Finance".
        String radioForRebates = radio.equals("2") ? "2" : "1";
        if (v == btnCalculate) {
            Calculate();
        } else if (v == tvFinRebates || v == tvLeaseRebates) {
            // The finance link sends the finance term and the lease link the lease term, each with
            // the deal IDs and the MSRP.
            String r = v == tvFinRebates ? "1" : "2";
            if (mListener != null)
                mListener.onRebatesClicked(r, Get(KEY_DEAL_ID), Get(KEY_SUBDEAL_ID),
                        r.equals("1") ? Get(KEY_FIN_TERM) : Get(KEY_LEASE_TERM), Get(KEY_MSRP));
        } else {
            Intent i = null;
            int code = 0;
            if (v == tvTaxes) {
                i = new Intent(getActivity(), DeskingToolTaxes.class);
                i.putExtra("salePrice", Get(KEY_SELLING));
                // Example: a selling price of 30000 and a trade allowance of 8000 send "22000.00".
                i.putExtra("tradeDifference", Fmt(Num(Get(KEY_SELLING)) - Num(Get(KEY_TRADE_ALLOWANCE))));
                i.putExtra("tradeAllow", Get(KEY_TRADE_ALLOWANCE));
                i.putExtra("options", Get(KEY_OPTIONS));
                i.putExtra("rebate", Get(KEY_RETAIL_REBATE));
                code = CALL_FOR_TAXES;
            } else if (v == tvFees) {
                i = new Intent(getActivity(), DeskingTool_Fees.class);
                code = CALL_FOR_FEES;
            } else if (v == tvTradeAllowance) {
                i = new Intent(getActivity(), DeskingToolTradeAllowance.class);
                code = CALL_FOR_TRADE;
            } else if (v == tvOptions) {
                i = new Intent(getActivity(), DeskingTool_OptionList.class);
                code = CALL_FOR_OPTIONS;
            }
            if (i != null) {
                i.putExtra("KEY_DEAL_ID", Get(KEY_DEAL_ID));
                i.putExtra("KEY_SUBDEAL_ID", Get(KEY_SUBDEAL_ID));
                i.putExtra("CAllFROM", radioForRebates.equals("1") ? "Finance" : "Lease");
                startActivityForResult(i, code);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled child screen, or one that returns no intent, leaves the figures unchanged.
        if (resultCode != Activity.RESULT_OK || intent == null)
            return;
        if (requestCode == CALL_FOR_TAXES) {
            data.put(KEY_TOTAL_TAXES, Nz(intent.getStringExtra("TotalTaxes")));
            // The parts are stored under the same names they are read from, and a missing extra
            // becomes an empty string.
            for (String k : new String[]{KEY_INV_TAX, KEY_CITY_TAX, KEY_COUNTRY_TAX, KEY_STATE_TAX, KEY_FLAT_TAX, KEY_PROP_TAX, KEY_OTHER_TAX})
                data.put(k, Nz(intent.getStringExtra(k)));
        } else if (requestCode == CALL_FOR_FEES) {
            data.put(KEY_TOTAL_FEES, Nz(intent.getStringExtra("TotalFees")));
            for (String k : new String[]{KEY_TITLE_FEES, KEY_EMI_FEES, KEY_INSPECTION_FEES, KEY_RDB_FEES, KEY_DEPUTY_FEES,
                    KEY_MOBILITY_FEES, KEY_TRANSFER_FEES, KEY_DPS_FEES, KEY_RTA_FEES, KEY_SURCHARGE_FEES})
                data.put(k, Nz(intent.getStringExtra(k)));
        } else if (requestCode == CALL_FOR_TRADE) {
            data.put(KEY_TRADE_ALLOWANCE, Nz(intent.getStringExtra("TradeAllow")));
            data.put(KEY_PAYOFF, Nz(intent.getStringExtra("TradePayOff")));
        } else if (requestCode == CALL_FOR_OPTIONS) {
            data.put(KEY_OPTIONS, Nz(intent.getStringExtra("Option")));
        }
        // The new totals are shown and the payments are recalculated at once.
        FillViews();
        Calculate();
    }

    /**
     * The server computes the finance and lease payments from the deal figures. Rebates count as
     * money down; a lease money factor is sent as its APR (LMF x 2400).
     */
    public void Calculate() {
        // Needs both a view and an activity, because it reads the fields and issues requests.
        if (rootView == null || getActivity() == null)
            return;
        returnData();
        // Example: selling 30000 plus options 1000 minus retail rebate 500 gives a sale of 30500.
        // With trade 8000, payoff 3000, taxes 2100 and fees 400, the cash total is 30500 - 8000 +
        // 3000 + 2100 + 400 = 28000.00.
        double sale = Num(Get(KEY_SELLING)) + Num(Get(KEY_OPTIONS)) - Num(Get(KEY_RETAIL_REBATE));
        double cash = sale - Num(Get(KEY_TRADE_ALLOWANCE)) + Num(Get(KEY_PAYOFF)) + Num(Get(KEY_TOTAL_TAXES)) + Num(Get(KEY_TOTAL_FEES));
        tvCashTotal.setText(Fmt(cash));
        // The cash tab needs no server call.
        if (tab.equals("3"))
            return;
        CallPayment(Get(KEY_FIN_TERM), Get(KEY_LEASE_TERM), sale, true);
        if (tab.equals("2")) {
            // Clearing the panel first makes the first multi-payment reply start the stored rows
            // afresh, instead of adding to the previous calculation's rows.
            tvMultiPayment.setText("");
            // Four extra requests, one per term. Their rows follow the order in which the replies
            // are handled.
            for (String term : MULTI_TERMS)
                CallPayment(term, term, sale, false);
        }
    }

    void CallPayment(final String finTerm, final String leaseTerm, double sale, final boolean single) {
        double leaseRate = Num(Get(KEY_LEASE_APR));
        // An empty or zero APR falls back to the money factor times 2400, so an LMF of 0.00125
        // sends 3.0.
        if (leaseRate == 0)
            leaseRate = Num(Get(KEY_LEASE_LMF)) * 2400;
        // Nine pipe-separated fields: MSRP as entered, sale, trade allowance, taxes, fees, payoff,
        // money down (cash down plus finance rebates), term and APR. Example: cash down 2000 and
        // rebates 1750 send "3750.00" as money down.
        String strFinance = Get(KEY_MSRP) + "|" + Fmt(sale) + "|" + Fmt(Num(Get(KEY_TRADE_ALLOWANCE))) + "|"
                + Fmt(Num(Get(KEY_TOTAL_TAXES))) + "|" + Fmt(Num(Get(KEY_TOTAL_FEES))) + "|" + Fmt(Num(Get(KEY_PAYOFF))) + "|"
                + Fmt(Num(Get(KEY_FIN_CASH_DOWN)) + Num(Get(KEY_REBATES))) + "|" + finTerm + "|" + Num(Get(KEY_FIN_APR));
        // Five fields: money down (lease cash down plus lease rebates), term, rate, residual
        // adjustment and residual. The rate and residual are sent as plain doubles, not as
        // two-decimal strings.
        String strLease = Fmt(Num(Get(KEY_LEASE_CASH_DOWN)) + Num(Get(KEY_LEASE_REBATES))) + "|" + leaseTerm + "|"
                + leaseRate + "|" + Fmt(Num(Get(KEY_LEASE_RESIDUAL_ADJ))) + "|" + Num(Get(KEY_LEASE_RESIDUAL));
        try {
            ArrayList<Arguement> list = new ArrayList<Arguement>();
            list.add(new Arguement("Finance", strFinance));
            list.add(new Arguement("Lease", strLease));
            InteractiveApi.CallMethod(getActivity(), "GetpaymentCalculatorValues", list, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jo = new JSONObject(result);
                        // A reply without code "1" leaves the previous payments on screen.
                        if (!jo.getString("ResponseCode").equals("1"))
                            return;
                        String fin = DeskingUtils.GetJSONValue(jo, "financePayment");
                        String lease = DeskingUtils.GetJSONValue(jo, "leasePayment");
                        // The single request stores the payments and the amount financed that
                        // returnDataMaster reports.
                        if (single) {
                            data.put(KEY_FIN_PAYMENT, fin);
                            data.put(KEY_LEASE_PAYMENT, lease);
                            data.put(KEY_AMOUNT_FINANCED, DeskingUtils.GetJSONValue(jo, "financeTotal"));
                            tvFinPayment.setText(fin);
                            tvLeasePayment.setText(lease);
                            tvAmountFinanced.setText(data.get(KEY_AMOUNT_FINANCED));
                        } else {
                            String finRow = finTerm + ":" + fin;
                            String leaseRow = leaseTerm + ":" + lease;
                            // Rows are kept as term:payment joined by "|", such as
                            // "36:512.30|48:401.10". The first reply after the panel was cleared
                            // replaces any earlier rows.
                            data.put(KEY_FIN_MP_DATA, Get(KEY_FIN_MP_DATA).equals("") || tvMultiPayment.getText().length() == 0 ? finRow : Get(KEY_FIN_MP_DATA) + "|" + finRow);
                            data.put(KEY_LS_MP_DATA, Get(KEY_LS_MP_DATA).equals("") || tvMultiPayment.getText().length() == 0 ? leaseRow : Get(KEY_LS_MP_DATA) + "|" + leaseRow);
                            tvMultiPayment.append(finTerm + " months: finance " + fin + " / lease " + lease + "\n");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
