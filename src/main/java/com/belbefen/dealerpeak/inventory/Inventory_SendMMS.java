/*
 * Builds an MMS request from a vehicle's pictures, a message and chosen customers, and sends it to
 * the server. onCreate turns the "Images" extra into arImages and clears the shared recipient list
 * and name map in Global_Application. setSelectedPage then reaches selectItem, and bindViews lays
 * out the screen over that same list. Add Recipients opens Inventory_searchCustomer for a result,
 * and the returned recipients are read back from those shared globals. Send gathers the ticked
 * picture URLs, checks that customers and pictures are present, and posts them comma-joined to
 * SendMMSForInventory together with the VIN held in Inventory_Detail.VIN.
 */
package com.belbefen.dealerpeak.inventory;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import Utility.ImageData;
import classes.Arguement;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.inventory.adapter.InventoryImageAdapter;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends the ticked pictures of an inventory vehicle with a message by MMS to the customers picked
 * in Inventory_searchCustomer. Extras: "Images" (JSON array of rows with IMG_URL) and "Vehicle".
 */
public class Inventory_SendMMS extends CustomActionBar implements View.OnClickListener {

    /**
     * Request code for Inventory_searchCustomer; onActivityResult refreshes the recipients only
     * for this code.
     */
    static final int CALL_FOR_CUSTOMERS = 301;

    LayoutInflater inflater;
    View app;
    Global_Application global_app;
    GridView gvImages;
    TextView tvRecipients;
    EditText etSearchName, etMessage;
    Button btnAddRecipients, btnSend;
    InventoryImageAdapter adapter;
    /**
     * Holds one entry per picture, in the order of the "Images" array; the grid adapter is built
     * over this same list, so the index i in SendMMS matches the adapter's position i.
     */
    List<invImages> arImages = new ArrayList<invImages>();
    /**
     * Holds the search text in the "Last," form that Inventory_searchCustomer expects; for
     * example, typing "Smith" gives "Smith,".
     */
    String searchedString = ",";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getSupportActionBar().setTitle("Send MMS");
            ShowBackButton();
            SetBackground(Global_Application.getPrimaryColor());
            global_app = (Global_Application) getApplication();

            // A new message starts with no recipients picked.
            Global_Application.selectedCustomer = new ArrayList<String>();
            // Both globals are reset before setSelectedPage, so the first ShowRecipients call
            // during binding shows an empty line.
            Global_Application.selectedCustWithName = new java.util.HashMap<String, Inventory_searchCustomer.InvCustomer>();

            // A missing extra gives an empty array and so an empty grid; invalid JSON throws, and
            // the catch below skips every remaining step, including building the screen.
            String images = getIntent().getStringExtra("Images");
            JSONArray ja = images != null ? new JSONArray(images) : new JSONArray();
            for (int i = 0; i < ja.length(); i++) {
                invImages img = new invImages();
                img.setImg_url(DeskingUtils.GetJSONValue(ja.getJSONObject(i), "IMG_URL"));
                img.setSelected(false);
                arImages.add(img);
            }
            // setSelectedPage ends by calling selectItem, which lays out the screen.
            super.setSelectedPage(PAGE_INVENTORY, "");
            // Builds the screen here only if selectItem did not already do so, so the views exist
            // before the message box is filled in.
            if (app == null)
                bindViews();
            // Prefills the message after binding, because etMessage is null until bindViews has
            // run.
            String vehicle = getIntent().getStringExtra("Vehicle");
            if (vehicle != null)
                etMessage.setText(vehicle.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Can run more than once, because selectItem calls it each time. Clearing content_frame first
     * means the new layout replaces the old one instead of being stacked on it, and a new adapter
     * is made over the same arImages list.
     */
    void bindViews() {
        inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.inventory_send_mms, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);
        gvImages = (GridView) app.findViewById(R.id.gvImages_invsm);
        tvRecipients = (TextView) app.findViewById(R.id.tvRecipients_invsm);
        etSearchName = (EditText) app.findViewById(R.id.etSearchName_invsm);
        etMessage = (EditText) app.findViewById(R.id.etMessage_invsm);
        btnAddRecipients = (Button) app.findViewById(R.id.btnAddRecipients_invsm);
        btnSend = (Button) app.findViewById(R.id.btnSend_invsm);
        btnAddRecipients.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        adapter = new InventoryImageAdapter(this, arImages);
        gvImages.setAdapter(adapter);
        ShowRecipients();
    }

    /**
     * Lists the recipients in the order of selectedCustomer, using the stored name where the map
     * has one and the raw id otherwise. For example, ids "12" and "40", where only 12 maps to a
     * customer named Smith, give "Smith, 40".
     */
    void ShowRecipients() {
        StringBuilder sb = new StringBuilder();
        for (String id : Global_Application.selectedCustomer) {
            Inventory_searchCustomer.InvCustomer c = Global_Application.selectedCustWithName.get(id);
            if (sb.length() > 0)
                sb.append(", ");
            sb.append(c != null ? c.getName() : id);
        }
        tvRecipients.setText(sb.toString());
    }

    @Override
    public void onClick(View v) {
        if (v == btnAddRecipients) {
            // Inventory_searchCustomer reads "Last,First"; the single box is taken as the last name.
            searchedString = etSearchName.getText().toString().trim() + ",";
            Intent i = new Intent(this, Inventory_searchCustomer.class);
            i.putExtra("searchedString", searchedString);
            startActivityForResult(i, CALL_FOR_CUSTOMERS);
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        } else if (v == btnSend) {
            SendMMS();
        }
    }

    /**
     * The picture URLs are collected first, but the customer check comes before the picture check,
     * so a user with neither selected is first asked for customers; either check stops the send.
     */
    void SendMMS() {
        ArrayList<String> urls = new ArrayList<String>();
        for (int i = 0; i < arImages.size(); i++) {
            // The adapter reports each position's URL, and an empty result is skipped as not
            // ticked.
            String url = adapter.isSelected(i);
            if (!url.equals(""))
                urls.add(url);
        }
        if (Global_Application.selectedCustomer.size() == 0) {
            Global_Application.showAlert("Please select at least one customer.", getResources().getString(R.string.appName), this);
            return;
        }
        if (urls.size() == 0) {
            Global_Application.showAlert("Please select at least one picture.", getResources().getString(R.string.appName), this);
            return;
        }
        try {
            ArrayList<Arguement> list = new ArrayList<Arguement>();
            list.add(new Arguement("rooftopId", "" + Global_Application.getRoofTopId()));
            list.add(new Arguement("userId", Global_Application.getDealername() != null ? Global_Application.getDealername() : ""));
            list.add(new Arguement("vin", Inventory_Detail.VIN));
            // Customer ids and image URLs are each sent as one comma-separated string; for
            // example, ids 12 and 40 become "12,40".
            list.add(new Arguement("customerIds", TextUtils.join(",", Global_Application.selectedCustomer)));
            list.add(new Arguement("imageUrls", TextUtils.join(",", urls)));
            list.add(new Arguement("message", etMessage.getText().toString().trim()));
            InteractiveApi.CallMethod(this, "SendMMSForInventory", list, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jo = new JSONObject(result);
                        // Only a ResponseCode of "1" counts as success; any other code shows the
                        // server's ResponseMsg through the plain alert.
                        if (jo.getString("ResponseCode").equals("1")) {
                            global_app.showAlert(DeskingUtils.GetJSONValue(jo, "ResponseMsg", "Message sent."),
                                    getResources().getString(R.string.appName), Inventory_SendMMS.this, true);
                        } else {
                            Global_Application.showAlert(DeskingUtils.GetJSONValue(jo, "ResponseMsg"),
                                    getResources().getString(R.string.appName), Inventory_SendMMS.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes the recipients whatever resultCode is, because they are read from the shared
        // Global_Application lists and not from data.
        if (requestCode == CALL_FOR_CUSTOMERS)
            ShowRecipients();
    }

    @Override
    public void onBackPressed() {
        finish();
        // Slides right, mirroring the left slide used when opening the customer search.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Routes the action-bar back arrow through onBackPressed so that it finishes with the
            // same animation.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void selectItem(int position) {
        // The position is ignored: any page selection through the base class rebuilds this screen.
        bindViews();
    }

    /**
     * One picture of the vehicle and whether it is ticked for sending.
     */
    public static class invImages {
        String img_url = "";
        boolean selected = false;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Copies a picked video to the cache as its sendable copy and marks it compressed.
     */
    public class VideoCompressor extends AsyncTask<ImageData, Void, Boolean> {
        /**
         * Set in doInBackground and read in onPostExecute, so the result flag is written on the
         * same object whose path was copied.
         */
        ImageData data;

        @Override
        protected Boolean doInBackground(ImageData... params) {
            data = params[0];
            try {
                File in = new File(data.getPath());
                // The copy goes to the app cache under the source name with an "mms_" prefix; the
                // bytes are copied unchanged, with no re-encoding.
                File out = new File(getCacheDir(), "mms_" + in.getName());
                InputStream is = new FileInputStream(in);
                OutputStream os = new FileOutputStream(out);
                byte[] buf = new byte[8192];
                int n;
                while ((n = is.read(buf)) > 0)
                    os.write(buf, 0, n);
                is.close();
                os.close();
                data.setCompressPath(out.getAbsolutePath());
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            // Runs on the UI thread after the copy and stores the outcome as the string "true" or
            // "false".
            data.setIsCompress(ok ? "true" : "false");
        }
    }
}
