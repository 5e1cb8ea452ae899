/*
 * Lists vehicle records from a JSONArray and turns a tap on a row into navigation to the inventory
 * detail screen. Each bind tags the row container with its JSONObject, captures the record's ID,
 * and keeps the record's JSON text in a detached, invisible TextView. The click handler copies the
 * tagged record's fields into the shared Global_Application and parses the JSON text again for the
 * description, invoice date and equipment count. It then builds an Intent for Inventory_Detail and
 * passes it to Global_Application.getIsAuthorizedToAccessModule for the INVENTORY module. Row
 * views are recycled, so every bind replaces both the tag and the listener.
 */
package com.belbefen.dealerpeak.inventory.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.inventory.Inventory_Detail;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InventoryListAdapter extends BaseAdapter {

	private final LayoutInflater inflator;
	private final Activity ctx;
	private JSONArray jsonArray;
	Display displaymertic;
	Global_Application global_app;

	@Override
	public int getCount() {
		return this.jsonArray.length();
	}

	@Override
	public JSONObject getItem(int position) {
		try {
			return this.jsonArray.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The array is held by reference, so getCount and getView read whatever it holds at the time
	 * of each call.
	 */
	public InventoryListAdapter(Activity ctx, final JSONArray jsonArray) {

		this.jsonArray = jsonArray;
		this.ctx = ctx;
		this.inflator = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		displaymertic = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		global_app = (Global_Application) this.ctx.getApplication();
		try {
			// A layout is inflated only when no recycled view is offered.
			if (convertView == null)
			{
				convertView = this.inflator.inflate(R.layout.inventory_list_row_layout, null);
				displaymertic = ctx.getWindowManager().getDefaultDisplay();
			}
			
			try {
				// If "IMG_URL" is missing, getString throws here. The rest of this row's
				// binding, including the tag and click listener, is then skipped.
				final JSONObject jsonObject = this.jsonArray.getJSONObject(position);
				// optString gives an empty string for a record without an ID. This value, captured
				// at bind time, is what the click handler later passes to setID.
				final String ID = jsonObject.optString("ID");				
				TableRow  titleRow = new TableRow(this.ctx);
				// This TextView is never added to a layout. It only carries the record's JSON text
				// into the click handler, which parses that text into a fresh JSONObject.
				final TextView tvObject = new TextView(ctx);
				tvObject.setText(jsonObject.toString());
				tvObject.setVisibility(View.INVISIBLE);
				
				String str = " ";
				if (!jsonObject.getString("IMG_URL").equals(" ")) {
					str = jsonObject.getString("IMG_URL");
				}
				
				LinearLayout linearLayoutvehicle = (LinearLayout) convertView.findViewById(R.id.linear_Layout_row_layout_vehicle);
				// The click handler reads the record back from this tag, so it always sees the
				// object of the row most recently bound to this view.
				linearLayoutvehicle.setTag(jsonObject);
				linearLayoutvehicle.setBackgroundColor(android.graphics.Color.rgb(255, 255, 255));										
				linearLayoutvehicle.setBackground(ctx.getResources().getDrawable(R.drawable.tablerow_behaviour_drawble));
				
					linearLayoutvehicle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Global_Application global_app = (Global_Application) ctx.getApplicationContext();
						LinearLayout lvehicle = (LinearLayout)v;	
						try {
							JSONObject jsonObject2 = (JSONObject)lvehicle.getTag();
							// A key missing from this block is stored as an empty string, so
							// every setter in the block runs. ID and the detail fields below
							// are still set.
							global_app.setYEAR(jsonObject2.optString(("YEAR")));
							global_app.setMAKE_NAME(jsonObject2.optString(("MAKE_NAME")));
							global_app.setSERIES(jsonObject2.optString(("SERIES")));
							global_app.setMSRP(jsonObject2.optString(("MSRP")));
							global_app.setSTOCK_NO(jsonObject2.optString(("STOCK_NO")));
							global_app.setMILEAGE(jsonObject2.optString(("MILEAGE")));
							global_app.setVIN(jsonObject2.optString(("VIN")));
							global_app.setIMG_URL(jsonObject2.optString("IMG_URL"));
							
							Log.v("TAG", "=======================" + global_app.getIMG_URL());
							global_app.setStockType((jsonObject2.optString(("StockType"))));
							Log.i("StockType", jsonObject2.optString(("StockType")));
							global_app.setCOLOR(jsonObject2.optString(("COLOR")));
							global_app.setCOST(jsonObject2.optString(("COST")));
							global_app.setDAYS_IN_STOCK(jsonObject2.optString(("DAYS_IN_STOCK")));
							// A blank or whitespace-only price becomes "0". For example, "  "
							// trims to length 0 and stores "0", while "12500" is stored unchanged.
							if(jsonObject2.optString(("LIST_PRICE")).trim().length()>0){
								
								global_app.setLIST_PRICE(jsonObject2.optString(("LIST_PRICE")));
								
							}else{
								global_app.setLIST_PRICE("0");
							}
								
							// getString throws when ID is absent. Because it is the last call in
							// this try, that only skips the log, since every setter above has
							// already run.
							Log.e("ID", ""+jsonObject2.getString(("ID")));
							

						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					
						// This runs even when the JSON block above fails, because it sits outside
						// that try.
						global_app.setID(ID);
						
						Log.v("ID", global_app.getID()+	"");
						
					try {
							
							JSONObject jsonValues = new JSONObject(tvObject.getText().toString());
							try {								
								global_app.setDescriptionvalue(jsonValues.getString("Description"));

							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {								
								global_app.setINVOICE_DATE(jsonValues.getString("INVOICE_DATE"));

							} catch (JSONException e) {
								e.printStackTrace();
							}
						
							try {
								// A missing or non-numeric EquipmentCount falls back to 0. For
								// example, "7" parses to 7, while "" raises a
								// NumberFormatException and stores 0.
								global_app.setApp_eqipmentCount(Integer.parseInt(jsonValues.getString("EquipmentCount")));

							} catch (Exception e) {
								e.printStackTrace();
								global_app.setApp_eqipmentCount(0);
							}
							// The tapped row turns light grey before navigation starts.
							v.setBackgroundColor(android.graphics.Color.rgb(222, 222, 222));
							Intent intent = new Intent(ctx, Inventory_Detail.class);
							intent.putExtra("Vehicle_details", tvObject.getText().toString());
							global_app.setVehicle_details(jsonValues);
							// Whether the Intent is started is decided inside
							// getIsAuthorizedToAccessModule. The slide animation below is
							// requested afterwards whatever that outcome is.
							Global_Application.getIsAuthorizedToAccessModule(ctx, intent, 1, Global_Application.INVENTORY);
							ctx.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
							
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

}
