/*
 * Shows a form for logging a customer visit: a note box with a live counter of characters left out
 * of 255, and a spinner of visit types loaded from a string array resource. Tapping Save checks
 * that the note is not empty, then AddLogNote sends the customer id, the note, the dealer name, a
 * fixed "Visit" log type and the spinner position to the LogCustomerVisit call of InteractiveApi.
 * The reply's ResponseCode chooses between a success dialog that closes the screen and an error
 * alert. The views are found once in onCreate and kept in fields that the click handler and the
 * callbacks share.
 */
package com.belbefen.dealerpeak.community;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import classes.Arguement;

import com.belbefen.dealerpeak.R;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONObject;

public class CommunityLogVisit extends CustomActionBar implements android.view.View.OnClickListener
{

	TextView Notes,Count,label_count,visit_type;
	EditText CommunityLogNote;
	Button SaveNote;
	LayoutInflater inflater;
	Spinner VisitType;
	Global_Application global_app;
	String webmethodurl;
	View app;
	/**
	 * Kept in a field so the OK button's listener can dismiss the same dialog it belongs to.
	 */
	AlertDialog alertDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try
		{
			// Any exception during setup, including one from the base class, is caught below and
			// only printed, so the screen can open partly built.
			super.onCreate(savedInstanceState);
			super.setSelectedPage(CustomActionBar.PAGE_COMMUNITY, "");
			inflater = LayoutInflater.from(this);
			getSupportActionBar().setTitle("Log Customer Visit");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			global_app = (Global_Application) this.getApplication();
			// Inflates the visit form and makes it the only child of the base layout's
			// content_frame, replacing anything already there.
			if (app == null) {
				app = inflater.inflate(R.layout.comminty_log_visit, null);
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
				frameLayout.removeAllViews();
				frameLayout.addView(app);
			}
			visit_type=(TextView)app.findViewById(R.id.Tv_visit_type);
			Notes=(TextView)app.findViewById(R.id.Tv_Notes);
			VisitType=(Spinner)app.findViewById(R.id.spinner_VisitType);
			CommunityLogNote=(EditText)app.findViewById(R.id.Ed_CommunityLogNote);
			SaveNote=(Button)app.findViewById(R.id.Img_Save);
			Count=(TextView)app.findViewById(R.id.Tv_charater_left);
			label_count=(TextView)app.findViewById(R.id.Tv_charater);

			// The activity itself is the listener; onClick acts only on the Save button's id.
			SaveNote.setOnClickListener(this);
			CommunityLogNote.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					// Show the remaining characters out of 255, red when none are left
					int len=s.length();
					// For example, 250 typed characters show 5 in black and 255 show 0 in red;
					// past 255 neither branch runs, so the label keeps its last value.
					if(len<=255){
						if(255-len==0){
							Count.setText(String.valueOf(255-s.length()));
							Count.setTextColor(Color.RED);
						}
						else{
							Count.setTextColor(Color.BLACK);
							Count.setText(String.valueOf(255-s.length()));
						}
					}

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

												//ADD visit type values dynamically from string array

			ArrayAdapter<CharSequence> mArrayAdapterType = ArrayAdapter.createFromResource(
					CommunityLogVisit.this, R.array.Visit_Type,  android.R.layout.simple_spinner_item);                   

			// Entries come from the Visit_Type array in resource order, and their positions are
			// what AddLogNote sends as visitType.
			VisitType.setAdapter(mArrayAdapterType);
			
			
			//SET FONT:
	
			visit_type.setTypeface(face);
			Notes.setTypeface(face);
			Count.setTypeface(faceBold);
			label_count.setTypeface(faceBold);
			
			

			

		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	//Send the visit note to the server:

	public  void AddLogNote()
	{
		try
		{
			ArrayList<Arguement> list = new ArrayList<Arguement>();
			 // Each Arguement pairs a parameter name with its string value, and the list keeps the
			 // order of the add calls below.
			 Arguement customerID = new Arguement("customerID",Global_Application.getCustomerId());
			 Arguement note = new Arguement("note",CommunityLogNote.getText().toString());
			 // A null dealer name is sent as an empty string rather than null.
			 Arguement  UserID= new Arguement("userId",(Global_Application.getDealername() == null)?"":Global_Application.getDealername());
			 Arguement logType= new Arguement("logType","Visit");
			 // Sends the spinner's zero-based position, not its label, so the third entry goes out
			 // as "2".
			 Arguement visitType = new Arguement("visitType",VisitType.getSelectedItemPosition()+"");
			 list.add(customerID);
			 list.add(note);
             list.add(UserID);
             list.add(logType);
             list.add(visitType);
             InteractiveApi.CallMethod(this, "LogCustomerVisit", list,new InteractiveApi.responseCallBack() {
				
				@Override
				public void onSuccess(String result) {
					try
                    {
						 JSONObject jdefaultDashboardObj = new JSONObject(result);
						 // getString throws if ResponseCode is missing; that lands in the catch
						 // below, which shows the error alert.
						 String response=jdefaultDashboardObj.getString("ResponseCode");
						// Only "1" counts as success; "4" and "2" show the same error alert, and
						// any other code shows nothing.
						if(response.equals("1"))
						{
							 alertDialog = new AlertDialog.Builder(CommunityLogVisit.this).create();
		             		alertDialog.setTitle(getResources().getString(R.string.appName));
		             		alertDialog.setMessage("Log Note successfully saved");
		             		alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
		             			@Override
		             			public void onClick(DialogInterface dialog, int which) {
		             				alertDialog.dismiss();
		             				// Pressing OK closes this screen with the same slide animation
		             				// the back key uses.
		             				finish();
		             				overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
		             				
		             			}
		             		});
		             		
		             		alertDialog.show();
						}
						else if(response.equals("4"))
						{
							global_app.showAlert("Unable To Insert New Note", getResources().getString(R.string.appName), CommunityLogVisit.this, true);
						}
						else if(response.equals("2"))
						{
								global_app.showAlert("Unable To Insert New Note", getResources().getString(R.string.appName), CommunityLogVisit.this, true);
						}
                    }
                    catch(Exception e)
                    {
                    	e.printStackTrace();
                    	global_app.showAlert("Unable To Insert New Note", getResources().getString(R.string.appName), CommunityLogVisit.this, true);
                    }
				}
				
				@Override
				public void onFailure(String result) {
					
				}
			});
			
			
			
		}
		catch(Exception e)
		{
	
		 e.printStackTrace();
		}

	}
	@Override
	public void onClick(View view) {
		
		if(view.getId()==R.id.Img_Save)
		{
			// Only an exactly empty note is rejected; a note made of spaces passes and is sent as
			// it is.
			if(CommunityLogNote.getText().toString().equals(""))
			{
				Global_Application.showAlert("Must enter a note, it is required.", getResources().getString(R.string.appName), this);
			}
			else
			{
				AddLogNote();
			}
			// Logs the chosen visit label on every Save tap, whether or not the note was sent.
			Log.e("Visit type is::",VisitType.getSelectedItem().toString());
		}

	}


	@Override
	protected void onPause() {
				super.onPause();
	}

	@Override
	public void onBackPressed() {
		// Marks the result OK for the launching activity before closing, then plays the
		// slide-right transition.
		setResult(RESULT_OK);
		finish();
		overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {

		// The action bar's home button takes the same path as the back key.
		case android.R.id.home: {
			this.onBackPressed();
			return true;
		}
		}
		return super.onOptionsItemSelected(item);
	}
	


	@Override
	public void selectItem(int position) {
		// Inflates a fresh copy of the visit form and swaps it into content_frame; position is not
		// used.
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.comminty_log_visit, null);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);

	}
}
