package com.belbefen.dealerpeak.exchange.fragment;

import android.view.View;

import cui.costum.android.widget.LoadMoreListView;

/**
 * Paging is ignored while the search view is shown. Otherwise the index is incremented before the
 * request, so the request asks for the following page.
 */
class TextExchangeLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    final FragmentTextExchange fragment;

    TextExchangeLoadMoreListener(final FragmentTextExchange fragment) {
        this.fragment = fragment;
    }

    public void onLoadMore() {
        if (this.fragment.activity.rlSearchView.getVisibility() != View.VISIBLE) {
            if (this.fragment.loadMore) {
                FragmentTextExchange fragmentTextExchange = this.fragment;
                fragmentTextExchange.index++;
                this.fragment.activity.GetExchangeCountsAndDataLazyLoading(false, this.fragment.index);
                return;
            }
        }
        // This ends the loading state when nothing more is left to load, and while the search view
        // is shown.
        this.fragment.listView.onLoadMoreComplete();
    }
}
