/*
 * Binds a JSON array of tasks to list rows and opens a detail dialog for the one tapped. One task
 * type string, fixed per adapter and matched case-insensitively, sets the status icon and whether
 * the overflow button shows on every row. The detail dialog instead picks its icon from each
 * task's own isOverdue flag and due date, parsed with the app's time zone. Row clicks and overflow
 * clicks read the task from the array by position when they happen. The host context must be an
 * Activity for the dialog, and the overflow button also needs it to be LeadTaskActivity.
 */
package com.belbefen.dealerpeak.activities.activities_new.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.activities.activities_new.LeadTaskActivity;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.Global_Application;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityTaskAdapter extends BaseAdapter {
    /**
     * Pattern used to parse dateDue in the date checks; the row and dialog show dateDue as stored,
     * without formatting it.
     */
    public static String TIME_FORMATE = "MM/dd/yyyy hh:mm";
    Context context;
    public int selected = 0;
    JSONArray arList;
    public String type = "";

    public ActivityTaskAdapter(JSONArray List, Context ctx, String taskType) {
        context = ctx;
        arList = List;
        type = taskType;
    }

    /**
     * Replaces the backing array by reference and redraws; open click listeners then read from the
     * new array at their stored positions.
     */
    public void refresh(JSONArray List) {
        arList = List;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arList.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when the position is outside the array, since getJSONObject throws there.
        try {
            return arList.getJSONObject(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Recycled rows are reused as is, so every field below is set again on each bind.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.customer_detail_task_row, null);

        }
        // If the lookup fails, jo stays null and is still passed to GetJSONValue below.
        JSONObject jo = null;
        try {
            jo = arList.getJSONObject(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView txtDate = (TextView) convertView.findViewById(R.id.txtDate);
        TextView txtActivityType = (TextView) convertView.findViewById(R.id.txtActivityType);
        TextView txtUser = (TextView) convertView.findViewById(R.id.txtUser);
        final ImageView ivMore = (ImageView) convertView.findViewById(R.id.ivMore);

        ImageView ivStatusIcon = (ImageView) convertView.findViewById(R.id.ivStatusIcon);
        // TasksCompleted gets a green tint and hides the overflow button; INVISIBLE keeps its
        // space in the row. No branch matches any other type, so the icon keeps whatever the
        // layout or the last bind set.
        if (type.equalsIgnoreCase("TasksCompleted")) {
            ivStatusIcon.setImageResource(R.drawable.ic_time_line_red);

            try {
                ivStatusIcon.setColorFilter(context.getResources().getColor(R.color.green_light), PorterDuff.Mode.SRC_IN);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ivMore.setVisibility(View.INVISIBLE);


        } else if (type.equalsIgnoreCase("TasksForgotten")) {
            ivStatusIcon.setImageResource(R.drawable.ic_time_line_red);
            try {
                ivStatusIcon.setColorFilter(context.getResources().getColor(R.color.reddish), PorterDuff.Mode.SRC_IN);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ivMore.setVisibility(View.VISIBLE);
        } else if (type.equalsIgnoreCase("TodayCurrentTasks")) {

            ivStatusIcon.setImageResource(R.drawable.ic_time_line_gray);
            try {
                ivStatusIcon.setColorFilter(context.getResources().getColor(R.color.gray5), PorterDuff.Mode.SRC_IN);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ivMore.setVisibility(View.VISIBLE);
        }


        // Empty values show as "N/A". The third row field shows lastNote, although the dialog's
        // field with the same id shows assignee.
        if (DeskingUtils.GetJSONValue(jo, "dateDue").equalsIgnoreCase("")) {
            txtDate.setText("N/A");
        } else {
            txtDate.setText(DeskingUtils.GetJSONValue(jo, "dateDue"));
        }

        if (DeskingUtils.GetJSONValue(jo, "type").equalsIgnoreCase("")) {
            txtActivityType.setText("N/A");
        } else {
            txtActivityType.setText(DeskingUtils.GetJSONValue(jo, "type"));
        }
        if (DeskingUtils.GetJSONValue(jo, "lastNote").equalsIgnoreCase("")) {
            txtUser.setText("N/A");
        } else {
            txtUser.setText(DeskingUtils.GetJSONValue(jo, "lastNote"));
        }


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The task is read again when tapped, not captured at bind time, so a refresh
                    // between bind and tap shows the current array's item.
                    dialogDetail(arList.getJSONObject(position));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This cast sits outside the try, so the host must be a LeadTaskActivity before
                // the overflow button is tapped.
                LeadTaskActivity lda = (LeadTaskActivity) context;
                try {
                    lda.getTaskOptionMenu(ivMore, arList.getJSONObject(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return convertView;
    }

    /**
     * Fills the task dialog, picks the status icon, sets the customer link and sizes the window
     * before showing it.
     */
    public void dialogDetail(final JSONObject tempObject) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.customer_task_dialog);
        TextView txtActivityType = (TextView) dialog.findViewById(R.id.txtActivityType);
        TextView txtDate = (TextView) dialog.findViewById(R.id.txtDate);
        TextView txtLastActivity = (TextView) dialog.findViewById(R.id.txtLastActivity);
        TextView txtUser = (TextView) dialog.findViewById(R.id.txtUser);
        TextView txtNotes = (TextView) dialog.findViewById(R.id.txtNotes);
        ImageView ivActivityType = (ImageView) dialog.findViewById(R.id.ivActivityType);
        TextView txtCustomer = (TextView) dialog.findViewById(R.id.txtCustomer);
        LinearLayout llCustomer = (LinearLayout) dialog.findViewById(R.id.llCustomer);
        llCustomer.setVisibility(View.VISIBLE);

        String duedate = DeskingUtils.GetJSONValue(tempObject, "dateDue");
        // Checked in order. If isOverdue is not "true", the icon is green. If it is overdue and
        // due today, the icon is gray with a reddish tint. If it is overdue and due before today,
        // it is red. Otherwise it is gray with a gray tint.
        if (!DeskingUtils.GetJSONValue(tempObject, "isOverdue").equalsIgnoreCase("true")) {
            ivActivityType.setImageResource(R.drawable.ic_time_line_red);
            try {
                ivActivityType.setColorFilter(context.getResources().getColor(R.color.green_light), PorterDuff.Mode.SRC_IN);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (isTodayDate(duedate)) {
            ivActivityType.setImageResource(R.drawable.ic_time_line_gray);
            try {
                ivActivityType.setColorFilter(context.getResources().getColor(R.color.reddish), PorterDuff.Mode.SRC_IN);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (isBeforeToday(duedate)) {
            ivActivityType.setImageResource(R.drawable.ic_time_line_red);
            try {
                ivActivityType.setColorFilter(context.getResources().getColor(R.color.reddish), PorterDuff.Mode.SRC_IN);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ivActivityType.setImageResource(R.drawable.ic_time_line_gray);
            try {
                ivActivityType.setColorFilter(context.getResources().getColor(R.color.gray5), PorterDuff.Mode.SRC_IN);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (DeskingUtils.GetJSONValue(tempObject, "dateDue").equalsIgnoreCase("")) {
            txtDate.setText("N/A");
        } else {
            txtDate.setText(DeskingUtils.GetJSONValue(tempObject, "dateDue"));
        }
        // Only the type check trims, so a value of blanks shows as "N/A" here but as blanks in the
        // row.
        if (DeskingUtils.GetJSONValue(tempObject, "type").trim().equalsIgnoreCase("")) {
            txtActivityType.setText("N/A");
        } else {
            txtActivityType.setText(DeskingUtils.GetJSONValue(tempObject, "type"));
        }

        if (DeskingUtils.GetJSONValue(tempObject, "assignee").equalsIgnoreCase("")) {
            txtUser.setText("N/A");
        } else {
            txtUser.setText(DeskingUtils.GetJSONValue(tempObject, "assignee"));
        }

        if (DeskingUtils.GetJSONValue(tempObject, "lastNote").equalsIgnoreCase("")) {
            txtNotes.setText("N/A");
        } else {
            txtNotes.setText(DeskingUtils.GetJSONValue(tempObject, "lastNote"));
        }
        if (DeskingUtils.GetJSONValue(tempObject, "lastActivity").equalsIgnoreCase("")) {
            txtLastActivity.setText("N/A");
        } else {
            txtLastActivity.setText(DeskingUtils.GetJSONValue(tempObject, "lastActivity"));
        }

        if (DeskingUtils.GetJSONValue(tempObject, "customerFullName").equalsIgnoreCase("")) {
            txtCustomer.setText("N/A");

        } else {
            txtCustomer.setText(DeskingUtils.GetJSONValue(tempObject, "customerFullName"));

        }

        txtCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String customerId = DeskingUtils.GetJSONValue(tempObject, "customerID");
                // Open the customer profile only for a known customer
                if (!customerId.equalsIgnoreCase("") && !customerId.equalsIgnoreCase("0")) {
                    // The customer id is stored globally before the profile intent is built and
                    // started.
                    Global_Application.setCustomerId(customerId);
                    Intent intent = Global_Application.getCustomerProfile(context);
                    context.startActivity(intent);
                }

            }
        });

        // The dialog takes 90% of the screen width, so 1080 pixels gives 972. The context must be
        // an Activity for this cast.
        int screenWidth = getScreenWidth((Activity) context);
        screenWidth = (int) (screenWidth * .9);

        dialog.getWindow().setLayout(screenWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Returns the default display's width in pixels, as measured by getSize.
     */
    public int getScreenWidth(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);

        return size.x;
    }

    /**
     * Parses the date in the app's standard time zone, then checks it against the device's current
     * day. If parsing fails, date1 stays the current time and the result is true, which is the
     * case for an empty dateDue.
     */
    private boolean isTodayDate(String date) {
        Date date1 = new Date();
        try {

            SimpleDateFormat format = new SimpleDateFormat(TIME_FORMATE, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone(Global_Application.getTimezoneStandardName()));
            date1 = format.parse(date);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // DateUtils.isToday judges "today" in the device's default time zone, which can differ
        // from the zone used to parse.
        if (DateUtils.isToday(date1.getTime())) {
            return true;
        }
        return false;
    }

    /**
     * True when the parsed date is earlier than midnight at the start of today. If parsing fails,
     * date1 is the current time, which is never before that midnight, so the result is false.
     */
    boolean isBeforeToday(String date) {
        Date date1 = new Date();
        try {

            SimpleDateFormat format = new SimpleDateFormat(
                    TIME_FORMATE, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone(Global_Application
                    .getTimezoneStandardName()));
            date1 = format.parse(date);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Start of the current day
        Date date2 = new Date();
        // The deprecated Date setters work in the device's default time zone. Milliseconds are
        // left as they were, so date2 can fall a fraction of a second after midnight.
        date2.setHours(0);
        date2.setMinutes(0);
        date2.setSeconds(0);

        return date1.before(date2);
    }

}
