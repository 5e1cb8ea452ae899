/*
 * Robolectric tests of the showroom visit screens, the activity overview and service appointments,
 * run against a FakeDealerServer whose seeded tables the tests read and change through server.db.
 * Each flow opens a screen with Screens.open and polls until an asynchronous list fills. It then
 * clicks a row and follows the next started intent into the following screen. The helpers chain
 * together: rows counts list items, todaysVisits opens the list once it holds the seed's two
 * visits, and visitDetail opens the first visit from that list. Effects are checked against
 * server.db rather than only on screen.
 */
package com.belbefen.dealerpeak.showroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.activities.activities_new.ActivityManagerOverview;
import com.belbefen.dealerpeak.appointment.ServiceAppointment;
import com.belbefen.dealerpeak.appointment.ServiceAppointmentDetail;
import com.belbefen.dealerpeak.appointment.ServiceApptEquityVehicleDetails;
import com.belbefen.dealerpeak.appointment.ServiceApptEquityVehicles;
import com.belbefen.dealerpeak.community.CommunityNotesDetail;
import com.belbefen.dealerpeak.logaclient.SearchedCustomerTradeInList;
import com.google.gson.JsonObject;

import globaldata.Global_Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import server.FakeDealerServer;
import testsupport.AppServer;
import testsupport.SignedIn;
import testsupport.Wait;

/** Showroom visits (list, log, detail), the activity overview and service appointments. */
@RunWith(RobolectricTestRunner.class)
public class ShowroomJobsTest {
    /**
     * The server handle from AppServer.start lets tests seed rows before a screen loads and read
     * what the app wrote.
     */
    private FakeDealerServer server;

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
     * Counts items minus footer views, and returns 0 while no adapter is set so Wait.until can
     * poll before loading ends. For example, an adapter count of 3 with one footer gives 2.
     */
    private static int rows(Activity a, int id) {
        ListView list = a.findViewById(id);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private ShowroomList todaysVisits() {
        // Registers a fresh ShowroomList as the calling screen before the real one is opened.
        Global_Application.setComingFromThisActivity(new ShowroomList());
        ShowroomList a = open(ShowroomList.class, null);
        // the seed has two visits today at rooftop 101
        Wait.until(() -> rows(a, R.id.listShowroom) == 2);
        return a;
    }

    @Test
    public void visitListShowsTodaysVisits() {
        // Passes once the helper's wait sees exactly two rows.
        todaysVisits();
    }

    @Test
    public void logAVisitForANewCustomer() {
        // Records the table size first so the save must add exactly one visit.
        int before = server.db.t("visits").size();
        ShowroomVisitAdd a = open(ShowroomVisitAdd.class, null);
        ((EditText) a.findViewById(R.id.etFirstName_ShowroomVisitAdd)).setText("Nora");
        ((EditText) a.findViewById(R.id.etLastName_ShowroomVisitAdd)).setText("Quinn");
        ((EditText) a.findViewById(R.id.etCellPhone_ShowroomVisitAdd)).setText("6085559999");
        ((EditText) a.findViewById(R.id.etEmail_ShowroomVisitAdd)).setText("nora@mail.example");
        // Save is a menu action, not a button, so the test clicks the menu item by id.
        shadowOf(a).clickMenuItem(R.id.action_Save);
        Wait.until(() -> server.db.t("visits").size() == before + 1);
        // A new customer row is created along with the visit, found by its last name.
        assertTrue(server.db.t("customers").stream().anyMatch(c -> c.get("LAST_NAME").getAsString().equals("Quinn")));
    }

    private ShowroomDetails visitDetail() {
        ShowroomList list = todaysVisits();
        ListView lv = list.findViewById(R.id.listShowroom);
        // Clicks the rlMain layout inside a freshly inflated first row, then takes the intent that
        // this click queued on the list screen.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.rlMain_showroom).performClick();
        ShowroomDetails a = open(ShowroomDetails.class, shadowOf(list).getNextStartedActivity());
        // The delete action appears only once the detail has loaded.
        Wait.until(() -> a.findViewById(R.id.tvDelete_showroomdetail).isShown());
        // Every caller of this helper also checks that neither desk-deal view is visible.
        assertFalse(a.findViewById(R.id.llDeskDeal).isShown() || a.findViewById(R.id.ivDeskDeal_showroomdetail).isShown());
        return a;
    }

    @Test
    public void visitDetailDeletesTheVisit() {
        ShowroomDetails a = visitDetail();
        a.findViewById(R.id.tvDelete_showroomdetail).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The exact count ties this test to the seed's visit table: one visit fewer than the seed
        // holds.
        Wait.until(() -> server.db.t("visits").size() == 3);
    }

    @Test
    public void serviceAppointmentsListTheRooftopsAppointments() {
        ServiceAppointment a = open(ServiceAppointment.class, null);
        // The expected count comes from the server's appointments for rooftop 101, the rooftop the
        // seed's visits use.
        long expected = server.db.t("serviceAppointments").stream().filter(x -> x.get("RooftopId").getAsInt() == 101).count();
        Wait.until(() -> rows(a, R.id.listServiceAppt__serviceapptlist) == expected);
        assertEquals(expected, rows(a, R.id.listServiceAppt__serviceapptlist));
    }

    @Test
    public void anEquityVehicleShowsItsMarginAsPriceLessCost() {
        // a paid-off vehicle, so the appointment has equity
        server.db.byId("serviceAppointments", "ServiceAppointmentId", "1").addProperty("PayoffAmount", "0");
        ServiceAppointment list = open(ServiceAppointment.class, null);
        ListView lv = list.findViewById(R.id.listServiceAppt__serviceapptlist);
        Wait.until(() -> rows(list, R.id.listServiceAppt__serviceapptlist) > 0);
        View row = lv.getAdapter().getView(0, null, lv);
        // The equity tag is set on the row's image asynchronously. Clicking before it exists would
        // open a detail without equity.
        Wait.until(() -> row.findViewById(R.id.ivEquity_serviceappointmentlist).getTag(R.string.label_equity) != null);
        row.findViewById(R.id.llMain_serviceappointmentlist).performClick();
        ServiceAppointmentDetail detail = open(ServiceAppointmentDetail.class, shadowOf(list).getNextStartedActivity());
        // Lets the detail's pending server calls finish before the equity row is clicked.
        AppServer.settle();
        detail.findViewById(R.id.trEquity_serviceapptdetail).performClick();
        ServiceApptEquityVehicles vehicles = open(ServiceApptEquityVehicles.class, shadowOf(detail).getNextStartedActivity());
        ListView vl = vehicles.findViewById(R.id.listEquityVehicles_equityvehicles);
        Wait.until(() -> vl.getAdapter() != null && vl.getAdapter().getCount() > 0);
        vl.getAdapter().getView(0, null, vl).findViewById(R.id.llMain_equityvehicle).performClick();
        ServiceApptEquityVehicleDetails a = open(ServiceApptEquityVehicleDetails.class, shadowOf(vehicles).getNextStartedActivity());
        // The app stores the clicked vehicle's id in Global_Application, which is used here to
        // find its inventory row.
        JsonObject v = server.db.byId("inventory", "ID", Global_Application.getServiceApptEquityVehicleId());
        // Margin is list price minus cost as a double. For example, 25000 less 22000 is 3000.0,
        // which the string concatenation below shows as "$3000.0".
        double margin = v.get("LIST_PRICE").getAsDouble() - v.get("COST").getAsDouble();
        assertEquals("$" + margin, ((TextView) a.findViewById(R.id.tvMargin_equityvehicledetail)).getText().toString());
    }

    @Test
    public void visitDetailListsDesiredVehiclesAndTradeInsAndEditsTheTimes() {
        ShowroomDetails a = visitDetail();
        // visit is the row held in server.db, so later reads of it see the server's updates.
        JsonObject visit = server.db.byId("visits", "ShowroomVisitID", Global_Application.getShowroomVisitId());
        // leftAt keeps the original leave time so the edit can be detected as a change.
        String customer = visit.get("CustomerID").getAsString(), leftAt = visit.get("LeaveDate").getAsString();
        // the desired and trade-in lists open with the visit's customer once the detail has loaded it
        Wait.until(() -> a.objCustomer != null);
        a.findViewById(R.id.llDesiredVehicleType).performClick();
        ShowroomDesireVehiclesList desired = open(ShowroomDesireVehiclesList.class, shadowOf(a).getNextStartedActivity());
        long wanted = server.db.t("customerVehicles").stream().filter(v -> v.get("CustomerID").getAsString().equals(customer)
                && v.get("VehicleType").getAsString().equals("Desired")).count();
        // Waits until the desired list shows exactly the customer's "Desired" vehicles from the
        // server.
        Wait.until(() -> rows(desired, R.id.listVehicles_LV) == wanted);

        a.findViewById(R.id.llTradeIn).performClick();
        SearchedCustomerTradeInList trades = open(SearchedCustomerTradeInList.class, shadowOf(a).getNextStartedActivity());
        long traded = server.db.t("customerVehicles").stream().filter(v -> v.get("CustomerID").getAsString().equals(customer)
                && v.get("VehicleType").getAsString().equals("TradeIn")).count();
        Wait.until(() -> rows(trades, R.id.lvCurrentAppraisals_SCTL) == traded);
        // Both counts must be positive. Otherwise rows, which returns 0 before loading, could
        // match an expected 0 at once.
        assertTrue(wanted > 0 && traded > 0);

        a.findViewById(R.id.tvNote_showroomdetail).performClick();
        CommunityNotesDetail note = open(CommunityNotesDetail.class, shadowOf(a).getNextStartedActivity());
        // The note screen opens showing the visit's stored Note text.
        assertEquals(visit.get("Note").getAsString(), ((TextView) note.findViewById(R.id.Ed_NoteDescription)).getText().toString());

        a.findViewById(R.id.tvEdit_showroomdetail).performClick();
        EditShowroomVisit edit = open(EditShowroomVisit.class, shadowOf(a).getNextStartedActivity());
        ((TextView) edit.findViewById(R.id.tvLeaveTime_editshowroomvisit))
                .setText(new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US).format(new Date()));
        // Leave time is set to now in the US "MM/dd/yyyy hh:mm aa" form before saving.
        edit.findViewById(R.id.btnSave_editshowroomvisit).performClick();
        // Polls the stored row until its LeaveDate differs from the value captured before the
        // edit.
        Wait.until(() -> !visit.get("LeaveDate").getAsString().equals(leftAt));
    }

    @Test
    public void activityOverviewDateTabsRefilterTheAppointments() {
        ActivityManagerOverview a = open(ActivityManagerOverview.class, null);
        RecyclerView appointments = a.findViewById(R.id.recyclerViewAppointment);
        // Waits for today's appointments to load before switching tabs.
        Wait.until(() -> appointments.getAdapter() != null && appointments.getAdapter().getItemCount() > 0);
        a.findViewById(R.id.txtYesterday).performClick();
        // Yesterday's tab must empty the list, and the Today tab must fill it again.
        Wait.until(() -> appointments.getAdapter().getItemCount() == 0);
        a.findViewById(R.id.txtToday).performClick();
        Wait.until(() -> appointments.getAdapter().getItemCount() > 0);
    }

    @Test
    public void todaysListAfterADateRangeShowsTodaysVisitsAgain() {
        ShowroomList a = todaysVisits();
        Calendar monthAgo = Calendar.getInstance();
        // Going back 31 days puts the range start before the seed's visit from 30 days ago.
        monthAgo.add(Calendar.DAY_OF_MONTH, -31);
        a.findViewById(R.id.tvSelectDate).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as updateDate expects, so it passes through unchanged.
        picker.updateDate(monthAgo.get(Calendar.YEAR), monthAgo.get(Calendar.MONTH), monthAgo.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the seed's third visit at rooftop 101 was 30 days ago
        Wait.until(() -> rows(a, R.id.listShowroom) == 3);
        a.findViewById(R.id.tvTodaysList).performClick();
        // Today's list returns to the two visits after the range view showed three.
        Wait.until(() -> rows(a, R.id.listShowroom) == 2);
    }

    @Test
    public void visitTimesSaveOnADeviceInAnotherLanguage() {
        ShowroomDetails a = visitDetail();
        a.findViewById(R.id.tvEdit_showroomdetail).performClick();
        EditShowroomVisit edit = open(EditShowroomVisit.class, shadowOf(a).getNextStartedActivity());
        JsonObject visit = server.db.byId("visits", "ShowroomVisitID", Global_Application.getShowroomVisitId());
        // Formats yesterday as MM/dd/yyyy in US locale; 86400000 ms is 24 hours.
        String yesterday = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L));
        ((TextView) edit.findViewById(R.id.tvVisitTime_editshowroomvisit)).setText(yesterday + " 01:05 AM");
        ((TextView) edit.findViewById(R.id.tvLeaveTime_editshowroomvisit)).setText(yesterday + " 02:10 AM");
        Locale before = Locale.getDefault();
        // The Korean default locale applies only around the save click. The finally block restores
        // the previous locale so later tests are unaffected.
        Locale.setDefault(Locale.KOREA);
        try {
            edit.findViewById(R.id.btnSave_editshowroomvisit).performClick();
        } finally {
            Locale.setDefault(before);
        }
        // The stored LeaveDate must be exactly the US-format text typed, even though the save ran
        // under the Korean locale.
        Wait.until(() -> visit.get("LeaveDate").getAsString().equals(yesterday + " 02:10 AM"));
    }

    @Test
    public void aMatchWithOneAddressLineShowsThatAddress() {
        ShowroomVisitAdd add = open(ShowroomVisitAdd.class, null);
        ((EditText) add.findViewById(R.id.etFirstName_ShowroomVisitAdd)).setText("John");
        ((EditText) add.findViewById(R.id.etLastName_ShowroomVisitAdd)).setText("Miller");
        add.findViewById(R.id.btnSearch_ShowroomVisitAdd).performClick();
        // The search opens its result list asynchronously. peek waits without removing the intent,
        // which get then takes.
        Wait.until(() -> shadowOf(add).peekNextStartedActivity() != null);
        ShowroomSearchedCustomerList list = open(ShowroomSearchedCustomerList.class, shadowOf(add).getNextStartedActivity());
        ListView lv = list.findViewById(R.id.listSearchedCustomer_SSCL);
        // Opens the first match; the seed's John Miller row is expected at index 0.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.llCustMain_SSCL).performClick();
        ShowroomSearchedCustomerDetail a = open(ShowroomSearchedCustomerDetail.class, shadowOf(list).getNextStartedActivity());
        // the seed's John Miller has "12 Oak St" and an empty second line
        assertEquals("12 Oak St", ((TextView) a.findViewById(R.id.tvAddress_SSCD)).getText().toString());
    }
}
