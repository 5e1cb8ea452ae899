/*
 * Keeps a customer's internet and landline call panels in step with a radio group: the checked
 * button shows its own panel, hides the other and stores the choice in CallMethod, "0" for
 * internet, "1" for landline.
 */
package com.belbefen.dealerpeak.community;

import android.view.View;
import android.widget.RadioGroup;

import com.belbefen.dealerpeak.R;

class CustomerCallMethodListener implements RadioGroup.OnCheckedChangeListener {
	final CommunityCallCustomer.Customer customer;

	CustomerCallMethodListener(CommunityCallCustomer.Customer customer) {
		this.customer = customer;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other checked id, such as -1 after the group is cleared, leaves panels and
		// CallMethod unchanged.
		if (checkedId == R.id.rbInternetCall_ccc) {
			this.customer.llInternetCall.setVisibility(View.VISIBLE);
			this.customer.llLandlineCall.setVisibility(View.GONE);
			this.customer.CallMethod = "0";
		}
		else if (checkedId == R.id.rbLandlineCall_ccc) {
			this.customer.llInternetCall.setVisibility(View.GONE);
			this.customer.llLandlineCall.setVisibility(View.VISIBLE);
			this.customer.CallMethod = "1";
		}
	}
}
