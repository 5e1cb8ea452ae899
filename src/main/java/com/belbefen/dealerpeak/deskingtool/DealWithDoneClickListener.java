/*
 * On Done, hands the adapter's current selection to rd and then closes the dialog. With no
 * adapter, the dialog is simply dismissed.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.view.View;

class DealWithDoneClickListener implements View.OnClickListener {

    final DealWith dealWith;

    DealWithDoneClickListener(final DealWith dealWith) {
        this.dealWith = dealWith;
    }

    @Override
    public void onClick(View v) {
        if (dealWith.adapter != null) {
            dealWith.mSelected = dealWith.adapter.returnSelected();
            dealWith.rd.returnSelected(dealWith.mSelected);
        }
        dealWith.dismiss();
    }
}
