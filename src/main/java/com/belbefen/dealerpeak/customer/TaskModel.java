package com.belbefen.dealerpeak.customer;

import android.widget.EditText;
import android.widget.Spinner;

import globaldata.CustomActionBar;

/**
 * The associate-lead pair (a text field that opens a spinner of the customer's leads) that the
 * task action screen is built on.
 */
public abstract class TaskModel extends CustomActionBar {

    EditText editAssociateLead;
    Spinner spAssociateLead;
}
