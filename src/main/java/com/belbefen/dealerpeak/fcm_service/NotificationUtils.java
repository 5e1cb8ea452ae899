/*
 * Builds and posts system notifications for pushes, and checks whether the app has a foreground
 * process. showNotificationMessage makes a PendingIntent for the given intent and, on Android 8
 * and later, first registers the high-importance channel. It sets the notification time from the
 * push's stamp. It uses the big-picture style when the image URL yields a bitmap, and big text
 * otherwise. The image is fetched on the calling thread, so a call with an image URL must not run
 * on the main thread, where Android refuses network access. Playing a sound and checking the
 * foreground are separate calls the caller makes.
 */
package com.belbefen.dealerpeak.fcm_service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.belbefen.dealerpeak.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Posts the app's system notifications for pushes and tells whether the app is in front.
 */
public class NotificationUtils {

    /** Push object types of a check-in and a check-out. */
    public static String CRMCheckIn = "CRMCheckIn";
    public static String CRMCheckOut = "CRMCheckOut";

    /**
     * On Android 8 and later every notification is posted on this one channel; registering a
     * channel id that already exists keeps the importance the user has set for it.
     */
    static final String CHANNEL_ID = "dealerpeakplus";

    private final Context mContext;

    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
    }

    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent) {
        showNotificationMessage(title, message, timeStamp, intent, null);
    }

    /** With an image URL the notification shows the picture expanded. */
    public void showNotificationMessage(final String title, final String message, final String timeStamp, Intent intent, String imageUrl) {
        // A null or empty message posts nothing, even when a title or image is given.
        if (TextUtils.isEmpty(message))
            return;
        // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent; FLAG_IMMUTABLE is
        // added from Android 6, and apps targeting Android 12 must state mutability.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            flags |= PendingIntent.FLAG_IMMUTABLE;
        // One number serves as both the request code and the notification id. Pending intents with
        // different request codes are kept apart, so as long as pushIdIncrement gives a fresh
        // number, a later push does not overwrite an earlier tap's extras or replace its
        // notification.
        int id = MyFirebaseMessagingService.pushIdIncrement();
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, id, intent, flags);

        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    mContext.getString(R.string.appName), NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(mContext, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(mContext);
        }
        builder.setSmallIcon(R.drawable.ic_notification_icon)
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setWhen(getTimeMilliSec(timeStamp));
        // A null bitmap, from an empty URL, a failed download or bytes that do not decode, falls
        // through to the big-text style.
        Bitmap bitmap = TextUtils.isEmpty(imageUrl) ? null : getBitmapFromURL(imageUrl);
        if (bitmap != null)
            builder.setStyle(new Notification.BigPictureStyle().setBigContentTitle(title).bigPicture(bitmap));
        else
            builder.setStyle(new Notification.BigTextStyle().bigText(message));
        manager.notify(id, builder.build());
    }

    Bitmap getBitmapFromURL(String strURL) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(strURL).openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                // decodeStream returns null for data that is not an image; try-with-resources
                // closes the stream before the finally block disconnects.
                return BitmapFactory.decodeStream(input);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs after both the normal return and the failure return, so the connection is
            // released either way.
            if (connection != null)
                connection.disconnect();
        }
    }

    public void playNotificationSound() {
        try {
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // getRingtone can return null when no tone is available; the check and the catch keep
            // a missing or failing tone from throwing.
            Ringtone r = RingtoneManager.getRingtone(mContext, alarmSound);
            if (r != null)
                r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** True when none of the app's processes is in the foreground. */
    public static boolean isAppIsInBackground(Context context) {
        // Meant for callers deciding whether to post a notification or handle the push in the open
        // app.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null process list is read as background.
        if (processes == null)
            return true;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only processes at exactly foreground importance count; a visible or service process
            // does not, so the app then counts as in the background.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.pkgList != null) {
                for (String pkg : process.pkgList) {
                    if (pkg.equals(context.getPackageName()))
                        return false;
                }
            }
        }
        return true;
    }

    /** The push's time stamp ("yyyy-MM-dd HH:mm:ss"), or now. */
    static long getTimeMilliSec(String timeStamp) {
        try {
            // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe;
            // the stamp is read in the device's default time zone, and a null or differently
            // shaped stamp throws and gives the current time.
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).parse(timeStamp).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }
}
