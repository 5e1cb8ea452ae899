/*
 * Makes the notes screen's back control behave like the system back key by calling onBackPressed
 * on the hosting activity.
 */
package com.belbefen.dealerpeak.community;

import android.view.View;

class NotesBackClickListener implements View.OnClickListener {
	final CommunityCallCustomer.Notes notes;

	NotesBackClickListener(CommunityCallCustomer.Notes notes) {
		this.notes = notes;
	}

	@Override
	public void onClick(View view) {
		this.notes.getActivity().onBackPressed();
	}
}
