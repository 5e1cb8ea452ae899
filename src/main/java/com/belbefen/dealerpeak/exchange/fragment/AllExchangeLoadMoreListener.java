package com.belbefen.dealerpeak.exchange.fragment;

import android.view.View;

import cui.costum.android.widget.LoadMoreListView;

/**
 * Paging is ignored while the search view is shown. Otherwise the index is incremented first, then
 * the next page is requested.
 */
class AllExchangeLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    final FragmentAllExchange fragment;

    AllExchangeLoadMoreListener(final FragmentAllExchange fragment) {
        this.fragment = fragment;
    }

    public void onLoadMore() {
        if (this.fragment.activity.rlSearchView.getVisibility() != View.VISIBLE) {
            if (this.fragment.loadMore) {
                FragmentAllExchange fragmentAllExchange = this.fragment;
                fragmentAllExchange.index++;
                this.fragment.activity.GetExchangeCountsAndDataLazyLoading(false, this.fragment.index);
                return;
            }
        }
        // With no further pages, or while the search view is shown, this ends the list's loading
        // state so the footer stops waiting.
        this.fragment.listView.onLoadMoreComplete();
    }
}
