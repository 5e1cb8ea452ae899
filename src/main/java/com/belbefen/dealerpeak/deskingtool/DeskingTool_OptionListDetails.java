/*
 * Shows one accessory record, received as a JSON string in the "Data" extra, and lets the user
 * switch it on or off, open it for editing, or delete it. onCreate fills the text views, the
 * enabled checkbox and the residualize and taxable icons from that JSON, and keeps the deal ids,
 * the accessory id and the "True"/"False" flag strings in fields. The save request later reads
 * those fields back. Toggling the checkbox sends the whole record through
 * SaveAccessoriesForDesking, and delete sends only the accessory id. Each outcome reports back to
 * the calling screen through setResult before finish.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the details of a single desking accessory and lets it be edited, enabled or deleted.
 */

public class DeskingTool_OptionListDetails extends CustomActionBar implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
   
	/**
	 * The save request reads these views' current text, so whatever is displayed is what gets
	 * sent.
	 */
	TextView tvName,tvRetail,tvCost,tvMRM;
	ListView lvGarage;
	CheckBox ivEnable;
	ImageView ivResidualize,ivTaxable ;
	LinearLayout llEdit,llDelete;
	
	LayoutInflater inflater;
	View app;
	/**
	 * Raw JSON from the launching intent, forwarded unchanged to the edit screen.
	 */
	String data;
	
	/**
	 * Tag values stored on the residualize and taxable icons to record their checked state: 1 for
	 * checked, 0 for unchecked.
	 */
	int isSelected =1,isUnSelected=0;
	/**
	 * Filled from the intent extras and the JSON in onCreate; they stay empty if those are absent.
	 */
	String DealId = "",SubDealId ="",accessoryAutoId ="";
	Global_Application global_app;
	/**
	 * Flags are kept as the strings read from the JSON and are sent back unchanged in the save
	 * request, apart from isEnabled, which the checkbox rewrites.
	 */
	String isDefaultOption = "False",isShowResidualize = "False",isShowTaxable = "False";
	String isEnabled ="False";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		super.setSelectedPage(PAGE_DESKINGTOOL,"");
		
		try {
			
			inflater =LayoutInflater.from(this);					
			getSupportActionBar().setTitle("Accessories Detail");
			ShowBackButton();
			
			SetBackground(Global_Application.getPrimaryColor());
			// On a fresh instance app is null, so the layout is inflated once and replaces
			// whatever content_frame held.
			if(app==null)
			{		
				app = inflater.inflate(R.layout.desking_tool_option_list_details,null);
				FrameLayout frameLayout = (FrameLayout)findViewById(R.id.content_frame);
				frameLayout.removeAllViews();
				frameLayout.addView(app);
			}					

			global_app = (Global_Application) getApplication();	
			
			tvName = (TextView)app.findViewById(R.id.tvName_dtodetail);
			tvRetail = (TextView)app.findViewById(R.id.tvRetail_dtodetail);
			tvCost = (TextView)app.findViewById(R.id.tvCost_dtodetail);
			tvMRM = (TextView)app.findViewById(R.id.tvMRM_dtodetail);
			
			ivEnable = (CheckBox)app.findViewById(R.id.ivEnabled_dtodetail);
			ivResidualize = (ImageView)app.findViewById(R.id.ivResidualize_dtodetail);
			ivTaxable = (ImageView)app.findViewById(R.id.ivTaxable_dtodetail);
			
			llEdit = (LinearLayout)app.findViewById(R.id.llEdit_dtodetail);
			llDelete= (LinearLayout)app.findViewById(R.id.llDeleteAction);			
			
			ivResidualize.setOnClickListener(this);
			ivTaxable.setOnClickListener(this);
			llEdit.setOnClickListener(this);
			llDelete.setOnClickListener(this);

			// With no extras, or no "Data" extra, onBackPressed closes the screen with RESULT_OK.
			Bundle bundle = getIntent().getExtras();
			
			if (bundle!=null) {			
					
				if (bundle.getString("Data")!=null) {
					
					data = bundle.getString("Data");
	
					DealId = bundle.getString("DealId");
					SubDealId = bundle.getString("SubDealId");
	
					Log.e("DealId", "::"+DealId);
					Log.e("SubDealId", "::"+SubDealId);
	
					try {
	
						// If the string does not parse, the exception is printed and the views
						// keep whatever was already set.
						JSONObject jDetails = new JSONObject(data);
						
							tvName.setText(DeskingUtils.GetJSONValue(jDetails, "Description"));
							tvRetail.setText(DeskingUtils.GetJSONValue(jDetails, "Retail"));
							tvCost.setText(DeskingUtils.GetJSONValue(jDetails, "Cost"));
							tvMRM.setText(DeskingUtils.GetJSONValue(jDetails, "MRM"));
							
						isEnabled= DeskingUtils.GetJSONValue(jDetails, "IsEnabled");
						isDefaultOption =DeskingUtils.GetJSONValue(jDetails, "DefaultOPtion");
						accessoryAutoId =DeskingUtils.GetJSONValue(jDetails, "AccessoryAutoID");
						
						// The comparison ignores case, so "true" and "TRUE" both check the box;
						// any other value unchecks it.
						if (isEnabled.equalsIgnoreCase("True")) 
							ivEnable.setChecked(true);							
						else
							ivEnable.setChecked(false);
						
						isShowResidualize =DeskingUtils.GetJSONValue(jDetails, "Residualize");
						
						// The icon image and its tag are set together so both agree, for example
						// "True" gives the checked drawable and tag 1.
						if (isShowResidualize.equalsIgnoreCase("True")) {

							ivResidualize.setImageResource( R.drawable.checked);
							ivResidualize.setTag(isSelected);

						} else{

							ivResidualize.setImageResource( R.drawable.uncheck);
							ivResidualize.setTag(isUnSelected);

						}

						isShowTaxable =DeskingUtils.GetJSONValue(jDetails, "Taxable");						

						if (isShowTaxable.equalsIgnoreCase("True")) {

							ivTaxable.setImageResource( R.drawable.checked);
							ivTaxable.setTag(isSelected);

						}else{
							ivTaxable.setImageResource( R.drawable.uncheck);
							ivTaxable.setTag(isUnSelected);

						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
	
				}else{

					onBackPressed();

				}

			}else{
				
				onBackPressed();
				
			}			
						
			// Attached only after the initial setChecked call, so loading the record does not fire
			// onCheckedChanged and trigger a save.
			ivEnable.setOnCheckedChangeListener(this);
			

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	
/**
 * Sends only accessoryAutoId to DeleteAccessoryForDesking and closes the screen according to the
 * returned ResponseCode.
 */
public void DeleteAccessoryForDesking() {
		
		try {						
			

			ArrayList<Arguement> aList = new ArrayList<Arguement>();

			Arguement arg_DealId = new Arguement("accessoryAutoId" , accessoryAutoId);
			
			
			aList.add(arg_DealId);
			
			// The call is asynchronous; the callback runs after this method has returned.
			InteractiveApi.CallMethod(DeskingTool_OptionListDetails.this, "DeleteAccessoryForDesking", aList, new InteractiveApi.responseCallBack() {
				
				@Override
				public void onSuccess( String response) {
					
					// An empty or null reply shows an alert and leaves the screen open.
					if (response==null || response.equals("")) {
						global_app.showAlert("Unable to Save Option", "Showroom Pro", DeskingTool_OptionListDetails.this);
						return;
					}
					
					
					try {
						
						JSONObject jObject = new JSONObject(response);
						
						String ResponseCode = jObject.getString("ResponseCode");
						String ResponseMsg = jObject.getString("ResponseMsg");
						
						// Code "1" returns RESULT_OK with the launching intent. Codes "4", "2" and
						// "5" return RESULT_CANCELED with the server message. Code "3" returns
						// RESULT_CANCELED with no toast. Any other code leaves the screen open.
						if (ResponseCode.equals("1")) {							
							
							
							Intent intent = getIntent();
							setResult(RESULT_OK, intent);
							Toast.makeText(DeskingTool_OptionListDetails.this, ResponseMsg, Toast.LENGTH_LONG).show();
							finish();
							overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
							
							
						}else if(ResponseCode.equals("4")){
						
							setResult(RESULT_CANCELED);
							Toast.makeText(DeskingTool_OptionListDetails.this, ResponseMsg, Toast.LENGTH_LONG).show();
							finish();
							overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
							
							
						}else if(ResponseCode.equals("2")){
							
							setResult(RESULT_CANCELED);
							Toast.makeText(DeskingTool_OptionListDetails.this, ResponseMsg, Toast.LENGTH_LONG).show();
							finish();
							overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
							
						}else if(ResponseCode.equals("5")){
							
						
							setResult(RESULT_CANCELED);
							Toast.makeText(DeskingTool_OptionListDetails.this, ResponseMsg, Toast.LENGTH_LONG).show();
							finish();
							overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
							
						}else if(ResponseCode.equals("3")){
							

							setResult(RESULT_CANCELED);							
							finish();
							overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
				
				@Override
				public void onFailure(String response) {
					
					 
				}
			});			
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}


/**
 * Sends the complete accessory, 13 named arguments built from the display views and the flag
 * fields, to SaveAccessoriesForDesking. Here it runs after the enabled checkbox changes.
 */
public void AddUpdateAccessoriesNew() {

	try {						


		ArrayList<Arguement> aList = new ArrayList<Arguement>();

		// The rooftop id comes from the application-wide store and is turned into a string by
		// appending "".
		Arguement arg_RoofTopId = new Arguement("rooftopId", Global_Application.getRoofTopId()+"");
		Arguement arg_DealId = new Arguement("dealId" , DealId);
		Arguement arg_SubDealId = new Arguement("subDealId" , SubDealId);
		Arguement arg_AccessoryAutoId = new Arguement("accessoryAutoId" , accessoryAutoId);
		
	
		
		Arguement arg_Description = new Arguement("description" ,tvName.getText().toString());
		Arguement arg_Retail = new Arguement("retail" , tvRetail.getText().toString());
		Arguement arg_Cost = new Arguement("cost" , tvCost.getText().toString());
		Arguement arg_MRM = new Arguement("mrm" , tvMRM.getText().toString());
		
		Arguement arg_IsDefault = new Arguement("defaultOption" , isDefaultOption);
		Arguement arg_IsResidualize = new Arguement("residualize" , isShowResidualize);
		Arguement arg_IsTaxable = new Arguement("taxable" , isShowTaxable);
		
		// No stock number is known on this screen, so an empty string is sent.
		Arguement arg_StockNumber = new Arguement("stockNumber" , "");
		// isEnabled has already been updated by onCheckedChanged before this call.
		Arguement arg_IsEnabled = new Arguement("isEnabled" , isEnabled+"");

		aList.add(arg_RoofTopId);
		aList.add(arg_DealId);
		aList.add(arg_SubDealId);
		aList.add(arg_AccessoryAutoId);
		aList.add(arg_Description);
		aList.add(arg_Retail);
		aList.add(arg_Cost);
		aList.add(arg_MRM);
		
		aList.add(arg_IsDefault);		
		aList.add(arg_IsResidualize);
		aList.add(arg_IsTaxable);		
		aList.add(arg_StockNumber);
		aList.add(arg_IsEnabled);
		
		InteractiveApi.CallMethod(DeskingTool_OptionListDetails.this, "SaveAccessoriesForDesking", aList, new InteractiveApi.responseCallBack() {
			
			@Override
			public void onSuccess( String response) {
				
				if (response==null || response.equals("")) {
					global_app.showAlert("Unable to update accessories", "Showroom Pro", DeskingTool_OptionListDetails.this);
					return;
				}
				
				
				try {
					
					JSONObject jObject = new JSONObject(response);
					Log.e("result", "" + jObject);
					String ResponseCode = jObject.getString("ResponseCode");
					String ResponseMsg = jObject.getString("ResponseMsg");
					
					// "1" closes with RESULT_OK. "2" or "4" shows a generic alert. Any other code
					// shows ResponseMsg only if it is non-empty, and the screen stays open.
					if (ResponseCode.equals("1")) {
						
						
						setResult(RESULT_OK);
						finish();
						overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
						
					}else if(ResponseCode.equals("2") || ResponseCode.equals("4")){
						
						global_app.showAlert("Unable to update accessories", "Showroom Pro", DeskingTool_OptionListDetails.this);
						
					}else{
						
						if(!TextUtils.isEmpty(ResponseMsg)){
							
							global_app.showAlert(ResponseMsg,"Showroom Pro", DeskingTool_OptionListDetails.this);
						}						
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			
			// On a failed call the checkbox is put back. The listener is removed first so
			// setChecked does not re-enter onCheckedChanged and send another save. Example: the
			// user checks the box, isEnabled becomes "True", the call fails, the box is unchecked
			// and isEnabled goes back to "False".
			@Override
			public void onFailure(String response) {
				
				 
				global_app.showAlert("Unable to update accessories", "Showroom Pro", DeskingTool_OptionListDetails.this);
				ivEnable.setOnCheckedChangeListener(null);
				ivEnable.setChecked(!ivEnable.isChecked());
				isEnabled = ivEnable.isChecked() ? "True" : "False";
				ivEnable.setOnCheckedChangeListener(DeskingTool_OptionListDetails.this);
			}
		});			
		
		
	} catch (Exception e) {
		e.printStackTrace();
	}

}



	@Override
	public void onClick(View v) {
		
		// Edit is matched by view reference and delete by view id. Clicks on other registered
		// views fall through with no action.
		if (v == llEdit) {
			
			Log.e("in edit click", "true");
			// Opens the add screen in edit mode with the same JSON and deal ids. Its result comes
			// back to onActivityResult under request code 4569.
			Intent intent = new Intent(this,DeskingTool_OptionListAdd.class);
			
			intent.putExtra("Data", data);
			Log.e("data", "::"+data);
			
			intent.putExtra("DealId", DealId);
			Log.e("DealId", "::"+DealId);
			
			intent.putExtra("SubDealId", SubDealId);
			Log.e("SubDealId", "::"+SubDealId);
			
			intent.putExtra("isEdit", true);
			startActivityForResult(intent, 4569);
	  		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			
		}else if (v.getId() == R.id.llDeleteAction) {

			Log.e("", "");
			DeleteAccessoryForDesking();
			
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// When the edit screen reports success, that success is passed up to this screen's caller
		// and this screen closes too. Other results leave it open.
		if (requestCode == 4569 && resultCode==RESULT_OK) {
						
			Log.v("TAG", "we are in details page:");						
			setResult(RESULT_OK);
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);	
			
		}
		
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	
	/**
	 * Back, the home button and the missing-data path in onCreate all end here with RESULT_OK.
	 */
	@Override
	public void onBackPressed() {
		
		setResult(RESULT_OK);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Both branches update isEnabled before saving, because AddUpdateAccessoriesNew reads that
		// field.
		if (buttonView==ivEnable) {
			
			if (isChecked)
			{
				isEnabled ="True";
				AddUpdateAccessoriesNew();
			}																
			else
			{
				isEnabled ="False";
				AddUpdateAccessoriesNew();
			}
			
		}
		
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		if (item.getItemId() == android.R.id.home) {
			
			onBackPressed();
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Inflates a new copy of the details layout and swaps it into content_frame, replacing app.
	 */
	@Override
	public void selectItem(int position) {
		
	inflater =LayoutInflater.from(this);				
		app = inflater.inflate(R.layout.desking_tool_option_list_details,null);
		
		FrameLayout frameLayout = (FrameLayout)findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);					
					
		
	}
	
}
