/*
 * Shows a paged list of vehicles fetched from the server for the current rooftop and VIN, and adds
 * more rows as the user scrolls. Each request goes out through InteractiveApi. The callback parses
 * the JSON reply and either builds the adapter from the first page or appends later pages to the
 * shared AuctionNet array. The fields index and loadMore carry the paging state between scroll
 * events.
 */
package com.belbefen.dealerpeak.inventory;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import classes.Arguement;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.inventory.adapter.EditAuctionNetAdapt;

import connectiondata.InteractiveApi;

import cui.costum.android.widget.LoadMoreListView;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditAuctionNet extends CustomActionBar{
	
	View app;
	LayoutInflater inflater;
	EditAuctionNetAdapt Adapter;
	LoadMoreListView lvAuctionNet;
	/**
	 * Holds every vehicle received so far. An empty array means no page has been shown yet, so the
	 * next successful page creates the adapter instead of appending.
	 */
	JSONArray AuctionNet = new JSONArray();
	/**
	 * Page number sent as "index". It starts at 0, rises by one for each load-more, and drops back
	 * by one when a request fails.
	 */
	int index = 0;
	int count =15;
	/**
	 * Cleared only when the server answers "4" after some rows exist. From then on, scrolling just
	 * closes the load-more spinner without sending a request.
	 */
	boolean loadMore = true;
	Global_Application global_app;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSelectedPage(PAGE_INVENTORY,"");
		try
		{
			inflater = LayoutInflater.from(EditAuctionNet.this);
			// Set up the action bar.
			getSupportActionBar().setTitle("Auctionnet Vehicles");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			
			// The frame content is added only while app is still null, and Controls() needs app to
			// find the list view.
			if(app == null)
			{
				app = inflater.inflate(R.layout.auction_net_list, null);
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
				frameLayout.removeAllViews();
				frameLayout.addView(app);
			}
			Controls();
		}catch(Exception e){e.printStackTrace();}	
	}
	
	private void Controls()
	{
		global_app=(Global_Application)getApplication();
		lvAuctionNet=(LoadMoreListView)app.findViewById(R.id.lsAuctionNet);
		
		lvAuctionNet.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Do the query for more items   
				if(loadMore==true){
					// The page number is raised before the call, so the request sends the next
					// page, for example 1 after the first page 0.
					index ++ ;
					GetWholesaleAuctionNet_Inventory();
				}else{
					lvAuctionNet.onLoadMoreComplete();
				}
			}
		});

		GetWholesaleAuctionNet_Inventory();
		
	}
	
	//Get AuctionNet Vehicles for Inventory
	public void GetWholesaleAuctionNet_Inventory()
	{
		try
		{						
			ArrayList<Arguement> arrayList = new ArrayList<Arguement>();				
			
			Arguement Argu1 = new Arguement("rooftopId", "" + Global_Application.getRoofTopId());
			Arguement Argu2 = new Arguement("vin", Global_Application.vIN);
			Arguement Argu3 = new Arguement("index", "" + index);
			Arguement Argu4 = new Arguement("count", "" + count);

			arrayList.add(Argu1);
			arrayList.add(Argu2);
			arrayList.add(Argu3);
			arrayList.add(Argu4);

			InteractiveApi.CallMethod(EditAuctionNet.this,"GetWholesaleAuctionNetVehiclesForInventory", arrayList,new InteractiveApi.responseCallBack() {

				@Override
				public void onSuccess(String response) {
					if(response!=null && !response.equals("")){
						try {
							JSONObject object = new JSONObject(response);
							// Keeps the whole reply string in the global application state,
							// separate from the list data.
							Global_Application.responseInvAuctionNet = !(object instanceof JSONObject) ? object.toString(): JSONObjectInstrumentation.toString(object);
							String ResponseCode = object.getString("ResponseCode");
							String ResponseMsg = object.getString("ResponseMsg");

							if(ResponseCode.equals("1"))
							{
								Log.v("TAG Auction", "response is :" + response);
								if(!object.isNull("AuctionNetVehiclesList")){
									JSONArray InventoryInfo = object.getJSONArray("AuctionNetVehiclesList");
									// On the first page the server array becomes AuctionNet
									// itself. On later pages each object is copied into it, so the
									// adapter built here keeps seeing the growing array.
									if(AuctionNet.length()==0){
										AuctionNet = InventoryInfo;
										Log.e("AuctionNetVehiclesList", "::"+ AuctionNet);
										Adapter = new EditAuctionNetAdapt(EditAuctionNet.this, AuctionNet);
										lvAuctionNet.setAdapter(Adapter);
									}else{
										for (int i = 0; i < InventoryInfo.length(); i++) {
											AuctionNet.put(InventoryInfo.getJSONObject(i));
										}
										Adapter.notifyDataSetChanged();
										lvAuctionNet.onLoadMoreComplete();
									}
								}else{
									lvAuctionNet.onLoadMoreComplete();
								}
							}else if(ResponseCode.equals("2"))
							{
								Log.e("TAG", "Server side error");
								lvAuctionNet.onLoadMoreComplete();
							}else if(ResponseCode.equals("4"))
							{
								// Code "4" with rows already shown means there are no more pages.
								// With nothing shown, it only logs.
								if(AuctionNet.length()>0){
									loadMore = false;
									lvAuctionNet.onLoadMoreComplete();
								}else{
									Log.e("TAG", "No data found");
								}
							}else if(ResponseCode.equals("5"))
							{
								// "5" shows the server message and closes with RESULT_CANCELED,
								// unlike back, which returns RESULT_OK.
								Toast.makeText(EditAuctionNet.this, ""+object.getString("ResponseMsg"), Toast.LENGTH_LONG).show();
								setResult(RESULT_CANCELED);
								finish();
								overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
							}else{
								Log.e("TAG", ""+ResponseMsg);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				@Override
				public void onFailure(String error) {
					// Undoes the increment from onLoadMore so the next scroll asks for the same
					// page again. For example, a failed page 2 resets index to 1, and the retry
					// raises it to 2 again. The page is never taken below 0.
					if (index > 0) {
						index--;
					}
					lvAuctionNet.onLoadMoreComplete();
				}
			});

		}catch(Exception e){e.printStackTrace();}
	}
	
	
	@Override
	public void onBackPressed() {
		// Back reports RESULT_OK to the caller, unlike the "5" reply path.
		setResult(RESULT_OK);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home)
		{
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void selectItem(int position) {
		inflater = LayoutInflater.from(EditAuctionNet.this);
		// Replaces the frame content with a freshly inflated layout.
		app = inflater.inflate(R.layout.auction_net_list, null);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);
	}

}
