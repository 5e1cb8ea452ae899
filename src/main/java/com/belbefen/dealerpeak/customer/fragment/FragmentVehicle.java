/*
 * Draws four vehicle sections from the vehicleData JSON held by CustomerDetail. loadView runs when
 * the view is created, runs again whenever the tab becomes visible, and is public so it can be
 * called with new data. For each section, an adapter builds the rows, fill copies them into a
 * LinearLayout and shows an empty text when there are none. Trade-in entries are first turned into
 * Vehicle objects. The add buttons hand the work back to CustomerDetail.addVehicles.
 */
package com.belbefen.dealerpeak.customer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import classes.Vehicle;

import com.belbefen.dealerpeak.ImageUtil;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.customer.CustomerDetail;
import com.belbefen.dealerpeak.customer.adapter.CustomerNoLongerOwnsVehiclesAdapter;
import com.belbefen.dealerpeak.customer.adapter.CustomerOwnedVehiclesAdapter;
import com.belbefen.dealerpeak.customer.adapter.CustomerTraideInVehiclesAdapter;
import com.belbefen.dealerpeak.customer.adapter.CustomerVehiclesAdapter;
import com.belbefen.dealerpeak.util.DeskingUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Vehicles tab of the customer profile: desired, owned, no longer owned and trade-in vehicles
 * from the GetCustomerVehicles response (Body.desired, owned, noLongerOwns, tradeIn).
 */
public class FragmentVehicle extends Fragment implements View.OnClickListener {

    View view;
    /**
     * Section containers, filled by copying in each adapter's row views.
     */
    LinearLayout llDesired, llOwned, llNoLongerOwns, llTradeIn;
    TextView txtDesiredEmpty, txtOwnedEmpty, txtNoLongerOwnsEmpty, txtTradeInEmpty;
    Button btnAddDesired, btnAddOwned, btnAddTradeIn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.customer_vehicles_fragment, container, false);
        CustomerDetail.fragmentVehicle = this;

        llDesired = (LinearLayout) view.findViewById(R.id.llDesired);
        llOwned = (LinearLayout) view.findViewById(R.id.llOwned);
        llNoLongerOwns = (LinearLayout) view.findViewById(R.id.llNoLongerOwns);
        llTradeIn = (LinearLayout) view.findViewById(R.id.llTradeIn);
        txtDesiredEmpty = (TextView) view.findViewById(R.id.txtDesiredEmpty);
        txtOwnedEmpty = (TextView) view.findViewById(R.id.txtOwnedEmpty);
        txtNoLongerOwnsEmpty = (TextView) view.findViewById(R.id.txtNoLongerOwnsEmpty);
        txtTradeInEmpty = (TextView) view.findViewById(R.id.txtTradeInEmpty);
        btnAddDesired = (Button) view.findViewById(R.id.btnAddDesired);
        btnAddOwned = (Button) view.findViewById(R.id.btnAddOwned);
        btnAddTradeIn = (Button) view.findViewById(R.id.btnAddTradeIn);
        btnAddDesired.setOnClickListener(this);
        btnAddOwned.setOnClickListener(this);
        btnAddTradeIn.setOnClickListener(this);

        // When the data has not arrived yet, the sections stay blank until setUserVisibleHint or a
        // later loadView call fills them.
        if (CustomerDetail.customerDetail != null && CustomerDetail.customerDetail.vehicleData != null)
            loadView(CustomerDetail.customerDetail.vehicleData);
        return view;
    }

    /**
     * The vehicles may arrive while another tab is showing, so they are shown again when this
     * tab is selected.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // loadView returns without effect while view or data is still null, so this may run before
        // onCreateView.
        if (isVisibleToUser && CustomerDetail.customerDetail != null)
            loadView(CustomerDetail.customerDetail.vehicleData);
    }

    @Override
    public void onClick(View v) {
        // Each add button passes its section's constant; the no-longer-owns section has no add
        // button.
        if (v == btnAddDesired) {
            CustomerDetail.customerDetail.addVehicles(ImageUtil.DESIRED);
        } else if (v == btnAddOwned) {
            CustomerDetail.customerDetail.addVehicles(ImageUtil.OWNED);
        } else if (v == btnAddTradeIn) {
            CustomerDetail.customerDetail.addVehicles(ImageUtil.TRAID_IN);
        }
    }

    public void loadView(JSONObject vehicleData) {
        // Needs the inflated views, data and an attached activity, because the adapters are built
        // with getActivity.
        if (view == null || vehicleData == null || getActivity() == null)
            return;
        JSONObject body = null;
        try {
            // A missing or non-object Body stops here and leaves the sections as they were.
            body = vehicleData.getJSONObject("Body");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // getArray returns an empty array for a missing or bad key, so every section still gets an
        // adapter and its empty text.
        JSONArray desired = getArray(body, "desired");
        JSONArray owned = getArray(body, "owned");
        JSONArray noLongerOwns = getArray(body, "noLongerOwns");
        JSONArray tradeIn = getArray(body, "tradeIn");

        fill(llDesired, txtDesiredEmpty, new CustomerVehiclesAdapter(desired, getActivity()));
        fill(llOwned, txtOwnedEmpty, new CustomerOwnedVehiclesAdapter(owned, getActivity()));
        fill(llNoLongerOwns, txtNoLongerOwnsEmpty, new CustomerNoLongerOwnsVehiclesAdapter(noLongerOwns, getActivity()));

        ArrayList<Vehicle> tradeInList = new ArrayList<Vehicle>();
        // A trade-in entry that is not an object is skipped, and the remaining entries are still
        // shown.
        for (int i = 0; i < tradeIn.length(); i++) {
            try {
                tradeInList.add(getTradeIn(tradeIn.getJSONObject(i)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        fill(llTradeIn, txtTradeInEmpty, new CustomerTraideInVehiclesAdapter(tradeInList, getActivity()));
    }

    /**
     * A missing key or JSON null gives an empty array. A value that is not an array throws, the
     * exception is caught, and an empty array is returned as well.
     */
    private JSONArray getArray(JSONObject body, String key) {
        try {
            if (!body.isNull(key))
                return body.getJSONArray(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONArray();
    }

    /**
     * The tab scrolls as a whole, so each section's rows are added as plain views.
     */
    private void fill(LinearLayout container, TextView empty, BaseAdapter adapter) {
        // Clears earlier rows first, so that a repeated loadView does not add them twice.
        container.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // No convertView is passed, because every row stays on screen and none is recycled.
            container.addView(adapter.getView(i, null, container));
        }
        empty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Trade-in rows use the lower-case keys that CustomerDetail.checkAppraisalTrade reads.
     */
    private Vehicle getTradeIn(JSONObject jsonobj) {
        Vehicle taketobj = new Vehicle();
        taketobj.setVehicleId(DeskingUtils.GetJSONValue(jsonobj, "id"));
        taketobj.setMake(DeskingUtils.GetJSONValue(jsonobj, "make"));
        taketobj.setMiles(DeskingUtils.GetJSONValue(jsonobj, "odometer"));
        taketobj.setModel(DeskingUtils.GetJSONValue(jsonobj, "model"));
        taketobj.setStockNumber(DeskingUtils.GetJSONValue(jsonobj, "stocknumber"));
        taketobj.setStockType(DeskingUtils.GetJSONValue(jsonobj, "stocktype"));
        taketobj.setVIN(DeskingUtils.GetJSONValue(jsonobj, "vin"));
        taketobj.setYear(DeskingUtils.GetJSONValue(jsonobj, "year"));
        // Series and trim are both read from the "trim" key.
        taketobj.setSeries(DeskingUtils.GetJSONValue(jsonobj, "trim"));
        taketobj.setTrim(DeskingUtils.GetJSONValue(jsonobj, "trim"));
        // The current bid field takes the IsHaveCurrentBid value.
        taketobj.setCurrentBid(DeskingUtils.GetJSONValue(jsonobj, "IsHaveCurrentBid"));
        taketobj.setAppraisalID(DeskingUtils.GetJSONValue(jsonobj, "appraisalId"));
        taketobj.setExteriorColor(DeskingUtils.GetJSONValue(jsonobj, "exteriorColor"));
        taketobj.setInteriorColor(DeskingUtils.GetJSONValue(jsonobj, "interiorColor"));
        taketobj.setVehicleImage(DeskingUtils.GetJSONValue(jsonobj, "vehicleImage"));
        taketobj.setOptions(DeskingUtils.GetJSONValue(jsonobj, "options"));
        taketobj.setCondition(DeskingUtils.GetJSONValue(jsonobj, "condition"));
        taketobj.setDealID(DeskingUtils.GetJSONValue(jsonobj, "dealID"));
        taketobj.setAddedFrom(DeskingUtils.GetJSONValue(jsonobj, "AddedFrom"));
        return taketobj;
    }
}
