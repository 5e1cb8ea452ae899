/*
 * Final confirmation screen of the service scheduling flow, built from static values already
 * stored in Global_Application. onCreate renders the recommended and dealer-recommended services
 * as bullet rows, adds a bullet for the service description and shows the chosen date. It also
 * keeps the date and time string for the request. Pressing the button calls
 * ConfirmServiceSchedule, which sends 30 named arguments through InteractiveApi's
 * "ConfirmServiceSchedule" method. Response code "1" shows a thank-you alert and tags the button
 * "1", so the next press opens ServiceScheduler for a new request. Code "2" or an unparsable reply
 * shows a service-side error, and onFailure does nothing.
 */
package com.belbefen.dealerpeak.servicescheduler;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceSchedulerConfirm extends CustomActionBar implements View.OnClickListener {

	View app;
	LayoutInflater inflater;
	TextView tvSelectedDate, tvVehicleDescription, tvServiceDescription;
	TableLayout tblRecommendedService, tblDealerRecommendedService;

	Global_Application global_app;
	String[] arSplitArray;
	Button btnConfirmTime;
	/**
	 * Of these fields only sappointmentDateTime is assigned, in onCreate; the request reads the
	 * customer and vehicle values from Global_Application getters instead.
	 */
	String sappointmentDateTime = "", scustomerId = "", scustomerFirstName = "", scustomerLastName = "", scustomerEmail = "";
	String scustomerAddress = "", scustomerCity = "", scustomerState = "", scustomerZipcode = "", scustomerHomephone = "", scustomerCellphone = "";
	String svehicleID = "";

	/**
	 * Wire format carries the time in 24-hour form, while dateDisplayformat shows the date only.
	 * Locale.US keeps digits and separators independent of the device locale.
	 */
	SimpleDateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.US);
	SimpleDateFormat dateDisplayformat = new SimpleDateFormat("MM/dd/yyyy",Locale.US);
	/**
	 * This is an HTML character reference, so it only becomes a bullet after passing through
	 * Html.fromHtml.
	 */
	String BULLET_SYMBOL = "&#8226";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSelectedPage(CustomActionBar.PAGE_SERVICESCHEDULER,"");

		try {


			inflater = LayoutInflater.from(ServiceSchedulerConfirm.this);

			// Set Title
			getSupportActionBar().setTitle("Confirm");
			ShowBackButton();

			// Set Background
			SetBackground(Global_Application.getPrimaryColor());

			if (app == null) {
				app = inflater.inflate(R.layout.servicescheduler_confirm, null);

				FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
				frame.removeAllViews();
				frame.addView(app);
			}

			global_app = (Global_Application) getApplication();

			tvSelectedDate = (TextView) app.findViewById(R.id.tvSelectedDate_servicescheduler);
			tvVehicleDescription = (TextView) app.findViewById(R.id.tvVehicleDescription_servicescheduler);
			tblRecommendedService = (TableLayout) app.findViewById(R.id.tblRecommendedService_servicescheduler);
			tblDealerRecommendedService = (TableLayout) app.findViewById(R.id.tblDealerRecommendedService_servicescheduler);
			tvServiceDescription = (TextView) app.findViewById(R.id.tvServiceDescription_servicescheduler);
			btnConfirmTime = (Button) app.findViewById(R.id.btnConfirmTime_servicescheduler);

			btnConfirmTime.setOnClickListener(this);

			// face is not declared in this class, so it comes from the CustomActionBar base.
			tvSelectedDate.setTypeface(face);
			tvVehicleDescription.setTypeface(face);
			tvServiceDescription.setTypeface(face);

			/* For Recommended service */
			if (Global_Application.ServiceSchedulerRecommendedService.length() > 0) {

				// Entries are separated by two spaces. For example, "Oil change   Tire rotation"
				// (three spaces) splits into "Oil change" and " Tire rotation", which is trimmed
				// to "Tire rotation". With four spaces the middle piece is empty and is skipped by
				// the check below.
				arSplitArray = Global_Application.ServiceSchedulerRecommendedService.split("  ");
				if (arSplitArray.length > 0) {
					for (int i = 0; i < arSplitArray.length; i++) {
						if (arSplitArray[i].trim().length() != 0) {

							final LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
							// Each row is a new view inflated without a parent and then appended
							// to the table, so every kept piece adds exactly one row.
							final View rowView = layoutInflater.inflate(R.layout.serviceconfirm_row, null, false);

							TextView txtDetail = (TextView) rowView.findViewById(R.id.txtDetail_serviceschedule);
							txtDetail.setTypeface(face);
							txtDetail.setText(Html.fromHtml(BULLET_SYMBOL + " " + arSplitArray[i].trim()));
							tblRecommendedService.addView(rowView);
						}
					}
				}
			}
			/* Dealer Recommended Service */
			if (Global_Application.ServiceSchedulerDealerRecommendedService.length() > 0) {

				arSplitArray = Global_Application.ServiceSchedulerDealerRecommendedService.split("  ");
				if (arSplitArray.length > 0) {
					for (int i = 0; i < arSplitArray.length; i++) {
						if (arSplitArray[i].trim().length() != 0) {

							final LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
							final View rowView = layoutInflater.inflate(R.layout.serviceconfirm_row, null, false);
							TextView txtDetail = (TextView) rowView.findViewById(R.id.txtDetail_serviceschedule);
							txtDetail.setTypeface(face);
							txtDetail.setText(Html.fromHtml(BULLET_SYMBOL + " " + arSplitArray[i].trim()));
							tblDealerRecommendedService.addView(rowView);
						}
					}
				}
			}
			// A blank description leaves the text empty instead of showing a lone bullet.
			tvServiceDescription.setText(Global_Application.ServiceSchedulerServiceDescription.trim().length() > 0 ? Html
					.fromHtml(BULLET_SYMBOL + " " + Global_Application.ServiceSchedulerServiceDescription.trim()) : "");
			// The same selected moment is formatted twice: date only for display, and date plus
			// time for the request.
			tvSelectedDate.setText(dateDisplayformat.format(Global_Application.selectedDateSchedule.getTime()));
			sappointmentDateTime = dateformat.format(Global_Application.selectedDateSchedule.getTime());
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
		}
	}

	public void ConfirmServiceSchedule() {

		try {

			ArrayList<Arguement> args = new ArrayList<Arguement>();
			Arguement ag1 = new Arguement("rooftopId", Global_Application.getRoofTopId() + "");
			// The userId argument carries the dealer name, or "" when that name is null.
			Arguement ag2 = new Arguement("userId", Global_Application.getDealername() != null ? Global_Application.getDealername() : "");
			Arguement ag3 = new Arguement("dealerId", Global_Application.getDealerId());
			Arguement ag4 = new Arguement("dealerSiteId", Global_Application.getDealerSiteId());
			// Advisor and transportation come from instance getters on global_app. If either
			// selection is null, this throws, the outer catch only prints it, and no request is
			// sent.
			Arguement ag5 = new Arguement("dealerUserId", global_app.getSelectedServiceAdvisor().getServiceAdvisorId());
			Arguement ag6 = new Arguement("employeeName", global_app.getSelectedServiceAdvisor().getServiceAdvisorName());
			Arguement ag7 = new Arguement("appointmentDateTime", sappointmentDateTime);
			Arguement ag8 = new Arguement("immediateTransportation", global_app.getSelectedTransportation().getValue());
			Arguement ag9 = new Arguement("recalls", Global_Application.getServiceSchedulerRecallService() != null ? Global_Application
					.getServiceSchedulerRecallService() : "");
			Arguement ag10 = new Arguement("recommendedServices", Global_Application.getServiceSchedulerRecommendedService());
			Arguement ag11 = new Arguement("dealerRecommendedServices", Global_Application.getServiceSchedulerDealerRecommendedService());
			Arguement ag12 = new Arguement("serviceSpecials", Global_Application.getServiceSchedulerSpecialService() != null ? Global_Application
					.getServiceSchedulerSpecialService() : "");
			// The description is sent with two leading spaces, untrimmed, whereas the screen shows
			// it trimmed.
			Arguement ag13 = new Arguement("serviceDescription", "  " + Global_Application.getServiceSchedulerServiceDescription());
			Arguement ag14 = new Arguement("customerId", Global_Application.getShowroomCustCustomerID());
			Arguement ag15 = new Arguement("customerFirstName", Global_Application.getShowroomCustFirstName());
			Arguement ag16 = new Arguement("customerLastName", Global_Application.getShowroomCustLastName());
			Arguement ag17 = new Arguement("customerAddress", Global_Application.getShowroomCustAddress());
			Arguement ag18 = new Arguement("customerCity", Global_Application.getShowroomCustCity());
			Arguement ag19 = new Arguement("customerState", Global_Application.getShowroomCustState());

			Arguement ag20 = new Arguement("customerZipcode", Global_Application.getShowroomCustZipCode());
			Arguement ag21 = new Arguement("customerHomephone", Global_Application.getShowroomCustHomePhone());
			Arguement ag22 = new Arguement("customerCellphone", Global_Application.getShowroomCustCellPhone());
			Arguement ag23 = new Arguement("customerEmail", Global_Application.getShowroomCustEmail());
			Arguement ag24 = new Arguement("vehicleID", Global_Application.getServiceSchedulerVehicleId());

			Arguement ag25 = new Arguement("year", Global_Application.getServiceSchedulerYear());
			Arguement ag26 = new Arguement("make", Global_Application.getServiceSchedulerMake());
			Arguement ag27 = new Arguement("model", Global_Application.getServiceSchedulerModel());
			Arguement ag28 = new Arguement("mileage", Global_Application.getServiceSchedulerMileage());
			Arguement ag29 = new Arguement("isNewCustomer", Global_Application.getServiceSchedulerFirstTimeCustomer());
			// This flag is always sent as "False" from this screen.
			Arguement ag30 = new Arguement("isComingFromCustomer", "False");

			args.add(ag1);
			args.add(ag2);
			args.add(ag3);
			args.add(ag4);
			args.add(ag5);
			args.add(ag6);
			args.add(ag7);
			args.add(ag8);
			args.add(ag9);
			args.add(ag10);
			args.add(ag11);
			args.add(ag12);
			args.add(ag13);
			args.add(ag14);
			args.add(ag15);
			args.add(ag16);
			args.add(ag17);
			args.add(ag18);
			args.add(ag19);
			args.add(ag20);
			args.add(ag21);
			args.add(ag22);
			args.add(ag23);
			args.add(ag24);
			args.add(ag25);
			args.add(ag26);
			args.add(ag27);
			args.add(ag28);
			args.add(ag29);
			args.add(ag30);

			InteractiveApi.CallMethod(ServiceSchedulerConfirm.this,"ConfirmServiceSchedule", args, new InteractiveApi.responseCallBack() {

				@Override
				public void onSuccess(String result) {

					// A null or empty reply is ignored, with no alert and no change to the button.
					if (result != null && !result.equals("")) {
						Log.v("TAG", "Get All service advisor :" + result);
						try {
							JSONObject jObj = new JSONObject(result);

							String sresponceCode = jObj.getString("ResponseCode");

							// Only codes "1" and "2" are handled; any other code leaves the screen
							// unchanged without an alert.
							if (sresponceCode.equals("1")) {
								Global_Application.showAlert(
										"Thank you. You will be receiving an email shortly confirming your scheduled service.",
										"DealerPeak Plus", ServiceSchedulerConfirm.this);
								// Tag "1" switches onClick from sending the request to starting a
								// new one, so the same schedule is not submitted twice by this
								// button.
								btnConfirmTime.setText("New Request");
								btnConfirmTime.setTag("1");
							} else if (sresponceCode.equals("2")) {
								Global_Application.showAlert("Service Side Error.", "DealerPeak Plus",
										ServiceSchedulerConfirm.this);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							Global_Application.showAlert("Service Side Error.", "DealerPeak Plus",
									ServiceSchedulerConfirm.this);
						}

					}
				}

				@Override
				public void onFailure(String message) {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {

		if (v == btnConfirmTime) {

			// The tag becomes "1" only after a successful confirmation; any other tag value sends
			// the request.
			if (btnConfirmTime.getTag().toString().equals("1")) {

				Intent i = new Intent(ServiceSchedulerConfirm.this, ServiceScheduler.class);
				// Records a new ServiceScheduler instance in Global_Application before the
				// scheduler screen is started.
				Global_Application.setComingFromThisActivity(new ServiceScheduler());
				startActivity(i);
				ServiceSchedulerConfirm.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

			} else {

				ConfirmServiceSchedule();

			}

		}
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// app icon in action bar clicked; goto parent activity.
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void selectItem(int id) {
		inflater = LayoutInflater.from(ServiceSchedulerConfirm.this);
		app = inflater.inflate(R.layout.servicescheduler_confirm, null);
		FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
		frame.removeAllViews();
		frame.addView(app);

	}

}
