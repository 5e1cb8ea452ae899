/*
 * Ties the shared list fragment to the Emails tab: on view creation it stores itself in
 * ExchangeActivity.fragmentEmailsConverse and pages with EmailsExchangeLoadMoreListener.
 */
package com.belbefen.dealerpeak.exchange.fragment;

import com.belbefen.dealerpeak.exchange.ExchangeActivity;

import cui.costum.android.widget.LoadMoreListView;

/**
 * The Emails tab of ExchangeActivity.
 */
public class FragmentEmailsExchange extends ExchangeListFragment {

    @Override
    void register() {
        ExchangeActivity.fragmentEmailsConverse = this;
    }

    @Override
    LoadMoreListView.OnLoadMoreListener getLoadMoreListener() {
        return new EmailsExchangeLoadMoreListener(this);
    }
}
