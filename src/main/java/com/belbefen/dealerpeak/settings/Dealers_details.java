/*
 * Shows the companies from the cached user-list response in a single-choice list. A tap stores the
 * company name and dealer id in Global_Application and opens Rooftop_detail with that company as
 * JSON. selectItem inflates the layout into app, and onCreate expects it to have run before the
 * views are looked up. When the rooftop screen returns RESULT_OK, this screen passes RESULT_OK on
 * and closes; back returns RESULT_CANCELED.
 */
package com.belbefen.dealerpeak.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.settings.adapter.JSONDealerDetailsAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

/**
 * Lists the user's dealer companies, the selected one checked. Picking one opens its rooftops.
 */
public class Dealers_details extends CustomActionBar {

	/**
	 * Root of the inflated layout; it is assigned only in selectItem, and every view lookup goes
	 * through it.
	 */
	View app;
	ListView lvDealers;
	TextView tvNoData;
	JSONDealerDetailsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setSelectedPage(PAGE_SETTING, "");
		getSupportActionBar().setTitle("Dealers");
		ShowBackButton();
		SetBackground(Global_Application.getPrimaryColor());

		// Throws if app is still null, so selectItem must have run before this point.
		lvDealers = (ListView) app.findViewById(R.id.lvDealers_dealerdetails);
		tvNoData = (TextView) app.findViewById(R.id.tv_nodatafound);
		lvDealers.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		// Starts empty so a missing or unparsable response still yields a list: the catch leaves
		// this empty array, and the no-data text shows.
		JSONArray companies = new JSONArray();
		try {
			Global_Application ga = (Global_Application) getApplication();
			companies = new JSONObject(ga.getResponseUserList()).getJSONArray("DataUserRooftops");
		} catch (Exception e) {
			e.printStackTrace();
		}
		tvNoData.setVisibility(companies.length() == 0 ? View.VISIBLE : View.GONE);
		adapter = new JSONDealerDetailsAdapter(this, companies);
		lvDealers.setAdapter(adapter);
		lvDealers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				JSONObject company = adapter.getItem(position);
				if (company == null)
					return;
				Global_Application.setSelectedDealerCompany(company.optString("CompanyName"));
				// isNull is true for both a missing key and a JSON null, so either case stores an
				// empty id.
				Global_Application.setSelectedDealerAutoID(company.isNull("dealerId") ? "" : company.optString("dealerId"));
				Intent intent = new Intent(Dealers_details.this, Rooftop_detail.class);
				// The whole company object travels as a string; Rooftop_detail reads its Rooftops
				// array from it.
				intent.putExtra("DealerCompany_Details", company.toString());
				startActivityForResult(intent, 8068);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Same request code as the startActivityForResult call in the click handler; only an OK
		// from that screen closes this one.
		if (requestCode == 8068 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	public void selectItem(int position) {
		// Inflated without a parent, then put in place of whatever content_frame held.
		app = LayoutInflater.from(this).inflate(R.layout.dealers_details, null);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		frameLayout.removeAllViews();
		frameLayout.addView(app);
	}
}
