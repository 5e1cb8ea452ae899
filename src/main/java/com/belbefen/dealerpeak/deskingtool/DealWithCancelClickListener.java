/*
 * Handles the Cancel button of a DealWith dialog by dismissing the dialog it was given.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.view.View;

class DealWithCancelClickListener implements View.OnClickListener{

    final DealWith dealWith;

    DealWithCancelClickListener(final DealWith dealWith) {
        this.dealWith = dealWith;
    }

	@Override
	public void onClick(View v) {
		// Closes without passing any selection to rd.
		dealWith.dismiss();
	}
}
