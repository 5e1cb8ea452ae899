package com.belbefen.dealerpeak;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import Utility.ImageData;
import connectiondata.InteractiveWebApi;

/**
 * Names shared by the vehicle screens (which screen opened the vehicle editor and for which kind
 * of vehicle) and the camera / image helpers: capture files, their content Uri, compression
 * before upload, and the upload of a driving-licence photo to the customer's files.
 */
public class ImageUtil {

    // Intent extra keys
    public static final String FROM_TYPE = "fromtype";
    public static final String FROM_SCCREEN = "fromscreen";

    // Vehicle kinds
    public static final String DESIRED = "Desired";
    public static final String TRAID_IN = "TradeIn";
    public static final String OWNED = "Owned";
    public static final String NO_LONGER_OWNS = "NoLongerOwns";
    public static final String SERVICE = "Service";

    // Screens that open the vehicle editor
    public static final String CUSTOMER_INFO = "CustomerInfo";
    public static final String CUSTOMER_DETAIL = "CustomerDetail";
    public static final String SHOWROOM = "Showroom";
    public static final String INTERACTION_DETAIL = "InteractionDetail";
    public static final String INTERACTION_SERVICE = "InteractionService";
    public static final String INTERACTION_TRADE_IN = "InteractionTradeIn";
    public static final String INTERACTION_DESIRED = "InteractionDesired";
    public static final String INVENTORY_SEARCH = "InventorySearch";
    public static final String LEAD = "Lead";

    /** The driving-licence photo taken after a scan, waiting to be uploaded for the customer. */
    public static File DL_CAPTURE_FILE;

    private static final String PROVIDER_AUTHORITY = "com.belbefen.dealerpeak.production.provider";
    private static final int MAX_SIDE = 1280;

    /** A new empty file in the app's pictures folder; type 1 is a photo, anything else a video. */
    public static File createImageFile(Context context, int type) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (storageDir == null) {
            storageDir = context.getFilesDir();
        }
        try {
            return File.createTempFile((type == 1 ? "IMG_" : "VID_") + timeStamp + "_",
                    type == 1 ? ".jpg" : ".mp4", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The content Uri through which the camera app may write the file. */
    public static Uri getOutputMediaUri(File file, Context context) {
        return FileProvider.getUriForFile(context, PROVIDER_AUTHORITY, file);
    }

    /**
     * Writes a JPEG copy of the image scaled to at most 1280 px on its longer side into the cache
     * folder and stores its path as the compress path. A video, or an image that cannot be decoded,
     * keeps its own path.
     */
    public static ImageData getImageCompress(Context context, ImageData imageData) {
        imageData.setCompressPath(imageData.getPath());
        if (imageData.isVideo()) {
            return imageData;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageData.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return imageData;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imageData.getPath(), options);
        if (bitmap == null) {
            return imageData;
        }
        float scale = Math.min(1f, MAX_SIDE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            imageData.setCompressPath(out.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            bitmap.recycle();
        }
        return imageData;
    }

    /**
     * Uploads the driving-licence photo into the customer's stored files (the same call the
     * customer's Images and Files screen uploads with) and forgets it once the server took it.
     */
    public static void dlUpload(final File file, final Activity activity, String customerId) {
        ImageData imageData = new ImageData();
        imageData.setPath(file.getAbsolutePath());
        imageData = getImageCompress(activity, imageData);
        final File compressed = new File(imageData.getCompressPath());

        ArrayList<String> paths = new ArrayList<>();
        paths.add(compressed.getAbsolutePath());
        String qry = "Customers/" + customerId + "/UploadContent";
        InteractiveWebApi.CallPostFormDataMethod(activity, qry, new JSONObject(), false, "post", paths,
                new InteractiveWebApi.responseCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        if (result != null && !result.equals("") && !result.equalsIgnoreCase("error")) {
                            DL_CAPTURE_FILE = null;
                            if (!compressed.equals(file)) {
                                compressed.delete();
                            }
                            Toast.makeText(activity, "Driving license photo saved.", Toast.LENGTH_SHORT).show();
                        } else {
                            onFailure(result);
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        Log.d("dlUpload", "upload failed: " + result);
                    }
                });
    }
}
