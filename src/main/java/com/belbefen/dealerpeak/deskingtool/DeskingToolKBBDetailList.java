/*
 * Activity that lists a vehicle's add-on options ("adds"), lets the user review them and saves the
 * choice back to the server. ApplyKBB_Desking loads the list either from a response cached in
 * Global_Application, when the previous activity was Inventory_WholeSaleEdit, or from the
 * "ApplyAddsForDesking" server call. Both paths parse it the same way, fill the visible, selected
 * and unselected id lists, and bind a DeskingToolKBBDetailListAdapter. The Save menu item runs
 * SaveKBBAdds_Desking, which sends comma-joined id strings for the wholesale origin or a rebuilt
 * JSON array for the desking origin. Response code "7" opens trim selection, and its result either
 * reloads the list or closes the screen.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.deskingtool.adapter.DeskingToolKBBDetailListAdapter;
import com.belbefen.dealerpeak.inventory.Inventory_WholeSaleEdit;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeskingToolKBBDetailList extends CustomActionBar implements View.OnClickListener{
	ListView LsKBBinfo;
	/**
	 * jsonarray holds the add list parsed last, and the desking save overwrites it with the
	 * adapter's filtered array; farReabateVehicles is the payload rebuilt from it.
	 */
	JSONArray jsonarray,farReabateVehicles;
	TextView column_header4,column_header2;
	Global_Application global_app;
	AlertDialog alertDialog;
	DeskingToolKBBDetailListAdapter adapter;
	/**
	 * Request code that ties the trim-selection launch to its handling in onActivityResult.
	 */
	int CALL_FOR_SELECT_TRIM = 2323;
	
	
	/**
	 * Option ids of every add whose Visible value is "True", in list order; the wholesale save
	 * joins them into kbbVisibleAds. These lists are only appended to, never cleared here.
	 */
	ArrayList<String> visibleAds = new ArrayList<String>();
	/**
	 * Visible adds split by their Selected value; both lists go to the adapter's four-argument
	 * constructor.
	 */
	ArrayList<String> selectedOptions = new ArrayList<String>();
	ArrayList<String> unSelectedOptions = new ArrayList<String>();
	
	/**
	 * Field names inside each add object; OPTION_ID and SELECTED are read while parsing the list.
	 */
	static String KEY_DESCRIPTION = "Description";
	static String KEY_PRICE = "PriceAdjustment";
	static String KEY_OPTION_ID = "OptionID";
	static String KEY_SELECTED = "Selected";
	
	
	View app;
	LayoutInflater inflater;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setSelectedPage(PAGE_DESKINGTOOL,"Save");
        
        try {
        	inflater = LayoutInflater.from(this);
        	
        	getSupportActionBar().setTitle("Select Additional Features");
        	ShowBackButton();
            SetBackground(Global_Application.getPrimaryColor());
            
        	// On a new instance app is null, so the layout is inflated and replaces whatever
        	// content_frame held.
        	if(app==null)
        	{
        		 app = inflater.inflate(R.layout.deskingtool_kbb_detail_list, null);
        		
        		FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
        		frame.removeAllViews();
        		frame.addView(app);
        	}
            
            
            global_app = (Global_Application)getApplication();
        	
		
        	LsKBBinfo = (ListView)app.findViewById(R.id.list_KBB);
    		// The empty view comes from the activity's own view tree, so the list shows it
    		// whenever the bound adapter has no rows.
    		LsKBBinfo.setEmptyView(findViewById(R.id.empty));
    		
    		column_header4 = (TextView)app.findViewById(R.id.column_header4);
			column_header2 = (TextView)app.findViewById(R.id.column_header2);
    		
    		column_header4.setTypeface(face);
			column_header2.setTypeface(face);
    		

    		// Resets the shared flag before loading, so a later desking save rebuilds its payload
    		// from jsonarray.
    		Global_Application.flagJson=0;
            ApplyKBB_Desking();
		} catch (Exception e) {
			
			// Any setup failure, such as a missing view, only shows a toast and leaves the
			// activity open.
			Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
		}
        
        
    }
	
	

	/**
	 * For saving the Kelly Blue Book data(Adds) on server
	 */
	public void SaveKBBAdds_Desking()
	{
		 ArrayList<Arguement> arrayList = new ArrayList<Arguement>();

		// Stays empty unless the chosen branch completes far enough to set it.
		String MethodName ="";
		 
		 
		// The previous activity decides both which server method is called and the argument
		// format.
		if(Global_Application.getComingFromThisActivity() instanceof Inventory_WholeSaleEdit){
			
			try
			{
				
				MethodName= "GetWholesaleKBBForInventory";
				Arguement rooftopArg = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));

				Arguement vinArg = new Arguement("vin", Global_Application.vIN);
				
				// Defaults to empty strings, so both keys are sent even when no adapter has been
				// bound.
				Arguement checkedArg = new Arguement("kbbCheckedAdds", "");

				Arguement uncheckedArg = new Arguement("kbbUncheckedAdds", "");
				
				if(adapter!=null){
				// Joins the adapter's ids with commas and strips the last one. For example,
				// ["A","B"] builds "A,B," and ends as "A,B". An empty list stays "".
				ArrayList<String> optIds = adapter.returnSelected(true); 
				Log.e("BBCodeList:", optIds.toString());
				
				String allOptIDs = "";
				for (int i = 0; i < optIds.size(); i++) {

					allOptIDs += optIds.get(i) + ",";
					Log.e("AddCodesfromBBCodeList:", allOptIDs);
				}

				if (allOptIDs.endsWith(",")) {
					allOptIDs = allOptIDs.substring(0, allOptIDs.length() - 1);
					}
				
				
				
				// Same join for the list returned with the false flag, sent as kbbUncheckedAdds.
				ArrayList<String> optUnIds = adapter.returnSelected(false);
				
				String allOptUnIDs = "";
				for (int i = 0; i < optUnIds.size(); i++) {

					allOptUnIDs += optUnIds.get(i) + ",";
					Log.e("AddCodesfromBBCodeList:", allOptUnIDs);
				}

				if (allOptUnIDs.endsWith(",")) {
					allOptUnIDs = allOptUnIDs.substring(0, allOptUnIDs.length() - 1);
					}
				
				checkedArg = new Arguement("kbbCheckedAdds", "" + allOptIDs);
				
				uncheckedArg = new Arguement("kbbUncheckedAdds", "" + allOptUnIDs);
				}
				
				
				// Built from the ids gathered while parsing, not from the adapter, so it is filled
				// even when the adapter is null.
				String allVisibleIds = "";
				for (int i = 0; i < visibleAds.size(); i++) {

					allVisibleIds += visibleAds.get(i) + ",";
				}

				if (allVisibleIds.endsWith(",")) {
					allVisibleIds = allVisibleIds.substring(0, allVisibleIds.length() - 1);
					}
				
				Arguement visibleArg = new Arguement("kbbVisibleAdds", "" + allVisibleIds);
				
				Arguement applyAddsArg = new Arguement("isFromApplyAdds", "True");

				arrayList.add(rooftopArg);
				arrayList.add(vinArg);
				arrayList.add(checkedArg);
				arrayList.add(uncheckedArg);
				arrayList.add(visibleArg);
				arrayList.add(applyAddsArg);

			}catch(Exception e)
			{
				// The failure is only printed, and the call below still runs with the arguments
				// added so far.
				e.printStackTrace();
			}
			
		}else
		{
			try {
				
				// When an adapter exists, its filtered array replaces jsonarray and the flag is
				// reset, so the rebuild below runs on the current rows.
				if(adapter!=null){
					JSONArray adaptJson  = adapter.returnFilterArray();
					Global_Application.flagJson=0;
					jsonarray=adaptJson;
				}



				if (Global_Application.flagJson == 0) {
					Log.e("JSON is", "" + jsonarray);
					farReabateVehicles = new JSONArray();
					// Each row is copied field by field with commas and parentheses removed, so
					// "(1,250)" becomes "1250". A row that lacks any of the six keys throws
					// JSONException before it is put, so that row is left out of the payload.
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject json = new JSONObject();
						try {
							json.put("IsDefaultConfig",
									jsonarray.getJSONObject(i)
											.getString("IsDefaultConfig")
											.toString().replace(",", "")
											.replace("(", "")
											.replace(")", ""));
							json.put("PriceAdjustment",
									jsonarray.getJSONObject(i)
											.getString("PriceAdjustment")
											.toString().replace(",", "")
											.replace("(", "")
											.replace(")", ""));
							json.put("Description",
									jsonarray.getJSONObject(i)
											.getString("Description")
											.toString().replace(",", "")
											.replace("(", "")
											.replace(")", ""));
							json.put("Visible",
									jsonarray.getJSONObject(i)
											.getString("Visible")
											.toString().replace(",", "")
											.replace("(", "")
											.replace(")", ""));
							json.put("OptionID",
									jsonarray.getJSONObject(i)
											.getString("OptionID")
											.toString().replace(",", "")
											.replace("(", "")
											.replace(")", ""));
							json.put("Selected",
									jsonarray.getJSONObject(i)
											.getString("Selected")
											.toString().replace(",", "")
											.replace("(", "")
											.replace(")", ""));

							farReabateVehicles.put(json);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// farReabateVehicles is always a JSONArray at this point, so the monitoring
					// library's toString produces the string kept in NewJson.
					Global_Application.NewJson = !(farReabateVehicles instanceof JSONArray)
							? farReabateVehicles.toString()
							: JSONArrayInstrumentation.toString(farReabateVehicles);

					Log.e("New Json Save", Global_Application.NewJson);
				}
				
				MethodName ="SaveKBBApplyAddsForDesking";
				
			Arguement obj = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
			arrayList.add(obj);

			obj = new Arguement("vin", Global_Application.vIN);
			arrayList.add(obj);

			// The payload is read from the shared static, so it carries whatever NewJson last held
			// if the rebuild above was skipped.
			obj = new Arguement("kbbAdds", Global_Application.NewJson);
			arrayList.add(obj);
			
			
		} catch (Exception e) {
				e.printStackTrace();
				// Unlike the wholesale branch, a failure here returns before any server call is
				// made.
				return;
			}
		}
		
		
		InteractiveApi.CallMethod(DeskingToolKBBDetailList.this, MethodName, arrayList, new InteractiveApi.responseCallBack() {
			
			@Override
			public void onSuccess(String result) {
				// Only code "1" counts as success. It sets the static isFromApplyAdds flag, which
				// is how a save is signalled, since onBackPressed always returns RESULT_CANCELED.
				// Codes "4" and "2" show the same failure alert, and any other code shows nothing.
				if(result!=null&&!result.equals(""))
				{
					try {
						JSONObject json = new JSONObject(result);
						// A missing ResponseCode throws, and the exception is only printed.
						String rCode=json.getString("ResponseCode");
						if(rCode.equals("1"))
						{
							Global_Application.isFromApplyAdds = true;
							global_app.showAlert("Successfully saved", "DealerPeak Plus", DeskingToolKBBDetailList.this, true);
						}else if(rCode.equals("4"))
						{
							global_app.showAlert("Unable to save", "DealerPeak Plus", DeskingToolKBBDetailList.this, false);
						}else if(rCode.equals("2"))
						{
							global_app.showAlert("Unable to save", "DealerPeak Plus", DeskingToolKBBDetailList.this, false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else
				{
					// An empty or null reply uses the three-argument alert variant instead of the
					// instance one used above.
					Global_Application.showAlert("Unable to save", "DealerPeak Plus", DeskingToolKBBDetailList.this);
				}
			}
			
			@Override
			public void onFailure(String ex) {
				Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	
	/**
	 * For applying the Kelly Blue Book adds
	 */
	public void ApplyKBB_Desking()
	{
		try {
			
			
		
		if(Global_Application.getComingFromThisActivity() instanceof Inventory_WholeSaleEdit){
			
			
			// The cached response is parsed again on every call, including the reload that follows
			// trim selection.
			String result = Global_Application.responseInvKBB;
			
			
			if(result!=null&&!result.equals("")){
				try {
					JSONObject json = new JSONObject(result);
					
					Log.e("result", "" +json);
					String responseCode = json.getString("ResponseCode");

				

					// Codes "5" and "1" carry the list. "4" means no adds and "2" a retrieval
					// failure, and both bind an empty adapter. "7" asks for trim selection, and
					// any other code leaves the list unbound.
					if (responseCode.equals("5") || responseCode.equals("1")) {
							
							// optJSONArray yields null instead of throwing when the key is absent;
							// the isNull check below also routes a JSON null value to the
							// empty-adapter branch.
							jsonarray = json.optJSONArray("KBBAddsList");


						if (!json.isNull("KBBAddsList")) {
							 jsonarray = json
									.getJSONArray("KBBAddsList");
							
						

							String addCode = "";
							String addSelected = "";
							String addVisible="";

							if (jsonarray.length() > 0) {
								for (int i = 0; i < jsonarray.length(); i++) {
									
									JSONObject addobj = jsonarray.getJSONObject(i);
									addCode = addobj.getString(KEY_OPTION_ID);
									addSelected = addobj.getString(KEY_SELECTED);
									addVisible = DeskingUtils.GetJSONValue(addobj, "Visible");

									// Only visible adds are tracked as selected or unselected
									if(addVisible.equalsIgnoreCase("True")){
										visibleAds.add(addCode);
										
										if (addSelected.equalsIgnoreCase("True")) {
											selectedOptions.add(addCode);
										} else {
											unSelectedOptions.add(addCode);
										}
									}
									}
							
						}
						
						// A present but empty list still gets a fresh empty array through the
						// two-argument constructor, while a non-empty list passes the id lists
						// built above.
						if (jsonarray.length() == 0) {

							adapter = new DeskingToolKBBDetailListAdapter(
									DeskingToolKBBDetailList.this,
									new JSONArray());
							LsKBBinfo.setAdapter(adapter);
						}else
						{
							adapter = new DeskingToolKBBDetailListAdapter(
									DeskingToolKBBDetailList.this,
									jsonarray, selectedOptions,unSelectedOptions);
							LsKBBinfo.setAdapter(adapter);
						}
							
						} else {
							adapter = new DeskingToolKBBDetailListAdapter(
									DeskingToolKBBDetailList.this,
									new JSONArray());
							LsKBBinfo.setAdapter(adapter);
						}
						Log.e("json", "" + jsonarray);
					} else if (responseCode.equals("4")) {
						Global_Application.showAlert("No Kelley Blue Book adds found.", "DealerPeak Plus",  DeskingToolKBBDetailList.this);

						adapter = new DeskingToolKBBDetailListAdapter(
								DeskingToolKBBDetailList.this,
								new JSONArray());
						LsKBBinfo.setAdapter(adapter);
					} else if (responseCode.equals("2")) {
						Global_Application.showAlert("Unable to retrieve Kelley Blue Book data", "DealerPeak Plus",  DeskingToolKBBDetailList.this);

						adapter = new DeskingToolKBBDetailListAdapter(
								DeskingToolKBBDetailList.this,
								new JSONArray());
						LsKBBinfo.setAdapter(adapter); 
					}else if(responseCode.equals("7"))
					{
						// Opens trim and style selection with CallFrom 3; the outcome returns
						// through onActivityResult with CALL_FOR_SELECT_TRIM.
						Intent obj = new Intent(DeskingToolKBBDetailList.this ,DeskingTool_SelectTrimStyle.class);
						obj.putExtra("CallFrom", 3);
						startActivityForResult(obj,CALL_FOR_SELECT_TRIM );
						overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else
			{
				// No adapter is bound in this case, so the list shows its empty view behind the
				// alert.
				Global_Application.showAlert("No Kelley Blue Book adds found.", "DealerPeak Plus", DeskingToolKBBDetailList.this);
			}
			
		}else
		{
			// Desking origin: the list is requested from the server, and the reply is handled
			// exactly like the cached wholesale response.
			ArrayList<Arguement> arrayList = new ArrayList<Arguement>();

			Arguement obj = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
			arrayList.add(obj);

			obj = new Arguement("vin", Global_Application.vIN);
			arrayList.add(obj);

			obj = new Arguement("selectedBookOut", "3");
			arrayList.add(obj);

			InteractiveApi.CallMethod(DeskingToolKBBDetailList.this, "ApplyAddsForDesking", arrayList, new InteractiveApi.responseCallBack() {

				@Override
				public void onSuccess(String result) {
					// An empty reply only shows an alert; a failed call is ignored by onFailure
					// below.
					if(result!=null&&!result.equals("")){
						try {
							JSONObject json = new JSONObject(result);
							
							Log.e("result", "" +json);
							String responseCode = json.getString("ResponseCode");

						

							if (responseCode.equals("5") || responseCode.equals("1")) {
									
									jsonarray = json.optJSONArray("KBBAddsList");


								if (!json.isNull("KBBAddsList")) {
									 jsonarray = json
											.getJSONArray("KBBAddsList");
									
								

									String addCode = "";
									String addSelected = "";
									String addVisible="";

									if (jsonarray.length() > 0) {
										for (int i = 0; i < jsonarray.length(); i++) {
											
											JSONObject addobj = jsonarray.getJSONObject(i);
											addCode = addobj.getString(KEY_OPTION_ID);
											addSelected = addobj.getString(KEY_SELECTED);
											addVisible = DeskingUtils.GetJSONValue(addobj, "Visible");

											// Only visible adds are tracked as selected or unselected
											if(addVisible.equalsIgnoreCase("True")){
												visibleAds.add(addCode);
												
												if (addSelected.equalsIgnoreCase("True")) {
													selectedOptions.add(addCode);
												} else {
													unSelectedOptions.add(addCode);
												}
											}
											}
									
								}
								
								if (jsonarray.length() == 0) {

									adapter = new DeskingToolKBBDetailListAdapter(
											DeskingToolKBBDetailList.this,
											new JSONArray());
									LsKBBinfo.setAdapter(adapter);
								}else
								{
									adapter = new DeskingToolKBBDetailListAdapter(
											DeskingToolKBBDetailList.this,
											jsonarray, selectedOptions,unSelectedOptions);
									LsKBBinfo.setAdapter(adapter);
								}
									
								} else {
									adapter = new DeskingToolKBBDetailListAdapter(
											DeskingToolKBBDetailList.this,
											new JSONArray());
									LsKBBinfo.setAdapter(adapter);
								}
								Log.e("json", "" + jsonarray);
							} else if (responseCode.equals("4")) {
								Global_Application.showAlert("No Kelley Blue Book adds found.", "DealerPeak Plus",  DeskingToolKBBDetailList.this);

								adapter = new DeskingToolKBBDetailListAdapter(
										DeskingToolKBBDetailList.this,
										new JSONArray());
								LsKBBinfo.setAdapter(adapter);
							} else if (responseCode.equals("2")) {
								Global_Application.showAlert("Unable to retrieve Kelley Blue Book data", "DealerPeak Plus",  DeskingToolKBBDetailList.this);

								adapter = new DeskingToolKBBDetailListAdapter(
										DeskingToolKBBDetailList.this,
										new JSONArray());
								LsKBBinfo.setAdapter(adapter); 
							}else if(responseCode.equals("7"))
							{
								Intent obj = new Intent(DeskingToolKBBDetailList.this ,DeskingTool_SelectTrimStyle.class);
								obj.putExtra("CallFrom", 3);
								startActivityForResult(obj,CALL_FOR_SELECT_TRIM );
								overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
								
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else
					{
						Global_Application.showAlert("No Kelley Blue Book adds found.", "DealerPeak Plus", DeskingToolKBBDetailList.this);
					}
				}

				@Override
				public void onFailure(String ex) {
					
				}
			});
		}
		}catch (Exception e) {
			// Covers failures while building or sending the request; exceptions inside the
			// callback are caught there.
			e.printStackTrace();
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After trim selection, RESULT_OK reloads the list by calling ApplyKBB_Desking again,
		// which appends to the existing id lists. Any other result closes this screen as
		// cancelled.
		if(requestCode == CALL_FOR_SELECT_TRIM){
			if(resultCode == RESULT_OK){
				ApplyKBB_Desking();
			}else{
				onBackPressed();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void onBackPressed() 
	{
			// Always reports RESULT_CANCELED, whether or not a save succeeded earlier.
			setResult(RESULT_CANCELED);
			finish();
	
			
		overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
	}

	

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		
		// The toolbar home button behaves like back, and the Save item triggers the upload.
		if(item.getItemId()==android.R.id.home)
		{
			
			onBackPressed();
			return true;
		}else if(item.getItemId()==R.id.action_Save)
		{
			
			SaveKBBAdds_Desking();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}



	/**
	 * Inflates a new copy of the layout and swaps it into content_frame; the list and header
	 * fields still refer to the views bound in onCreate.
	 */
	@Override
	public void selectItem(int possition) {
		inflater = LayoutInflater.from(this);
		
		app = inflater.inflate(R.layout.deskingtool_kbb_detail_list, null);
		FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
		 frame.removeAllViews();
		frame.addView(app);
	}



	@Override
	public void onClick(View v) {
		
	}
	
	

}
