/*
 * Vehicle details screen: the user types search criteria, opens DeskingtoolVehicleList and gets
 * the picked vehicle's fields back into the form. onCreate inflates the layout into the content
 * frame and binds the labels, edit boxes and the two buttons. The search button passes the current
 * edit texts as extras with request code 1. onActivityResult copies the returned values into the
 * edit boxes and also into static Global_Application fields, which DeskingTool_SelectTrimStyle
 * reads for its VIN. The load button closes with RESULT_OK, and back closes with RESULT_CANCELED.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belbefen.dealerpeak.R;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

public class DeskingtoolDesiredVehicle extends CustomActionBar implements View.OnClickListener {
	View app;
	LayoutInflater inflater;
	Global_Application global_app;
	Button ImgLoad_dvd, ImgSearch_dvd;
	TextView tvStock_dvd, tvVIN_dvd, tvYear_dvd, tvMake_dvd, tvModel_dvd,
			tvTrim_dvd, tvType_dvd, tvPrice_dvd, tvMSPR_dvd;
	EditText edPrice_dvd, edMSPR_dvd, edType_dvd, edTrim_dvd, edModel_dvd,
			edMake_dvd, edYear_dvd, edVIN_dvd, edStock_dvd;
	int index = 0, count = 50;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSelectedPage(CustomActionBar.PAGE_DESKINGTOOL, "");
		try {
			inflater = LayoutInflater.from(this);
			getSupportActionBar().setTitle("Vehicle Details");

			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			// app is null on a fresh onCreate, so the details layout is inflated and set as the
			// only child of the content frame.
			if (app == null) {
				app = inflater.inflate(
						R.layout.deskingtool_vehicle_details, null);
				FrameLayout layout = (FrameLayout) findViewById(R.id.content_frame);
				layout.removeAllViews();
				layout.addView(app);
			}
			global_app = ((Global_Application) getApplication());
			ImgLoad_dvd = (Button) app.findViewById(R.id.ImgLoad_dvd);
			ImgLoad_dvd.setOnClickListener(this);
			tvStock_dvd = (TextView) app.findViewById(R.id.tvStock_dvd);
			tvVIN_dvd = (TextView) app.findViewById(R.id.tvVIN_dvd);
			tvYear_dvd = (TextView) app.findViewById(R.id.tvYear_dvd);
			tvMake_dvd = (TextView) app.findViewById(R.id.tvMake_dvd);
			tvModel_dvd = (TextView) app.findViewById(R.id.tvModel_dvd);
			tvTrim_dvd = (TextView) app.findViewById(R.id.tvTrim_dvd);
			tvType_dvd = (TextView) app.findViewById(R.id.tvType_dvd);
			tvMSPR_dvd = (TextView) app.findViewById(R.id.tvMSPR_dvd);
			tvPrice_dvd = (TextView) app.findViewById(R.id.tvPrice_dvd);

			// All nine labels share the face typeface. The edit boxes keep whatever their layout
			// gives them.
			tvStock_dvd.setTypeface(face);
			tvVIN_dvd.setTypeface(face);
			tvYear_dvd.setTypeface(face);
			tvMake_dvd.setTypeface(face);
			tvModel_dvd.setTypeface(face);
			tvTrim_dvd.setTypeface(face);
			tvType_dvd.setTypeface(face);
			tvMSPR_dvd.setTypeface(face);
			tvPrice_dvd.setTypeface(face);

			edPrice_dvd = (EditText) app.findViewById(R.id.edPrice_dvd);
			edMSPR_dvd = (EditText) app.findViewById(R.id.edMSPR_dvd);
			edType_dvd = (EditText) app.findViewById(R.id.edType_dvd);
			edTrim_dvd = (EditText) app.findViewById(R.id.edTrim_dvd);
			edModel_dvd = (EditText) app.findViewById(R.id.edModel_dvd);
			edMake_dvd = (EditText) app.findViewById(R.id.edMake_dvd);
			edYear_dvd = (EditText) app.findViewById(R.id.edYear_dvd);
			edVIN_dvd = (EditText) app.findViewById(R.id.edVIN_dvd);
			edStock_dvd = (EditText) app.findViewById(R.id.edStock_dvd);
			ImgSearch_dvd = (Button) app.findViewById(R.id.ImgSearch_dvd);
			ImgSearch_dvd.setOnClickListener(this);
		} catch (Exception ex) {
			Toast.makeText(this.getApplicationContext(),
					"Some problem occurred. Try Again!", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ImgSearch_dvd) {
			Intent objIntnt = new Intent(this,
					DeskingtoolVehicleList.class);
			// Each extra is the edit box text as typed, or an empty string when blank. Price and
			// MSPR are not sent as search criteria.
			objIntnt.putExtra("stockNo", edStock_dvd.getText().toString());
			objIntnt.putExtra("vin", edVIN_dvd.getText().toString());
			objIntnt.putExtra("year", edYear_dvd.getText().toString());
			objIntnt.putExtra("make", edMake_dvd.getText().toString());
			objIntnt.putExtra("model", edModel_dvd.getText().toString());
			objIntnt.putExtra("trim", edTrim_dvd.getText().toString());
			objIntnt.putExtra("stockType", edType_dvd.getText().toString());
			// onActivityResult matches request code 1 to take the picked vehicle back.
			startActivityForResult(objIntnt, 1);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
		}
		// Load puts no data in the result. The chosen vehicle travels only through the static
		// fields set in onActivityResult.
		if (v.getId() == R.id.ImgLoad_dvd) {
			setResult(RESULT_OK);
			finish();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
		}
	}

	@Override
	public void onBackPressed() {
		// Back reports RESULT_CANCELED, unlike the load button's RESULT_OK.
		setResult(RESULT_CANCELED);
		finish();

		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			// A cancelled result leaves both the form and the static fields unchanged.
			if (resultCode == RESULT_OK) {
				edPrice_dvd.setText(data.getStringExtra("Price"));
				edMSPR_dvd.setText(data.getStringExtra("MSPR"));
				edType_dvd.setText(data.getStringExtra("Type"));
				edTrim_dvd.setText(data.getStringExtra("Trim"));
				edModel_dvd.setText(data.getStringExtra("Model"));
				edMake_dvd.setText(data.getStringExtra("Make"));
				edYear_dvd.setText(data.getStringExtra("Year"));
				edVIN_dvd.setText(data.getStringExtra("VIN"));
				edStock_dvd.setText(data.getStringExtra("Stock"));

				// The static copies outlive this activity, and vIN here is the VIN that
				// DeskingTool_SelectTrimStyle loads and saves against. Miles has no edit box and
				// is kept only in the static field.
				Global_Application.PRICE = data.getStringExtra("Price");
				Global_Application.MSPR = data.getStringExtra("MSPR");
				Global_Application.TYPE = data.getStringExtra("Type");
				Global_Application.TRIM = data.getStringExtra("Trim");
				Global_Application.MODEL = data.getStringExtra("Model");
				Global_Application.MAKE = data.getStringExtra("Make");
				Global_Application.yEAR = data.getStringExtra("Year");
				Global_Application.vIN = data.getStringExtra("VIN");
				Global_Application.STOCK = data.getStringExtra("Stock");
				Global_Application.MILES = data.getStringExtra("Miles");
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The action bar home button follows the back path, so it returns RESULT_CANCELED.
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void selectItem(int position) {

		inflater = LayoutInflater.from(this);
		// Replaces the content frame with a fresh inflation of the details layout. Unlike
		// onCreate, it does not bind the labels, edit boxes or buttons again.
		app = inflater.inflate(R.layout.deskingtool_vehicle_details, null);
		FrameLayout layout = (FrameLayout) findViewById(R.id.content_frame);
		layout.removeAllViews();
		layout.addView(app);
	}

}
