/*
 * Robolectric tests of the client logging flow: quick-up customer search, the list of matches, the
 * customer detail, the desired and trade-in vehicle screen, the inventory vehicle search, the
 * photo grid and the trade-in list. Each test builds screens directly from the intents that the
 * previous screen started, so the chain runs without real navigation. Results are checked both in
 * the UI and in the fake server's tables (visits, customers, customerVehicles, appraisals,
 * storedContent). The helpers pickedMatchDetail, vehicleScreen and pick share the steps that
 * several tests need. pick waits for a spinner's server-loaded entries and lets replies still due
 * arrive before it touches and selects. Static fields in Global_Application and ImageUtil are set
 * before a screen is built so that its setup reads them.
 */
package com.belbefen.dealerpeak.logaclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belbefen.dealerpeak.ImageUtil;
import com.belbefen.dealerpeak.R;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import classes.Customer;
import globaldata.Global_Application;
import server.FakeDealerServer;
import testsupport.AppServer;
import testsupport.SignedIn;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class LogAClientTest {

    /**
     * Tests read its tables before and after an action to see what the app added or removed.
     */
    FakeDealerServer server;

    /**
     * Runs before each test: the fake server starts and the manager is signed in.
     */
    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        SignedIn.as("manager");
    }

    /**
     * Runs after each test, even a failed one.
     */
    @After
    public void tearDown() {
        AppServer.stop();
    }

    /**
     * The helper's own assertions make up this test.
     */
    @Test
    public void quickUpSearchFindsTheMatchingCustomer() {
        pickedMatchDetail();
    }

    /** Quick-up search for John Miller, pick the match: the visit is logged and its detail opens. */
    private Intent pickedMatchDetail() {
        SearchCustomer quickUp = Robolectric.buildActivity(SearchCustomer.class).setup().get();
        Spinner adSources = quickUp.findViewById(R.id.spinnerAdvertisingSource_SearchCustomer);
        // Entry 0 is a placeholder, so more than one entry means real ad sources have arrived.
        Wait.until(() -> adSources.getAdapter() != null && adSources.getAdapter().getCount() > 1);
        // the rooftop's quick-add settings require an ad source
        adSources.setSelection(1);
        // The selection listener updates aAdvertisingSource; until then it still starts with
        // "Select".
        Wait.until(() -> !quickUp.aAdvertisingSource.startsWith("Select"));
        ((EditText) quickUp.findViewById(R.id.etFirstName_SearchCustomer)).setText("John");
        ((EditText) quickUp.findViewById(R.id.etLastName_SearchCustomer)).setText("Miller");
        ((EditText) quickUp.findViewById(R.id.etPhone_SearchCustomer)).setText("6085552001");
        // a US zip fills in the city and state
        ((EditText) quickUp.findViewById(R.id.etZipCode_SearchCustomer)).setText("53703");
        // The search waits until the city lookup has filled in "Madison" from the zip code.
        Wait.until(() -> ((EditText) quickUp.findViewById(R.id.etCity_SearchCustomer)).getText().toString().equals("Madison"));
        quickUp.findViewById(R.id.btnSearch_SearchCustomer).performClick();
        // peek leaves the intent queued; get then takes it off the queue.
        Wait.until(() -> shadowOf(quickUp).peekNextStartedActivity() != null);
        Intent matches = shadowOf(quickUp).getNextStartedActivity();
        assertEquals(SearchedCustomerList.class.getName(), matches.getComponent().getClassName());
        // The matches travel as a serializable ArrayList; the first must be a Customer named John.
        ArrayList<?> found = (ArrayList<?>) matches.getSerializableExtra(SearchCustomer.KEY_SEARCHEDCUSTOMERSLIST);
        assertTrue(found.size() > 0);
        assertEquals("John", ((Customer) found.get(0)).getCustomerFirstName());

        // picking the match logs the visit for that customer and opens its detail
        SearchedCustomerList list = Robolectric.buildActivity(SearchedCustomerList.class, matches).setup().get();
        ListView rows = list.findViewById(R.id.lvSalesPersonCustomer_SCL);
        // The size is taken before the click, so the new visit is the row at index visits once one
        // more is appended.
        int visits = server.db.t("visits").size();
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.llCustMain_SCL).performClick();
        Wait.until(() -> server.db.t("visits").size() == visits + 1 && shadowOf(list).peekNextStartedActivity() != null);
        assertEquals(((Customer) found.get(0)).getCustomerId(), server.db.t("visits").get(visits).get("CustomerID").getAsString());
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(SearchedCustomerDetail.class.getName(), detail.getComponent().getClassName());
        // Returned so other tests can open the detail screen of an existing customer.
        return detail;
    }

    @Test
    public void matchNotFoundLogsAVisitAndTheDetailShowsTheNewCustomer() {
        // A customer the search did not find is built by hand; empty match lists and isNewCustomer
        // = true send the OK button down the new-customer path.
        Customer customer = new Customer();
        customer.setCustomerFirstName("Nina");
        customer.setCustomerMiddleName("");
        customer.setCustomerLastName("Novak");
        customer.setCustomerPhone("2145550188");
        customer.setCustomerPhoneType("3");
        customer.setCustomerType("0");
        Global_Application.isNewCustomer = true;
        Intent intent = new Intent().putExtra(SearchCustomer.KEY_CUSTOMEROBJ, customer)
                .putExtra(SearchCustomer.KEY_SEARCHEDCUSTOMERSLIST, new ArrayList<Customer>())
                .putExtra(SearchCustomer.KEY_POSSIBLEMATCHES, new ArrayList<Customer>());
        // The SearchCustomer is only constructed, never started, and is passed as the screen the
        // flow came from.
        Global_Application.setComingFromThisActivity(new SearchCustomer());
        SearchedCustomerList matches = Robolectric.buildActivity(SearchedCustomerList.class, intent).setup().get();
        int before = server.db.t("customers").size();
        matches.findViewById(R.id.btnOk_SCL).performClick();
        // OK must add one customers row, and it must contain "Novak".
        Wait.until(() -> server.db.t("customers").size() == before + 1);
        assertTrue(server.db.t("customers").toString().contains("Novak"));
        Wait.until(() -> shadowOf(matches).peekNextStartedActivity() != null);
        Intent toDetail = shadowOf(matches).getNextStartedActivity();
        assertEquals(SearchedCustomerDetail.class.getName(), toDetail.getComponent().getClassName());

        // the detail shows the customer, uploads the licence photo taken on the quick-up and opens the desired-vehicle screen
        ImageUtil.DL_CAPTURE_FILE = licencePhoto();
        // Read after the customer is saved, since the new customer's id is what the uploaded photo
        // is filed under.
        String customerId = Global_Application.getCustomerId();
        SearchedCustomerDetail detail = Robolectric.buildActivity(SearchedCustomerDetail.class, toDetail).setup().get();
        assertTrue(((TextView) detail.findViewById(R.id.tvFirstName_SCD)).getText().toString().contains("Novak"));
        // The field going back to null is the sign that the photo was handled; exactly one
        // storedContent row must then exist for the customer.
        Wait.until(() -> ImageUtil.DL_CAPTURE_FILE == null);
        assertEquals(1, server.db.where("storedContent", x -> x.get("customerID").getAsString().equals(customerId)).size());
        detail.findViewById(R.id.llDesiredVehicle_SCD).performClick();
        Intent toVehicle = shadowOf(detail).getNextStartedActivity();
        assertEquals(CustomerVehicle.class.getName(), toVehicle.getComponent().getClassName());
        // The desired-vehicle row opens the vehicle screen in DESIRED mode.
        assertEquals(ImageUtil.DESIRED, toVehicle.getStringExtra(ImageUtil.FROM_TYPE));
    }

    @Test
    public void desiredVehicleIsSavedForTheCustomer() {
        Global_Application.setComingFromThisActivity(new SearchCustomer());
        // Picks year 2020 and make Ford; a null text picks the first real model, at position 1.
        CustomerVehicle vehicle = vehicleScreen(ImageUtil.DESIRED);
        pick(vehicle, R.id.spYear_customervehicleappraisal, "2020");
        pick(vehicle, R.id.spMake_customervehicleappraisal, "Ford");
        pick(vehicle, R.id.spModel_customervehicleappraisal, null);
        int before = server.db.t("customerVehicles").size();
        vehicle.findViewById(R.id.btnSave_CV).performClick();
        // Saving must add exactly one customerVehicles row.
        Wait.until(() -> server.db.t("customerVehicles").size() == before + 1);
    }

    @Test
    public void aDesiredVehicleWithoutAYearIsNotSaved() {
        Global_Application.setComingFromThisActivity(new SearchCustomer());
        // The customer's desired vehicle is passed in, so the screen preselects its year, make and
        // model.
        classes.Vehicle wanted = new classes.Vehicle();
        wanted.setYear("2020");
        wanted.setMake("Ford");
        wanted.setModel("Escape");
        wanted.setStockType("New");
        wanted.setStockNumber("");
        wanted.setMiles("");
        CustomerVehicle vehicle = vehicleScreen(ImageUtil.DESIRED, wanted);
        Spinner model = vehicle.findViewById(R.id.spModel_customervehicleappraisal);
        // A model at a position above 0 shows the preselection has finished.
        Wait.until(() -> model.getSelectedItemPosition() > 0);
        // the year is set back to its placeholder; the customer's make and model are chosen again
        pick(vehicle, R.id.spYear_customervehicleappraisal, "[Select Year]");
        // Lets replies still due arrive before saving, and again after it, so a late reply cannot
        // add a row after the count is checked.
        AppServer.settle();
        int before = server.db.t("customerVehicles").size();
        vehicle.findViewById(R.id.btnSave_CV).performClick();
        AppServer.settle();
        assertEquals(before, server.db.t("customerVehicles").size());
        // The save is refused with this alert and the table size is unchanged.
        assertEquals("Please Select a Year", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void desiredVehiclePickedFromTheInventorySearchIsAddedForTheCustomer() {
        Global_Application.setComingFromThisActivity(new SearchCustomer());
        CustomerVehicle vehicle = vehicleScreen(ImageUtil.DESIRED);
        vehicle.findViewById(R.id.btnSearchVehicle_CV).performClick();
        // The search button must start SearchVehicle, which is built from that intent.
        Intent toSearch = shadowOf(vehicle).getNextStartedActivity();
        assertEquals(SearchVehicle.class.getName(), toSearch.getComponent().getClassName());
        SearchVehicle search = Robolectric.buildActivity(SearchVehicle.class, toSearch).setup().get();
        ((EditText) search.findViewById(R.id.etSearchVehicle)).setText("Mustang");
        search.findViewById(R.id.btnSearchVehicle).performClick();
        ListView rows = search.findViewById(R.id.list_vehicle_test);
        // Uses the local rows helper, which counts the plain adapter of a ListView.
        Wait.until(() -> rows(rows) > 0);
        // Counts customer 1's vehicles before the pick; picking the first "Mustang" result must
        // add one more.
        int before = server.db.where("customerVehicles", v -> v.get("CustomerID").getAsInt() == 1).size();
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.linear_Layout_row_layout_vehicle).performClick();
        Wait.until(search::isFinishing);
        assertEquals(before + 1, server.db.where("customerVehicles", v -> v.get("CustomerID").getAsInt() == 1).size());
        com.google.gson.JsonObject added = server.db.t("customerVehicles").get(server.db.t("customerVehicles").size() - 1);
        // The last customerVehicles row is the one just added; its Model and Series together read
        // "Mustang EcoBoost".
        assertEquals("Mustang EcoBoost", added.get("Model").getAsString() + " " + added.get("Series").getAsString());
        // Robolectric does not return results on its own, so the search screen's result code and
        // intent are passed back by hand; the vehicle screen must then finish with that Vehicle in
        // its result.
        shadowOf(vehicle).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertTrue(vehicle.isFinishing());
        assertEquals("Mustang", ((classes.Vehicle) shadowOf(vehicle).getResultIntent().getSerializableExtra("vehicle")).getModel());
    }

    @Test
    public void tradeInAppraisalIsSavedAndItsPhotosUploaded() {
        // In TRAID_IN mode the save writes an appraisals row instead of a customerVehicles row.
        CustomerVehicle vehicle = vehicleScreen(ImageUtil.TRAID_IN);
        pick(vehicle, R.id.spYear_customervehicleappraisal, "2018");
        pick(vehicle, R.id.spMake_customervehicleappraisal, "Ford");
        pick(vehicle, R.id.spModel_customervehicleappraisal, null);
        ((EditText) vehicle.findViewById(R.id.etMiles_CV)).setText("45000");
        int before = server.db.t("appraisals").size();
        vehicle.findViewById(R.id.btnSave_CV).performClick();
        Wait.until(() -> server.db.t("appraisals").size() == before + 1);

        // "Add Photos?" -> the button labelled Yes opens the photo grid
        AlertDialog[] prompt = new AlertDialog[1];
        Wait.until(() -> (prompt[0] = photoPrompt()) != null);
        prompt[0].getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Wait.until(() -> shadowOf(vehicle).peekNextStartedActivity() != null);
        // Built from the intent the prompt's button started.
        LogClient_Photogrid photos = Robolectric.buildActivity(LogClient_Photogrid.class, shadowOf(vehicle).getNextStartedActivity()).setup().get();
        // Uploads an 8x8 bitmap directly instead of taking a photo; the grid must then show
        // exactly one image.
        photos.UploadImage(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        GridView grid = photos.findViewById(R.id.gvPhotos_photogrid);
        Wait.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
    }

    @Test
    public void tradeInListOpensEditAndAddAndDeletesALongPressedTradeIn() {
        // Reuses the quick-up flow to reach the detail screen of an existing customer.
        Intent intent = pickedMatchDetail();
        SearchedCustomerDetail detail = Robolectric.buildActivity(SearchedCustomerDetail.class, intent).setup().get();
        detail.findViewById(R.id.llTradeIn_SCD).performClick();
        Intent toList = shadowOf(detail).getNextStartedActivity();
        assertEquals(SearchedCustomerTradeInList.class.getName(), toList.getComponent().getClassName());
        SearchedCustomerTradeInList list = Robolectric.buildActivity(SearchedCustomerTradeInList.class, toList).setup().get();
        ListView current = list.findViewById(R.id.lvCurrentAppraisals_SCTL), past = list.findViewById(R.id.lvPastAppraisals_SCTL);
        // Trade-ins may be in either list, so the test waits for any row and uses whichever list
        // has one.
        Wait.until(() -> rows(current) + rows(past) > 0);
        ListView rows = rows(current) > 0 ? current : past;
        android.view.View row = rows.getAdapter().getView(0, null, rows).findViewById(R.id.ll_main_TradeInItem_SCD);
        row.performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(CustomerVehicle.class.getName(), edit.getComponent().getClassName());
        // A click on a row opens the vehicle screen in update mode; the add menu item opens it
        // with isNew set.
        assertTrue(edit.getBooleanExtra("update", false));
        shadowOf(list).clickMenuItem(R.id.action_add);
        assertTrue(shadowOf(list).getNextStartedActivity().getBooleanExtra("isNew", false));

        // The on-server count and the shown row count are both taken before the long press, so
        // each must drop by one.
        int before = server.db.t("customerVehicles").size(), shown = rows(rows);
        row.performLongClick();
        // Confirms the delete on every showing AppCompat alert dialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof androidx.appcompat.app.AlertDialog && d.isShowing())
                ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        Wait.until(() -> server.db.t("customerVehicles").size() == before - 1 && rows(rows) == shown - 1);
    }

    @Test
    public void aLongPressOnATradeInOnlyAsksToDeleteIt() {
        SearchedCustomerDetail detail = Robolectric.buildActivity(SearchedCustomerDetail.class, pickedMatchDetail()).setup().get();
        detail.findViewById(R.id.llTradeIn_SCD).performClick();
        SearchedCustomerTradeInList list = Robolectric.buildActivity(SearchedCustomerTradeInList.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ListView current = list.findViewById(R.id.lvCurrentAppraisals_SCTL), past = list.findViewById(R.id.lvPastAppraisals_SCTL);
        // Uses the rows actually laid out in the list, not a fresh getView, so touch events reach
        // a view the list is showing.
        Wait.until(() -> current.getChildCount() + past.getChildCount() > 0);
        android.view.View row = (current.getChildCount() > 0 ? current : past).getChildAt(0).findViewById(R.id.ll_main_TradeInItem_SCD);
        // a finger held on the row past the long-press time, then lifted
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 200));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The long press must show the delete prompt and must not also start the edit screen as a
        // click would.
        assertTrue(ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(list).peekNextStartedActivity());
    }

    /**
     * Plain ListViews here have no footer, so the adapter's count is the row count; a null adapter
     * counts as 0.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /**
     * Writes a 16x10 JPEG at quality 80 to a temp file; an IOException becomes an AssertionError
     * so callers need not declare it.
     */
    private java.io.File licencePhoto() {
        try {
            java.io.File f = java.io.File.createTempFile("licence", ".jpg");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
                Bitmap.createBitmap(16, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return f;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aTypedTradeInVinIsDecodedIntoYearMakeAndModel() {
        CustomerVehicle vehicle = vehicleScreen(ImageUtil.TRAID_IN);
        ((EditText) vehicle.findViewById(R.id.etVIN_custVehicleAppraisal)).setText("1FMCU9GD5HUA00002");
        Spinner model = vehicle.findViewById(R.id.spModel_customervehicleappraisal);
        // Only the model spinner's count is checked as exactly one; year and make are checked by
        // their first entry.
        Wait.until(() -> model.getAdapter() != null && model.getAdapter().getCount() == 1
                && "Escape".equals(((classes.Vehicle) model.getAdapter().getItem(0)).getName()));
        assertEquals("2017", ((Spinner) vehicle.findViewById(R.id.spYear_customervehicleappraisal)).getAdapter().getItem(0));
        assertEquals("Ford", ((classes.Vehicle) ((Spinner) vehicle.findViewById(R.id.spMake_customervehicleappraisal)).getAdapter().getItem(0)).getName());
    }

    /** The vehicle screen for customer 1, as the customer detail opens it. */
    private CustomerVehicle vehicleScreen(String type) {
        // Opens the screen with no desired vehicle set.
        return vehicleScreen(type, null);
    }

    /**
     * Global_Application and the intent extras both name customer 1 as an existing customer;
     * desired may be null.
     */
    private CustomerVehicle vehicleScreen(String type, classes.Vehicle desired) {
        Global_Application.setShowroomCustCustomerID("1");
        Global_Application.isNewCustomer = false;
        Customer customer = new Customer();
        customer.setCustomerId("1");
        customer.setObjDesiredVehicle(desired);
        Intent intent = new Intent().putExtra(ImageUtil.FROM_SCCREEN, ImageUtil.CUSTOMER_DETAIL)
                .putExtra(ImageUtil.FROM_TYPE, type)
                .putExtra(SearchCustomer.KEY_CUSTOMEROBJ, customer).putExtra(SearchCustomer.KEY_SEARCHEDCUSTOMERSLIST, customer);
        return Robolectric.buildActivity(CustomerVehicle.class, intent).setup().get();
    }

    /**
     * ProgressDialog extends AlertDialog, so it is excluded to find the prompt; null is returned
     * until a prompt shows.
     */
    private AlertDialog photoPrompt() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) return (AlertDialog) d;
        }
        return null;
    }

    /**
     * Waits until the spinner has entries beyond its placeholder. The position stays 1 when text
     * is null or nothing matches; otherwise the last entry containing the text wins, since the
     * loop never breaks.
     */
    private void pick(CustomerVehicle screen, int spinnerId, String text) {
        Spinner spinner = screen.findViewById(spinnerId);
        Wait.until(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
        int position = 1;
        for (int i = 0; text != null && i < spinner.getAdapter().getCount(); i++) {
            if (String.valueOf(spinner.getAdapter().getItem(i)).contains(text)) position = i;
        }
        // a touch on the spinner is what lets the screen load the next list; replies still due go first
        AppServer.settle();
        spinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        spinner.setSelection(position);
        // The selection may be applied later, so the test waits until the spinner reports the
        // chosen position.
        final int selected = position;
        Wait.until(() -> spinner.getSelectedItemPosition() == selected);
    }
}
