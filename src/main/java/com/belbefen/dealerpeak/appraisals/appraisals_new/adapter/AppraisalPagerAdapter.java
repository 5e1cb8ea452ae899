/*
 * Feeds the appraisal screen's pager: getItem builds a new page fragment for a tab position, while
 * getCount and getPageTitle take the number of tabs and their labels from the header list passed
 * in. The list decides how many tabs exist, but the position alone decides which fragment class
 * fills each tab.
 */
package com.belbefen.dealerpeak.appraisals.appraisals_new.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belbefen.dealerpeak.appraisals.appraisals_new.fragment.FragmentAppraisalCustomer;
import com.belbefen.dealerpeak.appraisals.appraisals_new.fragment.FragmentAppraisalList;
import com.belbefen.dealerpeak.appraisals.appraisals_new.fragment.FragmentAppraisalRetail;
import com.belbefen.dealerpeak.appraisals.appraisals_new.fragment.FragmentAppraisalType;
import com.belbefen.dealerpeak.appraisals.appraisals_new.fragment.FragmentAppraisalWholesale;
import com.belbefen.dealerpeak.exchange.model.converseTitleModel;

import java.util.ArrayList;

/**
 * The appraisal pages in tab order: 0 Types, 1 List, 2 Vehicle, 3 Wholesale, 4 Retail.
 */
public class AppraisalPagerAdapter extends FragmentPagerAdapter {

    /**
     * One entry per tab. Its size is the page count, and each entry's title and count build that
     * tab's label.
     */
    ArrayList<converseTitleModel> headerList;

    public AppraisalPagerAdapter(Context ctx, FragmentManager fm, ArrayList<converseTitleModel> headerList) {
        super(fm);
        this.headerList = headerList;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position above 3 falls through to the Retail page. A header list longer than five
        // entries would therefore show a Retail page on every extra tab.
        if (position == 0) {
            return new FragmentAppraisalType();
        } else if (position == 1) {
            return new FragmentAppraisalList();
        } else if (position == 2) {
            return new FragmentAppraisalCustomer();
        } else if (position == 3) {
            return new FragmentAppraisalWholesale();
        }
        return new FragmentAppraisalRetail();
    }

    @Override
    public int getCount() {
        return headerList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An empty count string shows the bare title. Otherwise the count is added in brackets, so
        // title "List" with count "12" becomes "List (12)".
        if (headerList.get(position).getCount().equalsIgnoreCase("")) {
            return headerList.get(position).getTitle();
        } else {
            return headerList.get(position).getTitle() + " (" + headerList.get(position).getCount() + ")";
        }
    }
}
