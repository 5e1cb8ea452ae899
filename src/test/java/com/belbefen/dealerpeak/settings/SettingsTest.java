/*
 * Robolectric tests that drive the settings screens and nearby app features against the AppServer
 * test server, which runs for each test with a manager signed in. Each test builds an activity,
 * clicks its views, and follows the intent it started into the next screen. It then checks view
 * text, result or notification intents, or what the server returns. Screens load asynchronously,
 * so most checks poll with Wait.until. Global_Application holds the shared state (rooftop id, ad
 * source fields, selected dealer) that the screens hand to each other.
 */
package com.belbefen.dealerpeak.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belbefen.dealerpeak.EmailTemplatesActivity;
import com.belbefen.dealerpeak.Help;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.community.CommunityDetail;
import com.belbefen.dealerpeak.fcm_service.MyFirebaseMessagingService;
import com.belbefen.dealerpeak.twillio.BasicPhoneActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import classes.Arguement;
import connectiondata.HttpConnectionHelper;
import globaldata.Global_Application;
import testsupport.AppServer;
import testsupport.SignedIn;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts from a running server and a manager session. The one test that needs a
        // failed fetch stops the server itself.
        AppServer.start();
        SignedIn.as("manager");
    }

    @After
    public void tearDown() {
        // Runs after every test, including the one that already stopped the server at its start.
        AppServer.stop();
    }

    @Test
    public void anAdSourceAddedFromTheSettingsIsStoredOnTheServer() {
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and filled before they are read.
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        // "Mark" is the display name the seed gives the signed-in manager.
        assertEquals("Mark", ((TextView) setting.findViewById(R.id.Username)).getText().toString());
        setting.findViewById(R.id.traddsource).performClick();
        // getNextStartedActivity removes the intent that the click queued, so the row is shown to
        // open the list screen and not the form.
        Intent list = shadowOf(setting).getNextStartedActivity();
        assertEquals(AdvertisementSourceActivity.class.getName(), list.getComponent().getClassName());

        // the list's add action opens the form for a new source
        Global_Application.AdSourceId = "";
        // Both shared fields are blanked because the form is built here directly rather than
        // reached through the list, which would otherwise leave them set.
        Global_Application.AdSourceDesc = "";
        AddAdSource form = Robolectric.buildActivity(AddAdSource.class,
                new Intent().putExtra("ComingFromAdSourceList", 1)).setup().get();
        ((EditText) form.findViewById(R.id.txtdesc)).setText("Radio spot");
        form.findViewById(R.id.btnadd_adsource).performClick();
        // The insert is asynchronous, so the test polls for the success alert. String.valueOf
        // turns the dialog's CharSequence message into a String for the equals check.
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Advertising Source Successfully Inserted".equals(
                        String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));

        // Queries the server with the same GetAdSources call and the current rooftop id. This
        // proves the source was stored and not only shown on screen.
        ArrayList<Arguement> args = new ArrayList<>();
        args.add(new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId())));
        String stored = new HttpConnectionHelper().GetResponceFromWeb("GetAdSources", args, Global_Application.urlwcf, "GetAdSources");
        assertTrue(stored.contains("Radio spot"));
    }

    @Test
    public void adSourcesThatCannotBeFetchedSayWhy() {
        // With the server down, the list's fetch fails and the screen must show its error text.
        AppServer.stop(); // no network
        AdvertisementSourceActivity list = Robolectric.buildActivity(AdvertisementSourceActivity.class).setup().get();
        TextView why = list.findViewById(R.id.tv_nodatafound);
        // The error label becomes visible only after the failed request returns, so it is polled
        // rather than read at once.
        Wait.until(() -> why.getVisibility() == View.VISIBLE);
        assertEquals("Unable to retrieve Advertising Source.", why.getText().toString());
    }

    @Test
    public void anotherCompanysRooftopIsPickedFromTheDealersRow() throws Exception {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        setting.findViewById(R.id.trDealers).performClick();
        Intent dealers = shadowOf(setting).getNextStartedActivity();
        assertEquals(Dealers_details.class.getName(), dealers.getComponent().getClassName());

        Dealers_details companies = Robolectric.buildActivity(Dealers_details.class, dealers).setup().get();
        ListView list = companies.findViewById(R.id.lvDealers_dealerdetails);
        // Takes the last company row. The later check that its first rooftop differs from the
        // current one confirms the pick really changes rooftop.
        int last = list.getAdapter().getCount() - 1;
        list.performItemClick(list.getAdapter().getView(last, null, list), last, last);
        Intent rooftops = shadowOf(companies).getNextStartedActivity();
        // The company's dealerId comes from the JSON extra that the row click passes to the
        // rooftop picker.
        String company = new JSONObject(rooftops.getStringExtra("DealerCompany_Details")).getString("dealerId");

        Rooftop_detail picker = Robolectric.buildActivity(Rooftop_detail.class, rooftops).setup().get();
        ListView rooftopList = picker.findViewById(R.id.lvRooftops_rooftopdetail);
        int wanted = new JSONObject(rooftops.getStringExtra("DealerCompany_Details"))
                .getJSONArray("Rooftops").getJSONObject(0).getInt("RooftopID");
        // Without this, the wait below could succeed at once on the starting rooftop id.
        assertTrue(wanted != Global_Application.getRoofTopId());
        rooftopList.performItemClick(rooftopList.getAdapter().getView(0, null, rooftopList), 0, 0);
        // Switching rooftop is asynchronous. The test waits until the shared rooftop id equals the
        // one clicked.
        Wait.until(() -> Global_Application.getRoofTopId() == wanted);
        // After the switch, the selected dealer is the company whose row was picked.
        assertEquals(company, Global_Application.getSelectedDealerAutoID());
    }

    @Test
    public void helpShowsTheContactsAndATemplateIsMergedForTheCustomer() {
        Help help = Robolectric.buildActivity(Help.class).setup().get();
        // The Help screen shows the seed's dealership email and phone.
        assertEquals("sales@lakeside-ford.example", ((TextView) help.findViewById(R.id.tvEmail_help)).getText().toString());
        assertEquals("608-555-0100", ((TextView) help.findViewById(R.id.tvPhonenumber_help)).getText().toString());

        EmailTemplatesActivity templates = Robolectric.buildActivity(EmailTemplatesActivity.class).setup().get();
        Spinner spinner = templates.findViewById(R.id.spinner1);
        // Requires more than one entry so that index 1 exists to select.
        Wait.until(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
        spinner.setSelection(1);
        // Idling the main looper runs the spinner's selection callback before the insert button
        // reads the chosen template.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((Button) templates.findViewById(R.id.but_insert)).performClick();
        // Insert finishes the screen with a result. The test polls for isFinishing before reading
        // the result intent.
        Wait.until(templates::isFinishing);
        Intent result = shadowOf(templates).getResultIntent();
        assertNotNull(result.getStringExtra("subject"));
        assertTrue(result.getStringExtra("content").length() > 0);
    }

    @Test
    public void aPushRaisesANotificationThatOpensTheScreenOfItsType() {
        // the app is in the background: no process of it in front
        android.app.ActivityManager am = (android.app.ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(new ArrayList<>());
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The payload nests alert, type (OT) and id (OI) under "aps". The type "Customer" with id
        // "7" is expected to open CommunityDetail with Id "7".
        String message = "{\"aps\":{\"alert\":{\"title\":\"Customer\",\"body\":\"Jane Doe is here\"},"
                + "\"OT\":\"Customer\",\"OI\":\"7\",\"badge\":1}}";
        // The JSON travels as a string under the data key "message".
        service.onMessageReceived(new RemoteMessage.Builder("dealer@push").addData("message", message).build());

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first notification posted; the background state set above makes the service
        // post one.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // The tap target is read from the intent saved inside the notification's PendingIntent.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(CommunityDetail.class.getName(), tap.getComponent().getClassName());
        assertEquals("7", tap.getStringExtra("Id"));
    }

    @Test
    public void theCallScreenTimesTheCallAndReturnsItsLength() {
        // The number to call is passed in the "Number" extra.
        BasicPhoneActivity call = Robolectric.buildActivity(BasicPhoneActivity.class,
                new Intent().putExtra("Number", "5551234567")).setup().get();
        // Right after setup, the status label already reads "Connected".
        assertEquals("Connected", ((TextView) call.findViewById(R.id.tvCallStatus_basicphone)).getText().toString());
        // Hanging up finishes the screen synchronously, so no wait is needed.
        call.findViewById(R.id.btnHangUp_basicphone).performClick();
        assertTrue(call.isFinishing());
        assertEquals("5551234567", shadowOf(call).getResultIntent().getStringExtra("Number"));
        // Only the presence of CallDuration is checked, not its value.
        assertTrue(shadowOf(call).getResultIntent().hasExtra("CallDuration"));
    }
}
