/*
 * Drives an incentives and rebates screen for one deal. On creation it reads the deal, customer
 * and stock identifiers from the launching Intent, fills a vehicle and buyer summary from
 * GetIncentivesInformationForDesking, and attaches a DeskingTool_rebatesVehicle fragment under the
 * tag "Vehicle" that shows each step's list. Clicks move forward and back through programs, deal
 * scenarios, compatibility and bank offers by toggling the LLButtons, LLButton2, LLButton3 and
 * ll_loadData rows and calling matching methods on that fragment. Selected ids are joined into
 * comma-separated public static strings that later server calls send, and processing a deal chains
 * four calls, each started only from the previous one's success branch: tiers, residuals, finance
 * data, then lease data. The load button returns the chosen finance and lease banks to the caller
 * with RESULT_OK.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.deskingtool.adapter.DeskingToolFinanceDealsList;
import com.belbefen.dealerpeak.deskingtool.adapter.DeskingToolIncentiveLeaseDataList;
import com.belbefen.dealerpeak.deskingtool.adapter.DeskingToolRebateVehicleIncentiveDealScenario;
import com.belbefen.dealerpeak.deskingtool.adapter.DeskingToolRebateVehicleIncentiveProgramList;
import com.belbefen.dealerpeak.deskingtool.adapter.DeskingToolRebateVehicleList;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for the rebates step. It extends CustomActionBar, which supplies the content_frame
 * container, the back button and the selectItem hook, and it is its own click listener for every
 * button wired in onCreate.
 */
public class DeskingTool_rebates extends CustomActionBar implements View.OnClickListener {
    /**
     * Root of the inflated desking_tool_rebates layout. Every view lookup below goes through this
     * view, so it must be set before any findViewById call on it.
     */
    View app;
    LayoutInflater inflater;
    Global_Application global_app;

    /**
     * Identifiers copied from the launching Intent's extras. They start as "" but become null if
     * the matching extra is absent, because Bundle.getString returns null for a missing key.
     */
    String DealId = "";
    String SubDealId = "";
    String callfrom = "";
    String customerID = "";
    String stockType = "";
    String stockNumber = "";
    /**
     * Compatibility data taken from the fragment when a deal is processed. It is sent by the
     * tiers, finance and lease calls.
     */
    String compatibleColumnData = "";
    /**
     * Term extra from the launching Intent.
     */
    String sTerm="";

    /**
     * Vehicle list adapter. onPause cancels its work when this field is set.
     */
    DeskingToolRebateVehicleList adapter;
    /**
     * Adapter for the lease offers list. It is built in the lease data success branch, so it stays
     * null until that call succeeds, and the load and activity result paths check for null first.
     */
    DeskingToolIncentiveLeaseDataList LeaseDataListAdapter;
    DeskingToolRebateVehicleIncentiveProgramList IncentiveProgramListAdapter;
    DeskingToolRebateVehicleIncentiveDealScenario dealScenarioAdapter;

    /**
     * Static so adapters and other classes can reach the lease list; the value persists across
     * activity instances until onCreate assigns it again.
     */
    public static ListView LeaseList;
    View HeaderView;

    LinearLayout ll_loadData;
    /**
     * Button rows for each step, static so other classes can switch them. In onClick, LLButtons
     * goes with the program step, LLButton2 with deal scenarios and LLButton3 with compatibility.
     */
    public static LinearLayout LLButtons, LLButton2, LLButton3, ll_Lease;

    public static String programId = "";
    /**
     * Finance offers adapter, created in the finance data success branch and handed to the
     * fragment.
     */
    public static DeskingToolFinanceDealsList FinalDealListAdapter;
    public static String VehicleIndex = "-1";
    /**
     * Comma-separated TermLength values from the residuals response, sent to the lease call as
     * residualTermLengths.
     */
    public static String FinalTermLength = "";
    /**
     * Comma-separated program ids gathered on the check-deals click. The scenario, finance and
     * lease calls send it as programIds.
     */
    public static String FinalprogramIds = "";
    /**
     * Comma-separated deal scenario ids, rebuilt on the compatibility and process-deal clicks from
     * the scenario adapter's static list.
     */
    public static String FinalStringScenarios = "";
    /**
     * Comma-separated ProgramID values from the tiers response. The residuals and lease calls send
     * it.
     */
    public static String FinalTiersProgramID = "";
    /**
     * MSRP from the launching Intent. Being static, it outlives this instance and is read back as
     * DeskingTool_rebates.sMsrp by the lease call.
     */
    static String sMsrp = "";

    TextView tvCheckDeals, tvCheckCompatability,tvTitle_Lease, tvloadData;

    /**
     * Back buttons for each step and the process-deal button. Their field names follow the step
     * each one returns from.
     */
    TextView tvBack3, tvBackProgramToVehicle, tvBackScenarioToProgram, tvBackBankToIncentive, tvProcessDeal;

    /**
     * Cached reference to the "Vehicle" fragment. Click and response handlers look it up by tag
     * again before each use, so a recreated fragment is found.
     */
    DeskingTool_rebatesVehicle objDTRebates = null;

    //Vehicle details
    TextView tvYear, tvMake, tvModel, tvTrim, tvStock, tvVIN, tvMiles, tvMSRP, tvTradeAllow, tvPayOff, tvSalesPrice, tvTaxAndFees, tvAmtFinanced;

    //Buyers information
    TextView tvName, tvAddress, tvCity, tvState, tvZip, tvTU, tvEQ, tvEX;
    /**
     * Lease rows from the last lease response. It starts as an empty array, so the length check in
     * onActivityResult fails until lease data has arrived.
     */
    private JSONArray jaIncentiveLease = new JSONArray();

    /**
     * Builds the screen, wires every button to onClick, attaches the step fragment once, and
     * starts the summary request. Any exception during setup is only printed, leaving the screen
     * as far as it got.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setSelectedPage(PAGE_DESKINGTOOL, "");
        try {

            inflater = LayoutInflater.from(this);

            // Extras may be null when the activity is started without any; the identifier fields
            // then keep their "" defaults.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                DealId = extras.getString(DeskingTool.KEY_DEAL_ID);
                SubDealId = extras.getString(DeskingTool.KEY_SUBDEAL_ID);
                customerID = extras.getString(DeskingTool.KEY_PB_CUST_ID);
                stockType = extras.getString(DeskingTool.KEY_DS_STOCK_TYPE);
                stockNumber = extras.getString(DeskingTool.KEY_DS_STOCK);
                callfrom = extras.getString("CAllFROM");
                // sMsrp is static, so a later instance started without this extra would overwrite
                // it with null.
                sMsrp = extras.getString("Msrp");
                sTerm = extras.getString("Term");

                Log.e("DealId", "::" + DealId);
                Log.e("SubDealId", "::" + SubDealId);
                Log.e("CAllFROM", "::" + callfrom);
            }

            // app is null on every fresh instance, so this always inflates here; selectItem
            // inflates again on its own.
            if (app == null) {
                app = inflater.inflate(R.layout.desking_tool_rebates, null);
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
                // Clearing the frame first leaves only this screen's layout inside content_frame.
                frameLayout.removeAllViews();
                frameLayout.addView(app);
            }

            getSupportActionBar().setTitle("Incentives/Rebates");
            ShowBackButton();
            SetBackground(Global_Application.getPrimaryColor());

            // The Application object provides the zip code, the alerts and the lease selection
            // fields used by the server calls.
            global_app = (Global_Application) getApplication();

            LLButtons = (LinearLayout) app.findViewById(R.id.LLButtons);
            LLButton2 = (LinearLayout) app.findViewById(R.id.LLButton2);
            LLButton3 = (LinearLayout) app.findViewById(R.id.LLButton3);

            tvCheckDeals = (TextView) app.findViewById(R.id.tvCheckDeals);
            // The back button of the program step has the id tvBack; the onClick chain compares
            // against this id.
            tvBackProgramToVehicle = (TextView) app.findViewById(R.id.tvBack);
            tvCheckDeals = (TextView) app.findViewById(R.id.tvCheckDeals);
            tvCheckCompatability = (TextView) app.findViewById(R.id.tvCheckCompatability);
            tvBackScenarioToProgram = (TextView) app.findViewById(R.id.tvBack2);
            tvBack3 = (TextView) app.findViewById(R.id.tvBack3);
            tvBackBankToIncentive = (TextView) app.findViewById(R.id.tvBack4);

            tvProcessDeal = (TextView) app.findViewById(R.id.tvProcessDeal);

            // Every button sends clicks to onClick, which branches on the view id.
            tvProcessDeal.setOnClickListener(this);
            tvCheckCompatability.setOnClickListener(this);
            tvBack3.setOnClickListener(this);

            tvBackScenarioToProgram.setOnClickListener(this);
            tvBackProgramToVehicle.setOnClickListener(this);
            tvCheckDeals.setOnClickListener(this);
            tvBackBankToIncentive.setOnClickListener(this);

            // INVISIBLE rather than GONE keeps the row's space in the layout while the program
            // step buttons are hidden.
            LLButtons.setVisibility(View.INVISIBLE);

            ll_Lease = (LinearLayout) app.findViewById(R.id.ll_Lease);
            // The lease list lives inside a scrolling parent, hence the touch listener set just
            // below.
            LeaseList = (ListView) app.findViewById(R.id.lsLeaseList);

            tvTitle_Lease = (TextView) app.findViewById(R.id.tvTitle_Lease);

            ll_loadData = (LinearLayout) app.findViewById(R.id.ll_loadData);
            tvloadData = (TextView) app.findViewById(R.id.tvloadData);
            tvloadData.setOnClickListener(this);

            // The load row stays hidden until the finance data call succeeds.
            ll_loadData.setVisibility(View.GONE);

            // Setting on Touch Listener for handling the touch inside
            // ScrollView
            LeaseList.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Disallow the touch request for parent scroll
                    // on touch of child view
                    switch (event.getAction()) {
                        // Only ACTION_DOWN and ACTION_UP change the parent's intercept flag; other
                        // actions such as ACTION_MOVE fall through and leave it as set.
                        case MotionEvent.ACTION_DOWN:
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            break;

                        case MotionEvent.ACTION_UP:
                            // Allow ScrollView to intercept touch
                            // events.
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }

                    // Handle ListView touch events.
                    v.onTouchEvent(event);
                    // Returning true marks the event consumed; since onTouchEvent was called on
                    // the view by hand, the list still scrolls and clicks.
                    return true;
                }
            });

            FragmentManager fm = getSupportFragmentManager();
            // The fragment is attached only when the layout has the bottom_nav_details_rebates
            // container.
            if (app.findViewById(R.id.bottom_nav_details_rebates) != null) {
                // After a configuration change the FragmentManager restores fragments by tag, so
                // this lookup finds the old one and no second copy is added.
                objDTRebates = (DeskingTool_rebatesVehicle) fm.findFragmentByTag("Vehicle");
                if (objDTRebates == null) {
                    objDTRebates = new DeskingTool_rebatesVehicle();

                    // The fragment gets the same five identifiers this activity read from its
                    // Intent.
                    Bundle bundle = new Bundle();
                    bundle.putString(DeskingTool.KEY_DEAL_ID, DealId);
                    bundle.putString(DeskingTool.KEY_SUBDEAL_ID, SubDealId);
                    bundle.putString(DeskingTool.KEY_PB_CUST_ID, customerID);
                    bundle.putString(DeskingTool.KEY_DS_STOCK_TYPE, stockType);
                    bundle.putString(DeskingTool.KEY_DS_STOCK, stockNumber);

                    objDTRebates.setArguments(bundle);
                    // commit schedules the transaction, so the fragment attaches asynchronously
                    // rather than before the next line runs.
                    getSupportFragmentManager().beginTransaction().add(R.id.bottom_nav_details_rebates, objDTRebates, "Vehicle").commit();
                }
            }
            // find other texviews here
            tvYear = (TextView) app.findViewById(R.id.tvYear_dtrebate);
            tvModel = (TextView) app.findViewById(R.id.tvModel_dtrebate);
            tvStock = (TextView) app.findViewById(R.id.tvStock_dtrebate);
            tvVIN = (TextView) app.findViewById(R.id.tvVIN_dtrebate);
            tvMake = (TextView) app.findViewById(R.id.tvMake_dtrebate);
            tvTrim = (TextView) app.findViewById(R.id.tvTrim_dtrebate);
            tvMiles = (TextView) app.findViewById(R.id.tvMiles_dtrebate);
            tvMSRP = (TextView) app.findViewById(R.id.tvMSRP_dtrebate);
            tvTradeAllow = (TextView) app.findViewById(R.id.tvTadeAllow__dtrebate);
            tvPayOff = (TextView) app.findViewById(R.id.tvPayOff_dtrebate);
            tvSalesPrice = (TextView) app.findViewById(R.id.tvSalesPrice_dtrebate);
            tvTaxAndFees = (TextView) app.findViewById(R.id.tvTaxAndFees_dtrebate);
            tvAmtFinanced = (TextView) app.findViewById(R.id.tvAmtFinanced_dtrebate);
            tvName = (TextView) app.findViewById(R.id.tvName_dtrebate);
            tvAddress = (TextView) app.findViewById(R.id.tvAddress_dtrebate);
            tvCity = (TextView) app.findViewById(R.id.tvCity_dtrebate);
            tvState = (TextView) app.findViewById(R.id.tvState_dtrebate);
            tvZip = (TextView) app.findViewById(R.id.tvZip_dtrebate);
            tvTU = (TextView) app.findViewById(R.id.tvTU_dtrebate);
            tvEQ = (TextView) app.findViewById(R.id.tvEQ_dtrebate);
            tvEX = (TextView) app.findViewById(R.id.tvEX_dtrebate);
            // Runs after every summary TextView is found, since the response callback writes to
            // all of them.
            GetIncentivesInformationForDesking();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the deal summary from the server and fills the vehicle and buyer text views. Only
     * ResponseCode "1" fills views; other codes show an alert or only log, and an empty or null
     * response shows a "No Data Found" alert.
     */
    public void GetIncentivesInformationForDesking() {
        try {
            ArrayList<Arguement> arrIn = new ArrayList<>();

            // Concatenating with "" turns the rooftop id into the text the Arguement pairs carry.
            Arguement arg1 = new Arguement("rooftopId", Global_Application.getRoofTopId() + "");
            Arguement arg2 = new Arguement("dealId", DealId);
            Arguement arg3 = new Arguement("subDealId", SubDealId);
            Arguement arg4 = new Arguement("customerId", customerID);
            Arguement arg5 = new Arguement("stockType", stockType);
            Arguement arg6 = new Arguement("stockNumber", stockNumber);
            // The zip code comes from the Application object rather than from the Intent.
            Arguement arg7 = new Arguement("zipCode", global_app.getNewzipcode());

            arrIn.add(arg1);
            arrIn.add(arg2);
            arrIn.add(arg3);
            arrIn.add(arg4);
            arrIn.add(arg5);
            arrIn.add(arg6);
            arrIn.add(arg7);

            // The response arrives in the callback; everything below it runs after the server
            // answers, not in line with onCreate.
            InteractiveApi.CallMethod(this, "GetIncentivesInformationForDesking", arrIn, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String result) {
                    try {
                        if (result != null && !result.equals("")) {
                            // A response that is not valid JSON throws here, and the catch below
                            // only prints it.
                            final JSONObject json = new JSONObject(result);
                            // getString throws when either key is missing, which also ends in the
                            // catch with no alert shown.
                            String ResponseCode = json.getString("ResponseCode");
                            String ResponseMsg = json.getString("ResponseMsg");

                            if (ResponseCode.equals("1")) {
                                Log.v("TAG", "response is :" + result);
                                // Only the first row of GetVehicleDeals is read; an empty array
                                // makes getJSONObject(0) throw, so no views are filled.
                                JSONArray jsonArray = json.getJSONArray("GetVehicleDeals");
                                JSONObject jo = jsonArray.getJSONObject(0);

                                // DeskingUtils.GetJSONValue reads each field from that first row
                                // by key.
                                tvYear.setText(DeskingUtils.GetJSONValue(jo, DeskingTool.KEY_DS_YEAR));
                                tvMake.setText(DeskingUtils.GetJSONValue(jo, DeskingTool.KEY_DS_MAKE));
                                tvModel.setText(DeskingUtils.GetJSONValue(jo, DeskingTool.KEY_DS_MODEL));
                                tvTrim.setText(DeskingUtils.GetJSONValue(jo, DeskingTool.KEY_DS_TRIM));
                                tvStock.setText(DeskingUtils.GetJSONValue(jo, DeskingTool.KEY_DS_STOCK));
                                tvMiles.setText(DeskingUtils.GetJSONValue(jo, DeskingTool.KEY_DS_MILES));
                                tvVIN.setText(DeskingUtils.GetJSONValue(jo, DeskingTool.KEY_DS_VIN));

                                // Price fields use the key constants of SinglePaymentFragment,
                                // while the descriptive fields use those of DeskingTool.
                                tvMSRP.setText(DeskingUtils.GetJSONValue(jo, SinglePaymentFragment.KEY_MSRP));
                                tvSalesPrice.setText(DeskingUtils.GetJSONValue(jo, SinglePaymentFragment.KEY_SELLING));
                                tvTradeAllow.setText(DeskingUtils.GetJSONValue(jo, SinglePaymentFragment.KEY_TRADE_ALLOWANCE));
                                tvTaxAndFees.setText(DeskingUtils.GetJSONValue(jo, DeskingTool.KEY_DS_TAX_AND_FEES));
                                tvPayOff.setText(DeskingUtils.GetJSONValue(jo, SinglePaymentFragment.KEY_PAYOFF));
                                tvAmtFinanced.setText(DeskingUtils.GetJSONValue(jo, SinglePaymentFragment.KEY_AMOUNT_FINANCED));

                                // Buyer name and address come from the same row as the vehicle
                                // fields.
                                tvName.setText(DeskingUtils.GetJSONValue(jo, DeskingTool.KEY_PB_NAME));
                                tvAddress.setText(DeskingUtils.GetJSONValue(jo, DeskingTool.KEY_PB_ADDRESS));

                                // Split city and state at the last comma
                                String city = DeskingUtils.GetJSONValue(jo, DeskingTool.KEY_PB_CITY);
                                // Splits at the last comma. The state part drops the comma:
                                // "Austin, TX" gives city "Austin" and state "TX". Without a
                                // comma, neither text view is set.
                                if (city.contains(",")) {
                                    // The city part is not trimmed, so only the state side loses
                                    // its surrounding spaces.
                                    String cit = city.substring(0, city.lastIndexOf(","));
                                    tvCity.setText(cit);
                                    String state = city.substring(city.lastIndexOf(",") + 1).trim();
                                    tvState.setText(state);
                                }
                                // Zip is set whether or not the city value had a comma.
                                tvZip.setText(DeskingUtils.GetJSONValue(jo, DeskingTool.KEY_PB_ZIP));

                            } else if (ResponseCode.equals("2")) {
                                // Code "2" logs and then shows the server message.
                                Log.e("TAG", "Server side error");
                                global_app.showAlert(ResponseMsg, "Example App", DeskingTool_rebates.this);
                            } else if (ResponseCode.equals("3")) {
                                global_app.showAlert(ResponseMsg, "Example App", DeskingTool_rebates.this);
                            } else if (ResponseCode.equals("4")) {
                                // Code "4" only logs; no alert is shown here.
                                Log.e("TAG", "No data found");
                            } else if (ResponseCode.equals("5")) {
                                // Code "5" uses the four-argument showAlert with false; every
                                // other alert in this method uses the three-argument form.
                                global_app.showAlert(ResponseMsg, "Example App", DeskingTool_rebates.this, false);
                            } else if (ResponseCode.equals("6")) {
                                global_app.showAlert(ResponseMsg, "Example App", DeskingTool_rebates.this);
                            } else if (ResponseCode.equals("7")) {
                                global_app.showAlert(ResponseMsg, "Example App", DeskingTool_rebates.this);
                            } else if (ResponseCode.equals("8")) {
                                global_app.showAlert(ResponseMsg, "Example App", DeskingTool_rebates.this);
                            } else if (ResponseCode.equals("9")) {
                                global_app.showAlert(ResponseMsg, "Example App", DeskingTool_rebates.this);
                            } else if (ResponseCode.equals("10")) {
                                global_app.showAlert(ResponseMsg, "Example App", DeskingTool_rebates.this);
                            } else if (ResponseCode.equals("11")) {
                                global_app.showAlert(ResponseMsg, "Example App", DeskingTool_rebates.this);
                            } else if (ResponseCode.equals("12")) {
                                global_app.showAlert(ResponseMsg, "Example App", DeskingTool_rebates.this);
                            }

                        } else {
                            // Reached when the result is null or empty.
                            global_app.showAlert("No Data Found", "Example App", DeskingTool_rebates.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // onFailure has an empty body, so a failed request leaves the summary views as
                // they are.
                @Override
                public void onFailure(String errMsg) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the screen with RESULT_CANCELED, so the caller gets no bank selection. The up arrow
     * routes here too.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
        // Applies the slide-right animation to the finish transition.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    /**
     * Dispatches all button clicks by view id, except the bank-to-incentive back button, which is
     * matched by reference. Forward clicks join the current selections into static strings before
     * calling the server or the fragment; back clicks switch button rows and ask the fragment to
     * show the earlier list.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.tvBack) {
            Log.e("onclick", "Back");

            // Hides the program step's buttons while the fragment returns to the vehicle list.
            LLButtons.setVisibility(View.INVISIBLE);
            objDTRebates = (DeskingTool_rebatesVehicle) getSupportFragmentManager().findFragmentByTag("Vehicle");
            if (objDTRebates != null) {
                objDTRebates.BackFromProgramsToVehicle();
            }
        } else if (v.getId() == R.id.tvloadData) {
            // The launching Intent is reused as the result, so the caller gets its own extras back
            // plus FinBank and LeaseBank.
            Intent intent = getIntent();
            objDTRebates = (DeskingTool_rebatesVehicle) getSupportFragmentManager().findFragmentByTag("Vehicle");
            // Prefixing "" turns the returned value into text; a null becomes the string "null".
            if (objDTRebates != null)
                intent.putExtra("FinBank", "" + objDTRebates.returnSelectedFinBank());
            // LeaseBank is added only once the lease list exists, so returning before lease data
            // arrived sends FinBank alone.
            if (LeaseDataListAdapter != null)
                intent.putExtra("LeaseBank", "" + LeaseDataListAdapter.returnSelected());
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

        } else if (v.getId() == R.id.tvCheckDeals) {

            // Reset before joining, so ids from an earlier click do not stay in the string.
            FinalprogramIds = "";

            // Joins the program ids the program list adapter keeps in its static Str list, for
            // example "12" and "15" become "12,15"; an empty list leaves "".
            for (int cnt = 0; cnt < DeskingToolRebateVehicleIncentiveProgramList.Str.size(); cnt++) {
                if (cnt == 0)
                    FinalprogramIds = FinalprogramIds + DeskingToolRebateVehicleIncentiveProgramList.Str.get(cnt);
                else
                    FinalprogramIds = FinalprogramIds + "," + DeskingToolRebateVehicleIncentiveProgramList.Str.get(cnt);
            }

            Log.e("Final String::", "::" + FinalprogramIds);
            // Sends the joined ids to fetch deal scenarios; the row switch to LLButton2 happens
            // only when that call returns code "1".
            GetIncentivesDealScenariosForDesking();

        } else if (v.getId() == R.id.tvBack2) {
            // Steps back from scenarios to programs by showing the program row and hiding the
            // scenario row.
            LLButtons.setVisibility(View.VISIBLE);
            LLButton2.setVisibility(View.GONE);
            objDTRebates = (DeskingTool_rebatesVehicle) getSupportFragmentManager().findFragmentByTag("Vehicle");
            if (objDTRebates != null) {
                objDTRebates.BackFromDealScenarioToProgram();
            }
        } else if (v.getId() == R.id.tvCheckCompatability) {

            // Same join as for programs, over the scenario adapter's StrDealScenarioID list: "3"
            // and "8" become "3,8".
            FinalStringScenarios = "";

            for (int cnt = 0; cnt < DeskingToolRebateVehicleIncentiveDealScenario.StrDealScenarioID.size(); cnt++) {
                if (cnt == 0)
                    FinalStringScenarios = FinalStringScenarios + DeskingToolRebateVehicleIncentiveDealScenario.StrDealScenarioID.get(cnt);
                else
                    FinalStringScenarios = FinalStringScenarios + "," + DeskingToolRebateVehicleIncentiveDealScenario.StrDealScenarioID.get(cnt);
            }

            // The compatibility row is shown right away, before the fragment's compatibility call
            // runs.
            LLButton2.setVisibility(View.GONE);
            LLButton3.setVisibility(View.VISIBLE);

            Log.e("FinalStringScenarios String::", "::" + FinalStringScenarios);
            objDTRebates = (DeskingTool_rebatesVehicle) getSupportFragmentManager().findFragmentByTag("Vehicle");
            if (objDTRebates != null) {
                // Passes both joined strings, so FinalprogramIds from the last check-deals click
                // is reused here.
                objDTRebates.CallIncentiveCompatibility(FinalprogramIds, FinalStringScenarios);
            }

        } else if (v.getId() == R.id.tvBack3) {
            // Steps back from compatibility to the scenario row.
            LLButton2.setVisibility(View.VISIBLE);
            LLButton3.setVisibility(View.GONE);
            objDTRebates = (DeskingTool_rebatesVehicle) getSupportFragmentManager().findFragmentByTag("Vehicle");
            if (objDTRebates != null) {
                objDTRebates.BackFromDealCompitibilityToDealScenario();
            }
        } else if (v.getId() == R.id.tvProcessDeal) {
            // Rebuilt from the scenario list so the latest selection is sent, even if it changed
            // after the compatibility click.
            FinalStringScenarios = "";

            for (int cnt = 0; cnt < DeskingToolRebateVehicleIncentiveDealScenario.StrDealScenarioID.size(); cnt++) {
                if (cnt == 0)
                    FinalStringScenarios = FinalStringScenarios + DeskingToolRebateVehicleIncentiveDealScenario.StrDealScenarioID.get(cnt);
                else
                    FinalStringScenarios = FinalStringScenarios + "," + DeskingToolRebateVehicleIncentiveDealScenario.StrDealScenarioID.get(cnt);
            }
            objDTRebates = (DeskingTool_rebatesVehicle) getSupportFragmentManager().findFragmentByTag("Vehicle");
            if (objDTRebates != null) {
                // The compatibility data is read from the fragment, and the tiers call starts only
                // when the fragment is found.
                compatibleColumnData = objDTRebates.returnDealCompitibity();
                GetIncentivesTiersForDesking();
            }
        } else if (v == tvBackBankToIncentive) {
            // Leaving the bank step hides the lease list, load row and lease block, then shows the
            // compatibility row again.
            LeaseList.setVisibility(View.GONE);
            ll_loadData.setVisibility(View.GONE);
            ll_Lease.setVisibility(View.GONE);
            LLButton3.setVisibility(View.VISIBLE);

            Log.e("FinalStringScenarios String::", "::" + FinalStringScenarios);
            objDTRebates = (DeskingTool_rebatesVehicle) getSupportFragmentManager().findFragmentByTag("Vehicle");
            if (objDTRebates != null) {
                // Reuses the strings saved from the earlier steps, with the "Back" overload of the
                // compatibility call.
                objDTRebates.CallIncentiveCompatibility(FinalprogramIds, FinalStringScenarios, "Back");
            }

        }

    }

    /**
     * Fetches deal scenarios for the joined program ids. On code "1" it builds a new scenario
     * adapter, passes it to the fragment and moves from the program row to the scenario row.
     */
    public void GetIncentivesDealScenariosForDesking() {
        try {

            ArrayList<Arguement> arrIn = new ArrayList<Arguement>();
            Arguement arg1 = new Arguement("rooftopId", Global_Application.getRoofTopId() + "");
            // The identifiers come from static fields of DeskingTool_rebatesVehicle rather than
            // from this activity's own fields.
            Arguement arg2 = new Arguement("dealId", DeskingTool_rebatesVehicle.DealId);
            Arguement arg3 = new Arguement("subDealId", DeskingTool_rebatesVehicle.SubDealId);
            Arguement arg4 = new Arguement("customerId", DeskingTool_rebatesVehicle.customerID);
            Arguement arg5 = new Arguement("stockType", DeskingTool_rebatesVehicle.stockType);
            Arguement arg6 = new Arguement("stockNumber", DeskingTool_rebatesVehicle.stockNumber);
            Arguement arg7 = new Arguement("zipCode", global_app.getNewzipcode());
            // descVehicleId is read from a static field of the vehicle list adapter.
            Arguement arg8 = new Arguement("descVehicleId", DeskingToolRebateVehicleList.DescVehicleId);
            Arguement arg9 = new Arguement("programIds", FinalprogramIds);

            arrIn.add(arg1);
            arrIn.add(arg2);
            arrIn.add(arg3);
            arrIn.add(arg4);
            arrIn.add(arg5);
            arrIn.add(arg6);
            arrIn.add(arg7);
            arrIn.add(arg8);
            arrIn.add(arg9);

            InteractiveApi.CallMethod(this, "GetIncentivesDealScenariosForDesking", arrIn, new InteractiveApi.responseCallBack() {

                @Override
                public void onSuccess(String result) {

                    try {
                        // An empty or null result does nothing here; no alert is shown, unlike the
                        // summary call.
                        if (result != null && !result.equals("")) {
                            JSONObject json = new JSONObject(result);

                            String ResponseCode = json.getString("ResponseCode");
                            String ResponseMsg = json.getString("ResponseMsg");
                            Log.v("TAG", "response is :" + result);

                            if (ResponseCode.equals("1")) {
                                JSONArray jsonArray = json.getJSONArray("GetIncentiveDealScenario");

                                // A fresh adapter is built for every successful response and
                                // replaces the one the fragment shows.
                                dealScenarioAdapter = new DeskingToolRebateVehicleIncentiveDealScenario(DeskingTool_rebates.this, jsonArray);

                                FragmentManager fm = getSupportFragmentManager();
                                objDTRebates = (DeskingTool_rebatesVehicle) fm.findFragmentByTag("Vehicle");
                                if (objDTRebates != null) {
                                    objDTRebates.CheckDealScenarios(dealScenarioAdapter);
                                }

                                // GONE here, not INVISIBLE as in onCreate, so the program row
                                // gives up its space once scenarios are shown.
                                LLButtons.setVisibility(View.GONE);
                                LLButton2.setVisibility(View.VISIBLE);

                            } else if (ResponseCode.equals("2")) {
                                // Code "2" only logs in this call; the later calls also show an
                                // alert for it.
                                Log.e("TAG", "Server side error");
                            } else if (ResponseCode.equals("3")) {
                                global_app.showAlert(ResponseMsg, "Example App", DeskingTool_rebates.this);
                            } else if (ResponseCode.equals("4")) {
                                Log.e("TAG", "No data found");
                                global_app.showAlert(ResponseMsg, "Example App", DeskingTool_rebates.this);
                            } else if (ResponseCode.equals("5")) {
                                global_app.showAlert(ResponseMsg, "Example App", DeskingTool_rebates.this);
                            } else if (ResponseCode.equals("6")) {
                                global_app.showAlert(ResponseMsg, "Example App", DeskingTool_rebates.this);
                            } else if (ResponseCode.equals("7")) {
                                global_app.showAlert(ResponseMsg, "Example App", DeskingTool_rebates.this);
                            } else if (ResponseCode.equals("8")) {
                                global_app.showAlert(ResponseMsg, "Example App", DeskingTool_rebates.this);
                            } else if (ResponseCode.equals("9")) {
                                global_app.showAlert(ResponseMsg, "Example App", DeskingTool_rebates.this);
                            } else if (ResponseCode.equals("10")) {
                                // Code "10" shows the message and returns to the program row,
                                // keeping the user on the program step.
                                global_app.showAlert(ResponseMsg, "Example App", DeskingTool_rebates.this);
                                LLButtons.setVisibility(View.VISIBLE);
                                LLButton2.setVisibility(View.GONE);
                            } else if (ResponseCode.equals("11")) {
                                global_app.showAlert(ResponseMsg, "Example App", DeskingTool_rebates.this);
                            } else if (ResponseCode.equals("12")) {
                                global_app.showAlert(ResponseMsg, "Example App", DeskingTool_rebates.this);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errMsg) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches incentive tiers for the chosen programs, scenarios and compatibility data. On code
     * "1" it joins each tier's ProgramID into FinalTiersProgramID and starts the residuals call
     * with the StrAprPrgms value; codes other than "1" to "4" fall to the final else and show the
     * server message.
     */
    public void GetIncentivesTiersForDesking() {
        try {
            ArrayList<Arguement> arrIn = new ArrayList<>();
            Arguement arg1 = new Arguement("rooftopId", Global_Application.getRoofTopId() + "");
            Arguement arg2 = new Arguement("dealId", DeskingTool_rebatesVehicle.DealId);
            Arguement arg3 = new Arguement("subDealId", DeskingTool_rebatesVehicle.SubDealId);
            Arguement arg4 = new Arguement("customerId", DeskingTool_rebatesVehicle.customerID);
            Arguement arg5 = new Arguement("stockType", DeskingTool_rebatesVehicle.stockType);
            Arguement arg6 = new Arguement("stockNumber", DeskingTool_rebatesVehicle.stockNumber);
            Arguement arg7 = new Arguement("zipCode", global_app.getNewzipcode());
            Arguement arg8 = new Arguement("descVehicleId", DeskingToolRebateVehicleList.DescVehicleId);
            // programIds here is FinalprogramIds from the check-deals step, not the tier ids.
            Arguement arg9 = new Arguement("programIds", FinalprogramIds);
            Arguement arg10 = new Arguement("dealScenarioIds", FinalStringScenarios);
            // Concatenating "" turns a null compatibleColumnData into the text "null".
            Arguement arg11 = new Arguement("compatibleColumnData", compatibleColumnData + "");

            arrIn.add(arg1);
            arrIn.add(arg2);
            arrIn.add(arg3);
            arrIn.add(arg4);
            arrIn.add(arg5);
            arrIn.add(arg6);
            arrIn.add(arg7);
            arrIn.add(arg8);
            arrIn.add(arg9);
            arrIn.add(arg10);
            arrIn.add(arg11);

            InteractiveApi.CallMethod(this, "GetIncentivesTiersForDesking", arrIn, new InteractiveApi.responseCallBack() {

                @Override
                public void onSuccess(String result) {

                    try {
                        if (result != null && !result.equals("")) {
                            JSONObject json = new JSONObject(result);

                            String ResponseCode = json.getString("ResponseCode");
                            String ResponseMsg = json.getString("ResponseMsg");
                            Log.v("TAG", "response is :" + result);

                            if (ResponseCode.equals("1")) {
                                String FinalProgramID = "";

                                // StrAprPrgms is read from the top level of the response, not from
                                // the tier rows.
                                FinalProgramID = DeskingUtils.GetJSONValue(json, "StrAprPrgms");

                                // Reset before the join so ids from an earlier run are dropped.
                                FinalTiersProgramID = "";
                                JSONArray jsonArray = json.getJSONArray("GetIncentiveTiers");
                                Log.e("GetIncentivePrograms jsonarray", "::" + jsonArray);

                                // Joins the tier ProgramID values with commas; a row without
                                // ProgramID throws and the catch stops the chain before residuals.
                                for (int cnt = 0; cnt < jsonArray.length(); cnt++) {
                                    if (cnt == 0)
                                        FinalTiersProgramID = FinalTiersProgramID + jsonArray.getJSONObject(cnt).getString("ProgramID");
                                    else
                                        FinalTiersProgramID = FinalTiersProgramID + "," + jsonArray.getJSONObject(cnt).getString("ProgramID");
                                }

                                Log.e("FinalProgramID ", "::" + FinalProgramID);
                                // Only this success branch starts the residuals call, so the chain
                                // stops at any other code.
                                GetIncentivesResidualsForDesking(FinalProgramID);

                            } else if (ResponseCode.equals("2")) {
                                Log.e("TAG", "Server side error");
                            } else if (ResponseCode.equals("3")) {
                                global_app.showAlert(ResponseMsg, "Example App", DeskingTool_rebates.this);
                            } else if (ResponseCode.equals("4")) {
                                // Code "4" shows a fixed text instead of the server message.
                                global_app.showAlert("Incentive data not found.", "Example App", DeskingTool_rebates.this);
                            } else {
                                global_app.showAlert(ResponseMsg, "Example App", DeskingTool_rebates.this);
                            }
                        } else {
                            // A null or empty tiers response shows the same fixed text.
                            global_app.showAlert("Incentive data not found.", "Example App", DeskingTool_rebates.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errMsg) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches residuals and joins their TermLength values into FinalTermLength, then starts the
     * finance data call. The parameter carries the StrAprPrgms value from the tiers response and
     * is sent as strAprPrgms; the tier program ids travel through the static FinalTiersProgramID
     * instead.
     */
    public void GetIncentivesResidualsForDesking(String mFinalTiersProgramID) {
        try {
            ArrayList<Arguement> arrIn = new ArrayList<Arguement>();
            Arguement arg1 = new Arguement("rooftopId", Global_Application.getRoofTopId() + "");
            Arguement arg2 = new Arguement("dealId", DeskingTool_rebatesVehicle.DealId);
            Arguement arg3 = new Arguement("subDealId", DeskingTool_rebatesVehicle.SubDealId);
            Arguement arg4 = new Arguement("customerId", DeskingTool_rebatesVehicle.customerID);
            Arguement arg5 = new Arguement("stockType", DeskingTool_rebatesVehicle.stockType);
            Arguement arg6 = new Arguement("stockNumber", DeskingTool_rebatesVehicle.stockNumber);
            Arguement arg7 = new Arguement("zipCode", global_app.getNewzipcode());
            Arguement arg8 = new Arguement("descVehicleId", DeskingToolRebateVehicleList.DescVehicleId);
            // Uses the tier program ids joined by the tiers call, not FinalprogramIds.
            Arguement arg9 = new Arguement("programIds", FinalTiersProgramID);
            Arguement arg10 = new Arguement("dealScenarioIds", FinalStringScenarios);
            Arguement arg11 = new Arguement("strAprPrgms", mFinalTiersProgramID + "");

            arrIn.add(arg1);
            arrIn.add(arg2);
            arrIn.add(arg3);
            arrIn.add(arg4);
            arrIn.add(arg5);
            arrIn.add(arg6);
            arrIn.add(arg7);
            arrIn.add(arg8);
            arrIn.add(arg9);
            arrIn.add(arg10);
            arrIn.add(arg11);

            InteractiveApi.CallMethod(this, "GetIncentivesResidualsForDesking", arrIn, new InteractiveApi.responseCallBack() {

                @Override
                public void onSuccess(String result) {

                    try {
                        if (result != null && !result.equals("")) {
                            // Cleared before the code check, so any non-success response leaves
                            // FinalTermLength empty.
                            FinalTermLength = "";
                            JSONObject json = new JSONObject(result);

                            String ResponseCode = json.getString("ResponseCode");
                            String ResponseMsg = json.getString("ResponseMsg");
                            Log.v("TAG", "response is :" + result);

                            if (ResponseCode.equals("1")) {
                                JSONArray jsonArray = json.getJSONArray("GetIncentiveResiduals");
                                Log.e("GetIncentiveResiduals jsonarray", "::" + jsonArray);

                                // TermLength values are joined in response order: rows with 24 and
                                // 36 give "24,36".
                                for (int cnt = 0; cnt < jsonArray.length(); cnt++) {

                                    if (cnt == 0)
                                        FinalTermLength = FinalTermLength + jsonArray.getJSONObject(cnt).getString("TermLength");
                                    else
                                        FinalTermLength = FinalTermLength + "," + jsonArray.getJSONObject(cnt).getString("TermLength");

                                }

                                Log.e("FinalTermLength ", "::" + FinalTermLength);
                                // Finance data is requested only after residuals succeed.
                                GetIncentivesFinanceData_Desking();

                            } else if (ResponseCode.equals("2")) {
                                Log.e("TAG", "Server side error");
                                global_app.showAlert(ResponseMsg, "Example App", DeskingTool_rebates.this);
                            } else if (ResponseCode.equals("3")) {
                                global_app.showAlert(ResponseMsg, "Example App", DeskingTool_rebates.this);
                            } else if (ResponseCode.equals("4")) {
                                Log.e("TAG", "No data found");
                                global_app.showAlert(ResponseMsg, "Example App", DeskingTool_rebates.this);
                            } else {
                                global_app.showAlert(ResponseMsg, "Example App", DeskingTool_rebates.this);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errMsg) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches finance offers, builds FinalDealListAdapter from them, hands it to the fragment,
     * shows the load row and then starts the lease data call. Any code other than "1" shows the
     * server message and stops the chain.
     */
    public void GetIncentivesFinanceData_Desking() {
        try {
            ArrayList<Arguement> arrIn = new ArrayList<Arguement>();
            Arguement arg1 = new Arguement("rooftopId", Global_Application.getRoofTopId() + "");
            Arguement arg2 = new Arguement("dealId", DeskingTool_rebatesVehicle.DealId);
            Arguement arg3 = new Arguement("subDealId", DeskingTool_rebatesVehicle.SubDealId);
            Arguement arg4 = new Arguement("customerId", DeskingTool_rebatesVehicle.customerID);
            Arguement arg5 = new Arguement("stockType", DeskingTool_rebatesVehicle.stockType);
            Arguement arg6 = new Arguement("stockNumber", DeskingTool_rebatesVehicle.stockNumber);
            Arguement arg7 = new Arguement("zipCode", global_app.getNewzipcode());
            Arguement arg8 = new Arguement("descVehicleId", DeskingToolRebateVehicleList.DescVehicleId);
            // Sends FinalprogramIds, while the lease call additionally sends the tier ids and term
            // lengths.
            Arguement arg9 = new Arguement("programIds", FinalprogramIds);
            Arguement arg10 = new Arguement("dealScenarioIds", FinalStringScenarios);
            // The key here is compatibleData, while the tiers call sends the same value as
            // compatibleColumnData.
            Arguement arg11 = new Arguement("compatibleData", compatibleColumnData + "");

            arrIn.add(arg1);
            arrIn.add(arg2);
            arrIn.add(arg3);
            arrIn.add(arg4);
            arrIn.add(arg5);
            arrIn.add(arg6);
            arrIn.add(arg7);
            arrIn.add(arg8);
            arrIn.add(arg9);
            arrIn.add(arg10);
            arrIn.add(arg11);

            InteractiveApi.CallMethod(this, "GetIncentivesFinanceDataForDesking", arrIn, new InteractiveApi.responseCallBack() {

                @Override
                public void onSuccess(String result) {

                    try {
                        if (result != null && !result.equals("")) {
                            JSONObject json = new JSONObject(result);

                            String ResponseCode = json.getString("ResponseCode");
                            String ResponseMsg = json.getString("ResponseMsg");
                            Log.v("TAG", "response is :" + result);

                            if (ResponseCode.equals("1")) {
                                JSONArray jsonArray = json.getJSONArray("GetIncentiveFinanceData");
                                Log.e("GetIncentiveFinanceData jsonarray", "::" + jsonArray);

                                String ProgramIDBankID = "";
                                // Key for the first offer built as ProgramID, a dash, then
                                // FinancialInstitutionId, e.g. "7" and "3" give "7-3". An empty
                                // array throws here, so no adapter is built and no lease call
                                // follows.
                                ProgramIDBankID = DeskingUtils.GetJSONValue(jsonArray.getJSONObject(0), "ProgramID") + "-" + DeskingUtils.GetJSONValue(jsonArray.getJSONObject(0), "FinancialInstitutionId");

                                FinalDealListAdapter = new DeskingToolFinanceDealsList(DeskingTool_rebates.this, jsonArray, ProgramIDBankID);

                                FragmentManager fm = getSupportFragmentManager();
                                objDTRebates = (DeskingTool_rebatesVehicle) fm.findFragmentByTag("Vehicle");
                                if (objDTRebates != null) {
                                    // The fragment shows the finance offers through this adapter.
                                    objDTRebates.IncentiveToBanks(FinalDealListAdapter);
                                }

                                Log.e("TAG", "Term is :" + Global_Application.LeaseTerm + "");

                                // Moves from the compatibility row to the load row.
                                LLButton3.setVisibility(View.GONE);
                                ll_loadData.setVisibility(View.VISIBLE);

                                // Lease data is requested only after finance data succeeds.
                                GetIncentivesLeaseData_Desking();

                            } else if (ResponseCode.equals("2")) {
                                Log.e("TAG", "Server side error");
                                global_app.showAlert(ResponseMsg, "Example App", DeskingTool_rebates.this);
                            } else if (ResponseCode.equals("3")) {
                                global_app.showAlert(ResponseMsg, "Example App", DeskingTool_rebates.this);
                            } else if (ResponseCode.equals("4")) {
                                Log.e("TAG", "No data found");
                                global_app.showAlert(ResponseMsg, "Example App", DeskingTool_rebates.this);
                            } else {
                                global_app.showAlert(ResponseMsg, "Example App", DeskingTool_rebates.this);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errMsg) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches lease offers using every value gathered by the earlier steps, fills the lease list,
     * checks its first row and titles the block "Lease Deal". Any code other than "1" shows the
     * server message.
     */
    public void GetIncentivesLeaseData_Desking() {
        try {
            ArrayList<Arguement> arrIn = new ArrayList<Arguement>();
            Arguement arg1 = new Arguement("rooftopId", Global_Application.getRoofTopId() + "");
            Arguement arg2 = new Arguement("dealId", DeskingTool_rebatesVehicle.DealId);
            Arguement arg3 = new Arguement("subDealId", DeskingTool_rebatesVehicle.SubDealId);
            Arguement arg4 = new Arguement("customerId", DeskingTool_rebatesVehicle.customerID);
            Arguement arg5 = new Arguement("stockType", DeskingTool_rebatesVehicle.stockType);
            Arguement arg6 = new Arguement("stockNumber", DeskingTool_rebatesVehicle.stockNumber);
            Arguement arg7 = new Arguement("zipCode", global_app.getNewzipcode());
            Arguement arg8 = new Arguement("descVehicleId", DeskingToolRebateVehicleList.DescVehicleId);
            Arguement arg9 = new Arguement("programIds", FinalprogramIds);
            Arguement arg10 = new Arguement("dealScenarioIds", FinalStringScenarios);
            Arguement arg11 = new Arguement("compatibleData", compatibleColumnData);
            // Tier program ids and residual term lengths come from the two preceding calls in the
            // chain.
            Arguement arg12 = new Arguement("tierProgramIds", FinalTiersProgramID);
            Arguement arg13 = new Arguement("residualTermLengths", FinalTermLength);
            // Term and MSRP come from static fields: LeaseTerm on the Application class and sMsrp
            // on this class.
            Arguement arg14 = new Arguement("term", Global_Application.LeaseTerm);
            Arguement arg15 = new Arguement("msrp", DeskingTool_rebates.sMsrp);

            arrIn.add(arg1);
            arrIn.add(arg2);
            arrIn.add(arg3);
            arrIn.add(arg4);
            arrIn.add(arg5);
            arrIn.add(arg6);
            arrIn.add(arg7);
            arrIn.add(arg8);
            arrIn.add(arg9);
            arrIn.add(arg10);
            arrIn.add(arg11);
            arrIn.add(arg12);
            arrIn.add(arg13);
            arrIn.add(arg14);
            arrIn.add(arg15);

            InteractiveApi.CallMethod(this, "GetIncentivesLeaseDataForDesking", arrIn, new InteractiveApi.responseCallBack() {

                @Override
                public void onSuccess(String result) {

                    try {
                        if (result != null && !result.equals("")) {

                            JSONObject json = new JSONObject(result);

                            String ResponseCode = json.getString("ResponseCode");
                            String ResponseMsg = json.getString("ResponseMsg");
                            Log.v("TAG", "response is :" + result);

                            if (ResponseCode.equals("1")) {
                                // Clears the Application's stored lease selections before a new
                                // lease list is shown.
                                global_app.selected_last_program = "";
                                global_app.selected_miles_lease = "";
                                // Kept in a field so onActivityResult can edit a row's tier data
                                // later.
                                jaIncentiveLease = json.getJSONArray("GetIncentiveLeaseData");

                                String ProgramIDBankID = "";
                                // Same key scheme as finance: LeaseProgramId, a dash, then
                                // LeaseFinantialInstitutionsID from the first row; an empty array
                                // throws and no list is shown.
                                ProgramIDBankID = DeskingUtils.GetJSONValue(jaIncentiveLease.getJSONObject(0), "LeaseProgramId") + "-" + DeskingUtils.GetJSONValue(jaIncentiveLease.getJSONObject(0), "LeaseFinantialInstitutionsID");
                                LeaseDataListAdapter = new DeskingToolIncentiveLeaseDataList(DeskingTool_rebates.this, jaIncentiveLease, ProgramIDBankID);

                                Log.e("GetIncentiveLeaseData jsonarray", "::" + jaIncentiveLease + "");

                                ll_Lease.setVisibility(View.VISIBLE);
                                LeaseList.setVisibility(View.VISIBLE);
                                ll_loadData.setVisibility(View.VISIBLE);

                                // Single choice mode lets getCheckedItemPosition report the chosen
                                // row later.
                                LeaseList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                                LeaseList.setAdapter(LeaseDataListAdapter);

                                // The first row is checked whenever the list has rows, so a row is
                                // selected as soon as the list appears.
                                if (LeaseDataListAdapter.getCount() > 0) {
                                    LeaseList.setItemChecked(0, true);
                                }

                                tvTitle_Lease.setText("Lease Deal");

                                Log.e("TAG", "Term is :" + Global_Application.LeaseTerm + "");

                            } else if (ResponseCode.equals("2")) {
                                Log.e("TAG", "Server side error");
                                global_app.showAlert(ResponseMsg, "Example App", DeskingTool_rebates.this);
                            } else if (ResponseCode.equals("3")) {
                                global_app.showAlert(ResponseMsg, "Example App", DeskingTool_rebates.this);
                            } else if (ResponseCode.equals("4")) {
                                Log.e("TAG", "No data found");
                                global_app.showAlert(ResponseMsg, "Example App", DeskingTool_rebates.this);
                            } else {
                                global_app.showAlert(ResponseMsg, "Example App", DeskingTool_rebates.this);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errMsg) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls cancelAll on the vehicle list adapter when that field is set, then lets the base class
     * pause.
     */
    @Override
    protected void onPause() {

        if (adapter != null) {
            adapter.cancelAll();
        }

        super.onPause();
    }

    /**
     * Handles only request code 3433 with RESULT_OK and non-null data, writing the returned
     * residual and payment into one tier of one lease row. Every result still reaches the base
     * class at the end.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if ((requestCode == 3433 && resultCode == RESULT_OK) && data != null) {
            // With the default index of -1 the range check passes, getJSONObject(-1) throws a
            // JSONException and the catch prints it, so nothing changes.
            int index = data.getIntExtra("index", -1);
            int tier = data.getIntExtra("tier", -1);
            String residual = data.getStringExtra("residual");
            String payment = data.getStringExtra("payment");

            // Edits apply only while the lease list is showing and its adapter exists.
            if (LeaseList.getVisibility() == View.VISIBLE) {
                Log.v("TAG", "Ok check that lease bank is visible");
                if (LeaseDataListAdapter != null) {
                    Log.d("TAG", "OK adapter is not null:");
                    // The checked row is saved before the refresh so it can be restored after
                    // notifyDataSetChanged.
                    int lastSelectedPosition = LeaseList.getCheckedItemPosition();
                    Log.e("TAG", "OK last selected position :" + lastSelectedPosition);

                    // The index must be inside the lease array: with 3 rows, index 2 passes and
                    // index 3 is skipped.
                    if (jaIncentiveLease.length() > 0 && jaIncentiveLease.length() > index) {
                        Log.e("TAG", "We are in range:");

                        JSONObject jo;
                        try {
                            jo = jaIncentiveLease.getJSONObject(index);
                            // A row whose GetIncentiveLeaseTiersData is null or missing is left
                            // unchanged.
                            if (!jo.isNull("GetIncentiveLeaseTiersData")) {
                                JSONArray jsonArray = jo.getJSONArray("GetIncentiveLeaseTiersData");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    // Update the tier shown in the popup, if its residual has the
                                    // same number of parts
                                    String[] db = object.getString("Residual").split("-");
                                    String[] cs = residual.split("-");

                                    // Only the tier at position tier is changed, and only when
                                    // both residuals split into the same count: "52-50" and
                                    // "53-51" both give 2 parts, so it is replaced, while "53"
                                    // gives 1 and is skipped. A tier of -1 matches no position.
                                    if (i == tier && db.length == cs.length) {
                                        Log.d("TAG", "OK we got same residual");
                                        // The tier object is edited in place inside
                                        // jaIncentiveLease; "" turns a null value into the text
                                        // "null".
                                        object.put("Residual", residual + "");
                                        object.put("Payment", payment + "");
                                    }
                                }

                                Log.d("TAG", "Ok so final array is:" + jaIncentiveLease.getJSONObject(index));
                                // The adapter is refreshed after the edit and the saved checked
                                // row is restored.
                                LeaseDataListAdapter.notifyDataSetChanged();
                                LeaseList.setItemChecked(lastSelectedPosition, true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        }
        // Called for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow routes to onBackPressed, so it also returns RESULT_CANCELED with the slide
        // animation.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Navigation hook from CustomActionBar. It inflates a new copy of the rebates layout into app
     * and swaps it into content_frame, replacing the views currently shown.
     */
    @Override
    public void selectItem(int position) {

        inflater = LayoutInflater.from(this);

        app = inflater.inflate(R.layout.desking_tool_rebates, null);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);
    }

}
