package com.belbefen.dealerpeak.deskingtool;

import android.view.View;

class DealWith$3 implements View.OnClickListener{

    final DealWith dealWith;

    DealWith$3(final DealWith dealWith) {
        this.dealWith = dealWith;
    }

	@Override
	public void onClick(View v) {
		// Closes without passing any selection to rd.
		dealWith.dismiss();
	}
}
