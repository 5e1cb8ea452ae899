package com.belbefen.dealerpeak.deskingtool;

class DealWith$1 implements OnSelectButtonClickListener {

    final DealWith dealWith;

    DealWith$1(final DealWith dealWith) {
        this.dealWith = dealWith;
    }

    @Override
    public void OnSelectButtonClick(String title, String msbc) {


    }

    @Override
    public void IsAllItemChecked(int count) {


        // Detach the listener first so setChecked does not fire it, which would rebuild the
        // adapter and reset the rows' selection.
        dealWith.cbCheckAll.setOnCheckedChangeListener(null);
        if (count == dealWith.marDealWithItem.size()) {
            dealWith.cbCheckAll.setChecked(true);
        } else {
            dealWith.cbCheckAll.setChecked(false);
        }
        // Reattach only after the state is set, so later user taps act again.
        dealWith.cbCheckAll.setOnCheckedChangeListener(new DealWith$1MyCheckChangeListner(dealWith));


    }

}
