package com.belbefen.dealerpeak.logaclient;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import classes.Customer;
import classes.Vehicle;
import classes.vehicledetails;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.common.CommonIdName;
import com.belbefen.dealerpeak.community.CommunityNotesDetail;
import com.belbefen.dealerpeak.logaclient.adapter.CustomerVehicleAppraisalAdapter;
import com.belbefen.dealerpeak.util.SilentSpinner;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

public class CustomerVehicle extends CustomActionBar implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, View.OnTouchListener, View.OnFocusChangeListener {

	/**
	 * Request codes must stay distinct from each other and from SCAN_REQUEST_CODE so returned
	 * results can be told apart.
	 */
	public int CALL_FOR_ADD = 2582;
	public int CALL_FOR_VinScan = 3582;
	public int CALL_FOR_SearchDesireVehicle = 3583;
	public int CALL_FOR_AppraisalVehicle = 3584;

	boolean isNew, isFromStockNo = false;
	boolean isSerched = false;
	/**
	 * Static, so these values are shared by every instance and outlive a recreated activity while
	 * the process lives.
	 */
	static String makeFromVIN, modelFromVIN, yearFromVIN, trimFromVIN;
	static String trim = "";
	EditText etStockNo, etVin, etYear, etMake, etModel, etMiles;
	static String StockType = "";
	static String AdditionalTradeInNo = "0";
	TextView tvTrimTitle, tvTradeTitle;
	LayoutInflater inflater;
	Button btnSearchDesiredVehicle, btnVinScan;
	ArrayList<Vehicle> arPastTradeIn, arTradeIn;
	CheckBox cbAddtoWishList, cbNolongerOwned, ivTrade;
	View app;
	Customer newCustomer, objCustomer;
	Button btnSave;
	vehicledetails vehicle;
	TextView tvYearTitle, tvMakeTitle, tvModelTitle, tvStockNoTitle;
	TextView tvMilesTitle, tvStockTypeTitle;
	String Trim = "";
	Spinner SpinnerStockType, SpinnerTrim;
	private String barcodeResult;
	int position;

	SilentSpinner spRelationshipType, spMake, spModel, spTrim, spYear;
	String TrimId, TrimName;
	String ModelId, ModelName;
	String MakeId, MakeName;
	static String MAKE_NAME, MODEL, TRIM, YEAR, STOCKTYPE;
	String SelectedMake, SelectedYear;
	int check = 0, checkstockno = 0;
	String Trade = "";
	ArrayList<String> list = new ArrayList<String>();
	Global_Application global_app;
	String SelectedModel;
	int check1 = 0, check2 = 0, check3 = 0, check4 = 0, check5 = 0, check6 = 0, check7 = 0;
	Customer obj;
	ArrayList<Vehicle> arMake = new ArrayList<Vehicle>();
	ArrayList<Vehicle> arModel = new ArrayList<Vehicle>();
	ArrayList<Vehicle> arTrim = new ArrayList<Vehicle>();
	Vehicle co, vehicleInfo;
	String strYear = "[Select Year]";
	String strMake = "[Select Make]";
	String strModel = "[Select Model]";
	String strTrim = "[Select Trim]", strCurrYear = "", strVIN = "", strCurrMake = "", strCurrModel = "", strCurrTrim = "", strCurrStockNo = "";
	ArrayAdapter<String> makeYearAdapter;
	CustomerVehicleAppraisalAdapter adTrim, adModel, adMake;
	String LatestId = "", LatestModelId = "";
	String strCurrMiles = "", strRelationshipType = "", strCurrStockType = "";
	ArrayList<CommonIdName> customerRelationshipType = new ArrayList<CommonIdName>();
	Dialog dialog = null;
	Vehicle desirevehicle;
	boolean isReloadData, isCustomerAdded = false, isDesiredVehicleAdded = false;
	boolean isFromVIN = false, isAlertShown = false, isFromScan = false;
	String from = "", FromScreen = "", addedFromUpdate = "";
	String FromType = "";
	boolean IS_UPDATE = false, isTradeInAdded = false, isVinChanged = false, isNewAdded = false, isCurrentAppraisal = false;

	LinearLayout llMain_CV, llCustomerRelationshipType;

	String stringType = "";
	int pastPos = 0;
	private boolean isfromvinscan = false;
	private boolean isScannerReady = false;
	private int SCAN_REQUEST_CODE = 6989;
	private String custVehicleID = "";
	private boolean oldButNew = false;
	private boolean havePast = false;
	String leadId = "";
	boolean isTouch = false;
	boolean isfirst = false;
	boolean isFromVinScan = false;

	String addedFrom = "";

	/**
	 * Only an exact, case-sensitive "True" in Trade opens the appraisal screen; the empty default
	 * and any other value open the notes screen.
	 */
	public void OnNextClick() {

		// The value registered is a newly constructed instance, not the running activity.
		Global_Application.setComingFromThisActivity(new CustomerVehicle());

		if (Trade.equals("True")){

			Intent i = new Intent(CustomerVehicle.this, CustomerVehicleAppraisal.class);
			startActivityForResult(i, CALL_FOR_AppraisalVehicle);
			// The slide transition only applies when called right after starting the activity, so
			// it must follow startActivityForResult.
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
		else {

			Intent intent = new Intent(CustomerVehicle.this, CommunityNotesDetail.class);
			intent.putExtra("Empty", 2);
			// The result comes back under CALL_FOR_ADD, separate from the appraisal result code.
			startActivityForResult(intent, CALL_FOR_ADD);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
	}

}
