/*
 * Tests the app's shared action bar and drawer through the Help and AddAdSource screens, and the
 * in-app push banner. A drawer pick shows a confirmation dialog, and only its positive button
 * leads on to the chosen screen. For pushes, a message is built in JSON and fed straight to the
 * messaging service; the banner then appears on the Help screen in front, and its tap yields an
 * intent chosen by the message's object type.
 */
package globaldata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.belbefen.dealerpeak.Help;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.community.CommunityDetail;
import com.belbefen.dealerpeak.customer.CustomerDetail;
import com.belbefen.dealerpeak.fcm_service.MyFirebaseMessagingService;
import com.belbefen.dealerpeak.settings.AddAdSource;
import com.belbefen.dealerpeak.settings.Setting;
import com.belbefen.dealerpeak.showroom.ShowroomDetails;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.AppServer;
import testsupport.SignedIn;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class CustomActionBarTest {

    @Before
    public void setUp() throws Exception {
        AppServer.start();
        SignedIn.as("manager");
    }

    @After
    public void tearDown() {
        // The static flag is cleared after each test so it cannot carry over into later tests.
        Global_Application.isFromXMPPNotification = false;
        AppServer.stop();
    }

    /**
     * Finds a drawer entry by the toString of its item and fails with the missing title, so a
     * renamed entry shows up clearly.
     */
    private static int drawerPosition(ListView drawer, String title) {
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (drawer.getAdapter().getItem(i).toString().equals(title))
                return i;
        }
        throw new AssertionError("no drawer entry " + title);
    }

    @Test
    public void drawerListsTheModulesAndRoutesAPickThroughTheConfirmation() {
        Help help = Robolectric.buildActivity(Help.class).setup().get();
        assertNotNull(help.findViewById(R.id.content_frame));
        assertNotNull(help.findViewById(R.id.llSupport_help));
        ListView drawer = help.findViewById(R.id.left_drawer);
        // Checks the drawer holds more than ten module entries.
        assertTrue(drawer.getAdapter().getCount() > 10);

        int pos = drawerPosition(drawer, "Settings");
        drawer.performItemClick(drawer.getAdapter().getView(pos, null, drawer), pos, pos);
        // The pick raises a confirmation dialog; its positive button must be pressed before
        // anything starts.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper so the start is recorded before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // The start is read from the application's shadow rather than from the Help activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Setting.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theModeStringsChooseTheMenuItems() {
        AddAdSource screen = Robolectric.buildActivity(AddAdSource.class).setup().get();
        // A standalone MenuBuilder stands in for the framework's menu, filled and then prepared in
        // the framework's order, since visibility is set in the prepare step.
        Menu menu = new MenuBuilder(screen);
        screen.onCreateOptionsMenu(menu);
        screen.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.action_Delete).isVisible());
        assertFalse(menu.findItem(R.id.action_Save).isVisible());
    }

    /** A push of this type and object id arrives while the app is in front; returns the tapped banner's intent. */
    private static Intent tapBanner(Help help, String type, String id) {
        // OT carries the object type and OI its id; the alert body is the text the banner must
        // show.
        String message = "{\"aps\":{\"alert\":{\"title\":\"" + type + "\",\"body\":\"Jane Doe walked in\"},"
                + "\"OT\":\"" + type + "\",\"OI\":\"" + id + "\"}}";
        // The service is created and handed the message directly, as Firebase would deliver it.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("dealer@push").addData("message", message).build());
        // Lets the banner update posted to the main looper run before its text is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Jane Doe walked in", ((TextView) help.findViewById(R.id.tvBannerDescription_cab)).getText().toString());
        help.findViewById(R.id.llBanner_cab).performClick();
        return shadowOf(help).getNextStartedActivity();
    }

    @Test
    public void aPushInFrontShowsTheBannerAndItsTapOpensTheScreenOfItsType() {
        Help help = Robolectric.buildActivity(Help.class).setup().get();
        // A Showroom push opens ShowroomDetails, whose customer name fills only after its server
        // reply, hence the wait.
        ShowroomDetails visit = Robolectric.buildActivity(ShowroomDetails.class, tapBanner(help, "Showroom", "1")).setup().get();
        Wait.until(() -> ((TextView) visit.findViewById(R.id.tvCustomer_showroomdetail)).getText().toString().equalsIgnoreCase("John Miller"));

        Intent next = tapBanner(help, "Customer", "5");
        assertEquals(CommunityDetail.class.getName(), next.getComponent().getClassName());
        CommunityDetail customer = Robolectric.buildActivity(CommunityDetail.class, next).setup().get();
        // CommunityDetail at once starts CustomerDetail and stores the pushed id 5 as the current
        // customer.
        assertEquals(CustomerDetail.class.getName(), shadowOf(customer).getNextStartedActivity().getComponent().getClassName());
        assertEquals("5", Global_Application.getCustomerId());
    }
}
