/*
 * Screen for finding a customer by last and first name, choosing one from a result list, and
 * saving that choice for desking. onCreate puts the layout into the content frame, wires the
 * search, save and load buttons, and fills the detail fields from any intent extras. A search
 * sends "last,first" to the web API; on success the result array is stored in a static
 * Global_Application field and the selection screen is started for a result. When that screen
 * returns OK, the detail fields are refilled from Global_Application's showroom customer getters
 * and saving is enabled. Save sends those same global values and closes the screen with RESULT_OK
 * when the server accepts them.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import classes.Arguement;

import com.belbefen.dealerpeak.R;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeskingTool_SearchCustomer extends CustomActionBar implements
		View.OnClickListener {
	/**
	 * Request code passed to startActivityForResult and checked in onActivityResult; results that
	 * carry any other request code are ignored there.
	 */
	static int CALL_FOR_SELECT_CUSTOMER = 4354;
	LayoutInflater inflater;
	/**
	 * Root of the inflated layout; every widget lookup in onCreate goes through it, so it must be
	 * set before those lookups run.
	 */
	View app;

	/* Views of the layout */
	TextView tvSearchTitle, tvFirstNameTitle, tvLastNameTitle, tvAddressTitle,
			tvCityTitle, tvStateTitle, tvZipCodeTitle, tvCountryTitle,
			tvEmailTitle, tvHomePhoneTitle, tvCellPhoneTitle,
			tvBusinessPhoneTitle, tvCustomerNumberTitle, tvCustomerNumber;
	EditText etFirstNameSearch, etLastNameSearch, etFirstName, etLastName,
			etAddress, etCity, etState, etZipCode, etCountry, etEmail,
			etHomePhone, etCellPhone, etBusinessPhone;

	Button btnSearch, tvSaveCustomer, tvLoadCustomer;

	/* Global variables of application */
	Global_Application global_app;
	/* For Show Loding */
	ProgressDialog dialog;

	Boolean isAdvanceSearch = false;
	/**
	 * Becomes true only after a customer comes back from the selection screen; until then the save
	 * button does nothing, so a form filled only from intent extras cannot be saved.
	 */
	boolean isNeedToSave = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSelectedPage(CustomActionBar.PAGE_DESKINGTOOL, "");

		// Any exception during setup is printed and swallowed, so the activity stays open with
		// only the views bound before the failure.
		try {
			/* Getting the Inflater from the Activity */
			inflater = LayoutInflater.from(this);

			this.getSupportActionBar().setTitle("Search For Customer");
			this.ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());

			// On first creation app is null, so the layout is inflated once and swapped into
			// content_frame; removeAllViews clears whatever the frame held before.
			if (app == null) {
				app = inflater.inflate(R.layout.desking_tool_search_customer,
						null);

				/* Getting Content Frame of Layout */
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);

				/* Removing View From FrameLayout before Adding */
				frameLayout.removeAllViews();

				/* Adding View To the FrameLayout */
				frameLayout.addView(app);

			}
			global_app = ((Global_Application) getApplication());

			/* Getting all the ID's of Layout */
			tvSearchTitle = (TextView) app
					.findViewById(R.id.tvSearchTitle_dtsc);

			tvFirstNameTitle = (TextView) app
					.findViewById(R.id.tvFirstNameTitle_dtsc);
			tvLastNameTitle = (TextView) app
					.findViewById(R.id.tvLastNameTitle_dtsc);
			tvAddressTitle = (TextView) app
					.findViewById(R.id.tvAddressTitle_dtsc);
			tvCityTitle = (TextView) app.findViewById(R.id.tvCityTitle_dtsc);
			tvStateTitle = (TextView) app
					.findViewById(R.id.tvStateTitle_dtsc);
			tvZipCodeTitle = (TextView) app
					.findViewById(R.id.tvZipCodeTitle_dtsc);
			tvCountryTitle = (TextView) app
					.findViewById(R.id.tvCountryTitle_dtsc);
			tvEmailTitle = (TextView) app
					.findViewById(R.id.tvEmailTitle_dtsc);
			tvHomePhoneTitle = (TextView) app
					.findViewById(R.id.tvHomePhoneTitle_dtsc);
			tvCellPhoneTitle = (TextView) app
					.findViewById(R.id.tvCellPhoneTitle_dtsc);
			tvBusinessPhoneTitle = (TextView) app
					.findViewById(R.id.tvBusinessPhoneTitle_dtsc);
			tvCustomerNumberTitle = (TextView) app
					.findViewById(R.id.tvCustomerNumberTitle_dtsc);
			tvCustomerNumber = (TextView) app
					.findViewById(R.id.tvCustomerNumber_dtsc);

			etFirstNameSearch = (EditText) app
					.findViewById(R.id.etFirstNameSearch_dtsc);
			etLastNameSearch = (EditText) app
					.findViewById(R.id.etLastNameSearch_dtsc);

			etFirstName = (EditText) app
					.findViewById(R.id.etFirstName_dtsc);
			etLastName = (EditText) app.findViewById(R.id.etLastName_dtsc);
			etAddress = (EditText) app.findViewById(R.id.etAddress_dtsc);
			etCity = (EditText) app.findViewById(R.id.etCity_dtsc);
			etState = (EditText) app.findViewById(R.id.etState_dtsc);
			etZipCode = (EditText) app.findViewById(R.id.etZipCode_dtsc);
			etCountry = (EditText) app.findViewById(R.id.etCountry_dtsc);
			etEmail = (EditText) app.findViewById(R.id.etEmail_dtsc);
			etHomePhone = (EditText) app.findViewById(R.id.etHomePhone_dtsc);
			etCellPhone = (EditText) app.findViewById(R.id.etCellPhone_dtsc);
			etBusinessPhone = (EditText) app
					.findViewById(R.id.etBusinessPhone_dtsc);

			btnSearch = (Button) app.findViewById(R.id.btnSearch_dtsc);

			tvSaveCustomer = (Button) app
					.findViewById(R.id.tvSaveCustomer_dtsc);
			tvLoadCustomer = (Button) app
					.findViewById(R.id.tvLoadCustomer_dtsc);

			// Assigns the typeface fields inherited from CustomActionBar; only the bold face is
			// applied to the labels below.
			faceBold = Typeface.createFromAsset(getAssets(),
					Global_Application.ApplicationFontNexaBold);
			face = Typeface.createFromAsset(getAssets(),
					Global_Application.ApplicationFontTypeName);

			tvSearchTitle.setTypeface(faceBold);
			tvFirstNameTitle.setTypeface(faceBold);
			tvLastNameTitle.setTypeface(faceBold);
			tvAddressTitle.setTypeface(faceBold);
			tvCityTitle.setTypeface(faceBold);
			tvStateTitle.setTypeface(faceBold);
			tvZipCodeTitle.setTypeface(faceBold);
			tvCountryTitle.setTypeface(faceBold);
			tvEmailTitle.setTypeface(faceBold);
			tvHomePhoneTitle.setTypeface(faceBold);
			tvCellPhoneTitle.setTypeface(faceBold);
			tvBusinessPhoneTitle.setTypeface(faceBold);
			tvCustomerNumberTitle.setTypeface(faceBold);
			tvCustomerNumber.setTypeface(faceBold);

			// All three buttons share this activity as listener, and onClick tells them apart by
			// comparing view references.
			btnSearch.setOnClickListener(this);

			tvSaveCustomer.setOnClickListener(this);
			tvLoadCustomer.setOnClickListener(this);

			// Extras are optional; when present they fill the detail fields and customer number.
			// The business phone is not filled from extras, and the "CustomerCounty" value goes
			// into the country field.
			Bundle data = getIntent().getExtras();
			if (data != null) {
				etLastName.setText(data.getString("CustomerLastname"));
				etFirstName.setText(data.getString("CustomerFirstname"));
				etAddress.setText(data.getString("CustomerAddress1"));
				etCity.setText(data.getString("CustomerCity"));
				etState.setText(data.getString("CustomerState"));
				etZipCode.setText(data.getString("CustomerZip"));
				etCountry.setText(data.getString("CustomerCounty"));
				etEmail.setText(data.getString("CustomerEmail"));
				etHomePhone.setText(data.getString("CustomerHomePhone"));
				etCellPhone.setText(data.getString("CustomerCellPhone"));
				tvCustomerNumber.setText(data.getString("CustomerId"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Builds a fixed-order argument list: rooftop id, user id (the dealer name, or "" when it is
	 * null), blank salesperson and advisor ids, the customer name, then eight blank filters.
	 * Example: last name "Smith" and first name "Ann" send customerName "Smith,Ann"; two empty
	 * boxes send ",".
	 */
	public void FindCustomerListFromWeb() {
		try {
			ArrayList<Arguement> Arg = new ArrayList<Arguement>();
			Arguement ArgRoofTopId = new Arguement("rooftopID",
					String.valueOf(Global_Application.getRoofTopId()));
			Arguement ArgUserId = new Arguement("UserId",
					(Global_Application.getDealername() != null ? Global_Application
							.getDealername() : ""));
			Arguement ArgSalesPersonId = new Arguement("salesPersonId", "");
			Arguement ArgSeriviceAdvisorId = new Arguement("serviceAdvisorId",
					"");
			Arg.add(ArgRoofTopId);
			Arg.add(ArgUserId);
			Arg.add(ArgSalesPersonId);
			Arg.add(ArgSeriviceAdvisorId);

			/* Customer name is sent as "last,first" */
			Arguement customer = new Arguement("customerName",
					etLastNameSearch.getText().toString() + ","
							+ etFirstNameSearch.getText().toString());
			Arguement stage = new Arguement("stageId", "");
			Arguement dmsId = new Arguement("dmsId", "");
			Arguement company = new Arguement("company", "");
			Arguement phone = new Arguement("phone", "");
			Arguement email = new Arguement("email", "");
			Arguement city = new Arguement("city", "");
			Arguement state = new Arguement("state", "");
			Arguement zipcode = new Arguement("zipcode", "");

			Arg.add(customer);
			Arg.add(stage);
			Arg.add(dmsId);
			Arg.add(company);
			Arg.add(phone);
			Arg.add(email);
			Arg.add(city);
			Arg.add(state);
			Arg.add(zipcode);

			// The call is asynchronous; this method returns right away and every outcome is
			// handled in the callbacks below.
			InteractiveApi.CallMethod(DeskingTool_SearchCustomer.this,
					"FindCustomersForCommunity", Arg,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String reponse) {
							if (reponse != null && !reponse.equals("")) {
								try {
									JSONObject jsonObject = new JSONObject(
											reponse);
									String code = jsonObject
											.getString("ResponseCode");
									// ResponseCode "1" means results were found; the array is put
									// in the static Global_Application.jaMyCommunity and not in
									// the intent. Code "4" alerts that none were found, "2" alerts
									// a failure, and any other code does nothing.
									if (code.equals("1")) {
										JSONArray jsonArray = jsonObject
												.getJSONArray("GetCustomers");
										Log.i("GetCustomers", reponse);
										Global_Application.jaMyCommunity = jsonArray;
										Intent syncAppointment = new Intent(
												DeskingTool_SearchCustomer.this,
												DeskingTool_SelectCustomer.class);
										startActivityForResult(
												syncAppointment,
												CALL_FOR_SELECT_CUSTOMER);
										overridePendingTransition(
												R.anim.slide_left_in,
												R.anim.slide_left_out);
									} else if (code.equals("4")) {
										global_app.showAlert(
												"No Customers Found.",
												"Sales Desk App",
												DeskingTool_SearchCustomer.this);
									} else if (code.equals("2")) {
										global_app
												.showAlert(
														"Unable to Find Customers.",
														"Sales Desk App",
														DeskingTool_SearchCustomer.this);
									}
								} catch (Exception ex) {
									// A body that is not valid JSON, or that lacks ResponseCode or
									// GetCustomers, is only printed; no alert is shown.
									ex.printStackTrace();
								}
							} else {
								// A null or empty body is reported as "No Customers Found." rather
								// than as a failure.
								global_app
										.showAlert("No Customers Found.",
												"Sales Desk App",
												DeskingTool_SearchCustomer.this);
							}
						}

						@Override
						public void onFailure(String reponse) {
							global_app
									.showAlert(
											"Unable to Find Customers.",
											"Sales Desk App",
											DeskingTool_SearchCustomer.this);
						}

					});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Only an OK result from the selection request refills the form; a cancelled selection leaves
	 * the fields and the save flag as they were. Values come from Global_Application's static
	 * getters, not from the returned intent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == CALL_FOR_SELECT_CUSTOMER
				&& resultCode == RESULT_OK) {
			isNeedToSave = true;
			etFirstName.setText(Global_Application.getShowroomCustFirstName());
			etLastName.setText(Global_Application.getShowroomCustLastName());
			etAddress.setText(Global_Application.getShowroomCustAddress());
			etCity.setText(Global_Application.getShowroomCustCity());
			etState.setText(Global_Application.getShowroomCustState());
			etZipCode.setText(Global_Application.getShowroomCustZipCode());

			etEmail.setText(Global_Application.getShowroomCustEmail());
			etHomePhone.setText(Global_Application.getShowroomCustHomePhone());
			etCellPhone.setText(Global_Application.getShowroomCustCellPhone());
			// Business phone is cleared because there is no global value for it; the country field
			// is left unchanged.
			etBusinessPhone.setText("");
			tvCustomerNumber.setText(Global_Application
					.getShowroomCustCustomerID());

		}
	}

	@Override
	public void onClick(View v) {
		// These are separate checks rather than else-if, but a view can match only one button, so
		// exactly one branch runs for these three buttons.
		if (v == btnSearch) {
			FindCustomerListFromWeb();
		}

		if (v == tvSaveCustomer) {
			if (isNeedToSave) {
				SaveCustomerForDesking();
			}

		}

		// Load returns RESULT_OK without saving and without putting any data in the result intent.
		if (v == tvLoadCustomer) {
			setResult(RESULT_OK);
			finish();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
		}
	}

	/**
	 * Sends nine values in a fixed order, all read from Global_Application's getters rather than
	 * from the text boxes, so edits typed into the form after selection are not sent. Email and
	 * business phone are not included.
	 */
	public void SaveCustomerForDesking() {

		try {
			ArrayList<Arguement> Arg = new ArrayList<Arguement>();
			Arguement ArgCustomerID = new Arguement("customerId",
					(Global_Application.getShowroomCustCustomerID()));
			Arguement ArgFirstName = new Arguement("firstName",
					(Global_Application.getShowroomCustFirstName()));
			Arguement ArgLastName = new Arguement("lastName",
					Global_Application.getShowroomCustLastName());
			Arguement ArgAddress = new Arguement("address",
					(Global_Application.getShowroomCustAddress()));
			Arguement ArgCity = new Arguement("city",
					(Global_Application.getShowroomCustCity()));
			Arguement ArgState = new Arguement("state", Global_Application
					.getShowroomCustState());
			Arguement ArgZipCode = new Arguement("zipcode",
					Global_Application.getShowroomCustZipCode());
			Arguement ArgHomePhone = new Arguement("homePhone",
					(Global_Application.getShowroomCustHomePhone()));
			Arguement ArgCellPhone = new Arguement("cellPhone", Global_Application
					.getShowroomCustCellPhone());

			Arg.add(ArgCustomerID);
			Arg.add(ArgFirstName);
			Arg.add(ArgLastName);
			Arg.add(ArgAddress);
			Arg.add(ArgCity);
			Arg.add(ArgState);
			Arg.add(ArgZipCode);
			Arg.add(ArgHomePhone);
			Arg.add(ArgCellPhone);

			InteractiveApi.CallMethod(DeskingTool_SearchCustomer.this,
					"SaveCustomerForDesking", Arg, new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String reponse) {
							if (reponse != null && !reponse.equals("")) {

								try {
									JSONObject jsonObject = new JSONObject(
											reponse);
									String code = jsonObject
											.getString("ResponseCode");

									// Success closes the screen with RESULT_OK, using the push
									// animations instead of the slide ones used by back and load.
									if (code.equals("1")) {
										setResult(RESULT_OK);
										finish();
										overridePendingTransition(
												R.anim.push_right_in,
												R.anim.push_right_out);

									} else if (code.equals("4")) {
										// Codes "4" and "2" show the same alert and differ only in
										// the log line; any other code neither alerts nor closes
										// the screen.
										global_app.showAlert(
												"Unable to save Customer",
												"Sales Desk App",
												DeskingTool_SearchCustomer.this);
										Log.e("TAG", "No data found");
									} else if (code.equals("2")) {
										global_app.showAlert(
												"Unable to save Customer",
												"Sales Desk App",
												DeskingTool_SearchCustomer.this);
										Log.e("TAG", "Server side error");
									}

								} catch (JSONException e) {
									// A parse failure or a missing ResponseCode is only printed,
									// so the user sees no message.
									e.printStackTrace();
								}

							} else {
								// A null or empty body is treated as a save failure.
								Log.e("TAG", "error on server side");
								global_app
										.showAlert(
												"Unable to save Customer",
												"Sales Desk App",
												DeskingTool_SearchCustomer.this);

							}
						}

						@Override
						public void onFailure(String reponse) {
							global_app
									.showAlert(
											"Unable to save Customer",
											"Sales Desk App",
											DeskingTool_SearchCustomer.this);
						}
					});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onPause() {

		super.onPause();

	}

	@Override
	public void onBackPressed() {
		// Back always returns RESULT_CANCELED, so the caller can tell it apart from load, which
		// returns RESULT_OK with the same animation.
		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		// The action bar home arrow goes through onBackPressed, so it also returns
		// RESULT_CANCELED.
		case android.R.id.home: {
			onBackPressed();
			return true;
		}
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Inflates a new copy of the layout and puts it into content_frame; position is not read. Only
	 * app and the frame change here, while the widget fields and listeners set in onCreate stay
	 * tied to the views inflated there.
	 */
	@Override
	public  void selectItem(int position) {
		inflater = LayoutInflater.from(this);

		app = inflater.inflate(R.layout.desking_tool_search_customer, null);

		/* Getting Content Frame of Layout */
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);

		/* Removing View From FrameLayout before Adding */
		frameLayout.removeAllViews();

		/* Adding View To the FrameLayout */
		frameLayout.addView(app);


	}

}
