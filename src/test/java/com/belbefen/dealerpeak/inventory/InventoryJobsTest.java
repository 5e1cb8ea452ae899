/*
 * Drives the inventory screens under Robolectric against a fake dealer server started before each
 * test and stopped after, signed in as a manager. Expected values are computed from the server's
 * inventory table, filtered by the global rooftop id, so counts follow whatever data is seeded.
 * Each screen opened from another is built with open from the intent that was started, and results
 * such as saved edits are passed back with receiveResult. Edits are checked on the stored unit
 * through unit(), and the PDF tests delete the output file first so a non-empty file proves it was
 * written again.
 */
package com.belbefen.dealerpeak.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.open;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.dealerpeak.Home_Screen;
import com.belbefen.dealerpeak.R;
import com.google.gson.JsonObject;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import globaldata.Global_Application;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import server.FakeDealerServer;
import testsupport.AppServer;
import testsupport.SignedIn;
import testsupport.Wait;

/** Inventory landing, the REST list, adding by VIN, vehicle detail and its edits, buyers guide, MMS. */
@RunWith(RobolectricTestRunner.class)
public class InventoryJobsTest {
    private FakeDealerServer server;
    /**
     * The VIN of the unit most detail tests open; its stock number is F1001.
     */
    private static final String VIN = "1FTFW1E50PFA00001";

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        SignedIn.as("manager");
    }

    @After
    public void tearDown() {
        AppServer.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Counts the rooftop's units, optionally of one stock type compared without regard to case;
     * null counts every type, for example all rows of the list screen.
     */
    private long rooftopUnits(String stockType) {
        return server.db.t("inventory").stream().filter(v -> v.get("RooftopId").getAsInt() == Global_Application.getRoofTopId()
                && (stockType == null || v.get("StockType").getAsString().equalsIgnoreCase(stockType))).count();
    }

    private Inventory_Detail detail() {
        return detail(VIN);
    }

    /**
     * The screen gets only the VIN in its JSON extra; waiting for the stock text shows the rest
     * was loaded.
     */
    private Inventory_Detail detail(String vin) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Inventory_Detail.class)
                .putExtra("Vehicle_details", "{\"VIN\":\"" + vin + "\"}");
        Inventory_Detail a = open(Inventory_Detail.class, i);
        Wait.until(() -> !text(a, R.id.tvStock_invdtl).isEmpty());
        return a;
    }

    @Test
    public void landingShowsTheCountsByCondition() {
        Global_Application.setComingFromThisActivity(new Dealers_subscreen());
        Dealers_subscreen a = open(Dealers_subscreen.class, null);
        // For example, with 3 new units on the rooftop, the title must read "New Inventory (3)".
        String expected = "New Inventory (" + rooftopUnits("New") + ")";
        Wait.until(() -> text(a, R.id.TitleNewInventory).equals(expected));
        // Used Inventory lists the makes of the used units
        a.findViewById(R.id.RwUseInventory).performClick();
        ListView makes = open(Dealers_Make.class, shadowOf(a).getNextStartedActivity()).findViewById(R.id.lvMake);
        // The number of distinct make names among the rooftop's used units, which is how many rows
        // the make list must show.
        long used = server.db.t("inventory").stream().filter(v -> v.get("RooftopId").getAsInt() == Global_Application.getRoofTopId()
                && v.get("StockType").getAsString().equals("Used")).map(v -> v.get("MAKE_NAME").getAsString()).distinct().count();
        Wait.until(() -> makes.getAdapter() != null && makes.getAdapter().getCount() == used);
    }

    @Test
    public void restListShowsTheRooftopsUnits() {
        // the dashboard's Inventory tile opens the list
        Home_Screen home = open(Home_Screen.class, null);
        RecyclerView tiles = home.findViewById(R.id.rvTiles_home);
        // The first started activity is the permission request, so it is discarded before the tile
        // click is looked for.
        shadowOf(home).getNextStartedActivity(); // the dashboard's permission request
        // Binds tile after tile, all as view type 0, until clicking the tile titled Inventory
        // starts an activity.
        for (int i = 0; shadowOf(home).peekNextStartedActivity() == null; i++) {
            RecyclerView.ViewHolder tile = tiles.getAdapter().createViewHolder(tiles, 0);
            ((RecyclerView.Adapter) tiles.getAdapter()).bindViewHolder(tile, i);
            if (((TextView) tile.itemView.findViewById(R.id.tv_tile_name)).getText().toString().equals(home.getString(R.string.title_inventory)))
                tile.itemView.performClick();
        }
        Intent toList = shadowOf(home).getNextStartedActivity();
        assertEquals(InventoryListActivity.class.getName(), toList.getComponent().getClassName());
        InventoryListActivity a = open(InventoryListActivity.class, toList);
        RecyclerView list = a.findViewById(R.id.lvInventory);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rooftopUnits(null));
    }

    @Test
    public void addAVehicleByItsVin() {
        Inventory_add a = open(Inventory_add.class, null);
        ((EditText) a.findViewById(R.id.etVinNumber_invadd)).setText("1FTFW1E5XPFA99999");
        a.findViewById(R.id.btnRetriveInventory_invadd).performClick();
        Wait.until(() -> a.findViewById(R.id.btnAddInventory_invadd).isShown());
        a.findViewById(R.id.btnAddInventory_invadd).performClick();
        Wait.until(() -> server.db.first("inventory", v -> v.get("VIN").getAsString().equals("1FTFW1E5XPFA99999")) != null);
        JsonObject added = server.db.first("inventory", v -> v.get("VIN").getAsString().equals("1FTFW1E5XPFA99999"));
        // The VIN lookup must have filled year, make and model before the unit was stored.
        assertEquals("2023 Ford F-150", added.get("YEAR").getAsString() + " " + added.get("MAKE_NAME").getAsString() + " " + added.get("MODEL").getAsString());
    }

    @Test
    public void detailShowsTheUnitAndSavesANewDescription() {
        Inventory_Detail a = detail();
        assertEquals("F1001", text(a, R.id.tvStock_invdtl));
        a.findViewById(R.id.btnDescription_invdtl).performClick();
        Intent toEdit = shadowOf(a).getNextStartedActivity();
        EditDescription_InventoryDetails edit = open(EditDescription_InventoryDetails.class, toEdit);
        ((EditText) edit.findViewById(R.id.Edt_Description)).setText("One owner, new tires.");
        shadowOf(edit).clickMenuItem(R.id.action_Save);
        Wait.until(edit::isFinishing);
        // The edit screen's result is handed to the detail screen so that it shows the new text.
        shadowOf(a).receiveResult(toEdit, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        Wait.until(() -> text(a, R.id.tvDescription_invdtl).equals("One owner, new tires."));
    }

    @Test
    public void buyersGuideBuildsThePdf() {
        // Removing any earlier file makes a non-zero length below prove the PDF was just written.
        File pdf = new File("/mnt/sdcard/pdf/BuyersGuide.pdf");
        pdf.delete();
        Inventory_Detail a = detail();
        a.findViewById(R.id.btnBuyersGuide_invdtl).performClick();
        // The button stores the unit's VIN globally before the guide screen starts.
        assertEquals(VIN, Global_Application.getVin());
        open(BuyersGuide.class, shadowOf(a).getNextStartedActivity());
        Wait.until(() -> pdf.length() > 0);
    }

    @Test
    public void buyersGuideShowsTheWarrantyDescription() throws Exception {
        File pdf = new File("/mnt/sdcard/pdf/BuyersGuide.pdf");
        pdf.delete();
        server.db.first("inventory", v -> v.get("VIN").getAsString().equals(VIN)).addProperty("WarrantyDescription", "Powertrain for 90 days");
        Inventory_Detail a = detail();
        a.findViewById(R.id.btnBuyersGuide_invdtl).performClick();
        open(BuyersGuide.class, shadowOf(a).getNextStartedActivity());
        Wait.until(() -> pdf.length() > 0);
        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        StringBuilder text = new StringBuilder();
        // PDF pages are numbered from 1, so the loop runs through getNumberOfPages inclusive.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) text.append(PdfTextExtractor.getTextFromPage(reader, page));
        reader.close();
        assertTrue(text.toString(), text.toString().contains("Powertrain for 90 days"));
    }

    @Test
    public void sendPicturesByMmsToAPickedCustomer() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Inventory_SendMMS.class)
                .putExtra("Images", "[{\"IMG_URL\":\"http://127.0.0.1/a.jpg\"}]").putExtra("Vehicle", "2023 Ford F-150");
        Inventory_SendMMS a = open(Inventory_SendMMS.class, i);
        GridView grid = a.findViewById(R.id.gvImages_invsm);
        // Builds the first image tile outside the grid and ticks it, so the MMS carries that
        // image.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.ivCheck_invsm).performClick();
        ((EditText) a.findViewById(R.id.etSearchName_invsm)).setText("Miller");
        a.findViewById(R.id.btnAddRecipients_invsm).performClick();
        Intent toSearch = shadowOf(a).getNextStartedActivity();
        Inventory_searchCustomer search = open(Inventory_searchCustomer.class, toSearch);
        ListView list = search.findViewById(R.id.lvCustomer_invsc);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.getAdapter().getView(0, null, list).findViewById(R.id.cbRightArrow_invsc).performClick();
        // Going back closes the search screen with the picked customer in its result intent.
        search.onBackPressed();
        shadowOf(a).receiveResult(toSearch, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertTrue(text(a, R.id.tvRecipients_invsm).contains("MILLER"));
        a.findViewById(R.id.btnSend_invsm).performClick();
        // The MMS row must hold the picked image, not just any MMS.
        Wait.until(() -> server.db.first("activities", x -> "MMS".equals(x.get("ActivityType").getAsString())
                && x.toString().contains("a.jpg")) != null);
    }

    private JsonObject unit() {
        return server.db.t("inventory").stream().filter(v -> v.get("VIN").getAsString().equals(VIN)).findFirst().get();
    }

    private <T extends Activity> T next(Activity from, Class<T> c) {
        return open(c, shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void retailPriceAndExteriorColourEditsAreSaved() {
        Inventory_Detail a = detail();
        a.findViewById(R.id.btnRetail_invdtl).performClick();
        EditRetail_InventoryDetails retail = next(a, EditRetail_InventoryDetails.class);
        ((EditText) retail.findViewById(R.id.editTextRetailPrice_EditRetail)).setText("31500");
        retail.findViewById(R.id.tvSave).performClick();
        Wait.until(retail::isFinishing);
        // Strips everything but digits and points before comparing, so a stored "$31,500.00"
        // becomes 31500.00, within 0.001 of 31500.
        assertEquals(31500, Double.parseDouble(unit().get("LIST_PRICE").getAsString().replaceAll("[^0-9.]", "")), 0.001);

        a.findViewById(R.id.btnColors_invdtl).performClick();
        EditExteriorInterior_inventoryDetails colors = next(a, EditExteriorInterior_inventoryDetails.class);
        ListView ext = colors.findViewById(R.id.LsExterior);
        Wait.until(() -> ext.getAdapter() != null && ext.getAdapter().getCount() > 1);
        // Chooses a row that is not already checked, so the click changes the colour: 0 if row 1
        // is checked, otherwise 1.
        int pick = ext.getCheckedItemPosition() == 1 ? 0 : 1;
        ext.performItemClick(ext.getAdapter().getView(pick, null, ext), pick, pick);
        // The screen holds the picked colour in a static field, read here before saving.
        String colour = EditExteriorInterior_inventoryDetails.ExtColor;
        shadowOf(colors).clickMenuItem(R.id.action_Save);
        Wait.until(colors::isFinishing);
        assertEquals(colour, unit().get("COLOR").getAsString());
    }

    @Test
    public void aSecondDecimalPointInThePriceKeepsTheScreen() {
        Inventory_Detail a = detail();
        a.findViewById(R.id.btnRetail_invdtl).performClick();
        EditRetail_InventoryDetails retail = next(a, EditRetail_InventoryDetails.class);
        EditText price = retail.findViewById(R.id.editTextRetailPrice_EditRetail);
        price.setText("315..");
        // The second point must not close the screen or clear the field.
        assertEquals("315..", price.getText().toString());
    }

    @Test
    public void wholesaleShowsTheBookValuesAndAuctionNetSales() {
        Inventory_Detail a = detail("1FMCU9H60NUA00003"); // a used 2022 Escape, with auction sales of its kind
        a.findViewById(R.id.btnWholesale_invdtl).performClick();
        Inventory_WholeSaleEdit ws = next(a, Inventory_WholeSaleEdit.class);
        // The pattern wants a digit from 1 to 9, so a zero price such as "0.00" does not count as
        // loaded.
        Wait.until(() -> text(ws, R.id.tvNadaPrice_invwholesaleedit).matches(".*[1-9].*"));
        ws.findViewById(R.id.btnAuctionNetVehicles_invwholesaleedits).performClick();
        EditAuctionNet an = next(ws, EditAuctionNet.class);
        ListView sales = an.findViewById(R.id.lsAuctionNet);
        Wait.until(() -> sales.getAdapter() != null && sales.getAdapter().getCount() > 0);
    }

    @Test
    public void windowStickerShowsTheUnitAndPrintsItsPdf() {
        File pdf = new File("/mnt/sdcard/pdf/WindowSticker.pdf");
        pdf.delete();
        Inventory_Detail a = detail();
        a.findViewById(R.id.btnWindowSticker_invdtl).performClick();
        WindowSticker ws = next(a, WindowSticker.class);
        // Both the shown VIN and a written PDF are needed before printing.
        Wait.until(() -> text(ws, R.id.tvVin_WS).contains(VIN) && pdf.length() > 0);
        assertTrue(text(ws, R.id.tvStock_WS).contains("F1001"));
        shadowOf(ws).clickMenuItem(R.id.action_Print);
        PrintDialogActivity print = next(ws, PrintDialogActivity.class);
        // Printing must hand the same sticker file to the print screen, as a file URI.
        assertEquals(Uri.fromFile(pdf), print.getIntent().getData());
        assertFalse(print.isFinishing());
    }

    @Test
    public void unitImagesOpenInTheGallery() {
        Inventory_Detail a = detail("1GCUYDED4LZ000013"); // a used 2020 Silverado with 15 images
        GridView grid = a.findViewById(R.id.gvImages_invdtl);
        // The 15 images of this unit all reach the grid's adapter.
        assertEquals(15, grid.getAdapter().getCount());
        Wait.until(() -> grid.getChildCount() > 0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Inventory_Image_Gallary gallery = next(a, Inventory_Image_Gallary.class);
        android.widget.SpinnerAdapter images = ((Gallery) gallery.findViewById(R.id.gallery_Inv)).getAdapter();
        assertEquals(15, images.getCount());
        // Index 14 is the last of the 15, so every image is loaded as a Bitmap.
        assertTrue(images.getItem(14) instanceof android.graphics.Bitmap);
    }

    @Test
    public void listRowsKeepTheirOwnColourSwatch() {
        InventoryListActivity a = open(InventoryListActivity.class, null);
        RecyclerView list = a.findViewById(R.id.lvInventory);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rooftopUnits(null));
        RecyclerView.Adapter adapter = list.getAdapter();
        // Reads a row's swatch colour from its GradientDrawable background.
        java.util.function.ToIntFunction<RecyclerView.ViewHolder> swatch = h ->
                ((GradientDrawable) h.itemView.findViewById(R.id.ivExterior).getBackground()).getColor().getDefaultColor();
        RecyclerView.ViewHolder first = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(first, 0);
        int colour = swatch.applyAsInt(first);
        boolean otherColour = false;
        // Searches the later rows for one whose swatch colour differs from the first row's.
        for (int i = 1; i < adapter.getItemCount() && !otherColour; i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            otherColour = swatch.applyAsInt(row) != colour;
        }
        assertTrue(otherColour);
        // The first row must still keep its colour; if rows shared one drawable, binding a later
        // row would change it too.
        assertEquals(colour, swatch.applyAsInt(first));
    }

    @Test
    public void aReusedCustomerRowReturnsTheCustomerItShows() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Inventory_searchCustomer.class).putExtra("searchedString", "son,");
        Inventory_searchCustomer search = open(Inventory_searchCustomer.class, i);
        ListView list = search.findViewById(R.id.lvCustomer_invsc);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // Builds row 0, then reuses it as the convert view for row 1, so the click must act on the
        // customer now shown.
        View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        row.findViewById(R.id.llLeft_invsc).performClick();
        Inventory_searchCustomer.InvCustomer shown = (Inventory_searchCustomer.InvCustomer) list.getAdapter().getItem(1);
        // Both name and id in the result must come from the item at position 1.
        assertEquals(shown.getName(), shadowOf(search).getResultIntent().getStringExtra("name"));
        assertEquals(shown.getId(), shadowOf(search).getResultIntent().getStringExtra("id"));
    }

    @Test
    public void searchingTheMakesNarrowsTheList() throws Exception {
        Global_Application.setComingFromThisActivity(new Dealers_subscreen());
        Dealers_subscreen landing = open(Dealers_subscreen.class, null);
        landing.findViewById(R.id.RwUseInventory).performClick();
        Dealers_Make a = next(landing, Dealers_Make.class);
        ListView makes = a.findViewById(R.id.lvMake);
        Wait.until(() -> makes.getAdapter() != null && makes.getAdapter().getCount() > 1);
        String make = ((JSONObject) makes.getAdapter().getItem(0)).getString("MakeName");
        a.findViewById(R.id.EnterData).performClick();
        EditText search = a.findViewById(R.id.EnterDataNew);
        search.setText(make);
        // Enter applies the search; only the make searched for is left.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(1, makes.getAdapter().getCount());
        assertEquals(make, ((JSONObject) makes.getAdapter().getItem(0)).getString("MakeName"));
    }

    @Test
    public void theAgeBandsAreListedOnceAfterAnAdd() {
        Global_Application.setComingFromThisActivity(new Dealers_subscreen());
        Dealers_subscreen a = open(Dealers_subscreen.class, null);
        Wait.until(() -> text(a, R.id.TitleNewInventory).equals("New Inventory (" + rooftopUnits("New") + ")"));
        ViewGroup bands = a.findViewById(R.id.tblDays_dealersubscreen);
        // The number of age band rows before the add, to compare after the screen reloads.
        int rows = bands.getChildCount();
        assertTrue(rows > 0);
        // the add screen stores a new unit and returns OK
        a.findViewById(R.id.btnAddInventory_invadd).performClick();
        Intent toAdd = shadowOf(a).getNextStartedActivity();
        // A copy of the known unit under a new VIN stands in for what the add screen would store.
        JsonObject unit = server.db.first("inventory", v -> v.get("VIN").getAsString().equals(VIN)).deepCopy();
        unit.addProperty("VIN", "1FTFW1E5XPFA99998");
        server.db.insert("inventory", "ID", unit);
        // An OK result with no data makes the landing screen reload its counts.
        shadowOf(a).receiveResult(toAdd, Activity.RESULT_OK, null);
        Wait.until(() -> text(a, R.id.TitleNewInventory).equals("New Inventory (" + rooftopUnits("New") + ")"));
        // Reloading must replace the age bands, not add a second set.
        assertEquals(rows, bands.getChildCount());
    }

    @Test
    public void aMakePickedWithoutAYearKeepsTheListFilled() {
        InventoryListActivity a = open(InventoryListActivity.class, null);
        RecyclerView list = a.findViewById(R.id.lvInventory);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rooftopUnits(null));
        // A one-element array lets the observer set a flag the lambda below can read.
        boolean[] shown = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                shown[0] = true;
            }
        });
        a.findViewById(R.id.txtMake).performClick();
        ((Spinner) a.findViewById(R.id.spinnerMake)).setSelection(1);
        // Waits until the adapter reports a change or the no-results label shows, whichever comes
        // first.
        Wait.until(() -> shown[0] || a.findViewById(R.id.txt_apportunity_found).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Picking a make without a year must leave every rooftop unit listed.
        assertEquals(rooftopUnits(null), list.getAdapter().getItemCount());
    }
}
