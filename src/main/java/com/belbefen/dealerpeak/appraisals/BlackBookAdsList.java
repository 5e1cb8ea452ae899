/*
 * Shows Black Book prices and a checkable list of Black Book add codes, both parsed from an
 * appraisal response cached on the application object, then sends the user's choice to a web
 * method when Save is pressed. onCreate picks the action-bar page from the previous activity and
 * inflates the layout into the content frame. It sizes text from the screen width, reads region,
 * category and state extras, and then calls GetAppraisalListFromWeb to fill the price views and
 * build adpBlackBook. SaveBlackBookAdds builds one of two argument lists, depending on whether the
 * caller was Inventory_Detail, and calls InteractiveApi.CallMethod. On success it copies the
 * returned values into static Global_Application fields and moves on.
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
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.ZBarScannerActivity;
import com.belbefen.dealerpeak.appraisals.adapter.JSONBlackBookAdsAdapter;
import com.belbefen.dealerpeak.inventory.Inventory_Detail;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity hosted inside CustomActionBar's content frame; its Save action is wired through
 * onOptionsItemSelected.
 */
public class BlackBookAdsList extends CustomActionBar 
{

	/**
	 * Root of the inflated layout; onCreate inflates it only while null, and selectItem replaces
	 * it unconditionally.
	 */
	View app;

	TextView tv_nodatafound;

	ListView list;

	/**
	 * Static, so the last onCreate's display size is shared by every instance of this class.
	 */
	static int width,height;
	static int defaultPadding=10;
	/**
	 * Pixel sizes as fixed percentages of the screen, truncated by the int cast; for example a
	 * width of 720 gives widthPercent81 = (int)(720 * 81.25 / 100) = 585.
	 */
	int widthPercent9,heightPercent9,heightPercent10,widthPercent16,widthPercent81,widthPercent69,widthPercent74,heightPercent74,heightPercent81,heightPercent19,widthPercent19;
	int heightPercent2;

	/**
	 * textsize and textsize1 are picked from the exact screen width in onCreate; top_padding is
	 * chosen in the same branches.
	 */
	int textsize=0,paddingWidth,paddingHeight,top_padding=0,textsize1 =0;


	//Global Declaration 
	Global_Application ga;
	/**
	 * Defaults to "3" and is replaced only by a non-empty NR extra.
	 */
	String NadaRegion ="3";
	
	
	/**
	 * Overwritten by the NR extra whenever extras exist, so it can become null if that key is
	 * missing.
	 */
	String responseRegion ="3";
	String stateCode = "TX";
	Display displaymertic;
	/**
	 * Sent as bbCategory on save; a null value from the Cat extra is sent as an empty string.
	 */
	String category = "";


	LayoutInflater inflater;
	/**
	 * Full add list from the response, including entries whose Visible flag is not True.
	 */
	JSONArray arBBAdList;

	/**
	 * Price grid; the Retail views are filled from the BBWholesale* keys and the TradeIn views
	 * from the BBTradeIn* keys.
	 */
	TextView tvBlackBookRetailExtraClean, tvBlackBookRetailClean, tvBlackBookRetailAverage, tvBlackBookRetailRough, tvBlackBookRetailMileageAdj;
	TextView tvBlackBookTradeInExtraClean, tvBlackBookTradeInClean, tvBlackBookTradeInAverage, tvBlackBookTradeInRough;
	
	/**
	 * Codes of visible adds split by their Selected flag; both lists are handed to the adapter and
	 * are appended to, never cleared, on each parse.
	 */
	ArrayList<String> selectedAdds=new ArrayList<String>();
	ArrayList<String> unSelectedAdds=new ArrayList<String>();
	
	/**
	 * Stays null until GetAppraisalListFromWeb parses a response with code "1"; while null, the
	 * save request carries empty checked and unchecked add lists.
	 */
	JSONBlackBookAdsAdapter adpBlackBook = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Default page, kept when none of the checks below match.
		super.setSelectedPage(CustomActionBar.PAGE_PENDING_APPRAISALS,"Save");

		try
		{
			inflater=LayoutInflater.from(this);
			// Display width and height in pixels; the text-size branches below depend on exact
			// values.
			displaymertic = getWindowManager().getDefaultDisplay();
			height = displaymertic.getHeight();
			width = displaymertic.getWidth();

			// First match wins, so a caller that is Inventory_Detail gets the inventory page even
			// if the pending or completed appraisal flags are also set.
			if(Global_Application.getComingFromThisActivity() instanceof Inventory_Detail)
			{
				super.setSelectedPage(CustomActionBar.PAGE_INVENTORY,"Save");
			}
			else if(Global_Application.comingFromThisActivity instanceof Quickadd)
			{
				super.setSelectedPage(CustomActionBar.PAGE_QUICKADD,"Save");
			}
			else if(Global_Application.comingFromThisActivity instanceof Add_By_Vin)
			{
				super.setSelectedPage(CustomActionBar.PAGE_ADD_BY_VIN,"Save");
			}
			else if(Global_Application.comingFromThisActivity instanceof ZBarScannerActivity)
			{
				super.setSelectedPage(CustomActionBar.PAGE_VIN_SCAN,"Save");
			}
			else if(Global_Application.isPendingAppraisal)
			{
				super.setSelectedPage(CustomActionBar.PAGE_PENDING_APPRAISALS,"Save");
			}
			else if(Global_Application.isCompletedAppraisal)
			{
				super.setSelectedPage(CustomActionBar.PAGE_COMPLETE_APPRAISALS,"Save");
			}
	
			getSupportActionBar().setTitle("Blackbook Adds");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
	
			// Must be assigned before GetAppraisalListFromWeb and SaveBlackBookAdds, which both
			// read from it.
			ga=(Global_Application) getApplication();
	
			// On a fresh activity app is null, so the layout is inflated and the content frame is
			// cleared first so that only this screen shows.
			if(app==null)
			{
				app=inflater.inflate(R.layout.blackbookadslist, null);
	
				FrameLayout frm=(FrameLayout) findViewById(R.id.content_frame);
				frm.removeAllViews();
				frm.addView(app);
			}
	
			// For example a height of 1280 gives (int)(1280 * 2.084 / 100) = 26.
			heightPercent2=(int)(height * 2.084/100);
	
			widthPercent81=(int)(width * 81.25 / 100);
			widthPercent74=(int)(width * 74.48 / 100);
			widthPercent19=(int)(width * 18.75/ 100);
			widthPercent9=(int)(width * 9.38 / 100);
	
			heightPercent10=(int)(height * 10.42/ 100);
			widthPercent16=(int)(width * 15.63/ 100);
	
			heightPercent81=(int)(height * 81.25 / 100);
			heightPercent74=(int)(height * 74.48 / 100);
			heightPercent19=(int)(height * 18.75/ 100);
			heightPercent9=(int)(height * 9.38 / 100);
	
			widthPercent69=(int)(width * 68.75 / 100);
	
			// Only exact widths match; any other width, such as 1080, falls to the last branch and
			// gets the smallest sizes, 13 and 8.
			if(width==320)
			{
				textsize=15;
				textsize1=10;
				top_padding=heightPercent2;
			}	
	
			else if(width==480)	
			{
				textsize=17;
				textsize1 = 12;
				top_padding=paddingHeight;
			}
	
			else if(width ==540)	
			{
				textsize=17;
				textsize1 = 12;
				top_padding=paddingHeight;
			}
	
			else if(width ==720)	
			{	
				textsize=19;
				textsize1 = 14;
				top_padding=paddingHeight;
			}
	
			else
			{
				textsize=13;
				textsize1 = 8;
				top_padding=paddingHeight;
			}
	
			list=(ListView) app.findViewById(R.id.list_blackbookAdd_test);
	
			tv_nodatafound=(TextView) app.findViewById(R.id.tv_nodatafound);
			tv_nodatafound.setTypeface(face);
	
			tvBlackBookRetailExtraClean = (TextView) app.findViewById(R.id.tvBlackBookRetailExtraClean_appraisaldetails);
			tvBlackBookRetailClean = (TextView) app.findViewById(R.id.tvBlackBookRetailClean_appraisaldetails);
			tvBlackBookRetailAverage = (TextView) app.findViewById(R.id.tvBlackBookRetailAverage_appraisaldetails);
			tvBlackBookRetailRough = (TextView) app.findViewById(R.id.tvBlackBookRetailRough_appraisaldetails);
			tvBlackBookRetailMileageAdj = (TextView) app.findViewById(R.id.tvBlackBookRetailMileageAdj_appraisaldetails);
	
			tvBlackBookTradeInExtraClean = (TextView) app.findViewById(R.id.tvBlackBookTradeInExtraClean_appraisaldetails);
			tvBlackBookTradeInClean = (TextView) app.findViewById(R.id.tvBlackBookTradeInClean_appraisaldetails);
			tvBlackBookTradeInAverage = (TextView) app.findViewById(R.id.tvBlackBookTradeInAverage_appraisaldetails);
			tvBlackBookTradeInRough = (TextView) app.findViewById(R.id.tvBlackBookTradeInRough_appraisaldetails);
	
	
			TextView column_header = new TextView(this);
			TextView column_header2 = (TextView) app.findViewById(R.id.column_header2);
			TextView column_header3 = (TextView) app.findViewById(R.id.column_header3);
			TextView column_header4 = (TextView) app.findViewById(R.id.column_header4);
	
			column_header.setText(" ");
			column_header.setTextSize(textsize);
			column_header.setTextColor(Color.rgb(110, 109, 109));
			column_header.setTypeface(face);
			column_header.setMaxLines(1);
			column_header.setSingleLine(true);
			column_header.setEllipsize(TextUtils.TruncateAt.END);
			column_header2.setPadding(0, paddingHeight, paddingWidth, paddingHeight);
	
	
			column_header2.setText("Description");
			column_header2.setTextColor(Color.rgb(110, 109, 109));
			column_header2.setTypeface(face);
			column_header2.setMaxLines(1);
			column_header2.setSingleLine(true);
			column_header2.setEllipsize(TextUtils.TruncateAt.END);
			column_header2.setPadding(0, paddingHeight, paddingWidth, paddingHeight);
	
			column_header3.setText("Amount");
			column_header3.setTextColor(Color.rgb(110, 109, 109));
			column_header3.setTypeface(face);
			column_header3.setMaxLines(1);
			column_header3.setSingleLine(true);
			column_header3.setEllipsize(TextUtils.TruncateAt.END);
			column_header3.setPadding(0, paddingHeight, paddingWidth, paddingHeight);
	
			// Header 4 keeps whatever text the layout gives it; only its style is set here.
			column_header4.setTextColor(Color.rgb(110, 109, 109));
			column_header4.setTypeface(face);
			column_header4.setMaxLines(1);
			column_header4.setSingleLine(true);
			column_header4.setEllipsize(TextUtils.TruncateAt.END);
			column_header4.setPadding(0, paddingHeight, paddingWidth, paddingHeight);
	
			// Read region, category and state from the intent extras
			Bundle extras = getIntent().getExtras();
	
			// Without extras the field defaults stay: region "3", category empty and state "TX".
			if (extras != null) 
			{
				responseRegion = extras.getString("NR");
				category = extras.getString("Cat");
				stateCode = extras.getString("NS");
			}
	
			// Keeps NadaRegion at its default when NR is missing or empty.
			if(responseRegion != null && !TextUtils.isEmpty(responseRegion))
			{
				NadaRegion = responseRegion;
			}
	
	
			// Must run after the views above are found, because it writes prices into them and
			// sets the list adapter.
			GetAppraisalListFromWeb();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Some problem occured. Try Again!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The Save BlackBook Adds functionality
	 */
	public void SaveBlackBookAdds()
	{
		// Exceptions while building the arguments are printed and nothing is sent.
		try
		{
			final ArrayList<Arguement> arg1 = new ArrayList<Arguement>();
			String methodName="";

			// The inventory path sends the codes held by ga.getBlackBookCodes(), not the
			// checkboxes in this screen's adapter.
			if(Global_Application.getComingFromThisActivity() instanceof Inventory_Detail)
			{
				methodName = "SaveBlackBookAddsValueForInventory";

				final Arguement rooftopId=new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
				final Arguement Vin=new Arguement("Vin", ga.getVIN());
				final Arguement mileage=new Arguement("mileage", ga.getMILEAGE());
				final Arguement regionId=new Arguement("region", String.valueOf(Global_Application.getREGION_CODE() ));

				String strings = "";

				ArrayList<String> alist = ga.getBlackBookCodes();

				Log.e("BBCodeList:", alist.toString());
				{
					// Joins the codes with commas and trims the trailing one: [A, B] gives "A,B,"
					// and then "A,B"; an empty list gives an empty string.
					for (int i = 0; i < alist.size(); i++) 
					{
						strings = strings + alist.get(i)+",";
						Log.e("AddCodesfromBBCodeList:", strings);
					}
					if(strings.endsWith(","))
					{
						strings = strings.substring(0, strings.length() -1);
					}

					Log.e("AddCodes :", strings);

					final Arguement addCode=new Arguement("AddCode", strings);

					arg1.add(rooftopId);
					arg1.add(Vin);
					arg1.add(mileage);
					arg1.add(regionId);
					arg1.add(addCode);
				}
			}
			else
			{
				// The appraisal path sends the vehicle details stored on ga together with the
				// current checked and unchecked add codes.
				methodName = "FetchBlackBookValues";

				final Arguement rooftopId=new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));

				Log.e("App ID :", ga.getAppraisalID());
				final Arguement appraisalID=new Arguement("appraisalID", ga.getAppraisalID());
				final Arguement vin=new Arguement("vin", ga.getAppraisalVIN());
				final Arguement mileage=new Arguement("mileage", ga.getAppraisalMileage());
				final Arguement year=new Arguement("year", ga.getAppraisalYear());
				final Arguement make=new Arguement("make", ga.getAppraisalMake());
				final Arguement model=new Arguement("model", ga.getAppraisalModel());
				final Arguement series=new Arguement("series", ga.getAppraisalSeries());
				final Arguement bbCategory=new Arguement("bbCategory", category == null ? "" : category);
				// Defaults to empty values so the request always carries both add keys, even
				// before the adapter exists.
				Arguement bbCheckedAdds = new Arguement("bbCheckedAdds", "");
				Arguement bbUncheckedAdds = new Arguement("bbUncheckedAdds","");
				
				if(adpBlackBook!=null){
					// This local list shadows the selectedAdds field; it holds the adapter's
					// returnSelected(true) result, joined with commas the same way as above.
					ArrayList<String> selectedAdds=adpBlackBook.returnSelected(true);
					String addCodeListIn = "";
					Log.e("BBCodeList:", selectedAdds.toString());
					for (int i = 0; i < selectedAdds.size(); i++) 
					{
						addCodeListIn = addCodeListIn + selectedAdds.get(i)+",";
						Log.e("AddCodesfromBBCodeList:", addCodeListIn);
					}

					if(addCodeListIn.endsWith(","))
					{
						addCodeListIn = addCodeListIn.substring(0, addCodeListIn.length() -1);
					}

					// returnSelected(false) is joined the same way into the unchecked list.
					ArrayList<String> unselectedAdds=adpBlackBook.returnSelected(false);
					String addCodeListOut = "";
					for (int i = 0; i < unselectedAdds.size(); i++) 
					{
						addCodeListOut = addCodeListOut + unselectedAdds.get(i)+",";
						Log.e("AddCodesfromBBCodeList:", addCodeListOut);
					}

					if(addCodeListOut.endsWith(","))
					{
						addCodeListOut = addCodeListOut.substring(0, addCodeListOut.length() -1);
					}
					bbCheckedAdds = new Arguement("bbCheckedAdds", "" + addCodeListIn);
					bbUncheckedAdds = new Arguement("bbUncheckedAdds","" + addCodeListOut);
				
				}
				// Always "True" on this path.
				final Arguement isFromApplyAdds=new Arguement("isFromApplyAdds", "True");

				arg1.add(rooftopId);
				arg1.add(appraisalID);
				arg1.add(vin);
				arg1.add(mileage);
				arg1.add(year);
				arg1.add(make);
				arg1.add(model);
				arg1.add(series);
				arg1.add(bbCategory);
				arg1.add(bbCheckedAdds);
				arg1.add(bbUncheckedAdds);
				arg1.add(isFromApplyAdds);
			}

			// The result arrives in a callback, so the screen stays as it is until onSuccess or
			// onFailure runs.
			InteractiveApi.CallMethod(BlackBookAdsList.this,methodName, arg1, new InteractiveApi.responseCallBack() {

				@Override
				public void onSuccess(String result) 
				{
					try
					{
						Log.e("RespnseSaveBlackBookAd:", result);
						JSONObject AddValues = new JSONObject(result);

						// find response code
						String ResponseCode = AddValues.get("ResponseCode").toString();
						Log.v("check res code",ResponseCode);

						// Success needs code "1" after trimming and ignoring case; the "3" check
						// below is an exact match.
						if (ResponseCode.trim().equalsIgnoreCase("1")) 
						{
							//bb values
							Global_Application.BlackBookPrice =
									AddValues.getJSONArray("GetBlackBookValues").getJSONObject(0).getString("BBMSRP");

							Global_Application.BlackBookWholesaleExtraClean =
									AddValues.getJSONArray("GetBlackBookValues").getJSONObject(0).getString("BBWholesaleXC");

							Global_Application.BlackBookWholesaleClean = 
									AddValues.getJSONArray("GetBlackBookValues").getJSONObject(0).getString("BBWholesaleClean");

							Global_Application.BlackBookWholesaleAverage = 
									AddValues.getJSONArray("GetBlackBookValues").getJSONObject(0).getString("BBWholesaleAverage");

							Global_Application.BlackBookWholesaleRough = 
									AddValues.getJSONArray("GetBlackBookValues").getJSONObject(0).getString("BBWholesaleRough");

							Global_Application.BlackBookTradeInExtraClean = 
									AddValues.getJSONArray("GetBlackBookValues").getJSONObject(0).getString("BBTradeInXC");

							Global_Application.BlackBookTradeInClean = 
									AddValues.getJSONArray("GetBlackBookValues").getJSONObject(0).getString("BBTradeInClean");

							Global_Application.BlackBookTradeInAverage = 
									AddValues.getJSONArray("GetBlackBookValues").getJSONObject(0).getString("BBTradeInAverage");

							Global_Application.BlackBookTradeInRough = 
									AddValues.getJSONArray("GetBlackBookValues").getJSONObject(0).getString("BBTradeInRough");

							// Decides the destination again at response time: the inventory detail
							// screen, or an alert that carries this activity's intent.
							if(Global_Application.getComingFromThisActivity() instanceof Inventory_Detail)
							{
								final Intent i = new Intent(getApplicationContext(),Inventory_Detail.class);
								ga.setResponseSaveBlackBookAddInvrntory(result);
								// Stores a new, unstarted instance of this class as the
								// previous-activity marker, not this running activity.
								Global_Application.setComingFromThisActivity(new BlackBookAdsList()); //current activity
								Global_Application.getIsAuthorizedToAccessModule(BlackBookAdsList.this, i, 0, Global_Application.INVENTORY);
								overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
							}
							else
							{
								ga.setResponseSaveBlackBoookAdd(result);
								Global_Application.setComingFromThisActivity(new BlackBookAdsList()); //current activity
								// Reuses this activity's own intent, with the raw response added
								// under "result", as the intent handed to showAlert.
								Intent i = getIntent();
								i.putExtra("result", ""+result);
								ga.showAlert("Adds Saved Successfully", "DealerPeak Plus",BlackBookAdsList.this,true, i);
							}
						}

						// show message that appraisal with same vin already exist
						else if (ResponseCode.equals("3")) 
						{
							Log.e("Res Code:", ResponseCode + " Appraisal with same VIN already exist");
							ga.showAlert("Appraisal with same VIN already exist","DealerPeak Plus",BlackBookAdsList.this,false);
						}
						// if unable to save adds
						else 
						{
							// Any code other than "1" or "3" is reported as a failed save.
							ga.showAlert("Unable to save Adds","DealerPeak Plus",BlackBookAdsList.this,false);
						}

					}catch (Exception e) 
					{
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(String result) {
					// Transport failures show the same message as an unknown response code.
					ga.showAlert("Unable to save Adds","DealerPeak Plus",BlackBookAdsList.this,false);
				}
			});
		}catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	public void checkres(String xmlData)
	{
		try{
			// Only logs its argument.
			Log.v("check res",xmlData);
		}catch (Exception e) {
			e.printStackTrace();
			Log.v("ERROR = ", e.toString());
		}
	}


	/**
	 * Reads the cached appraisal response from ga rather than making a network call, then fills
	 * the price views and the list adapter.
	 */
	public void GetAppraisalListFromWeb() 
	{
		try 
		{
			String response = ga.getResponseappraisalwithblackbook();

			// With no cached response nothing is parsed, adpBlackBook stays null and the no-data
			// view keeps its layout visibility.
			if(response != null && !TextUtils.isEmpty(response))
			{
				try 
				{
					// parse black book values and adds
					JSONObject obj = new JSONObject(response);
					String responseCode = obj.getString("ResponseCode");

					if (responseCode.equals("1")) 
					{
						// Both checks guard the getJSONObject(0) call below against a null array
						// or a null first element.
						if(!obj.isNull("GetBlackBookValues") && !obj.getJSONArray("GetBlackBookValues").isNull(0))
						{
						JSONObject bbPrices = obj.getJSONArray("GetBlackBookValues").getJSONObject(0);
						
						
						// Each price is set only when its key is present and non-null; otherwise
						// the view keeps its layout text.
						if(!bbPrices.isNull("BBWholesaleXC"))
							tvBlackBookRetailExtraClean.setText(bbPrices.getString("BBWholesaleXC"));
						if(!bbPrices.isNull("BBTradeInXC"))
							tvBlackBookTradeInExtraClean.setText(bbPrices.getString("BBTradeInXC"));

						if(!bbPrices.isNull("BBWholesaleClean"))
							tvBlackBookRetailClean.setText(bbPrices.getString("BBWholesaleClean"));
						if(!bbPrices.isNull("BBTradeInClean"))
							tvBlackBookTradeInClean.setText(bbPrices.getString("BBTradeInClean"));

						if(!bbPrices.isNull("BBWholesaleAverage"))
							tvBlackBookRetailAverage.setText(bbPrices.getString("BBWholesaleAverage"));
						if(!bbPrices.isNull("BBTradeInAverage"))
							tvBlackBookTradeInAverage.setText(bbPrices.getString("BBTradeInAverage"));

						if(!bbPrices.isNull("BBWholesaleRough"))
							tvBlackBookRetailRough.setText(bbPrices.getString("BBWholesaleRough"));
						if(!bbPrices.isNull("BBTradeInRough"))
							tvBlackBookTradeInRough.setText(bbPrices.getString("BBTradeInRough"));
						
						// Set without a null check and taken through DeskingUtils.GetJSONValue
						// instead.
						tvBlackBookRetailMileageAdj.setText(DeskingUtils.GetJSONValue(bbPrices, "BlackBookMileadjustment"));
						}
						if(!obj.isNull("BlackBookAddsList"))
						{
							arBBAdList = obj.getJSONArray("BlackBookAddsList");

							JSONArray arVisibleBBAdList = new JSONArray();

							Log.i("Appraisal", response);
							// Resets the shared code list to a new empty list; this method does
							// not fill it.
							Global_Application.bbcodes = new ArrayList<String>();
							
							// Only entries whose Visible is True, ignoring case, reach the
							// adapter. For example, with Visible True/False/True and Selected True
							// on the first entry, selectedAdds gets code 1, unSelectedAdds gets
							// code 3, and the adapter shows 2 rows.
							for (int z = 0; z < arBBAdList.length(); z++) 
							{
								JSONObject json = arBBAdList.getJSONObject(z);
								final String isVisible = DeskingUtils.GetJSONValue(json, "Visible");
								if(isVisible.equalsIgnoreCase("True")){
									arVisibleBBAdList.put(json);
									if(DeskingUtils.GetJSONValue(json, "Selected").equalsIgnoreCase("True"))
										selectedAdds.add(DeskingUtils.GetJSONValue(json, "Code"));
									else
										unSelectedAdds.add(DeskingUtils.GetJSONValue(json, "Code"));
									
								}
								
							}
							// With no visible entries, an adapter over an empty array is set so
							// the list is cleared.
							if( arVisibleBBAdList.length() == 0)
							{	
								adpBlackBook = new JSONBlackBookAdsAdapter(this, new JSONArray());
								list.setAdapter(adpBlackBook);
							}
							else
							{	
								adpBlackBook = new JSONBlackBookAdsAdapter(this, arVisibleBBAdList, selectedAdds, unSelectedAdds);
								list.setAdapter(adpBlackBook);
							}
						}
						else
						{
							adpBlackBook =new JSONBlackBookAdsAdapter(this, new JSONArray());
							list.setAdapter(adpBlackBook);
						}

					}
					else if (responseCode.equals("4")) 
					{
						list.setVisibility(View.GONE);
						tv_nodatafound.setVisibility(View.VISIBLE);
						tv_nodatafound.setText("No Black Book Adds found.");
					} 
					else if (responseCode.equals("2")) 
					{
						list.setVisibility(View.GONE);
						tv_nodatafound.setVisibility(View.VISIBLE);
						tv_nodatafound.setText("No Black Book Adds found.");
					}

					// Shows the no-data view whenever there is no adapter or it has no rows, so it
					// also ends up visible for codes "2" and "4".
					if (adpBlackBook == null || adpBlackBook.isEmpty()) 
					{

						tv_nodatafound.setVisibility(View.VISIBLE);
					} 
					else 
					{

						tv_nodatafound.setVisibility(View.GONE);
					}

				} catch (Exception e) 
				{
					e.printStackTrace();
				}	
			}

		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}


	@Override
	protected void onPause() 
	{
		super.onPause();

	}

	@Override
	public void onBackPressed() 
	{	
		// Back reports RESULT_CANCELED to the caller and closes with a slide animation.
		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{	
		// The home arrow behaves like Back.
		if (item.getItemId() == android.R.id.home) 
		{	
			onBackPressed();
			return true;
		}

		// The Save item triggers SaveBlackBookAdds; other items go to CustomActionBar.
		if(item.getItemId()==R.id.action_Save)
		{
			SaveBlackBookAdds();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void selectItem(int position) 
	{

		// Inflates a fresh copy of the layout into the content frame and replaces app; this method
		// neither looks up views nor reloads data.
		inflater=LayoutInflater.from(this);

		app=inflater.inflate(R.layout.blackbookadslist, null);

		FrameLayout frm=(FrameLayout) findViewById(R.id.content_frame);
		frm.removeAllViews();
		frm.addView(app);
	}
}
