/*
 * Click listener that calls dismiss() on the AppraisalsRegistrationHistoryAdapter.MyDialog given
 * at construction.
 */
package com.belbefen.dealerpeak.appraisals.adapter;

import android.view.View;

class MyDialogDismissListener implements View.OnClickListener {

    final private AppraisalsRegistrationHistoryAdapter.MyDialog dialog;


    MyDialogDismissListener(final AppraisalsRegistrationHistoryAdapter.MyDialog dialog) {
        this.dialog = dialog;

    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();

    }
}
