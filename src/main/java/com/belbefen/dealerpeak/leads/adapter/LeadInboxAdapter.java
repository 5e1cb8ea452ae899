/*
 * Shows a list of Inbox messages, marks unread ones in bold and narrows the list by a search
 * string. The constructor keeps the caller's list as the master and copies its contents into
 * inbox_search, which getCount, getItem and getView read. filter rebuilds that copy from the
 * master. Tapping a row marks the message seen, publishes it through
 * Global_Application.SelectedMessage and starts LeadInboxMail for a result, so the context must be
 * an Activity.
 */
package com.belbefen.dealerpeak.leads.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.belbefen.dealerpeak.MyTextView;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.leads.LeadInboxList;
import com.belbefen.dealerpeak.leads.LeadInboxMail;
import com.belbefen.dealerpeak.leads.Model.Inbox;
import com.belbefen.dealerpeak.util.Utils;

import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LeadInboxAdapter extends BaseAdapter {

	private Context context;

	/**
	 * The master list, held by reference. Messages added to it later appear only after the next
	 * filter call, because rows are drawn from inbox_search.
	 */
	private List<Inbox> inboxe_messages = new ArrayList<Inbox>();

	private ArrayList<Inbox> inbox_search = new ArrayList<Inbox>();

	private LayoutInflater layoutInflater;

	public LeadInboxAdapter(Context context, ArrayList<Inbox> inbox_messages) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		this.inboxe_messages = inbox_messages;
		inbox_search.addAll(inboxe_messages);

	}

	@Override
	public int getCount() {
		return inbox_search.size();
	}

	@Override
	public Inbox getItem(int position) {
		return inbox_search.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position in the filtered list, so the same message can get a different id
		// after filtering.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.list_item_lead_inbox,null);
			// The holder is stored as the tag so a recycled row skips the findViewById lookups.
			convertView.setTag(new ViewHolder(convertView));
		}

		initializeViews(getItem(position),
				(ViewHolder) convertView.getTag());

		return convertView;

	}

	/**
	 * This class holds the views of layout file 'list_item_lead_inbox.xml'
	 * for easy access to all layout elements.
	 */
	protected class ViewHolder {
	
		private MyTextView tvDate,tvSubjectMail,tvBodyMail,tVSenderName;

        private LinearLayout llMessageitem;
        public ViewHolder(View view) {
            llMessageitem = (LinearLayout) view.findViewById(R.id.ll_messageitem);
			tVSenderName = (MyTextView) view.findViewById(R.id.TV_Sender_name);
			tvDate = (MyTextView) view.findViewById(R.id.tvDate);
			tvSubjectMail = (MyTextView) view.findViewById(R.id.tv_subject_mail);
			tvBodyMail = (MyTextView) view.findViewById(R.id.tv_body_mail);

		}

	}

	/**
	 * Initialize all UI components & their variables
	 * 
	 * @param object
	 */
	private void initializeViews(final Inbox object, final ViewHolder holder) {
        holder.llMessageitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marking the message seen and calling notifyDataSetChanged redraws its row in the
                // normal typeface before the mail screen opens.
                object.setSeen(true);
                notifyDataSetChanged();
                Global_Application.SelectedMessage = object;
                Global_Application.setComingFromThisActivity(new LeadInboxList());
                Intent composeIntent = new Intent(context, LeadInboxMail.class);
                composeIntent.putExtra("isReply", false);
                ((Activity) context).startActivityForResult(composeIntent, LeadInboxList.REQUEST_DELETE);
                ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });

		holder.tVSenderName.setText(object.getFrom());
		holder.tvDate.setText(Utils.convertDateForLeadList(object.getReceived()));
		holder.tvSubjectMail.setText(object.getSubject());
		holder.tvBodyMail.setText(Utils.onlyTextFromHtml(object.getContent()));
		// Both branches set the typeface; otherwise a recycled row would keep the style of the
		// message it showed before.
		if (!object.isSeen()) {
			holder.tVSenderName.setTypeface(null, Typeface.BOLD);
			holder.tvDate.setTypeface(null, Typeface.BOLD);
		} else {
			holder.tVSenderName.setTypeface(null, Typeface.NORMAL);
			holder.tvDate.setTypeface(null, Typeface.NORMAL);
		}

	}



	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());

		inbox_search.clear();
		// An empty query restores every message. Otherwise a message is kept when its subject or
		// sender contains the query, compared in lower case under the default locale. The else-if
		// adds a message only once even if both match, so the query ford keeps a subject of New
		// Ford quote. A null subject or sender makes toLowerCase throw.
		if (charText.length() == 0)
			inbox_search.addAll(inboxe_messages);
		else {
			for (Inbox wp : inboxe_messages) {
				if ((charText.length() != 0) && (wp.getSubject().toLowerCase(Locale.getDefault()).contains(charText))) {
					inbox_search.add(wp);
				} else if ((charText.length() != 0) && (wp.getFrom().toLowerCase(Locale.getDefault()).contains(charText))) {
					inbox_search.add(wp);
				}
			}
		}
		notifyDataSetChanged();
	}

}
