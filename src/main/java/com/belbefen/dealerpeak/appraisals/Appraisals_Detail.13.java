package com.belbefen.dealerpeak.appraisals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import classes.Arguement;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * Appraisal detail screen: looks up CarFax, AutoCheck and Manheim data for the VIN in
 * global_app.getAppraisalVIN() under the current rooftop, and works out a suggested bid from the
 * retail average minus reconditioning.
 */
public class Appraisals_Detail extends CustomActionBar implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        AdapterView.OnItemSelectedListener {
    Global_Application global_app;
    String u_VIN = "";
    Boolean isShowImageUpload = false;
    WebView ivAutoCheckValue;

    TextView tvServiceCounts, tvOwnersCounts;

    ImageView ivCFCheck;
    LinearLayout llCarFaxImages_appd;
    TextView tvSuggestedBid;
    EditText tvReconditioning;
    /**
     * Text form of the retail market average; calculateRetailPrice treats empty as "0.00" and an
     * unparsable value as 0.
     */
    String sRetailMarketAveragePrice = "0.00";
    /**
     * Stays at its last value unless GetManheimData gets ResponseCode "1".
     */
    String manheimURL = "";
    private boolean ActivityStarted;

    /**
     * Like GetCarFaxData but also sends the three flags and opens the CarFax report screen when a
     * report URL comes back. A null flag is sent as the text "null" because of the "" +
     * concatenation.
     */
    public void GetCarFaxDataWithRange(String isConfirm, String is30daysYes,
                                       String is30daysNo) {
        try {
            ArrayList<Arguement> arrayList = new ArrayList<Arguement>();
            Arguement rooftop = new Arguement("rooftopId",
                    String.valueOf(Global_Application.getRoofTopId()));
            Arguement vin = new Arguement("vin", global_app.getAppraisalVIN());
            Arguement page = new Arguement("page", "Appraisal");
            Arguement isConfirmarg = new Arguement("isConfirm", "" + isConfirm);
            Arguement is30daysYesarg = new Arguement("is30daysYes", ""
                    + is30daysYes);
            Arguement is30daysNoarg = new Arguement("is30daysNo", ""
                    + is30daysNo);

            arrayList.add(rooftop);
            arrayList.add(vin);
            arrayList.add(page);
            arrayList.add(isConfirmarg);
            arrayList.add(is30daysYesarg);
            arrayList.add(is30daysNoarg);

            InteractiveApi.CallMethod(
                    Appraisals_Detail.this,
                    "GetCarFaxDataWithRange",
                    arrayList,
                    true,
                    new InteractiveApi.responseCallBack() {

                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject object = new JSONObject(result);
                                String ResponseCode = object
                                        .getString("ResponseCode");

                                // ResponseMsg is read before the code is checked, so a reply
                                // without it throws here and nothing below runs, even for code
                                // "1".
                                String ResponseMsg = object
                                        .getString("ResponseMsg");
                                // Code "1" fills the counts and may open the report; codes "2" and
                                // "4" are ignored silently; any other code shows ResponseMsg if it
                                // has text.
                                if (ResponseCode.equals("1")) {
                                    Log.i("carFax", result);

                                    try {

                                        JSONObject jsonobj = object
                                                .getJSONArray("GetCarFaxData")
                                                .getJSONObject(0);
                                        tvServiceCounts
                                                .setText(DeskingUtils.GetJSONValue(jsonobj,
                                                        "ServiceCounts"));
                                        tvOwnersCounts
                                                .setText(DeskingUtils.GetJSONValue(jsonobj,
                                                        "OwnersCounts"));

                                        // Both flags are checked in turn, so if both are "True"
                                        // the wrong-image icon set second is the one shown.
                                        if (DeskingUtils.GetJSONValue(jsonobj,
                                                "ShowRightImage")
                                                .equalsIgnoreCase("True")) {
                                            ivCFCheck
                                                    .setImageResource(R.drawable.close_icon);
                                        }
                                        if (DeskingUtils.GetJSONValue(jsonobj,
                                                "ShowWrongImage")
                                                .equalsIgnoreCase("True")) {
                                            ivCFCheck
                                                    .setImageResource(R.drawable.close_icon2);
                                        }

                                        // Counts stay 0 when the field is empty, so GetIntValue is
                                        // never called on an empty value. The image row is only
                                        // ever made visible here, never hidden.
                                        int serviceCount = 0;
                                        int ownerCount = 0;
                                        if (!TextUtils.isEmpty(DeskingUtils.GetJSONValue(
                                                jsonobj, "ServiceCounts")))
                                            serviceCount = DeskingUtils.GetIntValue(
                                                    jsonobj, "ServiceCounts");
                                        if (!TextUtils.isEmpty(DeskingUtils.GetJSONValue(
                                                jsonobj, "OwnersCounts")))
                                            ownerCount = DeskingUtils.GetIntValue(jsonobj,
                                                    "OwnersCounts");

                                        if (serviceCount > 0 || ownerCount > 0)
                                            llCarFaxImages_appd
                                                    .setVisibility(View.VISIBLE);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // The URL is read in its own try so that a failure while
                                    // filling the views above does not stop the report from
                                    // opening.
                                    String url = "";
                                    try {

                                        url = object
                                                .getJSONArray("GetCarFaxData")
                                                .getJSONObject(0)
                                                .getString("CarfaxReportURL");
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    // No URL means no navigation; the counts shown above stay on
                                    // screen.
                                    if (!url.equalsIgnoreCase("")) {
                                        Global_Application.CarFaxURL = url;
                                        Intent carfax = new Intent(
                                                Appraisals_Detail.this,
                                                AppraisalCarFax.class);
                                        // Cleared before leaving so the next screen does not
                                        // reload default values.
                                        Global_Application.isLoadDefaultValues = false;
                                        // Request code 100 is shared with the AutoCheck screen
                                        // opened from GetAutoCheckResult.
                                        startActivityForResult(carfax, 100);
                                        overridePendingTransition(
                                                R.anim.slide_left_in,
                                                R.anim.slide_left_out);
                                    }
                                } else if (!ResponseCode.equals("4")
                                        && !ResponseCode.equals("2")) {
                                    if (!TextUtils.isEmpty(ResponseMsg)) {
                                        Global_Application.showAlert(
                                                ResponseMsg, "DealerPeak Plus",
                                                Appraisals_Detail.this);
                                    }
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        // A failed call is dropped with no message to the user.
                        @Override
                        public void onFailure(String result) {

                        }
                    });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills the CarFax counts and icon and stores the report URL globally, but does not navigate.
     */
    public void GetCarFaxData() {
        try {
            ArrayList<Arguement> arrayList = new ArrayList<Arguement>();
            Arguement rooftop = new Arguement("rooftopId",
                    String.valueOf(Global_Application.getRoofTopId()));
            Arguement vin = new Arguement("vin", global_app.getAppraisalVIN());
            Arguement page = new Arguement("page", "Appraisal");

            arrayList.add(rooftop);
            arrayList.add(vin);
            arrayList.add(page);

            InteractiveApi.CallMethod(
                    Appraisals_Detail.this,
                    "GetCarFaxDetails",
                    arrayList,
                    false,
                    new InteractiveApi.responseCallBack() {

                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject object = new JSONObject(result);
                                String ResponseCode = object
                                        .getString("ResponseCode");

                                if (ResponseCode.equals("1")) {
                                    Log.i("carFax", result);

                                    JSONObject jsonobj = object.getJSONArray("GetCarFaxData").getJSONObject(0);
                                    // getString throws if CarfaxReportURL is missing, which skips
                                    // the count and icon updates below, since they come after this
                                    // line.
                                    Global_Application.CarFaxURL = object.getJSONArray("GetCarFaxData").getJSONObject(0).getString("CarfaxReportURL");
                                    tvServiceCounts.setText(DeskingUtils.GetJSONValue(jsonobj, "ServiceCounts"));
                                    tvOwnersCounts.setText(DeskingUtils.GetJSONValue(jsonobj, "OwnersCounts"));

                                    if (DeskingUtils.GetJSONValue(jsonobj, "ShowRightImage").equalsIgnoreCase("True")) {
                                        ivCFCheck.setImageResource(R.drawable.close_icon);
                                    }
                                    if (DeskingUtils.GetJSONValue(jsonobj, "ShowWrongImage").equalsIgnoreCase("True")) {
                                        ivCFCheck.setImageResource(R.drawable.close_icon2);
                                    }

                                    try {
                                        int serviceCount = 0;
                                        int ownerCount = 0;
                                        if (!TextUtils.isEmpty(DeskingUtils.GetJSONValue(jsonobj, "ServiceCounts")))
                                            serviceCount = DeskingUtils.GetIntValue(jsonobj, "ServiceCounts");
                                        if (!TextUtils.isEmpty(DeskingUtils.GetJSONValue(jsonobj, "OwnersCounts")))
                                            ownerCount = DeskingUtils.GetIntValue(jsonobj, "OwnersCounts");

                                        if (serviceCount > 0 || ownerCount > 0)
                                            llCarFaxImages_appd.setVisibility(View.VISIBLE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String result) {

                        }
                    });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the report screen with the AutoCheck score as HTML data rather than a URL.
     */
    private void GetAutoCheckResult() {

        try {
            ArrayList<Arguement> arrayList = new ArrayList<Arguement>();
            Arguement rooftop = new Arguement("rooftopId",
                    String.valueOf(Global_Application.getRoofTopId()));
            Arguement vin = new Arguement("vin", global_app.getAppraisalVIN());

            arrayList.add(rooftop);
            arrayList.add(vin);

            InteractiveApi.CallMethod(
                    Appraisals_Detail.this,
                    "GetAutoCheckResultForAppraisal",
                    arrayList,
                    false,
                    new InteractiveApi.responseCallBack() {

                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject object = new JSONObject(result);
                                String ResponseCode = object
                                        .getString("ResponseCode");

                                // Code "5" is ignored silently; ResponseMsg is read only in that
                                // other branch, so a successful reply does not need it.
                                if (ResponseCode.equals("1")) {
                                    Log.i("carFax", result);

                                    JSONObject jsonobj = object
                                            .getJSONArray("GetAutoCheck")
                                            .getJSONObject(0);
                                    String AutoCheckScore = DeskingUtils.GetJSONValue(
                                            jsonobj, "AutoCheckScore");

                                    Intent carfax = new Intent(
                                            Appraisals_Detail.this,
                                            AppraisalCarFax.class);
                                    Global_Application.isLoadDefaultValues = false;
                                    // With "title" and "Data" extras the same report activity
                                    // shows AutoCheck content instead of CarFax.
                                    carfax.putExtra("title", "AutoCheck");
                                    carfax.putExtra("Data", "" + AutoCheckScore);
                                    startActivityForResult(carfax, 100);
                                    overridePendingTransition(
                                            R.anim.slide_left_in,
                                            R.anim.slide_left_out);
                                } else if (!ResponseCode.equals("5")) {
                                    String ResponseMsg = object
                                            .getString("ResponseMsg");
                                    if (!TextUtils.isEmpty(ResponseMsg)) {
                                        Global_Application.showAlert(
                                                ResponseMsg, "DealerPeak Plus",
                                                Appraisals_Detail.this);
                                    }
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String result) {

                        }
                    });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the AutoCheck score inline in ivAutoCheckValue instead of opening a new screen.
     */
    private void GetAutoCheckData() {

        try {
            ArrayList<Arguement> arrayList = new ArrayList<Arguement>();
            Arguement rooftop = new Arguement("rooftopId",
                    String.valueOf(Global_Application.getRoofTopId()));
            Arguement vin = new Arguement("vin", global_app.getAppraisalVIN());

            arrayList.add(rooftop);
            arrayList.add(vin);

            InteractiveApi.CallMethod(
                    Appraisals_Detail.this,
                    "GetAutoCheckDataForAppraisal",
                    arrayList,
                    false,
                    new InteractiveApi.responseCallBack() {

                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject object = new JSONObject(result);
                                String ResponseCode = object
                                        .getString("ResponseCode");

                                if (ResponseCode.equals("1")) {
                                    Log.i("carFax", result);

                                    JSONObject jsonobj = object
                                            .getJSONArray("GetAutoCheck")
                                            .getJSONObject(0);
                                    String AutoCheckScore = DeskingUtils.GetJSONValue(
                                            jsonobj, "AutoCheckScore");
                                    // The score string is loaded as an HTML document in UTF-8; an
                                    // empty value leaves the view blank.
                                    ivAutoCheckValue.loadData(AutoCheckScore,
                                            "text/html", "utf-8");

                                } else if (!ResponseCode.equals("5")) {
                                    String ResponseMsg = object
                                            .getString("ResponseMsg");
                                    if (!TextUtils.isEmpty(ResponseMsg)) {
                                        Global_Application.showAlert(
                                                ResponseMsg, "DealerPeak Plus",
                                                Appraisals_Detail.this);
                                    }
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String result) {

                        }
                    });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fetches the Manheim link and then offers the image-upload prompt whatever the outcome.
     */
    public void GetManheimData() {
        try {
            ArrayList<Arguement> arrayList = new ArrayList<Arguement>();
            Arguement rooftop = new Arguement("rooftopId",
                    String.valueOf(Global_Application.getRoofTopId()));
            Arguement vin = new Arguement("vin", global_app.getAppraisalVIN());

            arrayList.add(rooftop);
            arrayList.add(vin);
            InteractiveApi.CallMethod(
                    Appraisals_Detail.this,
                    "GetManheimData",
                    arrayList,
                    false,

                    new InteractiveApi.responseCallBack() {

                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject object = new JSONObject(result);
                                String ResponseCode = object
                                        .getString("ResponseCode");

                                if (ResponseCode.equals("1")) {
                                    Log.i("carFax", result);

                                    JSONObject jsonobj = object
                                            .getJSONArray("GetManheim")
                                            .getJSONObject(0);
                                    // Kept for later use; an empty value here means the reply held
                                    // no ManheimURL.
                                    manheimURL = DeskingUtils.GetJSONValue(
                                            jsonobj, "ManheimURL");
                                }

                                // The prompt is raised on success, on a parse error and on failure
                                // alike, so the Manheim call never blocks it.
                                CallForImageUpload();

                            } catch (Exception ex) {
                                ex.printStackTrace();

                                CallForImageUpload();
                            }

                        }

                        @Override
                        public void onFailure(String result) {
                            CallForImageUpload();
                        }

                    });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Asks whether to upload images, but only when both isShowImageUpload and ActivityStarted are
     * set; otherwise it does nothing.
     */
    private void CallForImageUpload() {
        if (isShowImageUpload && ActivityStarted) {
            final AlertDialog alertD = new AlertDialog.Builder(this).create();
            alertD.setMessage("Do you want to upload images for this Appraisal ?");
            alertD.setTitle("DealerPeak Plus");
            alertD.setButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertD.dismiss();
                    // The photo grid needs a VIN with text and an appraisal id. A null u_VIN is
                    // stopped by the != null test before equals is called.
                    if (u_VIN != "" && u_VIN != null && !u_VIN.equals("")
                            && !u_VIN.equals(null)
                            && global_app.getAppraisalID() != null) {
                        Intent i = new Intent(Appraisals_Detail.this,
                                App_Photogrid.class);
                        // Cleared before leaving so the photo grid does not reload default values.
                        Global_Application.isLoadDefaultValues = false;
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_left_in,
                                R.anim.slide_left_out);
                    } else {
                        Global_Application
                                .showAlert("Can not Access Images without VIN.",
                                        "DealerPeak Plus",
                                        Appraisals_Detail.this);
                    }
                }
            });
            alertD.setButton2("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertD.dismiss();
                }
            });
            alertD.show();
        }
    }

    /**
     * Suggested bid = retail average - reconditioning - netPrice - manimHeiber. The last two stay
     * 0 in this method. Example: retail "15000.00" and reconditioning "1200.00" give 13800.0.
     */
    private void calculateRetailPrice() {
        // An empty value is replaced before cleaning so the parse below always has some text.
        if (TextUtils.isEmpty(sRetailMarketAveragePrice))
            sRetailMarketAveragePrice = "0.00";
        double retailPrice = 0.0, suggestPrice = 0.0, manimHeiber = 0.0, netPrice = 0.0;
        try {
            String kelly = DeskingUtils.getPureString(sRetailMarketAveragePrice);
            if (TextUtils.isEmpty(kelly))
                kelly = "0.00";
            double k = 0.0;
            try {
                // An unparsable value leaves k at 0, so the bid becomes the negative of the
                // reconditioning cost.
                k = Double.parseDouble(kelly);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
            retailPrice = (k * 100) / 100;
            Log.d("TAG", "we got retail price :" + retailPrice);
        } catch (NumberFormatException nfe) {
            Log.e("TAG", "Error in convertion of number");
            nfe.printStackTrace();
        } catch (Exception ex) {
            Log.e("TAG", "some other error occurs");
            ex.printStackTrace();
        }

        try {
            // An empty reconditioning field counts as "0.00". If its text cannot be parsed,
            // suggestPrice keeps its 0.0 default and the bid shows "0.0".
            suggestPrice = retailPrice
                    - Double.parseDouble((!TextUtils.isEmpty(tvReconditioning.getText().toString())) ? DeskingUtils
                    .getPureString(tvReconditioning.getText().toString()) : "0.00")
                    - netPrice - manimHeiber;
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
        // The result is written as the plain double text, e.g. "13800.0", with no currency
        // formatting.
        if (tvSuggestedBid != null)
            tvSuggestedBid.setText("" + suggestPrice);
    }

}
