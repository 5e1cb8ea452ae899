/*
 * Adapter that renders appointment tasks as list rows. Each row shows the due date, the customer
 * name in upper case, the assignee (for admins and managers only), a status label and colour, a
 * subtype and a confirmation icon. Typefaces are loaded once in the constructor and applied on
 * every bind. Tapping a row copies the task's fields into Global_Application setters. It then
 * starts one of two detail screens, chosen by the origin activity recorded in Global_Application,
 * with the task as an extra. The context is cast to Activity for the display lookup and for
 * starting screens for a result, so it must be an Activity.
 */
package com.belbefen.dealerpeak.taskmanager.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import classes.Task;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.activities.ActivityManagerTaskDetail;
import com.belbefen.dealerpeak.activities.activities_new.ActivityManagerOverview;
import com.belbefen.dealerpeak.taskmanager.TaskManagerDetail;
import com.belbefen.dealerpeak.taskmanager.TaskManagerList;

import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.Locale;

public class AppointmentListAdapter extends BaseAdapter {

    /**
     * Must be an Activity; getView and the row click cast it to Activity.
     */
    private final Context ctx;
    ArrayList<Task> arTask;

    private final LayoutInflater inflator;

    Display displaymertic;
    /**
     * Regular and bold fonts from assets, created once per adapter rather than once per row.
     */
    Typeface face, faceBold;

    public AppointmentListAdapter(Context ctx, ArrayList<Task> arTask) {
        this.ctx = ctx;
        this.arTask = arTask;
        inflator = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        faceBold = Typeface.createFromAsset(ctx.getAssets(),
                Global_Application.ApplicationFontNexaBold);
        face = Typeface.createFromAsset(ctx.getAssets(),
                Global_Application.ApplicationFontTypeName);

        // Calls size() on the list, so the list must not be null when the adapter is built.
        Log.i("TaskManagerAdapter", arTask.size() + "  jsonArrayLendght");

    }

    @Override
    public int getCount() {
        return arTask.size();
    }

    /**
     * Returns null instead of throwing for a position outside the list; the row click relies on
     * this lookup.
     */
    @Override
    public Task getItem(int position) {


        try {
            return arTask.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Always 0, so the id does not tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given; only new rows are inflated.
        View vi = convertView;

        try {

            // Logged inside its own try so a null task at this position cannot stop the binding
            // below.
            Log.i("object ", arTask.get(position).toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (convertView == null) {

                try {

                    // Inflated with no parent, so the row is not attached to the list here.
                    vi = inflator.inflate(R.layout.appointment_listitem_appointment, null);

                } catch (Exception e) {
                    e.printStackTrace();
                    // If inflation fails, vi is still null and null is returned for this row.
                    return vi;
                }

                try {

                    // Throws if ctx is not an Activity; then the new row is returned without any
                    // data bound.
                    displaymertic = ((Activity) ctx).getWindowManager()
                            .getDefaultDisplay();

                } catch (Exception e) {
                    e.printStackTrace();
                    return vi;
                }
            }

            TextView tvDueDateTitle, tvDueDate, tvCustomerName, tvAsigneeTitle, tvAsignee,
                    tvStatusTitle, tvStatus,tvConfirmationTitle,  tvSubTypeTitle, tvSubType;

            ImageView ivConfirmation;

            tvDueDateTitle = (TextView) vi.findViewById(R.id.tvDueDateTitle_taskmanagerlist);
            tvDueDate = (TextView) vi.findViewById(R.id.tvDueDate_taskmanagerlist);
            tvCustomerName = (TextView) vi
                    .findViewById(R.id.tvCustomerName_taskmanagerlist);
            tvAsigneeTitle = (TextView) vi.findViewById(R.id.tvAsigneeTitle_taskmanagerlist);
            tvAsignee = (TextView) vi.findViewById(R.id.tvAsignee_taskmanagerlist);
            tvStatusTitle = (TextView) vi.findViewById(R.id.tvStatusTitle_taskmanagerlist);
            tvStatus = (TextView) vi.findViewById(R.id.tvStatus_taskmanagerlist);

            tvConfirmationTitle = (TextView) vi.findViewById(R.id.tvConfirmationTitle_taskmanagerlist);
            ivConfirmation = (ImageView) vi.findViewById(R.id.ivConfirmation_taskmanagerlist);
            // Hidden by default and shown further down only when the task is confirmed.
            ivConfirmation.setVisibility(View.GONE);

            tvSubTypeTitle = (TextView) vi.findViewById(R.id.tvSubTypeTitle_taskmanagerlist);
            tvSubType = (TextView) vi.findViewById(R.id.tvSubType_taskmanagerlist);

            tvDueDateTitle.setTypeface(face);
            tvDueDate.setTypeface(faceBold);
            tvCustomerName.setTypeface(faceBold);
            tvAsigneeTitle.setTypeface(face);
            tvAsignee.setTypeface(faceBold);
            tvStatusTitle.setTypeface(face);
            tvStatus.setTypeface(faceBold);
            tvConfirmationTitle.setTypeface(face);
            tvSubTypeTitle.setTypeface(face);
            tvSubType.setTypeface(faceBold);

            // TextUtils.isEmpty covers both null and empty, so either shows "N/A".
            tvDueDate.setText(TextUtils.isEmpty(arTask.get(position).getDateDue()) ? "N/A"
                    : arTask.get(position).getDateDue());
            // Upper-cases with a fixed US locale, so the result does not change with the device
            // language.
            tvCustomerName
                    .setText(TextUtils.isEmpty(arTask.get(position).getCustomerFullName()) ? "N/A"
                            : arTask.get(position).getCustomerFullName()
                            .toUpperCase(Locale.US));
            tvAsignee.setText(TextUtils.isEmpty(arTask.get(position).getAssignedDealerUser()) ? "N/A"
                    : arTask.get(position).getAssignedDealerUser());

            // Codes "0" to "5" set both label and colour; any other code shows "N/A" in grey. A non-blank
            // name from getStatusNameByID then replaces the label but keeps the colour. A null
            // status is treated as blank.
            if (arTask.get(position) != null) {
                String appointmentStatus = arTask.get(position).getAppointmentStatus() != null
                        ? arTask.get(position).getAppointmentStatus() : "";
                if (appointmentStatus.equalsIgnoreCase("0")) {//scheduled
                    tvStatus.setText("Scheduled");
                    tvStatus.setTextColor(Color.parseColor("#333333"));
                } else if (appointmentStatus.equalsIgnoreCase("1")) {//rescheduled
                    tvStatus.setText("Rescheduled");
                    tvStatus.setTextColor(Color.parseColor("#333333"));
                } else if (appointmentStatus.equalsIgnoreCase("2")) {//canceled
                    tvStatus.setText("Canceled");
                    tvStatus.setTextColor(Color.parseColor("#333333"));
                } else if (appointmentStatus.equalsIgnoreCase("3")) {//showed
                    tvStatus.setText("Showed");
                    tvStatus.setTextColor(Color.parseColor("#91CB41"));
                } else if (appointmentStatus.equalsIgnoreCase("4")) {//no show
                    tvStatus.setText("No Show");
                    tvStatus.setTextColor(Color.parseColor("#FF6E6E"));
                } else if (appointmentStatus.equalsIgnoreCase("5")) {//missed
                    tvStatus.setText("Missed");
                    tvStatus.setTextColor(Color.parseColor("#FF6E6E"));
                } else {
                    tvStatus.setText("N/A");
                    tvStatus.setTextColor(Color.parseColor("#333333"));
                }

                // For example, status "3" first sets "Showed" in green; a non-blank name returned
                // here replaces the label, while the green stays.
                String datName = TaskManagerList.getStatusNameByID(appointmentStatus);
                if (!datName.trim().equalsIgnoreCase("")) {
                    tvStatus.setText(datName);
                }
            }

            tvSubType.setText(TextUtils
                    .isEmpty(arTask.get(position).getSubType()) ? "N/A" : arTask.get(
                    position).getSubType());
            // Only the string "True", in any case, shows the assignee and its title; any other
            // value hides both.
            if (Global_Application.IsAdminOrManager.equalsIgnoreCase("True")) {
                tvAsigneeTitle.setVisibility(View.VISIBLE);
                tvAsignee.setVisibility(View.VISIBLE);
            } else {
                tvAsigneeTitle.setVisibility(View.GONE);
                tvAsignee.setVisibility(View.GONE);
            }

            // A null flag counts as "false"; only "true" in any case shows the confirmation icon.
            String hasConfirm = arTask.get(position).getIsAppointmentConfirm()!=null ? arTask.get(position).getIsAppointmentConfirm() : "false";
            if (hasConfirm.equalsIgnoreCase("True"))
                ivConfirmation.setVisibility(View.VISIBLE);
            else
                ivConfirmation.setVisibility(View.GONE);

            // Placeholder "N/A" values get the neutral grey; real values get the default colour
            // back, which the titles keep.
            if (tvDueDate.getText().toString().equalsIgnoreCase("N/A")) {
                tvDueDate.setTextColor(Color.parseColor("#333333"));
            } else {
                tvDueDate.setTextColor(tvDueDateTitle.getTextColors());
            }
            if (tvCustomerName.getText().toString().equalsIgnoreCase("N/A")) {
                tvCustomerName.setTextColor(Color.parseColor("#333333"));
            } else {
                tvCustomerName.setTextColor(tvDueDateTitle.getTextColors());
            }
            if (tvAsignee.getText().toString().equalsIgnoreCase("N/A")) {
                tvAsignee.setTextColor(Color.parseColor("#333333"));
            } else {
                tvAsignee.setTextColor(tvAsigneeTitle.getTextColors());
            }
            // Status has no else branch, so a real label keeps the colour chosen from its code
            // above.
            if (tvStatus.getText().toString().equalsIgnoreCase("N/A")) {
                tvStatus.setTextColor(Color.parseColor("#333333"));
            }
            if (tvSubType.getText().toString().equalsIgnoreCase("N/A")) {
                tvSubType.setTextColor(Color.parseColor("#333333"));
            } else {
                tvSubType.setTextColor(tvSubTypeTitle.getTextColors());
            }

            final RelativeLayout rlMain = (RelativeLayout) vi.findViewById(R.id.rlMain_taskmanagerlist);
            // The position is stored as a tag on every bind, so a recycled row's click acts on the
            // task it now shows, not the one it was first built for.
            rlMain.setTag(position);
            rlMain.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int pos = Integer.parseInt(v.getTag().toString());
                    // Looked up again by the tagged position at click time, so the current list
                    // contents are used.
                    final Task obj = getItem(pos);


                    try {
                        // Copies the task's fields into global state for the detail screen; an
                        // error is only logged, and navigation below still runs.
                        Global_Application.setTaskId(obj.getTaskId());
                        Global_Application.setTaskActivity(obj.getDescription());
                        Global_Application.setTaskDueDate(obj.getDateDue());
                        Global_Application.setTaskCompletedDate(obj.getDateCompletd());
                        Global_Application.setTaskCustomerInfo(obj.getCustomerFullName());
                        Global_Application.setTaskDesiredVehicle(obj.getDesiredVehicle());
                        Global_Application.setTaskCustomerStatus(obj.getCustomerStatus());
                        Global_Application.setTaskLastContact(obj.getLastContact());
                        Global_Application.setCustomerId(obj.getRelatedCustomerId());
                        Global_Application.setTaskCategory(obj.getTaskCategory());
                        Global_Application.setTaskDateConfirmed(obj.getDateConfirmed());
                        Global_Application.setTaskOriginalDateDue(obj.getOriginalDateDue());
                        Global_Application.setTaskDateCancelled(obj.getDateCancelled());
                        Global_Application.setTaskNotes(obj.getNotes());
                        Global_Application.setTaskConfirmedBy(obj.getConfirmedBy());
                        Global_Application.setTaskSubType(obj.getSubType());
                        Global_Application.setTaskSubTypeId(obj.getSubTypeId());
                        Global_Application.setTaskIsEmail(obj.getIsNotifyEmail());
                        Global_Application.setTaskIsText(obj.getIsNotifyText());
                        Global_Application.setTaskSalesperson(obj.getAssignedDealerUser());
                        // The email and text notify flags are also stored through these second
                        // setters, with the same values as the two set just above.
                        Global_Application.setTaskIsNotifyEmail(obj.getIsNotifyEmail());
                        Global_Application.setTaskIsNotifyText(obj.getIsNotifyText());
                        Global_Application.setTaskIsNotifyConfirm(obj.getIsNotifyConfirm());
                        Global_Application.setTaskIsNotifyShow(obj.getIsNotifyShow());
                        Global_Application.setTaskIsNotifyCancel(obj.getIsNotifyCancel());
                        Global_Application.setTaskNotifyIfVoided(obj.getIsNotifyIfVoided());
                        Global_Application.setTaskNotifyCreated(obj.getIsNotifyCreated());
                        Global_Application.setTaskDealerUserRecepients(obj.getDealerUserRecepients());
                        Global_Application.setTaskCustomerHomePhone(obj.getCustomerHomePhone());
                        Global_Application.setTaskCustomerSalesperson(obj.getCustomerSalesman());
                        Global_Application.setTaskLastActivity(obj.getLastCustomerActivityDate());
                        Global_Application.setCustomerEmail(obj.getCustomerEmail());
                        Global_Application.setAssignDealerUserId(obj.getAssignDealerUserId());
                        Global_Application.setWorkingLeadID(obj.getWorkingLeadID());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Picks the detail screen from the recorded origin. Request codes 612 and 8757
                    // let the host activity's result handler tell the two paths apart.
                    if (Global_Application.getComingFromThisActivity() instanceof ActivityManagerOverview) {
                        Intent intent = new Intent(ctx, ActivityManagerTaskDetail.class);
                        intent.putExtra(ActivityManagerOverview.KEY_TASKOBJ, obj);
                        ((Activity) ctx).startActivityForResult(intent, 612);
                        ((Activity) ctx).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    } else {
                        Intent intent = new Intent(ctx, TaskManagerDetail.class);
                        // Only this path marks the screen as editing and passes the row position
                        // back to the detail screen.
                        intent.putExtra("EditTask", "True");
                        intent.putExtra(ActivityManagerOverview.KEY_TASKOBJ, obj);
                        intent.putExtra("position", pos);
                        ((Activity) ctx).startActivityForResult(intent, 8757);
                        ((Activity) ctx).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    }
                }
            });

        } catch (Exception e) {
            // Any binding error is logged, and the row is returned as far as it was filled.
            e.printStackTrace();
        }

        return vi;
    }


}
