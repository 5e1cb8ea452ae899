/*
 * Drives the task manager, service scheduler, service drive and incomplete-task screens under
 * Robolectric against a fake dealer server that is started and signed in as a manager before each
 * test. A test builds one activity, taps views or menu items, then takes the Intent that screen
 * started and builds the next activity from it with the next helper, so the flow moves screen by
 * screen as the app would. Results are checked on the views or in the server's tables through
 * server.db, and Wait.until polls until an asynchronous reply has landed before anything is
 * asserted. Global_Application statics carry state between screens, so several tests set them
 * before building an activity.
 */
package com.belbefen.dealerpeak.taskmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belbefen.dealerpeak.Incompleted_TaskActivity;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.community.CommunityCallCustomer;
import com.belbefen.dealerpeak.customer.TaskActionModel;
import com.belbefen.dealerpeak.sdcm.ServiceDriveControlManagerDetail;
import com.belbefen.dealerpeak.sdcm.ServiceDriveControlManagerList;
import com.belbefen.dealerpeak.sdcm.ServiceDriveControlManager;
import com.belbefen.dealerpeak.servicescheduler.ServiceScheduler;
import com.belbefen.dealerpeak.servicescheduler.ServiceScheduleService;
import com.belbefen.dealerpeak.twillio.BasicPhoneActivity;
import com.belbefen.dealerpeak.servicescheduler.ServiceSchedulerConfirm;
import com.belbefen.dealerpeak.servicescheduler.ServiceSchedulerSearchCustomer;
import com.belbefen.dealerpeak.servicescheduler.ServiceSchedulerSelectTime;
import com.belbefen.dealerpeak.servicescheduler.ServiceSchedulerSelectVehicle;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import antistatic.spinnerwheel.AbstractWheel;
import globaldata.Global_Application;
import server.FakeDealerServer;
import testsupport.AppServer;
import testsupport.SignedIn;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    /**
     * Server returned by AppServer.start; tests read its db tables to count, look up and seed
     * rows, and one test edits a row before the screen loads.
     */
    FakeDealerServer server;

    @Before
    public void setUp() throws Exception {
        // Kept in the field so the tests can compare the server's tables before and after a screen
        // acts.
        server = AppServer.start();
        SignedIn.as("manager");
    }

    @After
    public void tearDown() {
        // Pairs with the start in setUp so each test ends with the server stopped.
        AppServer.stop();
    }

    /**
     * TaskManager starts TaskManagerList by itself during setup, so this helper takes that intent,
     * checks its target, builds the list from it and waits until a reply has been bound; without
     * the wait arTasks could still be empty when a test reads it.
     */
    private TaskManagerList openList() {
        TaskManager entry = Robolectric.buildActivity(TaskManager.class).setup().get();
        Intent toList = shadowOf(entry).getNextStartedActivity();
        assertEquals(TaskManagerList.class.getName(), toList.getComponent().getClassName());
        TaskManagerList list = Robolectric.buildActivity(TaskManagerList.class, toList).setup().get();
        // Either adapter counts because the list fills one or the other depending on the selected
        // category.
        Wait.until(() -> list.taskAdapter != null || list.appointmentAdapter != null);
        return list;
    }

    /** The next screen the activity started, once the server's reply made it go on. */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Peeking leaves the intent in place, and the getNextStartedActivity below consumes it, so
        // a later call to next sees the following start and not this one.
        Wait.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Builds a fresh row view from the adapter and clicks the child with the given id; the click
     * listener set inside getView does the work, so the ListView never needs to be laid out.
     */
    private static void tapRow(ListView lv, int row, int id) {
        lv.getAdapter().getView(row, null, lv).findViewById(id).performClick();
    }

    @Test
    public void taskListShowsTheOpenTasksOfTheRooftop() {
        TaskManagerList list = openList();
        // Required so the loop below cannot pass on an empty list.
        assertFalse(list.arTasks.isEmpty());
        for (int i = 0; i < list.arTasks.size(); i++) {
            // An open task is one whose completion date is the empty string, checked for every
            // loaded task.
            assertEquals("", list.arTasks.get(i).getDateCompletd());
        }
        ListView lv = list.findViewById(R.id.lvTasks_taskmanagerlist);
        // One list row per loaded task.
        assertEquals(list.arTasks.size(), lv.getAdapter().getCount());
    }

    @Test
    public void categoryRowOpensTheListOfItsCategory() {
        TaskManager entry = Robolectric.buildActivity(TaskManager.class).setup().get();
        // Consumes the start that TaskManager makes on its own during setup, so the intent read
        // after the tap is the one the category row started.
        shadowOf(entry).getNextStartedActivity();
        entry.findViewById(R.id.rlLeads_taskmanager).performClick();
        Intent toList = shadowOf(entry).getNextStartedActivity();
        assertEquals(TaskManagerList.class.getName(), toList.getComponent().getClassName());
        // The tap also records the chosen category globally, which is how the list screen learns
        // it.
        assertEquals("Leads", Global_Application.getSelectedTaskCategory());
    }

    @Test
    public void taskDetailDeletesTheTask() {
        TaskManagerList list = openList();
        // Counted before the tap; the wait below passes only once the server holds exactly one row
        // fewer.
        int before = server.db.t("tasks").size();
        tapRow(list.findViewById(R.id.lvTasks_taskmanagerlist), 0, R.id.rlMain_taskmanagerlist);
        next(list, TaskManagerDetail.class).DeleteTask();
        Wait.until(() -> server.db.t("tasks").size() == before - 1);
    }

    @Test
    public void addedTaskIsSavedOnTheServer() {
        // Set before building so TaskManagerAdd opens for a new task rather than an edit, under
        // the All category.
        Global_Application.isEditTask = false;
        Global_Application.setSelectedTaskCategory("All");
        // The customer extras tie the new task to the customer with id 1.
        Intent intent = new Intent().putExtra("customerID", "1").putExtra("CustomerInfo", "John Miller");
        TaskManagerAdd add = Robolectric.buildActivity(TaskManagerAdd.class, intent).setup().get();
        int before = server.db.t("tasks").size();
        ((EditText) add.findViewById(R.id.etDescription_taskadd)).setText("Call back about financing");
        // Saving goes to the server, and the activity finishes once the reply comes, so the wait
        // on isFinishing comes before the row count.
        shadowOf(add).clickMenuItem(R.id.action_Save);
        Wait.until(() -> add.isFinishing());
        assertEquals(before + 1, server.db.t("tasks").size());
        // Exactly one row must carry the typed description, proving the saved row holds the
        // entered text and not only that some row was added.
        assertEquals(1, server.db.where("tasks", r -> r.has("Description")
                && r.get("Description").getAsString().equals("Call back about financing")).size());
    }

    @Test
    public void appointmentIsConfirmedFromItsDetail() {
        TaskManagerList list = openList();
        ((Spinner) list.findViewById(R.id.spCategory_taskmanagerlist)).setSelection(3); // Appointments
        // Changing the category reloads the list, so the test waits for the appointment adapter
        // before reading arTasks.
        Wait.until(() -> list.appointmentAdapter != null);
        // Skips appointments already confirmed; the loop relies on the server holding at least one
        // unconfirmed one, since with none get would run past the end and throw.
        int row = 0;
        while (list.arTasks.get(row).getIsAppointmentConfirm().equalsIgnoreCase("True")) {
            row++;
        }
        String id = list.arTasks.get(row).getTaskId();
        tapRow(list.findViewById(R.id.lvTasks_taskmanagerlist), row, R.id.rlMain_taskmanagerlist);
        TaskManagerDetail detail = next(list, TaskManagerDetail.class);
        detail.findViewById(R.id.rlConfirmAppointment_taskmanagerdetail).performClick();
        // Peeked before next consumes it, because receiveResult needs this original request intent
        // to route the result back to the detail.
        Intent toConfirm = shadowOf(detail).peekNextStartedActivity();
        ConfirmAppointment confirm = next(detail, ConfirmAppointment.class);
        shadowOf(confirm).clickMenuItem(R.id.action_Save);
        Wait.until(confirm::isFinishing);
        // The server row's Confirmed field reads "True" once the confirm screen has saved and
        // finished.
        assertEquals("True", server.db.byId("tasks", "TaskId", id).get("Confirmed").getAsString());
        // Robolectric does not pass results between activities built on their own, so the confirm
        // screen's result intent is handed back to the detail by hand.
        shadowOf(detail).receiveResult(toConfirm, Activity.RESULT_OK, shadowOf(confirm).getResultIntent());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ivConfirmation_taskmanagerdetail).getVisibility());
        // The detail must show the same ConfirmedBy value the server stored.
        assertEquals(server.db.byId("tasks", "TaskId", id).get("ConfirmedBy").getAsString(),
                ((TextView) detail.findViewById(R.id.tvConfirmedBy_taskmanagerdetail)).getText().toString());
    }

    @Test
    public void loggedActivityCompletesTheTask() {
        TaskManagerList list = openList();
        // Captured before opening the detail so the matching checkbox can be found by TaskId in
        // the log screen.
        String id = list.arTasks.get(0).getTaskId();
        tapRow(list.findViewById(R.id.lvTasks_taskmanagerlist), 0, R.id.rlMain_taskmanagerlist);
        TaskManagerDetail detail = next(list, TaskManagerDetail.class);
        detail.findViewById(R.id.rlMarkTask_taskmanagerdetail).performClick();
        TaskActionModel log = next(detail, TaskActionModel.class);
        // Each row of this list has a checkbox whose tag is the JSONObject of its task.
        ListView due = log.findViewById(R.id.lvTasks);
        for (int i = 0; i < due.getAdapter().getCount(); i++) {
            CheckBox tick = due.getAdapter().getView(i, null, due).findViewById(R.id.cbCheck);
            // Ticks only this task's box and only when unticked, since performClick toggles and
            // would otherwise untick an already checked box.
            if (((JSONObject) tick.getTag()).optString("TaskId").equals(id) && !tick.isChecked()) {
                tick.performClick();
            }
        }
        ((EditText) log.findViewById(R.id.etActivityNote)).setText("Talked about the trade-in");
        log.findViewById(R.id.btnContinue).performClick();
        // Both conditions are needed: the screen finishing and the server having set DateCompleted
        // to a non-empty value.
        Wait.until(() -> log.isFinishing()
                && !server.db.byId("tasks", "TaskId", id).get("DateCompleted").getAsString().isEmpty());
        // The typed note must have been saved exactly once.
        assertEquals(1, server.db.where("notes", r -> r.has("NoteContent")
                && r.get("NoteContent").getAsString().equals("Talked about the trade-in")).size());
    }

    @Test
    public void callFromTheTaskDetailOpensTheCallScreenForTheTask() {
        TaskManagerList list = openList();
        String id = list.arTasks.get(0).getTaskId();
        tapRow(list.findViewById(R.id.lvTasks_taskmanagerlist), 0, R.id.rlMain_taskmanagerlist);
        TaskManagerDetail detail = next(list, TaskManagerDetail.class);
        detail.findViewById(R.id.tvCallCustomer_taskmanagerdetail).performClick();
        TaskActionModel tasks = next(detail, TaskActionModel.class);
        // The action screen may move on by itself; only when it has started nothing yet does the
        // test press Continue, and the peek leaves any start for next below.
        if (shadowOf(tasks).peekNextStartedActivity() == null) {
            tasks.findViewById(R.id.btnContinue).performClick();
        }
        next(tasks, CommunityCallCustomer.class);
        // The call screen is tied to the task through this global, which must hold the id of the
        // row that was opened.
        assertEquals(id, Global_Application.callForTaskID);
    }

    @Test
    public void detailOpenedWithoutATaskInItsIntentStillCallsTheCustomer() {
        // as a row of the sales appointments opens it: the task's fields in Global_Application only
        TaskManagerList list = openList();
        Global_Application.setTaskId(list.arTasks.get(0).getTaskId());
        Global_Application.setCustomerId(list.arTasks.get(0).getRelatedCustomerId());
        // Built with no intent, so the detail has only the task and customer ids set just above to
        // work from.
        TaskManagerDetail detail = Robolectric.buildActivity(TaskManagerDetail.class).setup().get();
        detail.findViewById(R.id.tvCallCustomer_taskmanagerdetail).performClick();
        // Passes if tapping call still starts TaskActionModel; next asserts the started class.
        next(detail, TaskActionModel.class);
    }

    @Test
    public void taskCompletedFromItsDetailGoesBackToTheTaskList() {
        TaskManagerList list = openList();
        tapRow(list.findViewById(R.id.lvTasks_taskmanagerlist), 0, R.id.rlMain_taskmanagerlist);
        TaskManagerDetail detail = next(list, TaskManagerDetail.class);
        detail.findViewById(R.id.rlMarkTask_taskmanagerdetail).performClick();
        // Waits, then peeks so the request intent stays available for receiveResult while next
        // consumes it.
        Wait.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent toLog = shadowOf(detail).peekNextStartedActivity();
        TaskActionModel log = next(detail, TaskActionModel.class);
        ((EditText) log.findViewById(R.id.etActivityNote)).setText("Left a voicemail");
        log.findViewById(R.id.btnContinue).performClick();
        Wait.until(log::isFinishing);
        // Hands the log screen's own result code and data back to the detail, which then starts
        // TaskManagerList.
        shadowOf(detail).receiveResult(toLog, shadowOf(log).getResultCode(), shadowOf(log).getResultIntent());
        Intent back = shadowOf(detail).getNextStartedActivity();
        assertEquals(TaskManagerList.class.getName(), back.getComponent().getClassName());
        // The flag arrives as the string "True", not a boolean extra.
        assertEquals("True", back.getStringExtra("NavigateToTaskMainScreen"));
    }

    @Test
    public void serviceIsScheduledThroughServicesTimeAndConfirm() {
        ServiceScheduler scheduler = Robolectric.buildActivity(ServiceScheduler.class).setup().get();
        ((EditText) scheduler.findViewById(R.id.etCustomerName_servicescheduler)).setText("Miller");
        scheduler.findViewById(R.id.btnFind_servicescheduler).performClick();
        // Kept for receiveResult, since the customer search returns its pick as an activity
        // result.
        Intent search = shadowOf(scheduler).peekNextStartedActivity();
        ServiceSchedulerSearchCustomer customers = next(scheduler, ServiceSchedulerSearchCustomer.class);
        ListView lv = customers.findViewById(R.id.list_Customer);
        // The search results load from the server, so the test waits for at least one row before
        // picking row 0.
        Wait.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        // Status_customerVehicles is an instance field of the application object, so it is read
        // through getApplication.
        Global_Application ga = (Global_Application) scheduler.getApplication();
        shadowOf(scheduler).receiveResult(search, Activity.RESULT_OK, shadowOf(customers).getResultIntent());
        // After the chosen customer is handed back, the scheduler loads that customer's vehicles;
        // the field turning non-null marks the reply.
        Wait.until(() -> ga.Status_customerVehicles != null);

        scheduler.findViewById(R.id.tvVehiclespinner_servicescheduler).performClick();
        // The vehicle picker also answers with an activity result, so its request intent is kept
        // the same way.
        Intent pick = shadowOf(scheduler).peekNextStartedActivity();
        ServiceSchedulerSelectVehicle vehicles = next(scheduler, ServiceSchedulerSelectVehicle.class);
        ListView lvVehicles = vehicles.findViewById(R.id.list_Customer);
        lvVehicles.performItemClick(lvVehicles.getAdapter().getView(0, null, lvVehicles), 0, 0);
        shadowOf(scheduler).receiveResult(pick, Activity.RESULT_OK, shadowOf(vehicles).getResultIntent());

        scheduler.findViewById(R.id.btnSelectService_servicescheduler).performClick();
        ServiceScheduleService services = next(scheduler, ServiceScheduleService.class);
        Spinner advisor = services.findViewById(R.id.spinnerServiceAdviser_servicescheduler);
        Spinner transport = services.findViewById(R.id.spinnerImmdiateTransportation_servicescheduler);
        // More than one spinner entry means the lists have loaded and index 1 exists; the
        // recommended-service view appearing marks the service list as bound.
        Wait.until(() -> advisor.getCount() > 1 && transport.getCount() > 1 && services.findViewById(R.id.ivDealerRecommended_servicescheduler) != null);
        services.findViewById(R.id.ivRecommandedService_servicescheduler).performClick();
        services.findViewById(R.id.ivDealerRecommended_servicescheduler).performClick();
        // Index 1 picks the first entry past the one at position 0 in each spinner.
        advisor.setSelection(1);
        transport.setSelection(1);
        ((EditText) services.findViewById(R.id.evServiceDescription_servicescheduler)).setText("Brakes squeak");
        services.findViewById(R.id.btnSelectTime_servicescheduler).performClick();

        ServiceSchedulerSelectTime time = next(services, ServiceSchedulerSelectTime.class);
        // Confirms the time without moving the wheels, so whatever time the screen starts with is
        // booked.
        time.findViewById(R.id.btnConfirmTime_servicescheduler).performClick();
        ServiceSchedulerConfirm confirm = next(time, ServiceSchedulerConfirm.class);
        // Counted before confirming; the wait passes only when exactly one appointment has been
        // added.
        int before = server.db.t("serviceAppointments").size();
        confirm.findViewById(R.id.btnConfirmTime_servicescheduler).performClick();
        Wait.until(() -> server.db.t("serviceAppointments").size() == before + 1);
        // The regex needs a service name containing "Mile Service " followed later by "Oil Change
        // - 59.95" in the stored Services text, alongside the typed description.
        assertEquals(1, server.db.where("serviceAppointments", r -> r.has("Description") && r.get("Description").getAsString().contains("Brakes squeak")
                && r.get("Services").getAsString().matches(".*Mile Service .*Oil Change - 59.95.*")).size());
        String customer = server.db.where("serviceAppointments", r -> r.has("Description") && r.get("Description").getAsString().contains("Brakes squeak"))
                .get(0).get("CustomerID").getAsString();
        // The appointment's CustomerID must point at a customer whose ADDRESS equals the one held
        // globally for the chosen showroom customer.
        assertEquals(Global_Application.getShowroomCustAddress(),
                server.db.byId("customers", "CUSTOMER_INDEX", customer).get("ADDRESS").getAsString());
    }

    @Test
    public void serviceDriveShowsTheCountsAndOpensTheirRepairOrders() {
        server.db.byId("dmsService", "RONumber", "7001").addProperty("ShopType", "P"); // today's order, a premium one liner
        ServiceDriveControlManager sdcm = Robolectric.buildActivity(ServiceDriveControlManager.class).setup().get();
        TextView mtd = sdcm.findViewById(R.id.tvMtd_sdcm);
        // Waits until the month-to-date count starts with a digit, meaning the server's counts
        // have replaced the initial text.
        Wait.until(() -> mtd.getText().length() > 0 && Character.isDigit(mtd.getText().charAt(0)));
        // With order 7001 set to shop type P, the premium and one-liner counts are each 1.
        assertEquals("1", ((TextView) sdcm.findViewById(R.id.tvPremiumROs_sdcm)).getText().toString());
        assertEquals("1", ((TextView) sdcm.findViewById(R.id.tvOneLinerROs_sdcm)).getText().toString());
        // Tapping the month-to-date count opens the repair order list.
        mtd.performClick();
        ServiceDriveControlManagerList orders = next(sdcm, ServiceDriveControlManagerList.class);
        tapRow(orders.findViewById(R.id.lvOrders_sdsml), 0, R.id.rlsdcmlist_sdcml);
        ServiceDriveControlManagerDetail detail = next(orders, ServiceDriveControlManagerDetail.class);
        // The detail shows the customer name of the first record the list stored in
        // dmsServiceRecords.
        assertEquals(Global_Application.dmsServiceRecords.optJSONObject(0).optString("CustName"),
                ((TextView) detail.findViewById(R.id.tvCustomerName_sdcmd)).getText().toString());
    }

    /**
     * Returns once the start date field has text, the sign used here that the screen has loaded.
     */
    private ServiceDriveControlManager openServiceDrive() {
        ServiceDriveControlManager sdcm = Robolectric.buildActivity(ServiceDriveControlManager.class).setup().get();
        TextView start = sdcm.findViewById(R.id.etStartDate_sdcm);
        Wait.until(() -> start.getText().length() > 0);
        return sdcm;
    }

    @Test
    public void serviceDriveRefreshAfterACountTapDoesNotOpenTheListAgain() {
        ServiceDriveControlManager sdcm = openServiceDrive();
        sdcm.findViewById(R.id.tvMtd_sdcm).performClick();
        // Consumes the list start from the count tap, so any later start would show up in the peek
        // at the end.
        next(sdcm, ServiceDriveControlManagerList.class);
        TextView orders = sdcm.findViewById(R.id.tvRepairOrder_sdcm);
        // Cleared so the wait below can tell when the This Month refresh has written its reply.
        orders.setText("");
        sdcm.findViewById(R.id.btnThisMonth_sdcm).performClick();
        Wait.until(() -> orders.getText().length() > 0);
        // The refresh must update the counts without starting the order list again.
        assertEquals(null, shadowOf(sdcm).peekNextStartedActivity());
    }

    @Test
    public void serviceDriveDayWithoutOrdersShowsNoOrders() {
        ServiceDriveControlManager sdcm = openServiceDrive();
        TextView start = sdcm.findViewById(R.id.etStartDate_sdcm);
        // Each press moves the start date back one day, and the wait on the text changing lets
        // each reply land before the next press.
        for (int day = 0; day < 2; day++) { // yesterday has an order, the day before none
            String shown = start.getText().toString();
            sdcm.findViewById(R.id.btnPrevDate_sdcm).performClick();
            Wait.until(() -> !start.getText().toString().equals(shown));
        }
        // The day shown after two presses has no orders, so the count reads "(0)" and the stored
        // records are empty.
        assertEquals("(0)", ((TextView) sdcm.findViewById(R.id.tvRepairOrder_sdcm)).getText().toString());
        assertEquals(0, Global_Application.dmsServiceRecords.length());
    }

    @Test
    public void serviceSchedulerResetLetsAVinBeTypedAgain() {
        ServiceScheduler scheduler = Robolectric.buildActivity(ServiceScheduler.class).setup().get();
        EditText vin = scheduler.findViewById(R.id.etSearchVin_servicescheduler);
        ((Spinner) scheduler.findViewById(R.id.spinnerMakeYear_servicescheduler)).setSelection(1);
        // Picking a year from the spinner disables the VIN field; the wait holds until that has
        // happened.
        Wait.until(() -> !vin.isEnabled());
        scheduler.findViewById(R.id.btnResetSearch_servicescheduler).performClick();
        // Reset re-enables the field straight away, with no wait needed.
        assertTrue(vin.isEnabled());
    }

    @Test
    public void serviceTimeOnADayItsMonthLacksStaysInThatMonth() {
        // Built with no intent, so the wheels start from the screen's own defaults.
        ServiceSchedulerSelectTime time = Robolectric.buildActivity(ServiceSchedulerSelectTime.class).setup().get();
        ((AbstractWheel) time.findViewById(R.id.month)).setCurrentItem(3); // April
        ((AbstractWheel) time.findViewById(R.id.day)).setCurrentItem(30); // the 31st
        // Day index 30 on the April wheel asks for a day April lacks; a lenient Calendar would
        // roll that into May, but the selection must stay April 30.
        assertEquals(Calendar.APRIL, Global_Application.selectedDateSchedule.get(Calendar.MONTH));
        assertEquals(30, Global_Application.selectedDateSchedule.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void callTiedToAnIncompleteTaskDialsAndCompletesIt() {
        // as CommunityDetail.CallCustomer leaves it before it opens the incomplete tasks
        Global_Application.setCustomerId("1");
        // Set here as the number the call screen dials; it must come back unchanged as the Number
        // extra.
        Global_Application.CallToNumber = "6085551001";
        Incompleted_TaskActivity pending = Robolectric.buildActivity(Incompleted_TaskActivity.class).setup().get();
        ListView lv = pending.findViewById(R.id.lvTasks_incompletedtask);
        Wait.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        // Tapping a row records the task's id in callForTaskID, which is read before the call
        // screen is built.
        tapRow(lv, 0, R.id.rlMain_taskmanagerlist);
        String id = Global_Application.callForTaskID;
        TaskManagerCalling calling = next(pending, TaskManagerCalling.class);
        calling.findViewById(R.id.btnCall_taskcalling).performClick();
        Intent phone = shadowOf(calling).getNextStartedActivity();
        // The call button starts the phone screen directly.
        assertEquals(BasicPhoneActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals("6085551001", phone.getStringExtra("Number"));
        // Completing from the call screen must set the task's DateCompleted on the server.
        calling.findViewById(R.id.btnComplete_taskcalling).performClick();
        Wait.until(() -> !server.db.byId("tasks", "TaskId", id).get("DateCompleted").getAsString().isEmpty());
    }
}
