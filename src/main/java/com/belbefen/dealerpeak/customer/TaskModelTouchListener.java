/*
 * Turns any touch on the attached view into a click on the TaskModel's associate-lead spinner,
 * returning false so normal touch handling continues.
 */
package com.belbefen.dealerpeak.customer;

import android.view.MotionEvent;
import android.view.View;

class TaskModelTouchListener implements View.OnTouchListener{
	final TaskModel taskModel;
	TaskModelTouchListener(final TaskModel taskModel){
		this.taskModel = taskModel;
	}
	public boolean onTouch(View v, MotionEvent event) {
		taskModel.spAssociateLead.performClick();
		return false;
	}
}
