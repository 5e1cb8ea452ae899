/*
 * Shows one dealer sales record for the current customer and lets the screen edit the staff names,
 * the three dates and the no-longer-owns flag before sending them back. onCreate binds the views
 * and calls getSalesDatails, whose server reply fills the text views, the check boxes and the
 * string fields that hold the names and dates. Spinner picks and date picks overwrite those same
 * string fields and their labels. Spinner picks count only after a touch on the matching label,
 * tracked by isTouch. Date picks come from MyDatePickerSalesDetails through the mdc callback.
 * saveSalesDetails posts the fields, and a reply with code 1 reloads the record through
 * getSalesDatails, so every server call runs through InteractiveApi.CallMethod and is answered in
 * a callback that reads ResponseCode from a JSON reply.
 */
package com.belbefen.dealerpeak.community;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.Salesperson;
import com.belbefen.dealerpeak.SalespersonAdapter;
import com.belbefen.dealerpeak.common.CommonIdName;
import com.belbefen.dealerpeak.common.CommonIdNameAdapter;
import com.belbefen.dealerpeak.customer.utils.PrefixEditText;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that acts as the single listener for all five spinners and the touch listener for the
 * five staff labels. Both handlers tell their sources apart by comparing object identity against
 * the view fields.
 */
public class CommunitySalesDetails extends CustomActionBar implements
		AdapterView.OnItemSelectedListener, View.OnTouchListener {
	/**
	 * Application instance cast in onCreate. It is used for the four-argument instance showAlert,
	 * while the save path uses the static three-argument Global_Application.showAlert.
	 */
	Global_Application global_app;
	LayoutInflater inflater;
	/**
	 * Root of the inflated community_sales_details layout. Every findViewById in onCreate searches
	 * this view, so it has to be set before any binding.
	 */
	View app;
	/**
	 * The five staff fields hold names, not ids. getSalesDatails fills them from the reply,
	 * onItemSelected stores getName or getSalespersonName, and saveSalesDetails sends them under
	 * the *Name keys. The three date strings hold the raw server text until a picker replaces one
	 * with the string from getmmddyyyyStringFromDate. Save sends whichever value is current.
	 */
	String DMSSalesRecordID = "", deleveredDate = "", bookedDate = "",
			finalizedDate = "", closingManagerId = "", salesManagerId = "",
			salesPersonId1 = "", salesPersonId2 = "", financeManagerId = "";
	/**
	 * getSalesDatails sets each box from its flag in the reply, and after loading every box except
	 * ivNoLongerOwn is disabled.
	 */
	CheckBox ivNoLongerOwn, ivWarranty, ivMaintenance, ivGAP, ivLIFE, ivAH;
	Spinner spSalePerson1, spSalePerson2, spClosingManager, spSalesManager,
			spFinanceManager;
	TextView tvPurchaseType,tvDiscount, tvTradeAllowance,
			tvTaxes, tvFees, tvTradePayoff, tvDownPayment,
			tvEstimatedPayoff, tvTerm, tvAPR, tvPayment, tvResidual_BalloonAmount,
			tvDateDelivered, tvDateBooked, tvDateFinalized, tvPaymentsRemaining,
			tvAmountFinanced, tvBank, tvEstimatedEquity, tvSalesperson1,
			tvSalesperson2, tvDeskManager, tvSalesManager, tvClosingManager,
			tvFinanceManager;
	/**
	 * Price fields whose text is sent on save with every "$" character removed.
	 */
	PrefixEditText tvSalesPrice,tvRetailPrice;
	/**
	 * Prefix for money values and suffix for the rate, added only when a value is present.
	 */
	String doller="$",percent="%";

	/**
	 * Starting dates for the three pickers. Each is created at onCreate time and only mdc changes
	 * it, so a picker opens on the current date or the last date picked there, never on the loaded
	 * date.
	 */
	Calendar DateDeliveredCal, DateBookedCal, DateFinalizedCal;
	/**
	 * Set by onTouch when a staff label is touched. Every onItemSelected or onNothingSelected call
	 * clears it, so at most one selection is applied per touch.
	 */
	boolean isTouch;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSelectedPage(PAGE_COMMUNITY, "Save");
		try {
			inflater = LayoutInflater.from(this);
			getSupportActionBar().setTitle("Sales");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			global_app = (Global_Application) getApplication();
			// On a fresh instance app is still null, so the layout is inflated once and replaces
			// everything already inside content_frame.
			if (app == null) {
				app = inflater.inflate(R.layout.community_sales_details, null);
				FrameLayout layout = (FrameLayout) findViewById(R.id.content_frame);
				layout.removeAllViews();
				layout.addView(app);
			}

			tvPurchaseType = (TextView)app.findViewById(R.id.tvPurchaseType);
			tvRetailPrice = (PrefixEditText)app.findViewById(R.id.tvRetailPrice);
			tvSalesPrice = (PrefixEditText)app.findViewById(R.id.tvSalesPrice);
			tvDiscount = (TextView) app.findViewById(R.id.tvDiscount);
			tvTradeAllowance = (TextView) app.findViewById(R.id.tvTradeAllowance);
			tvTaxes = (TextView) app.findViewById(R.id.tvTaxes);
			tvFees = (TextView) app.findViewById(R.id.tvFees);
			tvTradePayoff = (TextView) app.findViewById(R.id.tvTradePayoff);
			tvDownPayment = (TextView) app.findViewById(R.id.tvDownPayment);
			tvEstimatedPayoff = (TextView) app.findViewById(R.id.tvEstimatedPayoff);
			tvSalesperson1 = (TextView) app.findViewById(R.id.tvSalesperson1);
			tvSalesperson2 = (TextView) app.findViewById(R.id.tvSalesperson2);
			tvClosingManager = (TextView) app.findViewById(R.id.tvClosingManager);
			tvDeskManager = (TextView) app.findViewById(R.id.tvDeskManager);
			tvSalesManager = (TextView) app.findViewById(R.id.tvSalesManager);
			tvFinanceManager = (TextView) app.findViewById(R.id.tvFinanceManager);
			tvEstimatedEquity = (TextView) app.findViewById(R.id.tvEstimatedEquity);
			tvTerm = (TextView) app.findViewById(R.id.tvTerm);
			tvAPR = (TextView) app.findViewById(R.id.tvAPR);
			tvPayment = (TextView) app.findViewById(R.id.tvPayment);
			tvAmountFinanced = (TextView) app.findViewById(R.id.tvAmountFinanced);
			tvResidual_BalloonAmount = (TextView) app.findViewById(R.id.tvResidual_BalloonAmount);
			tvDateDelivered = (TextView) app.findViewById(R.id.tvDateDelivered);
			tvDateBooked = (TextView) app.findViewById(R.id.tvDateBooked);
			tvDateFinalized = (TextView) app.findViewById(R.id.tvDateFinalized);
			tvPaymentsRemaining = (TextView) app.findViewById(R.id.tvPaymentsRemaining);
			tvBank = (TextView) app.findViewById(R.id.tvBank);

			ivNoLongerOwn = (CheckBox) app.findViewById(R.id.ivNoLongerOwn);
			ivWarranty = (CheckBox) app.findViewById(R.id.ivWarranty);
			ivMaintenance = (CheckBox) app.findViewById(R.id.ivMaintenance);
			ivGAP = (CheckBox) app.findViewById(R.id.ivGAP);
			ivLIFE = (CheckBox) app.findViewById(R.id.ivLIFE);
			ivAH = (CheckBox) app.findViewById(R.id.ivAH);
			spSalePerson1 = (Spinner) app.findViewById(R.id.spSalePerson1);
			spSalePerson2 = (Spinner) app.findViewById(R.id.spSalePerson2);
			spClosingManager = (Spinner) app
					.findViewById(R.id.spClosingManager);
			spSalesManager = (Spinner) app.findViewById(R.id.spSalesManager);
			spFinanceManager = (Spinner) app
					.findViewById(R.id.spFinanceManager);
			// All five spinners report to this activity, and onItemSelected picks the branch by
			// which adapter view fired.
			spSalePerson1.setOnItemSelectedListener(this);
			spSalePerson2.setOnItemSelectedListener(this);
			spClosingManager.setOnItemSelectedListener(this);
			spSalesManager.setOnItemSelectedListener(this);
			spFinanceManager.setOnItemSelectedListener(this);
			
			// A touch on a label arms isTouch so that the next spinner selection is written back.
			// Without it, selections fired by the spinner itself would overwrite the loaded names.
			tvSalesperson1.setOnTouchListener(this);
			tvSalesperson2.setOnTouchListener(this);
			tvSalesManager.setOnTouchListener(this);
			tvFinanceManager.setOnTouchListener(this);
			tvClosingManager.setOnTouchListener(this);
			
			// The spinners start disabled, and nothing in this class enables them again.
			spSalePerson1.setEnabled(false);
			spSalePerson2.setEnabled(false);
			spClosingManager.setEnabled(false);
			spSalesManager.setEnabled(false);
			spFinanceManager.setEnabled(false);

			DateDeliveredCal = Calendar.getInstance();
			DateBookedCal = Calendar.getInstance();
			DateFinalizedCal = Calendar.getInstance();

			// The three date listeners differ only in their key and calendar. The key doubles as
			// the fragment tag and must equal a branch in mdc, ignoring case, or the picked date
			// is dropped.
			tvDateDelivered.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each date view hands the dialog its own calendar; the dialog takes the shared
					// callback from the activity.
					// The key string tells the callback which field and calendar to update.
					MyDatePickerSalesDetails mDate = new MyDatePickerSalesDetails();
					Bundle b = new Bundle();
					b.putString("isFromDate", "DateDelivered");
					b.putSerializable("cal", DateDeliveredCal);
					mDate.setArguments(b);
					mDate.show(getSupportFragmentManager(), "DateDelivered");
				}
			});

			tvDateBooked.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MyDatePickerSalesDetails mDate = new MyDatePickerSalesDetails();
					Bundle b = new Bundle();
					b.putString("isFromDate", "DateBooked");
					b.putSerializable("cal", DateBookedCal);
					mDate.setArguments(b);
					mDate.show(getSupportFragmentManager(), "DateBooked");
				}
			});

			tvDateFinalized.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MyDatePickerSalesDetails mDate = new MyDatePickerSalesDetails();
					Bundle b = new Bundle();
					b.putString("isFromDate", "DateFinalized");
					b.putSerializable("cal", DateFinalizedCal);
					mDate.setArguments(b);
					mDate.show(getSupportFragmentManager(), "DateFinalized");
				}
			});

			// If the extra is absent, getStringExtra returns null and the load request is still
			// sent with that null id.
			try {
				DMSSalesRecordID = getIntent().getStringExtra(
						"DMSSalesRecordID");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The record loads asynchronously, so the views show their layout defaults until the
			// reply arrives.
			getSalesDatails();
		} catch (Exception e) {
			// Any exception during setup ends here. Every view bound before the failure stays
			// bound, and the ones after it stay null.
			Toast.makeText(getApplicationContext(),
					"Some problem occurred. Try Again!", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Builds the salesperson list for both salesperson spinners. Position 0 is always an
	 * "Unassigned" row with an empty id, followed by one row per entry of the shared salesperson
	 * array. If an entry lacks dealerUserID or dealerUserName, getString throws, the catch skips
	 * both setAdapter calls, and getManagersById still runs because it comes after the catch.
	 */
	public void loadView() {

		ArrayList<Salesperson> salespersons = new ArrayList<Salesperson>();
		JSONArray jarrySalesperson = new JSONArray();
		try {
			jarrySalesperson = Global_Application.getjArraySalesperson();
			Salesperson salesperson = new Salesperson();
			salesperson.setSalespersonId("");
			salesperson.setSalespersonName(getString(R.string.Unassigned));
			salespersons.add(salesperson);

			for (int i = 0; i < jarrySalesperson.length(); i++) {
				JSONObject jObject = jarrySalesperson.getJSONObject(i);

				Salesperson salesperson1 = new Salesperson();
				salesperson1.setSalespersonId(jObject
						.getString("dealerUserID"));
				salesperson1.setSalespersonName(jObject
						.getString("dealerUserName"));

				salespersons.add(salesperson1);

			}
			// One adapter instance backs both spinners, so both show the same rows in the same
			// order.
			SalespersonAdapter adapter = new SalespersonAdapter(salespersons,
					CommunitySalesDetails.this);
			spSalePerson1.setAdapter(adapter);
			spSalePerson2.setAdapter(adapter);

		} catch (Exception e) {
			e.printStackTrace();
		}
		getManagersById();
	}

	/**
	 * Requests the role lists with an empty roles argument and fills the sales manager and finance
	 * manager spinners from the SalesManager and FinanceManager arrays in the Body of a code 1
	 * reply. Any other code, an empty reply or a failure leaves both spinners without a new
	 * adapter.
	 */
	public void getManagersById() {

		try {

			ArrayList<Arguement> arrayofArguement = new ArrayList<Arguement>();

			Arguement roles = new Arguement("roles", "");
			arrayofArguement.add(roles);

			InteractiveApi.CallMethod(CommunitySalesDetails.this,
					"GetUserRoleList", arrayofArguement, true,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String responce) {

							JSONObject jsonResponse = null;
							// These local lists shadow the spinner fields of the same name, which
							// is why the adapters below are set through
							// CommunitySalesDetails.this.
							ArrayList<CommonIdName> spSalesManager = new ArrayList<CommonIdName>();
							ArrayList<CommonIdName> spFinanceManager = new ArrayList<CommonIdName>();

							CommonIdName commonItem = new CommonIdName();

							JSONArray jArrayMessages = null;
							JSONArray jFinanceManager = null;

							// A null or empty reply ends the callback without touching either
							// spinner.
							if (responce != null && !responce.equals("")) {

								try {

									jsonResponse = new JSONObject(responce);
									String MessageCount = jsonResponse
											.getString("ResponseCode");
									if (MessageCount.equals("1")) {
										JSONObject jsonObjectBody = jsonResponse
												.getJSONObject("Body");

										// Each array is read in its own try, so a missing
										// SalesManager array still lets the FinanceManager list
										// load, and the other way round.
										try {

											jArrayMessages = jsonObjectBody
													.getJSONArray("SalesManager");

										} catch (Exception e) {
											e.printStackTrace();
										}

										try {

											jFinanceManager = jsonObjectBody
													.getJSONArray("FinanceManager");

										} catch (Exception e) {
											e.printStackTrace();
										}

										// The placeholder row with an empty id is added even when
										// its array is missing, so once the code is 1 each spinner
										// gets at least one row.
										commonItem = new CommonIdName();
										commonItem.setId("");
										commonItem
												.setName("[Select Sales Manager]");
										spSalesManager.add(commonItem);

										if (jArrayMessages != null) {
											for (int i = 0; i < jArrayMessages
													.length(); i++) {
												JSONObject message = jArrayMessages
														.getJSONObject(i);
												commonItem = new CommonIdName();
												commonItem
														.setId(DeskingUtils
																.GetJSONValue(
																		message,
																		"DealerUserID"));
												commonItem
														.setName(DeskingUtils
																.GetJSONValue(
																		message,
																		"DealerUserFullName"));
												spSalesManager.add(commonItem);

											}

										}

										CommonIdNameAdapter adapter = new CommonIdNameAdapter(
												spSalesManager,
												CommunitySalesDetails.this);
										CommunitySalesDetails.this.spSalesManager.setAdapter(adapter);

										commonItem = new CommonIdName();
										commonItem.setId("");
										commonItem
												.setName("[Select Finance Manager]");
										spFinanceManager.add(commonItem);

										if (jFinanceManager != null) {
											for (int i = 0; i < jFinanceManager
													.length(); i++) {
												JSONObject message = jFinanceManager
														.getJSONObject(i);
												commonItem = new CommonIdName();
												commonItem
														.setId(DeskingUtils
																.GetJSONValue(
																		message,
																		"DealerUserID"));
												commonItem
														.setName(DeskingUtils
																.GetJSONValue(
																		message,
																		"DealerUserFullName"));
												spFinanceManager.add(commonItem);

											}

										}

										CommonIdNameAdapter adapter1 = new CommonIdNameAdapter(
												spFinanceManager,
												CommunitySalesDetails.this);
										CommunitySalesDetails.this.spFinanceManager.setAdapter(adapter1);

									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						}

						@Override
						public void onFailure(String responce) {

						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the record named by DMSSalesRecordID for the current customer and copies every field
	 * into the views and string fields. Nothing is kept from an earlier load except what the reply
	 * overwrites. The same method runs again after a successful save to show the stored values.
	 */
	public void getSalesDatails() {
		try {

			ArrayList<Arguement> arrayofArguement = new ArrayList<Arguement>();

			Arguement dmsSalesRecordID = new Arguement("dmsSalesRecordID",
					DMSSalesRecordID);
			Arguement customerID = new Arguement("customerID",
					Global_Application.getCustomerId());

			arrayofArguement.add(dmsSalesRecordID);
			arrayofArguement.add(customerID);

			InteractiveApi.CallMethod(CommunitySalesDetails.this,
					"GetDMSSalesRecordByDMSsalesID", arrayofArguement,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String responce) {
							try {
								JSONObject jsonObject = new JSONObject(responce);
								String MessageCount = jsonObject
										.getString("ResponseCode");
								// Any code other than 1 shows "No Sales Data Found" and leaves the
								// views as they were.
								if (MessageCount.equals("1")) {

									String purcaheType = "";
									// Each field below follows the same pattern. A missing key
									// makes getString throw JSONException, which leaves the empty
									// string. A JSON null comes back from getString as the text
									// "null". Both cases are then treated as "no value".
									try {
										purcaheType = jsonObject
												.getString("PurchaseType");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									if (purcaheType.equalsIgnoreCase("null")
											|| purcaheType.equalsIgnoreCase("")) {
										purcaheType = "N/A";
									}

									String retailPrice = "";
									try {
										retailPrice = jsonObject
												.getString("RetailPrice");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									// A missing or null RetailPrice becomes "0.00". The price
									// fields are set without a "$", unlike the text views below.
									if (retailPrice.equalsIgnoreCase("null")
											|| retailPrice.equalsIgnoreCase("")) {
										retailPrice = "0.00";
									}

									String salesPrice = "";
									try {
										salesPrice = jsonObject
												.getString("SalesPrice");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									if (salesPrice.equalsIgnoreCase("null")
											|| salesPrice.equalsIgnoreCase("")) {
										salesPrice = "0.00";
									}

									String discount = "";
									try {
										discount = jsonObject
												.getString("Discount");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									if (discount.equalsIgnoreCase("null")
											|| discount.equalsIgnoreCase("")) {
										// A missing discount becomes "0.00" and is later shown as
										// "$0.00". A present value such as 150 is shown as "$150".
										discount = "0.00";
									}

									String tradeAllowance = "";
									try {
										// TradeAllowance is read through
										// DeskingUtils.GetJSONValue, and only an empty result is
										// replaced, with "0.00".
										tradeAllowance = DeskingUtils
												.GetJSONValue(jsonObject,
														"TradeAllowance");
									} catch (Exception e) {
										e.printStackTrace();
									}
									if (tradeAllowance.equalsIgnoreCase("")) {
										tradeAllowance = "0.00";
									}

									String taxes = "";
									String SPtaxes = "";
									try {
										taxes = jsonObject.getString("Taxes");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									// Example: Taxes 125.5 becomes "$125.5". A missing or null
									// value becomes "N/A" with no "$". Fees, TradePayoff,
									// DownPayment, AmountFinanced, Payment, Residual,
									// PaymentRemaining and the two estimates follow the same rule.
									if (taxes.equalsIgnoreCase("null")
											|| taxes.equalsIgnoreCase("")) {
										SPtaxes = "N/A";

									} else {
										SPtaxes = doller + taxes;
									}

									String fees = "";
									String SPfees = "";
									try {

										fees = jsonObject.getString("Fees");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									if (fees.equalsIgnoreCase("null")
											|| fees.equalsIgnoreCase("")) {
										SPfees = "N/A";

									} else {
										SPfees = doller + fees;
									}
									String tradePayoff = "";
									String SPtradePayoff = "";

									try {
										tradePayoff = jsonObject
												.getString("TradePayoff");
									} catch (JSONException e) {
										e.printStackTrace();
									}

									if (tradePayoff.equalsIgnoreCase("null")
											|| tradePayoff.equalsIgnoreCase("")) {
										SPtradePayoff = "N/A";

									} else {
										SPtradePayoff = doller + tradePayoff;
									}

									String downPayment = "";
									String SPdownPayment = "";

									try {
										downPayment = jsonObject
												.getString("DownPayment");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									if (downPayment.equalsIgnoreCase("null")
											|| downPayment.equalsIgnoreCase("")) {
										SPdownPayment = "N/A";

									} else {
										SPdownPayment = doller + downPayment;
									}

									String amountFinanced = "";
									String SPamountFinanced = "";
									try {
										amountFinanced = jsonObject
												.getString("AmountFinanced");

									} catch (JSONException e) {
										e.printStackTrace();
									}
									if (amountFinanced
											.equalsIgnoreCase("null")
											|| amountFinanced
													.equalsIgnoreCase("")) {
										SPamountFinanced = "N/A";

									} else {
										SPamountFinanced = doller
												+ amountFinanced;
									}

									// The staff names are kept in fields rather than locals, so a
									// save without new picks sends back exactly what was loaded.
									salesPersonId1 = DeskingUtils
											.GetJSONValue(jsonObject,
													"SalesPerson1");

									salesPersonId2 = DeskingUtils
											.GetJSONValue(jsonObject,
													"SalesPerson2");

									closingManagerId = DeskingUtils
											.GetJSONValue(jsonObject,
													"ClosingManager");

									financeManagerId = DeskingUtils
											.GetJSONValue(jsonObject,
													"FiananceManager");

									salesManagerId = DeskingUtils
											.GetJSONValue(jsonObject,
													"SalesManager");

									String term = "";
									try {
										term = jsonObject.getString("Term");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									// Term gets no unit: "60" is shown as "60", and a missing
									// value as "N/A".
									if (term.equalsIgnoreCase("null")
											|| term.equalsIgnoreCase("")) {
										term = "N/A";

									}

									String APR = "";
									String SPAPR = "";
									try {
										APR = jsonObject.getString("APR");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									if (APR.equalsIgnoreCase("null")
											|| APR.equalsIgnoreCase("")) {
										SPAPR = "N/A";

									} else {
										// APR takes a suffix instead of a prefix, so 3.9 becomes
										// "3.9%".
										SPAPR = APR + percent;
									}

									String Payment = "";
									String SPPayment = "";
									try {
										Payment = jsonObject
												.getString("Payment");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									if (Payment.equalsIgnoreCase("null")
											|| Payment.equalsIgnoreCase("")) {
										SPPayment = "N/A";

									} else {
										SPPayment = doller + Payment;
									}

									String residual = "";
									String SPresidual = "";
									try {
										residual = jsonObject
												.getString("Residual");
									} catch (Exception e) {
										e.printStackTrace();
									}
									if (residual.equalsIgnoreCase("null")
											|| residual.equalsIgnoreCase("")) {
										SPresidual = "N/A";

									} else {
										SPresidual = doller + residual;
									}

									String warranty = "";
									try {
										warranty = jsonObject
												.getString("warranty");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									if (warranty.equalsIgnoreCase("null")
											|| warranty.equalsIgnoreCase("")) {
										warranty = "N/A";

									}
									String isNNoLongerOwns = "";

									try {
										isNNoLongerOwns = jsonObject.getString("NoLongerOwnes");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									// Only "null" is mapped here. An empty or missing value stays
									// "", and both cases later leave the box unchecked.
									if (isNNoLongerOwns.equalsIgnoreCase("null"))
										isNNoLongerOwns = "N/A";

									String Maintenance = "";
									String SPMaintenance = "";
									try {
										Maintenance = jsonObject
												.getString("Maintenance");

									} catch (JSONException e) {
										e.printStackTrace();
									}
									if (Maintenance.equalsIgnoreCase("null")
											|| Maintenance
													.equalsIgnoreCase("")) {
										SPMaintenance = "N/A";

									} else {
										// Maintenance, GAP, LIFE and AH keep their raw text or
										// "N/A". Only a value equal to "True", ignoring case,
										// checks the matching box.
										SPMaintenance = Maintenance;
									}

									String GAP = "";
									String SPGAP = "";

									try {
										GAP = jsonObject.getString("GAP");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									if (GAP.equalsIgnoreCase("null")
											|| GAP.equalsIgnoreCase("")) {
										SPGAP = "N/A";

									} else {
										SPGAP = GAP;
									}

									String LIFE = "";
									String SPLIFE = "";

									try {
										LIFE = jsonObject.getString("LIFE");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									if (LIFE.equalsIgnoreCase("null")
											|| LIFE.equalsIgnoreCase("")) {
										SPLIFE = "N/A";

									} else {
										SPLIFE = LIFE;
									}

									String AH = "";
									String SPAH = "";
									try {
										AH = jsonObject.getString("AH");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									if (AH.equalsIgnoreCase("null")
											|| AH.equalsIgnoreCase("")) {
										SPAH = "N/A";

									} else {
										SPAH = AH;
									}

									// The three dates are stored unformatted. They are formatted
									// only for display through DateOnly, and a save sends this raw
									// text unless a picker has replaced it.
									try {
										deleveredDate = jsonObject
												.getString("DateDelivered");
									} catch (JSONException e) {
										e.printStackTrace();
									}

									try {
										bookedDate = jsonObject
												.getString("DateBooked");
									} catch (JSONException e) {
										e.printStackTrace();
									}

									try {
										finalizedDate = jsonObject
												.getString("DateFinalized");
									} catch (JSONException e) {
										e.printStackTrace();
									}

									String paymentRemaining = "";
									String SPpaymentRemaining = "";
									try {
										paymentRemaining = jsonObject
												.getString("PaymentRemaining");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									if (paymentRemaining
											.equalsIgnoreCase("null")
											|| paymentRemaining
													.equalsIgnoreCase("")) {
										SPpaymentRemaining = "N/A";

									} else {
										SPpaymentRemaining = doller
												+ paymentRemaining;
									}

									String bank = "";
									try {
										bank = jsonObject.getString("Bank");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									if (bank.equalsIgnoreCase("null")
											|| bank.equalsIgnoreCase("")) {
										bank = "N/A";

									}

									String EstimatedPayoff = "";
									String SPEstimatedPayoff = "";
									try {
										EstimatedPayoff = jsonObject
												.getString("EstimatedPayoff");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									if (EstimatedPayoff
											.equalsIgnoreCase("null")
											|| EstimatedPayoff
													.equalsIgnoreCase("")) {
										SPEstimatedPayoff = "N/A";

									} else {
										SPEstimatedPayoff = doller
												+ EstimatedPayoff;
									}

									String EstimatedEquity = "";
									String SPEstimatedEquity = "";
									try {
										EstimatedEquity = jsonObject
												.getString("EstimatedEquity");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									if (EstimatedEquity
											.equalsIgnoreCase("null")
											|| EstimatedEquity
													.equalsIgnoreCase("")) {
										SPEstimatedEquity = "N/A";

									} else {
										SPEstimatedEquity = doller
												+ EstimatedEquity;
									}
									
									tvEstimatedEquity.setText(SPEstimatedEquity);
									tvPurchaseType.setText(purcaheType);
									// The price fields get their values without a "$" prefix.
									tvSalesPrice.setText(salesPrice);
									tvRetailPrice.setText(retailPrice);
									tvDiscount.setText(doller+discount);
									tvTradeAllowance.setText(doller+tradeAllowance);
									tvTaxes.setText(SPtaxes);
									tvFees.setText(SPfees);
									tvTradePayoff.setText(SPtradePayoff);
									tvDownPayment.setText(SPdownPayment);
									tvAmountFinanced.setText(SPamountFinanced);
									tvEstimatedPayoff.setText(SPEstimatedPayoff);
									// An empty staff name is shown as "N/A", while the field
									// itself keeps "", so a save sends "" rather than "N/A".
									tvSalesperson1.setText((salesPersonId1.equalsIgnoreCase("")?"N/A":salesPersonId1));
									tvSalesperson2.setText((salesPersonId2.equalsIgnoreCase("")?"N/A":salesPersonId2));
									tvClosingManager.setText((closingManagerId.equalsIgnoreCase("")?"N/A":closingManagerId));
									// The desk manager label is always "N/A", and no field backs
									// it.
									tvDeskManager.setText("N/A");
									tvSalesManager.setText((salesManagerId.equalsIgnoreCase("")?"N/A":salesManagerId));
									tvFinanceManager.setText((financeManagerId.equalsIgnoreCase("")?"N/A":financeManagerId));
									tvTerm.setText(term);
									tvAPR.setText(SPAPR);
									tvPayment.setText(SPPayment);
									tvResidual_BalloonAmount.setText(SPresidual);
									// DateOnly is called twice per date. If it returns an empty
									// string, "N/A" is shown and the raw date field is left as it
									// is.
									tvDateDelivered.setText((Global_Application.DateOnly(deleveredDate).equalsIgnoreCase("")?"N/A":Global_Application.DateOnly(deleveredDate)));
									tvDateBooked.setText((Global_Application.DateOnly(bookedDate).equalsIgnoreCase("")?"N/A":Global_Application.DateOnly(bookedDate)));
									tvDateFinalized.setText((Global_Application.DateOnly(finalizedDate).equalsIgnoreCase("")?"N/A":Global_Application.DateOnly(finalizedDate)));
									tvPaymentsRemaining.setText(SPpaymentRemaining);
									tvBank.setText(bank);

									if (isNNoLongerOwns
											.equalsIgnoreCase("True")) {
										ivNoLongerOwn.setChecked(true);
									} else {
										ivNoLongerOwn.setChecked(false);
									}

									if (warranty.equalsIgnoreCase("True")) {
										ivWarranty.setChecked(true);
									} else {
										ivWarranty.setChecked(false);
									}

									if (SPMaintenance.equalsIgnoreCase("True")) {
										ivMaintenance.setChecked(true);
									} else {
										ivMaintenance.setChecked(false);
									}

									if (SPGAP.equalsIgnoreCase("True")) {
										ivGAP.setChecked(true);
									} else {
										ivGAP.setChecked(false);
									}

									if (SPLIFE.equalsIgnoreCase("True")) {
										ivLIFE.setChecked(true);
									} else {
										ivLIFE.setChecked(false);
									}

									if (SPAH.equalsIgnoreCase("True")) {
										ivAH.setChecked(true);
									} else {
										ivAH.setChecked(false);
									}

									// ivNoLongerOwn is the only box left enabled, so it is the
									// only flag whose state can differ from the reply when saving.
									ivWarranty.setEnabled(false);
									ivMaintenance.setEnabled(false);
									ivGAP.setEnabled(false);
									ivLIFE.setEnabled(false);
									ivAH.setEnabled(false);

								} else {
									global_app.showAlert(
											"No Sales Data Found",
											getResources().getString(
													R.string.appName),
											CommunitySalesDetails.this, true);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(String responce) {

						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Sends the current no-longer-owns box state as the text "true" or "false" together with the
	 * record id. A code 1 reply changes nothing on screen. Any other code shows the reply's
	 * ResponseMsg, which is empty if that key is missing. A failure callback does nothing.
	 */
	public void CheckNoLongerOwnes() {
		try {
			String isNoLongerOwns = ivNoLongerOwn.isChecked()?"true":"false";
			
			ArrayList<Arguement> arrayofArguement = new ArrayList<Arguement>();

			Arguement dmsSalesRecordID = new Arguement("dmsSalesRecordID",
					DMSSalesRecordID);
			Arguement cisNoLongerOwns = new Arguement("isNoLongerOwns",
					isNoLongerOwns);

			arrayofArguement.add(dmsSalesRecordID);
			arrayofArguement.add(cisNoLongerOwns);

			InteractiveApi.CallMethod(CommunitySalesDetails.this,
					"CheckNoLongerOwnes", arrayofArguement,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String responce) {
							try {
								JSONObject jsonObject = new JSONObject(responce);
								String MessageCount = jsonObject
										.getString("ResponseCode");
								String ResponseMsg = "";
								try {
									ResponseMsg = jsonObject
											.getString("ResponseMsg");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								if (!MessageCount.equals("1")) {
									global_app.showAlert(
											ResponseMsg,
											getResources().getString(
													R.string.appName),
											CommunitySalesDetails.this, true);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(String responce) {

						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	/**
	 * Replaces the content with a fresh inflation of the same layout. None of the view fields are
	 * looked up again and no listeners are attached, so the fields keep the views found in
	 * onCreate.
	 */
	@Override
	public void selectItem(int position) {
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.community_sales_details, null);
		FrameLayout layout = (FrameLayout) findViewById(R.id.content_frame);
		layout.removeAllViews();
		layout.addView(app);
	}

	/**
	 * RESULT_OK is set on every exit, whether or not anything was saved. The slide animation is
	 * applied right after finish for the closing transition.
	 */
	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar home button goes through onBackPressed, so it shares the same result code
		// and animation.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		// The Save action is the only path in this class that calls saveSalesDetails.
		if (item.getItemId() == R.id.action_Save) {
			saveSalesDetails();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Applies a spinner pick only when a label touch armed isTouch. The selected row's display
	 * name goes into both the name field and the label. Example: touching tvSalesManager sets
	 * isTouch, and choosing row 2 stores that row's name in salesManagerId and shows it in
	 * tvSalesManager. A selection the spinner fires on its own after setAdapter finds isTouch
	 * false and is ignored.
	 */
	@Override
	public void onItemSelected(AdapterView<?> adapter, View arg1, int pos, long arg3) {
		if (adapter == spClosingManager) {
			if(isTouch){
			CommonIdName commonidName = (CommonIdName)adapter.getItemAtPosition(pos);
			// The name, not the id, is stored, because saveSalesDetails sends these fields as
			// names.
			closingManagerId = commonidName.getName();
			tvClosingManager.setText(commonidName.getName());
			}
		}
		if (adapter == spSalePerson1) {
			if(isTouch){
			Salesperson salesperson = (Salesperson)adapter.getItemAtPosition(pos);
			salesPersonId1 = salesperson.getSalespersonName();
			tvSalesperson1.setText(salesperson.getSalespersonName());

			
			}
		}
		
		if (adapter == spSalePerson2) {
			if(isTouch){
			Salesperson salesperson = (Salesperson)adapter.getItemAtPosition(pos);
			salesPersonId2 = salesperson.getSalespersonName();
			tvSalesperson2.setText(salesperson.getSalespersonName());
		}
		}
		if (adapter == spFinanceManager) {
			if(isTouch){
			CommonIdName commonidName = (CommonIdName)adapter.getItemAtPosition(pos);
			financeManagerId = commonidName.getName();
			tvFinanceManager.setText(commonidName.getName());
			}
		}
		if (adapter == spSalesManager) {
			if(isTouch){
			CommonIdName commonidName = (CommonIdName)adapter.getItemAtPosition(pos);
			salesManagerId = commonidName.getName();
			tvSalesManager.setText(commonidName.getName());
			}
		}
		// Cleared after every callback, matched or not, so a second selection without a new touch
		// is ignored.
		isTouch = false;

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		isTouch = false;
		
	}

	/**
	 * Receives every picked date from the dialog. The key chooses which calendar, string field and
	 * label change, and an unknown key changes nothing. The stored string becomes the value saved,
	 * replacing the raw server text.
	 */
	MyDatechangeComunity mdc = new MyDatechangeComunity() {

		@Override
		public void onDateChanged(int year, int monthOfYear, int dayOfMonth,
				String isFromDate) {

			if (isFromDate.equalsIgnoreCase("DateDelivered")) {
				// monthOfYear arrives zero-based from the DatePicker, the same convention
				// Calendar.set uses, so it is passed through unchanged. For example, the third
				// month arrives as 2.
				DateDeliveredCal.set(year, monthOfYear, dayOfMonth);
				deleveredDate = Global_Application.getmmddyyyyStringFromDate(DateDeliveredCal.getTime());
				tvDateDelivered.setText(Global_Application
						.getmmddyyyyStringFromDate(DateDeliveredCal.getTime()));
			} else if (isFromDate.equalsIgnoreCase("DateBooked")) {
				DateBookedCal.set(year, monthOfYear, dayOfMonth);
				bookedDate = Global_Application.getmmddyyyyStringFromDate(DateBookedCal.getTime());
				tvDateBooked.setText(Global_Application
						.getmmddyyyyStringFromDate(DateBookedCal.getTime()));
			} else if (isFromDate.equalsIgnoreCase("DateFinalized")) {
				DateFinalizedCal.set(year, monthOfYear, dayOfMonth);
				finalizedDate = Global_Application.getmmddyyyyStringFromDate(DateFinalizedCal.getTime());
				tvDateFinalized.setText(Global_Application
						.getmmddyyyyStringFromDate(DateFinalizedCal.getTime()));
			}

		}
	};

	/**
	 * Callback the date picker uses to hand a picked date back to this screen.
	 */
	public interface MyDatechangeComunity extends Serializable {

		public void onDateChanged(int year, int monthOfYear, int dayOfMonth,
				String isFromDate);
	}

	/**
	 * Date picker whose starting date and target field key come from its arguments and whose
	 * result callback comes from the hosting activity. It must be created with "isFromDate" and
	 * "cal" set, since onCreateDialog reads them without null checks.
	 */
	public static class MyDatePickerSalesDetails extends DialogFragment {

		/**
		 * Stays null until onCreateDialog reads it from the hosting activity, and the listener
		 * checks for that.
		 */
		MyDatechangeComunity mDateChanger;

		String mIsFromDate = "";

		/**
		 * The default instance is replaced by the "cal" argument in onCreateDialog, so it only
		 * matters if the dialog is used before that.
		 */
		Calendar c = Calendar.getInstance();

		/**
		 * Forwards the picked date and the stored key to the activity callback.
		 */
		DatePickerDialog.OnDateSetListener listner = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker arg0, int year, int monthOfYear,
					int dayOfMonth) {

				if (mDateChanger != null) {
					mDateChanger.onDateChanged(year, monthOfYear, dayOfMonth,
							mIsFromDate);
				}

			}
		};

		/**
		 * Reads the key and starting calendar from the arguments and opens a DatePickerDialog on
		 * that calendar's day, month and year.
		 */
		@Override
		public Dialog onCreateDialog(Bundle bundle) {

			mIsFromDate = getArguments().getString("isFromDate");
			// The cast throws ClassCastException if any other activity hosts this dialog.
			mDateChanger = ((CommunitySalesDetails) getActivity()).mdc;

			// If "cal" is missing, c becomes null and the log line below throws a
			// NullPointerException.
			c = (Calendar) getArguments().getSerializable("cal");

			Log.d("TAG", "Dialog created :");
			Log.d("TAG",
					"We got date :"
							+ Global_Application
									.getmmddyyyyStringFromDate(c.getTime()));
			// Calendar.MONTH is zero-based, which is what the DatePickerDialog constructor
			// expects.
			int day = c.get(Calendar.DAY_OF_MONTH);
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);

			DatePickerDialog d = new DatePickerDialog(getActivity(), listner,
					year, month, day);

			return d;
		}

		@Override
		public void onStart() {
			super.onStart();

		}

		@Override
		public void onStop() {
			super.onStop();
		}
	}

	/**
	 * Marks that the user touched one of the five staff labels. It returns false so the touch
	 * still reaches the view's normal handling.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v == tvSalesManager) {
			isTouch = true;
		}
		if (v == tvSalesperson1) {
			isTouch = true;
		}
		if (v == tvSalesperson2) {
			isTouch = true;
		}
		if (v == tvClosingManager) {
			isTouch = true;
		}
		if (v == tvFinanceManager) {
			isTouch = true;
		}
		return false;
	}	
	/**
	 * Posts the record id, both prices, the five staff names, the no-longer-owns flag and the
	 * three dates as one JSON object. A code 1 reply reloads the record from the server. Codes 2
	 * and 4 show the same alert. Any other code does nothing, and a reply that cannot be parsed
	 * shows "Error Occured". A failure callback does nothing.
	 */
	public void saveSalesDetails()
	{	
		try {

			ArrayList<Arguement> arrayofArguement = new ArrayList<Arguement>();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("DMSSalesRecordID", DMSSalesRecordID);
			// Only "$" is removed, so "$1,500.00" is sent as "1,500.00", and any other characters
			// are sent as they are.
			jsonObject.put("MSRP", tvRetailPrice.getText().toString().replace("$", ""));
			jsonObject.put("SalePrice", tvSalesPrice.getText().toString().replace("$", ""));
			jsonObject.put("Salesman1Name", salesPersonId1);
			jsonObject.put("Salesman2Name", salesPersonId2);
			jsonObject.put("ClosingManagerName", closingManagerId);
			jsonObject.put("FinanceManagerName", financeManagerId);
			jsonObject.put("SalesmanManagerName", salesManagerId);
			// Sent as a JSON boolean here, while CheckNoLongerOwnes sends the same state as the
			// text "true" or "false".
			jsonObject.put("IsNoLongerOwns", ivNoLongerOwn.isChecked());
			// The date keys differ from the load keys. DateBooked goes out as AccountingDate and
			// DateDelivered as DeliveryDate.
			jsonObject.put("DeliveryDate", deleveredDate);
			jsonObject.put("AccountingDate", bookedDate);
			jsonObject.put("FinalizedDate", finalizedDate);
			
			// The whole object travels as a single argument, unlike the other calls, which pass
			// one argument per value.
			Arguement dMSsalesRecordID = new Arguement("dMSSalesRecordDetails", jsonObject);
			
			arrayofArguement.add(dMSsalesRecordID);


			InteractiveApi.CallMethod(CommunitySalesDetails.this,
					"UpdateDMSSalesRecordByDMSsalesID", arrayofArguement,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String responce) {
							JSONObject jsonObject = null;

							try {

								jsonObject = new JSONObject(responce);
								String message = jsonObject
										.getString("ResponseCode");

								if (message.equals("1")) {
									// Reloading replaces every view and field with the stored
									// values, so anything the server did not keep is discarded
									// from the screen.
									getSalesDatails();
								} else if (message.equals("4")) {
									Global_Application
											.showAlert(
													"Unable to Save Customer Information",
													getResources().getString(
															R.string.appName),
													CommunitySalesDetails.this);

								} else if (message.equals("2")) {
									Global_Application
											.showAlert(
													"Unable to Save Customer Information",
													getResources().getString(
															R.string.appName),
													CommunitySalesDetails.this);
								}

							} catch (Exception e) {
								e.printStackTrace();
								Global_Application.showAlert("Error Occured",
										getResources().getString(
												R.string.appName),
										CommunitySalesDetails.this);
							}
						}

						@Override
						public void onFailure(String responce) {

						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
