/*
 * Shows one financial institution's rebate amounts and its finance tiers, all taken from a JSON
 * string passed in the "Data" intent extra. onCreate inflates the layout into the content frame
 * and binds the views, then fills the fixed rebate fields and adds one clickable row per element
 * of GetIncentiveFinanceTiersData. Clicking a tier row marks it open, resets every other row, and
 * calls makeDetailForView. That method replaces the detail area with APR, Payment and LTV rows
 * built from dash-separated strings. The tier click handlers share the parsed array, and
 * makeDetailForView uses the ctx and inflater fields that onCreate sets first.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbefen.dealerpeak.MyTextView;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeskingToolRebatePopupBankDetails extends CustomActionBar {

    LayoutInflater inflater = null;
    View app;
    private MyTextView tvBankName_dtrp, tvNR_dtrp, rR_dtrp, tvEmployee_dtrp, tvMilitary_dtrp, tvCollege_dtrp, tvPO_dtrp, tvDealerCash_dtrp;
    private LinearLayout llTires_dtrp, llTireControls_dtrp;
    /**
     * Tag values stored on each tier icon; the drawable (plus or minus) is what shows the state on
     * screen.
     */
    int IS_OPEN = 0, IS_CLOSED = 1;
    /**
     * Stays null when the extra is missing or does not parse, in which case onCreate skips all
     * filling.
     */
    JSONObject jobj = null;
    /**
     * Separator for the per-term lists in makeDetailForView, used as a split regex; a plain dash
     * has no special meaning there.
     */
    String split_with = "-";
    Context ctx;
    Global_Application global_app;


    /**
     * Every lookup goes through app, so this must run after app is inflated; it also replaces the
     * inflater with the system service instance.
     */
    private void bindViews() {
        tvBankName_dtrp = (MyTextView) app.findViewById(R.id.tvBankName_dtrp);
        tvNR_dtrp = (MyTextView) app.findViewById(R.id.tvNR_dtrp);
        rR_dtrp = (MyTextView) app.findViewById(R.id.RR_dtrp);
        tvEmployee_dtrp = (MyTextView) app.findViewById(R.id.tvEmployee_dtrp);
        tvMilitary_dtrp = (MyTextView) app.findViewById(R.id.tvMilitary_dtrp);
        tvCollege_dtrp = (MyTextView) app.findViewById(R.id.tvCollege_dtrp);
        tvPO_dtrp = (MyTextView) app.findViewById(R.id.tvPO_dtrp);
        tvDealerCash_dtrp = (MyTextView) app.findViewById(R.id.tvDealerCash_dtrp);
        llTires_dtrp = (LinearLayout) app.findViewById(R.id.llTires_dtrp);
        llTireControls_dtrp = (LinearLayout) app.findViewById(R.id.llTireControls_dtrp);
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setSelectedPage(PAGE_DESKINGTOOL, "");
        try {

            inflater = LayoutInflater.from(this);
            getSupportActionBar().setTitle("Financial Log");
            ShowBackButton();
            SetBackground(Global_Application.getPrimaryColor());

            // app is inflated without a parent and then attached to content_frame, replacing
            // whatever the base layout put there.
            if (app == null) {
                app = inflater
                        .inflate(R.layout.desking_tool_rebate_popup_bank_details,
                                null);
                FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);

                contentFrameLayout.removeAllViews();
                contentFrameLayout.addView(app);

            }
            global_app = (Global_Application) DeskingToolRebatePopupBankDetails.this
                    .getApplication();
            bindViews();

            // A malformed JSON string is only printed, leaving jobj null so the screen stays
            // unfilled.
            Bundle extras = getIntent().getExtras();
            String data = null;
            if (extras != null) {
                data = extras.getString("Data");
                if (data != null) {
                    try {
                        jobj = new JSONObject(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (jobj != null) {
                tvBankName_dtrp.setText(DeskingUtils.GetJSONValue(jobj, "FinancialInstitutionName"));

                tvNR_dtrp.setText(DeskingUtils.GetJSONValue(jobj, "NationalRebate"));
                rR_dtrp.setText(DeskingUtils.GetJSONValue(jobj, "RegionalRebate"));
                tvEmployee_dtrp.setText(DeskingUtils.GetJSONValue(jobj, "EmployeeProgram"));
                tvMilitary_dtrp.setText(DeskingUtils.GetJSONValue(jobj, "MilitaryOffer"));
                tvCollege_dtrp.setText(DeskingUtils.GetJSONValue(jobj, "CollegeGrad"));
                tvPO_dtrp.setText(DeskingUtils.GetJSONValue(jobj, "PrivateOffer"));
                tvDealerCash_dtrp.setText(DeskingUtils.GetJSONValue(jobj, "DealerCash"));

                try {

                    // A missing key or a non-array value throws here, and the catch below skips
                    // every tier row; a bad element later in the loop keeps the rows added before
                    // it.
                    final JSONArray ja = jobj.getJSONArray("GetIncentiveFinanceTiersData");
                    int len = ja.length();
                    // makeDetailForView builds its container with ctx, so it depends on this
                    // assignment happening before any row can be clicked.
                    ctx = this;
                    LinearLayout.LayoutParams lp;
                    for (int i = 0; i < len; i++) {
                        final JSONObject jo = ja.getJSONObject(i);
                        LinearLayout ll = new LinearLayout(ctx);
                        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);

                        lp.gravity = Gravity.CENTER_VERTICAL;
                        ll.setLayoutParams(lp);


                        MyTextView tv = new MyTextView(ctx);

                        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                        lp.gravity = Gravity.CENTER_VERTICAL;
                        tv.setLayoutParams(lp);
                        tv.setText(DeskingUtils.GetJSONValue(jo, "TierName"));
                        // getDimension already returns pixels, so the size is set in pixel units
                        // to avoid scaling it a second time.
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.desking_rebates_popup_simple_font));


                        // expand/collapse icon of the tier row, found again by this id on click
                        ImageView img = new ImageView(ctx);
                        // Gives each icon a distinct id within the list (the third tier, i = 2,
                        // gets 8846); the row stores it under R.string.index so the click handler
                        // can find the icon again.
                        int id = 8844 + i;
                        img.setId(id);
                        img.setTag(IS_CLOSED);
                        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.gravity = Gravity.CENTER_VERTICAL;
                        img.setLayoutParams(lp);
                        img.setImageResource(R.drawable.dt_plus_round);
                        ll.addView(tv);
                        ll.addView(img);
                        ll.setTag(R.string.index, id);
                        // The row's position, which doubles as the index into ja for its detail
                        // data.
                        ll.setTag(R.string.added_on, i);
                        llTires_dtrp.addView(ll);
                        ll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Scans every tier row and compares each stored position with the
                                // clicked one, so exactly one icon shows minus afterwards.
                                // Clicking an open row keeps it open and rebuilds its details.
                                int selected_index = Integer.parseInt(v.getTag(R.string.added_on).toString());
                                int len = llTires_dtrp.getChildCount();
                                int id, pos_index;
                                for (int i = 0; i < len; i++) {
                                    View vv = llTires_dtrp.getChildAt(i);
                                    if (vv instanceof LinearLayout) {
                                        id = Integer.parseInt(vv.getTag(R.string.index).toString());
                                        pos_index = Integer.parseInt(vv.getTag(R.string.added_on).toString());
                                        ImageView img = (ImageView) vv.findViewById(id);
                                        if (img != null) {
                                            if (pos_index == selected_index) {
                                                img.setTag(IS_OPEN);
                                                img.setImageResource(R.drawable.dt_minus_round);
                                                try {
                                                    // ja is captured as final, so the details come from
                                                    // the same array element that produced this row.
                                                    makeDetailForView(selected_index, ja.getJSONObject(selected_index));
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                img.setTag(IS_CLOSED);
                                                img.setImageResource(R.drawable.dt_plus_round);
                                            }

                                        }


                                    }

                                }
                            }
                        });


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            // Any other failure after super.onCreate is only printed, which can leave the screen
            // partly filled.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Reports cancellation to the caller, and the slide-right animation replaces the default
        // exit transition.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_right_out);
    }

    /**
     * Clears the detail area, then reads four strings from the tier and removes one trailing comma
     * from each. It splits each string on the dash and builds three rows per term, using only as
     * many terms as the shortest list. For example, Term "36-48-60," becomes ["36","48","60"];
     * with APR "1.9-2.9" the loop runs twice, so it adds six rows, for terms 36 and 48.
     */
    public void makeDetailForView(int position, JSONObject jo) {

        llTireControls_dtrp.removeAllViews();
        String Term, Payment, Apr, LTV;
        Term = DeskingUtils.GetJSONValue(jo, "Term");
        Apr = DeskingUtils.GetJSONValue(jo, "APR");
        Payment = DeskingUtils.GetJSONValue(jo, "Payment");
        LTV = DeskingUtils.GetJSONValue(jo, "LTV");

        // Without stripping, the last piece would carry the comma, e.g. "60," instead of "60".
        // Only one trailing comma is removed.
        if (Term.endsWith(",")) Term = Term.substring(0, Term.length() - 1);
        if (Apr.endsWith(",")) Apr = Apr.substring(0, Apr.length() - 1);
        if (Payment.endsWith(",")) Payment = Payment.substring(0, Payment.length() - 1);
        if (LTV.endsWith(",")) LTV = LTV.substring(0, LTV.length() - 1);

        // An empty string splits into one empty element, so an empty field still yields a count of
        // 1 rather than 0.
        String arr_term[] = Term.split(split_with);
        String arr_apr[] = Apr.split(split_with);
        String arr_payment[] = Payment.split(split_with);
        String arr_ltv[] = LTV.split(split_with);

        int[] ar = new int[4];
        ar[0] = arr_term.length;
        ar[1] = arr_apr.length;
        ar[2] = arr_payment.length;
        ar[3] = arr_ltv.length;

        // After sorting, ar[0] is the smallest count, which keeps arr_apr[i], arr_payment[i] and
        // arr_ltv[i] within bounds in the loop below.
        Arrays.sort(ar);

        // only as many rows as the shortest of the lists
        int loop_len = ar[0];


        LinearLayout ll = new LinearLayout(ctx);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        ll.setLayoutParams(lp);
        ll.setOrientation(LinearLayout.VERTICAL);


        for (int i = 0; i < loop_len; i++) {
            String current_title = arr_term[i];
            // Passing ll as the parent with attachToRoot false gives the row layout params for a
            // LinearLayout; the row is added explicitly further down.
            View v = inflater.inflate(R.layout.dtrb_bank_row, ll, false);
            ((TextView) v.findViewById(R.id.tvTitle)).setText(current_title + " APR");
            ((TextView) v.findViewById(R.id.tvDetail)).setText(arr_apr[i]);


            View v2 = inflater.inflate(R.layout.dtrb_bank_row, ll, false);
            ((TextView) v2.findViewById(R.id.tvTitle)).setText(current_title + " Payment");
            ((TextView) v2.findViewById(R.id.tvDetail)).setText(arr_payment[i]);


            View v3 = inflater.inflate(R.layout.dtrb_bank_row, ll, false);
            ((TextView) v3.findViewById(R.id.tvTitle)).setText(current_title + " LTV");
            ((TextView) v3.findViewById(R.id.tvDetail)).setText(arr_ltv[i]);


            // Per term the order is always APR, then Payment, then LTV.
            ll.addView(v);
            ll.addView(v2);
            ll.addView(v3);

        }


        // The whole set of rows goes in as one vertical child, so the removeAllViews at the top
        // clears it in a single step.
        llTireControls_dtrp.addView(ll);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Settings is consumed with no action; home behaves like the back button.
        if (item.getItemId() == R.id.action_settings) {
            return true;
        }

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void selectItem(int position) {
        // Only replaces the layout. bindViews and the JSON filling from onCreate are not repeated
        // here, so the new layout shows its XML defaults.
        inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.desking_tool_rebate_popup_bank_details,
                null);

        FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
        contentFrameLayout.removeAllViews();
        contentFrameLayout.addView(app);

    }
}
