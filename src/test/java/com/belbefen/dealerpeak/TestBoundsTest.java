/*
 * Builds the TestBounds activity under Robolectric, checks its cbCheck box and records the
 * drawable its background currently shows. It then clicks the second child of the box's parent and
 * asserts that the background still shows that same drawable instance.
 */
package com.belbefen.dealerpeak;

import static org.junit.Assert.assertSame;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The box check screen: enabling the box keeps its checked look. */
@RunWith(RobolectricTestRunner.class)
public class TestBoundsTest {

    @Test
    public void enablingACheckedBoxKeepsItDrawnChecked() {
        TestBounds a = Robolectric.buildActivity(TestBounds.class).setup().get();
        a.cbCheck.setChecked(true);
        Drawable checked = a.cbCheck.getBackground().getCurrent();
        ((ViewGroup) a.cbCheck.getParent()).getChildAt(1).performClick();   // "Enable"
        assertSame(checked, a.cbCheck.getBackground().getCurrent());
    }
}
