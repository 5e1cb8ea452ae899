package com.belbefen.dealerpeak.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.exchange.exchange_new.ExchangeCommunicationActivity;
import com.belbefen.dealerpeak.exchange.exchange_new.ExchangeTimelineActivity;
import com.belbefen.dealerpeak.exchange.exchange_new.NewExchangeActivity;
import com.belbefen.dealerpeak.messages.GalleryViewActvity;
import com.belbefen.dealerpeak.messages.Messages;
import com.belbefen.dealerpeak.twillio.BasicPhoneActivity;
import com.google.gson.JsonObject;

import globaldata.Global_Application;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.FakeDealerServer;
import testsupport.AppServer;
import testsupport.SignedIn;
import testsupport.Wait;

/** Issue 8: the exchange inbox, a conversation, the timeline, the older exchange, calls, email thread, notifications. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeJobsTest {
    private FakeDealerServer server;
    private static final String JOHN = "{\"customerID\":\"1\",\"customerName\":\"John Miller\"}";

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        SignedIn.as("manager");
        Global_Application.setCustomerId("1");
    }

    @After
    public void tearDown() {
        AppServer.stop();
    }

    private static int count(Activity a, int id) {
        Object v = a.findViewById(id);
        if (v instanceof RecyclerView) {
            RecyclerView.Adapter<?> ad = ((RecyclerView) v).getAdapter();
            return ad == null ? 0 : ad.getItemCount();
        }
        AdapterView<?> list = (AdapterView<?>) v;
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private boolean stored(String table, String text) {
        List<JsonObject> rows = server.db.t(table);
        for (JsonObject row : rows) {
            if (row.toString().contains(text)) return true;
        }
        return false;
    }

    private static Intent withCustomer(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("customerObj", JOHN);
    }

    @Test
    public void inboxListsCustomerThreads() {
        Activity a = Robolectric.buildActivity(NewExchangeActivity.class).setup().get();
        Wait.until(() -> count(a, R.id.rv_messages) > 0);
    }

    @Test
    public void inboxRefreshesWhenTheSocketAnnouncesAMessage() {
        NewExchangeActivity.list = null;
        Robolectric.buildActivity(NewExchangeActivity.class).setup().get();
        Wait.until(() -> NewExchangeActivity.list != null && NewExchangeActivity.list.size() > 0);
        String absent = null;
        for (int id = 1; id <= 8 && absent == null; id++) {
            if (!NewExchangeActivity.list.toString().contains("\"customerID\":" + id) && !NewExchangeActivity.list.toString().contains("\"customerID\":\"" + id + "\"")) absent = "" + id;
        }
        // a text from a customer who is not in the list yet
        server.inbound(Integer.parseInt(absent), "From the web");
        Wait.until(() -> NewExchangeActivity.list.toString().contains("From the web"));
    }

    @Test
    public void conversationSendsATextAndShowsIt() {
        Activity a = Robolectric.buildActivity(ExchangeCommunicationActivity.class, withCustomer(ExchangeCommunicationActivity.class)).setup().get();
        Wait.until(() -> count(a, R.id.rvMessages) > 0);
        int before = count(a, R.id.rvMessages);
        ((EditText) a.findViewById(R.id.etMessage)).setText("See you at five");
        a.findViewById(R.id.btnSend).performClick();
        Wait.until(() -> stored("activities", "See you at five") && count(a, R.id.rvMessages) > before);
    }

    @Test
    public void timelineShowsTheCustomersActivities() {
        Activity a = Robolectric.buildActivity(ExchangeTimelineActivity.class, withCustomer(ExchangeTimelineActivity.class)).setup().get();
        Wait.until(() -> count(a, R.id.recyclerView) > 0);
    }

    @Test
    public void olderExchangeFillsTheAllTab() {
        Activity a = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        Wait.until(() -> a.findViewById(R.id.lvExchange) != null && count(a, R.id.lvExchange) > 0);
    }

    @Test
    public void callIsPlacedAndLoggedWithItsNotes() {
        Activity a = Robolectric.buildActivity(CallCustomerActivity.class).setup().get();
        Wait.until(() -> ((RadioGroup) a.findViewById(R.id.rgNumbers)).getChildCount() > 0);
        a.findViewById(R.id.btnCall).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(BasicPhoneActivity.class.getName(), call.getComponent().getClassName());
        shadowOf(a).receiveResult(call, Activity.RESULT_OK, new Intent().putExtra("CallDuration", 65000L));
        ((EditText) a.findViewById(R.id.etCallNotes)).setText("Wants a test drive");
        a.findViewById(R.id.btnSave).performClick();
        Wait.until(() -> stored("notes", "Wants a test drive") && a.isFinishing());
        assertTrue(stored("notes", "(1:05)"));
    }

    @Test
    public void emailThreadListsTheCustomersEmails() {
        Global_Application.setCustomerId("2");
        Activity a = Robolectric.buildActivity(EmailThreadActivity.class).setup().get();
        Wait.until(() -> count(a, R.id.listEmail_thread_recycleView) > 0);
    }

    @Test
    public void galleryRemovesAnImageAndReturnsTheRest() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GalleryViewActvity.class)
                .putExtra("ImageURLs", "/a.jpg,/b.jpg").putExtra("position", 0).putExtra("screenType", "Exchange");
        Activity g = Robolectric.buildActivity(GalleryViewActvity.class, i).setup().get();
        g.findViewById(R.id.ivDelete).performClick();
        g.findViewById(R.id.txtDone).performClick();
        assertEquals(77, shadowOf(g).getResultCode());
        assertEquals("/b.jpg", shadowOf(g).getResultIntent().getStringExtra("ImageURLs"));
    }

    @Test
    public void notificationsAreListed() {
        Activity a = Robolectric.buildActivity(Messages.class).setup().get();
        Wait.until(() -> count(a, R.id.lv_messages) > 0);
    }
}
