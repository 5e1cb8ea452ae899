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
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belbefen.dealerpeak.Help;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.community.CommunityDetail;
import com.belbefen.dealerpeak.settings.AddAdSource;
import com.belbefen.dealerpeak.settings.Setting;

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

@RunWith(RobolectricTestRunner.class)
public class CustomActionBarTest {

    @Before
    public void setUp() throws Exception {
        AppServer.start();
        SignedIn.as("manager");
    }

    @After
    public void tearDown() {
        AppServer.stop();
    }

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
        assertTrue(drawer.getAdapter().getCount() > 10);

        int pos = drawerPosition(drawer, "Settings");
        drawer.performItemClick(drawer.getAdapter().getView(pos, null, drawer), pos, pos);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Setting.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theModeStringsChooseTheMenuItems() {
        AddAdSource screen = Robolectric.buildActivity(AddAdSource.class).setup().get();
        Menu menu = new MenuBuilder(screen);
        screen.onCreateOptionsMenu(menu);
        screen.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.action_Delete).isVisible());
        assertFalse(menu.findItem(R.id.action_Save).isVisible());
    }

    @Test
    public void aPushInFrontShowsTheBannerAndItsTapOpensTheScreenOfItsType() {
        Help help = Robolectric.buildActivity(Help.class).setup().get();
        Intent push = new Intent(CustomActionBar.NOTIFICATION_RECEIVED)
                .putExtra("Id", "5").putExtra("Type", "Customer")
                .putExtra("title", "New customer").putExtra("description", "Jane Doe walked in");
        LocalBroadcastManager.getInstance(help).sendBroadcast(push);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        View banner = help.findViewById(R.id.llBanner_cab);
        assertEquals("Jane Doe walked in", ((TextView) help.findViewById(R.id.tvBannerDescription_cab)).getText().toString());
        banner.performClick();
        Intent next = shadowOf(help).getNextStartedActivity();
        assertEquals(CommunityDetail.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("Id"));
    }
}
