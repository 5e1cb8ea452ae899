/*
 * Shows a customer's email replies in a paged list that grows as the user scrolls. SetControls
 * wires the load-more listener and starts the first request. Each GetCustomerEmails call sends
 * index and Count, and the returned entries are appended to one shared JSONArray that the adapter
 * displays. index, loadMore and list together hold the paging state: index rises before each
 * load-more and steps back on failure, and all three reset when request 77 returns. For push
 * launches the customer comes from the Id extra, otherwise from Global_Application.
 */
package com.belbefen.dealerpeak.community;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.community.adapter.EmailRepliesAdapter;

import connectiondata.InteractiveApi;

import cui.costum.android.widget.LoadMoreListView;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityEmailReplies extends CustomActionBar {
	View app;
	LayoutInflater inflater;
	Global_Application global_app;

	private LoadMoreListView listView;
	private EmailRepliesAdapter mAdapter;
	/**
	 * Single backing array for the adapter; pages are appended, so its length decides whether a
	 * reply creates the adapter or only notifies it.
	 */
	private JSONArray list = new JSONArray();
	/**
	 * Page counter sent as index: it rises by one per load-more, not by Count, so with Count 15
	 * the second request sends index 1, count 15.
	 */
	private int index = 0;
	private int Count = 15;
	public int Position;
	/**
	 * Cleared once a non-"1" reply arrives while rows already exist; after that, load-more only
	 * calls onLoadMoreComplete.
	 */
	boolean loadMore = true;

	private String fromPush = "false";
	private String id;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSelectedPage(PAGE_COMMUNITY, "");
		try {

			inflater = LayoutInflater.from(this);

			getSupportActionBar().setTitle("Emails");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			global_app = (Global_Application) getApplication();

			// The null check avoids inflating the layout again when selectItem has already set
			// app.
			if (app == null) {
				app = inflater.inflate(R.layout.email_replies, null);
				FrameLayout frame = (FrameLayout) this.findViewById(R.id.content_frame);
				frame.removeAllViews();
				frame.addView(app);
			}

			// Extras must be read before SetControls, since its first request picks the customer
			// id from fromPush and id.
			onNewIntent(getIntent());

			SetControls(app);

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle extras = intent.getExtras();
		if (extras != null) {
			fromPush = extras.getString("fromPush", "false");
			id = extras.getString("Id", "");
			type = extras.getString("Type", "");
			Log.d("on login:", fromPush + " " + id + " " + type);
		}
	}

	public void SetControls(View app) {

		listView = (LoadMoreListView) app.findViewById(R.id.lv_messages);

		listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {

				if (loadMore) {
					index++;
					GetEmailRepliesByLazyLoading(false);
				} else {
					listView.onLoadMoreComplete();
				}

			}
		});

		GetEmailRepliesByLazyLoading(true);
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 77 reloads from page 0 whatever the result code. Because list becomes an empty
		// array, the success path builds a new adapter instead of notifying the old one.
		if (requestCode == 77) {
			index = 0;
			loadMore = true;
			list = new JSONArray();
			GetEmailRepliesByLazyLoading(true);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * isshow is true for first loads and reloads and false for load-more calls, and is also handed
	 * to CallMethod. The callbacks use it to choose between ending a load-more and setting an
	 * adapter.
	 */
	private void GetEmailRepliesByLazyLoading(final boolean isshow) {
		try {
			String customerId = "";
			if (fromPush.equalsIgnoreCase("true")) {
				customerId = id;
			} else {
				customerId = Global_Application.getCustomerId();
			}
			ArrayList<Arguement> mylist = new ArrayList<Arguement>();
			Arguement argCustomerId = new Arguement("customerId", customerId);
			Arguement argIndex = new Arguement("index", "" + index);
			Arguement argCount = new Arguement("count", "" + Count);

			mylist.add(argCustomerId);
			mylist.add(argIndex);
			mylist.add(argCount);

			InteractiveApi.CallMethod(CommunityEmailReplies.this, "GetCustomerEmails", mylist, isshow, new InteractiveApi.responseCallBack() {

				@Override
				public void onSuccess(String result) {
					try {

						if (result != null && !result.equals("") && !result.equals("Error")) {

							JSONObject jObject = new JSONObject(result);
							String dealerResponseCode = jObject.get("ResponseCode").toString().trim();
							if (dealerResponseCode.equalsIgnoreCase("1")) {

								JSONArray jsMessageTemp = jObject.getJSONArray("GetCustEmailReplies");
								JSONArray jsDynamic = jsMessageTemp;

								if (list.length() == 0 || list == null) {
									try {
										for (int i = 0; i < jsDynamic.length(); i++) {
											list.put(jsDynamic.getJSONObject(i));
										}
									} catch (Exception e) {
										e.printStackTrace();
									}

									mAdapter = new EmailRepliesAdapter(CommunityEmailReplies.this, list);
									listView.setAdapter(mAdapter);
								} else {
									try {
										for (int i = 0; i < jsDynamic.length(); i++) {
											list.put(jsDynamic.getJSONObject(i));
										}
									} catch (Exception e1) {
										e1.printStackTrace();
									}

									mAdapter.notifyDataSetChanged();
									listView.onLoadMoreComplete();
								}

							} else {
								// A non-"1" code after rows exist ends paging; with no rows yet,
								// an adapter over the empty list is set so the list is still
								// shown.
								if (list.length() > 0) {
									loadMore = false;
									listView.onLoadMoreComplete();
								} else {
									mAdapter = new EmailRepliesAdapter(CommunityEmailReplies.this, list);
									listView.setAdapter(mAdapter);
								}
							}

						} else if (!isshow) {
							listView.onLoadMoreComplete();
						} else {
							mAdapter = new EmailRepliesAdapter(CommunityEmailReplies.this, list);
							listView.setAdapter(mAdapter);
						}

					} catch (Exception e) {
						e.printStackTrace();
						mAdapter = new EmailRepliesAdapter(CommunityEmailReplies.this, list);
						listView.setAdapter(mAdapter);
					}
				}

				@Override
				public void onFailure(String result) {
					if (!isshow) {
						// Stepping back makes the next load-more retry the same page: index 1
						// fails and drops to 0, and the next scroll sends 1 again. A failed first
						// load sets no adapter.
						index--;
						listView.onLoadMoreComplete();
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void selectItem(int temp) {
		// Replaces the content frame's views with a newly inflated email_replies layout and stores
		// it in app, the view SetControls looks the list up in.
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.email_replies, null);
		FrameLayout frame = (FrameLayout) this.findViewById(R.id.content_frame);
		frame.removeAllViews();
		frame.addView(app);
	}
}
