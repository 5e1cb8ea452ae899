package com.belbefen.dealerpeak.customer.utils;

/**
 * Settings of the document picker on the FILES tab: which file suffixes may be attached.
 */
public class Configurations {

    private final String[] suffixes;

    private Configurations(Builder builder) {
        this.suffixes = builder.suffixes;
    }

    /**
     * Suffixes with their leading dot, e.g. ".pdf".
     */
    public String[] getSuffixes() {
        return suffixes;
    }

    public static class Builder {
        private String[] suffixes = {".jpg", ".jpeg", ".png", ".pdf", ".doc", ".docx", ".xls", ".xlsx", ".txt", ".mp4", ".mp3"};

        public Configurations build() {
            return new Configurations(this);
        }
    }
}
