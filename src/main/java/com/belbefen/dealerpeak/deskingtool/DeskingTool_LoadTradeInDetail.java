/*
 * Shows one appraisal (trade-in) record as read-only text. onCreate places the detail layout into
 * the content_frame that the CustomActionBar base provides and binds ten text views. It then
 * parses the JSON string passed in the "data" extra and copies its fields into those views.
 * Hardware back and the home arrow both return RESULT_OK and slide the screen out, and selectItem
 * only swaps a fresh copy of the layout into the frame.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.belbefen.dealerpeak.MyTextView;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import org.json.JSONException;
import org.json.JSONObject;

public class DeskingTool_LoadTradeInDetail extends CustomActionBar implements View.OnClickListener{
	
	/**
	 * Holds the inflated detail layout; every text view below is looked up inside it, so it must
	 * be set before the fields are bound.
	 */
	View app;
	LayoutInflater inflater;
	
	
	
	MyTextView tvDateSubmitted_LoadTrade1;
	MyTextView tvVin_LoadTrade1;
	MyTextView tvCustomerName_LoadTrade1;
	MyTextView tvYear_LoadTrade1;
	MyTextView tvMake_LoadTrade1;
	MyTextView tvModel_LoadTrade1;
	MyTextView tvAppraiser_LoadTrade1;
	MyTextView tvMoveTo_LoadTrade1;
	MyTextView tvBid_LoadTrade1;
	MyTextView tvLastUpdated_LoadTrade1;
	

	//@formatter:off
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// Marks the desking tool page as the selected one in the shared action bar base before any
		// content is placed.
		super.setSelectedPage(CustomActionBar.PAGE_DESKINGTOOL,"");
		
		try{
			inflater = LayoutInflater.from(this);
			getSupportActionBar().setTitle("Appraisal Log");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor()); 
			
			// On a fresh instance app is still null, so the layout is inflated here;
			// removeAllViews clears whatever content_frame held first.
			if (app == null) 
			{
				app = inflater.inflate(R.layout.desking_tool__load_trade_in_detail, null);
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
				frameLayout.removeAllViews();
				frameLayout.addView(app);
			}
			
			tvDateSubmitted_LoadTrade1 = (MyTextView) app.findViewById(R.id.tvDateSubmitted_LoadTrade1);
			tvVin_LoadTrade1 = (MyTextView) app.findViewById(R.id.tvVin_LoadTrade1);
			tvCustomerName_LoadTrade1 = (MyTextView) app.findViewById(R.id.tvCustomerName_LoadTrade1);
			tvYear_LoadTrade1 = (MyTextView) app.findViewById(R.id.tvYear_LoadTrade1);
			tvMake_LoadTrade1 = (MyTextView) app.findViewById(R.id.tvMake_LoadTrade1);
			tvModel_LoadTrade1 = (MyTextView) app.findViewById(R.id.tvModel_LoadTrade1);
			tvAppraiser_LoadTrade1 = (MyTextView) app.findViewById(R.id.tvAppraiser_LoadTrade1);
			tvMoveTo_LoadTrade1 = (MyTextView) app.findViewById(R.id.tvMoveTo_LoadTrade1);
			tvBid_LoadTrade1 = (MyTextView) app.findViewById(R.id.tvBid_LoadTrade1);
			tvLastUpdated_LoadTrade1 = (MyTextView) app.findViewById(R.id.tvLastUpdated_LoadTrade1);
			
			
			// With no extras, or no "data" string among them, the views keep their layout
			// defaults.
			Bundle b = getIntent().getExtras();
			if(b != null){
				String data = b.getString("data");
				if(data != null){
					try {
						JSONObject jObj = new JSONObject(data);
						tvDateSubmitted_LoadTrade1.setText(DeskingUtils.GetJSONValue(jObj, "DateSubmitted"));
						tvVin_LoadTrade1.setText(DeskingUtils.GetJSONValue(jObj, "VIN"));
						// The name is first and last name joined with one space, so "Ann" and
						// "Lee" give "Ann Lee".
						tvCustomerName_LoadTrade1.setText(DeskingUtils.GetJSONValue(jObj, "CustomerFirstName")+ " " + DeskingUtils.GetJSONValue(jObj, "CustomerLastName"));
						tvYear_LoadTrade1.setText(DeskingUtils.GetJSONValue(jObj, "Year"));
						tvMake_LoadTrade1.setText(DeskingUtils.GetJSONValue(jObj, "Make"));
						tvModel_LoadTrade1.setText(DeskingUtils.GetJSONValue(jObj, "Model"));
						tvLastUpdated_LoadTrade1.setText(DeskingUtils.GetJSONValue(jObj, "DateLastUpdated"));
						// The appraiser view shows LastUpdatedBy, and the "move to" view shows
						// AppraisalType.
						tvAppraiser_LoadTrade1.setText(DeskingUtils.GetJSONValue(jObj, "LastUpdatedBy"));
						tvMoveTo_LoadTrade1.setText(DeskingUtils.GetJSONValue(jObj, "AppraisalType"));
						tvBid_LoadTrade1.setText(DeskingUtils.GetJSONValue(jObj, "CurrentBid"));
					} catch (JSONException e) {
						// A JSON parse failure is only logged, and views already filled keep their
						// text.
						e.printStackTrace();
					}
				}
				
			}
			
			
			
			
		}
		catch(Exception ex)
		{
			// Any other failure during setup is reported only as a short toast, and the screen
			// stays open.
			Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
		}
	}
	//@formatter:on
	
	
	@Override
	public void onClick(View v)
	{
	}
	
	@Override
	public void onBackPressed() {
		// RESULT_OK is sent with no data, so the caller learns only that this screen was closed.
		setResult(RESULT_OK);  
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
			
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.action_settings:
			return true;
		// The home arrow takes the same path as hardware back.
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void selectItem(int position)
	{
		inflater = LayoutInflater.from(this);
		// Replaces the frame's content with a new copy of the detail layout; no JSON fields are
		// written into this copy.
		app = inflater.inflate(R.layout.desking_tool__load_trade_in_detail, null);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);			
	}
	

}
