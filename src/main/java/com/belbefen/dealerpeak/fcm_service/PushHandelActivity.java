package com.belbefen.dealerpeak.fcm_service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belbefen.dealerpeak.Login_Screen;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

/**
 * Target of a tapped notification that arrived with no rooftop selected. With a rooftop selected
 * by now it opens the screen the push's type names; otherwise it opens the login with the push's
 * extras, so that the login leads on to that screen.
 */
public class PushHandelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        Intent intent = null;
        if (Global_Application.getRoofTopId() != -1) {
            intent = CustomActionBar.getPushIntent(this, extras.getString("Id", ""),
                    extras.getString("Type", ""), extras.getString("XmppGUID", ""));
        }
        if (intent == null) {
            intent = new Intent(this, Login_Screen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtras(extras);
        intent.putExtra("fromPush", "true");
        startActivity(intent);
        finish();
    }
}
