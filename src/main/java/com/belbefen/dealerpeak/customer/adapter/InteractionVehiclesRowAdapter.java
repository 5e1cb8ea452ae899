/*
 * Binds a JSON array of vehicle records into recycler rows whose wording depends on the type fixed
 * at construction: 1 renders desired vehicles, 2 trade-ins and 3 service vehicles. Each row's
 * delete icon hands the record's ID to the shared InteractionInformation instance to raise an
 * alert. Its edit icon converts the record through the shared InteractionDetail instance and
 * passes it to onUpdateVehicles with the matching ImageUtil category. Both click paths read the
 * record back from arList by the position captured at bind time, so they act on whatever record
 * sits at that index when clicked.
 */
package com.belbefen.dealerpeak.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.dealerpeak.ImageUtil;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.customer.InteractionDetail;
import com.belbefen.dealerpeak.customer.fragment.InteractionInformation;
import com.belbefen.dealerpeak.util.DeskingUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class InteractionVehiclesRowAdapter extends RecyclerView.Adapter<InteractionVehiclesRowAdapter.ViewHolder> {
    Context context;
    JSONArray arList;
    private LayoutInflater mInflater;
    /**
     * Row mode: 1, 2 and 3 are the handled values; with any other value onBindViewHolder sets
     * neither the label nor the vehicle text.
     */
    int type = 0;

    public InteractionVehiclesRowAdapter(Context context, JSONArray aList, int type) {
        this.mInflater = LayoutInflater.from(context);
        this.arList = aList;
        this.context = context;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.interaction_desired_vehical_row, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // If the lookup throws, jsonObject stays null and binding carries on with it.
        JSONObject jsonObject = null;
        try {
            jsonObject = arList.getJSONObject(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (type == 1) {
            // The VIN gets its own line only when present, so a record without one runs straight
            // from the trim line to the stock line, e.g. "2020 Honda Civic LX" then "Stk# 1234".
            String vin = "";
            if (!(DeskingUtils.GetJSONValue(jsonObject, "VIN").equalsIgnoreCase(""))) {
                vin = DeskingUtils.GetJSONValue(jsonObject, "VIN") + "\n";
            } else {
                vin = "";
            }
            holder.ivEditViehicle.setVisibility(View.VISIBLE);
            // Both ternary branches yield position + 1 as text, so position 0 shows "Desired
            // Vehicle 1" and position 2 shows "Desired Vehicle 3".
            holder.vehicleCount.setText("Desired Vehicle " + (position==0?"1":position+1));
            holder.txtName.setText(DeskingUtils.GetJSONValue(jsonObject, "Year") + " " +
                    DeskingUtils.GetJSONValue(jsonObject, "Make") + " " +
                    DeskingUtils.GetJSONValue(jsonObject, "Model") + " " +
                    DeskingUtils.GetJSONValue(jsonObject, "Trim") + "\n" +
                    vin + "Stk# " +
                    DeskingUtils.GetJSONValue(jsonObject, "StockNumber"));
        }
        else if(type==2){
            holder.ivEditViehicle.setVisibility(View.VISIBLE);
            holder.vehicleCount.setText("Trade-In Vehicle " + (position==0?"1":position+1));
            // Trade-ins show the odometer instead of VIN and stock, e.g. "2018 Ford F-150 XLT"
            // then "Odometer: 42000".
            holder.txtName.setText(DeskingUtils.GetJSONValue(jsonObject, "Year") + " " +
                    DeskingUtils.GetJSONValue(jsonObject, "Make") + " " +
                    DeskingUtils.GetJSONValue(jsonObject, "Model") + " " +
                    DeskingUtils.GetJSONValue(jsonObject, "Trim") + "\n" +
                    "Odometer: " +
                    DeskingUtils.GetJSONValue(jsonObject, "Odometer") + "");
        }else if (type == 3) {
            // Empty service fields are shown as N/A rather than blank; a record with no
            // LastServiceVisit ends with "Last Serviced: N/A" before the requested-service line.
            String lastServiceVisit = DeskingUtils.GetJSONValue(jsonObject, "LastServiceVisit");
            if(lastServiceVisit.equalsIgnoreCase("")){
                lastServiceVisit = "N/A";
            }
            // This first value is always replaced by one of the two branches below, which pick the
            // field text or N/A.
            String serviceRequested = DeskingUtils.GetJSONValue(jsonObject, "RequestedService");
            if (!(DeskingUtils.GetJSONValue(jsonObject, "RequestedService").equalsIgnoreCase(""))) {
                serviceRequested = DeskingUtils.GetJSONValue(jsonObject, "RequestedService");
            } else {
                serviceRequested = "N/A";
            }
            holder.ivEditViehicle.setVisibility(View.VISIBLE);
            holder.vehicleCount.setText("Service Vehicle " + (position==0?"1":position+1));
            holder.txtName.setText(DeskingUtils.GetJSONValue(jsonObject, "Year") + " " +
                    DeskingUtils.GetJSONValue(jsonObject, "Make") + " " +
                    DeskingUtils.GetJSONValue(jsonObject, "Model") + " " +
                    DeskingUtils.GetJSONValue(jsonObject, "Trim") + "\n" +
                    "Odometer: " +
                    DeskingUtils.GetJSONValue(jsonObject, "Odometer") + "\n" +
                    "Last Serviced: " + lastServiceVisit + "" + "\n" +
                    "Service Requested: " + serviceRequested);
        }

        // Listeners are attached again on every bind so a recycled holder acts on its current
        // position rather than the one it was first bound to.
        holder.ivDeleteDesireViehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The alert goes through a static InteractionInformation instance; if that is
                    // unassigned or the ID lookup fails, the exception is caught and the click
                    // does nothing.
                    InteractionInformation.interactionInformation.showAlert(context, DeskingUtils.GetJSONValue(arList.getJSONObject(position), "ID"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        holder.ivEditViehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row type picks the ImageUtil category, so editing keeps the vehicle in the
                // same list (desired, trade-in or service) it was shown in.
                if (type == 1) {
                    try {
                        // The record is re-read at click time and converted by getVehical with
                        // false before the update; any exception is only logged.
                        InteractionDetail.interactionDetail.onUpdateVehicles(InteractionDetail.interactionDetail.getVehical(arList.getJSONObject(position), false), ImageUtil.DESIRED);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type == 2) {
                    try {
                        InteractionDetail.interactionDetail.onUpdateVehicles(InteractionDetail.interactionDetail.getVehical(arList.getJSONObject(position), false), ImageUtil.TRAID_IN);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type == 3) {
                    try {
                        InteractionDetail.interactionDetail.onUpdateVehicles(InteractionDetail.interactionDetail.getVehical(arList.getJSONObject(position), false), ImageUtil.SERVICE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arList.length();
    }

    /**
     * Returns null when the index has no JSON object, because the JSON exception is caught here.
     */
    public JSONObject getItem(int id) {
        JSONObject object = null;
        try {
            object = arList.getJSONObject(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Holds the row's vehicle text, its numbered label and the delete and edit icons, looked up
     * once per inflated view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtName;
        public TextView vehicleCount;
        ImageView ivDeleteDesireViehicle, ivEditViehicle;

        public ViewHolder(View view) {
            super(view);
            txtName = (TextView) view.findViewById(R.id.txtName);
            vehicleCount = (TextView) view.findViewById(R.id.vehicleCount);
            ivDeleteDesireViehicle = (ImageView) view.findViewById(R.id.ivDeleteDesireViehicle);
            ivEditViehicle = (ImageView) view.findViewById(R.id.ivEditViehicle);
        }
    }
}
