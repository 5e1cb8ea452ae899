/*
 * Stand-in for the Matisse image picker library (com.zhihu.matisse), which no registry here
 * serves: only the members this app calls. The picking itself is done by the system picker.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The picker's options. Grid size, orientation, thumbnail scale, counting and the image engine
 * belong to the library's own grid; the system picker used here draws its own, so they are kept
 * only. The types, the limit and the filters apply.
 */
public final class SelectionCreator {

    /** The options of the picker last opened, read back by Matisse.obtainPathResult. */
    static final class Spec {
        static Spec current;

        Context context;
        Set<MimeType> mimeTypes;
        int maxSelectable = 1;
        final List<Filter> filters = new ArrayList<>();
        boolean countable;
        int gridExpectedSize;
        int orientation;
        float thumbnailScale = 0.5f;
        ImageEngine imageEngine;
    }

    private final Activity mActivity;
    private final Spec mSpec = new Spec();

    SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
        mActivity = activity;
        mSpec.context = activity.getApplicationContext();
        mSpec.mimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        mSpec.countable = countable;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        mSpec.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        if (filter == null) {
            throw new IllegalArgumentException("filter cannot be null");
        }
        mSpec.filters.add(filter);
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        mSpec.gridExpectedSize = size;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        mSpec.orientation = orientation;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        if (scale <= 0f || scale > 1f) {
            throw new IllegalArgumentException("Thumbnail scale must be between (0.0, 1.0]");
        }
        mSpec.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        mSpec.imageEngine = imageEngine;
        return this;
    }

    /** Opens the system picker for the chosen types; the result comes to onActivityResult. */
    public void forResult(int requestCode) {
        Spec.current = mSpec;
        String[] mimeTypes = new String[mSpec.mimeTypes.size()];
        int i = 0;
        for (MimeType type : mSpec.mimeTypes) {
            mimeTypes[i++] = type.toString();
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mimeTypes.length == 1 ? mimeTypes[0] : "image/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mSpec.maxSelectable > 1);
        mActivity.startActivityForResult(intent, requestCode);
    }
}
