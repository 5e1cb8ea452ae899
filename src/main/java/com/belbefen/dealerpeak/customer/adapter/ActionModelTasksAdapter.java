/*
 * Backs a list of tasks held in a JSONArray, drawing one row per element with a checkbox labelled
 * "TaskType: Description" and a date field. Checked state lives in the `code` list of TaskId
 * strings. getView reads it to set each checkbox. The click listener adds or removes the clicked
 * id and passes the list to global_app.setKellyBlueBookCodes. With the three-argument constructor,
 * the caller's list object is used directly, so ids already in it appear checked and every toggle
 * changes that same list.
 */
package com.belbefen.dealerpeak.customer.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.util.DeskingUtils;

import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActionModelTasksAdapter extends BaseAdapter {
	private final Context ctx;
	private final LayoutInflater inflator;
	Display displaymertic;
	private JSONArray jsonArray;
	
	ViewHolder holder = null;
	Global_Application global_app;
	Typeface face, faceBold;
	ArrayList<String> code;

	/**
	 * Starts with an empty selection list, so no row is checked until the user taps one.
	 */
	public ActionModelTasksAdapter(Context activty, JSONArray jsonArray) {
		this.jsonArray = jsonArray;
		ctx = activty;
		inflator = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Log.i("CommunityTasksAdapter", jsonArray.length() + "  jsonArrayLendght");
		
		faceBold=Typeface.createFromAsset(activty.getAssets(), Global_Application.ApplicationFontNexaBold);
		face=Typeface.createFromAsset(activty.getAssets(), Global_Application.ApplicationFontTypeName);
		// The cast requires the application object to be a Global_Application, otherwise
		// construction throws ClassCastException.
		global_app = (Global_Application) activty.getApplicationContext();
		code = new ArrayList<String>();
	}
	
	

	public ActionModelTasksAdapter(Context activty, JSONArray jsonArray, ArrayList<String> code) {
		this.jsonArray = jsonArray;
		ctx = activty;
		inflator = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Log.i("CommunityTasksAdapter", jsonArray.length() + "  jsonArrayLendght");
		
		faceBold=Typeface.createFromAsset(activty.getAssets(), Global_Application.ApplicationFontNexaBold);
		face=Typeface.createFromAsset(activty.getAssets(), Global_Application.ApplicationFontTypeName);
		global_app = (Global_Application) activty.getApplicationContext();
		this.code = code;
	}
	@Override
	public int getCount() {
		return jsonArray.length();
	}

	@Override
	public JSONObject getItem(int position) {
		Log.i("Position====",""+position);
		JSONObject jo = null;
		try {
			jo = jsonArray.getJSONObject(position);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jo;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	class ViewHolder {
		ImageView ivCheck;
		LinearLayout llMain;
		TextView tvDesc;
		int position;

	}

	@Override
	public boolean isEmpty() {
		return getCount() == 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = new ViewHolder();
		
		JSONObject object = new JSONObject();
		
		Log.i("Position==== getView ",""+position);
		try {
			// If this fetch fails, object stays an empty JSONObject. The later TaskId lookup then
			// throws into the outer catch, so the checkbox's checked state and listener are not
			// set in this call.
			object=jsonArray.getJSONObject(position);
			Log.i("object ", !(object instanceof JSONObject) ? object.toString() : JSONObjectInstrumentation.toString(object));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (convertView == null) {
			convertView = inflator.inflate(R.layout.action_task_row_converse, null);
			// The cast requires the adapter's context to be an Activity.
			displaymertic = ((Activity) ctx).getWindowManager()
					.getDefaultDisplay();
			
			
		}
		// Views are looked up again on every bind; nothing is cached on the recycled row.
		TextView txtDate = (TextView) convertView.findViewById(R.id.txtDate);
		CheckBox chkTask = (CheckBox) convertView.findViewById(R.id.cbCheck);
	

		try {
			
			String type=DeskingUtils.GetJSONValue(jsonArray.getJSONObject(position), "TaskType");
			try {
				
				chkTask.setText(type+": "+jsonArray.getJSONObject(position).getString("Description"));
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				
				// Keeps only the text before the first space, so a "date time" value shows just
				// its date part; a value with no space is shown whole.
				txtDate.setText(jsonArray.getJSONObject(position).getString("DateDue").split(" ")[0]);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			
			
			// The row object goes into the default tag so the listener reads TaskId from the
			// tapped view itself. A recycled view gets its tag replaced on each bind.
			chkTask.setTag(object);
			// A keyed tag stores the position next to the default tag, so neither overwrites the
			// other.
			chkTask.setTag(R.string.index,position);
			
			
			// Both branches are needed because a recycled checkbox keeps its previous checked
			// state.
			if (code.contains(object.getString("TaskId"))) {
				chkTask.setChecked(true);
			}else{
				chkTask.setChecked(false);
			}
				
			
				
			
			
			// A new listener is attached on every bind, replacing the one left from the view's
			// previous row.
			chkTask.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					JSONObject object=(JSONObject) v.getTag();
					
					try {
						
						
						// Toggles the id: remove drops the first matching entry and add appends
						// it, so taps alone never store an id twice.
						if(code.contains(object.getString("TaskId"))){
							code.remove(object.getString("TaskId"));
							
						}else{
							
							code.add(object.getString("TaskId"));
						}
					
						// The whole list is handed over again after every toggle, whether the id
						// was added or removed.
						global_app.setKellyBlueBookCodes(code);
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
				

		} catch (Exception e) {
			e.printStackTrace();
			
		}
		
		return convertView;
	}

}
