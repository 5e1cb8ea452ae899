package com.belbefen.dealerpeak.appraisals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import classes.Arguement;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;
import java.util.ArrayList;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;

public class Appraisals_Detail extends CustomActionBar implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener {
	TextView Titlecar;
	Global_Application global_app;
	LinearLayout llVehicleInfo, llThirdParty, llWorkSheet, llSoldMArketValue, llOptions;
	ProgressBar pbVehicleInfo, pbThirdParty, pbWorkSheet, pbSoldMArketValue, pbOptions;
	TextView tvVIN, tvMileage, tvVehicle, tvAppraisedBy;
	String u_VIN = "";
	private String yearFromVIN,makeFromVIN,modelFromVIN,trimFromVIN;
	private boolean isFromUpdatedVIN=false;
	private boolean hasVIn=true;

	/**
	 * Loads the appraisal for the current customer and VIN, fills the screen and global state
	 * from the response, and asks whether to update the data when the entered VIN has no match.
	 */
	public void GetAppraisalByCustomerIdAndVin() {
		try {
			ArrayList<Arguement> arrArgs = new ArrayList<Arguement>();
			Arguement rooftopId = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
			Arguement customerId = new Arguement("customerId", String.valueOf(Global_Application.getCUST_CODE()));
			String vin="";
			// An empty field and the "N/A" placeholder are both sent as an empty vin. The same
			// rule applies to mileage below.
			if(!tvVIN.getText().toString().equalsIgnoreCase("") && !tvVIN.getText().toString().equalsIgnoreCase("N/A")){
				vin=tvVIN.getText().toString();
			}
			Arguement vinAv = new Arguement("vin",vin);
			String mileage="";
			if(!tvMileage.getText().toString().equalsIgnoreCase("") && !tvMileage.getText().toString().equalsIgnoreCase("N/A")){
				mileage=tvMileage.getText().toString();
			}
			Arguement mileageAv = new Arguement("mileage",mileage);
			arrArgs.add(rooftopId);
			arrArgs.add(customerId);
			arrArgs.add(vinAv);
			arrArgs.add(mileageAv);
			InteractiveApi.CallMethod(Appraisals_Detail.this, "GetAppraisalByCustomerIdAndVin", arrArgs, false, new InteractiveApi.responseCallBack() {
				@Override
				public void onSuccess(String result) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						if (jsonObject.getString("ResponseCode").equals("1")) {
							JSONArray jsonArray = jsonObject.getJSONArray("AppraisalList");
							// Only the first entry of AppraisalList is used. An empty list throws
							// here, and the catch below still runs DecodeVin.
							JSONObject json_Appraisal = jsonArray.getJSONObject(0);
							global_app.setAppraisal_details(json_Appraisal);
							// This marks the VIN as matched to a stored appraisal, and the "Yes"
							// path below resets it.
							isFromUpdatedVIN = true;
							final String appraisalId = json_Appraisal.getString("AppraisalID");
							final String vin = json_Appraisal.getString("VIN");

							// Locale.US keeps the uppercasing of the VIN independent of the device
							// language.
							tvVIN.setText(vin.toUpperCase(Locale.US));
							yearFromVIN=json_Appraisal.getString("Year");
							makeFromVIN=json_Appraisal.getString("Make");
							modelFromVIN=json_Appraisal.getString("Model");
							trimFromVIN=json_Appraisal.getString("Series");
							String mileage=json_Appraisal.getString("Mileage");
							global_app.setVIN(json_Appraisal.getString("VIN"));
							global_app.setAppraisalID(appraisalId);
							global_app.setAppraisalYear(yearFromVIN);
							global_app.setAppraisalMake(makeFromVIN);
							global_app.setAppraisalModel(modelFromVIN);
							global_app.setAppraisalSeries(trimFromVIN);
							global_app.setAppraisalMileage(mileage);
							global_app.setAppraisalEngine(json_Appraisal.getString("Engine"));
							global_app.setAppraisalTransmission(json_Appraisal.getString("Transmission"));
							global_app.setAppraisalEXTCOLOR(json_Appraisal.getString("ExteriorColor1"));
							global_app.setAppraisalINTCOLOR(json_Appraisal.getString("InteriorColor1"));
							global_app.setAppraisalDateSubmitted(json_Appraisal.getString("DateSubmitted"));
							global_app.setAppraisalBodyStyle(json_Appraisal.getString("BodyStyle"));
							String salespersonId=json_Appraisal.getString("SalespersonID");
							Global_Application.setCustSalespersonId(salespersonId);
							Global_Application.setCustomerSalesperson(json_Appraisal.getString("SalesPerson"));
							Global_Application.ProfitValue=json_Appraisal.getString("ProfitAmount");
							// The title and vehicle line read back the global values set just
							// above, so they must be set first.
							Titlecar.setText("#" + global_app.getAppraisalID() + " " + global_app.getAppraisalYear() + " " + global_app.getAppraisalMake() + " " + global_app.getAppraisalModel());
							tvVehicle.setText(global_app.getAppraisalYear() + " " + global_app.getAppraisalMake() + " " + global_app.getAppraisalModel() + " " + global_app.getAppraisalSeries() + " " + global_app.getAppraisalMileage() + " Odometer");
							tvMileage.setText(global_app.getAppraisalMileage());
							tvAppraisedBy.setText("Added On - " + json_Appraisal.getString("DateSubmitted"));
							optionProcess();
							DecodeVin();
						} else {
							// The update prompt appears only when hasVIn is false. Otherwise a
							// missing match goes straight on to options and decoding.
							if(!hasVIn) {
								AlertDialog.Builder builder = new AlertDialog.Builder(Appraisals_Detail.this);
								builder.setTitle("DealerPeak Plus");
								builder.setMessage("The provided VIN doesn\u2019t match the existing vehicle, would you like to update this data?");
								// The positive button is labelled "No". It saves nothing, shows
								// the VIN as N/A, and hides the spinners of all five sections. It
								// also makes those sections clickable and fully opaque again.
								builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										dialogInterface.dismiss();
										tvVIN.setText("N/A");
										pbVehicleInfo.setVisibility(View.GONE);
										llVehicleInfo.setAlpha(1);
										llVehicleInfo.setClickable(true);
										llVehicleInfo.setEnabled(true);
										pbThirdParty.setVisibility(View.GONE);
										llThirdParty.setAlpha(1);
										llThirdParty.setClickable(true);
										llThirdParty.setEnabled(true);
										pbWorkSheet.setVisibility(View.GONE);
										llWorkSheet.setAlpha(1);
										llWorkSheet.setClickable(true);
										llWorkSheet.setEnabled(true);
										pbSoldMArketValue.setVisibility(View.GONE);
										llSoldMArketValue.setAlpha(1);
										llSoldMArketValue.setClickable(true);
										llSoldMArketValue.setEnabled(true);
										pbOptions.setVisibility(View.GONE);
										llOptions.setAlpha(1);
										llOptions.setClickable(true);
										llOptions.setEnabled(true);
									}
								});
								builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										dialogInterface.dismiss();
										tvVIN.setText(u_VIN.toUpperCase(Locale.US));
										// The flag is cleared before SaveAppraisalNew, so the save
										// treats this as an unmatched VIN, the opposite of the
										// success path.
										isFromUpdatedVIN = false;
										SaveAppraisalNew("");
										optionProcess();
										DecodeVin();
									}
								});
								builder.create().show();
							}else{
								optionProcess();
								DecodeVin();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						// Decoding still runs after a parse failure, as it does after a network
						// failure and on the no-match path. The one exception is the "No" answer,
						// which skips it.
						DecodeVin();
					}

				}


				public void onFailure(String result) {
					DecodeVin();
				}
			});
		} catch (Exception e) {
			// This catch only covers building and sending the request. Response handling has its
			// own catch.
			e.printStackTrace();
		}
	}
}
