/*
 * Stand-in for the Matisse image picker library (com.zhihu.matisse), which no registry here
 * serves: only the members this app calls. The picking itself is done by the system picker.
 */
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/** The image types the picker offers, with their MIME names. */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp");

    private final String mMimeTypeName;

    MimeType(String mimeTypeName) {
        mMimeTypeName = mimeTypeName;
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    @Override
    public String toString() {
        return mMimeTypeName;
    }
}
