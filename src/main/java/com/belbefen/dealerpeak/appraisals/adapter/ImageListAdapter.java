/*
 * Backs a photo grid built from a JSON array of image objects, each with IMG_URL and ID. It
 * remembers the index of the image whose URL matches a default URL and shows a tick mark on that
 * cell, and refreshDefaultURL swaps in a new array and default, then redraws. Each getView loads
 * its image asynchronously with AQuery and hides a progress bar when the load ends. The result
 * goes into isSuccess, which every cell shares, so it reflects whichever load finished last. Click
 * and long-click listeners supplied by the caller are attached to every cell.
 */
package com.belbefen.dealerpeak.appraisals.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.belbefen.dealerpeak.R;

import globaldata.Global_Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageListAdapter extends BaseAdapter {
    JSONArray jsonArray;
    Global_Application ga;
    int height, width, w30, w40, w200;
    Display displaymertic;
    Context ctx;
    private final LayoutInflater inflator;
    Activity activity;
    boolean isSuccess = true;
    String defaultPicture;

    int imagePosition = 0;
    View.OnLongClickListener longlisner;
    View.OnClickListener clickListner;

    public ImageListAdapter(Activity context, JSONArray ImagejsonArray,String defaultURL, View.OnLongClickListener listener,View.OnClickListener clicklistener) {

        // The application context is used for inflation and image loading, while the Activity is
        // kept for reading the display size. The application must be a Global_Application or the
        // cast below throws.
        ctx = context.getApplicationContext();
        activity = context;
        ga = (Global_Application) ctx;
        jsonArray = ImagejsonArray;
        inflator = (LayoutInflater) ctx.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        defaultPicture = defaultURL;
        longlisner = listener;
        clickListner = clicklistener;

        try {
            // Scans for the default image, where the last index whose IMG_URL equals defaultURL
            // (ignoring case) wins and an empty default never matches. With no match,
            // imagePosition stays 0 and the first cell is ticked.
            for (int index =0; index < jsonArray.length(); index++) {
            String imgURL = "";
            try {
                imgURL = jsonArray.getJSONObject(index).getString("IMG_URL");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (imgURL.equalsIgnoreCase(defaultPicture) && !defaultPicture.equalsIgnoreCase("")) {
                imagePosition = index;
            }
        }
    } catch (Exception e){
        e.printStackTrace();
    }

    }

    /**
     * Unlike the constructor, imagePosition is not reset before the scan. If the new default
     * matches nothing, the tick stays on the previously chosen index.
     */
    public void refreshDefaultURL(JSONArray ImagejsonArray,String defaultURL){

         jsonArray = ImagejsonArray;
         defaultPicture = defaultURL;
         try {
            for (int index =0; index < jsonArray.length(); index++) {
            String imgURL = "";
            try {
                imgURL = jsonArray.getJSONObject(index).getString("IMG_URL");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (imgURL.equalsIgnoreCase(defaultPicture) && !defaultPicture.equalsIgnoreCase("")) {
                imagePosition = index;
            }
        }
    } catch (Exception e){
        e.printStackTrace();
    }


        notifyDataSetChanged();

    }

    @Override
    public int getCount() {

        // A null array yields an empty grid instead of a NullPointerException.
        return jsonArray == null ? 0 : jsonArray.length();
    }

    @Override
    public Object getItem(int position) {
        try {
            return jsonArray.getJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String imageURL = "";
        String imgID = "";
        Log.i("Position==== getView ", position + "");
        try {
            if (convertView == null) {
                convertView = inflator.inflate(R.layout.inventory_phtogrid_rowlayout, null);

                // Sizes are read only when a cell is inflated. For a display 1080 pixels wide, the
                // int casts truncate to w30 = 101, w40 = 135 and w200 = 675.
                displaymertic = activity.getWindowManager().getDefaultDisplay();
                height = displaymertic.getHeight();
                width = displaymertic.getWidth();

                w30 = (int) (width * 9.38 / 100);
                w40 = (int) (width * 12.5 / 100);
                w200 = (int) (width * 62.51 / 100);
            }
            JSONObject c;
            try {
                Log.i("getView", "  getView" + position);
                c = jsonArray.getJSONObject(position);
                Log.i("c ", "" + c);
                ImageView imgCar = (ImageView) convertView.findViewById(R.id.inv_pho_row_imgCar);
                ImageView tickMark = (ImageView) convertView.findViewById(R.id.inv_pho_row_Tickmark);
                final ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
                // The tick is hidden first so a recycled cell never keeps a tick from the cell it
                // showed before.
                tickMark.setVisibility(View.GONE);
                // A missing IMG_URL or ID throws here and skips all image loading and listener
                // wiring for this cell, which is then returned as it is.
                imageURL = c.getString("IMG_URL");
                imgID = c.getString("ID");

                try {

                    if (imagePosition == position) {
                        tickMark.setVisibility(View.VISIBLE);
                    } else {
                        tickMark.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                try {
                    // The tag carries the image ID, so a click or long-click listener can tell
                    // which photo was picked.
                    imgCar.setTag(imgID);

                    AQuery aq = new AQuery(ctx);
                    progressBar.setVisibility(View.VISIBLE);
                    // image is loaded with memory and file caching enabled

                    aq.id(imgCar).image(imageURL, true, true, 0, 0, new BitmapAjaxCallback() {

                        @Override
                        public void callback(String url, ImageView iv, Bitmap bm,
                                             AjaxStatus status) {
                            // Success is judged by the status message containing "OK". Either way
                            // the progress bar is hidden, and only the success branch sets the
                            // bitmap.
                            if (status.getMessage().contains("OK")) {
                                Log.i("In IF ", "Setting URL Image : msg: " + status.getMessage()
                                      + " ImageURL:" + url
                                       +" Code:"+ status.getCode()
                                );
                                iv.setImageBitmap(bm);
                                isSuccess = true;
                                progressBar.setVisibility(View.GONE);
                            } else {
                                Log.i("In Else ", "Setting Default: msg: " + status.getMessage()
                                       +" ImageURL:" + url
                                        +" Code:"+ status
                                );
                                isSuccess = false;
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    });

                    // Set on every bind, so the constructor's listeners apply to all cells,
                    // recycled or new.
                    convertView.setOnLongClickListener(longlisner);
                    convertView.setOnClickListener(clickListner);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                    e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return convertView;
    }

    /**
     * Reports only the most recently finished load, not a result for each cell.
     */
    public boolean isSuccess(){

        return isSuccess;
    }

}
