package com.belbefen.dealerpeak;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

/**
 * The launcher: shows the splash for three seconds (SplashDelayThread), then opens Login_Screen.
 * When started from a tapped notification (extra "message"), the push is handed on to the login.
 */
public class SplashScreenActivity extends AppCompatActivity {

    private SplashDelayThread delayThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        delayThread = new SplashDelayThread(this);
        delayThread.start();
    }

    @Override
    protected void onDestroy() {
        delayThread.interrupt();
        super.onDestroy();
    }

    /**
     * Reads the push message the way the push services do and opens the login with the same extras,
     * so that the login can lead on to the pushed item once a rooftop is selected.
     */
    public void handelPushClick(String message) {
        String objectType = "", objectId = "", smsType = "P", xmppGUID = "";
        try {
            JSONObject aps = new JSONObject(message).getJSONObject("aps");
            if (aps.has("OT"))
                objectType = aps.getString("OT");
            else if (aps.has("objectType"))
                objectType = aps.getString("objectType");
            if (aps.has("OI"))
                objectId = aps.getString("OI");
            else if (aps.has("objectId"))
                objectId = aps.getString("objectId");
            if (objectType.equalsIgnoreCase("SMS") || objectType.equalsIgnoreCase("MMS")) {
                if (aps.has("CT"))
                    smsType = aps.getString("CT");
                else if (aps.has("objectChatType"))
                    smsType = aps.getString("objectChatType");
            }
            if (aps.has("XID"))
                xmppGUID = aps.getString("XID");
            else if (aps.has("XmppNotificationId"))
                xmppGUID = aps.getString("XmppNotificationId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(getBaseContext(), Login_Screen.class);
        intent.putExtra("push_message", message);
        intent.putExtra("Id", objectId);
        intent.putExtra("Type", objectType);
        intent.putExtra("smsType", smsType);
        intent.putExtra("fromPush", "true");
        intent.putExtra("XmppGUID", xmppGUID);
        startActivity(intent);
        finish();
    }
}
