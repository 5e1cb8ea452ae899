/*
 * Shows one auction vehicle's details as read-only text. onCreate marks the pending-appraisals
 * page, inflates the layout into the shared content frame, and styles labels bold and values in
 * the regular face. Sale week, scrubbed, diesel drive train, region and sale type come from
 * optional intent extras. Year, make, model, series, body style, price and mileage come from the
 * static _aanv fields on Global_Application, so those must be filled before this screen starts.
 * Back or home returns RESULT_OK with the incoming intent.
 */
package com.belbefen.dealerpeak.appraisals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belbefen.dealerpeak.R;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

public class AppraisalsAuctionnetVehiclesDetail extends CustomActionBar {
	View app;
	LayoutInflater inflater;

	/**
	 * Names ending in Title are the labels that get the bold face; the others hold values.
	 */
	TextView tvAppAuctionNetetail, tvYearTitle, tvYear, tvMakeTitle, tvMake,
			tvModelTitle, tvModel, tvSeriesTitle, tvSeries, tvBodyStyleTitle,
			tvBodyStyle, tvSalePriceTitle, tvSalePrice, tvMileageTitle,
			tvMileage, tvSaleWeek, tvScrubber, tvSubMake, tvDDT, tvRegion,
			tvSaleType, tvAppraisalRegHistoryDetailTitle;

	Global_Application global_app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Called outside the try block, so a failure here is not turned into the toast below.
		super.setSelectedPage(CustomActionBar.PAGE_PENDING_APPRAISALS,"");
		
		try {

			inflater = LayoutInflater.from(this);

			getSupportActionBar().setTitle("Auctionnet Vehicles");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());

			global_app = (Global_Application) getApplication();

			// On first creation app is null, so the layout is inflated and replaces the content
			// frame's children.
			if(app==null) {
				app = inflater.inflate(
						R.layout.appraisals_auctionnet_vehicles_detail,
						null);
				FrameLayout mainFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
				mainFrameLayout.removeAllViews();
				mainFrameLayout.addView(app);
			}

			tvAppAuctionNetetail = (TextView) app
					.findViewById(R.id.tvAppAuctionNetetail_aavd);
			tvYearTitle = (TextView) app.findViewById(R.id.tvYearTitle_aavd);
			tvYear = (TextView) app.findViewById(R.id.tvYear_aavd);
			tvMakeTitle = (TextView) app.findViewById(R.id.tvMakeTitle_aavd);
			tvMake = (TextView) app.findViewById(R.id.tvMake_aavd);
			tvModelTitle = (TextView) app
					.findViewById(R.id.tvModelTitle_aavd);
			tvModel = (TextView) app.findViewById(R.id.tvModel_aavd);
			tvSeriesTitle = (TextView) app
					.findViewById(R.id.tvSeriesTitle_aavd);
			tvSeries = (TextView) app.findViewById(R.id.tvSeries_aavd);
			tvBodyStyleTitle = (TextView) app
					.findViewById(R.id.tvBodyStyleTitle_aavd);
			tvBodyStyle = (TextView) app.findViewById(R.id.tvBodyStyle_aavd);
			tvSalePriceTitle = (TextView) app
					.findViewById(R.id.tvSalePriceTitle_aavd);
			tvSalePrice = (TextView) app.findViewById(R.id.tvSalePrice_aavd);
			tvMileageTitle = (TextView) app
					.findViewById(R.id.tvMileageTitle_aavd);
			tvMileage = (TextView) app.findViewById(R.id.tvMileage_aavd);
			tvSaleWeek = (TextView) app.findViewById(R.id.tvSaleWeek_aavd);
			tvScrubber = (TextView) app.findViewById(R.id.tvScrubber_aavd);
			tvSubMake = (TextView) app.findViewById(R.id.tvSubMake_aavd);
			tvDDT = (TextView) app.findViewById(R.id.tvDDT_aavd);
			tvRegion = (TextView) app.findViewById(R.id.tvRegion_aavd);
			tvSaleType = (TextView) app.findViewById(R.id.tvSaleType_aavd);

			// Only the header and the seven title labels get bold; the extras views and tvSubMake
			// keep the layout's own font.
			tvAppAuctionNetetail.setTypeface(faceBold);
			tvYearTitle.setTypeface(faceBold);
			tvMakeTitle.setTypeface(faceBold);
			tvModelTitle.setTypeface(faceBold);
			tvSeriesTitle.setTypeface(faceBold);
			tvBodyStyleTitle.setTypeface(faceBold);
			tvSalePriceTitle.setTypeface(faceBold);
			tvMileageTitle.setTypeface(faceBold);

			tvYear.setTypeface(face);
			tvMake.setTypeface(face);
			tvModel.setTypeface(face);
			tvSeries.setTypeface(face);
			tvBodyStyle.setTypeface(face);
			tvSalePrice.setTypeface(face);
			tvMileage.setTypeface(face);

			Bundle extras = getIntent().getExtras();
			// Each extra is applied only when present, so a missing key leaves that view's layout
			// text in place.
			if (extras != null) {
				String SaleWeek = extras.getString("SaleWeek");
				if (SaleWeek != null)
					tvSaleWeek.setText(SaleWeek);
				String Scrubbed = extras.getString("Scrubbed");
				if (Scrubbed != null)
					tvScrubber.setText(Scrubbed);
				String DDT = extras.getString("DieselDriveTrain");
				if (DDT != null)
					tvDDT.setText(DDT);
				String Region = extras.getString("Region");
				if (Region != null)
					tvRegion.setText(Region);
				String SaleType = extras.getString("SaleType");
				if (SaleType != null)
					tvSaleType.setText(SaleType);
			}

			// These values are set unconditionally from statics, regardless of whether any extras
			// arrived.
			tvYear.setText(Global_Application.year_aanv);
			tvMake.setText(Global_Application.make_aanv);
			tvSubMake.setText(Global_Application.model_aanv);
			tvModel.setText(Global_Application.model_aanv);
			tvSeries.setText(Global_Application.series_aanv);
			tvBodyStyle.setText(Global_Application.bodystyle_aanv);
			tvSalePrice.setText(Global_Application.saleprice_aanv);
			tvMileage.setText(Global_Application.mileage_aanv);

		} catch (Exception e) {

			Toast.makeText(getApplicationContext(),
					"Some problem occurred. Try Again!", Toast.LENGTH_SHORT)
					.show();

		}

	}

	@Override
	public void onBackPressed() {

		// Returns the same intent this screen received, so the caller gets back the extras it
		// sent.
		setResult(RESULT_OK, getIntent());
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home icon routes through onBackPressed so both exits set the same result and
		// animation.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		} else
			return super.onOptionsItemSelected(item);
	}

	/**
	 * Swaps in a fresh copy of the layout; the TextView fields are not rebound, so the new views
	 * show only the layout's default text.
	 */
	@Override
	public void selectItem(int position) {
		inflater = LayoutInflater.from(this);

		app = inflater.inflate(
				R.layout.appraisals_auctionnet_vehicles_detail,
				null);
		FrameLayout mainFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
		mainFrameLayout.removeAllViews();
		mainFrameLayout.addView(app);

	}

}
