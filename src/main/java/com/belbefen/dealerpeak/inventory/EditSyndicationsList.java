/*
 * Shows the syndication providers passed in as a JSON array extra, lets the user tick the ones to
 * exclude for the current vehicle, and posts that split to the server. onCreate parses the extra
 * into jarray and places the layout before Controls() turns each JSON object into a Syndication
 * row and binds the list adapter. The check-all box and the save step both work on the shared
 * Arr_SyndicationsList, whose isSelected flags become comma-joined enable and disable id lists. On
 * response code "1" the raw reply is handed back to the caller and the screen closes.
 */
package com.belbefen.dealerpeak.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.inventory.adapter.EditSyndicationListAdapt;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditSyndicationsList extends CustomActionBar implements View.OnClickListener {
	ListView lsSyndication;
	LayoutInflater inflater;
	View app;
	/**
	 * Rows built in Controls from jarray; Controls replaces this list with a new one, so the
	 * check-all listener and the save step read whatever list is current when they run.
	 */
	ArrayList<Syndication> Arr_SyndicationsList = new ArrayList<Syndication>();
	ArrayList<String> Arr_SyndicationsListStatus = new ArrayList<String>();
	ArrayList<String> Arr_check = new ArrayList<String>();
	EditSyndicationListAdapt mAdapter;
	TextView tv_nodatafound;
	JSONArray jarray;
	/**
	 * Held as the text "True" or "False" rather than a boolean; set by the check-all box and by
	 * the Save action.
	 */
	String FeedVeh = "False";
	/**
	 * Recomputed on each Save press by counting the rows the adapter reports as selected versus
	 * not.
	 */
	int TrueCount = 0, FalseCount = 0;
	CheckBox ImgCheckAll;
	Global_Application global_app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSelectedPage(CustomActionBar.PAGE_INVENTORY, "Save");
		try {

			inflater = LayoutInflater.from(this);
			// With no extras, jarray stays null and Controls leaves the list empty.
			Bundle extra = getIntent().getExtras();
			if (extra != null) {
				String Arr_SyndicationsListarray = extra
						.getString("SyndicationProviders");
				try {

					// A malformed string is only logged and leaves jarray null, giving an empty
					// list rather than closing the screen.
					jarray = new JSONArray(Arr_SyndicationsListarray);
					Log.e("ArrSyndictionsListarray", "" + jarray);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// app is null on first creation, so the layout is inflated once and put in place of
			// whatever content_frame held.
			if (app == null) {
				app = inflater.inflate(
						R.layout.edit_syndicationslist, null);

				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);

				frameLayout.removeAllViews();
				frameLayout.addView(app);
			}

			getSupportActionBar().setTitle("Syndication");

			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());

			// Runs last because it looks up views inside app and reads jarray, both set above.
			Controls();
		}  catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void Controls() {
		global_app = (Global_Application) getApplication();
		tv_nodatafound = (TextView) app.findViewById(R.id.tv_nodatafound);
		tv_nodatafound.setTypeface(face);
		lsSyndication = (ListView) app.findViewById(R.id.lsSyndication);
		ImgCheckAll = (CheckBox) app.findViewById(R.id.ImgCheckAllSyn);
		// The tag mirrors the box as "check" or "uncheck"; the Save action reads it to choose
		// FeedVeh.
		ImgCheckAll.setTag("uncheck");
		ImgCheckAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				Log.e("in click", "click");
				// Only rows with isVisible true are changed; every row built in Controls is
				// visible, so ticking selects all of them. A new adapter is set so the list
				// redraws with the new flags.
				if (arg1) {
					Arr_check.clear();
					for (int i = 0; i < Arr_SyndicationsList.size(); i++) {
						if (Arr_SyndicationsList.get(i).isVisible()) {
							Arr_SyndicationsList.get(i).setSelected(true);
						}
					}
					mAdapter = new EditSyndicationListAdapt(
							EditSyndicationsList.this, Arr_SyndicationsList,
							Arr_check);
					lsSyndication.setAdapter(mAdapter);

					ImgCheckAll.setTag("check");

					FeedVeh = "True";
				} else {
					Arr_check.clear();
					for (int i = 0; i < Arr_SyndicationsList.size(); i++) {

						if (Arr_SyndicationsList.get(i).isVisible()) {

							Arr_SyndicationsList.get(i).setSelected(false);
						}
					}
					mAdapter = new EditSyndicationListAdapt(
							EditSyndicationsList.this, Arr_SyndicationsList,Arr_check);
					lsSyndication.setAdapter(mAdapter);

					ImgCheckAll.setTag("uncheck");
					FeedVeh = "False";

				}

			}
		});

		try {

			Arr_SyndicationsList = new ArrayList<EditSyndicationsList.Syndication>();

			if (jarray != null) {
				for (int i = 0; i < jarray.length(); i++) {
					JSONObject jo = jarray.getJSONObject(i);
					Syndication value = new Syndication();
					value.setmSyndicationName(DeskingUtils.GetJSONValue(jo,
							"ProviderName"));
					// IsExclude maps to the selected flag, so a ticked row means the provider is
					// excluded for this vehicle.
					value.setSelected(DeskingUtils.GetJSONValueBoolean(jo, "IsExclude"));
					value.setVisible(true);
					value.setId(DeskingUtils.GetJSONValue(jo,"ID"));
					Arr_SyndicationsList.add(value);
				}

				mAdapter = new EditSyndicationListAdapt(this,
						Arr_SyndicationsList, Arr_SyndicationsListStatus);
				lsSyndication.setAdapter(mAdapter);

			}

		}  catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void SaveSyndicationForInventory() {
		try {
			// Selected syndications are excluded, so their ids go to disableProvider
			String enableProv = "", disableProv = "";
			// Each row lands in exactly one list; rows with ids 4, 7 and 9 where only 7 is
			// selected give enableProv "4,9" and disableProv "7". An empty string means nothing
			// added yet, so the first id goes in without a leading comma.
			for (int i = 0; i < Arr_SyndicationsList.size(); i++) {
				if(Arr_SyndicationsList.get(i).isSelected())
				{
					if (disableProv.equalsIgnoreCase("")) {
						disableProv = Arr_SyndicationsList.get(i).Id;
					} else {
						disableProv = disableProv + ","
								+ Arr_SyndicationsList.get(i).Id;
					}
				}
				else
				{
					if (enableProv.equalsIgnoreCase("")) {
						enableProv = Arr_SyndicationsList.get(i).Id;
					} else {
						enableProv = enableProv + ","
								+ Arr_SyndicationsList.get(i).Id;
					}
				}
		
			
			}

			
			ArrayList<Arguement> ar = new ArrayList<Arguement>();
			// The rooftop id is turned into text by the empty-string prefix, and the VIN is read
			// from the static Inventory_Detail.VIN at save time.
			Arguement rooftopId = new Arguement("rooftopId", ""+ Global_Application.getRoofTopId());
			Arguement vin = new Arguement("vin", Inventory_Detail.VIN);
			Arguement enableProvider = new Arguement("enableProvider",
					enableProv);
			Arguement disableProvider = new Arguement("disableProvider",
					disableProv);
			ar.add(rooftopId);
			ar.add(vin);
			ar.add(enableProvider);
			ar.add(disableProvider);

			InteractiveApi.CallMethod(EditSyndicationsList.this,
					"SaveSyndicationForInventoryV1", ar,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String responseJsonStr) {
							// A null or empty reply hides the list and shows the no-data text
							// instead of closing.
							if (responseJsonStr == null
									|| responseJsonStr.equals("")) {
								lsSyndication.setVisibility(View.GONE);
								tv_nodatafound.setVisibility(View.VISIBLE);
							} else {
								JSONObject jsonObj;
								try {

									jsonObj = new JSONObject(responseJsonStr);

									String statusCode = jsonObj
											.getString("ResponseCode");
									String statusMessage = jsonObj
											.getString("ResponseMsg");
									// Only code "1" counts as saved; if InventoryList is absent,
									// getJSONArray throws, the catch logs it and the screen stays
									// open.
									if (statusCode
											.equals("1")) {
										Log.v("TAG",
												"response is :"
														+ responseJsonStr);
										JSONArray result = jsonObj
												.getJSONArray("InventoryList");
										Log.e("information ", "::" + result);
										// The reply is put on the launching intent under "result",
										// so the caller receives the full JSON with RESULT_OK.
										Intent intent = getIntent();
										intent.putExtra("result",
												responseJsonStr);
										setResult(RESULT_OK, intent);
										finish();
										overridePendingTransition(
												R.anim.slide_right_in,
												R.anim.slide_right_out);
									} else {
										lsSyndication.setVisibility(View.GONE);
										tv_nodatafound
												.setVisibility(View.VISIBLE);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						}

						@Override
						public void onFailure(String responseJsonStr) {
							// Network or server failure keeps the screen and the user's ticks, so
							// the save can be retried.
							Toast.makeText(EditSyndicationsList.this,
									"Unable to save syndication. Please try again.",
									Toast.LENGTH_SHORT).show();
						}
					});
		}  catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		// Back also reports RESULT_OK, but with no "result" extra.
		setResult(RESULT_OK);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}

		if (item.getItemId() == R.id.action_Save) {

			// Reset on every press so repeated saves do not add up.
			TrueCount = 0;
			FalseCount = 0;
			if (mAdapter != null) {
				int count = lsSyndication.getCount();
				for (int i = 0; i < count; i++) {
					if (mAdapter.isSelected(i)) {
						TrueCount++;
					} else {
						FalseCount++;
					}
				}
			}
			Log.e("array size", "" + mAdapter.getCount());
			Log.e("Count", "" + TrueCount);
			// When every row is ticked or every row is clear, FeedVeh follows the check-all tag,
			// or the first row's state when the tag is "uncheck"; a mix gives "False". For 3 rows
			// with 2 ticked, TrueCount 2 and FalseCount 1 match neither size, so FeedVeh is
			// "False". Both branches then save.
			if (mAdapter.getCount() == TrueCount
					|| mAdapter.getCount() == FalseCount) {

				Log.e("All aRE", "True or false");
				if (ImgCheckAll.getTag().equals("uncheck")) {

					if (mAdapter.isSelected(0)) {
						FeedVeh = "True";

					} else {
						FeedVeh = "False";
					}
					Log.e("Feed", "" + FeedVeh);

				} else {
					FeedVeh = "True";

					Log.e("Feed", "" + FeedVeh);
				}
				SaveSyndicationForInventory();
			} else {

				FeedVeh = "False";

				Log.e("All r not ", "True or false");
				SaveSyndicationForInventory();

			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void selectItem(int position) {
		// Swaps a freshly inflated copy of the layout into content_frame and stores it in app.
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.edit_syndicationslist, null);

		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);

		frameLayout.removeAllViews();
		frameLayout.addView(app);

	}

	/**
	 * One provider row: display name, server id, whether it is excluded (selected), and whether
	 * the check-all box may change it (visible).
	 */
	public class Syndication {
		String mSyndicationName,Id;
		boolean isSelected, isVisible;

		public Syndication()
		{
			// Id starts empty so the save step never joins a null id when the JSON lacks one.
			Id = "";
		}
		public boolean isVisible() {
			return isVisible;
		}
		public void setVisible(boolean isVisible) {
			this.isVisible = isVisible;
		}
		public String getmSyndicationName() {
			return mSyndicationName;
		}

		public void setmSyndicationName(String mSyndicationName) {
			this.mSyndicationName = mSyndicationName;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
		
		public String getId() {
			return Id;
		}

		public void setId(String id) {
			Id = id;
		}

	}

	@Override
	public void onClick(View v) {

	}

}
