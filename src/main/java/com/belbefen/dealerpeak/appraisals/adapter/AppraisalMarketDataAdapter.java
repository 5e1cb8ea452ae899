/*
 * Reuses MarketDataAdapter for the appraisal detail screen by wrapping the Appraisals_Detail
 * callback in an AppraisalMarketData callback that forwards notifyGrid.
 */
package com.belbefen.dealerpeak.appraisals.adapter;

import android.content.Context;

import com.belbefen.dealerpeak.appraisals.AppraisalMarketData;
import com.belbefen.dealerpeak.appraisals.Appraisals_Detail;

import org.json.JSONArray;

/**
 * MarketDataAdapter for the appraisal detail screen: the same option rows, reporting a change
 * through Appraisals_Detail.NotifyMarketData.
 */
public class AppraisalMarketDataAdapter extends MarketDataAdapter {

    public AppraisalMarketDataAdapter(Context context, JSONArray jsonArray, String Optiontype,
            final Appraisals_Detail.NotifyMarketData notifyGrid) {
        // A null callback is passed on as null rather than wrapped, so the superclass sees exactly
        // what it would get without this wrapper.
        super(context, jsonArray, Optiontype, notifyGrid == null ? null : new AppraisalMarketData.NotifyMarketData() {
            @Override
            public void notifyGrid() {
                notifyGrid.notifyGrid();
            }
        });
    }
}
