/*
 * A list adapter that shows Task objects as rows: description, due date, customer status, customer
 * name, assignee and category. Any empty field shows "N/A". The assignee column appears only when
 * Global_Application.IsAdminOrManager equals "True", ignoring case. The category column appears
 * only when the selected category contains "All". Tapping a row copies the task's fields into
 * Global_Application's static setters. It then starts TaskManagerDetail for a result with request
 * code 8757, passing the task, its id and its position as extras. The context is cast to Activity
 * both when inflating rows and when starting the detail screen.
 */
package com.belbefen.dealerpeak.taskmanager.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import classes.Task;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.activities.activities_new.ActivityManagerOverview;
import com.belbefen.dealerpeak.taskmanager.TaskManagerDetail;

import globaldata.Global_Application;

import java.util.ArrayList;

public class TaskManagerAdapter extends BaseAdapter
{
	private final LayoutInflater inflator;
	private final Context ctx;
	/**
	 * Shared by reference with the caller. getCount and getView read it directly.
	 */
	ArrayList<Task> arTask;
	Typeface face,faceBold;
	boolean isAllTask;
	/**
	 * Set when a new row is inflated. Getting it needs the context to be an Activity.
	 */
	Display displaymertic;
	
	public TaskManagerAdapter(Context context, ArrayList<Task> taskList)
	{
		this.ctx = context;
		this.arTask=taskList;
		this.inflator = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Both typefaces are loaded from assets once per adapter, not once per row.
		faceBold = Typeface.createFromAsset(ctx.getAssets(), Global_Application.ApplicationFontNexaBold);
		face = Typeface.createFromAsset(ctx.getAssets(), Global_Application.ApplicationFontTypeName);
		 Log.i("TaskManagerAdapter", taskList.size()+"  jsonArrayLendght");
	}
	@Override
	public int getCount()
	{
		return arTask.size();
	}

	/**
	 * Returns null for an out-of-range position, because the exception from ArrayList.get is
	 * caught.
	 */
	@Override
	public Task getItem(int position)
	{
		 try {
			return arTask.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		 return null;
	}
	
    @Override
    public boolean isEmpty()
    {
        return getCount() == 0;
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
		try {
			Log.i("object ", arTask.get(position).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		View row = convertView;
		try {
			// Used to bind the text fields. The click handler reads the position from rlMain's tag
			// instead.
			final int poss=position;
			if (row == null)
			{
				row  = inflator.inflate(R.layout.taskmanager_original_row_layout, null);
				// If the context is not an Activity, the cast fails here. The exception is caught
				// below, and the freshly inflated row is returned unbound.
				displaymertic = ((Activity)ctx).getWindowManager().getDefaultDisplay();
			}


			TextView tvTaskDueDateTitle = (TextView) row.findViewById(R.id.tvDueDateTitle_taskmanagerlist);
			TextView tvTaskTitleCustomerStatus = (TextView) row.findViewById(R.id.tvCustomerStatusTitle_taskmanagerlist);

			TextView tvTaskActivity = (TextView) row.findViewById(R.id.tvActivity_taskmanagerlist);
			TextView tvTaskDueDate = (TextView) row.findViewById(R.id.tvDueDate_taskmanagerlist);
			TextView tvTaskCustomerStatus = (TextView) row.findViewById(R.id.tvCustomerStatus_taskmanagerlist);
			TextView tvTaskCustomerName = (TextView) row.findViewById(R.id.tvCustomerName_taskmanagerlist);

			TextView tvTaskAsigneeTitle = (TextView) row.findViewById(R.id.tvAsigneeTitle_taskmanagerlist);
			TextView tvTaskAsignee = (TextView) row.findViewById(R.id.tvAsignee_taskmanagerlist);

			TextView tvTaskTypeTitle = (TextView) row.findViewById(R.id.tvTaskTypeTitle_taskmanagerlist);
			TextView tvTaskType = (TextView) row.findViewById(R.id.tvTaskType_taskmanagerlist);

			// Each field's original text colors are saved in its tag only when the row is first
			// inflated. When a recycled row gets a real value, it can then restore the colors a
			// previous "N/A" row replaced with #333333.
			if (convertView == null)
			{
				tvTaskDueDate.setTag(tvTaskDueDate.getTextColors());
				tvTaskCustomerName.setTag(tvTaskCustomerName.getTextColors());
				tvTaskAsignee.setTag(tvTaskAsignee.getTextColors());
				tvTaskCustomerStatus.setTag(tvTaskCustomerStatus.getTextColors());
			}



			// TextUtils.isEmpty is true for both null and "", so either shows "N/A".
			tvTaskActivity.setText(TextUtils.isEmpty(arTask.get(poss).getDescription())?"N/A":arTask.get(poss).getDescription());
			tvTaskDueDate.setText(TextUtils.isEmpty(arTask.get(poss).getDateDue())?"N/A":arTask.get(poss).getDateDue());
			tvTaskCustomerStatus.setText(TextUtils.isEmpty(arTask.get(poss).getCustomerStatus())?"N/A":arTask.get(poss).getCustomerStatus());
			tvTaskCustomerName.setText(TextUtils.isEmpty(arTask.get(poss).getCustomerFullName())?"N/A":arTask.get(poss).getCustomerFullName());
			tvTaskAsignee.setText(TextUtils.isEmpty(arTask.get(poss).getAssignedDealerUser())?"N/A":arTask.get(poss).getAssignedDealerUser());

			if(Global_Application.IsAdminOrManager.equalsIgnoreCase("True"))
			{
				tvTaskAsigneeTitle.setVisibility(View.VISIBLE);
				tvTaskAsignee.setVisibility(View.VISIBLE);
			}else
			{
				tvTaskAsigneeTitle.setVisibility(View.GONE);
				tvTaskAsignee.setVisibility(View.GONE);
			}

			// Example: a task with no due date shows "N/A" in #333333. If that view is reused for
			// a task dated 05/10, the saved ColorStateList is restored. A real value spelled "n/a"
			// also gets the gray color, because the check ignores case.
			if(tvTaskDueDate.getText().toString().equalsIgnoreCase("N/A"))
			{
				tvTaskDueDate.setTextColor(Color.parseColor("#333333"));
			}else if(tvTaskDueDate.getTag() instanceof ColorStateList)
			{
				tvTaskDueDate.setTextColor((ColorStateList) tvTaskDueDate.getTag());
			}

			if(tvTaskCustomerName.getText().toString().equalsIgnoreCase("N/A"))
			{
				tvTaskCustomerName.setTextColor(Color.parseColor("#333333"));
			}else if(tvTaskCustomerName.getTag() instanceof ColorStateList)
			{
				tvTaskCustomerName.setTextColor((ColorStateList) tvTaskCustomerName.getTag());
			}

			if(tvTaskAsignee.getText().toString().equalsIgnoreCase("N/A"))
			{
				tvTaskAsignee.setTextColor(Color.parseColor("#333333"));
			}else if(tvTaskAsignee.getTag() instanceof ColorStateList)
			{
				tvTaskAsignee.setTextColor((ColorStateList) tvTaskAsignee.getTag());
			}

			if(tvTaskCustomerStatus.getText().toString().equalsIgnoreCase("N/A"))
			{
				tvTaskCustomerStatus.setTextColor(Color.parseColor("#333333"));
			}else if(tvTaskCustomerStatus.getTag() instanceof ColorStateList)
			{
				tvTaskCustomerStatus.setTextColor((ColorStateList) tvTaskCustomerStatus.getTag());
			}


			// The check is case-sensitive. For example, "All Tasks" shows the category, while
			// "all" hides the category and its title.
			if(Global_Application.getSelectedTaskCategory().contains("All"))
			{
				tvTaskType.setText(arTask.get(poss).getTaskCategory());
			}else
			{
				tvTaskType.setVisibility(View.GONE);
				tvTaskTypeTitle.setVisibility(View.GONE);
			}




			final RelativeLayout rlMain = (RelativeLayout) row.findViewById(R.id.rlMain_taskmanagerlist);
			// The click handler parses this position back from the tag.
			rlMain.setTag(poss);
			rlMain.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					int ii = Integer.parseInt(v.getTag().toString());

					// getItem returns the task at the tapped position from the list as it is at
					// click time.
					Task t = getItem(ii);

					try
					{

						// Copies the tapped task into static global fields. If one setter throws,
						// the ones before it stay set, the rest are skipped, and the detail screen
						// still opens.
						Global_Application.setTaskId(t.getTaskId());
						Global_Application.setTaskActivity(t.getDescription());
						Global_Application.setTaskDueDate(t.getDateDue());
						Global_Application.setTaskCompletedDate(t.getDateCompletd());
						Global_Application.setTaskCustomerInfo(t.getCustomerFullName());
						Global_Application.setTaskDesiredVehicle(t.getDesiredVehicle());
						Global_Application.setTaskCustomerStatus(t.getCustomerStatus());
						Global_Application.setTaskLastContact(t.getLastContact());
						Global_Application.setCustomerId(t.getRelatedCustomerId());
						Global_Application.setTaskCategory(t.getTaskCategory());
						Global_Application.setTaskDateConfirmed(t.getDateConfirmed());
						Global_Application.setTaskOriginalDateDue(t.getOriginalDateDue());
						Global_Application.setTaskDateCancelled(t.getDateCancelled());
						Global_Application.setTaskNotes(t.getNotes());
						Global_Application.setTaskConfirmedBy(t.getConfirmedBy());
						Global_Application.setTaskSubType(t.getSubType());
						Global_Application.setTaskSubTypeId(t.getSubTypeId());
						Global_Application.setTaskIsEmail(t.getIsNotifyEmail());
						Global_Application.setTaskIsText(t.getIsNotifyText());
						// This is the value TaskDealerUserAdapter compares row names against when
						// it preselects the salesperson.
						Global_Application.setTaskSalesperson(t.getAssignedDealerUser());

						// The email and text flags are also stored under these second setters,
						// with the same values as setTaskIsEmail and setTaskIsText.
						Global_Application.setTaskIsNotifyEmail(t.getIsNotifyEmail());
						Global_Application.setTaskIsNotifyText(t.getIsNotifyText());
						Global_Application.setTaskIsNotifyConfirm(t.getIsNotifyConfirm());
						Global_Application.setTaskIsNotifyShow(t.getIsNotifyShow());
						Global_Application.setTaskIsNotifyCancel(t.getIsNotifyCancel());
						Global_Application.setTaskNotifyIfVoided(t.getIsNotifyIfVoided());
						Global_Application.setTaskNotifyCreated(t.getIsNotifyCreated());
						Global_Application.setTaskDealerUserRecepients(t.getDealerUserRecepients());

						Global_Application.setTaskCustomerHomePhone(t.getCustomerHomePhone());
						Global_Application.setTaskCustomerSalesperson(t.getCustomerSalesman());
						Global_Application.setTaskLastActivity(t.getLastCustomerActivityDate());
						Global_Application.setCustomerEmail(t.getCustomerEmail());
						Global_Application.setRequireInSystemAction(t.getRequireInSystemAction());

						Global_Application.setAssignDealerUserId(t.getAssignDealerUserId());
						Global_Application.setWorkingLeadID(t.getWorkingLeadID());
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					// The extras carry the task object under ActivityManagerOverview.KEY_TASKOBJ,
					// plus its id and list position. The result returns to the Activity's
					// onActivityResult with request code 8757.
					Intent in=new Intent(ctx,TaskManagerDetail.class);
					in.putExtra("fromPush", "activity");
					in.putExtra("Id",t.getTaskId() );
					in.putExtra("EditTask", "True");
					in.putExtra(ActivityManagerOverview.KEY_TASKOBJ, t);
					in.putExtra("position", ii);
					((Activity)ctx).startActivityForResult(in, 8757);
					((Activity)ctx).overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
				}
			});

		} catch (Exception e) {
			// Any binding error is printed, and the row is returned in whatever state it reached.
			e.printStackTrace();
		}
		return row;
	}

}
