/*
 * Screen for choosing a customer and a vehicle before picking a service, ending in
 * ServiceScheduleService with year, make, model, VIN, mileage and first-time flag as extras. The
 * vehicle comes from one of three paths: a 17-character VIN decoded by the server, which picks the
 * year spinner and sets off the make and model loads; manual year, make and model spinners, each
 * loading the next list from the server; or the customer's saved vehicles, chosen in
 * ServiceSchedulerSelectVehicle. The customer comes from ServiceSchedulerSearchCustomer or is
 * prefilled when opened from CustomerDetail. Boolean flags in the activity and static values in
 * Global_Application carry the choices between callbacks, while onCreate and onResume first
 * resolve the dealer site and dealer id.
 */
package com.belbefen.dealerpeak.servicescheduler;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import classes.Arguement;

import com.belbefen.dealerpeak.Home_Screen;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.customer.CustomerDetail;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.GlobalDealerRooftopSelection;
import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import listViewTest.MakeAdapter;
import listViewTest.MakeItem;
import listViewTest.ModelAdapter;
import listViewTest.ModelItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One activity is the listener for its buttons and label, for all three spinners and for the
 * first-time checkbox, so each callback tells the source apart by comparing the view against its
 * fields.
 */
public class ServiceScheduler extends CustomActionBar implements View.OnClickListener,AdapterView.OnItemSelectedListener,CompoundButton.OnCheckedChangeListener{

	EditText etSearchVin,etSearchMileage,etCustomerName;
	Button btnDecodeVin,btnResetSearch,btnFind,btnSelectService;
	Spinner spinnerMakeYear,spinnerMake,spinnerModel;
	MakeAdapter makeadapter;
	ModelAdapter modeladapter;
	ArrayAdapter<String> makeYearAdapter;
	CheckBox ivFirstTimeCustomer;
	TextView tvYear,tvMake,tvModel,tvVin,tvMileage,tvCustomerName,tvVehicle,tvVehicleSpinner;
	TextView tvFirtTimeCustomer;
	Global_Application global_app;
	String DealerAutoId;
	LayoutInflater inflater;
	View app;
	/**
	 * The vin* strings hold the year, make and model chosen by VIN decoding or by the spinners,
	 * and btnSelectService copies them into Global_Application. isFirstTimeCustomer is kept as the
	 * text "True" or "False" because that text is sent on as an extra.
	 */
	String isFirstTimeCustomer ="False",vinMakeYear ="",vinMake = "",vinModel = "",vinMileage = "",vin = "",customerName ="",vehicleDescription= "";
	/**
	 * Starts as "0" so that the first customer picked differs from it and their vehicles are
	 * loaded.
	 */
	String selectedCustomerID = "0";
	String selectedCustomer = "";
	String selectedVehicle = "";
	/**
	 * isVehicleFromSpinnerSelected marks a vehicle chosen through the spinners, which stays valid
	 * when the customer changes. isVinData is true only while a VIN decode is driving the
	 * spinners.
	 */
	Boolean isVinData  = false,isCustomerSelected = false,isVehicleSelected = false,isYearSelected = false,isMakeSelected = false,isModelSelected = false,isVehicleFromSpinnerSelected = false;
	/**
	 * Request codes that onActivityResult uses to tell the customer search result from the vehicle
	 * pick result.
	 */
	final int SEARCH_CUSTOMER_CODE = 7217,SELECT_VEHICLE_CODE = 7218;
	JSONArray JVehicleList = new JSONArray();
	Boolean overrideSearch = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		super.setSelectedPage(CustomActionBar.PAGE_SERVICESCHEDULER,"RooftopPanel");
		try
		{
			inflater = LayoutInflater.from(ServiceScheduler.this);
			global_app = (Global_Application)getApplication();
			// app is null on a fresh activity, so the layout is inflated once and swapped into the
			// base class's content frame; every later findViewById call searches this view.
			if(app ==null)
			{
				app = inflater.inflate(R.layout.service_scheduler,null);
				FrameLayout frameLayout = (FrameLayout)findViewById(R.id.content_frame);
				frameLayout.removeAllViews();
				frameLayout.addView(app);
			}
			/** For add title bar**/
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	    	getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setTitle("Select Vehicle");
			SetBackground(Global_Application.getPrimaryColor());

			tvYear = (TextView)app.findViewById(R.id.tvYear_servicescheduler);
			tvMake = (TextView)app.findViewById(R.id.tvMake_servicescheduler);
			tvModel = (TextView)app.findViewById(R.id.tvModel_servicescheduler);
			tvVin = (TextView)app.findViewById(R.id.tvVin_servicescheduler);
			tvMileage = (TextView)app.findViewById(R.id.tvMileage_servicescheduler);
			tvFirtTimeCustomer = (TextView)app.findViewById(R.id.tvFirstTimeCustomer_servicescheduler);
			tvCustomerName = (TextView)app.findViewById(R.id.tvCustomerName_servicescheduler);
			tvVehicle = (TextView)app.findViewById(R.id.tvVehicle_servicescheduler);
			tvYear.setTypeface(face);
			tvMake.setTypeface(face);
			tvModel.setTypeface(face);
			tvVin.setTypeface(face);
			tvMileage.setTypeface(face);
			tvFirtTimeCustomer.setTypeface(face);
			tvCustomerName.setTypeface(face);
			tvVehicle.setTypeface(face);
			// Users without the view-customers right get a dialog that opens Home_Screen, and the
			// spinners, fields and buttons are never bound for them.
			if(!global_app.getViewCustomers().equalsIgnoreCase("True"))
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Motorline Desk");
				builder.setMessage("Permission Denied.You Are Not Authorize To Access Service Schedular.");
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int id)
					{
						dialog.cancel();
						Intent intent=new Intent(ServiceScheduler.this,Home_Screen.class);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
					}
				});

				AlertDialog alert = builder.create();
				alert.show();
			}
			else
			{
				spinnerMakeYear = (Spinner)app.findViewById(R.id.spinnerMakeYear_servicescheduler);
				spinnerMake = (Spinner)app.findViewById(R.id.spinnerMake_servicescheduler);
				spinnerModel = (Spinner)app.findViewById(R.id.spinnerModel_servicescheduler);
				tvVehicleSpinner = (TextView)app.findViewById(R.id.tvVehiclespinner_servicescheduler);
				// setOnClickListener makes a view clickable, so setClickable(false) has to come
				// after it. The label stays disabled until GetVehicleFromCustomerID finds at least
				// one vehicle.
				spinnerMakeYear.setOnItemSelectedListener(this);
				spinnerMake.setOnItemSelectedListener(this);
				spinnerModel.setOnItemSelectedListener(this);
				tvVehicleSpinner.setOnClickListener(this);
				tvVehicleSpinner.setClickable(false);
				
				Calendar cal = Calendar.getInstance();
				int year = cal.get(Calendar.YEAR);
				List<String> years = new ArrayList<String>();
				// blank entry first, then next year down to 29 years back
				years.add(" ");
				// With a current year Y the list holds the blank entry, then Y+1, Y, down to Y-29,
				// which is 32 entries. Position 0 is the blank one, and onItemSelected ignores it.
				for(int i=-1;i<30;i++)
				{
					years.add(""+(year-i));
				}

				// GetDataFromVIN finds the decoded year in this adapter by exact string match, so
				// the entries must stay plain year strings.
				makeYearAdapter = new ArrayAdapter<String>(ServiceScheduler.this, R.layout.make_item, R.id.txtSpinnerItem_Salesperson, years);
				spinnerMakeYear.setAdapter(makeYearAdapter);

				etSearchVin = (EditText)app.findViewById(R.id.etSearchVin_servicescheduler);
	
				etSearchMileage = (EditText)app.findViewById(R.id.etSearchMileage_servicescheduler);
				etCustomerName = (EditText)app.findViewById(R.id.etCustomerName_servicescheduler);
				ivFirstTimeCustomer = (CheckBox)app.findViewById(R.id.ivFirstTimeCustomer_servicescheduler);
				ivFirstTimeCustomer.setOnCheckedChangeListener(ServiceScheduler.this);
				btnDecodeVin = (Button)app.findViewById(R.id.btnDecodeVin_servicescheduler);
				btnResetSearch = (Button)app.findViewById(R.id.btnResetSearch_servicescheduler);
				btnFind = (Button)app.findViewById(R.id.btnFind_servicescheduler);
				btnSelectService = (Button)app.findViewById(R.id.btnSelectService_servicescheduler);
				btnDecodeVin.setOnClickListener(this);
				btnResetSearch.setOnClickListener(this);
				btnFind.setOnClickListener(this);
				btnSelectService.setOnClickListener(this);
				// While this global flag is set, make and model stay disabled until a year is
				// picked, since onItemSelected enables each one in turn.
				if(Global_Application.isServiceSchedulerFirstTime)
				{
					spinnerMake.setEnabled(false);
					spinnerModel.setEnabled(false);
				}
			}

			// When opened from CustomerDetail the customer is already stored in
			// Global_Application, so the search button is hidden and the name and vehicles are
			// filled in at once.
			if(Global_Application.getComingFromThisActivity() instanceof CustomerDetail)
			{
				ShowBackButton();
				overrideSearch=true;
				btnFind.setVisibility(View.GONE);
				FillUserInformationAndVehicle();
			}
			else
			{
				overrideSearch=false;
			}

			try
			{
				// Finds the DealerAutoId of the selected dealer company by comparing DealerName.
				// Each non-matching entry sets it to empty and a match breaks out, so it ends as
				// the matching id, or as empty when nothing matches.
				if(Global_Application.isDataDealers)
				{
					for(int i=0;i<Global_Application.getJArrayDataDealers().length();i++)
					{
						JSONObject js =  Global_Application.getJArrayDataDealers().getJSONObject(i);
						if(js.getString("DealerName").equals(Global_Application.getSelectedDealerCompany().toString()))
						{
							DealerAutoId = js.getString("DealerAutoId").toString();
							break;
						}
						else 
						{
							DealerAutoId = "";
						}
					}
				}
				else
				{
					DealerAutoId = "";
				}
				Log.e("DealerAutoId"," "+DealerAutoId);
				// With no dealer id the screen cannot work, so a dialog that cannot be cancelled
				// sends the user home. Otherwise the site lookup starts, and it then loads the
				// dealer id.
				if(DealerAutoId.equalsIgnoreCase("")||DealerAutoId.equalsIgnoreCase(null))
				{
					AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(ServiceScheduler.this);
					alertDialogBuilder1.setTitle("Motorline Desk");
					alertDialogBuilder1.setMessage("Unable to get Dealer Sites").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int id)
						{
							dialog.cancel();
							Intent intent=new Intent(ServiceScheduler.this,Home_Screen.class);
							startActivity(intent);
							overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

						}
					});

					AlertDialog alertDialog1 = alertDialogBuilder1.create();
					alertDialog1.show();
				}
				else
				{
					GetDealerSiteFromWeb();
				}
				
			} 
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	@Override
	public void onClick(View v) 
	{

		// These are separate if blocks rather than an else chain, but a view equals at most one
		// field, so only one block runs per click.
		if(v==btnDecodeVin)
		{
			String VIN = etSearchVin.getText().toString().trim();
			// Only a VIN of exactly 17 characters after trimming reaches the server. A shorter or
			// longer one just shows an alert.
			if(VIN.length() == 17){
				GetDataFromVIN(VIN);
			}else{
				Global_Application.showAlert("Inappropriate VIN","Motorline Desk",ServiceScheduler.this);
			}
		}
		if(v==btnFind)
		{
			String customerName  = etCustomerName.getText().toString().trim();
			// An empty name does nothing. A non-empty one opens the search screen, whose answer
			// arrives in onActivityResult under SEARCH_CUSTOMER_CODE.
			if(customerName.length()>0)
			{
				Intent i = new Intent(ServiceScheduler.this,ServiceSchedulerSearchCustomer.class);
				i.putExtra("customerName", customerName );
				startActivityForResult(i, SEARCH_CUSTOMER_CODE);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}
		}
		// This can only fire after the customer's vehicle list has loaded, because the label is
		// clickable only then.
		if(v==tvVehicleSpinner)
		{
			Intent i = new Intent(ServiceScheduler.this,ServiceSchedulerSelectVehicle.class);
			startActivityForResult(i, SELECT_VEHICLE_CODE);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
		if(v==btnSelectService)
		{
			// The customer is checked first and the vehicle second, so only one alert shows. A
			// vehicle counts if it was picked from the saved list or through the spinners.
			if(!isCustomerSelected) //If Customer is not selected yet
			{
				Log.d("TEST","customer is not selected ");
				Global_Application.showAlert("Please Select Customer","Motorline Desk",ServiceScheduler.this);
			}
			else if((!isVehicleSelected) && (!isVehicleFromSpinnerSelected))
			{
				Log.d("TEST","customer is not selected ");
				Global_Application.showAlert("Please Select appropriate Year,Make and Model","Motorline Desk",ServiceScheduler.this);
			}
			else
			{
				Log.d("TEST","All Looks fine");
				Intent intent = new Intent(ServiceScheduler.this,ServiceScheduleService.class);
				// An empty label means the vehicle came from the VIN or the spinners, so the local
				// values are copied into Global_Application. Trimming matters because customer
				// changes set the label to a single space. A saved-vehicle pick has already filled
				// the globals before its label was set.
				if(tvVehicleSpinner.getText().toString().trim().length()==0)
				{
					Global_Application.setServiceSchedulerYear(vinMakeYear);
					Global_Application.setServiceSchedulerMake(vinMake);
					Global_Application.setServiceSchedulerModel(vinModel);
					// Uses the stored vin when it is non-empty, otherwise whatever is in the VIN
					// box.
					Global_Application.setServiceSchedulerVin(vin.trim().length()>0?vin:etSearchVin.getText().toString());
					Global_Application.setServiceSchedulerFirstTimeCustomer(isFirstTimeCustomer);
					// Keeps a mileage already in Global_Application, otherwise the typed mileage,
					// otherwise "0". For example, an empty global and an empty box give "0".
					Global_Application.setServiceSchedulerMileage(Global_Application.getServiceSchedulerMileage().length()>0?Global_Application.getServiceSchedulerMileage():etSearchMileage.getText().toString().trim().length()>0?etSearchMileage.getText().toString():"0");
				}

				// Every extra is read back from Global_Application, so both vehicle paths send the
				// same fields. DealerID is the value stored by GetDealerId.
				intent.putExtra("DealerID", Global_Application.getDealerId());
				intent.putExtra("makeYear", Global_Application.getServiceSchedulerYear());
				intent.putExtra("make", Global_Application.getServiceSchedulerMake());
				intent.putExtra("makeModel", Global_Application.getServiceSchedulerModel());
				intent.putExtra("vin", Global_Application.getServiceSchedulerVin());
				intent.putExtra("isFirstTimeUser", Global_Application.getServiceSchedulerFirstTimeCustomer());
				intent.putExtra("mileage", Global_Application.getServiceSchedulerMileage());
				
				

				startActivity(intent);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}
		}
		// Returns the spinners to their blank first row and clears the text fields and selection
		// flags. The loaded make and model lists stay in their adapters.
		if(v==btnResetSearch)
		{
			spinnerMakeYear.setSelection(0);
			spinnerMake.setSelection(0);
			spinnerModel.setSelection(0);
			spinnerMake.setClickable(false);
			spinnerModel.setClickable(false);
			etSearchVin.setText("");
			etSearchVin.setEnabled(true);
			etSearchMileage.setText("");
			etCustomerName.setText("");
			isCustomerSelected = false;
			tvVehicleSpinner.setText("");
			isVehicleSelected  = false;
			isVehicleFromSpinnerSelected = false;
		}
	}

	//For Spinner
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
	{
		// Picking a real year loads the makes and disables the VIN box so the two ways of entering
		// a vehicle don't mix. During a VIN decode this is the first step of the automatic chain.
		if(parent==spinnerMakeYear)
		{
			if(position>0)
			{
				isYearSelected = true;
				vinMakeYear = spinnerMakeYear.getItemAtPosition(position).toString();
				GetAllMake();
				spinnerMake.setEnabled(true);
				etSearchVin.setEnabled(false);
			}
			else
			{
				isYearSelected = false;
			}
		}
		if(parent==spinnerMake)
		{

			if(position>0)
			{
				isMakeSelected = true;
				// Position 0 is the placeholder item with id "-1", so only real makes trigger a
				// model load for their id.
				MakeItem vehicleMakeID = (MakeItem)parent.getItemAtPosition(position);
				final String strVehicleMakeID = vehicleMakeID.getVehicleMakeId();
				vinMake = vehicleMakeID.getMakeName();
				Log.v("Vehicle Make Id"," "+strVehicleMakeID);
				GetAllModel(strVehicleMakeID);
				spinnerModel.setEnabled(true);
			}
			else
			{
				isMakeSelected = false;
			}
		}
		if(parent==spinnerModel)
		{
			if(position>0)
			{
				isModelSelected = true;
				isVehicleFromSpinnerSelected = true;
				isVehicleSelected = true;
			}
			else
			{
				isModelSelected = false;
			}
			// This runs for position 0 too, so picking the blank row sets vinModel to the
			// placeholder name " ".
			ModelItem vehicleModelID = (ModelItem)parent.getItemAtPosition(position);
			final String strVehicleModelID = vehicleModelID.getModelId();
			vinModel = vehicleModelID.getModelName();
			Log.v("Vehicle Model id "," "+strVehicleModelID);
		}	

	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) 
	{

	}
	/**
	 * Loads every make from the server asynchronously. The spinner receives a placeholder at
	 * position 0 followed by the server's makes.
	 */
	public void GetAllMake() 
	{
		try
		{
			ArrayList<Arguement> arlList = new ArrayList<Arguement>(); 
			InteractiveApi.CallMethod(ServiceScheduler.this, "GetAllMakes", arlList, new InteractiveApi.responseCallBack() 
			{				
				@Override
				public void onSuccess(String result) 
				{
					int i=0;
					int index=0;
					ArrayList<MakeItem>	arraylist_Make = new ArrayList<MakeItem>();
					// When the response is empty or the code is not "1", the list stays empty and
					// the old adapter is kept.
					if(result!=null&&!result.equals(""))
					{
						Log.v("TAG","Get All Make :"+result);
						try 
						{
							JSONObject JO_Root = new JSONObject(result);
							String ResposeCode = JO_Root.getString("ResponseCode");
							if(ResposeCode.equals("1"))
							{
								spinnerMake.setClickable(true);
								MakeItem MI = new MakeItem();
								MI.setVehicleMakeId("-1");
								MI.setMakeName(" ");
								arraylist_Make.add(MI);
								JSONArray JA_MakeList =	JO_Root.getJSONArray("MakeList");
								for(i=0;i<JA_MakeList.length();i++)
								{
									JSONObject JO_Make =	JA_MakeList.getJSONObject(i);
									MakeItem Make_Item = new MakeItem();
									Make_Item.setVehicleMakeId(JO_Make.getString("makeID"));
									Make_Item.setMakeName(JO_Make.getString("desc"));
									arraylist_Make.add(Make_Item);
									// Records the JSON index of the last make whose name matches
									// the decoded make, ignoring case. With no match the index
									// stays 0.
									if(isVinData && (JO_Make.getString("desc")).equalsIgnoreCase(vinMake))
									{
										index = i;
									}
								}
							}
							else
							{
								spinnerMake.setClickable(false);
							}
						} 
						catch (Exception e) 
						{
							Log.e("TAG",""+e.getMessage());
						}
					}
					if(arraylist_Make.size() > 0)
					{
						makeadapter = new MakeAdapter(arraylist_Make, ServiceScheduler.this);
						spinnerMake.setAdapter(makeadapter);
					}
					if(isVinData)
					{
						// The +1 skips the placeholder, so a match at JSON index 3 selects
						// position 4. Without a match, position 1, the first real make, is
						// selected. The selection fires onItemSelected, which loads the models;
						// isVinData stays true until that load finishes.
						spinnerMake.setSelection(index+1);
						
					}
					

				}
				@Override
				public void onFailure(String result) 
				{

				}
			});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Asks the server for the dealer of the site id that GetDealerSiteFromWeb stored, and keeps
	 * the first record's DealerId in Global_Application for the DealerID extra.
	 */
	public void GetDealerId() 
	{
		try 
		{
			ArrayList<Arguement> arlList = new ArrayList<Arguement>(); 
			Arguement argue = new Arguement("dealerSiteID",Global_Application.getDealerSiteId());
			arlList.add(argue);
			InteractiveApi.CallMethod(ServiceScheduler.this, "GetDealerBySiteId", arlList, new InteractiveApi.responseCallBack() 
			{			
				@Override
				public void onSuccess(String result) 
				{	
					if(result!=null&&!result.equals(""))
					{
						try 
						{
							JSONObject JO_Root = new JSONObject(result);
							String ResposeCode = JO_Root.getString("ResponseCode");
							JSONArray jArrayDealer = new JSONArray();
							if(ResposeCode.equals("1"))
							{
								jArrayDealer = JO_Root.getJSONArray("GetDealerId");
								Log.i("GetDealerId",result);
								Global_Application.setDealerId(jArrayDealer.getJSONObject(0).getString("DealerId").toString());
								Log.e("DealerId", Global_Application.getDealerId());

							}
							else if(ResposeCode.equals("4"))
							{

							}
							else if(ResposeCode.equals("2"))
							{

							}
						}
						catch (Exception e) 
						{
							e.printStackTrace();
						}	
					}

				}
				@Override
				public void onFailure(String result)
				{

				}
			});
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	/**
	 * Loads the models of one make the same way GetAllMake loads makes: a placeholder first, then
	 * the server's list. An empty response also shows "No Data Found".
	 */
	public void GetAllModel(String MakeId) 
	{
		try
		{
			ArrayList<Arguement> arlList = new ArrayList<Arguement>(); 
			Arguement argue = new Arguement("vehicleMakeID",MakeId);
			arlList.add(argue);
			InteractiveApi.CallMethod(ServiceScheduler.this, "GetAllModels", arlList, new InteractiveApi.responseCallBack() 
			{				
				@Override
				public void onSuccess(String result) 
				{
					int i=0;
					int index = 0;
					ArrayList<ModelItem>	arraylist_Model = new ArrayList<ModelItem>();
					if(result!=null&&!result.equals(""))
					{
						Log.v("TAG","Get All Model :"+result);
						try 
						{
							JSONObject JO_Root = new JSONObject(result);
							String strResponseCode = JO_Root.getString("ResponseCode");
							if(strResponseCode.equals("1"))
							{
								spinnerModel.setClickable(true);
								ModelItem mi = new ModelItem();
								mi.setModelId("-1");
								mi.setModelName(" ");
								arraylist_Model.add(mi);
								JSONArray JA_ModelList = JO_Root.getJSONArray("ModelList");
								for(i=0;i<JA_ModelList.length();i++)
								{
									JSONObject JO_Make =	JA_ModelList.getJSONObject(i);
									ModelItem Make_Item = new ModelItem();
									Make_Item.setModelId(JO_Make.getString("modelID"));
									Make_Item.setModelName(JO_Make.getString("modelName"));
									arraylist_Model.add(Make_Item);
									// Same matching rule as for makes: the last case-insensitive
									// name match wins, and with no match the index stays 0.
									if(isVinData && (JO_Make.getString("modelName")).equalsIgnoreCase(vinModel))
									{
										index = i;
									}
								}
							}
							else
							{
								spinnerModel.setClickable(false);
							}
						} 
						catch (Exception e) 
						{
							Log.e("TAG",""+e.getMessage());
						}
					}
					else
					{
						Global_Application.showAlert("No Data Found", "Motorline Desk", ServiceScheduler.this);
					}
					if(arraylist_Model.size() > 0)
					{
						modeladapter = new ModelAdapter(arraylist_Model,ServiceScheduler.this);
						spinnerModel.setAdapter(modeladapter);
					}
					if(isVinData)
					{
						// Selecting the matched model sets the vehicle flags through
						// onItemSelected. Clearing isVinData here ends the VIN chain, so later
						// manual picks are not auto-selected.
						spinnerModel.setSelection(index+1);
						isVinData = false;
					}
					
				}
				@Override
				public void onFailure(String result) 
				{

				}
			});

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Asks the server to decode a VIN. On code "1" it stores year, make and model and starts the
	 * spinner chain by selecting the year. Code "4", or an empty result, shows "No Data Found".
	 */
	public void GetDataFromVIN(String vin) 
	{
		try
		{
			ArrayList<Arguement> arlList = new ArrayList<Arguement>(); 
			Arguement argue = new Arguement("vin",vin);
			arlList.add(argue);
			InteractiveApi.CallMethod(ServiceScheduler.this, "GetDataFromVIN", arlList, new InteractiveApi.responseCallBack() 
			{				
				@Override
				public void onSuccess(String result) 
				{
					if(result!=null && !result.equals(""))
					{
						Log.v("TAG","VIN op "+result);
						try 
						{
							JSONObject JO_Root = new JSONObject(result);
							String strResposeCode = JO_Root.getString("ResponseCode");
							if(strResposeCode.equals("1"))
							{
								Log.v("TAG","Vin success");
								isVinData = true;
								vinMakeYear = JO_Root.getString("Year");
								vinMake = JO_Root.getString("MakeName");
								vinModel = JO_Root.getString("ModelName");
								// ArrayAdapter.getPosition returns -1 for a missing item.
								// Requiring a value above 0 also rules out the blank entry, so a
								// year outside the 31 listed ones turns isVinData off and nothing
								// is selected automatically.
								int yearPosition = makeYearAdapter.getPosition(vinMakeYear);
								if(yearPosition > 0)
								{
									spinnerMakeYear.setSelection(yearPosition);
								}
								else
								{
									isVinData = false;
								}


							}
							else if(strResposeCode.equals("4"))
							{
								Global_Application.showAlert("No Data Found", "Motorline Desk", ServiceScheduler.this);

							}

						}

						catch (Exception e) 
						{
							Log.e("TAG","Error @ 493");
							e.printStackTrace();
						}
					}
					else
					{
						Global_Application.showAlert("No Data Found", "Motorline Desk", ServiceScheduler.this);
					}
					
				}
				@Override
				public void onFailure(String result)
				{

				}
			});
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

	}

	//METHOD TO GET A VEHICLES ASSOCIATED WITH CUSTOMER ID
	public void GetVehicleFromCustomerID() 
	{
		try
		{
			ArrayList<Arguement> arlList = new ArrayList<Arguement>(); 
			Arguement argue = new Arguement("customerID",Global_Application.getShowroomCustCustomerID());
			arlList.add(argue);
			InteractiveApi.CallMethod(ServiceScheduler.this, "GetCustomerVehicleByCustomerId", arlList, new InteractiveApi.responseCallBack() 
			{				
				@Override
				public void onSuccess(String result) 
				{
					if(result!=null && !result.equals(""))
					{
						Log.v("TAG","Vehicle op "+result);
						try 
						{
							JSONObject JO_Root = new JSONObject(result);
							String strResposeCode = JO_Root.getString("ResponseCode");
							if(strResposeCode.equals("1"))
							{
								JVehicleList  = JO_Root.getJSONArray("GetCustomerVehicleList");
								// An empty list under code "1" leaves the clickable state as it
								// was.
								if(JVehicleList.length()>0)
								{
									tvVehicleSpinner.setClickable(true);
									global_app.Status_customerVehicles = JO_Root;	
								}								
							}
							else if(strResposeCode.equals("4"))
							{
								// Code "4" means the customer has no vehicles, so the label is
								// disabled and the stored response is replaced with an empty
								// object.
								tvVehicleSpinner.setClickable(false);
								global_app.Status_customerVehicles = new JSONObject();
								Global_Application.showAlert("No Vehicles Found", "Motorline Desk", ServiceScheduler.this);
							}
							else if(strResposeCode.equals("2"))
							{
								Global_Application.showAlert("Unable to Find Vehicles", "Motorline Desk", ServiceScheduler.this);
							}

						}

						catch (JSONException e)
						{
							e.printStackTrace();
						}

					}
					else
					{
						Global_Application.showAlert("No Vehicles Found", "Motorline Desk", ServiceScheduler.this);
					}
				}
				@Override
				public void onFailure(String result)
				{
					
				}
			});
		}

		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Marks the customer as selected from the values in Global_Application. Only a customer id
	 * different from selectedCustomerID changes the name, resets the vehicle and reloads the
	 * vehicles, so picking the same customer again keeps the choice.
	 */
	void FillUserInformationAndVehicle() 
	{
		isCustomerSelected = true;//Customer is selected
		if(!selectedCustomerID.equals(Global_Application.getShowroomCustCustomerID()))//if selected customer is not same as previously selected one
		{
			
			// Missing first or last names become empty, and trimming drops the spare space. For
			// example, a first name with a null last name gives just the first name.
			String CustomerName  = (Global_Application.getShowroomCustFirstName()!=null?Global_Application.getShowroomCustFirstName():"")+" "+(Global_Application.getShowroomCustLastName()!=null?Global_Application.getShowroomCustLastName():"");
			customerName = CustomerName;
			etCustomerName.setText(customerName.trim());
			
			selectedCustomerID = Global_Application.getShowroomCustCustomerID();
			// A vehicle picked through the spinners doesn't belong to a customer, so it survives
			// the change. A saved vehicle from the old customer doesn't.
			if(!isVehicleFromSpinnerSelected)
			{
				isVehicleSelected = false;//Clear vehicle
			}
			
			// A single space clears the label while btnSelectService still treats it as empty
			// after trimming.
			tvVehicleSpinner.setText(" ");
			GetVehicleFromCustomerID();
		}
	}

	/**
	 * Handles the customer search and the vehicle pick. Both screens return their choice through
	 * Global_Application, not through the Intent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
	
		
		if(requestCode == SEARCH_CUSTOMER_CODE)//if came from search customer page
		{
			if(resultCode==RESULT_OK)//User is found
			{
				isCustomerSelected = true;//Customer is selected
				try
				{
					// Same change check as FillUserInformationAndVehicle. The else branch only
					// refreshes the name for the same customer.
					if(!selectedCustomerID.equals(Global_Application.getShowroomCustCustomerID()))//if selected customer is not same as previously selected one
					{
						String CustomerName  = (Global_Application.getShowroomCustFirstName()!=null?Global_Application.getShowroomCustFirstName():"")+" "+(Global_Application.getShowroomCustLastName()!=null?Global_Application.getShowroomCustLastName():"");
						customerName = CustomerName;
						etCustomerName.setText(customerName.trim());
						
						selectedCustomerID = Global_Application.getShowroomCustCustomerID();
						if(!isVehicleFromSpinnerSelected)
						{
							isVehicleSelected = false;//Clear vehicle
						}
						tvVehicleSpinner.setText(" ");
						GetVehicleFromCustomerID();
					}
					else //If same customer is selected
					{
						String CustomerName  = Global_Application.getShowroomCustFirstName()+" "+Global_Application.getShowroomCustLastName();
						customerName = CustomerName;
						etCustomerName.setText(customerName.trim());
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			else if(resultCode==RESULT_CANCELED )//If user is not selected still result Cancelled
			{
				// A cancelled search still counts as a selected customer when Global_Application
				// already holds a customer id from an earlier choice.
				if(!Global_Application.getShowroomCustCustomerID().equalsIgnoreCase(""))
				{
					isCustomerSelected = true;//Customer is selected
				}
				try
				{
					if(!selectedCustomerID.equals(Global_Application.getShowroomCustCustomerID()))//if selected customer is not same as previously selected one
					{
						String CustomerName  = Global_Application.getShowroomCustFirstName()+" "+Global_Application.getShowroomCustLastName();
						customerName = CustomerName;
						etCustomerName.setText(customerName.trim());
						selectedCustomerID = Global_Application.getShowroomCustCustomerID();
						if(!isVehicleFromSpinnerSelected)
						{
							isVehicleSelected = false;//Clear vehicle
						}
						tvVehicleSpinner.setText(" ");
						GetVehicleFromCustomerID();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		if(requestCode == SELECT_VEHICLE_CODE)//if came from select vehicle page
		{
			// The label shows the picked vehicle from the globals. The spinners go back to blank
			// and become unclickable, and since the label is no longer empty, btnSelectService
			// leaves the globals as they are.
			if(resultCode==RESULT_OK)
			{
				try
				{
					tvVehicleSpinner.setText(Global_Application.getServiceSchedulerYear()+" "+Global_Application.getServiceSchedulerMake()+" "+Global_Application.getServiceSchedulerModel());
					isVehicleSelected = true;
					spinnerMakeYear.setSelection(0);
					spinnerMake.setSelection(0);
					spinnerModel.setSelection(0);
					spinnerMake.setClickable(false);
					spinnerModel.setClickable(false);
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Sends the dealer id and the dealer name as userId. On code "1" it stores the first site's id
	 * and name, then calls GetDealerId, which must run after this because it reads the stored site
	 * id.
	 */
	public void GetDealerSiteFromWeb() 
	{
		try 
		{
			ArrayList<Arguement> arrayList = new ArrayList<Arguement>();
			Arguement argue = new Arguement("dealerAutoId",DealerAutoId); 
			Arguement argue1 = new Arguement("userId",Global_Application.getDealername() != null ?Global_Application.getDealername():""); 
			arrayList.add(argue);
			arrayList.add(argue1);
			InteractiveApi.CallMethod(ServiceScheduler.this, "GetDealerSites", arrayList, new InteractiveApi.responseCallBack() 
			{
				@Override
				public void onSuccess(String result) 
				{
					if(result!=null && !result.equals(""))
					{
						try 
						{
							JSONObject JO_Root = new JSONObject(result);
							JSONArray jArrayDealer = new JSONArray();
							String ResponseCode = JO_Root.getString("ResponseCode");
							if(ResponseCode.equals("1"))
							{
								jArrayDealer = JO_Root.getJSONArray("DataDealerSites");
								Log.i("GetDataDealerSites",result);
								Global_Application.setDealerSiteId(jArrayDealer.getJSONObject(0).getString("DealerSiteId"));
								Global_Application.setDealerSiteName(jArrayDealer.getJSONObject(0).getString("DealerSiteName"));
								GetDealerId();
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					else
					{
						Log.e("TAG","Result is null in Get Dealer Site");
					}
				}
				@Override
				public void onFailure(String result)
				{

				}
			});
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	@Override
	protected void onPause()
	{
		super.onPause();
	}


	@Override
	protected void onResume() 
	{
		super.onResume();
		// Runs only when the rooftop-change flag is set. Clearing it first means the rooftop
		// switch and the dealer lookup, repeated from onCreate, happen once per change.
		if(GlobalDealerRooftopSelection.isForChange)
		{
			GlobalDealerRooftopSelection.isForChange = false;
			GlobalDealerRooftopSelection.ChangeRooftop();
			try
			{
				if(Global_Application.isDataDealers)
				{
					for(int i=0;i<Global_Application.getJArrayDataDealers().length();i++)
					{
						JSONObject js =  Global_Application.getJArrayDataDealers().getJSONObject(i);
						if(js.getString("DealerName").equals(Global_Application.getSelectedDealerCompany().toString()))
						{
							DealerAutoId = js.getString("DealerAutoId").toString();
							break;
						}
						else 
						{
							DealerAutoId = "";
						}
					}
				}
				else
				{
					DealerAutoId = "";
				}
				Log.e("DealerAutoId"," "+DealerAutoId);
				if(DealerAutoId.equalsIgnoreCase("")||DealerAutoId.equalsIgnoreCase(null))
				{
					AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(ServiceScheduler.this);
					alertDialogBuilder1.setTitle("Motorline Desk");
					alertDialogBuilder1.setMessage("Unable to get Dealer Sites").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int id)
						{
							dialog.cancel();
							Intent intent=new Intent(ServiceScheduler.this,Home_Screen.class);
							startActivity(intent);
							overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

						}
					});

					AlertDialog alertDialog1 = alertDialogBuilder1.create();
					alertDialog1.show();
				}
				else
				{
					GetDealerSiteFromWeb();
				}
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		// The checkbox tag mirrors the state as 1 or 0, and the "True"/"False" string is the value
		// btnSelectService passes on.
		if(buttonView == ivFirstTimeCustomer)
		{
			if(isChecked)
			{
				ivFirstTimeCustomer.setTag(1);
				isFirstTimeCustomer ="True";
				Log.i("isFirstTimeCustomer", "True");
			}
			else
			{
				ivFirstTimeCustomer.setTag(0);
				isFirstTimeCustomer ="False";
				Log.i("isFirstTimeCustomer", "False");
			}
		}

	}


	@Override
	public void onBackPressed() 
	{
		// When opened from CustomerDetail the default back handling applies. Otherwise the caller
		// gets RESULT_CANCELED before the activity finishes.
		if(Global_Application.getComingFromThisActivity() instanceof CustomerDetail)
		{
			super.onBackPressed();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			
		}
		else
		{
			setResult(RESULT_CANCELED);
			ServiceScheduler.this.finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
		}
	}

	/**
	 * Called with a navigation position that isn't used. It inflates a fresh copy of the layout,
	 * puts it in the content frame and points app at it.
	 */
	@Override
	public void selectItem(int position) 
	{
		// reload the main content layout
		inflater = LayoutInflater.from(ServiceScheduler.this);
		app = inflater.inflate(R.layout.service_scheduler,null);
		FrameLayout frameLayout = (FrameLayout)findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);
	}
}
