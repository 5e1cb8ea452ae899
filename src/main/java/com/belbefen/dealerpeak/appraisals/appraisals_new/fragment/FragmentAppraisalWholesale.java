/*
 * For the selected saved appraisal, copies the vehicle fields into Global_Application and fires
 * three separate requests for NADA, Black Book and KBB values. Each reply is shown by its own
 * ValuesCallBack in its own TextView. loadValues runs every time page 3 is selected. Each Adds
 * button opens the matching add-list activity with request code 8526 and remembers that book's
 * callback in openedBook. A returned "result" goes through that same callback, which redraws only
 * that book. ValuesCallBack also stores each accepted raw response in Global_Application, one
 * field per book.
 */
package com.belbefen.dealerpeak.appraisals.appraisals_new.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.Appraisals_Detail;
import com.belbefen.dealerpeak.appraisals.BlackBookAdsList;
import com.belbefen.dealerpeak.appraisals.KBBAdsList;
import com.belbefen.dealerpeak.appraisals.NadaAdsList;
import com.belbefen.dealerpeak.appraisals.appraisals_new.AppraisalMainActivity;
import com.belbefen.dealerpeak.appraisals.appraisals_new.model.AppraisalVehicle;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Page 3: book values of the selected appraisal's vehicle (NADA, Black Book, KBB), computed by the
 * server; each book's "Adds" button opens its add list.
 */
public class FragmentAppraisalWholesale extends Fragment implements View.OnClickListener {

    /**
     * Sent as the NADA region and state code, and also passed to the add lists as the "NR" and
     * "NS" extras.
     */
    static final String NADA_REGION = "3", STATE = "TX";

    AppraisalMainActivity activity;
    Global_Application global_app;
    TextView tvVehicle, tvNadaValues, tvBlackBookValues, tvKBBValues;
    Button btnNadaAdds, btnBlackBookAdds, btnKBBAdds;
    /**
     * openedBook is not a fourth callback; it points at whichever of the three belongs to the last
     * Adds button pressed.
     */
    ValuesCallBack nadaValues, blackBookValues, kbbValues, openedBook;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appraisal_wholesale, container, false);
        activity = (AppraisalMainActivity) getActivity();
        global_app = (Global_Application) activity.getApplication();
        tvVehicle = (TextView) view.findViewById(R.id.tvVehicle_wholesale);
        tvNadaValues = (TextView) view.findViewById(R.id.tvNadaValues_wholesale);
        tvBlackBookValues = (TextView) view.findViewById(R.id.tvBlackBookValues_wholesale);
        tvKBBValues = (TextView) view.findViewById(R.id.tvKBBValues_wholesale);
        btnNadaAdds = (Button) view.findViewById(R.id.btnNadaAdds_wholesale);
        btnBlackBookAdds = (Button) view.findViewById(R.id.btnBlackBookAdds_wholesale);
        btnKBBAdds = (Button) view.findViewById(R.id.btnKBBAdds_wholesale);
        btnNadaAdds.setOnClickListener(this);
        btnBlackBookAdds.setOnClickListener(this);
        btnKBBAdds.setOnClickListener(this);
        // adjusted values include the mileage adjustment and the picked adds
        nadaValues = new ValuesCallBack("GetNADAValues", tvNadaValues,
                new String[]{"NADATradeInAdj", "Trade-in", "NADALoanAdj", "Loan", "NADARetailAdj", "Retail", "NADAAdds", "Adds", "NADAMileAdjustment", "Mileage adj."});
        // Each array alternates a JSON key and its label: even indexes are keys and the next index
        // is that key's label. ValuesCallBack walks them in steps of two.
        blackBookValues = new ValuesCallBack("GetBlackBookValues", tvBlackBookValues,
                new String[]{"BBWholesaleXC", "Extra clean", "BBWholesaleClean", "Clean", "BBWholesaleAverage", "Average", "BBWholesaleRough", "Rough", "BlackBookAddTotal", "Adds"});
        kbbValues = new ValuesCallBack("GetKBBValues", tvKBBValues,
                new String[]{"KBBTradeInExcellent", "Excellent", "KBBTradeInVeryGood", "Very good", "KBBTradeInGood", "Good", "KBBTradeInFair", "Fair", "KBBAdds", "Adds"});

        activity.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Unlike the retail page, values are refetched on every visit, even for the same
                // appraisal.
                if (position == 3) loadValues();
            }
        });
        return view;
    }

    /**
     * The add lists and the value calls read the vehicle from Global_Application.
     */
    void loadValues() {
        // An unsaved appraisal gets a prompt, and the three value texts are cleared with no
        // requests made.
        if (activity.SELECTED_APPRAISAL_OBJ == null || activity.SELECTED_APPRAISAL_OBJ.getId().equals("")) {
            tvVehicle.setText("Save the appraisal to see its book values");
            tvNadaValues.setText("");
            tvBlackBookValues.setText("");
            tvKBBValues.setText("");
            return;
        }
        AppraisalVehicle vehicle = activity.SELECTED_APPRAISAL_OBJ.getVehicle();
        // Written on every load, so the globals always describe the appraisal shown on this page.
        global_app.setAppraisalID(activity.SELECTED_APPRAISAL_OBJ.getId());
        global_app.setAppraisalVIN(vehicle.getVin());
        global_app.setAppraisalYear(vehicle.getYear());
        global_app.setAppraisalMake(vehicle.getMake());
        global_app.setAppraisalModel(vehicle.getModel());
        global_app.setAppraisalSeries(vehicle.getTrim());
        global_app.setAppraisalMileage(vehicle.getOdometer());
        tvVehicle.setText(vehicle.getYear() + " " + vehicle.getMake() + " " + vehicle.getModel() + " " + vehicle.getTrim()
                + ", " + vehicle.getOdometer() + " miles");

        // The id argument is named "appraisalID" for NADA and Black Book but "appraisalId" for
        // KBB, so the key is passed in.
        ArrayList<Arguement> nada = baseArguments(vehicle, "appraisalID");
        nada.add(new Arguement("region", NADA_REGION));
        // A null UID is sent as an empty string.
        nada.add(new Arguement("uid", Global_Application.UID == null ? "" : Global_Application.UID));
        nada.add(new Arguement("stateCode", STATE));
        nada.add(new Arguement("nadaCategory", ""));
        nada.add(new Arguement("nadaCheckedAdds", ""));
        nada.add(new Arguement("nadaUncheckedAdds", ""));
        // "False", together with the empty category and add lists, asks for a plain fetch rather
        // than an applied set of adds.
        nada.add(new Arguement("isFromApplyAdds", "False"));
        // The three requests run independently and their replies may arrive in any order. Each
        // callback writes only its own TextView and its own global response.
        InteractiveApi.CallMethod(activity, "FetchNADAValues", nada, nadaValues);

        ArrayList<Arguement> bb = baseArguments(vehicle, "appraisalID");
        bb.add(new Arguement("bbCategory", ""));
        bb.add(new Arguement("bbCheckedAdds", ""));
        bb.add(new Arguement("bbUncheckedAdds", ""));
        bb.add(new Arguement("isFromApplyAdds", "False"));
        InteractiveApi.CallMethod(activity, "FetchBlackBookValues", bb, blackBookValues);

        ArrayList<Arguement> kbb = baseArguments(vehicle, "appraisalId");
        kbb.add(new Arguement("kbbCategory", ""));
        kbb.add(new Arguement("kbbCheckedAdds", ""));
        kbb.add(new Arguement("kbbUncheckedAdds", ""));
        kbb.add(new Arguement("kbbVisibleAdds", ""));
        kbb.add(new Arguement("isFromApplyAdds", "False"));
        // The KBB request always uses a distance of 100.
        kbb.add(new Arguement("distance", "100"));
        InteractiveApi.CallMethod(activity, "FetchKBBValues", kbb, kbbValues);
    }

    /**
     * Reads SELECTED_APPRAISAL_OBJ directly, so it must only be called after loadValues' null
     * check.
     */
    ArrayList<Arguement> baseArguments(AppraisalVehicle vehicle, String appraisalKey) {
        ArrayList<Arguement> arguments = new ArrayList<Arguement>();
        arguments.add(new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId())));
        arguments.add(new Arguement(appraisalKey, activity.SELECTED_APPRAISAL_OBJ.getId()));
        arguments.add(new Arguement("vin", vehicle.getVin()));
        // An empty odometer is sent as "0"; any other value is sent unchanged. The vehicle line
        // above still shows the raw value.
        arguments.add(new Arguement("mileage", vehicle.getOdometer().equals("") ? "0" : vehicle.getOdometer()));
        arguments.add(new Arguement("year", vehicle.getYear()));
        arguments.add(new Arguement("make", vehicle.getMake()));
        arguments.add(new Arguement("model", vehicle.getModel()));
        arguments.add(new Arguement("series", vehicle.getTrim()));
        return arguments;
    }

    /**
     * Shows label/value pairs of the first element of the named array; the whole response is kept
     * for the add lists.
     */
    class ValuesCallBack implements InteractiveApi.responseCallBack {
        /**
         * Also picks which Global_Application field receives the raw response.
         */
        final String arrayName;
        final TextView target;
        final String[] keysAndLabels;

        ValuesCallBack(String arrayName, TextView target, String[] keysAndLabels) {
            this.arrayName = arrayName;
            this.target = target;
            this.keysAndLabels = keysAndLabels;
        }

        @Override
        public void onSuccess(String response) {
            try {
                JSONObject json = new JSONObject(response);
                // For any other code the text shows the message and the stored response is left
                // unchanged.
                if (!json.getString("ResponseCode").equals("1")) {
                    target.setText("No values found");
                    return;
                }
                // Stored before the array is read, so the response is kept even if reading the
                // values then fails.
                if (arrayName.equals("GetNADAValues")) global_app.setResponseappraisalwithnada(response);
                else if (arrayName.equals("GetBlackBookValues")) global_app.setResponseappraisalwithblackbook(response);
                else global_app.setResponseappraisalwithKBB(response);
                // Only the first element of the array is shown.
                JSONObject values = json.getJSONArray(arrayName).getJSONObject(0);
                StringBuilder text = new StringBuilder();
                // Example: for NADA the first pass appends "Trade-in: $" followed by the
                // NADATradeInAdj value and a newline. trim then removes the final newline.
                for (int i = 0; i < keysAndLabels.length; i += 2) {
                    text.append(keysAndLabels[i + 1]).append(": $").append(DeskingUtils.GetJSONValue(values, keysAndLabels[i])).append("\n");
                }
                target.setText(text.toString().trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String response) {
        }
    }

    @Override
    public void onClick(View v) {
        // Any view other than the NADA or Black Book button maps to KBB.
        Class<?> target = v == btnNadaAdds ? NadaAdsList.class : v == btnBlackBookAdds ? BlackBookAdsList.class : KBBAdsList.class;
        openedBook = v == btnNadaAdds ? nadaValues : v == btnBlackBookAdds ? blackBookValues : kbbValues;
        Intent intent = new Intent(activity, target);
        intent.putExtra("NR", NADA_REGION);
        intent.putExtra("Cat", "");
        intent.putExtra("NS", STATE);
        Global_Application.setComingFromThisActivity(new Appraisals_Detail());
        // The request code must match the one checked in onActivityResult.
        startActivityForResult(intent, 8526);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // an add list that saved hands back the values recomputed with the picked adds
        if (requestCode == 8526 && resultCode == android.app.Activity.RESULT_OK && data != null
                && data.getStringExtra("result") != null && openedBook != null) {
            // Fed through the same callback, so the result must have the same shape as a fetch
            // reply. It replaces both the book's text and its stored global response.
            openedBook.onSuccess(data.getStringExtra("result"));
        }
    }
}
