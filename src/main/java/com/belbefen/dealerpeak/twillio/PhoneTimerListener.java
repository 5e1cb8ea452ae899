/*
 * Starts the activity's call chronometer from zero when the connection callback fires. The work is
 * posted with runOnUiThread because Android views may only be changed on the UI thread. Once
 * started, the chronometer's ticks drive CallDurationListener.
 */
package com.belbefen.dealerpeak.twillio;

import android.os.SystemClock;

class PhoneTimerListener implements BasicPhoneActivity.onConnected {

    final BasicPhoneActivity activity;

    PhoneTimerListener(final BasicPhoneActivity activity) {

        this.activity = activity;
    }

    //region onConnected

    @Override
    public void setTimer(boolean check) {

        // Whichever value check has, the same reset-and-start runs.
        if (check) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Setting the base to the current elapsed-realtime clock makes the chronometer
                    // count from zero, and so does the duration that CallDurationListener derives
                    // from that base.
                    activity.tvCountDownTimer.setBase(SystemClock.elapsedRealtime());

                    //Start Timer
                    activity.tvCountDownTimer.start();
                }
            });
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    activity.tvCountDownTimer.setBase(SystemClock.elapsedRealtime());

                    //Start Timer
                    activity.tvCountDownTimer.start();
                }
            });
        }

    }

    //endregion
}
