package com.belbefen.dealerpeak.deskingtool;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import classes.Arguement;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

/**
 * Desking screen that collects deal details from the desking and finance maps and saves them
 * through "SaveDealForDesking".
 */
public class DeskingTool extends CustomActionBar implements View.OnClickListener,
		DeskingTool_MenuListFragment.Callbacks, AdapterView.OnItemSelectedListener,
		SinglePaymentFragment.OnHandleRebateClickListner, CompoundButton.OnCheckedChangeListener {
	
	/**
	 * These hold the deal and sub-deal IDs returned by the last successful save. They start empty.
	 */
	String sDealID="",sSubDealID = "";
	String sAutoDealId = "";
	
	/**
	 * These are key names looked up in bundle_for_desking. They are public and static but not
	 * final, so any code can reassign them.
	 */
	public static String KEY_DEAL_ID = "VehicleDealID";
	public static String KEY_SUBDEAL_ID = "VehicleDealSubDealID";
	public static String KEY_SB_CUST_ID = "CoCustomerId";
	public static String KEY_PB_CUST_ID = "CustomerId";
	public static String KEY_SALESMAN1 = "Salesman1Id";
	public static String KEY_SALESMAN2 = "Salesman2Id";
	public static String KEY_SALESMANGER = "SalesManagerId";

	public static String KEY_DS_STOCK = "VehicleDealStockNumber";
	public static String KEY_DS_MAKE = "VehicleMake";
	public static String KEY_DS_MODEL = "VehicleModel";
	public static String KEY_DS_YEAR = "VehicleYear";
	public static String KEY_DS_MILES = "VehicleMiles";
	public static String KEY_DS_STOCK_TYPE = "StockType";

	Global_Application global_app;
	/**
	 * Both maps are read with an empty-string default for absent keys, so unset entries are sent
	 * as "".
	 */
	HashMap<String, String> bundle_for_finance = new HashMap<String, String>();
	HashMap<String, String> bundle_for_desking = new HashMap<String, String>();

	/**
	 * These appraisal IDs are sent in both branches. They stay empty unless assigned elsewhere.
	 */
	String td1AppraisalID="",td2AppraisalID="";
	String sVIN = "";

	TextView tvDealID, tvSubDealID;

	// Gathers the deal values from the desking and finance bundles and saves the deal on the server
	public void SaveDealDesking() {

		// Any exception while building the arguments or starting the call is only printed, and the
		// user sees nothing.
		try {
			List<Arguement> mArgument = new ArrayList<Arguement>();

			// The deal type read from the finance bundle picks the branch. Only "Wholesale", in
			// any letter case, sends the fixed placeholder set below. Every other value, including
			// a missing key, sends the values entered on the finance screen.
			if (DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_DEAL_TYPE, "").equalsIgnoreCase("Wholesale")) {
				mArgument.add(new Arguement("rooftopId", "" + Global_Application.getRoofTopId()));
				mArgument.add(new Arguement("dealId", DeskingUtils.GetKey(bundle_for_desking, KEY_DEAL_ID, "")));
				mArgument.add(new Arguement("subDealId", DeskingUtils.GetKey(bundle_for_desking, KEY_SUBDEAL_ID, "")));
				// A wholesale save always sends an empty autoDealId, even when sAutoDealId holds a
				// value.
				mArgument.add(new Arguement("autoDealId", ""));
				mArgument.add(new Arguement("customer1Id",DeskingUtils.GetKey(bundle_for_desking, KEY_PB_CUST_ID, "")));
				mArgument.add(new Arguement("customer2Id",DeskingUtils.GetKey(bundle_for_desking, KEY_SB_CUST_ID, "")));
				mArgument.add(new Arguement("showroomVisitId", ""));

				//TD1 Appraisal Value
				mArgument.add(new Arguement("appraisal1Id", td1AppraisalID));
				mArgument.add(new Arguement("appraisal2Id", td2AppraisalID));

				mArgument.add(new Arguement("stockNumber",DeskingUtils.GetKey(bundle_for_desking, KEY_DS_STOCK, "")));

				mArgument.add(new Arguement("salesPersonId",DeskingUtils.GetKey(bundle_for_desking, KEY_SALESMAN1, "")));
				mArgument.add(new Arguement("secondarySalespersonId",DeskingUtils.GetKey(bundle_for_desking, KEY_SALESMAN2, "")));
				mArgument.add(new Arguement("managerId",DeskingUtils.GetKey(bundle_for_desking, KEY_SALESMANGER, "")));
				
				// Wholesale deals send no trade payoff. The retail branch reads it from the
				// finance bundle.
				mArgument.add(new Arguement("tradePayoff", "0"));
				
				mArgument.add(new Arguement("year", DeskingUtils.GetKey(bundle_for_desking, KEY_DS_YEAR, "")));
				mArgument.add(new Arguement("make", DeskingUtils.GetKey(bundle_for_desking, KEY_DS_MAKE, "")));
				mArgument.add(new Arguement("model",DeskingUtils.GetKey(bundle_for_desking, KEY_DS_MODEL, "")));
				mArgument.add(new Arguement("vin", sVIN));
				mArgument.add(new Arguement("mileage",DeskingUtils.GetKey(bundle_for_desking, KEY_DS_MILES, "")));
				mArgument.add(new Arguement("stockType",DeskingUtils.GetKey(bundle_for_desking, KEY_DS_STOCK_TYPE, "")));
				// A null dealer name is sent as an empty user ID rather than as the text "null".
				mArgument.add(new Arguement("userId",Global_Application.getDealername() != null ? Global_Application.getDealername() : ""));

				// PRICE VIEW
				mArgument.add(new Arguement("dealType", "0"));
				mArgument.add(new Arguement("msrp", "0"));
				mArgument.add(new Arguement("salePrice", "0"));
				mArgument.add(new Arguement("singleRebate", ""));
				mArgument.add(new Arguement("escAmount","0"));

				// MISC VIEW
				mArgument.add(new Arguement("maintenance","0"));
				mArgument.add(new Arguement("isAprCheck", "False"));

				// GROUP VIEW
				mArgument.add(new Arguement("isGroupCheck","False"));
				
				// TRADE VIEW
				mArgument.add(new Arguement("isShowTradeCheck", "False"));

				// TAX VIEW
				mArgument.add(new Arguement("isShowTaxSavings","False"));
				
				// TAXES VIEW
				mArgument.add(new Arguement("inventoryTax", "0"));
				mArgument.add(new Arguement("cityTax", "0"));
				mArgument.add(new Arguement("countryTax", "0"));
				mArgument.add(new Arguement("stateTax","0"));
				mArgument.add(new Arguement("flatTax", "0"));
				mArgument.add(new Arguement("propertyTax", "0"));
				mArgument.add(new Arguement("otherTax", "0"));

				// FEES VIEW
				mArgument.add(new Arguement("titleFee", "0"));
				mArgument.add(new Arguement("emissionFee", "0"));
				mArgument.add(new Arguement("inspectionFee", "0"));
				mArgument.add(new Arguement("roadBridgeFee", "0"));
				mArgument.add(new Arguement("deputyFee", "0"));
				mArgument.add(new Arguement("mobilityFee", "0"));
				mArgument.add(new Arguement("transferFee", "0"));
				mArgument.add(new Arguement("dpsFee", "0"));
				mArgument.add(new Arguement("rtaFee", "0"));
				mArgument.add(new Arguement("surchargeFee", "0"));
				
				// FINANCE VIEW
				mArgument.add(new Arguement("financeLender", ""));
				mArgument.add(new Arguement("financeGap","0"));
				// This is the only non-zero default in the wholesale set, so a wholesale deal is
				// sent with a 36-term finance value.
				mArgument.add(new Arguement("financeTerm", "36"));
				mArgument.add(new Arguement("financeRebate", "0"));
				mArgument.add(new Arguement("financeAPR", "0"));
				mArgument.add(new Arguement("financeBuyRate","0"));
				mArgument.add(new Arguement("financeDaysToFirstPayment","0"));
				mArgument.add(new Arguement("financeCashdown", "0"));

				// LEASE VIEW
				mArgument.add(new Arguement("leaseLender", ""));
				mArgument.add(new Arguement("leaseTerm", "0"));
				mArgument.add(new Arguement("leaseAPR", "0"));
				mArgument.add(new Arguement("leaseLMF", "0"));
				mArgument.add(new Arguement("leaseRebate", "0"));
				mArgument.add(new Arguement("leaseResidual", "0"));
				mArgument.add(new Arguement("leaseResidualAdjustment","0"));
				mArgument.add(new Arguement("leaseCashDown", "0"));
				mArgument.add(new Arguement("leaseAcqFee", "0"));
				mArgument.add(new Arguement("leaseIsWaiveChecked", ""));

				// MULTI PAYMENT VALUES
				mArgument.add(new Arguement("financeLender2", ""));
				mArgument.add(new Arguement("financeMultiPaymentData", ""));

				mArgument.add(new Arguement("leaseLender2", ""));
				mArgument.add(new Arguement("leaseAnticipatedMiles", ""));
				mArgument.add(new Arguement("leaseMultiPaymentData", ""));


			} else {
				mArgument.add(new Arguement("rooftopId", "" + Global_Application.getRoofTopId()));
				mArgument.add(new Arguement("dealId", DeskingUtils.GetKey(bundle_for_desking, KEY_DEAL_ID, "")));
				mArgument.add(new Arguement("subDealId", DeskingUtils.GetKey(bundle_for_desking, KEY_SUBDEAL_ID, "")));
				// Concatenating with "" turns a null sAutoDealId into the text "null" instead of
				// throwing.
				mArgument.add(new Arguement("autoDealId", "" + sAutoDealId));
				mArgument.add(new Arguement("customer1Id", DeskingUtils.GetKey(bundle_for_desking, KEY_PB_CUST_ID, "")));
				mArgument.add(new Arguement("customer2Id", DeskingUtils.GetKey(bundle_for_desking, KEY_SB_CUST_ID, "")));
				mArgument.add(new Arguement("showroomVisitId", ""));

				//TD1 Appraisal Value
				mArgument.add(new Arguement("appraisal1Id", td1AppraisalID));
				mArgument.add(new Arguement("appraisal2Id", td2AppraisalID));

				mArgument.add(new Arguement("stockNumber", DeskingUtils.GetKey(bundle_for_desking,KEY_DS_STOCK, "")));

				mArgument.add(new Arguement("salesPersonId",DeskingUtils.GetKey(bundle_for_desking, KEY_SALESMAN1, "")));
				mArgument.add(new Arguement("secondarySalespersonId",DeskingUtils.GetKey(bundle_for_desking, KEY_SALESMAN2, "")));
				mArgument.add(new Arguement("managerId",DeskingUtils.GetKey(bundle_for_desking, KEY_SALESMANGER, "")));
				mArgument.add(new Arguement("tradePayoff",DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_PAYOFF, "")));
				mArgument.add(new Arguement("year", DeskingUtils.GetKey(bundle_for_desking, KEY_DS_YEAR, "")));
				mArgument.add(new Arguement("make", DeskingUtils.GetKey(bundle_for_desking, KEY_DS_MAKE, "")));
				mArgument.add(new Arguement("model",DeskingUtils.GetKey(bundle_for_desking, KEY_DS_MODEL, "")));
				mArgument.add(new Arguement("vin", sVIN));
				mArgument.add(new Arguement("mileage",DeskingUtils.GetKey(bundle_for_desking, KEY_DS_MILES, "")));
				mArgument.add(new Arguement("stockType",DeskingUtils.GetKey(bundle_for_desking, KEY_DS_STOCK_TYPE, "")));
				mArgument.add(new Arguement("userId",Global_Application.getDealername() != null ? Global_Application.getDealername() : ""));

				// VIEW PRICE
				mArgument.add(new Arguement("dealType", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_DEAL_TYPE, "")));
				mArgument.add(new Arguement("msrp", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_MSRP, "")));
				mArgument.add(new Arguement("salePrice",DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_SELLING, "")));
				mArgument.add(new Arguement("singleRebate", DeskingUtils.GetKey(bundle_for_finance,SinglePaymentFragment.KEY_RETAIL_REBATE, "")));
				mArgument.add(new Arguement("escAmount", DeskingUtils.GetKey(bundle_for_finance,SinglePaymentFragment.KEY_ESC, "")));

				// VIEW MISC
				mArgument.add(new Arguement("maintenance", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_MAINTAIN, "")));
				mArgument.add(new Arguement("isAprCheck", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_SHOW_APR, "")));
				
				// VIEW GROUP
				mArgument.add(new Arguement("isGroupCheck", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_SHOW_GROUP, "")));
					
				// VIEW TRADE
				mArgument.add(new Arguement("isShowTradeCheck", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_SHOW_TRADE_DIFF, "")));
				
				// VIEW TAX
				mArgument.add(new Arguement("isShowTaxSavings",DeskingUtils.GetKey(bundle_for_finance,SinglePaymentFragment.KEY_SHOW_TAX_SAVE, "")));
				
				// VIEW taxes
				mArgument.add(new Arguement("inventoryTax", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_INV_TAX, "")));
				mArgument.add(new Arguement("cityTax",DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_CITY_TAX, "")));
				mArgument.add(new Arguement("countryTax", DeskingUtils.GetKey(bundle_for_finance,SinglePaymentFragment.KEY_COUNTRY_TAX, "")));
				mArgument.add(new Arguement("stateTax", DeskingUtils.GetKey(bundle_for_finance,SinglePaymentFragment.KEY_STATE_TAX, "")));
				mArgument.add(new Arguement("flatTax", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_FLAT_TAX, "")));
				mArgument.add(new Arguement("propertyTax", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_PROP_TAX, "")));
				mArgument.add(new Arguement("otherTax", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_OTHER_TAX, "")));

				// VIEW fees
				mArgument.add(new Arguement("titleFee", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_TITLE_FEES, "")));
				mArgument.add(new Arguement("emissionFee", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_EMI_FEES, "")));
				mArgument.add(new Arguement("inspectionFee", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_INSPECTION_FEES, "")));
				mArgument.add(new Arguement("roadBridgeFee", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_RDB_FEES, "")));
				mArgument.add(new Arguement("deputyFee", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_DEPUTY_FEES, "")));
				mArgument.add(new Arguement("mobilityFee", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_MOBILITY_FEES, "")));
				mArgument.add(new Arguement("transferFee", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_TRANSFER_FEES, "")));
				mArgument.add(new Arguement("dpsFee", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_DPS_FEES, "")));
				mArgument.add(new Arguement("rtaFee", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_RTA_FEES, "")));
				mArgument.add(new Arguement("surchargeFee", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_SURCHARGE_FEES, "")));

				// VIEW Finance
				
				
				String finLender = DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_CASH_DOWN, "");
				
				// A value beginning with "[Select Bank" is sent as an empty lender rather than as
				// literal text.
				if (!TextUtils.isEmpty(finLender) && finLender.startsWith("[Select Bank")) {
					finLender = "";
				}
				
				mArgument.add(new Arguement("financeLender", finLender));
				mArgument.add(new Arguement("financeGap", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_FIN_GAP, "")));
				mArgument.add(new Arguement("financeTerm",DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_FIN_TERM, "")));
				mArgument.add(new Arguement("financeRebate", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_REBATES, "")));
				mArgument.add(new Arguement("financeAPR", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_FIN_APR, "")));
				mArgument.add(new Arguement("financeBuyRate",DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_FIN_BUYRATE, "")));
				mArgument.add(new Arguement("financeDaysToFirstPayment",DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_DAYS_TO_1ST_PAY, "")));
				mArgument.add(new Arguement("financeCashdown", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_FIN_CASH_DOWN, "")));

				// VIEW Lease
				
				
				// A "[Select Bank" placeholder means no lender was chosen
				String selLease = DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_LEASE_BANK, "");
				if (!TextUtils.isEmpty(selLease) && selLease.startsWith("[Select Bank")) {
					selLease = "";
				}
				
				mArgument.add(new Arguement("leaseLender", selLease));
				mArgument.add(new Arguement("leaseTerm", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_LEASE_TERM, "")));
				mArgument.add(new Arguement("leaseAPR",DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_LEASE_APR, "")));
				mArgument.add(new Arguement("leaseLMF", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_LEASE_LMF, "")));
				mArgument.add(new Arguement("leaseRebate",DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_LEASE_REBATES, "")));
				mArgument.add(new Arguement("leaseResidual", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_LEASE_RESIDUAL, "")));
				mArgument.add(new Arguement("leaseResidualAdjustment", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_LEASE_RESIDUAL_ADJ, "")));
				mArgument.add(new Arguement("leaseCashDown", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_LEASE_CASH_DOWN, "")));
				mArgument.add(new Arguement("leaseAcqFee",DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_LEASE_ACQU_FEE, "")));
				mArgument.add(new Arguement("leaseIsWaiveChecked",DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_LEASE_ISWAIVE, "")));

				//Multi payment values
				mArgument.add(new Arguement("financeLender2", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_FIN_MP_BANK, "")));
				mArgument.add(new Arguement("financeMultiPaymentData", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_FIN_MP_DATA, "")));
				
				// A "[Select Bank" placeholder means no lender was chosen
				String mlLease = DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_LS_MP_BANK, "");
				// Unlike the two lender checks above, this one has no emptiness test. startsWith
				// on an empty string returns false, so an empty value is sent unchanged.
				if (mlLease.startsWith("[Select Bank")) {
					mlLease = "";
				}
                mArgument.add(new Arguement("leaseLender2", mlLease));
	
				// This is the only finance-bundle key here that falls back to "0" rather than "",
				// so a missing mileage is sent as zero.
				mArgument.add(new Arguement("leaseAnticipatedMiles", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_LS_ANTICIPITED_MILES, "0")));
				mArgument.add(new Arguement("leaseMultiPaymentData", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_LS_MP_DATA, "")));

			}

			// Both branches add the same argument names, so the server receives the same field set
			// for wholesale and other deals. Only the values differ.
			InteractiveApi.CallMethod(DeskingTool.this, "SaveDealForDesking",
					mArgument, new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String response) {

							// A null or empty body is treated as a failed save. A body that is not
							// JSON or lacks "ResponseCode" goes to the catch instead and shows no
							// alert.
							if (response != null && !response.equals("")) {
								String responseCode = "";

								try {
									JSONObject jsonObj = null;
									jsonObj = new JSONObject(response);
									responseCode = jsonObj
											.getString("ResponseCode");

									// Only code "1" updates the IDs. Codes "2" and "4" show the
									// same alert. Any other code returns silently without changing
									// anything.
									if (responseCode.equals("1")) {

										Log.d("TAG", "Response is :" + response);

										// The new IDs come from the first element of
										// "GetVehicleDeals". If that array is missing or empty,
										// the JSON call throws and the catch below swallows it, so
										// the shown IDs stay as they were and no alert appears.
										sDealID = jsonObj
												.getJSONArray("GetVehicleDeals")
												.getJSONObject(0)
												.getString(
														SinglePaymentFragment.KEY_DEAL_ID);
										sSubDealID = jsonObj
												.getJSONArray("GetVehicleDeals")
												.getJSONObject(0)
												.getString(
														SinglePaymentFragment.KEY_SUBDEAL_ID);

										// Setting these labels requires both TextViews to be bound
										// before a save response arrives. Otherwise the exception
										// is caught and the refresh below is skipped.
										tvDealID.setText(sDealID);
										tvSubDealID.setText(sSubDealID);

										// This runs after both labels and fields hold the returned
										// IDs, so it sees the saved deal's values.
										FillDealIDs();

									} else if (responseCode.equals("4")) {
										Global_Application.showAlert(
												"Unable to Save Deal.",
												"DealerPeak Plus",
												DeskingTool.this);
									} else if (responseCode.equals("2")) {
										Global_Application.showAlert(
												"Unable to Save Deal.",
												"DealerPeak Plus",
												DeskingTool.this);
									}

								} catch (Exception e) {
									// A parse failure on the response is only printed. The screen
									// keeps its previous IDs and no alert is shown.
									e.printStackTrace();
								}
							} else {
								Global_Application.showAlert(
										"Unable to Save Deal.", "DealerPeak Plus",
										DeskingTool.this);
							}
						}

						@Override
						public void onFailure(String error) {

						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
