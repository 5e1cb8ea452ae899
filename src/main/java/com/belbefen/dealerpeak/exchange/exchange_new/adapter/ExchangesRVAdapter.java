/*
 * Binds the same exchange activity entries through a RecyclerView, creating one ViewHolder per
 * inflated row. onBindViewHolder fills it with the name, activity icon, answered initials, time
 * and content line. A tap on a row passes its current adapter position to NewExchangeActivity.
 * pendingRemoval marks an entry, rebinds its row, and posts a task that deletes the entry three
 * seconds later from wherever it then sits in the list. The list, the pending entries and the map
 * of posted tasks are shared by these methods, and the posted tasks run on the thread that built
 * the adapter.
 */
package com.belbefen.dealerpeak.exchange.exchange_new.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.customer.CustomerDetail;
import com.belbefen.dealerpeak.exchange.exchange_new.NewExchangeActivity;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.Global_Application;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class ExchangesRVAdapter extends RecyclerView.Adapter<ExchangesRVAdapter.ViewHolder> {

	/**
	 * Cast from the constructor's context; the row click listener calls into it.
	 */
	NewExchangeActivity converseActivity;

	ArrayList<JSONObject> list;
	/**
	 * Entries marked by pendingRemoval. contains uses equals, which JSONObject inherits from
	 * Object, so entries match by identity.
	 */
	ArrayList<JSONObject> itemsPendingRemoval=new ArrayList<>();


	Context context;
	/**
	 * Delay in milliseconds before a marked entry is removed.
	 */
	private static final int PENDING_REMOVAL_TIMEOUT = 3000;
	/**
	 * Built with no looper argument, so it posts to the looper of the thread that created the
	 * adapter.
	 */
	private Handler handler = new Handler();
	boolean undoOn;
	/**
	 * Each pending entry's posted removal task, keyed by the entry object.
	 */
	HashMap<JSONObject, Runnable> pendingRunnables = new HashMap<>();

	public ExchangesRVAdapter(Context converficationActivity, ArrayList<JSONObject> all_pereferedlist) {
		super();
		context = converficationActivity;
		this.list = all_pereferedlist;

		this.converseActivity = (NewExchangeActivity) converficationActivity;

	}


	/**
	 * Replaces the list reference and redraws all rows. Posted removal tasks then search the new
	 * list for their entry.
	 */
	public void refreshAdapter(ArrayList<JSONObject> arrayList)
	{

		this.list = arrayList;
		notifyDataSetChanged();
	}



	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// Inflating with the parent and attachToRoot false gives the row its layout params without
		// adding it to the parent.
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.exchange_list_item, parent, false);

		return new ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, final int position) {

		JSONObject obj = null;

		try {
			// If the position is out of range, obj stays null and the lookups below receive null.
			obj = list.get(position);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		viewHolder.iv_Images.setVisibility(View.GONE);

		if(DeskingUtils.GetJSONValue(obj, "isBusiness").equalsIgnoreCase("true")) {
			viewHolder.txtName.setText(DeskingUtils.GetJSONValue(obj, "companyName"));
		} else {
			viewHolder.txtName.setText(DeskingUtils.GetJSONValue(obj,"customerName"));
		}

		try {
			viewHolder.iv_sms.setImageResource(CustomerDetail.getImageActivity(DeskingUtils.GetJSONValue(obj,
					"activityTypeValue")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (DeskingUtils.GetJSONValue(obj,"status").equalsIgnoreCase("Answered")) {

			viewHolder.llAnswered.setVisibility(View.INVISIBLE);

		} else {
			viewHolder.llAnswered.setVisibility(View.VISIBLE);
		}

		if (DeskingUtils.GetJSONValue(obj,"status").equalsIgnoreCase("Answered")) {

			String initialsName = "";

			if(!DeskingUtils.GetJSONValue(obj,"completedBy").equalsIgnoreCase("")) {
				// For example, "aa bb cc" gives "AC". A one-word name stays whole and upper-cased,
				// and the two-character filter bounds what is shown.
				initialsName = DeskingUtils.GetJSONValue(obj,"completedBy").replaceAll("^\\s*([a-zA-Z]).*\\s+([a-zA-Z])\\S*$", "$1$2").toUpperCase();
				viewHolder.txtInitialsName.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
			} else {
				initialsName = "N/A";
				viewHolder.txtInitialsName.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
			}

			if (initialsName.equalsIgnoreCase("")) {
				viewHolder.txtInitialsName.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.txtInitialsName.setVisibility(View.VISIBLE);
				viewHolder.txtInitialsName.setText(initialsName);
			}

			viewHolder.iv_sms.setVisibility(View.VISIBLE);
		} else {
			viewHolder.txtInitialsName.setVisibility(View.INVISIBLE);
		}

		viewHolder.txtTime.setText(DeskingUtils.GetJSONValue(obj,"activityDateFormat"));

		String noteContent = DeskingUtils.GetJSONValue(obj,"noteContent");
		String descrptn = DeskingUtils.GetJSONValue(obj,"description");

		if(!noteContent.equalsIgnoreCase("")) {

			if(noteContent.contains("api.twilio.com")) {
				viewHolder.txtContent.setText(descrptn);
				viewHolder.iv_Images.setVisibility(View.GONE);
			} else if(noteContent.contains("/s3/")) {
				viewHolder.txtContent.setText("Images");
				viewHolder.iv_Images.setVisibility(View.VISIBLE);
			} else {
				viewHolder.txtContent.setText(noteContent);
				viewHolder.iv_Images.setVisibility(View.GONE);
			}

		} else {
			viewHolder.txtContent.setText(descrptn);
			viewHolder.iv_Images.setVisibility(View.GONE);
		}

		String activityDate = DeskingUtils.GetJSONValue(obj,"activityDate");
		String noResponseNeeded = DeskingUtils.GetJSONValue(obj,"noResponseNeeded");

		// If either date is missing, the row keeps the content and time set above.
		if(!activityDate.equalsIgnoreCase("") && !noResponseNeeded.equalsIgnoreCase("")) {

			Date input_date = getUTCDate(activityDate);
			Date noResponseNeededDate = getUTCDate(noResponseNeeded);

			// after is strict, so equal timestamps keep the normal content.
			if (noResponseNeededDate.after(input_date)) {
				String completedBy = DeskingUtils.GetJSONValue(obj,"completedBy");
				String responseNeededDateFormat = DeskingUtils.GetJSONValue(obj,"noResponseNeededFormat");

				viewHolder.txtContent.setText("No Reply Needed - " + completedBy);
				viewHolder.txtTime.setText(responseNeededDateFormat);
				viewHolder.iv_Images.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}


	/**
	 * An inner (non-static) class, so its click listener can reach converseActivity.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {

		TextView txtName,txtContent,txtTime, txtInitialsName;
		ImageView iv_Images, iv_sms;
		LinearLayout llAnswered;


		LinearLayout llRootview;
		/**
		 * Public so code outside the adapter can reach the row's foreground and background layers.
		 */
		public RelativeLayout viewBackground, viewForeground;

		public ViewHolder(View itemView) {
			super(itemView);

			txtName=(TextView)itemView.findViewById(R.id.txtName);
			txtTime=(TextView)itemView.findViewById(R.id.txtTime);
			iv_sms=(ImageView)itemView.findViewById(R.id.iv_sms);
			iv_Images=(ImageView)itemView.findViewById(R.id.iv_Images);
			txtInitialsName=(TextView)itemView.findViewById(R.id.txtInitialsName);
			txtContent=(TextView)itemView.findViewById(R.id.txtContent);
			llAnswered=(LinearLayout)itemView.findViewById(R.id.llAnswered);
			llRootview = (LinearLayout)itemView.findViewById(R.id.llRootview);

			viewForeground = (RelativeLayout) itemView.findViewById(R.id.front_layout);
			viewBackground = (RelativeLayout) itemView.findViewById(R.id.viewBackground);

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The position is read at tap time, so it follows inserts and removals. It is
					// NO_POSITION (-1) if the row is no longer bound.
					converseActivity.redirecToDetails(getAdapterPosition());
				}
			});
		}
	}

	/**
	 * Uses the millisecond pattern when the input contains a dot, and parses in the app's standard
	 * timezone. A parse failure returns the time taken on entry.
	 */
	private Date getUTCDate(String input) {
		Date date = new Date();

		try {
			SimpleDateFormat format;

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

	/**
	 * Shared, non-final patterns read by getUTCDate.
	 */
	public static String TIME_FORMATE1 = "yyyy-MM-dd'T'HH:mm:ss";
	public static String TIME_FORMATE = "yyyy-MM-dd'T'HH:mm:ss.SSS";
	int lastInsertedIndex;

	public void setUndoOn(boolean undoOn) {
		this.undoOn = undoOn;
	}
	public boolean isUndoOn() {
		return undoOn;
	}

	/**
	 * Marking is idempotent: a second call for an entry that is already pending posts no second
	 * task.
	 */
	public void pendingRemoval(int position) {
		final JSONObject item = list.get(position);
		if (!itemsPendingRemoval.contains(item)) {
			itemsPendingRemoval.add(item);
			notifyItemChanged(position);
			// let's create, store and post a runnable to remove the item
			Runnable pendingRemovalRunnable = new Runnable() {
				@Override
				public void run() {
					// The index is looked up again when the task runs, because removals or a
					// refresh during the three seconds can shift it. If the entry is gone, indexOf
					// returns -1 and nothing is removed.
					int index = list.indexOf(item);
					if (index >= 0) {
						remove(index);
					}
				}
			};
			handler.postDelayed(pendingRemovalRunnable, PENDING_REMOVAL_TIMEOUT);
			pendingRunnables.put(item, pendingRemovalRunnable);
		}
	}

	/**
	 * Removes by position and animates only that row. The position must be valid for the current
	 * list.
	 */
	public void remove(int position) {
		list.remove(position);
		notifyItemRemoved(position);
	}

	public boolean isPendingRemoval(int position) {
		// An out-of-range position throws here, because list.get is not guarded.
		JSONObject item = list.get(position);
		return itemsPendingRemoval.contains(item);
	}
}
