/*
 * Supplies a view pager with two pages, an images page at index 0 and a files page at index 1. The
 * tab count and titles come from the header list, matched to the pages by index. refreshTabs swaps
 * that list and notifies the pager, which then re-reads the count and titles.
 */
package com.belbefen.dealerpeak.customer.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belbefen.dealerpeak.customer.fragment.FragmentFiles;
import com.belbefen.dealerpeak.customer.fragment.FragmentImages;
import com.belbefen.dealerpeak.exchange.model.converseTitleModel;

import java.util.ArrayList;

public class ImagesAndFilesPagerAdapter extends FragmentPagerAdapter {
    Context context;

    ArrayList<converseTitleModel> headerList;
    private Fragment fragment = null;

    public ImagesAndFilesPagerAdapter(Context context, FragmentManager fm,ArrayList<converseTitleModel> headerList) {
        super(fm);
        this.context = context;
        this.headerList = headerList;
    }

    public void refreshTabs(ArrayList<converseTitleModel> headerList) {
        this.headerList = headerList;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 and 1 create a page, so the first header names the images page and the
        // second names the files page.
        switch (position) {
            case 0:
                fragment = new FragmentImages();
                break;
            case 1:
                fragment = new FragmentFiles();
                break;

            default:
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return headerList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return headerList.get(position).getTitle();
    }

    /**
     * The inherited answer leaves existing fragments in place, so refreshTabs changes tab titles
     * and count without rebuilding either page.
     */
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
}
