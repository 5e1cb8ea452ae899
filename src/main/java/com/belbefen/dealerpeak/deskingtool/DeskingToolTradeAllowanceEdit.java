/*
 * Edits one trade-allowance row, passed in as a JSON string, and saves it to the server. onCreate
 * binds the three amount fields and hooks Save and Cancel to onClick. It then fills the fields and
 * AppraisalID from the "DATA" extra. Save runs SaveTradeAllow_Desking, which sends the deal ids,
 * AppraisalID and the three amounts. A ResponseCode of "1" finishes with RESULT_OK, which makes
 * the list screen reload, while Cancel, back and home all finish with RESULT_CANCELED.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.DeskingEditText;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeskingToolTradeAllowanceEdit extends CustomActionBar implements
		View.OnClickListener {

	LayoutInflater inflater;

	View app;

	TextView tvSave, tvCancel;

	DeskingEditText etTradeAllow, etTradeAcv, etTradePayOff;

	JSONArray jaAccessories = new JSONArray();

	Global_Application global_app;

	/**
	 * These start as "" so that a missing bundle leaves defined values. A bundle that lacks a key
	 * still sets that field to null through getString.
	 */
	String DealId = "", SubDealId = "",CallFrom = "",data = "",AppraisalID = "";

	/**
	 * Holds the parsed row. It stays an empty object if "DATA" is absent or cannot be parsed.
	 */
	JSONObject joData = new JSONObject();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		super.setSelectedPage(CustomActionBar.PAGE_DESKINGTOOL, "");

		try {
			inflater = LayoutInflater.from(this);

			getSupportActionBar().setTitle("Trade Allow");
			getSupportActionBar().setDisplayShowHomeEnabled(false);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);

			SetBackground(Global_Application.getPrimaryColor());

			if (app == null) {
				app = inflater.inflate(R.layout.deskingtool_trade_allowance,
						null);

				FrameLayout contentFrame = (FrameLayout) findViewById(R.id.content_frame);
				contentFrame.removeAllViews();
				contentFrame.addView(app);
			}

			try {

				// getCallingActivity() is null unless the activity was started for a result, and
				// the catch keeps that from stopping setup.
				Log.d("TAG", "Calling From :" + getCallingActivity().toString());

			}

			catch (Exception e) {
				e.printStackTrace();
			}

			global_app = (Global_Application) getApplication();

			etTradeAllow = (DeskingEditText) app
					.findViewById(R.id.etTradeAllow_dttr);
			etTradeAcv = (DeskingEditText) app
					.findViewById(R.id.etTradeAcv_dttr);
			etTradePayOff = (DeskingEditText) app
					.findViewById(R.id.etTradePayOff_dttr);

			tvSave = (TextView) app.findViewById(R.id.tvSave_dttr);
			tvCancel = (TextView) app.findViewById(R.id.tvCancel_dttr);

			tvSave.setOnClickListener(this);
			tvCancel.setOnClickListener(this);

			MyFocusChangeListener focusChange = new MyFocusChangeListener();

			etTradeAllow.addTextChangedListener(tvWatcher);
			etTradeAcv.addTextChangedListener(tvWatcher);
			etTradePayOff.addTextChangedListener(tvWatcher);

			etTradeAllow.setOnFocusChangeListener(focusChange);
			etTradeAcv.setOnFocusChangeListener(focusChange);
			etTradePayOff.setOnFocusChangeListener(focusChange);

			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {

				this.DealId = bundle.getString("KEY_DEAL_ID");

				this.SubDealId = bundle.getString("KEY_SUBDEAL_ID");

				this.CallFrom = bundle.getString("CAllFROM");

				try {
					// A missing or invalid "DATA" throws inside this try. The fields then keep
					// their layout text, and AppraisalID stays "" and is sent that way on save.
					data = bundle.getString("DATA");

					joData = new JSONObject(data);

					// The three amounts are read with "0.00" passed as the third argument.
					etTradeAllow.setText(DeskingUtils.GetJSONValue(joData,
							"TradeAllowance", "0.00"));

					etTradeAcv.setText(DeskingUtils.GetJSONValue(joData,
							"TradeACV", "0.00"));

					etTradePayOff.setText(DeskingUtils.GetJSONValue(joData,
							"TradePayOff", "0.00"));

					// AppraisalID is the only part of the row sent back on save besides the three
					// edited amounts.
					AppraisalID = DeskingUtils.GetJSONValue(joData,
							"AppraisalId");

				} catch (Exception e) {
					e.printStackTrace();
				}

				Log.e("DealId", "::" + DealId);
				Log.e("SubDealId", "::" + SubDealId);
				Log.e("CallFrom", "::" + CallFrom);

			}

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Some problem occurred. Try Again!", Toast.LENGTH_SHORT)
					.show();
		}
	}

	public void SaveTradeAllow_Desking() {

		try {

			ArrayList<Arguement> arguments = new ArrayList<Arguement>();

			Arguement rooftop = new Arguement("rooftopId",
					Global_Application.getRoofTopId() + "");
			Arguement deal = new Arguement("dealId", DealId);
			Arguement sub = new Arguement("subDealId", SubDealId);
			
			Arguement appraisal = new Arguement("appraisalId", AppraisalID);
			// The amounts are read through DeskingEditText.getPureString rather than getText.
			Arguement tradeallow = new Arguement("tradeAllow", etTradeAllow.getPureString());
			Arguement  tradepayoff= new Arguement("tradePayOff", etTradePayOff.getPureString());
			Arguement  tradeacv= new Arguement("tradeACV", etTradeAcv.getPureString());

			// The server receives seven arguments: the three ids, the appraisal id and the three
			// amounts in this order.
			arguments.add(rooftop);
			arguments.add(deal);
			arguments.add(sub);
			
			arguments.add(appraisal);
			arguments.add(tradeallow);
			arguments.add(tradepayoff);
			arguments.add(tradeacv);

			InteractiveApi.CallMethod(DeskingToolTradeAllowanceEdit.this,
					"SaveTradeAllowForDesking", arguments,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String result) {

							if (result != null && !result.equals("")) {

								try {

									// This local joData shadows the field, so the response never
									// replaces the parsed row.
									JSONObject joData = new JSONObject(result);
									Log.e("resulsavetradeallowance", "" + joData);
									String responseCode = joData
											.getString("ResponseCode");

									String responseMessage = joData
											.getString("ResponseMsg");

									if (responseCode.equals("1")) {

										// RESULT_OK is what makes the list screen's
										// onActivityResult reload.
										setResult(Activity.RESULT_OK);

										finish();

										overridePendingTransition(
												R.anim.slide_right_in,
												R.anim.slide_right_out);

									}

									else if (responseCode.equals("4")) {

										Toast.makeText(
												DeskingToolTradeAllowanceEdit.this,
												responseMessage,
												Toast.LENGTH_LONG).show();

										setResult(Activity.RESULT_CANCELED);

										finish();

										overridePendingTransition(
												R.anim.slide_right_in,
												R.anim.slide_right_out);

									}

									else if (responseCode.equals("2")) {

										Toast.makeText(
												DeskingToolTradeAllowanceEdit.this,
												responseMessage,
												Toast.LENGTH_LONG).show();

										setResult(Activity.RESULT_CANCELED);

										finish();

										overridePendingTransition(
												R.anim.slide_right_in,
												R.anim.slide_right_out);

									}

									else if (responseCode.equals("5")) {

										Toast.makeText(
												DeskingToolTradeAllowanceEdit.this,
												responseMessage,
												Toast.LENGTH_LONG).show();

										setResult(Activity.RESULT_CANCELED);

										finish();

										overridePendingTransition(
												R.anim.slide_right_in,
												R.anim.slide_right_out);

									}

								} catch (Exception e) {
									e.printStackTrace();
								}

							}

							else {

								// An empty response keeps the screen open, so the user can press
								// Save again.
								Global_Application.showAlert("No Data Found",
										"Trade Desk App",
										DeskingToolTradeAllowanceEdit.this);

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

		// A cancelled result tells the list screen not to reload.
		setResult(Activity.RESULT_CANCELED);

		finish();

		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

	}

	private class MyFocusChangeListener implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View view, boolean hasFocus) {

		}

	}

	TextWatcher tvWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	@Override
	public void onClick(View view) {

		// The two checks are separate, and a view can match at most one of them.
		if (view == tvSave) {

			SaveTradeAllow_Desking();

		}

		if (view == tvCancel) {

			// Cancel takes the back-key path, so it also returns RESULT_CANCELED.
			onBackPressed();

		}

	}

	@Override
	public void selectItem(int position) {

		// Replaces the content frame with a new copy of the layout.
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.deskingtool_trade_allowance, null);

		FrameLayout contentFrame = (FrameLayout) findViewById(R.id.content_frame);
		contentFrame.removeAllViews();
		contentFrame.addView(app);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case android.R.id.home:

			// The home button shares the back path and its cancelled result.
			onBackPressed();
			return true;

		}

		return super.onOptionsItemSelected(item);

	}
}
