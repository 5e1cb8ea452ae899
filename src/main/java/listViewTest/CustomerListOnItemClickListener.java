/*
 * Logs the JSON of a tapped customer row. The click position indexes arJSONCustomerList in the
 * customer_list passed to the constructor, and that entry is written to the verbose log.
 */
package listViewTest;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

class CustomerListOnItemClickListener implements AdapterView.OnItemClickListener {
    final customer_list customerList;

    CustomerListOnItemClickListener(final customer_list customerList) {
        this.customerList = customerList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            JSONObject jObject = this.customerList.arJSONCustomerList.getJSONObject(position);
            // jObject is declared as JSONObject, so the instanceof test holds for any non-null
            // value and the text comes from the New Relic helper.
            String s = jObject instanceof JSONObject ? JSONObjectInstrumentation.toString(jObject) : jObject.toString();
            Log.v("Customer===========", s);
        } catch (JSONException e) {
            // A failed lookup, such as a position past the array's end, is only printed, and the
            // click has no other effect.
            e
                    .printStackTrace();
        }
    }
}
