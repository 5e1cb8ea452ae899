/*
 * Shows one customer's tasks from the web method GetTasksByCustomerId, loaded into a load-more
 * list in pages of Count rows. Changing a filter (date range, status spinner, overdue or future
 * toggle) sets index to 0, replaces arTask and fetches again; scrolling raises index and appends
 * the next page. The date dialog reads its calendar from its arguments and returns the picked date
 * through the activity's mdc callback, which keeps the to date no earlier than the from date. An
 * add-task result, or a completed task reported by the adapter, reloads the list from the first
 * page.
 */
package com.belbefen.dealerpeak.community;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import classes.Arguement;

import com.belbefen.dealerpeak.Home_Screen;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.leads.adapter.LeadStageAdapter;
import com.belbefen.dealerpeak.taskmanager.TaskManagerAdd;
import com.belbefen.dealerpeak.util.MyCheckBox;
import com.belbefen.dealerpeak.util.SilentSpinner;

import connectiondata.InteractiveApi;

import cui.costum.android.widget.LoadMoreListView;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

import listViewTest.CommunityTasksAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for every filter view in onClick. It shares arTask, index and loadMore between
 * the click handlers, the load-more listener and the web callbacks.
 */
public class CommunityCustomerTask extends CustomActionBar implements View.OnClickListener
{
	LayoutInflater inflater;
	View app;
	TextView tv_nodatafound;
	
	/**
	 * Holds every row received since the last reset. Resets make a new array rather than emptying
	 * this one, and each successful reply builds the adapter over this array.
	 */
	public JSONArray arTask=new JSONArray();
	LoadMoreListView listTask;
	CommunityTasksAdapter adapter;
	Global_Application global_app;
	
	 /**
	  * Page size, sent unchanged as "count" with every request. Each load-more raises index by
	  * one, so index counts pages.
	  */
	 int Count =50;
	
	/**
	 * Request code used when starting TaskManagerAdd. A RESULT_OK under this code reloads the list
	 * from page 0.
	 */
	int CALL_FOR_ADD = 8854;
	MyCheckBox ivOverDue, ivFuturetasks;
	TextView clearFilter_lm;
	TextView  tvOverDue, tvFuturetasks;
	ImageView ivFromDate_lm, ivToDate_lm;
	TextView etFromDate_lm, etToDate_lm,DateSearch;
	SilentSpinner spStatus_lm;
	
	Calendar fromCal, toCal;
	public int index=0;
	/**
	 * Cleared when the server answers code 4 after rows are already shown. It is set true again
	 * only when a fetch starts at index 0.
	 */
	boolean loadMore=true;
	
	/**
	 * Read from the intent extra through Boolean.valueOf, so only the string "true", in any case,
	 * turns it on.
	 */
	Boolean NavigateToBackScreen=false;
	
	// Description of the status selected in the spinner
	String strActivity = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		super.setSelectedPage(PAGE_COMMUNITY,"HomeDirect");
        super.setSelectedPage(PAGE_COMMUNITY,"Add");
		
		try
		{
			inflater = LayoutInflater.from(this);
			
			getSupportActionBar().setTitle("View Tasks");
			
			ShowBackButton();
			this.SetBackground(Global_Application.getPrimaryColor());
			
			global_app=(Global_Application)getApplication();
			
			// Inflates the screen layout and puts it in content_frame in place of that frame's
			// earlier children. All the findViewById calls below search this view.
			if(app==null)
			{
				app = inflater.inflate(R.layout.community_customertask, null);
				FrameLayout frmLayout = (FrameLayout) findViewById(R.id.content_frame);
				frmLayout.removeAllViews();
				frmLayout.addView(app);
			}
			
			tv_nodatafound=(TextView)app.findViewById(R.id.tv_nodatafound);
			tv_nodatafound.setTypeface(face);
			listTask=(LoadMoreListView)app.findViewById(R.id.listTasks_CommunityCustTask);
			// Raises index before fetching, so the request asks for the next page. If no more data
			// is expected, it only stops the load-more indicator.
			listTask.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() 
			{
			    @Override
	            public void onLoadMore() {
	            	if(loadMore)
	            	{
	            		index++;
	            		GetTaskListFromWeb();
	            	}else
	            	{
	            		listTask.onLoadMoreComplete();
	            	}
	            }

	        });
			
			ivOverDue = (MyCheckBox) app.findViewById(R.id.ivOverDue);
			ivFuturetasks = (MyCheckBox) app.findViewById(R.id.ivFuturetasks);
			
			tvOverDue = (TextView) app.findViewById(R.id.tvOverDue);
			tvFuturetasks = (TextView) app.findViewById(R.id.tvFuturetasks);
			
			
			// Each toggle and its label both use onClick, but they are handled differently there.
			// A label click flips the box itself, while a box click only clears the other box.
			ivOverDue.setOnClickListener(this);
			ivFuturetasks.setOnClickListener(this);
			
			tvOverDue.setOnClickListener(this);
			tvFuturetasks.setOnClickListener(this);
			
			etFromDate_lm = (TextView) app.findViewById(R.id.etFromDate_lm);
			etFromDate_lm.setOnClickListener(this);
			
			clearFilter_lm = (TextView) app.findViewById(R.id.clearFilter_lm);
			clearFilter_lm.setOnClickListener(this);
			clearFilter_lm.setBackgroundColor(Color.parseColor("#"+Global_Application.getSecondaryColor()));
			
			ivFromDate_lm = (ImageView) app.findViewById(R.id.ivFromDate_lm);
			ivFromDate_lm.setOnClickListener(this);
			etToDate_lm = (TextView) app.findViewById(R.id.etToDate_lm);
			etToDate_lm.setOnClickListener(this);
			
			ivToDate_lm = (ImageView) app.findViewById(R.id.ivToDate_lm);
			ivToDate_lm.setOnClickListener(this);
			
			spStatus_lm = (SilentSpinner) app.findViewById(R.id.spStatus_lm);
			
			// Both calendars start at the current moment, so the first range runs from today to
			// today, e.g. the same mm/dd/yyyy text in both fields.
			fromCal = Calendar.getInstance();
			toCal = Calendar.getInstance();
			
			DateSearch = (TextView) app.findViewById(R.id.Search_lm);
			DateSearch.setOnClickListener(this);
			DateSearch.setBackgroundColor(Color.parseColor("#"+Global_Application.getSecondaryColor()));
			
			//Setting The Date in Text View
			etFromDate_lm.setText(Global_Application.getmmddyyyyStringFromDate(fromCal.getTime()));
			etToDate_lm.setText(Global_Application.getmmddyyyyStringFromDate(toCal.getTime()));

			// Builds the status choices locally: All (0), Completed (1), Uncompleted (2). Only the
			// description is used later, lowercased, as the "status" argument.
			JSONArray jarray=new JSONArray();
			try 
			{
				JSONObject jobj=new JSONObject();
				jobj.put("LeadStageValue", "0");
				jobj.put("LeadStageDescription", "All");
				jarray.put(jobj);
			} 
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		
			try 
			{
				JSONObject jobj=new JSONObject();
				jobj.put("LeadStageValue", "1");
				jobj.put("LeadStageDescription", "Completed");
				jarray.put(jobj);
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
			
			try 
			{
				JSONObject jobj=new JSONObject();
				jobj.put("LeadStageValue", "2");
				jobj.put("LeadStageDescription", "Uncompleted");
				jarray.put(jobj);
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
			
			LeadStageAdapter adp = new LeadStageAdapter(jarray, this);
			spStatus_lm.setAdapter(adp);
			// Choosing a status only records its description; it fetches nothing. The choice takes
			// effect on the next Search, clear or toggle action.
			spStatus_lm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) 
			{
				JSONObject jobj = (JSONObject) parent.getItemAtPosition(position);
			
			
				try
				{
					strActivity=jobj.getString("LeadStageDescription");	
				} 
				catch (Exception e)
				{	
					e.printStackTrace();
				}
			}	
			@Override
			public void onNothingSelected(AdapterView<?> parent) 
			{
			
			}
		});
			
			// The first fetch runs before the intent extras are read, and uses the current dates,
			// toggles and strActivity.
			GetTaskListFromWeb();
			
			Bundle bundle = getIntent().getExtras();
			if ( bundle != null) {
				if ( bundle.containsKey("NavigateToBackScreen")) {
					NavigateToBackScreen = Boolean.valueOf(bundle.getString("NavigateToBackScreen"));
				}
			}
			
			
		} 
		catch (Exception e) 
		{
			// Any failure while building the screen shows a toast. The views wired before the
			// failure stay as they are.
			Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
	@Override
	public void onClick(View v) 
	{
		// Each check compares the view by reference, in separate if blocks. A view matching more
		// than one block would run them all.
		if(clearFilter_lm == v)
		{
			   // Clears the filters: both dates return to today, the status goes to the first
			   // entry (All), both toggles are cleared, and the list reloads from page 0.
			   fromCal = Calendar.getInstance();
				toCal = Calendar.getInstance();
				
				
				etFromDate_lm.setText(Global_Application.getmmddyyyyStringFromDate(fromCal.getTime()));
				etToDate_lm.setText(Global_Application.getmmddyyyyStringFromDate(toCal.getTime()));
				
				spStatus_lm.setSelection(0);
				
				ivOverDue.setChecked(false);
				ivFuturetasks.setChecked(false);
				index=0;
				arTask=new JSONArray();
				GetTaskListFromWeb();
		}
		
		if(DateSearch == v)
		{
			// Search clears both toggles, because either one would blank the dates and force the
			// status to "all" in GetTaskListFromWeb.
			index=0;
			ivOverDue.setChecked(false);
			ivFuturetasks.setChecked(false);
			arTask=new JSONArray();
			GetTaskListFromWeb();
		}
		
		
		// The dialog gets the target calendar and an isFromDate flag in its bundle. The picked
		// date comes back through mdc, and the flag tells mdc which field to update.
		if (ivToDate_lm == v || etToDate_lm == v) {
			MyDatePicker dateDialog = new MyDatePicker();
			Bundle nBundle = new Bundle();
			nBundle.putBoolean("isFromDate", false);
			nBundle.putSerializable("cal", toCal);
			dateDialog.setArguments(nBundle);
			dateDialog.show(getSupportFragmentManager(), "To");
		}
	
		if (ivFromDate_lm == v || etFromDate_lm == v) {
			MyDatePicker dateDialog = new MyDatePicker();
			Bundle nBundle = new Bundle();
			nBundle.putBoolean("isFromDate", true);
			nBundle.putSerializable("cal", fromCal);
		    dateDialog.setArguments(nBundle);
			dateDialog.show(getSupportFragmentManager(), "From");
		}
		
		// A label click flips its own box. Turning overdue on also turns future off, so at most
		// one toggle is checked after this.
		if(tvOverDue == v)
		{
			
			if(ivOverDue.isChecked())
				ivOverDue.setChecked(false);
			else
			{
				ivOverDue.setChecked(true);
				ivFuturetasks.setChecked(false);
			}
			
			index = 0;
			arTask = new JSONArray();
			GetTaskListFromWeb();
		}
		if(tvFuturetasks == v)
		{
			if(ivFuturetasks.isChecked())
				ivFuturetasks.setChecked(false);
			else
			{
				ivFuturetasks.setChecked(true);
				ivOverDue.setChecked(false);
			}
			
			 index = 0;
			arTask = new JSONArray();
			GetTaskListFromWeb();
			
		}
		// This branch does not change ivFuturetasks itself; it reads whatever state the box
		// already holds and only clears the overdue box.
		if(ivFuturetasks == v)
		{
			index = 0;
			ivOverDue.setChecked(false);
			arTask = new JSONArray();
			GetTaskListFromWeb();
		
		}
		if(ivOverDue == v)
		{
			 index = 0;
			ivFuturetasks.setChecked(false);
			arTask = new JSONArray();
			GetTaskListFromWeb();
			
		}
		
	}
	
	/**
	 * Builds ten named arguments from the filter state and calls the web method. The asynchronous
	 * reply appends rows to arTask, switches to the no-data view, or rolls index back on failure.
	 */
	public void GetTaskListFromWeb()
	{
		try 
		{
							
			String StageDescription = strActivity;
			// Index 0 starts a new query, so paging is allowed again even if an earlier query
			// reached its end.
			if(index==0)
				loadMore=true;
			
			String FromDate = etFromDate_lm.getText().toString();
			String ToDate = etToDate_lm.getText().toString();
			
			// Sends the status in lower case, e.g. "Uncompleted" becomes "uncompleted", and ""
			// stays "".
			StageDescription = StageDescription.toLowerCase();
			
			
			String IsFuture = "false", IsoverDue = "false";
			
			// Either toggle overrides the other filters: the status becomes "all", both dates are
			// sent empty, and the matching flag is "true". The flags are sent as the strings
			// "true"/"false".
			if(ivOverDue.isChecked())
			{
				StageDescription = "all";
				FromDate = "";
				ToDate = "";
				IsoverDue = "true";
			}
			if(ivFuturetasks.isChecked())
			{
				StageDescription = "all";
				FromDate = "";
				ToDate = "";
				IsFuture = "true";
			}
			
			ArrayList<Arguement> MyArguments = new ArrayList<Arguement>();
		
			Arguement AEmpId1, AEmpId2, AEmpId3,Aindex,Acount;
			Arguement	AStatus, AMinDate, AMaxDate, AIsoverDue, AIsFuture;
			
			 AEmpId1 = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
			 AEmpId2 = new Arguement("customerId", Global_Application.getCustomerId());
			 // Sends an empty userId when no dealer name is set.
			 AEmpId3 = new Arguement("userId", Global_Application.getDealername() !=null ? Global_Application.getDealername() : "");
			 Aindex=new Arguement("index",""+index);
			 Acount=new Arguement("count",""+Count);
			 AStatus = new Arguement("status" , StageDescription);
			 AMinDate = new Arguement("MinDate" , FromDate);
			 AMaxDate = new Arguement("MaxDate" , ToDate);
			 AIsoverDue = new Arguement("IsoverDue" , IsoverDue);
			 AIsFuture = new Arguement("IsFuture" , IsFuture);
			 
			    
			 MyArguments.add(AEmpId1);
			 MyArguments.add(AEmpId2);
			 MyArguments.add(AEmpId3);
			 MyArguments.add(Aindex);
			 MyArguments.add(Acount);
			 MyArguments.add(AStatus);
			 MyArguments.add(AMinDate);
			 MyArguments.add(AMaxDate);
			 MyArguments.add(AIsoverDue);
			 MyArguments.add(AIsFuture);
			 
			
			 // The callbacks read index and arTask when the reply arrives. A reset made while a
			 // request is pending therefore affects how that request's reply is handled.
			 InteractiveApi.CallMethod(this,"GetTasksByCustomerId", MyArguments,new InteractiveApi.responseCallBack() {
				
				@Override
				public void onSuccess(String success)
				{
					// Shows the list for every reply before the code is checked. Code 4 with no
					// rows, and code 2, switch back to the no-data text.
					listTask.setVisibility(View.VISIBLE);
					tv_nodatafound.setVisibility(View.GONE);
					
					try 
					{
						JSONObject MyJsonObject = new JSONObject(success);
						String response = MyJsonObject.getString("ResponseCode");
						
						
						// Example: page 0 returns 50 rows and page 1 returns 20, so arTask holds
						// 70 and the new adapter shows all 70.
						if (response.equals("1")) 
						{	
							JSONArray tasklist = MyJsonObject.getJSONArray("TaskList");
							
							Log.i("Lead",success);
							Log.v("TAG CALLED", "ListView is empty and we got array of :"+ tasklist.length());
							// Code 1 adds this reply's tasks to the array and builds a new adapter
							// from all of them.
							for (int i = 0; i < tasklist.length(); i++)
								arTask.put(tasklist.get(i));
							listTask.onLoadMoreComplete();
							
							// When the adapter reports a completed task with true, the list
							// reloads from page 0 with the same filters.
							adapter = new CommunityTasksAdapter(CommunityCustomerTask.this , arTask , new onTaskCompleteByLogActivity() {
								
								@Override
								public void onTaskComplete(boolean valid) {
									
									if (valid) {
										arTask=new JSONArray();
										index=0;
										GetTaskListFromWeb();
									}
								}
							});
								listTask.setAdapter(adapter);		
						}
						else if(response.equals("4"))
						{
							// Code 4 with rows already loaded means no further pages, so paging
							// stops. With none loaded, the no-data text is shown instead.
							if(arTask.length()>0)
		    	            {
		    	            	loadMore=false;
		    		            listTask.onLoadMoreComplete();
		    	            }else{
		    	            	listTask.setVisibility(View.GONE);
		    	            	tv_nodatafound.setVisibility(View.VISIBLE);
		    	            }
						}
						else if(response.equals("2"))
						{
							listTask.setVisibility(View.GONE);
	    	            	tv_nodatafound.setVisibility(View.VISIBLE);
	    	            	// This text replaces the layout's message and stays for later no-data
	    	            	// displays, since nothing sets it back.
	    	            	tv_nodatafound.setText("Unable to retrieve data");
						}

					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
					
				}
				
				@Override
				public void onFailure(String failure) 
				{
					// A failed next page is asked for again on the next scroll.
					if(index>0)
						index--;
					listTask.onLoadMoreComplete();
					Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
					
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
	}	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Reloads after a successful add. The checks below still run for the same call.
		if (requestCode == CALL_FOR_ADD)
		{
			if (resultCode == RESULT_OK)
			{
				arTask=new JSONArray();
				index=0;
				GetTaskListFromWeb();
			}
		} 
		
		// Passes the adapter's own request codes back to it, only on RESULT_OK. The adapter exists
		// only after at least one code-1 reply.
		if (resultCode == RESULT_OK)
		{
			if(requestCode == CommunityTasksAdapter.CALL_FROM_POPUP)
			{
				Log.v("TAG", "Got return from call");
				if ( adapter != null) 
				{
					adapter.onActivityResult(requestCode, resultCode, intent);
				}
			} 
			else if (requestCode == CommunityTasksAdapter.CALL_FOR_EMAIL)
			{
				if ( adapter != null) 
				{
					adapter.onActivityResult(requestCode, resultCode, intent);
				}
			} 
			else if (requestCode == CommunityTasksAdapter.CALL_FOR_SMS)
			{
				if ( adapter != null) 
				{
					adapter.onActivityResult(requestCode, resultCode, intent);
				}
			}
		}		
		super.onActivityResult(requestCode, resultCode, intent);
	}
	
	
	@Override
	public void onBackPressed() 
	{
		// Goes to the customer profile without finishing this screen when NavigateToBackScreen is
		// set; otherwise it returns RESULT_OK and finishes. Both paths use the slide-right
		// animation.
		if(NavigateToBackScreen) {
			startActivity(Global_Application.getCustomerProfile(this));
		} else
		{
			setResult(RESULT_OK);
			finish();
		}
		this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		if (item.getItemId() == android.R.id.home)
		{
			onBackPressed();
			return true;
		}
		
		if (item.getItemId() == R.id.action_add) 
		{
			 Intent intent = new Intent(CommunityCustomerTask.this,TaskManagerAdd.class);
			 intent.putExtra("FromCommunity", "True");
			 // Clears the shared edit flag before opening TaskManagerAdd under CALL_FOR_ADD.
			 Global_Application.isEditTask=false;
			 startActivityForResult(intent, CALL_FOR_ADD);
			 CommunityCustomerTask.this.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
			 return true;
		}
		
		// Starts Home_Screen but does not return true, so the item also passes to the superclass
		// below.
		if (item.getItemId() == R.id.action_home_direct)
		{
			Intent intent = new Intent(CommunityCustomerTask.this, Home_Screen.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Inflates a fresh copy of the layout into content_frame. Only app is replaced here; the other
	 * view fields are not looked up again.
	 */
	@Override
    public void selectItem(int position) 
    {
    	inflater = LayoutInflater.from(this);   
    	app = inflater.inflate(R.layout.community_customertask, null);
    	FrameLayout frmLayout = (FrameLayout) findViewById(R.id.content_frame);
	    frmLayout.removeAllViews();
	    frmLayout.addView(app);     
	}
	
	
	/**
	 * The arguments must hold "isFromDate" and "cal", because onCreateDialog reads both without
	 * checks. The callback is the hosting activity's mdc.
	 */
	public static class MyDatePicker extends DialogFragment 
	{
		
		/**
		 * Taken from the hosting activity when the dialog is built, not from the arguments.
		 */
		MyDatechangeComunity mDateChanger ; // For setting the date
		boolean mIsFromDate = false;
		Calendar c = Calendar.getInstance();
		
			public MyDatePicker()
			{
			// Empty constructor required for DialogFragment
			}
	
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState)
		{
			
			mIsFromDate = getArguments().getBoolean("isFromDate");
			mDateChanger = ((CommunityCustomerTask) getActivity()).mdc;
			// The calendar from the arguments gives the dialog its starting date. The default
			// instance is replaced here.
			c = (Calendar) getArguments().getSerializable("cal");
			
			Log.d("TAG", "Dialog created :");
			Log.d("TAG", "We got date :"+ Global_Application.getmmddyyyyStringFromDate(c.getTime()));
			
			// Calendar months start at 0, the same as DatePickerDialog, so the month passes
			// through unchanged: March is 2.
			int day = c.get(Calendar.DAY_OF_MONTH);
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			
			return new DatePickerDialog(getActivity(), listner, year, month, day);
		}
		
		@Override
		public void onStart() {
			super.onStart();
		}
		
		@Override
		public void onStop() {
			super.onStop();
		}
	
		DatePickerDialog.OnDateSetListener listner = new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker arg0, int year, int monthofyear,
						int dayofMonth) 
				{
					// Passes the picked date on only if the dialog found a callback. The month
					// stays zero-based.
					if ( mDateChanger != null ) 
					{
						mDateChanger.onDateChanged(year, monthofyear, dayofMonth, mIsFromDate);	
					} 
				}
			};
	}
	
	/**
	 * Callback the date picker uses to hand a picked date back to this screen.
	 */
	public interface MyDatechangeComunity extends Serializable 
	{
		void onDateChanged(int year, int monthofyear, int dayofmonth, boolean isFromdate);
	}
	
	/**
	 * Keeps toCal no earlier than fromCal. Example: to is Jan 5 and the user picks from Jan 10, so
	 * to becomes Jan 10 and both fields show it. Picking a to date before the from date clamps it
	 * to the from date.
	 */
	MyDatechangeComunity mdc = new MyDatechangeComunity() {

		@Override
		public void onDateChanged(int year, int monthOfYear, int dayOfMonth,
				boolean isFromDate) {
			
			if(isFromDate){
				
				fromCal.set(year, monthOfYear, dayOfMonth);
                
                
                if (toCal.before(fromCal)) {
					
					toCal.set(fromCal.get(Calendar.YEAR), fromCal.get(Calendar.MONTH), fromCal.get(Calendar.DAY_OF_MONTH));
					etToDate_lm.setText(Global_Application.getmmddyyyyStringFromDate(toCal.getTime()));
				}
                
                etFromDate_lm.setText(Global_Application.getmmddyyyyStringFromDate(fromCal.getTime()));
                
                Log.d("TAG", "We set from date :"+fromCal.getTime());
                
			} else {
				
				toCal.set(year, monthOfYear, dayOfMonth);
				
				if (toCal.before(fromCal)) {
					
					toCal.set(fromCal.get(Calendar.YEAR), fromCal.get(Calendar.MONTH), fromCal.get(Calendar.DAY_OF_MONTH));
				}
                
                etToDate_lm.setText(Global_Application.getmmddyyyyStringFromDate(toCal.getTime()));
                
                Log.d("TAG", "We set to date :"+toCal.getTime());
			}
		}
	};
	
	/**
	 * Given to CommunityTasksAdapter; true triggers a full reload from page 0.
	 */
	public interface onTaskCompleteByLogActivity
	{
		void onTaskComplete(boolean valid);
	}

}
