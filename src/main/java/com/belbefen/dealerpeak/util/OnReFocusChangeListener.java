/*
 * Callback interface that receives a view and whether it now has focus.
 */
package com.belbefen.dealerpeak.util;

import android.view.View;

public interface OnReFocusChangeListener {
	public void onFocusChange(View v, boolean hasFocus);
}
