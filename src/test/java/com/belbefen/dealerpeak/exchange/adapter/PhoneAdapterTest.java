/*
 * Checks that the phone list adapter labels each row with its phone type and the formatted number,
 * dropping the label for the Custom type and for an empty type.
 */
package com.belbefen.dealerpeak.exchange.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.exchange.model.phoneNumber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PhoneAdapterTest {

    /**
     * Builds a number with only the two fields the row text uses.
     */
    private static phoneNumber number(String type, String formatted) {
        phoneNumber p = new phoneNumber();
        p.setPhoneType(type);
        p.setFormatedNumber(formatted);
        return p;
    }

    @Test
    public void rowsShowTheTypeExceptForCustomAndUntyped() {
        ArrayList<phoneNumber> list = new ArrayList<>();
        list.add(number("Home", "(555) 010-0100"));
        list.add(number("Custom", "(555) 010-0101"));
        list.add(number("", "(555) 010-0102"));
        PhoneAdapter adapter = new PhoneAdapter(list, RuntimeEnvironment.getApplication());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // For example, type Home with (555) 010-0100 gives "Home: (555) 010-0100", while Custom
        // and the empty type give the number alone.
        String[] expected = {"Home: (555) 010-0100", "(555) 010-0101", "(555) 010-0102"};
        for (int i = 0; i < expected.length; i++) {
            View row = adapter.getView(i, null, parent);
            assertEquals(expected[i], ((TextView) row.findViewById(R.id.txtSpinnerItem_Salesperson)).getText().toString());
        }
    }
}
