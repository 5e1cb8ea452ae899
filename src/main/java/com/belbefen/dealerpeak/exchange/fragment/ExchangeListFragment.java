package com.belbefen.dealerpeak.exchange.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.exchange.ExchangeActivity;
import com.belbefen.dealerpeak.exchange.adapter.AllConveseAdapter;
import com.belbefen.dealerpeak.exchange.model.Exchanges;

import cui.costum.android.widget.LoadMoreListView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * One tab of ExchangeActivity: the rows of GetExchangeCountsAndDataLazyLoading for the tab, 20 a
 * page. The host asks the server for the current tab and hands the reply to setData.
 */
public abstract class ExchangeListFragment extends Fragment {
    ExchangeActivity activity;
    boolean loadMore = true;
    int index = 0;
    LoadMoreListView listView;
    TextView txtNoData;
    ArrayList<Exchanges> list = new ArrayList<>();
    AllConveseAdapter adapter;

    /** Puts this fragment in the host's static field for its tab. */
    abstract void register();

    abstract LoadMoreListView.OnLoadMoreListener getLoadMoreListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.exchange_fragment_list, container, false);
        activity = (ExchangeActivity) getActivity();
        listView = (LoadMoreListView) view.findViewById(R.id.lvExchange);
        txtNoData = (TextView) view.findViewById(R.id.txtNoData);
        listView.setOnLoadMoreListener(getLoadMoreListener());
        register();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint()) {
            reloadWithFilter();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The host answers the tab that is current, so a tab loads when it comes into view.
        if (isVisibleToUser && listView != null) {
            reloadWithFilter();
        }
    }

    /** Loads the first page again with the host's current filters. */
    public void reloadWithFilter() {
        index = 0;
        loadMore = true;
        activity.GetExchangeCountsAndDataLazyLoading(true, 0);
    }

    /** A server reply for this tab. */
    public void setData(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String responseCode = jsonObject.getString("ResponseCode");
            int rows = 0;
            try {
                rows = jsonObject.getJSONObject("Body").getJSONArray("ExchangeResultSet").length();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A short or empty page is the last one.
            loadMore = responseCode.equalsIgnoreCase("1") && rows >= 20;
        } catch (Exception e) {
            e.printStackTrace();
            loadMore = false;
        }
        activity.fillData(result, index == 0 ? new ArrayList<Exchanges>() : list, false, index);
        listView.onLoadMoreComplete();
    }

    /** Shows the rows; a search result is shown without replacing the loaded list. */
    public void fillAdapter(ArrayList<Exchanges> aModelFinal, boolean isSearch) {
        if (aModelFinal == null) {
            aModelFinal = new ArrayList<>();
        }
        if (!isSearch) {
            list = aModelFinal;
        }
        if (adapter == null) {
            adapter = new AllConveseAdapter(activity, aModelFinal);
            listView.setAdapter(adapter);
        } else {
            adapter.refreshAdapter(aModelFinal);
        }
        txtNoData.setVisibility(aModelFinal.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /** Filters the loaded rows by the search text. */
    public void setSearchData(String search) {
        activity.searchList(search, list);
    }
}
