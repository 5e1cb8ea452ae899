/*
 * Shows a checklist of optional vehicle adds for one VIN and saves the user's choices back to a
 * web service. ApplyBB_Desking loads the list from one of two sources: a response string cached on
 * Global_Application when the previous screen is Inventory_WholeSaleEdit, or the
 * ApplyAddsForDesking service call. Each entry's Code is sorted into selectedAdds or
 * unSelectedAdds, and both lists go to the adapter. A response code of 7 opens trim selection, and
 * a successful return from it reloads the list. The Save menu item runs
 * SaveBlackBookApplyAddsForDesking, which reads the adapter's state and posts it to one of two
 * services, again chosen by the previous screen.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.deskingtool.adapter.DeskingToolBBDetailListCallFromWholeSaleAdapter;
import com.belbefen.dealerpeak.inventory.Inventory_WholeSaleEdit;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeskingToolBlackBookDetailList extends CustomActionBar implements View.OnClickListener {

    LayoutInflater inflater;
    /**
     * Root of the inflated layout. onCreate inflates it only while it is null, and selectItem
     * replaces it with a fresh inflation.
     */
    View app;
    /**
     * Adds array taken from the most recent successful response. It is handed to the adapter
     * together with the two code lists.
     */
    JSONArray jsonarray;
    /**
     * The adapter is the one whose checked and unchecked rows SaveBlackBookApplyAddsForDesking
     * reads. Every branch in ApplyBB_Desking that renders the list replaces it.
     */
    DeskingToolBBDetailListCallFromWholeSaleAdapter adapter, WholeSaleAdapter;
    Global_Application global_app;
    JSONArray farReabateVehicles;
    AlertDialog alertDialog;
    TextView column_header2, column_header4;
    ListView LsBlackbookinfo;
    /**
     * Request code for the trim selection screen, matched again in onActivityResult.
     */
    int CALL_FOR_SELECT_TRIM = 2323;
    /**
     * Stays 0 when the intent has no extras, and Bundle.getInt also yields 0 when the key is
     * missing.
     */
    int CallFrom = 0;
    /**
     * Codes of entries whose Selected and Visible fields are both "True" in any letter case. Every
     * other entry's code goes to unSelectedAdds, so each parsed entry lands in exactly one of the
     * two lists.
     */
    ArrayList<String> selectedAdds = new ArrayList<String>();
    ArrayList<String> unSelectedAdds = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setSelectedPage is given the desking page id and the label "Save"; the save action
        // itself is dispatched in onOptionsItemSelected through R.id.action_Save.
        super.onCreate(savedInstanceState);
        super.setSelectedPage(CustomActionBar.PAGE_DESKINGTOOL, "Save");

        // Any exception during setup, including a failure inside the first load, ends in the
        // generic toast and leaves the screen partly built.
        try {
            inflater = LayoutInflater.from(this);
            getSupportActionBar().setTitle("Select Additional Features");
            ShowBackButton();
            SetBackground(Global_Application.getPrimaryColor());
            // On a fresh creation app is always null, so the layout is inflated and replaces
            // whatever content_frame already held.
            if (app == null) {
                app = inflater.inflate(R.layout.deskingtool_bb_detail_list, null);
                FrameLayout frameLayout = findViewById(R.id.content_frame);
                frameLayout.removeAllViews();
                frameLayout.addView(app);
            }

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // The key must match the sender's spelling exactly, spaces included; any other
                // spelling reads as 0.
                CallFrom = bundle.getInt("Call From inventory Wholsale");
            }
            global_app = (Global_Application) getApplication();
            LsBlackbookinfo = (ListView) app.findViewById(R.id.list_BB);
            // The empty view shows whenever the adapter has no rows, which is the result of every
            // non-success branch in ApplyBB_Desking.
            LsBlackbookinfo.setEmptyView(findViewById(R.id.empty));
            // Resets the shared static flag before the list is loaded.
            Global_Application.flagJson = 0;
            ApplyBB_Desking();

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Fills the list from either the cached string or a network call, then branches on
     * ResponseCode. Codes 1 and 3 render the adds; codes 2, 4 and 6 render an empty list (2 and 4
     * also show an alert); code 7 redirects to trim selection. Both paths parse the response
     * identically.
     */
    public void ApplyBB_Desking() {
        try {
            String ApplyKBB_Desking = null;

            // The screen this one was opened from decides the source: the wholesale edit screen
            // uses the stored response, and every other caller triggers a service call.
            if (Global_Application.getComingFromThisActivity() instanceof Inventory_WholeSaleEdit) {
                // The response was stored on the application object before this screen opened, so
                // no request is made on this path.
                ApplyKBB_Desking = Global_Application.responseInvBB;
                if (ApplyKBB_Desking == null || ApplyKBB_Desking.equals("")) {
                    global_app.showAlert("No Data Found", "DealerPeak Plus", DeskingToolBlackBookDetailList.this);
                } else {
                    try {
                        JSONObject json = new JSONObject(ApplyKBB_Desking);
                        Log.e("result", "" + json);
                        String responseCode = json.getString("ResponseCode");
                        String responseMsg = json.getString("ResponseMsg");

                        // Codes 1 and 3 are both treated as success carrying data.
                        if (responseCode.equals("1") || responseCode.equals("3")) {
                            if (!json.isNull("BlackBookAddsList")) {
                                jsonarray = json.getJSONArray("BlackBookAddsList");
                                Log.e("json", "" + jsonarray);
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsnobjectThree = jsonarray.getJSONObject(i);
                                    // Example: an entry with Selected "true" and Visible "False"
                                    // fails the second test, so its Code goes to unSelectedAdds
                                    // even though it is marked selected.
                                    if (DeskingUtils.GetJSONValue(jsnobjectThree, "Selected").equalsIgnoreCase("True") && DeskingUtils.GetJSONValue(jsnobjectThree, "Visible").equalsIgnoreCase("True")) {
                                        selectedAdds.add(DeskingUtils.GetJSONValue(jsnobjectThree, "Code"));
                                    } else {
                                        unSelectedAdds.add(DeskingUtils.GetJSONValue(jsnobjectThree, "Code"));
                                    }
                                }
                                // A present but empty array, like a null one, gets the
                                // two-argument adapter over an empty array, so the empty view is
                                // shown.
                                if (jsonarray.length() > 0) {
                                    adapter = new DeskingToolBBDetailListCallFromWholeSaleAdapter(this, jsonarray, selectedAdds, unSelectedAdds);
                                    LsBlackbookinfo.setAdapter(adapter);

                                } else {
                                    adapter = new DeskingToolBBDetailListCallFromWholeSaleAdapter(this, new JSONArray());
                                    LsBlackbookinfo.setAdapter(adapter);
                                }
                            } else {
                                adapter = new DeskingToolBBDetailListCallFromWholeSaleAdapter(this, new JSONArray());
                                LsBlackbookinfo.setAdapter(adapter);
                            }
                        } else if (responseCode.equals("4")) {
                            global_app.showAlert("No Data Found", "DealerPeak Plus", DeskingToolBlackBookDetailList.this);
                            adapter = new DeskingToolBBDetailListCallFromWholeSaleAdapter(this, new JSONArray());
                            LsBlackbookinfo.setAdapter(adapter);
                        } else if (responseCode.equals("2")) {
                            global_app.showAlert("Unable to retrieve data", "DealerPeak Plus", DeskingToolBlackBookDetailList.this);
                            adapter = new DeskingToolBBDetailListCallFromWholeSaleAdapter(this, new JSONArray());
                            LsBlackbookinfo.setAdapter(adapter);
                        } else if (responseCode.equals("6")) {
                            Log.e("Response Message::", "" + responseMsg);
                            adapter = new DeskingToolBBDetailListCallFromWholeSaleAdapter(this, new JSONArray());
                            LsBlackbookinfo.setAdapter(adapter);
                        } else if (responseCode.equals("7")) {
                            // Code 7 sends the user to trim selection with CallFrom 2.
                            // onActivityResult reruns this method on RESULT_OK and closes this
                            // screen on any other result.
                            Intent trimStyleIntent = new Intent(this, DeskingTool_SelectTrimStyle.class);
                            trimStyleIntent.putExtra("CallFrom", 2);
                            this.startActivityForResult(trimStyleIntent, CALL_FOR_SELECT_TRIM);
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);


                        } else {
                            Log.e("Response Message::", "" + responseMsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Request arguments: the rooftop id as a string, the shared VIN, and
                // selectedBookOut fixed to "2".
                ArrayList<Arguement> args = new ArrayList<Arguement>();
                Arguement argument1 = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
                Arguement argument5 = new Arguement("vin", Global_Application.vIN);
                Arguement argument6 = new Arguement("selectedBookOut", "2");

                args.add(argument1);
                args.add(argument5);
                args.add(argument6);

                // The call is asynchronous, so this method returns before the list is filled. The
                // callback then does the same parsing as the cached path. A failed call shows
                // nothing and leaves the list as it was.
                InteractiveApi.CallMethod(this, "ApplyAddsForDesking", args, new InteractiveApi.responseCallBack() {

                    @Override
                    public void onSuccess(String result) {
                        String str = result;
                        // A null or empty body is reported as no data, and no adapter is set.
                        if (str == null || str.equals("")) {
                            global_app.showAlert("No Data Found", "DealerPeak Plus", DeskingToolBlackBookDetailList.this);
                        } else {
                            try {
                                JSONObject result_obj = new JSONObject(str);
                                Log.e("result", "" + result_obj);
                                String response = result_obj.getString("ResponseCode");
                                String responseMsg = result_obj.getString("ResponseMsg");
                                if (response.equals("1") || response.equals("3")) {
                                    if (!result_obj.isNull("BlackBookAddsList")) {
                                        jsonarray = result_obj.getJSONArray("BlackBookAddsList");
                                        Log.e("json", "" + jsonarray);
                                        for (int i = 0; i < jsonarray.length(); i++) {
                                            JSONObject jsnobjectThree = jsonarray.getJSONObject(i);
                                            if (DeskingUtils.GetJSONValue(jsnobjectThree, "Selected").equalsIgnoreCase("True") && DeskingUtils.GetJSONValue(jsnobjectThree, "Visible").equalsIgnoreCase("True")) {
                                                selectedAdds.add(DeskingUtils.GetJSONValue(jsnobjectThree, "Code"));
                                            } else {
                                                unSelectedAdds.add(DeskingUtils.GetJSONValue(jsnobjectThree, "Code"));
                                            }
                                        }
                                        if (jsonarray.length() > 0) {
                                            // Inside the anonymous callback, this refers to the
                                            // callback, so the activity is passed as
                                            // DeskingToolBlackBookDetailList.this.
                                            adapter = new DeskingToolBBDetailListCallFromWholeSaleAdapter(DeskingToolBlackBookDetailList.this, jsonarray, selectedAdds, unSelectedAdds);
                                            LsBlackbookinfo.setAdapter(adapter);


                                        } else {
                                            adapter = new DeskingToolBBDetailListCallFromWholeSaleAdapter(DeskingToolBlackBookDetailList.this, new JSONArray());
                                            LsBlackbookinfo.setAdapter(adapter);
                                        }
                                    } else {
                                        adapter = new DeskingToolBBDetailListCallFromWholeSaleAdapter(DeskingToolBlackBookDetailList.this, new JSONArray());
                                        LsBlackbookinfo.setAdapter(adapter);
                                    }
                                } else if (response.equals("4")) {
                                    global_app.showAlert("No Data Found", "DealerPeak Plus", DeskingToolBlackBookDetailList.this);
                                    adapter = new DeskingToolBBDetailListCallFromWholeSaleAdapter(DeskingToolBlackBookDetailList.this, new JSONArray());
                                    LsBlackbookinfo.setAdapter(adapter);
                                } else if (response.equals("2")) {
                                    global_app.showAlert("Unable to retrieve data", "DealerPeak Plus", DeskingToolBlackBookDetailList.this);
                                    adapter = new DeskingToolBBDetailListCallFromWholeSaleAdapter(DeskingToolBlackBookDetailList.this, new JSONArray());
                                    LsBlackbookinfo.setAdapter(adapter);
                                } else if (response.equals("6")) {
                                    Log.e("Response Message::", "" + responseMsg);
                                    adapter = new DeskingToolBBDetailListCallFromWholeSaleAdapter(DeskingToolBlackBookDetailList.this, new JSONArray());
                                    LsBlackbookinfo.setAdapter(adapter);
                                } else if (response.equals("7")) {
                                    Intent trimStyleIntent = new Intent(DeskingToolBlackBookDetailList.this, DeskingTool_SelectTrimStyle.class);
                                    trimStyleIntent.putExtra("CallFrom", 2);
                                    DeskingToolBlackBookDetailList.this.startActivityForResult(trimStyleIntent, CALL_FOR_SELECT_TRIM);
                                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                                } else {
                                    Log.e("Response Message::", "" + responseMsg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String result) {

                    }
                });

            }
            Log.e("ApplyKBB_Desking::", ApplyKBB_Desking);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Builds the request from the adapter's current state and posts it. The wholesale path sends
     * two comma-joined code strings, and every other path sends the adapter's filtered JSON with
     * normalized amounts. The reply then decides between a success alert, closing the screen, or
     * showing the server's message.
     */
    public void SaveBlackBookApplyAddsForDesking() {
        String SERVICE_NAME = "";
        ArrayList<Arguement> args = new ArrayList<Arguement>();
        if (Global_Application.getComingFromThisActivity() instanceof Inventory_WholeSaleEdit) {
            try {
                // The wholesale path posts to GetWholesaleBBForInventory and adds isFromApplyAdds
                // "True" to the arguments.
                SERVICE_NAME = "GetWholesaleBBForInventory";
                Arguement argument1 = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
                Arguement argument2 = new Arguement("vin", Global_Application.vIN);
                // Both code arguments start as empty strings, so the request still carries both
                // keys when no adapter exists yet.
                Arguement argument_bbCheckedAdds = new Arguement("bbCheckedAdds", "");
                Arguement argument_bbUncheckedAdds = new Arguement("bbUncheckedAdds", "");

                if (adapter != null) {
                    // The codes of the checked rows are joined with commas. Example: ["A","B","C"]
                    // builds "A,B,C," and the trailing comma is cut to give "A,B,C". An empty list
                    // stays "" because it never ends with a comma.
                    ArrayList<String> plist = adapter.returnSelected(true);
                    Log.e("BBCodeList:", plist.toString());

                    String result = "";
                    for (int i = 0; i < plist.size(); i++) {
                        result = result + plist.get(i) + ",";
                        Log.e("AddCodesfromBBCodeList:", result);
                    }

                    if (result.endsWith(",")) {
                        int lastCharIndex = result.length() - 1;
                        result = result.substring(0, lastCharIndex);
                    }

                    // The unchecked rows are joined the same way, so both lists use one format.
                    ArrayList<String> unChekedBBList = adapter.returnSelected(false);
                    String UncheckBBCodes = "";
                    for (int i = 0; i < unChekedBBList.size(); i++) {
                        UncheckBBCodes = UncheckBBCodes + unChekedBBList.get(i) + ",";
                        Log.e("AddCodesfromBBCodeList:", UncheckBBCodes);
                    }

                    if (UncheckBBCodes.endsWith(",")) {
                        int lastCharIndex = UncheckBBCodes.length() - 1;
                        UncheckBBCodes = UncheckBBCodes.substring(0, lastCharIndex);
                    }
                    argument_bbCheckedAdds = new Arguement("bbCheckedAdds", "" + result);
                    argument_bbUncheckedAdds = new Arguement("bbUncheckedAdds", "" + UncheckBBCodes);
                }

                Arguement isFromApplyAdds = new Arguement("isFromApplyAdds", "True");
                args.add(argument1);
                args.add(argument2);
                args.add(argument_bbCheckedAdds);
                args.add(argument_bbUncheckedAdds);
                args.add(isFromApplyAdds);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            try {
                if (adapter != null) {
                    // The filtered array is saved into the static NewJson, which then becomes the
                    // request body. Without an adapter, NewJson keeps whatever value an earlier
                    // step left in it.
                    JSONArray jsonArray = adapter.returnFilteredArray();
                    Global_Application.NewJson = jsonArray.toString();
                }
                SERVICE_NAME = "SaveBlackBookApplyAddsForDesking";

                Arguement argument1 = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
                Arguement argument2 = new Arguement("vin", Global_Application.vIN);
                // Starts as the raw NewJson string and is replaced below by the normalized copy.
                // If parsing fails, the unnormalized string is sent instead.
                Arguement argument3 = new Arguement("blackbookAdds", Global_Application.NewJson);
                try {

                    // NewJson is parsed again so each entry's AdjustmentAmount can be rewritten
                    // before sending.
                    JSONArray mainarray = new JSONArray(Global_Application.NewJson);

                    for (int j = 0; j < mainarray.length(); j++) {

                        // A missing AdjustmentAmount defaults to "0". Commas are stripped and the
                        // parentheses of a negative amount become a minus, so "(1,250)" is sent
                        // as "-1250".
                        JSONObject jsonobject = mainarray.getJSONObject(j);

                        // strip thousands separators; accounting-style parentheses become a minus sign
                        jsonobject.put("AdjustmentAmount", "" + DeskingUtils.GetJSONValue(jsonobject, "AdjustmentAmount", "0").replaceAll(",", "").replace("(", "-").replace(")", ""));
                    }

                    // The normalized array replaces the raw argument. NewJson itself is left
                    // unnormalized.
                    argument3 = new Arguement("blackbookAdds", mainarray.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }

                args.add(argument1);
                args.add(argument2);
                args.add(argument3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // SERVICE_NAME was set by whichever branch ran above. If that branch failed early, args
        // may be incomplete when the call is made.
        InteractiveApi.CallMethod(this, "" + SERVICE_NAME, args, new InteractiveApi.responseCallBack() {

            @Override
            public void onSuccess(String result) {
                String str = result;
                if (str == null || str.equals("")) {
                    global_app.showAlert("No Data Found", "DealerPeak Plus", DeskingToolBlackBookDetailList.this);
                } else {
                    try {
                        JSONObject result_obj = new JSONObject(str);
                        String response = result_obj.getString("ResponseCode");
                        String responseMsg = result_obj.getString("ResponseMsg");

                        // On code 1, the shared isFromApplyAdds flag is set and the full response
                        // is attached to this activity's own intent as "result". That intent is
                        // then handed to the alert helper with true.
                        if (response.equals("1")) {
                            Log.v("TAG", "response is :" + result);
                            try {
                                Global_Application.isFromApplyAdds = true;
                                Intent intent = DeskingToolBlackBookDetailList.this.getIntent();
                                intent.putExtra("result", "" + result);
                                global_app.showAlert("Black Book Adds successfully saved", "DealerPeak Plus", DeskingToolBlackBookDetailList.this, Boolean.valueOf(true), intent);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (response.equals("2")) {
                            // Codes 2, 3 and 6 through 12 all show the server's ResponseMsg in an
                            // alert. Code 4 is only logged, and any other code does nothing.
                            Log.e("TAG", "Server side error");
                            global_app.showAlert(responseMsg, "DealerPeak Plus", DeskingToolBlackBookDetailList.this);
                        } else if (response.equals("3")) {
                            global_app.showAlert(responseMsg, "DealerPeak Plus", DeskingToolBlackBookDetailList.this);
                        } else if (response.equals("4")) {
                            Log.e("TAG", "No data found");
                        } else if (response.equals("5")) {
                            // Code 5 shows the server message as a toast and closes the screen
                            // with RESULT_CANCELED.
                            Toast.makeText(DeskingToolBlackBookDetailList.this, "" + result_obj.getString("ResponseMsg"), Toast.LENGTH_LONG).show();

                            DeskingToolBlackBookDetailList.this.setResult(RESULT_CANCELED);
                            finish();
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

                        } else if (response.equals("6")) {
                            global_app.showAlert(responseMsg, "DealerPeak Plus", DeskingToolBlackBookDetailList.this);
                        } else if (response.equals("7")) {
                            global_app.showAlert(responseMsg, "DealerPeak Plus", DeskingToolBlackBookDetailList.this);
                        } else if (response.equals("8")) {
                            global_app.showAlert(responseMsg, "DealerPeak Plus", DeskingToolBlackBookDetailList.this);
                        } else if (response.equals("9")) {
                            global_app.showAlert(responseMsg, "DealerPeak Plus", DeskingToolBlackBookDetailList.this);
                        } else if (response.equals("10")) {
                            global_app.showAlert(responseMsg, "DealerPeak Plus", DeskingToolBlackBookDetailList.this);
                        } else if (response.equals("11")) {
                            global_app.showAlert(responseMsg, "DealerPeak Plus", DeskingToolBlackBookDetailList.this);
                        } else if (response.equals("12")) {
                            global_app.showAlert(responseMsg, "DealerPeak Plus", DeskingToolBlackBookDetailList.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String result) {
                // A failed call shows only the generic toast, and the screen stays open with the
                // user's choices intact.
                Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Leaving by back or the home arrow always returns RESULT_CANCELED, so nothing is reported as
     * saved.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Only the trim selection request is handled here. Success reloads the list through
     * ApplyBB_Desking, and any other result closes this screen as cancelled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CALL_FOR_SELECT_TRIM) {
            if (resultCode == RESULT_OK) {
                ApplyBB_Desking();
            } else {
                setResult(RESULT_CANCELED);
                finish();
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            }
        }

        // The base class sees every result after this screen's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * The home arrow goes through onBackPressed so it cancels the same way. The Save item starts
     * the save request, and all other items go to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_Save) {
            SaveBlackBookApplyAddsForDesking();
            return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inflates a new copy of the layout and swaps it into content_frame, discarding the previous
     * view tree.
     */
    @Override
    public void selectItem(int possition) {
        inflater = LayoutInflater.from(this);

        app = inflater.inflate(R.layout.deskingtool_bb_detail_list, null);

        FrameLayout frameLayout = findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);
    }


    /**
     * Required by View.OnClickListener; clicks on this listener do nothing.
     */
    @Override
    public void onClick(View v) {

    }
}
