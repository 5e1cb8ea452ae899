/*
 * Loads the current tax amounts for one deal from a remote service into editable fields, lets the
 * user request default taxes or save edited values, and hands the result back to the screen that
 * started it. onCreate reads the deal identifiers from the launching intent, binds eight tax
 * fields and three buttons, then calls GetTaxes_Desking. onClick sends Save to SaveTaxes_Desking,
 * Default to GetTaxes_Desking with the default flag raised, and Cancel to onBackPressed. The s*
 * fields keep the values from the last successful load, and back navigation returns those. A
 * successful save returns the field contents and the server's total instead, under keys from
 * SinglePaymentFragment.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.DeskingEditText;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeskingToolTaxes extends CustomActionBar implements View.OnClickListener {

	
	Global_Application global_app ;
	LayoutInflater inflater;
	
	View app;

	/**
	 * Filled from the launching intent's extras in onCreate; DealId and SubDealId identify the
	 * deal in both service calls, while the other values are only logged in this class.
	 */
	String DealId="",SubDealId="",callfrom="",salesPrice="",tradeDifference="",tradeAllow="",options="",rebate="";
	
	DeskingEditText etCityTax,etCountryTax,etStateTax,etFlateTax,etPropertyTax,etInventoryTax,etOtherTax,etDocfeeTax;
	TextView tvDefault,tvSave,tvCancel;
	String SalePrice;
	
	/**
	 * Sent as isDefaultTaxes on every load; it starts as "False" and the Default button sets it to
	 * "True", and nothing here resets it, so any later load also asks for defaults.
	 */
	String sDefaltTax = "False";
	String TaxType = "0";
	
	/**
	 * Copies of the last successfully loaded per-tax values, which onBackPressed returns.
	 * sTotalTax stays empty until a load with response code 1 succeeds, and that emptiness is what
	 * makes back navigation report a cancel.
	 */
	String  sInvTax = "0", sCityTax = "0", sCountryTax = "0", sStateTax = "0", sFloatTax = "0", sPropTax = "0", sOtherTax = "0",sTotalTax = "";
	    
    /** Called when the activity is first created. */ 
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		super.setSelectedPage(PAGE_DESKINGTOOL, "");
		try { 
			inflater = LayoutInflater.from(this);		
			getSupportActionBar().setTitle("Total Taxes");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			// app is null on first creation, so the layout is inflated once and replaces whatever
			// content_frame held; selectItem swaps in a fresh copy later.
			if(app==null){
				app = inflater.inflate(R.layout.deskingtool_taxes, null);
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
				frameLayout.removeAllViews();
				frameLayout.addView(app);
			}
			
			
			
			// getString yields null for any key the caller did not supply, so these fields can
			// hold null rather than "".
			Bundle extras = getIntent().getExtras(); 
			if (extras != null) { 
				DealId = extras.getString("KEY_DEAL_ID"); 
				SubDealId = extras.getString("KEY_SUBDEAL_ID"); 
				callfrom = extras.getString("CAllFROM");  
				salesPrice = extras.getString("salePrice");
				tradeDifference = extras.getString("tradeDifference");
				tradeAllow = extras.getString("tradeAllow");
				options = extras.getString("options");
				rebate = extras.getString("rebate");
				
				Log.e("DealId", "::"+DealId);
				Log.e("SubDealId", "::"+SubDealId);
				
				Log.e("salesPrice old"+salesPrice, "salesPrice new"+salesPrice.substring(1));
				Log.e("tradeDifference", "::"+tradeDifference);
				Log.e("tradeAllow", "::"+tradeAllow);
				Log.e("options", "::"+options);
				Log.e("rebate", "::"+rebate);
				
				Log.e("CAllFROM", "::"+callfrom);
				
			} 
			
			// Must be set before GetTaxes_Desking runs, because that method reads the zip code
			// from it and its callback shows alerts through it.
			global_app=(Global_Application) getApplication();
			
			etCityTax      = (DeskingEditText) app.findViewById(R.id.etCityTax);
			etCountryTax   = (DeskingEditText) app.findViewById(R.id.etCountryTax);
			etStateTax     = (DeskingEditText) app.findViewById(R.id.etStateTax);
			etFlateTax     = (DeskingEditText) app.findViewById(R.id.etFlateTax);
			etPropertyTax  = (DeskingEditText) app.findViewById(R.id.etPropertyTax);
			etInventoryTax = (DeskingEditText) app.findViewById(R.id.etInventoryTax);
			etOtherTax     = (DeskingEditText) app.findViewById(R.id.etOtherTax);
			etDocfeeTax    = (DeskingEditText) app.findViewById(R.id.etDocfeeTax);
			
			tvDefault = (TextView) app.findViewById(R.id.tvDefault);
			tvDefault.setOnClickListener(this);
			tvSave = (TextView) app.findViewById(R.id.tvRecalculate);
			tvSave.setOnClickListener(this);
			tvCancel= (TextView) app.findViewById(R.id.tvCancel_dt);
			tvCancel.setOnClickListener(this);
			
			
			// One listener instance is shared by all eight fields; its callback has an empty body.
			MyFocusChangeListener myFocusChngListener = new MyFocusChangeListener();
			etCityTax.setOnFocusChangeListener(myFocusChngListener);
			etCountryTax.setOnFocusChangeListener(myFocusChngListener);
			etStateTax.setOnFocusChangeListener(myFocusChngListener);
			etFlateTax.setOnFocusChangeListener(myFocusChngListener);
			etPropertyTax.setOnFocusChangeListener(myFocusChngListener);
			etInventoryTax.setOnFocusChangeListener(myFocusChngListener);
			etOtherTax.setOnFocusChangeListener(myFocusChngListener);
			etDocfeeTax.setOnFocusChangeListener(myFocusChngListener);

			
			// Runs last because its callback writes into the field references bound above.
			GetTaxes_Desking();
			
		} catch (Exception e) {
			// Any exception in setup ends here; views bound before the failure keep their
			// listeners, and no load is started.
			Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	/** Focus listener shared by the tax fields; it does nothing yet. **/
	public class MyFocusChangeListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus){            
        }
	}
	
	  /**
	   * Builds the five request arguments (rooftop, deal, subdeal, zip code, default flag) and
	   * calls GetTaxesNew_Desking asynchronously. Code 1 fills seven fields and the s* copies from
	   * the first GetTaxRate entry. Codes 2, 4 and 5 show the server message, and code 5 also
	   * closes the screen. Any other code does nothing, an empty reply shows "No Data Found", and
	   * onFailure ignores errors. The doc fee field is never filled here.
	   */
	  public void GetTaxes_Desking(){
			try {
				
				ArrayList<Arguement> AL_Argument = new ArrayList<Arguement>();
				
				Arguement A_rooftopId   = new Arguement("rooftopId",""  + Global_Application.getRoofTopId());
				Arguement A_dealId      = new Arguement("dealId",DealId);
				Arguement A_subDealId   = new Arguement("subDealId",SubDealId);
				// An exception building any argument lands in the outer catch, so no request is
				// sent and only a stack trace is printed.
				Arguement A_zipCode     = new Arguement("zipCode",global_app.getNewzipcode().toString());
				Arguement A_TaxFlag     = new Arguement("isDefaultTaxes",""  + sDefaltTax);
				
				AL_Argument.add(A_rooftopId);
				AL_Argument.add(A_dealId);
				AL_Argument.add(A_subDealId);
				AL_Argument.add(A_zipCode);
				AL_Argument.add(A_TaxFlag);
				
				InteractiveApi.CallMethod(DeskingToolTaxes.this, "GetTaxesNew_Desking", AL_Argument, new InteractiveApi.responseCallBack() {
					
					@Override
					public void onSuccess(String result) {
						if ( result != null && !result.equals("") ) {
				  
					    	try {
					    		
					    		JSONObject mainjsonObject = new JSONObject(result);
					    		 
								String ResponseCode = mainjsonObject.getString("ResponseCode");
								String ResponseMsg = mainjsonObject.getString("ResponseMsg"); 
								
								if(ResponseCode.equals("1")){ 
									
									JSONArray mainarray=new JSONArray();
									
						    		// Only index 0 of GetTaxRate is read; an empty array throws
						    		// and the inner catch skips the whole update.
						    		mainarray = mainjsonObject.getJSONArray("GetTaxRate");
						    		
						    		// getString throws on a missing key, which stops the remaining
						    		// setText calls and leaves sTotalTax and the s* copies at
						    		// their previous values.
						    		etCityTax.setText(mainarray.getJSONObject(0).getString("CityTax"));
									etCountryTax.setText(mainarray.getJSONObject(0).getString("CountyTax"));
									
									etStateTax.setText(mainarray.getJSONObject(0).getString("StateTax"));
									etFlateTax.setText(mainarray.getJSONObject(0).getString("FlatTax"));
									
									etPropertyTax.setText(mainarray.getJSONObject(0).getString("PropTax"));
									etInventoryTax.setText(mainarray.getJSONObject(0).getString("InvTax"));
									
									
									etOtherTax.setText(mainarray.getJSONObject(0).getString("OtherTax"));
									
									// Setting a non-empty total here switches onBackPressed from
									// cancel to returning these loaded values.
									sTotalTax = DeskingUtils.GetJSONValue(mainarray.getJSONObject(0), "TotalTaxes");
									
									 JSONObject oTaxes = mainarray.getJSONObject(0);
									 
									 // The third argument "0.00" is passed as the fallback for
									 // each tax, unlike the setText calls above.
									 sInvTax = DeskingUtils.GetJSONValue(oTaxes, "InvTax","0.00");
									 sCityTax = DeskingUtils.GetJSONValue(oTaxes, "CityTax","0.00");
									 sCountryTax = DeskingUtils.GetJSONValue(oTaxes, "CountyTax","0.00");
									 sStateTax = DeskingUtils.GetJSONValue(oTaxes, "StateTax","0.00");
									 sFloatTax = DeskingUtils.GetJSONValue(oTaxes, "FlatTax","0.00");
									 sPropTax = DeskingUtils.GetJSONValue(oTaxes, "PropTax","0.00");
									 sOtherTax = DeskingUtils.GetJSONValue(oTaxes, "OtherTax","0.00");
									
								}else if(ResponseCode.equals("4")){
							    	 
									global_app.showAlert(ResponseMsg, "Motor Desk", DeskingToolTaxes.this , false);
								}
								else if(ResponseCode.equals("2")){
									global_app.showAlert(ResponseMsg, "Motor Desk", DeskingToolTaxes.this , false);
								}
								else if(ResponseCode.equals("5")){
									
									global_app.showAlert(ResponseMsg, "Motor Desk", DeskingToolTaxes.this , false);
									
									// Closing after showAlert means the alert is raised by an
									// activity that is already finishing.
									finish();
									overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
								}

									
					    	} catch (Exception e) {
					    		e.printStackTrace();
							}
							
						} else {
							global_app.showAlert("No Data Found", "Motor Desk", DeskingToolTaxes.this );
						}
						
					}
					
					@Override
					public void onFailure(String result) {
						
					}
				});
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	  /**
	   * Sends all eight field values, doc fee included, as read through getPureString, to
	   * SaveTaxesForDesking. On code 1 it returns the server's TotalTaxes plus seven field values,
	   * without the doc fee, and closes with RESULT_OK. Codes 2, 4 and 5 and an empty reply show
	   * the same "Unable to save Taxes." alert and keep the screen open. Any other code and
	   * onFailure leave the screen as it is.
	   */
	  public void SaveTaxes_Desking(){
			try {
				
				ArrayList<Arguement> AL_Argument = new ArrayList<Arguement>();
				
				Arguement A_rooftopId   = new Arguement("rooftopId",""  + Global_Application.getRoofTopId());
				Arguement A_dealId      = new Arguement("dealId",DealId);
				Arguement A_subDealId   = new Arguement("subDealId",SubDealId);
				Arguement A_cityTaxes      = new Arguement("cityTaxes",etCityTax.getPureString());
				Arguement A_countryTaxes   = new Arguement("countryTaxes",etCountryTax.getPureString());
				Arguement A_stateTaxes   = new Arguement("stateTaxes",etStateTax.getPureString());
				Arguement A_flatTax      = new Arguement("flatTax",etFlateTax.getPureString());
				Arguement A_propertyTax   = new Arguement("propertyTax",etPropertyTax.getPureString());
				Arguement A_inventoryTax      = new Arguement("inventoryTax",etInventoryTax.getPureString());
				Arguement A_otherTaxes         = new Arguement("otherTaxes",etOtherTax.getPureString());
				
				Arguement A_docFeeTax      = new Arguement("docFeeTax",etDocfeeTax.getPureString());
				
				AL_Argument.add(A_rooftopId);
				AL_Argument.add(A_dealId);
				AL_Argument.add(A_subDealId);
				AL_Argument.add(A_cityTaxes);
				AL_Argument.add(A_countryTaxes);
				AL_Argument.add(A_stateTaxes);
				AL_Argument.add(A_flatTax);
				AL_Argument.add(A_propertyTax);
				AL_Argument.add(A_inventoryTax);
				AL_Argument.add(A_otherTaxes);
				AL_Argument.add(A_docFeeTax);
				
				
				InteractiveApi.CallMethod(DeskingToolTaxes.this, "SaveTaxesForDesking", AL_Argument, new InteractiveApi.responseCallBack() {
					
					@Override
					public void onSuccess(String result) {
						if ( result != null && !result.equals("") ) {
				  
					    	try {
					    		
					    		JSONObject mainjsonObject = new JSONObject(result);
					    		 
								String ResponseCode = mainjsonObject.getString("ResponseCode"); 
								
								if(ResponseCode.equals("1")){ 
									
									JSONArray mainarray=new JSONArray();
									
						    		mainarray = mainjsonObject.getJSONArray("GetTaxRate");
						    		
						    		// Reuses the launching intent, so its original extras such as
						    		// the deal ids travel back to the caller along with the new
						    		// tax keys.
						    		Intent mIntent = getIntent();
									// The total comes from the server's reply, while the per-tax
									// values come from the fields, so the total reflects the
									// server's calculation of what was just sent.
									mIntent.putExtra("TotalTaxes",""+mainarray.getJSONObject(0).getString("TotalTaxes"));
									
									mIntent.putExtra(SinglePaymentFragment.KEY_INV_TAX, etInventoryTax.getPureString() );
									mIntent.putExtra(SinglePaymentFragment.KEY_CITY_TAX, etCityTax.getPureString());
									mIntent.putExtra(SinglePaymentFragment.KEY_COUNTRY_TAX, etCountryTax.getPureString());
									mIntent.putExtra(SinglePaymentFragment.KEY_STATE_TAX, etStateTax.getPureString());
									mIntent.putExtra(SinglePaymentFragment.KEY_FLAT_TAX, etFlateTax.getPureString());
									mIntent.putExtra(SinglePaymentFragment.KEY_PROP_TAX, etPropertyTax.getPureString());
									mIntent.putExtra(SinglePaymentFragment.KEY_OTHER_TAX, etOtherTax.getPureString() );
									Log.e("TotalTaxesisinFinanceta",":"+mainarray.getJSONObject(0).getString("TotalTaxes"));
									
									

									setResult(RESULT_OK, mIntent);
									finish();
									overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
								
								}else if(ResponseCode.equals("4")){
							    	 
									global_app.showAlert("Unable to save Taxes.", "Motor Desk", DeskingToolTaxes.this );

								}
								else if(ResponseCode.equals("2")){
									global_app.showAlert("Unable to save Taxes.", "Motor Desk", DeskingToolTaxes.this );

								}
								else if(ResponseCode.equals("5")){
									
									global_app.showAlert("Unable to save Taxes.", "Motor Desk", DeskingToolTaxes.this );
								
								}
									
					    	} catch (Exception e) {
					    		e.printStackTrace();
							}
							
						} else {
							global_app.showAlert("Unable to save Taxes.", "Motor Desk", DeskingToolTaxes.this );
						}
						
					}
					
					@Override
					public void onFailure(String result) {
						
					}
				});
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	  
	  
	  @Override 
	  public void onClick(View v) {
			// Buttons are matched by reference to the views bound in onCreate.
			if (v == tvSave) {
				SaveTaxes_Desking();
			} else if (v == tvDefault ) {
				// Raising the flag before reloading makes the next request ask for defaults; the
				// reply overwrites the fields and the s* copies just like the first load.
				sDefaltTax = "True";
				GetTaxes_Desking();
			} else if(v == tvCancel){
				onBackPressed();
			}
	  }
	
	  @Override
	 	public void onBackPressed() {
				// With no successful load yet, the caller gets RESULT_CANCELED and no data.
				// Otherwise it gets the last loaded values, not unsaved edits: for example, if the
				// server sent CityTax 1.50 and the user typed 2.00 and then pressed Cancel,
				// KEY_CITY_TAX returns 1.50.
				if(TextUtils.isEmpty(sTotalTax)){
					setResult(RESULT_CANCELED);
					finish();
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
				}else{
					
					// The same launching intent and keys are used as in a successful save, so the
					// caller reads both cases the same way.
					Intent mIntent = getIntent();
					mIntent.putExtra("TotalTaxes",""+ sTotalTax);
					mIntent.putExtra(SinglePaymentFragment.KEY_INV_TAX, sInvTax);
					mIntent.putExtra(SinglePaymentFragment.KEY_CITY_TAX,sCityTax);
					mIntent.putExtra(SinglePaymentFragment.KEY_COUNTRY_TAX, sCountryTax);
					mIntent.putExtra(SinglePaymentFragment.KEY_STATE_TAX,sStateTax);
					mIntent.putExtra(SinglePaymentFragment.KEY_FLAT_TAX, sFloatTax);
					mIntent.putExtra(SinglePaymentFragment.KEY_PROP_TAX, sPropTax);
					mIntent.putExtra(SinglePaymentFragment.KEY_OTHER_TAX,sOtherTax);
					
					setResult(RESULT_OK, mIntent);
					finish();
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
				}
				
			
		}
		 
	 @Override 
		protected void onPause() {
	        super.onPause(); 
		  
		}
		
	 /**
	  * The action bar's home arrow goes through the same cancel-or-return logic as the system back
	  * key.
	  */
	 @Override
		public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
			}
			return super.onOptionsItemSelected(item);
		}
	
	/**
	 * Replaces the content frame with a freshly inflated copy of the tax layout and stores it in
	 * app; the field and button references bound in onCreate are not reassigned here.
	 */
	@Override
	public void selectItem(int position) {
		inflater = LayoutInflater.from(this); 
		app = inflater.inflate(R.layout.deskingtool_taxes, null);
		
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);
	}  
	
}
