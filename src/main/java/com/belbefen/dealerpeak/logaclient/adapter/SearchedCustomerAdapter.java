/*
 * Shows a list of Customer records as rows with name, email, address and a formatted cell number,
 * and turns a tap on a row into a customer selection for whichever screen started the search. On a
 * tap, the customer's fields are copied into static state on Global_Application. The activity
 * recorded by getComingFromThisActivity then decides what happens next: finish with RESULT_OK,
 * reopen SearchAppraisal, link the customer to the current appraisal on the server, hand the
 * customer back with result 77, or open SearchedCustomerDetail. The server link runs
 * asynchronously. Its success handler loads the first returned appraisal into application state
 * before moving on to an appraisal screen. Row position travels from getView to the click handler
 * through the row container's tag.
 */
package com.belbefen.dealerpeak.logaclient.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import classes.Arguement;
import classes.Customer;

import com.belbefen.dealerpeak.Home_Screen;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.ZBarScannerActivity;
import com.belbefen.dealerpeak.appraisals.Add_By_Vin;
import com.belbefen.dealerpeak.appraisals.AppraisalSelectCustomer;
import com.belbefen.dealerpeak.appraisals.Appraisals;
import com.belbefen.dealerpeak.appraisals.Appraisals_Detail;
import com.belbefen.dealerpeak.appraisals.ExistingAppraisal;
import com.belbefen.dealerpeak.appraisals.Quickadd;
import com.belbefen.dealerpeak.appraisals.SearchAppraisal;
import com.belbefen.dealerpeak.leads.LeadTaskManagerAdd;
import com.belbefen.dealerpeak.leads.lead_new.LeadManagerActivity;
import com.belbefen.dealerpeak.logaclient.SearchCustomer;
import com.belbefen.dealerpeak.logaclient.SearchedCustomerDetail;
import com.belbefen.dealerpeak.taskmanager.TaskManagerAdd;
import com.belbefen.dealerpeak.taskmanager.TaskManagerList;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONObject;

public class SearchedCustomerAdapter extends BaseAdapter implements Filterable {

	/**
	 * The caller's list is stored as is, not copied, so getCount, getItem and getView always read
	 * the caller's current contents.
	 */
	ArrayList<Customer> arCustomers;
	Context ctx;
	Global_Application global_app;
	Typeface face;
	Typeface faceBold;
	/**
	 * Both default to empty and are set only by the four-argument constructor. They are stamped
	 * onto the chosen customer just before the detail screen opens.
	 */
	String AdSource="",ContactType="";

	/**
	 * ctx must be an Activity: it is cast here to reach the application, and later to start
	 * activities, finish and set results. Any other Context fails with a ClassCastException.
	 */
	public SearchedCustomerAdapter(Context ctx, ArrayList<Customer> customerparser1) {
		this.arCustomers = customerparser1;
		this.ctx = ctx;
		inflator = (LayoutInflater) ctx.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		global_app = (Global_Application) ((Activity) ctx).getApplication();
		face = Typeface.createFromAsset(ctx.getAssets(), Global_Application.ApplicationFontTypeName);
		faceBold = Typeface.createFromAsset(ctx.getAssets(), Global_Application.ApplicationFontNexaBold);
		Log.i("SearchedCustomerAdapter", customerparser1.size() + "  jsonArrayLendght");
	}

	/**
	 * Does the same setup as the two-argument constructor and also keeps ContactType and AdSource
	 * for the detail-screen branch. ctx is assigned first because the following lines read the
	 * field, not ctx2.
	 */
	public SearchedCustomerAdapter(Context ctx2, ArrayList<Customer> customerlist,String ContactType,String AdSource) {

		this.arCustomers = customerlist;
		this.ctx = ctx2;
		inflator = (LayoutInflater) ctx.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		global_app = (Global_Application) ((Activity) ctx).getApplication();
		face = Typeface.createFromAsset(ctx.getAssets(), Global_Application.ApplicationFontTypeName);
		faceBold = Typeface.createFromAsset(ctx.getAssets(), Global_Application.ApplicationFontNexaBold);
		Log.i("SearchedCustomerAdapter", customerlist.size() + "  jsonArrayLendght");
		this.AdSource=AdSource;
		this.ContactType=ContactType;
	}

	@Override
	public int getCount() {

		return arCustomers.size();
	}

	@Override
	public Customer getItem(int location) {

		Log.i("Position====", "" + location);

		try {
			return arCustomers.get(location);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	@Override
	public long getItemId(int position) {

		// Every row reports id 0; rows are told apart by the position stored in the row's tag
		// instead.
		return 0;
	}

	/**
	 * Assigned by both constructors; used only to inflate a new row when no recycled view is
	 * offered.
	 */
	LayoutInflater inflator;
	Display display;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Customer item = new Customer();

		Log.i("Position==== getView ", "" + position);
		try {
			Log.i("object ", arCustomers.get(position).toString());

		} catch (Exception e2) {
			e2.printStackTrace();
		}

		// Recycled rows are reused as they are, so every field and the click listener below must
		// be set again on each call or stale data from another customer would remain.
		if (convertView == null) {

			convertView = inflator.inflate(R.layout.searchedcustlist_row_layout, null);
			display = ((Activity) ctx).getWindowManager().getDefaultDisplay();

		}

		TextView tvCustName = (TextView) convertView.findViewById(R.id.tvCustomerName_SCL);
		TextView tvEmail = (TextView) convertView.findViewById(R.id.tvEmail_SCL);

		TextView tvPhone = (TextView) convertView.findViewById(R.id.tvPhone_SCL);
		TextView tvAddress = (TextView) convertView.findViewById(R.id.tvAddress_SCL);
		ImageView ivRightArrow = (ImageView) convertView.findViewById(R.id.ivRightArrow_SCL);

		try {

			// Parts are joined raw first only to test for blankness. For example, "", "" and ""
			// give "  ", which trims to empty and shows "N/A". "ann", "" and "lee" are not blank,
			// so each part goes through ConvertToCaps and the parts are joined with single spaces,
			// leaving a double space where the middle name is missing.
			String fullName = arCustomers.get(position).getCustomerFirstName() + " " + arCustomers.get(position).getCustomerMiddleName() + " " + arCustomers.get(position).getCustomerLastName();
			if (android.text.TextUtils.isEmpty(fullName.trim())) {
				fullName = "N/A";
			}else{
				fullName = Global_Application.ConvertToCaps(arCustomers.get(position).getCustomerFirstName()) + " "+
						Global_Application.ConvertToCaps(arCustomers.get(position).getCustomerMiddleName()) +  " "+
						Global_Application.ConvertToCaps(arCustomers.get(position).getCustomerLastName());
			}

			tvCustName.setText(fullName);

			// A null email throws here. The outer catch then skips the address, phone and click
			// listener for this row, which keeps whatever the recycled view last held.
			if (android.text.TextUtils.isEmpty((arCustomers.get(position).getCustomerEmail().trim())))
				tvEmail.setText("N/A");
			else
				tvEmail.setText(arCustomers.get(position).getCustomerEmail());

			// The street line appears only when address plus address2 is non-blank, and it ends
			// with a newline. For example, "12 Elm", "", "Troy" and "NY" give "12 Elm \nTroy NY".
			// When every part is empty, the result is " ", which trims to empty and becomes "N/A".
			String address = "";
			if (!android.text.TextUtils.isEmpty(
					(arCustomers.get(position).getCustomerAddress() + " " + arCustomers.get(position).getCustomerAddress2()).trim())) {
				address = arCustomers.get(position).getCustomerAddress() + " " + arCustomers.get(position).getCustomerAddress2() + "\n";
			}
			address = address + arCustomers.get(position).getCustomerCity() + " " + arCustomers.get(position).getCustomerState();
			if (android.text.TextUtils.isEmpty((address.trim()))) {
				address = "N/A";
			}

			tvAddress.setText(address);

			// See phoneNumber for the formatting rule and its results on short input.
			String CellNumber = phoneNumber(arCustomers.get(position).getCustomerCellPhone());

			tvPhone.setText(CellNumber);

			LinearLayout llMain = (LinearLayout) convertView.findViewById(R.id.llCustMain_SCL);

			// The position is stored on the view so the click handler can find the customer. It is
			// rewritten on every bind, so a recycled row always reports the position it currently
			// shows.
			llMain.setTag(position);

			llMain.setBackground(ctx.getResources().getDrawable(R.drawable.tablerow_behaviour_drawble));

			// A new listener replaces the previous one on each bind. It reads the position from
			// the tag instead of capturing it.
			llMain.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					LinearLayout llMain = (LinearLayout) v;
					int pos = Integer.parseInt(v.getTag().toString());
					Customer item = getItem(pos);
					try {
						//do not set customer id for Appraisal
						if(!AppraisalSelectCustomer.from_screen.equalsIgnoreCase("Appraisal")){
							Global_Application.setShowroomCustCustomerID(item.getCustomerId());
							Global_Application.setCustomerId(item.getCustomerId());
						}
						
						// Later screens read the selection from these static fields instead of
						// from an intent, so they must be filled before any branch below navigates
						// or finishes.
						Global_Application.setShowroomCustFirstName(item.getCustomerFirstName());
						Global_Application.setShowroomCustMiddleName(item.getCustomerMiddleName());
						Global_Application.setShowroomCustLastName(item.getCustomerLastName());

						Global_Application.setTaskCustomerInfo(item.getCustomerFirstName() + " " + item.getCustomerLastName());

						Global_Application.setShowroomCustEmail(item.getCustomerEmail());
						Global_Application.setShowroomCustHomePhone(item.getCustomerHomePhone());
						Global_Application.setShowroomCustCellPhone(item.getCustomerCellPhone());
						Global_Application.setShowroomCustAddress(item.getCustomerAddress());
						Global_Application.setShowroomCustAddress2(item.getCustomerAddress2());
						Global_Application.setShowroomCustCity(item.getCustomerCity());
						Global_Application.setShowroomCustState(item.getCustomerState());
						Global_Application.setShowroomCustZipCode(item.getCustomerZipCode());
						Global_Application.setShowroomCustBirthDay(item.getCustomerBirthday());
						Global_Application.setCustSalespersonId(item.getCustomerSalespersonId());
						Global_Application.setCustSecondarySalespersonId(item.getCustomerSecondarySalespersonId());

						// CUST_CODE is set unconditionally, unlike the IDs guarded above.
						Global_Application.setCUST_CODE(item.getCustomerId());
						
						
						Global_Application.setAppraisalCustomerFirstName(item.getCustomerFirstName());
						Global_Application.setAppraisalCustomerLastName(item.getCustomerLastName());
						Global_Application.setAppraisalCustomerEmail(item.getCustomerEmail());
						Global_Application.setAppraisalCustomerAddress(item.getCustomerAddress());
						Global_Application.setAppraisalCustomerCity(item.getCustomerCity());
						Global_Application.setAppraisalCustomerState(item.getCustomerState());
						Global_Application.setAppraisalCustomerZip(item.getCustomerZipCode());
					} catch (Exception ie) {
						ie.printStackTrace();
					}

					
					// The first matching type wins, so order matters. A new origin screen needs
					// its own branch placed ahead of the final else, or it falls through to the
					// Appraisal or detail handling.
					if (Global_Application.getComingFromThisActivity() instanceof SearchAppraisal) {
						Intent intentSearchedApp = new Intent((Activity) ctx, SearchAppraisal.class);

						// Marks this search as the origin for the SearchAppraisal screen that
						// opens next.
						Global_Application.setComingFromThisActivity(new SearchCustomer());
						((Activity) ctx).startActivity(intentSearchedApp);
						((Activity) ctx).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

					} else if (Global_Application.getComingFromThisActivity() instanceof TaskManagerAdd) {
						((Activity) ctx).setResult(Activity.RESULT_OK);
						((Activity) ctx).finish();
						((Activity) ctx).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
					} else if (Global_Application.getComingFromThisActivity() instanceof TaskManagerList) {
						((Activity) ctx).setResult(Activity.RESULT_OK);
						((Activity) ctx).finish();
						((Activity) ctx).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

					} else if(Global_Application.getComingFromThisActivity() instanceof LeadManagerActivity){
						((Activity) ctx).setResult(Activity.RESULT_OK);
						((Activity) ctx).finish();
						((Activity) ctx).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

					}else if (Global_Application.getComingFromThisActivity() instanceof LeadTaskManagerAdd) {
						Intent ii = new Intent(ctx, LeadTaskManagerAdd.class);
						// Records SearchCustomer as the origin before finishing with RESULT_OK, so
						// the returning LeadTaskManagerAdd sees a search result.
						Global_Application.setComingFromThisActivity(new SearchCustomer());
						((Activity) ctx).setResult(Activity.RESULT_OK);
						((Activity) ctx).finish();
						((Activity) ctx).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
					} else if (Global_Application.getComingFromThisActivity() instanceof Add_By_Vin
							|| Global_Application.getComingFromThisActivity() instanceof Quickadd
							|| Global_Application.getComingFromThisActivity() instanceof ZBarScannerActivity
							|| Global_Application.getComingFromThisActivity() instanceof ExistingAppraisal || Global_Application.getComingFromThisActivity() instanceof Home_Screen) {


						
						// Navigation for these origins happens later, inside the server callback,
						// and only when the link succeeds.
						LinkCustomerWithAppraisal();

					} else {
						
						// In the Appraisal flow, the whole Customer goes back to the caller under
						// KEY_CUSTOMEROBJ with result code 77. Putting it in an intent requires
						// Customer to be Parcelable or Serializable.
						if(AppraisalSelectCustomer.from_screen.equalsIgnoreCase("Appraisal")){
							Intent returnIntent = new Intent();
							returnIntent.putExtra(SearchCustomer.KEY_CUSTOMEROBJ,item);
							((Activity) ctx).setResult(77,returnIntent);
							((Activity) ctx).finish();
							
						}
						else{
							// Both values are empty unless the four-argument constructor was used.
							item.setCustomerContactType(ContactType);
							item.setCustomerAdSource(AdSource);
							
							Intent intent2 = new Intent(ctx, SearchedCustomerDetail.class);
							// The flag is cleared both globally and on the item, so the detail
							// screen treats the record as existing whichever of the two it reads.
							Global_Application.isNewCustomer=false;
							item.setIsNewCustomer(false);
							
							
							// Request code 8444 routes the detail screen's result back to this
							// activity's onActivityResult.
							intent2.putExtra("position", pos);
							intent2.putExtra(SearchCustomer.KEY_CUSTOMEROBJ,item);
							((Activity) ctx).startActivityForResult(intent2,8444);

							((Activity) ctx).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
							
						}
						
					}

				}

			});
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		return convertView;
	}

	@Override
	public Filter getFilter() {
		return null;
	}

	/**
	 * Sends the current appraisal ID and the selected showroom customer ID to the server method
	 * LinkCustomerWithAppraisal. The response arrives through the callback, so this method returns
	 * before any state changes.
	 */
	public void LinkCustomerWithAppraisal() {
		try {
			ArrayList<Arguement> arrGuest = new ArrayList<Arguement>();
			Arguement SID = new Arguement("appraisalId", String.valueOf(global_app.getAppraisalID()));
			Arguement GID = new Arguement("customerId", Global_Application.getShowroomCustCustomerID());

			arrGuest.add(SID);
			arrGuest.add(GID);

			InteractiveApi.CallMethod(ctx, "LinkCustomerWithAppraisal", arrGuest, new InteractiveApi.responseCallBack() {

				@Override
				public void onSuccess(String getResponse) {

					// A null or empty response is ignored, leaving state and the screen unchanged.
					if (getResponse != null) {
						if (!getResponse.equals("")) {
							try {

								JSONObject jsonLogin = new JSONObject(getResponse);

								String response = jsonLogin.getString("ResponseCode");

								// Only code "1" updates state and navigates. Any other code, "4"
								// and "2" included, changes nothing.
								if (response.equals("1")) {
									// Only the first element of AppraisalList is used. An empty
									// array or any missing key makes getString throw. The catch
									// below then stops the sequence, so setters before the failing
									// key stay applied, later ones are skipped, and no navigation
									// happens.
									JSONObject jsonAppraisal = jsonLogin.getJSONArray("AppraisalList").getJSONObject(0);
									global_app.setAppraisal_details(jsonAppraisal);

									global_app.setAppraisalYear(jsonLogin.getJSONArray("AppraisalList").getJSONObject(0).getString("Year"));
									global_app.setAppraisalMake(jsonLogin.getJSONArray("AppraisalList").getJSONObject(0).getString("Make"));
									global_app.setAppraisalSeries(jsonLogin.getJSONArray("AppraisalList").getJSONObject(0).getString("Series"));
									global_app.setAppraisalMileage(jsonLogin.getJSONArray("AppraisalList").getJSONObject(0).getString("Mileage"));
									global_app.setAppraisalVIN(jsonLogin.getJSONArray("AppraisalList").getJSONObject(0).getString("VIN"));
									global_app.setAppraisalModel(jsonLogin.getJSONArray("AppraisalList").getJSONObject(0).getString("Model"));
									// NADARegion arrives as a string and is parsed to an int. A
									// non-numeric value throws NumberFormatException, which stops
									// the sequence in the same way as a missing key.
									global_app.setAppraisalRegion(Integer.parseInt(jsonLogin.getJSONArray("AppraisalList").getJSONObject(0).getString("NADARegion")));
									global_app.setAppraisalMSRP(jsonLogin.getJSONArray("AppraisalList").getJSONObject(0).getString("EstimatedValue"));

									global_app.setAppraisalEXTCOLOR(jsonLogin.getJSONArray("AppraisalList").getJSONObject(0).getString("ExteriorColor1"));
									global_app.setAppraisalINTCOLOR(jsonLogin.getJSONArray("AppraisalList").getJSONObject(0).getString("InteriorColor1"));
									global_app.setAppraisalnadaMSRP(jsonLogin.getJSONArray("AppraisalList").getJSONObject(0).getString("nmsrp"));
									// The appraisal ID is replaced by the one the server returned,
									// so later calls use the linked record's ID.
									global_app.setAppraisalID(jsonLogin.getJSONArray("AppraisalList").getJSONObject(0).getString("AppraisalID"));
									global_app.setAppraisalEngine(jsonLogin.getJSONArray("AppraisalList").getJSONObject(0).getString("Engine"));
									global_app.setAppraisalBodyStyle(jsonLogin.getJSONArray("AppraisalList").getJSONObject(0).getString("BodyStyle"));
									global_app.setAppraisalComments(jsonLogin.getJSONArray("AppraisalList").getJSONObject(0).getString("Notes"));
									global_app.setAppraisalBidAmount(jsonLogin.getJSONArray("AppraisalList").getJSONObject(0).getString("CurrentBid"));
									global_app.setAppraisalDefaultImgURL(jsonLogin.getJSONArray("AppraisalList").getJSONObject(0).getString("DefaultAppraisalImageURL"));
									global_app.setAppraisalDateSubmitted(jsonLogin.getJSONArray("AppraisalList").getJSONObject(0).getString("DateSubmitted"));
									// The salesperson ID set on tap is overwritten here with the
									// one from the appraisal.
									global_app.setCustSalespersonId(jsonLogin.getJSONArray("AppraisalList").getJSONObject(0).getString("SalespersonID"));
									global_app.setCustomerSalesperson(jsonLogin.getJSONArray("AppraisalList").getJSONObject(0).getString("SalesPerson"));

									global_app.setAppraisalStatus(jsonLogin.getJSONArray("AppraisalList").getJSONObject(0).getString("AppraisalStatus"));
									Global_Application.setReconditionTotal(Float.valueOf(jsonLogin.getJSONArray("AppraisalList").getJSONObject(0).getString("ReconditionTotal")));


									// The customer code and appraisal customer fields set on tap
									// are overwritten with the server's copy.
									Global_Application.setCUST_CODE(jsonLogin.getJSONArray("AppraisalList").getJSONObject(0).getString("CustomerID"));
									Global_Application.setAppraisalCustomerFirstName(jsonLogin.getJSONArray("AppraisalList").getJSONObject(0).getString("CustomerFirstName"));
									Global_Application.setAppraisalCustomerLastName(jsonLogin.getJSONArray("AppraisalList").getJSONObject(0).getString("CustomerLastName"));
									Global_Application.setAppraisalCustomerAddress(jsonLogin.getJSONArray("AppraisalList").getJSONObject(0).getString("CustomerAddress"));
									Global_Application.setAppraisalCustomerCity(jsonLogin.getJSONArray("AppraisalList").getJSONObject(0).getString("CustomerCity"));
									Global_Application.setAppraisalCustomerState(jsonLogin.getJSONArray("AppraisalList").getJSONObject(0).getString("CustomerState"));
									Global_Application.setAppraisalCustomerZip(jsonLogin.getJSONArray("AppraisalList").getJSONObject(0).getString("CustomerZipcode"));
									Global_Application.setAppraisalCustomerEmail(jsonLogin.getJSONArray("AppraisalList").getJSONObject(0).getString("CustomerEmail"));
									
									Global_Application.setAppraisalType(DeskingUtils.GetJSONValue(jsonLogin.getJSONArray("AppraisalList").getJSONObject(0),"AppraisalType"));
									Global_Application.AppraisalShowCarFax = DeskingUtils.GetJSONValue(jsonLogin.getJSONArray("AppraisalList").getJSONObject(0), "ShowCarFax");
									Global_Application.AppraisalShowAutoCheck = DeskingUtils.GetJSONValue(jsonLogin.getJSONArray("AppraisalList").getJSONObject(0), "ShowAutoCheck");
									
									// Both paths mark the appraisal as pending, not completed. A
									// Quickadd origin opens the Appraisals list; every other
									// origin goes to Appraisals_Detail and this screen finishes.
									if (Global_Application.getComingFromThisActivity() instanceof Quickadd) {
										Global_Application.isPendingAppraisal = true;
										Global_Application.isCompletedAppraisal = false;
										Intent intentSearchedApp = new Intent(ctx, Appraisals.class);

										ctx.startActivity(intentSearchedApp);
										((Activity) ctx).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
									} else {

										Global_Application.isPendingAppraisal = true;
										Global_Application.isCompletedAppraisal = false;
										Intent intentSearchedApp = new Intent(ctx, Appraisals_Detail.class);

										// The detail intent is handed to the authorization check
										// for the APPRAISAL module instead of being started
										// directly.
										Global_Application.getIsAuthorizedToAccessModule(ctx, intentSearchedApp, 0, Global_Application.APPRAISAL);

										// Records Add_By_Vin as the origin seen by the appraisal
										// detail screen.
										Global_Application.setComingFromThisActivity(new Add_By_Vin());

										((Activity) ctx).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
										((Activity) ctx).finish();
									}

								} else if (response.equals("4")) {

								} else if (response.equals("2")) {

								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
				
				
				@Override
				public void onFailure(String getResponse) {


				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * A null or blank input returns "N/A". Otherwise the raw string is cut at indexes 3 and 6 with
	 * no digit cleanup. For example, "5551234567" gives "(555)123-4567", while "555-123-4567"
	 * gives "(555)-12-3-4567". Each cut has its own catch, so a short input keeps the parts that
	 * fit: "12345" gives "(123)-", because both later cuts throw and stay empty.
	 */
	public String phoneNumber(String s) {
		if (s != null) {

			if (s.trim().equalsIgnoreCase(""))
				return "N/A";
		} else {
			return "N/A";
		}
		String a = "", b = "", c = "";
		try {
			a = s.substring(0, 3);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		try {
			b = s.substring(3, 6);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		try {
			c = s.substring(6, s.length());
		} catch (Exception e2) {
			e2.printStackTrace();
		}


		return "(" + a + ")" + b + "-" + c;
	}
}
