/*
 * Searches for deals matching criteria passed from DeskingTool_Forms and lists them. onCreate
 * reads the extras, turning each missing one into an empty string, then calls
 * SearchDealForDesking, which sends rooftopId with the quote number, names and stock number to the
 * SearchDealForDesking service. A ResponseCode of 1 fills lvForms_dtf through
 * DeskingToolQuotesDetailsAdapter; 4, 2 or an empty reply shows an alert instead. Back finishes
 * with RESULT_CANCELED.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.deskingtool.adapter.DeskingToolQuotesDetailsAdapter;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeskingTool_FormsList extends CustomActionBar {

	/**
	 * inflater and app are assigned in selectItem; onCreate inflates here only if app is still
	 * null, and that path uses inflater.
	 */
	View app;
	LayoutInflater inflater;
	Global_Application global_app;
	/**
	 * These start empty and onCreate turns each missing extra into "", so the "" + concatenations
	 * in SearchDealForDesking never send the text "null".
	 */
	String sDealID="",sSubDealID="",sQuotes="",sStock="",sFirstName="",sLastName="";
	ListView lvForms_dtf;
	/**
	 * A code-1 reply replaces this array only while it is still empty.
	 */
	JSONArray arQuotesDetails=new JSONArray();
	DeskingToolQuotesDetailsAdapter adapter=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try
		{
			super.onCreate(savedInstanceState);
			super.setSelectedPage(PAGE_DESKINGTOOL, "");
			getSupportActionBar().setTitle(
					"Forms Library");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			if (app == null) {
				app = inflater.inflate(R.layout.desking_tool_forms_list, null);
				FrameLayout contentFrameLayout = (FrameLayout) app
						.findViewById(R.id.content_frame);
				contentFrameLayout.removeAllViews();
				contentFrameLayout.addView(app);
			}
			
			lvForms_dtf=(ListView) app.findViewById(R.id.lvForms_dtf);
			Bundle b=getIntent().getExtras();
			
			if(b!=null)
			{
				// DealID and SubDealID are read but SearchDealForDesking does not send them.
				sDealID=b.getString("DealID");
				sSubDealID=b.getString("SubDealID");
				sQuotes=b.getString("Quote");
				sStock=b.getString("Stock");
				sFirstName=b.getString("FirstName");
				sLastName=b.getString("LastName");
				
				if(sDealID==null)
					sDealID="";
				
				if(sSubDealID==null)
					sSubDealID="";
				
				if(sQuotes==null)
					sQuotes="";
				
				if(sStock==null)
					sStock="";
				
				if(sFirstName==null)
					sFirstName="";
				
				if(sLastName==null)
					sLastName="";
				
			}
			
			global_app=(Global_Application) this.getApplication();
			
			SearchDealForDesking();
			
		}catch(Exception ex)
		{
			Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!",
					   Toast.LENGTH_SHORT).show();
		}

	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_settings) {

			return true;
		} else if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	
	public void SearchDealForDesking(){
		try{
			
			 ArrayList<Arguement> arrParam = new ArrayList<Arguement>();
				Arguement objArg = new Arguement("rooftopId",""+Global_Application.getRoofTopId());
				
				// The server's dealId parameter carries the quote number typed by the user; e.g.
				// quote "5012" with blank names and stock sends dealId=5012 and three empty
				// strings.
				Arguement objdealId = new Arguement("dealId", "" + sQuotes);
				Arguement objfirstName = new Arguement("firstName", "" + sFirstName);
				Arguement objlastName = new Arguement("lastName", "" + sLastName);
				Arguement objstockNo = new Arguement("stockNumber", "" + sStock);
				
				arrParam.add(objArg);
				arrParam.add(objdealId);
				arrParam.add(objfirstName);
				arrParam.add(objlastName);
				arrParam.add(objstockNo);
				InteractiveApi.CallMethod(this, "SearchDealForDesking", arrParam, new InteractiveApi.responseCallBack() {
					
					@Override
					public void onSuccess(String sResponseData) {
						if(sResponseData!=null && !sResponseData.equals(""))
						{
							try{
								Log.v("TAG", "Response is :"+sResponseData);
								JSONObject objResponse=new JSONObject(sResponseData);
								String sReturnCode=objResponse.getString("ResponseCode");
								if(sReturnCode.equals("1"))
								{
									JSONArray arDeals=objResponse.getJSONArray("GetVehicleDeals");
									
									// Once rows are shown, a later code-1 reply leaves the list
									// and adapter as they are; a reply with an empty array keeps
									// this check open.
									if (arQuotesDetails.length() == 0) {
										arQuotesDetails=arDeals;
										
										adapter = new DeskingToolQuotesDetailsAdapter(
												DeskingTool_FormsList.this,
												arQuotesDetails, "1");
												
										try {

											lvForms_dtf.setAdapter(adapter);
											
										}

										catch (Exception e) {
											e.printStackTrace();
										}

									}
									
								}
								else if(sReturnCode.equals("4"))
								{
									
									// Codes 4 and 2 only show an alert and leave any rows already
									// shown; any other code does nothing.
									Log.e("TAG", "No data found");
									global_app.showAlert("No Deals found.",
											"Showroom Manager", DeskingTool_FormsList.this);
								}
								else if(sReturnCode.equals("2"))
								{
									
									Log.e("TAG", "Server side error");
									global_app.showAlert("Unable to find Deals",
											"Showroom Manager", DeskingTool_FormsList.this);
								}
								
							}catch(Exception e)
							{
								e.printStackTrace();
							}
						}
						else
						{
							// A null or empty reply is treated like a failed search.
							global_app.showAlert("Unable to find Deals",
									"Showroom Manager", DeskingTool_FormsList.this);
						}
						
					}
					
					// A failed call shows nothing and leaves the list as it was.
					@Override
					public void onFailure(String sErrorData) {
						
					}
				});
			
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	@Override
	public void onBackPressed() {
			// The caller gets RESULT_CANCELED on back whatever was viewed.
			setResult(Activity.RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);
	}

	@Override
	public void selectItem(int position) {
		// Creates inflater and app and swaps this screen's layout into the activity's
		// content_frame, replacing what was there.
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.desking_tool_forms_list, null);
		FrameLayout contentFrameLayout = (FrameLayout) this
				.findViewById(R.id.content_frame);
		contentFrameLayout.removeAllViews();
		contentFrameLayout.addView(app);		
	}
}
