/*
 * Lets the user build a customer search from name, company, phone and email and, while the
 * advanced panel is open, from salesperson, service advisor, stage, city, state and zip, then
 * opens CommunityList with every value passed as a string extra. onCreate puts the layout into the
 * content frame and binds the views. It then fills the salesperson and service advisor spinners
 * from global JSON arrays and asks "GetBusDevRepAndStages" for the stage and BDR lists.
 * onItemSelected stores each chosen ID in a field, and onClick reads those fields only while
 * isAdvanceSearch is true. Returning to the screen after a rooftop change reloads all the spinner
 * data.
 */
package com.belbefen.dealerpeak.community;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.Salesperson;
import com.belbefen.dealerpeak.SalespersonAdapter;
import com.belbefen.dealerpeak.community.adapter.BDR;
import com.belbefen.dealerpeak.community.adapter.ServiceAdvisor;
import com.belbefen.dealerpeak.community.adapter.ServiceAdvisorAdapter;
import com.belbefen.dealerpeak.community.adapter.bdrAdapter;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.GlobalDealerRooftopSelection;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCommunity extends CustomActionBar implements View.OnClickListener,AdapterView.OnItemSelectedListener {
	/**
	 * Root view of the my_community layout; onCreate inflates it once while null, and selectItem
	 * replaces it.
	 */
	View app;
	TextView tvNameTitle,tvCompanyTitle,tvPhoneTitle,tvEmailTitle,tvSalesPersonTitle,tvBDRTitle;
	TextView tvServiceAdvisorTitle,tvStageTitle,tvZipTitle,tvCityTitle,tvStateTitle;
	EditText etName,etCompany,etPhone,etEmail,etZip,etCity,etState;

	LinearLayout llAdvanceSearch;
	
	Button btnSearch,btnAdvancedSearch,btnrecentSearch;
	LayoutInflater inflater;
	/**
	 * Flipped on every click of the advanced button; decides whether the spinner IDs and city,
	 * state and zip go into a search.
	 */
	Boolean isAdvanceSearch= false;
	
	/**
	 * Each holds the ID of the last item picked in its spinner; "" means no filter and is the
	 * start value.
	 */
	String SalespersonId="",ServiceadvisorId="",stageId="",bdrId="";
	
	Spinner spSalesPerson,spBDR,spServiceAdvisor,spStage;
	
	SalespersonAdapter salespersonadapter;
	ServiceAdvisorAdapter serviceadvisoradapter;
	
	
	bdrAdapter bdradapter;
	
	JSONArray arCommunity;
	stagesAdapter stageadapter;
	/**
	 * Both lists are reused across reloads; the reply callback clears them before refilling, so
	 * repeated loads don't stack entries.
	 */
	ArrayList<stages> arStages = new ArrayList<stages>();
	ArrayList<BDR> arBdr = new ArrayList<BDR>();
	Global_Application global_app;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        super.setSelectedPage(CustomActionBar.PAGE_COMMUNITY,"RooftopPanel");
        
		try {
			inflater = LayoutInflater.from(this);
			
			getSupportActionBar().setTitle("Community");
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
			
			SetBackground(Global_Application.getPrimaryColor());
			

			global_app = (Global_Application) this.getApplication();
			// On a fresh create app is null, so the layout is inflated and replaces whatever
			// content_frame held.
			if(app==null){
				app = inflater.inflate(R.layout.my_community, null);
		        FrameLayout content = (FrameLayout) findViewById(R.id.content_frame);
				content.removeAllViews();
				content.addView(app);
			}
			Global_Application.setTaskId("");
			
			tvNameTitle= (TextView) app.findViewById(R.id.tvNameTitle_communitylist);
			tvCompanyTitle= (TextView) app.findViewById(R.id.tvCompanyTitle_communitylist);
			tvPhoneTitle= (TextView) app.findViewById(R.id.tvPhoneTitle_communitylist);
			tvEmailTitle= (TextView) app.findViewById(R.id.tvEmailTitle_communitylist);
			tvSalesPersonTitle= (TextView) app.findViewById(R.id.tvSalesPersonTitle_communitylist);
			tvBDRTitle= (TextView) app.findViewById(R.id.tvBDRTitle_communitylist);
			tvServiceAdvisorTitle= (TextView) app.findViewById(R.id.tvServiceAdvisorTitle_communitylist);
			tvStageTitle= (TextView) app.findViewById(R.id.tvStageTitle_communitylist);
			tvZipTitle= (TextView) app.findViewById(R.id.tvZipTitle_communitylist);
			tvCityTitle= (TextView) app.findViewById(R.id.tvCityTitle_communitylist);
			tvStateTitle= (TextView) app.findViewById(R.id.tvStateTitle_communitylist);
			
			etName= (EditText) app.findViewById(R.id.etName_communitylist);
			etCompany= (EditText) app.findViewById(R.id.etCompany_communitylist);
			etPhone= (EditText) app.findViewById(R.id.etPhone_communitylist);
			etEmail= (EditText) app.findViewById(R.id.etEmail_communitylist);
			etZip= (EditText) app.findViewById(R.id.etZip_communitylist);
			etCity= (EditText) app.findViewById(R.id.etCity_communitylist);
			etState= (EditText) app.findViewById(R.id.etState_communitylist);
			

			spSalesPerson= (Spinner) app.findViewById(R.id.spSalesPerson_communitylist);
			spBDR= (Spinner) app.findViewById(R.id.spBDR_communitylist);
			spServiceAdvisor= (Spinner) app.findViewById(R.id.spServiceAdvisor_communitylist);
			spStage= (Spinner) app.findViewById(R.id.spStage_communitylist);
			llAdvanceSearch= (LinearLayout) app.findViewById(R.id.llAdvanceSearch_communitylist);		
			btnAdvancedSearch=(Button) app.findViewById(R.id.btnAdvancedSearch_communitylist);
			btnSearch=(Button) app.findViewById(R.id.btnSearch_communitylist); 
			btnrecentSearch=(Button) app.findViewById(R.id.btnAdvancedrecentSearch_communitylist);
			btnrecentSearch.setOnClickListener(this);
			
			global_app = (Global_Application) getApplicationContext();

			btnSearch.setOnClickListener(this);
			btnAdvancedSearch.setOnClickListener(this);

			spSalesPerson.setOnItemSelectedListener(this);
			spServiceAdvisor.setOnItemSelectedListener(this);
			spStage.setOnItemSelectedListener(this);
			// The comparison ignores case, so "FALSE" also disables the spinner; the spinner keeps
			// its adapter and still feeds onItemSelected.
			if(Global_Application.getisCommunitySalesPersonEnabled().equalsIgnoreCase("false"))
			{
				spSalesPerson.setEnabled(false);
			}
			
			// Fills the salesperson and service advisor spinners from cached arrays right away.
			// FillBDRAndStage fills stage and BDR later, when its callback returns, and refills
			// these two from the lists its reply carries.
			LoadSpinnerData();		
			
			FillBDRAndStage();
			
		} catch (Exception e) {
			// Any failure here is only printed, so the screen can be left with some views unbound
			// or without listeners.
			e.printStackTrace();
		} 
	}

	@Override
	public void onClick(View v) {
		
		// The tag must parse as an integer, or parseInt throws. Tag 0 means the panel is hidden
		// and 1 means shown. isAdvanceSearch is toggled on its own, so it matches the panel only
		// if the layout's first tag is 0.
		if(v==btnAdvancedSearch){
			if(Integer.parseInt(btnAdvancedSearch.getTag().toString())==0){
				llAdvanceSearch.setVisibility(View.VISIBLE);
				btnAdvancedSearch.setTag(1);
			}else if(Integer.parseInt(btnAdvancedSearch.getTag().toString())==1){
				llAdvanceSearch.setVisibility(View.GONE);
				btnAdvancedSearch.setTag(0);
			}
			isAdvanceSearch= !isAdvanceSearch;
				
		}
		// Every extra is sent as "" and the empty-criteria check is skipped, so CommunityList gets
		// no filter at all.
		if(v==btnrecentSearch){
			Global_Application.callForTaskID = "";
			Intent communityListIntent =new Intent(MyCommunity.this, CommunityList.class);
			communityListIntent.putExtra("SalespersonId","");
			communityListIntent.putExtra("ServiceAdvisorId", "");
			communityListIntent.putExtra("CustomerName", "");
			communityListIntent.putExtra("StageId", "");
			communityListIntent.putExtra("DMSId", "");
			communityListIntent.putExtra("Company", "");
			communityListIntent.putExtra("Phone", "");
			communityListIntent.putExtra("Email", "");
			communityListIntent.putExtra("City", "");
			communityListIntent.putExtra("State", "");
			communityListIntent.putExtra("ZipCode", "");
			
			startActivityForResult(communityListIntent, 8010);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
		
	
		if(v==btnSearch){
			ArrayList<Arguement> params = new ArrayList<Arguement>();
			
			// The same field names are read back through getValue below to fill the intent extras.
			Arguement rooftopID = new Arguement("rooftopID", String.valueOf(Global_Application.getRoofTopId()));

			Arguement UserId;
			if(Global_Application.getDealername()!=null){
				UserId = new Arguement("UserId", Global_Application.getDealername());
			}else{
				UserId = new Arguement("UserId", "");
			}
			
			
			Arguement SalespersonId;

			// With the panel closed, a salesperson picked earlier stays in the field but "" is
			// sent. For example, picking ID "17" and then hiding the panel searches with no
			// salesperson.
			if(isAdvanceSearch){
				SalespersonId = new Arguement("salesPersonId",this.SalespersonId);
			}else{
				SalespersonId = new Arguement("salesPersonId","");
			}
			
			Arguement ServicadvisorId;

			if(isAdvanceSearch){
				ServicadvisorId = new Arguement("serviceAdvisorId",this.ServiceadvisorId);
			}else{
				ServicadvisorId = new Arguement("serviceAdvisorId","");
			}
			
			params.add(rooftopID);
			params.add(UserId);
			params.add(SalespersonId);
			params.add(ServicadvisorId);
			
			// Name, company, phone and email are always sent, whatever the panel state, and they
			// are not trimmed. A name of one space therefore counts as a criterion and passes the
			// check below.
			Arguement customerName = new Arguement("customerName", etName.getText().toString());
			params.add(customerName);

			Arguement StageId;
			if(isAdvanceSearch){
				StageId = new Arguement("stageId", stageId);
			}else{
				StageId = new Arguement("stageId","");
			}
			params.add(StageId);
			
			Arguement DMSId;
			// The DMS ID is always "", so it never counts as a criterion.
			DMSId = new Arguement("dmsId","");
			
			params.add(DMSId);
						
			Arguement Company = new Arguement("company", etCompany.getText().toString());
			params.add(Company);
			
			Arguement Phone = new Arguement("phone", etPhone.getText().toString());
			params.add(Phone);
						
			Arguement Email = new Arguement("email", etEmail.getText().toString());
			params.add(Email);
			
			Arguement City,State,ZipCode;
			
			if(isAdvanceSearch){
				City = new Arguement("city", etCity.getText().toString());
				State = new Arguement("state", etState.getText().toString());
				ZipCode = new Arguement("zipcode", etZip.getText().toString());
			}else{
				City = new Arguement("city", "");
				State = new Arguement("state", "");
				ZipCode = new Arguement("zipcode", "");
			}
			params.add(City);
			params.add(State);
			params.add(ZipCode);
			
			// Without any search criteria, only a prompt is shown
			if((SalespersonId.getValue().equalsIgnoreCase(null) || SalespersonId.getValue().equalsIgnoreCase(""))
					&& (ServicadvisorId.getValue().equalsIgnoreCase(null) || ServicadvisorId.getValue().equalsIgnoreCase(""))
					&& (customerName.getValue().equalsIgnoreCase(null) || customerName.getValue().equalsIgnoreCase(""))
					&& (StageId.getValue().equalsIgnoreCase(null) || StageId.getValue().trim().equalsIgnoreCase(""))
					&& (Company.getValue().equalsIgnoreCase(null) || Company.getValue().equalsIgnoreCase(""))
					&& (Phone.getValue().equalsIgnoreCase(null) || Phone.getValue().equalsIgnoreCase(""))
					&& (Email.getValue().equalsIgnoreCase(null) || Email.getValue().equalsIgnoreCase(""))
					&& (City.getValue().equalsIgnoreCase(null) || City.getValue().equalsIgnoreCase(""))
					&& (State.getValue().equalsIgnoreCase(null) || State.getValue().equalsIgnoreCase(""))
					&& (ZipCode.getValue().equalsIgnoreCase(null) || ZipCode.getValue().equalsIgnoreCase(""))
					){
				// Reached when every value is "". equalsIgnoreCase(null) is always false, so only
				// the "" test decides. The stage placeholder's ID is a single space, which the stage
				// test trims to "", so it counts as no criterion.
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle(getResources().getString(R.string.appName));
				alert.setMessage("Please enter any search criteria.");
				alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
				{
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alert.create().show();
			}else{
				// Cleared here as on the recent-search path before CommunityList opens.
				Global_Application.callForTaskID = "";
				Intent communityListIntent =new Intent(MyCommunity.this, CommunityList.class);
				communityListIntent.putExtra("SalespersonId",SalespersonId.getValue());
				communityListIntent.putExtra("ServiceAdvisorId", ServicadvisorId.getValue());
				communityListIntent.putExtra("CustomerName", customerName.getValue());
				communityListIntent.putExtra("StageId", StageId.getValue());
				communityListIntent.putExtra("DMSId", DMSId.getValue());
				communityListIntent.putExtra("Company", Company.getValue());
				communityListIntent.putExtra("Phone", Phone.getValue());
				communityListIntent.putExtra("Email", Email.getValue());
				communityListIntent.putExtra("City", City.getValue());
				communityListIntent.putExtra("State", State.getValue());
				communityListIntent.putExtra("ZipCode", ZipCode.getValue());
				
				// Both launch paths use request code 8010 and the same slide-left animation.
				startActivityForResult(communityListIntent, 8010);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}
		}
	}
	

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Each spinner is matched by identity, and its item is cast to that spinner's type, so
		// every adapter must hold the matching class. Picking a placeholder gives "" for
		// salesperson and service advisor and " " for stage.
		if(parent == spSalesPerson){
			SalespersonId = ((Salesperson)parent.getItemAtPosition(position)).getSalespersonId();
		}else if(parent == spServiceAdvisor){
			ServiceadvisorId = ((com.belbefen.dealerpeak.community.adapter.ServiceAdvisor)parent.getItemAtPosition(position)).getServiceAdvisorId();
		}else if(parent == spStage){
			stageId = ((stages)parent.getItemAtPosition(position)).getStageID();
			
		}else if(parent == spBDR){
			bdrId = ((BDR)parent.getItemAtPosition(position)).getBDRID();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
		
	/**
	 * Builds two lists, each headed by an Unassigned entry with ID "", so picking that entry sends
	 * no filter. It runs from onCreate, onResume and the stage callback, and each time installs
	 * new adapters, which moves the spinners back to their first item.
	 */
	public void LoadSpinnerData(){
		try {
			ArrayList<Salesperson> arSalesperson= new ArrayList<Salesperson>();
			ArrayList<com.belbefen.dealerpeak.community.adapter.ServiceAdvisor> arServiceAdv= new ArrayList<com.belbefen.dealerpeak.community.adapter.ServiceAdvisor>();
			JSONObject jSalesperson;
			// A missing key such as "dealerUserID" throws a JSONException, which the catch below
			// only prints, leaving both spinners with their previous adapters. A null array would
			// throw a NullPointerException past that catch to the caller.
			JSONArray jArraySalesperson = Global_Application.getjArraySalesperson();
			
			Salesperson sp= new Salesperson();
			sp.setSalespersonId("");
			sp.setSalespersonName(getString(R.string.Unassigned));
			
			arSalesperson.add(sp);
			for(int i = 0; i<jArraySalesperson.length(); i++ ){
				jSalesperson = jArraySalesperson.getJSONObject(i);
				Salesperson sp1 =new Salesperson();
				sp1.setSalespersonId(jSalesperson.getString("dealerUserID"));
				sp1.setSalespersonName(jSalesperson.getString("dealerUserName"));
				arSalesperson.add(sp1);
			}
			
			JSONArray jArrayServiceAdvisor = Global_Application.getjArrayServiceAdvisor();
			
			com.belbefen.dealerpeak.community.adapter.ServiceAdvisor saServiceAdv= new com.belbefen.dealerpeak.community.adapter.ServiceAdvisor();
			saServiceAdv.setServiceAdvisorId("");
			saServiceAdv.setServiceAdvisorName(getString(R.string.Unassigned));
			
			arServiceAdv.add(saServiceAdv);
			for(int i = 0; i<jArrayServiceAdvisor.length(); i++ ){
				jSalesperson = jArrayServiceAdvisor.getJSONObject(i);
				com.belbefen.dealerpeak.community.adapter.ServiceAdvisor spServiceAdv =new com.belbefen.dealerpeak.community.adapter.ServiceAdvisor();
				spServiceAdv.setServiceAdvisorId(jSalesperson.getString("ServiceAdvisorID"));
				spServiceAdv.setServiceAdvisorName(jSalesperson.getString("ServiceAdvisorName"));
				arServiceAdv.add(spServiceAdv);
			}
			// Only the salesperson list goes through getSalepersonList before the adapter; the
			// service advisor list is used as built.
			ArrayList<Salesperson> salList =Global_Application.getSalepersonList(arSalesperson);
			salespersonadapter = new SalespersonAdapter(salList, MyCommunity.this);
			spSalesPerson.setAdapter(salespersonadapter);
			serviceadvisoradapter = new ServiceAdvisorAdapter(arServiceAdv, MyCommunity.this);
			spServiceAdvisor.setAdapter(serviceadvisoradapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}
	
	
	public void FillBDRAndStage()
	{
		try
		{
			final ArrayList<Arguement> params = new ArrayList<Arguement>();
			// The keys here are "rooftopId" and "userID", which differ in case from the search's
			// "rooftopID" and "UserId". The user ID falls back to "" when no dealer name is set.
			Arguement orgId = new Arguement("rooftopId",String.valueOf( Global_Application.getRoofTopId()));	     
			 Arguement UserId;
				if(Global_Application.getDealername()!=null){
					UserId = new Arguement("userID", Global_Application.getDealername());
				}else{
					UserId = new Arguement("userID", "");
				}			
			params.add(orgId);			
			params.add(UserId);
			
			// The reply is handled only in the callback, so the stage and BDR spinners stay empty
			// until it arrives.
			InteractiveApi.CallMethod(MyCommunity.this, "GetBusDevRepAndStages", params, new InteractiveApi.responseCallBack() {
				
				@Override
				public void onSuccess(String arrivaJSON) {
					// Cleared first so each reply replaces the lists instead of adding to them.
					arStages.clear();
					arBdr.clear();
					
					try
					{
						JSONObject arrPrimaryCommunity =  new JSONObject(arrivaJSON);
						String responseCode = arrPrimaryCommunity.getString("ResponseCode");
						// On "1" the stage list comes from "arrStages" and the BDR list from
						// "GetBDR", each with a placeholder at position 0. For example, a reply
						// with two stages gives three spinner items, and item 0 has ID " ".
						if(responseCode.equals("1")){
							
							JSONArray ja_Stage =   arrPrimaryCommunity.getJSONArray("arrStages");
							Log.i("GetCustomers", arrivaJSON);
							
							
							stages stages = new stages();
							// The placeholder ID is a single space, not "". onClick's empty check
							// trims it, so it counts as no criterion there.
							stages.setStageID(" ");
							stages.setStageName("[Select Stage]");
							arStages.add(stages);
							
							if(ja_Stage.length() > 0)
							{
								for(int i =0 ; i < ja_Stage.length();i++)
								{
									stages = new stages();
									stages.setStageID(ja_Stage.getJSONObject(i).getString("StageID"));
									stages.setStageName(ja_Stage.getJSONObject(i).getString("StageName"));
									arStages.add(stages);
								}
								
							}								
							
							
							JSONArray ja_bdr =   arrPrimaryCommunity.getJSONArray("GetBDR");
								
								BDR bdr = new BDR();
								// Like the stage placeholder, the BDR placeholder uses " " as its
								// ID, not "".
								bdr.setBDRID(" ");
								bdr.setBDRName("[Select BDR]");
								arBdr.add(bdr);
								
								if(ja_bdr.length() > 0)
								{
									for(int i =0 ; i < ja_bdr.length();i++)
									{
										bdr = new BDR();
										bdr.setBDRID(ja_bdr.getJSONObject(i).getString("BDRID"));
										bdr.setBDRName(ja_bdr.getJSONObject(i).getString("BDRName"));
										arBdr.add(bdr);
									}
									
								}
								
								arCommunity=ja_Stage;
								
								// The save runs before LoadSpinnerData, so the rebuild reads the
								// global arrays as they are after the save.
								Global_Application.SaveLeadsResponse(arrPrimaryCommunity);
								LoadSpinnerData();
						}else if(responseCode.equals("4")){
							
							stages stages = new stages();
							stages.setStageID(" ");
							stages.setStageName("[Select Stage]");
							arStages.add(stages);
							
							BDR bdr = new BDR();
							bdr.setBDRID(" ");
							bdr.setBDRName("[Select BDR]");
							arBdr.add(bdr);
						}else if(responseCode.equals("2")){
							
							stages stages = new stages();
							stages.setStageID(" ");
							stages.setStageName("[Select Stage]");
							arStages.add(stages);
							
							BDR bdr = new BDR();
							bdr.setBDRID(" ");
							bdr.setBDRName("[Select BDR]");
							arBdr.add(bdr);
						}
						
					}
					catch(Exception e)
					{
						// A parse failure is only printed, and the lists keep what was added
						// before it. If "GetBDR" is missing, for example, the stage spinner still
						// fills but the BDR list stays empty.
						e.printStackTrace();
					}
					// A new adapter is set only for a non-empty list, so an empty result leaves
					// the spinner's earlier adapter in place.
					if(arStages.size()> 0)
					{
						stageadapter = new stagesAdapter( arStages ,MyCommunity.this);
						spStage.setAdapter(stageadapter);
					}
					
					if(arBdr.size()> 0)
					{
						bdradapter = new bdrAdapter( arBdr ,MyCommunity.this);
						spBDR.setAdapter(bdradapter);
					}
				}
				
				// A failed call changes nothing: the spinners keep their previous adapters, or
				// stay empty on the first load.
				@Override
				public void onFailure(String arrivaJSON) {
					
				}
				
			});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}
	
	
	/**
	 * Shows each stage's name in the salesperson_item row layout. It holds the list it is given
	 * without copying it, and the callback passes arStages.
	 */
	class stagesAdapter extends BaseAdapter {
	Display displaymertic;
	ArrayList<stages> SalespersonList = new ArrayList<MyCommunity.stages>();
	public int selected=0;
	String salesperson=null;
	Context c;
	public stagesAdapter(ArrayList<stages> arStages,
			Context ctx) {
		c=ctx;
		this.SalespersonList = arStages;
		// Read once at construction; getSelected compares stage names against this value, not
		// against the current global.
		this.salesperson=Global_Application.salesperson;
		Log.e("selected","salesperson "+salesperson);
	}
	/**
	 * Returns the index of the first stage whose name equals the captured value and also stores it
	 * in selected. With no match, or a null value, it returns 0 and leaves selected unchanged.
	 */
	public int getSelected() {
		for(int i=0; i<SalespersonList.size();i++)
		{
			if(SalespersonList.get(i).getStageName().equals(salesperson))
			{
				selected=i;
				Log.e("selected in loop",Global_Application.salesperson);
				Log.e("selected in loop",""+i);
				return i;
			}
		}
		return 0;
	}
	@Override
	public int getCount() {
		return this.SalespersonList.size();
	}
	@Override
	public Object getItem(int position) {
		return this.SalespersonList.get(position);
	}
	@Override
	public long getItemId(int position) {
		// Positions serve as IDs, so IDs stay stable only while the list is unchanged.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused and only its text is reset; a new row is inflated only when
			// none is passed in.
			if(convertView == null){
				LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.salesperson_item, null);
			}
			TextView txtSpinnerItem_Salesperson= (TextView) convertView.findViewById(R.id.txtSpinnerItem_Salesperson);
			txtSpinnerItem_Salesperson.setText(this.SalespersonList.get(position).getStageName());
		return convertView;
	}
}
	/**
	 * Holds one spinner entry; a stage ID of " " marks the placeholder row.
	 */
	class stages{

		String stageID;
		String stageName;
		public String getStageID() {
			return stageID;
		}
		public void setStageID(String stageID) {
			this.stageID = stageID;
		}
		public String getStageName() {
			return stageName;
		}
		public void setStageName(String stageName) {
			this.stageName = stageName;
		}
		
	}
	


	@Override
	protected void onResume() {

		super.onResume();
		// The flag is cleared before ChangeRooftop runs, so one rooftop change triggers one
		// reload. Search text the user typed is left as it is.
		if(GlobalDealerRooftopSelection.isForChange){
			GlobalDealerRooftopSelection.isForChange = false;
			GlobalDealerRooftopSelection.ChangeRooftop();
			
			LoadSpinnerData();
			FillBDRAndStage();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	public void onBackPressed() {
		// Reports RESULT_CANCELED to the opener. The slide-right animation reverses the slide-left
		// used when the list screen opens.
		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	/**
	 * Puts a newly inflated my_community layout in the content frame and points app at it. Views
	 * are bound and listeners set only in onCreate.
	 */
	@Override
	public void selectItem(int position) {
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.my_community, null);		 
	     FrameLayout content = (FrameLayout) findViewById(R.id.content_frame);
		content.removeAllViews();
		content.addView(app);
	}
}
