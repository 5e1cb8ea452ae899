/*
 * Keeps the call length current by writing, on each chronometer tick, the milliseconds between the
 * elapsed-realtime clock and the chronometer's base into the activity's CallDuration field.
 */
package com.belbefen.dealerpeak.twillio;

import android.os.SystemClock;
import android.util.Log;
import android.widget.Chronometer;

/* Get Call Duration*/

class CallDurationListener implements Chronometer.OnChronometerTickListener {

    final BasicPhoneActivity activity;

    CallDurationListener(final BasicPhoneActivity activity) {

        this.activity = activity;
    }

    //region onChronometerTick

    @Override
    public void onChronometerTick(Chronometer mChronometer) {

        activity.CallDuration = SystemClock.elapsedRealtime() - mChronometer.getBase();
        Log.d("TAG", "Call Duration is:" + activity.CallDuration);

    }

    //endregion
}
