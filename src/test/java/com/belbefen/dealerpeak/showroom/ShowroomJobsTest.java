package com.belbefen.dealerpeak.showroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.activities.activities_new.ActivityManagerOverview;
import com.belbefen.dealerpeak.appointment.ServiceAppointment;

import globaldata.Global_Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.FakeDealerServer;
import testsupport.AppServer;
import testsupport.SignedIn;
import testsupport.Wait;

/** Issue 14: showroom visits (list, log, detail), the activity overview and service appointments. */
@RunWith(RobolectricTestRunner.class)
public class ShowroomJobsTest {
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

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i == null ? new Intent(RuntimeEnvironment.getApplication(), c) : i).setup().get();
    }

    private static int rows(Activity a, int id) {
        ListView list = a.findViewById(id);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private ShowroomList todaysVisits() {
        Global_Application.setComingFromThisActivity(new ShowroomList());
        ShowroomList a = open(ShowroomList.class, null);
        // the seed has two visits today at rooftop 101
        Wait.until(() -> rows(a, R.id.listShowroom) == 2);
        return a;
    }

    @Test
    public void visitListShowsTodaysVisits() {
        todaysVisits();
    }

    @Test
    public void logAVisitForANewCustomer() {
        int before = server.db.t("visits").size();
        ShowroomVisitAdd a = open(ShowroomVisitAdd.class, null);
        ((EditText) a.findViewById(R.id.etFirstName_ShowroomVisitAdd)).setText("Nora");
        ((EditText) a.findViewById(R.id.etLastName_ShowroomVisitAdd)).setText("Quinn");
        ((EditText) a.findViewById(R.id.etCellPhone_ShowroomVisitAdd)).setText("6085559999");
        ((EditText) a.findViewById(R.id.etEmail_ShowroomVisitAdd)).setText("nora@mail.example");
        shadowOf(a).clickMenuItem(R.id.action_Save);
        Wait.until(() -> server.db.t("visits").size() == before + 1);
        assertTrue(server.db.t("customers").stream().anyMatch(c -> c.get("LAST_NAME").getAsString().equals("Quinn")));
    }

    @Test
    public void visitDetailDeletesTheVisit() {
        ShowroomList list = todaysVisits();
        ListView lv = list.findViewById(R.id.listShowroom);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.rlMain_showroom).performClick();
        ShowroomDetails a = open(ShowroomDetails.class, shadowOf(list).getNextStartedActivity());
        Wait.until(() -> a.findViewById(R.id.tvDelete_showroomdetail).isShown());
        a.findViewById(R.id.tvDelete_showroomdetail).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> server.db.t("visits").size() == 3);
    }

    @Test
    public void activityOverviewShowsTodaysAppointment() {
        ActivityManagerOverview a = open(ActivityManagerOverview.class, null);
        RecyclerView appointments = a.findViewById(R.id.recyclerViewAppointment);
        Wait.until(() -> appointments.getAdapter() != null && appointments.getAdapter().getItemCount() > 0);
    }

    @Test
    public void serviceAppointmentsListTheRooftopsAppointments() {
        ServiceAppointment a = open(ServiceAppointment.class, null);
        long expected = server.db.t("serviceAppointments").stream().filter(x -> x.get("RooftopId").getAsInt() == 101).count();
        Wait.until(() -> rows(a, R.id.listServiceAppt__serviceapptlist) == expected);
        assertEquals(expected, rows(a, R.id.listServiceAppt__serviceapptlist));
    }
}
