/*
 * Android screen where a customer picks a service advisor, a transport option and services for a
 * vehicle before going on to choose a time. onCreate inflates the layout into the base activity's
 * content frame and fills the vehicle summary and mileage from Global_Application. It then sends
 * three InteractiveApi requests, whose onSuccess callbacks fill the advisor spinner, the transport
 * spinner and the two service tables. Ticking rows in those tables adds entries to, or removes
 * them from, two space-separated strings held in fields; spinner choices are stored on the
 * application object. The select-time button requires both spinners to be past their placeholder
 * row, copies the strings and the free-text description into Global_Application, and opens
 * ServiceSchedulerSelectTime.
 */
package com.belbefen.dealerpeak.servicescheduler;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.community.adapter.ServiceAdvisor;
import com.belbefen.dealerpeak.community.adapter.ServiceAdvisorAdapter;
import com.belbefen.dealerpeak.servicescheduler.adapter.Transportation;
import com.belbefen.dealerpeak.servicescheduler.adapter.TransportationAdapter;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for both buttons and the item-selected listener for both spinners;
 * each callback tells its sources apart by comparing the incoming view with the widget fields.
 */
public class ServiceScheduleService extends CustomActionBar implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {

	LayoutInflater inflater;
	/**
	 * Root of the inflated layout; every widget lookup in onCreate goes through it, so it must be
	 * assigned before those findViewById calls.
	 */
	View app;
	Global_Application global_app;

	Button btnUpdate, btnSelectTime;
	Spinner spinnerServiceAdviser, spinnerImmdiateTransportation;
	TableLayout tblRecommandedService, tblDealerRecommended;
	TextView tvServiceAdviserTitle, tvImmdiateTransportationTitle,
			tvServiceDetailsTitle, tvRecommandedServiceTitle,
			tvDealerRecommendedTitle, tvVehicleDescription,tvEstimatedMileTitle,tvLastServiceTitle,
			tvEstimatedMileage, tvLastService;
	ImageView ivVehicle;
	EditText evServiceDescription,evMileageUpdate;
	LinearLayout llEstimatedMileage;
	
	ServiceAdvisorAdapter serviceadvisoradapter;
	TransportationAdapter transportationadapter;

	String isFirstTimeUser = "";
	String DealerID = "";
	/**
	 * vinMileage starts empty and gets a value only when mileage is saved from the edit box in
	 * onClick.
	 */
	String vinMakeYear = "", vinMake = "", vinModel = "", vinMileage = "",
			vin = "";
	String customerName = "", vehicleDescription = "";
	String selectedCustomerID = "0", selectedCustomer = "", selectedVehicle = "",vehicleID="";
	String stockType = "";

	/**
	 * Advisor rows for the spinner; whenever the list is filled, index 0 is the Unassigned
	 * placeholder, which matches the pos > 0 checks in onItemSelected and onClick.
	 */
	ArrayList<ServiceAdvisor> arServiceAdvisorlist = new ArrayList<ServiceAdvisor>();
	/**
	 * Transport rows for the spinner; whenever the list is filled, index 0 is the "Select
	 * Transport" placeholder with empty name and value.
	 */
	ArrayList<Transportation> arTransportationlist = new ArrayList<Transportation>();
	
	/**
	 * False while mileage is shown read-only; true while the edit box is open and btnUpdate acts
	 * as Save.
	 */
	Boolean isEditMileage=false;
	
	ArrayList<String> arDealerSelectedService = new ArrayList<String>();
	/**
	 * Collects ticked dealer services as "Name - Price" entries, each prefixed by two spaces,
	 * after a leading single space; it is handed to Global_Application only when the time button
	 * passes validation.
	 */
	String stDealerSelectedService=" ";
	/**
	 * Collects ticked package names with the same two-space prefix per entry, after a leading
	 * single space.
	 */
	String stRecommendedServiceSelected=" ";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSelectedPage(PAGE_SERVICESCHEDULER, "");
		try {
			inflater = LayoutInflater.from(this);
			this.getSupportActionBar().setTitle("Service");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());

			// Inflates only when no view exists yet and replaces whatever content_frame holds, so
			// the base activity's frame shows only this screen.
			if (app == null) {
				app = inflater.inflate(R.layout.serviceschedulerservice, null);
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
				frameLayout.removeAllViews();
				frameLayout.addView(app);
			}
			

			global_app=(Global_Application)getApplication();
			getIntent().getExtras();
			
			ivVehicle=(ImageView)app.findViewById(R.id.ivVehicle_servicescheduler);
			tvServiceAdviserTitle=(TextView)app.findViewById(R.id.tvServiceAdviserTitle_servicescheduler);
			tvImmdiateTransportationTitle=(TextView)app.findViewById(R.id.tvImmdiateTransportationTitle_servicescheduler);
			tvServiceDetailsTitle=(TextView)app.findViewById(R.id.tvServiceDetailsTitle_servicescheduler);
			tvRecommandedServiceTitle=(TextView)app.findViewById(R.id.tvRecommandedServiceTitle_servicescheduler);
			tvDealerRecommendedTitle=(TextView)app.findViewById(R.id.tvDealerRecommendedTitle_servicescheduler);
			tvEstimatedMileTitle=(TextView)app.findViewById(R.id.tvEstimatedMileageTitle_servicescheduler);
			tvLastServiceTitle=(TextView)app.findViewById(R.id.tvLastServiceTitle_servicescheduler);
			
			tvVehicleDescription=(TextView)app.findViewById(R.id.tvVehicleDescription_servicescheduler);
			tvEstimatedMileage=(TextView)app.findViewById(R.id.tvEstimatedMileage_servicescheduler);
			tvLastService=(TextView)app.findViewById(R.id.tvLastService_servicescheduler);
			
			
			spinnerServiceAdviser=(Spinner)app.findViewById(R.id.spinnerServiceAdviser_servicescheduler);
			spinnerImmdiateTransportation=(Spinner)app.findViewById(R.id.spinnerImmdiateTransportation_servicescheduler);
			tblRecommandedService=(TableLayout)app.findViewById(R.id.tblRecommandedService_servicescheduler);
			tblDealerRecommended=(TableLayout)app.findViewById(R.id.tblDealerRecommended_servicescheduler);

			evServiceDescription=(EditText)app.findViewById(R.id.evServiceDescription_servicescheduler);
			evMileageUpdate=(EditText)app.findViewById(R.id.evMileageUpdate_servicescheduler);
			btnUpdate=(Button)app.findViewById(R.id.btnUpdate_servicescheduler);
			btnSelectTime=(Button)app.findViewById(R.id.btnSelectTime_servicescheduler);
			
			llEstimatedMileage=(LinearLayout)app.findViewById(R.id.llEstimatedMileage_servicescheduler);
			
			// face and faceBold are typefaces provided by the base CustomActionBar.
			tvServiceAdviserTitle.setTypeface(face);
			tvImmdiateTransportationTitle.setTypeface(face);
			tvServiceDetailsTitle.setTypeface(faceBold);
			tvRecommandedServiceTitle.setTypeface(faceBold);
			tvDealerRecommendedTitle.setTypeface(faceBold);
			
			
			tvVehicleDescription.setTypeface(faceBold);			
			tvEstimatedMileTitle.setTypeface(faceBold);			
			tvEstimatedMileage.setTypeface(face);			
			tvLastServiceTitle.setTypeface(faceBold);
			
			
			btnUpdate.setOnClickListener(this);
			btnSelectTime.setOnClickListener(this);
			
			spinnerServiceAdviser.setOnItemSelectedListener(this);
			spinnerImmdiateTransportation.setOnItemSelectedListener(this);
						
			tvVehicleDescription.setText(Global_Application.getServiceSchedulerYear()+" "+Global_Application.getServiceSchedulerMake()+" "+Global_Application.getServiceSchedulerModel());
			// Mileage goes both to the read-only text and into the edit box, so the first Update
			// tap shows a value even though vinMileage is still empty.
			tvEstimatedMileage.setText(Global_Application.getServiceSchedulerMileage());
			evMileageUpdate.setText(Global_Application.getServiceSchedulerMileage());
			

			// The three requests touch separate widgets and lists, so each callback can complete
			// in any order without affecting the others.
			GetServiceAdvisorByDealerId();
			GetTransportation();
			GetRecommendedServiceList();
								
		} catch (Exception ex) {
			// Any exception during setup shows a short toast instead of closing the screen;
			// widgets after the failing step stay unbound.
			Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
		}

	}			

	public void onClick(View v) {
		Log.d("TAG", "something is clicked");
		if(v==btnUpdate){
			Log.v("TAg", "button is clicked atleast");
			if(!isEditMileage){
				llEstimatedMileage.setVisibility(View.GONE);
				evMileageUpdate.setVisibility(View.VISIBLE);
				// On the first tap vinMileage is still empty, so the edit box keeps the value set
				// in onCreate; after a save, the saved value is restored here.
				if (vinMileage.length() > 0) {
					Global_Application.setServiceSchedulerMileage(vinMileage);
					evMileageUpdate.setText(vinMileage);
				}

				isEditMileage=true;
				btnUpdate.setText(getResources().getString(R.string.label_Save));
			}else{
				// Trimmed input becomes the new mileage; blank input is stored as "0". For
				// example, "  " saves "0" and " 12000 " saves "12000".
				vinMileage=evMileageUpdate.getText().toString().trim();
				if (vinMileage.length() > 0) {
					Global_Application.setServiceSchedulerMileage(vinMileage);
					evMileageUpdate.setText(vinMileage);
				} else {
					Global_Application.setServiceSchedulerMileage("0");
					evMileageUpdate.setText("0");
					vinMileage = "0";
				}

				isEditMileage=false;
				btnUpdate.setText("Update");
				// The read-only label is refreshed from the value just stored, so it always
				// matches what was saved.
				tvEstimatedMileage.setText(Global_Application.getServiceSchedulerMileage());
				llEstimatedMileage.setVisibility(View.VISIBLE);
				evMileageUpdate.setVisibility(View.GONE);
							
			}
		}
		if(v==btnSelectTime){
		// Position 0 is the placeholder in each spinner, and a spinner with no adapter reports -1,
		// so <= 0 covers both cases.
		if (spinnerServiceAdviser.getSelectedItemPosition()<=0) {
			Global_Application.showAlert(
					"Please select Service Advisor",
					"Motorline Hub", this);
		}else if(spinnerImmdiateTransportation.getSelectedItemPosition()<=0){
			Global_Application.showAlert(
					"Please select Immediate Transportation",
					"Motorline Hub", this);
		}else{

			// The chosen advisor and transport were already stored by onItemSelected; here only
			// the two service strings and the description are handed over before navigating.
			Intent intent=new Intent(this,ServiceSchedulerSelectTime.class);
			Global_Application.setServiceSchedulerDealerRecommendedService(stDealerSelectedService);
			Global_Application.setServiceSchedulerRecommendedService(stRecommendedServiceSelected);
			Global_Application.setServiceSchedulerServiceDescription(evServiceDescription.getText().toString());
			startActivity(intent);
		    // Slides left going forward; onBackPressed uses the matching slide-right pair.
		    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			
		}
		}

	}
	

	/**
	 * Stores the chosen object on the application instance; selecting the placeholder at position
	 * 0 stores nothing and leaves any earlier choice in place.
	 */
	public void onItemSelected(AdapterView<?> av, View v, int pos, long id) {
		if (av == spinnerServiceAdviser) {
			if (pos > 0) {
				ServiceAdvisor serviceadvisor = (ServiceAdvisor) av
						.getItemAtPosition(pos);
				global_app.setSelectedServiceAdvisor(serviceadvisor);
			}
		} 
		
		if (av == spinnerImmdiateTransportation) {
			if (pos > 0) {
				Transportation transportation = (Transportation) av
						.getItemAtPosition(pos);
				global_app.setSelectedTransportation(transportation);
			}
		}

	}

	/**
	 * Nothing to do, because validation reads the selected positions directly.
	 */
	public void onNothingSelected(AdapterView<?> arg0) {

	}
	
	
			
	/**
	 * Asks for the advisors of the current dealer site and builds the spinner adapter in
	 * onSuccess; onFailure and blank responses leave the spinner without an adapter, so the time
	 * button then sees position -1 and shows the alert.
	 */
	public void GetServiceAdvisorByDealerId() {
		try {
			// Get All Service Advisor
			ArrayList<Arguement> argumentsOfAddLead = new ArrayList<Arguement>();
			Arguement arguement1 = new Arguement("dealerSiteId", Global_Application.getDealerSiteId());
			argumentsOfAddLead.add(arguement1);

			InteractiveApi.CallMethod(this, "GetServiceAdvisorsBySiteId",
					argumentsOfAddLead, new InteractiveApi.responseCallBack() {

						public void onSuccess(String result) {

							if (result != null && !result.equals("")) {
								Log.v("TAG", "Get All service advisor :" + result);
								String responseCode = "";
								try {

									JSONObject jObject = new JSONObject(result);
									responseCode = jObject.getString("ResponseCode");

									// Codes 1, 2 and 4 each start the list with the Unassigned
									// placeholder, using the same string as id and name; only code
									// 1 adds server rows, and any other code leaves the list
									// empty.
									if (responseCode.equals("1")) {
										
										ServiceAdvisor serviceAdivser=new ServiceAdvisor();
										serviceAdivser.setServiceAdvisorId(getString(R.string.Unassigned));
										serviceAdivser.setServiceAdvisorName(getString(R.string.Unassigned));
										arServiceAdvisorlist.add(serviceAdivser);
										

										// The advisor array arrives as a string field and is
										// parsed into a JSONArray; a missing key or bad row throws
										// JSONException, which is only logged, so the adapter
										// below still shows the rows added before the failure.
										JSONArray jarray = new JSONArray(
												jObject.getString("GetServiceAdvisor"));

										for (int i = 0; i < jarray.length(); i++) {
											JSONObject obj = jarray
													.getJSONObject(i);

											ServiceAdvisor servicadvisor = new ServiceAdvisor();
											servicadvisor.setServiceAdvisorId(obj
													.getString("ServiceAdvisorID"));

											servicadvisor.setServiceAdvisorName(obj
													.getString("ServiceAdvisorName"));
											arServiceAdvisorlist.add(servicadvisor);
										}

									}else if(responseCode.equals("4")) {
										
										ServiceAdvisor serviceAdivser=new ServiceAdvisor();
										serviceAdivser.setServiceAdvisorId(getString(R.string.Unassigned));
										serviceAdivser.setServiceAdvisorName(getString(R.string.Unassigned));
										arServiceAdvisorlist.add(serviceAdivser);
										
										
										
									}

									else if (responseCode
											.equals("2")) {
										
										ServiceAdvisor serviceAdivser=new ServiceAdvisor();
										serviceAdivser.setServiceAdvisorId(getString(R.string.Unassigned));
										serviceAdivser.setServiceAdvisorName(getString(R.string.Unassigned));
										arServiceAdvisorlist.add(serviceAdivser);
										
										

									}

								} catch (JSONException e) {
									e.printStackTrace();
								}
							
								// The adapter is set only when the list has content, which here
								// means one of codes 1, 2 or 4 was returned.
								if(arServiceAdvisorlist.size()>0){
									serviceadvisoradapter=new ServiceAdvisorAdapter(arServiceAdvisorlist,ServiceScheduleService.this);
									spinnerServiceAdviser.setAdapter(serviceadvisoradapter);								
									
								}							

							}
						}

						public void onFailure(String result) {

						}
					});

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * Fetches transport options with no arguments and fills the transport spinner the same way the
	 * advisor spinner is filled.
	 */
	public void GetTransportation() {
		try {
			// Get All Transportation
			ArrayList<Arguement> argumentsOfAddLead = new ArrayList<Arguement>();			
			InteractiveApi.CallMethod(this, "GetTranspotations",
					argumentsOfAddLead, new InteractiveApi.responseCallBack() {

						public void onSuccess(String result) {

							if (result != null && !result.equals("")) {
								Log.v("TAG", "Get All service advisor :" + result);
								String responseCode = "";
								try {

									JSONObject jObject = new JSONObject(result);
									responseCode = jObject.getString("ResponseCode");

									// Codes 1, 2 and 4 each start with the placeholder row; only
									// code 1 appends the entries from TransList.
									if (responseCode.equals("1")) {
										
										Transportation transp=new Transportation();
										transp.setName("");
										transp.setDescription("Select Transport");
										transp.setValue("");	
										arTransportationlist.add(transp);

										JSONArray jarray = new JSONArray(
												jObject.getString("TransList"));

										for (int i = 0; i < jarray.length(); i++) {
											JSONObject obj = jarray
													.getJSONObject(i);

											Transportation transport = new Transportation();
											transport.setName(obj.getString("Name"));
											// The description key is read exactly as
											// "Desctription"; a row without that key throws, and
											// the loop stops at that row.
											transport.setDescription(obj.getString("Desctription"));
											transport.setValue(obj.getString("value"));											

											arTransportationlist.add(transport);
										}

									}else if(responseCode.equals("4")) {										
										
										Transportation transp=new Transportation();
										transp.setName("");
										transp.setDescription("Select Transport");
										transp.setValue("");	
										
										arTransportationlist.add(transp);
										
									}

									else if (responseCode
											.equals("2")) {
										
										Transportation transp=new Transportation();
										transp.setName("");
										transp.setDescription("Select Transport");
										transp.setValue("");	
										arTransportationlist.add(transp);

									}

								} catch (JSONException e) {
									e.printStackTrace();
								}
							
								if(arTransportationlist.size()>0){
									transportationadapter=new TransportationAdapter(arTransportationlist,ServiceScheduleService.this);
									spinnerImmdiateTransportation.setAdapter(transportationadapter);								
									
								}							

							}
						}

						public void onFailure(String result) {

						}
					});

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * Sends vehicle details plus dealer, site and vehicle ids. From the response it builds one
	 * package row from objPackage, whatever the response code, and, only for code 1, one dealer
	 * service row per entry in GetDealerRecommandedServices.
	 */
	public void GetRecommendedServiceList() {
		try {
			// Get Recommended Services
			ArrayList<Arguement> argumentsOfAddLead = new ArrayList<Arguement>();
			Arguement vin = new Arguement("Vin", Global_Application.getServiceSchedulerVin());
			Arguement year = new Arguement("Year", Global_Application.getServiceSchedulerYear());
			Arguement make = new Arguement("Make", Global_Application.getServiceSchedulerMake());
			Arguement model = new Arguement("Model", Global_Application.getServiceSchedulerModel());
			
			String mileage=Global_Application.getServiceSchedulerMileage() ;
			
			// Blank or whitespace-only mileage is sent as "0", for example "   " becomes "0";
			// otherwise the stored value is sent unchanged.
			if(mileage.trim().length()>0){
				mileage=Global_Application.getServiceSchedulerMileage();
			}else{
				mileage="0";
			}
			
			Arguement car_mileage = new Arguement("Mileage",mileage);
			Arguement dealer_Id = new Arguement("DealerID", Global_Application.getDealerId());
			Arguement site_id = new Arguement("SiteID", Global_Application.getDealerSiteId());
			Arguement vehilce_id = new Arguement("vehicleId", Global_Application.getServiceSchedulerVehicleId());
			
						
			argumentsOfAddLead.add(vin);
			argumentsOfAddLead.add(year);
			argumentsOfAddLead.add(make);
			argumentsOfAddLead.add(model);
			argumentsOfAddLead.add(car_mileage);
			argumentsOfAddLead.add(dealer_Id);
			argumentsOfAddLead.add(site_id);
			argumentsOfAddLead.add(vehilce_id);

			InteractiveApi.CallMethod(this, "GetRecommendedServices",
					argumentsOfAddLead, new InteractiveApi.responseCallBack() {

						public void onSuccess(String result) {

							if (result != null && !result.equals("")) {
								
								JSONArray jarray=new JSONArray();
								JSONObject packageObject=new JSONObject();
								
								JSONObject jObject;
								
								String responseCode = "";
								try {

									jObject = new JSONObject(result);
									
									responseCode = jObject.getString("ResponseCode");
									
									// The package row is built only when objPackage is present and
									// not JSON null.
									if (!jObject.isNull("objPackage")) {    
										 packageObject = jObject.getJSONObject("objPackage"); 
										 
										 Log.v("TAG","get package object "+packageObject.toString());								
										 
										 LayoutInflater layoutinflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
										 View view1=layoutinflater.inflate(R.layout.recommendedservice_row_layout, null,false);	
										 
										 CheckedTextView ivRecommendedService=(CheckedTextView)view1.findViewById(R.id.ivRecommandedService_servicescheduler);
										 // The tag under this key holds the tick state: it starts
										 // as the String "0" and later holds Integer 0 or 1, and
										 // parsing its toString works for both.
										 ivRecommendedService.setTag(R.id.ivRecommandedService_servicescheduler, "0");
										 
										 TextView	tvNextRecommended=(TextView)view1.findViewById(R.id.tvNextRecommended_servicescheduler);
										 tvNextRecommended.setTypeface(face);
										 tvNextRecommended.setText(packageObject.getString("PackageName"));
										 
										 // The package name is kept on the checkbox itself so the
										 // click handler needs no reference to the TextView.
										 ivRecommendedService.setTag(R.id.tvNextRecommended_servicescheduler, packageObject.getString("PackageName"));
										 
										 ivRecommendedService.setOnClickListener(new View.OnClickListener() {											
											public void onClick(View v) {
												Log.v("TAg", "It is clicked and tag is "+v.getTag().toString());
												
												
												CheckedTextView checkedTextView = (CheckedTextView) v;
												
												String  selectedService=checkedTextView.getTag(R.id.tvNextRecommended_servicescheduler).toString();															
												
												int checked=Integer.parseInt(checkedTextView.getTag(R.id.ivRecommandedService_servicescheduler).toString());
												
												// Each click flips the stored state between 0 and 1
												// and sets the checkmark to match.
												if(checked==0){
													
													checkedTextView.setTag(R.id.ivRecommandedService_servicescheduler, 1);
													
														
													checkedTextView.setChecked(true);												    
													
													
													// Package names are added at most once because of
													// the contains check. For example, " " becomes "
													// Basic Package" after a tick.
													if(!stRecommendedServiceSelected.contains(selectedService)){
														
														stRecommendedServiceSelected=stRecommendedServiceSelected+"  "+selectedService;	   													
														
													}												
													
												}else if(checked==1){
													
													checkedTextView.setTag(R.id.ivRecommandedService_servicescheduler, 0);
													
													checkedTextView.setChecked(false);													
													
													
													
													if(stRecommendedServiceSelected.contains(selectedService)){
														
														String removetext="  "+selectedService;
														
														// String.replace removes every occurrence of two
														// spaces plus the name, so unticking "Basic Package"
														// turns "   Basic Package" back into " ".
														stRecommendedServiceSelected=stRecommendedServiceSelected.replace(removetext, "");
														
													}
													
												}
											}
										});	
										 
										 // An empty ImgScr shows the default car drawable without
										 // any network request.
										 if(!packageObject.getString("ImgScr").equals("")){
										 
										 AQuery aq = new AQuery(ServiceScheduleService.this);
											
											String imgUrl = packageObject.getString("ImgScr").trim();
												
											Log.i(" imgUrl"," value:"+imgUrl);
											
											// AQuery image call with memory and file caching on,
											// target width 0 for no downsampling, and fallback 0
											// for no fallback image. The callback shows the bitmap
											// when the status message contains "OK" and the
											// default car drawable otherwise.
											aq.id(ivVehicle).image(imgUrl, true, true, 0, 0, 
													new BitmapAjaxCallback() {
												@Override
												public void callback(String url, ImageView iv, Bitmap bm,
														AjaxStatus status) {
													
													if ((status.getMessage().contains("OK"))){
														
														Log.i("In IF " , "Setting Default: msg: "+status.getMessage()+" Code:"+status);
														iv.setImageBitmap(bm);														
														
													} else {
														
														Log.i("In ELSE " , "Setting URL Image : msg: "+status.getMessage()+" Code:"+status.getCode());
														iv.setImageResource(R.drawable.default_car);														 
														
														
													}
												}
											});
										

										}else{									
											
											ivVehicle.setImageResource(R.drawable.default_car);	
											
										}
										 
										 // The row is added right away, even while the vehicle
										 // image is still loading.
										 tblRecommandedService.addView(view1);
										 
									  }
									
									// Dealer rows are built only for code 1; codes 2 and 4 are
									// only logged, which leaves that table as it was.
									if (responseCode.equals("1")) {
										
										JSONArray jarrayDealerRecommendedServices=new JSONArray();
										
									    if (!jObject.isNull("GetDealerRecommandedServices")) {   
									    	
											jarrayDealerRecommendedServices = jObject
													.getJSONArray("GetDealerRecommandedServices");
											
											if(jarrayDealerRecommendedServices.length()>0){												
												
												for (int i = 0; i < jarrayDealerRecommendedServices.length(); i++) {
													JSONObject obj = jarrayDealerRecommendedServices.getJSONObject(i);												
												
												 LayoutInflater layoutinflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
												 View view=layoutinflater.inflate(R.layout.dealerrecommendedservice_row_layout, null,false);	
												 
												 CheckedTextView	ivDealerRecommended=(CheckedTextView)view.findViewById(R.id.ivDealerRecommended_servicescheduler);
												 
													
												 TextView	tvDealerRecommendedName=(TextView)view.findViewById(R.id.tvDealerRecommendedName_servicescheduler);
												 TextView	tvDealerRecommendedDescription=(TextView)view.findViewById(R.id.tvDealerRecommendedDescription_servicescheduler);
												 TextView	tvDealerRecommendedPrice=(TextView)view.findViewById(R.id.tvDealerRecommendedPrice_servicescheduler);
												 tvDealerRecommendedName.setTypeface(face);
												 tvDealerRecommendedDescription.setTypeface(face);
												 tvDealerRecommendedPrice.setTypeface(face);
												
												 tvDealerRecommendedName.setText(obj.getString("Name"));
												 tvDealerRecommendedDescription.setText(obj.getString("Description"));
												 tvDealerRecommendedPrice.setText(obj.getString("Price"));
												 
												 // Three tags hold the row's state: the tick flag
												 // (String "0" at first, then Integer), the service
												 // name and the price, which the click handler joins
												 // into the entry text.
												 ivDealerRecommended.setTag(R.id.ivDealerRecommended_servicescheduler, "0");
												 ivDealerRecommended.setTag(R.id.tvDealerRecommendedName_servicescheduler, obj.getString("Name"));
												 ivDealerRecommended.setTag(R.id.tvDealerRecommendedPrice_servicescheduler, obj.getString("Price"));
												
												 
												 ivDealerRecommended.setOnClickListener(new View.OnClickListener() {
														
														public void onClick(View v) {
															Log.v("TAg", "It is clicked and tag is "+v.getTag().toString());
															
															
															CheckedTextView checkedTextView = (CheckedTextView) v;
															
															// Entry text is "Name - Price"; for example, name
															// Tire Rotation and price 25.00 give "Tire Rotation
															// - 25.00".
															String  selectedService=checkedTextView.getTag(R.id.tvDealerRecommendedName_servicescheduler).toString()+" - "+ checkedTextView.getTag(R.id.tvDealerRecommendedPrice_servicescheduler).toString();															
															
															int checked=Integer.parseInt(checkedTextView.getTag(R.id.ivDealerRecommended_servicescheduler).toString());
															
															if(checked==0){
																
																checkedTextView.setTag(R.id.ivDealerRecommended_servicescheduler, 1);
																
																	
																checkedTextView.setChecked(true);												    
																
																// Appends without a contains check; for example, " "
																// becomes "   Tire Rotation - 25.00", and unticking
																// removes "  Tire Rotation - 25.00" to give " "
																// again.
																stDealerSelectedService=stDealerSelectedService+"  "+selectedService;													
																
															}else if(checked==1){
																
																checkedTextView.setTag(R.id.ivDealerRecommended_servicescheduler, 0);
																
																checkedTextView.setChecked(false);													
																
																
																if(stDealerSelectedService.contains(selectedService)){
																	
																	String removetext="  "+selectedService;
																	
																	// replace removes every occurrence, so if two rows
																	// share the same name and price, unticking either
																	// one removes both entries.
																	stDealerSelectedService=stDealerSelectedService.replace(removetext, "");
																	
																}
																
															}
															
															Log.v("TAG","selected customers :"+stDealerSelectedService);
														}
													});	
												 
												 // Rows are appended and the table is not cleared
												 // here, so each call adds rows after any rows
												 // already present.
												 tblDealerRecommended.addView(view);	
												}
											}
										

									    }
										
										
										
										
									}else if(responseCode.equals("4")){
										
										Log.v("TAG","rescode : 4 "+result);
										
										
										
									}

									else if (responseCode.equals("2")){
										
										Log.v("TAG","rescode : 2 "+result);

									}

								} catch (JSONException e) {
									e.printStackTrace();
								}						
								

							}
						}

						public void onFailure(String result) {

						}
					});

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
		
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Reports RESULT_CANCELED to any caller that started this screen for a result before
	 * finishing.
	 */
	@Override
	public void onBackPressed() {
		// The slide-right animation reverses the slide-left
		// animation used when moving forward.
		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);
	}

	/**
	 * The action bar home button goes through onBackPressed, so it gets the same result and
	 * animation as the hardware back key.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}

	}

	/**
	 * Inflates a fresh copy of the same layout, replaces the frame contents with it and overwrites
	 * app; unlike onCreate, it does no widget lookup or data loading.
	 */
	@Override
	public void selectItem(int position) {
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.serviceschedulerservice, null);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);
	}

	

}
