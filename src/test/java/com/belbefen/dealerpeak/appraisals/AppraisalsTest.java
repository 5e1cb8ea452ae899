/*
 * Drives the appraisal screens end to end under Robolectric against a FakeDealerServer. Its db is
 * read to work out expected counts and to confirm what the screens wrote. Before each test the
 * server starts, a manager signs in and the appraisal setting is switched on in the
 * InventorySettings preferences; after each test the server stops. Tests choose which list the
 * Appraisals screen loads through the static flags isPendingAppraisal and isCompletedAppraisal,
 * and each test sets both because static state outlives a single test. A flow moves between
 * screens by taking the next started Intent from one activity's shadow and building the next
 * activity with it.
 */
package com.belbefen.dealerpeak.appraisals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.Pdf417ScanActivity;
import com.belbefen.dealerpeak.Splash_added;
import com.belbefen.dealerpeak.vin_scan_outer;
import com.belbefen.dealerpeak.appraisals.appraisals_new.AppraisalMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import globaldata.Global_Application;
import server.FakeDealerServer;
import staticstring.StaticString;
import testsupport.AppServer;
import testsupport.SignedIn;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class AppraisalsTest {

    /**
     * Returned by AppServer.start in setUp; its db holds the rows that the tests count, query and
     * edit.
     */
    FakeDealerServer server;
    /**
     * The application under test, cast from Robolectric's application; shared preferences and the
     * values the screens keep on it are read and written through it.
     */
    Global_Application ga;

    /**
     * Runs before each test. The appraisal setting is written with commit, so it is already stored
     * when any activity is built and reads it.
     */
    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        SignedIn.as("manager");
        ga = (Global_Application) RuntimeEnvironment.getApplication();
        ga.getSharedPreferences("InventorySettings", Context.MODE_PRIVATE).edit().putString(StaticString.APPRAISAL, "On").commit();
    }

    /**
     * Runs after each test, including the recalculation test that has already stopped the server
     * partway through.
     */
    @After
    public void tearDown() {
        AppServer.stop();
    }

    /**
     * The expected count is computed from the db with the same rooftop and Pending filter, so the
     * test holds for whatever the seed contains. Appraisals_Detail is then shown to forward
     * straight on to AppraisalMainActivity.
     */
    @Test
    public void pendingListShowsTheRooftopsPendingAppraisalsAndARowOpensIt() {
        Global_Application.isPendingAppraisal = true;
        Global_Application.isCompletedAppraisal = false;
        Appraisals list = Robolectric.buildActivity(Appraisals.class).setup().get();
        // The adapter is filled from a server reply, so the condition requires the adapter both to
        // exist and to hold rows before anything is counted.
        Wait.until(() -> list.adpAppraisal != null && list.adpAppraisal.getCount() > 0);
        long pending = server.db.where("appraisals", a -> a.get("RooftopID").getAsInt() == Global_Application.getRoofTopId()
                && a.get("AppraisalStatus").getAsString().equals("Pending")).size();
        assertEquals(pending, list.adpAppraisal.getCount());

        // The click goes to the row's inner layout built for position 0, the view whose click
        // starts the detail screen, and not through the ListView item click.
        list.adpAppraisal.getView(0, null, list.list).findViewById(R.id.linear_Layout_row_layout).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(Appraisals_Detail.class.getName(), detail.getComponent().getClassName());
        // Building Appraisals_Detail from the captured Intent must itself start
        // AppraisalMainActivity, so it passes the request on.
        Appraisals_Detail trampoline = Robolectric.buildActivity(Appraisals_Detail.class, detail).setup().get();
        assertEquals(AppraisalMainActivity.class.getName(), shadowOf(trampoline).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * With a zip code already stored under ZipCodeDetails, the list screen must copy 53703 onto
     * the application and must not prompt for a zip code.
     */
    @Test
    public void aStoredZipCodeIsNotAskedForAgain() {
        ga.getSharedPreferences("ZipCodeDetails", 0).edit().putString("ZipCode", "53703").commit();
        Global_Application.isPendingAppraisal = true;
        Global_Application.isCompletedAppraisal = false;
        Robolectric.buildActivity(Appraisals.class).setup().get();
        assertEquals("53703", ga.getNewzipcode());
        // Every dialog shown during the test is checked, so a zip prompt that was shown and then
        // dismissed still fails the test.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof AlertDialog)
                assertNotEquals("Enter Zip Code:", String.valueOf(shadowOf((AlertDialog) d).getMessage()));
    }

    /**
     * Builds a detail screen with no Intent, points its global_app at the test's application,
     * selects item 0 and then binds the controls. The tests can then set the worksheet fields and
     * call the handlers directly.
     */
    private Appraisals_Detail detailWithItsControls() {
        Appraisals_Detail detail = Robolectric.buildActivity(Appraisals_Detail.class).setup().get();
        detail.global_app = ga;
        detail.selectItem(0);
        detail.bindControls();
        return detail;
    }

    /**
     * Worked numbers: a suggested bid of $1,200.67 plus reconditioning of 300 must give 1200.67 +
     * 300 = 1500.67, with the cents kept, in the mail text.
     */
    @Test
    public void emailAddsABidWithCentsToTheReconditioning() {
        Appraisals_Detail detail = detailWithItsControls();
        detail.tvSuggestedBid.setText("$1,200.67");
        detail.tvReconditioning.setText("300");
        detail.onClick(detail.btnEmail);
        // The started activity is a chooser, and the mail Intent it offers sits inside it under
        // EXTRA_INTENT.
        Intent mail = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Total Cost :$1500.67"));
    }

    /**
     * Emptying the percent-to-market field and leaving it must not move the slider: the progress
     * of 20 set beforehand must still read 20.
     */
    @Test
    public void clearingThePercentToMarketKeepsTheSliderWhereItWas() {
        Appraisals_Detail detail = detailWithItsControls();
        detail.tvSliderPriceToMarketTitle.setText("95.00%");
        detail.sbPriceToMarket.setProgress(20);
        // The focus listener is fetched and called with true and then false to act as gaining and
        // losing focus around the edit, because setText alone does not fire it.
        android.view.View.OnFocusChangeListener focus = detail.tvSliderPriceToMarketTitle.getOnFocusChangeListener();
        focus.onFocusChange(detail.tvSliderPriceToMarketTitle, true);
        detail.tvSliderPriceToMarketTitle.setText("");
        focus.onFocusChange(detail.tvSliderPriceToMarketTitle, false);
        assertEquals(20, detail.sbPriceToMarket.getProgress());
    }

    /**
     * Follows one VIN from entry to a saved appraisal linked to a customer. A VIN with no
     * appraisal leads to Vehicle_Mileage, saving adds exactly one row, a splash screen then starts
     * the customer picker, and picking a customer writes its id onto that row.
     */
    @Test
    public void addByVinCreatesTheAppraisalAndLinksThePickedCustomer() {
        // as the drawer opens it
        Global_Application.setComingFromThisActivity(new Add_By_Vin());
        Add_By_Vin add = Robolectric.buildActivity(Add_By_Vin.class).setup().get();
        ((EditText) add.findViewById(R.id.Entervincode)).setText("1FTFW1E50MFA12345");
        // No button is pressed here: the test expects typing the full VIN to be enough to start
        // the next screen.
        Wait.until(() -> shadowOf(add).peekNextStartedActivity() != null);
        Intent toMileage = shadowOf(add).getNextStartedActivity();
        assertEquals(Vehicle_Mileage.class.getName(), toMileage.getComponent().getClassName());

        // The mileage screen is built from the captured Intent, so the VIN it shows must have come
        // through that Intent.
        Vehicle_Mileage mileage = Robolectric.buildActivity(Vehicle_Mileage.class, toMileage).setup().get();
        assertEquals("1FTFW1E50MFA12345", ((TextView) mileage.findViewById(R.id.tvVin_vehiclemileage)).getText().toString());
        // The row count is taken before saving so that the wait can look for exactly one new row.
        int before = server.db.t("appraisals").size();
        ((EditText) mileage.findViewById(R.id.etMileage_vehiclemileage)).setText("42000");
        mileage.findViewById(R.id.btnSave_vehiclemileage).performClick();
        Wait.until(() -> server.db.t("appraisals").size() == before + 1);
        // The saved row's JSON text is searched for the mileage, so this test does not fix which
        // field name holds it.
        assertTrue(server.db.first("appraisals", a -> a.get("VIN").getAsString().equals("1FTFW1E50MFA12345")).toString().contains("42000"));
        Wait.until(() -> shadowOf(mileage).peekNextStartedActivity() != null);
        Intent splash = shadowOf(mileage).getNextStartedActivity();
        assertEquals(Splash_added.class.getName(), splash.getComponent().getClassName());

        Splash_added added = Robolectric.buildActivity(Splash_added.class, splash).setup().get();
        // Idles the main looper through two seconds of Robolectric time so that the splash
        // screen's delayed start of the picker runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent pick = shadowOf(added).getNextStartedActivity();
        assertEquals(AppraisalSelectCustomer.class.getName(), pick.getComponent().getClassName());
        AppraisalSelectCustomer customers = Robolectric.buildActivity(AppraisalSelectCustomer.class, pick).setup().get();
        ((EditText) customers.findViewById(R.id.etSearchCustomer_appraisalselectcustomer)).setText("Miller");
        customers.findViewById(R.id.btnSearchCustomer_appraisalselectcustomer).performClick();
        // The search reply fills the adapter later, so the condition checks for both the adapter
        // and its rows.
        Wait.until(() -> customers.adapter != null && customers.adapter.getCount() > 0);
        customers.adapter.getView(0, null, customers.listCustomers).findViewById(R.id.llCustMain_SCL).performClick();
        // The id is read from the first searched customer, the row just clicked, and the wait
        // below ends only once the server row for the VIN carries that id.
        String customerId = customers.arSearchedCustomers.get(0).getCustomerId();
        Wait.until(() -> server.db.first("appraisals", a -> a.get("VIN").getAsString().equals("1FTFW1E50MFA12345"))
                .get("CustomerID").getAsString().equals(customerId));
    }

    /**
     * Opens Quick Add from the list screen's drawer. The drawer item is found by its text and a
     * confirmation alert is accepted. The started Quickadd Intent is read from the application's
     * shadow rather than from the list activity's shadow.
     */
    @Test
    public void quickAddFromTheDrawerCreatesThePendingAppraisal() {
        Global_Application.isPendingAppraisal = true;
        Global_Application.isCompletedAppraisal = false;
        Appraisals list = Robolectric.buildActivity(Appraisals.class).setup().get();
        ListView drawer = list.findViewById(R.id.left_drawer);
        int pos = 0;
        while (!drawer.getAdapter().getItem(pos).toString().equals("Quick Add")) pos++;
        // performItemClick needs a view, so one is built from the adapter for that position.
        drawer.performItemClick(drawer.getAdapter().getView(pos, null, drawer), pos, pos);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the work posted by the dialog button run before the started Intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Quickadd.class.getName(), open.getComponent().getClassName());

        Quickadd quick = Robolectric.buildActivity(Quickadd.class, open).setup().get();
        ((EditText) quick.findViewById(R.id.etYear_quickadd)).setText("2019");
        ((EditText) quick.findViewById(R.id.etMake_quickadd)).setText("Honda");
        ((EditText) quick.findViewById(R.id.etModel_quickadd)).setText("Civic");
        ((EditText) quick.findViewById(R.id.etMileage_quickadd)).setText("51000");
        // The row count is taken before saving; the new row is then read at index before, the end
        // of the table.
        int before = server.db.t("appraisals").size();
        quick.findViewById(R.id.btnSave_quickadd).performClick();
        Wait.until(() -> server.db.t("appraisals").size() == before + 1);
        Wait.until(() -> shadowOf(quick).peekNextStartedActivity() != null);
        // The new row must contain the model that was typed, Civic.
        assertTrue(server.db.t("appraisals").get(before).toString().contains("Civic"));
        Intent pick = shadowOf(quick).getNextStartedActivity();
        assertEquals(AppraisalSelectCustomer.class.getName(), pick.getComponent().getClassName());
        // the picked customer is linked and the pending list opens
        AppraisalSelectCustomer customers = Robolectric.buildActivity(AppraisalSelectCustomer.class, pick).setup().get();
        ((EditText) customers.findViewById(R.id.etSearchCustomer_appraisalselectcustomer)).setText("Miller");
        // As in the add-by-VIN flow, the first Miller match is picked. Here the picker must then
        // return to the Appraisals list.
        customers.findViewById(R.id.btnSearchCustomer_appraisalselectcustomer).performClick();
        Wait.until(() -> customers.adapter != null && customers.adapter.getCount() > 0);
        customers.adapter.getView(0, null, customers.listCustomers).findViewById(R.id.llCustMain_SCL).performClick();
        String customerId = customers.arSearchedCustomers.get(0).getCustomerId();
        Wait.until(() -> shadowOf(customers).peekNextStartedActivity() != null);
        assertEquals(Appraisals.class.getName(), shadowOf(customers).getNextStartedActivity().getComponent().getClassName());
        // The customer id is compared on the very row that Quick Add created.
        assertEquals(customerId, server.db.t("appraisals").get(before).get("CustomerID").getAsString());
    }

    /**
     * Worked numbers: if the seed holds N completed rows for this rooftop, 21 copies make the
     * total N + 21. The first load must show exactly 20 rows, and scrolling to the end must load
     * up to the total.
     */
    @Test
    public void completedListPagesAndFiltersTheLoadedRows() {
        com.google.gson.JsonObject done = server.db.first("appraisals", a -> a.get("RooftopID").getAsInt() == Global_Application.getRoofTopId()
                && a.get("AppraisalStatus").getAsString().equals("Completed"));
        // deepCopy gives each insert its own object, so the 21 copies are separate rows that share
        // the seed row's fields, including its make.
        for (int i = 0; i < 21; i++) server.db.insert("appraisals", "AppraisalID", done.deepCopy());
        int total = server.db.where("appraisals", a -> a.get("RooftopID").getAsInt() == Global_Application.getRoofTopId()
                && a.get("AppraisalStatus").getAsString().equals("Completed")).size();
        // The age limit of 31 is stored as an int under APPRAISAL_AGE_LIMIT before the screen is
        // built, so the first load uses it.
        ga.getSharedPreferences("InventorySettings", Context.MODE_PRIVATE).edit().putInt(StaticString.APPRAISAL_AGE_LIMIT, 31).commit();
        Global_Application.isPendingAppraisal = false;
        Global_Application.isCompletedAppraisal = true;
        Appraisals list = Robolectric.buildActivity(Appraisals.class).setup().get();
        Wait.until(() -> list.adpAppraisal != null && list.adpAppraisal.getCount() == 20);
        // scrolling to the end asks for the next page
        list.list.onScrollStateChanged(list.list, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        list.list.onScroll(list.list, 15, 6, 21);
        Wait.until(() -> list.adpAppraisal.getCount() == total);

        String make = done.get("Make").getAsString();
        ((EditText) list.findViewById(R.id.EnterDataNew)).setText(make.toUpperCase());
        // At least 22 rows must match, the seed row and its 21 copies, and no more than the total.
        assertTrue(list.adpAppraisal.getCount() >= 22 && list.adpAppraisal.getCount() <= total);
        ((EditText) list.findViewById(R.id.EnterDataNew)).setText("no such car");
        // Text that matches no row empties the adapter.
        assertEquals(0, list.adpAppraisal.getCount());
    }

    /**
     * A VIN that already has appraisals in the seed leads to ExistingAppraisal instead of
     * Vehicle_Mileage. Clicking an appraisal row opens the detail screen, and clicking the create
     * row starts the new-appraisal flow.
     */
    @Test
    public void aVinAlreadyAppraisedListsItsAppraisalsBeforeANewOne() {
        Global_Application.setComingFromThisActivity(new Add_By_Vin());
        Add_By_Vin add = Robolectric.buildActivity(Add_By_Vin.class).setup().get();
        ((EditText) add.findViewById(R.id.Entervincode)).setText("1FMCU9GD5HUA00002");
        Wait.until(() -> shadowOf(add).peekNextStartedActivity() != null);
        Intent existing = shadowOf(add).getNextStartedActivity();
        assertEquals(ExistingAppraisal.class.getName(), existing.getComponent().getClassName());
        ExistingAppraisal screen = Robolectric.buildActivity(ExistingAppraisal.class, existing).setup().get();
        ListView rows = screen.findViewById(R.id.lvAppraisals_existing);
        // row 0 is "Create New Appraisal", then the VIN's appraisals
        assertEquals(1 + server.db.where("appraisals", a -> a.get("VIN").getAsString().equals("1FMCU9GD5HUA00002")).size(), rows.getAdapter().getCount());
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.linear_Layout_row_layout).performClick();
        Wait.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(Appraisals_Detail.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Clicking row 1 stores that appraisal's id, 1, on the application as a string before the
        // detail screen opens.
        assertEquals("1", ga.getAppraisalID());
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.linear_Layout_row_layout).performClick();
        // No wait here: the test expects the create row to start Vehicle_Mileage at once.
        assertEquals(Vehicle_Mileage.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The camera is denied first, so building the screen must ask for permission with request code
     * 1212. The same code is used when the test answers the request. A zip code is set beforehand.
     */
    @Test
    public void vinScanStartsTheScannerOnceTheCameraIsAllowed() {
        ga.setNewzipcode("53703");
        shadowOf(ga).denyPermissions(Manifest.permission.CAMERA);
        ActivityController<vin_scan_outer> screen = Robolectric.buildActivity(vin_scan_outer.class).setup();
        vin_scan_outer scan = screen.get();
        assertEquals(1212, shadowOf(scan).getLastRequestedPermission().requestCode);

        // denied: the settings page opens, and coming back from it keeps the screen
        scan.onRequestPermissionsResult(1212, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        // The positive button of the alert shown after the denial opens the settings page.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The return from settings is played out as a real one would be: pause, a result with code
        // 0 and no data, then resume. The screen must stay open.
        Intent settings = shadowOf(scan).getNextStartedActivity();
        screen.pause();
        shadowOf(scan).receiveResult(settings, 0, null);
        screen.resume();
        assertFalse(scan.isFinishing());

        // allowed: the scanner starts
        shadowOf(ga).grantPermissions(Manifest.permission.CAMERA);
        // The permission is granted in the shadow and reported as granted in the result array, and
        // the handler must then start Pdf417ScanActivity.
        scan.onRequestPermissionsResult(1212, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Pdf417ScanActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Blanks NADARegion on appraisal 1 and opens the scanned-VIN list straight from a vincode
     * extra. Clicking the appraisal's row must still reach Appraisals_Detail.
     */
    @Test
    public void anAppraisalWithoutARegionOpensFromTheScannedVinsList() {
        // The test edits the object that byId returns and expects the server to serve that edit on
        // the next request.
        server.db.byId("appraisals", "AppraisalID", 1).addProperty("NADARegion", "");
        ExistingAppraisal screen = Robolectric.buildActivity(ExistingAppraisal.class,
                new Intent().putExtra("vincode", "1FMCU9GD5HUA00002")).setup().get();
        ListView rows = screen.findViewById(R.id.lvAppraisals_existing);
        Wait.until(() -> rows.getAdapter() != null);
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.linear_Layout_row_layout).performClick();
        Wait.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(Appraisals_Detail.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Stopping the server after the detail screen is built makes the recalculation fail. Once
     * focus leaves the reconditioning field, the progress bar must be gone, the worksheet must be
     * enabled again and the toast must report the failure.
     */
    @Test
    public void aFailedRecalculationGivesTheWorksheetBackAndSaysSo() {
        Appraisals_Detail detail = detailWithItsControls();
        AppServer.stop();
        android.view.View.OnFocusChangeListener focus = detail.tvReconditioning.getOnFocusChangeListener();
        focus.onFocusChange(detail.tvReconditioning, true);
        detail.tvReconditioning.setText("450");
        focus.onFocusChange(detail.tvReconditioning, false);
        Wait.until(() -> detail.pbWorkSheet.getVisibility() == android.view.View.GONE && detail.llWorkSheet.isEnabled());
        assertEquals("The worksheet could not be recalculated", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
