/*
 * Lists service appointments from a JSON array and loads each row's equity from the server
 * asynchronously. Each row's child views are cached in a ViewHolder that is kept in the row's tag,
 * and the typefaces are loaded once in the constructor. Every bind writes the appointment id onto
 * the equity icon and calls GetEquity, which posts a "GetEquity" request through InteractiveApi.
 * The response shows or hides the icon and stores the equity string on it, but only if the holder
 * still shows the same position. A row click formats that stored equity, copies the appointment
 * fields into Global_Application statics, and starts ServiceAppointmentDetail for a result.
 */
package com.belbefen.dealerpeak.appointment.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import classes.Arguement;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appointment.ServiceAppointmentDetail;

import connectiondata.InteractiveApi;

import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceAppointmentAdapter extends BaseAdapter
{

	private JSONArray jsonArray;
	private final LayoutInflater inflator;
	private final Context ctx;
	/**
	 * Overwritten on every bind with the latest appointment id, so the id for a given row comes
	 * from its icon's plain tag and not from this field.
	 */
	String ServiceApptId;
	Display displaymertic;
	/**
	 * Reassigned on each getView call, while GetEquity receives the holder as an argument, so
	 * every pending response keeps its own row's holder.
	 */
	ViewHolder holder = null;
	Typeface faceBold, face;

	/**
	 * The context must be an Activity, because it is cast to reach the Application here and to
	 * start screens and network calls later.
	 */
	public ServiceAppointmentAdapter(Context ctx, JSONArray jsonArray)
	{

		this.jsonArray = jsonArray;
		this.ctx = ctx;
		inflator = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		global_app = (Global_Application) ((Activity) ctx).getApplication();

		Log.i("ServiceApptAdapter", jsonArray.length() + "  jsonArrayLendght");
		faceBold = Typeface.createFromAsset(ctx.getAssets(), Global_Application.ApplicationFontNexaBold);
		face = Typeface.createFromAsset(ctx.getAssets(), Global_Application.ApplicationFontTypeName);
	}

	@Override
	public int getCount()
	{
		return jsonArray.length();
	}

	@Override
	public JSONObject getItem(int position)
	{
		Log.i("Position====", "" + position);

		try
		{
			return jsonArray.getJSONObject(position);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		JSONObject selectedObject = new JSONObject();

		// A fresh holder is created on every call, but for a recycled row it is replaced below by
		// the one already stored in the row's tag.
		holder = new ViewHolder();

		try
		{
			selectedObject = jsonArray.getJSONObject(position);
			Log.i("Position==== getView ", new StringBuilder().append(position).append(" ").append(!(selectedObject instanceof JSONObject) ? selectedObject.toString() : JSONObjectInstrumentation.toString(selectedObject)).toString());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		// Typefaces are applied only when a row is inflated, because they stay set on the views
		// when the row is recycled.
		if (convertView == null)
		{
			convertView = inflator.inflate(R.layout.serviceappointment_row_layout, null);
			displaymertic = ((Activity) ctx).getWindowManager().getDefaultDisplay();

			holder.tvDueDateTitle = (TextView) convertView.findViewById(R.id.tvDueDateTitle_serviceappointmentlist);
			holder.tvCustomer = (TextView) convertView.findViewById(R.id.tvCustomer_serviceappointmentlist);
			holder.tvVehicleTitle = (TextView) convertView.findViewById(R.id.tvVehicleTitle_serviceappointmentlist);
			holder.tvVehicle = (TextView) convertView.findViewById(R.id.tvVehicle_serviceappointmentlist);
			holder.tvDueDate = (TextView) convertView.findViewById(R.id.tvDueDate_serviceappointmentlist);

			holder.tvDueDateTitle.setTypeface(faceBold);
			holder.tvCustomer.setTypeface(faceBold);
			holder.tvVehicleTitle.setTypeface(faceBold);
			holder.tvVehicle.setTypeface(face);
			holder.tvDueDate.setTypeface(face);

			holder.ivEquity = (ImageView) convertView.findViewById(R.id.ivEquity_serviceappointmentlist);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		try
		{
			// Both names are upper-cased with the default locale, so "first" and "last" display as
			// "FIRST LAST".
			holder.tvCustomer.setText(jsonArray.getJSONObject(position).getString("CustomerFirstName").toUpperCase() + " " + jsonArray.getJSONObject(position).getString("CustomerLastName").toUpperCase());
			holder.tvVehicle.setText(jsonArray.getJSONObject(position).getString("VehicleYear") + " " + jsonArray.getJSONObject(position).getString("VehicleMake") + " " + jsonArray.getJSONObject(position).getString("VehicleModel"));
			holder.tvDueDate.setText(jsonArray.getJSONObject(position).getString("DueDate"));
			ServiceApptId = jsonArray.getJSONObject(position).getString("ServiceAppointmentId");
			// GetEquity reads this plain tag and sends it as importedServiceAppointmentId, so the
			// tag must be set before the call.
			holder.ivEquity.setTag(ServiceApptId);
			// Records which position this holder now shows; the network callback compares it with
			// the position it was started for.
			holder.position = position;
			// String resource ids serve as tag keys. Clearing the equity key ensures that a
			// recycled icon does not hand the previous row's equity to the click handler before
			// the new response arrives.
			holder.ivEquity.setTag(R.string.index, position);
			holder.ivEquity.setTag(R.string.label_equity, null);

			// A request is sent on every bind, including each time the same position scrolls back
			// into view.
			GetEquity(holder.ivEquity, position, holder);

			holder.llMain = (LinearLayout) convertView.findViewById(R.id.llMain_serviceappointmentlist);
			holder.llMain.setTag(selectedObject);
			holder.llMain.setBackgroundColor(Color.rgb(255, 255, 255));
			holder.llMain.setBackground(ctx.getResources().getDrawable(R.drawable.tablerow_behaviour_drawble));
			holder.llMain.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					JSONObject _obj = (JSONObject) ((LinearLayout) v).getTag();
					// The icon is looked up inside the clicked row, so the equity comes from that
					// row's own tag.
					ImageView ivEquity = (ImageView) v.findViewById(R.id.ivEquity_serviceappointmentlist);
					try
					{
						// A tag of "1234.5" becomes "1234.50", and Locale.US fixes the decimal
						// point. When the tag is null, because no response has arrived or
						// EquityImage was not "1", parseFloat throws and the equity is set to "".
						Global_Application.setServiceApptEquity(String.format(Locale.US, "%.2f", Float.parseFloat((String)ivEquity.getTag(R.string.label_equity))));
					}
					catch(Exception e)
					{
						Global_Application.setServiceApptEquity("");
						Log.v("TAG","Can not find equity");
						e.printStackTrace();
					}
					
					try
					{
						// As in the equity step, a missing key stops the copying partway, but the
						// detail screen still opens.
						Global_Application.setServiceApptId(_obj.getString("ServiceAppointmentId"));
						Global_Application.setServiceApptCustomer(_obj.getString("CustomerFirstName") + " " + _obj.getString("CustomerLastName"));
						Global_Application.setServiceApptHomePhone(_obj.getString("HomePhone"));
						Global_Application.setServiceApptVehicleYear(_obj.getString("VehicleYear"));
						Global_Application.setServiceApptVehicleMake(_obj.getString("VehicleMake"));
						Global_Application.setServiceApptVehicleModel(_obj.getString("VehicleModel"));
						Global_Application.setServiceApptDueDate(_obj.getString("DueDate"));
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
					// Request code 511 identifies this screen's result in the hosting activity's
					// onActivityResult.
					Intent in = new Intent(ctx, ServiceAppointmentDetail.class);
					((Activity) ctx).startActivityForResult(in, 511);
					((Activity) ctx).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				}
			});

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Caches a row's child views, plus the position the row was last bound to, so that recycling
	 * skips findViewById and stale responses can be detected.
	 */
	public class ViewHolder
	{
		int position;
		TextView tvDueDateTitle, tvCustomer, tvVehicleTitle, tvVehicle, tvDueDate;
		LinearLayout llMain;
		ImageView ivEquity;
	}

	/**
	 * Sends the rooftop id from Global_Application and the appointment id taken from the icon's
	 * plain tag. The callback captures the icon, the position and the holder, so it can check
	 * whether the row still shows that position when the answer arrives.
	 */
	public void GetEquity(final ImageView ivEquity, final int currentPosition, final ViewHolder mainHolder)
	{
		try
		{

			ArrayList<Arguement> arrlstPostValues = new ArrayList<Arguement>();

			Arguement arrgNew = new Arguement("rooftopID", String.valueOf(Global_Application.getRoofTopId()));

			Arguement arrgNew2 = new Arguement("importedServiceAppointmentId", ivEquity.getTag().toString());

			arrlstPostValues.add(arrgNew);
			arrlstPostValues.add(arrgNew2);

			InteractiveApi.CallMethod((Activity) ctx, "GetEquity", arrlstPostValues, new InteractiveApi.responseCallBack()
			{

				@Override
				public void onSuccess(String strResponse)
				{

					// A null or empty response is ignored, and the icon keeps its current
					// visibility.
					if (strResponse != null && !strResponse.equals(""))
					{
						try
						{
							JSONObject json = new JSONObject(strResponse);

							// Only ResponseCode "1" is handled, and only the first element of
							// GetServiceAppointments is read.
							if (json.getString("ResponseCode").equals("1"))
							{
								final JSONArray appointments = json.getJSONArray("GetServiceAppointments");
								Log.i("GetServiceAppointments", strResponse);

								// The image globals are written by every response, including those for
								// rows recycled since, so the last response to arrive wins.
								String equity = appointments.getJSONObject(0).getString("Equity");
								Global_Application.setServiceApptEquityImage(appointments.getJSONObject(0).getString("EquityImage"));
								Global_Application.setServiceApptEmailImage(appointments.getJSONObject(0).getString("EmailImage"));

								// The row may have been recycled for another position while the request was running
								if(mainHolder.position == currentPosition)
								{
									// A null EquityImage or a value of "0" hides the icon, and "1"
									// shows it. Any other value leaves the visibility as it was
									// and stores no equity.
									if (!appointments.getJSONObject(0).isNull("EquityImage"))
									{
										if (appointments.getJSONObject(0).getString("EquityImage").equalsIgnoreCase("0"))
											ivEquity.setVisibility(View.GONE);
										else if (appointments.getJSONObject(0).getString("EquityImage").equalsIgnoreCase("1"))
										{
											ivEquity.setVisibility(View.VISIBLE);
											// This stores the equity read above on the icon,
											// and the row click handler reads it from there.
											ivEquity.setTag(R.string.label_equity , equity);
										}
									}
									else
										ivEquity.setVisibility(View.GONE);
								}
								else
									Log.e("TAG","Image got recycled");
							}
						}
						catch (Exception e)
						{
							// Any failure here, such as an empty appointments array or a missing
							// key, is printed and leaves the row unchanged.
							e.printStackTrace();
						}
					}
				}

				// A failed request does nothing, so the icon keeps whatever state the row had
				// before.
				@Override
				public void onFailure(String strResponse)
				{

				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	Global_Application global_app;
}
