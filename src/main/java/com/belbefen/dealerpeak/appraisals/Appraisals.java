/*
 * Shows the current rooftop's pending or completed appraisals, fetched page by page from the
 * remote method "GetAppraisalByStatusLazyLoading", and lets admin or manager users filter the rows
 * already loaded by text. onCreate makes sure a zip code is set, checks the view permission and
 * the Appraisals setting, wires the list and search widgets, and then requests page zero.
 * GetAppraisalListFromWeb reads the shared index, count and ageLimit fields: the first page
 * replaces the adapter and later pages are appended to arAppraisals. searchAppraisals filters that
 * array locally and turns paging off until the search is cleared. onResume and onActivityResult
 * reset index and the array to reload from scratch, and the vAuto methods update a single row in
 * place.
 */
package com.belbefen.dealerpeak.appraisals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import classes.Arguement;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.belbefen.dealerpeak.BitmapManager;
import com.belbefen.dealerpeak.Home_Screen;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.adapter.JSONAppraisalAdapter;
import com.belbefen.dealerpeak.settings.Setting;

import connectiondata.InteractiveApi;

import cui.costum.android.widget.LoadMoreListView;

import globaldata.CustomActionBar;
import globaldata.GlobalDealerRooftopSelection;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import staticstring.StaticString;

public class Appraisals extends CustomActionBar implements View.OnClickListener {
	/**
	 * Read by the load-more listener before it asks for another page; cleared while a search
	 * filter is shown, when code "4" arrives after rows exist, or once 1000 rows have built up.
	 */
	boolean loadMore = true;
	LoadMoreListView list;
	/**
	 * Holds every row fetched so far across pages; searches build a separate filtered array and
	 * leave this one unchanged.
	 */
	JSONArray arAppraisals = new JSONArray();

	private static final int DLG_ZipCodeAppraisal = 1;
	/**
	 * Id given to the zip code EditText so onPrepareDialog can find it again and clear it.
	 */
	private static final int TEXT_ID = 0;

	SharedPreferences preferences;
	Global_Application global_app;
	JSONAppraisalAdapter adpAppraisal;

	private static final String TAG ="Appraisal Dialog";

	TextView EnterData;
	EditText EnterDataNew;
	ImageView cancel;
	LinearLayout Edit_search;
	LinearLayout simplesearch;
	static InputMethodManager in;
	TextView tv_nodatafound;
	TableLayout appraisals;
	public static Boolean IsBackToMenu=false;
	/**
	 * Page number sent as the "index" argument; it is raised before each load-more request,
	 * lowered again on failure, and reset to 0 on every full reload.
	 */
	int index = 0;
	/**
	 * Page size sent as the "count" argument.
	 */
	int count = 20;
	int ListCount=10;
	Boolean isSearch = false,rememberZipcode = false;
	/**
	 * Chooses the "status" argument: "True" asks for pending appraisals and "False" for completed
	 * ones.
	 */
	Boolean isPendingTask=false;// To check about pending task
	/**
	 * Set when a detail screen returns a result, so the onResume that follows skips its own
	 * reloads; onResume clears it at its end.
	 */
	boolean isFromDetail=false;
	/**
	 * Age filter sent as "age"; it is only set in onCreate when Appraisals are switched on in
	 * settings.
	 */
	String ageLimit;
	View app; 
	LayoutInflater inflater;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			inflater = LayoutInflater.from(this);
	        getSupportActionBar().setTitle("Appraisals");
	        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
			SetBackground(Global_Application.getPrimaryColor());
			preferences = getSharedPreferences("InventorySettings", MODE_PRIVATE);
			global_app = (Global_Application) getApplication();
			// On first creation the appraisals layout is inflated and replaces whatever is in
			// content_frame; selectItem repeats this.
			if (app == null) {
	            app = inflater.inflate(R.layout.appraisals, null);
	            FrameLayout mainContent = (FrameLayout) findViewById(R.id.content_frame);
	            mainContent.removeAllViews();
	            mainContent.addView(app);
	        }
			// A saved zip code is copied into the application object, and rememberZipcode is set
			// so that a zip typed later is saved as well.
			SharedPreferences shard = getSharedPreferences("ZipCodeDetails",MODE_PRIVATE);
			if(shard.contains("ZipCode")){
				global_app.setNewzipcode(shard.getString("ZipCode", ""));
				rememberZipcode = true;	
			}
			// With no zip code from prefs or from earlier, the managed zip dialog is shown before
			// the list loads.
			if(global_app.getNewzipcode()==null || global_app.getNewzipcode().equals("") || global_app.getNewzipcode().length()==0){
				showDialog(DLG_ZipCodeAppraisal);
			}

			if(Global_Application.isPendingAppraisal){
				super.setSelectedPage(PAGE_PENDING_APPRAISALS,"RooftopPanel");
			}else if(Global_Application.isCompletedAppraisal){
				super.setSelectedPage(PAGE_COMPLETE_APPRAISALS,"RooftopPanel");
			}

			if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_XLARGE)== Configuration.SCREENLAYOUT_SIZE_XLARGE){
				Log.e("TAG","It is large screen::");
			}

			// When neither global flag is set, isPendingTask keeps its default of false, so
			// completed appraisals are requested.
			if(Global_Application.isPendingAppraisal){
				isPendingTask=true;
			}else if(Global_Application.isCompletedAppraisal){
				isPendingTask=false;
			}


			// Without the view permission the user can only go back to Home_Screen; the early
			// return skips all list and search setup.
			if(!Global_Application.getViewAppraiseVehicles().equalsIgnoreCase("True"))
			{
				AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
				alertbox.setTitle("DealerPeak Plus");
				alertbox.setMessage("Permission Denied.You Are Not Authorize To Access Appraisal.");
				alertbox.setPositiveButton("Ok",new DialogInterface.OnClickListener()
				{ 
					public void onClick(DialogInterface arg0, int arg1) 
					{
						arg0.cancel();
						Intent i = new Intent(Appraisals.this,Home_Screen.class);
						startActivity(i);
						overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
					}
				}); 
				alertbox.create().show();
				return;
			}

			list = (LoadMoreListView)findViewById(R.id.list_appraisal_test);

			// Load-more only fetches when loadMore allows it; otherwise it just ends the list's
			// loading state so the footer does not stay visible.
			list.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
				public void onLoadMore() {
					if(loadMore){
						index++;
						GetAppraisalListFromWeb(false);

					}else{
						list.onLoadMoreComplete();
					}
				}
			});

			if(Global_Application.isPendingAppraisal)
			getSupportActionBar().setTitle("Pending Appraisals");

			if(Global_Application.isCompletedAppraisal)
		   getSupportActionBar().setTitle("Completed Appraisals");

			tv_nodatafound=(TextView) (app.findViewById(R.id.tv_nodatafound));
			tv_nodatafound.setTypeface(face);

			simplesearch=(LinearLayout)findViewById(R.id.simplesearch);
			Edit_search=(LinearLayout)findViewById(R.id.Edit_search);
			EnterData=(TextView)findViewById(R.id.EnterData);
			EnterDataNew=(EditText)findViewById(R.id.EnterDataNew);
			cancel=(ImageView)findViewById(R.id.cancel);
			simplesearch.setVisibility(View.GONE);
			// The search bar starts hidden and is shown only to users who are not salespeople and
			// are admin or manager.
			if((Global_Application.isSalesperson.equals("False")) && Global_Application.IsAdminOrManager.equalsIgnoreCase("True"))
			simplesearch.setVisibility(View.VISIBLE);
			EnterData.setOnClickListener(this);
			EnterDataNew.setOnClickListener(this);
			cancel.setOnClickListener(this);
			EnterDataNew.setOnKeyListener(new View.OnKeyListener() {

				public boolean onKey(View v, int keyCode, KeyEvent event) {

					// Enter hides the keyboard and runs the search at once with the typed text.
					if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
						final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						searchAppraisals(EnterDataNew.getText().toString());
						return true;
					}
					// Any other key press while the field is empty restores the full, pageable
					// list.
					if (EnterDataNew.getText().toString().equalsIgnoreCase("")) {
						searchAppraisals("");
					}
					return false;
				}
			});

			// Filtering also runs on every text change, so the list follows typing without Enter
			// being pressed.
			EnterDataNew.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,int before, int count) {
					searchAppraisals(EnterDataNew.getText().toString());
				}
				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {}
				
				@Override
				public void afterTextChanged(Editable s) {}
			});

			BitmapManager.INSTANCE.setPlaceholder(BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.default_car));


			// Data is fetched only when the Appraisals setting is "On".
			if(preferences.getString(StaticString.APPRAISAL, "").equals("On"))
			{
				// The stored limit defaults to 7; the value 31 is sent as "Any" instead of a
				// number.
				ageLimit = String.valueOf(preferences.getInt(StaticString.APPRAISAL_AGE_LIMIT, 7));
				if(ageLimit.equals("31")){
					ageLimit = "Any";
					Log.v("age", "Any");
				}
				GetAppraisalListFromWeb(true);
			}
			else
			{
				// Admins and managers get a prompt that leads to Settings; other users get no
				// prompt and no fetch.
				if(Global_Application.IsAdminOrManager.equalsIgnoreCase("True"))
				{

					global_app = (Global_Application)getApplication();
					AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
					alertbox.setMessage("Please turn on Appraisals in Settings");
					alertbox.setPositiveButton("Ok",new DialogInterface.OnClickListener()
					{ 
						public void onClick(DialogInterface arg0, int arg1) 
						{
							arg0.dismiss();
							Intent i = new Intent(Appraisals.this,Setting.class);
							startActivity(i);
							overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
						}
					}); 
					alertbox.create().show();
				}

			}
		}catch(Exception e)
		{
			try {

				e.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}


	}
	/**
	 * Legacy managed-dialog hook: showDialog(DLG_ZipCodeAppraisal) builds the dialog here once,
	 * and onPrepareDialog then runs before each time it is shown.
	 */
	protected Dialog onCreateDialog(int id) {
		switch(id) {
		case DLG_ZipCodeAppraisal:
			return createZipCodeDialogAppraisal();
		default:
			return null;
		}
	}
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch(id) {
		case DLG_ZipCodeAppraisal: {
			// create() makes sure the dialog's views exist, so the lookup by TEXT_ID finds the
			// field; the field is then emptied for each showing.
			dialog.create();
			((EditText) dialog.findViewById(TEXT_ID)).setText("");
		}
		break;
		}
	}
	/**
	 * Builds the zip code prompt, a numeric field limited to 5 characters.
	 */
	private Dialog createZipCodeDialogAppraisal() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(Global_Application.app_name);
		alert.setMessage("Enter Zip Code:");
		// Set an EditText view to get user input 
		final EditText input = new EditText(this);
		input.setId(TEXT_ID);
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		input.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(5) });
		alert.setView(input);
		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String value = input.getText().toString();
				Log.d(TAG, "ZipCode: " + value);
				// Whatever was typed, including an empty string, becomes the application's zip
				// code.
				global_app.setNewzipcode(value);
				// The value is written to prefs only when a zip code was already saved at
				// onCreate.
				if(rememberZipcode){
					SharedPreferences shard = getSharedPreferences("ZipCodeDetails", MODE_PRIVATE);
					SharedPreferences.Editor edit = shard.edit();
					edit.putString("ZipCode", value);
					edit.commit();
				}

				dialog.dismiss();
			}
		});
		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				// Canceled.
			}
		});
		return alert.create();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	protected void onResume() {
		// After a rooftop change the new rooftop is applied, and its list is reloaded from page 0
		// unless this resume follows a detail result.
		if(GlobalDealerRooftopSelection.isForChange)
		{
			GlobalDealerRooftopSelection.isForChange=false;
			GlobalDealerRooftopSelection.ChangeRooftop();

			if(preferences.getString(StaticString.APPRAISAL, "").equals("On") && !isFromDetail)
			{

				index = 0;
				arAppraisals = new JSONArray();
				GetAppraisalListFromWeb(true);

			}
			else
			{
				if(Global_Application.IsAdminOrManager.equalsIgnoreCase("True"))
				{

					global_app = (Global_Application)getApplication();
					AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
					alertbox.setMessage("Please turn on Appraisals in Settings");
					alertbox.setPositiveButton("Ok",new DialogInterface.OnClickListener()
					{ 
						public void onClick(DialogInterface arg0, int arg1) 
						{
							arg0.dismiss();
							Intent i = new Intent(Appraisals.this,Setting.class);
							startActivity(i);
							overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
						}
					}); 
					alertbox.create().show();
				}

			}
		}
		// A global flag set elsewhere asks for a full reload; it is cleared here so the reload
		// happens only once.
		if(Global_Application.IS_EXISTING_APPRAISAL_LIST && !isFromDetail){
			Global_Application.IS_EXISTING_APPRAISAL_LIST = false;
			index = 0;
			arAppraisals = new JSONArray();
			GetAppraisalListFromWeb(true);
		}
		// Cleared here so that only the first resume after a detail result is skipped.
		isFromDetail = false;
		super.onResume();
	}


	/**
	 * Empty text rebinds the full arAppraisals array and turns paging back on. Otherwise each
	 * loaded row is kept when its Year, Make or Series contains the text, ignoring case; for
	 * example, "for" matches Make "Ford" and "201" matches Year "2015".
	 */
	public void searchAppraisals(String search){
		Log.v("search Appraisal", "in func");
		try {

			if(search.equalsIgnoreCase("")){
				ListCount=0;
				isSearch = false;
				Log.v("search Appraisal", "No data");
				loadMore = true;

				adpAppraisal=new JSONAppraisalAdapter(Appraisals.this,arAppraisals);
				list.setAdapter(adpAppraisal);
			}
			else{
				Log.v("search Appraisal", "Data");

				JSONArray ar= new JSONArray();

				for (int i = 0; i < arAppraisals.length(); i++) {
					try {
						JSONObject jsObj = arAppraisals.getJSONObject(i);
						Log.v("jsObj Appraisal", ""+jsObj);

						if (jsObj.getString("Year").toLowerCase().contains(search.toLowerCase()) ||jsObj.getString("Make").toLowerCase().contains(search.toLowerCase()) ||jsObj.getString("Series").toLowerCase().contains(search.toLowerCase())) {
							ar.put(jsObj);
							Log.v("Selected", ""+jsObj);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}


				}
				ListCount=0;
				isSearch = true;
				// Paging is off while filtered, because new pages would go into arAppraisals and
				// not into the filtered array bound to the list.
				loadMore = false;
				adpAppraisal=new JSONAppraisalAdapter(Appraisals.this,ar);
				list.setAdapter(adpAppraisal);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onClick(View v) {
		// A view with id 1 opens Appraisals_Detail directly.
		if (v.getId()==1)
		{
			Intent inte=new Intent(this,Appraisals_Detail.class);
			startActivity(inte);
		}

		// Tapping the search label swaps it for the edit field, focuses it and asks for the soft
		// keyboard.
		if(v == EnterData){
			Edit_search.setVisibility(View.VISIBLE);
			EnterDataNew.requestFocus();
			simplesearch.setVisibility(View.GONE);
			InputMethodManager imm = (InputMethodManager)getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(EnterDataNew, InputMethodManager.SHOW_IMPLICIT);
		}
		// Cancel reverses the swap, clears the text, hides the keyboard, and rebinds the full list
		// with paging back on.
		if(v == cancel){
			Edit_search.setVisibility(View.GONE);
			simplesearch.setVisibility(View.VISIBLE);
			EnterDataNew.setText("");
			InputMethodManager imm = (InputMethodManager)getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(EnterDataNew.getWindowToken(), 0);
			loadMore=true;
			adpAppraisal=new JSONAppraisalAdapter(Appraisals.this,arAppraisals);
			list.setAdapter(adpAppraisal);
			
		}
	}
	/**
	 * Requests one page of appraisals. isshow is passed through to CallMethod; it is true for
	 * first loads and reloads and false for load-more.
	 */
	public void GetAppraisalListFromWeb(boolean isshow)
	{

		try
		{

		      // Sends seven named arguments; with index 2 and count 20 the request asks for
		      // "index"="2" and "count"="20".
		      final  ArrayList<Arguement>arg = new ArrayList<Arguement>();

				final Arguement rooftopId=new Arguement("rooftopId",String.valueOf(Global_Application.getRoofTopId()));
				final Arguement status=new Arguement("status",isPendingTask?"True":"False");
				final Arguement userId=new Arguement("userId",(Global_Application.getDealername()!=null)?Global_Application.getDealername():"");
				final Arguement isOn=new Arguement("isOn","On");
				final Arguement age=new Arguement("age",ageLimit);
				final Arguement indeX=new Arguement("index",index+"");
				final Arguement count=new Arguement("count",this.count+"");

				arg.add(rooftopId);
				arg.add(status);
				arg.add(userId);
				arg.add(isOn);
				arg.add(age);
				arg.add(indeX);
				arg.add(count);
				InteractiveApi.CallMethod(this,"GetAppraisalByStatusLazyLoading", arg,isshow, new InteractiveApi.responseCallBack() {

					@Override
					public void onSuccess(final String result) {

						try
						{
							JSONObject jsonObj;
							jsonObj=new JSONObject(result);
							String responceCode=jsonObj.getString("ResponseCode");
							// A response, whatever it holds, clears the detail-return flag.
							isFromDetail=false;

								// Code "1" carries rows. A row is kept only when Year, Make, Model
								// and AppraisalID are all non-empty.
								if(responceCode.equals("1")){
									list.setVisibility(View.VISIBLE);
									tv_nodatafound.setVisibility(View.GONE);
									JSONArray ja = jsonObj.getJSONArray("AppraisalList");
									JSONArray arNew = new JSONArray();
									Log.i("Appraisal",""+result);
									try
									{
										for(int i=0; i<ja.length();i++)
										{
											JSONObject jsObj = ja.getJSONObject(i);

											if ((!jsObj.getString("Year").equalsIgnoreCase("") && !jsObj.getString("Year").equalsIgnoreCase(null))&& 
													(!jsObj.getString("Make").equalsIgnoreCase("") && !jsObj.getString("Make").equalsIgnoreCase(null)) && 
													(!jsObj.getString("Model").equalsIgnoreCase("") && !jsObj.getString("Model").equalsIgnoreCase(null)) && 
													(!jsObj.getString("AppraisalID").equalsIgnoreCase("") && !jsObj.getString("AppraisalID").equalsIgnoreCase(null))){
												arNew.put(jsObj);
											}


										}
									}
									catch(Exception ex)
									{
										ex.printStackTrace();
									}
									Log.i("Appraisal List size :", "" + arNew.length());

									// An empty accumulator means this is the first page or a
									// reload, so a new adapter is bound. Otherwise rows are
									// appended to the existing adapter's array and it is notified.
									if(arAppraisals.length() == 0){

										arAppraisals = arNew;
										adpAppraisal = new JSONAppraisalAdapter(Appraisals.this, arAppraisals);
										list.setAdapter(adpAppraisal);
									}else{
										for(int i=0; i<arNew.length();i++){
											JSONObject jsObj = arNew.getJSONObject(i);
											arAppraisals.put(jsObj);
											adpAppraisal.notifyDataSetChanged();
											list.onLoadMoreComplete();
										}
										// With count 20, the 1000-row cap is reached after 50
										// pages, and paging stops.
										if(arAppraisals.length() >= 1000){
											loadMore = false;
										}
									}
								}
								else if(responceCode.equals("4")){
									if(arAppraisals.length()>0){

										loadMore = false;
										list.onLoadMoreComplete();
									}else{
										if(Global_Application.isPendingAppraisal)
										{
											adpAppraisal = new JSONAppraisalAdapter(Appraisals.this, new JSONArray());
											list.setAdapter(adpAppraisal);
											list.setVisibility(View.GONE);
											tv_nodatafound.setVisibility(View.VISIBLE);
											tv_nodatafound.setText("No Pending Appraisals Found");
										}
										else if(Global_Application.isCompletedAppraisal)
										{
											adpAppraisal = new JSONAppraisalAdapter(Appraisals.this, new JSONArray());
											list.setAdapter(adpAppraisal);
											list.setVisibility(View.GONE);
											tv_nodatafound.setVisibility(View.VISIBLE);
											tv_nodatafound.setText("No Complete Appraisals Found");
										}


									}
								}else if (responceCode.equals("2"))
								{
									if(Global_Application.isPendingAppraisal)
									{
										adpAppraisal = new JSONAppraisalAdapter(Appraisals.this, new JSONArray());
										list.setAdapter(adpAppraisal);
										list.setVisibility(View.GONE);
										tv_nodatafound.setVisibility(View.VISIBLE);
										tv_nodatafound.setText("No Pending Appraisals Found");
									}
									else if(Global_Application.isCompletedAppraisal)
									{
										adpAppraisal = new JSONAppraisalAdapter(Appraisals.this, new JSONArray());
										list.setAdapter(adpAppraisal);
										list.setVisibility(View.GONE);
										tv_nodatafound.setVisibility(View.VISIBLE);
										tv_nodatafound.setText("No Complete Appraisals Found");
									}
								}
						}
						catch (Exception e) {
							e.printStackTrace();
						}

					}
					@Override
					public void onFailure(String err) {
						if(index > 0){
							index--;
						}
						list.onLoadMoreComplete();
					}
				});

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Asks the server for a vAuto appraisal of one row. mainArry and position identify the row to
	 * update after a success.
	 */
	public  void GetVAutoAppraisal(final String appraisalId,final JSONArray mainArry,final int position) {

			try {
			final  ArrayList<Arguement>arg = new ArrayList<Arguement>();
			final Arguement appraisalIdParams=new Arguement("appraisalId",appraisalId);
			arg.add(appraisalIdParams);
			InteractiveApi.CallMethod(this, "GetVAutoAppraisal", arg,true, new InteractiveApi.responseCallBack() {

				@Override
				public void onSuccess(final String result) {

					try
					{
						JSONObject jsonObj;

						try
						{
							jsonObj=new JSONObject(result);
							String responceCode=jsonObj.getString("ResponseCode");
							String ResponseMsg=jsonObj.getString("ResponseMsg");
							if(responceCode.equals("1"))
							{

								// Code "1" counts as success only when the message contains
								// "success" in any case. A blank VIN is then filled with a fixed
								// value, and the adapter is refreshed with the edited array.
								if (ResponseMsg.toLowerCase().contains("success")) {

									showAlert(ResponseMsg,"Appraisal",Appraisals.this);
									JSONObject object=mainArry.getJSONObject(position);
									if(object.getString("VIN").equalsIgnoreCase("")){
										object.put("VIN", "1234");
									}
									
									mainArry.put(position, object);
									adpAppraisal.refresh(mainArry);
								}
								else {
									showAlert(ResponseMsg,"Appraisal",Appraisals.this);
								}

							}
							else if(responceCode.equals("3")){
								showAlertOption(ResponseMsg,"Appraisal",Appraisals.this,appraisalId,mainArry,position);
							}
						}
						catch (Exception e) {
							e.printStackTrace();
						}

					}
					catch (Exception e) {
						e.printStackTrace();
					}

				}
				@Override
				public void onFailure(String err) {
				}
			});

			}
			catch (Exception e1) {
				e1.printStackTrace(); 
			}

	}
	/**
	 * Pushes one appraisal to vAuto. The server message is shown for every response code that
	 * parses.
	 */
	public void PushAppraisalToVAuto(final String appraisalId,final JSONArray mainArry,final int position)
	{
			try
			{
			final  ArrayList<Arguement>arg = new ArrayList<Arguement>();
			final Arguement appraisalIdParams=new Arguement("appraisalId",appraisalId);
			arg.add(appraisalIdParams);

			InteractiveApi.CallMethod(this, "PushAppraisalToVAuto", arg,true, new InteractiveApi.responseCallBack() {

				@Override
				public void onSuccess(final String result) {

					try
					{
						JSONObject jsonObj;

						try
						{
							jsonObj=new JSONObject(result);
							String responceCode=jsonObj.getString("ResponseCode");
							String ResponseMsg=jsonObj.getString("ResponseMsg");
							showAlert(ResponseMsg,"Appraisal",Appraisals.this);
							if(responceCode.equals("1"))
							{

								// The match here is case-sensitive. On success a fixed
								// VAutoAppraisalID is written into the row, and the adapter is
								// refreshed with the array.
								if (ResponseMsg.contains("success")) {
									try {
										JSONObject object=mainArry.getJSONObject(position);
										object.put("VAutoAppraisalID", "1234");
										mainArry.put(position, object);
										adpAppraisal.refresh(mainArry);
									} catch (Exception e) {
										e.printStackTrace();
									}

								}
							}
						}
						catch (Exception e) {
							e.printStackTrace();
						}

					}
					catch (Exception e) {
						e.printStackTrace();
					}

				}
				@Override
				public void onFailure(String err) {
				}
			});

			}
			catch (Exception e1) {
				e1.printStackTrace(); 
			}

	}
	/**
	 * Simple one-button alert; the 200 by 200 pixel window size is set after create() and before
	 * show().
	 */
	public void showAlert(String message,String title,Context context){
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle(title);
		alert.setMessage(message);
		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});

		AlertDialog alertDialog = alert.create();
		alertDialog.getWindow().setLayout(200, 200);
		alertDialog.show();
	}
	
	/**
	 * Yes/No alert used after a code "3" response. Only "Yes" goes on to the push call, with the
	 * same appraisal id, array and position.
	 */
	public void showAlertOption(String message,String title,Context context,final String appraisalId,final JSONArray mainArry,final int position){
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle(title);
		alert.setMessage(message);
		alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
		});
		alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
				PushAppraisalToVAuto(appraisalId,mainArry,position);
			}
		});

		AlertDialog alertDialog = alert.create();
		alertDialog.getWindow().setLayout(200, 200);
		alertDialog.show();
	}



	@Override
	protected void onPause() {
		super.onPause();

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1554 with RESULT_OK is handled. It marks the return from detail so the
		// next onResume skips its reloads, and it reloads from page 0 only when the "reload" extra
		// is true.
		if((requestCode == 1554) && (resultCode == RESULT_OK)){
			isFromDetail = true;
			Global_Application.IS_EXISTING_APPRAISAL_LIST = false;
			if(data != null){
				if(data.hasExtra("reload")){
					if(data.getBooleanExtra("reload", false)){
						index = 0;
						arAppraisals = new JSONArray();
						GetAppraisalListFromWeb(true);						
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
		
	}
	@Override
	public void selectItem(int position) {
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.appraisals, null);
		FrameLayout mainContent = (FrameLayout) findViewById(R.id.content_frame);
		mainContent.removeAllViews();
		mainContent.addView(app);
	}
}
