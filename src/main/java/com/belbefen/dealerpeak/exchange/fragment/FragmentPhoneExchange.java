/*
 * Ties the shared list fragment to the Phone tab: on view creation it stores itself in
 * ExchangeActivity.fragmentPhoneConverse and pages with PhoneExchangeLoadMoreListener.
 */
package com.belbefen.dealerpeak.exchange.fragment;

import com.belbefen.dealerpeak.exchange.ExchangeActivity;

import cui.costum.android.widget.LoadMoreListView;

/**
 * The Phone tab of ExchangeActivity.
 */
public class FragmentPhoneExchange extends ExchangeListFragment {

    @Override
    void register() {
        ExchangeActivity.fragmentPhoneConverse = this;
    }

    @Override
    LoadMoreListView.OnLoadMoreListener getLoadMoreListener() {
        return new PhoneExchangeLoadMoreListener(this);
    }
}
