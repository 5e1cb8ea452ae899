/*
 * Screen that opens a barcode scanner for a vehicle VIN and hands a 17-character result to
 * ExistingAppraisal. onCreate asks for a zip code when the global one is unset. It then starts
 * Pdf417ScanActivity directly on Android versions before 6.0, and on 6.0 and later through the
 * camera permission check. A denied permission sends the user to the app's settings page, and
 * onResume runs the check again once fromAppSettingPage is set. onActivityResult stores an
 * accepted VIN globally and opens ExistingAppraisal; a cancel from the scanner or from
 * ExistingAppraisal closes this screen with RESULT_CANCELED.
 */
package com.belbefen.dealerpeak;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.belbefen.dealerpeak.appraisals.ExistingAppraisal;

import globaldata.CustomActionBar;
import globaldata.GlobalDealerRooftopSelection;
import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.HashMap;

import staticstring.StaticString;

public class vin_scan_outer extends CustomActionBar {
    /**
     * Dialog id used by showDialog; onCreateDialog and onPrepareDialog both switch on it.
     */
    private static final int DLG_ZipCodeVinScan = 1;
    /**
     * View id given to the zip EditText so onPrepareDialog can find the field again.
     */
    private static final int TEXT_ID = 0;
    Global_Application ga;
    ImageView img;

    View app;

    private String barcodeResult;
    private static final String TAG = "Vin Scan Dialog";
    /**
     * When true, the Ok handler also saves the zip under "ZipCode" in the ZipCodeDetails
     * preferences.
     */
    Boolean rememberZipcode = false;
    /**
     * Marks results that come back from Pdf417ScanActivity in onActivityResult.
     */
    private int SCAN_REQUEST_CODE = 6989;

    /**
     * Overrides CustomActionBar's selectItem with no action, so a selection on this screen changes
     * nothing.
     */
    @Override
    public void selectItem(int position) {

    }

    /**
     * Because super is not called, back does not leave; this screen closes through finish() in
     * onActivityResult.
     */
    @Override
    public void onBackPressed() {
        // Back press is ignored on this screen.
    }

    /**
     * Sent to ExistingAppraisal under StaticString.VEHICLE_DETAIL_OBJ together with the scanned
     * VIN.
     */
    HashMap<String, String> map;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Action bar setup has its own try, so a missing action bar cannot stop the scanner launch
        // below.
        try {
            // The bar is hidden first; the title and home-button settings apply only if it is
            // shown again.
            getSupportActionBar().hide();
            getSupportActionBar().setTitle("VIN Scan");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {

            SetBackground(Global_Application.getPrimaryColor());


            // ga must be assigned here because the zip dialog's Ok handler writes the new zip
            // through it.
            ga = (Global_Application) getApplication();
            // Only null or a single space counts as an unset zip.
            if (ga.getNewzipcode() == null || ga.getNewzipcode().equals(" ") || ga.getNewzipcode().equals(null)) {


                // showDialog does not block, so the scanner launch below runs at once without
                // waiting for the zip answer.
                showDialog(DLG_ZipCodeVinScan);

            }

            // Runtime camera permission exists from API 23; older versions start the scanner here
            // with the same extras as checkForPermissionMarshmallow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                checkForPermissionMarshmallow();
            }
            else 
            {
                // Configure and start the Pdf417ScanActivity.
                Intent intent = new Intent(this, Pdf417ScanActivity.class);
                // Beep resource played on a successful scan
                intent.putExtra("EXTRAS_BEEP_RESOURCE", R.raw.beep);
                intent.putExtra("EXTRAS_LICENSE_KEY", Global_Application.PDF417_LICENSE_KEY);
                // recognition filters setup
                intent.putExtra("EXTRAS_RECOGNITION_SETTINGS", Global_Application.getRecognitionSettings());
                // Optional splash screen layout resource
                intent.putExtra("EXTRAS_SPLASH_SCREEN_LAYOUT_RESOURCE", R.layout.scan_splash);
                // These flags set up the scanner screen: pinch zoom and the focus rectangle on,
                // the after-scan dialog off.
                intent.putExtra("EXTRAS_ALLOW_PINCH_TO_ZOOM", true);
                intent.putExtra("EXTRAS_SHOW_FOCUS_RECTANGLE", true);
                intent.putExtra("EXTRAS_SHOW_DIALOG_AFTER_SCAN", false);
                intent.putExtra("EXTRAS_BARCODE_SCAN", true);
                // The result comes back to onActivityResult under SCAN_REQUEST_CODE, 6989.
                startActivityForResult(intent, SCAN_REQUEST_CODE);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Requests CAMERA when it is not granted; otherwise starts the scanner. The grant result comes
     * back to onRequestPermissionsResult under code 1212.
     */
    @TargetApi(23)
    private void checkForPermissionMarshmallow()
    {
        // @TargetApi only affects lint checks, so this test is what keeps checkSelfPermission from
        // running below API 23.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        {

            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED )
            {
                int k=0;
                ArrayList<String> permissions = new ArrayList<String>();
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                {
                    permissions.add(Manifest.permission.CAMERA);
                }
                // Copies the list of missing permissions into an array; here the list holds only
                // CAMERA, so p has length one.
                String[] p = new String[permissions.size()];

                for(String pp:permissions){
                    p[k]=pp;
                    k++;
                }
                // 1212 must match the request code checked in onRequestPermissionsResult.
                requestPermissions(p, 1212);
            } else
            {
                // Configure and start the Pdf417ScanActivity.
                Intent intent = new Intent(this, Pdf417ScanActivity.class);
                // Beep resource played on a successful scan
                intent.putExtra("EXTRAS_BEEP_RESOURCE", R.raw.beep);
                intent.putExtra("EXTRAS_LICENSE_KEY", Global_Application.PDF417_LICENSE_KEY);
                // recognition filters setup
                intent.putExtra("EXTRAS_RECOGNITION_SETTINGS", Global_Application.getRecognitionSettings());
                intent.putExtra("EXTRAS_SPLASH_SCREEN_LAYOUT_RESOURCE", R.layout.scan_splash);
                intent.putExtra("EXTRAS_ALLOW_PINCH_TO_ZOOM", true);
                intent.putExtra("EXTRAS_SHOW_FOCUS_RECTANGLE", true);
                intent.putExtra("EXTRAS_SHOW_DIALOG_AFTER_SCAN", false);
                intent.putExtra("EXTRAS_BARCODE_SCAN", true);
                startActivityForResult(intent, SCAN_REQUEST_CODE);
            }
        }
    }

    /**
     * A denial shows the settings dialog. A grant starts the scanner.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Results for any other request code are ignored.
        if (requestCode == 1212)
        {
            boolean permissionDenied = false;
            // An empty grantResults array shows no dialog and starts no scanner.
            if (grantResults.length > 0)
            {
                // One denied entry is enough, so the loop stops at the first one.
                for (int i = 0; i < grantResults.length; i++)
                {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED)
                    {
                        permissionDenied = true;
                        break;
                    }
                }
                if (permissionDenied) 
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Please enable camera permission from settings");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Open the app's system settings page so the user can grant the camera permission
                            Global_Application.fromAppSettingPage=true;
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            // Code 111 is skipped by onActivityResult. onResume
                            // re-checks the permission through fromAppSettingPage.
                            startActivityForResult(intent, 111);

                        }
                    });
                    builder.show();
                }
                else
                {
                    // On a grant, the check now finds CAMERA granted and takes its start-scanner
                    // branch.
                    checkForPermissionMarshmallow();
                }
            }
        }
    }


    @Override
	protected Dialog onCreateDialog(int id) {
		// Only DLG_ZipCodeVinScan is handled; any other id gets null.
		switch (id) {

			case DLG_ZipCodeVinScan: {
				return createZipCodeDialogVinScan();
			}

		}
		return null;
	}


	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
			case DLG_ZipCodeVinScan: {
				// Runs each time the dialog is shown, so a reused dialog opens with an empty
				// field; the EditText is found by the TEXT_ID set in createZipCodeDialogVinScan.
				EditText tb = (EditText) dialog.findViewById(TEXT_ID);
				tb.setText("");
				break;
			}

		}
	}

	/**
	 * Builds the zip prompt: a numeric field limited to 5 characters. Ok stores the text as the
	 * new global zip, and Cancel just closes the dialog.
	 */
	private Dialog createZipCodeDialogVinScan() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle(Global_Application.app_name);

		alert.setMessage("Enter Zip Code:");

		;
		final EditText input = new EditText(this);

		input.setId(TEXT_ID);

		// This gives a numeric keyboard; the LengthFilter below stops input at 5 characters, so
		// typing 123456 leaves 12345.
		input.setInputType(InputType.TYPE_CLASS_NUMBER);

		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(5);
		input.setFilters(FilterArray);
		alert.setView(input);

		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				// The text is stored as typed, so an entry shorter than five digits is accepted as
				// it is.
				String zip = input.getText().toString();
				Log.d(TAG, "ZipCode: " + zip);
				ga.setNewzipcode(zip);

				if (rememberZipcode) {
					SharedPreferences ZipCodeDetails = getSharedPreferences("ZipCodeDetails", MODE_PRIVATE);
					SharedPreferences.Editor ZipCodeDetailsedit = ZipCodeDetails
							.edit();

					ZipCodeDetailsedit.putString("ZipCode", zip);

					// commit() writes the preference synchronously before the click handler
					// returns.
					ZipCodeDetailsedit.commit();

				}

			}
		});

		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Canceled.
			}
		});

		AlertDialog alertDialog = alert.create();
		return alertDialog;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.v("TAG", "configuration changed::");
		if (newConfig.orientation == Configuration.ORIENTATION_UNDEFINED) {
			setRequestedOrientation(newConfig.orientation);
		} else if (newConfig.orientation == Configuration.ORIENTATION_UNDEFINED) {
			setRequestedOrientation(newConfig.orientation);
		}
	}



	@Override
	protected void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Set by the OK button of the settings dialog. Clearing it before the check means the
		// check runs once for each return from the settings page.
		if(Global_Application.fromAppSettingPage)
		{
			Global_Application.fromAppSettingPage=false;
			checkForPermissionMarshmallow();
		}

		// Shared flag in GlobalDealerRooftopSelection; it is cleared first so ChangeRooftop runs
		// once per request.
		if(GlobalDealerRooftopSelection.isForChange)
		{
			GlobalDealerRooftopSelection.isForChange=false;
			GlobalDealerRooftopSelection. ChangeRooftop();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Branch order matters. RESULT_OK is -1, the scanner's result 1 is only logged, and
		// RESULT_CANCELED from the scan or 1321 closes this screen; 111 is left to onResume.
		if (requestCode == SCAN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			// data is the Intent returned by the scan activity; the VIN is parsed from it.

			if (data != null) {
				barcodeResult = Global_Application.getVINParser(data);

				try {
					// A VIN must have 17 characters. Any other length, for example a 16-character
					// read, shows a toast and returns, leaving this screen open.
					if (barcodeResult.length() != 17) {
						Toast.makeText(this, "Invalid VIN. Please try again",
								Toast.LENGTH_SHORT).show();
						return;

					}
				}catch (Exception e){
					e.printStackTrace();
				}

				Toast.makeText(this, barcodeResult, Toast.LENGTH_SHORT).show();

				// The VIN and a FLAG_ADD_VIN_SCAN value of 1 are stored in Global_Application
				// before ExistingAppraisal starts.
				Global_Application.setVin(barcodeResult);

				Global_Application.setFLAG_ADD_VIN_SCAN(1);

				Log.d("TAG",
						"from vin outer" + System.currentTimeMillis());
				Intent intent5 = new Intent(this, ExistingAppraisal.class);

				Global_Application.setComingFromThisActivity(new vin_scan_outer());

				intent5.putExtra(StaticString.VEHICLE_DETAIL_OBJ, map);
				// The VIN also goes in the intent under "vincode".
				intent5.putExtra("vincode", barcodeResult);

				// When this returns RESULT_CANCELED, the final branch finishes this screen too.
				startActivityForResult(intent5, 1321);

				// Slide-left marks a forward move; the cancel branch below uses slide-right.
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_left_out);

			}

		} else if (requestCode == SCAN_REQUEST_CODE && resultCode == 1) {
			// Scanner result code 1 is only logged and leaves the screen open.
			Log.v("Nothing", "Nothing");
		} else if (resultCode == RESULT_CANCELED && requestCode != 111) {
			// Canceled: close this screen and pass the cancel result back.
			setResult(RESULT_CANCELED, getIntent());

			finish();

			// Slide-right marks a backward move, the mirror of the slide-left used when opening
			// ExistingAppraisal.
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
		}
	}
}
