/*
 * Turns push messages into either an in-app broadcast or a system notification, based on the JSON
 * "aps" object inside the "message" extra. When "aps" has an "alert" and the top running task's
 * activity is in this app's package, the parsed fields go out as a local "notification_received"
 * broadcast. When another package is on top or no task is known, a notification is posted whose
 * tap target depends on the object type. Messages without an "alert" only broadcast their badge
 * count, and a badge of zero also clears this app's notifications. The static id counter gives
 * each posted notification its own id and PendingIntent request code.
 */
package com.belbefen.dealerpeak;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belbefen.dealerpeak.appraisals.Appraisals;
import com.belbefen.dealerpeak.appraisals.Appraisals_Detail;
import com.belbefen.dealerpeak.community.CommunityDetail;
import com.belbefen.dealerpeak.community.CommunityEmailReplies;
import com.belbefen.dealerpeak.fcm_service.NotificationUtils;
import com.belbefen.dealerpeak.logaclient.SearchedCustomerDetail;
import com.belbefen.dealerpeak.showroom.ShowroomDetails;
import com.belbefen.dealerpeak.taskmanager.TaskManagerDetail;
import com.belbefen.dealerpeak.taskmanager.TaskManagerList;

import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GcmListenerService extends com.google.android.gms.gcm.GcmListenerService {

    private static final String TAG = "GcmListenerService";
    String customerId = "";
    String objectType = "";
    String objectId = "";
    String title = "";
    String description = "";
    String XmppGUID="";
    String smsType = "";
    int badge =1;
    public static String regid;
    private Intent intentToNotify;
    public static ArrayList<String> notificationMsg = new ArrayList<String>();
    /**
     * Static, so the counter is shared by every instance of the service and keeps counting for as
     * long as the process lives; it is read and advanced only through pushIdIncrement.
     */
    public static int id = 0;
    Global_Application ga;
    MediaPlayer mPlayer2;
    String response;
    private LocalBroadcastManager localBroadcastManager;

    @Override
    public void onMessageReceived(String from, Bundle data) {

        Log.i(TAG, "Received message");

        // A message that is not JSON, or that lacks an "aps" object, throws inside the try below
        // and is only logged, so nothing is shown or broadcast for it.
        String message = data.getString("message");

        CommonUtilities.displayMessage(this, message);

        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        // get the list of tasks from ActivityManager
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);

        Log.d("current task :", "CURRENT Activity ::"
                + (taskInfo.isEmpty() ? "" : taskInfo.get(0).topActivity.getClass().getSimpleName()));
        // An empty task list gives null here, which sends alert messages to generateNotification.
        ComponentName componentInfo = taskInfo.isEmpty() ? null : taskInfo.get(0).topActivity;

        try {
            JSONObject jsonObject = new JSONObject(message)
                    .getJSONObject("aps");

            if (jsonObject.has("alert")) {
                // The package names are compared case-insensitively. A match means one of this
                // app's activities is in front, so the UI is told by broadcast instead of a
                // status-bar entry.
                if (componentInfo != null && componentInfo.getPackageName().equalsIgnoreCase(
                        getPackageName())) {
                    ShowNotificationPopup(GcmListenerService.this, message);
                } else {
                    generateNotification(GcmListenerService.this, message);
                }
            } else {
                // Broadcast the badge count for new notification items
                Intent intent = new Intent("dashboard_notification_received");
                // getInt throws when "badge" is missing, so a message with neither "alert" nor
                // "badge" sends no broadcast.
                intent.putExtra("badge", jsonObject.getInt("badge"));

                // For example, {"aps":{"badge":0}} cancels every notification this app has posted
                // and still broadcasts the badge value 0.
                if (jsonObject.getInt("badge") == 0) {
                    NotificationManager manager = (NotificationManager) getSystemService(
                            Context.NOTIFICATION_SERVICE);
                    manager.cancelAll();
                }

                // A local broadcast is delivered only to receivers registered in this app's
                // process.
                LocalBroadcastManager.getInstance(this)
                        .sendBroadcast(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the same keys as generateNotification but into local variables, so the instance
     * fields used by the system notification are left untouched. A missing "alert", "title" or
     * "body" throws and nothing is broadcast. Receivers get "fromPush" set to "false", which marks
     * the message as shown while the app was in front.
     */
    private void ShowNotificationPopup(final Context context, final String data) {

        try {
            JSONObject jsonObject = new JSONObject(data).getJSONObject("aps");
            JSONObject alert = jsonObject.getJSONObject("alert");

            String title = alert.getString("title");
            String message = alert.getString("body");
            String objectType = "";
            // Types other than SMS and MMS keep "P". An SMS or MMS message with neither "CT" nor
            // "objectChatType" gets "".
            String objectchatType = "P";
            String objectId = "";
            String xmppId = "";
            int badge = 0;

            // Each field is read from its short key first and from the long key only when the
            // short one is absent.
            if (jsonObject.has("OT")) {
                objectType = jsonObject.getString("OT");
            } else if (jsonObject.has("objectType")) {
                objectType = jsonObject.getString("objectType");
            }

            if (jsonObject.has("OI")) {
                objectId = jsonObject.getString("OI");
            } else if (jsonObject.has("objectId")) {
                objectId = jsonObject.getString("objectId");
            }

            if (objectType.equalsIgnoreCase("SMS") || objectType.equalsIgnoreCase("MMS")) {
                if (jsonObject.has("CT")) {
                    objectchatType = jsonObject.getString("CT");
                } else if (jsonObject.has("objectChatType")) {
                    objectchatType = jsonObject.getString("objectChatType");
                } else {
                    objectchatType = "";
                }
            }

            if (jsonObject.has("XID")) {
                xmppId = jsonObject.getString("XID");
            } else if (jsonObject.has("XmppNotificationId")) {
                xmppId = jsonObject.getString("XmppNotificationId");
            }

            if (jsonObject.has("badge")) {
                badge = jsonObject.getInt("badge");
            }

            // This static flag is set before the broadcast is sent, so receivers can already read
            // it when they handle the intent.
            Global_Application.isFromXMPPNotification = true;

            Intent intent = new Intent("notification_received");
            intent.putExtra("title", title);
            intent.putExtra("description", message);
            intent.putExtra("Id", objectId);
            intent.putExtra("Type", objectType);
            intent.putExtra("fromPush", "false");
            intent.putExtra("smsType", objectchatType);
            intent.putExtra("XmppGUID", xmppId);
            intent.putExtra("badge", badge);

            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns the current value and then increments it, so the first call gives 0 and the next
     * gives 1. Past Integer.MAX_VALUE it wraps to a negative number.
     */
    public static int pushIdIncrement() {
        return id++;
    }

    /**
     * Parsed values go into instance fields. The object id, smsType and badge are reset on every
     * message, so a key missing from a later message leaves no earlier value; a parse failure posts
     * nothing.
     */
    private void generateNotification(Context context, String data) {

        long when = System.currentTimeMillis();
        // The id is taken before parsing, so a message that fails to parse still uses up one id.
        int pushId = pushIdIncrement();

        try {

            JSONObject jsonObject = new JSONObject(data).getJSONObject("aps");
            JSONObject alert = jsonObject.getJSONObject("alert");

            title = alert.getString("title");
            description = alert.getString("body");

            if (jsonObject.has("OT")) {
                objectType = jsonObject.getString("OT");
            } else if (jsonObject.has("objectType")) {
                objectType = jsonObject.getString("objectType");
            }

            objectId = "";
            if (jsonObject.has("OI")) {
                objectId = jsonObject.getString("OI");
            } else if (jsonObject.has("objectId")) {
                objectId = jsonObject.getString("objectId");
            }

            // For example, OT "mms" with CT "G" gives smsType "G". Any non-SMS/MMS type always
            // gets "P".
            if (objectType.equalsIgnoreCase("SMS") || objectType.equalsIgnoreCase("MMS")) {
                smsType = "";
                if (jsonObject.has("CT")) {
                    smsType = jsonObject.getString("CT");
                } else if (jsonObject.has("objectChatType")) {
                    smsType = jsonObject.getString("objectChatType");
                }
            } else {
                smsType = "P";
            }

            if (jsonObject.has("XID")) {
                XmppGUID = jsonObject.getString("XID");
            } else if (jsonObject.has("XmppNotificationId")) {
                XmppGUID = jsonObject.getString("XmppNotificationId");
            }

            if (!jsonObject.has("badge")) {
                badge = 0;
            } else {
                badge = jsonObject.getInt("badge");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = new Notification(R.drawable.ic_launcher,
                data, when);

        Intent notificationIntent = null;
        // When getRoofTopId returns -1, every type opens Login_Screen. The type is still passed
        // along in the extras below.
        if (Global_Application.getRoofTopId() != -1) {

            if (objectType.equalsIgnoreCase("Lead")) {
                // An object id of "0" opens the overview screen and any other id opens the detail
                // screen; Appointment uses the same rule.
                if (objectId.equalsIgnoreCase("0")) {
                    notificationIntent = new Intent(context, Global_Application.getLeadManagerRedirection());
                } else {
                    notificationIntent = new Intent(context, Global_Application.getLeadDetailRedirection());
                }
            } else if (objectType.equalsIgnoreCase("Appraisal")) {
                // These static flags are set when the notification is built, not when it is
                // tapped.
                Global_Application.isPendingAppraisal = true;
                Global_Application.isCompletedAppraisal = false;
                Appraisals.IsBackToMenu = true;

                notificationIntent = new Intent(context, Appraisals_Detail.class);
            } else if (objectType.equalsIgnoreCase("Showroom")) {
                notificationIntent = new Intent(context,
                        ShowroomDetails.class);
            } else if (objectType.equalsIgnoreCase("Customer")) {
                notificationIntent = new Intent(context,
                        CommunityDetail.class);
            } else if (objectType.equalsIgnoreCase("Quickadd")) {
                notificationIntent = new Intent(context,
                        SearchedCustomerDetail.class);
            } else if (objectType.equalsIgnoreCase("Appointment")) {

                if (objectId.equalsIgnoreCase("0")) {
                    notificationIntent = new Intent(context,
                            TaskManagerList.class);
                } else {
                    notificationIntent = new Intent(context,
                            TaskManagerDetail.class);
                }

            } else if (objectType.equalsIgnoreCase("SMS") || objectType.equalsIgnoreCase("MMS")) {

                // The customer id is stored before getMessagingRedirection is called, so that call
                // sees this message's object id.
                Global_Application.setCustomerId(objectId);
                notificationIntent = Global_Application.getMessagingRedirection(context);
            } else if (objectType.equalsIgnoreCase(NotificationUtils.CRMCheckOut) ||
                    objectType.equalsIgnoreCase(NotificationUtils.CRMCheckIn)) {
                notificationIntent = new Intent(context, Home_Screen.class);
            } else if (objectType.equalsIgnoreCase("Email")) {
                Global_Application.setCustomerId(objectId);
                notificationIntent = new Intent(GcmListenerService.this,
                        CommunityEmailReplies.class);

            }
        } else {
            notificationIntent = new Intent(context, Login_Screen.class);
        }

        // An unlisted type such as "Foo", or a null result from getMessagingRedirection, falls
        // back to Home_Screen.
        if (notificationIntent == null) {
            notificationIntent = new Intent(context, Home_Screen.class);
        }

        // SINGLE_TOP with CLEAR_TOP reuses an existing instance of the target activity at the top
        // of the stack, closing anything above it, instead of stacking a new copy.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The target screen reads these extras. "fromPush" is "true" here, while
        // ShowNotificationPopup sends "false".
        notificationIntent.putExtra("Id", objectId);
        notificationIntent.putExtra("Type", objectType);
        notificationIntent.putExtra("smsType", smsType);
        notificationIntent.putExtra("fromPush", "true");
        notificationIntent.putExtra("XmppGUID", XmppGUID);

        // PendingIntents that differ only in their extras count as the same. A distinct request
        // code per message keeps each notification's extras from replacing those of an earlier
        // one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, pushId,
                notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        // The title becomes the fixed text only when customerId is neither "0" nor empty.
        if (customerId != null) {
            if (customerId.equals("0") || TextUtils.isEmpty(customerId)) {

            } else {
                title = "You Received New Message.";
            }
        }

        Notification.Builder builder = new Notification.Builder(context);
        builder.setAutoCancel(false);
        builder.setTicker(this.getResources().getString(R.string.appName));
        builder.setContentTitle(title);
        builder.setContentText(description);
        builder.setSmallIcon(R.drawable.ic_notification_icon);

        builder.setContentIntent(contentIntent);
        builder.setOngoing(false);
        // The badge count from the message is shown as the notification's number, and it is 0 when
        // "badge" is absent.
        builder.setNumber(badge);
        builder.build();

        notification = builder.getNotification();

        // Sound and vibration have their own try, so a failure in them still lets the notification
        // be posted.
        try {
            Uri notification1 = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(),
                    notification1);

            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(500);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }

        notification.priority |= Notification.PRIORITY_MIN;
        // This sets auto-cancel on the built notification, so a tap dismisses it even though the
        // builder had setAutoCancel(false).
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        // Each message is posted under a new pushId, so it adds another entry instead of replacing
        // the previous one.
        notificationManager.notify(pushId, notification);
    }
}
