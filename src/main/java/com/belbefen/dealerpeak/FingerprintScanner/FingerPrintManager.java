/*
 * Wraps the platform fingerprint API for the login screens. It checks, in order, the hardware, the
 * USE_FINGERPRINT permission, enrolled fingerprints and a secure lock screen, and reports the
 * first failure through the CheckForFingerprint callback. When every check passes,
 * startAuthentication generates an AES key in the Android Keystore that requires user
 * authentication. It then initialises an AES/CBC/PKCS7 cipher with that key and hands the cipher,
 * wrapped in a CryptoObject, to FingerprintHandler. generateKey must run before cipherInit,
 * because cipherInit reads the keyStore field that generateKey assigns.
 */
package com.belbefen.dealerpeak.FingerprintScanner;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class FingerPrintManager {
    private static final String TAG = "FingerPrintManager";
    /**
     * The alias used both to generate the key and to fetch it again in cipherInit.
     */
    private static final java.lang.String KEY_NAME = "DealerPeak Plus";
    Context context;
    FingerprintManager fingerprintManager;
    KeyguardManager keyguardManager;
    CheckForFingerprint checkForFingerprint;
    /**
     * Assigned in generateKey and read again in cipherInit.
     */
    private KeyStore keyStore;
    /**
     * Created in cipherInit and wrapped into the CryptoObject by startAuthentication.
     */
    private Cipher cipher;

    /**
     * Any exception or error here is swallowed, so a service that cannot be obtained leaves its
     * field null. The validation method tests fingerprintManager for null, and
     * isFingerPrintSensorAvailable's catch turns a null into false.
     */
    public FingerPrintManager(Context context, CheckForFingerprint checkForFingerprint) {
        super();
        try {
            this.context = context;
            this.checkForFingerprint = checkForFingerprint;
            keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        } catch (Exception ex) {

        } catch (Error e) {

        }
    }

    /**
     * The checks run in order, and the first failure sends one callback and returns false. For
     * example, a device with a sensor and the permission but no enrolled fingerprint gets
     * fingerPrintStatus(0, "...Register...", false) and false.
     */
    public boolean isFingerPrintSensorAvailableWithValidation() {

        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
            if (checkForFingerprint != null) {
                checkForFingerprint.fingerPrintStatus(-1, "Your Device does not have a Fingerprint Sensor", false);
            }
            return false;
        } else {
            // Checks whether the fingerprint permission is granted
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                // A missing permission asks the callback to request it, instead of sending a
                // status message.
                Log.e(TAG, "Fingerprint authentication permission not enabled");

                if (checkForFingerprint != null) {
                    checkForFingerprint.askForFingerPrintPermission();
                }
                return false;
            } else if (!fingerprintManager.hasEnrolledFingerprints()) {

                if (checkForFingerprint != null) {
                    checkForFingerprint.fingerPrintStatus(0, "To allow Touch ID, Register at least one fingerprint in Settings", false);
                }
                return false;
            } else
            if (!keyguardManager.isKeyguardSecure()) {
                if (checkForFingerprint != null) {
                    checkForFingerprint.fingerPrintStatus(0, "To allow Touch ID, Enable Lock screen security in Settings", false);
                }
                return false;
            } else {

                return true;
            }

        }

    }


    /**
     * A lighter check that covers only hardware and permission, and turns any exception into
     * false.
     */
    public boolean isFingerPrintSensorAvailable() {
        try {
            if (!fingerprintManager.isHardwareDetected()) {

                if (checkForFingerprint != null) {
                    checkForFingerprint.fingerPrintStatus(-1, "Your Device does not have a Fingerprint Sensor", false);
                }

                return false;

            } else {
                // Checks whether the fingerprint permission is granted
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                    Log.e(TAG, "Fingerprint authentication permission not enabled");
                    if (checkForFingerprint != null) {
                        checkForFingerprint.askForFingerPrintPermission();
                    }
                    return false;

                } else {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;

    }

    /**
     * Repeats the permission, enrolment and lock-screen checks. Only when all pass does it create
     * the key and start listening, and a false from cipherInit starts nothing and sends no
     * callback.
     */
    public void startAuthentication() {

        // Checks whether the fingerprint permission is granted

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, "Fingerprint authentication permission not enabled");
            if (checkForFingerprint != null) {
                checkForFingerprint.askForFingerPrintPermission();
            }
        } else if (!fingerprintManager.hasEnrolledFingerprints()) {

            if (checkForFingerprint != null) {
                checkForFingerprint.fingerPrintStatus(0, "To allow Touch ID, Register at least one fingerprint in Settings", false);
            }
        } else {
            if (!keyguardManager.isKeyguardSecure()) {
                if (checkForFingerprint != null) {
                    checkForFingerprint.fingerPrintStatus(0, "To allow Touch ID, Enable Lock screen security in Settings", false);
                }
            } else {
                // The key is generated before cipherInit because cipherInit loads it by KEY_NAME
                // from the keyStore that generateKey assigns.
                generateKey();
                if (cipherInit()) {
                    // Initialise the crypto object via the Cipher


                    FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);
                    // Pass the crypto object, cipher, to the authentication handle method.

                    FingerprintHandler helper = new FingerprintHandler(context, this.checkForFingerprint);

                    // The handler receives the same callback object this manager reports to.
                    helper.startAuth(fingerprintManager, cryptoObject);
                }
            }
        }
    }

    /**
     * Creates a symmetric key in the Android Key Store which can only be used after the user has
     * authenticated with fingerprint.
     */
    @TargetApi(Build.VERSION_CODES.M)
    protected void generateKey() {
        // Obtain a reference to the Keystore using the standard Android keystore container identifier ("AndroidKeystore")//

        try {
            // A failure here is only printed, and keyStore keeps its earlier value, which is null
            // on the first call.
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Generate the key//
        KeyGenerator keyGenerator;
        try {
            keyGenerator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            // A missing AES algorithm or Keystore provider is rethrown unchecked, so it propagates
            // out of startAuthentication.
            throw new RuntimeException("Failed to get KeyGenerator instance", e);
        }

        //Initialize an empty KeyStore//
        try {
            // The Android Keystore is loaded with a null parameter instead of a file stream.
            keyStore.load(null);
        } catch (NoSuchAlgorithmException | CertificateException
                | IOException e) {
            throw new RuntimeException(e);
        }

        //Initialize the KeyGenerator//
        try {
            // Specify the operation(s) this key can be used for

            keyGenerator.init(new
                    KeyGenParameterSpec.Builder(KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            //Generate the key//
            keyGenerator.generateKey();
        } catch (InvalidAlgorithmParameterException exception) {
            // A key specification the platform rejects is rethrown as an unchecked exception.
            throw new RuntimeException(exception);
        }

    }


    /**
     * Returns true once the cipher is ready to encrypt with the stored key. It returns false only
     * for KeyPermanentlyInvalidatedException, which the platform raises when an
     * authentication-bound key is invalidated, for example after the enrolled fingerprints change.
     * Every other failure is rethrown unchecked.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean cipherInit() {

        try {
            // The transformation must match the CBC block mode and PKCS7 padding the key was
            // generated with, or cipher.init rejects the key.
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get Cipher", e);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Failed to get Cipher", e);
        }


        try {
            SecretKey key;
            // keyStore must already be set by generateKey; it is reloaded before the key is looked
            // up by alias.
            keyStore.load(null);
            key = (SecretKey) keyStore.getKey(KEY_NAME,
                    null);
            // No IV is passed in encrypt mode, so the Keystore supplies one.
            cipher.init(Cipher.ENCRYPT_MODE, key);

            //Return true if the cipher has been initialized successfully//
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {

            //Return false if cipher initialization failed//
            return false;
        } catch (KeyStoreException | CertificateException
                | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }

    }


    // check fingerprint interface

    public interface CheckForFingerprint {
        /**
         * In this class, code -1 means no sensor, code 0 means a setup step the user can fix, and
         * isAuthenticated is always false.
         */
        void fingerPrintStatus(int code, String msg, boolean isAuthenticated);

        /**
         * Called whenever USE_FINGERPRINT is not granted, so the implementer can request it.
         */
        void askForFingerPrintPermission();
    }
}
