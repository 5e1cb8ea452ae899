/*
 * Task manager entry point that never stays on screen in onCreate: it sets the category to "All",
 * opens TaskManagerList and finishes itself. selectItem builds a category menu in the content
 * frame, and each row's click stores a category in Global_Application before the same redirect.
 * NavigationToListIntent is the only way out to the list. Each time, it resets the overdue filter,
 * records this class as the origin and replaces this activity with the list screen. The list
 * screen reads the chosen category from global state rather than from the intent.
 */
package com.belbefen.dealerpeak.taskmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

public class TaskManager extends CustomActionBar implements View.OnClickListener {

    LayoutInflater inflater;
    View app;

    /**
     * Menu rows whose clicks pick a category; for most rows the matching label's text becomes the
     * category value.
     */
    RelativeLayout rlAll, rlLeads, rlProspects, rlAppointments, rlEquity, rlOwners,
            rlRenewals, rlReferrals, rlPersonal,rlService;
    TextView tvAll, tvLeads, tvProspects, tvAppointments, tvEquity, tvOwners, tvRenewals,
            tvReferrals, tvPersonal,tvService;
    ImageView ivAllRight, ivLeadsRight, ivProspectsRight, ivAppointmentsRight, ivEquityRight,
            ivOwnersRight, ivRenewalsRight, ivReferralsRight, ivPersonalRight,ivServiceRight;
    Global_Application global_app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the task manager page as selected, with "RooftopPanel" as the extra argument.
        super.setSelectedPage(PAGE_TASK_MANAGER, "RooftopPanel");
        // Sets the default category before the redirect, so the list opens on all tasks.
        Global_Application.setSelectedTaskCategory("All");
        // Redirects at once, so onCreate finishes this activity before any menu is used.
        NavigationToListIntent();

    }


    public void NavigationToListIntent() {
        // Clears the overdue filter with the string "False" so the list shows tasks regardless of
        // due state.
        Global_Application.ShowOverdueTasks = "False";
        // Stores an instance of this class as the origin for screens that test the type of the
        // previous activity.
        Global_Application.setComingFromThisActivity(new TaskManager());
        startActivity(new Intent(this, TaskManagerList.class));
        // Finishing here keeps back on the list screen from returning to this activity.
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    @Override
    public void onClick(View v) {
        // Each row is checked separately; since v is one view, at most one branch matches. Before
        // selectItem runs, every field is null and a click matches none.
        if (v == rlAll) {
            Global_Application.setSelectedTaskCategory(tvAll.getText().toString());
            NavigationToListIntent();
        }
        if (v == rlLeads) {
            Global_Application.setSelectedTaskCategory(tvLeads.getText().toString());
            NavigationToListIntent();
        }
        if (v == rlProspects) {
            Global_Application.setSelectedTaskCategory(tvProspects.getText().toString());
            NavigationToListIntent();
        }

        if (v == rlAppointments) {
            Global_Application.setSelectedTaskCategory(tvAppointments.getText().toString());
            NavigationToListIntent();
        }

        if (v == rlEquity) {
            Global_Application.setSelectedTaskCategory(tvEquity.getText().toString());
            NavigationToListIntent();
        }

        if (v == rlOwners) {
            Global_Application.setSelectedTaskCategory(tvOwners.getText().toString());
            NavigationToListIntent();
        }

        if (v == rlRenewals) {
            Global_Application.setSelectedTaskCategory(tvRenewals.getText().toString());
            NavigationToListIntent();
        }

        if (v == rlReferrals) {
            Global_Application.setSelectedTaskCategory(tvReferrals.getText().toString());
            NavigationToListIntent();
        }

        if (v == rlPersonal) {
            Global_Application.setSelectedTaskCategory("ToDo");
            NavigationToListIntent();
        }

        if (v == rlService) {
            Global_Application.setSelectedTaskCategory(tvService.getText().toString());
            NavigationToListIntent();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back reports RESULT_CANCELED, unlike the redirect, which sets no result.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    /**
     * Inflates the menu into the content frame and binds each row with its label before attaching
     * this class as click listener. onClick reads these label fields, so they must be set here
     * before any click.
     */
    @Override
    public void selectItem(int position) {
        inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.task_manager, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);
        rlAll = (RelativeLayout) app.findViewById(R.id.rlAll_taskmanager);
        tvAll = (TextView) app.findViewById(R.id.tvAll_taskmanager);
        rlAll.setOnClickListener(this);
        rlLeads = (RelativeLayout) app.findViewById(R.id.rlLeads_taskmanager);
        tvLeads = (TextView) app.findViewById(R.id.tvLeads_taskmanager);
        rlLeads.setOnClickListener(this);
        rlProspects = (RelativeLayout) app.findViewById(R.id.rlProspects_taskmanager);
        tvProspects = (TextView) app.findViewById(R.id.tvProspects_taskmanager);
        rlProspects.setOnClickListener(this);
        rlAppointments = (RelativeLayout) app.findViewById(R.id.rlAppointments_taskmanager);
        tvAppointments = (TextView) app.findViewById(R.id.tvAppointments_taskmanager);
        rlAppointments.setOnClickListener(this);
        rlEquity = (RelativeLayout) app.findViewById(R.id.rlEquity_taskmanager);
        tvEquity = (TextView) app.findViewById(R.id.tvEquity_taskmanager);
        rlEquity.setOnClickListener(this);
        rlOwners = (RelativeLayout) app.findViewById(R.id.rlOwners_taskmanager);
        tvOwners = (TextView) app.findViewById(R.id.tvOwners_taskmanager);
        rlOwners.setOnClickListener(this);
        rlRenewals = (RelativeLayout) app.findViewById(R.id.rlRenewals_taskmanager);
        tvRenewals = (TextView) app.findViewById(R.id.tvRenewals_taskmanager);
        rlRenewals.setOnClickListener(this);
        rlReferrals = (RelativeLayout) app.findViewById(R.id.rlReferrals_taskmanager);
        tvReferrals = (TextView) app.findViewById(R.id.tvReferrals_taskmanager);
        rlReferrals.setOnClickListener(this);
        rlPersonal = (RelativeLayout) app.findViewById(R.id.rlPersonal_taskmanager);
        rlPersonal.setOnClickListener(this);
        rlService = (RelativeLayout) app.findViewById(R.id.rlService_taskmanager);
        tvService = (TextView) app.findViewById(R.id.tvService_taskmanager);
        rlService.setOnClickListener(this);
    }

}
