package com.belbefen.dealerpeak.exchange.fragment;

import android.view.View;

import cui.costum.android.widget.LoadMoreListView;

/**
 * Paging is skipped while the search view is visible. Otherwise the index is incremented before
 * the request, so the request asks for the next page.
 */
class PhoneExchangeLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    final FragmentPhoneExchange fragment;

    PhoneExchangeLoadMoreListener(final FragmentPhoneExchange fragment) {
        this.fragment = fragment;
    }

    public void onLoadMore() {
        if (this.fragment.activity.rlSearchView.getVisibility() != View.VISIBLE) {
            if (this.fragment.loadMore) {
                FragmentPhoneExchange fragmentPhoneExchange = this.fragment;
                fragmentPhoneExchange.index++;
                this.fragment.activity.GetExchangeCountsAndDataLazyLoading(false, this.fragment.index);
                return;
            }
        }
        // This closes the loading state when there are no more pages, and while the search view is
        // shown.
        this.fragment.listView.onLoadMoreComplete();
    }
}
