/*
 * Turns a list of vehicle JSON objects into list rows, each with a year, make and trim title and a
 * styled detail line of trim, color, odometer and stock number. getView fills a recycled or
 * freshly inflated row, stores the vehicle's JSON text in a hidden TextView, and sets two click
 * listeners that read that text back. The action button appears only when the vehicle has an
 * inventory URL; it hands the JSON to the hosting activity as its result and closes it. A tap on
 * the row opens the inventory detail screen instead.
 */
package com.belbefen.dealerpeak.exchange.exchange_new.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.exchange.exchange_new.model.NewExchangeVehicleListItem;
import com.belbefen.dealerpeak.inventory.Inventory_Detail;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONObject;

public class ExchangeNewInvetoryAdapter extends BaseAdapter {

    /**
     * The hosting activity. It supplies the inflater, fonts, resources and application object, and
     * it is the activity the button finishes with a result.
     */
    private final Activity ctx;
    private final LayoutInflater inflator;
    /**
     * Only the reference is stored, so later changes the caller makes to this list show up after
     * notifyDataSetChanged.
     */
    private ArrayList<JSONObject> jsonArray;
    /**
     * Scratch values for the row being bound. getView overwrites each one before using it, so they
     * carry nothing from one row to the next.
     */
    String STOCK_NO;
    String YEAR;
    String MAKE_NAME;
    String SERIES;
    String STYLE;
    String COLOR;
    String MILEAGE;
    String VIN;
    /**
     * After each bind this points only at the icon of the most recently bound row.
     */
    ImageView img;
    Global_Application global_app;

    public ExchangeNewInvetoryAdapter(Activity ctx, ArrayList<JSONObject> jsonArray) {
        super();
        this.jsonArray = jsonArray;
        this.ctx = ctx;
        inflator = (LayoutInflater) ctx.getSystemService(ctx.LAYOUT_INFLATER_SERVICE);
        // The cast works only if the app's Application class is Global_Application. Its font paths
        // and vehicle-details slot are used below.
        global_app = (Global_Application) ctx.getApplication();
    }

    @Override
    public int getCount() {
        return jsonArray.size();
    }

    @Override
    public JSONObject getItem(int position) {
        // An out-of-range position is caught here and gives null instead of throwing.
        try {
            return jsonArray.get(position);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The outer try covers inflation and the inner try covers binding. On any failure the row
        // is returned as far as it was filled.
        try {

            // Rows are recycled without a view holder, so every view is looked up again and every
            // listener is set again on each call.
            if (convertView == null) {
                convertView = inflator.inflate(R.layout.vehicle_row_layout, null);
            }


            try {
                final JSONObject c = jsonArray.get(position);


                // optString gives an empty string when a key is missing, so the row is still
                // filled in and its handlers still point at this vehicle.
                final String InventoryID = c.optString("inventoryID");
                VIN = c.optString("vin");
                STOCK_NO = c.optString("stockNumber");
                YEAR = c.optString("year");
                MAKE_NAME = c.optString("make");
                SERIES = c.optString("trim");
                STYLE = c.optString("trim");
                COLOR = c.optString("color");
                MILEAGE = c.optString("mileage");

                // The TableRow only acts as a parent for tvObject; nothing adds it to convertView.
                TableRow row = new TableRow(ctx);
                final TextView tvObject = new TextView(ctx);

                String formatedJson = "";
                if (c instanceof JSONObject) {
                    formatedJson = JSONObjectInstrumentation.toString(c);
                } else {
                    formatedJson = c.toString();
                }
                tvObject.setText(formatedJson);

                tvObject.setVisibility(View.INVISIBLE);

                final Button button = (Button) convertView.findViewById(R.id.btnGetLink);

                View line = convertView.findViewById(R.id.line);
                line.setVisibility(View.GONE);
                // The divider is hidden and the button is shown on every bind; the URL check below
                // then decides whether the button stays visible.
                button.setVisibility(View.VISIBLE);

                img = (ImageView) convertView.findViewById(R.id.imgicon_row_layout);
                img.setVisibility(View.GONE);
                img.setAdjustViewBounds(true);


                TextView tvMedium = (TextView) convertView.findViewById(R.id.tvMedium_vehi_row_layout);
                tvMedium.setText(YEAR + " " + MAKE_NAME + " " + SERIES);
                tvMedium.setTextColor(Color.rgb(110, 109, 109));
                // The font is loaded from assets on every bind, using the asset path held by the
                // application object.
                Typeface myfont = Typeface.createFromAsset(tvMedium.getContext().getAssets(), global_app.ApplicationFontNexaBold);
                tvMedium.setTypeface(myfont);
                tvMedium.setMaxLines(1);
                tvMedium.setSingleLine(true);
                tvMedium.setEllipsize(TextUtils.TruncateAt.END);
                TextView tvSmall = (TextView) convertView.findViewById(R.id.tvSmall_vehi_row_layout);

                // Html.fromHtml renders the bold labels and the line break. For example, trim LX,
                // color Red, mileage 12000 and stock A1 give "LX Color: Red" above "12000 Odometer
                // Stock: A1".
                tvSmall.setText(Html.fromHtml(STYLE + "<b> Color: </b>" + COLOR + "<br />" + MILEAGE + " Odometer <b> Stock: </b>" + STOCK_NO));
                myfont = Typeface.createFromAsset(tvSmall.getContext().getAssets(), global_app.ApplicationFontTypeName);
                tvSmall.setTypeface(myfont);
                tvSmall.setTextColor(Color.rgb(110, 109, 109));



                ImageView right_arrow_img = (ImageView) convertView.findViewById(R.id.imgBnt_row_layout_lefticon);
                right_arrow_img.setImageResource(R.drawable.rightarrow);

                row.addView(tvObject);

                NewExchangeVehicleListItem vehicleListItem = new NewExchangeVehicleListItem();
                vehicleListItem.setAdapter(this);
                vehicleListItem.setIv(img);

                String URL = DeskingUtils.GetJSONValue(c, "inventoryUrl");

                // An empty inventoryUrl hides the button, so only vehicles with a URL can be
                // returned from this list.
                if (URL.equalsIgnoreCase("")) {
                    button.setVisibility(View.GONE);
                } else {
                    button.setVisibility(View.VISIBLE);

                }

                // The activity that started ctx for a result receives result code 777, with the
                // JSON text under "result".
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        try {
                            String json = tvObject.getText().toString();
                            Intent intentresult = new Intent();
                            intentresult.putExtra("result", json);
                            ctx.setResult(777, intentresult);
                            ctx.finish();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


                final LinearLayout linear_Layout_row_layout_vehicle = (LinearLayout) convertView.findViewById(R.id.linear_Layout_row_layout_vehicle);
                linear_Layout_row_layout_vehicle.setTag(c);
                linear_Layout_row_layout_vehicle.setBackgroundColor(Color.rgb(255, 255, 255));
                // setBackground replaces the white color set on the line above with the row
                // drawable.
                linear_Layout_row_layout_vehicle.setBackground(ctx.getResources().getDrawable(R.drawable.tablerow_behaviour_drawble));




                linear_Layout_row_layout_vehicle.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(ctx, Inventory_Detail.class);
                        intent.putExtra("Vehicle_details", tvObject.getText().toString());
                        // The vehicle object goes into the application object as well as into the
                        // JSON string extra, and this happens before the intent is passed on.
                        global_app.setVehicle_details(c);
                        // Starting the detail screen is left to this static helper, which gets the
                        // INVENTORY module constant and request code 0.
                        Global_Application.getIsAuthorizedToAccessModule(ctx, intent, 0, Global_Application.INVENTORY);


                        ctx.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    }
                });




            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
