/*
 * Fetches one vehicle's registration history record by id from the server and shows its fields in
 * a screen of labelled TextViews. onCreate inflates the layout into the CustomActionBar content
 * frame and binds every TextView through bindView. It then reads RegistrationId from the intent
 * extras and passes it to GetRegistartionHistory. That method sends the id to the
 * GetRegistrationHistoryDetailsById call of InteractiveApi, and in the success callback it copies
 * values from the first vehicle in the returned list into the views. bindView must run before the
 * response arrives, because the callback writes straight into the fields that bindView fills. A
 * missing id closes the screen.
 */
package com.belbefen.dealerpeak.appraisals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppraisalRegistrationHistoryDetail extends CustomActionBar {



	/**
	 * Each view shows one key of the first RegistrationHistoryVehiclesList entry; the fields stay
	 * null until bindView runs, and the views keep the layout's own text if the request fails or
	 * returns no list.
	 */
	public TextView tvVINPattern_rhd, tvVINym_rhd, tvMake_rhd, tvModel_rhd, tvSeries_rhd, tvSubSeries_rhd,
			tvVehicleType_rhd, tvBodyStyle_rhd, tvCylinders_rhd, tvTurbo_rhd, tvDriveType_rhd, tvDoors_rhd,
			tvFuelType_rhd, tvGVW, tvBedSize_rhd, tvCabSize_rhd, tvRegType_rhd, tvSelDealerName_rhd, tvPCN_rhd,
			tvDFI_rhd, tvTimePeriod_rhd, tvRYM_rhd, tvTranDate_rhd, tvDemographics_rhd, tvMSRPRanges_rhd,
			tvTransPrince_rhd, tvMiles_rhd, tvDataType_rhd, vehcileSegment_rhd;

	View app;
	Global_Application global_app;
	LayoutInflater inflater;
	TextView tvAppSalesHistoryDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSelectedPage(PAGE_PENDING_APPRAISALS, "");
		try {
			inflater = LayoutInflater.from(this);

			getSupportActionBar().setTitle("Registration History");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());

			global_app = (Global_Application) getApplication();
			if (app == null) {
				// The layout is inflated without a parent and added to content_frame, which is
				// found on the activity itself, while the TextViews are later looked up inside
				// app.
				app = inflater.inflate(R.layout.appraisal_registration_history_detail, null);
				FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
				frame.removeAllViews();
				frame.addView(app);
			}

			tvAppSalesHistoryDetail = (TextView) app.findViewById(R.id.tvAppSalesHistoryDetail);
			// Binding happens here so the views are set before the request below is sent.
			bindView();

			Bundle extras = getIntent().getExtras();
			// With no extras at all nothing is requested and the screen keeps the layout's
			// defaults; extras without RegistrationId close the screen at once.
			if (extras != null) {
				String regId = extras.getString("RegistrationId");
				if (regId != null)
					GetRegistartionHistory(regId);
				else
					onBackPressed();

			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void bindView() {
		// tvAppSalesHistoryDetail was already found in onCreate; looking it up again in the same
		// app view returns the same view.
		tvAppSalesHistoryDetail = (TextView) app.findViewById(R.id.tvAppSalesHistoryDetail);
		tvVINPattern_rhd = (TextView) app.findViewById(R.id.tvVINPattern_rhd);
		tvVINym_rhd = (TextView) app.findViewById(R.id.tvVINym_rhd);
		tvMake_rhd = (TextView) app.findViewById(R.id.tvMake_rhd);
		tvModel_rhd = (TextView) app.findViewById(R.id.tvModel_rhd);
		tvSeries_rhd = (TextView) app.findViewById(R.id.tvSeries_rhd);
		tvSubSeries_rhd = (TextView) app.findViewById(R.id.tvSubSeries_rhd);
		tvVehicleType_rhd = (TextView) app.findViewById(R.id.tvVehicleType_rhd);
		tvBodyStyle_rhd = (TextView) app.findViewById(R.id.tvBodyStyle_rhd);
		tvCylinders_rhd = (TextView) app.findViewById(R.id.tvCylinders_rhd);
		tvTurbo_rhd = (TextView) app.findViewById(R.id.tvTurbo_rhd);
		tvDriveType_rhd = (TextView) app.findViewById(R.id.tvDriveType_rhd);
		tvDoors_rhd = (TextView) app.findViewById(R.id.tvDoors_rhd);
		tvFuelType_rhd = (TextView) app.findViewById(R.id.tvFuelType_rhd);
		tvGVW = (TextView) app.findViewById(R.id.tvGVW);
		tvBedSize_rhd = (TextView) app.findViewById(R.id.tvBedSize_rhd);
		tvCabSize_rhd = (TextView) app.findViewById(R.id.tvCabSize_rhd);
		tvRegType_rhd = (TextView) app.findViewById(R.id.tvRegType_rhd);
		tvSelDealerName_rhd = (TextView) app.findViewById(R.id.tvSelDealerName_rhd);
		tvPCN_rhd = (TextView) app.findViewById(R.id.tvPCN_rhd);
		tvDFI_rhd = (TextView) app.findViewById(R.id.tvDFI_rhd);
		tvTimePeriod_rhd = (TextView) app.findViewById(R.id.tvTimePeriod_rhd);
		tvRYM_rhd = (TextView) app.findViewById(R.id.tvRYM_rhd);
		tvTranDate_rhd = (TextView) app.findViewById(R.id.tvTranDate_rhd);
		tvDemographics_rhd = (TextView) app.findViewById(R.id.tvDemographics_rhd);
		tvMSRPRanges_rhd = (TextView) app.findViewById(R.id.tvMSRPRanges_rhd);
		tvTransPrince_rhd = (TextView) app.findViewById(R.id.tvTransPrince_rhd);
		tvMiles_rhd = (TextView) app.findViewById(R.id.tvMiles_rhd);
		tvDataType_rhd = (TextView) app.findViewById(R.id.tvDataType_rhd);
		// The layout id is spelled VehcileSegment_rhd with a capital V, unlike the field name.
		vehcileSegment_rhd = (TextView) app.findViewById(R.id.VehcileSegment_rhd);

	}

	@Override
	public void onBackPressed() {
		// Returns the launching intent with RESULT_OK, so the caller gets back the extras it sent,
		// including RegistrationId.
		setResult(RESULT_OK, getIntent());
		finish();
		overridePendingTransition(R.anim.slide_right_out,
				R.anim.slide_right_in);
	}

	public void GetRegistartionHistory(String reg_id) {
		try {
			ArrayList<Arguement> arlData = new ArrayList<Arguement>();
			// The server method takes a single argument named registrationId that carries the id
			// from the intent.
			arlData.add(new Arguement("registrationId", reg_id));

			InteractiveApi.CallMethod(this, "GetRegistrationHistoryDetailsById", arlData,
					new InteractiveApi.responseCallBack() {
						@Override
						public void onSuccess(String result) {
							try {
								JSONObject object = new JSONObject(result);
								// Only ResponseCode 1 fills the views; any other code, or a null
								// RegistrationHistoryVehiclesList, leaves the screen unchanged
								// without any message.
								if (object.getString("ResponseCode").equals("1")) {
									if (!object.isNull("RegistrationHistoryVehiclesList")) {
										JSONArray objDataArray = object.getJSONArray("RegistrationHistoryVehiclesList");
										// Only the first entry is shown; an empty array makes
										// getJSONObject(0) throw a JSONException, which the catch
										// below prints, so no view is updated.
										JSONObject objeData = objDataArray.getJSONObject(0);

										// Each setText takes the value DeskingUtils.GetJSONValue
										// returns for one key, and the keys must match the
										// server's field names exactly, for example Style for the
										// body style view and Mileage for the miles view.
										tvVINPattern_rhd.setText(DeskingUtils.GetJSONValue(objeData,"VINPattern"));
										tvVINym_rhd.setText(DeskingUtils.GetJSONValue(objeData,"Year"));
										tvMake_rhd.setText(DeskingUtils.GetJSONValue(objeData,"Make"));
										tvModel_rhd.setText(DeskingUtils.GetJSONValue(objeData,"Model"));
										tvSeries_rhd.setText(DeskingUtils.GetJSONValue(objeData,"Series"));
										tvSubSeries_rhd.setText(DeskingUtils.GetJSONValue(objeData,"SubSeries"));
										tvVehicleType_rhd.setText(DeskingUtils.GetJSONValue(objeData,"VehicleType"));
										tvBodyStyle_rhd.setText(DeskingUtils.GetJSONValue(objeData,"Style"));
										tvCylinders_rhd.setText(DeskingUtils.GetJSONValue(objeData,"Cylinders"));
										tvTurbo_rhd.setText(DeskingUtils.GetJSONValue(objeData,"Turbo"));
										tvDriveType_rhd.setText(DeskingUtils.GetJSONValue(objeData,"DriveType"));
										tvDoors_rhd.setText(DeskingUtils.GetJSONValue(objeData,"Doors"));
										tvFuelType_rhd.setText(DeskingUtils.GetJSONValue(objeData,"FuelType"));
										tvGVW.setText(DeskingUtils.GetJSONValue(objeData,"GVW"));
										tvBedSize_rhd.setText(DeskingUtils.GetJSONValue(objeData,"BedSize"));
										tvCabSize_rhd.setText(DeskingUtils.GetJSONValue(objeData,"CabSize"));
										tvRegType_rhd.setText(DeskingUtils.GetJSONValue(objeData,"RegistrationType"));
										tvSelDealerName_rhd.setText(DeskingUtils.GetJSONValue(objeData,"DealerName"));
										tvPCN_rhd.setText(DeskingUtils.GetJSONValue(objeData,"PolkControlNumber"));
										tvDFI_rhd.setText(DeskingUtils.GetJSONValue(objeData,"DealerFranchiseIndicator"));
										tvTimePeriod_rhd.setText(DeskingUtils.GetJSONValue(objeData,"TimePeriods"));
										tvRYM_rhd.setText(DeskingUtils.GetJSONValue(objeData,"ReportYearMonth"));
										tvTranDate_rhd.setText(DeskingUtils.GetJSONValue(objeData,"TransactionDate"));
										tvDemographics_rhd.setText(DeskingUtils.GetJSONValue(objeData,"Demographics"));
										tvMSRPRanges_rhd.setText(DeskingUtils.GetJSONValue(objeData,"MSRPRange"));
										tvTransPrince_rhd.setText(DeskingUtils.GetJSONValue(objeData,"TransactionPrice"));
										tvMiles_rhd.setText(DeskingUtils.GetJSONValue(objeData,"Mileage"));
										tvDataType_rhd.setText(DeskingUtils.GetJSONValue(objeData,"DataType"));
										vehcileSegment_rhd.setText(DeskingUtils.GetJSONValue(objeData,"VehicleSegments"));

									}
								}
							} catch (Exception e) {
								// Any exception here is only printed; views set before it keep
								// their new values and the rest keep their old text.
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
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.activity_manager, menu);

		// Returning false keeps the inflated activity_manager menu from being displayed.
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void selectItem(int position) {
		// Swaps a newly inflated layout into the content frame; bindView is not called here, so
		// the TextView fields keep the views found in onCreate.
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.appraisal_registration_history_detail, null);
		FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
		frame.removeAllViews();
		frame.addView(app);
	}
}
