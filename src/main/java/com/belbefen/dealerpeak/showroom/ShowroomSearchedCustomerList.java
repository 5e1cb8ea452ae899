/*
 * Shows the customers found by a showroom search and pages in more results as the list scrolls.
 * onCreate inflates the list layout into content_frame and binds ShowroomSearchedCustomerAdapter
 * to the array from Global_Application.getJArraySearhedCustomerList. Each load-more event advances
 * index by count and calls SearchShowroomVisit, which resends the stored criteria from
 * Global_Application.showroomAddarguements with the new index and count. Returned imported leads
 * or customers are appended to that array and the adapter is refreshed. The loadmore flag stops
 * further requests once the server answers code 4 or 2, and a failed request rolls index back.
 */
package com.belbefen.dealerpeak.showroom;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.showroom.adapter.ShowroomSearchedCustomerAdapter;

import connectiondata.InteractiveApi;
import connectiondata.InteractiveApi.responseCallBack;

import cui.costum.android.widget.LoadMoreListView;
import cui.costum.android.widget.LoadMoreListView.OnLoadMoreListener;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowroomSearchedCustomerList extends CustomActionBar  implements OnClickListener{

	private ShowroomSearchedCustomerAdapter adapter;
	
	JSONArray arSearchedCustomer;
	
	Global_Application global_app;
	
	View app;
	LayoutInflater inflater;
	
	LoadMoreListView listSearchedCustomers;
	
	/**
	 * Offset of the most recently requested page; it starts at 0 and each load-more adds count
	 * first, so the first request asks for index 10, count 10.
	 */
	int index =0;
	int count = 10;
	/**
	 * Cleared by codes 4 and 2 and never set back to true here, so paging stops for the rest of
	 * this screen's life.
	 */
	private boolean loadmore=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		super.setSelectedPage(CustomActionBar.PAGE_SHOWROOM,"");
		
		try {

			inflater = LayoutInflater.from(this);

			getSupportActionBar().setTitle("Customer Info");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			global_app = (Global_Application) getApplication();
			
			if (app == null) {
				app = inflater.inflate(R.layout.showrom_searchedcustomerlist, null);
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
				frameLayout.removeAllViews();
				frameLayout.addView(app);
			}

			// Looked up on the inflated layout rather than the activity, so it needs app set by
			// the block above.
			listSearchedCustomers = (LoadMoreListView) app.findViewById(R.id.listSearchedCustomer_SSCL);

			// Later pages are appended to the array returned by the same getter and announced with
			// notifyDataSetChanged.
			adapter = new ShowroomSearchedCustomerAdapter(this, Global_Application.getJArraySearhedCustomerList());
			listSearchedCustomers.setAdapter(adapter);
			
			// Fetch the next page of results while more are available
			listSearchedCustomers.setOnLoadMoreListener(new OnLoadMoreListener() {
				
				@Override
				public void onLoadMore() {
					if(loadmore)
					{
						// Index moves forward before the request and onFailure subtracts count
						// again, so 10 becomes 20 and goes back to 10 on failure.
						index = index + count;
						SearchShowroomVisit(index, count);
					}
					else
					{
						// With paging stopped, no request is made, but onLoadMoreComplete is still
						// called to end the load-more state.
						listSearchedCustomers.onLoadMoreComplete();
					}
				}
			});

		} catch (Exception ex) {

			Toast.makeText(getApplicationContext(),"Some problem occure. Try Again!", Toast.LENGTH_SHORT).show();
		}

	}

	
	@Override
	public void onBackPressed() {

		setResult(RESULT_CANCELED);

		ShowroomSearchedCustomerList.this.finish();

		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case android.R.id.home:

			onBackPressed();

			break;

		default:

			break;
		}

		return true;
	}

	@Override
	public void selectItem(int position) {

		inflater = LayoutInflater.from(ShowroomSearchedCustomerList.this);
		app = inflater.inflate(R.layout.showrom_searchedcustomerlist, null);

		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);
	}


	@Override
	public void onClick(View v) {
		
		
		
	}
	
	/**
	 * The parameters shadow the fields of the same names; the caller has already advanced the
	 * field index.
	 */
	public void SearchShowroomVisit(int index, int count) {
		try {
			
			ArrayList<Arguement> arSearchCustomer = Global_Application.showroomAddarguements;
			ArrayList<Arguement> arguements = new ArrayList<Arguement>();

			Arguement argRoofID = new Arguement("rooftopID", String.valueOf(Global_Application.getRoofTopId()));

			// Reads the criteria at positions 1 to 5 of the stored search arguments; a list with
			// fewer than six entries throws into the outer catch.
			Arguement argFirstName = new Arguement("firstName", arSearchCustomer.get(1).getValue());
			Arguement arglastName = new Arguement("lastName", arSearchCustomer.get(2).getValue());
			Arguement argHomePhone = new Arguement("homePhone", arSearchCustomer.get(3).getValue());
			Arguement argCellPhone = new Arguement("cellPhone", arSearchCustomer.get(4).getValue());
			Arguement argEmail = new Arguement("email", arSearchCustomer.get(5).getValue());

			Arguement argIndex = new Arguement("index", String.valueOf(index));
			Arguement argCount = new Arguement("count", String.valueOf(count));

			arguements.add(argRoofID);

			arguements.add(argFirstName);
			arguements.add(arglastName);
			arguements.add(argHomePhone);
			arguements.add(argCellPhone);
			arguements.add(argEmail);

			// Paging arguments go last, after the rooftop and search fields.
			arguements.add(argIndex);
			arguements.add(argCount);

			InteractiveApi.CallMethod(this, "SearchCustomerVisit", arguements, new responseCallBack() {

				@Override
				public void onSuccess(String result) {

					if (result != null && !result.equals("")) {

						try {

							JSONObject objResult = new JSONObject(result);
							String ResponseCode = objResult.getString("ResponseCode");

							// Codes 10 and 11 carry the next page, as imported ADF leads or as
							// customers, and both are appended to the same shared array.
							if (ResponseCode.equals("10")) {

								JSONArray arGetImportedADFLeadsList = objResult.getJSONArray("GetImportedADFLeadsList");

								try {

									Log.i("ImportedADFLeadsList", result);

									for(int i=0; i< arGetImportedADFLeadsList.length(); i++)
									{
										Global_Application.getJArraySearhedCustomerList().put(arGetImportedADFLeadsList.get(i));
									}
									
									adapter.notifyDataSetChanged();

								} catch (Exception ex) {

									ex.printStackTrace();

								}

							} else if (ResponseCode.equals("11")) {

								JSONArray arSearchedCustomer = objResult.getJSONArray("GetCustomers");

								try {

									Log.i("CustomersList", result);

									for(int i=0; i< arSearchedCustomer.length(); i++)
									{
										Global_Application.getJArraySearhedCustomerList().put(arSearchedCustomer.get(i));
									}
									
									adapter.notifyDataSetChanged();

								} catch (Exception ex) {
									ex.printStackTrace();
								}

							} else if (ResponseCode.equals("4")) {

								// Code 4 stops paging and tells the user, code 2 stops it
								// silently, and other codes leave paging on.
								loadmore=false;
								Global_Application.showAlert("No Data Found", "Alert", ShowroomSearchedCustomerList.this);

							} else if (ResponseCode.equals("2")) {

								loadmore=false;
							}

						} catch (Exception ex) {
							ex.printStackTrace();
						} finally {
							// Runs for every non-empty reply, including unknown codes and JSON
							// errors, so the list always leaves its load-more state after one.
							listSearchedCustomers.onLoadMoreComplete();
						}

					}
				}

				@Override
				public void onFailure(String result) {
					// Qualified with the outer instance because the captured parameter index
					// cannot be assigned here; count is the captured parameter, which equals the
					// field's 10 when called from the listener.
					ShowroomSearchedCustomerList.this.index -= count;
					listSearchedCustomers.onLoadMoreComplete();
					Toast.makeText(getApplicationContext(),"Some problem occure. Try Again!", Toast.LENGTH_SHORT).show();
				}
			});
		} catch (Exception ex) {

			ex.printStackTrace();
		}
	}
}
