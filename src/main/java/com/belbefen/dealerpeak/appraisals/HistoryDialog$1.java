package com.belbefen.dealerpeak.appraisals;

import android.view.View;

/**
 * Closes the dialog when its button is clicked.
 */
class HistoryDialog$1 implements View.OnClickListener {
    final /* synthetic */ HistoryDialog this$0;

    HistoryDialog$1(final HistoryDialog this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(final View v) {
        this.this$0.dismiss();
    }
}
