/*
 * Records the width and height of DeskingTool_rebatesVehicle's static view ls into that screen's
 * fields on the first global layout pass, once the view has a measured size.
 */
package com.belbefen.dealerpeak.deskingtool;

import android.view.ViewTreeObserver;

class DeskingTool_rebatesVehicleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	DeskingTool_rebatesVehicleLayoutListener(final DeskingTool_rebatesVehicle rebatesVehicle) {
	this.rebatesVehicle = rebatesVehicle;
	}
	 final DeskingTool_rebatesVehicle rebatesVehicle;
	@Override
	public void onGlobalLayout() {
		// Measure the list only once, on the first layout pass
		if (!rebatesVehicle.isFirstTime) {
			rebatesVehicle.ls_width = DeskingTool_rebatesVehicle.ls.getWidth();
			rebatesVehicle.lv_height =  DeskingTool_rebatesVehicle.ls.getHeight();
			// Flipping the flag makes every later layout pass skip the measurement.
			rebatesVehicle.isFirstTime = true;
		}
	}

}
