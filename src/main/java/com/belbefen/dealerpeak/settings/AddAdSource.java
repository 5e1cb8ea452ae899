/*
 * Lets the user create, rename or delete one advertising source for the current rooftop through a
 * remote service. AdvertisementSourceActivity passes the chosen source through the static
 * Global_Application.AdSourceId and AdSourceDesc fields before starting this screen. onCreate
 * reads them, and an id other than the empty string the list sets for new entries puts the screen
 * in update mode with the description prefilled. The add button sends id, rooftop id and the typed
 * description to AddAdvertisingSource. The Delete menu item, after a confirmation, sends the id to
 * DeleteAdSource, and a success on either call returns to the list screen.
 */
package com.belbefen.dealerpeak.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Single-screen editor whose mode is fixed once in onCreate and then drives the button text
 * outcome, the failure wording and whether deletion is allowed.
 */
public class AddAdSource extends CustomActionBar implements View.OnClickListener {
    /**
     * Root of the inflated add_adsource layout; null until onCreate or selectItem inflates it.
     */
    View app;
    LayoutInflater inflater;
    EditText txtdesc;
    /**
     * Copied from the Global_Application statics in onCreate; id is later sent as adSourceId by
     * both the save and the delete call, so a new source sends the empty string.
     */
    String id, desc;
    Button btnadd;
    /**
     * Set from the ComingFromAdSourceList extra, which the list screen puts as 1 only for the add
     * action; a row tap passes no extras, so it stays 0.
     */
    int flag = 0;
    /**
     * True only when onCreate found a stored id; it picks the inserted or updated message on save
     * and is required before a confirmed delete does anything.
     */
    boolean isinupdate;
    Global_Application ga;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setSelectedPage(CustomActionBar.PAGE_SETTING, "Delete");
        try {
            inflater = LayoutInflater.from(this);
            getSupportActionBar().setTitle("Ad Source");
            ShowBackButton();
            SetBackground(Global_Application.getPrimaryColor());
            // On a freshly created activity app is null, so the layout is inflated and swapped
            // into content_frame, replacing whatever the frame held.
            if (app == null) {
                app = inflater.inflate(R.layout.add_adsource, null);
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
                frameLayout.removeAllViews();
                frameLayout.addView(app);
            }


            ga = (Global_Application) getApplication();


            // These lookups go through the activity window, so they only find the views because
            // the layout was added to content_frame just above.
            btnadd = (Button) findViewById(R.id.btnadd_adsource);
            txtdesc = (EditText) findViewById(R.id.txtdesc);

            btnadd.setOnClickListener(this);

            id = Global_Application.AdSourceId;
            desc=Global_Application.AdSourceDesc;

            // The list screen stores an empty string before opening this screen for a new entry
            // and a real id when a row is tapped; the stored id selects update mode.
            if (id != "") {
                isinupdate = true;
                txtdesc.setText(desc);
            }

            // A row tap starts this screen without extras, so getExtras is null and flag keeps 0;
            // getInt also yields 0 when the key is absent.
            if (getIntent().getExtras() != null) {
                flag = getIntent().getExtras().getInt("ComingFromAdSourceList");
            }


        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onClick(View v) {
        // The message passed here is both the success text and the flag the callback uses to
        // choose insert or update wording for failures.
        if (v == btnadd) {
            if (isinupdate) {
                GetAdsourcefromweb("Advertising Source Successfully Updated");
            } else {
                GetAdsourcefromweb("Advertising Source Successfully Inserted");
            }
        }
    }

    /**
     * Builds the three request arguments, calls AddAdvertisingSource and handles the JSON reply in
     * the callback. msg is the success text; its wording also decides the failure text.
     */
    public void GetAdsourcefromweb(final String msg){
        try {
            ArrayList<Arguement> ar_param = new ArrayList<Arguement>();
            // For a new source this is the empty string set by the list screen.
            Arguement obj = new Arguement("adSourceId", id);
            Arguement obj1 = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
            // The text is read at click time and sent as typed, with no trimming or empty check.
            Arguement obj2 = new Arguement("description", txtdesc.getText().toString());
            ar_param.add(obj);
            ar_param.add(obj1);
            ar_param.add(obj2);
            // The reply arrives through the callback, and every dialog shown there uses this
            // activity as its context.
            InteractiveApi.CallMethod(AddAdSource.this, "AddAdvertisingSource",
                    ar_param, new InteractiveApi.responseCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            String responsecode = "";
                            // Example: "Advertising Source Successfully Inserted" gives true,
                            // while "...Successfully Updated" gives false, so failures say
                            // "Insert" or "Update" to match the button's mode.
                            boolean isinsert = msg.contains("Inserted");
                            try {
                                // A null or empty reply is treated as a failure and goes to the
                                // else branch below, which shows the insert or update failure
                                // alert.
                                if (result != null && !result.equals("")) {
                                    try {
                                        JSONObject jsonResponse = new JSONObject(result);
                                        responsecode = jsonResponse.getString("ResponseCode");
                                        // ResponseCode "1" means success; a missing ResponseCode
                                        // key throws and lands in the inner catch, which only
                                        // prints the stack trace.
                                        if (responsecode.equals("1")) {
                                            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AddAdSource.this);
                                            alertDialogBuilder.setTitle(getResources().getString(com.belbefen.dealerpeak.R.string.appName));
                                            alertDialogBuilder
                                                    .setMessage(msg);
                                            alertDialogBuilder.setPositiveButton("Ok",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            dialog.dismiss();
                                                            // FLAG_ACTIVITY_CLEAR_TOP clears any activities
                                                            // above an existing AdvertisementSourceActivity in
                                                            // the task, including this one, instead of stacking
                                                            // a second list on top.
                                                            Intent gotoAdSourceList = new Intent(AddAdSource.this, AdvertisementSourceActivity.class);
                                                            gotoAdSourceList.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                            startActivity(gotoAdSourceList);
                                                            overridePendingTransition(com.belbefen.dealerpeak.R.anim.slide_right_in,
                                                                    com.belbefen.dealerpeak.R.anim.slide_right_out);

                                                        }
                                                    });
                                            AlertDialog alertDialog = alertDialogBuilder.create();
                                            alertDialog.show();
                                        }
                                        else if (responsecode.equals("4")) {
                                            if (isinsert) {
                                                ga.showAlert(
                                                        "Unable to Insert new Advertising Source.",
                                                        getResources().getString(com.belbefen.dealerpeak.R.string.appName),
                                                        AddAdSource.this);
                                            } else {
                                                ga.showAlert(
                                                        "Unable to Update Advertising Source.",
                                                        getResources().getString(com.belbefen.dealerpeak.R.string.appName),
                                                        AddAdSource.this);
                                            }
                                        } else if (responsecode.equals("2")) {
                                            if (isinsert) {
                                                ga.showAlert(
                                                        "Unable to Insert new Advertising Source.",
                                                        getResources().getString(com.belbefen.dealerpeak.R.string.appName),
                                                        AddAdSource.this);
                                            } else {
                                                ga.showAlert(
                                                        "Unable to Update Advertising Source.",
                                                        getResources().getString(com.belbefen.dealerpeak.R.string.appName),
                                                        AddAdSource.this);
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                } else {
                                    // Empty reply: same failure wording as codes "2" and "4".
                                    if (isinsert) {
                                        ga.showAlert(
                                                "Unable to Insert new Advertising Source.",
                                                getResources().getString(com.belbefen.dealerpeak.R.string.appName),
                                                AddAdSource.this);
                                    } else {
                                        ga.showAlert(
                                                "Unable to Update Advertising Source.",
                                                getResources().getString(com.belbefen.dealerpeak.R.string.appName),
                                                AddAdSource.this);
                                    }
                                }
                            } catch (Exception localException) {
                                localException.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(final String result) {
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Sends only the stored id to DeleteAdSource and reports the outcome; reached only from the
     * confirmation dialog while in update mode.
     */
    public void deleteAdsource(){
        try {
            ArrayList<Arguement> ar_param = new ArrayList<Arguement>();
            Arguement obj = new Arguement("adSourceId", id);

            ar_param.add(obj);
            InteractiveApi.CallMethod(AddAdSource.this, "DeleteAdSource",
                    ar_param, new InteractiveApi.responseCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            String responsecode = "";
                            // The builder is created up front but only configured and shown on the
                            // success path.
                            final android.app.AlertDialog.Builder alertdailog = new android.app.AlertDialog.Builder(AddAdSource.this);
                            try {
                                if (result != null && !result.equals("")) {
                                    try {
                                        JSONObject jsonResponse = new JSONObject(result);
                                        responsecode = jsonResponse.getString("ResponseCode");
                                        // On "1" the dialog's Ok button returns to the list screen
                                        // the same way a successful save does.
                                        if (responsecode.equals("1")) {

                                            alertdailog
                                                    .setTitle(getResources().getString(com.belbefen.dealerpeak.R.string.appName));
                                            alertdailog
                                                    .setMessage("Advertising Source Successfully Deleted");
                                            alertdailog.setPositiveButton("Ok",
                                                    new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {
                                                            dialog.dismiss();
                                                            Intent gotoAdSourceList = new Intent(AddAdSource.this, AdvertisementSourceActivity.class);
                                                            gotoAdSourceList.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                            startActivity(gotoAdSourceList);
                                                            overridePendingTransition(com.belbefen.dealerpeak.R.anim.slide_right_in,
                                                                    com.belbefen.dealerpeak.R.anim.slide_right_out);

                                                        }
                                                    });
                                            AlertDialog alertDialog = alertdailog.create();
                                            alertDialog.show();

                                        }

                                        else if (responsecode.equals("4")) {
                                            ga.showAlert(
                                                    "Unable to delete Advertising Source.",
                                                    getResources().getString(com.belbefen.dealerpeak.R.string.appName),
                                                    AddAdSource.this);
                                        } else if (responsecode.equals("2")) {
                                            ga.showAlert(
                                                    "Unable to delete Advertising Source.",
                                                    getResources().getString(com.belbefen.dealerpeak.R.string.appName),
                                                    AddAdSource.this);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                } else {
                                    // A null or empty reply is reported as a failed delete.
                                    ga.showAlert(
                                            "Unable to delete Advertising Source.",
                                            getResources().getString(com.belbefen.dealerpeak.R.string.appName),
                                            AddAdSource.this);
                                }
                            } catch (Exception localException) {
                                localException.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(final String result) {
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Closes with RESULT_CANCELED and the slide-right transition; the action bar's home item calls
     * this too.
     */
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        finish();
        overridePendingTransition(com.belbefen.dealerpeak.R.anim.slide_right_in,
                com.belbefen.dealerpeak.R.anim.slide_right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Asks for confirmation before deleting; the menu item is handled even for a new source.
        if (item.getItemId() == R.id.action_Delete) {
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddAdSource
                    .this);
            alertDialog.setTitle(getResources().getString(com.belbefen.dealerpeak.R.string.appName));
            alertDialog.setMessage("Are you sure you want to delete Advertising Source?");
            alertDialog.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        // Inside this listener id is the int parameter, but deleteAdsource reads
                        // the activity's String field id. A new source is never deleted: Yes only
                        // dismisses the dialog.
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                            if (isinupdate) {
                                deleteAdsource();
                            }

                        }
                    });
            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = alertDialog.create();
            alert.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Puts a freshly inflated add_adsource layout into content_frame; btnadd and txtdesc are not
     * looked up again here.
     */
    @Override
    public void selectItem(int position) {
        inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.add_adsource, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);
    }


}
