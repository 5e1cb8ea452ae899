/*
 * Shows one service repair order, read only: RO number, open and close dates, salesperson, service
 * advisor, operation descriptions, pay types and total amount. onCreate places the layout into the
 * base class's content_frame, sets the bold face on labels and the regular face on values, then
 * fills each value from a JSONObject taken either from the intent extras or from the shared
 * community array. A missing or null key leaves its view blank, and failures while loading show a
 * toast. Back and the home button both close the screen with RESULT_OK.
 */
package com.belbefen.dealerpeak.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belbefen.dealerpeak.R;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityServiceDetail extends CustomActionBar {

	TextView tvRoTitle, tvOpenTitle, tvCloseTitle, tvSalespersonTitle,
			tvAdvisornameTitle, tvOpDescriptionTitle, tvPayTypeTitle,
			tvRoAmtTitle, tvRo, tvOpen, tvClose, tvSalesperson,
			tvAdvisorname, tvOpDescription, tvPayType, tvRoAmt ;
	Global_Application global_app;
	LayoutInflater inflater;
	View app;
	ListView lvActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Outside the try, so exceptions from the base setup are not caught here.
		super.onCreate(savedInstanceState);
		super.setSelectedPage(CustomActionBar.PAGE_COMMUNITY, "");
		try {
			inflater = LayoutInflater.from(this);
			getSupportActionBar().setTitle("Service Detail");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			global_app = (Global_Application) this.getApplication();
			// Replaces whatever content_frame held with the service detail layout.
			if (app == null) {
				app = inflater.inflate(R.layout.community_service_detail, null);
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
				frameLayout.removeAllViews();
				frameLayout.addView(app);
			}
			tvRoTitle = (TextView) app
					.findViewById(R.id.tvRoTitle_csdetail);
			tvOpenTitle = (TextView) app
					.findViewById(R.id.tvOpenTitle_csdetail);
			tvCloseTitle = (TextView) app
					.findViewById(R.id.tvCloseTitle_csdetail);
			tvSalespersonTitle = (TextView) app
					.findViewById(R.id.tvSalespersonTitle_csdetail);
			tvAdvisornameTitle = (TextView) app
					.findViewById(R.id.tvAdvisornameTitle_csdetail);
			tvOpDescriptionTitle = (TextView) app
					.findViewById(R.id.tvOpDescriptionTitle_csdetail);
			tvPayTypeTitle = (TextView) app
					.findViewById(R.id.tvPayTypeTitle_csdetail);
			tvRoAmtTitle = (TextView) app
					.findViewById(R.id.tvRoAmtTitle_csdetail);
			
			tvRo = (TextView) app.findViewById(R.id.tvRo_csdetail);
			tvOpen = (TextView) app.findViewById(R.id.tvOpen_csdetail);
			tvClose = (TextView) app.findViewById(R.id.tvClose_csdetail);
			tvSalesperson = (TextView) app.findViewById(R.id.tvSalesperson_csdetail);
			tvAdvisorname = (TextView) app.findViewById(R.id.tvAdvisorname_csdetail);
			tvOpDescription = (TextView) app.findViewById(R.id.tvOpDescription_csdetail);
			tvPayType = (TextView) app.findViewById(R.id.tvPayType_csdetail);
			tvRoAmt = (TextView) app.findViewById(R.id.tvRoAmt_csdetail);
			
		
		// faceBold and face are inherited fields; every title view gets the bold face and every
		// value view the regular one.
		tvRoTitle.setTypeface(faceBold);
		tvOpenTitle.setTypeface(faceBold);
		tvCloseTitle.setTypeface(faceBold);
		tvSalespersonTitle.setTypeface(faceBold);
		tvAdvisornameTitle.setTypeface(faceBold);
		tvOpDescriptionTitle.setTypeface(faceBold);
		tvPayTypeTitle.setTypeface(faceBold);
		tvRoAmtTitle.setTypeface(faceBold);
		
		tvRo.setTypeface(face);
		tvOpen.setTypeface(face);
		tvClose.setTypeface(face);
		tvSalesperson.setTypeface(face);
		tvAdvisorname.setTypeface(face);
		tvOpDescription.setTypeface(face);
		tvPayType.setTypeface(face);
		tvRoAmt.setTypeface(face);
		
		try {
			// The JSON string under "serviceDetailsObj" in the intent extras is used when present;
			// otherwise the record is the shared array entry at callForDetailCommunity.
			JSONObject jOb;
			Bundle extras = this.getIntent().getExtras();
			// Extras are checked for null first, since getExtras returns null for an intent that
			// carries none.
			String fromService = extras != null ? extras.getString("serviceDetailsObj") : null;
			if (fromService != null) {
				jOb = new JSONObject(fromService);
			} else {
				jOb = Global_Application.jaForCommunity
						.getJSONObject(Global_Application.callForDetailCommunity);
			}
			// isNull covers both a missing key and an explicit JSON null; either one clears the
			// view instead of throwing.
			if (!jOb.isNull("RONumber")){
				tvRo.setText(jOb.getString("RONumber"));
				}
			else
				tvRo.setText("");
			if (!jOb.isNull("OpenDate")) {
				tvOpen.setText(jOb.getString("OpenDate"));
			} else {
				tvOpen.setText("");
			}
			if (!jOb.isNull("CloseDate")) {
				tvClose.setText(jOb.getString("CloseDate"));
			} else {
				tvClose.setText("");
			}

			if (!jOb.isNull("DMSSalespersonName")) {
				tvSalesperson.setText(jOb.getString("DMSSalespersonName"));
			} else {
				tvSalesperson.setText("");
			}
			if (!jOb.isNull("ServiceAdvisorName")) {
				tvAdvisorname.setText(jOb.getString("ServiceAdvisorName"));
			} else {
				tvAdvisorname.setText("");
			}
			if (!jOb.isNull("OperationCodeDescriptions")) {
				tvOpDescription.setText(jOb.getString("OperationCodeDescriptions"));
			} else {
				tvOpDescription.setText("");
			}
			if (!jOb.isNull("OperationSaleTypes")) {
				tvPayType.setText(jOb.getString("OperationSaleTypes"));
			} else {
				tvPayType.setText("");
			}
			// getString turns a numeric TotalSaleAmount such as 310 into the text "310".
			if (!jOb.isNull("TotalSaleAmount")) {
				tvRoAmt.setText(jOb.getString("TotalSaleAmount"));
			} else {
				tvRoAmt.setText("");
			}
			

		} catch (JSONException e) {
			// A malformed JSON string or a bad array index lands here; views not yet filled keep
			// the text they had.
			e.printStackTrace();
			Toast.makeText(getApplicationContext(),
					"Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
		}
		} catch (Exception e) {

			// Non-JSON failures, such as a null jaForCommunity or a view id missing from the
			// layout, also end in this toast.
			Toast.makeText(getApplicationContext(),
					"Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();

		}

	}
	

	@Override
	public void onBackPressed() {
		// RESULT_OK is set before finish so the launching activity receives it.
		setResult(RESULT_OK);
		finish();
		overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {

		// Home goes through onBackPressed so both exits behave the same.
		case android.R.id.home: {
			this.onBackPressed();
			return true;
		}
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void selectItem(int position) {

		// Inflates a fresh copy of the layout into content_frame; position is not used.
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.community_service_detail, null);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);
		
	}
}
