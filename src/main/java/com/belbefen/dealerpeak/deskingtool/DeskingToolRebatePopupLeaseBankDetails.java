/*
 * Displays one lease program's incentive details (bank, program, rebates), a mileage spinner and
 * an expandable list of tiers, all read from the JSON string passed in the launching intent's
 * "Data" extra. onCreate fills the header fields, builds the mileage adapter and one clickable row
 * per tier, then calls makeDetailForView to list the Term, LMF, Residual and Payment values of the
 * tier at TirePosition. Picking a mileage in onItemSelected sends the current bank, program,
 * scenario, mileage and LMF to the GetIncentivesLeaseDataMileageChangedForDesking service, and a
 * successful reply redraws the tier with the returned Residual and Payment. onBackPressed returns
 * the last mileage, residual, payment, row index and tier to the caller.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import classes.Arguement;

import com.belbefen.dealerpeak.MyTextView;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.deskingtool.adapter.DeskingToolRebateVehicleList;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also listens for mileage spinner selections, so that onItemSelected can request residual and
 * payment values that match the new mileage.
 */
public class DeskingToolRebatePopupLeaseBankDetails extends CustomActionBar implements
        AdapterView.OnItemSelectedListener {
    View app;
    Context ctx;
    TextView tvProgramID_dtrp, tvProgramName_dtrp, tvNR_dtrp, tvBR_dtrp,
            tvBankName_dtrp, tvEmployee_dtrp, tvMilitary_dtrp,
            tvCollege_dtrp, tvPO_dtrp, tvDealerCash_dtrp, tvCCR_dtrp,
            tvLoyalty_dtrp;
    /**
     * Values stored as the tier image tags: a row whose detail is expanded is marked IS_OPEN and
     * every other row is marked IS_CLOSED.
     */
    int IS_OPEN = 0, IS_CLOSED = 1;
    LayoutInflater inflater = null;
    JSONObject jobj = null;
    /**
     * Delimiter between the list entries inside the Term, LMF, Residual and Payment strings of a
     * tier, for example "24-36-48".
     */
    String split_with = "-";
    Global_Application global_app;

    String selectedMile = "";
    public Spinner spMileage_dtrp;
    /**
     * Backing list for arMileage, holding one "Miles" value from each entry of
     * GetIncentiveLeaseMiles, in the server's order.
     */
    ArrayList<String> miles = new ArrayList<String>();
    public LinearLayout llTires_dtrp, llTireControls_dtrp;
    /**
     * Request parameters for the mileage service, filled by onItemSelected. makeDetailForView
     * overwrites sResidual and sPayment with the delimited strings of the tier that is shown, and
     * onBackPressed returns them.
     */
    private String sBankID = "", sProgramID = "", sScenarioID = "",
            sMileage = "", sLMF = "", sResidual = "", sPayment = "";
    ArrayAdapter<String> arMileage = null;
    /**
     * Index into GetIncentiveLeaseTiersData of the tier whose detail is shown. It starts at 0, and
     * makeDetailForView updates it.
     */
    int TirePosition = 0;
    /**
     * Row index received in the "index" extra and sent back in onBackPressed. It stays -1 when the
     * intent carries no extras.
     */
    int mPosition = -1;

    /**
     * This must run after the layout has been added to content_frame, because findViewById
     * searches the activity's view hierarchy and would return null for views that are not attached
     * yet.
     */
    private void bindViews() {
        tvBankName_dtrp = (MyTextView) findViewById(R.id.tvBankName_dtrp);
        tvProgramID_dtrp = (MyTextView) findViewById(R.id.tvProgramID_dtrp);
        tvProgramName_dtrp = (MyTextView) findViewById(R.id.tvProgramName_dtrp);
        tvNR_dtrp = (MyTextView) findViewById(R.id.tvNR_dtrp);
        tvBR_dtrp = (MyTextView) findViewById(R.id.tvBR_dtrp);
        tvEmployee_dtrp = (MyTextView) findViewById(R.id.tvEmployee_dtrp);
        tvMilitary_dtrp = (MyTextView) findViewById(R.id.tvMilitary_dtrp);
        tvCollege_dtrp = (MyTextView) findViewById(R.id.tvCollege_dtrp);
        tvPO_dtrp = (MyTextView) findViewById(R.id.tvPO_dtrp);
        tvDealerCash_dtrp = (MyTextView) findViewById(R.id.tvDealerCash_dtrp);
        tvCCR_dtrp = (MyTextView) findViewById(R.id.tvCCR_dtrp);
        tvLoyalty_dtrp = (MyTextView) findViewById(R.id.tvLoyalty_dtrp);
        spMileage_dtrp = (Spinner) findViewById(R.id.spMileage_dtrp);
        llTires_dtrp = (LinearLayout) findViewById(R.id.llTires_dtrp);
        llTireControls_dtrp = (LinearLayout) findViewById(R.id.llTireControls_dtrp);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setSelectedPage(PAGE_DESKINGTOOL, "");
        try {
            inflater = LayoutInflater.from(this);
            getSupportActionBar().setTitle("Lease Deal");
            ShowBackButton();
            SetBackground(Global_Application.getPrimaryColor());

            // A fresh instance has app set to null, so the lease detail layout is always inflated
            // and placed into the shared content frame before any views are bound.
            if (app == null) {
                app = inflater.inflate(
                        R.layout.desking_tool_rebate_popup_lease_bank_details,
                        null);
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
                frameLayout.removeAllViews();
                frameLayout.addView(app);
            }
            global_app = (Global_Application) getApplication();
            bindViews();

            // If the "Data" extra is missing or is not valid JSON, jobj stays null and the whole
            // block below is skipped, which leaves the screen empty.
            Bundle b = getIntent().getExtras();
            if (b != null) {
                String strData = b.getString("Data");
                mPosition = b.getInt("index");
                if (strData != null) {
                    try {
                        jobj = new JSONObject(strData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (jobj != null) {
                tvBankName_dtrp.setText(DeskingUtils.GetJSONValue(jobj, "LeaseFinancialInstitutionName"));
                tvProgramID_dtrp.setText(DeskingUtils.GetJSONValue(jobj, "LeaseProgramId"));

                //bank id and program id joined by "-"
                String uniqueIDForSpinner = DeskingUtils.GetJSONValue(jobj, "LeaseFinantialInstitutionsID") + "-" +
                                DeskingUtils.GetJSONValue(jobj, "LeaseProgramId");

                tvProgramName_dtrp.setText(DeskingUtils.GetJSONValue(
                        jobj, "LeaseProgramName"));
                tvNR_dtrp.setText(DeskingUtils.GetJSONValue(jobj,
                        "LeaseNationalRebate"));
                tvBR_dtrp.setText(DeskingUtils.GetJSONValue(jobj,
                        "LeaseBonusRebate"));
                tvEmployee_dtrp.setText(DeskingUtils.GetJSONValue(jobj,
                        "LeaseEmployeeProgram"));
                tvMilitary_dtrp.setText(DeskingUtils.GetJSONValue(jobj,
                        "LeaseMilitaryOffer"));
                tvCollege_dtrp.setText(DeskingUtils.GetJSONValue(jobj,
                        "LeaseCollegeGrad"));
                tvPO_dtrp.setText(DeskingUtils.GetJSONValue(jobj,
                        "LeasePrivateOffer"));
                tvDealerCash_dtrp.setText(DeskingUtils.GetJSONValue(jobj,
                        "LeaseDealerCash"));
                tvCCR_dtrp.setText(DeskingUtils.GetJSONValue(jobj, "LeaseCCR"));
                tvLoyalty_dtrp.setText(DeskingUtils.GetJSONValue(jobj,
                        "LeaseLoyal"));

                try {
                    // The spinner is only populated when GetIncentiveLeaseMiles is present and not
                    // null. Otherwise miles stays empty and no adapter is set.
                    if (!jobj.isNull("GetIncentiveLeaseMiles")) {
                        JSONArray jaMiles = jobj
                                .getJSONArray("GetIncentiveLeaseMiles");
                        for (int i = 0; i < jaMiles.length(); i++) {
                            JSONObject jsonobject = jaMiles.getJSONObject(i);
                            String Item = DeskingUtils.GetJSONValue(
                                    jsonobject, "Miles");
                            miles.add(Item);
                        }
                        arMileage = new ArrayAdapter<String>(this,
                                R.layout.salesperson_item,
                                R.id.txtSpinnerItem_Salesperson, miles);
                        spMileage_dtrp.setAdapter(arMileage);
                        spMileage_dtrp.setOnItemSelectedListener(this);

                        //sets to last selected item for that program
                        if (uniqueIDForSpinner.equals(global_app.selected_last_program)){
                            if (!TextUtils.isEmpty(global_app.selected_miles_lease)) {
                                Log.d("TAG", "so miles last selected is:" + global_app.selected_miles_lease);
                                String sToCompare = global_app.selected_miles_lease;

                                // The match is an exact string comparison, so a saved mileage that
                                // is no longer offered gives -1 and the selection is left
                                // unchanged.
                                int index = miles.indexOf(sToCompare);
                                if (index > -1) { //means there was a match
                                    spMileage_dtrp.setSelection(index);
                                }
                            }
                        }
                        else{
                            //if it is new, remember this program as the last one used
                            global_app.selected_last_program = uniqueIDForSpinner;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {

                    // Declared final so that the click listener of every tier row can read the
                    // tier object for its own position.
                    final JSONArray jaTires = jobj
                            .getJSONArray("GetIncentiveLeaseTiersData");
                    // ctx must be set before makeDetailForView builds any views. It is assigned
                    // here, before the first call below.
                    ctx = this;
                    for (int i = 0; i < jaTires.length(); i++) {
                        JSONObject jsonobject = jaTires.getJSONObject(i);

                        LinearLayout lintemp = new LinearLayout(ctx);
                        LinearLayout.LayoutParams paramstemp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        paramstemp.gravity = Gravity.CENTER_VERTICAL;
                        lintemp.setLayoutParams(paramstemp);

                        MyTextView tvItem = new MyTextView(ctx);
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                        param.gravity = Gravity.CENTER_VERTICAL;
                        tvItem.setLayoutParams(param);
                        tvItem.setText(DeskingUtils.GetJSONValue(jsonobject,
                                "TierName"));
                        tvItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.desking_rebates_popup_simple_font));

                        ImageView ivItem = new ImageView(ctx);
                        // Each image gets the id 8844 plus its row index, so that each id is
                        // distinct and the click handler can find a row's image through that row's
                        // index tag.
                        int IdImage = 8844 + i;
                        ivItem.setId(IdImage);
                        ivItem.setTag(IS_CLOSED);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.CENTER_VERTICAL;
                        ivItem.setLayoutParams(params);
                        ivItem.setImageResource(R.drawable.dt_plus_round);
                        // Only the first row shows the minus icon, matching the detail of tier 0
                        // that is shown when the screen opens.
                        if (i == 0) {
                            ivItem.setImageResource(R.drawable.dt_minus_round);
                        }

                        lintemp.addView(tvItem);
                        lintemp.addView(ivItem);

                        // Two tags per row: R.string.index holds the id of the row's image and
                        // R.string.added_on holds the row's position in jaTires.
                        lintemp.setTag(R.string.index, IdImage);
                        lintemp.setTag(R.string.added_on, i);
                        llTires_dtrp.addView(lintemp);
                        lintemp.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // A tap expands one row and collapses all the others. The handler
                                // walks every row, marks the tapped one IS_OPEN with the minus
                                // icon and rebuilds the detail for it, and sets every other row to
                                // IS_CLOSED with the plus icon.
                                int currentpossition = Integer.parseInt(v
                                        .getTag(R.string.added_on).toString());
                                int count = llTires_dtrp.getChildCount();
                                for (int j = 0; j < count; j++) {
                                    View view = llTires_dtrp.getChildAt(j);
                                    if (view instanceof LinearLayout) {
                                        int tag = Integer.parseInt(view.getTag(
                                                R.string.index).toString());
                                        int added_on = Integer
                                                .parseInt(view
                                                        .getTag(
                                                                R.string.added_on)
                                                        .toString());
                                        ImageView iv = (ImageView) view
                                                .findViewById(tag);
                                        if (iv != null) {
                                            if (added_on == currentpossition) {
                                                iv.setTag(IS_OPEN);
                                                iv.setImageResource(R.drawable.dt_minus_round);
                                                try {
                                                    makeDetailForView(
                                                            currentpossition,
                                                            jaTires.getJSONObject(currentpossition));
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {

                                                iv.setTag(IS_CLOSED);
                                                iv.setImageResource(R.drawable.dt_plus_round);
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }
                    // Shows the tier at TirePosition, which is 0 on a fresh screen. If the tier
                    // array is empty, getJSONObject throws a JSONException that is caught below,
                    // and no detail is drawn.
                    int currentpossition = TirePosition;
                    makeDetailForView(currentpossition,
                            jaTires.getJSONObject(currentpossition));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        Intent i = getIntent();
        // The results go back on the launching intent with the row index and the shown tier, so
        // the caller knows which entry they belong to. Values never set arrive as empty strings.
        i.putExtra("selectedMile", "" + sMileage);
        i.putExtra("residual", "" + sResidual);
        i.putExtra("payment", "" + sPayment);
        i.putExtra("index", mPosition);
        i.putExtra("tier", TirePosition);
        setResult(RESULT_OK, i);
        finish();
        // The slide animation is applied after finish() so that the screen leaves toward the
        // right.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

    }

    /**
     * The spinner can also fire this method for its initial or restored selection, and each call
     * sends one request to the service.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        if (parent == spMileage_dtrp) {
            try {

                sBankID = DeskingUtils.GetJSONValue(jobj, "LeaseFinantialInstitutionsID");
                // The program id is read back from the header text set in onCreate, not from jobj.
                sProgramID = tvProgramID_dtrp.getText().toString();
                sScenarioID = DeskingUtils.GetJSONValue(jobj, "LeaseDealScenarioId");
                sMileage = spMileage_dtrp.getSelectedItem().toString();

                //keep track of the spinner so it does not jump around
                global_app.selected_miles_lease = sMileage;

                JSONArray jaTires = jobj
                        .getJSONArray("GetIncentiveLeaseTiersData");
                // Uses the tier that is currently shown. Its raw "LMF" string is stored in the
                // field sLMF, and the request later sends it with "-" replaced by ",".
                JSONObject jobjj = jaTires.getJSONObject(TirePosition);
                sLMF = jobjj.getString("LMF");

                GetIncentivesLeaseDataMileageChangedForDesking(jobjj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the detail panel of one tier. It records the tier as current, strips one trailing
     * comma from each list string, splits each string on split_with, and adds three rows (LMF,
     * Residual and Payment) for each term. The panel is cleared first, so repeated calls replace
     * the panel instead of adding to it.
     */
    public void makeDetailForView(int currentpossition, JSONObject jsonobject) {
        TirePosition = currentpossition;
        llTireControls_dtrp.removeAllViews();
        String s1 = DeskingUtils.GetJSONValue(jsonobject, "Term");
        if(s1.endsWith(",")){
            s1 = s1.substring(0, s1.length() - 1); //remove this trailing comma
        }
        // An empty string still splits into one empty element, so a missing field yields one group
        // of rows with blank values rather than none.
        String[] Term = s1.split(split_with);

        // This local variable hides the field sLMF, so showing a tier does not change the LMF
        // value that onItemSelected sends to the service.
        String sLMF = DeskingUtils.GetJSONValue(jsonobject, "LMF");
        if(sLMF.endsWith(",")){
            sLMF = sLMF.substring(0, sLMF.length() - 1); //remove this trailing comma
        }
        String[] arr_sLMF = sLMF.split(split_with);

        sResidual = DeskingUtils.GetJSONValue(jsonobject, "Residual");
        if(sResidual.endsWith(",")){
            sResidual = sResidual.substring(0, sResidual.length() - 1); //remove this trailing comma
        }
        String[] arr_sResidual = sResidual.split(split_with);

        sPayment = DeskingUtils.GetJSONValue(jsonobject, "Payment");
        if(sPayment.endsWith(",")){
            sPayment = sPayment.substring(0, sPayment.length() - 1); //remove this trailing comma
        }
        String[] arr_sPayment = sPayment.split(split_with);

        // rows are limited by the shortest of the four lists
        int[] sar = new int[4];
        sar[0] = Term.length;
        sar[1] = arr_sLMF.length;
        sar[2] = arr_sPayment.length;
        sar[3] = arr_sResidual.length;

        Arrays.sort(sar);
        int length = sar[0];

        LinearLayout lin = new LinearLayout(ctx);
        LinearLayout.LayoutParams paramstemp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        paramstemp.gravity = Gravity.CENTER_VERTICAL;
        lin.setLayoutParams(paramstemp);
        lin.setOrientation(LinearLayout.VERTICAL);


        for (int i = 0; i < length; i++) {
            String sTitle = Term[i];

            //LMF
            View vBankViewS1 = inflater.inflate(R.layout.dtrb_bank_row, lin, false);
            TextView tvTitleS1 = (TextView) vBankViewS1.findViewById(R.id.tvTitle);
            tvTitleS1.setText(sTitle + " LMF");

            String sDetail = arr_sLMF[i];
            TextView tvDetailS1 = (TextView) vBankViewS1.findViewById(R.id.tvDetail);
            tvDetailS1.setText(sDetail);

            //Resid
            View vBankView2 = inflater.inflate(R.layout.dtrb_bank_row, lin, false);
            TextView tvTitleS2 = (TextView) vBankView2.findViewById(R.id.tvTitle);
            tvTitleS2.setText("Residual");

            String sDetailS2 = arr_sResidual[i];
            TextView tvDetailS2 = (TextView) vBankView2.findViewById(R.id.tvDetail);
            tvDetailS2.setText(sDetailS2);

            //Month Payment
            View vBankViewS3 = inflater.inflate(R.layout.dtrb_bank_row, lin, false);
            TextView tvTitleS3 = (TextView) vBankViewS3.findViewById(R.id.tvTitle);
            tvTitleS3.setText(sTitle + " Payment");

            String sDetailS3 = arr_sPayment[i];
            TextView tvDetailS3 = (TextView) vBankViewS3.findViewById(R.id.tvDetail);
            tvDetailS3.setText(sDetailS3);

            lin.addView(vBankViewS1);
            lin.addView(vBankView2);
            lin.addView(vBankViewS3);
        }

        llTireControls_dtrp.addView(lin);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_desking_tool_rebate_popup_bank_details, menu);
        // Returning false means the menu is not displayed, even though it was inflated.
        return false;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        else if (id == android.R.id.home) {
            // The home arrow goes through onBackPressed, so the same result extras reach the
            // caller.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    @Override
    public void selectItem(int position) {
        // Replaces the frame content with a new inflation of the lease detail layout.
        inflater = LayoutInflater.from(this);
        app = inflater.inflate(
                R.layout.desking_tool_rebate_popup_lease_bank_details, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);
    }

    /**
     * Sends the deal, vehicle and program context, taken from static fields of the other desking
     * screens, together with this screen's bank, program, scenario, mileage and LMF values.
     * mjobjToSend is the tier object whose Residual and Payment are replaced when the reply
     * succeeds.
     */
    public void GetIncentivesLeaseDataMileageChangedForDesking(final JSONObject mjobjToSend) {
        try {
            ArrayList<Arguement> listarguement = new ArrayList<Arguement>();
            Arguement arguement_rooftopid = new Arguement("rooftopId", ""
                    + Global_Application.getRoofTopId());
            Arguement arguement_dealid = new Arguement("dealId",
                    DeskingTool_rebatesVehicle.DealId);
            Arguement arguement_subdealid = new Arguement("subDealId",
                    DeskingTool_rebatesVehicle.SubDealId);
            Arguement arguement_customerId = new Arguement("customerId",
                    DeskingTool_rebatesVehicle.customerID);
            Arguement arguement_stockType = new Arguement("stockType",
                    DeskingTool_rebatesVehicle.stockType);
            Arguement arguement_stockNumber = new Arguement("stockNumber",
                    DeskingTool_rebatesVehicle.stockNumber);
            Arguement arguement_zipCode = new Arguement("zipCode",
                    global_app.getNewzipcode());
            Arguement arguement_descVehicleId = new Arguement("descVehicleId",
                    DeskingToolRebateVehicleList.DescVehicleId);
            Arguement arguement_program_ids = new Arguement("programIds",
                    DeskingTool_rebates.FinalprogramIds);
            Arguement arguement_msrp = new Arguement("msrp",
                    DeskingTool_rebates.sMsrp);
            Arguement arguement_leaseBankId = new Arguement("leaseBankId", ""
                    + sBankID);
            Arguement arguement_leaseProgramId = new Arguement(
                    "leaseProgramId", "" + sProgramID);
            Arguement arguement_dealScenarioId = new Arguement(
                    "dealScenarioId", "" + sScenarioID);
            Arguement arguement_selectedMileage = new Arguement(
                    "selectedMileage", "" + sMileage);
            // The service receives the LMF list comma-separated, for example "0.001-0.002" becomes
            // "0.001,0.002".
            Arguement arguement_LMF = new Arguement("leaseLmf", "" + sLMF.replaceAll("-", ","));
            listarguement.add(arguement_rooftopid);
            listarguement.add(arguement_dealid);
            listarguement.add(arguement_subdealid);
            listarguement.add(arguement_customerId);
            listarguement.add(arguement_stockType);
            listarguement.add(arguement_stockNumber);
            listarguement.add(arguement_zipCode);
            listarguement.add(arguement_descVehicleId);
            listarguement.add(arguement_program_ids);
            listarguement.add(arguement_msrp);
            listarguement.add(arguement_leaseBankId);
            listarguement.add(arguement_leaseProgramId);
            listarguement.add(arguement_dealScenarioId);
            listarguement.add(arguement_selectedMileage);
            listarguement.add(arguement_LMF);
            InteractiveApi
                    .CallMethod(
                            DeskingToolRebatePopupLeaseBankDetails.this,
                            "GetIncentivesLeaseDataMileageChangedForDesking",
                            listarguement, new InteractiveApi.responseCallBack() {

                                @Override
                                public void onSuccess(String result) {
                                    @SuppressWarnings("unused")
                                    JSONObject jobjResponse = new JSONObject();
                                    // A null or empty reply is ignored, and so is any exception
                                    // while parsing it.
                                    if (result != null && !result.equals("")) {
                                        try {
                                            JSONObject jobjPassed = mjobjToSend;
                                            JSONObject jsonres = new JSONObject(
                                                    result);
                                            String code = jsonres
                                                    .getString("ResponseCode");
                                            String msg = jsonres
                                                    .getString("ResponseMsg");
                                            Log.v("TAG",
                                                    "response is :" + result);
                                            // Response codes: "1" takes Residual and Payment from
                                            // the first GetIncentiveLeaseMiles entry and redraws
                                            // the current tier, "2" is only logged, "3" shows the
                                            // server message, and "4" logs the message and shows
                                            // it. Any other code does nothing.
                                            if (code.equals("1")) {

                                                JSONArray jaAttachment = jsonres
                                                        .getJSONArray("GetIncentiveLeaseMiles");
                                                JSONObject jobjData = jaAttachment
                                                        .getJSONObject(0);
                                                jobjPassed.put("Residual", DeskingUtils.GetJSONValue(jobjData, "Residual"));
                                                jobjPassed.put("Payment", DeskingUtils.GetJSONValue(jobjData, "Payment"));

                                                // Redraws the tier at TirePosition at the moment the
                                                // reply arrives. That call also updates sResidual
                                                // and sPayment for onBackPressed.
                                                makeDetailForView(TirePosition, jobjPassed);

                                            } else if (code.equals("2")) {
                                                Log.e("TAG",
                                                        "Server side error");
                                            } else if (code.equals("3")) {
                                                Global_Application
                                                        .showAlert(
                                                                msg,
                                                                "Showroom Suite",
                                                                DeskingToolRebatePopupLeaseBankDetails.this);
                                            } else if (code.equals("4")) {
                                                Log.e("TAG",
                                                        "No data found");
                                                Global_Application
                                                        .showAlert(
                                                                msg,
                                                                "Showroom Suite",
                                                                DeskingToolRebatePopupLeaseBankDetails.this);
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }

                                // A failed call does nothing, so the tier keeps its previous
                                // Residual and Payment values.
                                @Override
                                public void onFailure(String result) {

                                }
                            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
