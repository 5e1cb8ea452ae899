/*
 * Lets the user search the current rooftop's customers and pick one for an appraisal, acting
 * differently depending on which screen opened it. onCreate reads the launching activity stored in
 * Global_Application and the "from_screen" extra. It inflates the layout into the shared content
 * frame, then either waits for row taps (SearchAppraisal origin) or, for "Appraisal", hides the
 * search bar and searches at once with the passed string. SearchCustomer sends the edit text's
 * query to "SearchCustomersBySearchString" and rebuilds the list from the JSON reply. onItemClick
 * copies or returns the tapped row's tag, while back and Cancel share identical exit branches.
 */
package com.belbefen.dealerpeak.appraisals;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;
import classes.Customer;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.logaclient.CustomerVehicle;
import com.belbefen.dealerpeak.logaclient.SearchCustomer;
import com.belbefen.dealerpeak.logaclient.adapter.SearchedCustomerAdapter;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppraisalSelectCustomer extends CustomActionBar implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Root view of appraisal_selectcustomer; onCreate inflates it only when null, while selectItem
	 * always replaces it.
	 */
	View app;
	LayoutInflater inflater;
	LinearLayout llSearchCustomer_appraisalselectcustomer;
	EditText etCustomer;
	ImageView btnSearch;
	SearchedCustomerAdapter adapter = null;
	/**
	 * Replaced by a new list on every ResponseCode "1" reply, so results from earlier searches
	 * never accumulate.
	 */
	ArrayList<Customer> arSearchedCustomers = new ArrayList<Customer>();
	ListView listCustomers;
	Global_Application global_app;
	TextView tv_nodatafound;
	/**
	 * Static, so it is shared across instances; onCreate resets it to "" when there are no extras
	 * so an earlier launch's value does not carry over.
	 */
	public static String from_screen="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {

			inflater = LayoutInflater.from(this);

			 // The first matching check picks the action-bar page, in order: CustomerVehicle,
			 // Quickadd, Add_By_Vin, then the pending and completed flags; if none match,
			 // setSelectedPage is not called.
			 if (Global_Application.getComingFromThisActivity() instanceof CustomerVehicle) {
			 super.setSelectedPage(CustomActionBar.PAGE_LOG_A_CLIENT,"Cancel");
			 } else if (Global_Application.getComingFromThisActivity() instanceof Quickadd) {
			 super.setSelectedPage(CustomActionBar.PAGE_QUICKADD,"Cancel");
			 } else if (Global_Application.getComingFromThisActivity() instanceof Add_By_Vin) {
				 super.setSelectedPage(CustomActionBar.PAGE_ADD_BY_VIN,"Cancel");
			 } else if (Global_Application.isPendingAppraisal) {
				 super.setSelectedPage(CustomActionBar.PAGE_PENDING_APPRAISALS,"Cancel");
			 } else if (Global_Application.isCompletedAppraisal) {
				 super.setSelectedPage(CustomActionBar.PAGE_COMPLETE_APPRAISALS,"Cancel");
			 } 

			getSupportActionBar().setTitle("Customers");
			getSupportActionBar().setDisplayShowHomeEnabled(false);
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);

			 SetBackground(Global_Application.getPrimaryColor());

			// Held for the back and Cancel paths, which set vehicle-mileage flags on it.
			global_app = (Global_Application) getApplication();
			
			String searchStr = "";
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				// The default argument makes both values "" when a key is absent, so neither is
				// null for the equalsIgnoreCase checks below.
				searchStr = extras.getString("searchStr", "");
				from_screen = extras.getString("from_screen","");
			}else
			{
				from_screen = "";
			}

			// On a fresh creation app is null, so the layout is inflated and replaces whatever
			// content_frame held.
			if(app==null) {
				app = inflater.inflate(
						R.layout.appraisal_selectcustomer,
						null);
				FrameLayout mainFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
				mainFrameLayout.removeAllViews();
				mainFrameLayout.addView(app);
			}

			llSearchCustomer_appraisalselectcustomer = (LinearLayout) app
					.findViewById(R.id.llSearchCustomer_appraisalselectcustomer);
			 tv_nodatafound = (TextView) app
						.findViewById(R.id.tv_nodatafound);
			 // face is the regular typeface provided by CustomActionBar.
			 tv_nodatafound.setTypeface(face);
			etCustomer = (EditText) app
					.findViewById(R.id.etSearchCustomer_appraisalselectcustomer);
			btnSearch = (ImageView) app
					.findViewById(R.id.btnSearchCustomer_appraisalselectcustomer);
			btnSearch.setOnClickListener(this);

			listCustomers = (ListView) app
					.findViewById(R.id.listCustomers_appraisalselectcustomer);
			

			// Row taps are only handled when opened from SearchAppraisal; the "Appraisal" origin
			// hides the search bar, shows a back button and searches immediately.
			if (Global_Application.getComingFromThisActivity() instanceof SearchAppraisal) {
				listCustomers.setOnItemClickListener(this);
			} else if(from_screen.equalsIgnoreCase("Appraisal")) {
				ShowBackButton();
				llSearchCustomer_appraisalselectcustomer
				.setVisibility(View.GONE);
				etCustomer.setText(searchStr);
				// Must follow setText, because SearchCustomer reads the query from etCustomer
				// rather than taking a parameter.
				SearchCustomer();
			}

		} catch (Exception e) {

			// Any setup exception shows a toast instead of crashing, which can leave the screen
			// partly wired.
			Toast.makeText(getApplicationContext(),
					"Some problem occurred. Try Again!", Toast.LENGTH_SHORT)
					.show();

		}

	}

	@Override
	public void onClick(View viewClicked) {

		// The search icon is the only view registered with this listener.
		if (viewClicked == btnSearch) {
			SearchCustomer();
		}

	}

	/**
	 * Sends the rooftop ID and the current edit-text text as "rooftopID" and "serachString", with
	 * the keys passed exactly as spelled. The reply is handled later in the callback. Code "1"
	 * rebuilds the list, while "2" and "4" hide it and show "No Customers Found". Any other code
	 * leaves the screen as it was, as does a parse exception, which is only printed.
	 */
	public void SearchCustomer() {

		try {
			ArrayList<Arguement> aList = new ArrayList<Arguement>();
			Arguement argsRooftopId = new Arguement("rooftopID",
					String.valueOf(Global_Application.getRoofTopId()));
			Arguement argsCustomer = new Arguement("serachString",
					etCustomer.getText().toString());
			aList.add(argsRooftopId);
			aList.add(argsCustomer);

			InteractiveApi
					.CallMethod(
							this,
							"SearchCustomersBySearchString",
							aList,
							new InteractiveApi.responseCallBack() {
								@Override
								public void onSuccess(String response) {
									try {
										JSONObject json_data = new JSONObject(
												response);
										String responsecode = json_data
												.getString("ResponseCode");

										// The response code is compared as a string, so a numeric
										// 1 in the JSON still matches only through getString's
										// conversion.
										if (responsecode.equals("1")) {
											JSONArray jsonArray = json_data
													.getJSONArray("GetCustomers");
											Log.i("CustomersList", response);
											arSearchedCustomers = new ArrayList<Customer>();
											for (int i = 0; i < jsonArray
													.length(); i++) {
												// This Customer shadows the ListView field of the
												// same name only inside the loop body; after the
												// loop, listCustomers refers to the ListView again.
												Customer listCustomers = new Customer();
												JSONObject json_objCust = jsonArray
														.getJSONObject(i);
												// Each property comes from DeskingUtils.GetJSONValue
												// with the exact key; org.json keys are
												// case-sensitive, so the mix of "CUSTOMER_INDEX" and
												// "HomePhone" styles must match the reply.
												listCustomers
														.setCustomerId(DeskingUtils
																.GetJSONValue(
																		json_objCust,
																		"CUSTOMER_INDEX"));
												listCustomers
														.setCustomerFirstName(DeskingUtils
																.GetJSONValue(
																		json_objCust,
																		"FIRST_NAME"));
												listCustomers
														.setCustomerMiddleName(DeskingUtils
																.GetJSONValue(
																		json_objCust,
																		"MIDDLE_NAME"));
												listCustomers
														.setCustomerLastName(DeskingUtils
																.GetJSONValue(
																		json_objCust,
																		"LAST_NAME"));
												listCustomers
														.setCustomerEmail(DeskingUtils
																.GetJSONValue(
																		json_objCust,
																		"EMAIL"));
												listCustomers
														.setCustomerHomePhone(DeskingUtils
																.GetJSONValue(
																		json_objCust,
																		"HomePhone"));
												listCustomers
														.setCustomerCellPhone(DeskingUtils
																.GetJSONValue(
																		json_objCust,
																		"CellPhone"));
												listCustomers
														.setCustomerWorkPhone(DeskingUtils
																.GetJSONValue(
																		json_objCust,
																		"WorkPhone"));
												listCustomers
														.setCustomerAddress(DeskingUtils
																.GetJSONValue(
																		json_objCust,
																		"ADDRESS"));
												listCustomers
														.setCustomerAddress2(DeskingUtils
																.GetJSONValue(
																		json_objCust,
																		"ADDRESS2"));
												listCustomers
														.setCustomerCity(DeskingUtils
																.GetJSONValue(
																		json_objCust,
																		"CITY"));
												listCustomers
														.setCustomerState(DeskingUtils
																.GetJSONValue(
																		json_objCust,
																		"STATE"));
												listCustomers
														.setCustomerZipCode(DeskingUtils
																.GetJSONValue(
																		json_objCust,
																		"ZIP"));
												listCustomers
														.setCustomerBirthday(DeskingUtils
																.GetJSONValue(
																		json_objCust,
																		"Birthday"));
												listCustomers
														.setCustomerSalespersonId(DeskingUtils
																.GetJSONValue(
																		json_objCust,
																		"SalespersonId"));
												listCustomers
														.setCustomerSecondarySalespersonId(DeskingUtils
																.GetJSONValue(
																		json_objCust,
																		"SecondarySalespersonId"));
												listCustomers
														.setCustomerSecondarySalespersonId(DeskingUtils
																.GetJSONValue(
																		json_objCust,
																		"SecondarySalespersonId"));
												listCustomers
														.setCustomerEmail2(DeskingUtils
																.GetJSONValue(
																		json_objCust,
																		"Email2"));
												arSearchedCustomers
														.add(listCustomers);
											}
											// A new adapter over the fresh list is built on each
											// successful search instead of updating the old one.
											adapter = new SearchedCustomerAdapter(
													AppraisalSelectCustomer.this,
													arSearchedCustomers);
											listCustomers
													.setAdapter(adapter);
											// show the list again after an earlier empty search hid it
											listCustomers.setVisibility(View.VISIBLE);
											tv_nodatafound.setVisibility(View.GONE);
										}else if(responsecode.equals("4"))
										{
											// Codes "4" and "2" are both treated as an empty
											// result and produce the same view state.
											listCustomers.setVisibility(View.GONE);
											tv_nodatafound
													.setVisibility(View.VISIBLE);
											tv_nodatafound.setText("No Customers Found");
										}else if(responsecode.equals("2"))
										{
											listCustomers.setVisibility(View.GONE);
											tv_nodatafound
													.setVisibility(View.VISIBLE);
											tv_nodatafound.setText("No Customers Found");

										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

								@Override
								public void onFailure(String error) {
								}
							});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Closes the screen with RESULT_OK and an intent that carries no extras.
	 */
	public void finishMyActivity() {
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The tapped row's data is taken from the tag on its llCustMain_SCL layout, read here as a
		// JSONObject.
		LinearLayout layout_SearchCustomer = (LinearLayout) view
				.findViewById(R.id.llCustMain_SCL);
		JSONObject json_data = (JSONObject) layout_SearchCustomer.getTag();
		// getString throws when a key is missing, so copying stops at that key. Earlier globals
		// stay set, later ones keep their old values, and the navigation below still runs.
		try {
			 Global_Application.setCUST_CODE(json_data
			 .getString("CUSTOMER_INDEX"));
			Global_Application.setAppraisalCustomerFirstName(json_data
					.getString("FIRST_NAME"));
			Global_Application.setAppraisalCustomerLastName(json_data
					.getString("LAST_NAME"));
			Global_Application.setAppraisalCustomerEmail(json_data
					.getString("EMAIL"));
			Global_Application.setAppraisalCustomerAddress(json_data
					.getString("ADDRESS"));
			Global_Application.setAppraisalCustomerCity(json_data
					.getString("CITY"));
			Global_Application.setAppraisalCustomerState(json_data
					.getString("STATE"));
			Global_Application.setAppraisalCustomerZip(json_data
					.getString("ZIP"));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		 // For the SearchAppraisal origin, it opens SearchAppraisal and records a SearchCustomer
		 // instance as the launching activity, so the next screen's instanceof checks see that
		 // origin; this screen is not finished.
		 if (Global_Application.getComingFromThisActivity() instanceof SearchAppraisal) {
			 
			 Intent intent = new Intent(this, SearchAppraisal.class);
				Global_Application.setComingFromThisActivity(new SearchCustomer());
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
		 } else if(from_screen.equalsIgnoreCase("Appraisal")) {
				// For the "Appraisal" origin, it returns the row tag under
				// SearchCustomer.KEY_CUSTOMEROBJ with result code 77 and closes.
				Intent intent = new Intent();
				intent.putExtra(SearchCustomer.KEY_CUSTOMEROBJ,
						(String) layout_SearchCustomer.getTag());
				setResult(77, intent);
				finish();
			}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Picks one of four exits by origin: SearchAppraisal cancels and closes, Quickadd opens
	 * Appraisals with request 8040, "Appraisal" just closes, and anything else opens
	 * Appraisals_Detail through the authorization check.
	 */
	@Override
	public void onBackPressed() {
		if (Global_Application.getComingFromThisActivity() instanceof SearchAppraisal) {
			Intent intent = getIntent();
			setResult(RESULT_CANCELED, intent);
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
		} else if (Global_Application.getComingFromThisActivity() instanceof Quickadd) {
			// These static flags select the pending-appraisals page; onCreate reads the same flags
			// when choosing its page.
			Global_Application.isPendingAppraisal = true;
			 Global_Application.isCompletedAppraisal = false;
				Intent intent = new Intent(AppraisalSelectCustomer.this, Appraisals.class);
				startActivityForResult(intent, 8040);
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_left_out);
				finish();
		}else if(from_screen.equalsIgnoreCase("Appraisal")) {
			finish();
		} else {
		Intent intent = new Intent(AppraisalSelectCustomer.this,
				Appraisals_Detail.class);

		// A missing mileage extra becomes "", while ResponseVahicle_Mileage is passed through
		// unchanged even when null.
		intent.putExtra(
				"Appraisal_details_fromvehiclemileage",
				getIntent().getExtras().getString(
						"Appraisal_details_fromvehiclemileage") == null ? ""
						: getIntent().getExtras().getString(
								"Appraisal_details_fromvehiclemileage"));
		intent.putExtra("ResponseVahicle_Mileage", getIntent().getExtras()
				.getString("ResponseVahicle_Mileage"));
		// Both flags are set on the application object before the intent is handed off, so the
		// next screen can read them.
		global_app.setFromVehicleMileage("true");
		global_app.setToappraisaldetail("No");
		// The launch goes through the APPRAISAL authorization check with request 8041 instead of
		// startActivity, and this screen finishes either way.
		Global_Application.getIsAuthorizedToAccessModule(
				AppraisalSelectCustomer.this, intent, 8041,
				Global_Application.APPRAISAL);
		finish();
		overridePendingTransition(R.anim.slide_left_in,
				R.anim.slide_left_out);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home icon exits the same way as the back key.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		} 
		 else if (item.getItemId() == R.id.action_Cancel) {
			 if (Global_Application.getComingFromThisActivity() instanceof SearchAppraisal) {
					Intent intent = getIntent();
					setResult(RESULT_CANCELED, intent);
					finish();
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
				} else if (Global_Application.getComingFromThisActivity() instanceof Quickadd) {
					Global_Application.isPendingAppraisal = true;
					 Global_Application.isCompletedAppraisal = false;
						Intent intent = new Intent(AppraisalSelectCustomer.this, Appraisals.class);
						startActivityForResult(intent, 8040);
						overridePendingTransition(R.anim.slide_left_in,
								R.anim.slide_left_out);
						finish();
				}  else if(from_screen.equalsIgnoreCase("Appraisal")) {
					finish();
				} 
				else {
				Intent intent = new Intent(AppraisalSelectCustomer.this,
						Appraisals_Detail.class);

				intent.putExtra(
						"Appraisal_details_fromvehiclemileage",
						getIntent().getExtras().getString(
								"Appraisal_details_fromvehiclemileage") == null ? ""
								: getIntent().getExtras().getString(
										"Appraisal_details_fromvehiclemileage"));
				intent.putExtra("ResponseVahicle_Mileage", getIntent().getExtras()
						.getString("ResponseVahicle_Mileage"));
				global_app.setFromVehicleMileage("true");
				global_app.setToappraisaldetail("No");
				Global_Application.getIsAuthorizedToAccessModule(
						AppraisalSelectCustomer.this, intent, 8041,
						Global_Application.APPRAISAL);
				finish();
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_left_out);
				}
			
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Replaces the content with a freshly inflated layout; the view fields found in onCreate are
	 * not looked up again here, so they keep pointing at the earlier layout's views.
	 */
	@Override
	public void selectItem(int position) {
		inflater = LayoutInflater.from(this);

		app = inflater.inflate(
				R.layout.appraisal_selectcustomer, null);
		FrameLayout mainFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
		mainFrameLayout.removeAllViews();
		mainFrameLayout.addView(app);

	}

}
