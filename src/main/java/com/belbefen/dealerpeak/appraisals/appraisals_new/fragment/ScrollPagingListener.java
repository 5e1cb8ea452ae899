/*
 * Requests the next page of the appraisal list when scrolling stops at the bottom, using paging
 * state held on the fragment.
 */
package com.belbefen.dealerpeak.appraisals.appraisals_new.fragment;

import androidx.recyclerview.widget.RecyclerView;

class ScrollPagingListener extends RecyclerView.OnScrollListener {

    final FragmentAppraisalList fragment;

    ScrollPagingListener(final FragmentAppraisalList fragment) {

        this.fragment = fragment;
    }


    // loads the next page once the list is scrolled to the bottom and has settled
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // False means no content remains below.
        if (!recyclerView.canScrollVertically(1)) {

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // isApiCall is cleared before the request so further idle events at the bottom
                // don't fetch again until it is set true; index -1 stops paging.
                if (fragment.isApiCall && fragment.index != -1) {
                    fragment.isApiCall = false;
                    fragment.index ++;

                    fragment.getAppraisalList(fragment.search_bar.getText().toString());
                }
            }
        }
    }
}
