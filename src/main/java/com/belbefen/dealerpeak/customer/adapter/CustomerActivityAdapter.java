/*
 * Lists customer activity records from a JSONArray, one row each with date, type icon or type
 * text, and submitter, showing "N/A" for blank fields. Tapping a row opens dialogDetail for the
 * record at that position. The dialog splits the date into date and time, picks notes, and chooses
 * one action from the record's flags and ActivityType: play a call recording with PlayConvo, open
 * messaging, load an email through CustomerDetail, or open AppraisalMainActivity. The context is
 * cast to Activity, and to CustomerDetail for email. Playback uses the static
 * CustomerDetail.customerDetail, so that instance must be set.
 */
package com.belbefen.dealerpeak.customer.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.appraisals_new.AppraisalMainActivity;
import com.belbefen.dealerpeak.customer.CustomerDetail;
import com.belbefen.dealerpeak.dialogfragments.PlayConvo;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.Global_Application;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerActivityAdapter extends BaseAdapter {

    public int selected = 0;
    JSONArray arList;
    Context context;
    /**
     * These internal labels are compared inside dialogDetail to decide what the detail link and
     * play icon do. They are not values read from the JSON.
     */
    String ACT_CALL = "call";
    String ACT_SMS = "sms";
    String ACT_MAIL = "Mail";
    String ACT_OTHER = "Other";
    String ACT_APPRAISAL = "Appraisal";

    /**
     * The array is kept by reference, so getCount and the click handlers see later changes to it.
     */
    public CustomerActivityAdapter(JSONArray arlist, Context ctx) {
        context = ctx;
        arList = arlist;
    }

    @Override
    public int getCount() {
        return arList.length();
    }

    @Override
    public Object getItem(int position) {

        // Returns null when the element at the position is missing or is not a JSONObject.
        try {
            return arList.getJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        JSONObject tempObject = null;

        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflator.inflate(R.layout.customer_detaisl_activity_row, null);
        }

        try {
            tempObject = arList.getJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TextView tvDate = (TextView) convertView
                .findViewById(R.id.txtDate);

        TextView tvActivityType = (TextView) convertView
                .findViewById(R.id.txtActivityType);
        TextView tvUser = (TextView) convertView
                .findViewById(R.id.txtUser);
        ImageView ivMore = (ImageView) convertView
                .findViewById(R.id.ivMore);

        ImageView ivType = (ImageView) convertView
                .findViewById(R.id.ivActivityType);

        // The row shows the raw date string, while the dialog reformats it.
        if (DeskingUtils.GetJSONValue(tempObject, "CustomerActivityDate").equalsIgnoreCase("")) {

            tvDate.setText("N/A");
        } else {
            tvDate.setText(DeskingUtils.GetJSONValue(tempObject, "CustomerActivityDate"));
        }



        // A result of -1 means no icon exists for the type. When an icon exists, the type text is
        // removed from the layout and the icon stands alone.
        if (CustomerDetail.getImageActivity(DeskingUtils.GetJSONValue(tempObject, "ActivityType")) != -1) {

            ivType.setVisibility(View.VISIBLE);
            tvActivityType.setVisibility(View.GONE);
            ivType.setImageResource(CustomerDetail.getImageActivity(DeskingUtils.GetJSONValue(tempObject, "ActivityType")));
        } else {
            ivType.setVisibility(View.GONE);
            tvActivityType.setVisibility(View.INVISIBLE);

            if (DeskingUtils.GetJSONValue(tempObject, "ActivityType").equalsIgnoreCase("")) {
                tvActivityType.setText("N/A");
            } else {
                tvActivityType.setText(DeskingUtils.GetJSONValue(tempObject, "ActivityType"));
            }


        }

        if (DeskingUtils.GetJSONValue(tempObject, "CustomerActivitySubmittedBy").equalsIgnoreCase("")) {
            tvUser.setText("N/A");
        } else {
            tvUser.setText(DeskingUtils.GetJSONValue(tempObject, "CustomerActivitySubmittedBy"));
        }

        // The click re-reads arList at tap time using the captured position, so the dialog shows
        // whatever element is at that index then.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    dialogDetail(arList.getJSONObject(position),
                            position);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        return convertView;
    }

    /**
     * Builds a fresh Dialog on each call and fills it from tempObject. The pos argument is not
     * read in the shown body.
     */
    public void dialogDetail(final JSONObject tempObject, final int pos) {

        final Dialog alertDialog = new Dialog(context);
        alertDialog.setContentView(R.layout.customer_detail_dialog);

        final TextView textActivityType = (TextView) alertDialog
                .findViewById(R.id.txtActivityType);

        final TextView textLoggedDate = (TextView) alertDialog
                .findViewById(R.id.txtDate);

        final TextView textLoggedTime = (TextView) alertDialog
            .findViewById(R.id.txtTime);

        final TextView textLoggedUser = (TextView) alertDialog
                .findViewById(R.id.txtUser);

        final TextView textNotes = (TextView) alertDialog
                .findViewById(R.id.txtNotes);
        final TextView textEmail = (TextView) alertDialog
                .findViewById(R.id.txtViewEmail);
        ImageView ivType = (ImageView) alertDialog
                .findViewById(R.id.ivActivityType);
        ImageView ivPlay = (ImageView) alertDialog
                .findViewById(R.id.ivPlay);


        if (DeskingUtils.GetJSONValue(tempObject, "CustomerActivityDate").equalsIgnoreCase("")) {
            textLoggedDate.setText("N/A");
        } else {

            // Input uses a 12-hour clock with an AM/PM marker. A parsed value is split into
            // MM/dd/yyyy and hh:mm a, dropping the seconds. If parsing fails, both strings stay
            // empty, so the fields show blank rather than "N/A".
            String dateInputFormat = "MM/dd/yyyy hh:mm:ss a";
            String dateOutputFormat = "MM/dd/yyyy";
            String timeOutputFormat = "hh:mm a";

            SimpleDateFormat sdf = new SimpleDateFormat(dateInputFormat);
            SimpleDateFormat formatter = new SimpleDateFormat(dateOutputFormat);
            SimpleDateFormat timeFormat = new SimpleDateFormat(timeOutputFormat);

            Date convertedDate;
            String outputDateStr = "";
            String outputTimeStr = "";


            try {
                convertedDate = sdf.parse(DeskingUtils.GetJSONValue(tempObject, "CustomerActivityDate"));
                outputDateStr = formatter.format(convertedDate);
                outputTimeStr = timeFormat.format(convertedDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }


            textLoggedDate.setText(outputDateStr);
            textLoggedTime.setText(outputTimeStr);

        }

        // Unlike the list row, the dialog shows the type text together with the icon, passed
        // through CustomerDetail.amendSentence.
        textActivityType.setVisibility(View.VISIBLE);
        if (CustomerDetail.getImageActivity(DeskingUtils.GetJSONValue(tempObject, "ActivityType")) != -1) {
            ivType.setVisibility(View.VISIBLE);
            ivType.setImageResource(CustomerDetail.getImageActivity(DeskingUtils.GetJSONValue(tempObject, "ActivityType")));
        } else {
            ivType.setVisibility(View.GONE);
        }

        if (DeskingUtils.GetJSONValue(tempObject, "ActivityType").equalsIgnoreCase("")) {
            textActivityType.setText("N/A");
        } else {
            textActivityType.setText(CustomerDetail.amendSentence(DeskingUtils.GetJSONValue(tempObject, "ActivityType")));
        }

        // Notes fall back in order: CustomerActivityNote, then CustomerActivityDescription, then
        // "N/A".
        if (DeskingUtils.GetJSONValue(tempObject, "CustomerActivityNote").equalsIgnoreCase("")) {

            if (DeskingUtils.GetJSONValue(tempObject, "CustomerActivityDescription").equalsIgnoreCase("")) {

                textNotes.setText("N/A");
            } else {


                textNotes.setText(DeskingUtils.GetJSONValue(tempObject, "CustomerActivityDescription"));
            }


        } else {

            textNotes.setText(DeskingUtils.GetJSONValue(tempObject, "CustomerActivityNote"));

        }


        String duration = "";

        try {

            // Trimmed so that the comparison with "sec" below ignores surrounding spaces.
            duration = DeskingUtils.GetJSONValue(tempObject, "RecordingDuration").trim();

        } catch (Exception e) {
            e.printStackTrace();
        }


        String activityType = "";

        // Branches are tried in order and the first match wins. A playable call needs
        // ListenToCallVisible equal to "True" in any case, a duration other than exactly "sec",
        // and an OutBoundCall or InBoundCall type. The play icon is then tagged with the recording
        // URL and the whole record as JSON text.
        if (DeskingUtils.GetJSONValue(tempObject, "ListenToCallVisible").equalsIgnoreCase("True") && !duration.equalsIgnoreCase("sec")

                &&
                (DeskingUtils.GetJSONValue(tempObject, "ActivityType").equalsIgnoreCase("OutBoundCall") ||
                        DeskingUtils.GetJSONValue(tempObject, "ActivityType").equalsIgnoreCase("InBoundCall"))

                ) {

            activityType = ACT_CALL;
            ivPlay.setTag(R.string.url,
                    DeskingUtils.GetJSONValue(tempObject, "ListenToCallURL"));

            ivPlay.setTag(R.string.label_notes, !(tempObject instanceof JSONObject) ? tempObject.toString() : JSONObjectInstrumentation.toString(tempObject));

            ivPlay.setVisibility(View.VISIBLE);
        } else if (DeskingUtils.GetJSONValue(tempObject, "CustomerActivityNote").trim().contains("https://api.twilio.com") ) {
            activityType = ACT_CALL;
            ivPlay.setTag(R.string.url,
                    DeskingUtils.GetJSONValue(tempObject, "CustomerActivityNote"));
            ivPlay.setTag(R.string.label_notes, "");
            ivPlay.setVisibility(View.VISIBLE);
            textNotes.setText("Call Recording");
        } else if (DeskingUtils.GetJSONValue(tempObject, "SMSButtonVisible").equals("True") ||
                DeskingUtils.GetJSONValue(tempObject, "ActivityType").equalsIgnoreCase("OutBoundSMS") ||
                DeskingUtils.GetJSONValue(tempObject, "ActivityType").equalsIgnoreCase("InBoundSMS") ||
                DeskingUtils.GetJSONValue(tempObject, "ActivityType").equalsIgnoreCase("OutBoundMMS") ||
                DeskingUtils.GetJSONValue(tempObject, "ActivityType").equalsIgnoreCase("InBoundMMS")
                ) {

            // The SMSButtonVisible flag is matched case-sensitively here, unlike
            // ListenToCallVisible above.
            activityType = ACT_SMS;
            textEmail.setVisibility(View.VISIBLE);
            textEmail.setText("View SMS");
            ivPlay.setVisibility(View.INVISIBLE);

        } else if (DeskingUtils.GetJSONValue(tempObject, "ActivityMailLinkVisible").equals("True") ||
                DeskingUtils.GetJSONValue(tempObject, "ActivityType").equalsIgnoreCase("EmailReceived") ||
                DeskingUtils.GetJSONValue(tempObject, "ActivityType").equalsIgnoreCase("LoggedEmail")
                ) {
            activityType = ACT_MAIL;
            textEmail.setVisibility(View.VISIBLE);
            textEmail.setText("View Email");
            ivPlay.setVisibility(View.INVISIBLE);
        } else if (DeskingUtils.GetJSONValue(tempObject, "ActivityType").equalsIgnoreCase("VehicleAppraised")) {
            // Without the global appraisal view setting the kind stays empty. The link keeps its
            // layout visibility, and tapping it only dismisses the dialog.
            activityType = "";
            if (Global_Application.getViewAppraiseVehicles().equalsIgnoreCase("true")) {
                activityType = ACT_APPRAISAL;
                textEmail.setVisibility(View.VISIBLE);
                textEmail.setText("View Appraisal");
            }
            ivPlay.setVisibility(View.INVISIBLE);
        }

        else {
            // Any other record gets no link and no playable icon.
            activityType = ACT_OTHER;
            textEmail.setVisibility(View.GONE);
            ivPlay.setVisibility(View.INVISIBLE);
        }


        if (DeskingUtils.GetJSONValue(tempObject, "CustomerActivitySubmittedBy").equalsIgnoreCase("")) {

            textLoggedUser.setText("N/A");
        } else {

            textLoggedUser.setText(DeskingUtils.GetJSONValue(tempObject, "CustomerActivitySubmittedBy"));
        }


        // Copied into a final variable so both click listeners can read the chosen kind.
        final String finalActivityType = activityType;
        textEmail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before any action, so it closes even when no branch
                // matches.
                alertDialog.dismiss();
                if (finalActivityType.equals(ACT_SMS)) {
                    // Request code 789 lets the hosting Activity recognise this result in
                    // onActivityResult.
                    Intent i = Global_Application.getMessagingRedirection(context);
                    ((Activity) context).startActivityForResult(i, 789);

                    ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                } else if (finalActivityType.equals(ACT_MAIL)) {
                    ((CustomerDetail) context).getEmailByCustomerActivityId(DeskingUtils.GetJSONValue(tempObject, "CustomerActivityID"));

                } else if (finalActivityType.equalsIgnoreCase(ACT_APPRAISAL)) {
                    String appraisalId="";

                    try{

                        // An empty AppraisalID gives an empty "Id" extra; the appraisal screen is
                        // still opened.
                        appraisalId =DeskingUtils.GetJSONValue(tempObject, "AppraisalID").trim();

                    }catch (Exception e){
                        e.printStackTrace();
                    }


                    // Opened with fromPush set to "true" and request code 779 so the Activity can
                    // tell this result apart from the messaging one.
                    Intent intentappraisal = new Intent(context,
                            AppraisalMainActivity.class);
                    intentappraisal.putExtra("fromPush","true");
                    intentappraisal.putExtra("Id",appraisalId);
                    ((Activity) context).startActivityForResult(intentappraisal, 779);
                    ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

                }
            }
        });

        ivPlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only the call kind plays. The URL tag is set only in the two call branches, so
                // the null check covers any other path.
                if (finalActivityType != null && !TextUtils.isEmpty(finalActivityType))
                    if (finalActivityType.equals(ACT_CALL)) {

                        String url = (String) v.getTag(R.string.url);
                        String notes=(String)v.getTag(R.string.label_notes);
                        if (url != null) {

                            Log.d("TAG", "We have to play this :" + url);

                            try {

                                // The URL and notes travel to PlayConvo in its arguments Bundle.
                                // Any exception while showing it is caught and printed.
                                PlayConvo playConvo = new PlayConvo();

                                Bundle b = new Bundle();
                                b.putString("url", url);
                                b.putString("notes",notes);

                                playConvo.setArguments(b);

                                playConvo.show(CustomerDetail.customerDetail
                                        .getSupportFragmentManager(), "Play");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }
            }
        });


        // Width is 90% of the display width in pixels, for example 1080 gives 972. Height wraps
        // the content. This is set before show so the dialog opens at that size.
        alertDialog.getWindow().setLayout((int) ((getScreenWidth((Activity)context))*0.90), ViewGroup.LayoutParams.WRAP_CONTENT);

        alertDialog.show();

    }

    /**
     * Fills a Point from the default display's size and returns its x value in pixels.
     */
    public int getScreenWidth(Activity activity){

        Point point = new Point();

        activity.getWindowManager().getDefaultDisplay().getSize(point);

        return point.x;
    }





}
