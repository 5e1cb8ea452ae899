/*
 * Shows an email form about a service appointment's equity and sends it through InteractiveApi.
 * The subject and body are prefilled from the appointment values held statically in
 * Global_Application. onCreate inflates the layout into content_frame, binds the views and fills
 * in the text. The send button goes through onClick to ValidateEmailDetails, which stops when the
 * recipient field is empty and otherwise calls SendEmail. SendEmail posts the rooftop id, the
 * typed recipients and subject, and the stored customer, vehicle and equity values as separate
 * arguments; it does not send the body text. The callback then shows an alert based on the
 * ResponseCode in the reply.
 */
package com.belbefen.dealerpeak.appointment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONObject;

public class ServiceApptEmailDetails extends CustomActionBar implements OnClickListener{
	
	LayoutInflater inflater;	
	Global_Application global_app;
	/**
	 * The inflated content view that every findViewById call searches; selectItem replaces it with
	 * a new copy.
	 */
	View app;
	EditText etRecepients, etSubject, etBody;
	TextView tvRecepientsTitle, tvSubjectTitle, tvBodyTitle;
	Button btnSendEmail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		super.setSelectedPage(CustomActionBar.PAGE_APPOINTMENTS, "");	
		
		try{
			inflater = LayoutInflater.from(ServiceApptEmailDetails.this);
			getSupportActionBar().setTitle("Email Details"); // set the top title
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			global_app = (Global_Application) this.getApplication();
			
			// Inflates only when no view is held yet. The layout replaces any children already in
			// content_frame, so only this screen's form is shown.
			if(app == null){
				app = inflater.inflate(R.layout.serviceappt_emaildetails, null);
	    		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
	    		frameLayout.removeAllViews();
	    		frameLayout.addView(app);
			}
			
			etRecepients = (EditText) app.findViewById(R.id.etRecepients_emaildetails);
			etSubject = (EditText) app.findViewById(R.id.etSubject_emaildetails);
			etBody = (EditText) app.findViewById(R.id.etBody_emaildetails);
			tvRecepientsTitle = (TextView) app.findViewById(R.id.tvRecepientsTitle_emaildetails);
			tvSubjectTitle = (TextView) app.findViewById(R.id.tvSubjectTitle_emaildetails);
			tvBodyTitle = (TextView) app.findViewById(R.id.tvBodyTitle_emaildetails);
			
			tvRecepientsTitle.setTypeface(faceBold);
			tvSubjectTitle.setTypeface(faceBold);
			tvBodyTitle.setTypeface(faceBold);
			
			btnSendEmail = (Button) app.findViewById(R.id.btnSendEmail_emaildetails);
			btnSendEmail.setOnClickListener(this);
			
			// Each line comes straight from the stored getters. For customer "A Smith", year
			// "2015" and equity "3200", the body reads "Customer: A Smith", "Year: 2015" and so
			// on, ending "Equity: $3200". The equity value is not formatted.
			etSubject.setText("Equity Opportunity for: " + Global_Application.getServiceApptCustomer());
			etBody.setText("Customer: " + Global_Application.getServiceApptCustomer() + "\n" + 
						   "Year: " + Global_Application.getServiceApptVehicleYear() + "\n" +
						   "Make: " + Global_Application.getServiceApptVehicleMake() + "\n" +
						   "Model: " + Global_Application.getServiceApptVehicleModel() + "\n" +
						   "Equity: $" + Global_Application.getServiceApptEquity());
		}catch(Exception ex){
			// Any failure during setup, such as a missing view id, shows this toast and leaves the
			// form partly bound.
			Toast.makeText(ServiceApptEmailDetails.this, "Some problem occured", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_manager, menu);
        // Returning false keeps the inflated menu from being displayed.
        return false;
    }
	
	@Override
	public void onClick(View v) {
		// The check compares references, so only the send button triggers validation.
		if(v == btnSendEmail)
			ValidateEmailDetails();
	}
	
	public void SendEmail(){
		try {
			ArrayList<Arguement> arLogin = new ArrayList<Arguement>();
			Arguement arg1 = new Arguement("rooftopID", String.valueOf(Global_Application.getRoofTopId()));
			Arguement arg2 = new Arguement("recepients", etRecepients.getText().toString());
			Arguement arg3 = new Arguement("subject", etSubject.getText().toString());
			Arguement arg4 = new Arguement("customer", Global_Application.getServiceApptCustomer());
			Arguement arg5 = new Arguement("year", Global_Application.getServiceApptVehicleYear());
			Arguement arg6 = new Arguement("make", Global_Application.getServiceApptVehicleMake());
			Arguement arg7 = new Arguement("model", Global_Application.getServiceApptVehicleModel());
			Arguement arg8 = new Arguement("equity", Global_Application.getServiceApptEquity());
			arLogin.add(arg1);
			arLogin.add(arg2);
			arLogin.add(arg3);
			arLogin.add(arg4);
			arLogin.add(arg5);
			arLogin.add(arg6);
			arLogin.add(arg7);
			arLogin.add(arg8);
			// The reply, or a failure, arrives in the callback below.
			InteractiveApi.CallMethod(ServiceApptEmailDetails.this, "SendEmailForAppointment", arLogin, new InteractiveApi.responseCallBack() {
					
				@Override
				public void onSuccess(String result) {
					try {
						JSONObject json = new JSONObject(result);
						String ResponseCode = json.getString("ResponseCode");
							
						// Code "1" confirms the send. Codes "2" and "4" show nothing. Any other
						// code shows the server's ResponseMsg. A reply that is not JSON, or has no
						// ResponseCode, falls to the catch and shows the general message.
						if(ResponseCode.equals("1"))
							Global_Application.showAlert("Email sent successfully", "DealerPeak Plus", ServiceApptEmailDetails.this);
						else if(!ResponseCode.equals("4") && !ResponseCode.equals("2"))
							Global_Application.showAlert(json.getString("ResponseMsg"), "DealerPeak Plus", ServiceApptEmailDetails.this);
					} catch (Exception e) {
						e.printStackTrace();
						Global_Application.showAlert("Some problem occured", "DealerPeak Plus", ServiceApptEmailDetails.this);
					}
				}
				// A failed call shows a general problem message to the user.
				@Override
				public void onFailure(String result) {
					Global_Application.showAlert("Some problem occured", "DealerPeak Plus", ServiceApptEmailDetails.this);
				}
			});
		} catch (Exception e) {e.printStackTrace();}
	}
	
	/**
	 * The only check is that the recipient text is non-empty. A lone space passes, and the address
	 * format is not checked.
	 */
	public void ValidateEmailDetails(){
		boolean error = false;
		String msg = "";
		if(etRecepients.getText().toString().equalsIgnoreCase("")) {
			error = true;
			msg = "Enter Recepients";
		}
		
		if(error){
			AlertDialog.Builder alert = new AlertDialog.Builder(ServiceApptEmailDetails.this);
			alert.setTitle("DealerPeak Plus");
			alert.setMessage(msg);
			alert.setNeutralButton("OK", null);
			AlertDialog alert1 = alert.create();
			alert1.show();
		}else{
			SendEmail();
		}
	}
	
	@Override
    public void onBackPressed() {
		// overridePendingTransition must come directly after finish for
		// the slide-out animation to apply.
		setResult(RESULT_CANCELED);
		finish();  
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
	        // The action-bar home button runs the same path as back, so it gets the same result
	        // and slide animation.
	        case android.R.id.home:
	            onBackPressed();
	            return true;	            
	        default:
	            return super.onOptionsItemSelected(menuItem);
	    }
	}

	@Override
	public void selectItem(int position) {
		inflater = LayoutInflater.from(ServiceApptEmailDetails.this);
		app = inflater.inflate(R.layout.serviceappt_emaildetails, null);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);
	}
}
