package com.belbefen.dealerpeak;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The camera barcode scanner screen. The app starts vin_scan_outer for a VIN scan and keeps an
 * instance of this class in Global_Application's comingFromThisActivity as the mark of that flow;
 * the appraisal screens test for it with instanceof. Nothing starts this screen itself.
 */
public class ZBarScannerActivity extends AppCompatActivity {
}
