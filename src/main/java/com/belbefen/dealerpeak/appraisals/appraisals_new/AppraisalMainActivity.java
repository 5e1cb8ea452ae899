/*
 * Hosts the appraisal workflow as a five-page pager (Types, List, Vehicle, Wholesale, Retail)
 * inside the CustomActionBar content frame, with a tab strip and dot indicator in the primary
 * color. Public methods record the chosen type, the chosen or new appraisal and the related flags
 * in shared public fields, then move the pager, where page 1 is List and page 2 is Vehicle. Each
 * launch intent, including the first one passed from onCreate, picks an appraisal id. A non-empty
 * id is loaded from the server through GetAppraisalById. A "details" launch with no id builds an
 * unsaved appraisal from a serialized Customer and a vehicle JSON string. Back presses return to
 * the Types page, or finish or prompt to save through the customer fragment.
 */
package com.belbefen.dealerpeak.appraisals.appraisals_new;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import classes.Arguement;
import classes.Customer;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.appraisals_new.adapter.AppraisalPagerAdapter;
import com.belbefen.dealerpeak.appraisals.appraisals_new.fragment.FragmentAppraisalCustomer;
import com.belbefen.dealerpeak.appraisals.appraisals_new.fragment.FragmentAppraisalType;
import com.belbefen.dealerpeak.appraisals.appraisals_new.model.AppraisalCustomer;
import com.belbefen.dealerpeak.appraisals.appraisals_new.model.AppraisalMain;
import com.belbefen.dealerpeak.appraisals.appraisals_new.model.AppraisalType;
import com.belbefen.dealerpeak.appraisals.appraisals_new.model.AppraisalVehicle;
import com.belbefen.dealerpeak.appraisals.appraisals_new.utils.CustomViewPager;
import com.belbefen.dealerpeak.appraisals.appraisals_new.viewpagerdotsindicator.DotsIndicator;
import com.belbefen.dealerpeak.customer.CustomerDetail;
import com.belbefen.dealerpeak.exchange.PagerSlidingTabStrip;
import com.belbefen.dealerpeak.exchange.model.converseTitleModel;
import com.belbefen.dealerpeak.logaclient.SearchCustomer;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class AppraisalMainActivity extends CustomActionBar implements View.OnClickListener {

    public CustomViewPager viewPager;
    AppraisalPagerAdapter pagerAdapter;
    public PagerSlidingTabStrip pagerTabStrip;
    Global_Application global_app;
    /**
     * Non-empty once the activity was opened for one specific appraisal. In that case the action
     * bar shows a back button and back presses skip the return to the Types page.
     */
    String pushAppraisalId = "";

    LayoutInflater inflater;
    View app;
    SharedPreferences preferences;

    DotsIndicator dotsIndicator;

    public FragmentAppraisalType fragmentAppraisalType;
    public boolean reloadList;


    public HashMap<String,String> selectedOptionsHashMap = new HashMap<String, String>();

    public AppraisalMain SELECTED_APPRAISAL_OBJ;
    /**
     * The id stays empty for new or unsaved appraisals, and the type starts as "All" until a type
     * is picked.
     */
    public String SELECTED_APPRAISAL_ID = "", SELECTED_APPRAISAL_TYPE = "All";
    public JSONObject decodeVinResponse;
    public boolean defaultReconditioning = false;
    public boolean isNewAppraisal = true;
    /**
     * fromPush is compared against "true", "false" and "details". id and type come from intent
     * extras, and XmppGUID marks a notification to acknowledge.
     */
    private String fromPush = "false", id = "", type = "", XmppGUID ="";
    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setSelectedPage(CustomActionBar.PAGE_APPRAISALS,"");

        // Picks the id as onNewIntent does: without a push flag and an Id extra it falls back to
        // the application's stored appraisal id. Otherwise it uses the Id extra, even when that is
        // empty.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            fromPush = b.getString("fromPush", "false");
            id = b.getString("Id", "");
        }
        global_app = (Global_Application) getApplication();

        if (!fromPush.equalsIgnoreCase("true") && id.equalsIgnoreCase("")){
            pushAppraisalId = global_app.getAppraisalID();
        } else {
            pushAppraisalId = id;
        }

        // For example, fromPush "true" with an empty Id gives an empty id, so the full custom
        // action bar is shown rather than the back-button one.
        if(pushAppraisalId.equalsIgnoreCase("")) {
            setCustomActionBar();
        } else {
            ShowBackButton();
            actionBar = getSupportActionBar();
            actionBar.setTitle("Appraisals");
            actionBar.setElevation(0);
        }

        inflater = LayoutInflater.from(this);
        preferences = getSharedPreferences("InventorySettings", Context.MODE_PRIVATE);

        if (app == null) {
            // The appraisal layout replaces whatever the base class put into content_frame, and
            // initView later looks up its views through this inflated view.
            app = inflater.inflate(R.layout.appraisals_main,null);
            FrameLayout content_frame = (FrameLayout)findViewById(R.id.content_frame);
            content_frame.removeAllViews();
            content_frame.addView(app);
        }

        // Called from onCreate on the main thread, so runOnUiThread runs the block at once. The
        // order matters: the pager and adapter have to exist before setPagerAdapter wires them,
        // and before onNewIntent can switch pages.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initView();
                setPagerAdapter();
                onNewIntent(getIntent());
            }
        });
    }

    public void initView(){

        viewPager = (CustomViewPager) app.findViewById(R.id.vpPager);
        // With five pages, a limit of 5 keeps every other page alive, so fragment state survives
        // switching between tabs.
        viewPager.setOffscreenPageLimit(5);
        pagerAdapter = new AppraisalPagerAdapter(AppraisalMainActivity.this, getSupportFragmentManager(), getTabsData());

        pagerTabStrip = app.findViewById(R.id.pager_header);
        // The primary color is expected as hex digits without a "#", for example "1E88E5".
        pagerTabStrip.setBackgroundColor(Color.parseColor("#" + Global_Application.getPrimaryColor()));

        dotsIndicator = (DotsIndicator) findViewById(R.id.dots_indicator);
        dotsIndicator.setSelectedPointColor(Color.parseColor("#" + Global_Application.getPrimaryColor()));
        try {
            // Prefixing "50" makes an ARGB color with alpha 0x50, for example "#501E88E5". If the
            // primary color already carries alpha, the parse fails, the exception is swallowed and
            // the dots keep their default color.
            dotsIndicator.setPointsColor(Color.parseColor("#" + 50 + Global_Application.getPrimaryColor()));
        } catch (Exception e) {

        }

        pagerTabStrip.setApprisalTab(true);
    }

    public void setCustomActionBar(){

        // Used when no specific appraisal id was given: it shows the up button and paints the bar
        // in the primary color.
        actionBar = getSupportActionBar();

        actionBar.setTitle("Appraisals");

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        actionBar.setElevation(0);
        SetBackground(Global_Application.getPrimaryColor());
    }

    /**
     * Requires initView to have run, since all three views and the adapter are set there.
     */
    private void setPagerAdapter() {
        viewPager.setAdapter(pagerAdapter);
        pagerTabStrip.setViewPager(viewPager);
        dotsIndicator.setViewPager(viewPager);
    }



    /**
     * The list order fixes the page indexes used by setCurrentItem: 0 Types, 1 List, 2 Vehicle, 3
     * Wholesale, 4 Retail. The counts are left empty.
     */
    public ArrayList<converseTitleModel> getTabsData(){

        ArrayList<converseTitleModel> transfers = new ArrayList<>();

        converseTitleModel transferModel_accept = new converseTitleModel();
        transferModel_accept.setTitle("Types");
        transferModel_accept.setCount("");
        transfers.add(transferModel_accept);

        converseTitleModel transferModel_send = new converseTitleModel();
        transferModel_send.setTitle("List");
        transferModel_send.setCount("");
        transfers.add(transferModel_send);

        converseTitleModel transferModel_sent = new converseTitleModel();
        transferModel_sent.setTitle("Vehicle");
        transferModel_sent.setCount("");
        transfers.add(transferModel_sent);

        converseTitleModel transferModel_accept1 = new converseTitleModel();
        transferModel_accept1.setTitle(" Wholesale");
        transferModel_accept1.setCount("");
        transfers.add(transferModel_accept1);


        converseTitleModel transferModel_send1 = new converseTitleModel();
        transferModel_send1.setTitle("Retail");
        transferModel_send1.setCount("");
        transfers.add(transferModel_send1);


        return transfers;
    }

    /**
     * Swaps a freshly inflated appraisal layout into the content frame in place of the current
     * one.
     */
    @Override
    public void selectItem(int position) {

        inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.appraisals_main,null);
        FrameLayout content_frame = (FrameLayout)findViewById(R.id.content_frame);
        content_frame.removeAllViews();
        content_frame.addView(app);
    }

    /**
     * Clears any VIN decode left from an earlier appraisal, marks this appraisal as existing so it
     * gets no default reconditioning, and opens the Vehicle page.
     */
    public void getSelectedAppraisal(AppraisalMain obj) {
        decodeVinResponse = null;
        this.SELECTED_APPRAISAL_OBJ = obj;
        this.SELECTED_APPRAISAL_ID = obj.getId();
        isNewAppraisal = false;
        defaultReconditioning = false;
        viewPager.setCurrentItem(2);
    }

    /**
     * Sets reloadList so the list can be refreshed for the new type, clears VIN data and opens the
     * List page.
     */
    public void getSelectedType(AppraisalType obj) {
        decodeVinResponse = null;
        reloadList = true;
        this.SELECTED_APPRAISAL_TYPE = obj.getType();
        defaultReconditioning = false;
        viewPager.setCurrentItem(1);
    }

    /**
     * Clears the selected appraisal and id and turns on default reconditioning for a new appraisal
     * before opening the Vehicle page.
     */
    public void addNewAppraisal() {
        decodeVinResponse = null;
        this.SELECTED_APPRAISAL_OBJ = null;
        this.SELECTED_APPRAISAL_ID = "";
        defaultReconditioning = true;
        isNewAppraisal = true;
        viewPager.setCurrentItem(2);
    }

    @Override
    public void onBackPressed() {
        // From any page but Types, and only when no specific appraisal id is set, back returns to
        // Types. For example, a push-opened appraisal on the Vehicle page goes straight to the
        // save path.
        if(viewPager.getCurrentItem() != 0 && pushAppraisalId .equalsIgnoreCase(""))
            viewPager.setCurrentItem(0);
        else
            saveUnSavedApparaisalChanegs();
    }

    public void saveUnSavedApparaisalChanegs(){

        // The activity finishes directly when no customer fragment exists. Otherwise the fragment
        // shows its save prompt.
        if(FragmentAppraisalCustomer.fragmentCustomer == null && !fromPush.equalsIgnoreCase("details")) {
            finish();
        } else if (FragmentAppraisalCustomer.fragmentCustomer != null) {
            FragmentAppraisalCustomer.fragmentCustomer.getAlertForSaveAppraisal(-1, true);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Walks the view tree depth-first and sets the same enabled state on the view and every
     * descendant, for example a layout, its nested frame and that frame's button.
     */
    public static void setViewAndChildrenEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;

            for (int idx = 0; idx < group.getChildCount(); idx++) {
                setViewAndChildrenEnabled(group.getChildAt(idx), enabled);
            }
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppraisalMain objAppraisal;
        Bundle b = intent.getExtras();
        if (b != null) {
            fromPush = b.getString("fromPush", "false");
            id = b.getString("Id", "");
            type = b.getString("Type", "");
            Log.d("on login:", fromPush + " " + id + " " + type);
            XmppGUID = b.getString("XmppGUID", "");
            // The notification is acknowledged only for push launches that carry a GUID. The Type
            // extra is only logged.
            if(fromPush.equalsIgnoreCase("true") && !XmppGUID.equalsIgnoreCase("")){
                UpdateXMPPNotificationByXMPPNotificationID();
            }
        }

        String appraisalId;
        if (!fromPush.equalsIgnoreCase("true") && id.equalsIgnoreCase("")){
            appraisalId =  global_app.getAppraisalID();
        } else {
            appraisalId = id;
        }
        // Updating this field changes how back presses behave from now on.
        pushAppraisalId = appraisalId;

        // A customer-details launch with no appraisal id builds a new, unsaved appraisal locally
        // instead of fetching one.
        if (appraisalId.equalsIgnoreCase("") && fromPush.equalsIgnoreCase("details")) {
            try {

                // If the Customer extra is missing, the next line throws, the outer catch prints
                // it and the pager stays on its current page.
                Customer objCustomer = (Customer) intent.getSerializableExtra(SearchCustomer.KEY_CUSTOMEROBJ);
                AppraisalCustomer objAppraisalCustomer = new AppraisalCustomer();
                objAppraisalCustomer.setFirstName(objCustomer.getCustomerFirstName());
                objAppraisalCustomer.setLastName(objCustomer.getCustomerLastName());
                objAppraisalCustomer.setCustomerId(objCustomer.getCustomerId());
                objAppraisalCustomer.setAddress(objCustomer.getCustomerAddress());
                objAppraisalCustomer.setCity(objCustomer.getCustomerCity());
                objAppraisalCustomer.setState(objCustomer.getCustomerState());
                objAppraisalCustomer.setZipcode(objCustomer.getCustomerZipCode());
                objAppraisalCustomer.setEmail(objCustomer.getCustomerEmail());
                objAppraisalCustomer.setEmail2(objCustomer.getCustomerEmail2());
                objAppraisalCustomer.setHomephone(objCustomer.getCustomerHomePhone());
                objAppraisalCustomer.setCellphone(objCustomer.getCustomerCellPhone());
                objAppraisalCustomer.setWorkphone(objCustomer.getCustomerWorkPhone());

                objAppraisal = new AppraisalMain();
                SELECTED_APPRAISAL_OBJ = objAppraisal;
                objAppraisal.setCustomer(objAppraisalCustomer);

                // The vehicle is optional: a missing or malformed vehicle string leaves the
                // appraisal with a customer only.
                JSONObject jsonVehicleObject = null;
                try {
                    String serviceString = intent.getStringExtra(CustomerDetail.KEY_VEHICLEOBJ);
                    jsonVehicleObject = new JSONObject(serviceString);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (jsonVehicleObject != null) {

                    AppraisalVehicle objAppraisalVehicle = new AppraisalVehicle();
                    objAppraisalVehicle.setOdometer(DeskingUtils.GetJSONValue(jsonVehicleObject, "Odometer"));
                    objAppraisalVehicle.setYear(DeskingUtils.GetJSONValue(jsonVehicleObject, "Year"));
                    objAppraisalVehicle.setMake(DeskingUtils.GetJSONValue(jsonVehicleObject, "Make"));
                    objAppraisalVehicle.setModel(DeskingUtils.GetJSONValue(jsonVehicleObject, "Model"));
                    objAppraisalVehicle.setTrim(DeskingUtils.GetJSONValue(jsonVehicleObject, "Trim"));
                    // The VIN is read from "Vin" first, then "VIN", and defaults to empty.
                    if (jsonVehicleObject.has("Vin")) {
                        objAppraisalVehicle.setVin(DeskingUtils.GetJSONValue(jsonVehicleObject, "Vin"));
                    }else if(jsonVehicleObject.has("VIN")){
                        objAppraisalVehicle.setVin(DeskingUtils.GetJSONValue(jsonVehicleObject, "VIN"));
                    } else {
                        objAppraisalVehicle.setVin("");
                    }
                    objAppraisal.setVehicle(objAppraisalVehicle);
                }

                decodeVinResponse = null;
                SELECTED_APPRAISAL_ID = "";
                // The appraisal has no server id, yet it is not flagged new, and
                // defaultReconditioning keeps its previous value.
                isNewAppraisal = false;

                // The jump to the Vehicle page is posted 300 ms later on the main looper instead
                // of being made immediately.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        viewPager.setCurrentItem(2);
                    }
                }, 300);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            getAppraisalByID(appraisalId);
        }
    }

    /**
     * Does nothing for an empty id. When ResponseCode is "1", it reads Body.AppraisalList, parses
     * it through the application object and selects it, which opens the Vehicle page. For example
     * {"ResponseCode":"1","Body":{"AppraisalList":{...}}}. Any other code shows ResponseMsg as a
     * toast, and failures are ignored.
     */
    public void getAppraisalByID(String tempAppID) {
        try {
            if(!tempAppID.equalsIgnoreCase("")){
                ArrayList<Arguement> arrayList = new ArrayList();
                arrayList.add(new Arguement("appraisalId", tempAppID));
                InteractiveApi.CallMethod(AppraisalMainActivity.this, "GetAppraisalById", arrayList, true, new InteractiveApi.responseCallBack() {
                    public void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getString("ResponseCode").equals("1")) {
                                JSONObject appraisalObj = null;
                                try {
                                    appraisalObj = json.getJSONObject("Body").getJSONObject("AppraisalList");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // A success response without an AppraisalList object leaves the
                                // screen unchanged.
                                if (appraisalObj != null) {
                                    AppraisalMain objAppraisal = global_app.parseAppraisalResponce(appraisalObj);
                                    getSelectedAppraisal(objAppraisal);
                                }
                            } else {
                                Toast.makeText(AppraisalMainActivity.this, json.getString("ResponseMsg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void onFailure(String response) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the notification with this GUID for the current rooftop, with isNotificationPopup
     * "true". The response is parsed but not acted on in either case.
     */
    public void UpdateXMPPNotificationByXMPPNotificationID() {
        try {
            ArrayList<Arguement> arrayList = new ArrayList();
            Arguement argRoofTopId = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
            Arguement argXmppNotificationId = new Arguement("XmppNotificationId", XmppGUID);
            Arguement argIsNotificationPopup = new Arguement("isNotificationPopup", "true");

            arrayList.add(argRoofTopId);
            arrayList.add(argXmppNotificationId);
            arrayList.add(argIsNotificationPopup);
            InteractiveApi.CallMethod(AppraisalMainActivity.this, "UpdateXMPPNotificationByXMPPNotificationID", arrayList, new InteractiveApi.responseCallBack() {
                public void onSuccess(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        if (json.getString("ResponseCode").equals("1")) {

                        } else {

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void onFailure(String response) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
