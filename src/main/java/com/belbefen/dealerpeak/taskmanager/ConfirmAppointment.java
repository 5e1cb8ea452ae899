/*
 * Shows an appointment's customer, due date and note with a choice of confirm, reschedule or
 * cancel, and sends the choice to UpdateAppointment when Save is picked. selectItem inflates the
 * layout and finds the views, and onCreate fills them, so selectItem must run first. Rescheduling
 * needs a date and time picked through the chained date and time dialogs. On a success response,
 * the local Task is updated to match and returned as TaskObject with RESULT_OK. A rejection or
 * failure shows an alert and keeps the screen open.
 */
package com.belbefen.dealerpeak.taskmanager;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import classes.Arguement;
import classes.Task;
import connectiondata.InteractiveApi;
import globaldata.CustomActionBar;
import globaldata.Global_Application;

/**
 * Confirms, reschedules or cancels the appointment passed as "object" (or the one kept in
 * Global_Application) with UpdateAppointment, and returns the updated task as "TaskObject".
 */
public class ConfirmAppointment extends CustomActionBar implements View.OnClickListener {

    LayoutInflater inflater;
    View app;
    TextView tvCustomer, tvDueDate, tvRescheduleDate;
    RadioGroup rgAction;
    RadioButton rbConfirm, rbReschedule, rbCancel;
    EditText etNote;
    Task objTask;
    /**
     * Starts at the current time; the pickers open at its value, and formatDate reads it.
     */
    Calendar rescheduleDate = Calendar.getInstance();
    /**
     * Becomes true only once a time has been picked; save refuses a reschedule until then.
     */
    boolean rescheduleDateSet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setSelectedPage(PAGE_APPOINTMENTS, "Save");
        ShowBackButton();
        SetBackground(Global_Application.getPrimaryColor());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Confirm Appointment");
        }
        // Without an "object" extra, a Task is rebuilt from the task fields kept in
        // Global_Application, with only id, customer, due date and notes filled.
        objTask = (Task) getIntent().getSerializableExtra("object");
        if (objTask == null) {
            objTask = new Task();
            objTask.setTaskId(Global_Application.getTaskId());
            objTask.setCustomerFullName(Global_Application.getTaskCustomerInfo());
            objTask.setDateDue(Global_Application.getTaskDueDate());
            objTask.setNotes(Global_Application.getTaskNotes());
        }
        // These views come from selectItem; if it has not run, they are null here.
        tvCustomer.setText(objTask.getCustomerFullName());
        tvDueDate.setText(objTask.getDateDue());
        etNote.setText(objTask.getNotes());
        // Confirm is the default action, and checking it fires the group listener, which hides the
        // reschedule date.
        rbConfirm.setChecked(true);
    }

    @Override
    public void selectItem(int position) {
        inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.confirm_appointment, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);

        tvCustomer = (TextView) app.findViewById(R.id.tvCustomer_confirmappt);
        tvDueDate = (TextView) app.findViewById(R.id.tvDueDate_confirmappt);
        tvRescheduleDate = (TextView) app.findViewById(R.id.tvRescheduleDate_confirmappt);
        rgAction = (RadioGroup) app.findViewById(R.id.rgAction_confirmappt);
        rbConfirm = (RadioButton) app.findViewById(R.id.rbConfirm_confirmappt);
        rbReschedule = (RadioButton) app.findViewById(R.id.rbReschedule_confirmappt);
        rbCancel = (RadioButton) app.findViewById(R.id.rbCancel_confirmappt);
        etNote = (EditText) app.findViewById(R.id.etNote_confirmappt);

        tvRescheduleDate.setOnClickListener(this);
        rgAction.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The reschedule date field is visible only while Reschedule is checked.
                tvRescheduleDate.setVisibility(checkedId == R.id.rbReschedule_confirmappt ? View.VISIBLE : View.GONE);
            }
        });
        tvRescheduleDate.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == tvRescheduleDate) {
            new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // Only the date changes here; the time follows in a second dialog. If that
                    // dialog is dismissed, the date stays changed, but the flag and label keep
                    // their old values.
                    rescheduleDate.set(year, month, dayOfMonth);
                    new TimePickerDialog(ConfirmAppointment.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            rescheduleDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                            rescheduleDate.set(Calendar.MINUTE, minute);
                            rescheduleDateSet = true;
                            tvRescheduleDate.setText(formatDate());
                        }
                    }, rescheduleDate.get(Calendar.HOUR_OF_DAY), rescheduleDate.get(Calendar.MINUTE), false).show();
                }
            }, rescheduleDate.get(Calendar.YEAR), rescheduleDate.get(Calendar.MONTH), rescheduleDate.get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    String formatDate() {
        // Month, day and year, then 12-hour time with AM/PM in the US locale; a time of 14:30 ends
        // in "02:30 PM".
        return new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US).format(rescheduleDate.getTime());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_Save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void save() {
        final String status;
        // Reschedule takes priority when checked; with neither Reschedule nor Cancel checked, the
        // status is Confirmed.
        if (rbReschedule.isChecked()) {
            if (!rescheduleDateSet) {
                Global_Application.showAlert("Please select date for reschedule appointment.", "Confirm Appointment", this);
                return;
            }
            status = "Reschedule";
        } else if (rbCancel.isChecked()) {
            status = "Cancel";
        } else {
            status = "Confirmed";
        }
        final String note = etNote.getText().toString().trim();
        ArrayList<Arguement> list = new ArrayList<Arguement>();
        list.add(new Arguement("appointmentID", objTask.getTaskId()));
        list.add(new Arguement("status", status));
        list.add(new Arguement("note", note));
        // The new date and time go to the server only for a reschedule, in the same format the
        // label shows.
        if (status.equals("Reschedule")) {
            list.add(new Arguement("rescheduleDateTime", formatDate()));
        }
        InteractiveApi.CallMethod(this, "UpdateAppointment", list, true, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // Only ResponseCode "1" counts as success; any other code shows the server's
                    // ResponseMsg and leaves the screen open.
                    if (!obj.getString("ResponseCode").equals("1")) {
                        Global_Application.showAlert(DeskingUtils.GetJSONValue(obj, "ResponseMsg"), "Confirm Appointment", ConfirmAppointment.this);
                        return;
                    }
                    // The local Task is changed to mirror the server. Confirmed sets the confirm
                    // flag and ConfirmedBy from the response, Cancel sets status "2", and
                    // Reschedule sets status "1" and the new due date.
                    if (status.equals("Confirmed")) {
                        objTask.setIsAppointmentConfirm("True");
                        objTask.setConfirmedBy(DeskingUtils.GetJSONValue(obj, "ConfirmedBy"));
                    } else if (status.equals("Cancel")) {
                        objTask.setAppointmentStatus("2");
                    } else {
                        objTask.setAppointmentStatus("1");
                        objTask.setDateDue(formatDate());
                    }
                    objTask.setNotes(note);
                    // Reusing the incoming intent returns its extras together with the updated
                    // task.
                    Intent intent = getIntent();
                    intent.putExtra("TaskObject", objTask);
                    setResult(RESULT_OK, intent);
                    finish();
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String result) {
                Global_Application.showAlert("Unable to update the appointment.", "Confirm Appointment", ConfirmAppointment.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back reports RESULT_CANCELED without calling the server.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }
}
