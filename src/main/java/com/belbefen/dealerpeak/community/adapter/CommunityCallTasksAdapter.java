/*
 * Shows a JSONArray of task objects as rows, each with a Description text and a checkable mark.
 * The TaskIds of the checked tasks are kept in the code list. Every bind sets each row's check
 * state from that list. Every tap adds or removes the row's TaskId and then hands the whole list
 * to global_app.setKellyBlueBookCodes. Checking a task also records its TaskId through
 * Global_Application.setTaskId.
 */
package com.belbefen.dealerpeak.community.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;

import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityCallTasksAdapter extends BaseAdapter
{

	private final Context ctx;
	private final LayoutInflater inflator;
	Display displaymertic;
	private JSONArray jsonArray;
	Typeface face, faceBold;
	Global_Application global_app;
	ViewHolder holder = null;
	/**
	 * The TaskIds that are checked at present, compared as strings; it is the only selection
	 * state, and rows read it on each bind.
	 */
	ArrayList<String> code;
	class ViewHolder
	{
		ImageView ivCheck;
		TextView tvDesc;
		LinearLayout llMain;
		int position;
		
	}
	
	public CommunityCallTasksAdapter(Context ctx, JSONArray jsonArray)
	{

		this.jsonArray = jsonArray;
		this.ctx = ctx;
		inflator = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		
		
		Log.i("CommunityTasksAdapter", jsonArray.length()+"  jsonArrayLendght");
		
		
		faceBold = Typeface.createFromAsset(ctx.getAssets(), Global_Application.ApplicationFontNexaBold);
		face = Typeface.createFromAsset(ctx.getAssets(), Global_Application.ApplicationFontTypeName);
		global_app = (Global_Application)ctx.getApplicationContext();
		code = new ArrayList<String>();
	}
	
	/**
	 * The list given here is the same object this adapter changes on each tap, so the caller sees
	 * every toggle.
	 */
	public CommunityCallTasksAdapter(Context ctx, JSONArray jsonArray, ArrayList<String> code_preSelected)
	{

		this.jsonArray = jsonArray;
		this.ctx = ctx;
		inflator = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Log.i("CommunityTasksAdapter", jsonArray.length()+"  jsonArrayLendght");
		
		
		faceBold = Typeface.createFromAsset(ctx.getAssets(), Global_Application.ApplicationFontNexaBold);
		face = Typeface.createFromAsset(ctx.getAssets(), Global_Application.ApplicationFontTypeName);
		global_app = (Global_Application)ctx.getApplicationContext();
		code = code_preSelected;
	}
	
	
	@Override
	public int getCount()
	{
		return jsonArray.length();
	}

	@Override
	public JSONObject getItem(int index)
	{

		Log.i("Position====", ""+index );
		try
		{
	
			// Gives null when the index is outside the array or the entry is not an object.
			return jsonArray.getJSONObject(index);
		}

		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public boolean isEmpty()
	{

		// Fits getCount, so an empty JSONArray makes the list report empty.
		return (getCount() == 0);
	}
	
	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		holder = new ViewHolder();
		// Stays an empty object if the fetch below fails; the Description lookup then throws and
		// the row is left unbound.
		JSONObject object = new JSONObject();
		Log.i("Position==== getView ",  ""+ position);
		
		try
		{
			object = jsonArray.getJSONObject(position);
			Log.i("object ", object.toString());
		}

		catch (JSONException e)
		{
			e.printStackTrace();
		}

		// No holder is used, so the three child views are looked up again on every bind.
		if (convertView == null)
		{
			convertView = inflator.inflate(R.layout.community_call_task_row, null);
			displaymertic =  ((Activity) ctx).getWindowManager().getDefaultDisplay();
		}
		
		TextView tvDesc = (TextView) convertView.findViewById(R.id.tvDesc_CCTR);
		CheckedTextView ivCheck = (CheckedTextView) convertView.findViewById(R.id.ivCheck_CCTR);
		LinearLayout llMain = (LinearLayout) convertView.findViewById(R.id.llMain_CCTR);
		try
		{
			tvDesc.setText(jsonArray.getJSONObject(position).getString("Description"));
			// The plain tag carries the JSON object for the click handler; the keyed tag keeps the
			// position apart without overwriting it.
			ivCheck.setTag(object);
			ivCheck.setTag(R.string.index, position);
			llMain.setBackgroundColor(Color.rgb(255, 255, 255));
			llMain.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.tablerow_behaviour_drawble));
			
			// The check state is always reset from the list, because a recycled row may still show
			// the previous row's state.
			if(code.contains(object.getString("TaskId")))
			{ivCheck.setChecked(true);}
			else
			{ivCheck.setChecked(false);}
			ivCheck.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					CheckedTextView ct_view = (CheckedTextView) v;
					JSONObject object = (JSONObject) v.getTag();
					try
					{
						// Toggling works like this: with code ["12"], tapping TaskId "12" unchecks
						// it and leaves []; tapping again checks it, gives ["12"] and sets the
						// task id.
						if(code.contains(object.getString("TaskId")))
						{
							ct_view.setChecked(false);
							code.remove(object.getString("TaskId"));
						}
						else
						{
							ct_view.setChecked(true);
							code.add(object.getString("TaskId"));
							Global_Application.setTaskId(object.getString("TaskId"));
						}
						// The full list is pushed after every toggle, unchecks included, so the
						// application copy stays in step.
						global_app.setKellyBlueBookCodes(code);
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			});
		}catch (JSONException e)
		{
			e.printStackTrace();
		}
		return convertView;
	}
}
