package com.belbefen.dealerpeak.community;

import android.graphics.Color;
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
				this.notes.TvCharaterleft.setTextColor(Color.RED);
			} else {
				this.notes.TvCharaterleft.setText("");
				// Black resets the red from the limit case.
				this.notes.TvCharaterleft.setTextColor(Color.BLACK);
				this.notes.TvCharaterleft
						.setText(String.valueOf(255 - s.length()));
			}
		}
	}
}
