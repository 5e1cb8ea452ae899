/*
 * Pages the email exchange list. When the list asks for more rows, the listener moves the
 * fragment's page index forward and asks the activity to fetch that page. If the search view is
 * visible or the fragment's loadMore flag is false, it only ends the list's loading state.
 */
package com.belbefen.dealerpeak.exchange.fragment;

import android.view.View;

import cui.costum.android.widget.LoadMoreListView;

class EmailsExchangeLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    final FragmentEmailsExchange fragment;

    EmailsExchangeLoadMoreListener(final FragmentEmailsExchange fragment) {
        this.fragment = fragment;
    }

    public void onLoadMore() {
        if (this.fragment.activity.rlSearchView.getVisibility() != View.VISIBLE) {
            if (this.fragment.loadMore) {
                FragmentEmailsExchange fragmentEmailsExchange = this.fragment;
                // The index is raised before the call, so the activity gets the new value: an
                // index of 2 becomes 3, and 3 is passed.
                fragmentEmailsExchange.index++;
                this.fragment.activity.GetExchangeCountsAndDataLazyLoading(false, this.fragment.index);
                return;
            }
        }
        // This ends the loading state when no more pages remain, and while the search view is
        // shown.
        this.fragment.listView.onLoadMoreComplete();
    }
}
