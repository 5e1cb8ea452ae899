package com.belbefen.dealerpeak.deskingtool;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import classes.Arguement;
import com.belbefen.dealerpeak.Salesperson;
import com.belbefen.dealerpeak.util.DeskingUtils;
import com.belbefen.dealerpeak.util.MyCheckBox;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one deal, with primary and secondary buyer, vehicle and two trade-ins. It listens for
 * clicks, menu choices, spinner selection, rebate clicks and checkbox changes.
 */
public class DeskingTool extends CustomActionBar implements View.OnClickListener, DeskingTool_MenuListFragment.Callbacks, AdapterView.OnItemSelectedListener, SinglePaymentFragment.OnHandleRebateClickListner, CompoundButton.OnCheckedChangeListener {

	String pbCustomerID = "";
	String pbSalesPerson1ID = "";
	String pbSalesPerson2ID = "";
	String pbMgrID = "";

	String pbCell = "";
	String pbHome = "";
	String pbEmail = "";
	String pbFN = "";
	String pbLN = "";

	String sbCustomerID = "";
	String sbSalesPerson1ID = "";
	String sbSalesPerson2ID = "";
	String sbMgrID = "";

	String sbCell = "";
	String sbHome = "";
	String sbEmail = "";
	String sbFN = "";
	String sbLN = "";

	ArrayList<String> arSalesPerson = new ArrayList<String>();
	ArrayList<String> arSMgrlist = new ArrayList<String>();
	ArrayList<Salesperson> arMgrlist = new ArrayList<Salesperson>();

	Global_Application global_app;
	TextView tvName, tvAddress, tvCity, tvState, tvZip, tvCountry;
	MyCheckBox ivTU, ivEX, ivEQ;
	Spinner spinnerSalesperson1, spinnerSalesperson2, spinnerMgr;

	CheckBox ivTU_SecondaryBuyer, ivEX_SecondaryBuyer, ivEQ_SecondaryBuyer;
	TextView tvName_SecondaryBuyer, tvAddress_SecondaryBuyer, tvCity_SecondaryBuyer, tvState_SecondaryBuyer, tvZip_SecondaryBuyer, tvCountry_SecondaryBuyer;

	TextView tvEQDash, tvEXDash, tvTuDash, tvEQDash_SecondaryBuyer, tvEXDash_SecondaryBuyer, tvTuDash_SecondaryBuyer;

    /*** Vehicle dash message text view */
    TextView tvStockNumber, tvNewUsedCertified, tvYear, tvMake , tvModel, tvTrim, tvMiles;

    public static String KEY_DEAL_ID = "VehicleDealID";
    public static String KEY_SUBDEAL_ID = "VehicleDealSubDealID";

    String sDealID = "", sSubDealID = "", sAutoDealId = "";

    Button btnGetBookOut, btnApplyAdds, btnUnitDetails;

    String last_selected_tab = "2";

    /*** Spinner for valuation Provider selection */
    Spinner spinnerValuationProvider;

    /*** Trade details textview */
    TextView tvTradeIn1Year, tvTradeIn1Make, tvTradeIn1Model, tvTradeIn1Trim, tvTradeIn1Miles;
    TextView tvTradeIn2Year, tvTradeIn2Make, tvTradeIn2Model, tvTradeIn2Trim, tvTradeIn2Miles;

    HashMap<String, String> bundle_for_finance = new HashMap<String, String>();
    boolean isCalledFromOnlyShow = false;

	boolean isComingFromShowRoom = false;
	JSONObject jDeal = new JSONObject();

	String td1AppraisalID = "", td2AppraisalID = "";
	String sVIN = "";

	/**
	 * Loads the deal for the current rooftop, deal id and sub-deal id. Only status "1" fills the
	 * screen. Status "4" may fall back to the showroom lookup. Any other status changes nothing,
	 * and only a null or empty response shows an alert.
	 */
	public void GetVehiclDeal() {

		try {

			ArrayList<Arguement> alEntities = new ArrayList<Arguement>();
			alEntities.add(new Arguement("rooftopId", String.valueOf(global_app.getRoofTopId())));
            alEntities.add(new Arguement("dealID", "" + sDealID));
            alEntities.add(new Arguement("dealSubId", "" + sSubDealID));

			InteractiveApi.CallMethod(DeskingTool.this, "GetVehicleDealInformationForDesking", alEntities, new InteractiveApi.responseCallBack() {

				@Override
				public void onSuccess(String response) {

					if (response != null && !response.equals("")) {
						try {

							JSONObject jObj = new JSONObject(response);
							String strStatus = jObj.getString("ResponseCode");

							if (strStatus.equals("1")) {

								Log.v("TAG", "response is :" + response);

								// Only the first entry of GetVehicleDeals is used. An empty array
								// throws JSONException, which is caught below and leaves the
								// screen as it was.
								jDeal = jObj.getJSONArray("GetVehicleDeals").getJSONObject(0);

								// A missing or null flag leaves the checkbox as it was. Any value
								// other than exactly "True" unchecks it. The tag is kept in step
								// with the checked state, 1 for checked and 0 for unchecked.
								if (!jDeal.isNull("Cust1checkedTU")) {
									if (jDeal.getString("Cust1checkedTU").equals("True")) {
										ivTU.setTag(1);
										ivTU.setChecked(true);
									} else {
										ivTU.setTag(0);
										ivTU.setChecked(false);
									}
								}

								// getString throws JSONException when the key is absent, which
								// stops the fill part way and leaves the fields already set in
								// place. An empty value is shown as "--".
								if (!TextUtils.isEmpty(jDeal.getString("Cust1checkedTUValue")))
									tvTuDash.setText(jDeal.getString("Cust1checkedTUValue"));
								else
									tvTuDash.setText("--");

								if (!jDeal.isNull("Cust1checkedEX")) {
									if (jDeal.getString("Cust1checkedEX").equals("True")) {
										ivEX.setTag(1);
										ivEX.setChecked(true);
									} else {
										ivEX.setTag(0);
										ivEX.setChecked(false);
									}
								}

								if (!TextUtils.isEmpty(jDeal.getString("Cust1checkedEXValue")))
									tvEXDash.setText(jDeal.getString("Cust1checkedEXValue"));
								else
									tvEXDash.setText("--");

								if (!jDeal.isNull("Cust1checkedEU")) {
									if (jDeal.getString("Cust1checkedEU").equals("True")) {
										ivEQ.setTag(1);
										ivEQ.setChecked(true);
									} else {
										ivEQ.setTag(0);
										ivEQ.setChecked(false);
									}
								}

								if (!TextUtils.isEmpty(jDeal.getString("Cust1checkedEUValue")))
									tvEQDash.setText(jDeal.getString("Cust1checkedEUValue"));
								else
									tvEQDash.setText("--");

								pbCustomerID = jDeal.getString("CustomerId");
								tvName.setText(jDeal.getString("CustomerFirstname") + " " + jDeal.getString("CustomerLastname"));
								tvAddress.setText(jDeal.getString("CustomerAddress1"));
								tvCity.setText(jDeal.getString("CustomerCity"));
								tvState.setText(jDeal.getString("CustomerState"));
								tvZip.setText(jDeal.getString("CustomerZip"));
								tvCountry.setText(jDeal.getString("CustomerCounty"));

								// The spinner is moved only when the id is found at a position
								// above 0. pbSalesPerson1ID takes the server value even when the
								// selection stays where it was.
								if (!TextUtils.isEmpty(jDeal.getString("Salesman1Id"))) {
									int intpos = arSalesPerson.indexOf(jDeal.getString("Salesman1Id"));
									if (intpos > 0)
										if (arSalesPerson.size() > 0)
											spinnerSalesperson1.setSelection(intpos);

									pbSalesPerson1ID = jDeal.getString("Salesman1Id");
								} else {
									// An empty id puts the spinner back on its first entry and
									// clears the stored id.
									spinnerSalesperson1.setSelection(0);
									pbSalesPerson1ID = "";
								}

								if (!TextUtils.isEmpty(jDeal.getString("Salesman2Id"))) {
									int intpos = arSalesPerson.indexOf(jDeal.getString("Salesman2Id"));
									if (intpos > 0)
										if (arSalesPerson.size() > 0)
											spinnerSalesperson2.setSelection(intpos);

									pbSalesPerson2ID = jDeal.getString("Salesman2Id");
								} else {
									spinnerSalesperson2.setSelection(0);
									pbSalesPerson2ID = "";
								}

								if (!TextUtils.isEmpty(jDeal.getString("SalesManagerId"))) {
									int intpos = arSMgrlist.indexOf(jDeal.getString("SalesManagerId"));
									if (intpos > 0)
										if (arMgrlist.size() > 0)
											spinnerMgr.setSelection(intpos);
									pbMgrID = jDeal.getString("SalesManagerId");
								} else {
									spinnerMgr.setSelection(0);
									pbMgrID = "";
								}

								if (!jDeal.isNull("Cust2checkedTU")) {
									if (jDeal.getString("Cust2checkedTU").equals("True")) {
										ivTU_SecondaryBuyer.setTag(1);
										ivTU_SecondaryBuyer.setChecked(true);
									} else {
										ivTU_SecondaryBuyer.setTag(0);
										ivTU_SecondaryBuyer.setChecked(false);
									}
								}

								if (!TextUtils.isEmpty(jDeal.getString("Cust2checkedTUValue")))
									tvTuDash_SecondaryBuyer.setText(jDeal.getString("Cust2checkedTUValue"));
								else
									tvTuDash_SecondaryBuyer.setText("--");

								if (!jDeal.isNull("Cust2checkedEX")) {
									if (jDeal.getString("Cust2checkedEX").equals("True")) {
										ivEX_SecondaryBuyer.setTag(1);
										ivEX_SecondaryBuyer.setChecked(true);
									} else {
										ivEX_SecondaryBuyer.setTag(0);
										ivEX_SecondaryBuyer.setChecked(false);
									}
								}

								if (!TextUtils.isEmpty(jDeal.getString("Cust2checkedEXValue")))
									tvEXDash_SecondaryBuyer.setText(jDeal.getString("Cust2checkedEXValue"));
								else
									tvEXDash_SecondaryBuyer.setText("--");

								if (!jDeal.isNull("Cust2checkedEU")) {
									if (jDeal.getString("Cust2checkedEU").equals("True")) {
										ivEQ_SecondaryBuyer.setTag(1);
										ivEQ_SecondaryBuyer.setChecked(true);
									} else {
										ivEQ_SecondaryBuyer.setTag(0);
										ivEQ_SecondaryBuyer.setChecked(false);
									}
								}

								if (!TextUtils.isEmpty(jDeal.getString("Cust2checkedEUValue")))
									tvEQDash_SecondaryBuyer.setText(jDeal.getString("Cust2checkedEUValue"));
								else
									tvEQDash_SecondaryBuyer.setText("--");

								// The secondary buyer never carries salesperson or manager ids, so
								// they are cleared on every load.
								sbCustomerID = jDeal.getString("CoCustomerId");
								sbSalesPerson1ID = "";
								sbSalesPerson2ID = "";
								sbMgrID = "";

								tvName_SecondaryBuyer.setText(jDeal.getString("CoCustomerFirstname") + " " + jDeal.getString("CoCustomerLastname"));
								tvAddress_SecondaryBuyer.setText(jDeal.getString("CoCustomerAddress1"));
								tvCity_SecondaryBuyer.setText(jDeal.getString("CoCustomerCity"));
								tvState_SecondaryBuyer.setText(jDeal.getString("CoCustomerState"));
								tvZip_SecondaryBuyer.setText(jDeal.getString("CoCustomerZip"));
								tvCountry_SecondaryBuyer.setText(jDeal.getString("CoCustomerCounty"));

                                /*** Vehicle Details*/
                                sAutoDealId = DeskingUtils.GetJSONValue(jDeal, "VehicleAutoDealID");
                                sVIN = DeskingUtils.GetJSONValue(jDeal, "VehicleVIN");
								tvStockNumber.setText(DeskingUtils.GetJSONValue(jDeal, "VehicleDealStockNumber"));
								tvNewUsedCertified.setText(DeskingUtils.GetJSONValue(jDeal, "StockType"));
								tvYear.setText(DeskingUtils.GetJSONValue(jDeal, "VehicleYear"));
								tvMake.setText(DeskingUtils.GetJSONValue(jDeal, "VehicleMake"));
								tvModel.setText(DeskingUtils.GetJSONValue(jDeal, "VehicleModel"));
								tvTrim.setText(DeskingUtils.GetJSONValue(jDeal, "VehicleTrim"));
								tvMiles.setText(DeskingUtils.GetJSONValue(jDeal, "VehicleMiles"));

								global_app.vIN = DeskingUtils.GetJSONValue(jDeal, "VehicleVIN");

								// The three valuation buttons stay disabled while the provider
								// spinner is on its first entry.
								if (spinnerValuationProvider.getSelectedItemPosition() == 0) {
									btnApplyAdds.setEnabled(false);
									btnGetBookOut.setEnabled(false);
									btnUnitDetails.setEnabled(false);
								} else {
									btnApplyAdds.setEnabled(true);
									btnGetBookOut.setEnabled(true);
									btnUnitDetails.setEnabled(true);
								}

                                /***Set Trade Details*/
                                td1AppraisalID = DeskingUtils.GetJSONValue(jDeal, "TradeAppraisalId");
                                td2AppraisalID = DeskingUtils.GetJSONValue(jDeal, "Trade1AppraisalId");

                                String tradeyear = DeskingUtils.GetJSONValue(jDeal, "TradeYear");
                                Log.e("Year in intent", "" + tradeyear);
                                // "N/A" is blanked for the first trade-in year only. The second
                                // trade-in year is shown as returned.
                                if (tradeyear.equals("N/A"))
                                    tradeyear = "";
                                tvTradeIn1Year.setText(tradeyear);
                                tvTradeIn1Make.setText(DeskingUtils.GetJSONValue(jDeal, "TradeMake"));
								tvTradeIn1Model.setText(DeskingUtils.GetJSONValue(jDeal, "TradeModel"));
								tvTradeIn1Trim.setText(DeskingUtils.GetJSONValue(jDeal, "TradeTrim"));
								tvTradeIn1Miles.setText(DeskingUtils.GetJSONValue(jDeal, "TradeMiles"));

								tvTradeIn2Year.setText(DeskingUtils.GetJSONValue(jDeal, "Trade1Year"));
								tvTradeIn2Make.setText(DeskingUtils.GetJSONValue(jDeal, "Trade1Make"));
								tvTradeIn2Model.setText(DeskingUtils.GetJSONValue(jDeal, "Trade1Model"));
								tvTradeIn2Trim.setText(DeskingUtils.GetJSONValue(jDeal, "Trade1Trim"));
								tvTradeIn2Miles.setText(DeskingUtils.GetJSONValue(jDeal, "Trade1Miles"));

								// The ids are replaced with the values in the response before they
								// go into bundle_for_finance, so the bundle and the next request
								// use the server's ids.
								sDealID = DeskingUtils.GetJSONValue(jDeal, "VehicleDealID", "");
								sSubDealID = DeskingUtils.GetJSONValue(jDeal, "VehicleDealSubDealID", "");

								/***** Add in Hashmap for Pass Values to Service.*/
								bundle_for_finance = new HashMap<>();

								bundle_for_finance.put(SinglePaymentFragment.KEY_STOCK, GetJSONValue(jDeal, SinglePaymentFragment.KEY_STOCK));
								bundle_for_finance.put(SinglePaymentFragment.KEY_VIN, DeskingUtils.GetJSONValue(jDeal, SinglePaymentFragment.KEY_VIN));
								bundle_for_finance.put(SinglePaymentFragment.KEY_DEAL_ID, sDealID);
								bundle_for_finance.put(SinglePaymentFragment.KEY_SUBDEAL_ID, sSubDealID);

								/*****
								 * Set Email data for Primary customer
                                 */
								pbFN = DeskingUtils.GetJSONValue(jDeal, "CustomerFirstname");
								pbLN = DeskingUtils.GetJSONValue(jDeal, "CustomerLastname");
								pbCell = DeskingUtils.GetJSONValue(jDeal, "CustomerCellPhone");
								pbHome = DeskingUtils.GetJSONValue(jDeal, "CustomerHomePhone");
								pbEmail = DeskingUtils.GetJSONValue(jDeal, "CustomerEmail");

								/*****
								 * Set Email data for secondary customer
								 */
								sbFN = DeskingUtils.GetJSONValue(jDeal, "CoCustomerFirstname");
								sbLN = DeskingUtils.GetJSONValue(jDeal, "CoCustomerLastname");
								sbCell = DeskingUtils.GetJSONValue(jDeal, "CoCustomerCellPhone");
								sbHome = DeskingUtils.GetJSONValue(jDeal, "CoCustomerHomePhone");
								sbEmail = DeskingUtils.GetJSONValue(jDeal, "CoCustomerEmail");

								// The flag is set before the tab refill so that it is already true
								// during that call.
								isCalledFromOnlyShow = true;
								// last_selected_tab starts as "2" and is refilled after every
								// successful load.
								simpleFillDeals(last_selected_tab, false);
							}

							else if (strStatus.equals("4")) {
								// Status "4" leads to GetVehicleDeal_showroom only when
								// isComingFromShowRoom is set. Otherwise the screen is left
								// unchanged with no message.
								if (isComingFromShowRoom) {
									GetVehicleDeal_showroom();
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						global_app.showAlert("Unable to retrieve Deal Information", "DealerPeak Plus", DeskingTool.this);
					}
				}

				@Override
				public void onFailure(String response) {

				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
