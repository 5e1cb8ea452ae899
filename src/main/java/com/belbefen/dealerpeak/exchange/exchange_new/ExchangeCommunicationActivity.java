/*
 * Runs a customer's exchange conversation against the Exchange web API. onCreate works out the
 * customer id and builds the views. getCommunication loads a page of messages into messageList,
 * which the list adapter shares, and refreshes the header fields in customerObj. Picked media
 * moves through getcompressVideo, which adds and uploads an item, and deleteImage, which removes
 * it. uploadArray and selectedPaths are kept in step so both the strip of picks and the device
 * grid show the same selection. sendMessage posts the text and uploaded URLs and then reloads.
 * Child screens report back through onActivityResult, and most results end in a fresh load.
 * customerObj is handed back to the caller on exit.
 */
package com.belbefen.dealerpeak.exchange.exchange_new;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbefen.dealerpeak.HtmlEditor;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.exchange.CallCustomerActivity;
import com.belbefen.dealerpeak.exchange.EmailThreadActivity;
import com.belbefen.dealerpeak.exchange.ExchangeInvetory;
import com.belbefen.dealerpeak.exchange.exchange_new.adapter.CameraGallaryViewExchangeAdapter;
import com.belbefen.dealerpeak.exchange.exchange_new.adapter.ExcahngeImageRowAdapter;
import com.belbefen.dealerpeak.exchange.exchange_new.adapter.ExchangeCommunicationListAdapter;
import com.belbefen.dealerpeak.exchange.exchange_new.adapter.ImageViewExchangesAdapter;
import com.belbefen.dealerpeak.exchange.exchange_new.model.CommunicationDetail;
import com.belbefen.dealerpeak.exchange.exchange_new.model.ImageGalleryRow;
import com.belbefen.dealerpeak.messages.GalleryViewActvity;
import com.belbefen.dealerpeak.messages.MessangingTemplate;
import com.belbefen.dealerpeak.messages.VideoPlayerActvity;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveWebApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import Utility.ImageData;

/**
 * One customer's exchange thread: texts, MMS, emails, calls (and notes when isShowNotes), oldest
 * at the top; pulling down loads earlier messages. The user can send a text with up to 10
 * photos or videos, a template or an inventory vehicle's link, and from the menu see the
 * timeline, call, email, open the profile or mark the thread as needing no reply.
 * Opened from the exchange inbox (extras customerObj, currentUserObject, isShowNotes) and, through
 * Global_Application.getMessagingRedirection, for the current customer (isFromMessaging).
 */
public class ExchangeCommunicationActivity extends CustomActionBar implements View.OnClickListener {
    /**
     * Page size for every thread request. A page with fewer than TAKE messages means nothing older
     * remains.
     */
    private static final int TAKE = 20;
    private static final int REQUEST_TEMPLATE = 91;
    private static final int REQUEST_INVENTORY = 92;
    /**
     * Checked in onActivityResult together with a result code of 77, which is where a full-screen
     * media view returns the edited list of picks.
     */
    private static final int REQUEST_GALLERY = 77;
    private static final int REQUEST_TIMELINE = 93;
    private static final int REQUEST_PHONE = 71;
    private static final int REQUEST_EMAIL = 72;
    private static final int REQUEST_PROFILE = 715;
    /**
     * Request code for the storage permission that the device grid needs.
     */
    private static final int PERMISSION_MEDIA = 94;

    View app;
    LayoutInflater inflater;
    TextView txtName, txtPhone, txtNoData;
    ImageView btnMore, btnAttach, btnTemplate, btnInventory, btnSend;
    EditText etMessage;
    SwipeRefreshLayout swipeRefresh;
    RecyclerView rvMessages, rvSelectedMedia, rvGallery;

    /**
     * Holds the customer's header fields. getCommunication refreshes it from the server, it is
     * passed to the timeline screen, and it is returned to the caller on back.
     */
    JSONObject customerObj = new JSONObject();
    /**
     * The signed-in user's settings from the caller. Only canExchangeIgnore is read from it here.
     */
    JSONObject currentUserObject = new JSONObject();
    boolean isShowNotes = false;
    String customerID = "";

    /**
     * Oldest message first. The adapter is built on this same list, so every change is followed by
     * adapter.refresh.
     */
    List<CommunicationDetail> messageList = new ArrayList<>();
    ExchangeCommunicationListAdapter adapter;
    /**
     * Set after each load. False stops pull-to-refresh from asking for older messages once a short
     * page has come back.
     */
    boolean loadEarlier = true;

    /** The photos and videos picked for the next message, at most 10. */
    public ArrayList<ImageData> uploadArray = new ArrayList<>();
    /**
     * The set of picked paths, with each path as both key and value. The device grid uses it to
     * mark picks, so every add or remove in uploadArray is mirrored here.
     */
    HashMap<String, String> selectedPaths = new HashMap<>();
    /**
     * The device's photos and videos as last read by getDeviceMedia. The grid adapter is always
     * refreshed with this list.
     */
    ArrayList<ImageData> deviceMedia = new ArrayList<>();
    ImageViewExchangesAdapter selectedAdapter;
    CameraGallaryViewExchangeAdapter galleryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setSelectedPage(PAGE_MESSAGES, "");
        inflater = LayoutInflater.from(this);
        if (app == null) {
            app = inflater.inflate(R.layout.exchange_communication_activity, null);
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
            frameLayout.removeAllViews();
            frameLayout.addView(app);
        }
        ShowBackButton();
        SetBackground(Global_Application.getPrimaryColor());
        getSupportActionBar().setTitle("Messages");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Each extra is parsed in its own try, so a malformed customerObj does not stop
            // currentUserObject from being read. A missing extra becomes an empty object.
            try {
                customerObj = new JSONObject(extras.getString("customerObj", "{}"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                currentUserObject = new JSONObject(extras.getString("currentUserObject", "{}"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            isShowNotes = extras.getBoolean("isShowNotes", false);
        }
        // The inbox row names the customer as customerID, a new conversation as CustomerID, a
        // text/MMS notification as its Id, and the other screens set the current customer globally.
        customerID = DeskingUtils.GetJSONValue(customerObj, "customerID");
        // Checks the sources in order. For example, an SMS notification with Id "57" and no
        // customer object gives "57". Once a non-blank id is found, the later checks are skipped.
        if (customerID.equalsIgnoreCase("") && extras != null
                && (extras.getString("Type", "").equalsIgnoreCase("SMS") || extras.getString("Type", "").equalsIgnoreCase("MMS"))) {
            customerID = extras.getString("Id", "");
        }
        if (customerID.equalsIgnoreCase("")) {
            customerID = DeskingUtils.GetJSONValue(customerObj, "CustomerID");
        }
        if (customerID.equalsIgnoreCase("")) {
            customerID = Global_Application.getCustomerId();
        }
        // Made global because other screens opened from here read the current customer from
        // Global_Application, CallCustomerActivity among them.
        Global_Application.setCustomerId(customerID);
        try {
            // Written back under the lower-case key, so the timeline screen and the caller get the
            // resolved id whichever source supplied it.
            customerObj.put("customerID", customerID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Views are bound before the header and the first load, because both write into them.
        initView();
        loadHeader();
        getCommunication(false);
    }

    public void initView() {
        txtName = (TextView) app.findViewById(R.id.txtName);
        txtPhone = (TextView) app.findViewById(R.id.txtPhone);
        txtNoData = (TextView) app.findViewById(R.id.txtNoData);
        btnMore = (ImageView) app.findViewById(R.id.btnMore);
        btnAttach = (ImageView) app.findViewById(R.id.btnAttach);
        btnTemplate = (ImageView) app.findViewById(R.id.btnTemplate);
        btnInventory = (ImageView) app.findViewById(R.id.btnInventory);
        btnSend = (ImageView) app.findViewById(R.id.btnSend);
        etMessage = (EditText) app.findViewById(R.id.etMessage);
        swipeRefresh = (SwipeRefreshLayout) app.findViewById(R.id.swipeRefresh);
        rvMessages = (RecyclerView) app.findViewById(R.id.rvMessages);
        rvSelectedMedia = (RecyclerView) app.findViewById(R.id.rvSelectedMedia);
        rvGallery = (RecyclerView) app.findViewById(R.id.rvGallery);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacks from the bottom, so a short thread sits next to the input box the way a chat
        // does.
        layoutManager.setStackFromEnd(true);
        rvMessages.setLayoutManager(layoutManager);
        adapter = new ExchangeCommunicationListAdapter(this, messageList);
        rvMessages.setAdapter(adapter);

        rvSelectedMedia.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedAdapter = new ImageViewExchangesAdapter(this, uploadArray);
        rvSelectedMedia.setAdapter(selectedAdapter);
        rvSelectedMedia.setVisibility(View.GONE);

        rvGallery.setLayoutManager(new GridLayoutManager(this, 4));
        rvGallery.setVisibility(View.GONE);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Loading earlier messages needs the oldest message's date, so an empty list, or a
                // thread known to be complete, just stops the spinner.
                if (loadEarlier && messageList.size() > 0) {
                    getCommunication(true);
                } else {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });

        btnMore.setOnClickListener(this);
        btnAttach.setOnClickListener(this);
        btnTemplate.setOnClickListener(this);
        btnInventory.setOnClickListener(this);
        btnSend.setOnClickListener(this);
    }

    public void loadHeader() {
        String name = DeskingUtils.GetJSONValue(customerObj, "customerName");
        txtName.setText(name);
        String phone = DeskingUtils.GetJSONValue(customerObj, "cellPhone");
        // Falls back from cell to home to work phone. A blank or "0" result hides the phone line.
        if (phone.equalsIgnoreCase("")) {
            phone = DeskingUtils.GetJSONValue(customerObj, "homePhone");
        }
        if (phone.equalsIgnoreCase("")) {
            phone = DeskingUtils.GetJSONValue(customerObj, "workPhone");
        }
        if (phone.equalsIgnoreCase("") || phone.equalsIgnoreCase("0")) {
            txtPhone.setVisibility(View.GONE);
        } else {
            txtPhone.setVisibility(View.VISIBLE);
            txtPhone.setText(Global_Application.getFormattedPhoneNumber(phone));
        }
    }

    /**
     * Reads the thread. The first call takes the newest TAKE messages; with earlier = true, the
     * TAKE messages before the oldest one shown are put on top.
     */
    public void getCommunication(final boolean earlier) {
        String lastActivityDate = "";
        String direction = "";
        if (earlier) {
            // The oldest real message sets the cursor for the request. Banner rows are skipped
            // because they carry no activity date.
            for (int i = 0; i < messageList.size(); i++) {
                if (!messageList.get(i).isIgnoreMsg()) {
                    lastActivityDate = messageList.get(i).getActivityDate();
                    break;
                }
            }
            direction = "Older";
        }
        // Example for a first load of customer 123 without notes:
        // Exchange/Detail/123/20?includeNotes=false&lastActivityDate=&direction=. Loading earlier
        // fills in the date and direction=Older.
        String url = "Exchange/Detail/" + customerID + "/" + TAKE + "?includeNotes=" + isShowNotes + "&lastActivityDate=" + lastActivityDate + "&direction=" + direction;
        // The boolean argument is true only for a full reload. Pull-to-refresh passes false and
        // relies on the swipe spinner.
        InteractiveWebApi.CallJsonObjectMethod(this, url, new JSONObject(), !earlier, "get", new InteractiveWebApi.responseCallBack() {
            @Override
            public void onSuccess(String data) {
                // The spinner is stopped first, so it ends on every outcome: a good load, an empty
                // answer, bad JSON, or a failure.
                swipeRefresh.setRefreshing(false);
                if (data != null && !data.equals("") && !data.equals("null")) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String[] keys = {"customerName", "cellPhone", "homePhone", "workPhone", "customerEmail", "customerStatus", "status", "noResponseNeeded", "noResponseNeededLocal", "ignoredBy"};
                        for (String key : keys) {
                            // Only keys present in the response overwrite customerObj. Missing
                            // ones keep their earlier values, and every copied value is stored as
                            // a string.
                            if (jsonObject.has(key)) {
                                customerObj.put(key, DeskingUtils.GetJSONValue(jsonObject, key));
                            }
                        }
                        loadHeader();

                        JSONArray communications = jsonObject.optJSONArray("communications");
                        List<CommunicationDetail> page = new ArrayList<>();
                        if (communications != null) {
                            page = new Gson().fromJson(communications.toString(), new TypeToken<List<CommunicationDetail>>() {
                            }.getType());
                        }
                        for (CommunicationDetail detail : page) {
                            // The description and note content are copied into the original fields
                            // before anything else touches them. A null note becomes an empty
                            // string so later code can treat it as text.
                            detail.setOriginalDescription(detail.getDescription() == null ? "" : detail.getDescription());
                            detail.setOriginalNoteContent(detail.getNoteContent() == null ? "" : detail.getNoteContent());
                            if (detail.getNoteContent() == null) {
                                detail.setNoteContent("");
                            }
                        }
                        // Example: 20 messages back means there may be more, and pull-down stays
                        // on. 12 back turns it off.
                        loadEarlier = page.size() >= TAKE;
                        if (earlier) {
                            // Older messages go in at the top and the scroll position is left
                            // alone. Only a full reload replaces the list, re-adds the no-reply
                            // banner at the end and scrolls to the newest row.
                            messageList.addAll(0, page);
                        } else {
                            messageList.clear();
                            messageList.addAll(page);
                            addIgnoredRow();
                        }
                        adapter.refresh(messageList);
                        if (!earlier && messageList.size() > 0) {
                            rvMessages.scrollToPosition(messageList.size() - 1);
                        }
                        txtNoData.setVisibility(messageList.size() == 0 ? View.VISIBLE : View.GONE);
                    } catch (Exception e) {
                        // A response that cannot be parsed is only printed, and the list stays as
                        // it was.
                        e.printStackTrace();
                    }
                } else {
                    Global_Application.showAlert("No Data Found", getResources().getString(R.string.appName), ExchangeCommunicationActivity.this);
                }
            }

            @Override
            public void onFailure(String result) {
                swipeRefresh.setRefreshing(false);
                Log.d("TAG", "Got Response:" + result);
            }
        });
    }

    /** A thread marked "no reply needed" ends with a banner saying who marked it and when. */
    private void addIgnoredRow() {
        String noResponseNeeded = DeskingUtils.GetJSONValue(customerObj, "noResponseNeeded");
        // The banner is added only when the thread carries a non-blank noResponseNeeded value.
        if (!noResponseNeeded.equalsIgnoreCase("")) {
            String when = DeskingUtils.GetJSONValue(customerObj, "noResponseNeededLocal");
            if (when.equalsIgnoreCase("")) {
                // Prefers the local-time field. Example: with no local time and no ignoredBy, the
                // banner reads "Marked as No Reply Needed on " followed by the raw
                // noResponseNeeded value.
                when = noResponseNeeded;
            }
            String by = DeskingUtils.GetJSONValue(customerObj, "ignoredBy");
            CommunicationDetail ignored = new CommunicationDetail();
            // A made-up row flagged isIgnoreMsg and marked outbound. getCommunication skips it
            // when choosing the paging date.
            ignored.setIgnoreMsg(true);
            ignored.setIsInbound("false");
            ignored.setDescription("Marked as No Reply Needed" + (by.equalsIgnoreCase("") ? "" : " by " + by) + " on " + when);
            messageList.add(ignored);
        }
    }

    /** Sends the typed text with the uploaded media. */
    public void sendMessage() {
        String message = etMessage.getText().toString().trim();
        JSONArray mediaURLs = new JSONArray();
        for (int i = 0; i < uploadArray.size(); i++) {
            // Sending waits until every pick has finished uploading. One pending item blocks the
            // whole message.
            if (!uploadArray.get(i).isUpload()) {
                Global_Application.showAlert("Please wait until the media is uploaded.", getResources().getString(R.string.appName), this);
                return;
            }
            mediaURLs.put(uploadArray.get(i).getUploadedUrl());
        }
        // Media alone is allowed. Only a message with no text and no media is refused.
        if (message.equalsIgnoreCase("") && mediaURLs.length() == 0) {
            Global_Application.showAlert("Please enter a message.", getResources().getString(R.string.appName), this);
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("customerID", customerID);
            body.put("message", message);
            body.put("mediaURLs", mediaURLs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        InteractiveWebApi.CallJsonObjectMethod(this, "Exchange/SendMessage", body, true, "post", new InteractiveWebApi.responseCallBack() {
            @Override
            public void onSuccess(String data) {
                if (data != null && !data.equals("") && !data.equals("null")) {
                    // After a good send the text, the picks and both media strips are cleared
                    // before the thread reloads.
                    etMessage.setText("");
                    uploadArray.clear();
                    selectedPaths.clear();
                    selectedAdapter.refreshChat(uploadArray);
                    rvSelectedMedia.setVisibility(View.GONE);
                    rvGallery.setVisibility(View.GONE);
                    try {
                        // Marks the thread answered locally. If the reloaded response omits these
                        // fields, the No Reply Needed option and banner still go away.
                        customerObj.put("status", "Answered");
                        customerObj.put("noResponseNeeded", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    getCommunication(false);
                } else {
                    Global_Application.showAlert("Message not sent.", getResources().getString(R.string.appName), ExchangeCommunicationActivity.this);
                }
            }

            @Override
            public void onFailure(String result) {
                Log.d("TAG", "Got Response:" + result);
            }
        });
    }

    /**
     * Adds a picked photo or video to the message and uploads it. (The file is sent as it is;
     * fromGallery tells a pick in the device grid from one coming back from the full view.)
     */
    public void getcompressVideo(final ImageData imageData, boolean fromGallery) {
        // Picks beyond the tenth are dropped without a message.
        if (uploadArray.size() >= 10) {
            return;
        }
        // Marked pending before it is added, so sendMessage holds back until the upload below
        // finishes.
        imageData.setUpload(false);
        uploadArray.add(imageData);
        selectedPaths.put(imageData.getPath(), imageData.getPath());
        selectedAdapter.refreshChat(uploadArray);
        rvSelectedMedia.setVisibility(View.VISIBLE);
        // The grid is refreshed only when the pick came from it. For picks returning from the full
        // view, onActivityResult refreshes the grid after its own loop.
        if (fromGallery && galleryAdapter != null) {
            galleryAdapter.refreshGallary(deviceMedia, selectedPaths);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(imageData.getPath());
        // Uploads one path per call, so each item succeeds or fails on its own.
        InteractiveWebApi.CallPostFormDataMethod(this, "Exchange/UploadMedia", new JSONObject(), false, "post", paths, new InteractiveWebApi.responseCallBack() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    imageData.setUploadedUrl(DeskingUtils.GetJSONValue(jsonObject, "url"));
                    imageData.setThumbhdUrl(DeskingUtils.GetJSONValue(jsonObject, "thumbUrl"));
                    // Marked uploaded only once its URL is stored. sendMessage then uses
                    // getUploadedUrl for it.
                    imageData.setUpload(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    imageData.setUploadError(true);
                    // A response that cannot be read removes the item and shows an alert. A
                    // transport failure below removes it without one.
                    deleteImage(imageData, false);
                    Global_Application.showAlert("The file could not be uploaded.", getResources().getString(R.string.appName), ExchangeCommunicationActivity.this);
                }
                selectedAdapter.refreshChat(uploadArray);
            }

            @Override
            public void onFailure(String result) {
                imageData.setUploadError(true);
                deleteImage(imageData, false);
            }
        });
    }

    /** Takes a photo or video off the message. */
    public void deleteImage(ImageData imageData, boolean fromGallery) {
        // Walks backwards so that removing an item does not skip the next one. Every entry whose
        // path matches, ignoring case, is removed.
        for (int i = uploadArray.size() - 1; i >= 0; i--) {
            if (uploadArray.get(i).getPath().equalsIgnoreCase(imageData.getPath())) {
                uploadArray.remove(i);
            }
        }
        selectedPaths.remove(imageData.getPath());
        selectedAdapter.refreshChat(uploadArray);
        rvSelectedMedia.setVisibility(uploadArray.size() == 0 ? View.GONE : View.VISIBLE);
        // When fromGallery is true, the grid is not refreshed here.
        if (!fromGallery && galleryAdapter != null) {
            galleryAdapter.refreshGallary(deviceMedia, selectedPaths);
        }
    }

    /** Shows or hides the grid of the device's photos and videos. */
    public void toggleDeviceGallery() {
        // A second tap on attach hides the grid.
        if (rvGallery.getVisibility() == View.VISIBLE) {
            rvGallery.setVisibility(View.GONE);
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Without read access the grid stays hidden. onRequestPermissionsResult calls back in
            // here once access is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_MEDIA);
            return;
        }
        // Media is read again each time the grid opens, so new photos appear. The adapter is
        // created once and refreshed after that.
        deviceMedia = getDeviceMedia();
        if (galleryAdapter == null) {
            galleryAdapter = new CameraGallaryViewExchangeAdapter(this, deviceMedia, selectedPaths, true);
            rvGallery.setAdapter(galleryAdapter);
        } else {
            galleryAdapter.refreshGallary(deviceMedia, selectedPaths);
        }
        rvGallery.setVisibility(View.VISIBLE);
    }

    private ArrayList<ImageData> getDeviceMedia() {
        ArrayList<ImageData> media = new ArrayList<>();
        String[] projection = {MediaStore.MediaColumns.DATA};
        try {
            // Reads file paths newest first from the DATA column.
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
            if (cursor != null) {
                // Up to 100 images, then videos until the list holds 150. For example, 100 images
                // leave room for 50 videos, and 30 images leave room for 120.
                while (cursor.moveToNext() && media.size() < 100) {
                    ImageData imageData = new ImageData();
                    imageData.setPath(cursor.getString(0));
                    media.add(imageData);
                }
                cursor.close();
            }
            String[] videoProjection = {MediaStore.MediaColumns.DATA, MediaStore.Video.VideoColumns.DURATION};
            cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoProjection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext() && media.size() < 150) {
                    ImageData imageData = new ImageData();
                    imageData.setPath(cursor.getString(0));
                    imageData.setVideo(true);
                    long seconds = cursor.getLong(1) / 1000;
                    // The duration is given in milliseconds. Example: 95000 becomes 95 seconds and
                    // then "01:35".
                    imageData.setDuration(String.format("%02d:%02d", seconds / 60, seconds % 60));
                    media.add(imageData);
                }
                cursor.close();
            }
        } catch (Exception e) {
            // A failed query is only printed, and whatever was gathered so far is returned.
            e.printStackTrace();
        }
        return media;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reopens the grid only when access is granted. A denial leaves it hidden with no message.
        if (requestCode == PERMISSION_MEDIA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            toggleDeviceGallery();
        }
    }

    /** The photos and videos of one message, in a dialog; a tap opens one full screen. */
    public void showGalleryDialog(CommunicationDetail communicationDetail) {
        final JsonArray media = communicationDetail.getMediaURLs();
        ArrayList<ImageGalleryRow> rows = new ArrayList<>();
        for (int i = 0; i < media.size(); i++) {
            JsonObject item = media.get(i).getAsJsonObject();
            // Each item holds item1 (type), item2 (URL) and an optional item3 (thumbnail). A
            // missing or null thumbnail becomes an empty string.
            String thumb = item.has("item3") && !item.get("item3").isJsonNull() ? item.get("item3").getAsString() : "";
            rows.add(new ImageGalleryRow(item.get("item1").getAsString(), item.get("item2").getAsString(), thumb));
        }

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.exchange_gallery_dialog);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);
        final RecyclerView rvGalleryRows = (RecyclerView) dialog.findViewById(R.id.rvGalleryRows);
        // Example: one item gives "1 item", three give "3 items".
        txtTitle.setText(media.size() + (media.size() == 1 ? " item" : " items"));
        rvGalleryRows.setLayoutManager(new GridLayoutManager(this, 2));
        final ExcahngeImageRowAdapter rowAdapter = new ExcahngeImageRowAdapter(this, rows);
        rvGalleryRows.setAdapter(rowAdapter);
        // Reports only a clean single tap, so scrolling the grid does not open an item.
        final GestureDetector tapDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
        rvGalleryRows.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                // Returning true on a tap consumes the touch. Rows follow the order of media, so
                // the adapter position picks the same item from media.
                if (child != null && tapDetector.onTouchEvent(e)) {
                    int position = rv.getChildAdapterPosition(child);
                    if (position != RecyclerView.NO_POSITION && rowAdapter.getItem(position) != null) {
                        getFullView(media.get(position).getAsJsonObject());
                    }
                    return true;
                }
                return false;
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The size is set after show(): 90% of the screen width, for example 972 pixels on a
        // 1080-pixel screen, and as tall as its content.
        dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Opens one media item ({item1: type, item2: url, item3: thumbnail}) full screen. */
    public void getFullView(JsonObject jsonObject) {
        String type = jsonObject.get("item1").getAsString();
        String url = jsonObject.get("item2").getAsString();
        if (type.equalsIgnoreCase("video")) {
            Intent intent = new Intent(this, VideoPlayerActvity.class);
            intent.putExtra("videoUrl", url);
            startActivity(intent);
        } else {
            // Every picture of the message that holds the tapped one, opened at the tapped one:
            // a tap on b.jpg of a.jpg and b.jpg gives "a.jpg,b.jpg" at position 1.
            String urls = url;
            int position = 0;
            // contains and equals compare JSON content. If the same item appears in several
            // messages, the last of them sets the URLs and position.
            for (CommunicationDetail message : messageList) {
                JsonArray media = message.getMediaURLs();
                if (media.contains(jsonObject)) {
                    urls = "";
                    for (int i = 0; i < media.size(); i++) {
                        urls = (urls.equalsIgnoreCase("") ? "" : urls + ",") + media.get(i).getAsJsonObject().get("item2").getAsString();
                        if (media.get(i).equals(jsonObject))
                            position = i;
                    }
                }
            }
            Intent intent = new Intent(this, GalleryViewActvity.class);
            intent.putExtra("ImageURLs", urls);
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }

    /** Shows a long message in full. */
    public void displayMessageDialog(String message) {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.appName))
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /** Picks a vehicle from the inventory; its link is added to the message. */
    public void getInventory() {
        // Asks for the full inventory and passes vehicleList on as a JSON string. A response
        // without that array shows "No Data Found".
        InteractiveWebApi.CallMethod(this, "Inventory", new ArrayList<classes.Arguement>(), true, "get", new InteractiveWebApi.responseCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray vehicles = jsonObject.getJSONArray("vehicleList");
                    Intent intent = new Intent(ExchangeCommunicationActivity.this, ExchangeNewInvetory.class);
                    intent.putExtra("data", vehicles.toString());
                    startActivityForResult(intent, REQUEST_INVENTORY);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                } catch (Exception e) {
                    e.printStackTrace();
                    Global_Application.showAlert("No Data Found", getResources().getString(R.string.appName), ExchangeCommunicationActivity.this);
                }
            }

            @Override
            public void onFailure(String result) {
                Log.d("TAG", "Got Response:" + result);
            }
        });
    }

    /** The vehicle comes from the inventory list, or from a search of the whole inventory. */
    public void getInventoryMenu() {
        PopupMenu popup = new PopupMenu(this, btnInventory);
        popup.getMenu().add("Inventory List");
        popup.getMenu().add("Search Inventory");
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Menu items are matched by their titles, so renaming one means changing this
                // check too. Both choices return under REQUEST_INVENTORY.
                if (item.getTitle().toString().equalsIgnoreCase("Inventory List")) {
                    getInventory();
                } else {
                    startActivityForResult(new Intent(ExchangeCommunicationActivity.this, ExchangeInvetory.class), REQUEST_INVENTORY);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
                return false;
            }
        });
        popup.show();
    }

    private void appendToMessage(String text) {
        String current = etMessage.getText().toString();
        // A blank box is replaced. Otherwise the text is appended after a space, so "Hi" plus
        // "link" gives "Hi link". The cursor is then moved to the end.
        etMessage.setText(current.trim().equalsIgnoreCase("") ? text : current + " " + text);
        etMessage.setSelection(etMessage.getText().length());
    }

    public void getOptionMenu(ImageView anchor) {
        PopupMenu popup = new PopupMenu(this, anchor);
        popup.getMenu().add("Timeline");
        popup.getMenu().add("Call");
        popup.getMenu().add("Email");
        popup.getMenu().add("Email Thread");
        popup.getMenu().add("View Profile");
        // Either the user object's canExchangeIgnore or NewExchangeActivity's static flag allows
        // ignoring. The option is still hidden for a thread whose status is Answered.
        boolean canIgnore = DeskingUtils.GetJSONValueBoolean(currentUserObject, "canExchangeIgnore") || NewExchangeActivity.canExchangeIgnore;
        if (canIgnore && !DeskingUtils.GetJSONValue(customerObj, "status").equalsIgnoreCase("Answered")) {
            popup.getMenu().add("No Reply Needed");
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                String title = item.getTitle().toString();
                if (title.equalsIgnoreCase("Timeline")) {
                    Intent intent = new Intent(ExchangeCommunicationActivity.this, ExchangeTimelineActivity.class);
                    intent.putExtra("customerObj", customerObj.toString());
                    startActivityForResult(intent, REQUEST_TIMELINE);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                } else if (title.equalsIgnoreCase("Call")) {
                    Intent intent = new Intent(ExchangeCommunicationActivity.this, CallCustomerActivity.class);
                    // CallCustomerActivity echoes this "screen" value back in its result. The call
                    // itself is started through getTaskModel under REQUEST_PHONE.
                    intent.putExtra("screen", "exchange");
                    intent.putExtra(Global_Application.ACTION, Global_Application.ACTION_CALL);
                    intent.putExtra(Global_Application.ACTION_TYPE, Global_Application.ACTION_TYPE_NONE);
                    Global_Application.getTaskModel(intent, ExchangeCommunicationActivity.this, customerID, REQUEST_PHONE);
                } else if (title.equalsIgnoreCase("Email")) {
                    Intent intent = new Intent(ExchangeCommunicationActivity.this, HtmlEditor.class);
                    intent.putExtra("isReply", true);
                    intent.putExtra("isExchange", true);
                    intent.putExtra("isEmail", true);
                    intent.putExtra(Global_Application.ACTION, Global_Application.ACTION_EMAIL);
                    intent.putExtra(Global_Application.ACTION_TYPE, Global_Application.ACTION_TYPE_NONE);
                    Global_Application.getTaskModel(intent, ExchangeCommunicationActivity.this, customerID, REQUEST_EMAIL);
                } else if (title.equalsIgnoreCase("Email Thread")) {
                    // Shares REQUEST_EMAIL with the Email item, so either one reloads the thread
                    // when it returns.
                    startActivityForResult(new Intent(ExchangeCommunicationActivity.this, EmailThreadActivity.class), REQUEST_EMAIL);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                } else if (title.equalsIgnoreCase("View Profile")) {
                    Intent intent = Global_Application.getCustomerProfile(ExchangeCommunicationActivity.this);
                    startActivityForResult(intent, REQUEST_PROFILE);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                } else if (title.equalsIgnoreCase("No Reply Needed")) {
                    getIgnoreMsg();
                }
                return false;
            }
        });
        popup.show();
    }

    public void getIgnoreMsg() {
        InteractiveWebApi.CallJsonObjectMethod(this, "Exchange/Ignore/" + customerID, new JSONObject(), true, "put", new InteractiveWebApi.responseCallBack() {
            @Override
            public void onSuccess(String data) {
                if (data != null && !data.equals("") && !data.equals("null")) {
                    // Reloading brings back the server's noResponseNeeded fields, which adds the
                    // banner and hides the option.
                    getCommunication(false);
                } else {
                    Global_Application.showAlert("No Data Found", getResources().getString(R.string.appName), ExchangeCommunicationActivity.this);
                }
            }

            @Override
            public void onFailure(String result) {
                Log.d("TAG", "Got Response:" + result);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == btnMore) {
            getOptionMenu(btnMore);
        } else if (v == btnAttach) {
            toggleDeviceGallery();
        } else if (v == btnTemplate) {
            Global_Application.setRelatedCustomerId(customerID);
            startActivityForResult(new Intent(this, MessangingTemplate.class), REQUEST_TEMPLATE);
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        } else if (v == btnInventory) {
            getInventoryMenu();
        } else if (v == btnSend) {
            sendMessage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TEMPLATE && resultCode == RESULT_OK && data != null) {
            String template = data.getStringExtra("template");
            if (template != null) {
                appendToMessage(template);
            }
        } else if (requestCode == REQUEST_INVENTORY && resultCode == 777 && data != null) {
            try {
                JSONObject vehicle = new JSONObject(data.getStringExtra("result"));
                String text;
                if (vehicle.has("inventoryUrl")) {
                    text = DeskingUtils.GetJSONValue(vehicle, "year") + " " + DeskingUtils.GetJSONValue(vehicle, "make") + " "
                            + DeskingUtils.GetJSONValue(vehicle, "model") + " " + DeskingUtils.GetJSONValue(vehicle, "inventoryUrl");
                } else {
                    // A vehicle from the inventory search (SearchDesiredVehiclesByString row).
                    text = DeskingUtils.GetJSONValue(vehicle, "YEAR") + " " + DeskingUtils.GetJSONValue(vehicle, "MAKE_NAME") + " "
                            + DeskingUtils.GetJSONValue(vehicle, "SERIES") + " Stock# " + DeskingUtils.GetJSONValue(vehicle, "STOCK_NO");
                }
                appendToMessage(text.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_GALLERY && resultCode == 77 && data != null) {
            // The full view may have removed or added media; the message keeps what came back.
            String urls = data.getStringExtra("ImageURLs");
            // Rebuilds the picks from the returned comma-separated paths. An item already picked
            // keeps its upload state.
            ArrayList<ImageData> old = new ArrayList<>(uploadArray);
            uploadArray.clear();
            selectedPaths.clear();
            if (urls != null && !urls.equalsIgnoreCase("")) {
                String[] paths = urls.split(",");
                for (String path : paths) {
                    ImageData kept = null;
                    for (ImageData imageData : old) {
                        if (imageData.getPath().equalsIgnoreCase(path)) {
                            kept = imageData;
                        }
                    }
                    if (kept != null) {
                        uploadArray.add(kept);
                        selectedPaths.put(path, path);
                    } else if (new File(path).exists()) {
                        ImageData imageData = new ImageData();
                        imageData.setPath(path);
                        getcompressVideo(imageData, false);
                    }
                }
            }
            selectedAdapter.refreshChat(uploadArray);
            rvSelectedMedia.setVisibility(uploadArray.size() == 0 ? View.GONE : View.VISIBLE);
            if (galleryAdapter != null) {
                galleryAdapter.refreshGallary(deviceMedia, selectedPaths);
            }
        } else if (requestCode == REQUEST_TIMELINE && data != null) {
            try {
                customerObj = new JSONObject(data.getStringExtra("customerObj"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            getCommunication(false);
        } else if (requestCode == REQUEST_PHONE || requestCode == REQUEST_EMAIL || requestCode == REQUEST_PROFILE) {
            getCommunication(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Back always reports RESULT_OK with the latest customerObj, so the caller can update this
        // customer's row.
        intent.putExtra("customerObj", customerObj.toString());
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    @Override
    public void selectItem(int position) {
        // Inflates a fresh copy of the layout and puts it in the content frame in place of the
        // current one.
        inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.exchange_communication_activity, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);
    }
}
