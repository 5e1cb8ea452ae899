/*
 * Collects an e-mail in a form, checks it and sends it in two stages. Each chosen attachment is
 * uploaded in turn to the customer's UploadContent endpoint. When all have returned public URLs,
 * SendEmail gets the comma-joined URLs and the body converted to HTML. Chosen media are tracked
 * both in uploadArray, which is uploaded, and in selectedMap, which the gallery grid reads. The
 * Send button is disabled from a valid send until the last reply, so one mail cannot be started
 * twice.
 */
package com.belbefen.dealerpeak;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.dealerpeak.leads.Model.Inbox;
import com.belbefen.dealerpeak.messages.image_gallary.adapter.CameraGallaryViewEmailAdapter;
import com.belbefen.dealerpeak.util.DeskingUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import Utility.ImageData;
import classes.Arguement;
import connectiondata.InteractiveApi;
import connectiondata.InteractiveWebApi;
import globaldata.CustomActionBar;
import globaldata.Global_Application;

/**
 * The e-mail compose screen: to, cc, subject and body, a template picker (EmailTemplatesActivity)
 * and up to 10 photos or videos from the device as attachments. A reply (extra isReply) starts
 * from Global_Application.SelectedMessage. The recipient is Global_Application's customer e-mail,
 * else the customer's address from the server. Attachments are first stored in the customer's
 * files; then SendEmail sends the mail. On success the screen returns RESULT_OK.
 */
public class HtmlEditor extends CustomActionBar implements View.OnClickListener {

    /**
     * Request code for the template picker, checked in onActivityResult.
     */
    private static final int REQUEST_TEMPLATE = 101;
    /**
     * Request code for the storage permission prompt, checked in onRequestPermissionsResult.
     */
    private static final int REQUEST_READ_MEDIA = 102;

    View app;
    EditText etTo, etCc, etSubject, etBody;
    Button btnTemplates, btnAttach, btnSend;
    TextView tvAttachCount;
    RecyclerView rvGallery;

    /**
     * Extras read in onCreate; missing ones become "" so they can be sent as they are.
     */
    boolean isReply = false;
    String customerId = "";
    String taskId = "";
    String type = "";
    Inbox replyTo;

    /** The media chosen to go with the mail (at most 10). */
    public ArrayList<ImageData> uploadArray = new ArrayList<ImageData>();
    /**
     * Up to 200 of the newest device photos and videos shown in the picker grid.
     */
    private final ArrayList<ImageData> galleryArray = new ArrayList<ImageData>();
    /**
     * Paths of the chosen items, each stored as both key and value; the grid adapter uses it to
     * mark chosen items.
     */
    private final HashMap<String, String> selectedMap = new HashMap<String, String>();
    private CameraGallaryViewEmailAdapter galleryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setSelectedPage fills the page through selectItem, which creates the fields that
        // fillFields uses below.
        super.setSelectedPage(CustomActionBar.PAGE_COMMUNITY, "");
        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle("Email");
            }
            ShowBackButton();
            SetBackground(Global_Application.getPrimaryColor());

            Intent intent = getIntent();
            isReply = intent.getBooleanExtra("isReply", false);
            type = intent.getStringExtra("TYPE") != null ? intent.getStringExtra("TYPE") : "";
            taskId = intent.getStringExtra("TaskId") != null ? intent.getStringExtra("TaskId") : "";
            // The intent's CustomerId wins, then Global_Application's customer id, else "".
            customerId = intent.getStringExtra("CustomerId") != null ? intent.getStringExtra("CustomerId")
                    : (Global_Application.getCustomerId() != null ? Global_Application.getCustomerId() : "");
            if (isReply) {
                replyTo = Global_Application.SelectedMessage;
            }
            fillFields();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void selectItem(int position) {
        LayoutInflater inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.html_editor, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);

        etTo = (EditText) app.findViewById(R.id.etTo_htmleditor);
        etCc = (EditText) app.findViewById(R.id.etCc_htmleditor);
        etSubject = (EditText) app.findViewById(R.id.etSubject_htmleditor);
        etBody = (EditText) app.findViewById(R.id.etBody_htmleditor);
        btnTemplates = (Button) app.findViewById(R.id.btnTemplates_htmleditor);
        btnAttach = (Button) app.findViewById(R.id.btnAttach_htmleditor);
        btnSend = (Button) app.findViewById(R.id.btnSend_htmleditor);
        tvAttachCount = (TextView) app.findViewById(R.id.tvAttachCount_htmleditor);
        rvGallery = (RecyclerView) app.findViewById(R.id.rvGallery_htmleditor);
        // A four-column grid, hidden until the attach button shows it.
        rvGallery.setLayoutManager(new GridLayoutManager(this, 4));
        rvGallery.setVisibility(View.GONE);

        btnTemplates.setOnClickListener(this);
        btnAttach.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        // Sets the count label once the views exist.
        showAttachCount();
    }

    private void fillFields() {
        // On a reply, the global customer e-mail is used before the original sender's address.
        String to = Global_Application.getCustomerEmail();
        if (replyTo != null) {
            if (TextUtils.isEmpty(to)) {
                to = replyTo.getFrom();
            }
            String subject = replyTo.getSubject() != null ? replyTo.getSubject() : "";
            // Adds "RE: " unless the subject already starts with "re:" in any case: "Quote"
            // becomes "RE: Quote", and "Re: Quote" stays as it is.
            if (!subject.toLowerCase().startsWith("re:")) {
                subject = "RE: " + subject;
            }
            etSubject.setText(subject);
            // The original Cc is copied into the reply.
            if (!TextUtils.isEmpty(replyTo.getCC())) {
                etCc.setText(replyTo.getCC());
            }
        }
        if (!TextUtils.isEmpty(to)) {
            etTo.setText(to);
        } else if (!TextUtils.isEmpty(customerId)) {
            loadCustomerEmail();
        }
    }

    /** Asks the server for the customer's address when none was handed over. */
    private void loadCustomerEmail() {
        ArrayList<Arguement> arguements = new ArrayList<Arguement>();
        arguements.add(new Arguement("rooftopID", String.valueOf(Global_Application.getRoofTopId())));
        // The dealer name is sent as UserId, "" when null.
        arguements.add(new Arguement("UserId", Global_Application.getDealername() != null ? Global_Application.getDealername() : ""));
        arguements.add(new Arguement("customerId", customerId));
        arguements.add(new Arguement("dealerAutoID", Global_Application.getSelectedDealerAutoID()));
        InteractiveApi.CallMethod(this, "GetCustomerByCustomerId", arguements, false, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("ResponseCode").equals("1")) {
                        // Only the first customer in GetCustomers is used.
                        JSONObject customer = jsonObject.getJSONArray("GetCustomers").getJSONObject(0);
                        String email = DeskingUtils.GetJSONValue(customer, "EMAIL");
                        // The reply arrives later, so To is filled only if it is still empty then.
                        if (etTo.getText().toString().trim().length() == 0 && !TextUtils.isEmpty(email)) {
                            etTo.setText(email);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String result) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == btnTemplates) {
            // The template picker returns through onActivityResult with REQUEST_TEMPLATE.
            startActivityForResult(new Intent(this, EmailTemplatesActivity.class), REQUEST_TEMPLATE);
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        } else if (v == btnAttach) {
            // The button toggles: it hides a shown grid, otherwise shows it, asking for storage
            // permission first when it is not granted.
            if (rvGallery.getVisibility() == View.VISIBLE) {
                rvGallery.setVisibility(View.GONE);
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                showGallery();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_MEDIA);
            }
        } else if (v == btnSend) {
            send();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grid is shown only when the first result is granted; a denial or an empty result
        // array does nothing.
        if (requestCode == REQUEST_READ_MEDIA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showGallery();
        }
    }

    /** The device's latest photos and videos, newest first, in a grid to pick from. */
    private void showGallery() {
        galleryArray.clear();
        String[] projection = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Video.VideoColumns.DURATION};
        // Selects rows whose media type is image or video, bound through the two ? arguments.
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
        String[] selectionArgs = {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
        Cursor cursor = null;
        try {
            // Queries the external volume with the newest additions first.
            cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"), projection,
                    selection, selectionArgs, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
            // Stops at 200 items; the null check covers a query that returned no cursor.
            while (cursor != null && cursor.moveToNext() && galleryArray.size() < 200) {
                ImageData imageData = new ImageData();
                imageData.setPath(cursor.getString(0));
                boolean video = cursor.getInt(1) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                imageData.setVideo(video);
                if (video) {
                    // Milliseconds to m:ss: 125000 ms gives 125 s, shown as "2:05".
                    long seconds = cursor.getLong(2) / 1000;
                    imageData.setDuration(String.format("%d:%02d", seconds / 60, seconds % 60));
                }
                galleryArray.add(imageData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally, so the cursor is released even when reading throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        // With nothing found, a toast is shown and the grid stays as it was.
        if (galleryArray.isEmpty()) {
            Toast.makeText(this, "No photos or videos found.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The adapter is made once; later calls refresh it with the new list and the current
        // selection.
        if (galleryAdapter == null) {
            galleryAdapter = new CameraGallaryViewEmailAdapter(this, galleryArray, selectedMap, false);
            rvGallery.setAdapter(galleryAdapter);
        } else {
            galleryAdapter.refreshGallary(galleryArray, selectedMap);
        }
        rvGallery.setVisibility(View.VISIBLE);
    }

    /** Takes an item off the attachments (the grid's tick was cleared). */
    public void deleteImage(ImageData imageData, boolean refresh) {
        selectedMap.remove(imageData.getPath());
        // Walks backwards so removing an entry does not skip the next one; every entry with this
        // path is removed, duplicates included.
        for (int i = uploadArray.size() - 1; i >= 0; i--) {
            if (uploadArray.get(i).getPath().equals(imageData.getPath())) {
                uploadArray.remove(i);
            }
        }
        showAttachCount();
        if (refresh && galleryAdapter != null) {
            galleryAdapter.refreshGallary(galleryArray, selectedMap);
        }
    }

    /** Adds an item to the attachments; a photo is scaled down first, a video goes as it is. */
    public void getcompressVideo(ImageData imageData, boolean refresh) {
        // A copy goes to the compressor instead of the gallery item; the returned object is
        // stored, and its compress path is what gets uploaded.
        ImageData attachment = new ImageData();
        attachment.setPath(imageData.getPath());
        attachment.setVideo(imageData.isVideo());
        attachment.setDuration(imageData.getDuration());
        attachment = ImageUtil.getImageCompress(this, attachment);
        uploadArray.add(attachment);
        // Records the path so the grid marks the item as chosen.
        selectedMap.put(imageData.getPath(), imageData.getPath());
        showAttachCount();
        if (refresh && galleryAdapter != null) {
            galleryAdapter.refreshGallary(galleryArray, selectedMap);
        }
    }

    private void showAttachCount() {
        if (tvAttachCount != null) {
            // Shows "3 attached" for three items and nothing when there are none.
            tvAttachCount.setText(uploadArray.isEmpty() ? "" : uploadArray.size() + " attached");
        }
    }

    private void send() {
        String to = etTo.getText().toString().trim();
        // To is required; Cc may stay empty.
        if (to.length() == 0) {
            Global_Application.showAlert("Please enter the recipient's email address.",
                    getResources().getString(R.string.appName), this);
            return;
        }
        for (String address : (to + "," + etCc.getText().toString()).split("[,;]")) {
            if (address.trim().length() > 0 && !Patterns.EMAIL_ADDRESS.matcher(address.trim()).matches()) {
                Global_Application.showAlert("\"" + address.trim() + "\" is not a valid email address.",
                        getResources().getString(R.string.appName), this);
                return;
            }
        }
        // The subject is also required after trimming.
        if (etSubject.getText().toString().trim().length() == 0) {
            Global_Application.showAlert("Please enter a subject.", getResources().getString(R.string.appName), this);
            return;
        }
        // Stays disabled until a final success or failure, so taps during the uploads do nothing.
        btnSend.setEnabled(false);
        uploadAttachments(0, new ArrayList<String>());
    }

    /** Stores the attachments one by one in the customer's files, then sends the mail. */
    private void uploadAttachments(final int index, final ArrayList<String> urls) {
        // Each upload success calls the next index. Past the end it sends with the URLs joined by
        // commas, which gives "" when there were no attachments.
        if (index >= uploadArray.size()) {
            sendEmail(TextUtils.join(",", urls));
            return;
        }
        ArrayList<String> paths = new ArrayList<String>();
        // One file per request: the item's compressed path.
        paths.add(uploadArray.get(index).getCompressPath());
        InteractiveWebApi.CallPostFormDataMethod(this, "Customers/" + customerId + "/UploadContent",
                new JSONObject(), true, "post", paths, new InteractiveWebApi.responseCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // A reply that cannot be parsed is handled by onFailure.
                            String url = DeskingUtils.GetJSONValue(new JSONObject(result), "publicUrl");
                            uploadArray.get(index).setUpload(true);
                            uploadArray.get(index).setUploadedUrl(url);
                            urls.add(url);
                            // The next upload starts only when this one returns, so the URLs keep
                            // the attachment order.
                            uploadAttachments(index + 1, urls);
                        } catch (Exception e) {
                            onFailure(result);
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        // Any failed upload stops the chain; after Send is enabled again, the next
                        // try starts from the first attachment.
                        btnSend.setEnabled(true);
                        Global_Application.showAlert("An attachment could not be uploaded. Please try again.",
                                getResources().getString(R.string.appName), HtmlEditor.this);
                    }
                });
    }

    private void sendEmail(String attachments) {
        // The body text, styling included, becomes HTML with each line wrapped as its own
        // paragraph.
        String body = Html.toHtml(etBody.getText(), Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE);
        if (replyTo != null && !TextUtils.isEmpty(replyTo.getContent())) {
            // A reply quotes the original below an "On …, … wrote:" line; the sender is
            // HTML-escaped and the original content is added as it is.
            body += "<br><div>On " + (replyTo.getReceived() != null ? replyTo.getReceived() : "") + ", "
                    + TextUtils.htmlEncode(replyTo.getFrom() != null ? replyTo.getFrom() : "")
                    + " wrote:</div><blockquote>" + replyTo.getContent() + "</blockquote>";
        }
        ArrayList<Arguement> arguements = new ArrayList<Arguement>();
        arguements.add(new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId())));
        arguements.add(new Arguement("userId", Global_Application.getDealername() != null ? Global_Application.getDealername() : ""));
        arguements.add(new Arguement("customerId", customerId));
        arguements.add(new Arguement("taskId", taskId));
        arguements.add(new Arguement("type", type));
        arguements.add(new Arguement("to", etTo.getText().toString().trim()));
        arguements.add(new Arguement("cc", etCc.getText().toString().trim()));
        arguements.add(new Arguement("subject", etSubject.getText().toString().trim()));
        arguements.add(new Arguement("emailContent", body));
        // Sent as "true" or "false" depending on whether this is a reply.
        arguements.add(new Arguement("isReply", String.valueOf(replyTo != null)));
        arguements.add(new Arguement("replyUid", replyTo != null && replyTo.getUid() != null ? replyTo.getUid() : ""));
        arguements.add(new Arguement("attachments", attachments));

        InteractiveApi.CallMethod(this, "SendEmail", arguements, true, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String result) {
                // Enabled again on every reply, before the reply is checked.
                btnSend.setEnabled(true);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only ResponseCode "1" closes the screen with RESULT_OK; any other code shows
                    // the server message and keeps the form.
                    if (jsonObject.getString("ResponseCode").equals("1")) {
                        Toast.makeText(HtmlEditor.this, "Email sent.", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                    } else {
                        Global_Application.showAlert(DeskingUtils.GetJSONValue(jsonObject, "ResponseMsg"),
                                getResources().getString(R.string.appName), HtmlEditor.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A reply that cannot be parsed is treated like a failed call.
                    onFailure(result);
                }
            }

            @Override
            public void onFailure(String result) {
                btnSend.setEnabled(true);
                Global_Application.showAlert("The email could not be sent. Please try again.",
                        getResources().getString(R.string.appName), HtmlEditor.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The subject is replaced only when not empty; the body is replaced when content is
        // present, parsed from HTML in compact mode.
        if (requestCode == REQUEST_TEMPLATE && resultCode == RESULT_OK && data != null) {
            String subject = data.getStringExtra("subject");
            String content = data.getStringExtra("content");
            if (!TextUtils.isEmpty(subject)) {
                etSubject.setText(subject);
            }
            if (content != null) {
                etBody.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns RESULT_CANCELED and closes with the slide-right pair.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }
}
