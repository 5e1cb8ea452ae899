/*
 * Handles a four-digit PIN for one user, either checking it to log in again or setting it after it
 * is entered twice. onCreate works out whose PIN it is and picks the mode. onClick validates the
 * length and hands off to checkPin or setPin, and both rely on the loginDb, useridstr and Login()
 * inherited from BaseLoginScreen. Check mode happens only in the login flow and only when that
 * user's passcode status is "enable"; every other case is set mode.
 */
package com.belbefen.dealerpeak;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import classes.UserInformation;
import globaldata.Global_Application;

/**
 * Four-digit PIN: set it up (enter twice), or, in the login flow when a PIN is enabled, check it and
 * log in with the stored credentials. The caller is told apart by
 * Global_Application.getComingFromThisActivity(): a Login_Screen means the login flow; any other
 * caller (the settings screens) gets RESULT_OK once the PIN is set.
 */
public class AppPINLockDialog extends BaseLoginScreen implements View.OnClickListener {

    TextView tvTitle, tvForgot;
    EditText etPin, etConfirmPin;
    Button btnDone;

    boolean isLoginFlow;
    boolean isCheckMode;
    String pinUser = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, because the base onCreate creates loginDb and fills useridstr, and both
        // are read below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_pin_lock);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        tvTitle = (TextView) findViewById(R.id.tvTitle_pinlock);
        tvForgot = (TextView) findViewById(R.id.tvForgot_pinlock);
        etPin = (EditText) findViewById(R.id.etPin_pinlock);
        etConfirmPin = (EditText) findViewById(R.id.etConfirmPin_pinlock);
        btnDone = (Button) findViewById(R.id.btnDone_pinlock);
        btnDone.setOnClickListener(this);
        tvForgot.setOnClickListener(this);

        isLoginFlow = Global_Application.getComingFromThisActivity() instanceof Login_Screen;

        UserInformation info = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getSerializable("userinformation") != null) {
            info = (UserInformation) extras.getSerializable("userinformation");
        }
        // The user comes from the userinformation extra, then from Global_Application.username,
        // then from the current user loaded by the base class. A null or empty name falls through
        // to the next source.
        if (info != null && info.getUser_name() != null && !info.getUser_name().equalsIgnoreCase("")) {
            pinUser = info.getUser_name();
        } else if (Global_Application.username != null && !Global_Application.username.equalsIgnoreCase("")) {
            pinUser = Global_Application.username;
        } else {
            pinUser = useridstr;
        }

        // For example, coming from Login_Screen with status "enable" gives check mode, with one
        // field plus the forgot link. Coming from settings always gives set mode, even when a PIN
        // already exists.
        isCheckMode = isLoginFlow && "enable".equalsIgnoreCase(loginDb.getPasscodeStatusByUserName(pinUser));
        if (isCheckMode) {
            tvTitle.setText(R.string.start_pin_enter);
            etConfirmPin.setVisibility(View.GONE);
            tvForgot.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText(R.string.start_pin_set);
            etConfirmPin.setVisibility(View.VISIBLE);
            tvForgot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnDone) {
            String pin = etPin.getText().toString().trim();
            // Only the trimmed length is tested. "1234" goes on, while "123" or "12345" shows a
            // toast and leaves the screen as it is.
            if (pin.length() != 4) {
                Toast.makeText(this, R.string.start_pin_four_digits, Toast.LENGTH_SHORT).show();
                return;
            }
            if (isCheckMode) {
                checkPin(pin);
            } else {
                setPin(pin, etConfirmPin.getText().toString().trim());
            }
        } else if (v == tvForgot) {
            // Forgot PIN leaves the PIN path for the password screen, flagged with forceLogin, and
            // closes this one.
            Intent intent = new Intent(this, Login_Screen.class);
            intent.putExtra("forceLogin", true);
            startActivity(intent);
            finish();
        }
    }

    private void checkPin(String pin) {
        // Compared with the PIN stored in loginDb for pinUser. A match sets useridstr so that
        // Login() reuses that user's stored password. A miss clears the field and leaves the user
        // here to retry.
        if (pin.equals(loginDb.getPasscodeByUserName(pinUser))) {
            useridstr = pinUser;
            Login();
        } else {
            etPin.setText("");
            showLoginMessage(getString(R.string.start_pin_wrong));
        }
    }

    private void setPin(String pin, String confirmPin) {
        if (!pin.equals(confirmPin)) {
            etConfirmPin.setText("");
            showLoginMessage(getString(R.string.start_pin_mismatch));
            return;
        }
        // The PIN, its enabled status and a cleared decline flag are written to loginDb before the
        // preferences, so a later check mode finds them.
        loginDb.updatePasscodeByUser(pinUser, pin);
        loginDb.updatePasscodeStatusByUser(pinUser, "enable");
        loginDb.updatePasscodeDeclined(pinUser, "false");

        SharedPreferences.Editor editor = getApplicationContext()
                .getSharedPreferences("PINLock", Context.MODE_PRIVATE).edit();
        // The preferences hold the value returned by MD5encryption, not the raw PIN. commit()
        // writes synchronously before the code moves on.
        editor.putString("passcode", Global_Application.MD5encryption(pin));
        editor.putString("isLogout", "false");
        editor.putString("enable/disable", "enable");
        editor.commit();
        ga.setNewPinLock(pin);
        Toast.makeText(this, R.string.start_pin_saved, Toast.LENGTH_SHORT).show();

        if (isLoginFlow) {
            // When forcePin sent the user here after a password login, authentication is already
            // done, so the app goes straight to the company and rooftop choice. Otherwise it logs
            // in with pinUser's stored credentials.
            if (Global_Application.isAuthenticationDone) {
                goToDealerSelection(this);
            } else {
                useridstr = pinUser;
                Login();
            }
        } else {
            setResult(RESULT_OK, getIntent());
            finish();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_CANCELED, so a settings caller can tell that the PIN was not
        // set.
        setResult(RESULT_CANCELED, getIntent());
        finish();
    }
}
