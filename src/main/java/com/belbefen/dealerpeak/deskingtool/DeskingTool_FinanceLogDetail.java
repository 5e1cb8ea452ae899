/*
 * Shows every field of one finance log record: the one the list screen stored in
 * Global_Application.jaForCommunity at position Global_Application.callForDetailCommunity.
 * onCreate fills the text views from that record once. Tapping the deal-info view opens a dialog
 * with the record's gross, payment, term, rate and back-gross values. The list screen must set
 * both globals before starting this activity.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import org.json.JSONException;
import org.json.JSONObject;

public class DeskingTool_FinanceLogDetail extends CustomActionBar implements View.OnClickListener
{
	LayoutInflater inflater;

	View app;
	Global_Application global_app;

	TextView tvDateEntered, tvQuoteNumber, tvDealNumber, tvCustomerName, tvSalesman, tvFinanceManager, tvClosingManger, tvStatus,
			tvDealSource, tvLastUpdated, tvDealInfo, tvStockNo;

	/**
	 * Stays null if the record could not be read. onClick checks for that, so tapping deal info
	 * then does nothing.
	 */
	JSONObject joActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		super.setSelectedPage(PAGE_DESKINGTOOL, "");

		try
		{
			inflater = LayoutInflater.from(DeskingTool_FinanceLogDetail.this);

			getSupportActionBar().setTitle("Finance Log Details");

			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());

			global_app = (Global_Application) getApplication();

			// On a fresh activity app is null, so the detail layout always replaces the content
			// frame here.
			if (app == null)
			{
				app = inflater.inflate(R.layout.desking_tool_finance_log_detail, null);
				FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
				frame.removeAllViews();
				frame.addView(app);
			}

			// The views are looked up on the activity, which works because the inflated layout has
			// just been added to its content frame.
			tvDateEntered = (TextView) findViewById(R.id.tvDateEntered_dtfl);
			tvQuoteNumber = (TextView) findViewById(R.id.tvQuoteNumber_dtfl);
			tvDealNumber = (TextView) findViewById(R.id.tvDealNumber_dtfl);
			tvCustomerName = (TextView) findViewById(R.id.tvCustomerName_dtfl);
			tvSalesman = (TextView) findViewById(R.id.tvSalesman_dtfl);
			tvFinanceManager = (TextView) findViewById(R.id.tvFinanceManager_dtfl);
			tvClosingManger = (TextView) findViewById(R.id.tvClosingManger_dtfl);
			tvStatus = (TextView) findViewById(R.id.tvStatus_dtfl);
			tvDealSource = (TextView) findViewById(R.id.tvDealSource_dtfl);
			tvLastUpdated = (TextView) findViewById(R.id.tvLastUpdated_dtfl);
			tvDealInfo = (TextView) findViewById(R.id.tvDealInfo_dtfl);
			tvDealInfo.setOnClickListener(this);
			tvStockNo = (TextView) findViewById(R.id.tvStockNo_dtfl);

			// If the position is outside the array, getJSONObject throws JSONException, which is
			// logged, and the fields stay blank. If the shared array is null, the outer catch
			// shows a toast instead.
			try
			{
				// The selected row of the finance log list
				joActivity = Global_Application.jaForCommunity.getJSONObject(Global_Application.callForDetailCommunity);

				tvDateEntered.setText(DeskingUtils.GetJSONValue(joActivity, "EntryDate"));
				tvQuoteNumber.setText(DeskingUtils.GetJSONValue(joActivity, "DealId"));
				tvDealNumber.setText(DeskingUtils.GetJSONValue(joActivity, "DMSDealNumber"));
				// The customer name field shows only the record's "LastName" value.
				tvCustomerName.setText(DeskingUtils.GetJSONValue(joActivity, "LastName"));
				tvSalesman.setText(DeskingUtils.GetJSONValue(joActivity, "Salesman"));
				tvFinanceManager.setText(DeskingUtils.GetJSONValue(joActivity, "FIName"));
				tvClosingManger.setText(DeskingUtils.GetJSONValue(joActivity, "ClosingManager"));
				tvStatus.setText(DeskingUtils.GetJSONValue(joActivity, "DMSDealStatus"));
				tvDealSource.setText(DeskingUtils.GetJSONValue(joActivity, "DealSource"));
				tvLastUpdated.setText(DeskingUtils.GetJSONValue(joActivity, "StatusChangeDate"));
				tvStockNo.setText(DeskingUtils.GetJSONValue(joActivity, "StockNumber"));
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		catch (Exception e)
		{
			Toast.makeText(this.getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Only taps on the deal-info view are handled, and only after a record has been loaded.
	 */
	@Override
	public void onClick(View view)
	{
		if (view == tvDealInfo && joActivity != null)
		{
			// A new dialog is built on each tap, so its values always come from the current
			// record.
			final Dialog dDealInfo = new Dialog(DeskingTool_FinanceLogDetail.this);
			dDealInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);

			dDealInfo.setContentView(R.layout.deskingtool_dealinfo);

			TextView tvGrossIn = (TextView) dDealInfo.findViewById(R.id.tvGrossIn_dtdi);
			TextView tvGrossInValue = (TextView) dDealInfo.findViewById(R.id.tvGrossIn_dtdi);
			TextView tvGrossOut = (TextView) dDealInfo.findViewById(R.id.tvGrossOut_dtdi);
			TextView tvPaymentIn = (TextView) dDealInfo.findViewById(R.id.tvPaymentIn_dtdi);
			TextView tvPaymentOut = (TextView) dDealInfo.findViewById(R.id.tvPaymentOut_dtdi);
			TextView tvTermIn = (TextView) dDealInfo.findViewById(R.id.tvTermIn_dtdi);
			TextView tvTermOut = (TextView) dDealInfo.findViewById(R.id.tvTermOut_dtdi);
			TextView tvRateIn = (TextView) dDealInfo.findViewById(R.id.tvRateIn_dtdi);
			TextView tvRateOut = (TextView) dDealInfo.findViewById(R.id.tvRateOut_dtdi);
			TextView tvBackGrossIn = (TextView) dDealInfo.findViewById(R.id.tvBackGrossIn_dtdi);
			TextView tvBackGrossOut = (TextView) dDealInfo.findViewById(R.id.tvBackGrossOut_dtdi);

			tvGrossInValue.setText(DeskingUtils.GetJSONValue(joActivity, "GrossIn"));
			tvGrossOut.setText(DeskingUtils.GetJSONValue(joActivity, "GrossOut"));
			tvPaymentIn.setText(DeskingUtils.GetJSONValue(joActivity, "PaymentIn"));
			tvPaymentOut.setText(DeskingUtils.GetJSONValue(joActivity, "PaymentOut"));
			tvTermIn.setText(DeskingUtils.GetJSONValue(joActivity, "TermIn"));
			tvTermOut.setText(DeskingUtils.GetJSONValue(joActivity, "TermOut"));
			tvRateIn.setText(DeskingUtils.GetJSONValue(joActivity, "RateIn"));
			tvRateOut.setText(DeskingUtils.GetJSONValue(joActivity, "RateOut"));
			tvBackGrossIn.setText(DeskingUtils.GetJSONValue(joActivity, "BackGross"));
			// This dialog shows nothing for back-gross out; it gets no value from the record.
			tvBackGrossOut.setText("");

			// The cancel icon closes the dialog. The dialog holds no other state.
			final ImageView ivCancel = (ImageView) dDealInfo.findViewById(R.id.ivCancel_dtfi);

			ivCancel.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dDealInfo.cancel();
				}
			});

			dDealInfo.show();
		}
	}

	@Override
	public void onBackPressed()
	{
		// Returns RESULT_OK to the list screen and plays the slide-right animation as this screen
		// closes.
		setResult(RESULT_OK);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Inflates the detail layout again into the content frame. The text view fields still refer to
	 * the views found in onCreate.
	 */
	@Override
	public void selectItem(int position)
	{
		inflater = LayoutInflater.from(DeskingTool_FinanceLogDetail.this);

		app = inflater.inflate(R.layout.desking_tool_finance_log_detail, null);
		FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
		frame.removeAllViews();
		frame.addView(app);
	}
}
