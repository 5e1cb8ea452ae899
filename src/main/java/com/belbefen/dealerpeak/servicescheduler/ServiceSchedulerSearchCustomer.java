/*
 * Searches customers for the name in the launching intent's customerName extra and lets the user
 * pick one. onCreate binds the views and starts GetCustomers. Its callback parses the JSON reply
 * and keeps the GetCustomers array in jArraySearch, which it shows through
 * SearchCustomerServiceAdapter; otherwise it hides the list and shows a message. onItemClick reads
 * the tapped row from that same array and copies its fields into Global_Application's static
 * setters. It then returns the row's JSON under selectedCustomer with RESULT_OK, while back and
 * the up button return RESULT_CANCELED.
 */
package com.belbefen.dealerpeak.servicescheduler;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.servicescheduler.adapter.SearchCustomerServiceAdapter;

import connectiondata.InteractiveApi;
import connectiondata.InteractiveApi.responseCallBack;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceSchedulerSearchCustomer extends CustomActionBar implements OnItemClickListener {
	
	//Dynamic XML Code
	LayoutInflater inflater;
    View app;
    //global application context object  
    Global_Application global_app;
    
    TextView tv_nodatafound;
    ListView list_Customer;
    SearchCustomerServiceAdapter adapter;
    
    String customerName;
    /**
     * Starts empty so the length checks work before any reply arrives; only a response code of "1"
     * replaces it, and list positions index straight into it because the adapter is built from
     * this same array.
     */
    JSONArray jArraySearch=new JSONArray();
    
    Intent intent; 
    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	super.setSelectedPage(PAGE_SERVICESCHEDULER, "");
    	
    	try{  
    		// attaching layout xml with currently active activity 
			inflater = LayoutInflater.from(this);
			getSupportActionBar().setTitle("Customer List");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
									   
			// app is null on a fresh creation, so the layout is inflated once and placed as the
			// only child of content_frame; the views below are looked up inside it.
			if (app == null)
		    {
		        app = inflater.inflate(R.layout.serviceschedularsearchcustomer, null);
		        FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
		        frame.removeAllViews();
		        frame.addView(app);
		    }
			
			intent = getIntent();
			tv_nodatafound=(TextView)app.findViewById(R.id.tv_nodatafound);
			tv_nodatafound.setTypeface(face);
			
			list_Customer=(ListView)app.findViewById(R.id.list_Customer);
			       
            global_app=(Global_Application)getApplication();

            // With no extras the search never runs: the list stays empty and tv_nodatafound keeps
            // whatever state the layout gives it.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
            	customerName = extras.getString("customerName");
            	GetCustomers(customerName);
            }
			
			list_Customer.setOnItemClickListener((OnItemClickListener) this);
    	}catch(Exception e){
    		// Any exception during setup, such as a missing view, only shows this toast; the
    		// activity stays open.
    		Toast.makeText(getApplicationContext(), "Some problem occure. Try Again!", Toast.LENGTH_SHORT).show();
    	}
    }
    
    /**
     * Sends rooftopID and the search text as the two arguments of
     * GetCustomersBySearchStringForServiceScheduler; the callback either fills list_Customer or
     * hides it and writes a message into tv_nodatafound.
     */
    public  void GetCustomers(String customerName){
	  	  try{
	  		  ArrayList<Arguement> arrSerMne=new ArrayList<Arguement>();		  
	  		Arguement argRoofTopId = new Arguement("rooftopID",""+Global_Application.getRoofTopId());
	  		Arguement argSearchString = new Arguement("serachString",customerName);
			 
				arrSerMne.add(argRoofTopId);
				arrSerMne.add(argSearchString);
				InteractiveApi.CallMethod(ServiceSchedulerSearchCustomer.this, "GetCustomersBySearchStringForServiceScheduler", arrSerMne, new responseCallBack() {	
				
				@Override
				public void onSuccess(String result) {
					
					// A null or empty body skips parsing and goes to the final else, which shows
					// No Customer Found.
					if(result!=null && !result.equals("")){
					Log.v("TAG", "Get All Customers :"+result);
					String responseCode = "";
					try {
						JSONObject customerObject = new JSONObject(result);
						// getString throws if ResponseCode is absent; the catch then leaves
						// responseCode empty, so with an empty array the check below shows No
						// Customer Found.
						responseCode = customerObject.getString("ResponseCode");
						if(responseCode.equals("1")){
							jArraySearch = customerObject.getJSONArray("GetCustomers");
						}else if(responseCode.equals("4")){
							list_Customer.setVisibility(View.GONE);
							tv_nodatafound.setVisibility(View.VISIBLE);
							tv_nodatafound.setText("No Customer Found");
						}else if(responseCode.equals("2")){
							list_Customer.setVisibility(View.GONE);
							tv_nodatafound.setVisibility(View.VISIBLE);
							tv_nodatafound.setText("Unable to Find Customers");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					// This runs after the code checks. An empty array shows "No Customer Found"
					// unless code "2" already set its own message.
					if(jArraySearch.length()>0){
						adapter = new SearchCustomerServiceAdapter(jArraySearch, ServiceSchedulerSearchCustomer.this);
						list_Customer.setAdapter(adapter);
					}else if(!responseCode.equals("2")){
						list_Customer.setVisibility(View.GONE);
						tv_nodatafound.setVisibility(View.VISIBLE);
						tv_nodatafound.setText("No Customer Found");
					}
					}else{
						list_Customer.setVisibility(View.GONE);
						tv_nodatafound.setVisibility(View.VISIBLE);
						tv_nodatafound.setText("No Customer Found");
					}
				}						
				// A failure shows "Unable to Find Customers".
				@Override
				public void onFailure(String result) {
					list_Customer.setVisibility(View.GONE);
					tv_nodatafound.setVisibility(View.VISIBLE);
					tv_nodatafound.setText("Unable to Find Customers");
				}
			  });
	        }catch(Exception ex){
	      	  // Exceptions while building the request are only printed; the user sees nothing.
	      	  ex.printStackTrace();
	        }
    }


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// These checks keep a tap from reading an empty array; opt returns null for a position
		// past the end, so such a tap does nothing.
		if(parent == list_Customer && jArraySearch.length()>0){
			if(jArraySearch.opt(position)!=null){
				JSONObject obj;
				try {
					obj = jArraySearch.getJSONObject(position);
					
					Log.v("TAG","user click on "+obj.toString());
					
					// Each getString throws if its key is missing; the catch then ends the
					// handler, the screen stays open, and setters already called keep the values
					// they set.
					Global_Application.setShowroomCustCustomerID(obj.getString("CUSTOMER_INDEX"));
					Global_Application.setShowroomCustFirstName(obj.getString("FIRST_NAME"));
					Global_Application.setShowroomCustLastName(obj.getString("LAST_NAME"));
					Global_Application.setShowroomCustEmail(obj.getString("EMAIL"));
					Global_Application.setShowroomCustHomePhone(obj.getString("HomePhone"));
					Global_Application.setShowroomCustCellPhone(obj.getString("CellPhone"));
					Global_Application.setShowroomCustAddress(obj.getString("ADDRESS"));
					Global_Application.setShowroomCustAddress2(obj.getString("ADDRESS2"));
					Global_Application.setShowroomCustCity(obj.getString("CITY"));
					Global_Application.setShowroomCustState(obj.getString("STATE"));
					Global_Application.setShowroomCustZipCode(obj.getString("ZIP"));
					
					
					// The launching intent is reused as the result, so the caller gets the full
					// customer JSON under selectedCustomer along with the extras it sent, such as
					// customerName.
					Intent output = getIntent();
					output.putExtra("selectedCustomer", obj.toString());
					setResult(RESULT_OK, output);
					finish();
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause(); 
	}
	 
	  @Override
	  public void onBackPressed() {
	      // Returns the launching intent unchanged with RESULT_CANCELED, so no selectedCustomer is
	      // added.
	      Intent mIntent = getIntent();
	      setResult(RESULT_CANCELED, mIntent);
		  finish();
		  overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	  }

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
	 
		switch (item.getItemId()){
	    	case android.R.id.home:
			// The action bar's up button goes through onBackPressed, giving the same cancel result
			// and slide animation.
			onBackPressed();
	        return true;
	        default:
	        return super.onOptionsItemSelected(item);
	   }
	}

	@Override
	public void selectItem(int mPosition) {
		// Inflates a fresh copy of the layout and makes it the only child of content_frame,
		// replacing the view held in app.
		inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.serviceschedularsearchcustomer, null);
        FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
        frame.removeAllViews();
        frame.addView(app);
	}
	  
		 
}
