/*
 * Pages through the media paths passed in as a comma-joined string, each wrapped as an ImageData
 * that records whether it is a video. The separate listener classes share this activity's
 * package-visible fields (imageArray, viewPager, adapter, txt_count) to delete pages, update the
 * counter and return results. Adding media goes through a storage permission check, then a system
 * picker. Picked items are copied into the cache dir and appended up to ten. After any change to
 * the list, a new CustomPagerAdapter is set and the current page is restored.
 */
package com.belbefen.dealerpeak.messages;

import android.Manifest;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.messages.image_gallary.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import Utility.ImageData;

/**
 * Full-screen pager over the images (and videos) given as comma-joined "ImageURLs", opened at
 * "position". From the exchange composer ("screenType" = "Exchange") the user may also remove
 * images or add more; the remaining list goes back as "ImageURLs" with result code 77.
 * The click handlers are the top-level classes GalleryViewDeleteClickListener, GalleryViewCloseTouchListener,
 * GalleryViewPageChangeListener, GalleryViewBackClickListener, GalleryViewDoneClickListener,
 * GalleryViewBackPressListener and GalleryViewAddImageClickListener.
 */
public class GalleryViewActvity extends AppCompatActivity {
    /**
     * Request codes told apart in onRequestPermissionsResult and onActivityResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    private static final int PICK_MEDIA = 201;

    ArrayList<ImageData> imageArray = new ArrayList<>();
    ViewPager viewPager;
    CustomPagerAdapter adapter;
    TextView txt_count;
    String screenType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_view_activity);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        txt_count = (TextView) findViewById(R.id.txt_count);
        ImageView ivClose = (ImageView) findViewById(R.id.ivClose);
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        ImageView ivDelete = (ImageView) findViewById(R.id.ivDelete);
        ImageView ivAddImage = (ImageView) findViewById(R.id.ivAddImage);
        TextView txtDone = (TextView) findViewById(R.id.txtDone);
        View llEditBar = findViewById(R.id.llEditBar);

        int position = 0;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String urls = extras.getString("ImageURLs", "");
            position = extras.getInt("position", 0);
            screenType = extras.getString("screenType", "");
            // Needed because splitting "" would give one empty path and so one blank page.
            if (!urls.equalsIgnoreCase("")) {
                String[] paths = urls.split(",");
                for (int i = 0; i < paths.length; i++) {
                    // trim drops the space after each comma, so "a.jpg, b.jpg" gives "a.jpg" and
                    // "b.jpg".
                    imageArray.add(getImageData(paths[i].trim()));
                }
            }
        }

        // Removing and adding images is offered only to the exchange composer, which takes the
        // changed list back.
        boolean canEdit = screenType.equalsIgnoreCase("Exchange");
        llEditBar.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        // The close button, shown only when editing is off, finishes without setting a result.
        ivClose.setVisibility(canEdit ? View.GONE : View.VISIBLE);

        // Each listener gets this activity so that it can read and replace the shared fields.
        ivDelete.setOnClickListener(new GalleryViewDeleteClickListener(this));
        ivClose.setOnTouchListener(new GalleryViewCloseTouchListener(this));
        viewPager.addOnPageChangeListener(new GalleryViewPageChangeListener(this));
        ivBack.setOnClickListener(new GalleryViewBackClickListener(this));
        txtDone.setOnClickListener(new GalleryViewDoneClickListener(this));
        ivAddImage.setOnClickListener(new GalleryViewAddImageClickListener(this));

        adapter = new CustomPagerAdapter(this, imageArray);
        viewPager.setAdapter(adapter);
        // An out-of-range position is ignored and the pager stays on page 0.
        if (position >= 0 && position < imageArray.size()) {
            viewPager.setCurrentItem(position);
        }
        // An empty list shows "0 of 0"; otherwise the count is 1-based, e.g. position 2 of five
        // shows "3 of 5".
        txt_count.setText((imageArray.size() == 0 ? 0 : viewPager.getCurrentItem() + 1) + " of " + imageArray.size());
    }

    @Override
    public void onBackPressed() {
        // Back returns the remaining list the same way as the back arrow and Done.
        new GalleryViewBackPressListener(this).onClick(null);
    }

    private ImageData getImageData(String path) {
        ImageData imageData = new ImageData();
        imageData.setPath(path);
        // Only a known video extension marks a video; an unknown extension (-1) is treated as an
        // image.
        imageData.setVideo(Utils.isPhotoOrVideo(path) == 0);
        imageData.setUpload(true);
        return imageData;
    }

    boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(intent, "Select media"), PICK_MEDIA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant opens the picker; a denial or an empty result does nothing.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openGallery();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_MEDIA && resultCode == RESULT_OK && data != null) {
            ArrayList<Uri> uris = new ArrayList<>();
            // A multi-select reply arrives as ClipData, a single pick as getData; both end up in
            // uris.
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            // A message takes at most 10 media items.
            for (int i = 0; i < uris.size() && imageArray.size() < 10; i++) {
                // With 8 items held and 5 picked, only the first 2 picks are copied. A failed copy
                // returns null and is skipped without using a slot.
                String path = copyToCache(uris.get(i));
                if (path != null) {
                    imageArray.add(getImageData(path));
                }
            }
            // New items are appended at the end, so the page the user was on keeps its index.
            int position = viewPager.getCurrentItem();
            adapter = new CustomPagerAdapter(this, imageArray);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(position);
            txt_count.setText((position + 1) + " of " + imageArray.size());
        }
    }

    /** Copies picked content to a file in the cache, since callers work with file paths. */
    private String copyToCache(Uri uri) {
        try {
            // Example: a segment "1234" with type "image/jpeg" becomes "1234.jpeg". Characters
            // outside letters, digits, dot, underscore and hyphen become "_". The added extension
            // lets Utils.isPhotoOrVideo tell videos from photos by name.
            String name = uri.getLastPathSegment();
            if (name == null) {
                name = "media";
            }
            name = name.replaceAll("[^A-Za-z0-9._-]", "_");
            String type = getContentResolver().getType(uri);
            if (!name.contains(".") && type != null && type.contains("/")) {
                name = name + "." + type.substring(type.indexOf('/') + 1);
            }
            // The millisecond prefix keeps two picks with the same name from overwriting each
            // other.
            File file = new File(getCacheDir(), System.currentTimeMillis() + "_" + name);
            InputStream in = getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            // Copies in 8192-byte chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** One page per image; a video page shows its first frame and plays on tap. */
    class CustomPagerAdapter extends PagerAdapter {
        /**
         * list is the same ArrayList as imageArray, so the adapter sees changes made through the
         * activity.
         */
        Context mContext;
        ArrayList<ImageData> list;
        LayoutInflater mLayoutInflater;

        CustomPagerAdapter(Context context, ArrayList<ImageData> list) {
            mContext = context;
            this.list = list;
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so a plain identity check
            // matches them.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = mLayoutInflater.inflate(R.layout.gallery_view_pager_item, container, false);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
            ImageView ivPlay = (ImageView) itemView.findViewById(R.id.ivPlay);
            final String path = list.get(position).getPath();
            // path may be a remote URL or a cached file path. If loading fails, the warning
            // drawable is shown.
            Glide.with(mContext).load(path).error(R.drawable.ic_warning).into(imageView);
            if (list.get(position).isVideo()) {
                ivPlay.setVisibility(View.VISIBLE);
                ivPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, VideoPlayerActvity.class);
                        // The path is passed unchanged, so VideoPlayerActvity gets either a URL or
                        // a local file.
                        intent.putExtra("videoUrl", path);
                        startActivity(intent);
                    }
                });
            } else {
                ivPlay.setVisibility(View.GONE);
            }
            // The page must be in the container before it is returned; destroyItem removes that
            // same view.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
