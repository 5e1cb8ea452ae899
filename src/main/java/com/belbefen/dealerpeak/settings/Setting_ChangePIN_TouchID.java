/*
 * Shows a passcode settings screen with either a passcode section or a Touch ID section, chosen by
 * the launching intent's "isForPIN" extra. onCreate sets the first labels from two sources: the
 * user's passcode status in DatabaseHelper, and the "isShowTouchID" flag in the "TouchIDEnable"
 * preferences. onClick handles taps on the passcode rows and starts ChangePIN or AppPINLockDialog
 * for a result under a request code. onActivityResult then relabels the enable/disable row, shows
 * or hides the change row and updates strView. On back or home, strView goes back to the caller in
 * the "Enable/Disable" extra.
 */
package com.belbefen.dealerpeak.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import classes.UserInformation;

import com.belbefen.dealerpeak.AppPINLockDialog;
import com.belbefen.dealerpeak.R;

import connectiondata.DatabaseHelper;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

public class Setting_ChangePIN_TouchID extends CustomActionBar implements
		View.OnClickListener {

	SharedPreferences.Editor editor;

	View app;
	Global_Application ga;
	DatabaseHelper db;

	ArrayList<UserInformation> userInformationArrayList;
	UserInformation userInformation;

	/**
	 * Request codes that tell child results apart in onActivityResult; the change row and the
	 * remove row both use REQ_CHANGE_PIN, so both end in the same "changed" toast.
	 */
	private static final int REQ_CHANGE_PIN = 1234;
	private static final int REQ_DISBALE_PIN = 1235;
	private static final int REQ_ENABLE_PIN = 1236;
	String passcodeStatus;
	SharedPreferences pinLockPrefernces;
	boolean isforpin = false;
	private String enable_disable;
	private String oldPassCode;
	/**
	 * Label returned to the caller on back or home; only an enable or disable result in
	 * onActivityResult changes it, not the status read in onCreate.
	 */
	private String strView = "Disable/Change Passcode";
	private SharedPreferences preferences;
	LayoutInflater inflater;
	LinearLayout llpinlock, lltouchid;
	LinearLayout ll_changepinrow, ll_disablepinrow, ll_removepinrow,
			ll_changetouchidrow, ll_disabletouchidrow, ll_removetouchidrow;
	TextView tvtitle_pinchangelock, tv_change_pinlock, tv_disablepin, textpin,
			tv_remove_pinlock, tvtitle_touchid, tv_change_touchid,
			tv_enabletouchid, texttouchid, tv_remove_touchid;
	ImageView ivRightArrow_changepin, ivRightArrow_disablepin,
			ivRightArrow_removepin, ivRightArrow_changetouchid,
			ivRightArrow_enabletouchid, ivRightArrow_removetouchid;
	private boolean isTouchIDshow = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSelectedPage(PAGE_SETTING, "");
		try {

			getSupportActionBar().setTitle("Passcode Settings");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			inflater = LayoutInflater.from(this);

			// app is null on first creation, so the layout is inflated once and replaces whatever
			// the base class's content_frame held.
			if (app == null) {
				app = inflater.inflate(R.layout.change_pin_optionsview, null);
				FrameLayout mainFrame = (FrameLayout) findViewById(R.id.content_frame);
				mainFrame.removeAllViews();
				mainFrame.addView(app);
			}

			ga = (Global_Application) getApplicationContext();
			db = new DatabaseHelper(getApplicationContext());
			userInformationArrayList = db.getAllUserInfo();

			// Status of the logged-in user in Global_Application.username; below, any value other
			// than "enable" (ignoring case) is treated as disabled.
			passcodeStatus = db
					.getPasscodeStatusByUserName(Global_Application.username);
			pinLockPrefernces = getApplicationContext().getSharedPreferences(
					"PINLock", Context.MODE_PRIVATE);

			editor = pinLockPrefernces.edit();
			// Read from the "PINLock" preferences, defaulting to "" and "disable" when the keys
			// are absent.
			oldPassCode = pinLockPrefernces.getString("passcode", "");
			enable_disable = pinLockPrefernces.getString("enable/disable",
					"disable");

			// The launching intent must carry extras; isForPIN defaults to false, which selects
			// the Touch ID section.
			Bundle b = getIntent().getExtras();
			isforpin = b.getBoolean("isForPIN", false);

			llpinlock = (LinearLayout) findViewById(R.id.llpinlock);
			lltouchid = (LinearLayout) findViewById(R.id.lltouchid);

			ll_changepinrow = (LinearLayout) findViewById(R.id.ll_changepinrow);
			ll_disablepinrow = (LinearLayout) findViewById(R.id.ll_disablepinrow);
			ll_removepinrow = (LinearLayout) findViewById(R.id.ll_removepinrow);
			ll_changetouchidrow = (LinearLayout) findViewById(R.id.ll_changetouchidrow);
			ll_disabletouchidrow = (LinearLayout) findViewById(R.id.ll_disabletouchidrow);
			ll_removetouchidrow = (LinearLayout) findViewById(R.id.ll_removetouchidrow);
			// The Touch ID change and remove rows start hidden, so the enable/disable Touch ID row
			// is the one the user sees in that section.
			ll_changetouchidrow.setVisibility(LinearLayout.GONE);
			ll_removetouchidrow.setVisibility(LinearLayout.GONE);

			tvtitle_pinchangelock = (TextView) findViewById(R.id.tvtitle_pinchangelock);
			tv_change_pinlock = (TextView) findViewById(R.id.tv_change_pinlock);
			tv_disablepin = (TextView) findViewById(R.id.tv_disablepin);
			textpin = (TextView) findViewById(R.id.textpin);
			tv_remove_pinlock = (TextView) findViewById(R.id.tv_remove_pinlock);
			tvtitle_touchid = (TextView) findViewById(R.id.tvtitle_touchid);
			tv_change_touchid = (TextView) findViewById(R.id.tv_change_touchid);
			tv_enabletouchid = (TextView) findViewById(R.id.tv_enabletouchid);
			texttouchid = (TextView) findViewById(R.id.texttouchid);
			tv_remove_touchid = (TextView) findViewById(R.id.tv_remove_touchid);
			ivRightArrow_changepin = (ImageView) findViewById(R.id.ivRightArrow_changepin);
			ivRightArrow_disablepin = (ImageView) findViewById(R.id.ivRightArrow_disablepin);
			ivRightArrow_removepin = (ImageView) findViewById(R.id.ivRightArrow_removepin);
			ivRightArrow_changetouchid = (ImageView) findViewById(R.id.ivRightArrow_changetouchid);
			ivRightArrow_enabletouchid = (ImageView) findViewById(R.id.ivRightArrow_enabletouchid);
			ivRightArrow_removetouchid = (ImageView) findViewById(R.id.ivRightArrow_removetouchid);

			ll_changepinrow.setOnClickListener(this);
			ll_disablepinrow.setOnClickListener(this);
			ll_removepinrow.setOnClickListener(this);
			ll_changetouchidrow.setOnClickListener(this);
			ll_disabletouchidrow.setOnClickListener(this);
			ll_removetouchidrow.setOnClickListener(this);

			// Example: with isForPIN true and status "Enable", the row reads "Disable Passcode"
			// and the change row is shown; with status "disable", it reads "Enable Passcode" and
			// the change row is hidden.
			if (isforpin) {
				llpinlock.setVisibility(View.VISIBLE);

				if (passcodeStatus.equalsIgnoreCase("enable")) {
					tv_disablepin.setText("Disable Passcode");
					ll_changepinrow.setVisibility(LinearLayout.VISIBLE);
				} else {
					tv_disablepin.setText("Enable Passcode");
					ll_changepinrow.setVisibility(LinearLayout.GONE);
				}

				lltouchid.setVisibility(View.GONE);
			} else {
				llpinlock.setVisibility(View.GONE);
				lltouchid.setVisibility(View.VISIBLE);
				preferences = getSharedPreferences("TouchIDEnable",
						Context.MODE_PRIVATE);

				// A missing key reads as false, giving the "Enable Touch ID" label.
				isTouchIDshow = preferences.getBoolean("isShowTouchID", false);
				if (isTouchIDshow == false)
					tv_enabletouchid.setText("Enable Touch ID");
				else
					tv_enabletouchid.setText("Disable Touch ID");

			}

		} catch (Exception e) {
			// Any failure during setup is logged and the activity stays open with the views
			// configured up to that point.
			e.printStackTrace();
			Log.v("ERROR Setting", e.toString());
		}
	}

	@Override
	public void onClick(View v) {
		try {
			// Each branch compares the tapped view by identity with a stored row; the Touch ID
			// rows have this listener but match none of the three branches.
			if (v == ll_changepinrow) {

				Intent intent = new Intent(Setting_ChangePIN_TouchID.this,
						ChangePIN.class);
				intent.putExtra("confirmPIN", true);
				intent.putExtra("isFor", "Change PIN");
				// Stores a newly constructed instance of this class, not the running activity; the
				// enable path does the same, while the disable and remove paths do not.
				Global_Application.setComingFromThisActivity(new Setting_ChangePIN_TouchID());
				startActivityForResult(intent, REQ_CHANGE_PIN);
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_left_out);

			}

			if (v == ll_disablepinrow) {
				// The path is chosen from the label's current text, not passcodeStatus, so it
				// follows the relabeling done in onActivityResult.
				if (tv_disablepin.getText().toString()
						.equalsIgnoreCase("Enable Passcode")) {
					Intent intent = new Intent(
							Setting_ChangePIN_TouchID.this,
							AppPINLockDialog.class);
					Global_Application.setComingFromThisActivity(new Setting_ChangePIN_TouchID());
					startActivityForResult(intent, REQ_ENABLE_PIN);
					overridePendingTransition(R.anim.slide_left_in,
							R.anim.slide_left_out);
				} else {
					// Disabling asks for confirmation first; only "Yes" launches ChangePIN with
					// "Disable PIN", and "No" just closes the dialog.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Setting_ChangePIN_TouchID.this);
					builder.setMessage("Are you sure you want to disable Passcode Login?");
					builder.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
									Intent intent = new Intent(
											Setting_ChangePIN_TouchID.this,
											ChangePIN.class);
									// Global flag set before launching ChangePIN; nothing in this
									// class clears it.
									Global_Application.isforDisablePasscode = true;
									intent.putExtra("confirmPIN", true);
									intent.putExtra("isFor", "Disable PIN");

									startActivityForResult(intent,
											REQ_DISBALE_PIN);
									overridePendingTransition(
											R.anim.slide_left_in,
											R.anim.slide_left_out);
								}
							});
					builder.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();

								}
							});
					builder.create().show();
				}
			}

			// Removal reuses REQ_CHANGE_PIN and does not record this activity in
			// Global_Application.
			if (v == ll_removepinrow) {

				Intent intent = new Intent(Setting_ChangePIN_TouchID.this,
						ChangePIN.class);
				intent.putExtra("confirmPIN", true);
				intent.putExtra("isFor", "Remove PIN");

				startActivityForResult(intent, REQ_CHANGE_PIN);
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_left_out);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onBackPressed() {
		// The launching intent is reused as the result, so its original extras go back to the
		// caller along with "Enable/Disable". RESULT_OK is sent even on back.
		Intent intent = getIntent();
		intent.putExtra("Enable/Disable", strView);
		setResult(RESULT_OK, intent);
		finish();
		overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The home button does the same as onBackPressed, sending strView back with RESULT_OK.
			Intent intent = getIntent();
			intent.putExtra("Enable/Disable", strView);
			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);

			break;
		}
		// Returns true for every item id, so items other than home are reported as handled without
		// doing anything.
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Re-read after every child result so the field picks up any value written to "PINLock"
		// while the child ran.
		enable_disable = pinLockPrefernces.getString("enable/disable",
				"disable");
		// Cancelled or failed results leave the labels and strView unchanged.
		if (requestCode == REQ_CHANGE_PIN && resultCode == RESULT_OK) {

			Toast.makeText(Setting_ChangePIN_TouchID.this,
					"Passcode changed successfully", Toast.LENGTH_SHORT).show();

		}

		if (requestCode == REQ_DISBALE_PIN && resultCode == RESULT_OK) {

			// Example: after a confirmed disable returns RESULT_OK, the row reads "Enable
			// Passcode", so the next tap takes the AppPINLockDialog enable path.
			tv_disablepin.setText("Enable Passcode");
			ll_changepinrow.setVisibility(LinearLayout.GONE);
			strView = "Enable Passcode";

		}

		if (requestCode == REQ_ENABLE_PIN && resultCode == RESULT_OK) {

			tv_disablepin.setText("Disable Passcode");
			ll_changepinrow.setVisibility(LinearLayout.VISIBLE);
			strView = "Disable/Change Passcode";

		}
	}

	@Override
	public void selectItem(int position) {
		// Inflates a fresh copy of the layout into content_frame; no view lookups or listeners are
		// set on the new views here.
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.change_pin_optionsview, null);
		FrameLayout mainFrame = (FrameLayout) findViewById(R.id.content_frame);
		mainFrame.removeAllViews();
		mainFrame.addView(app);

	}

}
