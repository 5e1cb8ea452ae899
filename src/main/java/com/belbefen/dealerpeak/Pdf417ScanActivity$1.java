package com.belbefen.dealerpeak;

import android.view.View;

class Pdf417ScanActivity$1 implements View.OnClickListener {
    final Pdf417ScanActivity this$0;
    
    Pdf417ScanActivity$1(final Pdf417ScanActivity this$0) {
        this.this$0 = this$0;
    }
    
    /**
     * isFlashOn is read before the toggle, so the icon set afterwards shows the state just chosen.
     */
    public void onClick(final View view) {
        if (this.this$0.isFlashOn) {
            this.this$0.turnOffFlash();
            this.this$0.btnFlash.setImageDrawable(this.this$0.getDrawable(R.drawable.ic_flash_off));
        }
        else {
            this.this$0.turnOnFlash();
            this.this$0.btnFlash.setImageDrawable(this.this$0.getDrawable(R.drawable.ic_flash_on));
        }
    }
}
