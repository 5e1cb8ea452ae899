/*
 * When the internet-call button turns on, clears the landline button through setCheckedSilent,
 * shows the internet panel, hides the landline panel and sets CallMethod to "0".
 */
package com.belbefen.dealerpeak.community;

import android.view.View;
import android.widget.CompoundButton;

class CustomerInternetCallListener implements CompoundButton.OnCheckedChangeListener {
	final CommunityCallCustomer.Customer customer;

	CustomerInternetCallListener(CommunityCallCustomer.Customer customer) {
		this.customer = customer;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// Unchecking does nothing here.
		if (isChecked) {
			this.customer.rbLandlineCall.setCheckedSilent(false);
			this.customer.llInternetCall.setVisibility(View.VISIBLE);
			this.customer.llLandlineCall.setVisibility(View.GONE);
			this.customer.CallMethod = "0";
		}
	}
}
