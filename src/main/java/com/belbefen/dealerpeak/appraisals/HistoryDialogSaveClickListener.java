/*
 * Hands a click on to the history dialog's SaveHistory; the listener does no work of its own and
 * keeps no state.
 */
package com.belbefen.dealerpeak.appraisals;

import android.view.View;

class HistoryDialogSaveClickListener implements View.OnClickListener {

    final HistoryDialog dialog;

    HistoryDialogSaveClickListener(final HistoryDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        this.dialog.SaveHistory();
    }
}
