package com.belbefen.dealerpeak.logaclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Spinner;

import com.belbefen.dealerpeak.ImageUtil;
import com.belbefen.dealerpeak.R;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import classes.Customer;
import globaldata.Global_Application;
import server.FakeDealerServer;
import testsupport.AppServer;
import testsupport.SignedIn;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class LogAClientTest {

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

    @Test
    public void quickUpSearchFindsTheMatchingCustomer() {
        SearchCustomer quickUp = Robolectric.buildActivity(SearchCustomer.class).setup().get();
        Spinner adSources = quickUp.findViewById(R.id.spinnerAdvertisingSource_SearchCustomer);
        Wait.until(() -> adSources.getAdapter() != null && adSources.getAdapter().getCount() > 1);
        // the rooftop's quick-add settings require an ad source
        adSources.setSelection(1);
        Wait.until(() -> !quickUp.aAdvertisingSource.startsWith("Select"));
        ((EditText) quickUp.findViewById(R.id.etFirstName_SearchCustomer)).setText("John");
        ((EditText) quickUp.findViewById(R.id.etLastName_SearchCustomer)).setText("Miller");
        ((EditText) quickUp.findViewById(R.id.etPhone_SearchCustomer)).setText("6085552001");
        quickUp.findViewById(R.id.btnSearch_SearchCustomer).performClick();
        Wait.until(() -> shadowOf(quickUp).peekNextStartedActivity() != null);
        Intent matches = shadowOf(quickUp).getNextStartedActivity();
        assertEquals(SearchedCustomerList.class.getName(), matches.getComponent().getClassName());
        ArrayList<?> found = (ArrayList<?>) matches.getSerializableExtra(SearchCustomer.KEY_SEARCHEDCUSTOMERSLIST);
        assertTrue(found.size() > 0);
        assertEquals("John", ((Customer) found.get(0)).getCustomerFirstName());
    }

    @Test
    public void matchNotFoundLogsAVisitForTheNewCustomerAndOpensTheDetail() {
        Customer customer = new Customer();
        customer.setCustomerFirstName("Nina");
        customer.setCustomerMiddleName("");
        customer.setCustomerLastName("Novak");
        customer.setCustomerPhone("2145550188");
        customer.setCustomerPhoneType("3");
        customer.setCustomerType("0");
        Global_Application.isNewCustomer = true;
        Intent intent = new Intent().putExtra(SearchCustomer.KEY_CUSTOMEROBJ, customer)
                .putExtra(SearchCustomer.KEY_SEARCHEDCUSTOMERSLIST, new ArrayList<Customer>())
                .putExtra(SearchCustomer.KEY_POSSIBLEMATCHES, new ArrayList<Customer>());
        Global_Application.setComingFromThisActivity(new SearchCustomer());
        SearchedCustomerList matches = Robolectric.buildActivity(SearchedCustomerList.class, intent).setup().get();
        int before = server.db.t("customers").size();
        matches.findViewById(R.id.btnOk_SCL).performClick();
        Wait.until(() -> server.db.t("customers").size() == before + 1);
        assertTrue(server.db.t("customers").toString().contains("Novak"));
        Wait.until(() -> shadowOf(matches).peekNextStartedActivity() != null);
        assertEquals(SearchedCustomerDetail.class.getName(), shadowOf(matches).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void desiredVehicleIsSavedForTheCustomer() {
        Global_Application.setShowroomCustCustomerID("1");
        Global_Application.setComingFromThisActivity(new SearchCustomer());
        Customer customer = new Customer();
        customer.setCustomerId("1");
        Intent intent = new Intent().putExtra(ImageUtil.FROM_SCCREEN, ImageUtil.CUSTOMER_DETAIL)
                .putExtra(ImageUtil.FROM_TYPE, ImageUtil.DESIRED)
                .putExtra(SearchCustomer.KEY_CUSTOMEROBJ, customer).putExtra(SearchCustomer.KEY_SEARCHEDCUSTOMERSLIST, customer);
        CustomerVehicle vehicle = Robolectric.buildActivity(CustomerVehicle.class, intent).setup().get();
        pick(vehicle, R.id.spYear_customervehicleappraisal, "2020");
        pick(vehicle, R.id.spMake_customervehicleappraisal, "Ford");
        pick(vehicle, R.id.spModel_customervehicleappraisal, null);
        int before = server.db.t("customerVehicles").size();
        vehicle.findViewById(R.id.btnSave_CV).performClick();
        Wait.until(() -> server.db.t("customerVehicles").size() == before + 1);
    }

    private void pick(CustomerVehicle screen, int spinnerId, String text) {
        Spinner spinner = screen.findViewById(spinnerId);
        Wait.until(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
        int position = 1;
        for (int i = 0; text != null && i < spinner.getAdapter().getCount(); i++) {
            if (String.valueOf(spinner.getAdapter().getItem(i)).contains(text)) position = i;
        }
        // a touch on the spinner is what lets the screen load the next list
        spinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        spinner.setSelection(position);
        final int selected = position;
        Wait.until(() -> spinner.getSelectedItemPosition() == selected);
    }
}
