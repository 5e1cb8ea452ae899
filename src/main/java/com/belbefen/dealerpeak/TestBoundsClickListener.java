/*
 * Enables the TestBounds instance's cbCheck through setMyEnabled(true) each time the attached view
 * is clicked.
 */
package com.belbefen.dealerpeak;

import android.view.View;

class TestBoundsClickListener implements View.OnClickListener{
    final TestBounds testBounds;

    TestBoundsClickListener(final TestBounds testBounds) {
        this.testBounds=testBounds;
    }

    public void onClick(View v) {
        testBounds.cbCheck.setMyEnabled(true);
    }
}
