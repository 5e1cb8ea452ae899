/*
 * Keeps the check-all box in step with the individual item checks. It is checked only when count
 * equals the number of items.
 */
package com.belbefen.dealerpeak.deskingtool;

class DealWithSelectButtonClickListener implements OnSelectButtonClickListener {

    final DealWith dealWith;

    DealWithSelectButtonClickListener(final DealWith dealWith) {
        this.dealWith = dealWith;
    }

    @Override
    public void OnSelectButtonClick(String title, String msbc) {


    }

    @Override
    public void IsAllItemChecked(int count) {


        // The listener is detached while the state is set, so this sync does not fire
        // DealWithCheckAllChangeListener and rebuild the adapter. A fresh listener is attached
        // afterwards.
        dealWith.cbCheckAll.setOnCheckedChangeListener(null);
        if (count == dealWith.marDealWithItem.size()) {
            dealWith.cbCheckAll.setChecked(true);
        } else {
            dealWith.cbCheckAll.setChecked(false);
        }
        dealWith.cbCheckAll.setOnCheckedChangeListener(new DealWithCheckAllChangeListener(dealWith));


    }

}
