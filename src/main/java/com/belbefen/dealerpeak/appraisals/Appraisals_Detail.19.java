package com.belbefen.dealerpeak.appraisals;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import classes.Arguement;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.Salesperson;
import com.belbefen.dealerpeak.SalespersonAdapter;
import com.belbefen.dealerpeak.appraisals.adapter.AppraisalVehicleGridAdapter;
import com.belbefen.dealerpeak.util.DeskingUtils;
import com.belbefen.dealerpeak.util.SilentSpinner;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Appraisals_Detail extends CustomActionBar implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener {
	private static String TAG = "";
	TextView tvAddress, tvCity, tvEmail, tvFirstName, tvLastName, tvState,
			tvZip, tvSalesPersonName,tvMileage, tvStyle, tvVIN,  tvVehicle,
	tvAppraisedBy, tvNadaPrice,Titlecar; 
	/**
	 * Holds the reconditioning total as text on the phone layout.
	 */
	EditText tvReconditioning;
	EditText tvActualBid;
	private String currentActualBid;
	AppraisalVehicleGridAdapter adapter;
	Global_Application global_app;
	ImageView carImage;
	LinearLayout blackbook,blackbookRow,llKellyBook,llKellyBookRow  ;
	SilentSpinner spAppraisalStatus;
	Spinner spSalesperson_appd;
	JSONObject Appraisal_details = new JSONObject();
	LinearLayout Container;
	String u_VIN = "", u_MILEAGE = "", u_MSRP = "0", u_BID_AMOUNT = "0", u_COMMENTS = "",
			  u_imageUrl = "", u_Make = "", u_Series = "",
			u_Year = "", u_AppraisaedBy = "";
	String u_BODY;
	ArrayList<String> appStatus = new ArrayList<String>();
	Float suggestedBid, u_REASON;
	/**
	 * Region "3" is used whenever the appraisal gives none or gives "0".
	 */
	String NadaRegion = "3";
	/**
	 * Filled from the appraisal's SalespersonID once salespersons have loaded. An empty value
	 * matches no entry.
	 */
	String sSalespersonID = "0";
	ArrayList<Salesperson> arSalespersonlist = new ArrayList<Salesperson>();
	int indexOfStatus = 0;
	/**
	 * Gates paging: scroll-driven fetches happen only while this is true.
	 */
	private boolean loading = true;
	private int index = 0;
	private boolean hasVIn = true;

    
  private void SetDataFromPushAppraisal() {
        Titlecar.setText("#"+global_app.getAppraisalID()+" "+global_app.getAppraisalYear() + " " + global_app.getAppraisalMake() + " "+ global_app.getAppraisalModel());
        tvVehicle.setText(global_app.getAppraisalYear() + " " + global_app.getAppraisalMake() + " "+ global_app.getAppraisalModel() + " "+ global_app.getAppraisalSeries() +" "+ global_app.getAppraisalMileage()+" Odometer");
        // The salesperson request completes later. Its callback reads SalespersonID from
        // Appraisal_details to preselect the spinner.
        GetSalesPersons();
        Log.v(TAG, "We are @562 and it is for app");
        u_VIN = global_app.getAppraisalVIN();
        tvStyle.setText(global_app.getAppraisalSeries());
        // A null MSRP becomes "0.00". The text "null" passes through here and is handled only in
        // the phone branch.
        u_MSRP = (global_app.getAppraisalMSRP() == null ? "0.00" : global_app.getAppraisalMSRP());

        // Empty mileage and the text "null" both become "0".
        u_MILEAGE = (TextUtils.isEmpty(global_app.getAppraisalMileage()) ? "0" : global_app.getAppraisalMileage());
        if (u_MILEAGE.equals("null")) {
            u_MILEAGE = "0";
        }
        u_COMMENTS = global_app.getAppraisalComments();
        u_BODY = global_app.getAppraisalBodyStyle();
        u_BID_AMOUNT = global_app.getAppraisalBidAmount();
        // Both the text "null" and an empty string mean no bid and become "0.00".
        if (u_BID_AMOUNT.equals("null") || u_BID_AMOUNT == null
                || u_BID_AMOUNT.equals("")) {
            u_BID_AMOUNT = "0.00";
        }
        u_Make = global_app.getAppraisalMake();
        u_Series = global_app.getAppraisalSeries();
        u_Year = global_app.getAppraisalYear();
        // The text "null" or a single space is stored back as "N/A". Any other colour is written
        // back unchanged.
        if (!global_app.getAppraisalEXTCOLOR().equals("null")
                && global_app.getAppraisalEXTCOLOR() != null
                && !global_app.getAppraisalEXTCOLOR().equals(" ")) {
            global_app.setAppraisalEXTCOLOR(global_app
                    .getAppraisalEXTCOLOR());
        } else {
            global_app.setAppraisalEXTCOLOR("N/A");
        }
        if (!global_app.getAppraisalINTCOLOR().equals("null")
                && global_app.getAppraisalINTCOLOR() != null
                && !global_app.getAppraisalINTCOLOR().equals(" ")) {
            global_app.setAppraisalINTCOLOR(global_app
                    .getAppraisalINTCOLOR());
        } else {
            global_app.setAppraisalINTCOLOR("N/A");
        }

        try {
            if (Appraisal_details.has("DefaultAppraisalImageURL")) {
                u_imageUrl = Appraisal_details
                        .getString("DefaultAppraisalImageURL");
            } else {
                u_imageUrl = " ";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A URL ending in "Images/", or the single-space placeholder set above, is not
            // requested.
            if (u_imageUrl.endsWith("Images/")|| u_imageUrl.equals(" ")) {
            }
            else{
                AQuery aq = new AQuery(this);
                String imgUrl = u_imageUrl;
                Log.i(" imgUrl", " value:" + imgUrl);

                aq.id(carImage).image(imgUrl, true, true, 0, 0,
                        new BitmapAjaxCallback() {

                            @Override
                            public void callback(String url, ImageView iv,
                                                 Bitmap bm, AjaxStatus status) {
                                // Success is judged only by the status message containing "OK".
                                // Any other message falls back to the default car picture.
                                if (status.getMessage().contains("OK")) {
                                    Log.i("In Else ", "Setting Default: msg: "
                                            + status.getMessage() + " Code:" + status);
                                    iv.setImageBitmap(bm);
                                } else {
                                    Log.i("In IF ", "Setting URL Image : msg: "
                                            + status.getMessage() + " Code:"
                                            + status.getCode());
                                    iv.setImageResource(R.drawable.default_car);
                                }
                            }
                        });
            }
            // The default picture is set right after the image request is made. The callback then
            // sets either the downloaded bitmap or the same default.
            carImage.setImageResource(R.drawable.default_car);

        } catch (Exception e) {
            e.printStackTrace();
        }
        tvMileage.setText(global_app.getAppraisalMileage());
        NadaRegion = DeskingUtils.GetJSONValue(Appraisal_details,"NADARegion", "3");
        // A region of "0" is treated like a missing one, and both resolve to region "3".
        if (NadaRegion.equalsIgnoreCase("0")) NadaRegion = "3";
        if (u_BID_AMOUNT == null|| TextUtils.isEmpty(u_BID_AMOUNT)) {
            u_BID_AMOUNT = "0.00";
        }

        tvActualBid.setText("$" + u_BID_AMOUNT);
        // The remembered bid keeps the "$" prefix exactly as displayed, e.g. "$0.00" when no bid
        // was stored.
        currentActualBid = tvActualBid.getText().toString();
        tvFirstName.setText(Global_Application
                .getAppraisalCustomerFirstName());
        tvLastName
                .setText(Global_Application.getAppraisalCustomerLastName());
        tvAddress.setText(Global_Application.getAppraisalCustomerAddress());
        tvCity.setText(Global_Application.getAppraisalCustomerCity());
        tvState.setText(Global_Application.getAppraisalCustomerState());
        tvZip.setText(Global_Application.getAppraisalCustomerZip());
        tvEmail.setText(Global_Application.getAppraisalCustomerEmail());
        if (!TextUtils.isEmpty(Global_Application.getAppraisalType())) {
            // The type is trimmed before the lookup. A type not in the status list gives -1 and
            // leaves the spinner selection as it was.
            indexOfStatus = appStatus.indexOf(Global_Application
                    .getAppraisalType().trim());

            if (indexOfStatus >= 0)
                spAppraisalStatus.setSelection(indexOfStatus);
        }

        // The tablet layout skips the appraised-by line, the reconditioning field and the
        // suggested bid. It only hides the book rows for Quickadd or shows the NADA price for
        // NadaAdsList.
        if(Global_Application.isTablet){

            u_COMMENTS = global_app.getAppraisalComments();
            if (Global_Application.getComingFromThisActivity() instanceof Quickadd) {
                blackbookRow.setVisibility(View.GONE);
                blackbook.setVisibility(View.GONE);
                llKellyBookRow.setVisibility(View.GONE);
                llKellyBook.setVisibility(View.GONE);
            }else if(Global_Application.getComingFromThisActivity() instanceof NadaAdsList) {
                tvNadaPrice.setText(Global_Application.NadaPrice);
            }
        }else{
            // Appraisals carrying a "From" key hide the container. Only there is an MSRP of "null"
            // reset to "0".
            if (Appraisal_details != null && Appraisal_details.has("From")) {

                Container.setVisibility(View.GONE);
                if (u_MSRP.equals("null")) {
                    u_MSRP = "0";
                } else {
                    u_MSRP = global_app.getAppraisalMSRP();
                }
            } else {
                Container.setVisibility(View.VISIBLE);
                u_REASON = Global_Application.getReconditionTotal();
                u_AppraisaedBy = "Added On-"
                        + global_app.getAppraisalDateSubmitted();
                if (u_AppraisaedBy != null && !u_AppraisaedBy.equals(null)
                        && !u_AppraisaedBy.equals(" ")) {
                    u_AppraisaedBy = "Added On "
                            + global_app.getAppraisalDateSubmitted();
                } else {
                    u_AppraisaedBy = "Added On  ";
                }
            }
            tvAppraisedBy.setText(u_AppraisaedBy);
            try {
                tvReconditioning.setText(String.valueOf(u_REASON));
                // Suggested bid is MSRP minus reconditioning, e.g. MSRP "15000" and reconditioning
                // 1200 give 13800. A non-numeric MSRP, or an unset reconditioning total on
                // unboxing, throws here and leaves suggestedBid unchanged.
                suggestedBid = Float.valueOf(u_MSRP) - u_REASON;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // hasVIn records whether a VIN exists, and "N/A" is shown in its place when it doesn't.
        if (TextUtils.isEmpty(u_VIN) || u_VIN.equalsIgnoreCase("")) {
            hasVIn = false;
            tvVIN.setText("N/A");
        } else {
            hasVIn = true;
            tvVIN.setText(u_VIN.toUpperCase(Locale.US));
        }
        // Permissions are requested only after every field above has been filled.
        GetAccessPermissions();
    }

    public void GetSalesPersons() {

        try {
            ArrayList<Arguement> arArguements = new ArrayList<Arguement>();
            Arguement RoofTopID = new Arguement("rooftopId", ""+Global_Application.getRoofTopId());
            Arguement TeamId = new Arguement("rooftopTeamId", "");
            Arguement UserId = new Arguement(
                    "userId",
                    Global_Application.getDealername() != null ? Global_Application
                            .getDealername() : "");
            arArguements.add(RoofTopID);
            arArguements.add(TeamId);
            arArguements.add(UserId);

            InteractiveApi.CallMethod(Appraisals_Detail.this, "GetSalespersons",
                    arArguements, false,
                    new InteractiveApi.responseCallBack() {

                        @Override
                        public void onSuccess(String JsonResponse) {

                            // An empty body or the literal text "Error" counts as no data, and the
                            // spinner is left unpopulated.
                            if (JsonResponse != null && !JsonResponse.equals("") && !JsonResponse.equals("Error")) {
                                try {
                                    JSONObject response = new JSONObject(
                                            JsonResponse);
                                    if (response.getString("ResponseCode").equals(
                                            "1")) {
                                        JSONArray UserArray = response
                                                .getJSONArray("arrSalesperson");
                                        Global_Application
                                                .setjArraySalesperson(UserArray);
                                        // A salesperson who is neither admin nor manager sees a
                                        // fixed name in place of the spinner, taken from the first
                                        // element of the returned array.
                                        if (Global_Application.isSalesperson.equalsIgnoreCase("True") && Global_Application.IsAdminOrManager.equalsIgnoreCase("False")) {
                                            tvSalesPersonName
                                                    .setVisibility(View.VISIBLE);
                                            spSalesperson_appd.setVisibility(View.GONE);
                                            String SalespersonName = "";
                                            try {
                                                SalespersonName = Global_Application
                                                        .getjArraySalesperson().getJSONObject(0)
                                                        .getString("dealerUserName");

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            tvSalesPersonName
                                                    .setText(SalespersonName);

                                        } else {
                                            // The "Unassigned" entry with an empty ID goes in
                                            // first, so it sits at index 0, ahead of every
                                            // salesperson from the response.
                                            Salesperson Unassigned1 = new Salesperson();
                                            Unassigned1.setSalespersonId("");
                                            Unassigned1.setSalespersonName(getString(R.string.Unassigned));
                                            arSalespersonlist.add(Unassigned1);

                                            for (int i = 0; i < UserArray
                                                    .length(); i++) {
                                                JSONObject responseTest = UserArray
                                                        .getJSONObject(i);
                                                Salesperson salesperson = new Salesperson();
                                                salesperson
                                                        .setSalespersonId(responseTest
                                                                .getString("dealerUserID"));
                                                salesperson
                                                        .setSalespersonName(responseTest
                                                                .getString("dealerUserName"));

                                                arSalespersonlist
                                                        .add(salesperson);
                                            }
                                            // The adapter and the index lookup both use the list
                                            // returned here, so the preselected position matches
                                            // what the spinner shows.
                                            arSalespersonlist = Global_Application.getSalepersonList(arSalespersonlist);
                                            SalespersonAdapter adapter = new SalespersonAdapter(arSalespersonlist, Appraisals_Detail.this);
                                            spSalesperson_appd.setAdapter(adapter);
                                            // Preselect the salesperson stored on the appraisal
                                            sSalespersonID = DeskingUtils.GetJSONValue(Appraisal_details,
                                                    "SalespersonID", "");
                                            int findIndexFromArray = DeskingUtils.findIndexFromArray(arSalespersonlist,
                                                    sSalespersonID);
                                            // The list starts with the "Unassigned" entry, so a
                                            // result of 0 or below leaves the spinner on its first
                                            // entry instead of preselecting anyone.
                                            if (findIndexFromArray > 0) {
                                                spSalesperson_appd.setSelection(findIndexFromArray, true);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                        @Override
                        public void onFailure(String JsonResponse) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

   /**
    * Orders market entries by their VehicleCount text, case-insensitively. Because the counts are
    * compared as text, "10" orders before "9", and a missing key makes the pair compare as equal.
    */
   public static class SortBasedOnVehicleCount implements  Comparator<JSONObject>{

       public int compare(JSONObject a, JSONObject b)
       {
           try {
               return a.getString("VehicleCount").compareToIgnoreCase(b.getString("VehicleCount"));

           } catch (JSONException e) {
               e.printStackTrace();
           }

          return 0;
       }
   }

    public interface NotifyMarketData {

        void notifyGrid();
    }

    // Loads the next page of market vehicles once scrolling stops
    public final class GVOnScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // The page index advances before each fetch, so the first idle scroll requests page 1.
            // Nothing is fetched while loading is false.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && loading) {
                index++;
                GetMarketVehicles();

            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {

        }

    }

    public interface DeleteMarketVehicle {
        public void deleteMarketVehicle(JSONObject nsObject);
    }

}
