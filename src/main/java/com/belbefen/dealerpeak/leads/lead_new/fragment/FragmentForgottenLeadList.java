package com.belbefen.dealerpeak.leads.lead_new.fragment;

/**
 * The Forgotten tab of the lead manager.
 */
public class FragmentForgottenLeadList extends LeadListFragment {

    @Override
    void register() {
        activity.fragmentForgottenLeadList = this;
    }

    @Override
    String getCategory() {
        return "Forgotten";
    }
}
