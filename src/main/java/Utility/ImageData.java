/*
 * Holds the state of one picked media item as it moves through compression and upload: its local
 * path, whether it is a video and its duration, a compressed copy and the compressor task
 * producing it, upload success and error flags, the uploaded and thumbnail URLs, an id, its size
 * and a base64 form. It is a plain mutable bean with no logic of its own; every string field
 * starts empty rather than null, flags start false, size starts at zero and duration starts as
 * "00:00".
 */
package Utility;

import com.belbefen.dealerpeak.inventory.Inventory_SendMMS;

public class ImageData {
    public String path = "";
    boolean isVideo = false;
    String duration = "00:00";
    String compressPath = "";
    /**
     * Keeps the compressor task alongside the item it works on; it stays null until
     * setTaskCompress is called.
     */
    Inventory_SendMMS.VideoCompressor taskCompress;
    /**
     * Compression status is held as a String, not a boolean; isCompress() and getIsCompress() both
     * read this one field, and setCompress() and setIsCompress() both write it.
     */
    String isCompress = "";
    String uploadedUrl ="";
    boolean upload = false;
    double fileSize = 0.0;
    boolean uploadError = false;
    String thumbhdUrl = "";
    String imageId = "";
    String base64 = "";

    public double getFileSize() {
        return fileSize;
    }
    /**
     * Both setFileSize overloads store into the same double field, so a long byte count such as
     * 2048 reads back from getFileSize as 2048.0.
     */
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String isCompress() {
        return isCompress;
    }

    public void setCompress(String compress) {
        isCompress = compress;
    }

    public String getIsCompress() {
        return isCompress;
    }

    public void setIsCompress(String isCompress) {
        this.isCompress = isCompress;
    }

    public Inventory_SendMMS.VideoCompressor getTaskCompress() {
        return taskCompress;
    }

    public void setTaskCompress(Inventory_SendMMS.VideoCompressor taskCompress) {
        this.taskCompress = taskCompress;
    }

    public boolean isUpload() {
        return upload;
    }
    public void setUpload(boolean upload) {
        this.upload = upload;
    }
    public String getUploadedUrl() {
        return uploadedUrl;
    }

    public void setUploadedUrl(String uploadedUrl) {
        this.uploadedUrl = uploadedUrl;
    }
    public void setFileSize(double fileSize) {
        this.fileSize = fileSize;
    }
    public boolean isUploadError() {
        return uploadError;
    }

    public void setUploadError(boolean uploadError) {
        this.uploadError = uploadError;
    }

    public String getThumbhdUrl() {
        return thumbhdUrl;
    }

    public void setThumbhdUrl(String thumbhdUrl) {
        this.thumbhdUrl = thumbhdUrl;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }
}
