/*
 * Shows a paged registration history list for the current appraisal inside the shared content
 * frame. onCreate builds the screen and asks for page 0. Scrolling to the end of the
 * LoadMoreListView raises index and asks for the next page through GetRegistartionHistory. Its
 * callback then builds the adapter, appends to arHistory, stops paging or shows the no-data text.
 * The scroll listener and the callback share the index, loadMore and arHistory state.
 */
package com.belbefen.dealerpeak.appraisals;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.ZBarScannerActivity;
import com.belbefen.dealerpeak.appraisals.adapter.AppraisalsRegistrationHistoryAdapter;

import connectiondata.InteractiveApi;

import cui.costum.android.widget.LoadMoreListView;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppraisalsRegistrationHistory extends CustomActionBar implements AdapterView.OnItemClickListener {

	View app;
	AppraisalsRegistrationHistoryAdapter adapter;
	LoadMoreListView lvSalesList;
	Global_Application global_app;
	/**
	 * Page number sent as "index", not a row offset. It starts at 0, rises by one per load-more
	 * and drops by one when a later page fails, so after two successful load-mores it is 2.
	 */
	int index = 0;
	/**
	 * Rows asked for per page; with index 2 the request carries index "2" and count "20".
	 */
	int count = 20;
	/**
	 * Rows of every page received so far. The adapter is built over this same array on the first
	 * non-empty page, so later pages are put into it before notifyDataSetChanged.
	 */
	JSONArray arHistory = new JSONArray();
	/**
	 * Cleared once the server answers code "4" after rows exist; from then on load-more ends at
	 * once without a request.
	 */
	boolean loadMore = true;
	TextView tv_nodatafound;
	LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Default highlight. The chain below replaces it when the screen was reached from quick
		// add, add by VIN or the VIN scanner, or when a pending or completed flag is set; the
		// first match in that order wins.
		super.setSelectedPage(CustomActionBar.PAGE_PENDING_APPRAISALS, "");
		
		try {
			inflater = LayoutInflater.from(this);
			if(Global_Application.comingFromThisActivity instanceof Quickadd)
				super.setSelectedPage(CustomActionBar.PAGE_QUICKADD, "");
			else if(Global_Application.comingFromThisActivity instanceof Add_By_Vin)
				super.setSelectedPage(CustomActionBar.PAGE_ADD_BY_VIN, "");
			else if(Global_Application.comingFromThisActivity instanceof ZBarScannerActivity)
				super.setSelectedPage(CustomActionBar.PAGE_VIN_SCAN, "");
			else if(Global_Application.isPendingAppraisal)
				super.setSelectedPage(CustomActionBar.PAGE_PENDING_APPRAISALS, "");
			else if(Global_Application.isCompletedAppraisal)
				super.setSelectedPage(CustomActionBar.PAGE_COMPLETE_APPRAISALS, "");
		

		getSupportActionBar().setTitle("Registration History");
		ShowBackButton();
		SetBackground(Global_Application.getPrimaryColor());

		global_app = (Global_Application) getApplication();

		// app is null on a fresh create, so the layout is inflated and swapped into the shared
		// content frame here; every view lookup below depends on it.
		if (app == null) {
			app = inflater.inflate(R.layout.appraisals_reghistory, null);
			FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
			frame.removeAllViews();
			frame.addView(app);
		}

			tv_nodatafound = (TextView) app.findViewById(R.id.tv_nodatafound);
			
			tv_nodatafound.setTypeface(face);
			
			lvSalesList = (LoadMoreListView) app
					.findViewById(R.id.lvHistoryList_arh);
			lvSalesList
					.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

						@Override
						public void onLoadMore() {
							// When paging has stopped, only the list's loading state is ended so
							// the list stops waiting.
							if (loadMore) {
								index++;
								GetRegistartionHistory();
							} else
								lvSalesList.onLoadMoreComplete();
						}
					});

			// First request runs with index 0. If it fails, index stays 0 and the list's load-more
			// state is left as it is.
			GetRegistartionHistory();
			lvSalesList.setOnItemClickListener(this);
			
		} catch (Exception ex) {
			Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_manager, menu);
		// Returning false keeps the inflated menu from being shown.
		return false;
	}

	/**
	 * Requests one page for this rooftop and appraisal. Code "1" adds rows and code "4" means no
	 * rows for this page. Other codes and failures end a pending load-more and step the index back.
	 */
	public void GetRegistartionHistory() {
		// call interactive api
		try {
			ArrayList<Arguement> arrArguements = new ArrayList<Arguement>();

			Arguement rooftopId = new Arguement("rooftopId",
					String.valueOf(Global_Application.getRoofTopId()));
			Arguement appraisalId = new Arguement("appraisalId",
					global_app.getAppraisalID() + "");
			// Both values are sent as strings, taken from the fields at the moment of the call.
			Arguement index1 = new Arguement("index", index + "");
			Arguement count1 = new Arguement("count", count + "");
			arrArguements.add(rooftopId);
			arrArguements.add(appraisalId);
			arrArguements.add(index1);
			arrArguements.add(count1);
			InteractiveApi.CallMethod(AppraisalsRegistrationHistory.this,
					"GetRegistrationHistory", arrArguements,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String callBackString) {
							JSONObject callBackObject = null;
							try {
								callBackObject = new JSONObject(callBackString);
								String Code = callBackObject
										.getString("ResponseCode");
								if (Code.equals("1")) {
									JSONArray arSalesTmp = callBackObject
											.getJSONArray("RegistrationHistoryVehiclesList");

									Log.i("SalesHistoryCount",
											callBackObject
													.getJSONArray(
															"RegistrationHistoryVehiclesList")
													.length() + "");

									// An empty history means nothing is bound yet, so the page
									// array itself becomes arHistory and a new adapter is set. An
									// empty first page keeps arHistory empty, so the next page
									// with rows takes this branch again.
									if (arHistory.length() == 0) {
										arHistory = arSalesTmp;
										adapter = new AppraisalsRegistrationHistoryAdapter(
												AppraisalsRegistrationHistory.this,
												arHistory);
										try {
											lvSalesList.setAdapter(adapter);

										} catch (Exception e) {
											e.printStackTrace();
										}
									} else {
										// Each row object is put into arHistory one by one, so the
										// adapter's array grows in place.
										for (int i = 0; i < arSalesTmp
												.length(); i++) {
											arHistory
													.put(arSalesTmp
															.getJSONObject(i));
										}

										adapter.notifyDataSetChanged();
										// Ends this load-more only after the new rows reach the
										// adapter.
										lvSalesList.onLoadMoreComplete();

									}

								} else if (Code.equals("4")) {
									// Code "4" after earlier rows means the list is complete. On
									// the first page it means there is nothing to show, so the
									// list is hidden and the no-data text is shown.
									if (arHistory.length() > 0) {
										loadMore = false;
										lvSalesList.onLoadMoreComplete();
									} else {
										lvSalesList.setVisibility(View.GONE);
										tv_nodatafound
												.setVisibility(View.VISIBLE);
									}

								} else if (index > 0) {
									index--;
									lvSalesList.onLoadMoreComplete();
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(String errorMsg) {
							// Only a load-more (index above 0) is rolled back, so the next
							// load-more asks for the same page again.
							if (index > 0) {
								index--;
								lvSalesList.onLoadMoreComplete();
							}
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// Hands the launching intent back with RESULT_OK; the slide animation set after finish
		// applies to this screen's exit.
		setResult(RESULT_OK, getIntent());
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void selectItem(int position) {
		inflater = LayoutInflater.from(this);
		// Replaces the frame's content with a freshly inflated copy of the layout and rebinds app.
		app = inflater.inflate(R.layout.appraisals_reghistory, null);
		FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
		frame.removeAllViews();
		frame.addView(app);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

}
