/*
 * Opens AppraisalSelectCustomer from a Splash_added activity with a slide-left transition. It
 * copies two mileage-related string extras from the activity's launching intent and sets two flags
 * on the shared global_app before starting the new screen.
 */
package com.belbefen.dealerpeak;

import android.content.Intent;

import com.belbefen.dealerpeak.appraisals.AppraisalSelectCustomer;

class SplashAppraisalRunnable implements Runnable {
    final Splash_added splashAdded;

    SplashAppraisalRunnable(final Splash_added splashAdded) {
        this.splashAdded=splashAdded;
    }

    public void run() {
        try {
            Intent mainIntent = new Intent(splashAdded, AppraisalSelectCustomer.class);
            // A missing value is sent as an empty string. ResponseVahicle_Mileage on the next line
            // is copied as is and may be null.
            mainIntent.putExtra("Appraisal_details_fromvehiclemileage",splashAdded.getIntent().getExtras().getString("Appraisal_details_fromvehiclemileage") == null ? "" : splashAdded.getIntent().getExtras().getString("Appraisal_details_fromvehiclemileage"));
            mainIntent.putExtra("ResponseVahicle_Mileage",splashAdded.getIntent().getExtras().getString("ResponseVahicle_Mileage"));
            Splash_added.global_app.setFromVehicleMileage("true");
            Splash_added.global_app.setToappraisaldetail("No");
            splashAdded.startActivity(mainIntent);
            splashAdded.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
