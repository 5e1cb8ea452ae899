package com.belbefen.dealerpeak.twillio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belbefen.dealerpeak.R;

import globaldata.Global_Application;

/**
 * The in-app call screen: calls the number in the extra "Number" (or Global_Application.CallToNumber)
 * through the voice service, runs the call timer once the call connects, and on hang-up returns
 * RESULT_OK with the call's length in milliseconds as the long extra "CallDuration".
 */
public class BasicPhoneActivity extends AppCompatActivity {

    /** Told when the call connects (true) or reconnects (false); both restart the timer. */
    public interface onConnected {
        void setTimer(boolean check);
    }

    /** The voice service that places the call. */
    public interface VoiceService {
        void call(String number, onConnected listener);

        void hangUp();
    }

    /**
     * The app carries no voice library, so the default service is a stand-in that reports every
     * call as connected at once and ends it on hang-up.
     */
    public static VoiceService voiceService = new VoiceService() {
        @Override
        public void call(String number, onConnected listener) {
            listener.setTimer(true);
        }

        @Override
        public void hangUp() {
        }
    };

    Chronometer tvCountDownTimer;
    long CallDuration;
    TextView tvCallTo, tvCallStatus;
    Button btnHangUp;
    String number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basic_phone_activity);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        tvCallTo = (TextView) findViewById(R.id.tvCallTo_basicphone);
        tvCallStatus = (TextView) findViewById(R.id.tvCallStatus_basicphone);
        tvCountDownTimer = (Chronometer) findViewById(R.id.tvCountDownTimer);
        btnHangUp = (Button) findViewById(R.id.btnHangUp_basicphone);

        number = getIntent().getStringExtra("Number");
        if (number == null)
            number = Global_Application.CallToNumber == null ? "" : Global_Application.CallToNumber;
        tvCallTo.setText(number.equalsIgnoreCase("") ? "N/A" : Global_Application.getFormattedPhoneNumber(number));
        tvCallStatus.setText("Calling...");

        tvCountDownTimer.setOnChronometerTickListener(new CallDurationListener(this));
        btnHangUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hangUp();
            }
        });

        final PhoneTimerListener timerListener = new PhoneTimerListener(this);
        voiceService.call(number, new onConnected() {
            @Override
            public void setTimer(boolean check) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvCallStatus.setText("Connected");
                    }
                });
                timerListener.setTimer(check);
            }
        });
    }

    /** Ends the call and returns its length. */
    void hangUp() {
        voiceService.hangUp();
        tvCountDownTimer.stop();
        Intent result = new Intent();
        result.putExtra("CallDuration", CallDuration);
        result.putExtra("Number", number);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onBackPressed() {
        hangUp();
    }
}
