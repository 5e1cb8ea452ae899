/*
 * Activity that lets the user pick an exterior and an interior color for one inventory vehicle and
 * save them to the server. onCreate reads the current color names and two JSON color lists from
 * the extras, finds the rows whose names match, and places the layout in the content frame.
 * Controls then wires the views and asks the server for fresh color lists; the callback replaces
 * both arrays, binds them to the lists and checks the matching rows. The two tabs switch which
 * list is shown, row clicks update the static names and hex values, and Save sends them, returning
 * the chosen rows and both arrays in the result intent. Back or home closes the screen as
 * cancelled.
 */
package com.belbefen.dealerpeak.inventory;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.inventory.adapter.EditExterior_inventoryDetailsAdapt;
import com.belbefen.dealerpeak.inventory.adapter.EditInterior_inventoryDetailsAdapt;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * EditExteriorInterior_inventoryDetails is for showing Interior, Exterior Colors 
 * list and select for editing those colors, for editing colors.
 *
 */
public class EditExteriorInterior_inventoryDetails extends CustomActionBar implements View.OnClickListener, AdapterView.OnItemClickListener{
	LayoutInflater inflater;
	/**
	 * Root of the inflated layout; onCreate inflates it only while null, and selectItem replaces
	 * it with a fresh tree.
	 */
	View app;
	String temp="",vehicleId="";
	/**
	 * Index of the row whose manufacturer name matches the current color, or -1 when none does;
	 * only a non-negative value is checked in the list after the server reply.
	 */
	int extColorSelected = -1, intColorSelected = -1;
	ListView LsExterior,LsInterior;
	EditExterior_inventoryDetailsAdapt Adapter;
	EditInterior_inventoryDetailsAdapt Adapter2;
	TextView tvExterior,tvInterior,tvTitle_ExtInt,tvExt,tvInt;;
	/**
	 * Static, so the chosen names and hex values outlive this screen. Each opening overwrites the
	 * names from the extras and clears the hex values.
	 */
	public static String ExtColor="",IntColor="";
	public static String ExtColorHex="",IntColorHex="";
	/**
	 * Filled from the extras in onCreate, then replaced by the server lists; the list adapters are
	 * built from these same arrays, so a list position is also an index here.
	 */
	JSONArray Extjarray, Intjarray;
	String EXtarray="", INtarray="";
	/**
	 * Row last clicked in each list; they stay empty objects until a click, so the result intent
	 * then carries "{}" for that color.
	 */
	JSONObject joInteriorColor = new JSONObject();
	JSONObject joExteriorColor = new JSONObject();
	Global_Application global_app;
	boolean needToCallWS = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSelectedPage(PAGE_INVENTORY,"Save");
		try {
			inflater = LayoutInflater.from(this);
			Bundle b = getIntent().getExtras();
			if(b!=null){
				// Inner try so a failure while reading the id leaves the empty default and setup
				// continues.
				try {
					vehicleId = b.getString("selectedStyleId","");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(vehicleId == null)
					vehicleId = "";
				ExtColor  = b.getString("extColor");
				IntColor  = b.getString("intColor");
				ExtColorHex = "";
				IntColorHex = "";
				EXtarray = b.getString("ExtJson");
				INtarray = b.getString("IntJson");
				// new JSONArray throws JSONException on malformed text; the outer catch only logs
				// it, and everything after it, including layout inflation, is skipped.
				Extjarray = new JSONArray(EXtarray );
				Intjarray = new JSONArray(INtarray );
				if(EXtarray.length() > 0){
					// Every row is scanned, so when several share the name the last match wins;
					// both sides are trimmed first, so " Black " matches "Black".
					for(int i = 0; i < Extjarray.length(); i++){
						JSONObject jsonObject = Extjarray.getJSONObject(i);
						temp = DeskingUtils.GetJSONValue(jsonObject, "ExtMfrColorName");
						 if(temp.trim().equals(ExtColor.trim())){
							 extColorSelected = i;
						 }
					}
					needToCallWS = false;
				}else{
					needToCallWS = true;
				}
				if(Intjarray.length() > 0){
					for(int i = 0; i < Intjarray.length(); i++){
						JSONObject jsonObject = Intjarray.getJSONObject(i);
						temp = DeskingUtils.GetJSONValue(jsonObject, "IntMfrColorName");
						if(temp.trim().equals(IntColor.trim())){
							intColorSelected = i;
						}
					}
					needToCallWS = false;
				}else{
					needToCallWS = true;
				}
				Log.e("Arr_Exterior array",""+Extjarray);
				Log.e("Arr_Interior array",""+Intjarray);
			}
			// The layout becomes the only child of content_frame, as removeAllViews runs first.
			if(app==null)
			{
				app = inflater.inflate(R.layout.edit_exterior_interior_inventorydetails,null);
				FrameLayout sideMenuFrame = (FrameLayout) findViewById(R.id.content_frame);
				sideMenuFrame.removeAllViews();
				sideMenuFrame.addView(app); 
			}
			getSupportActionBar().setTitle("Exterior & Interior Color");

			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			// Controls looks views up inside app, so it must run after the inflation above.
			Controls();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Starts on the exterior tab: its label is white on green, the interior label green on white,
	 * matching the exterior branch of onClick.
	 */
	private void Controls(){
		global_app = (Global_Application)getApplication();
		tvExterior = (TextView)app.findViewById(R.id.tvExterior);
		tvInterior = (TextView)app.findViewById(R.id.tvInterior);
		tvTitle_ExtInt = (TextView)app.findViewById(R.id.tvTitle_ExtInt);
		tvExt = (TextView)app.findViewById(R.id.tvExt);
		tvInt = (TextView)app.findViewById(R.id.tvInt); 
		tvExt.setText(ExtColor);
		tvInt.setText(IntColor);
		LsExterior = (ListView)app.findViewById(R.id.LsExterior);
		LsExterior.setOnItemClickListener(this);
		tvExterior.setOnClickListener(this);
		tvInterior.setOnClickListener(this);
		LsInterior = (ListView)app.findViewById(R.id.LsInterior);
		LsInterior.setOnItemClickListener(this);
		
		// The lists get adapters only in this request's success callback, so row clicks are
		// ignored until a reply with code "1" arrives.
		GetExt_Int_Colors_Inventory();
		
		tvExterior.setTextColor(Color.parseColor("#FFFFFF"));
		tvExterior.setBackgroundColor(Color.parseColor("#4D9E00"));
		tvInterior.setTextColor(Color.parseColor("#4D9E00"));
		tvInterior.setBackgroundColor(Color.parseColor("#FFFFFF"));
		tvTitle_ExtInt.setText("Exterior Color:");
	}

	/**
	 * Sends the rooftop id, the VIN held by Inventory_Detail, both names and both hex values; a
	 * hex value stays empty unless a row was clicked or a name matched in the list reply.
	 */
	public void SaveExtIntColorsForInventory(){
		try {
			ArrayList<Arguement> arrayList = new ArrayList<Arguement>();
			Arguement a1 = new Arguement("rooftopId", ""+Global_Application.getRoofTopId());
			Arguement a2 = new Arguement("vin", Inventory_Detail.VIN);
			Arguement a3 = new Arguement("ExtColor",ExtColor);
			Arguement a4 = new Arguement("IntColor",IntColor);
			Arguement a5 = new Arguement("extColorHex", ExtColorHex);
			Arguement a6 = new Arguement("intColorHex", IntColorHex);
			//We will add all parameters in arraylist.
			arrayList.add(a1);
			arrayList.add(a2);
			arrayList.add(a3);
			arrayList.add(a4);
			arrayList.add(a5);
			arrayList.add(a6);
			
			// Code "1" closes the screen with the result; any other code shows ResponseMsg in an
			// alert, and a null or empty result does nothing.
			InteractiveApi.CallMethod(EditExteriorInterior_inventoryDetails.this, "SaveExtIntColorsForInventory", arrayList, new  InteractiveApi.responseCallBack(){
				@Override
				public void onSuccess(String result) {
					if (result != null && !result.equals("")) {
						try {
							JSONObject jo = new JSONObject(result);
							String ResponseCode = jo.getString("ResponseCode");
							String ResponseMsg = jo.getString("ResponseMsg");
							if(ResponseCode.equals("1"))
							{
								Log.v("TAG", "response is :"+result);
								
								JSONArray InventoryList=jo.getJSONArray("InventoryList");
								Log.e("information ","::"+InventoryList);
								
								// The launching intent is reused as the result, so its original
								// extras go back along with the four new keys.
								Intent intent = getIntent();
								intent.putExtra("IntColor", joInteriorColor.toString());
								intent.putExtra("ExtColor", joExteriorColor.toString());
								intent.putExtra("ExtColorArray",Extjarray.toString());
								intent.putExtra("IntColorArray",Intjarray.toString());
								setResult(RESULT_OK, intent);  
								finish();
								// Called right after finish so the closing uses the slide-right
								// animation.
								overridePendingTransition (R.anim.slide_right_in, R.anim.slide_right_out);
								
							}
							else if(ResponseCode.equals("2"))
							{
								global_app.showAlert(ResponseMsg, "DealerPeak Plus", EditExteriorInterior_inventoryDetails.this );
							}
							else
							{
								global_app.showAlert(ResponseMsg, "DealerPeak Plus", EditExteriorInterior_inventoryDetails.this );
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onFailure(String result) {
					global_app.showAlert("Unable to save colors. Please try again.", "DealerPeak Plus", EditExteriorInterior_inventoryDetails.this );
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 * 
	 */
	@Override
	public void onClick(View v) {
		// Each branch sets the full state of both labels, both lists and both name views, so
		// clicking the active tab again changes nothing.
		if(v.getId() == R.id.tvExterior){
			tvExterior.setTextColor(Color.parseColor("#FFFFFF"));
			tvExterior.setBackgroundColor(Color.parseColor("#4D9E00"));
			tvInterior.setTextColor(Color.parseColor("#4D9E00"));
			tvInterior.setBackgroundColor(Color.parseColor("#FFFFFF"));
			tvTitle_ExtInt.setText("Exterior Color:");
			LsInterior.setVisibility(View.GONE);
			LsExterior.setVisibility(View.VISIBLE);
			tvInt.setVisibility(View.GONE);
			tvExt.setVisibility(View.VISIBLE);
		}
		else if(v.getId() == R.id.tvInterior){
			tvTitle_ExtInt.setText("Interior Color:");
			tvInterior.setTextColor(Color.parseColor("#FFFFFF"));
			tvInterior.setBackgroundColor(Color.parseColor("#4D9E00"));
			tvExterior.setTextColor(Color.parseColor("#4D9E00"));
			tvExterior.setBackgroundColor(Color.parseColor("#FFFFFF"));
			LsInterior.setVisibility(View.VISIBLE);
			LsExterior.setVisibility(View.GONE);
			tvInt.setVisibility(View.VISIBLE);
			tvExt.setVisibility(View.GONE);
		}
		
	}
	
	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 * 
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The row is read from the list's checked position rather than from position, and looked
		// up in the array the adapter was built from.
		if(parent == LsExterior){
			if(Adapter != null){
				try {
					joExteriorColor = Extjarray.getJSONObject(LsExterior.getCheckedItemPosition());
					// getString throws if the key is missing; the catch then leaves
					// joExteriorColor already replaced while ExtColor or ExtColorHex keep their
					// older values.
					ExtColor = joExteriorColor.getString("ExtMfrColorName");
					ExtColorHex = joExteriorColor.getString("ExtColorHex");
					Log.d("TAG","we selected ext color :"+ExtColor);
					tvExt.setText(ExtColor);
					tvInt.setVisibility(View.GONE);
					tvExt.setVisibility(View.VISIBLE);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		else if(parent == LsInterior){
			// Adapter2 is null until the list reply succeeds, so clicks before then are ignored.
			if(Adapter2 != null){
				try {
					joInteriorColor = Intjarray.getJSONObject(LsInterior.getCheckedItemPosition());
					IntColor =joInteriorColor.getString("IntMfrColorName");
					IntColorHex =joInteriorColor.getString("IntColorHex");
					Log.d("TAG","we selected int color :"+ IntColor);
					tvInt.setText(IntColor);
					tvInt.setVisibility(View.VISIBLE);
					tvExt.setVisibility(View.GONE);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Sends the rooftop id, the VIN held by Global_Application and the style id from the extras.
	 */
	public void GetExt_Int_Colors_Inventory(){
		try {
			ArrayList<Arguement> arrayList = new ArrayList<Arguement>();
			Arguement a1 = new Arguement("rooftopId", ""+Global_Application.getRoofTopId());
			Arguement a2 = new Arguement("vin", Global_Application.vIN);
			Arguement a3 = new Arguement("vehicleID", vehicleId);

			//We will add all parameters in arraylist.
			arrayList.add(a1);
			arrayList.add(a2);
			arrayList.add(a3);
			
			InteractiveApi.CallMethod(EditExteriorInterior_inventoryDetails.this, "GetExtIntColorsListForInventory", arrayList, new  InteractiveApi.responseCallBack(){
				@Override
				public void onSuccess(String result) {
					if (result != null && !result.equals("")) {
						try {
							JSONObject jo = new JSONObject(result);
							String ResponseCode = jo.getString("ResponseCode");
							String ResponseMsg = jo.getString("ResponseMsg");
							if(ResponseCode.equals("1"))
							{
								Log.v("TAG", "response is :"+result);
								// isNull is true for a missing key and for JSON null; an empty
								// array is used then, so the adapters and loops below never get
								// null.
								if(!jo.isNull("GetExtColors"))
									Extjarray = jo.getJSONArray("GetExtColors");
								else
									Extjarray = new JSONArray();
								
								if(!jo.isNull("GetIntColors"))
									Intjarray = jo.getJSONArray("GetIntColors");
								else
									Intjarray = new JSONArray();

								Adapter = new EditExterior_inventoryDetailsAdapt(EditExteriorInterior_inventoryDetails.this,Extjarray);
								LsExterior.setAdapter(Adapter);
								
								Adapter2 = new EditInterior_inventoryDetailsAdapt(EditExteriorInterior_inventoryDetails.this,Intjarray);
								LsInterior.setAdapter(Adapter2);

								// Repeats the name matching from onCreate against the server
								// lists, this time also taking the hex value of the matching row.
								if(EXtarray.length() > 0){
									for(int i = 0; i < Extjarray.length(); i++){
										JSONObject jsonObject = Extjarray.getJSONObject(i);
										temp = DeskingUtils.GetJSONValue(jsonObject, "ExtMfrColorName");
										 if(temp.trim().equals(ExtColor.trim())){
											 extColorSelected = i;
											 // The hex is overwritten only when a name matches.
											 // Otherwise it stays empty, as cleared in
											 // onCreate.
											 ExtColorHex = DeskingUtils.GetJSONValue(jsonObject, "ExtColorHex");
										 }
									}
									needToCallWS = false;
								}else{
									needToCallWS = true;
								}
								if(Intjarray.length() > 0){
									for(int i = 0; i < Intjarray.length(); i++){
										JSONObject jsonObject = Intjarray.getJSONObject(i);
										temp = DeskingUtils.GetJSONValue(jsonObject, "IntMfrColorName");
										if(temp.trim().equals(IntColor.trim())){
											intColorSelected = i;
											IntColorHex = DeskingUtils.GetJSONValue(jsonObject, "IntColorHex");
										}
									}
									needToCallWS = false;
								}else{
									needToCallWS = true;
								}
								// Runs after setAdapter so the checked positions exist in the
								// bound lists.
								if(intColorSelected >= 0)
									LsInterior.setItemChecked(intColorSelected, true);
								if(extColorSelected >= 0)
									LsExterior.setItemChecked(extColorSelected, true);
								Log.e("Arr_Exterior array",""+Extjarray);
								Log.e("Arr_Interior array",""+Intjarray);
							}
							else if(ResponseCode.equals("2"))
							{
								// Codes "2" and "4" only log, so no adapter is set and the lists
								// stay empty and unclickable.
								Log.e("TAG", "Server side error");
							}
							else if(ResponseCode.equals("4"))
							{
								Log.e("TAG", "No data found");
							}
							else if(ResponseCode.equals("5"))
							{
								// Code "5" closes the screen as cancelled, the same way the back
								// button does.
								setResult(RESULT_CANCELED);  
								finish();
								overridePendingTransition (R.anim.slide_right_in, R.anim.slide_right_out);
							}
							else
							{
								Log.e("TAG", ""+ResponseMsg);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				// A failed request is ignored: no alert, and the lists stay without adapters.
				@Override
				public void onFailure(String result) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// Closes without saving; the static names and hex values still hold whatever rows were
		// clicked.
		setResult(RESULT_CANCELED);  
		finish();
		overridePendingTransition (R.anim.slide_right_in, R.anim.slide_right_out);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action-bar home arrow behaves exactly like the back button.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;

		} else if (item.getItemId() == R.id.action_Save) {
			Log.e("ExtColor", ":"+ ExtColor);
			Log.e("IntColor", ":"+IntColor);
			// The screen closes only later, in the save callback, when the server answers with
			// code "1".
			SaveExtIntColorsForInventory();
			return true;
		} 
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void selectItem(int possition) {
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.edit_exterior_interior_inventorydetails,null);
		FrameLayout sideMenuFrame = (FrameLayout) findViewById(R.id.content_frame);
		sideMenuFrame.removeAllViews();
		sideMenuFrame.addView(app); 
	}
}
