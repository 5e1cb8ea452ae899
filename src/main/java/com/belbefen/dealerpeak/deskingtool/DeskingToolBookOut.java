/*
 * Shows a vehicle valuation report for the current stock unit in a WebView and lets the user print
 * it. onCreate attaches the layout and calls GetBookOutForDesking, which sends rooftop, selected
 * book, stock number and user to the GetBookOutForDesking service through InteractiveApi. In the
 * callback, ResponseCode picks a branch. Codes 1, 3 and 5 copy values from their JSON array into
 * fields; one of the html builder methods turns those fields and the vehicle statics in
 * Global_Application into one HTML string in summary, which is then loaded into the WebView. Code
 * 8 renders a message page the same way, code 7 opens a trim picker and reloads when it returns
 * OK, and the remaining codes raise alerts. The print menu item hands the WebView's current page
 * to the Android print framework.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity built on CustomActionBar. Its instance fields carry each parsed response from the
 * network callback to the HTML builders, so a builder renders whatever values the last matching
 * response stored in them.
 */
public class DeskingToolBookOut extends CustomActionBar implements
		View.OnClickListener {

	/**
	 * Root view inflated from deskingtool_bookout. onCreate inflates it only while it is null, and
	 * selectItem always replaces it with a fresh inflation.
	 */
	View app;
	/**
	 * Application object cast from getApplication(). It is assigned in onCreate before the request
	 * goes out, because several response branches call its instance showAlert.
	 */
	Global_Application global_app;
	LayoutInflater inflater;
	/**
	 * The WebView inside app that shows the report. Every rendering branch loads summary into it,
	 * and the print action prints its current page.
	 */
	WebView Bookout;
	/**
	 * Twelve values from element 0 of GetNADAValues plus the top-level PrintedBy and PrintedOn.
	 * They are set only for ResponseCode 1 and read only by htmlFunNada.
	 */
	String MSRP, adjtMileage, RoughValue, RoughAdj, AvgTradeInValue,
			AvgTradeInAdj, TradeInValue, TradeinAdj, LoanValue, LoanAdj,
			RetailValue, RetailAdj, PrintedOn, PrintedBy;

	/**
	 * Twelve values from element 0 of GetKBBValues, set for ResponseCode 5 and read by HtmlFunKBB.
	 * errorBlackBook also reads KBBMileAdjustment, so a code 8 page shows whatever a code 5
	 * response left in it.
	 */
	String KBBAuctionExcellent, KBBAuctionVeryGood, KBBAuctionGood,
			KBBAuctionFair, KBBFPP, KBBTradeInExcellent, KBBTradeInVeryGood,
			KBBTradeInGood, KBBTradeInFair, KBBMileAdjustment, KBBBase,
			KBBAddsCondition;

	/**
	 * The HTML document built by one of the four builder methods. Each rendering branch must build
	 * it before calling loadDataWithBaseURL, because the load reads this field.
	 */
	String summary;

	/**
	 * Values from element 0 of GetBlackBookValues, set for ResponseCode 3 and read by htmlFunBB.
	 */
	String BBWholesaleClean, BBWholesaleAverage, BBWholesaleRough,
			BBWholesaleRetail, BBTradeInClean, BBTradeInAverage,
			BBTradeInRough, BBTradeInRetail, BBMSRP, BBMileAdjustment;
	/**
	 * Holds the values array of the response that arrived last, whichever book it belongs to. Only
	 * its element at index 0 is ever read.
	 */
	JSONArray jsonarray;
	/**
	 * Accessory list from NadaAddsList. It is parsed only when that key holds something other than
	 * the text null or an empty string.
	 */
	JSONArray NADAjsonarray;
	/**
	 * HTML fragment for the accessory table, embedded by htmlFunNada. It is set to empty when the
	 * response carries no accessories.
	 */
	String table = "";

	/**
	 * dynamictable collects accessory rows by string concatenation inside the loop. PrintOn and
	 * PrintBy hold the printed-on and printed-by text for the code 3 and code 5 layouts and the
	 * error page; the code 1 layout uses PrintedOn and PrintedBy instead.
	 */
	String dynamictable = "", PrintOn, PrintBy;
	/**
	 * Request code passed to startActivityForResult for the trim picker and matched again in
	 * onActivityResult.
	 */
	int CALL_FOR_TRIM = 8475;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// super.onCreate runs first so that CustomActionBar has set up its content_frame and
		// action bar before this screen adds to them.
		super.onCreate(savedInstanceState);
		super.setSelectedPage(CustomActionBar.PAGE_DESKINGTOOL, "Print");
		// All setup sits inside one try block, so any failure, such as a missing view or a null
		// support action bar, ends in a short toast instead of a crash.
		try {
			inflater = LayoutInflater.from(this);
			getSupportActionBar().setTitle("Book Out");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());
			if (app == null) {
				// The layout is inflated with a null parent and only added to the frame
				// afterwards.
				app = inflater.inflate((R.layout.deskingtool_bookout),
						null);
				// Clears whatever content_frame held before, so the frame shows only this report's
				// layout.
				FrameLayout layout = (FrameLayout) findViewById(R.id.content_frame);
				layout.removeAllViews();
				layout.addView(app);
			}
			// Assigned before the request is sent, because the response branches call
			// global_app.showAlert.
			global_app = (Global_Application) getApplication();

			// Looked up inside app, the layout that was just attached, and not on the activity
			// itself.
			Bookout = (WebView) app.findViewById(R.id.webView_BO);

			// Sent last, once Bookout and global_app exist, because the response handler uses both
			// of them.
			GetBookOutForDesking();
		} catch (Exception ex) {

			Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Each print job started by createWebPrintJob is appended here. In this class the list is only
	 * ever added to.
	 */
	ArrayList<PrintJob> mPrintJobs = new ArrayList<PrintJob>();

	/**
	 * Builds six request arguments from Global_Application statics and calls the remote method.
	 * All parsing and rendering happen in the callback, and nothing is shown by this method
	 * directly.
	 */
	public void GetBookOutForDesking() {
		try {

			ArrayList<Arguement> aParam = new ArrayList<Arguement>();

			// rooftopId is sent as the decimal string of getRoofTopId().
			Arguement aArgument = new Arguement("rooftopId",
					String.valueOf(Global_Application.getRoofTopId()));
			Arguement aArgument1 = new Arguement("selectedBook",
					Global_Application.SelectedBook);
			Arguement aArgument2 = new Arguement("stockNumber",
					Global_Application.STOCK);
			// dealId and subDealId are always sent as empty strings.
			Arguement aArgument3 = new Arguement("dealId", "");
			Arguement aArgument4 = new Arguement("subDealId", "");
			// A null dealer name becomes an empty userId, so the argument never carries a null
			// value.
			Arguement aArgument5 = new Arguement(
					"userId",
					Global_Application.getDealername() != null ? Global_Application
							.getDealername() : "");

			aParam.add(aArgument);

			aParam.add(aArgument1);
			aParam.add(aArgument2);
			aParam.add(aArgument3);
			aParam.add(aArgument4);
			aParam.add(aArgument5);

			// The string GetBookOutForDesking names the remote call. The result comes back through
			// onSuccess or onFailure and not as a return value.
			InteractiveApi.CallMethod(DeskingToolBookOut.this,
					"GetBookOutForDesking", aParam,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(final String result) {

							// A null or empty body skips parsing entirely and shows the No Data
							// Found alert through the three-argument static showAlert.
							if (result != null && !result.equals("")) {
								// Every JSON read below can throw when a key or an array element
								// is absent. All such failures end in the catch block that prints
								// the stack trace and shows a toast.
								try {

									// The whole body must parse as a JSON object; anything else
									// throws straight into the catch.
									JSONObject json = new JSONObject(result);

									// ResponseCode and ResponseMsg are read with getString, so a
									// response missing either key throws before any branch runs.
									// Codes are compared as strings, so the server must send 1,
									// not 1.0.
									String ResponseCode = json
											.getString("ResponseCode");
									String ResponseMsg = json
											.getString("ResponseMsg");

										// Code 1 is the GetNADAValues branch. Each value is read
										// from element 0, so an empty array throws and ends in the
										// toast with no page rendered.
										if (ResponseCode.equals("1")) {

											jsonarray = json
													.getJSONArray("GetNADAValues");

											// MSRP and adjtMileage fill the header cells for the
											// book MSRP and the odometer adjustment. The ten
											// values after them fill the five-column value grid in
											// htmlFunNada.
											MSRP = jsonarray.getJSONObject(0)
													.getString("NADAMSRP");

											adjtMileage = jsonarray
													.getJSONObject(0)
													.getString(
															"NADAMileAdjustment");

											RoughValue = jsonarray
													.getJSONObject(0)
													.getString("NADARoughClean");

											RoughAdj = jsonarray
													.getJSONObject(0)
													.getString("NADARoughAdj");

											AvgTradeInValue = jsonarray
													.getJSONObject(0)
													.getString(
															"NADAAverageClean");

											AvgTradeInAdj = jsonarray
													.getJSONObject(0)
													.getString("NADAAverageAdj");

											TradeInValue = jsonarray
													.getJSONObject(0)
													.getString(
															"NADATradeInClean");

											TradeinAdj = jsonarray
													.getJSONObject(0)
													.getString("NADATradeInAdj");

											LoanValue = jsonarray
													.getJSONObject(0)
													.getString("NADALoanClean");

											LoanAdj = jsonarray
													.getJSONObject(0)
													.getString("NADALoanAdj");

											RetailValue = jsonarray
													.getJSONObject(0)
													.getString(
															"NADARetailClean");

											RetailAdj = jsonarray
													.getJSONObject(0)
													.getString("NADARetailAdj");

											// PrintedBy and PrintedOn are read from the top-level
											// object, not from the array element.
											PrintedBy = json
													.getString("PrintedBy");
											PrintedOn = json
													.getString("PrintedOn");

											// Read as a string first so that an absent or null
											// list can be detected before getJSONArray is tried.
											String jsonNadalist = json
													.getString("NadaAddsList");

											Log.e("jsonNadalist", "::"
													+ jsonNadalist);
											// getString in org.json returns a JSON null as the
											// text null, which this check catches, along with an
											// empty string. Either case leaves table empty, so
											// htmlFunNada embeds no accessory table.
											if (jsonNadalist.equals("null")
													|| jsonNadalist
															.equals(null)
													|| jsonNadalist
															.equals("")) {

												table = "";
											} else {

												// Reached only when NadaAddsList holds some other
												// value. getJSONArray throws if that value is not
												// actually an array.
												NADAjsonarray = json
														.getJSONArray("NadaAddsList");

												// Opens the table with a header row of Accessories,
												// Trade, Loan and Retail. It then opens the first
												// data row and its first cell, which the loop fills.
												table = "<table id='listAccesories_table1'>"

														+ "<tbody>"

														+ "<tr id='listAccesories_Tr1'>"

														+ "<th id='listAccesories_Th1' "
														+ "style='font-size:18px;font-weight: normal; text-align: left;'>Accessories"

														+ "</th>"
														+ "<th align='center' id='listAccesories_Th2' "
														+ "style='width:250px;font-size:18px;font-weight: normal;'>Trade"
														+ "</th>"
														+ "<th align='center' id='listAccesories_Th3' "
														+ "style='width:250px;font-size:18px;font-weight: normal;'>Loan"
														+ "</th>"
														+ "<th align='center' id='listAccesories_Th4' "
														+ "style='width:250px;font-size:18px;font-weight: normal;'>Retail"
														+ "</th> "
														+ "</tr>"
														+

														"<tr id='listAccesories_ctrl0_Tr2'>"
														+ "<td id='listAccesories_ctrl0_Td4' "
														+ "style='width:250px; margin-left:150px'>";

												// Each of the n accessories adds one fragment. A
												// fragment writes the description into the open
												// cell, adds Trade, Loan and Retail cells, closes
												// the row and opens the next row's first cell. For
												// two items A and B, A's description lands in the
												// cell opened by the header block and B's in the
												// cell opened by A's fragment. B's fragment then
												// leaves one more open row before the closing tags.
												for (int i = 0; i < NADAjsonarray
														.length(); i++) {

													// The four values are read from element i with
													// getString, so a single item missing a key aborts
													// the whole render into the catch block.
													dynamictable = dynamictable
															+ "<span id='listAccesories_ctrl0_lblDescription' "
															+ "style='font-size:18px;font-weight:bold;'>"
															+ NADAjsonarray
																	.getJSONObject(
																			i)
																	.getString(
																			"AddDescription")
															+ "</span>"
															+ "</td>"
															+ "<td align='center' id='listAccesories_ctrl0_Td5' "
															+ "style='width:250px'>"
															+ "<span id='listAccesories_ctrl0_lblTrade' style='font-size:18px;font-weight:bold;' >"
															+ NADAjsonarray
																	.getJSONObject(
																			i)
																	.getString(
																			"Trade")
															+ "</span>"
															+ "</td>"
															+ "<td align='center' id='listAccesories_ctrl0_Td6' "
															+ "style='width:250px'>"
															+ "<span id='listAccesories_ctrl0_lblLoan' "
															+ "style='font-size:18px;font-weight:bold;'>"
															+ NADAjsonarray
																	.getJSONObject(
																			i)
																	.getString(
																			"Loan")
															+ "</span>"
															+ "</td>"
															+ "<td align='center' id='listAccesories_ctrl0_Td7' "
															+ "style='width:250px'>"
															+ "<span id='listAccesories_ctrl0_lblRetail' "
															+ "style='font-size:18px;font-weight:bold;'>"
															+ NADAjsonarray
																	.getJSONObject(
																			i)
																	.getString(
																			"Retail")
															+ "</span>"
															+ "</td>"
															+ "</tr>"
															+ "<tr>"
															+ "<td>";

												}

												Log.e("MSRP", "::" + MSRP);
												// The header block, the accumulated rows and the
												// closing tags make up the fragment htmlFunNada
												// reads, so table must be complete before that call.
												table = table
														+ dynamictable
														+ "</tbody>"
														+ "</table>";

												Log.e("table", table);
											}

											// Builds summary from the fields set above. It has to
											// run after table is complete and before the load.
											htmlFunNada();
											// The asset base URL lets the relative logo src in the
											// HTML resolve to a file in the app's assets. No
											// history URL is passed.
											Bookout.loadDataWithBaseURL(
													"file:///android_asset/",
													summary, "text/html",
													"utf-8", null);

										} else if (ResponseCode.equals("2")) {

											// Code 2 renders nothing, so the WebView keeps any
											// earlier content, and an alert is shown instead.
											global_app
													.showAlert(
															"Unable to retrieve data",
															"DealerPeak Plus",
															DeskingToolBookOut.this,
															true);

										} else if (ResponseCode.equals("3")) {

											// Code 3 is the GetBlackBookValues branch, which also
											// reads only element 0.
											jsonarray = json
													.getJSONArray("GetBlackBookValues");

											// Kept in a local so the ten lookups below share one
											// object.
											JSONObject obj = jsonarray
													.getJSONObject(0);

											// Unlike codes 1 and 5, these lookups go through
											// DeskingUtils.GetJSONValue, with N/A passed as the
											// fallback argument for the eight grid values.
											BBWholesaleClean = DeskingUtils
													.GetJSONValue(obj,
															"BBWholesaleClean",
															"N/A");

											BBWholesaleAverage = DeskingUtils
													.GetJSONValue(
															obj,
															"BBWholesaleAverage",
															"N/A");

											BBWholesaleRough = DeskingUtils
													.GetJSONValue(obj,
															"BBWholesaleRough",
															"N/A");

											BBWholesaleRetail = DeskingUtils
													.GetJSONValue(obj,
															"BBWholesaleRetail",
															"N/A");

											BBTradeInClean = DeskingUtils
													.GetJSONValue(obj,
															"BBTradeInClean",
															"N/A");

											BBTradeInAverage = DeskingUtils
													.GetJSONValue(obj,
															"BBTradeInAverage",
															"N/A");

											BBTradeInRough = DeskingUtils
													.GetJSONValue(obj,
															"BBTradeInRough",
															"N/A");

											BBTradeInRetail = DeskingUtils
													.GetJSONValue(obj,
															"BBTradeInRetail",
															"N/A");

											// BBMSRP and BBMileAdjustment pass $0 and 0 as their
											// fallback arguments instead of N/A.
											BBMSRP = DeskingUtils
													.GetJSONValue(obj, "BBMSRP",
															"$0");

											BBMileAdjustment = DeskingUtils
													.GetJSONValue(obj,
															"BBMileAdjustment",
															"0");

											// PrintBy and PrintOn are read from the top-level
											// object with an empty-string fallback argument.
											PrintBy = DeskingUtils
													.GetJSONValue(json,
															"PrintedBy", "");

											PrintOn = DeskingUtils
													.GetJSONValue(json,
															"PrintedOn", "");

											// Same order as code 1: build summary, then load it.
											htmlFunBB();
											Bookout.loadDataWithBaseURL(
													"file:///android_asset/",
													summary, "text/html",
													"utf-8", null);

										} else if (ResponseCode.equals("4")) {

											// Code 4 shows an alert only and renders nothing.
											global_app.showAlert(
													"No Data Found",
													"DealerPeak Plus",
													DeskingToolBookOut.this,
													true);

										} else if (ResponseCode.equals("5")) {

											// Code 5 is the GetKBBValues branch. Like code 1 it
											// uses plain getString, so any missing key throws into
											// the catch.
											jsonarray = json
													.getJSONArray("GetKBBValues");

											// The twelve keys map one-to-one onto the KBB fields,
											// and each getString reads element 0 again.
											KBBAuctionExcellent = jsonarray
													.getJSONObject(0)
													.getString(
															"KBBAuctionExcellent");

											KBBAuctionFair = jsonarray
													.getJSONObject(0)
													.getString("KBBAuctionFair");

											KBBAuctionGood = jsonarray
													.getJSONObject(0)
													.getString("KBBAuctionGood");

											KBBAuctionVeryGood = jsonarray
													.getJSONObject(0)
													.getString(
															"KBBAuctionVeryGood");

											KBBTradeInExcellent = jsonarray
													.getJSONObject(0)
													.getString(
															"KBBTradeInExcellent");

											KBBTradeInFair = jsonarray
													.getJSONObject(0)
													.getString("KBBTradeInFair");

											KBBTradeInGood = jsonarray
													.getJSONObject(0)
													.getString("KBBTradeInGood");

											KBBFPP = jsonarray.getJSONObject(0)
													.getString("KBBFPP");

											KBBTradeInVeryGood = jsonarray
													.getJSONObject(0)
													.getString(
															"KBBTradeInVeryGood");

											KBBMileAdjustment = jsonarray
													.getJSONObject(0)
													.getString(
															"KBBMileAdjustment");

											KBBBase = jsonarray.getJSONObject(0)
													.getString("KBBBase");

											KBBAddsCondition = jsonarray
													.getJSONObject(0)
													.getString(
															"KBBAddsCondition");

											// PrintBy and PrintOn are shared with the code 3
											// branch and the error page, so a later code 8
											// response shows these same values.
											PrintBy = json
													.getString("PrintedBy");
											PrintOn = json
													.getString("PrintedOn");
											// Builds summary from the fields above before the load
											// reads it.
											HtmlFunKBB();
											Bookout.loadDataWithBaseURL(
													"file:///android_asset/",
													summary, "text/html",
													"utf-8", null);
										}

										else if (ResponseCode.equals("7")) {
											// Select Trim
											Intent resultIntent = new Intent(
													DeskingToolBookOut.this,
													DeskingTool_SelectTrimStyle.class);
											// Code 7 builds no page. The trim screen is opened
											// instead, and onActivityResult requests the book out
											// again when that screen returns RESULT_OK.
											resultIntent.putExtra("CallFrom", 1);
											// set the request code to the
											// resultIntent so we can capture
											// this when the calling Activity
											// finishes by hitting the back
											// button.
											startActivityForResult(resultIntent,
													CALL_FOR_TRIM);
											// Slide-left transition for moving forward.
											// onBackPressed uses the slide-right pair when leaving
											// this screen.
											overridePendingTransition(
													R.anim.slide_left_in,
													R.anim.slide_left_out);

										} else if (ResponseCode.equals("8")) {

											// Code 8 shows ResponseMsg in red above a layout whose
											// value cells are all fixed at N/A.
											errorBlackBook(ResponseMsg);

											// Loads the error page built just above, from the same
											// asset base URL as the other pages.
											Bookout.loadDataWithBaseURL(
													"file:///android_asset/",
													summary, "text/html",
													"utf-8", null);

										} else {

											// Any other code, 6 for example, shows the server
											// message as it stands. The last argument here is
											// false, while codes 2 and 4 pass true.
											if (ResponseMsg != null)
												global_app.showAlert(
														ResponseMsg,
														"DealerPeak Plus",
														DeskingToolBookOut.this,
														false);
										}
								} catch (Exception ex) {

									// Parse and rendering errors are printed, and the user sees a
									// short message.
									ex.printStackTrace();
									Toast.makeText(DeskingToolBookOut.this,
											"Some problem occurred. Try Again!",
											Toast.LENGTH_SHORT).show();
								}
							} else {
								// Uses the three-argument static showAlert rather than the
								// instance method the coded branches use.
								Global_Application.showAlert("No Data Found",
										"DealerPeak Plus",
										DeskingToolBookOut.this);
							}
						}

						@Override
						public void onFailure(String result) {
						}
					});
		} catch (Exception ex) {
			// Exceptions thrown while building the arguments or calling CallMethod are only
			// printed, and the user sees no message.
			ex.printStackTrace();
		}
	}

	/**
	 * Builds summary for a code 3 response from the BB fields, PrintBy, PrintOn and the vehicle
	 * statics in Global_Application. It only writes summary; the caller loads it into the WebView.
	 */
	private void htmlFunBB() {

		// The grid has four columns headed Clean, Average and Rough Trade-In and Retail. Base
		// Values takes BBTradeInClean, BBTradeInAverage, BBTradeInRough and BBTradeInRetail, and
		// Adjusted Values takes the BBWholesale fields in that order. The header shows
		// SelectedBook, MILES, year, make and model, MSPR, VIN, BBMSRP, stock number and
		// BBMileAdjustment. The appraiser table below holds eight empty, borderless text inputs.
		summary = "<html xmlns='http://www.w3.org/1999/xhtml'>"
				+ "<head> </head> <body>"
				+ "<style>body{ font-size:22px; font-family:Arial, Helvetica, sans-serif; padding:0; margin:0px; }</style>"
				+ " <div id='BBdiv'>"
				+ " <div id='topdiv2' style='width:760px; height:80px;'>"
				+ " <img id='Image1' src=\"blackbooklogo.png\" style='height:107px;width:180px; float:left; margin-top:18px'>"
				+ " <div id='topcenter2' style='height:60px; margin-left:305px; width:250px; position:absolute; margin-top:18px'>"
				+ " <span id='Label18' style='width:300px;display:block;text-align:center;'>Summary With "
				+ Global_Application.SelectedBook
				+ "</span> <span id='Label19' style='width:300px;display:block;text-align:center;'>Used Car Guide</span>"
				+ " </div> </div>"
				+ " <div id='Div3' style='margin-top:25px; display:inline-block;'>"
				+ " <table> <tbody><tr>"
				+ " <td> <span id='Label21' style='font-size:16px;'>Guide Edition:</span> </td>"
				+ " <td> <span id='lblBBVersion' style='font-size:18px;font-weight:bold;margin-left:5px;'>"
				+ Global_Application.SelectedBook
				+ " Car Guide- August,2014</span> </td>"
				+ " <td id='Td8' style='width:80px;'> <span id='Label26'>&nbsp;</span> </td>"
				+ " <td> <span id='lblbbmileage' style='font-size:18px;'>Odometer:</span> </td>"
				+ " <td> <span id='lblbbmileagevalue' style='font-size:18px;font-weight:bold;margin-left:5px;'>"
				+ Global_Application.MILES
				+ "</span> </td> </tr>"
				+ " <tr> <td> <span id='lblbbdescription' style='font-size:16px;'>Vehicle Description:</span> </td>"
				+ " <td> <span id='lblbbdescriptionvalue' style='font-size:18px;font-weight:bold;margin-left:5px;'>"
				+ Global_Application.yEAR
				+ " "
				+ Global_Application.MAKE
				+ " "
				+ Global_Application.MODEL
				+ "</span> </td>"
				+ " <td id='Td9' style='width:80px;'> <span id='Label31'>&nbsp;</span> </td>"
				+ " <td> <span id='lblbbMSRP' style='font-size:18px;'>MSRP:</span> </td>"
				+ " <td> <span id='lblbbMSRPvalue' style='font-size:18px;font-weight:bold;margin-left:5px;'>"
				+ Global_Application.MSPR
				+ "</span> </td> </tr>"
				+ " <tr> <td> <span id='lblbbVin' style='font-size:16px;'>VIN:</span> </td>"
				+ " <td> <span id='lblbbVinvalue' style='font-size:18px;font-weight:bold;margin-left:5px;'>"
				+ Global_Application.vIN
				+ "</span> </td>"
				+ " <td id='Td10' style='width:80px;'> <span id='Label36'>&nbsp;</span> </td>"
				+ " <td> <span id='lblbb2MSRP' style='font-size:18px;'>"
				+ Global_Application.SelectedBook
				+ " MSRP:</span> </td>"
				+ " <td> <span id='lblbb2MSRPvalue' style='font-size:18px;font-weight:bold;margin-left:5px;'>"
				+ BBMSRP
				+ "</span> </td> </tr>"
				+ " <tr> <td> <span id='lblbbStock' style='font-size:16px;'>Stock #:</span> </td>"
				+ " <td> <span id='lblbbStockvalue' style='font-size:18px;font-weight:bold;margin-left:5px;'>"
				+ Global_Application.STOCK
				+ "</span> </td>"
				+ " <td id='Td11' style='width:80px;'> <span id='Label41'>&nbsp;</span> </td>"
				+ " <td> <span id='lblbbMileageadjustment' style='font-size:18px;'>Mileage Adj:</span> </td>"
				+ " <td> <span id='lblbbMileageadjustmentvalue' style='font-size:18px;font-weight:bold;margin-left:5px;'>"
				+ BBMileAdjustment
				+ "</span> </td> </tr>"
				+ " </tbody></table> </div>"
				+ " <div id='BBValuesdiv' style='margin-top:15px; margin-left:50px'>"
				+ " <table> <tbody><tr style='text-align: center;'>"
				+ " <td> <span id='Label12' style='font-size:20px;width:100px;display:block;text-align:left;'>"
				+ Global_Application.SelectedBook
				+ "</span> </td>"
				+ " <td> <span id='Label7' style='font-size:20px;width:200px;display:block;text-align: center;'>Clean Trade-In</span> </td>"
				+ " <td> <span id='Label8' style='font-size:20px;width:200px;display:block;text-align: center;'>Average Trade-In</span> </td>"
				+ " <td> <span id='Label9' style='font-size:20px;width:200px;display:block;text-align: center;'>Rough Trade-In</span> </td>"
				+ " <td> <span id='Label10' style='font-size:20px;width:200px;display:block;text-align: center;'>Retail</span> </td> "
				+ " </tr>"
				+ " <tr> <td> <span style='font-size:20px;'>Base Values</span> </td>"
				+ " <td> <span id='lblNADARoughClean' style='font-size:20px;font-weight:bold;width:200px;display:block;text-align: center;'>"
				+ BBTradeInClean
				+ "</span> </td>"
				+ " <td> <span id='lblNADAAverageClean' style='font-size:20px;font-weight:bold;width:200px;display:block;text-align: center;'>"
				+ BBTradeInAverage
				+ "</span> </td>"
				+ "<td> <span id='lblNADATradeInClean' style='font-size:20px;font-weight:bold;width:200px;display:block;text-align: center;'>"
				+ BBTradeInRough
				+ "</span> </td>"
				+ "<td> <span id='lblNADALoanClean' style='font-size:20px;font-weight:bold;width:200px;display:block;text-align: center;'>"
				+ BBTradeInRetail
				+ "</span> </td> </tr>"
				+ " <tr> <td> <span id='Label17' style='font-size:20px;'>Adjusted Values</span> </td>"
				+ " <td> <span id='lblRoughTradeIn' style='font-size:20px;font-weight:bold;width:200px;display:block;text-align: center;'>"
				+ BBWholesaleClean
				+ "</span> </td>"
				+ " <td> <span id='lblAvgTradeIn' style='font-size:20px;font-weight:bold;width:200px;display:block;text-align: center;'>"
				+ BBWholesaleAverage
				+ "</span> </td>"
				+ " <td> <span id='lblAdjTradeIn' style='font-size:20px;font-weight:bold;width:200px;display:block;text-align: center;'>"
				+ BBWholesaleRough
				+ "</span> </td>"
				+ " <td> <span id='lblAdjLoan' style='font-size:20px;font-weight:bold;width:200px;display:block;text-align: center;'>"
				+ BBWholesaleRetail
				+ "</span> </td> "
				+ " </tr> </tbody></table></div>"
				+ " <div id='BBlistAccesoriesdiv' style='margin-top:15px; margin-left:125px; min-height:200px'> </div>"
				+ " <div id='BBAppraisersdiv' style='margin-top:50px; margin-left:40px; width: 650px; height: 205px;'>"
				+ " <table> <tbody><tr>"
				+ " <td style='width:185px'> <span id='Label62' style='font-size:18px; margin-left: 35px'>Appraiser Item</span> </td>"
				+ " <td style='width:130px'> <span id='Label63' style='font-size:18px; margin-left:60px'>Value</span> </td>"
				+ " <td style='width:185px;'> <span id='Label64' style='font-size:18px; margin-left: 35px'>Appraiser Item</span> </td>"
				+ " <td style='width:130px;'> <span id='Label65' style='font-size:18px; margin-left:60px'>Value</span> </td>"
				+ " </tr>"
				+ " <tr> <td> <input name='TextBox1' id='TextBox1' style='border: none' type='text'> </td>"
				+ " <td> <input name='TextBox2' id='TextBox2' style='border: none' type='text'> </td>"
				+ " <td> <input name='TextBox3' id='TextBox3' style='border: none' type='text'> </td>"
				+ " <td> <input name='TextBox4' id='TextBox4' style='border: none' type='text'> </td>"
				+ " </tr>"
				+ " <tr> <td> <input name='TextBox5' id='TextBox5' style='border: none' type='text'> </td>"
				+ " <td> <input name='TextBox6' id='TextBox6' style='border: none' type='text'> </td>"
				+ " <td> <input name='TextBox7' id='TextBox7' style='border: none' type='text'> </td>"
				+ " <td> <input name='TextBox8' id='TextBox8' style='border: none' type='text'> </td>"
				+ " </tr>"
				+ " </tbody></table> </div>"
				+ " <div id='BBBottomdiv' style='margin-top:15px; width: 760px; height: 110px;'>"
				+ " <div id='BBBottomdcenteriv' style='width: 700px; height:65px; margin-left:205px'>"
				+ " <p style='font-size: 20px;'><span style='margin-left:250px'>"
				+ Global_Application.SelectedBook
				+ "</span> <br> Assumes no responsibility or liability for any errors"
				+ " or omissions or <br> any revisions or additions"
				+ " made by anyone on this report. <br> values are"
				+ " reprinted with permission of "
				+ Global_Application.SelectedBook
				+ " Used Car Guide.</p> </div>"
				+ " <br> <div id='BBBottomrightdiv' style='float:right; width:490px; height:40px;margin-Top: 100px;'>"
				+ " <span id='Label66' style='font-size:18px;'>Document Printed By:</span>"
				+ " <span id='lblbbprintedwhom' style='margin-left: 10px; font-size:18px; font-weight:bold'>"
				+ PrintBy
				+ "</span><br>"
				+ " <span id='Label68' style='font-size:18px;'>Document Printed On:</span>"
				+ " <span id='lblbbprintedon' style='margin-left: 10px; font-size:18px; font-weight:bold'>"
				+ PrintOn
				+ "</span> </div>"
				+ " </div> </div> </body></html>";
	}

	/**
	 * Builds summary for a code 5 response. The page structure and element ids match htmlFunBB,
	 * with a different logo and Excellent, Very Good, Good and Fair as the grid columns.
	 */
	private void HtmlFunKBB() {

		// Auction Values takes KBBAuctionExcellent, VeryGood, Good and Fair; Trade-in Values takes
		// the KBBTradeIn fields in the same order. The book MSRP cell is the fixed text N/A, and
		// the mileage adjustment cell shows KBBMileAdjustment.
		summary = "<html xmlns='http://www.w3.org/1999/xhtml'>"
				+ "<head> </head> <body>"
				+ "<style>body{ font-size:22px; font-family:Arial, Helvetica, sans-serif; padding:0; margin:0px; }</style>"
				+ " <div id='BBdiv'>"
				+ " <div id='topdiv2' style='width:760px; height:80px;'>"
				+ " <img id='Image1' src=\"kelleybluebooklogo.png\" style='height:107px;width:180px; float:left; margin-top:18px'>"
				+ " <div id='topcenter2' style='height:60px; margin-left:305px; width:250px; position:absolute; margin-top:18px'>"
				+ " <span id='Label18' style='width:300px;display:block;text-align:center;'>Summary With "
				+ Global_Application.SelectedBook
				+ "</span> <span id='Label19' style='width:300px;display:block;text-align:center;'>Used Car Guide</span>"
				+ " </div> </div>"
				+ " <div id='Div3' style='margin-top:25px; display:inline-block;'>"
				+ " <table> <tbody><tr>"
				+ " <td> <span id='Label21' style='font-size:16px;'>Guide Edition:</span> </td>"
				+ " <td> <span id='lblBBVersion' style='font-size:18px;font-weight:bold;margin-left:5px;'>"
				+ Global_Application.SelectedBook
				+ " Car Guide- August,2014</span> </td>"
				+ " <td id='Td8' style='width:80px;'> <span id='Label26'>&nbsp;</span> </td>"
				+ " <td> <span id='lblbbmileage' style='font-size:18px;'>Mileage:</span> </td>"
				+ " <td> <span id='lblbbmileagevalue' style='font-size:18px;font-weight:bold;margin-left:5px;'>"
				+ Global_Application.MILES
				+ "</span> </td> </tr>"
				+ " <tr> <td> <span id='lblbbdescription' style='font-size:16px;'>Vehicle Description:</span> </td>"
				+ " <td> <span id='lblbbdescriptionvalue' style='font-size:18px;font-weight:bold;margin-left:5px;'>"
				+ Global_Application.yEAR
				+ " "
				+ Global_Application.MAKE
				+ " "
				+ Global_Application.MODEL
				+ "</span> </td>"
				+ " <td id='Td9' style='width:80px;'> <span id='Label31'>&nbsp;</span> </td>"
				+ " <td> <span id='lblbbMSRP' style='font-size:18px;'>MSRP:</span> </td>"
				+ " <td> <span id='lblbbMSRPvalue' style='font-size:18px;font-weight:bold;margin-left:5px;'>"
				+ Global_Application.MSPR
				+ "</span> </td> </tr>"
				+ " <tr> <td> <span id='lblbbVin' style='font-size:16px;'>VIN:</span> </td>"
				+ " <td> <span id='lblbbVinvalue' style='font-size:18px;font-weight:bold;margin-left:5px;'>"
				+ Global_Application.vIN
				+ "</span> </td>"
				+ " <td id='Td10' style='width:80px;'> <span id='Label36'>&nbsp;</span> </td>"
				+ " <td> <span id='lblbb2MSRP' style='font-size:18px;'>"
				+ Global_Application.SelectedBook
				+ " MSRP:</span> </td>"
				+ " <td> <span id='lblbb2MSRPvalue' style='font-size:18px;font-weight:bold;margin-left:5px;'>N/A</span> </td> </tr>"
				+ " <tr> <td> <span id='lblbbStock' style='font-size:16px;'>Stock #:</span> </td>"
				+ " <td> <span id='lblbbStockvalue' style='font-size:18px;font-weight:bold;margin-left:5px;'>"
				+ Global_Application.STOCK
				+ "</span> </td>"
				+ " <td id='Td11' style='width:80px;'> <span id='Label41'>&nbsp;</span> </td>"
				+ " <td> <span id='lblbbMileageadjustment' style='font-size:18px;'>Mileage Adj:</span> </td>"
				+ " <td> <span id='lblbbMileageadjustmentvalue' style='font-size:18px;font-weight:bold;margin-left:5px;'>"
				+ KBBMileAdjustment
				+ "</span> </td> </tr>"
				+ " </tbody></table> </div>"
				+ " <div id='BBValuesdiv' style='margin-top:15px; margin-left:50px'>"
				+ " <table> <tbody><tr style='text-align: center;'>"
				+ " <td> <span id='Label12' style='font-size:20px;width:100px;display:block;text-align:left;'>"
				+ Global_Application.SelectedBook
				+ "</span> </td>"
				+ " <td> <span id='Label7' style='font-size:20px;width:200px;display:block;text-align: center;'>Excellent</span> </td>"
				+ " <td> <span id='Label8' style='font-size:20px;width:200px;display:block;text-align: center;'>Very Good</span> </td>"
				+ " <td> <span id='Label9' style='font-size:20px;width:200px;display:block;text-align: center;'>Good</span> </td>"
				+ " <td> <span id='Label10' style='font-size:20px;width:200px;display:block;text-align: center;'>Fair</span> </td> "
				+ " </tr>"
				+ " <tr> <td> <span style='font-size:20px;'>Auction Values</span> </td>"
				+ " <td> <span id='lblNADARoughClean' style='font-size:20px;font-weight:bold;width:200px;display:block;text-align: center;'>"
				+ KBBAuctionExcellent
				+ "</span> </td>"
				+ " <td> <span id='lblNADAAverageClean' style='font-size:20px;font-weight:bold;width:200px;display:block;text-align: center;'>"
				+ KBBAuctionVeryGood
				+ "</span> </td>"
				+ "<td> <span id='lblNADATradeInClean' style='font-size:20px;font-weight:bold;width:200px;display:block;text-align: center;'>"
				+ KBBAuctionGood
				+ "</span> </td>"
				+ "<td> <span id='lblNADALoanClean' style='font-size:20px;font-weight:bold;width:200px;display:block;text-align: center;'>"
				+ KBBAuctionFair
				+ "</span> </td> </tr>"
				+ " <tr> <td> <span id='Label17' style='font-size:20px;'>Trade-in Values</span> </td>"
				+ " <td> <span id='lblRoughTradeIn' style='font-size:20px;font-weight:bold;width:200px;display:block;text-align: center;'>"
				+ KBBTradeInExcellent
				+ "</span> </td>"
				+ " <td> <span id='lblAvgTradeIn' style='font-size:20px;font-weight:bold;width:200px;display:block;text-align: center;'>"
				+ KBBTradeInVeryGood
				+ "</span> </td>"
				+ " <td> <span id='lblAdjTradeIn' style='font-size:20px;font-weight:bold;width:200px;display:block;text-align: center;'>"
				+ KBBTradeInGood
				+ "</span> </td>"
				+ " <td> <span id='lblAdjLoan' style='font-size:20px;font-weight:bold;width:200px;display:block;text-align: center;'>"
				+ KBBTradeInFair
				+ "</span> </td> "
				+ " </tr> </tbody></table></div>"
				+ " <div id='BBlistAccesoriesdiv' style='margin-top:15px; margin-left:125px; min-height:200px'> </div>"
				+ " <div id='BBAppraisersdiv' style='margin-top:50px; margin-left:40px; width: 650px; height: 205px;'>"
				+ " <table> <tbody><tr>"
				+ " <td style='width:185px'> <span id='Label62' style='font-size:18px; margin-left: 35px'>Appraiser Item</span> </td>"
				+ " <td style='width:130px'> <span id='Label63' style='font-size:18px; margin-left:60px'>Value</span> </td>"
				+ " <td style='width:185px;'> <span id='Label64' style='font-size:18px; margin-left: 35px'>Appraiser Item</span> </td>"
				+ " <td style='width:130px;'> <span id='Label65' style='font-size:18px; margin-left:60px'>Value</span> </td>"
				+ " </tr>"
				+ " <tr> <td> <input name='TextBox1' id='TextBox1' style='border: none' type='text'> </td>"
				+ " <td> <input name='TextBox2' id='TextBox2' style='border: none' type='text'> </td>"
				+ " <td> <input name='TextBox3' id='TextBox3' style='border: none' type='text'> </td>"
				+ " <td> <input name='TextBox4' id='TextBox4' style='border: none' type='text'> </td>"
				+ " </tr>"
				+ " <tr> <td> <input name='TextBox5' id='TextBox5' style='border: none' type='text'> </td>"
				+ " <td> <input name='TextBox6' id='TextBox6' style='border: none' type='text'> </td>"
				+ " <td> <input name='TextBox7' id='TextBox7' style='border: none' type='text'> </td>"
				+ " <td> <input name='TextBox8' id='TextBox8' style='border: none' type='text'> </td>"
				+ " </tr>"
				+ " </tbody></table> </div>"
				+ " <div id='BBBottomdiv' style='margin-top:15px; width: 760px; height: 110px;'>"
				+ " <div id='BBBottomdcenteriv' style='width: 700px; height:65px; margin-left:205px'>"
				+ " <p style='font-size: 20px;'><span style='margin-left:250px'>"
				+ Global_Application.SelectedBook
				+ "</span> <br> Assumes no responsibility or liability for any errors"
				+ " or omissions or <br> any revisions or additions"
				+ " made by anyone on this report. <br> values are"
				+ " reprinted with permission of "
				+ Global_Application.SelectedBook
				+ " Used Car Guide.</p> </div>"
				+ " <br> <div id='BBBottomrightdiv' style='float:right; width:490px; height:40px;margin-Top: 100px;'>"
				+ " <span id='Label66' style='font-size:18px;'>Document Printed By:</span>"
				+ " <span id='lblbbprintedwhom' style='margin-left: 10px; font-size:18px; font-weight:bold'>"
				+ PrintBy
				+ "</span><br>"
				+ " <span id='Label68' style='font-size:18px;'>Document Printed On:</span>"
				+ " <span id='lblbbprintedon' style='margin-left: 10px; font-size:18px; font-weight:bold'>"
				+ PrintOn
				+ "</span> </div>"
				+ " </div> </div> </body></html>";

	}

	/**
	 * Builds summary for a code 8 response: the message in red, then the same grid as HtmlFunKBB
	 * with every value cell fixed at N/A, under the logo htmlFunBB uses.
	 */
	private void errorBlackBook(String ResponseMsg) {

		// ResponseMsg comes before the style element, so it sits above the report header. This
		// method sets none of the fields it reads, so KBBMileAdjustment, PrintBy and PrintOn show
		// whatever earlier responses in this activity left in them.
		summary = "<html xmlns='http://www.w3.org/1999/xhtml'>"
				+ "<head> </head> <body>"
				+ "<font size=\"3\" color=\"red\">"
				+ ResponseMsg
				+ "</font>"
				+ "<style>body{ font-size:22px; font-family:Arial, Helvetica, sans-serif; padding:0; margin:0px; }</style>"
				+ " <div id='BBdiv'>"
				+ " <div id='topdiv2' style='width:760px; height:80px;'>"
				+ " <img id='Image1' src=\"blackbooklogo.png\" style='height:107px;width:180px; float:left; margin-top:18px'>"
				+ " <div id='topcenter2' style='height:60px; margin-left:305px; width:250px; position:absolute; margin-top:18px'>"
				+ " <span id='Label18' style='width:300px;display:block;text-align:center;'>Summary With "
				+ Global_Application.SelectedBook
				+ "</span> <span id='Label19' style='width:300px;display:block;text-align:center;'>Used Car Guide</span>"
				+ " </div> </div>"
				+ " <div id='Div3' style='margin-top:25px; display:inline-block;'>"
				+ " <table> <tbody><tr>"
				+ " <td> <span id='Label21' style='font-size:16px;'>Guide Edition:</span> </td>"
				+ " <td> <span id='lblBBVersion' style='font-size:18px;font-weight:bold;margin-left:5px;'>"
				+ Global_Application.SelectedBook
				+ " Car Guide- August,2014</span> </td>"
				+ " <td id='Td8' style='width:80px;'> <span id='Label26'>&nbsp;</span> </td>"
				+ " <td> <span id='lblbbmileage' style='font-size:18px;'>Mileage:</span> </td>"
				+ " <td> <span id='lblbbmileagevalue' style='font-size:18px;font-weight:bold;margin-left:5px;'>"
				+ Global_Application.MILES
				+ "</span> </td> </tr>"
				+ " <tr> <td> <span id='lblbbdescription' style='font-size:16px;'>Vehicle Description:</span> </td>"
				+ " <td> <span id='lblbbdescriptionvalue' style='font-size:18px;font-weight:bold;margin-left:5px;'>"
				+ Global_Application.yEAR
				+ " "
				+ Global_Application.MAKE
				+ " "
				+ Global_Application.MODEL
				+ "</span> </td>"
				+ " <td id='Td9' style='width:80px;'> <span id='Label31'>&nbsp;</span> </td>"
				+ " <td> <span id='lblbbMSRP' style='font-size:18px;'>MSRP:</span> </td>"
				+ " <td> <span id='lblbbMSRPvalue' style='font-size:18px;font-weight:bold;margin-left:5px;'>"
				+ Global_Application.MSPR
				+ "</span> </td> </tr>"
				+ " <tr> <td> <span id='lblbbVin' style='font-size:16px;'>VIN:</span> </td>"
				+ " <td> <span id='lblbbVinvalue' style='font-size:18px;font-weight:bold;margin-left:5px;'>"
				+ Global_Application.vIN
				+ "</span> </td>"
				+ " <td id='Td10' style='width:80px;'> <span id='Label36'>&nbsp;</span> </td>"
				+ " <td> <span id='lblbb2MSRP' style='font-size:18px;'>"
				+ Global_Application.SelectedBook
				+ " MSRP:</span> </td>"
				+ " <td> <span id='lblbb2MSRPvalue' style='font-size:18px;font-weight:bold;margin-left:5px;'>N/A</span> </td> </tr>"
				+ " <tr> <td> <span id='lblbbStock' style='font-size:16px;'>Stock #:</span> </td>"
				+ " <td> <span id='lblbbStockvalue' style='font-size:18px;font-weight:bold;margin-left:5px;'>"
				+ Global_Application.STOCK
				+ "</span> </td>"
				+ " <td id='Td11' style='width:80px;'> <span id='Label41'>&nbsp;</span> </td>"
				+ " <td> <span id='lblbbMileageadjustment' style='font-size:18px;'>Mileage Adj:</span> </td>"
				+ " <td> <span id='lblbbMileageadjustmentvalue' style='font-size:18px;font-weight:bold;margin-left:5px;'>"
				+ KBBMileAdjustment
				+ "</span> </td> </tr>"
				+ " </tbody></table> </div>"
				+ " <div id='BBValuesdiv' style='margin-top:15px; margin-left:50px'>"
				+ " <table> <tbody><tr style='text-align: center;'>"
				+ " <td> <span id='Label12' style='font-size:20px;width:100px;display:block;text-align:left;'>"
				+ Global_Application.SelectedBook
				+ "</span> </td>"
				+ " <td> <span id='Label7' style='font-size:20px;width:200px;display:block;text-align: center;'>Excellent</span> </td>"
				+ " <td> <span id='Label8' style='font-size:20px;width:200px;display:block;text-align: center;'>Very Good</span> </td>"
				+ " <td> <span id='Label9' style='font-size:20px;width:200px;display:block;text-align: center;'>Good</span> </td>"
				+ " <td> <span id='Label10' style='font-size:20px;width:200px;display:block;text-align: center;'>Fair</span> </td> "
				+ " </tr>"
				+ " <tr> <td> <span style='font-size:20px;'>Auction Values</span> </td>"
				+ " <td> <span id='lblNADARoughClean' style='font-size:20px;font-weight:bold;width:200px;display:block;text-align: center;'>N/A</span> </td>"
				+ " <td> <span id='lblNADAAverageClean' style='font-size:20px;font-weight:bold;width:200px;display:block;text-align: center;'>N/A</span> </td>"
				+ "<td> <span id='lblNADATradeInClean' style='font-size:20px;font-weight:bold;width:200px;display:block;text-align: center;'>N/A</span> </td>"
				+ "<td> <span id='lblNADALoanClean' style='font-size:20px;font-weight:bold;width:200px;display:block;text-align: center;'>N/A</span> </td> </tr>"
				+ " <tr> <td> <span id='Label17' style='font-size:20px;'>Trade-in Values</span> </td>"
				+ " <td> <span id='lblRoughTradeIn' style='font-size:20px;font-weight:bold;width:200px;display:block;text-align: center;'>N/A</span> </td>"
				+ " <td> <span id='lblAvgTradeIn' style='font-size:20px;font-weight:bold;width:200px;display:block;text-align: center;'>N/A</span> </td>"
				+ " <td> <span id='lblAdjTradeIn' style='font-size:20px;font-weight:bold;width:200px;display:block;text-align: center;'>N/A</span> </td>"
				+ " <td> <span id='lblAdjLoan' style='font-size:20px;font-weight:bold;width:200px;display:block;text-align: center;'>N/A</span> </td> "
				+ " </tr> </tbody></table></div>"
				+ " <div id='BBlistAccesoriesdiv' style='margin-top:15px; margin-left:125px; min-height:200px'> </div>"
				+ " <div id='BBAppraisersdiv' style='margin-top:50px; margin-left:40px; width: 650px; height: 205px;'>"
				+ " <table> <tbody><tr>"
				+ " <td style='width:185px'> <span id='Label62' style='font-size:18px; margin-left: 35px'>Appraiser Item</span> </td>"
				+ " <td style='width:130px'> <span id='Label63' style='font-size:18px; margin-left:60px'>Value</span> </td>"
				+ " <td style='width:185px;'> <span id='Label64' style='font-size:18px; margin-left: 35px'>Appraiser Item</span> </td>"
				+ " <td style='width:130px;'> <span id='Label65' style='font-size:18px; margin-left:60px'>Value</span> </td>"
				+ " </tr>"
				+ " <tr> <td> <input name='TextBox1' id='TextBox1' style='border: none' type='text'> </td>"
				+ " <td> <input name='TextBox2' id='TextBox2' style='border: none' type='text'> </td>"
				+ " <td> <input name='TextBox3' id='TextBox3' style='border: none' type='text'> </td>"
				+ " <td> <input name='TextBox4' id='TextBox4' style='border: none' type='text'> </td>"
				+ " </tr>"
				+ " <tr> <td> <input name='TextBox5' id='TextBox5' style='border: none' type='text'> </td>"
				+ " <td> <input name='TextBox6' id='TextBox6' style='border: none' type='text'> </td>"
				+ " <td> <input name='TextBox7' id='TextBox7' style='border: none' type='text'> </td>"
				+ " <td> <input name='TextBox8' id='TextBox8' style='border: none' type='text'> </td>"
				+ " </tr>"
				+ " </tbody></table> </div>"
				+ " <div id='BBBottomdiv' style='margin-top:15px; width: 760px; height: 110px;'>"
				+ " <div id='BBBottomdcenteriv' style='width: 700px; height:65px; margin-left:205px'>"
				+ " <p style='font-size: 20px;'><span style='margin-left:250px'>"
				+ Global_Application.SelectedBook
				+ "</span> <br> Assumes no responsibility or liability for any errors"
				+ " or omissions or <br> any revisions or additions"
				+ " made by anyone on this report. <br> values are"
				+ " reprinted with permission of "
				+ Global_Application.SelectedBook
				+ " Used Car Guide.</p> </div>"
				+ " <br> <div id='BBBottomrightdiv' style='float:right; width:490px; height:40px;margin-Top: 100px;'>"
				+ " <span id='Label66' style='font-size:18px;'>Document Printed By:</span>"
				+ " <span id='lblbbprintedwhom' style='margin-left: 10px; font-size:18px; font-weight:bold'>"
				+ PrintBy
				+ "</span><br>"
				+ " <span id='Label68' style='font-size:18px;'>Document Printed On:</span>"
				+ " <span id='lblbbprintedon' style='margin-left: 10px; font-size:18px; font-weight:bold'>"
				+ PrintOn
				+ "</span> </div>"
				+ " </div> </div> </body></html>";

	}

	/**
	 * Builds summary for a code 1 response from the NADA fields, PrintedBy, PrintedOn, the table
	 * fragment and the Global_Application statics.
	 */
	private void htmlFunNada() {

		Log.e("in html", "dbdb" + MSRP);

		// The style sits in the head with a 28px body font, and the grid has five columns: Rough,
		// Avg Trade-In, Trade-In, Loan and Retail. Base Values takes the Value fields and Adjusted
		// Values the Adj fields, in that order. The guide edition is SelectedBook followed
		// directly by Car Guide- and the vehicle year. table goes into a centred div under the
		// grid, which stays empty at its 200px minimum height when there are no accessories.
		summary = "<html xmlns='http://www.w3.org/1999/xhtml'>"
				+ "<head> "
				+ "<style>body{ font-size:28px; font-family:Arial, Helvetica, sans-serif; padding:0; margin:0px; }</style>"
				+ "</head> <body>"
				+ " <div id='NADAdiv'>"
				+ " <div id='topdiv' style='width:760px; height:80px;'>"
				+ "<img id='LogoNADA' src=\"nadalogo.png\"  style='float:left'>"
				+ " <div id='topcenterdiv' style='height:60px; margin-left:305px; width:300px; position:absolute; margin-top:12px'>"
				+ " <span id='topcenter'>Summary With "
				+ Global_Application.SelectedBook
				+ "</span><br>"
				+ " <span id='bottomcenter' style='margin-left:18px'>Used Car Guide</span>"
				+ " </div> </div>"
				+ " <div id='vehicleinromationdiv' style='margin-top:35px;'>"
				+ " <table> <tbody><tr>"
				+ " <td> <span style='font-size:18px;'>Guide Edition:</span> </td>"
				+ " <td> <span id='lblNADAVersion' style='font-size:20px;font-weight:bold;margin-left:5px;'>"
				+ Global_Application.SelectedBook
				+ "Car Guide- " + Global_Application.yEAR
				+ "</span> </td>"
				+ " <td id='Td3' style='width:80px;'> <span id='Label16'>&nbsp;</span> </td> "
				+ " <td> <span id='Label15' style='font-size:20px;'>Odometer:</span> </td>"
				+ " <td> <span id='lblMileage' style='font-size:20px;font-weight:bold;margin-left:5px;'>"
				+ Global_Application.MILES
				+ "</span> </td> </tr>"
				+ " <tr> <td> <span id='Label1' style='font-size:18px;'>Vehicle Description:</span> </td>"
				+ " <td> <span id='lblVehicleDescription' style='font-size:20px;font-weight:bold;margin-left:5px;'>"
				+ Global_Application.yEAR
				+ " "
				+ Global_Application.MAKE
				+ " "
				+ Global_Application.MODEL
				+ "</span> </td>"
				+ " <td id='Td2' style='width:80px;'> <span id='Label14'>&nbsp;</span> </td> "
				+ " <td> <span id='Label13' style='font-size:20px;'>MSRP:</span> </td>"
				+ " <td> <span id='lblMSRP' style='font-size:20px;font-weight:bold;margin-left:5px;'>"
				+ Global_Application.MSPR
				+ "</span> </td> </tr>"
				+ " <tr> <td> <span id='Label3' style='font-size:18px;'>VIN:</span> </td>"
				+ " <td> <span id='lblVIN' style='font-size:20px;font-weight:bold;margin-left:5px;'>"
				+ Global_Application.vIN
				+ "</span> </td>"
				+ " <td id='Td1' style='width:80px;'> <span id='Label2'>&nbsp;</span> </td> "
				+ " <td> <span id='Label6' style='font-size:20px;'>"
				+ Global_Application.SelectedBook
				+ " MSRP:</span> </td>"
				+ " <td> <span id='lblNADAMSRP' style='font-size:20px;font-weight:bold;margin-left:5px;'>"
				+ MSRP
				+ "</span> </td> </tr>"
				+ " <tr> <td> <span id='Label5' style='font-size:18px;'>Stock #:</span> </td>"
				+ " <td> <span id='lblStock' style='font-size:20px;font-weight:bold;margin-left:5px;'>"
				+ Global_Application.STOCK
				+ "</span> </td>"
				+ " <td style='width:80px;'> <span>&nbsp;</span> </td> "
				+ " <td> <span id='Label4' style='font-size:20px;'>Odometer Adj:</span> </td>"
				+ " <td> <span id='lblMileageAdjustment' style='font-size:20px;font-weight:bold;margin-left:5px;'>"
				+ adjtMileage
				+ "</span> </td> </tr>"
				+ " </tbody></table> </div>"
				+ " <div id='Valuesdiv' style='margin-top:15px; margin-left:50px'>"
				+ " <table> <tbody><tr style='text-align: center;'>"
				+ " <td> <span id='Label12' style='font-size:20px;width:100px;display:block;text-align:left;'>"
				+ Global_Application.SelectedBook
				+ "</span> </td>"
				+ " <td> <span id='Label7' style='font-size:20px;width:200px;display:block;text-align: center;'>Rough Trade-In</span> </td>"
				+ " <td> <span id='Label8' style='font-size:20px;width:200px;display:block;text-align: center;'>Avg Trade-In</span> </td>"
				+ " <td> <span id='Label9' style='font-size:20px;width:200px;display:block;text-align: center;'>Trade-In</span> </td>"
				+ " <td> <span id='Label10' style='font-size:20px;width:200px;display:block;text-align: center;'>Loan</span> </td>"
				+ " <td> <span id='Label11' style='font-size:20px;width:200px;display:block;text-align: center;'>Retail</span> </td>"
				+ " </tr>"
				+ " <tr> <td> <span style='font-size:20px;'>Base Values</span> </td>"
				+ " <td> <span id='lblNADARoughClean' style='font-size:20px;font-weight:bold;width:200px;display:block;text-align: center;'>"
				+ RoughValue
				+ "</span> </td>"
				+ " <td> <span id='lblNADAAverageClean' style='font-size:20px;font-weight:bold;width:200px;display:block;text-align: center;'>"
				+ AvgTradeInValue
				+ "</span> </td>"
				+ "<td> <span id='lblNADATradeInClean' style='font-size:20px;font-weight:bold;width:200px;display:block;text-align: center;'>"
				+ TradeInValue
				+ "</span> </td>"
				+ "<td> <span id='lblNADALoanClean' style='font-size:20px;font-weight:bold;width:200px;display:block;text-align: center;'>"
				+ LoanValue
				+ "</span> </td>"
				+ "<td> <span id='lblNADARetailClean' style='font-size:20px;font-weight:bold;width:200px;display:block;text-align: center;'>"
				+ RetailValue
				+ "</span> </td> </tr>"
				+ " <tr> <td> <span id='Label17' style='font-size:20px;'>Adjusted Values</span> </td>"
				+ " <td> <span id='lblRoughTradeIn' style='font-size:20px;font-weight:bold;width:200px;display:block;text-align: center;'>"
				+ RoughAdj
				+ "</span> </td>"
				+ " <td> <span id='lblAvgTradeIn' style='font-size:20px;font-weight:bold;width:200px;display:block;text-align: center;'>"
				+ AvgTradeInAdj
				+ "</span> </td>"
				+ " <td> <span id='lblAdjTradeIn' style='font-size:20px;font-weight:bold;width:200px;display:block;text-align: center;'>"
				+ TradeinAdj
				+ "</span> </td>"
				+ " <td> <span id='lblAdjLoan' style='font-size:20px;font-weight:bold;width:200px;display:block;text-align: center;'>"
				+ LoanAdj
				+ "</span> </td>"
				+ " <td> <span id='lblAdjRetail' style='font-size:20px;font-weight:bold;width:200px;display:block;text-align: center;'>"
				+ RetailAdj
				+ "</span> </td> </tr>"
				+ " </tbody></table><br><br><br>"
				+ "<div id='Accesoriesdiv' style='margin: 0 auto; max-width: 580px; min-height:200px'>"
				+ table
				+ "</div></div>"
				+ " <div id='Accesoriesdiv' style='margin-top:15px; margin-left:125px; min-height:200px'>  </div>"
				+ " <div id='Appraisersdiv' style='margin-top:50px; margin-left:40px; width: 650px; height: 205px;'>"
				+ " <table> <tbody><tr>"
				+ " <td style='width:185px'> <span id='Label22' style='font-size:20px; margin-left: 35px'>Appraiser Item</span> </td>"
				+ " <td style='width:130px'> <span id='Label24' style='font-size:20px; margin-left:60px'>Value</span> </td>"
				+ " <td style='width:185px;'> <span id='Label20' style='font-size:20px; margin-left: 35px'>Appraiser Item</span> </td>"
				+ " <td style='width:130px;'> <span id='Label25' style='font-size:20px; margin-left:60px'>Value</span> </td>"
				+ " </tr>"
				+ " <tr> <td> <input name='txtAppraisal1' id='txtAppraisal1' style='border: none' type='text'> </td>"
				+ " <td> <input name='txtAppraisalValue1' id='txtAppraisalValue1' style='border: none' type='text'> </td>"
				+ " <td> <input name='txtAppraisal2' id='txtAppraisal2' style='border: none' type='text'> </td>"
				+ " <td> <input name='txtAppraisalValue2' id='txtAppraisalValue2' style='border: none' type='text'> </td>"
				+ " </tr>"
				+ " <tr> <td> <input name='txtAppraisal3' id='txtAppraisal3' style='border: none' type='text'> </td>"
				+ " <td> <input name='txtAppraisalValue3' id='txtAppraisalValue3' style='border: none' type='text'> </td>"
				+ " <td> <input name='txtAppraisal4' id='txtAppraisal4' style='border: none' type='text'> </td>"
				+ " <td> <input name='txtAppraisalValue4' id='txtAppraisalValue4' style='border: none' type='text'> </td>"
				+ " </tr>"
				+ " </tbody></table> </div>"
				+ " <div id='Bottomdiv' style='margin-top:15px; width: 760px; height: 110px;'>"
				+ " <div id='bottomcenterdiv' style='width: 700px; height:65px; margin-left:205px'>"
				+ " <p style='font-size:20px;'><span style='margin-left:280px'>"
				+ Global_Application.SelectedBook
				+ "</span> <br> Assumes no responsibility or liability for any errors or omissions"
				+ " or <br> any revisions or additions"
				+ " made by anyone on this report. <br> values are"
				+ " reprinted with permission of "
				+ Global_Application.SelectedBook
				+ " Used Car Guide.</p> </div> <br>"
				+ " <div id='bottomrightdiv' style='float:right; width:490px;margin-Top: 100px; height:40px;'>"
				+ " <span style='font-size:20px;'>Document Printed By:</span>"
				+ " <span id='lblprintedwhom' style='margin-left: 10px; font-size:20px; font-weight:bold'>"
				+ PrintedBy
				+ "</span><br>"
				+ " <span style='font-size:20px;'>Document Printed On:</span>"
				+ " <span id='lblprintedon' style='margin-left: 10px; font-size:20px; font-weight:bold'>"
				+ PrintedOn
				+ "</span> </div> </div> </div> "
				+ " </body></html>";
	}

	/**
	 * Requests the book out again when the trim picker returns RESULT_OK. Any other request code
	 * or result code leaves the page as it was.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// reload the book out once a trim has been selected
		if (requestCode == CALL_FOR_TRIM && resultCode == RESULT_OK) {
			// Reruns the whole request, so the response handler rebuilds summary from the new
			// response.
			GetBookOutForDesking();
		}
		// super runs for every result, including the trim picker's.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Prints the given WebView through the system PrintManager with default print attributes. The
	 * job name is the app_name string followed by Document.
	 */
	private void createWebPrintJob(WebView webView) {

		// Get a PrintManager instance
		PrintManager printManager = (PrintManager) this
				.getSystemService(Context.PRINT_SERVICE);

		// Get a print adapter instance
		PrintDocumentAdapter printAdapter = webView
				.createPrintDocumentAdapter();

		// Create a print job with name and adapter instance
		String jobName = getString(R.string.app_name) + " Document";
		// print brings up the system print dialog, where the user chooses the printer, and returns
		// the job handle kept below.
		PrintJob printJob = printManager.print(jobName, printAdapter,
				new PrintAttributes.Builder().build());

		// Save the job object for later status checking
		mPrintJobs.add(printJob);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// The caller always gets RESULT_OK, a success, when leaving this screen.
		setResult(RESULT_OK);
		// overridePendingTransition runs after finish so that the slide-right pair replaces the
		// default exit animation.
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	/**
	 * The home button goes back and the print item prints Bookout. Any other item falls through to
	 * CustomActionBar.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		if (item.getItemId() == R.id.action_Print) {
			// Prints the page as Bookout currently shows it.
			createWebPrintJob(Bookout);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Always inflates a fresh layout, assigns it to app and puts it in content_frame in place of
	 * the view onCreate attached. No book out request is made here.
	 */
	@Override
	public void selectItem(int position) {
		inflater = LayoutInflater.from(this);
		app = inflater.inflate((R.layout.deskingtool_bookout), null);
		FrameLayout layout = (FrameLayout) findViewById(R.id.content_frame);
		layout.removeAllViews();
		layout.addView(app);
	}

}
