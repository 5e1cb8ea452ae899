/*
 * Shows an editable form for one inventory vehicle and sends the edits to the server. onCreate
 * reads a JSON string, a style id and an override flag from the launching intent. It fills the
 * text fields from the first InventoryList entry and from Global_Application, then asks the server
 * for the VIN's trims and styles. The GetTrimAndStyle callback fills the two spinners and
 * preselects entries that match the passed style id, and onItemSelected then keeps the spinners in
 * step. A successful save returns the server response and edited values through setResult and
 * closes the activity, while back or home closes it with RESULT_CANCELED.
 */
package com.belbefen.dealerpeak.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.inventory.adapter.TrimStyleAdapter;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditInformation_InventoryDetails extends CustomActionBar implements View.OnClickListener,AdapterView.OnItemSelectedListener,CompoundButton.OnCheckedChangeListener
{

	LayoutInflater inflater;
	/**
	 * Root of the inflated form; every field lookup in onCreate goes through it.
	 */
	View app;
	EditText editTextVIN, editTextStockNo, editTextYear, editTextMake, editTextModel, editTextMileage, editTextEngine, editTextColor, editTextTrasmisson, editTextInStockDate, editTextVehicleType;
	Global_Application global_app;
	/**
	 * Parsed from the "Json" extra; jarray holds its InventoryList array, and only index 0 of that
	 * array is ever read.
	 */
	JSONObject jsonobj;
	JSONArray jarray;
	Button ImgSave;
	CheckBox ImgOverRideFeed;
	/**
	 * Sent as the overrideFeed argument on save; onCheckedChanged keeps it as "True" or "False" to
	 * match the checkbox.
	 */
	String overfeed = "False";
	/**
	 * Trim text of the chosen trim; the placeholder text is sent as an empty string on save.
	 */
	String selectedTrim="";
	Spinner spStyle,spTrim;
	/**
	 * Mileage with any "Miles" text removed; onClick refreshes it from the field just before a
	 * save.
	 */
	String MileageTemp;
	/**
	 * Intent value used only to set the checkbox's starting state.
	 */
	String overrideFeed="False";
	/**
	 * Index 0 is a placeholder, followed by one entry per distinct trim; listStyle has a
	 * placeholder followed by one entry per response row.
	 */
	ArrayList<TrimAndStyle> listTrim =new ArrayList<TrimAndStyle>();
	private ArrayList<TrimAndStyle> listStyle = new ArrayList<TrimAndStyle>();
	/**
	 * selectedStyleId starts as the intent's styleId and is rewritten whenever either spinner
	 * changes.
	 */
	private String selectedStyle = "",selectedStyleId="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		     
		setSelectedPage(CustomActionBar.PAGE_INVENTORY, "");
		try
		{
			inflater=LayoutInflater.from(this);
			Bundle bundle = getIntent().getExtras();
			// Without extras, jsonobj stays null, so getJSONArray below throws and is caught. The
			// later reads of jarray then throw into the outer catch, which leaves the fields empty
			// and skips GetTrimAndStyle.
			if (bundle != null) {
				String s = bundle.getString("Json");
				selectedStyleId=bundle.getString("styleId");
				overrideFeed=bundle.getString("overrideFeed");
				try {
					jsonobj = new JSONObject(s);
					Log.e("jarray", "" + jsonobj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// On first creation the form is inflated and placed into content_frame, replacing that
			// frame's existing children.
			if (app == null) 
			{
				app = inflater.inflate(R.layout.edit_information_ivndtl, null);
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
				frameLayout.removeAllViews();
				frameLayout.addView(app);
			}
			getSupportActionBar().setTitle("Information");
			
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			global_app = (Global_Application) getApplication();

			try {
				jarray = jsonobj.getJSONArray("InventoryList");
			} catch (Exception e) {
				e.printStackTrace();
			}

			editTextVIN = (EditText) app.findViewById(R.id.editTextVIN_Editinfo);
			editTextStockNo = (EditText) app.findViewById(R.id.editTextStockNo_Editinfo);
			editTextYear = (EditText) app.findViewById(R.id.editTextYear_Editinfo);
			editTextMake = (EditText) app.findViewById(R.id.editTextMake_Editinfo);
			editTextModel = (EditText) app.findViewById(R.id.editTextModel_Editinfo);
			editTextMileage = (EditText) app.findViewById(R.id.editTextMileage_Editinfo);
			editTextEngine = (EditText) app.findViewById(R.id.editTextEngine_Editinfo);
			editTextColor = (EditText) app.findViewById(R.id.editTextColor_Editinfo);
			editTextTrasmisson = (EditText) app.findViewById(R.id.editTextTrasmisson_Editinfo);
			editTextInStockDate = (EditText) app.findViewById(R.id.editTextInStockDate_Editinfo);
			editTextVehicleType = (EditText) app.findViewById(R.id.editTextVehicleType_Editinfo);
			spStyle = (Spinner) app.findViewById(R.id.spStyle);
			spTrim = (Spinner) app.findViewById(R.id.spTrim);
			
			spStyle.setOnItemSelectedListener(this);
			spTrim.setOnItemSelectedListener(this);
			
			ImgSave = (Button) app.findViewById(R.id.ImgSave);
			ImgSave.setOnClickListener(this);
			
			ImgOverRideFeed = (CheckBox) app.findViewById(R.id.ImgOverRideFeed);			
			// The tag mirrors the checked state as "check" or "uncheck".
			ImgOverRideFeed.setTag("uncheck");
			ImgOverRideFeed.setOnCheckedChangeListener(this);	
			
			// The listener is attached before setChecked, so checking here also runs
			// onCheckedChanged and sets overfeed to "True"; reversing these steps would send
			// "False" unless the user toggled the box.
			if (overrideFeed.equals("True")) 
			{
				ImgOverRideFeed.setTag("check");
				ImgOverRideFeed.setChecked(true);
			}

			editTextVIN.setText(DeskingUtils.GetJSONValue(jarray.getJSONObject(0), "VIN"));
			editTextStockNo.setText(DeskingUtils.GetJSONValue(jarray.getJSONObject(0), "STOCK_NO"));
			// Year, make and series come from application-wide state, not from the inventory JSON.
			editTextYear.setText(global_app.getYEAR());
			editTextMake.setText(global_app.getMAKE_NAME());
			editTextModel.setText(global_app.getSERIES());
			
			MileageTemp=DeskingUtils.GetJSONValue(jarray.getJSONObject(0), "MILEAGE");
			// For example, "45,000 Miles" becomes "45,000".
			MileageTemp=MileageTemp.replace("Miles", "").trim();

			editTextMileage.setText(MileageTemp);
			editTextEngine.setText(DeskingUtils.GetJSONValue(jarray.getJSONObject(0), "ENGINE"));
			editTextColor.setText(DeskingUtils.GetJSONValue(jarray.getJSONObject(0), "COLOR"));
			editTextTrasmisson.setText(DeskingUtils.GetJSONValue(jarray.getJSONObject(0), "Transmission"));
			editTextInStockDate.setText(DeskingUtils.GetJSONValue(jarray.getJSONObject(0), "IN_STOCK_DATE"));
			editTextVehicleType.setText(DeskingUtils.GetJSONValue(jarray.getJSONObject(0), "Vehicle_type"));
			
			// The trim and style lookup uses the VIN exactly as just placed in the field.
			this.GetTrimAndStyle(editTextVIN.getText().toString().trim());		
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}

	}

	/**
	 * Builds nine named arguments from the current fields and selections, then posts them
	 * asynchronously. Everything that follows the call happens in the callbacks.
	 */
	public void SaveInformationForInventory() 
	{

		try 
		{
			ArrayList<Arguement> aArguements = new ArrayList<Arguement>();
			Arguement arg;

			arg = new Arguement("rooftopId", ""+Global_Application.getRoofTopId());
			
			
			Arguement arg1 = new Arguement("vin", editTextVIN.getText().toString().trim());			
			
			Arguement arg2 = new Arguement("Engine", editTextEngine.getText().toString().trim());			
			
			Arguement arg3 = new Arguement("Color", editTextColor.getText().toString().trim());
			
			Arguement arg4 = new Arguement("Transmission", editTextTrasmisson.getText().toString().trim());			
			
			// Uses MileageTemp rather than reading the field, so onClick must set MileageTemp
			// first.
			Arguement arg5 = new Arguement("Mileage", MileageTemp);
			
			// A placeholder selection is sent as an empty trim, and likewise as an empty style
			// below.
			Arguement arg6 = new Arguement("Trim", selectedTrim.equalsIgnoreCase("[Select a Trim]")?"":selectedTrim);
			
			Arguement arg7 = new Arguement("Style", selectedStyle.equalsIgnoreCase("[Select a Style]")?"":selectedStyle);
			
			Arguement arg8 = new Arguement("overrideFeed", overfeed);

			aArguements.add(arg);
			aArguements.add(arg1);
			aArguements.add(arg2);
			aArguements.add(arg3);
			aArguements.add(arg4);
			aArguements.add(arg5);
			aArguements.add(arg6);
			aArguements.add(arg7);
			aArguements.add(arg8);

			InteractiveApi.CallMethod(this, "SaveInformationForInventory", aArguements,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String result)
						{
							// A null or empty response is ignored, leaving the form open with no
							// message.
							if (result != null && !result.equals("")) 
							{
								try {
									JSONObject jsonObject = new JSONObject(result);
									String ResponseCode = jsonObject.getString("ResponseCode");
									String ResponseMsg= jsonObject.getString("ResponseMsg");

									// Code "1" means success; any other code shows the server's
									// ResponseMsg.
									if (ResponseCode.equals("1")) 
									{
										Log.v("TAG", "response is :" + result);										
										JSONArray jarray = jsonObject.getJSONArray("InventoryList");										
										Log.e("information ", "::"+jarray);
										
										try 
										{
											jarray = new JSONObject(result).getJSONArray("InventoryList");
										} 
										catch (Exception e) 
										{
											e.printStackTrace();
										}

										// Reuses the launching intent, so the caller gets back its
										// original extras, with styleId and overrideFeed replaced
										// and the new values added.
										Intent intent = getIntent();
										intent.putExtra("save", result);
										// Mileage is taken from the server's response rather than
										// from the field, unlike Color, Transmission and Engine.
										intent.putExtra("Mileage",DeskingUtils.GetJSONValue(jarray.getJSONObject(0), "MILEAGE"));
										intent.putExtra("Color",editTextColor.getText().toString().trim());
										intent.putExtra("Transmission",editTextTrasmisson.getText().toString().trim());
										intent.putExtra("Engine",editTextEngine.getText().toString().trim());
										intent.putExtra("styleId", selectedStyleId);
										intent.putExtra("overrideFeed", overfeed);

										setResult(RESULT_OK, intent);
										finish();
										overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
									
								 } 
									else 
									{
										// The message appears in an alert and the activity stays
										// open for another attempt.
										global_app.showAlert(ResponseMsg, getResources().getString(R.string.appName), EditInformation_InventoryDetails.this);
									}
								} catch (Exception e) 
								{
									e.printStackTrace();
								}
							}

						}

						@Override
						public void onFailure(String result) {
							global_app.showAlert("Unable to save information. Please try again.", getResources().getString(R.string.appName), EditInformation_InventoryDetails.this);
						}
					});
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

	}

	@Override
	protected void onPause() 
	{
		super.onPause();
	}

	@Override
	public void onBackPressed()
	{
		// Cancelling tells the caller nothing was saved, and the same slide animation as the save
		// path plays.
		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ImgSave) 
		{

			Log.e("RoofTop", ":" + Global_Application.getRoofTopId());

			Log.e("VIN", ":" + editTextVIN.getText().toString().trim());
			
			Log.e("Engine", ":" + editTextEngine.getText().toString().trim());
			
			Log.e("Color", ":" + editTextColor.getText().toString().trim());
			
			Log.e("Transmission", ":" + editTextTrasmisson.getText().toString().trim());
			
			Log.e("Mileage", ":" + editTextMileage.getText().toString().trim());
			
			Log.e("Style", ":" + String.valueOf(spStyle.getSelectedItem()));
			
			Log.e("overrideFeed", ":" + overfeed);
			
			// Strips a "Miles" suffix typed or left in the field so only the number is sent.
			MileageTemp=editTextMileage.getText().toString().trim();
			MileageTemp=MileageTemp.replace("Miles", "").trim();
			Log.e("Mileage", "" + MileageTemp.trim());
			
			SaveInformationForInventory();
		}

	}
	
	@Override
	public void onCheckedChanged(CompoundButton v, boolean isChecked) {
		if (v == ImgOverRideFeed) 
		{
			if (isChecked) 
			{
				ImgOverRideFeed.setTag("check");
				// This string is what the save request sends, not the CheckBox tag.
				overfeed = "True";
			} 
			else 
			{
				ImgOverRideFeed.setTag("uncheck");
				overfeed = "False";
			}
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			// The action bar's home button behaves exactly like back.
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public void selectItem(int position) 
	{
		// Inflates a fresh copy of the form into content_frame; the fields and listeners bound in
		// onCreate still refer to the views from the earlier inflation.
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.edit_information_ivndtl, null);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);
		
	}

	/**
	 * Requests the trims and styles for a VIN and, on success, rebuilds both spinner lists and
	 * selects the entries matching selectedStyleId. This runs after onCreate has bound the
	 * spinners, because the callback uses them directly.
	 */
	public void GetTrimAndStyle(String VIN)
	{
		ArrayList<Arguement> aArguements = new ArrayList<Arguement>();
		Arguement arg;

		arg = new Arguement("vin", VIN);

		aArguements.add(arg);

		InteractiveApi.CallMethod(this, "GetTrimAndStyle", aArguements, true, new InteractiveApi.responseCallBack()
		{
			@Override
			public void onSuccess(String result) {
				if (result != null && !result.equals("")) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						String ResponseCode = jsonObject.getString("ResponseCode");
						String ResponseMsg = jsonObject.getString("ResponseMsg");

						if (ResponseCode.equals("1")) {
							Log.v("TAG", "response is :" + result);
							
							// Each successful response rebuilds the lists from scratch, so no
							// entries are left over from an earlier call.
							listTrim =new ArrayList<TrimAndStyle>();
							TrimAndStyle trim = new TrimAndStyle();
							trim.setVehicleStyleTrim("[Select a Trim]");
							trim.setVehicleStyleId("");
							listTrim.add(trim);
							
							// groups styles by trim name; commonTrimIds collects the style ids sharing a trim
							HashMap<String, TrimAndStyle> list = new HashMap<String, TrimAndStyle>();
							if (!jsonObject.isNull("GetTrimAndStyles")) {
								JSONArray jsonarray = jsonObject.getJSONArray("GetTrimAndStyles");
								Log.e("jjson", "" + jsonarray);

								for (int j = 0; j < jsonarray.length(); j++) {
									TrimAndStyle trimAndStyle = new TrimAndStyle();
									trimAndStyle.setVehicleStyleName(jsonarray.getJSONObject(j).getString("vehicleStyleName"));
									trimAndStyle.setVehicleStyleTrim(jsonarray.getJSONObject(j).getString("vehicleStyleTrim"));
									trimAndStyle.setVehicleStyleId(jsonarray.getJSONObject(j).getString("vehicleStyleId"));
									trimAndStyle.setCommonTrimIds(jsonarray.getJSONObject(j).getString("vehicleStyleId"));

									// Example: rows (id 10, trim "LX") then (id 12, trim "LX").
									// The first row stores "LX" with ids "10", and the second
									// finds it and gets ids "10,12".
									if (list.containsKey(trimAndStyle.getVehicleStyleTrim())) {
										String styleIds = list.get(trimAndStyle.getVehicleStyleTrim()).getCommonTrimIds();
										if (styleIds.equalsIgnoreCase("")) {
											trimAndStyle.setCommonTrimIds(styleIds);
										} else {
											trimAndStyle.setCommonTrimIds(styleIds + "," + trimAndStyle.getVehicleStyleId());
										}

									}
									// put replaces any earlier entry for the trim, so the last row
									// of each trim supplies that entry's style name and id.
									list.put(trimAndStyle.getVehicleStyleTrim(), trimAndStyle);
								}

								// HashMap iteration order is unspecified, so trims after the
								// placeholder need not follow the response order.
								for (Map.Entry<String, TrimAndStyle> entry : list.entrySet()) {
									String key = entry.getKey();
									TrimAndStyle value = entry.getValue();
									listTrim.add(value);
									
								}


								TrimStyleAdapter trimAdapter = new TrimStyleAdapter(EditInformation_InventoryDetails.this,listTrim, true);
								spTrim.setAdapter(trimAdapter);


								// Unlike the trim list, this list keeps every row in response
								// order, so its indices line up with the JSON array shifted by
								// one.
								listStyle = new ArrayList<TrimAndStyle>();
								TrimAndStyle style = new TrimAndStyle();
								style.setVehicleStyleName("[Select a Style]");
								style.setVehicleStyleTrim("");
								style.setVehicleStyleId("");
								listStyle.add(style);
								
								for (int j = 0; j < jsonarray.length(); j++) 
								{
									TrimAndStyle styleInfo = new TrimAndStyle();
									styleInfo.setVehicleStyleName(jsonarray.getJSONObject(j).getString("vehicleStyleName"));
									styleInfo.setVehicleStyleTrim(jsonarray.getJSONObject(j).getString("vehicleStyleTrim"));
									styleInfo.setVehicleStyleId(jsonarray.getJSONObject(j).getString("vehicleStyleId"));
									listStyle.add(styleInfo);
									
								}

								TrimStyleAdapter styleAdapter = new TrimStyleAdapter(EditInformation_InventoryDetails.this,listStyle, false);
								
								spStyle.setAdapter(styleAdapter);
								
								int StylePos = 0, TrimPos=0;
								// If no id matches, StylePos stays 0 and the placeholder is
								// selected.
								for (int i = 0; i < listStyle.size(); i++) 
								{
									if (listStyle.get(i).getVehicleStyleId().equalsIgnoreCase(selectedStyleId))
									{
										StylePos = i;
										break;
									}
								}
								spStyle.setSelection(StylePos);
								// On no match, the stored id becomes the placeholder's empty id
								// and the style becomes "[Select a Style]", which is sent as empty
								// on save.
								selectedStyleId=listStyle.get(StylePos).getVehicleStyleId();
								selectedStyle=listStyle.get(StylePos).getVehicleStyleName();
								
								// Finds the trim that contains the selected style id so both
								// spinners start out consistent; with no match, the trim
								// placeholder at 0 is used.
								for (int i = 0; i < listTrim.size(); i++) 
								{
									String stylesIds=listTrim.get(i).getCommonTrimIds();
									if (stylesIds.contains(",")) 
									{
										// Every id of a grouped trim is compared here.
										if (("," + stylesIds + ",").contains("," + selectedStyleId + ",")) 
										{
											TrimPos=i;
											break;
										}											
									}
									else
									{
										if (stylesIds.equalsIgnoreCase(selectedStyleId)) 
										{
											TrimPos=i;
											break;
										}
									}
								}
								
								// selectedTrim is set directly here rather than waiting for the
								// spinner's selection callback.
								spTrim.setSelection(TrimPos);
								selectedTrim=listTrim.get(TrimPos).getVehicleStyleTrim();

							}
						} else if (ResponseCode.equals("2")) {
							Log.e("TAG", "Server side error");
						} else if (ResponseCode.equals("3")) {
							Log.e("TAG", "" + ResponseMsg);
						} else if (ResponseCode.equals("4")) {
							Log.e("TAG", "" + ResponseMsg);
							Log.e("TAG", "No data found");
						} else if (ResponseCode.equals("5")) {
							Log.e("TAG", "" + ResponseMsg);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			@Override
			public void onFailure(String result) {
			}
		});
	
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
	{
		// Keeps the two spinners consistent. Picking a trim moves the style spinner to the trim's
		// first style id unless the current style is one of its ids; picking a style moves the
		// trim spinner to the trim whose ids include it.
		if (parent==spTrim)
		{
			// Reads the position from the spinner instead of the callback's position argument;
			// both refer to the same spinner here.
			selectedTrim=listTrim.get(spTrim.getSelectedItemPosition()).getVehicleStyleTrim();			
			
			String styleId = listTrim.get(spTrim.getSelectedItemPosition()).getCommonTrimIds();
			int pos=0;
			// A grouped trim maps to its first style id, e.g. "10,12" gives "10", unless the
			// current style id is already one of its ids.
			if (styleId.contains(","))
			{
				styleId=(","+styleId+",").contains(","+selectedStyleId+",")?selectedStyleId:styleId.split(",")[0];
			}
						
			// If the chosen id is not in listStyle, pos stays 0 and the style placeholder is
			// chosen.
			for (int i = 0; i < listStyle.size(); i++) 
			{
				if (listStyle.get(i).getVehicleStyleId().equalsIgnoreCase(styleId)) 
				{
					pos=i;
					break;
				}
			}
			// Moving the style spinner can in turn trigger this method for spStyle, which maps the
			// style back to a trim.
			spStyle.setSelection(pos);
			// selectedStyleId and selectedStyle are updated at once, so a save right after
			// reflects the trim choice.
			selectedStyleId=listStyle.get(pos).getVehicleStyleId();
			selectedStyle=listStyle.get(pos).getVehicleStyleName();
			
		}		
		else if (parent==spStyle) 
		{
			// Only the style name and id are stored here; selectedTrim changes only if the trim
			// spinner's own selection callback runs.
			selectedStyle=listStyle.get(spStyle.getSelectedItemPosition()).getVehicleStyleName();
			String styleId = listStyle.get(spStyle.getSelectedItemPosition()).getVehicleStyleId();
			int po=0;
			for (int i = 0; i < listTrim.size(); i++)
			{
				String stylesIds=listTrim.get(i).getCommonTrimIds();
				if (stylesIds.contains(",")) 
				{
					// Compares the chosen id with each id of a grouped trim, e.g. id "12" matches
					// the trim with ids "10,12".
					for (int j = 0; j < stylesIds.split(",").length; j++) 
					{
						if (styleId.equalsIgnoreCase(stylesIds.split(",")[j])) 
						{
							po=i;
							break;
						}
					}					
				}
				else
				{
					if (styleId.equalsIgnoreCase(stylesIds)) 
					{
						po=i;
						break;
					}
				}
			}
			
			// If no trim holds the id, po stays 0 and the trim placeholder is shown.
			spTrim.setSelection(po);
			// Stored after the trim search, so the placeholder style sets an empty id.
			selectedStyleId=styleId;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	
	
}
