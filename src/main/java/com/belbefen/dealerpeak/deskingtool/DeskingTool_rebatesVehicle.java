/*
 * Walks through incentive selection in one ListView: vehicles, then the chosen vehicle's programs,
 * then deal scenarios, their compatibility grid and finally the finance banks. Each step swaps the
 * list's adapter and the step title. Vehicles, programs and compatibility are fetched through
 * Call, which passes only replies with ResponseCode "1" to that step's handler. The scenario and
 * bank adapters are built elsewhere and handed in. Each loaded adapter stays in a field, so the
 * Back methods can show an earlier step again without a new request. The deal keys are copied into
 * static fields that every instance shares, and they are sent with every request.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import classes.Arguement;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.deskingtool.adapter.DeskingToolFinanceDealsList;
import com.belbefen.dealerpeak.deskingtool.adapter.DeskingToolRBCompatibilityAdapter;
import com.belbefen.dealerpeak.deskingtool.adapter.DeskingToolRebateVehicleIncentiveDealScenario;
import com.belbefen.dealerpeak.deskingtool.adapter.DeskingToolRebateVehicleIncentiveProgramList;
import com.belbefen.dealerpeak.deskingtool.adapter.DeskingToolRebateVehicleList;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The step list of the rebates screen: incentive vehicles, then the programs of the chosen
 * vehicle, the deal scenarios, their compatibility and finally the finance banks. The deal keys
 * come in the arguments (DeskingTool KEY_*) and are kept in static fields for the adapters.
 */
public class DeskingTool_rebatesVehicle extends Fragment implements OnSelectButtonClickListener {

    /**
     * These fields are shared by every instance and read from other classes. Each onCreate that
     * has arguments overwrites all five, and any absent key becomes an empty string.
     */
    public static String DealId = "", SubDealId = "", customerID = "", stockType = "", stockNumber = "";
    /**
     * Static, so other classes can reach the list. It points at the ListView of the most recently
     * created view.
     */
    public static ListView ls;

    boolean isFirstTime = false;
    int ls_width, lv_height;

    TextView tvStep;
    LinearLayout llHeaders;
    String descVehicleId = "", vehicleIndex = "";
    DeskingToolRebateVehicleList vehicleAdapter;
    DeskingToolRebateVehicleIncentiveProgramList programAdapter;
    DeskingToolRebateVehicleIncentiveDealScenario scenarioAdapter;
    DeskingToolRBCompatibilityAdapter compatibilityAdapter;
    DeskingToolFinanceDealsList financeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            DealId = Nz(b.getString(DeskingTool.KEY_DEAL_ID));
            SubDealId = Nz(b.getString(DeskingTool.KEY_SUBDEAL_ID));
            customerID = Nz(b.getString(DeskingTool.KEY_PB_CUST_ID));
            stockType = Nz(b.getString(DeskingTool.KEY_DS_STOCK_TYPE));
            stockNumber = Nz(b.getString(DeskingTool.KEY_DS_STOCK));
        }
    }

    /**
     * Turns a missing argument into an empty string, so request arguments never carry null.
     */
    static String Nz(String s) {
        return s == null ? "" : s;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.deskingtool_rebates_vehicle, container, false);
        ls = (ListView) rootView.findViewById(R.id.lsRebates_dtrv);
        tvStep = (TextView) rootView.findViewById(R.id.tvStep_dtrv);
        llHeaders = (LinearLayout) rootView.findViewById(R.id.llHeaders_dtrv);
        ls.getViewTreeObserver().addOnGlobalLayoutListener(new DeskingTool_rebatesVehicleLayoutListener(this));
        // A fragment kept across view re-creation already holds the vehicles, so they are shown
        // again without a new request.
        if (vehicleAdapter != null)
            ShowList("Vehicles", vehicleAdapter);
        else
            GetIncentivesVehicles();
        return rootView;
    }

    /**
     * Builds a new list on each call, so callers can add their own step arguments without
     * affecting other requests. The zip code comes from the application object, which is cast to
     * Global_Application.
     */
    ArrayList<Arguement> BaseArguments() {
        ArrayList<Arguement> list = new ArrayList<Arguement>();
        list.add(new Arguement("rooftopId", "" + Global_Application.getRoofTopId()));
        list.add(new Arguement("dealId", DealId));
        list.add(new Arguement("subDealId", SubDealId));
        list.add(new Arguement("customerId", customerID));
        list.add(new Arguement("stockType", stockType));
        list.add(new Arguement("stockNumber", stockNumber));
        list.add(new Arguement("zipCode", ((Global_Application) getActivity().getApplication()).getNewzipcode()));
        return list;
    }

    /**
     * Every plain step hides the compatibility header row; only ShowCompatibility makes it
     * visible.
     */
    void ShowList(String step, ListAdapter adapter) {
        tvStep.setText(step);
        llHeaders.setVisibility(View.GONE);
        ls.setAdapter(adapter);
    }

    void SetButtonsVisible(int visibility) {
        View llButtons = getActivity().findViewById(R.id.LLButtons);
        // The buttons row belongs to the host activity's layout. When it is absent there, nothing
        // changes.
        if (llButtons != null)
            llButtons.setVisibility(visibility);
    }

    interface OnReply {
        void onOk(JSONObject json) throws Exception;
    }

    void Call(String method, ArrayList<Arguement> args, final OnReply reply) {
        try {
            InteractiveApi.CallMethod(getActivity(), method, args, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // Any other code shows the server's ResponseMsg, or "No incentives found."
                        // when there is none, and the step stays where it was. A failed call shows
                        // nothing and also leaves the current step in place.
                        if (json.getString("ResponseCode").equals("1"))
                            reply.onOk(json);
                        else
                            Global_Application.showAlert(DeskingUtils.GetJSONValue(json, "ResponseMsg", "No incentives found."),
                                    getResources().getString(R.string.appName), getActivity());
                    } catch (Exception e) {
                        // Exceptions thrown by a step's handler, such as a missing JSON array, end
                        // up here and leave the screen as it was.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void GetIncentivesVehicles() {
        Call("GetIncentivesVehiclesForDesking", BaseArguments(), new OnReply() {
            @Override
            public void onOk(JSONObject json) throws Exception {
                vehicleAdapter = new DeskingToolRebateVehicleList(getActivity(), json.getJSONArray("GetIncentiveVehicles"),
                        DeskingTool_rebatesVehicle.this);
                ShowList("Vehicles", vehicleAdapter);
            }
        });
    }

    /**
     * Select on a vehicle row: loads that vehicle's incentive programs.
     */
    @Override
    public void OnSelectButtonClick(String vehicleId, String index) {
        // Kept for the compatibility request, which sends descVehicleId again.
        descVehicleId = vehicleId;
        vehicleIndex = index;
        ArrayList<Arguement> args = BaseArguments();
        args.add(new Arguement("vehicleIndex", vehicleIndex));
        args.add(new Arguement("descVehicleId", descVehicleId));
        Call("GetIncentivesProgramsForDesking", args, new OnReply() {
            @Override
            public void onOk(JSONObject json) throws Exception {
                programAdapter = new DeskingToolRebateVehicleIncentiveProgramList(getActivity(), json.getJSONArray("GetIncentivePrograms"),
                        vehicleIndex, new ArrayList<String>(), DeskingTool_rebatesVehicle.this);
                ShowList("Programs", programAdapter);
                // The buttons row appears only once programs are on screen.
                SetButtonsVisible(View.VISIBLE);
            }
        });
    }

    @Override
    public void IsAllItemChecked(int count) {
    }

    public void BackFromProgramsToVehicle() {
        // Each Back method does nothing when the step it returns to was never loaded.
        if (vehicleAdapter != null)
            ShowList("Vehicles", vehicleAdapter);
    }

    public void CheckDealScenarios(DeskingToolRebateVehicleIncentiveDealScenario adapter) {
        scenarioAdapter = adapter;
        ShowList("Deal Scenarios", scenarioAdapter);
    }

    public void BackFromDealScenarioToProgram() {
        if (programAdapter != null)
            ShowList("Programs", programAdapter);
    }

    public void CallIncentiveCompatibility(String programIds, String scenarioIds) {
        ArrayList<Arguement> args = BaseArguments();
        args.add(new Arguement("descVehicleId", descVehicleId));
        args.add(new Arguement("programIds", programIds));
        args.add(new Arguement("dealScenarioIds", scenarioIds));
        Call("GetIncentivesCompatibilityForDesking", args, new OnReply() {
            @Override
            public void onOk(JSONObject json) throws Exception {
                // The column list is optional. Without it the grid gets no headers, but the data
                // array is still required and its absence goes to Call's catch.
                JSONArray headers = json.optJSONArray("GetIncentiveDealCompatibilityColumns");
                if (headers == null)
                    headers = new JSONArray();
                // Keyed by ColumnUniqueName, with ColumnName as the value. A repeated unique name
                // keeps the last column's name.
                HashMap<String, String> headerUniqueMap = new HashMap<String, String>();
                for (int i = 0; i < headers.length(); i++) {
                    JSONObject h = headers.getJSONObject(i);
                    headerUniqueMap.put(DeskingUtils.GetJSONValue(h, "ColumnUniqueName"), DeskingUtils.GetJSONValue(h, "ColumnName"));
                }
                compatibilityAdapter = new DeskingToolRBCompatibilityAdapter(getActivity(),
                        json.getJSONArray("GetIncentiveDealCompatibilityData"), headers, headerUniqueMap);
                ShowCompatibility(headers);
            }
        });
    }

    /**
     * "Back" from the banks: shows the compatibility already loaded.
     */
    public void CallIncentiveCompatibility(String programIds, String scenarioIds, String back) {
        // The ids are used only when no compatibility grid has been loaded yet. Otherwise the
        // loaded grid is shown again, and the back argument is never read.
        if (compatibilityAdapter != null)
            ShowCompatibility(null);
        else
            CallIncentiveCompatibility(programIds, scenarioIds);
    }

    void ShowCompatibility(JSONArray headers) {
        tvStep.setText("Compatibility");
        ls.setAdapter(compatibilityAdapter);
        // A null headers array keeps the header views built by the earlier load, and the back path
        // relies on this.
        if (headers != null) {
            llHeaders.removeAllViews();
            for (int i = 0; i < headers.length(); i++) {
                TextView tv = new TextView(getActivity());
                // Each header cell is laid out 300 pixels wide.
                tv.setLayoutParams(new LinearLayout.LayoutParams(300, LinearLayout.LayoutParams.WRAP_CONTENT));
                tv.setText(DeskingUtils.GetJSONValue(headers.optJSONObject(i), "ColumnName"));
                llHeaders.addView(tv);
            }
        }
        llHeaders.setVisibility(View.VISIBLE);
    }

    public void BackFromDealCompitibilityToDealScenario() {
        if (scenarioAdapter != null)
            ShowList("Deal Scenarios", scenarioAdapter);
    }

    public String returnDealCompitibity() {
        // Returns an empty string until the compatibility step has loaded; returnSelectedFinBank
        // works the same way for the bank step.
        return compatibilityAdapter != null ? compatibilityAdapter.returnCompatibleColumnData() : "";
    }

    public void IncentiveToBanks(DeskingToolFinanceDealsList adapter) {
        financeAdapter = adapter;
        ShowList("Finance Banks", financeAdapter);
    }

    public String returnSelectedFinBank() {
        return financeAdapter != null ? financeAdapter.returnSelected() : "";
    }
}
