/*
 * Feeds the conversation tabs of a ViewPager: positions 0 to 3 create the all, text, emails and
 * phone fragments in that order, while the tab count and titles come from headerList. refreshTabs
 * swaps in a new list so titles and counts can change without rebuilding the fragments.
 */
package com.belbefen.dealerpeak.exchange.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belbefen.dealerpeak.exchange.fragment.FragmentAllExchange;
import com.belbefen.dealerpeak.exchange.fragment.FragmentEmailsExchange;
import com.belbefen.dealerpeak.exchange.fragment.FragmentPhoneExchange;
import com.belbefen.dealerpeak.exchange.fragment.FragmentTextExchange;
import com.belbefen.dealerpeak.exchange.model.converseTitleModel;

import java.util.ArrayList;

public class PagerAdapter extends FragmentPagerAdapter {
	Context context;
	ArrayList<converseTitleModel> headerList;
	private Fragment fragment = null;

	public PagerAdapter(Context context, FragmentManager fm,
			ArrayList<converseTitleModel> headerList) {
		super(fm);
		this.context = context;
		this.headerList = headerList;
	}

	/**
	 * notifyDataSetChanged makes the pager read getCount and getPageTitle again.
	 */
	public void refreshTabs(ArrayList<converseTitleModel> headerList) {
		this.headerList = headerList;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int i) {


		// headerList is expected to list its tabs in this order; any other position creates
		// nothing and returns whatever the field last held, null if nothing has been created yet.
		switch (i) {
		case 0:
			fragment = new FragmentAllExchange();
			break;
		case 1:
			fragment =new FragmentTextExchange();
			break;

		case 2:
			fragment=new FragmentEmailsExchange();
			break;
		case 3:
			fragment =new FragmentPhoneExchange();
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return headerList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A header titled Text with count 5 gives the tab label "Text(5)".
		return headerList.get(position).getTitle() + "("
				+ headerList.get(position).getCount() + ")";
	}

	@Override
	public int getItemPosition(Object object) {
		// For FragmentPagerAdapter the default is POSITION_UNCHANGED, so a refresh keeps the
		// existing fragments.
		return super.getItemPosition(object);
	}
}
