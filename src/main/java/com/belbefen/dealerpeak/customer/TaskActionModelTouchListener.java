/*
 * Forwards any touch on the attached view to a click on the TaskActionModel's associate-lead
 * spinner, returning false so the touched view still handles the event.
 */
package com.belbefen.dealerpeak.customer;

import android.view.MotionEvent;
import android.view.View;

class TaskActionModelTouchListener implements View.OnTouchListener{
	final TaskActionModel taskActionModel;
	TaskActionModelTouchListener(final TaskActionModel taskActionModel){
		this.taskActionModel = taskActionModel;
	}
	public boolean onTouch(View v, MotionEvent event) {
		taskActionModel.spAssociateLead.performClick();
		return false;
	}
}
