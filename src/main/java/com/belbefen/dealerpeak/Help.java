/*
 * Shows the support phone number and email from Global_Application inside the shared action-bar
 * frame and acts on taps on them. onCreate inflates the help layout into content_frame, binds the
 * views and formats the phone number into finalphonenum. onClick then uses these values. Tapping
 * the email row opens a mail chooser with a prefilled subject. Tapping the phone row opens a
 * dialog whose "Call" button dials the stored number when CALL_PHONE is granted. Back returns
 * RESULT_CANCELED with a slide animation.
 */
package com.belbefen.dealerpeak;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

public class Help extends CustomActionBar implements View.OnClickListener {

    LinearLayout llSupport_help, llEmail_help;
    TextView tvTitleSupport_help, tvPhonenumber_help, tvEmailTitle_help,
            tvEmail_help, tvHeaderContactUs_help;
    /**
     * This holds the text shown in the call dialog. It stays "" when no phone number is stored.
     */
    private String finalphonenum = "";
    Global_Application ga;

    LayoutInflater inflater;
    View app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setSelectedPage(CustomActionBar.PAGE_HELP, "");
        // Any exception during setup is only logged, and the screen keeps whatever was bound
        // before the failure.
        try {
            getSupportActionBar().setTitle("Help");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            String color = Global_Application.getPrimaryColor();

            SetBackground(color);

            inflater = LayoutInflater.from(this);
            // On a fresh activity app is null, so the help layout replaces whatever content_frame
            // held.
            if (app == null) {
                app = inflater.inflate(R.layout.help, null);
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
                frameLayout.removeAllViews();
                frameLayout.addView(app);
            }
            ga = (Global_Application) getApplicationContext();

            tvHeaderContactUs_help = (TextView) app
                    .findViewById(R.id.tvHeaderContactUs_help);
            llSupport_help = (LinearLayout) app
                    .findViewById(R.id.llSupport_help);
            tvTitleSupport_help = (TextView) app
                    .findViewById(R.id.tvTitleSupport_help);
            tvPhonenumber_help = (TextView) app
                    .findViewById(R.id.tvPhonenumber_help);
            llEmail_help = (LinearLayout) app
                    .findViewById(R.id.llEmail_help);
            tvEmailTitle_help = (TextView) app
                    .findViewById(R.id.tvEmailTitle_help);
            tvEmail_help = (TextView) app.findViewById(R.id.tvEmail_help);

            // The check tests only for the empty string, so getContactEmail is expected to return
            // non-null here. An empty value shows "N/A".
            if (!Global_Application.getContactEmail().equalsIgnoreCase("")) {
                tvEmail_help.setText(Global_Application.getContactEmail()
                        .toString());
            } else {
                tvEmail_help.setText("N/A");
            }

            llSupport_help.setOnClickListener(this);
            llEmail_help.setOnClickListener(this);

            // A null or empty number shows "N/A" and leaves finalphonenum as "".
            if (Global_Application.getPhoneNumber() == null || Global_Application.getPhoneNumber().equals("")) {
                tvPhonenumber_help.setText("N/A");
            } else {
                String phoneno = Global_Application.getPhoneNumber();
                Log.e("Phone No:", phoneno);
                int phonelength = phoneno.length();
                Log.e("phoneno length", String.valueOf(phonelength));
                // Only a 10-character number is formatted, for example "1234567890" becomes
                // "123-456-7890". For any other length the stored number is shown and kept
                // unformatted in finalphonenum.
                if (phonelength == 10) {
                    String phone1 = phoneno.substring(0, 3).concat("-");
                    Log.e("subphone :", phone1);

                    String phone2 = phoneno.substring(3, 6).concat("-");
                    Log.e("subphone1 :", phone2);

                    String phone3 = phoneno.substring(6, 10);
                    Log.e("subphone2 :", phone3);
                    finalphonenum = phone1 + phone2 + phone3;
                    Log.e("Phone Number Final:", finalphonenum);
                    tvPhonenumber_help.setText(finalphonenum);
                    // Only the formatted 10-character form is saved back to Global_Application.
                    Global_Application.setPhoneNumberFinal(finalphonenum);
                } else {
                    finalphonenum = phoneno;
                    tvPhonenumber_help.setText(finalphonenum);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("ERROR Setting", e.toString());
        }
    }

    @Override
    public void onClick(View v) {

        if (v == llEmail_help) {
            // With no contact email set, the tap does nothing.
            if (!Global_Application.getContactEmail().equalsIgnoreCase("")) {

                // ACTION_SENDTO with a mailto URI is answered only by apps that handle mailto
                // links. The chooser lets the user pick one even when a default is set.
                final Intent emailIntent = new Intent(
                        android.content.Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", Global_Application.getContactEmail(),
                        null));
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                        this.getResources().getString(R.string.appName) +
                                " Support request");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                        "message");
                startActivity(Intent.createChooser(emailIntent, "Send mail"));
            }
        }
        if (v == llSupport_help) {
            // An empty stored number makes the tap do nothing. Unlike onCreate, this check expects
            // getPhoneNumber to be non-null.
            if (!Global_Application.getPhoneNumber().equalsIgnoreCase("")) {
                LayoutInflater li = LayoutInflater.from(this);
                View promptsView = li
                        .inflate(R.layout.helpcall_prompt, null);
                final TextView txtPhoneNumber = (TextView) promptsView
                        .findViewById(R.id.txtPhoneNumber);

                // This shows the number set in onCreate, which is formatted only when the stored
                // number has exactly 10 characters.
                txtPhoneNumber.setText(finalphonenum);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        this);

                alertDialogBuilder.setView(promptsView);

                // The button labelled "Cancel" only closes the dialog. Dialing happens in the
                // handler of the button labelled "Call".
                alertDialogBuilder.setPositiveButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.dismiss();
                            }

                        });
                alertDialogBuilder.setNegativeButton("Call",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                // The call uses the raw stored number, not the formatted text
                                // shown in the dialog.
                                callIntent.setData(Uri.parse("tel:" + Global_Application.getPhoneNumber()));

                                // Without the CALL_PHONE permission the dialog just closes. No
                                // permission request is made, so the user must grant it elsewhere.
                                if (ActivityCompat.checkSelfPermission(Help.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                startActivity(callIntent);
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }

        }
    }

    /**
     * Inflates a new help layout and replaces the contents of content_frame with it, storing it in
     * app.
     */
    @Override
    public void selectItem(int position) {

        inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.help, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);
    }

    @Override
    public void onBackPressed() {
        // The caller gets RESULT_CANCELED whenever this screen is left with Back.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

}
