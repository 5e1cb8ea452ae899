package com.belbefen.dealerpeak.community;

import android.text.Editable;
import android.text.TextWatcher;

class NotesCharacterCountWatcher implements TextWatcher {
	final CommunityCallCustomer.Notes notes;

	NotesCharacterCountWatcher(CommunityCallCustomer.Notes notes) {
		this.notes = notes;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}

	// Shows how many of the 255 allowed characters are left; red when none remain.
	@Override
	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
		// Above 255 characters the counter keeps its last shown value.
		if (s.length() <= 255) {
			if (255 - s.length() == 0) {
				this.notes.TvCharaterleft.setText("");
				this.notes.TvCharaterleft
						.setText(String.valueOf(255 - s.length()));
				// -65536 is ARGB 0xFFFF0000, opaque red.
				this.notes.TvCharaterleft.setTextColor(-65536);
			} else {
				this.notes.TvCharaterleft.setText("");
				// -16777216 is 0xFF000000, opaque black, which resets the red from the limit case.
				this.notes.TvCharaterleft.setTextColor(-16777216);
				this.notes.TvCharaterleft
						.setText(String.valueOf(255 - s.length()));
			}
		}
	}
}
