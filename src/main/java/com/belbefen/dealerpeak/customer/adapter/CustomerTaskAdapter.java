/*
 * Binds a JSONArray of customer tasks to list rows and shows a detail dialog for completed ones.
 * Each task's status icon is tinted by one rule: green if it has a completion date, otherwise
 * reddish when due today or earlier, and gray when due later. isTodayDate and isBeforeToday parse
 * the DateDue string with TIME_FORMATE in the application's standard time zone, and getView and
 * dialogDetail both use them. Row taps and the more-icon hand work back to CustomerDetail, through
 * the context cast and through the static customerDetail instance. refresh swaps the backing array
 * and redraws.
 */
package com.belbefen.dealerpeak.customer.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.customer.CustomerDetail;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.Global_Application;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerTaskAdapter extends BaseAdapter {
	/**
	 * Used to inflate rows and read colors, and cast to CustomerDetail on row taps and to Activity
	 * when sizing the dialog.
	 */
	Context context;
	JSONArray arList;
	public int selected = 0;
	/**
	 * Pattern used with Locale.US to parse DateDue. hh is the 12-hour hour field with no AM/PM
	 * marker.
	 */
	public static String TIME_FORMATE = "MM/dd/yyyy hh:mm";

	public CustomerTaskAdapter(JSONArray arList, Context context) {

		this.context = context;
		this.arList = arList;
	}

	/**
	 * Replaces the array reference rather than merging. notifyDataSetChanged makes the list call
	 * getCount and getView again against the new array.
	 */
	public void refresh(JSONArray ar) {
		this.arList = ar;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return arList.length();
	}

	@Override
	public Object getItem(int position) {
		// Returns null when the entry is missing or not an object, because the JSONException is
		// caught here.
		Object obj = null;
		try {
			obj = arList.getJSONObject(position);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return obj;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so callers must identify rows by position.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is. Every view below is reset on each bind, so text and
		// visibility from its previous task do not linger.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.customer_detail_task_row,
					null);
		}
		TextView txtDate = (TextView) convertView.findViewById(R.id.txtDate);
		TextView txtActivityType = (TextView) convertView
				.findViewById(R.id.txtActivityType);
		TextView txtUser = (TextView) convertView.findViewById(R.id.txtUser);

		ImageView ivMore = (ImageView) convertView.findViewById(R.id.ivMore);


		// Stays null if the entry at this position is not a JSON object.
		JSONObject tempObject = null;
		try {
			tempObject = arList.getJSONObject(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ImageView ivStatusIcon = (ImageView) convertView
				.findViewById(R.id.ivStatusIcon);

		// An empty DateCompleted marks the task as still open.
		String date=DeskingUtils.GetJSONValue(tempObject, "DateDue");
		String completeDate=DeskingUtils.GetJSONValue(tempObject, "DateCompleted");

		// Completed tasks are green, due today or overdue are reddish, future ones gray
		if(!TextUtils.isEmpty(completeDate)){
			ivStatusIcon.setImageResource(R.drawable.ic_time_line_red);
			try
			{
				ivStatusIcon.setColorFilter(context.getResources().getColor(R.color.green_light), PorterDuff.Mode.SRC_IN);
			}catch (Exception e)
			{
				e.printStackTrace();
			}

			// INVISIBLE rather than GONE, so the icon's space stays in the layout.
			ivMore.setVisibility(View.INVISIBLE);
		}else {
			// An unparseable or empty DateDue counts as today: isTodayDate leaves its Date at the
			// current time, so an empty DateDue takes this reddish branch.
			if(isTodayDate(date)){
				ivStatusIcon.setImageResource(R.drawable.ic_time_line_gray);
				try
				{
					ivStatusIcon.setColorFilter(context.getResources().getColor(R.color.reddish), PorterDuff.Mode.SRC_IN);
				}catch (Exception e)
				{
					e.printStackTrace();
				}

				ivMore.setVisibility(View.VISIBLE);
			}else if(isBeforeToday(date)){
				ivStatusIcon.setImageResource(R.drawable.ic_time_line_red);
				try
				{
					ivStatusIcon.setColorFilter(context.getResources().getColor(R.color.reddish), PorterDuff.Mode.SRC_IN);
				}catch (Exception e)
				{
					e.printStackTrace();
				}

				ivMore.setVisibility(View.VISIBLE);
			}else{
				ivStatusIcon.setImageResource(R.drawable.ic_time_line_gray);
				try
				{
					ivStatusIcon.setColorFilter(context.getResources().getColor(R.color.gray5), PorterDuff.Mode.SRC_IN);
				}catch (Exception e)
				{
					e.printStackTrace();
				}

				ivMore.setVisibility(View.VISIBLE);
			}
		}

		// The row shows only the text before the first space, so a value of the form "MM/dd/yyyy
		// hh:mm" displays as just "MM/dd/yyyy".
		if (DeskingUtils.GetJSONValue(tempObject, "DateDue")
				.equalsIgnoreCase(""))
			txtDate.setText("N/A");
		else
			txtDate.setText(DeskingUtils.GetJSONValue(tempObject, "DateDue").split(" ")[0]);

		if (DeskingUtils.GetJSONValue(tempObject, "DescriptionType")
				.equalsIgnoreCase(""))
			txtActivityType.setText("N/A");
		else
			txtActivityType.setText(DeskingUtils.GetJSONValue(tempObject,
					"DescriptionType"));

		// Description fills the row's txtUser, whereas the dialog puts AssignedDealerUser in
		// txtUser and Description in its notes.
		if (DeskingUtils.GetJSONValue(tempObject, "Description")
				.equalsIgnoreCase(""))
			txtUser.setText("N/A");
		else
			txtUser.setText(DeskingUtils.GetJSONValue(tempObject,
						"Description"));

		// The listener is reattached on every bind and rereads arList at click time, so after
		// refresh it acts on whatever task now sits at this position.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try{
					if(!TextUtils.isEmpty(DeskingUtils.GetJSONValue(arList.getJSONObject(position),
							"DateCompleted"))){
						dialogDetail(arList.getJSONObject(position));
					}else {
						try {

							// If the context is not a CustomerDetail, the cast throws and the
							// exception is caught, so the tap does nothing.
							CustomerDetail activity = (CustomerDetail) context;
							activity.markTaskAsComplete();

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// A final copy is needed so the anonymous listener can capture it. Unlike the row
		// listener, this one passes the object as it was when bound.
		final JSONObject finalTempObject = tempObject;
		ivMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomerDetail.customerDetail.getTaskOptionMenu(ivMore, finalTempObject);
			}
		});

		return convertView;
	}

	/**
	 * Fills a Dialog with a task's full DateDue including the time, DescriptionType,
	 * AssignedDealerUser, Description as notes and LastContact, each falling back to "N/A". The
	 * icon tint uses the same rules as the row. From getView it is reached only for tasks whose
	 * DateCompleted is non-empty.
	 */
	public void dialogDetail(JSONObject tempObject) {
		Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.customer_task_dialog);

		TextView txtActivityType = (TextView) dialog
				.findViewById(R.id.txtActivityType);
		TextView txtDate = (TextView) dialog.findViewById(R.id.txtDate);
		TextView txtLastActivity = (TextView) dialog
				.findViewById(R.id.txtLastActivity);
		TextView txtUser = (TextView) dialog.findViewById(R.id.txtUser);
		TextView txtNotes = (TextView) dialog.findViewById(R.id.txtNotes);


		ImageView ivActivityType = (ImageView) dialog.findViewById(R.id.ivActivityType);

		String date=DeskingUtils.GetJSONValue(tempObject, "DateDue");
		String completeDate=DeskingUtils.GetJSONValue(tempObject, "DateCompleted");

		if(!TextUtils.isEmpty(completeDate)){
			ivActivityType.setImageResource(R.drawable.ic_time_line_red);
			try
			{
				ivActivityType.setColorFilter(context.getResources().getColor(R.color.green_light), PorterDuff.Mode.SRC_IN);
			}catch (Exception e)
			{
				e.printStackTrace();
			}

		}else {
			if(isTodayDate(date)){
				ivActivityType.setImageResource(R.drawable.ic_time_line_gray);
				try
				{
					ivActivityType.setColorFilter(context.getResources().getColor(R.color.reddish), PorterDuff.Mode.SRC_IN);
				}catch (Exception e)
				{
					e.printStackTrace();
				}


			}else if(isBeforeToday(date)){
				ivActivityType.setImageResource(R.drawable.ic_time_line_red);
				try
				{
					ivActivityType.setColorFilter(context.getResources().getColor(R.color.reddish), PorterDuff.Mode.SRC_IN);
				}catch (Exception e)
				{
					e.printStackTrace();
				}


			}else{
				ivActivityType.setImageResource(R.drawable.ic_time_line_gray);
				try
				{
					ivActivityType.setColorFilter(context.getResources().getColor(R.color.gray5), PorterDuff.Mode.SRC_IN);
				}catch (Exception e)
				{
					e.printStackTrace();
				}

			}
		}

		if (DeskingUtils.GetJSONValue(tempObject, "DateDue").equalsIgnoreCase(""))
			txtDate.setText("N/A");
		else
			txtDate.setText(DeskingUtils.GetJSONValue(tempObject, "DateDue"));

		// Only this field is trimmed, so a whitespace-only DescriptionType shows "N/A".
		if (DeskingUtils.GetJSONValue(tempObject,
				"DescriptionType").trim().equalsIgnoreCase(""))
			txtActivityType.setText("N/A");
		else
			txtActivityType.setText(DeskingUtils.GetJSONValue(tempObject,
					"DescriptionType"));

		if (DeskingUtils.GetJSONValue(tempObject,
				"AssignedDealerUser").equalsIgnoreCase(""))
			txtUser.setText("N/A");
		else
			txtUser.setText(DeskingUtils.GetJSONValue(tempObject,
					"AssignedDealerUser"));

		if (DeskingUtils.GetJSONValue(tempObject, "Description")
				.equalsIgnoreCase(""))
			txtNotes.setText("N/A");
		else
			txtNotes.setText(DeskingUtils.GetJSONValue(tempObject,
					"Description"));

		if (DeskingUtils.GetJSONValue(tempObject, "LastContact")
				.equalsIgnoreCase(""))
			txtLastActivity.setText("N/A");
		else
			txtLastActivity.setText(DeskingUtils.GetJSONValue(tempObject,
					"LastContact"));

		// Sets the width to 90% of the screen, for example 1080 px × 0.90 = 972 px. The cast to
		// Activity here is not guarded.
		dialog.getWindow().setLayout((int) (getScreenWidth(((Activity) context)) * .90),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.show();

	}



	public int getScreenWidth(Activity activityCalled) {
		Point size = new Point();
		// Width in pixels of the default display, as reported by Display.getSize.
		activityCalled.getWindowManager().getDefaultDisplay().getSize(size);
		int width = size.x;
		return width;

	}

	private boolean isTodayDate(String dateString) {
		Date d = new Date();

		try {
			SimpleDateFormat formatter = new SimpleDateFormat(TIME_FORMATE, Locale.US);
			formatter.setTimeZone(TimeZone.getTimeZone(Global_Application.getTimezoneStandardName()));
			// On a parse failure d keeps the current time, so the method returns true.
			d = formatter.parse(dateString);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (DateUtils.isToday(d.getTime())) {
			return true;
		} else {
			return false;
		}

	}

	boolean isBeforeToday(String dateString){
		Date d = new Date();

		try {
			SimpleDateFormat formatter = new SimpleDateFormat(TIME_FORMATE, Locale.US);
			formatter.setTimeZone(TimeZone.getTimeZone(Global_Application.getTimezoneStandardName()));
			// On a parse failure d keeps the current time, which is not before the start of today,
			// so the method returns false.
			d = formatter.parse(dateString);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Start of the current day
		Date with0time=new Date();
		with0time.setHours(0);
		with0time.setMinutes(0);
		with0time.setSeconds(0);

		// A task due at any time yesterday gives true. Any time today or later gives false, which
		// is why the caller checks isTodayDate first.
		return d.before(with0time);
	}

}
