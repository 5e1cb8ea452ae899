/*
 * Dismisses the history dialog it was built with when clicked, and keeps no state of its own.
 */
package com.belbefen.dealerpeak.appraisals;

import android.view.View;

class HistoryDialogCloseClickListener implements View.OnClickListener {
    final HistoryDialog dialog;

    HistoryDialogCloseClickListener(final HistoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        this.dialog.dismiss();
    }
}
