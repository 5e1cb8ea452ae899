/*
 * Shows a paged list of customers, filtered by values passed in the launching intent. onCreate
 * reads eleven filter extras into string fields and checks the application's view-customers flag.
 * It then either shows a permission dialog or registers a load-more listener and fetches the first
 * page. FindCustomerListFromWeb sends the filters plus index and count to the remote method, maps
 * each returned JSON row to a Customer and appends it to arCustomer, which CommunityAdapter
 * displays. index, loadMore and arCustomer are shared by the listener, the response callback and
 * onActivityResult, which resets all three to reload from page zero.
 */
package com.belbefen.dealerpeak.community;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;
import classes.Customer;

import com.belbefen.dealerpeak.Home_Screen;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.community.adapter.CommunityAdapter;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import cui.costum.android.widget.LoadMoreListView;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityList extends CustomActionBar implements
		View.OnClickListener, AdapterView.OnItemSelectedListener{
	int check = 0;
	// Layout
	LayoutInflater inflater;

	/**
	 * Root of the inflated community_list layout; both the empty-result label and the list live
	 * inside it once it is attached to content_frame.
	 */
	View app;
	EditText etCustomerLastname;
	TextView tv_nodatafound;
	LoadMoreListView listCustomers;

	/**
	 * Search filters sent with every request; each defaults to an empty string when the launching
	 * intent does not supply it.
	 */
	String  SalespersonId ="",
			ServiceadvisorId = "",
			CustomerName = "",
			StageId = "",
			DMSId = "",
			Company = "",
			Phone = "",
			Email = "",
			City = "",
			State = "",
			ZipCode = "";
	/**
	 * index is the zero-based page number sent to the server and Count the page size, so the third
	 * page request sends index=2, count=20.
	 */
	int index = 0,Count = 20;

	/**
	 * Cleared when the server reports no more rows or the list reaches 1000 entries; while false,
	 * load-more requests end without calling the server.
	 */
	boolean loadMore=true;

	String TAG="TAG CALLED";
	
	/**
	 * Created only when a response arrives while arCustomer is empty, and bound to that list;
	 * later pages mutate the same list and notify this adapter.
	 */
	CommunityAdapter adapter = null;
	ArrayList<Customer> arCustomer = new ArrayList<Customer>();
	
	Global_Application global_app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSelectedPage(PAGE_COMMUNITY, "");

		try {
			inflater = LayoutInflater.from(this);
			getSupportActionBar().setTitle("Community");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			global_app=(Global_Application)getApplication();
			if (app == null) {
				app = inflater.inflate(R.layout.community_list, null);
				// The inflated view is attached to content_frame before the findViewById calls
				// below, so the list lookup on the activity can find it.
				FrameLayout layout = (FrameLayout) findViewById(R.id.content_frame);
				layout.removeAllViews();
				layout.addView(app);
			}

			tv_nodatafound = (TextView)app.findViewById(R.id.tv_nodatafound);
			listCustomers =(LoadMoreListView) findViewById(R.id.listCommunity_communitylist);


			// The intent key for the service advisor is "ServiceAdvisorId", which differs in case
			// from the field name.
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				if (extras.containsKey("SalespersonId")) {
					SalespersonId = extras.getString("SalespersonId");
				}
				if (extras.containsKey("ServiceAdvisorId")) {
					ServiceadvisorId = extras.getString("ServiceAdvisorId");
				}
				if (extras.containsKey("CustomerName")) {
					CustomerName = extras.getString("CustomerName");
				}
				if (extras.containsKey("StageId")) {
					StageId = extras.getString("StageId");
				}
				if (extras.containsKey("DMSId")) {
					DMSId = extras.getString("DMSId");
				}
				if (extras.containsKey("Company")) {
					Company = extras.getString("Company");
				}
				if (extras.containsKey("Phone")) {
					Phone = extras.getString("Phone");
				}
				if (extras.containsKey("Email")) {
					Email = extras.getString("Email");
				}
				if (extras.containsKey("City")) {
					City = extras.getString("City");
				}
				if (extras.containsKey("State")) {
					State = extras.getString("State");
				}
				if (extras.containsKey("ZipCode")) {
					ZipCode = extras.getString("ZipCode");
				}
			}
			// The list is loaded only when the application flag equals "True", ignoring case; any
			// other value shows the dialog, and neither the load-more listener nor the first fetch
			// is set up.
			if(!global_app.getViewCustomers().equalsIgnoreCase("True")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getResources().getString(R.string.appName));
				builder.setMessage("Permission Denied."+"You Are Not Authorized To Access Community.");
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						Intent intent = new Intent(CommunityList.this, Home_Screen.class);
						startActivity(intent);
						overridePendingTransition(R.anim.push_right_in,
								R.anim.push_right_out);
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
			else {
				// Each scroll-triggered load advances index by one before fetching, so pages
				// arrive in order 1, 2, 3 after the initial page 0.
				listCustomers.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
					@Override
					public void onLoadMore() {
						if (loadMore) {
							index++;
							FindCustomerListFromWeb();
						} else {
							listCustomers.onLoadMoreComplete();
						}
					}
				});
				// Initial request, sent with index 0.
				FindCustomerListFromWeb();
			}

		}
		catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item is reported as handled, because the method returns true whatever the id;
		// the home arrow is routed to onBackPressed so it behaves like the back key.
		int id = item.getItemId();
		switch (id) {
			case android.R.id.home:
				onBackPressed();
				break;
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// The result is set before finish so the caller receives RESULT_CANCELED; the slide
		// transition is applied after finish for the closing animation.
		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);
	}

	/**
	 * Sends one page request built from the filter fields and the current index, and handles the
	 * reply asynchronously through the callback below.
	 */
	public void FindCustomerListFromWeb() {
		try {
			ArrayList<Arguement> arrayList = new ArrayList<Arguement>();
			Arguement arguement_dealerID = new Arguement("rooftopID", String.valueOf(Global_Application.getRoofTopId()));
			// Falls back to an empty string when no dealer name is stored, so the argument value
			// is never null.
			Arguement arguement_userID = new Arguement("UserId", Global_Application.getDealername() != null ? Global_Application.getDealername(): "");
			Arguement arguement_salespersonId = new Arguement("salesPersonId", SalespersonId);
			Arguement arguement_serviceadvisorId = new Arguement("serviceAdvisorId", ServiceadvisorId);
			Arguement arguement_customername = new Arguement("customerName", CustomerName);
			Arguement arguement_stageId = new Arguement("stageId", StageId);
			Arguement arguement_DMSId = new Arguement("dmsId", DMSId);
			Arguement arguement_company = new Arguement("company", Company);
			Arguement arguement_phone = new Arguement("phone", Phone);
			Arguement arguement_email = new Arguement("email", Email);
			Arguement arguement_city = new Arguement("city", City);
			Arguement arguement_state = new Arguement("state", State);
			Arguement arguement_zipcode = new Arguement("zipcode", ZipCode);
			Arguement arguement_Index = new Arguement("index", index + "");
			Arguement arguement_Count = new Arguement("count", Count + "");

			arrayList.add(arguement_dealerID);
			arrayList.add(arguement_userID);
			arrayList.add(arguement_salespersonId);
			arrayList.add(arguement_serviceadvisorId);
			arrayList.add(arguement_customername);
			arrayList.add(arguement_stageId);
			arrayList.add(arguement_DMSId);
			arrayList.add(arguement_company);
			arrayList.add(arguement_phone);
			arrayList.add(arguement_email);
			arrayList.add(arguement_city);
			arrayList.add(arguement_state);
			arrayList.add(arguement_zipcode);
			arrayList.add(arguement_Index);
			arrayList.add(arguement_Count);

			InteractiveApi.CallMethod(this,"FindCustomersForCommunityLazyLoading",arrayList,new InteractiveApi.responseCallBack() {
				@Override
				public void onSuccess(String result) {
					try {
						JSONObject resultJSON = new JSONObject(result);
						String responseCode = resultJSON.getString("ResponseCode");
						// ResponseCode "1" carries a GetCustomers array; "4" and "2" are handled
						// further down, and any other code leaves the screen unchanged.
						if(responseCode.equals("1")) {
							JSONArray GetCustomers = resultJSON.getJSONArray("GetCustomers");
							Log.i("searched customers", result);
							// When the list is empty, this is the first page, or the first after a
							// reload: rows are mapped and a new adapter is built and set on the
							// list.
							if(arCustomer.size()==0 || arCustomer==null) {
							Log.v(TAG, "ListView is empty and we got array of :" + GetCustomers.length());
							for (int i = 0; i < GetCustomers.length(); i++) {
								Customer customerdetails = new Customer();
								JSONObject customerjsonobject = GetCustomers.getJSONObject(i);
								customerdetails.setPermissionToText(DeskingUtils.GetJSONValue(customerjsonobject, "PermissionToText"));
								customerdetails.setCustomerId(DeskingUtils.GetJSONValue(customerjsonobject, "CUSTOMER_INDEX"));

								String customerfullname = "", customerFirstname = "", customerMiddlename = "", customerLastname = "";
								try {
									customerfullname = DeskingUtils.GetJSONValue(customerjsonobject, "CustomerFullname");
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									customerFirstname = DeskingUtils.GetJSONValue(customerjsonobject, "FIRST_NAME");
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									customerMiddlename = DeskingUtils.GetJSONValue(customerjsonobject, "MIDDLE_NAME");
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									customerLastname = DeskingUtils.GetJSONValue(customerjsonobject, "LAST_NAME");
								} catch (Exception e) {
									e.printStackTrace();
								}
								// The middle and last parts get a leading space only when they are
								// not blank, so first "Ann", middle "", last "Lee" joins to "Ann
								// Lee" rather than "Ann  Lee".
								if (!customerMiddlename.trim().equalsIgnoreCase("")) {
									customerMiddlename = " " + customerMiddlename;
								}
								if (!customerLastname.trim().equalsIgnoreCase("")) {
									customerLastname = " " + customerLastname;
								}
								String customerJoinedName = customerFirstname + customerMiddlename + customerLastname;

								// Prefer the server's full name, fall back to the joined name parts
								if (!customerfullname.trim().equalsIgnoreCase("")) {
									customerdetails.setCustomerFullName(DeskingUtils.GetJSONValue(customerjsonobject, "CustomerFullname"));
								} else {
									customerdetails.setCustomerFullName(customerJoinedName);
								}
								customerdetails.setCustomerDMSId(DeskingUtils.GetJSONValue(customerjsonobject, "DMSId"));
								customerdetails.setCustomerServiceAdvisorName(DeskingUtils.GetJSONValue(customerjsonobject, "ServiceAdvisor"));
								customerdetails.setCustomerLastContact(DeskingUtils.GetJSONValue(customerjsonobject, "LastContact"));
								customerdetails.setCustomerNextContact(DeskingUtils.GetJSONValue(customerjsonobject, "NextContact"));
								customerdetails.setCustomerSalespersonName(DeskingUtils.GetJSONValue(customerjsonobject, "Salesperson"));
								customerdetails.setCustomerBusDevRepId(DeskingUtils.GetJSONValue(customerjsonobject, "BusDevRepID"));
								customerdetails.setCustomerBusDevRepName(DeskingUtils.GetJSONValue(customerjsonobject, "BusDevRepName"));
								customerdetails.setCustomerSource(DeskingUtils.GetJSONValue(customerjsonobject, "Source"));
								customerdetails.setCustomerStage(DeskingUtils.GetJSONValue(customerjsonobject, "Stage"));
								customerdetails.setCustomerStatus(DeskingUtils.GetJSONValue(customerjsonobject, "Status"));
								customerdetails.setCustomerBirthday(DeskingUtils.GetJSONValue(customerjsonobject, "Birthday"));
								customerdetails.setCustomerHomePhone(DeskingUtils.GetJSONValue(customerjsonobject, "HomePhone"));
								customerdetails.setCustomerCellPhone(DeskingUtils.GetJSONValue(customerjsonobject, "CellPhone"));
								customerdetails.setCustomerWorkPhone(DeskingUtils.GetJSONValue(customerjsonobject, "WorkPhone"));

								arCustomer.add(customerdetails);
							}

							adapter = new CommunityAdapter(CommunityList.this, arCustomer);
							listCustomers.setAdapter(adapter);
						     }

							else if(arCustomer.size()>=1000){
								// Stop paging once the list holds 1000 customers
								loadMore = false;
								listCustomers.onLoadMoreComplete();
							}
							else {
								// Later pages use the same field mapping as the first page but
								// append to the existing list and refresh the already-bound
								// adapter instead of creating a new one.
								Log.v(TAG, "ListView is not empty and we got array of :" + GetCustomers.length());
								for (int i = 0; i < GetCustomers.length(); i++) {
									Customer customerdetails = new Customer();
									JSONObject customerjsonobject = GetCustomers.getJSONObject(i);
									customerdetails.setPermissionToText(DeskingUtils.GetJSONValue(customerjsonobject, "PermissionToText"));
									customerdetails.setCustomerId(DeskingUtils.GetJSONValue(customerjsonobject, "CUSTOMER_INDEX"));

									String customerfullname = "", customerFirstname = "", customerMiddlename = "", customerLastname = "";
									try {
										customerfullname = DeskingUtils.GetJSONValue(customerjsonobject, "CustomerFullname");
									} catch (Exception e) {
										e.printStackTrace();
									}
									try {
										customerFirstname = DeskingUtils.GetJSONValue(customerjsonobject, "FIRST_NAME");
									} catch (Exception e) {
										e.printStackTrace();
									}
									try {
										customerMiddlename = DeskingUtils.GetJSONValue(customerjsonobject, "MIDDLE_NAME");
									} catch (Exception e) {
										e.printStackTrace();
									}
									try {
										customerLastname = DeskingUtils.GetJSONValue(customerjsonobject, "LAST_NAME");
									} catch (Exception e) {
										e.printStackTrace();
									}
									if (!customerMiddlename.trim().equalsIgnoreCase("")) {
										customerMiddlename = " " + customerMiddlename;
									}
									if (!customerLastname.trim().equalsIgnoreCase("")) {
										customerLastname = " " + customerLastname;
									}
									String customerJoinedName = customerFirstname + customerMiddlename + customerLastname;

									if (!customerfullname.trim().equalsIgnoreCase("")) {
										customerdetails.setCustomerFullName(DeskingUtils.GetJSONValue(customerjsonobject, "CustomerFullname"));
									} else {
										customerdetails.setCustomerFullName(customerJoinedName);
									}
									customerdetails.setCustomerDMSId(DeskingUtils.GetJSONValue(customerjsonobject, "DMSId"));
									customerdetails.setCustomerServiceAdvisorName(DeskingUtils.GetJSONValue(customerjsonobject, "ServiceAdvisor"));
									customerdetails.setCustomerLastContact(DeskingUtils.GetJSONValue(customerjsonobject, "LastContact"));
									customerdetails.setCustomerNextContact(DeskingUtils.GetJSONValue(customerjsonobject, "NextContact"));
									customerdetails.setCustomerSalespersonName(DeskingUtils.GetJSONValue(customerjsonobject, "Salesperson"));
									customerdetails.setCustomerBusDevRepId(DeskingUtils.GetJSONValue(customerjsonobject, "BusDevRepID"));
									customerdetails.setCustomerBusDevRepName(DeskingUtils.GetJSONValue(customerjsonobject, "BusDevRepName"));
									customerdetails.setCustomerSource(DeskingUtils.GetJSONValue(customerjsonobject, "Source"));
									customerdetails.setCustomerStage(DeskingUtils.GetJSONValue(customerjsonobject, "Stage"));
									customerdetails.setCustomerStatus(DeskingUtils.GetJSONValue(customerjsonobject, "Status"));
									customerdetails.setCustomerBirthday(DeskingUtils.GetJSONValue(customerjsonobject, "Birthday"));
									customerdetails.setCustomerHomePhone(DeskingUtils.GetJSONValue(customerjsonobject, "HomePhone"));
									customerdetails.setCustomerCellPhone(DeskingUtils.GetJSONValue(customerjsonobject, "CellPhone"));
									customerdetails.setCustomerWorkPhone(DeskingUtils.GetJSONValue(customerjsonobject, "WorkPhone"));

									arCustomer.add(customerdetails);

								}
								// The adapter holds arCustomer, so notifying it shows the appended
								// rows; onLoadMoreComplete then reports the pending load to the
								// list as finished.
								adapter.notifyDataSetChanged();
								listCustomers.onLoadMoreComplete();
							}
						}
						else if(responseCode.equals("4")) {
							if (arCustomer.size() >0){
								loadMore = false;
								listCustomers.onLoadMoreComplete();

							}
							else {
								listCustomers.setVisibility(View.GONE);
								tv_nodatafound.setVisibility(View.VISIBLE);
								tv_nodatafound.setText("No Customers found,please change search criteria.");
							}
						}
						else if(responseCode.equals("2")) {
							listCustomers.setVisibility(View.GONE);
							tv_nodatafound.setVisibility(View.VISIBLE);
							tv_nodatafound.setText("Unable to Retrieve Customers data");
						}
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(String error) {
					// A failed page is rolled back so the next load-more asks for the same page
					// again: if page 3 fails, index returns to 2 and the next scroll requests 3.
					// Index never drops below 0.
					if (index > 0) {
						index--;
					}
					listCustomers.onLoadMoreComplete();
					Toast.makeText(CommunityList.this, "Unable to Retrieve Customers data", Toast.LENGTH_SHORT).show();
				}
			});
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
			// Only logs; resuming the screen does not refetch data.
			Log.v("TAg","Commnuity List");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	/**
	 * onClick and the two selection callbacks below do nothing here; they satisfy the interfaces
	 * the class declares.
	 */
	@Override
	public void onClick(View v) {

	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	/**
	 * Replaces the contents of content_frame with a freshly inflated community_list and stores it
	 * in app; the tv_nodatafound and listCustomers fields are not looked up again here.
	 */
	@Override
	public void selectItem(int position) {
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.community_list, null);
		FrameLayout layout =  (FrameLayout) findViewById(R.id.content_frame);
		layout.removeAllViews();
		layout.addView(app);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only a successful result for request code 8011 whose extras contain "ReloadData"
		// triggers a reload; any other result leaves the current list untouched.
		if (resultCode == RESULT_OK
				&& requestCode == 8011) {
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					if (extras.containsKey("ReloadData")) {
						// A new empty list plus index 0 makes the next response take the
						// first-page branch, which builds a new adapter over this list; loadMore
						// is re-enabled so paging can resume.
						arCustomer=new ArrayList<>();
						index=0;
						loadMore=true;
						FindCustomerListFromWeb();
					}
				}
			}
		}

		// The superclass still receives every result, including those handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

}
