/*
 * Loads the NADA region list from the server and lets the user pick one region, storing the choice
 * in static global state. onCreate places the layout in the shared frame, reads an optional
 * "response" extra, starts the GetRegions request, and builds the click listener that the adapter
 * attaches to the rows. A tap records the region's id and description globally, then gives the
 * list a new adapter over the same array. Error and empty responses hide the list and show a
 * message instead.
 */
package com.belbefen.dealerpeak.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.settings.adapter.JSONNadaDetailAdapter;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Nada_detail extends CustomActionBar implements  View.OnClickListener{
	LayoutInflater inflater;
	View app;
	String response="";
	SharedPreferences preferences;
	Global_Application global_app;
	JSONArray arNadaRegionList;
	ListView list;
	TextView tv_nodatafound;

	TableLayout ListNada; 
	View.OnClickListener clicklisten;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setSelectedPage(CustomActionBar.PAGE_SETTING,"");
		try{
			inflater = LayoutInflater.from(this);
			getSupportActionBar().setTitle("Region-NADA");

			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());

			if (app == null) {
				app = inflater.inflate(R.layout.nada_detail, null);
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
				frameLayout.removeAllViews();
				frameLayout.addView(app);
			}

			global_app=new Global_Application();

			list=(ListView)app.findViewById(R.id.list_nadadetail);
			tv_nodatafound=(TextView)app.findViewById(R.id.tv_nodatafound);

			preferences = getSharedPreferences("InventorySettings",MODE_PRIVATE);

			Bundle extra = getIntent().getExtras();
			if (extra != null) {	    	
				response = extra.getString("response");	    	
			}

			GetRegion();

			clicklisten = new View.OnClickListener() {

				public void onClick(View v) {

					try {
						// Both casts expect the clicked view to be a CheckedTextView tagged with
						// its region object. Any other view throws, and the catch below only logs
						// it.
						JSONObject foneClicked = (JSONObject) v.getTag();
						CheckedTextView chk = (CheckedTextView) v;

						String foneClickedText = foneClicked.getString("desc");
						String strid = foneClicked.getString("regionID");

						chk.setChecked(true);

						// regionID must be numeric text because it is parsed to an int. A value
						// like "abc" throws after the row is checked but before any global value
						// changes. setNadaRegions receives the same id as a string.
						Global_Application.setREGION_CODE(Integer.parseInt(strid));
						Global_Application.setREGION_DESCR(foneClickedText);

						Global_Application.setNadaRegions(strid);

						Log.e("Nada Region", foneClickedText);
						Log.e("Nada Region in ga :", Global_Application.getREGION_DESCR());

						// Rebuild the list so the selected region is shown checked
						JSONNadaDetailAdapter adapter=new JSONNadaDetailAdapter(Nada_detail.this,arNadaRegionList,clicklisten);
						list.setAdapter(adapter);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};

		}
		catch(Exception e){
			Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onClick(View v) {


	}

	public void GetRegion() {

		try {
			ArrayList<Arguement> params = new ArrayList<Arguement>();

			InteractiveApi.CallMethod(this, "GetRegions", params, new InteractiveApi.responseCallBack() {
				@Override
				public void onSuccess(String result) {
					Log.i("onPostExecute", "onPostExecute");
					Log.i("Response", "HEllo" + result+"");

					if (result != null && !result.equals("")) {
						try {
							JSONObject root = new JSONObject(result);
							String error = root.getString("ResponseCode");

							// Code "1" shows RegionList through the adapter with the shared click
							// listener. Codes "4" and "2" hide the list and show different
							// messages, and any other code leaves the screen unchanged.
							if (error.equals("1")) {

								arNadaRegionList = root.getJSONArray("RegionList");

								Log.i("Nada Region", result);

								JSONNadaDetailAdapter adapter=new JSONNadaDetailAdapter(Nada_detail.this,arNadaRegionList,clicklisten);
								list.setAdapter(adapter);					

							} else if (error.equals("4")) {
								list.setVisibility(View.GONE);
								tv_nodatafound.setVisibility(View.VISIBLE);
								tv_nodatafound.setText("No Nada Regions Found.");
							} else if (error.equals("2")) {
								list.setVisibility(View.GONE);
								tv_nodatafound.setVisibility(View.VISIBLE);
								tv_nodatafound.setText("Unable to retrieve Nada regions.");
							}

						} catch (Exception ex) {
							ex.printStackTrace();
						}

					} else {

						// A null or empty body gets the same message as code "4".
						list.setVisibility(View.GONE);
						tv_nodatafound.setVisibility(View.VISIBLE);
						tv_nodatafound.setText("No Nada Regions Found.");


					}
				}

				@Override
				public void onFailure(String result) {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// The home button below routes here as well, giving one exit path with a cancelled result.
		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if(id == android.R.id.home) {
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}


	@Override
	public void selectItem(int position) {

		inflater = LayoutInflater.from(this);
		// Swaps in a freshly inflated nada_detail layout as app. The list and message views were
		// found in onCreate and are not looked up again here.
		app = inflater.inflate(R.layout.nada_detail, null);

		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);
	}

}
