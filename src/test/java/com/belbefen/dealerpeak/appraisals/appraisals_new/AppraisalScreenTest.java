package com.belbefen.dealerpeak.appraisals.appraisals_new;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.NadaAdsList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.FakeDealerServer;
import testsupport.AppServer;
import testsupport.SignedIn;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class AppraisalScreenTest {

    FakeDealerServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        SignedIn.as("manager");
    }

    @After
    public void tearDown() {
        AppServer.stop();
    }

    private AppraisalMainActivity open(String id) {
        Intent intent = new Intent().putExtra("fromPush", "false").putExtra("Id", id);
        AppraisalMainActivity screen = Robolectric.buildActivity(AppraisalMainActivity.class, intent).setup().get();
        Wait.until(() -> screen.viewPager.getCurrentItem() == 2
                && ((EditText) screen.findViewById(R.id.etVin_appraisalvehicle)).getText().length() > 0);
        return screen;
    }

    @Test
    public void vehiclePageShowsTheAppraisalAndSavesTheBid() {
        AppraisalMainActivity screen = open("1");
        assertEquals("1FMCU9GD5HUA00002", ((EditText) screen.findViewById(R.id.etVin_appraisalvehicle)).getText().toString());
        ((EditText) screen.findViewById(R.id.etCurrentBid_appraisalvehicle)).setText("11250");
        screen.findViewById(R.id.btnSave_appraisalvehicle).performClick();
        Wait.until(() -> server.db.byId("appraisals", "AppraisalID", 1).get("CurrentBid").getAsString().equals("11250"));
    }

    @Test
    public void typesAndListPagesLeadToTheAppraisal() {
        AppraisalMainActivity screen = Robolectric.buildActivity(AppraisalMainActivity.class).setup().get();
        Wait.until(() -> screen.findViewById(R.id.rvTypes_appraisaltype) != null
                && ((androidx.recyclerview.widget.RecyclerView) screen.findViewById(R.id.rvTypes_appraisaltype)).getAdapter() != null);
        screen.getSelectedType(new com.belbefen.dealerpeak.appraisals.appraisals_new.model.AppraisalType("Pending", "Pending", ""));
        assertEquals(1, screen.viewPager.getCurrentItem());
        TextView noData = screen.findViewById(R.id.txtNoData_appraisallist);
        androidx.recyclerview.widget.RecyclerView sections = screen.findViewById(R.id.rvSections_appraisallist);
        Wait.until(() -> sections.getAdapter().getItemCount() == 3 && noData.getVisibility() != android.view.View.VISIBLE);
    }

    @Test
    public void wholesaleValuesIncludeTheNadaAddPicked() {
        AppraisalMainActivity screen = open("1");
        screen.viewPager.setCurrentItem(3);
        TextView nada = screen.findViewById(R.id.tvNadaValues_wholesale);
        Wait.until(() -> nada.getText().toString().contains("Adds: $0.00"));
        screen.findViewById(R.id.btnNadaAdds_wholesale).performClick();
        Intent adds = shadowOf(screen).getNextStartedActivity();
        assertEquals(NadaAdsList.class.getName(), adds.getComponent().getClassName());
        NadaAdsList list = Robolectric.buildActivity(NadaAdsList.class, adds).setup().get();
        ListView rows = list.findViewById(R.id.list_nadaAdd_test);
        Wait.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
        // row 0 is the list header; the next add is "Navigation System" ($300 trade) in the seed
        rows.getAdapter().getView(2, null, rows).findViewById(R.id.linear_Layout_row_layout_nadaAd).performClick();
        shadowOf(list).clickMenuItem(R.id.action_Save);
        Wait.until(list::isFinishing);
        shadowOf(screen).receiveResult(adds, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        Wait.until(() -> nada.getText().toString().contains("Adds: $300.00"));
    }

    @Test
    public void retailPageShowsTheMarketListings() {
        AppraisalMainActivity screen = open("1");
        screen.viewPager.setCurrentItem(4);
        TextView summary = screen.findViewById(R.id.tvSummary_retail);
        Wait.until(() -> summary.getText().toString().contains("listings"));
        androidx.recyclerview.widget.RecyclerView listings = screen.findViewById(R.id.rvListings_retail);
        assertEquals(summary.getText().toString().split(" ")[0], String.valueOf(listings.getAdapter().getItemCount()));
    }
}
