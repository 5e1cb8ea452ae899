/*
 * Shows a customer's interaction history in a paging list: onCreate builds the screen and requests
 * the first page, and each load-more scroll asks getCustomerInteractions for the next one. The
 * page number, the loadMore flag and the accumulated JSON array are shared between the scroll
 * listener and the response callback. The first successful page creates the adapter, and later
 * pages append to the same array and refresh it. A result from a child screen triggers
 * reloadCustomerInteraction, which resets that state and starts over, and the back press then
 * reports the change to the caller.
 */
package com.belbefen.dealerpeak.customer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.customer.adapter.CustomerinteractionAdapter;

import connectiondata.InteractiveApi;

import cui.costum.android.widget.LoadMoreListView;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerInteractionList extends CustomActionBar {

	View app;
	Global_Application global_app;
	LayoutInflater inflater;
	LoadMoreListView lvLeads;
	TextView tv_nodatafound;

	JSONArray arCustomerLeads = new JSONArray();
	/**
	 * index is the page number sent to the server, starting at 0; count is the page size sent with
	 * it.
	 */
	int index = 0, count = 20;
	/**
	 * Cleared when the server answers 4 after rows exist, so further scrolls end without a
	 * request.
	 */
	boolean loadMore = true;
	String TAG = "TAG CALLED";
	CustomerinteractionAdapter adapter = null;
	String customerObj = "";
	/**
	 * Set once a child screen reported a change; it makes onBackPressed return result 77 to the
	 * caller.
	 */
	boolean isUpdated = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSelectedPage(PAGE_COMMUNITY, "");

		try {
			inflater = LayoutInflater.from(this);

			getSupportActionBar().setTitle("Customer Interaction");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());

			Intent j = getIntent();
			// If the intent has no extras, getExtras() returns null and the outer catch shows the
			// failure toast instead of building the list.
			customerObj = j.getExtras().getString("customerData");

			global_app = (Global_Application) this.getApplication();
			if (app == null) {
				app = inflater.inflate(R.layout.community_leads, null);
				FrameLayout content_frame = (FrameLayout) findViewById(R.id.content_frame);
				content_frame.removeAllViews();
				content_frame.addView(app);
			}

			tv_nodatafound = (TextView) app.findViewById(R.id.tv_nodatafound);

			lvLeads = (LoadMoreListView) app.findViewById(R.id.lvLeads_communityleads);

			LinearLayout llLeads = (LinearLayout) app.findViewById(R.id.llLeads);
			llLeads.setVisibility(View.VISIBLE);

			lvLeads.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
				public void onLoadMore() {
					// The page number is raised before the request, and onFailure lowers it again
					// so the same page is asked for on the next scroll. For example, index 2
					// fails, drops back to 1, and the next scroll requests 2 again.
					if (loadMore) {
						index++;
						getCustomerInteractions();
					} else {
						lvLeads.onLoadMoreComplete();
					}
				}
			});

			getCustomerInteractions();

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Requests one page. ResponseCode "1" carries rows, "4" means no more rows (or none at all
	 * when nothing is loaded yet), and "2" shows an error text. onFailure steps back a failed
	 * next page, ends any pending load-more and shows a toast.
	 */
	public void getCustomerInteractions() {
		try {

			ArrayList<Arguement> arguements = new ArrayList<Arguement>();
			Arguement arguement1 = new Arguement("customerId", Global_Application.getCustomerId());
			Arguement arguement2 = new Arguement("index", "" + index);
			Arguement arguement3 = new Arguement("count", "" + count);

			arguements.add(arguement1);
			arguements.add(arguement2);
			arguements.add(arguement3);

			InteractiveApi.CallMethod(CustomerInteractionList.this, "GetCustomerInteractions", arguements,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String jsonString) {
							try {
								JSONObject responseObj = new JSONObject(jsonString);
								String responseCode = responseObj.getString("ResponseCode");

								if (responseCode.equals("1")) {
									JSONObject bodyObj = responseObj.getJSONObject("Body");
									JSONArray chartDataArray = bodyObj.getJSONArray("InteractionList");
									Log.i("Customer Leads", jsonString);

									// An empty array marks the first page, including after a
									// reload, so this branch swaps in the returned array and a new
									// adapter rather than appending.
									if (arCustomerLeads == null || arCustomerLeads.length() == 0) {
										Log.v(TAG,
												"ListView is empty and we got array of :" + chartDataArray.length());

										arCustomerLeads = chartDataArray;
										Global_Application.jaForCommunity = arCustomerLeads;
										adapter = new CustomerinteractionAdapter(CustomerInteractionList.this,
												arCustomerLeads);
										lvLeads.setAdapter(adapter);
										lvLeads.setVisibility(View.VISIBLE);
										tv_nodatafound.setVisibility(View.GONE);
									} else {
										Log.v(TAG, "ListView is not empty and we got array of :" + chartDataArray.length());

										try {
											// A bad entry stops the copy at that point, but the
											// rows added so far are kept and the list still
											// refreshes.
											for (int i = 0; i < chartDataArray.length(); i++) {
												arCustomerLeads.put(chartDataArray.getJSONObject(i));
											}
										} catch (Exception e) {
											e.printStackTrace();
										}

										Global_Application.jaForCommunity = arCustomerLeads;
										adapter.notifyDataSetChanged();
										lvLeads.onLoadMoreComplete();
									}

								} else if (responseCode.equals("4")) {

									if (arCustomerLeads.length() > 0) {
										loadMore = false;
										lvLeads.onLoadMoreComplete();
									} else {
										lvLeads.setVisibility(View.GONE);
										tv_nodatafound.setVisibility(View.VISIBLE);
										tv_nodatafound.setText("No Customer Interaction Found");
									}

								} else if (responseCode.equals("2")) {

									lvLeads.setVisibility(View.GONE);
									tv_nodatafound.setVisibility(View.VISIBLE);
									tv_nodatafound.setText("Unable to Find Customer Interaction");
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(String message) {
							if (index > 0) {
								index--;
							}
							lvLeads.onLoadMoreComplete();
							Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void reloadCustomerInteraction() {
		// A fresh empty array makes the next successful response take the first-page branch and
		// rebuild the adapter.
		arCustomerLeads = new JSONArray();
		loadMore = true;
		index = 0;
		count = 20;
		getCustomerInteractions();
	}

	/*
	 * Handle intent response
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Only this request and result pair reloads the list; 77 is also the result this screen
		// returns on back when it was updated.
		if (resultCode == 77 && requestCode == 4543) {
			// Refresh CustomerInteractionList

			isUpdated = true;
			reloadCustomerInteraction();
		}
	}

	/*
	 * Handle back press
	 */
	@Override
	public void onBackPressed() {
		if (isUpdated) {
			setResult(77);
		}
		finish();
		overridePendingTransition(com.belbefen.dealerpeak.R.anim.slide_right_in, com.belbefen.dealerpeak.R.anim.slide_right_out);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void selectItem(int position) {
		inflater = LayoutInflater.from(this);

		app = inflater.inflate(R.layout.community_leads, null);
		FrameLayout content_frame = (FrameLayout) findViewById(R.id.content_frame);
		content_frame.removeAllViews();
		content_frame.addView(app);

	}

}
