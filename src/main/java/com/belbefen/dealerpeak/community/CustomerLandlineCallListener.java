/*
 * When the landline button turns on, clears the internet-call button through setCheckedSilent,
 * shows the landline panel, hides the internet panel and sets CallMethod to "1".
 */
package com.belbefen.dealerpeak.community;

import android.view.View;
import android.widget.CompoundButton;

class CustomerLandlineCallListener implements CompoundButton.OnCheckedChangeListener {
	final CommunityCallCustomer.Customer customer;

	CustomerLandlineCallListener(CommunityCallCustomer.Customer customer) {
		this.customer = customer;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// Unchecking does nothing here.
		if (isChecked) {
			this.customer.rbInternetCall.setCheckedSilent(false);
			this.customer.llInternetCall.setVisibility(View.GONE);
			this.customer.llLandlineCall.setVisibility(View.VISIBLE);
			this.customer.CallMethod = "1";
		}
	}
}
