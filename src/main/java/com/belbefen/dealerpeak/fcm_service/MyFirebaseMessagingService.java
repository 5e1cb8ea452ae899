/*
 * Handles Firebase Cloud Messaging callbacks. A new token is kept both in a global and in shared
 * preferences. A data message's "message" value is parsed as JSON, and its "aps" object decides
 * the route. An aps with "alert" becomes an in-app local broadcast when the process is in the
 * foreground and getRoofTopId() is not -1; otherwise it becomes a system notification. An aps
 * without "alert" only broadcasts its badge count. generateNotification stores the parsed values
 * in instance fields before reading them, so fields whose keys are absent keep the previous
 * message's values.
 */
package com.belbefen.dealerpeak.fcm_service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.belbefen.dealerpeak.CommonUtilities;
import com.belbefen.dealerpeak.GcmListenerService;
import com.belbefen.dealerpeak.Home_Screen;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.Appraisals;
import com.belbefen.dealerpeak.appraisals.Appraisals_Detail;
import com.belbefen.dealerpeak.community.CommunityDetail;
import com.belbefen.dealerpeak.community.CommunityEmailReplies;
import com.belbefen.dealerpeak.logaclient.SearchedCustomerDetail;
import com.belbefen.dealerpeak.showroom.ShowroomDetails;
import com.belbefen.dealerpeak.taskmanager.TaskManagerDetail;
import com.belbefen.dealerpeak.taskmanager.TaskManagerList;

import globaldata.Global_Application;

import java.util.List;

import org.json.JSONObject;

/**
 * The string fields and badge are instance state written by generateNotification.
 * ShowNotificationPopup declares locals with the same names, so it never touches these fields.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    /**
     * Replaced with a fresh NotificationUtils each time one of the two showNotification helpers
     * runs.
     */
    private NotificationUtils notificationUtils;
    String customerId = "";
    String objectType = "";
    String objectId = "";
    /**
     * title and description are overwritten on each generateNotification call from the alert's
     * title and body.
     */
    String title = "";
    String description = "";
    String XmppGUID = "";
    String smsType = "";
    String response;
    /**
     * Starts at 1, but generateNotification always reassigns it: to aps "badge" when present,
     * otherwise to 0.
     */
    int badge = 1;

    @Override
    public void onNewToken(@NonNull String token) {
        Log.d("FCM_TOKEN_onNewToken", "New token received");
        // The token is kept in memory so Global_Application.DEVICE_ID sees it at once, and in the
        // "regId" preference so it survives a restart.
        storeRegIdInPref(token);
    }


    private void storeRegIdInPref(String token) {
        Global_Application.DEVICE_ID=token;
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // commit() writes synchronously and returns only once the preference file is updated,
        // unlike apply().
        editor.putString("regId", token);
        editor.commit();
    }
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.e(TAG, "From: " + remoteMessage.getFrom());

        if (remoteMessage == null)
            return;

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "Notification Body: " + remoteMessage.getNotification().getBody());
            // Only the notification body is passed on; its title is not used here.
            handleNotification(remoteMessage.getNotification().getBody());
        }

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());
            String message;
            try {
                // message stays "" only if the lookup throws. If the "message" key is simply
                // absent, get returns null.
                message = "";
                try {
                    message = remoteMessage.getData().get("message");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("fcm_data", message);
                CommonUtilities.displayMessage(this, message);
                try {
                    // The "message" value is itself a JSON string, and only its "aps" object
                    // matters, for example
                    // {"aps":{"alert":{"title":..,"body":..},"OT":"Lead","OI":"12","badge":3}}.
                    JSONObject object = new JSONObject(message).getJSONObject("aps");

                    if (object.has("alert")) {

                        // Both conditions are needed for the in-app route. If either fails, a
                        // system notification is posted instead; when getRoofTopId() is -1 that
                        // notification opens PushHandelActivity.
                        if (isAppOnForeground(this) && (Global_Application.getRoofTopId() != -1)) {

                            ShowNotificationPopup(this, message);

                        } else {
                            Log.e(TAG, "Data Payload: " + "generateNotification");
                            generateNotification(this, message);
                        }
                    } else {
                        // The update is silent: only the badge count travels, on the local
                        // "dashboard_notification_received" action. getInt throws if "badge" is
                        // missing, and that is logged below as Exception1.
                        Intent pushNotification = new Intent("dashboard_notification_received");
                        pushNotification.putExtra("badge",object.getInt("badge"));
                        // A badge of 0 also clears every notification this app has posted.
                        if (object.getInt("badge")==0)
                            ((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
                        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
                    }

                } catch (Exception e) {
                    // JSON errors and errors while showing the message end up here. They are only
                    // logged, so a malformed message is dropped without any notification.
                    e.printStackTrace();
                    Log.e(TAG, "Data Payload: " + "Exception1");
                }

            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
                Log.e(TAG, "Data Payload: " + "Exception2");
            }
        }
    }

    /**
     * Scans the running processes for one whose name equals this package and whose importance is
     * IMPORTANCE_FOREGROUND. A null process list counts as not in the foreground.
     */
    private boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                return true;

            }
        }
        return false;
    }

    /**
     * Handle push json message
     */
    private void handleNotification(String message) {
        // Nothing is done when NotificationUtils reports the app as in the background. Otherwise
        // the body goes out as a "pushNotification" local broadcast and a sound plays.
        if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
            // app is in foreground, broadcast the push message
            Intent pushNotification = new Intent("pushNotification");
            pushNotification.putExtra("message", message);
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

            // play notification sound
            NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
            notificationUtils.playNotificationSound();
        }
    }

    /**
     * Expects the JSON wrapped in a "data" object holding title, message, is_background, image,
     * timestamp and payload. Any missing key throws and is logged. Of these values only message is
     * passed on, as a "pushNotification" broadcast when the app is not in the background.
     */
    private void handleDataMessage(JSONObject json) {
        Log.e(TAG, "push json: " + json.toString());

        try {
            JSONObject data = json.getJSONObject("data");

            String title = data.getString("title");
            String message = data.getString("message");
            boolean isBackground = data.getBoolean("is_background");
            String imageUrl = data.getString("image");
            String timestamp = data.getString("timestamp");
            JSONObject payload = data.getJSONObject("payload");

            Log.e(TAG, "title: " + title);
            Log.e(TAG, "message: " + message);
            Log.e(TAG, "isBackground: " + isBackground);
            Log.e(TAG, "payload: " + payload.toString());
            Log.e(TAG, "imageUrl: " + imageUrl);
            Log.e(TAG, "timestamp: " + timestamp);


            if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
                // app is in foreground, broadcast the push message
                Intent pushNotification = new Intent("pushNotification");
                pushNotification.putExtra("message", message);
                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

                // play notification sound
                NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
                notificationUtils.playNotificationSound();
            }
        } catch (Exception e) {
            Log.e(TAG, "Json Exception: " + e.getMessage());
        }
    }


    /**
     * Showing notification with text only
     */
    private void showNotificationMessage(Context context, String title, String message, String timeStamp, Intent intent) {
        notificationUtils = new NotificationUtils(context);
        // NEW_TASK together with CLEAR_TASK empties the target task before the activity opened
        // from the notification starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent);
    }

    /**
     * Showing notification with text and image
     */
    private void showNotificationMessageWithBigImage(Context context, String title, String message, String timeStamp, Intent intent, String imageUrl) {
        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent, imageUrl);
    }

    /**
     * Reads the same aps keys as generateNotification, but into locals, and hands them to the open
     * screen as a "notification_received" local broadcast with fromPush set to "false". alert,
     * title and body are required; a missing one sends the message into the catch and nothing is
     * broadcast.
     */
    public void ShowNotificationPopup(Context context, String message) {

        try {

            JSONObject jsonObject = new JSONObject(message);
            JSONObject aps = jsonObject.getJSONObject("aps");
            JSONObject alert = aps.getJSONObject("alert");
            String title = alert.getString("title");
            String description = alert.getString("body");

            String objectType = "";
            // Each value tries the short key first and the long key as a fallback, e.g. OT before
            // objectType. With neither key present the value stays empty.
            if (aps.has("OT"))
                objectType = aps.getString("OT");
            else if (aps.has("objectType"))
                objectType = aps.getString("objectType");
            String regardingId = "";
            if (aps.has("OI"))
                regardingId = aps.getString("OI");
            else if (aps.has("objectId"))
                regardingId = aps.getString("objectId");

            // Non-SMS/MMS objects get smsType "P". For SMS or MMS the value comes from CT or
            // objectChatType, and it is empty if both are absent.
            String smsType = "P";
            if (objectType.equalsIgnoreCase("SMS") || objectType.equalsIgnoreCase("MMS")) {
                smsType = "";
                if (aps.has("CT"))
                    smsType = aps.getString("CT");
                else if (aps.has("objectChatType"))
                    smsType = aps.getString("objectChatType");
            }

            String XmppGUID = "";
            if (aps.has("XID"))
                XmppGUID = aps.getString("XID");
            else if (aps.has("XmppNotificationId"))
                XmppGUID = aps.getString("XmppNotificationId");

            // The badge defaults to 0 here, unlike the field's starting value of 1.
            int badge = 0;
            if (aps.has("badge"))
                badge = aps.getInt("badge");

            // app is in foreground, hand the notification to the open screen
            Global_Application.isFromXMPPNotification = true;

            final Intent intent = new Intent("notification_received");

            intent.putExtra("title", title);
            intent.putExtra("description", description);
            intent.putExtra("Id", regardingId);
            intent.putExtra("Type", objectType);
            intent.putExtra("fromPush", "false");
            intent.putExtra("smsType", smsType);
            intent.putExtra("XmppGUID", XmppGUID);
            intent.putExtra("badge", badge);

            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static int id = 0;

    /**
     * Returns the current value and then increments it, so successive calls give 0, 1, 2 and so
     * on. The counter is static and shared by every instance.
     */
    public static int pushIdIncrement() {
        return id++;
    }

    /**
     * Builds a tap target from the message's aps values and posts it as a system notification. Any
     * failure is caught by the outer handler and only printed.
     */
    private void generateNotification(Context context, String message) {
        try {

            Log.d("notification", message);
            Intent notificationIntent = null;

            long when = System.currentTimeMillis();
            // Each call takes a new number from GcmListenerService's counter, used as both the
            // PendingIntent request code and the notification id. Each message therefore gets its
            // own PendingIntent and its own notification instead of replacing the last one.
            int pendingId = GcmListenerService.pushIdIncrement();
            // A parse failure here is logged and no notification is posted.
            try {

                JSONObject jsonObject = new JSONObject(message);
                JSONObject aps = jsonObject.getJSONObject("aps");
                JSONObject alert = aps.getJSONObject("alert");
                title = alert.getString("title");
                description = alert.getString("body");

                if (aps.has("OT"))
                    objectType = aps.getString("OT");
                else if (aps.has("objectType"))
                    objectType = aps.getString("objectType");


                // objectId is reset for every message, but objectType and XmppGUID are not. When
                // their keys are absent they keep the values from the previous message.
                objectId = "";
                if (aps.has("OI"))
                    objectId = aps.getString("OI");
                else if (aps.has("objectId"))
                    objectId = aps.getString("objectId");


                if (objectType.equalsIgnoreCase("SMS") || objectType.equalsIgnoreCase("MMS")) {

                    smsType = "";
                    if (aps.has("CT"))
                        smsType = aps.getString("CT");
                    else if (aps.has("objectChatType"))
                        smsType = aps.getString("objectChatType");
                } else {
                    // smsType is always reassigned: "P" for anything but SMS or MMS.
                    smsType = "P";
                }


                if (aps.has("XID"))
                    XmppGUID = aps.getString("XID");
                else if (aps.has("XmppNotificationId"))
                    XmppGUID = aps.getString("XmppNotificationId");

                if (aps.has("badge"))
                    badge = aps.getInt("badge");
                else
                    badge=0;



            } catch (Exception e) {
                e.printStackTrace();
                return;
            }


            // When getRoofTopId() is not -1, the object type picks the screen. When it is -1, the
            // raw message goes to PushHandelActivity under "push_message".
            if (Global_Application.getRoofTopId() != -1) {

                if (objectType.equalsIgnoreCase("Lead")) {
                    // For example, a Lead whose body contains "leads available for claim" opens
                    // the lead manager with isUnAnswerd set to true. A Lead with objectId "0"
                    // opens the manager, and any other id opens the detail screen.
                    if (description.contains("leads available for claim")) {
                        notificationIntent = new Intent(context, Global_Application.getLeadManagerRedirection());
                        notificationIntent.putExtra("isUnAnswerd", true);
                    } else if (objectId.equalsIgnoreCase("0"))
                        notificationIntent = new Intent(context, Global_Application.getLeadManagerRedirection());
                    else
                        notificationIntent = new Intent(context, Global_Application.getLeadDetailRedirection());

                } else if (objectType.equalsIgnoreCase("Appraisal")) {
                    // The static appraisal flags are set now, when the notification is built, not
                    // when it is tapped.
                    Global_Application.isPendingAppraisal = true;
                    Global_Application.isCompletedAppraisal = false;
                    Appraisals.IsBackToMenu = true;
                    notificationIntent = new Intent(context, Appraisals_Detail.class);

                } else if (objectType.equalsIgnoreCase("Showroom")) {
                    notificationIntent = new Intent(context, ShowroomDetails.class);

                } else if (objectType.equalsIgnoreCase("Customer")) {
                    notificationIntent = new Intent(context, CommunityDetail.class);
                } else if (objectType.equalsIgnoreCase("Quickadd")) {
                    notificationIntent = new Intent(context, SearchedCustomerDetail.class);
                } else if (objectType.equalsIgnoreCase("Appointment")) {

                    if (objectId.equalsIgnoreCase("0"))
                        notificationIntent = new Intent(context, TaskManagerList.class);
                    else
                        notificationIntent = new Intent(context, TaskManagerDetail.class);

                } else if (objectType.equalsIgnoreCase("SMS") || objectType.equalsIgnoreCase("MMS")) {

                    // The customer id is stored globally when the notification is built, so a
                    // later SMS, MMS or Email message overwrites it before an earlier notification
                    // is tapped.
                    Global_Application.setCustomerId(objectId);
                    notificationIntent = Global_Application.getMessagingRedirection(context);
                } else if (objectType.equalsIgnoreCase(NotificationUtils.CRMCheckOut) || objectType.equalsIgnoreCase(NotificationUtils.CRMCheckIn)) {

                    notificationIntent = new Intent(context, Home_Screen.class);

                } else if (objectType.equalsIgnoreCase("Email")) {
                    Global_Application.setCustomerId(objectId);
                    notificationIntent = new Intent(this, CommunityEmailReplies.class);

                }

            } else {
                notificationIntent = new Intent(context, PushHandelActivity.class);
                notificationIntent.putExtra("push_message", message);

            }

            // Object types that match no branch fall back to Home_Screen.
            if (notificationIntent == null) {
                notificationIntent = new Intent(context, Home_Screen.class);
            }

            // CLEAR_TOP with SINGLE_TOP reuses an instance of the target activity already on the
            // stack, delivering the intent to its onNewIntent instead of creating a new one.
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // These extras are added on every route, Home_Screen and PushHandelActivity included.
            // fromPush is "true" here, against "false" in ShowNotificationPopup.
            notificationIntent.putExtra("Id", objectId);
            notificationIntent.putExtra("Type", objectType);
            notificationIntent.putExtra("smsType", smsType);
            notificationIntent.putExtra("fromPush", "true");
            notificationIntent.putExtra("XmppGUID", XmppGUID);

            PendingIntent contentIntent = null;


            // From Android 12 (API 31) a PendingIntent must declare its mutability, so
            // FLAG_IMMUTABLE is added there. FLAG_UPDATE_CURRENT replaces the extras of an
            // existing PendingIntent with the same request code.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {

                contentIntent = PendingIntent.getActivity(context, pendingId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            } else {

                contentIntent = PendingIntent.getActivity(context, pendingId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }


            // A customerId that is non-null, non-empty and not "0" replaces the alert title with a
            // fixed text.
            if (customerId != null && !customerId.equals("0") && !TextUtils.isEmpty(customerId))
                title = "You Received New Message.";

            // Below Android 8 (API 26) there are no notification channels, so priority, sound and
            // vibration are set on the notification itself. From 8 on, the channel's importance
            // governs them.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification notification = new Notification(R.drawable.ic_notification_icon, message, when);

                Notification.Builder builder = new Notification.Builder(context);
                builder.setAutoCancel(false);
                builder.setTicker(this.getResources().getString(R.string.appName));
                builder.setContentTitle(title);
                builder.setContentText(description);
                builder.setSmallIcon(R.drawable.ic_notification_icon);

                builder.setContentIntent(contentIntent);
                builder.setOngoing(false);
                builder.setNumber(badge);
                builder.build();

                Notification objNotification = builder.getNotification();

                objNotification.priority |= Notification.PRIORITY_MAX;
                objNotification.flags |= Notification.FLAG_AUTO_CANCEL;


                // Sound is added only when the "isSound" flag in the "notification_sound"
                // preferences is true; vibration is always added.
                SharedPreferences objSharedPreferences = this.getSharedPreferences("notification_sound", Context.MODE_PRIVATE);
                if (objSharedPreferences.getBoolean("isSound", false))

                    objNotification.defaults |= Notification.DEFAULT_SOUND;

                objNotification.defaults |= Notification.DEFAULT_VIBRATE;
                notificationManager.notify(pendingId, objNotification);
            } else {
                Log.e(TAG, "Data Payload: " + "generateNotification1");
                NotificationManager notificationManager = null;

                CharSequence name = getString(R.string.appName);
                String CHANNEL_ID = "dealerpeakplus";
                // IMPORTANCE_HIGH allows heads-up display. Once a channel with this id exists,
                // createNotificationChannel keeps its existing importance, so changing the value
                // here does not alter an installed channel.
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);

                Notification.Builder builder = new Notification.Builder(this)
                        .setAutoCancel(true)
                        .setTicker(this.getResources().getString(R.string.appName))
                        .setContentTitle(title)
                        .setContentText(description)
                        .setSmallIcon(R.drawable.ic_notification_icon)
                        .setContentIntent(contentIntent)
                        .setOngoing(false)
                        .setNumber(badge)
                        .setChannelId(CHANNEL_ID);

                Notification objNotification = builder.build();
                notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

                // Register the channel with the system
                notificationManager.createNotificationChannel(channel);

                // The channel is registered before notify because on Android 8 and later a
                // notification posted to an unregistered channel is not shown.
                notificationManager.notify(pendingId, objNotification);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
