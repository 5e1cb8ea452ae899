/*
 * Binds exchange activity entries, given as JSON objects, into list view rows. A ViewHolder is
 * kept in each row's tag, so recycled rows skip the view lookups. Each bind sets the customer or
 * company name, an activity-type icon, an answered marker with the completer's initials, a
 * timestamp, and a content line chosen from the note or the description. When the entry's
 * no-response date is later than its activity date, the row shows a no-reply line and that date's
 * formatted text instead. Each row's ignore area sends the row's customer and position back to the
 * hosting NewExchangeActivity.
 */
package com.belbefen.dealerpeak.exchange.exchange_new.adapter;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.customer.CustomerDetail;
import com.belbefen.dealerpeak.exchange.exchange_new.NewExchangeActivity;
import com.belbefen.dealerpeak.exchange.exchange_new.swipeview.ViewBinderHelper;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.Global_Application;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class ExchangesAdapter extends BaseAdapter{

	/**
	 * Set by casting the constructor's context, so this adapter can only be built from a
	 * NewExchangeActivity.
	 */
	NewExchangeActivity converseActivity;

	ArrayList<JSONObject> list;
	Context context;
	LayoutInflater inflater;


	/**
	 * Two timestamp patterns, one without and one with milliseconds. getUTCDate picks between them
	 * by whether the input contains a dot.
	 */
	public static String TIME_FORMATE1 = "yyyy-MM-dd'T'HH:mm:ss";
	public static String TIME_FORMATE = "yyyy-MM-dd'T'HH:mm:ss.SSS";
	private ViewBinderHelper binderHelper;

	public ExchangesAdapter(Context converficationActivity,
			ArrayList<JSONObject> all_pereferedlist) {
		super();
		context = converficationActivity;
		this.list = all_pereferedlist;
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.converseActivity = (NewExchangeActivity) converficationActivity;

		binderHelper=new ViewBinderHelper();
	}

	/**
	 * Swaps in a new list and redraws. The ignore listener reads list when it is clicked, so it
	 * sees whichever list is current at that moment.
	 */
	public void refreshAdapter(ArrayList<JSONObject> arrayList)
	{
		this.list=arrayList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// An out-of-range position is caught and yields null.
		try {
			return list.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	/**
	 * Holds a row's looked-up views. One is created per inflated row and stored in that row's tag.
	 */
	public static class ViewHolder{
		TextView txtName,txtContent,txtTime, txtInitialsName;
		ImageView iv_Images, iv_sms;
		LinearLayout llAnswered, llRootview;

		View ignore_layout, frontView;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {


		JSONObject obj;
		try {
			// If the position is out of range, obj stays null and every lookup below receives
			// null.
			obj = list.get(position);
		} catch (Exception e) {
			e.printStackTrace();
			obj = null;
		}
		ViewHolder holder;
		if(convertView==null) {
			convertView = inflater.inflate(R.layout.exchange_list_item, null);
			holder = new ViewHolder();
			holder.txtName=(TextView)convertView.findViewById(R.id.txtName);
			holder.txtTime=(TextView)convertView.findViewById(R.id.txtTime);
			holder.iv_sms=(ImageView)convertView.findViewById(R.id.iv_sms);
			holder.iv_Images=(ImageView)convertView.findViewById(R.id.iv_Images);
			holder.txtInitialsName=(TextView)convertView.findViewById(R.id.txtInitialsName);
			holder.txtContent=(TextView)convertView.findViewById(R.id.txtContent);
			holder.llAnswered=(LinearLayout)convertView.findViewById(R.id.llAnswered);
			holder.llRootview = (LinearLayout)convertView.findViewById(R.id.llRootview);

			holder.frontView=convertView.findViewById(R.id.front_layout);
			holder.ignore_layout = convertView.findViewById(R.id.ignore_layout);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Reset first because a recycled row may still show the image marker from another entry.
		holder.iv_Images.setVisibility(View.GONE);

		if(DeskingUtils.GetJSONValue(obj, "isBusiness").equalsIgnoreCase("true")) {
			holder.txtName.setText(DeskingUtils.GetJSONValue(obj, "companyName"));
		} else {
			holder.txtName.setText(DeskingUtils.GetJSONValue(obj,"customerName"));
		}

		// The icon lookup has its own try, so a failure there still lets the rest of the row be
		// bound.
		try {
			holder.iv_sms.setImageResource(CustomerDetail.getImageActivity(DeskingUtils.GetJSONValue(obj, "activityTypeValue")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// INVISIBLE rather than GONE keeps the marker's space, so answered and unanswered rows
		// keep the same layout.
		if (DeskingUtils.GetJSONValue(obj, "status").equalsIgnoreCase("Answered")) {
			holder.llAnswered.setVisibility(View.INVISIBLE);
		} else {
			holder.llAnswered.setVisibility(View.VISIBLE);
		}

		if (DeskingUtils.GetJSONValue(obj, "status").equalsIgnoreCase("Answered")) {
			String initialsName = "";

			if(!DeskingUtils.GetJSONValue(obj, "completedBy").equalsIgnoreCase("")) {
				// The regex keeps the first letter of the first word and of the last word, so "aa
				// bb cc" becomes "AC". A single word does not match and stays whole in upper case,
				// and the length filter caps the shown text at two characters.
				initialsName = DeskingUtils.GetJSONValue(obj, "completedBy").replaceAll("^\\s*([a-zA-Z]).*\\s+([a-zA-Z])\\S*$", "$1$2").toUpperCase();
				holder.txtInitialsName.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
			} else {
				// With no completer the row shows N/A, so the filter is widened to three
				// characters.
				initialsName = "N/A";
				holder.txtInitialsName.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
			}

			if (initialsName.equalsIgnoreCase("")) {
				holder.txtInitialsName.setVisibility(View.INVISIBLE);
			} else {
				holder.txtInitialsName.setVisibility(View.VISIBLE);
				holder.txtInitialsName.setText(initialsName);
			}
			holder.iv_sms.setVisibility(View.VISIBLE);

		} else {
			holder.txtInitialsName.setVisibility(View.INVISIBLE);
		}

		// A new listener is set on every bind, so the captured position always matches the entry
		// now in this row.
		holder.ignore_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NewExchangeActivity exchangeActivity = ((NewExchangeActivity) context);
				try {
					exchangeActivity.getIgnoreMsg(DeskingUtils.GetJSONValue(list.get(position), "customerID"), position);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		holder.txtTime.setText(DeskingUtils.GetJSONValue(obj,"activityDateFormat"));

		String noteContent = DeskingUtils.GetJSONValue(obj, "noteContent");
		String descrptn = DeskingUtils.GetJSONValue(obj, "description");

		// A note containing the API host shows the description. A note containing /s3/ shows the
		// word Images plus the image marker. Any other note shows itself, and an empty note falls
		// back to the description.
		if(!noteContent.equalsIgnoreCase("")) {

			if(noteContent.contains("api.twilio.com")) {
				holder.txtContent.setText(descrptn);
				holder.iv_Images.setVisibility(View.GONE);
			} else if(noteContent.contains("/s3/")) {
				holder.txtContent.setText("Images");
				holder.iv_Images.setVisibility(View.VISIBLE);
			} else {
				holder.txtContent.setText(noteContent);
				holder.iv_Images.setVisibility(View.GONE);
			}

		} else {
			holder.txtContent.setText(descrptn);
			holder.iv_Images.setVisibility(View.GONE);
		}

		String activityDate = DeskingUtils.GetJSONValue(obj,"activityDate");
		String noResponseNeeded = DeskingUtils.GetJSONValue(obj,"noResponseNeeded");

		// Both dates must be present. When the no-response date is strictly later, the no-reply
		// line replaces the content and time set above.
		if(!activityDate.equalsIgnoreCase("") && !noResponseNeeded.equalsIgnoreCase("")) {

			Date input_date = getUTCDate(activityDate);
			Date noResponseNeededDate = getUTCDate(noResponseNeeded);

			if (noResponseNeededDate.after(input_date)) {
				String completedBy = DeskingUtils.GetJSONValue(obj,"completedBy");
				String responseNeededDateFormat = DeskingUtils.GetJSONValue(obj,"noResponseNeededFormat");

				holder.txtContent.setText("No Reply Needed - " + completedBy);
				holder.txtTime.setText(responseNeededDateFormat);
				holder.iv_Images.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	/**
	 * Parses a timestamp in the app's standard timezone. An unknown zone name makes TimeZone fall
	 * back to GMT, and a parse failure returns the current time taken on entry.
	 */
	private Date getUTCDate(String input) {
		Date date = new Date();

		try {
			SimpleDateFormat format;

			// For example, an input ending in ":05.250" is parsed with TIME_FORMATE and one ending
			// in ":05" with TIME_FORMATE1.
			if(!input.contains(".")) {
				format = new SimpleDateFormat(TIME_FORMATE1, Locale.US);
			} else {
				format = new SimpleDateFormat(TIME_FORMATE, Locale.US);
			}

			String timezoneName = Global_Application.getTimezoneStandardName();
			TimeZone timezone = TimeZone.getTimeZone(timezoneName);
			format.setTimeZone(timezone);

			date = format.parse(input);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return date;
	}

}
