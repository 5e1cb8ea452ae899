/*
 * Backs a list of customer search results and turns a tap on a row into the next step for
 * whichever screen opened the search. getView inflates or recycles a row. It draws optional
 * section headers ("Your Customers", one per salesperson, "Orphan Customers") from state kept in
 * adapter fields across calls, and fills the contact fields, using "N/A" where they are blank. The
 * row's click listener reads the position stored in the row tag and copies that customer into
 * static Global_Application fields. It then branches on
 * Global_Application.getComingFromThisActivity(): picker callers are finished with RESULT_OK,
 * appraisal-adding callers go to LinkCustomerWithAppraisal, and the rest go to CallLogVisit. Both
 * server calls go through InteractiveApi.CallMethod and act only in their success callback, and
 * CallLogVisit relies on the click having set objCustomer first.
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
import android.widget.Toast;

import classes.Arguement;
import classes.Customer;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.ZBarScannerActivity;
import com.belbefen.dealerpeak.appraisals.Add_By_Vin;
import com.belbefen.dealerpeak.appraisals.Appraisals;
import com.belbefen.dealerpeak.appraisals.Appraisals_Detail;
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores the caller's list reference, so changes the owner makes to that list show here once the
 * list view redraws; CallLogVisit also writes server values back into one element of it.
 */
public class SearchedCustomerAdapterSCL extends BaseAdapter implements Filterable {
	/**
	 * Application instance taken from the hosting Activity; used for the appraisal setters and for
	 * showAlert.
	 */
	Global_Application global_app;
	Typeface faceBold;
	LayoutInflater inflator;
	/**
	 * Customer of the most recently tapped row. The click listener sets it before calling
	 * CallLogVisit, which both reads it and overwrites its fields with the server's reply.
	 */
	private Customer objCustomer;
	Context ctx;
	Display displaymertic;
	Typeface face;
	/**
	 * Turns on the three-part header mode (own customers, salespeople, orphans); only the
	 * seven-argument constructor sets it, the two-argument one leaves it false.
	 */
	boolean IsFromPossible;
	/**
	 * Turns on salesperson and orphan headers without the leading own-customer section; read only
	 * when IsFromPossible is false.
	 */
	boolean isForSalesPerson;
	/**
	 * Second source for CallLogVisit: each field sent to the server is taken from objCustomer and,
	 * when that is empty, from this object. It is null after the two-argument constructor, and
	 * reading a fallback field then throws into CallLogVisit's outer catch, so no request is sent.
	 */
	Customer CustObj;
	/**
	 * Salesperson name of the header run seen most recently; getView updates it as rows are drawn,
	 * so its value depends on the order in which rows are bound, not on their positions.
	 */
	String spName="";
	/**
	 * One-shot flag: the first empty-salesperson row drawn fixes orphanPosition. Nothing in this
	 * class sets it back to false.
	 */
	private boolean isOrphanShown=false;
	/**
	 * One-shot flag: the first row drawn in IsFromPossible mode gets the "Your Customers" header
	 * and seeds spName. Nothing in this class sets it back to false.
	 */
	private boolean isYourShown=false;
	/**
	 * possibleCount is the number of rows at the top that belong to the user's own section;
	 * positions from possibleCount upward get salesperson or orphan handling. orphanPosition
	 * starts at 0 until the first orphan row is drawn.
	 */
	int orphanPosition,possibleCount=0;
	/**
	 * Parallel to salespersonName: position at which each salesperson's header was first recorded.
	 * A position is added only together with a name that is not yet in salespersonName, so a name
	 * that reappears later in the list gets no second header.
	 */
	ArrayList<Integer> salespersonposition = new ArrayList<Integer>();
	ArrayList<String> salespersonName = new ArrayList<String>();

	ArrayList<Customer> arCustomers;
	/**
	 * Tag naming the caller. "relationship_activity" stops the click and the log-visit reply from
	 * writing customer globals. That value and "activity_manager" are forwarded to
	 * SearchedCustomerDetail as the "isFrom" extra.
	 */
	String isFrom="";

	/**
	 * Plain constructor: no headers are drawn (both mode flags stay false), CustObj stays null and
	 * isFrom stays empty. The context must be an Activity, because it is cast to one here and in
	 * getView.
	 */
	public SearchedCustomerAdapterSCL(Context context,ArrayList<Customer> object_arrayList) {
		this.arCustomers = object_arrayList;
		ctx = context;
		inflator = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Throws ClassCastException when the context is not an Activity.
		this.global_app = (Global_Application) ((Activity) ctx).getApplication();
		// Both fonts are loaded from the app's assets using the file names held in
		// Global_Application constants.
		face = Typeface.createFromAsset(ctx.getAssets(),Global_Application.ApplicationFontTypeName);
		faceBold = Typeface.createFromAsset(ctx.getAssets(),Global_Application.ApplicationFontNexaBold);
		Log.i("SearchedCustomerAdapter", object_arrayList.size()+"  jsonArrayLendght");
	}
	
	/**
	 * Full constructor: sets the header mode flags, the size of the own-customer section
	 * (posCount), the CustObj fallback customer used by CallLogVisit and the caller tag.
	 */
	public SearchedCustomerAdapterSCL(Context context,ArrayList<Customer> object_arrayList,Customer cObject,boolean isFromPossible,boolean isForSalesPerson,int posCount,String isfromWhere) {
		this.arCustomers = object_arrayList;
		this.IsFromPossible = isFromPossible;
		ctx = context;
		possibleCount=posCount;
		this.isForSalesPerson=isForSalesPerson;
		inflator = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.global_app = (Global_Application) ((Activity) ctx).getApplication();
		face = Typeface.createFromAsset(ctx.getAssets(),Global_Application.ApplicationFontTypeName);
		faceBold = Typeface.createFromAsset(ctx.getAssets(),Global_Application.ApplicationFontNexaBold);
		isFrom=isfromWhere;
		Log.i("SearchedCustomerAdapter", object_arrayList.size()+"  jsonArrayLendght");
		this.CustObj=cObject;
	}

	/**
	 * Row count is the live size of the shared list, read on every call.
	 */
	@Override
	public int getCount() {
		return arCustomers.size();
	}
	
	/**
	 * Returns the list element itself, or null when the index is out of range, because the
	 * exception is caught and printed instead of thrown.
	 */
	@Override
	public Customer getItem(int position) {
		Log.i("Position====",""+position);
		try {
			return arCustomers.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Uses the position as the id, so ids are not stable when the list contents change.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Binds one row. The header logic mutates adapter fields, so the headers shown depend on the
	 * order in which rows are bound. A recycled view keeps its old header visibility unless a
	 * branch below sets it.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Starts as a new empty Customer and is replaced by the list element; if the lookup
		// throws, the header code below works on that empty Customer.
		Customer obj=new Customer();
		Log.i("Position==== getView ",""+position);
		try {
			obj=arCustomers.get(position);
			Log.i("object ",obj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		final ViewHolder holder;
		View view = null;
		// A null convertView means the list has no view to recycle: inflate the row layout with no
		// parent and look up every child once into a new holder.
		if (convertView == null) {
			holder = new ViewHolder();
			view = inflator.inflate(R.layout.searchedcustlist_row_layout_scl, null);
			displaymertic=((Activity) ctx).getWindowManager().getDefaultDisplay();
			
			holder.tvTitleHeader=(TextView) view.findViewById(R.id.tvHeaderTitle_SCL);
			holder.tvEmail=(TextView) view.findViewById(R.id.tvEmail_SCL);
			holder.tvAddress=(TextView) view.findViewById(R.id.tvAddress_SCL);
			holder.tvCustomerName=(TextView) view.findViewById(R.id.tvCustomerName_SCL);
			holder.tvDOBTitle=(TextView) view.findViewById(R.id.tvTitleDOB_SCL);
			holder.tvDOB=(TextView) view.findViewById(R.id.tvDOB_SCL);
			holder.tvPhone=(TextView) view.findViewById(R.id.tvPhone_SCL);

			holder.tvTitleSalesPersonName_SCL=(TextView) view.findViewById(R.id.tvTitleSalesPersonName_SCL);
			holder.tvSalesPersonName_SCL=(TextView) view.findViewById(R.id.tvSalesPersonName_SCL);
			
			// The holder goes under a keyed tag, and the key must be a resource id or setTag
			// throws. This leaves the plain tag of llLeadMain free to carry the position.
			view.setTag(R.string.label_ro_tag, holder);
		} 
		else 
		{
			// Recycled path: the holder saved at inflate time is reused, so every text and
			// visibility below must be set again or the previous row's values stay on screen.
			holder = (ViewHolder) convertView.getTag(R.string.label_ro_tag);
			view = convertView;
		}
		// Section headers: own customers first, then one per salesperson, then orphan customers
		if(IsFromPossible)
		{
			Log.d("Lv position",""+position);
			// The first row bound in this mode gets the header, whatever its position. A list
			// normally binds position 0 first, so spName starts as that row's salesperson and
			// later rows with the same name count as "yours".
			if(!isYourShown)
			{
				spName=obj.getCustomerSalesperson();
				isYourShown=true;
				holder.tvTitleHeader.setVisibility(View.VISIBLE);
				holder.tvTitleHeader.setText("Your Customers");
			}
			else 
			{
				// On later binds position 0 shows "Your Customers" again and re-seeds spName;
				// every other row hides the header unless the salesperson or orphan checks below
				// turn it back on.
				if(position==0)
				{
					spName=obj.getCustomerSalesperson();
					holder.tvTitleHeader.setVisibility(View.VISIBLE);
					holder.tvTitleHeader.setText("Your Customers");
				}
				else
				{
					holder.tvTitleHeader.setVisibility(View.GONE);
				}
				// Same as position >= possibleCount. With possibleCount 3, positions 0–2 stay in
				// the own section and positions 3 onward are checked for salesperson and orphan
				// headers; with possibleCount 0 every position is checked.
				if(position>possibleCount-1)
				{
					// A new run starts when this row's salesperson is non-empty and differs,
					// ignoring case, from spName.
					if(!obj.getCustomerSalesperson().equalsIgnoreCase(spName) && !obj.getCustomerSalesperson().equalsIgnoreCase(""))
					{
						// Records the run's first position once. Both lists are checked, so a
						// second run for the same name later in the list is not recorded again.
						if(!salespersonposition.contains(position) && !salespersonName.contains(obj.getCustomerSalesperson()))
						{
							salespersonName.add(obj.getCustomerSalesperson());
							salespersonposition.add(position);
						}
						spName=obj.getCustomerSalesperson();
					}
					
					// Example with spName "Me" and rows 3,4,5 owned by A,A,B: row 3 records A at 3
					// and shows "A's Customers", row 4 matches spName and hides its header, row 5
					// records B at 5 and shows "B's Customers".
					if(salespersonposition.contains(position))
					{
						holder.tvTitleHeader.setVisibility(View.VISIBLE);
						holder.tvTitleHeader.setText(spName+"'s Customers");
					}
					else
					{
						holder.tvTitleHeader.setVisibility(View.GONE);
					}
					
					// A row with an empty salesperson overrides the header chosen above with the
					// orphan header, or hides it.
					if(obj.getCustomerSalesperson().equalsIgnoreCase(""))
					{
						// The first orphan row bound claims orphanPosition; afterwards only a
						// redraw of that same position shows the orphan header.
						if(!isOrphanShown)
						{
							orphanPosition=position;
							isOrphanShown=true;
							holder.tvTitleHeader.setVisibility(View.VISIBLE);
							holder.tvTitleHeader.setText("Orphan Customers");
						}
						else
						{
							if(position==orphanPosition)
							{
								holder.tvTitleHeader.setVisibility(View.VISIBLE);
								holder.tvTitleHeader.setText("Orphan Customers");
							}	
							else
							{
								holder.tvTitleHeader.setVisibility(View.GONE);
							}	
						}
					}
				}
			}
		}
		else
		{
			// Same salesperson and orphan logic as above, but with no own-customer section and no
			// possibleCount threshold, so it applies to every position.
			if(isForSalesPerson)
			{
				if(!obj.getCustomerSalesperson().equalsIgnoreCase(spName) && !obj.getCustomerSalesperson().equalsIgnoreCase(""))
				{
					// Records the position and name only the first time that salesperson starts a
					// run, as in the branch above.
					if(!salespersonposition.contains(position) && !salespersonName.contains(obj.getCustomerSalesperson()))
					{
						salespersonName.add(obj.getCustomerSalesperson());
						salespersonposition.add(position);
					}
					spName=obj.getCustomerSalesperson();
				}
				
				if(salespersonposition.contains(position))
				{
					holder.tvTitleHeader.setVisibility(View.VISIBLE);
					holder.tvTitleHeader.setText(spName+"'s Customers");
				}
				else
				{
					holder.tvTitleHeader.setVisibility(View.GONE);
				}
				
				// As above, the first empty-salesperson row bound becomes the single orphan header
				// row.
				if(obj.getCustomerSalesperson().equalsIgnoreCase(""))
				{
					if(!isOrphanShown)
					{
						orphanPosition=position;
						isOrphanShown=true;
						holder.tvTitleHeader.setVisibility(View.VISIBLE);
						holder.tvTitleHeader.setText("Orphan Customers");
					}
					else
					{
						if(position==orphanPosition)
						{
							holder.tvTitleHeader.setVisibility(View.VISIBLE);
							holder.tvTitleHeader.setText("Orphan Customers");
						}	
						else
						{
							holder.tvTitleHeader.setVisibility(View.GONE);
						}	
					}
				}
			}
		}
		// One try covers all field binding and the click listener; an exception from any getter
		// skips the rest of this row's binding, including setting the listener.
		try{
			
			// Shows "N/A" when first and last name are both blank after trimming; otherwise each
			// part is lowercased and passed through ConvertToCaps before joining with a space.
			holder.tvCustomerName.setText(TextUtils.isEmpty((arCustomers.get(position).getCustomerFirstName() + " "+ arCustomers.get(position).getCustomerLastName()).trim()) ? "N/A" : 
			Global_Application.ConvertToCaps(arCustomers.get(position).getCustomerFirstName().toLowerCase()) + " " + Global_Application.ConvertToCaps(arCustomers.get(position).getCustomerLastName().toLowerCase()));
			
			// Email as stored, or "N/A" when blank after trimming.
			holder.tvEmail.setText(TextUtils.isEmpty(arCustomers.get(position).getCustomerEmail().trim()) ? "N/A" : arCustomers.get(position).getCustomerEmail());
			// Shows "N/A" when the whole address is blank. Otherwise it builds a street line
			// (address, space, address2, newline), which is left out when blank, then "city, state
			// zip". Example: empty street fields, city "austin", state "tx", zip "78701" give
			// ConvertToCaps("austin") + ", " + ConvertToCaps("tx") + " 78701".
			holder.tvAddress
					.setText(TextUtils.isEmpty(((TextUtils.isEmpty((Global_Application.ConvertToCaps(arCustomers.get(position).getCustomerAddress().toLowerCase())+" "+ Global_Application.ConvertToCaps(arCustomers.get(position).getCustomerAddress2().toLowerCase())).trim()) ? ""
									: Global_Application.ConvertToCaps(arCustomers.get(position).getCustomerAddress().toLowerCase()+" "+ Global_Application.ConvertToCaps(arCustomers.get(position).getCustomerAddress2().toLowerCase())) + "\n")
									+ Global_Application.ConvertToCaps(arCustomers.get(position).getCustomerCity().toLowerCase()) + " " + Global_Application.ConvertToCaps(arCustomers.get(position).getCustomerState().toLowerCase()) + arCustomers.get(position).getCustomerZipCode()).trim()) ? "N/A"
									: (!TextUtils.isEmpty((Global_Application.ConvertToCaps(arCustomers.get(position).getCustomerAddress().toLowerCase())+" " + Global_Application.ConvertToCaps(arCustomers.get(position).getCustomerAddress2().toLowerCase())).trim()) ? (Global_Application
											.ConvertToCaps(arCustomers.get(position).getCustomerAddress().toLowerCase()) + " " 
											+ Global_Application.ConvertToCaps(arCustomers.get(position).getCustomerAddress2().toLowerCase()) + "\n") : "")
											+ Global_Application.ConvertToCaps(arCustomers.get(position).getCustomerCity().toLowerCase())
											+ ", "+ Global_Application.ConvertToCaps(arCustomers.get(position).getCustomerState().toLowerCase())
											+ " "+ arCustomers.get(position).getCustomerZipCode());
			// Birthday text as stored, or "N/A" when blank.
			holder.tvDOB.setText(TextUtils.isEmpty(arCustomers.get(position).getCustomerBirthday().trim()) ? "N/A": arCustomers.get(position).getCustomerBirthday());
			// Shows the first non-blank of home, cell, work, checked in that order, else "N/A".
			// Example: home "" and cell "555-0100" show the cell number even if a work number
			// exists.
			holder.tvPhone.setText(TextUtils.isEmpty(arCustomers.get(position).getCustomerHomePhone().trim()) ? TextUtils.isEmpty(arCustomers.get(position).getCustomerCellPhone().trim()) ? TextUtils
					.isEmpty(arCustomers.get(position).getCustomerWorkPhone().trim()) ? "N/A"
					: arCustomers.get(position).getCustomerWorkPhone()
					: arCustomers.get(position).getCustomerCellPhone()
					: arCustomers.get(position).getCustomerHomePhone());
			
			// Salesperson name, lowercased and passed through ConvertToCaps, or "N/A" when that
			// result is blank.
			holder.tvSalesPersonName_SCL.setText(!TextUtils.isEmpty(Global_Application.ConvertToCaps(arCustomers.get(position).getCustomerSalesperson().toLowerCase()).trim()) ? 
					Global_Application.ConvertToCaps(arCustomers.get(position).getCustomerSalesperson().toLowerCase()):"N/A");

			// The row container is looked up on each bind and not cached in the holder; its plain
			// tag carries the position that the click listener reads back.
			holder.llLeadMain = (LinearLayout) view.findViewById(R.id.llCustMain_SCL);
			holder.llLeadMain.setTag(position);
			// The pressed-state background is set again on every bind, so recycled rows keep the
			// same look.
			holder.llLeadMain.setBackground(ctx.getResources().getDrawable(R.drawable.tablerow_behaviour_drawble));
			// A new listener replaces the old one on every bind, so a recycled view never routes
			// with a previous row's listener.
			holder.llLeadMain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LinearLayout llLeadMain = (LinearLayout) v;
					// The position comes from the tag set during binding. If the list no longer
					// has that index, getItem returns null, the copy to the globals throws inside
					// its try, and routing below still runs.
					int postn = Integer.parseInt(v.getTag().toString());
					objCustomer = getItem(postn);
					try{
						// Copies the tapped customer into static globals unless the caller is
						// "relationship_activity". Picker callers finished below read the
						// selection from these fields.
						if(!isFrom.equalsIgnoreCase("relationship_activity"))
						{
							Global_Application.setShowroomCustCustomerID(objCustomer.getCustomerId());
							Global_Application.setCustomerId(objCustomer.getCustomerId());
							Global_Application.setShowroomCustFirstName(objCustomer.getCustomerFirstName());
							Global_Application.setShowroomCustMiddleName(objCustomer.getCustomerMiddleName());
							Global_Application.setShowroomCustLastName(objCustomer.getCustomerLastName());
							Global_Application.setTaskCustomerInfo(objCustomer.getCustomerFirstName()+" "+objCustomer.getCustomerLastName());
							Global_Application.setShowroomCustEmail(objCustomer.getCustomerEmail());
							Global_Application.setShowroomCustHomePhone(objCustomer.getCustomerHomePhone());
							Global_Application.setShowroomCustCellPhone(objCustomer.getCustomerCellPhone());
							Global_Application.setShowroomCustAddress(objCustomer.getCustomerAddress());
							Global_Application.setShowroomCustAddress2(objCustomer.getCustomerAddress2());
							Global_Application.setShowroomCustCity(objCustomer.getCustomerCity());
							Global_Application.setShowroomCustState(objCustomer.getCustomerState());
							Global_Application.setShowroomCustZipCode(objCustomer.getCustomerZipCode());
							Global_Application.setShowroomCustBirthDay(objCustomer.getCustomerBirthday());
							
							// Salesperson ids and name go with the customer so later screens use
							// the same assignment.
							Global_Application.setCustSalespersonId(objCustomer.getCustomerSalespersonId());
							Global_Application.setCustomerSalesperson(objCustomer.getCustomerSalesperson());
							Global_Application.setCustSecondarySalespersonId(objCustomer.getCustomerSecondarySalespersonId());
								
							// The same customer is written into the appraisal customer globals,
							// which LinkCustomerWithAppraisal's reply may overwrite later.
							Global_Application.setCUST_CODE(objCustomer.getCustomerId());
							Global_Application.setAppraisalCustomerFirstName(objCustomer.getCustomerFirstName());
							Global_Application.setAppraisalCustomerLastName(objCustomer.getCustomerLastName());
							Global_Application.setAppraisalCustomerEmail(objCustomer.getCustomerEmail());
							
							Global_Application.setAppraisalCustomerAddress(objCustomer.getCustomerAddress());
							Global_Application.setAppraisalCustomerCity(objCustomer.getCustomerCity());
							Global_Application.setAppraisalCustomerState(objCustomer.getCustomerState());
							Global_Application.setAppraisalCustomerZip(objCustomer.getCustomerZipCode());
						}
						
					}catch(Exception e){
						e.printStackTrace();
					}

					// The route depends on which screen Global_Application marks as the caller,
					// tested in this order. Picker-style callers get result
					// Activity.RESULT_OK and read the selection from the globals set above.
					// Add_By_Vin, Quickadd and ZBarScannerActivity link the customer to the
					// current appraisal. Every other caller logs a visit.
					if (Global_Application.getComingFromThisActivity() instanceof SearchAppraisal) {
						// Opens a new SearchAppraisal screen without finishing this one.
						Intent intSearchAppraisal = new Intent((Activity) ctx, SearchAppraisal.class);
						// The marker is replaced by a fresh SearchCustomer object; only its type
						// matters to these instanceof checks, so a later tap no longer matches
						// this branch.
						Global_Application.setComingFromThisActivity(new SearchCustomer());
						((Activity)ctx).startActivity(intSearchAppraisal);
						((Activity)ctx).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
					}
					else if (Global_Application.getComingFromThisActivity() instanceof TaskManagerAdd) {
						((Activity)ctx).setResult(Activity.RESULT_OK);
						((Activity)ctx).finish();
						((Activity)ctx).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
					}
					else if (Global_Application.getComingFromThisActivity() instanceof TaskManagerList) {
						
						((Activity)ctx).setResult(Activity.RESULT_OK);
						((Activity)ctx).finish();
						((Activity)ctx).overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
					}
					else if (Global_Application.getComingFromThisActivity() instanceof LeadManagerActivity) {
						((Activity)ctx).setResult(Activity.RESULT_OK);
						((Activity)ctx).finish();
						((Activity)ctx).overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
					}
					else if (Global_Application.getComingFromThisActivity() instanceof LeadTaskManagerAdd) {
						Intent intLeadPrefer = new Intent(ctx, LeadTaskManagerAdd.class);
						// Resets the marker in the same way before finishing with RESULT_OK.
						Global_Application.setComingFromThisActivity(new SearchCustomer());
						((Activity)ctx).setResult(Activity.RESULT_OK);
						((Activity)ctx).finish();
						((Activity)ctx).overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
					}
					
					else if ((Global_Application.getComingFromThisActivity() instanceof Add_By_Vin )|| (Global_Application.getComingFromThisActivity() instanceof Quickadd )|| (Global_Application.getComingFromThisActivity() instanceof ZBarScannerActivity)) {
			
						
						// Sends the customer id from the globals set above. With isFrom
						// "relationship_activity" those globals were not updated, so the id
						// already stored there is sent.
						LinkCustomerWithAppraisal();
					}
					else {
						// Reads objCustomer, which this listener has just set.
						CallLogVisit();
					}
				}
			});
		} catch(Exception e){
			e.printStackTrace();
		}
		
		return view;
	}

	
	/**
	 * Asks the server to attach the customer in Global_Application to the current appraisal. On
	 * ResponseCode "1" it copies the first returned appraisal into globals and opens the next
	 * appraisal screen. Other codes, empty results and failures change nothing.
	 */
	public void LinkCustomerWithAppraisal()
	{
		try {
			ArrayList<Arguement> arrayList = new ArrayList<Arguement>();
			// The appraisal id comes from the application instance and the customer id from the
			// static showroom field; both are sent as strings.
			Arguement objAppraisalArguement = new Arguement("appraisalId", String.valueOf(global_app.getAppraisalID()));
			Arguement objCustomerArguement = new Arguement("customerId", Global_Application.getShowroomCustCustomerID());
			arrayList.add(objAppraisalArguement);
			arrayList.add(objCustomerArguement);
			// The result comes back through the callback; nothing below onSuccess runs unless the
			// call succeeds.
			InteractiveApi.CallMethod(ctx, "LinkCustomerWithAppraisal", arrayList, new InteractiveApi.responseCallBack() {
				
				@Override
				public void onSuccess(String result) {
					
					// A null or empty reply is ignored without any message.
					if(result!=null && !result.equals(""))
					{
						
						try
						{
							// Any missing key or bad number throws to the catch below. Setters
							// that already ran keep their new values and navigation is skipped.
							JSONObject obj = new JSONObject(result);
							String responseCode = obj.getString("ResponseCode");
							if (responseCode.equals("1")) {			   
								// Always reads element 0 of AppraisalList; an empty array throws
								// before any global changes.
								global_app.setAppraisalYear(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("Year"));
								global_app.setAppraisalMake(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("Make"));
								global_app.setAppraisalSeries(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("Series"));
								global_app.setAppraisalMileage(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("Mileage"));
								global_app.setAppraisalVIN(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("VIN"));
								global_app.setAppraisalModel(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("Model"));
								// NADARegion arrives as a string and must parse as an int, or
								// NumberFormatException ends the update here.
								global_app.setAppraisalRegion(Integer.parseInt(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("NADARegion")));
								global_app.setAppraisalMSRP(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("EstimatedValue"));
								global_app.setAppraisalEXTCOLOR(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("ExteriorColor1"));
								global_app.setAppraisalINTCOLOR(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("InteriorColor1"));
								global_app.setAppraisalnadaMSRP(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("nmsrp"));
								global_app.setAppraisalID(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("AppraisalID"));
								global_app.setAppraisalEngine(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("Engine"));
								global_app.setAppraisalBodyStyle(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("BodyStyle"));
								global_app.setAppraisalComments(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("Notes"));
								global_app.setAppraisalBidAmount(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("CurrentBid"));
								global_app.setAppraisalDefaultImgURL(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("DefaultAppraisalImageURL"));
								global_app.setAppraisalDateSubmitted(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("DateSubmitted"));
								Global_Application.setAppraisalStatus(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("AppraisalStatus"));
								// ReconditionTotal must parse as a float, or the update ends here.
								Global_Application.setReconditionTotal(Float.valueOf(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("ReconditionTotal")));
								// The server's customer fields replace those copied from the
								// tapped row, so the appraisal screens show what the server
								// linked.
								Global_Application.setCUST_CODE(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("CustomerID"));
								Global_Application.setAppraisalCustomerFirstName(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("CustomerFirstName"));
								Global_Application.setAppraisalCustomerLastName(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("CustomerLastName"));
								Global_Application.setAppraisalCustomerAddress(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("CustomerAddress"));
								Global_Application.setAppraisalCustomerCity(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("CustomerCity"));
								Global_Application.setAppraisalCustomerState(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("CustomerState"));
								Global_Application.setAppraisalCustomerZip(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("CustomerZipcode"));
								Global_Application.setAppraisalCustomerEmail(obj.getJSONArray("AppraisalList").getJSONObject(0).getString("CustomerEmail"));	
								// These three optional values are read through
								// DeskingUtils.GetJSONValue rather than getString.
								Global_Application.setAppraisalType(DeskingUtils.GetJSONValue(obj.getJSONArray("AppraisalList").getJSONObject(0), "AppraisalType"));							
								Global_Application.AppraisalShowCarFax = DeskingUtils.GetJSONValue(obj.getJSONArray("AppraisalList").getJSONObject(0), "ShowCarFax");
								Global_Application.AppraisalShowAutoCheck = DeskingUtils.GetJSONValue(obj.getJSONArray("AppraisalList").getJSONObject(0), "ShowAutoCheck");
								
								// A Quickadd caller is sent to the Appraisals list with the
								// pending flag on; every other caller of this method goes to
								// Appraisals_Detail.
								if (Global_Application.getComingFromThisActivity() instanceof Quickadd) {
									Global_Application.isPendingAppraisal = true;
									Global_Application.isCompletedAppraisal = false;
									Intent intToMaintainTab = new Intent(ctx, Appraisals.class);
									ctx.startActivity(intToMaintainTab);
									((Activity) ctx).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
								} else {
									Intent intAppraisal = new Intent(ctx, Appraisals_Detail.class);
									// Starting Appraisals_Detail is handed to the access check for
									// the APPRAISAL module, with 0 as its third argument.
									Global_Application.getIsAuthorizedToAccessModule(ctx, intAppraisal, 0, Global_Application.APPRAISAL);
									((Activity) ctx).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
								}
							} else if (responseCode.equals("4")) {

							} else if (responseCode.equals("2")) {

							}
						} catch (Exception ex)
						{
							ex.printStackTrace();
						}
					} 
				}
				
				@Override
				public void onFailure(String error) {

				}				
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Sends the tapped customer to the server as a logged visit with 22 arguments and, on
	 * ResponseCode "1", refreshes objCustomer from the reply and opens SearchedCustomerDetail.
	 * Most fields take objCustomer's value, then CustObj's, then "". Any exception while building
	 * the arguments is caught below, so no request is sent.
	 */
	private void CallLogVisit()
	{
		try{
			// The phone argument starts as null because it is assigned only inside a nested try;
			// if every branch there fails, null is added to the list.
			Arguement objArguementrooftopId,objArguementcustomerId,objArguementfirstName,objArguementmiddleName,objArguementlastName,objArguementphone = null,objArguementemail,objArguementstate,objArguementaddress,objArguementcity,objArguementzipCode,objArguementcontactType,objArguementcustomerType,objArguementcompanyName,objArguementphoneType,objArguementadSource,objArguementuserId,objArguementbirthDate,objArguementLicenseNo,objArguementExpirationDate,objArguementisUpdate,objArguementaddressnote;
			ArrayList<Arguement> arrayList = new ArrayList<Arguement>();
			// Rooftop id comes from the global and is sent as a string.
			String rooftopId=String.valueOf(Global_Application.getRoofTopId());
			objArguementrooftopId = new Arguement("rooftopId", rooftopId);
			String mCUSTOMER_INDEX=objCustomer.getCustomerId();
			// isEmpty also covers null, so a missing id is sent as "".
			mCUSTOMER_INDEX=TextUtils.isEmpty(mCUSTOMER_INDEX) ? "" : mCUSTOMER_INDEX;
			objArguementcustomerId = new Arguement("customerId", mCUSTOMER_INDEX);
			// Example: objCustomer first name "" and CustObj first name "Ann" send "Ann"; both
			// empty send "".
			String mFIRST_NAME=TextUtils.isEmpty(objCustomer.getCustomerFirstName()) ? TextUtils.isEmpty(CustObj.getCustomerFirstName()) ? "":CustObj.getCustomerFirstName():objCustomer.getCustomerFirstName();
			objArguementfirstName = new Arguement("firstName", mFIRST_NAME);
			String mMIDDLE_NAME=TextUtils.isEmpty(objCustomer.getCustomerMiddleName()) ? TextUtils.isEmpty(CustObj.getCustomerMiddleName()) ? "":CustObj.getCustomerMiddleName():objCustomer.getCustomerMiddleName();
			objArguementmiddleName = new Arguement("middleName", mMIDDLE_NAME);
			String mLAST_NAME=TextUtils.isEmpty(objCustomer.getCustomerLastName()) ? TextUtils.isEmpty(CustObj.getCustomerLastName()) ? "":CustObj.getCustomerLastName():objCustomer.getCustomerLastName();
			objArguementlastName = new Arguement("lastName", mLAST_NAME);
			try {
				// Picks the number by phone type: "1" home, "2" work, "3" cell, anything else the
				// generic phone field, each with the CustObj fallback.
				if(objCustomer.getCustomerPhoneType().equalsIgnoreCase("1")) {
					String mHomePhone=TextUtils.isEmpty(objCustomer.getCustomerHomePhone()) ? TextUtils.isEmpty(CustObj.getCustomerHomePhone()) ? "":CustObj.getCustomerHomePhone():objCustomer.getCustomerHomePhone();
					objArguementphone = new Arguement("phone", mHomePhone);

				} else if(objCustomer.getCustomerPhoneType().equalsIgnoreCase("2")) {
					String mWorkPhone=TextUtils.isEmpty(objCustomer.getCustomerWorkPhone()) ? TextUtils.isEmpty(CustObj.getCustomerWorkPhone()) ? "":CustObj.getCustomerWorkPhone():objCustomer.getCustomerWorkPhone();
					objArguementphone = new Arguement("phone", mWorkPhone);

				} else if(objCustomer.getCustomerPhoneType().equalsIgnoreCase("3")) {
					String mCellPhone=TextUtils.isEmpty(objCustomer.getCustomerCellPhone()) ? TextUtils.isEmpty(CustObj.getCustomerCellPhone()) ? "":CustObj.getCustomerCellPhone():objCustomer.getCustomerCellPhone();
					objArguementphone = new Arguement("phone", mCellPhone);

				} else {
					String mPhone=TextUtils.isEmpty(objCustomer.getCustomerPhone()) ? TextUtils.isEmpty(CustObj.getCustomerPhone()) ? "":CustObj.getCustomerPhone():objCustomer.getCustomerPhone();
					objArguementphone = new Arguement("phone", mPhone);
				}
			} catch (Exception e) {
				// When reading the phone type throws, for example on a null type, the generic
				// phone field is used; a second failure leaves the argument null.
				try {
					String mPhone=TextUtils.isEmpty(objCustomer.getCustomerPhone()) ? TextUtils.isEmpty(CustObj.getCustomerPhone()) ? "":CustObj.getCustomerPhone():objCustomer.getCustomerPhone();
					objArguementphone = new Arguement("phone", mPhone);

				} catch (Exception e1) {

				}
			}
			String mEmail=TextUtils.isEmpty(objCustomer.getCustomerEmail()) ? TextUtils.isEmpty(CustObj.getCustomerEmail()) ? "":CustObj.getCustomerEmail():objCustomer.getCustomerEmail();
			objArguementemail = new Arguement("email", mEmail);
			String mState=TextUtils.isEmpty(objCustomer.getCustomerState()) ? TextUtils.isEmpty(CustObj.getCustomerState()) ? "":CustObj.getCustomerState():objCustomer.getCustomerState();
			objArguementstate= new Arguement("state", mState);
			String mAddress=TextUtils.isEmpty(objCustomer.getCustomerAddress()) ? TextUtils.isEmpty(CustObj.getCustomerAddress()) ? "":CustObj.getCustomerAddress():objCustomer.getCustomerAddress();
			objArguementaddress = new Arguement("address", mAddress);
			String mCity=TextUtils.isEmpty(objCustomer.getCustomerCity()) ? TextUtils.isEmpty(CustObj.getCustomerCity()) ? "":CustObj.getCustomerCity():objCustomer.getCustomerCity();
			objArguementcity = new Arguement("city", mCity);
			String mZipCode=TextUtils.isEmpty(objCustomer.getCustomerZipCode()) ? TextUtils.isEmpty(CustObj.getCustomerZipCode()) ? "":CustObj.getCustomerZipCode():objCustomer.getCustomerZipCode();
			objArguementzipCode = new Arguement("zipCode", mZipCode);
			// A non-empty global contact type wins over the customer's own.
			if(Global_Application.ContactTypeint != null && !Global_Application.ContactTypeint.equals("")){
				String mContactType=Global_Application.ContactTypeint;		
				objArguementcontactType = new Arguement("contactType", mContactType);
			} else {
				// Contact type "46" is sent as "5".
				if(objCustomer.getCustomerContactType().equalsIgnoreCase("46")) {
						objArguementcontactType = new Arguement("contactType", "5");
				} else {
						// Sends "5" when the tapped customer's contact type is empty; otherwise
						// the value comes from CustObj, not from the tapped customer.
						String mContactType=TextUtils.isEmpty(objCustomer.getCustomerContactType()) ? "5":CustObj.getCustomerContactType();
						objArguementcontactType = new Arguement("contactType", mContactType);
				}
			}
			String mCustomerType=TextUtils.isEmpty(objCustomer.getCustomerType()) ? TextUtils.isEmpty(CustObj.getCustomerType()) ? "":CustObj.getCustomerType():objCustomer.getCustomerType();
			objArguementcustomerType = new Arguement("customerType", mCustomerType);
			String mCompanyName=TextUtils.isEmpty(objCustomer.getCustomerCompanyName()) ? TextUtils.isEmpty(CustObj.getCustomerCompanyName()) ? "":CustObj.getCustomerCompanyName():objCustomer.getCustomerCompanyName();
			objArguementcompanyName = new Arguement("companyName", mCompanyName);
			String mPhoneType=TextUtils.isEmpty(objCustomer.getCustomerPhoneType()) ? TextUtils.isEmpty(CustObj.getCustomerPhoneType()) ? "":CustObj.getCustomerPhoneType():objCustomer.getCustomerPhoneType();
			objArguementphoneType= new Arguement("phoneType", mPhoneType);
			
			// "0" is sent unless the customer has a non-blank ad source; a null ad source throws
			// here, is caught, and leaves "0".
			String adSource = "0";
			try {
				if(!objCustomer.getCustomerAdSource().trim().equalsIgnoreCase("")){
					// The untrimmed value is sent even though the check above trims it.
					adSource = objCustomer.getCustomerAdSource();
				}	
			} catch (Exception e) {
				e.printStackTrace();
			}
			objArguementadSource = new Arguement("adSource", adSource);
			// The userId argument carries the dealer name global, or "" when it is null.
			String mDealername="";
			if(Global_Application.getDealername() != null) {
				mDealername=Global_Application.getDealername();	
			}
			objArguementuserId= new Arguement("userId", mDealername);
			String mCustomerBirthday=TextUtils.isEmpty(objCustomer.getCustomerBirthday()) ? TextUtils.isEmpty(CustObj.getCustomerBirthday()) ? "":CustObj.getCustomerBirthday():objCustomer.getCustomerBirthday();
			objArguementbirthDate = new Arguement("birthDate", mCustomerBirthday);
			String mCustomerDLNumber=TextUtils.isEmpty(objCustomer.getCustomerDLNumber()) ? TextUtils.isEmpty(CustObj.getCustomerDLNumber()) ? "":CustObj.getCustomerDLNumber():objCustomer.getCustomerDLNumber();
			objArguementLicenseNo= new Arguement("DLNumber", mCustomerDLNumber);
			String mCustomerDLExpiry=TextUtils.isEmpty(objCustomer.getCustomerDLExpirationDate()) ? TextUtils.isEmpty(CustObj.getCustomerDLExpirationDate()) ? "":CustObj.getCustomerDLExpirationDate():objCustomer.getCustomerDLExpirationDate();
			objArguementExpirationDate = new Arguement("DLExpirationDate", mCustomerDLExpiry);
			// An existing id sends "true,true" and an empty one sends "false,false", each as a
			// single string.
			String isUpdate=TextUtils.isEmpty(objCustomer.getCustomerId()) ? "false,false":"true,true";
			objArguementisUpdate = new Arguement("isUpdate", isUpdate);
			// A note equal to "N/A" in any case is sent as "".
			String note=Global_Application.customerNote.equalsIgnoreCase("N/A") ? "":Global_Application.customerNote;
			objArguementaddressnote = new Arguement("note", note);
			
			// The list order here is the order of the arguments passed to CallMethod.
			arrayList.add(objArguementcustomerId);
			arrayList.add(objArguementrooftopId);
			arrayList.add(objArguementfirstName);
			arrayList.add(objArguementmiddleName);
			arrayList.add(objArguementlastName);
			arrayList.add(objArguementphone);
			arrayList.add(objArguementemail);
			arrayList.add(objArguementstate);
			arrayList.add(objArguementaddress);
			arrayList.add(objArguementcity);
			arrayList.add(objArguementzipCode);
			arrayList.add(objArguementcontactType);
			arrayList.add(objArguementcustomerType);
			arrayList.add(objArguementcompanyName);
			arrayList.add(objArguementphoneType);
			arrayList.add(objArguementadSource);
			arrayList.add(objArguementuserId);
			arrayList.add(objArguementbirthDate);
			arrayList.add(objArguementLicenseNo);
			arrayList.add(objArguementExpirationDate);
			arrayList.add(objArguementisUpdate);
			arrayList.add(objArguementaddressnote);

			// Only onSuccess acts on the reply.
			InteractiveApi.CallMethod(ctx, "SaveCustomerLogVisit", arrayList, new InteractiveApi.responseCallBack() {
				@Override
				public void onSuccess(String result) {
					try{
						// The reply is parsed without a null check; a null or non-JSON result
						// throws to the catch and nothing happens.
						JSONObject objJsonObject = new JSONObject(result);
						String ResponseCode=objJsonObject.getString("ResponseCode");
						if(ResponseCode.equals("1")) {			  
							JSONArray objJsonArray = objJsonObject.getJSONArray("GetCustomers");
							// Only the first customer in GetCustomers is used.
							JSONObject jo=objJsonArray.getJSONObject(0);
							// jo is always a JSONObject, so the New Relic
							// JSONObjectInstrumentation.toString path is taken.
							String outputString = !(jo instanceof JSONObject) ? jo.toString() : JSONObjectInstrumentation.toString(jo);

							// A substring test on the serialized object: a value containing
							// "ImportedADFLeadId" also matches. Otherwise the global is cleared.
							if (outputString.contains("ImportedADFLeadId")) {
								Global_Application.setImportedADFLeadId(objJsonArray.getJSONObject(0).getString("ImportedADFLeadId"));
							} else {
								Global_Application.setImportedADFLeadId("");
							}
							
							// Except for "relationship_activity", the server's id, note id and
							// salesperson ids become the current customer globals.
							if(!isFrom.equalsIgnoreCase("relationship_activity"))
							{
								Global_Application.setShowroomCustCustomerID(objJsonArray.getJSONObject(0).getString("CUSTOMER_INDEX"));
								Global_Application.setCustomerId(objJsonArray.getJSONObject(0).getString("CUSTOMER_INDEX"));
								Global_Application.CustNoteId=objJsonArray.getJSONObject(0).getString("NoteID");
								Global_Application.setCustSalespersonId(objJsonArray.getJSONObject(0).getString("SalespersonId"));
								Global_Application.setCustSecondarySalespersonId(objJsonArray.getJSONObject(0).getString("SecondarySalespersonId"));
							}
							// Writes the server's values into objCustomer, which is the list
							// element, so the row shows them on its next bind. A missing key
							// throws here and skips the toast and navigation.
							objCustomer.setCustomerId(objJsonArray.getJSONObject(0).getString("CUSTOMER_INDEX")!=null ? objJsonArray.getJSONObject(0).getString("CUSTOMER_INDEX") : "");
							objCustomer.setCustomerFirstName(objJsonArray.getJSONObject(0).getString("FIRST_NAME") !=null ? objJsonArray.getJSONObject(0).getString("FIRST_NAME") : "");
							objCustomer.setCustomerMiddleName(objJsonArray.getJSONObject(0).getString("MIDDLE_NAME") !=null ? objJsonArray.getJSONObject(0).getString("MIDDLE_NAME") : "");
							objCustomer.setCustomerLastName(objJsonArray.getJSONObject(0).getString("LAST_NAME")!=null ? objJsonArray.getJSONObject(0).getString("LAST_NAME") : "");
							objCustomer.setCustomerEmail(objJsonArray.getJSONObject(0).getString("EMAIL")!=null ? objJsonArray.getJSONObject(0).getString("EMAIL") : "");
							objCustomer.setCustomerHomePhone(objJsonArray.getJSONObject(0).getString("HomePhone") !=null ? objJsonArray.getJSONObject(0).getString("HomePhone") : "");
							objCustomer.setCustomerCellPhone(objJsonArray.getJSONObject(0).getString("CellPhone")!=null ? objJsonArray.getJSONObject(0).getString("CellPhone") : "");
							objCustomer.setCustomerWorkPhone(objJsonArray.getJSONObject(0).getString("WorkPhone")!=null ? objJsonArray.getJSONObject(0).getString("WorkPhone") : "");
							objCustomer.setCustomerAddress(objJsonArray.getJSONObject(0).getString("ADDRESS")!=null ? objJsonArray.getJSONObject(0).getString("ADDRESS") : "");
							objCustomer.setCustomerAddress2(objJsonArray.getJSONObject(0).getString("ADDRESS2")!=null ? objJsonArray.getJSONObject(0).getString("ADDRESS2") : "");
							objCustomer.setCustomerCity(objJsonArray.getJSONObject(0).getString("CITY")!=null ? objJsonArray.getJSONObject(0).getString("CITY") : "");
							objCustomer.setCustomerState(objJsonArray.getJSONObject(0).getString("STATE")!=null ? objJsonArray.getJSONObject(0).getString("STATE") : "");
							objCustomer.setCustomerBirthday(objJsonArray.getJSONObject(0).getString("Birthday")!=null ? objJsonArray.getJSONObject(0).getString("Birthday") : "");
							objCustomer.setCustomerZipCode(objJsonArray.getJSONObject(0).getString("ZIP")!=null ? objJsonArray.getJSONObject(0).getString("ZIP") : "");
							objCustomer.setCustomerDesiredVehicle(objJsonArray.getJSONObject(0).getString("DesiredVehicle")!=null ? objJsonArray.getJSONObject(0).getString("DesiredVehicle") : "");
							objCustomer.setCustomerTradeIn(objJsonArray.getJSONObject(0).getString("TradeInVehicles") !=null ? objJsonArray.getJSONObject(0).getString("TradeInVehicles") : "");
							objCustomer.setCustomerPastTradeIn(objJsonArray.getJSONObject(0).getString("PastTradeInVehicles") !=null ? objJsonArray.getJSONObject(0).getString("PastTradeInVehicles") : "");
							objCustomer.setCustomerNotes(objJsonArray.getJSONObject(0).getString("CustomerNote") !=null ? objJsonArray.getJSONObject(0).getString("CustomerNote") : "");
							objCustomer.setCustomerNoteId(objJsonArray.getJSONObject(0).getString("NoteID") !=null ? objJsonArray.getJSONObject(0).getString("NoteID") : "");
							objCustomer.setCustomerSalespersonId(objJsonArray.getJSONObject(0).getString("SalespersonId")!=null ? objJsonArray.getJSONObject(0).getString("SalespersonId") : "");
							objCustomer.setCustomerSecondarySalespersonId(objJsonArray.getJSONObject(0).getString("SecondarySalespersonId")!=null ? objJsonArray.getJSONObject(0).getString("SecondarySalespersonId") : "");
							// The visited flag is stored as the server's string.
							objCustomer.setIsVisited(objJsonArray.getJSONObject(0).getString("IsVisited")!=null ? objJsonArray.getJSONObject(0).getString("IsVisited") : "false");
						
							 // The toast and the detail screen appear only on ResponseCode "1".
							 Toast.makeText(ctx, "Customer Visit Successfully Logged", Toast.LENGTH_SHORT).show();
							 Intent intSearchedCustDetail = new Intent(ctx, SearchedCustomerDetail.class);
							 // Only these two callers pass their tag to the detail screen.
							 if(isFrom.equalsIgnoreCase("activity_manager") || isFrom.equalsIgnoreCase("relationship_activity") )
							 {
								 intSearchedCustDetail.putExtra("isFrom", isFrom);
							 }
							 // The customer is marked as not new both globally and on the object
							 // sent to the detail screen.
							 Global_Application.isNewCustomer = false;
							 objCustomer.setIsNewCustomer(false);
							 // The same objCustomer is sent under both keys.
							 intSearchedCustDetail.putExtra(SearchCustomer.KEY_CUSTOMEROBJ, objCustomer);
							 intSearchedCustDetail.putExtra(SearchCustomer.KEY_SEARCHEDCUSTOMERSLIST, objCustomer);
							 ((Activity) ctx).startActivityForResult(intSearchedCustDetail, 8444);
							 ((Activity)ctx).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
						} else {
							// Other response codes show the server's ResponseMsg in an alert
							// titled "Log Visit".
							global_app.showAlert("Your log is not Visited"+"\n"+objJsonObject.getString("ResponseMsg"), "Log Visit", ctx);
						}
					}catch(Exception ex){
						ex.printStackTrace();
					}
				}
				@Override
				public void onFailure(String error) {
				}
			});
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Child views looked up once per inflated row and stored on it under the keyed tag, so
	 * recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		TextView tvTitleHeader,tvDOBTitle,tvEmail,tvEmailTitle,tvAddressTitle,tvAddress,tvCustomerName,tvDOB,tvPhone,tvTitleSalesPersonName_SCL,tvSalesPersonName_SCL;
		LinearLayout llLeadMain;
		ImageView ivRightArrow;
	}

	/**
	 * Returns no Filter; this adapter does no filtering of its own.
	 */
	@Override
	public Filter getFilter() {
		return null;
	}
}
