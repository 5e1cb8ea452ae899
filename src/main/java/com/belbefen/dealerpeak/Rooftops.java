/*
 * Lists rooftops parsed from JSON, filters them as the user types, and on a tap calls
 * selectRooftop. selectRooftop posts Rooftops/Select and, when the reply carries an access token,
 * hands the reply to applySelection. applySelection writes the token and the rooftop's settings
 * into Global_Application before GlobalDealerRooftopSelection.ChangeRooftop runs and the landing
 * screen opens. selectRooftop and applySelection are public static and take the Activity or
 * application as arguments rather than reading this screen's fields.
 */
package com.belbefen.dealerpeak;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.belbefen.dealerpeak.util.DeskingUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import connectiondata.InteractiveWebApi;
import globaldata.GlobalDealerRooftopSelection;
import globaldata.Global_Application;
import listViewTest.JSONRooftopsAdapter;

/**
 * Picks the rooftop, among the rooftops of the company in the extra DealerCompany_Details (or of the
 * user's only company), and selects it on the server. Extra isForChange: started from the rooftop
 * panel of a screen rather than from the login.
 */
public class Rooftops extends AppCompatActivity {

    ListView lvRooftops;
    EditText etSearch;
    JSONRooftopsAdapter adapter;
    boolean isForChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rooftops);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.start_select_rooftop);
        }
        // Passed on to the adapter and to selectRooftop.
        isForChange = getIntent().getBooleanExtra("isForChange", false);

        lvRooftops = (ListView) findViewById(R.id.lvRooftops);
        etSearch = (EditText) findViewById(R.id.etSearch_rooftops);

        // Starts empty so a missing or malformed JSON source still gives the adapter a list; it
        // then shows no rows instead of failing.
        JSONArray rooftops = new JSONArray();
        try {
            String details = getIntent().getStringExtra("DealerCompany_Details");
            JSONObject company;
            if (details != null) {
                company = new JSONObject(details);
            } else {
                Global_Application application = (Global_Application) getApplication();
                // Without the extra, the first entry of DataUserRooftops in the stored user list
                // is used.
                company = new JSONObject(application.getResponseUserList()).getJSONArray("DataUserRooftops").getJSONObject(0);
            }
            rooftops = company.getJSONArray("Rooftops");
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter = new JSONRooftopsAdapter(this, rooftops, isForChange);
        lvRooftops.setAdapter(adapter);
        lvRooftops.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read through the adapter, the same one the search box filters; a null row is
                // ignored.
                JSONObject rooftop = adapter.getItem(position);
                if (rooftop != null) {
                    selectRooftop(Rooftops.this, rooftop, isForChange);
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke re-runs the adapter's filter with the whole current text.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Selects the rooftop on the server (its reply carries the access token and the rooftop's
     * settings), then opens the dashboard, or the screen of a tapped notification.
     */
    public static void selectRooftop(final Activity act, final JSONObject rooftop, final boolean isForChange) {
        // The ID is sent as a query parameter, with an empty JSON body, in a POST.
        final String rooftopId = DeskingUtils.GetJSONValue(rooftop, "RooftopID");
        InteractiveWebApi.CallJsonObjectMethod(act, "Rooftops/Select?rooftopID=" + rooftopId, new JSONObject(), true, "post",
                new InteractiveWebApi.responseCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject reply = new JSONObject(result);
                            String accessToken = DeskingUtils.GetJSONValue(reply, "accessToken");
                            // An empty accessToken means the selection failed: the server's
                            // message is shown, or the generic server error when it sent none, and
                            // the screen stays open.
                            if (accessToken.equalsIgnoreCase("")) {
                                String message = DeskingUtils.GetJSONValue(reply, "message");
                                Global_Application.showAlert(message.equalsIgnoreCase("") ? act.getString(R.string.start_server_error) : message,
                                        act.getString(R.string.start_select_rooftop), act);
                                return;
                            }
                            // Order matters: the token and rooftop are stored before ChangeRooftop
                            // runs and before the landing screen starts.
                            applySelection((Global_Application) act.getApplication(), reply, rooftop);
                            GlobalDealerRooftopSelection.ChangeRooftop();

                            Intent intent = BaseLoginScreen.getLandingIntent(act);
                            // CLEAR_TASK with NEW_TASK drops every activity in the task, so Back
                            // from the landing screen does not return to the rooftop list or the
                            // login.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            act.startActivity(intent);
                            act.setResult(RESULT_OK);
                            act.finish();
                            act.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Global_Application.showAlert(act.getString(R.string.start_server_error),
                                    act.getString(R.string.start_select_rooftop), act);
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        Global_Application.showAlert(act.getString(R.string.start_server_error),
                                act.getString(R.string.start_select_rooftop), act);
                    }
                });
    }

    /**
     * Keeps the selected rooftop (the reply of Rooftops/Select) in Global_Application: access
     * token, rooftop, theme, check-in state, the rooftop's support phone and email and its module
     * permissions.
     */
    public static void applySelection(Global_Application application, JSONObject reply, JSONObject rooftop) {
        final String rooftopId = DeskingUtils.GetJSONValue(rooftop, "RooftopID");
        String accessToken = DeskingUtils.GetJSONValue(reply, "accessToken");
        // The tapped rooftop's ID is passed as GetJSONValue's third argument; Integer.parseInt
        // throws NumberFormatException on a non-numeric value, which reaches selectRooftop's
        // catch.
        int roofTopIdValue = Integer.parseInt(DeskingUtils.GetJSONValue(reply, "RooftopID", rooftopId));
        Global_Application.AccessTokenWebAPI = accessToken;
        Global_Application.setRoofTopId(roofTopIdValue);
        Global_Application.setRoofTopName(DeskingUtils.GetJSONValue(reply, "RooftopName",
                DeskingUtils.GetJSONValue(rooftop, "RooftopName")));
        Global_Application.setDealerId(DeskingUtils.GetJSONValue(reply, "DealerId"));
        String dealerUserId = DeskingUtils.GetJSONValue(reply, "DealerUserID");
        // An empty DealerUserID leaves the previously stored user ID and dealer name unchanged.
        if (!dealerUserId.equalsIgnoreCase("")) {
            Global_Application.setDealerUserID(dealerUserId);
            application.setDealername(dealerUserId);
        }
        Global_Application.setPrimaryColor(DeskingUtils.GetJSONValue(reply, "PrimaryColor"));
        Global_Application.setCRMSkin(DeskingUtils.GetJSONValue(reply, "CRMSkin"));
        // True only for the string true in any case; any other value, including empty, clears the
        // flag.
        Global_Application.isCheckIn = DeskingUtils.GetJSONValue(reply, "IsCheckIn").equalsIgnoreCase("true");
        Global_Application.setPhoneNumber(DeskingUtils.GetJSONValue(reply, "Phone"));
        Global_Application.setContactEmail(DeskingUtils.GetJSONValue(reply, "Email"));
        application.setRootToofSettings(reply);
    }

    @Override
    public void onBackPressed() {
        // Cancelled result, with the reverse of the slide used when a rooftop is chosen.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }
}
