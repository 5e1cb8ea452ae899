package com.belbefen.dealerpeak.deskingtool;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import classes.Arguement;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;
import com.belbefen.dealerpeak.util.MyCheckBox;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

public class DeskingTool extends CustomActionBar implements View.OnClickListener, DeskingTool_MenuListFragment.Callbacks, AdapterView.OnItemSelectedListener, SinglePaymentFragment.OnHandleRebateClickListner, CompoundButton.OnCheckedChangeListener {

	public static String KEY_DEAL_ID = "VehicleDealID";
	public static String KEY_SUBDEAL_ID = "VehicleDealSubDealID";
	Global_Application global_app;
	Spinner spinnerSalesperson1, spinnerSalesperson2, spinnerMgr;
	MyCheckBox ivTU, ivEX, ivEQ;
	TextView tvName, tvAddress, tvCountry, tvCity, tvState, tvZip;
	TextView tvStockNumber, tvNewUsedCertified, tvYear, tvMake, tvModel, tvTrim, tvMiles;
	TextView tvTradeIn1Year, tvTradeIn1Make, tvTradeIn1Model, tvTradeIn1Trim, tvTradeIn1Miles;
	TextView tvTradeIn2Year, tvTradeIn2Make, tvTradeIn2Model, tvTradeIn2Trim, tvTradeIn2Miles;
	TextView tvTuDash, tvEXDash, tvEQDash;

	String pbCustomerID = "";
	String pbSalesPerson1ID = "";
	String pbSalesPerson2ID = "";
	String pbMgrID = "";
	ArrayList<String> arSalesPerson = new ArrayList<String>();
	String sDealID = "", sSubDealID = "", sAutoDealId = "";
	String last_selected_tab = "2";

	HashMap<String, String> bundle_for_finance = new HashMap<String, String>();
	boolean isCalledFromOnlyShow = false;
	JSONObject jDeal = new JSONObject();
	String sVIN = "";
	String sShowroomVisitId = "";

	public void GetVehicleDeal_showroom() {

		try {
			ArrayList<Arguement> parameters = new ArrayList<Arguement>();

			Arguement arg1 = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
			Arguement arg2 = new Arguement("CustomerID", "" + pbCustomerID);
			Arguement arg3 = new Arguement("ShowroomVisitID", "" + sShowroomVisitId);
			parameters.add(arg1);
			parameters.add(arg2);
			parameters.add(arg3);

			InteractiveApi.CallMethod(this, "GetVehicleDealInformationForShowroom", parameters, new InteractiveApi.responseCallBack() {

				@Override
				public void onSuccess(String response) {
					// A null or empty response shows an alert. A ResponseCode other than "1" is
					// ignored without any message, and onFailure does nothing.
					if (response != null && !response.equals("")) {
						try {
							JSONObject jObj = new JSONObject(response);
							if (jObj.getString("ResponseCode").equals("1")) {
								try {
									JSONObject jCustomer = jObj.getJSONArray("GetCustomers").getJSONObject(0);
									tvName.setText(DeskingUtils.GetJSONValue(jCustomer, "FIRST_NAME") + " " + DeskingUtils.GetJSONValue(jCustomer, "LAST_NAME"));
									tvAddress.setText(DeskingUtils.GetJSONValue(jCustomer, "ADDRESS"));
									tvCity.setText(DeskingUtils.GetJSONValue(jCustomer, "CITY"));
									tvState.setText(DeskingUtils.GetJSONValue(jCustomer, "STATE"));
									tvZip.setText(DeskingUtils.GetJSONValue(jCustomer, "ZIP"));
									tvCountry.setText(DeskingUtils.GetJSONValue(jCustomer, "CustomerCounty"));

									// The same customer record is also kept in the field, because
									// the trade-in values are read from it after the vehicle
									// section.
									jDeal = jObj.getJSONArray("GetCustomers").getJSONObject(0);

									// A missing or null flag counts as checked. Only the exact
									// string "True" checks the box when the flag is present. The
									// tag mirrors the state as 1 or 0.
									if (!jDeal.isNull("CustcheckedTU")) {
										if (jDeal.getString("CustcheckedTU").equals("True")) {
											ivTU.setTag(1);
											ivTU.setCheckedSlient(true);
										}
										else {
											ivTU.setTag(0);
											ivTU.setCheckedSlient(false);
										}
									}
									else {
										ivTU.setTag(1);
										ivTU.setCheckedSlient(true);
									}

									// getString throws when the key is absent. The inner catch
									// then skips the rest of the customer block, but the vehicle
									// section below still runs.
									if (!TextUtils.isEmpty(jDeal.getString("CustcheckedTUValue")))
										tvTuDash.setText(jDeal.getString("CustcheckedTUValue"));
									else
										tvTuDash.setText("--");

									if (!jDeal.isNull("CustcheckedEX")) {
										if (jDeal.getString("CustcheckedEX").equals("True")) {
											ivEX.setTag(1);
											ivEX.setCheckedSlient(true);
										}
										else {
											ivEX.setTag(0);
											ivEX.setCheckedSlient(false);
										}
									}
									else {
										ivEX.setTag(1);
										ivEX.setCheckedSlient(true);
									}

									if (!TextUtils.isEmpty(jDeal.getString("CustcheckedEXValue")))
										tvEXDash.setText(jDeal.getString("CustcheckedEXValue"));
									else
										tvEXDash.setText("--");

									if (!jDeal.isNull("CustcheckedEQ")) {
										if (jDeal.getString("CustcheckedEQ").equals("True")) {
											ivEQ.setTag(1);
											ivEQ.setCheckedSlient(true);
										}
										else {
											ivEQ.setTag(0);
											ivEQ.setCheckedSlient(false);
										}
									}
									else {
										ivEQ.setTag(1);
										ivEQ.setCheckedSlient(true);
									}

									if (!TextUtils.isEmpty(jDeal.getString("CustcheckedEQValue")))
										tvEQDash.setText(jDeal.getString("CustcheckedEQValue"));
									else
										tvEQDash.setText("--");

									// The spinner moves only for an index of 1 or more, so an ID
									// that is not in arSalesPerson leaves the selection unchanged.
									// pbSalesPerson1ID still takes the response value either way.
									if (!TextUtils.isEmpty(DeskingUtils.GetJSONValue(jDeal, "SalespersonId"))) {
										int salesIndex = arSalesPerson.indexOf(jDeal.getString("SalespersonId"));
										if (salesIndex > 0 && arSalesPerson.size() > 0)
											spinnerSalesperson1.setSelection(salesIndex);
										pbSalesPerson1ID = jDeal.getString("SalespersonId");
									}
									else {
										spinnerSalesperson1.setSelection(0);
										pbSalesPerson1ID = "";
									}

									// Same rule as the first salesperson: only an index above 0
									// moves spinnerSalesperson2, and the ID is stored regardless.
									if (!TextUtils.isEmpty(DeskingUtils.GetJSONValue(jDeal, "SecondarySalespersonId"))) {
										int mgrIndex = arSalesPerson.indexOf(jDeal.getString("SecondarySalespersonId"));
										if (mgrIndex > 0 && arSalesPerson.size() > 0)
											spinnerSalesperson2.setSelection(mgrIndex);
										pbSalesPerson2ID = jDeal.getString("SecondarySalespersonId");
									}
									else {
										spinnerSalesperson2.setSelection(0);
										pbSalesPerson2ID = "";
									}

									// The manager is always reset here; nothing in the response
									// sets it.
									spinnerMgr.setSelection(0);
									pbMgrID = "";
								}
								catch(Exception e) {
									e.printStackTrace();
								}

								// This local jDeal shadows the field: it holds GetVehicleDeals[0],
								// while the field still holds GetCustomers[0]. The trade-in lines
								// below read the field on purpose, via DeskingTool.this.jDeal.
								JSONObject jDeal = jObj.getJSONArray("GetVehicleDeals").getJSONObject(0);
								sAutoDealId = DeskingUtils.GetJSONValue(jDeal, "VehicleAutoDealID");
								sVIN = DeskingUtils.GetJSONValue(jDeal, "VehicleVIN");

								tvStockNumber.setText(DeskingUtils.GetJSONValue(jDeal, "VehicleStockNumber"));
								tvNewUsedCertified.setText(DeskingUtils.GetJSONValue(jDeal, "StockType"));
								tvYear.setText(DeskingUtils.GetJSONValue(jDeal, "VehicleYear"));
								tvMake.setText(DeskingUtils.GetJSONValue(jDeal, "VehicleMake"));
								tvModel.setText(DeskingUtils.GetJSONValue(jDeal, "VehicleModel"));
								tvTrim.setText(DeskingUtils.GetJSONValue(jDeal, "VehicleTrim"));
								tvMiles.setText(DeskingUtils.GetJSONValue(jDeal, "VehicleMiles"));

								// The shared VIN comes from the vehicle record, the same value as
								// sVIN.
								Global_Application.vIN = DeskingUtils.GetJSONValue(jDeal, "VehicleVIN");

								String tradeYear1 = DeskingUtils.GetJSONValue(DeskingTool.this.jDeal, "TradeYear");
								// Only the first trade-in blanks the "N/A" year; the second
								// trade-in shows whatever GetJSONValue returns.
								if (tradeYear1.equals("N/A"))
									tradeYear1 = "";
								tvTradeIn1Year.setText(tradeYear1);
								tvTradeIn1Make.setText(DeskingUtils.GetJSONValue(DeskingTool.this.jDeal, "TradeMake"));
								tvTradeIn1Model.setText(DeskingUtils.GetJSONValue(DeskingTool.this.jDeal, "TradeModel"));
								tvTradeIn1Trim.setText(DeskingUtils.GetJSONValue(DeskingTool.this.jDeal, "TradeTrim"));
								tvTradeIn1Miles.setText(DeskingUtils.GetJSONValue(DeskingTool.this.jDeal, "TradeMiles"));

								tvTradeIn2Year.setText(DeskingUtils.GetJSONValue(DeskingTool.this.jDeal, "Trade1Year"));
								tvTradeIn2Make.setText(DeskingUtils.GetJSONValue(DeskingTool.this.jDeal, "Trade1Make"));
								tvTradeIn2Model.setText(DeskingUtils.GetJSONValue(DeskingTool.this.jDeal, "Trade1Model"));
								tvTradeIn2Trim.setText(DeskingUtils.GetJSONValue(DeskingTool.this.jDeal, "Trade1Trim"));
								tvTradeIn2Miles.setText(DeskingUtils.GetJSONValue(DeskingTool.this.jDeal, "Trade1Miles"));

								// A fresh map on each load, so keys from an earlier deal cannot
								// linger.
								bundle_for_finance = new HashMap<String, String>();
								bundle_for_finance.put(SinglePaymentFragment.KEY_STOCK, GetJSONValue(jDeal, "VehicleStockNumber"));
								bundle_for_finance.put(SinglePaymentFragment.KEY_VIN, DeskingUtils.GetJSONValue(jDeal, SinglePaymentFragment.KEY_VIN));
								bundle_for_finance.put(SinglePaymentFragment.KEY_DEAL_ID, sDealID);
								bundle_for_finance.put(SinglePaymentFragment.KEY_SUBDEAL_ID, sSubDealID);
								bundle_for_finance.put(SinglePaymentFragment.KEY_MSRP, DeskingUtils.GetJSONValue(jDeal, "VehicleMSRP"));
								bundle_for_finance.put(SinglePaymentFragment.KEY_SELLING, DeskingUtils.GetJSONValue(jDeal, "VehiclePrice"));
								bundle_for_finance.put(SinglePaymentFragment.KEY_TRADE_ALLOWANCE, DeskingUtils.GetJSONValue(jDeal, "TradeAllow"));
								// The flag is set before simpleFillDeals runs. The tab is
								// last_selected_tab, which starts as "2".
								isCalledFromOnlyShow = true;

								simpleFillDeals(last_selected_tab, true);
							}
						}
						catch(JSONException e) {
							e.printStackTrace();
						}
					}
					else {
						global_app.showAlert("Unable to retrieve Deal Information", "DealerPeak Plus", DeskingTool.this);
					}
				}

				@Override
				public void onFailure(String str) {
				}
			});
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onBackPressed() {
		// Back always reports RESULT_CANCELED to the caller.
		setResult(RESULT_CANCELED);
		finish();
		// Called after finish() so the exit uses the slide-right animation.
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	LayoutInflater inflater;
	View app;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Save is handled here and consumes the event. Any other item goes to the superclass.
		if (item.getItemId() == R.id.action_Save) {
			SaveDealDesking();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void selectItem(int position) {
		// position is not used. Every call inflates a new desking_tool view and replaces all
		// children of content_frame with it.
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.desking_tool, null);

		FrameLayout layout = (FrameLayout) findViewById(R.id.content_frame);
		layout.removeAllViews();
		layout.addView(app);
	}
}
