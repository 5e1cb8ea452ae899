/*
 * Toggles the flash of the given Pdf417ScanActivity on each click and swaps the button's icon to
 * match. The listener only reads isFlashOn and never sets it, so turnOnFlash and turnOffFlash must
 * keep it current.
 */
package com.belbefen.dealerpeak;

import android.view.View;

class Pdf417ScanFlashClickListener implements View.OnClickListener {
    final Pdf417ScanActivity activity;
    
    Pdf417ScanFlashClickListener(final Pdf417ScanActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(final View view) {
        // The icon shown is the state after this click.
        if (this.activity.isFlashOn) {
            this.activity.turnOffFlash();
            this.activity.btnFlash.setImageDrawable(this.activity.getDrawable(R.drawable.ic_flash_off));
        }
        else {
            this.activity.turnOnFlash();
            this.activity.btnFlash.setImageDrawable(this.activity.getDrawable(R.drawable.ic_flash_on));
        }
    }
}
