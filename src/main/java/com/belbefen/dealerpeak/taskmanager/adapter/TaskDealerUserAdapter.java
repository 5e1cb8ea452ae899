/*
 * A list adapter that shows one row per JSON dealer-user object, each with the user's name and a
 * check mark, and lets the user pick up to four dealer user IDs. The selection is kept in the
 * `items` list passed in by the caller. getView reads that list to set each check, and the row
 * click handler adds or removes IDs in it. After every change the list is handed to
 * Global_Application.setArdealerUserIds. While `Unselected` is false, a row whose name matches the
 * global task salesperson is selected automatically. Clicking that row sets the flag, which stops
 * the automatic selection for the rest of this adapter's life.
 */
package com.belbefen.dealerpeak.taskmanager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;

import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskDealerUserAdapter extends BaseAdapter
{
	private final LayoutInflater inflator;
	private final Context ctx;
	/**
	 * Starts false. It becomes true once the salesperson's row is clicked, and it is never reset.
	 */
	private boolean Unselected ;
	/**
	 * The row data. Position n maps to element n.
	 */
	private JSONArray jsonArray;
	ArrayList<String> arDealerUserId ;
	ArrayList<String> arRecepients ;
	ArrayList<String> arSelectedDealers ;
    /**
     * Selected DealerUserID strings, shared with the caller by reference. This adapter adds an ID
     * only while the list holds fewer than four entries.
     */
    ArrayList<String> items;


	
	public TaskDealerUserAdapter(Context context, JSONArray jsonArray)
	{
		this.jsonArray = jsonArray;
		
		this.ctx = context;
		this.inflator = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		arDealerUserId = new ArrayList<>() ;
		arRecepients = new ArrayList<>() ;
		arSelectedDealers = new ArrayList<>() ;
		 Log.i("JSONTaskDealerUser", jsonArray.length()+"  jsonArrayLendght");
	}

    /**
     * Same setup as the two-argument constructor, plus the selection list that getView reads and
     * that row clicks change.
     */
    public TaskDealerUserAdapter(Context context, JSONArray jsonArray, ArrayList<String> items)
    {
        this.jsonArray = jsonArray;

        this.ctx = context;
        this.inflator = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        arDealerUserId = new ArrayList<>() ;
        arRecepients = new ArrayList<>() ;
        arSelectedDealers = new ArrayList<>() ;
        this.items=items;
        Log.i("JSONTaskDealerUser", jsonArray.length()+"  jsonArrayLendght");
    }
	
	
	
	@Override
	public int getCount()
	{
		return jsonArray.length();
	}
	
	
	/**
	 * Returns null when getJSONObject throws, for example when there is no object at that index.
	 */
	@Override
	public JSONObject getItem(int position)
	{
		Log.i("Position====", ""+position);
		try {
			return jsonArray.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0, so ids carry no row identity.
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;
		if (row == null)
			row = inflator.inflate(R.layout.taskdealeruser_row_layout, null);
		try {

			final JSONObject jobj = jsonArray.getJSONObject(position);
			
			//to set the title
			TextView title = (TextView) row.findViewById(R.id.tvDealerUser_dealeruser);

			CheckedTextView ivSelectUser = (CheckedTextView) row.findViewById(R.id.ivSelectUser_dealeruser);
			// The tag mirrors the check state: 1 means selected and 0 means not.
			ivSelectUser.setTag(0);
			// The check is recomputed from `items` on each bind, so a recycled row does not keep
			// the previous row's check.
			if (items.contains(jobj.getString("DealerUserID"))) {

                ivSelectUser.setChecked(true);
				ivSelectUser.setTag(1);
				

            } else {
                ivSelectUser.setChecked(false);
				ivSelectUser.setTag(0);

            }

			

			Typeface face = Typeface.createFromAsset(row.getContext().getAssets(), Global_Application.ApplicationFontTypeName);
			title.setText(jobj.getString("DealerUserName"));
		
		
			// hidden text view holding the row's json as its text
			TextView tv = new TextView(ctx);
			tv.setText(jobj.toString());
			tv.setVisibility(View.GONE);

            //to set the main whole row
            final LinearLayout ll = (LinearLayout) row.findViewById(R.id.llMain_dealeruser);
            // The row's JSON goes on the layout's tag so the click handler reads the data this row
            // is bound to now. A recycled row gets a fresh tag and a fresh listener.
            ll.setTag(jobj);
            ll.setBackgroundColor(Color.rgb(255, 255, 255));


            // preselect the task's salesperson until the user unselects them (at most 4 selections)
            if(!Unselected) {
                // Names are compared ignoring case, so "Sam Lee" matches "SAM LEE".
                if (Global_Application.getTaskSalesperson().equalsIgnoreCase(jobj.getString("DealerUserName"))) {
                    CheckedTextView ivSelectCust = (CheckedTextView) ll.findViewById(R.id.ivSelectUser_dealeruser);
                    ivSelectCust.setChecked(true);

                    // Example: `items` already holds four IDs and the salesperson is not among
                    // them. The check set just above is cleared again and `items` stays unchanged.
                    if (!items.contains(jobj.getString("DealerUserID"))) {
                        if (items.size() >= 4) {
                            ivSelectCust.setChecked(false);
                            ivSelectCust.setTag(0);
                        } else {
                            ivSelectCust.setChecked(true);
                            ivSelectCust.setTag(1);
                            try {
                                items.add(jobj.getString("DealerUserID"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {

                                for (int j = 0; j < items.size(); j++) {

                                    Log.e("DealerUserIdinarraylist", items.get(j));
                                }

                                // The loops around this call only log; this call is the one that
                                // publishes the selection.
                                Global_Application.setArdealerUserIds(items);

                                for (int k = 0; k < Global_Application.getArdealerUserIds().size(); k++) {

                                    Log.e("DealerUserId in Ga", Global_Application.getArdealerUserIds().get(k));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            }


            ll.setOnClickListener(new View.OnClickListener()
	    	{
	    	    @Override
	    	    public void onClick(View v)
	    	    {

                    final CheckedTextView ivSelectCust = (CheckedTextView) ll.findViewById(R.id.ivSelectUser_dealeruser);

                    JSONObject jobj = (JSONObject) ll.getTag();



                    try {
                        // Clicking the salesperson's row, whether to select or unselect, sets the
                        // flag so later binds do not add them back.
                        if (Global_Application.getTaskSalesperson().equalsIgnoreCase(jobj.getString("DealerUserName"))) {
                            Unselected = true;

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        // A click toggles the ID. If present, it is removed. If absent and fewer
                        // than four are held, it is added. Example: with [a,b,c,d] selected,
                        // clicking e leaves the list unchanged and e unchecked, with no message.
                        if(items.contains(jobj.getString("DealerUserID")))
                        {
                            ivSelectCust.setChecked(false);
                            ivSelectCust.setTag(0);
                            // Removes the first entry equal to the ID string.
                            items.remove(jobj.getString("DealerUserID"));

                        }
                        else if (!items.contains(jobj.getString("DealerUserID")))
                        {
                            if(items.size()>=4)
                            {
                                ivSelectCust.setChecked(false);
                                ivSelectCust.setTag(0);

                            }
                            else
                            {
                                ivSelectCust.setChecked(true);
                                ivSelectCust.setTag(1);
                                items.add(jobj.getString("DealerUserID"));
                            }

                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }



                    try {

                        for (int j = 0; j < items.size(); j++) {
                            Log.e("DealerUserIdinarraylist",items.get(j));
                        }

                        // The selection is republished after every click, even when it did not
                        // change.
                        Global_Application.setArdealerUserIds(items);

                        for (int k = 0; k < Global_Application.getArdealerUserIds().size(); k++) {

                            Log.e("DealerUserId in Ga", Global_Application.getArdealerUserIds().get(k));
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

	    	    }
	    	});
	
		} catch (Exception e) {
			// A JSON error while binding is printed, and the row is returned only partly bound.
			e.printStackTrace();
		}
		return row;
	}
	
}
