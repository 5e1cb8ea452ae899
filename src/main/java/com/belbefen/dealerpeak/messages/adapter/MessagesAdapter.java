/*
 * Binds a list of XMPPNotification objects to message rows, showing capitalised HTML content and
 * the sent date. The adapter keeps the caller's list reference, so changes to it show after a
 * data-set refresh. Rows reuse inflated views through a ViewHolder, and unread notifications are
 * drawn in the bold typeface.
 */
package com.belbefen.dealerpeak.messages.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import classes.XMPPNotification;

import com.belbefen.dealerpeak.R;

import globaldata.Global_Application;

import java.util.ArrayList;

public class MessagesAdapter extends BaseAdapter {
	ArrayList<XMPPNotification> list;
	LayoutInflater inflater;
	
	Context ctx;

	/**
	 * Both typefaces are loaded once in the constructor from the application's font asset names.
	 */
	Typeface face,faceBold;

	Global_Application global_app;

	public MessagesAdapter(Context context, ArrayList<XMPPNotification> movieList) {
		ctx = context;
		list = movieList;

		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		faceBold = Typeface.createFromAsset(ctx.getAssets(),
				 Global_Application.ApplicationFontNexaBold);
		face = Typeface.createFromAsset(ctx.getAssets(),
				 Global_Application.ApplicationFontTypeName);
		

		global_app = (Global_Application) ctx.getApplicationContext();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int pos) {
		return list.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Row ids are simply the positions.
		return pos;
	}

	@Override
	public View getView(final int pos, View view, ViewGroup parant) {
		ViewHolder holder;
		// The current row's item is kept in a field and then tagged onto the row layout.
		xmppNotification = list.get(pos);
		if (view == null) {
			view = inflater.inflate(R.layout.messages_list_item,null);
			holder = new ViewHolder();
			
			holder.rl_messageitem = (RelativeLayout) view.findViewById(R.id.rl_messageitem); 
			
			holder.message = (TextView) view.findViewById(R.id.name);
			holder.time = (TextView) view.findViewById(R.id.type);
			
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Tagging under R.string.pos lets a click handler on the row layout retrieve the
		// notification.
		holder.rl_messageitem.setTag(R.string.pos, xmppNotification);
		
		String txt = xmppNotification.getNotificationContent();
		
		// Capitalise the first letter
		if(txt.length() > 1)
		txt = txt.substring(0, 1).toUpperCase()+txt.substring(1, txt.length());
		
		// Html.fromHtml renders any markup in the content instead of showing raw tags.
		holder.message.setText(Html.fromHtml(txt));
		
		holder.time.setText(xmppNotification.getSentDate());
		
		// Only an IsRead of "false", ignoring case, is bold; any other value uses the normal face.
		if(xmppNotification.getIsRead().equalsIgnoreCase("false")) {
			holder.message.setTypeface(faceBold);
			holder.time.setTypeface(faceBold);			
		} else {
			holder.message.setTypeface(face);
			holder.time.setTypeface(face);
		}
		return view;
	}
	
	XMPPNotification xmppNotification;
	
	
	public static class ViewHolder {
		TextView message;
		RelativeLayout rl_messageitem;
		TextView time;
	}
	
}
