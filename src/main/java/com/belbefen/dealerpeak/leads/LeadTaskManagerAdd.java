package com.belbefen.dealerpeak.leads;

import android.os.Bundle;

import com.belbefen.dealerpeak.taskmanager.TaskManagerAdd;

import globaldata.Global_Application;

/**
 * Adding a task for a lead: the task screen, tied to the working lead. The customer search
 * screens (logaclient) return to it like to the task screen.
 */
public class LeadTaskManagerAdd extends TaskManagerAdd {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getStringExtra("WorkingLeadId") == null) {
            getIntent().putExtra("WorkingLeadId", Global_Application.getWorkingLeadId());
        }
        super.onCreate(savedInstanceState);
    }
}
