/*
 * Binds each JSON object in the array to one row of owned-vehicle details: a title built from
 * year, make, model and trim, plus VIN, stock type, service and appointment fields, an equity
 * colour and a vehicle photo. Empty fields read "N/A", except stock type, which goes blank. The
 * row itself and the edit, delete and swap icons pass the row's JSON, or its ID, to the static
 * CustomerDetail.customerDetail instance, so that instance must be set while this list is shown.
 * Row views are reused, so every view and listener is set again on each bind.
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

public class CustomerOwnedVehiclesAdapter extends BaseAdapter {
	Context context;
	JSONArray arList;
	/**
	 * Public and not read anywhere inside this adapter.
	 */
	public int selected = 0;

	public CustomerOwnedVehiclesAdapter(JSONArray List, Context ctx) {
		context = ctx;
		arList = List;
	}

	public int getCount() {
		return arList.length();
	}

	public Object getItem(int position) {
		try {
			return arList.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View vi, ViewGroup parent) {

		TextView txTitle;
		TextView txtNew;
		TextView txtVin;
		TextView txtRequestedService;
		TextView txtApptDate;
		TextView txtApptTime;
		TextView txtLastVisit, txtlastSrvcPerformed;
		ImageView ivEdit, ivDelete, ivVehicle, ivSwap, ivEquity;

		// A reused row arrives as vi and keeps its inflated layout, so inflation only happens when
		// the list has no view to hand back.
		if (vi == null) {

			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			vi = mInflater.inflate(R.layout.customer_owned_vehicles_row, null);
		}

		txTitle = vi.findViewById(R.id.txVehicleName);

		txtNew = vi.findViewById(R.id.txtNew);

		txtVin = vi.findViewById(R.id.txtVIN);

		txtRequestedService = vi.findViewById(R.id.txtRequestedService);

		txtApptDate = vi.findViewById(R.id.txtApptDate);

		txtApptTime = vi.findViewById(R.id.txtApptTime);

		txtLastVisit = vi.findViewById(R.id.txtLastVisit);

		txtlastSrvcPerformed = vi.findViewById(R.id.txtlastSrvcPerformed);

		ivDelete = vi.findViewById(R.id.ivDelete);
		ivEdit = vi.findViewById(R.id.ivEdit);
		ivVehicle = vi.findViewById(R.id.ivVehicle);
		ivSwap = vi.findViewById(R.id.ivSwap);
		ivEquity = vi.findViewById(R.id.ivEqity);

		JSONObject obj = null;
		try {
			obj = arList.getJSONObject(position);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Stays 0.0 when EquityAmount is absent or not numeric, and those rows get the green
		// filter. For example, "-1500.25" parses to a negative value and gives reddish, while ""
		// makes parseDouble throw and leaves 0.0, which gives green.
		double equity = 0.0;
		try {
			equity = Double.parseDouble(DeskingUtils.GetJSONValue(obj, "EquityAmount"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		ivEquity.setVisibility(View.VISIBLE);
		if (equity >= 0) {
			ivEquity.setColorFilter(context.getColor(R.color.green_light));
		} else {
			ivEquity.setColorFilter(context.getColor(R.color.reddish));
		}

		// Listeners are replaced on every bind so a reused view acts on its current position. The
		// row JSON is read again from arList when the click happens, not when the row is bound.
		ivDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Only the row's "ID" value is passed; CustomerDetail carries out the delete.
					CustomerDetail.customerDetail.deleteVehicle(DeskingUtils.GetJSONValue(arList.getJSONObject(position), "ID"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		ivEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Editing and tapping the row take the same path: getVehical with false, then
					// onUpdateVehicles tagged ImageUtil.OWNED.
					CustomerDetail.customerDetail.onUpdateVehicles(CustomerDetail.customerDetail.getVehical(arList.getJSONObject(position),false), ImageUtil.OWNED);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		ivSwap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					CustomerDetail.customerDetail.loadNewAppraisal(arList.getJSONObject(position));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		vi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					CustomerDetail.customerDetail.onUpdateVehicles(CustomerDetail.customerDetail.getVehical(arList.getJSONObject(position),false),ImageUtil.OWNED);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Parts that are null or empty are left out, and the rest are joined with single spaces.
		// For example, Year 2019, Make "Honda", Model null and Trim "" give "2019 Honda". If every
		// part is empty, the title shows "N/A".
		String year = "", make = "", model = "", trim = "";
		String text = "";
		if (!obj.isNull("Year"))
			year = DeskingUtils.GetJSONValue(obj, "Year");
		text = year;
		if (!obj.isNull("Make")) {
			try {
				make = DeskingUtils.GetJSONValue(obj, "Make");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!make.equalsIgnoreCase(""))
				text += " " + make;
		}
		if (!obj.isNull("Model")) {
			try{
				model = DeskingUtils.GetJSONValue(obj, "Model");
			} catch (Exception e){
				e.printStackTrace();
			}
			if (!model.equalsIgnoreCase(""))
				text += " " + model;
		}
		if (!obj.isNull("Trim")) {
			try {
				trim = DeskingUtils.GetJSONValue(obj, "Trim");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!trim.equalsIgnoreCase(""))
				text += " " + trim;
		}

		if (text.trim().equalsIgnoreCase(""))
			txTitle.setText("N/A");
		else
			txTitle.setText(text);

		// From here on, each field shows its raw JSON text, or "N/A" when GetJSONValue returns an
		// empty string.
		if (DeskingUtils.GetJSONValue(obj, "VIN").equalsIgnoreCase(""))
			txtVin.setText("N/A");
		else
			txtVin.setText(DeskingUtils.GetJSONValue(obj, "VIN"));

		// StockType falls back to an empty label rather than "N/A", so the badge simply shows
		// nothing.
		if (DeskingUtils.GetJSONValue(obj, "StockType").equalsIgnoreCase(""))
			txtNew.setText("");
		else
			txtNew.setText(DeskingUtils.GetJSONValue(obj, "StockType"));

		if (DeskingUtils.GetJSONValue(obj, "RequestedService").equalsIgnoreCase(""))
			txtRequestedService.setText("N/A");
		else
			txtRequestedService.setText(DeskingUtils.GetJSONValue(obj, "RequestedService"));

		if (DeskingUtils.GetJSONValue(obj, "DesiredAppointmentDate").equalsIgnoreCase(""))
			txtApptDate.setText("N/A");
		else
			txtApptDate.setText(DeskingUtils.GetJSONValue(obj, "DesiredAppointmentDate"));

		if (DeskingUtils.GetJSONValue(obj, "DesiredAppointmentTime").equalsIgnoreCase(""))
			txtApptTime.setText("N/A");
		else
			txtApptTime.setText(DeskingUtils.GetJSONValue(obj, "DesiredAppointmentTime"));

		if (DeskingUtils.GetJSONValue(obj, "LastServiceVisit").equalsIgnoreCase(""))
			txtLastVisit.setText("N/A");
		else
			txtLastVisit.setText(DeskingUtils.GetJSONValue(obj, "LastServiceVisit"));

		if (DeskingUtils.GetJSONValue(obj, "LastServicePerformed").equalsIgnoreCase(""))
			txtlastSrvcPerformed.setText("N/A");
		else
			txtlastSrvcPerformed.setText(DeskingUtils.GetJSONValue(obj, "LastServicePerformed"));

		// Both listener callbacks return false, which lets Glide do its default handling: it sets
		// the loaded drawable, or default_car on error, into ivVehicle.
		if(!DeskingUtils.GetJSONValue(obj, "VehicleImage").equalsIgnoreCase("")) {
			Glide.with(context).load(DeskingUtils.GetJSONValue(obj, "VehicleImage"))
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
					}).into(ivVehicle);
		} else {
			// Clearing first cancels any load still running from this view's previous row, so a
			// late image from the old URL cannot replace the default car.
			Glide.with(context).clear(ivVehicle);
			ivVehicle.setImageResource(R.drawable.default_car);
		}
		return vi;

	}
}
