/*
 * Builds the inventory summary screen inside the content frame supplied by the base action-bar
 * class, but only when the inventory permission flag in Global_Application reads "True"; otherwise
 * it shows a denial dialog that leads back to Home_Screen. onCreate inflates the layout, sizes and
 * wires the rows and filter controls, then calls GetInventoryCountNew. That method fetches counts
 * and age bands from the server, copies them into the shared Global_Application object, writes
 * them into the row titles, makes rows with a count of "0" unclickable and builds one row per age
 * band. Filter clicks switch which tables are visible, using the "0"/"1" tags on the image radios
 * as their state. Row clicks write the chosen category, mode and age band into Global_Application
 * and then open Dealers_Make or Vehicle, which read that shared state.
 */
package com.belbefen.dealerpeak.inventory;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import classes.Arguement;

import com.belbefen.dealerpeak.Home_Screen;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.customer.CustomerDetail;
import com.belbefen.dealerpeak.inventory.adapter.AgeAdapter;
import com.belbefen.dealerpeak.showroom.ShowroomDetails;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.GlobalDealerRooftopSelection;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import staticstring.StaticString;

/**
 * One onClick serves every row, radio, relative layout and button that registers this activity,
 * and it tells them apart by comparing the clicked view with the stored fields.
 */
public class Dealers_subscreen extends CustomActionBar implements View.OnClickListener {

	/**
	 * Of these, onCreate looks up only the Co and Mi image views and gives each a left padding of
	 * w30.
	 */
	ImageView CoUseInventorys_btn, CoNewInventorys_btn,
			CoWholesaleInventorys_btn, MiActiveInventory_btn,
			MiUseInventory_btn, MiWholesaleInventory_btn, Title0_14Days_btn,
			Title15_29Days_btn, Title30_44Days_btn, Title45_59Days_btn,
			Title60Days_btn, TitleVeryHigh_btn, High_btn, Low_btn,
			VeryLow_btn, Target_btn, WholesaleInventory_btn,
			ActiveInventory_btn, InProgressInventory_btn;
	/**
	 * Kept in step with the image radios in onClick, so after any selection at most one of them is
	 * checked.
	 */
	RadioButton ivAll, ivAge, ivCondition, ivMissingPhoto;
	/**
	 * tblCondition, tblMissingPhoto and tblAge are shown or hidden by the filter branches in
	 * onClick; tblDays is cleared and refilled with age-band rows on each successful count load.
	 */
	TableLayout tblDays, simplesearch, Edit_search, tblStatus, tblCondition,
			tblAge, tblMissingPhoto;
	/**
	 * Row clicks set the selection values on ga and open a list screen; the used and new rows get
	 * a listener only when the preference or global selection checks in onCreate allow it.
	 */
	TableRow RwCoCertifiedInventory, RwUseInventory, RwNewInventory,
			RwCoWholesaleInventory, RwMiNewInventory, RwMiUseInventory,
			RwMiWholesaleInventory, Rw0_14Days, Rw15_29Days, Rw30_44Days,
			Rw45_59Days, Rw60Days, RwVeryHigh, RwHigh, RwLow, RwVeryLow,
			RwTarget;
	/**
	 * Derived in onCreate from the display width; for a 720 px width, w200 = 450, w220 = 495, w240
	 * = 540, w80 = 180 and w50 = 50, while w30 is a fixed padding of 10 or 5.
	 */
	int w200, w220, w240, w30, w80, w50;
	/**
	 * Static, so the values are shared by every instance; onCreate reassigns w15 each time it
	 * runs.
	 */
	static int w15, w20;
	/**
	 * Title text is written as "Label (count)" once the counts arrive.
	 */
	TextView TitleCoCertifiedInventory, TitleUseInventory, TitleNewInventory,
			TitleCondiWholeSaleInventory, TitleMiNewInventory,
			TitleMiUseInventory, TitleMiWholesaleInventory, Title0_14Days,
			Title30_44Days, Title15_29Days, Title45_59Days, Title60Days,
			TitleVeryHigh, TitleHigh, TitleLow, TitleVeryLow, TitleTarget,
			TitleAlertSummary, TitleWholesaleInventory, TitleActiveInventory,
			TitleInProgressInventory, TitleCondition, TitleMissingPhotos,
			TitleAge;
	/**
	 * Display width in pixels, taken from the default display in onCreate.
	 */
	private static int width;
	/**
	 * Request code passed to startActivityForResult for Inventory_add; onActivityResult reloads
	 * counts on RESULT_OK without checking this code.
	 */
	public final static int ADD_INVENTORY = 1;
	public final static int ADD_INVENTORY_NOT = 2;
	EditText EnterData;
	EditText EnterDataNew;
	ImageView CoCertifiedInventory_btn, cancel;
	Button btnSearchInventory, btnAddInventory;
	/**
	 * Chosen in onCreate from the exact display width; any width other than 320, 480, 540 or 720
	 * falls back to 13.
	 */
	int textsize = 0;
	TextView tvSelectoption;

	/**
	 * Count values are kept as the server's strings, and later checks compare them as text with
	 * "0" to decide whether a row stays clickable.
	 */
	String GetInventoryCounts, newCount, totalCount, usedCount, certifiedCount,
			activeCount, inProgressCount, wholesaleCount, missingImageNewCount,
			missingImageUsedCount, missingImageActiveCount,
			missingImageInProgressCount, missingImageWholesaleCount,
			daysCount0_14, daysCount15_29, daysCount30_44, daysCount45_59,
			daysCount60_N;
	ListView listAge;

	boolean usedInventory, activeInventory;

	Display displaymertic;
	/**
	 * Application object cast in onCreate; it carries the counts and the selection that the next
	 * screens read.
	 */
	Global_Application ga;

	/**
	 * The "InventorySettings" file; a value of "On" under the used or new key adds listeners to
	 * those rows.
	 */
	SharedPreferences preferences;

	AgeAdapter adapter;
	/**
	 * Root of the inflated dealers_subscreen layout; all view lookups in onCreate go through it.
	 */
	View app;
	LayoutInflater inflater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {

			super.onCreate(savedInstanceState);

			super.setSelectedPage(CustomActionBar.PAGE_INVENTORY,
					"RooftopPanel");

			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);

			// app is null on a new instance, so the layout is always inflated here and made the
			// only child of content_frame.
			if (app == null) {

				inflater = LayoutInflater.from(this);
				app = inflater.inflate(R.layout.dealers_subscreen, null);
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
				// Clearing the frame first keeps a previous layout from staying stacked under the
				// new one.
				frameLayout.removeAllViews();
				frameLayout.addView(app);

			}

			preferences = getSharedPreferences("InventorySettings",
					Context.MODE_PRIVATE);

			ga = (Global_Application) getApplication();
			// Only a null zip or one made of a single space counts as missing; then showDialog
			// builds the zip dialog through onCreateDialog and resets its field through
			// onPrepareDialog.
			if (ga.getNewzipcode() != null && !ga.getNewzipcode().equals(" ")
					&& !ga.getNewzipcode().equals(null)) {

			} else {
				showDialog(DLG_ZipCodeInventory);
			}

			// The pixel width read here drives every size computed below.
			displaymertic = getWindowManager().getDefaultDisplay();
			width = displaymertic.getWidth();
			inflater = LayoutInflater.from(Dealers_subscreen.this);
			getSupportActionBar().setTitle("Inventory");
			SetBackground(Global_Application.getPrimaryColor());

			// The same check in onBackPressed decides whether back acts as a normal back or
			// finishes with RESULT_CANCELED.
			if (Global_Application.getComingFromThisActivity() instanceof CustomerDetail) {
				ShowBackButton();
			}

			// Coming from ShowroomDetails, the drawer indicator is turned off so the home button
			// shows as an up arrow.
			if (Global_Application.getComingFromThisActivity() instanceof ShowroomDetails) {
				getSupportActionBar().setHomeButtonEnabled(true);
				mDrawerToggle.setDrawerIndicatorEnabled(false);
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			}

			// Percentages of width, truncated to int; width 480 gives w200 = (int) 300.048 = 300
			// and w220 = 330.
			w200 = (int) (width * 62.51 / 100);
			w220 = (int) (width * 68.75 / 100);
			w240 = (width * 75 / 100);

			// Tablets get a 10 px left padding on the image buttons, phones 5 px.
			if (Global_Application.isTablet) {
				w30 = 10;
			} else {
				w30 = 5;
			}
			w80 = (width * 25 / 100);
			w50 = (int) (width * 6.95 / 100);
			w15 = (int) (width * 4.69 / 100);

			// Exact matches only; a 1080 px display falls through to 13.
			if (width == 320) {
				textsize = 15;
			} else if (width == 480)
				textsize = 17;
			else if (width == 540)
				textsize = 17;
			else if (width == 720)
				textsize = 19;
			else
				textsize = 13;

			// Compared ignoring case, so "true" also passes; in the other branch no views are
			// looked up, so the fields that onClick and GetInventoryCountNew use stay null.
			if (Global_Application.getViewInventory().equalsIgnoreCase("True")) {

				// Set Objects..

				simplesearch = (TableLayout) app
						.findViewById(R.id.simplesearch);
				Edit_search = (TableLayout) app
						.findViewById(R.id.Edit_search);

				TitleCondition = (TextView) app
						.findViewById(R.id.TitleCondition);
				TitleUseInventory = (TextView) app
						.findViewById(R.id.TitleUseInventory);
				TitleCoCertifiedInventory = (TextView) app
						.findViewById(R.id.TitleCoCertifiedInventory);
				TitleMissingPhotos = (TextView) app
						.findViewById(R.id.TitleMissingPhotos);
				TitleMiUseInventory = (TextView) app
						.findViewById(R.id.TitleMiUseInventory);
				TitleMiNewInventory = (TextView) app
						.findViewById(R.id.TitleMiNewInventory);
				TitleNewInventory = (TextView) app
						.findViewById(R.id.TitleNewInventory);
				TitleCondiWholeSaleInventory = (TextView) app
						.findViewById(R.id.TitleCondiWholeSaleInventory);
				TitleMiWholesaleInventory = (TextView) app
						.findViewById(R.id.TitleMiWholesaleInventory);
				TitleAge = (TextView) app.findViewById(R.id.TitleAge);

				listAge = (ListView) app
						.findViewById(R.id.listage_dealersubscreen);

				Log.i("Age Bands", "" + Global_Application.getJArrayAgeBands());

				// Each image view below gets the same w30 left padding so the icons line up.
				CoUseInventorys_btn = (ImageView) app
						.findViewById(R.id.CoUseInventorys_btn);
				CoUseInventorys_btn.setPadding(w30, 0, 0, 0);

				CoCertifiedInventory_btn = (ImageView) app
						.findViewById(R.id.CoCertifiedInventory_btn);
				CoCertifiedInventory_btn.setPadding(w30, 0, 0, 0);

				MiUseInventory_btn = (ImageView) app
						.findViewById(R.id.MiUseInventory_btn);
				MiUseInventory_btn.setPadding(w30, 0, 0, 0);

				MiActiveInventory_btn = (ImageView) app
						.findViewById(R.id.MiActiveInventory_btn);
				MiActiveInventory_btn.setPadding(w30, 0, 0, 0);

				CoNewInventorys_btn = (ImageView) app
						.findViewById(R.id.CoNewInventorys_btn);
				CoNewInventorys_btn.setPadding(w30, 0, 0, 0);

				CoWholesaleInventorys_btn = (ImageView) app
						.findViewById(R.id.CoWholesaleInventorys_btn);
				CoWholesaleInventorys_btn.setPadding(w30, 0, 0, 0);

				MiWholesaleInventory_btn = (ImageView) app
						.findViewById(R.id.MiWholesaleInventory_btn);
				MiWholesaleInventory_btn.setPadding(w30, 0, 0, 0);

				RwUseInventory = (TableRow) app
						.findViewById(R.id.RwUseInventory);
				RwCoCertifiedInventory = (TableRow) app
						.findViewById(R.id.RwCoCertifiedInventory);

				// The certified row is always wired, whatever the settings say.
				RwCoCertifiedInventory.setOnClickListener(this);

				RwMiUseInventory = (TableRow) app
						.findViewById(R.id.RwMiUseInventory);
				RwMiNewInventory = (TableRow) app
						.findViewById(R.id.RwMiNewInventory);

				RwNewInventory = (TableRow) app
						.findViewById(R.id.RwCoNewInventory);
				RwCoWholesaleInventory = (TableRow) app
						.findViewById(R.id.RwCoWholeSaleInventory);

				RwCoWholesaleInventory.setOnClickListener(this);

				RwNewInventory = (TableRow) app
						.findViewById(R.id.RwCoNewInventory);

				// The radios and the relative layouts around them are routed to the same branches
				// in onClick.
				ivAll = (RadioButton) app.findViewById(R.id.ivAll);
				ivCondition = (RadioButton) app
						.findViewById(R.id.ivCondition);
				ivMissingPhoto = (RadioButton) app
						.findViewById(R.id.ivMissingPhoto);
				ivAge = (RadioButton) app.findViewById(R.id.ivAge);

				ivAll.setOnClickListener(this);
				ivCondition.setOnClickListener(this);
				ivMissingPhoto.setOnClickListener(this);
				ivAge.setOnClickListener(this);

				// This check and the selection check below are independent: the preference can add
				// the listener even when the else branch paints the row with bg_disable.
				if (preferences.getString(StaticString.USED_INVENTORY, "")
						.equals("On")) {
					RwUseInventory.setOnClickListener(this);
				}

				// When used inventory is not selected, both used rows get the bg_disable
				// background and no listener from this block.
				if (Global_Application.isUsedInventorySelection()) {
					RwUseInventory.setOnClickListener(this);
					RwMiUseInventory.setOnClickListener(this);
				} else {
					RwUseInventory.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.bg_disable));
					RwMiUseInventory.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.bg_disable));
				}

				boolean isEnableNew = preferences.getString(
						StaticString.NEW_INVENTORY, "").equals("On");
				boolean isNewInventorySelected = Global_Application
						.isNewInventorySelection();

				// The new rows follow the same two-step rule as the used rows: the preference adds
				// listeners, and the global selection either adds them again or greys the rows.
				if (preferences.getString(StaticString.NEW_INVENTORY, "")
						.equals("On")) {
					RwNewInventory.setOnClickListener(this);
					RwMiNewInventory.setOnClickListener(this);
				}

				if (Global_Application.isNewInventorySelection()) {
					RwNewInventory.setOnClickListener(this);
					RwMiNewInventory.setOnClickListener(this);
				} else {
					RwNewInventory.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.bg_disable));
					RwMiNewInventory.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.bg_disable));
				}

				RwMiWholesaleInventory = (TableRow) app
						.findViewById(R.id.RwMiWholesaleInventory);
				// The missing-photo wholesale row is always wired; whether it can be tapped later
				// depends on its count.
				RwMiWholesaleInventory.setOnClickListener(this);

				// This label shows the current filter name and toggles the search options row when
				// tapped.
				tvSelectoption = (TextView) app
						.findViewById(R.id.txtSelectionOption);
				// face is the typeface field that this class inherits from its base class.
				tvSelectoption.setTypeface(face);

				// Set Fonts..

				TitleCondition.setTypeface(face);
				TitleUseInventory.setTypeface(face);
				TitleCoCertifiedInventory.setTypeface(face);
				TitleMissingPhotos.setTypeface(face);
				TitleMiUseInventory.setTypeface(face);
				TitleNewInventory.setTypeface(face);
				TitleCondiWholeSaleInventory.setTypeface(face);
				TitleMiNewInventory.setTypeface(face);
				TitleMiWholesaleInventory.setTypeface(face);
				TitleAge.setTypeface(face);

				// Set Length of Title..

				TitleUseInventory.setMaxWidth(w240);
				// Max and min width are both w240, which fixes each title at three quarters of the
				// display width (540 px on a 720 px display).
				TitleUseInventory.setMinimumWidth(w240);

				TitleNewInventory.setMaxWidth(w240);
				TitleNewInventory.setMinimumWidth(w240);

				TitleCondiWholeSaleInventory.setMaxWidth(w240);
				TitleCondiWholeSaleInventory.setMinimumWidth(w240);

				TitleMiWholesaleInventory.setMaxWidth(w240);
				TitleMiWholesaleInventory.setMinimumWidth(w240);

				TitleMiNewInventory.setMaxWidth(w240);
				TitleMiNewInventory.setMinimumWidth(w240);

				TitleCoCertifiedInventory.setMaxWidth(w240);
				TitleCoCertifiedInventory.setMinimumWidth(w240);

				TitleMiUseInventory.setMaxWidth(w240);
				TitleMiUseInventory.setMinimumWidth(w240);

				TitleMiWholesaleInventory.setMaxWidth(w240);
				TitleMiWholesaleInventory.setMinimumWidth(w240);

				tblCondition = (TableLayout) app
						.findViewById(R.id.tblCondition);
				tblAge = (TableLayout) app.findViewById(R.id.tblAge);
				tblMissingPhoto = (TableLayout) app
						.findViewById(R.id.tblMissingPhoto);

				// Set RelativeLayout onClickListener...

				rlAge = (RelativeLayout) app.findViewById(R.id.rlAge);
				// Each relative layout around a radio takes the same branch in onClick as its
				// radio, so tapping anywhere on the option works.
				rlAge.setOnClickListener(this);

				rlAll = (RelativeLayout) app.findViewById(R.id.idAll);
				rlAll.setOnClickListener(this);

				rlCondition = (RelativeLayout) app
						.findViewById(R.id.rlCondition);
				rlCondition.setOnClickListener(this);

				rlMissingPhoto = (RelativeLayout) app
						.findViewById(R.id.rlMissingPhoto);
				rlMissingPhoto.setOnClickListener(this);

				// Age-band rows are added into this table at run time by GetInventoryCountNew.
				tblDays = (TableLayout) app
						.findViewById(R.id.tblDays_dealersubscreen);

				// Set Add Inventory Button..

				btnAddInventory = (Button) app
						.findViewById(R.id.btnAddInventory_invadd);
				// The button opens Inventory_add for a result, so a successful add can refresh the
				// counts.
				btnAddInventory.setOnClickListener(this);

				// Set Search Inventory Button..

				btnSearchInventory = (Button) app
						.findViewById(R.id.btnSearchInventory);
				btnSearchInventory.setOnClickListener(this);

				// Hidden only when the flag equals "False" ignoring case; any other value leaves
				// the button visible.
				if (Global_Application.getShowAddInventory().equalsIgnoreCase(
						"False")) {
					btnAddInventory.setVisibility(View.GONE);
				}

				final SharedPreferences zipcodePreferences = getSharedPreferences(
						"ZipCodeDetails", Context.MODE_PRIVATE);

				// This runs after the zip check near the top of onCreate, so that check sees only
				// the value already held in ga; a stored zip also sets rememberZipcode, which
				// makes the dialog's OK button save its new entry.
				if (zipcodePreferences.contains("ZipCode")) {
					ga.setNewzipcode(zipcodePreferences.getString("ZipCode", ""));
					rememberZipcode = true;
				}

				// Flips the search options row between GONE and VISIBLE on each tap.
				tvSelectoption.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						TableRow row = (TableRow) app
								.findViewById(R.id.trSearchOptions);

						if (row.getVisibility() == View.GONE) {
							row.setVisibility(View.VISIBLE);
						} else {
							row.setVisibility(View.GONE);
						}

					}
				});

				// The titles and age rows are filled in only when the server reply reaches the
				// callback.
				GetInventoryCountNew();

			} else {

				// Shown when the permission flag is not "True"; OK cancels the dialog and opens
				// Home_Screen with a right-slide animation.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Dealers_subscreen.this);

				builder.setTitle("Showroom Suite");
				builder.setMessage("Permission Denied.You Are Not Authorize To Access Inventory.");
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								Intent i = new Intent(Dealers_subscreen.this,
										Home_Screen.class);
								startActivity(i);
								overridePendingTransition(
										R.anim.slide_right_in,
										R.anim.slide_right_out);
							}
						});
				builder.create().show();

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Dialog id passed to showDialog; TEXT_ID is the view id given to the zip EditText so that
	 * onPrepareDialog can find it.
	 */
	static final private int DLG_ZipCodeInventory = 1;
	private static final String TAG = "Inventory Dialog";
	private static final int TEXT_ID = 0;

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		// Any other id returns null, so no dialog is built for it.
		switch (id) {
		case DLG_ZipCodeInventory:
			return createZipCodeDialogInventory();
		}
		return null;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DLG_ZipCodeInventory:
			// create() makes sure the dialog's views exist before the lookup; the field is then
			// cleared so each showing starts empty.
			dialog.create();
			EditText editText = (EditText) dialog.findViewById(TEXT_ID);
			editText.setText("");
			break;
		}

	}

	/**
	 * True only after a zip was found in "ZipCodeDetails"; it controls whether OK writes the new
	 * zip back.
	 */
	Boolean rememberZipcode = false;

	/**
	 * Numeric input, cut to 5 characters by the length filter, for a US-style zip.
	 */
	private Dialog createZipCodeDialogInventory() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(Global_Application.app_name);

		builder.setMessage("Enter Zip Code:");

		final EditText input = new EditText(this);
		input.setId(TEXT_ID);
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
		builder.setView(input);
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {

				// The typed zip goes into ga every time; it is saved to preferences only when one
				// was already stored, and commit writes it at once.
				String zipcode = input.getText().toString();
				Log.d(TAG, "ZipCode: " + zipcode);
				ga.setNewzipcode(zipcode);

				if (rememberZipcode) {
					final SharedPreferences zipcodePreferences = getSharedPreferences(
							"ZipCodeDetails", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = zipcodePreferences.edit();
					editor.putString("ZipCode", zipcode);
					editor.commit();
				}

			}
		});

		// Cancel only closes the dialog and leaves ga's zip as it was.
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {
				return;
			}
		});
		return builder.create();
	}

	RelativeLayout rlStatus, rlAll, rlAge, rlCondition, rlMissingPhoto;

	@Override
	public void onClick(View view) {
		// Cleared on every click so that only the search button branch leaves it true.
		Global_Application.isComingFromSearchInventory = false;

		if (view == rlAll || view == ivAll) {

			// Each image radio's tag holds "0" or "1" as text and is the only record of which
			// filter is selected; toString needs the tag to be set.
			ImageView imgAll = (ImageView) findViewById(R.id.imgAll);

			// Selecting All shows all three tables and the age list; deselecting it only resets
			// its own tag and label, so the tables stay as they are.
			if (imgAll.getTag().toString().equalsIgnoreCase("0")) {

				tblCondition.setVisibility(View.VISIBLE);
				tblMissingPhoto.setVisibility(View.VISIBLE);
				tblAge.setVisibility(View.VISIBLE);
				listAge.setVisibility(View.VISIBLE);
				findViewById(R.id.trSearchOptions)
						.setVisibility(View.GONE);

				ImageView imgCondition = (ImageView) findViewById(R.id.imgCondition);
				ImageView imgAge = (ImageView) findViewById(R.id.imgAge);

				ImageView imgMissingPhoto = (ImageView) findViewById(R.id.imgMissingPhoto);

				imgCondition.setTag("0");
				imgAge.setTag("0");
				imgAll.setTag("1");
				imgMissingPhoto.setTag("0");

				tvSelectoption.setText("All");

				imgAll.setImageResource(R.drawable.radio_checked);
				imgCondition.setImageResource(R.drawable.radio_uncheked);
				imgAge.setImageResource(R.drawable.radio_uncheked);
				imgMissingPhoto.setImageResource(R.drawable.radio_uncheked);

				ivAll.setChecked(true);
				ivCondition.setChecked(false);
				ivMissingPhoto.setChecked(false);
				ivAge.setChecked(false);

			} else {
				imgAll.setImageResource(R.drawable.radio_uncheked);
				imgAll.setTag("0");

				findViewById(R.id.trSearchOptions).setVisibility(
						View.GONE);
				tvSelectoption.setText("Select option");
			}

		}

		// Age shows tblAge and the age list and hides the other two tables; tapping it again
		// brings back all tables and the "Select option" label.
		if (view == rlAge || view == ivAge) {

			ImageView imgAge = (ImageView) findViewById(R.id.imgAge);

			if (imgAge.getTag().toString().equalsIgnoreCase("0")) {

				tblCondition.setVisibility(View.GONE);
				tblAge.setVisibility(View.VISIBLE);
				tblMissingPhoto.setVisibility(View.GONE);
				listAge.setVisibility(View.VISIBLE);

				findViewById(R.id.trSearchOptions)
						.setVisibility(View.GONE);

				imgAge.setTag("1");

				ImageView imgCondition = (ImageView) findViewById(R.id.imgCondition);

				ImageView imgAll = (ImageView) findViewById(R.id.imgAll);

				ImageView imgMissingPhoto = (ImageView) findViewById(R.id.imgMissingPhoto);

				imgAge.setTag("1");
				imgCondition.setTag("0");
				imgAll.setTag("0");
				imgMissingPhoto.setTag("0");

				tvSelectoption.setText("Age");

				imgAge.setImageResource(R.drawable.radio_checked);
				imgCondition.setImageResource(R.drawable.radio_uncheked);
				imgAll.setImageResource(R.drawable.radio_uncheked);
				imgMissingPhoto.setImageResource(R.drawable.radio_uncheked);

				ivAll.setChecked(false);
				ivCondition.setChecked(false);
				ivMissingPhoto.setChecked(false);
				ivAge.setChecked(true);

			} else {
				imgAge.setImageResource(R.drawable.radio_uncheked);

				tblCondition.setVisibility(View.VISIBLE);
				tblAge.setVisibility(View.VISIBLE);
				tblMissingPhoto.setVisibility(View.VISIBLE);
				listAge.setVisibility(View.VISIBLE);
				findViewById(R.id.trSearchOptions)
						.setVisibility(View.GONE);
				imgAge.setTag("0");
				tvSelectoption.setText("Select option");
			}

		}

		// Missing Photos shows only tblMissingPhoto and hides the age list; deselecting restores
		// every table.
		if (view == rlMissingPhoto || view == ivMissingPhoto) {

			ImageView imgMissingPhoto = (ImageView) findViewById(R.id.imgMissingPhoto);

			if (imgMissingPhoto.getTag().toString().equalsIgnoreCase("0")) {

				tblCondition.setVisibility(View.GONE);
				tblMissingPhoto.setVisibility(View.VISIBLE);
				tblAge.setVisibility(View.GONE);
				listAge.setVisibility(View.GONE);
				findViewById(R.id.trSearchOptions)
						.setVisibility(View.GONE);

				imgMissingPhoto.setTag("1");

				ImageView imgCondition = (ImageView) findViewById(R.id.imgCondition);

				ImageView imgAll = (ImageView) findViewById(R.id.imgAll);

				ImageView imgAge = (ImageView) findViewById(R.id.imgAge);

				imgCondition.setTag("0");
				imgAll.setTag("0");
				imgAge.setTag("0");
				imgMissingPhoto.setTag("1");

				tvSelectoption.setText("Missing Photos");

				imgMissingPhoto.setImageResource(R.drawable.radio_checked);
				imgCondition.setImageResource(R.drawable.radio_uncheked);
				imgAll.setImageResource(R.drawable.radio_uncheked);
				imgAge.setImageResource(R.drawable.radio_uncheked);
				ivAll.setChecked(false);
				ivCondition.setChecked(false);
				ivMissingPhoto.setChecked(true);
				ivAge.setChecked(false);

			} else {
				imgMissingPhoto.setImageResource(R.drawable.radio_uncheked);

				tblCondition.setVisibility(View.VISIBLE);
				tblAge.setVisibility(View.VISIBLE);
				tblMissingPhoto.setVisibility(View.VISIBLE);
				listAge.setVisibility(View.VISIBLE);
				findViewById(R.id.trSearchOptions)
						.setVisibility(View.GONE);
				imgMissingPhoto.setTag("0");
				tvSelectoption.setText("Select option");
			}

		}

		// Condition shows only tblCondition; deselecting restores every table, as in the other
		// branches.
		if (view == rlCondition || view == ivCondition) {

			ImageView imgCondition = (ImageView) findViewById(R.id.imgCondition);

			if (imgCondition.getTag().toString().equalsIgnoreCase("0")) {

				tblMissingPhoto.setVisibility(View.GONE);
				tblCondition.setVisibility(View.VISIBLE);
				tblAge.setVisibility(View.GONE);
				listAge.setVisibility(View.GONE);
				findViewById(R.id.trSearchOptions)
						.setVisibility(View.GONE);

				imgCondition.setTag("1");

				ImageView imgAge = (ImageView) findViewById(R.id.imgAge);

				ImageView imgAll = (ImageView) findViewById(R.id.imgAll);
				imgAll.setImageResource(R.drawable.radio_uncheked);
				ImageView imgMissingPhoto = (ImageView) findViewById(R.id.imgMissingPhoto);

				imgCondition.setTag("1");
				imgAge.setTag("0");
				imgAll.setTag("0");
				imgMissingPhoto.setTag("0");

				tvSelectoption.setText("Condition");

				imgCondition.setImageResource(R.drawable.radio_checked);
				imgAge.setImageResource(R.drawable.radio_uncheked);
				imgAll.setImageResource(R.drawable.radio_uncheked);
				imgMissingPhoto.setImageResource(R.drawable.radio_uncheked);
				ivAll.setChecked(false);
				ivCondition.setChecked(true);
				ivMissingPhoto.setChecked(false);
				ivAge.setChecked(false);

			} else {
				imgCondition.setImageResource(R.drawable.radio_uncheked);

				tblMissingPhoto.setVisibility(View.VISIBLE);
				tblAge.setVisibility(View.VISIBLE);
				tblCondition.setVisibility(View.VISIBLE);
				listAge.setVisibility(View.VISIBLE);
				findViewById(R.id.trSearchOptions)
						.setVisibility(View.GONE);
				imgCondition.setTag("0");
				tvSelectoption.setText("Select option");
			}

		}

		// Condition rows clear mode and status, set the category name and open Dealers_Make with
		// isGotoInventoryList false.
		if (view == RwUseInventory) {
			ga.setSet_Mode("");
			ga.setdelercellvalue("Used Inventory");
			ga.setStatus("");
			Global_Application.isGotoInventoryList = false;
			startActivity(new Intent(this, Dealers_Make.class));
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		} else if (view == RwNewInventory) {
			ga.setSet_Mode("");
			ga.setdelercellvalue("New Inventory");
			ga.setStatus("");
			Global_Application.isGotoInventoryList = false;
			startActivity(new Intent(this, Dealers_Make.class));
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}

		else if (view == RwCoCertifiedInventory) {
			ga.setSet_Mode("");
			ga.setdelercellvalue("Certified Inventory");
			ga.setStatus("");
			Global_Application.isGotoInventoryList = false;
			startActivity(new Intent(this, Dealers_Make.class));
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		} else if (view == RwCoWholesaleInventory) {
			ga.setSet_Mode("");
			ga.setdelercellvalue("Wholesale Inventory");
			ga.setStatus("");
			Global_Application.isGotoInventoryList = false;
			startActivity(new Intent(this, Dealers_Make.class));
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		} else if (view == RwMiNewInventory) {
			// Missing-photo rows set mode "Missing", clear the age value so an earlier band choice
			// does not carry over, and open Vehicle directly.
			ga.setSet_Mode("Missing");
			ga.setdelercellvalue("New Inventory");
			ga.setStatus("");
			ga.setdelerAgevalue("");
			Global_Application.isGotoInventoryList = true;
			startActivity(new Intent(this, Vehicle.class));
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		} else if (view == RwMiUseInventory) {
			ga.setSet_Mode("Missing");
			ga.setdelercellvalue("Used Inventory");
			ga.setStatus("");
			ga.setdelerAgevalue("");
			Global_Application.isGotoInventoryList = true;
			startActivity(new Intent(this, Vehicle.class));
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		} else if (view == RwMiWholesaleInventory) {
			ga.setSet_Mode("Missing");
			ga.setdelercellvalue("Wholesale Inventory");
			ga.setStatus("");
			ga.setdelerAgevalue("");
			Global_Application.isGotoInventoryList = true;
			startActivity(new Intent(this, Vehicle.class));
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		} else if (view == btnAddInventory) {
			// The result comes back through onActivityResult, which reloads the counts when
			// Inventory_add returns RESULT_OK.
			Intent i = new Intent(Dealers_subscreen.this, Inventory_add.class);
			startActivityForResult(i, ADD_INVENTORY);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		} else if (view == btnSearchInventory) {
			// Search opens Vehicle with the search flag set; this is the only branch that leaves
			// isComingFromSearchInventory true.
			ga.setSet_Mode("");
			Global_Application.isGotoInventoryList = true;
			Global_Application.isComingFromSearchInventory = true;
			Intent i1 = new Intent(this, Vehicle.class);
			startActivity(i1);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
	}

	/**
	 * Calls "GetInventoryCounts" with the rooftop id and empty isNew and isUsed arguments; all
	 * screen updates happen in the callback, and a thrown exception is only printed.
	 */
	public void GetInventoryCountNew() {
		try {
			ArrayList<Arguement> arguements = new ArrayList<Arguement>();

			Arguement argRoofId = new Arguement("rooftopId", ""
					+ Global_Application.getRoofTopId());
			arguements.add(argRoofId);
			arguements.add(new Arguement("isNew", ""));
			arguements.add(new Arguement("isUsed", ""));

			InteractiveApi.CallMethod(this, "GetInventoryCounts", arguements,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String result) {
							// A null reply is ignored, so nothing on screen changes.
							if (result != null && result != "") {
								try {
									JSONObject jChildObject = new JSONObject(
											result);

									// Code "1" fills every count and rebuilds the age rows, "2" or
									// "4" zeroes the counts, and any other code leaves the screen
									// as it was.
									if (jChildObject.getString("ResponseCode")
											.equals("1")) {

										// Holds the JSON text of the counts object, read as a
										// string from the same key that is parsed as an object
										// below.
										GetInventoryCounts = jChildObject
												.getString("GetInventoryCounts");

										// Stored globally before the rows are built, because the
										// loop and the age-row clicks read the bands back from
										// Global_Application.
										Global_Application
												.setJArrayAgeBands(jChildObject
														.getJSONArray("GetAgeBandsList"));

										JSONObject jObject = jChildObject
												.getJSONObject("GetInventoryCounts");

										// Any missing key throws JSONException here, and the catch
										// at the end skips every update after that point.
										newCount = jObject
												.getString("newCount");
										totalCount = jObject
												.getString("totalCount");
										usedCount = jObject
												.getString("usedCount");
										certifiedCount = jObject
												.getString("certifiedCount");
										activeCount = jObject
												.getString("activeCount");
										inProgressCount = jObject
												.getString("inProgressCount");
										wholesaleCount = jObject
												.getString("wholesaleCount");
										missingImageNewCount = jObject
												.getString("missingImageNewCount");
										missingImageUsedCount = jObject
												.getString("missingImageUsedCount");
										missingImageActiveCount = jObject
												.getString("missingImageActiveCount");
										missingImageInProgressCount = jObject
												.getString("missingImageInProgressCount");
										missingImageWholesaleCount = jObject
												.getString("missingImageWholesaleCount");

										daysCount0_14 = jObject
												.getString("daysCount0_14");
										daysCount15_29 = jObject
												.getString("daysCount15_29");
										daysCount30_44 = jObject
												.getString("daysCount30_44");
										daysCount45_59 = jObject
												.getString("daysCount45_59");
										daysCount60_N = jObject
												.getString("daysCount60_N");

										// Copied into ga so the title text below and later screens
										// read the same values.
										ga.setNewCount(newCount);
										ga.SettotalCount(totalCount);
										ga.SetusedCount(usedCount);
										ga.setcertifiedCount(certifiedCount);
										ga.setactiveCount(activeCount);
										ga.setinProgressCount(inProgressCount);
										ga.setwholesaleCount(wholesaleCount);
										ga.setNewMiCount(missingImageNewCount);
										ga.setmissingImageUsedCount(missingImageUsedCount);
										ga.setmissingImageActiveCount(missingImageActiveCount);
										ga.setmissingImageInProgressCount(missingImageInProgressCount);
										ga.setmissingImageWholesaleCount(missingImageWholesaleCount);

										ga.setdaysCount0_14(daysCount0_14);
										ga.setdaysCount15_29(daysCount15_29);
										ga.setdaysCount30_44(daysCount30_44);
										ga.setdaysCount45_59(daysCount45_59);
										ga.setdaysCount60_N(daysCount60_N);

										// Each title sits two levels below its TableRow, so going
										// up twice from the title reaches the row.
										TableRow trCondiWholeSaleInventory = (TableRow) (TitleCondiWholeSaleInventory
												.getParent().getParent());

										TableRow trMiWholesaleInventory = (TableRow) (TitleMiWholesaleInventory
												.getParent().getParent());

										TableRow trMiNewInventory = (TableRow) (TitleMiNewInventory
												.getParent().getParent());

										TableRow trMiUseInventory = (TableRow) (TitleMiUseInventory
												.getParent().getParent());

										TableRow trCoCertifiedInventory = (TableRow) (TitleCoCertifiedInventory
												.getParent().getParent());

										TableRow trTitleUseInventory = (TableRow) (TitleUseInventory
												.getParent().getParent());

										TableRow trTitleNewInventory = (TableRow) (TitleNewInventory
												.getParent().getParent());

										// All seven rows are made clickable first, so a count that
										// was "0" on an earlier load does not keep its row
										// disabled after a refresh.
										trCondiWholeSaleInventory
												.setClickable(true);
										trMiWholesaleInventory
												.setClickable(true);
										trMiNewInventory.setClickable(true);
										trMiUseInventory.setClickable(true);
										trCoCertifiedInventory
												.setClickable(true);
										trTitleUseInventory.setClickable(true);
										trTitleNewInventory.setClickable(true);

										TitleCondiWholeSaleInventory
												.setText("Wholesale Inventory ("
														+ ga.getwholesaleCount()
														+ ")");

										// The test is exact text, so "0" disables the row while a
										// value such as "00" would leave it clickable.
										if (ga.getwholesaleCount()
												.equalsIgnoreCase("0")) {
											((TableRow) (TitleCondiWholeSaleInventory
													.getParent().getParent()))
													.setClickable(false);
										}

										TitleMiWholesaleInventory
												.setText("Wholesale Inventory ("
														+ ga.getmissingImageWholesaleCount()
														+ ")");

										if (ga.getmissingImageWholesaleCount()
												.equalsIgnoreCase("0")) {
											((TableRow) (TitleMiWholesaleInventory
													.getParent().getParent()))
													.setClickable(false);
										}
										TitleMiNewInventory
												.setText("New Inventory ("
														+ ga.getNewMiCount()
														+ ")");

										if (ga.getNewMiCount()
												.equalsIgnoreCase("0")) {
											((TableRow) (TitleMiNewInventory
													.getParent().getParent()))
													.setClickable(false);
										}

										TitleCoCertifiedInventory
												.setText("Certified Inventory ("
														+ ga.getcertifiedCount()
														+ ")");

										if (ga.getcertifiedCount()
												.equalsIgnoreCase("0")) {
											((TableRow) (TitleCoCertifiedInventory
													.getParent().getParent()))
													.setClickable(false);
										}

										TitleMiUseInventory
												.setText("Used Inventory ("
														+ ga.getmissingImageUsedCount()
														+ ")");

										if (ga.getmissingImageUsedCount()
												.equalsIgnoreCase("0")) {
											((TableRow) (TitleMiUseInventory
													.getParent().getParent()))
													.setClickable(false);
										}

										// With used inventory not selected, both used rows show
										// "(0)" and are disabled whatever the server sent.
										if (Global_Application
												.isUsedInventorySelection()) {
											TitleUseInventory
													.setText("Used Inventory ("
															+ ga.getusedCount()
															+ ")");

											if (ga.getusedCount()
													.equalsIgnoreCase("0")) {
												((TableRow) (TitleUseInventory
														.getParent()
														.getParent()))
														.setClickable(false);
											}

											TitleMiUseInventory
													.setText("Used Inventory ("
															+ ga.getmissingImageUsedCount()
															+ ")");

											if (ga.getmissingImageUsedCount()
													.equalsIgnoreCase("0")) {
												((TableRow) (TitleMiUseInventory
														.getParent()
														.getParent()))
														.setClickable(false);
											}

										} else {

											TitleUseInventory
													.setText("Used Inventory (0)");

											((TableRow) (TitleUseInventory
													.getParent().getParent()))
													.setClickable(false);

											TitleMiUseInventory
													.setText("Used Inventory (0)");

											((TableRow) (TitleMiUseInventory
													.getParent().getParent()))
													.setClickable(false);
										}

										// New inventory follows the same rule: with new not
										// selected, both new rows show "(0)" and are disabled.
										if (Global_Application
												.isNewInventorySelection()) {
											TitleNewInventory
													.setText("New Inventory ("
															+ ga.getNewCount()
															+ ")");

											if (ga.getNewCount()
													.equalsIgnoreCase("0")) {
												((TableRow) (TitleNewInventory
														.getParent()
														.getParent()))
														.setClickable(false);
											}

											TitleMiNewInventory
													.setText("New Inventory ("
															+ ga.getNewMiCount()
															+ ")");

											if (ga.getNewMiCount()
													.equalsIgnoreCase("0")) {
												((TableRow) (TitleMiNewInventory
														.getParent()
														.getParent()))
														.setClickable(false);
											}

										} else {
											TitleNewInventory
													.setText("New Inventory (0)");

											((TableRow) (TitleNewInventory
													.getParent().getParent()))
													.setClickable(false);

											TitleMiNewInventory
													.setText("New Inventory (0)");

											((TableRow) (TitleMiNewInventory
													.getParent().getParent()))
													.setClickable(false);
										}

										TitleMiWholesaleInventory
												.setText("Wholesale Inventory ("
														+ ga.getmissingImageWholesaleCount()
														+ ")");

										if (ga.getmissingImageWholesaleCount()
												.equalsIgnoreCase("0")) {
											((TableRow) (TitleMiWholesaleInventory
													.getParent().getParent()))
													.setClickable(false);
										}

										// One clickable row per age band, followed by a divider line
										tblDays.removeAllViews();
										// The table was emptied just above, so reloading does not
										// duplicate rows; each band adds two children, a row and a
										// 1 px divider, so 3 bands give 6 children.
										for (int i = 0; i < Global_Application
												.getJArrayAgeBands().length(); i++) {

											LinearLayout parentLayout = new LinearLayout(
													getApplicationContext());
											LinearLayout.LayoutParams lprent = new LinearLayout.LayoutParams(
													LinearLayout.LayoutParams.MATCH_PARENT,
													LinearLayout.LayoutParams.WRAP_CONTENT);

											parentLayout.setBackgroundResource(R.drawable.selector_task_manager);
											parentLayout
													.setLayoutParams(lprent);
											parentLayout
													.setGravity(Gravity.CENTER_VERTICAL);

											// This overrides the selector set above: tablets get
											// bg_large and phones keep selector_task_manager.
											if (Global_Application.isTablet)
												parentLayout
														.setBackgroundResource(R.drawable.bg_large);
											else
												parentLayout
														.setBackgroundResource(R.drawable.selector_task_manager);

											LinearLayout firstLayOut = new LinearLayout(
													getApplicationContext());
											// A width of 0 with weights .80 and .20 splits the row
											// so the label takes 80 percent and the arrow 20
											// percent.
											LinearLayout.LayoutParams firstLayOutlp = new LinearLayout.LayoutParams(
													0,
													LinearLayout.LayoutParams.WRAP_CONTENT,
													.80f);

											firstLayOut
													.setLayoutParams(firstLayOutlp);
											firstLayOut.setPadding(10, 15, 0,
													12);
											firstLayOut
													.setGravity(Gravity.CENTER_VERTICAL);

											TextView txtTitleCallHistory = new TextView(
													getApplicationContext());
											LinearLayout.LayoutParams txtTitlelp = new LinearLayout.LayoutParams(
													LinearLayout.LayoutParams.WRAP_CONTENT,
													LinearLayout.LayoutParams.WRAP_CONTENT);
											txtTitleCallHistory
													.setLayoutParams(txtTitlelp);
											txtTitleCallHistory.setTextSize(17);

											txtTitleCallHistory.setTypeface(face);
											txtTitleCallHistory
													.setTextColor(Color
															.parseColor("#333333"));

											// The label is BandLabel followed by UnitCount in
											// brackets with no space, so a label "0-14" with count
											// "4" shows as "0-14(4)".
											txtTitleCallHistory
													.setText(Global_Application
															.getJArrayAgeBands()
															.getJSONObject(i)
															.getString(
																	"BandLabel")
															+ "("
															+ Global_Application
																	.getJArrayAgeBands()
																	.getJSONObject(
																			i)
																	.getString(
																			"UnitCount")
															+ ")");

											firstLayOut
													.addView(txtTitleCallHistory);

											LinearLayout lastLayOut = new LinearLayout(
													getApplicationContext());
											LinearLayout.LayoutParams lastLayOutlp = new LinearLayout.LayoutParams(
													0,
													LinearLayout.LayoutParams.WRAP_CONTENT,
													.20f);

											lastLayOut
													.setLayoutParams(lastLayOutlp);
											lastLayOut
													.setGravity(Gravity.RIGHT);

											ImageView ivRightArrow = new ImageView(
													getApplicationContext());
											LinearLayout.LayoutParams ivlp = new LinearLayout.LayoutParams(
													LinearLayout.LayoutParams.WRAP_CONTENT,
													LinearLayout.LayoutParams.WRAP_CONTENT);
											ivRightArrow.setLayoutParams(ivlp);
											if (Global_Application.isTablet)
												ivRightArrow.setPadding(0, 0,
														10, 0);
											else
												ivRightArrow.setPadding(0, 0,
														5, 0);
											ivRightArrow
													.setImageResource(R.drawable.rightarrow);

											lastLayOut
													.addView(ivRightArrow);

											parentLayout.addView(firstLayOut);
											parentLayout.addView(lastLayOut);

											tblDays.addView(parentLayout);

											View view = new View(
													getApplicationContext());
											LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
													LinearLayout.LayoutParams.MATCH_PARENT,
													1);
											view.setLayoutParams(lp);
											view.setBackgroundColor(Color
													.parseColor("#CACACA"));

											tblDays.addView(view);

											// The band's JSON object is attached as the tag so
											// that the click handler can read it without keeping
											// the loop index.
											parentLayout
													.setTag(Global_Application
															.getJArrayAgeBands()
															.getJSONObject(i));

											parentLayout
													.setOnClickListener(new View.OnClickListener() {

														@Override
														public void onClick(
																View view) {

															LinearLayout linearLayout = (LinearLayout) view;
															JSONObject ageBand = (JSONObject) view
																	.getTag();

															try {

																ga.setSet_Mode("Missing");
																// The age value gets the tag's toString, which is
																// the whole band object as JSON text, while the band
																// id is stored on its own below.
																ga.setdelerAgevalue(linearLayout
																		.getTag()
																		.toString());
																ga.setStatus("");
																ga.setdelercellvalue("");

																// A missing BandId throws before startActivity, so
																// the catch leaves the user on this screen.
																Global_Application
																		.setAgeBandId(ageBand
																				.getString("BandId"));

																Global_Application.isGotoInventoryList = true;

																Intent i = new Intent(
																		Dealers_subscreen.this,
																		Vehicle.class);
																startActivity(i);
																overridePendingTransition(
																		R.anim.slide_left_in,
																		R.anim.slide_left_out);

															} catch (JSONException e) {
																e.printStackTrace();
															}

														}
													});
										}

									} else if (jChildObject
											.getString("ResponseCode").equals(
													"2")
											|| jChildObject.getString(
													"ResponseCode").equals(
													"4")) {

										// Zeroes every shared count; tblDays is not rebuilt in
										// this branch, so age rows from an earlier successful load
										// stay on screen.
										ga.setNewCount("0");
										ga.SettotalCount("0");
										ga.SetusedCount("0");
										ga.setcertifiedCount("0");
										ga.setactiveCount("0");
										ga.setinProgressCount("0");
										ga.setwholesaleCount("0");
										ga.setNewMiCount("0");
										ga.setmissingImageUsedCount("0");
										ga.setmissingImageActiveCount("0");
										ga.setmissingImageInProgressCount("0");
										ga.setmissingImageWholesaleCount("0");

										ga.setdaysCount0_14("0");
										ga.setdaysCount15_29("0");
										ga.setdaysCount30_44("0");
										ga.setdaysCount45_59("0");
										ga.setdaysCount60_N("0");

										// Every count is now "0", so each check below disables its
										// row; the rows are not made clickable again first in this
										// branch.
										TitleCondiWholeSaleInventory
												.setText("Wholesale Inventory ("
														+ ga.getwholesaleCount()
														+ ")");

										if (ga.getwholesaleCount()
												.equalsIgnoreCase("0")) {
											((TableRow) (TitleCondiWholeSaleInventory
													.getParent().getParent()))
													.setClickable(false);
										}

										TitleMiWholesaleInventory
												.setText("Wholesale Inventory ("
														+ ga.getmissingImageWholesaleCount()
														+ ")");

										if (ga.getmissingImageWholesaleCount()
												.equalsIgnoreCase("0")) {
											((TableRow) (TitleMiWholesaleInventory
													.getParent().getParent()))
													.setClickable(false);
										}
										TitleMiNewInventory
												.setText("New Inventory ("
														+ ga.getNewMiCount()
														+ ")");

										if (ga.getNewMiCount()
												.equalsIgnoreCase("0")) {
											((TableRow) (TitleMiNewInventory
													.getParent().getParent()))
													.setClickable(false);
										}

										TitleCoCertifiedInventory
												.setText("Certified Inventory ("
														+ ga.getcertifiedCount()
														+ ")");

										if (ga.getcertifiedCount()
												.equalsIgnoreCase("0")) {
											((TableRow) (TitleCoCertifiedInventory
													.getParent().getParent()))
													.setClickable(false);
										}

										TitleMiUseInventory
												.setText("Used Inventory ("
														+ ga.getmissingImageUsedCount()
														+ ")");

										if (ga.getmissingImageUsedCount()
												.equalsIgnoreCase("0")) {
											((TableRow) (TitleMiUseInventory
													.getParent().getParent()))
													.setClickable(false);
										}

										if (Global_Application
												.isUsedInventorySelection()) {
											TitleUseInventory
													.setText("Used Inventory ("
															+ ga.getusedCount()
															+ ")");

											if (ga.getusedCount()
													.equalsIgnoreCase("0")) {
												((TableRow) (TitleUseInventory
														.getParent()
														.getParent()))
														.setClickable(false);
											}

											TitleMiUseInventory
													.setText("Used Inventory ("
															+ ga.getmissingImageUsedCount()
															+ ")");

											if (ga.getmissingImageUsedCount()
													.equalsIgnoreCase("0")) {
												((TableRow) (TitleMiUseInventory
														.getParent()
														.getParent()))
														.setClickable(false);
											}

										} else {

											TitleUseInventory
													.setText("Used Inventory (0)");

											((TableRow) (TitleUseInventory
													.getParent().getParent()))
													.setClickable(false);

											TitleMiUseInventory
													.setText("Used Inventory (0)");

											((TableRow) (TitleMiUseInventory
													.getParent().getParent()))
													.setClickable(false);
										}

										if (Global_Application
												.isNewInventorySelection()) {
											TitleNewInventory
													.setText("New Inventory ("
															+ ga.getNewCount()
															+ ")");

											if (ga.getNewCount()
													.equalsIgnoreCase("0")) {
												((TableRow) (TitleNewInventory
														.getParent()
														.getParent()))
														.setClickable(false);
											}

											TitleMiNewInventory
													.setText("New Inventory ("
															+ ga.getNewMiCount()
															+ ")");

											if (ga.getNewMiCount()
													.equalsIgnoreCase("0")) {
												((TableRow) (TitleMiNewInventory
														.getParent()
														.getParent()))
														.setClickable(false);
											}

										} else {
											TitleNewInventory
													.setText("New Inventory (0)");

											((TableRow) (TitleNewInventory
													.getParent().getParent()))
													.setClickable(false);

											TitleMiNewInventory
													.setText("New Inventory (0)");

											((TableRow) (TitleMiNewInventory
													.getParent().getParent()))
													.setClickable(false);
										}

										TitleMiWholesaleInventory
												.setText("Wholesale Inventory ("
														+ ga.getmissingImageWholesaleCount()
														+ ")");

									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

						}

						// A failed call changes nothing on screen or in ga.
						@Override
						public void onFailure(String result) {

						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("Dealers_Subscreen", "" + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			GetInventoryCountNew();
		}
	}

	@Override
	public void onBackPressed() {
		if (Global_Application.getComingFromThisActivity() instanceof CustomerDetail) {
			super.onBackPressed();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
		} else {

			setResult(RESULT_CANCELED);
			finish();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before ChangeRooftop so the restart runs only once; a new instance
		// of this screen is started and this one finished, so the counts reload for the new
		// rooftop.
		if (GlobalDealerRooftopSelection.isForChange) {
			GlobalDealerRooftopSelection.isForChange = false;
			GlobalDealerRooftopSelection.ChangeRooftop();
			Intent intent = new Intent(getApplicationContext(),Dealers_subscreen.class);
			// NEW_TASK is needed because the intent is started with the application context rather
			// than the activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void selectItem(int position) {
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.dealers_subscreen, null);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);
	}
}
