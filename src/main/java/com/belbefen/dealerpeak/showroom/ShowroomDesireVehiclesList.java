/*
 * Shows a customer's desired or trade-in vehicles as a list built from a JSON array string on the
 * customer passed in the launching intent. New vehicles come from a typed search or a barcode
 * scan, both opening ShowroomVehiclesSearch, or from the CustomerVehicle screen, and results
 * return through onActivityResult keyed by request code. A search result is posted with
 * AddVehicleListForLead. After that succeeds, or after CustomerVehicle returns, getCustomerInfo
 * reloads the customer with GetCustomerByCustomerId, replaces newCustomer and objCustomer,
 * reparses vehicalList and redraws through GetDesiredVehicle. Pressing back hands the current
 * newCustomer to the caller.
 */
package com.belbefen.dealerpeak.showroom;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;
import classes.Customer;
import classes.Vehicle;

import com.belbefen.dealerpeak.Home_Screen;
import com.belbefen.dealerpeak.ImageUtil;
import com.belbefen.dealerpeak.Pdf417ScanActivity;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.leads.adapter.LeadVehicleAdapter;
import com.belbefen.dealerpeak.logaclient.CustomerVehicle;
import com.belbefen.dealerpeak.logaclient.SearchCustomer;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity on the shared CustomActionBar base that handles its own button clicks and list row
 * clicks.
 */
public class ShowroomDesireVehiclesList extends CustomActionBar implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	
	ListView lvVehicles;
	TextView tv_nodatafound;
	/**
	 * Backs the list adapter. It stays null when the customer's list is null or the text "null",
	 * is replaced after each reload, and deleteVehecle removes entries from it in place.
	 */
	JSONArray vehicalList;
	String stringToSearch = "";
	/**
	 * Value of the "type" extra. "desire_vehicle" and "traid_in" choose the title and isTradIn,
	 * and it is forwarded to the search screen.
	 */
	String stringType = "";
	View app;
	LayoutInflater inflater;
	Button btnSearchAddVehicle_ld;
	EditText etVehicleSearch_ld;
	Global_Application global_app;
	/**
	 * Chooses the "Series" or "Trim" key in getVehical and the "Trade-In" or "Desired" vehicleType
	 * sent by addVehecle.
	 */
	boolean isTradIn = false;
	boolean isDesiredVehicleAdded = false;
	LeadVehicleAdapter adapter;
	/**
	 * Supplies the customer id for getCustomerInfo and is rebuilt from each successful server
	 * response.
	 */
	Customer objCustomer;
	/**
	 * Customer received from the caller, forwarded to child screens and returned from
	 * onBackPressed.
	 */
	Customer newCustomer = null;
	Button btnVINAddVehicle_ld;
	/**
	 * Defaults to "" when the extra is absent. getCustomerInfo compares it with ImageUtil.SHOWROOM
	 * to fill addedFrom.
	 */
	String FromScreen="";
	String FromType="";
	/**
	 * Request code for editing an existing vehicle; a RESULT_OK reply triggers a reload.
	 */
	int CALL_FOR_AppraisalVehicleWithData= 3585;
	
	String barcodeResult = "";
    private int SCAN_REQUEST_CODE;

    public ShowroomDesireVehiclesList() {
		// Scanner request code, matched in onActivityResult.
		this.SCAN_REQUEST_CODE = 6989;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			Bundle extras = this.getIntent().getExtras();
			if(extras != null) {
				// Bundle.getString returns null when "type" is missing, so equalsIgnoreCase throws
				// and the catch leaves the default title and isTradIn false.
				this.stringType = extras.getString("type");
				if(this.stringType.equalsIgnoreCase("desire_vehicle")) {
					this.getSupportActionBar().setTitle("Desired Vehicle");
					this.isTradIn = false;
				} else if(this.stringType.equalsIgnoreCase("traid_in")) {
					this.getSupportActionBar().setTitle("Trade-In Vehicle");
					this.isTradIn = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			try {
				this.FromScreen=this.getIntent().getStringExtra(ImageUtil.FROM_SCCREEN);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				this.FromType=this.getIntent().getStringExtra(ImageUtil.FROM_TYPE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Normalised to "" so the later equalsIgnoreCase in getCustomerInfo and the forwarded
			// extras never see null.
			if(this.FromScreen == null)
				this.FromScreen="";
			if(this.FromType == null)
				this.FromType="";

			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			global_app=(Global_Application)getApplication();
			// The layout must be set before the findViewById calls below, which would otherwise
			// return null.
			setContentView(R.layout.showroom_vehicleslist_desired);
			
			etVehicleSearch_ld=(EditText)findViewById(R.id.etVehicleSearch_ld);
			btnSearchAddVehicle_ld=(Button)findViewById(R.id.btnSearchAddVehicle_ld);
			btnSearchAddVehicle_ld.setOnClickListener(this);

			tv_nodatafound = (TextView)findViewById(R.id.tv_nodatafound);
			tv_nodatafound.setTypeface(face);

			lvVehicles = (ListView) findViewById(R.id.listVehicles_LV);
			lvVehicles.setOnItemClickListener(this);

			btnVINAddVehicle_ld = (Button) findViewById(R.id.btnVINAddVehicle_ld);
			btnVINAddVehicle_ld.setOnClickListener(this);

			// If this extra is missing, the next call throws and the outer catch ends setup before
			// the list is filled.
			newCustomer =(Customer) getIntent().getSerializableExtra(SearchCustomer.KEY_CUSTOMEROBJ);
			//code to get desired vehicles..
			if(newCustomer.getDesiredVehicleList()!=null && !newCustomer.getDesiredVehicleList().equalsIgnoreCase("null"))
				vehicalList = new JSONArray(newCustomer.getDesiredVehicleList());
			objCustomer = null;
			
			// The global flag chooses between a blank customer carrying the passed customer's id and the searched one.
			// getCustomerInfo later needs objCustomer's customer id.
			if(Global_Application.isNewCustomer) {
				objCustomer = new Customer();
				objCustomer.setCustomerId(newCustomer.getCustomerId());
			}
			else{
				objCustomer = (Customer) getIntent().getSerializableExtra(SearchCustomer.KEY_SEARCHEDCUSTOMERSLIST);
			}
			
			isDesiredVehicleAdded = getIntent().getBooleanExtra("isDesiredVehicleAdded", false);
			// Runs last so the adapter sees the vehicalList parsed above and the views looked up
			// earlier.
			GetDesiredVehicle();
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	@Override
	public void onClick(View v) {
		// Compares view identity. A blank or whitespace-only search key does nothing; both
		// customer extras carry newCustomer.
		if(btnSearchAddVehicle_ld==v){
			if(!etVehicleSearch_ld.getText().toString().trim().equalsIgnoreCase("")){
				Intent in = new Intent(ShowroomDesireVehiclesList.this,ShowroomVehiclesSearch.class);
				in.putExtra("type", stringType);
				in.putExtra("searchKey", etVehicleSearch_ld.getText().toString());
				in.putExtra("isDesiredVehicleAdded", true);
				in.putExtra(SearchCustomer.KEY_CUSTOMEROBJ, newCustomer);
				in.putExtra(SearchCustomer.KEY_SEARCHEDCUSTOMERSLIST, newCustomer);
				// The search screen returns a "result" JSON string, which onActivityResult hands
				// to addVehecle.
				startActivityForResult(in, 9005);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}
		} else if(btnVINAddVehicle_ld == v) {
			Intent i = new Intent(ShowroomDesireVehiclesList.this, CustomerVehicle.class);
			i.putExtra("from", "showroom");
			i.putExtra("isDesiredVehicleAdded", true);
			
			i.putExtra(ImageUtil.FROM_SCCREEN, FromScreen);
			i.putExtra(ImageUtil.FROM_TYPE, FromType);
			
			i.putExtra(SearchCustomer.KEY_CUSTOMEROBJ, newCustomer);
			i.putExtra(SearchCustomer.KEY_SEARCHEDCUSTOMERSLIST, newCustomer);
			Global_Application.setComingFromThisActivity(new ShowroomDetails());
			// A RESULT_OK reply to 7004 makes onActivityResult reload the customer with
			// getCustomerInfo.
			startActivityForResult(i, 7004);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
	}
	
	/**
	 * On API 23 and above it asks for CAMERA with code 1212 when not yet granted, and otherwise
	 * opens the PDF417 scanner for SCAN_REQUEST_CODE. Below API 23 neither branch runs.
	 */
	private void checkForPermissionMarshmallow()
	{
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
		{
			if(checkSelfPermission(android.Manifest.permission.CAMERA)!=PackageManager.PERMISSION_GRANTED)
			{
				ArrayList<String> permissionsNeeded = new ArrayList<String>();
				if (checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
					permissionsNeeded.add(android.Manifest.permission.CAMERA);
				}
				// Copies the list into the array form that requestPermissions takes; with only
				// CAMERA checked it holds at most one entry.
				String[] tempStr = new String[permissionsNeeded.size()];
				int index = 0;
				for (String ar : permissionsNeeded) {
					tempStr[index] = ar;
					index++;
				}
				requestPermissions(tempStr, 1212);

			}
			else
			{
				Intent intent = new Intent(ShowroomDesireVehiclesList.this, Pdf417ScanActivity.class);
				intent.putExtra("EXTRAS_BEEP_RESOURCE", R.raw.beep);
				intent.putExtra("EXTRAS_LICENSE_KEY", Global_Application.PDF417_LICENSE_KEY);
				intent.putExtra("EXTRAS_RECOGNITION_SETTINGS",
						Global_Application.getRecognitionSettings());
				intent.putExtra("EXTRAS_SPLASH_SCREEN_LAYOUT_RESOURCE", R.layout.scan_splash);
				intent.putExtra("EXTRAS_ALLOW_PINCH_TO_ZOOM", true);
				intent.putExtra("EXTRAS_SHOW_FOCUS_RECTANGLE", true);
				intent.putExtra("EXTRAS_SHOW_DIALOG_AFTER_SCAN", false);
				intent.putExtra("EXTRAS_BARCODE_SCAN", true);
				this.startActivityForResult(intent, SCAN_REQUEST_CODE);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only code 1212 is handled. isPermitted turns true as soon as any entry is
		// PERMISSION_DENIED, and that is what shows the settings dialog. An empty grantResults
		// array shows nothing.
		switch (requestCode) {
			case 1212:
				boolean isPermitted=false;
				if(grantResults.length>0) {
					for (int i = 0; i < grantResults.length; i++)
						if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
							isPermitted = true;
							break;
						}
					if (isPermitted) {
						AlertDialog.Builder dialog = new AlertDialog.Builder(ShowroomDesireVehiclesList.this);
						dialog.setMessage("Please enable camera permission from settings");
						dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Sets the global flag, then opens this app's page in system
								// settings through a "package" URI built from the package name.
								Global_Application.fromAppSettingPage=true;
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package",ShowroomDesireVehiclesList.this.getPackageName(), null);
                                intent.setData(uri);
                                startActivityForResult(intent,111);

							}
						});

						dialog.show();
					}
				}
		}
	}

	@Override
	public void onBackPressed() {
			// Reuses the launching intent, so the caller gets its original extras plus the latest
			// newCustomer, which may have been replaced by getCustomerInfo.
			Intent intent = getIntent();
			intent.putExtra(SearchCustomer.KEY_CUSTOMEROBJ, newCustomer);

			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
	
	/**
	 * Maps one server vehicle object to a Vehicle. A missing key makes getString throw, so that
	 * field stays "". A JSON null comes back as the text "null" and is cleared to "". For example,
	 * {"Year":2018,"Make":null} gives year "2018" and make "". Trade-ins read "Series", desired
	 * vehicles read "Trim", and the one value fills both series and trim.
	 */
	public Vehicle getVehical(JSONObject object) {
		Vehicle vehical = new Vehicle();
		String year = "";
		try {
			year = object.getString("Year");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String model = "";
		try {
			model = object.getString("Model");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String make = "";
		try {
			make = object.getString("Make");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String mileageString = "";
		try {
			mileageString = object.getString("Mileage");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String dispalyName = "";
		try {
			dispalyName = object.getString("DispalyName");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String trim = "";
		if (isTradIn) {
			try {
				trim = object.getString("Series");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			try {
				trim = object.getString("Trim");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		String stockType = "";
		try {
			stockType = object.getString("StockType");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String stockNumber = "";
		try {
			stockNumber = object.getString("StockNumber");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String customerVehicleID = "";
		try {
			customerVehicleID = object.getString("CustomerVehicleID");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String vin = "";
		try {
			vin = object.getString("Vin");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String vehicleFrom ="";
        try {
            vehicleFrom = object.getString("AddedFrom");
        }  catch (Exception e) {
            e.printStackTrace();
        }
		if (year.equalsIgnoreCase("null")) {
			year = "";
		}
		vehical.setYear(year);

		vehical.setCurrentBid("");

		if (model.equalsIgnoreCase("null")) {
			model = "";
		}
		vehical.setModel(model);

		if (make.equalsIgnoreCase("null")) {
			make = "";
		}
		vehical.setMake(make);

		if (mileageString.equalsIgnoreCase("null")) {
			mileageString = "";
		}
		vehical.setMiles(mileageString);

		if (dispalyName.equalsIgnoreCase("null")) {
			dispalyName = "";
		}
		vehical.setName(dispalyName);

		if (trim.equalsIgnoreCase("null")) {
			trim = "";
		}
		vehical.setSeries(trim);

		if (stockNumber.equalsIgnoreCase("null")) {
			stockNumber = "";
		}
		vehical.setStockNumber(stockNumber);

		if (stockType.equalsIgnoreCase("null")) {
			stockType = "";
		}
		vehical.setStockType(stockType);

		if (trim.equalsIgnoreCase("null")) {
			trim = "";
		}
		vehical.setTrim(trim);

		if (customerVehicleID.equalsIgnoreCase("null")) {
			customerVehicleID = "";
		}
		vehical.setVehicleId(customerVehicleID);

		if (vin.equalsIgnoreCase("null")) {
			vin = "";
		}
		vehical.setVIN(vin);
		vehical.setId("");

        if (vehicleFrom.equalsIgnoreCase("null")) {
            vehicleFrom = "";
        }
        // Overwrites the "" set above, so the id ends up holding the AddedFrom value.
        vehical.setId(vehicleFrom);

		return vehical;
	}
	
	/**
	 * Deletes by customer vehicle id. On ResponseCode "1", position is removed from vehicalList
	 * and the adapter refreshed, so the list updates without a reload. onFailure does nothing,
	 * leaving the list as it was.
	 */
	public void deleteVehecle(String vehicleID,  final int position) {
		try {
			ArrayList<Arguement> args = new ArrayList<Arguement>();

			Arguement argVehicleType = new Arguement("customerVehicleID", vehicleID);
			args.add(argVehicleType);

			InteractiveApi.CallMethod(ShowroomDesireVehiclesList.this, "DeleteShowroomDesiredAndTradeinVehicle", args, new InteractiveApi.responseCallBack() {
				
				@Override
				public void onSuccess(String functionResult) {
					JSONObject jObject;
					// Null or empty responses are ignored; a parse error or a missing ResponseCode
					// is caught and also changes nothing.
					if (functionResult != null && !TextUtils.isEmpty(functionResult)) {
						try {
							jObject = new JSONObject(functionResult);
							if (jObject.getString("ResponseCode").equals("1")) {
								vehicalList.remove(position);
								adapter.notifyDataSetChanged();
								Log.e("Search", "onSuccess: data deleted : ");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				
				@Override
				public void onFailure(String failureResult) {
					
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Opens CustomerVehicle in edit mode ("isNew" false, "update" true) for one listed vehicle.
	 * getVehical always returns an object, so the early return happens only when object is null.
	 */
	public void onUpdateDesiredVehicle(JSONObject object) {
		Vehicle vehical = null;
		Intent i = new Intent(ShowroomDesireVehiclesList.this,
				CustomerVehicle.class);
		i.putExtra("isNew", false);

		if (object != null) {
			vehical = getVehical(object);
		}
		if (vehical == null) {
			return;
		}
		String from = "";
		try {
			// When the "from" extra is absent it is null and equalsIgnoreCase throws. The catch
			// means "from" is forwarded only when it equals "showroom", ignoring case.
			from = getIntent().getStringExtra("from");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (from.equalsIgnoreCase("showroom")) {
				i.putExtra("from", from);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String vehicleFrom = "";
		try {
			vehicleFrom = object.getString("AddedFrom");
		}  catch (Exception e) {
			e.printStackTrace();
		}
		i.putExtra("update", true);

		i.putExtra(ImageUtil.FROM_SCCREEN, FromScreen);
		i.putExtra(ImageUtil.FROM_TYPE, FromType);
		i.putExtra(SearchCustomer.KEY_CUSTOMEROBJ, newCustomer);
		// Unlike the add buttons in onClick, which send newCustomer under both keys, this sends
		// objCustomer as the searched customer.
		i.putExtra(SearchCustomer.KEY_SEARCHEDCUSTOMERSLIST, objCustomer);
		i.putExtra("vehicle", vehical);
		i.putExtra("AddedFrom", vehicleFrom);
		// The reply for this code with RESULT_OK reloads the customer through getCustomerInfo.
		startActivityForResult(i, CALL_FOR_AppraisalVehicleWithData);
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar home arrow behaves like back, so the caller still receives the customer. The
		// direct-home item starts Home_Screen in a new task and then falls through to the base
		// class.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		if (item.getItemId() == R.id.action_home_direct) {
			Intent i = new Intent(ShowroomDesireVehiclesList.this, Home_Screen.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void selectItem(int position) {
		// Replaces everything in content_frame with a freshly inflated lead_vehicleslist layout;
		// position is not used.
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.lead_vehicleslist, null);
		FrameLayout frmBody = (FrameLayout) findViewById(R.id.content_frame);
		frmBody.removeAllViews();
		frmBody.addView(app);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.e("Vehicleonactivityresult", "" + resultCode);

		// Takes the parsed VIN from the scan. Anything other than 17 characters shows a toast and
		// stops here.
		if (requestCode == SCAN_REQUEST_CODE && resultCode == RESULT_OK) {
			barcodeResult = Global_Application.getVINParser(data);
			try {

				if (barcodeResult.length() != 17) {
					Toast.makeText(ShowroomDesireVehiclesList.this,
							"Invalid VIN. Please try again", Toast.LENGTH_SHORT)
							.show();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Global_Application.setVin(barcodeResult);
			// Upper-casing with Locale.US keeps VIN letters from changing under locale-specific
			// case rules such as the Turkish dotted i.
			etVehicleSearch_ld.setText(barcodeResult.toUpperCase(Locale.US));
			if (!etVehicleSearch_ld.getText().toString().trim().equalsIgnoreCase("")) {

				Intent in = new Intent(ShowroomDesireVehiclesList.this,ShowroomVehiclesSearch.class);
				in.putExtra("type", stringType);
				in.putExtra("searchKey", etVehicleSearch_ld.getText().toString());
				// This launch sends only type and searchKey. Its result still arrives under 9005
				// and goes to addVehecle.
				startActivityForResult(in, 9005);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}
		} else if (requestCode == SCAN_REQUEST_CODE && resultCode == 1){
			Log.v("Nothing", "Nothing");
		}

		// Separate ifs rather than else-if, so each request code is tested on its own after the
		// scan branches.
		if (requestCode == 9005 && resultCode == RESULT_OK) {
			String vehicleObject = data.getStringExtra("result");
			addVehecle(vehicleObject);
		}
		if (requestCode == 7004 && resultCode == RESULT_OK) {
			getCustomerInfo();
		}
		if (requestCode == CALL_FOR_AppraisalVehicleWithData && resultCode == RESULT_OK) {
			getCustomerInfo();
		}
	}
	
	/**
	 * Shows the list when newCustomer's DesiredVehicleList is neither null nor "null", building a
	 * new adapter over the current vehicalList on each call. Otherwise, or on any exception such
	 * as a null newCustomer, it shows "No Vehicles Found".
	 */
	public void GetDesiredVehicle() {
		try {
			if (newCustomer.getDesiredVehicleList() != null && !newCustomer.getDesiredVehicleList().equalsIgnoreCase("null")){
			lvVehicles.setVisibility(ListView.VISIBLE);
			tv_nodatafound.setVisibility(TextView.GONE);
			
			adapter = new LeadVehicleAdapter(this, vehicalList);
			lvVehicles.setAdapter(adapter);
			} else  {
				lvVehicles.setVisibility(ListView.GONE);
				tv_nodatafound.setVisibility(TextView.VISIBLE);
				tv_nodatafound.setText("No Vehicles Found");
			}
		} catch (Exception e) {
            e.printStackTrace();
            lvVehicles.setVisibility(ListView.GONE);
            tv_nodatafound.setVisibility(TextView.VISIBLE);
            tv_nodatafound.setText("No Vehicles Found");
        }
	}
	
	/**
	 * Sends six arguments. taskId is always "", and addedFrom is FromScreen only when it equals
	 * ImageUtil.SHOWROOM, ignoring case; otherwise it is "".
	 */
	public void getCustomerInfo() {
		try {
			ArrayList<Arguement> args = new ArrayList<Arguement>();

			Arguement agrRoofTopId = new Arguement("rooftopID", ""+Global_Application.getRoofTopId());
			Arguement agrDealerUserID = new Arguement("userID", Global_Application.getDealerUserID());
			// objCustomer must be set. If it is null this throws, the outer catch runs and no
			// request is sent.
			Arguement agrCustomerId = new Arguement("customerId", objCustomer.getCustomerId());
			Arguement argDealerAutoID = new Arguement("dealerAutoID", Global_Application.selectedDealerAutoID);
			Arguement agrTaskId = new Arguement("taskId","");
			Arguement argAddedFrom;
			if(FromScreen.equalsIgnoreCase(ImageUtil.SHOWROOM))
				 argAddedFrom = new Arguement("addedFrom",FromScreen);
			else
				 argAddedFrom = new Arguement("addedFrom","");
			args.add(agrRoofTopId);
			args.add(agrDealerUserID);
			args.add(agrCustomerId);
			args.add(argDealerAutoID);
			args.add(agrTaskId);
			args.add(argAddedFrom);

			InteractiveApi.CallMethod(ShowroomDesireVehiclesList.this, "GetCustomerByCustomerId", args, new InteractiveApi.responseCallBack() {

				@Override
				public void onSuccess(String functionResult) {
					JSONObject jsonObject;
					if (functionResult != null && !functionResult.equals("")) {

						try {
							jsonObject = new JSONObject(functionResult);
							// Only the first entry of GetCustomers is used; an empty array throws
							// and the catch skips the redraw.
							if (jsonObject.getString("ResponseCode").equals(
									"1")) {

								JSONArray jsonArray = jsonObject
										.getJSONArray("GetCustomers");
								// Clears the global ADF lead id when the first customer's JSON
								// text lacks that key name, and otherwise stores its value.
								if(!jsonArray.getJSONObject(0).toString().contains("ImportedADFLeadId")) {
									Global_Application.setImportedADFLeadId("");
								} else {
									Global_Application.setImportedADFLeadId(jsonArray.getJSONObject(0).getString("ImportedADFLeadId"));
								}
								// Updates the global customer id, note id and salesperson ids. Any
								// missing key throws JSONException, which skips the remaining
								// copies and the redraw.
								Global_Application.setShowroomCustCustomerID(jsonArray.getJSONObject(0).getString("CUSTOMER_INDEX"));
								Global_Application.setCustomerId(jsonArray.getJSONObject(0).getString("CUSTOMER_INDEX"));
								Global_Application.CustNoteId =jsonArray.getJSONObject(0).getString("NoteID");
								Global_Application.setCustSalespersonId(jsonArray.getJSONObject(0).getString("SalespersonId"));
								Global_Application.setCustSecondarySalespersonId(jsonArray.getJSONObject(0).getString("SecondarySalespersonId"));
								String DesiredVehicle="";
								// A fresh Customer is filled field by field from the first
								// response object.
								objCustomer=new Customer();
								objCustomer.setCustomerId(jsonArray.getJSONObject(0)
										.getString("CUSTOMER_INDEX") != null ? jsonArray
										.getJSONObject(0).getString(
												"CUSTOMER_INDEX")
										: "");
								objCustomer.setDesiredVehicleList(jsonArray.getJSONObject(0)
										.getString("DesiredVehicleList") != null ? jsonArray
										.getJSONObject(0).getString("DesiredVehicleList")
										: null);
								objCustomer.setCustomerFirstName(jsonArray.getJSONObject(0).
										getString("FIRST_NAME") != null ? jsonArray.getJSONObject(0).
										getString("FIRST_NAME")
										: "");
								objCustomer.setCustomerMiddleName(jsonArray.getJSONObject(0)
										.getString("MIDDLE_NAME") != null ? jsonArray
										.getJSONObject(0).getString(
												"MIDDLE_NAME")
										: "");
								objCustomer.setCustomerLastName(jsonArray.getJSONObject(0).
										getString("LAST_NAME") != null ? jsonArray.getJSONObject(0).
										getString("LAST_NAME")
										: "");
								objCustomer.setCustomerEmail(jsonArray.getJSONObject(0)
										.getString("EMAIL") != null ? jsonArray
										.getJSONObject(0).getString(
												"EMAIL")
										: "");
								objCustomer.setCustomerHomePhone(jsonArray.getJSONObject(0)
										.getString("HomePhone") != null ? jsonArray
										.getJSONObject(0).getString(
												"HomePhone")
										: "");
								objCustomer.setCustomerCellPhone(jsonArray.getJSONObject(0)
										.getString("CellPhone") != null ? jsonArray
										.getJSONObject(0).getString(
												"CellPhone")
										: "");
								objCustomer.setCustomerWorkPhone(jsonArray.getJSONObject(0)
										.getString("WorkPhone") != null ? jsonArray
										.getJSONObject(0).getString(
												"WorkPhone")
										: "");
								objCustomer.setCustomerAddress(jsonArray.getJSONObject(0).
										getString("ADDRESS") != null ? jsonArray
										.getJSONObject(0).getString(
												"ADDRESS")
										: "");
								objCustomer.setCustomerAddress2(jsonArray.getJSONObject(0)
										.getString("ADDRESS2") != null ? jsonArray
										.getJSONObject(0).getString(
												"ADDRESS2")
										: "");
								objCustomer.setCustomerCity(jsonArray.getJSONObject(0)
										.getString("CITY") != null ? jsonArray
										.getJSONObject(0).getString(
												"CITY")
										: "");
								objCustomer.setCustomerState(jsonArray.getJSONObject(0)
										.getString("STATE") != null ? jsonArray
										.getJSONObject(0).getString(
												"STATE")
										: "");
								objCustomer.setCustomerBirthday(jsonArray.getJSONObject(0)
										.getString("Birthday") != null ? jsonArray
										.getJSONObject(0).getString(
												"Birthday")
										: "");
								objCustomer.setCustomerZipCode(jsonArray.getJSONObject(0)
										.getString("ZIP") != null ? jsonArray
										.getJSONObject(0).getString(
												"ZIP")
										: "");
								objCustomer.setCustomerDesiredVehicle(jsonArray.getJSONObject(0)
										.getString("DesiredVehicle") != null ? jsonArray
										.getJSONObject(0).getString(
												"DesiredVehicle")
										: "");
								objCustomer.setCustomerTradeIn(jsonArray.getJSONObject(0)
										.getString("TradeInVehicles") != null ? jsonArray
										.getJSONObject(0).getString(
												"TradeInVehicles")
										: "");
								objCustomer
										.setCustomerPastTradeIn(jsonArray.getJSONObject(0)
												.getString("PastTradeInVehicles") != null ? jsonArray
												.getJSONObject(0).getString(
														"PastTradeInVehicles")
												: "");
								objCustomer.setCustomerNotes(jsonArray.getJSONObject(0)
										.getString("CustomerNote") != null ? jsonArray
										.getJSONObject(0).getString("CustomerNote")
										: "");
								objCustomer.setCustomerNoteId(jsonArray.getJSONObject(0)
										.getString("NoteID") != null ? jsonArray
										.getJSONObject(0).getString("NoteID")
										: "");
								objCustomer.setCustomerSalespersonId(jsonArray.getJSONObject(0)
										.getString("SalespersonId") != null ? jsonArray
										.getJSONObject(0).getString("SalespersonId")
										: "");
								objCustomer.setCustomerSecondarySalespersonId(jsonArray.getJSONObject(0).
										getString("SecondarySalespersonId") != null ? jsonArray.getJSONObject(0).
										getString("SecondarySalespersonId") : "");
								objCustomer.setIsVisited(jsonArray.getJSONObject(0)
										.getString("IsVisited")!= null ? jsonArray
										.getJSONObject(0).getString("IsVisited")
										: "false");
								objCustomer.setDesiredVehicle(jsonArray.getJSONObject(0)
										.getString("DesiredVehicle") != null ? jsonArray
										.getJSONObject(0).getString("DesiredVehicle")
										: DesiredVehicle);
								// Marks the customer as no longer new and swaps in the rebuilt
								// object. Later back presses and forwarded extras then carry the
								// refreshed data, and the global flag stays false for other
								// screens.
								Global_Application.isNewCustomer = false;
								objCustomer.setIsNewCustomer(Global_Application.isNewCustomer);
								newCustomer = objCustomer;

							}
							try {
								// Runs even when ResponseCode is not "1", reparsing from whatever
								// newCustomer now holds. A JSONException keeps the previous
								// vehicalList, and GetDesiredVehicle still redraws.
								vehicalList = new JSONArray(newCustomer.getDesiredVehicleList());
							} catch (JSONException e) {
								e.printStackTrace();
							}
							GetDesiredVehicle();

						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						// A null or empty response shows an alert under the app name and leaves
						// the list unchanged.
						Global_Application.showAlert("No data found for this customer.",getResources().getString(R.string.appName),ShowroomDesireVehiclesList.this);
					}
				}

				@Override
				public void onFailure(String failureResult) {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * Registered as the list's item listener in onCreate, but this body is empty, so row taps do
	 * nothing here.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
	
	/**
	 * Only the Vin of the returned vehicle is used. If objVehicle is not valid JSON, vehical stays
	 * null, the Vin lookup throws and is caught, and an empty vin is still sent.
	 */
	public void addVehecle(String objVehicle) {
		JSONObject vehical = null;
		try {
			vehical = new JSONObject(objVehicle);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String userID = "";
		try {
			userID = Global_Application.getDealerUserID();
		}  catch (Exception e) {
			e.printStackTrace();
		}
		String vin = "";
		try {
			vin = vehical.getString("Vin");
		}  catch (Exception e) {
			e.printStackTrace();
		}
		
		String type = "";
		if (isTradIn) {
			type = "Trade-In";
		} else {
			type = "Desired";
		}

		try {
			ArrayList<Arguement> args = new ArrayList<Arguement>();

			// Sends the global working lead id, the type chosen by isTradIn, the VIN and the
			// dealer user id.
			Arguement argVehicleType = new Arguement("workingLeadID",Global_Application.getWorkingLeadId());
			Arguement argVehicle = new Arguement("vehicleType", type);
			Arguement argVin = new Arguement("vin", vin);
			Arguement argUserID = new Arguement("userId", userID);
			args.add(argVehicleType);
			args.add(argVehicle);
			args.add(argVin);
			args.add(argUserID);

			InteractiveApi.CallMethod(ShowroomDesireVehiclesList.this, "AddVehicleListForLead", args, new InteractiveApi.responseCallBack() {

				@Override
				public void onSuccess(String functionResult) {
					JSONObject jObject;
					String strResCode;
					String strResMsg;
					if (functionResult != null && !TextUtils.isEmpty(functionResult)) {
						try {
							jObject = new JSONObject(functionResult);
							strResCode = jObject.getString("ResponseCode");
							// Success reloads the customer so the new vehicle shows in the list;
							// any other code shows the server's ResponseMsg in an alert.
							if (strResCode.equals("1")) {
								getCustomerInfo();
							} else {
								strResMsg = jObject.getString("ResponseMsg");
								Global_Application.showAlert(strResMsg,	getResources().getString(R.string.appName),ShowroomDesireVehiclesList.this);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onFailure(String failureResult) {

				}
			});
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

}
