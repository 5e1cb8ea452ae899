/*
 * Feeds a tabbed pager of lead lists. getItem maps each position from 0 to 7 to a fresh instance
 * of one of eight list fragments, while getCount and getPageTitle read the header list given to
 * the constructor or later to refreshTabs. A header entry is tied to its fragment only by order,
 * so the header list must keep the same tab order as the branches in getItem.
 */
package com.belbefen.dealerpeak.leads.lead_new.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belbefen.dealerpeak.exchange.model.converseTitleModel;
import com.belbefen.dealerpeak.leads.lead_new.fragment.FragmentActiveLeadList;
import com.belbefen.dealerpeak.leads.lead_new.fragment.FragmentCredAppLeadList;
import com.belbefen.dealerpeak.leads.lead_new.fragment.FragmentForgottenLeadList;
import com.belbefen.dealerpeak.leads.lead_new.fragment.FragmentFutureLeadList;
import com.belbefen.dealerpeak.leads.lead_new.fragment.FragmentNewLeadList;
import com.belbefen.dealerpeak.leads.lead_new.fragment.FragmentSearchLead;
import com.belbefen.dealerpeak.leads.lead_new.fragment.FragmentSoldLeadList;
import com.belbefen.dealerpeak.leads.lead_new.fragment.FragmentTrashLeadList;

import java.util.ArrayList;

public class LeadPagerAdapter extends FragmentPagerAdapter {

    Context context;
    ArrayList<converseTitleModel> headerList;
    /**
     * Return slot for getItem; it still holds the fragment from the previous call when the next
     * call begins.
     */
    private Fragment fragment = null;

    public LeadPagerAdapter(Context ctx, FragmentManager fm, ArrayList<converseTitleModel> headerList) {
        super(fm);
        this.context = ctx;
        this.headerList = headerList;
    }

    /**
     * Swaps the header list and notifies the pager so the tab count and titles redraw; with the
     * default getItemPosition, fragments already created are kept rather than rebuilt.
     */
    public void refreshTabs(ArrayList<converseTitleModel> headerList) {
        this.headerList = headerList;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            fragment = new FragmentNewLeadList();
        } else if (position == 1) {
            fragment = new FragmentActiveLeadList();
        } else if (position == 2) {
            fragment = new FragmentForgottenLeadList();
        } else if (position == 3) {
            fragment = new FragmentCredAppLeadList();
        } else if (position == 4) {
            fragment = new FragmentFutureLeadList();
        } else if (position == 5) {
            fragment = new FragmentSoldLeadList();
        } else if (position == 6) {
            fragment = new FragmentTrashLeadList();
        } else if (position == 7) {
            fragment = new FragmentSearchLead();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return headerList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An empty count shows the bare title; otherwise the count is appended in brackets, so
        // title Active with count 12 gives Active (12).
        if (headerList.get(position).getCount().equalsIgnoreCase("")) {
            return headerList.get(position).getTitle();
        } else {
            return headerList.get(position).getTitle() + " (" + headerList.get(position).getCount() + ")";
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
}
