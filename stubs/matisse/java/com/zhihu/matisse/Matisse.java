/*
 * Stand-in for the Matisse image picker library (com.zhihu.matisse), which no registry here
 * serves: only the members this app calls. The picking itself is done by the system picker.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Entry point: Matisse.from(activity).choose(types)...forResult(code) opens the system picker for
 * those types; in onActivityResult, obtainPathResult(data) gives the picked files as local paths
 * (copied into the app's cache), without those a filter refuses and at most maxSelectable of them.
 */
public final class Matisse {

    private final Activity mActivity;

    private Matisse(Activity activity) {
        mActivity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(mActivity, mimeTypes);
    }

    /**
     * Unlike the library, which returns the paths its own picker put in the result intent, this
     * stub reads the system picker's URIs, applies the filters and maxSelectable at this point and
     * copies content into the cache. A null intent gives an empty list here instead of an error.
     */
    public static List<String> obtainPathResult(Intent data) {
        SelectionCreator.Spec spec = SelectionCreator.Spec.current;
        List<String> paths = new ArrayList<>();
        if (data == null || spec == null) {
            return paths;
        }
        Context context = spec.context;
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            if (paths.size() >= spec.maxSelectable) {
                Toast.makeText(context, "You can select up to " + spec.maxSelectable + " items.",
                        Toast.LENGTH_SHORT).show();
                break;
            }
            Item item = describe(context.getContentResolver(), uri);
            IncapableCause cause = null;
            for (Filter filter : spec.filters) {
                cause = filter.filter(context, item);
                if (cause != null) {
                    break;
                }
            }
            if (cause != null) {
                Toast.makeText(context, cause.getMessage(), Toast.LENGTH_LONG).show();
                continue;
            }
            String path = toLocalPath(context, uri, item.mimeType);
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    private static Item describe(ContentResolver resolver, Uri uri) {
        String mimeType = resolver.getType(uri);
        long size = 0;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            size = new File(uri.getPath()).length();
            if (mimeType == null) {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
            }
        } else {
            try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    size = cursor.getLong(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new Item(uri, mimeType, size);
    }

    private static String toLocalPath(Context context, Uri uri, String mimeType) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String extension = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        File out = new File(context.getCacheDir(),
                "picked_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode())
                        + (extension == null ? "" : "." + extension));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
