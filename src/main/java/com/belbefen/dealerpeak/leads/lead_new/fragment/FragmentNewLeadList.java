package com.belbefen.dealerpeak.leads.lead_new.fragment;

/**
 * The New tab of the lead manager.
 */
public class FragmentNewLeadList extends LeadListFragment {

    @Override
    void register() {
        activity.fragmentNewLeadList = this;
    }

    @Override
    String getCategory() {
        return "New";
    }
}
