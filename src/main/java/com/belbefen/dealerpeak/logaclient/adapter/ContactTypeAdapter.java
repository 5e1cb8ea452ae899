package com.belbefen.dealerpeak.logaclient.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Contact type spinner rows; getItem gives the ContactType itself.
 */
public class ContactTypeAdapter extends AdvertisementAdapter {

    public ContactTypeAdapter(Context context, ArrayList<ContactType> items) {
        super(context, items);
    }

    @Override
    String label(Object item) {
        return ((ContactType) item).getContactTypeDescription();
    }
}
