package com.belbefen.dealerpeak.exchange.exchange_new.model;

/**
 * One media item of a message, as shown in the gallery dialog.
 */
public class ImageGalleryRow {
    String type = "";
    String imageUrl = "";
    String thumb_Url = "";

    public ImageGalleryRow(String type, String imageUrl, String thumb_Url) {
        this.type = type;
        this.imageUrl = imageUrl;
        this.thumb_Url = thumb_Url;
    }

    public String getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumb_Url() {
        return thumb_Url;
    }
}
