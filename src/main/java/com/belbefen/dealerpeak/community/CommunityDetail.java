/*
 * Resolves which customer a community entry refers to and forwards to the customer profile screen,
 * storing that customer id in Global_Application. The id comes from the push or notification
 * extras that onNewIntent reads, or else from the push notification object id held in
 * Global_Application. The detail layout is inflated by selectItem and filled by SetControls,
 * either from a serialized Customer extra or from a GetCustomerDetailsByCustomerId server call.
 * The fromPush string, Global_Application.isFromXMPPNotification and isReloadData decide which
 * data source is used, how back navigation ends and what result is returned. Call details are
 * handed to other screens through static Global_Application fields rather than intent extras.
 */
package com.belbefen.dealerpeak.community;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;
import classes.Customer;

import com.belbefen.dealerpeak.Home_Screen;
import com.belbefen.dealerpeak.Incompleted_TaskActivity;
import com.belbefen.dealerpeak.Login_Screen;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.logaclient.SearchCustomer;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityDetail extends CustomActionBar implements View.OnClickListener {

	TextView tvCommunityDetail, tvCustomerId, tvDMSId, tvCustomerName, tvStatus, tvSalesperson, tvServiceAdvisor, tvLastContact;
	TextView tvNextContact, tvStage, tvSource, tvBusDevRep;
	LinearLayout llCustomerName;
	LayoutInflater inflater;
	View app;
	AlertDialog builder;

	Button llCallCustomer;
	TextView tvCustomerIdTitle, tvDMSIdTitle, tvCustomerNameTitle, tvStatusTitle, tvSalespersonTitle, tvServiceAdvisorTitle, tvLastContactTitle;
	TextView tvNextContactTitle, tvStageTitle, tvSourceTitle, tvBusDevRepTitle;
	String CustomerName;
	Customer objCust;
	String userHomePhone = "", userCellPhone = "", userOfficePhone = "";
	ArrayList<String> Arr_Phone_Numbers = new ArrayList<String>();

	Global_Application global_app;

	/**
	 * Set when the launching intent or a profile result carries a ReloadData key. It makes
	 * SetControls prefer the globally stored salesperson and BDR names, and makes back navigation
	 * return RESULT_OK with ReloadData.
	 */
	Boolean isReloadData = false;

	/**
	 * Defaults to "false" and is compared against "true" and "activity"; both of those make
	 * SetControls load the customer from the server instead of from the intent.
	 */
	private String fromPush = "false";
	/**
	 * Customer id from the Id extra; left empty, onCreate falls back to the push notification
	 * object id.
	 */
	private String id = "";
	private String type;
	private String XmppGUID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSelectedPage(PAGE_COMMUNITY, "");
		try {
			inflater = LayoutInflater.from(this);

			getSupportActionBar().setTitle("Community");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());

			// Reading the extras first fills fromPush, id, type and XmppGUID, which the customer
			// id choice below depends on. For fromPush "true" it also sends the XMPP notification
			// update to the server.
			onNewIntent(getIntent());
			Bundle b = getIntent().getExtras();
			if (b != null) {
				if (b.containsKey("ReloadData")) {
					isReloadData = true;
				}
			}

			global_app = (Global_Application) getApplication();

			// Stores a fresh CommunityDetail instance rather than this activity; onBackPressed
			// later tests the type of whatever object is stored there.
			Global_Application.setComingFromThisActivity(new CommunityDetail());
			String customerId = "";
			// With extra Id="42" the customer id becomes "42"; with no Id extra, id stays "" and
			// the global push notification object id is used instead.
			if (id.equalsIgnoreCase("")) {
				customerId = String.valueOf(Global_Application.getPushNotificationObjectId());
			} else {
				customerId = id;
			}
			Global_Application.setCustomerId(customerId);
			// This screen only forwards to the customer profile and closes itself
			Intent webintent = Global_Application.getCustomerProfile(this);
			startActivity(webintent);
			finish();

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();

		}

	}

	/**
	 * Needs app to have been inflated by selectItem, since every view is looked up in it. With a
	 * valid rooftop id, it fills the fields from the intent's Customer extra for ordinary
	 * launches, or requests them from the server for push, XMPP or "activity" launches; each empty
	 * value shows as "N/A".
	 */
	public void SetControls() {

		llCustomerName = (LinearLayout) app.findViewById(R.id.llCustomerName_communitydetail);
		llCustomerName.setOnClickListener(this);
		tvCommunityDetail = (TextView) app.findViewById(R.id.tvCommunityDetail_communitydetail);
		tvCustomerId = (TextView) app.findViewById(R.id.tvCustomerId_communitydetail);
		tvDMSId = (TextView) app.findViewById(R.id.tvDMSId_communitydetail);
		tvCustomerName = (TextView) app.findViewById(R.id.tvCustomerName_communitydetail);
		tvStatus = (TextView) app.findViewById(R.id.tvStatus_communitydetail);
		tvSalesperson = (TextView) app.findViewById(R.id.tvSalesperson_communitydetail);
		tvServiceAdvisor = (TextView) app.findViewById(R.id.tvServiceAdvisor_communitydetail);
		tvLastContact = (TextView) app.findViewById(R.id.tvLastContact_communitydetail);
		tvNextContact = (TextView) app.findViewById(R.id.tvNextContact_communitydetail);
		tvStage = (TextView) app.findViewById(R.id.tvStage_communitydetail);
		tvSource = (TextView) app.findViewById(R.id.tvSource_communitydetail);
		tvBusDevRep = (TextView) app.findViewById(R.id.tvBusDevRep_communitydetail);

		tvCustomerIdTitle = (TextView) app.findViewById(R.id.tvCustomerIdTitle_communitydetail);
		tvDMSIdTitle = (TextView) app.findViewById(R.id.tvDMSIdTitle_communitydetail);
		tvCustomerNameTitle = (TextView) app.findViewById(R.id.tvCustomerNameTitle_communitydetail);
		tvStatusTitle = (TextView) app.findViewById(R.id.tvStatusTitle_communitydetail);
		tvSalespersonTitle = (TextView) app.findViewById(R.id.tvSalespersonTitle_communitydetail);
		tvServiceAdvisorTitle = (TextView) app.findViewById(R.id.tvServiceAdvisorTitle_communitydetail);
		tvLastContactTitle = (TextView) app.findViewById(R.id.tvLastContactTitle_communitydetail);
		tvNextContactTitle = (TextView) app.findViewById(R.id.tvNextContactTitle_communitydetail);
		tvStageTitle = (TextView) app.findViewById(R.id.tvStageTitle_communitydetail);
		tvSourceTitle = (TextView) app.findViewById(R.id.tvSourceTitle_communitydetail);
		tvBusDevRepTitle = (TextView) app.findViewById(R.id.tvBusDevRepTitle_communitydetail);

		// A rooftop id of -1 sends the user to Login_Screen, passing Id, Type, XmppGUID and
		// fromPush="true" along so the push context reaches that screen.
		if (Global_Application.getRoofTopId() != -1) {
			if (!fromPush.equalsIgnoreCase("true") && !Global_Application.isFromXMPPNotification && !fromPush.equalsIgnoreCase("activity")) {
				objCust = (Customer) getIntent().getSerializableExtra(SearchCustomer.KEY_CUSTOMEROBJ);

				if (objCust != null) {
					// Unlike the fields below, the customer id is checked with equalsIgnoreCase
					// rather than TextUtils.isEmpty, so it must be non-null; an empty id shows
					// "N/A".
					tvCustomerId.setText(objCust.getCustomerId().equalsIgnoreCase("") ? "N/A" : objCust.getCustomerId());

					tvCustomerName.setText(TextUtils.isEmpty(objCust.getCustomerFullName()) ? "N/A" : objCust.getCustomerFullName()
							.toUpperCase(Locale.US));
					tvStatus.setText(TextUtils.isEmpty(objCust.getCustomerStatus()) ? "N/A" : objCust.getCustomerStatus());
					tvSalesperson
							.setText(TextUtils.isEmpty(objCust.getCustomerSalespersonName()) ? "N/A" : objCust.getCustomerSalespersonName());
					tvBusDevRep.setText(TextUtils.isEmpty(objCust.getCustomerBusDevRepName()) ? "N/A" : objCust.getCustomerBusDevRepName());
					// On reload, the salesperson and BDR names set just above are overwritten with
					// the values held in Global_Application, so the global values take precedence
					// over the serialized Customer.
					if (isReloadData) {
						tvSalesperson.setText(TextUtils.isEmpty(Global_Application.getCustomerSalesperson()) ? "N/A" : Global_Application
								.getCustomerSalesperson());
						tvBusDevRep.setText(TextUtils.isEmpty(Global_Application.getCustomerBDR()) ? "N/A" : Global_Application.getCustomerBDR());
					}
					tvLastContact.setText(TextUtils.isEmpty(objCust.getCustomerLastContact()) ? "N/A" : objCust.getCustomerLastContact());
					tvStage.setText(TextUtils.isEmpty(objCust.getCustomerStage()) ? "N/A" : objCust.getCustomerStage());
					tvSource.setText(TextUtils.isEmpty(objCust.getCustomerSource()) ? "N/A" : objCust.getCustomerSource());
				}
			} else {
				Log.d("rooftop:", Global_Application.getRoofTopId() + " from customer" + id + " " + type + " " + fromPush);
				GetCustomerDetailsByCustomerId();
			}
		} else {
			Log.d("login called", "from customer");
			Intent iLogin = new Intent(this, Login_Screen.class);
			iLogin.putExtra("Id", id);
			iLogin.putExtra("Type", type);
			iLogin.putExtra("fromPush", "true");
			iLogin.putExtra("XmppGUID", XmppGUID);
			startActivity(iLogin);
			finish();
		}
		// The call button is bound after the branch, so it is wired even on the login path, since
		// finish does not return from this method.
		llCallCustomer = (Button) app.findViewById(R.id.llCallCustomer_communitydetail);
		llCallCustomer.setOnClickListener(this);
	}

	/**
	 * Sends customerId and rooftopId to the server. Launches with fromPush "true" or "activity"
	 * use id, mapping null to "". Other launches use the global push notification object id. The
	 * callback writes the reply straight into the views.
	 */
	public void GetCustomerDetailsByCustomerId() {
		try {

			ArrayList<Arguement> mylist = new ArrayList<Arguement>();
			Arguement argRooftopId = null;
			if (fromPush.equalsIgnoreCase("true") || fromPush.equalsIgnoreCase("activity")) {
				argRooftopId = new Arguement("customerId", id == null ? "" : id);
			} else {
				argRooftopId = new Arguement("customerId", String.valueOf(Global_Application.getPushNotificationObjectId()));

			}

			Arguement argDealerId = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));

			mylist.add(argRooftopId);
			mylist.add(argDealerId);
			InteractiveApi.CallMethod(CommunityDetail.this, "GetCustomerDetailsByCustomerId", mylist, new InteractiveApi.responseCallBack() {

				@Override
				public void onSuccess(String result) {
					try {

						JSONObject object = new JSONObject(result);

						String dealerResponseCode = object.getString("ResponseCode");

						// On ResponseCode "1" only the first GetCustomers entry is shown; an empty
						// array makes getJSONObject(0) throw, which ends in the catch and its
						// error toast. Any other code hides the call button instead.
						if (dealerResponseCode.equals("1")) {

							JSONArray jsSummary = object.getJSONArray("GetCustomers");
							JSONObject objSummary = jsSummary.getJSONObject(0);
							tvCustomerId.setText(TextUtils.isEmpty(objSummary.getString("CUSTOMER_INDEX")) ? "N/A" : objSummary
									.getString("CUSTOMER_INDEX"));
							tvCustomerName.setText(TextUtils.isEmpty(objSummary.getString("CustomerFullname")) ? "N/A" : objSummary.getString(
									"CustomerFullname").toUpperCase(Locale.US));
							tvStatus.setText(TextUtils.isEmpty(objSummary.getString("Status")) ? "N/A" : objSummary.getString("Status"));
							tvSalesperson.setText(TextUtils.isEmpty(objSummary.getString("Salesperson")) ? "N/A" : objSummary
									.getString("Salesperson"));
							tvBusDevRep.setText(TextUtils.isEmpty(objSummary.getString("BusDevRepName")) ? "N/A" : objSummary
									.getString("BusDevRepName"));
							tvLastContact.setText(TextUtils.isEmpty(objSummary.getString("LastContact")) ? "N/A" : objSummary
									.getString("LastContact"));
							tvStage.setText(TextUtils.isEmpty(objSummary.getString("Stage")) ? "N/A" : objSummary.getString("Stage"));
							tvSource.setText(TextUtils.isEmpty(objSummary.getString("Source")) ? "N/A" : objSummary.getString("Source"));
							// The customer id is stored before RooftopId is parsed, so a
							// non-numeric RooftopId throws after the views and customer id are
							// updated, leaving the rooftop id and text permission unchanged.
							Global_Application.setCustomerId(objSummary.getString("CUSTOMER_INDEX"));
							Global_Application.setRoofTopId(Integer.parseInt(objSummary.getString("RooftopId")));
							Global_Application.setCustomerPermissionToText(objSummary.getString("PermissionToText"));

						} else {
							llCallCustomer.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(String result) {
					Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		// Opens the profile with request code 8088; a RESULT_OK carrying ReloadData comes back
		// through onActivityResult and refills the fields.
		if (v == llCustomerName) {
			Intent webintent = Global_Application.getCustomerProfile(this);
			Global_Application.setComingFromThisActivity(new CommunityDetail());

			startActivityForResult(webintent, 8088);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}

		if (v == llCallCustomer) {
			// The id is read from the displayed text, so when no id was known the stored value is
			// the literal "N/A".
			Global_Application.setRelatedCustomerId(tvCustomerId.getText().toString());
			Global_Application.rescode = 1;
			Global_Application.callInternalComingFrom = "CommunityDetail";
			Global_Application.callForTaskID = "0";
			Intent icallCustomer = new Intent(CommunityDetail.this, CommunityCallCustomer.class);
			startActivityForResult(icallCustomer, 8015);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}

	}

	/**
	 * Push and XMPP launches return RESULT_CANCELED with this intent, except a push whose stored
	 * caller is a Login_Screen, which opens Home_Screen instead. Ordinary launches return
	 * RESULT_OK with ReloadData="True" after a reload, else RESULT_CANCELED. The XMPP flag is
	 * tested first and cleared here, so it wins over fromPush.
	 */
	@Override
	public void onBackPressed() {
		if (fromPush.equalsIgnoreCase("true") || Global_Application.isFromXMPPNotification) {
			if (Global_Application.isFromXMPPNotification) {
				Global_Application.isFromXMPPNotification = false;
				fromPush = "false";
				setResult(Activity.RESULT_CANCELED, this.getIntent());
				finish();
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			} else {
				if (Global_Application.getComingFromThisActivity() instanceof Login_Screen) {
					fromPush = "false";
					Intent inxt = new Intent(CommunityDetail.this, Home_Screen.class);

					startActivity(inxt);
					finish();
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

				} else {
					fromPush = "false";

					setResult(Activity.RESULT_CANCELED, this.getIntent());
					finish();
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
				}
			}

		} else {
			if (isReloadData) {
				// The launch intent itself is reused as the result, so its original extras travel
				// back together with ReloadData.
				Intent output = getIntent();
				output.putExtra("ReloadData", "True");
				setResult(RESULT_OK, output);
				finish();
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

			} else {
				setResult(Activity.RESULT_CANCELED);
				finish();
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			}

		}

	}

	/**
	 * Sets rescode 1, task id "0" and the call source in Global_Application, then starts
	 * Incompleted_TaskActivity; the number is passed only through the static CallToNumber field,
	 * not as an extra.
	 */
	public void CallCustomer(String NumberToCall) {
		Global_Application.rescode = 1;
		Global_Application.CallToNumber = NumberToCall;
		Global_Application.callComingFrom = "Community";
		Global_Application.callForTaskID = "0";

		Intent incomplete = new Intent(this, Incompleted_TaskActivity.class);
		startActivity(incomplete);
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
			Log.v("TAg", "Incomplete");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item is reported as handled by returning true; only the home/up item acts, routing
		// through onBackPressed so the toolbar arrow follows the same result rules.
		switch (item.getItemId()) {

		case android.R.id.home:
			onBackPressed();

		}
		return true;
	}

	@Override
	public void selectItem(int temp) {
		// Inflates a new community_detail view on each call and replaces whatever the content
		// frame held; SetControls must run after this so its lookups reach the current view.
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.community_detail, null);
		FrameLayout frame = (FrameLayout) this.findViewById(R.id.content_frame);
		frame.removeAllViews();
		frame.addView(app);

	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
		// Only a RESULT_OK for request 8088 that carries ReloadData refills the fields; results
		// from the call screen (8015) are just passed to super.
		if (resultCode == RESULT_OK) {
			if (requestCode == 8088) {

				if (data != null) {
					Bundle b = data.getExtras();
					if (b != null) {
						if (b.containsKey("ReloadData")) {

							isReloadData = true;
							SetControls();
						}
					}

				}

			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Missing keys fall back to "false" or ""; when the intent has no extras at all, the
		// fields keep their earlier values. onCreate also calls this directly for the launch
		// intent.
		Bundle extras = intent.getExtras();
		if (extras != null) {
			fromPush = extras.getString("fromPush", "false");
			id = extras.getString("Id", "");
			type = extras.getString("Type", "");
			XmppGUID = extras.getString("XmppGUID", "");
			if (fromPush.equalsIgnoreCase("true")) {
				UpdateXMPPNotificationByXMPPNotificationID();
			}
		}

	}

	/**
	 * Sends the current rooftop id, XmppGUID and isNotificationPopup="true" to the server; the
	 * response is parsed, but neither success nor failure changes any state here.
	 */
	public void UpdateXMPPNotificationByXMPPNotificationID() {
		try {

			ArrayList<Arguement> mylist = new ArrayList<Arguement>();
			Arguement argRooftopId = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
			Arguement arguserId = new Arguement("XmppNotificationId", XmppGUID);
			Arguement argisNotificationPopup = new Arguement("isNotificationPopup", "true");

			mylist.add(argRooftopId);
			mylist.add(arguserId);
			mylist.add(argisNotificationPopup);

			InteractiveApi.CallMethod(this, "UpdateXMPPNotificationByXMPPNotificationID", mylist, new InteractiveApi.responseCallBack() {

				@Override
				public void onSuccess(String result) {

					try {

						JSONObject object = new JSONObject(result);
						String code = object.getString("ResponseCode");

						if (code.equals("1")) {
						}

					} catch (JSONException e) {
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
}
