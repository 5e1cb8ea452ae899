package com.belbefen.dealerpeak.appraisals;

import android.view.View;

/**
 * Saves the history entry when its button is clicked.
 */
class HistoryDialog$2 implements View.OnClickListener {

    final HistoryDialog this$0;

    HistoryDialog$2(final HistoryDialog this$0){
        this.this$0 = this$0;
    }

    @Override
    public void onClick(final View v) {
        this.this$0.SaveHistory();
    }
}
