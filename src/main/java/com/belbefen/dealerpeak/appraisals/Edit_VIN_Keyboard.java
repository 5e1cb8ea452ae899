/*
 * Collects a replacement VIN from the keyboard and hands it back to the screen that launched this
 * activity. Typing reaches exactly 17 characters, the watcher returns the text at once as result
 * 10 and closes. A separate path, checkindatabase, posts the VIN to a check endpoint; checkres
 * then sends UpdateInventory or UpdateAppraisal, and checkresUpdate turns that reply into the same
 * result or an error dialog. Both steps choose their branch from Global_Application's record of
 * the originating activity, so that record must stay the same from request to reply. The static
 * InputMethodManager and txtVinCode field are shared by every step.
 */
package com.belbefen.dealerpeak.appraisals;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;
import classes.vehicledetails;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.ZBarScannerActivity;
import com.belbefen.dealerpeak.inventory.Dealers_subscreen;
import com.belbefen.dealerpeak.inventory.Inventory_Detail;

import connectiondata.HttpConnection;
import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Edit_VIN_Keyboard extends CustomActionBar {
    boolean menuOut = false;
    Handler handler = new Handler();
    int btnWidth;
    ImageView btnSlide;
    View app;
    LayoutInflater inflater;
    /**
     * Static, so every instance shares it and the most recent onCreate sets it; it is only used to
     * hide the keyboard after a failed VIN is cleared.
     */
    static InputMethodManager inputMethodManager;
    ImageView imgPaste;
    String URL = "http://webservice.nada.com/vehicles/Vehicle.asmx";
    String SOAP_ACTION = "http://webservice.nada.com/getVehicles";
    /**
     * Not a full URL: checkindatabase appends it to global_app.geturl() after a "/" to form the
     * check endpoint.
     */
    String SOAP_ACTION_DATABASE = "CheckVINExist";
    String rescode = "";
    int CustomerCode = -1;
    vehicledetails vd;
    HashMap<String, String> map;
    TextView tvSelectCustomer;
    /**
     * The only place the VIN is held; the watcher reads it raw, and every request list sends it
     * trimmed as NEWVIN.
     */
    EditText txtVinCode;

    Global_Application global_app;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Sets a default selection first, so if none of the origin checks below match, the pending
        // appraisals page stays selected.
        super.setSelectedPage(CustomActionBar.PAGE_PENDING_APPRAISALS,"");
        try
        {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inflater = LayoutInflater.from(this);


            // The checks run in order and the first match wins, so an activity origin takes
            // priority over the isPendingAppraisal and isCompletedAppraisal flags even when a flag
            // is also set.
            if(Global_Application.getComingFromThisActivity() instanceof Dealers_subscreen)
            {

                super.setSelectedPage(CustomActionBar.PAGE_INVENTORY,"");
            }
            else if(Global_Application.comingFromThisActivity instanceof Quickadd)
            {
                super.setSelectedPage(CustomActionBar.PAGE_QUICKADD,"");
            }
            else if(Global_Application.comingFromThisActivity instanceof Add_By_Vin)
            {
                super.setSelectedPage(CustomActionBar.PAGE_ADD_BY_VIN,"");
            }
            else if(Global_Application.comingFromThisActivity instanceof ZBarScannerActivity)
            {
                super.setSelectedPage(CustomActionBar.PAGE_VIN_SCAN,"");
            }
            else if(Global_Application.isPendingAppraisal)
            {
                super.setSelectedPage(CustomActionBar.PAGE_PENDING_APPRAISALS,"");
            }
            else if(Global_Application.isCompletedAppraisal)
            {
                super.setSelectedPage(CustomActionBar.PAGE_COMPLETE_APPRAISALS,"");
            }
            // The title is the same for every origin, including the inventory path.
            getSupportActionBar().setTitle("Add by VIN");
            ShowBackButton();
            SetBackground(Global_Application.getPrimaryColor());

            global_app=((Global_Application)getApplication());

            // app is null on a fresh create, so the layout is inflated here; removeAllViews first
            // ensures content_frame holds only this one copy of the layout.
            if (app == null)
            {
                app = inflater.inflate(R.layout.edit_vin_keyboard, null);
                FrameLayout fl = (FrameLayout)findViewById(R.id.content_frame);
                fl.removeAllViews();
                fl.addView(app);
            }

            vd = new vehicledetails();
            map = new HashMap<String, String>();
            TextView tvEditTextLabel=(TextView)app.findViewById(R.id.EditTextLabel);
            tvEditTextLabel.setTypeface(face,Typeface.BOLD);

            TextView tvVinCode=(TextView)app.findViewById(R.id.vincode);
            tvVinCode.setTypeface(faceBold);

            txtVinCode=(EditText)app.findViewById(R.id.Entervincode);
            txtVinCode.setTypeface(face);

            TextWatcher fieldValidatorTextWatcher = new TextWatcher()
            {
                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {


                    // Runs after every edit, including the setText("") calls in the error
                    // branches; there the length is 0, so those programmatic clears never return a
                    // result.
                    int val = s.length();
                    // A complete VIN has 17 characters
                    if (val == 17)
                    {

                        // Only an exact length of 17 returns; for example, pasting 18 characters
                        // into an empty field jumps from 0 to 18 and never matches, while typing
                        // cannot go past 17 because the activity finishes. setResult only delivers
                        // this intent as data to the caller's onActivityResult, so
                        // Appraisals_Detail is not started here.
                        Intent i = new Intent(Edit_VIN_Keyboard.this, Appraisals_Detail.class);
                        i.putExtra("newvin", txtVinCode.getText().toString());
                        // Result 10 with the "newvin" extra is the same pair checkresUpdate sends
                        // after a server success, so the caller receives identical data either
                        // way; setResult must come before finish or the result is not delivered.
                        setResult(10, i);
                        finish();


                    }


                }
            };
            txtVinCode.addTextChangedListener(fieldValidatorTextWatcher);

        }

        catch (Exception ex)
        {
            // Any setup failure is caught here, so the activity stays open with only a toast and
            // whatever part of the layout was already set up.
            ex.printStackTrace();
            Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!",
                    Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public void onBackPressed() {

        // RESULT_CANCELED hands back the launch intent unchanged, so the caller sees no new VIN.
        setResult(RESULT_CANCELED, getIntent());
        finish();
        // Called right after finish so the slide animation replaces the default exit transition.
        overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_right_out);
    }
    /**
     * Sends val as the single "VIN" parameter and returns at once; the answer arrives later
     * through the handler below, which passes it on to checkres.
     */
    public void checkindatabase(String val) {
        try {

            @SuppressWarnings("HandlerLeak")
            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // The handler reads code 1 as carrying an Exception in obj; it is only
                        // printed, so the user sees nothing and the VIN stays in the field.
                        case 1:
                            Exception e1 = (Exception) msg.obj;
                            e1.printStackTrace();
                            break;


                        // Code 2 carries the response in obj; a null obj throws on toString and
                        // ends in the toast below. Parse errors inside checkres are caught there,
                        // so they do not reach this toast.
                        case 2:
                            String strReasult = "";
                            try {
                                strReasult = msg.obj.toString();


                                Log.v("", strReasult);
                                checkres(strReasult);

                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), "Sorry some ERROR occured During Network Call:  " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                            break;
                    }
                }
            };

            // check class, This class is used for network calling
            HttpConnection con = new HttpConnection(handler);

            // request parameter names
            String key[] = new String[]{"VIN"};

            // request parameter values

            String value[] = new String[1];
            value[0] = val;
            con.setkey(key);
            con.setvalue(value);
            // The key and value arrays line up by index, so "VIN" is sent with val; the second
            // argument is passed through as given.
            con.post(global_app.geturl() + "/" + SOAP_ACTION_DATABASE, "0");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void checkres(String response) throws JSONException
    {
        Log.v("check res", response);
        try
        {
            JSONObject obj = new JSONObject(response);
            // Using get().toString() makes a numeric 1 and a string "1" both read as "1"; a
            // missing key throws and is caught at the end of this method, so no dialog appears.
            String resCode = obj.get("ResponseCode").toString();
            Log.v("check res code", resCode);

            // Only "1" leads on to the update request; any other code clears the field and shows
            // the invalid VIN dialog.
            if (resCode.trim().equalsIgnoreCase("1"))
            {

                // The origin decides the endpoint: Dealers_subscreen sends UpdateInventory built
                // from the inventory getters, every other origin sends UpdateAppraisal built from
                // the appraisal getters.
                if (Global_Application.getComingFromThisActivity() instanceof Dealers_subscreen)
                {
                    //check arguement is list of pararmerter wchich is required by method in INTEVTIVE API
                    ArrayList<Arguement> list = new ArrayList<Arguement>();
                    list.add(new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId())));
                    list.add(new Arguement("VIN", global_app.getVIN()));
                    list.add(new Arguement("MILEAGE", global_app.getMILEAGE()));
                    list.add(new Arguement("STOCK_NO", global_app.getSTOCK_NO()));
                    list.add(new Arguement("MSRP", global_app.getMSRP()));
                    // COLOR is always sent empty, and NOTES and Description both carry the same
                    // description value.
                    list.add(new Arguement("COLOR", ""));
                    list.add(new Arguement("NOTES", global_app.getDescriptionvalue()));
                    list.add(new Arguement("COST", global_app.getCOST()));
                    list.add(new Arguement("LIST_PRICE", global_app.getLIST_PRICE()));
                    list.add(new Arguement("NEWVIN", txtVinCode.getText().toString().trim()));
                    // This runs after STOCK_NO was already added, so only NEWSTOCK_NO gets the
                    // empty string; the replacement is also written into the shared global state
                    // for later readers.
                    if (global_app.getSTOCK_NO() == null)
                    {
                        global_app.setSTOCK_NO("");
                    }
                    list.add(new Arguement("NEWSTOCK_NO", global_app.getSTOCK_NO()));
                    list.add(new Arguement("Description", global_app.getDescriptionvalue()));
                    //Call Method To Update Inventory On Server
                    InteractiveApi.CallMethod(Edit_VIN_Keyboard.this, "UpdateInventory", list, new InteractiveApi.responseCallBack()
                    {
                        @Override
                        public void onSuccess(String result) {

                            try {
                                checkresUpdate(result);
                            } catch (JSONException e) {

                                e.printStackTrace();
                            }

                        }

                        // Nothing happens on failure: no message is shown and the VIN stays in the
                        // field.
                        @Override
                        public void onFailure(String result) {

                        }
                    });

                }
                else
                    {
                    //check arguement is list of pararmerter wchich is required by method in INTEVTIVE API
                    ArrayList<Arguement> list = new ArrayList<Arguement>();
                    // All four origin branches add the same eight arguments in the same order, so
                    // a change to one list has to be made in all four to keep the requests the
                    // same.
                    if (Global_Application.getComingFromThisActivity() instanceof Quickadd)
                    {
                        list.add(new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId())));


                        list.add(new Arguement("appraisalID",global_app.getAppraisalID()));
                        list.add(new Arguement("MILEAGE",global_app.getAppraisalMileage()));
                        list.add(new Arguement("BODY",global_app.getAppraisalBodyStyle()));
                        list.add(new Arguement("MSRP",global_app.getAppraisalMSRP()));
                        // A null bid is sent as "0" and null comments as "N/A"; the other
                        // appraisal fields are passed unchanged, even when null.
                        if(global_app.getAppraisalBidAmount() != null)
                        list.add(new Arguement("BID_AMOUNT",global_app.getAppraisalBidAmount()));

                        else
                            list.add(new Arguement("BID_AMOUNT","0"));

                        if(global_app.getAppraisalComments() != null)
                        list.add(new Arguement("COMMENTS",global_app.getAppraisalComments()));
                        else
                            list.add(new Arguement("COMMENTS","N/A"));

                        list.add(new Arguement("NEWVIN", txtVinCode.getText().toString().trim()));
                    }
                    else if (Global_Application.getComingFromThisActivity() instanceof ZBarScannerActivity)
                    {
                        list.add(new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId())));
                        list.add(new Arguement("appraisalID",global_app.getAppraisalID()));
                        list.add(new Arguement("MILEAGE",global_app.getAppraisalMileage()));
                        list.add(new Arguement("BODY",global_app.getAppraisalBodyStyle()));
                        list.add(new Arguement("MSRP",global_app.getAppraisalMSRP()));
                        if(global_app.getAppraisalBidAmount() != null)
                            list.add(new Arguement("BID_AMOUNT",global_app.getAppraisalBidAmount()));

                        else
                            list.add(new Arguement("BID_AMOUNT","0"));

                        if(global_app.getAppraisalComments() != null)
                            list.add(new Arguement("COMMENTS",global_app.getAppraisalComments()));
                        else
                            list.add(new Arguement("COMMENTS","N/A"));

                        list.add(new Arguement("NEWVIN", txtVinCode.getText().toString().trim()));

                    }
                    else if (Global_Application.getComingFromThisActivity() instanceof Add_By_Vin)
                    {
                        list.add(new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId())));
                        list.add(new Arguement("appraisalID",global_app.getAppraisalID()));
                        list.add(new Arguement("MILEAGE",global_app.getAppraisalMileage()));
                        list.add(new Arguement("BODY",global_app.getAppraisalBodyStyle()));
                        list.add(new Arguement("MSRP",global_app.getAppraisalMSRP()));
                        if(global_app.getAppraisalBidAmount() != null)
                            list.add(new Arguement("BID_AMOUNT",global_app.getAppraisalBidAmount()));

                        else
                            list.add(new Arguement("BID_AMOUNT","0"));

                        if(global_app.getAppraisalComments() != null)
                            list.add(new Arguement("COMMENTS",global_app.getAppraisalComments()));
                        else
                            list.add(new Arguement("COMMENTS","N/A"));

                        list.add(new Arguement("NEWVIN", txtVinCode.getText().toString().trim()));

                    }
                    else
                    {
                        list.add(new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId())));
                        list.add(new Arguement("appraisalID",global_app.getAppraisalID()));
                        list.add(new Arguement("MILEAGE",global_app.getAppraisalMileage()));
                        list.add(new Arguement("BODY",global_app.getAppraisalBodyStyle()));
                        list.add(new Arguement("MSRP",global_app.getAppraisalMSRP()));
                        if(global_app.getAppraisalBidAmount() != null)
                            list.add(new Arguement("BID_AMOUNT",global_app.getAppraisalBidAmount()));

                        else
                            list.add(new Arguement("BID_AMOUNT","0"));

                        if(global_app.getAppraisalComments() != null)
                            list.add(new Arguement("COMMENTS",global_app.getAppraisalComments()));
                        else
                            list.add(new Arguement("COMMENTS","N/A"));
                        list.add(new Arguement("NEWVIN", txtVinCode.getText().toString().trim()));
                    }
                    //Call "UpdateAppraisal" To Update Appraisal On Server
                    InteractiveApi.CallMethod(Edit_VIN_Keyboard.this, "UpdateAppraisal", list, new InteractiveApi.responseCallBack() {
                        @Override
                        public void onSuccess(String result) {

                            try {
                                checkresUpdate(result);
                            } catch (JSONException e) {

                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(String result) {

                        }
                    });
                }

            }
            else
            {

                // Shows the dialog, clears the field, then hides the keyboard so the dialog is not
                // covered; clearing fires the watcher with length 0, which has no effect.
                AlertDialog.Builder adb = new AlertDialog.Builder(Edit_VIN_Keyboard.this);
                adb.setTitle("AutoLot Pro");
                adb.setMessage("Invalid VIN...");
                adb.setNeutralButton("OK",
                        null);
                adb.create().show();
                txtVinCode.setText("");
                inputMethodManager.hideSoftInputFromWindow(
                        txtVinCode.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            }
        }
        catch (Exception e)
        {
            // Parse and lookup failures end here and are only printed, so a malformed reply leaves
            // the screen as it was.
            e.printStackTrace();
        }
    }
    public void checkresUpdate(String response) throws JSONException
    {


        try
        {
            Log.v("check res", response);
            JSONObject obj = new JSONObject(response);
            String resCode = obj.get("ResponseCode").toString();
            Log.v("checkrescodeafterUpdate", resCode);
            // The branch is chosen from the global origin at reply time, not passed in, so it must
            // still match the origin that checkres used to choose the request.
            if (Global_Application.getComingFromThisActivity() instanceof Dealers_subscreen)
            {
                if (resCode.trim().equalsIgnoreCase("1"))
                {
                    Intent i = new Intent(Edit_VIN_Keyboard.this, Inventory_Detail.class);
                    i.putExtra("newvin", txtVinCode.getText().toString());
                    // Returns the same result 10 and "newvin" extra as the appraisal path;
                    // Inventory_Detail only fills the intent's component and is not started.
                    setResult(10, i);

                    finish();
                }
                else if (resCode.trim().equalsIgnoreCase("3"))
                {
                    AlertDialog.Builder adb = new AlertDialog.Builder(Edit_VIN_Keyboard.this);
                    adb.setTitle("AutoLot Pro");
                    adb.setMessage("Inventory With Same VIN already exist");
                    adb.setNeutralButton("OK",
                            null);
                    adb.create().show();
                    txtVinCode.setText("");
                    inputMethodManager.hideSoftInputFromWindow(
                            txtVinCode.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            else
                {
                if (resCode.trim().equalsIgnoreCase("1"))
                {
                    Intent i = new Intent(Edit_VIN_Keyboard.this, Appraisals_Detail.class);
                    i.putExtra("newvin", txtVinCode.getText().toString());
                    setResult(10, i);

                    finish();

                } else
                {
                    AlertDialog.Builder adb = new AlertDialog.Builder(Edit_VIN_Keyboard.this);
                    adb.setTitle("AutoLot Pro");
                    adb.setMessage("Invalid VIN...");
                    adb.setNeutralButton("OK",
                            null);
                    adb.create().show();
                    txtVinCode.setText("");
                    inputMethodManager.hideSoftInputFromWindow(
                            txtVinCode.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar up arrow enabled by ShowBackButton goes through onBackPressed, so it
            // returns the same cancelled result and slide animation.
            case android.R.id.home:
                onBackPressed();
                return true;
            // Other menu items are left to CustomActionBar.
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void selectItem(int position) {
        inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.edit_vin_keyboard, null);
        FrameLayout fl = (FrameLayout)findViewById(R.id.content_frame);
        fl.removeAllViews();
        fl.addView(app);
    }

}
