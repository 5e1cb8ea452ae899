/*
 * Lists the vehicle makes in the dealer's inventory, each with a count, and lets the user filter
 * them. Dealers_Make1 posts a "GetMakeCounts" request built from the rooftop id and from the
 * condition and status held in Global_Application. Its success callback keeps the raw array in
 * jarray, sorts a copy by make name into jaToAdapter and binds that copy to lvMake through a new
 * InventoryMakeAdapter. The search, clear and cancel paths filter or restore from jarray and
 * rebind the same way. Tapping a row stores that make in Global_Application and opens
 * Dealers_series.
 */
package com.belbefen.dealerpeak.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.inventory.adapter.InventoryMakeAdapter;

import connectiondata.InteractiveApi;
import connectiondata.InteractiveApi.responseCallBack;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dealers_Make extends CustomActionBar implements OnClickListener,TextWatcher,OnItemClickListener{

	String Condition,MakeName,MakeCount,GetMakeCounts,Status,carcount;

	TableLayout Dealerslayout;
	LayoutInflater inflater;
	View app;
	JSONArray jarray;
	JSONObject jObject;
	LinearLayout Edit_search,simplesearch;
	int arraylength;
	EditText EnterData;
	AutoCompleteTextView EnterDataNew;
	ImageView cancel;
	Global_Application ga;
	String s1 = "Used inventory";
	String[] item;
	ListView lvMake;
	/**
	 * Orders make objects alphabetically by "MakeName", ignoring case, so "audi" sorts before
	 * "BMW". If either object has no "MakeName", the pair counts as equal and keeps its relative
	 * order.
	 */
	public static class SortBasedOnMakeName implements Comparator<JSONObject>  {
		@Override
		public int compare(JSONObject lhs, JSONObject rhs) {
			try {
				return lhs.getString("MakeName").compareToIgnoreCase(rhs.getString("MakeName"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return 0;
		}
	}		
	/**
	 * Copies each element into a list, sorts the list with SortBasedOnMakeName and wraps it in a
	 * new JSONArray. Only the parameter variable is reassigned, so the caller's array keeps its
	 * order. It throws JSONException if an element is not a JSONObject, and callers then fall back
	 * to the unsorted array.
	 */
	public static  JSONArray getSortedList(JSONArray Json_array) throws JSONException{

		
		  List <JSONObject> jsons = new ArrayList<JSONObject>();
		    for (int i = 0; i < Json_array.length(); i++) {
		        jsons.add( Json_array.getJSONObject(i));
		    }
		    Collections.sort(jsons, new SortBasedOnMakeName());
		    Json_array = new JSONArray(jsons);

		
		
		return Json_array;
	}
	/**
	 * Array currently bound to lvMake. It is replaced, never edited in place, each time the list
	 * is filtered or restored.
	 */
	JSONArray jaToAdapter = new JSONArray();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSelectedPage(PAGE_INVENTORY,""); 
		try
		{
			inflater = LayoutInflater.from(this);
			
			getSupportActionBar().setTitle("Make");
			
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			// The layout is inflated and placed into the base class's content_frame only once, on
			// first creation.
			if (app == null) { 
		           app = inflater.inflate(R.layout.dealers_make, null);  
		            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame); 
		            frameLayout.removeAllViews(); 
		            frameLayout.addView(app); 	
		        } 
			ga = (Global_Application)getApplication();
			
			simplesearch = (LinearLayout)app.findViewById(R.id.simplesearch);
			Edit_search = (LinearLayout)app.findViewById(R.id.Edit_search);
			EnterData = (EditText)app.findViewById(R.id.EnterData);
			EnterDataNew = (AutoCompleteTextView)app.findViewById(R.id.EnterDataNew);
			cancel = (ImageView)app.findViewById(R.id.cancel);
			// Filters only on an Enter key-down. The typed text is matched as a case-insensitive
			// substring of each "MakeName", so "ta" keeps both "Toyota" and "Tata". The matches
			// are then sorted and rebound. Returning true consumes the Enter key.
			EnterDataNew.setOnKeyListener(new OnKeyListener() {
				
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					String strSearch = ((AutoCompleteTextView)v).getText().toString();
					if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER)
					{
						InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
                        in.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			            
						JSONArray jaTemp = new JSONArray();
						
						for (int i = 0;jarray != null && i< jarray.length();i++){
							try {
								if (jarray.getJSONObject(i).getString("MakeName").toLowerCase().toString().contains(strSearch.toLowerCase())) {
									jaTemp.put(jarray.getJSONObject(i));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}	
						}
						Log.v("TAG", "Search Data = "+jaTemp);
						// adapter is null until the first response has been bound, so a search
						// typed before data arrives changes nothing.
						if (adapter != null) {
							try {
								jaToAdapter = getSortedList(jaTemp);
							} catch (JSONException e) {
								e.printStackTrace();
								jaToAdapter = jaTemp;
							}
							adapter = new InventoryMakeAdapter(Dealers_Make.this, jaToAdapter);
							lvMake.setAdapter(adapter);
							
						}
			            return true;
					}
					// An emptied search box restores the full list
					if (strSearch.equals("")) {
						if (adapter != null) {
							try {
								jaToAdapter = getSortedList(jarray);
							} catch (JSONException e) {
								e.printStackTrace();
								jaToAdapter = jarray;
							}
							adapter = new InventoryMakeAdapter(Dealers_Make.this, jaToAdapter);
							lvMake.setAdapter(adapter);
						}
					}
					return false;
				}
			});
			// lvMake must be found before Dealers_Make1 runs, because the request's success
			// callback binds its adapter to lvMake.
			lvMake = (ListView)app.findViewById(R.id.lvMake);
			lvMake.setOnItemClickListener(this);
			EnterData.setOnClickListener(this);
			cancel.setOnClickListener(this);
			Dealers_Make1();
			
			EnterDataNew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		        @Override
		        public void onItemClick(AdapterView<?> parent, View view, int position,
		                long id) {
		        }

			});
			
			
		}
		catch (Exception e) 
		{
			Toast.makeText(getApplicationContext(),"Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onClick(View v) {
		try 
		{
			// Opening the search swaps the simplesearch strip for the Edit_search strip and moves
			// focus to the auto-complete box.
			if(v == EnterData)
			{
				Edit_search.setVisibility(View.VISIBLE);
				((AutoCompleteTextView)app.findViewById(R.id.EnterDataNew)).requestFocus();
				
				simplesearch.setVisibility(View.GONE);
			}
			if(v == EnterDataNew) 
			{
				EnterDataNew.addTextChangedListener(this);
			}
			// Cancel closes the search strip, empties the box and rebinds the full list, sorted,
			// so earlier filtering is undone. It then hides the keyboard. Any exception in this
			// path is only logged.
			if(v == cancel)
			{
				simplesearch.setVisibility(View.VISIBLE);
				Edit_search.setVisibility(View.GONE);
				((EditText)app.findViewById(R.id.EnterDataNew)).setText("");
				if (adapter != null) {
					
					try {
						jaToAdapter = getSortedList(jarray);
					} catch (JSONException e) {
						e.printStackTrace();
						jaToAdapter = jarray;
					}
					adapter = new InventoryMakeAdapter(Dealers_Make.this, jaToAdapter);
					lvMake.setAdapter(adapter);
				}
				
				EnterDataNew.setText("");
				// Dealerslayout is looked up only inside the success callback, so it stays null
				// until a response has been parsed.
				if (Dealerslayout != null)
					Dealerslayout.setFocusable(true);
	            InputMethodManager inputManager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
	            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	/**
	 * The three arguments are named "rooftopId", "condition" and "status". The rooftop id is
	 * turned into a string by concatenating it with "".
	 */
	public void Dealers_Make1()
	{
		ArrayList<Arguement> ary = new ArrayList<Arguement>();
		
		ary.add(new Arguement("rooftopId", Global_Application.getRoofTopId() + ""));
		
		
		ary.add(new Arguement("condition", ga.getdelercellvalue()));
		
		ary.add(new Arguement("status", ga.getStatus()));
		InteractiveApi.CallMethod(Dealers_Make.this, "GetMakeCounts", ary,
				new responseCallBack() {
					@Override
					public void onSuccess(String result) 
					{
						try 
						{
							Log.i("Response", "" + result);
							// An empty or null body shows "No Data Found...." and stops, leaving
							// any list already shown in place.
							if ((result == null) || result.equals(""))
							{
								Toast.makeText(Dealers_Make.this, "No Data Found....", Toast.LENGTH_SHORT).show();
								return;
							}
							if (result != null)
							{
								try 
								{
									jObject = new JSONObject(result); 
									// The response must hold a "GetMakeCounts" array. Otherwise
									// a toast is shown and no adapter is set.
									jarray = jObject.getJSONArray("GetMakeCounts");
									arraylength = jarray.length();

									Dealerslayout = (TableLayout) app.findViewById(R.id.Dealerslayout);

									item = new String[arraylength];
									
									try {
										// A failed sort falls back to the server's order instead
										// of leaving the list empty.
										jaToAdapter = getSortedList(jarray);
									} catch (JSONException e) {
										e.printStackTrace();
										jaToAdapter = jarray;
									}
									
									adapter = new InventoryMakeAdapter(Dealers_Make.this, jaToAdapter);

									lvMake.setAdapter(adapter);
									ga.setMakeName(MakeName);
									
								} catch (Exception e)
								{
									Toast.makeText(Dealers_Make.this, "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
									
								} 
							}
						} 
						catch (Exception e) 
						{
							e.printStackTrace();
						}
					}
					// A failure callback changes nothing on screen.
					@Override
					public void onFailure(String result) 
					{
						
					}
				});
	}
	@Override
	public void onBackPressed() 
	{
		// Returns RESULT_CANCELED and plays the right-slide animation that mirrors the left slide
		// used when opening the next screen.
		setResult(RESULT_CANCELED);
		finish();
		  overridePendingTransition( R.anim.slide_right_in, R.anim.slide_right_out );
	}
	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(parent == lvMake) 
		{
			try
			{
				lvMake.setItemChecked(position, true);
				// The make name passed on is the tag of the row's llMake_inv view, not an element
				// read from jaToAdapter at position. Dealers_series reads it back through
				// ga.getMakeName() for its own request.
				LinearLayout llMake_inv = (LinearLayout)view.findViewById(R.id.llMake_inv);
				String maketag = llMake_inv.getTag().toString();
				
				ga.setMakeName(maketag);
				startActivity(new Intent(this, Dealers_series.class));
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) 
		{
			onBackPressed();
			return true; 
		}else
		{
			 return super.onOptionsItemSelected(item); 
		}
	}
	@Override
	public void selectItem(int position) {
		// Inflates a fresh dealers_make layout and puts it in content_frame, replacing app. The
		// widget fields found in onCreate are not looked up again here.
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.dealers_make, null);  
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame); 
        frameLayout.removeAllViews(); 
        frameLayout.addView(app); 
	}
	/**
	 * Set only after a response has been parsed. Every search and cancel path checks it for null
	 * before rebinding.
	 */
	InventoryMakeAdapter adapter;
}
