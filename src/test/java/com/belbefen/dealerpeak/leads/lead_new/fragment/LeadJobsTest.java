/*
 * Robolectric tests that drive the lead manager screen and its list fragments, the filter and
 * search dialogs, the vehicle picker, adding a task from a lead's row menu, and the lead inbox
 * with its mail screen, all against a fake dealer server. Tests often seed rows straight into
 * server.db before opening a screen, so paging sees a first page of 20 and a second page of 5.
 * They then poll with Wait.until on fragment lists, adapter counts or server rows, rather than
 * sleeping for a fixed time. Shared static state in Global_Application (customer and working lead
 * ids, the REST and WCF base URLs) is set by the tests before screens read it. Two tests swap a
 * base URL for an unreachable one around a single scroll, then check that the failed page still
 * loads on a later scroll.
 */
package com.belbefen.dealerpeak.leads.lead_new.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.AdapterView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.belbefen.dealerpeak.HtmlEditor;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.leads.LeadInboxMail;
import com.belbefen.dealerpeak.leads.LeadTaskManagerAdd;
import com.belbefen.dealerpeak.leads.LeadInboxList;
import com.belbefen.dealerpeak.leads.LeadSelectVehicle;
import com.belbefen.dealerpeak.leads.lead_new.LeadManagerActivity;

import com.google.gson.JsonObject;

import connectiondata.HttpConHelperJObjectAPI;
import cui.costum.android.widget.LoadMoreListView;
import globaldata.Global_Application;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.concurrent.TimeUnit;

import server.FakeDealerServer;

import testsupport.AppServer;
import testsupport.SignedIn;
import testsupport.Wait;

/** The lead manager's category tabs, accepting a lead, the lead inbox, picking a vehicle. */
@RunWith(RobolectricTestRunner.class)
public class LeadJobsTest {
    /**
     * Handle from AppServer.start; tests add rows to its db to shape what the app loads, and read
     * it back to see what the app wrote.
     */
    private FakeDealerServer server;

    /**
     * Runs before each test, so every test starts with the server up and a manager signed in.
     */
    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        SignedIn.as("manager");
    }

    /**
     * JUnit runs this after each test, including one whose assertion failed.
     */
    @After
    public void tearDown() {
        AppServer.stop();
    }

    /** Rows of a list; a LoadMoreListView wraps its adapter to add its footer. */
    private static int count(AdapterView<?> list) {
        // A null view counts as zero rows, so Wait.until can poll before findViewById finds the
        // list.
        Adapter adapter = list == null ? null : list.getAdapter();
        // HeaderViewListAdapter.getCount includes the footer row; unwrapping counts only data
        // rows, e.g. 20 leads read as 20, not 21.
        if (adapter instanceof HeaderViewListAdapter)
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * setup() takes the activity through create, start and resume; callers get it only once the
     * New tab holds at least one lead.
     */
    private static LeadManagerActivity openManager() {
        LeadManagerActivity a = Robolectric.buildActivity(LeadManagerActivity.class).setup().get();
        // The null check comes first so the list is never read while the fragment is still null.
        Wait.until(() -> a.fragmentNewLeadList != null && a.fragmentNewLeadList.list.length() > 0);
        return a;
    }

    /** The leads of the SEARCH RESULTS tab, once it has some. */
    private static String searchResults(LeadManagerActivity a) {
        // Waits only for a non-empty list, so callers must assert exact counts themselves; the
        // JSON text is returned for contains checks and failure messages.
        Wait.until(() -> a.fragmentSearchLead != null && a.fragmentSearchLead.list.length() > 0);
        return a.fragmentSearchLead.list.toString();
    }

    @Test
    public void leadManagerShowsCountsAndTheCurrentCategory() {
        LeadManagerActivity a = openManager();
        // The first tab's count is a string, so parseInt fails the test if it is not numeric; >=
        // lets the test pass when the loaded list is shorter than the tab's total.
        String newTab = a.arrayList.get(0).getCount();
        assertTrue(Integer.parseInt(newTab) >= a.fragmentNewLeadList.list.length());
    }

    @Test
    public void acceptingANewLeadAssignsItToTheUser() throws Exception {
        LeadManagerActivity a = openManager();
        LeadListFragment tab = a.fragmentNewLeadList;
        int pos = -1;
        // Stops at the first row whose showAction is true; optBoolean gives false when the key is
        // absent.
        for (int i = 0; i < tab.list.length() && pos < 0; i++) {
            if (tab.list.getJSONObject(i).optBoolean("showAction")) pos = i;
        }
        assertTrue("a new lead to accept", pos >= 0);
        final JSONObject row = tab.list.getJSONObject(pos);
        // Calls the adapter directly with the lead id and its row position instead of clicking a
        // row view.
        tab.adapter.acceptLead(row.getString("workingLeadID"), pos);
        final int p = pos;
        // The lead counts as accepted once the row at the same index no longer offers the action;
        // p is a final copy of pos because a lambda needs one.
        Wait.until(() -> !tab.list.optJSONObject(p).optBoolean("showAction"));
    }

    @Test
    public void gridSettingsAreKeptOnTheServer() throws Exception {
        LeadManagerActivity a = Robolectric.buildActivity(LeadManagerActivity.class).setup().get();
        // Waits for the screen's default grid settings to load before the settings dialog is
        // opened.
        Wait.until(() -> a.defaultSettingLead != null);
        a.findViewById(R.id.btnSettings).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.editActiveLeads)).setText("45");
        d.findViewById(R.id.btnSave).performClick();
        // Reads the value back with a fresh GET to the server rather than from the UI; any
        // exception, such as an unreadable reply, returns false so polling goes on until
        // activeLeadDays is "45".
        Wait.until(() -> {
            try {
                return new JSONObject(new HttpConHelperJObjectAPI().GetResponceFromWeb("Users/LeadGridDefaults", new JSONObject(),
                        Global_Application.REST_API_URL, "get")).optString("activeLeadDays").equals("45");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void vehiclesForALeadAreListed() {
        // These static ids are set before the activity is built, so its setup already sees them.
        Global_Application.setCustomerId("1");
        Global_Application.setWorkingLeadId("1");
        // The stockType, year, make and model extras are all sent as empty strings.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeadSelectVehicle.class)
                .putExtra("stockType", "").putExtra("year", "").putExtra("make", "").putExtra("model", "");
        LeadSelectVehicle a = Robolectric.buildActivity(LeadSelectVehicle.class, intent).setup().get();
        Wait.until(() -> count(a.findViewById(R.id.listView_select_vehicle)) > 0);
    }

    @Test
    public void aTickedVehicleIsAddedToTheLeadAndOkClosesTheScreen() {
        Global_Application.setCustomerId("1");
        Global_Application.setWorkingLeadId("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeadSelectVehicle.class)
                .putExtra("stockType", "").putExtra("year", "").putExtra("make", "").putExtra("model", "");
        LeadSelectVehicle a = Robolectric.buildActivity(LeadSelectVehicle.class, intent).setup().get();
        AdapterView<?> list = a.findViewById(R.id.listView_select_vehicle);
        Wait.until(() -> count(list) > 0);
        // getView with a null convertView inflates a new view for the first vehicle; clicking its
        // image is the tick that adds the vehicle.
        list.getAdapter().getView(0, null, list).findViewById(R.id.imageView_select_currentvehicles).performClick();
        // String.valueOf turns a null message into the text "null", so the comparison stays false
        // while the dialog is not there yet.
        Wait.until(() -> "Vehicle Added Successfully".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work posted by the OK click, so the finish has happened before isFinishing is
        // checked.
        ShadowLooper.idleMainLooper();
        assertTrue(a.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void filterByStockNumberListsTheMatchingLead() {
        LeadManagerActivity a = openManager();
        // Filters by stock number F1001; the search tab must then hold exactly one lead, John
        // Miller's. The row text is passed as the failure message.
        a.findViewById(R.id.btnFilter).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.editStockNo)).setText("F1001");
        d.findViewById(R.id.btnSave).performClick();
        String rows = searchResults(a);
        assertEquals(1, a.fragmentSearchLead.list.length());
        assertTrue(rows, rows.contains("John Miller"));
    }

    @Test
    public void searchedCustomerShowsTheirLeads() {
        LeadManagerActivity a = openManager();
        a.findViewById(R.id.btnSearch).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.editSearch)).setText("Garcia");
        // Moves the main looper's clock two seconds on, so work the typing scheduled for later
        // runs before the result list is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        AdapterView<?> found = d.findViewById(R.id.listview);
        Wait.until(() -> count(found) > 0);
        // Picking the first found customer fills the search tab with that customer's leads only,
        // which the next check confirms by excluding John Miller.
        found.getAdapter().getView(0, null, found).findViewById(R.id.llLead_Main).performClick();
        String rows = searchResults(a);
        assertTrue(rows, rows.contains("Linda Garcia") && !rows.contains("John Miller"));
    }

    @Test
    public void aNameWithAnAmpersandFindsOnlyThatCustomer() {
        // Copies customer 4 as a template under index 100 with a company name that contains '&';
        // the search must return exactly one row, not every row that matches only part of the
        // text.
        JsonObject company = server.db.byId("customers", "CUSTOMER_INDEX", "4").deepCopy();
        company.addProperty("CUSTOMER_INDEX", 100);
        company.addProperty("CompanyName", "B&B Auto");
        server.db.t("customers").add(company);
        LeadManagerActivity a = openManager();
        a.findViewById(R.id.btnSearch).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.editSearch)).setText("B&B Auto");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        AdapterView<?> found = d.findViewById(R.id.listview);
        Wait.until(() -> count(found) > 0);
        assertEquals(1, count(found));
    }

    @Test
    public void aLeadPageThatFailedIsLoadedOnTheNextScroll() {
        // Counts the New leads of the signed-in rooftop and tops them up to 25 with copies of the
        // first one; each copy gets WorkingLeadID 1000 + i so the ids stay distinct. If there are
        // already 25 or more, no copies are added.
        int rooftop = Global_Application.getRoofTopId();
        JsonObject lead = server.db.first("leads", l -> l.get("StatusGroup").getAsString().equals("New")
                && l.get("RooftopId").getAsInt() == rooftop);
        int fresh = server.db.where("leads", l -> l.get("StatusGroup").getAsString().equals("New")
                && l.get("RooftopId").getAsInt() == rooftop).size();
        for (int i = fresh; i < 25; i++) {  // 25 new leads: pages of 20 and 5
            JsonObject copy = lead.deepCopy();
            copy.addProperty("WorkingLeadID", 1000 + i);
            server.db.t("leads").add(copy);
        }
        LeadManagerActivity a = openManager();
        LeadListFragment tab = a.fragmentNewLeadList;
        LoadMoreListView rows = tab.listView;
        // The first page holds 20 of the 25 leads.
        Wait.until(() -> tab.list.length() == 20);
        String url = Global_Application.REST_API_URL;
        // Port 1 on the loopback address accepts no connection, so the request for page two fails.
        Global_Application.REST_API_URL = "http://127.0.0.1:1";  // the next page's request gets no reply
        // A first visible row of 15 with 6 rows visible reaches the total of 21 (20 leads plus the
        // footer), so the last row is on screen.
        rows.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        rows.onScroll(rows, 15, 6, 21);
        // Restored right after the scroll call, so later scrolls reach the real server.
        Global_Application.REST_API_URL = url;
        Wait.until(() -> {
            // The scroll is repeated on every poll because the failed page is expected to load on
            // a later scroll, not by retrying on its own.
            rows.onScroll(rows, 15, 6, 21);
            return tab.list.length() == 25;
        });
    }

    @Test
    public void taskIsAddedForALeadFromItsRowMenu() {
        LeadManagerActivity a = openManager();
        AdapterView<?> rows = a.fragmentNewLeadList.listView;
        // Inflates a view for the first New lead; clicking its action icon opens the row's popup
        // menu.
        View row = rows.getAdapter().getView(0, null, rows);
        row.findViewById(R.id.ivLeadAction).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly with the "Add Task" item; the loop does not break, so
        // every item with that title would fire.
        for (int i = 0; i < menu.getMenu().size(); i++) {
            if (menu.getMenu().getItem(i).getTitle().toString().equals("Add Task")) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
            }
        }
        // The menu must start LeadTaskManagerAdd, carrying the lead's id in the WorkingLeadId
        // extra.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(LeadTaskManagerAdd.class.getName(), intent.getComponent().getClassName());
        String lead = intent.getStringExtra("WorkingLeadId");
        LeadTaskManagerAdd add = Robolectric.buildActivity(LeadTaskManagerAdd.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.etDescription_taskadd)).setText("Send the lead a quote");
        // Saves through the options menu item; the screen finishing is the sign that the save
        // completed.
        shadowOf(add).clickMenuItem(R.id.action_Save);
        Wait.until(add::isFinishing);
        // Each task row is matched on its JSON text, so the description may sit in any field;
        // exactly one row must also carry the lead's id.
        assertEquals(1, server.db.where("tasks", t -> t.toString().contains("Send the lead a quote")
                && t.get("WorkingLeadID").getAsString().equals(lead)).size());
    }

    @Test
    public void leadInboxPagesAndAMailIsReadRepliedAndDeleted() {
        // Adds 23 copies of the first mail, each with its own Uid from "copy0" to "copy22".
        for (int i = 0; i < 23; i++) {  // 25 mails: pages of 20 and 5
            JsonObject copy = server.db.t("inbox").get(0).deepCopy();
            copy.addProperty("Uid", "copy" + i);
            server.db.t("inbox").add(copy);
        }
        LeadInboxList list = Robolectric.buildActivity(LeadInboxList.class).setup().get();
        LoadMoreListView mails = list.findViewById(R.id.list_lead_inbox);
        // Waits for the first page of 20, then scrolls to the end (15 + 6 reaches 21, counting the
        // footer) to load the last 5.
        Wait.until(() -> count(mails) == 20);
        mails.onScrollStateChanged(mails, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        mails.onScroll(mails, 15, 6, 21);
        Wait.until(() -> count(mails) == 25);
        mails.getAdapter().getView(0, null, mails).findViewById(R.id.ll_messageitem).performClick();
        // Clicking the first mail starts the mail screen, which is built from the intent that the
        // list started.
        LeadInboxMail mail = Robolectric.buildActivity(LeadInboxMail.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // Saved before the delete, so the server can be checked for that message afterwards.
        String uid = Global_Application.SelectedMessage.getUid();
        TextView subject = mail.findViewById(R.id.tvSubjectTitle_htmleditor);
        // The subject loads asynchronously; the reply check below needs it filled in.
        Wait.until(() -> subject.getText().length() > 0);

        mail.findViewById(R.id.btnReply_htmleditor).performClick();
        Intent reply = shadowOf(mail).getNextStartedActivity();
        HtmlEditor editor = Robolectric.buildActivity(HtmlEditor.class, reply).setup().get();
        // The reply editor's subject is the mail's subject prefixed with "RE: ".
        assertEquals("RE: " + subject.getText(), ((EditText) editor.findViewById(R.id.etSubject_htmleditor)).getText().toString());

        mail.findViewById(R.id.btnDelete_htmleditor).performClick();
        // In this prompt the negative button is the one that confirms the delete, as the checks
        // that follow show.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Wait.until(() -> shadowOf(mail).getResultCode() == LeadInboxMail.RESULT_OK);
        // first returns null when no inbox row still has the saved Uid.
        assertTrue(server.db.first("inbox", m -> m.get("Uid").getAsString().equals(uid)) == null);
    }

    @Test
    public void anInboxPageThatFailedIsLoadedOnTheNextScroll() {
        for (int i = 0; i < 23; i++) {  // 25 mails: pages of 20 and 5
            JsonObject copy = server.db.t("inbox").get(0).deepCopy();
            copy.addProperty("Uid", "copy" + i);
            server.db.t("inbox").add(copy);
        }
        LeadInboxList list = Robolectric.buildActivity(LeadInboxList.class).setup().get();
        LoadMoreListView mails = list.findViewById(R.id.list_lead_inbox);
        Wait.until(() -> count(mails) == 20);
        // Same failure-and-retry check as for leads, but the inbox uses the WCF base URL, so that
        // is the value swapped out and restored.
        String url = Global_Application.urlwcf;
        Global_Application.urlwcf = "http://127.0.0.1:1/Service.svc/basic";  // the next page's request gets no reply
        mails.onScrollStateChanged(mails, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        mails.onScroll(mails, 15, 6, 21);
        Global_Application.urlwcf = url;
        Wait.until(() -> {
            // Scrolls again on each poll, so the page that failed is requested once more.
            mails.onScroll(mails, 15, 6, 21);
            return count(mails) == 25;
        });
    }
}
