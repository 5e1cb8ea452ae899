package com.belbefen.dealerpeak.appraisals;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import classes.Arguement;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.adapter.AppraisalMarketDataAdapter;
import com.belbefen.dealerpeak.appraisals.adapter.BalckBookMainListVehicleAdapter;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Appraisal detail screen. The code here loads the sales-history count and then the market-data
 * options for the appraisal held in global_app.
 */
public class Appraisals_Detail extends CustomActionBar implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener {

    Global_Application global_app;
    ProgressBar pbOptions;
    LinearLayout llOptions, llOptionsMarketData;
    TextView tvSalesHistoryCount;
    View app;

    /**
     * Starts empty. GetMarketData makes no request while this is null or empty, and only resets
     * the options controls.
     */
    String u_VIN = "";

    /**
     * Entry point for the options load. The sales-history count is always fetched first, and it
     * hands off to GetMarketData.
     */
    private void optionProcess()
    {
        GetSalesHistory();
    }

    /**
     * Sends the rooftop ID and appraisal ID. Only the first element of GetHistoryCounts is read,
     * so an empty array throws, lands in the catch, and still moves on to market data.
     */
    public void GetSalesHistory()
    {
        try {
            ArrayList<Arguement> arguements = new ArrayList<Arguement>();
            Arguement rooftopIdArguement = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
            Arguement appraisalIdArguement = new Arguement("appraisalId", global_app.getAppraisalID()+"");
            arguements.add(rooftopIdArguement);
            arguements.add(appraisalIdArguement);
            InteractiveApi.CallMethod(this, "GetSalesHistoryCounts", arguements, false, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String response) {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(response);
                        String responseCode = jsonObject.getString("ResponseCode");

                        if(responseCode.equals("1"))
                        {
                            JSONArray jsonArray = jsonObject.getJSONArray("GetHistoryCounts");
                            JSONObject object = jsonArray.getJSONObject(0);
                            // Logs the count with "0" as the default when the key is absent. The
                            // getString below has no default and throws instead, so the label is
                            // left unchanged.
                            Log.i("SalesHistoryCount", DeskingUtils.GetJSONValue(object, "SalesHistoryVehicleCounts", "0" )+ "");
                            String salesHistory = object.getString("SalesHistoryVehicleCounts");
                            if(salesHistory.equalsIgnoreCase("") || salesHistory != null) {
                                // Shows the count in parentheses, e.g. "12" is shown as "(12)".
                                tvSalesHistoryCount.setText("(" +salesHistory + ")");
                            }

                        }
                        // Market data is requested on every outcome of the counts call: a "1"
                        // code, any other code, a parse error (below) or a failure. This keeps the
                        // counts request from blocking the options load.
                        GetMarketData();
                    }catch (Exception ex)
                    {
                        ex.printStackTrace();
                        GetMarketData();
                    }
                }

                @Override
                public void onFailure(String error) {
                    GetMarketData();
                }
            });
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Needs a non-empty u_VIN to call the server, but the request itself carries only the
     * appraisal ID. Without a VIN, the options controls are restored and the market-data section
     * is hidden.
     */
    public void GetMarketData() {

        if (u_VIN != null && !u_VIN.equalsIgnoreCase("")) {
            try {
                ArrayList<Arguement> arguements = new ArrayList<Arguement>();
                Arguement vinArguement = new Arguement("appraisalId", global_app.getAppraisalID());
                arguements.add(vinArguement);
                InteractiveApi.CallMethod(this, "GetOptions", arguements, false, new InteractiveApi.responseCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String responseCode = jsonObject.getString("ResponseCode");

                            if (responseCode.equals("1")) {

                                // Shown before parsing. It is hidden again further down only when
                                // engines, appraisal options and transmissions are all missing.
                                // Styles and drive types play no part in that check.
                                llOptionsMarketData.setVisibility(View.VISIBLE);
                                JSONArray jArrEngines = null,
                                        jArrAppraisalOptions = null, jArrTransmissions = null;

                                // Each array is read in its own try, so a missing key leaves only
                                // that variable null and the other sections still load.
                                try {
                                    jArrEngines = jsonObject.getJSONArray("GetEngines");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                try {
                                    jsonObject.getJSONArray("GetStyles");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                try {
                                    jsonObject.getJSONArray("GetDriveTypes");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                try {
                                    jArrAppraisalOptions = jsonObject.getJSONArray("GetAppraisalOptions");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                try {
                                    jArrTransmissions = jsonObject.getJSONArray("GetTransmissions");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                ListView lv = (ListView) app.findViewById(
                                        R.id.lvEngine__AppraisalMarketData);
                                // The list sits inside a scrolling parent. On ACTION_DOWN the
                                // parent is told not to intercept, so drags scroll this list, and
                                // on ACTION_UP the parent gets scrolling back. The event is passed
                                // to the list's own handler and then reported as consumed.
                                lv.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View view, MotionEvent motionEvent) {

                                        int action = motionEvent.getAction();
                                        switch (action) {
                                            case MotionEvent.ACTION_DOWN:
                                                // Disallow the parent to intercept touch events.
                                                view.getParent().requestDisallowInterceptTouchEvent(true);
                                                break;

                                            case MotionEvent.ACTION_UP:
                                                // Allow the parent to intercept touch events.
                                                view.getParent().requestDisallowInterceptTouchEvent(false);
                                                break;
                                        }

                                        // Handle ListView touch events.
                                        view.onTouchEvent(motionEvent);
                                        return true;
                                    }
                                });
                                // jArrEngines may be null here if GetEngines was missing.
                                AppraisalMarketDataAdapter adapter = new AppraisalMarketDataAdapter(
                                        Appraisals_Detail.this, jArrEngines, "Engine", ngrid);
                                lv.setAdapter(adapter);


                                // Layout managers are set each time a successful response arrives,
                                // before either adapter is attached.
                                RecyclerView recyclerView1 = (RecyclerView) app.findViewById(R.id.recyle_listview1);
                                RecyclerView recyclerView2 = (RecyclerView) app.findViewById(R.id.recyle_listview2);
                                recyclerView1.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                                recyclerView2.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));

                                // Split the appraisal options alternately into two columns
                                JSONArray jsonArray = null;
                                JSONArray jsonArray2 = null;
                                if(jArrAppraisalOptions != null) {
                                    // Even indexes go to the first column and odd indexes to the
                                    // second. For example, 5 options give indexes 0, 2, 4 on the
                                    // left and 1, 3 on the right.
                                    for(int i = 0; i < jArrAppraisalOptions.length(); i++)
                                    {
                                        if(i % 2 == 0) {
                                            // The column arrays are created only when they get an
                                            // element. With one option, only the left column gets
                                            // an adapter. With none, neither does.
                                            if(jsonArray == null) {
                                                jsonArray = new JSONArray();
                                            }
                                            jsonArray.put(jArrAppraisalOptions.getJSONObject(i));
                                        }
                                        else
                                        {
                                            if(jsonArray2 == null) {
                                                jsonArray2 = new JSONArray();
                                            }
                                            jsonArray2.put(jArrAppraisalOptions.getJSONObject(i));
                                        }
                                    }
                                }

                                if(jsonArray != null) {
                                    BalckBookMainListVehicleAdapter hDealerListAdapter =
                                            new BalckBookMainListVehicleAdapter(Appraisals_Detail.this, jsonArray, "Engine");
                                    recyclerView1.setAdapter(hDealerListAdapter);
                                }
                                if(jsonArray2 != null) {
                                    BalckBookMainListVehicleAdapter hDealerListAdapter2 =
                                            new BalckBookMainListVehicleAdapter(Appraisals_Detail.this, jsonArray2, "Engine");
                                    recyclerView2.setAdapter(hDealerListAdapter2);
                                }

                                ListView lvTransmission = (ListView) app.findViewById(
                                        R.id.lvTransmission__AppraisalMarketData);
                                lvTransmission.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View view, MotionEvent motionEvent) {

                                        int action = motionEvent.getAction();
                                        switch (action) {
                                            case MotionEvent.ACTION_DOWN:
                                                // Disallow the parent to intercept touch events.
                                                view.getParent().requestDisallowInterceptTouchEvent(true);
                                                break;

                                            case MotionEvent.ACTION_UP:
                                                // Allow the parent to intercept touch events.
                                                view.getParent().requestDisallowInterceptTouchEvent(false);
                                                break;
                                        }

                                        // Handle ListView touch events.
                                        view.onTouchEvent(motionEvent);
                                        return true;
                                    }
                                });
                                AppraisalMarketDataAdapter adapterTransmission = new AppraisalMarketDataAdapter(
                                        Appraisals_Detail.this, jArrTransmissions, "Transmission", ngrid);
                                lvTransmission.setAdapter(adapterTransmission);

                                // Style and drive lists get the same scroll handling but no
                                // adapter in this method.
                                ListView lvStyle = (ListView) app.findViewById(
                                        R.id.lvStyle__AppraisalMarketData);
                                lvStyle.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View view, MotionEvent motionEvent) {

                                        int action = motionEvent.getAction();
                                        switch (action) {
                                            case MotionEvent.ACTION_DOWN:
                                                // Disallow the parent to intercept touch events.
                                                view.getParent().requestDisallowInterceptTouchEvent(true);
                                                break;

                                            case MotionEvent.ACTION_UP:
                                                // Allow the parent to intercept touch events.
                                                view.getParent().requestDisallowInterceptTouchEvent(false);
                                                break;
                                        }

                                        // Handle ListView touch events.
                                        view.onTouchEvent(motionEvent);
                                        return true;
                                    }
                                });

                                ListView lvDrive = (ListView) app.findViewById(
                                        R.id.lvDrive__AppraisalMarketData);
                                lvDrive.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View view, MotionEvent motionEvent) {

                                        int action = motionEvent.getAction();
                                        switch (action) {
                                            case MotionEvent.ACTION_DOWN:
                                                // Disallow the parent to intercept touch events.
                                                view.getParent().requestDisallowInterceptTouchEvent(true);
                                                break;

                                            case MotionEvent.ACTION_UP:
                                                // Allow the parent to intercept touch events.
                                                view.getParent().requestDisallowInterceptTouchEvent(false);
                                                break;
                                        }

                                        // Handle ListView touch events.
                                        view.onTouchEvent(motionEvent);
                                        return true;
                                    }
                                });

                                // All three null means none of the keys used for display came
                                // back, so the section is hidden.
                                if ((jArrTransmissions == null) && (jArrEngines == null) &&
                                        (jArrAppraisalOptions == null)) {
                                    try {
                                        llOptionsMarketData.setVisibility(View.GONE);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                                // Ends the loading state: the spinner is hidden and llOptions is
                                // back to full opacity, clickable and enabled. This is only
                                // reached when ResponseCode is "1". Any other code leaves these
                                // controls as they were.
                                pbOptions.setVisibility(View.GONE);
                                llOptions.setAlpha(1);
                                llOptions.setClickable(true);
                                llOptions.setEnabled(true);
                            }

                        } catch (Exception ex) {
                            // Any exception while parsing or binding views restores the options
                            // controls and hides the market-data section, the same as a failed
                            // request.
                            ex.printStackTrace();

                            pbOptions.setVisibility(View.GONE);
                            llOptions.setAlpha(1);
                            llOptions.setClickable(true);
                            llOptions.setEnabled(true);

                            llOptionsMarketData.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(String error) {

                        // A failed request leaves the options usable but shows no market data.
                        pbOptions.setVisibility(View.GONE);
                        llOptions.setAlpha(1);
                        llOptions.setClickable(true);
                        llOptions.setEnabled(true);

                        llOptionsMarketData.setVisibility(View.GONE);
                    }
                });
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        } else {

            // With no VIN there is nothing to request, so the loading state is cleared straight
            // away.
            pbOptions.setVisibility(View.GONE);
            llOptions.setAlpha(1);
            llOptions.setClickable(true);
            llOptions.setEnabled(true);

            llOptionsMarketData.setVisibility(View.GONE);
        }
    }

}
