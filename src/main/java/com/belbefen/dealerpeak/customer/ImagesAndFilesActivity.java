/*
 * An Android screen that shows a customer's stored images and other files on two tabs and lets the
 * user add, delete and download them. On start it inflates its layout, wires the buttons and
 * pager, then fetches the stored content list, sorting each entry into imagesArray or filesArray
 * and always into allFilesList before the pager adapter is attached. New content comes from the
 * camera, a Matisse gallery picker or the system document picker, and every pick ends in
 * uploadImageAsyncTask, which posts the file and adds the server's reply to the same lists.
 * selectedImages drives the delete and download buttons, while uploadCount and attachImage drive
 * one shared progress dialog across a batch of uploads.
 */
package com.belbefen.dealerpeak.customer;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belbefen.dealerpeak.ImageUtil;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.appraisals_new.utils.CustomViewPager;
import com.belbefen.dealerpeak.customer.adapter.ImagesAndFilesPagerAdapter;
import com.belbefen.dealerpeak.customer.fragment.FragmentFiles;
import com.belbefen.dealerpeak.customer.fragment.FragmentImages;
import com.belbefen.dealerpeak.customer.utils.Configurations;
import com.belbefen.dealerpeak.exchange.PagerSlidingTabStrip;
import com.belbefen.dealerpeak.exchange.model.converseTitleModel;
import com.belbefen.dealerpeak.messages.GalleryViewActvity;
import com.belbefen.dealerpeak.messages.image_gallary.utils.GifSizeFilter;
import Utility.ImageData;
import com.belbefen.dealerpeak.util.DeskingUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;

import connectiondata.InteractiveWebApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends CustomActionBar, which supplies the content_frame container this screen fills, and
 * handles its own three button clicks through onClick.
 */
public class ImagesAndFilesActivity extends CustomActionBar implements View.OnClickListener{
    /**
     * Page 0 is the IMAGES tab and page 1 the FILES tab, following the order built in getTabsData;
     * onClick branches on this index.
     */
    public CustomViewPager viewPager;
    /**
     * Only btnDelete and btnDownload change visibility, and only in imageSelection.
     */
    TextView btnDownload, btnDelete, btnAddNew;
    /**
     * Requested and checked on API 33 and above; checkPermission needs all three to be granted.
     */
    public static String[] storge_permissions_33 = {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.CAMERA
    };
    /**
     * app is the inflated root view, and initView looks up every button and the pager inside it,
     * so it must be inflated first.
     */
    LayoutInflater inflater;
    View app;
    /**
     * Read by refreshImageAdapter and refreshFilesAdapter, so both must be set before any list
     * refresh runs.
     */
    public FragmentImages fragmentImages;
    public FragmentFiles fragmentFiles;
    ImagesAndFilesPagerAdapter pagerAdapter;
    /**
     * Entries the server marks isImage; they are shown on the images tab and are the only ones
     * selectImage opens.
     */
    public ArrayList<ImageData> imagesArray = new ArrayList<>();
    /**
     * Entries the server does not mark isImage; they are flagged as video and listed on the files
     * tab.
     */
    public ArrayList<ImageData> filesArray = new ArrayList<>();
    /**
     * Keyed by the entry's imageId (the server fileName), so selecting the same entry twice
     * toggles it rather than adding a duplicate.
     */
    public HashMap<String, ImageData> selectedImages = new HashMap<>();
    /**
     * Rebuilt on every selectImage call, keeping only images whose path is non-empty.
     */
    ArrayList<ImageData> newImageUploadList = new ArrayList<>();
    /**
     * Holds every entry from both tabs; getImageCount counts it for the nine-item limit and
     * deleteImages removes from it.
     */
    ArrayList<ImageData> allFilesList = new ArrayList<>();
    /**
     * Equals the request code passed to Matisse forResult in openGallery, so gallery results
     * arrive under this code.
     */
    private static final int IMAGE_PICK = 1;
    private static final int IMAGE_CAPTURE = 2;
    private Uri mImageCaptureUri;
    /**
     * Set when the camera is launched and read back in onActivityResult, which takes the captured
     * photo's path from it.
     */
    File imageFile;
    /**
     * Shared by every upload in a batch; null means no dialog is showing, and it is set back to
     * null after dismissal so the next batch creates a fresh one.
     */
    ProgressDialog compressDialog;
    /**
     * Used below API 33; onRequestPermissionsResult reads result index 0 as camera and index 1 as
     * storage, matching this order.
     */
    String[] permissionsRequired = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final int RequestPermissionCode = 755;
    /**
     * Number of items in the current batch, shown as the N in the "k/N" progress title.
     */
    int attachImage = 0;
    /**
     * One-based index of the upload shown in the title; reset to 1 at the start of each batch and
     * advanced after each success.
     */
    int uploadCount = 1;
    public PagerSlidingTabStrip pagerTabStrip;
    Global_Application ga;

    /**
     * Built on first use in attachmentDialog with default settings.
     */
    private Configurations configs;

    /**
     * Request code for the document picker started in attachmentDialog and matched in
     * onActivityResult.
     */
    int REQUEST_DOCUMENT = 7;
    BottomSheetDialog bottomSheetDialog;
    BottomSheetBehavior bottomSheetBehavior;
    View bottomSheetView;

    /**
     * Set by the camera and gallery buttons in the bottom sheet to record which source was chosen
     * last.
     */
    boolean isGallary, isCamera;
    /**
     * Builds the screen in a fixed order: base setup, then the layout inserted into content_frame,
     * then initView, then the server fetch whose callback relies on the views initView prepared.
     */
    @Override

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        inflater = LayoutInflater.from(this);
        getSupportActionBar().setTitle("Images and Files");
        getSupportActionBar().setElevation(0);
        ShowBackButton();
        // The primary color comes from Global_Application as a hex string without a leading '#'.
        SetBackground(Global_Application.getPrimaryColor());
        ga = (Global_Application) getApplication();

        // Inflates only when no root view exists yet, replacing whatever content_frame held.
        if (app == null) {
            app = inflater.inflate(R.layout.images_and_files_viewpager_activity, null);
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
            frameLayout.removeAllViews();
            frameLayout.addView(app);
        }

        initView();
        // Must follow initView, because the success callback refreshes the fragments and attaches
        // pagerAdapter to viewPager.
        StoredContent();
    }
    /**
     * Reorders a year-month-day string into month-day-year (output pattern MM-dd-yyyy) by parsing
     * with one SimpleDateFormat and formatting with another; if parsing fails the stack trace is
     * printed and null is returned.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "MM-dd-yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Fetches every stored item for the current customer with a GET to
     * Customers/{customerId}/StoredContent and fills the three lists from the JSON array reply.
     */
    public void StoredContent() {
        try {

            JSONObject params = new JSONObject();
            String qry = "Customers/" + Global_Application.getCustomerId() + "/StoredContent";

            InteractiveWebApi.CallJsonObjectMethod(this, qry, params, true, "get", new InteractiveWebApi.responseCallBack() {
                @Override
                public void onSuccess(String data) {
                    // An empty reply, the literal "null" or "error" is treated as no data, and in
                    // that case the pager adapter is never attached.
                    if(data != null && !data.equals("") && !data.equals("null") && !data.equalsIgnoreCase("error")) {

                        try {
                            JSONArray jsonArray = new JSONArray(data);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                boolean isImage = DeskingUtils.GetJSONValueBoolean(jsonObject, "isImage");
                                ImageData imageData = new ImageData();
                                imageData.setUpload(true);
                                // Each item maps publicUrl to the path, fileName to the id used
                                // for selection and deletion, and extension to the base64 field.
                                imageData.setPath(DeskingUtils.GetJSONValue(jsonObject, "publicUrl"));
                                imageData.setImageId(DeskingUtils.GetJSONValue(jsonObject, "fileName"));
                                String duration = DeskingUtils.GetJSONValue(jsonObject, "lastModifiedDate");
                                // The timestamp is split at 'T' so only its date part is
                                // reformatted for display.
                                String[] dataeAr = duration.split("T");
                                duration = parseDateToddMMyyyy(dataeAr[0]);
                                imageData.setDuration(duration);
                                imageData.setBase64(DeskingUtils.GetJSONValue(jsonObject, "extension"));
                                // The server's isImage flag picks the tab; non-images are flagged
                                // as video and go to filesArray.
                                if (isImage) {
                                    imageData.setVideo(false);
                                    imagesArray.add(imageData);
                                } else {
                                    imageData.setVideo(true);
                                    filesArray.add(imageData);
                                }
                                allFilesList.add(imageData);
                            }
                                // Both fragments reload from the freshly filled lists before the
                                // adapter is attached.
                                refreshImageAdapter();
                               refreshFilesAdapter();
                            } catch(Exception e){
                                e.printStackTrace();
                            }
                            // Runs after the try block, so the pager is attached even when parsing
                            // an entry threw partway through the array.
                            setPagerAdapter();
                }
            }
                @Override
                public void onFailure(String response) {
                    // A failed request is only logged; the lists stay empty and the pager gets no
                    // adapter.
                    Log.d("TAG", "Got Response:" + response);
                }
            });

        }
    catch(Exception e){
        e.printStackTrace();
    }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar's home arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Looks up the buttons and pager in the inflated root view, colors them with the primary color
     * and routes all three button clicks to onClick.
     */
    public void initView() {
        btnDownload = app.findViewById(R.id.btnDownload);
        btnDelete = app.findViewById(R.id.btnDelete);
        btnAddNew = app.findViewById(R.id.btnAddNew);
        viewPager = app.findViewById(R.id.vpPager);
        // With a limit of 2 and only two tabs, both fragments stay alive, so refreshing either one
        // never finds it destroyed.
        viewPager.setOffscreenPageLimit(2);
       // Swiping is disabled, so the user switches tabs by tapping them.
       viewPager.setAllowedSwipeDirection(CustomViewPager.SwipeDirection.none);

        // The adapter is created here but attached only in setPagerAdapter after the content list
        // has loaded.
        pagerAdapter = new ImagesAndFilesPagerAdapter(this, getSupportFragmentManager(), getTabsData());

        pagerTabStrip = (PagerSlidingTabStrip) app.findViewById(R.id.pager_header);
        pagerTabStrip.setBackgroundColor(Color.parseColor("#" + Global_Application.getPrimaryColor()));
        // Tab taps on the strip are governed by this flag, together with swiping being turned off
        // above.
        pagerTabStrip.setDisableTab(true);

        btnDownload.setBackgroundColor(Color.parseColor("#" + Global_Application.getPrimaryColor()));
        btnDelete.setBackgroundColor(Color.parseColor("#" + Global_Application.getPrimaryColor()));
        btnAddNew.setBackgroundColor(Color.parseColor("#" + Global_Application.getPrimaryColor()));
        btnAddNew.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnDownload.setOnClickListener(this);
    }

    /**
     * Attaching the adapter before linking the tab strip lets the strip read the page titles from
     * it.
     */
    private void setPagerAdapter() {
        viewPager.setAdapter(pagerAdapter);
        pagerTabStrip.setViewPager(viewPager);
    }
    /**
     * Builds the two tab titles; their order fixes page 0 as images and page 1 as files, and only
     * the first title is given an empty count.
     */
    public ArrayList<converseTitleModel> getTabsData() {
        ArrayList<converseTitleModel> titleModels = new ArrayList<>();

        converseTitleModel model = new converseTitleModel();
        model.setTitle("IMAGES");
        model.setCount("");
        titleModels.add(model);

        model = new converseTitleModel();
        model.setTitle("FILES");
        titleModels.add(model);

        return titleModels;

    }

    /**
     * Replaces the screen content with a freshly inflated copy of the same layout and makes it the
     * new root view.
     */
    @Override
    public void selectItem(int pos) {

        inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.images_and_files_viewpager_activity, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);

    }

    /**
     * Below API 33, file-tab access requires both READ_ and WRITE_EXTERNAL_STORAGE to be granted.
     */
    private boolean checkPermission12() {
        // From API 33 on, the storage check is skipped and file access is treated as allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if ( result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Asks only for WRITE_EXTERNAL_STORAGE under request code 78; onRequestPermissionsResult has
     * no case for 78, so the answer triggers no follow-up.
     */
    private void requestPermission12() {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 78);
    }

    /**
     * Opens the system document picker for one or more files when storage access is granted, and
     * otherwise asks the user before requesting permission.
     */
    public void attachmentDialog() {
        if (configs == null) {
            configs = new Configurations.Builder().build();
        }

         MimeTypeMap myMime = MimeTypeMap.getSingleton();

        // Each configured suffix loses its dot before the lookup; for example ".pdf" becomes
        // "pdf", which MimeTypeMap maps to "application/pdf".
        String types[] = configs.getSuffixes();
        String mimeTypes[] = new String[types.length];
        for (int i = 0; i < types.length; i++) {
             mimeTypes[i] = myMime.getMimeTypeFromExtension(types[i].replace(".", ""));
        }
        if (checkPermission12()) {


            // ACTION_GET_CONTENT with CATEGORY_OPENABLE returns URIs that can be opened as
            // streams, which toFile needs in order to copy each pick.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

            String mimetype[] = {"image/jpeg","image/png","application/pdf",
                    "application/msword",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                    "application/vnd.ms-excel","application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                    "video/mp4", "audio/mpeg"};

            intent.addCategory(Intent.CATEGORY_OPENABLE);
             // The wildcard type lets the picker offer any kind of file.
             intent.setType("*/*");
            // With multiple selection the picks come back as ClipData, which onActivityResult
            // reads before falling back to getData.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The result is handled under REQUEST_DOCUMENT in onActivityResult.
            startActivityForResult(intent, REQUEST_DOCUMENT);
        }
        else {
            // Without storage access, a dialog explains the need, and only its positive button
            // triggers the permission request.
            new AlertDialog.Builder(ImagesAndFilesActivity.this)
                    .setTitle("Permission")
                    .setMessage("Please enable the file access permission from the setting?")

                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermission12();
                        }
                    })

                    .setNegativeButton(android.R.string.no, null)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnAddNew) {
            if (viewPager.getCurrentItem() == 0) {
                getImageDialog();
            } else {
                attachmentDialog();
            }

        } else if (v == btnDelete) {
            if (viewPager.getCurrentItem() == 0) {
                deleteImageAlert();
            }
        } else if (v == btnDownload) {
            if (viewPager.getCurrentItem() == 0) {
                // Copies the selected entries out of the map and downloads the first;
                // imageSelection shows this button only when exactly one entry is selected.
                ArrayList<ImageData> imageUploadLists = new ArrayList<>();
                for (String key : selectedImages.keySet()) {
                    imageUploadLists.add(selectedImages.get(key));
                }
                downloadImageNew(imageUploadLists.get(0).getPath());
            }
            }
    }


    /**
     * Toggles an entry in selectedImages by its id, then sets the buttons: delete shows for one or
     * more selections, download for exactly one. For example, selecting A and B shows delete and
     * hides download; deselecting B shows both again.
     */
    public void imageSelection(ImageData imageData) {
        // An entry with an empty id is never added to the selection, but the button visibility is
        // still recalculated.
        if (!imageData.getImageId().equalsIgnoreCase("")) {
            if (selectedImages.containsKey(imageData.getImageId())) {
                selectedImages.remove(imageData.getImageId());
            } else {
                selectedImages.put(imageData.getImageId(), imageData);
            }
        }

        if (selectedImages.size() > 0) {
            btnDelete.setVisibility(View.VISIBLE);
        } else {
            btnDelete.setVisibility(View.INVISIBLE);
        }

        if (selectedImages.size() == 1) {
            btnDownload.setVisibility(View.VISIBLE);
        } else {
            btnDownload.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Copies the selection into a list first, then sends one delete request per selected entry;
     * each request updates the lists on its own when it succeeds.
     */
    public void deleteImage() {

        ArrayList<ImageData> imageUploadLists = new ArrayList<>();

        for (String key : selectedImages.keySet()) {
            imageUploadLists.add(selectedImages.get(key));
        }
       for (int i = 0; i < imageUploadLists.size(); i++) {
            deleteImages(imageUploadLists.get(i));
       }
    }

    /**
     * Sends DELETE to Customers/{customerId}/DeleteContent with the entry's fileName as the query
     * parameter, and on a usable reply removes entries with a case-insensitively matching id from
     * all three lists before reloading both tabs.
     */
    public void deleteImages(final ImageData mediaData) {
        try {
            JSONObject params = new JSONObject();
            String qry = "Customers/" + Global_Application.getCustomerId() + "/DeleteContent?fileName="+ mediaData.getImageId();
            Log.d("deleteFile_query",qry);
            InteractiveWebApi.CallJsonObjectMethod(this, qry, params, true, "delete", new InteractiveWebApi.responseCallBack() {
                @Override
                public void onSuccess(String data) {
                    if (data != null && !data.equals("") && !data.equals("null") && !data.equalsIgnoreCase("error")) {

                        try {

                            // All three lists are searched, since an entry lives in allFilesList
                            // and also in exactly one of imagesArray or filesArray.
                            for (int i = 0; i < allFilesList.size(); i++) {
                                if (allFilesList.get(i).getImageId().equalsIgnoreCase(mediaData.getImageId())) {
                                    allFilesList.remove(i);
                                }
                            }
                            for (int i = 0; i < imagesArray.size(); i++) {
                                if (imagesArray.get(i).getImageId().equalsIgnoreCase(mediaData.getImageId())) {
                                    imagesArray.remove(i);
                                }
                            }
                            for (int i = 0; i < filesArray.size(); i++) {
                                if (filesArray.get(i).getImageId().equalsIgnoreCase(mediaData.getImageId())) {
                                    filesArray.remove(i);
                                }
                            }

                            refreshImageAdapter();
                            refreshFilesAdapter();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }


                @Override
                public void onFailure(String response) {
                    Log.d("TAG", "Got Response:" + response);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launches the Matisse picker for images only, with the user able to pick at most maxCount
     * images; GIFs are limited by GifSizeFilter and thumbnails load through Glide.
     */
    public void openGallery(int maxCount) {
        Matisse.from(this)

                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(maxCount)
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(
                        getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(1);

    }

    /**
     * Wraps each picked path in a not-yet-uploaded ImageData and starts its upload at once; the
     * returned list stays empty.
     */
    public ArrayList<String> setImages(List<String> mSelected) {
        ArrayList<String> imagesPath = new ArrayList<>();

        for (int i = 0; i < mSelected.size(); i++) {
            ImageData imageData = new ImageData();
            imageData.setUpload(false);
            imageData.setPath(mSelected.get(i));

            uploadImageAsyncTask(imageData);
        }

        return imagesPath;
    }

    /**
     * Uploads one item to Customers/{customerId}/UploadContent as form data. The worker thread
     * immediately posts all of its work to the main thread, so compression, the request and the
     * list updates all run on the UI thread.
     */
    public void uploadImageAsyncTask(final ImageData finalImageData) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        File file1 = null;

                        // Items already flagged "6" (set for document-picker copies) skip
                        // compression and upload their compressPath directly; all others are
                        // compressed by ImageUtil first.
                        if (!finalImageData.getIsCompress().equalsIgnoreCase("6")) {
                            ImageData imageCompress = ImageUtil.getImageCompress(ImagesAndFilesActivity.this, finalImageData);
                             file1 = new File(imageCompress.getCompressPath());
                            finalImageData.setCompressPath(file1.getAbsolutePath());
                            // Flag "2" tells updateData to delete the compressed copy once the
                            // upload succeeds.
                            finalImageData.setCompress("2");

                        } else {
                            file1 = new File(finalImageData.getCompressPath());
                        }

                        // The request sends exactly one file: the compressed path, or the copied
                        // document's path.
                        ArrayList<String> imagePath = new ArrayList<>();
                        imagePath.add(finalImageData.getCompressPath());

                        try {
                            JSONObject params = new JSONObject();
                            String qry = "Customers/" + Global_Application.getCustomerId() + "/UploadContent";
                            final File finalFile = file1;
                            InteractiveWebApi.CallPostFormDataMethod(ImagesAndFilesActivity.this,
                                    qry, params, false,
                                    "post",imagePath,
                                    new InteractiveWebApi.responseCallBack() {

                                        @Override
                                        public void onSuccess(String data) {
                                            // A usable reply is parsed the same way as in
                                            // StoredContent and added to the tab lists.
                                            if(data != null && !data.equals("") && !data.equals("null") && !data.equals("error")) {

                                                JSONObject jsonObject = null;
                                                try {
                                                     jsonObject = new JSONObject(data);
                                                }
                                                catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                                Log.d("upload_response",data);
                                                boolean isImage = DeskingUtils.GetJSONValueBoolean(jsonObject, "isImage");
                                                ImageData imageData = new ImageData();
                                                imageData.setUpload(true);
                                                imageData.setPath(DeskingUtils.GetJSONValue(jsonObject, "publicUrl"));
                                                imageData.setImageId(DeskingUtils.GetJSONValue(jsonObject, "fileName"));
                                                String duration = DeskingUtils.GetJSONValue(jsonObject, "lastModifiedDate");
                                                // Only the date part before 'T' is kept and
                                                // reformatted to month-day-year for display.
                                                String[] dataeAr = duration.split("T");
                                                duration = parseDateToddMMyyyy(dataeAr[0]);
                                                imageData.setDuration(duration);
                                                imageData.setBase64(DeskingUtils.GetJSONValue(jsonObject, "extension"));
                                                // The server's isImage flag in the reply decides
                                                // which tab receives the new entry.
                                                if (isImage) {
                                                    imageData.setVideo(false);
                                                    imagesArray.add(imageData);
                                                } else {
                                                    imageData.setVideo(true);
                                                    filesArray.add(imageData);
                                                }
                                                allFilesList.add(imageData);
                                                // Marks the source item as uploaded and removes its
                                                // compressed copy, if one was made.
                                                updateData(finalImageData, finalFile);


                                                refreshImageAdapter();
                                                refreshFilesAdapter();
                                                // true while any item is still waiting to be uploaded
                                                boolean isUploadAll = uploadCount < attachImage;
                                                // Any entry in allFilesList that is not marked
                                                // uploaded also keeps the dialog open.
                                                for (int i = 0; i < allFilesList.size(); i++) {
                                                    if(!allFilesList.get(i).isUpload()){
                                                        isUploadAll = true;
                                                    }
                                                }
                                                // The dialog closes once all N uploads have
                                                // finished. Otherwise the k/N title advances.
                                                if(!isUploadAll){
                                                    if (compressDialog != null) {
                                                        compressDialog.dismiss();
                                                        compressDialog = null;
                                                    }
                                                }else {
                                                    // With attachImage 3, the first success sees 1 < 3
                                                    // and shows 2/3, the second sees 2 < 3 and shows
                                                    // 3/3, and the third sees 3 < 3 as false and
                                                    // dismisses the dialog.
                                                    uploadCount++;
                                                    // If the dialog was cancelled earlier and cleared, a
                                                    // new one is shown with the current count.
                                                    if (compressDialog == null) {

                                                        compressDialog = ProgressDialog.show(ImagesAndFilesActivity.this, "Image uploading " + uploadCount + "/" + attachImage,
                                                                "Processing...");
                                                        compressDialog.setCancelable(true);

                                                    } else {
                                                        compressDialog.setMessage("Processing...");
                                                        compressDialog.setTitle("Image uploading " + uploadCount + "/" + attachImage);
                                                    }

                                                }


                                                }else {
                                                // A reply that cannot be used shows an alert and
                                                // leaves uploadCount unchanged, so the dialog does
                                                // not advance for this item.
                                                Global_Application.showAlert("Error on upload attachment please try again.", ImagesAndFilesActivity.this.getResources()
                                                        .getString(R.string.appName), ImagesAndFilesActivity.this);
                                            }

                                        }


                                        @Override
                                        public void onFailure(String response) {
                                            // The item is flagged with an upload error and an
                                            // alert is shown; the progress dialog is left as it
                                            // is.
                                            finalImageData.setUploadError(true);
                                            Global_Application.showAlert("Error on upload attachment please try again.", ImagesAndFilesActivity.this.getResources()
                                                    .getString(R.string.appName), ImagesAndFilesActivity.this);
                                            Log.d("TAG", "Got Response:" + response);


                                        }
                                    });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        // The thread exits right after posting its work to the main thread.
        thread.start();
    }

    /**
     * Marks the original item as uploaded; only items flagged "2" have their temporary compressed
     * file deleted, followed by a media scan of that path.
     */
    public void updateData(ImageData finalImageData,  File finalImageFile) {

        finalImageData.setUpload(true);

        if (finalImageData.isCompress().equalsIgnoreCase("2")) {
            finalImageFile.delete();

            // Scanning the deleted path lets the media store bring its record in line with the
            // removed file; the completion listener does nothing.
            MediaScannerConnection.scanFile(ImagesAndFilesActivity.this, new String[]{finalImageFile.getAbsolutePath()},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });
        }

    }
    /**
     * Opens GalleryViewActvity with every image path joined by commas and the position of the
     * tapped image, animating from the tapped thumbnail. For example, with paths a, "" and c and
     * index 2 tapped, the list becomes a and c, the string "a,c", and the position 1.
     */
    public void selectImage(final int i, ImageView imageView) {

        newImageUploadList = new ArrayList<>();

        for (int j = 0; j < imagesArray.size(); j++) {
            ImageData bucket = imagesArray.get(j);
            if (!bucket.getPath().equalsIgnoreCase("")) {
                newImageUploadList.add(bucket);
            }
        }
        String path = imagesArray.get(i).getPath();
        if(!path.equalsIgnoreCase("")) {
            String imagePath = "";
            int newIndex = 0;
            for (int k = 0; k < newImageUploadList.size(); k++) {
                // Paths are matched case-insensitively, and when several match, the last one's
                // index wins.
                if (path.equalsIgnoreCase(newImageUploadList.get(k).getPath())) {
                    newIndex = k;
                }
                if (imagePath.equalsIgnoreCase("")) {
                    imagePath = newImageUploadList.get(k).getPath();
                } else {

                    imagePath = imagePath + "," + newImageUploadList.get(k).getPath();
                }
            }
            // The gallery opens only if at least one image has a non-empty path.
            if (newImageUploadList.size() != 0) {

                // The transition name must match the one passed to makeSceneTransitionAnimation
                // for the shared-element animation to link the two views.
                imageView.setTransitionName("image");
                Intent intent = new Intent(ImagesAndFilesActivity.this, GalleryViewActvity.class);
                ActivityOptionsCompat options = ActivityOptionsCompat.
                        makeSceneTransitionAnimation(ImagesAndFilesActivity.this, imageView, "image");
                intent.putExtra("ImageURLs", imagePath);
                intent.putExtra("position", newIndex);
                startActivity(intent, options.toBundle());

            }

        }

    }

    /**
     * Queues the file at the URL with DownloadManager into the public Downloads folder. The title
     * and file name are the last path segment with its extension removed; for example, a URL
     * ending in "/photo.jpg" saves as "photo".
     */
    public void downloadImageNew(String image_download_url) {
        try {
            String fileNamee = image_download_url.substring(image_download_url.lastIndexOf('/') + 1, image_download_url.length());
            // A last segment with no dot makes substring throw, and that lands in the catch below,
            // which shows the failure toast.
            String filename = fileNamee.substring(0, fileNamee.lastIndexOf('.'));
            DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            Uri downloadUri = Uri.parse(image_download_url);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);

            // The download may use Wi-Fi or mobile data but not roaming, and a notification stays
            // after it completes.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle(filename)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, File.separator + filename);

            dm.enqueue(request);
            Toast.makeText(this, "Image download started.", Toast.LENGTH_SHORT).show();

        } catch (Exception z) {
            Toast.makeText(this, "Image download failed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a confirmation that cannot be dismissed by tapping outside; Yes deletes every selected
     * entry and No closes the dialog.
     */
    public void deleteImageAlert() {

        final AlertDialog.Builder downloadDialog = new AlertDialog.Builder(this);
        downloadDialog.setTitle("Alert");
        downloadDialog.setMessage("Are you sure want delete?");
        downloadDialog.setCancelable(false);
        downloadDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        deleteImage();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        // Create the alert dialog
        downloadDialog.create();
        // Show the alert dialog
        downloadDialog.show();
        return;
    }

    /**
     * Counts entries with a non-empty path across both tabs; the gallery button compares this
     * count against its limit of nine.
     */
    public int getImageCount() {
        int imageLeft = 0;
        for (int i = 0; i < allFilesList.size(); i++) {
            ImageData imageData = allFilesList.get(i);
            if (!imageData.getPath().equalsIgnoreCase("")) {
                imageLeft = imageLeft + 1;
            }
        }
        return imageLeft;
    }

    /**
     * Shows an expanded bottom sheet offering camera, gallery or cancel; every choice hides the
     * sheet after acting.
     */
    public void getImageDialog() {
        bottomSheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_layout, null);
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(bottomSheetView);
        // The behavior belongs to the sheet's parent container, so it is taken from the content
        // view's parent after setContentView.
        bottomSheetBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetDialog.show();
        TextView btnCaptureImage = bottomSheetView.findViewById(R.id.btnCaptureImage);
        TextView btnGallaryImage = bottomSheetView.findViewById(R.id.btnGallaryImage);
        TextView btnCancel = bottomSheetView.findViewById(R.id.btnCancel);

        btnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    isGallary = false;
                    isCamera = true;
                    // Below API 23 there are no runtime permissions, so the camera launches
                    // straight away.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkPermission()) {

                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                                // The photo file is created before launch and its URI passed as
                                // EXTRA_OUTPUT, so the camera writes into imageFile, which
                                // onActivityResult reads back.
                                imageFile = ImageUtil.createImageFile(ImagesAndFilesActivity.this, 1);
                                mImageCaptureUri = ImageUtil.getOutputMediaUri(imageFile, ImagesAndFilesActivity.this);
                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                                startActivityForResult(cameraIntent, IMAGE_CAPTURE);
                            }
                        } else
                            requestPermission();
                    } else {

                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                            imageFile = ImageUtil.createImageFile(ImagesAndFilesActivity.this, 1);
                            mImageCaptureUri = ImageUtil.getOutputMediaUri(imageFile, ImagesAndFilesActivity.this);
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                            startActivityForResult(cameraIntent, IMAGE_CAPTURE);
                        }

                    }

                bottomSheetDialog.hide();

            }
        });

        btnGallaryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int leftImage;
                // The gallery limit is the room left under nine; for example, 4 stored entries
                // allow 5 more, while exactly 9 leaves 0 and shows a toast instead.
                if (getImageCount() != 9) {
                    leftImage = 9 - getImageCount();
                } else {
                    leftImage = 0;
                }
                if (leftImage != 0) {
                    isGallary = true;
                    isCamera = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkPermission()) {
                            openGallery(leftImage);
                        } else {
                            requestPermission();
                        }
                    } else {
                        openGallery(leftImage);
                    }
                } else {
                    Toast.makeText(ImagesAndFilesActivity.this, "You can't attached more than 9 images.", Toast.LENGTH_SHORT).show();
                }

                bottomSheetDialog.hide();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.hide();
            }
        });
    }

    /**
     * Requests camera plus media access on API 33 and above, or camera plus read storage below it,
     * both under RequestPermissionCode.
     */
    public void requestPermission(){

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(ImagesAndFilesActivity.this, storge_permissions_33, RequestPermissionCode);

        }
        else{

            ActivityCompat.requestPermissions(ImagesAndFilesActivity.this, permissionsRequired, RequestPermissionCode);
        }
    }

    /**
     * Returns true only when every permission for the running API level is granted: the three in
     * storge_permissions_33 on API 33 and above, or the two in permissionsRequired below it.
     */
    public boolean checkPermission() {


        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            if (ActivityCompat.checkSelfPermission(this, storge_permissions_33[0]) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, storge_permissions_33[1]) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, storge_permissions_33[2]) == PackageManager.PERMISSION_GRANTED ) {
                return true;
            } else {
                return false;
            }
        }
        else {
            if (ActivityCompat.checkSelfPermission(this, permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, permissionsRequired[1]) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Offers to open this app's system settings page so denied permissions can be granted there,
     * with a toast telling the user what to enable.
     */
    public void goToSettingForAllowPermission() {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("Need Permissions");
        builder1.setMessage("This app needs Camera and Storage permissions.");
        builder1.setPositiveButton(
                "Grant",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, RequestPermissionCode);
                        Toast.makeText(ImagesAndFilesActivity.this, "Go to Permissions to Grant  Camera and Storage", Toast.LENGTH_LONG).show();
                    }
                });

        builder1.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder1.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case RequestPermissionCode:
                if (grantResults.length > 0) {
                    // Indexes 0 and 1 follow the requested array's order; on API 33 and above,
                    // index 1 is READ_MEDIA_VIDEO rather than storage.
                    boolean CameraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean StoragePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (!CameraPermission || !StoragePermission) {

                        goToSettingForAllowPermission();
                        Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show();
                    }
                }

                break;
            case 1212:
                // Stays true when no results arrive, so an empty grant array shows no dialog.
                boolean permitted = true;
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            permitted = false;
                            break;
                        }
                    }
                }

                if (!permitted) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Please enable camera permission from settings");

                    builder.setPositiveButton(
                            "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // The flag is set on Global_Application before the settings
                                    // page opens, and the settings screen is started with request
                                    // code 111.
                                    Global_Application.fromAppSettingPage = true;
                                    Intent i = new Intent();
                                    i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    i.setData(uri);
                                    startActivityForResult(i, 111);


                                }
                            });

                    builder.show();
                }
                break;

        }
    }

    /**
     * Both refresh methods call straight into the fragments, so the fragment fields must already
     * be assigned.
     */
    public void refreshImageAdapter() {
        fragmentImages.reloadImages();
    }

    public void refreshFilesAdapter() {
        fragmentFiles.reloadFiles();
    }

    /**
     * Resolves a content URI to a file path in two queries: the first column of the URI's row
     * gives a document id, which is cut after its last ':' (for example, "image:42" becomes "42"),
     * and then MediaStore images is searched by that id for the DATA column.
     */
    public String getPath(Uri uri) {

        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        String document_id = cursor.getString(0);
        document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
        cursor.close();

        cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);

        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        cursor.close();

        return path;
    }

    /**
     * Copies the content behind a URI into the public Documents folder under its display name and
     * returns the new file. For example, "report.pdf" becomes Documents/report.pdf, and a file
     * already there with that name is overwritten by the copy.
     */
    private File toFile(Uri uri) throws IOException {

        String fileName = "";
        Cursor returnCursor = getContentResolver().query(uri, null, null, null, null);
        // Read the display name from the first row of the cursor.
        if (returnCursor != null && returnCursor.moveToFirst()) {
            try {
                fileName = returnCursor.getString(returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            } finally {
                returnCursor.close();
            }
        }
        // getName drops any directory parts from the display name, so only the final name
        // component is used.
        fileName = FilenameUtils.getName(fileName);
        Log.d("filename","FilenameUtilsgetBaseName"+ FilenameUtils.getBaseName(fileName));
        Log.d("filename","FilenameUtils_getExtension"+ FilenameUtils.getExtension(fileName));
        Log.d("filename","displayName"+ fileName);
        // A name without a dot makes substring throw, and the caller's loop catches the error and
        // skips that URI.
        String name = fileName.substring(0, fileName.lastIndexOf("."));
        Log.d("filename", name);
         File documentsDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOCUMENTS);
         File destination = new File(documentsDir, name + "." + FilenameUtils.getExtension(fileName));
        File destinationParent = destination.getCanonicalFile().getParentFile();
        // The canonical parent must be the Documents folder itself; a name that would resolve
        // elsewhere is rejected with an IOException before anything is written.
        if (destinationParent == null || !destinationParent.equals(documentsDir.getCanonicalFile())) {
            throw new IOException("Invalid file name: " + fileName);
        }
        FileUtils.copyInputStreamToFile(getContentResolver().openInputStream(uri), destination);
        return destination;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; a cancelled picker or camera leaves the lists and
        // the dialog untouched.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_DOCUMENT) {
                List<Uri> uriList = new ArrayList<>();
                // Multiple picks arrive as ClipData, and a single pick arrives only through
                // getData.
                ClipData clipData = data.getClipData();

                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        Uri uri = item.getUri();
                        uriList.add(uri);
                    }
                } else {
                    Uri uri = data.getData();
                    uriList.add(uri);
                }
                // The counters are reset and the dialog shown before the loop, so the first upload
                // reply already sees the batch size.
                uploadCount = 1;
                attachImage = uriList.size();

                if (compressDialog == null) {

                    compressDialog = ProgressDialog.show(ImagesAndFilesActivity.this, "Image uploading " + uploadCount + "/" + attachImage,
                            "Processing...");
                    compressDialog.setCancelable(true);

                } else {
                    compressDialog.setMessage("Processing...");
                    compressDialog.setTitle("Image uploading " + uploadCount + "/" + attachImage);
                }

                 // Each URI is copied locally and uploaded with flag "6", which skips compression;
                 // a URI whose copy throws is skipped.
                 for (Uri uri : uriList) {
                    try {
                        File file = toFile(uri);
                        Log.d("filename", file.getAbsolutePath());
                        Log.d("REQUEST_DOCUMENT_file", file.getAbsolutePath());
                        ImageData imageData = new ImageData();
                        imageData.setUpload(false);
                        imageData.setPath(file.getAbsolutePath());
                        imageData.setCompressPath(file.getAbsolutePath());
                        imageData.setCompress("6");
                        uploadImageAsyncTask(imageData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

             else if (requestCode == IMAGE_PICK) {

                ArrayList<String> imagePaths = new ArrayList<String>();
                List<String> mSelected;
                mSelected = Matisse.obtainPathResult(data);

                // setImages starts the uploads first, but their work is posted back to the main
                // thread, so the counters set on the next lines are in place before any upload
                // code runs.
                ArrayList<String> imagePath = setImages(mSelected);
                uploadCount =1;
                attachImage = mSelected.size();

                if (compressDialog == null) {

                    compressDialog = ProgressDialog.show(ImagesAndFilesActivity.this, "Image uploading " + uploadCount + "/" + attachImage,
                            "Processing...");
                    compressDialog.setCancelable(true);

                } else {
                    compressDialog.setMessage("Processing...");
                    compressDialog.setTitle("Image uploading " + uploadCount + "/" + attachImage);
                }

            } else if (requestCode == IMAGE_CAPTURE) {
                // The path comes from imageFile, which the camera button created before launching
                // the camera, and this photo goes through compression before upload.
                String path = imageFile.getAbsolutePath();
                ImageData imageData = new ImageData();
                imageData.setUpload(false);
                imageData.setPath(path);
                uploadCount = 1;
                attachImage = 1;
                uploadImageAsyncTask(imageData);
                if (compressDialog == null) {

                    // A single capture is always shown as upload 1 of 1.
                    compressDialog = ProgressDialog.show(ImagesAndFilesActivity.this, "Image uploading 1/" + attachImage,
                            "Processing...");
                    compressDialog.setCancelable(true);
                    compressDialog.show();
                } else {
                    compressDialog.setMessage("Processing...");
                    compressDialog.setTitle("Image uploading "  + "1/1");
                    compressDialog.show();
                }

            }
        }
    }
}
