/*
 * Shows one searched showroom customer and lets the user record a visit for them. onCreate puts
 * the detail layout into content_frame, styles every label, and fills the fields from
 * Global_Application's stored customer getters, using "N/A" for empty values. The static flag
 * Global_Application.isImportedADFLead picks the case: imported leads also show stock type,
 * vehicle and vehicle interest, while other customers have those rows hidden. Tapping the link row
 * sends a LinkCustomerVisit request whose identifiers depend on the same flag. The reply's
 * response code decides whether to show an alert, navigate to ShowroomList, or store a customer
 * list and close.
 */
package com.belbefen.dealerpeak.showroom;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;

import connectiondata.InteractiveApi;
import connectiondata.InteractiveApi.responseCallBack;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends CustomActionBar, from which this class takes the typefaces face and faceBold and the
 * helpers setSelectedPage, ShowBackButton and SetBackground used below.
 */
public class ShowroomSearchedCustomerDetail extends CustomActionBar implements OnClickListener {

	/**
	 * Value views filled in onCreate; the matching Title views declared next only receive the bold
	 * typeface.
	 */
	TextView tvCustomerDetail, tvFirstName, tvLastName, tvEmail, tvHomePhone, tvCellPhone, tvAddress, tvStockType, tvVehicle, tvVehicleInterest, tvCity, tvState, tvAction;
	
	TextView tvFirstNameTitle, tvLastNameTitle, tvEmailTitle, tvHomePhoneTitle, tvCellPhoneTitle, tvAddressTitle, tvStockTypeTitle;
	TextView tvVehicleTitle, tvVehicleInterestTitle, tvCityTitle, tvStateTitle;
	
	TextView tvLink;
	
	/**
	 * Row containers for the vehicle fields, collapsed for customers that are not imported leads.
	 */
	LinearLayout llStockType, llVehicle, llVehicleInterest;
	
	RelativeLayout rlLink;
	ImageView ivLink;
	
	Global_Application global_app;
	
	/**
	 * Inflated detail layout; it is null on a new instance, so onCreate always inflates it, and
	 * selectItem replaces it.
	 */
	View app;
	LayoutInflater inflater;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		// Marks the showroom page as current in the base class before any views are looked up.
		super.setSelectedPage(CustomActionBar.PAGE_SHOWROOM,"");
		
		try {

			inflater = LayoutInflater.from(this);

			getSupportActionBar().setTitle("Customer Info");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			global_app = (Global_Application) getApplication();
			
			if (app == null) {
				// Inflated with a null parent, then added to content_frame after clearing it, so
				// only this layout is shown there.
				app = inflater.inflate(R.layout.showroom_searchedcustomerdetail, null);
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
				frameLayout.removeAllViews();
				frameLayout.addView(app);
			}
			
			// These activity-level lookups work only because the layout was added to content_frame
			// just above; before that they return null and the next call throws into the catch.
			rlLink = (RelativeLayout) findViewById(R.id.rlLink);
			
			rlLink.setOnClickListener(this);

			llStockType = (LinearLayout) findViewById(R.id.llStockType_SSCD);
			llStockType.setOnClickListener(this);
			llVehicle = (LinearLayout) findViewById(R.id.llVehicle_SSCD);
			llVehicle.setOnClickListener(this);
			llVehicleInterest = (LinearLayout) findViewById(R.id.llVehicleInterest_SSCD);
			llVehicleInterest.setOnClickListener(this);

			tvCustomerDetail = (TextView) findViewById(R.id.tvShowroomSearchedCustDetail);
			tvAction = (TextView) findViewById(R.id.tvAction_SSCD);
			
			tvFirstName = (TextView) findViewById(R.id.tvFirstName_SSCD);
			tvLastName = (TextView) findViewById(R.id.tvLastName_SSCD);
			tvEmail = (TextView) findViewById(R.id.tvEmail_SSCD);
			tvHomePhone = (TextView) findViewById(R.id.tvHomePhone_SSCD);
			tvCellPhone = (TextView) findViewById(R.id.tvCellPhone_SSCD);
			tvAddress = (TextView) findViewById(R.id.tvAddress_SSCD);
			
			tvStockType = (TextView) findViewById(R.id.tvStockType_SSCD);
			tvVehicle = (TextView) findViewById(R.id.tvVehicle_SSCD);
			tvVehicleInterest = (TextView) findViewById(R.id.tvVehicleInterest_SSCD);
			tvCity = (TextView) findViewById(R.id.tvCity_SSCD);
			tvState = (TextView) findViewById(R.id.tvState_SSCD);
			
			tvFirstNameTitle = (TextView) findViewById(R.id.tvFirstNameTitle_SSCD);
			tvLastNameTitle = (TextView) findViewById(R.id.tvLastNameTitle_SSCD);
			tvEmailTitle = (TextView) findViewById(R.id.tvEmailTitle_SSCD);
			tvHomePhoneTitle = (TextView) findViewById(R.id.tvHomePhoneTitle_SSCD);
			tvCellPhoneTitle = (TextView) findViewById(R.id.tvCellPhoneTitle_SSCD);
			tvAddressTitle = (TextView) findViewById(R.id.tvAddressTitle_SSCD);
			
			tvStockTypeTitle = (TextView) findViewById(R.id.tvStockTypeTitle_SSCD);
			tvVehicleTitle = (TextView) findViewById(R.id.tvVehicleTitle_SSCD);
			tvVehicleInterestTitle = (TextView) findViewById(R.id.tvVehicleInterestTitle_SSCD);
			tvCityTitle = (TextView) findViewById(R.id.tvCityTitle_SSCD);
			tvStateTitle = (TextView) findViewById(R.id.tvStateTitle_SSCD);

			tvLink = (TextView) findViewById(R.id.tvLink);
			ivLink = (ImageView) findViewById(R.id.ivLink_SSCD);
			
			// Headings and titles get faceBold, values and the link text get face.
			tvCustomerDetail.setTypeface(faceBold);
			tvAction.setTypeface(faceBold);

			tvFirstName.setTypeface(face);
			tvLastName.setTypeface(face);
			tvEmail.setTypeface(face);
			tvHomePhone.setTypeface(face);
			tvCellPhone.setTypeface(face);
			tvAddress.setTypeface(face);

			tvStockType.setTypeface(face);
			tvVehicle.setTypeface(face);
			tvVehicleInterest.setTypeface(face);
			tvCity.setTypeface(face);
			tvState.setTypeface(face);
			
			tvFirstNameTitle.setTypeface(faceBold);
			tvLastNameTitle.setTypeface(faceBold);
			tvEmailTitle.setTypeface(faceBold);
			tvHomePhoneTitle.setTypeface(faceBold);
			tvCellPhoneTitle.setTypeface(faceBold);
			tvAddressTitle.setTypeface(faceBold);

			tvStockTypeTitle.setTypeface(faceBold);
			tvVehicleTitle.setTypeface(faceBold);
			tvVehicleInterestTitle.setTypeface(faceBold);
			tvCityTitle.setTypeface(faceBold);
			tvStateTitle.setTypeface(faceBold);
			
			tvLink.setTypeface(face);
			
			// Imported ADF leads fill every field, including the three vehicle rows.
			if (Global_Application.isImportedADFLead) {
				
				// Each getter result is compared with "" and replaced by "N/A" when empty; a null
				// result would throw here and end setup in the catch's toast.
				tvFirstName.setText(Global_Application.getShowroomCustFirstName().equals("") ? "N/A" : Global_Application.getShowroomCustFirstName());
				tvLastName.setText(Global_Application.getShowroomCustLastName().equals("") ? "N/A" : Global_Application.getShowroomCustLastName());
				tvEmail.setText(Global_Application.getShowroomCustEmail().equals("") ? "N/A" : Global_Application.getShowroomCustEmail());
				tvHomePhone.setText(Global_Application.getShowroomCustHomePhone().equals("") ? "N/A" : Global_Application.getShowroomCustHomePhone());
				tvCellPhone.setText(Global_Application.getShowroomCustCellPhone().equals("") ? "N/A" : Global_Application.getShowroomCustCellPhone());

				// Address stays empty, and so shows "N/A", unless the first line is non-empty. For
				// example "12 Main St" plus "Apt 4" gives "12 Main St Apt 4", while "12 Main St"
				// plus "" gives "12 Main St".
				String Address = "";
				if (!Global_Application.getShowroomCustAddress().equals(""))
					Address = Global_Application.getShowroomCustAddress() + (Global_Application.getShowroomCustAddress2().equals("") ? "" : " " + Global_Application.getShowroomCustAddress2());

				tvAddress.setText(Address.equals("") ? "N/A" : Address);
				tvCity.setText(Global_Application.getShowroomCustCity().equals("") ? "N/A" : Global_Application.getShowroomCustCity());
				tvState.setText(Global_Application.getShowroomCustState().equals("") ? "N/A" : Global_Application.getShowroomCustState());
				tvStockType.setText(Global_Application.getShowroomCustVehicleStockType().equals("") ? "N/A" : Global_Application.getShowroomCustVehicleStockType());
				
				// The vehicle is only shown when year, make and model are all known
				String Vehicle = "N/A";
				if (!Global_Application.getShowroomCustVehicleYear().equals("") && !Global_Application.getShowroomCustVehicleMake().equals("") && !Global_Application.getShowroomCustVehicleModel().equals(""))
					Vehicle = Global_Application.getShowroomCustVehicle();
				
				tvVehicle.setText(Vehicle);
				String VehicleInterest= Global_Application.getShowroomCustVehicleInterest();
				tvVehicleInterest.setText(VehicleInterest.equals("") ? "N/A" : VehicleInterest);
				
				
			} else {

				// For other customers the three vehicle rows are collapsed with GONE so they take
				// no space, and only the contact and address fields are filled.
				llStockType.setVisibility(View.GONE);
				llVehicle.setVisibility(View.GONE);
				llVehicleInterest.setVisibility(View.GONE);
				
				boolean IsTablet = Global_Application.isTablet;
				
				{
					// Same fill and "N/A" rule as the imported branch, without the vehicle fields.
					tvFirstName.setText(Global_Application.getShowroomCustFirstName().equals("") ? "N/A" : Global_Application.getShowroomCustFirstName());
					tvLastName.setText(Global_Application.getShowroomCustLastName().equals("") ? "N/A" : Global_Application.getShowroomCustLastName());
					tvEmail.setText(Global_Application.getShowroomCustEmail().equals("") ? "N/A" : Global_Application.getShowroomCustEmail());
					tvHomePhone.setText(Global_Application.getShowroomCustHomePhone().equals("") ? "N/A" : Global_Application.getShowroomCustHomePhone());
					tvCellPhone.setText(Global_Application.getShowroomCustCellPhone().equals("") ? "N/A" : Global_Application.getShowroomCustCellPhone());

					String Address = "";
					if (!Global_Application.getShowroomCustAddress().equals(""))
						Address = Global_Application.getShowroomCustAddress() + (Global_Application.getShowroomCustAddress2().equals("") ? "" : " " + Global_Application.getShowroomCustAddress2());

					tvAddress.setText(Address.equals("") ? "N/A" : Address);
					tvCity.setText(Global_Application.getShowroomCustCity().equals("") ? "N/A" : Global_Application.getShowroomCustCity());
					tvState.setText(Global_Application.getShowroomCustState().equals("") ? "N/A" : Global_Application.getShowroomCustState());
				}
			}
			
		} catch (Exception ex) {

			// Any exception during setup, such as a missing view ID, leaves the screen partly
			// filled and only shows this toast.
			Toast.makeText(getApplicationContext(),"Some problem occure. Try Again!", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onClick(View v) {

		// Only the link row acts on clicks; the three vehicle rows also register this listener but
		// fall through.
		if (v == rlLink) {

			// The hover icon and text colour are set before the request and are not reset anywhere
			// in this class.
			ivLink.setImageResource(R.drawable.rightarrow_hover);
			tvLink.setTextColor(getResources().getColor(R.color.reserve_image_hover_textcolor));
			LinkCustomerVisit();
		}

	}

	/**
	 * Builds five request arguments and posts them to the server method LinkCustomerVisit; the
	 * reply is handled in the callback below.
	 */
	public void LinkCustomerVisit() {
		try {

			ArrayList<Arguement> arguements = new ArrayList<Arguement>();

			Arguement argRoofID = new Arguement("rooftopID", String.valueOf(Global_Application.getRoofTopId()));
			Arguement argImportedLeadID = null;
			Arguement argCustomerID = null;
			Arguement argFirstName = null;
			Arguement argLastName = null;
			
			// Imported leads are sent by imported-lead ID with names from
			// Global_Application.getFirstName and getLastName and an empty customerID; other
			// customers are sent by customer ID with the lead ID and names empty.
			if(Global_Application.isImportedADFLead)
			{
				argImportedLeadID = new Arguement("importedADFLeadID", Global_Application.getShowroomCustImportedADFLeadID());
				argCustomerID = new Arguement("customerID", "");
				argFirstName = new Arguement("firstName", Global_Application.getFirstName());
				argLastName = new Arguement("lastName", Global_Application.getLastName());
			}
			else
			{
				argImportedLeadID = new Arguement("importedADFLeadID", "");
				argCustomerID = new Arguement("customerID", Global_Application.getShowroomCustCustomerID());
				argFirstName = new Arguement("firstName", "");
				argLastName = new Arguement("lastName", "");
			}

			// All five keys are always sent, in this order, with the unused ones as empty strings.
			arguements.add(argRoofID);
			arguements.add(argImportedLeadID);
			arguements.add(argCustomerID);
			arguements.add(argFirstName);
			arguements.add(argLastName);

			InteractiveApi.CallMethod(this, "LinkCustomerVisit", arguements, new responseCallBack() {

				@Override
				public void onSuccess(String result) {

					// A null or empty reply is ignored without any message to the user.
					if (result != null && !result.equals("")) {

						try {

							JSONObject objResult = new JSONObject(result);
							// getString throws when ResponseCode is absent, and the inner catch
							// only prints it.
							String ResponseCode = objResult.getString("ResponseCode");
							
							// Built up front but used only for code 10.
							Intent intent = new Intent(ShowroomSearchedCustomerDetail.this, ShowroomList.class);
							
							// Codes 10, 11, 13 and 14 confirm the visit, and 10 also navigates to
							// ShowroomList through the alert; 12 returns a customer list instead;
							// 4, 2 and any other value do nothing.
							if (ResponseCode.equals("10")) {

								global_app.showAlertWithNavigation("Visit Successfully Recorded.", getResources().getString(R.string.appName), ShowroomSearchedCustomerDetail.this, true, intent);

							} else if (ResponseCode.equals("11")) {

								Global_Application.showAlert("Visit Successfully Recorded", getResources().getString(R.string.appName), ShowroomSearchedCustomerDetail.this);

							} else if (ResponseCode.equals("12")) {

								// Code 12 carries a GetCustomers array; if that key is missing,
								// getJSONArray throws to the outer catch and the screen stays
								// open.
								JSONArray arSearchedCustomer = objResult.getJSONArray("GetCustomers");

								try {

									Log.i("CustomersList", result);

									// Stores the array through the setter whose getter
									// ShowroomSearchedCustomerList builds its adapter from, then
									// closes with RESULT_CANCELED and the same slide as a back
									// press.
									Global_Application.setJArraySearhedCustomerList(arSearchedCustomer);
									setResult(RESULT_CANCELED);
									
									// Clears the shared flag that chose the imported-lead branches
									// in onCreate and LinkCustomerVisit before this screen
									// finishes.
									Global_Application.isImportedADFLead = false;
									ShowroomSearchedCustomerDetail.this.finish();
									overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
									
								} catch (Exception ex) {
									ex.printStackTrace();
								}

							} else if (ResponseCode.equals("13")) {

								Global_Application.showAlert("Visit Successfully Recorded", getResources().getString(R.string.appName), ShowroomSearchedCustomerDetail.this);

							} else if (ResponseCode.equals("14")) {

								Global_Application.showAlert("Visit Successfully Recorded", getResources().getString(R.string.appName), ShowroomSearchedCustomerDetail.this);

							} else if (ResponseCode.equals("4")) {

							} else if (ResponseCode.equals("2")) {

							}

						} catch (Exception ex) {
							ex.printStackTrace();
						}

					}
				}

				// Failures show a short message to the user.
				@Override
				public void onFailure(String result) {
					Toast.makeText(getApplicationContext(), "Some problem occure. Try Again!", Toast.LENGTH_SHORT).show();
				}
			});
		} catch (Exception ex) {

			// Errors while building or sending the request are only printed; no toast is shown.
			ex.printStackTrace();
		}
	}

	@Override
    protected void onPause()
    {
          super.onPause();
    }

	@Override
	public void onBackPressed() {

		// RESULT_CANCELED is the only result this class sets, whether leaving by back press or by
		// code 12.
		setResult(RESULT_CANCELED);

		ShowroomSearchedCustomerDetail.this.finish();

		// Called after finish so the slide replaces the default exit transition.
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case android.R.id.home:

			onBackPressed();

			break;

		default:

			break;
		}

		// Returns true for every item, so the default branch also reports the item as handled.
		return true;
	}

	/**
	 * Overrides the base-class item handler; it ignores position and puts a newly inflated copy of
	 * the detail layout into content_frame in place of what was there.
	 */
	@Override
	public void selectItem(int position) {

		inflater = LayoutInflater.from(ShowroomSearchedCustomerDetail.this);
		app = inflater.inflate(R.layout.showroom_searchedcustomerdetail, null);

		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);
	}

}
