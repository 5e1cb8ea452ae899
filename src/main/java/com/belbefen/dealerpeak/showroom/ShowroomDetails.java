/*
 * Shows one showroom visit and lets staff act on it. The visit arrives either as a Showroom object
 * in the launching intent or, for push, notification and activity launches, is fetched from the
 * server by id; SetData then copies it onto the views. Once the visit is known, getCustomerInfo
 * loads the related customer so loadCustomerInfo can fill the trade-in and desired-vehicle rows
 * and keep objCustomer for the trade-in and desired screens. objShowroom, objCustomer and several
 * Global_Application statics are shared by the handlers, so the visit must be loaded before the
 * edit, delete, status dialog or customer calls run. onCreate calls onNewIntent first so the push
 * fields steer the load path, and IsCallWS, set after a save, delete or edit, decides whether
 * onBackPressed returns RESULT_OK.
 */
package com.belbefen.dealerpeak.showroom;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;
import classes.Customer;
import classes.Showroom;
import classes.Vehicle;

import com.belbefen.dealerpeak.Home_Screen;
import com.belbefen.dealerpeak.ImageUtil;
import com.belbefen.dealerpeak.Login_Screen;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.activities.activities_new.ActivityManagerOverview;
import com.belbefen.dealerpeak.common.CommonIdName;
import com.belbefen.dealerpeak.common.CommonIdNameAdapter;
import com.belbefen.dealerpeak.community.CommunityNotesDetail;
import com.belbefen.dealerpeak.deskingtool.DeskingTool;
import com.belbefen.dealerpeak.dialogfragments.PlayConvo;
import com.belbefen.dealerpeak.inventory.Dealers_subscreen;
import com.belbefen.dealerpeak.inventory.Inventory_Detail;
import com.belbefen.dealerpeak.logaclient.SearchCustomer;
import com.belbefen.dealerpeak.logaclient.SearchedCustomerDetail;
import com.belbefen.dealerpeak.logaclient.SearchedCustomerTradeInList;
import com.belbefen.dealerpeak.taskmanager.TaskManagerDetail;
import com.belbefen.dealerpeak.util.DeskingUtils;
import com.belbefen.dealerpeak.util.TooltipPopup;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for most views bound in onCreate. onClick tells them apart by
 * comparing the clicked view with the stored fields, so each field must hold the exact instance
 * inside the displayed layout.
 */
public class ShowroomDetails extends CustomActionBar implements OnClickListener {
	
	public Global_Application ga;
	View app;
	LayoutInflater inflater;
	TextView tvShowroomDetail,tvDesiredVehicle_add,tvTradeIn_add;
	TextView tvVisitTime,tvLeaveTime,tvVisitLength,tvCustomer,tvPreviousCustomer,tvSTockType,tvStockNo,tvTradeIn,tvMgrReviewed,tvNote,tvDesiredVehicleValue_showroomdetail;
	TextView tvVisitTimeTitle,tvLeaveTimeTitle,tvVisitLengthTitle,tvCustomerTitle,tvPreviousCustomerTitle,tvSTockTypeTitle,tvStockNoTitle,tvTradeInTitle,tvMgrReviewedTitle,tvNoteTitle,tvAction;
	LinearLayout llDesiredVehicleType,llTradeIn,llMgrReviewed,llCustromer,llStockNo,llDeskDeal;
	/**
	 * Notification GUID from the launch extras. onNewIntent sets it,
	 * UpdateXMPPNotificationByXMPPNotificationID sends it, and the login redirect forwards it.
	 */
	private String XmppGUID;
	
	ImageView ivDemo,ivWriteUp,ivOffer,ivTurnOver,ivSold,ivSoldDelivered,ivMgrReview,ivRightArrow_stockNo,ivPlay,ivDeskDeal;
	Dialog DialogMgrReviewed;
	TextView tvDemoDialog,tvWriteUpDialog,tvOfferDialog,tvTurnOverDialog,tvSoldDialog,tvSoldDelivered,tvTitleDialog;
	CheckBox ivDemoDialog,ivWriteUpDialog,ivOfferDialog,ivTurnOverDialog;
	Button  btnUpdate,btnClose;
	EditText etNote;
	TextView tvNoOfCharactres,tvCharactersLeft;
	/**
	 * Status flags sent to SaveVisitStatus as the text "True" or "False". OpenUpdateDialog
	 * replaces their "True" start values from objShowroom before the dialog shows, and the
	 * checkbox and radio listeners keep them in step after that.
	 */
	String isDemo="True",isWriteUp="True",isOffer="True",isTurnOver="True",isSold="True";
	TextView tvEdit,tvDelete;
	Bundle BundleSavedInstanceState;
	RadioButton rbSoldPending,rbSoldDelivered;
	LinearLayout llTOmanager;
	/**
	 * The visit on screen. It is set from the intent extra in onCreate or from the server in
	 * GetShowroomVisitByShowroomVisitId. The dialog, edit, delete and customer calls dereference
	 * it without checks, so those need a loaded visit.
	 */
	Showroom objShowroom;
	/**
	 * Becomes true after a successful save, delete or edit result, and stays true. onBackPressed
	 * turns it into RESULT_OK, otherwise RESULT_CANCELED.
	 */
	Boolean IsCallWS=false;
	/**
	 * fromPush holds the launch source from the extras. "true" and "activity" both fetch the visit
	 * by id, but only "true" marks the notification and changes back navigation. id and type stay
	 * null when the intent has no extras.
	 */
	private String fromPush="false",id,type;
	/**
	 * Set by loadCustomerInfo from whether the customer's TradeInVehicles and DesiredVehicleList
	 * read as something other than "null". Both are false until the first customer response is
	 * parsed.
	 */
	private boolean isHaveTraidInVehicle=false,isHaveDesiredVehicle=false;
	Global_Application global_app;
	/**
	 * Manager choices for the dialog spinner. The list is rebuilt on each GetUserRoleList
	 * response, with a placeholder of id "0" first.
	 */
	ArrayList<CommonIdName> arrayToManager = null;
	/**
	 * Request code for the notes screen, matched in onActivityResult.
	 */
	int CALL_FOR_NOTES = 8765;
	/**
	 * Id of the manager picked in the spinner. It is sent as assignedTOManagerID and copied into
	 * objShowroom after a save, and it stays empty until the spinner reports a selection.
	 */
	String toManagerId = "";
	/**
	 * Builds the page, reads the launch extras, binds views and listeners, then loads the visit in
	 * one of two ways. Any exception during this setup stops the remaining steps and shows a short
	 * toast.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Marks the showroom page as selected in the shared action bar before the content is
		// built.
		super.setSelectedPage(CustomActionBar.PAGE_SHOWROOM,"");
		try 
		{
			this.inflater = LayoutInflater.from(this);
			getSupportActionBar().setTitle("Showroom");
			
			 ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			BundleSavedInstanceState=savedInstanceState;
			global_app = (Global_Application)getApplication();
			
			// Inflates only when no layout is held yet. The inflated tree replaces whatever
			// content_frame held, so later lookups through app find the visit layout.
			if (this.app == null) {
				this.app = this.inflater.inflate(R.layout.showroom_details,null);
				FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
				frame.removeAllViews();
				frame.addView(app);
			}
			// Called by hand so fromPush, id, type and XmppGUID come from the launch intent before
			// the load branch below reads them; without this call every launch would take the
			// intent-object path. With fromPush "true" it also sends the notification update.
			onNewIntent(getIntent());
			llMgrReviewed=(LinearLayout)app.findViewById(R.id.llMgrReviewed);

			llCustromer=(LinearLayout)app.findViewById(R.id.llCustomer);
			llCustromer.setOnClickListener(this);

			// These three are looked up through the activity rather than through app. They resolve
			// because app has already been added to content_frame.
			llStockNo=(LinearLayout)findViewById(R.id.llStockNo);
			ivRightArrow_stockNo=(ImageView)findViewById(R.id.ivRightArrowStockNo_showroomdetail);
			ivPlay=(ImageView)findViewById(R.id.ivPlay);
			
			llStockNo.setOnClickListener(this);
			tvShowroomDetail=(TextView)app.findViewById(R.id.tvShowroomDetail);
			tvAction=(TextView)app.findViewById(R.id.tvAction);
			tvDesiredVehicle_add=(TextView)app.findViewById(R.id.tvDesiredVehicle_add);
			tvTradeIn_add=(TextView)app.findViewById(R.id.tvTradeIn_add);

			tvTradeIn_add.setOnClickListener(this);
			tvDesiredVehicleValue_showroomdetail=(TextView) app.findViewById(R.id.tvDesiredVehicleValue_showroomdetail);

			llDesiredVehicleType=(LinearLayout)app.findViewById(R.id.llDesiredVehicleType);

			llDesiredVehicleType.setOnClickListener(this);
			llTradeIn=(LinearLayout)app.findViewById(R.id.llTradeIn);

			llTradeIn.setOnClickListener(this);
			tvVisitTime=(TextView)app.findViewById(R.id.tvVisitTime_showroomdetail);
			tvLeaveTime=(TextView)app.findViewById(R.id.tvLeaveTime_showroomdetail);
			tvVisitLength=(TextView)app.findViewById(R.id.tvVisitLength_showroomdetail);
			tvCustomer=(TextView)app.findViewById(R.id.tvCustomer_showroomdetail);
			tvPreviousCustomer=(TextView)app.findViewById(R.id.tvPreviousCustomer_showroomdetail);
			tvSTockType=(TextView)app.findViewById(R.id.tvStockType_showroomdetail);
			tvStockNo=(TextView)app.findViewById(R.id.tvStockNo_showroomdetail);
			tvTradeIn=(TextView)app.findViewById(R.id.tvTradeIn_showroomdetail);
			tvMgrReviewed=(TextView)app.findViewById(R.id.tvMgrReviewed_showroomdetail);
			tvNote=(TextView)app.findViewById(R.id.tvNote_showroomdetail);

			tvNote.setOnClickListener(this);
			tvVisitTimeTitle=(TextView)app.findViewById(R.id.tvVisitTimeTitle_showroomdetail);
			tvLeaveTimeTitle=(TextView)app.findViewById(R.id.tvLeaveTimeTitle_showroomdetail);
			tvVisitLengthTitle=(TextView)app.findViewById(R.id.tvVisitLengthTitle_showroomdetail);
			tvCustomerTitle=(TextView)app.findViewById(R.id.tvCustomerTitle_showroomdetail);
			tvPreviousCustomerTitle=(TextView)app.findViewById(R.id.tvPreviousCustomerTitle_showroomdetail);
			tvSTockTypeTitle=(TextView)app.findViewById(R.id.tvStockTypeTitle_showroomdetail);
			tvStockNoTitle=(TextView)app.findViewById(R.id.tvStockNoTitle_showroomdetail);
			tvTradeInTitle=(TextView)app.findViewById(R.id.tvTradeInTitle_showroomdetail);
			tvMgrReviewedTitle=(TextView)app.findViewById(R.id.tvMgrReviewedTitle_showroomdetail);
			tvNoteTitle=(TextView)app.findViewById(R.id.tvNoteTitle_showroomdetail);
			tvDesiredVehicle_add.setOnClickListener(this);
			ivDemo=(ImageView) app.findViewById(R.id.ivDemo);
			ivWriteUp= (ImageView) app.findViewById(R.id.ivWriteUp);
			ivOffer= (ImageView) app.findViewById(R.id.ivOffer);
			ivTurnOver=(ImageView) app.findViewById(R.id.ivTurnOver);
			ivSold= (ImageView) app.findViewById(R.id.ivSold);
			ivSoldDelivered=(ImageView) app.findViewById(R.id.ivSoldDelivered);
			ivDemo.setOnClickListener(this);
			ivWriteUp.setOnClickListener(this);
			ivOffer.setOnClickListener(this);
			ivTurnOver.setOnClickListener(this);
			ivSold.setOnClickListener(this);
			ivSoldDelivered.setOnClickListener(this);
			
			ivMgrReview=(ImageView)app.findViewById(R.id.ivMgrReview_showroomdetail);
			tvEdit=(TextView)app.findViewById(R.id.tvEdit_showroomdetail);
			tvDelete=(TextView)app.findViewById(R.id.tvDelete_showroomdetail);
			
			// A rooftop id of -1 means no rooftop is set. In that case the login screen opens with
			// the push extras forwarded, and this screen finishes.
			if(Global_Application.getRoofTopId()!=-1)
			{
				// Push launches ("true"), activity launches and XMPP notifications carry only an
				// id, so the visit is fetched. Any other launch brings the whole Showroom object
				// in the intent.
				if(fromPush.equalsIgnoreCase("true") || Global_Application.isFromXMPPNotification || fromPush.equalsIgnoreCase("activity"))
				{
					Log.d("rooftop:",Global_Application.getRoofTopId()+" from showroom"+id+" "+type+" "+fromPush);
					GetShowroomVisitByShowroomVisitId();
				}
				else
				{
					// The extra is read under ActivityManagerOverview's key. If it is absent,
					// objShowroom is null and SetData throws; the outer catch then shows the toast
					// and the rest of the setup is skipped.
					objShowroom=(Showroom) getIntent().getSerializableExtra(ActivityManagerOverview.KEY_SHOWROOMOBJ);
					SetData(objShowroom);
					// Customer data is requested only after objShowroom is set, because the
					// request sends the visit's related customer id.
					getCustomerInfo();
				}


				// On tablets the desk-deal row and icon are hidden. On phones ivDeskDeal is never
				// looked up, so it stays null and its test in onClick never matches.
				if(Global_Application.isTablet)
				{
					llDeskDeal=(LinearLayout)app.findViewById(R.id.llDeskDeal);
					llDeskDeal.setVisibility(View.GONE);

					ivDeskDeal=(ImageView)app.findViewById(R.id.ivDeskDeal_showroomdetail);
					ivDeskDeal.setVisibility(View.GONE);
					ivDeskDeal.setOnClickListener(this);
				}

				//EditPrivileges....
				if(Global_Application.IsAdminOrManager.equalsIgnoreCase("True"))
				{
					// Admins and managers get edit, delete and the status dialog. Other users get
					// the status dialog only when the getViewReviewShowroomVisit setting is "true"
					// and lose that row otherwise; they always lose the action heading and the
					// edit and delete links.
					tvEdit.setOnClickListener(this);
					tvDelete.setOnClickListener(this);
					llMgrReviewed.setOnClickListener(this);
				}
				else
				{
					// The setting is compared as text, ignoring case. Any value other than "true"
					// hides the row.
					if(Global_Application.getViewReviewShowroomVisit().equalsIgnoreCase("true"))
					{
						llMgrReviewed.setOnClickListener(this);
					}else{
						llMgrReviewed.setVisibility(View.GONE);
					}
					tvAction.setVisibility(View.GONE);
					tvEdit.setVisibility(View.GONE);
					tvDelete.setVisibility(View.GONE);
				}

			}
			else
			{
				Log.d("login called", "from showroom");

				// Forwards the push extras to the login screen, with fromPush set to "true"
				// whatever this launch carried.
				Intent inLogin=new Intent(this,Login_Screen.class);
				inLogin.putExtra("Id", id);
				inLogin.putExtra("Type", type);
				inLogin.putExtra("fromPush","true");
				inLogin.putExtra("XmppGUID", XmppGUID);
				startActivity(inLogin);
				finish();
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Some problem occured. Try Again!",Toast.LENGTH_SHORT).show();
		}
	}
	



	/**
	 * Loads the TO manager list for the status dialog spinner. The response's Body.ToManager array
	 * becomes CommonIdName entries after a placeholder. The spinner then selects the entry whose
	 * id matches objShowroom's assigned manager, ignoring case, and stays on the placeholder if
	 * none matches. Example: assigned id "17" and ids [0, 12, 17] select position 2.
	 */
	public void getManagersById(final Spinner spToManager) {
		try {
			ArrayList<Arguement> arguements = new ArrayList<Arguement>();

			Arguement arg1 = new Arguement("roles",	"");
			arguements.add(arg1);

			InteractiveApi.CallMethod(ShowroomDetails.this,
					"GetUserRoleList", arguements, true,
					new InteractiveApi.responseCallBack() {

				public void onSuccess(String response) {

					CommonIdName obj;
					// The list is replaced before the response is checked. An empty response
					// therefore leaves it empty, and the spinner gets no new adapter.
					arrayToManager = new ArrayList<CommonIdName>();
					if (response != null
							&& !response.equals("")) {

						try {
							JSONObject jsonObject = new JSONObject(
									response);

							String ResponseCode = jsonObject
									.getString("ResponseCode");
							if (ResponseCode
									.equals("1")) {
								JSONObject body = jsonObject.getJSONObject("Body");
								
								JSONArray toManagers = null;
								
								// A Body without ToManager leaves toManagers null, and the spinner
								// offers only the placeholder.
								try {
									toManagers = body.getJSONArray("ToManager");
								} catch (Exception e) {
									e.printStackTrace();
								}
								CommonIdName common1= new CommonIdName();
								common1.setId("0");
								common1.setName("[Select TO Manager]");
								arrayToManager.add(common1);
								if(toManagers != null) {
									for (int i = 0;i<toManagers.length();i++) {
										JSONObject c = toManagers.getJSONObject(i);
										obj = new CommonIdName();
										// Each ToManager entry supplies DealerUserID as the id and
										// DealerUserFullName as the label, both read through
										// GetJSONValue.
										obj.setId(DeskingUtils.GetJSONValue(c,"DealerUserID"));
										obj.setName(DeskingUtils.GetJSONValue(c, "DealerUserFullName"));
										arrayToManager.add(obj);
									}
								}
								CommonIdNameAdapter mCommonIdNameAdapter = new CommonIdNameAdapter(arrayToManager, ShowroomDetails.this);
								spToManager.setAdapter(mCommonIdNameAdapter);
								
								
								int selectedPriManager = 0;
								for(int i=0; i<arrayToManager.size();i++)
								{
									if(arrayToManager.get(i).getId().equalsIgnoreCase(objShowroom.getAssignedTOManagerID()))
									{
										selectedPriManager = i;
										break;
									}
								}
								spToManager.setSelection(selectedPriManager);
								
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				// A failed call leaves the spinner as it was.
				public void onFailure(String response) {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	
	/**
	 * Fetches one visit by id and shows it. The id is the extra id for "true" and "activity"
	 * launches, or otherwise the stored push object id, which in onCreate means an XMPP launch. On
	 * code "1" the first list entry becomes objShowroom and SetData and getCustomerInfo run; the
	 * rows are then written again straight from the JSON. Other codes show the server message.
	 */
	public void GetShowroomVisitByShowroomVisitId()
	{
		try
		{
			ArrayList<Arguement> arguements=new ArrayList<Arguement>();

			Arguement arg1;
			// A null extra id is sent as an empty string.
			if(fromPush.equalsIgnoreCase("true") || fromPush.equalsIgnoreCase("activity"))
			 arg1=new Arguement("showroomVisitID",id !=null ? id : "");
			else
				 arg1 =new Arguement("showroomVisitID",Global_Application.getPushNotificationObjectId()+"");
			Arguement arg2=new Arguement("rooftopId",Global_Application.getRoofTopId()+"");
			
			arguements.add(arg1);
			arguements.add(arg2);
			
			InteractiveApi.CallMethod(ShowroomDetails.this, "GetShowroomVisitByShowroomVisitId", arguements, new InteractiveApi.responseCallBack() {
				
				public void onSuccess(String response)
				{
					if(response!=null && !response.equals(""))
					{
						try
						{
							JSONObject jsonObject=new JSONObject(response);

							String ResponseCode=jsonObject.getString("ResponseCode");

							if(ResponseCode.equals("1"))
							{
								JSONArray jsonArray=jsonObject.getJSONArray("GetShowroomVisitList");
								// Only the first entry is used. An empty list throws here, and
								// nothing is shown.
								JSONObject c=jsonArray.getJSONObject(0);
								
								objShowroom=new Showroom();
								
								// A failure inside this block stops only the remaining setters.
								// SetData still runs with whatever was set.
								try
								{
									
									objShowroom.setShowroomVisitID(DeskingUtils.GetJSONValue(c, "ShowroomVisitID"));
									objShowroom.setCustomerFullName(DeskingUtils.GetJSONValue(c, "CustomerFullName"));
									objShowroom.setVisitTime(DeskingUtils.GetJSONValue(c, "VisitTime"));
									objShowroom.setVisitLength(DeskingUtils.GetJSONValue(c, "VisitLength"));
									objShowroom.setStockNumber(DeskingUtils.GetJSONValue(c, "StockNumber"));
									objShowroom.setIsPreviousCustomer(DeskingUtils.GetJSONValue(c, "IsPreviousCustomer"));
									objShowroom.setLeaveTime(DeskingUtils.GetJSONValue(c, "LeaveTime"));
									objShowroom.setStockType(DeskingUtils.GetJSONValue(c, "StockType"));
									objShowroom.setTradeIn(DeskingUtils.GetJSONValue(c, "TradeIn"));
									objShowroom.setReviewedBy(DeskingUtils.GetJSONValue(c, "ReviewedBy"));
									objShowroom.setIsDemo(DeskingUtils.GetJSONValue(c, "IsDemo"));
									objShowroom.setIsWriteup(DeskingUtils.GetJSONValue(c, "IsWriteup"));
									objShowroom.setIsOffer(DeskingUtils.GetJSONValue(c, "IsOffer"));
									objShowroom.setIsTurnover(DeskingUtils.GetJSONValue(c, "IsTurnover"));
									objShowroom.setIsSold(DeskingUtils.GetJSONValue(c, "IsSold"));
									objShowroom.setIsSoldDelivered(DeskingUtils.GetJSONValue(c, "IsSoldDelivered"));
									objShowroom.setWorkingLeadID(DeskingUtils.GetJSONValue(c, "WorkingLeadID"));
									objShowroom.setRelatedCustomerId(DeskingUtils.GetJSONValue(c, "RelatedCustomerId"));
									objShowroom.setVisitDate(DeskingUtils.GetJSONValue(c, "VisitDate"));
									objShowroom.setLeaveDate(DeskingUtils.GetJSONValue(c, "LeaveDate"));
									objShowroom.setNote(DeskingUtils.GetJSONValue(c, "Note"));
									objShowroom.setAssignedTOManagerID(DeskingUtils.GetJSONValue(c, "AssignedTOManagerID"));
									
								}
								catch(Exception e)
								{
									e.printStackTrace();
								}
								
								SetData(objShowroom);
								getCustomerInfo();

										// The rooftop, visit and customer ids are stored globally
										// for later calls such as GetLatestDeal. A RooftopId that
										// is not an integer throws here, and the outer catch then
										// skips all the view updates below.
										Global_Application.setRoofTopId(Integer.parseInt(c.getString("RooftopId")));
										Global_Application.setShowroomVisitId(c.getString("ShowroomVisitID"));
										Global_Application.setCustomerId(c.getString("RelatedCustomerId"));
										// For a JSON null, getString returns the text "null",
										// which isEmpty does not catch. The isNull test is what
										// supplies the N/A fallback.
										tvVisitTime.setText(!TextUtils.isEmpty(c.getString("VisitTime")) && !c.isNull("VisitTime")?c.getString("VisitTime"):"N/A");
										tvLeaveTime.setText(!TextUtils.isEmpty(c.getString("LeaveTime")) && !c.isNull("LeaveTime")?c.getString("LeaveTime"):"N/A");
										
										String stVisitLength="";
										if(!TextUtils.isEmpty(c.getString("VisitLength")) && !c.isNull("VisitLength")){
										
										String BackSubString = c.getString("VisitLength");
										// This does the same shaping as SetData, in two branches.
										// "7.10:05:00" gains a zero, becomes "07:10:05:00" and is
										// cut to "07:10:05". "12.04:30:00" becomes "12:04:30". Any
										// other value is cut before its last dot, so "00:45:10.25"
										// shows "00:45:10", and a value with no dot is shown
										// unchanged. The eight-character cut throws if fewer than
										// eight characters remain.
										if(BackSubString.indexOf(".") == 1)
										{
											stVisitLength="0"+BackSubString;
											BackSubString = stVisitLength.replace(".", ":");
											BackSubString = BackSubString.substring(0, 8);
											stVisitLength = BackSubString;
										}
										else if(BackSubString.indexOf(".") == 2)
										{
											stVisitLength=BackSubString;
											stVisitLength = stVisitLength.replace(".", ":");
											stVisitLength=stVisitLength.substring(0, 8);
										}
										else
										{
											stVisitLength= BackSubString.lastIndexOf(".") == -1 ? BackSubString : BackSubString.substring(0, BackSubString.lastIndexOf("."));
										}
										
										tvVisitLength.setText(stVisitLength);}
										else{
											tvVisitLength.setText("N/A");
										}
										
										
										tvCustomer.setText(!TextUtils.isEmpty(c.getString("CustomerFullName")) && !c.isNull("CustomerFullName")?c.getString("CustomerFullName"):"N/A");
										// An empty or null flag shows "No" here, where SetData
										// shows "N/A".
										tvPreviousCustomer.setText(!TextUtils.isEmpty(c.getString("IsPreviousCustomer")) && !c.isNull("IsPreviousCustomer")?c.getString("IsPreviousCustomer"):"No");
									tvSTockType.setText(!TextUtils.isEmpty(c.getString("StockType")) && !c.isNull("StockType")?c.getString("StockType"):"N/A");
										
										tvStockNo.setText(!TextUtils.isEmpty(c.getString("StockNumber")) && !c.isNull("StockNumber")?c.getString("StockNumber"):"N/A");

										// With no stock number the arrow is hidden. onClick also
										// ignores the stock row while it reads N/A.
										if(tvStockNo.getText().toString().equalsIgnoreCase("N/A")){
										ivRightArrow_stockNo.setVisibility(View.GONE);}

										// The trade-in text depends on isHaveTraidInVehicle as
										// last set by loadCustomerInfo. loadCustomerInfo later
										// writes the vehicle's year, make and model into the same
										// view.
										if(isHaveTraidInVehicle){
										tvTradeIn.setText(!TextUtils.isEmpty(c.getString("TradeIn")) && !c.isNull("TradeIn")?c.getString("TradeIn"):"N/A");}
										else{
											tvTradeIn.setText("N/A");
										}
								
									// A non-empty ReviewedBy shows the name and hides the icon;
									// otherwise the icon shows instead.
									if(!TextUtils.isEmpty(c.getString("ReviewedBy")) && !c.isNull("ReviewedBy"))
									{
										ivMgrReview.setVisibility(View.GONE);
										tvMgrReviewed.setVisibility(View.VISIBLE);
										tvMgrReviewed.setText(objShowroom.getReviewedBy());
									}
									else
									{
										tvMgrReviewed.setVisibility(View.GONE);
										ivMgrReview.setVisibility(View.VISIBLE);
									}
									String note = !TextUtils.isEmpty(c.getString("Note")) && !c.isNull("Note") ?c.getString("Note"):"N/A";
									
									// A voice-recording note is shown as "Listen to Call" with the
									// play icon. The URL is the part of the note from the fixed
									// API URL prefix to its end, so any text before the prefix is
									// dropped.
									if (Global_Application.isVoiceRecording(note)) {

										tvNote.setText("Listen to Call");
										ivPlay.setVisibility(View.VISIBLE);
										final String VoiceUrl = note
												.substring(
														note.indexOf("https://api.twilio.com"),
														note.length());

										// Each tap opens a fresh PlayConvo dialog fragment with
										// the URL and empty notes.
										ivPlay.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {

												try

												{
													PlayConvo mPlayConvo = new PlayConvo();
													Bundle bundl = new Bundle();
													bundl.putString("url", VoiceUrl);
													bundl.putString("notes", "");
													mPlayConvo.setArguments(bundl);
													mPlayConvo.show(getSupportFragmentManager(), "Play");
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										});

									} else {
										tvNote.setText(!TextUtils.isEmpty(c.getString("Note")) && !c.isNull("Note")?c.getString("Note"):"N/A");

									}
									
									// Each status icon is tinted black when its field equals
									// "True", ignoring case, and gray otherwise. SetData does the
									// same with a case-sensitive match.
									if(c.getString("IsDemo").equalsIgnoreCase("True"))
									ivDemo.setColorFilter(getColor(R.color.black));
									else
										ivDemo.setColorFilter(getColor(R.color.gray5));
								
									if(c.getString("IsWriteup").equalsIgnoreCase("True"))
										ivWriteUp.setColorFilter(getColor(R.color.black));
										else
											ivWriteUp.setColorFilter(getColor(R.color.gray5));
								
									if(c.getString("IsOffer").equalsIgnoreCase("True"))
										ivOffer.setColorFilter(getColor(R.color.black));
										else
											ivOffer.setColorFilter(getColor(R.color.gray5));
							
									if(c.getString("IsTurnover").equalsIgnoreCase("True"))
										ivTurnOver.setColorFilter(getColor(R.color.black));
										else
											ivTurnOver.setColorFilter(getColor(R.color.gray5));
									
									if(c.getString("IsSold").equalsIgnoreCase("True"))
										ivSold.setColorFilter(getColor(R.color.black));
										else
											ivSold.setColorFilter(getColor(R.color.gray5));
									
									if(c.getString("IsSoldDelivered").equalsIgnoreCase("True"))
										ivSoldDelivered.setColorFilter(getColor(R.color.black));
									else
										ivSoldDelivered.setColorFilter(getColor(R.color.gray5));
									
							} else {
								// Any code other than "1" shows the server's ResponseMsg in an
								// alert.
								Global_Application.showAlert(jsonObject.getString("ResponseMsg"),getResources().getString(R.string.appName), ShowroomDetails.this);
							}
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
				}
				// A failed call shows nothing and leaves the rows as laid out.
				public void onFailure(String response) 
				{
					
				}
			});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		
		super.onPause();
	}
	

	/**
	 * Routes clicks by identity against the bound views. Each test is a separate if, so all tests
	 * run, though a view can match only one. Exceptions from any branch are caught and printed.
	 */
	@Override
	public void onClick(View v) 
	{
		try
		{
			if(v==llCustromer)
			{
				// The customer profile intent comes from Global_Application. Its result, under
				// request code 8004, falls to the last branch of onActivityResult, which reloads
				// customer info.
				Intent inSearchedCustomerDetail =  Global_Application.getCustomerProfile(this);
						
				Global_Application.setComingFromThisActivity(new ShowroomDetails());
				startActivityForResult(inSearchedCustomerDetail, 8004);

				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}
			// An empty or N/A note opens the notes screen to add a note. Any other text opens it
			// with the current note.
			if(tvNote == v)
			{
				if(tvNote.getText().toString().equalsIgnoreCase("N/A") || tvNote.getText().toString().equalsIgnoreCase("")){	
					Intent intent=new Intent(this,CommunityNotesDetail.class);
					Global_Application.setComingFromThisActivity(new SearchedCustomerDetail());
					intent.putExtra("ADDNote",1);
					intent.putExtra("isFromTask", true);
					startActivityForResult(intent, CALL_FOR_NOTES);
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					}
					else{
						Intent intent=new Intent(this,CommunityNotesDetail.class);
						Global_Application.setComingFromThisActivity(new TaskManagerDetail());
						if(tvNote.getText().toString().equalsIgnoreCase("N/A")){
							intent.putExtra("notes","");
						}else if(tvNote.getText().toString().equals("Listen to Call") && objShowroom != null){
							// When the row shows "Listen to Call", the full stored note, including
							// its recording URL, is passed rather than the label.
							intent.putExtra("notes",objShowroom.getNote());
						}else{
							intent.putExtra("notes",tvNote.getText().toString());
						}
						intent.putExtra("ADDNote",1);
						intent.putExtra("isFromTask", true);
						startActivityForResult(intent, CALL_FOR_NOTES);
						overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					}
			}
			
			// Opens the trade-in list with the loaded customer under request code 7004. If
			// customer info has not arrived, objCustomer is null and the first customer extra
			// throws. The screen still opens, but with only the source extras and the
			// isTradeInAdded flag.
			if(llTradeIn==v)
			{
				Intent inTradeIn=new Intent(this,SearchedCustomerTradeInList.class);

				inTradeIn.putExtra("from", "showroom");
				inTradeIn.putExtra(ImageUtil.FROM_SCCREEN, ImageUtil.SHOWROOM);
				try {
					Global_Application.setComingFromThisActivity(new ShowroomDetails());
					
					inTradeIn.putExtra("TradeIn", objCustomer.getArrayTradeInVehicle());

					inTradeIn.putExtra("PastTradeIn", objCustomer.getArrayPastTradeInVehicle());
					inTradeIn.putExtra(SearchCustomer.KEY_CUSTOMEROBJ, objCustomer);
					inTradeIn.putExtra(ImageUtil.FROM_SCCREEN, ImageUtil.SHOWROOM);
					inTradeIn.putExtra(ImageUtil.FROM_TYPE, ImageUtil.TRAID_IN);
					inTradeIn.putExtra(SearchCustomer.KEY_SEARCHEDCUSTOMERSLIST, objCustomer);
				} catch (Exception e) {
					e.printStackTrace();
				}
				inTradeIn.putExtra("isTradeInAdded", true);
				startActivityForResult(inTradeIn, 7004);

				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);




			}
			// Opens the desired-vehicle list, also under 7004, so both screens return through the
			// same onActivityResult branch. A null objCustomer is passed here as a null extra.
			if(llDesiredVehicleType==v)
			{
				Intent inDesired=new Intent(this,ShowroomDesireVehiclesList.class);
				inDesired.putExtra("from", "showroom");
				inDesired.putExtra(ImageUtil.FROM_SCCREEN, ImageUtil.SHOWROOM);
				Global_Application.setComingFromThisActivity(new ShowroomDetails());
				inDesired.putExtra("isDesiredVehicleAdded", true);
				inDesired.putExtra(ImageUtil.FROM_SCCREEN, ImageUtil.SHOWROOM);
				inDesired.putExtra(ImageUtil.FROM_TYPE, ImageUtil.DESIRED);
				try {
					inDesired.putExtra(SearchCustomer.KEY_CUSTOMEROBJ, objCustomer);
					inDesired.putExtra(SearchCustomer.KEY_SEARCHEDCUSTOMERSLIST, objCustomer);
				} catch (Exception e) {
					e.printStackTrace();
				}
				startActivityForResult(inDesired, 7004);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					
				
			}
			
			// The stock row acts only while a stock number is shown.
			if(v == llStockNo && !tvStockNo.getText().toString().equalsIgnoreCase("N/A"))
			{
				SendToInventory();
			}
			
			
			if(v == llMgrReviewed){
				OpenUpdateDialog();
			}
			if(v == ivDeskDeal){
				GetLatestDeal();
			}
			// The editor gets the stored visit and leave dates. Its result under 8547 updates the
			// shown times and the stored dates.
			if(v == tvEdit){
				
				try {
					Intent inEdit=new Intent(this,EditShowroomVisit.class);
					inEdit.putExtra("visitdate", objShowroom.getVisitDate());
					inEdit.putExtra("leavedate", objShowroom.getLeaveDate());
					
					Global_Application.setComingFromThisActivity(new ShowroomDetails());
					startActivityForResult(inEdit, 8547);
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			if(v == tvDelete){
				// The delete link is tinted while the confirm dialog is open. "No" restores the
				// colour; "Yes" deletes without restoring it.
				tvDelete.setTextColor(getResources().getColor(R.color.reserve_image_hover_textcolor));
				AlertDialog.Builder deleteAlertDialog = new AlertDialog.Builder(this);
				deleteAlertDialog.setTitle(getResources().getString(R.string.appName));
				deleteAlertDialog.setMessage("Are you sure you want to delete this showroom visit?");
				
				
				deleteAlertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					
					
					
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						DeleteVisit();
					}
				});
				
				deleteAlertDialog.setNegativeButton("No", new DialogInterface.OnClickListener()
			    {
			 public void onClick(DialogInterface dialog, int id)
			        {
			      dialog.dismiss();
			      tvDelete.setTextColor(getResources().getColor(R.color.form_itemtitle_color));
			        }
			    });
				deleteAlertDialog.create().show();
			}
			// Each status icon shows a tooltip naming its status.
			if(v == ivDemo){
				new TooltipPopup(ShowroomDetails.this, "Demo").show(v);
			}if(v == ivOffer){
				new TooltipPopup(ShowroomDetails.this, "Offer").show(v);
			}if(v == ivTurnOver){
				new TooltipPopup(ShowroomDetails.this, "Turn Over").show(v);
			}if(v == ivWriteUp){
				new TooltipPopup(ShowroomDetails.this, "Write Up").show(v);
			}if(v == ivSold){
				new TooltipPopup(ShowroomDetails.this, "Sold Pending").show(v);
			}if(v == ivSoldDelivered){
				new TooltipPopup(ShowroomDetails.this, "Sold Delivered").show(v);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	
	}
	JSONObject c;
	/**
	 * A TextView that is never added to a layout. It carries the last inventory item's JSON text
	 * into Inventory_Detail.
	 */
	TextView tvObject;
	/**
	 * Inventory fields copied from each item of a stock-number lookup. After the loop they hold
	 * the last item's values, and VIN decides which screen opens.
	 */
	String VIN,VIN_PATTERN,STOCK_NO,StockType,YEAR,MAKE_NAME,SERIES,STYLE,SEGMENT,COLOR,INVOICE_DATE,DAYS_IN_STOCK,MILEAGE,CERT,EQUIPMENTCOUNT,PUSH,VIDEO_URL,MSRP,COST,LIST_PRICE,
	VTYPE,ENGINE,FUEL,LOCATION,STATUS,ORDER_CODE,MEMO,AVG_MKT,COMMENTS,LOW_MKT,HI_MKT,AVG_MILES,NOTES,PPERCENT,MPERCENT,IMG_COUNT,SEGMENT_CODE,SCRUBBED,ID,IMG_URL,DealerID;
	/**
	 * Looks up the shown stock number in inventory. On code "1" each item's fields are copied into
	 * the fields above and into Global_Application. A real VIN then opens Inventory_Detail through
	 * the module access check; otherwise the dealer subscreen opens. Code "4" also opens the
	 * dealer subscreen, and other codes do nothing.
	 */
	private void SendToInventory() 
	{
		try
		{
			ArrayList<Arguement> arguements = new ArrayList<Arguement>();

			Arguement arg1 = new Arguement("rooftopId",String.valueOf(Global_Application.getRoofTopId()));
			Arguement arg2 = new Arguement("stockNo", tvStockNo.getText().toString());

			arguements.add(arg1);
			arguements.add(arg2);

			InteractiveApi.CallMethod(ShowroomDetails.this,"GetInventoryFromStockNo", arguements,
					new InteractiveApi.responseCallBack() {

				public void onSuccess(String response) 
				{
					if (response != null && !response.equalsIgnoreCase(""))
					{
						try 
						{

							Log.v("TAG", "Populate cars dot com and auto traders:" + response);

							JSONObject jsonObject=new JSONObject(response);

							String ResponseCode = jsonObject.getString("ResponseCode");
							if (ResponseCode.equals("1")) {

								JSONArray jsonArray=jsonObject.getJSONArray("InventoryList");

								for(int j=0;j<jsonArray.length();j++)
								{
									// getString throws on an absent key. An item lacking any of
									// these names therefore aborts the handler, and no screen
									// opens.
									c=jsonArray.getJSONObject(j);
									String Id=c.getString("ID");
									VIN= c.getString("VIN");
									VIN_PATTERN= c.getString("VIN_PATTERN");
									STOCK_NO= c.getString("STOCK_NO");
									StockType= c.getString("StockType");
									YEAR= c.getString("YEAR");
									MAKE_NAME= c.getString("MAKE_NAME");
									SERIES= c.getString("SERIES");
									STYLE= c.getString("STYLE");
									SEGMENT= c.getString("SEGMENT");
									COLOR= c.getString("COLOR");
									INVOICE_DATE= c.getString("INVOICE_DATE");
									DAYS_IN_STOCK= c.getString("DAYS_IN_STOCK");
									MILEAGE= c.getString("MILEAGE");
									CERT= c.getString("CERT");
									EQUIPMENTCOUNT= c.getString("EquipmentCount");
									PUSH= c.getString("PUSH");
									VIDEO_URL= c.getString("VIDEO_URL");
									MSRP= c.getString("MSRP");
									COST= c.getString("COST");
									LIST_PRICE= c.getString("LIST_PRICE");
									VTYPE= c.getString("VTYPE");
									ENGINE= c.getString("ENGINE");
									FUEL= c.getString("FUEL");
									LOCATION= c.getString("LOCATION");
									STATUS= c.getString("STATUS");
									ORDER_CODE= c.getString("ORDER_CODE");
									MEMO= c.getString("MEMO");
									AVG_MKT= c.getString("AVG_MKT");
									COMMENTS= c.getString("COMMENTS");
									LOW_MKT= c.getString("LOW_MKT");
									HI_MKT= c.getString("HI_MKT");
									AVG_MILES= c.getString("AVG_MILES");
									NOTES= c.getString("NOTES");
									PPERCENT= c.getString("PPERCENT");
									MPERCENT= c.getString("MPERCENT");
									IMG_COUNT= c.getString("IMG_COUNT");
									SEGMENT_CODE= c.getString("SEGMENT_CODE");
									SCRUBBED= c.getString("SCRUBBED");

									ga = ((Global_Application) getApplicationContext());                    
									tvObject = new TextView(ShowroomDetails.this);


									tvObject.setText(c.toString());
									tvObject.setVisibility(View.INVISIBLE);

									JSONObject InventoryItem=c;
									ga.setYEAR(InventoryItem.getString("YEAR"));
									ga.setMAKE_NAME(InventoryItem.getString("MAKE_NAME"));
									ga.setSERIES(InventoryItem.getString("SERIES"));
									ga.setMSRP(InventoryItem.getString("MSRP"));
									ga.setSTOCK_NO(InventoryItem.getString("STOCK_NO"));
									ga.setMILEAGE(InventoryItem.getString("MILEAGE"));
									ga.setVIN(InventoryItem.getString("VIN"));
									ga.setIMG_URL(InventoryItem.getString("IMG_URL"));

									Log.v("TAG", "======================="+ga.getIMG_URL());
									ga.setStockType(InventoryItem.getString("StockType"));
									
									Log.i("StockType",""+InventoryItem.getString("StockType"));

									ga.setCOLOR(InventoryItem.getString("COLOR"));
									ga.setCOST(InventoryItem.getString("COST"));
									ga.setDAYS_IN_STOCK(InventoryItem.getString("DAYS_IN_STOCK"));
									// A blank or all-space list price is stored as "0". For
									// example, " " trims to length 0 and gives "0".
									if (InventoryItem.getString("LIST_PRICE").trim().length() > 0) {

										ga.setLIST_PRICE(InventoryItem.getString("LIST_PRICE"));
									} else {

										ga.setLIST_PRICE("0");
									}

									Log.e("ID", "" + InventoryItem.getString("ID"));

									ga.setID(Id);
									ga.setDescriptionvalue(c.getString("Description"));
									ga.setINVOICE_DATE(c.getString("INVOICE_DATE"));

									ga.setVehicle_details(c);


								}


								// The VIN must be non-null, non-empty and not the text "null".
								// With an empty list on the first lookup, VIN is still null and
								// the subscreen opens.
								if ((VIN!= null) && (!VIN.equalsIgnoreCase("")) && (!VIN.equalsIgnoreCase("null"))) 
								{
									
									
									Intent inInventory = new Intent(ShowroomDetails.this, Inventory_Detail.class);
									inInventory.putExtra("Vehicle_details", tvObject.getText().toString());
									ga.setVehicle_details(c);
									
									// The intent is handed to the module access check for
									// INVENTORY instead of being started here.
									Global_Application.getIsAuthorizedToAccessModule(ShowroomDetails.this, inInventory, 0, Global_Application.INVENTORY);

									overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);



								} 
								else {

									Intent inInventory = new Intent(ShowroomDetails.this, Dealers_subscreen.class);
									Global_Application.setComingFromThisActivity(new ShowroomDetails());
									startActivity(inInventory);
									overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);



								}
							}
							
										
							else if (ResponseCode.equals("4")) {

								
								Intent inInventory = new Intent(ShowroomDetails.this, Dealers_subscreen.class);
								Global_Application.setComingFromThisActivity(new ShowroomDetails());
								startActivity(inInventory);
								overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);



							}

						} 
						catch (Exception e) 
						{
							e.printStackTrace();
						}
					} 
					

				}

				public void onFailure(String response) {

				}
			});
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}

	}
	
	/**
	 * Builds and shows the status dialog. Checkboxes and radio buttons start from objShowroom,
	 * each listener keeps its string flag in step, the TO manager list is loaded into the spinner,
	 * and the window is sized to 90 percent of the screen width. The flags and toManagerId it
	 * leaves behind are what UpdateShowroomVisit sends.
	 */
	public void OpenUpdateDialog(){
		try
		{
			DialogMgrReviewed=new Dialog(this);
			// No title bar and a transparent window background, so only the layout's own shape
			// shows. The resize mode resizes the dialog window when the keyboard opens.
			DialogMgrReviewed.requestWindowFeature(Window.FEATURE_NO_TITLE);
			DialogMgrReviewed.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			DialogMgrReviewed.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			DialogMgrReviewed.setContentView(R.layout.popup_mgrreviewed);
			tvDemoDialog=(TextView)DialogMgrReviewed.findViewById(R.id.tvDemo_MgrReviewed);
			tvWriteUpDialog=(TextView)DialogMgrReviewed.findViewById(R.id.tvWriteUp_MgrReviewed);
			tvOfferDialog=(TextView)DialogMgrReviewed.findViewById(R.id.tvOffer_MgrReviewed);
			tvTurnOverDialog=(TextView)DialogMgrReviewed.findViewById(R.id.tvTurnOver_MgrReviewed);
			tvSoldDialog=(TextView)DialogMgrReviewed.findViewById(R.id.tvSold_MgrReviewed);
			tvSoldDelivered=(TextView)DialogMgrReviewed.findViewById(R.id.tvSoldDelivered_MgrReviewed);
			tvTitleDialog=(TextView)DialogMgrReviewed.findViewById(R.id.tvTitle_Mgerreviewed);
			
			face= Typeface.createFromAsset(getAssets(),Global_Application.ApplicationFontNexaBold);
			
			ivDemoDialog=(CheckBox)DialogMgrReviewed.findViewById(R.id.ivDemo_MgrReviewed);
			ivWriteUpDialog=(CheckBox)DialogMgrReviewed.findViewById(R.id.ivWriteUp_MgrReviewed);
			ivOfferDialog=(CheckBox)DialogMgrReviewed.findViewById(R.id.ivOffer_MgrReviewed);
			ivTurnOverDialog=(CheckBox)DialogMgrReviewed.findViewById(R.id.ivTurnOver_MgrReviewed);
			rbSoldPending=(RadioButton)DialogMgrReviewed.findViewById(R.id.ivSold_MgrReviewed);
			rbSoldDelivered=(RadioButton)DialogMgrReviewed.findViewById(R.id.ivSoldDelivered_MgrReviewed);
			
			etNote=(EditText)DialogMgrReviewed.findViewById(R.id.etNote_MgrReviewed);
			tvNoOfCharactres=(TextView)DialogMgrReviewed.findViewById(R.id.tvCharater_MgrReviewed);
			tvCharactersLeft=(TextView)DialogMgrReviewed.findViewById(R.id.tvCharaterleft_MgrReviewed);
			final Spinner spToManager=(Spinner)DialogMgrReviewed.findViewById(R.id.spToManager);
			llTOmanager=(LinearLayout)DialogMgrReviewed.findViewById(R.id.llTOmanager);
			// At exactly 255 characters the count reads 0 in red. Below that it shows in black;
			// for example, 200 typed characters show 55. Past 255 the label keeps its last value.
			etNote.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Shows how many of the 255 allowed characters are left
					if(s.length() <= 255)
					{
						if((255 - s.length())==0)
						{
							tvCharactersLeft.setText("");
							tvCharactersLeft.setText(String.valueOf(255 - s.length()));
							tvCharactersLeft.setTextColor(Color.RED);
						}
						else
						{
							tvCharactersLeft.setText("");
							tvCharactersLeft.setTextColor(Color.BLACK);
							tvCharactersLeft.setText(String.valueOf(255 - s.length()));
						}
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
				}
			});
			btnUpdate=(Button)DialogMgrReviewed.findViewById(R.id.btnUpdate_MgrReviewed);
			// A note is required. With an empty note only a toast shows and nothing is sent.
			btnUpdate.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(TextUtils.isEmpty(etNote.getText().toString())){
						Toast.makeText(ShowroomDetails.this, "Must enter a note, it is required.", Toast.LENGTH_LONG).show();
					}else{
						UpdateShowroomVisit();
					}
				}
			});
			btnClose=(Button)DialogMgrReviewed.findViewById(R.id.btnClose_MgrReviewed);
			// Closing sends nothing. Flag changes stay in the fields but are reset from
			// objShowroom the next time the dialog opens.
			btnClose.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					tvEdit.setTextColor(getResources().getColor(R.color.form_itemtitle_color));
					DialogMgrReviewed.dismiss();
				}
			});
			
			// Demo, write-up and offer match "True" case-sensitively, while turnover below ignores
			// case. The tags mirror the checked state as 1 or 0.
			if(objShowroom.getIsDemo().equals("True")){
				ivDemoDialog.setChecked(true);
				ivDemoDialog.setTag(1);
				isDemo="True";
			}else{
				ivDemoDialog.setChecked(false);
				ivDemoDialog.setTag(0);
				isDemo="False";
			}
			if(objShowroom.getIsWriteup().equals("True")){
				ivWriteUpDialog.setChecked(true);
				ivWriteUpDialog.setTag(1);
				isWriteUp="True";
			}else{
				ivWriteUpDialog.setChecked(false);
				ivWriteUpDialog.setTag(0);
				isWriteUp="False";
			}
			if(objShowroom.getIsOffer().equals("True")){
				ivOfferDialog.setChecked(true);
				ivOfferDialog.setTag(1);
				isOffer="True";
			}else{
				ivOfferDialog.setChecked(false);
				ivOfferDialog.setTag(0);
				isOffer="False";
			}
			
			// The TO manager row is shown only while turnover is checked. INVISIBLE keeps the
			// row's space, so the dialog keeps its height.
			if(objShowroom.getIsTurnover().equalsIgnoreCase("True"))
			{
				ivTurnOverDialog.setChecked(true);
				ivTurnOverDialog.setTag(1);
				isTurnOver = "True" ;
				llTOmanager.setVisibility(View.VISIBLE);
			}
			else
			{
				ivTurnOverDialog.setChecked(false);
				ivTurnOverDialog.setTag(0);
				isTurnOver = "False";
				llTOmanager.setVisibility(View.INVISIBLE);
			}
			
			// Sold is a pair of radio buttons. IsSold "True" selects pending and any other value
			// selects delivered, so isSold "False" means delivered.
			if(objShowroom.getIsSold().equals("True")){
				rbSoldPending.setChecked(true);
				rbSoldDelivered.setChecked(false);
				rbSoldPending.setTag(1);
				rbSoldDelivered.setTag(0);
				isSold="True";
			}else{
				rbSoldPending.setChecked(false);
				rbSoldPending.setTag(0);
				rbSoldDelivered.setChecked(true);
				rbSoldDelivered.setTag(1);
				isSold="False";
			}
			
			// The manager list is requested after the initial states are set. Its callback
			// preselects the assigned manager.
			getManagersById(spToManager);
			
			
			// These listeners are added after the initial setChecked calls, so loading the
			// starting state does not fire them.
			ivDemoDialog.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(isChecked){
						ivDemoDialog.setTag(1);
						isDemo="True";
					}else{
						ivDemoDialog.setTag(0);
						isDemo="False";
					}
				}
			});
			ivWriteUpDialog.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){
						ivWriteUpDialog.setTag(1);
						isWriteUp = "True";
					}else{
						ivWriteUpDialog.setTag(0);
						isWriteUp = "False";
					}
				}
			});
			ivOfferDialog.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){
						ivOfferDialog.setTag(1);
						isOffer = "True";
					}else{
						ivOfferDialog.setTag(0);
						isOffer = "False";
					}
				}
			});
			// Turnover uses a click listener, so the setChecked calls made by the spinner listener
			// do not come back here. The spinner listener updates the flag, tag and row itself.
			ivTurnOverDialog.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ivTurnOverDialog.setTag(ivTurnOverDialog.isChecked() ? 1 : 0);
					isTurnOver = ivTurnOverDialog.isChecked() ? "True" : "False";
					if(ivTurnOverDialog.isChecked())
					{
						llTOmanager.setVisibility(View.VISIBLE);
					}
					else
					{
						llTOmanager.setVisibility(View.INVISIBLE);
					}
				}
			});
			// While turnover is checked, choosing the placeholder (id "0" or empty) unchecks it,
			// sets isTurnOver to "False" and hides the manager row; choosing a real manager keeps
			// it checked. With turnover unchecked the row stays hidden. Either way toManagerId
			// takes the chosen id, placeholder included.
			spToManager.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view,
						int position, long rowId) {
					CommonIdName cidname =  (CommonIdName) adapterView.getItemAtPosition(position);
					toManagerId = cidname.getId();
					if(ivTurnOverDialog.isChecked())
					{
						if(!toManagerId.equalsIgnoreCase("") && !toManagerId.equalsIgnoreCase("0")) {


							ivTurnOverDialog.setChecked(true);
						}
						else
						{

							ivTurnOverDialog.setChecked(false);
						}

						ivTurnOverDialog.setTag(ivTurnOverDialog.isChecked() ? 1 : 0);
						isTurnOver = ivTurnOverDialog.isChecked() ? "True" : "False";

						if(ivTurnOverDialog.isChecked()) {
							llTOmanager.setVisibility(View.VISIBLE);
						} else {
							llTOmanager.setVisibility(View.INVISIBLE);
						}

					}
					else
					{
						llTOmanager.setVisibility(View.INVISIBLE);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {

				}
			});

			
			// Both radio buttons are set by hand on each click, so exactly one is checked. isSold
			// becomes "True" for pending and "False" for delivered.
			rbSoldPending.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					rbSoldPending.setChecked(true);
					rbSoldDelivered.setChecked(false);
					rbSoldPending.setTag(1);
					rbSoldDelivered.setTag(0);
					isSold = rbSoldPending.isChecked() ? "True" : "False";
				}
			});
			rbSoldDelivered.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					rbSoldPending.setChecked(false);
					rbSoldDelivered.setChecked(true);
					rbSoldPending.setTag(0);
					rbSoldDelivered.setTag(1);
					isSold = rbSoldPending.isChecked() ? "True" : "False";
				}
			});
			if(DialogMgrReviewed != null)
			{
				// On a screen 1080 pixels wide, the dialog is 972 pixels wide.
				int width = (int) (getScreenWidth(this) * 0.90);
				DialogMgrReviewed.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
			}

			DialogMgrReviewed.show();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Returns the display width in pixels, as given by Display.getSize.
	 */
	public int getScreenWidth(Activity act) {
	     Point size = new Point();
	     act.getWindowManager().getDefaultDisplay().getSize(size);
	     return size.x;
	 }
	/**
	 * Sends the dialog state to SaveVisitStatus: visit id, the dealer name as userID (empty if
	 * null), the five flags, the note and the chosen manager. On code "1" the returned statuses,
	 * times and note go into objShowroom, SetData redraws the page, IsCallWS is set and the dialog
	 * closes. Other codes show the server message and leave the dialog open.
	 */
	public void UpdateShowroomVisit()
	{
		try
		{
			ArrayList<Arguement> arguements=new ArrayList<Arguement>();

			Arguement arg1=new Arguement("visitID", objShowroom.getShowroomVisitID());
			Arguement arg2=new Arguement("userID",Global_Application.getDealername() !=null ? Global_Application.getDealername() : "");
			Arguement arg3=new Arguement("Demo",isDemo);
			Arguement arg4=new Arguement("Writeup",isWriteUp);
			Arguement arg5=new Arguement("Offer",isOffer);
			Arguement arg6=new Arguement("Turnover",isTurnOver);
			Arguement arg7=new Arguement("SoldPending",isSold);
			Arguement arg8=new Arguement("note",etNote.getText().toString());

			arguements.add(arg1);
			arguements.add(arg2);
			arguements.add(arg3);
			arguements.add(arg4);
			arguements.add(arg5);
			arguements.add(arg6);
			arguements.add(arg7);
			arguements.add(arg8);
			arguements.add(new Arguement("assignedTOManagerID",toManagerId));

			InteractiveApi.CallMethod(ShowroomDetails.this, "SaveVisitStatus", arguements, new InteractiveApi.responseCallBack() {

				public void onSuccess(String response) 
				{
					// The edit link colour is reset first on every response, success or failure.
					tvEdit.setTextColor(getResources().getColor(R.color.form_itemtitle_color));
					if(response!=null&&!response.equals(""))
					{
						try
						{
							JSONObject jsonObject=new JSONObject(response);

							String ResponseCode=jsonObject.getString("ResponseCode");

							if(ResponseCode.equals("1"))
							{
								IsCallWS=true;
								JSONArray jsonArray=jsonObject.getJSONArray("GetShowroomVisitList");
								Log.i("ShowroomVisitList", response);
								// The status fields are read with getString, so a response lacking
								// one throws and the dialog stays open. The time and note fields
								// go through GetJSONValue instead.
								objShowroom.setIsDemo(jsonArray.getJSONObject(0).getString("IsDemo"));
								objShowroom.setIsWriteup(jsonArray.getJSONObject(0).getString("IsWriteup"));
								objShowroom.setIsOffer(jsonArray.getJSONObject(0).getString("IsOffer"));
								objShowroom.setIsTurnover(jsonArray.getJSONObject(0).getString("IsTurnover"));
								objShowroom.setIsSold(jsonArray.getJSONObject(0).getString("IsSold"));
								objShowroom.setIsSoldDelivered(jsonArray.getJSONObject(0).getString("IsSoldDelivered"));
								objShowroom.setReviewedBy(jsonArray.getJSONObject(0).getString("ReviewedBy"));
								objShowroom.setLeaveTime(DeskingUtils.GetJSONValue(jsonArray.getJSONObject(0), "LeaveTime"));
								objShowroom.setVisitLength(DeskingUtils.GetJSONValue(jsonArray.getJSONObject(0), "VisitLength"));
								objShowroom.setNote(DeskingUtils.GetJSONValue(jsonArray.getJSONObject(0), "Note"));
								// The manager id is taken from the local selection, not from the
								// response.
								objShowroom.setAssignedTOManagerID(toManagerId);
								SetData(objShowroom);
								global_app.showAlert("Updated successfully.", getResources().getString(R.string.appName), ShowroomDetails.this);
								DialogMgrReviewed.dismiss();
							} else {
								Global_Application.showAlert(jsonObject.getString("ResponseMsg"),getResources().getString(R.string.appName), ShowroomDetails.this);
							}
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
				}

				public void onFailure(String response) {
					tvEdit.setTextColor(getResources().getColor(R.color.form_itemtitle_color));
				}
			});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Deletes the visit. Code "1" sets IsCallWS and shows a success alert. Codes "4" and "2" show
	 * "Unable to Delete.", other codes show the server message, and an empty response shows a
	 * generic failure message.
	 */
	public void DeleteVisit()
	{
		try
		{
			ArrayList<Arguement> arguments=new ArrayList<Arguement>();

			Arguement arg1=new Arguement("visitID",objShowroom.getShowroomVisitID());
			Arguement arg2=new Arguement("userID",Global_Application.getDealername() !=null? Global_Application.getDealername() : "");

			arguments.add(arg1);
			arguments.add(arg2);

			InteractiveApi.CallMethod(ShowroomDetails.this, "DeleteVisit", arguments, new InteractiveApi.responseCallBack() {

				public void onSuccess(String response) 
				{
					if(response != null && !response.equals(""))
					{
						try
						{
							JSONObject jsonObject = new JSONObject(response);

							String ResponseCode = jsonObject.getString("ResponseCode");

							if(ResponseCode.equals("1"))
							{
								IsCallWS=true;
								// The ShowroomList intent is prepared here and passed to the alert
								// rather than started directly.
								final Intent inShowroomList=new Intent(ShowroomDetails.this,ShowroomList.class);
								global_app.showAlert("Deleted successfully.", getResources().getString(R.string.appName), ShowroomDetails.this, true,inShowroomList);

							} 
							else if(ResponseCode.equals("4"))
							{
								global_app.showAlert("Unable to Delete.", getResources().getString(R.string.appName), ShowroomDetails.this);
							}
							else if(ResponseCode.equals("2"))
							{
								global_app.showAlert("Unable to Delete.", getResources().getString(R.string.appName), ShowroomDetails.this);
							}
							else 
							{
								Global_Application.showAlert(jsonObject.getString("ResponseMsg"),getResources().getString(R.string.appName), ShowroomDetails.this);
							}

							
						} catch (Exception e) {
							e.printStackTrace();

						}
					}
					else
					{
						Global_Application.showAlert("Unable to update Showroom Visit.", getResources().getString(R.string.appName), ShowroomDetails.this);
					}
				}

				public void onFailure(String response) {

				}
			});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Requests the visit's customer by its related customer id, along with rooftop, user and
	 * dealer ids, an empty task id and addedFrom "showroom". Code "1" passes the whole response to
	 * loadCustomerInfo; any other code, or an empty response, shows a no-data alert. It reads
	 * objShowroom, so the visit must be loaded first.
	 */
	public void getCustomerInfo() {
		try {
			ArrayList<Arguement> nameValuePairs1 = new ArrayList<Arguement>();
			Arguement arg1 = new Arguement("rooftopID", "" + Global_Application.getRoofTopId());
			Arguement arg2 = new Arguement("userID", Global_Application.getDealerUserID());
			Arguement arg3 = new Arguement("customerId", objShowroom.getRelatedCustomerId());
			Arguement arg4 = new Arguement("dealerAutoID", Global_Application.selectedDealerAutoID);
			Arguement arg5 = new Arguement("taskId", "");
			nameValuePairs1.add(arg1);
			nameValuePairs1.add(arg2);
			nameValuePairs1.add(arg3);
			nameValuePairs1.add(arg4);
			nameValuePairs1.add(arg5);
			nameValuePairs1.add(new Arguement("addedFrom","showroom"));

			InteractiveApi.CallMethod(ShowroomDetails.this, "GetCustomerByCustomerId", nameValuePairs1, new InteractiveApi.responseCallBack() {

				public void onSuccess(String response) {
					if (response != null && !response.equals("")) {
						try {
							JSONObject obj = new JSONObject(response);
							String ResponseCode = obj.getString("ResponseCode");

							if (ResponseCode.equals("1")) {
								loadCustomerInfo(response);
							} else {
								global_app.showAlert("No data found for this customer.", getResources().getString(R.string.appName),
										ShowroomDetails.this);

							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						global_app.showAlert("No data found for this customer.", getResources().getString(R.string.appName),
								ShowroomDetails.this);
					}
				}

				public void onFailure(String response) {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();

		}

	}
	/**
	 * Customer of this visit. loadCustomerInfo fills it, the 7004 result replaces it, and it is
	 * passed to the trade-in and desired-vehicle screens.
	 */
	Customer objCustomer;
	/**
	 * Parses a customer response and fills the customer-dependent rows. Only the first customer is
	 * read. Its ids go into Global_Application, a Customer is built into objCustomer and the
	 * trade-in and desired flags are set. The trade-in row then shows the first current trade-in,
	 * or the first past one when there is no current list.
	 */
	public void loadCustomerInfo(String response){
		try
		{
			JSONObject obj = new JSONObject(response);

			String ResponseCode=obj.getString("ResponseCode");

			if(ResponseCode.equals("1"))
			{

				JSONArray arrGetCustomer=obj.getJSONArray("GetCustomers");
				// ImportedADFLeadId is detected by searching the object's JSON text for the name.
				// When it is absent, the global is set to an empty string.
				if(arrGetCustomer.getJSONObject(0).toString().contains("ImportedADFLeadId")){
					Global_Application.setImportedADFLeadId(arrGetCustomer.getJSONObject(0).getString("ImportedADFLeadId"));
				}else{
					Global_Application.setImportedADFLeadId("");
				}
				// CUSTOMER_INDEX is stored both as the showroom customer id and as the general
				// customer id that GetLatestDeal sends.
				Global_Application.setShowroomCustCustomerID(arrGetCustomer.getJSONObject(0).getString("CUSTOMER_INDEX"));
				Global_Application.setCustomerId(arrGetCustomer.getJSONObject(0).getString("CUSTOMER_INDEX"));
				Global_Application.CustNoteId = arrGetCustomer.getJSONObject(0).getString("NoteID");
				Global_Application.setCustSalespersonId(arrGetCustomer.getJSONObject(0).getString("SalespersonId"));
				Global_Application.setCustSecondarySalespersonId(arrGetCustomer.getJSONObject(0).getString("SecondarySalespersonId"));

				objCustomer = new Customer();
				// getString throws on an absent key, so each of these names must be present. A
				// JSON null arrives as the text "null".
				objCustomer.setCustomerId(arrGetCustomer.getJSONObject(0).getString("CUSTOMER_INDEX")!=null ?arrGetCustomer.getJSONObject(0).getString("CUSTOMER_INDEX"):"");
				objCustomer.setDesiredVehicleList(arrGetCustomer.getJSONObject(0).getString("DesiredVehicleList")!=null ?arrGetCustomer.getJSONObject(0).getString("DesiredVehicleList"):null);
				objCustomer.setCustomerFirstName(arrGetCustomer.getJSONObject(0).getString("FIRST_NAME")!=null ?arrGetCustomer.getJSONObject(0).getString("FIRST_NAME"):"");
				objCustomer.setCustomerMiddleName(arrGetCustomer.getJSONObject(0).getString("MIDDLE_NAME")!=null ?arrGetCustomer.getJSONObject(0).getString("MIDDLE_NAME"):"");
				objCustomer.setCustomerLastName(arrGetCustomer.getJSONObject(0).getString("LAST_NAME")!=null ?arrGetCustomer.getJSONObject(0).getString("LAST_NAME"):"");
				objCustomer.setCustomerEmail(arrGetCustomer.getJSONObject(0).getString("EMAIL")!=null ?arrGetCustomer.getJSONObject(0).getString("EMAIL"):"");
				objCustomer.setCustomerHomePhone(arrGetCustomer.getJSONObject(0).getString("HomePhone")!=null ?arrGetCustomer.getJSONObject(0).getString("HomePhone"):"");
				objCustomer.setCustomerCellPhone(arrGetCustomer.getJSONObject(0).getString("CellPhone")!=null ?arrGetCustomer.getJSONObject(0).getString("CellPhone"):"");
				objCustomer.setCustomerWorkPhone(arrGetCustomer.getJSONObject(0).getString("WorkPhone")!=null ?arrGetCustomer.getJSONObject(0).getString("WorkPhone"):"");
				objCustomer.setCustomerAddress(arrGetCustomer.getJSONObject(0).getString("ADDRESS")!=null ?arrGetCustomer.getJSONObject(0).getString("ADDRESS"):"");
				objCustomer.setCustomerAddress2(arrGetCustomer.getJSONObject(0).getString("ADDRESS2")!=null ?arrGetCustomer.getJSONObject(0).getString("ADDRESS2"):"");
				objCustomer.setCustomerCity(arrGetCustomer.getJSONObject(0).getString("CITY")!=null ?arrGetCustomer.getJSONObject(0).getString("CITY"):"");
				objCustomer.setCustomerState(arrGetCustomer.getJSONObject(0).getString("STATE")!=null ?arrGetCustomer.getJSONObject(0).getString("STATE"):"");
				objCustomer.setCustomerBirthday(arrGetCustomer.getJSONObject(0).getString("Birthday")!=null ?arrGetCustomer.getJSONObject(0).getString("Birthday"):"");
				objCustomer.setCustomerZipCode(arrGetCustomer.getJSONObject(0).getString("ZIP")!=null ?arrGetCustomer.getJSONObject(0).getString("ZIP"):"");
				objCustomer.setCustomerDesiredVehicle(arrGetCustomer.getJSONObject(0).getString("DesiredVehicle")!=null ?arrGetCustomer.getJSONObject(0).getString("DesiredVehicle"):"");
				objCustomer.setCustomerTradeIn(arrGetCustomer.getJSONObject(0).getString("TradeInVehicles")!=null ?arrGetCustomer.getJSONObject(0).getString("TradeInVehicles"):"");
				objCustomer.setCustomerPastTradeIn(arrGetCustomer.getJSONObject(0).getString("PastTradeInVehicles")!=null ?arrGetCustomer.getJSONObject(0).getString("PastTradeInVehicles"):"");
				objCustomer.setCustomerNotes(arrGetCustomer.getJSONObject(0).getString("CustomerNote")!=null ?arrGetCustomer.getJSONObject(0).getString("CustomerNote"):"");
				objCustomer.setCustomerNoteId(arrGetCustomer.getJSONObject(0).getString("NoteID")!=null ?arrGetCustomer.getJSONObject(0).getString("NoteID"):"");
				objCustomer.setCustomerSalespersonId(arrGetCustomer.getJSONObject(0).getString("SalespersonId")!=null ?arrGetCustomer.getJSONObject(0).getString("SalespersonId"):"");
				objCustomer.setCustomerSecondarySalespersonId(arrGetCustomer.getJSONObject(0).getString("SecondarySalespersonId")!=null ?arrGetCustomer.getJSONObject(0).getString("SecondarySalespersonId"):"");
				objCustomer.setIsVisited(arrGetCustomer.getJSONObject(0).getString("IsVisited")!=null ?arrGetCustomer.getJSONObject(0).getString("IsVisited") : "false");
				objCustomer.setDesiredVehicle(arrGetCustomer.getJSONObject(0).getString("DesiredVehicle")!=null ?arrGetCustomer.getJSONObject(0).getString("DesiredVehicle") : "");
				try {

					// A DesiredVehicleList of JSON null reads as "null" and clears the flag; any
					// other text, even an empty array, sets it. TradeInVehicles is tested the same
					// way below.
					if(arrGetCustomer.getJSONObject(0).getString("DesiredVehicleList")!=null && !arrGetCustomer.getJSONObject(0).getString("DesiredVehicleList").equalsIgnoreCase("null")) {

						isHaveDesiredVehicle = true;
					}
					else {
						isHaveDesiredVehicle = false;
					}

					if(arrGetCustomer.getJSONObject(0).getString("TradeInVehicles")!=null && !arrGetCustomer.getJSONObject(0).getString("TradeInVehicles").equalsIgnoreCase("null")) {

						isHaveTraidInVehicle = true;
					}
					else {
						isHaveTraidInVehicle = false;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				Global_Application.isNewCustomer = false;
				// The global new-customer flag is set to false and copied onto the Customer.
				objCustomer.setIsNewCustomer(Global_Application.isNewCustomer);

				// The desired-vehicle row shows the customer's DesiredVehicle text only when the
				// list flag is set.
				if(!isHaveDesiredVehicle) {
					tvDesiredVehicleValue_showroomdetail.setText("N/A");}
				else{
				tvDesiredVehicleValue_showroomdetail.setText(objCustomer.getDesiredVehicle());
				}
				// The trade-in texts are parsed as JSON arrays. The text "null", or anything that
				// is not an array, fails to parse; the array stays null and that block is skipped.
				JSONArray jsonArrayTradeIn = null;
				try {
					jsonArrayTradeIn=new JSONArray(objCustomer.getCustomerTradeIn());
				} catch (Exception e) {
					e.printStackTrace();
				
				}

				JSONArray jsonArrayPastTradeIn = null;

				try {
					jsonArrayPastTradeIn=new JSONArray(objCustomer.getCustomerPastTradeIn());
				} catch (Exception e) {
					e.printStackTrace();
				}

				if(jsonArrayTradeIn!=null){
					// Only the first trade-in is shown. An empty array throws here, and the outer
					// catch then skips the past trade-ins as well.
					JSONObject objTradeIn=(JSONObject)jsonArrayTradeIn.get(0);
					Vehicle objTradeinVehicle=new Vehicle();
					objTradeinVehicle.setVehicleId(DeskingUtils.GetJSONValue(objTradeIn, "CustomerVehicleID"));
					objTradeinVehicle.setMake(DeskingUtils.GetJSONValue(objTradeIn, "Make"));
					objTradeinVehicle.setMiles(DeskingUtils.GetJSONValue(objTradeIn, "Mileage"));
					objTradeinVehicle.setModel(DeskingUtils.GetJSONValue(objTradeIn, "Model"));
					objTradeinVehicle.setStockNumber(DeskingUtils.GetJSONValue(objTradeIn, "StockNumber"));
					objTradeinVehicle.setStockType(DeskingUtils.GetJSONValue(objTradeIn, "StockType"));
					objTradeinVehicle.setVIN(DeskingUtils.GetJSONValue(objTradeIn, "Vin"));
					objTradeinVehicle.setYear(DeskingUtils.GetJSONValue(objTradeIn, "Year"));
					objTradeinVehicle.setSeries(DeskingUtils.GetJSONValue(objTradeIn, "Series"));
					// Series fills both series and trim.
					objTradeinVehicle.setTrim(DeskingUtils.GetJSONValue(objTradeIn, "Series"));
					objTradeinVehicle.setCurrentBid(DeskingUtils.GetJSONValue(objTradeIn, "IsHaveCurrentBid"));
					try {
						objTradeinVehicle.setAddedFrom(DeskingUtils.GetJSONValue(objTradeIn, "addedFrom"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// This block is reached only when TradeInVehicles parsed as an array, so the
					// flag is set. The row shows year, make and model separated by spaces.
					if(isHaveTraidInVehicle){
						tvTradeIn.setText(objTradeinVehicle.getYear()+" "+objTradeinVehicle.getMake()+" "+objTradeinVehicle.getModel());
					}else{
						tvTradeIn.setText("N/A");
					}
				}
				
				// Past trade-ins are shown only when the customer has no current trade-in list.
				if(!isHaveTraidInVehicle)
				if(jsonArrayPastTradeIn!=null){
					JSONObject objTradeIn=(JSONObject)jsonArrayPastTradeIn.get(0);
					Vehicle objTradeinVehicle=new Vehicle();
					objTradeinVehicle.setVehicleId(DeskingUtils.GetJSONValue(objTradeIn, "CustomerVehicleID"));
					objTradeinVehicle.setMake(DeskingUtils.GetJSONValue(objTradeIn, "Make"));
					objTradeinVehicle.setMiles(DeskingUtils.GetJSONValue(objTradeIn, "Mileage"));
					objTradeinVehicle.setModel(DeskingUtils.GetJSONValue(objTradeIn, "Model"));
					objTradeinVehicle.setStockNumber(DeskingUtils.GetJSONValue(objTradeIn, "StockNumber"));
					objTradeinVehicle.setStockType(DeskingUtils.GetJSONValue(objTradeIn, "StockType"));
					objTradeinVehicle.setVIN(DeskingUtils.GetJSONValue(objTradeIn, "Vin"));
					objTradeinVehicle.setYear(DeskingUtils.GetJSONValue(objTradeIn, "Year"));
					objTradeinVehicle.setSeries(DeskingUtils.GetJSONValue(objTradeIn, "Series"));
					objTradeinVehicle.setTrim(DeskingUtils.GetJSONValue(objTradeIn, "Series"));
					objTradeinVehicle.setCurrentBid(DeskingUtils.GetJSONValue(objTradeIn, "IsHaveCurrentBid"));
					try {
						objTradeinVehicle.setAddedFrom(DeskingUtils.GetJSONValue(objTradeIn, "addedFrom"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					
							tvTradeIn.setText(objTradeinVehicle.getYear()+" "+objTradeinVehicle.getMake()+" "+objTradeinVehicle.getModel());
				}

				

			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Opens the desking tool for the customer's latest deal. It uses the customer id stored
	 * globally by loadCustomerInfo or by the visit fetch. Code "1" with a GetVehicleDeals list
	 * takes the first deal and opens DeskingTool only when both the deal and sub-deal ids are
	 * non-empty. Codes "4" and "2" show "No Deal Found."; other outcomes do nothing.
	 */
	public void GetLatestDeal()
	{
		try
		{
			ArrayList<Arguement> nameValuePairs1=new ArrayList<Arguement>();

			Arguement arg1=new Arguement("customerId", Global_Application.getCustomerId());

			nameValuePairs1.add(arg1);

			InteractiveApi.CallMethod(ShowroomDetails.this, "GetLatestDealByCustomerId", nameValuePairs1, new InteractiveApi.responseCallBack() {

				public void onSuccess(String response) 
				{
					if(response!=null&&!response.equals(""))
					{
						try
						{
							JSONObject jsonObject=new JSONObject(response);

							String ResponseCode=jsonObject.getString("ResponseCode");

							if(ResponseCode.equals("1"))
							{
								Log.d("TAG", "Response is :"+response);
								// A JSON null GetVehicleDeals under code "1" opens nothing and
								// shows no message.
								if(!jsonObject.isNull("GetVehicleDeals"))
								{
									JSONArray jsonArray=jsonObject.getJSONArray("GetVehicleDeals");

									JSONObject json=jsonArray.getJSONObject(0);

									// Both ids come through GetJSONValue. If either is empty, the
									// user stays on this screen with no message.
									String dealId =  DeskingUtils.GetJSONValue(json, "VehicleDealID");
									String DealSubdealID =  DeskingUtils.GetJSONValue(json, "VehicleDealSubDealID");
									if(!TextUtils.isEmpty(dealId) && !TextUtils.isEmpty(DealSubdealID))
									{
										Intent intent = new Intent(ShowroomDetails.this, DeskingTool.class);
										intent.putExtra("ComingFrom","Showroom");
										intent.putExtra(DeskingTool.KEY_DEAL_ID, dealId);
										intent.putExtra(DeskingTool.KEY_SUBDEAL_ID, DealSubdealID);
										intent.putExtra(DeskingTool.KEY_SHOWROOM_VISIT_ID, Global_Application.getShowroomVisitId());
										intent.putExtra(DeskingTool.KEY_PB_CUST_ID, Global_Application.getCustomerId());
										startActivity(intent);
										overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
									}
								}
							} 
							else if(ResponseCode.equals("4"))
							{
								global_app.showAlert("No Deal Found.", getResources().getString(R.string.appName), ShowroomDetails.this);
							}
							else if(ResponseCode.equals("2"))
							{
								global_app.showAlert("No Deal Found.", getResources().getString(R.string.appName), ShowroomDetails.this);
							}

						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
					else
					{
						global_app.showAlert("Unable to retrive Deal Information.", getResources().getString(R.string.appName), ShowroomDetails.this);
					}
				}

				public void onFailure(String response) {

				}
			});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}
	/**
	 * Copies a Showroom onto the page rows, with "N/A" for empty values, the customer name in
	 * upper case, the voice-note handling and the status icon tints. It touches only views and the
	 * play listener, so it can run again after an update or a notes result to redraw the page.
	 */
	public void SetData(Showroom objShowroom)
	{
		tvVisitTime.setText(TextUtils.isEmpty(objShowroom.getVisitTime()) ? "N/A" : objShowroom.getVisitTime());
		tvLeaveTime.setText(TextUtils.isEmpty(objShowroom.getLeaveTime()) ? "N/A" : objShowroom.getLeaveTime());

		if(TextUtils.isEmpty(objShowroom.getVisitLength()))
		{
			tvVisitLength.setText("N/A");
		}
		else
		{
			String visitLenth = objShowroom.getVisitLength();

			// The visit length is turned into an hh:mm:ss text. With one digit before the first
			// dot a zero is prepended, so the next check finds the dot at index 2. For example,
			// "5.03:20.1234567" becomes "05.03:20.1234567". Every dot then turns into a colon and
			// the first 8 characters give "05:03:20". Any other shape with a dot is cut before its
			// last dot, so "01:15:30.1234567" gives "01:15:30".
			if(visitLenth.indexOf(".") == 1)
				visitLenth = "0" + visitLenth;

			// A value with no dot, such as "00:20:00", is shown unchanged. When the dot ends up at
			// index two, the eight-character cut needs at least eight characters.
			if(visitLenth.indexOf(".") == 2)
				visitLenth = visitLenth.replace(".", ":").substring(0, 8);
			else if(visitLenth.lastIndexOf(".") != -1)
				visitLenth = objShowroom.getVisitLength().substring(0, objShowroom.getVisitLength().lastIndexOf("."));
			tvVisitLength.setText(visitLenth);
		}
		

		tvCustomer.setText(TextUtils.isEmpty(objShowroom.getCustomerFullName()) ? "N/A" : objShowroom.getCustomerFullName().toUpperCase());

		tvPreviousCustomer.setText(TextUtils.isEmpty(objShowroom.getIsPreviousCustomer()) ? "N/A" :objShowroom.getIsPreviousCustomer());
		tvSTockType.setText(TextUtils.isEmpty(objShowroom.getStockType()) ? "N/A" : objShowroom.getStockType());
		tvStockNo.setText(TextUtils.isEmpty(objShowroom.getStockNumber()) ? "N/A" : objShowroom.getStockNumber());

		if(tvStockNo.getText().toString().equalsIgnoreCase("N/A")){
		ivRightArrow_stockNo.setVisibility(View.GONE);}

		// Until loadCustomerInfo has set isHaveTraidInVehicle, the trade-in row reads N/A even if
		// objShowroom has a TradeIn value.
		if(isHaveTraidInVehicle){
		tvTradeIn.setText(TextUtils.isEmpty(objShowroom.getTradeIn()) ? "N/A" : objShowroom.getTradeIn());}
		else{
			tvTradeIn.setText("N/A");
		}

		if(TextUtils.isEmpty(objShowroom.getReviewedBy()))
		{
			tvMgrReviewed.setVisibility(View.GONE);
			ivMgrReview.setVisibility(View.VISIBLE);
		}
		else
		{
			ivMgrReview.setVisibility(View.GONE);
			tvMgrReviewed.setVisibility(View.VISIBLE);
			tvMgrReviewed.setText(objShowroom.getReviewedBy());
		}


		String note = TextUtils.isEmpty(objShowroom.getNote()) ? "N/A" : objShowroom.getNote();
		
		// The stored note keeps its full text, which onClick later passes to the notes screen
		// while the row shows only "Listen to Call".
		if (Global_Application.isVoiceRecording(note)) {

			tvNote.setText("Listen to Call");
			ivPlay.setVisibility(View.VISIBLE);
			final String VoiceUrl = note
					.substring(
							note.indexOf("https://api.twilio.com"),
							note.length());

			ivPlay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					try

					{
						PlayConvo mPlayConvo = new PlayConvo();
						Bundle bundl = new Bundle();
						bundl.putString("url", VoiceUrl);
						bundl.putString("notes", "");
						mPlayConvo.setArguments(bundl);
						mPlayConvo.show(getSupportFragmentManager(), "Play");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		} else {
			tvNote.setText(!TextUtils.isEmpty(objShowroom.getNote()) ? objShowroom.getNote() : "N/A");

		}
		
		// Unlike the fetch path, these tints match "True" case-sensitively, so "true" shows gray.
		// Each flag must be non-null.
		if(objShowroom.getIsDemo().equals("True"))
			ivDemo.setColorFilter(getColor(R.color.black));
			else
				ivDemo.setColorFilter(getColor(R.color.gray5));
		
		if(objShowroom.getIsWriteup().equals("True"))
			ivWriteUp.setColorFilter(getColor(R.color.black));
			else
				ivWriteUp.setColorFilter(getColor(R.color.gray5));
		
		if(objShowroom.getIsOffer().equals("True"))
			ivOffer.setColorFilter(getColor(R.color.black));
			else
				ivOffer.setColorFilter(getColor(R.color.gray5));
		
		if(objShowroom.getIsTurnover().equals("True"))
			ivTurnOver.setColorFilter(getColor(R.color.black));
			else
				ivTurnOver.setColorFilter(getColor(R.color.gray5));
	
		if(objShowroom.getIsSold().equals("True"))
			ivSold.setColorFilter(getColor(R.color.black));
			else
				ivSold.setColorFilter(getColor(R.color.gray5));
		
		if(objShowroom.getIsSoldDelivered().equals("True"))
			ivSoldDelivered.setColorFilter(getColor(R.color.black));
			else
				ivSoldDelivered.setColorFilter(getColor(R.color.gray5));
	}
	
	/**
	 * Shows the message in a long toast.
	 */
	public void OpenToast(String message)
	{
		Toast.makeText(this,message,Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Chooses how to leave. Normal launches, and "activity" launches too since only "true" is
	 * tested, finish with RESULT_OK or RESULT_CANCELED according to IsCallWS. An XMPP launch
	 * clears the global flag first. A push launch whose recorded source is Login_Screen opens
	 * Home_Screen instead of returning a result, and other push launches return a result with the
	 * current intent.
	 */
	@Override
	public void onBackPressed() {
		if(!fromPush.equalsIgnoreCase("true") && !Global_Application.isFromXMPPNotification)
		{

			if(IsCallWS)
				setResult(Activity.RESULT_OK);
			else
				setResult(Activity.RESULT_CANCELED);

			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
		}else{

			if(Global_Application.isFromXMPPNotification)
			{
				// The global flag is reset here because onCreate reads it to choose the fetch path
				// for the next visit screen.
				Global_Application.isFromXMPPNotification = false;
				fromPush="false";
				if(IsCallWS) {
					setResult(Activity.RESULT_OK, getIntent());
					finish();
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
				}else{

					setResult(Activity.RESULT_CANCELED, getIntent());
					finish();
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
				}
			} else {
				// When the recorded source is Login_Screen, Home_Screen is started before
				// finishing and no result is set.
				if (Global_Application.getComingFromThisActivity() instanceof Login_Screen) {
					fromPush = "false";
					startActivity(new Intent(ShowroomDetails.this, Home_Screen.class));
					finish();
					overridePendingTransition(R.anim.slide_right_in,
							R.anim.slide_right_out);
				} else {
					fromPush = "false";

					if (IsCallWS) {
						setResult(Activity.RESULT_OK, getIntent());
						finish();
						overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
					} else {

						setResult(Activity.RESULT_CANCELED, getIntent());
						finish();
						overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
					}
				}
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar home button behaves like back, and every item is reported as handled.
		if(item.getItemId()==android.R.id.home){
			onBackPressed();
		}
		return true;
	}

	/**
	 * Replaces the content with a freshly inflated visit layout. No views are bound or filled
	 * here.
	 */
	@Override
	public void selectItem(int position) {
		this.inflater = LayoutInflater.from(this);
			this.app = this.inflater.inflate(R.layout.showroom_details,null);
			FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
			frame.removeAllViews();  
			frame.addView(app);
	}
	/**
	 * Reads the push extras with defaults: "false" for fromPush and empty strings for the rest.
	 * When the intent has no extras, the fields keep their current values. Only fromPush "true"
	 * marks the notification on the server. onCreate calls this directly, as does the system when
	 * a new intent arrives.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle extras = intent.getExtras();
		if (extras != null)
		{
			fromPush=extras.getString("fromPush", "false");
			id=extras.getString("Id", "");
			type=extras.getString("Type", "");
			Log.d("on login:",fromPush+" "+id+" "+type);
			XmppGUID=extras.getString("XmppGUID", "");
			if(fromPush.equalsIgnoreCase("true"))
			{
				UpdateXMPPNotificationByXMPPNotificationID();
			}
		}
	}
	
	/**
	 * Sends XmppGUID, the current rooftop id and isNotificationPopup "true" to
	 * UpdateXMPPNotificationByXMPPNotificationID. The response code is read and dropped, and
	 * failures are ignored. Because onCreate runs this before the rooftop check, the rooftop id
	 * sent may be -1.
	 */
	public void UpdateXMPPNotificationByXMPPNotificationID()
	{
		try
		{
			ArrayList<Arguement> arguements=new ArrayList<Arguement>();
			
			Arguement arg1=new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
			Arguement arg2=new Arguement("XmppNotificationId", XmppGUID);
			Arguement arg3 =new Arguement("isNotificationPopup","true");
			arguements.add(arg1);
			arguements.add(arg2);
			arguements.add(arg3);
			
			InteractiveApi.CallMethod(ShowroomDetails.this, "UpdateXMPPNotificationByXMPPNotificationID", arguements, new InteractiveApi.responseCallBack() {
				
				public void onSuccess(String response) 
				{
					try 
					{
						JSONObject jsonObject=new JSONObject(response);
						
						jsonObject.getString("ResponseCode");
					}
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}

				public void onFailure(String response) {
					
				}
			});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Handles results from the editor (8547), the trade-in and desired screens (7004) and the
	 * notes screen. The final if/else runs for every result: an OK notes result stores the note
	 * and redraws, and any other result, cancelled ones included, reloads customer info.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		// 8547 is the request code used by the Edit link. The times
		// are shown from the editor's extras, and the dates are kept on objShowroom for the next
		// edit.
		if(requestCode == 8547)
	    {
	        //If result code is RESULT_OK
	        if(resultCode ==RESULT_OK)
	        {
	        	// Setting IsCallWS makes back navigation report RESULT_OK.
	        	IsCallWS = true;
	        	tvVisitTime.setText(intent.getExtras().getString("updatedVisitTime"));
	    		tvLeaveTime.setText(intent.getExtras().getString("updatedLeaveTime"));
	    		objShowroom.setVisitDate(intent.getExtras().getString("updatedVisitDate"));
	    		objShowroom.setLeaveDate(intent.getExtras().getString("updatedLeaveDate"));
	        }
	    }
		
		if(requestCode ==7004)
		{
			//If result code is RESULT_OK
			if(resultCode ==RESULT_OK)
			{
				try{
					// The returned customer replaces objCustomer, and the desired row reuses the
					// current flag. getCustomerInfo then reloads the full customer so the flags
					// and rows catch up.
					Customer tradeinCustomerObj = (Customer) intent.getSerializableExtra(SearchCustomer.KEY_CUSTOMEROBJ);
					
					objCustomer = tradeinCustomerObj;
					
					if(objCustomer!=null){
						try
						{
							if(!isHaveDesiredVehicle) {
							tvDesiredVehicleValue_showroomdetail.setText("N/A");}
							else{
							tvDesiredVehicleValue_showroomdetail.setText(objCustomer.getDesiredVehicle());
							}
						}catch(Exception e){
							e.printStackTrace();
						}
						try
						{
							intent.getBooleanExtra("tradeIn", false);
						}catch(Exception e){
							e.printStackTrace();
						}


						getCustomerInfo();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
   		 	}
		}

		// The notes screen returns the text under "notes". It becomes the visit's note, and
		// SetData redraws the page, which also reapplies the voice-note handling.
		if (requestCode == CALL_FOR_NOTES && resultCode == Activity.RESULT_OK) {
			String notes = intent.getStringExtra("notes");
			objShowroom.setNote(notes);
			SetData(objShowroom);
		} else {
			getCustomerInfo();
		}

	}
}
