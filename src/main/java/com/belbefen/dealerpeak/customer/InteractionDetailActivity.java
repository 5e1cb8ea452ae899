/*
 * Shows one lead's interaction details and lets the user change and save them. onCreate reads the
 * lead id and the lead's JSON from the intent extras, inflates the layout into content_frame and
 * binds views in initView. loadView then copies the lead's ids into string fields and starts the
 * lookups that fill each spinner. Each EditText is paired with a SilentSpinner: clicking the text
 * opens the spinner, and onItemSelected writes the chosen id back to its field and the chosen name
 * into the text. saveCustomer sends those fields to UpdateInteractionData. Below the form, the
 * lead's activity rows load 20 at a time as the outer scroll view reaches its bottom.
 */
package com.belbefen.dealerpeak.customer;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import classes.Arguement;
import classes.Vehicle;

import com.newrelic.agent.android.instrumentation.Trace;
import com.belbefen.dealerpeak.ImageUtil;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.Salesperson;
import com.belbefen.dealerpeak.SalespersonAdapter;
import com.belbefen.dealerpeak.common.CommonIdName;
import com.belbefen.dealerpeak.common.CommonIdNameAdapter;
import com.belbefen.dealerpeak.customer.adapter.workingLeadActivityRowAdapter;
import com.belbefen.dealerpeak.logaclient.adapter.Advertisement;
import com.belbefen.dealerpeak.logaclient.adapter.AdvertisementAdapter;
import com.belbefen.dealerpeak.util.DeskingUtils;
import com.belbefen.dealerpeak.util.SilentSpinner;

import connectiondata.InteractiveApi;
import connectiondata.InteractiveApi.responseCallBack;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click and item-selection listener, so onClick and onItemSelected tell sources
 * apart by comparing the event's view with each stored view reference.
 */
public class InteractionDetailActivity extends CustomActionBar implements OnClickListener, OnItemSelectedListener {

	/**
	 * Label that opens the save confirmation dialog when clicked; setEditText relabels it SAVE or
	 * EDIT.
	 */
	TextView txtSaveInteractionData;
	/**
	 * Each EditText here has a SilentSpinner below with the same suffix; the text shows the
	 * selected name and a click on it opens that spinner.
	 */
	EditText editOpportunity,editCurrentStage, editDepartment, editAgent1, editAgent2,editSalesManager, editPartsManeger,editServiceAdvisor, editBDR1,
	editBDR2,editFinanceManager,editAdvertisingSource,editCurrentStatus,editServiceVehicle,editDesiredVehicle,editTradeInVehicle ;
	/**
	 * Spinners hold the choices; their adapters are set by the lookups started from loadView, and
	 * selecting an item updates the matching id field.
	 */
	SilentSpinner spAdvertisingSource,spOpportunity,spCurrentStage,spDepartment,spAgent1,spAgent2,spSalesManager, spPartsManeger,spServiceAdvisor, spBDR1,spBDR2,
	spFinanceManager,spCurrentStatus,spServiceVehicle,spDesiredVehicle,spTradeInVehicle;
	LinearLayout llTopView;
	NestedScrollView nestedScrollView;
	RecyclerView lvLeads;
	/**
	 * Selected ids, one per spinner. They are filled from the lead JSON in loadView, overwritten
	 * in onItemSelected and sent as held by saveCustomer. In the agent, manager, BDR and ad source
	 * lists the first entry has an empty id, so an empty string here selects that placeholder.
	 */
	String partsID="",salesManagerID="",financeManagerID="",departmentId="",salesperson1Id="",salesperson2Id="",serviceadvisorId="",stageId="",
	statusId="",bdrId1="",bdrId2="",opportunityId="",advertisingSourceId="";
	CheckBox cbIsHotOpportunity;
	/**
	 * index is the page number sent to GetCustomerInteractionsActivities and Count is the page
	 * size sent with it, so page 2 asks for rows starting at index 2 with count 20.
	 */
	int count=0,index=0,Count=20;
	/**
	 * Set to false once a page request returns code 4 while rows are already shown; the scroll
	 * listener then stops asking for further pages.
	 */
	boolean loadMore = true;
	/**
	 * Created when the first page of activity rows arrives and reused for every later page through
	 * notifyDataSetChanged.
	 */
	workingLeadActivityRowAdapter adapter=null;
	String workingLeadId="";
	/**
	 * Holds every activity row loaded so far; the adapter is built over this same array, so rows
	 * appended to it appear after notifyDataSetChanged.
	 */
	JSONArray arCustomerLeads = new JSONArray();
	/**
	 * Scratch values the scroll listener refreshes each time the outer scroll view reaches its
	 * bottom.
	 */
	int visibleItemCount,pastVisiblesItems,totalItemCount;
	/**
	 * Option lists for the department, status, type and stage spinners; each is rebuilt as a new
	 * list whenever its data arrives.
	 */
	ArrayList<CommonIdName> departmentList = new ArrayList<CommonIdName>();
	ArrayList<CommonIdName> statusList = new ArrayList<CommonIdName>();
	ArrayList<CommonIdName> leadTypeList = new ArrayList<CommonIdName>();
	ArrayList<CommonIdName> leadStageList = new ArrayList<CommonIdName>();

	/**
	 * Inflated root of interaction_detail_activity; initView looks up nearly every view through
	 * it, so it must be set before initView runs.
	 */
	View app;
	TextView tv_nodatafound;
	LayoutInflater inflater;
	Global_Application ga;
	/**
	 * Lead record parsed from the workingLead_Obj extra; loadView reads the initial ids and
	 * vehicle texts from it.
	 */
	public JSONObject leadJsonObj=null;
	/**
	 * Set only after a save returns code 1; onBackPressed then returns result 77 to the launching
	 * screen.
	 */
	boolean isUpdated=false;
	/**
	 * Stored by setEditText together with the SAVE or EDIT label it chooses.
	 */
	boolean isEditable = false;
	RecyclerView.LayoutManager mLayoutManager;
	/**
	 * Backing list for the ad source spinner; each GetAdSources response appends a placeholder and
	 * then the server rows to it.
	 */
	ArrayList<Advertisement> arAdvertisingSource = new ArrayList<Advertisement>();

	/**
	 * Row holding the service vehicle field, shown only when the department id is "5".
	 */
	RelativeLayout rlServiceVehicle;
	/**
	 * Drop-down arrows next to the fields; setEditText shows or hides all fifteen together.
	 */
	ImageView ivDropDown1,ivDropDown2,ivDropDown3,ivDropDown4,ivDropDown5,ivDropDown6,ivDropDown7,ivDropDown8,
	ivDropDown9,ivDropDown10,ivDropDown11,ivDropDown12,ivDropDown13,ivDropDown14,ivDropDown15;
	/**
	 * Requires the extras "Id" and "workingLead_Obj". Any exception during setup, such as a
	 * missing extra or malformed JSON, is caught and shown as a generic toast, which can leave the
	 * screen partly built.
	 */
	@Override
	@Trace
	public void onCreate(Bundle savedInstanceState) 
	{

		super.onCreate(savedInstanceState);

		try {
			inflater = LayoutInflater.from(InteractionDetailActivity.this);

			getSupportActionBar().setTitle("Interaction Detail");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());

			// getExtras returns null when no extras were passed; the getString call below then
			// throws and lands in the catch.
			Bundle extras = getIntent().getExtras();
			workingLeadId= extras.getString("Id");

			ga = (Global_Application) getApplication();

			// app is null on first creation, so the layout is inflated once and put in place of
			// whatever content_frame held before.
			if (app == null) {
				app = inflater.inflate(R.layout.interaction_detail_activity,null);
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
				frameLayout.removeAllViews();
				frameLayout.addView(app);
			}

			// Views must be bound before loadView, because loadView writes into the text fields,
			// checkbox and spinners.
			initView();
			// The JSONObject constructor throws on a missing or malformed string, which skips both
			// loadView and getLeads through the catch.
			leadJsonObj = new JSONObject(extras.getString("workingLead_Obj"));
			if (leadJsonObj != null) {
				loadView(leadJsonObj);
			}

			// First request for activity rows uses index 0; later pages come from the scroll
			// listener in initView.
			getLeads();


		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(),
					"Some problem occurred. Try Again!", Toast.LENGTH_SHORT)
					.show();
		}
	}


	/**
	 * Returns result 77 only when at least one save succeeded here; otherwise no result is set
	 * before finishing.
	 */
	@Override
	public void onBackPressed() {
		if (isUpdated) {
			setResult(77);

		}
		finish();
	}

	/**
	 * The action-bar home arrow goes through onBackPressed, so it returns the same result as the
	 * back key.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	//---Get lead status --
	public void getLeadStatus(){
		// Calls GetLeadStatus with no arguments and fills spCurrentStatus from the Key and Value
		// pairs in Body. It then selects the entry whose id equals statusId as loaded from the
		// lead, or position 0 when none matches. Codes other than 1, and parse errors, leave the
		// spinner as it was.
		try {
			ArrayList<Arguement> arguments = new ArrayList<Arguement>();
			InteractiveApi.CallMethod(this,"GetLeadStatus", arguments, new responseCallBack() {

				@Override
				public void onSuccess(String callResponse) {
					if(callResponse != null && !callResponse.equals("")){
						try {
							JSONObject jResonse = new JSONObject(callResponse);

							String code =  jResonse.getString("ResponseCode");

							if(code.equals("1")){
								// A new list is built rather than the old one cleared, so the
								// adapter created below gets its own list.
								statusList = new ArrayList<CommonIdName>();
								CommonIdNameAdapter adapter;
								CommonIdName idNames;
								JSONArray jBody = jResonse.getJSONArray("Body");
								if(jBody != null){
									for(int i=0;i<jBody.length();i++){
										idNames = new CommonIdName();
										idNames.setId(DeskingUtils.GetJSONValue(jBody
												.getJSONObject(i), "Key"));
										idNames.setName(DeskingUtils.GetJSONValue(jBody
												.getJSONObject(i), "Value"));
										statusList.add(idNames);
									}

									adapter = new CommonIdNameAdapter(statusList, InteractionDetailActivity.this);
									spCurrentStatus.setAdapter(adapter);
									// With no break, a later match overrides an earlier one; for
									// example, statusId "3" against ids ["1","3","3"] selects
									// index 2, and "9" selects index 0.
									int selectedItem = 0;
									for (int i = 0; i < statusList.size(); i++) {
										if (statusList.get(i).getId().equals(statusId))
											selectedItem = i;
									}
									spCurrentStatus.setSelectionSilent(selectedItem);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				// A failed call changes nothing, so the status spinner keeps its previous adapter,
				// or has none on first load.
				@Override
				public void onFailure(String callResponse) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	//---Get Lead Type--
	public void getLeadType(){
		// Same pattern as getLeadStatus, but for the opportunity spinner, matched against
		// opportunityId, which loadView reads from the lead's "Type" key.
		try {
			ArrayList<Arguement> arguments = new ArrayList<Arguement>();
			InteractiveApi.CallMethod(this,"GetLeadType", arguments, new responseCallBack() {

				@Override
				public void onSuccess(String callResponse) {
					if(callResponse != null && !callResponse.equals("")){
						try {
							JSONObject jResonse = new JSONObject(callResponse);

							String code =  jResonse.getString("ResponseCode");

							if(code.equals("1")){
								leadTypeList = new ArrayList<CommonIdName>();
								CommonIdNameAdapter adapter;
								CommonIdName idNames;
								JSONArray jBody = jResonse.getJSONArray("Body");
								if(jBody != null){
									for(int i=0;i<jBody.length();i++){
										idNames = new CommonIdName();
										idNames.setId(DeskingUtils.GetJSONValue(jBody
												.getJSONObject(i), "Key"));
										idNames.setName(DeskingUtils.GetJSONValue(jBody
												.getJSONObject(i), "Value"));
										leadTypeList.add(idNames);
									}

									adapter = new CommonIdNameAdapter(leadTypeList, InteractionDetailActivity.this);
									spOpportunity.setAdapter(adapter);
									int selectedItem = 0;
									for (int i = 0; i < leadTypeList.size(); i++) {
										if (leadTypeList.get(i).getId().equals(opportunityId))
											selectedItem = i;
									}
									spOpportunity.setSelectionSilent(selectedItem);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				// Failure is ignored, so the opportunity spinner stays without options if the call
				// fails on first load.
				@Override
				public void onFailure(String callResponse) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	//---Get Lead Stage--
	public void getLeadStage(){
		// Same pattern again, but for the stage spinner, matched against stageId from the lead's
		// "Stage" key.
		try {
			ArrayList<Arguement> arguments = new ArrayList<Arguement>();
			InteractiveApi.CallMethod(this,"GetLeadStage", arguments, new responseCallBack() {

				@Override
				public void onSuccess(String callResponse) {
					if(callResponse != null && !callResponse.equals("")){
						try {
							JSONObject jResonse = new JSONObject(callResponse);

							String code =  jResonse.getString("ResponseCode");

							if(code.equals("1")){
								leadStageList = new ArrayList<CommonIdName>();
								CommonIdNameAdapter adapter;
								CommonIdName idNames;
								JSONArray jBody = jResonse.getJSONArray("Body");
								if(jBody != null){
									for(int i=0;i<jBody.length();i++){
										idNames = new CommonIdName();
										idNames.setId(DeskingUtils.GetJSONValue(jBody
												.getJSONObject(i), "Key"));
										idNames.setName(DeskingUtils.GetJSONValue(jBody
												.getJSONObject(i), "Value"));
										leadStageList.add(idNames);
									}

									adapter = new CommonIdNameAdapter(leadStageList, InteractionDetailActivity.this);
									spCurrentStage.setAdapter(adapter);
									int selectedItem = 0;
									for (int i = 0; i < leadStageList.size(); i++) {
										if (leadStageList.get(i).getId().equals(stageId))
											selectedItem = i;
									}
									spCurrentStage.setSelectionSilent(selectedItem);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				// Failure is ignored here as in the other lookups.
				@Override
				public void onFailure(String callResponse) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}





	/**
	 * Copies the lead's ids into the fields first, because each lookup started at the end reads
	 * those fields in its callback to choose its selection. Vehicle texts and the hot checkbox are
	 * set directly. The agent spinners are filled at once from data held in Global_Application,
	 * without a request.
	 */
	public void loadView(JSONObject result){
		count=1;
		ArrayList<Salesperson> salespersonList = new ArrayList<Salesperson>();
		JSONObject jSalesperson = new JSONObject();
		if(result != null){
			// Ids are later matched against list ids with String.equals, so they must match
			// exactly, case included; the ad source match in getAdvertisingSource is the one that
			// ignores case.
			departmentId = DeskingUtils.GetJSONValue(result, "Department");
			salesperson1Id = DeskingUtils.GetJSONValue(result, "SalesPerson1UserID");
			salesperson2Id = DeskingUtils.GetJSONValue(result, "SalesPerson2UserID");
			serviceadvisorId = DeskingUtils.GetJSONValue(result, "ServiceAdvisorUserID");
			stageId = DeskingUtils.GetJSONValue(result, "Stage");
			statusId = DeskingUtils.GetJSONValue(result, "Status");
			bdrId1 = DeskingUtils.GetJSONValue(result, "BDR1UserID");
			bdrId2 = DeskingUtils.GetJSONValue(result, "BDR2UserID");
			salesManagerID = DeskingUtils.GetJSONValue(result, "SalesManagerUserID");
			financeManagerID = DeskingUtils.GetJSONValue(result, "FinanceManagerUserID");
			partsID = DeskingUtils.GetJSONValue(result, "PartsUserID");
			opportunityId = DeskingUtils.GetJSONValue(result, "Type");
			advertisingSourceId = DeskingUtils.GetJSONValue(result, "AdSource");


			// Each vehicle block is optional: getJSONObject throws when the key is absent or not
			// an object, the exception is logged, and the text field keeps its current text.
			JSONObject jServiceVehicle = null;
			try {
				jServiceVehicle = result.getJSONObject("ServiceVehicle");
			}
			catch (Exception e){
				e.printStackTrace();
			}
			if(jServiceVehicle != null) {
				// Joins Year, Make, Model and Trim with single spaces; for example, year 2018,
				// make "A", model "B" and trim "C" gives "2018 A B C". Empty parts still leave
				// their spaces.
				editServiceVehicle.setText(DeskingUtils.GetJSONValue(jServiceVehicle, "Year") + " " + DeskingUtils.GetJSONValue(jServiceVehicle, "Make") + " " +
						DeskingUtils.GetJSONValue(jServiceVehicle, "Model") + " " + DeskingUtils.GetJSONValue(jServiceVehicle, "Trim"));
			}

			JSONObject jTradeInVehicle = null;
			try {
				jTradeInVehicle = result.getJSONObject("TradeInVehicle");
			}
			catch (Exception e){
				e.printStackTrace();
			}
			if(jTradeInVehicle != null) {
				editTradeInVehicle.setText(DeskingUtils.GetJSONValue(jTradeInVehicle, "Year") + " " + DeskingUtils.GetJSONValue(jTradeInVehicle, "Make") + " " +
						DeskingUtils.GetJSONValue(jTradeInVehicle, "Model") + " " + DeskingUtils.GetJSONValue(jTradeInVehicle, "Trim"));
			}

			JSONObject jDesiredVehicle = null;
			try {
				jDesiredVehicle = result.getJSONObject("DesiredVehicle");
			}
			catch (Exception e){
				e.printStackTrace();
			}
			if(jDesiredVehicle != null) {
				editDesiredVehicle.setText(DeskingUtils.GetJSONValue(jDesiredVehicle, "Year") + " " + DeskingUtils.GetJSONValue(jDesiredVehicle, "Make") + " " +
						DeskingUtils.GetJSONValue(jDesiredVehicle, "Model") + " " + DeskingUtils.GetJSONValue(jDesiredVehicle, "Trim"));
			}

			// Only the string "true", in any case, checks the box; any other value, including an
			// empty one, unchecks it.
			String isHot = DeskingUtils.GetJSONValue(result, "IsHotLead");
			if(isHot.equalsIgnoreCase("true"))
				cbIsHotOpportunity.setChecked(true);
			else
				cbIsHotOpportunity.setChecked(false);


			try{
				// The agent choices come from the application-wide salesperson array rather than a
				// request, so both agent spinners are filled before any lookup answers.
				JSONArray jSalespersonlist = Global_Application.getjArraySalesperson();


				// Position 0 starts as the unassigned entry with an empty id, which an empty
				// salesperson id matches.
				Salesperson s = new Salesperson();
				s.setSalespersonId("");
				s.setSalespersonName(getString(R.string.Unassigned));
				salespersonList.add(s);

				for (int i = 0; i < jSalespersonlist.length(); i++) {
					jSalesperson = jSalespersonlist.getJSONObject(i);
					s = new Salesperson();
					// getString throws when a key is absent; that skips the rest of this block,
					// including the adapter and the selections.
					s.setSalespersonId(jSalesperson.getString("dealerUserID"));
					s.setSalespersonName(jSalesperson.getString("dealerUserName"));
					salespersonList.add(s);
				}

				// If the global array added no one and the user is a salesperson, the lead's own
				// SalespersonId and Salesperson values are added, so the current assignee can
				// still be shown. Size 1 means only the unassigned entry is present.
				if (salespersonList.size() == 1 && Global_Application.isSalesperson.equalsIgnoreCase("True")) {
					s = new Salesperson();
					s.setSalespersonId(DeskingUtils.GetJSONValue(result, "SalespersonId"));
					s.setSalespersonName(DeskingUtils.GetJSONValue(result, "Salesperson"));
					salespersonList.add(s);
				}
				// The list is replaced by what getSalepersonList returns before positions are
				// searched, so the positions below index the returned list.
				salespersonList=Global_Application.getSalepersonList(salespersonList);

				// -1 means no match yet. Both agents use one adapter but keep separate positions;
				// for example, ids ["", "12", "15"] with salesperson1Id "15" and salesperson2Id ""
				// give 2 and 0.
				int selectedPosAgent1=-1;
				int selectedPosAgent2=-1;

				for(int i=0;i<salespersonList.size();i++){
					String salespersonid = salespersonList.get(i).getSalespersonId();
					if(salespersonid.equals(salesperson1Id)){
						selectedPosAgent1 = i;
					}
					if(salespersonid.equals(salesperson2Id)){
						selectedPosAgent2 = i;
					}
				}

				SalespersonAdapter mAdapter = new SalespersonAdapter(salespersonList, this);
				spAgent1.setAdapter(mAdapter);
				spAgent2.setAdapter(mAdapter);

				// An unmatched id falls back to position 0, the first entry of the list.
				if(selectedPosAgent1!=-1){
					spAgent1.setSelection(selectedPosAgent1);
				}
				else
					spAgent1.setSelection(0);

				if(selectedPosAgent2!=-1){
					spAgent2.setSelection(selectedPosAgent2);
				}
				else
					spAgent2.setSelection(0);
			}
			catch (Exception e){
				// A parse error in the salesperson array leaves both agent spinners as they were,
				// but the lookups below still start.
				e.printStackTrace();
			}

			// These requests start only when result is non-null; each one fills its own spinners
			// from its own response.
			getManagersById();

			getLeadType();

			getLeadStage();

			getLeadStatus();
			getDepartment();

			getAdvertisingSource();

		}
	}
	//---initializing views--
	public void initView(){
		// Binds the views through app, so it must run after app is inflated. The two lookups that
		// use the activity's findViewById find the same views once app sits in content_frame.
		txtSaveInteractionData = (TextView) app.findViewById(R.id.SaveRelationShip);

		editCurrentStage = (EditText) app.findViewById(R.id.editCurrentStage);
		editCurrentStatus = (EditText) app.findViewById(R.id.editCurrentStatus);
		llTopView = (LinearLayout) app.findViewById(R.id.topView);

		editDepartment = (EditText) app.findViewById(R.id.editDepartment);
		editAgent1 = (EditText) app.findViewById(R.id.editAgent1);
		editAgent2 = (EditText) app.findViewById(R.id.editAgent2);
		editSalesManager = (EditText) app.findViewById(R.id.editSalesManager);
		editPartsManeger = (EditText) app.findViewById(R.id.editPartsManeger);
		editServiceAdvisor = (EditText) findViewById(R.id.editServiceAdvisor);
		editBDR1 = (EditText) app.findViewById(R.id.editBDR1);
		editBDR2 = (EditText) app.findViewById(R.id.editBDR2);
		editFinanceManager = (EditText) app.findViewById(R.id.editFinanceManager);
		nestedScrollView = (NestedScrollView) app.findViewById(R.id.nestedScrollView);
		editOpportunity = (EditText) app.findViewById(R.id.editOpportunity);
		// The opportunity and ad source texts get their click listeners here; the others are
		// registered together below.
		editOpportunity.setOnClickListener(this);
		spOpportunity = (SilentSpinner) app.findViewById(R.id.spOpportunity);

		spCurrentStage = (SilentSpinner) app.findViewById(R.id.spCurrentStage);
		spCurrentStatus = (SilentSpinner) findViewById(R.id.spCurrentStatus);
		spDepartment = (SilentSpinner) app.findViewById(R.id.spDepartment);
		spAgent1 = (SilentSpinner) app.findViewById(R.id.spAgent1);
		spAgent2 = (SilentSpinner) app.findViewById(R.id.spAgent2);
		spSalesManager = (SilentSpinner) app.findViewById(R.id.spSalesManager);
		spPartsManeger = (SilentSpinner) app.findViewById(R.id.spPartsManeger);
		spServiceAdvisor = (SilentSpinner) app.findViewById(R.id.spServiceAdvisor);
		spFinanceManager = (SilentSpinner) app.findViewById(R.id.spFinanceManager);
		spBDR1 = (SilentSpinner) app.findViewById(R.id.spBDR1);
		spBDR2 = (SilentSpinner) app.findViewById(R.id.spBDR2);
		cbIsHotOpportunity  = (CheckBox) app.findViewById(R.id.cbIsHotOpportunity);
		editAdvertisingSource = (EditText) app.findViewById(R.id.editAdvertisingSource);
		editAdvertisingSource.setOnClickListener(this);
		spAdvertisingSource = (SilentSpinner) app.findViewById(R.id.spAdvertisingSource);
		rlServiceVehicle = (RelativeLayout) app.findViewById(R.id.rlServiceVehicle);

		// Every listener is this activity, which tells the sources apart in onClick and
		// onItemSelected.
		spAdvertisingSource.setOnItemSelectedListener(this);
		txtSaveInteractionData.setOnClickListener(this);
		editCurrentStage.setOnClickListener(this);
		editCurrentStatus.setOnClickListener(this);
		editDepartment.setOnClickListener(this);
		editAgent1.setOnClickListener(this);
		editAgent2.setOnClickListener(this);
		editSalesManager.setOnClickListener(this);
		editPartsManeger.setOnClickListener(this);
		editServiceAdvisor.setOnClickListener(this);
		editBDR1.setOnClickListener(this);
		editBDR2.setOnClickListener(this);
		editFinanceManager.setOnClickListener(this);
		spCurrentStage.setOnItemSelectedListener(this);
		spCurrentStatus.setOnItemSelectedListener(this);
		spDepartment.setOnItemSelectedListener(this);
		spAgent1.setOnItemSelectedListener(this);
		spAgent2.setOnItemSelectedListener(this);
		spSalesManager.setOnItemSelectedListener(this);
		spPartsManeger.setOnItemSelectedListener(this);
		spServiceAdvisor.setOnItemSelectedListener(this);
		spBDR1.setOnItemSelectedListener(this);
		spBDR2.setOnItemSelectedListener(this);
		spFinanceManager.setOnItemSelectedListener(this);
		spOpportunity.setOnItemSelectedListener(this);
		tv_nodatafound=(TextView)app.findViewById(R.id.tv_nodatafound);
		lvLeads = (RecyclerView) app.findViewById(R.id.lvLeads_communityleads);
		// With nested scrolling off, the list moves with the outer NestedScrollView, so paging is
		// driven by that scroll view's listener below.
		lvLeads.setHasFixedSize(true);
		lvLeads.setNestedScrollingEnabled(false);
		//Layout manager for the recycler view
		mLayoutManager = new LinearLayoutManager(getApplicationContext());
		lvLeads.setLayoutManager(mLayoutManager);

		editServiceVehicle =(EditText) app.findViewById(R.id.editServiceVehicle);
		editDesiredVehicle =(EditText) app.findViewById(R.id.editDesiredVehicle);
		editTradeInVehicle =(EditText) app.findViewById(R.id.editTradeInVehicle);

		spServiceVehicle =(SilentSpinner) app.findViewById(R.id.spServiceVehicle);
		spDesiredVehicle =(SilentSpinner) app.findViewById(R.id.spDesiredVehicle);
		spTradeInVehicle =(SilentSpinner) app.findViewById(R.id.spTradeInVehicle);

		editServiceVehicle.setOnClickListener(this);
		editDesiredVehicle.setOnClickListener(this);
		editTradeInVehicle.setOnClickListener(this);

		spServiceVehicle.setOnItemSelectedListener(this);
		spDesiredVehicle.setOnItemSelectedListener(this);
		spTradeInVehicle.setOnItemSelectedListener(this);

		ivDropDown1 = (ImageView)app.findViewById(R.id.ivDropDown1);
		ivDropDown2 = (ImageView)app.findViewById(R.id.ivDropDown2);
		ivDropDown3 = (ImageView)app.findViewById(R.id.ivDropDown3);
		ivDropDown4 = (ImageView)app.findViewById(R.id.ivDropDown4);
		ivDropDown5 = (ImageView)app.findViewById(R.id.ivDropDown5);
		ivDropDown6 = (ImageView)app.findViewById(R.id.ivDropDown6);
		ivDropDown7 = (ImageView)app.findViewById(R.id.ivDropDown7);
		ivDropDown8 = (ImageView)app.findViewById(R.id.ivDropDown8);
		ivDropDown9 = (ImageView)app.findViewById(R.id.ivDropDown9);
		ivDropDown10 = (ImageView)app.findViewById(R.id.ivDropDown10);
		ivDropDown11 = (ImageView)app.findViewById(R.id.ivDropDown11);
		ivDropDown12 = (ImageView)app.findViewById(R.id.ivDropDown12);
		ivDropDown13 = (ImageView)app.findViewById(R.id.ivDropDown13);
		ivDropDown14 = (ImageView)app.findViewById(R.id.ivDropDown14);
		ivDropDown15 = (ImageView)app.findViewById(R.id.ivDropDown15);
		//Setting up on scroll listener for the nested scroll view
		nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				//If scroll view is reached on the bottom
				if (v.getChildAt(v.getChildCount() - 1) != null) {
					// Bottom test: the last child's height minus the viewport height is the
					// largest scrollY. For example, content 3000 px tall in a 1200 px view is at
					// the bottom once scrollY reaches 1800. scrollY > oldScrollY limits this to
					// downward scrolls.
					if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
							scrollY > oldScrollY) {
						//Getting the number of child visible
						visibleItemCount = mLayoutManager.getChildCount();
						//Getting the number of child in the layout manager
						totalItemCount = mLayoutManager.getItemCount();
						//Getting the scrolled item number
						pastVisiblesItems = ((LinearLayoutManager) lvLeads.getLayoutManager()).findFirstVisibleItemPosition();
						//If loading of further data is permitted
						if (loadMore)
						{
							//Getting the currently visible and scrolled items
							if ( (visibleItemCount + pastVisiblesItems) >= totalItemCount)
							{
								// index is advanced before the call, so getLeads sends the next
								// page number; after the first page it goes from 0 to 1.
								index++;
								getLeads();
							}
						}
					}
				}
			}
		});

		// Salespeople who are neither admin nor manager cannot change the agents, service advisor,
		// stage, status or BDRs. onClick checks isEnabled before opening most of these spinners,
		// while editAgent1 is disabled directly, so its click never fires.
		if(Global_Application.isSalesperson.equals("True") && Global_Application.IsAdminOrManager.equalsIgnoreCase("False")) {
			spAgent1.setEnabled(false);
			spAgent2.setEnabled(false);
			spServiceAdvisor.setEnabled(false);
			spCurrentStage.setEnabled(false);
			spCurrentStatus.setEnabled(false);
			spBDR1.setEnabled(false);
			spBDR2.setEnabled(false);
			editAgent1.setEnabled(false);
		}


	}

	/**
	 * Builds a fixed department list locally with ids 4 to 7, so no request is needed. Selection
	 * falls back to position 0 (Sales) when departmentId matches none of them.
	 */
	public void getDepartment(){
		departmentList =new ArrayList<CommonIdName>();

		CommonIdName idNames = new CommonIdName();
		idNames.setId("4");
		idNames.setName("Sales");
		departmentList.add(idNames);

		idNames = new CommonIdName();
		idNames.setId("5");
		idNames.setName("Service");
		departmentList.add(idNames);

		idNames = new CommonIdName();
		idNames.setId("6");
		idNames.setName("Parts");
		departmentList.add(idNames);

		idNames = new CommonIdName();
		idNames.setId("7");
		idNames.setName("BDC");
		departmentList.add(idNames);

		CommonIdNameAdapter adapter = new CommonIdNameAdapter(departmentList, InteractionDetailActivity.this);
		spDepartment.setAdapter(adapter);
		int selected=0;
		for(int i=0;i<departmentList.size();i++){
			if(departmentList.get(i).getId().equals(departmentId))
				selected=i;
		}
		spDepartment.setSelectionSilent(selected);

		// Only department id "5" shows the service vehicle row, checked on load and again after a
		// successful save. INVISIBLE keeps the row's space in the layout.
		if(departmentList.get(selected).getId().equalsIgnoreCase("5"))
			rlServiceVehicle.setVisibility(View.VISIBLE);
		else
			rlServiceVehicle.setVisibility(View.INVISIBLE);
	}
	//Get the list of leads
	public void getLeads(){
		// Requests one page of the lead's activity rows using leadID, index and count. When
		// nothing is loaded yet, the response becomes the backing array; otherwise its rows are
		// appended to it.
		try {
			ArrayList<Arguement> arguments = new ArrayList<Arguement>();
			Arguement arguement = new Arguement("leadID",workingLeadId);
			Arguement arguement1 = new Arguement("index",index+"");
			Arguement arguement2 = new Arguement("count",Count+"");
			arguments.add(arguement);
			arguments.add(arguement1);
			arguments.add(arguement2);
			InteractiveApi.CallMethod(this,"GetCustomerInteractionsActivities",arguments,new responseCallBack() {
				@Override
				public void onSuccess(String callResponse) {
					try
					{
						JSONObject jResponse = new JSONObject(callResponse);
						String ResponseCode = jResponse.getString("ResponseCode");
						if(ResponseCode.equals("1")){
							JSONArray jArray = jResponse.getJSONArray("Body");
							Log.i("Customer Leads",callResponse);
							// With nothing loaded, the response array itself becomes
							// arCustomerLeads and a new adapter is set. If that first array is
							// empty, length stays 0, so the next page is again handled as a first
							// page.
							if(arCustomerLeads.length() == 0 || arCustomerLeads == null)
							{
								Log.v("Interactiion","ListView is empty and we got array of :"+jArray.length());
								arCustomerLeads = jArray;
								// The same array is published to Global_Application.jaForCommunity
								// after every page that arrives.
								Global_Application.jaForCommunity = arCustomerLeads;
								adapter = new workingLeadActivityRowAdapter(InteractionDetailActivity.this, arCustomerLeads);
								lvLeads.setAdapter(adapter);
							}
							else
							{
								Log.v("Interactiion","ListView is not empty and we got array of :"+jArray.length());
								try
								{
									for(int i =0;i<jArray.length();i++)
									{
										// Rows are appended in order; for example, 20 loaded rows
										// plus a page of 7 gives 27.
										arCustomerLeads.put(jArray.getJSONObject(i));
									}
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}

								Global_Application.jaForCommunity = arCustomerLeads;
								adapter.notifyDataSetChanged();
							}
						}
						else if (ResponseCode.equals("4")) {
							// Code 4 with rows already shown stops further paging. With no rows,
							// it hides the list and shows the empty message instead.
							if(arCustomerLeads.length() > 0)
							{
								loadMore = false;
							}
							else
							{
								lvLeads.setVisibility(View.GONE);
								tv_nodatafound.setVisibility(View.VISIBLE);
								tv_nodatafound.setText("No Activity Found");
							}

						}
						else if(ResponseCode.equals("2"))
						{
							// Code 2 hides the list and shows the error text whether or not rows
							// were already loaded.
							lvLeads.setVisibility(View.GONE);
							tv_nodatafound.setVisibility(View.VISIBLE);
							tv_nodatafound.setText("Unable to Find Customer Activity");
						}
					}
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
				// A failed call changes nothing, and index keeps the value the scroll listener
				// gave it.
				@Override
				public void onFailure(String callResponse) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A click on each EditText opens its paired spinner, after an isEnabled check for the ones the
	 * role rule in initView can disable. The save label opens the confirmation dialog, and the
	 * three vehicle fields start search screens that report back through onActivityResult.
	 */
	@Override
	public void onClick(View v) {
		if(v == editCurrentStage){
			if (spCurrentStage.isEnabled()) spCurrentStage.performClick();
		}
		else if(v == editCurrentStatus){
			if (spCurrentStatus.isEnabled()) spCurrentStatus.performClick();
		}
		else if(v == editDepartment){
			spDepartment.performClick();
		}
		else if(v == editAgent1){
			spAgent1.performClick();
		}
		else if (v == editAgent2) {
			if (spAgent2.isEnabled()) spAgent2.performClick();
		}
		else if(v == editSalesManager){
			spSalesManager.performClick();
		}
		else if (v == editPartsManeger) {
			spPartsManeger.performClick();
		}
		else if (v == editServiceAdvisor) {
			if (spServiceAdvisor.isEnabled()) spServiceAdvisor.performClick();
		}
		else if (v == editBDR1) {
			if (spBDR1.isEnabled()) spBDR1.performClick();
		}
		else if (v == editBDR2) {
			if (spBDR2.isEnabled()) spBDR2.performClick();
		}
		else if (v == editOpportunity) {
			spOpportunity.performClick();
		}
		else if (editFinanceManager == v) {
			spFinanceManager.performClick();
		}
		else if(txtSaveInteractionData == v){
			saveConfirmDialog();
		}
		else if (editAdvertisingSource == v) {
			spAdvertisingSource.performClick();
		}
		else if(editServiceVehicle == v){

			// Request codes tie each search to its field in onActivityResult: 72 here for the
			// service vehicle, with FROM_TYPE "Service".
			Intent inSearchInventory = new Intent(this, SearchVehicles.class);
			inSearchInventory.putExtra("fromscreen",
					ImageUtil.INTERACTION_DETAIL);
			inSearchInventory.putExtra(ImageUtil.FROM_TYPE, "Service");
			inSearchInventory.putExtra("leadId", workingLeadId);

			startActivityForResult(inSearchInventory, 72);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);

		}
		else if(editDesiredVehicle == v){

			// The desired vehicle uses SearchInventoryVehicle instead of SearchVehicles, an empty
			// FROM_TYPE and request code 73.
			Intent inSearchInventory = new Intent(this, SearchInventoryVehicle.class);
			inSearchInventory.putExtra("fromscreen",
					ImageUtil.INTERACTION_DETAIL);
			inSearchInventory.putExtra(ImageUtil.FROM_TYPE,
					"");
			inSearchInventory.putExtra("leadId", workingLeadId);

			startActivityForResult(inSearchInventory, 73);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
		}
		else if(editTradeInVehicle == v){

			// The trade-in search uses SearchVehicles with FROM_TYPE "TradeIn" and request code
			// 71.
			Intent inSearchInventory = new Intent(this, SearchVehicles.class);
			inSearchInventory.putExtra("fromscreen",
					ImageUtil.INTERACTION_DETAIL);
			inSearchInventory.putExtra(ImageUtil.FROM_TYPE, "TradeIn");
			inSearchInventory.putExtra("leadId", workingLeadId);

			startActivityForResult(inSearchInventory, 71);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);

		}
	}
	//---Save Confirmation Dialog---
	public void saveConfirmDialog() {
		// Builds a modal dialog that only its two buttons or the back key can close; tapping
		// outside does nothing. Saving happens only through the Save button.
		final Dialog dialog = new Dialog(InteractionDetailActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A ColorDrawable of 0 is fully transparent, so only the layout's own background shows
		// behind the dialog content.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setContentView(R.layout.customer_save_confirm_dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.onBackPressed();
		TextView btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);
		TextView btnSave = (TextView) dialog.findViewById(R.id.btnSave);

		// A "#" is put before the stored primary color before parsing; parseColor throws on a
		// value it cannot read.
		btnSave.setBackgroundColor(Color.parseColor("#"+Global_Application.getPrimaryColor()));
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();

			}
		});
		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the request starts, so any result appears as a
				// toast or alert over the activity.
				dialog.dismiss();
				saveCustomer();
			}
		});

		// Returning true consumes every key event while the dialog is open; back only dismisses
		// it.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dialog.dismiss();
				}
				return true;
			}
		});
		dialog.show();
	}
	//---Set Edit Text Util EDIT Button Click ---
	public void setEditText(boolean setEditable) {
		// Applies the editable state to all sixteen EditTexts through setEditTextEnableDisable,
		// then relabels the action text and shows or hides the arrows to match.
		this.isEditable = setEditable;
		Global_Application.setEditTextEnableDisable(this,setEditable, editCurrentStage);
		Global_Application.setEditTextEnableDisable(this,setEditable, editCurrentStatus);
		Global_Application.setEditTextEnableDisable(this,setEditable, editDepartment);
		Global_Application.setEditTextEnableDisable(this,setEditable, editAgent1);
		Global_Application.setEditTextEnableDisable(this,setEditable, editAgent2);
		Global_Application.setEditTextEnableDisable(this,setEditable, editSalesManager);
		Global_Application.setEditTextEnableDisable(this,setEditable, editPartsManeger);
		Global_Application.setEditTextEnableDisable(this,setEditable, editServiceAdvisor);
		Global_Application.setEditTextEnableDisable(this,setEditable, editBDR1);
		Global_Application.setEditTextEnableDisable(this,setEditable, editBDR2);
		Global_Application.setEditTextEnableDisable(this,setEditable, editFinanceManager);
		Global_Application.setEditTextEnableDisable(this,setEditable, editOpportunity);
		Global_Application.setEditTextEnableDisable(this,setEditable, editAdvertisingSource);

		Global_Application.setEditTextEnableDisable(this,setEditable, editServiceVehicle);
		Global_Application.setEditTextEnableDisable(this,setEditable, editDesiredVehicle);
		Global_Application.setEditTextEnableDisable(this,setEditable, editTradeInVehicle);

		if (isEditable) {
			txtSaveInteractionData.setText("SAVE");
		}
		else {
			txtSaveInteractionData.setText("EDIT");
		}
		// INVISIBLE rather than GONE keeps the arrows' space, so the fields do not shift when
		// editing starts or stops.
		int visibility = isEditable ? View.VISIBLE : View.INVISIBLE;
		ivDropDown1.setVisibility(visibility);
		ivDropDown2.setVisibility(visibility);
		ivDropDown3.setVisibility(visibility);
		ivDropDown4.setVisibility(visibility);
		ivDropDown5.setVisibility(visibility);
		ivDropDown6.setVisibility(visibility);
		ivDropDown7.setVisibility(visibility);
		ivDropDown8.setVisibility(visibility);
		ivDropDown9.setVisibility(visibility);
		ivDropDown10.setVisibility(visibility);
		ivDropDown11.setVisibility(visibility);
		ivDropDown12.setVisibility(visibility);
		ivDropDown13.setVisibility(visibility);
		ivDropDown14.setVisibility(visibility);
		ivDropDown15.setVisibility(visibility);

	}
	/**
	 * get managers by role calling API GetUserRoleList
	 */
	public void getManagersById() {

		// Calls GetUserRoleList with an empty roles argument and builds five lists from the Body
		// object's SalesManager, FinanceManager, PartsManager, ServiceAdvisor and BDR arrays. Each
		// list starts with an empty-id placeholder, so an empty stored id selects position 0.
		try {
			ArrayList<Arguement> arUserDetails = new ArrayList<Arguement>();

			Arguement argu_role = new Arguement("roles", "");
			arUserDetails.add(argu_role);

			InteractiveApi.CallMethod(this,
					"GetUserRoleList", arUserDetails,true,
					new responseCallBack() {

						@Override
						public void onSuccess(String callResponse) {
							ArrayList<CommonIdName> salesManagerList = new ArrayList<CommonIdName>();
							ArrayList<CommonIdName> financeManagerList = new ArrayList<CommonIdName>();
							ArrayList<CommonIdName> serviceManagerList = new ArrayList<CommonIdName>();
							ArrayList<CommonIdName> partsManagerList = new ArrayList<CommonIdName>();
							ArrayList<CommonIdName> bdrList = new ArrayList<CommonIdName>();
							CommonIdName idNames = new CommonIdName();
							if (callResponse != null && !callResponse.equals("")) {
								try {
									JSONObject jResponse = new JSONObject(
											callResponse);

									String ResponseCode = jResponse
											.getString("ResponseCode");
									if (ResponseCode.equals("1")) {
										JSONObject jBody = jResponse
												.getJSONObject("Body");

										// Each role array is read in its own try, so a missing key
										// only leaves that one list with just its placeholder.
										JSONArray jArraySalesManager = null;
										try{
											jArraySalesManager = jBody
													.getJSONArray("SalesManager");
										}catch (Exception e){
											e.printStackTrace();
										}
										JSONArray jArrayFinanceManager = null;
										try{
											jArrayFinanceManager = jBody
													.getJSONArray("FinanceManager");
										}catch (Exception e){
											e.printStackTrace();
										}
										JSONArray jArrayServiceManager = null;
										try{
											jArrayServiceManager = jBody
													.getJSONArray("ServiceAdvisor");
										}catch (Exception e){
											e.printStackTrace();
										}
										JSONArray jArrayPartsManager = null;
										try{
											jArrayPartsManager = jBody
													.getJSONArray("PartsManager");
										}catch (Exception e){
											e.printStackTrace();
										}
										JSONArray jArrayBDRManager = null;
										try{
											jArrayBDRManager = jBody
													.getJSONArray("BDR");
										}catch (Exception e){
											e.printStackTrace();
										}

										//<----Sales---->

										JSONObject jManager;
										idNames = new CommonIdName();
										idNames.setId("");
										idNames.setName("[Select Sales Manager]");
										salesManagerList.add(idNames);
										if(jArraySalesManager != null) {
											for (int i = 0; i < jArraySalesManager
													.length(); i++) {
												jManager = jArraySalesManager
														.getJSONObject(i);
												idNames = new CommonIdName();
												idNames.setId(DeskingUtils.GetJSONValue(
														jManager,
														"DealerUserID"));
												idNames.setName(DeskingUtils.GetJSONValue(
														jManager,
														"DealerUserFullName"));
												salesManagerList.add(idNames);
											}
										}

										CommonIdNameAdapter mAdapter = new CommonIdNameAdapter(
												salesManagerList, InteractionDetailActivity.this);

										spSalesManager.setAdapter(mAdapter);

										// Stops at the first match. For example, salesManagerID
										// "9" against ids ["", "4", "9"] selects 2, and an empty
										// id selects the placeholder at 0.
										int selectedPosSalesManager = 0;
										for (int i = 0; i < salesManagerList
												.size(); i++) {
											String dealerId=salesManagerList.get(i).getId();
											if (dealerId.equals(salesManagerID)) {
												selectedPosSalesManager = i;
												break;
											}
										}
										spSalesManager.setSelectionSilent(selectedPosSalesManager);


										//<----Finance---->

										JSONObject jManagerFinance;
										idNames = new CommonIdName();
										idNames.setId("");
										idNames.setName("[Select Finance Manager]");
										financeManagerList.add(idNames);
										if(jArrayFinanceManager != null) {
											for (int i = 0; i < jArrayFinanceManager
													.length(); i++) {
												jManagerFinance = jArrayFinanceManager
														.getJSONObject(i);
												idNames = new CommonIdName();
												idNames.setId(DeskingUtils.GetJSONValue(
														jManagerFinance,
														"DealerUserID"));
												idNames.setName(DeskingUtils.GetJSONValue(
														jManagerFinance,
														"DealerUserFullName"));
												financeManagerList.add(idNames);
											}
										}

										CommonIdNameAdapter mAdapterFinance = new CommonIdNameAdapter(
												financeManagerList,  InteractionDetailActivity.this);

										spFinanceManager.setAdapter(mAdapterFinance);

										// Finance manager selection follows the same first-match
										// rule, using financeManagerID.
										int selectedPosFinanceManager = 0;
										for (int i = 0; i < financeManagerList
												.size(); i++) {
											String managerId=financeManagerList.get(i).getId();
											if (managerId.equals(financeManagerID)) {
												selectedPosFinanceManager = i;
												break;
											}
										}
										spFinanceManager.setSelectionSilent(selectedPosFinanceManager);


										//<----Parts---->
										JSONObject jManagerParts;
										idNames = new CommonIdName();
										idNames.setId("");
										idNames.setName("[Select Parts Manager]");
										partsManagerList.add(idNames);
										if(jArrayPartsManager != null) {
											for (int i = 0; i < jArrayPartsManager
													.length(); i++) {
												jManagerParts = jArrayPartsManager
														.getJSONObject(i);
												idNames = new CommonIdName();
												idNames.setId(DeskingUtils.GetJSONValue(
														jManagerParts,
														"DealerUserID"));
												idNames.setName(DeskingUtils.GetJSONValue(
														jManagerParts,
														"DealerUserFullName"));
												partsManagerList.add(idNames);
											}
										}

										CommonIdNameAdapter mAdapterParts = new CommonIdNameAdapter(
												partsManagerList, InteractionDetailActivity.this);

										spPartsManeger.setAdapter(mAdapterParts);

										// Parts selection matches against partsID, loaded from the
										// lead's "PartsUserID" key.
										int selectedPosPartsManager = 0;
										for (int i = 0; i < partsManagerList
												.size(); i++) {
											String managerId=partsManagerList.get(i).getId();
											if (managerId.equals(partsID)) {
												selectedPosPartsManager = i;
												break;
											}
										}
										spPartsManeger.setSelectionSilent(selectedPosPartsManager);

										//<----ServiceAdvisor---->

										JSONObject jManagerServiceAdvisor;

										//set a default selection
										idNames = new CommonIdName();
										// The service advisor placeholder uses the shared
										// Unassigned string rather than a bracketed prompt like
										// the other manager lists.
										idNames.setId("");
										idNames.setName(getString(R.string.Unassigned));
										serviceManagerList.add(idNames);
										if(jArrayServiceManager != null) {
											for (int i = 0; i < jArrayServiceManager
													.length(); i++) {
												jManagerServiceAdvisor = jArrayServiceManager
														.getJSONObject(i);
												idNames = new CommonIdName();
												idNames.setId(DeskingUtils.GetJSONValue(
														jManagerServiceAdvisor,
														"DealerUserID"));
												idNames.setName(DeskingUtils.GetJSONValue(
														jManagerServiceAdvisor,
														"DealerUserFullName"));
												serviceManagerList.add(idNames);
											}
										}

										CommonIdNameAdapter mAdapterServiceAdvisor = new CommonIdNameAdapter(
												serviceManagerList, InteractionDetailActivity.this);

										spServiceAdvisor.setAdapter(mAdapterServiceAdvisor);

										int selectedPosServiceAdvisor = 0;
										for (int i = 0; i < serviceManagerList
												.size(); i++) {
											String managerId=serviceManagerList.get(i).getId();
											if (managerId.equals(serviceadvisorId)) {
												selectedPosServiceAdvisor = i;
												break;
											}
										}
										spServiceAdvisor.setSelectionSilent(selectedPosServiceAdvisor);

										//----- For BDR 1 and BDR 2 ---

										//set a default selection
										idNames = new CommonIdName();
										idNames.setId("");
										idNames.setName("[Select BDR]");
										bdrList.add(idNames);
										if(jArrayBDRManager != null) {
											for (int i = 0; i < jArrayBDRManager
													.length(); i++) {
												jManagerServiceAdvisor = jArrayBDRManager
														.getJSONObject(i);
												idNames = new CommonIdName();
												idNames.setId(DeskingUtils.GetJSONValue(
														jManagerServiceAdvisor,
														"DealerUserID"));
												idNames.setName(DeskingUtils.GetJSONValue(
														jManagerServiceAdvisor,
														"DealerUserFullName"));
												bdrList.add(idNames);
											}
										}

										CommonIdNameAdapter mAdapterBDR = new CommonIdNameAdapter(
												bdrList, InteractionDetailActivity.this);

										// Both BDR spinners share one adapter but keep separate
										// selections.
										spBDR1.setAdapter(mAdapterBDR);
										spBDR2.setAdapter(mAdapterBDR);

										int selectedPosBDR1 = 0;
										int selectedPosBDR2 = 0;
										// With no break, both ids are searched in one pass; if
										// they name the same user, both spinners show that user.
										for (int i = 0; i < bdrList
												.size(); i++) {
											String userid = bdrList.get(i).getId();
											if (userid.equals(bdrId1)) {
												selectedPosBDR1 = i;
											}
											if (userid.equals(bdrId2)) {
												selectedPosBDR2 = i;
											}
										}
										spBDR1.setSelectionSilent(selectedPosBDR1);
										spBDR2.setSelectionSilent(selectedPosBDR2);


									}
								} catch (Exception e) {
									// A parse error partway through leaves the spinners filled so
									// far as they are and the rest untouched.
									e.printStackTrace();
								}

							}
						}

						@Override
						public void onFailure(String callResponse) {
						}
					});
		} catch (Exception exception) {
			exception.printStackTrace();
		}

	}

	/**
	 * Maps a selection back to state. The item at the position is cast to the type its spinner's
	 * adapter holds; its id goes to the matching field and its name into the paired EditText.
	 * Selections on the vehicle spinners do nothing, since vehicles are set through
	 * onActivityResult.
	 */
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if(spCurrentStage == arg0){
			// Stage, status, department, manager, BDR and opportunity spinners hold CommonIdName
			// items, so their branches read getId and getName.
			CommonIdName item = (CommonIdName) arg0.getItemAtPosition(arg2);
			stageId = item.getId();
			editCurrentStage.setText(item.getName());
		}
		else if(spCurrentStatus == arg0){
			CommonIdName item = (CommonIdName) arg0.getItemAtPosition(arg2);
			statusId = item.getId();
			editCurrentStatus.setText(item.getName());
		}
		else if(spDepartment == arg0){
			CommonIdName item = (CommonIdName) arg0.getItemAtPosition(arg2);
			departmentId = item.getId();
			editDepartment.setText(item.getName());
		}
		else if(spAgent1 == arg0){
			// The agent spinners hold Salesperson items, so these two branches read the
			// salesperson id and name instead.
			Salesperson item = (Salesperson) arg0.getItemAtPosition(arg2);
			salesperson1Id = item.getSalespersonId();
			editAgent1.setText(item.getSalespersonName());
		}
		else if(spAgent2 == arg0){
			Salesperson item = (Salesperson) arg0.getItemAtPosition(arg2);
			salesperson2Id = item.getSalespersonId();
			editAgent2.setText(item.getSalespersonName());
		}
		else if(spSalesManager == arg0){
			CommonIdName item = (CommonIdName) arg0.getItemAtPosition(arg2);
			salesManagerID = item.getId();
			editSalesManager.setText(item.getName());
		}
		else if(spFinanceManager == arg0){
			CommonIdName item = (CommonIdName) arg0.getItemAtPosition(arg2);
			financeManagerID = item.getId();
			editFinanceManager.setText(item.getName());
		}
		else if(spPartsManeger == arg0){
			CommonIdName item = (CommonIdName) arg0.getItemAtPosition(arg2);
			partsID = item.getId();
			editPartsManeger.setText(item.getName());
		}
		else if(spServiceAdvisor == arg0){
			CommonIdName item = (CommonIdName) arg0.getItemAtPosition(arg2);
			serviceadvisorId = item.getId();
			editServiceAdvisor.setText(item.getName());
		}
		else if(spBDR1 == arg0){
			CommonIdName item = (CommonIdName) arg0.getItemAtPosition(arg2);
			bdrId1 = item.getId();
			editBDR1.setText(item.getName());
		}
		else if(spBDR2 == arg0){
			CommonIdName item = (CommonIdName) arg0.getItemAtPosition(arg2);
			bdrId2 = item.getId();
			editBDR2.setText(item.getName());
		}
		else if(spOpportunity == arg0){
			CommonIdName item = (CommonIdName) arg0.getItemAtPosition(arg2);
			opportunityId = item.getId();
			editOpportunity.setText(item.getName());
		}
		else if(spAdvertisingSource == arg0){
			// The ad source spinner holds Advertisement items, so this branch reads AdSourceID and
			// Description.
			Advertisement item = (Advertisement) arg0.getItemAtPosition(arg2);
			advertisingSourceId = item.getAdSourceID();
			editAdvertisingSource.setText(item.getDescription());
		}
		else if(spServiceVehicle == arg0){

		}
		else if(spDesiredVehicle == arg0){

		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}
	/**
	 * Overrides the base activity's item hook: inflates a new copy of the layout, stores it in app
	 * and puts it in content_frame in place of the current one.
	 */
	@Override
	public void selectItem(int position) {
		inflater = LayoutInflater.from(InteractionDetailActivity.this);
		app = inflater.inflate(R.layout.interaction_detail_activity, null);

		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);
	}

	/**
	 * Call Update Interaction Data API
	 */
	public void saveCustomer() {

		// Sends every stored id as one JSON object under interactionDetails, with IsHotLead as a
		// boolean read from the checkbox. Values go out as held, so a spinner the user never
		// touched re-sends the id loaded from the lead.
		try {
			ArrayList<Arguement> arCustomerDetails = new ArrayList<Arguement>();

			JSONObject JsonObjCustomer = new JSONObject();

			// ID is the lead id from the "Id" extra, which ties the update to the record shown.
			JsonObjCustomer.put("ID",workingLeadId);
			JsonObjCustomer.put("Department",departmentId);
			JsonObjCustomer.put("Type",opportunityId);
			JsonObjCustomer.put("Status",statusId);
			JsonObjCustomer.put("SalesManagerUserID",salesManagerID);
			JsonObjCustomer.put("SalesPerson1UserID",salesperson1Id);
			JsonObjCustomer.put("SalesPerson2UserID",salesperson2Id);
			JsonObjCustomer.put("PartsUserID",partsID);
			JsonObjCustomer.put("ServiceAdvisorUserID",serviceadvisorId);
			JsonObjCustomer.put("BDR1UserID",bdrId1);
			JsonObjCustomer.put("BDR2UserID",bdrId2);
			JsonObjCustomer.put("FinanceManagerUserID",financeManagerID);
			JsonObjCustomer.put("Stage",stageId);
			// put receives a boolean here, so IsHotLead is sent as a JSON boolean, while the other
			// values are strings.
			JsonObjCustomer.put("IsHotLead",cbIsHotOpportunity.isChecked());
			JsonObjCustomer.put("AdSource",advertisingSourceId);

			Arguement argu_CustomerObj = new Arguement("interactionDetails",
					JsonObjCustomer);
			arCustomerDetails.add(argu_CustomerObj);

			InteractiveApi.CallMethod(this,
					"UpdateInteractionData", arCustomerDetails,
					new responseCallBack() {

						@Override
						public void onSuccess(String callResponse) {

							try {
								JSONObject jResponse = new JSONObject(
										callResponse);

								String ResponseCode = jResponse
										.getString("ResponseCode");

								if (ResponseCode.equals("1")) {
									// Only code 1 marks the screen updated and refreshes the
									// service vehicle row for the department just saved; for
									// example, choosing Service (5) and saving shows the row.
									isUpdated = true;

									Toast.makeText(ga,
											"Interaction data updated successfully",
											Toast.LENGTH_SHORT).show();
									if(departmentId.equalsIgnoreCase("5"))
										rlServiceVehicle.setVisibility(View.VISIBLE);
									else
										rlServiceVehicle.setVisibility(View.INVISIBLE);

								} else if (ResponseCode.equals("4")) {

									// Codes 4 and 2 show the same alert; any other code shows
									// nothing and leaves isUpdated unchanged.
									Global_Application
											.showAlert(
													"Unable to Save Customer Information",
													getResources().getString(
															R.string.appName),
													InteractionDetailActivity.this);

								} else if (ResponseCode.equals("2")) {

									Global_Application
											.showAlert(
													"Unable to Save Customer Information",
													getResources().getString(
															R.string.appName),
													InteractionDetailActivity.this);
								}
							} catch (Exception exception) {
								exception.printStackTrace();
								// A parse error in the response also alerts, with a generic
								// message.
								Global_Application.showAlert("Error Occured",
										getResources().getString(
												R.string.appName),
										InteractionDetailActivity.this);
							}
						}

						@Override
						public void onFailure(String callResponse) {

						}
					});

		} catch (Exception exception) {
			exception.printStackTrace();
		}

	}

	//API to get Email object
	public void getEmailByLeadActivityId(final String workingLeadActivityId) {
		// Looks up the email linked to one activity row, using the rooftop and customer ids held
		// in Global_Application. Only the CustEmail object of the first GetEmail entry is passed
		// to redirectToEmail; an empty list or any other code does nothing.
		try {
			final ArrayList<Arguement> arcustomerId = new ArrayList<Arguement>();
			Arguement argu_rooftopId = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
			arcustomerId.add(argu_rooftopId);
			Arguement argu_customerId = new Arguement("customerId", Global_Application.getCustomerId());
			arcustomerId.add(argu_customerId);
			Arguement argu_workingLeadActivityId = new Arguement("workingLeadActivityId", workingLeadActivityId);
			arcustomerId.add(argu_workingLeadActivityId);
			InteractiveApi.CallMethod(this, "GetEmailByWorkingLeadActivityId", arcustomerId,true,
					new responseCallBack()
					{
						@Override
						public void onSuccess(String callResponse) {
							try
							{
								JSONObject jResponse = new JSONObject(callResponse);
								String ResponseCode = jResponse
										.getString("ResponseCode");
								if (ResponseCode.equals("1")) {
									Log.i("customer activities",callResponse);
									JSONArray jGetEmailList = jResponse.getJSONArray("GetEmail");
									if(jGetEmailList.length()>0){
										// getJSONObject throws if the first entry has no CustEmail
										// object, and the catch then just logs it.
										JSONObject jEmail = jGetEmailList.getJSONObject(0).getJSONObject("CustEmail");
										Global_Application.redirectToEmail(InteractionDetailActivity.this, false, jEmail);
									}

								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						@Override
						public void onFailure(String callResponse) {

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void getAdvertisingSource(){
		// Requests ad sources for the current rooftop. The placeholder entry is appended before
		// the response code is checked, so codes 4 and 2 still get a spinner holding it.
		try {
			final ArrayList<Arguement> arAdvertisingSourceDetails = new ArrayList<Arguement>();
			Arguement argu_rooftopId = new Arguement("rooftopId",String.valueOf(Global_Application.getRoofTopId()));
			arAdvertisingSourceDetails.add(argu_rooftopId);
			InteractiveApi.CallMethod(this, "GetAdSources",arAdvertisingSourceDetails,new responseCallBack() {

						@Override
						public void onSuccess(String callResponse) {
							try {
								Advertisement mAdvertisingSource = new Advertisement();
								mAdvertisingSource.setAdSourceID("");
								mAdvertisingSource
										.setDescription("Select Advertising Source");
								arAdvertisingSource.add(mAdvertisingSource);

								JSONObject jResponse = new JSONObject(callResponse);
								String ResponseCode = jResponse.getString("ResponseCode");
								if (ResponseCode.equals("1")) {
									JSONArray jAdvertisingSourceList = jResponse.getJSONArray("GetAdvertisingSourceList");
									Log.v("GetAdSourceList",callResponse);
									for (int i = 0; i < jAdvertisingSourceList.length(); i++) {
										mAdvertisingSource = new Advertisement();
										// getString throws on a row without AdSourceId or
										// Description, which skips setting the adapter for this
										// response.
										mAdvertisingSource.setAdSourceID(jAdvertisingSourceList.getJSONObject(i).getString("AdSourceId"));
										mAdvertisingSource.setDescription(jAdvertisingSourceList.getJSONObject(i).getString("Description"));
										arAdvertisingSource.add(mAdvertisingSource);
									}
									AdvertisementAdapter mAdapter=new AdvertisementAdapter(InteractionDetailActivity.this,arAdvertisingSource);
									spAdvertisingSource.setAdapter(mAdapter);

									// Ids are matched ignoring case and the first match wins; an
									// empty advertisingSourceId matches the placeholder's empty
									// id.
									int selectedItem=0;
									for(int i=0;i<arAdvertisingSource.size();i++){
										if(advertisingSourceId.equalsIgnoreCase(arAdvertisingSource.get(i).getAdSourceID())) {
											selectedItem=i;
											break;
										}
									}

									spAdvertisingSource.setSelection(selectedItem);

								}
								else if(ResponseCode.equals("4")){
									AdvertisementAdapter mAdapter=new AdvertisementAdapter(InteractionDetailActivity.this,arAdvertisingSource);
									spAdvertisingSource.setAdapter(mAdapter);
								}
								else if(ResponseCode.equals("2")){
									AdvertisementAdapter mAdapter=new AdvertisementAdapter(InteractionDetailActivity.this,arAdvertisingSource);
									spAdvertisingSource.setAdapter(mAdapter);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						@Override
						public void onFailure(String callResponse) {

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		// Reads a Vehicle from the returned extras and, only on RESULT_OK, writes its text into
		// the field tied to the request code: 71 trade-in, 72 service, 73 desired. Other request
		// codes change nothing.
		super.onActivityResult(requestCode, resultCode, data);

		Vehicle vehicle = null;
		try {
			// data is null when the search closes without returning an intent; the call then
			// throws, the exception is caught, and vehicle stays null, so nothing changes.
			vehicle = (Vehicle) data
					.getSerializableExtra("vehicle");
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		if (vehicle != null && resultCode == RESULT_OK) {
			if(requestCode==71)
			{
				// for trade in search vehicle
				String vehicleinfo = vehicle.getYear()
						+ " " + vehicle.getMake() + " "
						+ vehicle.getModel() + " "
						+ vehicle.getTrim();
				// Same "Year Make Model Trim" format as loadView uses for the lead's saved
				// vehicles, so picked and loaded vehicles look alike.
				editTradeInVehicle.setText(vehicleinfo);
			}
			else if(requestCode==72)
			{
				// for Service Vehicle
				String vehicleinfo = vehicle.getYear() + " "
						+ vehicle.getMake() + " "
						+ vehicle.getModel() + " "
						+ vehicle.getTrim();

				// The service vehicle text is updated even when the service row is currently
				// hidden.
				editServiceVehicle.setText(vehicleinfo);
			}
			else if(requestCode ==73)
			{
				// for Desired Vehicle
				String vehicleinfo = vehicle.getYear()
						+ " " + vehicle.getMake() + " "
						+ vehicle.getModel() + " "
						+ vehicle.getTrim();
				// Only the text is updated here; saveCustomer does not include vehicle fields in
				// its request.
				editDesiredVehicle.setText(vehicleinfo);
			}

		}

	}

}
