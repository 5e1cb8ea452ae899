/*
 * Callback receiving a selected vehicle's VIN and stock type, plus a count.
 */
package com.belbefen.dealerpeak.deskingtool;

public interface OnSelectButtonClickListener {
	public void OnSelectButtonClick(String vin, String stockType);
	public void IsAllItemChecked(int getcount);
}
