/*
 * Adapter that shows template names from a JSONArray shared with MessangingTemplate, so entries
 * appended there appear once the host calls notifyDataSetChanged. Each bind sets a click listener
 * on the row's llActivity that passes the row's EmailTemplateId to the host's
 * GetMessageTemplateDatails. The context must be a MessangingTemplate activity for that click and
 * for the display lookup to work.
 */
package com.belbefen.dealerpeak.messages.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.messages.MessangingTemplate;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgTemplateAdapter extends BaseAdapter {
	private JSONArray jaEmailList;
	LayoutInflater inflater;
	Context ctx;
	ViewHolder holder;
	Global_Application global_app;
	/**
	 * Default display, captured whenever a new row is inflated.
	 */
	Display displaymertic;

	public MsgTemplateAdapter(Context context, JSONArray contectArry) {

		this.ctx = context;
		jaEmailList = contectArry;
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		global_app = (Global_Application) ctx.getApplicationContext();

	}

	@Override
	public int getCount() {
		// Count follows the array length, so appended templates appear after a refresh.
		return jaEmailList.length();
	}

	@Override
	public Object getItem(int index) {
		// Returns null if the index holds no JSON object.
		try {
			return jaEmailList.getJSONObject(index);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {

		// A fresh holder is filled only for new views; recycled views swap it for the tagged one.
		holder = new ViewHolder();
		JSONObject objEmail = null;
		// Check if view is null
		if (view == null) {
			view = inflater.inflate(R.layout.template_list_item, null);
			displaymertic =((Activity)ctx).getWindowManager().getDefaultDisplay();
			
			holder.txtTemplateName = (TextView) view.findViewById(R.id.txtTemplateName);
			
			holder.llActivity = (LinearLayout) view.findViewById(R.id.llActivity);
			
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		try {
			objEmail = jaEmailList.getJSONObject(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// A null or empty TemplateName shows "N/A".
			if (!objEmail.isNull("TemplateName")) {
				String firstName = objEmail.getString("TemplateName");

				if (!firstName.equalsIgnoreCase(""))
					holder.txtTemplateName.setText(firstName);
				else
					holder.txtTemplateName.setText("N/A");
			} else
				holder.txtTemplateName.setText("N/A");

		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		
		// The listener is replaced on each bind, so a recycled row always uses its current
		// position.
		holder.llActivity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The context is cast to the host activity; any other context throws
				// ClassCastException on click.
				MessangingTemplate messangingTemplate=(MessangingTemplate)ctx;
				try {
					messangingTemplate.GetMessageTemplateDatails(jaEmailList.getJSONObject(position).getString("EmailTemplateId"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		});

		return view;
	}

	public static class ViewHolder {

		TextView txtTemplateName;
		LinearLayout llActivity;
		

	}

}
