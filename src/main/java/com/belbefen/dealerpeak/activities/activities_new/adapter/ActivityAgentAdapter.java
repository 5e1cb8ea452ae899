package com.belbefen.dealerpeak.activities.activities_new.adapter;

import android.content.Context;

import com.belbefen.dealerpeak.activities.activities_new.ActivityManagerOverview;
import com.belbefen.dealerpeak.common.CommonIdName;
import com.belbefen.dealerpeak.exchange.adapter.AgentAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows each CommonIdName as a checkbox. Which ones are checked is kept in the activity's
 * hashMapTemp, keyed by id, and the "all" entry stands for every entry at once.
 * The list itself is AgentAdapter's; only the host differs.
 */
public class ActivityAgentAdapter extends AgentAdapter {
    ActivityManagerOverview activity;

    public ActivityAgentAdapter(ArrayList<CommonIdName> List, Context ctx) {
        super(List, ctx);
        // The context must be an ActivityManagerOverview, or this cast throws when the adapter is
        // built.
        activity = (ActivityManagerOverview) ctx;
    }

    @Override
    protected HashMap<String, CommonIdName> getSelection() {
        return activity.hashMapTemp;
    }

    @Override
    protected void setSelection(HashMap<String, CommonIdName> selection) {
        activity.hashMapTemp = selection;
    }
}
