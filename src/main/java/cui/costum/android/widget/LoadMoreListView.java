package cui.costum.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * A ListView that asks for the next page when it is scrolled to its last row: it shows a progress
 * footer and calls OnLoadMoreListener.onLoadMore(); the caller calls onLoadMoreComplete() when the
 * page is in (or when there is nothing more), which hides the footer and allows the next request.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener mOnLoadMoreListener;
    private OnScrollListener mOnScrollListener;
    private boolean mIsLoadingMore = false;
    private int mCurrentScrollState = SCROLL_STATE_IDLE;

    private LinearLayout mFooterView;
    private View mLine;
    private ProgressBar mProgressBar;

    public LoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        int dp8 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        mFooterView = new LinearLayout(context);
        mFooterView.setOrientation(LinearLayout.VERTICAL);
        mFooterView.setGravity(Gravity.CENTER_HORIZONTAL);

        mLine = new View(context);
        mLine.setBackgroundColor(Color.LTGRAY);
        mFooterView.addView(mLine, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        mProgressBar = new ProgressBar(context);
        mProgressBar.setPadding(0, dp8, 0, dp8);
        mProgressBar.setVisibility(View.GONE);
        mFooterView.addView(mProgressBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        addFooterView(mFooterView, null, false);
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mOnScrollListener = l;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (mOnLoadMoreListener != null) {
            // totalItemCount includes the footer; no rows at all means nothing to page on from.
            if (visibleItemCount == totalItemCount || totalItemCount <= getFooterViewsCount()) {
                return;
            }
            boolean atEnd = firstVisibleItem + visibleItemCount >= totalItemCount;
            if (!mIsLoadingMore && atEnd && mCurrentScrollState != SCROLL_STATE_IDLE) {
                mIsLoadingMore = true;
                mProgressBar.setVisibility(View.VISIBLE);
                mOnLoadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mCurrentScrollState = scrollState;
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /** The requested page is in: hide the footer and allow the next request. */
    public void onLoadMoreComplete() {
        mIsLoadingMore = false;
        mProgressBar.setVisibility(View.GONE);
    }

    /** Hides (true) or shows (false) the separator line above the footer. */
    public void hideLine(boolean hide) {
        mLine.setVisibility(hide ? View.GONE : View.VISIBLE);
    }
}
