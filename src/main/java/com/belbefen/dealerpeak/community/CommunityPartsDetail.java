/*
 * Shows one parts sale record, read only: invoice or RO number, open and close dates, sale type
 * and amount. onCreate puts the layout into the base class's content_frame, finds the views and
 * fills each value view from a JSONObject taken either from the intent extras or from the shared
 * community array. Back and the home button both close the screen with RESULT_OK and a slide
 * animation.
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

public class CommunityPartsDetail extends CustomActionBar {

	TextView tvInvoiceTitle, tvOpenTitle, tvClosedTitle, tvSalesTypeTitle,
			tvTotalSaleTitle, tvInvoice, tvOpen, tvClosed, tvSalesType,
			tvTotalSale ;
	Global_Application global_app;
	LayoutInflater inflater;
	View app;
	ListView lvActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These two base calls sit outside the try, so their exceptions are not caught here.
		super.onCreate(savedInstanceState);
		super.setSelectedPage(CustomActionBar.PAGE_COMMUNITY, "");
		try {
			inflater = LayoutInflater.from(this);
			getSupportActionBar().setTitle("Parts Detail");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			global_app = (Global_Application) this.getApplication();
			// Replaces whatever content_frame held with the parts detail layout.
			if (app == null) {
				app = inflater.inflate(R.layout.community_parts_detail, null);
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
				frameLayout.removeAllViews();
				frameLayout.addView(app);
			}

			tvInvoiceTitle = (TextView) app
					.findViewById(R.id.tvInvoiceTitle_cpdetail);
			tvOpenTitle = (TextView) app
					.findViewById(R.id.tvOpenTitle_cpdetail);
			tvClosedTitle = (TextView) app
					.findViewById(R.id.tvClosedTitle_cpdetail);
			tvSalesTypeTitle = (TextView) app
					.findViewById(R.id.tvSalesTypeTitle_cpdetail);
			tvTotalSaleTitle = (TextView) app
					.findViewById(R.id.tvTotalSaleTitle_cpdetail);
			
			

			tvInvoice = (TextView) app.findViewById(R.id.tvInvoice_cpdetail);
			tvOpen = (TextView) app.findViewById(R.id.tvOpen_cpdetail);
			tvClosed = (TextView) app.findViewById(R.id.tvClosed_cpdetail);
			tvSalesType = (TextView) app.findViewById(R.id.tvSalesType_cpdetail);
			tvTotalSale = (TextView) app.findViewById(R.id.tvTotalSale_cpdetail);
			
		try {
			// The JSON string under "partsDetailsObj" in the intent extras is used when present;
			// otherwise the record is the shared array entry at callForDetailCommunity.
			JSONObject jOb;
			Bundle extras = this.getIntent().getExtras();
			// getExtras returns null when the intent carries no extras, so the check comes before
			// the lookup.
			String fromParts = extras != null ? extras.getString("partsDetailsObj") : null;
			if (fromParts != null) {
				jOb = new JSONObject(fromParts);
			} else {
				jOb = Global_Application.jaForCommunity
						.getJSONObject(Global_Application.callForDetailCommunity);
			}
			// isNull is true both for a missing key and for a JSON null, and either case blanks
			// the view; getString turns numbers into text, so a SaleAmount of 12.5 shows as
			// "12.5".
			if (!jOb.isNull("InvoiceRONumber")){
				tvInvoice.setText(jOb.getString("InvoiceRONumber"));
				}
			else
				tvInvoice.setText("");
			if (!jOb.isNull("OpenDate")) {
				tvOpen.setText(jOb.getString("OpenDate"));
			} else {
				tvOpen.setText("");
			}
			if (!jOb.isNull("CloseDate")) {
				tvClosed.setText(jOb.getString("CloseDate"));
			} else {
				tvClosed.setText("");
			}

			if (!jOb.isNull("SaleType")) {
				tvSalesType.setText(jOb.getString("SaleType"));
			} else {
				tvSalesType.setText("");
			}
			if (!jOb.isNull("SaleAmount")) {
				tvTotalSale.setText(jOb.getString("SaleAmount"));
			} else {
				tvTotalSale.setText("");
			}
			

		} catch (JSONException e) {
			e.printStackTrace();
		}
		} catch (Exception e) {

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

		// Home goes through onBackPressed so both exits return the same result and animation.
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
		app = inflater.inflate(R.layout.community_parts_detail, null);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);
		
	}
}
