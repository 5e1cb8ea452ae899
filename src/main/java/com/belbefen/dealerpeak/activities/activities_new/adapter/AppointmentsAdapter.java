/*
 * Shows a list of appointment records from a JSON array as rows, and opens a follow-up dialog for
 * one appointment. The adapter keeps the array in mData, and refresh swaps it out. Each bind reads
 * one JSONObject and fills the date and time (split from DateDueFormat), the confirmed icon,
 * names, vehicle and a status color. Clicking the icon, date or time opens dialogDetail. That
 * dialog stores the customer id in Global_Application, sends confirm and cancel updates back to
 * the hosting ActivityManagerOverview, and launches email, SMS or call screens for that stored
 * customer.
 */
package com.belbefen.dealerpeak.activities.activities_new.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.dealerpeak.HtmlEditor;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.activities.activities_new.ActivityManagerOverview;
import com.belbefen.dealerpeak.exchange.CallCustomerActivity;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppointmentsAdapter extends RecyclerView.Adapter<AppointmentsAdapter.ViewHolder> {

    /**
     * Every click listener reads this field when it fires, not when it was set, so a refresh
     * changes what later clicks open.
     */
    private JSONArray mData;
    private LayoutInflater mInflater;
    /**
     * dialogDetail casts this to ActivityManagerOverview and to Activity, so the adapter must be
     * built with that activity as its context.
     */
    Context context;

    // data is passed into the constructor
    public AppointmentsAdapter(Context context, JSONArray data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
    }

    /**
     * The new array is shown in full on the next layout pass; no per-item change is signalled, so
     * rows are rebound from scratch.
     */
    public void refresh(JSONArray jArr) {
        this.mData = jArr;
        notifyDataSetChanged();
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = mInflater.inflate(R.layout.appointments_row_items, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // If the index lookup fails, tempObject stays null and every field below is read from that
        // null object.
        JSONObject tempObject = null;

        try {
            tempObject = mData.getJSONObject(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the text "true" (any case) counts as confirmed; every other value, including an
        // empty one, gets the red not-confirmed icon.
        if (DeskingUtils.GetJSONValue(tempObject, "Confirmed").equalsIgnoreCase("true")) {
            holder.ivConfirmed.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_appointment_confirmed));
            holder.ivConfirmed.setColorFilter(context.getColor(R.color.green_light));
        } else {
            holder.ivConfirmed.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_appointment_not_confirm));
            holder.ivConfirmed.setColorFilter(context.getColor(R.color.red_light));
        }

        // DateDueFormat holds the date and time joined by a pipe, e.g. "X|Y" gives date "X" and
        // time "Y".
        String GetJSONValue = DeskingUtils.GetJSONValue(tempObject, "DateDueFormat");
        String date = "";
        String time = "";

        try {
            date = GetJSONValue.split("\\|")[0];
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // With no pipe, split returns one element, index 1 throws, and the catch leaves time
            // as "", so only the date shows.
            time = GetJSONValue.split("\\|")[1];
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.txtDate.setText(date);
        holder.txtTime.setText(time);
        // An empty value is shown as "N/A"; the same rule applies to the salesperson and vehicle.
        holder.txtPersonName.setText(DeskingUtils.GetJSONValue(tempObject, "CustomerFullName").equalsIgnoreCase("") ? "N/A" : DeskingUtils.GetJSONValue(tempObject, "CustomerFullName"));
        holder.txtSalesPersonName.setText(DeskingUtils.GetJSONValue(tempObject, "CustomerSalesmanFullName").equalsIgnoreCase("") ? "N/A" : DeskingUtils.GetJSONValue(tempObject, "CustomerSalesmanFullName"));
        holder.txtVehicle.setText(DeskingUtils.GetJSONValue(tempObject, "DesiredVehicleHTML").equalsIgnoreCase("") ? "N/A" : DeskingUtils.GetJSONValue(tempObject, "DesiredVehicleHTML"));

        // Only statuses 1, 3, 4 and 5 set a color. Any other status restores the row background
        // from the layout.
        if (DeskingUtils.GetJSONValue(tempObject, "Status").equalsIgnoreCase("1")) {
            holder.llAptType.setBackgroundColor(context.getResources().getColor(R.color.community_backgroundcolor));
        } else if (DeskingUtils.GetJSONValue(tempObject, "Status").equalsIgnoreCase("3")) {
            holder.llAptType.setBackgroundColor(context.getResources().getColor(R.color.green_light));
        } else if (DeskingUtils.GetJSONValue(tempObject, "Status").equalsIgnoreCase("4")) {
            holder.llAptType.setBackgroundColor(context.getResources().getColor(R.color.red_light));
        } else if (DeskingUtils.GetJSONValue(tempObject, "Status").equalsIgnoreCase("5")) {
            holder.llAptType.setBackgroundColor(context.getResources().getColor(R.color.orange));
        } else {
            // Recycled holders may still carry a color from an earlier row. A fresh copy of the
            // layout's own background is set so that the old color does not leak into this row.
            holder.llAptType.setBackground(holder.aptBgState == null ? null : holder.aptBgState.newDrawable());
        }

        // The icon, date and time listeners all open the same dialog for the row at the position
        // captured in this bind.
        holder.ivConfirmed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialogDetail(mData.getJSONObject(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        holder.txtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialogDetail(mData.getJSONObject(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        holder.txtTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialogDetail(mData.getJSONObject(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Counts the array currently held, so after refresh it reflects the new data.
        return mData.length();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtDate, txtTime, txtPersonName, txtSalesPersonName, txtVehicle;
        LinearLayout llAptType;
        /**
         * Holds the row's original background from the XML, captured once per holder so it can be
         * copied back for statuses without a color.
         */
        Drawable.ConstantState aptBgState;
        ImageView ivConfirmed;

        public ViewHolder(View itemView) {
            super(itemView);

            llAptType = itemView.findViewById(R.id.llAptType);
            // This runs at inflation, before any bind recolors the layout, so the captured state
            // is the XML background.
            Drawable aptBg = llAptType.getBackground();
            aptBgState = aptBg == null ? null : aptBg.getConstantState();
            txtPersonName = itemView.findViewById(R.id.txtPersonName);
            txtSalesPersonName = itemView.findViewById(R.id.txtSalesPersonName);
            txtVehicle = itemView.findViewById(R.id.txtVehicle);
            txtTime = itemView.findViewById(R.id.txtTime);
            txtDate = itemView.findViewById(R.id.txtDate);
            ivConfirmed = itemView.findViewById(R.id.ivConfirmed);

            // A tap anywhere else on the row opens the record's listing_url in whatever app
            // handles ACTION_VIEW.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    JSONObject tempObject = null;
                    String listing_url = "";
                    try {
                        // Uses the holder's current adapter position at click time. If that
                        // position is not valid, the lookup throws, the catch runs, and
                        // listing_url stays "".
                        tempObject = mData.getJSONObject(getAdapterPosition());
                        listing_url = DeskingUtils.GetJSONValue(tempObject, "listing_url");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A blank or whitespace-only URL starts nothing.
                    if (!listing_url.trim().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(listing_url));
                        context.startActivity(i);
                    }
                }
            });

        }
    }

    // convenience method for getting data at click position
    public JSONObject getItem(int id) {
        // Returns null, after printing the stack trace, when id is outside the array or is not an
        // object.
        JSONObject jobj = null;
        try {
            jobj = mData.getJSONObject(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jobj;
    }

    /**
     * Builds and shows a dialog for one appointment, with its rep, date and time, confirm,
     * reschedule and cancel choices, and email, SMS and call shortcuts. A new Dialog is made on
     * each call, so no state carries over from an earlier one.
     */
    public void dialogDetail(final JSONObject tempObject) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.confirmation_call_dialog);

        TextView txtRep, txtApptDate, txtApptTime;
        RadioButton rbConfirm, rbReschedule, rbCancel;
        LinearLayout llEmail, llSMS, llCall;
        ImageView ivIcon, ivClose;

        txtRep = dialog.findViewById(R.id.txtRep);
        txtApptDate = dialog.findViewById(R.id.txtApptDate);
        txtApptTime = dialog.findViewById(R.id.txtApptTime);

        rbConfirm = dialog.findViewById(R.id.radia_id1);
        rbReschedule = dialog.findViewById(R.id.radia_id2);
        rbCancel = dialog.findViewById(R.id.radia_id3);

        llEmail = dialog.findViewById(R.id.llEmai);
        llSMS = dialog.findViewById(R.id.llSMS);
        llCall = dialog.findViewById(R.id.llCall);

        ivIcon = dialog.findViewById(R.id.ivIcon);
        ivClose = dialog.findViewById(R.id.ivClose);

        // The ivIcon background in confirmation_call_dialog must be a GradientDrawable (a shape),
        // or this cast fails. Both fill and 1px stroke are set to the same gray.
        GradientDrawable drawable = (GradientDrawable) ivIcon.getBackground();
        drawable.setColor(context.getResources().getColor(R.color.gray_2));
        drawable.setStroke(1, context.getResources().getColor(R.color.gray_2));

        // Confirm, cancel, reschedule and the contact shortcuts all go through this activity.
        final ActivityManagerOverview activity = (ActivityManagerOverview) context;

        String rep = DeskingUtils.GetJSONValue(tempObject, "CustomerSalesmanFullName");

        // Same split as onBindViewHolder. A value without a pipe leaves the time blank.
        txtRep.setText(rep.equalsIgnoreCase("") ? "N/A" : DeskingUtils.GetJSONValue(tempObject, "CustomerSalesmanFullName"));
        String datetime = DeskingUtils.GetJSONValue(tempObject, "DateDueFormat");

        String date = "";
        String time = "";

        try {
            date = datetime.split("\\|")[0];
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            time = datetime.split("\\|")[1];
        } catch (Exception e) {
            e.printStackTrace();
        }


        txtApptDate.setText(date);
        txtApptTime.setText(time);

        // The radio button starts unchecked in the freshly inflated dialog, so only the confirmed
        // case needs setting.
        if (DeskingUtils.GetJSONValueBoolean(tempObject, "Confirmed")) {
            rbConfirm.setChecked(true);
        }

        // The email, SMS and call listeners read the customer id back from Global_Application, so
        // it is stored here when the dialog opens.
        Global_Application.setCustomerId(DeskingUtils.GetJSONValue(tempObject, "RelatedCustomerID"));

        // Hands this dialog and the record to the activity's date and time picker; this listener
        // itself does not dismiss the dialog.
        rbReschedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                activity.dialogDateTimeFilter(dialog, tempObject);

            }
        });

        rbConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String taskId = DeskingUtils.GetJSONValue(tempObject, "CRMTaskID");
                // Sends the status string "Confirmed" with the record's CRMTaskID and an empty
                // third argument, then closes the dialog. Cancel below differs only in the string
                // "Cancel".
                activity.updateAppointment("Confirmed", taskId, "");
                dialog.dismiss();
            }
        });

        rbCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String taskId = DeskingUtils.GetJSONValue(tempObject, "CRMTaskID");
                activity.updateAppointment("Cancel", taskId, "");
                dialog.dismiss();
            }
        });


        // Opens HtmlEditor in email mode for the stored customer, passing the id both as the
        // "CustomerId" extra and to getTaskModel.
        llEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent send = new Intent(context, HtmlEditor.class);
                send.putExtra("CustomerId", "" + Global_Application.getCustomerId());
                send.putExtra(Global_Application.ACTION, Global_Application.ACTION_EMAIL);
                send.putExtra(Global_Application.ACTION_TYPE, Global_Application.ACTION_TYPE_NONE);
                Global_Application.getTaskModel(send, activity, Global_Application.getCustomerId(), 0);
            }
        });

        llSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SMS intent comes from getMessagingRedirection, so its target screen is
                // chosen there, not here.
                Intent sms = Global_Application.getMessagingRedirection(context);
                sms.putExtra(Global_Application.ACTION, Global_Application.ACTION_SMS);
                sms.putExtra(Global_Application.ACTION_TYPE, Global_Application.ACTION_TYPE_NONE);
                Global_Application.getTaskModel(sms, activity, Global_Application.getCustomerId(), 0);
            }
        });

        llCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent call_sm = new Intent(context, CallCustomerActivity.class);
                call_sm.putExtra(Global_Application.ACTION, Global_Application.ACTION_CALL);
                call_sm.putExtra(Global_Application.ACTION_TYPE, Global_Application.ACTION_TYPE_NONE);
                Global_Application.getTaskModel(call_sm, activity, Global_Application.getCustomerId(), 0);
            }
        });


        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The dialog is 90% of the screen width, e.g. 972 px on a 1080 px wide screen, with height
        // wrapping its content.
        dialog.getWindow().setLayout((int) (getScreenWidth((Activity) context) * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

    }

    /**
     * Returns the default display's width in pixels, taken from the Point that getSize fills.
     */
    public int getScreenWidth(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        int width = size.x;
        return width;
    }

}
