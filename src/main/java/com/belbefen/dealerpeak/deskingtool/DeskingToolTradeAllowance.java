/*
 * Shows the trade-allowance rows for one deal and sub-deal in a list, and returns the deal's total
 * trade allowance and payoff to the activity that started this one. onCreate reads the deal ids
 * from the intent and calls GetTradeAllow_Desking. Its callback stores the totals, sets
 * blnTotalsLoaded and binds the "GetTradeAllow" array to a new TradeAllowanceAdapter. Each row's
 * edit control opens DeskingToolTradeAllowanceEdit for a result, and an OK result runs the load
 * again, which also refreshes the totals. onBackPressed, also reached from the home button, turns
 * the last loaded totals into this activity's result.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeskingToolTradeAllowance extends CustomActionBar implements View.OnClickListener {

	LayoutInflater inflater;

	View app;

	EditText edTrade1, edTrade2;

	TextView tvTrade1, tvTrade2, tvCaculate;

	Global_Application global_app;

	String DealId = "", SubDealId = "";

	ListView lvTradeAllow;

	JSONArray jaAccessories = new JSONArray();

	/**
	 * Not used on this screen; it is passed unchanged to the edit screen as the "CAllFROM" extra.
	 */
	String CallFrom = "";

	TradeAllowanceAdapter adpTrade = null;

	/**
	 * The totals are kept as strings, as read from the response. They stay "0.00" if no load
	 * succeeds, and the caller then receives no totals.
	 */
	String dblTradeAllow = "0.00";

	boolean blnTotalsLoaded = false;

	String dblTradePayOff = "0.00";

	/**
	 * Request code for the edit screen, checked in onActivityResult so that only results from that
	 * screen trigger a reload.
	 */
	int START_EDIT = 8532;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		super.setSelectedPage(CustomActionBar.PAGE_DESKINGTOOL, "");

		try {

			inflater = LayoutInflater.from(this);

			getSupportActionBar().setTitle("Trade Allow");

			ShowBackButton();

			SetBackground(Global_Application.getPrimaryColor());

			if (app == null) {
				app = inflater.inflate(R.layout.desking_tool_trade_allowance,
						null);

				FrameLayout contentFrame = (FrameLayout) findViewById(R.id.content_frame);
				contentFrame.removeAllViews();
				contentFrame.addView(app);
			}

			// Without extras the ids stay "". Bundle.getString returns null for an absent key, so
			// a bundle that lacks one of these keys sets that field to null and sends it that way
			// to the server.
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				this.DealId = bundle.getString("KEY_DEAL_ID");

				this.SubDealId = bundle.getString("KEY_SUBDEAL_ID");

				this.CallFrom = bundle.getString("CAllFROM");

				Log.e("DealId", "::" + DealId);
				Log.e("SubDealId", "::" + SubDealId);
				Log.e("CallFrom", "::" + CallFrom);

			}

			lvTradeAllow = (ListView) app
					.findViewById(R.id.lvTradeAllow_dtTA);

			global_app = (Global_Application) getApplication();

			try {

				// getCallingActivity() returns null when this activity was not started for a
				// result, and the catch stops that from aborting onCreate. The call only logs.
				Log.d("TAG", "Calling From :" + getCallingActivity().toString());

			}

			catch (Exception e) {
				e.printStackTrace();
			}

			// The list stays empty until the response arrives in the callback below.
			GetTradeAllow_Desking();

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Some problem occurred. Try Again!", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onBackPressed() {

		// The launching intent is reused as the result, so the caller gets its own extras back
		// plus the two totals. The result is RESULT_CANCELED when the totals were never loaded.
		Intent i = getIntent();
		if (blnTotalsLoaded) {
			i.putExtra("TradeAllow", "" + dblTradeAllow);
			i.putExtra("TradePayOff", "" + dblTradePayOff);

			setResult(Activity.RESULT_OK, i);
		} else {
			setResult(Activity.RESULT_CANCELED);
		}

		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

	}

	public void GetTradeAllow_Desking() {

		try {

			// The server method receives rooftopId, dealId and subDealId. The rooftop id comes
			// from the static Global_Application value, not from the intent.
			ArrayList<Arguement> arguments = new ArrayList<Arguement>();

			Arguement rooftop = new Arguement("rooftopId",
					Global_Application.getRoofTopId() + "");
			Arguement deal = new Arguement("dealId", DealId);
			Arguement sub = new Arguement("subDealId", SubDealId);

			arguments.add(rooftop);
			arguments.add(deal);
			arguments.add(sub);

			InteractiveApi.CallMethod(DeskingToolTradeAllowance.this,
					"GetTradeAllowNew_Desking", arguments,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String result) {

							// A null or empty response shows an alert and leaves the screen open,
							// with any earlier list and totals kept.
							if (result != null && !result.equals("")) {

								try {

									JSONObject joData = new JSONObject(result);
									Log.e("result trade allowance", "" + joData);
									String responseCode = joData
											.getString("ResponseCode");

									String responseMessage = joData
											.getString("ResponseMsg");

									if (responseCode.equals("1")) {

										JSONArray jaAppraisal = new JSONArray();

										// blnTotalsLoaded is set only after both reads succeed. If
										// the second read throws, dblTradeAllow already holds the
										// new value while dblTradePayOff and the flag keep their
										// earlier state.
										try {

											dblTradeAllow = DeskingUtils
													.GetJSONValue(
															joData,
															"TotalTradeAllow");
											dblTradePayOff = DeskingUtils
													.GetJSONValue(
															joData,
															"TotalTradePayOff");
											blnTotalsLoaded = true;
										} catch (Exception e1) {
											e1.printStackTrace();
										}

										// If "GetTradeAllow" is missing, this throws and is caught
										// at the outer catch. The old adapter then stays in place,
										// even though the totals above may already be updated.
										jaAppraisal = joData
												.getJSONArray("GetTradeAllow");

										// Each load builds a new adapter over the new array
										// instead of changing the old one.
										adpTrade = new TradeAllowanceAdapter(
												DeskingToolTradeAllowance.this,
												jaAppraisal);
										lvTradeAllow.setAdapter(adpTrade);

									}

									else if (responseCode.equals("4")) {

										Toast.makeText(
												DeskingToolTradeAllowance.this,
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
												DeskingToolTradeAllowance.this,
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
												DeskingToolTradeAllowance.this,
												responseMessage,
												Toast.LENGTH_LONG).show();

										setResult(Activity.RESULT_CANCELED);

										finish();

										overridePendingTransition(
												R.anim.slide_right_in,
												R.anim.slide_right_out);

									}

								} catch (Exception e) {
									// Malformed JSON or a missing ResponseCode or ResponseMsg ends
									// up here, and the screen stays unchanged.
									e.printStackTrace();
								}

							}

							else {

								Global_Application.showAlert("No Data Found",
										"Trade Desk App",
										DeskingToolTradeAllowance.this);

							}

						}

						@Override
						public void onFailure(String result) {

							// On a failed call the screen stays open, the earlier totals and flag
							// are kept, and back still returns them.
							Toast.makeText(DeskingToolTradeAllowance.this,
									"Some problem occurred. Try Again!",
									Toast.LENGTH_SHORT).show();

						}

					});

		} catch (Exception e) {

			e.printStackTrace();

		}
	}

	/**
	 * Makes one list row from each element of the response array. Each element is read as a
	 * JSONObject holding TradeAllowance, TradeACV and TradePayOff.
	 */
	class TradeAllowanceAdapter extends BaseAdapter {

		private JSONArray jaAppSales;
		Context ctx;
		LayoutInflater inflator;
		ViewHolder holder;

		public TradeAllowanceAdapter(Context ctx, JSONArray jaAppraisal) {

			this.jaAppSales = jaAppraisal;

			this.ctx = ctx;

			inflator = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {

			return jaAppSales.length();
		}

		@Override
		public Object getItem(int position) {
			// Returns null when the element at position is not a JSONObject.
			JSONObject jsonObject = null;
			try {
				jsonObject = jaAppSales.getJSONObject(position);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A recycled row swaps this fresh holder for the one stored in its tag.
			holder = new ViewHolder();

			if (convertView == null) {
				convertView = inflator.inflate(
						R.layout.desking_tool_trade_row, null);

				holder.tvTradeAllow = (TextView) convertView
						.findViewById(R.id.tvTradeAllow_dttr);

				holder.tvTradeAcv = (TextView) convertView
						.findViewById(R.id.tvTradeAcv_dttr);

				holder.tvTradePayOff = (TextView) convertView
						.findViewById(R.id.tvTradePayOff_dttr);

				holder.tvEdit = (TextView) convertView
						.findViewById(R.id.tvEdit_dttr);

				// The listener is attached once, when a row view is inflated. It reads the row
				// data from the view's tag, not from a captured position, so a recycled view opens
				// the row it shows at that moment.
				holder.tvEdit.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						JSONObject itemaccessories = (JSONObject) v.getTag();
						if (itemaccessories != null) {

							Intent intent = new Intent(
									TradeAllowanceAdapter.this.ctx,
									DeskingToolTradeAllowanceEdit.class);
							intent.putExtra("KEY_DEAL_ID", DealId);
							intent.putExtra("KEY_SUBDEAL_ID", SubDealId);
							intent.putExtra("CAllFROM", CallFrom);

							// The row object is sent as a JSON string in "DATA", and the edit
							// screen parses it back.
							if (itemaccessories instanceof JSONObject)
								intent.putExtra("DATA",
										JSONObjectInstrumentation
												.toString(itemaccessories));
							else
								intent.putExtra("DATA",
										itemaccessories.toString());
							((Activity) ctx).startActivityForResult(intent,
									START_EDIT);
							overridePendingTransition(R.anim.slide_left_in,
									R.anim.slide_left_out);

						}
					}
				});

				// Storing the holder in the tag lets recycled rows skip the findViewById lookups.
				convertView.setTag(holder);

			}

			else {

				holder = (ViewHolder) convertView.getTag();

			}

			try {

				JSONObject itemaccessories = jaAppSales.getJSONObject(position);

				holder.tvTradeAllow.setText(DeskingUtils.GetJSONValue(
						itemaccessories, "TradeAllowance", "$0.00"));

				holder.tvTradeAcv.setText(DeskingUtils.GetJSONValue(
						itemaccessories, "TradeACV", "$0.00"));

				holder.tvTradePayOff.setText(DeskingUtils.GetJSONValue(
						itemaccessories, "TradePayOff", "$0.00"));

				// The tag is updated on every bind, which keeps the shared click listener pointing
				// at the current row.
				holder.tvEdit.setTag(itemaccessories);

			}

			catch (JSONException e) {

				e.printStackTrace();

			}

			return convertView;
		}

		class ViewHolder {

			TextView tvTradeAllow, tvTradeAcv, tvTradePayOff, tvEdit;

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled or failed edits leave the list and the totals as they are.
		if (requestCode == START_EDIT && resultCode == Activity.RESULT_OK) {

			// reload the list after a successful edit
			GetTradeAllow_Desking();

		}
	}

	@Override
	protected void onPause() {

		super.onPause();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case android.R.id.home:
			// Going through onBackPressed gives the home button the same result handling as the
			// back key.
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void selectItem(int position) {

		// Replaces the content frame with a newly inflated copy of the layout.
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.desking_tool_trade_allowance, null);

		FrameLayout contentFrame = (FrameLayout) findViewById(R.id.content_frame);
		contentFrame.removeAllViews();
		contentFrame.addView(app);

	}

	@Override
	public void onClick(View view) {

	}

}
