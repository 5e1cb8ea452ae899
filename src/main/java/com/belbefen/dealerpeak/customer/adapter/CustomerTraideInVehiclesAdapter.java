/*
 * Binds a list of Vehicle objects to rows showing a composed year/make/model/trim name, condition,
 * VIN, odometer, options, colors and a Glide-loaded image, with "N/A" for empty fields. The edit
 * and delete icons call redirectAppraisalDetail and deleteVehicle on the static
 * CustomerDetail.customerDetail instance. Tapping a row opens a dialog sized to 90% of the screen
 * width, where tapping the VIN also dismisses it and opens appraisal detail. The list is held by
 * reference and read at click time by every listener.
 */
package com.belbefen.dealerpeak.customer.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import classes.Vehicle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.customer.CustomerDetail;

import java.util.ArrayList;

public class CustomerTraideInVehiclesAdapter extends BaseAdapter {
	Context context;
	/**
	 * Held by reference: listeners index into it at click time, so changes made by the owner show
	 * up in later clicks and binds.
	 */
	ArrayList<Vehicle> arList;
	public int selected = 0;

	public CustomerTraideInVehiclesAdapter(ArrayList<Vehicle> arList,
			Context context) {

		this.context = context;
		this.arList = arList;
	}


	@Override
	public int getCount() {
		return arList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the Vehicle itself. An out-of-range position throws IndexOutOfBoundsException.
		return arList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so rows are told apart by position only.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is reused. Every field, image and listener below is set again on each
		// bind.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.customer_traidein_vehicles_row, null);
		}

		TextView txVehicleName = (TextView) convertView
				.findViewById(R.id.txVehicleName);

		TextView txtCondition = (TextView) convertView
				.findViewById(R.id.txtCondition);
		TextView txtVIN = (TextView) convertView
				.findViewById(R.id.txtVIN);
		TextView txtOdometer = (TextView) convertView
				.findViewById(R.id.txtOdometer);
		TextView txtOption = (TextView) convertView
				.findViewById(R.id.txtOption);
		TextView txtExtColor = (TextView) convertView
				.findViewById(R.id.txtExtColor);
		TextView txtIntColor = (TextView) convertView
				.findViewById(R.id.txtIntColor);
		ImageView ivDelete = (ImageView) convertView.findViewById(R.id.ivDelete);
		ImageView ivEdit = (ImageView) convertView.findViewById(R.id.ivEdit);

		ImageView ivVehicle = (ImageView) convertView.findViewById(R.id.ivVehicle);

		Vehicle tempObjects = arList.get(position);

		// The name is built in pieces: year Y, make M, model D and trim T give "Y M D T". If the
		// model is empty, the trim is dropped even when set.
		String vehicleName = tempObjects.getYear();
		// Make, model and trim default to "" if their getters throw, and their exceptions are
		// caught. The getters below are called with no such guard.
		String make = "";
		try {
			make = tempObjects.getMake();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!make.equalsIgnoreCase("")) {
			vehicleName = vehicleName + " " + make;
		}
		String model = "";
		try {
			model = tempObjects.getModel();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String trim = "";
		try {
			trim = tempObjects.getTrim();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!model.equalsIgnoreCase("")) {
			// An empty trim with a non-empty model leaves a trailing space. Only the emptiness
			// check below trims it.
			vehicleName = vehicleName + " " + model + " " + trim;
		}
		if (vehicleName.trim().equalsIgnoreCase(""))
			txVehicleName.setText("N/A");
		else
			txVehicleName.setText(vehicleName);

		if (tempObjects.getCondition().equalsIgnoreCase(""))
			txtCondition.setText("N/A");
		else
			txtCondition.setText(tempObjects.getCondition());

		if (tempObjects.getExteriorColor().equalsIgnoreCase(""))
			txtExtColor.setText("N/A");
		else
			txtExtColor.setText(tempObjects.getExteriorColor());

		if (tempObjects.getInteriorColor().equalsIgnoreCase(""))
			txtIntColor.setText("N/A");
		else
			txtIntColor.setText(tempObjects.getInteriorColor());

		if (tempObjects.getOptions().equalsIgnoreCase(""))
			txtOption.setText("N/A");
		else
			txtOption.setText(tempObjects.getOptions());

		if (tempObjects.getVIN().equalsIgnoreCase(""))
			txtVIN.setText("N/A");
		else
			txtVIN.setText(tempObjects.getVIN());

		if (tempObjects.getMiles().equalsIgnoreCase(""))
			txtOdometer.setText("N/A");
		else
			txtOdometer.setText(tempObjects.getMiles());

		// A non-empty image value is loaded with default_car as the error drawable. Both listener
		// methods return false, so Glide still applies the loaded or error image to the view
		// itself.
		if(!tempObjects.getVehicleImage().equalsIgnoreCase("")){
			Glide.with(context)
					.load(tempObjects.getVehicleImage())
					.error(R.drawable.default_car)
					.listener(new RequestListener<Drawable>() {
						@Override
						public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
							return false;
						}

						@Override
						public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
													   DataSource dataSource, boolean isFirstResource) {
							return false;
						}
					})
					.into(ivVehicle);
		} else {
			// Clearing cancels any pending load and removes the image left by the vehicle this
			// recycled row showed before.
			Glide.with(context).clear(ivVehicle);
		}


		// Reads arList at click time, so the Vehicle passed is whichever one is at this position
		// when tapped.
		ivEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					CustomerDetail.customerDetail.
							redirectAppraisalDetail(arList.get(position));

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		ivDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Only the vehicle's id is passed. This adapter's list is not changed here.
					CustomerDetail.customerDetail.
							deleteVehicle(arList.get(position).getVehicleId());

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogDetail(arList.get(position));

			}
		});

		return convertView;
	}

	/**
	 * Shows one vehicle's details in a Dialog. Unlike the row, the name here omits the trim and
	 * its emptiness check does not trim, while the VIN check does trim.
	 */
	public void dialogDetail(final Vehicle tempObject) {
		Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.customer_vehicle_detail_dialog);

		TextView txtVehicle = (TextView) dialog.findViewById(R.id.txtVehicle);

		TextView txtVIN = (TextView) dialog.findViewById(R.id.txtVIN);
		TextView txtOdometer = (TextView) dialog
				.findViewById(R.id.txtOdometer);
		TextView txtExtColor = (TextView) dialog
				.findViewById(R.id.txtExtColor);
		TextView txtIntColor = (TextView) dialog
				.findViewById(R.id.txtIntColor);
		TextView txtOptions = (TextView) dialog
				.findViewById(R.id.txtOptions);
		TextView txtCondition = (TextView) dialog
				.findViewById(R.id.txtCondition);
		TextView txtViewAppraisal = (TextView) dialog
				.findViewById(R.id.txtViewAppraisal);

		String vehicleName = tempObject.getYear();
		String make = "";
		try {
			make = tempObject.getMake();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!make.equalsIgnoreCase("")) {
			vehicleName = vehicleName + " " + make;
		}
		String model = "";
		try {
			model = tempObject.getModel();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!model.equalsIgnoreCase("")) {
			vehicleName = vehicleName + " " + model;
		}
		if (vehicleName.equalsIgnoreCase(""))
			txtVehicle.setText("N/A");
		else
			txtVehicle.setText(vehicleName);

		if (tempObject.getVIN().trim().equalsIgnoreCase(""))
			txtVIN.setText("N/A");
		else
			txtVIN.setText(tempObject.getVIN());

		if (tempObject.getMiles().equalsIgnoreCase(""))
			txtOdometer.setText("N/A");
		else
			txtOdometer.setText(tempObject.getMiles());

		if (tempObject.getExteriorColor().equalsIgnoreCase(""))
			txtExtColor.setText("N/A");
		else
			txtExtColor.setText(tempObject.getExteriorColor());

		if (tempObject.getInteriorColor().equalsIgnoreCase(""))
			txtIntColor.setText("N/A");
		else
			txtIntColor.setText(tempObject.getInteriorColor());

		if (tempObject.getOptions().equalsIgnoreCase(""))
			txtOptions.setText("N/A");
		else
			txtOptions.setText(tempObject.getOptions());

		if (tempObject.getCondition().equalsIgnoreCase(""))
			txtCondition.setText("N/A");
		else
			txtCondition.setText(tempObject.getCondition());

		if (tempObject.getCondition().equalsIgnoreCase(""))
			txtCondition.setText("N/A");
		else
			txtCondition.setText(tempObject.getCondition());

		// Dismisses the dialog before moving to appraisal detail for the same Vehicle.
		txtVIN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				CustomerDetail.customerDetail.
						redirectAppraisalDetail(tempObject);
			}
		});
		// Sets the width to 90% of the screen. The context cast to Activity is unguarded, so this
		// adapter needs an Activity context to open the dialog.
		dialog.getWindow().setLayout((int) (getScreenWidth(((Activity) context)) * .90),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.show();

	}



	public int getScreenWidth(Activity activityCalled) {
		Point size = new Point();
		// Width in pixels of the default display, as filled in by Display.getSize.
		activityCalled.getWindowManager().getDefaultDisplay().getSize(size);
		int width = size.x;
		return width;

	}
}
