/*
 * Shows the KBB add-on list for the current appraisal, taking its data from a response string
 * stored on Global_Application, and posts the user's choices back to the server. onCreate builds
 * the layout, sizes the header columns from the screen, reads the region, category and state
 * extras and then calls GetAppraisalListFromWeb. That method fills the value text views and builds
 * the adapter from the visible entries only. The adapter keeps the checked and unchecked option
 * IDs in two lists that change when a row is tapped, and copies the checked list to
 * Global_Application. The Save menu item runs SaveKellyBluekBookAddsValue, which joins those lists
 * into comma-separated arguments and calls FetchKBBValues; on success it either opens inventory
 * detail or returns the new values to the caller through the result intent.
 */
package com.belbefen.dealerpeak.appraisals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.ZBarScannerActivity;
import com.belbefen.dealerpeak.inventory.Inventory_Detail;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen hosted in CustomActionBar's content frame. Most int fields are pixel sizes taken as
 * percentages of the display size in onCreate.
 */
public class KBBAdsList extends CustomActionBar {

	/**
	 * Static, so the last measured display size is shared by every instance of this screen.
	 */
	static int width;
	static int height;

	Display displaymertic;

	LayoutInflater inflater;
	View app;
	public static final String RECORD_SEPERATOR = "~";
	public static final String FIELD_SEPERATOR = "@";

	/**
	 * JSON keys of each entry in KBBAddsList. OptionID and Selected are read with getString, so an
	 * entry missing either key throws and stops the parse in GetAppraisalListFromWeb.
	 */
	static String KEY_OPTION_ID = "OptionID";
	static String KEY_PRICE = "PriceAdjustment";
	static String KEY_DESCRIPTION = "Description";
	static String KEY_SELECTED = "Selected";

	ListView list;

	/**
	 * Each size is a truncated percentage of the screen. For example, a width of 720 gives w60 =
	 * (int)(720 * 18.75 / 100) = 135.
	 */
	static int w15 = 10;
	int w5, w30, w40, w60, w200, w220;
	int w240;
	int h5, h10, h30, h40, h60, h220, h240;
	Currency currency;
	NumberFormat nbf;
	int textsize = 0, top_padding = 0, textsize1 = 0;
	TextView tvKBBAdj, tvKBBAuctionExcellent, tvKBBAuctionVeryGood,
			tvKBBAuctionGood, tvKBBAuctionFair, tvKBBTradeInExcellent,
			tvKBBTradeInVeryGood, tvKBBTradeInGood, tvKBBTradeInFair;
	/**
	 * After parsing, arKBBAdList and jsonarray point to the same KBBAddsList array. A non-null,
	 * non-empty arKBBAdList is what lets the checked codes be sent on save.
	 */
	JSONArray arKBBAdList, jsonarray;
	/**
	 * NadaRegion stays "3" unless the NR extra is non-empty. NC is sent as kbbCategory, and a null
	 * NC is sent as an empty string.
	 */
	String NadaRegion = "3", NR = "3", NC = "", NS = "TX";

	Global_Application ga;
	TextView tv_nodatafound;
	/**
	 * Null until GetAppraisalListFromWeb builds it. Save reads the unchecked codes from it only
	 * when it is non-null.
	 */
	JSONKellyBlueBookAdsAdapter adpKBB;
        /**
         * Option IDs of every entry whose Visible value is True, added in GetAppraisalListFromWeb
         * and sent as kbbVisibleAdds.
         */
        ArrayList<String> visibleAds;

        
	/**
	 * Sets up the lists before onCreate runs, so a save that comes before any parse still joins an
	 * empty visibleAds list.
	 */
	public KBBAdsList() {

		adpKBB = null;
		jsonarray = new JSONArray();
                visibleAds = new ArrayList<String>();
                
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Sets a default page before the try, so the menu has a selection even if a later step
		// throws. The chain below can replace it.
		super.setSelectedPage(PAGE_PENDING_APPRAISALS, "Save");
		try {

			inflater = LayoutInflater.from(this);

			displaymertic = getWindowManager().getDefaultDisplay();

			height = displaymertic.getHeight();
			width = displaymertic.getWidth();

			// Order matters because the first match wins. The origin activity is checked before
			// the pending and completed flags, so an appraisal opened from Quickadd shows the
			// Quickadd page even when isPendingAppraisal is true.
			if (Global_Application.getComingFromThisActivity() instanceof Inventory_Detail) {
				super.setSelectedPage(PAGE_INVENTORY, "Save");
			} else if (Global_Application.comingFromThisActivity instanceof Quickadd) {
				super.setSelectedPage(PAGE_QUICKADD, "Save");
			} else if (Global_Application.comingFromThisActivity instanceof Add_By_Vin) {
				super.setSelectedPage(PAGE_ADD_BY_VIN, "Save");
			} else if (Global_Application.comingFromThisActivity instanceof ZBarScannerActivity) {
				super.setSelectedPage(PAGE_VIN_SCAN, "Save");
			} else if (Global_Application.isPendingAppraisal) {
				super.setSelectedPage(PAGE_PENDING_APPRAISALS, "Save");
			} else if (Global_Application.isCompletedAppraisal) {
				super.setSelectedPage(PAGE_COMPLETE_APPRAISALS, "Save");
			}

			getSupportActionBar().setTitle("Blue Book® Adds");
			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());

			ga = (Global_Application) getApplication();

			// app is null on first creation, so the layout is inflated once and replaces whatever
			// the content frame held.
			if (app == null) {
				app = inflater.inflate(R.layout.kbbadslist, null);

				FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
				frame.removeAllViews();
				frame.addView(app);
			}

			// Integer truncation of a percentage. For example, a height of 1280 gives h10 =
			// (int)(1280 * 2.084 / 100) = (int)26.675 = 26.
			h10 = (int) (height * 2.084 / 100);
			w240 = (int) (width * 81.25 / 100);
			w220 = (int) (width * 74.48 / 100);
			w60 = (int) (width * 18.75 / 100);
			w30 = (int) (width * 9.38 / 100);
			h40 = (int) (height * 10.42 / 100);
			w40 = (int) (width * 15.63 / 100);
			h240 = (int) (height * 81.25 / 100);
			h220 = (int) (height * 74.48 / 100);
			h60 = (int) (height * 18.75 / 100);
			h30 = (int) (height * 9.38 / 100);
			w200 = (int) (width * 68.75 / 100);

			// Only an exact width match picks a size. Any other width, such as 1080, falls to 13
			// and 8. Only a width of 320 uses h10 for top padding; every other width uses h5.
			if (width == 320) {
				textsize = 15;
				textsize1 = 10;
				top_padding = h10;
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

			// Views are looked up in the inflated app view, not in the activity's own content
			// view.
			tv_nodatafound = (TextView) app.findViewById(R.id.tv_nodatafound);
			tv_nodatafound.setTypeface(face);
			list = (ListView) app.findViewById(R.id.list_blackbookAdd_test);

			TextView tv_bb_column1 = new TextView(this);
			TextView tv_bb_column2 = (TextView) app
					.findViewById(R.id.column_header2);
			TextView tv_bb_column3 = (TextView) app
					.findViewById(R.id.column_header3);
			TextView tv_bb_column4 = (TextView) app
					.findViewById(R.id.column_header4);

			tv_bb_column1.setText(" ");
			tv_bb_column1.setTextSize(textsize);
			tv_bb_column2.setMaxWidth(w40);
			tv_bb_column2.setMinimumWidth(w40);
			tv_bb_column1.setTextColor(Color.rgb(110, 109, 109));
			tv_bb_column1.setTypeface(Typeface.createFromAsset(
					tv_bb_column1.getContext().getAssets(),
					Global_Application.ApplicationFontNexaBold),
					Typeface.BOLD);
			tv_bb_column1.setMaxLines(1);
			tv_bb_column1.setSingleLine(true);
			tv_bb_column1.setEllipsize(TextUtils.TruncateAt.END);
			tv_bb_column2.setPadding(0, h5, w5, h5);

			tv_bb_column2.setText("Description");

			tv_bb_column2.setTextColor(Color.rgb(110, 109, 109));
			tv_bb_column2.setTypeface(Typeface.createFromAsset(
					tv_bb_column2.getContext().getAssets(),
					Global_Application.ApplicationFontNexaBold),
					Typeface.BOLD);
			tv_bb_column2.setMaxWidth(w60);
			tv_bb_column2.setMinimumWidth(w60);
			tv_bb_column2.setMaxLines(1);
			tv_bb_column2.setSingleLine(true);
			tv_bb_column2.setEllipsize(TextUtils.TruncateAt.END);

			tv_bb_column2.setPadding(0, h5, w5, h5);

			tv_bb_column3.setText("Amount");
			tv_bb_column3.setTextColor(Color.rgb(110, 109, 109));

			Typeface typeface = Typeface.createFromAsset(tv_bb_column3.getContext()
					.getAssets(), Global_Application.ApplicationFontNexaBold);

			tv_bb_column3.setTypeface(typeface, Typeface.BOLD);

			tv_bb_column3.setMaxWidth(w60);
			tv_bb_column3.setMinimumWidth(w60);
			tv_bb_column3.setMaxLines(1);
			tv_bb_column3.setSingleLine(true);
			tv_bb_column3.setEllipsize(TextUtils.TruncateAt.END);
			tv_bb_column3.setPadding(0, h5, w5, h5);

			tv_bb_column4.setTextColor(Color.rgb(110, 109, 109));
			tv_bb_column4.setTypeface(typeface, Typeface.BOLD);

			tv_bb_column4.setMaxLines(1);
			tv_bb_column4.setSingleLine(true);
			tv_bb_column4.setEllipsize(TextUtils.TruncateAt.END);
			tv_bb_column4.setPadding(0, h5, w5, h5);

			tvKBBAuctionExcellent = (TextView) app
					.findViewById(R.id.tvKBBAuctionExcellent_appraisaldetails);
			tvKBBAuctionVeryGood = (TextView) app
					.findViewById(R.id.tvKBBAuctionVeryGood_appraisaldetails);
			tvKBBAuctionGood = (TextView) app
					.findViewById(R.id.tvKBBAuctionGood_appraisaldetails);
			tvKBBAuctionFair = (TextView) app
					.findViewById(R.id.tvKBBAuctionFair_appraisaldetails);
			tvKBBTradeInExcellent = (TextView) app
					.findViewById(R.id.tvKBBTradeInExcellent_appraisaldetails);
			tvKBBTradeInVeryGood = (TextView) app
					.findViewById(R.id.tvKBBTradeInVeryGood_appraisaldetails);
			tvKBBTradeInGood = (TextView) app
					.findViewById(R.id.tvKBBTradeInGood_appraisaldetails);
			tvKBBTradeInFair = (TextView) app
					.findViewById(R.id.tvKBBTradeInFair_appraisaldetails);

			tvKBBAdj = (TextView) app
					.findViewById(R.id.tvKBBAdj_appraisaldetails);

			// Formatter for US numbers with at least two fraction digits, so 1500 formats as
			// "1,500.00".
			nbf = NumberFormat.getInstance(Locale.US);
			nbf.setMinimumFractionDigits(2);
			currency = Currency.getInstance(Locale.US);

			// Extras can be missing. getString returns null for an absent key, which is why NR is
			// null-checked below and NC is null-checked at save.
			Bundle extra = getIntent().getExtras();
			if (extra != null) {

				NR = extra.getString("NR");
				NC = extra.getString("Cat");
				NS = extra.getString("NS");

			}
			if (NR != null && !TextUtils.isEmpty(NR)) {
				NadaRegion = NR;
			}
			// Must run after the text views and list are found, because it writes into them.
			GetAppraisalListFromWeb();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(),
					"Some problem occurred. Try Again!", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Builds the request from the appraisal data held on ga, plus three comma-joined code lists
	 * (checked, unchecked, visible), and posts it as FetchKBBValues. It relies on
	 * GetAppraisalListFromWeb having run, because arKBBAdList, adpKBB and visibleAds are filled
	 * there.
	 */
	public void SaveKellyBluekBookAddsValue() {

		try {
			ArrayList<Arguement> lstArguments = new ArrayList<Arguement>();

			Arguement argument = new Arguement("rooftopId", String.valueOf( Global_Application.getRoofTopId()));

			Log.e("App ID :", ga.getAppraisalID());
			Arguement arguement1 = new Arguement("appraisalId",
					ga.getAppraisalID());

			Arguement arVin = new Arguement("vin", ga.getAppraisalVIN());
			Arguement arYear = new Arguement("year", ga.getAppraisalYear());
			Arguement arMake = new Arguement("make", ga.getAppraisalMake());
			Arguement arModel = new Arguement("model", ga.getAppraisalModel());
			Arguement arSeries = new Arguement("series",
					ga.getAppraisalSeries());

			// An empty mileage is sent as "0".
			Arguement arMilage = new Arguement("mileage",
					TextUtils.isEmpty(ga.getAppraisalMileage()) ? "0" : ga
							.getAppraisalMileage());
			Arguement arCode = new Arguement("kbbCategory", NC == null ? "" : NC);

			// The checked codes come from ga. The adapter's row taps write their list into ga, so
			// they follow the user's choices. A list of A and B becomes "A,B" once the trailing
			// comma is cut.
			ArrayList<String> codesFromGA = ga.getKellyBlueBookCodes();
			String codes = "";
			String codesUn = "";

			// Only when an adds list was parsed and is non-empty. Otherwise kbbCheckedAdds is sent
			// as an empty string.
			if (arKBBAdList != null && arKBBAdList.length() > 0) {
				for (int i = 0; i < codesFromGA.size(); i++) {
					codes = codes + codesFromGA.get(i) + ",";
				}
				if (codes.endsWith(",")) {
					codes = codes.substring(0, codes.length() - 1);
				}
			}
			Arguement arSelectedCode = new Arguement("kbbCheckedAdds", ""
					+ codes);

			Arguement arUnselectedCode = new Arguement("kbbUncheckedAdds", ""
					+ codesUn);

			// The unchecked codes come from the adapter. Its list starts as the visible IDs whose
			// Selected was not True, then changes as rows are tapped.
			if (adpKBB != null) {

				ArrayList<String> unselected = adpKBB
						.returnSelected(false);
				
				String codesU = "";
				for (int i = 0; i < unselected.size(); i++) {
					codesU = codesU + unselected.get(i) + ",";
				}
				if (codesU.endsWith(",")) {
					codesU = codesU.substring(0, codesU.length() - 1);
				}

				arUnselectedCode = new Arguement("kbbUncheckedAdds", ""
						+ codesU);

			}
			// Joined the same way as the checked codes. An empty list gives an empty string.
			String codesV = "";
			for (int i = 0; i < visibleAds.size(); i++) {
				codesV = codesV + visibleAds.get(i) + ",";
			}
			if (codesV.endsWith(",")) {
				codesV = codesV.substring(0, codesV.length() - 1);
			}

			Arguement arVisibleCode = new Arguement("kbbVisibleAdds", ""
					+ codesV);

			Arguement arg13 = new Arguement("isFromApplyAdds", "True");

			// The arguments are added in a fixed order, from identity fields through to the code
			// lists and the flag.
			lstArguments.add(argument);
			lstArguments.add(arguement1);
			lstArguments.add(arVin);
			lstArguments.add(arYear);
			lstArguments.add(arMake);
			lstArguments.add(arModel);
			lstArguments.add(arSeries);
			lstArguments.add(arMilage);
			lstArguments.add(arCode);
			lstArguments.add(arSelectedCode);
			lstArguments.add(arUnselectedCode);
			lstArguments.add(arVisibleCode);
			lstArguments.add(arg13);

			// The response is handled in the callback, not in this method.
			InteractiveApi.CallMethod(KBBAdsList.this, "FetchKBBValues",
					lstArguments, new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String success) {

							try {
								Log.e("RespSaveBlackBookAds :", success);
								// The response must be a JSON object with ResponseCode. Anything
								// else throws and is only logged, and the screen stays open.
								JSONObject c = new JSONObject(success);

								String resCode = c.get("ResponseCode")
										.toString();
								Log.v("check res code", resCode);

								if (resCode.trim()
										.equalsIgnoreCase("1")) {
									Log.v("TAG", "KBB values :" + success);

									// Reuses the intent this activity was started with, so the new
									// values are added on top of its existing extras.
									Intent intent = getIntent();
									// Only the first element of GetKBBValues is read. Each value
									// is copied only when it is non-null, so a missing key leaves
									// that extra as it was.
									if (!c.isNull("GetKBBValues")
											&& !c.getJSONArray(
													"GetKBBValues")
													.isNull(0)) {
										JSONObject json = c
												.getJSONArray(
														"GetKBBValues")
												.getJSONObject(0);

										if (!json.isNull("KBBFPP")) {
											intent.putExtra("tvKBBPrice",
													json.getString("KBBFPP"));
										}

										if (!json
												.isNull("KBBAuctionExcellent")) {
											intent.putExtra(
													"tvKBBAuctionExcellent",
													json.getString("KBBAuctionExcellent"));
										}
										if (!json.isNull("KBBAuctionFair")) {
											intent.putExtra(
													"tvKBBAuctionFair",
													json.getString("KBBAuctionFair"));
										}
										if (!json.isNull("KBBAuctionGood")) {
											intent.putExtra(
													"tvKBBAuctionGood",
													json.getString("KBBAuctionGood"));
										}
										if (!json
												.isNull("KBBAuctionVeryGood")) {
											intent.putExtra(
													"tvKBBAuctionVeryGood",
													json.getString("KBBAuctionVeryGood"));
										}
										if (!json
												.isNull("KBBTradeInExcellent")) {
											intent.putExtra(
													"tvKBBTradeInExcellent",
													json.getString("KBBTradeInExcellent"));
										}
										if (!json
												.isNull("KBBTradeInFair")) {
											intent.putExtra(
													"tvKBBTradeInFair",
													json.getString("KBBTradeInFair"));
										}
										if (!json
												.isNull("KBBTradeInGood")) {
											intent.putExtra(
													"tvKBBTradeInGood",
													json.getString("KBBTradeInGood"));
										}
										if (!json
												.isNull("KBBTradeInVeryGood")) {
											intent.putExtra(
													"tvKBBTradeInVeryGood",
													json.getString("KBBTradeInVeryGood"));
										}

										// Always written, using DeskingUtils.GetJSONValue, unlike
										// the null-checked values above.
										intent.putExtra(
												"sRetailMarketAveragePrice",
												DeskingUtils.GetJSONValue(
														json,
														"RetailMarketAveragePrice"));
									}
									// When this screen was reached from inventory detail, it opens
									// that screen through the module authorisation check instead
									// of returning a result.
									if (Global_Application
											.getComingFromThisActivity() instanceof Inventory_Detail) {
										
										Intent inventoryDetail = new Intent(
												getApplicationContext(),
												Inventory_Detail.class);
										Global_Application.setComingFromThisActivity(new BlackBookAdsList());
										
										Global_Application
										.getIsAuthorizedToAccessModule(KBBAdsList.this,
												inventoryDetail, 0,
												Global_Application.INVENTORY);
										overridePendingTransition(
												R.anim.slide_right_in,
												R.anim.slide_right_out);
										
									} else {
										// Otherwise it returns RESULT_OK with the values and the
										// full response under "result", then closes.
										Global_Application.setComingFromThisActivity(new KBBAdsList());
										intent.putExtra("result", ""
												+ success);
										setResult(RESULT_OK, intent);
										finish();
										overridePendingTransition(
												R.anim.slide_right_in,
												R.anim.slide_right_out);
									}
								} else {
									// For any code other than 1 the result is only logged and the
									// screen stays open. Code 3 is logged as a duplicate VIN.
									if (resCode.equals("3")) {
										Log.e("Res Code:", "" + resCode
												+ " Appraisal with same VIN already exist");
									} else {
										Log.e("Res Code:", "" + resCode
												+ " NAda Ads Saving Failed");
									}
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(String reason) {

						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Logs the given result.
	 */
	public void checkres(String result) {
		try {
			Log.v("check res", result);
		} catch (Exception e) {
			e.printStackTrace();
			Log.v("ERROR = ", e.toString());
		}
	}

	// Fills the KBB values and the adds list from the stored appraisal response
	public void GetAppraisalListFromWeb() {
		// Despite its name, this method reads a cached response from Global_Application and makes
		// no network call.
		try {
			String response = ga.getResponseappraisalwithKBB();
			// With no stored response it returns at once. That skips the no-data check at the end,
			// so the list stays visible with no adapter.
			if (response == null || TextUtils.isEmpty(response)) {
				return;
			}

			JSONObject jobj = new JSONObject(response);

			// getString throws if ResponseCode is missing. The catch below handles it.
			String resCode = jobj.getString("ResponseCode");
			ArrayList<String> codesForGA = new ArrayList<String>();
			ArrayList<String> codesUnselected = new ArrayList<String>();
			
			// "1" carries data. "2" and "4" show the no-data message. Any other code reaches only
			// the final empty check.
			if (resCode.equals("1")) {

				// Each value view is set only when its key is non-null, so an absent value keeps
				// the layout's text.
				if (!jobj.isNull("GetKBBValues")
						&& !jobj.getJSONArray("GetKBBValues").isNull(0)) {
					JSONObject json = jobj.getJSONArray("GetKBBValues")
							.getJSONObject(0);

					if (!json.isNull("KBBAuctionExcellent")) {
						tvKBBAuctionExcellent.setText(json
								.getString("KBBAuctionExcellent"));
					}
					if (!json.isNull("KBBAuctionFair")) {
						tvKBBAuctionFair.setText(json.getString("KBBAuctionFair"));
					}
					if (!json.isNull("KBBAuctionGood")) {
						tvKBBAuctionGood.setText(json.getString("KBBAuctionGood"));
					}
					if (!json.isNull("KBBAuctionVeryGood")) {
						tvKBBAuctionVeryGood.setText(json
								.getString("KBBAuctionVeryGood"));
					}
					if (!json.isNull("KBBTradeInExcellent")) {
						tvKBBTradeInExcellent.setText(json
								.getString("KBBTradeInExcellent"));
					}
					if (!json.isNull("KBBTradeInFair")) {
						tvKBBTradeInFair.setText(json.getString("KBBTradeInFair"));
					}
					if (!json.isNull("KBBTradeInGood")) {
						tvKBBTradeInGood.setText(json.getString("KBBTradeInGood"));
					}
					if (!json.isNull("KBBTradeInVeryGood")) {
						tvKBBTradeInVeryGood.setText(json
								.getString("KBBTradeInVeryGood"));
					}
					tvKBBAdj.setText(DeskingUtils.GetJSONValue(json,
							"KBBMileAdjustment"));
				}
				if (!jobj.isNull("KBBAddsList")) {

					JSONArray tempArray = new JSONArray();
					arKBBAdList = jsonarray = jobj
							.getJSONArray("KBBAddsList");

					Log.i("Appraisal", response);

					String strOptionId = "";
					String strSelected = "";

					JSONObject json;
					// only visible adds are listed and sent back
					if (arKBBAdList.length() > 0) {
						for (int i = 0; i < arKBBAdList.length(); i++) {
							json = arKBBAdList.getJSONObject(i);
							strOptionId = json.getString(KEY_OPTION_ID);
							strSelected = json.getString(KEY_SELECTED);

							// Example: entries A (Visible True, Selected True), B (Visible True,
							// Selected False) and C (Visible False) give visibleAds A and B,
							// tempArray A and B, codesForGA [A] and codesUnselected [B]. C is left
							// out of everything.
							if (DeskingUtils.GetJSONValue(json,
									"Visible").equalsIgnoreCase("True")) {
								visibleAds.add(strOptionId);
								
								tempArray.put(json);
								if (strSelected
										.equalsIgnoreCase("True")) {
									codesForGA.add(strOptionId);

								} else {
									codesUnselected.add(strOptionId);
								}
							}
						}
					}

					ga.setKellyBlueBookCodes(codesForGA);
					// With no visible entries, the adapter gets an empty array, so isEmpty is true
					// and the check below shows the no-data message.
					if (tempArray.length() == 0) {
                                            
						adpKBB = new JSONKellyBlueBookAdsAdapter(KBBAdsList.this, new JSONArray());
                                                
						list.setAdapter(adpKBB);
					} else {
                                            
						// The adapter stores codesForGA and codesUnselected themselves as its code
						// lists, so later taps change these same list objects.
						adpKBB = new JSONKellyBlueBookAdsAdapter(KBBAdsList.this, tempArray,
								codesForGA, codesUnselected);
						list.setAdapter(adpKBB);
					}
				} else {
                                    
					adpKBB = new JSONKellyBlueBookAdsAdapter(KBBAdsList.this, new JSONArray());
                                        
					list.setAdapter(adpKBB);
				}

			} else if (resCode.equals("4")) {

				list.setVisibility(View.GONE);
				tv_nodatafound.setVisibility(View.VISIBLE);
				tv_nodatafound.setText("No Kelley Blue Book Adds found.");
			} else if (resCode.equals("2")) {

				list.setVisibility(View.GONE);
				tv_nodatafound.setVisibility(View.VISIBLE);
				tv_nodatafound.setText("No Kelley Blue Book Adds found.");
			}
                        
			// Covers the cases above plus any unknown response code. The list is hidden whenever
			// there is nothing to show.
			if(adpKBB == null || adpKBB.isEmpty() ) {
				list.setVisibility(View.GONE);
				tv_nodatafound.setVisibility(View.VISIBLE);
				tv_nodatafound.setText("No Kelley Blue Book Adds found.");
			}

		} catch (Exception e2) {
			// Parse errors are only printed. Views filled before the error keep their values.
			e2.printStackTrace();
		}

	}

	// Adapter listing the Kelley Blue Book adds with their check state.
	class JSONKellyBlueBookAdsAdapter extends BaseAdapter implements
			Filterable {

		ImageView imgNext, next;
		CheckedTextView cbAdds;
		String Description, AdjustmentAmount, Code;
		Display displaymertic;
		private final LayoutInflater inflator;
		private final Context ctx;
		/**
		 * The two-argument and four-argument constructors point both arrays at the array passed
		 * in. Rows and the count are read from jsonArray.
		 */
		private JSONArray jsonArray, FilterdJsonArray;
		int width, height;
		boolean checkedAd;

		int w5, w30, w40, w60, w200, w220;
		int w240;
		int h5, h10, h30, h40, h60, h220, h240;
		int textsize = 0, top_padding = 0, textsize1 = 0;

		/**
		 * code holds the checked option IDs and unSelectedCode the unchecked ones. The
		 * two-argument constructor leaves both lists empty.
		 */
		ArrayList<String> code = new ArrayList<String>();

		ArrayList<String> unSelectedCode = new ArrayList<String>();
		Typeface faceBold, face;
		String codevalue;

		public JSONKellyBlueBookAdsAdapter(Context context, JSONArray json) {
			this.jsonArray = json;
			ctx = context;
			inflator = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			FilterdJsonArray = new JSONArray();
			FilterdJsonArray = json;
			code = new ArrayList<String>();
			Log.i("JSONBlackBookAdsAdapter", json.length() + "  jsonArrayLendght");

			faceBold = Typeface.createFromAsset(context.getAssets(), Global_Application.ApplicationFontNexaBold);
			face = Typeface.createFromAsset(context.getAssets(), Global_Application.ApplicationFontTypeName);
		}

		/**
		 * Keeps the caller's lists as they are passed, so toggles made here are seen by any other
		 * holder of those lists.
		 */
		public JSONKellyBlueBookAdsAdapter(Context context,
				JSONArray jsonArray, ArrayList<String> selectedCode,
				ArrayList<String> unSelectedCode) {
			this.jsonArray = jsonArray;
			this.ctx = context;
			inflator = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			FilterdJsonArray = new JSONArray();

			FilterdJsonArray = jsonArray;

			this.code = selectedCode;
			this.unSelectedCode = unSelectedCode;
			Log.i("JSONBlackBookAdsAdapter", jsonArray.length()
					+ "  jsonArrayLendght");
			faceBold = Typeface.createFromAsset(context.getAssets(),
					Global_Application.ApplicationFontNexaBold);
			face = Typeface.createFromAsset(context.getAssets(),
					Global_Application.ApplicationFontTypeName);
		}

		@Override
		public int getCount() {
			return jsonArray.length();
		}

		@Override
		public JSONObject getItem(int position) {
			Log.i("Position====", "" + position);
			JSONObject json = null;
			try {
				json = jsonArray.getJSONObject(position);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json;
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public boolean isEmpty() {
			// The activity uses this to decide whether to show the no-data message.
			return jsonArray.length() == 0;
		}

                @Override
		public Filter getFilter() {
			return null;
		}
                
		@Override
		public View getView(int position, View convertView,
				ViewGroup parentLayout) {

			Log.i("Position==== getView ", "" + position);
			View view = null;
					
			try {
				// A row is inflated only when there is no recycled view. The size fields are
				// recomputed only then; recycled rows use the values already stored in the fields.
				if (convertView == null) {

					view = inflator.inflate(R.layout.blackbookadd_row_layout,
							null);
					displaymertic = ((Activity) ctx).getWindowManager()
							.getDefaultDisplay();

					height = displaymertic.getHeight();
					width = displaymertic.getWidth();

					h10 = (int) (height * 2.084 / 100);
					w240 = (int) (width * 81.25 / 100);
					w220 = (int) (width * 74.48 / 100);
					w60 = (int) (width * 18.75 / 100);
					w30 = (int) (width * 9.38 / 100);
					h40 = (int) (height * 10.42 / 100);
					w40 = (int) (width * 15.63 / 100);
					h240 = (int) (height * 81.25 / 100);
					h220 = (int) (height * 74.48 / 100);
					h60 = (int) (height * 18.75 / 100);
					h30 = (int) (height * 9.38 / 100);
					w200 = (int) (width * 68.75 / 100);
				} else {
					view = convertView;
				}

				try {
					Log.i("getView", "  getView" + position);
					JSONObject c = jsonArray.getJSONObject(position);

					Log.i("c ", "" + c);

					// Same width table as the activity, with 480 and 540 combined into one case.
					if (width == 320) {
						textsize = 15;
						textsize1 = 10;
						top_padding = h10;
					} else if (width == 480 || width == 540) {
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

					TextView rowDesc = (TextView) view
							.findViewById(R.id.tvDesc);
					TextView rowAdj = (TextView) view
							.findViewById(R.id.tvAdjAmt);
					TextView rowCode = (TextView) view
							.findViewById(R.id.tvCode_bb);
					rowDesc.setTypeface(face);
					rowAdj.setTypeface(face);
					rowCode.setTypeface(face);
					Log.v("BlackBookAdd Code :", c.getString("OptionID"));
					Description = c.getString("Description");
					// Shown as "$" plus the PriceAdjustment value from GetBracketJson, which uses
					// "0" as its default.
					AdjustmentAmount = "$"
							+ DeskingUtils.GetBracketJson(c,
									"PriceAdjustment", "0", true);

					cbAdds = (CheckedTextView) view
							.findViewById(R.id.imgicon_row_layout);
					if (Global_Application.isTablet) {
						cbAdds.setPadding(5, 5, 5, 5);
					} else {
						cbAdds.setPadding(2, 2, 2, 2);
					}
					// The check state is set on every bind because views are recycled. Without the
					// false branch, a recycled row would keep the previous row's tick.
					if (code.contains(c.getString("OptionID"))) {
						cbAdds.setChecked(true);
					} else
						cbAdds.setChecked(false);

					// Visible counts as "True" when it is missing. INVISIBLE hides the check box
					// but keeps its space in the row.
					if (DeskingUtils.GetJSONValue(c, "Visible",
							"True").equalsIgnoreCase("True"))
						cbAdds.setVisibility(View.VISIBLE);
					else {
						cbAdds.setVisibility(View.INVISIBLE);
					}
					Global_Application ga = (Global_Application) ((Activity) ctx)
							.getApplication();
					rowDesc.setText(Description);
					rowDesc.setMaxWidth(w60);
					rowDesc.setMinimumWidth(w60);
					rowDesc.setEllipsize(TextUtils.TruncateAt.END);
					rowDesc.setPadding(0, h5, w5, h5);

					rowAdj.setText(" " + AdjustmentAmount);
					rowAdj.setMaxWidth(w60);
					rowAdj.setMinimumWidth(w60);
					rowAdj.setSingleLine(true);
					rowAdj.setEllipsize(TextUtils.TruncateAt.END);
					rowAdj.setPadding(0, h5, w5, h5);

					rowCode.setText(DeskingUtils.GetJSONValue(c, "OptionID"));
					LinearLayout row = (LinearLayout) view
							.findViewById(R.id.linear_Layout_row_layout_blackbookAd);
					row.setTag(Description + "," + AdjustmentAmount);
					// Replaces the string tag set just before, so the tag holds the JSONObject
					// that the click handler reads.
					row.setTag(c);

					row.setBackgroundColor(Color.rgb(255, 255, 255));

					// The listener is attached on every bind, so a recycled row acts on its
					// current entry through the tag.
					row.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Global_Application ga = (Global_Application) ctx
									.getApplicationContext();
							LinearLayout row = (LinearLayout) v;
							CheckedTextView cb = (CheckedTextView) row
									.findViewById(R.id.imgicon_row_layout);
							JSONObject c;
							try {
								c = (JSONObject) row.getTag();

								// A tap moves the ID between the two lists. With code [A] and
								// unselected [B], tapping A gives code [] and unselected [B, A];
								// then tapping B gives code [B] and unselected [A].
								if (code.contains(c.getString("OptionID"))) {
									cb.setChecked(false);
									code.remove(c.getString("OptionID"));
									/*----  In case if we need list of unselected */
									unSelectedCode.add(c.getString("OptionID"));

								} else {
									cb.setChecked(true);
									code.add(c.getString("OptionID"));
									/*----  In case if we need list of unselected */
									unSelectedCode.remove(c
											.getString("OptionID"));

								}
								codevalue = code.toString();
								Log.e("Selected", "" + codevalue);
								
								Log.e("Unselected", "" + unSelectedCode.toString());

								// Writes the checked list into ga, which is where save reads
								// kbbCheckedAdds.
								ga.setKellyBlueBookCodes(code);
								for (int i = 0; i < ga.getBlackBookCodes()
										.size(); i++) {
									Log.e("Code in Ga", ga.getBlackBookCodes()
											.get(i));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});

				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return view;
		}

		/**
		 * Returns the adapter's own list, not a copy, so a caller that changes it changes the
		 * adapter's state.
		 */
		public ArrayList<String> returnSelected(boolean IsSelected) {
			if (IsSelected)
				return code;
			else
				return unSelectedCode;

		}

	}

	@Override
	protected void onPause() {

		super.onPause();

	}

	/**
	 * Back closes without saving and reports RESULT_CANCELED.
	 */
	@Override
	public void onBackPressed() {

		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);

	}

	/**
	 * The home button behaves like back. The Save item is the only path that posts the choices.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		case R.id.action_Save:
			SaveKellyBluekBookAddsValue();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Inflates a fresh kbbadslist layout into the content frame and stores it in app, replacing
	 * the views shown before.
	 */
	@Override
	public void selectItem(int position) {
		inflater = LayoutInflater.from(this);
		app = inflater.inflate(R.layout.kbbadslist, null);
		FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
		frame.removeAllViews();
		frame.addView(app);
	}
}
