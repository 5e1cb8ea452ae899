package com.belbefen.dealerpeak.appraisals;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import com.belbefen.dealerpeak.R;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

/**
 * Appraisal detail screen, with one listener for clicks, seek bars and spinner selections.
 * Collapsible sections keep their state in view tags, and each valuation section loads its values
 * the first time it is expanded.
 */
public class Appraisals_Detail extends CustomActionBar implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        AdapterView.OnItemSelectedListener {

    TextView tvSaveAppraisal;

    ImageView carImage, ivArrow, ivArrowSource, ivCarFax, ivCarFax_appd;

    TextView ivUploadPhotos;

    LinearLayout llOptionsMarketData, llNadaValue, llBlackBook, llKellyBook, llNada,
            llCustomerInformation;

    RelativeLayout rlRegistrationHistory, rlAuctionNetVehicles;

    LinearLayout rlSalesHistory;

    TextView tvBlackBookApplyAdds, tvKBBApplyAdds, tvNadaApplyAdds;

    TextView btnEmail, tvAverageRetailPrice, tvVIN;

    EditText tvReconditioning, tvPack, tvActualBid, tvProfit;

    TextView tvMileage, tvHistory, tvPayoffInfo, tvNotes;

    LinearLayout trVIN, blackbook, blackbookRow, llNadaValueRow,
            llOptionsRow, llKellyBookRow, llMap,
            llManheim_appd, llCustomerInformationRow,
            llAutoCheckData;

    ProgressBar pbblackbook, pbnada, pbbluebik;

    Spinner spNadaCategory_appd, spBBCategory_appd, spKBBCategory_appd;

    ImageView ivNadaArrow, ivBlackBookArrow, ivKBBArrow, ivCustomerInfoArrow;

    String flagForPopUp;

    Global_Application global_app;

    /**
     * Root view used to look up views not kept in fields, such as the customer info divider.
     */
    View app;
    String u_VIN = "";
    String u_MILEAGE = "";
    String u_COMMENTS = "";

    /**
     * Each ads list has its own request code so its result can be told apart. Notes uses 1, market
     * data 501, and several history screens share 100.
     */
    int CALL_FOR_APPLY_NADA_ADS = 8526, CALL_FOR_APPLY_BLACKBOOK_ADS = 8527,
            CALL_FOR_APPLY_KBB_ADS = 8528;

    /**
     * Tag values for llOptionsMarketData and llMap.
     */
    static int IS_HIDE = 0;
    static int IS_SHOW = 1;

    /**
     * Each flag is set on the first expansion of its section, before the fetch starts.
     */
    boolean NadaCalled = false, BBCalled = false, KBBCalled = false;

    /**
     * Kept as text and parsed only when the row is tapped. "0" keeps the row inert.
     */
    String auctionNetCounts = "0";

    /**
     * Starting region and state, sent with every ads list request.
     */
    String NadaRegion = "3", sNadaCategory = "", sBBCategory = "", sKBBCategory = "", sState = "TX";

    String sNadaResponse = "", sBBResponse = "", sKBBResponse = "";

    private boolean isActualBidChanged = false;
    private int CALL_FOR_OPTION = 501;

    // Handles clicks on the appraisal screen: expands and collapses sections and opens related screens.
    @Override
    public void onClick(View v) {
        if (v == trVIN) {
            VIN_edit_alert();
        }
        // Images need both a VIN and an appraisal ID. The VIN is stored globally before the photo
        // grid opens.
        if (v == carImage) {
            if (u_VIN == null || u_VIN == "" || u_VIN.equals("")
                    || u_VIN.equals(null) || global_app.getAppraisalID() == null) {
                Global_Application.showAlert("Can not Access Images ",
                        "Vehicle Desk", Appraisals_Detail.this);
            } else {
                global_app.setAppraisalVIN(u_VIN);
                Intent photosIntent = new Intent(
                        Appraisals_Detail.this, App_Photogrid.class);
                Global_Application.isLoadDefaultValues = false;
                startActivity(photosIntent);
                overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
            }
        } else if (v == tvMileage) {
            // The flag is stored in flagForPopUp as well as passed, so it stays available after
            // this call.
            flagForPopUp = "Milege";
            showMilageEditBox(tvMileage.getText().toString(), flagForPopUp);
        } else if (v == btnEmail) {
            SendEmail();
        } else if (v == tvVIN) {
            VIN_edit_alert();
        } else if (v == tvNadaApplyAdds) {
            // The ads list opens only after a valuation response has arrived. The NADA check
            // trims, so an all-blank response counts as empty. The Black Book and KBB checks do
            // not trim.
            if (!TextUtils.isEmpty(sNadaResponse.trim())) {
                Intent in = new Intent(Appraisals_Detail.this, NadaAdsList.class);
                // All three ads lists get the same extra keys, and all use NadaRegion and sState.
                // The "" + prefix turns a null into the text "null".
                in.putExtra("NR", "" + NadaRegion);
                in.putExtra("Cat", "" + sNadaCategory);
                in.putExtra("NS", "" + sState);
                Global_Application.setComingFromThisActivity(new Appraisals_Detail());
                Global_Application.isLoadDefaultValues = false;
                startActivityForResult(in, CALL_FOR_APPLY_NADA_ADS);
                overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
            }
        } else if (v == tvBlackBookApplyAdds) {
            if (!TextUtils.isEmpty(sBBResponse)) {
                Intent in = new Intent(Appraisals_Detail.this, BlackBookAdsList.class);
                in.putExtra("NR", "" + NadaRegion);
                in.putExtra("Cat", "" + sBBCategory);
                in.putExtra("NS", "" + sState);
                Global_Application.setComingFromThisActivity(new Appraisals_Detail());
                Global_Application.isLoadDefaultValues = false;
                startActivityForResult(in, CALL_FOR_APPLY_BLACKBOOK_ADS);
                overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
            }
        } else if (v == tvKBBApplyAdds) {
            if (!TextUtils.isEmpty(sKBBResponse)) {
                Intent in = new Intent(Appraisals_Detail.this, KBBAdsList.class);
                in.putExtra("NR", "" + NadaRegion);
                in.putExtra("Cat", "" + sKBBCategory);
                in.putExtra("NS", "" + sState);
                Global_Application.setComingFromThisActivity(new Appraisals_Detail());
                Global_Application.isLoadDefaultValues = false;
                startActivityForResult(in, CALL_FOR_APPLY_KBB_ADS);
                overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
            }
        } else if (v == tvNotes) {
            Intent intent = new Intent(Appraisals_Detail.this, Notes.class);
            Global_Application.isLoadDefaultValues = false;
            // A null comment is sent as a single space so the notes extra is never null.
            if (u_COMMENTS != null) {
                intent.putExtra("notes", u_COMMENTS);
            } else {
                intent.putExtra("notes", " ");
            }
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.slide_left_in,
                    R.anim.slide_left_out);
        } else if (v == llCustomerInformationRow) {
            View viewTemp = app.findViewById(R.id.vDeviderCustInfo_appraisaldetails);
            // Expanded state lives in the row tag as the string "true" or "false". The tag must
            // hold one of them before the first tap, and any other value leaves the section as it
            // is.
            if (llCustomerInformationRow.getTag().equals("false")) {
                llCustomerInformation.setVisibility(View.VISIBLE);
                llCustomerInformationRow.setTag("true");
                ivCustomerInfoArrow
                        .setImageResource(R.drawable.arrow_up_appraisals);
                viewTemp.setVisibility(View.VISIBLE);
            } else if (llCustomerInformationRow.getTag().equals("true")) {
                llCustomerInformation.setVisibility(View.GONE);
                llCustomerInformationRow.setTag("false");
                ivCustomerInfoArrow
                        .setImageResource(R.drawable.arrow_bottom_appraisals);
                viewTemp.setVisibility(View.GONE);
            }
        } else if (v == llNadaValueRow) {
            if (llNadaValueRow.getTag().equals("false")) {
                llNadaValue.setVisibility(View.VISIBLE);
                llNadaValueRow.setTag("true");
                ivNadaArrow
                        .setImageResource(R.drawable.arrow_up_appraisals);

                // The first expansion locks the category spinner, dims the section and shows
                // progress before fetching. The flag is set before the call, so a second tap while
                // loading sends no second request. Nothing in this method clears it, so expanding
                // again does not fetch again.
                if (!NadaCalled) {
                    spNadaCategory_appd.setEnabled(false);
                    spNadaCategory_appd.setClickable(false);
                    pbnada.setVisibility(View.VISIBLE);
                    llNada.setAlpha(0.5f);
                    llNada.setClickable(false);
                    llNada.setEnabled(false);
                    NadaCalled = true;
                    GetNADAValues(false);
                }
                tvNadaApplyAdds.setVisibility(View.VISIBLE);
            } else if (llNadaValueRow.getTag().equals("true")) {

                // Collapsing restores the spinner, section and progress bar even if the fetch is
                // still running. INVISIBLE keeps the apply link's space in the layout.
                tvNadaApplyAdds.setVisibility(View.INVISIBLE);
                spNadaCategory_appd.setEnabled(true);
                spNadaCategory_appd.setClickable(true);

                llNadaValue.setVisibility(View.GONE);
                llNadaValueRow.setTag("false");
                ivNadaArrow
                        .setImageResource(R.drawable.arrow_bottom_appraisals);

                pbnada.setVisibility(View.GONE);
                llNada.setAlpha(1f);
                llNada.setClickable(true);
                llNada.setEnabled(true);
            }
        } else if (v == blackbookRow) {
            if (blackbookRow.getTag().equals("false")) {
                blackbook.setVisibility(View.VISIBLE);
                blackbookRow.setTag("true");
                ivBlackBookArrow
                        .setImageResource(R.drawable.arrow_up_appraisals);

                if (!BBCalled) {
                    spBBCategory_appd.setEnabled(false);
                    spBBCategory_appd.setClickable(false);
                    pbblackbook.setVisibility(View.VISIBLE);
                    llBlackBook.setAlpha(0.5f);
                    llBlackBook.setClickable(false);
                    llBlackBook.setEnabled(false);
                    BBCalled = true;
                    GetBBValues(false);
                }
                tvBlackBookApplyAdds.setVisibility(View.VISIBLE);
            } else if (blackbookRow.getTag().equals("true")) {
                tvBlackBookApplyAdds.setVisibility(View.INVISIBLE);
                spBBCategory_appd.setEnabled(true);
                spBBCategory_appd.setClickable(true);
                blackbook.setVisibility(View.GONE);
                blackbookRow.setTag("false");
                ivBlackBookArrow
                        .setImageResource(R.drawable.arrow_bottom_appraisals);

                pbblackbook.setVisibility(View.GONE);
                llBlackBook.setAlpha(1f);
                llBlackBook.setClickable(true);
                llBlackBook.setEnabled(true);
            }
        } else if (v == llKellyBookRow) {
            if (llKellyBookRow.getTag().equals("false")) {
                llKellyBook.setVisibility(View.VISIBLE);
                llKellyBookRow.setTag("true");
                ivKBBArrow
                        .setImageResource(R.drawable.arrow_up_appraisals);

                if (!KBBCalled) {
                    spKBBCategory_appd.setEnabled(false);
                    spKBBCategory_appd.setClickable(false);
                    pbbluebik.setVisibility(View.VISIBLE);
                    llKellyBook.setAlpha(0.5f);
                    llKellyBook.setClickable(false);
                    llKellyBook.setEnabled(false);
                    KBBCalled = true;
                    GetKBBValues(false);
                }
                tvKBBApplyAdds.setVisibility(View.VISIBLE);
            } else if (llKellyBookRow.getTag().equals("true")) {
                tvKBBApplyAdds.setVisibility(View.INVISIBLE);
                spKBBCategory_appd.setEnabled(true);
                spKBBCategory_appd.setClickable(true);
                llKellyBook.setVisibility(View.GONE);
                llKellyBookRow.setTag("false");
                ivKBBArrow
                        .setImageResource(R.drawable.arrow_bottom_appraisals);

                pbbluebik.setVisibility(View.GONE);
                llKellyBook.setAlpha(1f);
                llKellyBook.setClickable(true);
                llKellyBook.setEnabled(true);
            }

        } else if (v == tvReconditioning) {

            // The cost fields share one dialog builder, each passing the field, a prompt, decimal
            // input and its current text.
            createZipCodeDialog(tvReconditioning,
                    "Enter Value for Recondition",
                    InputType.TYPE_NUMBER_FLAG_DECIMAL,
                    tvReconditioning.getText().toString());
        } else if (v == tvPack) {
            createZipCodeDialog(tvPack, "Enter Value for Pack",
                    InputType.TYPE_NUMBER_FLAG_DECIMAL,
                    tvPack.getText().toString());
        } else if (v == tvProfit) {
            createZipCodeDialog(tvProfit, "Enter Value for Profit",
                    InputType.TYPE_NUMBER_FLAG_DECIMAL,
                    tvProfit.getText().toString());
        } else if (v == tvActualBid) {
            // Actual bid can be edited only when getViewCostProfit is "True" in any letter case.
            // Otherwise the tap does nothing.
            if (Global_Application.getViewCostProfit()
                    .equalsIgnoreCase("True")) {
                createZipCodeDialog(tvActualBid, "Enter value for Actual Bid",
                        InputType.TYPE_NUMBER_FLAG_DECIMAL,
                        tvActualBid.getText().toString());
            }
        } else if (v == ivCarFax) {
            if (tvVIN.getText().toString().equalsIgnoreCase(null)
                    || tvVIN.getText().toString().equalsIgnoreCase("")) {
                Global_Application.showAlert("Invalid Vin",
                        "Vehicle Desk", Appraisals_Detail.this);
            } else {
                GetCarFaxUrl();
            }
        } else if (v == llOptionsRow) {
            // Market data gets the current average retail price text. Unlike the history screens,
            // isLoadDefaultValues is left as it is here.
            Intent optionsdetailsIntent = new Intent(
                    Appraisals_Detail.this,
                    AppraisalMarketData.class);
            optionsdetailsIntent.putExtra("AvgRetailPrice",tvAverageRetailPrice.getText().toString());
            startActivityForResult(optionsdetailsIntent, CALL_FOR_OPTION);
            overridePendingTransition(R.anim.slide_left_in,
                    R.anim.slide_left_out);
        } else if (v == rlSalesHistory) {
            Intent optionsdetailsIntent = new Intent(
                    Appraisals_Detail.this,
                    Appraisals_saleshistory.class);
            Global_Application.isLoadDefaultValues = false;
            startActivityForResult(optionsdetailsIntent, 100);
            overridePendingTransition(R.anim.slide_left_in,
                    R.anim.slide_left_out);
        } else if (v == rlRegistrationHistory) {
            Intent optionsdetailsIntent = new Intent(
                    Appraisals_Detail.this,
                    AppraisalsRegistrationHistory.class);
            Global_Application.isLoadDefaultValues = false;
            startActivityForResult(optionsdetailsIntent, 100);
            overridePendingTransition(R.anim.slide_left_in,
                    R.anim.slide_left_out);
        } else if (v == rlAuctionNetVehicles) {

            // Opens only for a positive count. auctionNetCounts must hold integer text, since
            // anything else makes parseInt throw.
            if (Integer.parseInt(auctionNetCounts) > 0) {
                Intent optionsdetailsIntent = new Intent(
                        Appraisals_Detail.this,
                        AppraisalsAuctionnetVehicles.class);
                Global_Application.isLoadDefaultValues = false;
                startActivityForResult(optionsdetailsIntent, 100);
                overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
            }
        } else if (v == tvSaveAppraisal) {
            // A changed bid is posted before the save. The flag is cleared first so the bid is
            // posted once, and the save runs whether or not the bid changed.
            if (isActualBidChanged) {
                isActualBidChanged = false;
                AddBid();
            }
            SaveAppraisalNew("");
        } else if (v == ivUploadPhotos) {
            if (u_VIN == null || u_VIN == "" || u_VIN.equals("")
                    || u_VIN.equals(null) || global_app.getAppraisalID() == null) {
                Global_Application.showAlert("Can not Access Images ",
                        "Vehicle Desk", Appraisals_Detail.this);
            } else {
                Intent photosIntent = new Intent(
                        Appraisals_Detail.this, App_Photogrid.class);
                Global_Application.isLoadDefaultValues = false;
                startActivity(photosIntent);
                overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
            }
        } else if (v == ivCarFax_appd) {
            // This report path also rejects the text "N/A". The CarFax check above rejects only
            // empty text.
            if (tvVIN.getText().toString().equalsIgnoreCase(null)
                    || tvVIN.getText().toString().equalsIgnoreCase("")
                    || tvVIN.getText().toString().equalsIgnoreCase("N/A")) {
                Global_Application.showAlert("Invalid Vin",
                        "Vehicle Desk", Appraisals_Detail.this);
            } else {
                GetCarFaxReportURL();
            }
        } else if (v == tvHistory) {
            FetchHistory();
        } else if (v == tvPayoffInfo) {
            FetchPayoffInfo();
        } else if (v == llAutoCheckData) {
            GetAutoCheckResult();
        } else if (v == llManheim_appd) {
            // Manheim reuses the CarFax web screen. The URL goes through the shared CarFaxURL
            // field and only the title extra differs. Mileage and VIN are appended as they are,
            // without encoding.
            Global_Application.CarFaxURL = "https://mmr.manheim.com/?mileage=" + u_MILEAGE + "&vin=" + u_VIN;
            Intent i = new Intent(this, AppraisalCarFax.class);
            Global_Application.isLoadDefaultValues = false;
            i.putExtra("title", "Manheim");
            startActivityForResult(i, 100);
            overridePendingTransition(R.anim.slide_left_in,
                    R.anim.slide_left_out);
        }
        // These checks sit outside the else-if chain, like trVIN, so they are tested for every
        // view, and only the matching one acts.
        if (v == ivArrow) {
            // These tags hold IS_HIDE or IS_SHOW. setTag boxes the int, so toString gives "0" or
            // "1", which parses back. The starting tag must already be numeric. Unlike
            // ivArrowSource, this toggle leaves the arrow image unchanged.
            if (Integer.parseInt(llOptionsMarketData.getTag().toString()) == IS_HIDE) {
                llOptionsMarketData.setTag(IS_SHOW);
                llOptionsMarketData.setVisibility(View.VISIBLE);
            } else {
                llOptionsMarketData.setTag(IS_HIDE);
                llOptionsMarketData.setVisibility(View.GONE);
            }
        }
        if (v == ivArrowSource) {
            if (Integer.parseInt(llMap.getTag().toString()) == IS_HIDE) {
                llMap.setTag(IS_SHOW);
                llMap.setVisibility(View.VISIBLE);
                ivArrowSource
                        .setImageResource(R.drawable.arrow_up_appraisals);
            } else {
                llMap.setTag(IS_HIDE);
                llMap.setVisibility(View.GONE);
                ivArrowSource
                        .setImageResource(R.drawable.arrow_bottom_appraisals);
            }
        }
    }

}
