package com.belbefen.dealerpeak.leads.lead_new.fragment;

/**
 * The CredApp tab of the lead manager.
 */
public class FragmentCredAppLeadList extends LeadListFragment {

    @Override
    void register() {
        activity.fragmentCredAppLeadList = this;
    }

    @Override
    String getCategory() {
        return "CredApp";
    }
}
