/*
 * Stand-in for the Matisse image picker library (com.zhihu.matisse), which no registry here
 * serves: only the members this app calls.
 */
package com.zhihu.matisse.internal.entity;

/**
 * Why an item cannot be taken. The form (DIALOG) says how the library's own screen tells it; the
 * stand-in, with no screen of its own, shows every message as a toast.
 */
public class IncapableCause {

    public static final int DIALOG = 0x01;

    private final String mMessage;

    public IncapableCause(int form, String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
