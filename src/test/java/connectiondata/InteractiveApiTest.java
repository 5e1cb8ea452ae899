/*
 * Exercises InteractiveApi.CallMethod against the fake server: one call that should reach it and
 * return JSON, and one aimed at an address that gives no reply. The callback stores whichever of
 * onSuccess or onFailure fires into atomic references, which the test thread polls with Wait.until
 * because the reply comes back asynchronously.
 */
package connectiondata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import classes.Arguement;
import globaldata.Global_Application;
import testsupport.AppServer;
import testsupport.SignedIn;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class InteractiveApiTest {

    /**
     * Atomic references let a callback running on another thread hand its result to the polling
     * test thread.
     */
    final AtomicReference<String> success = new AtomicReference<>();
    final AtomicReference<String> failure = new AtomicReference<>();

    final InteractiveApi.responseCallBack callBack = new InteractiveApi.responseCallBack() {
        public void onSuccess(String result) { success.set(result); }
        public void onFailure(String result) { failure.set(result); }
    };

    @Before
    public void setUp() throws Exception {
        AppServer.start();
        SignedIn.as("manager");
    }

    @After
    public void tearDown() {
        AppServer.stop();
    }

    @Test
    public void aCallReachesTheServerAndItsJsonReachesOnSuccess() throws Exception {
        ArrayList<Arguement> args = new ArrayList<>();
        args.add(new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId())));
        InteractiveApi.CallMethod(RuntimeEnvironment.getApplication(), "GetAdSources", args, false, callBack);
        // Waits for either outcome, so a failure ends the wait and the assertions below report it.
        Wait.until(() -> success.get() != null || failure.get() != null);

        JSONObject reply = new JSONObject(success.get());
        // A ResponseCode of "1" and a non-empty ad source list show the server answered this
        // method.
        assertEquals("1", reply.getString("ResponseCode"));
        assertTrue(reply.getJSONArray("GetAdvertisingSourceList").length() > 0);
        assertNull(failure.get());
    }

    @Test
    public void aCallThatGetsNoReplyReachesOnFailure() {
        // Points the service URL at port 1 on the loopback address, where this test expects no
        // reply.
        Global_Application.urlwcf = "http://127.0.0.1:1/Service.svc/basic";
        // Uses the overload without the boolean argument.
        InteractiveApi.CallMethod(RuntimeEnvironment.getApplication(), "GetAdSources", new ArrayList<Arguement>(), callBack);
        Wait.until(() -> success.get() != null || failure.get() != null);
        assertNull(success.get());
        assertTrue(failure.get() != null);
    }
}
