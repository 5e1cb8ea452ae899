/*
 * Shows the fingerprint screen and routes the user onward to PIN login or PIN setup. Depending on
 * the stored user's touch-id status, it either shows the authenticate panel and starts the sensor
 * at once, or shows an opt-in panel. Three buttons decide between the login screen and the PIN
 * lock dialog, using the global authentication flag and the passcode status. The activity is the
 * FingerPrintManager callback: results arrive in fingerPrintStatus, and permission needs arrive in
 * askForFingerPrintPermission. That method requests the permission, and a denial is answered with
 * a retry dialog. initView must run after setContentView, because it looks up the views and starts
 * the manager with this activity as callback.
 */
package com.belbefen.dealerpeak.FingerprintScanner;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belbefen.dealerpeak.AppPINLockDialog;
import com.belbefen.dealerpeak.BaseLoginScreen;
import com.belbefen.dealerpeak.Login_Screen;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.SecurePreferences;

import connectiondata.DatabaseHelper;

import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.List;

public class FingerPrintActivity extends BaseLoginScreen implements View.OnClickListener, FingerPrintManager.CheckForFingerprint {
    /**
     * Created in initView with this activity as both its context and its callback, so the
     * manager's reports come back to the two interface methods below.
     */
    FingerPrintManager fingerPrintManager;
    LinearLayout llAllowTouchId, llAuthenticateTouchId, llMain_bg;
    Button btnRemindLater, btnAllowTouch, btnGoForPIn;
    DatabaseHelper db;
    SecurePreferences preferences;
    /**
     * Read from the "fromScreen" extra and stays false when the extra or the extras bundle is
     * absent.
     */
    boolean fromScreen = false;
    private boolean isUserExists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is set before super.onCreate and setContentView, so the layout is inflated
        // with it; setting it later would not restyle views that were already inflated.
        if (Global_Application.isCardog(this)) {
            setTheme(R.style.AppThemeCardog);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finger_print_layout);
        // The status-bar colour needs API 21, and the window only paints the status bar background
        // when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getColor(R.color.cardog_bg_global));
        }
        initView();
    }

    private void initView() {
        getSupportActionBar().hide();
        fingerPrintManager = new FingerPrintManager(this, this);
        this.db = new DatabaseHelper(getApplicationContext());
        this.preferences = new SecurePreferences(this, "LoginCredentials", "YOUR_PREFERENCES_KEY", true);
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            try {
                fromScreen = bundle.getBoolean("fromScreen", false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Later branches compare the touch-id and passcode status strings of this user record with
        // "enable", ignoring case.
        currentUserInformation = db.getCurrentUserInfo();

        llAllowTouchId = (LinearLayout) findViewById(R.id.ll_allow_toch);
        llAuthenticateTouchId = (LinearLayout) findViewById(R.id.ll_authenticate_touch_id);
        btnRemindLater = (Button) findViewById(R.id.btnRemindLaterTouchId);
        btnAllowTouch = (Button) findViewById(R.id.btnDoneWithTouchId);
        btnGoForPIn = (Button) findViewById(R.id.btn_go_to_pin);
        llMain_bg = (LinearLayout) findViewById(R.id.llMain_bg);

        // With touch ID enabled, authentication starts immediately, and the PIN button label tells
        // whether a passcode already exists. Otherwise only the opt-in panel is shown and nothing
        // is started.
        if (currentUserInformation.getTouch_id_status().equalsIgnoreCase("enable")) {
            llAuthenticateTouchId.setVisibility(View.VISIBLE);
            llAllowTouchId.setVisibility(View.GONE);
            // The manager may call back synchronously from here, for example asking for the
            // permission or reporting code 0 when no fingerprint is enrolled.
            fingerPrintManager.startAuthentication();
            if (currentUserInformation.getPasscode_status().equalsIgnoreCase("enable")) {
                btnGoForPIn.setText("Login with PIN");
            } else {
                btnGoForPIn.setText("Set your PIN");
            }
        } else {
            llAuthenticateTouchId.setVisibility(View.GONE);
            llAllowTouchId.setVisibility(View.VISIBLE);
        }
        btnRemindLater.setOnClickListener(this);
        btnAllowTouch.setOnClickListener(this);
        btnGoForPIn.setOnClickListener(this);

        // Color.parseColor throws on a malformed value, so each button is wrapped on its own and
        // one failure does not stop the other from being coloured; a primary colour of "FF5722"
        // becomes "#FF5722".
        if (Global_Application.isCardog(this)) {
            try {
                btnAllowTouch.setTextColor(Color.parseColor("#" + Global_Application.getPrimaryColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                btnGoForPIn.setTextColor(Color.parseColor("#" + Global_Application.getPrimaryColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Clicks are told apart by comparing the view with the stored button references.
        if (view == btnRemindLater) {
            Global_Application.isForgotPasscodeClicked = false;
            // With no authentication in this session and no passcode on the user record, a full
            // login is forced and followed by PIN setup, with this activity recorded as the
            // caller. When the database already holds an enabled passcode for useridstr, the login
            // screen opens in PIN mode. Otherwise the PIN lock dialog opens to create one.
            if (!Global_Application.isAuthenticationDone && !currentUserInformation.getPasscode_status().equalsIgnoreCase("enable")) {
                Toast.makeText(this, "Please Login before setting PIN", Toast.LENGTH_LONG).show();
                Intent intentToUserLoginScreen = new Intent(this, Login_Screen.class);
                intentToUserLoginScreen.putExtra("forceLogin", true);
                intentToUserLoginScreen.putExtra("forcePin", true);
                Global_Application.setComingFromThisActivity(this);
                startActivity(intentToUserLoginScreen);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            } else if (db.getPasscodeStatusByUserName(useridstr).equalsIgnoreCase("enable")) {
                Intent intenttoLogin = new Intent(getBaseContext(),
                        Login_Screen.class);
                intenttoLogin.putExtra("forcePin", true);
                startActivity(intenttoLogin);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            } else {
                Intent intentToPinLock = new Intent(FingerPrintActivity.this, AppPINLockDialog.class);
                // Records a Login_Screen instance as the caller, unlike the forced-login branch
                // above, which records this activity.
                Global_Application.setComingFromThisActivity(new Login_Screen());
                intentToPinLock.putExtra("userinformation", currentUserInformation);
                startActivity(intentToPinLock);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }

        } else if (view == btnAllowTouch) {

            try {
                //check for fingerprint
                if (fingerPrintManager.isFingerPrintSensorAvailableWithValidation()) {
                    Global_Application.isForgotPasscodeClicked = false;
                    ///set touch_id_status to enable
                    currentUserInformation.setTouch_id_status("enable");
                    db.updateTouchIdStatusByUser(useridstr, "enable");

                    // With a passcode already set, the user goes to PIN login. Otherwise the PIN
                    // lock dialog opens to create one, carrying the user record along.
                    if (currentUserInformation.getPasscode_status().equalsIgnoreCase("enable")) {
                        Intent intenttoLogin = new Intent(getBaseContext(),
                                Login_Screen.class);
                        intenttoLogin.putExtra("forcePin", true);
                        startActivity(intenttoLogin);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    } else {

                        Intent intentToPinLock = new Intent(FingerPrintActivity.this, AppPINLockDialog.class);
                        Bundle extras = getIntent().getExtras();
                        if (extras != null) {
                            String actionToNotification = "";
                            try {
                                // getString returns "" for a missing key, so an empty string below
                                // means no notification action was passed in.
                                actionToNotification = extras.getString("push_message", "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Only a non-empty push_message is forwarded, so the notification
                            // action survives the trip through PIN setup.
                            if (!actionToNotification.equalsIgnoreCase("")) {
                                intentToPinLock.putExtra("push_message", actionToNotification);
                            }
                        }
                        Global_Application.setComingFromThisActivity(new Login_Screen());
                        intentToPinLock.putExtra("userinformation", currentUserInformation);
                        startActivity(intentToPinLock);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    }

                }
            }catch (Exception e){

            }
            catch (Error e)
            {
                // Errors, as opposed to exceptions, from the fingerprint check end in a short "not
                // supported" toast.
                Toast.makeText(ga,"FingerPrint not supported on your phone.",Toast.LENGTH_SHORT).show();
            }

        } else if (view == btnGoForPIn) {
            // Follows the same three branches as remind-later, except that the PIN-setup branch
            // also forwards a non-empty push_message extra.
            Global_Application.isForgotPasscodeClicked = false;
            if (!Global_Application.isAuthenticationDone && !currentUserInformation.getPasscode_status().equalsIgnoreCase("enable")) {
                Toast.makeText(this, "Please Login before setting PIN", Toast.LENGTH_LONG).show();
                Intent intentToUserLoginScreen = new Intent(this, Login_Screen.class);
                intentToUserLoginScreen.putExtra("forceLogin", true);
                intentToUserLoginScreen.putExtra("forcePin", true);
                Global_Application.setComingFromThisActivity(this);
                startActivity(intentToUserLoginScreen);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            } else if (db.getPasscodeStatusByUserName(useridstr).equalsIgnoreCase("enable")) {
                Intent intenttoLogin = new Intent(getBaseContext(),
                        Login_Screen.class);
                intenttoLogin.putExtra("forcePin", true);
                startActivity(intenttoLogin);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            } else {
                Intent intentToPinLock = new Intent(FingerPrintActivity.this, AppPINLockDialog.class);
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    String actionToNotification = "";
                    try {
                        actionToNotification = extras.getString("push_message", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!actionToNotification.equalsIgnoreCase("")) {
                        intentToPinLock.putExtra("push_message", actionToNotification);
                    }
                }
                Global_Application.setComingFromThisActivity(new Login_Screen());
                intentToPinLock.putExtra("userinformation", currentUserInformation);
                startActivity(intentToPinLock);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }

        }
    }


    @Override
    public void fingerPrintStatus(int code, String msg, boolean isAuthenticated) {
        // A successful match calls the inherited Login. Code 0, which the manager uses for setup
        // problems the user can fix, is shown as a toast. Code -1 (no sensor) and any other failed
        // code are ignored here.
        if (isAuthenticated) {

            Login();
        } else if (code == 0) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void askForFingerPrintPermission() {

        // The manager calls this when USE_FINGERPRINT is not granted; the request result comes
        // back in onRequestPermissionsResult.
        checkForFingerPrintPermissionMarshmallow(this);
    }

    /**
     * Requests the fingerprint permission on Android M and above if it is not granted yet.
     *
     * @param context
     */
    private void checkForFingerPrintPermissionMarshmallow(Context context) {

        // Runtime permission requests exist only from Android M, so on older versions nothing is
        // requested here.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            if (context.checkSelfPermission(Manifest.permission.USE_FINGERPRINT)
                    != PackageManager.PERMISSION_GRANTED) {

                // Builds the array passed to requestPermissions; since the outer check already
                // failed, it holds exactly one entry, USE_FINGERPRINT.
                List<String> listPermissionsNeeded = new ArrayList<>();

                if (context.checkSelfPermission(Manifest.permission.USE_FINGERPRINT)
                        != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(Manifest.permission.USE_FINGERPRINT);
                }


                final String[] permissionsArray = new String[listPermissionsNeeded.size()];
                int index = 0;

                for (String p : listPermissionsNeeded) {

                    permissionsArray[index] = p;
                    index++;
                }


                ((Activity) context).requestPermissions(permissionsArray,
                        1111);

            }
        }

    }


    /***
     * Handles the result of the fingerprint permission request.
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        // Only request code 1111 is handled, the same code passed to requestPermissions above.
        switch (requestCode) {

            case 1111: {


                boolean isDenied = false;

                // An empty grantResults array, which the system returns when the request is
                // interrupted, leaves isDenied false, so no dialog is shown.
                if (grantResults.length > 0) {

                    for (int i = 0; i < grantResults.length; i++) {

                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {

                            isDenied = true;
                            break;
                        }

                    }
                }

                // A denial opens a dialog offering Retry, which requests the permission again, or
                // Cancel; a grant causes nothing further here.
                if (isDenied) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(getResources().getString(R.string.app_name) + " required permissions to access your fingerprint.");

                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            checkForFingerPrintPermissionMarshmallow(FingerPrintActivity.this);
                        }
                    });

                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {


                            dialog.dismiss();

                        }
                    });
                    builder.show();
                }
            }

        }


    }


}//class end===>
