/*
 * Builds its layout in code: a vertical LinearLayout holding the checkbox and a button whose
 * TestBoundsClickListener receives this activity.
 */
package com.belbefen.dealerpeak;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belbefen.dealerpeak.util.MyDTCheckBox;

/**
 * A check screen for MyDTCheckBox: the box starts disabled and the button enables it.
 */
public class TestBounds extends Activity {

    MyDTCheckBox cbCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        cbCheck = new MyDTCheckBox(this);
        // LayoutParams take pixels, so the box is 100 by 100 px whatever the screen density.
        root.addView(cbCheck, new LinearLayout.LayoutParams(100, 100));
        Button btnEnable = new Button(this);
        btnEnable.setText("Enable");
        btnEnable.setOnClickListener(new TestBoundsClickListener(this));
        root.addView(btnEnable);
        setContentView(root);
    }
}
