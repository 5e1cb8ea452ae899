/*
 * Shows one repair-order record from the shared service-record list on a detail screen, and lets
 * the user call or email the customer from it. onCreate puts the inflated layout into the content
 * frame and looks up its views. It then reads the "Selected" index from the launching intent,
 * takes that JSON object from Global_Application.dmsServiceRecords and fills each field, showing
 * "N/A" for several empty values. Tapping a phone field starts a call with its text, and tapping
 * the email field stores the address globally and opens HtmlEditor. Back and the home button both
 * close the screen with a cancelled result, while selectItem swaps in a freshly inflated layout.
 */
package com.belbefen.dealerpeak.sdcm;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belbefen.dealerpeak.HtmlEditor;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends CustomActionBar for the shared action bar and content frame, and implements
 * OnClickListener so that the four contact fields route their taps to onClick.
 */
public class ServiceDriveControlManagerDetail extends CustomActionBar implements View.OnClickListener {

	 LayoutInflater inflater;  
	    /**
	     * The inflated detail layout: onCreate inflates it only while it is null, but selectItem
	     * always replaces it.
	     */
	    View app;
	    Global_Application global_app;
	    TextView tvOrderTitleOrder;
	    TextView tvTimeTitle;
	    TextView tvDateDueTitle;
	    TextView tvTimeDueTitle;
	    TextView tvCustomerNameTitle;
	    TextView tvServiceAdvisorTitle;
	    TextView tvVehicleTitle;
	    TextView tvRoTagTitle;
	    TextView tvMpiTitle;
	    TextView tvRecommendationsTitle;
	    TextView tvTechnicianTitle;
	    TextView tvCWITitle;
	    TextView tvROAmountTitle;
	    TextView tvOPCodesTitle;
	    TextView tvStatusTitle;
	    TextView tvLastVisitTitle;
	    /**
	     * Index into Global_Application.dmsServiceRecords taken from the "Selected" extra; it
	     * stays -1 when the intent carries no extras.
	     */
	    int selected = -1;
	    TextView tvTime;
	    TextView tvDateDue;
	    TextView tvTimeDue;
	    TextView tvCustomerName;
	    TextView tvCellPhone;
	    TextView tvHomePhone;
	    TextView tvWorkPhone;
	    TextView tvEmail;
	    TextView tvServiceAdvisor;
	    TextView tvVehicle;
	    TextView tvRoTag;
	    TextView tvMpi;
	    TextView tvRecommendations;
	    TextView tvTechnician;
	    TextView tvCWI;
	    TextView tvROAmount;
	    TextView tvOPCodes;
	    TextView tvStatus;
	    TextView tvLastVisit;
	        
	    /**
	     * Starts as an empty object and is replaced by the selected record before any field is
	     * read from it.
	     */
	    JSONObject joRecord =new JSONObject();
	        
	        @Override
	        protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState); 
	        super.setSelectedPage(CustomActionBar.PAGE_SDCM, "");
	                
	        // This outer catch takes any setup exception and only prints it, so the screen stays
	        // open with whatever was filled so far. For example, a view id absent from the layout
	        // makes findViewById return null, and a later setOnClickListener on it then throws
	        // NullPointerException.
	        try{
	        inflater = LayoutInflater.from(this);
	        getSupportActionBar().setTitle("Repair Orders");
	        
	        ShowBackButton();
	        SetBackground(Global_Application.getPrimaryColor());
	        
	        // removeAllViews clears whatever the base layout placed in the frame, so only this
	        // detail layout is shown.
	        if (app == null) {  
	        app = inflater.inflate(R.layout.activity_service_drive_control_manager_detail, null);  
	        FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame); 
	        contentFrameLayout.removeAllViews();
	        contentFrameLayout.addView(app);  
	        }
	        // The cast assumes that the application object is a Global_Application; otherwise the
	        // ClassCastException falls to the outer catch.
	        this.global_app = (Global_Application) this.getApplication();
	        tvOrderTitleOrder=(TextView)app.findViewById(R.id.tvOrderTitleOrder_sdcmd);
	    tvTimeTitle=(TextView)app.findViewById(R.id.tvTimeTitle_sdcmd);
	    tvDateDueTitle=(TextView)app.findViewById(R.id.tvDateDueTitle_sdcmd);
	    tvTimeDueTitle=(TextView)app.findViewById(R.id.tvTimeDueTitle_sdcmd);
	    tvCustomerNameTitle=(TextView)app.findViewById(R.id.tvCustomerNameTitle_sdcmd);
	    tvServiceAdvisorTitle=(TextView)app.findViewById(R.id.tvServiceAdvisorTitle_sdcmd);
	    tvVehicleTitle=(TextView)app.findViewById(R.id.tvVehicleTitle_sdcmd);
	    tvRoTagTitle=(TextView)app.findViewById(R.id.tvRoTagTitle_sdcmd);
	    tvMpiTitle=(TextView)app.findViewById(R.id.tvMpiTitle_sdcmd);
	    tvRecommendationsTitle=(TextView)app.findViewById(R.id.tvRecommendationsTitle_sdcmd);
	    tvTechnicianTitle=(TextView)app.findViewById(R.id.tvTechnicianTitle_sdcmd);
	    tvCWITitle=(TextView)app.findViewById(R.id.tvCWITitle_sdcmd);
	    tvROAmountTitle=(TextView)app.findViewById(R.id.tvROAmountTitle_sdcmd);
	    tvOPCodesTitle=(TextView)app.findViewById(R.id.tvOPCodesTitle_sdcmd);
	    tvStatusTitle=(TextView)app.findViewById(R.id.tvStatusTitle_sdcmd);
	    tvLastVisitTitle=(TextView)app.findViewById(R.id.tvLastVisitTitle_sdcmd);
	    tvTime=(TextView)app.findViewById(R.id.tvTime_sdcmd);
	    tvDateDue=(TextView)app.findViewById(R.id.tvDateDue_sdcmd);
	    tvTimeDue=(TextView)app.findViewById(R.id.tvTimeDue_sdcmd);
	    tvCustomerName=(TextView)app.findViewById(R.id.tvCustomerName_sdcmd);
	    tvCellPhone=(TextView)app.findViewById(R.id.tvCellPhone_sdcmd);
	    tvHomePhone=(TextView)app.findViewById(R.id.tvHomePhone_sdcmd);
	    tvWorkPhone=(TextView)app.findViewById(R.id.tvWorkPhone_sdcmd);
	    tvEmail=(TextView)app.findViewById(R.id.tvEmail_sdcmd);
	    tvServiceAdvisor=(TextView)app.findViewById(R.id.tvServiceAdvisor_sdcmd);
	    tvVehicle=(TextView)app.findViewById(R.id.tvVehicle_sdcmd);
	    tvRoTag=(TextView)app.findViewById(R.id.tvRoTag_sdcmd);
	    tvMpi=(TextView)app.findViewById(R.id.tvMpi_sdcmd);
	    tvRecommendations=(TextView)app.findViewById(R.id.tvRecommendations_sdcmd);
	    tvTechnician=(TextView)app.findViewById(R.id.tvTechnician_sdcmd);
	    tvCWI=(TextView)app.findViewById(R.id.tvCWI_sdcmd);
	    tvROAmount=(TextView)app.findViewById(R.id.tvROAmount_sdcmd);
	    tvOPCodes=(TextView)app.findViewById(R.id.tvOPCodes_sdcmd);
	    tvStatus=(TextView)app.findViewById(R.id.tvStatus_sdcmd);
	    tvLastVisit=(TextView)app.findViewById(R.id.tvLastVisit_sdcmd);
	    // onClick tells these four fields apart by comparing the clicked view to them by identity,
	    // so only these fields trigger calls or email.
	    tvCellPhone.setOnClickListener(this);
	    tvHomePhone.setOnClickListener(this);
	    tvWorkPhone.setOnClickListener(this);
	    tvEmail.setOnClickListener(this);
	    
	        // With no extras nothing is filled, and every field keeps its layout text.
	        Bundle extras = getIntent().getExtras();
	                if (extras != null) {  
	                        // Bundle.getInt returns 0 when the key is missing, so extras without
	                        // "Selected" show the first record.
	                        selected = extras.getInt("Selected"); 
	                        try{
	                                // getJSONObject throws JSONException for an index outside the
	                                // array. If the shared array is null, the NullPointerException
	                                // is caught by the outer catch instead.
	                                JSONArray ja=Global_Application.dmsServiceRecords;
	                                joRecord=ja.getJSONObject(selected);
	                                // Each getString throws JSONException when its key is missing,
	                                // which stops the fill part-way; fields set before that keep
	                                // their values.
	                                tvTime.setText((joRecord.getString("Time")));
	                                tvDateDue.setText(( joRecord.getString("DateDue").equals("") ? "N/A" : joRecord.getString("DateDue") ));
	                                tvTimeDue.setText(( joRecord.getString("TimeDue").equals("") ? "N/A" : joRecord.getString("TimeDue") ) );
	                                tvCustomerName.setText(joRecord.getString("CustName"));
	                                tvCellPhone.setText(joRecord.getString("CellPhone"));
	                                tvHomePhone.setText(joRecord.getString("HomePhone"));
	                                tvWorkPhone.setText(joRecord.getString("WorkPhone"));
	                                tvEmail.setText(joRecord.getString("CustEmail"));
	                                tvServiceAdvisor.setText(joRecord.getString("ServiceAdvisor"));
	                                tvVehicle.setText(joRecord.getString("Vehicle"));
	                                // An empty RO or tag number becomes a single space, so the
	                                // trimmed length checks below can classify it. For example,
	                                // "123"/"T9" shows "123/T9", and two empty values show "N/A".
	                                // "123" with an empty tag takes the else branch and shows "123
	                                // " with the space kept.
	                                String roNumber=( joRecord.getString("RONumber").equals("") ? " " : joRecord.getString("RONumber") );
	                                String tagNumber=( joRecord.getString("TagNumber").equals("") ? " " : joRecord.getString("TagNumber") );
	                                if(roNumber.trim().length()>0 && tagNumber.trim().length()>0){
	                                       tvRoTag.setText(roNumber+"/"+tagNumber);
	                                }else if(roNumber.trim().length()==0 && tagNumber.trim().length()==0){
	                                  tvRoTag.setText("N/A");
	                                }else{
	                                  tvRoTag.setText(roNumber+tagNumber);
	                                }
	                                // MPI and Recommendations follow the same rule: the raw string
	                                // is shown unless it is empty, in which case "N/A" is shown.
	                                tvMpi.setText(!joRecord.getString("MPI").equals("") ? joRecord.getString("MPI") : "N/A");
	                                tvRecommendations.setText(!joRecord.getString("Recommendations").equals("") ? joRecord.getString("Recommendations") : "N/A");
	                                // fromHtml turns markup and entities into plain text, so
	                                // "&amp;" displays as "&".
	                                String technician=Html.fromHtml(joRecord.getString("Technician")).toString();
	                                tvTechnician.setText(technician);
	                                // CWI is decoded from HTML and then every "|" is removed. A
	                                // value of only "|" therefore ends up empty and shows as
	                                // "N/A".
	                                String CWI=Html.fromHtml(joRecord.getString("CWI")).toString().replace("|", "");
	                                tvCWI.setText(CWI.equals("") ?  "N/A" : CWI);
	                                // The amount is shown exactly as stored, with only "$"
	                                // prefixed: "150.00" shows as "$150.00", and an empty value
	                                // shows as "$" alone.
	                                tvROAmount.setText("$"+joRecord.getString("ROAmount"));
	                                String OPCodes=Html.fromHtml(joRecord.getString("OPCodes")).toString(); 
	                                tvOPCodes.setText(OPCodes.equals("") ? "N/A" : OPCodes);
	                                tvStatus.setText(joRecord.getString("Status"));
	                                tvLastVisit.setText(joRecord.getString("LastVisit"));
	                                // Stores the record's CustomerID in Global_Application, read
	                                // through DeskingUtils.GetJSONValue with an empty-string
	                                // fallback.
	                                Global_Application.setCustomerId(DeskingUtils.GetJSONValue(joRecord,"CustomerID",""));
	              
	                        }catch(JSONException je){
	                         // Logs the parse failure and leaves already-filled fields as they
	                         // are, and the activity stays open.
	                         Log.e("TAG E", "can not parse json");
	                         je.printStackTrace();
	                     }
	                }
	        }catch(Exception e){
	         e.printStackTrace();
	        }
	     }
	
	@Override
    public void onClick(View view){
       // The number dialled is the displayed text with every "C:" removed, so "C:12345" becomes
       // "tel:12345". ACTION_CALL places the call directly rather than opening the dialer, which
       // Android permits only with the CALL_PHONE permission.
       if(view==tvCellPhone){
          String phoneNumber=tvCellPhone.getText().toString();
          if(phoneNumber.trim().length()>0){
                phoneNumber=phoneNumber.replaceAll("C:","");
                String uri = "tel:" + phoneNumber;
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse(uri));
            startActivity(intent);
          }
       }
       // Same flow as the cell phone, but strips "H:" from the home number text.
       if(view==tvHomePhone){
           String phoneNumber=tvHomePhone.getText().toString();
           if(phoneNumber.trim().length()>0){
                 phoneNumber=phoneNumber.replaceAll("H:","");
                 String uri = "tel:" + phoneNumber;
             Intent intent = new Intent(Intent.ACTION_CALL);
             intent.setData(Uri.parse(uri));
             startActivity(intent);
           }
          }
       // Same flow again, stripping "W:" from the work number text.
       if(view==tvWorkPhone){                String phoneNumber=tvWorkPhone.getText().toString();
           if(phoneNumber.trim().length()>0){
                 phoneNumber=phoneNumber.replaceAll("W:","");
                 String uri = "tel:" + phoneNumber;
           Intent intent = new Intent(Intent.ACTION_CALL);
           intent.setData(Uri.parse(uri));
           startActivity(intent);
           }
         }
       // Removes "E:" from the shown address and saves the result in Global_Application. It then
       // records a new instance of this activity as the origin and opens HtmlEditor.
       if(view==tvEmail){
           String email=tvEmail.getText().toString();
           if(email.trim().length()>0){
            email=email.replaceAll("E:","");
            Global_Application.setCustomerEmail(email);
            Intent intent = new Intent(this, HtmlEditor.class);// send to email body screen
            Global_Application.setComingFromThisActivity(new ServiceDriveControlManagerDetail());
            startActivity(intent);
           }
       }
          
  
	}
    @Override
    public void onBackPressed() {
    	// Always reports RESULT_CANCELED to the caller. The slide-right animation is applied after
    	// finish so that the closing transition uses it.
    	setResult(android.app.Activity.RESULT_CANCELED);
        this.finish();  
    	overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }
    
    @Override 
    public boolean onOptionsItemSelected(MenuItem item) {

    	int id = item.getItemId();
    	switch (id)
    	{
    	// The home (up) arrow enabled by ShowBackButton behaves exactly like Back, and every other
    	// item goes to the base class.
    	case android.R.id.home:
            onBackPressed();
            return true;
    	}


    	return super.onOptionsItemSelected(item);
    }
    
    
    @Override
    public  void selectItem(int position) { 
        // Replaces the frame's content with a fresh, unfilled copy of the detail layout. The
        // TextView fields, click listeners and joRecord are not rebound to it here.
        inflater = LayoutInflater.from(this);

        app = inflater.inflate(R.layout.activity_service_drive_control_manager_detail, null); 
        FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame); 
        contentFrameLayout.removeAllViews();
        contentFrameLayout.addView(app);
      
    }
	
}
