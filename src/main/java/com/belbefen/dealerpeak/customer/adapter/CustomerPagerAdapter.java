/*
 * Supplies the fragments and titles for the customer screen's tabs. getItem builds its fragment
 * order from two permission flags, while getCount and getPageTitle read headerList, so headerList
 * must hold the same tabs in the same order. If it is longer than the fragment list, list.get
 * throws. refreshTabs swaps in a new header list and tells the pager to update its count and
 * titles.
 */
package com.belbefen.dealerpeak.customer.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belbefen.dealerpeak.customer.fragment.FragmentActivity;
import com.belbefen.dealerpeak.customer.fragment.FragmentDetails;
import com.belbefen.dealerpeak.customer.fragment.FragmentInteraction;
import com.belbefen.dealerpeak.customer.fragment.FragmentLifeTimeValues;
import com.belbefen.dealerpeak.customer.fragment.FragmentNotes;
import com.belbefen.dealerpeak.customer.fragment.FragmentRelationship;
import com.belbefen.dealerpeak.customer.fragment.FragmentTasks;
import com.belbefen.dealerpeak.customer.fragment.FragmentVehicle;
import com.belbefen.dealerpeak.exchange.model.converseTitleModel;

import globaldata.Global_Application;

import java.util.ArrayList;

public class CustomerPagerAdapter extends FragmentPagerAdapter {

    ArrayList<converseTitleModel> headerList;

    Context context;

    public CustomerPagerAdapter(Context context, FragmentManager fm, ArrayList<converseTitleModel> headerList) {
        super(fm);
        this.context = context;
        this.headerList = headerList;
    }

    /**
     * getItemPosition defers to the default, which reports pages as unchanged, so
     * notifyDataSetChanged refreshes the count and titles but keeps fragments that already exist.
     */
    public void refreshTabs(ArrayList<converseTitleModel> headerList) {
        this.headerList = headerList;
        notifyDataSetChanged();
    }

    /**
     * Holds only the fragment most recently returned by getItem.
     */
    private Fragment fragment = null;

    @Override
    public Fragment getItem(int position) {

        // return the requested tab's fragment

        ArrayList<Fragment> list = new ArrayList<>();
        list.add(new FragmentDetails());
        if (Global_Application.getViewLeads().equalsIgnoreCase("true"))
            list.add(new FragmentInteraction());
        list.add(new FragmentActivity());
        list.add(new FragmentNotes());
        list.add(new FragmentVehicle());
        list.add(new FragmentLifeTimeValues());
        if (Global_Application.getViewTask().equalsIgnoreCase("true"))
            list.add(new FragmentTasks());
        list.add(new FragmentRelationship());

        fragment = list.get(position);

        return fragment;
    }

    @Override
    public int getCount() {
        return headerList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // return the tab title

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
