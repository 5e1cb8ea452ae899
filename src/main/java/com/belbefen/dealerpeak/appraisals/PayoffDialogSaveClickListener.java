/*
 * Click listener that has the PayoffDialog it was given save its payoff information.
 */
package com.belbefen.dealerpeak.appraisals;

import android.view.View;

class PayoffDialogSaveClickListener implements View.OnClickListener
{
    final PayoffDialog dialog;

    PayoffDialogSaveClickListener(final PayoffDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // Starts the save only; the dialog is not dismissed here.
        dialog.SavePayoffInfo();
    }
}
