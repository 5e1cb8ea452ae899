package com.belbefen.dealerpeak;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * The one-dimensional barcode (VIN) scanner screen. This build has no camera barcode decoder, so
 * the screen says so and takes the code typed in; it returns it in ZBarConstants.SCAN_RESULT (with
 * SCAN_RESULT_TYPE "typed"). The screens that follow it tell by `instanceof` that the VIN came
 * this way.
 */
public class ZBarScannerActivity extends AppCompatActivity implements View.OnClickListener {

    EditText etVin;
    Button btnUseVin, btnCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf417_scan);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        ((ImageButton) findViewById(R.id.btnFlash_pdf417scan)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tvStatus_pdf417scan))
                .setText("Camera barcode reading is not available. Type the VIN instead.");
        ((LinearLayout) findViewById(R.id.llVin_pdf417scan)).setVisibility(View.VISIBLE);
        etVin = (EditText) findViewById(R.id.etVin_pdf417scan);
        btnUseVin = (Button) findViewById(R.id.btnUseVin_pdf417scan);
        btnCancel = (Button) findViewById(R.id.btnCancel_pdf417scan);
        btnUseVin.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnUseVin) {
            String vin = etVin.getText().toString().trim().toUpperCase(Locale.US);
            if (!vin.matches("[A-HJ-NPR-Z0-9]{17}")) {
                etVin.setError("A VIN has 17 letters and digits, without I, O or Q.");
                return;
            }
            Intent data = new Intent();
            data.putExtra(ZBarConstants.SCAN_RESULT, vin);
            data.putExtra(ZBarConstants.SCAN_RESULT_TYPE, "typed");
            setResult(RESULT_OK, data);
            finish();
        } else if (v == btnCancel) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
