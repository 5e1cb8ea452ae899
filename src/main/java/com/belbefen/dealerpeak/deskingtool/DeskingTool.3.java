package com.belbefen.dealerpeak.deskingtool;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentManager;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.Salesperson;
import com.belbefen.dealerpeak.SalespersonAdapter;
import com.belbefen.dealerpeak.util.MyCheckBox;
import com.belbefen.dealerpeak.util.OnRooftopClickedListener;

import globaldata.CustomActionBar;
import globaldata.Global_Application;
import org.json.JSONObject;

/**
 * Activity for the desking screen. It shows the primary and secondary buyer, the desired unit, two
 * trade-ins and the salesperson selection, and hosts the finance fragment in its bottom details
 * container.
 */
public class DeskingTool extends CustomActionBar implements View.OnClickListener, DeskingTool_MenuListFragment.Callbacks,
		AdapterView.OnItemSelectedListener, SinglePaymentFragment.OnHandleRebateClickListner,
		CompoundButton.OnCheckedChangeListener {

	LayoutInflater inflater;
	View app;

	/**
	 * Key names for intent extras and saved state. The deal, sub-deal, visit and customer ids are
	 * read from the launching intent; the last tab and radio are read from saved state.
	 */
	public static String KEY_PB_CUST_ID = "CustomerId";
	public static String KEY_DEAL_ID = "VehicleDealID";
	public static String KEY_SUBDEAL_ID = "VehicleDealSubDealID";
	public static String KEY_SHOWROOM_VISIT_ID = "showroomVisitId";
	public static String KEY_LAST_SELECTED_TAB = "last_selected_tab";
	public static String KEY_LAST_SELECTED_RADIO = "last_selected_radio";

	ScrollView scrollview_deskingtool;

	TextView tvLeadTitle, tvDealID, tvSubDealID, tvEQDash, tvTuDash, tvState, tvNameTitle, tvAddressTitle,
			tvCityTitle, tvEXDash, tvStateTitle, tvZipTitle, tvCountryTitle, tvTu, tvEX, tvEU, tvName, tvAddress, tvCity,
			tvZip, tvCountry, tvMake, tvModel, tvTrim, tvYear, tvMiles, tvStockNumber, tvNewUsedCertified;

	TextView tvNameTitle_SecondaryBuyer, tvAddressTitle_SecondaryBuyer, tvCityTitle_SecondaryBuyer,
			tvStateTitle_SecondaryBuyer, tvZipTitle_SecondaryBuyer, tvCountryTitle_SecondaryBuyer, tvTu_SecondaryBuyer,
			tvEX_SecondaryBuyer, tvEU_SecondaryBuyer, tvName_SecondaryBuyer, tvAddress_SecondaryBuyer,
			tvCity_SecondaryBuyer, tvZip_SecondaryBuyer, tvState_SecondaryBuyer, tvCountry_SecondaryBuyer,
			tvTuDash_SecondaryBuyer, tvEXDash_SecondaryBuyer, tvEQDash_SecondaryBuyer;

	LinearLayout llSearchCustomer, llNewCustomer, llQuoteNewDeal, llRecallOldQuote, llVehicleInventory,
			llAppraisalLog, llCreditApp, llFinanceLog, llFormsLibrary, llReports, llReviewDeal, llPushData;

	Button btnDesiredUnit, btnPrimaryBuyer, btnPrimaryBuyerClear_deskingtool;

	CheckBox ivTU_SecondaryBuyer, ivEX_SecondaryBuyer, ivEQ_SecondaryBuyer;

	MyCheckBox ivTU, ivEX, ivEQ;

	TextView tvSearchCustomer, tvNewCustomer, tvQuoteNewDeal, tvRecallOldQuote, tvVehicleInventory, tvAppraisalLog,
			tvCreditApp, tvFinanceLog, tvFormsLibrary, tvReports, tvReviewDeal, tvPushData;

	Button btnSecondaryBuyer, btnApplyAdds, btnGetBookOut, btnUnitDetails, btnLoadTradeIn1, btnClearTradeIn1,
			btnLoadTradeIn2, btnClearTradeIn2, btnSecondaryBuyerClear_deskingtool;
	TextView tvStockNumberTitle, tvNewUsedCertifiedTitle, tvTradeIn1Year, tvTradeIn1Make, tvTradeIn1Model,
			tvTradeIn1Trim, tvTradeIn1Miles, tvTradeIn2Year, tvTradeIn2Make, tvTradeIn2Model, tvTradeIn2Trim,
			tvTradeIn2Miles;
	ImageView ivSwap;

	Global_Application global_app;

	String sDealID = "";
	String pbCustomerID = "", pbSalesPerson1ID = "", pbSalesPerson2ID = "";
	Salesperson objSalesperson;
	JSONObject jObj;
	Spinner spinnerSalesperson1, spinnerSalesperson2, spinnerMgr;
	Spinner spinnerValuationProvider;
	SalespersonAdapter salespersonadapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This runs outside the try, so an exception thrown here is not caught by the handler
		// below.
		super.setSelectedPage(CustomActionBar.PAGE_DESKINGTOOL, "RooftopPanel", "Save");
		try {
			inflater = LayoutInflater.from(this);

			getSupportActionBar().setTitle("Desking Tool");
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);

			SetBackground(Global_Application.getPrimaryColor());
			global_app = (Global_Application) getApplication();

			// The layout is inflated only once. It replaces whatever the content frame holds, and
			// every lookup below searches this view.
			if (app == null) {
				app = inflater.inflate(R.layout.desking_tool, null);
				FrameLayout frame = (FrameLayout) findViewById(R.ViewIds.content_frame);
				frame.removeAllViews();
				frame.addView(app);
			}

			scrollview_deskingtool = (ScrollView) app.findViewById(R.ViewIds.scrollview_deskingtool);

			tvLeadTitle = (TextView) app.findViewById(R.ViewIds.tvLeadTitle_deskigntool);
			tvDealID = (TextView) app.findViewById(R.ViewIds.tvDealID_deskingtool);
			tvSubDealID = (TextView) app.findViewById(R.ViewIds.tvSubDealID_deskingtool);

			btnPrimaryBuyer = (Button) app.findViewById(R.ViewIds.btnPrimaryBuyer_deskingtool);
			btnDesiredUnit = (Button) app.findViewById(R.ViewIds.btnDesiredUnit_deskingtool);
			btnDesiredUnit.setOnClickListener(this);
			ivTU = (MyCheckBox) app.findViewById(R.ViewIds.ivTU_deskingtool);
			ivEX = (MyCheckBox) app.findViewById(R.ViewIds.ivEX_deskingtool);
			ivEQ = (MyCheckBox) app.findViewById(R.ViewIds.ivEQ_deskingtool);
			tvNameTitle = (TextView) app.findViewById(R.ViewIds.tvNameTitle_deskingtool);
			tvAddressTitle = (TextView) app.findViewById(R.ViewIds.tvAddressTitle_deskingtool);
			tvCityTitle = (TextView) app.findViewById(R.ViewIds.tvCityTitle_deskingtool);
			tvStateTitle = (TextView) app.findViewById(R.ViewIds.tvStateTitle_deskingtool);
			tvZipTitle = (TextView) app.findViewById(R.ViewIds.tvZipTitle_deskingtool);
			tvCountryTitle = (TextView) app.findViewById(R.ViewIds.tvCountryTitle_deskingtool);
			tvTu = (TextView) app.findViewById(R.ViewIds.tvTu_deskingtool);
			tvEX = (TextView) app.findViewById(R.ViewIds.tvEX_deskingtool);
			tvEU = (TextView) app.findViewById(R.ViewIds.tvEU_deskingtool);
			tvName = (TextView) app.findViewById(R.ViewIds.tvName_deskingtool);
			tvAddress = (TextView) app.findViewById(R.ViewIds.tvAddress_deskingtool);
			tvCity = (TextView) app.findViewById(R.ViewIds.tvCity_deskingtool);
			tvZip = (TextView) app.findViewById(R.ViewIds.tvZip_deskingtool);
			tvState = (TextView) app.findViewById(R.ViewIds.tvState_deskingtool);
			tvCountry = (TextView) app.findViewById(R.ViewIds.tvCountry_deskingtool);

			tvTuDash = (TextView) app.findViewById(R.ViewIds.tvTuDash_deskingtool);
			tvEXDash = (TextView) app.findViewById(R.ViewIds.tvEXDash_deskingtool);
			tvEQDash = (TextView) app.findViewById(R.ViewIds.tvEQDash_deskingtool);
			// The TU, EX and EQ dash labels for the primary buyer are always drawn in red.
			tvTuDash.setTextColor(Color.RED);
			tvEXDash.setTextColor(Color.RED);
			tvEQDash.setTextColor(Color.RED);

			btnPrimaryBuyerClear_deskingtool = (Button) app.findViewById(R.ViewIds.btnPrimaryBuyerClear_deskingtool);
			btnSecondaryBuyerClear_deskingtool = (Button) app.findViewById(R.ViewIds.btnSecondaryBuyerClear_deskingtool);

			btnPrimaryBuyerClear_deskingtool.setOnClickListener(this);
			btnSecondaryBuyerClear_deskingtool.setOnClickListener(this);

			btnSecondaryBuyer = (Button) app.findViewById(R.ViewIds.btnSecondaryBuyer_deskingtool);

			ivTU_SecondaryBuyer = (CheckBox) app.findViewById(R.ViewIds.ivTU_SecondaryBuyer_deskingtool);
			ivEX_SecondaryBuyer = (CheckBox) app.findViewById(R.ViewIds.ivEX_SecondaryBuyer_deskingtool);
			ivEQ_SecondaryBuyer = (CheckBox) app.findViewById(R.ViewIds.ivEQ_SecondaryBuyer_deskingtool);
			tvNameTitle_SecondaryBuyer = (TextView) app
					.findViewById(R.ViewIds.tvNameTitle_SecondaryBuyer_deskingtool);
			tvAddressTitle_SecondaryBuyer = (TextView) app
					.findViewById(R.ViewIds.tvAddressTitle_SecondaryBuyer_deskingtool);
			tvCityTitle_SecondaryBuyer = (TextView) app
					.findViewById(R.ViewIds.tvCityTitle_SecondaryBuyer_deskingtool);
			tvStateTitle_SecondaryBuyer = (TextView) app
					.findViewById(R.ViewIds.tvStateTitle_SecondaryBuyer_deskingtool);
			tvZipTitle_SecondaryBuyer = (TextView) app
					.findViewById(R.ViewIds.tvZipTitle_SecondaryBuyer_deskingtool);
			tvCountryTitle_SecondaryBuyer = (TextView) app
					.findViewById(R.ViewIds.tvCountryTitle_SecondaryBuyer_deskingtool);
			tvTu_SecondaryBuyer = (TextView) app.findViewById(R.ViewIds.tvTu_SecondaryBuyer_deskingtool);
			tvEX_SecondaryBuyer = (TextView) app.findViewById(R.ViewIds.tvEX_SecondaryBuyer_deskingtool);
			tvEU_SecondaryBuyer = (TextView) app.findViewById(R.ViewIds.tvEU_SecondaryBuyer_deskingtool);
			tvName_SecondaryBuyer = (TextView) app.findViewById(R.ViewIds.tvName_SecondaryBuyer_deskingtool);
			
			tvAddress_SecondaryBuyer = (TextView) app.findViewById(R.ViewIds.tvAddress_SecondaryBuyer_deskingtool);
			tvCity_SecondaryBuyer = (TextView) app.findViewById(R.ViewIds.tvCity_SecondaryBuyer_deskingtool);
			tvZip_SecondaryBuyer = (TextView) app.findViewById(R.ViewIds.tvZip_SecondaryBuyer_deskingtool);
			tvState_SecondaryBuyer = (TextView) app.findViewById(R.ViewIds.tvState_SecondaryBuyer_deskingtool);
			tvCountry_SecondaryBuyer = (TextView) app
					.findViewById(R.ViewIds.tvCountry_SecondaryBuyer_deskingtool);

			tvTuDash_SecondaryBuyer = (TextView) app
					.findViewById(R.ViewIds.tvTuDash_SecondaryBuyer_deskingtool);
			tvEXDash_SecondaryBuyer = (TextView) app
					.findViewById(R.ViewIds.tvEXDash_SecondaryBuyer_deskingtool);
			tvEQDash_SecondaryBuyer = (TextView) app
					.findViewById(R.ViewIds.tvEQDash_SecondaryBuyer_deskingtool);

			// The same red applies to the secondary buyer's dash labels.
			tvTuDash_SecondaryBuyer.setTextColor(Color.RED);
			tvEXDash_SecondaryBuyer.setTextColor(Color.RED);
			tvEQDash_SecondaryBuyer.setTextColor(Color.RED);

			llSearchCustomer = (LinearLayout) app.findViewById(R.ViewIds.llSearchCustomer_deskingtool);
			llNewCustomer = (LinearLayout) app.findViewById(R.ViewIds.llNewCustomer_deskingtool);
			llQuoteNewDeal = (LinearLayout) app.findViewById(R.ViewIds.llQuoteNewDeal_deskingtool);
			llRecallOldQuote = (LinearLayout) app.findViewById(R.ViewIds.llRecallOldQuote_deskingtool);
			llVehicleInventory = (LinearLayout) app.findViewById(R.ViewIds.llVehicleInventory_deskingtool);
			llAppraisalLog = (LinearLayout) app.findViewById(R.ViewIds.llAppraisalLog_deskingtool);
			llCreditApp = (LinearLayout) app.findViewById(R.ViewIds.llCreditApp_deskingtool);
			llFinanceLog = (LinearLayout) app.findViewById(R.ViewIds.llFinanceLog_deskingtool);
			llFormsLibrary = (LinearLayout) app.findViewById(R.ViewIds.llFormsLibrary_deskingtool);
			llReports = (LinearLayout) app.findViewById(R.ViewIds.llReports_deskingtool);
			llReviewDeal = (LinearLayout) app.findViewById(R.ViewIds.llReviewDeal_deskingtool);
			llPushData = (LinearLayout) app.findViewById(R.ViewIds.llPushData_deskingtool);
			// Three menu entries are hidden as soon as the layout is loaded.
			llFormsLibrary.setVisibility(View.GONE);
			llCreditApp.setVisibility(View.GONE);
			llReports.setVisibility(View.GONE);
			tvSearchCustomer = (TextView) app.findViewById(R.ViewIds.tvSearchCustomer_deskingtool);
			tvNewCustomer = (TextView) app.findViewById(R.ViewIds.tvNewCustomer_deskingtool);
			tvQuoteNewDeal = (TextView) app.findViewById(R.ViewIds.tvQuoteNewDeal_deskingtool);
			tvRecallOldQuote = (TextView) app.findViewById(R.ViewIds.tvRecallOldQuote_deskingtool);
			tvVehicleInventory = (TextView) app.findViewById(R.ViewIds.tvVehicleInventory_deskingtool);
			tvAppraisalLog = (TextView) app.findViewById(R.ViewIds.tvAppraisalLog_deskingtool);
			tvCreditApp = (TextView) app.findViewById(R.ViewIds.tvCreditApp_deskingtool);
			tvFinanceLog = (TextView) app.findViewById(R.ViewIds.tvFinanceLog_deskingtool);
			tvFormsLibrary = (TextView) app.findViewById(R.ViewIds.tvFormsLibrary_deskingtool);
			tvReports = (TextView) app.findViewById(R.ViewIds.tvReports_deskingtool);
			tvReviewDeal = (TextView) app.findViewById(R.ViewIds.tvReviewDeal_deskingtool);
			tvPushData = (TextView) app.findViewById(R.ViewIds.tvPushData_deskingtool);
			btnApplyAdds = (Button) app.findViewById(R.ViewIds.btnApplyAdds_deskingtool);
			btnGetBookOut = (Button) app.findViewById(R.ViewIds.btnGetBookOut_deskingtool);
			btnUnitDetails = (Button) app.findViewById(R.ViewIds.btnUnitDetails_deskingtool);
			tvYear = (TextView) app.findViewById(R.ViewIds.tvYear_deskingtool);
			tvMake = (TextView) app.findViewById(R.ViewIds.tvMake_deskingtool);
			tvModel = (TextView) app.findViewById(R.ViewIds.tvModel_deskingtool);
			tvTrim = (TextView) app.findViewById(R.ViewIds.tvTrim_deskingtool);
			tvMiles = (TextView) app.findViewById(R.ViewIds.tvMiles_deskingtool);
			tvStockNumberTitle = (TextView) app.findViewById(R.ViewIds.tvStockNumberTitle_deskingtool);
			tvNewUsedCertifiedTitle = (TextView) app
					.findViewById(R.ViewIds.tvNewUsedCertifiedTitle_deskingtool);
			tvStockNumber = (TextView) app.findViewById(R.ViewIds.tvStockNumber_deskingtool);
			tvNewUsedCertified = (TextView) app.findViewById(R.ViewIds.tvNewUsedCertified_deskingtool);
			tvTradeIn1Year = (TextView) app.findViewById(R.ViewIds.tvTradeIn1Year_deskingtool);
			tvTradeIn1Make = (TextView) app.findViewById(R.ViewIds.tvTradeIn1Make_deskingtool);
			tvTradeIn1Model = (TextView) app.findViewById(R.ViewIds.tvTradeIn1Model_deskingtool);
			tvTradeIn1Trim = (TextView) app.findViewById(R.ViewIds.tvTradeIn1Trim_deskingtool);
			tvTradeIn1Miles = (TextView) app.findViewById(R.ViewIds.tvTradeIn1Miles_deskingtool);
			tvTradeIn2Year = (TextView) app.findViewById(R.ViewIds.tvTradeIn2Year_deskingtool);
			tvTradeIn2Make = (TextView) app.findViewById(R.ViewIds.tvTradeIn2Make_deskingtool);
			tvTradeIn2Model = (TextView) app.findViewById(R.ViewIds.tvTradeIn2Model_deskingtool);
			tvTradeIn2Trim = (TextView) app.findViewById(R.ViewIds.tvTradeIn2Trim_deskingtool);
			tvTradeIn2Miles = (TextView) app.findViewById(R.ViewIds.tvTradeIn2Miles_deskingtool);
			btnLoadTradeIn1 = (Button) app.findViewById(R.ViewIds.btnLoadTradeIn1_deskingtool);
			btnClearTradeIn1 = (Button) app.findViewById(R.ViewIds.btnClearTradeIn1_deskingtool);
			btnLoadTradeIn2 = (Button) app.findViewById(R.ViewIds.btnLoadTradeIn2_deskingtool);
			btnClearTradeIn2 = (Button) app.findViewById(R.ViewIds.btnClearTradeIn2_deskingtool);
			ivSwap = (ImageView) app.findViewById(R.ViewIds.ivSwap_deskingtool);

			btnPrimaryBuyer.setOnClickListener(this);
			btnSecondaryBuyer.setOnClickListener(this);

			// The tag of 1 is set on all six check boxes before their listener is attached, so
			// every callback finds a tag already in place.
			ivTU.setTag(1);
			ivEX.setTag(1);
			ivEQ.setTag(1);
			ivTU_SecondaryBuyer.setTag(1);
			ivEX_SecondaryBuyer.setTag(1);
			ivEQ_SecondaryBuyer.setTag(1);
			ivTU.setOnCheckedChangeListener(this);
			ivEX.setOnCheckedChangeListener(this);
			ivEQ.setOnCheckedChangeListener(this);
			ivTU_SecondaryBuyer.setOnCheckedChangeListener(this);
			ivEX_SecondaryBuyer.setOnCheckedChangeListener(this);
			ivEQ_SecondaryBuyer.setOnCheckedChangeListener(this);

			llSearchCustomer.setOnClickListener(this);
			llNewCustomer.setOnClickListener(this);
			llQuoteNewDeal.setOnClickListener(this);
			llRecallOldQuote.setOnClickListener(this);
			llVehicleInventory.setOnClickListener(this);
			llAppraisalLog.setOnClickListener(this);
			llFinanceLog.setOnClickListener(this);
			llFormsLibrary.setOnClickListener(this);
			llReports.setOnClickListener(this);
			llReviewDeal.setOnClickListener(this);
			llPushData.setOnClickListener(this);
			btnApplyAdds.setOnClickListener(this);
			btnGetBookOut.setOnClickListener(this);
			btnUnitDetails.setOnClickListener(this);

			btnLoadTradeIn1.setOnClickListener(this);
			btnClearTradeIn1.setOnClickListener(this);
			btnLoadTradeIn2.setOnClickListener(this);
			btnClearTradeIn2.setOnClickListener(this);
			ivSwap.setOnClickListener(this);

			spinnerSalesperson1 = (Spinner) app.findViewById(R.ViewIds.spinnerSalesperson1_deskingtool);
			spinnerSalesperson2 = (Spinner) app.findViewById(R.ViewIds.spinnerSalesperson2_deskingtool);
			spinnerMgr = (Spinner) app.findViewById(R.ViewIds.spinnerMgr_deskingtool);

			// Salesperson users cannot change either salesperson or the manager, so the spinners
			// are disabled. The match against "True" ignores case.
			if (Global_Application.isSalesperson.equalsIgnoreCase("True")) {
				spinnerSalesperson1.setEnabled(false);
				spinnerSalesperson2.setEnabled(false);
				spinnerMgr.setEnabled(false);
			}

			spinnerValuationProvider = (Spinner) app.findViewById(R.ViewIds.spinnerValuationProvider_deskingtool);
			// Only whether the "OldIsGold" key exists matters, not its value. When it exists, the
			// deal data is restored from the copy kept on the application, not from the bundle.
			// The tab and radio keep their current values unless the bundle holds non-null ones.
			if (savedInstanceState != null) {
				if (savedInstanceState.getString("OldIsGold") != null)
					setDeskingData(Global_Application.desking_backup);

				String savedValue = savedInstanceState.getString(KEY_LAST_SELECTED_TAB);
				if (savedValue != null)
					last_selected_tab = savedValue;
				savedValue = savedInstanceState.getString(KEY_LAST_SELECTED_RADIO);
				if (savedValue != null)
					last_selected_radio = savedValue;
			}
			FragmentManager fm = getSupportFragmentManager();
			// All fragment setup depends on the details container being in the inflated layout.
			// Without it, no finance fragment is created or looked up.
			if (app.findViewById(R.ViewIds.bottom_nav_details) != null) {
				Global_Application.isNeedToLoadFromSpinner = true;
				count1++;
				objMenuListFragment = (DeskingTool_MenuListFragment) getSupportFragmentManager().findFragmentById(
						R.ViewIds.botoom_nav_list);
				objMenuListFragment.setActivateOnItemClick(true);

				// A non-null value here is the String handed over from the previous configuration
				// and is taken as the last selected tab. Only "1" and "2" are acted on; any other
				// value selects the tab in the menu list but neither creates nor updates the
				// finance fragment.
				Object objReturned = getLastCustomNonConfigurationInstance();
				if (objReturned == null) {
					// The fragment is looked up by the "Finance" tag first so an existing one is
					// reused rather than a second one being added. Only a new fragment gets the
					// tab and radio through its arguments; an existing one only has its data read.
					objFinanceFragment = (SinglePaymentFragment) fm.findFragmentByTag("Finance");
					if (objFinanceFragment == null) {
						Bundle b = new Bundle();
						b.putString("item_id", last_selected_tab);
						b.putString("radio_id", last_selected_radio);
						objFinanceFragment = new SinglePaymentFragment();
						objFinanceFragment.setArguments(b);
						getSupportFragmentManager().beginTransaction()
								.replace(R.ViewIds.bottom_nav_details, objFinanceFragment, "Finance").commit();
					} else {
						bundle_for_finance = objFinanceFragment.getData();
					}
				} else {
					last_selected_tab = (String) objReturned;
					objMenuListFragment.SelectTab(last_selected_tab, last_selected_radio);
					objFinanceFragment = (SinglePaymentFragment) fm.findFragmentByTag("Finance");
					if (last_selected_tab.equals("1")) {

						if (objFinanceFragment == null) {
							Bundle b = new Bundle();
							b.putString("item_id", "1");
							b.putString("radio_id", last_selected_radio);
							objFinanceFragment = new SinglePaymentFragment();
							objFinanceFragment.setArguments(b);
							getSupportFragmentManager().beginTransaction()
									.replace(R.ViewIds.bottom_nav_details, objFinanceFragment, "Finance").commit();
						} else {
							// The flag is set before ShowHide and getData run on the existing
							// fragment, so it is already true during both calls.
							byPassAll = true;
							objFinanceFragment.ShowHide("1", last_selected_radio);
							bundle_for_finance = objFinanceFragment.getData();
						}

					} else if (last_selected_tab.equals("2")) {

						if (objFinanceFragment == null) {
							Bundle b = new Bundle();
							b.putString("item_id", "2");
							b.putString("radio_id", last_selected_radio);
							objFinanceFragment = new SinglePaymentFragment();
							objFinanceFragment.setArguments(b);
							getSupportFragmentManager().beginTransaction()
									.replace(R.ViewIds.bottom_nav_details, objFinanceFragment, "Finance").commit();
						} else {
							byPassAll = true;
							objFinanceFragment.ShowHide("2", last_selected_radio);
							bundle_for_finance = objFinanceFragment.getData();
						}
					}
				}
			}

			// Index 0 of both lists is a placeholder with an empty id. The loop below then adds
			// one id and one Salesperson per JSON entry, so in both lists a user's position is its
			// JSON index plus one.
			objSalesperson = new Salesperson();
			objSalesperson.setSalespersonId("");
			objSalesperson.setSalespersonName("[Select a Sales Person]");
			arSalesPerson.add("");
			arSalespersonlist.add(objSalesperson);
			// getJSONObject and getString throw if an entry or key is missing. The outer catch
			// then shows the toast, and every step after this point is skipped, including the
			// spinner listeners.
			for (int i = 0; i < Global_Application.getjArraySalesperson().length(); i++) {
				jObj = Global_Application.getjArraySalesperson().getJSONObject(i);
				objSalesperson = new Salesperson();
				arSalesPerson.add(jObj.getString("dealerUserID"));
				objSalesperson.setSalespersonId(jObj.getString("dealerUserID"));
				objSalesperson.setSalespersonName(jObj.getString("dealerUserName"));
				arSalespersonlist.add(objSalesperson);

			}

			// Once the list is prepared, both salesperson spinners share one adapter, so they show
			// the same list in the same order.
			if (arSalespersonlist.size() > 0) {
				arSalespersonlist = Global_Application.getSalepersonList(arSalespersonlist);
				salespersonadapter = new SalespersonAdapter(arSalespersonlist, this);
				spinnerSalesperson1.setAdapter(salespersonadapter);
				spinnerSalesperson2.setAdapter(salespersonadapter);
			}

			pbSalesPerson1ID = sSalesPerson1;
			if (!TextUtils.isEmpty(pbSalesPerson1ID)) {
				// Requiring idx > 0 rules out both -1 (id not found) and 0 (the placeholder), so
				// in either case the spinner keeps its default selection. For example, if
				// sSalesPerson1 equals the id of the second JSON entry, idx is 2.
				int idx = arSalesPerson.indexOf(sSalesPerson1);
				if (idx > 0 && arSalesPerson.size() > 0)
					spinnerSalesperson1.setSelection(idx);
			}

			pbSalesPerson2ID = sSalesPerson2;
			if (!TextUtils.isEmpty(pbSalesPerson2ID)) {
				int idx = arSalesPerson.indexOf(sSalesPerson2);
				if (idx > 0 && arSalesPerson.size() > 0)
					spinnerSalesperson2.setSelection(idx);
			}

			Bundle b = getIntent().getExtras();
			// Deal and sub-deal ids are applied only when both are present. A showroom start also
			// takes the visit id and the customer id, and either may be null if the extra is
			// absent.
			if (b != null && b.containsKey("ComingFrom")) {
				isComingFromCommunity = b.getString("ComingFrom").equals("Community");
				isComingFromShowRoom = b.getString("ComingFrom").equals("Showroom");

				if (isComingFromCommunity || isComingFromShowRoom) {
					String dealid = b.getString(KEY_DEAL_ID);
					String subdealid = b.getString(KEY_SUBDEAL_ID);
					if (dealid != null && subdealid != null) {
						sDealID = dealid;
						tvDealID.setText(sDealID);
						sSubDealID = subdealid;
						tvSubDealID.setText(sSubDealID);
					}
					if (isComingFromShowRoom) {
						sShowroomVisitId = b.getString(KEY_SHOWROOM_VISIT_ID);
						pbCustomerID = b.getString(KEY_PB_CUST_ID);

					}
				}
			}

			// The item-selected listeners are attached only after the adapters are set and the
			// initial selections are made.
			GetSalesManagersByRooftopId();
			spinnerValuationProvider.setOnItemSelectedListener(this);
			spinnerSalesperson1.setOnItemSelectedListener(this);
			spinnerSalesperson2.setOnItemSelectedListener(this);
			spinnerMgr.setOnItemSelectedListener(this);

			// The listener is created but never registered anywhere.
			new OnRooftopClickedListener() {
				@Override
				public void OnRooftopClicked() {
					if (objFinanceFragment != null)
						objFinanceFragment.recallQuotesStarted(true);
				}
			};
		} catch (Exception e) {
			// Any failure during setup ends onCreate early with a short toast, and the screen may
			// be left only partly wired.
			Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

}
