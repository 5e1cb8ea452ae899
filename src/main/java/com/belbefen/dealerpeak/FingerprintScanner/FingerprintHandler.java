/*
 * Runs one fingerprint scan through the platform FingerprintManager and forwards every callback as
 * a status to an optional listener. Each callback checks the listener for null first. startAuth
 * must be called to begin. Without the fingerprint permission it only asks the listener to request
 * it and starts no scan.
 */
package com.belbefen.dealerpeak.FingerprintScanner;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.core.app.ActivityCompat;

/**
 * Runs one fingerprint authentication and reports its outcome through fingerPrintStatus:
 * success with isAuthenticated true, a failed or unreadable finger with code 1, an error with its
 * error code.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {

    private final Context context;
    private final FingerPrintManager.CheckForFingerprint checkForFingerprint;
    /**
     * A new signal is made for each startAuth and handed to authenticate, which lets that scan be
     * cancelled.
     */
    private CancellationSignal cancellationSignal;

    public FingerprintHandler(Context context, FingerPrintManager.CheckForFingerprint checkForFingerprint) {
        this.context = context;
        this.checkForFingerprint = checkForFingerprint;
    }

    public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {
        // Checked at run time because authenticate needs USE_FINGERPRINT granted.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT)
                != PackageManager.PERMISSION_GRANTED) {
            if (checkForFingerprint != null)
                checkForFingerprint.askForFingerPrintPermission();
            return;
        }
        cancellationSignal = new CancellationSignal();
        // Flags 0 and a null handler, so the platform delivers the callbacks on the main looper.
        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // errMsgId is the platform's error constant, passed on unchanged as the status code.
        if (checkForFingerprint != null)
            checkForFingerprint.fingerPrintStatus(errMsgId, "Authentication error: " + errString, false);
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        if (checkForFingerprint != null)
            checkForFingerprint.fingerPrintStatus(1, String.valueOf(helpString), false);
    }

    @Override
    public void onAuthenticationFailed() {
        if (checkForFingerprint != null)
            checkForFingerprint.fingerPrintStatus(1, "Fingerprint not recognised, try again", false);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        if (checkForFingerprint != null)
            checkForFingerprint.fingerPrintStatus(2, "Authenticated", true);
    }
}
