/*
 * Ties the shared list fragment to the Text tab: on view creation it stores itself in
 * ExchangeActivity.fragmentTextConverse and pages with TextExchangeLoadMoreListener.
 */
package com.belbefen.dealerpeak.exchange.fragment;

import com.belbefen.dealerpeak.exchange.ExchangeActivity;

import cui.costum.android.widget.LoadMoreListView;

/**
 * The Text tab of ExchangeActivity.
 */
public class FragmentTextExchange extends ExchangeListFragment {

    @Override
    void register() {
        ExchangeActivity.fragmentTextConverse = this;
    }

    @Override
    LoadMoreListView.OnLoadMoreListener getLoadMoreListener() {
        return new TextExchangeLoadMoreListener(this);
    }
}
