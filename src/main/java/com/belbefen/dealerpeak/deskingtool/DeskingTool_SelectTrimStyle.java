/*
 * Lets the user pick a trim and a style for the vehicle whose VIN is held in
 * Global_Application.vIN, then save that pair to inventory. onCreate inflates the layout into the
 * shared content frame, reads the CallFrom extra and asks the server for the trim and style
 * options. The success callback fills both spinners, and each list starts with a placeholder row.
 * Pressing the update button stores the chosen positions in TrimIndex and StyleIndex, and
 * SaveVehicleTrimAndStyle then sends the matching names, so it relies on the lists built by the
 * load step. A successful save closes with RESULT_OK, while back or the home button closes with
 * RESULT_CANCELED.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.Salesperson;
import com.belbefen.dealerpeak.SalespersonAdapter;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeskingTool_SelectTrimStyle extends CustomActionBar implements View.OnClickListener
{
	View app;
	LayoutInflater inflater;
	Global_Application global_app;
	Spinner spiStyle,spiTrim;
	Button  btnUpdateInventory;
	/**
	 * TrimIndex and StyleIndex hold spinner positions copied in onClick and read by
	 * SaveVehicleTrimAndStyle. CallFrom holds the caller's extra and stays 0 when no extras
	 * arrive.
	 */
	int TrimIndex,StyleIndex,CallFrom;
	Salesperson objSalesperson;
	SalespersonAdapter SVAdapter;
	AlertDialog alertDialog;
	JSONObject jObj;
	/**
	 * Spinner backing lists. Row 0 of each is a placeholder, so a list index equals the spinner
	 * position one to one.
	 */
	ArrayList<Salesperson> Arr_spinnerTrim = new ArrayList<Salesperson>();
	ArrayList<Salesperson> Arr_spinnerStyle = new ArrayList<Salesperson>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		super.setSelectedPage(CustomActionBar.PAGE_DESKINGTOOL,"");
		try{
			inflater=LayoutInflater.from(this);
			getSupportActionBar().setTitle("Select Additional Features");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			// app is null on every fresh onCreate, so the layout is always inflated here and
			// becomes the only child of the content frame.
			if(app==null)
			{
				app=inflater.inflate(com.belbefen.dealerpeak.R.layout.desking_tool_select_trim_style, null);
				FrameLayout layout=(FrameLayout)findViewById(R.id.content_frame);
				layout.removeAllViews();
				layout.addView(app);
			}
			global_app=(Global_Application)getApplication();
			/*/--Get the values from previous activity--*/
			Bundle extras=getIntent().getExtras();
			if(extras!=null)
			{
				// Bundle.getInt yields 0 when the key is absent, which the save dialog treats like
				// any value other than 1, 2 or 3.
				CallFrom    =extras.getInt("CallFrom");
			}
			spiTrim   =(Spinner)app.findViewById(R.id.spinnerTrim_dtst);
			spiStyle  =(Spinner)app.findViewById(R.id.spinnerStyle_dtst);
			btnUpdateInventory=(Button)app.findViewById(R.id.btnUpdateInventory_dtst);
			btnUpdateInventory.setOnClickListener(this);
			// The VIN comes from a static field, which DeskingtoolDesiredVehicle sets after a
			// vehicle is picked, so it must be filled before this screen opens.
			GetVehicleTrimAndStyle(Global_Application.vIN);
		}
		catch(Exception ex){ex.printStackTrace();}
	}
	@Override
	public void onClick(View v)
	{
		if(v.getId()==R.id.btnUpdateInventory_dtst)
		{
			// Position 0 is the placeholder, so both spinners need a real choice. For example,
			// trim 2 with style 0 shows the alert and nothing is sent. Before the load callback
			// sets the adapters, both positions are -1, which also shows the alert.
			if(spiTrim.getSelectedItemPosition()>0 && spiStyle.getSelectedItemPosition()>0 )
			{
				TrimIndex =spiTrim.getSelectedItemPosition();
				StyleIndex=spiStyle.getSelectedItemPosition();
				SaveVehicleTrimAndStyle();
			}
			else
			{
				alertDialog = new AlertDialog.Builder(this).create();
				alertDialog.setTitle("DealerPeak Plus");
				
				alertDialog.setMessage(" Select Value from this list");
				alertDialog.setButton("Ok",new DialogInterface.OnClickListener() 
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						alertDialog.dismiss();
					}
				});
				alertDialog.show();
			}	
		}
	}
	
	/*/--Call the API for Getting the Trim and Style--*/
	public void GetVehicleTrimAndStyle(String VIN)
	{
		try
		{
			ArrayList<Arguement> list= new ArrayList<Arguement>();
			list.add(new Arguement("vin",VIN));
			// The call is asynchronous. The spinners have no adapters until onSuccess parses the
			// reply.
			InteractiveApi.CallMethod(this,"GetVehicleTrimAndStyle",list, new InteractiveApi.responseCallBack()
			{	
				@Override
				public void onSuccess(String result) 
				{
					if(result!=null&&!result.equals(""))
					{
						try 
						{
							JSONObject jObj =new JSONObject(result);
							String RCode=jObj.getString("ResponseCode");
							// Code 1 carries two string arrays, GetTrim and GetStyle, which become
							// the spinner rows. Codes 4 and 2 show alerts, code 7 starts a new
							// instance of this same activity, and any other code leaves the
							// spinners as they were.
							if(RCode.equals("1"))
							{
								JSONArray JGetTrim =jObj.getJSONArray("GetTrim");
								JSONArray JGetStyle=jObj.getJSONArray("GetStyle");
								
								// Salesperson objects serve as plain name rows here. The id stays
								// empty, and only the name is shown and later sent. For example,
								// GetTrim ["LX","EX"] gives the rows [Select Trim], LX and EX at
								// positions 0 to 2.
								Arr_spinnerTrim =new ArrayList<Salesperson>();
								objSalesperson  =new Salesperson();
								objSalesperson.setSalespersonId("");
								objSalesperson.setSalespersonName("[Select Trim]");
								Arr_spinnerTrim.add(objSalesperson);		
								for (int i = 0; i < JGetTrim.length(); i++)
								{
									objSalesperson =new Salesperson();
									objSalesperson.setSalespersonId("");
									objSalesperson.setSalespersonName(JGetTrim.getString(i));
									Arr_spinnerTrim.add(objSalesperson);
								}
								SVAdapter     =new SalespersonAdapter(Arr_spinnerTrim, DeskingTool_SelectTrimStyle.this);
								spiTrim.setAdapter(SVAdapter);
								
								// The style list is built the same way, with its own placeholder
								// at position 0.
								Arr_spinnerStyle =new ArrayList<Salesperson>();
								objSalesperson   =new Salesperson();
								objSalesperson.setSalespersonId("");
								objSalesperson.setSalespersonName("[Select Style]");
								Arr_spinnerStyle.add(objSalesperson);
								for (int i = 0; i < JGetStyle.length(); i++)
								{
									objSalesperson =new Salesperson();
									objSalesperson.setSalespersonId("");
									objSalesperson.setSalespersonName(JGetStyle.getString(i));
									Arr_spinnerStyle.add(objSalesperson);
								}
								SVAdapter     =new SalespersonAdapter(Arr_spinnerStyle, DeskingTool_SelectTrimStyle.this);
								spiStyle.setAdapter(SVAdapter);
							}
							else if(RCode.equals("4"))
							{
								global_app.showAlert("No Data Found", "DealerPeak Plus", DeskingTool_SelectTrimStyle.this, true);
							}
							else if(RCode.equals("2"))
							{
								global_app.showAlert("Unable to retrieve data", "DealerPeak Plus", DeskingTool_SelectTrimStyle.this, true);
							}
							else if(RCode.equals("7"))
							{
								Intent objIntent=new Intent(DeskingTool_SelectTrimStyle.this,DeskingTool_SelectTrimStyle.class);
								startActivity(objIntent);
								overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
							}
						}
						catch (Exception e) 
						{
						
							e.printStackTrace();
						}
					}
					else
					{
						Global_Application.showAlert("No Data Found", "DealerPeak Plus",DeskingTool_SelectTrimStyle.this);
					}
				}
				@Override
				public void onFailure(String result) 
				{}
			});
		}
		catch(Exception ex){ex.printStackTrace();}
	}
	/*/--Call the API for Save the Trim and Style--*/
	public void SaveVehicleTrimAndStyle()
	{
		try
		{
			ArrayList<Arguement> list= new ArrayList<Arguement>();
			// Trim and style are sent by display name, taken from the lists at the stored
			// positions, together with the rooftop id and the same static VIN used for loading.
			// With the rows [Select Trim], LX, EX and TrimIndex 2, the trim argument is EX.
			Arguement  ArgRooftopId  =new Arguement("rooftopId",String.valueOf(Global_Application.getRoofTopId()));
			Arguement  ArgVin        =new Arguement("vin",Global_Application.vIN);
			Arguement  ArgTrim       =new Arguement("trim",Arr_spinnerTrim.get(TrimIndex).getSalespersonName());
			Arguement  ArgStyle      =new Arguement("style",Arr_spinnerStyle.get(StyleIndex).getSalespersonName());
			list.add(ArgRooftopId);
			list.add(ArgVin);
			list.add(ArgTrim);
			list.add(ArgStyle);
			InteractiveApi.CallMethod(this, "UpdateInventoryForDesking", list, new InteractiveApi.responseCallBack()
			{
				@Override
				public void onSuccess(String result) 
				{
                     if(result!=null&&!result.equals(""))
                     {
						try
						{
							JSONObject jObj = new JSONObject(result);
							Log.e("result",""+jObj);
							String RCode;
							RCode = jObj.getString("ResponseCode");
							// Only code 1 shows the success dialog. Codes 4 and 2 show alerts and
							// keep the screen open, and any other code shows nothing.
							if(RCode.equals("1"))
							{								
								alertDialog = new AlertDialog.Builder(DeskingTool_SelectTrimStyle.this).create();
								alertDialog.setTitle("DealerPeak Plus");
								alertDialog.setMessage("Successful Saved");	
								alertDialog.setButton("Ok",new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										alertDialog.dismiss();
										// CallFrom 1, 2 and 3 all set RESULT_OK and close. Any
										// other value, including the default 0, only dismisses the
										// dialog and leaves this screen open.
										if(CallFrom==1)
										{
											DeskingTool_SelectTrimStyle.this.setResult(RESULT_OK);
											finish();
											overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
										}
										else if(CallFrom==2)
										{
											DeskingTool_SelectTrimStyle.this.setResult(RESULT_OK);
											finish();
											overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
										}
										else if(CallFrom==3)
										{
											DeskingTool_SelectTrimStyle.this.setResult(RESULT_OK);
											finish();
											overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
										}
									}
								});
								alertDialog.show();	
							}
							else if(RCode.equals("4"))
							{
								global_app.showAlert("No Data Found","DealerPeak Plus", DeskingTool_SelectTrimStyle.this, false);
							}
							else if(RCode.equals("2"))
							{
								global_app.showAlert("Server Side Error - Unable to retrieve data","DealerPeak Plus", DeskingTool_SelectTrimStyle.this, false);
							}
						} 
						catch (Exception e1) 
						{
							e1.printStackTrace();
						}
					}
					else
					{
						Global_Application.showAlert("No Data Found", "DealerPeak Plus",DeskingTool_SelectTrimStyle.this);
					}
				}
				@Override
				public void onFailure(String result) 
				{}
			});
		}
		catch(Exception ex){ex.printStackTrace();}
	}
	@Override
	protected void onPause() 
	{
		super.onPause();
	}
	@Override
    public void onBackPressed()
    {
		// Back always reports RESULT_CANCELED, so the caller can tell it apart from a completed
		// save.
		DeskingTool_SelectTrimStyle.this.setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    switch (item.getItemId()) 
	    {
	        case android.R.id.home:
	            // The action bar home button takes the same path as back, so it returns the same
	            // result and animation.
	            onBackPressed();
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	@Override
	public void selectItem(int position) 
	{
		// Replaces the content frame with a fresh inflation of the layout. Unlike onCreate, it
		// does not look up the spinners and button again and does not reload trim and style.
		inflater=LayoutInflater.from(this);
		app=inflater.inflate(R.layout.desking_tool_select_trim_style, null);
		FrameLayout layout=(FrameLayout)findViewById(R.id.content_frame);
		layout.removeAllViews();
		layout.addView(app);
	}
}
