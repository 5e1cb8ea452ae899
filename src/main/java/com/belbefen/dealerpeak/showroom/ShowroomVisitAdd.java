/*
 * Records a showroom customer visit. It inflates a form with first name, last name, home phone,
 * cell phone and email into the shared content frame, then either saves the visit or searches for
 * existing customers using the same fields. The Search button and the Save action item both call
 * ValidateCustomerInfo, which reads the isSearch flag to pick a rule set and then calls
 * SearchShowroomVisit or AddShowroomVisit. Each of these sends a rooftop id plus the form text
 * through InteractiveApi and reacts to the ResponseCode in the JSON reply. The scan button starts
 * a PDF417 scanner activity, checking the camera permission first on API 23 and later, and
 * onActivityResult copies the scanned names into the form and checks the license expiry. A static
 * flag on Global_Application lets onResume repeat the permission check when the user comes back
 * from the system settings page.
 */
package com.belbefen.dealerpeak.showroom;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.Pdf417ScanActivity;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.barcode.DrivingLicModel;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for both buttons, so onClick tells them apart by
 * comparing the clicked view with the stored button references.
 */
public class ShowroomVisitAdd extends CustomActionBar implements OnClickListener {

	/** Global Variable Declaration */
	Global_Application global_app;
	/**
	 * Root of the inflated form layout; every button, label and field below is looked up on this
	 * view rather than on the activity.
	 */
	View app;
	LayoutInflater inflater;
	/** Global Variable Declaration ends */

	Button btnSearch, btnDLScan;
	/**
	 * These fields are read by validation and by both network calls, and onActivityResult writes
	 * the scanned names into the first and last name fields.
	 */
	EditText etFirstName, etLastName, etHomePhone, etCellPhone, etEmail;
	TextView tvFirstNameTitle, tvLastNameTitle, tvHomePhoneTitle,
			tvCellPhoneTitle, tvEmailTitle;

	/**
	 * Filled from the scanned license in onActivityResult; of these, only fname and lname are
	 * written back into the form.
	 */
	String fname = "", mname = "", lname = "", address = "", city = "",
			State = "", zipcode = "";

	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	/**
	 * isSearch is true when the Search button started validation and false when the Save item did;
	 * ValidateCustomerInfo reads it to choose which checks to run.
	 */
	Boolean isScannerReady = false, isSearch = false;
	/**
	 * Request code for launching the scanner; onActivityResult acts only on results carrying this
	 * code together with RESULT_OK.
	 */
	int SCAN_REQUEST_CODE = 5667;
	HashMap<String,String> myData = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Marks the showroom page in the action bar base class and passes the label "Save";
		// onOptionsItemSelected treats R.id.action_Save as the save command.
		super.setSelectedPage(CustomActionBar.PAGE_SHOWROOM,
				"Save");
		// Any exception during view setup ends in a short toast instead of a crash, and any views
		// not yet looked up at that point stay null.
		try {
			/** Global application variable initialization */
			inflater = LayoutInflater.from(this);
			getSupportActionBar().setTitle("Showroom");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			global_app = (Global_Application) getApplication();
			// Inflates the form only when app is unset, then clears content_frame before adding
			// the form so it is the only child shown.
			if (app == null) {
				app = inflater.inflate(R.layout.showroomvisit_add, null);
				FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
				frame.removeAllViews();
				frame.addView(app);
			}

			btnSearch = (Button) app.findViewById(R.id.btnSearch_ShowroomVisitAdd);
			btnSearch.setOnClickListener(this);
			btnDLScan = (Button) app.findViewById(R.id.btnDlScan_ShowroomVisitAdd);
			btnDLScan.setOnClickListener(this);
			
			tvFirstNameTitle = (TextView) app.findViewById(R.id.tvFirstNameTitle_ShowroomVisitAdd);
			tvLastNameTitle = (TextView) app	.findViewById(R.id.tvLastNameTitle_ShowroomVisitAdd);
			tvHomePhoneTitle = (TextView) app	.findViewById(R.id.tvHomePhoneTitle_ShowroomVisitAdd);
			tvCellPhoneTitle = (TextView) app	.findViewById(R.id.tvCellPhoneTitle_ShowroomVisitAdd);
			tvEmailTitle = (TextView) app	.findViewById(R.id.tvEmailTitle_ShowroomVisitAdd);

			// face is not declared in this class, so it comes from the base class; all five title
			// labels share the same typeface.
			tvFirstNameTitle.setTypeface(face);
			tvLastNameTitle.setTypeface(face);
			tvHomePhoneTitle.setTypeface(face);
			tvCellPhoneTitle.setTypeface(face);
			tvEmailTitle.setTypeface(face);
			
			etFirstName = (EditText) app.findViewById(R.id.etFirstName_ShowroomVisitAdd);
			etLastName = (EditText) app.findViewById(R.id.etLastName_ShowroomVisitAdd);
			etHomePhone = (EditText) app.findViewById(R.id.etHomePhone_ShowroomVisitAdd);
			etCellPhone = (EditText) app.findViewById(R.id.etCellPhone_ShowroomVisitAdd);
			etEmail = (EditText) app.findViewById(R.id.etEmail_ShowroomVisitAdd);

		} catch (Exception ex) {
			Toast.makeText(getApplicationContext(),
					"Some problem occure. Try Again!", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == btnSearch) {
			// Set before validating so ValidateCustomerInfo applies the search rules, which
			// require only first and last name.
			isSearch = true;
			ValidateCustomerInfo();
		}
		if (v == btnDLScan) {
			// On API 23 and later the launch goes through the runtime camera permission check;
			// older versions start the scanner directly.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				checkForPermissionMarshmallow();
			} else {
					// The extras set the beep sound, license key, recognition settings, splash
					// layout, pinch zoom, focus rectangle and no dialog after a scan;
					// checkForPermissionMarshmallow builds the same set.
					Intent intent = new Intent(this, Pdf417ScanActivity.class);
					intent.putExtra("EXTRAS_BEEP_RESOURCE", R.raw.beep);
					intent.putExtra("EXTRAS_LICENSE_KEY",
							Global_Application.PDF417_LICENSE_KEY);
					intent.putExtra("EXTRAS_RECOGNITION_SETTINGS",
							Global_Application.getRecognitionSettings());
					intent.putExtra("EXTRAS_SPLASH_SCREEN_LAYOUT_RESOURCE",
							R.layout.scan_splash);
					intent.putExtra("EXTRAS_ALLOW_PINCH_TO_ZOOM", true);
					intent.putExtra("EXTRAS_SHOW_FOCUS_RECTANGLE", true);
					intent.putExtra("EXTRAS_SHOW_DIALOG_AFTER_SCAN", false);
					// The scan result returns to onActivityResult, keyed by SCAN_REQUEST_CODE.
					startActivityForResult(intent, SCAN_REQUEST_CODE);
			}
		}
	}

	/**
	 * Starts the scanner when the camera permission is already granted; otherwise it requests the
	 * permission under code 1212 and leaves the next step to onRequestPermissionsResult. Below API
	 * 23 it does nothing.
	 */
	private void checkForPermissionMarshmallow() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			int result = checkSelfPermission(Manifest.permission.CAMERA);
			if (result != PackageManager.PERMISSION_GRANTED) {
				// Builds the request list from each permission that is still missing; since only
				// CAMERA is checked, the list holds one entry here.
				ArrayList<String> list = new ArrayList<String>();
				/** to clear unused permissions */
				if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
					list.add(Manifest.permission.CAMERA);

				// Copies the list into the String array that requestPermissions expects,
				// preserving order.
				String[] locPermission = new String[list.size()];
				int index = 0;
				Iterator<String> itr = list.iterator();
				while (itr.hasNext()) {
					locPermission[index] = itr.next();
					index++;
				}
				// 1212 must match the case handled in onRequestPermissionsResult, or the answer to
				// this request is ignored.
				requestPermissions(locPermission, 1212);
			} else {
				// Start detection
				Intent intent = new Intent(this, Pdf417ScanActivity.class);
				intent.putExtra("EXTRAS_BEEP_RESOURCE", R.raw.beep);
				intent.putExtra("EXTRAS_LICENSE_KEY",
						Global_Application.PDF417_LICENSE_KEY);
				intent.putExtra("EXTRAS_RECOGNITION_SETTINGS",
						Global_Application.getRecognitionSettings());
				intent.putExtra("EXTRAS_SPLASH_SCREEN_LAYOUT_RESOURCE",
						R.layout.scan_splash);
				intent.putExtra("EXTRAS_ALLOW_PINCH_TO_ZOOM", true);
				intent.putExtra("EXTRAS_SHOW_FOCUS_RECTANGLE", true);
				intent.putExtra("EXTRAS_SHOW_DIALOG_AFTER_SCAN", false);
				startActivityForResult(intent, SCAN_REQUEST_CODE);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// Only request code 1212 is handled. A denial shows a dialog leading to settings; a full
		// grant or a cancelled request with empty arrays does nothing, so the scanner does not
		// start from this method.
		switch (requestCode) {
		case 1212: {
			// If request is cancelled, the result arrays are empty.
			boolean isFinish = false;
			// Example: grantResults of {GRANTED} leaves isFinish false, while {DENIED} sets it
			// true and the loop breaks at the first denial.
			if (grantResults.length > 0) {
				for (int i = 0; i < grantResults.length; i++) {
					if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
						isFinish = true;
						break;
					}
				}
			}

			if (isFinish) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("Please enable camera permission from settings");
				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Open the app's settings page so the user can grant the permission
								Global_Application.fromAppSettingPage = true;
								Intent intent = new Intent();
								intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								Uri uri = Uri.fromParts("package",
										getPackageName(), null);
								intent.setData(uri);
								// Request code 111 has no branch in onActivityResult; instead,
								// onResume detects the return through the flag set above.
								startActivityForResult(intent, 111);
							}
						});
				builder.show();
			}
			return;
		}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before the recheck so later resumes do not repeat it. If the camera
		// was granted in settings, the check starts the scanner at once; otherwise it asks again.
		if (Global_Application.fromAppSettingPage) {
			Global_Application.fromAppSettingPage = false;
			checkForPermissionMarshmallow();
		}
	}

	/** Add Customer Visit */

	public void AddShowroomVisit() {
		// Sends the rooftop id and the five form values as typed, untrimmed and including empty
		// strings, to SaveCustomerVisit. The callback alerts on codes 1, 2 and 4 and on an empty
		// reply, and stays silent for any other code, a JSON error or a failure callback.
		try {
			ArrayList<Arguement> arguements = new ArrayList<Arguement>();
			Arguement rooftopID_parameter = new Arguement("rooftopID",
					String.valueOf(Global_Application.getRoofTopId()));
			Arguement firstName_parameter = new Arguement("firstName",
					etFirstName.getText().toString());
			Arguement lastName_parameter = new Arguement("lastName",
					etLastName.getText().toString());
			Arguement homePhone_parameter = new Arguement("homePhone",
					etHomePhone.getText().toString());
			Arguement cellPhone_parameter = new Arguement("cellPhone",
					etCellPhone.getText().toString());
			Arguement Email_parameter = new Arguement("email", etEmail
					.getText().toString());

			arguements.add(rooftopID_parameter);
			arguements.add(firstName_parameter);
			arguements.add(lastName_parameter);
			arguements.add(homePhone_parameter);
			arguements.add(cellPhone_parameter);
			arguements.add(Email_parameter);

			InteractiveApi.CallMethod(ShowroomVisitAdd.this,
					"SaveCustomerVisit", arguements,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String response) {
							if (response != null && !response.equals("")) {
								try {
									// Parse JSON Resopnse function.
									JSONObject job = new JSONObject(response);
									String ResponseCode = job
											.getString("ResponseCode");
									// Only the success alert passes the extra true argument; the
									// failure alerts use the three-argument form.
									if (ResponseCode.equals("1")) {
										/**
										 * Success code for saving customer
										 * ResponseCode 1
										 */
										global_app
												.showAlert(
														"Visit successfully recorded.",
														
														getResources()
																.getString(
																		R.string.appName),
														ShowroomVisitAdd.this,true);
									} else if (ResponseCode
											.equals("4")) {
										/* Invalid Data ResponseCode 4 */
										global_app
												.showAlert(
														"Unable to record visit",
														getResources()
																.getString(
																		R.string.appName),
														ShowroomVisitAdd.this);
									} else if (ResponseCode
											.equals("2")) {
										/** Unknown Problem ResponseCode 2 */
										global_app
												.showAlert(
														"Unable to record visit",
														getResources()
																.getString(
																		R.string.appName),
														ShowroomVisitAdd.this);
									}
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							} else {
								/** Empty response from the server */
								global_app
										.showAlert(
												"Unable to record visit",
												getResources().getString(
														R.string.appName),
												ShowroomVisitAdd.this);
							}
						}

						@Override
						public void onFailure(String error) {

						}
					});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

    /*Search Showroom Visit
	@methodName SearchShowroomVisit()

    Searches customers and opens the searched customer list
	*/

	public void SearchShowroomVisit() {
		try {
			// Builds the same six parameters as AddShowroomVisit, then adds index 0 and count 10
			// as paging values.
			ArrayList<Arguement> arguements = new ArrayList<Arguement>();
			Arguement rooftopID_parameter = new Arguement("rooftopID",
					String.valueOf(Global_Application.getRoofTopId()));
			Arguement firstName_parameter = new Arguement("firstName",
					etFirstName.getText().toString());
			Arguement lastName_parameter = new Arguement("lastName",
					etLastName.getText().toString());
			Arguement homePhone_parameter = new Arguement("homePhone",
					etHomePhone.getText().toString());
			Arguement cellPhone_parameter = new Arguement("cellPhone",
					etCellPhone.getText().toString());
			Arguement Email_parameter = new Arguement("email", etEmail
					.getText().toString());

			arguements.add(rooftopID_parameter);
			arguements.add(firstName_parameter);
			arguements.add(lastName_parameter);
			arguements.add(homePhone_parameter);
			arguements.add(cellPhone_parameter);
			arguements.add(Email_parameter);
			arguements.add(new Arguement("index","0"));
			arguements.add(new Arguement("count","10"));

			// The argument list is stored on Global_Application before the call, and stored again
			// on the imported-lead branch below.
			Global_Application.showroomAddarguements = arguements;

			InteractiveApi.CallMethod(ShowroomVisitAdd.this,
					"SearchCustomerVisit", arguements,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String response) {
							if (response != null && !response.equals("")) {
								try {
									// Parse JSON Resopnse function.
									JSONObject job = new JSONObject(response);
									String ResponseCode = job
											.getString("ResponseCode");
									// Code 10 reads the array from GetImportedADFLeadsList and
									// sets isImportedADFLead to true. Code 11 reads GetCustomers
									// and sets it to false. Both branches store the array globally
									// and open ShowroomSearchedCustomerList with request code
									// 8002, which onActivityResult here does not handle.
									if (ResponseCode.equals("10")) {
										JSONArray array = job
												.getJSONArray( "GetImportedADFLeadsList");
										Log.i("ImportedADFLeadsList", response);
										Global_Application
												.setJArraySearhedCustomerList(array);
										/**
										 * Open the searched customer list
										 */
										Intent shwrmVisit = new Intent(
												ShowroomVisitAdd.this,
												ShowroomSearchedCustomerList.class);
										Global_Application.isImportedADFLead = true;
										Global_Application.showroomAddarguements = arguements;
										startActivityForResult(shwrmVisit,
												8002);
										overridePendingTransition(
												R.anim.slide_left_in,
												R.anim.slide_left_out);
									} else if (ResponseCode.equals("11")) {
										JSONArray array = job
												.getJSONArray("GetCustomers");
										Log.i("CustomersList", response);
										Global_Application
												.setJArraySearhedCustomerList(array);
										/**
										 * Open the searched customer list
										 */
										Intent shwrmVisit = new Intent(
												ShowroomVisitAdd.this,
												ShowroomSearchedCustomerList.class);
										Global_Application.isImportedADFLead = false;
										startActivityForResult(shwrmVisit,
												8002);
										overridePendingTransition(
												R.anim.slide_left_in,
												R.anim.slide_left_out);
									} else if (ResponseCode.equals("4")) {
										// Code 4 shows "No Data Found"; any other code, an empty
										// reply or a failure leaves the screen unchanged.
										global_app
												.showAlert(
														"No Data Found",
														"Alert",
														ShowroomVisitAdd.this);
									}
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
						}

						@Override
						public void onFailure(String error) {

						}
					});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Data validation for add customer and search customer screen input.
	 */
	public void ValidateCustomerInfo() {

		// The search checks run in order and stop at the first failure, so at most one dialog
		// appears; the value of flaw decides whether the search proceeds.
		if (isSearch) {
			int flaw = 1;
			if (etFirstName.getText().toString().equalsIgnoreCase("")) {
				OpenDialog("First Name required.");
				flaw = 1;
			} else if (etLastName.getText().toString().equalsIgnoreCase("")) {
				OpenDialog("Last Name required.");
				flaw = 1;
			} else {
				flaw = 0;
			}
			if (flaw == 0) {
				Log.v("Showroom Visit", "Valid Data");
				// The names are stored globally before the search call is made.
				Global_Application.setFirstName(etFirstName.getText().toString());
				Global_Application.setLastName(etLastName.getText().toString());
				SearchShowroomVisit();
			}
		} else {
			// Save checks run in order: first name, last name, at least one contact, email format,
			// home phone, then cell phone. The first failing check shows its dialog and blocks the
			// save.
			int flaw = 1;
			if (etFirstName.getText().toString().equalsIgnoreCase("")) {
				OpenDialog("First Name required.");
				flaw = 1;
			} else if (etLastName.getText().toString().equalsIgnoreCase("")) {
				OpenDialog("Last Name required.");
				flaw = 1;
			} else if (etCellPhone.getText().toString().equalsIgnoreCase("")
					&& (etHomePhone.getText().toString().equalsIgnoreCase("") && etEmail
							.getText().toString().equalsIgnoreCase(""))) {
				// Reached only when cell phone, home phone and email are all empty; filling any
				// one of them passes this check.
				OpenDialog("Either Phone or Email Required.");
				flaw = 1;
			} else if (!etEmail.getText().toString().equalsIgnoreCase("")
					&& !isEmailValid(etEmail.getText().toString().trim())) {
				// The format check runs only on a non-empty email and trims it first, so
				// surrounding spaces alone do not fail the pattern.
				OpenDialog("Invalid Email.");
				flaw = 1;
				/**
				 * Home Phone number validation check only numerical value and
				 * exactly 10 digit.
				 */
			} else if (((!etHomePhone.getText().toString().equalsIgnoreCase("")) && (!Pattern
					.matches("[0-9]+", etHomePhone.getText().toString())))
					|| (Pattern.matches("[0-9]+", etHomePhone.getText()
							.toString())
							&& ((etHomePhone.getText().toString().length()) != 10))) {
				// Example: "555-1234" fails the digits-only match, and "12345" is all digits but
				// its length of 5 is not 10. "5551234567" passes, and an empty field passes
				// because neither clause matches it.
				OpenDialog("Home Phone Number Not valid.");
				flaw = 1;
				/**
				 * Cell Phone number validation check only numerical value and
				 * exactly 10 digit.
				 */
			} else if (((!etCellPhone.getText().toString().equalsIgnoreCase("")) && (!Pattern
					.matches("[0-9]+", etCellPhone.getText().toString())))
					|| (Pattern.matches("[0-9]+", etCellPhone.getText()
							.toString())
							&& ((etCellPhone.getText().toString().length()) != 10))) {
				// Cell phone uses the same digit-only, ten-character rule, and is checked only
				// after the home phone passes.
				OpenDialog("Cell Phone Number not valid");
				flaw = 1;
			} else {
				flaw = 0;
			}
			/**
			 * If data is valid then
			 */
			if (flaw == 0) {
				Log.v("Showroom Visit", "Valid Data");
				// Reached only when every check above passed, because flaw is set to 0 only in the
				// final else branch.
				AddShowroomVisit();
			}
		}
	}

	/**
	 * Email Validation
	 * 
	 * @param target the e-mail address to check
	 * @return true if the address matches the e-mail pattern
	 */
	public boolean isEmailValid(String target) {
		// matches() requires the whole string to fit Patterns.EMAIL_ADDRESS, so text with a valid
		// address inside extra characters fails.
		return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}

	/**
	 * General dialog Opening method with custom Message Parameter.
	 * 
	 * @param message
	 */
	public void OpenDialog(String message) {
		// Every validation message uses this dialog, titled with the app name; its single neutral
		// OK button has a null listener and simply dismisses it.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(getResources().getString(R.string.appName));
		alertDialog.setMessage(message);
		// Setting Neutral "OK" Button
		alertDialog.setNeutralButton("OK", null);

		// Showing Alert Message
		alertDialog.create().show();
	}

	/*
	 * Called when this activity goes into the background.
	 */

	@Override
	protected void onPause() {
		/** Call the superclass onPause() method */
		super.onPause();
	}

	/*
	 * Called when the scanner activity returns. Fills the name fields from the
	 * scanned driving license.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the scanner is processed; the settings page (111) and the
        // search list (8002) results pass through without action.
        super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == SCAN_REQUEST_CODE
				&& resultCode == Activity.RESULT_OK) {

			// The scanner returns a DrivingLicModel under the "DL" extra.
			DrivingLicModel drivingLicModel = (DrivingLicModel) data
					.getSerializableExtra("DL");

			// Commas are removed from the last name and double quotes from the ZIP, so "SMITH,"
			// becomes "SMITH" before it fills the form.
			lname = drivingLicModel.getLastName().replace(",", "").trim();
			fname = drivingLicModel.getFirstName().trim();
			mname = drivingLicModel.getMiddleName().trim();
			address = drivingLicModel.getAddressStreet();
			zipcode = drivingLicModel.getAddressZip().replace("\"", "");
			city = drivingLicModel.getAddressCity();
			State = drivingLicModel.getAddressState();

			/**
			 * expiry date
			 */
			try {
				// The raw expiry string is split at positions 2 and 4 and joined with slashes, so
				// "12345678" becomes "12/34/5678". That text goes to makeDateValid with the
				// MM/dd/yyyy pattern and the raw string. A string shorter than four characters
				// throws, is caught, and skips the expiry check.
				String expiry_date = drivingLicModel.getExpiryDate().trim();

				expiry_date = Global_Application.makeDateValid(drivingLicModel
						.getExpiryDate().substring(0, 2)
						+ "/"
						+ drivingLicModel.getExpiryDate().substring(2, 4)
						+ "/"
						+ drivingLicModel.getExpiryDate().substring(4),
						"MM/dd/yyyy",
						drivingLicModel.getExpiryDate());
				Log.e("TAG", "expire date is :" + expiry_date);
				Global_Application.getDateIsExpire(expiry_date,
						ShowroomVisitAdd.this);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Each setText has its own try block, so a failure on the first name still lets the
			// last name be filled.
			try {
				etFirstName.setText(fname.trim());
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				etLastName.setText(lname.trim());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home acts like the back button. The Save item clears isSearch so that validation applies
		// the full save rules before AddShowroomVisit runs.
		switch (item.getItemId()) {
		case android.R.id.home:
			this.onBackPressed();
			return true;
		case R.id.action_Save:
			isSearch = false;
			ValidateCustomerInfo();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// The result is set to RESULT_CANCELED, and the slide-right animation reverses the
		// slide-left used when the search list opens.
		super.onBackPressed();
		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	public void selectItem(int position) {
		// Called through the base class. It inflates a fresh copy of the form and swaps it into
		// content_frame, replacing the view that app held.
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.showroomvisit_add, null);
		FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
		frame.removeAllViews();
		frame.addView(app);
	}

	/** Driving License Scanner Section ......... */

    public final String Customer_Family_Name = "DCS";
    /**
     * Each constant pairs a license field name with a three-letter identifier string. They are
     * instance fields, and allKeys starts as an empty list.
     */
    public final String Customer_Given_Name = "DCT";
    public final String Name_Suffix = "DCU";
    public final String Street_Address_1 = "DAG";
    public final String City = "DAI";
    public final String Jurisdction_Code = "DAJ";
    public final String Postal_Code = "DAK";
    public final String Country_Identification = "DCG";
    public final String Customer_Id_Number = "DAQ";
    public final String Class = "DCA";
    public final String Restrictions = "DCB";
    public final String Endorsements = "DCD";
    public final String Document_Discriminator = "DCF";
    public final String Vehicle_Code = "DCH";
    public final String Expiration_Date = "DBA";
    public final String Date_Of_Birth = "DBB";
    public final String Sex = "DBC";
    public final String Issue_Date = "DBD";
    public final String Height = "DAU";
    public final String Weight = "DCE";
    public final String Eye_Color = "DAY";
    public final String Control_Number = "ZWA";
    public final String WA_SPECIFIC_ENDORSMENT = "ZWB";
    public final String Transaction_Types = "ZWC";
    public final String Under_18_Until = "ZWD";
    public final String Under_21_Until = "ZWE";
    public final String Revision_Date = "ZWF";
    public final String Customer_Full_Name = "DAA";
    public final String Customer_First_Name = "DAC";
    public final String Customer_Middle_Name = "DAD";
    public final String Street_Address_2 = "DAH";
    public final String Street_Address_1_optional = "DAL";
    public final String Street_Address_2_optional = "DAM";
    ArrayList<String> allKeys = new ArrayList<String>();

}
