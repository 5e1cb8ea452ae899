package com.belbefen.dealerpeak.appraisals;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.Salesperson;
import com.belbefen.dealerpeak.SalespersonAdapter;
import com.belbefen.dealerpeak.common.CommonIdName;
import com.belbefen.dealerpeak.common.CommonIdNameAdapter;
import com.belbefen.dealerpeak.util.SilentSpinner;

import globaldata.CustomActionBar;
import globaldata.Global_Application;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * This is the appraisal detail screen. It handles its own clicks, seek bar moves and spinner
 * selections, so one instance is the listener for most controls bound below.
 */
public class Appraisals_Detail extends CustomActionBar implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener {
static int IS_HIDE;
private static String TAG = "";
LinearLayout Container;
GridView GridVehicles;
Spinner SpSort;
TextView Style, Titlecar;
SalespersonAdapter adpBBCat, adpKBBCat, adpNadaCat;
CommonIdNameAdapter adpSortBy;
ArrayAdapter<String> adpStatus;
View app;
AQuery aq;
LinearLayout blackbook, blackbookRow;
TextView btnEmail;
ImageView carImage;
CheckedTextView ctvAutotraderDotCom, ctvCarsDotcom, ctvGeoChart, ctvGrid;
private String currentActualBid, currentPackPrice, currentProfitPrice, currentReconditioningPrice, currentSliderPriceToMKT, currentTargetPrice;
FrameLayout flBlackBook, flKBB, flNada;
Global_Application global_app;
ImageView ivArrow, ivArrowSource;
WebView ivAutoCheckValue;
ImageView ivBlackBookArrow, ivCFCheck, ivCarFax, ivCarFax_appd, ivCustomerInfoArrow, ivKBBArrow, ivNadaArrow;
TextView ivUploadPhotos;
LinearLayout llAutoCheckData, llBlackBook, llBlueBik, llCarFaxImages_appd, llCarFaxRow, llCustomerInformation,
		llCustomerInformationRow, llGeoChart, llGrid, llKellyBook, llKellyBookRow, llManheim_appd, llMap, llNada,
		llNadaValue, llNadaValueRow, llOptions, llOptionsMarketData, llOptionsRow, llSoldMArketValue, llSource,
		llThirdParty, llVehicleInfo, llViewAppraisalMarketData, llWorkSheet;
TextView mTVVehicleWithinMilesOfZip;
ProgressBar pbOptions, pbSoldMArketValue, pbThirdParty, pbVehicleImages, pbVehicleInfo, pbWorkSheet,
		pbblackbook, pbbluebik, pbnada;
RelativeLayout rlAuctionNetVehicles, rlRegistrationHistory;
LinearLayout rlSalesHistory;
SeekBar sbDistance, sbPriceToMarket;
TextView sbText;
SilentSpinner spAppraisalStatus;
Spinner spBBCategory_appd, spKBBCategory_appd, spNadaCategory_appd, spSalesperson_appd;
SilentSpinner spSeries;
LinearLayout trVIN;
EditText tvActualBid;
TextView tvAddBid, tvAddress, tvAddsBB_apd, tvAddsKBB_apd, tvAddsNada_apd, tvAdjBB_apd, tvAdjKBB_apd, tvAdjNada_apd,
		tvAppraisedBy, tvAuctionNetVehiclesCount2, tvAverageRetailPrice, tvAvgRetailMarketMiles, tvAvgRetailMarketPrice,
		tvBaseBB_apd, tvBaseKBB_apd, tvBaseNada_apd, tvBlackBookApplyAdds, tvBlackBookPrice, tvBookValueBB_apd,
		tvBookValueKBB_apd, tvBookValueNada_apd, tvCity, tvCost, tvDistance, tvEmail, tvFirstName, tvHistory,
		tvKBBApplyAdds, tvKBBPrice, tvLastName, tvMileage, tvMileageRank, tvNadaApplyAdds, tvNadaPrice, tvNotes,
		tvOwnersCounts;
EditText tvPack;
TextView tvPayoffInfo, tvPercentToMarket, tvPriceRank;

	/**
	 * Looks up every control under app and wires its listeners. The app view must already be
	 * inflated before this runs. The order matters in one place: the category spinners get their
	 * adapters before their selection listeners.
	 */
	public void bindControls() {
		sbDistance=((SeekBar) app.findViewById(R.id.sbDistance_AppraisalMarketData));
		sbDistance.setOnSeekBarChangeListener(this);
        tvAppraisedBy = (TextView) app.findViewById(R.id.tvAppraisedBy);
        tvAppraisedBy.setTypeface(faceBold);
		tvDistance= (TextView) app.findViewById(R.id.tvDistanceValue_AppraisalMarketData);
		llViewAppraisalMarketData=((LinearLayout)app.findViewById(R.id.llViewAppraisalMarketData));
		llViewAppraisalMarketData.setOnClickListener(this);
		flNada = (FrameLayout) app.findViewById(R.id.flNada_appraisaldetail);
		flBlackBook = (FrameLayout) app.findViewById(R.id.flBlackBook_appraisaldetail);
		flKBB = (FrameLayout) app.findViewById(R.id.flKBB_appraisaldetail);
        llOptions = (LinearLayout) app.findViewById(R.id.llOptions_appraisaldetail);
        // The options, third-party, worksheet, vehicle info, sold market value and main container
        // sections start half-transparent, non-clickable and disabled. The worksheet is put back
        // into this state whenever a recalculation starts.
        llOptions.setAlpha(0.5f);
        llOptions.setClickable(false); 
        llOptions.setEnabled(false);
        pbOptions=(ProgressBar)app.findViewById(R.id.pb_options_appraisaldetail);
        llMap=(LinearLayout)app.findViewById(R.id.llGridGraph_AppraisalMarketData);
        // The IS_HIDE tag marks the panel's collapsed or expanded state. The market data and
        // source panels use the same tag.
        llMap.setTag(IS_HIDE);
        sbText = (TextView) app.findViewById(R.id.sbTextPriceToMarket_appraisaldetail);

       
        llThirdParty= (LinearLayout) app.findViewById(R.id.llThirdparty_appraisaldetail);
        llThirdParty.setAlpha(0.5f);
        llThirdParty.setClickable(false);
        llThirdParty.setEnabled(false);
        
        llWorkSheet= (LinearLayout) app.findViewById(R.id.llWorksheet_appraisaldetail);
        llWorkSheet.setAlpha(0.5f);
        llWorkSheet.setClickable(false);
        llWorkSheet.setEnabled(false);
        
        llVehicleInfo= (LinearLayout) app.findViewById(R.id.llVehicleInfo_appraisaldetail);
        llVehicleInfo.setAlpha(0.5f);
        llVehicleInfo.setClickable(false);
        llVehicleInfo.setEnabled(false);
        llVehicleInfo.requestFocus();
        
		llSoldMArketValue= (LinearLayout) app.findViewById(R.id.llSoldMarketValue);
		llSoldMArketValue.setAlpha(0.5f);
		llSoldMArketValue.setClickable(false);
		llSoldMArketValue.setEnabled(false);
		
        llNada = (LinearLayout) app.findViewById(R.id.llNada_appraisaldetail);
        llBlackBook = (LinearLayout) app.findViewById(R.id.llBlackBook_appraisaldetail);
        llBlueBik = (LinearLayout) app.findViewById(R.id.llKBB_appraisaldetail);
        
        pbVehicleInfo=(ProgressBar)app.findViewById(R.id.pb_vehicleinfo_appraisaldetail);
        pbThirdParty=(ProgressBar)app.findViewById(R.id.pb_thirdparty_appraisaldetail);
        pbWorkSheet=(ProgressBar)app.findViewById(R.id.pb_worksheet_appraisaldetail);
        pbVehicleImages=(ProgressBar)app.findViewById(R.id.pb_vehicleimages_appraisaldetail);
        pbnada=(ProgressBar)app.findViewById(R.id.pb_nada_appraisaldetail);
        pbblackbook=(ProgressBar)app.findViewById(R.id.pb_blackbook_appraisaldetail);
        pbbluebik=(ProgressBar)app.findViewById(R.id.pb_bluebik_appraisaldetail);
        
        // The per-book progress bars start hidden. Only the section-level bars are left at their
        // layout state.
        pbnada.setVisibility(View.GONE);
		pbblackbook.setVisibility(View.GONE);
		pbbluebik.setVisibility(View.GONE);
        
		pbSoldMArketValue= (ProgressBar) app.findViewById(R.id.pb_soldmarketvalue_appraisaldetail);
		
		tvBlackBookPrice = (TextView) app.findViewById(R.id.tvBlackBookPrice_appraisaldetail);
		tvKBBPrice = (TextView) app.findViewById(R.id.tvKBBPrice_appraisaldetail);
		tvNadaPrice = (TextView) app.findViewById(R.id.tvNadaPrice_appraisaldetail);
		    
        Container=(LinearLayout)app.findViewById(R.id.Container);
        Container.setAlpha(0.5f);
        Container.setClickable(false);
        Container.setEnabled(false);
        
        Titlecar = (TextView) app.findViewById(R.id.Titlecar);
        carImage = (ImageView) app.findViewById(R.id.car);
        carImage.setOnClickListener(this);
        
        Style = (TextView) app.findViewById(R.id.Style);
        spSeries = (SilentSpinner) app.findViewById(R.id.spSeries);
        spSeries.setOnItemSelectedListener(this);
        tvStyle = (TextView) app.findViewById(R.id.TextStyle);
         tvMileage = (TextView) app.findViewById(R.id.TextMileage);
         tvMileage.setOnClickListener(this);
         trVIN= (LinearLayout) app.findViewById(R.id.tblrowVIN);
         trVIN.setOnClickListener(this);
		tvVIN = (TextView) app.findViewById(R.id.TextVIN);
		tvVIN.setOnClickListener(this);
        spSalesperson_appd = (Spinner) app.findViewById(R.id.spSalesperson_appd);
        tvSalesPersonName = (TextView) app.findViewById(R.id.tv_salesperson_name_appraisal_detail);
        spSalesperson_appd.setOnItemSelectedListener(this);
        
        btnEmail = (TextView) app.findViewById(R.id.Email);
        btnEmail.setOnClickListener(this);
        btnEmail.setAlpha(0.5f);
        btnEmail.setClickable(false);
        btnEmail.setEnabled(false);
         
		llCustomerInformationRow = (LinearLayout) app.findViewById(R.id.llCustomerInformationRow_appraisaldetails);
		// The expand state of each collapsible row is kept as the string "false" or "true" in the
		// view tag, not as a boolean.
		llCustomerInformationRow.setTag("false");
		llCustomerInformationRow.setOnClickListener(this);
		
        ivCustomerInfoArrow = (ImageView) app.findViewById(R.id.ivCustomerInfoArrow_appraisaldetail);
	    llCustomerInformation= (LinearLayout) app.findViewById(R.id.llCustomerInformation_appraisaldetails);
	    llCustomerInformation.setVisibility(View.GONE); 
		tvFirstName = (TextView) app.findViewById(R.id.tvFirstName_appraisaldetails);
		tvLastName = (TextView) app.findViewById(R.id.tvLastName_appraisaldetails);
		tvAddress = (TextView) app.findViewById(R.id.tvAddress_AppraisalDetails);
		tvCity = (TextView) app.findViewById(R.id.tvCity_appraisaldetails);
		tvState = (TextView) app.findViewById(R.id.tvState_appraisaldetails);
		tvZip = (TextView) app.findViewById(R.id.tvZip_appraisaldetails);
		tvEmail = (TextView) app.findViewById(R.id.tvEmail_appraisaldetails);
		tvHistory = (TextView) app.findViewById(R.id.tvHistory);
		tvPayoffInfo = (TextView) app.findViewById(R.id.tvPayoffInfo);
		tvHistory.setOnClickListener(this);
		tvPayoffInfo.setOnClickListener(this);
		
		llCarFaxRow = (LinearLayout) app.findViewById(R.id.llCarFaxRow_appd);
		ivCarFax_appd = (ImageView) app.findViewById(R.id.ivCarFax_appd);
		ivCarFax_appd.setOnClickListener(this);
		llCarFaxImages_appd = (LinearLayout) app.findViewById(R.id.llCarFaxImages_appd);
		// INVISIBLE rather than GONE keeps the space for the Carfax images reserved, so the row
		// does not shift when they appear.
		llCarFaxImages_appd.setVisibility(View.INVISIBLE);
		ivCFCheck = (ImageView) app.findViewById(R.id.ivCFCheck_appd);
		tvServiceCounts = (TextView)app.findViewById(R.id.tvServiceCounts_appd);
		tvOwnersCounts = (TextView)app.findViewById(R.id.tvOwnersCounts_appd);
		ivAutoCheckValue = (WebView) app.findViewById(R.id.ivAutoCheckValue_appd);
		
		llAutoCheckData = (LinearLayout) app.findViewById(R.id.llAutoCheckData_appd);
		llAutoCheckData.setOnClickListener(this);
		ivAutoCheckValue = (WebView) app.findViewById(R.id.ivAutoCheckValue_appd);

		llManheim_appd = (LinearLayout) app.findViewById(R.id.llManheim_appd);
		llManheim_appd.setOnClickListener(this);
		
		llNadaValueRow = (LinearLayout) app.findViewById(R.id.llNadaValueRow_appraisaldetail);
		llNadaValueRow.setTag("false");
		llNadaValueRow.setOnClickListener(this);
		
		tvNadaApplyAdds = (TextView) app.findViewById(R.id.tvNadaApplyAdds_appraisalsdetails);
		tvNadaApplyAdds.setTypeface(faceBold);
		tvNadaApplyAdds.setOnClickListener(this);
		// The "apply adds" links for each book start INVISIBLE. Their rows keep the same layout
		// before and after the links are shown.
		tvNadaApplyAdds.setVisibility(View.INVISIBLE);
		ivNadaArrow = (ImageView) app.findViewById(R.id.ivNadaArrow_appraisalsdetails);
		llNadaValue = (LinearLayout) app.findViewById(R.id.llNadaValue_appraisaldetail);
		llNadaValue.setVisibility(View.GONE);
		
		spNadaCategory_appd = (Spinner) app.findViewById(R.id.spNadaCategory_appd);
		tvBaseNada_apd = (TextView) app.findViewById(R.id.tvBaseNada_apd);
		tvAddsNada_apd = (TextView) app.findViewById(R.id.tvAddsNada_apd);
		tvAdjNada_apd = (TextView) app.findViewById(R.id.tvAdjNada_apd);
		tvBookValueNada_apd = (TextView) app.findViewById(R.id.tvBookValueNada_apd);
		
		blackbookRow = (LinearLayout) app.findViewById(R.id.blackbookRow_appraisaldetail);
		blackbookRow.setTag("false");
		blackbookRow.setOnClickListener(this);
		
		tvBlackBookApplyAdds = (TextView) app.findViewById(R.id.tvBlackBookApplyAdds_appraisaldetail);
		tvBlackBookApplyAdds.setTypeface(faceBold);
		tvBlackBookApplyAdds.setOnClickListener(this);
		tvBlackBookApplyAdds.setVisibility(View.INVISIBLE);
		ivBlackBookArrow = (ImageView) app.findViewById(R.id.ivBlackBookArrow_appd);
		blackbook = (LinearLayout) app.findViewById(R.id.llBBWrapper);
		blackbook.setVisibility(View.GONE);
		
		spBBCategory_appd = (Spinner) app.findViewById(R.id.spBBCategory_appd);
		tvBaseBB_apd = (TextView) app.findViewById(R.id.tvBaseBB_apd);
		tvAddsBB_apd = (TextView) app.findViewById(R.id.tvAddsBB_apd);
		tvAdjBB_apd = (TextView) app.findViewById(R.id.tvAdjBB_apd);
		tvBookValueBB_apd = (TextView) app.findViewById(R.id.tvBookValueBB_apd);
		
		llKellyBookRow = (LinearLayout) app.findViewById(R.id.llKellyBookRow_appraisaldetail);
		llKellyBookRow.setTag("false");
		llKellyBookRow.setOnClickListener(this);

		tvKBBApplyAdds = (TextView) app.findViewById(R.id.tvKBBApplyAdds_appraisaldetail);
		tvKBBApplyAdds.setOnClickListener(this);
		tvKBBApplyAdds.setVisibility(View.INVISIBLE);
		ivKBBArrow = (ImageView) app.findViewById(R.id.ivKBBArrow_appraisaldetail);
		llKellyBook = (LinearLayout) app.findViewById(R.id.llKBBWrapper);
		llKellyBook.setVisibility(View.GONE);

		spKBBCategory_appd = (Spinner) app.findViewById(R.id.spKBBCategory_appd);
		tvBaseKBB_apd = (TextView) app.findViewById(R.id.tvBaseKBB_apd);
		tvAddsKBB_apd = (TextView) app.findViewById(R.id.tvAddsKBB_apd);
		tvAdjKBB_apd = (TextView) app.findViewById(R.id.tvAdjKBB_apd);
		tvBookValueKBB_apd = (TextView) app.findViewById(R.id.tvBookValueKBB_apd);
		
		tvRetailPrice = (EditText) app.findViewById(R.id.tvRetailPrice_appraisaldetail);
		tvRetailPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {	
					check2++;
					if (check2 > 0) {
						// The focus-gain branch below must run before this one: it strips the text
						// and stores it in currentTargetPrice, and this comparison uses that
						// stored value. With "$1,500.00" in the field, focus gain leaves "1500".
						// On focus loss an unchanged "1500" goes back to "$1500.00", and any other
						// value starts a recalculation.
						if (!currentTargetPrice.equals(tvRetailPrice.getText().toString().replace(".00", "").replace("$", "").replace(",", ""))) {
							pbWorkSheet.setVisibility(View.VISIBLE);
							llWorkSheet.setAlpha(0.5f);
							llWorkSheet.setClickable(false);
							llWorkSheet.setEnabled(false);
							// Only a change to the retail price sets this flag to "true". The
							// reconditioning, pack, profit and percent-to-market fields set it to
							// "false" before calling CalculateSummary.
							isTargetRetailPriceChange = "true";
							CalculateSummary("");
						}else{
							isTargetRetailPriceChange = "false";
							// Only the unchanged path restores the "$" and ".00" formatting here.
							// On the changed path the field keeps its bare digits.
							tvRetailPrice.setText("$" +tvRetailPrice.getText().toString()+".00");
						}

					}
				} else {
					// On focus gain, "$", "," and ".00" are stripped so that the user edits bare
					// digits, and that bare value is kept for the comparison on focus loss.
					tvRetailPrice.setText(tvRetailPrice.getText().toString().replace(".00", "").replace("$", "").replace(",", ""));
					currentTargetPrice = tvRetailPrice.getText().toString();
				}
			}
		});
		
		tvPercentToMarket= (TextView) app.findViewById(R.id.tvPercentToMarket_appraisaldetails);
		tvPriceRank=(TextView) app.findViewById(R.id.tvPriceRank_appraisaldetails);
		tvMileageRank=(TextView) app.findViewById(R.id.tvMileageRank_appraisaldetails);
		
		
		tvSuggestedBid = (TextView) app.findViewById(R.id.tvSuggestedBid_appraisaldetails);
		tvReconditioning = (EditText) app.findViewById(R.id.tvReconditioning_appraisaldetail);
		tvReconditioning.setOnFocusChangeListener(new View.OnFocusChangeListener() {			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {					
					check3++;
					if (check3 > 0) {
						Global_Application.ReconditioningValue = tvReconditioning.getText().toString()+".00";
						// The global value is written before this comparison, so it takes the new
						// text plus ".00" whether or not anything changed.
						if (!currentReconditioningPrice.equals(tvReconditioning.getText().toString().replace(".00", "").replace("$", "").replace(",", ""))) {
							pbWorkSheet.setVisibility(View.VISIBLE);
							llWorkSheet.setAlpha(0.5f);
							llWorkSheet.setClickable(false);
							llWorkSheet.setEnabled(false);
							isTargetRetailPriceChange = "false";
							CalculateSummary("");
						}else {
							tvReconditioning.setText("$" + tvReconditioning.getText().toString()+".00");
						}
						
					}
				} else {
					tvReconditioning.setText(tvReconditioning.getText().toString().replace(".00", "").replace("$", "").replace(",", ""));
					currentReconditioningPrice = tvReconditioning.getText().toString();
				}
			}
		});
		
		tvPack = (EditText) app.findViewById(R.id.tvPack_appraisaldetails);
		tvPack.setOnFocusChangeListener(new View.OnFocusChangeListener() {			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {					
					check4++;
					if (check4 > 0) {
						Global_Application.PackValue = tvPack.getText().toString()+".00";
						if (!currentPackPrice.equals(tvPack.getText().toString().replace(".00", "").replace("$", "").replace(",", ""))) {
							pbWorkSheet.setVisibility(View.VISIBLE);
							llWorkSheet.setAlpha(0.5f);
							llWorkSheet.setClickable(false);
							llWorkSheet.setEnabled(false);
							isTargetRetailPriceChange = "false";
							CalculateSummary("");
						}else{
							tvPack.setText("$"+tvPack.getText().toString()+".00");
						}
					}
				} else {
					tvPack.setText(tvPack.getText().toString().replace(".00", "").replace("$", "").replace(",", ""));
					currentPackPrice = tvPack.getText().toString();
				}
			}
		});
		
		tvProfit = (EditText) app.findViewById(R.id.tvProfit_appraisaldetails);
		tvProfit.setOnFocusChangeListener(new View.OnFocusChangeListener() {			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {					
					check5++;
					if (check5 > 0) {
						Global_Application.ProfitValue = tvProfit.getText().toString()+".00";
						if (!currentProfitPrice.equals(tvProfit.getText().toString().replace(".00", "").replace("$", "").replace(",", ""))) {
							pbWorkSheet.setVisibility(View.VISIBLE);
							llWorkSheet.setAlpha(0.5f);
							llWorkSheet.setClickable(false);
							llWorkSheet.setEnabled(false);
							isTargetRetailPriceChange = "false";
							CalculateSummary("");
						}else {
							tvProfit.setText("$"+tvProfit.getText().toString()+".00");
						}
						
					}
				} else {
					tvProfit.setText(tvProfit.getText().toString().replace(".00", "").replace("$", "").replace(",", ""));
					currentProfitPrice = tvProfit.getText().toString();
				}
			}
		});
		
		tvCost = (TextView) app.findViewById(R.id.tvCost_appraisaldetails);
		tvAverageRetailPrice = (TextView) app.findViewById(R.id.tvAverageRetailPrice_appraisaldetail);
		tvAverageRetailPrice.setOnClickListener(this);
		
		tvActualBid = (EditText) app.findViewById(R.id.tvActualBid_appraisaldetail);
		tvActualBid.setOnFocusChangeListener(new View.OnFocusChangeListener() {			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {					
						// An actual bid change only raises isActualBidChanged and starts no
						// recalculation. The field is reformatted with "$" and ".00" on every
						// focus loss, changed or not.
						if (!currentActualBid.equalsIgnoreCase(tvActualBid.getText().toString().replace(".00", "").replace("$", "").replace(",", ""))) {
							isActualBidChanged = true;
						}else{
							isActualBidChanged = false;
						}
						tvActualBid.setText("$"+tvActualBid.getText().toString()+".00");
				} else {
					tvActualBid.setText(tvActualBid.getText().toString().replace(".00", "").replace("$", "").replace(",", ""));
					currentActualBid = tvActualBid.getText().toString();
				}
			}
		});
		
		tvAddBid = (TextView) app.findViewById(R.id.tvAddBid_appraisaldetail);
		// The add-bid action is wired only when the permission value equals "True", ignoring case.
		// Otherwise the button is removed from the layout.
		if(Global_Application.getViewUpdateAppraisalBids().equalsIgnoreCase("True")) {
			tvAddBid.setOnClickListener(this);
		}else{
			tvAddBid.setVisibility(View.GONE);
		}
		tvSaveAppraisal = (TextView) app.findViewById(R.id.tvSaveAppraisal_appraisaldetail);
		tvSaveAppraisal.setOnClickListener(this);
		
		tvSliderPriceToMarketTitle = (EditText) app.findViewById(R.id.tvSliderPriceToMarketTitle_appraisaldetail);
		sbPriceToMarket= (SeekBar) app.findViewById(R.id.sbPriceToMarket_appraisaldetail);
		sbPriceToMarket.setOnSeekBarChangeListener(this);
		
		tvSliderPriceToMarketTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The seek bar's floating label is hidden on every focus change, both gain and
				// loss.
				sbText.setVisibility(View.GONE);
				if (!hasFocus) {					
				tvSliderPriceToMarketTitle.setText(tvSliderPriceToMarketTitle.getText().toString());
				String priceToMarketStr = tvSliderPriceToMarketTitle.getText().toString().replace("%", "");
				//replacing and removing decimal points
				if(priceToMarketStr != null && priceToMarketStr.length() > 0){
				// Everything from the last "." onward is dropped, and any dots left over are then
				// removed, so the seek bar gets a whole number. For example, "95.50%" becomes
				// "95.50", then "95", and sets progress to 95.
				int decimalPosition = priceToMarketStr.lastIndexOf(".");
					if(decimalPosition != -1){
					priceToMarketStr = priceToMarketStr.substring(0, decimalPosition);
					}				
				}	priceToMarketStr = priceToMarketStr.replace(".","");			
				sbPriceToMarket.setProgress(Integer.parseInt(priceToMarketStr));				
				Global_Application.SliderPercToMarketValue = tvSliderPriceToMarketTitle.getText().toString();
					if (!currentSliderPriceToMKT.equals(tvSliderPriceToMarketTitle.getText().toString().replace(".00", "").replace("%", ""))) {
						pbWorkSheet.setVisibility(View.VISIBLE);
						llWorkSheet.setAlpha(0.5f);
						llWorkSheet.setClickable(false);
						llWorkSheet.setEnabled(false);
						isTargetRetailPriceChange = "false";
						 // "Slider" tells CalculateSummary that the percent-to-market value
						 // changed. The other fields pass an empty string.
						 CalculateSummary("Slider");//on focus lost
					}else{ 
						tvSliderPriceToMarketTitle.setText(tvSliderPriceToMarketTitle.getText().toString()+".00%");
					}
				} else {
					// On focus gain, ".00" and "%" are stripped so that the user edits a plain
					// number, and that number is stored for the comparison on focus loss.
					tvSliderPriceToMarketTitle.setText(tvSliderPriceToMarketTitle.getText().toString().replace(".00", "").replace("%", ""));
					currentSliderPriceToMKT = tvSliderPriceToMarketTitle.getText().toString();
				}
			}
		});
		
		tvAvgRetailMarketPrice= (TextView) app.findViewById(R.id.tvAverageRetailMarketPrice_appraisaldetails);
		tvAvgRetailMarketMiles= (TextView) app.findViewById(R.id.tvAverageRetailMarketMiles_appraisaldetails);
		ivUploadPhotos = (TextView) app.findViewById(R.id.ivUploadPhotos_appraisaldetails);
	ivUploadPhotos.setOnClickListener(this);
		
		llOptionsRow = (LinearLayout) app.findViewById(R.id.llOptions_searchappraisal);
		llOptionsRow.setOnClickListener(this);
		rlSalesHistory = (LinearLayout) app.findViewById(R.id.rlSalesHistory_appraisaldetail);
		rlSalesHistory.setOnClickListener(this);
		tvSalesHistoryCount = (TextView) app.findViewById(R.id.tvSalesHistoryCounts_appraisaldetail);
		rlRegistrationHistory = (RelativeLayout) app.findViewById(R.id.rlRegistrationsHistory_appraisaldetail);
		rlRegistrationHistory.setOnClickListener(this);
		tvRegistrationHistoryCount = (TextView) app.findViewById(R.id.tvRegistrationsHistoryCounts_appraisaldetail);
		rlAuctionNetVehicles = (RelativeLayout) app.findViewById(R.id.rlAuctionNetVehicles_appraisaldetail);
		rlAuctionNetVehicles.setOnClickListener(this);
		tvAuctionNetVehiclesCount2 = (TextView) app.findViewById(R.id.tvAuctionNetVehiclesCounts2_appraisaldetail);
		
		spAppraisalStatus = (SilentSpinner) app.findViewById(R.id.spAppraisalStatus_appd);
		
		tvNotes = (TextView) app.findViewById(R.id.tvNotes);
		tvNotes.setTypeface(face);	
		tvNotes.setText("Notes (Click to view & change )\n");
		tvNotes.setOnClickListener(this);
		
		tvVehicle= (TextView) app.findViewById(R.id.tvVehicle_AppraisalMarketData);
		
		txtBBavgRetails = (TextView) app.findViewById(R.id.txtBBavgRetails);
		txtBBbase = (TextView) app.findViewById(R.id.txtBBbase);
		txtBBAdds = (TextView) app.findViewById(R.id.txtBBAdds);
		txtBBmiles = (TextView) app.findViewById(R.id.txtBBmiles);
		ivArrow=(ImageView)app.findViewById(R.id.ivArrow_AppraisalMarketData);
		ivArrow.setOnClickListener(this);
		llOptionsMarketData = (LinearLayout) app.findViewById(R.id.llMain_AppraisalMarketData);
		llOptionsMarketData.setTag(IS_HIDE);
		SpSort=(Spinner)app.findViewById(R.id.spSortBy_AppraisalMarketData);
		SpSort.setOnItemSelectedListener(this);
		 ivArrowSource=(ImageView)app.findViewById(R.id.ivArrowSourceAndView_AppraisalMarketData);
		ivArrowSource.setOnClickListener(this);
		llSource = (LinearLayout) app.findViewById(R.id.llSourceAndSort_AppraisalMarketData);
		llSource.setTag(IS_HIDE);
		// The ids "1" to "6" identify the sort orders. Each label names the field and the
		// direction.
		arSortBy.add(new CommonIdName("1","Price:Highest to Lowest"));
		arSortBy.add(new CommonIdName("2","Price:Lowest to Highest"));
		arSortBy.add(new CommonIdName("3","Odometer:Highest to Lowest"));
		arSortBy.add(new CommonIdName("4","Odometer:Lowest to Highest"));
		arSortBy.add(new CommonIdName("5","Distance:Highest to Lowest"));
		arSortBy.add(new CommonIdName("6","Distance:Lowest to Highest"));
		adpSortBy = new CommonIdNameAdapter(arSortBy, this);
		SpSort.setAdapter(adpSortBy);
		ctvCarsDotcom=(CheckedTextView)app.findViewById(R.id.ivCarsDotCom_marketdata);
		ctvCarsDotcom.setChecked(true);
		ctvAutotraderDotCom=(CheckedTextView)app.findViewById(R.id.ivAutotraderDotCom_marketdata);
		ctvAutotraderDotCom.setChecked(true);
		ctvGeoChart=(CheckedTextView)app.findViewById(R.id.ivGeoChart_marketdata);
		ctvGeoChart.setChecked(true);
		ctvGrid=(CheckedTextView)app.findViewById(R.id.ivGrid_marketdata);
		ctvGrid.setChecked(false);
		sbDistance=((SeekBar) app.findViewById(R.id.sbDistance_AppraisalMarketData));
		sbDistance.setOnSeekBarChangeListener(this);
		// The distance text is set by hand to match the starting progress of 100, so the label and
		// the seek bar agree before the user moves it.
		sbDistance.setProgress(100);
		tvDistance.setText("100");
		mTVVehicleWithinMilesOfZip = (TextView) findViewById(R.id.tvVehicleWithinMilesOfZip);
		llGeoChart=(LinearLayout) app.findViewById(R.id.llGeoChart_AppraisalMarketData);
		llGrid=(LinearLayout) app.findViewById(R.id.llGrid_AppraisalMarketData);
		// Source holds one "Name~True" or "Name~False" entry per listing site, joined by "|".
		// Unchecking Cars.Com writes "Cars.Com~True" and checking it writes "Cars.Com~False". The
		// other site's entry is kept only when Source already mentions Autotrader.Com. Otherwise
		// the whole string is replaced by the single Cars.Com entry.
		ctvCarsDotcom.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				if(ctvCarsDotcom.isChecked()){
					ctvCarsDotcom.setChecked(false);
					IsFilter="True";
					if(!TextUtils.isEmpty(Source)){
					if(Source.contains("Autotrader.Com")){
						if(Source.contains("|Cars.Com~False")){
							// Both separator positions are removed so that an old entry disappears
							// whether it was first or last. For example,
							// "Cars.Com~False|Autotrader.Com~True" becomes "Autotrader.Com~True",
							// and then "Autotrader.Com~True|Cars.Com~True" after the append below.
							Source=Source.replace("|Cars.Com~False","");
						}
						if(Source.contains("Cars.Com~False|")){
							Source=Source.replace("Cars.Com~False|","");
						}
						Source=Source+"|Cars.Com~True";	
					}else{
						Source="Cars.Com~True";
					}
					}else{
						Source="Cars.Com~True";
					}
				}else{
					ctvCarsDotcom.setChecked(true);
					IsFilter="True";
					if(!TextUtils.isEmpty(Source)){
						if(Source.contains("Autotrader.Com")){
							if(Source.contains("|Cars.Com~True")){
								Source=Source.replace("|Cars.Com~True","");	
							}
							 if(Source.contains("Cars.Com~True|")){
								Source=Source.replace("Cars.Com~True|","");	
							}
							Source=Source+"|Cars.Com~False";	
						}else{
							Source="Cars.Com~False";
						}
						}else{
							Source="Cars.Com~False";
						}
					
				}

				// A filter change restarts paging at 0 and discards the vehicles already fetched,
				// so the grid is rebuilt from the first page of the new source mix.
				index = 0;
				pbOptions.setVisibility(View.VISIBLE);
				llOptions.setAlpha(0.5f);
				llOptions.setClickable(false);
				llOptions.setEnabled(false);			
				arMarketVehicles = new JSONArray();
				GetMarketVehicles();
			}
		});
		// This mirrors the Cars.Com toggle, with the roles of the two sites swapped.
		ctvAutotraderDotCom.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				if(ctvAutotraderDotCom.isChecked()){
					ctvAutotraderDotCom.setChecked(false);
					IsFilter="True";
					if(!TextUtils.isEmpty(Source)){
						if(Source.contains("Cars.Com")){
							if(Source.contains("|Autotrader.Com~False")){
								Source=Source.replace("|Autotrader.Com~False","");
							}
							if(Source.contains("Autotrader.Com~False|")){
								Source=Source.replace("Autotrader.Com~False|","");
							}
							Source=Source+"|Autotrader.Com~True";	
						}else{
							Source="Autotrader.Com~True";
						}
					}else{
						Source="Autotrader.Com~True";
					}
					index = 0;
					pbOptions.setVisibility(View.VISIBLE);
					llOptions.setAlpha(0.5f);
					llOptions.setClickable(false);
					arMarketVehicles = new JSONArray();
					GetMarketVehicles();
				}else{
					ctvAutotraderDotCom.setChecked(true);
					IsFilter="True";
					if(!TextUtils.isEmpty(Source)){
						
						if(Source.contains("Cars.Com")){
							if(Source.contains("|Autotrader.Com~True")){
								Source=Source.replace("|Autotrader.Com~True","");
							}
							if(Source.contains("Autotrader.Com~True|")){
								Source=Source.replace("Autotrader.Com~True|","");
							}
							Source=Source+"|Autotrader.Com~False";	
						}else{
							Source="Autotrader.Com~False";
						}
					}else{
						Source="Autotrader.Com~False";
					}
					index = 0;
					pbOptions.setVisibility(View.VISIBLE);
					llOptions.setAlpha(0.5f);
					llOptions.setClickable(false);
					llOptions.setEnabled(false);			
					arMarketVehicles = new JSONArray();
					GetMarketVehicles();
				}
			}
		});
		ctvGeoChart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clicking the view that is already checked does nothing, so exactly one of the
				// geo chart and the grid stays checked and visible.
				if(!ctvGeoChart.isChecked()){
					ctvGeoChart.setChecked(true);
					ctvGrid.setChecked(false);
					llGeoChart.setVisibility(View.VISIBLE);
					llGrid.setVisibility(View.GONE);
				}
			}
		});
		ctvGrid.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(!ctvGrid.isChecked()){
					ctvGrid.setChecked(true);
					ctvGeoChart.setChecked(false);
					llGeoChart.setVisibility(View.GONE);
					llGrid.setVisibility(View.VISIBLE);

				}
			}
		});
		Bundle bundle = getIntent().getExtras();		
		// AvgRetailPrice is optional in the extras. If it is missing, AveragRetailPrice keeps
		// whatever value it already had.
		if(bundle != null){
			if(bundle.containsKey("AvgRetailPrice")){
				AveragRetailPrice = bundle.getString("AvgRetailPrice");
			}
		}
		
		GridVehicles = (GridView) app.findViewById(R.id.gvVehicles_AppraisalMarketData);
		GridVehicles.setOnScrollListener(new GVOnScrollListener());
		GridVehicles.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				// The grid sits inside a scrolling parent. On ACTION_DOWN the parent is told not
				// to intercept, so drags scroll the grid, and on ACTION_UP that request is
				// released.
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					// Disallow ScrollView to intercept touch events.
					if (loading) {
						index = index + 1;
						GetMarketVehicles();
					}
					v.getParent().requestDisallowInterceptTouchEvent(true);
					break;

				case MotionEvent.ACTION_UP:
					// Allow ScrollView to intercept touch events.
					if (loading) {
						index = index + 1;
						GetMarketVehicles();
					}
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}
				// Handle GridView touch events.
				v.onTouchEvent(event);
				return true;
			}
		});

        // These static lists on Global_Application are replaced with new empty lists on every
        // bind, so selections from a previously opened appraisal do not carry over.
        Global_Application.checkedOptions = new ArrayList<>();

		aq = new AQuery(this);
		carImage = (ImageView) app.findViewById(R.id.car);
		Style = (TextView) app.findViewById(R.id.Style);
		tvStyle = (TextView) app.findViewById(R.id.TextStyle);
		global_app.setAppraisalDistance(Globaldistance);
		Global_Application.codes = new ArrayList<>();
		Global_Application.bbcodes = new ArrayList<>();

		// When isLoadDefaultValues is set, the shared worksheet values are seeded before any field
		// is edited. The focus listeners above later overwrite them with the edited text.
		if (Global_Application.isLoadDefaultValues) {
		    Log.v(TAG, "We are @473");
			Global_Application.ReconditioningValue = "$234";
			Global_Application.PackValue = "$566";
			Global_Application.ProfitValue = "$2200";
			Global_Application.SliderPriceValue = "100";
			Global_Application.SliderDistanceValue = "100";
			Global_Application.SliderPercToMarketValue = "100";
			Global_Application.ActualBidValue = "$0";
		}	
		
		// Nada Category Spinner
		arrNadaCategory.add(new Salesperson("", "Select Category"));
		arrNadaCategory.add(new Salesperson("1", "Retail Clean"));
		arrNadaCategory.add(new Salesperson("2", "Loan Clean"));
		arrNadaCategory.add(new Salesperson("3", "Trade-In Clean"));
		arrNadaCategory.add(new Salesperson("4", "Trade-In Average"));
		arrNadaCategory.add(new Salesperson("5", "Trade-In Rough"));
		adpNadaCat = new SalespersonAdapter(arrNadaCategory, this);
		spNadaCategory_appd.setAdapter(adpNadaCat);
		
		// BB Category spinner.
		arrBBCategory.add(new Salesperson("", "Select Category"));
		arrBBCategory.add(new Salesperson("1", "Trade-In ExtraClean"));
		arrBBCategory.add(new Salesperson("2", "Trade-In Clean"));
		arrBBCategory.add(new Salesperson("3", "Trade-In Average"));
		arrBBCategory.add(new Salesperson("4", "Trade-In Rough"));
		arrBBCategory.add(new Salesperson("5", "Retail ExtraClean"));
		arrBBCategory.add(new Salesperson("6", "Retail Clean"));
		arrBBCategory.add(new Salesperson("7", "Retail Average"));
		arrBBCategory.add(new Salesperson("8", "Retail Rough"));
		adpBBCat = new SalespersonAdapter(arrBBCategory, this);
		spBBCategory_appd.setAdapter(adpBBCat);
		
		// KBB Category Spinner
		arrKBBCategory.add(new Salesperson("", "Select Category"));
		arrKBBCategory.add(new Salesperson("3", "Retail"));
		arrKBBCategory.add(new Salesperson("8", "Trade-In Excellent"));
		arrKBBCategory.add(new Salesperson("10", "Trade-In VeryGood"));
		arrKBBCategory.add(new Salesperson("9", "Trade-In Good"));
		arrKBBCategory.add(new Salesperson("11", "Trade-In Fair"));
		arrKBBCategory.add(new Salesperson("1", "Wholesale"));
		arrKBBCategory.add(new Salesperson("0", "Lending"));
		adpKBBCat = new SalespersonAdapter(arrKBBCategory, this);
		spKBBCategory_appd.setAdapter(adpKBBCat);
		// Selection listeners are attached only after the adapters are set.
		spNadaCategory_appd.setOnItemSelectedListener(this);
		spBBCategory_appd.setOnItemSelectedListener(this);
		spKBBCategory_appd.setOnItemSelectedListener(this);

		appStatus.add("Decide Later");
		appStatus.add("Retail");
		appStatus.add("Wholesale");
		appStatus.add("Sight Unseen");
		adpStatus = new ArrayAdapter<>(this, R.layout.salesperson_item, R.id.txtSpinnerItem_Salesperson, appStatus);
		spAppraisalStatus.setAdapter(adpStatus);
		// On tablets, users who are not admins or managers see only the collapsed NADA, Black Book
		// and KBB rows. The expanded value panels stay hidden.
		if (Global_Application.isTablet) {
			ivCarFax = (ImageView) app.findViewById(R.id.ivCarfax_appraisaldetails);
			ivCarFax.setOnClickListener(this);
			tvSaveAppraisal.setOnClickListener(this);
			AppraisalType = "";
			if (Global_Application.IsAdminOrManager.equalsIgnoreCase("False")) {
				blackbook.setVisibility(View.GONE);
				llKellyBook.setVisibility(View.GONE);
				llNadaValue.setVisibility(View.GONE);
				llNadaValueRow.setVisibility(View.VISIBLE);
				blackbookRow.setVisibility(View.VISIBLE);
				llKellyBookRow.setVisibility(View.VISIBLE);
			}
		}
		// This runs last because it can use any of the views and adapters bound above.
		optionProcess();
	}
	}
