/*
 * Shows a customer's notes in a paging list: onCreate builds the screen and asks getNotes for page
 * 0, and each load-more scroll raises noteIndex and asks for the next page. The response callback
 * creates the adapter on the first page and appends later pages to the same JSON array, which is
 * also stored in Global_Application.jaForCommunity. A static reference to the live instance is set
 * in onCreate and cleared in onDestroy.
 */
package com.belbefen.dealerpeak.customer;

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
import classes.NameValue;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.customer.adapter.CustomerNotesAdapter;

import connectiondata.InteractiveApi;

import cui.costum.android.widget.LoadMoreListView;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotestList extends CustomActionBar {

	View app;
	Global_Application global_app;
	LayoutInflater inflater;
	/**
	 * Points to the most recently created instance. It is overwritten on each onCreate and
	 * cleared when that instance is destroyed.
	 */
	public static NotestList notestList;
	LoadMoreListView lvNotes;
	TextView tv_nodatafound;

	boolean loadMore = true;
	String TAG = "TAG CALLED";
	JSONArray arNotes = new JSONArray();
	CustomerNotesAdapter noteAdapter;
	/**
	 * noteIndex is the page number sent with each request, starting at 0; noteCount is the page
	 * size.
	 */
	int noteIndex = 0, noteCount = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSelectedPage(PAGE_COMMUNITY, "RooftopPanel", "");
		// Set before the setup below, so the static reference exists even if the rest of onCreate
		// throws.
		notestList = this;

		try {
			inflater = LayoutInflater.from(this);

			getSupportActionBar().setTitle("Notes & Comments");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());

			global_app = (Global_Application) this.getApplication();
			if (app == null) {
				app = inflater.inflate(R.layout.community_leads, null);
				FrameLayout content_frame = (FrameLayout) findViewById(R.id.content_frame);
				content_frame.removeAllViews();
				content_frame.addView(app);
			}

			tv_nodatafound = (TextView) app.findViewById(R.id.tv_nodatafound);

			lvNotes = (LoadMoreListView) app.findViewById(R.id.lvLeads_communityleads);

			LinearLayout llNoteList = (LinearLayout) app.findViewById(R.id.llNoteList);
			llNoteList.setVisibility(View.VISIBLE);

			lvNotes.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
				public void onLoadMore() {
					if (loadMore) {
						noteIndex++;
						getNotes();
					} else {
						lvNotes.onLoadMoreComplete();
					}
				}
			});

			getNotes();

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
		}
	}

	public void getNotes() {
		try {

			ArrayList<Arguement> arguements = new ArrayList<Arguement>();
			Arguement arguement1 = new Arguement("CustomerID", Global_Application.getCustomerId());
			Arguement arguement2 = new Arguement("index", "" + noteIndex);
			Arguement arguement3 = new Arguement("count", "" + noteCount);

			arguements.add(arguement1);
			arguements.add(arguement2);
			arguements.add(arguement3);

			InteractiveApi.CallMethod(NotestList.this, "GetNotesByCustomerIDLazyLoading", arguements,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String jsonString) {
							try {
								JSONObject responseObj = new JSONObject(jsonString);
								String responseCode = responseObj.getString("ResponseCode");
								if (responseCode.equals("1")) {
									// Unlike the interaction list, the rows sit directly under
									// GetCustomersNotes rather than inside a Body object.
									JSONArray chartDataArray = responseObj.getJSONArray("GetCustomersNotes");
									Log.i("Customer Notes", jsonString);

									// An empty array marks the first page; the returned array
									// becomes the backing data for a new adapter.
									if (arNotes == null || arNotes.length() == 0) {
										arNotes = chartDataArray;
										Global_Application.jaForCommunity = arNotes;

										noteAdapter = new CustomerNotesAdapter(NotestList.this, arNotes);
										lvNotes.setAdapter(noteAdapter);

									} else {
										Log.v(TAG, "ListView is not empty and we got array of :" + chartDataArray.length());

										for (int i = 0; i < chartDataArray.length(); i++) {

											NameValue nv = new NameValue();
											JSONObject entry = chartDataArray.getJSONObject(i);
											// getString throws if an entry lacks EntryDate or
											// NoteContent. The outer catch then skips the
											// remaining rows, the refresh and the load-more
											// completion for this page.
											nv.setDate(entry.getString("EntryDate"));
											nv.setDescription(entry.getString("NoteContent"));
											arNotes.put(chartDataArray.getJSONObject(i));
										}

										Global_Application.jaForCommunity = arNotes;
										noteAdapter.notifyDataSetChanged();
										lvNotes.onLoadMoreComplete();
									}

								} else if (responseCode.equals("4")) {

									// With notes already shown, 4 ends paging. With none, an
									// adapter over the empty array is still set before the list is
									// hidden behind the empty text.
									if (arNotes.length() > 0) {
										loadMore = false;
										lvNotes.onLoadMoreComplete();
									} else {
										noteAdapter = new CustomerNotesAdapter(NotestList.this, arNotes);
										lvNotes.setAdapter(noteAdapter);
										lvNotes.setVisibility(View.GONE);
										tv_nodatafound.setVisibility(View.VISIBLE);
										tv_nodatafound.setText("No Notes Found");
									}

								} else if (responseCode.equals("2")) {
									// An error also ends paging, and nothing in this class sets
									// loadMore back to true, so later scrolls complete without
									// calling the server.
									loadMore = false;
									noteAdapter = new CustomerNotesAdapter(NotestList.this, arNotes);
									lvNotes.setAdapter(noteAdapter);
									lvNotes.setVisibility(View.GONE);
									tv_nodatafound.setVisibility(View.VISIBLE);
									tv_nodatafound.setText("Unable to retrieve Notes");
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(String message) {
							// Only a failed later page is rolled back and completed; a failed
							// first page (noteIndex 0) leaves the screen as it was and shows no
							// message.
							if (noteIndex > 0) {
								noteIndex--;
								lvNotes.onLoadMoreComplete();
							}
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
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
	protected void onDestroy() {
		// Clears the static only if it still points here, so an older instance destroyed after a
		// newer onCreate does not wipe the newer reference.
		if (notestList == this) {
			notestList = null;
		}
		super.onDestroy();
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
