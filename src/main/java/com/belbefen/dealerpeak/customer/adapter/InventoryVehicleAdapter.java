/*
 * Renders inventory vehicles from a JSON array as list rows and tracks which ones the user picks.
 * The fromScreen value, set at construction, decides the row mode: from the interaction detail
 * screen each row shows an add button that attaches the vehicle to the hosting activity's lead and
 * hides the arrow, while elsewhere rows show a checkbox. Row and checkbox taps write into the
 * selectedVehicle map keyed by record ID, the same map object the caller passed in, so the caller
 * sees each selection directly. refresh swaps the array and redraws the list.
 */
package com.belbefen.dealerpeak.customer.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.belbefen.dealerpeak.ImageUtil;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.customer.SearchInventoryVehicle;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.Global_Application;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class InventoryVehicleAdapter extends BaseAdapter{

	private final Activity ctx;
	private final LayoutInflater inflator;
	private JSONArray jsonArray;
	Global_Application global_app;
	Display displaymertic;
	String fromScreen="";
    /**
     * Maps vehicle ID to its JSON record; this empty map is replaced by the caller's map in the
     * constructor.
     */
    HashMap<String,JSONObject> selectedVehicle = new HashMap<String, JSONObject>();


    public  InventoryVehicleAdapter(Activity ctx, JSONArray jsonArray,HashMap<String,JSONObject> selectedVehicletemp,String fromScreen) {
		super();
		this.jsonArray = jsonArray;
		this.ctx = ctx;
		inflator = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		displaymertic = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        this.selectedVehicle = selectedVehicletemp;
		this.fromScreen = fromScreen;

	}
	public void refresh(JSONArray jsonArray) {
		this.jsonArray = jsonArray;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {

		return jsonArray.length();

	}

	@Override
	public JSONObject getItem(int position) {
		JSONObject obj=null; 
		try {
			obj=jsonArray.getJSONObject(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {


		JSONObject obj = null;
		TextView tvmedium;
		TextView tvSmall;
		final CheckBox cbSelectedVehicle;
		ImageView rightarrow;

		global_app=(Global_Application) ctx.getApplication();

		View rowView = convertView;
		// A row is inflated only when no recycled view is offered; if inflation throws, the
		// still-null view is returned.
		if (rowView == null) {
			try {
				rowView = inflator.inflate(R.layout.inventory_vehicle_row_layout, null);
				displaymertic = ctx.getWindowManager().getDefaultDisplay();
			} catch (Exception e) {
				e.printStackTrace();
				return rowView;
			}
		}

		try {

			obj = jsonArray.getJSONObject(position);

			String stockNo=DeskingUtils.GetJSONValue(obj, "STOCK_NO");
			String year=DeskingUtils.GetJSONValue(obj, "YEAR");
			String makename=DeskingUtils.GetJSONValue(obj, "MAKE_NAME");
			// The title line uses SERIES as the model, so it reads year, make and series, e.g.
			// "2019 Toyota Camry", cut to one line with an ellipsis.
			String modelname=DeskingUtils.GetJSONValue(obj, "SERIES");
			String style=DeskingUtils.GetJSONValue(obj, "STYLE");
			String modelcolor=DeskingUtils.GetJSONValue(obj, "COLOR");
			String mileage=DeskingUtils.GetJSONValue(obj, "MILEAGE");
			

			TableRow tablerow = new TableRow(ctx);
			TextView tv = new TextView(ctx);
			tv.setText(obj.toString());
			tv.setVisibility(View.INVISIBLE);

			cbSelectedVehicle= (CheckBox)rowView.findViewById(R.id.cbSelectedVehicle);

			TextView btnADD = (TextView) rowView.findViewById(R.id.btnADD);
			// Add button and checkbox are shown in opposite modes, so each row offers only one
			// action.
			if (fromScreen.equalsIgnoreCase(ImageUtil.INTERACTION_DETAIL))
			{
				btnADD.setVisibility(View.VISIBLE);
				cbSelectedVehicle.setVisibility(View.GONE);
			}
			else
			{
				btnADD.setVisibility(View.GONE);
				cbSelectedVehicle.setVisibility(View.VISIBLE);
			}
			btnADD.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try
					{
						// The cast ties this button to a SearchInventoryVehicle host; with any
						// other activity it throws, the catch only logs, and nothing is added.
						SearchInventoryVehicle si_vehicle=(SearchInventoryVehicle)ctx;
						String leadID=si_vehicle.leadId;
						JSONObject obj=jsonArray.getJSONObject(position);
						// The record is re-read by position at click time and sent with the host's
						// leadId, an empty string and the dealer name from Global_Application.
						Global_Application.addVehicle(leadID, obj, si_vehicle, "", Global_Application.getDealername());

					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
				}
			});

			tvmedium = (TextView) rowView.findViewById(R.id.tvMedium_vehi_row_layout);
            tvmedium.setText(year + " " + makename + " " + modelname );
			tvmedium.setTextColor(Color.rgb(110, 109, 109));
			tvmedium.setMaxLines(1);
			tvmedium.setSingleLine(true);
			tvmedium.setEllipsize(TextUtils.TruncateAt.END);

			tvSmall = (TextView) rowView.findViewById(R.id.tvSmall_vehi_row_layout);
            // Builds two lines with bold labels, e.g. style "Sedan", color "Red", mileage 42000
            // and stock "A123" render as "Sedan Color: Red" then "42000 Odometer  Stock: A123".
            tvSmall.setText(Html.fromHtml(style + "<b>"+" Color: "+"</b>"+modelcolor+"<br />" + mileage + " "+"Odometer"+" "+"<b>"+" Stock: "+"</b>"+stockNo));
			tvSmall.setTextColor(Color.rgb(110, 109, 109));

			rightarrow = (ImageView) rowView.findViewById(R.id.imgBnt_row_layout_lefticon);
			rightarrow.setImageResource(R.drawable.rightarrow);
			
			// While fromScreen stays as set in the constructor, every row takes the same branch,
			// so recycled rows do not need the arrow made visible again.
			if(fromScreen.equalsIgnoreCase(ImageUtil.INTERACTION_DETAIL))
			{
				rightarrow.setVisibility(View.GONE);
			}


			tablerow.addView(tv);
			LinearLayout linear = (LinearLayout) rowView.findViewById(R.id.linear_Layout_row_layout_vehicle);
			linear.setTag(obj);
			linear.setBackgroundColor(Color.rgb(255, 255, 255));


			linear.setBackground(ctx.getResources().getDrawable(R.drawable.tablerow_behaviour_drawble));

            // The tick is set again from the map on every bind because a recycled row may still
            // carry the previous vehicle's checkbox state.
            if(selectedVehicle.containsKey(DeskingUtils.GetJSONValue(jsonArray.getJSONObject(position),"ID"))){
                cbSelectedVehicle.setChecked(true);
            }else {
                cbSelectedVehicle.setChecked(false);
            }



			// A tap anywhere on the row flips the checkbox in code and mirrors the change in the
			// map; setChecked does not fire the checkbox's click listener, so the map is changed
			// only once.
			linear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

                    try
                    {
                        if(cbSelectedVehicle.isChecked())
                        {
                            cbSelectedVehicle.setChecked(false);
                            selectedVehicle.remove(DeskingUtils.GetJSONValue(jsonArray.getJSONObject(position), "ID"));
                        }
                        else
                        {
                            cbSelectedVehicle.setChecked(true);
                            selectedVehicle.put(DeskingUtils.GetJSONValue(jsonArray.getJSONObject(position), "ID"),jsonArray.getJSONObject(position));
                        }
                    }
                    catch(Exception ex)
                    {
                        ex.printStackTrace();
                    }


				}
			});
			 // By the time this listener runs the checkbox has already toggled itself, so
			 // isChecked is the new state: checked adds the record and unchecked removes it.
			 cbSelectedVehicle.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 try
					 {
                         if(cbSelectedVehicle.isChecked())
                         {
                             selectedVehicle.put(DeskingUtils.GetJSONValue(jsonArray.getJSONObject(position), "ID"),jsonArray.getJSONObject(position));
                         }
					      else
                         {
                             selectedVehicle.remove(DeskingUtils.GetJSONValue(jsonArray.getJSONObject(position), "ID"));
                         }
					 }
					 catch(Exception ex)
					 {
                         ex.printStackTrace();
					 }
				 }
			 });


		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowView;
	}



}
