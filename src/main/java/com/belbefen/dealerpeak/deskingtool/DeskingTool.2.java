package com.belbefen.dealerpeak.deskingtool;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import com.belbefen.dealerpeak.util.DeskingUtils;
import com.belbefen.dealerpeak.util.MyCheckBox;

import globaldata.CustomActionBar;
import java.util.HashMap;

/**
 * Desking screen for one deal. It shows the primary and secondary buyer, the desked vehicle and up
 * to two trade-ins.
 */
public class DeskingTool extends CustomActionBar implements View.OnClickListener, DeskingTool_MenuListFragment.Callbacks, AdapterView.OnItemSelectedListener, SinglePaymentFragment.OnHandleRebateClickListner, CompoundButton.OnCheckedChangeListener {
	TextView tvDealID, tvSubDealID;

	MyCheckBox ivTU, ivEX, ivEQ;
	CheckBox ivTU_SecondaryBuyer, ivEX_SecondaryBuyer,
			ivEQ_SecondaryBuyer;
	/**
	 * These flags start as "True" and keep that value only until setDeskingData overwrites them
	 * from the deal map.
	 */
	String isTU = "True";
	String isEX = "True";
	String isEQ = "True";
	String pbCustomerID = "";
	String isTUSB = "True";
	String isEXSB = "True";
	String isEQSB = "True";
	String sbCustomerID = "";
	String sbMgrID = "";
	/**
	 * Keys into the deal map read by setDeskingData. Lookups are by exact key, so each string must
	 * match the map's key as it stands.
	 */
	public static String KEY_PB_NAME = "CustomerName";
	public static String KEY_PB_ADDRESS = "CustomerAddress1";
	public static String KEY_PB_CITY = "CustomerCity";
	public static String KEY_PB_STATE = "CustomerState";
	public static String KEY_PB_ZIP = "CustomerZip";
	public static String KEY_PB_COUNTRY = "CustomerCounty";
	public static String KEY_PB_CUST_ID = "CustomerId";
	public static String KEY_PB_IS_TU = "Cust1checkedTU";
	public static String KEY_PB_IS_EX = "Cust1checkedEX";
	public static String KEY_PB_IS_EU = "Cust1checkedEU";
	public static String KEY_PB_TU = "Cust1checkedTUValue";
	public static String KEY_PB_EX = "Cust1checkedEXValue";
	public static String KEY_PB_EU = "Cust1checkedEUValue";

	public static String KEY_SB_STATE = "CoCustomerState";
	public static String KEY_SB_ZIP = "CoCustomerZip";
	public static String KEY_SB_COUNTRY = "CoCustomerCounty";
	public static String KEY_SB_CUST_ID = "CoCustomerId";
	public static String KEY_SB_IS_TU = "Cust2checkedTU";
	public static String KEY_SB_IS_EX = "Cust2checkedEX";
	public static String KEY_SB_IS_EU = "Cust2checkedEU";
	
	public static String KEY_SB_NAME = "CoCustomerFirstname";
	public static String KEY_SB_ADDRESS = "CoCustomerAddress1";
	public static String KEY_SB_CITY = "CoCustomerCity";
	
	
	public static String KEY_DS_STOCK = "VehicleDealStockNumber";
	public static String KEY_DS_YEAR = "VehicleYear";
	public static String KEY_DS_MAKE = "VehicleMake";
	public static String KEY_DS_MODEL = "VehicleModel";
	public static String KEY_DS_TRIM = "VehicleTrim";
	public static String KEY_DS_STOCK_TYPE = "StockType";
	public static String KEY_DS_MILES= "VehicleMiles";
	public static String KEY_DS_STYLE = "VehicleStyle";
	public static String KEY_DEAL_ID = "VehicleDealID";
	public static String KEY_SUBDEAL_ID = "VehicleDealSubDealID";
	public static String KEY_SALESMAN1 = "Salesman1Id";
	public static String KEY_SALESMAN2 = "Salesman2Id";
	public static String KEY_SALESMANGER = "SalesManagerId";
	
	public static String KEY_TD1_YEAR = "TradeYear";
	public static String KEY_TD1_MAKE = "TradeMake";
	public static String KEY_TD1_MODEL = "TradeModel";
	public static String KEY_TD1_TRIM = "TradeTrim";
	public static String KEY_TD1_MILES = "TradeMiles";
	
	public static String KEY_TD2_YEAR = "Trade1Year";
	public static String KEY_TD2_MAKE = "Trade1Make";
	public static String KEY_TD2_MODEL = "Trade1Model";
	public static String KEY_TD2_TRIM = "Trade1Trim";
	public static String KEY_TD2_MILES = "Trade1VIN";
	
	
	// ***************** INICIALIZACION DEL DESKING SHEET***************

	String sDealID = "";
	String sSubDealID = "";
	HashMap<String, String> bundle_for_desking = new HashMap<>();
	String sSalesPerson1 = "";
	TextView tvName, tvAddress, tvCity, tvState, tvZip, tvCountry,
			 tvStockNumber, tvYear, tvMake,
			tvModel, tvTrim, tvMiles, tvNewUsedCertified, tvTu, tvEX;
	
	TextView tvName_SecondaryBuyer, tvAddress_SecondaryBuyer,
			tvCity_SecondaryBuyer, tvState_SecondaryBuyer,
			tvZip_SecondaryBuyer, tvCountry_SecondaryBuyer;

	
	TextView tvTradeIn1Year, tvTradeIn1Make, tvTradeIn1Model,
			tvTradeIn1Trim, tvTradeIn1Miles;
	TextView tvTradeIn2Year, tvTradeIn2Make, tvTradeIn2Model,
	tvTradeIn2Trim, tvTradeIn2Miles;


	/**
	 * Fills the desking sheet from one deal map. Every view and check box used here is
	 * dereferenced, so all of them must be bound before this is called. Each lookup passes "" as
	 * its fallback.
	 */
	public void setDeskingData(HashMap<String, String> ldata) {
		Log.v("ITHINK", "we load data from Global" + ldata);
		sDealID = DeskingUtils.GetKey(ldata, DeskingTool.KEY_DEAL_ID, "");
		sSubDealID = DeskingUtils.GetKey(ldata, DeskingTool.KEY_SUBDEAL_ID, "");
		tvDealID.setText(sDealID);
		tvSubDealID.setText(sSubDealID);

		//PB customer
		isTU = DeskingUtils.GetKey(ldata, DeskingTool.KEY_PB_IS_TU, "");
		isEX = DeskingUtils.GetKey(ldata, DeskingTool.KEY_PB_IS_EX, "");
		isEQ = DeskingUtils.GetKey(ldata, DeskingTool.KEY_PB_IS_EU, "");
		
		// A flag counts as set only when it equals "True" ignoring case, so "true" and "TRUE"
		// check the box and any other value unchecks it. The tag is set to 1 or 0 on every branch,
		// so code that reads the tag sees the same state as the box.
		if(isTU.equalsIgnoreCase("True")) {
			ivTU.setChecked(true);
			ivTU.setTag(1);
		} else {
			ivTU.setChecked(false);
			ivTU.setTag(0);
		}
		
		if(isEX.equalsIgnoreCase("True")) {
			ivEX.setChecked(true);
			ivEX.setTag(1);
		} else {
			ivEX.setChecked(false);
			ivEX.setTag(0);
		}
		
		if(isEQ.equalsIgnoreCase("True")) {
			ivEQ.setChecked(true);
			ivEQ.setTag(1);
		} else {
			ivEQ.setChecked(false);
			ivEQ.setTag(0);
		}

		// The customer ID is kept in a field and no view here displays it.
		pbCustomerID = DeskingUtils.GetKey(ldata, DeskingTool.KEY_PB_CUST_ID, "");
		
		//SECONDARY BUYER
		isTUSB = DeskingUtils.GetKey(ldata, DeskingTool.KEY_SB_IS_TU, "");
		isEXSB = DeskingUtils.GetKey(ldata, DeskingTool.KEY_SB_IS_EX, "");
		isEQSB = DeskingUtils.GetKey(ldata, DeskingTool.KEY_SB_IS_EU, "");
		
		// Secondary-buyer boxes follow the primary buyer's rule: only a case-insensitive "True"
		// checks the box, and the tag mirrors it as 1 or 0.
		if(isTUSB.equalsIgnoreCase("True")) {
			ivTU_SecondaryBuyer.setChecked(true);
			ivTU_SecondaryBuyer.setTag(1);
		} else {
			ivTU_SecondaryBuyer.setChecked(false);
			ivTU_SecondaryBuyer.setTag(0);
		}
		
		if(isEXSB.equalsIgnoreCase("True")) {
			ivEX_SecondaryBuyer.setChecked(true);
			ivEX_SecondaryBuyer.setTag(1);
		} else {
			ivEX_SecondaryBuyer.setChecked(false);
			ivEX_SecondaryBuyer.setTag(0);
		}
		
		if(isEQSB.equalsIgnoreCase("True")) {
			ivEQ_SecondaryBuyer.setChecked(true);
			ivEQ_SecondaryBuyer.setTag(1);
		} else {
			ivEQ_SecondaryBuyer.setChecked(false);
			ivEQ_SecondaryBuyer.setTag(0);
		}
		
		// As with the primary buyer, the secondary buyer's ID is stored but not shown.
		sbCustomerID = DeskingUtils.GetKey(ldata, DeskingTool.KEY_SB_CUST_ID, "");

		
		//Manager
		sSalesPerson1 = DeskingUtils.GetKey(ldata, DeskingTool.KEY_SALESMAN1, "");
		sSalesPerson2 = DeskingUtils.GetKey(ldata, DeskingTool.KEY_SALESMAN2, "");
		sbMgrID = DeskingUtils.GetKey(ldata, DeskingTool.KEY_SALESMANGER, "");
		
		sStyle = DeskingUtils.GetKey(ldata, DeskingTool.KEY_DS_STYLE, "");
		//string keys
		tvTu.setText(DeskingUtils.GetKey(ldata,DeskingTool.KEY_PB_TU,""));
		tvEX.setText(DeskingUtils.GetKey(ldata,DeskingTool.KEY_PB_EX,""));
		tvTu.setText(DeskingUtils.GetKey(ldata,DeskingTool.KEY_PB_EU,""));

		tvName.setText(DeskingUtils.GetKey(ldata, DeskingTool.KEY_PB_NAME,""));
		tvAddress.setText(DeskingUtils.GetKey(ldata, DeskingTool.KEY_PB_ADDRESS,""));
		tvCity.setText(DeskingUtils.GetKey(ldata, DeskingTool.KEY_PB_CITY,""));
		tvState.setText(DeskingUtils.GetKey(ldata, DeskingTool.KEY_PB_STATE,""));
		tvZip.setText(DeskingUtils.GetKey(ldata, DeskingTool.KEY_PB_ZIP,""));
		tvCountry.setText(DeskingUtils.GetKey(ldata, DeskingTool.KEY_PB_COUNTRY,""));

		isTUSB = DeskingUtils.GetKey(ldata, DeskingTool.KEY_SB_IS_TU, "");
		isEXSB = DeskingUtils.GetKey(ldata, DeskingTool.KEY_SB_IS_EX, "");
		isEQSB = DeskingUtils.GetKey(ldata, DeskingTool.KEY_SB_IS_EU, "");
		sbCustomerID = DeskingUtils.GetKey(ldata, DeskingTool.KEY_SB_CUST_ID, "");
		
		//SB
		tvName_SecondaryBuyer.setText(DeskingUtils.GetKey(ldata, DeskingTool.KEY_SB_NAME,""));
		tvAddress_SecondaryBuyer.setText(DeskingUtils.GetKey(ldata, DeskingTool.KEY_SB_ADDRESS,""));
		tvCity_SecondaryBuyer.setText(DeskingUtils.GetKey(ldata, DeskingTool.KEY_SB_CITY,""));
		tvState_SecondaryBuyer.setText(DeskingUtils.GetKey(ldata, DeskingTool.KEY_SB_STATE,""));
		tvZip_SecondaryBuyer.setText(DeskingUtils.GetKey(ldata, DeskingTool.KEY_SB_ZIP,""));
		tvCountry_SecondaryBuyer.setText(DeskingUtils.GetKey(ldata, DeskingTool.KEY_SB_COUNTRY,""));
		
		//Ds
		
		tvStockNumber.setText(DeskingUtils.GetKey(ldata, DeskingTool.KEY_DS_STOCK,""));
		tvNewUsedCertified.setText(DeskingUtils.GetKey(ldata, DeskingTool.KEY_DS_STOCK_TYPE,""));
		tvYear.setText(DeskingUtils.GetKey(ldata, DeskingTool.KEY_DS_YEAR,""));
		tvMake.setText(DeskingUtils.GetKey(ldata, DeskingTool.KEY_DS_MAKE, ""));
		tvModel.setText(DeskingUtils.GetKey(ldata, DeskingTool.KEY_DS_MODEL,""));
		tvTrim.setText(DeskingUtils.GetKey(ldata, DeskingTool.KEY_DS_TRIM,""));
		sStyle = DeskingUtils.GetKey(ldata, DeskingTool.KEY_DS_STYLE, "");
		tvMiles.setText(DeskingUtils.GetKey(ldata, DeskingTool.KEY_DS_MILES,""));
		
		// Trade-ins
		tvTradeIn1Year.setText(DeskingUtils.GetKey(ldata, DeskingTool.KEY_TD1_YEAR,""));
		tvTradeIn1Make.setText(DeskingUtils.GetKey(ldata, DeskingTool.KEY_TD1_MAKE,""));
		tvTradeIn1Model.setText(DeskingUtils.GetKey(ldata, DeskingTool.KEY_TD1_MODEL,""));
		tvTradeIn1Trim.setText(DeskingUtils.GetKey(ldata, DeskingTool.KEY_TD1_TRIM,""));
		tvTradeIn1Miles.setText(DeskingUtils.GetKey(ldata, DeskingTool.KEY_TD1_MILES,""));
		
		tvMiles.setText(DeskingUtils.GetKey(ldata, DeskingTool.KEY_DS_MILES,""));
		
		tvTradeIn2Year.setText(DeskingUtils.GetKey(ldata, DeskingTool.KEY_TD2_YEAR,""));
		tvTradeIn2Make.setText(DeskingUtils.GetKey(ldata, DeskingTool.KEY_TD2_MAKE,""));
		tvTradeIn2Model.setText(DeskingUtils.GetKey(ldata, DeskingTool.KEY_TD2_MODEL,""));
		tvTradeIn2Trim.setText(DeskingUtils.GetKey(ldata, DeskingTool.KEY_TD2_TRIM,""));
		tvTradeIn2Miles.setText(DeskingUtils.GetKey(ldata, DeskingTool.KEY_TD2_MILES,""));
		
	}
}
