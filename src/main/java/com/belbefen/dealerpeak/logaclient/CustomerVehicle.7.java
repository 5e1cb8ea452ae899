package com.belbefen.dealerpeak.logaclient;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import classes.Arguement;
import classes.Customer;
import classes.Vehicle;
import classes.vehicledetails;
import com.belbefen.dealerpeak.ImageUtil;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.SilentSpinner;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerVehicle extends CustomActionBar
		implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener,
		View.OnTouchListener, View.OnFocusChangeListener {
	/**
	 * These fields are static, so values taken from a VIN lookup are shared by every instance of
	 * this screen.
	 */
	static String STOCKTYPE;
	static String makeFromVIN;
	static String modelFromVIN;
	static String trimFromVIN;
	static String yearFromVIN;
	Spinner SpinnerStockType;
	CheckBox cbAddtoWishList;
	CheckBox cbNolongerOwned;
	Vehicle co;
	Vehicle desirevehicle;
	EditText etMiles;
	EditText etStockNo;
	Global_Application global_app;
	ArrayAdapter<String> makeYearAdapter;
	Customer objCustomer;
	int position;
	SilentSpinner spMake;
	SilentSpinner spModel;
	SilentSpinner spYear;
	vehicledetails vehicle;
	Vehicle vehicleInfo;
	boolean isSerched = false;
	ArrayList<String> list = new ArrayList<>();
	String strCurrYear = "";
	String strCurrMake = "";
	String strCurrModel = "";
	String strCurrTrim = "";
	String strCurrStockNo = "";
	String strRelationshipType = "";
	String strCurrStockType = "";
	boolean isReloadData = false;
	boolean isCustomerAdded = false;
	boolean isDesiredVehicleAdded = false;
	boolean isFromVIN = false;
	boolean isFromScan = false;
	String strYear = "[Select Year]";
	String strMake = "[Select Make]";
	String strModel = "[Select Model]";
	String strTrim = "[Select Trim]";
	Dialog dialog = null;
	String FromScreen = "";
	String addedFromUpdate = "";
	String FromType = "";
	boolean IS_UPDATE = false;
	String addedFrom = "";
	String leadId = "";
	boolean isFromVinScan = false;

	/**
	 * Fills the year spinner from the inventory years, or from a generated range when the response
	 * code is not "1". It then selects the desired vehicle's year, if there is one, and loads the
	 * makes.
	 */
	public void GetAllYearList() {
		try {
			InteractiveApi.CallMethod(CustomerVehicle.this, "GetInventoryYear", new ArrayList<Arguement>(),
					true, new InteractiveApi.responseCallBack() {
						@Override
						public void onSuccess(String result) {
							try {
								JSONObject job = new JSONObject(result);
								if (job.getString("ResponseCode").equalsIgnoreCase("1")) {
									List<String> yearlist = new ArrayList<>();
									yearlist.add("[Select Year]");
									JSONArray jsonYearListArr = job.getJSONArray("YearList");
									if (jsonYearListArr != null) {
										for (int i = 0; i < jsonYearListArr.length(); i++) {
											JSONObject obj = jsonYearListArr.getJSONObject(i);
											yearlist.add(obj.getString("desc"));
										}
									}
									makeYearAdapter = new ArrayAdapter<>(CustomerVehicle.this,
											R.layout.salesperson_item, R.id.txtSpinnerItem_Salesperson, yearlist);
									spYear.setAdapter(makeYearAdapter);
								} else {
									// Fall back to a generated list: next year plus the last 30 years
									int mYear = Calendar.getInstance().get(Calendar.YEAR);
									List<String> yearlist = new ArrayList<>();
									yearlist.add("[Select Year]");
									// This loop yields 31 entries. If the current year is Y, the
									// list runs from Y+1 down to Y-29, after the placeholder.
									for (int yearCount = -1; yearCount < 30; yearCount++) {
										yearlist.add((mYear - yearCount) + "");
									}
									makeYearAdapter = new ArrayAdapter<>(CustomerVehicle.this,
											R.layout.salesperson_item, R.id.txtSpinnerItem_Salesperson, yearlist);
									spYear.setAdapter(makeYearAdapter);
								}

								if (desirevehicle != null) {
									ArrayAdapter adapter = (ArrayAdapter) spYear.getAdapter();
									int spinner_pos = adapter
											.getPosition(strYear = desirevehicle.getYear());
									spYear.setSelection(spinner_pos);
								}
								// Any non-empty strYear, including the "[Select Year]"
								// placeholder, goes on to load makes. Only an empty year ends the
								// chain here, and then the progress dialog is closed.
								if(!strYear.equalsIgnoreCase("")){
									GetAllVehicleMakes(strYear);
								} else {
									if(dialog!=null && dialog.isShowing()){
										try {
											dialog.dismiss();
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}

							} catch (Exception e) {
								e.printStackTrace();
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

	/**
	 * Sends AddCustomerVehicle. On response code "1" it returns the built Vehicle to the caller
	 * and closes the screen. Otherwise the screen stays open and shows the server message.
	 */
	public void SaveCustomerVehicle() {
		try {

			ArrayList<Arguement> arlArg = new ArrayList<>();

			String stockType = "";
			// The stock type placeholder is sent as an empty value.
			if (strCurrStockType != null && !strCurrStockType.equalsIgnoreCase("Select Stock Type")) {
				stockType = strCurrStockType;
			}

			Arguement arg0 = new Arguement("customerId", Global_Application.getShowroomCustCustomerID());
			Arguement arg1 = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
			Arguement arg2 = new Arguement("stockType", stockType);
			// The year is cleared only on an exact placeholder match. Make, model and trim are
			// cleared whenever they contain "[Select".
			Arguement arg3 = new Arguement("year", strYear.equalsIgnoreCase("[Select Year]") ? "" : strYear);
			Arguement arg4 = new Arguement("make", strMake.contains("[Select") ? "" : strMake);
			Arguement arg5 = new Arguement("model", strModel.contains("[Select") ? "" : strModel);
			Arguement arg6 = new Arguement("series", strTrim.contains("[Select") ? "" : strTrim);
			Arguement arg7 = new Arguement("stockNo", etStockNo.getText().toString());
			Arguement arg8 = new Arguement("vin", Global_Application.getVin() == null ? "" : Global_Application.getVin());
			Arguement arg9 = new Arguement("miles", etMiles.getText().toString());
			Arguement arg10 = new Arguement("userId", Global_Application.getDealername() != null ? Global_Application.getDealername() : "");
			Arguement arg11 = new Arguement("isWishlisted", cbAddtoWishList.isChecked() ? "true" : "false");

			arlArg.add(arg0);
			arlArg.add(arg1);
			arlArg.add(arg2);
			arlArg.add(arg3);
			arlArg.add(arg4);
			arlArg.add(arg5);
			arlArg.add(arg6);
			arlArg.add(arg7);
			arlArg.add(arg8);
			arlArg.add(arg9);
			arlArg.add(arg10);

			// A new vehicle is sent with an empty id. In update mode vehicleInfo must be set, or
			// building the request fails and nothing is sent.
			if (!IS_UPDATE) {
				arlArg.add(new Arguement("customerVehicleId", ""));
			} else {
				arlArg.add(new Arguement("customerVehicleId", vehicleInfo.getVehicleId()));
			}

			arlArg.add(new Arguement("relationType", strRelationshipType));

			try {
				if (IS_UPDATE) {
					arlArg.add(new Arguement("addedFrom", addedFromUpdate.equalsIgnoreCase("") ? "" : addedFromUpdate));
				} else if (FromScreen.equalsIgnoreCase(ImageUtil.CUSTOMER_DETAIL)
						|| FromScreen.equalsIgnoreCase(ImageUtil.CUSTOMER_INFO)
						|| FromScreen.equalsIgnoreCase(ImageUtil.INVENTORY_SEARCH)) {
					arlArg.add(new Arguement("addedFrom", ""));
				} else {
					arlArg.add(new Arguement("addedFrom", addedFrom));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Owned types derive the vehicle type from the no-longer-owned checkbox. Only the
			// interaction types also send leadID.
			if (FromType.equalsIgnoreCase(ImageUtil.OWNED)
					|| FromType.equalsIgnoreCase(ImageUtil.NO_LONGER_OWNS)) {
				if (cbNolongerOwned.isChecked()) {
					arlArg.add(new Arguement("vehicleType", "nolongerown"));
				} else {
					arlArg.add(new Arguement("vehicleType", "own"));
				}
			} else if (FromType.equalsIgnoreCase(ImageUtil.INTERACTION_TRADE_IN)) {
				arlArg.add(new Arguement("vehicleType", "tradein"));
				arlArg.add(new Arguement("leadID", leadId));
			} else if (FromType.equalsIgnoreCase(ImageUtil.INTERACTION_SERVICE)) {
				arlArg.add(new Arguement("vehicleType", "own"));
				arlArg.add(new Arguement("leadID", leadId));
			} else if (FromType.equalsIgnoreCase(ImageUtil.INTERACTION_DESIRED)) {
				arlArg.add(new Arguement("vehicleType", ""));
				arlArg.add(new Arguement("leadID", leadId));
			} else {
				arlArg.add(new Arguement("vehicleType", ""));
			}

			// The wishlist flag is always sent, after the vehicle-type arguments.
			arlArg.add(arg11);

			InteractiveApi.CallMethod(CustomerVehicle.this, "AddCustomerVehicle", arlArg, true,
					new InteractiveApi.responseCallBack() {
						@Override
						public void onSuccess(String result) {
							try {
								String msg = "";
								JSONObject jb = new JSONObject(result);
								String responsecode = jb.getString("ResponseCode");
								// A fresh instance is registered here, not this one.
								Global_Application.setComingFromThisActivity(new CustomerVehicle());
								co = new Vehicle();
								co.setStockType(strCurrStockType);
								co.setStockNumber(etStockNo.getText().toString());
								co.setYear(strYear);
								co.setMake(strMake);
								co.setModel(strModel);
								co.setTrim(strTrim);
								co.setMiles(etMiles.getText().toString());

								if (responsecode.equals("1")) {
									isDesiredVehicleAdded = true;
									co.setVehicleId(jb.getString("CustomerVehicleID"));
									Intent i = getIntent();
									i.putExtra("isfromsearch", false);
									i.putExtra("vehicle", co);
									i.putExtra("isCustomerAdded", isCustomerAdded);
									i.putExtra("objCustomer", objCustomer);
									setResult(RESULT_OK, i);
									finish();
									overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
								} else {
									co.setVehicleId("");
									try {
										// msg stays empty if the response has no ResponseMsg, so
										// the toast is blank.
										msg = jb.getString("ResponseMsg");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									Toast.makeText(CustomerVehicle.this, msg, Toast.LENGTH_SHORT).show();
								}
							} catch (Exception e) {
								e.printStackTrace();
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

	/**
	 * Sends only year, make, model, series, VIN, miles and the vehicle id. Stock type, stock
	 * number and customer are not part of this request.
	 */
	public void UpdateCustomerOwnedVehicle() {
		try {
			ArrayList<Arguement> arlArg = new ArrayList<>();
			Arguement arg3 = new Arguement("year", strYear.equalsIgnoreCase("[Select Year]") ? "" : strYear);
			Arguement arg4 = new Arguement("make", strMake.contains("[Select") ? "" : strMake);
			Arguement arg5 = new Arguement("model", strModel.contains("[Select") ? "" : strModel);
			Arguement arg6 = new Arguement("series", strTrim.contains("[Select") ? "" : strTrim);
			Arguement arg8 = new Arguement("vin", Global_Application.getVin() == null ? "" : Global_Application.getVin());
			Arguement arg9 = new Arguement("miles", etMiles.getText().toString());
			arlArg.add(arg3);
			arlArg.add(arg4);
			arlArg.add(arg5);
			arlArg.add(arg6);
			arlArg.add(arg8);
			arlArg.add(arg9);
			if (!IS_UPDATE) {
				arlArg.add(new Arguement("customerVehicleId", ""));
			} else {
				arlArg.add(new Arguement("customerVehicleId", vehicleInfo.getVehicleId()));
			}

			InteractiveApi.CallMethod(CustomerVehicle.this,
					"UpdateCustomerOwnedVehicle", arlArg, true, new InteractiveApi.responseCallBack() {
						@Override
						public void onSuccess(String result) {
							try {
								JSONObject jb = new JSONObject(result);
								String responsecode = jb.getString("ResponseCode");
								Global_Application.setComingFromThisActivity(new CustomerVehicle());
								co = new Vehicle();
								// Stock type is read from the spinner's current item here, not
								// from strCurrStockType as in SaveCustomerVehicle.
								co.setStockType(SpinnerStockType.getSelectedItem().toString());
								co.setStockNumber(etStockNo.getText().toString());
								co.setYear(strYear);
								co.setMake(strMake);
								co.setModel(strModel);
								co.setTrim(strTrim);
								co.setMiles(etMiles.getText().toString());
								// Unlike SaveCustomerVehicle, the result is returned with
								// RESULT_OK and the screen closes whatever the response code. A
								// non-"1" code only leaves the vehicle id empty.
								if (responsecode.equals("1")) {
									isDesiredVehicleAdded = true;
									co.setVehicleId(jb.getString("CustomerVehicleID"));
								} else {
									co.setVehicleId("");
								}
								Intent i = getIntent();
								i.putExtra("isfromsearch", false);
								i.putExtra("vehicle", co);
								i.putExtra("isCustomerAdded", isCustomerAdded);
								i.putExtra("objCustomer", objCustomer);
								setResult(RESULT_OK, i);
								finish();
								overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
							} catch (Exception e) {
								e.printStackTrace();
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

	public void VinScan() {
		try {
			isFromVinScan = false;
			// For trade-in and service types the VIN is decoded directly, and the inventory lookup
			// is skipped.
			if (FromType
					.equalsIgnoreCase(ImageUtil.TRAID_IN)
					|| FromType
					.equalsIgnoreCase(ImageUtil.INTERACTION_TRADE_IN)
					|| FromType
					.equalsIgnoreCase(ImageUtil.INTERACTION_SERVICE)) {
				DecodeVin();
			} else {
				ArrayList<Arguement> arrayList = new ArrayList<>();
				Arguement arg0 = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
				Arguement arg1 = new Arguement("VIN", Global_Application.getVin());
				arrayList.add(arg0);
				arrayList.add(arg1);
				InteractiveApi.CallMethod(CustomerVehicle.this,
						"GetInventoryFromVIN", arrayList, new InteractiveApi.responseCallBack() {

							@Override
							public void onSuccess(String result) {
								try {
									JSONObject job = new JSONObject(result);
									if (job.getString("ResponseCode").equals(
											"1")) {
										isFromScan = true;
										isReloadData = true;
										isSerched = true;
										// Only the first inventory match is used.
										JSONObject obj = job.getJSONArray(
												"InventoryList").getJSONObject(
												0);
										yearFromVIN = obj.getString("YEAR");
										makeFromVIN = obj
												.getString("MAKE_NAME");
										modelFromVIN = obj.getString("SERIES");
										trimFromVIN = obj.getString("Trim");
										STOCKTYPE = obj.getString("StockType");
										String miles = obj.getString("MILEAGE");
										String stockNo = obj
												.getString("STOCK_NO");
										strCurrStockNo = stockNo;
										strCurrYear = yearFromVIN;
										strCurrMake = makeFromVIN;
										strCurrModel = modelFromVIN;
										strCurrTrim = trimFromVIN;
										strCurrStockType = STOCKTYPE;

										etStockNo.setText(stockNo);
										etMiles.setText(miles);

										// The wishlist option is shown only for desired-vehicle
										// types when the match has no stock number.
										if (stockNo.equalsIgnoreCase("")) {
											if (FromType.equalsIgnoreCase(ImageUtil.INTERACTION_DESIRED)
													|| FromType.equalsIgnoreCase(ImageUtil.DESIRED)) {
												cbAddtoWishList.setVisibility(View.VISIBLE);
											} else {
												cbAddtoWishList
														.setVisibility(View.GONE);
											}
										} else {
											cbAddtoWishList
													.setVisibility(View.GONE);
										}

										// The spinners are locked so the inventory values cannot
										// be changed by hand.
										SpinnerStockType.setEnabled(false);
										spYear.setEnabled(false);
										spMake.setEnabled(false);
										spModel.setEnabled(false);

										if (STOCKTYPE != null
												&& !TextUtils
														.isEmpty((STOCKTYPE))) {
											ArrayAdapter myAdap1 = (ArrayAdapter) SpinnerStockType
													.getAdapter();//cast to an ArrayAdapter
											int spinnerPosition1 = myAdap1
													.getPosition(STOCKTYPE);
											SpinnerStockType
													.setSelection(spinnerPosition1);
										}
										ArrayAdapter myAdap = (ArrayAdapter) spYear
												.getAdapter();//cast to an ArrayAdapter
										int spinnerPosition = myAdap
												.getPosition(yearFromVIN);
										spYear.setSelection(spinnerPosition);

										String decodedVIN = obj
												.getString("VIN");
										// Only a 17-character VIN from inventory is stored and
										// decoded. Otherwise the year list is reloaded, with the
										// fields already filled from inventory.
										if (decodedVIN != null
												&& !decodedVIN.equalsIgnoreCase("")
												&& decodedVIN.length() == 17) {
											Global_Application
													.setVin(decodedVIN);
											DecodeVin();
										} else {
											isFromVIN = false;
											GetAllYearList();
										}
									} else {
										// The progress dialog is closed before the alert so the
										// two do not overlap.
										if(dialog!=null && dialog.isShowing()){
											try {
												dialog.dismiss();
											} catch (Exception e) {
												e.printStackTrace();
											}
										}

										Global_Application.showAlert(
												"Vehicle Data Not Available",
												"Showroom Desk",
												CustomerVehicle.this);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(String result) {
								
							}
						});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
