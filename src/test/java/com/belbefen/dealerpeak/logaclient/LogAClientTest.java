package com.belbefen.dealerpeak.logaclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belbefen.dealerpeak.ImageUtil;
import com.belbefen.dealerpeak.R;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
    public void matchNotFoundLogsAVisitAndTheDetailShowsTheNewCustomer() {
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
        Intent toDetail = shadowOf(matches).getNextStartedActivity();
        assertEquals(SearchedCustomerDetail.class.getName(), toDetail.getComponent().getClassName());

        // the detail shows the customer, uploads the licence photo taken on the quick-up and opens the desired-vehicle screen
        ImageUtil.DL_CAPTURE_FILE = licencePhoto();
        String customerId = Global_Application.getCustomerId();
        SearchedCustomerDetail detail = Robolectric.buildActivity(SearchedCustomerDetail.class, toDetail).setup().get();
        assertTrue(((TextView) detail.findViewById(R.id.tvFirstName_SCD)).getText().toString().contains("Novak"));
        Wait.until(() -> ImageUtil.DL_CAPTURE_FILE == null);
        assertEquals(1, server.db.where("storedContent", x -> x.get("customerID").getAsString().equals(customerId)).size());
        detail.findViewById(R.id.llDesiredVehicle_SCD).performClick();
        Intent toVehicle = shadowOf(detail).getNextStartedActivity();
        assertEquals(CustomerVehicle.class.getName(), toVehicle.getComponent().getClassName());
        assertEquals(ImageUtil.DESIRED, toVehicle.getStringExtra(ImageUtil.FROM_TYPE));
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

    @Test
    public void tradeInAppraisalIsSavedAndItsPhotosUploaded() {
        Global_Application.setShowroomCustCustomerID("1");
        Global_Application.isNewCustomer = false;
        Customer customer = new Customer();
        customer.setCustomerId("1");
        Intent intent = new Intent().putExtra(ImageUtil.FROM_SCCREEN, ImageUtil.CUSTOMER_DETAIL)
                .putExtra(ImageUtil.FROM_TYPE, ImageUtil.TRAID_IN)
                .putExtra(SearchCustomer.KEY_CUSTOMEROBJ, customer).putExtra(SearchCustomer.KEY_SEARCHEDCUSTOMERSLIST, customer);
        CustomerVehicle vehicle = Robolectric.buildActivity(CustomerVehicle.class, intent).setup().get();
        pick(vehicle, R.id.spYear_customervehicleappraisal, "2018");
        pick(vehicle, R.id.spMake_customervehicleappraisal, "Ford");
        pick(vehicle, R.id.spModel_customervehicleappraisal, null);
        ((EditText) vehicle.findViewById(R.id.etMiles_CV)).setText("45000");
        int before = server.db.t("appraisals").size();
        vehicle.findViewById(R.id.btnSave_CV).performClick();
        Wait.until(() -> server.db.t("appraisals").size() == before + 1);

        // "Add Photos?" -> the button labelled Yes opens the photo grid
        AlertDialog[] prompt = new AlertDialog[1];
        Wait.until(() -> (prompt[0] = photoPrompt()) != null);
        prompt[0].getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Wait.until(() -> shadowOf(vehicle).peekNextStartedActivity() != null);
        LogClient_Photogrid photos = Robolectric.buildActivity(LogClient_Photogrid.class, shadowOf(vehicle).getNextStartedActivity()).setup().get();
        photos.UploadImage(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        GridView grid = photos.findViewById(R.id.gvPhotos_photogrid);
        Wait.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
    }

    private java.io.File licencePhoto() {
        try {
            java.io.File f = java.io.File.createTempFile("licence", ".jpg");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
                Bitmap.createBitmap(16, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return f;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private AlertDialog photoPrompt() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) return (AlertDialog) d;
        }
        return null;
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
