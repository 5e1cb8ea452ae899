/*
 * Exercises AppraisalMainActivity, the paged appraisal screen, under Robolectric against the
 * dealer server's db. It covers the vehicle page's bid, recon, notes, customer and photos; the
 * wholesale page's NADA, Black Book and KBB adds; the retail listings; the type and list pages;
 * and the save prompt on leaving. Most tests open appraisal 1 through the open helper, which waits
 * until the pager is on page 2 with the VIN filled in. Child screens such as the customer picker
 * and the adds lists are built from the Intent the main screen started. Their result is handed
 * back with receiveResult, and outcomes are checked in the server db or in the page text.
 */
package com.belbefen.dealerpeak.appraisals.appraisals_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.AppraisalSelectCustomer;
import com.belbefen.dealerpeak.appraisals.BlackBookAdsList;
import com.belbefen.dealerpeak.appraisals.KBBAdsList;
import com.belbefen.dealerpeak.appraisals.NadaAdsList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.FakeDealerServer;
import testsupport.AppServer;
import testsupport.SignedIn;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class AppraisalScreenTest {

    /**
     * Returned by AppServer.start; read back to confirm what the screens saved.
     */
    FakeDealerServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        SignedIn.as("manager");
    }

    @After
    public void tearDown() {
        AppServer.stop();
    }

    /**
     * Opens an appraisal by id with fromPush set to false. The wait ends once page 2 is current
     * and the VIN field is not empty, which the tests take as the appraisal reply having been
     * applied.
     */
    private AppraisalMainActivity open(String id) {
        Intent intent = new Intent().putExtra("fromPush", "false").putExtra("Id", id);
        AppraisalMainActivity screen = Robolectric.buildActivity(AppraisalMainActivity.class, intent).setup().get();
        Wait.until(() -> screen.viewPager.getCurrentItem() == 2
                && ((EditText) screen.findViewById(R.id.etVin_appraisalvehicle)).getText().length() > 0);
        return screen;
    }

    /**
     * Enters a bid, one recon line, one note and a customer, then saves. All four must reach row
     * 1, and the wait keys on CurrentBid becoming 11250.
     */
    @Test
    public void vehiclePageShowsTheAppraisalAndSavesTheBid() {
        AppraisalMainActivity screen = open("1");
        assertEquals("1FMCU9GD5HUA00002", ((EditText) screen.findViewById(R.id.etVin_appraisalvehicle)).getText().toString());
        ((EditText) screen.findViewById(R.id.etCurrentBid_appraisalvehicle)).setText("11250");
        ((EditText) screen.findViewById(R.id.etReconDescription_appraisalvehicle)).setText("Two new tires");
        ((EditText) screen.findViewById(R.id.etReconCost_appraisalvehicle)).setText("350");
        // Recon and note are each added with their own button after their fields are filled; both
        // texts must later appear in the saved row.
        screen.findViewById(R.id.btnAddRecon_appraisalvehicle).performClick();
        ((EditText) screen.findViewById(R.id.etNote_appraisalvehicle)).setText("Customer wants an answer today");
        screen.findViewById(R.id.btnAddNote_appraisalvehicle).performClick();

        // the customer picker hands the picked customer back to the page
        screen.findViewById(R.id.btnSelectCustomer_appraisalvehicle).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        AppraisalSelectCustomer customers = Robolectric.buildActivity(AppraisalSelectCustomer.class, pick).setup().get();
        ((EditText) customers.findViewById(R.id.etSearchCustomer_appraisalselectcustomer)).setText("Miller");
        customers.findViewById(R.id.btnSearchCustomer_appraisalselectcustomer).performClick();
        ListView found = customers.findViewById(R.id.listCustomers_appraisalselectcustomer);
        Wait.until(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
        found.getAdapter().getView(0, null, found).findViewById(R.id.llCustMain_SCL).performClick();
        // The picker's result Intent carries a Customer under SearchCustomer.KEY_CUSTOMEROBJ. That
        // result and its code go back to the main screen together with the original request
        // Intent.
        Intent picked = shadowOf(customers).getResultIntent();
        String customerId = ((classes.Customer) picked.getSerializableExtra(com.belbefen.dealerpeak.logaclient.SearchCustomer.KEY_CUSTOMEROBJ)).getCustomerId();
        shadowOf(screen).receiveResult(pick, shadowOf(customers).getResultCode(), picked);

        screen.findViewById(R.id.btnSave_appraisalvehicle).performClick();
        Wait.until(() -> server.db.byId("appraisals", "AppraisalID", 1).get("CurrentBid").getAsString().equals("11250"));
        String saved = server.db.byId("appraisals", "AppraisalID", 1).toString();
        assertTrue(saved.contains("Two new tires") && saved.contains("Customer wants an answer today"));
        assertEquals(customerId, server.db.byId("appraisals", "AppraisalID", 1).get("CustomerID").getAsString());
    }

    /**
     * Before the upload, the last position opens the picker with ACTION_GET_CONTENT. A temporary
     * 12 by 8 JPEG is returned as the pick and one image must reach row 1. The same position then
     * holds that image, and its delete button must bring the count back to 0.
     */
    @Test
    public void aPhotoPickedOnTheVehiclePageIsUploadedAndDeleted() throws Exception {
        AppraisalMainActivity screen = open("1");
        androidx.recyclerview.widget.RecyclerView photos = screen.findViewById(R.id.rvImages_appraisalvehicle);
        int slot = photos.getAdapter().getItemCount() - 1;
        photos.findViewHolderForAdapterPosition(slot).itemView.performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        java.io.File jpeg = java.io.File.createTempFile("car", ".jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(jpeg)) {
            // compress writes real JPEG bytes into the file, so the screen receives an image it
            // can decode.
            android.graphics.Bitmap.createBitmap(12, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(screen).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(jpeg)));
        Wait.until(() -> images() == 1);

        Wait.until(() -> photos.findViewHolderForAdapterPosition(slot) != null
                && photos.findViewHolderForAdapterPosition(slot).itemView.findViewById(R.id.btnDelete).getVisibility() == android.view.View.VISIBLE);
        photos.findViewHolderForAdapterPosition(slot).itemView.findViewById(R.id.btnDelete).performClick();
        Wait.until(() -> images() == 0);
    }

    /**
     * Counts the images on appraisal 1 in the db and treats a missing Images field as zero.
     */
    private int images() {
        com.google.gson.JsonObject a = server.db.byId("appraisals", "AppraisalID", 1);
        return a.has("Images") ? a.getAsJsonArray("Images").size() : 0;
    }

    /**
     * Stores one known image, recon line and note on row 1, calls GetAppraisalById directly
     * through InteractiveApi, and maps the Body's AppraisalList onto AppraisalMain with Gson. Each
     * list and the profit amount must come through under the model's own names.
     */
    @Test
    public void theAppraisalReplyMapsOntoTheModelByKey() {
        com.google.gson.JsonObject stored = server.db.byId("appraisals", "AppraisalID", 1);
        stored.add("Images", com.google.gson.JsonParser.parseString("[{\"ID\":\"7\",\"URL\":\"http://127.0.0.1/car.jpg\",\"Sequence\":\"1\"}]"));
        stored.add("Recon", com.google.gson.JsonParser.parseString("[{\"ID\":\"3\",\"Cost\":\"350\",\"Description\":\"Two new tires\"}]"));
        stored.add("NoteList", com.google.gson.JsonParser.parseString("[{\"ID\":\"4\",\"CreatedBy\":\"Sam Sutter\",\"UserID\":\"2\",\"Note\":\"Customer wants an answer today\"}]"));
        // Set by whichever callback runs; because both callbacks store the reply, a failure reply
        // is parsed and asserted the same way.
        java.util.concurrent.atomic.AtomicReference<String> reply = new java.util.concurrent.atomic.AtomicReference<>();
        java.util.ArrayList<classes.Arguement> args = new java.util.ArrayList<>();
        args.add(new classes.Arguement("appraisalId", "1"));
        connectiondata.InteractiveApi.CallMethod(org.robolectric.RuntimeEnvironment.getApplication(), "GetAppraisalById", args, new connectiondata.InteractiveApi.responseCallBack() {
            public void onSuccess(String json) {
                reply.set(json);
            }

            public void onFailure(String json) {
                reply.set(json);
            }
        });
        Wait.until(() -> reply.get() != null);
        com.google.gson.JsonObject body = com.google.gson.JsonParser.parseString(reply.get()).getAsJsonObject().getAsJsonObject("Body");
        com.belbefen.dealerpeak.appraisals.appraisals_new.model.AppraisalMain appraisal = new com.google.gson.Gson().fromJson(body.get("AppraisalList"),
                com.belbefen.dealerpeak.appraisals.appraisals_new.model.AppraisalMain.class);
        assertEquals("http://127.0.0.1/car.jpg", appraisal.getImages().get(0).getUrl());
        assertEquals("Two new tires", appraisal.getReconditioningItems().get(0).getDescription());
        assertEquals("Customer wants an answer today", appraisal.getNotes().get(0).getNote());
        assertEquals("1500", appraisal.getProfitAmount());
    }

    /**
     * Built with no extras, the screen loads the types page. Choosing Pending by calling
     * getSelectedType directly must move the pager to page 1, where three sections must load and
     * the no-data text must not be visible.
     */
    @Test
    public void typesAndListPagesLeadToTheAppraisal() {
        AppraisalMainActivity screen = Robolectric.buildActivity(AppraisalMainActivity.class).setup().get();
        Wait.until(() -> screen.findViewById(R.id.rvTypes_appraisaltype) != null
                && ((androidx.recyclerview.widget.RecyclerView) screen.findViewById(R.id.rvTypes_appraisaltype)).getAdapter() != null);
        screen.getSelectedType(new com.belbefen.dealerpeak.appraisals.appraisals_new.model.AppraisalType("Pending", "Pending", ""));
        assertEquals(1, screen.viewPager.getCurrentItem());
        TextView noData = screen.findViewById(R.id.txtNoData_appraisallist);
        androidx.recyclerview.widget.RecyclerView sections = screen.findViewById(R.id.rvSections_appraisallist);
        Wait.until(() -> sections.getAdapter().getItemCount() == 3 && noData.getVisibility() != android.view.View.VISIBLE);
    }

    /**
     * On page 3 the NADA text first shows Adds: $0.00. Picking one add in NadaAdsList, saving
     * through the menu and returning the list's result must raise it to Adds: $300.00.
     */
    @Test
    public void wholesaleValuesIncludeTheNadaAddPicked() {
        AppraisalMainActivity screen = open("1");
        screen.viewPager.setCurrentItem(3);
        TextView nada = screen.findViewById(R.id.tvNadaValues_wholesale);
        Wait.until(() -> nada.getText().toString().contains("Adds: $0.00"));
        screen.findViewById(R.id.btnNadaAdds_wholesale).performClick();
        Intent adds = shadowOf(screen).getNextStartedActivity();
        assertEquals(NadaAdsList.class.getName(), adds.getComponent().getClassName());
        NadaAdsList list = Robolectric.buildActivity(NadaAdsList.class, adds).setup().get();
        ListView rows = list.findViewById(R.id.list_nadaAdd_test);
        Wait.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
        // row 0 is the list header; the next add is "Navigation System" ($300 trade) in the seed
        rows.getAdapter().getView(2, null, rows).findViewById(R.id.linear_Layout_row_layout_nadaAd).performClick();
        // Save is a menu item, so it is clicked through the shadow. Waiting for isFinishing makes
        // sure the result is set before it is read.
        shadowOf(list).clickMenuItem(R.id.action_Save);
        Wait.until(list::isFinishing);
        shadowOf(screen).receiveResult(adds, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        Wait.until(() -> nada.getText().toString().contains("Adds: $300.00"));
    }

    /**
     * Loads all three book values for appraisal 1, then starts a new appraisal from page 0. The
     * wholesale page must ask for a save first and clear all three value texts; the empty
     * concatenation means each one is empty.
     */
    @Test
    public void aNewAppraisalShowsNoBookValuesOfTheLastOne() {
        AppraisalMainActivity screen = open("1");
        screen.viewPager.setCurrentItem(3);
        TextView nada = screen.findViewById(R.id.tvNadaValues_wholesale);
        TextView bb = screen.findViewById(R.id.tvBlackBookValues_wholesale);
        TextView kbb = screen.findViewById(R.id.tvKBBValues_wholesale);
        Wait.until(() -> nada.getText().toString().contains("Adds: $") && bb.getText().toString().contains("Adds: $")
                && kbb.getText().toString().contains("Adds: $"));
        screen.viewPager.setCurrentItem(0);
        screen.findViewById(R.id.btnAddNew_appraisaltype).performClick();
        screen.viewPager.setCurrentItem(3);
        Wait.until(() -> ((TextView) screen.findViewById(R.id.tvVehicle_wholesale)).getText().toString().startsWith("Save the appraisal"));
        assertEquals("", nada.getText().toString() + bb.getText() + kbb.getText());
    }

    @Test
    public void retailPageShowsTheMarketListings() {
        AppraisalMainActivity screen = open("1");
        screen.viewPager.setCurrentItem(4);
        TextView summary = screen.findViewById(R.id.tvSummary_retail);
        Wait.until(() -> summary.getText().toString().contains("listings"));
        androidx.recyclerview.widget.RecyclerView listings = screen.findViewById(R.id.rvListings_retail);
        // The summary's first word, its listing count, must equal the number of items in the
        // listings RecyclerView.
        assertEquals(summary.getText().toString().split(" ")[0], String.valueOf(listings.getAdapter().getItemCount()));
    }

    /**
     * Both texts start at Adds: $0.00. After an add is picked in each list, its text must show an
     * amount other than $0.00.
     */
    @Test
    public void blackBookAndKbbAddsPickedAreAddedToTheirValues() {
        AppraisalMainActivity screen = open("1");
        screen.viewPager.setCurrentItem(3);
        TextView bb = screen.findViewById(R.id.tvBlackBookValues_wholesale);
        TextView kbb = screen.findViewById(R.id.tvKBBValues_wholesale);
        Wait.until(() -> bb.getText().toString().contains("Adds: $0.00") && kbb.getText().toString().contains("Adds: $0.00"));
        pickAnAdd(screen, R.id.btnBlackBookAdds_wholesale, BlackBookAdsList.class);
        Wait.until(() -> bb.getText().toString().contains("Adds: $") && !bb.getText().toString().contains("Adds: $0.00"));
        pickAnAdd(screen, R.id.btnKBBAdds_wholesale, KBBAdsList.class);
        Wait.until(() -> kbb.getText().toString().contains("Adds: $") && !kbb.getText().toString().contains("Adds: $0.00"));
    }

    /**
     * Used for both the Black Book and KBB lists, which are looked up by the same list and row
     * ids. The first row whose layout has a click listener is picked, which skips header rows.
     */
    private void pickAnAdd(AppraisalMainActivity screen, int button, Class<? extends android.app.Activity> type) {
        screen.findViewById(button).performClick();
        Intent adds = shadowOf(screen).getNextStartedActivity();
        assertEquals(type.getName(), adds.getComponent().getClassName());
        android.app.Activity list = Robolectric.buildActivity(type, adds).setup().get();
        ListView rows = list.findViewById(R.id.list_blackbookAdd_test);
        Wait.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            android.view.View row = rows.getAdapter().getView(i, null, rows).findViewById(R.id.linear_Layout_row_layout_blackbookAd);
            // row is null where a list row has no view with that id.
            if (row != null && row.hasOnClickListeners()) {
                row.performClick();
                break;
            }
        }
        shadowOf(list).clickMenuItem(R.id.action_Save);
        // Black Book confirms with an alert, KBB closes at once
        Wait.until(() -> list.isFinishing() || savedAlert() != null);
        // A list that has not finished has shown the saved alert, and pressing its positive button
        // lets it finish.
        if (!list.isFinishing()) savedAlert().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(list::isFinishing);
        shadowOf(screen).receiveResult(adds, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    /**
     * Returns the showing alert whose message is Adds Saved Successfully, or null, so the wait in
     * pickAnAdd can end on either outcome.
     */
    private android.app.AlertDialog savedAlert() {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof android.app.AlertDialog && d.isShowing()
                    && "Adds Saved Successfully".equals(String.valueOf(shadowOf((android.app.AlertDialog) d).getMessage()))) return (android.app.AlertDialog) d;
        }
        return null;
    }

    /**
     * Opens appraisal 1 so the screen is loaded, then presses Add New on page 0, types the VIN and
     * picks one photo without saving.
     */
    private AppraisalMainActivity newAppraisalWithAPhoto(String vin) throws Exception {
        AppraisalMainActivity screen = open("1");
        screen.viewPager.setCurrentItem(0);
        screen.findViewById(R.id.btnAddNew_appraisaltype).performClick();
        ((EditText) screen.findViewById(R.id.etVin_appraisalvehicle)).setText(vin);
        pickAPhoto(screen);
        return screen;
    }

    /**
     * Performs the same JPEG pick as the upload test, but first waits for the view holder at the
     * last position to exist before clicking it.
     */
    private void pickAPhoto(AppraisalMainActivity screen) throws Exception {
        androidx.recyclerview.widget.RecyclerView photos = screen.findViewById(R.id.rvImages_appraisalvehicle);
        Wait.until(() -> photos.findViewHolderForAdapterPosition(photos.getAdapter().getItemCount() - 1) != null);
        photos.findViewHolderForAdapterPosition(photos.getAdapter().getItemCount() - 1).itemView.performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        java.io.File jpeg = java.io.File.createTempFile("car", ".jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(jpeg)) {
            android.graphics.Bitmap.createBitmap(12, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(screen).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(jpeg)));
    }

    /**
     * Leaving a new, unsaved appraisal that has a photo brings up the save alert. Confirming it
     * must create the row for the VIN with exactly one image and then finish the screen.
     */
    @Test
    public void photosOfANewAppraisalSavedOnLeavingAreUploaded() throws Exception {
        AppraisalMainActivity screen = newAppraisalWithAPhoto("1FTFW1E50MFA12345");
        screen.onBackPressed();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> {
            com.google.gson.JsonObject a = server.db.first("appraisals", x -> x.get("VIN").getAsString().equals("1FTFW1E50MFA12345"));
            return a != null && a.has("Images") && a.getAsJsonArray("Images").size() == 1;
        });
        assertTrue(screen.isFinishing());
    }

    /**
     * Trim is edited and then a photo is uploaded; the delete button showing marks the upload as
     * done. Back must still stop the screen and ask to save, so the upload must not clear the
     * pending Trim edit.
     */
    @Test
    public void vehicleEditsMadeBeforeAPhotoUploadStillAskToBeSaved() throws Exception {
        AppraisalMainActivity screen = open("1");
        ((EditText) screen.findViewById(R.id.etTrim_appraisalvehicle)).setText("Titanium");
        pickAPhoto(screen);
        androidx.recyclerview.widget.RecyclerView photos = screen.findViewById(R.id.rvImages_appraisalvehicle);
        Wait.until(() -> photos.findViewHolderForAdapterPosition(0) != null
                && photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnDelete).getVisibility() == android.view.View.VISIBLE);
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertEquals("Do you want to save the changes to this appraisal?",
                String.valueOf(shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    /**
     * After saving, the count of 2 is the one uploaded photo plus the position that opens the
     * picker, and the photo must sit at position 0 with its delete button shown.
     */
    @Test
    public void photosOfANewAppraisalShowOnceSavedAndUploaded() throws Exception {
        AppraisalMainActivity screen = newAppraisalWithAPhoto("1FTFW1E50MFA12345");
        screen.findViewById(R.id.btnSave_appraisalvehicle).performClick();
        androidx.recyclerview.widget.RecyclerView photos = screen.findViewById(R.id.rvImages_appraisalvehicle);
        Wait.until(() -> photos.findViewHolderForAdapterPosition(0) != null
                && photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnDelete).getVisibility() == android.view.View.VISIBLE);
        assertEquals(2, photos.getAdapter().getItemCount());
    }
}
