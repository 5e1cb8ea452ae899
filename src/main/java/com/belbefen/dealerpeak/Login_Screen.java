/*
 * Shows the user name and password form, or sends the user straight on to a PIN or fingerprint
 * check when one is enabled for the current user. onCreate reads the intent flags and logs out
 * first when coming from home. It then restores a remembered user name and decides whether the
 * form stays or another screen takes over. The login button hands the entered credentials and the
 * remember flag to doLogin. cryptPrefs, loginDb, currentUserInformation, useridstr and pendingPush
 * are inherited from BaseLoginScreen and are read right after super.onCreate.
 */
package com.belbefen.dealerpeak;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belbefen.dealerpeak.FingerprintScanner.FingerPrintActivity;

import globaldata.Global_Application;

/**
 * User name and password login. Extras: forceLogin (show the form even when a PIN or fingerprint
 * is set up), forcePin (PIN check, or PIN set-up after the login when forceLogin is set too),
 * fromHome (logout), and the push extras Id, Type, fromPush, XmppGUID.
 */
public class Login_Screen extends BaseLoginScreen implements View.OnClickListener {

    /**
     * SOAP action of the book-value service's token request (Global_Application.Token).
     */
    public static String SOAP_ACTION = "http://webservice.nada.com/getToken";

    EditText etUserName, etPassword;
    CheckBox cbRememberMe;
    Button btnLogin;
    TextView tvLoginWithPin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_screen);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        etUserName = (EditText) findViewById(R.id.etUserName_login);
        etPassword = (EditText) findViewById(R.id.etPassword_login);
        cbRememberMe = (CheckBox) findViewById(R.id.cbRememberMe_login);
        btnLogin = (Button) findViewById(R.id.btnLogin_login);
        tvLoginWithPin = (TextView) findViewById(R.id.tvLoginWithPin_login);
        btnLogin.setOnClickListener(this);
        tvLoginWithPin.setOnClickListener(this);

        Bundle extras = getIntent().getExtras();
        boolean forceLogin = false, forcePin = false, fromHome = false;
        if (extras != null) {
            forceLogin = extras.getBoolean("forceLogin", false);
            forcePin = extras.getBoolean("forcePin", false);
            fromHome = extras.getBoolean("fromHome", false);
        }

        // Logout runs before any preference is read. fromHome also keeps the form on screen
        // through the early return below.
        if (fromHome) {
            logout();
        }

        // Both values stay null if decryption fails, which leaves the user name field empty and
        // the box unchecked.
        String remembered = null, storedUser = null;
        try {
            remembered = cryptPrefs.getString("isRemembered");
            storedUser = cryptPrefs.getString("UserName");
        } catch (SecurePreferences.SecurePreferencesException e) {
            e.printStackTrace();
        }
        if ("true".equalsIgnoreCase(remembered) && storedUser != null) {
            etUserName.setText(storedUser);
            cbRememberMe.setChecked(true);
        }

        // The PIN is offered only when a current user is known and its stored passcode status
        // reads "enable" in any letter case; otherwise the PIN link is hidden.
        boolean pinEnabled = currentUserInformation != null
                && "enable".equalsIgnoreCase(loginDb.getPasscodeStatusByUserName(useridstr));
        tvLoginWithPin.setVisibility(pinEnabled ? View.VISIBLE : View.GONE);

        // Any of these three cases keeps the form: an explicit login request, a logout, or no
        // known user.
        if (forceLogin || fromHome || currentUserInformation == null) {
            return;
        }
        // Order matters. forcePin goes to the PIN check only when a PIN exists; otherwise it falls
        // through to the fingerprint test. By default fingerprint is chosen over PIN, and with
        // neither enabled the form stays.
        if (forcePin && pinEnabled) {
            openPinCheck();
        } else if ("enable".equalsIgnoreCase(currentUserInformation.getTouch_id_status())) {
            Intent intent = new Intent(this, FingerPrintActivity.class);
            startActivity(intent);
            finish();
        } else if (pinEnabled) {
            openPinCheck();
        }
    }

    private void openPinCheck() {
        Intent intent = new Intent(this, AppPINLockDialog.class);
        // A fresh, never-started Login_Screen instance is recorded as the screen the PIN check
        // comes from.
        Global_Application.setComingFromThisActivity(new Login_Screen());
        intent.putExtra("userinformation", currentUserInformation);
        Bundle extras = getIntent().getExtras();
        // The push message is forwarded so it survives this screen finishing.
        if (extras != null && extras.getString("push_message") != null) {
            intent.putExtra("push_message", extras.getString("push_message"));
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        finish();
    }

    /**
     * Forgets the session: tokens, rooftop, authentication and the tile order.
     */
    private void logout() {
        // Clears the Web API and security tokens and the authentication flag in memory, then calls
        // clearPref, resets the tile order and drops any push waiting to be handled.
        Global_Application.AccessTokenWebAPI = null;
        Global_Application.SecurityTokenWebAPI = null;
        Global_Application.SecurityToken = null;
        Global_Application.isAuthenticationDone = false;
        Global_Application.clearPref(this);
        Global_Application.setUserMobileTileOrder(null);
        pendingPush = null;
    }

    @Override
    public void onClick(View v) {
        if (v == btnLogin) {
            // The user name is trimmed, but the password is kept exactly as typed, so spaces in it
            // count; a name of only spaces is treated as empty.
            String userName = etUserName.getText().toString().trim();
            String password = etPassword.getText().toString();
            if (userName.equalsIgnoreCase("")) {
                showLoginMessage(getString(R.string.start_enter_username));
            } else if (password.equalsIgnoreCase("")) {
                showLoginMessage(getString(R.string.start_enter_password));
            } else {
                doLogin(userName, password, cbRememberMe.isChecked());
            }
        } else if (v == tvLoginWithPin) {
            // The link is only visible when pinEnabled, so this path runs with a known current
            // user to pass along.
            openPinCheck();
        }
    }
}
