package com.belbefen.dealerpeak.appraisals;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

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
 * Appraisal detail screen. Fetches KBB values and the recalculated worksheet summary from the
 * server and fills the panels with them.
 */
public class Appraisals_Detail extends CustomActionBar implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener {

	SeekBar sbPriceToMarket;
	Global_Application global_app;

	String u_Series = "";
	Spinner spKBBCategory_appd;
	TextView tvMileage, tvDistance, tvPriceRank, tvMileageRank,
			tvAvgRetailMarketMiles, tvPercentToMarket, tvBaseKBB_apd,
			tvAddsKBB_apd, tvAdjKBB_apd, tvBookValueKBB_apd;

	LinearLayout Container, llWorkSheet, llKellyBook, llSoldMArketValue, llThirdParty;
	ProgressBar pbVehicleImages, pbWorkSheet, pbbluebik, pbSoldMArketValue,
			pbThirdParty;
	EditText tvSliderPriceToMarketTitle;
	TextView tvSuggestedBid, tvCost;
	TextView sbText;

	String sRetailMarketAveragePrice = "0.00";
	String sAvegRetailPrice = "0.00";
	String sRetailOptions = "0.00";
	String sKBBCategory = "";
	String sKBBResponse = "";
	TextView tvAverageRetailPrice;
	EditText tvRetailPrice;
	TextView btnEmail;
	EditText tvReconditioning, tvProfit, tvPack;
	private boolean isFromKBBMarketValue = false;
	private String isTargetRetailPriceChange = "false";

	public String strKBBAuctionExcellent = "N/A";
	public String strKBBAuctionFair = "N/A";
	public String strKBBAuctionGood = "N/A";
	public String strKBBAuctionVeryGood = "N/A";
	public String strKBBTradeInExcellent = "N/A";
	public String strKBBTradeInFair = "N/A";
	public String strKBBTradeInGood = "N/A";
	public String strKBBTradeInVeryGood = "N/A";
	public String strKBBRetailMileageAdj = "N/A";

	/**
	 * Loads KBB values for the current appraisal into the KBB panel, re-enables the controls, then
	 * calls PopulateSoldRetailValues(needToCallOther).
	 */
	public void GetKBBValues(final boolean needToCallOther) {
		try {
			final ArrayList<Arguement> arlFunArguments = new ArrayList<Arguement>();
			Arguement arlFunArgument_Name1 = new Arguement("rooftopId",
					String.valueOf(Global_Application.getRoofTopId()));
			Log.e("App ID :", global_app.getAppraisalID());
			Arguement arlFunArgument_Name2 = new Arguement("appraisalId",
					global_app.getAppraisalID());
			Arguement arlFunArgument_Name3 = new Arguement("vin",
					global_app.getAppraisalVIN());
			Arguement arlFunArgument_Name4 = new Arguement("year",
					global_app.getAppraisalYear());
			Arguement arlFunArgument_Name5 = new Arguement("make",
					global_app.getAppraisalMake());
			Arguement arlFunArgument_Name6 = new Arguement("model",
					global_app.getAppraisalModel());
			Arguement arlFunArgument_Name7 = new Arguement("series", u_Series);
			// An empty mileage is sent as "0" rather than an empty string.
			Arguement arlFunArgument_Name8 = new Arguement(
					"mileage",
					TextUtils.isEmpty(global_app.getAppraisalMileage()) ? "0"
							: global_app.getAppraisalMileage());
			Arguement arlFunArgument_Name9 = new Arguement("kbbCategory", ""
					+ sKBBCategory);
			Arguement arlFunArgument_Name10 = new Arguement("kbbCheckedAdds",
					"");
			Arguement arlFunArgument_Name11 = new Arguement("kbbUncheckedAdds",
					"");
			Arguement arlFunArgument_Name12 = new Arguement("kbbVisibleAdds", "");
			Arguement arlFunArgument_Name13 = new Arguement("isFromApplyAdds",
					"False");
			Arguement arlFunArgument_Name14 = new Arguement("distance",
					tvDistance.getText().toString());

			arlFunArguments.add(arlFunArgument_Name1);
			arlFunArguments.add(arlFunArgument_Name2);
			arlFunArguments.add(arlFunArgument_Name3);
			arlFunArguments.add(arlFunArgument_Name4);
			arlFunArguments.add(arlFunArgument_Name5);
			arlFunArguments.add(arlFunArgument_Name6);
			arlFunArguments.add(arlFunArgument_Name7);
			arlFunArguments.add(arlFunArgument_Name8);
			arlFunArguments.add(arlFunArgument_Name9);
			arlFunArguments.add(arlFunArgument_Name10);
			arlFunArguments.add(arlFunArgument_Name11);
			arlFunArguments.add(arlFunArgument_Name12);
			arlFunArguments.add(arlFunArgument_Name13);
			arlFunArguments.add(arlFunArgument_Name14);

			InteractiveApi.CallMethod(Appraisals_Detail.this,
					"FetchKBBValues", arlFunArguments, false,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String resultResponse) {
							// The raw response is stored globally before parsing, so it is kept
							// even when ResponseCode is not "1" or parsing fails.
							global_app
							.setResponseappraisalwithKBB(resultResponse);
							try {
								JSONObject parentJO = new JSONObject(
										resultResponse);
								String response_code = parentJO
										.getString("ResponseCode");
								sKBBResponse = resultResponse;
								if (response_code.equals("1")) {
									// The response is logged in two halves split at length / 2,
									// e.g. a 9,000-character response goes out as 4,500 + 4,500
									// characters.
									Log.v("TAG",
											"KBB values :"
													+ resultResponse.substring(0,resultResponse.length() / 2));
									Log.v("TAG",
											"KBB values :"
													+ resultResponse.substring(resultResponse.length() / 2));

									// When GetKBBValues is present, the first array entry is read
									// and its fields fill the KBB panel.
									if (parentJO.isNull("GetKBBValues")
											&& parentJO.getJSONArray(
													"GetKBBValues").isNull(0)) {
									} else {

										JSONArray jsonArray_KBBValues = parentJO
												.getJSONArray("GetKBBValues");

										JSONObject jo_KBBValues = jsonArray_KBBValues
												.getJSONObject(0);

										tvBaseKBB_apd.setText(DeskingUtils
												.GetJSONValue(jo_KBBValues,
														"KBBBase"));

										tvAddsKBB_apd.setText(DeskingUtils
												.GetJSONValue(jo_KBBValues,
														"KBBAdds"));

										tvAdjKBB_apd.setText(DeskingUtils
												.GetJSONValue(jo_KBBValues,
													"KBBMileAdjustment"));
										// A negative adjustment may come as "-500" or in
										// accounting form "(500)"; both are shown in red. Nothing
										// here switches the colour back for a later positive
										// value.
										if (jo_KBBValues.getString(
												"KBBMileAdjustment").contains(
												"-")
												|| jo_KBBValues.getString(
														"KBBMileAdjustment")
														.contains("(")) {
											tvAdjKBB_apd.setTextColor(getResources().getColor(R.color.reddish));
										}

										tvBookValueKBB_apd.setText(DeskingUtils
												.GetJSONValue(jo_KBBValues,
														"KBBFPP"));

										// The fallback here is "$0" but "0" for
										// AverageRetailPrice; whatever reads these strings must
										// handle both forms.
										sRetailMarketAveragePrice = DeskingUtils
												.GetJSONValue(
														jo_KBBValues,
														"RetailMarketAveragePrice",
														"$0");

										sAvegRetailPrice = DeskingUtils
												.GetJSONValue(
														jo_KBBValues,
														"AverageRetailPrice",
														"0");

										// isNull is true for a missing key as well as a JSON null,
										// so in either case the field keeps its previous value
										// ("N/A" at first).
										if (!jo_KBBValues
												.isNull("KBBAuctionExcellent"))
											strKBBAuctionExcellent = jo_KBBValues
											.getString("KBBAuctionExcellent");

										if (!jo_KBBValues
												.isNull("KBBAuctionFair"))
											strKBBAuctionFair = jo_KBBValues
											.getString("KBBAuctionFair");

										if (!jo_KBBValues
												.isNull("KBBAuctionGood"))
											strKBBAuctionGood = jo_KBBValues
											.getString("KBBAuctionGood");

										if (!jo_KBBValues
												.isNull("KBBAuctionVeryGood"))
											strKBBAuctionVeryGood = jo_KBBValues
											.getString("KBBAuctionVeryGood");

										if (!jo_KBBValues
												.isNull("KBBTradeInExcellent"))
											strKBBTradeInExcellent = jo_KBBValues
											.getString("KBBTradeInExcellent");

										if (!jo_KBBValues
												.isNull("KBBTradeInFair"))
											strKBBTradeInFair = jo_KBBValues
											.getString("KBBTradeInFair");

										if (!jo_KBBValues
												.isNull("KBBTradeInGood"))
											strKBBTradeInGood = jo_KBBValues
											.getString("KBBTradeInGood");

										if (!jo_KBBValues
												.isNull("KBBTradeInVeryGood"))
											strKBBTradeInVeryGood = jo_KBBValues
											.getString("KBBTradeInVeryGood");

										strKBBRetailMileageAdj =DeskingUtils
										.GetJSONValue(
												jo_KBBValues,
												"KBBMileAdjustment");

										btnEmail.setAlpha(1);
										btnEmail.setClickable(true);
										btnEmail.setEnabled(true);

										// The retail price is recalculated from these values on
										// handsets only.
										if (!Global_Application.isTablet) {
											// it should work only on handset
											calculateRetailPrice();
										}
									}
								}

								// These panels are re-enabled whenever the response parses, even
								// when ResponseCode is not "1".
								spKBBCategory_appd.setEnabled(true);
								spKBBCategory_appd.setClickable(true);
								pbbluebik.setVisibility(View.GONE);
								llKellyBook.setAlpha(1f);
								llKellyBook.setClickable(true);
								llKellyBook.setEnabled(true);
								btnEmail.setAlpha(1);
								btnEmail.setClickable(true);
								btnEmail.setEnabled(true);

								// PopulateSoldRetailValues runs after success, a parse error or a
								// failed call, so the next load always follows once a request was
								// sent.
								PopulateSoldRetailValues(needToCallOther);

							} catch (Exception e) {
								e.printStackTrace();
								spKBBCategory_appd.setEnabled(true);
								spKBBCategory_appd.setClickable(true);
								pbbluebik.setVisibility(View.GONE);
								llKellyBook.setAlpha(1f);
								llKellyBook.setClickable(true);
								llKellyBook.setEnabled(true);
								btnEmail.setAlpha(1);
								btnEmail.setClickable(true);
								btnEmail.setEnabled(true);
								pbThirdParty.setVisibility(View.GONE);
								llThirdParty.setAlpha(1);
								llThirdParty.setClickable(true);
								llThirdParty.setEnabled(true);

								PopulateSoldRetailValues(needToCallOther);
							}

						}

						@Override
						public void onFailure(String resultResponse) {
							spKBBCategory_appd.setEnabled(true);
							spKBBCategory_appd.setClickable(true);
							pbbluebik.setVisibility(View.GONE);
							llKellyBook.setAlpha(1f);
							llKellyBook.setClickable(true);
							llKellyBook.setEnabled(true);
							btnEmail.setAlpha(1);
							btnEmail.setClickable(true);
							btnEmail.setEnabled(true);
							pbThirdParty.setVisibility(View.GONE);
							llThirdParty.setAlpha(1);
							llThirdParty.setClickable(true);
							llThirdParty.setEnabled(true);
							PopulateSoldRetailValues(needToCallOther);
						}
					});

		} catch (Exception e) {
			pbbluebik.setVisibility(View.GONE);
			llKellyBook.setAlpha(1f);
			llKellyBook.setClickable(true);
			llKellyBook.setEnabled(true);
			pbThirdParty.setVisibility(View.GONE);
			llThirdParty.setAlpha(1);
			llThirdParty.setClickable(true);
			llThirdParty.setEnabled(true);
			e.printStackTrace();
		}
	}

	/**
	 * TO gather the details required for displaying the summary panel
	 */
	public void CalculateSummary(final String mSingle) {
		// mSingle "Slider" (any case) keeps the user's slider text as the price-to-market title.
		// Any other value takes the title and seek bar position from the server.
		try {
			final ArrayList<Arguement> arlFunArguments = new ArrayList<Arguement>();
			Arguement arlFunArgument_Name1 = new Arguement("rooftopId", ""
					+ Global_Application.getRoofTopId());
			Arguement arlFunArgument_Name2 = new Arguement("appraisalId",
					global_app.getAppraisalID());
			// Only the "%" is removed, e.g. "105%" is sent as "105".
			Arguement arlFunArgument_Name3 = new Arguement("priceToMarket", ""
					+ (Global_Application.SliderPercToMarketValue
							.contains("%") ? Global_Application.SliderPercToMarketValue
							.replace("%", "")
							: Global_Application.SliderPercToMarketValue));
			// The global values are rewritten in place without "$" and ",", so "$1,250" becomes
			// "1250" and stays that way after this call.
			Global_Application.ReconditioningValue = Global_Application.ReconditioningValue
					.replace("$", "").replace(",", "");
			Arguement arlFunArgument_Name4 = new Arguement("reconditioning", ""
					+ Global_Application.ReconditioningValue);
			Global_Application.PackValue = Global_Application.PackValue
					.replace("$", "").replace(",", "");
			Arguement arlFunArgument_Name5 = new Arguement("pack", ""
					+ Global_Application.PackValue);
			Global_Application.ProfitValue = Global_Application.ProfitValue
					.replace("$", "").replace(",", "");
			Arguement arlFunArgument_Name6 = new Arguement("profit", ""
					+ Global_Application.ProfitValue);
			Arguement arlFunArgument_Name7 = new Arguement("numMileage",
					tvMileage.getText().toString());
			Arguement arlFunArgument_Name8 = new Arguement("flag", "1");
			// isTargetRetailPriceChange is to know change target retail price
			// manually or not
			Arguement arlFunArgument_Name9 = new Arguement(
					"isTargetRetailPriceChange", isTargetRetailPriceChange);
			Arguement arlFunArgument_Name10 = new Arguement("VIN",
					global_app.getAppraisalVIN());
			Arguement arlFunArgument_Name11 = new Arguement("year",
					global_app.getAppraisalYear());
			Arguement arlFunArgument_Name12 = new Arguement("make",
					global_app.getAppraisalMake());
			Arguement arlFunArgument_Name13 = new Arguement("model",
					global_app.getAppraisalModel());

			String strAvgRetailPrice = tvAverageRetailPrice.getText()
					.toString().replace("$", "").replace(",", "");

			// After a KBB market-value selection, the average retail price is also sent as the
			// target retail price.
			String strTargetRetailPrice = isFromKBBMarketValue ? tvAverageRetailPrice
					.getText().toString().replace("$", "").replace(",", "")
					: tvRetailPrice.getText().toString().replace("$", "")
					.replace(",", "");

			Arguement arlFunArgument_Name14 = new Arguement("averageRetailPrice",
					strAvgRetailPrice);
			Arguement arlFunArgument_Name15 = new Arguement("targetRetailPrice",
					strTargetRetailPrice);

			arlFunArguments.add(arlFunArgument_Name1);
			arlFunArguments.add(arlFunArgument_Name2);
			arlFunArguments.add(arlFunArgument_Name3);
			arlFunArguments.add(arlFunArgument_Name4);
			arlFunArguments.add(arlFunArgument_Name5);
			arlFunArguments.add(arlFunArgument_Name6);
			arlFunArguments.add(arlFunArgument_Name7);
			arlFunArguments.add(arlFunArgument_Name8);
			arlFunArguments.add(arlFunArgument_Name9);
			arlFunArguments.add(arlFunArgument_Name10);
			arlFunArguments.add(arlFunArgument_Name11);
			arlFunArguments.add(arlFunArgument_Name12);
			arlFunArguments.add(arlFunArgument_Name13);
			arlFunArguments.add(arlFunArgument_Name14);
			arlFunArguments.add(arlFunArgument_Name15);

			InteractiveApi.CallMethod(Appraisals_Detail.this,
					"RecalculateWorksheet", arlFunArguments, false,
					new InteractiveApi.responseCallBack() {

						@Override
						public void onSuccess(String resultResponse) {
							try {
								// The flag is cleared on every successful reply, whatever the
								// ResponseCode, so the substitution above applies to one request
								// only. It is not cleared in onFailure.
								isFromKBBMarketValue = false;
								JSONObject parentJO = new JSONObject(
										resultResponse);
								String response_code = parentJO
										.getString("ResponseCode");

								if (response_code.equals("1")) {
									Log.d("OK", "We got summary resposne :"
											+ resultResponse);
									JSONArray jsonArray_Summary = parentJO
											.getJSONArray("GetSummary");

									JSONObject jo_Summary = jsonArray_Summary
											.getJSONObject(0);

									sRetailOptions = DeskingUtils
											.GetJSONValue(jo_Summary,
													"OptionsRetail", "$0");

									// The server's summary overwrites the global slider, pack,
									// profit and reconditioning values that were just sent.
									Global_Application.SliderPercToMarketValue = DeskingUtils
											.GetJSONValue(jo_Summary,
													"PriceToMarket", "100");

									Global_Application.PackValue = DeskingUtils
											.GetJSONValue(jo_Summary, "Pack",
													"0");

									Global_Application.ProfitValue = DeskingUtils
											.GetJSONValue(jo_Summary, "Profit",
													"0");

									Global_Application.ReconditioningValue = DeskingUtils
											.GetJSONValue(jo_Summary,
													"Reconditioning", "0");

									tvRetailPrice.setText(DeskingUtils
												.GetJSONValue(jo_Summary,
														"TargetRetailPrice",
														"0"));
								if (mSingle
											.equalsIgnoreCase("Slider")) {
										tvSliderPriceToMarketTitle
												.setText(sbText.getText()
														.toString() + "%");
									} else {

										tvSliderPriceToMarketTitle.setText(DeskingUtils.GetJSONValue(jo_Summary, "PriceToMarket",
																"100")
														+ "%");

										String strPerc_ToMarket = tvSliderPriceToMarketTitle
												.getText().toString()
												.replace("%", "");

										// Truncates at the last dot so the seek bar gets a whole
										// number, e.g. "102.75%" becomes "102". A value that still
										// isn't numeric makes parseInt throw. The catch below then
										// skips the rest of this block, including hiding the
										// progress bars.
										if (strPerc_ToMarket != null && strPerc_ToMarket.length() > 0) {
											int index = strPerc_ToMarket.lastIndexOf(".");
											if(index!=-1)
												strPerc_ToMarket = strPerc_ToMarket.substring(0, index);
										}
										
										strPerc_ToMarket = strPerc_ToMarket.replace(".", "");

										sbPriceToMarket
												.setProgress(Integer
														.parseInt(strPerc_ToMarket));

										// The slider's own label is hidden only when the position
										// comes from the server.
										sbText.setVisibility(View.GONE);
									}
									tvPack.setText(Global_Application.PackValue);
									tvProfit.setText(Global_Application.ProfitValue);
									tvReconditioning.setText(Global_Application.ReconditioningValue);

									tvSuggestedBid.setText(DeskingUtils
											.GetJSONValue(jo_Summary,
													"SuggestedBid", "0"));

									tvCost.setText(DeskingUtils
											.GetJSONValue(jo_Summary, "Cost",
													"$0"));

									tvPriceRank.setText(DeskingUtils
											.GetJSONValue(jo_Summary,
													"PriceRank", "0 of 0"));

									tvMileageRank
											.setText(DeskingUtils
													.GetJSONValue(
															jo_Summary,
															"MileageRank",
															"0 of 0"));

									tvAvgRetailMarketMiles
											.setText(DeskingUtils
													.GetJSONValue(
															jo_Summary,
															"RetailMarketAverageMiles",
															"N/A"));

									tvPercentToMarket
											.setText(DeskingUtils
													.GetJSONValue(jo_Summary,
															"PriceToMarket",
															"100"));
								}
								// The loading state ends whenever the response parses, even when
								// ResponseCode is not "1".
								pbVehicleImages.setVisibility(View.GONE);
								Container.setAlpha(1f);
								Container.setClickable(true);
								Container.setEnabled(true);

								pbSoldMArketValue.setVisibility(View.GONE);
								llSoldMArketValue.setAlpha(1f);
								llSoldMArketValue.setClickable(true);
								llSoldMArketValue.setEnabled(true);

								pbWorkSheet.setVisibility(View.GONE);
								llWorkSheet.setAlpha(1f);
								llWorkSheet.setClickable(true);
								llWorkSheet.setEnabled(true);
								pbThirdParty.setVisibility(View.GONE);

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						// Nothing is restored on failure. The progress bars and disabled panels
						// stay as they were.
						@Override
						public void onFailure(String resultResponse) {

						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
