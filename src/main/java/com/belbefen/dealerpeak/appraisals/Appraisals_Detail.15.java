package com.belbefen.dealerpeak.appraisals;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.androidquery.AQuery;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.io.File;
import java.util.Locale;

/**
 * Detail screen for an appraisal. The NADA, BlackBook and KBB fields default to "N/A" and are
 * formatted into an HTML email.
 */
public class Appraisals_Detail extends CustomActionBar implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener
{
	Global_Application global_app;
	AQuery aq;

	TextView tvMileage;
	EditText tvReconditioning;
	TextView tvSuggestedBid;
	TextView tvVIN;

	/**
	 * Empty defaults keep the mail subject and attachment lookup free of nulls when these are
	 * never set.
	 */
	String u_imageUrl = "", u_Make = "", u_Series = "", u_Year = "", u_COMMENTS = "";

	/**
	 * "N/A" marks a value that was not supplied. The padding logic in SendEmail treats any string
	 * of three characters or fewer as this placeholder.
	 */
	public String 	strNadaLoanAdjusted = "N/A",strNadaRetailAdjusted="N/A",strNadaTradeInClean="N/A",strNadaMileAdjustment ="N/A",
	strNadaMsrp="N/A",strNadaRetailClean="N/A",strNadaLoanClean="N/A",strNadaAverageClean="N/A",strNadaRoughClean="N/A";

	public String strBBRetailMileageAdj ="N/A",strBBTradeInAverage="N/A",strBBTradeInClean="N/A",strBBTradeInExtraClean ="N/A",strBBTradeInRough="N/A",
	strBBRetailAverage="N/A",strBBRetailClean="N/A",strBBRetailExtraClean="N/A",strBBRetailRough="N/A";

	public String strKBBTradeInGood ="N/A",strKBBTradeInVeryGood="N/A",strKBBTradeInExcellent="N/A",strKBBTradeInFair ="N/A",strKBBAuctionGood ="N/A",strKBBAuctionVeryGood ="N/A",strKBBAuctionExcellent ="N/A",strKBBAuctionFair = "N/A"
	,strKBBRetailMileageAdj="N/A";

	/**
	 * Builds the appraisal summary and the optional NADA, BlackBook and KBB tables as HTML, then
	 * opens a mail chooser. The car image is attached only when a shareable file can be produced.
	 */
	private void SendEmail(){
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

		// Recipients are empty strings, so the address is entered in whichever mail app is chosen.
		String extraEmail[] = { "", "" };
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, extraEmail);
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Inventory 360 Appraisal :" + u_Year + " " + u_Make + " " + u_Series);

		// The literal text "null" is treated like an empty comment, so no Notes line is sent for
		// it.
		if(u_COMMENTS.equals("null") || TextUtils.isEmpty(u_COMMENTS)){
			u_COMMENTS = "N/A";
		}
		// Missing values count as zero in the total cost
		String strTotalCost = tvSuggestedBid.getText().toString().equalsIgnoreCase("N/A") || TextUtils.isEmpty(tvSuggestedBid.getText().toString())?"0":tvSuggestedBid.getText().toString();
		// Strips currency formatting so parseInt can read the value. ".00" must be removed before
		// ".0": "$1,250.00" becomes "1250", but removing ".0" first would give "12500".
		strTotalCost = strTotalCost.replace("$", "");
		strTotalCost = strTotalCost.replace(".00", "");
		strTotalCost = strTotalCost.replace(".0", "");
		strTotalCost = strTotalCost.replace(",", "");
		strTotalCost = strTotalCost.replace("(", "");
		strTotalCost = strTotalCost.replace(")", "");

		String strReconditioningCost = tvReconditioning.getText().toString().equalsIgnoreCase("N/A") || TextUtils.isEmpty(tvReconditioning.getText().toString())?"0":tvReconditioning.getText().toString();
		strReconditioningCost = strReconditioningCost.replace("$", "");
		strReconditioningCost = strReconditioningCost.replace(".00", "");
		strReconditioningCost = strReconditioningCost.replace(".0", "");
		strReconditioningCost = strReconditioningCost.replace(",", "");
		strReconditioningCost = strReconditioningCost.replace("(", "");
		strReconditioningCost = strReconditioningCost.replace(")", "");

		// Both strings must now be plain integers. Anything else left over, such as cents like
		// "12.50", makes parseInt throw NumberFormatException. Example: bid "$1,200.00" plus
		// reconditioning "300" gives 1500.
		int nTotalCost = Integer.parseInt(strTotalCost) + Integer.parseInt(strReconditioningCost);

		strTotalCost = String.valueOf(nTotalCost);

		String nadaData="", bookData = "", kbbData = "", strInfo = "";

		strInfo =  "<b>Appraisal :</b>#" + global_app.getAppraisalID()+" "+
				global_app.getAppraisalYear()+" "+
				global_app.getAppraisalMake()+" "+
				global_app.getAppraisalModel()+"<br />";

		// Each optional line is added only when its field is neither empty nor "N/A". The header
		// line above is always present.
		if(!TextUtils.isEmpty(tvMileage.getText().toString()) && !tvMileage.getText().toString().equalsIgnoreCase("N/A")){
			strInfo = strInfo.concat("<b>Odometer :</b>" + tvMileage.getText().toString()+"<br />");
		}
		if(!TextUtils.isEmpty(tvVIN.getText().toString()) && !tvVIN.getText().toString().equalsIgnoreCase("N/A")){
			// Locale.US keeps the upper-casing independent of the device locale, so a VIN with "i"
			// is not changed to a dotted capital.
			strInfo = strInfo.concat("<b>VIN :</b>" + tvVIN.getText().toString().toUpperCase(Locale.US)+"<br />");
		}

		if(!TextUtils.isEmpty(tvSuggestedBid.getText().toString()) && !tvSuggestedBid.getText().toString().equalsIgnoreCase("N/A")){
			strInfo = strInfo.concat("<b>Current Bid :</b>" + tvSuggestedBid.getText().toString()+"<br />");
		}

		if(!TextUtils.isEmpty(tvReconditioning.getText().toString()) && !tvReconditioning.getText().toString().equalsIgnoreCase("N/A")){
			strInfo = strInfo.concat("<b>Recondition :</b>" + tvReconditioning.getText().toString()+"<br />");
		}

		if(!TextUtils.isEmpty(strTotalCost) && !strTotalCost.equalsIgnoreCase("N/A")){
			// The total is a whole number, so ".00" is appended to match the currency look of the
			// other lines, for example "$1500.00".
			strInfo = strInfo.concat("<b>Total Cost :</b>$" + strTotalCost+".00<br />");
		}

		if(!TextUtils.isEmpty(u_COMMENTS) && !u_COMMENTS.equalsIgnoreCase("N/A")){
			strInfo = strInfo.concat("<b>Notes :</b>" + u_COMMENTS+"<br/>");
		}		

		// Tab padding after each Clean value depends on its length, so longer values get fewer
		// tabs and the Adjusted column lines up. More than 6 characters gives 4 tabs and 4 to 6
		// gives 7. Three or fewer, such as "N/A", gives 6 on tablets and 10 or 11 on phones.
		// Example: "$12,500.00" has length 10, so it gets 4 tabs.
		int nLenR = 0, nLenL = 0, nLenT = 0, nLenA=0, nLenRo = 0;
		String nR="",nL="",nT="",nA="",nRo="";
		nLenR=strNadaRetailClean.length();
		if(nLenR > 3){
			if(nLenR > 6)
				nR = "\t\t\t\t";
			else 
				nR = "\t\t\t\t\t\t\t";
		}else if(Global_Application.isTablet){
			nR = "\t\t\t\t\t\t";
		}else{
			nR = "\t\t\t\t\t\t\t\t\t\t\t";
		}

		nLenL=strNadaLoanClean.length();
		if(nLenL > 3){
			if(nLenL > 6)
				nL = "\t\t\t\t";
			else 
				nL = "\t\t\t\t\t\t\t";
		}else if(Global_Application.isTablet){
			nL = "\t\t\t\t\t\t";
		}else{
			nL = "\t\t\t\t\t\t\t\t\t\t\t";
		}

		nLenT=strNadaTradeInClean.length();
		if(nLenT > 3){
			if(nLenT > 6)
				nT = "\t\t\t\t";
			else 
				nT = "\t\t\t\t\t\t\t";
		}else if(Global_Application.isTablet){
			nT = "\t\t\t\t\t\t";
		}else{
			nT = "\t\t\t\t\t\t\t\t\t\t";
		}

		nLenA=strNadaAverageClean.length();
		if(nLenA > 3){
			if(nLenA > 6)
				nA = "\t\t\t\t";
			else 
				nA = "\t\t\t\t\t\t\t";
		}else if(Global_Application.isTablet){
			nA = "\t\t\t\t\t\t";
		}else{
			nA = "\t\t\t\t\t\t\t\t\t\t";
		}

		nLenRo=strNadaRoughClean.length();
		if(nLenRo > 3){
			if(nLenRo > 6)
				nRo = "\t\t\t\t";
			else 
				nRo = "\t\t\t\t\t\t\t";
		}else if(Global_Application.isTablet){
			nRo = "\t\t\t\t\t\t";
		}else{
			nRo = "\t\t\t\t\t\t\t\t\t\t\t";
		}

		// Non-breaking space entities keep their count when the text is rendered as HTML, while
		// runs of ordinary spaces collapse. These fixed runs set the tablet column offsets, for
		// example 55 before the first header.
		String strTabSpaceNada = "";
		for(int i = 0 ; i < 55; i++){
			strTabSpaceNada += "&#160;";
		}

		String strTabSpaceTradeIn = "";
		for(int i = 0 ; i < 23; i++){
			strTabSpaceTradeIn += "&#160;";
		}

		String strTabSpaceNadaAverage = "";
		for(int i = 0 ; i < 27; i++){
			strTabSpaceNadaAverage += "&#160;";
		}

		String strTabSpaceNadaRetail = "";
		for(int i = 0 ; i < 35; i++){
			strTabSpaceNadaRetail += "&#160;";
		}		

		String strTabSpaceNadaClean = "";
		for(int i = 0 ; i < 33; i++){
			strTabSpaceNadaClean += "&#160;";
		}
		String strTabSpaceNadaMSRP = "";
		for(int i = 0 ; i < 30; i++){
			strTabSpaceNadaMSRP += "&#160;";
		}

		// Only a case-insensitive "True" shows the section. Any other value leaves nadaData empty.
		if(Global_Application.getShowNada().equalsIgnoreCase("True")){
			// Tablets align columns with &#160; runs. Phones use tab runs and <small> text
			// instead.
			if(Global_Application.isTablet)
				nadaData = "<br /><b>Nada : </b><br/>" +
				strTabSpaceNada + "<b>Clean</b>"+strTabSpaceTradeIn+"<b>Adjusted</b><br/><b>Retail:</b>"+strTabSpaceNadaRetail+"&#160;&#160;&#160;&#160;&#160;"+ strNadaRetailClean + nR + strNadaRetailAdjusted+
				"<br /><b>Loan:</b>" +strTabSpaceNadaRetail+"&#160;&#160;&#160;&#160;&#160;&#160;&#160;"+strNadaLoanClean + nL + strNadaLoanAdjusted +
				"<br /><b>Trade In:</b>" +strTabSpaceNadaClean +"&#160;"+strNadaTradeInClean + nT + "N/A" +
				"<br /><b>Average:</b>" +strTabSpaceNadaClean +strNadaAverageClean + nA + "N/A" +
				"<br /><b>Rough:</b>" +strTabSpaceNadaRetail +"&#160;&#160;&#160;&#160;"+strNadaRoughClean + nRo + "N/A" +
				"<br /><b>Odometer-Adjustment:</b>" +"&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;"+strNadaMileAdjustment +
				"<br /><b>MSRP:</b>" +strTabSpaceNadaRetail +"&#160;&#160;&#160;" + strNadaMsrp+"<br />";
			else
				nadaData = "<br /><b>Nada : </b><br/>" +						
				"\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t<b><small>Clean</b>\t\t\t\t\t\t\t<b>Adjusted</b><br/><b>Retail:</b>\t\t\t\t\t\t\t\t\t\t\t\t"+ strNadaRetailClean + nR + strNadaRetailAdjusted+
				"<br /><b>Loan:</b>" +"\t\t\t\t\t\t\t\t\t\t\t\t\t"+strNadaLoanClean + nL + strNadaLoanAdjusted +
				"<br /><b>Trade In:</b>" +"\t\t\t\t\t\t\t\t\t\t"+strNadaTradeInClean + nT + "N/A" +
				"<br /><b>Average:</b>" +"\t\t\t\t\t\t\t\t\t\t"+strNadaAverageClean + nA + "N/A" +
				"<br /><b>Rough:</b>" +"\t\t\t\t\t\t\t\t\t\t\t\t"+strNadaRoughClean + nRo + "N/A" +
				"<br /><b>Odometer-Adjustment:</b>" +"\t\t"+strNadaMileAdjustment +
				"<br /><b>MSRP:</b>" +"\t\t\t\t\t\t\t\t\t\t\t\t"+ strNadaMsrp+"</small><br />";
		}

		int nLenBBExtraClean = 0, nLenBBClean =0, nLenBBAverage=0, nLenBBRough=0;
		String bbExtraClean="", bbClean="", bbAverage="", bbRough="";

		// BlackBook uses the same length thresholds as NADA but its own tab counts, and checks the
		// phone case first.
		nLenBBExtraClean = strBBRetailExtraClean.length();
		if(nLenBBExtraClean > 3){
			if(nLenBBExtraClean > 6)
				bbExtraClean = "\t\t\t\t\t\t";
			else 
				bbExtraClean = "\t\t\t\t\t\t\t";
		}else if(!Global_Application.isTablet){
			bbExtraClean = "\t\t\t\t\t\t\t\t\t";
		}else{
			bbExtraClean = "\t\t\t\t\t\t";
		}

		nLenBBClean = strBBRetailClean.length();
		if(nLenBBClean > 3){
			if(nLenBBClean > 6)
				bbClean = "\t\t\t\t\t";
			else 
				bbClean = "\t\t\t\t\t\t";
		}else if(!Global_Application.isTablet){
			bbClean = "\t\t\t\t\t\t\t\t";
		}else{
			bbClean = "\t\t\t\t\t\t";
		}

		nLenBBAverage = strBBRetailAverage.length();
		if(nLenBBAverage > 3){
			if(nLenBBAverage > 6)
				bbAverage = "\t\t\t\t\t";
			else 
				bbAverage = "\t\t\t\t\t\t";
		}else if(!Global_Application.isTablet){
			bbAverage = "\t\t\t\t\t\t\t\t";
		}else{
			bbAverage = "\t\t\t\t\t\t";
		}

		nLenBBRough = strBBRetailRough.length();
		if(nLenBBRough > 3){
			if(nLenBBRough > 6)
				bbRough = "\t\t\t\t\t";
			else 
				bbRough = "\t\t\t\t\t\t";
		}else if(!Global_Application.isTablet){
			bbRough = "\t\t\t\t\t\t\t\t";
		}else{
			bbRough = "\t\t\t\t\t\t";
		}

		if(Global_Application.getShowBlackBook().equalsIgnoreCase("True")){
			if(Global_Application.isTablet)
				bookData = "<br /><b>BlackBook : </b><br/>" +
				strTabSpaceNada + "<b>Retail</b>"+strTabSpaceTradeIn+"<b>Trade In</b><br/><b>Extra Clean:</b>"+strTabSpaceNadaAverage+ strBBRetailExtraClean + bbExtraClean + strBBTradeInExtraClean +
				"<br /><b>Clean:</b>" +strTabSpaceNadaRetail+"&#160;&#160;&#160;"+strBBRetailClean + bbClean + strBBTradeInClean+
				"<br /><b>Average:</b>" +strTabSpaceNadaClean+strBBRetailAverage + bbAverage + strBBTradeInAverage +
				"<br /><b>Rough:</b>" +strTabSpaceNadaRetail+"&#160;&#160;"+strBBRetailRough+ bbRough + strBBTradeInRough +
				"<br /><b>Odometer-Adjustment:</b>" +"&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;"+strBBRetailMileageAdj+"<br />";
			else
				bookData = "<br /><b>BlackBook : </b><br/>"+
				"\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t<b><small>Retail</b>\t\t\t\t\t\t\t<b>Trade In</b><br/><b>Extra Clean:</b>"+"\t\t\t\t\t\t\t"+strBBRetailExtraClean+bbExtraClean+ strBBTradeInExtraClean +
				"<br /><b>Clean:</b>" +"\t\t\t\t\t\t\t\t\t\t\t\t"+strBBRetailClean + bbClean + strBBTradeInClean+
				"<br /><b>Average:</b>" +"\t\t\t\t\t\t\t\t\t\t"+strBBRetailAverage + bbAverage + strBBTradeInAverage +
				"<br /><b>Rough:</b>" +"\t\t\t\t\t\t\t\t\t\t\t\t"+strBBRetailRough+bbRough + strBBTradeInRough +
				"<br /><b>Odometer-Adjustment:</b>" +"\t\t"+strBBRetailMileageAdj+"</small><br />";
		}

		int nLenKBBTradeInVeryGood = 0, nLenKBBAuctionExcellent = 0, nLenKBBAuctionGood=0, nLenKBBAuctionFair=0;

		String bbAuctionExcellent="",bbAuctionVeryGood="",bbAuctionGood="",bbAuctionFair="";

		// KBB values are measured with ".00" removed because that is how they are printed.
		// Example: "$15,000.00" becomes "$15,000", length 7, so it falls in the "> 6" branch.
		// Tablets and phones differ even for long values.
		nLenKBBAuctionExcellent = strKBBAuctionExcellent.replace(".00", "").length();
		if(nLenKBBAuctionExcellent > 3){
			if(strKBBAuctionExcellent.replace(".00", "").length() > 6){
				if(Global_Application.isTablet)
					bbAuctionExcellent = "\t\t\t\t";
				else
					bbAuctionExcellent = "\t\t\t\t\t\t\t";
			}
			else{  
				if(Global_Application.isTablet)
					bbAuctionExcellent = "\t\t\t\t\t";
				else
					bbAuctionExcellent = "\t\t\t\t\t\t\t\t";
			}
		}else if(!Global_Application.isTablet){
			bbAuctionExcellent = "\t\t\t\t\t\t\t\t\t\t";
		}else{
			bbAuctionExcellent = "\t\t\t\t\t\t\t";
		}

		// The length measured here is of the auction Very Good value, which is the value printed
		// just before this padding.
		nLenKBBTradeInVeryGood = strKBBAuctionVeryGood.replace(".00", "").length();
		if(nLenKBBTradeInVeryGood > 3){
			if(strKBBAuctionVeryGood.replace(".00", "").length() > 6){
				if(Global_Application.isTablet)
					bbAuctionVeryGood = "\t\t\t\t";
				else
					bbAuctionVeryGood = "\t\t\t\t\t\t\t";
			}
			else{
				if(Global_Application.isTablet)
					bbAuctionVeryGood = "\t\t\t\t\t";
				else
					bbAuctionVeryGood = "\t\t\t\t\t\t\t\t";
			}
		}else if(!Global_Application.isTablet){
			bbAuctionVeryGood = "\t\t\t\t\t\t\t\t\t\t";
		}else{
			bbAuctionVeryGood = "\t\t\t\t\t\t\t";
		}

		nLenKBBAuctionGood = strKBBAuctionGood.replace(".00", "").length();
		if(nLenKBBAuctionGood > 3){
			if(strKBBAuctionGood.replace(".00", "").length() > 6){
				if(Global_Application.isTablet)
					bbAuctionGood = "\t\t\t\t";
				else
					bbAuctionGood = "\t\t\t\t\t\t\t";
			}
			else{ 
				if(Global_Application.isTablet)
					bbAuctionGood = "\t\t\t\t\t";
				else
					bbAuctionGood = "\t\t\t\t\t\t\t\t";
			}
		}else if(!Global_Application.isTablet){
			bbAuctionGood = "\t\t\t\t\t\t\t\t\t\t";
		}else{
			bbAuctionGood = "\t\t\t\t\t\t\t";
		}

		nLenKBBAuctionFair = strKBBAuctionFair.replace(".00", "").length();
		if(nLenKBBAuctionFair > 3){
			if(strKBBAuctionFair.replace(".00", "").length() > 6){
				if(Global_Application.isTablet)
					bbAuctionFair = "\t\t\t\t";
				else    
					bbAuctionFair = "\t\t\t\t\t\t\t";
			}
			else{ 
				if(Global_Application.isTablet)
					bbAuctionFair = "\t\t\t\t\t";
				else
					bbAuctionFair = "\t\t\t\t\t\t\t\t";
			}
		}else if(!Global_Application.isTablet){
			bbAuctionFair = "\t\t\t\t\t\t\t\t\t\t";
		}else{
			bbAuctionFair = "\t\t\t\t\t\t\t";
		}

		if(Global_Application.getShowKbb().equalsIgnoreCase("True")){

			if(Global_Application.isTablet)
				kbbData = "<br /><b>KBB : </b><br/>" +
				strTabSpaceNada+"<b>Auction Price</b>&#160;&#160;&#160;&#160;&#160;&#160;&#160;<b>Trade In</b><br/>" +
				"<b>Excellent:</b>" +strTabSpaceNadaAverage+"&#160;&#160;&#160;"+ strKBBAuctionExcellent.replace(".00", "") +
				bbAuctionExcellent + strKBBTradeInExcellent.replace(".00", "") +
				"<br /><b>Very Good:</b>" +strTabSpaceTradeIn+"&#160;&#160;&#160;&#160;&#160;"+ strKBBAuctionVeryGood.replace(".00", "")+
				bbAuctionVeryGood + strKBBTradeInVeryGood.replace(".00", "") +
				"<br /><b>Good:</b>" +strTabSpaceNadaRetail+"&#160;&#160;&#160;"+ strKBBAuctionGood.replace(".00", "") +
				bbAuctionGood + strKBBTradeInGood.replace(".00", "") +
				"<br /><b>Fair:</b>" +strTabSpaceNadaRetail+"&#160;&#160;&#160;&#160;&#160;"+ strKBBAuctionFair.replace(".00", "") +
				bbAuctionFair + strKBBTradeInFair.replace(".00", "") +
				"<br /><b>Odometer-Adjustment:</b>" +"&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;"+ strKBBRetailMileageAdj.replace(".00", "")+"<br />";
			else
				kbbData = "<br /><b>KBB : </b><br/>" +
				"\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t<b><small>Auction Price</b>"+"\t\t<b>Trade In</b><br/>" +
				"<b>Excellent:</b>" +"\t\t\t\t\t\t\t\t\t"+ strKBBAuctionExcellent.replace(".00", "") + bbAuctionExcellent + strKBBTradeInExcellent.replace(".00", "") +
				"<br /><b>Very Good:</b>" +"\t\t\t\t\t\t\t\t"+ strKBBAuctionVeryGood.replace(".00", "")+bbAuctionVeryGood + strKBBTradeInVeryGood.replace(".00", "") +
				"<br /><b>Good:</b>" +"\t\t\t\t\t\t\t\t\t\t\t\t\t"+ strKBBAuctionGood.replace(".00", "") +bbAuctionGood + strKBBTradeInGood.replace(".00", "")+
				"<br /><b>Fair:</b>" +"\t\t\t\t\t\t\t\t\t\t\t\t\t\t"+ strKBBAuctionFair.replace(".00", "")+bbAuctionFair + strKBBTradeInFair.replace(".00", "") +
				"<br /><b>Odometer-Adjustment:</b>" +"\t\t"+ strKBBRetailMileageAdj.replace(".00", "")+"<br />";
		}

		// nadaData is reused as the combined body in the order NADA, BlackBook, KBB. Hidden
		// sections contribute empty strings.
		nadaData =  nadaData + bookData + kbbData;
		// Html.fromHtml turns the markup into styled text, so the mail body carries formatting
		// rather than raw tags.
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(strInfo + nadaData));
		emailIntent.setType("text/html");

		String file_url = u_imageUrl;
		// A null result means no image file is available, and the mail then goes out with text
		// only.
		File f = aq.makeSharedFile(file_url, "car_image.png");
		if(f!=null){
			// This replaces the earlier text/html type, so with an attachment the chooser lists
			// apps that accept image/jpg.
			emailIntent.setType("image/jpg");
			emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
		}
		// createChooser always shows the app picker, even if the user has set a default handler
		// for ACTION_SEND.
		startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}	
}
