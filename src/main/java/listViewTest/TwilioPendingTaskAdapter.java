/*
 * Shows pending tasks from a JSON array in taskmanager_original_row_layout rows, with the
 * description, original due date and upper-cased customer name in the app's fonts. Tapping a row
 * stores that row's TaskId in Global_Application.callForTaskID, then opens TaskManagerCalling with
 * extra CAll set to 5 and Number taken from Global_Application.CallToNumber. The context must be
 * an Activity, since the first inflation and the click both cast it.
 */
package listViewTest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.taskmanager.TaskManagerCalling;

import globaldata.Global_Application;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TwilioPendingTaskAdapter extends BaseAdapter 
{
private Context ctx;
private LayoutInflater inflator;
private JSONArray jsonArray;
Display displaymertic; 
	public TwilioPendingTaskAdapter(Context context,JSONArray jsonArray)
	{
		this.jsonArray=jsonArray;
		this.ctx=context;
		inflator=((LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		// The length is read here, so a null array fails at construction.
		Log.i("JSONAppraisalAdapter", jsonArray.length()+"  jsonArrayLendght");

	}

	@Override
	public int getCount() 
	{
		return jsonArray.length();
	}

	@Override
	public JSONObject getItem(int position) 
	{
    Log.i("Position====", position+"");
		try {
			return	jsonArray.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A JSONException, such as a position past the end, is printed and null is returned.
		return null;
	}

	@Override
	public long getItemId(int position) 
	{
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		 // temp starts as an empty object so that, if the lookup fails, the row's tag still holds
		 // an object; a click on such a row finds no TaskId.
		 JSONObject temp=new JSONObject();
         Log.i("Position==== getView ", position+""); 
         try {
			temp=jsonArray.getJSONObject(position);
			// The instanceof test holds for any non-null temp, so logging uses the New Relic
			// helper.
			Log.i("object ", !(temp instanceof JSONObject)? temp.toString(): JSONObjectInstrumentation.toString(temp));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (convertView == null) 
		{
		convertView = inflator.inflate(R.layout.taskmanager_original_row_layout, null);
	     // This is only reached for newly inflated rows, and it needs ctx to be an Activity.
	     displaymertic = ((Activity) ctx).getWindowManager().getDefaultDisplay();
		}
        // Both fonts are loaded from assets on every bind, for new and recycled rows alike.
        Typeface face = Typeface.createFromAsset(convertView.getContext().getAssets(), Global_Application.ApplicationFontNexaBold);
        Typeface face1 = Typeface.createFromAsset(convertView.getContext().getAssets(), Global_Application.ApplicationFontTypeName);
		
		TextView TaskDuedate,TaskActivity,TaskDueDateTitle,TaskAssignedCust;
		TaskDueDateTitle = (TextView)convertView.findViewById(R.id.tvDueDateTitle_taskmanagerlist);
		TaskActivity = (TextView)convertView.findViewById(R.id.tvActivity_taskmanagerlist);
		TaskDuedate = (TextView)convertView.findViewById(R.id.tvDueDate_taskmanagerlist);
		TaskAssignedCust = (TextView)convertView.findViewById(R.id.tvCustomerName_taskmanagerlist);
		
		TaskDueDateTitle.setTypeface(face);
		TaskActivity.setTypeface(face);
		TaskDuedate.setTypeface(face1);
		TaskAssignedCust.setTypeface(face);

        try {
           
            // optString gives an empty text on a missing key, so the remaining fields and the click
            // handler for this row are still set.
            TaskActivity.setText(jsonArray.getJSONObject(position).optString("Description"));
            TaskDuedate.setText(jsonArray.getJSONObject(position).optString("OriginalDateDue"));
           // Locale.US keeps the upper-casing the same whatever the device language.
           TaskAssignedCust.setText(jsonArray.getJSONObject(position).optString("CustomerFullName").toUpperCase(Locale.US));
            RelativeLayout layshowall=(RelativeLayout)convertView.findViewById(R.id.rlMain_taskmanagerlist);
            // The row's object rides on the layout's tag, so the click reads the task shown by
            // this view rather than a captured position.
            layshowall.setTag(temp);
            layshowall.setOnClickListener(new View.OnClickListener()
            {
				
				@Override
				public void onClick(View v) {
				    
				   JSONObject temp=(JSONObject) v.getTag();

					Intent i = new Intent(ctx, TaskManagerCalling.class);
					i.putExtra("CAll", 5);
					i.putExtra("Number",Global_Application.CallToNumber);
					try {
						// The task id is passed through a static field, not an extra. A missing
						// TaskId is printed, and the activity still starts with whatever id was
						// stored before.
						Global_Application.callForTaskID=temp.getString("TaskId");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					((Activity) ctx).startActivity(i);
		            ((Activity) ctx).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				     
				}
			});
        } catch (JSONException e)
        {
            // If the row itself can't be read, the catch skips the rest, so a recycled view keeps
            // its earlier texts and click handler.
            e

                    .printStackTrace();
        }

        		return convertView;
        }
	}
