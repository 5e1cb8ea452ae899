/*
 * Shows the vehicles that match the stock type, year, make and model passed in the launching
 * Intent, and attaches a tapped vehicle to the current customer and lead. onCreate places the
 * layout in the content frame, reads the filters and calls GetVehicleList, which sends them to the
 * "SearchVehiclesForLeads" method; its callback either shows a message or fills the inner adapter.
 * Tapping a row's checkbox toggles that VIN in the adapter's selection and calls
 * AddSelectedVehicleToCustomer. A success response there sets isVehileAdded, which onBackPressed
 * later reads to return RESULT_OK instead of RESULT_CANCELED.
 */
package com.belbefen.dealerpeak.leads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.MyListCheckBox;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeadSelectVehicle extends CustomActionBar implements View.OnClickListener
{	
	LayoutInflater inflater = null;
	View app;
		
	ListView vehicle_list;
	TextView tv_nodatafound;
	LeadAdapterSelectVehicle adptr_select_vehicl;
	Global_Application global_app;
	
	/**
	 * The filter values come from Intent extras, except the rooftop id, which comes from
	 * Global_Application; a missing extra stays null and is sent as is.
	 */
	String str_rooftopID,str_stockType,str_year,str_make,str_model;
	/**
	 * Becomes true only when the add call returns code "1", and is read by onBackPressed to choose
	 * the activity result.
	 */
	Boolean isVehileAdded=false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		super.setSelectedPage(CustomActionBar.PAGE_LEAD_MANAGER,"");
		try
		{
			inflater = LayoutInflater.from(LeadSelectVehicle.this);
			getSupportActionBar().setTitle("Vehicles");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			
			global_app = new Global_Application();
			// The layout is inflated and put into the shared content frame only while app is still
			// null, so the views found below belong to it.
			if (app == null) 
			{
				app = inflater.inflate(R.layout.activity_select_vehicle, null);
				
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
				frameLayout.removeAllViews();
				frameLayout.addView(app);
			}
			
			Intent intent = getIntent();
						
			// Concatenating with "" turns the rooftop id into a String, the form every request
			// parameter takes here.
			str_rooftopID = "" + Global_Application.getRoofTopId();
			str_stockType = intent.getStringExtra("stockType");
			str_year = intent.getStringExtra("year");
			str_make = intent.getStringExtra("make");
			str_model = intent.getStringExtra("model");
			
			tv_nodatafound=(TextView) app.findViewById(R.id.tv_nodatafound);
			tv_nodatafound.setTypeface(face);
			
			vehicle_list=(ListView) app.findViewById(R.id.listView_select_vehicle);
			// Called last because its callback writes to vehicle_list and tv_nodatafound, which
			// must already be assigned.
			GetVehicleList();	
			
		}
		catch (Exception e) 
		{	
			// Any setup failure only shows a toast; the activity stays open with whatever was set
			// up before the failure.
			Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
		}
	}
	
	public void GetVehicleList()
	{
		try
		{
			ArrayList<Arguement> arrayList=new ArrayList<Arguement>();
			Arguement jParam1=new Arguement("rooftopId",str_rooftopID);
			Arguement jParam2=new Arguement("workingLeadID","" + Global_Application.getWorkingLeadId());
			Arguement jParam3=new Arguement("year",str_year);
			Arguement jParam4=new Arguement("make",str_make);
			Arguement jParam5=new Arguement("model",str_model);
			Arguement jParam6=new Arguement("stockType",str_stockType);
						
			arrayList.add(jParam1);
			arrayList.add(jParam2);
			arrayList.add(jParam3);
			arrayList.add(jParam4);
			arrayList.add(jParam5);
			arrayList.add(jParam6);
			
			
			InteractiveApi.CallMethod(LeadSelectVehicle.this, "SearchVehiclesForLeads", arrayList, new InteractiveApi.responseCallBack()
			{
				@Override
				public void onSuccess(String result)
				{
					Intent intent=new Intent();
					Log.d("list iTem",result);
					// Sets a cancelled result as soon as a response arrives; onBackPressed
					// replaces it with its own result when the screen closes.
					setResult(RESULT_CANCELED, intent);
					if(result != null && !result.equals(""))
					{
						try
						{
							AlertDialog.Builder builder =new AlertDialog.Builder(LeadSelectVehicle.this)
																		.setTitle(getResources().getString(R.string.appName));
							JSONObject jsonObject =new JSONObject(result);
							
							// The code is trimmed and compared case-insensitively: "4" means no
							// vehicles, "2" a server-side failure and "1" success; any other code
							// leaves the screen unchanged.
							String responseCode = jsonObject.getString("ResponseCode").toString();
							
							if  (responseCode.trim().equalsIgnoreCase("4"))
							{
								vehicle_list.setVisibility(View.GONE);
								tv_nodatafound.setVisibility(View.VISIBLE);
								tv_nodatafound.setText("No Vehicle Found.");
							}
							else if(responseCode.trim().equalsIgnoreCase("2"))
							{
								vehicle_list.setVisibility(View.GONE);
								tv_nodatafound.setVisibility(View.VISIBLE);
								tv_nodatafound.setText("Unable to retrieve Vehicles.");
							}
							else if(responseCode.trim().equalsIgnoreCase("1"))
							{
								// The adapter wraps the array under "GetCustomerVehicleList"
								// directly, one row per element.
								JSONArray jCustomerArray=jsonObject.getJSONArray("GetCustomerVehicleList");
								
								adptr_select_vehicl=new LeadAdapterSelectVehicle(LeadSelectVehicle.this, jCustomerArray);
								vehicle_list.setAdapter(adptr_select_vehicl);
							}							
						}
						catch(Exception ex)
						{
							// Parse errors, including a missing ResponseCode, are only logged, so
							// the list stays empty and no message is shown.
							Log.e("TAG", ""+ex.getMessage());
						}
					}
					else
					{
						// A null or empty response is shown the same way as code "4".
						vehicle_list.setVisibility(View.GONE);
						tv_nodatafound.setVisibility(View.VISIBLE);
						tv_nodatafound.setText("No Vehicle Found.");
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
			// Only failures while building or sending the request reach this alert.
			Global_Application.showAlert("Unable to Retrieve Data", "Alert", LeadSelectVehicle.this);
			e.printStackTrace();
		}
	}
	
	@Override
	public void onBackPressed()
	{
		// Both branches finish with the same slide-right animation and return the launching
		// Intent; only the result code differs.
		if (isVehileAdded)
		{
			setResult(RESULT_OK, getIntent());
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
		}
		else
		{
			setResult(RESULT_CANCELED, getIntent());
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
		}
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
	}
	
	public void AddSelectedVehicleToCustomer(String strVIN)
	{
		try
		{
			ArrayList<Arguement> arrayList=new ArrayList<Arguement>();
			Arguement jParam1=new Arguement("customerID",Global_Application.getCustomerId());
			Arguement jParam2=new Arguement("vin",strVIN);
			// The dealer name is sent as the user id, with an empty string when it is null.
			Arguement jParam3=new Arguement("userId", Global_Application.getDealername()!=null?Global_Application.getDealername():"");
			Arguement jParam4=new Arguement("workingLeadId","" + Global_Application.getWorkingLeadId());
			
			arrayList.add(jParam1);
			arrayList.add(jParam2);
			arrayList.add(jParam3);
			arrayList.add(jParam4);
			
			InteractiveApi.CallMethod(getApplicationContext(), "AddSelectedVehicleToCustomer", arrayList, new InteractiveApi.responseCallBack()
			{
				@Override
				public void onSuccess(String result) 
				{
					if(result != null && !result.equals(""))
					{
						try
						{
							JSONObject jObj =new JSONObject(result);
							String responseCode = jObj.getString("ResponseCode").toString();
							
							// Codes "4" and "2" show the same generic alert, "1" is success, and
							// any other code shows the server's ResponseMsg.
							if (responseCode.trim().equalsIgnoreCase("4"))
							{
								Global_Application.showAlert("Unable to Add Vehicle", getResources().getString(R.string.appName), getApplicationContext());
							}
							else if(responseCode.trim().equalsIgnoreCase("2"))
							{
								Global_Application.showAlert("Unable to Add Vehicle", getResources().getString(R.string.appName), getApplicationContext());
							}
							else if(responseCode.trim().equalsIgnoreCase("1"))
							{
								// The stored desired vehicle text changes only when GetCustomers
								// exists, has at least one entry and that entry has a non-null
								// DesiredVehicle; otherwise the earlier value is kept.
								if (!jObj.isNull("GetCustomers"))
								{
									JSONArray jArr = jObj.getJSONArray("GetCustomers");
									if (jArr.length() > 0 && !jArr.getJSONObject(0).isNull("DesiredVehicle"))
										Global_Application.desiredVehicleFromSearch=jArr.getJSONObject(0).getString("DesiredVehicle");
								}
								
								// Set before the confirmation alert so that a later back press
								// reports RESULT_OK.
								isVehileAdded=true;
								global_app.showAlert("Vehicle Added Successfully",getResources().getString(R.string.appName),LeadSelectVehicle.this,true);
							}
							else
							{
								Global_Application.showAlert(jObj.getString("ResponseMsg"),getResources().getString(R.string.appName),getApplicationContext());
							}
						}
						catch (JSONException e)
						{
							e.printStackTrace();
							// A malformed response falls back to the generic alert, shown with the
							// activity as context.
							Global_Application.showAlert("Unable to Add Vehicle", getResources().getString(R.string.appName), LeadSelectVehicle.this);
						}
					}
					else
					{
						Global_Application.showAlert("Unable to Add Vehicle", getResources().getString(R.string.appName), getApplicationContext());
					}
				}
				
				@Override
				public void onFailure(String result) {
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Binds each JSON vehicle to a row and keeps the VINs the user has toggled on in
	 * selected_vehicles, which lives only as long as this adapter.
	 */
	public class LeadAdapterSelectVehicle extends BaseAdapter
	{
		Activity activity;
		JSONArray arr;
		/**
		 * Overwritten on every getView call, so it only holds the row most recently bound; click
		 * handlers read the VIN from the checkbox tag instead.
		 */
		JSONObject currentitem;
		ArrayList<String> selected_vehicles;
		Global_Application global_app;

		LayoutInflater inflater = null;

		public LeadAdapterSelectVehicle(Activity act, JSONArray json)
		{
			activity = act;
			this.arr = json;
			selected_vehicles = new ArrayList<String>();
			inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The cast requires the application object to be a Global_Application, or the
			// constructor throws ClassCastException.
			global_app = (Global_Application) act.getApplicationContext();
		}

		@Override
		public int getCount() 
		{
			return arr.length();
		}

		@Override
		public String getItem(int position) 
		{
			// Returns the row's JSON as text, or null when the element at that position can't be
			// read as an object.
			String item=null;
			try
			{
				JSONObject jobj =  arr.getJSONObject(position);
				item = jobj instanceof JSONObject ? JSONObjectInstrumentation.toString( jobj ) : jobj.toString();
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
			return item;
		}

		@Override
		public long getItemId(int position) 
		{
			// Every row reports id 0, so the list can't tell rows apart by id.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,ViewGroup parent) 
		{
			View view = convertView;
			// Recycled row views are reused and only inflated when none is supplied.
			if (convertView == null)
			{
				view = inflater.inflate(R.layout.row_select_vehicle_item, null);
			}
			final MyListCheckBox chk_vehicl = (MyListCheckBox) view.findViewById(R.id.imageView_select_currentvehicles);
			TextView ymm=(TextView) view.findViewById(R.id.tvYearMakeModel_rowSelectVehicleItem);
			TextView vin=(TextView) view.findViewById(R.id.tvVIN_rowSelectVehicleItem);
			TextView stock=(TextView) view.findViewById(R.id.tvStockNo_rowSelectVehicleItem);

			try 
			{
				currentitem = arr.getJSONObject(position);

				ymm.setText( currentitem.getString("Year") + " " + 
							 currentitem.getString("Make") + " " + 
							 currentitem.getString("Model"));
				
				vin.setText(currentitem.getString("Vin"));
				
				stock.setText("Stock No.: " + currentitem.getString("StockNumber"));
				
				// The VIN is kept on the checkbox so the listener acts on the row's own vehicle
				// even after the view is recycled for another position.
				chk_vehicl.setTag(currentitem.getString("Vin"));
				
				// The checked state is reset from selected_vehicles on every bind, since a
				// recycled view keeps the state of the row it last showed.
				if (selected_vehicles.contains(currentitem.getString("Vin"))) 
				{
					chk_vehicl.setChecked(true); 
				}
				else
				{
					chk_vehicl.setChecked(false);
				}
				
				// A new listener replaces the previous one on each bind, so a recycled view never
				// acts for its old row.
				chk_vehicl.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						MyListCheckBox chk = (MyListCheckBox) v;
						String vehicl_vin = v.getTag().toString();

						// Toggles membership: a VIN already in the list is removed and unchecked,
						// otherwise it is added and checked.
						if (selected_vehicles.contains(vehicl_vin))
						{
							chk.setChecked(false);
							selected_vehicles.remove(vehicl_vin);
						}
						else
						{
							chk.setChecked(true);
							selected_vehicles.add(vehicl_vin);
						}
						
						Log.e("*********", "" + chk.getTag() + "___ID__" + Global_Application.getDealerUserID());
						
						// A null or empty tag, for example a vehicle whose Vin is "", shows an
						// alert instead of calling the server.
						if(chk.getTag() != null && !"".equals(chk.getTag().toString()))
						{
							// The add request is sent after every tap, whether this tap checked or
							// unchecked the box.
							AddSelectedVehicleToCustomer(chk.getTag().toString());
						}
						else
						{
							Global_Application.showAlert("VIN number does not exists", getResources().getString(R.string.appName), activity);	
						}
					}
				});
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			return view;
		}

	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    switch (item.getItemId()) 
	    {
	    // The action bar's home button goes through the same path as the hardware back button, so
	    // the same result code is returned.
	    case android.R.id.home:
	        onBackPressed();
	        return true;
	    default:
	    	return super.onOptionsItemSelected(item);
	    }
	}
	
	@Override
	public void selectItem(int position) 
	{
		// Replaces the frame content with a freshly inflated layout; vehicle_list and
		// tv_nodatafound keep pointing at the views found in onCreate.
		inflater = LayoutInflater.from(LeadSelectVehicle.this);
		app = inflater.inflate(R.layout.activity_select_vehicle, null);

		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);
	}
	
	@Override
	public void onClick(View v) 
	{
		
	}
}
