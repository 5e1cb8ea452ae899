/*
 * Click listener that closes the PayoffDialog it was given, through dismiss.
 */
package com.belbefen.dealerpeak.appraisals;

import android.view.View;

class PayoffDialogCancelClickListener implements View.OnClickListener
{
    /**
     * Dialog closed by this listener, set once when the listener is built.
     */
    final PayoffDialog dialog;

    PayoffDialogCancelClickListener(final PayoffDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {

        dialog.dismiss();
    }
}
