package com.belbefen.dealerpeak.appraisals;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.belbefen.dealerpeak.Home_Screen;
import com.belbefen.dealerpeak.Login_Screen;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.CustomActionBar;
import globaldata.Global_Application;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Appraisals_Detail extends CustomActionBar implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
		AdapterView.OnItemSelectedListener {

	JSONObject Appraisal_details = new JSONObject();

	String u_VIN = "";

	String u_MSRP = "0";

	String u_COMMENTS = "";

	String u_NEWVIN = "";

	Float u_REASON;

	Global_Application global_app;

	boolean CallOnBackPressed = false;

	View app;
	TextView tvTitle;
	SeekBar sbPriceToMarket;
	EditText tvSliderPriceToMarketTitle;
	TextView tvPercentToMarket;
	TextView tvDistance;
	EditText tvReconditioning;

	SeekBar sbDistance;
	/**
	 * Percent to market starts at 100 until the slider is released elsewhere.
	 */
	String SliderPriceToMarketValue = "100";
	int CALL_FOR_APPLY_NADA_ADS = 8526, CALL_FOR_APPLY_BLACKBOOK_ADS = 8527, CALL_FOR_APPLY_KBB_ADS = 8528, CALL_FOR_RECONDITION = 8529,
			CALL_FOR_COMPLETED_ACTIVITY = 8530;
	boolean needToReloadList = false;

	String IsFilter = "False", strMarketVehicleId = "", IsDelete = "False";
	private int index = 0;

	JSONArray arMarketVehicles = new JSONArray();
	private boolean isFromVIN = false;

	private int SCAN_REQUEST_CODE = 6989;

	private String isTargetRetailPriceChange = "false";

	LinearLayout llThirdParty, llWorkSheet, llSoldMArketValue, llOptions, llNadaValueRow, blackbookRow, llKellyBookRow, llBlueBik, llVehicleInfo;
	FrameLayout flNada, flBlackBook, flKBB;
	TextView tvBaseNada_apd, tvAddsNada_apd, tvAdjNada_apd, tvBookValueNada_apd, tvBaseBB_apd, tvAddsBB_apd, tvAdjBB_apd, tvBookValueBB_apd,
			tvBaseKBB_apd, tvAddsKBB_apd, tvAdjKBB_apd, tvBookValueKBB_apd, tvPriceRank, tvMileageRank, tvAvgRetailMarketMiles, tvBidPrice, tvVIN;
	ProgressBar pbVehicleInfo, pbThirdParty, pbWorkSheet, pbSoldMArketValue, pbOptions;
	int c_costTotarget;
	TextView CurrentCost, NewCost, sbText;
	int newCost;
	private String barcodeResult;
	private int CALL_FOR_OPTION = 501;
	CheckedTextView ctvAutotraderDotCom, ctvCarsDotcom;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SCAN_REQUEST_CODE && resultCode == RESULT_OK) {
			barcodeResult = Global_Application.getVINParser(data);

			try {
				// A scanned VIN must be exactly 17 characters. Anything else is rejected before
				// the VIN is stored or any reload starts.
				if (barcodeResult.length() != 17) {
					Toast.makeText(Appraisals_Detail.this, "Invalid VIN. Please try again", Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			Toast.makeText(Appraisals_Detail.this, barcodeResult, Toast.LENGTH_SHORT).show();

			Global_Application.setVin(barcodeResult);

			u_VIN = barcodeResult;
			global_app.setAppraisalVIN(u_VIN);
			tvVIN.setText(u_VIN.toUpperCase(Locale.US));

			llThirdParty.setVisibility(View.VISIBLE);
			flNada.setVisibility(View.VISIBLE);
			flBlackBook.setVisibility(View.VISIBLE);
			flKBB.setVisibility(View.VISIBLE);

			// Every section is dimmed, made unclickable and given a spinner before the reload
			// call, so none can be used while the new VIN is being fetched.
			pbVehicleInfo.setVisibility(View.VISIBLE);
			llVehicleInfo.setAlpha((float) 0.5);
			llVehicleInfo.setClickable(false);
			llVehicleInfo.setEnabled(false);

			pbThirdParty.setVisibility(View.VISIBLE);
			llThirdParty.setAlpha((float) 0.5);
			llThirdParty.setClickable(false);
			llThirdParty.setEnabled(false);

			pbWorkSheet.setVisibility(View.VISIBLE);
			llWorkSheet.setAlpha((float) 0.5);
			llWorkSheet.setClickable(false);
			llWorkSheet.setEnabled(false);

			pbSoldMArketValue.setVisibility(View.VISIBLE);
			llSoldMArketValue.setAlpha((float) 0.5);
			llSoldMArketValue.setClickable(false);
			llSoldMArketValue.setEnabled(false);

			pbOptions.setVisibility(View.VISIBLE);
			llOptions.setAlpha((float) 0.5);
			llOptions.setClickable(false);
			llOptions.setEnabled(false);

			GetAppraisalByCustomerIdAndVin();
		} else if (requestCode == SCAN_REQUEST_CODE && resultCode == RESULT_FIRST_USER) {
			Log.v("Nothing","Nothing");
		}

		// This chain is separate from the scan check above, so each result is tested against both.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				u_COMMENTS = data.getStringExtra("data");
				// On tablets the comment is only kept in u_COMMENTS. Phones save the appraisal
				// straight away.
				if (!Global_Application.isTablet) {
					UpdateAppraisal();
				}
			} else if (resultCode == 10) {
				u_VIN = data.getStringExtra("newvin");
				tvVIN.setText(u_VIN.toUpperCase(Locale.US));
			}
		} else if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				u_NEWVIN = data.getStringExtra("VIN");
				if (!Global_Application.isTablet) {
					UpdateAppraisal();
				}
				tvVIN.setText(u_NEWVIN.toUpperCase(Locale.US));

				llThirdParty.setVisibility(View.VISIBLE);
				flNada.setVisibility(View.VISIBLE);
				flBlackBook.setVisibility(View.VISIBLE);
				flKBB.setVisibility(View.VISIBLE);
				isTargetRetailPriceChange = "false";
				CalculateSummary("");
			} else if (resultCode == 10) {
				u_VIN = data.getStringExtra("newvin");
				global_app.setAppraisalVIN(u_VIN.toUpperCase(Locale.US));
				tvVIN.setText(u_VIN.toUpperCase(Locale.US));

				String IsAdminOrMgr = Global_Application.getIsAdminOrManager();
				// Only admins and managers get the three book rows shown again, with each row's
				// tag reset to "false".
				if (IsAdminOrMgr.equalsIgnoreCase("true")) {
					llThirdParty.setVisibility(View.VISIBLE);
					flBlackBook.setVisibility(View.VISIBLE);
					flNada.setVisibility(View.VISIBLE);
					flKBB.setVisibility(View.VISIBLE);

					llNadaValueRow.setVisibility(View.VISIBLE);
					llNadaValueRow.setTag("false");

					blackbookRow.setVisibility(View.VISIBLE);
					blackbookRow.setTag("false");
					llBlueBik.setVisibility(View.VISIBLE);

					llKellyBookRow.setVisibility(View.VISIBLE);
					llKellyBookRow.setTag("false");

				}

				pbVehicleInfo.setVisibility(View.VISIBLE);
				llVehicleInfo.setAlpha((float) 0.5);
				llVehicleInfo.setClickable(false);
				llVehicleInfo.setEnabled(false);

				pbThirdParty.setVisibility(View.VISIBLE);
				llThirdParty.setAlpha((float) 0.5);
				llThirdParty.setClickable(false);
				llThirdParty.setEnabled(false);

				pbWorkSheet.setVisibility(View.VISIBLE);
				llWorkSheet.setAlpha((float) 0.5);
				llWorkSheet.setClickable(false);
				llWorkSheet.setEnabled(false);

				pbSoldMArketValue.setVisibility(View.VISIBLE);
				llSoldMArketValue.setAlpha((float) 0.5);
				llSoldMArketValue.setClickable(false);
				llSoldMArketValue.setEnabled(false);

				pbOptions.setVisibility(View.VISIBLE);
				llOptions.setAlpha((float) 0.5);
				llOptions.setClickable(false);
				llOptions.setEnabled(false);
				// This is set to true before both calls below run.
				isFromVIN = true;

				get3rdPartyAppraisersView();
				GetAppraisalByCustomerIdAndVin();
			}
		} else if (requestCode == 5) {
			if (resultCode == RESULT_OK) {
				u_VIN = data.getStringExtra("VIN");
				global_app.setAppraisalVIN(u_VIN.toUpperCase(Locale.US));
				tvVIN.setText(u_VIN.toUpperCase(Locale.US));
				llThirdParty.setVisibility(View.VISIBLE);
				flNada.setVisibility(View.VISIBLE);
				flBlackBook.setVisibility(View.VISIBLE);
				flKBB.setVisibility(View.VISIBLE);

				pbVehicleInfo.setVisibility(View.VISIBLE);
				llVehicleInfo.setAlpha((float) 0.5);
				llVehicleInfo.setClickable(false);
				llVehicleInfo.setEnabled(false);

				pbThirdParty.setVisibility(View.VISIBLE);
				llThirdParty.setAlpha((float) 0.5);
				llThirdParty.setClickable(false);
				llThirdParty.setEnabled(false);

				pbWorkSheet.setVisibility(View.VISIBLE);
				llWorkSheet.setAlpha((float) 0.5);
				llWorkSheet.setClickable(false);
				llWorkSheet.setEnabled(false);

				pbSoldMArketValue.setVisibility(View.VISIBLE);
				llSoldMArketValue.setAlpha((float) 0.5);
				llSoldMArketValue.setClickable(false);
				llSoldMArketValue.setEnabled(false);

				pbOptions.setVisibility(View.VISIBLE);
				llOptions.setAlpha((float) 0.5);
				llOptions.setClickable(false);
				llOptions.setEnabled(false);
				GetAppraisalByCustomerIdAndVin();
			}
		} else if (requestCode == CALL_FOR_APPLY_NADA_ADS && resultCode == RESULT_OK) {

			if (data != null) {
				String result = data.getStringExtra("result");
				if (result != null) {
					if (!result.equals("")) {

						try {
							JSONObject object = new JSONObject(result);
							if (object.getString("ResponseCode").equals("1")) {
								// NADA results are stored only when ResponseCode is "1". The Black
								// Book and KBB branches store theirs before parsing.
								global_app.setResponseappraisalwithnada(result);

								Log.v("TAG", "nada values :" + result);

								if (!object.isNull("GetNADAValues") || !object.getJSONArray("GetNADAValues").isNull(0)) {
									JSONObject mjsonobj = object.getJSONArray("GetNADAValues").getJSONObject(0);

									tvBaseNada_apd.setText(DeskingUtils.GetJSONValue(mjsonobj, "NADABase", "$0"));
									tvAddsNada_apd.setText(DeskingUtils.GetJSONValue(mjsonobj, "NADAAdds", "$0"));
									tvAdjNada_apd.setText(DeskingUtils.GetJSONValue(mjsonobj, "NADAMileAdjustment", "$0"));
									tvBookValueNada_apd.setText(DeskingUtils.GetJSONValue(mjsonobj, "NADAPrice"));

								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}

			}
		} else if (requestCode == CALL_FOR_APPLY_BLACKBOOK_ADS && resultCode == RESULT_OK) {

			if (data != null) {
				String result = data.getStringExtra("result");
				if (result != null) {
					if (!result.equals("")) {
						// This is stored before parsing, so a response with another ResponseCode
						// or unparseable JSON still replaces the saved Black Book result.
						global_app.setResponseappraisalwithblackbook(result);

						try {
							JSONObject object = new JSONObject(result);
							if (object.getString("ResponseCode").equals("1")) {
								Log.v("TAG", "nada values :" + result);

								if (!object.isNull("GetBlackBookValues") || !object.getJSONArray("GetBlackBookValues").isNull(0)) {

									JSONObject mjsonobj = object.getJSONArray("GetBlackBookValues").getJSONObject(0);

									tvBaseBB_apd.setText(DeskingUtils.GetJSONValue(mjsonobj, "BlackBookBase"));
									tvAddsBB_apd.setText(DeskingUtils.GetJSONValue(mjsonobj, "BlackBookAddTotal"));
									tvAdjBB_apd.setText(DeskingUtils.GetJSONValue(mjsonobj, "BlackBookMileadjustment"));
									tvBookValueBB_apd.setText(DeskingUtils.GetJSONValue(mjsonobj, "BBMSRP"));

									GetBBValues(true);

								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}

			}
		} else if (requestCode == CALL_FOR_APPLY_KBB_ADS && resultCode == RESULT_OK) {

			if (data != null) {
				String result = data.getStringExtra("result");
				if (result != null) {
					if (!result.equals("")) {
						global_app.setResponseappraisalwithKBB(result);

						try {
							JSONObject object = new JSONObject(result);
							if (object.getString("ResponseCode").equals("1")) {
								Log.v("TAG", "nada values :" + result);

								if (!object.isNull("GetKBBValues") || !object.getJSONArray("GetKBBValues").isNull(0)) {

									JSONObject mjsonobj = object.getJSONArray("GetKBBValues").getJSONObject(0);

									tvBaseKBB_apd.setText(DeskingUtils.GetJSONValue(mjsonobj, "KBBBase"));
									tvAddsKBB_apd.setText(DeskingUtils.GetJSONValue(mjsonobj, "KBBAdds"));
									tvAdjKBB_apd.setText(DeskingUtils.GetJSONValue(mjsonobj, "KBBMileAdjustment"));
									tvBookValueKBB_apd.setText(DeskingUtils.GetJSONValue(mjsonobj, "KBBFPP"));

								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}

			}
		} else if (requestCode == CALL_FOR_RECONDITION && resultCode == RESULT_OK) {
			u_REASON = Global_Application.getReconditionTotal();
			tvReconditioning.setText(String.valueOf(u_REASON));
			// The reconditioning total is read from Global_Application, not from the returned
			// Intent, and the retail price is then recomputed from it.
			calculateRetailPrice();
		} else if (requestCode == CALL_FOR_COMPLETED_ACTIVITY && resultCode == RESULT_OK) {
			Double bid = 0.0;

			// The bid amount wins when it is set. Otherwise the MSRP is shown as the bid.
			if (!global_app.getAppraisalBidAmount().equals("") && !global_app.getAppraisalBidAmount().equals(null)) {
				bid = Double.parseDouble(global_app.getAppraisalBidAmount());
			} else {
				bid = Double.parseDouble(global_app.getAppraisalMSRP());
			}
			// The value is rounded down to a whole number. Double.toString keeps one decimal, so
			// 12345.67 shows as "12345.0".
			bid = Math.floor(bid);
			tvBidPrice.setText(bid.toString());
		} else if (requestCode == CALL_FOR_OPTION && resultCode == RESULT_OK) {
			if (data != null) {

				// Each label is replaced only when the returned value is non-empty and differs
				// from the current text, ignoring case.
				if (data.getStringExtra("PriceRank") != null && !TextUtils.isEmpty(data.getStringExtra("PriceRank"))) {
					if (!data.getStringExtra("PriceRank").equalsIgnoreCase(tvPriceRank.getText().toString())) {
						tvPriceRank.setText(data.getStringExtra("PriceRank"));
					}
				}
				if (data.getStringExtra("MileageRank") != null && !TextUtils.isEmpty(data.getStringExtra("MileageRank"))) {
					if (!data.getStringExtra("MileageRank").equalsIgnoreCase(tvMileageRank.getText().toString())) {
						tvMileageRank.setText(data.getStringExtra("MileageRank"));
					}
				}
				if (data.getStringExtra("RetailMarketAverageMiles") != null && !TextUtils.isEmpty(data.getStringExtra("RetailMarketAverageMiles"))) {
					if (!data.getStringExtra("RetailMarketAverageMiles").equalsIgnoreCase(tvAvgRetailMarketMiles.getText().toString())) {
						tvAvgRetailMarketMiles.setText(data.getStringExtra("RetailMarketAverageMiles"));
					}
				}

			}
		}
		else if (requestCode == 1177) {
			// A result for request 1177 also closes this screen, through the same back handling.
			onBackPressed();}}


	private String fromPush = "false";

	@Override
	public void onBackPressed() {

		// This flag is set on every back press, whichever path follows.
		Global_Application.IS_EXISTING_APPRAISAL_LIST = true;

		if (fromPush.equalsIgnoreCase("true") || Global_Application.isFromXMPPNotification) {
			if (Global_Application.isFromXMPPNotification) {
				Global_Application.isFromXMPPNotification = false;
				fromPush = "false";
				Intent in = getIntent();
				setResult(RESULT_CANCELED, in);
				finish();
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			} else if (Global_Application.getComingFromThisActivity() instanceof Login_Screen) {
				fromPush = "false";
				Intent intent = new Intent(Appraisals_Detail.this, Home_Screen.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			} else {
				fromPush = "false";
				Intent in = getIntent();
				setResult(RESULT_CANCELED, in);
				finish();
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			}

		} else {
			// When the screen was not opened from a push and CallOnBackPressed is false, back does
			// nothing.
			if (CallOnBackPressed) {

				// SearchAppraisal gets RESULT_CANCELED. Every other caller gets RESULT_OK with the
				// "reload" flag.
				if (Global_Application.getComingFromThisActivity() instanceof SearchAppraisal) {
					Intent in = getIntent();
					Global_Application.setComingFromThisActivity(new Appraisals_Detail());
					setResult(RESULT_CANCELED, in);
					finish();
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
				} else {
					Intent in = getIntent();
					Global_Application.setComingFromThisActivity(new Appraisals_Detail());
					in.putExtra("reload", needToReloadList);
					setResult(RESULT_OK, in);
					finish();
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
				}

			}
		}

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int pro = seekBar.getProgress();

		if (seekBar == sbPriceToMarket) {
			sbText.setVisibility(View.GONE);
			pbWorkSheet.setVisibility(View.VISIBLE);
			llWorkSheet.setAlpha((float) 0.5);
			llWorkSheet.setClickable(false);
			llWorkSheet.setEnabled(false);
			Log.v("TAG", "2 Progress is :" + sbPriceToMarket);

			// The value is kept as a string and mirrored into Global_Application. Progress 95
			// shows as "95.00%" in both labels.
			SliderPriceToMarketValue = "" + pro;

			tvPercentToMarket.setText(pro + ".00" + "%");
			Global_Application.SliderPercToMarketValue = SliderPriceToMarketValue;

			tvSliderPriceToMarketTitle.setText(SliderPriceToMarketValue + ".00" + "%");
			// This is reset to "false" before every summary recalculation triggered from here.
			isTargetRetailPriceChange = "false";
			CalculateSummary("Slider");
		}
		if (seekBar == sbDistance) {

			tvDistance.setText(pro + "");
			Global_Application.Distance = tvDistance.getText().toString();
			IsFilter = "False";
			IsDelete = "False";

			ctvAutotraderDotCom.setChecked(true);
			ctvCarsDotcom.setChecked(true);
			// The filter, delete flag, paging index, collected vehicles, selected vehicle id and
			// both source checkboxes are reset, so the search at the new distance starts from
			// scratch.
			index = 0;
			arMarketVehicles = new JSONArray();
			strMarketVehicleId = "";

			// With no usable VIN (null, empty or "N/A"), the distance snaps back to 250 and no
			// market search runs.
			if (u_VIN == null || (TextUtils.isEmpty(u_VIN)) || u_VIN.equalsIgnoreCase("N/A")) {
				tvDistance.setText("250");
				sbDistance.setProgress(250);

				Global_Application.Distance = "250";
			} else {
				pbOptions.setVisibility(View.VISIBLE);
				llOptions.setAlpha((float) 0.5);
				llOptions.setClickable(false);
				llOptions.setEnabled(false);
				pbWorkSheet.setVisibility(View.VISIBLE);
				llWorkSheet.setAlpha((float) 0.5);
				llWorkSheet.setClickable(false);
				llWorkSheet.setEnabled(false);

				GetMarketVehicles();
				isTargetRetailPriceChange = "false";
				CalculateSummary("Reload");

			}
		}

	}

	// Shows the slider value in a label positioned above the price-to-market thumb.
	private void say_minutes_left(int how_many) {
		String left_string = String.valueOf(how_many);
		sbText.setVisibility(View.VISIBLE);
		sbText.setText(left_string);

		int prog = sbPriceToMarket.getProgress();
		int max = sbPriceToMarket.getMax();
		// The product is taken in int before it is stored as a float, so the offset is whole
		// pixels: a 600 px bar at progress 25 of max 50 gives 300. The bar's max must not be zero.
		float del = (sbPriceToMarket.getRight() - sbPriceToMarket.getLeft()) * prog / max;

		del += sbPriceToMarket.getLeft();

		// Subtracting half the label width centres the label over the thumb instead of starting it
		// there.
		sbText.setX(del - sbText.getWidth() / 2);

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		try {

			if (seekBar == sbDistance) {
				int pro = seekBar.getProgress();

				// This can fire before tvDistance is bound, so the label is looked up from app on
				// first use.
				if (tvDistance == null) {
					tvDistance = (TextView) app.findViewById(R.id.tvDistanceValue_AppraisalMarketData);
				}

				tvDistance.setText(pro + "");

				Global_Application.Distance = tvDistance.getText().toString();

			} else {
				say_minutes_left(progress);
				if (!Global_Application.isTablet) {
					// The price slider is offset by 75, so progress 0 means 75% and progress 25
					// means 100% cost to target.
					int val = seekBar.getProgress() + 75;
					if (Appraisal_details.has("From")) {
						tvTitle.setText(val + "% Cost To Target");
						// This is integer math: newCost 20000 at 90% with c_costTotarget 100 gives
						// 18000. A zero c_costTotarget throws here, and the catch below leaves the
						// labels as they were.
						val = newCost * val / c_costTotarget;
						NewCost.setText(String.valueOf(val));
						CurrentCost.setText(u_MSRP);
					} else {
						Log.v("Values================", u_MSRP + " " + c_costTotarget + " " + val);
						// A u_MSRP that is not a number throws here, and the catch leaves the cost
						// labels untouched. The "0" default keeps this parse valid before any
						// appraisal value is set.
						Double mval = Double.valueOf(u_MSRP);
						if (tvTitle != null) {
							tvTitle.setText(val + "% Cost To Target");
							Double ro = Double.valueOf(val);
							// This is worked in doubles: u_MSRP "15000" at 90% with c_costTotarget
							// 100 gives 13500.0, and intValue drops any fraction.
							ro = (ro * mval) / c_costTotarget;

							int cval = ro.intValue();
							NewCost.setText(String.valueOf(cval));
							CurrentCost.setText(u_MSRP);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
