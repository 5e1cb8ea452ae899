/*
 * Checks on Robolectric, against the fake dealer server, that the compose screen opened for
 * customer 1 takes the customer's address from the server. The screen refuses a malformed address
 * and stays open. Once the address is restored, it sends, stores the mail on the server and closes
 * with RESULT_OK.
 */
package com.belbefen.dealerpeak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;


import globaldata.Global_Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.FakeDealerServer;
import testsupport.AppServer;
import testsupport.SignedIn;
import testsupport.Wait;

/** The e-mail compose screen sends through SendEmail; a bad address is refused first. */
@RunWith(RobolectricTestRunner.class)
public class HtmlEditorTest {
    private FakeDealerServer server;

    @Before
    public void setUp() throws Exception {
        // The server handle is kept so emailStored can read its database. AppServer.stop in
        // tearDown ends the server after each test.
        server = AppServer.start();
        SignedIn.as("manager");
        Global_Application.setCustomerId("1");
        Global_Application.setCustomerEmail("");
    }

    @After
    public void tearDown() {
        AppServer.stop();
    }

    /**
     * Counts as stored when the server's emails table has a row whose text contains the subject.
     * The subject is used only by this test, so a hit means the send reached the server.
     */
    private boolean emailStored(String subject) {
        return server.db.first("emails", row -> row.toString().contains(subject)) != null;
    }

    @Test
    public void composeForCustomerSendsEmail() {
        // the way a task's "Email" opens it (CommunityTasksAdapter)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlEditor.class)
                .putExtra("TYPE", "Tasks").putExtra("CustomerId", "1");
        HtmlEditor editor = Robolectric.buildActivity(HtmlEditor.class, intent).setup().get();
        EditText to = editor.findViewById(R.id.etTo_htmleditor);
        // The address arrives from the server later, so the test polls until the field is no
        // longer empty before saving its text.
        Wait.until(() -> to.getText().length() > 0);   // the customer's address from the server

        String goodAddress = to.getText().toString();
        to.setText("not an address");
        ((EditText) editor.findViewById(R.id.etSubject_htmleditor)).setText("Your trade-in offer");
        ((EditText) editor.findViewById(R.id.etBody_htmleditor)).setText("Hello, here is the offer.");
        editor.findViewById(R.id.btnSend_htmleditor).performClick();
        // The malformed address is refused on the device: the screen stays open and nothing with
        // this subject reaches the server.
        assertFalse(editor.isFinishing());
        assertFalse(emailStored("Your trade-in offer"));

        to.setText(goodAddress);
        editor.findViewById(R.id.btnSend_htmleditor).performClick();
        // The screen closes only after the send, so the test waits for it before checking the
        // result code and the stored mail.
        Wait.until(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(emailStored("Your trade-in offer"));
    }
}
