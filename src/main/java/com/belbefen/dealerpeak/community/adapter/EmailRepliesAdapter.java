/*
 * Binds a JSONArray of email objects to swipeable list rows. Each row shows the received date,
 * subject and customer name, with "N/A" when a value is missing or empty. The isInboundEmail value
 * picks the direction icon and the row background. ViewBinderHelper keeps each row's swipe state
 * under its position, and only one row may be open at a time. Tapping the revealed reply area
 * calls Global_Application.redirectToEmail with true, and tapping the row itself calls it with
 * false, each time passing the row's JSON object.
 */
package com.belbefen.dealerpeak.community.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.swipe_layout.SwipeRevealLayout;
import com.belbefen.dealerpeak.swipe_layout.ViewBinderHelper;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmailRepliesAdapter extends BaseAdapter {

	Context ctx;
	String selected = "";
	LayoutInflater inflater;

	private JSONArray jaEmailList;
	ViewHolder holder;
	Display displaymertic;
	Global_Application global_app;
	/**
	 * Tracks which swipe layout is open across row recycling, so the open state follows the data
	 * position rather than the reused view.
	 */
	private ViewBinderHelper binderHelper;

	public EmailRepliesAdapter(Context ctx, JSONArray jaEmailList) {
		this.ctx = ctx;
		this.jaEmailList = jaEmailList;
		inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		global_app = (Global_Application) ctx.getApplicationContext();
		binderHelper = new ViewBinderHelper();
	}

	@Override
	public int getCount() {
		return jaEmailList.length();
	}

	@Override
	public Object getItem(int position) {
		try {
			return jaEmailList.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Unlike the other adapters here, the id is the position itself.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Stays in use only for a new row; a recycled row swaps in the holder from its tag.
		holder = new ViewHolder();

		JSONObject tempobj = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.email_replies_list_item,
					null);
			displaymertic = ((Activity) ctx).getWindowManager()
					.getDefaultDisplay();

			holder.tvSubmittedBy = (TextView) convertView
					.findViewById(R.id.tvSubmittedBy_ca);
			holder.tvSubmittedDate = (TextView) convertView
					.findViewById(R.id.tvSubmittedDate_ca);
			holder.tvDescription = (TextView) convertView
					.findViewById(R.id.tvDescription_ca);
			holder.llActivity = (LinearLayout) convertView
					.findViewById(R.id.llActivity);
			holder.ivEmailReplies = (ImageView) convertView
					.findViewById(R.id.ivEmailReplies);
			holder.swipeLayout = (SwipeRevealLayout) convertView
					.findViewById(R.id.swipe_layout);
			holder.frontView = convertView.findViewById(R.id.front_layout);
			holder.reply_layout = convertView.findViewById(R.id.reply_layout);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		try {
			// If this fails, tempobj stays null; each field block below then throws, is caught,
			// and leaves that field as the recycled view had it.
			tempobj = jaEmailList.getJSONObject(position);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			// The position string is the key, so a view reused at another position picks up that
			// position's swipe state.
			binderHelper.bind(holder.swipeLayout, "" + position);
			binderHelper.setOpenOnlyOne(true);

			// A final copy is needed because the anonymous listener captures it.
			final JSONObject finalTempobj = tempobj;

			holder.reply_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Global_Application.redirectToEmail(ctx, true, finalTempobj);
				}
			});

			try {
				// isNull is true both for a missing key and for a JSON null; for example,
				// {"received":""} also ends as "N/A" through the empty-string check.
				if (tempobj.isNull("received")) {
					holder.tvSubmittedDate.setText("N/A");

				} else {
					String received = tempobj.getString("received");
					if (!received.equalsIgnoreCase(""))
						holder.tvSubmittedDate.setText(received);
					else
						holder.tvSubmittedDate.setText("N/A");
				}

			} catch (Exception e1) {
				e1.printStackTrace();
			}

			try {

				if (tempobj.isNull("subject")) {
					holder.tvDescription.setText("N/A");

				} else {
					String subject = tempobj.getString("subject");
					if (!subject.equalsIgnoreCase(""))
						holder.tvDescription.setText(subject);
					else
						holder.tvDescription.setText("N/A");
				}

			} catch (Exception e3) {
				e3.printStackTrace();
			}

			try {
				if (tempobj.isNull("customerName")) {
					holder.tvSubmittedBy.setText("N/A");
				} else {
					String customerName = tempobj.getString("customerName");
					if (!customerName.equalsIgnoreCase(""))
						holder.tvSubmittedBy.setText(customerName);
					else
						holder.tvSubmittedBy.setText("N/A");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// When the key is absent, the icon and background are left untouched and keep
				// whatever a recycled row last showed.
				if (!tempobj.isNull("isInboundEmail")) {
					// A case-insensitive "true" matches a JSON boolean true or the string in any
					// case; any other value is treated as outbound.
					if (tempobj.getString("isInboundEmail").equalsIgnoreCase(
							"true")) {
						holder.ivEmailReplies.setImageDrawable((ctx
								.getDrawable(R.drawable.email_inbound)));
						holder.llActivity
								.setBackgroundColor(ctx
										.getResources()
										.getColor(
												R.color.white));
					} else {
						holder.ivEmailReplies.setImageDrawable(ctx
								.getDrawable(R.drawable.email_outbound));
						holder.llActivity.setBackgroundColor(ctx.getResources()
								.getColor(R.color.gray_dark_border_line));
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// This listener is set outside the try blocks, so the row stays tappable even when binding
		// failed, though possibly with a null object.
		final JSONObject finalTempobj = tempobj;

		holder.llActivity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Global_Application.redirectToEmail(ctx, false, finalTempobj);
			}
		});
		return convertView;
	}

	public static class ViewHolder {
		TextView tvSubmittedBy, tvSubmittedDate, tvDescription;
		LinearLayout llActivity;
		ImageView ivEmailReplies;
		private SwipeRevealLayout swipeLayout;
		private View frontView, reply_layout;
	}

}
