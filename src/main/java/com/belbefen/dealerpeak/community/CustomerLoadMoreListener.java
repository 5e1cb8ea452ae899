/*
 * Answers the list's load-more request by advancing the page index and fetching again while
 * loadMore is set; otherwise it just ends the list's loading state.
 */
package com.belbefen.dealerpeak.community;

import cui.costum.android.widget.LoadMoreListView;

class CustomerLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
	final CommunityCallCustomer.Customer customer;

	CustomerLoadMoreListener(CommunityCallCustomer.Customer customer) {
		this.customer = customer;
	}

	@Override
	public void onLoadMore() {
		if (this.customer.loadMore) {
			this.customer.index++;
			this.customer.GetTaskListFromWeb();
		} else {
			this.customer.lvTasks.onLoadMoreComplete();
		}
	}
}
