package listViewTest;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A plain list of customers (JSONAdapter rows) from the "customers" extra, a JSON array as text.
 * A tap logs the customer's JSON.
 */
public class customer_list extends Activity {

    JSONArray arJSONCustomerList = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String customers = getIntent().getStringExtra("customers");
        if (customers != null) {
            try {
                arJSONCustomerList = new JSONArray(customers);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new JSONAdapter(this, arJSONCustomerList));
        listView.setOnItemClickListener(new CustomerListOnItemClickListener(this));
        setContentView(listView);
    }
}
