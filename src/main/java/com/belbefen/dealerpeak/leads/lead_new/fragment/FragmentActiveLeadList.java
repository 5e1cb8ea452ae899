package com.belbefen.dealerpeak.leads.lead_new.fragment;

/**
 * The Active tab of the lead manager.
 */
public class FragmentActiveLeadList extends LeadListFragment {

    @Override
    void register() {
        activity.fragmentActiveLeadList = this;
    }

    @Override
    String getCategory() {
        return "Active";
    }
}
