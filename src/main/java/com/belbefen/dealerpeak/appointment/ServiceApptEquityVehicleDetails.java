/*
 * Shows the details of one equity vehicle, read from values held statically in Global_Application.
 * Empty text values are shown as "N/A", and an empty price or cost is shown as "0". The margin is
 * computed from the price and cost text after they are displayed. All the work happens in
 * onCreate; the other methods handle back navigation and swapping the content view.
 */
package com.belbefen.dealerpeak.appointment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belbefen.dealerpeak.R;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

public class ServiceApptEquityVehicleDetails extends CustomActionBar implements OnClickListener{
	
	/**
	 * Value views, filled from Global_Application in onCreate.
	 */
	TextView tvServiceApptEquityVehicleDetail, tvStockNo, tvYear, tvMake, tvModel, tvColor, tvPrice, tvCost, tvMargin;
	/**
	 * Label views, shown in the bold typeface.
	 */
	TextView tvStockNoTitle, tvYearTitle, tvMakeTitle, tvModelTitle, tvColorTitle, tvPriceTitle, tvCostTitle, tvMarginTitle;
	LayoutInflater inflater;	
	Global_Application global_app;
	View app;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		super.setSelectedPage(CustomActionBar.PAGE_APPOINTMENTS, "");
		
		try{
			inflater = LayoutInflater.from(ServiceApptEquityVehicleDetails.this);
			getSupportActionBar().setTitle("Service Appt Equity Vehicles"); // set the top title
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			global_app = (Global_Application) this.getApplication();
			if(app == null){
				// Inflated only when no view is held yet. The layout replaces whatever
				// content_frame held before.
				app = inflater.inflate(R.layout.equityvehicle_details, null);
	    		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
	    		frameLayout.removeAllViews();
	    		frameLayout.addView(app);
			}
			
			tvServiceApptEquityVehicleDetail = (TextView) app.findViewById(R.id.tvServiceApptEquityVehicleDetail_equityvehicledetail);
			tvStockNo = (TextView) app.findViewById(R.id.tvStockNo_equityvehicledetail);
			tvYear = (TextView) app.findViewById(R.id.tvYear_equityvehicledetail);
			tvMake = (TextView) app.findViewById(R.id.tvMake_equityvehicledetail);
			tvModel = (TextView) app.findViewById(R.id.tvModel_equityvehicledetail);
			tvColor = (TextView) app.findViewById(R.id.tvColor_equityvehicledetail);
			tvPrice = (TextView) app.findViewById(R.id.tvPrice_equityvehicledetail);
			tvCost = (TextView) app.findViewById(R.id.tvCost_equityvehicledetail);
			tvMargin = (TextView) app.findViewById(R.id.tvMargin_equityvehicledetail);
			
			tvStockNoTitle = (TextView) app.findViewById(R.id.tvStockNoTitle_equityvehicledetail);
			tvYearTitle = (TextView) app.findViewById(R.id.tvYearTitle_equityvehicledetail);
			tvMakeTitle = (TextView) app.findViewById(R.id.tvMakeTitle_equityvehicledetail);
			tvModelTitle = (TextView) app.findViewById(R.id.tvModelTitle_equityvehicledetail);
			tvColorTitle = (TextView) app.findViewById(R.id.tvColorTitle_equityvehicledetail);
			tvPriceTitle = (TextView) app.findViewById(R.id.tvPriceTitle_equityvehicledetail);
			tvCostTitle = (TextView) app.findViewById(R.id.tvCostTitle_equityvehicledetail);
			tvMarginTitle = (TextView) app.findViewById(R.id.tvMarginTitle_equityvehicledetail);
			
			tvServiceApptEquityVehicleDetail.setTypeface(faceBold);
			tvStockNo.setTypeface(face);
			tvYear.setTypeface(face);
			tvMake.setTypeface(face);
			tvModel.setTypeface(face);
			tvColor.setTypeface(face);
			tvPrice.setTypeface(face);
			tvCost.setTypeface(face);
			tvMargin.setTypeface(face);
			
			tvStockNoTitle.setTypeface(faceBold);
			tvYearTitle.setTypeface(faceBold);
			tvMakeTitle.setTypeface(faceBold);
			tvModelTitle.setTypeface(faceBold);
			tvColorTitle.setTypeface(faceBold);
			tvPriceTitle.setTypeface(faceBold);
			tvCostTitle.setTypeface(faceBold);
			tvMarginTitle.setTypeface(faceBold);
			
			// A getter that returns null makes equals throw, which skips the rest of the fields
			// and jumps to the toast.
			tvStockNo.setText(Global_Application.getServiceApptEquityVehicleStockNo().equals("") ? "N/A" : Global_Application.getServiceApptEquityVehicleStockNo());
			tvYear.setText(Global_Application.getServiceApptEquityVehicleYear().equals("") ? "N/A" : Global_Application.getServiceApptEquityVehicleYear());
			tvMake.setText(Global_Application.getServiceApptEquityVehicleMake().equals("") ? "N/A" : Global_Application.getServiceApptEquityVehicleMake());
			tvModel.setText(Global_Application.getServiceApptEquityVehicleModel().equals("") ? "N/A" : Global_Application.getServiceApptEquityVehicleModel());
			tvColor.setText((!Global_Application.getServiceApptEquityVehicleColor().equals("")) ? Global_Application.getServiceApptEquityVehicleColor() : "N/A");
			// Price and cost default to "0" rather than "N/A" so that the margin parse below has a
			// number to read.
			tvPrice.setText(Global_Application.getServiceApptEquityVehiclePrice().equals("") ? "0" : Global_Application.getServiceApptEquityVehiclePrice());
			tvCost.setText((!Global_Application.getServiceApptEquityVehicleCost().equals("")) ? Global_Application.getServiceApptEquityVehicleCost() : "0");
			// The margin is the price less the cost, both parsed from the text set just above. An
			// empty price and cost give "0" each and so "$0.0", since Double.toString keeps one
			// decimal. A non-numeric price or cost throws into the catch and leaves the margin blank.
			Double margin = Double.parseDouble(tvPrice.getText().toString()) - Double.parseDouble(tvCost.getText().toString());
			// For a price of 25000 and a cost of 21500.5, the text is "$3499.5". Results of 10^7
			// or more print in exponent form, such as "$1.0E7", because Double.toString switches
			// to that notation.
			tvMargin.setText("$" + margin.toString());
		}catch (Exception ex) {
			// Fields set before the failure keep their values; the ones after it stay as in the
			// layout.
			Toast.makeText(getApplicationContext(), "Some problem occure. Try Again!", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onClick(View arg0) {}
	
	@Override
    public void onBackPressed() {
		// overridePendingTransition must follow finish for the slide-out
		// to apply.
		setResult(RESULT_CANCELED);
		finish();  
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
	        // The home (up) button behaves like back.
	        case android.R.id.home:
	            onBackPressed();
	            return true;
	        default:
	            return super.onOptionsItemSelected(menuItem);
	    }
	}
	
	@Override
	public void selectItem(int position) {
		// Replaces the shown layout with a fresh, unfilled copy. The fields still point at the
		// views found in onCreate.
		inflater = LayoutInflater.from(ServiceApptEquityVehicleDetails.this);
		app = inflater.inflate(R.layout.equityvehicle_details, null);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);
	}

}
