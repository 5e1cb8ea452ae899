/*
 * Shows the details of one task that arrives as a serialized Task in the launching intent.
 * onCreate inflates the detail layout into the shared content frame, finds the text views, applies
 * the inherited regular and bold typefaces, and fills in the description and due date. Leaving the
 * screen by the back key or by the action bar home item takes one path, which returns
 * RESULT_CANCELED and plays a slide-right transition. selectItem puts a newly inflated copy of the
 * same layout into the content frame.
 */
package com.belbefen.dealerpeak.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import classes.Task;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.activities.activities_new.ActivityManagerOverview;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

public class ActivityManagerTaskDetail extends CustomActionBar implements View.OnClickListener {
	/** 
	Task whose details are displayed: its description and due date.
	 */
	Task objTask;

	TextView tvTaskDetail, tvActivity, tvDueDate, tvActivityTitle, tvDueDateTitle;
	LayoutInflater inflater;
	View app;
	Global_Application global_app;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSelectedPage(PAGE_ACTIVITY, "");
		try {
			inflater = LayoutInflater.from(this);

			getSupportActionBar().setTitle("Task Detail");

			ShowBackButton();
			SetBackground(Global_Application.getPrimaryColor());

			global_app = (Global_Application) getApplication();

			// app is null on first creation, so the layout is inflated once here and replaces
			// whatever the content frame held.
			if(app==null)
			{
				app = inflater.inflate(R.layout.activitymanager_taskdetail, null);
				FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
				frameLayout.removeAllViews();
				frameLayout.addView(app);
			}

			tvTaskDetail = (TextView)app.findViewById(R.id.tvTaskDetail_activitymanagertaskdetail);
			tvActivity = (TextView)app.findViewById(R.id.tvActivity_activitymanagertaskdetail);
			tvDueDate = (TextView)app.findViewById(R.id.tvDueDate_activitymanagertaskdetail);
			tvActivityTitle = (TextView)app.findViewById(R.id.tvActivityTitle_activitymanagertaskdetail);
			tvDueDateTitle = (TextView)app.findViewById(R.id.tvDueDateTitle_activitymanagertaskdetail);

			tvTaskDetail.setTypeface(faceBold);
			tvActivity.setTypeface(face);
			tvDueDate.setTypeface(face);
			tvActivityTitle.setTypeface(faceBold);
			tvDueDateTitle.setTypeface(faceBold);

			// If the extra is missing, objTask is null and both value views keep the text from the
			// layout.
			objTask = (Task) getIntent().getSerializableExtra(ActivityManagerOverview.KEY_TASKOBJ);
			if(objTask!=null)
			{
				// An empty description or due date is shown as "N/A", for example "" becomes
				// "N/A". A null value would throw, and the catch below handles it.
				tvActivity.setText(objTask.getDescription().equals("") ? "N/A" : objTask.getDescription());
				tvDueDate.setText(!objTask.getDateDue().equals("") ? objTask.getDateDue() : "N/A");
			}
		}
		catch(Exception ex)
		{
			// Any exception during setup ends here, so the screen stays open with whatever was
			// filled in so far and shows a short toast.
			Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onBackPressed() {
		// The caller receives RESULT_CANCELED because this screen only displays data and changes
		// nothing.
		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        // Sends the home item through onBackPressed so that both exits share the same result
	        // and animation.
	        case android.R.id.home:
	            // app icon in action bar clicked; go home
	            onBackPressed();
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}

	@Override
	public void onClick(View v) {
		
	}


	@Override
	public void selectItem(int position) {
        inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.activitymanager_taskdetail, null);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
	    frameLayout.removeAllViews();
	    frameLayout.addView(app);
	}
}
