/*
 * Shows and edits twenty on/off permission flags for the dealer user whose id Global_Application
 * holds. onCreate inflates the layout, binds one label and one checkbox per flag, and starts a
 * GetDealerUserByDealerUserId request. That request's success callback fills the string fields and
 * the boxes from the first element of the returned array, caches the array in Global_Application,
 * and sets detailsLoaded. User taps rewrite the matching string field, and the Save menu item
 * sends all twenty fields in one UpdateDealerUser call. Update response codes 3 and 4 put the
 * fields and boxes back from the cached array, so the load must have stored that array first.
 */
package com.belbefen.dealerpeak.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for all twenty checkboxes, so every tap reaches one onClick,
 * which tells the boxes apart by reference. The activity never calls setContentView. It places its
 * layout inside the content_frame view that it finds on itself after super.onCreate has run.
 */
public class DealerUsersEdit extends CustomActionBar implements View.OnClickListener {

	/**
	 * Labels for the twenty flags. onCreate looks them up and gives each the inherited face
	 * typeface, and no other code in this class reads them.
	 */
	TextView tvLeads, tvInventory, tvCustomPages, tvReports, tvCustomers, tvDeskingTool, tvDealerAdminSettings, tvEquity,
	tvShowroom, tvTask, tvSocialManager, tvWebsiteManager, tvCheckIn, tvRebates, tvMarketingManager, tvCustomerQuickAdd, tvAppraiseVehicles, tvMakeAnOffer,
	tvAnalytics, tvIsActive;
	/**
	 * One checkbox per flag, in the same order as the labels and the str fields. Each box and its
	 * str field hold the same state twice. The load and revert code calls setChecked, which does
	 * not fire an OnClickListener, so those paths also assign the str field directly.
	 */
	CheckBox ivLeads, ivInventory, ivCustomPages, ivReports, ivCustomers, ivDeskingTool, ivDealerAdminSettings, ivEquity,
	ivShowroom, ivTask, ivSocialManager, ivWebsiteManager, ivCheckIn, ivRebates, ivMarketingManager, ivCustomerQuickAdd, ivAppraiseVehicles, ivMakeAnOffer,
	ivAnalytics, ivIsActive;
	/**
	 * Root of the inflated dealerusers_edit layout, and every view lookup in onCreate goes through
	 * it. onCreate inflates it only while it is null, but selectItem replaces it every time it is
	 * called.
	 */
	View app;
	/**
	 * Rebuilt from this activity in onCreate and again in selectItem. Both inflate with a null
	 * parent and then add the result to content_frame by hand.
	 */
	LayoutInflater inflater;
	/**
	 * Values sent by UpdateDealerUserDetails, exactly "True" or "False". They start as "False", and
	 * Save is refused until the load has filled them. A flag whose server
	 * value is neither word also keeps its earlier value.
	 */
	String strLeads="False", strInventory="False", strCustomPages="False", strReports="False", strCustomers="False", strDeskingTool="False",
			strDealerAdminSettings="False", strEquity="False", strShowroom="False", strTask="False", strSocialManager="False", strWebsiteManager="False",
			strCheckIn="False", strRebates="False", strMarketingManager="False", strCustomerQuickAdd="False", strAppraiseVehicles="False", strMakeAnOffer="False",
			strAnalytics="False", strIsActive="False";
	/**
	 * Set once GetDealerUserDetails has applied every flag from the server.
	 */
	boolean detailsLoaded=false;
	/**
	 * Set by casting getApplication() in onCreate. If the app's Application object is of another
	 * class, the cast throws, and onCreate's catch turns that into a toast before any view is
	 * bound.
	 */
	Global_Application global_app;

	/**
	 * super.onCreate runs before the action bar and content_frame are used, and the layout is
	 * attached before any lookup, because every lookup goes through app. Any exception in the try
	 * stops the remaining setup and only shows a short toast. For example, a view id absent from
	 * the layout makes findViewById return null, and the following setTypeface throws.
	 * GetDealerUserDetails is never reached in that case, so detailsLoaded stays false.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSelectedPage(PAGE_SETTING, "Save");	
		try {
			inflater = LayoutInflater.from(this);
			// getSupportActionBar() must return an action bar here. If it returns null, this line
			// throws, and the catch at the end shows the toast, so nothing below it runs.
			getSupportActionBar().setTitle("Dealer Users Edit");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			// On a fresh creation app is still null, so the layout is inflated and attached here.
			// If app already holds a view, the existing one is reused and not inflated a second
			// time.
			if(app==null)
			{
				app=inflater.inflate(R.layout.dealerusers_edit, null);	
				// content_frame is looked up on the activity and not on app, because app is the
				// child that is about to be placed inside it.
				FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
				// Emptying the frame first means it holds only this screen's layout once app is
				// added.
				contentFrameLayout.removeAllViews();
				contentFrameLayout.addView(app);
			}
			global_app=(Global_Application)DealerUsersEdit.this.getApplication();
			// Each id below must exist in dealerusers_edit. The ids follow the field names except
			// the appraise label and box, whose ids use the singular tvAppraiseVehicle and
			// ivAppraiseVehicle.
			tvLeads=(TextView)app.findViewById(R.id.tvLeads_dealeruserslistedit);
			tvInventory=(TextView)app.findViewById(R.id.tvInventory_dealeruserslistedit);
			tvCustomPages=(TextView)app.findViewById(R.id.tvCustomPages_dealeruserslistedit);
			tvReports=(TextView)app.findViewById(R.id.tvReports_dealeruserslistedit);
			tvCustomers=(TextView)app.findViewById(R.id.tvCustomers_dealeruserslistedit);
			tvDeskingTool=(TextView)app.findViewById(R.id.tvDeskingTool_dealeruserslistedit);
			tvDealerAdminSettings=(TextView)app.findViewById(R.id.tvDealerAdminSettings_dealeruserslistedit);
			tvEquity=(TextView)app.findViewById(R.id.tvEquity_dealeruserslistedit);
			tvShowroom=(TextView)app.findViewById(R.id.tvShowroom_dealeruserslistedit);
			tvTask=(TextView)app.findViewById(R.id.tvTask_dealeruserslistedit);
			tvSocialManager=(TextView)app.findViewById(R.id.tvSocialManager_dealeruserslistedit);
			tvWebsiteManager=(TextView)app.findViewById(R.id.tvWebsiteManager_dealeruserslistedit);
			tvCheckIn=(TextView)app.findViewById(R.id.tvCheckIn_dealeruserslistedit);
			tvRebates=(TextView)app.findViewById(R.id.tvRebates_dealeruserslistedit);
			tvMarketingManager=(TextView)app.findViewById(R.id.tvMarketingManager_dealeruserslistedit);
			tvCustomerQuickAdd=(TextView)app.findViewById(R.id.tvCustomerQuickAdd_dealeruserslistedit);
			tvAppraiseVehicles=(TextView)app.findViewById(R.id.tvAppraiseVehicle_dealeruserslistedit);
			tvMakeAnOffer=(TextView)app.findViewById(R.id.tvMakeAnOffer_dealeruserslistedit);
			tvAnalytics=(TextView)app.findViewById(R.id.tvAnalytics_dealeruserslistedit);
			tvIsActive=(TextView)app.findViewById(R.id.tvIsActive_dealeruserslistedit);

			// face is a field of CustomActionBar, and the same typeface goes to all twenty labels.
			// A null label from the lookups above throws at its own line, so labels later in the
			// list then keep their default typeface.
			tvLeads.setTypeface(face);
			tvInventory.setTypeface(face);
			tvCustomPages.setTypeface(face);
			tvReports.setTypeface(face);
			tvCustomers.setTypeface(face);
			tvDeskingTool.setTypeface(face);
			tvDealerAdminSettings.setTypeface(face);
			tvEquity.setTypeface(face);
			tvShowroom.setTypeface(face);
			tvTask.setTypeface(face);
			tvSocialManager.setTypeface(face);
			tvWebsiteManager.setTypeface(face);
			tvCheckIn.setTypeface(face);
			tvRebates.setTypeface(face);
			tvMarketingManager.setTypeface(face);
			tvCustomerQuickAdd.setTypeface(face);
			tvAppraiseVehicles.setTypeface(face);
			tvMakeAnOffer.setTypeface(face);
			tvAnalytics.setTypeface(face);
			tvIsActive.setTypeface(face);

			// The casts expect each id to name a CheckBox. Any other widget type throws
			// ClassCastException, which ends up in the toast handler.
			ivLeads = (CheckBox)app.findViewById(R.id.ivLeads_dealeruserslistedit);
			ivInventory = (CheckBox)app.findViewById(R.id.ivInventory_dealeruserslistedit);
			ivCustomPages = (CheckBox)app.findViewById(R.id.ivCustomPages_dealeruserslistedit);
			ivReports = (CheckBox)app.findViewById(R.id.ivReports_dealeruserslistedit);
			ivCustomers = (CheckBox)app.findViewById(R.id.ivCustomers_dealeruserslistedit);
			ivDeskingTool = (CheckBox)app.findViewById(R.id.ivDeskingTool_dealeruserslistedit);
			ivDealerAdminSettings = (CheckBox)app.findViewById(R.id.ivDealerAdminSettings_dealeruserslistedit);
			ivEquity = (CheckBox)app.findViewById(R.id.ivEquity_dealeruserslistedit);
			ivShowroom = (CheckBox)app.findViewById(R.id.ivShowroom_dealeruserslistedit);
			ivTask = (CheckBox)app.findViewById(R.id.ivTask_dealeruserslistedit);
			ivSocialManager = (CheckBox)app.findViewById(R.id.ivSocialManager_dealeruserslistedit);
			ivWebsiteManager = (CheckBox)app.findViewById(R.id.ivWebsiteManager_dealeruserslistedit);
			ivCheckIn = (CheckBox)app.findViewById(R.id.ivCheckIn_dealeruserslistedit);
			ivRebates = (CheckBox)app.findViewById(R.id.ivRebates_dealeruserslistedit);
			ivMarketingManager = (CheckBox)app.findViewById(R.id.ivMarketingManager_dealeruserslistedit);
			ivCustomerQuickAdd = (CheckBox)app.findViewById(R.id.ivCustomerQuickAdd_dealeruserslistedit);
			ivAppraiseVehicles = (CheckBox)app.findViewById(R.id.ivAppraiseVehicle_dealeruserslistedit);
			ivMakeAnOffer = (CheckBox)app.findViewById(R.id.ivMakeAnOffer_dealeruserslistedit);
			ivAnalytics = (CheckBox)app.findViewById(R.id.ivAnalytics_dealeruserslistedit);
			ivIsActive = (CheckBox)app.findViewById(R.id.ivIsActive_dealeruserslistedit);

			// Registering the activity routes user taps to onClick. The setChecked calls made
			// during the load and the revert do not reach it.
			ivLeads.setOnClickListener(this);
			ivInventory.setOnClickListener(this);
			ivCustomPages.setOnClickListener(this);
			ivReports.setOnClickListener(this);
			ivCustomers.setOnClickListener(this);
			ivDeskingTool.setOnClickListener(this);
			ivDealerAdminSettings.setOnClickListener(this);
			ivEquity.setOnClickListener(this);
			ivShowroom.setOnClickListener(this);
			ivTask.setOnClickListener(this);
			ivSocialManager.setOnClickListener(this);
			ivWebsiteManager.setOnClickListener(this);
			ivCheckIn.setOnClickListener(this);
			ivRebates.setOnClickListener(this);
			ivMarketingManager.setOnClickListener(this);
			ivCustomerQuickAdd.setOnClickListener(this);		
			ivAppraiseVehicles.setOnClickListener(this);
			ivMakeAnOffer.setOnClickListener(this);
			ivAnalytics.setOnClickListener(this);
			ivIsActive.setOnClickListener(this);

			// The request is started last, after every box its callback will update has been
			// found. Until the success branch runs, the boxes show the layout's default checked
			// states, the str fields hold their initial "False", and Save is refused.
			GetDealerUserDetails();

		} catch (Exception e) {
			// Reached for any failure in the setup above. The screen may be left partly bound, and
			// the fetch is skipped, so the Save item later shows this same message.
			Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
		}		
	}

	/**
	 * A CheckBox toggles its checked state before its click listener runs, so isChecked() here
	 * already gives the state after the tap. For example, tapping a box shown as checked makes
	 * isChecked() return false, and the matching str field becomes "False". The tests run
	 * independently, at most one of them matches a given view, and a view that matches none
	 * changes nothing.
	 */
	@Override
	public void onClick(View v) {
		if(v==ivLeads)
			strLeads= (ivLeads.isChecked()?("True"):("False"));
		if(v==ivInventory)
			strInventory= (ivInventory.isChecked()?("True"):("False"));
		if(v==ivCustomPages)
			strCustomPages= (ivCustomPages.isChecked()?("True"):("False"));
		if(v==ivReports)
			strReports= (ivReports.isChecked()?("True"):("False"));
		if(v==ivCustomers)
			strCustomers= (ivCustomers.isChecked()?("True"):("False"));
		if(v==ivDeskingTool)
			strDeskingTool= (ivDeskingTool.isChecked()?("True"):("False"));
		if(v==ivDealerAdminSettings)
			strDealerAdminSettings= (ivDealerAdminSettings.isChecked()?("True"):("False"));
		if(v==ivEquity)
			strEquity= (ivEquity.isChecked()?("True"):("False"));
		if(v==ivShowroom)
			strShowroom= (ivShowroom.isChecked()?("True"):("False"));
		if(v==ivTask)
			strTask= (ivTask.isChecked()?("True"):("False"));
		if(v==ivSocialManager)
			strSocialManager= (ivSocialManager.isChecked()?("True"):("False"));		
		if(v==ivWebsiteManager)
			strWebsiteManager= (ivWebsiteManager.isChecked()?("True"):("False"));
		if(v==ivCheckIn)
			strCheckIn= (ivCheckIn.isChecked()?("True"):("False"));			
		if(v==ivRebates)
			strRebates= (ivRebates.isChecked()?("True"):("False"));		
		if(v==ivMarketingManager)
			strMarketingManager= (ivMarketingManager.isChecked()?("True"):("False"));	
		if(v==ivCustomerQuickAdd)
			strCustomerQuickAdd= (ivCustomerQuickAdd.isChecked()?("True"):("False"));		
		if(v==ivAppraiseVehicles)
			strAppraiseVehicles= (ivAppraiseVehicles.isChecked()?("True"):("False"));
		if(v==ivMakeAnOffer)
			strMakeAnOffer= (ivMakeAnOffer.isChecked()?("True"):("False"));
		if(v==ivAnalytics)
			strAnalytics= (ivAnalytics.isChecked()?("True"):("False"));		
		// IsActive is edited exactly like the permission flags, and the update sends it under the
		// name isActive.
		if(v==ivIsActive)
			strIsActive= (ivIsActive.isChecked()?("True"):("False"));
	}

	/**
	 * Fetches the user record and, on ResponseCode "1", copies element 0 of GetAllDealerUsers into
	 * the twenty str fields and checkboxes. The match ignores case, so "true" and "TRUE" both
	 * check a box. All other codes, a null or empty reply, and onFailure leave the fields, the
	 * boxes and detailsLoaded unchanged. GetDealerUserDetails is called only from onCreate.
	 */
	public void GetDealerUserDetails()
	{
		try {

			ArrayList<Arguement> list = new ArrayList<Arguement>();
			// The id is read when the request is built, so the screen edits whichever user
			// Global_Application holds at that moment. The update later reads the id again,
			// separately.
			list.add(new Arguement("dealerUserId",Global_Application.getDealerUserID()));
			InteractiveApi.CallMethod(DealerUsersEdit.this,"GetDealerUserByDealerUserId", list, new InteractiveApi.responseCallBack() {

				@Override
				public void onSuccess(String result) {
					// A null or empty reply is dropped without a message, and detailsLoaded stays
					// false.
					if (result != null && !result.equals("")) {
						try {
							// The reply must be a JSON object. A body that does not parse throws
							// JSONException before any field or box changes.
							JSONObject JObjectDealerUsers = new JSONObject(result);
							JSONArray JArrayDealerUsers;
							// getString throws JSONException when ResponseCode is absent, and the
							// catch below only prints it.
							String respCode = JObjectDealerUsers.getString("ResponseCode");
							// ResponseCode is compared as the exact string "1". Every other value,
							// including the two codes with empty branches below, applies nothing.
							if (respCode.equals("1")) {
								// getJSONArray throws if GetAllDealerUsers is absent or is not an
								// array. That happens before the array is cached or any flag is
								// applied.
								JArrayDealerUsers=JObjectDealerUsers.getJSONArray("GetAllDealerUsers");
								// Writes the whole reply, flag values included, to the log at info
								// level under the DealerUsers tag.
								Log.i("DealerUsers",result);
								// Caches the array for UpdateDealerUserDetails, whose response
								// codes 3 and 4 read it back to reset the screen. The array is
								// stored before any flag is read, so the cache is set even if a
								// later key lookup fails.
								Global_Application.setJArrayDealerUsers(JArrayDealerUsers);

								// Only element 0 is read, and getJSONObject(0) throws if the array
								// is empty. Each key must be present, or getString throws, and the
								// keys are applied in this order. For example, if ViewReports were
								// absent, Leads, Inventory and CustomPages would already be
								// applied, the remaining flags would keep their previous values,
								// and detailsLoaded would stay false. A value other than True or
								// False skips only that one flag.
								if(JArrayDealerUsers.getJSONObject(0).getString("ViewLeads").equalsIgnoreCase("True")){
									strLeads="True";
									ivLeads.setTag(1);
									ivLeads.setChecked(true);
								}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewLeads").equalsIgnoreCase("False")){
					
									strLeads="False";
									ivLeads.setTag(0);
									ivLeads.setChecked(false);
								}
								if(JArrayDealerUsers.getJSONObject(0).getString("ViewInventory").equalsIgnoreCase("True")){
									strInventory="True";
									ivInventory.setTag(1);
									ivInventory.setChecked(true);
								}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewInventory").equalsIgnoreCase("False")){
									strInventory="False";
									ivInventory.setTag(0);
									ivInventory.setChecked(false);
								}
								if(JArrayDealerUsers.getJSONObject(0).getString("ViewCustomPages").equalsIgnoreCase("True")){
									strCustomPages="True";
									ivCustomPages.setTag(1);
									ivCustomPages.setChecked(true);
								}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewCustomPages").equalsIgnoreCase("False")){
									strCustomPages="False";
									ivCustomPages.setTag(0);
									ivCustomPages.setChecked(false);
								}
								if(JArrayDealerUsers.getJSONObject(0).getString("ViewReports").equalsIgnoreCase("True")){
									strReports="True";
									ivReports.setTag(1);
									ivReports.setChecked(true);
								}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewReports").equalsIgnoreCase("False")){
									strReports="False";
									ivReports.setTag(0);
									ivReports.setChecked(false);
								}
								if(JArrayDealerUsers.getJSONObject(0).getString("ViewCustomers").equalsIgnoreCase("True")){
									strCustomers="True";
									ivCustomers.setTag(1);
									ivCustomers.setChecked(true);
								}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewCustomers").equalsIgnoreCase("False")){
									strCustomers="False";
									ivCustomers.setTag(0);
									ivCustomers.setChecked(false);
								}
								if(JArrayDealerUsers.getJSONObject(0).getString("ViewDeskingTool").equalsIgnoreCase("True")){
									strDeskingTool="True";
									ivDeskingTool.setTag(1);
									ivDeskingTool.setChecked(true);
								}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewDeskingTool").equalsIgnoreCase("False")){
									strDeskingTool="False";
									ivDeskingTool.setTag(0);
									ivDeskingTool.setChecked(false);
								}
								if(JArrayDealerUsers.getJSONObject(0).getString("ViewDealerAdminSettings").equalsIgnoreCase("True")){
									strDealerAdminSettings="True";
									ivDealerAdminSettings.setTag(1);
									ivDealerAdminSettings.setChecked(true);
								}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewDealerAdminSettings").equalsIgnoreCase("False")){
									strDealerAdminSettings="False";
									ivDealerAdminSettings.setTag(0);
									ivDealerAdminSettings.setChecked(false);
								}
								if(JArrayDealerUsers.getJSONObject(0).getString("ViewEquity").equalsIgnoreCase("True")){
									strEquity="True";
									ivEquity.setTag(1);
									ivEquity.setChecked(true);
								}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewEquity").equalsIgnoreCase("False")){
									strEquity="False";
									ivEquity.setTag(0);
									ivEquity.setChecked(false);
								}
								if(JArrayDealerUsers.getJSONObject(0).getString("ViewShowroom").equalsIgnoreCase("True")){
									strShowroom="True";
									ivShowroom.setTag(1);
									ivShowroom.setChecked(true);
								}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewShowroom").equalsIgnoreCase("False")){
									strShowroom="False";
									ivShowroom.setTag(0);
									ivShowroom.setChecked(false);
								}
								if(JArrayDealerUsers.getJSONObject(0).getString("ViewTask").equalsIgnoreCase("True")){
									strTask="True";
									ivTask.setTag(1);
									ivTask.setChecked(true);
								}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewTask").equalsIgnoreCase("False")){
									strTask="False";
									ivTask.setTag(0);
									ivTask.setChecked(false);
								}
								if(JArrayDealerUsers.getJSONObject(0).getString("ViewSocialManager").equalsIgnoreCase("True")){
									strSocialManager="True";
									ivSocialManager.setTag(1);
									ivSocialManager.setChecked(true);
								}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewSocialManager").equalsIgnoreCase("False")){
									strSocialManager="False";
									ivSocialManager.setTag(0);
									ivSocialManager.setChecked(false);
								}
								if(JArrayDealerUsers.getJSONObject(0).getString("ViewWebsiteManager").equalsIgnoreCase("True")){
									strWebsiteManager="True";
									ivWebsiteManager.setTag(1);
									ivWebsiteManager.setChecked(true);
								}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewWebsiteManager").equalsIgnoreCase("False")){
									strWebsiteManager="False";
									ivWebsiteManager.setTag(0);
									ivWebsiteManager.setChecked(false);
								}
								if(JArrayDealerUsers.getJSONObject(0).getString("ViewCheckIn").equalsIgnoreCase("True")){
									strCheckIn="True";
									ivCheckIn.setTag(1);
									ivCheckIn.setChecked(true);
								}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewCheckIn").equalsIgnoreCase("False")){
									strCheckIn="False";
									ivCheckIn.setTag(0);
									ivCheckIn.setChecked(false);
								}
								if(JArrayDealerUsers.getJSONObject(0).getString("ViewRebates").equalsIgnoreCase("True")){
									strRebates="True";
									ivRebates.setTag(1);
									ivRebates.setChecked(true);
								}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewRebates").equalsIgnoreCase("False")){
									strRebates="False";
									ivRebates.setTag(0);
									ivRebates.setChecked(false);
								}
								if(JArrayDealerUsers.getJSONObject(0).getString("ViewMarketingManager").equalsIgnoreCase("True")){
									strMarketingManager="True";
									ivMarketingManager.setTag(1);
									ivMarketingManager.setChecked(true);
								}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewMarketingManager").equalsIgnoreCase("False")){
									strMarketingManager="False";
									ivMarketingManager.setTag(0);
									ivMarketingManager.setChecked(false);
								}
								if(JArrayDealerUsers.getJSONObject(0).getString("ViewCustomerQuickAdd").equalsIgnoreCase("True")){
									strCustomerQuickAdd="True";
									ivCustomerQuickAdd.setTag(1);
									ivCustomerQuickAdd.setChecked(true);
								}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewCustomerQuickAdd").equalsIgnoreCase("False")){
									strCustomerQuickAdd="False";
									ivCustomerQuickAdd.setTag(0);
									ivCustomerQuickAdd.setChecked(false);
								}
								if(JArrayDealerUsers.getJSONObject(0).getString("ViewAppraiseVehicles").equalsIgnoreCase("True")){
									strAppraiseVehicles="True";
									ivAppraiseVehicles.setTag(1);
									ivAppraiseVehicles.setChecked(true);
								}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewAppraiseVehicles").equalsIgnoreCase("False")){
									strAppraiseVehicles="False";
									ivAppraiseVehicles.setTag(0);
									ivAppraiseVehicles.setChecked(false);
								}
								if(JArrayDealerUsers.getJSONObject(0).getString("ViewMakeAnOffer").equalsIgnoreCase("True")){
									strMakeAnOffer="True";
									ivMakeAnOffer.setTag(1);
									ivMakeAnOffer.setChecked(true);
								}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewMakeAnOffer").equalsIgnoreCase("False")){
									strMakeAnOffer="False";
									ivMakeAnOffer.setTag(0);
									ivMakeAnOffer.setChecked(false);
								}
								if(JArrayDealerUsers.getJSONObject(0).getString("ViewAnalytics").equalsIgnoreCase("True")){
									strAnalytics="True";
									ivAnalytics.setTag(1);
									ivAnalytics.setChecked(true);
								}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewAnalytics").equalsIgnoreCase("False")){
									strAnalytics="False";
									ivAnalytics.setTag(0);
									ivAnalytics.setChecked(false);
								}
								// IsActive is read by the same rule as the view flags, although
								// its key has no View prefix.
								if(JArrayDealerUsers.getJSONObject(0).getString("IsActive").equalsIgnoreCase("True")){
									strIsActive="True";
									ivIsActive.setTag(1);
									ivIsActive.setChecked(true);
								}else if(JArrayDealerUsers.getJSONObject(0).getString("IsActive").equalsIgnoreCase("False")){
									strIsActive="False";
									ivIsActive.setTag(0);
									ivIsActive.setChecked(false);
								}
								// Reached only when every lookup above completed without throwing.
								// Response codes 4 and 2 go to the empty branches below and, like
								// any other code, leave detailsLoaded false.
								detailsLoaded=true;
								
							}else if (respCode.equals("4")) {
							}else if (respCode.equals("2")) 
							{
							}							
						} catch (Exception e) {
							// Catches parse errors, a missing key and an empty array. The printed
							// stack trace is the only record, and flags applied before the error
							// keep their new values.
							e.printStackTrace();
						}
					}
				}				
				// A failed request does nothing visible. detailsLoaded stays false, so Save keeps
				// showing the error toast, and nothing in this class retries the load.
				@Override
				public void onFailure(String result) {
				}
			});
		} catch (Exception e) {
			// Catches errors raised while building the argument list or starting the request.
			// Errors inside the callback are caught by the callback's own handler.
			e.printStackTrace();
		}
	}	

	/**
	 * Sends the id and all twenty str fields, as they stand, in one UpdateDealerUser call. The
	 * checkboxes are not read here, so the str fields alone decide what is sent. Code "1" shows a
	 * confirmation, and codes "3" and "4" reset the fields and boxes from the cached load result.
	 * Code "2", any other code, a null or empty reply, and onFailure change nothing.
	 */
	public void UpdateDealerUserDetails()
	{
		try {

			ArrayList<Arguement> list = new ArrayList<Arguement>();
			// The request parameter names start in lowercase, while the keys in the load reply
			// start in uppercase. For example, the request sends viewLeads, and the reply's key
			// for the same flag is ViewLeads.
			Arguement arg1 = new Arguement("dealerUserId",Global_Application.getDealerUserID());
			Arguement arg2 = new Arguement("viewLeads",strLeads);
			Arguement arg3 = new Arguement("viewInventory",strInventory);
			Arguement arg4 = new Arguement("viewCustomPages",strCustomPages);
			Arguement arg5 = new Arguement("viewReports",strReports);
			Arguement arg6 = new Arguement("viewCustomers",strCustomers);
			Arguement arg7 = new Arguement("viewDeskingTool",strDeskingTool);
			Arguement arg8 = new Arguement("viewDealerAdminSettings",strDealerAdminSettings);
			Arguement arg9 = new Arguement("viewEquity",strEquity);
			Arguement arg10 = new Arguement("viewShowroom",strShowroom);
			Arguement arg11 = new Arguement("viewTask",strTask);
			Arguement arg12 = new Arguement("viewSocialManager",strSocialManager);
			Arguement arg13 = new Arguement("viewWebsiteManager",strWebsiteManager);
			Arguement arg14 = new Arguement("viewCheckIn",strCheckIn);
			Arguement arg15 = new Arguement("viewRebates",strRebates);
			Arguement arg16 = new Arguement("viewMarketingManager",strMarketingManager);
			Arguement arg17 = new Arguement("viewCustomerQuickAdd",strCustomerQuickAdd);
			Arguement arg18 = new Arguement("viewAppraiseVehicles",strAppraiseVehicles);
			Arguement arg19 = new Arguement("viewMakeAnOffer",strMakeAnOffer);
			Arguement arg20 = new Arguement("viewAnalytics",strAnalytics);
			// isActive is sent in the same call as the view flags, so every save also writes the
			// active state shown in its box.
			Arguement arg21 = new Arguement("isActive",strIsActive);
			

			// Arguments are added in the order they were built: the id first, then the flags in
			// label order, and isActive last.
			list.add(arg1);
			list.add(arg2);
			list.add(arg3);
			list.add(arg4);
			list.add(arg5);
			list.add(arg6);
			list.add(arg7);
			list.add(arg8);
			list.add(arg9);
			list.add(arg10);
			list.add(arg11);
			list.add(arg12);
			list.add(arg13);
			list.add(arg14);
			list.add(arg15);
			list.add(arg16);
			list.add(arg17);
			list.add(arg18);
			list.add(arg19);
			list.add(arg20);
			list.add(arg21);

			InteractiveApi.CallMethod(DealerUsersEdit.this,"UpdateDealerUser", list, new InteractiveApi.responseCallBack() {

				@Override
				public void onSuccess(String result) {
					// As with the load, a null or empty reply is ignored without a message, and
					// the boxes keep the user's edits.
					if (result != null && !result.equals("")) {
						try {						
							JSONObject JObjectDealerUsers = new JSONObject(result);
							JSONArray JArrayDealerUsers;
							String respCode = JObjectDealerUsers.getString("ResponseCode");
							// The JSONArray declared above is used only by the reset branches,
							// which take it from the cache and not from this reply.
							if (respCode.equals("1")) {
								// Success opens a dialog titled with the appName string, and the
								// screen stays open. The str fields keep the values just sent, and
								// the cached array is not updated here.
								AlertDialog.Builder dialog = new AlertDialog.Builder(DealerUsersEdit.this);
								dialog.setTitle(getResources().getString(R.string.appName));
								dialog.setMessage("Dealer User Updated Successfully.")
								.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {
										// Pressing Ok is the only way to close the dialog, because
										// setCancelable(false) makes it ignore the back key and
										// taps outside it.
										dialog.cancel();
									}
								});
								AlertDialog alert = dialog.create();
								alert.show();							

							}else if (respCode.equals("4")) {
								// Reads the array cached by GetDealerUserDetails. Only that method
								// writes the cache in this class, so the reset restores the values
								// loaded when the screen opened, even after an earlier successful
								// save. For example, the load gives ViewLeads "False", the user
								// checks Leads and saves with code 1, then unchecks Reports and
								// gets code 4. Leads then goes back to unchecked.
								JArrayDealerUsers=Global_Application.getJArrayDealerUsers();
								try {
									// Same mapping as the load: True or False matched ignoring
									// case. Any other value leaves that flag's field and box as
									// the user set them.
									if(JArrayDealerUsers.getJSONObject(0).getString("ViewLeads").equalsIgnoreCase("True")){
										strLeads="True";
										ivLeads.setTag(1);
										ivLeads.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewLeads").equalsIgnoreCase("False")){
										
										strLeads="False";
										ivLeads.setTag(0);
										ivLeads.setChecked(false);
									}
									if(JArrayDealerUsers.getJSONObject(0).getString("ViewInventory").equalsIgnoreCase("True")){
										strInventory="True";
										ivInventory.setTag(1);
										ivInventory.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewInventory").equalsIgnoreCase("False")){
										strInventory="False";
										ivInventory.setTag(0);
										ivInventory.setChecked(false);
									}
									if(JArrayDealerUsers.getJSONObject(0).getString("ViewCustomPages").equalsIgnoreCase("True")){
										strCustomPages="True";
										ivCustomPages.setTag(1);
										ivCustomPages.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewCustomPages").equalsIgnoreCase("False")){
										strCustomPages="False";
										ivCustomPages.setTag(0);
										ivCustomPages.setChecked(false);
									}
									if(JArrayDealerUsers.getJSONObject(0).getString("ViewReports").equalsIgnoreCase("True")){
										strReports="True";
										ivReports.setTag(1);
										ivReports.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewReports").equalsIgnoreCase("False")){
										strReports="False";
										ivReports.setTag(0);
										ivReports.setChecked(false);
									}
									if(JArrayDealerUsers.getJSONObject(0).getString("ViewCustomers").equalsIgnoreCase("True")){
										strCustomers="True";
										ivCustomers.setTag(1);
										ivCustomers.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewCustomers").equalsIgnoreCase("False")){
										strCustomers="False";
										ivCustomers.setTag(0);
										ivCustomers.setChecked(false);
									}
									if(JArrayDealerUsers.getJSONObject(0).getString("ViewDeskingTool").equalsIgnoreCase("True")){
										strDeskingTool="True";
										ivDeskingTool.setTag(1);
										ivDeskingTool.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewDeskingTool").equalsIgnoreCase("False")){
										strDeskingTool="False";
										ivDeskingTool.setTag(0);
										ivDeskingTool.setChecked(false);
									}
									if(JArrayDealerUsers.getJSONObject(0).getString("ViewDealerAdminSettings").equalsIgnoreCase("True")){
										strDealerAdminSettings="True";
										ivDealerAdminSettings.setTag(1);
										ivDealerAdminSettings.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewDealerAdminSettings").equalsIgnoreCase("False")){
										strDealerAdminSettings="False";
										ivDealerAdminSettings.setTag(0);
										ivDealerAdminSettings.setChecked(false);
									}
									if(JArrayDealerUsers.getJSONObject(0).getString("ViewEquity").equalsIgnoreCase("True")){
										strEquity="True";
										ivEquity.setTag(1);
										ivEquity.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewEquity").equalsIgnoreCase("False")){
										strEquity="False";
										ivEquity.setTag(0);
										ivEquity.setChecked(false);
									}
									if(JArrayDealerUsers.getJSONObject(0).getString("ViewShowroom").equalsIgnoreCase("True")){
										strShowroom="True";
										ivShowroom.setTag(1);
										ivShowroom.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewShowroom").equalsIgnoreCase("False")){
										strShowroom="False";
										ivShowroom.setTag(0);
										ivShowroom.setChecked(false);
									}
									if(JArrayDealerUsers.getJSONObject(0).getString("ViewTask").equalsIgnoreCase("True")){
										strTask="True";
										ivTask.setTag(1);
										ivTask.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewTask").equalsIgnoreCase("False")){
										strTask="False";
										ivTask.setTag(0);
										ivTask.setChecked(false);
									}
									if(JArrayDealerUsers.getJSONObject(0).getString("ViewSocialManager").equalsIgnoreCase("True")){
										strSocialManager="True";
										ivSocialManager.setTag(1);
										ivSocialManager.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewSocialManager").equalsIgnoreCase("False")){
										strSocialManager="False";
										ivSocialManager.setTag(0);
										ivSocialManager.setChecked(false);
									}
									if(JArrayDealerUsers.getJSONObject(0).getString("ViewWebsiteManager").equalsIgnoreCase("True")){
										strWebsiteManager="True";
										ivWebsiteManager.setTag(1);
										ivWebsiteManager.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewWebsiteManager").equalsIgnoreCase("False")){
										strWebsiteManager="False";
										ivWebsiteManager.setTag(0);
										ivWebsiteManager.setChecked(false);
									}
									if(JArrayDealerUsers.getJSONObject(0).getString("ViewCheckIn").equalsIgnoreCase("True")){
										strCheckIn="True";
										ivCheckIn.setTag(1);
										ivCheckIn.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewCheckIn").equalsIgnoreCase("False")){
										strCheckIn="False";
										ivCheckIn.setTag(0);
										ivCheckIn.setChecked(false);
									}
									if(JArrayDealerUsers.getJSONObject(0).getString("ViewRebates").equalsIgnoreCase("True")){
										strRebates="True";
										ivRebates.setTag(1);
										ivRebates.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewRebates").equalsIgnoreCase("False")){
										strRebates="False";
										ivRebates.setTag(0);
										ivRebates.setChecked(false);
									}
									if(JArrayDealerUsers.getJSONObject(0).getString("ViewMarketingManager").equalsIgnoreCase("True")){
										strMarketingManager="True";
										ivMarketingManager.setTag(1);
										ivMarketingManager.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewMarketingManager").equalsIgnoreCase("False")){
										strMarketingManager="False";
										ivMarketingManager.setTag(0);
										ivMarketingManager.setChecked(false);
									}
									if(JArrayDealerUsers.getJSONObject(0).getString("ViewCustomerQuickAdd").equalsIgnoreCase("True")){
										strCustomerQuickAdd="True";
										ivCustomerQuickAdd.setTag(1);
										ivCustomerQuickAdd.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewCustomerQuickAdd").equalsIgnoreCase("False")){
										strCustomerQuickAdd="False";
										ivCustomerQuickAdd.setTag(0);
										ivCustomerQuickAdd.setChecked(false);
									}
									if(JArrayDealerUsers.getJSONObject(0).getString("ViewAppraiseVehicles").equalsIgnoreCase("True")){
										strAppraiseVehicles="True";
										ivAppraiseVehicles.setTag(1);
										ivAppraiseVehicles.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewAppraiseVehicles").equalsIgnoreCase("False")){
										strAppraiseVehicles="False";
										ivAppraiseVehicles.setTag(0);
										ivAppraiseVehicles.setChecked(false);
									}
									if(JArrayDealerUsers.getJSONObject(0).getString("ViewMakeAnOffer").equalsIgnoreCase("True")){
										strMakeAnOffer="True";
										ivMakeAnOffer.setTag(1);
										ivMakeAnOffer.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewMakeAnOffer").equalsIgnoreCase("False")){
										strMakeAnOffer="False";
										ivMakeAnOffer.setTag(0);
										ivMakeAnOffer.setChecked(false);
									}
									if(JArrayDealerUsers.getJSONObject(0).getString("ViewAnalytics").equalsIgnoreCase("True")){
										strAnalytics="True";
										ivAnalytics.setTag(1);
										ivAnalytics.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewAnalytics").equalsIgnoreCase("False")){
										strAnalytics="False";
										ivAnalytics.setTag(0);
										ivAnalytics.setChecked(false);
									}

									if(JArrayDealerUsers.getJSONObject(0).getString("IsActive").equalsIgnoreCase("True")){
										strIsActive="True";
										ivIsActive.setTag(1);
										ivIsActive.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("IsActive").equalsIgnoreCase("False")){
										strIsActive="False";
										ivIsActive.setTag(0);
										ivIsActive.setChecked(false);
									}
								} catch (JSONException e) {
									// A missing key or an empty cached array stops the reset at
									// that flag. Flags before it are restored, and flags after it
									// keep the user's edits.
									e.printStackTrace();
								}
							}else if (respCode.equals("2")) {
							}else if (respCode.equals("3")) {
								// Code 2 has an empty branch just above and changes nothing. Code
								// 3 repeats the code 4 reset, from the same cached array.
								JArrayDealerUsers=Global_Application.getJArrayDealerUsers();
								try {
									if(JArrayDealerUsers.getJSONObject(0).getString("ViewLeads").equalsIgnoreCase("True")){
										strLeads="True";
										ivLeads.setTag(1);
										ivLeads.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewLeads").equalsIgnoreCase("False")){
										
										strLeads="False";
										ivLeads.setTag(0);
										ivLeads.setChecked(false);
									}
									if(JArrayDealerUsers.getJSONObject(0).getString("ViewInventory").equalsIgnoreCase("True")){
										strInventory="True";
										ivInventory.setTag(1);
										ivInventory.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewInventory").equalsIgnoreCase("False")){
										strInventory="False";
										ivInventory.setTag(0);
										ivInventory.setChecked(false);
									}
									if(JArrayDealerUsers.getJSONObject(0).getString("ViewCustomPages").equalsIgnoreCase("True")){
										strCustomPages="True";
										ivCustomPages.setTag(1);
										ivCustomPages.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewCustomPages").equalsIgnoreCase("False")){
										strCustomPages="False";
										ivCustomPages.setTag(0);
										ivCustomPages.setChecked(false);
									}
									if(JArrayDealerUsers.getJSONObject(0).getString("ViewReports").equalsIgnoreCase("True")){
										strReports="True";
										ivReports.setTag(1);
										ivReports.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewReports").equalsIgnoreCase("False")){
										strReports="False";
										ivReports.setTag(0);
										ivReports.setChecked(false);
									}
									if(JArrayDealerUsers.getJSONObject(0).getString("ViewCustomers").equalsIgnoreCase("True")){
										strCustomers="True";
										ivCustomers.setTag(1);
										ivCustomers.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewCustomers").equalsIgnoreCase("False")){
										strCustomers="False";
										ivCustomers.setTag(0);
										ivCustomers.setChecked(false);
									}
									if(JArrayDealerUsers.getJSONObject(0).getString("ViewDeskingTool").equalsIgnoreCase("True")){
										strDeskingTool="True";
										ivDeskingTool.setTag(1);
										ivDeskingTool.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewDeskingTool").equalsIgnoreCase("False")){
										strDeskingTool="False";
										ivDeskingTool.setTag(0);
										ivDeskingTool.setChecked(false);
									}
									if(JArrayDealerUsers.getJSONObject(0).getString("ViewDealerAdminSettings").equalsIgnoreCase("True")){
										strDealerAdminSettings="True";
										ivDealerAdminSettings.setTag(1);
										ivDealerAdminSettings.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewDealerAdminSettings").equalsIgnoreCase("False")){
										strDealerAdminSettings="False";
										ivDealerAdminSettings.setTag(0);
										ivDealerAdminSettings.setChecked(false);
									}
									if(JArrayDealerUsers.getJSONObject(0).getString("ViewEquity").equalsIgnoreCase("True")){
										strEquity="True";
										ivEquity.setTag(1);
										ivEquity.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewEquity").equalsIgnoreCase("False")){
										strEquity="False";
										ivEquity.setTag(0);
										ivEquity.setChecked(false);
									}
									if(JArrayDealerUsers.getJSONObject(0).getString("ViewShowroom").equalsIgnoreCase("True")){
										strShowroom="True";
										ivShowroom.setTag(1);
										ivShowroom.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewShowroom").equalsIgnoreCase("False")){
										strShowroom="False";
										ivShowroom.setTag(0);
										ivShowroom.setChecked(false);
									}
									if(JArrayDealerUsers.getJSONObject(0).getString("ViewTask").equalsIgnoreCase("True")){
										strTask="True";
										ivTask.setTag(1);
										ivTask.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewTask").equalsIgnoreCase("False")){
										strTask="False";
										ivTask.setTag(0);
										ivTask.setChecked(false);
									}
									if(JArrayDealerUsers.getJSONObject(0).getString("ViewSocialManager").equalsIgnoreCase("True")){
										strSocialManager="True";
										ivSocialManager.setTag(1);
										ivSocialManager.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewSocialManager").equalsIgnoreCase("False")){
										strSocialManager="False";
										ivSocialManager.setTag(0);
										ivSocialManager.setChecked(false);
									}
									if(JArrayDealerUsers.getJSONObject(0).getString("ViewWebsiteManager").equalsIgnoreCase("True")){
										strWebsiteManager="True";
										ivWebsiteManager.setTag(1);
										ivWebsiteManager.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewWebsiteManager").equalsIgnoreCase("False")){
										strWebsiteManager="False";
										ivWebsiteManager.setTag(0);
										ivWebsiteManager.setChecked(false);
									}
									if(JArrayDealerUsers.getJSONObject(0).getString("ViewCheckIn").equalsIgnoreCase("True")){
										strCheckIn="True";
										ivCheckIn.setTag(1);
										ivCheckIn.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewCheckIn").equalsIgnoreCase("False")){
										strCheckIn="False";
										ivCheckIn.setTag(0);
										ivCheckIn.setChecked(false);
									}
									if(JArrayDealerUsers.getJSONObject(0).getString("ViewRebates").equalsIgnoreCase("True")){
										strRebates="True";
										ivRebates.setTag(1);
										ivRebates.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewRebates").equalsIgnoreCase("False")){
										strRebates="False";
										ivRebates.setTag(0);
										ivRebates.setChecked(false);
									}
									if(JArrayDealerUsers.getJSONObject(0).getString("ViewMarketingManager").equalsIgnoreCase("True")){
										strMarketingManager="True";
										ivMarketingManager.setTag(1);
										ivMarketingManager.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewMarketingManager").equalsIgnoreCase("False")){
										strMarketingManager="False";
										ivMarketingManager.setTag(0);
										ivMarketingManager.setChecked(false);
									}
									if(JArrayDealerUsers.getJSONObject(0).getString("ViewCustomerQuickAdd").equalsIgnoreCase("True")){
										strCustomerQuickAdd="True";
										ivCustomerQuickAdd.setTag(1);
										ivCustomerQuickAdd.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewCustomerQuickAdd").equalsIgnoreCase("False")){
										strCustomerQuickAdd="False";
										ivCustomerQuickAdd.setTag(0);
										ivCustomerQuickAdd.setChecked(false);
									}
									if(JArrayDealerUsers.getJSONObject(0).getString("ViewAppraiseVehicles").equalsIgnoreCase("True")){
										strAppraiseVehicles="True";
										ivAppraiseVehicles.setTag(1);
										ivAppraiseVehicles.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewAppraiseVehicles").equalsIgnoreCase("False")){
										strAppraiseVehicles="False";
										ivAppraiseVehicles.setTag(0);
										ivAppraiseVehicles.setChecked(false);
									}
									if(JArrayDealerUsers.getJSONObject(0).getString("ViewMakeAnOffer").equalsIgnoreCase("True")){
										strMakeAnOffer="True";
										ivMakeAnOffer.setTag(1);
										ivMakeAnOffer.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewMakeAnOffer").equalsIgnoreCase("False")){
										strMakeAnOffer="False";
										ivMakeAnOffer.setTag(0);
										ivMakeAnOffer.setChecked(false);
									}
									if(JArrayDealerUsers.getJSONObject(0).getString("ViewAnalytics").equalsIgnoreCase("True")){
										strAnalytics="True";
										ivAnalytics.setTag(1);
										ivAnalytics.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("ViewAnalytics").equalsIgnoreCase("False")){
										strAnalytics="False";
										ivAnalytics.setTag(0);
										ivAnalytics.setChecked(false);
									}

									if(JArrayDealerUsers.getJSONObject(0).getString("IsActive").equalsIgnoreCase("True")){
										strIsActive="True";
										ivIsActive.setTag(1);
										ivIsActive.setChecked(true);
									}else if(JArrayDealerUsers.getJSONObject(0).getString("IsActive").equalsIgnoreCase("False")){
										strIsActive="False";
										ivIsActive.setTag(0);
										ivIsActive.setChecked(false);
									}
								} catch (JSONException e) {
									// A missing key leaves the same partial reset as the code 4
									// branch does.
									e.printStackTrace();
								}
							}

						} catch (Exception e) {
							// Catches errors from the reply itself, such as a missing
							// ResponseCode, and any error in the dialog or reset code that the
							// inner JSONException handlers do not catch.
							e.printStackTrace();
						}
					}
				}

				// A failed request gives no feedback. The boxes keep the user's edits and their
				// str fields still match them, so Save can be pressed again with the same values.
				@Override
				public void onFailure(String result) {
				}
			});
		} catch (Exception e) {
			// Covers errors while building the argument list or starting the request.
			e.printStackTrace();
		}
	}

	/**
	 * Closes the screen without saving, so edits not yet sent through Save are dropped. The caller
	 * always receives RESULT_CANCELED, even after a successful save on this screen.
	 */
	@Override
	public void onBackPressed() 
	{
		setResult(RESULT_CANCELED);
		finish();
		// Called after finish so the slide-right animation replaces the default exit transition.
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	/**
	 * Returns true for the two items handled here, so the menu stops there. Any other item is
	 * passed to CustomActionBar's handler.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {	

		// The home arrow goes through onBackPressed, so both ways out return RESULT_CANCELED and
		// play the same animation.
		if (item.getItemId()==android.R.id.home) {
			onBackPressed();
			return true;
		}	
		else if(item.getItemId()==R.id.action_Save)
		{
			// Saves whatever the str fields hold now, but only once the initial load has filled
			// them.
			if(detailsLoaded)
				UpdateDealerUserDetails();
			else
				Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
			// Returns true in both branches, so a refused save is still reported as handled.
			return true;
		}
		else 
			return super.onOptionsItemSelected(item);
	}


	/**
	 * Overrides the CustomActionBar hook. Unlike onCreate, it does not check app first, so every
	 * call inflates a new copy of dealerusers_edit and makes it the content.
	 */
	@Override
	public void selectItem(int position) {		
		inflater = LayoutInflater.from(this);
		// The new root replaces app, so later code that goes through app sees only this copy.
		app=inflater.inflate(R.layout.dealerusers_edit, null);	
		FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame); 
		// Removing the old views first keeps only one copy of this layout in the frame.
		contentFrameLayout.removeAllViews();
		contentFrameLayout.addView(app);
	}

}
