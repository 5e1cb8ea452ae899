/*
 * Rebuilds the deal-with list whenever the check-all box toggles. Checking it selects every item's
 * Value, unchecking it clears the selection, and a fresh adapter then shows the result.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.util.Log;
import android.widget.CompoundButton;

import java.util.ArrayList;

class DealWithCheckAllChangeListener implements CompoundButton.OnCheckedChangeListener {

    final DealWith dealWith;

    DealWithCheckAllChangeListener(final DealWith dealWith) {
        this.dealWith = dealWith;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When noCallAdapter is set, the selection is left as it is for this one toggle. The flag
        // is reset below, so only this single change is skipped.
        if(!dealWith.noCallAdapter) {
            Log.e("PREVENTED","PREVENTED");
            dealWith.mSelected = new ArrayList<String>();
            if (isChecked) {

                for (DeskingTool_PushData.DealWithItem d : dealWith.marDealWithItem) {
                    dealWith.mSelected.add(d.Value);
                }
            }
            // A new adapter is built on each toggle, with mSelected passed in as the selection to
            // display.
            dealWith.adapter = dealWith.new DealTypeAdapter(dealWith.getActivity(), dealWith.marDealWithItem, dealWith.mSelected, dealWith.msbc);
            dealWith.lvDealWith_cca.setAdapter(dealWith.adapter);
        }
        if (dealWith.noCallAdapter)
            dealWith.noCallAdapter = false;

    }
}
