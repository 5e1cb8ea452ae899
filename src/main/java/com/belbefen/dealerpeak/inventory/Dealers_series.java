/*
 * Lists the vehicle series, each with a count, for the make chosen on the previous screen, and
 * lets the user filter them. Dealers_series1 sends "GetSeriesCounts" with the rooftop id,
 * condition, status and the make name stored in Global_Application. The returned array is kept in
 * jarray and bound unsorted to lvSeries through InventorySeriesAdapter. Enter-key search, an
 * emptied box and cancel rebuild the adapter from jarray or from a filtered copy of it. Tapping a
 * row stores the series name, clears the search-inventory flag and opens Vehicle.
 */
package com.belbefen.dealerpeak.inventory;

import android.content.Intent;
import android.os.Bundle;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.inventory.adapter.InventorySeriesAdapter;

import connectiondata.InteractiveApi;
import connectiondata.InteractiveApi.responseCallBack;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dealers_series extends CustomActionBar implements OnClickListener,OnItemClickListener
{
	String  SeriesName,SeriesCount,Make,Condition,Status,tag;

	TableLayout Dealerslayout;
	LayoutInflater inflater;
	
	/**
	 * Starts as an empty array rather than null, so the search loop runs safely over zero items
	 * before any response arrives.
	 */
	JSONArray jarray = new JSONArray();
	
	JSONObject jObject;
	LinearLayout Edit_search,simplesearch;
	EditText EnterData;
	EditText EnterDataNew;
	ImageView cancel;
	View app;
	ListView lvSeries;
	InventorySeriesAdapter adpSeries;
	
	/**
	 * Array currently shown in lvSeries. It is either jarray itself or a filtered copy of it.
	 */
	JSONArray jaToAdp = new JSONArray();
	
	Global_Application ga;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		super.setSelectedPage(PAGE_INVENTORY,""); 
		
		
			try 
			{
				inflater = LayoutInflater.from(this);
				getSupportActionBar().setTitle("Series");
				ShowBackButton();
				SetBackground(Global_Application.getPrimaryColor());
				if (app == null) { 
			           app = inflater.inflate(R.layout.dealers_series, null);  
			           FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame); 
			           frameLayout.removeAllViews(); 
			           frameLayout.addView(app); 	
			        } 
				
				ga =(Global_Application)getApplication();
				
				simplesearch = (LinearLayout)app.findViewById(R.id.simplesearch);
				Edit_search = (LinearLayout)app.findViewById(R.id.Edit_search);
				EnterData = (EditText)app.findViewById(R.id.EnterData);
				EnterDataNew = (EditText)app.findViewById(R.id.EnterDataNew);
				cancel = (ImageView)app.findViewById(R.id.cancel);
				EnterData.setOnClickListener(this);
				EnterDataNew.setOnClickListener(this);
				EnterDataNew.setOnKeyListener(new OnKeyListener() {
					
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						
						// The search text is lowercased once here and compared with each
						// lowercased "SeriesName".
						String strSearch = EnterDataNew.getText().toString().toLowerCase();
						// On Enter key-down this keeps every series whose name contains the text,
						// so "cr" keeps both "CR-V" and "Accord". The matches stay in server order
						// and the key is consumed.
						if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER)
						{
							InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
	                        in.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				            
							JSONArray jaTemp = new JSONArray();
							
							for (int i = 0;i< jarray.length();i++){
								try {
									if (jarray.getJSONObject(i).getString("SeriesName").toLowerCase().contains(strSearch)) {
										jaTemp.put(jarray.getJSONObject(i));
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}	
							}
							Log.v("TAG", "Search Data = "+jaTemp);
							// adpSeries stays null until the first response is bound, so searching
							// before then does nothing.
							if (adpSeries != null) {
								jaToAdp = jaTemp;
								adpSeries = new InventorySeriesAdapter(Dealers_series.this, jaToAdp);
								lvSeries.setAdapter(adpSeries);
								
							}
				            return true;
						}
						// An emptied search box restores the full list
						if (strSearch.equals("")) {
							if (adpSeries != null) {
								
								jaToAdp = jarray;
								adpSeries = new InventorySeriesAdapter(Dealers_series.this, jaToAdp);
								lvSeries.setAdapter(adpSeries);
							}
							
						} 
						
						return false;
					}
				});
				cancel.setOnClickListener(this);
				// lvSeries is assigned before Dealers_series1, whose success callback sets its
				// adapter.
				lvSeries = (ListView)app.findViewById(R.id.lvSeries_inv);
				lvSeries.setOnItemClickListener(this); 
				Dealers_series1();
			} 
			catch (Exception e) 
			{
				Toast.makeText(getApplicationContext(),"Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
			}
	}
	
	@Override
	public void onClick(View v) 
	{
		try 
		{
			
			if (v == EnterData) 
			{
				Edit_search.setVisibility(View.VISIBLE);
				((EditText)app.findViewById(R.id.EnterDataNew)).requestFocus();
				simplesearch.setVisibility(View.GONE);
			}
			// Closes the search strip, clears the box and rebinds the full array. It then hides
			// the keyboard, and any exception here is only logged.
			if (v == cancel)
			{
				Edit_search.setVisibility(View.GONE);
				simplesearch.setVisibility(View.VISIBLE);
				EnterDataNew.setText("");
				if (adpSeries !=null) {
					jaToAdp = jarray;
					adpSeries = new InventorySeriesAdapter(Dealers_series.this, jaToAdp);
					lvSeries.setAdapter(adpSeries);
				}
	            InputMethodManager inputManager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
	            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * Sends the same three arguments as the make request plus "make". That last value is the tag
	 * stored by Dealers_Make's row click, so this screen depends on that click having run first.
	 */
	public void Dealers_series1()
	{
		ArrayList<Arguement> ary = new ArrayList<Arguement>(); 
		
		ary.add(new Arguement("rooftopId", Global_Application.getRoofTopId() + ""));
		
		ary.add(new Arguement("condition", ga.getdelercellvalue()));
		
		ary.add(new Arguement("status",ga.getStatus()));
		
		ary.add(new Arguement("make", ga.getMakeName()));
		
		
		InteractiveApi.CallMethod(Dealers_series.this, "GetSeriesCounts", ary,
		new responseCallBack()
		{
			
					@Override
					public void onSuccess(String result) 
					{
						try 
						{
							Log.i("Response", "" + result);
							// A null or empty body shows "No Data Found...." and keeps the current
							// list. A body without a "GetSeriesCounts" array shows the retry toast
							// instead.
							if ((result == null) || result.equals("")) 
							{
								Toast.makeText(Dealers_series.this, "No Data Found....", Toast.LENGTH_SHORT).show();
							} else if (result != null) 
							{
								try 
								{
									jObject = new JSONObject(result);
									jarray = jObject.getJSONArray("GetSeriesCounts");
									jaToAdp = jarray;
									adpSeries = new InventorySeriesAdapter(Dealers_series.this, jaToAdp);
									lvSeries.setAdapter(adpSeries);
								}
								catch (Exception e) 
								{
									Toast.makeText(getApplicationContext(),"Some problem occure. Try Again!", Toast.LENGTH_SHORT).show();
								}
							}
						}
						catch (Exception e) 
						{
							e.printStackTrace();
						}
					}
						
					@Override
					public void onFailure(String result) {
						
					}
				});
		}
	@Override
	public void onBackPressed() 
	{
		setResult(RESULT_CANCELED );
		finish();
		// Closes with RESULT_CANCELED and the push-right animation.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(parent == lvSeries)
		{
			try
			{
				lvSeries.setItemChecked(position, true);
				// Series rows are read through a view with the id llMake_inv, and its tag becomes
				// the series name stored in Global_Application.
				LinearLayout ll_SeriesName = (LinearLayout)view.findViewById(R.id.llMake_inv);
				String seriestag = ll_SeriesName.getTag().toString();
				
				ga.setSeriesName(seriestag);
				// Marks that Vehicle is being opened from this make and series path, not from
				// search.
				Global_Application.isComingFromSearchInventory = false;
				startActivity(new Intent(this, Vehicle.class));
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
		// Inflates a new dealers_series layout into content_frame and replaces app. The fields
		// bound in onCreate keep pointing at the earlier views.
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.dealers_series, null);  
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame); 
        frameLayout.removeAllViews(); 
        frameLayout.addView(app); 
	}
}
