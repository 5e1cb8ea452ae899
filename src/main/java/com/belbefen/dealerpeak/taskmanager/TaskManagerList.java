/*
 * Lists tasks or appointments for the chosen category and overdue filter, and keeps that list in
 * step with the screens it opens. onCreate settles the category, then loadStatuses and loadTasks
 * request data whose callbacks fill the views that selectItem inflated. The category and overdue
 * choices live in Global_Application, so the spinner and checkbox write there and call loadTasks.
 * showTasks picks AppointmentListAdapter or TaskManagerAdapter by category. onActivityResult
 * either reloads everything or patches one row.
 */
package com.belbefen.dealerpeak.taskmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.taskmanager.adapter.AppointmentListAdapter;
import com.belbefen.dealerpeak.taskmanager.adapter.TaskManagerAdapter;
import com.belbefen.dealerpeak.util.DeskingUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import classes.Arguement;
import classes.Task;
import connectiondata.InteractiveApi;
import globaldata.CustomActionBar;
import globaldata.Global_Application;

/**
 * Tasks (or appointments) of the selected category (Global_Application.getSelectedTaskCategory()),
 * open ones or only the overdue ones (Global_Application.ShowOverdueTasks), loaded with Get_Tasks.
 * A row opens TaskManagerDetail (request 8757); the Add action opens TaskManagerAdd.
 */
public class TaskManagerList extends CustomActionBar {

    /**
     * Result extra of the detail and add screens: "True" when the list must be reloaded.
     */
    public static final String KEY_ISCHANGE = "KEY_ISCHANGE";

    /**
     * Both request codes are handled alike in onActivityResult; they only need to differ from each
     * other.
     */
    public static final int REQUEST_DETAIL = 8757;
    public static final int REQUEST_ADD = 8758;

    /**
     * Spinner order: an entry's index is the position onItemSelected receives. The "Appointments"
     * entry switches the list to appointment rows.
     */
    static final String[] CATEGORIES = {"All", "Leads", "Prospects", "Appointments", "Equity", "Owners",
            "Renewals", "Referrals", "ToDo", "Service"};

    /**
     * Appointment status names by value, from GetAppointmentStatus.
     */
    static final LinkedHashMap<String, String> appointmentStatuses = new LinkedHashMap<String, String>();

    LayoutInflater inflater;
    View app;
    Spinner spCategory;
    CheckBox cbOverdue;
    ListView lvTasks;
    TextView tvNoData;
    /**
     * Replaced by a new list on each load rather than cleared, and wrapped in a new adapter by
     * showTasks; positions returned by child screens index into it.
     */
    ArrayList<Task> arTasks = new ArrayList<Task>();
    TaskManagerAdapter taskAdapter;
    AppointmentListAdapter appointmentAdapter;
    /**
     * Sent as relatedCustomerId to Get_Tasks; stays "" unless the screen was opened with
     * FromCommunity "True", when it takes the current customer id.
     */
    String relatedCustomerId = "";
    boolean isFromCommunity = false;

    /**
     * The display name of an appointment status value, or "" when it is not known.
     */
    public static String getStatusNameByID(String statusValue) {
        if (statusValue == null) {
            return "";
        }
        // Keys are stored exactly as the server sent them, so the value is trimmed first: " 3 "
        // finds the entry for "3". Until GetAppointmentStatus has answered, the map is empty and
        // every lookup gives "".
        String name = appointmentStatuses.get(statusValue.trim());
        return name == null ? "" : name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An unset category becomes "All" before the extras are read, so an appointment
        // notification can still override it.
        if (Global_Application.getSelectedTaskCategory() == null
                || Global_Application.getSelectedTaskCategory().equalsIgnoreCase("")) {
            Global_Application.setSelectedTaskCategory("All");
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isFromCommunity = "True".equalsIgnoreCase(extras.getString("FromCommunity", ""));
            if (isFromCommunity) {
                relatedCustomerId = Global_Application.getCustomerId();
            }
            // a tapped appointment notification without an appointment id lists the appointments
            if ("Appointment".equalsIgnoreCase(extras.getString("Type", ""))) {
                Global_Application.setSelectedTaskCategory("Appointments");
            }
        }
        // Must follow the category choice above, since isAppointments picks both the page and the
        // title.
        super.setSelectedPage(isAppointments() ? PAGE_APPOINTMENTS : PAGE_TASK_MANAGER, "RooftopPanel", "Add");
        SetBackground(Global_Application.getPrimaryColor());
        if (isFromCommunity) {
            ShowBackButton();
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(isAppointments() ? "Appointments" : "Tasks");
        }
        // The callbacks of both requests write into views assigned in selectItem, and appointment
        // rows read the status names loadStatuses stores.
        loadStatuses();
        loadTasks();
    }

    boolean isAppointments() {
        return "Appointments".equalsIgnoreCase(Global_Application.getSelectedTaskCategory());
    }

    @Override
    public void selectItem(int position) {
        inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.taskmanager_list, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);

        spCategory = (Spinner) app.findViewById(R.id.spCategory_taskmanagerlist);
        cbOverdue = (CheckBox) app.findViewById(R.id.cbOverdue_taskmanagerlist);
        lvTasks = (ListView) app.findViewById(R.id.lvTasks_taskmanagerlist);
        tvNoData = (TextView) app.findViewById(R.id.tvNoData_taskmanagerlist);

        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, CATEGORIES);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spCategory.setAdapter(categoryAdapter);
        // The match ignores case. When no entry matches, the spinner keeps its first item, "All",
        // while the stored category is left unchanged.
        for (int i = 0; i < CATEGORIES.length; i++) {
            if (CATEGORIES[i].equalsIgnoreCase(Global_Application.getSelectedTaskCategory())) {
                // false turns off the selection animation; the listener is attached only
                // afterwards.
                spCategory.setSelection(i, false);
            }
        }
        spCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Choosing the current category again, including any callback for the selection
                // set above, does not reload.
                if (!CATEGORIES[pos].equalsIgnoreCase(Global_Application.getSelectedTaskCategory())) {
                    Global_Application.setSelectedTaskCategory(CATEGORIES[pos]);
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setTitle(isAppointments() ? "Appointments" : "Tasks");
                    }
                    loadTasks();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Set before the listener is attached, so restoring the saved filter does not trigger a
        // load. Any value other than "True" in any case, null included, leaves the box unchecked.
        cbOverdue.setChecked("True".equalsIgnoreCase(Global_Application.ShowOverdueTasks));
        cbOverdue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored as the string "True" or "False", the form loadTasks compares against.
                Global_Application.ShowOverdueTasks = isChecked ? "True" : "False";
                loadTasks();
            }
        });
    }

    /**
     * GetAppointmentStatus: the names getStatusNameByID gives.
     */
    void loadStatuses() {
        // The map is static, so it is filled once and shared by every instance, and later screens
        // skip the request. If a response brought no rows, the map stays empty and the request is
        // sent again next time.
        if (!appointmentStatuses.isEmpty()) {
            return;
        }
        InteractiveApi.CallMethod(this, "GetAppointmentStatus", new ArrayList<Arguement>(), false, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getString("ResponseCode").equals("1")) {
                        JSONArray statuses = obj.getJSONArray("GetAppointmentsStatus");
                        for (int i = 0; i < statuses.length(); i++) {
                            JSONObject status = statuses.getJSONObject(i);
                            appointmentStatuses.put(DeskingUtils.GetJSONValue(status, "StatusValue"),
                                    DeskingUtils.GetJSONValue(status, "StatusName"));
                        }
                        // Rows drawn before the names arrived show ""; notifying the appointment
                        // adapter redraws them with the names.
                        if (appointmentAdapter != null) {
                            appointmentAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String result) {
            }
        });
    }

    /**
     * Get_Tasks for the rooftop, the user, the category and the overdue filter. Managers see the
     * tasks of every user.
     */
    public void loadTasks() {
        ArrayList<Arguement> data = new ArrayList<Arguement>();
        String userId = Global_Application.getDealername() != null ? Global_Application.getDealername() : "";
        // Only a case-insensitive "True" counts as manager. A manager sends assignedDealerUserID
        // "", while userID still carries the user.
        boolean isManager = "True".equalsIgnoreCase(Global_Application.IsAdminOrManager);
        // Concatenating with "" turns the rooftop id into text.
        data.add(new Arguement("rooftopID", Global_Application.getRoofTopId() + ""));
        data.add(new Arguement("assignedDealerUserID", isManager ? "" : userId));
        data.add(new Arguement("userID", userId));
        data.add(new Arguement("relatedCustomerId", relatedCustomerId == null ? "" : relatedCustomerId));
        data.add(new Arguement("taskCategory", Global_Application.getSelectedTaskCategory()));
        // For example, ShowOverdueTasks "true" sends "Overdue", while "False" or null sends
        // "Open".
        data.add(new Arguement("status", "True".equalsIgnoreCase(Global_Application.ShowOverdueTasks) ? "Overdue" : "Open"));
        // No date range is sent: both bounds are "".
        data.add(new Arguement("startDate", ""));
        data.add(new Arguement("endDate", ""));
        InteractiveApi.CallMethod(this, "Get_Tasks", data, true, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String result) {
                // A fresh list each time. A ResponseCode other than "1" leaves it empty, and
                // showTasks then shows the no-data text. If parsing fails partway, the rows parsed
                // before the error are kept.
                arTasks = new ArrayList<Task>();
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getString("ResponseCode").equals("1")) {
                        JSONArray list = obj.getJSONArray("TaskList");
                        for (int i = 0; i < list.length(); i++) {
                            arTasks.add(parseTask(list.getJSONObject(i)));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showTasks();
            }

            @Override
            public void onFailure(String result) {
                // A failed request also empties the list, so an earlier result is not left on
                // screen.
                arTasks = new ArrayList<Task>();
                showTasks();
            }
        });
    }

    void showTasks() {
        // A new adapter is built on every load, and the unused one is set to null so that later
        // notifies reach only the adapter attached to lvTasks.
        if (isAppointments()) {
            appointmentAdapter = new AppointmentListAdapter(this, arTasks);
            taskAdapter = null;
            lvTasks.setAdapter(appointmentAdapter);
        } else {
            taskAdapter = new TaskManagerAdapter(this, arTasks);
            appointmentAdapter = null;
            lvTasks.setAdapter(taskAdapter);
        }
        // Example: zero rows shows tvNoData and hides the list; one or more rows do the reverse.
        tvNoData.setVisibility(arTasks.isEmpty() ? View.VISIBLE : View.GONE);
        lvTasks.setVisibility(arTasks.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * One TaskList row, with the keys TaskManagerDetail reads.
     */
    public static Task parseTask(JSONObject row) {
        // Each field is read with DeskingUtils.GetJSONValue by its server key. Several keys differ
        // in case or spelling from the setter names, such as CustomerSalesMan into
        // setCustomerSalesman and AssignedDealerUserId into setAssignDealerUserId, so both sides
        // must stay as written.
        Task task = new Task();
        task.setTaskId(DeskingUtils.GetJSONValue(row, "TaskId"));
        task.setDescription(DeskingUtils.GetJSONValue(row, "Description"));
        // DateDue can carry an HTML line break; "date<br />time" becomes "date time" for one-line
        // display.
        task.setDateDue(DeskingUtils.GetJSONValue(row, "DateDue").replace("<br />", " "));
        task.setDateCompletd(DeskingUtils.GetJSONValue(row, "DateCompleted"));
        task.setCustomerFullName(DeskingUtils.GetJSONValue(row, "CustomerFullName"));
        task.setDesiredVehicle(DeskingUtils.GetJSONValue(row, "DesiredVehicle"));
        task.setCustomerStatus(DeskingUtils.GetJSONValue(row, "CustomerStatus"));
        task.setLastContact(DeskingUtils.GetJSONValue(row, "LastContact"));
        task.setRelatedCustomerId(DeskingUtils.GetJSONValue(row, "RelatedCustomerId"));
        task.setTaskCategory(DeskingUtils.GetJSONValue(row, "TaskCategory"));
        task.setDateConfirmed(DeskingUtils.GetJSONValue(row, "DateConfirmed"));
        task.setOriginalDateDue(DeskingUtils.GetJSONValue(row, "OriginalDateDue"));
        task.setDateCancelled(DeskingUtils.GetJSONValue(row, "DateCancelled"));
        task.setNotes(DeskingUtils.GetJSONValue(row, "Notes"));
        task.setConfirmedBy(DeskingUtils.GetJSONValue(row, "ConfirmedBy"));
        task.setSubType(DeskingUtils.GetJSONValue(row, "SubType"));
        task.setSubTypeId(DeskingUtils.GetJSONValue(row, "SubTypeId"));
        task.setAssignedDealerUser(DeskingUtils.GetJSONValue(row, "AssignedDealerUser"));
        task.setIsNotifyEmail(DeskingUtils.GetJSONValue(row, "isEmail"));
        task.setIsNotifyText(DeskingUtils.GetJSONValue(row, "isText"));
        task.setIsNotifyConfirm(DeskingUtils.GetJSONValue(row, "isConfirm"));
        task.setIsNotifyShow(DeskingUtils.GetJSONValue(row, "isShow"));
        task.setIsNotifyCancel(DeskingUtils.GetJSONValue(row, "isCancel"));
        // isIfVoided and isCreated are the only keys read with an extra "False" argument.
        task.setIsNotifyIfVoided(DeskingUtils.GetJSONValue(row, "isIfVoided", "False"));
        task.setIsNotifyCreated(DeskingUtils.GetJSONValue(row, "isCreated", "False"));
        task.setDealerUserRecepients(DeskingUtils.GetJSONValue(row, "DealerUserRecepients"));
        task.setCustomerHomePhone(DeskingUtils.GetJSONValue(row, "CustomerHomePhone"));
        task.setCustomerSalesman(DeskingUtils.GetJSONValue(row, "CustomerSalesMan"));
        task.setCustomerEmail(DeskingUtils.GetJSONValue(row, "CustomerEmail"));
        task.setAppointmentStatus(DeskingUtils.GetJSONValue(row, "AppointmentStatus"));
        task.setIsAppointmentConfirm(DeskingUtils.GetJSONValue(row, "IsAppointmentConfirm"));
        task.setLastCustomerActivityDate(DeskingUtils.GetJSONValue(row, "LastCustomerActivityDate"));
        task.setUserCanDeleteTask(DeskingUtils.GetJSONValue(row, "UserCanDeleteTask"));
        task.setAssignDealerUserId(DeskingUtils.GetJSONValue(row, "AssignedDealerUserId"));
        task.setWorkingLeadID(DeskingUtils.GetJSONValue(row, "WorkingLeadID"));
        task.setRequireInSystemAction(DeskingUtils.GetJSONValue(row, "RequireInSystemAction"));
        return task;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            Global_Application.isEditTask = false;
            Global_Application.setComingFromThisActivity(new TaskManagerList());
            Intent intent = new Intent(this, TaskManagerAdd.class);
            // The FromCommunity flag is passed on only when this list was itself opened with it.
            if (isFromCommunity) {
                intent.putExtra("FromCommunity", "True");
            }
            // The add screen's answer returns to onActivityResult under REQUEST_ADD.
            startActivityForResult(intent, REQUEST_ADD);
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen, or one returning no intent, changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_DETAIL || requestCode == REQUEST_ADD) {
            // "True" in any case reloads the whole list from the server; otherwise only a returned
            // note change is applied locally.
            if ("True".equalsIgnoreCase(data.getStringExtra(KEY_ISCHANGE))) {
                loadTasks();
            } else if (data.getBooleanExtra("isNoteAdded", false)) {
                // The row is replaced in place only when the index fits. Position 3 with three
                // rows loaded (0 to 2) is ignored, as is the default -1 or a missing TaskObject.
                int position = data.getIntExtra("position", -1);
                Task task = (Task) data.getSerializableExtra("TaskObject");
                if (task != null && position >= 0 && position < arTasks.size()) {
                    arTasks.set(position, task);
                    // After showTasks at most one adapter is non-null, so only the list in view is
                    // refreshed.
                    if (taskAdapter != null) {
                        taskAdapter.notifyDataSetChanged();
                    }
                    if (appointmentAdapter != null) {
                        appointmentAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns RESULT_OK with KEY_ISCHANGE "False", so a caller that reloads on "True"
        // keeps its data. The slide animation is applied after finish.
        setResult(RESULT_OK, getIntent().putExtra(KEY_ISCHANGE, "False"));
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }
}
