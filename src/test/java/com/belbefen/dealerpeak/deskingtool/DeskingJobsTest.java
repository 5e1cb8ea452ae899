/*
 * Robolectric tests that drive the desking screens and their helper screens against a fake dealer
 * server, checking what the screens show and what the server stores. Each test starts with a fresh
 * server and a signed-in manager, opens screens in the order a user would, and passes each child
 * screen's result back to its caller by hand with receiveResult. Shared helpers open a desking
 * screen with its lender list loaded (desk), save one deal (savedDeal), pick a customer through
 * search (pick), and open a credit application for customer 1 (creditApp, completeLoanForm).
 * Assertions read either on-screen text or the server's tables through server.db.
 */
package com.belbefen.dealerpeak.deskingtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.open;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.belbefen.dealerpeak.PaymentCalculator;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.Salesperson;
import com.belbefen.dealerpeak.deskingtool.adapter.DeskingToolRebateVehicleIncentiveDealScenario;
import com.belbefen.dealerpeak.inventory.Inventory_WholeSaleEdit;
import com.google.gson.JsonObject;

import globaldata.GlobalDealerRooftopSelection;
import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.FakeDealerServer;
import testsupport.AppServer;
import testsupport.SignedIn;
import testsupport.Wait;

/** Desking a deal, its payments, rebates, credit application, book-out, recalled quotes, payment calculator. */
@RunWith(RobolectricTestRunner.class)
public class DeskingJobsTest {
    /**
     * Fake server returned by AppServer.start; tests read and seed its tables through server.db,
     * for example the "deals", "customers", "creditApps" and "appraisals" tables.
     */
    private FakeDealerServer server;

    /**
     * Runs before each test so that every test gets its own server and a signed-in "manager"
     * session; tables seeded by one test are not seen by the next.
     */
    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        SignedIn.as("manager");
    }

    /**
     * Pairs with setUp; stopping the server after each test keeps a server from outliving the test
     * that started it.
     */
    @After
    public void tearDown() {
        AppServer.stop();
    }

    /**
     * Sets text directly rather than simulating key presses, so any text watcher on the field
     * fires but no keyboard action does.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Number of data rows in a list or spinner, or 0 when it has no adapter yet, which lets
     * Wait.until poll it before loading finishes.
     */
    private static int count(Activity a, int id) {
        AdapterView<?> list = (AdapterView<?>) a.findViewById(id);
        // A ListView's adapter count includes any footer views added to it, so those are taken
        // off; header views are not subtracted and other AdapterViews are taken as having no
        // footers.
        int footers = list instanceof ListView ? ((ListView) list).getFooterViewsCount() : 0;
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - footers;
    }

    /** Desking screen once its lender chain has filled the payment panel. */
    private DeskingTool desk() {
        // The desking screen is marked as the current screen in Global_Application before it is
        // opened, as every test that opens DeskingTool directly does.
        Global_Application.setComingFromThisActivity(new DeskingTool());
        DeskingTool a = open(DeskingTool.class, null);
        // The finance bank spinner holding more than one entry is the sign that the lender chain
        // finished, so callers can fill the payment panel without racing the load.
        Wait.until(() -> ((Spinner) a.findViewById(R.id.spFinanceBank_dsp)).getCount() > 1);
        return a;
    }

    /**
     * Full path of picking a buyer through search and select, then saving; the saved deal must
     * carry that buyer and the typed sale price.
     */
    @Test
    public void deskADealWithABuyerAndSaveIt() {
        DeskingTool a = desk();
        a.findViewById(R.id.llSearchCustomer_deskingtool).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so later calls see
        // only activities started after this click.
        Intent toSearch = shadowOf(a).getNextStartedActivity();
        DeskingTool_SearchCustomer search = open(DeskingTool_SearchCustomer.class, toSearch);
        type(search, R.id.etLastNameSearch_dtsc, "Miller");
        search.findViewById(R.id.btnSearch_dtsc).performClick();
        // peek leaves the intent queued so the following getNextStartedActivity can still take it.
        Wait.until(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent toPick = shadowOf(search).getNextStartedActivity();
        DeskingTool_SelectCustomer pick = open(DeskingTool_SelectCustomer.class, toPick);
        ListView list = pick.findViewById(R.id.lvCustomers_dtsc);
        list.getAdapter().getView(0, null, list).findViewById(R.id.llCustMain_SCL).performClick();
        // Tapping a customer row must finish the select screen; its result is then delivered to
        // the search screen by hand, with no data intent.
        assertTrue(pick.isFinishing());
        shadowOf(search).receiveResult(toPick, Activity.RESULT_OK, null);
        search.findViewById(R.id.tvLoadCustomer_dtsc).performClick();
        // receiveResult needs the same intent that was started, so the desking screen's
        // onActivityResult sees the request it made.
        shadowOf(a).receiveResult(toSearch, Activity.RESULT_OK, null);
        assertEquals("John Miller", text(a, R.id.tvName_deskingtool));

        type(a, R.id.etSelling_dsp, "30000");
        shadowOf(a).clickMenuItem(R.id.action_Save);
        Wait.until(() -> !text(a, R.id.tvDealID_deskingtool).isEmpty());
        // Customer 1 in the fake server is John Miller, as the credit application tests also show,
        // so the saved deal must point at id 1.
        JsonObject deal = server.db.t("deals").get(0);
        assertEquals("1", deal.get("customer1Id").getAsString());
        assertEquals("30000", deal.get("salePrice").getAsString());
    }

    /**
     * The payment shown must be the value the server computes for the typed terms, not a blank or
     * a locally rounded guess.
     */
    @Test
    public void paymentPanelShowsTheServersFinancePayment() {
        DeskingTool a = desk();
        type(a, R.id.etSelling_dsp, "30000");
        type(a, R.id.etFinTerm_dsp, "60");
        type(a, R.id.etFinAPR_dsp, "6");
        type(a, R.id.etFinCashDown_dsp, "0");
        // Worked check: monthly rate 0.06/12 = 0.005, (1.005)^60 is about 1.34885, so the payment
        // is 30000 * 0.005 / (1 - 1/1.34885) = 150 / 0.25863, about 579.98.
        a.findViewById(R.id.btnCalculate_dsp).performClick();
        // 30000 at 6% over 60 months
        Wait.until(() -> text(a, R.id.tvFinPayment_dsp).equals("579.98"));
    }

    @Test
    public void rebatesListTheIncentiveVehicles() {
        // The rebates screen is opened with a stock number and stock type in the extras; the test
        // only needs the incentive list to show at least one row.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DeskingTool_rebates.class)
                .putExtra(DeskingTool.KEY_DS_STOCK, "F1001").putExtra(DeskingTool.KEY_DS_STOCK_TYPE, "New");
        DeskingTool_rebates a = open(DeskingTool_rebates.class, i);
        Wait.until(() -> count(a, R.id.lsRebates_dtrv) > 0);
    }

    @Test
    public void uncheckedDealScenarioStaysOutWhenItsRowIsShownAgain() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DeskingTool_rebates.class)
                .putExtra(DeskingTool.KEY_DS_STOCK, "F1001").putExtra(DeskingTool.KEY_DS_STOCK_TYPE, "New");
        DeskingTool_rebates a = open(DeskingTool_rebates.class, i);
        // StrDealScenarioID is a static list, so it is cleared here to keep rows added by earlier
        // tests or by the screen's own load out of the assertion.
        DeskingToolRebateVehicleIncentiveDealScenario.StrDealScenarioID.clear();
        DeskingToolRebateVehicleIncentiveDealScenario scenarios = new DeskingToolRebateVehicleIncentiveDealScenario(a,
                new JSONArray("[{\"DealScenarioID\":\"1\",\"DealScenarioType\":\"Finance\"},{\"DealScenarioID\":\"2\",\"DealScenarioType\":\"Lease\"}]"));
        // Row 1 is built first and row 0 after it, so the view held in row belongs to scenario 2
        // while the adapter has also bound scenario 1.
        View row = scenarios.getView(1, null, null);
        scenarios.getView(0, null, null);
        row.findViewById(R.id.imgCompatibleScenarios_DTRV).performClick();
        // Passing the old row back as convertView rebinds it as a recycled view; the unchecked
        // scenario 2 must not be added again, leaving only "1" in the list.
        scenarios.getView(1, row, null);  // the row scrolls back into view
        assertEquals("[1]", DeskingToolRebateVehicleIncentiveDealScenario.StrDealScenarioID.toString());
    }

    @Test
    public void leaseTierDetailsChangeOnlyTheTierShown() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DeskingTool_rebates.class)
                .putExtra(DeskingTool.KEY_DS_STOCK, "F1001").putExtra(DeskingTool.KEY_DS_STOCK_TYPE, "New");
        DeskingTool_rebates a = open(DeskingTool_rebates.class, i);
        Wait.until(() -> count(a, R.id.lsRebates_dtrv) > 0);
        // FinalprogramIds is static state the process-deal step reads; it is set after the rebate
        // list has loaded so the load does not replace it.
        DeskingTool_rebates.FinalprogramIds = "102,103";  // the APR and the lease program
        a.findViewById(R.id.tvProcessDeal).performClick();
        Wait.until(() -> count(a, R.id.lsLeaseList) == 1);
        ListView banks = a.findViewById(R.id.lsLeaseList);
        // The tiers array is held by reference, so the later assertion sees any change made to the
        // adapter's own JSON after the details screen returns.
        JSONArray tiers = ((JSONObject) banks.getAdapter().getItem(0)).getJSONArray("GetIncentiveLeaseTiersData");
        assertEquals(3, tiers.length());
        // The second tier's residual is recorded before opening the details, so the test can tell
        // whether returning from the details screen changed a tier other than the one shown there.
        String secondResidual = tiers.getJSONObject(1).getString("Residual");

        banks.getAdapter().getView(0, null, banks).findViewById(R.id.llDetail_DTRV).performClick();
        Intent toDetails = shadowOf(a).getNextStartedActivity();
        DeskingToolRebatePopupLeaseBankDetails details = open(DeskingToolRebatePopupLeaseBankDetails.class, toDetails);
        AppServer.settle();
        details.onBackPressed();
        // The details screen's result intent, set when back is pressed, is handed to the rebates
        // screen as its onActivityResult data.
        shadowOf(a).receiveResult(toDetails, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        assertEquals(secondResidual, tiers.getJSONObject(1).getString("Residual"));
    }

    @Test
    public void creditApplicationLoadsTheBuyer() {
        DeskingTool_CreditApp a = creditApp();
        assertEquals("Miller", text(a, R.id.etLastNameAi_cca));
    }

    /**
     * Ten years at the address and two at the job, with both previous fields blank: choosing loan
     * must flag the missing previous employer but leave the previous address without an error.
     */
    @Test
    public void loanCheckAsksForThePreviousEmployerOfANewJobAndNotThePreviousAddress() {
        DeskingTool_CreditApp a = creditApp();
        AppServer.settle();
        type(a, R.id.etYearAi_cca, "10");  // ten years at the current address
        type(a, R.id.etYearEi_cca, "2");   // two years at the current job
        type(a, R.id.etPreviousAddress_one_cca, "");
        type(a, R.id.etPrevious_Employer_cca, "");
        ((CheckBox) a.findViewById(R.id.ivAccept_cca)).setChecked(true);
        a.findViewById(R.id.rbLoan_cca).performClick();
        assertNotNull(((EditText) a.findViewById(R.id.etPrevious_Employer_cca)).getError());
        assertNull(((EditText) a.findViewById(R.id.etPreviousAddress_one_cca)).getError());
    }

    /** Credit application of customer 1, alone, once the buyer is shown. */
    private DeskingTool_CreditApp creditApp() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DeskingTool_CreditApp.class).putExtra("CustomerId", "1");
        DeskingTool_CreditApp a = open(DeskingTool_CreditApp.class, i);
        Wait.until(() -> text(a, R.id.etFirstNameAi_cca).equals("John"));
        return a;
    }

    /** Credit application of customer 1, alone, with all the loan check asks for and the box ticked. */
    private DeskingTool_CreditApp completeLoanForm() {
        DeskingTool_CreditApp a = creditApp();
        AppServer.settle();
        type(a, R.id.etSSNAi_cca, "123456789");
        type(a, R.id.etYearAi_cca, "10");
        type(a, R.id.etPaymentAi_cca, "900");
        type(a, R.id.etEmployerEi_cca, "Acme");
        type(a, R.id.etPhoneEi_cca, "6085553001");
        type(a, R.id.etPIAmountEi_cca, "4000");
        type(a, R.id.etYearEi_cca, "10");
        // Each of these spinners is set to index 1, the entry after index 0, so none is left on
        // its first entry.
        for (int id : new int[]{R.id.spFinancingAi_cca, R.id.spEmployerStatusEi_cca, R.id.spPIPayPeriodEi_cca}) {
            ((Spinner) a.findViewById(id)).setSelection(1);
        }
        ((CheckBox) a.findViewById(R.id.ivAccept_cca)).setChecked(true);
        return a;
    }

    /**
     * With a complete form, choosing loan must both store a credit application for customer 1 and
     * finish the screen.
     */
    @Test
    public void choosingLoanOnACompleteFormSavesTheBuyerAndCloses() {
        DeskingTool_CreditApp a = completeLoanForm();
        a.findViewById(R.id.rbLoan_cca).performClick();
        // A stored credit application whose customerId1 is "1" shows the save reached the server;
        // only after that is finishing checked.
        Wait.until(() -> server.db.first("creditApps", r -> r.get("customerId1").getAsString().equals("1")) != null);
        AppServer.settle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void creditApplicationShowsAPhoneWithALeadingOneInItsGroups() {
        // Seeds an 11-digit home phone with a leading 1 on customer 1 before the form loads it.
        server.db.first("customers", r -> r.get("CUSTOMER_INDEX").getAsInt() == 1).addProperty("HomePhone", "16085551001");
        DeskingTool_CreditApp a = creditApp();
        // Worked example: "16085551001" is shown as 1, then (608), then 555-1001, each group split
        // by a hyphen.
        assertEquals("1-(608)555-1001", text(a, R.id.etHomePhoneAi_cca));
    }

    /**
     * The formatted phone shown on the form must go back to the server as bare digits, leading 1
     * included.
     */
    @Test
    public void submitSendsTheDigitsOfAPhoneWithALeadingOne() {
        server.db.first("customers", r -> r.get("CUSTOMER_INDEX").getAsInt() == 1).addProperty("HomePhone", "16085551001");
        DeskingTool_CreditApp a = completeLoanForm();
        a.findViewById(R.id.tvSubmit_cca).performClick();
        Wait.until(() -> server.db.first("creditApps", r -> r.get("customerId1").getAsString().equals("1")) != null);
        // Expected value is the seeded "16085551001", not the displayed "1-(608)555-1001".
        assertEquals("16085551001", server.db.first("creditApps", r -> r.get("customerId1").getAsString().equals("1")).get("HomePhone").getAsString());
    }

    @Test
    public void bookOutShowsTheNadaValuesOfTheDesiredUnit() {
        DeskingTool desk = desk();
        ((Spinner) desk.findViewById(R.id.spinnerValuationProvider_deskingtool)).setSelection(1);
        desk.findViewById(R.id.btnDesiredUnit_deskingtool).performClick();
        Intent toUnit = shadowOf(desk).getNextStartedActivity();
        DeskingtoolDesiredVehicle unit = open(DeskingtoolDesiredVehicle.class, toUnit);
        type(unit, R.id.edStock_dvd, "U2002");
        unit.findViewById(R.id.ImgSearch_dvd).performClick();
        Intent toList = shadowOf(unit).getNextStartedActivity();
        DeskingtoolVehicleList list = open(DeskingtoolVehicleList.class, toList);
        ListView rows = list.findViewById(R.id.listVehicle_deskingtool);
        Wait.until(() -> count(list, R.id.listVehicle_deskingtool) == 1);
        // Clicking the row view itself selects the vehicle; the list screen's result intent
        // carries it back to the desired-unit screen.
        rows.getAdapter().getView(0, null, rows).performClick();
        shadowOf(unit).receiveResult(toList, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        unit.findViewById(R.id.ImgLoad_dvd).performClick();
        // The desired-unit screen's own result is sent with no data intent, yet model and trim
        // must then show on the desking screen.
        shadowOf(desk).receiveResult(toUnit, Activity.RESULT_OK, null);
        assertEquals("Mustang EcoBoost", text(desk, R.id.tvModel_deskingtool) + " " + text(desk, R.id.tvTrim_deskingtool));

        desk.findViewById(R.id.btnGetBookOut_deskingtool).performClick();
        DeskingToolBookOut a = open(DeskingToolBookOut.class, shadowOf(desk).getNextStartedActivity());
        WebView page = a.findViewById(R.id.webView_BO);
        // The book-out page is loaded into the WebView as data with a base URL, so the test reads
        // that last call rather than a URL.
        Wait.until(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("NADA"));
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Mustang"));
        shadowOf(a).clickMenuItem(R.id.action_Print);
        // Choosing Print once must add exactly one entry to the screen's print job list.
        assertEquals(1, a.mPrintJobs.size());
    }

    @Test
    public void blackBookAddInParenthesesStaysNegativeWhenTicked() {
        // The black book list reads its data from Global_Application.responseInvBB, so the
        // response is seeded there before the screen opens, with the wholesale edit screen marked
        // as the caller.
        Global_Application.setComingFromThisActivity(new Inventory_WholeSaleEdit());
        Global_Application.responseInvBB = "{\"ResponseCode\":\"1\",\"ResponseMsg\":\"\",\"BlackBookAddsList\":[{\"Code\":\"HIM\","
                + "\"AddDescription\":\"High Mileage\",\"AdjustmentAmount\":\"(1,500)\",\"Selected\":\"False\",\"Visible\":\"True\",\"IsIncluded\":\"False\"}]}";
        DeskingToolBlackBookDetailList a = open(DeskingToolBlackBookDetailList.class, null);
        ListView adds = a.findViewById(R.id.list_BB);
        View row = adds.getAdapter().getView(0, null, adds);
        row.findViewById(R.id.imgCheckUncheck_dsab).performClick();
        // Rebinding the same row after ticking must keep the amount written in parentheses,
        // "(1,500)", as the negative "-1500" rather than "1500".
        adds.getAdapter().getView(0, row, adds);
        assertEquals("-1500", ((TextView) row.findViewById(R.id.tvAmount_dsab)).getText().toString());
    }

    @Test
    public void pushDataSendsTheDealToDmsAndSurvivesSavedState() {
        DeskingTool a = savedDeal();
        a.findViewById(R.id.llPushData_deskingtool).performClick();
        // Built through an ActivityController, not open, so the test can save the activity's
        // instance state later.
        ActivityController<DeskingTool_PushData> c = Robolectric.buildActivity(DeskingTool_PushData.class, shadowOf(a).getNextStartedActivity()).setup();
        DeskingTool_PushData push = c.get();
        push.findViewById(R.id.tvSendDealWith).performClick();
        // Running the main looper lets the "send deal with" dialog finish showing before its state
        // is saved.
        shadowOf(Looper.getMainLooper()).idle();
        Bundle state = new Bundle();
        c.saveInstanceState(state);
        Parcel p = Parcel.obtain();
        // Writing the Bundle to a Parcel makes Android flatten every value in it, which throws if
        // the dialog's saved arguments hold anything that cannot be parcelled.
        state.writeToParcel(p, 0); // the open "send deal with" dialog keeps its items in its arguments
        p.recycle();
        push.findViewById(R.id.ivDMS_dtpd).performClick();
        push.findViewById(R.id.btnSave_dtpd).performClick();
        // Choosing DMS and saving must mark the first deal with a PushedTo field equal to "DMS".
        Wait.until(() -> server.db.t("deals").get(0).has("PushedTo"));
        assertEquals("DMS", server.db.t("deals").get(0).get("PushedTo").getAsString());
    }

    @Test
    public void formsListTheDealsFormsAndShowTheChosenPdf() {
        DeskingTool a = savedDeal();
        a.findViewById(R.id.llFormsLibrary_deskingtool).performClick();
        DeskingTool_Forms forms = open(DeskingTool_Forms.class, shadowOf(a).getNextStartedActivity());
        Spinner list = forms.findViewById(R.id.spForms_dtf);
        // Three entries in the forms spinner is the loaded state; picking index 1 must then open
        // the PDF viewer screen.
        Wait.until(() -> list.getCount() == 3);
        list.setSelection(1);
        Wait.until(() -> shadowOf(forms).peekNextStartedActivity() != null);
        open(DeskingTool_FormShow.class, shadowOf(forms).getNextStartedActivity());
    }

    @Test
    public void formsSearchListsTheFoundDeal() {
        DeskingTool a = savedDeal();
        a.findViewById(R.id.llFormsLibrary_deskingtool).performClick();
        DeskingTool_Forms forms = open(DeskingTool_Forms.class, shadowOf(a).getNextStartedActivity());
        // The quote number searched for is the deal id shown on the desking screen after saving.
        type(forms, R.id.etQuoteNumber_dtf, text(a, R.id.tvDealID_deskingtool));
        forms.findViewById(R.id.btnSearch_dtf).performClick();
        DeskingTool_FormsList list = open(DeskingTool_FormsList.class, shadowOf(forms).getNextStartedActivity());
        Wait.until(() -> count(list, R.id.lvForms_dtf) == 1);
    }

    /**
     * Saves one deal at 25000 and returns once the screen shows the new deal's id.
     */
    private DeskingTool savedDeal() {
        DeskingTool a = desk();
        type(a, R.id.etSelling_dsp, "25000");
        shadowOf(a).clickMenuItem(R.id.action_Save);
        Wait.until(() -> !text(a, R.id.tvDealID_deskingtool).isEmpty());
        return a;
    }

    @Test
    public void recallOldQuoteListsTheSavedDeal() {
        DeskingTool a = savedDeal();
        a.findViewById(R.id.llRecallOldQuote_deskingtool).performClick();
        DeskingTool_RecallOldQuote recall = open(DeskingTool_RecallOldQuote.class, shadowOf(a).getNextStartedActivity());
        Wait.until(() -> count(recall, R.id.lvQuotes_dtrq) == 1);
    }

    /**
     * Starting a new quote after a save must create a second deal instead of overwriting the
     * first, whose price stays 25000.
     */
    @Test
    public void newQuoteAfterASavedDealSavesASecondDeal() {
        DeskingTool a = savedDeal();
        a.findViewById(R.id.llQuoteNewDeal_deskingtool).performClick();
        type(a, R.id.etSelling_dsp, "31000");
        shadowOf(a).clickMenuItem(R.id.action_Save);
        Wait.until(() -> !text(a, R.id.tvDealID_deskingtool).isEmpty());
        assertEquals(2, server.db.t("deals").size());
        assertEquals("25000", server.db.t("deals").get(0).get("salePrice").getAsString());
    }

    @Test
    public void rooftopChangeListsEachManagerOnce() throws Exception {
        Global_Application.setComingFromThisActivity(new DeskingTool());
        // A controller is kept so the test can pause and resume the same activity instance later.
        ActivityController<DeskingTool> c = Robolectric.buildActivity(DeskingTool.class,
                new Intent(RuntimeEnvironment.getApplication(), DeskingTool.class)).setup();
        Spinner managers = c.get().findViewById(R.id.spinnerMgr_deskingtool);
        Wait.until(() -> managers.getAdapter() != null);
        SpinnerAdapter first = managers.getAdapter();
        // The first adapter's count, including any non-manager entry it starts with, is the count
        // a correct rebuild must match.
        int placeholderAndManagers = first.getCount();
        // Signing in again with other arguments and setting the change flag makes the resumed
        // screen build a new manager adapter; a manager listed twice would make its count larger.
        SignedIn.as("manager", "manager123", 102);
        GlobalDealerRooftopSelection.isForChange = true;
        Global_Application.isCompanyChange = false;
        c.pause().resume();
        // Waiting for a different adapter object, not a different count, means the assertion runs
        // only after the rebuild.
        Wait.until(() -> managers.getAdapter() != first);
        assertEquals(placeholderAndManagers, managers.getAdapter().getCount());
    }

    @Test
    public void recalledDealKeepsItsSavedRate() {
        DeskingTool a = desk();
        ((Spinner) a.findViewById(R.id.spFinanceBank_dsp)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        type(a, R.id.etSelling_dsp, "25000");
        type(a, R.id.etFinAPR_dsp, "2.9");
        shadowOf(a).clickMenuItem(R.id.action_Save);
        Wait.until(() -> !text(a, R.id.tvDealID_deskingtool).isEmpty());

        // A second desking screen starts blank, then recalls the saved quote through the quote
        // list and its sub-deal list.
        DeskingTool b = desk();
        b.findViewById(R.id.llRecallOldQuote_deskingtool).performClick();
        Intent toRecall = shadowOf(b).getNextStartedActivity();
        DeskingTool_RecallOldQuote recall = open(DeskingTool_RecallOldQuote.class, toRecall);
        ListView quotes = recall.findViewById(R.id.lvQuotes_dtrq);
        Wait.until(() -> count(recall, R.id.lvQuotes_dtrq) == 1);
        quotes.getAdapter().getView(0, null, quotes).findViewById(R.id.ivLoadQuotes_dtqi).performClick();
        Intent toSubDeals = shadowOf(recall).getNextStartedActivity();
        DeskingTool_RecallOldQuoteDetails subDeals = open(DeskingTool_RecallOldQuoteDetails.class, toSubDeals);
        ListView rows = subDeals.findViewById(R.id.lvQuotes_deskingQuoteDetails);
        Wait.until(() -> count(subDeals, R.id.lvQuotes_deskingQuoteDetails) == 1);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvLoad_dtqr).performClick();
        shadowOf(recall).receiveResult(toSubDeals, Activity.RESULT_OK, shadowOf(subDeals).getResultIntent());
        // Results are passed back innermost first: the sub-deal screen's result to the recall
        // screen, then the recall screen's result to the desking screen.
        shadowOf(b).receiveResult(toRecall, Activity.RESULT_OK, shadowOf(recall).getResultIntent());
        Wait.until(() -> text(b, R.id.etSelling_dsp).equals("25000"));
        AppServer.settle();
        // The sale price appearing shows the deal loaded; the APR must still be the saved 2.9
        // after the screen has settled.
        assertEquals("2.9", text(b, R.id.etFinAPR_dsp));
    }

    @Test
    public void allQuotesTabClosesAndReopensADeal() {
        DeskingTool a = savedDeal();
        a.findViewById(R.id.llRecallOldQuote_deskingtool).performClick();
        DeskingTool_RecallOldQuote recall = open(DeskingTool_RecallOldQuote.class, shadowOf(a).getNextStartedActivity());
        ListView tabs = recall.findViewById(android.R.id.list);
        // Clicks the second tab, at position 1, of the recall screen's tab list.
        tabs.performItemClick(tabs.getChildAt(1), 1, 1);  // "All"
        Wait.until(() -> count(recall, R.id.lvQuotes_dtrq) == 1);
        Spinner status = ((ListView) recall.findViewById(R.id.lvQuotes_dtrq)).getChildAt(0).findViewById(R.id.spStatus_dtqi);
        // Status index 0 must store Status "0" on the deal and index 1 must store "1", so a deal
        // can be closed and reopened from the list.
        status.setSelection(0);  // Closed
        Wait.until(() -> server.db.first("deals", d -> d.get("Status").getAsString().equals("0")) != null);
        status.setSelection(1);  // Working again
        Wait.until(() -> server.db.first("deals", d -> d.get("Status").getAsString().equals("1")) != null);
    }

    @Test
    public void paymentCalculatorComputesOnTheServer() {
        PaymentCalculator a = open(PaymentCalculator.class, null);
        type(a, R.id.editFinanceTaxes, "0");
        type(a, R.id.editFinanceTerm, "48");
        type(a, R.id.editFinanceRate, "0");
        EditText sale = a.findViewById(R.id.editFinanceSalePrice);
        // The focus listener is called directly because a Robolectric view does not take focus
        // from setText alone.
        sale.getOnFocusChangeListener().onFocusChange(sale, true);
        // the screen handles focus on a worker thread that posts back to the main thread
        long t = System.currentTimeMillis() + 500;
        Wait.until(() -> System.currentTimeMillis() > t);
        sale.setText("20000");
        sale.getOnFocusChangeListener().onFocusChange(sale, false);
        // Worked check: at zero rate and zero taxes, 20000 over 48 months is 416.666..., shown
        // rounded as 416.67.
        Wait.until(() -> text(a, R.id.editFinancePayment).contains("416.67"));
    }

    @Test
    public void paymentCalculatorTakesTheKeyboardsNextKey() {
        PaymentCalculator a = open(PaymentCalculator.class, null);
        EditText msrp = a.findViewById(R.id.editFinanceMSRP);
        msrp.setText("30000");
        // Pressing Next on the keyboard must move on without clearing or changing the typed 30000.
        msrp.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertEquals("30000", msrp.getText().toString());
    }

    @Test
    public void tradeInMovedToSightUnseenShowsThatTypeInItsTab() {
        DeskingTool_LoadTradeIn log = open(DeskingTool_LoadTradeIn.class, null);
        Wait.until(() -> count(log, R.id.lvAppraisalLog_dtal) == 1);
        ListView decideLater = log.findViewById(R.id.lvAppraisalLog_dtal);
        // The spinner comes from a freshly built row view for the first appraisal in the tab shown
        // first.
        Spinner moveTo = decideLater.getAdapter().getView(0, null, decideLater).findViewById(R.id.spMoveTo_LoadTrade1);
        moveTo.setSelection(3);
        // The listener is also called directly with position 3, so the move does not depend on
        // setSelection firing it.
        moveTo.getOnItemSelectedListener().onItemSelected(moveTo, null, 3, 3);
        // Position 3 must store AppraisalType "SightUnseen" on the server.
        Wait.until(() -> server.db.first("appraisals", r -> r.get("AppraisalType").getAsString().equals("SightUnseen")) != null);

        ((RadioGroup) log.findViewById(R.id.rgAppraisalType_dtlti)).check(R.id.rbSightUnseen_dtlti);
        // Switching the tab replaces the list view, so the test waits for a new view object
        // holding one row.
        Wait.until(() -> log.findViewById(R.id.lvAppraisalLog_dtal) != decideLater && count(log, R.id.lvAppraisalLog_dtal) == 1);
        ListView sightUnseen = log.findViewById(R.id.lvAppraisalLog_dtal);
        Spinner shown = sightUnseen.getAdapter().getView(0, null, sightUnseen).findViewById(R.id.spMoveTo_LoadTrade1);
        // The moved appraisal's spinner must show "Sight Unseen" as its selected Salesperson entry
        // in the Sight Unseen tab.
        assertEquals("Sight Unseen", ((Salesperson) shown.getSelectedItem()).getSalespersonName());
    }

    @Test
    public void aTradeInMovedToAnotherTypeLeavesTheShownTab() {
        DeskingTool_LoadTradeIn log = open(DeskingTool_LoadTradeIn.class, null);
        Wait.until(() -> count(log, R.id.lvAppraisalLog_dtal) == 1);
        ListView decideLater = log.findViewById(R.id.lvAppraisalLog_dtal);
        Spinner moveTo = decideLater.getAdapter().getView(0, null, decideLater).findViewById(R.id.spMoveTo_LoadTrade1);
        moveTo.setSelection(2);
        moveTo.getOnItemSelectedListener().onItemSelected(moveTo, null, 2, 2);
        // Position 2 must store "Wholesale" on appraisal 1; the tab shown first must then drop it
        // and list no rows.
        Wait.until(() -> server.db.first("appraisals", r -> r.get("AppraisalID").getAsInt() == 1 && r.get("AppraisalType").getAsString().equals("Wholesale")) != null);
        AppServer.settle();
        assertEquals(0, count(log, R.id.lvAppraisalLog_dtal));
    }

    @Test
    public void pauseKeepsEveryCreditCheckFlagForTheRestore() {
        Global_Application.setComingFromThisActivity(new DeskingTool());
        ActivityController<DeskingTool> c = Robolectric.buildActivity(DeskingTool.class,
                new Intent(RuntimeEnvironment.getApplication(), DeskingTool.class)).setup();
        ((CheckBox) c.get().findViewById(R.id.ivTU_deskingtool)).setChecked(true);
        ((CheckBox) c.get().findViewById(R.id.ivEX_deskingtool)).setChecked(true);
        c.pause();
        // Pausing writes the screen's state to Global_Application.desking_backup, where the TU
        // flag is stored as the string "True".
        assertEquals("True", Global_Application.desking_backup.get(DeskingTool.KEY_PB_IS_TU));
    }

    /**
     * The deal is saved with Miller as primary before Garcia is added, so after two swaps the
     * primary is Miller again and the save must keep customer 1.
     */
    @Test
    public void swappingTheBuyersTwiceKeepsTheShownPrimaryBuyerOnTheDeal() {
        DeskingTool a = desk();
        pick(a, R.id.llSearchCustomer_deskingtool, "Miller");
        shadowOf(a).clickMenuItem(R.id.action_Save);
        Wait.until(() -> !text(a, R.id.tvDealID_deskingtool).isEmpty());
        pick(a, R.id.btnSecondaryBuyer_deskingtool, "Garcia");
        a.findViewById(R.id.ivSwap_deskingtool).performClick();
        AppServer.settle();
        a.findViewById(R.id.ivSwap_deskingtool).performClick();
        AppServer.settle(); // the lookup finds the deal of John Miller
        shadowOf(a).clickMenuItem(R.id.action_Save);
        AppServer.settle();
        assertEquals("1", server.db.t("deals").get(0).get("customer1Id").getAsString());
    }

    @Test
    public void lendersLoadWhenTheManagerListFails() {
        Global_Application.setComingFromThisActivity(new DeskingTool());
        String url = Global_Application.urlwcf;
        Global_Application.urlwcf = "http://127.0.0.1:1/Service.svc/basic";  // the manager list gets no reply
        // The restore is posted to the main looper rather than done now, so only calls made before
        // the queued task runs see the unreachable address.
        new android.os.Handler(Looper.getMainLooper()).post(() -> Global_Application.urlwcf = url);  // the calls after it do
        DeskingTool a = open(DeskingTool.class, null);
        // The lender spinner must still fill even though the manager list call got no reply.
        Wait.until(() -> ((Spinner) a.findViewById(R.id.spFinanceBank_dsp)).getCount() > 1);
    }

    /**
     * Same search and select path as the first test, starting from any buyer button and keeping
     * the first matching customer.
     */
    private static void pick(DeskingTool a, int button, String lastName) {
        a.findViewById(button).performClick();
        Intent toSearch = shadowOf(a).getNextStartedActivity();
        DeskingTool_SearchCustomer search = open(DeskingTool_SearchCustomer.class, toSearch);
        type(search, R.id.etLastNameSearch_dtsc, lastName);
        search.findViewById(R.id.btnSearch_dtsc).performClick();
        Wait.until(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent toPick = shadowOf(search).getNextStartedActivity();
        DeskingTool_SelectCustomer pick = open(DeskingTool_SelectCustomer.class, toPick);
        ListView list = pick.findViewById(R.id.lvCustomers_dtsc);
        list.getAdapter().getView(0, null, list).findViewById(R.id.llCustMain_SCL).performClick();
        // The select screen's result goes back with no data intent, then loading on the search
        // screen returns to the desking screen.
        shadowOf(search).receiveResult(toPick, Activity.RESULT_OK, null);
        search.findViewById(R.id.tvLoadCustomer_dtsc).performClick();
        shadowOf(a).receiveResult(toSearch, Activity.RESULT_OK, null);
    }
}
