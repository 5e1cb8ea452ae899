/*
 * Shows one inventory vehicle. It takes the VIN from the row passed in, or from the application's
 * stored row, and publishes it in static fields for the screens it opens. It asks
 * GetInventoryDetailsForInventory for the record, and ShowDetails fills the text views and the
 * image, price-history, colour, syndication and option lists from the reply. The reply text and
 * the parsed vehicle object are kept so the edit screens get their data, and any screen that
 * returns RESULT_OK causes a fresh load. selectItem rebuilds the views and redraws them from the
 * last stored reply, and the option ticks feed the request that rewrites the description.
 */
package com.belbefen.dealerpeak.inventory;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import classes.Arguement;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.inventory.adapter.InventoryExteriorInteriorColorAdapt;
import com.belbefen.dealerpeak.inventory.adapter.InventoryImagesList;
import com.belbefen.dealerpeak.inventory.adapter.InventoryOptionsAdapter;
import com.belbefen.dealerpeak.inventory.adapter.InventoryPriceHistoryAdapt;
import com.belbefen.dealerpeak.inventory.adapter.SyndicationsList;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Detail of one inventory vehicle, opened with the "Vehicle_details" extra (the list row as JSON
 * text). It loads the full record by VIN and opens the edit, wholesale, buyers guide, window
 * sticker, image gallery and MMS screens.
 */
public class Inventory_Detail extends CustomActionBar implements View.OnClickListener {

    /**
     * Static, so it outlives this screen; each detail screen overwrites it.
     */
    public static String VIN = "";
    /**
     * Set from each successful reply in ShowDetails and passed to the colour edit screen.
     */
    public static String ExtColorName = "";
    public static String IntColorName = "";

    /**
     * A non-zero code opens the screen for a result; buyers guide, window sticker and MMS use none
     * and start plainly.
     */
    static final int CALL_FOR_INFORMATION = 101;
    static final int CALL_FOR_RETAIL = 102;
    static final int CALL_FOR_DESCRIPTION = 103;
    static final int CALL_FOR_COLORS = 104;
    static final int CALL_FOR_SYNDICATION = 105;
    static final int CALL_FOR_WHOLESALE = 106;

    LayoutInflater inflater;
    /**
     * Root of the inflated layout; it stays null until bindViews runs, which lets onCreate skip a
     * second inflate after selectItem has already bound the views.
     */
    View app;
    Global_Application global_app;

    TextView tvTitle, tvStock, tvVin, tvMileage, tvColor, tvPrice, tvDaysInStock, tvDescription;
    Button btnInformation, btnRetail, btnDescription, btnColors, btnSyndication, btnWholesale,
            btnBuyersGuide, btnWindowSticker, btnSendMMS;
    GridView gvImages;
    ListView lvPriceHistory, lvExtColors, lvOptions, lvSyndication;

    /**
     * Text of the last reply with ResponseCode "1"; it is empty until then, and it is kept when a
     * later load fails.
     */
    String detailResponse = "";
    /**
     * First element of InventoryList; the description request writes into it, so the description
     * editor gets the newest text.
     */
    JSONObject jVehicle = new JSONObject();
    JSONArray jaImages = new JSONArray();
    JSONArray jaExtColors = new JSONArray();
    JSONArray jaIntColors = new JSONArray();
    JSONArray jaSyndication = new JSONArray();
    JSONArray jaAuctionNet = new JSONArray();

    /**
     * Rebuilt as a new list on each reply, while the three collections below are cleared in place;
     * all four are handed to InventoryOptionsAdapter as the same objects.
     */
    List<Inventory_option_item> arOptions = new ArrayList<Inventory_option_item>();
    List<String> selectedOptionNames = new ArrayList<String>();
    /**
     * Entries have the form "Category: Option"; the description request joins them, so changes the
     * options adapter makes here decide what is sent.
     */
    List<String> optionsToAdd = new ArrayList<String>();
    Set<String> setCategory = new HashSet<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        global_app = (Global_Application) getApplication();
        // setSelectedPage ends by calling selectItem, which lays out the screen.
        super.setSelectedPage(PAGE_INVENTORY, "");
        try {
            if (app == null)
                bindViews();
            getSupportActionBar().setTitle("Vehicle Details");
            ShowBackButton();
            SetBackground(Global_Application.getPrimaryColor());

            // The list row arrives as JSON text; SOAP rows name the VIN "VIN", REST rows "vin".
            String row = getIntent().getStringExtra("Vehicle_details");
            JSONObject jRow = null;
            // Text that does not start with "{" after trimming, null included, falls back to the
            // stored row; with neither, VIN keeps the value left by an earlier screen.
            if (row != null && row.trim().startsWith("{")) {
                jRow = new JSONObject(row);
            } else if (global_app.getVehicle_details() != null) {
                jRow = global_app.getVehicle_details();
            }
            if (jRow != null) {
                // An empty value under "VIN" sends the lookup on to "vin".
                VIN = DeskingUtils.GetJSONValue(jRow, "VIN");
                if (VIN.equals(""))
                    VIN = DeskingUtils.GetJSONValue(jRow, "vin");
            }
            Global_Application.setVin(VIN);
            // the colour, wholesale and AuctionNet screens read the unit's VIN from vIN
            Global_Application.vIN = VIN;
            // Sent after the views are bound, since the reply's callback writes straight into
            // them.
            GetInventoryDetails();
        } catch (Exception e) {
            // A malformed row or a failed setup is only logged, and the screen stays empty.
            e.printStackTrace();
        }
    }

    /**
     * Each call inflates a fresh layout, replaces content_frame's children, and re-attaches every
     * listener, so earlier view references stop being shown.
     */
    void bindViews() {
        inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.inventory_detail, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);

        tvTitle = (TextView) app.findViewById(R.id.tvTitle_invdtl);
        tvStock = (TextView) app.findViewById(R.id.tvStock_invdtl);
        tvVin = (TextView) app.findViewById(R.id.tvVin_invdtl);
        tvMileage = (TextView) app.findViewById(R.id.tvMileage_invdtl);
        tvColor = (TextView) app.findViewById(R.id.tvColor_invdtl);
        tvPrice = (TextView) app.findViewById(R.id.tvPrice_invdtl);
        tvDaysInStock = (TextView) app.findViewById(R.id.tvDaysInStock_invdtl);
        tvDescription = (TextView) app.findViewById(R.id.tvDescription_invdtl);
        btnInformation = (Button) app.findViewById(R.id.btnInformation_invdtl);
        btnRetail = (Button) app.findViewById(R.id.btnRetail_invdtl);
        btnDescription = (Button) app.findViewById(R.id.btnDescription_invdtl);
        btnColors = (Button) app.findViewById(R.id.btnColors_invdtl);
        btnSyndication = (Button) app.findViewById(R.id.btnSyndication_invdtl);
        btnWholesale = (Button) app.findViewById(R.id.btnWholesale_invdtl);
        btnBuyersGuide = (Button) app.findViewById(R.id.btnBuyersGuide_invdtl);
        btnWindowSticker = (Button) app.findViewById(R.id.btnWindowSticker_invdtl);
        btnSendMMS = (Button) app.findViewById(R.id.btnSendMMS_invdtl);
        gvImages = (GridView) app.findViewById(R.id.gvImages_invdtl);
        lvPriceHistory = (ListView) app.findViewById(R.id.lvPriceHistory_invdtl);
        lvExtColors = (ListView) app.findViewById(R.id.lvExtColors_invdtl);
        lvOptions = (ListView) app.findViewById(R.id.lvOptions_invdtl);
        lvSyndication = (ListView) app.findViewById(R.id.lvSyndication_invdtl);

        btnInformation.setOnClickListener(this);
        btnRetail.setOnClickListener(this);
        btnDescription.setOnClickListener(this);
        btnColors.setOnClickListener(this);
        btnSyndication.setOnClickListener(this);
        btnWholesale.setOnClickListener(this);
        btnBuyersGuide.setOnClickListener(this);
        btnWindowSticker.setOnClickListener(this);
        btnSendMMS.setOnClickListener(this);
        // A tap on any thumbnail opens the whole gallery; the tapped position is not used.
        gvImages.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                OpenGallery();
            }
        });
    }

    /**
     * Loads the vehicle by VIN and fills every section from the reply.
     */
    public void GetInventoryDetails() {
        try {
            ArrayList<Arguement> list = new ArrayList<Arguement>();
            list.add(new Arguement("rooftopId", "" + Global_Application.getRoofTopId()));
            list.add(new Arguement("vin", VIN));
            InteractiveApi.CallMethod(this, "GetInventoryDetailsForInventory", list, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jo = new JSONObject(result);
                        // Only a reply coded "1" is kept and shown; any other code shows the
                        // server's message in an alert, and the old data stays on screen.
                        if (jo.getString("ResponseCode").equals("1")) {
                            // Stored before ShowDetails runs, so a reply that fails to parse is
                            // still kept, and a later selectItem meets the same failure inside its
                            // own catch.
                            detailResponse = result;
                            ShowDetails(jo);
                        } else {
                            global_app.showAlert(DeskingUtils.GetJSONValue(jo, "ResponseMsg"), getResources().getString(R.string.appName), Inventory_Detail.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A failed call shows nothing here, and the screen keeps whatever it showed
                // before.
                @Override
                public void onFailure(String errorMessage) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void ShowDetails(JSONObject jo) throws Exception {
        // An empty or missing InventoryList throws here, before any view changes.
        jVehicle = jo.getJSONArray("InventoryList").getJSONObject(0);
        ExtColorName = DeskingUtils.GetJSONValue(jVehicle, "ExtColorName");
        IntColorName = DeskingUtils.GetJSONValue(jVehicle, "IntColorName");

        // Four fields joined by single spaces; a blank field leaves a double space in the title.
        tvTitle.setText(DeskingUtils.GetJSONValue(jVehicle, "YEAR") + " " + DeskingUtils.GetJSONValue(jVehicle, "MAKE_NAME")
                + " " + DeskingUtils.GetJSONValue(jVehicle, "SERIES") + " " + DeskingUtils.GetJSONValue(jVehicle, "STYLE"));
        tvStock.setText(DeskingUtils.GetJSONValue(jVehicle, "STOCK_NO"));
        tvVin.setText(VIN);
        tvMileage.setText(DeskingUtils.GetJSONValue(jVehicle, "MILEAGE"));
        tvColor.setText(DeskingUtils.GetJSONValue(jVehicle, "COLOR"));
        tvPrice.setText(DeskingUtils.GetJSONValue(jVehicle, "RetailPrice"));
        tvDaysInStock.setText(DeskingUtils.GetJSONValue(jVehicle, "DAYS_IN_STOCK"));
        tvDescription.setText(DeskingUtils.GetJSONValue(jVehicle, "Description"));

        // A missing or non-array key gives an empty list, so that adapter shows no rows.
        jaImages = jo.optJSONArray("ImageList") != null ? jo.getJSONArray("ImageList") : new JSONArray();
        gvImages.setAdapter(new InventoryImagesList(this, jaImages));

        JSONArray jaHistory = jo.optJSONArray("PriceHistory") != null ? jo.getJSONArray("PriceHistory") : new JSONArray();
        lvPriceHistory.setAdapter(new InventoryPriceHistoryAdapt(this, jaHistory));

        jaExtColors = jo.optJSONArray("GetExtColors") != null ? jo.getJSONArray("GetExtColors") : new JSONArray();
        jaIntColors = jo.optJSONArray("GetIntColors") != null ? jo.getJSONArray("GetIntColors") : new JSONArray();
        lvExtColors.setAdapter(new InventoryExteriorInteriorColorAdapt(this, jaExtColors));

        jaSyndication = jo.optJSONArray("SyndicationProviders") != null ? jo.getJSONArray("SyndicationProviders") : new JSONArray();
        lvSyndication.setAdapter(new SyndicationsList(this, jaSyndication));

        jaAuctionNet = jo.optJSONArray("AuctionNet") != null ? jo.getJSONArray("AuctionNet") : new JSONArray();

        // A header is added before the first option of each category not seen before. Categories
        // A, B, A give header A, option, header B, option, option, so the second A option sits
        // under B's header.
        arOptions = new ArrayList<Inventory_option_item>();
        selectedOptionNames.clear();
        optionsToAdd.clear();
        setCategory.clear();
        JSONArray jaOptions = jo.optJSONArray("Options") != null ? jo.getJSONArray("Options") : new JSONArray();
        for (int i = 0; i < jaOptions.length(); i++) {
            JSONObject o = jaOptions.getJSONObject(i);
            String category = DeskingUtils.GetJSONValue(o, "CategoryName");
            if (!setCategory.contains(category)) {
                setCategory.add(category);
                OptionHeader header = new OptionHeader();
                header.setCategoryName(category);
                header.setOptionName(category);
                arOptions.add(header);
            }
            Option option = new Option();
            option.setCategoryName(category);
            option.setOptionName(DeskingUtils.GetJSONValue(o, "OptionName"));
            option.setIsEnabled(DeskingUtils.GetJSONValue(o, "IsEnabled"));
            option.setSelected(DeskingUtils.GetJSONValueBoolean(o, "IsSelected"));
            // Each ticked option is recorded twice: by name for the adapter's checks, and as
            // "Category: Name" for the description request.
            if (option.isSelected()) {
                selectedOptionNames.add(option.getOptionName());
                optionsToAdd.add(category + ": " + option.getOptionName());
            }
            arOptions.add(option);
        }
        lvOptions.setAdapter(new InventoryOptionsAdapter(this, arOptions, selectedOptionNames, optionsToAdd, setCategory));
    }

    /**
     * Rebuilds the description from the options that are ticked now, and shows the server's text.
     */
    public void GetCategoryWiseDescriptionForInventory() {
        // Joins the option strings with "|": ["Seats: Leather", "Audio: Premium"] becomes "Seats:
        // Leather|Audio: Premium", and an empty list sends "".
        try {
            StringBuilder sb = new StringBuilder();
            for (String s : optionsToAdd) {
                if (sb.length() > 0)
                    sb.append("|");
                sb.append(s);
            }
            ArrayList<Arguement> list = new ArrayList<Arguement>();
            list.add(new Arguement("rooftopId", "" + Global_Application.getRoofTopId()));
            list.add(new Arguement("vin", VIN));
            list.add(new Arguement("options", sb.toString()));
            InteractiveApi.CallMethod(this, "GetCategoryWiseDescriptionForInventory", list, new InteractiveApi.responseCallBack() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jo = new JSONObject(result);
                        if (jo.getString("ResponseCode").equals("1")) {
                            String description = DeskingUtils.GetJSONValue(jo, "Description");
                            // Only jVehicle takes the new text, and detailResponse keeps the old
                            // one, so a later selectItem redraws the description from the earlier
                            // reply.
                            jVehicle.put("Description", description);
                            tvDescription.setText(description);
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

    /**
     * The gallery shows bitmaps, so every image of the unit is loaded by its URL, in order, before
     * the gallery opens.
     */
    void OpenGallery() {
        // With no images the loop never runs, so the gallery does not open. Each tap starts a new
        // round of downloads.
        final Bitmap[] bitmaps = new Bitmap[jaImages.length()];
        // A one-slot array gives the anonymous callbacks a counter they can change.
        final int[] loaded = {0};
        for (int i = 0; i < bitmaps.length; i++) {
            final int position = i;
            new AQuery(this).ajax(DeskingUtils.GetJSONValue(jaImages.optJSONObject(i), "IMG_URL"), Bitmap.class, new AjaxCallback<Bitmap>() {
                @Override
                public void callback(String url, Bitmap bitmap, AjaxStatus status) {
                    // Each result goes to its own slot, so the order matches the image list
                    // whatever order the downloads finish in.
                    bitmaps[position] = bitmap;
                    // The gallery opens on the last callback to arrive: with three images, the
                    // third completion opens it, whichever image that is.
                    if (++loaded[0] < bitmaps.length)
                        return;
                    // The bitmaps travel through the application object instead of the intent
                    // extras.
                    global_app.setBitmapimagesgallery(new ArrayList<Bitmap>(Arrays.asList(bitmaps)));
                    startActivity(new Intent(Inventory_Detail.this, Inventory_Image_Gallary.class));
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        int requestCode = 0;
        // The handler picks the target by comparing the clicked view with each button.
        if (v == btnInformation) {
            intent = new Intent(this, EditInformation_InventoryDetails.class);
            intent.putExtra("Json", detailResponse);
            intent.putExtra("styleId", DeskingUtils.GetJSONValue(jVehicle, "StyleId"));
            // Defaults apply when the key is blank: override "false", percent of market "100",
            // show dealer "True", IsOverride "false".
            intent.putExtra("overrideFeed", DeskingUtils.GetJSONValue(jVehicle, "OverrideFeed", "false"));
            requestCode = CALL_FOR_INFORMATION;
        } else if (v == btnRetail) {
            intent = new Intent(this, EditRetail_InventoryDetails.class);
            intent.putExtra("Json", detailResponse);
            intent.putExtra("RetailCarsDotCom", DeskingUtils.GetJSONValue(jVehicle, "CarsDotComRetail"));
            intent.putExtra("RetailEdmunds", DeskingUtils.GetJSONValue(jVehicle, "RetailEdmunds"));
            // "85%" gives 85, "92.7" gives 92, a blank value falls to the default "100" and gives
            // 100, and text that is not a number gives 0.
            intent.putExtra("sliderValue", parseInt(DeskingUtils.GetJSONValue(jVehicle, "PercentOfMarket", "100")));
            intent.putExtra("showDealer", DeskingUtils.GetJSONValue(jVehicle, "ShowDealer", "True"));
            intent.putExtra("isOverride", DeskingUtils.GetJSONValue(jVehicle, "IsOverride", "false"));
            intent.putExtra("RetailKBB", DeskingUtils.GetJSONValue(jVehicle, "RetailKBB"));
            intent.putExtra("RetailAvgPrice", DeskingUtils.GetJSONValue(jVehicle, "RetailAvgPrice"));
            requestCode = CALL_FOR_RETAIL;
        } else if (v == btnDescription) {
            intent = new Intent(this, EditDescription_InventoryDetails.class);
            intent.putExtra("JsonString", DeskingUtils.GetJSONValue(jVehicle, "Description"));
            requestCode = CALL_FOR_DESCRIPTION;
        } else if (v == btnColors) {
            intent = new Intent(this, EditExteriorInterior_inventoryDetails.class);
            intent.putExtra("selectedStyleId", DeskingUtils.GetJSONValue(jVehicle, "StyleId"));
            intent.putExtra("extColor", ExtColorName);
            intent.putExtra("intColor", IntColorName);
            intent.putExtra("ExtJson", jaExtColors.toString());
            intent.putExtra("IntJson", jaIntColors.toString());
            requestCode = CALL_FOR_COLORS;
        } else if (v == btnSyndication) {
            intent = new Intent(this, EditSyndicationsList.class);
            intent.putExtra("SyndicationProviders", jaSyndication.toString());
            requestCode = CALL_FOR_SYNDICATION;
        } else if (v == btnWholesale) {
            intent = new Intent(this, Inventory_WholeSaleEdit.class);
            intent.putExtra("Json", jaAuctionNet.toString());
            intent.putExtra("NR", DeskingUtils.GetJSONValue(jVehicle, "NadaRegion"));
            requestCode = CALL_FOR_WHOLESALE;
        } else if (v == btnBuyersGuide) {
            // Set again right before opening, since another screen may have changed the shared VIN
            // since this one loaded.
            Global_Application.setVin(VIN);
            intent = new Intent(this, BuyersGuide.class);
        } else if (v == btnWindowSticker) {
            Global_Application.setVin(VIN);
            intent = new Intent(this, WindowSticker.class);
        } else if (v == btnSendMMS) {
            intent = new Intent(this, Inventory_SendMMS.class);
            intent.putExtra("Images", jaImages.toString());
            intent.putExtra("Vehicle", tvTitle.getText().toString());
        }
        if (intent != null) {
            // Screens opened without a request code do not lead to a reload when they close.
            if (requestCode != 0)
                startActivityForResult(intent, requestCode);
            else
                startActivity(intent);
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
    }

    int parseInt(String s) {
        try {
            // The percent sign is dropped and the number truncated toward zero; a null string
            // throws inside the try and gives 0.
            return (int) Double.parseDouble(s.replace("%", "").trim());
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so RESULT_OK from any screen opened for a result
        // reloads the record.
        super.onActivityResult(requestCode, resultCode, data);
        // Every edit screen saves on the server, so the record is loaded again.
        if (resultCode == RESULT_OK)
            GetInventoryDetails();
    }

    @Override
    public void onBackPressed() {
        // The caller receives RESULT_CANCELED on every exit, whatever was edited here.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow leaves the screen the same way as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void selectItem(int position) {
        // The superclass's setSelectedPage ends here; the views are rebuilt, and until the first
        // reply arrives they stay empty.
        bindViews();
        if (!detailResponse.equals("")) {
            try {
                ShowDetails(new JSONObject(detailResponse));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
