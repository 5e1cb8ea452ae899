/*
 * Shows a paged vehicle search for the current rooftop, filtered by stock number, VIN, year, make,
 * model, trim and stock type from the launching Intent. onCreate inflates the layout, reads the
 * filters and requests page 0. Each load-more raises index and requests the next page through
 * GetVehiclesByRooftopId. Pages are merged into arTask, which the adapter reads, and a "4" reply
 * on a non-empty list stops paging through loadMore.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.deskingtool.adapter.DeskingToolVehicleListAdapter;

import connectiondata.InteractiveApi;

import cui.costum.android.widget.LoadMoreListView;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeskingtoolVehicleList extends CustomActionBar implements View.OnClickListener{
	DeskingToolVehicleListAdapter Adapter;
	LoadMoreListView listVehicle;
	View app;
	LayoutInflater inflater;
	Global_Application global_app;
	/**
	 * Cleared only when the server answers code "4" while rows are already listed; once false,
	 * load-more just closes the footer.
	 */
	boolean loadMore = true;
	/**
	 * Zero-based page number sent as "index"; raised before each load-more request and lowered
	 * again when a request fails.
	 */
	int index = 0;
	int count = 50;
	/**
	 * Rows shown so far; the adapter is built over this array, so appended rows appear after
	 * notifyDataSetChanged.
	 */
	JSONArray arTask = new JSONArray();
	String sstockNo = "", svin = "",syear = "", smake = "", smodel = "", strim = "", sstockType = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSelectedPage(CustomActionBar.PAGE_DESKINGTOOL, "");
		try {
			inflater = LayoutInflater.from(this);
			getSupportActionBar().setTitle("Vehicle Details");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			
			// app is null on a fresh create, so the list layout is placed into the content frame
			// once, replacing whatever the frame held.
			if(app == null){
				app = inflater.inflate(R.layout.deskingtool_vehicle_list, null);
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
				frameLayout.removeAllViews();
				frameLayout.addView(app);
			}
			
			Bundle bd=getIntent().getExtras();
			// Bundle.getString returns null for an absent key, so a missing extra replaces the
			// empty-string default with null.
			if(null!= bd){
				sstockNo = bd.getString("stockNo");
				svin = bd.getString("vin");
				syear = bd.getString("year");
				smake = bd.getString("make");
				smodel = bd.getString("model");
				strim = bd.getString("trim");
				sstockType = bd.getString("stockType");
			}
			global_app=(Global_Application)getApplication();
			
			listVehicle = (LoadMoreListView)app.findViewById(R.id.listVehicle_deskingtool); 
			listVehicle.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener(){
				@Override
				public void onLoadMore() {
					// Incrementing first means the first load-more asks for index 1, after the
					// initial request for index 0.
					if(loadMore){
						index = index +1;
						GetVehiclesByRooftopId();
					}else{
						listVehicle.onLoadMoreComplete();
					}
				}
			});
			GetVehiclesByRooftopId();
		} catch (Exception e) {
			// Any exception during setup ends here with only a toast.
			Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		// Reports cancellation to the caller before finishing, then plays the slide-right
		// transition.
		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The home button goes through onBackPressed so it returns the same result and animation.
		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Sends the filters and current page to SearchVehiclesForDesking and merges the reply into
	 * arTask; after two load-more calls, for example, the request carries index "2" and count
	 * "50".
	 */
	public void GetVehiclesByRooftopId() {
		try {
			ArrayList<Arguement> arrayList = new ArrayList<Arguement>();
			Arguement a1 = new Arguement("rooftopId", Global_Application.getRoofTopId()+"");
			Arguement a2 = new Arguement("stockNo", sstockNo);
			Arguement a3 = new Arguement("vin", svin);
			Arguement a4 = new Arguement("year", syear);
			Arguement a5 = new Arguement("make", smake);
			Arguement a6 = new Arguement("model", smodel);
			Arguement a7 = new Arguement("trim", strim);
			Arguement a8 = new Arguement("stockType", sstockType);
			Arguement a9 = new Arguement("index",index+"");
			Arguement a10 = new Arguement("count", count+"");
		
			arrayList.add(a1);
			arrayList.add(a2);
			arrayList.add(a3);
			arrayList.add(a4);
			arrayList.add(a5);
			arrayList.add(a6);
			arrayList.add(a7);
			arrayList.add(a8);
			arrayList.add(a9);
			arrayList.add(a10);

			// A failure leaves the list as it is, closes the load-more footer and steps the index back.
			InteractiveApi.CallMethod(this, "SearchVehiclesForDesking", arrayList, new InteractiveApi.responseCallBack() {
				@Override
				public void onSuccess(String result) {
					// A null, empty or "Error" reply skips parsing: with rows already shown it
					// only closes the footer, otherwise it alerts and shows an empty list.
					if (null != result && !result.equals("") && !result.equals("Error")) {
						try {
							JSONObject response;
							response = new JSONObject(result);
							String responseCode = response.getString("ResponseCode");
							// Code "1": with rows already listed the page is appended in place;
							// otherwise this page becomes arTask and a new adapter is attached.
							if (responseCode.equals("1")) {
								JSONArray jsonarry = response.getJSONArray("InventoryList");
							
								Log.i("Lead", result);
								if(arTask.length() != 0 && arTask!=null){
									Log.v("TAG CALLED","ListView is not empty and we got array of :"+jsonarry.length());
									for(int i =0; i < jsonarry.length(); i++){
										arTask.put(jsonarry.getJSONObject(i));
									}
									Adapter.notifyDataSetChanged();
									listVehicle.onLoadMoreComplete();
								}else{
									Log.v("TAG CALLED","ListView is empty and we got array of :"+jsonarry.length());
									arTask = jsonarry;
									Adapter =new DeskingToolVehicleListAdapter(DeskingtoolVehicleList.this, arTask);
									listVehicle.setAdapter(Adapter);
								}
							} else if (responseCode.equals("4")) {
								if(arTask.length()>0){
									loadMore = false;
									listVehicle.onLoadMoreComplete();
								}else{
									global_app.showAlert("No Vehicles Found", "DealerPeak Plus", DeskingtoolVehicleList.this);
									arTask = new JSONArray();
									Adapter =new DeskingToolVehicleListAdapter(DeskingtoolVehicleList.this, arTask);
									listVehicle.setAdapter(Adapter);
								}
							} else if(responseCode.equals("2")){
								global_app.showAlert("Unable to Find Vehicles", "DealerPeak Plus", DeskingtoolVehicleList.this);
								listVehicle.onLoadMoreComplete();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if(arTask.length()>0){
						listVehicle.onLoadMoreComplete();
					} else {
						global_app.showAlert("No Vehicles Found", "DealerPeak Plus", DeskingtoolVehicleList.this);
						arTask = new JSONArray();
						Adapter =new DeskingToolVehicleListAdapter(DeskingtoolVehicleList.this, arTask);
						listVehicle.setAdapter(Adapter);
					}
				}
				@Override
				public void onFailure(String result) {
					// Stepping back makes the next load-more request the same page again; the
					// guard keeps index from going below zero.
					if(index > 0){
						index = index - 1;
					}
					listVehicle.onLoadMoreComplete();
					Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onClick(View v) {
	}
	@Override
	public void selectItem(int posi) {
		// Replaces the content frame with a fresh inflation of the list layout and stores it in
		// app; nothing here binds listVehicle or the adapter to the new view.
		inflater = LayoutInflater.from(this);
		
		app = inflater.inflate(R.layout.deskingtool_vehicle_list, null);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);  
	}

}
