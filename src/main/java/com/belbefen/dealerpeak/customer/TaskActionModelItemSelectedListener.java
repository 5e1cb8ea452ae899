/*
 * When an entry is picked in the associate-lead spinner, copies its name into the
 * TaskActionModel's text field and stores its id as the working lead id.
 */
package com.belbefen.dealerpeak.customer;

import android.view.View;
import android.widget.AdapterView;

import com.belbefen.dealerpeak.common.CommonIdName;

class TaskActionModelItemSelectedListener implements AdapterView.OnItemSelectedListener{
	final TaskActionModel taskActionModel;
	TaskActionModelItemSelectedListener(final TaskActionModel taskActionModel){
		this.taskActionModel = taskActionModel;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Assumes the spinner adapter holds CommonIdName items; any other type makes this cast
		// throw.
		CommonIdName selLead = (CommonIdName) parent.getItemAtPosition(position);
		taskActionModel.editAssociateLead.setText(selLead.getName());
		taskActionModel.workingLeadId = selLead.getId();
		
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
