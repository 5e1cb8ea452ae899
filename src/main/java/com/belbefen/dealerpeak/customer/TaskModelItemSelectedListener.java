/*
 * When an associate is picked in the spinner, writes the chosen CommonIdName's name into the
 * TaskModel's associate-lead text field.
 */
package com.belbefen.dealerpeak.customer;

import android.view.View;
import android.widget.AdapterView;

import com.belbefen.dealerpeak.common.CommonIdName;

class TaskModelItemSelectedListener implements  AdapterView.OnItemSelectedListener{
	final TaskModel taskModel;
	TaskModelItemSelectedListener(final TaskModel taskModel){
		this.taskModel = taskModel;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		CommonIdName selAssociate = (CommonIdName) parent.getItemAtPosition(position);
		// Only the name is copied; unlike the TaskActionModel listener, no id is stored on the
		// model.
		taskModel.editAssociateLead.setText(selAssociate.getName());
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
