/*
 * Shows a JSON array of lead activities as RecyclerView rows and opens a detail dialog when a row
 * is tapped. Both the rows and the dialog read fields such as date, type and person through
 * DeskingUtils.GetJSONValue and show "N/A" for empty values. The dialog sorts the activity into a
 * kind: call, SMS, email, appraisal or other. That kind decides which action view is shown and
 * what a tap does: play a recording in a PlayConvo fragment, open messaging, or ask the hosting
 * screen for the email. The context passed in must be the hosting activity, because the dialog
 * casts it to AppCompatActivity and Activity.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.customer.CustomerDetail;
import com.belbefen.dealerpeak.customer.InteractionDetail;
import com.belbefen.dealerpeak.customer.InteractionDetailActivity;
import com.belbefen.dealerpeak.dialogfragments.PlayConvo;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONObject;

public class workingLeadActivityRowAdapter extends RecyclerView.Adapter<workingLeadActivityRowAdapter.ViewHolder> {


    private LayoutInflater mInflater;
    /**
     * Backing array held by reference. getItemCount, getItem and the row click handler all index
     * straight into it, so adapter positions must match its current contents.
     */
    JSONArray arList;
    Context context;
    /**
     * Kind tags compared with equals in dialogDetail's click handlers. ACT_OTHER and ACT_APPRAISAL
     * start no action there; a tap only closes the dialog.
     */
    String ACT_CALL = "call";
    String ACT_SMS = "sms";
    String ACT_MAIL = "Mail";
    String ACT_OTHER = "Other";
    String ACT_APPRAISAL = "Appraisal";
    public workingLeadActivityRowAdapter (Context context, JSONArray List) {
        this.mInflater = LayoutInflater.from(context);
        this.arList=List;
        this.context=context;
    }
    @Override
    public workingLeadActivityRowAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row view itself.
        View view = mInflater.inflate(R.layout.interaction_activity_row, parent, false);
        workingLeadActivityRowAdapter.ViewHolder viewHolder = new workingLeadActivityRowAdapter.ViewHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(workingLeadActivityRowAdapter.ViewHolder holder, int position) {

        JSONObject tempObject=null;
        try{
            // If the position is out of range, the exception is only printed and tempObject stays
            // null, and that null is what the GetJSONValue calls below receive.
            tempObject=arList.getJSONObject(position);

        }catch (Exception ex){
            ex.printStackTrace();
        }

        if(DeskingUtils.GetJSONValue(tempObject,"date").equalsIgnoreCase("")){
            holder.txtDate.setText("N/A");
        }else
            holder.txtDate.setText(DeskingUtils.GetJSONValue(tempObject,"date"));

        // getImageActivity returns -1 for types without an icon. With an icon, the icon replaces
        // the type text, which is hidden with GONE. Without one, the text is set INVISIBLE, so it
        // keeps its space but is not drawn.
        if(CustomerDetail.getImageActivity(DeskingUtils.GetJSONValue(tempObject,"type"))!=-1){
            holder.ivActivityType.setVisibility(View.VISIBLE);
            holder.txtType.setVisibility(View.GONE);
            holder.ivActivityType.setImageResource(CustomerDetail.getImageActivity(DeskingUtils.GetJSONValue(tempObject,"type")));

        }else {
            holder.ivActivityType.setVisibility(View.GONE);
            holder.txtType.setVisibility(View.INVISIBLE);
        }
        // The type text is set even when the branch above hid it, so a recycled holder always
        // carries this row's value.
        if(DeskingUtils.GetJSONValue(tempObject,"type").equalsIgnoreCase("")){
            holder.txtType.setText("N/A");
        }else
            holder.txtType.setText(DeskingUtils.GetJSONValue(tempObject,"type"));


        if(DeskingUtils.GetJSONValue(tempObject,"person").equalsIgnoreCase("")){
            holder.txtPerson.setText("N/A");
        }else
            holder.txtPerson.setText(DeskingUtils.GetJSONValue(tempObject,"person"));


    }
    @Override
    public int getItemCount() {
        // Count is read live from the array on each call.
        return arList.length();
    }

    /**
     * Returns the element at id, or null when the index is out of range; the exception is printed,
     * not thrown.
     */
    public JSONObject getItem(int id) {
        JSONObject jo=null;
        try{
            jo = arList.getJSONObject(id);
        }catch(Exception ex){
            ex.printStackTrace();
        }

        return jo;
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView txtDate, txtType, txtPerson;
        ImageView ivActivityType;
        public ViewHolder(View itemView) {
            super(itemView);
            txtDate=(TextView)itemView.findViewById(R.id.txtDate);
            txtType=(TextView)itemView.findViewById(R.id.txtActivityType);
            txtPerson=(TextView) itemView.findViewById(R.id.txtType);
            ivActivityType=(ImageView)itemView.findViewById(R.id.ivActivityType);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // getAdapterPosition is read at tap time, so a recycled holder opens the
                        // dialog for the row it currently shows. A -1 position makes getJSONObject
                        // throw, and the tap is then ignored.
                        dialogDetail(arList.getJSONObject(getAdapterPosition()));
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }




                }
            });
        }


    }
    /**
     * Fills the dialog from the same fields as a row, then picks the activity kind in a fixed
     * order: playable call, then SMS, then email, then appraisal, else other. A later check on the
     * description can still switch the kind to call. The final kind is captured for the two click
     * listeners, so they act on the value chosen when the dialog was built.
     */
    public void  dialogDetail(final JSONObject tempObject){
        // Cast up front: it throws ClassCastException right away if the context is not an
        // AppCompatActivity. The play listener needs this activity's support fragment manager.
        final AppCompatActivity activity = (AppCompatActivity) context;

        final Dialog dialog=new Dialog(context);
        dialog.setContentView(R.layout.customer_activity_detail_dialog);
        TextView txtActivityType =(TextView)dialog.findViewById(R.id.txtActivityType);
        TextView txtDetailDate =(TextView)dialog.findViewById(R.id.txtDate);
        TextView txtUser =(TextView)dialog.findViewById(R.id.txtUser);
        TextView txtNotes =(TextView)dialog.findViewById(R.id.txtNotes);
        TextView txtViewEmail =(TextView)dialog.findViewById(R.id.txtViewEmail);
        ImageView ivActivityType=(ImageView)dialog.findViewById(R.id.ivActivityType);
        ImageView ivPlay=(ImageView)dialog.findViewById(R.id.ivPlay);
        String recordingDuration = "";
        if(DeskingUtils.GetJSONValue(tempObject,"date").equalsIgnoreCase("")){
            txtDetailDate.setText("N/A");
        }else
            txtDetailDate.setText(DeskingUtils.GetJSONValue(tempObject,"date"));

        if(CustomerDetail.getImageActivity(DeskingUtils.GetJSONValue(tempObject,"type"))!=-1){
            ivActivityType.setVisibility(View.VISIBLE);
            ivActivityType.setImageResource(CustomerDetail.getImageActivity(DeskingUtils.GetJSONValue(tempObject,"type")));

        }else{
            ivActivityType.setVisibility(View.GONE);
        }
        if(DeskingUtils.GetJSONValue(tempObject,"type").equalsIgnoreCase("")){
            txtActivityType.setText("N/A");
        }else
            txtActivityType.setText(CustomerDetail.amendSentence(DeskingUtils.GetJSONValue(tempObject,"type")));
        String activityKind = "";
        try{
            // Trimmed so that a padded value such as " sec " still matches the "sec" comparison
            // below.
            recordingDuration = DeskingUtils.GetJSONValue(tempObject,"RecordingDuration").trim();
        }catch (Exception ex){ex.printStackTrace();}
        // A call is playable only when all three hold. ListenToCallVisible is exactly "True" (a
        // case-sensitive equals). The trimmed duration is not just "sec". The type is OutBoundCall
        // or InBoundCall, ignoring case. Example: type "outboundcall", flag "True" and duration
        // "42 sec" take this branch.
        if (DeskingUtils.GetJSONValue(tempObject,"ListenToCallVisible").equals("True") && !recordingDuration.equalsIgnoreCase("sec")
                && ((DeskingUtils.GetJSONValue(tempObject,"type").equalsIgnoreCase("OutBoundCall"))
                || (DeskingUtils.GetJSONValue(tempObject,"type").equalsIgnoreCase("InBoundCall"))
        )) {
            final String surl = DeskingUtils.GetJSONValue(tempObject, "ListenToCallURL");
            String notes = "";
            // tempObject is declared as JSONObject, so for a non-null object this test is true and
            // the instrumented toString serializes it. The whole serialized activity becomes the
            // notes handed to the player.
            if(tempObject instanceof JSONObject)
                notes = JSONObjectInstrumentation.toString(tempObject);
            else notes = tempObject.toString();
            // URL and notes are carried on the play view's tags, keyed by string resource IDs, and
            // are read back in its click listener.
            ivPlay.setTag(R.string.url, surl);
            ivPlay.setTag(R.string.label_notes, notes);
            activityKind=ACT_CALL;
            ivPlay.setVisibility(View.VISIBLE);
        } else if (DeskingUtils.GetJSONValue(tempObject, "SMSButtonVisible").equals("True")
                || DeskingUtils.GetJSONValue(tempObject, "type").equalsIgnoreCase("AutomatedTriggerSMSActivity")
                || DeskingUtils.GetJSONValue(tempObject, "type").equalsIgnoreCase("LeadContactedBySMS")
                || DeskingUtils.GetJSONValue(tempObject,"type").equalsIgnoreCase("SmsReceived")) {
            // SMS is chosen whenever SMSButtonVisible is "True", even if the type is not one of
            // the listed SMS types.
            activityKind = ACT_SMS;
            txtViewEmail.setVisibility(View.VISIBLE);
            txtViewEmail.setText("View SMS");
            ivPlay.setVisibility(View.GONE);

        } else if (DeskingUtils.GetJSONValue(tempObject, "type").equalsIgnoreCase("AutomatedTriggerEmailActivity")
                || DeskingUtils.GetJSONValue(tempObject,"type").equalsIgnoreCase("EmailReceived")
                || DeskingUtils.GetJSONValue(tempObject,"type").equalsIgnoreCase("LeadContactedByEmail")
                || DeskingUtils.GetJSONValue(tempObject, "type").equalsIgnoreCase("LoggedEmail")) {
            activityKind = ACT_MAIL;
            txtViewEmail.setVisibility(View.VISIBLE);
            txtViewEmail.setText("View Email");
            ivPlay.setVisibility(View.GONE);
        } else if (DeskingUtils.GetJSONValue(tempObject, "type").equalsIgnoreCase("VehicleAppraised")) {
            // The appraisal link shows only when the global setting equals "true" in any case.
            // Otherwise activityKind stays "" and txtViewEmail keeps the visibility it has in the
            // layout.
            if (Global_Application.getViewAppraiseVehicles().equalsIgnoreCase("true")) {
                activityKind = ACT_APPRAISAL;
                txtViewEmail.setVisibility(View.VISIBLE);
                txtViewEmail.setText("View Appraisal");
            }
            ivPlay.setVisibility(View.GONE);
        } else {
            txtViewEmail.setVisibility(View.GONE);
            ivPlay.setVisibility(View.GONE);
            activityKind=ACT_OTHER;
        }

        if(DeskingUtils.GetJSONValue(tempObject,"person").equalsIgnoreCase("")){
            txtUser.setText("N/A");
        }else
            txtUser.setText(DeskingUtils.GetJSONValue(tempObject,"person"));

        // A description containing the recording host address overrides the kind chosen above. The
        // URL is cut from its first occurrence to the end of the text, the notes tag is cleared,
        // and the note view shows a fixed label in place of the description.
        if (DeskingUtils.GetJSONValue(tempObject, "description").contains("https://api.twilio.com")) {
            String temp = DeskingUtils.GetJSONValue(tempObject, "description");
            final String surl = temp.substring(temp.indexOf("https://api.twilio.com"), temp.length());
            ivPlay.setTag(R.string.url, surl);
            ivPlay.setTag(R.string.label_notes, "");
            activityKind=ACT_CALL;
            ivPlay.setVisibility(View.VISIBLE);
            txtNotes.setText("Listen to Call");
        }else {
            // Keeps the play button visible for a call found by the first branch, even though the
            // description holds no recording URL.
            if (!activityKind.equals(ACT_CALL))
                ivPlay.setVisibility(View.GONE);
            if (DeskingUtils.GetJSONValue(tempObject, "description").equalsIgnoreCase("")) {
                txtNotes.setText("N/A");
            } else {
                txtNotes.setText(DeskingUtils.GetJSONValue(tempObject, "description"));
            }
        }
        // Copied into a final local because activityKind is reassigned above, and anonymous
        // listeners can only capture effectively final variables.
        final String finalActivityType = activityKind;
        txtViewEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalActivityType.equals(ACT_SMS)) {
                    // Opens the messaging screen that Global_Application picks for this context,
                    // then applies a slide-left transition.
                    Intent act = Global_Application.getMessagingRedirection(context);
                    ((Activity) context).startActivityForResult(act, 789);
                    ((Activity)context).overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);

                } else if(finalActivityType.equals(ACT_MAIL)) {
                    // Email loading is delegated to the host screen. Any context that is not an
                    // InteractionDetailActivity is cast to InteractionDetail, and that cast throws
                    // if the context is neither.
                    if (context instanceof InteractionDetailActivity)
                        ((InteractionDetailActivity) context).getEmailByLeadActivityId(DeskingUtils.GetJSONValue(tempObject, "workingLeadActivityID"));
                    else
                        ((InteractionDetail) context).getEmailByLeadActivityId(DeskingUtils.GetJSONValue(tempObject, "workingLeadActivityID"));
                }
                // Runs for every kind, so for appraisal and other a tap on the link only closes
                // the dialog.
                dialog.dismiss();
            }
        });
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The kind is empty only for an appraisal with the setting off; a tap then does
                // nothing.
                if (finalActivityType != null && !TextUtils.isEmpty(finalActivityType)) {
                    final Bundle bundle = new Bundle();
                    if (finalActivityType.equals(ACT_CALL)) {
                        String surl = (String) v.getTag(R.string.url);
                        String notes = (String) v.getTag(R.string.label_notes);
                        // getTag returns null when no URL was stored, and then nothing is played.
                        if (surl != null) {
                            Log.d("TAG", "We have to play this :" + surl);
                            try {
                                PlayConvo audio = new PlayConvo();
                                bundle.putString("url", surl);
                                bundle.putString("notes", notes);
                                audio.setArguments(bundle);
                                // Shown through the support fragment manager of the activity
                                // captured when the dialog was built, under the tag "Play".
                                audio.show(activity.getSupportFragmentManager(), "Play");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });


        // The dialog spans 90% of the default display's width, with its height wrapping the
        // content. For example, a 1080 px wide display gives a 972 px wide dialog.
        int width = getScreenWidth((Activity)context);
        dialog.getWindow().setLayout((int) (width * 0.9),WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

    }

    /**
     * Returns the default display's width in pixels, read through a Point filled by getSize.
     */
    public int getScreenWidth(Activity activity) {
        final Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return point.x;
    }





}
