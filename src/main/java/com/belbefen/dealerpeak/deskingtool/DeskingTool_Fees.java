/*
 * Runs a screen that loads a deal's fee amounts from a remote API into fourteen editable fields,
 * shows only the fee rows the server marks visible, and saves edited amounts back. onCreate
 * inflates the layout into the content frame, binds views and listeners, reads the deal and
 * sub-deal ids from the launching intent, then starts the first load with GetFeesNew. The reload
 * button sets isDefaultFees to "True" before loading again, and a successful load sets it back to
 * "False". Save sends every field through SaveFees and, on success, finishes with RESULT_OK plus a
 * total and ten per-fee extras. Back and the home arrow return the values from the last successful
 * load, or RESULT_CANCELED if no total has been loaded yet.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import classes.Arguement;

import com.belbefen.dealerpeak.DeskingEditText;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity built on CustomActionBar, which supplies the action bar helpers, the content_frame
 * container and the selectItem hook overridden at the end; it is its own click listener for the
 * save, cancel and reload buttons.
 */
public class DeskingTool_Fees extends CustomActionBar implements View.OnClickListener 
{

	TextView tvSave, tvCancel, tvReloadD;
	Display displaymertic;
	Global_Application global_app;
	/**
	 * Root of the inflated fees layout; every view lookup goes through it rather than the
	 * activity, so it must be set before any findViewById call below.
	 */
	View app;
	LayoutInflater inflater;

	
	/**
	 * Fourteen fee inputs; the server's values are written into them with setText, and values sent
	 * back or returned are read with getPureString rather than getText.
	 */
	DeskingEditText etLicenceFee, etTitleFee, etemissionFee, etdocFee,
	etinspectionFee, ettransferFee, etdpsFee, etRegFee,
	etrtaFee, etsurchargeFee, etdeputyFee, etmobilityFee,
	etrdBridgeFee, etotherFee;

	/**
	 * Row containers for the same fourteen fees, shown or hidden per load from the server's
	 * "...Visible" flags.
	 */
	LinearLayout llLicenceFee, llTitleFee, llRegFee, llemissionFee,
	llinspectionFee, lldocFee, lltransferFee, lldpsFee,
	llrtaFee, llsurchargeFee, lldeputyFee, llmobilityFee,
	llrdBridgeFee, llotherFee;
	
	String sTotalFees = "";
	
	/**
	 * Ten per-fee values returned by onBackPressed; they start at "0" and are replaced only by a
	 * successful load, never by typing in the fields.
	 */
	String sTitleFee = "0";
	String sEmissionFee = "0";
	String sInspectionFee = "0";
	String sRBFee = "0";
	String sDeputyFee = "0";
	String sMobileFee = "0";
	String sTransferFee = "0";
	String sDPSFee = "0";
	String sRTAFee = "0";
	String sSurchargeFee = "0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{	
		super.onCreate(savedInstanceState);

		// Tells the shared action bar base which page is open before any layout work.
		super.setSelectedPage(CustomActionBar.PAGE_DESKINGTOOL, "");
		
		try
		{
			inflater = LayoutInflater.from(this);
			
			getSupportActionBar().setTitle("Fees");
			ShowBackButton();
			
			SetBackground(Global_Application.getPrimaryColor());

			global_app = (Global_Application) getApplication();

			// On a fresh activity app is still null, so the layout is inflated here and swapped
			// into the content frame in place of anything already there.
			if(app == null)
			{
				app = inflater.inflate(R.layout.desking_tool_fees,null);
				FrameLayout frameLayout = (FrameLayout)findViewById(R.id.content_frame);
				frameLayout.removeAllViews();
				frameLayout.addView(app);
			}
			
			// Looked up through app, so these resolve inside the fees layout just added to the
			// frame.
			llLicenceFee       = (LinearLayout)app.findViewById(R.id.llLicenceFee_dtf);
			llTitleFee         = (LinearLayout)app.findViewById(R.id.llTitleFee_dtf);
			llRegFee           = (LinearLayout)app.findViewById(R.id.llRegFee_dtf);
			llemissionFee      = (LinearLayout)app.findViewById(R.id.llemissionFee_dtf);
			llinspectionFee    = (LinearLayout)app.findViewById(R.id.llinspectionFee_dtf);
			lldocFee           = (LinearLayout)app.findViewById(R.id.lldocFee_dtf);
			lltransferFee      = (LinearLayout)app.findViewById(R.id.lltransferFee_dtf);
			lldpsFee           = (LinearLayout)app.findViewById(R.id.lldpsFee_dtf);
			llrtaFee           = (LinearLayout)app.findViewById(R.id.llrtaFee_dtf);
			llsurchargeFee     = (LinearLayout)app.findViewById(R.id.llsurchargeFee_dtf);
			lldeputyFee        = (LinearLayout)app.findViewById(R.id.lldeputyFee_dtf);
			llmobilityFee      = (LinearLayout)app.findViewById(R.id.llmobilityFee_dtf);
			llrdBridgeFee      = (LinearLayout)app.findViewById(R.id.llrdBridgeFee_dtf);
			llotherFee         = (LinearLayout)app.findViewById(R.id.llotherFee_dtf);
			
			etLicenceFee       = (DeskingEditText)app.findViewById(R.id.etLicenceFee_dtf);
			etTitleFee         = (DeskingEditText)app.findViewById(R.id.etTitleFee_dtf);		
			etemissionFee      = (DeskingEditText)app.findViewById(R.id.etemissionFee_dtf);
			etdocFee           = (DeskingEditText)app.findViewById(R.id.etdocFee_dtf);  
			etinspectionFee    = (DeskingEditText)app.findViewById(R.id.etinspectionFee_dtf);
			ettransferFee      = (DeskingEditText)app.findViewById(R.id.ettransferFee_dtf);
			etdpsFee           = (DeskingEditText)app.findViewById(R.id.etdpsFee_dtf);
			etRegFee           = (DeskingEditText)app.findViewById(R.id.etRegFee_dtf);
			etrtaFee           = (DeskingEditText)app.findViewById(R.id.etrtaFee_dtf);
			etsurchargeFee     = (DeskingEditText)app.findViewById(R.id.etsurchargeFee_dtf);
			etdeputyFee        = (DeskingEditText)app.findViewById(R.id.etdeputyFee_dtf);
			etmobilityFee      = (DeskingEditText)app.findViewById(R.id.etmobilityFee_dtf);
			etrdBridgeFee      = (DeskingEditText)app.findViewById(R.id.etrdBridgeFee_dtf);
			etotherFee         = (DeskingEditText)app.findViewById(R.id.etotherFee_dtf);

			
			
			// All three buttons use this activity as their listener; onClick tells them apart by
			// reference.
			tvSave        = (TextView)app.findViewById(R.id.tvSave_dtf);
			tvSave.setOnClickListener(this);

		
			tvCancel      = (TextView)app.findViewById(R.id.tvCancel_dtf);
			tvCancel.setOnClickListener(this);

			tvReloadD	    = (TextView)app.findViewById(R.id.tvReloadD_dtf);
			
			tvReloadD.setOnClickListener(this);
			
			//-------focus change listener
			MyFocusChangeListener myFocusChangeListener = new MyFocusChangeListener();
			
			// One shared focus listener instance serves every fee field.
			etLicenceFee.setOnFocusChangeListener(myFocusChangeListener);
			etTitleFee.setOnFocusChangeListener(myFocusChangeListener);
			etemissionFee.setOnFocusChangeListener(myFocusChangeListener);
			etdocFee.setOnFocusChangeListener(myFocusChangeListener);
			etinspectionFee.setOnFocusChangeListener(myFocusChangeListener);
			ettransferFee.setOnFocusChangeListener(myFocusChangeListener);
			etdpsFee.setOnFocusChangeListener(myFocusChangeListener);
			etRegFee.setOnFocusChangeListener(myFocusChangeListener);
			etrtaFee.setOnFocusChangeListener(myFocusChangeListener);
			etsurchargeFee.setOnFocusChangeListener(myFocusChangeListener);
			etdeputyFee.setOnFocusChangeListener(myFocusChangeListener);
			etmobilityFee.setOnFocusChangeListener(myFocusChangeListener);
			etrdBridgeFee.setOnFocusChangeListener(myFocusChangeListener);
			etotherFee.setOnFocusChangeListener(myFocusChangeListener);
			//----- focus change listener ends here
			
			//------ ----- text watcher

			etLicenceFee.addTextChangedListener(tvWatcher);
			etLicenceFee.addTextChangedListener(tvWatcher);
			etTitleFee.addTextChangedListener(tvWatcher);
			etemissionFee.addTextChangedListener(tvWatcher);
			etdocFee.addTextChangedListener(tvWatcher);
			etinspectionFee.addTextChangedListener(tvWatcher);
			ettransferFee.addTextChangedListener(tvWatcher);
			etdpsFee.addTextChangedListener(tvWatcher);
			etRegFee.addTextChangedListener(tvWatcher);
			etrtaFee.addTextChangedListener(tvWatcher);
			etsurchargeFee.addTextChangedListener(tvWatcher);
			etdeputyFee.addTextChangedListener(tvWatcher);
			etmobilityFee.addTextChangedListener(tvWatcher);
			etrdBridgeFee.addTextChangedListener(tvWatcher);
			etotherFee.addTextChangedListener(tvWatcher);
			
			//------ text watcher ends here




			Bundle extras = getIntent().getExtras();
			// Without extras both ids keep their "" defaults and are sent to the server as empty
			// strings.
			if (extras != null) {
				this.dealId = extras.getString("KEY_DEAL_ID");
				this.subDealId = extras.getString("KEY_SUBDEAL_ID");
			}
			// Must run after the ids are read, because GetFeesNew copies dealId and subDealId into
			// its request.
			GetFeesNew();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Watcher attached to every fee field; all three callbacks are empty, so editing a field
	 * changes no stored value and input only leaves this screen through SaveFees.
	 */
	TextWatcher tvWatcher = new TextWatcher() {

		public void afterTextChanged(Editable s) {

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

	};	
	
	@Override
	public void onClick(View v) {

		// The three checks are independent, but a view can match at most one button, so each click
		// does at most one action.
		if (v == tvSave) {
			SaveFees();
		}
		if (v == tvCancel) {
			onBackPressed();
		}
		if (v == tvReloadD){
			// Asks the server for default fees on this one request; the load's success branch
			// resets the flag so later loads ask for the deal's own fees again.
			isDefaultFees = "True";
			GetFeesNew();
		}			
	}


	/**
	 * Initialised when the activity is constructed, before onCreate, so the extras read there
	 * overwrite these defaults.
	 */
	private String dealId = "";
	private String subDealId = "";
	/**
	 * Sent as the literal text "True" or "False", not as a boolean.
	 */
	private String isDefaultFees = "False";
	/**
	 * Stays empty until a load or save fills it; onBackPressed uses emptiness to choose between
	 * cancel and returning data.
	 */
	private String totalFees = "";

	
	@Override
	public void onBackPressed() {
		// Example: if the first load returns ResponseCode "2", totalFees is still "" and leaving
		// the screen reports RESULT_CANCELED with no fee extras.
		if(TextUtils.isEmpty(totalFees))
		{
			this.setResult(RESULT_CANCELED);
			this.finish();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
		}
		else
		{
			// Reuses the launching intent as result data; the extras are the last loaded values,
			// so a title fee typed as 50 but never saved is not returned, and the server's
			// sTitleFee is.
			Intent intent = getIntent();
			intent.putExtra("TotalFees", totalFees);
			intent.putExtra(SinglePaymentFragment.KEY_TITLE_FEES, sTitleFee);
			intent.putExtra(SinglePaymentFragment.KEY_EMI_FEES, sEmissionFee);
			intent.putExtra(SinglePaymentFragment.KEY_INSPECTION_FEES, sInspectionFee);
			intent.putExtra(SinglePaymentFragment.KEY_RDB_FEES, sRBFee);
			intent.putExtra(SinglePaymentFragment.KEY_DEPUTY_FEES, sDeputyFee);
			intent.putExtra(SinglePaymentFragment.KEY_MOBILITY_FEES, sMobileFee);
			intent.putExtra(SinglePaymentFragment.KEY_TRANSFER_FEES, sTransferFee);
			intent.putExtra(SinglePaymentFragment.KEY_DPS_FEES, sDPSFee);
			intent.putExtra(SinglePaymentFragment.KEY_RTA_FEES, sRTAFee);
			intent.putExtra(SinglePaymentFragment.KEY_SURCHARGE_FEES, sSurchargeFee);
			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);		}
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	//-----------------------------------
	public void GetFeesNew()
	{
		try
		{
			ArrayList<Arguement> getFeeArg = new ArrayList<Arguement>();

			// The rooftop id comes from application-wide state and is turned into text by
			// concatenation with "".
			Arguement roofTopId    = (new Arguement("rooftopId",""+Global_Application.getRoofTopId()));
			Arguement DealId       = (new Arguement("dealId",dealId));
			Arguement SubdealId    = (new Arguement("subDealId",subDealId));
			Arguement IsDefFees    = (new Arguement("isDefaultFees",""+isDefaultFees));

			getFeeArg.add(roofTopId);
			getFeeArg.add(DealId);
			getFeeArg.add(SubdealId);
			getFeeArg.add(IsDefFees);

			// The call is asynchronous; this method returns before the response arrives, and all
			// screen updates happen inside onSuccess.
			InteractiveApi.CallMethod(DeskingTool_Fees.this,"GetFeesNew_Desking",getFeeArg,new InteractiveApi.responseCallBack()
			{
				@Override
				public void onSuccess(String result)
				{
					// A null or empty response body is ignored, so the fields keep whatever they
					// held.
					if(result != null && !TextUtils.isEmpty(result))
					{
						try 
						{
							JSONObject jresult = new JSONObject(result);
							// getString throws if either key is missing; the catch below then
							// skips every update.
							String ResponseCode = jresult.getString("ResponseCode");
							String ResponseMsg  = jresult.getString("ResponseMsg");
							
							if(ResponseCode.equals("1"))                                       //success code
							{
								JSONArray jsonArray=jresult.getJSONArray("GetFees");
								// Only the first element of GetFees is read; an empty array throws
								// and leaves the screen unchanged.
								JSONObject json = jsonArray.getJSONObject(0);

								// Each amount passes "0.00" as the fallback value for a missing
								// key.
								String licenseFee       = DeskingUtils.GetJSONValue(json, "LicenseFee", "0.00");  
								String titleFee         = DeskingUtils.GetJSONValue(json, "TitleFee", "0.00");                      
								String emissionFee      = DeskingUtils.GetJSONValue(json, "EmissionFee", "0.00"); 
								String docFee           = DeskingUtils.GetJSONValue(json, "DocFee", "0.00");
								String inspectionFee    = DeskingUtils.GetJSONValue(json, "InspectionFee", "0.00");
								String transferFee      = DeskingUtils.GetJSONValue(json, "TransferFee", "0.00");
								String DPSFee           = DeskingUtils.GetJSONValue(json, "DPSFee", "0.00");
								String regfee      		= DeskingUtils.GetJSONValue(json, "RegFee", "0.00");
								String RTAFee           = DeskingUtils.GetJSONValue(json, "RTAFee", "0.00");
								String SurchargeFee     = DeskingUtils.GetJSONValue(json, "SurchargeFee", "0.00");
								String DeputyFee        = DeskingUtils.GetJSONValue(json, "DeputyFee", "0.00");
								String MobilityFee      = DeskingUtils.GetJSONValue(json, "MobilityFee", "0.00");
								String RdBridgeFee      = DeskingUtils.GetJSONValue(json, "RdBridgeFee", "0.00");
								String OtherFees        = DeskingUtils.GetJSONValue(json, "OtherFees", "0.00");

								// setText runs for every field, hidden or not, so hidden rows
								// still hold a value that SaveFees will send.
								etLicenceFee.setText(licenseFee);
								etTitleFee.setText(titleFee);
								etemissionFee.setText(emissionFee);
								etdocFee.setText(docFee);
								etinspectionFee.setText(inspectionFee);
								ettransferFee.setText(transferFee);
								etdpsFee.setText(DPSFee);
								etRegFee.setText(regfee);
								etrtaFee.setText(RTAFee);
								etsurchargeFee.setText(SurchargeFee);
								etdeputyFee.setText(DeputyFee);
								etmobilityFee.setText(MobilityFee);
								etrdBridgeFee.setText(RdBridgeFee);
								etotherFee.setText(OtherFees);
								
								// Visibility flags pass "False" as the fallback, so a fee the
								// server leaves out is hidden.
								String licensefeevis   = DeskingUtils.GetJSONValue(json, "LicenseFeeVisible", "False");  
								String titlefeevis	   = DeskingUtils.GetJSONValue(json, "TitleFeeVisible", "False");  
								String regfeevis       = DeskingUtils.GetJSONValue(json, "RegFeeVisible", "False");  
								String emissionfeevis  = DeskingUtils.GetJSONValue(json, "EmissionFeeVisible", "False");
								String inspectionfeevis= DeskingUtils.GetJSONValue(json, "InspectionFeeVisible", "False");
								String docfeefvis      = DeskingUtils.GetJSONValue(json, "DocFeeVisible", "False");
								String transferfeefvis = DeskingUtils.GetJSONValue(json, "TransferFeeVisible", "False");
								String dpsfeefvis      = DeskingUtils.GetJSONValue(json, "DPSFeeVisible", "False");
								String rtafeefvis      = DeskingUtils.GetJSONValue(json, "RTAFeeVisible", "False");
								String surchargefeevis = DeskingUtils.GetJSONValue(json, "SurchargeFeeVisible", "False");
								String deputyfeevis    = DeskingUtils.GetJSONValue(json, "DeputyFeeVisible", "False");
								String mobilityfeevis  = DeskingUtils.GetJSONValue(json, "MobilityFeeVisible", "False");
								String rfbridgefeevis  = DeskingUtils.GetJSONValue(json, "RdBridgeFeeVisible", "False");
								String otherfeevis     = DeskingUtils.GetJSONValue(json, "OtherFeesVisible", "False");

								// Only the exact text "False" hides a row; any other value shows
								// it. For example "True" and "false" both give VISIBLE, and a
								// missing key gives GONE.
								llLicenceFee.setVisibility(licensefeevis.equals("False")? View.GONE : View.VISIBLE);
								llTitleFee.setVisibility(titlefeevis.equals("False")? View.GONE : View.VISIBLE);
								llRegFee.setVisibility(regfeevis.equals("False")? View.GONE : View.VISIBLE);
								llemissionFee.setVisibility(emissionfeevis.equals("False")? View.GONE : View.VISIBLE);
								llinspectionFee.setVisibility(inspectionfeevis.equals("False")? View.GONE : View.VISIBLE);							
								lldocFee.setVisibility(docfeefvis.equals("False")? View.GONE : View.VISIBLE);
								lltransferFee.setVisibility(transferfeefvis.equals("False")? View.GONE : View.VISIBLE);
								lldpsFee.setVisibility(dpsfeefvis.equals("False")? View.GONE : View.VISIBLE);
								llrtaFee.setVisibility(rtafeefvis.equals("False")? View.GONE : View.VISIBLE);							
								llsurchargeFee.setVisibility(surchargefeevis.equals("False")? View.GONE : View.VISIBLE);
								lldeputyFee.setVisibility(deputyfeevis.equals("False")? View.GONE : View.VISIBLE);
								llmobilityFee.setVisibility(mobilityfeevis.equals("False")? View.GONE : View.VISIBLE);
								llrdBridgeFee.setVisibility(rfbridgefeevis.equals("False")? View.GONE : View.VISIBLE);
								llotherFee.setVisibility(otherfeevis.equals("False")? View.GONE : View.VISIBLE);								
								
								// Clears the reload request only after a successful load; on any
								// other response code the flag stays as it was.
								isDefaultFees = "False";
								// Sets the total that onBackPressed checks, making the next back
								// press return RESULT_OK.
								totalFees                    = DeskingUtils.GetJSONValue(json, "TotalFees", "0.00");
								// The per-fee values are read from the same JSON object using the
								// SinglePaymentFragment key constants as field names, each with
								// "0.00" as fallback.
								sTitleFee                    = DeskingUtils.GetJSONValue(json, SinglePaymentFragment.KEY_TITLE_FEES, "0.00");
								sEmissionFee                 = DeskingUtils.GetJSONValue(json, SinglePaymentFragment.KEY_EMI_FEES, "0.00");
								sInspectionFee               = DeskingUtils.GetJSONValue(json, SinglePaymentFragment.KEY_INSPECTION_FEES, "0.00");
								sRBFee                       = DeskingUtils.GetJSONValue(json, SinglePaymentFragment.KEY_RDB_FEES, "0.00");
								sDeputyFee                   = DeskingUtils.GetJSONValue(json, SinglePaymentFragment.KEY_DEPUTY_FEES, "0.00");
								sMobileFee                   = DeskingUtils.GetJSONValue(json, SinglePaymentFragment.KEY_MOBILITY_FEES, "0.00");
								sTransferFee                 = DeskingUtils.GetJSONValue(json, SinglePaymentFragment.KEY_TRANSFER_FEES, "0.00");
								sDPSFee                      = DeskingUtils.GetJSONValue(json, SinglePaymentFragment.KEY_DPS_FEES, "0.00");
								sRTAFee                      = DeskingUtils.GetJSONValue(json, SinglePaymentFragment.KEY_RTA_FEES, "0.00");
								sSurchargeFee                = DeskingUtils.GetJSONValue(json, SinglePaymentFragment.KEY_SURCHARGE_FEES, "0.00");		
							}
							else if(ResponseCode.equals("4"))                         //"No data found"
							{
								Log.e("TAG", "No data found");	
								global_app.showAlert("Unable to Load Fees Data", "Motor Desk", DeskingTool_Fees.this,false);
							}
							else if(ResponseCode.equals("2"))                         //"Server side error"
							{
								Log.e("TAG", "Server side error");	
								global_app.showAlert("Unable to Load Fees Data", "Motor Desk", DeskingTool_Fees.this,false);
							}
							else
							{
								// Any other code shows the server's message only when it is
								// non-empty; otherwise nothing is shown.
								if(!TextUtils.isEmpty(ResponseMsg))
								{
									Log.e("TAG", "Server side error"); 	
									global_app.showAlert(""+ResponseMsg, "Motor Desk", DeskingTool_Fees.this,false);
								}
							}
						} 
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onFailure(String result) {
				}
			}); // Api Call

		} catch (Exception e) {
			e.printStackTrace();
		}			
	} 

	//-----------------------------------
	//---------- Api for saving the fees
	public void SaveFees()
	{
		try
		{
			ArrayList<Arguement> saveFee = new ArrayList<Arguement>();
			
			Arguement roofTopId    = (new Arguement("rooftopId",""+Global_Application.getRoofTopId()));
			Arguement dealid       = (new Arguement("dealId",dealId));
			Arguement subdealId    = (new Arguement("subDealId",subDealId));
			// Every field is read, including ones in hidden rows, so hidden fees are still sent
			// with whatever they were loaded with.
			Arguement licensefee   = (new Arguement("licenseFee",""+(etLicenceFee.getPureString())));
			Arguement titlefee     = (new Arguement("titleFee",""+(etTitleFee.getPureString())));
			Arguement regFee       = (new Arguement("regFee",""+(etRegFee.getPureString())));
			Arguement emissionfee  = (new Arguement("emissionFee",""+(etemissionFee.getPureString())));
			Arguement docfee       = (new Arguement("docFee",""+(etdocFee.getPureString())));
			Arguement inspectionfee= (new Arguement("inspectionFee",""+(etinspectionFee.getPureString())));
			Arguement transferfee  = (new Arguement("transferFee",""+(ettransferFee.getPureString())));
			Arguement dpsfee       = (new Arguement("dpsFee",""+(etdpsFee.getPureString())));
			Arguement rtafee       = (new Arguement("rtaFee",""+(etrtaFee.getPureString())));
			Arguement surchargefee = (new Arguement("surchargeFee",""+(etsurchargeFee.getPureString())));
			Arguement deputyfee    = (new Arguement("deputyFee",""+(etdeputyFee.getPureString())));
			Arguement mobilityfee  = (new Arguement("mobilityFee",""+(etmobilityFee.getPureString())));
			Arguement rdFee        = (new Arguement("rdBridgeFee",""+(etrdBridgeFee.getPureString())));
			Arguement otherfee     = (new Arguement("otherFees",""+(etotherFee.getPureString())));
			
			// All seventeen arguments are added in a fixed order: the three identifiers first,
			// then the fourteen fees.
			saveFee.add(roofTopId);
			saveFee.add(dealid);
			saveFee.add(subdealId);
			saveFee.add(licensefee);
			saveFee.add(titlefee);
			saveFee.add(regFee);
			saveFee.add(emissionfee);
			saveFee.add(docfee);
			saveFee.add(inspectionfee);			
			saveFee.add(transferfee);
			saveFee.add(dpsfee);
			saveFee.add(rtafee);
			saveFee.add(surchargefee);
			saveFee.add(deputyfee);
			saveFee.add(mobilityfee);
			saveFee.add(rdFee);
			saveFee.add(otherfee);

			InteractiveApi.CallMethod(DeskingTool_Fees.this,"SaveFeesForDesking",saveFee,new InteractiveApi.responseCallBack()
			{
				@Override
				public void onSuccess(String result)
				{
					if(result != null && !TextUtils.isEmpty(result))
					{	
						try 
						{
							JSONObject jresult = new JSONObject(result);
							String ResponseCode = jresult.getString("ResponseCode");
							
							if(ResponseCode.equals("1"))                                       //success code
							{
								// Nested try: a missing or empty GetFees in a successful reply
								// only skips the total update, and totalFees keeps its earlier
								// value while the save still finishes.
								try
								{
									JSONArray jsonarr = jresult.getJSONArray("GetFees");
									JSONObject jsonobject = jsonarr.getJSONObject(0);
									// Uses the two-argument GetJSONValue, so no fallback is passed
									// here, unlike the load.
									totalFees  = DeskingUtils.GetJSONValue(jsonobject, "TotalFees");
								}
								
								catch(Exception e)
								{
									e.printStackTrace();
								}
								
								// The alert is raised and the activity finishes right after, so
								// the result is set regardless of how the alert is dismissed.
								global_app.showAlert("Fees Saved Successfully", "Motor Desk", DeskingTool_Fees.this);	
								
								Intent intent = getIntent();
								intent.putExtra("TotalFees", totalFees);
								// Unlike onBackPressed, these extras come from the current field
								// contents, so the just-saved edits reach the caller.
								intent.putExtra(SinglePaymentFragment.KEY_TITLE_FEES, etTitleFee.getPureString());
								intent.putExtra(SinglePaymentFragment.KEY_EMI_FEES, etemissionFee.getPureString());
								intent.putExtra(SinglePaymentFragment.KEY_INSPECTION_FEES, etinspectionFee.getPureString());
								intent.putExtra(SinglePaymentFragment.KEY_RDB_FEES, etrdBridgeFee.getPureString());
								intent.putExtra(SinglePaymentFragment.KEY_DEPUTY_FEES, etdeputyFee.getPureString());
								intent.putExtra(SinglePaymentFragment.KEY_MOBILITY_FEES, etmobilityFee.getPureString());
								intent.putExtra(SinglePaymentFragment.KEY_TRANSFER_FEES, ettransferFee.getPureString());
								intent.putExtra(SinglePaymentFragment.KEY_DPS_FEES, etdpsFee.getPureString());
								intent.putExtra(SinglePaymentFragment.KEY_RTA_FEES, etrtaFee.getPureString());
								intent.putExtra(SinglePaymentFragment.KEY_SURCHARGE_FEES, etsurchargeFee.getPureString());
								
								setResult(RESULT_OK, intent);
								finish();
								overridePendingTransition(R.anim.slide_right_in,
										R.anim.slide_right_out);
							}							
							else if(ResponseCode.equals("4"))                        //"No data found"
							{
								Log.e("TAG", "No data found");	
								global_app.showAlert("Unable to Save Fees", "Motor Desk", DeskingTool_Fees.this);							
							}
							else if(ResponseCode.equals("2"))                        //"Server side error"
							{
								Log.e("TAG", "Server side error");	
								global_app.showAlert("Unable to Save Fees", "Motor Desk", DeskingTool_Fees.this);							
							}
						} 
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onFailure(String result) {
				}
			}); // Api Call
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}	
	//--------------- save api ends here
	//-----------------------------------------
	public class MyFocusChangeListener implements View.OnFocusChangeListener 
	{
		@Override
		public void onFocusChange(View v, boolean hasFocus) 
		{			
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// The action bar home arrow goes through onBackPressed, so it returns the same result as
		// the hardware back button.
		case android.R.id.home:
			onBackPressed();

			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	@Override
	public void selectItem(int position) {
		// Inflates a new copy of the fees layout and places it in the content frame, replacing
		// app; the view fields and listeners bound in onCreate are not looked up again here.
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.desking_tool_fees,null);
		FrameLayout flFrame=(FrameLayout)findViewById(R.id.content_frame);
		flFrame.removeAllViews();
		flFrame.addView(app);
	}
}
