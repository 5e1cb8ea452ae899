/*
 * Shows J.D. Power (NADA) value figures and a list of optional vehicle adds, and saves the adds
 * the user checks. onCreate sizes the column headers, reads region, state and category from the
 * intent, and hides the value columns that do not match the category. It then calls GetRegion,
 * which fills the region spinner and afterwards calls GetAppraisalListFromWeb to render a response
 * cached in Global_Application. Picking a different region calls FetchNADAValues, which refreshes
 * the value figures and the cache. The Save action runs SaveNadaAddsValue. On success it copies
 * the returned values into Global_Application static fields, then either hands an intent for
 * Inventory_Detail to Global_Application or finishes with RESULT_OK.
 */
package com.belbefen.dealerpeak.appraisals;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.Salesperson;
import com.belbefen.dealerpeak.SalespersonAdapter;
import com.belbefen.dealerpeak.ZBarScannerActivity;
import com.belbefen.dealerpeak.appraisals.adapter.JSONNadaAdAdapter;
import com.belbefen.dealerpeak.inventory.Inventory_Detail;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.List;

import listViewTest.MyStringPair;
import listViewTest.MyStringPairAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the spinner listener so that region picks arrive in onItemSelected.
 */
public class NadaAdsList extends CustomActionBar implements
		AdapterView.OnItemSelectedListener {

	TextView  tvTrade, tvRetail, tvLoan,  tvCode,
			tvAddDescription;
	
	View viewRetail, viewTrade, viewLoan; 
	
	/**
	 * Set in onCreate from the exact screen width; see the width branches there.
	 */
	int textsize = 0, top_padding = 0, textsize1 = 0;
	/**
	 * Pixel sizes worked out in onCreate as percentages of screen height (h*) or width (w*),
	 * truncated to int; h5 and w5 are not assigned in this class.
	 */
	int h30, h5,w5, w40, w30, h10, w200, w240, w60,w220, h40, h240, h60, h220;
	/**
	 * Static, so every instance shares them and each onCreate overwrites them with the current
	 * display size.
	 */
	static int height, width;
	
	TextView tvNadaRetailClean, tvNadaLoanClean,
	 tvNadaTradeInClean, tvNadaAverageClean,
			tvNadaRoughClean, tvNadaMileAdjustment,
			tvNadaMsrp, 
			tvNadaRetailAdjusted, tvNadaLoanAdjusted, tvNadaTradeInAdjusted, tvNadaAverageAdjusted,
			tvNadaRoughAdjusted;

	/**
	 * Raw NadaAddsList array from the cached response, before rows whose Visible flag is not True
	 * are filtered out.
	 */
	JSONArray arNadaAdList = new JSONArray();

	LayoutInflater inflater;
	ListView lvNadaAds;
	Spinner spNadaRegion_appd;

	/**
	 * Region code sent with every value request. It starts as "3", becomes NR when NR is
	 * non-empty, then becomes the matched spinner entry in GetRegion, then follows user picks in
	 * onItemSelected.
	 */
	String NadaRegion = "3";
    /**
     * Region entries from GetRegions; each Salesperson carries the regionID as SalespersonId and
     * the desc as its second constructor argument.
     */
    ArrayList<Salesperson> arNada = new ArrayList<Salesperson>();
	SalespersonAdapter adpNada = null;
	/**
	 * True until the first onItemSelected callback, which is swallowed so that setting up the
	 * spinner does not trigger FetchNADAValues.
	 */
	boolean silentSelection = true;
	
	/**
	 * Defaults for region, state and category, used when the intent carries no extras or lacks
	 * their keys.
	 */
	String NR="3", NS="TX", NC="";
	/**
	 * Which single value column (Retail, Loan or Trade-In) stays visible; it is also passed to
	 * JSONNadaAdAdapter.
	 */
	String showColumn = "Retail";

	/**
	 * Application object that holds the appraisal fields and the cached server responses read and
	 * written here.
	 */
	Global_Application ga;
	Display displaymertic;
	View app;
	TextView tv_nodatafound;
	/**
	 * Codes of visible adds, split by their Selected flag in GetAppraisalListFromWeb and handed to
	 * the adapter; entries are appended and never cleared.
	 */
	ArrayList<String> selectedAdds= new ArrayList<String>();
    ArrayList<String> unSelectedAdds= new ArrayList<String>();

	/**
	 * Stays null until at least one visible add exists; while it is null, SaveNadaAddsValue sends
	 * empty checked and unchecked code lists.
	 */
	JSONNadaAdAdapter adpNadaAdds = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Default page highlight; the chain below replaces it when the calling screen or an
		// appraisal flag matches.
		super.setSelectedPage(CustomActionBar.PAGE_PENDING_APPRAISALS,"Save");
		try {
			inflater = LayoutInflater.from(this);
			displaymertic = getWindowManager().getDefaultDisplay();

			height = displaymertic.getHeight();
			width = displaymertic.getWidth();
			// Checks run in this order and the first match wins; if none matches, the
			// pending-appraisals page set above remains.
			if (Global_Application.getComingFromThisActivity() instanceof Inventory_Detail) {
				super.setSelectedPage(CustomActionBar.PAGE_INVENTORY,"Save");
			}else if(Global_Application.comingFromThisActivity instanceof Quickadd){
		            super.setSelectedPage(CustomActionBar.PAGE_QUICKADD, "Save");
		        }
		        else if(Global_Application.comingFromThisActivity instanceof Add_By_Vin){
		            super.setSelectedPage(CustomActionBar.PAGE_ADD_BY_VIN, "Save");
		        }
		        else if(Global_Application.comingFromThisActivity instanceof ZBarScannerActivity){
		            super.setSelectedPage(CustomActionBar.PAGE_VIN_SCAN, "Save");
		        }
		        else if(Global_Application.isPendingAppraisal)
				{
				  super.setSelectedPage(CustomActionBar.PAGE_PENDING_APPRAISALS, "Save");
				}
				else if(Global_Application.isCompletedAppraisal)
				{
					super.setSelectedPage(CustomActionBar.PAGE_COMPLETE_APPRAISALS, "Save");
				}        
			getSupportActionBar().setTitle("J.D. POWER Adds");
			ShowBackButton();
			 SetBackground(Global_Application.getPrimaryColor());

			ga = (Global_Application) getApplicationContext();

			// app is null on a fresh create, so the layout is inflated once and replaces whatever
			// the content frame held.
			if (app == null) {
				app = inflater.inflate(R.layout.activity_nada_ads_list, null);
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
				frameLayout.removeAllViews();
				frameLayout.addView(app);
			}

			// Example: height 800 gives h10 = (800*2.084)/100 = 16.672, so 16; width 480 gives w60
			// = 90, w40 = 75 and w200 = 330.
			h10 = (int) ((height * 2.084) / 100);
			top_padding = h10;
			w240 = (int) ((width * 81.25) / 100);
			w220 = (int) ((width * 74.48) / 100);
			w60 = (int) ((width * 18.75) / 100);
			w30 = (int) ((width * 9.38) / 100);
			h40 = (int) ((height * 10.42) / 100);

			w40 = (int) ((width * 15.63) / 100);

			h240 = (int) ((height * 81.25) / 100);
			h220 = (int) ((height * 74.48) / 100);
			h60 = (int) ((height * 18.75) / 100);
			h30 = (int) ((height * 9.38) / 100);

			w200 = (int) ((width * 68.75) / 100);

			// Only these exact widths match; any other width, such as 1080, falls to the last
			// branch with the smallest sizes 13 and 8. For every width except 320, top_padding is
			// replaced by h5.
			if (width == 320) {
				textsize = 15;
				textsize1 = 10;
			} else if (width == 480) {
				textsize = 17;
				textsize1 = 12;
				top_padding = h5;
			} else if (width == 540) {
				textsize = 17;
				textsize1 = 12;
				top_padding = h5;
			} else if (width == 720) {
				textsize = 19;
				textsize1 = 14;
				top_padding = h5;
			} else {
				textsize = 13;
				textsize1 = 8;
				top_padding = h5;
			}

			tv_nodatafound = (TextView)app.findViewById(R.id.tv_nodatafound);
			tv_nodatafound.setTypeface(face);

			lvNadaAds = (ListView) app.findViewById(R.id.list_nadaAdd_test);
			inflater = LayoutInflater.from(this);
			View header = inflater.inflate(R.layout.activity_nada_ads_list_header, null);
			// Passing false makes the header row not selectable; it is added before any adapter is
			// set on the list.
			lvNadaAds.addHeaderView(header, null, false);	

			spNadaRegion_appd = (Spinner) app
					.findViewById(R.id.spNadaRegion_appd);

			// Registered before GetRegion sets the adapter, so the setup selection reaches
			// onItemSelected and is absorbed by silentSelection.
			spNadaRegion_appd.setOnItemSelectedListener(this);
			
			tvNadaRetailClean = (TextView) app
					.findViewById(R.id.tvNadaRetailClean_nal);

			tvNadaLoanClean = (TextView) app
					.findViewById(R.id.tvNadaLoanClean_nal);
			tvNadaTradeInClean = (TextView) app
					.findViewById(R.id.tvNadaTradeInClean_nal);

			tvNadaAverageClean = (TextView) app
					.findViewById(R.id.tvNadaAverageClean_nal);

			tvNadaRoughClean = (TextView) app
					.findViewById(R.id.tvNadaRoughClean_nal);

			tvNadaMileAdjustment = (TextView) app
					.findViewById(R.id.tvNadaMileAdjustment_nal);

			tvNadaMsrp = (TextView) app.findViewById(R.id.tvNadaMsrp_nal);

			tvNadaRetailAdjusted = (TextView) app
					.findViewById(R.id.tvNadaRetailAdjusted_nal);
			tvNadaLoanAdjusted = (TextView) app
					.findViewById(R.id.tvNadaLoanAdjusted_nal);
			tvNadaTradeInAdjusted = (TextView) app
					.findViewById(R.id.tvNadaTradeInAdjusted_nal);
			tvNadaAverageAdjusted = (TextView) app
					.findViewById(R.id.tvNadaAverageAdjusted_nal);
			tvNadaRoughAdjusted = (TextView) app
					.findViewById(R.id.tvNadaRoughAdjusted_nal);

			TextView headerMark = new TextView(this);

			TextView headerDescription = (TextView) app
					.findViewById(R.id.column_header2);
			TextView headerTrade = (TextView) app
					.findViewById(R.id.column_header3);
			TextView headerRetail = (TextView) app
					.findViewById(R.id.column_header4);
			TextView headerLoan= (TextView) app
					.findViewById(R.id.column_header5);
			 TextView headerEmpty = (TextView)
			 app.findViewById(R.id.column_header6);
			 
			viewRetail = app.findViewById(R.id.viewRetail);
			viewTrade = app.findViewById(R.id.viewTrade);
			viewLoan = app.findViewById(R.id.viewLoan);
			

			headerMark.setText(" ");
			headerMark.setTextSize(textsize);

			headerDescription.setMaxWidth(w40);
			headerDescription.setMinimumWidth(w40);
			headerMark.setTextColor(Color.rgb(110, 109, 109));
			headerMark.setTypeface(faceBold);
			headerMark.setMaxLines(1);
			headerMark.setSingleLine(true);
			headerMark.setEllipsize(TextUtils.TruncateAt.END);
			headerDescription.setPadding(0, h5, w5, h5);

			headerDescription.setText("Description");
			headerDescription.setTextColor(Color.rgb(110, 109, 109));
			headerDescription.setTypeface(face);
			// These calls run after the w40 limits above, so the description column ends up w200
			// wide, for example 330 px at width 480.
			headerDescription.setMaxWidth(w200);
			headerDescription.setMinimumWidth(w200);
			headerDescription.setMaxLines(1);
			headerDescription.setSingleLine(true);
			headerDescription.setEllipsize(TextUtils.TruncateAt.END);
			headerDescription.setPadding(0, h5, w5, h5);

			headerTrade.setText("Trade");
			headerTrade.setTextColor(Color.rgb(110, 109, 109));
			headerTrade.setTypeface(face);
			// Trade, Retail, Loan and the empty last column each get the same w60 width, so they
			// line up with the value columns.
			headerTrade.setMaxWidth(w60);
			headerTrade.setMinimumWidth(w60);
			headerTrade.setMaxLines(1);
			headerTrade.setSingleLine(true);
			headerTrade.setEllipsize(TextUtils.TruncateAt.END);
			headerTrade.setPadding(0, h5, w5, h5);

			headerRetail.setText("Retail");
			headerRetail.setTextColor(Color.rgb(110, 109, 109));
			headerRetail.setTypeface(face);
			headerRetail.setMaxWidth(w60);
			headerRetail.setMinimumWidth(w60);
			headerRetail.setMaxLines(1);
			headerRetail.setSingleLine(true);
			headerRetail.setEllipsize(TextUtils.TruncateAt.END);
			headerRetail.setPadding(0, h5, w5, h5);
			
			headerLoan.setText("Loan");
			headerLoan.setTextColor(Color.rgb(110, 109, 109));
			headerLoan.setTypeface(face);
			headerLoan.setMaxWidth(w60);
			headerLoan.setMinimumWidth(w60);
			headerLoan.setMaxLines(1);
			headerLoan.setSingleLine(true);
			headerLoan.setEllipsize(TextUtils.TruncateAt.END);
			headerLoan.setPadding(0, h5, w5, h5);

			headerEmpty.setTextColor(Color.rgb(110, 109, 109));
			headerEmpty.setTypeface(face);
			headerEmpty.setMaxWidth(w60);
			headerEmpty.setMinimumWidth(w60);
			headerEmpty.setMaxLines(1);
			headerEmpty.setSingleLine(true);
			headerEmpty.setEllipsize(TextUtils.TruncateAt.END);
			headerEmpty.setPadding(0, h5, w5, h5);
			
			
			
			
			// The category arrives under the key "Cat", not "NC".
			Bundle b = this.getIntent().getExtras();
		     if(b!=null)
		     {
		    	 // When extras exist, each key missing from them keeps its field's default above.
		    	 NR= b.getString("NR", NR);
		    	 NC= b.getString("Cat", NC);
		    	 NS=b.getString("NS", NS);
		     }
		     // NadaRegion keeps its own default "3" only when NR ends up empty.
		     if(NR!=null && !TextUtils.isEmpty(NR))
		     {
		    	 NadaRegion=NR;
		     }
		     // Column hiding happens only when a category is given; with an empty NC, all three
		     // value columns stay visible.
		     if(NC!=null && !TextUtils.isEmpty(NC))
		     {
		    	 // -1 marks a category that failed to parse; the parse exception is only printed.
		    	 int categoryCode=-1;
			     try
			     {
			    	 categoryCode=Integer.parseInt(NC);
			     }
			     catch(Exception e)
			     {
			    	 e.printStackTrace();
			     }
			     // An unparsable or negative category skips the switch, so showColumn keeps
			     // "Retail" and the Trade and Loan columns are hidden below.
			     if(categoryCode>-1)
			     {
			    	 // Map the NADA category to the value column that is shown
			    	 switch(categoryCode)
			    	 {
			    	 case 3: 
			    	 case 4:
			    	 case 5:
			    		 showColumn="Trade-In";
			    		 break;
			    	 case 0:
			    	 case 1:
			    		  showColumn="Retail";
			    		  break;
			    	 case 2:
			    		  showColumn="Loan";
			    		   break;
			    		   
			    		 // Any other non-negative code, for example 7, shows the Retail column.
			    		 default: showColumn="Retail";
			    	 }
			     }
			     
			     // Example: NC = "4" maps to "Trade-In", so the Retail and Loan headers and their
			     // views are set to GONE and only Trade remains.
			     if(!TextUtils.isEmpty(showColumn))
					{
						if(showColumn.equalsIgnoreCase("Retail"))
						{
							headerTrade.setVisibility(View.GONE);
							viewTrade.setVisibility(View.GONE);
							headerLoan.setVisibility(View.GONE);
							viewLoan.setVisibility(View.GONE);
						}
						else if(showColumn.equalsIgnoreCase("Loan"))
						{
							headerTrade.setVisibility(View.GONE);
							viewTrade.setVisibility(View.GONE);
							headerRetail.setVisibility(View.GONE);
							viewRetail.setVisibility(View.GONE);
						}
						else if(showColumn.equalsIgnoreCase("Trade-In"))
						{
							headerRetail.setVisibility(View.GONE);
							viewRetail.setVisibility(View.GONE);
							headerLoan.setVisibility(View.GONE);
							viewLoan.setVisibility(View.GONE);
						}
					}
		     }
			   // Must run after the extras are read, because GetRegion matches regions against NR
			   // and then triggers rendering of the adds list.
			   GetRegion();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(),
					"Some problem occurred. Try Again!", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Asks the server for the region list, fills the spinner, and selects the region whose id
	 * equals NR. It always finishes a successful call by rendering the cached adds list.
	 */
	public void GetRegion() {
		try {
			ArrayList<Arguement> arguements = new ArrayList<Arguement>();

			// GetRegions takes no arguments; only the onSuccess callback does any work.
			InteractiveApi.CallMethod(this, "GetRegions",
					arguements, new InteractiveApi.responseCallBack() {
                        
						@Override
						public void onSuccess(String rst) {
							// An empty response shows a toast but still falls through to
							// GetAppraisalListFromWeb below.
							if (rst != null && !rst.equals("")) {
							
								try {
									JSONObject jsonObject = new JSONObject(rst);
									String ReponseCode = jsonObject
											.getString("ResponseCode");
							
									// Any other response code leaves the spinner without an
									// adapter.
									if (ReponseCode.equals("1")) {
										
										JSONArray RegionList = jsonObject
												.getJSONArray("RegionList");
									
										
										int selectedIndex=-1;
										for (int i = 0; i < RegionList.length(); i++) {
											JSONObject jobj = RegionList
													.getJSONObject(i);
											String DespName = jobj
													.getString("desc");
											String SpreggId = jobj
													.getString("regionID");
											// Matches against NR, the intent value, rather than
											// NadaRegion; if several entries match, the last index
											// wins.
											if(NR.equals(SpreggId))
											{
											    selectedIndex=i;
											}
										
											arNada.add(new Salesperson(SpreggId,
													DespName));

										}

										if (arNada.size() > 0) {
											adpNada = new SalespersonAdapter(arNada,
													NadaAdsList.this);
											spNadaRegion_appd.setAdapter(adpNada);
                                            
											// With no match, the spinner shows its first entry
											// while NadaRegion keeps its earlier value.
											if(selectedIndex>-1)
											{
												spNadaRegion_appd.setSelection(selectedIndex);
												 Salesperson response = arNada
													      .get(selectedIndex);
												 NadaRegion=response.SalespersonId;
												 
											}
											
											
										}
									}

								}

								catch (Exception e) {

									e.printStackTrace();

								}

							} else {
								Toast.makeText(NadaAdsList.this,
										"No Nada Regions Found.",
										Toast.LENGTH_SHORT).show();
							}
							
							// Runs after every successful call, even when parsing failed above,
							// because that exception is caught inside; onFailure does nothing, so
							// the list is not rendered then.
							GetAppraisalListFromWeb();

						}

						// end of Sucess

						@Override
						public void onFailure(String rst) {

						}// end of failure

					});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Builds one of two argument sets and posts it. Inventory vehicles send the add codes from the
	 * application object; appraisals send the adapter's checked and unchecked codes. The response
	 * is then routed back to the calling screen.
	 */
	public void SaveNadaAddsValue() {
		try {
			String codes = "";
			String URLTOCALL = "";
	
			String NRadaCheckedAdds = "";
			String NRadaUncheckedAdds = "";
			// "True" here is what separates this request from FetchNADAValues, which posts to the
			// same endpoint with "False".
			String isFromApplyAdds = "True";
			
			
	
			ArrayList<Arguement> arguements = new ArrayList<Arguement>();
			
			// The inventory branch uses its own endpoint and argument names ("Vin", "AddCode") and
			// ignores the spinner region.
			if(Global_Application.getComingFromThisActivity() instanceof Inventory_Detail)
	         {

			Arguement argRoofTopID = new Arguement("rooftopId", String.valueOf(Global_Application
					.getRoofTopId()));
			Arguement argVIN = new Arguement("Vin", ga.getVIN());
			String mileage = "";

			if (ga.getMILEAGE() == null) {
				mileage = "";
			} else {
				mileage = ga.getMILEAGE();
			}
			Arguement argMILEAGE = new Arguement("mileage", mileage);
			// The region comes from Global_Application.getREGION_CODE(), not from NadaRegion.
			Arguement argREGION_CODE = new Arguement("region",
					String.valueOf(Global_Application.getREGION_CODE()));

			ArrayList<String> AddCodeList = ga.getNadaCodes();

			Log.e("AddCodeList:", AddCodeList.toString());

			// Joins the codes with commas; for example ["A","B"] gives "A,B," and the step below
			// trims it to "A,B".
			for (int i = 0; i < AddCodeList.size(); i++) {
				codes += AddCodeList.get(i) + ",";
				Log.e("AddCodesfromAddCodeList", codes);
			}

			// Strips the single trailing comma; an empty list leaves codes as "".
			if (codes.endsWith(",")) {
				codes = codes.substring(0, codes.length() - 1);
			}
			Log.e("AddCodes :", codes);

			Arguement argAddCodes = new Arguement("AddCode",
					codes);

			arguements.add(argRoofTopID);
			arguements.add(argVIN);
			arguements.add(argMILEAGE);
			arguements.add(argREGION_CODE);
			arguements.add(argAddCodes);

			URLTOCALL = "SaveNadaAddsValueForInventory";
		} else {

			Arguement rooftopId = new Arguement("rooftopId", String.valueOf(Global_Application
					.getRoofTopId()));

			Log.e("App ID :", ga.getAppraisalID());
			Arguement appraisalID = new Arguement("appraisalID",
					ga.getAppraisalID());
			Arguement vin;
			// Quick-add appraisals send an empty vin and an empty series; other appraisals send
			// the stored values.
			if(Global_Application.getComingFromThisActivity() instanceof Quickadd){
				vin = new Arguement("vin","");			
			}else{
				vin = new Arguement("vin", ga.getAppraisalVIN());
			}
			Arguement mileage = new Arguement("mileage",
					ga.getAppraisalMileage());
			Arguement year = new Arguement("year", ga.getAppraisalYear());
			Arguement make = new Arguement("make", ga.getAppraisalMake());
			Arguement model = new Arguement("model", ga.getAppraisalModel());
			Arguement series;
			if(Global_Application.getComingFromThisActivity() instanceof Quickadd){
				series = new Arguement("series", "");			
			}else{
				series = new Arguement("series", ga.getAppraisalSeries());
			}			
			// Uses NadaRegion, so a region picked in the spinner is what gets saved.
			Arguement region = new Arguement("region", "" + NadaRegion);
			Arguement uid = new Arguement("uid", Global_Application.UID);
			Arguement stateCodePass = new Arguement("stateCode", "" + NS);
			Arguement nadaCategory = new Arguement("nadaCategory", "" + NC);

			if (adpNadaAdds != null) {
				// The list from returnSelected(true) is sent as nadaCheckedAdds and the list from
				// returnSelected(false) is sent as nadaUncheckedAdds, each comma-joined.
				ArrayList<String> AddCodeList = adpNadaAdds.returnSelected(true);
				Log.e("AddCodeList:", AddCodeList.toString());
				codes = "";
				for (int i = 0; i < AddCodeList.size(); i++) {
					codes += AddCodeList.get(i) + ",";
					Log.e("AddCodesfromAddCodeList", codes);
				}
				NRadaCheckedAdds = codes;

				ArrayList<String> AddCodeList2 = adpNadaAdds
						.returnSelected(false);
				Log.e("AddCodeList:", AddCodeList2.toString());
				codes = "";
				for (int i = 0; i < AddCodeList2.size(); i++) {
					codes += AddCodeList2.get(i) + ",";
					Log.e("AddCodesfromAddCodeList", codes);
				}
				NRadaUncheckedAdds = codes;
				// Trailing commas are stripped only after both lists are built, because codes is
				// reused for each list.
				if (NRadaCheckedAdds.endsWith(",")) {
					NRadaCheckedAdds = NRadaCheckedAdds.substring(0,
							NRadaCheckedAdds.length() - 1);
				}
				if (NRadaUncheckedAdds.endsWith(",")) {
					NRadaUncheckedAdds = NRadaUncheckedAdds.substring(0,
							NRadaUncheckedAdds.length() - 1);
				}

			}
			
			Arguement nadaCheckedCodes = new Arguement(
					"nadaCheckedAdds", "" + NRadaCheckedAdds);
			Arguement nadaUncheckedCodes = new Arguement(
					"nadaUncheckedAdds", "" + NRadaUncheckedAdds);
			
			Arguement isFromApplyAddsFlag = new Arguement("isFromApplyAdds", "" + isFromApplyAdds);

			// Same argument order as FetchNADAValues; only the code lists and the isFromApplyAdds
			// flag differ.
			arguements.add(rooftopId);
			arguements.add(appraisalID);
			arguements.add(vin);
			arguements.add(mileage);
			arguements.add(year);
			arguements.add(make);
			arguements.add(model);
			arguements.add(series);
			arguements.add(region);
			arguements.add(uid);
			arguements.add(stateCodePass);
			arguements.add(nadaCategory);
			arguements.add(nadaCheckedCodes);
			arguements.add(nadaUncheckedCodes);
			arguements.add(isFromApplyAddsFlag);

			URLTOCALL = "FetchNADAValues";

		}

		InteractiveApi.CallMethod(this, URLTOCALL, arguements,
				new InteractiveApi.responseCallBack() {

					@Override
					public void onSuccess(String result) {
						try {

							Log.e("Response SaveNadaAds :", result);

							JSONObject js = new JSONObject(result);

							// get(...).toString() accepts the code whether the server sends it as
							// a number or as a string.
							String ResponseCode = js.get("ResponseCode")
									.toString();
							if (ResponseCode.trim().equalsIgnoreCase("1")) {

								// Every field is read from the first GetNADAValues element; a
								// missing key throws, is caught below, and then no alert or
								// navigation happens.
								Global_Application.NadaPrice = js
										.getJSONArray("GetNADAValues")
										.getJSONObject(0).getString(
												"NADAPrice");
								Global_Application.NADALoanClean = js
										.getJSONArray("GetNADAValues")
										.getJSONObject(0).getString(
												"NADALoanClean");
								Global_Application.NADARetailClean = js
										.getJSONArray("GetNADAValues")
										.getJSONObject(0).getString(
												"NADARetailClean");
								Global_Application.NADATradeInClean = js
										.getJSONArray("GetNADAValues")
										.getJSONObject(0).getString(
												"NADATradeInClean");
								Global_Application.NADAAverageClean = js
										.getJSONArray("GetNADAValues")
										.getJSONObject(0).getString(
												"NADAAverageClean");
								Global_Application.NADARoughClean = js
										.getJSONArray("GetNADAValues")
										.getJSONObject(0).getString(
												"NADARoughClean");
								Global_Application.NADALoanAdj = js
										.getJSONArray("GetNADAValues")
										.getJSONObject(0).getString(
												"NADALoanAdj");
								Global_Application.NADARetailAdj = js
										.getJSONArray("GetNADAValues")
										.getJSONObject(0).getString(
												"NADARetailAdj");
								Global_Application.NADATradeInAdj = js
										.getJSONArray("GetNADAValues")
										.getJSONObject(0).getString(
												"NADATradeInAdj");
								Global_Application.NADAAverageAdj = js
										.getJSONArray("GetNADAValues")
										.getJSONObject(0).getString(
												"NADAAverageAdj");
								Global_Application.NADARoughAdj = js
										.getJSONArray("GetNADAValues")
										.getJSONObject(0).getString(
												"NADARoughAdj");
								Global_Application.NADAMileAdjustment = js
										.getJSONArray("GetNADAValues")
										.getJSONObject(0).getString(
												"NADAMileAdjustment");
								Global_Application.NADAMSRP = js
										.getJSONArray("GetNADAValues")
										.getJSONObject(0).getString(
												"NADAMSRP");
								 Log.v("IN IF","IN IF");
								// Inventory callers are sent forward to Inventory_Detail; all
								// other callers get this response back through setResult.
								if(Global_Application.getComingFromThisActivity() instanceof Inventory_Detail)
							       {
									 Intent i = new Intent(
											 getApplicationContext(),
											 Inventory_Detail.class);
									 ga.setResponseSaveNadaAddInvrntory(result);
									 // Records this screen as the previous one, for later checks
									 // by type on comingFromThisActivity.
									 Global_Application.setComingFromThisActivity(new NadaAdsList());
									 // The intent is handed to Global_Application instead of being
									 // started here.
									 Global_Application.getIsAuthorizedToAccessModule(NadaAdsList.this, i, 0, Global_Application.INVENTORY);
									 overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
							       }	else{
							    	   ga.setResponseSaveNadaAdd(result);
							    	   Global_Application.setComingFromThisActivity(new NadaAdsList());
										// Reuses the launching intent so the caller receives the
										// raw response under "result" along with its original
										// extras.
										Intent intent = getIntent();
										intent.putExtra("result", ""+result);
										setResult(RESULT_OK, intent);	
										finish();
										overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
										
							       }
								
							}else if (ResponseCode.equals("3")) {
								// Code 3 and every other non-1 code show the same alert.
								ga.showAlert("Unable to Save Adds", "DealerPeak Plus",
										NadaAdsList.this, false);
							}

							else {
								ga.showAlert("Unable to Save Adds", "DealerPeak Plus",
										NadaAdsList.this, false);
							}

						}

						catch (Exception e) {

							e.printStackTrace();

						}

					}

					// end of Sucess

					@Override
					public void onFailure(String result) {
						// A failed request shows the same alert as a non-1 response code.
						ga.showAlert("Unable to Save Adds", "DealerPeak Plus",
								NadaAdsList.this, false);
					}// end of failure

				});
	
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Renders from the response cached in the application object rather than making a request. It
	 * fills the value figures, filters adds by their Visible flag, and installs the adapter or
	 * shows "No Adds Found".
	 */
	public void GetAppraisalListFromWeb() {
		try {
			String result = ga.getResponseappraisalwithnada();

			// With no cached response, nothing changes and the list keeps the header only.
			if (result != null && !TextUtils.isEmpty(result)) {
				try {

					JSONObject jobj = new JSONObject(result);

					String ReponseCode = jobj.getString("ResponseCode");

					if (ReponseCode.equals("1")) {

						// A null or empty GetNADAValues skips only the value figures; the adds
						// list below is still processed.
						if (jobj.isNull("GetNADAValues")
								|| jobj.getJSONArray("GetNADAValues").isNull(0)) {

						}

						else {

							JSONObject jsonObject = jobj.getJSONArray(
									"GetNADAValues").getJSONObject(0);

							// Each figure is set only when its key is present and not null;
							// otherwise the text from the layout stays.
							if (!jsonObject.isNull("NADARetailClean")) {
								tvNadaRetailClean.setText(DeskingUtils
										.GetJSONValue(jsonObject,
												"NADARetailClean"));
							}
							if (!jsonObject.isNull("NADARetailAdj")) {
								tvNadaRetailAdjusted.setText(DeskingUtils
										.GetJSONValue(jsonObject,
												"NADARetailAdj"));
							}

							if (!jsonObject.isNull("NADALoanClean")) {
								tvNadaLoanClean.setText(DeskingUtils
										.GetJSONValue(jsonObject,
												"NADALoanClean"));
							}
							if (!jsonObject.isNull("NADALoanAdj")) {
								tvNadaLoanAdjusted.setText(DeskingUtils
										.GetJSONValue(jsonObject, "NADALoanAdj"));
							}

							if (!jsonObject.isNull("NADATradeInClean")) {
								tvNadaTradeInClean.setText(DeskingUtils
										.GetJSONValue(jsonObject,
												"NADATradeInClean"));
							}
							if (!jsonObject.isNull("NADATradeInAdj")) {
								tvNadaTradeInAdjusted.setText(DeskingUtils
										.GetJSONValue(jsonObject,
												"NADATradeInAdj"));
							}

							if (!jsonObject.isNull("NADAAverageClean")) {
								tvNadaAverageClean.setText(DeskingUtils
										.GetJSONValue(jsonObject,
												"NADAAverageClean"));
							}
							if (!jsonObject.isNull("NADAAverageAdj")) {
								tvNadaAverageAdjusted.setText(DeskingUtils
										.GetJSONValue(jsonObject,
												"NADAAverageAdj"));
							}

							if (!jsonObject.isNull("NADARoughClean")) {
								tvNadaRoughClean.setText(DeskingUtils
										.GetJSONValue(jsonObject,
												"NADARoughClean"));
							}
							if (!jsonObject.isNull("NADARoughAdj")) {
								tvNadaRoughAdjusted.setText(DeskingUtils
										.GetJSONValue(jsonObject,
												"NADARoughAdj"));
							}

							if (!jsonObject.isNull("NADAMileAdjustment")) {
								tvNadaMileAdjustment.setText(DeskingUtils
										.GetJSONValue(jsonObject,
												"NADAMileAdjustment"));
							}
							if (!jsonObject.isNull("NADAMSRP")) {
								tvNadaMsrp.setText(DeskingUtils.GetJSONValue(
										jsonObject, "NADAMSRP"));
							}
						}

						// A null NadaAddsList ends the method with the no-data message and leaves
						// adpNadaAdds null.
						if (!jobj.isNull("NadaAddsList")) {
							arNadaAdList = jobj.getJSONArray("NadaAddsList");
						
						} else {
							lvNadaAds.setVisibility(View.GONE);
							tv_nodatafound.setVisibility(View.VISIBLE);
							tv_nodatafound.setText("No Adds Found");
							return;
						}

						Log.i("Appraisal", result);

						// You could encapsulate this setup code into the Adapter
						List<MyStringPair> data = MyStringPair.makeData(10);
						// This adapter is replaced below whenever at least one add is visible.
						MyStringPairAdapter adapter = new MyStringPairAdapter(
								this, data);

						lvNadaAds.setAdapter(adapter);
						
						JSONArray ar = new JSONArray();
						

						// Reset to an empty list; this method adds nothing to it.
						Global_Application.codes = new ArrayList<String>();
						
						for (int i = 0; i < arNadaAdList.length(); i++) {
							
							JSONObject InvListitem = arNadaAdList
									.getJSONObject(i);
							
							// Example: three items with Visible True, False, True and Selected
							// True, True, False give two rows; the first code goes to selectedAdds
							// and the third to unSelectedAdds.
							if(DeskingUtils.GetJSONValue(InvListitem, "Visible").equalsIgnoreCase("True"))
							{
								ar.put(InvListitem);
								if(DeskingUtils.GetJSONValue(InvListitem, "Selected").equalsIgnoreCase("True")) selectedAdds.add(DeskingUtils.GetJSONValue(InvListitem, "Code"));
								else unSelectedAdds.add(DeskingUtils.GetJSONValue(InvListitem, "Code"));
							}

						} 
						
						
						// When every add is hidden, the no-data message shows and adpNadaAdds
						// stays null.
						if(ar.length()==0)
						{
							lvNadaAds.setVisibility(View.GONE);
							tv_nodatafound.setVisibility(View.VISIBLE);
							tv_nodatafound.setText("No Adds Found");
							return;
						}else{
						
					     adpNadaAdds = new JSONNadaAdAdapter(this, ar,selectedAdds,unSelectedAdds,showColumn);
					    lvNadaAds.setAdapter(adpNadaAdds);
						}

					} else if (ReponseCode.equals("4")) {
						lvNadaAds.setVisibility(View.GONE);
						tv_nodatafound.setVisibility(View.VISIBLE);
						tv_nodatafound.setText("No Adds Found");
					} else if (ReponseCode.equals("2")) {
						lvNadaAds.setVisibility(View.GONE);
						tv_nodatafound.setVisibility(View.VISIBLE);
						tv_nodatafound.setText("No Adds Found");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Re-requests values for the current NadaRegion with empty add lists and isFromApplyAdds
	 * "False". It updates only the value figures and not the adds list.
	 */
	public void FetchNADAValues() {
		try {

			ArrayList<Arguement> arguements = new ArrayList<Arguement>();

			Arguement rooftopId = new Arguement("rooftopId", String.valueOf(Global_Application
					.getRoofTopId()));

			Log.e("App ID :", ga.getAppraisalID());
			Arguement appraisalID = new Arguement("appraisalID",
					ga.getAppraisalID());
			Arguement vin;
			if(Global_Application.getComingFromThisActivity() instanceof Quickadd){
				vin = new Arguement("vin","");			
			}else{
				vin = new Arguement("vin", ga.getAppraisalVIN());
			}
			Arguement mileage = new Arguement("mileage",
					ga.getAppraisalMileage());
			Arguement year = new Arguement("year", ga.getAppraisalYear());
			Arguement make = new Arguement("make", ga.getAppraisalMake());
			Arguement model = new Arguement("model", ga.getAppraisalModel());
			Arguement series;
			if(Global_Application.getComingFromThisActivity() instanceof Quickadd){
				series = new Arguement("series", "");			
			}else{
				series = new Arguement("series", ga.getAppraisalSeries());
			}			
			Arguement region = new Arguement("region", "" + NadaRegion);
			Arguement uid = new Arguement("uid", Global_Application.UID);
			Arguement stateCodePass = new Arguement("stateCode", "" + NS);
			Arguement nadaCategory = new Arguement("nadaCategory", "" + NC);
			// Empty code lists and "False" ask only for values, without applying any add
			// selection.
			Arguement nadaCheckedCodes = new Arguement(
					"nadaCheckedAdds", "");
			Arguement nadaUncheckedCodes = new Arguement(
					"nadaUncheckedAdds", "");
			Arguement isFromApplyAdds = new Arguement("isFromApplyAdds", "False");

			arguements.add(rooftopId);
			arguements.add(appraisalID);
			arguements.add(vin);
			arguements.add(mileage);
			arguements.add(year);
			arguements.add(make);
			arguements.add(model);
			arguements.add(series);
			arguements.add(region);
			arguements.add(uid);
			arguements.add(stateCodePass);
			arguements.add(nadaCategory);
			arguements.add(nadaCheckedCodes);
			arguements.add(nadaUncheckedCodes);
			arguements.add(isFromApplyAdds);

			InteractiveApi.CallMethod(this, "FetchNADAValues", arguements,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String rst) {

							try {
								JSONObject jobj = new JSONObject(rst);
																
								String ReponseCode = jobj
										.getString("ResponseCode");

								if (ReponseCode.equals("1")) {

									
									// Replaces the cached response that GetAppraisalListFromWeb
									// reads, so a later render uses the values for the new region.
									ga.setResponseappraisalwithnada(rst);
									Log.v("TAG", "nada values :" + rst);
									
									if (jobj.isNull("GetNADAValues")
											|| jobj.getJSONArray(
													"GetNADAValues").isNull(0)) {

									} else {

										JSONObject jsonObject = jobj
												.getJSONArray(
														"GetNADAValues")
												.getJSONObject(0);

										if (!jsonObject
												.isNull("NADARetailClean")) {
											tvNadaRetailClean
													.setText(DeskingUtils
															.GetJSONValue(
																	jsonObject,
																	"NADARetailClean"));
										}
										if (!jsonObject
												.isNull("NADARetailAdj")) {
											tvNadaRetailAdjusted
													.setText(DeskingUtils
															.GetJSONValue(
																	jsonObject,
																	"NADARetailAdj"));
										}

										if (!jsonObject
												.isNull("NADALoanClean")) {
											tvNadaLoanClean
													.setText(DeskingUtils
															.GetJSONValue(
																	jsonObject,
																	"NADALoanClean"));
										}
										if (!jsonObject.isNull("NADALoanAdj")) {
											tvNadaLoanAdjusted
													.setText(DeskingUtils
															.GetJSONValue(
																	jsonObject,
																	"NADALoanAdj"));
										}

										if (!jsonObject
												.isNull("NADATradeInClean")) {
											tvNadaTradeInClean
													.setText(DeskingUtils
															.GetJSONValue(
																	jsonObject,
																	"NADATradeInClean"));
										}
										if (!jsonObject
												.isNull("NADATradeInAdj")) {
											tvNadaTradeInAdjusted
													.setText(DeskingUtils
															.GetJSONValue(
																	jsonObject,
																	"NADATradeInAdj"));
										}

										if (!jsonObject
												.isNull("NADAAverageClean")) {
											tvNadaAverageClean
													.setText(DeskingUtils
															.GetJSONValue(
																	jsonObject,
																	"NADAAverageClean"));
										}
										if (!jsonObject
												.isNull("NADAAverageAdj")) {
											tvNadaAverageAdjusted
													.setText(DeskingUtils
															.GetJSONValue(
																	jsonObject,
																	"NADAAverageAdj"));
										}

										if (!jsonObject
												.isNull("NADARoughClean")) {
											tvNadaRoughClean
													.setText(DeskingUtils
															.GetJSONValue(
																	jsonObject,
																	"NADARoughClean"));
										}
										if (!jsonObject
												.isNull("NADARoughAdj")) {
											tvNadaRoughAdjusted
													.setText(DeskingUtils
															.GetJSONValue(
																	jsonObject,
																	"NADARoughAdj"));
										}

										if (!jsonObject
												.isNull("NADAMileAdjustment")) {
											tvNadaMileAdjustment
													.setText(DeskingUtils
															.GetJSONValue(
																	jsonObject,
																	"NADAMileAdjustment"));
										}
										if (!jsonObject
												.isNull("NADAMSRP")) {
											tvNadaMsrp.setText(DeskingUtils
													.GetJSONValue(jsonObject,
															"NADAMSRP"));
										}
									}
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						// end of Sucess

						@Override
						public void onFailure(String rst) {

						}// end of failure

					});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		// The first selection comes from setting up the spinner, not from the user
		if (!silentSelection) {

			// SalespersonId holds the regionID stored in GetRegion.
			Salesperson data = (Salesperson) parent.getSelectedItem();
			NadaRegion = data.SalespersonId;
			// Only the value figures refresh; the adds list and its selections stay as they were.
			FetchNADAValues();
			
		} else {

			// Swallows only the first callback; every later pick fetches values.
			silentSelection = false;

		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
	
	  @Override
       public void onBackPressed() 
       {
       	// Returns the launching intent unchanged with RESULT_CANCELED, so the caller gets no
       	// "result" extra.
       	setResult(RESULT_CANCELED, getIntent());
           finish();
           overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
       }
       
       @Override
       public boolean onOptionsItemSelected(MenuItem item) 
       {
       	// The action bar's home arrow behaves exactly like the back key.
       	if (item.getItemId() == android.R.id.home)
       	{
       		onBackPressed();
       		return true;	
       	} 
       	
       	else if (item.getItemId() == R.id.action_Save)
       	{
       		// The Save item posts the current selections; the screen closes only after a
       		// successful response.
       		SaveNadaAddsValue();
       		return true;	
       	}
       	
       	else
       	{
       		return super.onOptionsItemSelected(item);
       	}
   	}
       /*******************************************************************
        * Reloads the content layout when an item is selected.
        ********************************************************************/
       
  	@Override
  	public void selectItem(int position)
      {	
    	  inflater = LayoutInflater.from(this);
    	  // Inflates a fresh copy of the layout and replaces both app and the content frame's
    	  // children with it.
    	  app = inflater.inflate(R.layout.activity_nada_ads_list, null);
	        
	        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
	        frameLayout.removeAllViews();
	       
	        frameLayout.addView(app);

      }
  	
}
