/*
 * One form adds or edits a task or an appointment, decides which from Global_Application and the
 * intent extras, then sends every field to SaveTask. onCreate reads the edit state, the customer
 * and the due date into fields. It then starts two asynchronous loads that fill the sub-type and
 * assignee spinners from GetTaskSubTypes and GetDealerUsers. When no customer is known, the user
 * searches with GetCustomersBySearchString and picks one in SearchedCustomerList. The notification
 * list comes back from TaskDealerUsersList through Global_Application. A successful save clears
 * isEditTask and returns KEY_ISCHANGE "True"; back returns "False".
 */
package com.belbefen.dealerpeak.taskmanager;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.Salesperson;
import com.belbefen.dealerpeak.SalespersonAdapter;
import com.belbefen.dealerpeak.logaclient.SearchCustomer;
import com.belbefen.dealerpeak.logaclient.SearchedCustomerList;
import com.belbefen.dealerpeak.util.DeskingUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import classes.Arguement;
import classes.Customer;
import connectiondata.InteractiveApi;
import globaldata.CustomActionBar;
import globaldata.Global_Application;
import listViewTest.TaskSubType;
import listViewTest.TaskSubTypeAdapter;

/**
 * Adds a task or an appointment, or edits one (Global_Application.isEditTask, the task fields kept
 * in Global_Application by the list and the detail). The customer comes from the caller
 * (FromCommunity, customerID, CustomerInfo, WorkingLeadId) or from a customer search. Saves with
 * SaveTask and returns KEY_ISCHANGE "True".
 */
public class TaskManagerAdd extends CustomActionBar implements View.OnClickListener {

    /**
     * Request codes that onActivityResult uses to tell the customer list and the recipients list
     * apart.
     */
    static final int REQUEST_CUSTOMER = 8771;
    static final int REQUEST_RECIPIENTS = 8772;
    /**
     * Used to show the due date, to parse an edited task's due date and to send dateDue, so all
     * three agree on one format.
     */
    static final String DATE_FORMAT = "MM/dd/yyyy hh:mm a";

    LayoutInflater inflater;
    View app;
    TextView tvCustomer, tvDueDate, tvNotificationList;
    EditText etCustomerSearch, etDescription, etNotes;
    Button btnFindCustomer;
    LinearLayout llCustomerSearch, llAppointmentAlerts;
    Spinner spSubType, spAssignee;
    CheckBox cbEmail, cbText, cbConfirm, cbShow, cbCancel;

    ArrayList<TaskSubType> arSubTypes = new ArrayList<TaskSubType>();
    ArrayList<Salesperson> arUsers = new ArrayList<Salesperson>();
    Calendar dueDate = Calendar.getInstance();
    /**
     * navigateToList makes a successful save also start TaskManagerList.
     */
    boolean isEdit, isAppointment, isFromCommunity, navigateToList;
    /**
     * A taskId of "0" means a new task. workingLeadId stays "0" unless an extra or the edited task
     * supplies one. recipients holds comma-joined user ids.
     */
    String taskId = "0", customerId = "", workingLeadId = "0", recipients = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isEditTask is a nullable Boolean; null counts as adding.
        isEdit = Global_Application.isEditTask != null && Global_Application.isEditTask;
        String category = Global_Application.getSelectedTaskCategory();
        // Adding uses the category selected in the list. Editing also counts as an appointment
        // when the edited task's own category is Appointments.
        isAppointment = "Appointments".equalsIgnoreCase(category)
                || (isEdit && "Appointments".equalsIgnoreCase(Global_Application.getTaskCategory()));
        super.setSelectedPage(isAppointment ? PAGE_APPOINTMENTS : PAGE_TASK_MANAGER, "Save");
        ShowBackButton();
        SetBackground(Global_Application.getPrimaryColor());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle((isEdit ? "Edit " : "Add ") + (isAppointment ? "Appointment" : "Task"));
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Flags arrive as strings and match "True" in any case; a missing one reads as "" and
            // is false.
            isFromCommunity = "True".equalsIgnoreCase(extras.getString("FromCommunity", ""));
            navigateToList = "True".equalsIgnoreCase(extras.getString("NavigateToList", ""));
            if (extras.getString("WorkingLeadId") != null) {
                workingLeadId = extras.getString("WorkingLeadId");
            }
            if (extras.getString("customerID") != null) {
                customerId = extras.getString("customerID");
            }
            if (extras.getString("CustomerInfo") != null) {
                // tvCustomer and the other views come from selectItem, which must have run before
                // this point.
                tvCustomer.setText(extras.getString("CustomerInfo"));
            }
        }
        // When opened from the community screen without a customerID extra, the customer held in
        // Global_Application is used.
        if (isFromCommunity && customerId.equalsIgnoreCase("")) {
            customerId = Global_Application.getCustomerId();
            tvCustomer.setText(Global_Application.getCustomerFullName());
        }

        // Editing overrides what the extras set: the id, customer, lead and every field come from
        // the task stored in Global_Application.
        if (isEdit) {
            taskId = Global_Application.getTaskId();
            customerId = Global_Application.getCustomerId();
            // An empty working lead id is sent as "0", as for a new task.
            workingLeadId = TextUtils.isEmpty(Global_Application.getWorkingLeadID()) ? "0" : Global_Application.getWorkingLeadID();
            tvCustomer.setText(Global_Application.getTaskCustomerInfo());
            etDescription.setText(Global_Application.getTaskActivity());
            etNotes.setText(Global_Application.getTaskNotes());
            // Each alert flag is stored as text and checks its box only when it equals "True",
            // ignoring case.
            cbEmail.setChecked("True".equalsIgnoreCase(Global_Application.getTaskIsNotifyEmail()));
            cbText.setChecked("True".equalsIgnoreCase(Global_Application.getTaskIsNotifyText()));
            cbConfirm.setChecked("True".equalsIgnoreCase(Global_Application.getTaskIsNotifyConfirm()));
            cbShow.setChecked("True".equalsIgnoreCase(Global_Application.getTaskIsNotifyShow()));
            cbCancel.setChecked("True".equalsIgnoreCase(Global_Application.getTaskIsNotifyCancel()));
            recipients = Global_Application.getTaskDealerUserRecepients() == null ? "" : Global_Application.getTaskDealerUserRecepients();
            try {
                // The stored due date must match DATE_FORMAT; if it does not parse, the due date
                // stays at the current time.
                dueDate.setTime(new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(Global_Application.getTaskDueDate()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A new task is due at the start of the next hour: 14:37 becomes 15:37, then 15:00.
            dueDate.add(Calendar.HOUR_OF_DAY, 1);
            dueDate.set(Calendar.MINUTE, 0);
        }
        // When the customer is already known, through editing or from the caller, the search row
        // is hidden.
        boolean customerFixed = isEdit || !customerId.equalsIgnoreCase("");
        llCustomerSearch.setVisibility(customerFixed ? View.GONE : View.VISIBLE);
        llAppointmentAlerts.setVisibility(isAppointment ? View.VISIBLE : View.GONE);
        showDueDate();
        // Both loads answer asynchronously and set their spinners when the response arrives; save
        // falls back to defaults if they have not.
        loadSubTypes();
        loadUsers();
    }

    @Override
    public void selectItem(int position) {
        inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.taskmanager_add, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);

        tvCustomer = (TextView) app.findViewById(R.id.tvCustomer_taskadd);
        tvDueDate = (TextView) app.findViewById(R.id.tvDueDate_taskadd);
        tvNotificationList = (TextView) app.findViewById(R.id.tvNotificationList_taskadd);
        etCustomerSearch = (EditText) app.findViewById(R.id.etCustomerSearch_taskadd);
        etDescription = (EditText) app.findViewById(R.id.etDescription_taskadd);
        etNotes = (EditText) app.findViewById(R.id.etNotes_taskadd);
        btnFindCustomer = (Button) app.findViewById(R.id.btnFindCustomer_taskadd);
        llCustomerSearch = (LinearLayout) app.findViewById(R.id.llCustomerSearch_taskadd);
        llAppointmentAlerts = (LinearLayout) app.findViewById(R.id.llAppointmentAlerts_taskadd);
        spSubType = (Spinner) app.findViewById(R.id.spSubType_taskadd);
        spAssignee = (Spinner) app.findViewById(R.id.spAssignee_taskadd);
        cbEmail = (CheckBox) app.findViewById(R.id.cbEmail_taskadd);
        cbText = (CheckBox) app.findViewById(R.id.cbText_taskadd);
        cbConfirm = (CheckBox) app.findViewById(R.id.cbConfirm_taskadd);
        cbShow = (CheckBox) app.findViewById(R.id.cbShow_taskadd);
        cbCancel = (CheckBox) app.findViewById(R.id.cbCancel_taskadd);

        tvDueDate.setOnClickListener(this);
        tvNotificationList.setOnClickListener(this);
        btnFindCustomer.setOnClickListener(this);
    }

    void showDueDate() {
        tvDueDate.setText(new SimpleDateFormat(DATE_FORMAT, Locale.US).format(dueDate.getTime()));
    }

    /**
     * GetTaskSubTypes: the sub-types of the task's category.
     */
    void loadSubTypes() {
        ArrayList<Arguement> list = new ArrayList<Arguement>();
        list.add(new Arguement("rooftopID", String.valueOf(Global_Application.getRoofTopId())));
        // Sub-types are requested for the form's kind, Appointments or Tasks, regardless of the
        // list's filter.
        list.add(new Arguement("taskCategory", isAppointment ? "Appointments" : "Tasks"));
        InteractiveApi.CallMethod(this, "GetTaskSubTypes", list, false, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // A fresh list each time; with a code other than "1", the spinner gets an
                    // empty adapter.
                    arSubTypes = new ArrayList<TaskSubType>();
                    if (obj.getString("ResponseCode").equals("1")) {
                        JSONArray rows = obj.getJSONArray("TaskSubTypeList");
                        for (int i = 0; i < rows.length(); i++) {
                            TaskSubType subType = new TaskSubType();
                            subType.setTaskSubTypeId(DeskingUtils.GetJSONValue(rows.getJSONObject(i), "TaskSubTypeId"));
                            subType.setTaskSubTypeName(DeskingUtils.GetJSONValue(rows.getJSONObject(i), "TaskSubTypeName"));
                            subType.setTaskSubtypeEnumValue(DeskingUtils.GetJSONValue(rows.getJSONObject(i), "TaskSubtypeEnumValue"));
                            arSubTypes.add(subType);
                        }
                    }
                    spSubType.setAdapter(new TaskSubTypeAdapter(arSubTypes, TaskManagerAdd.this));
                    // When editing, the row whose id matches the task's stored sub-type is
                    // selected. If none match, the spinner keeps its default position.
                    String selectedId = isEdit ? Global_Application.getTaskSubTypeId() : "";
                    for (int i = 0; i < arSubTypes.size(); i++) {
                        if (arSubTypes.get(i).getTaskSubTypeId().equalsIgnoreCase(selectedId)) {
                            spSubType.setSelection(i);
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
     * GetDealerUsers: whom the task can be assigned to. Only managers may choose; others get
     * themselves.
     */
    void loadUsers() {
        ArrayList<Arguement> list = new ArrayList<Arguement>();
        list.add(new Arguement("rooftopID", String.valueOf(Global_Application.getRoofTopId())));
        InteractiveApi.CallMethod(this, "GetDealerUsers", list, false, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    arUsers = new ArrayList<Salesperson>();
                    if (obj.getString("ResponseCode").equals("1")) {
                        JSONArray rows = obj.getJSONArray("GetDealerUsersList");
                        for (int i = 0; i < rows.length(); i++) {
                            arUsers.add(new Salesperson(DeskingUtils.GetJSONValue(rows.getJSONObject(i), "DealerUserID"),
                                    DeskingUtils.GetJSONValue(rows.getJSONObject(i), "DealerUserName")));
                        }
                    }
                    spAssignee.setAdapter(new SalespersonAdapter(arUsers, TaskManagerAdd.this));
                    // The preselected assignee is the task's assigned user when editing and the
                    // current user when adding.
                    String selectedId = isEdit ? Global_Application.getAssignDealerUserId() : Global_Application.getDealerUserID();
                    for (int i = 0; i < arUsers.size(); i++) {
                        if (arUsers.get(i).getSalespersonId().equalsIgnoreCase(selectedId)) {
                            spAssignee.setSelection(i);
                        }
                    }
                    // The spinner is enabled only when IsAdminOrManager is "True"; other users
                    // keep the preselected assignee.
                    spAssignee.setEnabled("True".equalsIgnoreCase(Global_Application.IsAdminOrManager));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String result) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == tvDueDate) {
            new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // The date is set first, then the time dialog opens at the current hour and
                    // minute of dueDate.
                    dueDate.set(year, month, dayOfMonth);
                    new TimePickerDialog(TaskManagerAdd.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            dueDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                            dueDate.set(Calendar.MINUTE, minute);
                            showDueDate();
                        }
                    }, dueDate.get(Calendar.HOUR_OF_DAY), dueDate.get(Calendar.MINUTE), false).show();
                }
            }, dueDate.get(Calendar.YEAR), dueDate.get(Calendar.MONTH), dueDate.get(Calendar.DAY_OF_MONTH)).show();
        } else if (v == tvNotificationList) {
            // TaskDealerUsersList gets its inputs through Global_Application, including the
            // recipients picked so far.
            Global_Application.isForCommunity = isFromCommunity;
            Global_Application.setTaskDealerUserRecepients(recipients);
            startActivityForResult(new Intent(this, TaskDealerUsersList.class), REQUEST_RECIPIENTS);
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        } else if (v == btnFindCustomer) {
            findCustomers(etCustomerSearch.getText().toString().trim());
        }
    }

    /**
     * GetCustomersBySearchString, then the matches in SearchedCustomerList, which sets the picked
     * customer in Global_Application and returns RESULT_OK.
     */
    void findCustomers(String keyword) {
        // An empty keyword shows an alert and makes no call.
        if (keyword.equalsIgnoreCase("")) {
            Global_Application.showAlert("Please enter a customer name.", "Customer", this);
            return;
        }
        ArrayList<Arguement> list = new ArrayList<Arguement>();
        list.add(new Arguement("keyword", keyword));
        // Only page 0 is requested, with size 50.
        list.add(new Arguement("page", "0"));
        list.add(new Arguement("size", "50"));
        InteractiveApi.CallMethod(this, "GetCustomersBySearchString", list, true, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    ArrayList<Customer> customers = new ArrayList<Customer>();
                    if (obj.getString("ResponseCode").equals("1")) {
                        // Matches sit under Body, in Customers; each one becomes a Customer for
                        // the list screen.
                        JSONArray rows = obj.getJSONObject("Body").getJSONArray("Customers");
                        for (int i = 0; i < rows.length(); i++) {
                            JSONObject row = rows.getJSONObject(i);
                            Customer customer = new Customer();
                            customer.setCustomerId(DeskingUtils.GetJSONValue(row, "CustomerID"));
                            customer.setCustomerFirstName(DeskingUtils.GetJSONValue(row, "FirstName"));
                            customer.setCustomerLastName(DeskingUtils.GetJSONValue(row, "LastName"));
                            customer.setCustomerEmail(DeskingUtils.GetJSONValue(row, "Email"));
                            customer.setCustomerCellPhone(DeskingUtils.GetJSONValue(row, "CellPhone"));
                            customer.setCustomerHomePhone(DeskingUtils.GetJSONValue(row, "HomePhone"));
                            customers.add(customer);
                        }
                    }
                    // With no matches, or with a code other than "1", an alert shows and the list
                    // screen is not opened.
                    if (customers.isEmpty()) {
                        Global_Application.showAlert("No Customers Found", "Customer", TaskManagerAdd.this);
                        return;
                    }
                    Global_Application.setComingFromThisActivity(TaskManagerAdd.this);
                    Intent intent = new Intent(TaskManagerAdd.this, SearchedCustomerList.class);
                    intent.putExtra(SearchCustomer.KEY_SEARCHEDCUSTOMERSLIST, customers);
                    startActivityForResult(intent, REQUEST_CUSTOMER);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String result) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result from either screen changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CUSTOMER) {
            // SearchedCustomerList leaves the picked customer in Global_Application; reading it
            // back here gives save a customer.
            customerId = Global_Application.getCustomerId();
            tvCustomer.setText(Global_Application.getTaskCustomerInfo());
        } else if (requestCode == REQUEST_RECIPIENTS && Boolean.TRUE.equals(Global_Application.isNotificationList)) {
            // Ids 12 and 15 become "12,15", and the label shows "Notification List (2)".
            recipients = TextUtils.join(",", Global_Application.getArdealerUserIds());
            tvNotificationList.setText("Notification List (" + Global_Application.getArdealerUserIds().size() + ")");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_Save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * SaveTask: taskId 0 adds, any other id updates.
     */
    void save() {
        // A customer and a non-blank activity are required; each missing one shows an alert titled
        // with the screen title and stops the save.
        if (customerId == null || customerId.equalsIgnoreCase("")) {
            Global_Application.showAlert("Please select a customer.", getSupportActionBar() != null
                    ? String.valueOf(getSupportActionBar().getTitle()) : "", this);
            return;
        }
        if (etDescription.getText().toString().trim().equalsIgnoreCase("")) {
            Global_Application.showAlert("Please enter the activity.", getSupportActionBar() != null
                    ? String.valueOf(getSupportActionBar().getTitle()) : "", this);
            return;
        }
        String subTypeId = "";
        // The range check covers no selection (-1) and a sub-type list not yet loaded; either way,
        // an empty sub-type id is sent.
        if (spSubType.getSelectedItemPosition() >= 0 && spSubType.getSelectedItemPosition() < arSubTypes.size()) {
            subTypeId = arSubTypes.get(spSubType.getSelectedItemPosition()).getTaskSubTypeId();
        }
        // Defaults to the current user until the users list has loaded and a row is selected.
        String assignee = Global_Application.getDealerUserID();
        if (spAssignee.getSelectedItemPosition() >= 0 && spAssignee.getSelectedItemPosition() < arUsers.size()) {
            assignee = arUsers.get(spAssignee.getSelectedItemPosition()).getSalespersonId();
        }
        ArrayList<Arguement> list = new ArrayList<Arguement>();
        list.add(new Arguement("taskId", taskId));
        list.add(new Arguement("rooftopID", String.valueOf(Global_Application.getRoofTopId())));
        list.add(new Arguement("userID", Global_Application.getDealerUserID()));
        list.add(new Arguement("customerId", customerId));
        list.add(new Arguement("workingLeadId", workingLeadId));
        // An appointment is always sent as Appointments. Otherwise a missing, empty or "All"
        // category becomes Tasks, so adding from the All view saves a task.
        String category = isEdit ? Global_Application.getTaskCategory() : Global_Application.getSelectedTaskCategory();
        if (isAppointment) {
            category = "Appointments";
        } else if (category == null || category.equalsIgnoreCase("") || category.equalsIgnoreCase("All")) {
            category = "Tasks";
        }
        list.add(new Arguement("taskCategory", category));
        list.add(new Arguement("description", etDescription.getText().toString().trim()));
        list.add(new Arguement("subTypeId", subTypeId));
        // The due date is sent in the same format it is shown.
        list.add(new Arguement("dateDue", new SimpleDateFormat(DATE_FORMAT, Locale.US).format(dueDate.getTime())));
        list.add(new Arguement("assignedDealerUserId", assignee));
        list.add(new Arguement("notes", etNotes.getText().toString().trim()));
        // Checkboxes are sent as "True" or "False" text, the same form onCreate reads back when
        // editing.
        list.add(new Arguement("isEmail", cbEmail.isChecked() ? "True" : "False"));
        list.add(new Arguement("isText", cbText.isChecked() ? "True" : "False"));
        list.add(new Arguement("isConfirm", cbConfirm.isChecked() ? "True" : "False"));
        list.add(new Arguement("isShow", cbShow.isChecked() ? "True" : "False"));
        list.add(new Arguement("isCancel", cbCancel.isChecked() ? "True" : "False"));
        list.add(new Arguement("dealerUserRecepients", recipients));
        InteractiveApi.CallMethod(this, "SaveTask", list, true, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getString("ResponseCode").equals("1")) {
                        // Cleared so the next time this screen opens it adds instead of editing.
                        Global_Application.isEditTask = false;
                        // TaskManagerList is started with NavigateToTaskMainScreen before this
                        // screen finishes.
                        if (navigateToList) {
                            Intent intent = new Intent(TaskManagerAdd.this, TaskManagerList.class);
                            intent.putExtra("NavigateToTaskMainScreen", "True");
                            startActivity(intent);
                        }
                        Intent intent = getIntent();
                        // KEY_ISCHANGE "True" tells the caller a task was saved.
                        intent.putExtra(TaskManagerList.KEY_ISCHANGE, "True");
                        setResult(RESULT_OK, intent);
                        finish();
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                    } else {
                        // Any other code keeps the screen open and shows the server's ResponseMsg.
                        Global_Application.showAlert(DeskingUtils.GetJSONValue(obj, "ResponseMsg"), "Task", TaskManagerAdd.this);
                    }
                } catch (Exception e) {
                    // A malformed response is only logged, leaving the screen open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String result) {
                // A failed call keeps the form and its input as they are.
                Global_Application.showAlert("Unable to save. Please try again.", "Task", TaskManagerAdd.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        // Back reports no change with RESULT_CANCELED; isEditTask is not reset here.
        intent.putExtra(TaskManagerList.KEY_ISCHANGE, "False");
        setResult(RESULT_CANCELED, intent);
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }
}
