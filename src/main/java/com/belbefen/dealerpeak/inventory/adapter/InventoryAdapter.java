/*
 * Binds a list of vehicle JSON objects into RecyclerView rows showing a built-up vehicle name,
 * status, VIN, stock number, mileage, interior and exterior colour swatches and a photo loaded
 * with Glide. Each row's layout carries its JSON object as a tag. A tap reads that tag back,
 * copies its fields into the shared Global_Application object, builds an Inventory_Detail intent
 * carrying the whole JSON, and passes the intent to the application's inventory access check
 * before applying a slide transition. refresh swaps the backing list and redraws every row.
 */
package com.belbefen.dealerpeak.inventory.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.inventory.Inventory_Detail;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONObject;

public class InventoryAdapter extends RecyclerView.Adapter<InventoryAdapter.ViewHolder>{
    /**
     * The caller's list is kept by reference, so changes the caller makes to it appear only after
     * refresh or another notify call.
     */
    private ArrayList<JSONObject> mData;
    private LayoutInflater mInflater;

    /**
     * Used for inflation, Glide, resources, the application object and the intent; the click
     * handler casts it to Activity, so it must be an Activity.
     */
    Context context;

    // data is passed into the constructor
    public InventoryAdapter(Context context, ArrayList<JSONObject> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        View view = mInflater.inflate(R.layout.inventory_list_row_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        JSONObject jsonObject = null;
        try {
            // An index outside the list is caught here and leaves jsonObject null for every lookup
            // below.
            jsonObject = mData.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String trim = "";
        // The name is stockType and displayName, plus trim only when trim is present, e.g. "New",
        // "2020 Civic", "EX" gives "New 2020 Civic EX". With an empty trim it gives "New 2020
        // Civic" and shows ivTrim.
        if (DeskingUtils.GetJSONValue(jsonObject, "trim").equalsIgnoreCase("")) {
            holder.ivTrim.setVisibility(View.VISIBLE);
            trim = DeskingUtils.GetJSONValue(jsonObject, "stockType") + " " + DeskingUtils.GetJSONValue(jsonObject, "displayName");
        } else {
            holder.ivTrim.setVisibility(View.GONE);
            trim = DeskingUtils.GetJSONValue(jsonObject, "stockType") + " " + DeskingUtils.GetJSONValue(jsonObject, "displayName") + " " + DeskingUtils.GetJSONValue(jsonObject, "trim");
        }

        holder.vehicleName.setText(trim);
        holder.txtStatus.setText(DeskingUtils.GetJSONValue(jsonObject, "status"));
        holder.tvVIN.setText("VIN: " + DeskingUtils.GetJSONValue(jsonObject, "vin"));
        holder.tvStokNumber.setText("Stock: " + DeskingUtils.GetJSONValue(jsonObject, "stockNo"));
        holder.tvMiles.setText("Miles: " + DeskingUtils.GetJSONValue(jsonObject, "odometer"));

        // mutate gives this row its own drawable state, so setting a colour does not repaint other
        // rows built from the same background resource. The casts require both backgrounds to be
        // GradientDrawables.
        GradientDrawable gdInterior = (GradientDrawable) holder.ivInterior.getBackground().mutate();
        GradientDrawable gdExterior = (GradientDrawable) holder.ivExterior.getBackground().mutate();

        // The hex arrives without "#", e.g. "1A2B3C" becomes "#1A2B3C". A value Color.parseColor
        // cannot read throws out of this method, since nothing here catches it. The text is
        // cleared because a recycled holder may still show an earlier row's colour name.
        if (!DeskingUtils.GetJSONValue(jsonObject, "interiorColorHex").equalsIgnoreCase("")) {
            holder.ivInterior.setText("");
            gdInterior.setColor(Color.parseColor("#" + DeskingUtils.GetJSONValue(jsonObject, "interiorColorHex")));
        } else {
            // With no hex, the swatch turns white and shows the colour name, or "N/A" when the
            // name is also empty.
            gdInterior.setColor(Color.parseColor("#FFFFFF"));
            holder.ivInterior.setText(DeskingUtils.GetJSONValue(jsonObject, "interiorColor"));

            if( DeskingUtils.GetJSONValue(jsonObject, "interiorColor").equalsIgnoreCase("")) {
                holder.ivInterior.setText("N/A");
            }
        }

        // Same rules as the interior swatch, applied to the exterior fields.
        if (!DeskingUtils.GetJSONValue(jsonObject, "exteriorColorHex").equalsIgnoreCase("")) {
            gdExterior.setColor(Color.parseColor("#" + DeskingUtils.GetJSONValue(jsonObject, "exteriorColorHex")));
            holder.ivExterior.setText("");
        } else {
            gdExterior.setColor(Color.parseColor("#FFFFFF"));
            holder.ivExterior.setText(DeskingUtils.GetJSONValue(jsonObject, "exteriorColor"));
            if( DeskingUtils.GetJSONValue(jsonObject, "exteriorColor").equalsIgnoreCase("")) {
                holder.ivExterior.setText("N/A");
            }
        }

        // Both listener callbacks return false, so Glide still sets the loaded image, or
        // default_car_img on failure, into the row's ImageView.
        Glide.with(context)
                .load(DeskingUtils.GetJSONValue(jsonObject, "imageUrl"))
                .error(R.drawable.default_car_img)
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
                .into(holder.imgicon_row_layout);

        // The tag ties the row view to this position's JSON, so the click handler reads the object
        // last bound to the view even after recycling.
        holder.ll.setTag(jsonObject);
        holder.ll.setBackgroundColor(Color.rgb(255, 255, 255));
        // This drawable replaces the plain white colour set on the line above as the row
        // background.
        holder.ll.setBackground(context.getResources().getDrawable(R.drawable.tablerow_behaviour_drawble));

        holder.ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Global_Application global_app = ((Global_Application) context.getApplicationContext());

                LinearLayout hml_layout_sub = (LinearLayout) v;
                JSONObject json = null;
                try {

                    // The tag is set on every bind, so it holds the object shown in the tapped
                    // row.
                    json = (JSONObject) hml_layout_sub.getTag();

                    global_app.setYEAR(DeskingUtils.GetJSONValue(json, "year"));
                    global_app.setMAKE_NAME(DeskingUtils.GetJSONValue(json, "make"));
                    global_app.setSERIES(DeskingUtils.GetJSONValue(json, "trim"));
                    global_app.setMSRP(DeskingUtils.GetJSONValue(json, "MSRP"));
                    global_app.setSTOCK_NO(DeskingUtils.GetJSONValue(json, "stockNo"));
                    global_app.setMILEAGE(DeskingUtils.GetJSONValue(json, "odometer"));
                    global_app.setVIN(DeskingUtils.GetJSONValue(json, "vin"));
                    global_app.setIMG_URL(DeskingUtils.GetJSONValue(json, "imageUrl"));
                    global_app.setStockType(DeskingUtils.GetJSONValue(json, "stockType"));
                    global_app.setCOLOR(DeskingUtils.GetJSONValue(json, "color"));
                    global_app.setCOST(DeskingUtils.GetJSONValue(json, "COST"));
                    global_app.setDAYS_IN_STOCK(DeskingUtils.GetJSONValue(json, "DAYS_IN_STOCK"));

                    // A blank or whitespace-only LIST_PRICE is stored as "0", e.g. "  " gives "0",
                    // "25999" stays "25999".
                    if (DeskingUtils.GetJSONValue(json, "LIST_PRICE").trim().length() > 0)
                        global_app.setLIST_PRICE(DeskingUtils.GetJSONValue(json, "LIST_PRICE"));
                    else
                        global_app.setLIST_PRICE("0");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each setter has its own try block, so a failure in one leaves the other fields
                // set and the navigation still runs.
                try {
                    global_app.setID(DeskingUtils.GetJSONValue(json, "invID"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    global_app.setDescriptionvalue(DeskingUtils.GetJSONValue(json, "inventoryDescription"));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                try {
                    try {
                        global_app.setINVOICE_DATE(DeskingUtils.GetJSONValue(json, "INVOICE_DATE"));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                    try {
                        // EquipmentCount is parsed as an int; "12" gives 12, while "" or "n/a"
                        // throws NumberFormatException and falls back to 0.
                        global_app.setApp_eqipmentCount(Integer.parseInt(DeskingUtils.GetJSONValue(json,"EquipmentCount")));

                    } catch (Exception e) {
                        e.printStackTrace();
                        global_app.setApp_eqipmentCount(0);
                    }


                    Intent intent = new Intent(context, Inventory_Detail.class);

                    // The extra holds the whole vehicle JSON as text, made through the New Relic
                    // instrumentation helper whenever json is a JSONObject.
                    intent.putExtra("Vehicle_details", !(json instanceof JSONObject)?json.toString():JSONObjectInstrumentation.toString(json));

                    // Only VIN and image URL go into this smaller object kept on the application.
                    JSONObject Vehicle_details = new JSONObject();
                    Vehicle_details.put("VIN", DeskingUtils.GetJSONValue(json, "vin"));
                    Vehicle_details.put("IMG_URL", DeskingUtils.GetJSONValue(json, "imageUrl"));

                    global_app.setVehicle_details(Vehicle_details);

                    // The intent goes to the application's access check for the INVENTORY module
                    // instead of a direct startActivity call. A JSONException from put or a failed
                    // Activity cast lands in the catch below.
                    Global_Application.getIsAuthorizedToAccessModule(context, intent, 1, Global_Application.INVENTORY);
                    ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns null instead of throwing when id is outside the list.
     */
    public JSONObject getItem(int id) {
        try {
            return mData.get(id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll;
        ImageView imgicon_row_layout;
        /**
         * ivExterior and ivInterior are TextViews whose backgrounds serve as the colour swatches.
         */
        public TextView vehicleName, txtStatus, tvVIN, tvStokNumber, tvMiles, ivExterior, ivInterior;
        ImageView ivTrim;

        public ViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder and reused on every bind.
            ll = (LinearLayout) itemView.findViewById(R.id.linear_Layout_row_layout_vehicle);
            imgicon_row_layout = (ImageView) itemView.findViewById(R.id.imgicon_row_layout);
            txtStatus = (TextView) itemView.findViewById(R.id.txtStatus);
            vehicleName = (TextView) itemView.findViewById(R.id.vehicleName);
            tvStokNumber = (TextView) itemView.findViewById(R.id.tvStokNumber);
            tvVIN = (TextView) itemView.findViewById(R.id.tvVIN);
            tvMiles = (TextView) itemView.findViewById(R.id.tvMiles);

            ivTrim = (ImageView) itemView.findViewById(R.id.ivTrim);
            ivExterior = (TextView) itemView.findViewById(R.id.ivExterior);
            ivInterior = (TextView) itemView.findViewById(R.id.ivInterior);
        }

    }

    /**
     * notifyDataSetChanged rebinds every visible row, because the adapter cannot tell which items
     * changed.
     */
    public void refresh(ArrayList<JSONObject> arr_list) {
        mData = arr_list;
        notifyDataSetChanged();
    }

}
