package com.belbefen.dealerpeak;

import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import listViewTest.HomeScreen_griditem;

/**
 * Helpers shared by the push services and the dashboard.
 */
public final class CommonUtilities {

    public static final String DISPLAY_MESSAGE_ACTION = "com.belbefen.dealerpeak.DISPLAY_MESSAGE";
    public static final String EXTRA_MESSAGE = "message";

    /**
     * Passes a received push message on to whatever screen listens for it.
     */
    public static void displayMessage(Context context, String message) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }

    /**
     * The tile order as a JSON array text: one object per tile, in list order.
     */
    public static String getJsonTileOrder(ArrayList<HomeScreen_griditem> data) {
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < data.size(); i++) {
                HomeScreen_griditem item = data.get(i);
                JSONObject object = new JSONObject();
                object.put("Id", item.getId());
                object.put("Title", item.getTitle());
                object.put("OrderNum", item.getOrderNum());
                object.put("IsFavorite", item.getAddedToFavorite() != null && item.getAddedToFavorite());
                array.put(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array.toString();
    }
}
