/*
 * Holds a TaskModel reference for a click handler whose onClick does nothing when the view is
 * tapped.
 */
package com.belbefen.dealerpeak.customer;

import android.view.View;

class TaskModelFirstClickListener implements View.OnClickListener{
	final TaskModel taskModel;
	TaskModelFirstClickListener(final TaskModel taskModel){
		this.taskModel = taskModel; 
	}
	public void onClick(View v) {
		
	      
	}
}
