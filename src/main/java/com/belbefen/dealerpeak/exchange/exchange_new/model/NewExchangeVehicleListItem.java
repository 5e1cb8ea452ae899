package com.belbefen.dealerpeak.exchange.exchange_new.model;

import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Ties a vehicle row's image view to the adapter that shows it.
 */
public class NewExchangeVehicleListItem {
    BaseAdapter adapter;
    ImageView iv;

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public void setIv(ImageView iv) {
        this.iv = iv;
    }
}
