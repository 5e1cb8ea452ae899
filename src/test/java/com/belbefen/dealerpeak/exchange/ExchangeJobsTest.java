/*
 * Drives the exchange screens under Robolectric against a fake dealer server that is started
 * before each test and stopped after, with a manager signed in and customer 1 selected. Tests seed
 * or change server tables through server.db, build an activity, wait for its list to fill, then
 * act through views, popup menus and dialogs and check both the screen and the stored rows. A
 * screen opened from another is built by hand from the intent that was started, and its result is
 * handed back with receiveResult. NewExchangeActivity.list is static and outlives a test, so tests
 * that read it set it to null first.
 */
package com.belbefen.dealerpeak.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.dealerpeak.CommonUtilities;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.exchange.exchange_new.ExchangeCommunicationActivity;
import com.belbefen.dealerpeak.exchange.exchange_new.ExchangeNewInvetory;
import com.belbefen.dealerpeak.exchange.exchange_new.ExchangeTimelineActivity;
import com.belbefen.dealerpeak.exchange.exchange_new.NewExchangeActivity;
import com.belbefen.dealerpeak.exchange.exchange_new.adapter.CameraGallaryViewExchangeAdapter;
import com.belbefen.dealerpeak.messages.GalleryViewActvity;
import com.belbefen.dealerpeak.messages.Messages;
import com.belbefen.dealerpeak.messages.MessangingTemplate;
import com.belbefen.dealerpeak.twillio.BasicPhoneActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import connectiondata.HttpConHelperJObjectAPI;

import Utility.ImageData;

import globaldata.Global_Application;

import org.json.JSONObject;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;


import server.FakeDealerServer;
import testsupport.AppServer;
import testsupport.SignedIn;
import testsupport.Wait;

/** The exchange inbox, a conversation, the timeline, the older exchange, calls, email thread, notifications. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeJobsTest {
    /**
     * Replaced in every setUp; tests read and change its tables directly through db.
     */
    private FakeDealerServer server;
    /**
     * Sent as the customerObj extra by withCustomer; its id matches the customer id setUp selects.
     */
    private static final String JOHN = "{\"customerID\":\"1\",\"customerName\":\"John Miller\"}";

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        SignedIn.as("manager");
        // The selected customer is global; the email thread test switches it to 2.
        Global_Application.setCustomerId("1");
    }

    @After
    public void tearDown() {
        AppServer.stop();
    }

    /**
     * Returns the row count of a RecyclerView or of an AdapterView, and 0 while no adapter is
     * attached; the id must name one of those two kinds.
     */
    private static int count(Activity a, int id) {
        Object v = a.findViewById(id);
        if (v instanceof RecyclerView) {
            RecyclerView.Adapter<?> ad = ((RecyclerView) v).getAdapter();
            return ad == null ? 0 : ad.getItemCount();
        }
        AdapterView<?> list = (AdapterView<?>) v;
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private boolean stored(String table, String text) {
        // Matches on the row's whole JSON text, so the text may sit in any column; for example, a
        // note row holding "(1:05)" anywhere counts.
        return server.db.first(table, row -> row.toString().contains(text)) != null;
    }

    private static Intent withCustomer(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("customerObj", JOHN);
    }

    /**
     * Issues a GET to the REST base URL with an empty JSON body and returns the raw response text
     * for the test to search.
     */
    private static String rest(String path) throws Exception {
        return new HttpConHelperJObjectAPI().GetResponceFromWeb(path, new JSONObject(), Global_Application.REST_API_URL, "get");
    }

    /**
     * Clicks every item of the most recent popup menu whose title equals the text exactly; if none
     * matches, nothing happens.
     */
    private static void pick(String title) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            if (menu.getMenu().getItem(i).getTitle().toString().equals(title)) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
            }
        }
    }

    /**
     * An empty list counts as all unanswered, because the loop never finds a row to reject.
     */
    private static boolean allUnanswered() {
        for (JSONObject row : NewExchangeActivity.list) {
            if (!row.optString("status").equals("Unanswered")) return false;
        }
        return true;
    }

    @Test
    public void inboxListsCustomerThreadsAndRefreshesWhenTheSocketAnnouncesAMessage() {
        NewExchangeActivity.list = null;
        Activity a = Robolectric.buildActivity(NewExchangeActivity.class).setup().get();
        // Both checks are needed: the view must show rows and the static list the test reads must
        // be filled too.
        Wait.until(() -> count(a, R.id.rv_messages) > 0 && NewExchangeActivity.list.size() > 0);
        String absent = null;
        // Finds the first id from 1 to 8 that appears in the list neither as a number nor as a
        // quoted string, so the inbound text comes from a customer without a thread.
        for (int id = 1; id <= 8 && absent == null; id++) {
            if (!NewExchangeActivity.list.toString().contains("\"customerID\":" + id) && !NewExchangeActivity.list.toString().contains("\"customerID\":\"" + id + "\"")) absent = "" + id;
        }
        // a text from a customer who is not in the list yet
        server.inbound(Integer.parseInt(absent), "From the web");
        Wait.until(() -> NewExchangeActivity.list.toString().contains("From the web"));
    }

    @Test
    public void conversationSendsATextAndShowsAnMmsInFullView() {
        // A deep copy lets the new MMS row share the first activity's fields while the original
        // row stays as it was; id 99 keeps the rows apart.
        JsonObject mms = server.db.t("activities").get(0).deepCopy();
        mms.addProperty("CustomerActivityID", 99);
        mms.addProperty("ActivityType", "MMS");
        mms.add("Media", JsonParser.parseString("['http://127.0.0.1/front.jpg','http://127.0.0.1/back.jpg']"));
        server.db.t("activities").add(mms);
        Activity a = Robolectric.buildActivity(ExchangeCommunicationActivity.class, withCustomer(ExchangeCommunicationActivity.class)).setup().get();
        Wait.until(() -> count(a, R.id.rvMessages) > 0);
        // The count before sending lets the wait below prove that a row was added, not just that
        // rows exist.
        int before = count(a, R.id.rvMessages);
        ((EditText) a.findViewById(R.id.etMessage)).setText("See you at five");
        a.findViewById(R.id.btnSend).performClick();
        Wait.until(() -> stored("activities", "See you at five") && count(a, R.id.rvMessages) > before);

        RecyclerView messages = a.findViewById(R.id.rvMessages);
        // Each row is bound into a fresh holder, because off-screen rows have no views; only rows
        // that show the more control get clicked.
        for (int i = 0; i < count(a, R.id.rvMessages); i++) {
            RecyclerView.ViewHolder row = messages.getAdapter().createViewHolder(messages, messages.getAdapter().getItemViewType(i));
            messages.getAdapter().bindViewHolder(row, i);
            View more = row.itemView.findViewById(R.id.txtMoreLeft);
            if (more != null && more.getVisibility() == View.VISIBLE) more.performClick();  // "+1 More.."
        }
        RecyclerView pictures = ShadowDialog.getLatestDialog().findViewById(R.id.rvGalleryRows);
        // The MMS has two media URLs, so the dialog should lay out two tiles.
        Wait.until(() -> pictures.getChildCount() == 2);
        View back = pictures.getChildAt(1);
        // Aims at the centre of the second tile; a down and an up at the same point, 10 ms apart,
        // make a tap.
        float x = back.getLeft() + back.getWidth() / 2f, y = back.getTop() + back.getHeight() / 2f;
        pictures.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        pictures.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        Intent full = shadowOf(a).getNextStartedActivity();
        assertEquals("http://127.0.0.1/front.jpg,http://127.0.0.1/back.jpg", full.getStringExtra("ImageURLs"));
        // The second tile is at index 1, so the full view must open on position 1 with both URLs
        // joined by a comma.
        assertEquals(1, full.getIntExtra("position", 0));
    }

    @Test
    public void timelineShowsTheCustomersActivities() {
        Activity a = Robolectric.buildActivity(ExchangeTimelineActivity.class, withCustomer(ExchangeTimelineActivity.class)).setup().get();
        Wait.until(() -> count(a, R.id.recyclerView) > 0);
    }

    @Test
    public void olderExchangeFillsTheAllTab() {
        Activity a = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        Wait.until(() -> a.findViewById(R.id.lvExchange) != null && count(a, R.id.lvExchange) > 0);
    }

    @Test
    public void callIsPlacedAndLoggedWithItsNotes() {
        Activity a = Robolectric.buildActivity(CallCustomerActivity.class).setup().get();
        Wait.until(() -> ((RadioGroup) a.findViewById(R.id.rgNumbers)).getChildCount() > 0);
        a.findViewById(R.id.btnCall).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(BasicPhoneActivity.class.getName(), call.getComponent().getClassName());
        // 65000 ms is 65 seconds, or one minute and five seconds, which is why the saved note must
        // contain "(1:05)".
        shadowOf(a).receiveResult(call, Activity.RESULT_OK, new Intent().putExtra("CallDuration", 65000L));
        ((EditText) a.findViewById(R.id.etCallNotes)).setText("Wants a test drive");
        a.findViewById(R.id.btnSave).performClick();
        // Saving must both store the note and close the screen before the duration is checked.
        Wait.until(() -> stored("notes", "Wants a test drive") && a.isFinishing());
        assertTrue(stored("notes", "(1:05)"));
    }

    @Test
    public void emailThreadListsTheCustomersEmails() {
        Global_Application.setCustomerId("2");
        Activity a = Robolectric.buildActivity(EmailThreadActivity.class).setup().get();
        Wait.until(() -> count(a, R.id.listEmail_thread_recycleView) > 0);
    }

    @Test
    public void galleryRemovesAnImageAndReturnsTheRest() {
        // Two images with the first one open; deleting it should leave only the second.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GalleryViewActvity.class)
                .putExtra("ImageURLs", "/a.jpg,/b.jpg").putExtra("position", 0).putExtra("screenType", "Exchange");
        Activity g = Robolectric.buildActivity(GalleryViewActvity.class, i).setup().get();
        g.findViewById(R.id.ivDelete).performClick();
        g.findViewById(R.id.txtDone).performClick();
        assertEquals(77, shadowOf(g).getResultCode());
        assertEquals("/b.jpg", shadowOf(g).getResultIntent().getStringExtra("ImageURLs"));
    }

    @Test
    public void aRecycledGalleryTileDropsTheTickOfTheTileBefore() throws Exception {
        Activity a = Robolectric.buildActivity(ExchangeCommunicationActivity.class, withCustomer(ExchangeCommunicationActivity.class)).setup().get();
        ArrayList<ImageData> media = new ArrayList<>();
        for (String name : new String[]{"front", "back"}) {
            ImageData item = new ImageData();
            File picture = File.createTempFile(name, ".jpg");
            picture.deleteOnExit();
            item.setPath(picture.getPath());
            media.add(item);
        }
        // Two temporary files give the adapter two real paths; deleteOnExit removes them when the
        // JVM ends.
        CameraGallaryViewExchangeAdapter adapter = new CameraGallaryViewExchangeAdapter(a, media, new HashMap<>(), false);
        // A plain FrameLayout is enough to inflate the tile; the same holder is then bound twice
        // to copy how a RecyclerView reuses a tile.
        CameraGallaryViewExchangeAdapter.MyViewHolder tile = adapter.onCreateViewHolder(new FrameLayout(a), 0);
        adapter.onBindViewHolder(tile, 0);
        tile.itemView.findViewById(R.id.selectedImageButon).performClick();
        assertEquals(View.VISIBLE, tile.tickMark.getVisibility());
        // Rebinding the selected tile to the second image must hide the tick left from the first.
        adapter.onBindViewHolder(tile, 1);
        assertEquals(View.INVISIBLE, tile.tickMark.getVisibility());
    }

    @Test
    public void notificationsAreListed() {
        Activity a = Robolectric.buildActivity(Messages.class).setup().get();
        Wait.until(() -> count(a, R.id.lv_messages) > 0);
    }

    @Test
    public void removingTheLastImageCountsTheImagesLeft() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GalleryViewActvity.class)
                .putExtra("ImageURLs", "/a.jpg,/b.jpg").putExtra("position", 1).putExtra("screenType", "Exchange");
        Activity g = Robolectric.buildActivity(GalleryViewActvity.class, i).setup().get();
        g.findViewById(R.id.ivDelete).performClick();
        // Runs the main looper's queued work so the counter update is done before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 of 1", ((TextView) g.findViewById(R.id.txt_count)).getText().toString());
    }

    @Test
    public void aPushWhileTheNotificationsAreListedShowsEachOnce() {
        Activity a = Robolectric.buildActivity(Messages.class).setup().get();
        Wait.until(() -> count(a, R.id.lv_messages) > 0);
        // Lets pending server replies finish so the baseline count is stable before the push.
        AppServer.settle();
        int shown = count(a, R.id.lv_messages);
        Intent push = new Intent(CommonUtilities.DISPLAY_MESSAGE_ACTION).putExtra(CommonUtilities.EXTRA_MESSAGE, "New internet lead");
        // Android hands a receiver that a screen registered that screen as its context
        for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(push)) receiver.onReceive(a, push);
        AppServer.settle();
        // The list is already showing, so handling the push must not add rows that repeat what is
        // shown.
        assertEquals(shown, count(a, R.id.lv_messages));
    }

    @Test
    public void noReplyNeededAnswersTheThread() throws Exception {
        NewExchangeActivity.list = null;
        NewExchangeActivity a = Robolectric.buildActivity(NewExchangeActivity.class).setup().get();
        // Waits for the ignore permission flag as well, since the call below depends on it.
        Wait.until(() -> NewExchangeActivity.list != null && NewExchangeActivity.list.size() > 0 && NewExchangeActivity.canExchangeIgnore);
        int pos = 0;
        while (!NewExchangeActivity.list.get(pos).optString("status").equals("Unanswered")) pos++;
        String id = NewExchangeActivity.list.get(pos).optString("customerID");
        a.getIgnoreMsg(id, pos); // what a swipe of the row calls
        // The regex needs the row for this id, quoted or not, to have status Answered inside the
        // same object, since [^}]* cannot cross a closing brace.
        Wait.until(() -> NewExchangeActivity.list.toString().matches(".*\\{\"customerID\":\"?" + id + "\"?,[^}]*\"status\":\"Answered\".*"));
        // The server's own unanswered list must no longer hold the customer, so the change was
        // stored as well as shown.
        assertTrue(!rest("Exchange/List/50?status=unanswered").matches(".*\"customerID\":\"?" + id + "\"?,.*"));
    }

    @Test
    public void inboxUnansweredOnlyThenEmailOnly() throws Exception {
        NewExchangeActivity.list = null;
        NewExchangeActivity a = Robolectric.buildActivity(NewExchangeActivity.class).setup().get();
        // Waits for at least one answered row so the filter below has something to remove.
        Wait.until(() -> NewExchangeActivity.list != null && !allUnanswered());
        ((CheckBox) a.findViewById(R.id.cbShowUnAnswered)).performClick();
        // More than one row, all unanswered, shows the filter kept rows rather than emptying the
        // list.
        Wait.until(() -> NewExchangeActivity.list.size() > 1 && allUnanswered());
        // The checkbox must also save the choice as the user's default on the server.
        assertTrue(new JSONObject(rest("Users/ExchangeDefaults")).getBoolean("showOnlyUnanswered"));
        a.findViewById(R.id.btnFilter).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((CheckBox) d.findViewById(R.id.cbEmail)).setChecked(true);
        d.findViewById(R.id.btnSave).performClick();
        // The email filter, on top of the unanswered filter, must narrow the inbox to one email
        // thread.
        Wait.until(() -> NewExchangeActivity.list.size() == 1 && NewExchangeActivity.list.get(0).optString("activityTypeValue").contains("Email"));
    }

    @Test
    public void inboxSearchFindsACustomerByFullName() {
        // A copy of the first customer under index 9 with another last name gives two customers
        // who share a first name.
        JsonObject baker = server.db.t("customers").get(0).deepCopy();  // a second John
        baker.addProperty("CUSTOMER_INDEX", 9);
        baker.addProperty("LAST_NAME", "Baker");
        server.db.t("customers").add(baker);
        JsonObject text = server.db.t("activities").get(0).deepCopy();
        text.addProperty("CustomerActivityID", 99);
        // An activity for customer 9 gives that customer a thread, so the copy appears in the
        // inbox.
        text.addProperty("CustomerID", 9);
        server.db.t("activities").add(text);
        NewExchangeActivity.list = null;
        NewExchangeActivity a = Robolectric.buildActivity(NewExchangeActivity.class).setup().get();
        Wait.until(() -> NewExchangeActivity.list != null && NewExchangeActivity.list.toString().contains("John Baker"));
        ((EditText) a.findViewById(R.id.etSearchVehicle)).setText("John Miller");
        a.findViewById(R.id.btnSearchVehicle).performClick();
        // Searching the full name must drop the customer who shares only the first name.
        Wait.until(() -> NewExchangeActivity.list.size() == 1 && NewExchangeActivity.list.get(0).optString("customerName").equals("John Miller"));
    }

    @Test
    public void templateIsInsertedIntoTheMessage() {
        Activity a = Robolectric.buildActivity(ExchangeCommunicationActivity.class, withCustomer(ExchangeCommunicationActivity.class)).setup().get();
        a.findViewById(R.id.btnTemplate).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        MessangingTemplate t = Robolectric.buildActivity(MessangingTemplate.class, open).setup().get();
        ListView templates = t.findViewById(R.id.lv_messages);
        Wait.until(() -> count(t, R.id.lv_messages) > 0);
        // Builds the first template row outside the list's layout and clicks it to open the insert
        // dialog.
        templates.getAdapter().getView(0, null, templates).findViewById(R.id.llActivity).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_Insert) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Insert).performClick();
        // Hands the template screen's result back to the conversation by hand, since these two
        // separately built activities are not linked.
        shadowOf(a).receiveResult(open, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
        String text = ((EditText) a.findViewById(R.id.etMessage)).getText().toString();
        assertTrue(text, text.startsWith("Hi John"));
    }

    @Test
    public void inventoryVehicleIsSentInAMessage() {
        Activity a = Robolectric.buildActivity(ExchangeCommunicationActivity.class, withCustomer(ExchangeCommunicationActivity.class)).setup().get();
        a.findViewById(R.id.btnInventory).performClick();
        // The menu offers two sources; the inventory list is used first and the search second.
        pick("Inventory List");
        Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent open = shadowOf(a).getNextStartedActivity();
        ExchangeNewInvetory pickList = Robolectric.buildActivity(ExchangeNewInvetory.class, open).setup().get();
        ListView vehicles = pickList.findViewById(R.id.list_vehicle_test);
        // Taking the first vehicle's link sets the pick screen's result, which is then passed back
        // to the conversation.
        vehicles.getAdapter().getView(0, null, vehicles).findViewById(R.id.btnGetLink).performClick();
        shadowOf(a).receiveResult(open, shadowOf(pickList).getResultCode(), shadowOf(pickList).getResultIntent());
        String text = ((EditText) a.findViewById(R.id.etMessage)).getText().toString();
        assertTrue(text, text.contains("http"));

        // the other source: a search of the rooftop's inventory
        a.findViewById(R.id.btnInventory).performClick();
        pick("Search Inventory");
        Intent find = shadowOf(a).getNextStartedActivity();
        ExchangeInvetory search = Robolectric.buildActivity(ExchangeInvetory.class, find).setup().get();
        ((EditText) search.findViewById(R.id.etSearchVehicle)).setText("Ford");
        search.findViewById(R.id.btnSearchVehicle).performClick();
        Wait.until(() -> count(search, R.id.list_vehicle_test) > 0);
        ListView found = search.findViewById(R.id.list_vehicle_test);
        found.getAdapter().getView(0, null, found).findViewById(R.id.btnGetLink).performClick();
        shadowOf(a).receiveResult(find, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        String second = ((EditText) a.findViewById(R.id.etMessage)).getText().toString();
        // The search result carries the vehicle text and a stock number label, not just a link.
        assertTrue(second, second.contains("Ford") && second.contains("Stock# "));
    }

    @Test
    public void aSearchedVehicleLackingAKeyFillsItsRecycledRow() {
        // Removes the image URL from one unit so that its row lacks that key.
        server.db.first("inventory", v -> v.get("STOCK_NO").getAsString().equals("U2001")).remove("IMG_URL");
        ExchangeInvetory search = Robolectric.buildActivity(ExchangeInvetory.class).setup().get();
        ((EditText) search.findViewById(R.id.etSearchVehicle)).setText("Ford");
        search.findViewById(R.id.btnSearchVehicle).performClick();
        Wait.until(() -> count(search, R.id.list_vehicle_test) > 1);
        ListView found = search.findViewById(R.id.list_vehicle_test);
        int lacking = 0;
        while (!((JSONObject) found.getAdapter().getItem(lacking)).optString("STOCK_NO").equals("U2001")) lacking++;
        // Builds a row from a different unit, then reuses it as the convert view for the unit
        // without the key, so stale values would carry over if the row were not refilled.
        View row = found.getAdapter().getView(lacking == 0 ? 1 : 0, null, found);
        found.getAdapter().getView(lacking, row, found).findViewById(R.id.btnGetLink).performClick();
        String picked = shadowOf(search).getResultIntent().getStringExtra("result");
        assertTrue(picked, picked.contains("U2001"));
    }

    @Test
    public void filterOffersTheRooftopsSalespeopleAsRepresentatives() {
        NewExchangeActivity.list = null;
        NewExchangeActivity a = Robolectric.buildActivity(NewExchangeActivity.class).setup().get();
        Wait.until(() -> NewExchangeActivity.list != null);
        a.findViewById(R.id.btnFilter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.editRepresentative).performClick();
        ListView people = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        String names = "";
        // Joins every representative name with a trailing semicolon so the check can match whole
        // names.
        for (int i = 0; i < people.getAdapter().getCount(); i++) names += ((com.belbefen.dealerpeak.common.CommonIdName) people.getAdapter().getItem(i)).getName() + ";";
        assertTrue(names, names.contains("Sam Sutter;") && names.contains("Sally Seller;"));
    }
}
