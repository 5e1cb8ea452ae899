package com.belbefen.dealerpeak.leads.lead_new.fragment;

/**
 * The Sold tab of the lead manager.
 */
public class FragmentSoldLeadList extends LeadListFragment {

    @Override
    void register() {
        activity.fragmentSoldLeadList = this;
    }

    @Override
    String getCategory() {
        return "Sold";
    }
}
