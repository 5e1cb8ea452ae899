/*
 * Shows an editable notes box for the current appraisal and handles its save. The box is
 * pre-filled from the application-wide appraisal comments. On tablets, Save sends the notes and
 * the stored appraisal fields to the "SaveAppraisal" API. When the reply succeeds, the first
 * returned appraisal record is written back into Global_Application. On phones, Save closes the
 * screen and returns the text to the caller as the "data" extra with RESULT_OK. Back and home
 * return RESULT_CANCELED instead.
 */
package com.belbefen.dealerpeak.appraisals;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONObject;

public class Notes extends CustomActionBar implements  View.OnClickListener
{
	/**
	 * Application object that holds the current appraisal's state; it is read to build the request
	 * and written from the response.
	 */
	Global_Application global_app;

	LayoutInflater inflater;
	/**
	 * Root of the inflated notes layout; onCreate and selectItem set it, and both save paths look
	 * up the text box through it.
	 */
	View app;
	/**
	 * Notes text box found in app; SaveAppraisal reads the text to send from here.
	 */
	EditText tv;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		super.setSelectedPage(CustomActionBar.PAGE_PENDING_APPRAISALS,"Save");
		try
		{
			inflater = LayoutInflater.from(this);
			// Any exception thrown in this block is caught below, and the user sees a short "Try
			// Again" toast instead of a crash.
			getSupportActionBar().setTitle("Notes");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			global_app = (Global_Application) this.getApplication();
			if (app == null)
			{
				inflater = LayoutInflater.from(this);
				// The layout replaces whatever content_frame held, so only the notes view is
				// shown.
				app = inflater.inflate(R.layout.notes, null);
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
				frameLayout.removeAllViews();

				frameLayout.addView(app);
			}

			tv=(EditText) app.findViewById(R.id.txtNotes);

			// The "notes" extra only acts as a switch: the text placed in the box comes from the
			// stored appraisal comments, not from the extra's value.
			if (getIntent().getStringExtra("notes")!=null)
			tv.setText(global_app.getAppraisalComments());



		}
		catch(Exception e) {
			Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public void onClick(View v) 
	{

	}

	/**
	 * Builds one key/value argument per request field, posts them to the "SaveAppraisal" method
	 * and handles the reply in a callback. The appraisal ID, vehicle fields and customer code all
	 * come from Global_Application.
	 */
	public void SaveAppraisal()
	{
		try
		{
			ArrayList<Arguement> arguments = new ArrayList<Arguement>();
			Arguement rooftopID = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
			Arguement appraisalID = new Arguement("appraisalId", global_app.getAppraisalID());
			Arguement Notes=new Arguement("notes",tv.getText().toString());
			// A null dealer name is sent as an empty string rather than null.
			Arguement userId = new Arguement("userId", Global_Application.getDealername()!=null?Global_Application.getDealername():"");
			Arguement VIN = new Arguement("vin", global_app.getAppraisalVIN());
			Arguement Year = new Arguement("year", global_app.getAppraisalYear());
			Arguement Make = new Arguement("make", global_app.getAppraisalMake());
			Arguement Model = new Arguement("model", global_app.getAppraisalModel());
			Arguement Series = new Arguement("series", global_app.getAppraisalSeries());
			Arguement Mileage = new Arguement("mileage", global_app.getAppraisalMileage());
			// This customer code is the one a previous successful save stored from the reply's
			// CustomerID.
			Arguement customerId = new Arguement("customerId",String.valueOf(Global_Application.getCUST_CODE()));

			arguments.add(rooftopID);
			arguments.add(appraisalID);
			arguments.add(Notes);
			arguments.add(userId);
			arguments.add(VIN);
			arguments.add(Year);
			arguments.add(Make);
			arguments.add(Model);
			arguments.add(Series);
			arguments.add(Mileage);
			arguments.add(customerId);
			InteractiveApi.CallMethod(this, "SaveAppraisal", arguments, new InteractiveApi.responseCallBack() {
				@Override
				public void onSuccess(String responseObj) {
					try {
						JSONObject obj = new JSONObject(responseObj);

						final String ResponseCode=obj.getString("ResponseCode");
						// Only code "1" updates stored state; "2" or "4" shows a failure alert,
						// and any other code shows nothing.
						if(ResponseCode.equals("1"))
						{
							// Every field is read from element 0 of AppraisalList. If a key is
							// missing, getString throws and the catch below stops the copy, so
							// setters that already ran stay applied.
							global_app.setAppraisalYear(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("Year"));
							global_app.setAppraisalMake(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("Make"));
							global_app.setAppraisalSeries(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("Series"));
							global_app.setAppraisalMileage(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("Mileage"));
							global_app.setAppraisalVIN(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("VIN"));
							global_app.setAppraisalModel(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("Model"));
							// NADARegion arrives as a string and is parsed to an int. A
							// non-numeric value, for example "abc", throws NumberFormatException
							// and ends the update at this point.
							global_app.setAppraisalRegion(Integer.parseInt(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("NADARegion")));
							global_app.setAppraisalMSRP(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("EstimatedValue"));
							global_app.setAppraisalEXTCOLOR(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("ExteriorColor1"));
							global_app.setAppraisalINTCOLOR(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("InteriorColor1"));
							global_app.setAppraisalnadaMSRP(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("nmsrp"));
							// The appraisal ID is replaced with the server's value, so the next
							// save targets whatever ID the reply names.
							global_app.setAppraisalID(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("AppraisalID"));
							global_app.setAppraisalEngine(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("Engine"));
							global_app.setAppraisalBodyStyle(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("BodyStyle"));
							global_app.setAppraisalComments(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("Notes"));
							global_app.setAppraisalBidAmount(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("CurrentBid"));
							global_app.setAppraisalDefaultImgURL(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("DefaultAppraisalImageURL"));
							global_app.setAppraisalDateSubmitted(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("DateSubmitted"));
							Global_Application.setAppraisalStatus(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("AppraisalStatus"));

							// Float.valueOf parses the text, so "1250.50" becomes 1250.5f. A
							// non-numeric value throws and is handled like a missing key.
							Global_Application.setReconditionTotal(Float.valueOf(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("ReconditionTotal")));


							Global_Application.setCUST_CODE(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("CustomerID"));
							Global_Application.setAppraisalCustomerFirstName(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("CustomerFirstName"));
							Global_Application.setAppraisalCustomerLastName(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("CustomerLastName"));
							Global_Application.setAppraisalCustomerAddress(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("CustomerAddress"));
							Global_Application.setAppraisalCustomerCity(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("CustomerCity"));
							Global_Application.setAppraisalCustomerState(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("CustomerState"));
							Global_Application.setAppraisalCustomerZip(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("CustomerZipcode"));
							Global_Application.setAppraisalCustomerEmail(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("CustomerEmail"));
							Log.v("TAG","Notes saved ");
							// The alert is shown over this screen, and the activity stays open
							// after a successful save.
							Global_Application.showAlert("Notes Saved Successfully", "DealerPeak Plus", Notes.this);
						}
						else if(ResponseCode.equals("4") || ResponseCode.equals("2"))
						{
							Global_Application.showAlert("Unable to Save to Note for Appraisal", "DealerPeak Plus", Notes.this);
						}



					} catch (Exception exc) {
						exc.printStackTrace();
					}
				}

				@Override
				public void onFailure(String responseObj) {

				}

			});



		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}
	}



	@Override
	public void onBackPressed() 
	{

		// The launching intent is reused as the result. Its "data" extra is set to three spaces
		// and marked RESULT_CANCELED, so the caller can tell that no notes came back.
		Intent returnIntent = getIntent();
		returnIntent.putExtra("data","   ");
		setResult(RESULT_CANCELED,returnIntent);
		finish();
		overridePendingTransition( R.anim.slide_right_in, R.anim.slide_right_out );
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{	    		        
		// The home arrow acts exactly like the back button.
		if (item.getItemId() == android.R.id.home) 
		{
			onBackPressed();
		}
		else if(item.getItemId()==R.id.action_Save)
		{
			// Tablets save directly; phones hand the text back to the caller
			if(Global_Application.isTablet){
				SaveAppraisal();}
			else {
				// Looks the text box up again in app and returns its text as "data" with
				// RESULT_OK, using the same slide-out animation as back.
				EditText tv = (EditText) app.findViewById(R.id.txtNotes);
				Intent returnIntent = getIntent();
				returnIntent.putExtra("data", tv.getText().toString());
				setResult(RESULT_OK, returnIntent);
				finish();
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			}
		}
		else
		{
			return super.onOptionsItemSelected(item);    	    		
		}
		// Reached only for home and Save, marking the item as handled; other items go to the
		// superclass.
		return true;
	}

	@Override
	public void selectItem(int position) 
	{

		inflater = LayoutInflater.from(this);
		// Inflates a fresh notes layout into content_frame and points app at it, replacing the
		// previous view.
		app = inflater.inflate(R.layout.notes, null);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();

		frameLayout.addView(app);

	}
}
