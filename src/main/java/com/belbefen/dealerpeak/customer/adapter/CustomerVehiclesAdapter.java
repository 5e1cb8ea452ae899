/*
 * Binds a JSONArray of desired-vehicle records to customer_desire_vehicles_row rows of a list
 * view. For each row, getView reads the JSON object at that position and builds a display name
 * from Year, Make, Model and Trim. It fills each text view with the record's value or an "N/A"
 * placeholder and loads the vehicle photo with Glide. Row, edit and delete taps read the record
 * again from arList by position. They then call Global_Application.SendToInventory or methods on
 * the static CustomerDetail.customerDetail instance, so that instance must be set while the list
 * is in use.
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

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerVehiclesAdapter extends BaseAdapter {

    Context context;
    /**
     * The caller's array is kept by reference, and getCount returns its length, so changes to it
     * appear once the list is told to redraw.
     */
    JSONArray arList;
    public int selected=0;
    public CustomerVehiclesAdapter(JSONArray List, Context context){
        this.context=context;
        this.arList=List;
    }

    @Override
    public int getCount() {
        return arList.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns the JSONObject at the position, or null when that entry is not an object and
        // getJSONObject throws.
        try {
            return arList.getJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        // A recycled row from the list is reused, and a row is inflated only when none is passed
        // in; with a null parent the XML root's layout params are not applied from the list.
        if (v == null)
        {
            LayoutInflater vi2 = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi2.inflate(R.layout.customer_desire_vehicles_row, null);
        }

        // Looked up once per bind for the display fields; the click listeners below read arList
        // again at tap time.
        JSONObject objJsonObject=null;
        try {
            objJsonObject=arList.getJSONObject(position);
        }catch (Exception e){
            e.printStackTrace();
        }

        TextView txtName=(TextView)v.findViewById(R.id.txVehicleName);
        TextView txtIsNew=(TextView)v.findViewById(R.id.txtIsNew);
        TextView txtOdometer=(TextView)v.findViewById(R.id.txtVIN);
        TextView txtPrice=(TextView)v.findViewById(R.id.txtRetailPrice);
        TextView txtTimeframe=(TextView)v.findViewById(R.id.txtTimeFrame);
        TextView txtExtColr=(TextView)v.findViewById(R.id.txtExtColor);
        TextView txtIntColr=(TextView)v.findViewById(R.id.txtIntColor);
        ImageView imgDelete=(ImageView)v.findViewById(R.id.ivDelete);
        ImageView imgEdit=(ImageView)v.findViewById(R.id.ivEdit);
        ImageView imgVehicle=(ImageView)v.findViewById(R.id.ivVehicle);
        TextView txtStockNo=(TextView)v.findViewById(R.id.txtStockNo);
        ImageView ivAvailableInventory=(ImageView)v.findViewById(R.id.ivAvailableInventory);

        // Year goes first, and Make, Model and Trim are each added with a leading space only when
        // non-empty, e.g. Year "2020", Make "Ford", Model "", Trim "XLT" gives "2020 Ford XLT".
        String nameValue="";

        // org.json's isNull is true both for a missing key and for a JSON null, so either case
        // skips the part.
        if (!objJsonObject.isNull("Year")) {
            String value=DeskingUtils.GetJSONValue(objJsonObject,"Year");
            nameValue=value;
        }
        if (!objJsonObject.isNull("Make")) {
            String value="";
            try {
                value=DeskingUtils.GetJSONValue(objJsonObject,"Make");
            }catch (Exception e){
                e.printStackTrace();
            }
            if(!value.equalsIgnoreCase("")){
                nameValue+=" "+value;
            }

        }
        if (!objJsonObject.isNull("Model")) {
            String value="";
            try {
                value=DeskingUtils.GetJSONValue(objJsonObject,"Model");
            }catch (Exception e){
                e.printStackTrace();
            }
            if(!value.equalsIgnoreCase("")){
                nameValue+=" "+value;
            }
        }
        if (!objJsonObject.isNull("Trim")) {
            String value="";
            try {
                value=DeskingUtils.GetJSONValue(objJsonObject,"Trim");
            }catch (Exception e){
                e.printStackTrace();
            }
            if(!value.equalsIgnoreCase("")){
                nameValue+=" "+value;
            }
        }

        // The check uses the trimmed name, so a name made only of spaces also falls back to "N/A";
        // the text shown keeps any leading space.
        if(nameValue.trim().equalsIgnoreCase("")){
            txtName.setText("N/A");
        }else txtName.setText(nameValue);

        if(nameValue.trim().equalsIgnoreCase("")){
            txtName.setText("N/A");
        }else txtName.setText(nameValue);

        // The view held in txtOdometer is the txtVIN view, so this row shows the VIN, or "N/A"
        // when it is empty.
        if(DeskingUtils.GetJSONValue(objJsonObject,"VIN").equalsIgnoreCase("")) {
            txtOdometer.setText("N/A");
        }
        else {
            txtOdometer.setText(DeskingUtils.GetJSONValue(objJsonObject,"VIN"));  // for VIN
        }
        // Only the value "true", in any letter case, shows the icon; every other value hides it,
        // and the explicit GONE stops a recycled row from keeping the icon of an earlier record.
        if(DeskingUtils.GetJSONValue(objJsonObject,"IsAvailable").equalsIgnoreCase("true")) {
            ivAvailableInventory.setVisibility(View.VISIBLE);
        }
        else {
            ivAvailableInventory.setVisibility(View.GONE);
        }

        if(DeskingUtils.GetJSONValue(objJsonObject,"StockNumber").equalsIgnoreCase("")) {
            txtStockNo.setText("N/A");
        }
        else {
            txtStockNo.setText(DeskingUtils.GetJSONValue(objJsonObject,"StockNumber"));
        }
        // Unlike the other fields, an empty StockType leaves the label blank instead of showing
        // "N/A".
        if(DeskingUtils.GetJSONValue(objJsonObject,"StockType").equalsIgnoreCase("")) {
            txtIsNew.setText("");
        }
        else {
            txtIsNew.setText(DeskingUtils.GetJSONValue(objJsonObject,"StockType"));
        }
        if(DeskingUtils.GetJSONValue(objJsonObject,"RetailPrice").equalsIgnoreCase("")) {
            txtPrice.setText("N/A");
        }
        else {
            txtPrice.setText(DeskingUtils.GetJSONValue(objJsonObject,"RetailPrice"));
        }
        if(DeskingUtils.GetJSONValue(objJsonObject,"TimeFrame").equalsIgnoreCase("")) {
            txtTimeframe.setText("N/A");
        }
        else {
            txtTimeframe.setText(DeskingUtils.GetJSONValue(objJsonObject,"TimeFrame"));
        }
        if(DeskingUtils.GetJSONValue(objJsonObject,"ExteriorColor").equalsIgnoreCase("")) {
            txtExtColr.setText("N/A");
        }
        else {
            txtExtColr.setText(DeskingUtils.GetJSONValue(objJsonObject,"ExteriorColor"));
        }
        if(DeskingUtils.GetJSONValue(objJsonObject,"InteriorColor").equalsIgnoreCase("")) {
            txtIntColr.setText("N/A");
        }
        else {
            txtIntColr.setText(DeskingUtils.GetJSONValue(objJsonObject,"InteriorColor"));
        }

        // With a non-empty image value, Glide loads it and shows default_car if the load fails;
        // both listener callbacks return false, so Glide still applies the loaded image or the
        // error drawable itself.
        if(!DeskingUtils.GetJSONValue(objJsonObject,"VehicleImage").equalsIgnoreCase("")) {
            Glide.with(context)
                    .load(DeskingUtils.GetJSONValue(objJsonObject,"VehicleImage"))
                    .error(R.drawable.default_car)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(imgVehicle);

        }
        else {
            // Clearing cancels any pending Glide load into this recycled view, so an earlier row's
            // image cannot replace the default after it is set.
            Glide.with(context).clear(imgVehicle);
            imgVehicle.setImageResource(R.drawable.default_car);
        }
        // Opens the inventory only for an available vehicle with a stock number
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String stockNo = "";
                String isAvailable = "";
                try {
                    stockNo = DeskingUtils.GetJSONValue(arList.getJSONObject(position) ,"StockNumber");
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    isAvailable = DeskingUtils.GetJSONValue(arList.getJSONObject(position) , "IsAvailable");
                }catch (Exception e){
                    e.printStackTrace();
                }

                // "N/A" is rejected as well as an empty stock number before opening the inventory.
                if (!stockNo.equalsIgnoreCase("N/A") && !stockNo.equalsIgnoreCase("") && isAvailable.equalsIgnoreCase("true")) {
                    Global_Application.SendToInventory(context, stockNo);
                }
            }
        });

        // The ID is read with getString, which throws when the key is missing; that throw is
        // caught and nothing is deleted. The adapter does not remove the entry from arList itself.
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    String objID = arList.getJSONObject(position).getString("ID");
                    CustomerDetail.customerDetail.deleteVehicle(objID);
                }catch (Exception e){e.printStackTrace();}
            }
        });


        // The edit icon follows the same inventory rule as the row tap; otherwise the record is
        // turned into a vehicle through getVehical with false and passed with ImageUtil.DESIRED to
        // onUpdateVehicles.
        imgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String stockNo = "";
                String isAvailable = "";
                try {
                    stockNo = DeskingUtils.GetJSONValue(arList.getJSONObject(position) ,"StockNumber");
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    isAvailable = DeskingUtils.GetJSONValue(arList.getJSONObject(position) , "IsAvailable");
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (!stockNo.equalsIgnoreCase("N/A") && !stockNo.equalsIgnoreCase("") && isAvailable.equalsIgnoreCase("true")) {
                    Global_Application.SendToInventory(context, stockNo);
                }
                else{
                    try {
                        CustomerDetail.customerDetail.onUpdateVehicles(CustomerDetail.customerDetail.getVehical(arList.getJSONObject(position),false), ImageUtil.DESIRED);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
        // The same row view is returned whether it was inflated or recycled.
        return v;

    }
}
