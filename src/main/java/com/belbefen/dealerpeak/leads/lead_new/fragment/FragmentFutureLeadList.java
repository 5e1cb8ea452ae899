package com.belbefen.dealerpeak.leads.lead_new.fragment;

/**
 * The Future tab of the lead manager.
 */
public class FragmentFutureLeadList extends LeadListFragment {

    @Override
    void register() {
        activity.fragmentFutureLeadList = this;
    }

    @Override
    String getCategory() {
        return "Future";
    }
}
