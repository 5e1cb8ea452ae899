/*
 * Runs a payment calculator screen with a finance panel and a lease panel: the user types price,
 * trade-in, taxes, fees, payoff, down payment, term and rate, or a stock number, and a remote
 * service sends back computed values that are written into the fields. TextWatchers copy field
 * text into shared string fields, so a value typed in either panel follows into the other. Focus
 * changes strip and restore the $ or % formatting, and they request a calculation when a field's
 * text changed while it had focus. Pressing Done steps focus through a fixed order and unlocks
 * later fields in both panels, then requests a calculation. A response goes through
 * setValueFromCalculation and then setDollar, which fills and reformats both panels, and the
 * api_call flag holds back overlapping focus-triggered requests.
 */
package com.belbefen.dealerpeak;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import classes.Arguement;


import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single instance handles clicks, editor actions, focus changes and touches for every field, so
 * each callback tells its source apart by comparing the view reference against the fields bound in
 * initView.
 */
public class PaymentCalculator extends CustomActionBar implements View.OnClickListener,TextView.OnEditorActionListener,View.OnFocusChangeListener,View.OnTouchListener {

    /**
     * Holds the inflated payment_calculator layout. onCreate inflates it only while it is null,
     * and selectItem always inflates a fresh one.
     */
    View app;
    LayoutInflater inflater;
    Global_Application ga;
    LinearLayout llFinance,llLease,llLine;
    EditText editFinanceMSRP,editFinanceSalePrice,editFinanceTradeIn,editFinanceTaxes,editFinanceTaxRate,editFinanceFees,editFinancePayoff,editFinanceDown,editFinanceTerm,editFinanceRate;
    TextView editFinanceDifference,editFinanceTotal,txtFinancePayment,txtLeasePayment,editLeaseTotal;
    EditText editLeaseMSRP,editLeaseSalePrice,editLeaseTradeIn,editLeaseTaxes,editLeaseTaxRate,editLeaseFees,editLeasePayoff,editLeaseDown,editLeaseTerm,editLeaseRate;
    EditText editLeaseDifference,editLeasepercent,editStockNo;
    RadioButton radioFinance,radioLease,radioBoth;
    Dialog dialog;
    /**
     * Set to true by calculateThred just before a request and reset to false at the end of
     * setDollar's UI pass.
     */
    boolean isFromApiCall=false;
    /**
     * Guards against a second calculation request while one is pending. calculateThred sets it,
     * and the success and failure callbacks in PaymentCalcucate clear it.
     */
    boolean api_call=false;
    /**
     * The last view that received ACTION_DOWN, recorded by onTouch.
     */
    View SelectedView;
    /**
     * Trimmed text of the most recent field that lost focus. calculateThred compares it with
     * previewText to decide whether anything changed.
     */
    String lastText="";
    /**
     * Trimmed text a field held at the moment it gained focus, taken before onFocusChange strips
     * its $ or %, so it still carries the formatted value.
     */
    String previewText="";
    /**
     * One of "finance", "lease" or "both". onClick sets it, and it is sent only with the
     * stock-number lookup.
     */
    String dealType="both";
    /**
     * Cached text for values that both panels share. The watchers in textChangeListner overwrite
     * these from whichever panel changed last, setValueFromCalculation loads them from the
     * response, and setDollar writes them back into both panels.
     */
    String strMSRP="";
    String strTex="";
    String strTexRate="";
    String strTradeIn="";
    String strFees="";
    String strPayOff="";
    String strSalePrice="";
    /**
     * Lease residual and percent. Each one's watcher sets the other to "0", so after an edit only
     * the field edited last carries a value. Both start as "", which PaymentCalcucate sends as
     * "0".
     */
    String strResidule="";
    String strPercent="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setSelectedPage(PAGE_PAYMENT_CALCULATOR, "");
        // Any exception during setup is printed and logged, and the screen keeps whatever was set
        // up before it. This includes a ClassCastException from setDisableView or setEnableView
        // when a background is not a GradientDrawable.
        try {
            getSupportActionBar().setTitle("Payment Calculator");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            this.SetBackground(Global_Application.getPrimaryColor());
            inflater = LayoutInflater.from(this);
            // The layout replaces everything in the base class's content_frame. The null check
            // keeps this block from adding a second copy when app is already set.
            if (app == null) {
                app = inflater.inflate(R.layout.payment_calculator, null);
                FrameLayout frameLayout = (FrameLayout) this.findViewById(R.id.content_frame);
                frameLayout.removeAllViews();
                frameLayout.addView(app);
            }
            ga = ((Global_Application) getApplicationContext());
            // initView must run before textChangeListner because the watchers are attached to the
            // views that initView looks up. The initial enable and disable pass happens before any
            // watcher exists, so it does not touch the cached strings.
            initView();
            textChangeListner();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.v("ERROR Setting", ex.toString());
        }
    }

    /**
     * Binds every field, makes this activity the listener for all of them, then sets the starting
     * state. In both panels only MSRP, sale price and trade-in start enabled, and every other
     * input is greyed and disabled until onEditorAction, a watcher or setDollar enables it.
     */
    public void initView(){
        llFinance=(LinearLayout) findViewById(R.id.llFinance);
        llLease=(LinearLayout) findViewById(R.id.llLease);
        llLine=(LinearLayout) findViewById(R.id.llLine);
        radioFinance=(RadioButton)findViewById(R.id.radioFinance);
        radioLease=(RadioButton)findViewById(R.id.radioLease);
        radioBoth=(RadioButton)findViewById(R.id.radioBoth);
        editFinanceMSRP=(EditText)findViewById(R.id.editFinanceMSRP);
        editFinanceSalePrice=(EditText)findViewById(R.id.editFinanceSalePrice);
        editFinanceTradeIn=(EditText)findViewById(R.id.editFinanceTradeIn);
        editFinanceDifference=(TextView)findViewById(R.id.editFinanceDifference);
        editFinanceTaxes=(EditText)findViewById(R.id.editFinanceTaxes);
        editFinanceTaxRate=(EditText)findViewById(R.id.editFinanceTaxRate);
        editFinanceFees=(EditText)findViewById(R.id.editFinanceFees);
        editFinancePayoff=(EditText)findViewById(R.id.editFinancePayoff);
        editFinanceDown=(EditText)findViewById(R.id.editFinanceDown);
        editFinanceTotal=(TextView) findViewById(R.id.editFinanceTotal);
        editFinanceTerm=(EditText)findViewById(R.id.editFinanceTerm);
        editFinanceRate=(EditText)findViewById(R.id.editFinanceRate);
        txtFinancePayment=(TextView) findViewById(R.id.editFinancePayment);
        editStockNo=(EditText)findViewById(R.id.editStockNo);
        editLeaseMSRP=(EditText)findViewById(R.id.editLeaseMSRP);
        editLeaseSalePrice=(EditText)findViewById(R.id.editLeaseSalePrice);
        editLeaseTradeIn=(EditText)findViewById(R.id.editLeaseTradeIn);
        editLeaseDifference=(EditText)findViewById(R.id.editLeaseDifference);
        editLeaseTaxes=(EditText)findViewById(R.id.editLeaseTaxes);
        editLeaseTaxRate=(EditText)findViewById(R.id.editLeaseTaxRate);
        editLeaseFees=(EditText)findViewById(R.id.editLeaseFees);
        editLeasePayoff=(EditText)findViewById(R.id.editLeasePayoff);
        editLeaseDown=(EditText)findViewById(R.id.editLeaseDown);
        editLeaseTotal=(TextView) findViewById(R.id.editLeaseTotal);
        editLeaseTerm=(EditText)findViewById(R.id.editLeaseTerm);
        editLeaseRate=(EditText)findViewById(R.id.editLeaseRate);
        txtLeasePayment=(TextView) findViewById(R.id.txtLeasePayment);
        editLeasepercent=(EditText)findViewById(R.id.editLeasepercent);
        // The three radio buttons switch which panel is visible. See onClick.
        radioFinance.setOnClickListener(this);
        radioLease.setOnClickListener(this);
        radioBoth.setOnClickListener(this);
        // Done or Enter on any of these fields goes to onEditorAction. editStockNo is wired here
        // only, so it never takes part in focus-based calculation.
        editFinanceMSRP.setOnEditorActionListener(this);
        editFinanceSalePrice.setOnEditorActionListener(this);
        editFinanceTradeIn.setOnEditorActionListener(this);
        editFinanceTaxes.setOnEditorActionListener(this);
        editFinanceTaxRate.setOnEditorActionListener(this);
        editFinanceFees.setOnEditorActionListener(this);
        editFinancePayoff.setOnEditorActionListener(this);
        editFinanceDown.setOnEditorActionListener(this);
        editFinanceTerm.setOnEditorActionListener(this);
        editFinanceRate.setOnEditorActionListener(this);
        editStockNo.setOnEditorActionListener(this);
        editLeaseMSRP.setOnEditorActionListener(this);
        editLeaseSalePrice.setOnEditorActionListener(this);
        editLeaseTradeIn.setOnEditorActionListener(this);
        editLeaseDifference.setOnEditorActionListener(this);
        editLeaseTaxes.setOnEditorActionListener(this);
        editLeaseTaxRate.setOnEditorActionListener(this);
        editLeaseFees.setOnEditorActionListener(this);
        editLeasePayoff.setOnEditorActionListener(this);
        editLeaseDown.setOnEditorActionListener(this);
        editLeaseTerm.setOnEditorActionListener(this);
        editLeaseRate.setOnEditorActionListener(this);
        editLeasepercent.setOnEditorActionListener(this);

        // Focus changes drive the $ and % stripping and the focus-loss calculation trigger in
        // onFocusChange.
        editFinanceMSRP.setOnFocusChangeListener(this);
        editFinanceSalePrice.setOnFocusChangeListener(this);
        editFinanceTradeIn.setOnFocusChangeListener(this);
        editFinanceTaxes.setOnFocusChangeListener(this);
        editFinanceTaxRate.setOnFocusChangeListener(this);
        editFinanceFees.setOnFocusChangeListener(this);
        editFinancePayoff.setOnFocusChangeListener(this);
        editFinanceDown.setOnFocusChangeListener(this);
        editFinanceTerm.setOnFocusChangeListener(this);
        editFinanceRate.setOnFocusChangeListener(this);
        editLeaseMSRP.setOnFocusChangeListener(this);
        editLeaseSalePrice.setOnFocusChangeListener(this);
        editLeaseTradeIn.setOnFocusChangeListener(this);
        editLeaseDifference.setOnFocusChangeListener(this);
        editLeaseTaxes.setOnFocusChangeListener(this);
        editLeaseTaxRate.setOnFocusChangeListener(this);
        editLeaseFees.setOnFocusChangeListener(this);
        editLeasePayoff.setOnFocusChangeListener(this);
        editLeaseDown.setOnFocusChangeListener(this);
        editLeaseTerm.setOnFocusChangeListener(this);
        editLeaseRate.setOnFocusChangeListener(this);
        editLeasepercent.setOnFocusChangeListener(this);

        // Lets the fields take focus from a touch, which the requestFocus chain in onEditorAction
        // and the focus-loss trigger rely on.
        editFinanceMSRP.setFocusableInTouchMode(true);
        editFinanceSalePrice.setFocusableInTouchMode(true);
        editFinanceTradeIn.setFocusableInTouchMode(true);
        editFinanceTaxes.setFocusableInTouchMode(true);
        editFinanceTaxRate.setFocusableInTouchMode(true);
        editFinanceFees.setFocusableInTouchMode(true);
        editFinancePayoff.setFocusableInTouchMode(true);
        editFinanceDown.setFocusableInTouchMode(true);
        editFinanceTerm.setFocusableInTouchMode(true);
        editFinanceRate.setFocusableInTouchMode(true);
        editLeaseMSRP.setFocusableInTouchMode(true);
        editLeaseSalePrice.setFocusableInTouchMode(true);
        editLeaseTradeIn.setFocusableInTouchMode(true);
        editLeaseDifference.setFocusableInTouchMode(true);
        editLeaseTaxes.setFocusableInTouchMode(true);
        editLeaseTaxRate.setFocusableInTouchMode(true);
        editLeaseFees.setFocusableInTouchMode(true);
        editLeasePayoff.setFocusableInTouchMode(true);
        editLeaseDown.setFocusableInTouchMode(true);
        editLeaseTerm.setFocusableInTouchMode(true);
        editLeaseRate.setFocusableInTouchMode(true);
        editLeasepercent.setFocusableInTouchMode(true);

        // Touch listeners record the touched field in SelectedView and do not consume the event.
        editLeaseMSRP.setOnTouchListener(this);
        editLeaseSalePrice.setOnTouchListener(this);
        editLeaseTradeIn.setOnTouchListener(this);
        editLeaseDifference.setOnTouchListener(this);
        editLeaseTaxes.setOnTouchListener(this);
        editLeaseTaxRate.setOnTouchListener(this);
        editLeaseFees.setOnTouchListener(this);
        editLeasePayoff.setOnTouchListener(this);
        editLeaseDown.setOnTouchListener(this);
        editLeaseTerm.setOnTouchListener(this);
        editLeaseRate.setOnTouchListener(this);
        editLeasepercent.setOnTouchListener(this);

        editFinanceMSRP.setOnTouchListener(this);
        editFinanceSalePrice.setOnTouchListener(this);
        editFinanceTradeIn.setOnTouchListener(this);
        editFinanceTaxes.setOnTouchListener(this);
        editFinanceTaxRate.setOnTouchListener(this);
        editFinanceFees.setOnTouchListener(this);
        editFinancePayoff.setOnTouchListener(this);
        editFinanceDown.setOnTouchListener(this);
        editFinanceTerm.setOnTouchListener(this);
        editFinanceRate.setOnTouchListener(this);

        // The first three entries of each panel are the only ones the user can fill at the start.
        setEnableView(editFinanceMSRP);
        setEnableView(editLeaseMSRP);
        setEnableView(editFinanceSalePrice);
        setEnableView(editLeaseSalePrice);
        setEnableView(editFinanceTradeIn);
        setEnableView(editLeaseTradeIn);

        // The payment, total and finance difference outputs are disabled here, and nothing in this
        // class enables them again, so they stay read-only.
        setDisableView(txtLeasePayment);
        setDisableView(txtFinancePayment);
        setDisableView(editFinanceTotal);
        setDisableView(editLeaseTotal);
        setDisableView(editFinanceDifference);
        setDisableView(editFinanceTaxes);
        setDisableView(editFinanceTaxRate);
        setDisableView(editFinanceFees);
        setDisableView(editFinancePayoff);
        setDisableView(editFinanceDown);
        setDisableView(editFinanceTerm);
        setDisableView(editFinanceRate);
        setDisableView(editLeasepercent);
        setDisableView(editLeaseDifference);
        setDisableView(editLeaseTaxes);
        setDisableView(editLeaseTaxRate);
        setDisableView(editLeaseFees);
        setDisableView(editLeasePayoff);
        setDisableView(editLeaseDown);
        setDisableView(editLeaseTerm);
        setDisableView(editLeaseRate);
    }

    /**
     * Recolors the view's existing background grey and disables the view. The background must be a
     * GradientDrawable, or the cast throws a ClassCastException.
     */
    public void setDisableView(View v){
        GradientDrawable drawable = (GradientDrawable)v.getBackground();
        drawable.setColor(Color.parseColor("#e5e5e5"));
        v.setEnabled(false);
    }

    /**
     * Recolors the background white and leaves the view enabled whatever its previous state was.
     * It has the same GradientDrawable precondition as setDisableView.
     */
    public void setEnableView(View v){
        GradientDrawable drawable = (GradientDrawable)v.getBackground();
        drawable.setColor(Color.parseColor("#FFFFFF"));
        v.setEnabled(false);
        v.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        if (v == radioFinance) {
            llFinance.setVisibility(View.VISIBLE);
            llLease.setVisibility(View.GONE);
            llLine.setVisibility(View.GONE);
            dealType = "finance";
        }
        if (v == radioLease) {
            llFinance.setVisibility(View.GONE);
            llLease.setVisibility(View.VISIBLE);
            llLine.setVisibility(View.GONE);
            dealType = "lease";
        }
        if (v == radioBoth) {
            llFinance.setVisibility(View.VISIBLE);
            llLease.setVisibility(View.VISIBLE);
            llLine.setVisibility(View.VISIBLE);
            dealType = "both";
        }
    }

    /**
     * Puts a freshly inflated layout into the content frame. initView is not called again, so the
     * view fields keep the references bound earlier.
     */
    @Override
    public void selectItem(int position) {
        inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.payment_calculator, null);
        FrameLayout frameLayout = (FrameLayout) this.findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);
    }

    @Override
    public void onBackPressed() {

        // Reports RESULT_CANCELED to the caller, finishes the activity, then sets the slide-out
        // transition for the exit.
        setResult(RESULT_CANCELED);
        finish();

        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            // A non-empty stock number starts only the stock lookup and skips PaymentCalcucate. An
            // empty stock number falls into the else branch, matches none of the field checks
            // there, and still ends in PaymentCalcucate.
            if(v==editStockNo && !editStockNo.getText().toString().trim().equalsIgnoreCase("")){
                PaymentCalcucateStockNumber();
            }else {
                // Each non-empty field passes focus to the next step and enables the next pair of
                // fields in both panels, so the two panels unlock together. An empty field moves
                // nothing, but the calculation below still runs. Finance order: MSRP, sale price,
                // trade-in, taxes, tax rate, fees, payoff, down, term, rate.
                if(v==editFinanceMSRP && !editFinanceMSRP.getText().toString().trim().equalsIgnoreCase("")){
                    // Copies the finance MSRP into the lease panel. The lease MSRP watcher then
                    // updates strMSRP.
                    editLeaseMSRP.setText(editFinanceMSRP.getText().toString());
                    editFinanceMSRP.clearFocus();
                    editFinanceSalePrice.requestFocus();
                }else if(v==editFinanceSalePrice && !editFinanceSalePrice.getText().toString().trim().equalsIgnoreCase("")){
                    editFinanceSalePrice.clearFocus();
                    editFinanceTradeIn.requestFocus();
                }else if(v==editFinanceTradeIn && !editFinanceTradeIn.getText().toString().trim().equalsIgnoreCase("")){
                    // Trade-in unlocks taxes and tax rate in both panels plus the lease residual
                    // and percent fields. It is the widest single unlock step.
                    editFinanceTradeIn.clearFocus();
                    setEnableView(editLeaseTaxes);
                    setEnableView(editLeaseTaxRate);
                    setEnableView(editLeaseDifference);
                    setEnableView(editLeasepercent);
                    setEnableView(editFinanceTaxes);
                    setEnableView(editFinanceTaxRate);
                    editFinanceTaxes.requestFocus();
                }else if(v==editFinanceTaxes && !editFinanceTaxes.getText().toString().trim().equalsIgnoreCase("")){
                    editFinanceTaxRate.requestFocus();
                    editFinanceTaxes.clearFocus();
                }else if(v==editFinanceTaxRate && !editFinanceTaxRate.getText().toString().trim().equalsIgnoreCase("")){
                    setEnableView(editFinanceFees);
                    setEnableView(editLeaseFees);
                    editFinanceFees.requestFocus();
                    editFinanceTaxRate.clearFocus();
                }else if(v==editFinanceFees && !editFinanceFees.getText().toString().trim().equalsIgnoreCase("")){
                    setEnableView(editFinancePayoff);
                    setEnableView(editLeasePayoff);
                    editFinancePayoff.requestFocus();
                    editFinanceFees.clearFocus();
                }else if(v==editFinancePayoff && !editFinancePayoff.getText().toString().trim().equalsIgnoreCase("")){
                    setEnableView(editFinanceDown);
                    setEnableView(editLeaseDown);
                    editFinanceDown.requestFocus();
                    editFinancePayoff.clearFocus();
                }else if(v==editFinanceDown && !editFinanceDown.getText().toString().trim().equalsIgnoreCase("")){
                    setEnableView(editFinanceTerm);
                    setEnableView(editLeaseTerm);
                    editFinanceTerm.requestFocus();
                    editFinanceDown.clearFocus();
                }else if(v==editFinanceTerm && !editFinanceTerm.getText().toString().trim().equalsIgnoreCase("")){
                    setEnableView(editFinanceRate);
                    setEnableView(editLeaseRate);
                    editFinanceRate.requestFocus();
                    editFinanceTerm.clearFocus();
                }else if(v==editFinanceRate && !editFinanceRate.getText().toString().trim().equalsIgnoreCase("")){
                    // Rate is the last step, so it only gives up focus. Losing focus can still
                    // trigger calculateThred through onFocusChange.
                    editFinanceRate.clearFocus();
                }else if(v==editLeaseMSRP && !editLeaseMSRP.getText().toString().trim().equalsIgnoreCase("")){
                    // Mirrors the lease MSRP into the finance panel, the reverse of the finance
                    // MSRP step.
                    editFinanceMSRP.setText(editLeaseMSRP.getText().toString());
                    editLeaseSalePrice.requestFocus();
                    editLeaseMSRP.clearFocus();
                }else if(v==editLeaseSalePrice && !editLeaseSalePrice.getText().toString().trim().equalsIgnoreCase("")) {
                    editLeaseTradeIn.requestFocus();
                    editLeaseSalePrice.clearFocus();
                }else if(v==editLeaseTradeIn && !editLeaseTradeIn.getText().toString().trim().equalsIgnoreCase("")){
                    // The lease path differs after trade-in: it goes to residual (difference),
                    // then percent, then taxes, then tax rate, and from there follows the same
                    // fees, payoff, down, term and rate order.
                    setEnableView(editLeaseTaxes);
                    setEnableView(editLeaseTaxRate);
                    setEnableView(editLeaseDifference);
                    setEnableView(editLeasepercent);
                    setEnableView(editFinanceTaxes);
                    setEnableView(editFinanceTaxRate);
                    editLeaseDifference.requestFocus();
                    editLeaseTradeIn.clearFocus();
                }else if(v==editLeaseTaxes && !editLeaseTaxes.getText().toString().trim().equalsIgnoreCase("")){
                    editLeaseTaxRate.requestFocus();
                    editLeaseTaxes.clearFocus();
                }else if(v==editLeasepercent && !editLeasepercent.getText().toString().trim().equalsIgnoreCase("")){
                    editLeaseTaxes.requestFocus();
                    editLeasepercent.clearFocus();
                }else if(v==editLeaseTaxRate && !editLeaseTaxRate.getText().toString().trim().equalsIgnoreCase("")){
                    setEnableView(editFinanceFees);
                    setEnableView(editLeaseFees);
                    editLeaseFees.requestFocus();
                    editLeaseTaxRate.clearFocus();
                }else if(v==editLeaseFees && !editLeaseFees.getText().toString().trim().equalsIgnoreCase("")){
                    setEnableView(editFinancePayoff);
                    setEnableView(editLeasePayoff);
                    editLeasePayoff.requestFocus();
                    editLeaseFees.clearFocus();
                }else if(v==editLeasePayoff && !editLeasePayoff.getText().toString().trim().equalsIgnoreCase("")){
                    setEnableView(editFinanceDown);
                    setEnableView(editLeaseDown);
                    editLeaseDown.requestFocus();
                    editLeasePayoff.clearFocus();
                }else if(v==editLeaseDown && !editLeaseDown.getText().toString().trim().equalsIgnoreCase("")){
                    setEnableView(editFinanceTerm);
                    setEnableView(editLeaseTerm);
                    editLeaseTerm.requestFocus();
                    editLeaseDown.clearFocus();
                }else if(v==editLeaseDifference && !editLeaseDifference.getText().toString().trim().equalsIgnoreCase("")){
                    // Residual leads to percent, which in turn leads to taxes, as handled in the
                    // percent branch above.
                    editLeasepercent.requestFocus();
                    editLeaseDifference.clearFocus();
                }else if(v==editLeaseTerm && !editLeaseTerm.getText().toString().trim().equalsIgnoreCase("")){
                    setEnableView(editFinanceRate);
                    setEnableView(editLeaseRate);
                    editLeaseRate.requestFocus();
                    editLeaseTerm.clearFocus();
                }else if(v==editLeaseRate && !editLeaseRate.getText().toString().trim().equalsIgnoreCase("")){
                    editLeaseRate.clearFocus();
                }
                // Calls the service directly, not through calculateThred, so neither the api_call
                // flag nor the text comparison holds this request back. The focus loss caused by
                // clearFocus above can request a calculation of its own through onFocusChange.
                PaymentCalcucate();
            }
            return true;
        }
        return false;
    }

    /**
     * The new thread only posts a runnable to the UI thread, so all of this work runs on the UI
     * thread after the current callback returns. Shared values come from the cached strings, and
     * every setText fires the watchers, which rewrite those caches with formatted text. This still
     * works because the add* helpers strip "$" and " %" first. Example: strMSRP "30000" makes the
     * finance MSRP "$30000", its watcher sets strMSRP to "$30000", and the lease MSRP gets
     * addDollar("$30000"), which is "$30000".
     */
    public void setDollar(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        editFinanceMSRP.setText(addDollar(strMSRP));
                        editFinanceSalePrice.setText(addDollar(strSalePrice));
                        editFinanceTradeIn.setText(addDollar(strTradeIn));
                        // Tax rate goes through addPercentTextRate, which keeps up to six
                        // decimals, while the two rate fields below use addPercent with two.
                        editFinanceTaxes.setText(addDollar(strTex));
                        editFinanceTaxRate.setText(addPercentTextRate(strTexRate));
                        editFinanceFees.setText(addDollar(strFees));
                        editFinancePayoff.setText(addDollar(strPayOff));
                        // Down payment and rate have no cache field, so they are reformatted from
                        // each field's current text.
                        editFinanceDown.setText(addDollar(editFinanceDown.getText().toString()));
                        editFinanceRate.setText(addPercent(editFinanceRate.getText().toString()));
                        editLeaseMSRP.setText(addDollar(strMSRP));
                        editLeaseSalePrice.setText(addDollar(strSalePrice));
                        editLeaseTradeIn.setText(addDollar(strTradeIn));
                        editLeaseTaxes.setText(addDollar(strTex));
                        editLeaseTaxRate.setText(addPercentTextRate(strTexRate));
                        editLeaseFees.setText(addDollar(strFees));
                        editLeasePayoff.setText(addDollar(strPayOff));
                        editLeaseDown.setText(addDollar(editLeaseDown.getText().toString()));
                        editLeaseRate.setText(addPercent(editLeaseRate.getText().toString()));
                        editFinanceDifference.setText(addDollar(editFinanceDifference.getText().toString()));
                        // The totals are blanked whenever the matching down payment is empty after
                        // removing "$". A down payment of "0" counts as empty too, because
                        // addDollar above turned it into "".
                        if(removeDollar(editFinanceDown.getText().toString().trim()).equalsIgnoreCase("")){
                            editFinanceTotal.setText("");
                        } else{
                            editFinanceTotal.setText(addDollarOnly(editFinanceTotal.getText().toString()));
                        }
                        if(removeDollar(editLeaseDown.getText().toString().trim()).equalsIgnoreCase("")){
                            editLeaseTotal.setText("");
                        } else{
                            editLeaseTotal.setText(addDollarOnly(editLeaseTotal.getText().toString()));
                        }
                        // Both of these checks write editFinanceDifference. The lease trade-in
                        // check runs second, so it decides the final text.
                        if(removeDollar(editFinanceTradeIn.getText().toString().trim()).equalsIgnoreCase("")){
                            editFinanceDifference.setText("");
                        } else{
                            editFinanceDifference.setText(addDollar(editFinanceDifference.getText().toString()));
                        }
                        if(removeDollar(editLeaseTradeIn.getText().toString().trim()).equalsIgnoreCase("")){
                            editFinanceDifference.setText("");
                        } else{
                            editFinanceDifference.setText(addDollar(editFinanceDifference.getText().toString()));
                        }
                        // Payments are reformatted in place, and a "0" payment becomes "".
                        txtFinancePayment.setText(addDollar(txtFinancePayment.getText().toString()));
                        txtLeasePayment.setText(addDollar(txtLeasePayment.getText().toString()));
                        // Unlocks fields from the cached values, the same steps onEditorAction
                        // follows, so values that arrive from the service open the next fields
                        // without typing. The caches now hold formatted text, which is "" for a
                        // blank or "0" value. For example, a "0" trade-in from the service leaves
                        // taxes and tax rate as they were.
                        if(!strTradeIn.trim().equalsIgnoreCase("")){
                            setEnableView(editLeaseTaxes);
                            setEnableView(editLeaseTaxRate);
                            setEnableView(editLeaseDifference);
                            setEnableView(editLeasepercent);
                            setEnableView(editFinanceTaxes);
                            setEnableView(editFinanceTaxRate);
                        }

                        if(!strFees.trim().equalsIgnoreCase("")){
                            setEnableView(editFinancePayoff);
                            setEnableView(editLeasePayoff);
                        }

                        if(!strPayOff.trim().equalsIgnoreCase("")){
                            setEnableView(editFinanceDown);
                            setEnableView(editLeaseDown);
                        }

                        if(!strTexRate.trim().equalsIgnoreCase("")){
                            setEnableView(editFinanceFees);
                            setEnableView(editLeaseFees);
                        }
                        // Resets the flag set by calculateThred once the response has been fully
                        // applied.
                        isFromApiCall=false;
                    }
                });
            }
        }).start();

    }

    /**
     * Requests a calculation only when the value changed while the field had focus and no
     * focus-triggered request is pending. Both texts are normalized through addDollar first.
     * "$28500" and "28500" both become "$28500", and "6.25 %" and "6.25" both become "$6.25", so
     * re-focusing without editing sends nothing. Text that does not parse formats as "$0", so
     * "1,000" changed to "2,000" is seen as unchanged.
     */
    public void calculateThred(){
        if(!addDollar(lastText).equalsIgnoreCase(addDollar(previewText)) && api_call==false){
            api_call=true;
            isFromApiCall=true;
            PaymentCalcucate();
        }

    }

    /**
     * Formats a value as dollars with at most two decimals. Blank text, or exactly "0", gives "".
     * Otherwise any "$" and " %" are removed and the rest is parsed, and text that does not parse
     * is treated as 0 and shown as "$0". It catches every Exception, while addDollar catches only
     * NumberFormatException.
     */
    public String addDollarOnly(String value){
        if(value.trim().equalsIgnoreCase("") || value.equalsIgnoreCase("0")){
            value = "";
        }else{
            double val=0;
            try {
                if(value.contains(" %")){
                    value = value.replace(" %","");
                }
                if(value.contains("$")){
                    value = value.replace("$","");
                }
                // Double.parseDouble ignores surrounding whitespace but rejects grouping commas,
                // so "1,200" ends up as "$0".
                val = Double.parseDouble(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // "#.##" drops trailing zeros and adds no grouping: 1500.50 gives "$1500.5" and
            // 1234.567 gives "$1234.57". The decimal separator follows the default locale.
            DecimalFormat format1 = new DecimalFormat("#.##");
            String tot1 = format1.format(val);
            value = "$" + tot1;
        }
        return value;
    }

    /**
     * Formats a tax rate as a percentage with up to six decimals. For example, "$6.8125" or
     * "6.8125 %" both give "6.8125 %". Blank text or "0" gives "", and unparseable text gives "0
     * %".
     */
    public String addPercentTextRate(String value){
        if(value.trim().equalsIgnoreCase("") || value.equalsIgnoreCase("0")){
            value = "";
        }else{
            double val=0;
            try {
                if(value.contains("$")){
                    value = value.replace("$","");
                }
                if(value.contains(" %")){
                    value = value.replace(" %","");
                }
                val = Double.parseDouble(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            DecimalFormat format1 = new DecimalFormat("#.######");
            String tot1 = format1.format(val);
            value =  tot1 + " %";
        }
        return value;
    }

    /**
     * The dollar formatter used for most fields and for calculateThred's comparison. It follows
     * the same rules as addDollarOnly: blank or "0" gives "", "1234.567" gives "$1234.57", and
     * unparseable text gives "$0".
     */
    public String addDollar(String value){
        if(value.trim().equalsIgnoreCase("") || value.equalsIgnoreCase("0")){
            value = "";
        }else{
            double val=0;
            try {
                if(value.contains(" %")){
                    value = value.replace(" %","");
                }
                if(value.contains("$")){
                    value = value.replace("$","");
                }
                val = Double.parseDouble(value);
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
            DecimalFormat format1 = new DecimalFormat("#.##");
            String tot1 = format1.format(val);
            value = "$" + tot1;
        }
        return value;
    }

    /**
     * Formats an interest rate with at most two decimals and a " %" suffix. For example, "3.999"
     * gives "4 %" and "$5" gives "5 %". Blank text or "0" gives "".
     */
    public String addPercent(String value){
        if(value.trim().equalsIgnoreCase("") || value.equalsIgnoreCase("0")){
            value = "";
        }else{
            double val=0;
            try {
                if(value.contains("$")){
                    value = value.replace("$","");
                }
                if(value.contains(" %")){
                    value = value.replace(" %","");
                }
                val = Double.parseDouble(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            DecimalFormat format1 = new DecimalFormat("#.##");
            String tot1 = format1.format(val);
            value =  tot1 + " %";
        }
        return value;
    }

    /**
     * Removes every "$" and leaves the rest of the text, spaces included, as it was.
     */
    public String removeDollar(String text){
        String value = text.replace("$","");
        return value;
    }

    /**
     * Removes only the exact " %" with its leading space, which is the form addPercent and
     * addPercentTextRate produce. A bare "5%" comes back unchanged.
     */
    public String removePercent(String text){
        String value = text.replace(" %","");
        return value;
    }

    @Override
    public void onFocusChange(final View textView, final boolean hasFocus) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(textView==editFinanceMSRP && !editFinanceMSRP.getText().toString().trim().equalsIgnoreCase("")){
                            if(hasFocus){
                                previewText=editFinanceMSRP.getText().toString().trim();
                                // The finance MSRP restores strMSRP, the cache of whichever MSRP
                                // field changed last, rather than stripping its own text as the
                                // other branches do.
                                editFinanceMSRP.setText(removeDollar(strMSRP));
                            }else{
                                lastText = editFinanceMSRP.getText().toString().trim();
                                calculateThred();
                            }
                        }else if(textView==editFinanceSalePrice && !editFinanceSalePrice.getText().toString().trim().equalsIgnoreCase("")){
                            if(hasFocus){
                                previewText=editFinanceSalePrice.getText().toString().trim();
                                editFinanceSalePrice.setText(removeDollar(editFinanceSalePrice.getText().toString()));
                            }else{
                                lastText = editFinanceSalePrice.getText().toString().trim();
                                calculateThred();
                            }
                        }else if(textView==editFinanceTradeIn && !editFinanceTradeIn.getText().toString().trim().equalsIgnoreCase("")) {
                            if(hasFocus){
                                previewText = editFinanceTradeIn.getText().toString().trim();
                                editFinanceTradeIn.setText(removeDollar(editFinanceTradeIn.getText().toString()));
                            }else{
                                lastText = editFinanceTradeIn.getText().toString().trim();
                                calculateThred();
                            }
                        }else if(textView==editFinanceTaxes && !editFinanceTaxes.getText().toString().trim().equalsIgnoreCase("")){
                            if(hasFocus){
                                previewText=editFinanceTaxes.getText().toString().trim();
                                editFinanceTaxes.setText(removeDollar(editFinanceTaxes.getText().toString()));
                            }else{
                                lastText = editFinanceTaxes.getText().toString().trim();
                                calculateThred();
                            }
                        }else if(textView==editFinanceTaxRate && !editFinanceTaxRate.getText().toString().trim().equalsIgnoreCase("")){
                            // Tax-rate and rate fields use removePercent because their display
                            // form ends in " %".
                            if(hasFocus){
                                previewText=editFinanceTaxRate.getText().toString().trim();
                                editFinanceTaxRate.setText(removePercent(editFinanceTaxRate.getText().toString()));
                            }else{
                                lastText = editFinanceTaxRate.getText().toString().trim();
                                calculateThred();
                            }
                        }else if(textView==editFinanceFees && !editFinanceFees.getText().toString().trim().equalsIgnoreCase("")) {
                            if(hasFocus){
                                previewText = editFinanceFees.getText().toString().trim();
                                editFinanceFees.setText(removeDollar(editFinanceFees.getText().toString()));
                            }else{
                                lastText = editFinanceFees.getText().toString().trim();
                                calculateThred();
                            }
                        }else if(textView==editFinancePayoff && !editFinancePayoff.getText().toString().trim().equalsIgnoreCase("")){
                            if(hasFocus){
                                previewText=editFinancePayoff.getText().toString().trim();
                                editFinancePayoff.setText(removeDollar(editFinancePayoff.getText().toString()));
                            }else{
                                lastText = editFinancePayoff.getText().toString().trim();
                                calculateThred();
                            }
                        }else if(textView==editFinanceDown && !editFinanceDown.getText().toString().trim().equalsIgnoreCase("")) {
                            if(hasFocus){
                                previewText = editFinanceDown.getText().toString().trim();
                                editFinanceDown.setText(removeDollar(editFinanceDown.getText().toString()));
                            }else{
                                lastText = editFinanceDown.getText().toString().trim();
                                calculateThred();
                            }
                        }else if(textView==editFinanceTerm && !editFinanceTerm.getText().toString().trim().equalsIgnoreCase("")){
                            // Term fields go through removeDollar, which leaves a plain number
                            // like "60" unchanged.
                            if(hasFocus){
                                previewText=editFinanceTerm.getText().toString().trim();
                                editFinanceTerm.setText(removeDollar(editFinanceTerm.getText().toString()));
                            }else{
                                lastText = editFinanceTerm.getText().toString().trim();
                                calculateThred();
                            }
                        }else if(textView==editFinanceRate && !editFinanceRate.getText().toString().trim().equalsIgnoreCase("")){
                            if(hasFocus){
                                previewText=editFinanceRate.getText().toString().trim();
                                editFinanceRate.setText(removePercent(editFinanceRate.getText().toString()));
                            }else{
                                lastText = editFinanceRate.getText().toString().trim();
                                calculateThred();
                            }
                        }else if(textView==editLeaseMSRP && !editLeaseMSRP.getText().toString().trim().equalsIgnoreCase("")) {
                            if(hasFocus){
                                previewText = editLeaseMSRP.getText().toString().trim();
                                editLeaseMSRP.setText(removeDollar(editLeaseMSRP.getText().toString()));
                            }else{
                                lastText = editLeaseMSRP.getText().toString().trim();
                                calculateThred();
                            }
                        }else if(textView==editLeaseSalePrice && !editLeaseSalePrice.getText().toString().trim().equalsIgnoreCase("")){
                            if(hasFocus){
                                previewText=editLeaseSalePrice.getText().toString().trim();
                                editLeaseSalePrice.setText(removeDollar(editLeaseSalePrice.getText().toString()));
                            }else{
                                lastText = editLeaseSalePrice.getText().toString().trim();
                                calculateThred();
                            }
                        }else if(textView==editLeaseTradeIn && !editLeaseTradeIn.getText().toString().trim().equalsIgnoreCase("")) {
                            if(hasFocus){
                                previewText = editLeaseTradeIn.getText().toString().trim();
                                editLeaseTradeIn.setText(removeDollar(editLeaseTradeIn.getText().toString()));
                            }else{
                                lastText = editLeaseTradeIn.getText().toString().trim();
                                calculateThred();
                            }
                        }else if(textView==editLeaseDifference && !editLeaseDifference.getText().toString().trim().equalsIgnoreCase("")){
                            if(hasFocus){
                                previewText=editLeaseDifference.getText().toString().trim();
                                editLeaseDifference.setText(removeDollar(editLeaseDifference.getText().toString()));
                            }else{
                                lastText = editLeaseDifference.getText().toString().trim();
                                calculateThred();
                            }
                        }else if(textView==editLeaseTaxes && !editLeaseTaxes.getText().toString().trim().equalsIgnoreCase("")) {
                            if(hasFocus){
                                previewText = editLeaseTaxes.getText().toString().trim();
                                editLeaseTaxes.setText(removeDollar(editLeaseTaxes.getText().toString()));
                            }else{
                                lastText = editLeaseTaxes.getText().toString().trim();
                                calculateThred();
                            }
                        }else if(textView==editLeasepercent && !editLeasepercent.getText().toString().trim().equalsIgnoreCase("")){
                            // The percent field has nothing stripped on focus gain, because
                            // setValueFromCalculation writes it without a symbol.
                            if(hasFocus){
                                previewText=editLeasepercent.getText().toString().trim();
                            }else{
                                lastText = editLeasepercent.getText().toString().trim();
                                calculateThred();
                            }
                        }else if(textView==editLeaseTaxRate && !editLeaseTaxRate.getText().toString().trim().equalsIgnoreCase("")) {
                            if(hasFocus){
                                previewText = editLeaseTaxRate.getText().toString().trim();
                                editLeaseTaxRate.setText(removePercent(editLeaseTaxRate.getText().toString()));
                            }else{
                                lastText = editLeaseTaxRate.getText().toString().trim();
                                calculateThred();
                            }
                        }else if(textView==editLeaseFees && !editLeaseFees.getText().toString().trim().equalsIgnoreCase("")){
                            if(hasFocus){
                                previewText=editLeaseFees.getText().toString().trim();
                                editLeaseFees.setText(removeDollar(editLeaseFees.getText().toString()));
                            }else{
                                lastText = editLeaseFees.getText().toString().trim();
                                calculateThred();
                            }
                        }else if(textView==editLeasePayoff && !editLeasePayoff.getText().toString().trim().equalsIgnoreCase("")) {
                            if(hasFocus){
                                previewText = editLeasePayoff.getText().toString().trim();
                                editLeasePayoff.setText(removeDollar(editLeasePayoff.getText().toString()));
                            }else{
                                lastText = editLeasePayoff.getText().toString().trim();
                                calculateThred();
                            }
                        }else if(textView==editLeaseDown && !editLeaseDown.getText().toString().trim().equalsIgnoreCase("")){
                            if(hasFocus){
                                previewText=editLeaseDown.getText().toString().trim();
                                editLeaseDown.setText(removeDollar(editLeaseDown.getText().toString()));
                            }else{
                                lastText = editLeaseDown.getText().toString().trim();
                                calculateThred();
                            }
                        }else if(textView==editLeaseDifference && !editLeaseDifference.getText().toString().trim().equalsIgnoreCase("")){
                            if(hasFocus){
                                previewText=editLeaseDifference.getText().toString().trim();
                                editLeaseDifference.setText(removeDollar(editLeaseDifference.getText().toString()));
                            }else{
                                lastText = editLeaseDifference.getText().toString().trim();
                                calculateThred();
                            }
                        }else if(textView==editLeaseTerm && !editLeaseTerm.getText().toString().trim().equalsIgnoreCase("")){
                            if(hasFocus){
                                previewText=editLeaseTerm.getText().toString().trim();
                                editLeaseTerm.setText(removeDollar(editLeaseTerm.getText().toString()));
                            }else{
                                lastText = editLeaseTerm.getText().toString().trim();
                                calculateThred();
                            }
                        }else if(textView==editLeaseRate && !editLeaseRate.getText().toString().trim().equalsIgnoreCase("")) {
                            if(hasFocus){
                                previewText = editLeaseRate.getText().toString().trim();
                                editLeaseRate.setText(removePercent(editLeaseRate.getText().toString()));
                            }else{
                                lastText = editLeaseRate.getText().toString().trim();
                                calculateThred();
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Builds the request from the current field text. Each value starts as "0" and is replaced by
     * the field's text with "$" (or " %" for rates) removed whenever that text is non-empty. The
     * residual and percent come from the strResidule and strPercent caches rather than from the
     * fields. The callbacks clear api_call, whichever path started the call.
     */
    public void PaymentCalcucate(){
        String mFinanceMSRP="0",mFinanceSalePrice="0",mFinanceTradeIn="0",mFinanceTaxes="0",mFinanceTaxRate="0",
                mFinanceFees="0",mFinancePayoff="0",mFinanceDown="0",mFinanceTerm="0",mFinanceRate="0",
                mLeaseMSRP="0",mLeaseSalePrice="0",mLeaseTradeIn="0",mLeaseTaxes="0",mLeaseTaxRate="0",
                mLeaseFees="0",mLeasePayoff="0",mLeaseDown="0",mLeaseTerm="0",mLeaseRate="0",mPercent="0",mResidule="0";

        if(!removeDollar(editFinanceMSRP.getText().toString()).equalsIgnoreCase("")){
            mFinanceMSRP = removeDollar(editFinanceMSRP.getText().toString());
        }

        if(!removeDollar(editFinanceSalePrice.getText().toString()).equalsIgnoreCase("")){
            mFinanceSalePrice = removeDollar(editFinanceSalePrice.getText().toString());
        }

        if(!removeDollar(editFinanceTradeIn.getText().toString()).equalsIgnoreCase("")){
            mFinanceTradeIn = removeDollar(editFinanceTradeIn.getText().toString());
        }

        if(!removeDollar(editFinanceTaxes.getText().toString()).equalsIgnoreCase("")){
            mFinanceTaxes = removeDollar(editFinanceTaxes.getText().toString());
        }

        // The emptiness test strips " %" but the stored value strips "$", so a formatted tax rate
        // keeps its " %" in mFinanceTaxRate.
        if(!removePercent(editFinanceTaxRate.getText().toString()).equalsIgnoreCase("")){
            mFinanceTaxRate = removeDollar(editFinanceTaxRate.getText().toString());
        }

        if(!removeDollar(editFinanceFees.getText().toString()).equalsIgnoreCase("")){
            mFinanceFees = removeDollar(editFinanceFees.getText().toString());
        }

        if(!removeDollar(editFinancePayoff.getText().toString()).equalsIgnoreCase("")){
            mFinancePayoff = removeDollar(editFinancePayoff.getText().toString());
        }

        if(!removeDollar(editFinanceDown.getText().toString()).equalsIgnoreCase("")){
            mFinanceDown = removeDollar(editFinanceDown.getText().toString());
        }

        // Term is taken exactly as typed, with no symbol handling.
        if(!editFinanceTerm.getText().toString().equalsIgnoreCase("")){
            mFinanceTerm = editFinanceTerm.getText().toString();
        }

        if(!removePercent(editFinanceRate.getText().toString()).equalsIgnoreCase("")){
            mFinanceRate = removePercent(editFinanceRate.getText().toString());
        }

        if(!removeDollar(editLeaseMSRP.getText().toString()).equalsIgnoreCase("")){
            mLeaseMSRP = removeDollar(editLeaseMSRP.getText().toString());
        }

        if(!removeDollar(editLeaseSalePrice.getText().toString()).equalsIgnoreCase("")){
            mLeaseSalePrice = removeDollar(editLeaseSalePrice.getText().toString());
        }

        if(!removeDollar(editLeaseTradeIn.getText().toString()).equalsIgnoreCase("")){
            mLeaseTradeIn = removeDollar(editLeaseTradeIn.getText().toString());
        }

        if(!removeDollar(editLeaseTaxes.getText().toString()).equalsIgnoreCase("")){
            mLeaseTaxes = removeDollar(editLeaseTaxes.getText().toString());
        }

        if(!removeDollar(editLeaseTaxRate.getText().toString()).equalsIgnoreCase("")){
            mLeaseTaxRate = removeDollar(editLeaseTaxRate.getText().toString());
        }

        if(!removeDollar(editLeaseFees.getText().toString()).equalsIgnoreCase("")){
            mLeaseFees = removeDollar(editLeaseFees.getText().toString());
        }

        if(!removeDollar(editLeasePayoff.getText().toString()).equalsIgnoreCase("")){
            mLeasePayoff = removeDollar(editLeasePayoff.getText().toString());
        }

        if(!removeDollar(editLeaseDown.getText().toString()).equalsIgnoreCase("")){
            mLeaseDown = removeDollar(editLeaseDown.getText().toString());
        }

        if(!editLeaseTerm.getText().toString().equalsIgnoreCase("")){
            mLeaseTerm = editLeaseTerm.getText().toString();
        }

        if(!removePercent(editLeaseRate.getText().toString()).equalsIgnoreCase("")){
            mLeaseRate = removePercent(editLeaseRate.getText().toString());
        }

        // These use the watcher-maintained caches, so after any edit at most one of residual and
        // percent is non-"0".
        if(!removeDollar(strPercent.trim()).equalsIgnoreCase("")){
            mPercent = removeDollar(strPercent.trim());
        }

        if(!removeDollar(strResidule.trim()).equalsIgnoreCase("")){
            mResidule = removeDollar(strResidule.trim());
        }

        // The service expects each deal's values joined with "|" in a fixed order
        String strFinance = mFinanceMSRP + "|" + mFinanceSalePrice + "|" + mFinanceTradeIn + "|" + mFinanceTaxes + "|" + mFinanceFees + "|" + mFinancePayoff + "|" + mFinanceDown + "|" + mFinanceTerm + "|" + mFinanceRate;
        // Example: with MSRP 30000, sale price 28500 and everything else blank, the finance packet
        // is "30000|28500|0|0|0|0|0|0|0". With lease down "$2000", term 36 and no residual or
        // percent, the lease packet is "2000|36|0|0|0".
        String strLease = mLeaseDown + "|" + mLeaseTerm + "|" + mLeaseRate + "|" + mResidule + "|" + mPercent;

        try {
            ArrayList<Arguement> arrArguements = new ArrayList<Arguement>();
            arrArguements.add(new Arguement("Finance", strFinance));
            arrArguements.add(new Arguement("Lease",  strLease));
            // Calls the service method GetpaymentCalculatorValues with the two packets and handles
            // the reply in the callbacks below.
            InteractiveApi.CallMethod(this, "GetpaymentCalculatorValues", arrArguements, true, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String responsePacket) {

                    JSONObject jsonResponse;
                    if (responsePacket != null) {
                        // A null, empty or "Error" reply is dropped without any message to the
                        // user.
                        if (responsePacket.equals("") || responsePacket.equals("Error")) {
                        } else {
                            try {
                                jsonResponse = new JSONObject(responsePacket);
                                String ResponseCode = jsonResponse.getString("ResponseCode");
                                // ResponseCode "1" means success. Any other code shows a generic
                                // alert. A missing code or bad JSON throws, and the exception is
                                // printed.
                                if(ResponseCode.equals("1")){
                                    setValueFromCalculation(jsonResponse);
                                }else{
                                    AlertDialog.Builder builder = new AlertDialog.Builder(PaymentCalculator.this);
                                    builder.setTitle(getResources().getString(R.string.appName));
                                    builder.setMessage("Something went wrong");
                                    builder.setNeutralButton("OK", null);
                                    builder.create().show();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    // Cleared after every success-path outcome, including parse errors, so
                    // focus-triggered requests can resume.
                    api_call=false;
                }
                @Override
                public void onFailure(String errorPacket) {
                    // A failed call also releases the guard, and nothing is shown to the user.
                    api_call=false;
                }
            });
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Applies a service reply on the UI thread and then calls setDollar to format it. Each key is
     * read in its own try, so a missing key does not stop the rest. A missing shared value keeps
     * its previous cache, a missing display value is written as "", and a missing Residual or
     * percent falls back to "0".
     */
    public void setValueFromCalculation(final JSONObject mjsonReader){
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // These set only the caches and leave the fields untouched. setDollar
                            // later writes them into both panels.
                            strMSRP = mjsonReader.getString("MSRP");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            strSalePrice = mjsonReader.getString("salesPrice");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            strTradeIn = mjsonReader.getString("tradeIn");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            strTex = mjsonReader.getString("Taxes");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            strTexRate = mjsonReader.getString("TaxRate");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            strFees = mjsonReader.getString("Fees");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            strPayOff = mjsonReader.getString("Payoff");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String Residual = "0";
                        try {
                            Residual = mjsonReader.getString("Residual");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The residual is written first and the percent second. Each setText fires
                        // its watcher, and each watcher zeroes the other value, so after a reply
                        // strResidule is "0" and strPercent holds the service's percent.
                        editLeaseDifference.setText(addDollar(Residual));

                        String percent = "0";
                        try {
                            percent = mjsonReader.getString("percent");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The percent is rounded to two decimals and shown without a symbol. For
                        // example, "33.333" is shown as "33.33", and a missing key ("0") is shown
                        // as "0".
                        double val = Double.parseDouble(percent);
                        DecimalFormat format = new DecimalFormat("#.##");
                        String tot = format.format(val);
                        editLeasepercent.setText(tot);

                        String Difference = "";
                        try {
                            Difference = mjsonReader.getString("Difference");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The difference is written as received here and given its "$" in
                        // setDollar.
                        editFinanceDifference.setText(Difference);

                        String financeDown = "";
                        try {
                            financeDown = mjsonReader.getString("financeDown");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Writing the down payment fires its afterTextChanged, which enables both
                        // term fields. Writing the finance term below then enables both rate
                        // fields, so a reply always unlocks down, term and rate.
                        editFinanceDown.setText(financeDown);

                        String financeTotal = "";
                        try {
                            financeTotal = mjsonReader.getString("financeTotal");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        editFinanceTotal.setText(financeTotal);

                        String financeTerm = "";
                        try {
                            financeTerm = mjsonReader.getString("financeTerm");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        editFinanceTerm.setText(financeTerm);

                        String financeRate = "";
                        try {
                            financeRate = mjsonReader.getString("financeRate");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        editFinanceRate.setText(financeRate);

                        String financePayment = "";
                        try {
                            financePayment = mjsonReader.getString("financePayment");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        txtFinancePayment.setText(financePayment);

                        String leaseDown = "";
                        try {
                            leaseDown = mjsonReader.getString("leaseDown");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        editLeaseDown.setText(leaseDown);

                        String leaseTotal = "";
                        try {
                            leaseTotal = mjsonReader.getString("leaseTotal");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        editLeaseTotal.setText(leaseTotal);

                        String leaseTerm = "";
                        try {
                            leaseTerm = mjsonReader.getString("leaseTerm");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        editLeaseTerm.setText(leaseTerm);

                        String leaseRate = "";
                        try {
                            leaseRate = mjsonReader.getString("leaseRate");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        editLeaseRate.setText(leaseRate);

                        String leasePayment = "";
                        try {
                            leasePayment = mjsonReader.getString("leasePayment");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        txtLeasePayment.setText(leasePayment);

                        // This must run last, because setDollar reformats the texts written above
                        // and reads the caches just loaded.
                        setDollar();
                    }
                });
            }
        }).start();
    }

    /**
     * Looks up vehicle values by stock number. It sends the untrimmed stock text together with
     * dealType. A success is applied through setValueFromCalculation, and any other response code
     * shows "Invalid Stock Number". This path neither sets nor clears api_call, and a failed call
     * is ignored.
     */
    public void PaymentCalcucateStockNumber(){
        try {
            ArrayList<Arguement> arrArguements = new ArrayList<Arguement>();
            arrArguements.add(new Arguement("StockNo", editStockNo.getText().toString()));
            arrArguements.add(new Arguement("dealType", dealType));
            // This calls GetMSRPUsingStocknumber through the CallMethod overload that has no
            // boolean argument.
            InteractiveApi.CallMethod(this, "GetMSRPUsingStocknumber", arrArguements, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String responsePacket) {
                    JSONObject jsonResponse;
                    if (responsePacket != null) {
                        if (responsePacket.equals("") || responsePacket.equals("Error")) {
                        } else {
                            try {
                                jsonResponse = new JSONObject(responsePacket);
                                String ResponseCode = jsonResponse.getString("ResponseCode");
                                if(ResponseCode.equals("1")){
                                    setValueFromCalculation(jsonResponse);
                                }else{
                                    AlertDialog.Builder builder = new AlertDialog.Builder(PaymentCalculator.this);
                                    builder.setTitle(getResources().getString(R.string.appName));
                                    builder.setMessage("Invalid Stock Number");
                                    builder.setNeutralButton("OK", null);
                                    builder.create().show();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
                @Override
                public void onFailure(String errorPacket) {
                }
            });
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * Attaches watchers that copy field text into the shared caches as it changes, including
     * changes made by setText. A finance field and its lease partner write the same cache, so the
     * field changed last wins. Some watchers also unlock later fields in afterTextChanged.
     */
    public void textChangeListner(){
        editFinanceMSRP.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field text on each change, so the cache matches exactly what is
                // displayed, "$" included.
                strMSRP = editFinanceMSRP.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editLeaseMSRP.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                strMSRP = editLeaseMSRP.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Trade-in from either panel feeds strTradeIn, which setDollar uses to decide whether to
        // unlock taxes.
        editFinanceTradeIn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                strTradeIn = editFinanceTradeIn.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editFinanceTaxes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                strTex = editFinanceTaxes.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Only the lease tax rate's afterTextChanged unlocks fees. The finance tax rate watcher
        // just updates the cache.
        editFinanceTaxRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                strTexRate = editFinanceTaxRate.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editFinanceFees.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                strFees = editFinanceFees.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editFinancePayoff.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                strPayOff = editFinancePayoff.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editFinanceSalePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                strSalePrice = editFinanceSalePrice.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editLeaseSalePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                strSalePrice = editLeaseSalePrice.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editLeaseTradeIn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                strTradeIn = editLeaseTradeIn.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editLeaseTaxes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                strTex = editLeaseTaxes.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editLeaseTaxRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                strTexRate = editLeaseTaxRate.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs on any change, clearing included, so fees unlock even when the lease
                // tax rate is emptied.
                setEnableView(editFinanceFees);
                setEnableView(editLeaseFees);
            }
        });

        editLeaseFees.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                strFees = editLeaseFees.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editLeasePayoff.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                strPayOff = editLeasePayoff.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Down payments have no cache, and any change to either one unlocks both term fields.
        editLeaseDown.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setEnableView(editFinanceTerm);
                setEnableView(editLeaseTerm);
            }
        });

        editFinanceDown.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setEnableView(editFinanceTerm);
                setEnableView(editLeaseTerm);
            }
        });

        // The lease term watcher does nothing. Only a change to the finance term unlocks the rate
        // fields.
        editLeaseTerm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editFinanceTerm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Because setValueFromCalculation writes financeTerm, every reply also triggers
                // this unlock.
                setEnableView(editFinanceRate);
                setEnableView(editLeaseRate);
            }
        });

        // Editing the residual zeroes the percent cache, and editing the percent (below) zeroes
        // the residual cache. The service therefore receives only the value edited last, alongside
        // a "0".
        editLeaseDifference.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                strPercent = "0";
                strResidule = editLeaseDifference.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editLeasepercent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                strResidule = "0";
                strPercent = editLeasepercent.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onTouch(final View view, MotionEvent motionEvent) {
        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
            SelectedView=view;
        }
        return false;
    }
}
