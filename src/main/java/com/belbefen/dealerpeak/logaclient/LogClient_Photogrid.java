/*
 * Shows, adds and deletes the photos of the current appraisal through server calls, keeping the
 * server's image list in arImages as the only local state. GetAppraisalImages fetches the list for
 * the rooftop and appraisal ids and showImages redraws the grid from it. The camera button starts
 * a capture; onActivityResult hands the returned bitmap to UploadImage. A long press asks before
 * DeleteImage runs. Every successful upload or delete calls GetAppraisalImages again, so the grid
 * always shows the server's state. selectItem must run before the first load, because showImages
 * uses the views it finds.
 */
package com.belbefen.dealerpeak.logaclient;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import classes.Arguement;

import com.androidquery.AQuery;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.App_Image_Gallary;
import com.belbefen.dealerpeak.appraisals.adapter.ImageListAdapter;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Photos of the current appraisal (Global_Application.getAppraisalID()): a grid of the stored
 * images, a camera button that uploads a new photo, long-press to delete, tap to open the gallery.
 */
public class LogClient_Photogrid extends CustomActionBar implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Request code for the capture intent, matched again in onActivityResult to pick out the
     * camera's reply.
     */
    static final int CALL_FOR_CAMERA = 1501;

    Global_Application global_app;
    LayoutInflater inflater;
    View app;
    GridView gvPhotos;
    Button btnAddPhoto;
    TextView tv_nodatafound;
    /**
     * Starts as an empty array so that showImages and openGallery work before the first server
     * reply arrives.
     */
    JSONArray arImages = new JSONArray();
    ImageListAdapter adapter;

    protected int getPage() {
        return PAGE_LOG_A_CLIENT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setSelectedPage(getPage(), "");
        getSupportActionBar().setTitle("Photos");
        ShowBackButton();
        SetBackground(Global_Application.getPrimaryColor());
        global_app = (Global_Application) getApplication();
        inflater = LayoutInflater.from(this);
        // Inflates the layout and binds gvPhotos, btnAddPhoto and tv_nodatafound; showImages needs
        // these once the load returns.
        selectItem(0);
        GetAppraisalImages();
    }

    @Override
    public void selectItem(int position) {
        app = inflater.inflate(R.layout.logclient_photogrid, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);
        gvPhotos = (GridView) app.findViewById(R.id.gvPhotos_photogrid);
        btnAddPhoto = (Button) app.findViewById(R.id.btnAddPhoto_photogrid);
        tv_nodatafound = (TextView) app.findViewById(R.id.tv_nodatafound);
        btnAddPhoto.setOnClickListener(this);
    }

    void showImages() {
        // A new adapter is built on each load instead of refreshing the old one, because arImages
        // is replaced by a new array object every time.
        adapter = new ImageListAdapter(this, arImages, "", this, this);
        gvPhotos.setAdapter(adapter);
        // An empty list hides nothing but shows the no-data text; any image hides it.
        tv_nodatafound.setVisibility(arImages.length() == 0 ? View.VISIBLE : View.GONE);
    }

    public void GetAppraisalImages() {
        ArrayList<Arguement> arguments = new ArrayList<Arguement>();
        arguments.add(new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId())));
        arguments.add(new Arguement("appraisalId", global_app.getAppraisalID()));
        InteractiveApi.CallMethod(this, "GetAppraisalImages", arguments, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // Only ResponseCode "1" yields ImageList; any other code becomes an empty
                    // list, so the grid empties and the no-data text appears. A parse error skips
                    // showImages and leaves the grid as it was.
                    arImages = obj.getString("ResponseCode").equals("1") ? obj.getJSONArray("ImageList") : new JSONArray();
                    showImages();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {
            }
        });
    }

    public void UploadImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The picture is sent as JPEG at quality 90, Base64-encoded with NO_WRAP so the argument
        // holds no line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        ArrayList<Arguement> arguments = new ArrayList<Arguement>();
        arguments.add(new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId())));
        arguments.add(new Arguement("appraisalId", global_app.getAppraisalID()));
        arguments.add(new Arguement("imageData", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)));
        InteractiveApi.CallMethod(this, "UploadAppraisalImage", arguments, true, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String response) {
                // Reloads the list rather than adding locally, so the new image shows with the id
                // and URL the server gave it.
                GetAppraisalImages();
            }

            @Override
            public void onFailure(String response) {
            }
        });
    }

    public void DeleteImage(String imageId) {
        ArrayList<Arguement> arguments = new ArrayList<Arguement>();
        arguments.add(new Arguement("appraisalId", global_app.getAppraisalID()));
        arguments.add(new Arguement("imageId", imageId));
        InteractiveApi.CallMethod(this, "DeleteAppraisalImage", arguments, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String response) {
                // Reloads so the removed photo disappears from the grid.
                GetAppraisalImages();
            }

            @Override
            public void onFailure(String response) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click that reaches this listener but is not on the add button opens the gallery.
        if (v == btnAddPhoto) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CALL_FOR_CAMERA);
        } else {
            openGallery();
        }
    }

    /**
     * Rows carry the image id as the tag of their inv_pho_row_imgCar view.
     */
    @Override
    public boolean onLongClick(View v) {
        final Object imageId = v.findViewById(R.id.inv_pho_row_imgCar).getTag();
        // A null tag returns false, so the long press is not consumed and no dialog opens.
        if (imageId == null) return false;
        new AlertDialog.Builder(this).setTitle("DealerPeak Plus").setMessage("Delete this photo?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The tag is sent as a string id, whatever type the row stored.
                        DeleteImage(imageId.toString());
                    }
                }).setNegativeButton("No", null).show();
        return true;
    }

    void openGallery() {
        AQuery aq = new AQuery(this);
        ArrayList<String> urls = new ArrayList<String>();
        ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
        // urls and bitmaps grow together, so index i of one matches index i of the other.
        for (int i = 0; i < arImages.length(); i++) {
            // optString gives "" when an entry has no IMG_URL.
            String url = arImages.optJSONObject(i).optString("IMG_URL");
            urls.add(url);
            Bitmap cached = aq.getCachedImage(url);
            // An image not yet in the AQuery cache becomes a 1x1 blank bitmap; this keeps the two
            // lists the same length.
            bitmaps.add(cached != null ? cached : Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        }
        Global_Application.setComingFromThisActivity(this);
        Intent intent = new Intent(this, App_Image_Gallary.class);
        intent.putParcelableArrayListExtra("bitmaparray", bitmaps);
        intent.putStringArrayListExtra("bitmapURLArray", urls);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture returns a result code other than RESULT_OK, so nothing is uploaded.
        // With no output file given, the capture intent returns a small bitmap in the "data"
        // extra.
        if (requestCode == CALL_FOR_CAMERA && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            if (photo != null) UploadImage(photo);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
