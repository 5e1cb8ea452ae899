package com.belbefen.dealerpeak.deskingtool;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;
import com.belbefen.dealerpeak.util.MyCheckBox;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desking screen holding a primary and secondary buyer, a desired vehicle, two trade-ins and the
 * deal IDs. Most child screens hand results back through static fields on Global_Application
 * rather than through the result Intent.
 */
public class DeskingTool extends CustomActionBar implements View.OnClickListener, DeskingTool_MenuListFragment.Callbacks,
		AdapterView.OnItemSelectedListener, SinglePaymentFragment.OnHandleRebateClickListner, CompoundButton.OnCheckedChangeListener {

	/**
	 * Request codes are tested by independent ifs, not else-if, so each must stay distinct or one
	 * result would run several handlers.
	 */
	public static int		CALL_FOR_PRIMARY_CUSTOMER	= 5676;
	public static int		CALL_FOR_SECONDAY_CUSTOMER	= 5677;
	public static int		CALL_FOR_DESIRED_VEHICLE	= 5681;
	public static int		CALL_FOR_RECALL_QUOTES	= 5680;
	public static int		CALL_DESIREDVH	= 5685;
	public static int 		CALL_FOR_REBATES = 5686;
	public static int 		CALL_FOR_REBATES_LEASE = 5687;
	
	public static int CALL_LOADTRADE1 = 5683;
	public static int CALL_LOADTRADE2 = 5684;
	

	TextView								tvName, tvAddress, tvCity, tvState, tvZip, tvCountry;
	TextView								tvName_SecondaryBuyer, tvAddress_SecondaryBuyer, tvCity_SecondaryBuyer, tvState_SecondaryBuyer,
			tvZip_SecondaryBuyer, tvCountry_SecondaryBuyer;
	
	
	MyCheckBox									ivTU, ivEX, ivEQ;
	CheckBox									ivTU_SecondaryBuyer, ivEX_SecondaryBuyer, ivEQ_SecondaryBuyer;
	Spinner								spinnerSalesperson1, spinnerSalesperson2,spinnerValuationProvider;

	Button btnApplyAdds,btnGetBookOut,btnUnitDetails;
	
	
	TextView tvTuDash,tvEXDash,tvEQDash,tvTuDash_SecondaryBuyer,tvEXDash_SecondaryBuyer,tvEQDash_SecondaryBuyer;

	TextView			tvDealID,tvSubDealID,tvYear, tvMake, tvModel, tvTrim, tvMiles;
	TextView				tvTradeIn1Year, tvTradeIn1Make, tvTradeIn1Model, tvTradeIn1Trim,tvTradeIn1Miles;
	TextView				tvTradeIn2Year, tvTradeIn2Make, tvTradeIn2Model, tvTradeIn2Trim,tvTradeIn2Miles;
    TextView				tvStockNumber, tvNewUsedCertified;
	
	/**
	 * Filled only from the primary-customer result; the sb fields below are the secondary-buyer
	 * counterpart.
	 */
	String										
	pbCustomerID="",pbSalesPerson1ID="",pbSalesPerson2ID="",pbMgrID="",pbCell="",pbHome="",pbEmail="",pbFN="",pbLN="";
	
	String						sbCustomerID="",sbSalesPerson1ID="",sbSalesPerson2ID="",sbMgrID="",sbCell="",sbHome="",sbEmail="",sbFN="",sbLN="";
	
	ArrayList<String> arSalesPerson=new ArrayList<String>();
	
	String sDealID="",sSubDealID="";
	String sAppraisalID1="" ,sAppraisalID2="";
	
	boolean isLoadFromDeals = false;

	SinglePaymentFragment objFinanceFragment = null;

	
	/**
	 * Holds the last deal parsed from a recall-quotes result; if parsing fails it keeps its
	 * previous value.
	 */
	JSONObject jDeal = new JSONObject();
	

	String	sJODeal = "";
	String td1AppraisalID="";
	String td2AppraisalID="";
	String sVIN="",sStyle="";
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The customer picker writes its choice into Global_Application, so this reads those
		// fields instead of the Intent.
		if(requestCode == CALL_FOR_PRIMARY_CUSTOMER){
			if (resultCode == Activity.RESULT_OK) {
				tvName.setText(Global_Application.getShowroomCustFirstName() + " " + Global_Application.getShowroomCustLastName());
				tvAddress.setText(Global_Application.getShowroomCustAddress());
				tvCity.setText(Global_Application.getShowroomCustCity());
				tvState.setText(Global_Application.getShowroomCustState());
				tvZip.setText(Global_Application.getShowroomCustZipCode());
				tvCountry.setText("");
     			pbCustomerID=Global_Application.getShowroomCustCustomerID();
				
				// The ID is stored even when it is empty or absent from arSalesPerson.
				pbSalesPerson1ID=Global_Application.DeskToolCustSalesPerson1;
				if(!TextUtils.isEmpty(Global_Application.DeskToolCustSalesPerson1)){
					int index=arSalesPerson.indexOf(Global_Application.DeskToolCustSalesPerson1);
					// The spinner only moves when the salesperson is found past position 0; a
					// missing value (indexOf gives -1) or position 0 leaves the current selection.
					if(index > 0 && arSalesPerson.size() > 0)
					{
						spinnerSalesperson1.setSelection(index);
					}
				}
				pbSalesPerson2ID=Global_Application.DeskToolCustSalesPerson2;
				if(!TextUtils.isEmpty(Global_Application.DeskToolCustSalesPerson2)){
					int index=arSalesPerson.indexOf(Global_Application.DeskToolCustSalesPerson2);
					if(index > 0 && arSalesPerson.size() > 0)
					{
						spinnerSalesperson2.setSelection(index);
					}
				}
				
				// Exact, case-sensitive match on "True". The tag mirrors the checked state as 1 or
				// 0, and equals is called on the returned value, so it must not be null.
				if(Global_Application.getCustcheckedTU().equals("True"))
				{
					ivTU.setTag(1);
					ivTU.setChecked(true);
				}
				else
				{
					ivTU.setTag(0);
					ivTU.setChecked(false);
				}
				
				// An empty value shows "--" as a placeholder.
				if(!TextUtils.isEmpty(Global_Application.getCustcheckedTUValue())){
					tvTuDash.setText(Global_Application.getCustcheckedTUValue());
				}else{
					tvTuDash.setText("--");
				}
				
				if(Global_Application.getCustcheckedEX().equals("True"))
				{
					ivEX.setTag(1);
					ivEX.setChecked(true);
				}
				else
				{
					ivEX.setTag(0);
					ivEX.setChecked(false);
				}
				
				if(!TextUtils.isEmpty(Global_Application.getCustcheckedEXValue())){
					tvEXDash.setText(Global_Application.getCustcheckedEXValue());
				}else{
					tvEXDash.setText("--");
				}
				
				if(Global_Application.getCustcheckedEQ().equals("True"))
				{
					ivEQ.setTag(1);
					ivEQ.setChecked(true);
				}
				else
				{
					ivEQ.setTag(0);
					ivEQ.setChecked(false);
				}
				
				if(!TextUtils.isEmpty(Global_Application.getCustcheckedEQValue())){
					tvEQDash.setText(Global_Application.getCustcheckedEQValue());
				}else{
					tvEQDash.setText("--");
				}
				
				// The manager ID is cleared whenever a new primary customer is chosen.
				pbMgrID="";
				sDealID=Global_Application.DeskingToolDealID;
				sSubDealID=Global_Application.DeskingToolSubDealID;
				
				tvDealID.setText(sDealID);
				tvSubDealID.setText(sSubDealID);
				
				pbFN=Global_Application.getShowroomCustFirstName();
				pbLN=Global_Application.getShowroomCustLastName();
				pbCell=Global_Application.getShowroomCustCellPhone();
				pbHome=Global_Application.getShowroomCustHomePhone();
				pbEmail=Global_Application.getShowroomCustEmail();
				
				
			}
		}
		
		// objFinanceFragment is used without a null check, so it must be set before either rebate
		// screen returns. Missing extras become "" before being passed on.
		if (requestCode == CALL_FOR_REBATES && resultCode == Activity.RESULT_OK && data != null) {
			
			String sRebateString_FIN = data.getStringExtra("FinBank");
			String sRebateString_LEASE = data.getStringExtra("LeaseBank");
			
			if(sRebateString_FIN == null)
				sRebateString_FIN = "";
			
			if(sRebateString_LEASE == null)
				sRebateString_LEASE = "";
			
			/**
			 * Fill Data to Rebates
			 */
			objFinanceFragment.fillRebates(sRebateString_FIN,sRebateString_LEASE,false);
			
		}
		
if (requestCode == CALL_FOR_REBATES_LEASE && resultCode == Activity.RESULT_OK && data != null) {
			
			String sRebateString_FIN = data.getStringExtra("FinBank");
			String sRebateString_LEASE = data.getStringExtra("LeaseBank");
			
			if(sRebateString_FIN == null)
				sRebateString_FIN = "";
			
			if(sRebateString_LEASE == null)
				sRebateString_LEASE = "";
			
			/**
			 * Fill Data to Rebates
			 */
			objFinanceFragment.fillRebates(sRebateString_FIN,sRebateString_LEASE,false);
			
		}
		
		// Unlike the primary buyer, this path stores the salesperson IDs but never moves the
		// spinners.
		if(requestCode == CALL_FOR_SECONDAY_CUSTOMER){
			if (resultCode == Activity.RESULT_OK) {
				tvName_SecondaryBuyer.setText(Global_Application.getShowroomCustFirstName() + " " + Global_Application.getShowroomCustLastName());
				tvAddress_SecondaryBuyer.setText(Global_Application.getShowroomCustAddress());
				tvCity_SecondaryBuyer.setText(Global_Application.getShowroomCustCity());
				tvState_SecondaryBuyer.setText(Global_Application.getShowroomCustState());
				tvZip_SecondaryBuyer.setText(Global_Application.getShowroomCustZipCode());
				tvCountry_SecondaryBuyer.setText("");
				
				sbCustomerID=Global_Application.getShowroomCustCustomerID();
				
				sbSalesPerson1ID=Global_Application.DeskToolCustSalesPerson1;
				sbSalesPerson2ID=Global_Application.DeskToolCustSalesPerson2;
				if(Global_Application.getCustcheckedTU().equals("True"))
				{
					ivTU_SecondaryBuyer.setTag(1);
					ivTU_SecondaryBuyer.setChecked(true);
				}
				else
				{
					ivTU_SecondaryBuyer.setTag(0);
					ivTU_SecondaryBuyer.setChecked(false);
				}
				
				if(!TextUtils.isEmpty(Global_Application.getCustcheckedTUValue())){
					tvTuDash_SecondaryBuyer.setText(Global_Application.getCustcheckedTUValue());
				}else{
					tvTuDash_SecondaryBuyer.setText("--");
				}
				
				if(Global_Application.getCustcheckedEX().equals("True"))
				{
					ivEX_SecondaryBuyer.setTag(1);
					ivEX_SecondaryBuyer.setChecked(true);
				}
				else
				{
					ivEX_SecondaryBuyer.setTag(0);
					ivEX_SecondaryBuyer.setChecked(false);
				}
				
				if(!TextUtils.isEmpty(Global_Application.getCustcheckedEXValue())){
					tvEXDash_SecondaryBuyer.setText(Global_Application.getCustcheckedEXValue());
				}else{
					tvEXDash_SecondaryBuyer.setText("--");
				}
				
				if(Global_Application.getCustcheckedEQ().equals("True"))
				{
					ivEQ_SecondaryBuyer.setTag(1);
					ivEQ_SecondaryBuyer.setChecked(true);
				}
				else
				{
					ivEQ_SecondaryBuyer.setTag(0);
					ivEQ_SecondaryBuyer.setChecked(false);
				}
				
				if(!TextUtils.isEmpty(Global_Application.getCustcheckedEQValue())){
					tvEQDash_SecondaryBuyer.setText(Global_Application.getCustcheckedEQValue());
				}else{
					tvEQDash_SecondaryBuyer.setText("--");
				}
				
				sbMgrID="";
				
				
				sbFN=Global_Application.getShowroomCustFirstName();
				sbLN=Global_Application.getShowroomCustLastName();
				sbCell=Global_Application.getShowroomCustCellPhone();
				sbHome=Global_Application.getShowroomCustHomePhone();
				sbEmail=Global_Application.getShowroomCustEmail();
				
			}
		}
		
		if(requestCode == CALL_FOR_DESIRED_VEHICLE){
			if (resultCode == Activity.RESULT_OK) {
				sVIN =  Global_Application.vIN ;
				sStyle =  Global_Application.sTYLE;
				tvYear.setText(	Global_Application.yEAR );
				tvMake.setText(	 Global_Application.MAKE);
				tvModel.setText(Global_Application.MODEL );
				tvTrim.setText(Global_Application.TRIM );
				tvMiles.setText(	 Global_Application.MILES);

				// The buttons change only when a VIN came back. Valuation-provider position 0
				// disables them, and any other position enables them.
				if(!TextUtils.isEmpty(sVIN))
				{
					if(spinnerValuationProvider.getSelectedItemPosition() == 0)
					{
						btnApplyAdds.setEnabled(false);
						btnGetBookOut.setEnabled(false);
						btnUnitDetails.setEnabled(false);
					}
					else
					{
						btnApplyAdds.setEnabled(true);
						btnGetBookOut.setEnabled(true);
						btnUnitDetails.setEnabled(true);
					}
				}
			}
		}
		
		if(requestCode == CALL_FOR_RECALL_QUOTES){
			if (resultCode == Activity.RESULT_OK) {
				// This is set on any OK result, even when no data Intent came back.
				isLoadFromDeals=true;

				if ( data!=null) {
					if(objFinanceFragment != null)
					{
						Log.d("LOADS", "Recall Old Quotes are called so we are starting calculation again");
						// The fragment is told about the recall before parsing. A cancel below
						// sends false instead.
						objFinanceFragment.recallQuotesStarted(true);
					}
					sJODeal = data.getStringExtra("Data");
					Log.v("TAG", "We got result "+sJODeal);
					try {
						jDeal = new JSONObject(sJODeal);
						
						if(!jDeal.isNull("VehicleDealID"))
						{
							sDealID=jDeal.getString("VehicleDealID");
							tvDealID.setText(sDealID);
							// If VehicleDealSubDealID is missing, getString throws here. The new
							// deal ID is already shown, but GetVehiclDeal is skipped.
							sSubDealID=jDeal.getString("VehicleDealSubDealID");
							tvSubDealID.setText(sSubDealID);
							GetVehiclDeal();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			else if(resultCode == Activity.RESULT_CANCELED)
			{
				if(objFinanceFragment != null)
				{
					Log.d("LOADS", "Recall Old Quotes are cancelled so we are starting calculation again");
					objFinanceFragment.recallQuotesStarted(false);
				}
			}
		}
		
		
		
		
		// Unlike CALL_FOR_DESIRED_VEHICLE, this enables the buttons without needing a VIN and
		// never disables them. sStyle is left unchanged.
		if(requestCode == CALL_DESIREDVH){
			if (resultCode == Activity.RESULT_OK) {
				
				 tvYear.setText(Global_Application.yEAR);
				 tvMake.setText(Global_Application.MAKE);
				 tvModel.setText(Global_Application.MODEL);
				 tvTrim.setText(Global_Application.TRIM);
				 tvMiles.setText(Global_Application.MILES);
				 tvStockNumber.setText(Global_Application.STOCK);
				 tvNewUsedCertified.setText(Global_Application.TYPE);
				 
				 
				 sVIN =  Global_Application.vIN ;
				 
				if(spinnerValuationProvider.getSelectedItemPosition() > 0)
				{
					btnApplyAdds.setEnabled(true);
					btnGetBookOut.setEnabled(true);
					btnUnitDetails.setEnabled(true);
				}
			}
		}
		
		//CALL_LOADTRADE1
		if(requestCode == CALL_LOADTRADE1){
			if (resultCode == Activity.RESULT_OK && data!=null) {
				
				Log.e("Year in intent", data.getStringExtra("Year"));
				
				// The same AppraisalID is kept in both td1AppraisalID and sAppraisalID1.
				td1AppraisalID = data.getStringExtra("AppraisalID");
				tvTradeIn1Year.setText(data.getStringExtra("Year"));
				tvTradeIn1Make.setText(data.getStringExtra("Make"));
				tvTradeIn1Model.setText(data.getStringExtra("Model"));
				tvTradeIn1Trim.setText(data.getStringExtra("Trim"));
				tvTradeIn1Miles.setText(data.getStringExtra("Miles"));
				sAppraisalID1 = data.getStringExtra("AppraisalID");
				
				

			}
		}
		
		if(requestCode == CALL_LOADTRADE2){
			if (resultCode == Activity.RESULT_OK && data!=null) {
				

				
				Log.e("Year in intent", data.getStringExtra("Year"));
				
				// The same AppraisalID is kept in both td2AppraisalID and sAppraisalID2.
				td2AppraisalID = data.getStringExtra("AppraisalID");
				tvTradeIn2Year.setText(data.getStringExtra("Year"));
				tvTradeIn2Make.setText(data.getStringExtra("Make"));
				tvTradeIn2Model.setText(data.getStringExtra("Model"));
				tvTradeIn2Trim.setText(data.getStringExtra("Trim"));
				tvTradeIn2Miles.setText(data.getStringExtra("Miles"));
				sAppraisalID2 = data.getStringExtra("AppraisalID");
			}
		}
		
		// The superclass is called last and receives every result, including those already handled
		// above.
		super.onActivityResult(requestCode, resultCode, data);
	};

	
}
