/*
 * Shows the details of one vehicle sale, read from a JSON string passed in the launching intent
 * under "vehiclesaleshistory". onCreate inflates the detail layout into the shared content frame
 * and looks up each title and value TextView. It styles the titles bold and the values regular,
 * then fills each value from the matching JSON key. Any exception during this setup, such as bad
 * JSON or a missing key, stops the filling at that point and shows a short error toast. Fields
 * already set keep their text.
 */
package com.belbefen.dealerpeak.appraisals;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belbefen.dealerpeak.R;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import org.json.JSONObject;

public class AppraisalsSalesHistoryDetail extends CustomActionBar {

	View app;
	/**
	 * Parsed form of data; every value lookup below reads from it.
	 */
	JSONObject jsonObject;
	/**
	 * Raw JSON text of the chosen sale as handed over by the caller.
	 */
	String data;
	Global_Application global_app;

	TextView tvNameTitle, tvCityTitle, tvStateTitle, tvZipTitle, tvYearTitle,
			tvMakeTitle, tvModelTitle, tvModelNumTitle, tvMileageTitle,
			tvTransmissionTitle, tvEngineTitle, tvTrimTitle,
			tvSalePriceTitle, tvGrossTitle;

	TextView tvName, tvCity, tvState, tvZip, tvYear, tvMake, tvModel,
			tvModelNum, tvMileage, tvTransmission, tvEngine, tvTrim,
			tvSalePrice, tvGross;
	
	TextView tvAppSalesHistoryDetail,tvSalesmen1, tvSalesmen2, tvTotalCost, tvBuyerCustomerName, tvContaractDate; 
	TextView tvSalesmen1Title, tvSalesmen2Title, tvTotalCostTitle, tvBuyerCustomerNameTitle, tvContaractDateTitle; 
	
	LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set outside the try, so the navigation highlight is in place even when reading the sale
		// fails.
		super.setSelectedPage(CustomActionBar.PAGE_PENDING_APPRAISALS, "");
		
		try {
			inflater = LayoutInflater.from(this);
		getSupportActionBar().setTitle("Sales History");
		ShowBackButton();
		SetBackground(Global_Application.getPrimaryColor());

		global_app = (Global_Application) getApplication();

		// app starts null on each create, so the layout is inflated here and becomes the only
		// child of the content frame before any lookup.
		if (app == null) {
			app = inflater.inflate(R.layout.appraisals_sales_historydetails, null);
			FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
			frame.removeAllViews();
			frame.addView(app);
		}


		
			data = getIntent().getStringExtra("vehiclesaleshistory");
			// Throws JSONException when the extra is not valid JSON, which skips all view setup
			// below and goes straight to the toast.
			jsonObject = new JSONObject(data);

			tvNameTitle = (TextView) app
					.findViewById(R.id.tvNameTitle_saleshistorydetail);
			tvCityTitle = (TextView) app
					.findViewById(R.id.tvCityTitle_saleshistorydetail);
			tvStateTitle = (TextView) app
					.findViewById(R.id.tvStateTitle_saleshistorydetail);
			tvZipTitle = (TextView) app
					.findViewById(R.id.tvZipTitle_saleshistorydetail);
			tvYearTitle = (TextView) app
					.findViewById(R.id.tvYearTitle_saleshistorydetail);
			tvMakeTitle = (TextView) app
					.findViewById(R.id.tvMakeTitle_saleshistorydetail);
			tvModelTitle = (TextView) app
					.findViewById(R.id.tvModelTitle_saleshistorydetail);
			tvModelNumTitle = (TextView) app
					.findViewById(R.id.tvModelNumberTitle_saleshistorydetail);
			tvMileageTitle = (TextView) app
					.findViewById(R.id.tvMileageTitle_saleshistorydetail);
			tvTransmissionTitle = (TextView) app
					.findViewById(R.id.tvTransmissionTitle_saleshistorydetail);
			tvEngineTitle = (TextView) app
					.findViewById(R.id.tvEngineTitle_saleshistorydetail);
			tvTrimTitle = (TextView) app
					.findViewById(R.id.tvTrimTitle_saleshistorydetail);
			tvSalePriceTitle = (TextView) app
					.findViewById(R.id.tvSalePriceTitle_saleshistorydetail);
			tvGrossTitle = (TextView) app
					.findViewById(R.id.tvGrossTitle_saleshistorydetail);

			tvName = (TextView) app.findViewById(R.id.tvName_saleshistorydetail);
			tvCity = (TextView) app.findViewById(R.id.tvCity_saleshistorydetail);
			tvState = (TextView) app
					.findViewById(R.id.tvState_saleshistorydetail);
			tvZip = (TextView) app.findViewById(R.id.tvZip_saleshistorydetail);
			tvYear = (TextView) app.findViewById(R.id.tvYear_saleshistorydetail);
			tvMake = (TextView) app.findViewById(R.id.tvMake_saleshistorydetail);
			tvModel = (TextView) app
					.findViewById(R.id.tvModel_saleshistorydetail);
			tvModelNum = (TextView) app
					.findViewById(R.id.tvModelNumber_saleshistorydetail);
			tvMileage = (TextView) app
					.findViewById(R.id.tvMileage_saleshistorydetail);
			tvTransmission = (TextView) app
					.findViewById(R.id.tvTransmission_saleshistorydetail);
			tvEngine = (TextView) app
					.findViewById(R.id.tvEngine_saleshistorydetail);
			tvTrim = (TextView) app.findViewById(R.id.tvTrim_saleshistorydetail);
			tvSalePrice = (TextView) app
					.findViewById(R.id.tvSalePrice_saleshistorydetail);
			tvGross = (TextView) app.findViewById(R.id.tvGross_saleshistorydetail);
			
		
			// Titles use the bold face; the value fields below use the regular face.
			tvNameTitle.setTypeface(faceBold);
			tvCityTitle.setTypeface(faceBold);
			tvStateTitle.setTypeface(faceBold);
			tvZipTitle.setTypeface(faceBold);
			tvYearTitle.setTypeface(faceBold);
			tvMakeTitle.setTypeface(faceBold);
			tvModelTitle.setTypeface(faceBold);
			tvModelNumTitle.setTypeface(faceBold);
			tvMileageTitle.setTypeface(faceBold);
			tvTransmissionTitle.setTypeface(faceBold);
			tvEngineTitle.setTypeface(faceBold);
			tvTrimTitle.setTypeface(faceBold);
			tvSalePriceTitle.setTypeface(faceBold);
			tvGrossTitle.setTypeface(faceBold);

			tvName.setTypeface(face);
			tvCity.setTypeface(face);
			tvState.setTypeface(face);
			tvZip.setTypeface(face);
			tvYear.setTypeface(face);
			tvMake.setTypeface(face);
			tvModel.setTypeface(face);
			tvModelNum.setTypeface(face);
			tvMileage.setTypeface(face);
			tvTransmission.setTypeface(face);
			tvEngine.setTypeface(face);
			tvTrim.setTypeface(face);
			tvSalePrice.setTypeface(face);
			tvGross.setTypeface(face);

			// getString throws JSONException when a key is absent, so a sale without "Name" leaves
			// this and every later field unfilled. A present but empty value shows as "N/A".
			tvName.setText(TextUtils.isEmpty(jsonObject.getString("Name")) ? "N/A"
					: jsonObject.getString("Name"));

			tvCity.setText(TextUtils.isEmpty(jsonObject.getString("City")) ? "N/A"
					: jsonObject.getString("City"));

			tvState
					.setText(TextUtils.isEmpty(jsonObject.getString("State")) ? "N/A"
							: jsonObject.getString("State"));

			tvZip.setText(TextUtils.isEmpty(jsonObject.getString("ZipCode")) ? "N/A"
					: jsonObject.getString("ZipCode"));

			tvYear.setText(TextUtils.isEmpty(jsonObject.getString("Year")) ? "N/A"
					: jsonObject.getString("Year"));

			tvMake.setText(TextUtils.isEmpty(jsonObject.getString("Make")) ? "N/A"
					: jsonObject.getString("Make"));

			tvModel.setText(TextUtils.isEmpty(jsonObject.getString("Model")) ? "N/A"
					: jsonObject.getString("Model"));

			tvModelNum
					.setText(TextUtils.isEmpty(jsonObject.getString("ModelNumber")) ? "N/A"
							: jsonObject.getString("ModelNumber"));

			tvMileage
					.setText(TextUtils.isEmpty(jsonObject.getString("Mileage")) ? "N/A"
							: jsonObject.getString("Mileage"));

			tvTransmission
					.setText(TextUtils.isEmpty(jsonObject.getString("Transmission")) ? "N/A"
							: jsonObject.getString("Transmission"));

			tvEngine
					.setText(TextUtils.isEmpty(jsonObject.getString("Engine")) ? "N/A"
							: jsonObject.getString("Engine"));

			tvTrim.setText(TextUtils.isEmpty(jsonObject.getString("Trim")) ? "N/A"
					: jsonObject.getString("Trim"));

			// Money fields get a "$" prefix only when non-empty: SalePrice "15000" shows as
			// "$15000", and an empty SalePrice shows as "N/A" with no sign.
			tvSalePrice
					.setText(TextUtils.isEmpty(jsonObject.getString("SalePrice")) ? "N/A"
							: "$" + jsonObject.getString("SalePrice"));

			// Gross follows the same rule, so "1200" becomes "$1200"; the text is shown as
			// received, with no number formatting or added decimals.
			tvGross.setText(TextUtils.isEmpty(jsonObject.getString("Gross")) ? "N/A"
					: "$" + jsonObject.getString("Gross"));

		} catch (Exception ex) {
			// Reached for any failure above; the screen stays open with whatever fields were
			// filled before the error.
			Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		// Returns RESULT_OK with the original intent, so the caller gets back the same extra it
		// sent; the animation after finish applies to the exit.
		setResult(RESULT_OK, getIntent());
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home item is handled the same as the back key; every other item goes to the base
		// class.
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
		inflater = LayoutInflater.from(this);
		// Swaps a fresh copy of the detail layout into the content frame and rebinds app; this
		// method does not fill the new views with sale data.
		app = inflater.inflate(R.layout.appraisals_sales_historydetails, null);
		FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
		frame.removeAllViews();
		frame.addView(app);
	}

}
