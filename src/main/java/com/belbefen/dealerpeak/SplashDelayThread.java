/*
 * Runs off the UI thread and waits three seconds before routing the splash screen. A non-empty
 * "message" extra goes to handelPushClick; otherwise Login_Screen is started and the splash
 * activity finished. Both branches wait the same three seconds.
 */
package com.belbefen.dealerpeak;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

class SplashDelayThread extends Thread {
    final SplashScreenActivity activity;

    SplashDelayThread(final SplashScreenActivity activity) {
        this.activity=activity;
    }

    public void run() {
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            try {
                sleep(3000L);
                // The "" default keeps value non-null, so a missing key is handled like an empty
                // message.
                String value = extras.getString("message", "");
                Log.d("data_push", value);
                if (!value.equalsIgnoreCase("")) {
                    activity.handelPushClick(value);
                } else {
                    Intent i = new Intent(activity.getBaseContext(), Login_Screen.class);
                    activity.startActivity(i);
                    activity.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no extras there is no message to check, so only the delayed login path remains.
            try {
                sleep(3000L);
                Intent i = new Intent(activity.getBaseContext(), Login_Screen.class);
                activity.startActivity(i);
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
