/*
 * Advances the appraisal log fragment's page index by one on each load-more event, then refetches
 * the log using the fragment's current sType.
 */
package com.belbefen.dealerpeak.deskingtool;

import cui.costum.android.widget.LoadMoreListView;

class AppraisalLogLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {

	final DeskingToolAppraisalLogFragment fragment;

	AppraisalLogLoadMoreListener(final DeskingToolAppraisalLogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		fragment.index = fragment.index + 1;

		fragment.GetAppraisalLog(fragment.sType);

	}
}
