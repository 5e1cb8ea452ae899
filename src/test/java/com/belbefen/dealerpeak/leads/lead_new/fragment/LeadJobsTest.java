package com.belbefen.dealerpeak.leads.lead_new.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.AdapterView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.leads.LeadInboxList;
import com.belbefen.dealerpeak.leads.LeadSelectVehicle;
import com.belbefen.dealerpeak.leads.lead_new.LeadManagerActivity;

import connectiondata.HttpConHelperJObjectAPI;
import globaldata.Global_Application;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppServer;
import testsupport.SignedIn;
import testsupport.Wait;

/** Issue 9: the lead manager's category tabs, accepting a lead, the lead inbox, picking a vehicle. */
@RunWith(RobolectricTestRunner.class)
public class LeadJobsTest {

    @Before
    public void setUp() throws Exception {
        AppServer.start();
        SignedIn.as("manager");
    }

    @After
    public void tearDown() {
        AppServer.stop();
    }

    private static int count(AdapterView<?> list) {
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void leadManagerShowsCountsAndTheCurrentCategory() {
        LeadManagerActivity a = Robolectric.buildActivity(LeadManagerActivity.class).setup().get();
        Wait.until(() -> a.fragmentNewLeadList != null && a.fragmentNewLeadList.list.length() > 0);
        String newTab = a.arrayList.get(0).getCount();
        assertTrue(Integer.parseInt(newTab) >= a.fragmentNewLeadList.list.length());
    }

    @Test
    public void acceptingANewLeadAssignsItToTheUser() throws Exception {
        LeadManagerActivity a = Robolectric.buildActivity(LeadManagerActivity.class).setup().get();
        Wait.until(() -> a.fragmentNewLeadList != null && a.fragmentNewLeadList.list.length() > 0);
        LeadListFragment tab = a.fragmentNewLeadList;
        int pos = -1;
        for (int i = 0; i < tab.list.length() && pos < 0; i++) {
            if (tab.list.getJSONObject(i).optBoolean("showAction")) pos = i;
        }
        assertTrue("a new lead to accept", pos >= 0);
        final JSONObject row = tab.list.getJSONObject(pos);
        tab.adapter.acceptLead(row.getString("workingLeadID"), pos);
        final int p = pos;
        Wait.until(() -> !tab.list.optJSONObject(p).optBoolean("showAction"));
    }

    @Test
    public void gridSettingsAreKeptOnTheServer() throws Exception {
        LeadManagerActivity a = Robolectric.buildActivity(LeadManagerActivity.class).setup().get();
        Wait.until(() -> a.defaultSettingLead != null);
        a.findViewById(R.id.btnSettings).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.editActiveLeads)).setText("45");
        d.findViewById(R.id.btnSave).performClick();
        Wait.until(() -> {
            try {
                return new JSONObject(new HttpConHelperJObjectAPI().GetResponceFromWeb("Users/LeadGridDefaults", new JSONObject(),
                        Global_Application.REST_API_URL, "get")).optString("activeLeadDays").equals("45");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void leadInboxListsTheMails() {
        LeadInboxList a = Robolectric.buildActivity(LeadInboxList.class).setup().get();
        Wait.until(() -> count(a.findViewById(R.id.list_lead_inbox)) > 0);
    }

    @Test
    public void vehiclesForALeadAreListed() {
        Global_Application.setCustomerId("1");
        Global_Application.setWorkingLeadId("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeadSelectVehicle.class)
                .putExtra("stockType", "").putExtra("year", "").putExtra("make", "").putExtra("model", "");
        LeadSelectVehicle a = Robolectric.buildActivity(LeadSelectVehicle.class, intent).setup().get();
        Wait.until(() -> count(a.findViewById(R.id.listView_select_vehicle)) > 0);
    }
}
