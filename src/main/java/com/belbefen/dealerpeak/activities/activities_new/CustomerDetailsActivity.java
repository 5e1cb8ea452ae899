/*
 * Shows one sales lead's customer detail screen: the lead JSON passed in the starting intent fills
 * the note and activity fields at once, and three service calls then fill the action counters, the
 * four staff-assignment pickers and the customer's contact and vehicle data. onCreate inflates the
 * layout, initView binds the views, and loadView resets the counters and starts the calls. The
 * response callbacks write straight into the bound views and into fields such as appraisalID and
 * stockNumber that later clicks read. onItemSelected records the chosen staff ids, which
 * updateWorkingLeadManager sends when the assign control is clicked. The customer id is shared
 * through Global_Application, set from the lead before the customer request reads it, and
 * returning from the add-note or customer-search screens reloads the note or the customer data.
 */
package com.belbefen.dealerpeak.activities.activities_new;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.HtmlEditor;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.appraisals_new.AppraisalMainActivity;
import com.belbefen.dealerpeak.common.CommonIdName;
import com.belbefen.dealerpeak.common.CommonIdNameAdapter;
import com.belbefen.dealerpeak.community.CommunityNotesDetail;
import com.belbefen.dealerpeak.dialogfragments.PlayConvo;
import com.belbefen.dealerpeak.exchange.CallCustomerActivity;
import com.belbefen.dealerpeak.taskmanager.TaskManagerDetail;
import com.belbefen.dealerpeak.util.DeskingUtils;
import com.belbefen.dealerpeak.util.SilentSpinner;

import connectiondata.InteractiveApi;
import connectiondata.InteractiveApi.responseCallBack;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerDetailsActivity extends CustomActionBar implements OnClickListener, OnItemSelectedListener {

	/**
	 * Labels filled from the lead object and from the service responses; the six action counters
	 * from txtSale to txtUp start as "N/A" in loadView until their response arrives.
	 */
	TextView txtAddManager, txtCurrentNote, txtSale, txtWrUp, txtDemo, txtKept,
			txtSet, txtUp, txtNote, txtAction, txtCurrentNoteDate,
			txtfinanceManager, txtSalesManager, txtTOManager, txtSaleperson,
			txtTradeInVehivle, txtVInt, txtEmail, txtHome, txtMobile,
			txtUserName, txtAddNote;
	/**
	 * Root of the inflated layout; every view lookup in initView goes through it, so it must be
	 * set before initView runs.
	 */
	View app;

	ImageView ivSearchCustomer, ivPlay;
	Global_Application globalApplication;

	LayoutInflater inflater;
	/**
	 * Lead parsed from the "leadObject" extra; it stays null when the extra is absent or is not
	 * valid JSON.
	 */
	JSONObject leadObject = null;
	/**
	 * Pickers for the four staff roles; each is opened by a click on its matching label and
	 * reports its choice through onItemSelected.
	 */
	SilentSpinner spToManager, spSaleManager, spFinanceManager, spSaleperson;
	RelativeLayout rlTOManager;

	/**
	 * The four staff ids hold the current picker choices and are what updateWorkingLeadManager
	 * sends; appraisalID and stockNumber are filled by getCustomerByCustomerId and read when the
	 * trade-in or vehicle-of-interest label is clicked.
	 */
	String financeManagerId = "", salesManagerId = "", salesPersonId = "",
			toManagerId = "", appraisalID = "", stockNumber = "";

	/**
	 * Request code for the add-note screen; onActivityResult compares against it, so it must
	 * differ from the other codes used here (715, 771, 772 and 75).
	 */
	int CALL_FOR_ADD_NOTE = 74;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			inflater = LayoutInflater.from(this);
			getSupportActionBar().setTitle("Customer Detail");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				// With a missing key the default "" is parsed, and the JSONObject constructor
				// throws on it, so the catch below leaves leadObject null.
				String leadObjectString = extras.getString("leadObject", "");
				try {
					leadObject = new JSONObject(leadObjectString);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			globalApplication = (Global_Application) getApplication();

			// Inflates the layout once and replaces whatever the content frame held with it.
			if (app == null) {

				app = inflater.inflate(R.layout.customer_details_activity,
						null);
				FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
				frame.removeAllViews();
				frame.addView(app);
			}

			// initView must come before loadView, because loadView writes into the TextViews that
			// initView binds; in the other order the null views throw, and the outer catch only
			// shows the toast.
			initView();

			loadView();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure during setup, for example a primary colour string that Color.parseColor
			// rejects, ends here with a short toast and a screen left partly filled.
			Toast.makeText(getApplicationContext(),
					"Some problem occurred. Try Again!", Toast.LENGTH_SHORT)
					.show();
		}
	}




	/**
	 * Sends the lead's WorkingLeadID plus a nested "workingLeadManager" object carrying the four
	 * ids last set by onItemSelected. A placeholder entry carries id "", so a role left on
	 * "[Select ...]" is sent as an empty string. A success code is parsed but triggers nothing,
	 * and onFailure is empty, so the screen shows no result of the update either way.
	 */
	public void updateWorkingLeadManager() {
		try {
			ArrayList<Arguement> arguements = new ArrayList<Arguement>();

			Arguement leadId = new Arguement("workingLeadID",
					DeskingUtils.GetJSONValue(leadObject, "WorkingLeadID"));
			arguements.add(leadId);

			JSONObject object = new JSONObject();
			object.put("SalesManagerUserID", salesManagerId);
			object.put("FinanceManagerUserID", financeManagerId);
			object.put("AssignedTOManagerID", toManagerId);
			object.put("AssignedDealerUserID", salesPersonId);
			Arguement arguement = new Arguement("workingLeadManager", object);
			arguements.add(arguement);

			InteractiveApi.CallMethod(CustomerDetailsActivity.this,
					"UpdateWorkingLeadManager", arguements,
					new responseCallBack() {

						@Override
						public void onSuccess(String result) {

							try {
								JSONObject json = new JSONObject(result);
								if (json.getString("ResponseCode")
										.equals("1")) {

								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(String result) {

						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// Finishing without setResult makes the caller receive RESULT_CANCELED.
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The action bar's home arrow takes the same path as the back key.
		if (id == (android.R.id.home)) {
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}




	/**
	 * Stores the lead's customer id globally, then asks for the lead's latest action data and
	 * writes the six counters from the response Body.
	 */
	public void getLatestActionDateTime() {
		try {
			// This runs synchronously before the request, and loadView calls
			// getCustomerByCustomerId after this method, so the customer request reads the id set
			// here.
			Global_Application.setCustomerId(DeskingUtils.GetJSONValue(
					leadObject, "CustomerID"));

			ArrayList<Arguement> arguements = new ArrayList<Arguement>();

			Arguement leadId = new Arguement("workingLeadID",
					DeskingUtils.GetJSONValue(leadObject, "WorkingLeadID"));
			arguements.add(leadId);

			InteractiveApi.CallMethod(CustomerDetailsActivity.this,
					"GetLatestActionDateTime", arguements,
					new responseCallBack() {

						@Override
						public void onSuccess(String result) {

							// An empty reply, a response code other than "1" or a failure keeps
							// the "N/A" values that loadView set.
							if (result == null || result.equals("")) {
								return;
							} else {
								try {

									JSONObject json = new JSONObject(result);
									if (json.getString("ResponseCode").equals(
											"1")) {
										JSONObject body = json
												.getJSONObject("Body");

										txtSale.setText(DeskingUtils
												.GetJSONValue(body, "Sale"));
										txtWrUp.setText(DeskingUtils
												.GetJSONValue(body, "WrUp"));
										txtDemo.setText(DeskingUtils
												.GetJSONValue(body, "Demo"));
										txtKept.setText(DeskingUtils
												.GetJSONValue(body, "Kept"));
										txtSet.setText(DeskingUtils
												.GetJSONValue(body, "Set"));
										txtUp.setText(DeskingUtils
												.GetJSONValue(body, "Up"));

									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}

						@Override
						public void onFailure(String result) {

						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Resets the counters, shows the lead's note, activity and note date when a lead was parsed,
	 * then starts the three service calls that fill the rest of the screen.
	 */
	public void loadView() {
		txtSale.setText("N/A");
		txtWrUp.setText("N/A");
		txtDemo.setText("N/A");
		txtKept.setText("N/A");
		txtSet.setText("N/A");
		txtUp.setText("N/A");
		if (leadObject != null) {
			// A note whose content contains the hard-coded host string is treated as a recording:
			// the play icon replaces the text. The text is still set below, because the play click
			// reads the URL back from txtNote even while it is hidden.
			if (DeskingUtils.GetJSONValue(leadObject, "NoteContent").contains("https://api.twilio.com")) {
				ivPlay.setVisibility(View.VISIBLE);
				txtNote.setVisibility(View.GONE);
			} else {
				ivPlay.setVisibility(View.GONE);
				txtNote.setVisibility(View.VISIBLE);
			}


			txtNote.setText(DeskingUtils
					.GetJSONValue(leadObject, "NoteContent"));
			txtCurrentNote.setText(DeskingUtils.GetJSONValue(leadObject,
					"ActivityType"));
			txtAction
					.setText(DeskingUtils.GetJSONValue(leadObject, "Description"));
			String dateTime = DeskingUtils.GetJSONValue(leadObject,
					"CurrentNoteDateTime");
			// For example "N/A" or "" gives the bare label "CURRENT NOTE", while any other value
			// such as "10:30 AM" gives "CURRENT NOTE 10:30 AM".
			if (!dateTime.equalsIgnoreCase("")
					&& !dateTime.equalsIgnoreCase("N/A")) {
				txtCurrentNoteDate.setText("CURRENT NOTE " + dateTime);
			} else {
				txtCurrentNoteDate.setText("CURRENT NOTE");
			}

		}
		// The three requests write to separate views, so no callback needs another's result; only
		// the customer id set inside getLatestActionDateTime must be in place before
		// getCustomerByCustomerId builds its arguments.
		getManagersById();

		getLatestActionDateTime();

		getCustomerByCustomerId();


	}

	/**
	 * Binds every view from the inflated root and routes clicks and picker selections back to this
	 * activity's onClick and onItemSelected.
	 */
	public void initView() {
		txtAddManager = (TextView) app.findViewById(R.id.txtAddManager);
		txtCurrentNote = (TextView) app.findViewById(R.id.txtCurrentNote);
		txtSale = (TextView) app.findViewById(R.id.txtSale);
		txtWrUp = (TextView) app.findViewById(R.id.txtWrUp);
		txtDemo = (TextView) app.findViewById(R.id.txtDemo);
		txtKept = (TextView) app.findViewById(R.id.txtKept);
		txtSet = (TextView) app.findViewById(R.id.txtSet);
		txtUp = (TextView) app.findViewById(R.id.txtUp);
		txtNote = (TextView) app.findViewById(R.id.txtNote);
		txtAction = (TextView) app.findViewById(R.id.txtAction);
		txtCurrentNoteDate = (TextView) app
				.findViewById(R.id.txtCurrentNoteDate);
		txtfinanceManager = (TextView) app
				.findViewById(R.id.txtfinanceManager);
		txtSalesManager = (TextView) app.findViewById(R.id.txtSalesManager);
		txtTOManager = (TextView) app.findViewById(R.id.txtTOManager);

		txtSaleperson = (TextView) app.findViewById(R.id.txtSaleperson);
		txtTradeInVehivle = (TextView) app
				.findViewById(R.id.txtTradeInVehivle);
		txtVInt = (TextView) app.findViewById(R.id.txtVInt);

		txtEmail = (TextView) app.findViewById(R.id.txtEmail);
		txtEmail.setOnClickListener(this);
		txtHome = (TextView) app.findViewById(R.id.txtHome);

		txtMobile = (TextView) app.findViewById(R.id.txtMobile);
		txtUserName = (TextView) app.findViewById(R.id.txtUserName);
		ivSearchCustomer = (ImageView) app
				.findViewById(R.id.ivSearchCustomer);
		ivPlay = (ImageView) app
				.findViewById(R.id.ivPlay);

		spFinanceManager = (SilentSpinner) app
				.findViewById(R.id.spFinanceManager);
		spSaleManager = (SilentSpinner) app.findViewById(R.id.spSalesManager);
		spToManager = (SilentSpinner) app.findViewById(R.id.spToManager);
		rlTOManager = (RelativeLayout) app.findViewById(R.id.rlTOManager);

		txtAddNote = (TextView) app.findViewById(R.id.txtAddNote);

		spSaleperson = (SilentSpinner) app.findViewById(R.id.spSalePerson);

		spFinanceManager.setOnItemSelectedListener(this);
		spToManager.setOnItemSelectedListener(this);
		spSaleManager.setOnItemSelectedListener(this);
		spSaleperson.setOnItemSelectedListener(this);

		// The clickable labels below all go through onClick; txtHome receives no listener and only
		// displays the number.
		txtMobile.setOnClickListener(this);
		ivPlay.setOnClickListener(this);
		txtAddNote.setOnClickListener(this);

		txtTradeInVehivle.setOnClickListener(this);
		txtVInt.setOnClickListener(this);
		txtSalesManager.setOnClickListener(this);
		txtSaleperson.setOnClickListener(this);
		txtTOManager.setOnClickListener(this);
		txtfinanceManager.setOnClickListener(this);
		txtAddManager.setOnClickListener(this);
		ivSearchCustomer.setOnClickListener(this);

		// The primary colour is stored without the leading "#", so one is prepended here; a value
		// that is not a valid colour makes parseColor throw.
		txtAddManager.setBackgroundColor(Color.parseColor("#" + Global_Application
				.getPrimaryColor()));
	}

	/**
	 * Each branch compares the clicked view by identity, so for a given view only its own branch
	 * runs; the ifs are independent rather than chained.
	 */
	@Override
	public void onClick(View v) {

		if (ivSearchCustomer == v) {

			// Opened with request code 715; onActivityResult reloads the customer data when that
			// screen returns result code 100.
			Intent intent = Global_Application.getCustomerProfile(this);
			Global_Application.setComingFromThisActivity(new TaskManagerDetail());
			startActivityForResult(intent, 715);

			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

		}

		if (txtTradeInVehivle == v) {
			// "N/A" is what getCustomerByCustomerId shows when year, make and model are all blank,
			// so no appraisal is opened in that case.
			if (!txtTradeInVehivle.getText().toString().toString().equalsIgnoreCase("N/A")) {
				Intent i = new Intent(this, AppraisalMainActivity.class);
				i.putExtra("Id", appraisalID);
				i.putExtra("Type", "Appraisal");
				i.putExtra("fromPush", "details");
				i.putExtra("vin", "");
				// The intent is handed over with request code 771 and the APPRAISAL module instead
				// of being started here, leaving the start to getIsAuthorizedToAccessModule.
				Global_Application
						.getIsAuthorizedToAccessModule(
								this,
								i,
								771,
								Global_Application.APPRAISAL);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}
		}

		if (txtVInt == v) {
			if (!txtVInt.getText().toString().toString().equalsIgnoreCase("N/A")) {
				// A vehicle can be shown while its stock number is "", in which case only the
				// toast appears.
				if (!stockNumber.equalsIgnoreCase("")) {
					Global_Application.SendToInventory(this, stockNumber);
				} else {
					Global_Application.getToastMessage(
							CustomerDetailsActivity.this,
							"Stock number not found");
				}
			}

		}

		if (txtEmail == v) {
			if (!txtEmail.getText().toString().equalsIgnoreCase("N/A")) {
				// The working lead id is stored globally before the editor opens; getTaskModel
				// receives the intent, the global customer id and request code 772.
				Global_Application.setWorkingLeadId(DeskingUtils.GetJSONValue(
						leadObject, "WorkingLeadID"));

				Intent emailIntent = new Intent(this, HtmlEditor.class);

				emailIntent.putExtra("TYPE", "LEAD_DETAIL");
				emailIntent.putExtra(Global_Application.ACTION,
						Global_Application.ACTION_EMAIL);
				emailIntent.putExtra(Global_Application.ACTION_TYPE,
						Global_Application.ACTION_TYPE_NONE);
				Global_Application.getTaskModel(emailIntent, CustomerDetailsActivity.this, Global_Application.getCustomerId(), 772);
			} else {
				Global_Application.getToastMessage(CustomerDetailsActivity.this, "Email address not found.");
			}
		}

		if (txtMobile == v) {
			// Unlike the email check, this tests the digits left by GetSimplePhoneNumber, because
			// a missing mobile number is shown as a formatted placeholder rather than "N/A".
			if (!Global_Application.GetSimplePhoneNumber(
					txtMobile.getText().toString()).trim()
					.equalsIgnoreCase("")) {
				Global_Application.setWorkingLeadId(DeskingUtils.GetJSONValue(leadObject, "WorkingLeadID"));
				Intent intent = new Intent(this, CallCustomerActivity.class);
				intent.putExtra("isFromActivity", true);
				intent.putExtra(Global_Application.ACTION, Global_Application.ACTION_CALL);
				intent.putExtra(Global_Application.ACTION_TYPE, Global_Application.ACTION_TYPE_MOBILE);
				Global_Application.getTaskModel(intent, CustomerDetailsActivity.this, Global_Application.getCustomerId(), 75);

			} else {
				Global_Application.getToastMessage(
						CustomerDetailsActivity.this,
						"Contact number not found");
			}
		}

		// The labels stand in for the pickers: a tap on a label opens its spinner, and the choice
		// comes back through onItemSelected.
		if (txtfinanceManager == v) {
			spFinanceManager.performClick();
		}

		if (txtSalesManager == v) {
			spSaleManager.performClick();
		}

		if (txtSaleperson == v) {
			spSaleperson.performClick();
		}

		if (txtTOManager == v) {
			spToManager.performClick();
		}

		// Sends whatever the four pickers currently hold; nothing checks that a role was chosen.
		if (txtAddManager == v) {
			updateWorkingLeadManager();
		}

		if (txtAddNote == v) {

			// Clears the coming-from marker, whereas the search branch sets it to a
			// TaskManagerDetail instance before leaving.
			Global_Application.setComingFromThisActivity(null);

			Intent intent = new Intent(this, CommunityNotesDetail.class);
			intent.putExtra("Empty", 1);
			// On RESULT_OK onActivityResult reloads only the latest note and activity, not the
			// whole screen.
			startActivityForResult(intent,CALL_FOR_ADD_NOTE);

			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

		}

		if (ivPlay == v) {
			// The URL is read from txtNote's text, which holds the note content even while the
			// view is GONE.
			String url = txtNote.getText().toString();

			if (!url.trim().equalsIgnoreCase("")) {
				Log.d("TAG", "We have to play this :" + url);
				PlayConvo convo = new PlayConvo();

				try {
					Bundle bundle = new Bundle();
					bundle.putString("url", url);
					bundle.putString("notes", "");
					convo.setArguments(bundle);

					// Any exception while building or showing the dialog is swallowed, so a failed
					// playback leaves no message.
					convo.show(getSupportFragmentManager(), "Play");
				} catch (Exception e) {
					// ignore it
				}
			}
		}
	}

	/**
	 * Requests the user role list and builds one picker per role. Each list starts with a
	 * placeholder whose id is "", and the entry whose id equals the lead's assigned id is
	 * preselected. Selections are applied through setSelectionSilent.
	 */
	public void getManagersById() {
		try {

			ArrayList<Arguement> arguements = new ArrayList<Arguement>();
			Arguement roles = new Arguement("roles", "");

			arguements.add(roles);

			InteractiveApi.CallMethod(CustomerDetailsActivity.this,
					"GetUserRoleList", arguements, true,
					new responseCallBack() {
						@Override
						public void onSuccess(String result) {

							ArrayList<CommonIdName> salesManager = new ArrayList<CommonIdName>();
							ArrayList<CommonIdName> salesPerson = new ArrayList<CommonIdName>();
							ArrayList<CommonIdName> financeManager = new ArrayList<CommonIdName>();
							ArrayList<CommonIdName> tOManager = new ArrayList<CommonIdName>();

							CommonIdName idName = new CommonIdName();

							if (result == null || result.equals("")) {
								return;
							} else {
								try {
									JSONObject jsonObject = new JSONObject(result);
									if (jsonObject.getString("ResponseCode").equals("1")) {
										JSONObject Body = jsonObject
												.getJSONObject("Body");

										// Each role array is read in its own try block, so a role
										// missing from the Body leaves only that array null; its
										// picker then holds just the placeholder.
										JSONArray SalesManager = null, FinanceManager = null, ToManager = null, SalesPerson = null;

										try {
											SalesManager = Body.getJSONArray("SalesManager");
										} catch (Exception e) {
											e.printStackTrace();
										}

										try {
											FinanceManager = Body.getJSONArray("FinanceManager");
										} catch (Exception e) {
											e.printStackTrace();
										}

										try {
											ToManager = Body.getJSONArray("ToManager");
										} catch (Exception e) {
											e.printStackTrace();
										}

										try {
											SalesPerson = Body.getJSONArray("SalesPerson");
										} catch (Exception e) {
											e.printStackTrace();
										}

										// Sales Person
										idName = new CommonIdName();
										idName.setId("");
										idName.setName("[Select Sales Person]");
										// The placeholder sits at index 0, which is the fallback
										// selection when no entry matches the lead.
										salesPerson.add(idName);


										if (SalesPerson != null) {
											for (int counter = 0; counter < SalesPerson.length(); counter++) {
												JSONObject obj = SalesPerson.getJSONObject(counter);
												idName = new CommonIdName();
												idName.setId(DeskingUtils.GetJSONValue(obj, "DealerUserID"));
												idName.setName(DeskingUtils.GetJSONValue(obj, "DealerUserFullName"));

												salesPerson.add(idName);
											}
										}

										CommonIdNameAdapter salesPersonAdapter = new CommonIdNameAdapter(
												salesPerson,
												CustomerDetailsActivity.this);
										spSaleperson.setAdapter(salesPersonAdapter);
										int position = 0;
										// For example, with AssignedDealerUserID "12" and the list
										// [placeholder "", "7", "12"], the loop stops at index 2;
										// with "" it matches the placeholder at index 0, and an
										// unknown id also leaves 0.
										for (int counter = 0; counter < salesPerson.size(); counter++) {
											if (salesPerson.get(counter).getId()
													.equals(DeskingUtils.GetJSONValue(
															leadObject,
															"AssignedDealerUserID"))) {
												position = counter;
												break;
											}
										}
										spSaleperson.setSelectionSilent(position);

										// Sales Manager
										idName = new CommonIdName();
										idName.setId("");
										idName.setName("[Select Sales Manager]");
										salesManager.add(idName);

										if (SalesManager != null) {
											for (int counter = 0; counter < SalesManager
													.length(); counter++) {
												JSONObject obj = SalesManager
														.getJSONObject(counter);
												idName = new CommonIdName();
												idName.setId(DeskingUtils.GetJSONValue(obj, "DealerUserID"));
												idName.setName(DeskingUtils.GetJSONValue(obj, "DealerUserFullName"));
												salesManager.add(idName);
											}
										}
										CommonIdNameAdapter saleManagerAdapter = new CommonIdNameAdapter(
												salesManager, CustomerDetailsActivity.this);
										spSaleManager.setAdapter(saleManagerAdapter);
										position = 0;
										for (int counter = 0; counter < salesManager.size(); counter++) {
											// Each role is matched against a different lead key:
											// AssignedDealerUserID, SalesManagerDUID,
											// FinanceManagerDUID and ManagerDUID.
											if (salesManager.get(counter).getId().equals(DeskingUtils.GetJSONValue(leadObject,"SalesManagerDUID"))) {
												position = counter;
												break;
											}
										}

										spSaleManager.setSelectionSilent(position);

										// Finance Manager
										position = 0;
										idName = new CommonIdName();
										idName.setId("");
										idName.setName("[Select Finance Manager]");
										financeManager.add(idName);

										if (FinanceManager != null) {
											for (int counter = 0; counter < FinanceManager
													.length(); counter++) {
												JSONObject obj = FinanceManager
														.getJSONObject(counter);
												idName = new CommonIdName();
												idName.setId(DeskingUtils.GetJSONValue(obj,
														"DealerUserID"));
												idName.setName(DeskingUtils.GetJSONValue(obj,
														"DealerUserFullName"));
												financeManager.add(idName);
											}
										}

										CommonIdNameAdapter financeAdapter = new CommonIdNameAdapter(
												financeManager,
												CustomerDetailsActivity.this);
										spFinanceManager.setAdapter(financeAdapter);

										for (int counter = 0; counter < financeManager
												.size(); counter++) {
											if (financeManager.get(counter).getId()
													.equals(DeskingUtils.GetJSONValue(
															leadObject,
															"FinanceManagerDUID"))) {
												position = counter;
												break;
											}
										}
										spFinanceManager.setSelectionSilent(position);

										// TO Manager
										if (!(DeskingUtils.GetJSONValue(leadObject,
												"ManagerDUID").equalsIgnoreCase("")
												|| DeskingUtils.GetJSONValue(
												leadObject, "ManagerDUID")
												.equalsIgnoreCase("0"))) {
											rlTOManager.setVisibility(View.VISIBLE);
											position = 0;
											idName = new CommonIdName();
											idName.setId("");
											idName.setName("[Select TO Manager]");
											tOManager.add(idName);

											if (ToManager != null) {
												for (int counter = 0; counter < ToManager
														.length(); counter++) {
													JSONObject obj = ToManager
															.getJSONObject(counter);
													idName = new CommonIdName();
													idName.setId(DeskingUtils.GetJSONValue(obj, "DealerUserID"));
													idName.setName(DeskingUtils.GetJSONValue(obj, "DealerUserFullName"));
													tOManager.add(idName);
												}
											}
											CommonIdNameAdapter toAdapter = new CommonIdNameAdapter(
													tOManager,
													CustomerDetailsActivity.this);
											spToManager.setAdapter(toAdapter);
											for (int counter = 0; counter < tOManager
													.size(); counter++) {
												if (tOManager.get(counter).getId()
														.equals(DeskingUtils.GetJSONValue(
																leadObject,
																"ManagerDUID"))) {
													position = counter;
													break;
												}
											}
											spToManager.setSelectionSilent(position);
										} else {
											rlTOManager.setVisibility(View.GONE);
										}

									}

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}

						@Override
						public void onFailure(String result) {

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * Records the id and name of the chosen entry for whichever picker fired; these ids are what
	 * updateWorkingLeadManager sends, and choosing a placeholder stores "".
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
							   int position, long id) {
		if (spFinanceManager == parent) {
			// The cast holds because every adapter set in getManagersById is a CommonIdNameAdapter
			// over CommonIdName items.
			CommonIdName model = (CommonIdName) parent
					.getItemAtPosition(position);
			financeManagerId = model.getId();
			txtfinanceManager.setText(model.getName());
		}

		if (spSaleManager == parent) {
			CommonIdName model = (CommonIdName) parent
					.getItemAtPosition(position);
			salesManagerId = model.getId();
			txtSalesManager.setText(model.getName());
		}

		if (spSaleperson == parent) {
			CommonIdName model = (CommonIdName) parent
					.getItemAtPosition(position);
			salesPersonId = model.getId();
			txtSaleperson.setText(model.getName());
		}

		if (spToManager == parent) {
			CommonIdName model = (CommonIdName) parent
					.getItemAtPosition(position);
			toManagerId = model.getId();
			txtTOManager.setText(model.getName());
		}
	}

	/**
	 * Replaces the content frame with a fresh inflation of the same layout and stores it in app.
	 */
	@Override
	public void selectItem(int position) {
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.customer_details_activity, null);
		FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
		frame.removeAllViews();
		frame.addView(app);
	}

	/**
	 * Call Web Service
	 * Argument : CustomerId
	 * <p/>
	 * Get current note and latest activity type
	 */
	public void getCustomerLatestNoteAndActivity() {
		try {


			ArrayList<Arguement> arguements = new ArrayList<Arguement>();

			// Reads the customer id from Global_Application, which getLatestActionDateTime sets
			// from the lead.
			Arguement customerId = new Arguement("customerID", Global_Application.getCustomerId());
			arguements.add(customerId);


			InteractiveApi.CallMethod(CustomerDetailsActivity.this, "GetCustomerLatestNoteAndActivity", arguements, new responseCallBack() {
				@Override
				public void onSuccess(String result) {

					if (result == null || result.equals("")) {
						return;
					} else {
						try {
							JSONObject jsonObject = new JSONObject(result);
							String responseCode;
							responseCode = jsonObject.getString("ResponseCode");
							if (responseCode.equals("1")) {
								JSONObject object = jsonObject.getJSONObject("Body");

								// Applies the same recording test and note-date label rules as
								// loadView, but to the response Body instead of the lead object.
								if (DeskingUtils.GetJSONValue(object, "NoteContent").contains("https://api.twilio.com")) {
									ivPlay.setVisibility(View.VISIBLE);
									txtNote.setVisibility(View.GONE);
								} else {
									ivPlay.setVisibility(View.GONE);
									txtNote.setVisibility(View.VISIBLE);
								}


								txtNote.setText(DeskingUtils.GetJSONValue(object, "NoteContent"));
								txtAction.setText(DeskingUtils.GetJSONValue(object, "Description"));
								txtCurrentNote.setText(DeskingUtils.GetJSONValue(object, "ActivityType"));

								String dateTime = DeskingUtils.GetJSONValue(object, "CurrentNoteDateTime");
								if (!dateTime.equalsIgnoreCase("") && !dateTime.equalsIgnoreCase("N/A")) {
									txtCurrentNoteDate.setText("CURRENT NOTE " + dateTime);
								} else {
									txtCurrentNoteDate.setText("CURRENT NOTE");
								}
							} else if (responseCode.equals("4")) {

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onFailure(String result) {

					// Only logs the failure text; the displayed note stays as it was.
					Log.d("log", result);
				}
			});


		} catch (Exception e) {
			e.printStackTrace();
		}
	}





	/**
	 * Call Web Service
	 * Argument :
	 * RooftopId
	 * UserId
	 * CustomerId
	 * DealerAutoId
	 * <p/>
	 * Gets the data of customer information
	 */
	public void getCustomerByCustomerId() {
		try {

			ArrayList<Arguement> arguements = new ArrayList<Arguement>();

			Arguement rooftop = new Arguement("rooftopID", String.valueOf(Global_Application.getRoofTopId()));
			// The UserId argument takes the dealer name from Global_Application, or "" when it is
			// null.
			Arguement userID = new Arguement("UserId", Global_Application.getDealername() != null ? Global_Application.getDealername() : "");
			Arguement customrID = new Arguement("customerId", Global_Application.getCustomerId());
			Arguement dealerAutoID = new Arguement("dealerAutoID", Global_Application.getSelectedDealerAutoID());

			arguements.add(rooftop);
			arguements.add(userID);
			arguements.add(customrID);
			arguements.add(dealerAutoID);

			InteractiveApi.CallMethod(CustomerDetailsActivity.this, "GetCustomerByCustomerId", arguements, new responseCallBack() {
				@Override
				public void onSuccess(String result) {

					if (result == null || result.equals("")) {
						return;
					} else {
						try {
							JSONObject jsonObject = new JSONObject(result);
							String responseCode;
							responseCode = jsonObject.getString("ResponseCode");
							if (responseCode.equals("1")) {
								// Each part is read in its own try block, so a missing array
								// leaves only that object null and the fields built from it come
								// out empty.
								JSONObject object = null, object1 = null, object2 = null;

								try {
									object = jsonObject.getJSONArray("GetCustomers").getJSONObject(0);
								} catch (Exception e) {
									e.printStackTrace();
								}

								try {
									object1 = jsonObject.getJSONArray("CustomerVehicles").getJSONObject(0);
								} catch (Exception e) {
									e.printStackTrace();
								}

								try {
									// The desired vehicle is read from the customer object, so
									// when GetCustomers is missing this throws as well and object2
									// stays null.
									object2 = object.getJSONArray("DesiredVehicleList").getJSONObject(0);
								} catch (Exception e) {
									e.printStackTrace();
								}

								// The three parts are joined with single spaces. For example, when
								// Year, Make and Model are all empty the result is "  ", which
								// trims to "" and is shown as "N/A" below.
								String tradeIn = DeskingUtils.GetJSONValue(object1, "Year") + " " + DeskingUtils.GetJSONValue(object1, "Make") + " " + DeskingUtils.GetJSONValue(object1, "Model");
								String type = DeskingUtils.GetJSONValue(object2, "StockType");

								// Kept for the vehicle-of-interest click, which opens inventory
								// with this stock number or shows a toast when it is "".
								stockNumber = DeskingUtils.GetJSONValue(object2, "StockNumber");

								// Joins four parts, so with every field empty it is three spaces
								// and is also shown as "N/A".
								String interested = type + " " + DeskingUtils.GetJSONValue(object2, "Year") + " " + DeskingUtils.GetJSONValue(object2, "Make") + " " + DeskingUtils.GetJSONValue(object2, "Model");
								String email = DeskingUtils.GetJSONValue(object, "EMAIL");

								String home = Global_Application.getFormattedPhoneNumber(DeskingUtils.GetJSONValue(object, "HomePhone"));
								String mobile = Global_Application.getFormattedPhoneNumber(DeskingUtils.GetJSONValue(object, "CellPhone"));
								// Kept for the trade-in click, which passes it to the appraisal
								// screen as the "Id" extra.
								appraisalID = DeskingUtils.GetJSONValue(object1, "RooftopAppraisalID");


								txtTradeInVehivle.setText(tradeIn.trim().equalsIgnoreCase("") ? "N/A" : tradeIn);
								txtVInt.setText(interested.trim().equalsIgnoreCase("") ? "N/A" : interested);
								txtEmail.setText(email.equalsIgnoreCase("") ? "N/A" : email);
								// A missing home or mobile number shows a formatted placeholder
								// pattern rather than "N/A".
								txtHome.setText(home.equalsIgnoreCase("") ? "(###) ####-###" : home);
								txtMobile.setText(mobile.equalsIgnoreCase("") ? "(###) ####-###" : mobile);
								txtUserName.setText(DeskingUtils.GetJSONValue(object, "CustomerFullname"));

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onFailure(String result) {

					Log.d("log", result);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reloads the note after the add-note screen returns RESULT_OK, and reloads the customer data
	 * after the search screen (code 715) returns result code 100; other request codes, including
	 * 75, match neither branch.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CALL_FOR_ADD_NOTE) {
			if (resultCode == RESULT_OK) {
				getCustomerLatestNoteAndActivity();
			}
		}

		if (requestCode == 715) {
			if (resultCode == 100) {
				getCustomerByCustomerId();
			}
		}


	}


	/**
	 * Shows a borderless choice dialog with a call button and a text button, each tinted with the
	 * primary colour.
	 */
	public void openDialog() {


		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.contact_type_dialog);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);

		// The dialog is sized to 90% of the screen in each direction, for example 1080 px wide
		// gives (int) 972.0 = 972 px.
		int w = (int) (getResources().getDisplayMetrics().widthPixels * .9);
		int h = (int) (getResources().getDisplayMetrics().heightPixels * .9);
		dialog.getWindow().setLayout(w, h);


		ImageView ivCall = (ImageView) dialog.findViewById(R.id.ivCallCustomer);
		ImageView ivText = (ImageView) dialog.findViewById(R.id.ivTextCustomer);

		// Both buttons use the same selector resource, loaded once for each button.
		Drawable msg = getDrawable(R.drawable.call_activity_bg_selector);
		Drawable call = getDrawable(R.drawable.call_activity_bg_selector);

		// SRC_IN keeps each drawable's shape and alpha and replaces its colour with the primary
		// colour.
		msg.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#" + Global_Application.getPrimaryColor()),
				PorterDuff.Mode.SRC_IN));

		call.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#" + Global_Application.getPrimaryColor()),
				PorterDuff.Mode.SRC_IN));


		ivCall.setBackground(call);
		ivText.setBackground(msg);

		ivCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				Intent intent = new Intent(CustomerDetailsActivity.this, CallCustomerActivity.class);
				intent.putExtra("isFromActivity", true);
				// Both choices dismiss the dialog first and start their screen with request code
				// 75.
				startActivityForResult(intent, 75);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}
		});
		ivText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				Intent intent = Global_Application.getMessagingRedirection(CustomerDetailsActivity.this);
				startActivityForResult(intent, 75);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}
		});

		dialog.show();

	}


}
