package com.belbefen.dealerpeak.logaclient;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;

import classes.Arguement;
import classes.Vehicle;
import com.belbefen.dealerpeak.Pdf417ScanActivity;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.common.CommonIdName;
import com.belbefen.dealerpeak.common.CommonIdNameAdapter;
import com.belbefen.dealerpeak.util.DeskingUtils;
import com.belbefen.dealerpeak.util.SilentSpinner;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerVehicle extends CustomActionBar implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, View.OnTouchListener, View.OnFocusChangeListener{
	
	int check=0;

	SilentSpinner spYear, spMake, spModel, spTrim, spRelationshipType;
	Spinner SpinnerStockType;


	ArrayList<String> list =new ArrayList<String>();
	Vehicle desirevehicle;
	String strCurrYear="", strCurrMake="", strCurrModel="", strCurrTrim="", strRelationshipType="",strCurrStockType="";
	boolean isNew;
	boolean isReloadData=false;
	boolean isDesiredVehicleAdded=false;
	boolean isFromVIN=false;
	boolean isAlertShown=false;
	boolean isFromScan=false;
	boolean isFromStockNo=false;
	String strYear="[Select Year]";
	String strMake="[Select Make]";
	String strModel="[Select Model]";
	String strTrim="[Select Trim]";
	String SelectedYear,SelectedMake,SelectedModel;
	ArrayList<CommonIdName> customerRelationshipType = new ArrayList<CommonIdName>();
	Dialog dialog=null;
	
	static String StockType="";
	
	private int SCAN_REQUEST_CODE=6989;
	static String AdditionalTradeInNo="0";
	boolean isTouch=false;

	// asks for the camera permission, or starts the barcode scanner once it is granted
	private void checkForPermissionMarshmallow() {
		
		// Below API 23 this method does nothing, so neither the request nor the scanner starts.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			
			int resultCamera = checkSelfPermission(Manifest.permission.CAMERA);
			if (resultCamera != PackageManager.PERMISSION_GRANTED) {
				ArrayList<String> currentPermissions = new ArrayList<>();
				if(checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
					currentPermissions.add(Manifest.permission.CAMERA);
				
				String[] strArr=new String[currentPermissions.size()];
				int i=0;
				for(String s: currentPermissions){
					strArr[i]=s;
					i++;
				}
				
				// The result comes back in onRequestPermissionsResult under the same 1212 code.
				requestPermissions(strArr, 1212);
			}else{
				Intent intent = new Intent(CustomerVehicle.this, Pdf417ScanActivity.class);
		        
				intent.putExtra("EXTRAS_BEEP_RESOURCE", R.raw.beep);
				
				// set license key
				intent.putExtra("EXTRAS_LICENSE_KEY", Global_Application.PDF417_LICENSE_KEY);
				
				// set recognition settings
				intent.putExtra("EXTRAS_RECOGNITION_SETTINGS", Global_Application.getRecognitionSettings());
				
				// set splash screen layout resource for activity
				intent.putExtra("EXTRAS_SPLASH_SCREEN_LAYOUT_RESOURCE", R.layout.scan_splash);
				
				// set if zoom feature is allowed
				intent.putExtra("EXTRAS_ALLOW_PINCH_TO_ZOOM", true);
				
				// set if focus rectangle is shown
				intent.putExtra("EXTRAS_SHOW_FOCUS_RECTANGLE", true);
				
				// set if popup dialog with result is automatically shown after scan
				intent.putExtra("EXTRAS_SHOW_DIALOG_AFTER_SCAN", false);
				
				intent.putExtra("EXTRAS_BARCODE_SCAN", true);
		        
		        // The scan result returns under SCAN_REQUEST_CODE (6989).
		        startActivityForResult(intent, SCAN_REQUEST_CODE);
			}
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Request code 1212 must match the one passed to requestPermissions in
		// checkForPermissionMarshmallow.
		switch (requestCode) {
		case 1212:
			boolean isAllow=true;
			// An empty grantResults, such as an interrupted request, leaves isAllow true, so no
			// alert is shown.
			if ((grantResults.length > 0)) {
				
				for (int i = 0; i < grantResults.length; i++) {
					int result = grantResults[i];
					// -1 is PackageManager.PERMISSION_DENIED; one denied entry is enough to show
					// the settings prompt.
					if(result==-1){
						isAllow=false;
						break;
					}
				}
				
			}
			
			if(!isAllow){
				AlertDialog.Builder builder=new AlertDialog.Builder(this);
				builder.setMessage("Please enable camera permission from settings");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// onResume reads this flag on return from the settings screen and runs the
						// permission check again.
						Global_Application.fromAppSettingPage=true;
						Intent i = new Intent();
						i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						i.setData(Uri.fromParts("package", getPackageName(), null));
						startActivityForResult(i, 111);
						
					}
				});
				
				builder.show();
			}

			break;

		default:
			break;
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before the check so it runs only once per visit to the settings
		// page.
		if(Global_Application.fromAppSettingPage){
			Global_Application.fromAppSettingPage=false;
			checkForPermissionMarshmallow();
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long itemId) {
		
			try{
				AdditionalTradeInNo = parent.getItemAtPosition(position).toString();
			}catch(Exception e){
				e.printStackTrace();
			}
		
		
		// The counter grows on every spinner's selection events, not just the stock type
		// spinner's.
		check++;
		
		// The stock type is read only after more than one selection event has arrived in this
		// activity.
		if (check > 1 && parent==SpinnerStockType) {
			String label="";
		    
		    try {
				
		    	label=parent.getItemAtPosition(position).toString();
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
		    
		    if(Global_Application.isNewCustomer && !isDesiredVehicleAdded && (!label.equalsIgnoreCase("Select Stock Type"))){
 
		    	isReloadData=true;
		    }else if(desirevehicle != null){
		    	if(!label.equalsIgnoreCase(desirevehicle.getStockType()))
		    		isReloadData=true;
		    }
		    
		    // The placeholder entry maps to an empty stock type. StockType is static, so the value
		    // is shared by every instance of this class.
		    if(label.equalsIgnoreCase("Select Stock Type")){
		    	StockType = "";
		    	strCurrStockType = "";
		    }
		    else{
		    	StockType = label;
		    	strCurrStockType=label;
		    }
			
		}
		
		if(parent == spYear){
			String label=spYear.getSelectedItem().toString();
			
			if(Global_Application.isNewCustomer && !isDesiredVehicleAdded){
				if(!label.equalsIgnoreCase("[Select Year]"))
					isReloadData=true;
			}else if(desirevehicle != null){
				if(!label.equalsIgnoreCase(desirevehicle.getYear()) && (!label.equalsIgnoreCase("[Select Year]"))){
					isReloadData=true;
				}
			}
			
			if(!Global_Application.isNewCustomer){
		    	// strYear still holds the previous choice here. A year change on an existing
		    	// customer sets isAlertShown and clears the scan, VIN and stock-number origin
		    	// flags.
		    	if(!strCurrYear.equalsIgnoreCase(label) && !strYear.equalsIgnoreCase("[Select Year]")){
		    			isAlertShown=true;
		    			isFromScan=false;
		    			isFromVIN=false;
		    			isFromStockNo=false;
		    	}
		    }
			
			
			// The year placeholder is stored as an empty string, unlike the make and model
			// placeholders below, which keep their label text.
			if(label.equalsIgnoreCase("[Select Year]")){
				strYear="";
				strCurrYear="";
			}
			else{
				strYear=label;
				strCurrYear=label;
			}
			
			SelectedYear= label;
			
			// Makes are fetched only when isTouch is set. Clearing it first means one gesture
			// triggers at most one fetch, so later selections made in code do not fetch again.
			if(isTouch){
				isTouch=false;
				GetAllVehicleMakes(strYear);
			}
			
			Log.d("Year name--", strYear);
		}
		
		if(parent == spMake){
			String label="";
			if(Global_Application.isNewCustomer && !isDesiredVehicleAdded){
				
				 try {
						
					 	Vehicle vehicle= (Vehicle) parent.getItemAtPosition(position);
						vehicle.getId();
						label = vehicle.getName();
						
					} 
					catch (Exception e) {
						e.printStackTrace();
						label = "";
					}
				if(!label.equalsIgnoreCase("[Select Make]"))
					isReloadData=true;
				
			}else{
				
				 try {
						
					 	Vehicle vehicle= (Vehicle) parent.getItemAtPosition(position);
						vehicle.getId();
						label = vehicle.getName();
						
					} 
					catch (Exception e) {
						e.printStackTrace();
						label = "";
					}
				if(desirevehicle != null){
					if(!label.equalsIgnoreCase(desirevehicle.getMake()))
						isReloadData=true;
				}
			}
			
			// New customers whose vehicle did not come from a stock number take the selection
			// without touching the alert or origin flags.
			if(Global_Application.isNewCustomer && !isFromStockNo){
				String id ="";
				try {
					
					
					Vehicle vehicle= (Vehicle) parent.getItemAtPosition(position);
					id = vehicle.getId();
					label = vehicle.getName();
					
				} 
				catch (Exception e) {
					e.printStackTrace();
					label = "";
				}
				
				strMake=label;
				strCurrMake=label;
				SelectedMake = label;
				
				Log.d("new Make name--", label);
				
				// An empty id skips the model fetch, as does a failed cast.
				if(!id.equalsIgnoreCase("") && isTouch){
						isTouch=false;
						GetAllVehicleModelsByVehicleMakeId(strYear, strMake);
				}
				
				
			}else{
				String id ="";
				
				 try {
						
					 	Vehicle vehicle= (Vehicle) parent.getItemAtPosition(position);
						id = vehicle.getId();
						label = vehicle.getName();
						
					} 
					catch (Exception e) {
						e.printStackTrace();
						label = "";
					}
				SelectedMake = label;
				strMake=label;
				
			    // Compared before strCurrMake is updated, so the alert flags are set only when the
			    // make differs from the last one recorded.
			    if(!strCurrMake.equalsIgnoreCase(label) && !strMake.equalsIgnoreCase("[Select Make]")){
		    			isAlertShown=true;
		    			isFromScan=false;
		    			isFromVIN=false;
		    			isFromStockNo=false;
		    	}
				
				
				// strCurrMake is updated only after that comparison; moving it earlier would stop
				// the alert flags from ever being set.
				strCurrMake=label;
				
				if(!id.equalsIgnoreCase("") && isTouch){
						isTouch=false;
						GetAllVehicleModelsByVehicleMakeId(strYear, strMake);
				}
			}
		}
		
		if(parent == spModel){
			String label="";
			if(Global_Application.isNewCustomer && !isDesiredVehicleAdded){
				
				 try {
						
					 	Vehicle vehicle= (Vehicle) parent.getItemAtPosition(position);
						vehicle.getId();
						label = vehicle.getName();
						
					} 
					catch (Exception e) {
						e.printStackTrace();
						label = "";
					}
				if(!label.equalsIgnoreCase("[Select Model]"))
					isReloadData=true;
			}else{
				
				 try {
						
					 	Vehicle vehicle= (Vehicle) parent.getItemAtPosition(position);
						vehicle.getId();
						label = vehicle.getName();
						
					} 
					catch (Exception e) {
						e.printStackTrace();
						label = "";
					}
				if(desirevehicle != null){
					if(!label.equalsIgnoreCase(desirevehicle.getModel()))
						isReloadData=true;
				}
			}
				
			if(Global_Application.isNewCustomer && !isFromStockNo){
				String id ="";
				try {
					
					
					Vehicle vehicle= (Vehicle) parent.getItemAtPosition(position);
					id = vehicle.getId();
					label = vehicle.getName();
					
				} 
				catch (Exception e) {
					e.printStackTrace();
					label = "";
				}
				strModel=label;
				strCurrModel=label;
				SelectedModel = label;
				
				Log.d("new Model name--", label);
				
				if(!id.equalsIgnoreCase("") && isTouch){
						isTouch=false;
						GetAllVehicleTrimsByVehicleModelId(strYear, strMake, strModel);
				}
				
			}else{
				String id ="";
				
				 try {
						
					 	Vehicle vehicle= (Vehicle) parent.getItemAtPosition(position);
						id = vehicle.getId();
						label = vehicle.getName();
						
					} 
					catch (Exception e) {
						e.printStackTrace();
						label = "";
					}
				
				SelectedModel = label;
				strModel=label;
			    // Same ordering as for the make: the comparison must come before strCurrModel is
			    // updated.
			    if(!strCurrModel.equalsIgnoreCase(label) && !strModel.equalsIgnoreCase("[Select Model]")){
		    			isAlertShown=true;
		    			isFromScan=false;
		    			isFromVIN=false;
		    			isFromStockNo=false;
		    	}
				
				strCurrModel=label;
				
				if(!id.equalsIgnoreCase("") && isTouch){
						isTouch=false;
						GetAllVehicleTrimsByVehicleModelId(strYear, strMake, strModel);
				}
				
			}
			
		}
		
		if(parent == spTrim){
			String label="";
			if(Global_Application.isNewCustomer && !isDesiredVehicleAdded){
				
				 try {
						
					 	Vehicle vehicle= (Vehicle) parent.getItemAtPosition(position);
						vehicle.getId();
						label = vehicle.getName();
						
					} 
					catch (Exception e) {
						e.printStackTrace();
						label = "";
					}
				
				if(!label.equalsIgnoreCase("[Select Trim]"))
					isReloadData=true;
			}else{
				
				 try {
						
					 	Vehicle vehicle= (Vehicle) parent.getItemAtPosition(position);
						vehicle.getId();
						label = vehicle.getName();
						
					} 
					catch (Exception e) {
						e.printStackTrace();
						label = "";
					}
				
				// For existing customers the trim is compared with the last recorded trim, not
				// with desirevehicle, unlike year, make and model.
				if(!label.equalsIgnoreCase(strCurrTrim))
					isReloadData=true;
			}
			
			if(Global_Application.isNewCustomer && !isFromStockNo){
				try {
					
					
					Vehicle vehicle= (Vehicle) parent.getItemAtPosition(position);
					vehicle.getId();
					label = vehicle.getName();
					
				} 
				catch (Exception e) {
					e.printStackTrace();
					label = "";
				}
				strTrim=label;
				strCurrTrim=label;
			}else{
				try {
					
					Vehicle vehicle= (Vehicle) parent.getItemAtPosition(position);
					vehicle.getId();
					label = vehicle.getName();
					
				} 
				catch (Exception e) {
					e.printStackTrace();
					label = "";
				}
				strTrim=label;
				
				strCurrTrim=label;
			}
		}
		
		if(parent==spRelationshipType){
			try {
				
				CommonIdName commonIdName = (CommonIdName) parent.getItemAtPosition(position);
				// Only the id is kept; it is what getCustomerRelationshipTypes matches against
				// desirevehicle.getRelationType().
				strRelationshipType = commonIdName.getId();
				commonIdName.getName();
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		// Clears a pending touch so a later selection made in code does not start a remote fetch.
		isTouch=false;
	}
 
	   
	/**
	 * Loads relationship types into spRelationshipType and dismisses the progress dialog on
	 * success or failure.
	 */
	public void getCustomerRelationshipTypes() {
		try {
			InteractiveApi.CallMethod(this, "GetCustomerRelationshipTypes", new ArrayList<Arguement>(), isNew,
					new InteractiveApi.responseCallBack() {
						@Override
						public void onSuccess(String response) {
							try {
								JSONObject jsnobject = new JSONObject(response);
								String ResponseCode=jsnobject.getString("ResponseCode");

								// The placeholder has an empty id and always sits at index 0, so
								// pos 0 falls back to it.
								CommonIdName commonIdName2 = new CommonIdName();
								commonIdName2.setId("");
								commonIdName2.setName("[Select Relationship Type]");
								// Entries are appended to customerRelationshipType, which is not
								// cleared in this method.
								customerRelationshipType.add(commonIdName2);

								int pos=0;
								// Any response code other than "1" leaves the spinner with the
								// entries already in the list, at least the placeholder.
								if (ResponseCode.equals("1")) {
									if(!jsnobject.isNull("Body")) {
										JSONArray jsonArray = jsnobject.getJSONArray("Body");
										for (int i = 0; i < jsonArray.length(); i++) {

											JSONObject object = jsonArray.getJSONObject(i);

											CommonIdName commonIdName = new CommonIdName();
											commonIdName.setId(DeskingUtils.GetJSONValue(object, "Key"));
											commonIdName.setName(DeskingUtils.GetJSONValue(object, "Value"));
											customerRelationshipType.add(commonIdName);
										}
									}

									CommonIdNameAdapter adapter = new CommonIdNameAdapter(customerRelationshipType,CustomerVehicle.this);
									spRelationshipType.setAdapter(adapter);
									if(desirevehicle!=null) {
										// The first case-insensitive id match wins. With no match,
										// pos stays 0 and the placeholder is selected.
										for (int i = 0; i < customerRelationshipType.size(); i++) {
											if(desirevehicle.getRelationType().equalsIgnoreCase(customerRelationshipType.get(i).getId())) {
												pos = i;
												break;
											}
										}
										// A selection is set only when there is a desired vehicle;
										// otherwise the spinner stays on its default item.
										spRelationshipType.setSelectionSilent(pos);
									}
								}else{
									CommonIdNameAdapter adapter = new CommonIdNameAdapter(customerRelationshipType,CustomerVehicle.this);
									spRelationshipType.setAdapter(adapter);
								}
								// The dialog is dismissed on both the success and error paths so
								// it cannot stay on screen.
								if (dialog != null && dialog.isShowing()){
									try {
										dialog.dismiss();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

							} catch (Exception e) {
								e.printStackTrace();
							}


						}
						@Override
						public void onFailure(String response) {
							if (dialog != null && dialog.isShowing()){
								try {
									dialog.dismiss();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}

					});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

}
