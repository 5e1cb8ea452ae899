package com.belbefen.dealerpeak.logaclient;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import classes.Arguement;
import classes.Vehicle;
import classes.vehicledetails;
import com.belbefen.dealerpeak.logaclient.adapter.CustomerVehicleAppraisalAdapter;
import com.belbefen.dealerpeak.util.SilentSpinner;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen that chains the year → make → model → trim lookups. Each step fills its spinner, may
 * preselect a value, and then starts the next lookup by name.
 */
public class CustomerVehicle extends CustomActionBar implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, View.OnTouchListener,
		View.OnFocusChangeListener {

	boolean isFromStockNo = false;

	boolean isDesiredVehicleAdded = false;
	boolean isFromVIN = false;
	boolean isFromScan = false;
	/**
	 * These are static, so they are shared across every instance of this screen and keep their
	 * values between instances.
	 */
	static String makeFromVIN;
	static String modelFromVIN;
	static String MAKE_NAME;
	static String MODEL;
	ArrayList<String> list = new ArrayList<String>();
	ArrayList<Vehicle> arMake = new ArrayList<Vehicle>();
	CustomerVehicleAppraisalAdapter adMake;
	SilentSpinner spMake;

	ArrayList<Vehicle> arModel = new ArrayList<Vehicle>();
	CustomerVehicleAppraisalAdapter adModel;
	SilentSpinner spModel;

	ArrayList<Vehicle> arTrim = new ArrayList<Vehicle>();
	CustomerVehicleAppraisalAdapter adTrim;
	SilentSpinner spTrim;
	/**
	 * These start as placeholder text. The model and trim lookups pass these fields as their year
	 * and make.
	 */
	String strYear = "[Select Year]";
	String strMake = "[Select Make]";
	vehicledetails vehicle;
	Vehicle desirevehicle;
	String LatestId = "";
	String MakeId, MakeName, ModelId, ModelName, TrimId, TrimName;
	Dialog dialog = null;
	public void GetAllVehicleMakes(String sYear) {
		try {
			ArrayList<Arguement> list = new ArrayList<Arguement>();
			Arguement year1 = new Arguement("year", sYear);
			list.add(year1);
			InteractiveApi.CallMethod(this, "GetNadaMakes", list, true, new InteractiveApi.responseCallBack() {
				@Override
				public void onSuccess(String result) {
					try {
						String ResponseCode;
						JSONObject obj = new JSONObject(result);
						ResponseCode = obj.getString("ResponseCode");
						int position = 0;
						Vehicle vehicle = new Vehicle();
						// The list is replaced rather than cleared. Index 0 is always a
						// placeholder with an empty id, so a position of 0 means nothing was
						// matched.
						arMake = new ArrayList<Vehicle>();
						vehicle.setId("");
						vehicle.setName("[Select Make]");
						arMake.add(vehicle);
						if (ResponseCode.equals("1")) {
							if (!obj.isNull("Body")) {
								JSONArray body = obj.getJSONArray("Body");
								for (int i = 0; i < body.length(); i++) {
									JSONObject jSonResponse = body.getJSONObject(i);
									Vehicle g = new Vehicle();
									MakeId = jSonResponse.getString("Code");
									MakeName = jSonResponse.getString("Descr");
									g.setId(MakeId);
									g.setName(MakeName);
									arMake.add(g);
								}
							}

							adMake = new CustomerVehicleAppraisalAdapter(CustomerVehicle.this, arMake);
							spMake.setAdapter(adMake);
							// Preselection runs only for an existing customer or the stock-number
							// flow. The source is a scan first, then the stock number, then the
							// desired vehicle.
							if (!Global_Application.isNewCustomer || isFromStockNo) {
								String compareValue = "";
							    if (isFromScan) {
							    	compareValue = makeFromVIN;
								}else if(isFromStockNo){
									compareValue = MAKE_NAME;
								} else if(desirevehicle != null){
									compareValue = desirevehicle.getMake();
								}
								
								for (int i = 0; i < arMake.size(); i++) {
							
									Log.e("Tag", arMake.get(i).getName()+ "->" + compareValue	);
									if (arMake.get(i).getName()
											.equalsIgnoreCase(compareValue)) {
										position = i;
										break;
									}

								}
								// This is set even when nothing matched, so the model lookup runs
								// for any non-empty name.
								strCurrMake = compareValue;
								spMake.setSelection(position);
								
							}
							// With no match this is the placeholder, so LatestId becomes "".
							Vehicle ov = (Vehicle) ((CustomerVehicleAppraisalAdapter) spMake.getAdapter()).getItem(position);
							 LatestId = ov.getId();
							if (!strCurrMake.equalsIgnoreCase("")) {
								GetAllVehicleModelsByVehicleMakeId(strYear, strCurrMake);
							}
							
						}else{
							adMake = new CustomerVehicleAppraisalAdapter(CustomerVehicle.this, arMake);
							spMake.setAdapter(adMake);
						}
						// The dialog may be null here. The exception is caught so the spinner
						// setup above still stands.
						try{
							dialog.dismiss();
						}catch (Exception e) {
							e.printStackTrace();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				
				
				

				@Override
				public void onFailure(String msg) {
					// On failure the dialog is closed only while no desired vehicle has been
					// added.
					if(!isDesiredVehicleAdded){
						if(dialog != null && dialog.isShowing()){
							try {
								dialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * These hold names, not ids. The names are passed on as the next lookup's make and model.
	 */
	String strCurrMake = "";
	String strCurrModel = "";
	String strCurrTrim = "";
	public void GetAllVehicleModelsByVehicleMakeId(String pYear, String pMake) {
		try {
			ArrayList<Arguement> list = new ArrayList<Arguement>();
			Arguement year1 = new Arguement("year", pYear);
			Arguement year2 = new Arguement("make", pMake);
			list.add(year1);
			list.add(year2);
			InteractiveApi.CallMethod(this, "GetNadaModels", list, true, new InteractiveApi.responseCallBack() {
				@Override
				public void onSuccess(String result) {
					try {
						String ResponseCode;
						JSONObject obj = new JSONObject(result);
						ResponseCode = obj.getString("ResponseCode");
						int position = 0;
						Vehicle vehicle = new Vehicle();
						arModel = new ArrayList<Vehicle>();
						vehicle.setId("");
						vehicle.setName("[Select Model]");
						arModel.add(vehicle);
						if (ResponseCode.equals("1")) {
							if (!obj.isNull("Body")) {
								JSONArray body = obj.getJSONArray("Body");
								// With exactly one model, the placeholder is dropped so that model
								// sits at index 0 and is shown by default.
								if (body.length() == 1) {
									arModel.remove(0);
								}
								for (int i = 0; i < body.length(); i++) {
									JSONObject jSonResponse = body.getJSONObject(i);
									vehicle = new Vehicle();
									ModelId = jSonResponse.getString("Code");
									ModelName = jSonResponse.getString("Descr");
									vehicle.setId(ModelId);
									vehicle.setName(ModelName);
									arModel.add(vehicle);
								}
							}
							if (!Global_Application.isNewCustomer || isFromStockNo) {
								String compareValue = "";
								if (isFromScan) {
									compareValue = modelFromVIN;
								}else if(isFromStockNo){
									compareValue = MODEL;
								} else if(desirevehicle != null){
									compareValue = desirevehicle.getModel();
								}
								int i=0;
								for (i = 0; i < arModel.size(); i++) {
									Log.e("Tag", arModel.get(i).getName() + "->"+compareValue);
									if (arModel.get(i).getName()
											.equalsIgnoreCase(compareValue)) {
										position = i;
										break;
									 }

								}
								// No match (or match at the top): put the wanted model first
								if(position ==0 && !compareValue.equalsIgnoreCase("")){
									// Example: for [Select Model, A, B] with a wanted model X, the
									// list becomes [X, Select Model, A, B] and X is selected. A
									// match at index 0 also adds a duplicate entry on top.
									vehicle = new Vehicle();
									vehicle.setId("");
									vehicle.setName(compareValue);
									arModel.add(0, vehicle);
									
								}
								adModel = new CustomerVehicleAppraisalAdapter(CustomerVehicle.this, arModel);
								spModel.setAdapter(adModel);
								strCurrModel = compareValue;
								spModel.setSelection(position);
								if (!strCurrModel.equalsIgnoreCase("")) {
									GetAllVehicleTrimsByVehicleModelId(strYear, strMake, strCurrModel);
								}
					
							} else {
								adModel = new CustomerVehicleAppraisalAdapter(CustomerVehicle.this, arModel);
								spModel.setAdapter(adModel);
								
							}
						}else{
							adModel = new CustomerVehicleAppraisalAdapter(CustomerVehicle.this, arModel);
							spModel.setAdapter(adModel); 
						}
						
						// The stock-number flow closes the dialog here. Otherwise it stays open
						// until the trim step.
						if((!Global_Application.isNewCustomer || isDesiredVehicleAdded) && isFromStockNo ){
							if(dialog != null && dialog.isShowing()){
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
				public void onFailure(String msg) {
					if( (!Global_Application.isNewCustomer || isDesiredVehicleAdded) && isFromStockNo ){
						if(dialog != null && dialog.isShowing()){
							try {
								dialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
		 
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void GetAllVehicleTrimsByVehicleModelId(String pYear, String pMake, String pModel) {
		try {
			ArrayList<Arguement> list = new ArrayList<Arguement>();
			Arguement year1 = new Arguement("year", pYear);
			Arguement year2 = new Arguement("make", pMake);
			Arguement year3 = new Arguement("model", pModel);
			list.add(year1);
			list.add(year2);
			list.add(year3);
			InteractiveApi.CallMethod(this, "GetNadaTrims", list, true, new InteractiveApi.responseCallBack() {

				
				@Override
				public void onSuccess(String result) {
					try {
						String ResponseCode;
						JSONObject obj = new JSONObject(result);
						ResponseCode = obj.getString("ResponseCode");
						int position = 0;
						Vehicle vehicle = new Vehicle();
						arTrim = new ArrayList<Vehicle>();
						vehicle.setId("");
						vehicle.setName("[Select Trim]");
						arTrim.add(vehicle);
						if (ResponseCode.equals("1")) {
							if (!obj.isNull("Body")) {
								JSONArray body = obj.getJSONArray("Body");
								// The single-result rule is the same as for models: one trim
								// replaces the placeholder.
								if (body.length() == 1) {
									arTrim.remove(0);
								}
								for (int i = 0; i < body.length(); i++) {
									JSONObject jSonResponse = body.getJSONObject(i);
									vehicle = new Vehicle();
									// Each trim's id and name are both read from its "Body" field.
									TrimId = jSonResponse.getString("Body");
									TrimName = jSonResponse.getString("Body");
									vehicle.setId(TrimId);
									vehicle.setName(TrimName);
									arTrim.add(vehicle);
								}

							}

							// New customers get the list with no preselection. In the VIN flow the
							// trim spinner is left as it was.
							if (Global_Application.isNewCustomer) {
								adTrim = new CustomerVehicleAppraisalAdapter(CustomerVehicle.this, arTrim);
								spTrim.setAdapter(adTrim);
							} else if(!isFromVIN){
								adTrim = new CustomerVehicleAppraisalAdapter(CustomerVehicle.this, arTrim);
								spTrim.setAdapter(adTrim);
								String compareValue = "";
								// The desired vehicle may be null. compareValue then stays "",
								// nothing matches, and the placeholder at 0 is selected.
								try {
									compareValue = desirevehicle.getTrim();
								} catch (Exception e) {
									e.printStackTrace();
								}
								for (int i = 0; i < arTrim.size(); i++) {
									Log.e("Tagg", arTrim.get(i).getName() + "->"+compareValue);
									if (arTrim.get(i).getName().equalsIgnoreCase(compareValue)) {
										position = i;
										break;
									}
								}
								
								strCurrTrim = compareValue;
								spTrim.setSelection(position);
							}
						} else if(!isFromVIN){
							adTrim = new CustomerVehicleAppraisalAdapter(CustomerVehicle.this, arTrim);
							spTrim.setAdapter(adTrim);
						}
						// This equals "not (desired vehicle added and stock-number flow)". That
						// case closed its dialog at the model step.
						if ((!isDesiredVehicleAdded) || (isDesiredVehicleAdded && !isFromStockNo)) {
							if(dialog != null && dialog.isShowing()){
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
				public void onFailure(String msg) {
					// On failure the dialog closes for an existing customer or once a desired
					// vehicle is added, whatever the flow.
					if(!Global_Application.isNewCustomer || isDesiredVehicleAdded){
						if(dialog != null && dialog.isShowing()){
							try {
								dialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
