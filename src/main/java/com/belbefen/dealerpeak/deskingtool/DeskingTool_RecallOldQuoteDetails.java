/*
 * Shows the sub deals of one deal as a list that loads page by page as the user scrolls. onCreate
 * inflates the layout, reads the deal ID from the launching intent, wires the list's load-more
 * listener and asks for the first page. GetSubDeals sends the request, and its callback either
 * installs a new adapter on the first page or appends later pages to the shared JSON array. The
 * listener and the callback share index, loadMore and arQuotesDetails. Back and the home button
 * both cancel and slide out.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.deskingtool.adapter.DeskingToolQuotesDetailsAdapter;

import connectiondata.InteractiveApi;

import cui.costum.android.widget.LoadMoreListView;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeskingTool_RecallOldQuoteDetails extends CustomActionBar implements View.OnClickListener {
	

	/**
	 * Holds every sub deal received so far. It stays empty until a response with code "1" arrives,
	 * and its length decides whether a response replaces it or is appended to it.
	 */
	JSONArray arQuotesDetails=new JSONArray();
	LayoutInflater inflater;
	View app;
	Global_Application global_app;
	LoadMoreListView lvQuotes;
	DeskingToolQuotesDetailsAdapter adapter;
	/**
	 * Sent as "index" with every request. It starts at 0 and rises by one per load-more request,
	 * while count stays 10.
	 */
	int index = 0;
	int count = 10;
	/**
	 * Cleared only when the server answers "4" after at least one page is shown. From then on, the
	 * listener just closes the loading footer.
	 */
	boolean loadMore = true;
	String dealID="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSelectedPage(PAGE_DESKINGTOOL, "");
		try {
			inflater = LayoutInflater.from(this);
			getSupportActionBar().setTitle("Recall Old Quote Details");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			// On first creation app is null, so the layout is inflated once and replaces whatever
			// the base activity placed in content_frame.
			if (app == null) {
				app = inflater.inflate(R.layout.desking_tool_roqdetails, null);
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
				frameLayout.removeAllViews();
				frameLayout.addView(app);
			}
			
			
			Bundle extras = getIntent().getExtras();
			// An empty DealID closes the screen. With no extras at all, dealID stays "" and the
			// request is still sent.
			if (extras != null) {
				dealID = extras.getString("DealID");
				if(TextUtils.isEmpty(dealID)) {
					onBackPressed();
					return;
				}
			}
			
						
			global_app = (Global_Application) getApplication();

			lvQuotes = (LoadMoreListView) app.findViewById(R.id.lvQuotes_deskingQuoteDetails);

			lvQuotes.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
				@Override
				public void onLoadMore() {
					// Do the work to load more items at the end of list here
					if(loadMore){
						// Raised before the request so the next page is asked for. onFailure
						// lowers it again, so a retry asks for the same page.
						index++;
						GetSubDeals();
					}
					else{
						lvQuotes.onLoadMoreComplete();
					}
				}
			});
			
			GetSubDeals();
			
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
		}
	}

	public void GetSubDeals() {
		try {

			
			
			// Request parameters are rooftop ID, index, count, deal ID and the application's zip
			// code, all sent as strings.
			final ArrayList<Arguement> arrrayList = new ArrayList<Arguement>();
			Arguement RoofTopID=new Arguement("rooftopId",String.valueOf(Global_Application.getRoofTopId()));
			Arguement Index=new Arguement("index",index+"");
			Arguement Count=new Arguement("count",count+"");
			Arguement dID=new Arguement("dealID",dealID);
			Arguement ZipCode=new Arguement("zipCode",global_app.getNewzipcode());
			
			arrrayList.add(RoofTopID);
			arrrayList.add(Index);
			arrrayList.add(Count);
			arrrayList.add(dID);
			arrrayList.add(ZipCode);
						
			InteractiveApi.CallMethod(this, "GetRecallSubDealsForDesking", arrrayList,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String result) {
							if (result != null && !result.equals("")) {
								try {
									JSONObject jsonResponse = new JSONObject(result);
									String responseCode = jsonResponse.getString("ResponseCode");
									String responseMsg = jsonResponse.getString("ResponseMsg");
									if (responseCode.equals("1")) {
										Log.v("TAG","response is :"+result);
										JSONArray array = jsonResponse.getJSONArray("GetVehicleDeals");
										// On the first page, the received array becomes the
										// backing list for a new adapter. On later pages, each
										// object is copied into that same array and the list is
										// refreshed.
										if(arQuotesDetails.length()==0){
											arQuotesDetails = array;
											adapter = new DeskingToolQuotesDetailsAdapter(DeskingTool_RecallOldQuoteDetails.this, arQuotesDetails,"1");
											
											try {
												lvQuotes.setAdapter(adapter);
			                                } catch (Exception e) {
				                                e.printStackTrace();
			                                }
										}
										else{
											for (int i = 0; i < array.length(); i++) {
												arQuotesDetails.put(array.getJSONObject(i));
											}
											adapter.notifyDataSetChanged();
											lvQuotes.onLoadMoreComplete();
										}
										
									} else if(responseCode.equals("4")){
										// Code "4" with rows already shown means paging has ended.
										// With nothing shown yet, it means the deal has no sub
										// deals.
										if (arQuotesDetails.length() > 0) {
											loadMore = false;
											lvQuotes.onLoadMoreComplete();
											
										} else {
											global_app.showAlert("No Sub Deal Found", "DealerPeak Plus",DeskingTool_RecallOldQuoteDetails.this, true);
										}
									} else if(responseCode.equals("2")){
										global_app.showAlert("Unable to retrieve Sub Deals", "DealerPeak Plus",DeskingTool_RecallOldQuoteDetails.this, true);
										Log.v("GAT",""+responseMsg);
									}

								} catch (Exception e) {
									e.printStackTrace();
								}
								
							
							}
							else{
								global_app.showAlert("Unable to retrieve Sub Deals", "DealerPeak Plus",	DeskingTool_RecallOldQuoteDetails.this, true);
								
							}
							// Runs after every non-failure response, including error codes and
							// empty results, so the footer never stays in its loading state.
							try {
	                            lvQuotes.onLoadMoreComplete();
                            } catch (Exception e) {
	                            e.printStackTrace();
                            }

						}

						@Override
						public void onFailure(String result) {
							// Undoes the increment from onLoadMore. For example, if the request
							// for index 2 fails, index drops to 1, and the next scroll asks for 2
							// again.
							if (index > 0)
								index--;
							Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
							lvQuotes.onLoadMoreComplete();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Returns RESULT_CANCELED with the launching intent, then slides back to the right.
		setResult(RESULT_CANCELED,getIntent());
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// The action bar's home arrow behaves exactly like the back key.
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	
	public void selectItem(int position) {
		// Inflates a fresh copy of the layout and swaps it into content_frame, replacing the view
		// held in app.
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.desking_tool_roqdetails, null);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);

	}

}
