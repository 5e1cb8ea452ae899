package com.belbefen.dealerpeak.leads.lead_new.fragment;

/**
 * The Trash tab of the lead manager.
 */
public class FragmentTrashLeadList extends LeadListFragment {

    @Override
    void register() {
        activity.fragmentTrashLeadList = this;
    }

    @Override
    String getCategory() {
        return "Trash";
    }
}
