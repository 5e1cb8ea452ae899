/*
 * Screen for editing the retail prices of one inventory vehicle. onCreate reads a JSON payload and
 * several price strings from the launching Intent and inflates the layout, and only then does
 * Controls bind the views and fill them from the first entry of the payload's InventoryList.
 * Pressing Save sends every field to the remote SaveRetailValuesForInventory method; on a "1"
 * response code the activity returns RESULT_OK with the response and the displayed prices.
 * Releasing the slider sends percentOfMarket to ChangePercentOfMarketForInventory and writes the
 * returned retail price back into its field. The override checkbox sets the isOverride string sent
 * with the save.
 */
package com.belbefen.dealerpeak.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import classes.Arguement;

import com.belbefen.dealerpeak.DeskingEditText;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, seek bar and checkbox listener, and each callback checks which
 * view fired before it acts.
 */
public class EditRetail_InventoryDetails extends CustomActionBar implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener{
	TextView tvRetailKBB,tvRetailCarsDotCom,tvRetailEdmunds,tvAverageRetailPrice,tvSave;
	DeskingEditText etMSRP,etBuyNow,etInternetPrice,etRetailPrice,etWebPrice,etDealer,etRegionalDiscount,etMAFP;
	SeekBar sbPriceVariance_appd;
	Global_Application global_app;
	LayoutInflater inflater;
	CheckBox ImgOverRideFeed;
	View app;
	/**
	 * Holds "True" or "False". Only onCheckedChanged sets it, and it is sent as isOverride on save
	 * and also handed back to the caller.
	 */
	String override = "False";
	JSONArray jarray;
	JSONObject jsonobj;
	LinearLayout llDealer_EditRetail;
	
	/**
	 * These defaults hold only when the Intent has no extras; otherwise onCreate overwrites each
	 * one with the matching extra.
	 */
	String showDealer = "False";
	String isOverride = "False";
	String RetailKBB = "$0";
	String RetailAvgPrice = "$0";
	String CarsDotComPrice = "$0";
	String edmundPrice = "$0";

	/**
	 * Slider position. It starts from the "sliderValue" extra, is updated when a drag ends, and is
	 * sent as percentOfMarket.
	 */
	int sbProgress = 0;
	int is_checked = 0;
	int is_unchecked = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setSelectedPage(CustomActionBar.PAGE_INVENTORY,"");

		try{
			inflater=LayoutInflater.from(this);
			
			Bundle b = getIntent().getExtras();
			if(b != null){
				String str = b.getString("Json");
				CarsDotComPrice = b.getString("RetailCarsDotCom");
				edmundPrice = b.getString("RetailEdmunds");
				// Bundle.getInt returns 0 when "sliderValue" is absent, so the slider then starts
				// at the left end.
				sbProgress = b.getInt("sliderValue");
				showDealer = b.getString("showDealer");
				isOverride = b.getString("isOverride");
				RetailKBB = b.getString("RetailKBB");
				RetailAvgPrice = b.getString("RetailAvgPrice");
				try {
					// If parsing fails, jsonobj stays null, so the first line of Controls throws
					// and no view gets bound.
					jsonobj = new JSONObject(str);
					Log.e("jarray retail", ""+jsonobj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			getSupportActionBar().setTitle("Retail Values");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());

			// app is null on first creation, so the layout is inflated once and replaces whatever
			// content_frame held. Controls looks its views up inside app, so this step must come
			// before it.
			if(app == null){
				app= inflater.inflate(R.layout.edit_retail_inventorydetail, null);
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
				frameLayout.removeAllViews();
				frameLayout.addView(app);	
			}

			Controls();

		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void Controls(){
		global_app = (Global_Application) getApplication();
		try {
		// Every field below is read from element 0 of this array; any later entries are ignored.
		jarray = jsonobj.getJSONArray("InventoryList");
		
		etBuyNow = (DeskingEditText) app.findViewById(R.id.editTextBuyNow_EditRetail);
		etDealer = (DeskingEditText) app.findViewById(R.id.editTextDealer_EditRetail);
		etRetailPrice = (DeskingEditText) app.findViewById(R.id.editTextRetailPrice_EditRetail);
		etMAFP = (DeskingEditText) app.findViewById(R.id.editTextMAFP_EditRetail);
		etWebPrice = (DeskingEditText) app.findViewById(R.id.editTextWebPrice_EditRetail);
		etRegionalDiscount = (DeskingEditText) app.findViewById(R.id.editTextRegionalDiscount_EditRetail);
		etInternetPrice = (DeskingEditText) app.findViewById(R.id.editTextInternetPrice_EditRetail);
		etMSRP = (DeskingEditText) app.findViewById(R.id.editTextMSRP_EditRetail);
		tvRetailCarsDotCom = (TextView) app.findViewById(R.id.tvRetailCarsDotCom);
		tvRetailKBB = (TextView) app.findViewById(R.id.tvRetailKBB);
		tvRetailEdmunds = (TextView) app.findViewById(R.id.tvRetailEdmunds);
		tvAverageRetailPrice = (TextView) app.findViewById(R.id.tvAverageRetailPrice);
		ImgOverRideFeed = (CheckBox) app.findViewById(R.id.ImgOverRideFeed);
		// The listener is attached before setChecked, so when isOverride is "True" the
		// setChecked(true) call fires onCheckedChanged and override becomes "True" as well. An
		// unchecked box given false does not fire, so override keeps its "False" default.
		ImgOverRideFeed.setTag("uncheck");
		ImgOverRideFeed.setOnCheckedChangeListener(this);

		if(isOverride.equals("True")){
			ImgOverRideFeed.setChecked(true);
			ImgOverRideFeed.setTag("check");
		}else {
			ImgOverRideFeed.setChecked(false);
			ImgOverRideFeed.setTag("uncheck");
		} 

		llDealer_EditRetail = (LinearLayout) app.findViewById(R.id.llDealer_EditRetail);
		// When showDealer is "True" the dealer cost row is shown. Otherwise it is hidden, and the
		// save sends "$0.00" in place of the field's text.
		if(showDealer.equals("True"))
			llDealer_EditRetail.setVisibility(View.VISIBLE);
		else
			llDealer_EditRetail.setVisibility(View.GONE);
		
		tvSave = (TextView) app.findViewById(R.id.tvSave);
		tvSave.setOnClickListener(this);
		sbPriceVariance_appd = (SeekBar) app.findViewById(R.id.sbPriceVariance_appd);
		// Setting the progress from code does not call onStopTrackingTouch, so no
		// percent-of-market request goes out while the screen is being set up.
		sbPriceVariance_appd.setProgress(sbProgress);
		sbPriceVariance_appd.setOnSeekBarChangeListener(this);
		setTextChanger();
			
		etBuyNow.setText(DeskingUtils.GetJSONValue(jarray.getJSONObject(0), "RetailBuyItNow"));
		etDealer.setText(DeskingUtils.GetJSONValue(jarray.getJSONObject(0), "RetailDealerCost"));
		etRetailPrice.setText(DeskingUtils.GetJSONValue(jarray.getJSONObject(0), "RetailPrice"));
		etMAFP.setText(DeskingUtils.GetJSONValue(jarray.getJSONObject(0), "RetailMakeanOfferPrice"));
		etWebPrice.setText(DeskingUtils.GetJSONValue(jarray.getJSONObject(0), "RetailWebPrice"));
		etRegionalDiscount.setText(DeskingUtils.GetJSONValue(jarray.getJSONObject(0), "RetailRegionalDiscountAmt"));
		etInternetPrice.setText(DeskingUtils.GetJSONValue(jarray.getJSONObject(0), "RetailInternetPrice"));
		etMSRP.setText(DeskingUtils.GetJSONValue(jarray.getJSONObject(0), "RetailMSRP"));
		// The Cars.com, Edmunds and average values pass the matching Intent extra to GetJSONValue
		// as a third argument. KBB is shown straight from its extra.
		tvRetailCarsDotCom.setText(DeskingUtils.GetJSONValue(jarray.getJSONObject(0), "CarsDotComRetail", CarsDotComPrice));
		tvRetailKBB.setText(RetailKBB);
		tvRetailEdmunds.setText(DeskingUtils.GetJSONValue(jarray.getJSONObject(0), "RetailEdmunds", edmundPrice));
		tvAverageRetailPrice.setText(DeskingUtils.GetJSONValue(jarray.getJSONObject(0), "RetailAvgPrice", RetailAvgPrice));
		
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Sends the trimmed text of each price field, along with rooftop, VIN, user and override, as
	 * named arguments. The callback decides whether the screen closes or an alert is shown.
	 */
	public void SaveRetailValuesForInventory(){
		try{
			
			ArrayList<Arguement> mList = new ArrayList<Arguement>();
			mList.add(new Arguement("rooftopId",""+Global_Application.getRoofTopId()));
			mList.add(new Arguement("vin",""+Inventory_Detail.VIN));
			// userId carries the dealer name, or an empty string when that name is null.
			mList.add(new Arguement("userId",Global_Application.getDealername() != null ? Global_Application.getDealername() : ""));
			mList.add(new Arguement("retailPrice",""+etRetailPrice.getText().toString().trim()));
			mList.add(new Arguement("MOAprice",""+etMAFP.getText().toString().trim()));
			if(showDealer.equals("True"))
			mList.add(new Arguement("dealerCost",""+etDealer.getText().toString().trim()));
			else mList.add(new Arguement("dealerCost",""+"$0.00"));
			mList.add(new Arguement("webPrice",""+etWebPrice.getText().toString().trim()));
			mList.add(new Arguement("regionalDiscountAmt",""+etRegionalDiscount.getText().toString().trim()));
			mList.add(new Arguement("buyItNowPrice",""+etBuyNow.getText().toString().trim()));
			mList.add(new Arguement("internetPrice",""+etInternetPrice.getText().toString().trim()));
			mList.add(new Arguement("msrp",""+etMSRP.getText().toString().trim()));
			mList.add(new Arguement("isOverride", override));
			
			InteractiveApi.CallMethod(EditRetail_InventoryDetails.this, "SaveRetailValuesForInventory",
					mList, new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String result) {
							// A null or empty result is dropped without any alert, and the screen
							// stays open.
							if(result!= null && !result.equals("")){
								try{
									JSONObject json = new JSONObject(result);
									
									String strResponsecode = json.getString("ResponseCode");
									String strResponsMsg = json.getString("ResponseMsg");
									
									// ResponseCode "1" means success; any other code shows the
									// server's ResponseMsg. getJSONArray throws when InventoryList
									// is absent, which skips the result code and leaves the screen
									// open.
									if (strResponsecode.equals("1")) {
										Log.v("TAG", "response is :" + result);
										JSONArray jarray = json.getJSONArray("InventoryList");
										Log.e("information ", "::"+jarray);
										
										// The launching Intent is reused as the result, so the
										// caller gets its original extras back together with the
										// new response and the displayed price strings.
										Intent i = getIntent();
										i.putExtra("response", result);
										i.putExtra("isOverride",override);
										i.putExtra("RetailAvgPrice",tvAverageRetailPrice.getText().toString());
										i.putExtra("RetailCarsDotCom",tvRetailCarsDotCom.getText().toString());
										i.putExtra("RetailEdmunds",tvRetailEdmunds.getText().toString());
										setResult(RESULT_OK, i);
										finish();
										overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
										
									}else{
										Global_Application.showAlert(strResponsMsg, "DealerPeak Plus", EditRetail_InventoryDetails.this);
									}
									
								}catch(Exception e){
									e.printStackTrace();
								}
							}
						}

						@Override
						public void onFailure(String result) {
							// Shown whenever the call layer reports a failure, whatever text it
							// passes.
							Global_Application.showAlert("Unable to save retail values. Please try again.", "DealerPeak Plus", EditRetail_InventoryDetails.this);
						}
					});
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onClick(View v){
		// Logs each value that is about to be sent, then starts the save.
		if(v.getId() == R.id.tvSave){
			Log.e("RoofTop", ":"+Global_Application.getRoofTopId());
			Log.e("VIN", ":"+Inventory_Detail.VIN);
			Log.e("Retail Price", ":"+etRetailPrice.getText().toString().trim());
			Log.e("moa", ":"+etMAFP.getText().toString().trim());
			Log.e("dealer cost", ":"+etDealer.getText().toString().trim());
			Log.e("web price", ":"+etWebPrice.getText().toString().trim());
			Log.e("Regional discount", ":"+etRegionalDiscount.getText().toString().trim());
			Log.e("buy it now", ":"+etBuyNow.getText().toString().trim());
			Log.e("internet price", ":"+etInternetPrice.getText().toString().trim());
			Log.e("MSRP", ":"+etMSRP.getText().toString().trim());
			Log.e("isoverride", ":"+override);
			
			SaveRetailValuesForInventory();
		}
	}
	/**
	 * Sends the average retail price text exactly as displayed, together with sbProgress. For
	 * example, releasing the slider at 95 sends percentOfMarket "95". On success only the Retail
	 * Price field is replaced, with RetailPrice from element 0 of the returned InventoryList; the
	 * other fields keep whatever the user typed.
	 */
	public void ChangePercentOfMarketForInventory(){
		try{

			ArrayList<Arguement> mList = new ArrayList<Arguement>();
			mList.add(new Arguement("rooftopId",""+Global_Application.getRoofTopId()));
			mList.add(new Arguement("vin",""+Inventory_Detail.VIN));
			mList.add(new Arguement("retailAvgPrice",""+tvAverageRetailPrice.getText().toString()));
			mList.add(new Arguement("percentOfMarket",""+sbProgress));

			InteractiveApi.CallMethod(EditRetail_InventoryDetails.this, "ChangePercentOfMarketForInventory",
					mList, new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String result) {
							if(result!= null && !result.equals("")){
								try{
									JSONObject json = new JSONObject(result);
									
									String strResponsecode = json.getString("ResponseCode");
									String strResponsMsg = json.getString("ResponseMsg");

									if (strResponsecode.equals("1")) {
										Log.v("TAG", "response is :" + result);
										JSONArray jarray = json.getJSONArray("InventoryList");
										etRetailPrice.setText(DeskingUtils.GetJSONValue(jarray.getJSONObject(0), "RetailPrice"));

									}else{
										Global_Application.showAlert(strResponsMsg, "DealerPeak Plus", EditRetail_InventoryDetails.this);
									}

								}catch(Exception e){
									e.printStackTrace();
								}
							}
						}

						@Override
						public void onFailure(String result) {

						}
					});

		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if(seekBar == sbPriceVariance_appd){
			// The progress is read only when the touch ends, so one request goes out per drag and
			// not one per step. sbProgress must be updated before the call because the request
			// reads it.
			sbProgress = sbPriceVariance_appd.getProgress();
			ChangePercentOfMarketForInventory();
		}
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}
	@Override
	protected void onPause() {
		super.onPause();

	}
	
	private void setTextChanger(){
		etBuyNow.addTextChangedListener(tvWatcher);
		etDealer.addTextChangedListener(tvWatcher);
		etRetailPrice.addTextChangedListener(tvWatcher);
		etMAFP.addTextChangedListener(tvWatcher);
		etWebPrice.addTextChangedListener(tvWatcher);
		etRegionalDiscount.addTextChangedListener(tvWatcher);
		etInternetPrice.addTextChangedListener(tvWatcher);
		etMSRP.addTextChangedListener(tvWatcher);
		
		MyFocusChangeListener myFocusChangeListner = new MyFocusChangeListener();
		etBuyNow.setOnFocusChangeListener(myFocusChangeListner);
		etDealer.setOnFocusChangeListener(myFocusChangeListner);
		etRetailPrice.setOnFocusChangeListener(myFocusChangeListner);
		etMAFP.setOnFocusChangeListener(myFocusChangeListner);
		etWebPrice.setOnFocusChangeListener(myFocusChangeListner);
		etRegionalDiscount.setOnFocusChangeListener(myFocusChangeListner);
		etInternetPrice.setOnFocusChangeListener(myFocusChangeListner);
		etMSRP.setOnFocusChangeListener(myFocusChangeListner);
	}
	TextWatcher tvWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
	private class MyFocusChangeListener implements View.OnFocusChangeListener {
		@Override
		public void onFocusChange(final View v, boolean hasFocus) {
			
		}
	}
	/**
	 * Keeps the checkbox tag and the override string in step with the box, so the next save and
	 * the returned result both reflect the latest state.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(buttonView == ImgOverRideFeed){
			if(isChecked){
				ImgOverRideFeed.setTag("check");
				override = "True";
			}else{
				ImgOverRideFeed.setTag("uncheck");
				override = "False";
			}
		}
	}
	/**
	 * Returns RESULT_CANCELED with no data, so none of the edits reach the caller. It uses the
	 * same slide animation as a successful save.
	 */
	@Override
	public void onBackPressed(){

		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) 
		{
		// The action bar's home arrow takes the same path as the back key.
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void selectItem(int mPosition) {
		inflater=LayoutInflater.from(this);
		app= inflater.inflate(R.layout.edit_retail_inventorydetail, null);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);
	}
}
