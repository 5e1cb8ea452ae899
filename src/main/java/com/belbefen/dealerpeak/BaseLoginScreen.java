/*
 * Holds the shared login path for the password, fingerprint and PIN screens. doLogin posts the
 * credentials, and keepToken stores the security token from the reply. When the server asks for
 * MFA, a code prompt and verifyMfa run first; onLoginSucceeded then saves the user locally and
 * fetches his companies and rooftops. applyUserList turns that reply into Global_Application
 * state. continueAfterLogin then chooses PIN set-up, the fingerprint offer or goToDealerSelection,
 * which depends on the hasDealerList and hasRoofTopList flags set there. A notification that
 * opened the app is parked in pendingPush, and getLandingIntent uses it once a rooftop is chosen.
 */
package com.belbefen.dealerpeak;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.belbefen.dealerpeak.FingerprintScanner.FingerPrintActivity;
import com.belbefen.dealerpeak.FingerprintScanner.FingerPrintManager;
import com.belbefen.dealerpeak.util.DeskingUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import classes.UserInformation;
import connectiondata.DatabaseHelper;
import connectiondata.InteractiveWebApi;
import globaldata.CustomActionBar;
import globaldata.Global_Application;

/**
 * Base of the login screens (user name and password, fingerprint, PIN). Logs in against the web
 * service, fills Global_Application with the user, and leads on to the dealer company / rooftop
 * choice.
 */
public class BaseLoginScreen extends AppCompatActivity {

    /**
     * True when the user logging in is not the one stored from the last login.
     */
    public static boolean IS_USER_CHANGED = false;

    /**
     * Name of the encrypted preferences file shared by every login screen. LOGIN_PREFERENCES_KEY
     * is the key passed with it to SecurePreferences.
     */
    static final String LOGIN_PREFERENCES = "LoginCredentials";
    static final String LOGIN_PREFERENCES_KEY = "SECURE_PREFERENCES_KEY_PLACEHOLDER";

    /**
     * Extras of a tapped notification, followed once a rooftop is selected.
     */
    static Bundle pendingPush;

    /**
     * Filled in onCreate from loginDb, so subclasses can read these fields and loginDb in their
     * own onCreate once super.onCreate has run.
     */
    protected UserInformation currentUserInformation;
    protected String useridstr = "";
    protected Global_Application ga;
    protected DatabaseHelper loginDb;
    protected SecurePreferences cryptPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ga = (Global_Application) getApplication();
        loginDb = new DatabaseHelper(getApplicationContext());
        cryptPrefs = new SecurePreferences(getApplicationContext(), LOGIN_PREFERENCES, LOGIN_PREFERENCES_KEY, true);
        currentUserInformation = loginDb.getCurrentUserInfo();
        if (currentUserInformation != null) {
            useridstr = currentUserInformation.getUser_name();
        }
        Bundle extras = getIntent().getExtras();
        // Only a launch whose fromPush extra is "true", in any case, is kept. A copy of the extras
        // goes into the static field, which outlives this activity when it finishes before a
        // rooftop is chosen.
        if (extras != null && "true".equalsIgnoreCase(extras.getString("fromPush", ""))) {
            pendingPush = new Bundle(extras);
        }
    }

    /**
     * Logs in again with the credentials stored for the current user (after a fingerprint or PIN
     * check).
     */
    public void Login() {
        // Reuses the password kept in loginDb for useridstr. With no stored user, the password
        // sent is "", and the server's answer decides the outcome.
        String userName = useridstr;
        String password = "";
        UserInformation stored = loginDb.getUserByUserName(userName);
        if (stored != null) {
            password = stored.getUser_password();
        }
        // A read error leaves remembered null, which counts as not remembered.
        String remembered = null;
        try {
            remembered = cryptPrefs.getString("isRemembered");
        } catch (SecurePreferences.SecurePreferencesException e) {
            e.printStackTrace();
        }
        doLogin(userName, password, "true".equalsIgnoreCase(remembered));
    }

    /**
     * POST login; a reply with a securityToken is a success, otherwise its message is shown.
     */
    protected void doLogin(final String userName, final String password, final boolean remember) {
        String storedUser = null;
        try {
            storedUser = cryptPrefs.getString("UserName");
        } catch (SecurePreferences.SecurePreferencesException e) {
            e.printStackTrace();
        }
        // Checked before the request. No stored name (first login) or a different name, with case
        // ignored, marks the user as changed. For example, stored "JSmith" and login "jsmith" is
        // not a change.
        IS_USER_CHANGED = storedUser == null || !storedUser.equalsIgnoreCase(userName);
        JSONObject body = new JSONObject();
        try {
            body.put("userName", userName);
            body.put("password", password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both outcomes arrive in callbacks, so this method returns before the login result is
        // known. Errors surface only through showLoginMessage.
        InteractiveWebApi.CallJsonObjectMethod(this, "login", body, true, "post", new InteractiveWebApi.responseCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject reply = new JSONObject(result);
                    // A reply without a securityToken stops here, after keepToken has shown its
                    // message.
                    if (!keepToken(reply)) {
                        return;
                    }
                    // An isMfaRequired value of "true" defers onLoginSucceeded until the code is
                    // verified. Any other value finishes the login now.
                    if (DeskingUtils.GetJSONValue(reply, "isMfaRequired").equalsIgnoreCase("true")) {
                        askForMfaCode(userName, password, remember);
                    } else {
                        onLoginSucceeded(userName, password, remember);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showLoginMessage(getString(R.string.start_server_error));
                }
            }

            @Override
            public void onFailure(String result) {
                showLoginMessage(getString(R.string.start_server_error));
            }
        });
    }

    private void askForMfaCode(final String userName, final String password, final boolean remember) {
        final EditText etCode = new EditText(this);
        // Numeric keyboard for the code. The dialog is not cancelable, so only OK or Cancel closes
        // it, and Cancel ends the attempt with no further message.
        etCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(this)
                .setTitle(R.string.start_mfa_title)
                .setMessage(R.string.start_mfa_message)
                .setView(etCode)
                .setCancelable(false)
                .setPositiveButton(R.string.start_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        verifyMfa(userName, password, remember, etCode.getText().toString().trim());
                    }
                })
                .setNegativeButton(R.string.start_cancel, null)
                .show();
    }

    private void verifyMfa(final String userName, final String password, final boolean remember, String code) {
        JSONObject body = new JSONObject();
        try {
            body.put("code", code);
            // rememberDevice repeats the remember choice from the login. The name and password are
            // carried along only to finish the login afterwards.
            body.put("rememberDevice", remember);
        } catch (Exception e) {
            e.printStackTrace();
        }
        InteractiveWebApi.CallJsonObjectMethod(this, "login/verifymfa", body, true, "post", new InteractiveWebApi.responseCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject reply = new JSONObject(result);
                    // The verify reply must also carry a securityToken, and it replaces the one
                    // kept from the first step.
                    if (!keepToken(reply)) {
                        return;
                    }
                    String trustToken = DeskingUtils.GetJSONValue(reply, "trustToken");
                    // The trust token and its expiry are kept only when the user chose remember
                    // and the server sent a non-empty token.
                    if (remember && !trustToken.equalsIgnoreCase("")) {
                        cryptPrefs.put("mfaTrustToken", trustToken);
                        cryptPrefs.put("mfaExpDate", DeskingUtils.GetJSONValue(reply, "trustTokenExpiry"));
                    }
                    onLoginSucceeded(userName, password, remember);
                } catch (Exception e) {
                    e.printStackTrace();
                    showLoginMessage(getString(R.string.start_server_error));
                }
            }

            @Override
            public void onFailure(String result) {
                showLoginMessage(getString(R.string.start_server_error));
            }
        });
    }

    /**
     * Keeps the securityToken of a login reply; without one, shows the reply's message and
     * returns false.
     */
    private boolean keepToken(JSONObject reply) {
        String token = DeskingUtils.GetJSONValue(reply, "securityToken");
        // An empty token means failure. The server's message is shown, or a generic failure text
        // when the message is empty too.
        if (token.equalsIgnoreCase("")) {
            String message = DeskingUtils.GetJSONValue(reply, "message");
            showLoginMessage(message.equalsIgnoreCase("") ? getString(R.string.start_login_failed) : message);
            return false;
        }
        Global_Application.SecurityTokenWebAPI = token;
        Global_Application.SecurityToken = token;
        return true;
    }

    protected void showLoginMessage(String message) {
        // Callbacks can arrive after the activity has started finishing. A dialog shown then would
        // attach to a window that is going away, so the message is dropped instead.
        if (!isFinishing()) {
            Global_Application.showAlert(message, getString(R.string.start_login_title), this);
        }
    }

    /**
     * Keeps the credentials, then reads the user and the dealer companies / rooftops he may work in.
     */
    protected void onLoginSucceeded(final String userName, String password, boolean remember) {
        // The credentials and the remember flag are written before the rooftop request, so they
        // are kept even when that request fails.
        Global_Application.username = userName;
        Global_Application.userpassword = password;
        Global_Application.isAuthenticationDone = true;
        cryptPrefs.put("UserName", userName);
        cryptPrefs.put("isRemembered", remember ? "true" : "false");

        UserInformation info = loginDb.getUserByUserName(userName);
        // A user not yet in loginDb gets a new record built from empty strings, the name, the
        // password and two "disable" values. An existing record keeps its stored statuses and only
        // takes the new password.
        if (info == null) {
            info = new UserInformation("", userName, password, "", "disable", "disable");
        }
        info.setUser_password(password);
        loginDb.createUserInfo(info);
        // The first login creates the current-user row, and later logins overwrite it. It is read
        // back so that currentUserInformation matches what continueAfterLogin will check.
        if (loginDb.getCurrentUserInfo() == null) {
            loginDb.setCurrentUserInfo(info);
        } else {
            loginDb.updateCurrentUserInfo(info);
        }
        currentUserInformation = loginDb.getCurrentUserInfo();
        useridstr = userName;

        InteractiveWebApi.CallJsonObjectMethod(this, "Users/CurrentUser/Rooftops", new JSONObject(), true, "get", new InteractiveWebApi.responseCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    // false from applyUserList means a ResponseCode other than "1" or no rooftop
                    // at all. A malformed reply throws and shows the server error instead.
                    if (!applyUserList(ga, result)) {
                        showLoginMessage(getString(R.string.start_no_rooftop));
                        return;
                    }
                    continueAfterLogin();
                } catch (Exception e) {
                    e.printStackTrace();
                    showLoginMessage(getString(R.string.start_server_error));
                }
            }

            @Override
            public void onFailure(String result) {
                showLoginMessage(getString(R.string.start_server_error));
            }
        });
    }

    /**
     * Keeps the reply of Users/CurrentUser/Rooftops (the user, his permissions, his companies and
     * rooftops) in Global_Application. False when he has no rooftop.
     */
    public static boolean applyUserList(Global_Application ga, String result) throws Exception {
        JSONObject reply = new JSONObject(result);
        // getString and getJSONArray throw on a missing key, and getJSONObject(0) throws on an
        // empty UsersList. The caller turns those exceptions into the server error message.
        if (!reply.getString("ResponseCode").equals("1")) {
            return false;
        }
        // The raw reply is kept whole because DealerCompany and goToDealerSelection parse
        // DataUserRooftops from it again.
        ga.setResponseUserList(result);
        readUser(ga, reply.getJSONArray("UsersList").getJSONObject(0));
        JSONArray companies = reply.getJSONArray("DataUserRooftops");
        Global_Application.setJArrayDataDealers(companies);
        Global_Application.isDataDealers = companies.length() > 0;
        // Rooftops are counted across all companies. One company with two rooftops gives
        // hasDealerList "false" and hasRoofTopList "true". Two companies with one rooftop each
        // give "true" for both. One company with one rooftop gives "false" for both.
        int rooftopCount = 0;
        for (int i = 0; i < companies.length(); i++) {
            rooftopCount += companies.getJSONObject(i).getJSONArray("Rooftops").length();
        }
        Global_Application.hasDealerList = companies.length() > 1 ? "true" : "false";
        Global_Application.hasRoofTopList = rooftopCount > 1 ? "true" : "false";
        return rooftopCount > 0;
    }

    private static void readUser(Global_Application ga, JSONObject user) {
        String userId = DeskingUtils.GetJSONValue(user, "DealerUserID");
        Global_Application.setDealerUserID(userId);
        ga.setDealername(userId);
        Global_Application.setCUST_FNAME(DeskingUtils.GetJSONValue(user, "FirstName"));
        Global_Application.setUserRole(DeskingUtils.GetJSONValue(user, "UserRole"));
        Global_Application.IsAdminOrManager = DeskingUtils.GetJSONValue(user, "IsAdminOrManager", "false");
        Global_Application.setviewInbox(DeskingUtils.GetJSONValue(user, "viewInbox"));
        Global_Application.setgetViewAMO(DeskingUtils.GetJSONValue(user, "ViewAMO"));
        Global_Application.setViewScheduleService(DeskingUtils.GetJSONValue(user, "viewScheduleService"));
        Global_Application.setViewConfirmAppointments(DeskingUtils.GetJSONValue(user, "viewConfirmAppointments"));
        Global_Application.setViewReviewShowroomVisit(DeskingUtils.GetJSONValue(user, "viewReviewShowroomVisit"));
        Global_Application.setViewCostProfit(DeskingUtils.GetJSONValue(user, "viewCostProfit"));
        Global_Application.setViewUpdateAppraisalBids(DeskingUtils.GetJSONValue(user, "viewUpdateAppraisalBids"));
        // Until a rooftop narrows them down, the user's own flags apply.
        try {
            JSONObject wrapper = new JSONObject();
            wrapper.put("ModuleViewPermission", new JSONObject());
            ga.setRootToofSettings(wrapper);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After a password login: the fingerprint offer on devices that have a sensor, the PIN set-up
     * when it was asked for, otherwise the dealer company / rooftop choice.
     */
    public void continueAfterLogin() {
        // Order matters here. A requested PIN set-up comes first, then the fingerprint offer, and
        // only then the company and rooftop choice. Each branch starts one screen and finishes
        // this one.
        Bundle extras = getIntent().getExtras();
        boolean forcePin = extras != null && extras.getBoolean("forcePin", false);
        // PIN set-up runs only when the forcePin extra is true and the user's passcode status is
        // not already "enable". The Login_Screen marker makes AppPINLockDialog treat this as the
        // login flow and continue to dealer selection afterwards.
        if (forcePin && !"enable".equalsIgnoreCase(loginDb.getPasscodeStatusByUserName(useridstr))) {
            Intent intent = new Intent(this, AppPINLockDialog.class);
            Global_Application.setComingFromThisActivity(new Login_Screen());
            intent.putExtra("userinformation", currentUserInformation);
            startActivity(intent);
            finish();
            return;
        }
        // The offer is skipped on the fingerprint screen itself, when fingerprint is already
        // enabled for the user, when the user's passcode-declined flag is "true", or when the
        // device has no sensor.
        if (!(this instanceof FingerPrintActivity) && currentUserInformation != null
                && !"enable".equalsIgnoreCase(currentUserInformation.getTouch_id_status())
                && !"true".equalsIgnoreCase(loginDb.isPasscodeDeclinedByUser(useridstr))
                && new FingerPrintManager(this, null).isFingerPrintSensorAvailable()) {
            Intent intent = new Intent(this, FingerPrintActivity.class);
            intent.putExtra("fromScreen", true);
            startActivity(intent);
            finish();
            return;
        }
        goToDealerSelection(this);
    }

    /**
     * DealerCompany when the user works for several companies, Rooftops when he has several
     * rooftops, otherwise his only rooftop is selected at once.
     */
    public static void goToDealerSelection(AppCompatActivity act) {
        try {
            Global_Application application = (Global_Application) act.getApplication();
            JSONArray companies = new JSONObject(application.getResponseUserList()).getJSONArray("DataUserRooftops");
            // Relies on the flags that applyUserList set. The company and rooftop picked below are
            // always the first entries, which are the only ones when the matching flag is "false".
            if (Global_Application.hasDealerList.equalsIgnoreCase("true")) {
                Intent intent = new Intent(act, DealerCompany.class);
                intent.putExtra("isForChange", false);
                act.startActivity(intent);
                act.finish();
            } else if (Global_Application.hasRoofTopList.equalsIgnoreCase("true")) {
                JSONObject company = companies.getJSONObject(0);
                Global_Application.setSelectedDealerCompany(DeskingUtils.GetJSONValue(company, "CompanyName"));
                Global_Application.setSelectedDealerAutoID(DeskingUtils.GetJSONValue(company, "dealerId"));
                Intent intent = new Intent(act, Rooftops.class);
                intent.putExtra("isForChange", false);
                intent.putExtra("DealerCompany_Details", company.toString());
                act.startActivity(intent);
                act.finish();
            } else {
                JSONObject company = companies.getJSONObject(0);
                Global_Application.setSelectedDealerCompany(DeskingUtils.GetJSONValue(company, "CompanyName"));
                Global_Application.setSelectedDealerAutoID(DeskingUtils.GetJSONValue(company, "dealerId"));
                // With a single company and a single rooftop, the rooftop is selected directly
                // without showing a list.
                Rooftops.selectRooftop(act, company.getJSONArray("Rooftops").getJSONObject(0), false);
            }
            act.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        } catch (Exception e) {
            // A parse error is only logged. No screen is started, and the caller stays where it
            // is.
            e.printStackTrace();
        }
    }

    /**
     * Where the app goes once a rooftop is selected: the screen of a tapped notification, or the
     * dashboard.
     */
    public static Intent getLandingIntent(Activity act) {
        // The parked push is taken and cleared in one step, so it drives at most one landing; a
        // second call returns the dashboard.
        Bundle push = pendingPush;
        pendingPush = null;
        Intent intent = null;
        if (push != null) {
            String type = push.getString("Type", "");
            String id = push.getString("Id", "");
            intent = CustomActionBar.getPushIntent(act, id, type, push.getString("XmppGUID", ""));
            // When getPushIntent returns null, the dashboard intent below is used instead.
            if (intent != null) {
                // the pushed screen goes on to the dashboard on back when it came through the login
                Global_Application.setComingFromThisActivity(new Login_Screen());
                intent.putExtra("Id", id);
                intent.putExtra("Type", type);
                // smsType falls back to "P" when the push carried none.
                intent.putExtra("smsType", push.getString("smsType", "P"));
                intent.putExtra("fromPush", "true");
                intent.putExtra("XmppGUID", push.getString("XmppGUID", ""));
            }
        }
        if (intent == null) {
            intent = new Intent(act, Home_Screen.class);
        }
        return intent;
    }
}
