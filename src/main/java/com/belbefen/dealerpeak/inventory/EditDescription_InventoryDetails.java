/*
 * Lets the user edit an inventory vehicle's description and save it to the server. The starting
 * text arrives as the "JsonString" intent extra and is shown as HTML in an EditText. The Save menu
 * item sends the trimmed text with the rooftop, VIN and user fields. On success the activity
 * returns the server's saved description to the caller as the "Desc" extra.
 */
package com.belbefen.dealerpeak.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditDescription_InventoryDetails extends CustomActionBar implements View.OnClickListener {

	View app;
	LayoutInflater inflater;
	EditText Edt_Description;
	/**
	 * Starting description from the caller. It stays null when the intent has no extras.
	 */
	String JsonString;
	Global_Application global_app;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		super.setSelectedPage(PAGE_INVENTORY,"Save");
		try
		{
			inflater = LayoutInflater.from(EditDescription_InventoryDetails.this);
			
			Bundle bundle = getIntent().getExtras();
            if(bundle != null)
            {
            	// Read before Controls() runs, because Controls() renders it into the edit box.
            	JsonString = bundle.getString("JsonString");
            	Log.e("JsonString", ""+JsonString);
            }
			
			// Set up the action bar.
			getSupportActionBar().setTitle("Description");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			if(app == null)
			{
				app = inflater.inflate(R.layout.edit_description_inventory_detail, null);
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
				frameLayout.removeAllViews();
				frameLayout.addView(app);
			}
			Controls();
		}catch(Exception e){e.printStackTrace();}	
	}
	
	private void Controls()
	{
		global_app=(Global_Application)getApplication();
		Edt_Description=(EditText)app.findViewById(R.id.Edt_Description);
		// Html.fromHtml turns the stored markup into styled text for editing. Reading it back with
		// getText().toString() yields plain text only.
		Edt_Description.setText(Html.fromHtml(JsonString));
	}
	
	@Override
	public void onBackPressed() {
		// Back discards the edit and returns RESULT_CANCELED.
		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
	
	@Override
	public void selectItem(int position) {
		inflater = LayoutInflater.from(EditDescription_InventoryDetails.this);
		app = inflater.inflate(R.layout.edit_description_inventory_detail, null);

		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home)
		{
			onBackPressed();
			return true;
		}else if(item.getItemId() == R.id.action_Save){
			// Saving does not close the screen by itself. Only a "1" reply from the server
			// finishes the activity.
			SaveDescriptionForInventory();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
	}
	
	public void SaveDescriptionForInventory()
	{
		try
		{			
			ArrayList<Arguement> arrayList = new ArrayList<Arguement>();				
			
			Arguement Argu1 = new Arguement("rooftopId", "" + Global_Application.getRoofTopId());
			// The VIN comes from a static field on Inventory_Detail, not from this activity's
			// intent.
			Arguement Argu2 = new Arguement("vin", Inventory_Detail.VIN);
			// Sends the dealer name as userId, or an empty string when it is null.
			Arguement Argu3 = new Arguement("userId", "" + (Global_Application.getDealername() != null ? Global_Application.getDealername() : ""));
			// Leading and trailing whitespace is trimmed from the text before it is sent.
			Arguement Argu4 = new Arguement("description", ""+Edt_Description.getText().toString().trim());


			arrayList.add(Argu1);
			arrayList.add(Argu2);
			arrayList.add(Argu3);
			arrayList.add(Argu4);

			InteractiveApi.CallMethod(EditDescription_InventoryDetails.this,"SaveDescriptionForInventory", arrayList,new InteractiveApi.responseCallBack() {

				@Override
				public void onSuccess(String response) {
					if(response!=null && !response.equals("")){
						try {
							JSONObject object = new JSONObject(response);
							String ResponseCode = object.getString("ResponseCode");
							String ResponseMsg = object.getString("ResponseMsg");

							if(ResponseCode.equals("1"))
							{
								Log.v("TAG", "response is :" + response);
								// Expects InventoryList to have at least one entry. The saved
								// description is read from the first object.
								JSONArray InventoryInfo = object.getJSONArray("InventoryList");
								
								Log.e("information ", "::"+ InventoryInfo);
								
			    				// Reuses the launching intent as the result, so the caller gets
			    				// back its original extras plus "Desc".
			    				Intent output = getIntent();
			    				output.putExtra("Desc", DeskingUtils.GetJSONValue(InventoryInfo.getJSONObject(0), "Description"));
			    				
			    				setResult(RESULT_OK, output);
								finish();
								overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
							}else{
								// Any other code shows the server message and leaves the editor
								// open, so the user can change the text and save again.
								global_app.showAlert(ResponseMsg, getResources().getString(R.string.appName), EditDescription_InventoryDetails.this);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				@Override
				public void onFailure(String error) {
					// On network failure the text stays in place and the user can tap Save again.
					global_app.showAlert("Unable to save description. Please try again.", getResources().getString(R.string.appName), EditDescription_InventoryDetails.this);
				}
			});

		}catch(Exception e){e.printStackTrace();}
	}

}
