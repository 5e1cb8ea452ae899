package com.belbefen.dealerpeak.messages.image_gallary.utils;

import com.belbefen.dealerpeak.R;

import java.util.Locale;

/**
 * Helpers for picked media files, decided by the file name's extension.
 */
public class Utils {

    /** 1 for a photo, 0 for a video, -1 for any other file. */
    public static int isPhotoOrVideo(String path) {
        String ext = getExtension(path);
        if (ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("gif")
                || ext.equals("bmp") || ext.equals("webp") || ext.equals("heic")) {
            return 1;
        }
        if (ext.equals("mp4") || ext.equals("3gp") || ext.equals("mov") || ext.equals("mkv")
                || ext.equals("avi") || ext.equals("webm")) {
            return 0;
        }
        return -1;
    }

    /** The drawable shown for a file that is neither a photo nor a video. */
    public static int getFileIcon(String path) {
        String ext = getExtension(path);
        if (ext.equals("pdf")) {
            return R.drawable.ic_file_pdf;
        } else if (ext.equals("doc") || ext.equals("docx") || ext.equals("txt") || ext.equals("rtf")) {
            return R.drawable.ic_file_doc;
        } else if (ext.equals("xls") || ext.equals("xlsx") || ext.equals("csv")) {
            return R.drawable.ic_file_xls;
        }
        return R.drawable.ic_file_other;
    }

    private static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot == path.length() - 1) {
            return "";
        }
        return path.substring(dot + 1).toLowerCase(Locale.US);
    }
}
