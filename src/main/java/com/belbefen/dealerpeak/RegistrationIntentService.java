package com.belbefen.dealerpeak;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;

import globaldata.Global_Application;

import java.io.IOException;

/**
 * This {@code IntentService} does the actual handling of the device token.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";
    private static final String[] TOPICS = {"global"};

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // Runs on the IntentService worker thread, so the blocking getToken call is allowed here.
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            // A stored token is reused. Only when none is saved is a new one fetched and stored,
            // and DEVICE_ID stays null until then.
            String token = sharedPreferences.getString(QuickstartPreferences.DEVICE_TOKEN, null);
            Global_Application.DEVICE_ID = token;
            if (token == null) {
                final InstanceID instanceID = InstanceID.getInstance(this);
                token = instanceID.getToken(getString(R.string.gcm_defaultSenderId), "GCM", null);
                sharedPreferences.edit().putString(QuickstartPreferences.DEVICE_TOKEN, token).apply();
                Global_Application.DEVICE_ID = token;
            }
            // Hand the token to the application, subscribe to topics and record the result.
            sendRegistrationToServer(token);
            subscribeTopics(token);
            // Set only if storing the token and every topic subscription succeeded.
            sharedPreferences.edit().putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, true).apply();
        } catch (final Exception e) {
            // Any Exception, including a failed token fetch, records false.
            sharedPreferences.edit().putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, false).apply();
        }
        // Notify that registration has completed.
        final Intent registrationComplete = new Intent(QuickstartPreferences.REGISTRATION_COMPLETE);
        // Sent on success and failure alike, so receivers must read SENT_TOKEN_TO_SERVER for the
        // outcome.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    /**
     * Stores the registration token in the application.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(final String token) {
        Global_Application.setRegID(token);
    }

    /**
     * Subscribe to any GCM topics of interest, as defined by the TOPICS constant.
     *
     * @param token GCM token
     *
     * @throws IOException
     */
    private void subscribeTopics(final String token) throws IOException {
        final GcmPubSub pubSub = GcmPubSub.getInstance(this);
        for (final String topic : TOPICS) {
            // Each topic name becomes a path such as "/topics/global".
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }
}
