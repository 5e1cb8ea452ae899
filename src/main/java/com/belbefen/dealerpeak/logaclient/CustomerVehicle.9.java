package com.belbefen.dealerpeak.logaclient;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.Toast;

import classes.Arguement;
import classes.Customer;
import classes.Vehicle;
import com.belbefen.dealerpeak.ImageUtil;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.SilentSpinner;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerVehicle extends CustomActionBar implements
		View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener,
		View.OnTouchListener, View.OnFocusChangeListener {
	public int CALL_FOR_VinScan = 3582;
	public int CALL_FOR_SearchDesireVehicle = 3583;
	// UIElements
	EditText etVin;
	EditText etStockNo, etMiles;
	SilentSpinner spYear, spMake, spModel;
	Spinner SpinnerStockType;
	CheckBox ivTrade;

	LayoutInflater inflater;
	View app;
	Vehicle co;
	String Trade = "";
	// Data Variables
	Customer objCustomer;
	Vehicle vehicleInfo;
	ArrayList<String> list = new ArrayList<String>();

	// Intent Values
	boolean isNew;

	// Local Variable
	String strCurrYear = "";
	String strVIN = "";
	String strCurrMake = "";
	String strCurrModel = "";
	String strCurrTrim = "";
	String strCurrStockNo = "";
	String strCurrMiles = "";
	String strCurrStockType = "";
	boolean isReloadData = false;
	boolean isCustomerAdded = false;

	boolean isAlertShown = false;

	/**
	 * These bracketed placeholders also serve as the "nothing chosen" values for year, make, model
	 * and trim.
	 */
	String strYear = "[Select Year]";
	String strMake = "[Select Make]";
	String strModel = "[Select Model]";
	String strTrim = "[Select Trim]";

	Dialog dialog = null;
	String FromScreen = "";

	String addedFromUpdate = "";

	String FromType = "";

	// For Quick Add Photos
	boolean IS_UPDATE = false;
	boolean isVinChanged = false;
	boolean isNewAdded = false;
	boolean isCurrentAppraisal = false;
	int pastPos = 0, position;

	String addedFrom = "";

	private String barcodeResult;

	private int SCAN_REQUEST_CODE = 6989;
	private String custVehicleID = "";
	Global_Application global_app;
	private boolean oldButNew = false;
	private boolean havePast = false;

	boolean isTouch = false;
	Customer newCustomer;

	boolean isFromVinScan = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == SCAN_REQUEST_CODE && resultCode == RESULT_OK) {
			barcodeResult = Global_Application.getVINParser(data);

			try {
				// A scanned VIN must be exactly 17 characters. Any other length shows a toast and
				// returns before the dialog or VinScan.
				if (barcodeResult.length() != 17)
				{
					Toast.makeText(this, "Invalid VIN. Please try again",
							Toast.LENGTH_SHORT).show();

					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			Toast.makeText(this, barcodeResult, Toast.LENGTH_SHORT).show();
			Global_Application.setVin(barcodeResult);
			// dialog must already be created by this point, since its field starts as null.
			// isFromVinScan is set before the VIN field is filled and VinScan runs.
			dialog.show();
			isFromVinScan = true;
			etVin.setText(barcodeResult);
			VinScan();
		} else if (requestCode == SCAN_REQUEST_CODE && resultCode == RESULT_FIRST_USER) {
			Log.v("Nothing", "Nothing");
		}

		if (requestCode == CALL_FOR_VinScan && resultCode == RESULT_OK) {
			dialog.show();
			VinScan();
		}

		// The chosen vehicle and customer are put on this activity's own intent and returned with
		// RESULT_OK. The desired-vehicle text is "year make model", e.g. "2018 Honda Civic". The
		// result must also carry objCustomer.
		if (requestCode == CALL_FOR_SearchDesireVehicle && resultCode == RESULT_OK
				&& data.hasExtra("vehicle")) {

			Vehicle resVehicle = (Vehicle) data.getSerializableExtra("vehicle");
			boolean isfromsearch = data.getBooleanExtra("isfromsearch", false);
			objCustomer = (Customer) data.getSerializableExtra("objCustomer");
			objCustomer.setObjDesiredVehicle(resVehicle);

			objCustomer.setCustomerDesiredVehicle(resVehicle.getYear() + " "
					+ resVehicle.getMake() + " " + resVehicle.getModel());

			Intent i = getIntent();

			i.putExtra("vehicle", resVehicle);
			i.putExtra("isfromsearch", isfromsearch);
			i.putExtra("objCustomer", objCustomer);
			setResult(RESULT_OK, i);
			finish();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
		}

		// Result code 77 carries a JSON string under "result". Each field is read in its own try,
		// so a missing key leaves only that field at its previous value and the rest still load.
		if (requestCode == CALL_FOR_SearchDesireVehicle && resultCode == 77 && data.hasExtra("result")) {

			JSONObject obj = null;

			try {
				obj = new JSONObject(data.getStringExtra("result"));

			} catch (Exception e1) {
				e1.printStackTrace();
			}

			if (obj != null) {

				try {
					strVIN = obj.getString("VIN");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					strCurrStockNo = obj.getString("STOCK_NO");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				try {
					strCurrStockType = obj.getString("StockType");
				}catch (JSONException e) {
					e.printStackTrace();
				}

				try {
					strCurrYear = obj.getString("YEAR");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				try {
					strCurrMake = obj.getString("MAKE_NAME");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				try {
					strCurrModel = obj.getString("SERIES");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				try {
					strCurrMiles = obj.getString("MILEAGE");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				try {
					strCurrTrim = obj.getString("Trim");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Outside the lead flow the values go into the form and are saved at once:
				// trade-ins through AddAppraisals, others through SaveCustomerVehicle. From a lead
				// nothing is saved here, and the values are returned with result code 101.
				if (!FromScreen.equalsIgnoreCase(ImageUtil.LEAD)) {
					etStockNo.setText(strCurrStockNo);
					etVin.setText(strVIN);
					etMiles.setText(strCurrMiles);
					strYear = strCurrYear;
					strMake = strCurrMake;
					strModel = strCurrModel;
					strTrim = strCurrTrim;
					if (FromType.equalsIgnoreCase(ImageUtil.TRAID_IN)) {

						AddAppraisals();

					} else {
						SaveCustomerVehicle();
					}

				} else {

					try {
						Intent i = getIntent();
						i.putExtra("vin", "" + strVIN);
						i.putExtra("year", strCurrYear);
						i.putExtra("make", strCurrMake);
						i.putExtra("model", strCurrModel);
						i.putExtra("series", strCurrTrim);
						i.putExtra("miles", strCurrMiles);
						// The stock type placeholder is returned as an empty string.
						i.putExtra("stockType", strCurrStockType.equalsIgnoreCase("Select Stock Type") ? "" : strCurrStockType);
						i.putExtra("stockNumber", strCurrStockNo);
						// The vehicle id is only sent when updating, so vehicleInfo must be set
						// whenever IS_UPDATE is true.
						i.putExtra("CustomerVehicleID", IS_UPDATE ? vehicleInfo.getVehicleId() : "");
						setResult(101, i);
						finish();
						overridePendingTransition(R.anim.slide_right_in,
								R.anim.slide_right_out);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView == ivTrade) {
			// The tag mirrors the check state as 1 or 0. Trade holds the strings "True" or
			// "False".
			ivTrade.setTag(isChecked == true ? 1 : 0);
			if (isChecked)
				Trade = "True";
			else
				Trade = "False";
		}

	}

	@Override
	public void selectItem(int position) {

		// Everything in content_frame is removed and replaced by a freshly inflated
		// customer_vehicle layout.
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.customer_vehicle, null);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		{
			// Every touch on a view using this listener is consumed. For the three spinners,
			// performClick on ACTION_DOWN is what opens them. An existing customer with a stock
			// number sees the alert on every press.
			if (v == spYear || v == spMake || v == spModel) {
				isTouch = true;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					if (!Global_Application.isNewCustomer && !etStockNo.getText().toString().equalsIgnoreCase("")) {
						isAlertShown = true;
						Global_Application
								.showAlert(
										"Changing the Stock Number will overwrite data with information from inventory if available",
										"DealerPeak Plus", CustomerVehicle.this);
					}

					v.performClick();
				}

			}
		}
		return true;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		{
			if (v == spYear || v == spMake || v == spModel) {
				// On focus the alert appears at most once, gated by isAlertShown. The touch path
				// sets that flag but does not check it.
				if (hasFocus && !Global_Application.isNewCustomer && !isAlertShown) {
					isAlertShown = true;
					Global_Application
							.showAlert(
									"Changing the Stock Number will overwrite data with information from inventory if available",
									"DealerPeak Plus", CustomerVehicle.this);

				}
			}
		}

	}

	public void AddAppraisals() {

		try {

			ArrayList<Arguement> list = new ArrayList<>();
			list.add(new Arguement("rooftopId", String
					.valueOf(Global_Application.getRoofTopId())));
			list.add(new Arguement("customerId", Global_Application
					.getShowroomCustCustomerID()));
			if (IS_UPDATE) {
				list.add(new Arguement("customerVehicleId", vehicleInfo
						.getVehicleId()));
			} else {
				list.add(new Arguement("customerVehicleId", ""));
			}
			try {
				// The "[Select Trim]" placeholder is sent as an empty series.
				if (strTrim.equalsIgnoreCase("[Select Trim]")) {
					strTrim = "";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			list.add(new Arguement("userId", Global_Application.getDealername() != null ? Global_Application.getDealername() : ""));
			list.add(new Arguement("vin", etVin.getText().toString()));
			list.add(new Arguement("year", strYear));
			list.add(new Arguement("make", strMake));
			list.add(new Arguement("model", strModel));
			list.add(new Arguement("series", strTrim));
			list.add(new Arguement("miles", etMiles.getText().toString()));

			String salesPersonId = "";

			// The primary salesperson is used first, the secondary only when the primary is empty,
			// and otherwise an empty string is sent.
			if (!TextUtils.isEmpty(Global_Application.getCustSalespersonId())
					&& Global_Application.getCustSalespersonId() != null) {
				salesPersonId = Global_Application.getCustSalespersonId();
			} else if (!TextUtils.isEmpty(Global_Application
					.getCustSecondarySalespersonId())
					&& Global_Application.getCustSecondarySalespersonId() != null) {
				salesPersonId = Global_Application
						.getCustSecondarySalespersonId();
			}
			list.add(new Arguement("salespersonId", salesPersonId));

			// A null or literal "null" lead id is normalised to "" before it can be sent.
			if (Global_Application.getImportedADFLeadId() == null
					|| Global_Application.getImportedADFLeadId().equalsIgnoreCase("null")) {
				Global_Application.setImportedADFLeadId("");
			}

			String methodName = "";

			try {
				getIntent().getStringExtra("from");
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Showroom, customer info, customer detail and inventory search call
			// SaveCustomerAppraisalFromShowRoom, which sends no importedADFLeadId. Every other
			// source calls SaveCustomerAppraisal with that id.
			if (FromScreen.equalsIgnoreCase(ImageUtil.SHOWROOM) || FromScreen.equalsIgnoreCase(ImageUtil.CUSTOMER_INFO) || FromScreen.equalsIgnoreCase(ImageUtil.CUSTOMER_DETAIL) || FromScreen.equalsIgnoreCase(ImageUtil.INVENTORY_SEARCH)) {
				methodName = "SaveCustomerAppraisalFromShowRoom";
			} else {
				methodName = "SaveCustomerAppraisal";
				list.add(new Arguement("importedADFLeadId", Global_Application.getImportedADFLeadId()));
			}

			// Updates send addedFromUpdate. New vehicles from customer detail, customer info or
			// inventory search send an empty addedFrom. All others send addedFrom.
			try {
				if (IS_UPDATE) {
					list.add(new Arguement("addedFrom",
							addedFromUpdate.equalsIgnoreCase("") ? "" : addedFromUpdate));

				} else {

					if (FromScreen.equalsIgnoreCase(ImageUtil.CUSTOMER_DETAIL) || FromScreen.equalsIgnoreCase(ImageUtil.CUSTOMER_INFO) || FromScreen.equalsIgnoreCase(ImageUtil.INVENTORY_SEARCH)) {
						list.add(new Arguement("addedFrom",
								""));

					} else {
						list.add(new Arguement("addedFrom", addedFrom));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				String stockType = "";
				// A trade-in always sends an empty StockType. Otherwise the spinner value is sent
				// unless it is the "Select Stock Type" placeholder.
				if (!FromType.equalsIgnoreCase(ImageUtil.TRAID_IN)) {
					try {
						if (!SpinnerStockType.getSelectedItem().toString().equalsIgnoreCase("Select Stock Type")) {
							stockType = SpinnerStockType.getSelectedItem().toString();
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
				list.add(new Arguement("StokeNumber", etStockNo.getText().toString()));
				list.add(new Arguement("StockType", stockType));

				InteractiveApi.CallMethod(CustomerVehicle.this, methodName, list,
						new InteractiveApi.responseCallBack() {

							@Override
							public void onSuccess(String result) {

								try {

									JSONObject obj = new JSONObject(result);

									global_app.setAppraisal_details(obj);
									global_app.setAppraisalID(obj
											.getString("RooftopAppraisalID"));
									custVehicleID = obj
											.getString("CustomerVehicleID");
									global_app.setAppraisalVIN(etVin.getText()
											.toString());

									String responseCode = obj
											.getString("ResponseCode");

									// ResponseCode "1" is the only success and the only branch
									// that leaves isReloadData true. Codes 2, 4 and 9 all show the
									// same duplicate-vehicle alert. Any other code shows the
									// server's ResponseMsg (default "Something went wrong.") for a
									// new vehicle, or a fixed failure dialog for an update.
									if (responseCode != null
											&& responseCode.equals("1")) {

										isReloadData = true;

										// For an existing vehicle, isVinChanged is set only when
										// the entered VIN differs from the stored one, ignoring
										// case.
										if (isNew)
											isNewAdded = true;
										else if (!vehicleInfo.getVIN()
												.equalsIgnoreCase(
														etVin.getText().toString()))
											isVinChanged = true;

										// co is built from the values just saved, plus the
										// CustomerVehicleID returned by the server, with
										// CurrentBid fixed at "false".
										co = new Vehicle();

										co
												.setVehicleId(custVehicleID);
										co.setMake(strMake);
										co.setMiles(etMiles.getText()
												.toString());
										co.setModel(strModel);
										co.setVIN(etVin.getText()
												.toString());
										co.setYear(strYear);
										co.setTrim(strTrim);
										co.setCurrentBid("false");

										AlertDialog.Builder b = new AlertDialog.Builder(
												CustomerVehicle.this);
										b.setTitle("Add Photos?");
										b.setMessage("Would you like to add photos to this trade-in now?");

										// The positive button is labelled "No": it closes the
										// dialog and goes back. The negative button is labelled
										// "Yes": it stores the quick-add state and opens the photo
										// grid.
										b.setPositiveButton("No",
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {

														dialog.dismiss();

														onBackPressed();

													}
												});

										b.setNegativeButton("Yes",
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {

														// All quick-add state is copied into
														// Global_Application before the photo grid starts.
														// This activity calls finish() right after
														// startActivityForResult, so request 1239 never
														// returns here and the photo screen can only read
														// these globals.
														Global_Application
																.setQuickAddVehicleTradeIn(co);
														Global_Application
																.setQuickAddIsVinChanged(isVinChanged);
														Global_Application
																.setQuickAddIsCustomerAdded(isCustomerAdded);
														Global_Application
																.setQuickAddPosition(position);
														Global_Application
																.setQuickAddCustVehicleId(custVehicleID);
														Global_Application
																.setQuickAddOldButNew(oldButNew);
														Global_Application
																.setQuickAddHavePast(havePast);
														Global_Application
																.setQuickAddPastPosition(pastPos);
														Global_Application
																.setQuickAddIsNewAdded(isNewAdded);
														Global_Application
																.setQuickAddIsCUrrentAppraisal(isCurrentAppraisal);
														Global_Application
																.setQuickAddNewCustomer(newCustomer);

														dialog.dismiss();

														Intent photo = new Intent(
																CustomerVehicle.this,
																LogClient_Photogrid.class);
														Global_Application
																.setComingFromThisActivity(new CustomerVehicleAppraisal());
														Global_Application.isLoadDefaultValues = false;
														startActivityForResult(
																photo, 1239);
														overridePendingTransition(
																R.anim.slide_up_in,
																R.anim.slide_up_out);
														finish();
													}
												});

										AlertDialog a = b.create();
										a.show();

									} else if (responseCode.equals("4")) {
										isReloadData = false;
										Global_Application
												.showAlert(
														"Vehicle with same information already exists",
														"DealerPeak Plus",
														CustomerVehicle.this);
									} else if (responseCode.equals("2")) {
										isReloadData = false;
										Global_Application
												.showAlert(
														"Vehicle with same information already exists",
														"DealerPeak Plus",
														CustomerVehicle.this);
									} else if (responseCode.equals("9")) {
										isReloadData = false;
										Global_Application
												.showAlert(
														"Vehicle with same information already exists",
														"DealerPeak Plus",
														CustomerVehicle.this);
									} else if (isNew) {
										isReloadData = false;
										String msg = "Something went wrong.";
										try {
											msg = obj.getString("ResponseMsg");
										} catch (JSONException e) {
											e.printStackTrace();
										}

										Global_Application.showAlert(msg,
												"DealerPeak Plus", CustomerVehicle.this);
									} else {
										AlertDialog.Builder b = new AlertDialog.Builder(
												CustomerVehicle.this);
										b.setTitle("DealerPeak Plus");
										b.setMessage("Failed to Update Appraisal");

										b.setPositiveButton("Ok",
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {

														dialog.dismiss();
														isReloadData = false;
													}
												});

										AlertDialog a = b.create();
										a.show();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

							}

							@Override
							public void onFailure(String result) {
								// On a failed call the screen is left without any alert.
								isReloadData = false;
								onBackPressed();

							}
						});

			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
