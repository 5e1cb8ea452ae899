/*
 * Drives the sign-in flows end to end on Robolectric against the fake dealer server. It covers
 * password login to the dashboard, a refused password, choosing a company and rooftop, setting and
 * using a PIN, setting and using a fingerprint, keeping a reordered tile layout, and opening each
 * dashboard tile. Screens are built one at a time: each test takes the Intent a screen started and
 * builds the next screen from it, following the app's own navigation. setUp and tearDown start and
 * stop the server and the key store provider around every test.
 */
package com.belbefen.dealerpeak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.dealerpeak.FingerprintScanner.FingerPrintActivity;
import com.belbefen.dealerpeak.settings.Setting;
import com.belbefen.dealerpeak.settings.Setting_ChangePIN_TouchID;
import com.belbefen.dealerpeak.taskmanager.TaskManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Security;

import globaldata.Global_Application;
import keystore.AndroidKeyStoreProvider;
import testsupport.AppServer;
import testsupport.SignedIn;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // The server is started before any screen is built, because the screens under test call
        // it.
        AppServer.start();
        // the device's key store, which the fingerprint login keeps its key in
        Security.addProvider(new AndroidKeyStoreProvider());
    }

    @After
    public void tearDown() {
        AppServer.stop();
        // The provider is removed by its NAME so that the next test's setUp can add a fresh one;
        // Security.addProvider does nothing for a name already installed.
        Security.removeProvider(AndroidKeyStoreProvider.NAME);
    }

    /**
     * Polls until the screen has started some activity, then takes that Intent off the queue. Peek
     * leaves the Intent in place and get removes it, so the same start is never returned twice.
     */
    private static Intent waitForStart(Activity from) {
        Wait.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Fills in the user name and password and taps Login, then returns without waiting. The server
     * answer comes later, so callers wait with waitForStart or Wait.until.
     */
    private static Login_Screen logIn(String user, String password) {
        Login_Screen login = Robolectric.buildActivity(Login_Screen.class).setup().get();
        ((EditText) login.findViewById(R.id.etUserName_login)).setText(user);
        ((EditText) login.findViewById(R.id.etPassword_login)).setText(password);
        login.findViewById(R.id.btnLogin_login).performClick();
        return login;
    }

    /**
     * The sales user goes from login straight to Home_Screen, with rooftop 101 stored globally.
     * The dashboard then shows more than five tiles and, once its counts have loaded, a TaskCount
     * value.
     */
    @Test
    public void loginLandsOnTheDashboardWithTilesAndCounts() {
        Intent next = waitForStart(logIn("sales", "sales123"));
        assertEquals(Home_Screen.class.getName(), next.getComponent().getClassName());
        assertEquals(101, Global_Application.getRoofTopId());

        Home_Screen home = Robolectric.buildActivity(Home_Screen.class, next).setup().get();
        // Polls until the dashboard has stored the counts it fetched, before reading them.
        Wait.until(() -> home.lastCounts != null);
        assertTrue(home.tiles.size() > 5);
        assertNotNull(home.lastCounts.optString("TaskCount", null));
    }

    /**
     * A wrong password must show the login's own error dialog and start no other screen.
     */
    @Test
    public void wrongPasswordIsRefusedWithTheMessage() {
        Login_Screen login = logIn("sales", "wrong");
        // the progress dialog ("Please wait..") comes first; wait for the login's own message
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && login.getString(R.string.start_login_title).equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        // The latest dialog is the one matched by title above, so its message is the login's error
        // text.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Invalid user name or password.", shadowOf(dialog).getMessage().toString());
        // With nothing started, the failed login leaves the user on the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * The manager belongs to several companies, so login leads to DealerCompany, then to Rooftops,
     * and only after a rooftop tap to Home_Screen.
     */
    @Test
    public void companyAndRooftopAreChosenWhenTheUserHasSeveral() {
        Intent next = waitForStart(logIn("manager", "manager123"));
        assertEquals(DealerCompany.class.getName(), next.getComponent().getClassName());

        DealerCompany companies = Robolectric.buildActivity(DealerCompany.class, next).setup().get();
        ListView lvCompanies = companies.findViewById(R.id.lvDealerCompany);
        // The Lakeside Auto Group row's index is found by scanning the adapter's JSON items. It
        // stays 0 if no row has that name.
        int lakeside = 0;
        for (int i = 0; i < lvCompanies.getAdapter().getCount(); i++) {
            if (((JSONObject) lvCompanies.getAdapter().getItem(i)).optString("CompanyName").equals("Lakeside Auto Group")) {
                lakeside = i;
            }
        }
        // The row is built on its own from the adapter, and the click goes to its
        // rlMain_DealerCompany layout rather than through the ListView.
        View row = lvCompanies.getAdapter().getView(lakeside, null, lvCompanies);
        row.findViewById(R.id.rlMain_DealerCompany).performClick();
        // Rooftops is started within the click, so its Intent is read without waiting.
        Intent toRooftops = shadowOf(companies).getNextStartedActivity();
        assertEquals(Rooftops.class.getName(), toRooftops.getComponent().getClassName());

        Rooftops rooftops = Robolectric.buildActivity(Rooftops.class, toRooftops).setup().get();
        ListView lvRooftops = rooftops.findViewById(R.id.lvRooftops);
        assertEquals(2, lvRooftops.getAdapter().getCount());
        // The second rooftop (index 1) is picked through the ListView's item click, unlike the
        // company row above.
        lvRooftops.performItemClick(lvRooftops.getAdapter().getView(1, null, lvRooftops), 1, 0);
        Intent home = waitForStart(rooftops);
        assertEquals(Home_Screen.class.getName(), home.getComponent().getClassName());
        // The global rooftop id must equal the RooftopID of the picked row, and the chosen
        // company's name must be kept as well.
        assertEquals(((JSONObject) lvRooftops.getAdapter().getItem(1)).optInt("RooftopID"), Global_Application.getRoofTopId());
        assertEquals("Lakeside Auto Group", Global_Application.getSelectedDealerCompany());
    }

    @Test
    public void pinIsSetAndThenUnlocksTheApp() {
        waitForStart(logIn("sales", "sales123"));

        // The PIN dialog is marked as reached from the PIN settings screen. Here that makes it
        // take a new PIN and its confirmation, then finish with RESULT_OK.
        Global_Application.setComingFromThisActivity(new Setting_ChangePIN_TouchID());
        AppPINLockDialog setPin = Robolectric.buildActivity(AppPINLockDialog.class).setup().get();
        ((EditText) setPin.findViewById(R.id.etPin_pinlock)).setText("1234");
        ((EditText) setPin.findViewById(R.id.etConfirmPin_pinlock)).setText("1234");
        setPin.findViewById(R.id.btnDone_pinlock).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(setPin).getResultCode());

        // next start: the login goes straight to the PIN
        Login_Screen login = Robolectric.buildActivity(Login_Screen.class).setup().get();
        // With a PIN stored, the login screen starts the PIN dialog during setup, so the Intent is
        // already queued and no wait is needed.
        Intent toPin = shadowOf(login).getNextStartedActivity();
        assertEquals(AppPINLockDialog.class.getName(), toPin.getComponent().getClassName());
        AppPINLockDialog unlock = Robolectric.buildActivity(AppPINLockDialog.class, toPin).setup().get();
        ((EditText) unlock.findViewById(R.id.etPin_pinlock)).setText("1234");
        unlock.findViewById(R.id.btnDone_pinlock).performClick();
        // The same PIN unlocks the app and leads to Home_Screen without a password.
        assertEquals(Home_Screen.class.getName(), waitForStart(unlock).getComponent().getClassName());
    }

    @Test
    public void fingerprintSetAtLoginUnlocksTheNextStart() {
        Global_Application app = (Global_Application) RuntimeEnvironment.getApplication();
        // Before login, the shadow sensor is set to report hardware, one enrolled fingerprint, a
        // secure lock screen and the permission. The login then offers the fingerprint screen
        // instead of going home.
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);

        Intent offer = waitForStart(logIn("sales", "sales123"));
        assertEquals(FingerPrintActivity.class.getName(), offer.getComponent().getClassName());
        FingerPrintActivity allow = Robolectric.buildActivity(FingerPrintActivity.class, offer).setup().get();
        allow.findViewById(R.id.btnDoneWithTouchId).performClick();
        // Accepting fingerprint login leads on to the PIN dialog, which is filled with a PIN and
        // its confirmation.
        AppPINLockDialog setPin = Robolectric.buildActivity(AppPINLockDialog.class, shadowOf(allow).getNextStartedActivity()).setup().get();
        ((EditText) setPin.findViewById(R.id.etPin_pinlock)).setText("2468");
        ((EditText) setPin.findViewById(R.id.etConfirmPin_pinlock)).setText("2468");
        setPin.findViewById(R.id.btnDone_pinlock).performClick();
        assertEquals(Home_Screen.class.getName(), waitForStart(setPin).getComponent().getClassName());

        // next start: the login asks for the finger; a wrong one is passed over, the right one logs in
        Login_Screen login = Robolectric.buildActivity(Login_Screen.class).setup().get();
        Intent toTouch = shadowOf(login).getNextStartedActivity();
        assertEquals(FingerPrintActivity.class.getName(), toTouch.getComponent().getClassName());
        FingerPrintActivity touch = Robolectric.buildActivity(FingerPrintActivity.class, toTouch).setup().get();
        // The failed scan is delivered through the main looper, so idling the looper runs it.
        // Afterwards nothing may have been started.
        sensor.authenticationFails();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(touch).getNextStartedActivity());
        // A matching scan logs the user in and opens Home_Screen.
        sensor.authenticationSucceeds();
        assertEquals(Home_Screen.class.getName(), waitForStart(touch).getComponent().getClassName());
    }

    /**
     * Tile order is saved per user. After the first tile is moved, a newly built dashboard shows
     * the new order. After logging out, the manager still sees that tile in first place.
     */
    @Test
    public void reorderedTilesKeepTheirOrder() throws Exception {
        SignedIn.as("sales");
        Home_Screen home = Robolectric.buildActivity(Home_Screen.class).setup().get();
        long first = home.tiles.get(0).getId();
        long second = home.tiles.get(1).getId();
        // move(0, 2) takes tile A out of [A, B, C] and puts it at index 2, giving [B, C, A].
        // onDrop ends the drag, after which the order shows in a new dashboard.
        home.adapter.move(0, 2);
        home.adapter.onDrop();

        Home_Screen again = Robolectric.buildActivity(Home_Screen.class).setup().get();
        // So B is now first and A third in a freshly built Home_Screen.
        assertEquals(second, again.tiles.get(0).getId());
        assertEquals(first, again.tiles.get(2).getId());

        // after log out, a user with no order of his own gets the tiles in their first order
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        // Logging out from Settings starts Login_Screen, which is built from that Intent before
        // the manager signs in.
        setting.findViewById(R.id.LogoutSettings).performClick();
        Robolectric.buildActivity(Login_Screen.class, shadowOf(setting).getNextStartedActivity()).setup();
        SignedIn.as("manager");
        // The manager's dashboard starts with the tile that was first before the sales user's
        // move, so that move did not reach another user.
        assertEquals(first, Robolectric.buildActivity(Home_Screen.class).setup().get().tiles.get(0).getId());
    }

    /**
     * Each tile is bound and clicked. All tiles but three must start an activity, and the
     * task-manager tile must open TaskManager.
     */
    @Test
    public void eachTileOpensItsModule() throws Exception {
        SignedIn.as("manager");
        Home_Screen home = Robolectric.buildActivity(Home_Screen.class).setup().get();
        RecyclerView rv = home.findViewById(R.id.rvTiles_home);
        for (int i = 0; i < home.adapter.getItemCount(); i++) {
            String title = home.tiles.get(i).getTitle();
            // Holders are created and bound directly through the adapter with view type 0, so the
            // check does not depend on which rows the RecyclerView has laid out.
            Home_rv_Adapter.MainViewHolder holder = home.adapter.onCreateViewHolder(rv, 0);
            home.adapter.onBindViewHolder(holder, i);
            holder.itemView.performClick();
            // The check-in, rebates and equity-manager tiles are clicked, but their outcome is not
            // checked.
            if (title.equals(home.getString(R.string.title_check_in)) || title.equals(home.getString(R.string.title_rebates))
                    || title.equals(home.getString(R.string.label_EquityManager))) {
                continue;
            }
            // Taking the Intent off the queue stops it from being counted for a later tile.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertNotNull("tile " + title, started);
            if (title.equals(home.getString(R.string.title_taskmanager))) {
                assertEquals(TaskManager.class.getName(), started.getComponent().getClassName());
            }
        }
    }
}
