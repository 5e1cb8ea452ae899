/*
 * Lets a user push a desked deal to Route1 and/or a DMS after choosing a deal type, the settings
 * to use and which deal sections go along. onCreate builds the views and a fixed list of four deal
 * sections, then starts a chain of server calls: Route1 settings for the rooftop first, then the
 * saved nodes of the chosen Route1 setting, and DMS settings once the Route1 reply has been
 * handled. The check images keep their on/off state in view tags, which onClick flips and which
 * the save button and PushDealData read back. PushDealData packs those choices, plus many deal
 * values copied from the launching intent's extras, into one PushDealDataForDesking call and shows
 * the server's message. The deal-section dialog hands its picks back through returnSelected, which
 * replaces the list that PushDealData joins.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.Salesperson;
import com.belbefen.dealerpeak.SalespersonAdapter;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the listener interfaces itself, so clicks, radio changes, Route1 spinner choices and
 * dialog results all land in this activity's methods, which branch on the view that sent them.
 */
public class DeskingTool_PushData extends CustomActionBar implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, AdapterView.OnItemSelectedListener, DealWith.returnDatas, CompoundButton.OnCheckedChangeListener
{

	/**
	 * Root of the inflated desking_tool_push_data layout; every child view below is looked up from
	 * it, and onCreate inflates only while it is still null.
	 */
	View app;
	Global_Application global_app; 
	LayoutInflater inflater;

	ImageView ivDMS,ivRoute1,ivDealerTrack;
	TextView tvPushDataTitle,tvDealPushNotiTitle,tvSendDealWith;
	RadioGroup rgDealType;
	RadioButton rbCash,rbFinance,rbLease;
	ImageView ivSoldDelivered,ivTurnOver,ivSoldPending;
	Button btnSave;
	/**
	 * Values stored as the tag of each check image; onClick toggles between them and readers parse
	 * the tag back with toString and parseInt, so the tags must stay integers.
	 */
	int IS_UNCHECKED = 0;
	int IS_CHECKED = 1;
	/**
	 * Request code for startActivityForResult when checking Route1 opens the credit app screen.
	 */
	int CALL_FOR_CREDIT_APP = 3434;
	/**
	 * Customer IDs copied from the intent extras and forwarded to the credit app screen;
	 * Bundle.getString returns null for a missing key, so they can become null instead of empty.
	 */
	String primaryCustomer = "", secondayCustomer = "";
	/**
	 * sDealType is sent as dealType and stays C until a radio button maps it to R, F or L; dmsFlag
	 * is rebuilt on each save from the checked targets and sent as pushDealFlag.
	 */
	String sDealType = "C",dmsFlag = "";
	/**
	 * ID of the Route1 setting currently chosen in the spinner, sent as the parameter of
	 * GetRoute1SelectedNodesForDesking.
	 */
	String r1settingId = "";

	//SCREEN VIEW
	TextView tvDMSTitle, tvRoute1Title, tvDealerTrackTitle, tvSoldPendingTitle, tvOfferTitle;
	EditText etNote;
	Spinner spRoute1_dtpd;
	private Spinner spDMS_dtpd;
	/**
	 * Adjusted by onClick: plus or minus 100 for Route1 and 10 for DMS, so with both checked it is
	 * 110 and with only DMS it is 10.
	 */
	int flag = 0;

	/**
	 * Simple class name, used as the log tag only by onCreate's debug line; the other log calls
	 * use the literal string TAG.
	 */
	String TAG = this.getClass().getSimpleName();
	/**
	 * Both setting lists reuse Salesperson as an ID and name pair: SalespersonId holds the Route1
	 * or DMS settings ID and SalespersonName the SettingName, shown through SalespersonAdapter.
	 */
	ArrayList<Salesperson> arRoute1Settings = new ArrayList<Salesperson>();	
	ArrayList<Salesperson> arDMSSettings = new ArrayList<Salesperson>();	
	SalespersonAdapter adpRoute1Settings = null,adpDMSSettings = null;
	/**
	 * Extras of the launching intent; PushDealData reads most of its values from here and needs it
	 * non-null, otherwise its outer catch takes the exception and no request is sent.
	 */
	Bundle intentExtras = null;

	//DEALWITH
	ArrayList<String> selectedDealWith = new ArrayList<String>();
	/**
	 * The four fixed deal sections; each Value is the key compared with the server's
	 * SelectedNodes, and the whole list is handed to the DealWith dialog.
	 */
	ArrayList<DealWithItem> arDealWithItem = new ArrayList<DealWithItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		super.setSelectedPage(PAGE_DESKINGTOOL,"");
		try
		{
			inflater = LayoutInflater.from(this);
			getSupportActionBar().setTitle("Deal Push");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());

			// The layout goes into the host's content_frame, whose old children are removed first
			// so only this screen's content shows there.
			if(app == null)
			{
				app = inflater.inflate(R.layout.desking_tool_push_data, null);
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
				frameLayout.removeAllViews();
				frameLayout.addView(app);

			}
			global_app = (Global_Application) getApplication();

			//GET RESOURCE ID
			ivDMS = (ImageView)app.findViewById(R.id.ivDMS_dtpd);
			ivRoute1 = (ImageView)app.findViewById(R.id.ivRoute1_dtpd);
			ivDealerTrack = (ImageView)app.findViewById(R.id.ivDealerTrack_dtpd);

			tvDMSTitle = (TextView)app.findViewById(R.id.tvDMSTitle_dtpd);
			tvDealerTrackTitle = (TextView)app.findViewById(R.id.tvDealerTrackTitle_dtpd);
			tvRoute1Title = (TextView)app.findViewById(R.id.tvRoute1Title_dtpd);
			tvPushDataTitle = (TextView)app.findViewById(R.id.tvPushDataTitle_dtpd);
			tvDealPushNotiTitle = (TextView)app.findViewById(R.id.tvDealPushNotiTitle_dtpd);

			btnSave = (Button)app.findViewById(R.id.btnSave_dtpd);
			rgDealType = (RadioGroup)app.findViewById(R.id.rgDealType_dtpd);
			// Deal type is watched both on the group and on each button; both handlers map the
			// same ids to the same codes.
			rgDealType.setOnCheckedChangeListener(this); 
			rbCash = (RadioButton)app.findViewById(R.id.rbCash_dtpd);
			rbFinance = (RadioButton)app.findViewById(R.id.rbFinance_dtpd);
			rbLease = (RadioButton)app.findViewById(R.id.rbLease_dtpd);
			rbCash.setOnCheckedChangeListener(this);
			rbFinance.setOnCheckedChangeListener(this);
			rbLease.setOnCheckedChangeListener(this);

			spRoute1_dtpd = (Spinner)app.findViewById(R.id.spRoute1_dtpd);
			spDMS_dtpd = (Spinner)app.findViewById(R.id.spDMS_dtpd);
			tvSendDealWith = (TextView)app.findViewById(R.id.tvSendDealWith);

			btnSave.setOnClickListener(this);
			tvSendDealWith.setOnClickListener(this);
	        // Only the Route1 spinner reports selections, because a change there must reload that
	        // setting's nodes; the DMS spinner is read only at push time.
	        spRoute1_dtpd.setOnItemSelectedListener(this);
			
			//CHANGE THE TYPEFACE
			tvPushDataTitle.setTypeface(faceBold);
			tvDealPushNotiTitle.setTypeface(faceBold);
			tvDMSTitle.setTypeface(face);
			tvRoute1Title.setTypeface(face);
			tvDealerTrackTitle.setTypeface(face);

			ivRoute1.setOnClickListener(this);
			ivDMS.setOnClickListener(this);
			ivDealerTrack.setOnClickListener(this);

			//SET ARE THE SELECTED STATUS
			ivRoute1.setTag(IS_UNCHECKED);
			ivDMS.setTag(IS_UNCHECKED);
			ivDealerTrack.setTag(IS_UNCHECKED);

			//SET ALL THE DEAL WITH ITEM
			DealWithItem item = new DealWithItem();
			item.Value = "CreditVehicle";
			item.Text = "Desire Vehicle";
			item.Checked = false;
			DealWithItem item1 = new DealWithItem();
			item1.Value = "IndividualApplicant";
			item1.Text = "Customer";
			item1.Checked = false;
			DealWithItem item2 = new DealWithItem();
			item2.Value = "Co-Applicant";
			item2.Text = "Co-Buyer";
			item2.Checked = false;
			DealWithItem item3 = new DealWithItem();
			item3.Value = "Financing";
			item3.Text = "Deal Information";
			item3.Checked = false;

			arDealWithItem.add(item);
			arDealWithItem.add(item1);
			arDealWithItem.add(item2);
			arDealWithItem.add(item3);

			// Extras may be absent; then the customer IDs keep their empty defaults and
			// intentExtras stays null.
			intentExtras = getIntent().getExtras();
			if(intentExtras != null)
			{
				primaryCustomer = intentExtras.getString(DeskingTool.KEY_PB_CUST_ID);
				secondayCustomer = intentExtras.getString(DeskingTool.KEY_SB_CUST_ID);
				Log.d(TAG, "we got primary customer:"+primaryCustomer+"::and secondary customer :"+secondayCustomer);
			}

			// Starts the load chain; the Route1 reply in turn triggers the node request and the
			// DMS settings request.
			GetRoute1Settings();
		}catch(Exception e)
		{	
			// Any failure while building the screen only shows a toast; the activity stays open
			// with whatever was set up before the exception.
			Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Requests the Route1 settings of the current rooftop and, in the reply handler, fills
	 * arRoute1Settings, binds the spinner, picks the first entry and loads its nodes. The DMS
	 * settings request is made from the same handler afterwards, so the two lists load one after
	 * the other.
	 */
	public void GetRoute1Settings()
	{
		try
		{
			ArrayList<Arguement> arg = new ArrayList<Arguement>();
			arg.add(new Arguement("rooftopId",String.valueOf(Global_Application.getRoofTopId())));	

			InteractiveApi.CallMethod(this, "GetRoute1SettingsForDesking", arg, new InteractiveApi.responseCallBack() {

				@Override
				public void onSuccess(String result) 
				{
					// A null or empty reply skips parsing but still falls through to the spinner
					// setup and the DMS request.
					if (result != null && !result.equals("")) 
					{
						try 
						{
							//RESULT GET
							JSONObject jsonResponse = new JSONObject(result);
							String ResponseCode = jsonResponse.getString("ResponseCode");

							// Only ResponseCode 1 is parsed; any other code leaves the list as it
							// was.
							if (ResponseCode.equals("1")) 
							{
								Log.v("TAG", "response is :" + result);

								if (!jsonResponse.isNull("GetRoute1Settings"))
								{
									JSONArray route1Settings = jsonResponse.getJSONArray("GetRoute1Settings");
									for (int i = 0; i < route1Settings.length(); i++) 
									{
										Salesperson salesperson = new Salesperson();
										salesperson.SalespersonId = DeskingUtils.GetJSONValue(route1Settings.getJSONObject(i),"Route1SettingsID");
										salesperson.SalespersonName = DeskingUtils.GetJSONValue(route1Settings.getJSONObject(i),"SettingName");

										arRoute1Settings.add(salesperson);
									}
								}										
							}
						}
						catch (JSONException e) 
						{
							e.printStackTrace();
						}
					}
					// The Route1 image is made unclickable until at least one setting has arrived,
					// so Route1 cannot be chosen with no setting to send.
					ivRoute1.setClickable(false);
					if (arRoute1Settings.size() > 0) 
					{
						adpRoute1Settings = new SalespersonAdapter(arRoute1Settings, DeskingTool_PushData.this);
						spRoute1_dtpd.setAdapter(adpRoute1Settings);
						
						// With a single setting the spinner is hidden but still holds that entry
						// as its selection, which PushDealData reads; for example one setting with
						// ID 7 is sent as route1SettingID 7 when Route1 is checked.
						if(arRoute1Settings.size() > 1)
							spRoute1_dtpd.setVisibility(View.VISIBLE);
						else
							spRoute1_dtpd.setVisibility(View.GONE);
						
						ivRoute1.setClickable(true);
						
						// Selecting position 0 and reading it back sets r1settingId before the
						// node request, which sends that value.
						spRoute1_dtpd.setSelection(0);
						Salesperson selectedSalesperson = (Salesperson)spRoute1_dtpd.getSelectedItem();
	  			        r1settingId =  selectedSalesperson.getSalespersonId();
						// The node request is sent first and the DMS settings request after it,
						// both from this reply handler.
						GetRoute1SelectedNodesForDesking();
					}
					
					//NEXT RETRIEVE DMS SETTINGS
					GetDMSSettingsForDesking();
				}

				// A failed request shows nothing, and the DMS settings are not requested either,
				// since that call sits in onSuccess.
				@Override
				public void onFailure(String result) 
				{

				}
			});

		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Loads the deal sections saved for the Route1 setting in r1settingId, replaces
	 * selectedDealWith with the returned node strings and marks matching DealWithItem entries as
	 * Checked. Called after the first Route1 setting is picked and on each Route1 spinner change.
	 */
	public void GetRoute1SelectedNodesForDesking()
	{
		try
		{
			ArrayList<Arguement> arg = new ArrayList<Arguement>();
			arg.add(new Arguement("route1SettingId",""+r1settingId));

			InteractiveApi.CallMethod(this, "GetRoute1SelectedNodesForDesking", arg, new InteractiveApi.responseCallBack() {

				@Override
				public void onSuccess(String result) 
				{
					// Disabled at the start of each reply and re-enabled only when ResponseCode is
					// 1, so an empty, unparsable or non-1 reply leaves the section picker off.
					tvSendDealWith.setClickable(false);
					if (result != null && !TextUtils.isEmpty(result)) 
					{
						try 
						{
							//RESULT GET
							JSONObject jsonResponse = new JSONObject(result);
							String ResponseCode = jsonResponse.getString("ResponseCode");

							if (ResponseCode.equals("1")) 
							{
								tvSendDealWith.setClickable(true);
								Log.v("TAG", "response is :" + result);
								selectedDealWith.clear();
								for(DealWithItem item:arDealWithItem)
									item.Checked = false;

								// The nodes arrive under the key GetRoute1Settings, the same key
								// the settings list uses, each entry carrying one SelectedNodes
								// string.
								if (!jsonResponse.isNull("GetRoute1Settings"))
								{
									JSONArray route1SettingArray = jsonResponse.getJSONArray("GetRoute1Settings");
									if(route1SettingArray.length() > 0)
									{
										for(int i=0;i<route1SettingArray.length();i++)
										{
											String selectedNodes = DeskingUtils.GetJSONValue(route1SettingArray.getJSONObject(i), "SelectedNodes", "");
											// Nodes are appended to selectedDealWith, which was
											// cleared above together with the Checked marks.
											if(!TextUtils.isEmpty(selectedNodes))
												selectedDealWith.add(selectedNodes);
										}
									}
									if(selectedDealWith.size() > 0)
									{
										for(DealWithItem item:arDealWithItem)
										{
											// Whole-string match: an item is checked only if some
											// node equals its Value exactly. Example: nodes
											// [Financing, CreditVehicle] check Deal Information
											// and Desire Vehicle and leave Customer and Co-Buyer
											// unchecked.
											if(selectedDealWith.contains(item.Value))
												item.Checked = true;
										}
									}
								}										
							}
						}
						catch (JSONException e) 
						{
							e.printStackTrace();
						}
					}
				}

				// A failed request leaves the previous picks, Checked marks and picker state
				// untouched.
				@Override
				public void onFailure(String result) 
				{

				}
			});

		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Loads DMS settings for the rooftop into arDMSSettings and binds the DMS spinner the same way
	 * the Route1 settings are bound, then turns off clicks on the DealerTrack image. Reached from
	 * the Route1 settings reply.
	 */
	public void GetDMSSettingsForDesking()
	{
		try
		{
			ArrayList<Arguement> arg = new ArrayList<Arguement>();
			arg.add(new Arguement("rooftopId",String.valueOf(Global_Application.getRoofTopId())));  

			InteractiveApi.CallMethod(this, "GetDMSSettingsForDesking", arg, new InteractiveApi.responseCallBack() {

				@Override
				public void onSuccess(String result) 
				{
					// Unlike the Route1 request, a null or empty reply here shows an alert; a
					// non-1 code or bad JSON only leaves the list unchanged.
					if (result != null && !result.equals("")) 
					{
						try 
						{
							//RESULT GET
							JSONObject jsonResponse = new JSONObject(result);
							String ResponseCode = jsonResponse.getString("ResponseCode");

							if (ResponseCode.equals("1")) 
							{
								Log.v("TAG", "response is :" + result);

								if (!jsonResponse.isNull("GetDMSSettings"))
								{
									JSONArray dmsSettingsArray = jsonResponse.getJSONArray("GetDMSSettings");
									for (int i = 0; i < dmsSettingsArray.length(); i++) 
									{
										Salesperson salesperson = new Salesperson();
										salesperson.SalespersonId = DeskingUtils.GetJSONValue(dmsSettingsArray.getJSONObject(i),"DMSSettingsID");
										salesperson.SalespersonName = DeskingUtils.GetJSONValue(dmsSettingsArray.getJSONObject(i),"SettingName");

										arDMSSettings.add(salesperson);
									}
								}										
							}
						}
						catch (JSONException e) 
						{
							e.printStackTrace();
						}
					}
					else
					{
						Global_Application.showAlert("Unable to retrieve DMS Settings", "DealerPeak Plus", DeskingTool_PushData.this);
					}
					
					// DMS can be checked only when at least one setting was loaded; with one
					// setting the hidden spinner still supplies it to PushDealData.
					ivDMS.setClickable(false);
					if (arDMSSettings.size() > 0) 
					{
						adpDMSSettings = new SalespersonAdapter(arDMSSettings, DeskingTool_PushData.this);
						spDMS_dtpd.setAdapter(adpDMSSettings);
						
						if(arDMSSettings.size() > 1)
							spDMS_dtpd.setVisibility(View.VISIBLE);
						else
							spDMS_dtpd.setVisibility(View.GONE);
						
						ivDMS.setClickable(true);
					}
					// DealerTrack is made unclickable after each DMS reply, whatever the reply
					// contained.
					ivDealerTrack.setClickable(false);
				}

				@Override
				public void onFailure(String result) 
				{

				}
			});

		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends the whole deal in one PushDealDataForDesking call: rooftop, deal IDs, type and push
	 * targets from this screen, then customer, vehicle, tax, fee, finance and lease values copied
	 * as strings from the intent extras. Called from the save button only when dmsFlag is
	 * non-empty. The reply's message is shown to the user, and a GetDMSSettings list in a success
	 * reply is added to the DMS spinner.
	 */
	public void PushDealData()
	{
		try
		{
			ArrayList<Arguement> arg = new ArrayList<Arguement>();
			Arguement rooftopIdArgument = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
			// Requires intentExtras; when the screen had no extras the outer catch takes the
			// exception and no request goes out.
			Arguement dealIdArgument = new Arguement("dealId", intentExtras.getString(DeskingTool.KEY_DEAL_ID));
			Arguement subDealIdArgument = new Arguement("subDealId", intentExtras.getString(DeskingTool.KEY_SUBDEAL_ID));
			Arguement dealTypeArgument = new Arguement("dealType", sDealType);
			Arguement pushDealFlagArgument = new Arguement("pushDealFlag", ""+dmsFlag);
			// Defaults to an empty ID and is replaced only when the Route1 image is checked; a
			// failure reading the spinner keeps the empty value instead of stopping the push.
			Arguement route1SettingIDArgument = new Arguement("route1SettingID", "");
			try
			{
				if(Integer.parseInt(ivRoute1.getTag().toString()) == IS_CHECKED)
				{
					Salesperson selectedSalesperson = (Salesperson)spRoute1_dtpd.getSelectedItem();
					route1SettingIDArgument = new Arguement("route1SettingID", selectedSalesperson.SalespersonId);
				}
					
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			
			// Same pattern for DMS: empty unless the DMS image is checked and its spinner yields a
			// selection.
			Arguement dmsSettingIDArgument = new Arguement("dmsSettingID", "");
			try
			{
				if(Integer.parseInt(ivDMS.getTag().toString()) == IS_CHECKED)
				{
					Salesperson selectedSalesperson = (Salesperson)spDMS_dtpd.getSelectedItem();
					dmsSettingIDArgument = new Arguement("dmsSettingID", selectedSalesperson.getSalespersonId());
				}
					
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			
			// Nodes are trimmed and joined with semicolons, and the trailing one is cut off.
			// Example: [CreditVehicle, " Financing "] becomes CreditVehicle;Financing; an empty
			// list sends an empty string.
			Arguement notesArgument = new Arguement("route1SelectedNodes", "");
			
			if(selectedDealWith.size() > 0)
			{
				String selectedDetails = "";
				for(String selectedItem1 : selectedDealWith)
					selectedDetails += selectedItem1.trim() + ";";
				if(selectedDetails.endsWith(";"))
					selectedDetails = selectedDetails.substring(0, selectedDetails.length()-1);
				notesArgument = new Arguement("route1SelectedNodes", ""+selectedDetails);
			}
			
			Arguement customer1IdArgument = new Arguement("customer1Id", intentExtras.getString(DeskingTool.KEY_PB_CUST_ID));
			Arguement customer2IdArgument = new Arguement("customer2Id", intentExtras.getString(DeskingTool.KEY_SB_CUST_ID));
			Arguement showroomIdArgument = new Arguement("showroomVisitId", intentExtras.getString(DeskingTool.KEY_SHOWROOM_VISIT_ID));
			
			// getString returns null for a key the caller did not put, and the argument is built
			// with that null.
			Arguement appraisal1IdArgument = new Arguement("appraisal1Id", intentExtras.getString("appraisal1Id"));
			Arguement appraisal2IdArgument = new Arguement("appraisal2Id", intentExtras.getString("appraisal2Id"));
			
			Arguement stockNumberArgument = new Arguement("stockNumber", intentExtras.getString(DeskingTool.KEY_DS_STOCK));
			Arguement salesPersonIdArgument = new Arguement("salesPersonId", intentExtras.getString("salesPersonId"));
			Arguement secondarySalespersonIdArgument = new Arguement("secondarySalespersonId", intentExtras.getString("secondarySalespersonId"));
			Arguement managerIdArgument = new Arguement("managerId", intentExtras.getString("managerId"));
			
			Arguement tradePayoffArgument = new Arguement("tradePayoff", intentExtras.getString("tradePayoff"));
			Arguement yearArgument = new Arguement("year", intentExtras.getString("year"));
			Arguement makeArgument = new Arguement("make", intentExtras.getString("make"));
			Arguement modelArgument = new Arguement("model", intentExtras.getString("model"));
			Arguement vinArgument = new Arguement("vin", intentExtras.getString("vin"));
			Arguement mileageArgument = new Arguement("mileage", intentExtras.getString("mileage"));
			Arguement stockTypeArgument = new Arguement("stockType", intentExtras.getString("stockType"));
			Arguement userIdArgument = new Arguement("userId", intentExtras.getString("userId"));
			
			Arguement msrpArgument = new Arguement("msrp", intentExtras.getString("msrp"));
			Arguement salePriceArgument = new Arguement("salePrice", intentExtras.getString("salePrice"));
			Arguement singleRebateArgument = new Arguement("singleRebate", intentExtras.getString("singleRebate"));
			Arguement escAmountArgument = new Arguement("escAmount", intentExtras.getString("escAmount"));
			Arguement maintenanceArgument = new Arguement("maintenance", intentExtras.getString("maintenance"));
			Arguement isAprCheckArgument = new Arguement("isAprCheck", intentExtras.getString("isAprCheck"));
			Arguement isGroupCheckArgument = new Arguement("isGroupCheck", intentExtras.getString("isGroupCheck"));

			Arguement isShowTradeCheckArgument = new Arguement("isShowTradeCheck", intentExtras.getString("isShowTradeCheck"));
			Arguement isShowTaxSavingsArgument = new Arguement("isShowTaxSavings", intentExtras.getString("isShowTaxSavings"));
			Arguement inventoryTaxArgument = new Arguement("inventoryTax", intentExtras.getString("inventoryTax"));
			Arguement cityTaxArgument = new Arguement("cityTax", intentExtras.getString("cityTax"));
			Arguement countryTaxArgument = new Arguement("countryTax", intentExtras.getString("countryTax"));
			Arguement stateTaxArgument = new Arguement("stateTax", intentExtras.getString("stateTax"));
			Arguement flatTaxArgument = new Arguement("flatTax", intentExtras.getString("flatTax"));
			Arguement propertyTaxArgument = new Arguement("propertyTax", intentExtras.getString("propertyTax"));
			Arguement otherTaxArgument = new Arguement("otherTax", intentExtras.getString("otherTax"));

			Arguement titleFeeArgument = new Arguement("titleFee", intentExtras.getString("titleFee"));
			Arguement emissionFeeArgument = new Arguement("emissionFee", intentExtras.getString("emissionFee"));
			Arguement inspectionFeeArgument = new Arguement("inspectionFee", intentExtras.getString("inspectionFee"));
			Arguement roadBridgeFeeArgument = new Arguement("roadBridgeFee", intentExtras.getString("roadBridgeFee"));
			Arguement deputyFeeArgument = new Arguement("deputyFee", intentExtras.getString("deputyFee"));
			Arguement mobilityFeeArgument = new Arguement("mobilityFee", intentExtras.getString("mobilityFee"));
			Arguement transferFeeArgument = new Arguement("transferFee", intentExtras.getString("transferFee"));
			Arguement dpsFeeArgument = new Arguement("dpsFee", intentExtras.getString("dpsFee"));
			Arguement rtaFeeArgument = new Arguement("rtaFee", intentExtras.getString("rtaFee"));
			Arguement surchargeFeeArgument = new Arguement("surchargeFee", intentExtras.getString("surchargeFee"));

			Arguement financeLenderArgument = new Arguement("financeLender", intentExtras.getString("financeLender"));
			Arguement financeGapArgument = new Arguement("financeGap", intentExtras.getString("financeGap"));
			Arguement financeTermArgument = new Arguement("financeTerm", intentExtras.getString("financeTerm"));
			Arguement financeRebateArgument = new Arguement("financeRebate", intentExtras.getString("financeRebate"));
			Arguement financeAPRArgument = new Arguement("financeAPR", intentExtras.getString("financeAPR"));
			Arguement financeBuyRateArgument = new Arguement("financeBuyRate", intentExtras.getString("financeBuyRate"));
			Arguement financeDaysToFirstPaymentArgument = new Arguement("financeDaysToFirstPayment", intentExtras.getString("financeDaysToFirstPayment"));
			Arguement financeCashdownArgument = new Arguement("financeCashdown", intentExtras.getString("financeCashdown"));

			Arguement leaseLenderArgument = new Arguement("leaseLender", intentExtras.getString("leaseLender"));
			Arguement leaseTermArgument = new Arguement("leaseTerm", intentExtras.getString("leaseTerm"));
			Arguement leaseAPRArgument = new Arguement("leaseAPR", intentExtras.getString("leaseAPR"));
			Arguement leaseLMFArgument = new Arguement("leaseLMF", intentExtras.getString("leaseLMF"));
			Arguement leaseRebateArgument = new Arguement("leaseRebate", intentExtras.getString("leaseRebate"));
			Arguement leaseResidualArgument = new Arguement("leaseResidual", intentExtras.getString("leaseResidual"));
			Arguement leaseResidualAdjustmentArgument = new Arguement("leaseResidualAdjustment", intentExtras.getString("leaseResidualAdjustment"));
			Arguement leaseCashDownArgument = new Arguement("leaseCashDown", intentExtras.getString("leaseCashDown"));
			Arguement leaseAcqFeeArgument = new Arguement("leaseAcqFee", intentExtras.getString("leaseAcqFee"));
			Arguement leaseIsWaiveCheckedArgument = new Arguement("leaseIsWaiveChecked", intentExtras.getString("leaseIsWaiveChecked"));
			Arguement leaseAnticipatedMilesArgument = new Arguement("leaseAnticipatedMiles", intentExtras.getString("leaseAnticipatedMiles"));
			
			// Each argument built above is added, including those left empty, so every request
			// carries the same set of names in this order.
			arg.add(rooftopIdArgument);
			arg.add(dealIdArgument);
			arg.add(subDealIdArgument);
			arg.add(dealTypeArgument);
			arg.add(pushDealFlagArgument);
			arg.add(route1SettingIDArgument);
			arg.add(dmsSettingIDArgument);
			arg.add(notesArgument);
			arg.add(customer1IdArgument);
			arg.add(customer2IdArgument);
			arg.add(showroomIdArgument);
			arg.add(appraisal1IdArgument);
			arg.add(appraisal2IdArgument);
			arg.add(stockNumberArgument);
			arg.add(salesPersonIdArgument);
			arg.add(secondarySalespersonIdArgument);
			arg.add(managerIdArgument);
			arg.add(tradePayoffArgument);
			arg.add(yearArgument);
			arg.add(makeArgument);
			arg.add(modelArgument);
			arg.add(vinArgument);
			arg.add(mileageArgument);
			arg.add(stockTypeArgument);
			arg.add(userIdArgument);
			arg.add(msrpArgument);
			arg.add(salePriceArgument);
			arg.add(singleRebateArgument);
			arg.add(escAmountArgument);
			arg.add(maintenanceArgument);
			arg.add(isAprCheckArgument);
			arg.add(isGroupCheckArgument);
			arg.add(isShowTradeCheckArgument);
			arg.add(isShowTaxSavingsArgument);
			arg.add(inventoryTaxArgument);
			arg.add(cityTaxArgument);
			arg.add(countryTaxArgument);
			arg.add(stateTaxArgument);
			arg.add(flatTaxArgument);
			arg.add(propertyTaxArgument);
			arg.add(otherTaxArgument);
			arg.add(titleFeeArgument);
			arg.add(emissionFeeArgument);
			arg.add(inspectionFeeArgument);
			arg.add(roadBridgeFeeArgument);
			arg.add(deputyFeeArgument);
			arg.add(mobilityFeeArgument);
			arg.add(transferFeeArgument);
			arg.add(dpsFeeArgument);
			arg.add(rtaFeeArgument);
			arg.add(surchargeFeeArgument);
			arg.add(financeLenderArgument);
			arg.add(financeGapArgument);
			arg.add(financeTermArgument);
			arg.add(financeRebateArgument);
			arg.add(financeAPRArgument);
			arg.add(financeBuyRateArgument);
			arg.add(financeDaysToFirstPaymentArgument);
			arg.add(financeCashdownArgument);
			arg.add(leaseLenderArgument);
			arg.add(leaseTermArgument);
			arg.add(leaseAPRArgument);
			arg.add(leaseLMFArgument);
			arg.add(leaseRebateArgument);
			arg.add(leaseResidualArgument);
			arg.add(leaseResidualAdjustmentArgument);
			arg.add(leaseCashDownArgument);
			arg.add(leaseAcqFeeArgument);
			arg.add(leaseIsWaiveCheckedArgument);
			arg.add(leaseAnticipatedMilesArgument);
			
			InteractiveApi.CallMethod(this, "PushDealDataForDesking", arg, new InteractiveApi.responseCallBack() {

				@Override
				public void onSuccess(String result) 
				{
					if (result != null && !result.equals("")) 
					{
						try 
						{
							//RESULT GET
							JSONObject jsonResponse = new JSONObject(result);
							String responseCode = jsonResponse.getString("ResponseCode");
							// ResponseMsg is read before the code is checked, so a reply without
							// it goes to the JSON catch and shows the generic push failure.
							String responseMsg = jsonResponse.getString("ResponseMsg");
							
							if (responseCode.equals("1")) 
							{
								Log.v("TAG", "response is :" + result);

								// A success reply may carry DMS settings; they are appended to the
								// existing list rather than replacing it.
								if (!jsonResponse.isNull("GetDMSSettings"))
								{
									JSONArray dmsSettingsArray = jsonResponse.getJSONArray("GetDMSSettings");
									for (int i = 0; i < dmsSettingsArray.length(); i++) 
									{
										Salesperson salesperson = new Salesperson();
										salesperson.SalespersonId = DeskingUtils.GetJSONValue(dmsSettingsArray.getJSONObject(i),"DMSSettingsID");
										salesperson.SalespersonName = DeskingUtils.GetJSONValue(dmsSettingsArray.getJSONObject(i),"SettingName");

										arDMSSettings.add(salesperson);
									}
								}	
								
								// Shown for ResponseCode "1". Any other code shows the server
								// message in the alert below.
								global_app.showAlert(""+responseMsg, "DealerPeak Plus", DeskingTool_PushData.this, Boolean.valueOf(true));
							}
							else
							{
								Global_Application.showAlert(""+responseMsg, "DealerPeak Plus", DeskingTool_PushData.this);
							}
							
						}
						catch (JSONException e) 
						{
							e.printStackTrace();
							Global_Application.showAlert("Unable to Push Data.", "DealerPeak Plus", DeskingTool_PushData.this);
						}
					}
					else
					{
						Global_Application.showAlert("Unable to Push Data.", "DealerPeak Plus", DeskingTool_PushData.this);
					}
					
					// The DMS spinner is rebound after each reply that reaches onSuccess, so any
					// appended entries show up.
					if (arDMSSettings.size() > 0) 
					{
						adpDMSSettings = new SalespersonAdapter(arDMSSettings, DeskingTool_PushData.this);
						spDMS_dtpd.setAdapter(adpDMSSettings);
						
						if(arDMSSettings.size() > 1)
							spDMS_dtpd.setVisibility(View.VISIBLE);
						else
							spDMS_dtpd.setVisibility(View.GONE);
					}
				}

				@Override
				public void onFailure(String result) 
				{
					// Transport failures show the same generic message as an empty reply.
					Global_Application.showAlert("Unable to Push Data.", "DealerPeak Plus", DeskingTool_PushData.this);

				}
			});

		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Routes taps by the view that sent them: the three target images toggle their tag and icon,
	 * Save turns the checked targets into dmsFlag and pushes, and the Send Deal With text opens
	 * the section dialog.
	 */
	@Override
	public void onClick(View v) 
	{
		if(v == ivRoute1)
		{
			// Checking Route1 also opens the credit app screen for a result, passing both customer
			// IDs; unchecking only resets the image and tag.
			if(Integer.parseInt(v.getTag().toString()) == IS_UNCHECKED)
			{
				flag = flag + 100;
				ivRoute1.setImageResource(R.drawable.checked);
				ivRoute1.setTag(IS_CHECKED);

				//SHOW C/A PRESS ANIMATION AFTER CHECKING ROUTE1
				Intent intent = new Intent(this, DeskingTool_CreditApp.class);
				//PASS PRIMARY & SECONDARY CUSTOMER IDS
				intent.putExtra(DeskingTool.KEY_PB_CUST_ID, primaryCustomer);
				intent.putExtra(DeskingTool.KEY_SB_CUST_ID, secondayCustomer);
				startActivityForResult(intent, CALL_FOR_CREDIT_APP);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}
			else
			{
				flag = flag - 100;
				ivRoute1.setImageResource(R.drawable.uncheck);
				ivRoute1.setTag(IS_UNCHECKED);
			}

		}
		else if(v == ivDMS)
		{
			if(Integer.parseInt(v.getTag().toString()) == IS_UNCHECKED)
			{
				flag = flag + 10;
				ivDMS.setImageResource(R.drawable.checked);
				ivDMS.setTag(IS_CHECKED);
			}
			else
			{
				flag = flag - 10;
				ivDMS.setImageResource(R.drawable.uncheck);
				ivDMS.setTag(IS_UNCHECKED);
			}

		}
		else if(v == ivDealerTrack)
		{
			// DealerTrack toggles like the other two but leaves flag unchanged.
			if(Integer.parseInt(v.getTag().toString()) == IS_UNCHECKED)
			{
				ivDealerTrack.setImageResource(R.drawable.checked);
				ivDealerTrack.setTag(IS_CHECKED);
			}
			else
			{
				ivDealerTrack.setImageResource(R.drawable.uncheck);
				ivDealerTrack.setTag(IS_UNCHECKED);
			}

		}
		else if(v == btnSave)
		{
			// dmsFlag is rebuilt from scratch on each save. Example: Route1 and DMS checked gives
			// Route1,DMS; only DMS gives DMS; a checked DealerTrack adds nothing.
			dmsFlag = "";
			if(Integer.parseInt(ivRoute1.getTag().toString()) ==  IS_CHECKED)
				dmsFlag = "Route1";
			if(Integer.parseInt(ivDMS.getTag().toString()) == IS_CHECKED)
			{
				if(TextUtils.isEmpty(dmsFlag))
					dmsFlag = "DMS";
				else
					dmsFlag = dmsFlag + ",DMS";
			}
			if(Integer.parseInt(ivDealerTrack.getTag().toString()) == IS_CHECKED)
			{
				
			}
			// When no target that feeds dmsFlag is checked, the user is asked to pick one and no
			// request is made.
			if(TextUtils.isEmpty(dmsFlag))
				Global_Application.showAlert("Please select any one to push deal", "DealerPeak Plus", this);
			else
				PushDealData();

		}else if(v == tvSendDealWith)
		{
			createDialogForDealWith(arDealWithItem, selectedDealWith);
		}

	}
	
	/**
	 * Hands the section list and the current picks to a DealWith dialog through its arguments;
	 * DealWithItem is Serializable so the list can go into the Bundle. The dialog's picks come
	 * back through returnSelected.
	 */
	private void createDialogForDealWith(ArrayList<DealWithItem> arDealWithItem2, ArrayList<String> selectedDealWith2) 
	{
		DealWith dealWithDialog = new DealWith();
		Bundle bundle = new Bundle();
		bundle.putSerializable("arDealWithItem2", arDealWithItem2);
		bundle.putStringArrayList("selectedDealWith2", selectedDealWith2);
		dealWithDialog.setArguments(bundle);
		dealWithDialog.show(getSupportFragmentManager(), "dialog");
	}
	
	@Override
	public void onBackPressed()
	{
		// Back reports RESULT_CANCELED to the caller and closes with the right-slide animation.
		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	/**
	 * Maps the checked radio id to the code sent as dealType: Cash gives R, Finance F, Lease L;
	 * any other id keeps the previous code.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) 
	{
		Log.v("TAG", "Checked id is:"+checkedId);
		if(checkedId == rbCash.getId())
		{
			Log.e("TAG", "Cash is selected");
			sDealType = "R";
		}else if(checkedId == rbFinance.getId())
		{
			Log.e("TAG", "Finance is selected");
			sDealType = "F";
		}else if(checkedId == rbLease.getId())
		{
			Log.e("TAG", "Lease is selected");
			sDealType = "L";
		}
	}

	/**
	 * Each Route1 spinner change sets r1settingId and reloads the nodes for the new setting, which
	 * clears and replaces selectedDealWith and the Checked marks.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
	{
		if(parent == spRoute1_dtpd)
		{
			//IF THE SETTING IS CHANGE MEANS WE HAVE TO CHECK SELECTED NODES FOR THE SETTING
			Salesperson selectedSalesperson = (Salesperson)parent.getSelectedItem();
			r1settingId =  selectedSalesperson.getSalespersonId();
			GetRoute1SelectedNodesForDesking();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) 
	{
		
	}

	/**
	 * The dialog's picks replace selectedDealWith by reference; the Checked flags in
	 * arDealWithItem are not updated here, while PushDealData sends these picks.
	 */
	@Override
	public void returnSelected(ArrayList<String> mSelectedData) 
	{
		selectedDealWith = mSelectedData;
		Log.d("DONE", "Done button clicked and we got selected :"+selectedDealWith.toString());
	}

	/**
	 * Per-button listener with the same mapping as the group handler; it ignores isChecked, so the
	 * code follows whichever button reported last.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		int checkedId = buttonView.getId();
		
		Log.v("TAG", "Checked id is:"+checkedId);
		if(checkedId == rbCash.getId())
		{
			Log.e("TAG", "Cash is selected");
			sDealType = "R";
		}
		else if(checkedId == rbFinance.getId())
		{
			Log.e("TAG", "Finance is selected");
			sDealType = "F";
		}
		else if(checkedId == rbLease.getId())
		{
			Log.e("TAG", "Lease is selected");
			sDealType = "L";
		}
	}
	
	/**
	 * Data for one deal section: Value is the node key, Text the label, Checked whether the loaded
	 * Route1 setting includes it; Serializable so the list can travel in a Bundle.
	 */
	static class DealWithItem implements Serializable
	{
		String Value;
		String Text;
		boolean Checked;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) 
		{
		// The action-bar home arrow behaves the same as Back.
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void selectItem(int position) {
		inflater = LayoutInflater.from(this);
    	app = inflater.inflate(R.layout.desking_tool_push_data, null);
    	FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);
	}
}
