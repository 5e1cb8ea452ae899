/*
 * Runs the steps of a logged phone call to the current customer. onCreate reads the action type
 * and customer id, builds the view, and asks the server for the customer. loadView turns each
 * usable number into a radio button, and callSelectedNumber hands the checked one to
 * BasicPhoneActivity. onActivityResult records that a call finished and how long it lasted. Save
 * passes that state to logCall, which builds the note text, and the static addCallNote posts it
 * and closes the screen. The dialled number travels through the static
 * Global_Application.CallToNumber, which callSelectedNumber sets and logCall reads.
 */
package com.belbefen.dealerpeak.exchange;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import classes.Arguement;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.twillio.BasicPhoneActivity;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Calls the current customer (Global_Application.getCustomerId()). The user picks one of the
 * customer's numbers (with ACTION_TYPE_MOBILE the mobile number is called at once), the in-app
 * phone screen places the call, and the call is logged on the server as a note from a call, with
 * its length and the notes typed here. The caller gets RESULT_OK once it is logged.
 */
public class CallCustomerActivity extends CustomActionBar implements View.OnClickListener {
    View app;
    LayoutInflater inflater;
    TextView txtCustomerName, txtCharacterLeft, txtNoNumber;
    RadioGroup rgNumbers;
    Button btnCall, btnSave;
    EditText etCallNotes;
    /**
     * The intent's ACTION_TYPE extra, defaulting to 0. loadView compares it with
     * ACTION_TYPE_MOBILE to decide whether to list only the mobile number and dial it at once.
     */
    int actionType = 0;
    /**
     * Set only when the phone screen returns RESULT_OK. Until then onClick refuses to save, so no
     * note is posted for a call that never happened.
     */
    boolean isCalled = false;
    /**
     * Call length as returned in the phone screen's CallDuration extra. logCall divides it by 1000
     * to get seconds, so it is taken to be in milliseconds.
     */
    long callDuration = 0;
    /**
     * Lets onActivityResult tell the phone screen's result apart from any other result this
     * activity receives.
     */
    private static final int REQUEST_CALL = 41;
    /**
     * Filled from Global_Application in onCreate. It is used both for the customer lookup and for
     * the note, so both refer to the same customer.
     */
    String customerId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setSelectedPage runs before the layout is added, and the layout is then inflated into
        // the base class's content_frame rather than set with setContentView.
        super.setSelectedPage(PAGE_CONVERSE, "");
        inflater = LayoutInflater.from(this);
        if (app == null) {
            app = inflater.inflate(R.layout.call_customer_activity, null);
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
            frameLayout.removeAllViews();
            frameLayout.addView(app);
        }
        ShowBackButton();
        SetBackground(Global_Application.getPrimaryColor());
        getSupportActionBar().setTitle("Call Customer");

        // Read before getCustomerDetails runs, because loadView, reached from the server callback,
        // depends on it.
        actionType = getIntent().getIntExtra(Global_Application.ACTION_TYPE, 0);
        customerId = Global_Application.getCustomerId();
        // The views must be bound first, since the lookup's callback writes into them.
        initView();
        getCustomerDetails();
    }

    public void initView() {
        txtCustomerName = (TextView) app.findViewById(R.id.txtCustomerName);
        txtNoNumber = (TextView) app.findViewById(R.id.txtNoNumber);
        rgNumbers = (RadioGroup) app.findViewById(R.id.rgNumbers);
        btnCall = (Button) app.findViewById(R.id.btnCall);
        btnSave = (Button) app.findViewById(R.id.btnSave);
        etCallNotes = (EditText) app.findViewById(R.id.etCallNotes);
        txtCharacterLeft = (TextView) app.findViewById(R.id.txtCharacterLeft);
        btnCall.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        // Starts the counter at the full 255 and counts down as the user types. For example, 10
        // typed characters show 245.
        txtCharacterLeft.setText("255");
        etCallNotes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed from the whole text on every change, so pasting or deleting a range
                // keeps the count right.
                txtCharacterLeft.setText(String.valueOf(255 - s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** Reads the customer's name and numbers. */
    public void getCustomerDetails() {
        ArrayList<Arguement> arguements = new ArrayList<Arguement>();
        arguements.add(new Arguement("rooftopID", String.valueOf(Global_Application.getRoofTopId())));
        arguements.add(new Arguement("UserId", Global_Application.getDealername() != null ? Global_Application.getDealername() : ""));
        arguements.add(new Arguement("customerId", customerId));
        arguements.add(new Arguement("dealerAutoID", Global_Application.getSelectedDealerAutoID()));
        // The boolean argument passed to InteractiveApi is true here and in addCallNote alike.
        InteractiveApi.CallMethod(this, "GetCustomerByCustomerId", arguements, true, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("ResponseCode").equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("GetCustomers");
                        // Only the first customer in GetCustomers is shown. An empty array makes
                        // getJSONObject throw, which lands in the catch below and shows the
                        // load-failure alert.
                        loadView(jsonArray.getJSONObject(0));
                    } else {
                        // Any ResponseCode other than "1" shows the server's ResponseMsg, and the
                        // number list stays empty.
                        Global_Application.showAlert(DeskingUtils.GetJSONValue(jsonObject, "ResponseMsg"), getResources().getString(R.string.appName), CallCustomerActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Global_Application.showAlert("Could not load the customer details.", getResources().getString(R.string.appName), CallCustomerActivity.this);
                }
            }

            @Override
            public void onFailure(String result) {
                // A transport failure is only logged, so the screen keeps whatever it showed
                // before.
                Log.d("TAG", "Got Response:" + result);
            }
        });
    }

    public void loadView(JSONObject customer) {
        txtCustomerName.setText(DeskingUtils.GetJSONValue(customer, "CustomerFullname"));
        // Cleared first so the buttons are rebuilt from this response alone.
        rgNumbers.removeAllViews();
        addNumber("Mobile", DeskingUtils.GetJSONValue(customer, "CellPhone"));
        // With the mobile action only the cell number is offered. Any other action type adds home
        // and work after it, so the mobile number, when present, is always the first button.
        if (actionType != Global_Application.ACTION_TYPE_MOBILE) {
            addNumber("Home", DeskingUtils.GetJSONValue(customer, "HomePhone"));
            addNumber("Work", DeskingUtils.GetJSONValue(customer, "WorkPhone"));
        }
        // No usable number was added, so Call is disabled and the no-number text is shown instead.
        if (rgNumbers.getChildCount() == 0) {
            txtNoNumber.setVisibility(View.VISIBLE);
            btnCall.setEnabled(false);
        } else {
            txtNoNumber.setVisibility(View.GONE);
            ((RadioButton) rgNumbers.getChildAt(0)).setChecked(true);
            // Calling the mobile number needs no choice, so the dialer opens at once.
            if (actionType == Global_Application.ACTION_TYPE_MOBILE) {
                callSelectedNumber();
            }
        }
    }

    /**
     * Adds one radio button for a number, or nothing when the number is blank.
     */
    private void addNumber(String label, String number) {
        String simple = Global_Application.GetSimplePhoneNumber(number);
        // A number that simplifies to blank or to "0" is treated as missing and gets no button.
        if (simple.trim().equalsIgnoreCase("") || simple.equalsIgnoreCase("0")) {
            return;
        }
        RadioButton radioButton = new RadioButton(this);
        // RadioGroup tracks the checked button by view id, so every added button needs its own id.
        // Otherwise getCheckedRadioButtonId could not find it.
        radioButton.setId(View.generateViewId());
        radioButton.setText(label + ": " + Global_Application.getFormattedPhoneNumber(number));
        // The button shows the formatted number, but its tag keeps the simplified number, which is
        // what gets dialled.
        radioButton.setTag(simple);
        rgNumbers.addView(radioButton);
    }

    /** Calls the chosen number on the in-app phone screen. */
    public void callSelectedNumber() {
        // The checked id is looked up inside the group. When nothing is checked, no view is found
        // and the method returns without calling.
        View checked = rgNumbers.findViewById(rgNumbers.getCheckedRadioButtonId());
        if (checked == null) {
            return;
        }
        String number = (String) checked.getTag();
        // Stored globally so logCall can name the number in the note after the phone screen
        // returns.
        Global_Application.CallToNumber = number;
        Intent call = new Intent(this, BasicPhoneActivity.class);
        call.putExtra("Number", number);
        // Started for a result so that onActivityResult learns when the call ended and how long it
        // took.
        startActivityForResult(call, REQUEST_CALL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled call, leaves isCalled and callDuration unchanged.
        if (requestCode == REQUEST_CALL && resultCode == RESULT_OK) {
            isCalled = true;
            // A result with no intent counts as a zero-length call, not a failure.
            callDuration = data == null ? 0 : data.getLongExtra("CallDuration", 0);
        }
    }

    /** Logs the call with its notes as a note from a call. */
    public void logCall() {
        // Example: callDuration 125000 gives 125 seconds, and the format below turns that into "
        // (2:05)" — minutes unpadded, seconds padded to two digits.
        long seconds = callDuration / 1000;
        String note = "Called " + Global_Application.getFormattedPhoneNumber(Global_Application.CallToNumber)
                + String.format(" (%d:%02d)", seconds / 60, seconds % 60);
        String typed = etCallNotes.getText().toString().trim();
        // Typed notes are trimmed and joined after a colon. Whitespace alone adds nothing, so the
        // note is then just the number and length.
        if (!typed.equalsIgnoreCase("")) {
            note = note + ": " + typed;
        }
        addCallNote(this, customerId, note, new Runnable() {
            public void run() {
                // Runs before addCallNote calls finish, so the result is already set when the
                // screen closes. It also echoes the caller's "screen" extra back so the caller can
                // tell where the result came from.
                setResult(RESULT_OK, new Intent().putExtra("screen", getIntent().getStringExtra("screen")));
            }
        });
    }

    /**
     * Saves the note as a note from a call; once saved, onSaved runs and the screen closes.
     */
    public static void addCallNote(final Activity screen, String customerId, String note, final Runnable onSaved) {
        // Sends a null working lead id as an empty string, the same way a null dealer name becomes
        // an empty user id.
        String workingLeadId = Global_Application.getWorkingLeadId();
        ArrayList<Arguement> arguements = new ArrayList<Arguement>();
        arguements.add(new Arguement("CustomerID", customerId));
        arguements.add(new Arguement("note", note));
        arguements.add(new Arguement("userId", Global_Application.getDealername() != null ? Global_Application.getDealername() : ""));
        arguements.add(new Arguement("workingLeadId", workingLeadId == null ? "" : workingLeadId));
        // Sent as the string "true", which makes the server store the text as a note from a call.
        arguements.add(new Arguement("isNoteFromCall", "true"));
        InteractiveApi.CallMethod(screen, "AddNote", arguements, true, new InteractiveApi.responseCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("ResponseCode").equals("1")) {
                        // The callback runs first, then the screen closes with the slide-right
                        // animation. When ResponseCode is not "1", the server message is shown and
                        // the screen stays open so the user can retry.
                        onSaved.run();
                        screen.finish();
                        screen.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                    } else {
                        Global_Application.showAlert(DeskingUtils.GetJSONValue(jsonObject, "ResponseMsg"), screen.getResources().getString(R.string.appName), screen);
                    }
                } catch (Exception e) {
                    // A response that is not JSON is only printed, and the screen stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String result) {
                Log.d("TAG", "Got Response:" + result);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == btnCall) {
            callSelectedNumber();
        } else if (v == btnSave) {
            // Save is blocked until the phone screen has reported a completed call.
            if (!isCalled) {
                Global_Application.showAlert("Please call the customer first.", getResources().getString(R.string.appName), this);
            } else {
                logCall();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Leaving by back or by the up button reports RESULT_CANCELED, so the caller can tell that
        // no call was logged.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    @Override
    public void selectItem(int position) {
        // Inflates a fresh copy of the layout and puts it in the content frame in place of the
        // current one.
        inflater = LayoutInflater.from(this);
        app = inflater.inflate(R.layout.call_customer_activity, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        frameLayout.removeAllViews();
        frameLayout.addView(app);
    }
}
