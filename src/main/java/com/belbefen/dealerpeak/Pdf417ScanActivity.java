/*
 * Runs a one-shot camera scan and hands the decoded text back to the caller through setResult.
 * onCreate reads the intent's extras into fields and inflates an optional splash, then posts
 * startScanner to the main looper. The SDK listener calls onScanned, which beeps, builds the
 * result Intent and finishes. The torch is switched through Camera2's CameraManager by turnOnFlash
 * and turnOffFlash, which the flash button's listener calls and which keep isFlashOn in step;
 * onPause switches it off when it is lit.
 */
package com.belbefen.dealerpeak;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belbefen.dealerpeak.barcode.DrivingLicModel;

import pdf417.sdk.ScanEngine;

/**
 * The camera scanner screen. With EXTRAS_BARCODE_SCAN it reads a VIN barcode and returns it in the
 * "vin" extra; without, it reads a driving licence's PDF417 code and returns a DrivingLicModel in
 * the "DL" extra. The scanning SDK first checks EXTRAS_LICENSE_KEY; when it refuses the key the
 * screen says so. The splash layout (when given) shows while the scanner starts, and the beep
 * sounds on a scan.
 */
public class Pdf417ScanActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Package-private so Pdf417ScanFlashClickListener can read the torch state and set btnFlash's
     * icon; it changes only through turnOnFlash and turnOffFlash.
     */
    boolean isFlashOn = false;
    ImageButton btnFlash;
    TextView tvStatus;
    Button btnCancel;
    FrameLayout flSplash;

    private boolean barcodeScan;
    private int beepResource;
    /**
     * Camera id found by the first setTorch call and reused afterwards; it stays null while no
     * camera reports a flash, so the search runs again on each toggle.
     */
    private String torchCameraId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf417_scan);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        btnFlash = (ImageButton) findViewById(R.id.btnFlash_pdf417scan);
        tvStatus = (TextView) findViewById(R.id.tvStatus_pdf417scan);
        btnCancel = (Button) findViewById(R.id.btnCancel_pdf417scan);
        flSplash = (FrameLayout) findViewById(R.id.flSplash_pdf417scan);

        btnFlash.setOnClickListener(new Pdf417ScanFlashClickListener(this));
        btnCancel.setOnClickListener(this);

        Intent intent = getIntent();
        barcodeScan = intent.getBooleanExtra("EXTRAS_BARCODE_SCAN", false);
        beepResource = intent.getIntExtra("EXTRAS_BEEP_RESOURCE", 0);
        final String licenseKey = intent.getStringExtra("EXTRAS_LICENSE_KEY");
        // Read as Object because the extra may be missing or not an Integer; getExtras() is null
        // when the intent carries no extras at all.
        Object splash = intent.getExtras() != null ? intent.getExtras().get("EXTRAS_SPLASH_SCREEN_LAYOUT_RESOURCE") : null;
        // Zero is treated as no layout, so the splash frame stays empty.
        if (splash instanceof Integer && (Integer) splash != 0) {
            LayoutInflater.from(this).inflate((Integer) splash, flSplash, true);
        }
        tvStatus.setText(barcodeScan ? "Point the camera at the VIN barcode." : "Point the camera at the barcode on the back of the driving license.");

        // the splash is drawn once before the scanner starts
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                startScanner(licenseKey);
                flSplash.removeAllViews();
                flSplash.setVisibility(View.GONE);
            }
        });
    }

    private void startScanner(String licenseKey) {
        try {
            ScanEngine.start(this, licenseKey, new ScanEngine.ResultListener() {
                @Override
                public void onResult(String barcodeType, String text) {
                    onScanned(text);
                }
            });
        } catch (ScanEngine.InvalidLicenseKeyException e) {
            tvStatus.setText("The scanner could not start: " + e.getMessage());
        }
    }

    private void onScanned(String text) {
        if (beepResource != 0) {
            // MediaPlayer.create returns null when the resource cannot be played; the player
            // releases itself on completion, since the activity finishes right after start.
            MediaPlayer beep = MediaPlayer.create(this, beepResource);
            if (beep != null) {
                beep.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                beep.start();
            }
        }
        Intent data = new Intent();
        if (barcodeScan) {
            // Whitespace around the scanned VIN is dropped before it is returned.
            data.putExtra("vin", text.trim());
        } else {
            // The raw PDF417 text is parsed into a DrivingLicModel by its fromAamva method.
            data.putExtra("DL", DrivingLicModel.fromAamva(text));
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == btnCancel) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    void turnOnFlash() {
        setTorch(true);
        isFlashOn = true;
    }

    void turnOffFlash() {
        setTorch(false);
        isFlashOn = false;
    }

    /** Switches the torch of the first camera that has one (nothing when the device has none). */
    private void setTorch(boolean on) {
        try {
            CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            // The camera list is scanned only until an id is cached; a CameraAccessException, or
            // any other exception such as a missing service, is caught below and only logged, and
            // the caller still changes the icon.
            if (torchCameraId == null) {
                for (String id : cameraManager.getCameraIdList()) {
                    Boolean hasFlash = cameraManager.getCameraCharacteristics(id)
                            .get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    if (Boolean.TRUE.equals(hasFlash)) {
                        torchCameraId = id;
                        break;
                    }
                }
            }
            if (torchCameraId != null) {
                cameraManager.setTorchMode(torchCameraId, on);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only when lit: switches the torch off and restores the off icon, the same steps as the
        // flash button's off branch.
        if (isFlashOn) {
            turnOffFlash();
            btnFlash.setImageDrawable(getDrawable(R.drawable.ic_flash_off));
        }
    }
}
