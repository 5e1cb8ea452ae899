/*
 * Ties the shared list fragment to the All tab: on view creation it stores itself in
 * ExchangeActivity.fragmentAllConverse and pages with AllExchangeLoadMoreListener.
 */
package com.belbefen.dealerpeak.exchange.fragment;

import com.belbefen.dealerpeak.exchange.ExchangeActivity;

import cui.costum.android.widget.LoadMoreListView;

/**
 * The All tab of ExchangeActivity.
 */
public class FragmentAllExchange extends ExchangeListFragment {

    @Override
    void register() {
        ExchangeActivity.fragmentAllConverse = this;
    }

    @Override
    LoadMoreListView.OnLoadMoreListener getLoadMoreListener() {
        return new AllExchangeLoadMoreListener(this);
    }
}
