/*
 * Callback interface with a single no-argument notification method, OnRooftopClicked.
 */
package com.belbefen.dealerpeak.util;

public interface OnRooftopClickedListener {
	public void OnRooftopClicked();
}
