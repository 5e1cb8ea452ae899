package com.belbefen.dealerpeak.deskingtool;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.inventory.Vehicle;
import com.belbefen.dealerpeak.logaclient.SearchCustomer;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.CustomActionBar;
import globaldata.Global_Application;
import java.util.HashMap;

public class DeskingTool extends CustomActionBar implements View.OnClickListener, DeskingTool_MenuListFragment.Callbacks, AdapterView.OnItemSelectedListener,SinglePaymentFragment.OnHandleRebateClickListner,CompoundButton.OnCheckedChangeListener
{
	/**
	 * These are the request codes passed to startActivityForResult. Each must stay distinct so
	 * results can be told apart. They are static but not final, so they can be reassigned at
	 * runtime.
	 */
	public static int										CALL_FOR_PRIMARY_CUSTOMER = 5676,
			CALL_FOR_SECONDAY_CUSTOMER = 5677, CALL_FOR_DESKING_REVIEW = 5678, CALL_FOR_DESKING_PUSH = 5679,
			CALL_FOR_RECALL_QUOTES = 5680, CALL_FOR_FINANCE = 5682, CALL_LOADTRADE1 = 5683, CALL_LOADTRADE2 = 5684,
			CALL_DESIREDVH = 5685, CALL_FOR_APPLY_ADDS=5688,CALL_FOR_BOOKOUT=5689,CALL_FOR_UNIT_DETAILS=5690,CALL_FOR_FORMS=5691,
			CALL_FOR_APPRAISAL_LOG=5692;
	LinearLayout											llSearchCustomer, llNewCustomer, llQuoteNewDeal, llRecallOldQuote, llVehicleInventory, llAppraisalLog, llFinanceLog,
			llFormsLibrary, llReviewDeal, llPushData;
	Button													btnPrimaryBuyer, btnSecondaryBuyer, btnUnitDetails,btnPrimaryBuyerClear_deskingtool,btnSecondaryBuyerClear_deskingtool,btnApplyAdds,btnGetBookOut,btnDesiredUnit;
	TextView												tvName, tvAddress, tvCity, tvState, tvZip, tvCountry, tvStockNumber, tvYear, tvMake, tvModel,tvTradeIn1Year,	tvTradeIn1Make,tvTradeIn1Model,tvTradeIn1Trim,tvTradeIn1Miles,tvTradeIn2Year,	tvTradeIn2Make,tvTradeIn2Model,tvTradeIn2Trim,tvTradeIn2Miles;
	TextView												tvName_SecondaryBuyer, tvAddress_SecondaryBuyer, tvCity_SecondaryBuyer, tvState_SecondaryBuyer, tvZip_SecondaryBuyer, tvCountry_SecondaryBuyer;
	Spinner													spinnerSalesperson1, spinnerSalesperson2, spinnerMgr;
	/**
	 * Buyer fields start as "" rather than null, so the extras built from them never carry null.
	 */
	String													pbCustomerID									= "", pbMgrID = "", pbCell = "", pbHome = "", pbEmail = "", pbFN = "", pbLN = "";
	String													sbCustomerID									= "", sbMgrID = "", sbCell = "", sbHome = "", sbEmail = "", sbFN = "", sbLN = "";
	String													sDealID												= "", sSubDealID = "";
	HashMap<String, String>									bundle_for_finance								= new HashMap<String, String>();
	SinglePaymentFragment									objFinanceFragment								= null;
	HashMap<String, String>									bundle_for_desking								= new HashMap<String, String>();
	/**
	 * These names serve both as keys into the desking map and as extra names on the push intent.
	 */
	public static String									KEY_DEAL_ID										= "VehicleDealID", KEY_SUBDEAL_ID = "VehicleDealSubDealID",
			KEY_SHOWROOM_VISIT_ID = "showroomVisitId", KEY_SALESMAN1 = "Salesman1Id", KEY_SALESMAN2 = "Salesman2Id", KEY_SALESMANGER = "SalesManagerId",
			KEY_PB_CUST_ID = "CustomerId", KEY_SB_CUST_ID = "CoCustomerId", KEY_DS_STOCK = "VehicleDealStockNumber", KEY_DS_STOCK_TYPE="StockType",KEY_DS_YEAR = "VehicleYear", KEY_DS_MAKE = "VehicleMake",
			KEY_DS_MODEL = "VehicleModel", KEY_DS_MILES = "VehicleMiles";
	// Selected book: 1 = NADA, 2 = BlackBook, 3 = KBB
	int														SpinnerSelectedValue					=0;
	/**
	 * These are sent as appraisal1Id and appraisal2Id on push, as "" when unset.
	 */
	String													td1AppraisalID									= "", td2AppraisalID = "";
	String													sVIN											= "";
	ImageView												ivSwap;
	
	/**
	 * Routes every click on this screen. Field-backed views are matched by reference and the
	 * trade-in buttons by resource ID. Most checks are independent ifs, so each one is evaluated
	 * on every click, but a view matches at most one of them.
	 */
	@Override
	public void onClick(View v)
	{
		// Prefills the search screen with the current primary buyer so an existing selection can
		// be edited. The country text is sent under the key "CustomerCounty".
		if (v == btnPrimaryBuyer) {
			Intent intentSearchex = new Intent(DeskingTool.this, DeskingTool_SearchCustomer.class);
			intentSearchex.putExtra("CustomerId", pbCustomerID);
			intentSearchex.putExtra("CustomerFirstname", pbFN);
			intentSearchex.putExtra("CustomerLastname", pbLN);
			intentSearchex.putExtra("CustomerAddress1", tvAddress.getText().toString());
			intentSearchex.putExtra("CustomerCellPhone", pbCell);
			intentSearchex.putExtra("CustomerHomePhone", pbHome);
			intentSearchex.putExtra("CustomerEmail", pbEmail);
			intentSearchex.putExtra("CustomerCity", tvCity.getText().toString());
			intentSearchex.putExtra("CustomerState", tvState.getText().toString());
			intentSearchex.putExtra("CustomerZip", tvZip.getText().toString());
			intentSearchex.putExtra("CustomerCounty", tvCountry.getText().toString());
			startActivityForResult(intentSearchex, CALL_FOR_PRIMARY_CUSTOMER);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		} else if (v == btnSecondaryBuyer) {
			// This mirrors the primary-buyer branch but uses the secondary-buyer fields and its
			// own request code.
			Intent intentSearchex = new Intent(DeskingTool.this, DeskingTool_SearchCustomer.class);
			intentSearchex.putExtra("CustomerId", sbCustomerID);
			intentSearchex.putExtra("CustomerFirstname", sbFN);
			intentSearchex.putExtra("CustomerLastname", sbLN);
			intentSearchex.putExtra("CustomerAddress1", tvAddress_SecondaryBuyer.getText().toString());
			intentSearchex.putExtra("CustomerCellPhone", sbCell);
			intentSearchex.putExtra("CustomerHomePhone", sbHome);
			intentSearchex.putExtra("CustomerEmail", sbEmail);
			intentSearchex.putExtra("CustomerCity", tvCity_SecondaryBuyer.getText().toString());
			intentSearchex.putExtra("CustomerState", tvState_SecondaryBuyer.getText().toString());
			intentSearchex.putExtra("CustomerZip", tvZip_SecondaryBuyer.getText().toString());
			intentSearchex.putExtra("CustomerCounty", tvCountry_SecondaryBuyer.getText().toString());
			startActivityForResult(intentSearchex, CALL_FOR_SECONDAY_CUSTOMER);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
		
		// The trade-in buttons have no fields here, so they are matched by ID.
		if (v.getId() == R.id.btnLoadTradeIn1_deskingtool) {
			// Both trade-in slots open the same list screen. Only the title and the request code
			// (CALL_LOADTRADE1 vs CALL_LOADTRADE2) tell the slots apart.
			Intent intent_full_view = new Intent(DeskingTool.this, DeskingToolLoadTradeOneList.class);
			intent_full_view.putExtra("Title", "TRADE-IN 1");
			startActivityForResult(intent_full_view, CALL_LOADTRADE1);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
	
		// This only blanks the displayed trade-in text fields.
		if (v.getId() == R.id.btnClearTradeIn1_deskingtool) {
			tvTradeIn1Year.setText("");
			tvTradeIn1Make.setText("");
			tvTradeIn1Model.setText("");
			tvTradeIn1Trim.setText("");
			tvTradeIn1Miles.setText("");
		}
		
		if (v.getId() == R.id.btnLoadTradeIn2_deskingtool) {
			Intent intent_full_view = new Intent(DeskingTool.this, DeskingToolLoadTradeOneList.class);
			intent_full_view.putExtra("Title", "TRADE-IN 2");
			startActivityForResult(intent_full_view, CALL_LOADTRADE2);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
		
		if (v.getId() == R.id.btnClearTradeIn2_deskingtool) {
			tvTradeIn2Year.setText("");
			tvTradeIn2Make.setText("");
			tvTradeIn2Model.setText("");
			tvTradeIn2Trim.setText("");
			tvTradeIn2Miles.setText("");
		}
		
		// This opens the search with no prefilled extras, but its result still comes back under
		// the primary-customer request code.
		if (v == llSearchCustomer) {
			startActivityForResult(new Intent(this, DeskingTool_SearchCustomer.class), CALL_FOR_PRIMARY_CUSTOMER);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}

		if (v == llNewCustomer) {
			Intent intentSearch = new Intent(DeskingTool.this, SearchCustomer.class);
			Global_Application.setComingFromThisActivity(new SearchCustomer());
			startActivity(intentSearch);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
		
		if (v == llQuoteNewDeal) {
			ClearAll();
		}
		
		if (v == llRecallOldQuote) {
			// The finance fragment is told a recall has started before the recall screen opens. It
			// may still be null here, hence the check.
			if (objFinanceFragment != null)
				objFinanceFragment.recallQuotesStarted(true);
			startActivityForResult(new Intent(this, DeskingTool_RecallOldQuote.class), CALL_FOR_RECALL_QUOTES);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
		
		if (v == llVehicleInventory) {
			startActivity(new Intent(this, DeskingtoolDesiredVehicle.class));
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
		
		if (v == llAppraisalLog) {
			startActivityForResult(new Intent(this, DeskingTool_LoadTradeIn.class), CALL_FOR_APPRAISAL_LOG);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
		
		// The deal and customer IDs are sent as they are, and may be empty if no deal or buyer is
		// set.
		if (v == llFinanceLog) {
			Intent intent_finance_log = new Intent(this, DeskingTool_FinanceLog.class);
			intent_finance_log.putExtra("DealID", sDealID);
			intent_finance_log.putExtra("CustomerID", pbCustomerID);
			startActivityForResult(intent_finance_log, CALL_FOR_FINANCE);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
		
		if (v == llFormsLibrary) {
			Intent intent_forms = new Intent(this, DeskingTool_Forms.class);
			intent_forms.putExtra("DealID", sDealID);
			intent_forms.putExtra("SubDealID", sSubDealID);
			startActivityForResult(intent_forms, CALL_FOR_FORMS);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
		
		if (v == llReviewDeal) {
			Intent intent = new Intent(this, DeskingTool_ReviewDeal.class);
			intent.putExtra("CustomerID", pbCustomerID);
			startActivityForResult(intent, CALL_FOR_DESKING_REVIEW);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
		
		if (v == llPushData) {
			// Pushing requires both a deal ID and a sub-deal ID that are neither empty nor "0".
			// Otherwise only an alert is shown and no push screen opens.
			if (!TextUtils.isEmpty(sDealID) && !sDealID.equals("0") && !TextUtils.isEmpty(sSubDealID) && !sSubDealID.equals("0")) {
				// Both maps are rebuilt on every push so that the extras reflect the current
				// screen and fragment values rather than an earlier snapshot.
				bundle_for_desking = returnDeskingData();
				bundle_for_finance = returnFragmentData();
				
				Intent intent = new Intent(this, DeskingTool_PushData.class);
				intent.putExtra(KEY_DEAL_ID, DeskingUtils.GetKey(bundle_for_desking, KEY_DEAL_ID, ""));
				intent.putExtra(KEY_SUBDEAL_ID, DeskingUtils.GetKey(bundle_for_desking, KEY_SUBDEAL_ID, ""));
				intent.putExtra(SinglePaymentFragment.KEY_DEAL_TYPE, DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_DEAL_TYPE, ""));
				intent.putExtra(KEY_PB_CUST_ID, pbCustomerID);
				intent.putExtra(KEY_SB_CUST_ID, sbCustomerID);
				// The showroom visit ID is always sent empty from this screen.
				intent.putExtra(KEY_SHOWROOM_VISIT_ID, "");
				intent.putExtra("appraisal1Id", td1AppraisalID);
				intent.putExtra("appraisal2Id", td2AppraisalID);
				intent.putExtra(KEY_DS_STOCK, "" + tvStockNumber.getText().toString());
				intent.putExtra("salesPersonId", DeskingUtils.GetKey(bundle_for_desking, KEY_SALESMAN1, ""));
				intent.putExtra("secondarySalespersonId", DeskingUtils.GetKey(bundle_for_desking, KEY_SALESMAN2, ""));
				intent.putExtra("managerId", DeskingUtils.GetKey(bundle_for_desking, KEY_SALESMANGER, ""));
				intent.putExtra("tradePayoff", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_PAYOFF, ""));
				intent.putExtra("year", DeskingUtils.GetKey(bundle_for_desking, KEY_DS_YEAR, ""));
				intent.putExtra("make", DeskingUtils.GetKey(bundle_for_desking, KEY_DS_MAKE, ""));
				intent.putExtra("model", DeskingUtils.GetKey(bundle_for_desking, KEY_DS_MODEL, ""));
				intent.putExtra("vin", sVIN);
				intent.putExtra("mileage", DeskingUtils.GetKey(bundle_for_desking, KEY_DS_MILES, ""));
				intent.putExtra("stockType", DeskingUtils.GetKey(bundle_for_desking, KEY_DS_STOCK_TYPE, ""));
				// A null dealer name is sent as "" so the extra is never null.
				intent.putExtra("userId", Global_Application.getDealername() != null ? Global_Application.getDealername() : "");
				intent.putExtra("msrp", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_MSRP, ""));
				intent.putExtra("salePrice", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_SELLING, ""));
				intent.putExtra("singleRebate", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_RETAIL_REBATE, ""));
				intent.putExtra("escAmount", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_ESC, ""));
				intent.putExtra("maintenance", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_MAINTAIN, ""));
				intent.putExtra("isAprCheck", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_SHOW_APR, ""));
				intent.putExtra("isGroupCheck", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_SHOW_GROUP, ""));
				intent.putExtra("isShowTradeCheck", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_SHOW_TRADE_DIFF, ""));
				intent.putExtra("isShowTaxSavings", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_SHOW_TAX_SAVE, ""));
				intent.putExtra("inventoryTax", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_INV_TAX, ""));
				intent.putExtra("cityTax", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_CITY_TAX, ""));
				intent.putExtra("countryTax", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_COUNTRY_TAX, ""));
				intent.putExtra("stateTax", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_STATE_TAX, ""));
				intent.putExtra("flatTax", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_FLAT_TAX, ""));
				intent.putExtra("propertyTax", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_PROP_TAX, ""));
				intent.putExtra("otherTax", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_OTHER_TAX, ""));
				intent.putExtra("titleFee", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_TITLE_FEES, ""));
				intent.putExtra("emissionFee", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_EMI_FEES, ""));
				intent.putExtra("inspectionFee", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_INSPECTION_FEES, ""));
				intent.putExtra("roadBridgeFee", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_RDB_FEES, ""));
				intent.putExtra("deputyFee", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_DEPUTY_FEES, ""));
				intent.putExtra("mobilityFee", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_MOBILITY_FEES, ""));
				intent.putExtra("transferFee", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_TRANSFER_FEES, ""));
				intent.putExtra("dpsFee", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_DPS_FEES, ""));
				intent.putExtra("rtaFee", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_RTA_FEES, ""));
				intent.putExtra("surchargeFee", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_SURCHARGE_FEES, ""));
				
				// A "[Select Bank..." placeholder means no lender was chosen
				String temp_string_lender = DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_CASH_DOWN, "");
				// An empty value stays empty. Only a non-empty value that starts with the
				// placeholder text is replaced.
				temp_string_lender = (!TextUtils.isEmpty(temp_string_lender) && temp_string_lender.startsWith("[Select Bank") ? "" : temp_string_lender);
				intent.putExtra("financeLender", temp_string_lender);
				intent.putExtra("financeGap", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_FIN_GAP, ""));
				intent.putExtra("financeTerm", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_FIN_TERM, ""));
				intent.putExtra("financeRebate", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_REBATES, ""));
				intent.putExtra("financeAPR", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_FIN_APR, ""));
				intent.putExtra("financeBuyRate", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_FIN_BUYRATE, ""));
				intent.putExtra("financeDaysToFirstPayment", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_DAYS_TO_1ST_PAY, ""));
				intent.putExtra("financeCashdown", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_FIN_CASH_DOWN, ""));
				
				temp_string_lender = DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_LEASE_BANK, "");
				// The lease lender gets the same placeholder rule as the finance lender, so either
				// one can go out blank independently of the other.
				temp_string_lender = (!TextUtils.isEmpty(temp_string_lender) && temp_string_lender.startsWith("[Select Bank") ? "" : temp_string_lender);
				intent.putExtra("leaseLender", temp_string_lender);
				
				intent.putExtra("leaseTerm", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_LEASE_TERM, ""));
				intent.putExtra("leaseAPR", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_LEASE_APR, ""));
				intent.putExtra("leaseLMF", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_LEASE_LMF, ""));
				intent.putExtra("leaseRebate", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_LEASE_REBATES, ""));
				intent.putExtra("leaseResidual", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_LEASE_RESIDUAL, ""));
				intent.putExtra("leaseResidualAdjustment", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_LEASE_RESIDUAL_ADJ, ""));
				intent.putExtra("leaseCashDown", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_LEASE_CASH_DOWN, ""));
				intent.putExtra("leaseAcqFee", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_LEASE_ACQU_FEE, ""));
				intent.putExtra("leaseIsWaiveChecked", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_LEASE_ISWAIVE, ""));
				// This is the only extra with a non-empty fallback. If the finance data has no
				// anticipated-miles entry, "25000" is sent.
				intent.putExtra("leaseAnticipatedMiles", DeskingUtils.GetKey(bundle_for_finance, SinglePaymentFragment.KEY_LEASE_ANTICIPATED_MILES, "25000"));
				startActivityForResult(intent, CALL_FOR_DESKING_PUSH);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			} else {
				Global_Application.showAlert("No deal setup", "Motor Desk", this);
			}
		}
		
		// Apply Adds does nothing until a book is chosen (SpinnerSelectedValue is not 0). It also
		// needs Global_Application.flag to be non-zero; when that flag is 0 the branch only logs.
		if (v == btnApplyAdds && SpinnerSelectedValue != 0) {
			if(Global_Application.flag==0)
			{
				Log.e("Flag not set", "false");
			}
			else
			{
				Log.e("Flag  set", "true");
				Log.e("Everything is fine", "true");
			
				// Only 1, 2 and 3 open a detail list. Any other value passes through silently. All
				// three lists share CALL_FOR_APPLY_ADDS, so the result does not say which book was
				// used.
				if (SpinnerSelectedValue==1) 
				{
					Intent intent_apply_adds = new Intent(DeskingTool.this, DeskingToolNadaDetailList.class);
					startActivityForResult(intent_apply_adds, CALL_FOR_APPLY_ADDS);
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				} else if (SpinnerSelectedValue==2) {
					Intent intent_apply_adds = new Intent(DeskingTool.this, DeskingToolBlackBookDetailList.class);
					startActivityForResult(intent_apply_adds, CALL_FOR_APPLY_ADDS);
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				} else if (SpinnerSelectedValue==3) {
					Intent intent_apply_adds = new Intent(DeskingTool.this, DeskingToolKBBDetailList.class);
					startActivityForResult(intent_apply_adds, CALL_FOR_APPLY_ADDS);
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				}
			}
			
		}
		
		if (v == btnGetBookOut) {
			
			// The global SelectedBook string is set before the shared book-out screen starts,
			// because that string is the only thing that tells the three cases apart. Note that
			// the KBB case stores "KellyBlueBook", not "KBB".
			if (SpinnerSelectedValue==1) 
			{
				Global_Application.SelectedBook = "NADA";
				Intent intent_apply_adds = new Intent(DeskingTool.this, DeskingToolBookOut.class);
				startActivityForResult(intent_apply_adds, CALL_FOR_BOOKOUT);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			} else if (SpinnerSelectedValue==2) {
				Global_Application.SelectedBook = "BlackBook";
				Intent intent_apply_adds = new Intent(DeskingTool.this, DeskingToolBookOut.class);
				startActivityForResult(intent_apply_adds, CALL_FOR_BOOKOUT);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			} else if (SpinnerSelectedValue==3) {
				Global_Application.SelectedBook = "KellyBlueBook";
				Intent intent_apply_adds = new Intent(DeskingTool.this, DeskingToolBookOut.class);
				startActivityForResult(intent_apply_adds, CALL_FOR_BOOKOUT);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}
			
		}
		
		if (v == btnUnitDetails) {
			// This global flag is set before the vehicle screen starts and is not reset in this
			// handler.
			Global_Application.CALLFROM = true;
			Intent intent_unit_details = new Intent(DeskingTool.this, Vehicle.class);
			intent_unit_details.putExtra("vin", sVIN);
			intent_unit_details.putExtra("stockNo", tvStockNumber.getText().toString());
			intent_unit_details.putExtra("year", tvYear.getText().toString());
			intent_unit_details.putExtra("make", tvMake.getText().toString());
			intent_unit_details.putExtra("model", tvModel.getText().toString());
			startActivityForResult(intent_unit_details, CALL_FOR_UNIT_DETAILS);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}else if(v == btnDesiredUnit){
			startActivityForResult(new Intent(this, DeskingtoolDesiredVehicle.class), CALL_DESIREDVH);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);			
		}else if(v == ivSwap){
			swapper();
		}else if(v == btnPrimaryBuyerClear_deskingtool){
			// Clearing the primary buyer also resets both salesperson spinners and the manager
			// spinner to position 0. Clearing the secondary buyer leaves them alone.
			pbCustomerID="";
			tvName.setText("");
			tvAddress.setText("");
			tvCity.setText("");
			tvState.setText("");
			tvZip.setText("");
			tvCountry.setText("");
			pbFN="";
			pbLN="";
			pbHome="";
			pbCell="";
			pbEmail="";
			pbMgrID="";
			spinnerSalesperson1.setSelection(0);
			spinnerSalesperson2.setSelection(0);
			spinnerMgr.setSelection(0);
		}else if(v == btnSecondaryBuyerClear_deskingtool){
			sbCustomerID="";
			tvName_SecondaryBuyer.setText("");
			tvAddress_SecondaryBuyer.setText("");
			tvCity_SecondaryBuyer.setText("");
			tvState_SecondaryBuyer.setText("");
			tvZip_SecondaryBuyer.setText("");
			tvCountry_SecondaryBuyer.setText("");
			sbFN="";
			sbLN="";
			sbHome="";
			sbCell="";
			sbEmail="";
			sbMgrID="";
		}
		
	}
	
	
}
