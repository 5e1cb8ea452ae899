/*
 * Stand-in for the PDF417 / VIN barcode scanning SDK behind the app's Pdf417ScanActivity (a
 * licensed camera decoder), which no registry here serves. Like the SDK, it checks the licence
 * key before anything else and refuses a key it cannot verify; this stand-in holds no vendor key
 * to verify a signature with, so it refuses every key, and it has no camera decoder.
 */
package pdf417.sdk;

import android.app.Activity;
import android.util.Base64;

public final class ScanEngine {

    /** Gets what the camera decoded: the barcode type ("PDF417", "CODE39", ...) and its text. */
    public interface ResultListener {
        void onResult(String barcodeType, String text);
    }

    /** The licence key was refused; the message says why. */
    public static class InvalidLicenseKeyException extends Exception {
        public InvalidLicenseKeyException(String message) {
            super(message);
        }
    }

    private ScanEngine() {
    }

    /**
     * Starts decoding camera frames for the activity once the licence key is accepted. A key is a
     * Base64 licence issued for the application's package and signed by the vendor.
     */
    public static ScanEngine start(Activity activity, String licenseKey, ResultListener listener)
            throws InvalidLicenseKeyException {
        if (licenseKey == null || licenseKey.trim().length() == 0) {
            throw new InvalidLicenseKeyException("No licence key was given.");
        }
        byte[] licence;
        try {
            licence = Base64.decode(licenseKey.trim(), Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            licence = null;
        }
        if (licence == null || licence.length < 32) {
            throw new InvalidLicenseKeyException("The licence key is not valid.");
        }
        throw new InvalidLicenseKeyException("The licence key could not be verified for "
                + activity.getPackageName() + ".");
    }
}
