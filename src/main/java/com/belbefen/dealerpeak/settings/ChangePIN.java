/*
 * Checks the user's current passcode, then either hands off to a screen for setting a new one or
 * turns the passcode lock off. A forgot-passcode route wipes the stored passcode and opens the
 * login screen. Digits arrive from the on-screen keypad (filling et1 to et4) or from the OtpView.
 * Both routes store the digits in pass and schedule a MyTimerTask, which compares pass with the
 * passcode loaded from DatabaseHelper and acts on the isFor extra. Outcomes go back to the caller
 * through setResult, including results forwarded from the AppPINLockDialog launch under request
 * code 1111.
 */
package com.belbefen.dealerpeak.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import classes.UserInformation;

import com.belbefen.dealerpeak.AppPINLockDialog;
import com.belbefen.dealerpeak.Login_Screen;
import com.belbefen.dealerpeak.R;

import connectiondata.DatabaseHelper;

import cui.OtpView;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts both as the keypad click listener and as the OtpView callback that fires once the last
 * digit is entered.
 */
public class ChangePIN extends CustomActionBar implements
		View.OnClickListener,  OtpView.passCodeFinish{

	TextView tvEnterPasscode, tvEnterPasscodeAgain, editText, tvTitleChangePIN,
			btnSave;

	TextView et1, et2, et3, et4;
	EditText et5, et6, et7, et8;
	Global_Application global_app;
	Button btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9;
	Button btnDel, btnDone;
	/**
	 * Holds how many of et1 to et4 are filled, from 0 to 4, and so which field the next digit goes
	 * into; it is reset to 0 after a wrong passcode.
	 */
	int clickCount = 0;
	android.content.SharedPreferences.Editor editor;
	SharedPreferences pinLockPrefernces;
	String oldPassCode;
	private boolean allclear = false;
	View app;
	ImageView imageView1;
	LayoutInflater inflater;
	LinearLayout llBg;
	private String enable_disable;
	LinearLayout llConfirmPasscode, llForgotPasscode;
	TextView tvForgotPasscode,tvUserIdLogin;
	private LinearLayout llBottomButtons;
	ArrayList<UserInformation> userInformationArrayList;
	DatabaseHelper db;
	UserInformation userInformation;
	/**
	 * Comes from the "confirmPIN" extra and defaults to true; when false, MyTimerTask ignores the
	 * entered digits.
	 */
	private boolean confirmPINView = true;
	/**
	 * Chooses the action after a correct passcode; "Change PIN" and "Disable PIN" are the values
	 * acted on, matched ignoring case.
	 */
	String isFor;
	private OtpView otpView;
	/**
	 * Stored passcode for Global_Application.username; MyTimerTask compares the raw entered digits
	 * against it, ignoring case.
	 */
	String userPasscode;
	private InputMethodManager imm;
	private boolean isFromE3 = false;
	/**
	 * Holds the latest entered passcode; the entry callbacks write it on the UI thread and
	 * MyTimerTask reads it there.
	 */
	private String pass;


	Typeface face, faceBold;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (Global_Application.isCardog(this)) {
			setTheme(R.style.AppThemeCardog);
		} else {
			setTheme(R.style.AppTheme);
		}

		// The disable flag is used once: it is cleared here, so later openings show the "Change
		// Passcode" title unless the flag is set again.
		if (Global_Application.isforDisablePasscode) {
			Global_Application.isforDisablePasscode=false;
			getSupportActionBar().setTitle("Disable Passcode");
		} else {
			getSupportActionBar().setTitle("Change Passcode");
		}

		ShowBackButton();
		SetBackground(Global_Application.getPrimaryColor());
		inflater = LayoutInflater.from(this);
		// app is null on a fresh creation, so the passcode layout replaces whatever content_frame
		// holds; selectItem does the same without the null check.
		if (null == app) {

			app = inflater.inflate(R.layout.popup_apppinlock, null);
			FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
			frameLayout.removeAllViews();
			frameLayout.addView(app);
		}

		// Any exception while colouring the action bar is printed and creation continues with the
		// default background.
		try {
			getSupportActionBar().setBackgroundDrawable(
					new ColorDrawable(getColor(R.color.cardog_bg_global)));

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Colouring the status bar needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, and setStatusBarColor
		// exists from API 21.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			Window window = getWindow();

			// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			// finally change the color
			window.setStatusBarColor(getColor(R.color.cardog_bg_global));
		}
		db = new DatabaseHelper(getApplicationContext());
		userInformationArrayList = db.getAllUserInfo();
		userPasscode = db.getPasscodeByUserName(Global_Application.username);
		global_app = (Global_Application) getApplicationContext();

		// Runs after userPasscode and global_app are set, because the callbacks it registers read
		// both.
		bindViews();
	}


	private void bindViews() {

		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		pinLockPrefernces = getApplicationContext().getSharedPreferences(
				"PINLock", MODE_PRIVATE);
		editor = pinLockPrefernces.edit();

		faceBold = Typeface.createFromAsset(getAssets(), Global_Application.ApplicationFontNexaBold);
		face = Typeface.createFromAsset(getAssets(), Global_Application.ApplicationFontTypeName);

		tvTitleChangePIN = (TextView) findViewById(R.id.tvTitleChangePIN);
		tvEnterPasscode = (TextView) findViewById(R.id.tvEnterPasscode);
		// The heading asks for the current passcode only when Setting_ChangePIN_TouchID is
		// recorded as the previous activity.
		if (Global_Application.getComingFromThisActivity() instanceof Setting_ChangePIN_TouchID) {
			tvEnterPasscode.setText("Enter Current Passcode");
		}
		tvEnterPasscodeAgain = (TextView) findViewById(R.id.tvEnterPasscodeAgain);
		llConfirmPasscode = (LinearLayout) findViewById(R.id.llConfirmPasscode);
		llForgotPasscode = (LinearLayout) findViewById(R.id.llForgotPasscode);
		tvForgotPasscode = (TextView) findViewById(R.id.tvForgotPasscode);
		tvUserIdLogin = (TextView) findViewById(R.id.tvUserIdLogin);
		tvUserIdLogin.setVisibility(View.GONE);
		et1 = (TextView) findViewById(R.id.et1_applockpin);
		et2 = (TextView) findViewById(R.id.et2_applockpin);
		et3 = (TextView) findViewById(R.id.et3_applockpin);
		et4 = (TextView) findViewById(R.id.et4_applockpin);

		et5 = (EditText) findViewById(R.id.et5_applockpin);
		et6 = (EditText) findViewById(R.id.et6_applockpin);
		et7 = (EditText) findViewById(R.id.et7_applockpin);
		et8 = (EditText) findViewById(R.id.et8_applockpin);

		otpView = findViewById(R.id.otp_view);
		otpView.setInterface(this);

		llBottomButtons = findViewById(R.id.ll_bottom_buttons);
		llBottomButtons.setVisibility(View.INVISIBLE);


		btnSave = (TextView) findViewById(R.id.tvSaveapppinlock);

		// editText starts on the first digit field; onClick later points it at the pressed button.
		editText = et1;
		btnSave.setOnClickListener(this);

		tvForgotPasscode.setOnClickListener(this);

		oldPassCode = pinLockPrefernces.getString("passcode", "");
		enable_disable = pinLockPrefernces.getString("enable/disable", "disable");
		// getExtras() must return a bundle, so the launching intent has to carry extras; isFor is
		// used later with equalsIgnoreCase.
		confirmPINView = getIntent().getExtras().getBoolean("confirmPIN", true);
		isFor = getIntent().getExtras().getString("isFor");
		llForgotPasscode.setVisibility(View.VISIBLE);



		btn1 = (Button) findViewById(R.id.text1);
		btn2 = (Button) findViewById(R.id.text2);
		btn3 = (Button) findViewById(R.id.text3);
		btn4 = (Button) findViewById(R.id.text4);
		btn5 = (Button) findViewById(R.id.text5);
		btn6 = (Button) findViewById(R.id.text6);
		btn7 = (Button) findViewById(R.id.text7);
		btn8 = (Button) findViewById(R.id.text8);
		btn9 = (Button) findViewById(R.id.text9);
		btn0 = (Button) findViewById(R.id.text0);
		btnDel = (Button) findViewById(R.id.textDel);
		btnDone = (Button) findViewById(R.id.textDone);

		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		btn5.setOnClickListener(this);
		btn6.setOnClickListener(this);
		btn7.setOnClickListener(this);
		btn8.setOnClickListener(this);
		btn9.setOnClickListener(this);
		btn0.setOnClickListener(this);
		btnDel.setOnClickListener(this);
		btnDone.setOnClickListener(this);

		imageView1 = (ImageView) findViewById(R.id.imageView1);
		llBg = (LinearLayout) findViewById(R.id.llBg);

		// Cardog branding sizes the logo by screen density; at density 2.0, pixels is 40 (padding
		// and top margin) and the height is 160.
		if (Global_Application.isCardog(this)) {
			try {
				llBg.setBackgroundColor(getColor(R.color.cardog_bg_global));
			} catch (Exception e) {
				e.printStackTrace();
			}
			imageView1.setImageResource(R.drawable.ic_cardog_logo);
			final float scale = getResources().getDisplayMetrics().density;
			int pixels = (int) (20 * scale);
			imageView1.setPadding(pixels, 0, pixels, pixels);
			int pixels1 = (int) (80 * scale);
			imageView1.getLayoutParams().height = pixels1;
			((LinearLayout.LayoutParams) imageView1.getLayoutParams()).setMargins(0, pixels, 0, 0);
			imageView1.requestLayout();
		}

		// Only the fourth field triggers a check: once it gets a digit, all four fields are joined
		// into pass and a check is scheduled. Clearing it produces empty text, which schedules
		// nothing.
		et4.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				String s = arg0.toString();
				pass = et1.getText().toString() + et2.getText().toString()
						+ et3.getText().toString() + et4.getText().toString();

				if (!s.equalsIgnoreCase("")) {

					// Cancelling the old timer leaves at most one check pending; a new Timer is
					// built because a cancelled Timer cannot schedule again.
					if (timer != null) {
						timer.cancel();
					}
					timer = new Timer("time");
					timerTask = new MyTimerTask();
					// check the entered passcode after a short delay
					timer.schedule(timerTask, 10);
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		// Digits fill et1 to et4 in order by clickCount; once clickCount is 4, further digits are
		// ignored. For example, pressing 7 then 3 moves clickCount 0→1 with et1="7", then 1→2 with
		// et2="3".
		if (v == btn1 || v == btn2 || v == btn3 || v == btn4 || v == btn5
				|| v == btn6 || v == btn7 || v == btn8 || v == btn9
				|| v == btn0) {

			editText = (TextView) v;

			if (clickCount == 0) {
				clickCount = 1;
				et1.setText(((TextView) v).getText().toString());
			} else if (clickCount == 1) {
				clickCount = 2;
				et2.setText(((TextView) v).getText().toString());
			} else if (clickCount == 2) {
				clickCount = 3;
				et3.setText(((TextView) v).getText().toString());
			} else if (clickCount == 3) {

				clickCount = 4;
				et4.setText(((TextView) v).getText().toString());
			}
		}

		// Delete clears the last filled field and steps clickCount back one; at 0 or 1 it clears
		// et1 and leaves the count at 0.
		if (v == btnDel) {

			if (clickCount == 1 || clickCount == 0) {

				clickCount = 0;
				et1.setText("");
			} else if (clickCount == 2) {

				clickCount = 1;
				et2.setText("");
			} else if (clickCount == 3) {

				clickCount = 2;
				et3.setText("");
			} else if (clickCount == 4) {

				clickCount = 3;
				et4.setText("");
			}
		}

		// Save treats et1 to et4 as the new passcode and et5 to et8 as its confirmation; the two
		// are compared ignoring case, and only a four-character passcode is accepted.
		if (v == btnSave) {
			Intent intentSettings;

			String currentPass = et1.getText().toString()
					+ et2.getText().toString() + et3.getText().toString()
					+ et4.getText().toString();

			String confirmPass = et5.getText().toString()
					+ et6.getText().toString() + et7.getText().toString()
					+ et8.getText().toString();

			if (currentPass.length() == 4) {

				if (currentPass.equalsIgnoreCase(confirmPass)) {

					// Preferences get the MD5 hash produced by Global_Application.MD5encryption,
					// while global_app receives the plain digits.
					String passwd = Global_Application.MD5encryption(currentPass);

					editor.putString("passcode", passwd);
					editor.putString("isLogout", "false");
					editor.putString("enable/disable", "enable");
					
					
					// commit() writes the preferences synchronously before the activity finishes.
					editor.commit();
					global_app.setNewPinLock(confirmPass);

					intentSettings = getIntent();

					// Reports cancelled when ChangePIN itself is recorded as the previous
					// activity; otherwise reports OK with isFor set to "Enable/Disable PIN".
					if (Global_Application.getComingFromThisActivity() instanceof com.belbefen.dealerpeak.settings.ChangePIN) {
						setResult(RESULT_CANCELED, intentSettings);
					} else {
						intentSettings.putExtra("isFor", "Enable/Disable PIN");
						setResult(RESULT_OK, intentSettings);
					}
					finish();

					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

					if (isFor.equalsIgnoreCase("Change PIN")) {
						Toast.makeText(
								ChangePIN.this,
								"PIN is changed",
								Toast.LENGTH_SHORT).show();
					}

				} else {

					Toast.makeText(
							ChangePIN.this,
							"Passcode Doesn't Match",
							Toast.LENGTH_SHORT).show();

					// On a mismatch the device vibrates for 500 ms and the confirmation fields are
					// emptied with focus on et5, so the user re-enters only the confirmation.
					Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					v1.vibrate(500);
					et8.clearFocus();
					allclear = true;

					et5.requestFocus();
					et5.setText("");
					et6.setText("");
					et7.setText("");
					et8.setText("");
				}

			} else {
				// Reached when fewer than four digits were entered.
				Toast.makeText(
						ChangePIN.this,
						"Enter valid Passcode",
						Toast.LENGTH_SHORT).show();
			}

		}

		if (v == tvForgotPasscode) {

			showConfirmationDialog();

		}

	}

	/**
	 * Accept empties the passcode in the database and in preferences, marks it disabled, records
	 * this activity as the origin and opens Login_Screen without finishing this screen. Cancel
	 * only closes the dialog.
	 */
	private void showConfirmationDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(
				ChangePIN.this);
		builder.setTitle("Forgot Passcode");
		builder.setMessage("By accepting this previous passcode will be removed and you will be required to login with your username and password before re-enabling the passcode login feature");
		builder.setPositiveButton("Accept",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						db.updatePasscodeStatusByUser(
								Global_Application.username, "disable");
						db.updatePasscodeByUser(Global_Application.username,
								"");

						editor.putString("passcode", "");
						editor.putString("enable/disable", "disable");
						editor.putString("isLogout", "false");

						editor.putString("isPINDeclined", "false");

						editor.commit();
						global_app.setNewPinLock("");

						Intent intent = new Intent(ChangePIN.this, Login_Screen.class);
						Global_Application.setComingFromThisActivity(ChangePIN.this);
						startActivity(intent);

						overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
					}
				});

		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});

		AlertDialog dialog = builder.create();
		dialog.show();

	}

	/**
	 * Code 1111 is the AppPINLockDialog launch made by MyTimerTask; its OK or cancelled result is
	 * passed unchanged to this screen's caller and this screen closes. Other request codes are
	 * ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1111 && resultCode == RESULT_CANCELED) {

			setResult(RESULT_CANCELED, getIntent());
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
		}
		if (requestCode == 1111 && resultCode == RESULT_OK) {

			setResult(RESULT_OK, getIntent());
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
		}

	}

	@Override
	public void onBackPressed() {

		setResult(RESULT_CANCELED, getIntent());
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

	}

	/**
	 * Shared by the fourth-digit watcher and reachToLastDigit, so whichever entry path fires last
	 * replaces any pending check.
	 */
	private Timer timer;
	private MyTimerTask timerTask;

	@Override
	protected void onDestroy() {
		// Stops a pending check from running after the activity is destroyed.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void selectItem(int position) {
		inflater = LayoutInflater.from(this);

		app = inflater.inflate(R.layout.popup_apppinlock, null);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);
	}

	@Override
	public void reachToLastDigit() {

		try {
			pass = otpView.getOTP();

			if (!pass.equalsIgnoreCase("")) {

				if (timer != null) {
					timer.cancel();
				}
				timer = new Timer("time");
				timerTask = new MyTimerTask();
				// check the entered passcode after a short delay
				timer.schedule(timerTask, 10);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Runs on the Timer's thread and posts the comparison to the UI thread, since the result
	 * touches views, preferences and activity navigation.
	 */
	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"dd:MMMM:yyyy HH:mm:ss a");
			final String strDate = simpleDateFormat.format(calendar.getTime());

			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					// When confirmPINView is false, the entered digits are neither checked nor
					// cleared.
					if (confirmPINView) {

						// A match opens AppPINLockDialog under code 1111 for "Change PIN" or turns
						// the lock off for "Disable PIN"; any other isFor does nothing.
						if (userPasscode.equalsIgnoreCase(pass)) {

							if (isFor.equalsIgnoreCase("Change PIN")) {
								Intent intent = new Intent(ChangePIN.this,
										AppPINLockDialog.class);

								Global_Application.setComingFromThisActivity(ChangePIN.this);
								startActivityForResult(intent, 1111);

								overridePendingTransition(
										R.anim.slide_left_in, R.anim.slide_left_out);

							}

							 else if (isFor.equalsIgnoreCase("Disable PIN")) {

								// Disabling marks the user's passcode status as disabled, empties
								// it and flags it as declined in the database, then mirrors status
								// and declined flag on the current user record.
								db.updatePasscodeStatusByUser(
										Global_Application.username, "disable");
								db.updatePasscodeByUser(
										Global_Application.username, "");

								db.updatePasscodeDeclined(
										Global_Application.username, "true");

								UserInformation information = null;
								// If fetching or updating the current user throws, the exception
								// is printed and information, possibly still null, is passed to
								// setCurrentUserInfo.
								try {

									information = db.getCurrentUserInfo();
									information.setIsPasscodeDeclined("true");
									information
											.setPasscode_status("disable");

								} catch (Exception e) {

									e.printStackTrace();
								}
								db.setCurrentUserInfo(information);

								Intent intentSettings = getIntent();
								// This path removes the "passcode" key, whereas the forgot path
								// sets it to an empty string; the PIN lock on global_app is set to
								// null.
								editor.putBoolean("frompasscode", false);
								editor.remove("passcode");
								editor.putString("enable/disable", "disable");

								editor.commit();

								global_app.setNewPinLock(null);

								setResult(RESULT_OK, intentSettings);

								finish();
								overridePendingTransition(
										R.anim.slide_right_in,
										R.anim.slide_right_out);

							}

						} else {

							// A wrong passcode vibrates for 500 ms, empties all four digit fields
							// and resets clickCount, so the next digit goes into et1. Emptying et4
							// fires the watcher with empty text, which schedules no new check.
							Toast.makeText(ChangePIN.this,
									"Invalid Passcode",
									Toast.LENGTH_SHORT).show();

							Vibrator v = (Vibrator) ChangePIN.this
									.getSystemService(Context.VIBRATOR_SERVICE);
							v.vibrate(500);
							allclear = true;
							et1.setText("");
							et2.setText("");
							et3.setText("");
							et4.setText("");
							clickCount = 0;

						}

					}

				}
			});

		}

	}
}
