/*
 * Loads the next page of quotes when the list reaches its end and more are available, otherwise
 * ends the loading state.
 */
package com.belbefen.dealerpeak.deskingtool;

import cui.costum.android.widget.LoadMoreListView;

class QuoteDetailLoadMoreListener  implements LoadMoreListView.OnLoadMoreListener {
    final DeskingTool_QuoteDetailFragment fragment;

    QuoteDetailLoadMoreListener(DeskingTool_QuoteDetailFragment fragment){
        this.fragment =fragment;
    }

    @Override
    public void onLoadMore() {
        if(fragment.loadMore) {
            fragment.index+=1;
            fragment.GetQuotes();
        }else{
            fragment.lvQuotes_dtrq.onLoadMoreComplete();
        }
    }
}
