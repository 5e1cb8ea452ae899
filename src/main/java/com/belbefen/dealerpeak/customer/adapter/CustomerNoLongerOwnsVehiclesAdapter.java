/*
 * Binds a JSONArray of vehicle records to list rows. Each row shows a vehicle name built from
 * several fields, the VIN, stock type, service and appointment fields, and an image loaded with
 * Glide. The row's delete, edit and swap icons and a tap on the row itself forward the record at
 * that position to the static CustomerDetail.customerDetail instance, which must be set whenever
 * rows can be tapped. The adapter keeps a reference to the array it was given rather than a copy
 * and reads it by position on every call, so changes to that array appear once the list is
 * refreshed.
 */
package com.belbefen.dealerpeak.customer.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belbefen.dealerpeak.ImageUtil;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.customer.CustomerDetail;
import com.belbefen.dealerpeak.util.DeskingUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerNoLongerOwnsVehiclesAdapter extends BaseAdapter {
    public int selected = 0;
    Context context;
    JSONArray arList;

    /**
     * Argument order is (array, context), the reverse of CustomerNotesAdapter's constructor. The
     * context is used both for inflating rows and for Glide.
     */
    public CustomerNoLongerOwnsVehiclesAdapter(JSONArray List, Context ctx) {
        this.context = ctx;
        this.arList = List;
    }

    public int getCount() {

        // The count follows the array's length at the time of each call, so rows appear or
        // disappear after the array changes and the list is refreshed.
        return arList.length();
    }

    public Object getItem(int arg0) {
        try {
            // Returns null instead of throwing when the element at that index is not a JSON
            // object.
            return arList.getJSONObject(arg0);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public long getItemId(int arg0) {

        // Every row reports id 0, so ids cannot be used to tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View view;
        // A recycled row is reused as is. Every lookup, listener and field below is set again on
        // each call, so a reused row gets this position's data and handlers.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.customer_owned_vehicles_row, null);
        } else {
            view = convertView;
        }
        //==========================textviews=======================
        final TextView vehicleName, stockType, vin, requestedService, apptDate, apptTime, lastVisit, lastServicePerformed;

        vehicleName = view.findViewById(R.id.txVehicleName);
        stockType = view.findViewById(R.id.txtNew);
        vin = view.findViewById(R.id.txtVIN);
        requestedService = view.findViewById(R.id.txtRequestedService);
        apptDate = view.findViewById(R.id.txtApptDate);
        apptTime = view.findViewById(R.id.txtApptTime);
        lastVisit = view.findViewById(R.id.txtLastVisit);
        lastServicePerformed = view.findViewById(R.id.txtlastSrvcPerformed);

        //============================Buttons=============================================
        ImageView deleteButton, editButton, vehicleImage, swapButton;


        deleteButton = view.findViewById(R.id.ivDelete);
        editButton = view.findViewById(R.id.ivEdit);
        vehicleImage = view.findViewById(R.id.ivVehicle);
        swapButton = view.findViewById(R.id.ivSwap);

        JSONObject jsonObject = null;

        try {
            jsonObject = arList.getJSONObject(position);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Click handlers capture only the position and read arList when clicked. If the array
        // changes between binding and the click, the element now at that index is the one used.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Sends only the record's "ID" value. Any exception, such as the index no
                    // longer existing, is printed and ignored.
                    CustomerDetail.customerDetail.deleteVehicle(DeskingUtils.GetJSONValue(arList.getJSONObject(position), "ID"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The edit icon and the row tap below do the same thing. The record is
                    // converted with getVehical(record, false) and passed along with
                    // ImageUtil.NO_LONGER_OWNS.
                    CustomerDetail.customerDetail.onUpdateVehicles(CustomerDetail.customerDetail.getVehical(arList.getJSONObject(position), false), ImageUtil.NO_LONGER_OWNS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        swapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Unlike edit, the raw JSON record is passed on without conversion.
                    CustomerDetail.customerDetail.loadNewAppraisal(arList.getJSONObject(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    CustomerDetail.customerDetail.onUpdateVehicles(CustomerDetail.customerDetail.getVehical(arList.getJSONObject(position), false), ImageUtil.NO_LONGER_OWNS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Year, Make, Model and Trim are each appended with a leading space when the key is
        // present, not JSON null and not empty. For example, Year "2019", Make "Honda", a null
        // Model and an empty Trim give "2019 Honda".
        String vehicleNameStr = "";

        // Year is assigned rather than appended, so a missing Year with Make "Honda" leaves "
        // Honda", with a leading space.
        if (!jsonObject.isNull("Year"))
            vehicleNameStr = DeskingUtils.GetJSONValue(jsonObject, "Year");
        if (!jsonObject.isNull("Make")) {
            String additionalValue = "";
            try {
                additionalValue = DeskingUtils.GetJSONValue(jsonObject, "Make");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!additionalValue.equalsIgnoreCase(""))
                vehicleNameStr += " " + additionalValue;
        }
        if (!jsonObject.isNull("Model")) {
            String additionalValue = "";
            try {
                additionalValue = DeskingUtils.GetJSONValue(jsonObject, "Model");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!additionalValue.equalsIgnoreCase(""))
                vehicleNameStr += " " + additionalValue;
        }
        if (!jsonObject.isNull("Trim")) {
            String additionalValue = "";
            try {
                additionalValue = DeskingUtils.GetJSONValue(jsonObject, "Trim");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!additionalValue.equalsIgnoreCase(""))
                vehicleNameStr += " " + additionalValue;
        }

        // The trim is used only to test for emptiness. The displayed text keeps any leading space,
        // so " Honda" is shown as is, and only an all-empty name becomes "N/A".
        if (vehicleNameStr.trim().equalsIgnoreCase(""))
            vehicleName.setText("N/A");
        else
            vehicleName.setText(vehicleNameStr);

        // Each field below shows "N/A" when GetJSONValue yields an empty string, and otherwise
        // shows the value, which is read a second time.
        if (DeskingUtils.GetJSONValue(jsonObject, "VIN").equalsIgnoreCase(""))
            vin.setText("N/A");
        else
            vin.setText(DeskingUtils.GetJSONValue(jsonObject, "VIN"));

        // Unlike the other fields, an empty StockType leaves the text blank instead of showing
        // "N/A".
        if (DeskingUtils.GetJSONValue(jsonObject, "StockType").equalsIgnoreCase(""))
            stockType.setText("");
        else
            stockType.setText(DeskingUtils.GetJSONValue(jsonObject, "StockType"));


        if (DeskingUtils.GetJSONValue(jsonObject, "RequestedService").equalsIgnoreCase(""))
            requestedService.setText("N/A");
        else
            requestedService.setText(DeskingUtils.GetJSONValue(jsonObject, "RequestedService"));


        if (DeskingUtils.GetJSONValue(jsonObject, "DesiredAppointmentDate").equalsIgnoreCase(""))
            apptDate.setText("N/A");
        else
            apptDate.setText(DeskingUtils.GetJSONValue(jsonObject, "DesiredAppointmentDate"));


        if (DeskingUtils.GetJSONValue(jsonObject, "DesiredAppointmentTime").equalsIgnoreCase(""))
            apptTime.setText("N/A");
        else
            apptTime.setText(DeskingUtils.GetJSONValue(jsonObject, "DesiredAppointmentTime"));


        if (DeskingUtils.GetJSONValue(jsonObject, "LastServiceVisit").equalsIgnoreCase(""))
            lastVisit.setText("N/A");
        else
            lastVisit.setText(DeskingUtils.GetJSONValue(jsonObject, "LastServiceVisit"));


        if (DeskingUtils.GetJSONValue(jsonObject, "LastServicePerformed").equalsIgnoreCase(""))
            lastServicePerformed.setText("N/A");
        else
            lastServicePerformed.setText(DeskingUtils.GetJSONValue(jsonObject, "LastServicePerformed"));


        // A Glide load starts only when an image URL is present. When it is empty, any pending load
        // on vehicleImage is cleared and the default car image is shown.
        if (!DeskingUtils.GetJSONValue(jsonObject, "VehicleImage").equalsIgnoreCase("")) {
            // If the load fails, the error drawable default_car is shown.
            Glide.with(context)
                    .load(DeskingUtils.GetJSONValue(jsonObject, "VehicleImage"))
                    .error(R.drawable.default_car).
                    listener(new RequestListener<Drawable>() {
                        // Returning false from both callbacks leaves Glide to set the loaded image
                        // or the error drawable itself. Returning true would stop Glide from
                        // setting either.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(vehicleImage);
        } else {
            // Clearing first matters because a recycled row may still have a load pending from its
            // previous position. That load would finish later and overwrite the default image.
            Glide.with(context).clear(vehicleImage);
            vehicleImage.setImageResource(R.drawable.default_car);
        }

        return view;
    }

}
