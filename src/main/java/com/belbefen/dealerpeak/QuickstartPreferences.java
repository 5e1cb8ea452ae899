/*
 * String keys for the shared-preference entries and broadcast action used to track device-token
 * registration.
 */
package com.belbefen.dealerpeak;

/**
 * Constants for use with shared preferences.
 */
public class QuickstartPreferences {

    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String DEVICE_TOKEN = "device_token";
}
